/*
 * Holds one line's name, quantity, price total and point total in primitive fields, so unset
 * numbers read as zero rather than null. It can be filled through the four-argument constructor or
 * through the no-argument constructor plus setters. toString prints all four values.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultLiveOrderDataAEntity implements Serializable {
    private String prdName;//商品名称
    /**
     * As an int, the quantity defaults to 0 when built with the no-argument constructor, so a
     * missing value cannot be told apart from a real zero.
     */
    private int prdNum;//数量
    /**
     * Stored as a double, so sums carry binary rounding. For example, a total built by adding 0.1
     * and 0.2 prints as 0.30000000000000004 in toString.
     */
    private double prdTotalPrice;//商品总价
    private int prdTotalPoint;//商品总积分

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
     * Copies all four values directly, with no range or null check; a negative quantity or total
     * is kept as given.
     */
    public ResultLiveOrderDataAEntity(String prdName, int prdNum, double prdTotalPrice, int prdTotalPoint) {
        this.prdName = prdName;
        this.prdNum = prdNum;
        this.prdTotalPrice = prdTotalPrice;
        this.prdTotalPoint = prdTotalPoint;
    }

    /**
     * Leaves prdName null, both int fields 0 and the price 0.0 until the setters are called.
     */
    public ResultLiveOrderDataAEntity() {
    }

    @Override
    public String toString() {
        return "ResultLiveOrderDataAEntity{" +
                "prdName='" + prdName + '\'' +
                ", prdNum=" + prdNum +
                ", prdTotalPrice=" + prdTotalPrice +
                ", prdTotalPoint=" + prdTotalPoint +
                '}';
    }
}
