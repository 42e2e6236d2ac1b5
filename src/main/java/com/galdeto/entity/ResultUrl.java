/*
 * Every field is a String read through a getter, with no setters, so a value the object was not
 * built with reads as null and callers must check before use. Ids such as hotelId or roomId are
 * not parsed here, and flags such as needLogin and nativeHeader stay raw text whose meaning is
 * decided by whoever reads them. The class holds values only and makes no choice between page and
 * url.
 */
package com.galdeto.entity;

import java.io.Serializable;

/**
 * Where a banner, popup or web page link leads: page names the screen, the other fields its extras.
 */
public class ResultUrl implements Serializable {
    /**
     * A raw address that may be present alongside page; this class does not decide which of the
     * two takes effect.
     */
    private String url;
    private String page;
    private String code;
    private String baseId;
    private String projectId;
    private String projectName;
    private String id;
    /**
     * Kept as text rather than a boolean, so tests must be string comparisons such as
     * "T".equals(value), which also give false on null.
     */
    private String needLogin;
    private String nativeHeader;
    private String name;
    private String seasonCode;
    private String cardId;
    private String sceneryId;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaType;
    private String routeCode;
    private String routeName;
    private String baseCode;
    private String hotelId;
    private String provinceCode;
    private String actCode;
    /**
     * Held as a String; callers that need a number must parse it and handle null.
     */
    private String luckDrawNum;
    private String roomId;
    private String hotelName;
    /**
     * hotelId, roomId and ratePlanId are independent fields; nothing here checks that they belong
     * to the same hotel.
     */
    private String ratePlanId;
    private String desc;
    private String icon;

    public String getUrl() {
        return url;
    }

    public String getPage() {
        return page;
    }

    public String getCode() {
        return code;
    }

    public String getBaseId() {
        return baseId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getId() {
        return id;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public String getNativeHeader() {
        return nativeHeader;
    }

    public String getName() {
        return name;
    }

    public String getSeasonCode() {
        return seasonCode;
    }

    public String getCardId() {
        return cardId;
    }

    public String getSceneryId() {
        return sceneryId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getActCode() {
        return actCode;
    }

    public String getLuckDrawNum() {
        return luckDrawNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }
}
