/*
 * Response envelope exposing its ResultHotelSeasonEntity1 payload through a single getter.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelSeasonEntity implements Serializable {
    private String code;
    private String message;
    private ResultHotelSeasonEntity1 data;

    public ResultHotelSeasonEntity1 getData() {
        return data;
    }
}
