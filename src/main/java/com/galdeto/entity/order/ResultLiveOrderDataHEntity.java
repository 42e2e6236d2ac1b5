/*
 * Carries the figures held as the house order part of ResultLiveOrderDataEntity: product name,
 * quantity, total price, total points, days remaining and a final price kept as text. It is filled
 * either through the five-argument constructor or field by field through setters after the empty
 * constructor. It does no arithmetic of its own.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultLiveOrderDataHEntity implements Serializable {

    private String prdName;
    private int prdNum;
    /**
     * The total price is a double while prdFinalPrice below is a String, and nothing here keeps
     * the two in step, so a caller that sets one must set the other itself.
     */
    private double prdTotalPrice;
    private int curRemainDays;
    private int prdTotalPoint;
    /**
     * Stays null after either constructor until setPrdFinalPrice is called, because the
     * five-argument constructor does not take it.
     */
    private String prdFinalPrice;

    public String getPrdFinalPrice() {
        return prdFinalPrice;
    }

    public void setPrdFinalPrice(String prdFinalPrice) {
        this.prdFinalPrice = prdFinalPrice;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public int getPrdNum() {
        return prdNum;
    }

    public void setPrdNum(int prdNum) {
        this.prdNum = prdNum;
    }

    public double getPrdTotalPrice() {
        return prdTotalPrice;
    }

    public void setPrdTotalPrice(double prdTotalPrice) {
        this.prdTotalPrice = prdTotalPrice;
    }

    public int getPrdTotalPoint() {
        return prdTotalPoint;
    }

    public void setPrdTotalPoint(int prdTotalPoint) {
        this.prdTotalPoint = prdTotalPoint;
    }

    /**
     * Sets every field except prdFinalPrice.
     */
    public ResultLiveOrderDataHEntity(String prdName, int prdNum, double prdTotalPrice, int curRemainDays, int prdTotalPoint) {
        this.prdName = prdName;
        this.prdNum = prdNum;
        this.prdTotalPrice = prdTotalPrice;
        this.curRemainDays = curRemainDays;
        this.prdTotalPoint = prdTotalPoint;
    }

    public int getCurRemainDays() {
        return curRemainDays;
    }

    public void setCurRemainDays(int curRemainDays) {
        this.curRemainDays = curRemainDays;
    }

    /**
     * All numeric fields start at 0 and both strings at null, so an unset number cannot be told
     * apart from a real zero.
     */
    public ResultLiveOrderDataHEntity() {
    }

    @Override
    public String toString() {
        // Prints prdFinalPrice in quotes like prdName, showing null when it was never set.
        return "ResultLiveOrderDataHEntity{" +
                "prdName='" + prdName + '\'' +
                ", prdNum=" + prdNum +
                ", prdTotalPrice=" + prdTotalPrice +
                ", curRemainDays=" + curRemainDays +
                ", prdTotalPoint=" + prdTotalPoint +
                ", prdFinalPrice='" + prdFinalPrice + '\'' +
                '}';
    }
}
