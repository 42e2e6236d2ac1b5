/*
 * Pairs a route type code with its description text. It is filled by the two-argument constructor
 * or by setters after the empty one.
 */
package com.galdeto.entity.route;

//跟团游 自由行等
public class RouteProductTypeBean {
    /**
     * Unlike the neighbouring route classes, this one does not implement Serializable, so a
     * non-null instance inside a Java-serialized object makes writing fail.
     */
    private String routeTypeCode;
    private String routeTypeDesc;

    public RouteProductTypeBean() {
    }

    public RouteProductTypeBean(String routeTypeCode, String routeTypeDesc) {
        this.routeTypeCode = routeTypeCode;
        this.routeTypeDesc = routeTypeDesc;
    }

    public String getRouteTypeCode() {
        return routeTypeCode;
    }

    public void setRouteTypeCode(String routeTypeCode) {
        this.routeTypeCode = routeTypeCode;
    }

    public String getRouteTypeDesc() {
        return routeTypeDesc;
    }

    public void setRouteTypeDesc(String routeTypeDesc) {
        this.routeTypeDesc = routeTypeDesc;
    }

    @Override
    public String toString() {
        return "RouteProductTypeBean{" +
                "routeTypeCode='" + routeTypeCode + '\'' +
                ", routeTypeDesc='" + routeTypeDesc + '\'' +
                '}';
    }
}
