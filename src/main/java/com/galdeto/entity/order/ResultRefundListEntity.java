/*
 * Envelope whose data is a list of ResultRefundListBean lines. Only the list is exposed.
 */
package com.galdeto.entity.order;

import java.io.Serializable;
import java.util.List;

public class ResultRefundListEntity implements Serializable {
    private String code;
    private String message;
    private List<ResultRefundListBean> data;

    public List<ResultRefundListBean> getData() {
        return data;
    }
}
