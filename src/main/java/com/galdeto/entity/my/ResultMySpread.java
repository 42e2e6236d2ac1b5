/*
 * Response envelope exposing only its ResultMySpread1 payload.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class ResultMySpread implements Serializable {
    private String code;
    private String message;
    private ResultMySpread1 data;

    public ResultMySpread1 getData() {
        return data;
    }
}
