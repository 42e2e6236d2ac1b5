/*
 * Serializable wrapper for one list of HotelBean entries. The constructor and setter keep the
 * reference passed in.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;
import java.util.List;

public class HotelListBean implements Serializable {
    private List<HotelBean> list;

    public HotelListBean(List<HotelBean> list) {
        this.list = list;
    }

    public List<HotelBean> getList() {
        return list;
    }

    public void setList(List<HotelBean> list) {
        this.list = list;
    }
}
