/*
 * Serializable wrapper around one list of ResultShareBaseListEntity2 entries. The constructor and
 * setter keep the reference passed in, so later changes to that list show through here.
 */
package com.galdeto.entity.memberentity;

import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;

import java.io.Serializable;
import java.util.List;

public class BargainListBean implements Serializable {
    private List<ResultShareBaseListEntity2> list;

    public BargainListBean(List<ResultShareBaseListEntity2> list) {
        this.list = list;
    }

    public List<ResultShareBaseListEntity2> getList() {
        return list;
    }

    public void setList(List<ResultShareBaseListEntity2> list) {
        this.list = list;
    }
}
