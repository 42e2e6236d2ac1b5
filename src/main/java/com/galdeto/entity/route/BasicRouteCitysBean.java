/*
 * Serializable area entry with code, name, type and image. Only code and name have setters, so
 * they are the only two values that can be changed once the object exists.
 */
package com.galdeto.entity.route;

import java.io.Serializable;

public class BasicRouteCitysBean implements Serializable {
    private String areaCode;
    private String areaName;
    private String areaType;
    private String areaImg;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getAreaImg() {
        return areaImg;
    }
}
