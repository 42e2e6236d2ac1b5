/*
 * Wraps one ResultRouteListEntity0 page with the isNotFind text beside it, so both travel together
 * in one object.
 */
package com.galdeto.entity.route;

import java.io.Serializable;

//旅游跟团列表
public class ResultRouteListEntityNew1 implements Serializable {
    private ResultRouteListEntity0 routeData;
    /**
     * Kept as a String rather than a boolean; it holds whatever the caller sets.
     */
    private String isNotFind;

    public ResultRouteListEntityNew1() {
    }

    public ResultRouteListEntityNew1(ResultRouteListEntity0 routeData, String isNotFind) {
        this.routeData = routeData;
        this.isNotFind = isNotFind;
    }

    public ResultRouteListEntity0 getRouteData() {
        return routeData;
    }

    public void setRouteData(ResultRouteListEntity0 routeData) {
        this.routeData = routeData;
    }

    public String getIsNotFind() {
        return isNotFind;
    }

    public void setIsNotFind(String isNotFind) {
        this.isNotFind = isNotFind;
    }
}
