/*
 * Carries the details of one house kind as a plain serializable bean. Each field is set and read
 * through its own accessor pair with no validation, defaulting or conversion, so values pass
 * through exactly as the caller gave them. Numeric-looking values such as size, person count and
 * point price are held as text, so callers do any parsing. Three list fields hold the subUrls,
 * addService and facility entries.
 */
package com.galdeto.entity.holidaybase;

import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding, removing or retyping a field changes it, and previously serialized forms stop
 * deserializing.
 */
public class HouseKindsDetailsEntity implements Serializable {
    /**
     * The setter stores the caller's list reference itself, so later changes the caller makes to
     * that list show through the getter, and a null stays null.
     */
    private List<String> subUrls;
    private List<AddServiceEntity> addService;
    /**
     * baseId is a String here, while ResultBaseHouseTypeEntity1 keeps its baseId as an int, so
     * copying between the two needs an explicit conversion.
     */
    private String baseId;
    private String baseName;
    private String baseCode;
    private String houseCode;
    private String houseName;
    private String houseUrl;
    private String houseSize;
    private String maxPerson;
    private String bedDesc;
    private String assortDesc;
    /**
     * Kept as text with no numeric check, so an empty or non-numeric value is stored as is.
     */
    private String pointPrice;

    private List<FacilityEntity> facility;

    public List<String> getSubUrls() {
        return subUrls;
    }

    public void setSubUrls(List<String> subUrls) {
        this.subUrls = subUrls;
    }

    public List<AddServiceEntity> getAddService() {
        return addService;
    }

    public void setAddService(List<AddServiceEntity> addService) {
        this.addService = addService;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }


    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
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

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseUrl() {
        return houseUrl;
    }

    public void setHouseUrl(String houseUrl) {
        this.houseUrl = houseUrl;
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
     * Lists the scalar fields and the facility list but leaves out subUrls and addService, so log
     * lines built from it show nothing of those two lists; facility prints through each
     * FacilityEntity's own toString.
     */
    @Override
    public String toString() {
        return "HouseKindsDetailsEntity{" +
                "baseId='" + baseId + '\'' +
                ", baseName='" + baseName + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", houseCode='" + houseCode + '\'' +
                ", houseName='" + houseName + '\'' +
                ", houseUrl='" + houseUrl + '\'' +
                ", houseSize='" + houseSize + '\'' +
                ", maxPerson='" + maxPerson + '\'' +
                ", bedDesc='" + bedDesc + '\'' +
                ", assortDesc='" + assortDesc + '\'' +
                ", pointPrice='" + pointPrice + '\'' +
                ", facility=" + facility +
                '}';
    }
}
