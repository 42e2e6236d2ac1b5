/*
 * Holds one booking's details as a serializable bean: the time range, the house and its base,
 * contact and ID data, guest counts by age group, notes and prices. Every field is a String stored
 * exactly as given, numbers and prices included, so parsing, formatting and any arithmetic between
 * the prices happen outside this class. It can be filled field by field through the no-arg
 * constructor and setters, or in one go through the long constructor.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class SeasonsDetail implements Serializable {

    /**
     * Kept apart from outLinksUrl; the constructor sets neither of the two.
     */
    private String outLinks;
    //外链URL
    private String outLinksUrl;
    //开始时间
    private String startTimeStr;
    //结束时间
    private String endTimeStr;
    /**
     * House size, picture and name are free text; no unit or format is imposed.
     */
    private String houseSize;
    private String picUrl;
    private String houseName;
    //房间数量
    private String houseNum;
    //联系人
    private String linkMan;
    /**
     * Kept as a String, so leading zeros or symbols in the value stay exactly as entered.
     */
    private String linkTel;
    /**
     * Capacity as text; nothing here compares it with the four guest counts below.
     */
    private String maxPerson;
    //编码
    private String code;
    /**
     * baseCode and baseName are set independently, so nothing here keeps them matched.
     */
    private String baseCode;
    private String baseName;
    //套系名称
    private String customType;
    //房间编码
    private String houseCode;

    /**
     * Total as text; it is not derived here from housePriceStr and servicePriceStr, so setting
     * either of those leaves it unchanged.
     */
    private String totalPriceStr;
    //餐型
    private String mealType;
    //身份证
    private String certNo;
    //成人数量
    private String adultNum;
    //老人数量
    private String elderlyNum;
    //儿童数量
    private String childrenNum;
    //婴儿数量
    private String babyNum;

    /**
     * Free text from the customer, separate from the house and service remarks.
     */
    private String customerNotes;

    private String houseRemark;

    /**
     * Price of the house part, kept next to houseRemark as servicePriceStr is kept next to
     * serviceRemark.
     */
    private String housePriceStr;
    //服务备注
    private String serviceRemark;

    private String servicePriceStr;

    /**
     * The getters and setters below pass values straight through, with no trimming, copying or
     * null checks.
     */
    public String getOutLinks() {
        return outLinks;
    }

    public void setOutLinks(String outLinks) {
        this.outLinks = outLinks;
    }

    public String getOutLinksUrl() {
        return outLinksUrl;
    }

    public void setOutLinksUrl(String outLinksUrl) {
        this.outLinksUrl = outLinksUrl;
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

    public String getHouseSize() {
        return houseSize;
    }

    public void setHouseSize(String houseSize) {
        this.houseSize = houseSize;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public void setMaxPerson(String maxPerson) {
        this.maxPerson = maxPerson;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getTotalPriceStr() {
        return totalPriceStr;
    }

    public void setTotalPriceStr(String totalPriceStr) {
        this.totalPriceStr = totalPriceStr;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(String adultNum) {
        this.adultNum = adultNum;
    }

    public String getElderlyNum() {
        return elderlyNum;
    }

    public void setElderlyNum(String elderlyNum) {
        this.elderlyNum = elderlyNum;
    }

    public String getChildrenNum() {
        return childrenNum;
    }

    public void setChildrenNum(String childrenNum) {
        this.childrenNum = childrenNum;
    }

    public String getBabyNum() {
        return babyNum;
    }

    public void setBabyNum(String babyNum) {
        this.babyNum = babyNum;
    }

    public String getCustomerNotes() {
        return customerNotes;
    }

    public void setCustomerNotes(String customerNotes) {
        this.customerNotes = customerNotes;
    }

    public String getHouseRemark() {
        return houseRemark;
    }

    public void setHouseRemark(String houseRemark) {
        this.houseRemark = houseRemark;
    }

    public String getHousePriceStr() {
        return housePriceStr;
    }

    public void setHousePriceStr(String housePriceStr) {
        this.housePriceStr = housePriceStr;
    }

    public String getServiceRemark() {
        return serviceRemark;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }

    public String getServicePriceStr() {
        return servicePriceStr;
    }

    public void setServicePriceStr(String servicePriceStr) {
        this.servicePriceStr = servicePriceStr;
    }


    /**
     * Leaves every field null, for filling through the setters one by one.
     */
    public SeasonsDetail() {
    }

    /**
     * Assigns the arguments to their fields in the order they are listed; outLinks and outLinksUrl
     * are not among the arguments and stay null. With 27 positional String parameters, swapped
     * arguments still compile, so check the order against the signature when calling.
     */
    public SeasonsDetail(String startTimeStr, String endTimeStr, String houseSize, String picUrl, String houseName, String houseNum, String linkMan, String linkTel, String maxPerson, String code, String baseCode, String baseName, String customType, String houseCode, String totalPriceStr, String mealType, String certNo, String adultNum, String elderlyNum, String childrenNum, String babyNum, String customerNotes, String houseRemark, String housePriceStr, String serviceRemark, String servicePriceStr, String customType1) {
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.houseSize = houseSize;
        this.picUrl = picUrl;
        this.houseName = houseName;
        this.houseNum = houseNum;
        this.linkMan = linkMan;
        this.linkTel = linkTel;
        this.maxPerson = maxPerson;
        this.code = code;
        this.baseCode = baseCode;
        this.baseName = baseName;
        this.customType = customType;
        this.houseCode = houseCode;
        this.totalPriceStr = totalPriceStr;
        this.mealType = mealType;
        this.certNo = certNo;
        this.adultNum = adultNum;
        this.elderlyNum = elderlyNum;
        this.childrenNum = childrenNum;
        this.babyNum = babyNum;
        this.customerNotes = customerNotes;
        this.houseRemark = houseRemark;
        this.housePriceStr = housePriceStr;
        this.serviceRemark = serviceRemark;
        this.servicePriceStr = servicePriceStr;
        this.customType = customType1;
    }
}
