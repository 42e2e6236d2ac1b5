/*
 * Image entry with url and desc. It is Serializable, and ResultMyHomeHolidaylist1 inherits both
 * fields and that marker.
 */
package com.galdeto.entity.product.HolidayTreasure;

import java.io.Serializable;

public class ResultMyHomeHolidaylist2 implements Serializable {
    private String url;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
