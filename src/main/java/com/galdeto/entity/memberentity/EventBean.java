/*
 * Carries one event record as 33 string fields, set together by a single positional constructor
 * and read or replaced through getters and setters. Flags, counts, prices, times and ids are all
 * kept as text, with no parsing, defaults or validation. Their format and meaning therefore rest
 * with whoever builds and reads the object. toString prints every field in declaration order,
 * which suits logging a whole record.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so renaming, adding or retyping any of the
 * fields below changes the derived one and breaks reading older serialized data.
 */
public class EventBean implements Serializable {
    private String id;
    private String code;
    private String name;
    private String areaName;
    private String mainUrl;
    /**
     * Two separate time pairs exist here, useStartTime/useEndTime and startTime/endTime further
     * down. Nothing links them to each other or checks that a start comes before its end.
     */
    private String useStartTime;
    private String useEndTime;
    /**
     * Because moneyPrice is a string, sorting or summing needs parsing first; compared as text,
     * "10" orders before "9".
     */
    private String moneyPrice;
    /**
     * joinUplimit, maxPerson, stockNum and virtualNum are independent counts held as text. None is
     * checked against another, so stockNum may exceed joinUplimit, or be null, without error.
     */
    private String joinUplimit;
    private String maxPerson;
    /**
     * A single string; any splitting into separate tags happens outside this class.
     */
    private String tags;
    private String eventDays;
    private String appContentId;
    /**
     * appContentId, contextId, outHrefId, descId and shareMainId hold keys of other records as
     * plain strings. This class never resolves or checks them.
     */
    private String contextId;
    private String outHrefId;
    private String descId;
    /**
     * Held as text, so ordering by sortNum without parsing puts "12" before "3".
     */
    private String sortNum;
    private String stockNum;
    private String addrDetail;
    private String startTime;
    private String endTime;
    /**
     * isSetup, enabled, hotFlag, isIdcard, isEnroll, isPromotion and hasLinkMan are flags stored
     * as strings, not booleans. Tests should compare against the producer's values with the
     * literal on the left, for example "1".equals(enabled), because calling equals on a null field
     * throws NullPointerException.
     */
    private String isSetup;
    private String enabled;
    private String eventAddr;
    private String hotFlag;
    private String isIdcard;
    private String shareContext;
    private String shareMainId;
    private String shareMainUrl;
    private String isEnroll;
    private String isPromotion;
    private String virtualNum;
    private String hasLinkMan;

    /**
     * The only constructor, so Java adds no no-arg constructor and every caller must pass all 33
     * strings in this order, which matches the field declarations. All parameters share one type,
     * so a shifted argument still compiles and lands in the wrong field; swapping startTime and
     * endTime, for example, would go unnoticed.
     */
    public EventBean(String id, String code, String name, String areaName, String mainUrl, String useStartTime, String useEndTime, String moneyPrice, String joinUplimit, String maxPerson, String tags, String eventDays, String appContentId, String contextId, String outHrefId, String descId, String sortNum, String stockNum, String addrDetail, String startTime, String endTime, String isSetup, String enabled, String eventAddr, String hotFlag, String isIdcard, String shareContext, String shareMainId, String shareMainUrl, String isEnroll, String isPromotion, String virtualNum, String hasLinkMan) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.areaName = areaName;
        this.mainUrl = mainUrl;
        this.useStartTime = useStartTime;
        this.useEndTime = useEndTime;
        this.moneyPrice = moneyPrice;
        this.joinUplimit = joinUplimit;
        this.maxPerson = maxPerson;
        this.tags = tags;
        this.eventDays = eventDays;
        this.appContentId = appContentId;
        this.contextId = contextId;
        this.outHrefId = outHrefId;
        this.descId = descId;
        this.sortNum = sortNum;
        this.stockNum = stockNum;
        this.addrDetail = addrDetail;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isSetup = isSetup;
        this.enabled = enabled;
        this.eventAddr = eventAddr;
        this.hotFlag = hotFlag;
        this.isIdcard = isIdcard;
        this.shareContext = shareContext;
        this.shareMainId = shareMainId;
        this.shareMainUrl = shareMainUrl;
        this.isEnroll = isEnroll;
        this.isPromotion = isPromotion;
        this.virtualNum = virtualNum;
        this.hasLinkMan = hasLinkMan;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public void setMoneyPrice(String moneyPrice) {
        this.moneyPrice = moneyPrice;
    }

    public String getJoinUplimit() {
        return joinUplimit;
    }

    public void setJoinUplimit(String joinUplimit) {
        this.joinUplimit = joinUplimit;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public void setMaxPerson(String maxPerson) {
        this.maxPerson = maxPerson;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getEventDays() {
        return eventDays;
    }

    public void setEventDays(String eventDays) {
        this.eventDays = eventDays;
    }

    public String getAppContentId() {
        return appContentId;
    }

    public void setAppContentId(String appContentId) {
        this.appContentId = appContentId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getOutHrefId() {
        return outHrefId;
    }

    public void setOutHrefId(String outHrefId) {
        this.outHrefId = outHrefId;
    }

    public String getDescId() {
        return descId;
    }

    public void setDescId(String descId) {
        this.descId = descId;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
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

    public String getEventAddr() {
        return eventAddr;
    }

    public void setEventAddr(String eventAddr) {
        this.eventAddr = eventAddr;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getIsIdcard() {
        return isIdcard;
    }

    public void setIsIdcard(String isIdcard) {
        this.isIdcard = isIdcard;
    }

    public String getShareContext() {
        return shareContext;
    }

    public void setShareContext(String shareContext) {
        this.shareContext = shareContext;
    }

    public String getShareMainId() {
        return shareMainId;
    }

    public void setShareMainId(String shareMainId) {
        this.shareMainId = shareMainId;
    }

    public String getShareMainUrl() {
        return shareMainUrl;
    }

    public void setShareMainUrl(String shareMainUrl) {
        this.shareMainUrl = shareMainUrl;
    }

    public String getIsEnroll() {
        return isEnroll;
    }

    public void setIsEnroll(String isEnroll) {
        this.isEnroll = isEnroll;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public String getVirtualNum() {
        return virtualNum;
    }

    public void setVirtualNum(String virtualNum) {
        this.virtualNum = virtualNum;
    }

    public String getHasLinkMan() {
        return hasLinkMan;
    }

    public void setHasLinkMan(String hasLinkMan) {
        this.hasLinkMan = hasLinkMan;
    }

    @Override
    public String toString() {
        // A null field shows up as name='null', which can't be told apart from a field holding the
        // text "null".
        return "EventBean{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", areaName='" + areaName + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", useStartTime='" + useStartTime + '\'' +
                ", useEndTime='" + useEndTime + '\'' +
                ", moneyPrice='" + moneyPrice + '\'' +
                ", joinUplimit='" + joinUplimit + '\'' +
                ", maxPerson='" + maxPerson + '\'' +
                ", tags='" + tags + '\'' +
                ", eventDays='" + eventDays + '\'' +
                ", appContentId='" + appContentId + '\'' +
                ", contextId='" + contextId + '\'' +
                ", outHrefId='" + outHrefId + '\'' +
                ", descId='" + descId + '\'' +
                ", sortNum='" + sortNum + '\'' +
                ", stockNum='" + stockNum + '\'' +
                ", addrDetail='" + addrDetail + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isSetup='" + isSetup + '\'' +
                ", enabled='" + enabled + '\'' +
                ", eventAddr='" + eventAddr + '\'' +
                ", hotFlag='" + hotFlag + '\'' +
                ", isIdcard='" + isIdcard + '\'' +
                ", shareContext='" + shareContext + '\'' +
                ", shareMainId='" + shareMainId + '\'' +
                ", shareMainUrl='" + shareMainUrl + '\'' +
                ", isEnroll='" + isEnroll + '\'' +
                ", isPromotion='" + isPromotion + '\'' +
                ", virtualNum='" + virtualNum + '\'' +
                ", hasLinkMan='" + hasLinkMan + '\'' +
                '}';
    }
}
