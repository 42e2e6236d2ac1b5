/*
 * Wraps a list of ResultAliPay entries under data; null when absent.
 */
package com.galdeto.entity.djb;

import java.util.List;

public class ResultAliPayListEntity {
    private List<ResultAliPay> data;

    public List<ResultAliPay> getData() {
        return data;
    }
}
