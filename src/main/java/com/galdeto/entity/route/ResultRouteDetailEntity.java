/*
 * Serializable wrapper whose data is a single ResultRouteDetailEntity1 object.
 */
package com.galdeto.entity.route;

import java.io.Serializable;

public class ResultRouteDetailEntity implements Serializable {
    private ResultRouteDetailEntity1 data;

    public ResultRouteDetailEntity1 getData() {
        return data;
    }
}
