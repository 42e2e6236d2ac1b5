/*
 * Envelope whose data is a plain string rather than an object. Only data is exposed.
 */
package com.galdeto.entity.order.invoic;

import java.io.Serializable;

public class ResultOrderInvoicePrice implements Serializable {
    private String code;
    private String message;
    private String data;

    public String getData() {
        return data;
    }
}
