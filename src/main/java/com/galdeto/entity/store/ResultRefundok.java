/*
 * Response envelope whose ResultRefundok1 payload is the only part read through a getter.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultRefundok implements Serializable {
    private String code;
    private String message;
    private ResultRefundok1 data;

    public ResultRefundok1 getData() {
        return data;
    }
}
