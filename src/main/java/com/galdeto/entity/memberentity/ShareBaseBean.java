/*
 * Holds one share-item record as eleven String fields. The single constructor supplies all of them
 * together, and getters and setters read or replace them individually. toString prints every field
 * in declaration order.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;

public class ShareBaseBean implements Serializable {
    private String code;
    private String imgUrl;
    private String gradeType;
    private String name;
    /**
     * Held as a String, so any day count must be parsed before arithmetic; no parsing or range
     * check happens here.
     */
    private String beginLimitDay;
    private String business;
    /**
     * marketPrice and marketPriceStr are independent fields, and nothing here derives one from the
     * other, so calling a setter on one leaves the other unchanged.
     */
    private String marketPrice;
    private String marketPriceStr;
    /**
     * Only a text form of the share price is stored, alongside sharePriceType; this class has no
     * numeric share price field.
     */
    private String sharePriceStr;
    private String sharePriceType;
    /**
     * Kept as text; nothing here parses or range-checks it.
     */
    private String ownerDiscount;

    /**
     * All eleven parameters are Strings in a fixed order, so two swapped arguments compile without
     * warning, and null is accepted for any of them. No no-arg constructor is declared.
     */
    public ShareBaseBean(String code, String imgUrl, String gradeType, String name, String beginLimitDay, String business, String marketPrice, String marketPriceStr, String sharePriceStr, String sharePriceType, String ownerDiscount) {
        this.code = code;
        this.imgUrl = imgUrl;
        this.gradeType = gradeType;
        this.name = name;
        this.beginLimitDay = beginLimitDay;
        this.business = business;
        this.marketPrice = marketPrice;
        this.marketPriceStr = marketPriceStr;
        this.sharePriceStr = sharePriceStr;
        this.sharePriceType = sharePriceType;
        this.ownerDiscount = ownerDiscount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginLimitDay() {
        return beginLimitDay;
    }

    public void setBeginLimitDay(String beginLimitDay) {
        this.beginLimitDay = beginLimitDay;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMarketPriceStr() {
        return marketPriceStr;
    }

    public void setMarketPriceStr(String marketPriceStr) {
        this.marketPriceStr = marketPriceStr;
    }

    public String getSharePriceStr() {
        return sharePriceStr;
    }

    public void setSharePriceStr(String sharePriceStr) {
        this.sharePriceStr = sharePriceStr;
    }

    public String getSharePriceType() {
        return sharePriceType;
    }

    public void setSharePriceType(String sharePriceType) {
        this.sharePriceType = sharePriceType;
    }

    public String getOwnerDiscount() {
        return ownerDiscount;
    }

    public void setOwnerDiscount(String ownerDiscount) {
        this.ownerDiscount = ownerDiscount;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null', the same as a stored string of
        // those four letters.
        return "ShareBaseBean{" +
                "code='" + code + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", gradeType='" + gradeType + '\'' +
                ", name='" + name + '\'' +
                ", beginLimitDay='" + beginLimitDay + '\'' +
                ", business='" + business + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", marketPriceStr='" + marketPriceStr + '\'' +
                ", sharePriceStr='" + sharePriceStr + '\'' +
                ", sharePriceType='" + sharePriceType + '\'' +
                ", ownerDiscount='" + ownerDiscount + '\'' +
                '}';
    }
}
