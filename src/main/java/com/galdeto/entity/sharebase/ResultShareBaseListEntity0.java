/*
 * Wraps one ResultShareBaseListEntity1 page with an isHot string, and the sole constructor sets
 * both together. isHot is text, so its interpretation is left to callers, and datas may be null.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseListEntity0 implements Serializable {

    private ResultShareBaseListEntity1 datas;
    private String isHot;

    public ResultShareBaseListEntity1 getDatas() {
        return datas;
    }

    public void setDatas(ResultShareBaseListEntity1 datas) {
        this.datas = datas;
    }

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public ResultShareBaseListEntity0(ResultShareBaseListEntity1 datas, String isHot) {
        this.datas = datas;
        this.isHot = isHot;
    }

    @Override
    public String toString() {
        return "ResultShareBaseListEntity0{" +
                "data=" + datas +
                ", isHot='" + isHot + '\'' +
                '}';
    }
}
