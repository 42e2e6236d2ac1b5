/*
 * Carries a timing and stock snapshot as five strings: end and current seconds, sold and total
 * stock, and a time value. It can be built empty and filled through setters, or built at once by
 * the five-argument constructor. toString prints all five fields.
 */
package com.galdeto.entity.campao;

public class ResultSysTimeEntity1 {
    /**
     * Seconds are kept as text, so any countdown from endSecond and nowSecond needs both parsed as
     * numbers first.
     */
    private String endSecond;
    private String nowSecond;
    private String saleStockNum;
    private String stockNum;
    private String theTime;

    /**
     * Leaves all five fields null.
     */
    public ResultSysTimeEntity1() {
    }

    /**
     * Argument order matches field order. All are String, so swapping endSecond and nowSecond
     * compiles unnoticed.
     */
    public ResultSysTimeEntity1(String endSecond, String nowSecond, String saleStockNum, String stockNum, String theTime) {
        this.endSecond = endSecond;
        this.nowSecond = nowSecond;
        this.saleStockNum = saleStockNum;
        this.stockNum = stockNum;
        this.theTime = theTime;
    }

    public String getEndSecond() {
        return endSecond;
    }

    public void setEndSecond(String endSecond) {
        this.endSecond = endSecond;
    }

    public String getNowSecond() {
        return nowSecond;
    }

    public void setNowSecond(String nowSecond) {
        this.nowSecond = nowSecond;
    }

    public String getSaleStockNum() {
        return saleStockNum;
    }

    public void setSaleStockNum(String saleStockNum) {
        this.saleStockNum = saleStockNum;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getTheTime() {
        return theTime;
    }

    public void setTheTime(String theTime) {
        this.theTime = theTime;
    }

    @Override
    public String toString() {
        return "ResultSysTimeEntity1{" +
                "endSecond='" + endSecond + '\'' +
                ", nowSecond='" + nowSecond + '\'' +
                ", saleStockNum='" + saleStockNum + '\'' +
                ", stockNum='" + stockNum + '\'' +
                ", theTime='" + theTime + '\'' +
                '}';
    }
}
