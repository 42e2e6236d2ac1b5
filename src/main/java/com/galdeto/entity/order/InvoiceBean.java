/*
 * Read-only invoice state: a status string and an invoice id, both with getters only.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class InvoiceBean implements Serializable {
    private String invoiceStatus;
    private String invoiceId;

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceId() {
        return invoiceId;
    }
}
