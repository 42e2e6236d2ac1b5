/*
 * Wraps one BillResult1 payload under data, read through getData.
 */
package com.galdeto.entity.bill;

public class BillResult {
    private BillResult1 data;

    public BillResult1 getData() {
        return data;
    }
}
