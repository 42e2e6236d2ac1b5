/*
 * Write-only holder of a refund's order detail number, express company and express number. It has
 * setters but no getters.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultRefundExpressBean implements Serializable {
    private String orderDetailNo;
    private String expressCompany;
    private String expressNo;

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
