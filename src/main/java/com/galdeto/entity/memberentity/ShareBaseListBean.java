/*
 * Wraps a list of ShareBaseBean items. The list passed in is stored without copying and getList
 * returns that same reference, so a null list stays null.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;
import java.util.List;

public class ShareBaseListBean implements Serializable{
    private List<ShareBaseBean> list;

    public ShareBaseListBean(List<ShareBaseBean> list) {
        this.list = list;
    }

    public List<ShareBaseBean> getList() {
        return list;
    }

    public void setList(List<ShareBaseBean> list) {
        this.list = list;
    }
}
