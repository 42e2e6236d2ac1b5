/*
 * An area that repeats its destination's name and code beside its own area code, name, type, image
 * and hot flag. Only the two destination fields have setters, so they alone can be rewritten on an
 * area after it exists, for example to copy a parent destination's name and code onto it.
 */
package com.galdeto.entity.route;

public class RouteAreaVosBean {
    private String destination;
    private String destinationCode;
    private String areaCode;
    private String areaName;
    private String areaType;
    private String areaImg;
    private String hotFlag;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getAreaImg() {
        return areaImg;
    }

    public String getHotFlag() {
        return hotFlag;
    }
}
