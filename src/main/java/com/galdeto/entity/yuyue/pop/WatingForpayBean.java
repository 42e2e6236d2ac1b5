/*
 * Mutable pair of strings, quanyi and voucher, set through the two-argument constructor or the
 * setters. No value is checked, so a default-constructed instance returns null from both getters.
 */
package com.galdeto.entity.yuyue.pop;

public class WatingForpayBean {
    private String quanyi;//权益
    private String voucher;//凭据

    /**
     * Both fields are stored exactly as passed in, including null.
     */
    public WatingForpayBean(String quanyi, String voucher) {
        this.quanyi = quanyi;
        this.voucher = voucher;
    }

    public WatingForpayBean() {
    }

    public String getQuanyi() {
        return quanyi;
    }

    public void setQuanyi(String quanyi) {
        this.quanyi = quanyi;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the word null, e.g. quanyi='null'.
        return "BaozhengjinBean{" +
                "" +
                ", quanyi='" + quanyi + '\'' +
                ", voucher='" + voucher + '\'' +
                '}';
    }
}
