/*
 * Holds one recommended project entry for the home page. It carries a text id, a project name and
 * nickname, year and price descriptions, an image link, a base code, category and name labels, and
 * an integer sort key. Instances are built empty or through the ten-argument constructor, adjusted
 * through setters, and printed in full by toString.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

/**
 * 首页推荐项目组(部分)
 */
public class ResultProGrp2Home1 implements Serializable {
    /**
     * Unlike the long id of ResultIndexBannerAd1, this id is text, so it keeps whatever form its
     * source supplies, including null.
     */
    private String id;
    private String prdProjectName;
    private String nickName;
    /**
     * yearDesc and priceDesc hold ready-made display text rather than numbers, so no arithmetic or
     * range check happens here.
     */
    private String yearDesc;
    private String priceDesc;
    private String picUrl;
    private String baseCode;
    private String category;//新客专享--专属价
    private String name;   //新人专享
    /**
     * As a primitive int, an unset sortNum reads 0 and cannot be told apart from an entry
     * explicitly given 0.
     */
    private int sortNum;


    /**
     * This form leaves sortNum at 0 and all nine String fields null until the setters run.
     */
    public ResultProGrp2Home1() {
    }

    /**
     * Nine of the ten arguments are Strings taken in field order, with sortNum last, so a
     * misplaced pair such as category and name compiles and only shows up in the displayed data.
     */
    public ResultProGrp2Home1(String id, String prdProjectName, String nickName, String yearDesc, String priceDesc, String picUrl, String baseCode, String category, String name, int sortNum) {
        this.id = id;
        this.prdProjectName = prdProjectName;
        this.nickName = nickName;
        this.yearDesc = yearDesc;
        this.priceDesc = priceDesc;
        this.picUrl = picUrl;
        this.baseCode = baseCode;
        this.category = category;
        this.name = name;
        this.sortNum = sortNum;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrdProjectName() {
        return prdProjectName;
    }

    public void setPrdProjectName(String prdProjectName) {
        this.prdProjectName = prdProjectName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getYearDesc() {
        return yearDesc;
    }

    public void setYearDesc(String yearDesc) {
        this.yearDesc = yearDesc;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    @Override
    public String toString() {
        return "ResultProGrp2Home1{" +
                "id='" + id + '\'' +
                ", prdProjectName='" + prdProjectName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", yearDesc='" + yearDesc + '\'' +
                ", priceDesc='" + priceDesc + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", category='" + category + '\'' +
                ", name='" + name + '\'' +
                ", sortNum=" + sortNum +
                '}';
    }
}
