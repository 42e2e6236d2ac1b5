/*
 * Read-only product detail record covering pictures, name, prices, unit, notice, delivery and
 * postage, payment-method flags, services, sale and stock figures, review counts and share data.
 * Every value except the lists and the share object is a string, so the caller must compare flags
 * as text and parse amounts. Pictures come as ResultStoreDetails2 entries that each hold one URL.
 * The class defines only getters, so nothing here changes the record.
 */
package com.galdeto.entity.store;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

import java.io.Serializable;
import java.util.List;

public class ResultStoreDetails1 implements Serializable {
    private String mainUrl;
    private String name;
    private String prdPrice;
    private String unit;
    private String notice;
    private String expressMethod;
    private String exemptionNum;
    /**
     * The four pay-support fields and couponSupport are flag strings. This class only hands them
     * back, so whatever their values mean is decided where they are read.
     */
    private String fixPaySupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String couponSupport;
    private String postage;
    private String prdPostage;
    private String introduction;
    private String onSale;
    /**
     * Plain text entries, unlike pics, whose elements are objects.
     */
    private List<String> services;
    private List<ResultStoreDetails2> pics;
    private String code;
    private String area;
    private ActivityShareVo shareVo;
    private String saleGoodsCode;
    /**
     * Public and without a getter, unlike every other field, so readers access it directly.
     */
    public String isSku;
    private String oldSalePriceStr;
    private String saleLimit;
    private String models;
    private String category;
    /**
     * The three review counts below are strings, so summing them means parsing each one first.
     */
    private String goodNum;
    private String progressNum;
    private String mediumNum;
    private String tags;
    private String useRule;
    private String isPreSale;
    private String oldProductCode;
    /**
     * salePriceStr and oldSalePriceStr are kept as display text, separate from prdPrice.
     */
    private String salePriceStr;
    private String cashPaySupport;
    /**
     * Two stock figures, both strings; this class keeps no rule linking stockNum to saleStockNum.
     */
    private String stockNum;
    private String saleStockNum;

    public String getMainUrl() {
        return mainUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrdPrice() {
        return prdPrice;
    }

    public String getUnit() {
        return unit;
    }

    public String getNotice() {
        return notice;
    }

    public String getExpressMethod() {
        return expressMethod;
    }

    public String getExemptionNum() {
        return exemptionNum;
    }

    public String getFixPaySupport() {
        return fixPaySupport;
    }

    public String getDjbPaySupport() {
        return djbPaySupport;
    }

    public String getWuyouPaySupport() {
        return wuyouPaySupport;
    }

    public String getCouponSupport() {
        return couponSupport;
    }

    public String getPostage() {
        return postage;
    }

    public String getPrdPostage() {
        return prdPostage;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getOnSale() {
        return onSale;
    }

    public List<String> getServices() {
        return services;
    }

    public List<ResultStoreDetails2> getPics() {
        return pics;
    }

    public String getCode() {
        return code;
    }

    public String getArea() {
        return area;
    }

    public ActivityShareVo getShareVo() {
        return shareVo;
    }

    public String getSaleGoodsCode() {
        return saleGoodsCode;
    }

    public String getOldSalePriceStr() {
        return oldSalePriceStr;
    }

    public String getSaleLimit() {
        return saleLimit;
    }

    public String getModels() {
        return models;
    }

    public String getCategory() {
        return category;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public String getProgressNum() {
        return progressNum;
    }

    public String getMediumNum() {
        return mediumNum;
    }

    public String getTags() {
        return tags;
    }

    public String getUseRule() {
        return useRule;
    }

    public String getIsPreSale() {
        return isPreSale;
    }

    public String getOldProductCode() {
        return oldProductCode;
    }

    public String getSalePriceStr() {
        return salePriceStr;
    }

    public String getCashPaySupport() {
        return cashPaySupport;
    }

    public String getStockNum() {
        return stockNum;
    }

    public String getSaleStockNum() {
        return saleStockNum;
    }
}
