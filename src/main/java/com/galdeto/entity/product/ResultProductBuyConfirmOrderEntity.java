/*
 * Wraps a single ResultProductBuyConfirmOrderEntity1 under `data`, which is null when absent.
 */
package com.galdeto.entity.product;

public class ResultProductBuyConfirmOrderEntity {
    private ResultProductBuyConfirmOrderEntity1 data;

    public ResultProductBuyConfirmOrderEntity1 getData() {
        return data;
    }
}
