/*
 * A destination reduced to its name and code, without the area list that
 * ResultRouteDestinationDetailEntity1 adds.
 */
package com.galdeto.entity.route;

public class ResultRouteDestinationEntity1 {
    private String destination;
    private String destinationCode;

    public String getDestination() {
        return destination;
    }

    public String getDestinationCode() {
        return destinationCode;
    }
}
