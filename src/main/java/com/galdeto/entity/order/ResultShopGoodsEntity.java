/*
 * Envelope for a shop goods order. getData() gives a DataBean with the order number, order type,
 * product name and payable price.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultShopGoodsEntity implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Has the same fields as ResultOrderEntity.DataBean except orderStatus, which this reply does
     * not carry.
     */
    public static class DataBean implements Serializable {
        private String orderNo;
        private String orderType;
        private String prdName;
        private String payablePrice;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPrdName() {
            return prdName;
        }

        public String getPayablePrice() {
            return payablePrice;
        }
    }
}
