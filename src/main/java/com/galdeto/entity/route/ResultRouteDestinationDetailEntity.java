/*
 * Response holding a list of destinations, each a ResultRouteDestinationDetailEntity1 with its own
 * areas.
 */
package com.galdeto.entity.route;

import java.util.List;

public class ResultRouteDestinationDetailEntity {
    private List<ResultRouteDestinationDetailEntity1> data;

    public List<ResultRouteDestinationDetailEntity1> getData() {
        return data;
    }
}
