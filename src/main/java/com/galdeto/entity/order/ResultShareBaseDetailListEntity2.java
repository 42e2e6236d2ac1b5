/*
 * Read-only detail line holding description, name, time and amount strings.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultShareBaseDetailListEntity2 implements Serializable {
    private String desc;
    private String name;
    private String time;
    /**
     * amount is a string, so parse it before summing lines.
     */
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
