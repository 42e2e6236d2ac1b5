/*
 * Pairs a product code with a count, both kept as strings, in a serializable holder with a getter
 * and setter for each.
 */
package com.galdeto.entity.yuyue;

import java.io.Serializable;

public class AddServiceEntity1 implements Serializable {
    private String prdCode;
    /**
     * Held as text: nothing here parses or checks it, so non-numeric input is stored as is.
     */
    private String num;

    public AddServiceEntity1() {
    }

    public AddServiceEntity1(String prdCode, String num) {
        this.prdCode = prdCode;
        this.num = num;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "AddServiceEntity1{" +
                "prdCode='" + prdCode + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
