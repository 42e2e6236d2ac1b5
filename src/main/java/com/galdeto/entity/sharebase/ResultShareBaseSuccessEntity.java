/*
 * Serializable response carrying one ResultShareBaseSuccessEntity1; its code and message are held
 * without getters.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseSuccessEntity implements Serializable {
    private String code;
    private String message;
    private ResultShareBaseSuccessEntity1 data;

    public ResultShareBaseSuccessEntity1 getData() {
        return data;
    }
}
