/*
 * Response envelope whose payload is a list of ResultOgisticsDetailsListBean shipments with
 * status, company, number and picture.
 */
package com.galdeto.entity.store.setPlance;

import java.io.Serializable;
import java.util.List;

public class ResultOgisticsDetailsList implements Serializable {
    private String code;
    private String message;
    private List<ResultOgisticsDetailsListBean> data;

    public List<ResultOgisticsDetailsListBean> getData() {
        return data;
    }
}
