/*
 * Holds an area list of ResultSpecialRearchType2, a category list of ResultSpecialRearchType3 and
 * one ShopAd. The only constructor sets all three, so no instance exists without them being given.
 * Some fields are declared after the methods that use them, which Java allows because field order
 * in a class does not limit access from its methods.
 */
package com.galdeto.entity.store;

import java.io.Serializable;
import java.util.List;

public class ResultSpecialRearchType1 implements Serializable {
    private List<ResultSpecialRearchType2> area;

    public ShopAd getShopAd() {
        return shopAd;
    }

    public ResultSpecialRearchType1(List<ResultSpecialRearchType2> area, List<ResultSpecialRearchType3> category, ShopAd shopAd) {
        this.area = area;
        this.category = category;
        this.shopAd = shopAd;
    }

    public void setShopAd(ShopAd shopAd) {
        this.shopAd = shopAd;
    }

    private  List<ResultSpecialRearchType3> category;
    private ShopAd shopAd;

    public List<ResultSpecialRearchType2> getArea() {
        return area;
    }

    public void setArea(List<ResultSpecialRearchType2> area) {
        this.area = area;
    }

    public List<ResultSpecialRearchType3> getCategory() {
        return category;
    }

    public void setCategory(List<ResultSpecialRearchType3> category) {
        this.category = category;
    }


    @Override
    public String toString() {
        return "ResultSpecialRearchType1{" +
                "area=" + area +
                ", category=" + category +
                '}';
    }

}
