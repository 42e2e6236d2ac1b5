/*
 * One bookable room option, identified by roomId together with ratePlanId, with its picture, name,
 * bed type, size, description and several price strings. Every value is a string exposed
 * read-only, and nothing is parsed or validated here.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelSizeTypeListEntity1 implements Serializable {
    private String roomId;
    private String ratePlanId;
    private String picUrl;
    private String name;
    private String bedType;
    /**
     * isBreakFast, isSale and roomState are strings rather than booleans, so tests on them must
     * compare text.
     */
    private String isBreakFast;
    private String roomSize;
    private String roomState;
    private String desc;
    /**
     * price and marketPrice sit beside marketPriceStr and sharePriceStr, with sharePriceType as a
     * separate string; this class does no conversion between them, so each must be read as
     * delivered.
     */
    private String price;
    private String marketPrice;
    private String isSale;
    private String code;
    private String sharePriceType;
    private String marketPriceStr;
    private String sharePriceStr;

    public String getRoomId() {
        return roomId;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getBedType() {
        return bedType;
    }

    public String getIsBreakFast() {
        return isBreakFast;
    }

    public String getRoomSize() {
        return roomSize;
    }

    public String getRoomState() {
        return roomState;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getIsSale() {
        return isSale;
    }

    public String getCode() {
        return code;
    }

    public String getSharePriceType() {
        return sharePriceType;
    }

    public String getMarketPriceStr() {
        return marketPriceStr;
    }

    public String getSharePriceStr() {
        return sharePriceStr;
    }
}
