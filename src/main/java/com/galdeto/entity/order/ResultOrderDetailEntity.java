/*
 * Two-level envelope. getData() gives a DataBean, and its getPayInfo() gives the
 * ResultOrderDetailEntity2 payment fields.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultOrderDetailEntity implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * payInfo stays null unless it is filled, so check it before use.
         */
        private ResultOrderDetailEntity2 payInfo;

        public ResultOrderDetailEntity2 getPayInfo() {
            return payInfo;
        }
    }
}
