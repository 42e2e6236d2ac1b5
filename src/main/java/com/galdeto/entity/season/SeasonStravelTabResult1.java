/*
 * Assembles one tab result from four parts: a SeasonStravelTabResult2 banner, a list of
 * SeasonStravelTabResult3 blocks, one SeasonStravelTabResult4 block, and a currentCode string.
 * Only the implicit no-argument constructor exists, so every part starts null and is filled
 * through setters. Serializing an instance works only if the nested types are serializable as
 * well.
 */
package com.galdeto.entity.season;

import java.io.Serializable;
import java.util.List;

/**
 * 首页tab结果
 */
public class SeasonStravelTabResult1 implements Serializable {

    //banner链接
    private SeasonStravelTabResult2 banner;

    /**
     * currentCode is a plain String and is not checked against the codes inside season. Whatever
     * the producer sets is returned unchanged.
     */
    private String currentCode;

    public String getCurrentCode() {
        return currentCode;
    }

    public void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    //节气循环块
    private List<SeasonStravelTabResult3> season;
    //超值循环块
    private SeasonStravelTabResult4 supernatant;

    public SeasonStravelTabResult2 getBanner() {
        return banner;
    }

    public void setBanner(SeasonStravelTabResult2 banner) {
        this.banner = banner;
    }

    public List<SeasonStravelTabResult3> getSeason() {
        return season;
    }

    public void setSeason(List<SeasonStravelTabResult3> season) {
        this.season = season;
    }

    public SeasonStravelTabResult4 getSupernatant() {
        return supernatant;
    }

    public void setSupernatant(SeasonStravelTabResult4 supernatant) {
        this.supernatant = supernatant;
    }

    @Override
    public String toString() {
        return "SeasonStravelTabResult1{" +
                "banner=" + banner +
                ", season=" + season +
                ", supernatant=" + supernatant +
                '}';
    }
}
