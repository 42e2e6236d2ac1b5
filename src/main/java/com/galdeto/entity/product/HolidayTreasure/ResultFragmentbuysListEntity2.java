/*
 * One bought item: id, fixName, introduction, fixDays, totalAmount and invalidDate, all strings.
 * MyHolidayLimiteEntity carries the same fields except introduction.
 */
package com.galdeto.entity.product.HolidayTreasure;

public class ResultFragmentbuysListEntity2 {
    private String id;
    private String fixName;
    private String introduction;
    private String fixDays;
    private String totalAmount;
    private String invalidDate;

    public String getId() {
        return id;
    }

    public String getFixName() {
        return fixName;
    }

    public String getIntroduction() {
        return introduction;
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
