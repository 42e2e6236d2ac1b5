/*
 * Read-only product tile for a store list page: code, main picture URL, name, area, price, unit
 * and tags. All of them are strings, so the price is text and must be parsed before any
 * arithmetic, and there are no setters.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultStoreGrid2 implements Serializable {
    private String code;
    private String mainUrl;
    private String name;
    private String area;
    private String prdPrice;
    private String unit;
    private String tags;

    public String getCode() {
        return code;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getPrdPrice() {
        return prdPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getTags() {
        return tags;
    }
}
