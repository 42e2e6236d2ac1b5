/*
 * Response envelope exposing one ResultMyUserCardItemDetailEntity1 payload through getData,
 * without setters.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class ResultMyUserCardItemDetailEntity implements Serializable {
    private String code;
    private String message;
    private ResultMyUserCardItemDetailEntity1 data;

    public ResultMyUserCardItemDetailEntity1 getData() {
        return data;
    }
}
