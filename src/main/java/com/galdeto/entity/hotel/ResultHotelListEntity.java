/*
 * Response envelope whose payload is a single ResultHotelListEntity0 object, not a list.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelListEntity implements Serializable {
    private String code;
    private String message;
    private ResultHotelListEntity0 data;

    public ResultHotelListEntity0 getData() {
        return data;
    }
}
