/*
 * Gathers four values in one object: the shopArea list, the shopFeature list, one ShopAd and the
 * shopIndex list of ResultStoreIndexBanner1. Its only constructor takes all four, so an instance
 * cannot be built empty, and the setters replace one value at a time. Because it is Serializable,
 * every object reachable from it must also be serializable when it is written, or Java
 * serialization throws NotSerializableException.
 */
package com.galdeto.entity.store;

import java.io.Serializable;
import java.util.List;

public class ResultStoreSearchTypePart1 implements Serializable{
    private List<ResultSpecialRearchType2> shopArea;
    private List<ResultSpecialRearchType3> shopFeature;
    private  ShopAd shopAd;
    private List<ResultStoreIndexBanner1> shopIndex;

    /**
     * The lists are kept as the references passed in, so the caller's later changes to them show
     * through the getters.
     */
    public ResultStoreSearchTypePart1(List<ResultSpecialRearchType2> shopArea, List<ResultSpecialRearchType3> shopFeature, ShopAd shopAd, List<ResultStoreIndexBanner1> shopIndex) {
        this.shopArea = shopArea;
        this.shopFeature = shopFeature;
        this.shopAd = shopAd;
        this.shopIndex = shopIndex;
    }

    public List<ResultSpecialRearchType2> getShopArea() {
        return shopArea;
    }

    public void setShopArea(List<ResultSpecialRearchType2> shopArea) {
        this.shopArea = shopArea;
    }

    public List<ResultSpecialRearchType3> getShopFeature() {
        return shopFeature;
    }

    public void setShopFeature(List<ResultSpecialRearchType3> shopFeature) {
        this.shopFeature = shopFeature;
    }

    public ShopAd getShopAd() {
        return shopAd;
    }

    public void setShopAd(ShopAd shopAd) {
        this.shopAd = shopAd;
    }

    public List<ResultStoreIndexBanner1> getShopIndex() {
        return shopIndex;
    }

    public void setShopIndex(List<ResultStoreIndexBanner1> shopIndex) {
        this.shopIndex = shopIndex;
    }

    @Override
    public String toString() {
        return "ResultStoreSearchTypePart1{" +
                "shopArea=" + shopArea +
                ", shopFeature=" + shopFeature +
                ", shopAd=" + shopAd +
                ", shopIndex=" + shopIndex +
                '}';
    }
}
