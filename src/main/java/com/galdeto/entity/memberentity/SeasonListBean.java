/*
 * Wraps a list of SeasonBean items. The list is stored without copying, and getList returns that
 * same reference, so outside edits show here.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;
import java.util.List;

public class SeasonListBean implements Serializable{
    private List<SeasonBean> list;

    public SeasonListBean(List<SeasonBean> list) {
        this.list = list;
    }

    public List<SeasonBean> getList() {
        return list;
    }

    public void setList(List<SeasonBean> list) {
        this.list = list;
    }
}
