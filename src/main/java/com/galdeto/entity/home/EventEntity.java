/*
 * Holds one event record as plain Serializable state. It covers identifiers, area and base code,
 * image URL, start and end times in long and string form, price, join and person limits, tags, day
 * count, several related ids, sort order, stock, address and two status strings. Every method only
 * stores or returns fields; no value is derived or validated. So the long and string times, and
 * the two limits, stay consistent only if the caller sets them that way.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class EventEntity implements Serializable {

    private int id;

    private String code;

    private String name;

    private String areaName;

    private String baseCode;

    private String mainUrl;

    /**
     * Start and end times are longs that default to 0 with the empty constructor, and nothing
     * checks their order.
     */
    private long startTime;

    private long endTime;

    private String moneyPrice;

    /**
     * joinUplimit and maxPerson are separate ints with no rule tying one to the other here.
     */
    private int joinUplimit;

    private int maxPerson;

    private String tags;

    private int eventDays;

    /**
     * These three id fields are plain ints that default to 0, so a reader cannot tell an unset
     * reference from an id of 0.
     */
    private int appContentId;

    private int outHrefId;

    private int descId;

    /**
     * Sort order is stored as given and never used by any method here.
     */
    private int sortNum;

    private int stockNum;

    private String addrDetail;

    private String startTimeStr;

    private String endTimeStr;

    /**
     * The status values isSetup and enabled are Strings, not booleans, so a caller must compare
     * their text; null is possible after the empty constructor.
     */
    private String isSetup;

    private String enabled;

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

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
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

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public void setMoneyPrice(String moneyPrice) {
        this.moneyPrice = moneyPrice;
    }

    public int getJoinUplimit() {
        return joinUplimit;
    }

    public void setJoinUplimit(int joinUplimit) {
        this.joinUplimit = joinUplimit;
    }

    public int getMaxPerson() {
        return maxPerson;
    }

    public void setMaxPerson(int maxPerson) {
        this.maxPerson = maxPerson;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getEventDays() {
        return eventDays;
    }

    public void setEventDays(int eventDays) {
        this.eventDays = eventDays;
    }

    public int getAppContentId() {
        return appContentId;
    }

    public void setAppContentId(int appContentId) {
        this.appContentId = appContentId;
    }

    public int getOutHrefId() {
        return outHrefId;
    }

    public void setOutHrefId(int outHrefId) {
        this.outHrefId = outHrefId;
    }

    public int getDescId() {
        return descId;
    }

    public void setDescId(int descId) {
        this.descId = descId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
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

    public String getIsSetup() {
        return isSetup;
    }

    public void setIsSetup(String isSetup) {
        this.isSetup = isSetup;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    /**
     * Takes all 23 fields in declaration order. After tags come six consecutive int parameters
     * (eventDays, appContentId, outHrefId, descId, sortNum, stockNum), and joinUplimit and
     * maxPerson sit side by side. Swapping any two of these compiles and silently stores the wrong
     * value.
     */
    public EventEntity(int id, String code, String name, String areaName, String baseCode, String mainUrl, long startTime, long endTime, String moneyPrice, int joinUplimit, int maxPerson, String tags, int eventDays, int appContentId, int outHrefId, int descId, int sortNum, int stockNum, String addrDetail, String startTimeStr, String endTimeStr, String isSetup, String enabled) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.areaName = areaName;
        this.baseCode = baseCode;
        this.mainUrl = mainUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.moneyPrice = moneyPrice;
        this.joinUplimit = joinUplimit;
        this.maxPerson = maxPerson;
        this.tags = tags;
        this.eventDays = eventDays;
        this.appContentId = appContentId;
        this.outHrefId = outHrefId;
        this.descId = descId;
        this.sortNum = sortNum;
        this.stockNum = stockNum;
        this.addrDetail = addrDetail;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.isSetup = isSetup;
        this.enabled = enabled;
    }

    /**
     * Leaves strings null and numbers 0, so setters must fill the object.
     */
    public EventEntity() {
    }

    @Override
    public String toString() {
        // Prints all 23 fields, with the times as raw longs next to their string forms.
        return "EventEntity{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", areaName='" + areaName + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", moneyPrice='" + moneyPrice + '\'' +
                ", joinUplimit=" + joinUplimit +
                ", maxPerson=" + maxPerson +
                ", tags='" + tags + '\'' +
                ", eventDays=" + eventDays +
                ", appContentId=" + appContentId +
                ", outHrefId=" + outHrefId +
                ", descId=" + descId +
                ", sortNum=" + sortNum +
                ", stockNum=" + stockNum +
                ", addrDetail='" + addrDetail + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", isSetup='" + isSetup + '\'' +
                ", enabled='" + enabled + '\'' +
                '}';
    }
}
