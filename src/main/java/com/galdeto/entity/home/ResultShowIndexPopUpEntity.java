/*
 * Response envelope for a single index pop-up described by the nested DataBean, which holds a url,
 * a picUrl and two timing strings.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ResultShowIndexPopUpEntity implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * days and time are kept as unparsed strings, so any interval or date logic has to convert
         * them first.
         */
        private String days;
        private String url;
        private String picUrl;
        private String time;

        public String getDays() {
            return days;
        }

        public String getUrl() {
            return url;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getTime() {
            return time;
        }
    }
}
