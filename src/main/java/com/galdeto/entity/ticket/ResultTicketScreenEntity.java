/*
 * Wrapper whose only content is the ResultTicketScreenEntity1 payload.
 */
package com.galdeto.entity.ticket;

public class ResultTicketScreenEntity {
    private ResultTicketScreenEntity1 data;

    public ResultTicketScreenEntity1 getData() {
        return data;
    }
}
