/*
 * Describes one route as fourteen String fields. The constructor fills twelve of them, while
 * saleFlag and lowPrice start null and are only set through their setters. Getters and setters
 * read and replace single fields without validation.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;

public class RouteBean implements Serializable {
    private String routeCode;
    private String routeName;
    private String routeDesc;
    private String routeType;
    private String routeImg;
    /**
     * Price is held as text, and the class does no arithmetic or parsing, so minPrice and
     * minPriceStr can disagree unless the caller keeps them in step.
     */
    private String minPrice;
    private String minPriceStr;
    private String startCity;
    private String routeTypeUrl;
    private String startCityCode;
    /**
     * A count held as a String, so summing or comparing counts needs parsing first; as text, "100"
     * sorts before "99".
     */
    private String buyuserCount;
    private String hotFlag;
    /**
     * Not a constructor parameter and not printed by toString, so a value set here does not appear
     * in the string form.
     */
    private String saleFlag;
    /**
     * Like saleFlag, left null by the constructor and absent from toString. It is separate from
     * minPrice and minPriceStr, and setting one does not update the others.
     */
    private String lowPrice;

    public String getSaleFlag() {
        return saleFlag;
    }

    public void setSaleFlag(String saleFlag) {
        this.saleFlag = saleFlag;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    /**
     * Twelve String parameters in a fixed order, so a swap between two of them compiles silently;
     * match the order of the field list. No no-arg constructor is declared.
     */
    public RouteBean(String routeCode, String routeName, String routeDesc, String routeType, String routeImg, String minPrice, String minPriceStr, String startCity, String routeTypeUrl, String startCityCode, String buyuserCount, String hotFlag) {
        this.routeCode = routeCode;
        this.routeName = routeName;
        this.routeDesc = routeDesc;
        this.routeType = routeType;
        this.routeImg = routeImg;
        this.minPrice = minPrice;
        this.minPriceStr = minPriceStr;
        this.startCity = startCity;
        this.routeTypeUrl = routeTypeUrl;
        this.startCityCode = startCityCode;
        this.buyuserCount = buyuserCount;
        this.hotFlag = hotFlag;
    }

    @Override
    public String toString() {
        // Prints the twelve constructor fields in quotes, with a null field appearing as 'null'.
        // saleFlag and lowPrice are left out even when set.
        return "RouteBean{" +
                "routeCode='" + routeCode + '\'' +
                ", routeName='" + routeName + '\'' +
                ", routeDesc='" + routeDesc + '\'' +
                ", routeType='" + routeType + '\'' +
                ", routeImg='" + routeImg + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", minPriceStr='" + minPriceStr + '\'' +
                ", startCity='" + startCity + '\'' +
                ", routeTypeUrl='" + routeTypeUrl + '\'' +
                ", startCityCode='" + startCityCode + '\'' +
                ", buyuserCount='" + buyuserCount + '\'' +
                ", hotFlag='" + hotFlag + '\'' +
                '}';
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

    public String getRouteDesc() {
        return routeDesc;
    }

    public void setRouteDesc(String routeDesc) {
        this.routeDesc = routeDesc;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getRouteImg() {
        return routeImg;
    }

    public void setRouteImg(String routeImg) {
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

    public String getRouteTypeUrl() {
        return routeTypeUrl;
    }

    public void setRouteTypeUrl(String routeTypeUrl) {
        this.routeTypeUrl = routeTypeUrl;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getBuyuserCount() {
        return buyuserCount;
    }

    public void setBuyuserCount(String buyuserCount) {
        this.buyuserCount = buyuserCount;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    /**
     * Stored as given; no check restricts the flag to particular values.
     */
    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }
}
