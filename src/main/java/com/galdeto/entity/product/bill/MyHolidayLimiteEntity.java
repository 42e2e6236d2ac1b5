/*
 * One item of ResultMyHolidayLimited's list: id, fixName, fixDays, totalAmount and invalidDate as
 * strings. These are the same fields as ResultFragmentbuysListEntity2 minus introduction.
 */
package com.galdeto.entity.product.bill;

public class MyHolidayLimiteEntity {
    private String id;
    private String fixName;
    private String fixDays;
    private String totalAmount;
    private String invalidDate;

    public String getId() {
        return id;
    }

    public String getFixName() {
        return fixName;
    }

    public String getFixDays() {
        return fixDays;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getInvalidDate() {
        return invalidDate;
    }
}
