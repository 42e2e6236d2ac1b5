/*
 * One hotel row in a list: id, image, star, distance, business area and price, all strings behind
 * getters only.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelListEntity1 implements Serializable {
    private String hotelId;
    private String distance;
    private String imgUrl;
    private String star;
    private String name;
    /**
     * score is public and has no getter, so code reads it as a field and can also overwrite it.
     */
    public String score;
    private String business;
    private String price;

    public String getHotelId() {
        return hotelId;
    }

    public String getDistance() {
        return distance;
    }

    public String getImgUrl() {
        return imgUrl;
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
}
