/*
 * Holds the data for one house type of a base as a serializable bean, with its fields declared in
 * scattered spots between the accessors. The fifteen-argument constructor fills the house fields,
 * both prices, backWuyou, facility and addService. baseIntro, catering, fixRatePrice, roomSize,
 * scenery, entertainment and freshen are set only through their setters. No method converts or
 * checks values, and toString covers only part of the state.
 */
package com.galdeto.entity.holidaybase;

import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping any of the scattered fields changes it.
 */
public class ResultBaseHouseTypeEntity1 implements Serializable {
    /**
     * baseIntro, catering and fixRatePrice are not constructor parameters, so with either
     * constructor they stay null until their setters run.
     */
    private String baseIntro;
    private String catering;
    private String fixRatePrice;

    public String getRoomSize() {
        return roomSize;
    }

    public void setRoomSize(String roomSize) {
        this.roomSize = roomSize;
    }

    /**
     * roomSize, like scenery, entertainment and freshen below, is filled only by its setter; the
     * house size passed to the constructor goes to houseSize, a separate field.
     */
    private String roomSize;

    public String getScenery() {
        return scenery;
    }

    public void setScenery(String scenery) {
        this.scenery = scenery;
    }

    private String scenery;
    private String entertainment;

    public String getEntertainment() {
        return entertainment;
    }

    public void setEntertainment(String entertainment) {
        this.entertainment = entertainment;
    }

    public String getFreshen() {
        return freshen;
    }

    public void setFreshen(String freshen) {
        this.freshen = freshen;
    }

    private String freshen;

    public String getCatering() {
        return catering;
    }

    public void setCatering(String catering) {
        this.catering = catering;
    }

    public String getBaseIntro() {
        return baseIntro;
    }

    public void setBaseIntro(String baseIntro) {
        this.baseIntro = baseIntro;
    }

    public String getFixRatePrice() {
        return fixRatePrice;
    }

    public void setFixRatePrice(String fixRatePrice) {
        this.fixRatePrice = fixRatePrice;
    }

    /**
     * Parameter order differs from field declaration order: features comes first, baseId second,
     * and houseUrl follows assortDesc. Since most parameters are Strings, a swapped pair still
     * compiles and lands in the wrong fields. Both lists are stored by reference, not copied.
     */
    public ResultBaseHouseTypeEntity1(String features, int baseId, String houseCode, String houseName, List<String> subUrls, String houseSize, String maxPerson, String bedDesc, String assortDesc, String houseUrl, String pointPrice, String price, String backWuyou, List<FacilityEntity> facility, List<AddServiceEntity> addService) {
        this.features = features;
        this.baseId = baseId;
        this.houseCode = houseCode;
        this.houseName = houseName;
        this.subUrls = subUrls;
        this.houseSize = houseSize;
        this.maxPerson = maxPerson;
        this.bedDesc = bedDesc;
        this.assortDesc = assortDesc;
        this.houseUrl = houseUrl;
        this.pointPrice = pointPrice;
        this.price = price;
        this.backWuyou = backWuyou;
        this.facility = facility;
        this.addService = addService;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    private String features;

    public String getPointPrice() {
        return pointPrice;
    }

    public void setPointPrice(String pointPrice) {
        this.pointPrice = pointPrice;
    }

    public List<FacilityEntity> getFacility() {
        return facility;
    }

    public void setFacility(List<FacilityEntity> facility) {
        this.facility = facility;
    }

    /**
     * pointPrice and price are separate text fields, both set by the constructor; nothing here
     * keeps them consistent with each other.
     */
    private String pointPrice;
    private String price;

    public String getHouseUrl() {
        return houseUrl;
    }
    private String backWuyou;
    public String getBackWuyou() {
        return backWuyou;
    }

    public void setBackWuyou(String backWuyou) {
        this.backWuyou = backWuyou;
    }

    public void setHouseUrl(String houseUrl) {
        this.houseUrl = houseUrl;
    }

    private String houseUrl;

    /**
     * An int, so an object that never had baseId set reads as 0 rather than null;
     * HouseKindsDetailsEntity stores the same name as a String.
     */
    private int baseId;

    /**
     * Leaves baseId at 0 and every other field null, for callers that fill the object through
     * setters.
     */
    public ResultBaseHouseTypeEntity1() {
    }

    private List<FacilityEntity> facility;

    private String houseCode;
    private String houseName;
    private List<String> subUrls;
    private String houseSize;
    private String maxPerson;
    private String bedDesc;
    private String assortDesc;
    private List<AddServiceEntity> addService;

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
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

    public List<String> getSubUrls() {
        return subUrls;
    }

    public void setSubUrls(List<String> subUrls) {
        this.subUrls = subUrls;
    }

    public String getHouseSize() {
        return houseSize;
    }

    public void setHouseSize(String houseSize) {
        this.houseSize = houseSize;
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

    public String getAssortDesc() {
        return assortDesc;
    }

    public void setAssortDesc(String assortDesc) {
        this.assortDesc = assortDesc;
    }

    public List<AddServiceEntity> getAddService() {
        return addService;
    }

    public void setAddService(List<AddServiceEntity> addService) {
        this.addService = addService;
    }

    /**
     * Prints baseId, the house code and name, subUrls, size, person count, the bed and assort
     * descriptions and houseUrl. Prices, features, backWuyou, facility, addService and the seven
     * setter-only fields are left out of the output.
     */
    @Override
    public String toString() {
        return "ResultBaseHouseTypeEntity1{" +
                "baseId=" + baseId +
                ", houseCode='" + houseCode + '\'' +
                ", houseName='" + houseName + '\'' +
                ", subUrls=" + subUrls +
                ", houseSize='" + houseSize + '\'' +
                ", maxPerson='" + maxPerson + '\'' +
                ", bedDesc='" + bedDesc + '\'' +
                ", assortDesc='" + assortDesc + '\'' +
                ", houseUrl='" + houseUrl + '\'' +
                '}';
    }
}
