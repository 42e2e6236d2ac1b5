/*
 * Plain holder for one city as DomBookParser reads and writes it; any field is null when the city
 * element lacks it.
 */
package com.galdeto.utils.cityutils;

public class CityAll {
    private String cityCode;
    private String cityName;
    private String provinceCode;
    private String provinceName;
    /**
     * Kept as the raw comma-separated list of product kinds, e.g. "house_new,route"; nothing in
     * this class splits it.
     */
    private String type;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
