/*
 * Read-only delivery address record: id, contact name and phone, full address, street and a
 * default flag. Province, city and county each appear twice, once as a plain field and once as a
 * name.
 */
package com.galdeto.entity.store.setPlance;

import java.io.Serializable;

public class ResultEditAddressList1 implements Serializable {
    private String id;
    private String linkMan;
    private String linkTel;
    private String address;
    /**
     * A string flag rather than a boolean, so a caller compares its text to find the default
     * address.
     */
    private String isDefault;
    private String street;
    /**
     * The name fields are kept apart from province, city and county below, and this class keeps no
     * link between a field and its name.
     */
    private String provinceName;
    private String cityName;
    private String countyName;
    private String province;
    private String city;
    private String county;

    public String getId() {
        return id;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getAddress() {
        return address;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getStreet() {
        return street;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }
}
