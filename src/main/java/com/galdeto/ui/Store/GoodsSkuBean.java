/*
 * Mirrors a JSON reply listing goods specifications: a code and message, plus Data entries holding
 * price, maximum and sold quantities as strings, a main image URL and SkuDetail type/value pairs
 * such as a colour and its value. Sample keys with no matching field, like stock and sort, have
 * nowhere to go.
 */
package com.galdeto.ui.Store;

import java.util.List;

/**
 * 商品规格(含价格、数量)，规格图
 */
public class GoodsSkuBean {

    /**
     * code : 200
     * data : [{"maxNum":"1000","priceString":"100","sale":1,"saleNum":"0","skuDetail":[{"type":"颜色","value":"red"},{"type":"尺码","value":"38"},{"type":"鞋码","value":"8"},{"type":"式","value":"毛式"},{"type":"脸包","value":"脸包"}],"sort":1,"stock":1000,"storeId":1}]
     * message : 成功
     */

    public String code;
    public String message;

    public List<Data> data;

    /**
     * Non-static inner class, so each Data instance belongs to an enclosing GoodsSkuBean.
     */
    public class Data {
        public String code;
        public String maxNum;
        public String priceString;
        public String mainUrl;
        public String saleNum;
        /**
         * type : 颜色
         * value : red
         */

        public List<SkuDetail> skuDetail;

        public class SkuDetail {
            public String type;
            public String value;
        }
    }
}
