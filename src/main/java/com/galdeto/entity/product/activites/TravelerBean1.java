/*
 * Serializable traveler record. Only name, type and idNumber have setters; certType, certNo and
 * tel have getters only, so nothing in this class ever assigns them and they stay null unless
 * filled from outside.
 */
package com.galdeto.entity.product.activites;

import java.io.Serializable;

public class TravelerBean1 implements Serializable {
    private String name;
    private String type;
    private String idNumber;
    /**
     * certType and certNo are kept apart from idNumber; nothing here copies one into the other.
     */
    private String certType;
    private String certNo;
    private String tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getTel() {
        return tel;
    }
}
