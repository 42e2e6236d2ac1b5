/*
 * Serializable list item with hotel id, distance, image, star, name, business, code, gradeType,
 * sharePriceType and beginLimitDay. Prices come in two forms: raw marketPrice and price, and the
 * text values marketPriceStr and sharePriceStr. All of these are strings read through getters.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseListEntity2 implements Serializable {
    private String hotelId;
    private String distance;
    private String imgUrl;
    /**
     * Nothing here derives the text prices from the raw ones or the other way round. The source
     * must fill both forms, and the caller picks which one to show.
     */
    private String marketPrice;
    private String star;
    private String name;
    private String business;
    private String price;
    private String code;
    private String gradeType;
    private String sharePriceType;
    private String marketPriceStr;
    private String sharePriceStr;
    private String beginLimitDay;
    private String type;

    public String getHotelId() {
        return hotelId;
    }

    public String getDistance() {
        return distance;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getStar() {
        return star;
    }

    public String getName() {
        return name;
    }

    public String getBusiness() {
        return business;
    }

    public String getPrice() {
        return price;
    }

    public String getCode() {
        return code;
    }

    public String getGradeType() {
        return gradeType;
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

    public String getBeginLimitDay() {
        return beginLimitDay;
    }

    public void setType(String type) {
        this.type = type;
    }
}
