/*
 * Envelope for an exchange step whose data is one DataBean. That DataBean holds the holder's name,
 * tel, certNo and picUrl as read-only strings.
 */
package com.galdeto.entity.my.exchange;

import java.io.Serializable;

public class ResultExChange3Entity implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean is nested and Serializable, so the whole envelope can be serialized together with
     * its data.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String tel;
        private String certNo;
        private String picUrl;

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getCertNo() {
            return certNo;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
