/*
 * Holds a set of payment-support flags plus a cash amount, each exposed through a matching getter
 * and setter. All flags are Strings and stay null until set. Their values are not checked here.
 */
package com.galdeto.ui.WuYouCard;

public class CardPayListBean {
    private String cardSupport;
    /**
     * cash is the only numeric field; being a primitive double, it reads as 0.0 when never set, so
     * an unset value cannot be told apart from a real zero.
     */
    private double cash;
    private String couponSupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String thirdPaySupport;
    private String cashPaySupport;
    private String shareAccSupport;
    private String fixPaySupport;

    public String getFixPaySupport() {
        return fixPaySupport;
    }

    public void setFixPaySupport(String fixPaySupport) {
        this.fixPaySupport = fixPaySupport;
    }

    public String getShareAccSupport() {
        return shareAccSupport;
    }

    public void setShareAccSupport(String shareAccSupport) {
        this.shareAccSupport = shareAccSupport;
    }

    public String getCashPaySupport() {
        return cashPaySupport;
    }

    public void setCashPaySupport(String cashPaySupport) {
        this.cashPaySupport = cashPaySupport;
    }

    public String getThirdPaySupport() {
        return thirdPaySupport;
    }

    public void setThirdPaySupport(String thirdPaySupport) {
        this.thirdPaySupport = thirdPaySupport;
    }

    public String getDjbPaySupport() {
        return djbPaySupport;
    }

    public void setDjbPaySupport(String djbPaySupport) {
        this.djbPaySupport = djbPaySupport;
    }

    public String getWuyouPaySupport() {
        return wuyouPaySupport;
    }

    public void setWuyouPaySupport(String wuyouPaySupport) {
        this.wuyouPaySupport = wuyouPaySupport;
    }

    public String getCardSupport() {
        return cardSupport;
    }

    public void setCardSupport(String cardSupport) {
        this.cardSupport = cardSupport;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public String getCouponSupport() {
        return couponSupport;
    }

    public void setCouponSupport(String couponSupport) {
        this.couponSupport = couponSupport;
    }
}
