/*
 * Holds one home-page banner ad entry as a mutable, serializable bean. It carries a numeric id,
 * title and description text, an image link, an outbound link, a visibility value kept as text,
 * and an integer sort key. An instance is either built empty and filled through setters, or built
 * in one step through the seven-argument constructor.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

/**
 * 首页--横幅广告
 */
public class ResultIndexBannerAd1 implements Serializable {
    private long id;
    private String title;
    private String picUrl;
    private String adDesc;
    private String visible;
    private String outHref;
    private int sortNum;

    /**
     * This form leaves id and sortNum at 0 and every String field null, so readers of an instance
     * built this way must expect nulls until the setters run.
     */
    public ResultIndexBannerAd1() {
    }

    /**
     * Arguments are positional and five of them are Strings, so swapping title, picUrl, adDesc,
     * visible or outHref at a call site still compiles.
     */
    public ResultIndexBannerAd1(long id, String title, String picUrl, String adDesc, String visible, String outHref, int sortNum) {
        this.id = id;
        this.title = title;
        this.picUrl = picUrl;
        this.adDesc = adDesc;
        this.visible = visible;
        this.outHref = outHref;
        this.sortNum = sortNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getOutHref() {
        return outHref;
    }

    public void setOutHref(String outHref) {
        this.outHref = outHref;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * String fields are wrapped in single quotes while id and sortNum are not, so a null title
     * prints as title='null'.
     */
    @Override
    public String toString() {
        return "ResultIndexBannerAd1{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", adDesc='" + adDesc + '\'' +
                ", visible='" + visible + '\'' +
                ", outHref='" + outHref + '\'' +
                ", sortNum=" + sortNum +
                '}';
    }
}
