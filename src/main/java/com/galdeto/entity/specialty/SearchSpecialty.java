/*
 * One searched item with code, name, main image url, prdPrice, unit and area, all strings. Showing
 * a price with its unit means joining prdPrice and unit, and either one may be null.
 */
package com.galdeto.entity.specialty;

public class SearchSpecialty {
    private String code;
    private String name;
    private String mainUrl;
    private String prdPrice;
    private String unit;
    private String area;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getPrdPrice() {
        return prdPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getArea() {
        return area;
    }
}
