/*
 * Holds one record under data: an order number, a name, amount, fixAmount and wuyou, all kept as
 * text. No field is assigned here, so getters return null until filled from outside, and callers
 * must parse the amounts themselves.
 */
package com.galdeto.entity.product.bill;

public class RsulttMyLimitedExpenseListDetailsEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderNo;
        private String name;
        private String amount;
        private String fixAmount;
        private String wuyou;

        public String getOrderNo() {
            return orderNo;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getFixAmount() {
            return fixAmount;
        }

        public String getWuyou() {
            return wuyou;
        }
    }
}
