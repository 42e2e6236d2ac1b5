/*
 * Response envelope exposing one ResultHotelHomeYlCodeEntity1 payload, read-only.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelHomeYlCodeEntity implements Serializable {
    private String code;
    private String message;
    private ResultHotelHomeYlCodeEntity1 data;

    public ResultHotelHomeYlCodeEntity1 getData() {
        return data;
    }
}
