/*
 * Wraps a list of ShopBean items and returns that same list through getList.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;
import java.util.List;

public class ShopListBean implements Serializable {
    private List<ShopBean> list;

    public List<ShopBean> getList() {
        return list;
    }
}
