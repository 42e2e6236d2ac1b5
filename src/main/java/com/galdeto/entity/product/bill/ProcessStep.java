/*
 * One step of ResultBillDetailEntity's processList, with title, desc and icon. isComplete is a
 * text flag and is null when absent.
 */
package com.galdeto.entity.product.bill;

public class ProcessStep {
    private String title;
    private String desc;
    private String icon;
    private String isComplete;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsComplete() {
        return isComplete;
    }
}
