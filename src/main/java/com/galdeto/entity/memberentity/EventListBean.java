/*
 * Wraps a list of EventBean items and hands back that same list.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;
import java.util.List;

public class EventListBean implements Serializable {
    private List<EventBean> list;

    public List<EventBean> getList() {
        return list;
    }
}
