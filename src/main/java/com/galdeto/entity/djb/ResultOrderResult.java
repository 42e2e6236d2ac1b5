/*
 * Response wrapper whose nested Data holds a picture URL, a product name, a list of desc lines and
 * actType.
 */
package com.galdeto.entity.djb;

import java.util.List;

public class ResultOrderResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String picUrl;
        private String prdName;
        /**
         * desc is a list of strings, so each entry can be shown separately; it is null when
         * absent.
         */
        private List<String> desc;
        private String actType;

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrdName() {
            return prdName;
        }

        public List<String> getDesc() {
            return desc;
        }

        public String getActType() {
            return actType;
        }
    }
}
