/*
 * Wraps a single ResultProductBuyEntity1 under `data`, which is null when absent.
 */
package com.galdeto.entity.product;

public class ResultProductBuyEntity {
    private ResultProductBuyEntity1 data;

    public ResultProductBuyEntity1 getData() {
        return data;
    }
}
