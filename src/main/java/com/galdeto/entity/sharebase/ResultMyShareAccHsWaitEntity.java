/*
 * Serializable response exposing a single ResultMyShareAccHsWaitEntity1. Its code and message are
 * stored but not readable through this class.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultMyShareAccHsWaitEntity implements Serializable {
    private String code;
    private String message;
    private ResultMyShareAccHsWaitEntity1 data;

    public ResultMyShareAccHsWaitEntity1 getData() {
        return data;
    }
}
