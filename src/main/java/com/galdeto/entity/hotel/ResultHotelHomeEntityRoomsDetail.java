/*
 * Detail of one room, keyed by roomId, with every attribute, from floor and capacity to area,
 * breakfast and minPrice, kept as a string. Nothing is parsed or checked here, so sorting by price
 * or filtering by capacity must convert the text first.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelHomeEntityRoomsDetail implements Serializable {
    private String roomId;
    private String name;
    private String floor;
    private String capcity;
    private String broadNet;
    private String bedType;
    private String imageUrl;
    private String description;
    private String area;
    private String breakfast;
    /**
     * minPrice is text; compare it numerically only after parsing.
     */
    private String minPrice;

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getFloor() {
        return floor;
    }

    public String getCapcity() {
        return capcity;
    }

    public String getBroadNet() {
        return broadNet;
    }

    public String getBedType() {
        return bedType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getArea() {
        return area;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public String getMinPrice() {
        return minPrice;
    }
}
