/*
 * Holds wallet values as Strings: wuyou, coin, coupon, three djb values, cardNum, djbZzb and cash,
 * plus a public totalAll. No arithmetic happens here, so totalAll is not computed from the other
 * fields and each value passes through exactly as set. The class is not Serializable.
 */
package com.galdeto.entity.my;

public class ResultMyWallet1 {
    /**
     * totalAll is public with no getter or setter, neither constructor assigns it and toString
     * leaves it out, so it stays null unless code writes the field directly.
     */
    public String totalAll;

    //有优
    private String wuyou;

    //余币
    private String coin;

    //券
    private String coupon;

    //德家宝/德家宝(赠宝)
    private String djb;
    /**
     * djbLive and djbFix have no comment of their own, sit under the djb comment and follow djb
     * directly in the constructor.
     */
    private String djbLive;
    private String djbFix;

    //银行卡
    private String cardNum;

    //德家宝租住宝/租赁宝
    private String djbZzb;

    //现金
    private String cash;

    /**
     * Parameter order matches field declaration order from wuyou to cash; all are Strings, so
     * swapping two, for example coin and coupon, compiles and silently mislabels the values.
     */
    public ResultMyWallet1(String wuyou, String coin, String coupon, String djb, String djbLive, String djbFix, String cardNum, String djbZzb, String cash) {
        this.wuyou = wuyou;
        this.coin = coin;
        this.coupon = coupon;
        this.djb = djb;
        this.djbLive = djbLive;
        this.djbFix = djbFix;
        this.cardNum = cardNum;
        this.djbZzb = djbZzb;
        this.cash = cash;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getWuyou() {
        return wuyou;
    }

    public void setWuyou(String wuyou) {
        this.wuyou = wuyou;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getDjb() {
        return djb;
    }

    public void setDjb(String djb) {
        this.djb = djb;
    }

    public String getDjbLive() {
        return djbLive;
    }

    public void setDjbLive(String djbLive) {
        this.djbLive = djbLive;
    }

    public String getDjbFix() {
        return djbFix;
    }

    public void setDjbFix(String djbFix) {
        this.djbFix = djbFix;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    /**
     * Leaves every field null; values then come in through the setters.
     */
    public ResultMyWallet1() {
    }

    public String getDjbZzb() {
        return djbZzb;
    }

    public void setDjbZzb(String djbZzb) {
        this.djbZzb = djbZzb;
    }

    @Override
    public String toString() {
        return "ResultMyWallet1{" +
                "wuyou='" + wuyou + '\'' +
                ", coin='" + coin + '\'' +
                ", coupon='" + coupon + '\'' +
                ", djb='" + djb + '\'' +
                ", djbLive='" + djbLive + '\'' +
                ", djbFix='" + djbFix + '\'' +
                ", cardNum='" + cardNum + '\'' +
                ", djbZzb='" + djbZzb + '\'' +
                ", cash='" + cash + '\'' +
                '}';
    }
}
