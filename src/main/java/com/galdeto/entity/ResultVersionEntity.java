/*
 * Response wrapper whose nested DataBean holds version, mold, content text and two URLs, all as
 * strings.
 */
package com.galdeto.entity;

import java.io.Serializable;

public class ResultVersionEntity implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested and Serializable, so it can be created without an outer instance and
     * serialized along with the wrapper that holds it.
     */
    public static class DataBean implements Serializable {
        private String mold;
        private String version;
        private String insuranceUrl;
        private String upgradeUrl;
        private String content;

        public String getMold() {
            return mold;
        }

        /**
         * The version is text, so ordering versions needs parsing; a plain string compare puts
         * "10" before "9" because '1' sorts before '9'.
         */
        public String getVersion() {
            return version;
        }

        public String getInsuranceUrl() {
            return insuranceUrl;
        }

        public String getUpgradeUrl() {
            return upgradeUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
