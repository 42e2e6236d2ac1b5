/*
 * Confirm-order details: the product's name, picUrl and price, where it sits (areaName, baseName,
 * prdProjectName), plus yearDesc and buyTips.
 */
package com.galdeto.entity.product;

import java.io.Serializable;

/**
 * Serializable, so the whole record can travel as one value. Every field is a String, so no field
 * needs extra work to serialize.
 */
public class ResultProductBuyConfirmOrderEntity1 implements Serializable {
    private String name;
    private String picUrl;
    private String price;
    private String areaName;
    private String baseName;
    private String prdProjectName;
    private String yearDesc;
    private String buyTips;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getPrdProjectName() {
        return prdProjectName;
    }

    public String getYearDesc() {
        return yearDesc;
    }

    public String getBuyTips() {
        return buyTips;
    }
}
