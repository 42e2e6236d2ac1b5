/*
 * Describes one list item as twenty String fields: the same thirteen that SeasonAdInforDjbResult1
 * holds, plus discount, cashearning, fixDesc, minTotalAmount, maxTotalAmount, hotFlag and
 * backWuyou. Fields and accessors are declared in scattered groups, but all follow the same plain
 * getter and setter pattern. The class is Serializable and defines no toString, so logging it
 * prints only the default class name and hash.
 */
package com.galdeto.entity.season;

import java.io.Serializable;

/**
 * 节气list详情
 */
public class SeasonMoreHolidayResult2 implements Serializable {

    /**
     * discount is set only through its setter; the eighteen-argument constructor leaves it null.
     */
    private String discount;//折扣

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }


    /**
     * Like discount, cashearning is outside the constructor and stays null unless setCashearning
     * is called.
     */
    private String cashearning;//总收益

    public String getCashearning() {
        return cashearning;
    }

    public void setCashearning(String cashearning) {
        this.cashearning = cashearning;
    }

    private String fixDesc;
    /**
     * Both amounts are text, and no check here keeps minTotalAmount at or below maxTotalAmount.
     */
    private String minTotalAmount;//最低起投金额
    private String maxTotalAmount;//最高起投金额
    private String hotFlag;
    private String scale;//规模
    private String backWuyou;//返金币
    private String maxWuyou;

    public String getFixDesc() {
        return fixDesc;
    }

    public void setFixDesc(String fixDesc) {
        this.fixDesc = fixDesc;
    }

    public String getMinTotalAmount() {
        return minTotalAmount;
    }

    public void setMinTotalAmount(String minTotalAmount) {
        this.minTotalAmount = minTotalAmount;
    }

    public String getMaxTotalAmount() {
        return maxTotalAmount;
    }

    public void setMaxTotalAmount(String maxTotalAmount) {
        this.maxTotalAmount = maxTotalAmount;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getBackWuyou() {
        return backWuyou;
    }

    public void setBackWuyou(String backWuyou) {
        this.backWuyou = backWuyou;
    }

    public String getMaxWuyou() {
        return maxWuyou;
    }

    public void setMaxWuyou(String maxWuyou) {
        this.maxWuyou = maxWuyou;
    }

    /**
     * code and isSaled are declared apart from the other fields, but the constructor sets them
     * like the rest, isSaled before code.
     */
    private String code;


    private String isSaled;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsSaled() {
        return isSaled;
    }

    public void setIsSaled(String isSaled) {
        this.isSaled = isSaled;
    }

    /**
     * These nine fields match SeasonAdInforDjbResult1 by name and type, so values can be copied
     * across field by field.
     */
    private String fixName;//名称
    private String fixDays;//天数
    private String earning;//收益
    private String baseName;//基地名称
    private String maxRate;
    private String minRate;
    private String otherRate;
    private String baseCode;
    private String picUrl;

    public String getFixName() {
        return fixName;
    }

    public void setFixName(String fixName) {
        this.fixName = fixName;
    }

    public String getFixDays() {
        return fixDays;
    }

    public void setFixDays(String fixDays) {
        this.fixDays = fixDays;
    }

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getMaxRate() {
        return maxRate;
    }

    public void setMaxRate(String maxRate) {
        this.maxRate = maxRate;
    }

    public String getMinRate() {
        return minRate;
    }

    public void setMinRate(String minRate) {
        this.minRate = minRate;
    }

    public String getOtherRate() {
        return otherRate;
    }

    public void setOtherRate(String otherRate) {
        this.otherRate = otherRate;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The parameter order does not follow the field declarations. It runs fixName, fixDays,
     * earning, baseName, maxRate, minRate, otherRate, baseCode, picUrl, isSaled, code, fixDesc,
     * minTotalAmount, maxTotalAmount, hotFlag, scale, backWuyou, maxWuyou. With eighteen String
     * parameters a swapped pair compiles silently, so callers must match this order exactly.
     */
    public SeasonMoreHolidayResult2(String fixName, String fixDays, String earning, String baseName, String maxRate, String minRate, String otherRate, String baseCode, String picUrl, String isSaled, String code, String fixDesc, String minTotalAmount, String maxTotalAmount, String hotFlag, String scale, String backWuyou, String maxWuyou) {
        this.fixName = fixName;
        this.fixDays = fixDays;
        this.earning = earning;
        this.baseName = baseName;
        this.maxRate = maxRate;
        this.minRate = minRate;
        this.otherRate = otherRate;
        this.baseCode = baseCode;
        this.picUrl = picUrl;
        this.isSaled = isSaled;
        this.code = code;
        this.fixDesc = fixDesc;
        this.minTotalAmount = minTotalAmount;
        this.maxTotalAmount = maxTotalAmount;
        this.hotFlag = hotFlag;
        this.scale = scale;
        this.backWuyou = backWuyou;
        this.maxWuyou = maxWuyou;
    }

    /**
     * Leaves all twenty fields null, for callers that fill the object through setters.
     */
    public SeasonMoreHolidayResult2() {
    }
}
