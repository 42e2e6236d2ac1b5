/*
 * Wrapper whose only content is the RechargeEntity1 data payload.
 */
package com.galdeto.entity.sys;

public class RechargeEntity {
    private RechargeEntity1 data;

    public RechargeEntity1 getData() {
        return data;
    }
}
