/*
 * Holds one insurance line as three text values (name, number and price), filled by the
 * three-argument constructor or by setters after the empty one.
 */
package com.galdeto.entity.route;

import java.io.Serializable;

//保险列表
public class RouteInsInfosBean implements Serializable {
    private String insName;
    private String insNum;
    /**
     * Price stays a String; no numeric form is kept or checked.
     */
    private String insPrice;

    public RouteInsInfosBean() {
    }

    public RouteInsInfosBean(String insName, String insNum, String insPrice) {
        this.insName = insName;
        this.insNum = insNum;
        this.insPrice = insPrice;
    }

    public String getInsName() {
        return insName;
    }

    public void setInsName(String insName) {
        this.insName = insName;
    }

    public String getInsNum() {
        return insNum;
    }

    public void setInsNum(String insNum) {
        this.insNum = insNum;
    }

    public String getInsPrice() {
        return insPrice;
    }

    public void setInsPrice(String insPrice) {
        this.insPrice = insPrice;
    }
}
