/*
 * Per-night rate record with a date, a breakfast count and a member value, all strings, so the
 * count must be parsed before any arithmetic.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class HotelNightlyRates implements Serializable {
    private String date;
    private String breakfastCount;
    private String member;

    public String getDate() {
        return date;
    }

    public String getBreakfastCount() {
        return breakfastCount;
    }

    public String getMember() {
        return member;
    }
}
