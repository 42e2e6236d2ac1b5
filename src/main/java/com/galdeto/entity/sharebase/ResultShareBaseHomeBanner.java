/*
 * Serializable response carrying one ResultShareBaseHomeBanner1; its code and message have no
 * getters.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseHomeBanner implements Serializable {
    private String code;
    private String message;
    private ResultShareBaseHomeBanner1 data;

    public ResultShareBaseHomeBanner1 getData() {
        return data;
    }
}
