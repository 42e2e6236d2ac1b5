/*
 * Pairs a product code and a name with an Android TextView. There are three constructors: one
 * setting all three values, one without prdCode, and an empty one.
 */
package com.galdeto.entity.store;

import android.widget.TextView;

import java.io.Serializable;

public class StoreModelTextViewBean implements Serializable{
    private String name;
    private String prdCode;

    public StoreModelTextViewBean(String prdCode,String name,TextView list) {
        this.prdCode = prdCode;
        this.name = name;
        this.list = list;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public StoreModelTextViewBean() {
    }

    /**
     * The view is transient, so Java serialization skips it and a deserialized instance has list
     * set to null. Callers must attach a view again with setList before relying on getList.
     */
    private transient TextView list;

    public TextView getList() {
        return list;
    }

    public void setList(TextView list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This form leaves prdCode null.
     */
    public StoreModelTextViewBean(String name, TextView list) {
        this.name = name;
        this.list = list;
    }

    @Override
    public String toString() {
        return "StoreModelTextViewBean{" +
                "name='" + name + '\'' +
                ", list=" + list +
                '}';
    }
}
