/*
 * One shopping-cart line from a cart list. It holds the product code, price, quantity, picture,
 * name, unit, models, postage and area, all as strings except the checked flag. The setters let
 * the cart screen change selection and quantity in place. appendDate has only a getter and area
 * has only a setter.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultShopCartBean implements Serializable {
    private String code;
    /**
     * Selection state for this line; as a primitive it is false until set.
     */
    private boolean checked;
    private String appendDate;
    /**
     * Public and without accessors, so it is read and written directly.
     */
    public String skuCode;
    private String price;
    /**
     * The quantity is kept as text, like price and postage, so arithmetic on it means parsing it
     * first.
     */
    private String num;
    private String picUrl;
    private String name;
    private String unit;
    private String models;
    private String prdPostage;
    private String exemptionNum;
    private String area;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getAppendDate() {
        return appendDate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getPrdPostage() {
        return prdPostage;
    }

    public void setPrdPostage(String prdPostage) {
        this.prdPostage = prdPostage;
    }

    public String getExemptionNum() {
        return exemptionNum;
    }

    public void setExemptionNum(String exemptionNum) {
        this.exemptionNum = exemptionNum;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
