package com.galdeto.entity.product.HolidayTreasure;

public class ResultMyHomeHolidaylist2 {
    private String url;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
