/*
 * Mutable holder for two strings, quanyi and voucher. They are filled either by the two-argument
 * constructor or by the setters after the no-argument one. Nothing is validated, so either field
 * may stay null.
 */
package com.galdeto.entity.yuyue.pop;

public class BaozhengjinBean {
    private String quanyi;//权益
    private String voucher;//凭据

    public BaozhengjinBean() {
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

    public BaozhengjinBean(String quanyi, String voucher) {
        this.quanyi = quanyi;
        this.voucher = voucher;
    }

    @Override
    public String toString() {
        // The empty string leaves a comma right after the brace, e.g. BaozhengjinBean{,
        // quanyi='a', voucher='b'}.
        return "BaozhengjinBean{" +
                "" +
                ", quanyi='" + quanyi + '\'' +
                ", voucher='" + voucher + '\'' +
                '}';
    }
}
