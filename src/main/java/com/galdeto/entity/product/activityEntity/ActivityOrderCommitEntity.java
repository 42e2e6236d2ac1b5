/*
 * Order-commit form data, returned as `data` of ResultOrderCommitEntity: the activity's name,
 * image, time window and price, plus the rules and payment options for the order.
 */
package com.galdeto.entity.product.activityEntity;

public class ActivityOrderCommitEntity {
    private String name;
    private String mainUrl;
    private String startTimeStr;
    private String endTimeStr;
    private String moneyPrice;
    /**
     * isIdcard and hasLinkMan are text flags, so checks compare strings, and null means the value
     * was absent.
     */
    private String isIdcard;
    private String hasLinkMan;
    /**
     * joinUplimit, maxPerson and stockNum are counts kept as strings. Parse them before comparing;
     * for example, "10" sorts before "9" as text.
     */
    private String joinUplimit;
    private String maxPerson;
    private String stockNum;
    /**
     * One text flag per payment option; each is read independently of the others.
     */
    private String fixPaySupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String couponSupport;
    private String cashPaySupport;

    public String getName() {
        return name;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public String getIsIdcard() {
        return isIdcard;
    }

    public String getHasLinkMan() {
        return hasLinkMan;
    }

    public String getJoinUplimit() {
        return joinUplimit;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public String getStockNum() {
        return stockNum;
    }

    public String getFixPaySupport() {
        return fixPaySupport;
    }

    public String getDjbPaySupport() {
        return djbPaySupport;
    }

    public String getWuyouPaySupport() {
        return wuyouPaySupport;
    }

    public String getCouponSupport() {
        return couponSupport;
    }

    public String getCashPaySupport() {
        return cashPaySupport;
    }
}
