/*
 * Envelope whose data is one ResultRefundEntity1, read through getData().
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultRefundEntity implements Serializable {
    private String code;
    private String message;
    private ResultRefundEntity1 data;

    public ResultRefundEntity1 getData() {
        return data;
    }
}
