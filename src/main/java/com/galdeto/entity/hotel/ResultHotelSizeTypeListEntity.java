/*
 * Response envelope whose payload is a ResultHotelSizeTypeListEntity0 object rather than a list.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

public class ResultHotelSizeTypeListEntity implements Serializable {
    private String code;
    private String message;
    private ResultHotelSizeTypeListEntity0 data;

    public ResultHotelSizeTypeListEntity0 getData() {
        return data;
    }
}
