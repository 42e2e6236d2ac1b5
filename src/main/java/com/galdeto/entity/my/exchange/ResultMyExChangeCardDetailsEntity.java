/*
 * Envelope for one card's details. getData() returns a nested DataBean whose five strings give the
 * salePrice, cardNum, activeCode, wuyouAmount and time.
 */
package com.galdeto.entity.my.exchange;

import java.io.Serializable;

public class ResultMyExChangeCardDetailsEntity implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Amounts and the time are kept as strings, so any formatting or math on them is left to
         * callers.
         */
        private String salePrice;
        private String cardNum;
        private String activeCode;
        private String wuyouAmount;
        private String time;

        public String getSalePrice() {
            return salePrice;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getActiveCode() {
            return activeCode;
        }

        public String getWuyouAmount() {
            return wuyouAmount;
        }

        public String getTime() {
            return time;
        }
    }
}
