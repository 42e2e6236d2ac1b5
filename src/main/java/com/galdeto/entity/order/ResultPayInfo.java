/*
 * Read-only bag of fourteen payment strings, running from trade number and price to signing values
 * such as timeStamp, nonceStr and sign. Each field has only a getter. Any field left unfilled
 * stays null, so callers check the ones their flow needs.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultPayInfo implements Serializable {
    private String tradeNo;
    private String goodsName;
    private String payablePrice;
    private String timeStamp;
    private String nonceStr;
    /**
     * sign and key are returned exactly as stored. This class neither computes nor checks them.
     */
    private String sign;
    private String prepayid;
    private String tn;
    private String receiveUrl;
    private String merchantId;
    private String orderDatetime;
    private String productName;
    /**
     * orderAmount and payablePrice are separate strings, and no relation between them is enforced
     * here.
     */
    private String orderAmount;
    private String key;

    public String getTradeNo() {
        return tradeNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getTn() {
        return tn;
    }

    public String getReceiveUrl() {
        return receiveUrl;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderDatetime() {
        return orderDatetime;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getKey() {
        return key;
    }
}
