/*
 * Read-only ticket order progress: order status, payment date and refund price. All are strings
 * and none is parsed here, so the date and the amount are passed on as text.
 */
package com.galdeto.entity.ticket;

import java.io.Serializable;

public class ResultProgressTicketEntity1 implements Serializable {
    private String orderStatus;
    private String payDate;
    private String refundprice;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getRefundprice() {
        return refundprice;
    }
}
