/*
 * Response envelope whose ResultHotelHomeShareEntity1 payload is returned by getData.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelHomeShareEntity implements Serializable {
    private String code;
    private String message;
    private ResultHotelHomeShareEntity1 data;

    public ResultHotelHomeShareEntity1 getData() {
        return data;
    }
}
