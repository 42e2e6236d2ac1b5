/*
 * Response envelope exposing its ResultHotelHomeEntity1 payload and nothing else.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelHomeEntity implements Serializable {
    private String code;
    private String message;
    private ResultHotelHomeEntity1 data;

    public ResultHotelHomeEntity1 getData() {
        return data;
    }
}
