/*
 * Carries three payment display values, all as strings: trade number, goods name and payable
 * price. The all-arguments constructor is the only one, so every instance gets all three values at
 * creation (possibly null), and the setters can change them later.
 */
package com.galdeto.entity.djb;

public class DjbPayInfo {
    private String tradeNo;
    private String goodsName;
    /**
     * The price is kept as a String, so any number formatting is done by whoever builds the
     * instance.
     */
    private String payablePrice;

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(String payablePrice) {
        this.payablePrice = payablePrice;
    }

    public DjbPayInfo(String tradeNo, String goodsName, String payablePrice) {
        this.tradeNo = tradeNo;
        this.goodsName = goodsName;
        this.payablePrice = payablePrice;
    }

    @Override
    public String toString() {
        return "DjbPayInfo{" +
                "tradeNo='" + tradeNo + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", payablePrice='" + payablePrice + '\'' +
                '}';
    }
}
