/*
 * Order-creation result: orderNo, orderType, prdName and payablePrice under `data`.
 */
package com.galdeto.entity.product.activityEntity;

public class ResultOrderForActivityEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderNo;
        private String orderType;
        /**
         * payablePrice is a primitive double. An absent value reads 0.0, and decimal amounts are
         * binary approximations; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double payablePrice;
        private String prdName;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public double getPayablePrice() {
            return payablePrice;
        }

        public String getPrdName() {
            return prdName;
        }
    }
}
