/*
 * One activity list entry with id, code, name, mainUrl, moneyPrice and tags.
 */
package com.galdeto.entity.product.activites;

public class ResultFragmentActivityEntity2 {
    private String id;
    private String code;
    private String name;
    private String mainUrl;
    private String moneyPrice;
    private String tags;
    /**
     * isExpired, stockNum and maxPerson are strings. The expiry flag is compared as text, and the
     * counts need parsing before numeric use; for example, "10" sorts before "9" as text.
     */
    private String isExpired;
    private String stockNum;
    private String maxPerson;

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

    public String getIsExpired() {
        return isExpired;
    }

    public String getStockNum() {
        return stockNum;
    }

    public String getMaxPerson() {
        return maxPerson;
    }
}
