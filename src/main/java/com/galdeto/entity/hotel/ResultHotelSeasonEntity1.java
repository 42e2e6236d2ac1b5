/*
 * Holds one hotel season record as plain text fields, filled in one step by a 29-argument
 * constructor and then read or replaced through getters and setters. No method computes, parses or
 * checks anything: sizes, head counts, prices and times are stored exactly as given, null
 * included. The class is Serializable and all of its state is String fields. adminRemark is the
 * one field the constructor leaves unset.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes that value, and previously serialized streams then fail to
 * read back.
 */
public class ResultHotelSeasonEntity1 implements Serializable {
    /**
     * Not a constructor parameter, so it is null after construction until setAdminRemark runs.
     */
    private String adminRemark;

    public String getAdminRemark() {
        return adminRemark;
    }

    /**
     * The only way to give adminRemark a value; callers that need the remark must call this after
     * the constructor.
     */
    public void setAdminRemark(String adminRemark) {
        this.adminRemark = adminRemark;
    }

    /**
     * The only constructor, so Java adds no no-arg constructor, and every instance needs all 29
     * values in this exact order. Every parameter is a String, so swapping two arguments still
     * compiles and silently stores each value in the wrong field; for example, passing endTimeStr
     * first would make getStartTimeStr return the end. References are stored as passed, with no
     * trimming or null check.
     */
    public ResultHotelSeasonEntity1(String startTimeStr, String endTimeStr, String houseSize, String picUrl, String houseName, String maxPerson, String baseName, String code, String baseCode, String houseCode, String houseNum, String mealType, String linkMan, String certNo, String linkTel, String picUrl1, String adultNum, String elderlyNum, String childrenNum, String babyNum, String customerNotes, String houseRemark, String housePriceStr, String serviceRemark, String servicePriceStr, String totalPriceStr, String customType, String outLinks, String outLinksUrl) {
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.houseSize = houseSize;
        this.picUrl = picUrl;
        this.houseName = houseName;
        this.maxPerson = maxPerson;
        this.baseName = baseName;
        this.code = code;
        this.baseCode = baseCode;
        this.houseCode = houseCode;
        this.houseNum = houseNum;
        this.mealType = mealType;
        this.linkMan = linkMan;
        this.certNo = certNo;
        this.linkTel = linkTel;
        this.picUrl1 = picUrl1;
        this.adultNum = adultNum;
        this.elderlyNum = elderlyNum;
        this.childrenNum = childrenNum;
        this.babyNum = babyNum;
        this.customerNotes = customerNotes;
        this.houseRemark = houseRemark;
        this.housePriceStr = housePriceStr;
        this.serviceRemark = serviceRemark;
        this.servicePriceStr = servicePriceStr;
        this.totalPriceStr = totalPriceStr;
        this.customType = customType;
        this.outLinks = outLinks;
        this.outLinksUrl = outLinksUrl;
    }

    /**
     * Java sets fields to null before any constructor body runs, so declaring them below the
     * constructor has no effect on behaviour. Nothing enforces any order between startTimeStr and
     * endTimeStr.
     */
    private String startTimeStr;
    private String endTimeStr;
    private String houseSize;
    private String picUrl;
    /**
     * Declared next to picUrl but passed as the sixteenth constructor argument, right after
     * linkTel; match arguments by name, not by this declaration order.
     */
    private String picUrl1;
    private String houseName;
    /**
     * maxPerson and the four head counts below are text, so callers must parse them before doing
     * arithmetic. Nothing here keeps adultNum, elderlyNum, childrenNum and babyNum within
     * maxPerson.
     */
    private String maxPerson;
    private String baseName;
    private String code;
    private String baseCode;
    private String houseCode;
    private String houseNum;
    private String mealType;
    private String linkMan;
    private String certNo;
    private String linkTel;
    private String adultNum;
    private String elderlyNum;
    private String childrenNum;
    private String babyNum;
    private String customerNotes;
    private String houseRemark;
    /**
     * The three price strings are independent. totalPriceStr is stored as supplied and is never
     * derived from housePriceStr and servicePriceStr, so whoever builds the object must keep them
     * consistent. Comparing them as text orders "10" before "9".
     */
    private String housePriceStr;
    private String serviceRemark;
    private String servicePriceStr;
    private String totalPriceStr;
    private String customType;
    private String outLinks;
    private String outLinksUrl;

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

    public String getTotalPriceStr() {
        return totalPriceStr;
    }

    public void setTotalPriceStr(String totalPriceStr) {
        this.totalPriceStr = totalPriceStr;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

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

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public void setMaxPerson(String maxPerson) {
        this.maxPerson = maxPerson;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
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

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }
}
