/*
 * Bill detail response: `data` holds desc, occDate, symbol, useAmount, leftAmount, invalidTime and
 * a list of ProcessStep entries.
 */
package com.galdeto.entity.product.bill;

import java.util.List;

public class ResultBillDetailEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String desc;
        private String occDate;
        /**
         * symbol is kept apart from useAmount and leftAmount rather than inside them.
         */
        private String symbol;
        private String useAmount;
        private String leftAmount;
        private String invalidTime;
        /**
         * Steps keep the order they were delivered in, since nothing here sorts them; the list may
         * be null.
         */
        private List<ProcessStep> processList;

        public String getDesc() {
            return desc;
        }

        public String getOccDate() {
            return occDate;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUseAmount() {
            return useAmount;
        }

        public String getLeftAmount() {
            return leftAmount;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public List<ProcessStep> getProcessList() {
            return processList;
        }
    }
}
