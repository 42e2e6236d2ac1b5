/*
 * One entry with a description, a name, a time and an amount, all strings; amount is unparsed
 * text, so totals need conversion first.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class MyGeneralizeListResult3 implements Serializable {
    private String desc;
    private String name;
    private String time;
    private String amount;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
