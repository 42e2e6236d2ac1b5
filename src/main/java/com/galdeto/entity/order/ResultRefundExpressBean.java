package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultRefundExpressBean implements Serializable {
    private String orderDetailNo;
    private String expressCompany;

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }
}
