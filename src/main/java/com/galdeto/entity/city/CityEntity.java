/*
 * Mutable city record whose setters let a caller fill it field by field, for example name and code
 * after a pick, with province fields alongside; the values travel together when the object is
 * serialized.
 */
package com.galdeto.entity.city;

import java.io.Serializable;

public class CityEntity implements Serializable {
    /**
     * A long, so an unset value is 0; it is written through setCreatTime in whatever unit the
     * caller passes.
     */
    private long creatTime;
    private String cityName;
    private String cityCode;
    /**
     * type is kept as free text; no set of allowed values is enforced here.
     */
    private String type;
    private String provinceName;
    private String provinceCode;

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
