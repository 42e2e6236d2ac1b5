/*
 * Wraps a single identifier string, set through the constructor or setter and returned unchanged;
 * it is the only value this result carries.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;

/**
 * 分享 酒店 扫描 成功
 */
public class ResultHotelHomeYlCodeEntity1 implements Serializable {
    private String ylorderRedisId;

    public ResultHotelHomeYlCodeEntity1() {
    }

    public ResultHotelHomeYlCodeEntity1(String ylorderRedisId) {
        this.ylorderRedisId = ylorderRedisId;
    }

    public String getYlorderRedisId() {
        return ylorderRedisId;
    }

    public void setYlorderRedisId(String ylorderRedisId) {
        this.ylorderRedisId = ylorderRedisId;
    }
}
