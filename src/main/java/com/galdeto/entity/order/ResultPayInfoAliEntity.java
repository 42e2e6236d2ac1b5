/*
 * Envelope whose data is one ResultPayInfoAliEntity1. code and message have no getter.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultPayInfoAliEntity implements Serializable {
    private String code;
    private String message;
    private ResultPayInfoAliEntity1 data;

    public ResultPayInfoAliEntity1 getData() {
        return data;
    }
}
