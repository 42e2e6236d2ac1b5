/*
 * Holds one module tile for the home page, made of a title, an image link and an outbound link.
 * Instances fill the module list of ResultMemberEntity1. It is a distinct type from the member and
 * promotion entries, so the three lists cannot hold each other's elements.
 */
package com.galdeto.entity.home;

import java.io.Serializable;

public class ResultMemberEntityMo implements Serializable {

    private String  title;
    private String  picUrl;
    private String outHref;


    /**
     * As the only constructor, it requires all three values at creation. Because each one is a
     * String, an accidental swap at the call site still compiles.
     */
    public ResultMemberEntityMo(String title, String picUrl, String outHref) {
        this.title = title;
        this.picUrl = picUrl;
        this.outHref = outHref;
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

    public String getOutHref() {
        return outHref;
    }

    public void setOutHref(String outHref) {
        this.outHref = outHref;
    }

    @Override
    public String toString() {
        return "ResultMemberEntityM{" +
                "title='" + title + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", outHref='" + outHref + '\'' +
                '}';
    }
}
