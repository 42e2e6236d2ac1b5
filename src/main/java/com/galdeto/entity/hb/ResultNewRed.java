/*
 * Response wrapper whose nested DataBean carries a single isNew value as a string.
 */
package com.galdeto.entity.hb;

import java.io.Serializable;

public class ResultNewRed implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Text rather than a boolean, so compare it with equals; null means absent.
         */
        private String isNew;

        public String getIsNew() {
            return isNew;
        }
    }
}
