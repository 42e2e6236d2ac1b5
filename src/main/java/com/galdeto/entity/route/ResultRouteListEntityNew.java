/*
 * Wrapper exposing one ResultRouteListEntityNew1 object as data.
 */
package com.galdeto.entity.route;

public class ResultRouteListEntityNew {
    private ResultRouteListEntityNew1 data;

    public ResultRouteListEntityNew1 getData() {
        return data;
    }
}
