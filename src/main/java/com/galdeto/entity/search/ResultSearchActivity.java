/*
 * Serializable search hit that can carry route-style fields, generic listing fields, or both. The
 * route fields are routeCode, routeName, routeImg, routeDesc, routeTypeUrl, startCity,
 * buyuserCount, lowPrice, minPriceStr and saleFlag. The generic ones are code, name, mainUrl,
 * moneyPrice, tags and hotFlag. Any field a given hit lacks reads null, so callers must check
 * which group is filled.
 */
package com.galdeto.entity.search;

import java.io.Serializable;

public class ResultSearchActivity implements Serializable {
    /**
     * routeCode and code are separate fields, so neither serves as a fallback for the other.
     */
    private String routeCode;
    private String code;
    private String routeName;
    private String routeImg;
    private String routeDesc;
    private String routeTypeUrl;
    private String startCity;
    private String buyuserCount;
    /**
     * Two price fields exist, lowPrice and minPriceStr, both as text; nothing here relates one to
     * the other.
     */
    private String lowPrice;
    private String minPriceStr;
    private String saleFlag;
    /**
     * From here on the fields match ResultEvent's name, mainUrl, moneyPrice, tags and hotFlag.
     */
    private String name;
    private String mainUrl;
    private String moneyPrice;
    private String tags;
    private String hotFlag;

    public String getRouteCode() {
        return routeCode;
    }

    public String getCode() {
        return code;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getRouteImg() {
        return routeImg;
    }

    public String getRouteDesc() {
        return routeDesc;
    }

    public String getRouteTypeUrl() {
        return routeTypeUrl;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getBuyuserCount() {
        return buyuserCount;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getMinPriceStr() {
        return minPriceStr;
    }

    public String getSaleFlag() {
        return saleFlag;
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
