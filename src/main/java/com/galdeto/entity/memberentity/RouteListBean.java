/*
 * Wraps a list of RouteBean items. The constructor and getter hold and hand back the same list
 * reference, so edits made through either are shared.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;
import java.util.List;

public class RouteListBean implements Serializable{
    private List<RouteBean> list;

    public RouteListBean(List<RouteBean> list) {
        this.list = list;
    }

    public List<RouteBean> getList() {
        return list;
    }

    public void setList(List<RouteBean> list) {
        this.list = list;
    }
}
