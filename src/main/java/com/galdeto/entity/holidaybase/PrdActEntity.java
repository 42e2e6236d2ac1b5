/*
 * Holds one activity product record as a serializable bean. It can be built empty and filled by
 * setters, or filled all at once by the eleven-argument constructor. Apart from the int id, every
 * value is text, including times, day counts, prices and stock, so no parsing or range check
 * happens here. toString prints every field in constructor order.
 */
package com.galdeto.entity.holidaybase;

import java.io.Serializable;

public class PrdActEntity implements Serializable {
    private int id;
    private String code;
    private String name;
    private String mainUrl;
    private String startTime;
    private String endTime;
    private String activityDays;
    private String pointPrice;
    private String moneyPrice;
    private String prDetailUrl;
    /**
     * stockNum is text, so whoever reads a stock count has to parse it; null or empty values pass
     * through unchanged.
     */
    private String stockNum;

    /**
     * With this constructor id stays 0 and every String field stays null until its setter runs.
     */
    public PrdActEntity() {
    }

    /**
     * Ten of the eleven parameters are Strings, so swapping two of them, for example pointPrice
     * and moneyPrice, still compiles and silently stores each value in the other's field;
     * prDetailUrl sits between moneyPrice and stockNum.
     */
    public PrdActEntity(int id, String code, String name, String mainUrl, String startTime, String endTime, String activityDays, String pointPrice, String moneyPrice,String prDetailUrl, String stockNum) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.mainUrl = mainUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityDays = activityDays;
        this.pointPrice = pointPrice;
        this.moneyPrice = moneyPrice;
        this.prDetailUrl=prDetailUrl;
        this.stockNum = stockNum;
    }

    public String getPrDetailUrl() {
        return prDetailUrl;
    }

    public void setPrDetailUrl(String prDetailUrl) {
        this.prDetailUrl = prDetailUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivityDays() {
        return activityDays;
    }

    public void setActivityDays(String activityDays) {
        this.activityDays = activityDays;
    }

    public String getPointPrice() {
        return pointPrice;
    }

    public void setPointPrice(String pointPrice) {
        this.pointPrice = pointPrice;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public void setMoneyPrice(String moneyPrice) {
        this.moneyPrice = moneyPrice;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    @Override
    public String toString() {
        return "PrdActEntity{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", activityDays='" + activityDays + '\'' +
                ", pointPrice='" + pointPrice + '\'' +
                ", moneyPrice='" + moneyPrice + '\'' +
                ", prDetailUrl='" + prDetailUrl + '\'' +
                ", stockNum='" + stockNum + '\'' +
                '}';
    }
}
