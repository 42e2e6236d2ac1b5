/*
 * Response wrapper for a ResultThirdAccEntity1 payload; serializing it serializes data too, so
 * that type must be serializable.
 */
package com.galdeto.entity.bank;

import java.io.Serializable;

public class ResultThirdAccEntity implements Serializable {
    private String code;
    private String message;
    private ResultThirdAccEntity1 data;

    public ResultThirdAccEntity1 getData() {
        return data;
    }
}
