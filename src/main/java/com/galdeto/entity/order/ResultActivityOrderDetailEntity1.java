/*
 * Groups a house order with an activity order, either through the two-argument constructor or
 * through setters. A third field of the same ResultActivityOrder type is set only by setOrder.
 * Neither constructor fills it, and toString leaves it out, printing just the first two fields
 * through their own toString methods.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultActivityOrderDetailEntity1 implements Serializable {
    private ResultHouseOrder houseOrder;//房的订单
    private ResultActivityOrder activityOrder;//活动订单商品数据
    /**
     * Independent of activityOrder, even though both share a type; setting one leaves the other
     * unchanged.
     */
    private ResultActivityOrder order;

    public ResultActivityOrder getOrder() {
        return order;
    }

    public void setOrder(ResultActivityOrder order) {
        this.order = order;
    }

    public ResultActivityOrderDetailEntity1() {
    }

    /**
     * Stores both references as given; either may be null, and order stays null.
     */
    public ResultActivityOrderDetailEntity1(ResultHouseOrder houseOrder, ResultActivityOrder activityOrder) {
        this.houseOrder = houseOrder;
        this.activityOrder = activityOrder;
    }

    public ResultHouseOrder getHouseOrder() {
        return houseOrder;
    }

    public void setHouseOrder(ResultHouseOrder houseOrder) {
        this.houseOrder = houseOrder;
    }

    public ResultActivityOrder getActivityOrder() {
        return activityOrder;
    }

    public void setActivityOrder(ResultActivityOrder activityOrder) {
        this.activityOrder = activityOrder;
    }

    /**
     * Delegates to the nested objects' toString methods; a null field prints as null.
     */
    @Override
    public String toString() {
        return "ResultActivityOrderDetailEntity1{" +
                "houseOrder=" + houseOrder +
                ", activityOrder=" + activityOrder +
                '}';
    }
}
