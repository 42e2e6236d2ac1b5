/*
 * Envelope whose data is one ResultOrderStatus1. code and message are not exposed.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultOrderStatus implements Serializable {
    private String code;
    private String message;
    private ResultOrderStatus1 data;

    public ResultOrderStatus1 getData() {
        return data;
    }
}
