/*
 * Wraps one ResultShareBaseHasBargainEntity1 payload, reachable through getData.
 */
package com.galdeto.entity.bargain;

public class ResultShareBaseHasBargainEntity {
    private ResultShareBaseHasBargainEntity1 data;

    public ResultShareBaseHasBargainEntity1 getData() {
        return data;
    }
}
