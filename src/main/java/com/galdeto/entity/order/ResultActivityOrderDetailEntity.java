/*
 * Envelope whose data is one ResultActivityOrderDetailEntity1. code and message have no getter.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultActivityOrderDetailEntity implements Serializable {
    private String code;
    private String message;
    private ResultActivityOrderDetailEntity1 data;

    public ResultActivityOrderDetailEntity1 getData() {
        return data;
    }
}
