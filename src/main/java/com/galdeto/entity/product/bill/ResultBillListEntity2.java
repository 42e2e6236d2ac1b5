/*
 * One bill row: id, useType, name, desc, img, time and amount, all text. useType is a string, so
 * matching it means comparing text values.
 */
package com.galdeto.entity.product.bill;

public class ResultBillListEntity2 {
    private String id;
    private String useType;
    private String name;
    private String desc;
    private String img;
    private String time;
    private String amount;

    public String getId() {
        return id;
    }

    public String getUseType() {
        return useType;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
