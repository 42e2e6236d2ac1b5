/*
 * Mutable pair of a cateId and its list of date strings.
 */
package com.galdeto.entity.date;

import java.io.Serializable;
import java.util.List;

public class DateEntity implements Serializable {
    private long cateId;
    /**
     * setDates stores the given list itself, so later changes to that list show through getDates.
     */
    private List<String> dates;

    public long getCateId() {
        return cateId;
    }

    public void setCateId(long cateId) {
        this.cateId = cateId;
    }

    public List<String> getDates() {
        return dates;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }
}
