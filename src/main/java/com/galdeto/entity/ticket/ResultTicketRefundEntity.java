/*
 * Wrapper whose only content is the ResultTicketRefundEntity1 payload.
 */
package com.galdeto.entity.ticket;

public class ResultTicketRefundEntity {
    private ResultTicketRefundEntity1 data;

    public ResultTicketRefundEntity1 getData() {
        return data;
    }
}
