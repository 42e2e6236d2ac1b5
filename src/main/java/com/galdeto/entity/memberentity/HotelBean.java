/*
 * A hotel summary with the same fields as ResultHotelListEntity1, including the public score field
 * without a getter; every value is a string, so distance and price need parsing before sorting or
 * comparison.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;

public class HotelBean implements Serializable {
    private String hotelId;
    private String name;
    private String imgUrl;
    private String star;
    private String business;
    private String distance;
    private String price;
    public String score;

    public String getHotelId() {
        return hotelId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getStar() {
        return star;
    }

    public String getBusiness() {
        return business;
    }

    public String getDistance() {
        return distance;
    }

    public String getPrice() {
        return price;
    }
}
