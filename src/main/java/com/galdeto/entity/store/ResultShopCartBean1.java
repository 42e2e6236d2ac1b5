/*
 * One cart product line: product code and quantity, plus type, ylorderRedisId, model, SKU, name
 * and rate plan. prdType, ylorderRedisId, model and ratePlanId have only setters, so nothing in
 * this class reads them back.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultShopCartBean1 implements Serializable {
    private String prdCode;
    private String prdType;
    private String num;
    private String ylorderRedisId;
    private String model;
    public String skuCode;
    private String name;
    private String ratePlanId;

    public ResultShopCartBean1() {
    }

    /**
     * Sets only the product code and quantity; every other field stays null until a setter assigns
     * it.
     */
    public ResultShopCartBean1(String prdCode, String num) {
        this.prdCode = prdCode;
        this.num = num;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setYlorderRedisId(String ylorderRedisId) {
        this.ylorderRedisId = ylorderRedisId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }
}
