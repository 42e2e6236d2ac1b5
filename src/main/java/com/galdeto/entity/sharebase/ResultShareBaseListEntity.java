/*
 * Serializable response whose data is one ResultShareBaseListEntity0; its code and message are not
 * exposed.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseListEntity implements Serializable {
    private String code;
    private String message;
    private ResultShareBaseListEntity0 data;

    public ResultShareBaseListEntity0 getData() {
        return data;
    }
}
