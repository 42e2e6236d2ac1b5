/*
 * Area entry holding a name and a code, both strings and read-only once the object exists.
 */
package com.galdeto.entity.city;

import java.io.Serializable;

public class DistrictEntity implements Serializable {
    private String areaName;
    private String areaCode;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
