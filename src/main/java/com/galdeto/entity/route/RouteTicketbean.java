/*
 * Serializable ticket line with a name and a count. The count is kept as a string, so callers must
 * parse it.
 */
package com.galdeto.entity.route;

import java.io.Serializable;

public class RouteTicketbean implements Serializable {
    private String ticketName;
    private String ticketNum;

    public String getTicketName() {
        return ticketName;
    }

    public String getTicketNum() {
        return ticketNum;
    }
}
