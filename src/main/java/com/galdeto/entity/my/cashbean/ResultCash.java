/*
 * Response envelope carrying a list of ResultCashBean records, returned without copying.
 */
package com.galdeto.entity.my.cashbean;

import java.io.Serializable;
import java.util.List;

public class ResultCash implements Serializable {
    private String code;
    private String message;
    private List<ResultCashBean> data;

    public List<ResultCashBean> getData() {
        return data;
    }
}
