/*
 * Bundles two lists of product data, one of ProGrpEntity and one of PrdActEntity, into a
 * serializable bean with accessors and a debug string. The constructor and setters store the lists
 * as passed, without copying, so callers share them.
 */
package com.galdeto.entity.holidaybase;

import java.io.Serializable;
import java.util.List;

/**
 * 产品列表,结果集合第二层
 */
public class ResultBaseProductsEntity1 implements Serializable{
    private List<ProGrpEntity> prdGrpList;
    private List<PrdActEntity> prdActList;

    public ResultBaseProductsEntity1() {
    }

    public ResultBaseProductsEntity1(List<ProGrpEntity> prdGrpList, List<PrdActEntity> prdActList) {
        this.prdGrpList = prdGrpList;
        this.prdActList = prdActList;
    }

    public List<ProGrpEntity> getPrdGrpList() {
        return prdGrpList;
    }

    public void setPrdGrpList(List<ProGrpEntity> prdGrpList) {
        this.prdGrpList = prdGrpList;
    }

    public List<PrdActEntity> getPrdActList() {
        return prdActList;
    }

    public void setPrdActList(List<PrdActEntity> prdActList) {
        this.prdActList = prdActList;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, and an unset list prints as null.
        return "ResultBaseProductsEntity1{" +
                "prdGrpList=" + prdGrpList +
                ", prdActList=" + prdActList +
                '}';
    }
}
