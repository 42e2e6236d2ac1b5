/*
 * Holds one travel type's name and code with a list of BasicRouteCitysBean entries; instances are
 * nested inside TravelTypeList.data.
 */
package com.galdeto.entity.route;

import java.io.Serializable;
import java.util.List;

//旅游信息
public class TravelTypeListBean implements Serializable {
    private String travelTypeName;
    private String travelTypeCode;
    /**
     * The field is named routeAreaVos, but its accessors are getBasicRouteCitys and
     * setBasicRouteCitys. Bean tools that work from getters and setters therefore see a property
     * called basicRouteCitys, and renaming either side changes that exposed name.
     */
    private List<BasicRouteCitysBean> routeAreaVos;

    public TravelTypeListBean() {
    }

    public TravelTypeListBean(String travelTypeName, String travelTypeCode, List<BasicRouteCitysBean> routeAreaVos) {
        this.travelTypeName = travelTypeName;
        this.travelTypeCode = travelTypeCode;
        this.routeAreaVos = routeAreaVos;
    }

    public String getTravelTypeName() {
        return travelTypeName;
    }

    public void setTravelTypeName(String travelTypeName) {
        this.travelTypeName = travelTypeName;
    }

    public String getTravelTypeCode() {
        return travelTypeCode;
    }

    public void setTravelTypeCode(String travelTypeCode) {
        this.travelTypeCode = travelTypeCode;
    }

    public List<BasicRouteCitysBean> getBasicRouteCitys() {
        return routeAreaVos;
    }

    public void setBasicRouteCitys(List<BasicRouteCitysBean> routeAreaVos) {
        this.routeAreaVos = routeAreaVos;
    }

    @Override
    public String toString() {
        // Labels the list basicRouteCitys to match the accessor name rather than the field name.
        return "TravelTypeListBean{" +
                "travelTypeName='" + travelTypeName + '\'' +
                ", travelTypeCode='" + travelTypeCode + '\'' +
                ", basicRouteCitys=" + routeAreaVos +
                '}';
    }
}
