/*
 * Names one area group and holds its list of ResultSpecialRearchType2 entries.
 * ResultShopConditionBean1 keeps a list of these as its shopArea.
 */
package com.galdeto.entity.store;

import java.io.Serializable;
import java.util.List;

public class ResultShopConditionShopArea implements Serializable {
    private String name;
    /**
     * area keeps the list reference passed in, not a copy.
     */
    private List<ResultSpecialRearchType2> area;

    /**
     * The no-argument form leaves name and area null until their setters run.
     */
    public ResultShopConditionShopArea() {
    }

    public ResultShopConditionShopArea(String name, List<ResultSpecialRearchType2> area) {
        this.name = name;
        this.area = area;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ResultSpecialRearchType2> getArea() {
        return area;
    }

    public void setArea(List<ResultSpecialRearchType2> area) {
        this.area = area;
    }

    @Override
    public String toString() {
        return "ResultShopConditionShopArea{" +
                "name='" + name + '\'' +
                ", area=" + area +
                '}';
    }
}
