/*
 * Serializable response carrying one ResultShareBaseEntity1. Only that data object is exposed, not
 * code or message.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseEntity implements Serializable {
    private String code;
    private String message;
    private ResultShareBaseEntity1 data;

    public ResultShareBaseEntity1 getData() {
        return data;
    }
}
