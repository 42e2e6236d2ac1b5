/*
 * Serializable holder for a list of CityListDateResult entries. The no-arg constructor leaves the
 * list null until setCityList is called, and the other constructor stores the passed list
 * reference directly.
 */
package com.galdeto.entity.city;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表返回的结果对象
 */
public class CityListResult implements Serializable {

    private static final long serialVersionUID = 6299870787481612464L;

    private List<CityListDateResult> cityList;

    public CityListResult() {
        super();
    }

    public CityListResult(List<CityListDateResult> cityList) {
        super();
        this.cityList = cityList;
    }

    public List<CityListDateResult> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListDateResult> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String toString() {

        return "CityListResult []";

    }

}
