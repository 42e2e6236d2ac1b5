/*
 * Area entry with name, code and hotelCount; the count stays a String, so parse it before
 * comparing or summing values.
 */
package com.galdeto.entity.city;

import java.io.Serializable;

public class BusinessEntity implements Serializable {
    private String areaName;
    private String areaCode;
    private String hotelCount;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getHotelCount() {
        return hotelCount;
    }
}
