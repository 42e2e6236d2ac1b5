/*
 * One destination with its name, its code and the RouteAreaVosBean areas under it.
 * getRouteAreaVos() returns the stored list, which is null if absent.
 */
package com.galdeto.entity.route;

import java.util.List;

public class ResultRouteDestinationDetailEntity1 {
    private String destination;
    private String destinationCode;
    private List<RouteAreaVosBean> routeAreaVos;

    public String getDestination() {
        return destination;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public List<RouteAreaVosBean> getRouteAreaVos() {
        return routeAreaVos;
    }
}
