/*
 * Holds one activity record as plain Serializable state. It covers identifiers, area, image URL,
 * start and end times, day count, price, house description, person limit, features and stock. The
 * getters, setters, the full constructor and toString only copy fields; no method derives one
 * field from another. So startTime and startTimeStr, or endTime and endTimeStr, agree only if
 * whoever fills the object sets both pairs consistently.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ActivityEntity implements Serializable {

    private int id;

    private String  code;

    private String name;

    private String areaName;

    private String mainUrl;

    /**
     * Start and end are raw long values that default to 0 with the empty constructor. Nothing here
     * checks that endTime is not before startTime.
     */
    private long startTime;

    private long endTime;

    private String activityDays;

    /**
     * Price is text, so arithmetic or comparison needs a parse by the caller.
     */
    private String moneyPrice;

    private String  houseDesc;

    /**
     * Like stockNum, this is an int that reads as 0 until set, indistinguishable from a real limit
     * of zero.
     */
    private int maxPerson;

    private String features;

    private int stockNum;

    /**
     * The string forms of the times are independent fields; changing startTime does not update
     * startTimeStr, and the same holds for the end pair.
     */
    private String startTimeStr;

    private String endTimeStr;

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

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getActivityDays() {
        return activityDays;
    }

    public void setActivityDays(String activityDays) {
        this.activityDays = activityDays;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public void setMoneyPrice(String moneyPrice) {
        this.moneyPrice = moneyPrice;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    public int getMaxPerson() {
        return maxPerson;
    }

    public void setMaxPerson(int maxPerson) {
        this.maxPerson = maxPerson;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    /**
     * Takes all 15 fields in declaration order. startTime and endTime are adjacent longs, so
     * passing them swapped compiles without error; the same goes for the runs of String
     * parameters.
     */
    public ActivityEntity(int id, String code, String name, String areaName, String mainUrl, long startTime, long endTime, String activityDays, String moneyPrice, String houseDesc, int maxPerson, String features, int stockNum, String startTimeStr, String endTimeStr) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.areaName = areaName;
        this.mainUrl = mainUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityDays = activityDays;
        this.moneyPrice = moneyPrice;
        this.houseDesc = houseDesc;
        this.maxPerson = maxPerson;
        this.features = features;
        this.stockNum = stockNum;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
    }

    /**
     * Leaves strings null and numbers 0, so setters must fill the object.
     */
    public ActivityEntity() {
    }

    @Override
    public String toString() {
        // Prints all 15 fields, with the times as raw long numbers beside their string forms, so a
        // mismatch between the two is visible in logs.
        return "ActivityEntity{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", areaName='" + areaName + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", activityDays='" + activityDays + '\'' +
                ", moneyPrice='" + moneyPrice + '\'' +
                ", houseDesc='" + houseDesc + '\'' +
                ", maxPerson=" + maxPerson +
                ", features='" + features + '\'' +
                ", stockNum=" + stockNum +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                '}';
    }
}
