/*
 * Holdings response: `data` pairs a text amount with a list of MyHolidayLimiteEntity items. The
 * amount is not computed from the list here.
 */
package com.galdeto.entity.product.bill;

import java.util.List;

public class ResultMyHolidayLimited {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String amount;
        private List<MyHolidayLimiteEntity> list;

        public String getAmount() {
            return amount;
        }

        public List<MyHolidayLimiteEntity> getList() {
            return list;
        }
    }
}
