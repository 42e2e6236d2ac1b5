/*
 * Holds the hotel data shown in a rebate sharing scene: name, address, pictures, coordinates,
 * distance, business area, contact and mainland flag, the share offer, several price strings, a
 * grade, a booking day limit, and lists of facilities, policies and images. It can be built with
 * all twenty-two fields at once, with the ten-field constructor for base hotel data, or empty for
 * filling through setters. Every value is stored as given, with no parsing or checks, and every
 * getter returns the last stored value.
 */
package com.galdeto.entity.hotel;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

import java.io.Serializable;
import java.util.List;

/**
 * 返利 场景
 */
public class ResultHotelHomeShareEntity1 implements Serializable {

    private String name;
    private String address;//地址
    private String mainPic;//图片
    private String introduce;//介绍
    /**
     * Coordinates are strings; turning them into numbers, for example to work out a distance,
     * happens outside this class.
     */
    private String lat;
    private String lng;
    private String hotelId;//酒店id
    /**
     * Not filled by the ten-field constructor, so it stays null unless the full constructor or
     * setDistance provides it.
     */
    private String distance;//距离
    private String business;//商圈
    /**
     * Filled only by the full constructor or setShareVo; after the other constructors it is null,
     * so readers should expect a missing offer.
     */
    private ActivityShareVo shareVo;  ///优惠券信息
    private String isMainLand;//是否大陆
    private String telNum;//电话
    //价格信息
    private String marketPrice;
    private String marketPriceStr;
    private String sharePriceStr;
    /**
     * Like the other price fields, the type is kept as text, so comparisons must use string
     * values.
     */
    private String sharePriceType;//价格类型
    private String ownerDiscount;


    private String gradeType; //评分
    /**
     * Holds a day count as text; converting and checking it is up to the reader.
     */
    private String beginLimitDay; //预定天数

    private List<HotelFacility> facility;//设施列表
    private List<HotelPolicy> policy;//政策列表
    private List<HotelImage> imgInfo;//图片列表


    /**
     * Takes all twenty-two fields in declaration order; since most are String, swapping two
     * neighbours such as marketPriceStr and sharePriceStr still compiles and stores them in the
     * wrong fields.
     */
    public ResultHotelHomeShareEntity1(String name, String address, String mainPic, String introduce, String lat, String lng, String hotelId, String distance, String business, ActivityShareVo shareVo, String isMainLand, String telNum, String marketPrice, String marketPriceStr, String sharePriceStr, String sharePriceType, String ownerDiscount, String gradeType, String beginLimitDay, List<HotelFacility> facility, List<HotelPolicy> policy, List<HotelImage> imgInfo) {
        this.name = name;
        this.address = address;
        this.mainPic = mainPic;
        this.introduce = introduce;
        this.lat = lat;
        this.lng = lng;
        this.hotelId = hotelId;
        this.distance = distance;
        this.business = business;
        this.shareVo = shareVo;
        this.isMainLand = isMainLand;
        this.telNum = telNum;
        this.marketPrice = marketPrice;
        this.marketPriceStr = marketPriceStr;
        this.sharePriceStr = sharePriceStr;
        this.sharePriceType = sharePriceType;
        this.ownerDiscount = ownerDiscount;
        this.gradeType = gradeType;
        this.beginLimitDay = beginLimitDay;
        // The three lists are stored by reference, so later changes to the caller's lists are
        // visible through getFacility, getPolicy and getImgInfo.
        this.facility = facility;
        this.policy = policy;
        this.imgInfo = imgInfo;
    }

    public String getBeginLimitDay() {
        return beginLimitDay;
    }

    public void setBeginLimitDay(String beginLimitDay) {
        this.beginLimitDay = beginLimitDay;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMarketPriceStr() {
        return marketPriceStr;
    }

    public void setMarketPriceStr(String marketPriceStr) {
        this.marketPriceStr = marketPriceStr;
    }

    public String getSharePriceStr() {
        return sharePriceStr;
    }

    public void setSharePriceStr(String sharePriceStr) {
        this.sharePriceStr = sharePriceStr;
    }

    public String getSharePriceType() {
        return sharePriceType;
    }

    public void setSharePriceType(String sharePriceType) {
        this.sharePriceType = sharePriceType;
    }

    public String getOwnerDiscount() {
        return ownerDiscount;
    }

    public void setOwnerDiscount(String ownerDiscount) {
        this.ownerDiscount = ownerDiscount;
    }

    public String getGradeType() {
        return gradeType;
    }

    public void setGradeType(String gradeType) {
        this.gradeType = gradeType;
    }

    public String getDistance() {
        return distance;
    }

    public String getIsMainLand() {
        return isMainLand;
    }

    public void setIsMainLand(String isMainLand) {
        this.isMainLand = isMainLand;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public ActivityShareVo getShareVo() {
        return shareVo;
    }

    public void setShareVo(ActivityShareVo shareVo) {
        this.shareVo = shareVo;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Sets only name through hotelId, plus facility, policy and imgInfo. Every other field stays null until
     * its setter is called.
     */
    public ResultHotelHomeShareEntity1(String name, String address, String mainPic, String introduce, String lat, String lng, String hotelId, List<HotelFacility> facility, List<HotelPolicy> policy, List<HotelImage> list) {
        this.name = name;
        this.address = address;
        this.mainPic = mainPic;
        this.introduce = introduce;
        this.lat = lat;
        this.lng = lng;
        this.hotelId = hotelId;
        this.facility = facility;
        this.policy = policy;
        this.imgInfo = list;
    }

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public ResultHotelHomeShareEntity1(){}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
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

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public List<HotelFacility> getFacility() {
        return facility;
    }

    public void setFacility(List<HotelFacility> facility) {
        this.facility = facility;
    }

    public List<HotelPolicy> getPolicy() {
        return policy;
    }

    public void setPolicy(List<HotelPolicy> policy) {
        this.policy = policy;
    }

    public List<HotelImage> getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(List<HotelImage> imgInfo) {
        this.imgInfo = imgInfo;
    }

    /**
     * Prints only the ten fields the ten-field constructor fills; distance, the share offer,
     * contact, prices, grade and booking limit are left out of the output.
     */
    @Override
    public String toString() {
        return "ResultHotelHomeEntity1{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", mainPic='" + mainPic + '\'' +
                ", introduce='" + introduce + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", hotelId='" + hotelId + '\'' +
                ", facility=" + facility +
                ", policy=" + policy +
                ", imgInfo=" + imgInfo +
                '}';
    }
}
