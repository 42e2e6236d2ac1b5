/*
 * Holds the detail view of one route product: naming and codes, display prices as text, images,
 * sales and guest text, a month-by-month price calendar, an insurance list and activity/share
 * data. The calendar nests three levels deep: each RouteMouthvos in mouthVos holds RouteDailyPrice
 * entries, and each of those can hold RouteScheduleVosBean entries. The fifteen-argument
 * constructor fills most fields at once. travelType, travelTypeCode, oldSalePriceStr and
 * productCode are set only through their setters.
 */
package com.galdeto.entity.route;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

import java.io.Serializable;
import java.util.List;

//产品信息
public class ResultRouteDetailEntity1 implements Serializable {
    private String routeCode;
    private String routeName;
    private String routeType;//产品类型
    private String routeTypeUrl; //产品类型url
    /**
     * The list is stored by reference in both the constructor and setRouteImg, so later changes
     * made through the caller's reference show up here.
     */
    private List<String> routeImg;//产品图片列表
    private String minPrice;//原价
    private String minPriceStr;//销售价
    private String startCity;//出发城市
    private String buyuserCount;//已经销售的数量
    private String theguestLimit;//旅客类型
    private List<RouteMouthvos> mouthVos;//日历选择价格
    /**
     * Elements are RouteInsurance, a different type from RouteInsInfosBean, which this class does
     * not use.
     */
    private List<RouteInsurance> insuranceinfos;//保险列表
    private String travelType;
    private String travelTypeCode;
    private String oldSalePriceStr;
    private String infoShow;
    private String productCode;
    /**
     * Serializing this object also serializes shareVo, so when it is non-null ActivityShareVo must
     * be serializable at runtime, or writing fails with NotSerializableException.
     */
    private ActivityShareVo shareVo;//活动和分享
    private String lyqProductCode;

    public String getOldSalePriceStr() {
        return oldSalePriceStr;
    }

    public void setOldSalePriceStr(String oldSalePriceStr) {
        this.oldSalePriceStr = oldSalePriceStr;
    }

    public String getTravelTypeCode() {
        return travelTypeCode;
    }

    public void setTravelTypeCode(String travelTypeCode) {
        this.travelTypeCode = travelTypeCode;
    }

    public String getTravelType() {
        return travelType;
    }

    public void setTravelType(String travelType) {
        this.travelType = travelType;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getInfoShow() {
        return infoShow;
    }

    public void setInfoShow(String infoShow) {
        this.infoShow = infoShow;
    }

    public String getLyqProductCode() {
        return lyqProductCode;
    }

    public void setLyqProductCode(String lyqProductCode) {
        this.lyqProductCode = lyqProductCode;
    }

    /**
     * The argument order differs from the field order: infoShow comes right after theguestLimit,
     * and shareVo sits between mouthVos and insuranceinfos. Most parameters are Strings, so a
     * misplaced argument compiles without error. travelType, travelTypeCode, oldSalePriceStr and
     * productCode are not parameters and stay null until they are set.
     */
    public ResultRouteDetailEntity1(String routeCode, String routeName, String routeType, String routeTypeUrl, List<String> routeImg, String minPrice, String minPriceStr, String startCity, String buyuserCount, String theguestLimit, String infoShow, List<RouteMouthvos> mouthVos, ActivityShareVo shareVo, List<RouteInsurance> insuranceinfos, String lyqProductCode) {
        this.routeCode = routeCode;
        this.routeName = routeName;
        this.routeType = routeType;
        this.routeTypeUrl = routeTypeUrl;
        this.routeImg = routeImg;
        this.minPrice = minPrice;
        this.minPriceStr = minPriceStr;
        this.startCity = startCity;
        this.buyuserCount = buyuserCount;
        this.theguestLimit = theguestLimit;
        this.infoShow = infoShow;
        this.mouthVos = mouthVos;
        this.shareVo = shareVo;
        this.insuranceinfos = insuranceinfos;
        this.lyqProductCode = lyqProductCode;
    }

    public ActivityShareVo getShareVo() {
        return shareVo;
    }

    public void setShareVo(ActivityShareVo shareVo) {
        this.shareVo = shareVo;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getRouteTypeUrl() {
        return routeTypeUrl;
    }

    public void setRouteTypeUrl(String routeTypeUrl) {
        this.routeTypeUrl = routeTypeUrl;
    }

    public List<String> getRouteImg() {
        return routeImg;
    }

    public void setRouteImg(List<String> routeImg) {
        this.routeImg = routeImg;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMinPriceStr() {
        return minPriceStr;
    }

    public void setMinPriceStr(String minPriceStr) {
        this.minPriceStr = minPriceStr;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getBuyuserCount() {
        return buyuserCount;
    }

    public void setBuyuserCount(String buyuserCount) {
        this.buyuserCount = buyuserCount;
    }

    public String getTheguestLimit() {
        return theguestLimit;
    }

    public void setTheguestLimit(String theguestLimit) {
        this.theguestLimit = theguestLimit;
    }

    public List<RouteMouthvos> getMouthVos() {
        return mouthVos;
    }

    public void setMouthVos(List<RouteMouthvos> mouthVos) {
        this.mouthVos = mouthVos;
    }

    public List<RouteInsurance> getInsuranceinfos() {
        return insuranceinfos;
    }

    public void setInsuranceinfos(List<RouteInsurance> insuranceinfos) {
        this.insuranceinfos = insuranceinfos;
    }

    /**
     * Leaves every field null, including the lists, so readers of routeImg, mouthVos or
     * insuranceinfos must allow for null.
     */
    public ResultRouteDetailEntity1() {
    }

    @Override
    public String toString() {
        // Prints only the first twelve declared fields. infoShow, travelType, travelTypeCode,
        // oldSalePriceStr, productCode, shareVo and lyqProductCode are left out. The list fields
        // print through List.toString, which calls each element's toString, so the calendar
        // appears down to the schedule level.
        return "ResultRouteDetailEntity1{" +
                "routeCode='" + routeCode + '\'' +
                ", routeName='" + routeName + '\'' +
                ", routeType='" + routeType + '\'' +
                ", routeTypeUrl='" + routeTypeUrl + '\'' +
                ", routeImg=" + routeImg +
                ", minPrice='" + minPrice + '\'' +
                ", minPriceStr='" + minPriceStr + '\'' +
                ", startCity='" + startCity + '\'' +
                ", buyuserCount='" + buyuserCount + '\'' +
                ", theguestLimit='" + theguestLimit + '\'' +
                ", mouthVos=" + mouthVos +
                ", insuranceinfos=" + insuranceinfos +
                '}';
    }
}
