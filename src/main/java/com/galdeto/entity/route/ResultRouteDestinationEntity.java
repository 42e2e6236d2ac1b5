/*
 * Response whose data is a plain list of destinations, each with only a name and a code.
 */
package com.galdeto.entity.route;

import java.util.List;

public class ResultRouteDestinationEntity {
    private List<ResultRouteDestinationEntity1> data;

    public List<ResultRouteDestinationEntity1> getData() {
        return data;
    }
}
