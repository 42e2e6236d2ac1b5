/*
 * Read-only ticket holding a name, a code and its list of DailyPrice entries. getDailyPrice
 * returns the stored list itself, so changes made to that list affect this ticket.
 */
package com.galdeto.entity.order;

import java.io.Serializable;
import java.util.List;

public class Ticket implements Serializable {
    private String name;
    private String code;
    private List<DailyPrice> dailyPrice;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<DailyPrice> getDailyPrice() {
        return dailyPrice;
    }
}
