/*
 * Response wrapper exposing its ResultToPayAllList1 payload through getData, the one getter it
 * offers.
 */
package com.galdeto.entity;

import java.io.Serializable;

public class ResultToPayAllList implements Serializable {
    private String code;
    private String message;
    private ResultToPayAllList1 data;

    public ResultToPayAllList1 getData() {
        return data;
    }
}
