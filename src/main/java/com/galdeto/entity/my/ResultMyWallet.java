/*
 * Response envelope exposing only its ResultMyWallet1 payload.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class ResultMyWallet implements Serializable {
    private String code;
    private String message;
    private ResultMyWallet1 data;

    public ResultMyWallet1 getData() {
        return data;
    }
}
