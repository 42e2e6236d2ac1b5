/*
 * Wraps a single list of ResultSpecialRearchType3 entries as routeAreaVos, set either by the
 * one-argument constructor or later through setRouteAreaVos. The no-argument form leaves it null.
 * Java serialization of an instance works only when the list and its entries are serializable too.
 */
package com.galdeto.entity.store;

import java.io.Serializable;
import java.util.List;

public class StoreFeatureTypeListBean implements Serializable {
    private List<ResultSpecialRearchType3> routeAreaVos;

    public StoreFeatureTypeListBean() {
    }

    public StoreFeatureTypeListBean(List<ResultSpecialRearchType3> routeAreaVos) {
        this.routeAreaVos = routeAreaVos;
    }

    public List<ResultSpecialRearchType3> getRouteAreaVos() {
        return routeAreaVos;
    }

    public void setRouteAreaVos(List<ResultSpecialRearchType3> routeAreaVos) {
        this.routeAreaVos = routeAreaVos;
    }

    @Override
    public String toString() {
        return "StoreFeatureTypeListBean{" +
                "routeAreaVos=" + routeAreaVos +
                '}';
    }
}
