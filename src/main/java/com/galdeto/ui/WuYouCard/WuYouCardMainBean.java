/*
 * Detail of one consume card: Data holds the card itself, its pictures, two lists of card entries
 * and the share details. Data, ConsumeCard and CardListBean implement Serializable, so they can
 * travel in a Bundle. Java serialization then also requires every field value to be serializable
 * when it is written. The outer wrapper is not Serializable.
 */
package com.galdeto.ui.WuYouCard;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

import java.io.Serializable;
import java.util.List;

public class WuYouCardMainBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private ConsumeCard consumeCard;
        private List<String> pics;
        /**
         * The electronic and physical lists share CardListBean, so code that handles one list
         * handles the other.
         */
        private List<CardListBean> electronicCardList;
        private List<CardListBean> wuyouEntityCardList;
        /**
         * ActivityShareVo must itself be serializable for Data to be written into a Bundle.
         */
        private ActivityShareVo shareVo;

        public ConsumeCard getConsumeCard() {
            return consumeCard;
        }

        public List<String> getPics() {
            return pics;
        }

        public List<CardListBean> getElectronicCardList() {
            return electronicCardList;
        }

        public List<CardListBean> getWuyouEntityCardList() {
            return wuyouEntityCardList;
        }

        public ActivityShareVo getShareVo() {
            return shareVo;
        }

        public static class ConsumeCard implements Serializable {
            private String name;
            private String mainUrl;
            private String disCountName;
            private List<String> scopeList;
            private String lowerLimit;
            private String upperLimit;
            private String groupBuyEnable;
            /**
             * Both enable flags are kept as strings, not booleans.
             */
            private String customEnable;
            /**
             * customStock is an int and purchaseDiscount a double, so missing values read as 0 and
             * 0.0, not null.
             */
            private int customStock;
            /**
             * purchaseAmount is text while purchaseDiscount is numeric, so combining the two needs
             * a parse step.
             */
            private String purchaseAmount;
            private double purchaseDiscount;

            public String getName() {
                return name;
            }

            public String getMainUrl() {
                return mainUrl;
            }

            public String getDisCountName() {
                return disCountName;
            }

            public List<String> getScopeList() {
                return scopeList;
            }

            public String getLowerLimit() {
                return lowerLimit;
            }

            public String getUpperLimit() {
                return upperLimit;
            }

            public String getGroupBuyEnable() {
                return groupBuyEnable;
            }

            public String getCustomEnable() {
                return customEnable;
            }

            public int getCustomStock() {
                return customStock;
            }

            public String getPurchaseAmount() {
                return purchaseAmount;
            }

            public double getPurchaseDiscount() {
                return purchaseDiscount;
            }
        }

        public static class CardListBean implements Serializable {
            private String code;
            private String price;
            /**
             * An int stock, 0 when absent, sits beside a price held as text.
             */
            private int stock;

            public String getCode() {
                return code;
            }

            public String getPrice() {
                return price;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
