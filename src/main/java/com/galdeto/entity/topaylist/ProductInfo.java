/*
 * Product line for an order request. The product code and quantity are always set, and the
 * constructor chosen adds either a rate plan or a product type with a ylorderRedisId.
 */
package com.galdeto.entity.topaylist;

import java.io.Serializable;

/**
 * One product line, sent as JSON in the productInfos form field.
 */
public class ProductInfo implements Serializable {
    private String prdCode;
    private String num;
    private String ratePlanId;
    private String prdType;
    private String ylorderRedisId;

    /**
     * The no-argument form leaves every field null, and with no setters such an instance stays
     * empty.
     */
    public ProductInfo() {
    }

    public ProductInfo(String prdCode, String num) {
        this.prdCode = prdCode;
        this.num = num;
    }

    /**
     * Leaves prdType and ylorderRedisId null, while the four-argument form leaves ratePlanId null,
     * so no instance carries both.
     */
    public ProductInfo(String prdCode, String num, String ratePlanId) {
        this.prdCode = prdCode;
        this.num = num;
        this.ratePlanId = ratePlanId;
    }

    public ProductInfo(String prdCode, String num, String prdType, String ylorderRedisId) {
        this.prdCode = prdCode;
        this.num = num;
        this.prdType = prdType;
        this.ylorderRedisId = ylorderRedisId;
    }
}
