/*
 * Holds the detail record for one base as plain mutable fields. These are strings for address,
 * images, price, rating, tag and coordinates, plus lists of facilities, services and house types
 * and an ActivityShareVo. Nothing is computed: each getter returns whatever the constructor or a
 * setter last stored. Lists and the share object are kept by reference, so a change made through a
 * returned list is seen by every holder of this object. Unlike ResultBasePic1 and the home
 * entities, this class does not implement Serializable.
 */
package com.galdeto.entity.holidaybase.base;

import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.product.activityEntity.ActivityShareVo;

import java.util.List;

public class ResultBaseInfoDetailEntity1 {
    private String addrDetail;
    private String appMainUrl;
    private String areaName;
    private String code;
    private String containDjb;
    private String djbGuidePic;
    private String id;
    private String imgNum;
    /**
     * The lowest price is kept as text, so any ordering must parse it first; compared as strings,
     * "100".compareTo("99") is negative, which puts 100 before 99.
     */
    private String lowPrice;
    private String mainUrl;
    private String mapAddr;
    private String name;
    /**
     * Stars arrive here as a String, while BaseEntity keeps stars as an int, so copying between
     * the two needs a parse or a String.valueOf.
     */
    private String stars;
    private String tag;
    private String title;
    /**
     * Latitude and longitude are strings and are not constructor parameters. They stay null until
     * setLat and setLng are called.
     */
    private String lat;
    private String lng;
    /**
     * Introduction is filled only through setIntroduction; the full constructor leaves it null.
     */
    private String introduction;
    private List<FacilityEntity> facility;
    /**
     * Like facility, this list is stored as given, and a null here is returned unchanged by
     * getServiceList.
     */
    private List<ServiceBean> serviceList;

    /**
     * The share object is set only through setShareVo, so an instance built by either constructor
     * has a null shareVo at first.
     */
    private ActivityShareVo shareVo;

    public List<ServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    public ActivityShareVo getShareVo() {
        return shareVo;
    }

    public void setShareVo(ActivityShareVo shareVo) {
        this.shareVo = shareVo;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Takes 17 positional arguments, 15 of them Strings, so swapping two neighbours such as
     * mainUrl and mapAddr still compiles and stores the values in the wrong fields. It sets every
     * field except lat, lng, introduction, serviceList and shareVo, which stay null.
     */
    public ResultBaseInfoDetailEntity1(String addrDetail, String appMainUrl, String areaName, String code, String containDjb, String djbGuidePic, String id, String imgNum, String lowPrice, String mainUrl, String mapAddr, String name, String stars, String tag, String title, List<FacilityEntity> facility, List<ResultBaseHouseTypeEntity1> houseList) {
        this.addrDetail = addrDetail;
        this.appMainUrl = appMainUrl;
        this.areaName = areaName;
        this.code = code;
        this.containDjb = containDjb;
        this.djbGuidePic = djbGuidePic;
        this.id = id;
        this.imgNum = imgNum;
        this.lowPrice = lowPrice;
        this.mainUrl = mainUrl;
        this.mapAddr = mapAddr;
        this.name = name;
        this.stars = stars;
        this.tag = tag;
        this.title = title;
        this.facility = facility;
        // The assignment is legal even though houseList is declared further down, because a
        // field's position in the class body does not limit its use inside constructors.
        this.houseList = houseList;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Declared after the constructor and the lat/lng accessors, but it is an ordinary instance
     * field like the others and is filled by the full constructor or setHouseList.
     */
    private List<ResultBaseHouseTypeEntity1> houseList;


    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public String getAppMainUrl() {
        return appMainUrl;
    }

    public void setAppMainUrl(String appMainUrl) {
        this.appMainUrl = appMainUrl;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContainDjb() {
        return containDjb;
    }

    public void setContainDjb(String containDjb) {
        this.containDjb = containDjb;
    }

    public String getDjbGuidePic() {
        return djbGuidePic;
    }

    public void setDjbGuidePic(String djbGuidePic) {
        this.djbGuidePic = djbGuidePic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgNum() {
        return imgNum;
    }

    public void setImgNum(String imgNum) {
        this.imgNum = imgNum;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getMapAddr() {
        return mapAddr;
    }

    public void setMapAddr(String mapAddr) {
        this.mapAddr = mapAddr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FacilityEntity> getFacility() {
        return facility;
    }

    public void setFacility(List<FacilityEntity> facility) {
        this.facility = facility;
    }

    public List<ResultBaseHouseTypeEntity1> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<ResultBaseHouseTypeEntity1> houseList) {
        this.houseList = houseList;
    }

    /**
     * Leaves every field null, so the caller has to fill the object through the setters.
     */
    public ResultBaseInfoDetailEntity1() {
    }

    @Override
    public String toString() {
        // Prints exactly the 17 values the full constructor takes: each string in quotes, and the
        // two lists through their elements' own toString. The lat, lng, introduction, serviceList
        // and shareVo values do not appear in the output.
        return "ResultBaseInfoDetailEntity1{" +
                "addrDetail='" + addrDetail + '\'' +
                ", appMainUrl='" + appMainUrl + '\'' +
                ", areaName='" + areaName + '\'' +
                ", code='" + code + '\'' +
                ", containDjb='" + containDjb + '\'' +
                ", djbGuidePic='" + djbGuidePic + '\'' +
                ", id='" + id + '\'' +
                ", imgNum='" + imgNum + '\'' +
                ", lowPrice='" + lowPrice + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", mapAddr='" + mapAddr + '\'' +
                ", name='" + name + '\'' +
                ", stars='" + stars + '\'' +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                ", facility=" + facility +
                ", houseList=" + houseList +
                '}';
    }
}
