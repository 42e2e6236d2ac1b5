/*
 * Wraps a single ResultActivityToCheckEntity1 under `data`, which is null when absent.
 */
package com.galdeto.entity.product;

public class ResultActivityToCheckEntity {
    private ResultActivityToCheckEntity1 data;

    public ResultActivityToCheckEntity1 getData() {
        return data;
    }
}
