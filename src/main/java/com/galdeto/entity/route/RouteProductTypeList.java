/*
 * Response whose data is a list of RouteProductTypeBean entries.
 */
package com.galdeto.entity.route;

import java.util.List;

public class RouteProductTypeList {
    private List<RouteProductTypeBean> data;

    public List<RouteProductTypeBean> getData() {
        return data;
    }
}
