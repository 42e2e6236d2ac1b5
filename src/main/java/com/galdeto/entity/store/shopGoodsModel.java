/*
 * Holds a goods name, a models value and a product code as text. Its three constructors set none,
 * two or all three of these fields, and nothing is parsed or checked.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class shopGoodsModel implements Serializable{
    private String shopGoodsName;
    private  String models;
    private String   prdcode;

    /**
     * Arguments are in the order name, models, code. All three are Strings, so the compiler does
     * not catch a swapped order.
     */
    public shopGoodsModel(String shopGoodsName, String models, String prdcode) {
        this.shopGoodsName = shopGoodsName;
        this.models = models;
        this.prdcode = prdcode;
    }

    public String getPrdcode() {
        return prdcode;
    }

    public void setPrdcode(String prdcode) {
        this.prdcode = prdcode;
    }

    public shopGoodsModel() {
    }

    /**
     * prdcode stays null in this form, so code reading getPrdcode must handle null, or the value
     * can be set later with setPrdcode.
     */
    public shopGoodsModel(String shopGoodsName, String models) {
        this.shopGoodsName = shopGoodsName;
        this.models = models;
    }

    public String getShopGoodsName() {
        return shopGoodsName;
    }

    public void setShopGoodsName(String shopGoodsName) {
        this.shopGoodsName = shopGoodsName;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    @Override
    public String toString() {
        return "shopGoodsModel{" +
                "shopGoodsName='" + shopGoodsName + '\'' +
                ", models='" + models + '\'' +
                '}';
    }
}
