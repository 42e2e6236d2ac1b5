/*
 * Paged list of consume cards, read-only once parsed: Data carries the page count together with
 * the items of one page.
 */
package com.galdeto.ui.WuYouCard;

import java.util.List;

public class WuYouCardBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An int, so a missing page count reads as 0 rather than null.
         */
        private int totalPage;
        /**
         * Has no initializer, so it is null unless filled; callers must check it before iterating.
         */
        private List<ItemsBean> items;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            /**
             * The id is an int, while the limits and groupBuyEnable are strings, so comparing
             * limits as numbers needs a parse step first.
             */
            private int consumeCardId;
            private String name;
            private String mainUrl;
            private String disCountName;
            private String groupBuyEnable;
            private String lowerLimit;
            private String upperLimit;
            private List<String> scopeList;

            public int getConsumeCardId() {
                return consumeCardId;
            }

            public String getName() {
                return name;
            }

            public String getMainUrl() {
                return mainUrl;
            }

            public String getDisCountName() {
                return disCountName;
            }

            public String getGroupBuyEnable() {
                return groupBuyEnable;
            }

            public String getLowerLimit() {
                return lowerLimit;
            }

            public String getUpperLimit() {
                return upperLimit;
            }

            public List<String> getScopeList() {
                return scopeList;
            }
        }
    }
}
