/*
 * Carries a single orderNo string, read through getOrderNo and never changed.
 */
package com.galdeto.entity.djb;

public class DjbTradeInfo {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
