/*
 * Response wrapper exposing its ResultCityArea1 payload via getData.
 */
package com.galdeto.entity.city;

import java.io.Serializable;

public class ResultCityArea implements Serializable {
    private String code;
    private String message;
    private ResultCityArea1 data;

    public ResultCityArea1 getData() {
        return data;
    }
}
