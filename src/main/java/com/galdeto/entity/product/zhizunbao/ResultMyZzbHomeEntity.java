/*
 * Payload holding one amount string and a list of ResultMyZzbHomeEntity2 rows. getList() returns
 * the stored reference, not a copy, and it is null if nothing filled it.
 */
package com.galdeto.entity.product.zhizunbao;

import java.util.List;

public class ResultMyZzbHomeEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String amount;
        private List<ResultMyZzbHomeEntity2> list;

        public String getAmount() {
            return amount;
        }

        public List<ResultMyZzbHomeEntity2> getList() {
            return list;
        }
    }
}
