/*
 * Records, as text values, which payment options are supported: fixPaySupport, djbPaySupport,
 * wuyouPaySupport, couponSupport, cashPaySupport and thirdPaySupport. Instances are built only
 * through the six-argument constructor, which sets every flag, and the setters can change a single
 * flag afterwards. No flag is interpreted here, so how a value maps to supported or not is left to
 * the code that reads it.
 */
package com.galdeto.entity.store;

public class ResultPayMinBean1 {
    /**
     * Each flag is a String rather than a boolean, so it may be null or any text.
     */
    private String fixPaySupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String couponSupport;
    private String cashPaySupport;
    private String thirdPaySupport;

    /**
     * Argument order matters here. All six parameters are Strings, so swapping two still compiles
     * and stores a flag under the wrong option.
     */
    public ResultPayMinBean1(String fixPaySupport, String djbPaySupport, String wuyouPaySupport, String couponSupport, String cashPaySupport, String thirdPaySupport) {
        this.fixPaySupport = fixPaySupport;
        this.djbPaySupport = djbPaySupport;
        this.wuyouPaySupport = wuyouPaySupport;
        this.couponSupport = couponSupport;
        this.cashPaySupport = cashPaySupport;
        this.thirdPaySupport = thirdPaySupport;
    }

    public String getThirdPaySupport() {
        return thirdPaySupport;
    }

    public void setThirdPaySupport(String thirdPaySupport) {
        this.thirdPaySupport = thirdPaySupport;
    }

    public String getCashPaySupport() {
        return cashPaySupport;
    }

    public void setCashPaySupport(String cashPaySupport) {
        this.cashPaySupport = cashPaySupport;
    }

    public String getFixPaySupport() {
        return fixPaySupport;
    }

    public void setFixPaySupport(String fixPaySupport) {
        this.fixPaySupport = fixPaySupport;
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

    public String getCouponSupport() {
        return couponSupport;
    }

    public void setCouponSupport(String couponSupport) {
        this.couponSupport = couponSupport;
    }

    @Override
    public String toString() {
        return "ResultPayMinBean1{" +
                "fixPaySupport='" + fixPaySupport + '\'' +
                ", djbPaySupport='" + djbPaySupport + '\'' +
                ", wuyouPaySupport='" + wuyouPaySupport + '\'' +
                ", couponSupport='" + couponSupport + '\'' +
                '}';
    }
}
