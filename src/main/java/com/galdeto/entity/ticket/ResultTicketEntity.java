/*
 * Serializable wrapper whose only content is a ResultTicketEntity1 payload.
 */
package com.galdeto.entity.ticket;

import java.io.Serializable;

public class ResultTicketEntity implements Serializable {
    private ResultTicketEntity1 data;

    public ResultTicketEntity1 getData() {
        return data;
    }
}
