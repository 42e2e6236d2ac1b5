/*
 * Holds one product group record as a serializable bean. It is filled either by setters after the
 * no-argument constructor or all at once by the nine-argument constructor. Every value except the
 * int id is text, and cardNameList holds a list of names. toString prints every field, including
 * cardNameList through the list's own toString.
 */
package com.galdeto.entity.holidaybase;

import java.io.Serializable;
import java.util.List;

public class ProGrpEntity implements Serializable {
    private int id;
    private String prdProjectName;
    private String baseName;
    private String nickName;
    private String yearDesc;
    private String priceDesc;
    private String picUrl;
    private String baseCode;
    /**
     * The constructor and setter keep the caller's list reference rather than a copy, so changes
     * made to that list afterwards are visible through getCardNameList.
     */
    private List<String> cardNameList;

    /**
     * id starts at 0 and the other fields at null until they are set.
     */
    public ProGrpEntity() {
    }

    /**
     * After the int id come seven String parameters in a row, from prdProjectName to baseCode, so
     * a swapped argument compiles without complaint; the order matches the field order and
     * toString.
     */
    public ProGrpEntity(int id, String prdProjectName, String baseName, String nickName, String yearDesc, String priceDesc, String picUrl, String baseCode, List<String> cardNameList) {
        this.id = id;
        this.prdProjectName = prdProjectName;
        this.baseName = baseName;
        this.nickName = nickName;
        this.yearDesc = yearDesc;
        this.priceDesc = priceDesc;
        this.picUrl = picUrl;
        this.baseCode = baseCode;
        this.cardNameList = cardNameList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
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

    public List<String> getCardNameList() {
        return cardNameList;
    }

    public void setCardNameList(List<String> cardNameList) {
        this.cardNameList = cardNameList;
    }

    public String getPrdProjectName() {
        return prdProjectName;
    }

    public void setPrdProjectName(String prdProjectName) {
        this.prdProjectName = prdProjectName;
    }

    @Override
    public String toString() {
        return "ProGrpEntity{" +
                "id=" + id +
                ", prdProjectName='" + prdProjectName + '\'' +
                ", baseName='" + baseName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", yearDesc='" + yearDesc + '\'' +
                ", priceDesc='" + priceDesc + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", cardNameList=" + cardNameList +
                '}';
    }
}
