/*
 * Holds four string settings: two djb values that the two-argument constructor can fill, and two
 * bank limits that only setters fill. It is Serializable, and ReflectDetailEntity1 carries one as
 * its dicts field.
 */
package com.galdeto.entity.sys;

import java.io.Serializable;

public class DictsData implements Serializable {
    private String djbwithdraw;
    private String djbshift;

    /**
     * Bank limit kept beside bankLimitCash; both are plain strings, so any parsing and range
     * checks happen in callers.
     */
    private String bankLimitWuyou;
    // 银行限额-现金
    private String bankLimitCash;

    public String getDjbwithdraw() {
        return djbwithdraw;
    }

    public void setDjbwithdraw(String djbwithdraw) {
        this.djbwithdraw = djbwithdraw;
    }

    public String getDjbshift() {
        return djbshift;
    }

    public void setDjbshift(String djbshift) {
        this.djbshift = djbshift;
    }

    /**
     * Leaves all four fields null.
     */
    public DictsData() {
    }

    /**
     * Sets only the two djb values; both bank limits stay null until their setters run.
     */
    public DictsData(String djbwithdraw, String djbshift) {
        this.djbwithdraw = djbwithdraw;
        this.djbshift = djbshift;
    }

    public String getBankLimitWuyou() {
        return bankLimitWuyou;
    }

    public void setBankLimitWuyou(String bankLimitWuyou) {
        this.bankLimitWuyou = bankLimitWuyou;
    }

    public String getBankLimitCash() {
        return bankLimitCash;
    }

    public void setBankLimitCash(String bankLimitCash) {
        this.bankLimitCash = bankLimitCash;
    }

    @Override
    public String toString() {
        return "DictsData{" +
                "djbwithdraw='" + djbwithdraw + '\'' +
                ", djbshift='" + djbshift + '\'' +
                '}';
    }
}
