/*
 * Response wrapper whose nested DataBean returns a name and an idCard value, both as strings.
 */
package com.galdeto.entity.authentication;

import java.io.Serializable;

public class ResultAuthenticationSucceed implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static and Serializable, so it can be built without a wrapper instance and is serialized
     * together with the wrapper that holds it.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String idCard;

        public String getName() {
            return name;
        }

        public String getIdCard() {
            return idCard;
        }
    }
}
