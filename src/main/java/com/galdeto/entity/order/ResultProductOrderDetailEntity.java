/*
 * Envelope whose data is one ResultProductOrderDetailEntity1. Only that payload is exposed.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultProductOrderDetailEntity implements Serializable {
    private String code;
    private String message;
    private ResultProductOrderDetailEntity1 data;

    public ResultProductOrderDetailEntity1 getData() {
        return data;
    }
}
