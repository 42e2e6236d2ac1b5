/*
 * Response envelope holding a ResultSpecialRearchType1 payload; code and message are not exposed.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultSpecialRearchType implements Serializable {
    private String code;
    private String message;
    private ResultSpecialRearchType1 data;

    public ResultSpecialRearchType1 getData() {
        return data;
    }
}
