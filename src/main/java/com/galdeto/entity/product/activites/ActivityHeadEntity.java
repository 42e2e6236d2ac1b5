/*
 * Response holding one url under `data`; check `data` for null before reading the url.
 */
package com.galdeto.entity.product.activites;

public class ActivityHeadEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
