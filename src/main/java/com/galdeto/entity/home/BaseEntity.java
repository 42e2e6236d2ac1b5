/*
 * Maps one row of the ORMLite table "base" and can also be passed around as a Serializable object.
 * Each field carrying @DatabaseField becomes a column, with id as the primary key. subUrls has no
 * annotation, so ORMLite neither stores nor reads it and it is filled only in memory. The
 * no-argument constructor is what ORMLite uses to create objects from query results. The full
 * constructor sets every field except lowestPrice.
 */
package com.galdeto.entity.home;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * The table name ties this class to the table "base". Changing it makes ORMLite read and write a
 * different table, and rows already stored under the old name are not moved.
 */
@DatabaseTable(tableName = "base")
public class BaseEntity implements Serializable{

    /**
     * Nullable column separate from lowPrice. Neither constructor sets it, so it is filled only by
     * setLowestPrice or by loading a row.
     */
    @DatabaseField(canBeNull = true)
    private String lowestPrice;

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    /**
     * Required by ORMLite, which builds an empty instance and then sets the annotated fields from
     * each row; removing it breaks every query that returns BaseEntity.
     */
    public BaseEntity() {
    }

    /**
     * id=true makes this the primary key that ORMLite's id-based DAO calls look up.
     * canBeNull=false means a row with a null id cannot be stored.
     */
    @DatabaseField(canBeNull = false,id=true,unique=true)
    private String id;

    @DatabaseField(canBeNull = true)
    private String code;

    @DatabaseField(canBeNull = true)
    private String name;

    @DatabaseField(canBeNull = true)
    private String title;

    /**
     * Stars is a primitive int here, so an instance that never had it set reports 0.
     */
    @DatabaseField(canBeNull = true)
    private int stars;

    @DatabaseField(canBeNull = true)
    private String areaCode;

    @DatabaseField(canBeNull = true)
    private String areaName;

    @DatabaseField(canBeNull = true)
    private String addrDetail;

    @DatabaseField(canBeNull = true)
    private String lowPrice;

    @DatabaseField(canBeNull = true)
    private String  tags;

    @DatabaseField(canBeNull = true)
    private String mainUrl;

    @DatabaseField(canBeNull = true)
    private String hotFlag;

    @DatabaseField(canBeNull = true)
    private String outHref;

    /**
     * Nullable column set by the full constructor, but toString does not print it.
     */
    @DatabaseField(canBeNull = true)
    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Takes 15 positional arguments, mostly Strings, so a swap such as lowPrice and tags compiles
     * silently. Only lowestPrice is left unset, and subUrls is stored as given, by reference.
     */
    public BaseEntity(String id, String code, String name, String title, int stars, String areaCode, String areaName, String addrDetail, String lowPrice, String tags, String mainUrl, String hotFlag, String outHref, String distance, List<String> subUrls) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.title = title;
        this.stars = stars;
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.addrDetail = addrDetail;
        this.lowPrice = lowPrice;
        this.tags = tags;
        this.mainUrl = mainUrl;
        this.hotFlag = hotFlag;
        this.outHref = outHref;
        this.distance = distance;
        this.subUrls = subUrls;
    }

    private List<String> subUrls;

    public List<String> getSubUrls() {
        return subUrls;
    }

    public void setSubUrls(List<String> subUrls) {
        this.subUrls = subUrls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getOutHref() {
        return outHref;
    }

    public void setOutHref(String outHref) {
        this.outHref = outHref;
    }

    @Override
    public String toString() {
        // Prints the primary key and the twelve columns after it, but leaves out lowestPrice,
        // distance and subUrls.
        return "BaseEntity{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", stars=" + stars +
                ", areaCode='" + areaCode + '\'' +
                ", areaName='" + areaName + '\'' +
                ", addrDetail='" + addrDetail + '\'' +
                ", lowPrice='" + lowPrice + '\'' +
                ", tags='" + tags + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", hotFlag='" + hotFlag + '\'' +
                ", outHref='" + outHref + '\'' +
                '}';
    }
}
