/*
 * One event listing with id, code, name, main image url, price, tags and hot flag. Its price is
 * named moneyPrice rather than ResultBase's lowestPrice, so the two types do not share getters.
 */
package com.galdeto.entity.search;

public class ResultEvent {
    private String id;
    private String code;
    private String name;
    private String mainUrl;
    private String moneyPrice;
    private String tags;
    private String hotFlag;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public String getTags() {
        return tags;
    }

    public String getHotFlag() {
        return hotFlag;
    }
}
