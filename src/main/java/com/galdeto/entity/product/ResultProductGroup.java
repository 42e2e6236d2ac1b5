/*
 * Holds a product group's descriptive data as a serializable bean: an id, names, year and price
 * text, a base code, buying tips, a link and a list of extra URL strings. Every value is a String
 * or a list of Strings kept as given, so the price and year text are not parsed here.
 * ResultProductBuyEntity1 carries one instance alongside its sale cards and house types.
 */
package com.galdeto.entity.product;

import java.io.Serializable;
import java.util.List;

public class ResultProductGroup implements Serializable{

    private String id;

    private String prdProjectName;

    private String nickName;

    private String yearDesc;

    private String priceDesc;

    private String baseCode;

    private String buyTips;

    private String infoHref;

    /**
     * Null after the no-arg constructor; when set, the list reference is stored and returned as
     * is, so its elements can change from outside.
     */
    private List<String> subUrl;

    public ResultProductGroup() {
    }

    /**
     * Takes values in field order and stores each directly, including the subUrl list reference.
     */
    public ResultProductGroup(String id, String prdProjectName, String nickName, String yearDesc, String priceDesc, String baseCode, String buyTips, String infoHref, List<String> subUrl) {
        this.id = id;
        this.prdProjectName = prdProjectName;
        this.nickName = nickName;
        this.yearDesc = yearDesc;
        this.priceDesc = priceDesc;
        this.baseCode = baseCode;
        this.buyTips = buyTips;
        this.infoHref = infoHref;
        this.subUrl = subUrl;
    }

    /**
     * Accessors are not in field order; each just reads or replaces its field.
     */
    public String getInfoHref() {
        return infoHref;
    }

    public void setInfoHref(String infoHref) {
        this.infoHref = infoHref;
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

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getBuyTips() {
        return buyTips;
    }

    public void setBuyTips(String buyTips) {
        this.buyTips = buyTips;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(List<String> subUrl) {
        this.subUrl = subUrl;
    }

    /**
     * Strings are quoted, while subUrl prints in List form, for example [a, b].
     */
    @Override
    public String toString() {
        return "ResultProductGroup{" +
                "id='" + id + '\'' +
                ", prdProjectName='" + prdProjectName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", yearDesc='" + yearDesc + '\'' +
                ", priceDesc='" + priceDesc + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", buyTips='" + buyTips + '\'' +
                ", infoHref='" + infoHref + '\'' +
                ", subUrl=" + subUrl +
                '}';
    }
}
