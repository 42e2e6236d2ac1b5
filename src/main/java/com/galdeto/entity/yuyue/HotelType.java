/*
 * Plain holder for one tag, read through its code and name getters.
 */
package com.galdeto.entity.yuyue;

import java.io.Serializable;

/**
 * A selectable tag (type, bed type or facility) with its code and name; isCheck is "T" or "F".
 */
public class HotelType implements Serializable {
    private String typeName;
    private String typeCode;
    private String isCheck;

    public HotelType() {
    }

    /**
     * Parameters come code first, then name, then the check flag, unlike the field order. isCheck
     * has no getter and is set only here.
     */
    public HotelType(String typeCode, String typeName, String isCheck) {
        this.typeCode = typeCode;
        this.typeName = typeName;
        this.isCheck = isCheck;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeCode() {
        return typeCode;
    }
}
