/*
 * Groups a list of ResultShopConditionShopArea entries as shopArea and a list of
 * ResultSpecialRearchType3 entries as shopFeature. It implements Serializable, and with no
 * declared serialVersionUID the JVM derives one from the class shape, so adding or removing
 * members changes that identifier.
 */
package com.galdeto.entity.store;

import java.io.Serializable;
import java.util.List;

public class ResultShopConditionBean1 implements Serializable {
    private  List<ResultShopConditionShopArea>shopArea;
    private  List<ResultSpecialRearchType3> shopFeature;

    /**
     * The no-argument form leaves both lists null until their setters run.
     */
    public ResultShopConditionBean1() {
    }

    public List<ResultShopConditionShopArea> getShopArea() {
        return shopArea;
    }

    public void setShopArea(List<ResultShopConditionShopArea> shopArea) {
        this.shopArea = shopArea;
    }

    public ResultShopConditionBean1(List<ResultShopConditionShopArea> shopArea, List<ResultSpecialRearchType3> shopFeature) {
        this.shopArea = shopArea;
        this.shopFeature = shopFeature;
    }

    public List<ResultSpecialRearchType3> getShopFeature() {
        return shopFeature;
    }

    public void setShopFeature(List<ResultSpecialRearchType3> shopFeature) {
        this.shopFeature = shopFeature;
    }

    @Override
    public String toString() {
        return "ResultShopConditionBean1{" +
                "shopArea=" + shopArea +
                ", shopFeature=" + shopFeature +
                '}';
    }
}
