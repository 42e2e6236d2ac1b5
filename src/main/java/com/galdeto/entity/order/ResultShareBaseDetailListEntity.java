/*
 * Envelope whose data is one ResultShareBaseDetailListEntity1. code and message are not exposed.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultShareBaseDetailListEntity implements Serializable {
    private String code;
    private String message;
    private ResultShareBaseDetailListEntity1 data;

    public ResultShareBaseDetailListEntity1 getData() {
        return data;
    }
}
