/*
 * Describes one house type as a serializable bean: identifiers, display text, capacity, bed
 * description and a list of QuarterPrice entries. All scalar values are Strings held as given,
 * maxPerson and houseSize included, so any numeric reading happens elsewhere. Instances are built
 * either empty and filled through setters, or in one call through the ten-argument constructor;
 * ResultProductBuyEntity1 holds a list of them.
 */
package com.galdeto.entity.product;

import java.io.Serializable;
import java.util.List;

public class ResultHouseType implements Serializable{

    /**
     * baseId, houseCode and houseId are three separate identifiers that nothing here keeps
     * consistent.
     */
    private String baseId;

    private String houseCode;

    private String houseName;

    private String houseSize;

    private String houseUrl;

    private String houseId;

    private String maxPerson;

    private String bedDesc;

    /**
     * An id kept as text; no lookup of it happens in this class.
     */
    private String assortDescId;

    /**
     * Price entries for this house type; null after the no-arg constructor, and held by reference
     * when set.
     */
    private List<QuarterPrice> quarterPriceList;

    public ResultHouseType() {
    }

    /**
     * Parameters follow field order; all but the last are Strings, so arguments in the wrong
     * position still compile.
     */
    public ResultHouseType(String baseId, String houseCode, String houseName, String houseSize, String houseUrl, String houseId, String maxPerson, String bedDesc, String assortDescId, List<QuarterPrice> quarterPriceList) {
        this.baseId = baseId;
        this.houseCode = houseCode;
        this.houseName = houseName;
        this.houseSize = houseSize;
        this.houseUrl = houseUrl;
        this.houseId = houseId;
        this.maxPerson = maxPerson;
        this.bedDesc = bedDesc;
        this.assortDescId = assortDescId;
        this.quarterPriceList = quarterPriceList;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseSize() {
        return houseSize;
    }

    public void setHouseSize(String houseSize) {
        this.houseSize = houseSize;
    }

    public String getHouseUrl() {
        return houseUrl;
    }

    public void setHouseUrl(String houseUrl) {
        this.houseUrl = houseUrl;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public void setMaxPerson(String maxPerson) {
        this.maxPerson = maxPerson;
    }

    public String getBedDesc() {
        return bedDesc;
    }

    public void setBedDesc(String bedDesc) {
        this.bedDesc = bedDesc;
    }

    public String getAssortDescId() {
        return assortDescId;
    }

    public void setAssortDescId(String assortDescId) {
        this.assortDescId = assortDescId;
    }

    public List<QuarterPrice> getQuarterPriceList() {
        return quarterPriceList;
    }

    public void setQuarterPriceList(List<QuarterPrice> quarterPriceList) {
        this.quarterPriceList = quarterPriceList;
    }

    /**
     * Strings are quoted; the list prints via List.toString and each QuarterPrice's own toString.
     */
    @Override
    public String toString() {
        return "ResultHouseType{" +
                "baseId='" + baseId + '\'' +
                ", houseCode='" + houseCode + '\'' +
                ", houseName='" + houseName + '\'' +
                ", houseSize='" + houseSize + '\'' +
                ", houseUrl='" + houseUrl + '\'' +
                ", houseId='" + houseId + '\'' +
                ", maxPerson='" + maxPerson + '\'' +
                ", bedDesc='" + bedDesc + '\'' +
                ", assortDescId='" + assortDescId + '\'' +
                ", quarterPriceList=" + quarterPriceList +
                '}';
    }
}
