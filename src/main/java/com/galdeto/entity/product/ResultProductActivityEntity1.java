/*
 * Activity summary with name, mainUrl, moneyPrice and activityDays. The price and the day count
 * are both strings, so arithmetic on them needs parsing and a null check.
 */
package com.galdeto.entity.product;

public class ResultProductActivityEntity1 {
    private String name;
    private String mainUrl;
    private String moneyPrice;
    private String activityDays;

    public String getName() {
        return name;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public String getActivityDays() {
        return activityDays;
    }
}
