/*
 * Response envelope for recommended products, with each item described by the nested DataBean and
 * the whole list returned by getData.
 */
package com.galdeto.entity.home;

import java.io.Serializable;
import java.util.List;

public class ResultRecommendEntity implements Serializable {
    private String code;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One recommended product; price stays a string, and both code and id are kept, so a caller
     * can key on either one.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String price;
        private String picUrl;
        private String code;
        private String id;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }
    }
}
