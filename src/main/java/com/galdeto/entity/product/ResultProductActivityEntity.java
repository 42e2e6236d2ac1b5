/*
 * Wraps a single ResultProductActivityEntity1 under `data`, which is null when absent.
 */
package com.galdeto.entity.product;

public class ResultProductActivityEntity {
    private ResultProductActivityEntity1 data;

    public ResultProductActivityEntity1 getData() {
        return data;
    }
}
