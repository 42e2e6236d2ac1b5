/*
 * Response envelope whose data is a list of TravelerBean items from the product activities
 * package, returned as stored.
 */
package com.galdeto.entity.my;

import com.galdeto.entity.product.activites.TravelerBean;

import java.io.Serializable;
import java.util.List;

public class ResultMyTravelerEntity implements Serializable {
    private String code;
    private String message;
    private List<TravelerBean> data;

    public List<TravelerBean> getData() {
        return data;
    }
}
