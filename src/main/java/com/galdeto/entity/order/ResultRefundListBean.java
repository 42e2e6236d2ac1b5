/*
 * One refundable line. Its check flag is the only mutable field; it is set through setCheck and is
 * false until then.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultRefundListBean implements Serializable {
    private String orderDetailNo;
    private boolean check;
    private String picUrl;
    private String name;
    private String num;
    private String expressStatus;
    private String price;

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    /**
     * Returns the same field as getOrderDetailNo. Both names exist, and either gives the same
     * value.
     */
    public String getorderDetailNo() {
        return orderDetailNo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * picUrl can be reached only through this lower-case getter.
     */
    public String getpicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public String getPrice() {
        return price;
    }
}
