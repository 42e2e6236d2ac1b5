/*
 * Envelope for an exchange step whose data is a single nested DataBean. Callers read getData() and
 * then its five card and price strings.
 */
package com.galdeto.entity.my.exchange;

import java.io.Serializable;

public class ResultExChange1Entity implements Serializable {
    private String code;
    private String message;
    /**
     * DataBean is Serializable too, which Java serialization of the envelope requires for this
     * non-transient field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private String cardNum;
        private String wuyouAmount;
        private String salePrice;
        private String mainUrl;

        public String getType() {
            return type;
        }

        public String getCardNum() {
            return cardNum;
        }

        public String getWuyouAmount() {
            return wuyouAmount;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public String getMainUrl() {
            return mainUrl;
        }
    }
}
