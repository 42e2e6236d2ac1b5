/*
 * Holds one entry's display data as thirteen String fields: names and codes, a day count, sale
 * state, scale, maxWuyou, earning, three rate values and a picture URL. Values come in through the
 * thirteen-argument constructor or setters and go out through getters and toString. Nothing is
 * parsed, so numeric-looking fields such as fixDays, earning and the rates keep whatever text the
 * producer supplied.
 */
package com.galdeto.entity.season;

/**
 * 定制版首页
 */
public class SeasonAdInforDjbResult1 {
    /**
     * Every field is a String, so null and empty are both possible and no numeric range is
     * enforced. Consumers must parse and validate any number themselves.
     */
    private String fixName;
    private String code;
    private String fixDays;
    /**
     * isSaled is text rather than a boolean, and this class does not define which strings it may
     * hold.
     */
    private String isSaled;
    private String scale;
    private String maxWuyou;
    private String earning;
    private String baseName;
    private String maxRate;
    private String minRate;
    private String otherRate;
    private String baseCode;
    private String picUrl;

    /**
     * The thirteen String parameters run fixName, code, fixDays, isSaled, scale, maxWuyou,
     * earning, baseName, maxRate, minRate, otherRate, baseCode, picUrl. Since all share one type,
     * the compiler cannot catch two swapped arguments.
     */
    public SeasonAdInforDjbResult1(String fixName, String code, String fixDays, String isSaled, String scale, String maxWuyou, String earning, String baseName, String maxRate, String minRate, String otherRate, String baseCode, String picUrl) {
        this.fixName = fixName;
        this.code = code;
        this.fixDays = fixDays;
        this.isSaled = isSaled;
        this.scale = scale;
        this.maxWuyou = maxWuyou;
        this.earning = earning;
        this.baseName = baseName;
        this.maxRate = maxRate;
        this.minRate = minRate;
        this.otherRate = otherRate;
        this.baseCode = baseCode;
        this.picUrl = picUrl;
    }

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
     * Leaves all thirteen fields null until the setters run.
     */
    public SeasonAdInforDjbResult1() {
    }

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

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getMaxWuyou() {
        return maxWuyou;
    }

    public void setMaxWuyou(String maxWuyou) {
        this.maxWuyou = maxWuyou;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "SeasonAdInforDjbResult1{" +
                "fixName='" + fixName + '\'' +
                ", code='" + code + '\'' +
                ", fixDays='" + fixDays + '\'' +
                ", isSaled='" + isSaled + '\'' +
                ", scale='" + scale + '\'' +
                ", maxWuyou='" + maxWuyou + '\'' +
                ", earning='" + earning + '\'' +
                ", baseName='" + baseName + '\'' +
                ", maxRate='" + maxRate + '\'' +
                ", minRate='" + minRate + '\'' +
                ", otherRate='" + otherRate + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }
}
