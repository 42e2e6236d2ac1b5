/*
 * Response holding a banner, a picture, a description, a link and screen types. All fields are
 * private with getters only, so values can arrive only through reflection-based parsing.
 */
package com.galdeto.ui.WuYouCard;

import java.util.List;

public class WuYouCardBanner {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String banner;
        private String picUrl;
        private String desc;
        private String url;
        /**
         * Has no initializer, so it stays null unless a parser fills it; check it before
         * iterating.
         */
        private List<ScreenTypeBean> screenType;

        public String getBanner() {
            return banner;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public List<ScreenTypeBean> getScreenType() {
            return screenType;
        }

        /**
         * One read-only key and value pair of strings.
         */
        public static class ScreenTypeBean {
            private String keyStr;
            private String valueStr;

            public String getKeyStr() {
                return keyStr;
            }

            public String getValueStr() {
                return valueStr;
            }
        }
    }
}
