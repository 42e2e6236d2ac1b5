/*
 * Carries the answer to whether a purchase is allowed: a status string, a description and a list
 * of ResultHasToBuyQualify2 entries. Values go in through the constructor or the setters and are
 * read back unchanged.
 */
package com.galdeto.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 判断是否具有购买名品资格
 */
public class ResultHasToBuyQualify1 implements Serializable {

    /**
     * Stored by reference with no checks, so null or an empty list passes through as given. The
     * getter returns that same list object.
     */
    private List<ResultHasToBuyQualify2> skipVos;
    /**
     * The status is text, so a check against 200 must compare the string "200" with equals, not a
     * number.
     */
    private String isQualify;//200具有购买资格，否则无
    private String desc;//描述信息

    public ResultHasToBuyQualify1() {

    }

    public ResultHasToBuyQualify1(List<ResultHasToBuyQualify2> skipVos, String isQualify, String desc) {
        this.skipVos = skipVos;
        this.isQualify = isQualify;
        this.desc = desc;
    }

    public List<ResultHasToBuyQualify2> getSkipVos() {
        return skipVos;
    }

    public void setSkipVos(List<ResultHasToBuyQualify2> skipVos) {
        this.skipVos = skipVos;
    }

    public String getIsQualify() {
        return isQualify;
    }

    public void setIsQualify(String isQualify) {
        this.isQualify = isQualify;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "ResultHasToBuyQualify1{" +
                "skipVos=" + skipVos +
                ", isQualify='" + isQualify + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
