/*
 * Serializable response that reuses ResultShareBaseDetailEntity1 as its single data object; its
 * code and message are not exposed.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseCheckEntity implements Serializable {
    private String code;
    private String message;
    private ResultShareBaseDetailEntity1 data;

    public ResultShareBaseDetailEntity1 getData() {
        return data;
    }
}
