/*
 * Response envelope around one ResultStoreDetails1 product detail record.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultStoreDetails implements Serializable {
    private String code;
    private String message;
    private ResultStoreDetails1 data;

    public ResultStoreDetails1 getData() {
        return data;
    }
}
