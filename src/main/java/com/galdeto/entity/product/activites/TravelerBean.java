/*
 * Mutable, Serializable traveler record holding identity and document fields, contact and
 * nationality, plus a checked flag and a public num counter. Every private field has a getter and
 * a setter; num has neither and is read and written directly.
 */
package com.galdeto.entity.product.activites;

import java.io.Serializable;

public class TravelerBean implements Serializable {
    private String id;
    private String name;
    private String type;
    private String idNumber;
    private String validity;
    private String issue;
    private String birthday;
    private String sex;
    private String engSurnName;
    private String engName;
    private String tel;
    private String nationality;
    /**
     * checked defaults to false and changes only through setChecked.
     */
    private boolean checked;
    /**
     * Public with no accessors. It starts at 0, and neither constructor touches it.
     */
    public int num;

    /**
     * Leaves every field at its default: strings null, checked false, num 0.
     */
    public TravelerBean() {
    }

    /**
     * Parameter order is id, name, idNumber, type, which differs from field order. All four are
     * Strings, so swapping two compiles silently. Example: new TravelerBean("1", "n", "id", "t")
     * stores idNumber "id" and type "t", and every other field stays at its default.
     */
    public TravelerBean(String id, String name, String idNumber, String type) {
        this.id = id;
        this.name = name;
        this.idNumber = idNumber;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getEngSurnName() {
        return engSurnName;
    }

    public void setEngSurnName(String engSurnName) {
        this.engSurnName = engSurnName;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
