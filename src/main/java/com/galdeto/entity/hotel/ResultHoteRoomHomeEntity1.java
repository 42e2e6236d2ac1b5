/*
 * Carries one room and rate-plan offer for a hotel page as plain string and list fields:
 * identifiers, display data such as pictures, facilities and bed types, sale flags, rules and
 * several price strings. It is filled either through the full constructor, which takes all
 * twenty-one fields in declaration order, or through the shorter one that fills only the display
 * fields, after which the identifiers, sale flags and price strings must come from setters. No
 * method validates or converts anything; every getter returns exactly what was last stored.
 */
package com.galdeto.entity.hotel;

import java.util.List;

public class ResultHoteRoomHomeEntity1 {

    /**
     * Holds whatever status code the caller passes; nothing in this class reads or interprets it.
     */
    private String code;
    private String hotelId; //酒店id
    private String roomId;  //房间id
    private String name;

    private List<String> picUrls;
    private List<RoomFacilityEntity> facilitys;
    /**
     * Counts such as maxPerson and minNum and flags such as hasNet are held as strings, so parsing
     * them, and handling null or non-numeric text, is left to the code that reads them.
     */
    private String maxPerson;
    private List<RoomBedTypes> bedTypes;
    private String hasNet;
    private String roomFloor;
    private String ratePlanId;
    private String minNum;

    /**
     * roomState and isSale are separate strings and neither is derived from the other here; a
     * caller that needs both must set both.
     */
    private String roomState;//房型售卖状态
    private String isBreakFast;
    private String isSale;  //是否可售 1可售 0不可售
    private String refundRules;
    private String useRules;
    /**
     * price is filled by both constructors, while marketPriceStr, sharePriceStr and sharePriceType
     * are filled only by the full constructor or their setters.
     */
    private String price;

    private String marketPriceStr;//商品价格
    private String sharePriceStr;
    /**
     * Kept as text, so a check against the listed types compares strings such as "2", not the
     * number 2.
     */
    private String sharePriceType; //分享价类型： 1直减 2返利 3绩效

    /**
     * Parameter order matches field order exactly; since almost all are String, swapping two
     * neighbours such as price and marketPriceStr still compiles and stores the values in the
     * wrong fields.
     */
    public ResultHoteRoomHomeEntity1(String code, String hotelId, String roomId,
                                     String name, List<String> picUrls, List<RoomFacilityEntity> facilitys,
                                     String maxPerson, List<RoomBedTypes> bedTypes, String hasNet,
                                     String roomFloor, String ratePlanId, String minNum, String roomState,
                                     String isBreakFast, String isSale, String refundRules, String useRules,
                                     String price, String marketPriceStr, String sharePriceStr, String sharePriceType) {
        this.code = code;
        this.hotelId = hotelId;
        this.roomId = roomId;
        this.name = name;
        // Lists are stored by reference, so later changes to the caller's list show up through the
        // getters.
        this.picUrls = picUrls;
        this.facilitys = facilitys;
        this.maxPerson = maxPerson;
        this.bedTypes = bedTypes;
        this.hasNet = hasNet;
        this.roomFloor = roomFloor;
        this.ratePlanId = ratePlanId;
        this.minNum = minNum;
        this.roomState = roomState;
        this.isBreakFast = isBreakFast;
        this.isSale = isSale;
        this.refundRules = refundRules;
        this.useRules = useRules;
        this.price = price;
        this.marketPriceStr = marketPriceStr;
        this.sharePriceStr = sharePriceStr;
        this.sharePriceType = sharePriceType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getMinNum() {
        return minNum;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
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

    public String getRoomState() {
        return roomState;
    }

    public void setRoomState(String roomState) {
        this.roomState = roomState;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getIsBreakFast() {
        return isBreakFast;
    }

    public void setIsBreakFast(String isBreakFast) {
        this.isBreakFast = isBreakFast;
    }

    /**
     * Leaves every field null, for callers or frameworks that fill the object through setters.
     */
    public ResultHoteRoomHomeEntity1(){}

    /**
     * Fills only the ten display fields; code, hotelId, roomId, ratePlanId, minNum, roomState,
     * isBreakFast, isSale, marketPriceStr, sharePriceStr and sharePriceType stay null.
     */
    public ResultHoteRoomHomeEntity1(String name, List<String> picUrls, List<RoomFacilityEntity> facilitys,
                               String maxPerson, List<RoomBedTypes> bedTypes, String hasNet,
                               String roomFloor, String refundRules, String useRules, String price) {
        this.name = name;
        this.picUrls = picUrls;
        this.facilitys = facilitys;
        this.maxPerson = maxPerson;
        this.bedTypes = bedTypes;
        this.hasNet = hasNet;
        this.roomFloor = roomFloor;
        this.refundRules = refundRules;
        this.useRules = useRules;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public List<RoomFacilityEntity> getFacilitys() {
        return facilitys;
    }

    public void setFacilitys(List<RoomFacilityEntity> facilitys) {
        this.facilitys = facilitys;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public void setMaxPerson(String maxPerson) {
        this.maxPerson = maxPerson;
    }

    public List<RoomBedTypes> getBedTypes() {
        return bedTypes;
    }

    public void setBedTypes(List<RoomBedTypes> bedTypes) {
        this.bedTypes = bedTypes;
    }

    public String getHasNet() {
        return hasNet;
    }

    public void setHasNet(String hasNet) {
        this.hasNet = hasNet;
    }

    public String getRoomFloor() {
        return roomFloor;
    }

    public void setRoomFloor(String roomFloor) {
        this.roomFloor = roomFloor;
    }

    public String getRefundRules() {
        return refundRules;
    }

    public void setRefundRules(String refundRules) {
        this.refundRules = refundRules;
    }

    public String getUseRules() {
        return useRules;
    }

    public void setUseRules(String useRules) {
        this.useRules = useRules;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Prints only the ten fields the shorter constructor fills, so identifiers, sale flags and
     * price strings never appear here; an object with only roomId set prints every listed field as
     * null.
     */
    @Override
    public String toString() {
        return "ResultHoteRoomHomeEntity1{" +
                "name='" + name + '\'' +
                ", picUrls=" + picUrls +
                ", facilitys=" + facilitys +
                ", maxPerson='" + maxPerson + '\'' +
                ", bedTypes=" + bedTypes +
                ", hasNet='" + hasNet + '\'' +
                ", roomFloor='" + roomFloor + '\'' +
                ", refundRules='" + refundRules + '\'' +
                ", useRules='" + useRules + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
