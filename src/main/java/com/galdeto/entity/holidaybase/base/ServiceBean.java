/*
 * Carries a single service type name, read through getTypeName.
 */
package com.galdeto.entity.holidaybase.base;

public class ServiceBean {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
