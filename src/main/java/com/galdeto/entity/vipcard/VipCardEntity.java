/*
 * Describes one card entry: a numeric id, several display strings and a list of card names. Data
 * goes in through the setters or the nine-argument constructor and comes out through the getters,
 * and no field is checked or derived from another. Because id is a primitive int, an instance made
 * with the no-argument constructor reports 0 for it until setId is called, while every other field
 * starts null.
 */
package com.galdeto.entity.vipcard;

import java.io.Serializable;
import java.util.List;

public class VipCardEntity implements Serializable {
    /**
     * Left out of the nine-argument constructor and of toString. It is filled only by
     * setCardNameList, which stores the caller's list object itself.
     */
    private List<String> cardNameList;

    private int id; // id	number
    private String prdProjectName; // prdProjectName	string
    private String nickName; // nickName	string
    private String yearDesc; // yearDesc	string
    private String priceDesc; // priceDesc	string
    private String picUrl; // picUrl	string
    private String baseCode; // baseCode	string
    private String tags; // tags	string
    private String areaName;

    public List<String> getCardNameList() {
        return cardNameList;
    }

    public void setCardNameList(List<String> cardNameList) {
        this.cardNameList = cardNameList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public VipCardEntity() {

    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Sets every field except cardNameList, which stays null. Arguments are stored unchanged, so
     * null or empty strings pass straight through.
     */
    public VipCardEntity(int id, String prdProjectName, String nickName, String yearDesc, String priceDesc, String picUrl, String baseCode, String tags, String areaName) {
        this.id = id;
        this.prdProjectName = prdProjectName;
        this.nickName = nickName;
        this.yearDesc = yearDesc;
        this.priceDesc = priceDesc;
        this.picUrl = picUrl;
        this.baseCode = baseCode;
        this.tags = tags;
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        // Prints id bare and each string field inside single quotes, so a null field shows as
        // 'null' with quotes; cardNameList is not printed.
        return "VipCardEntity{" +
                "id=" + id +
                ", prdProjectName='" + prdProjectName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", yearDesc='" + yearDesc + '\'' +
                ", priceDesc='" + priceDesc + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", tags='" + tags + '\'' +
                ", areaName='" + areaName + '\'' +
                '}';
    }
}
