/*
 * Carries one banner advertisement record as fourteen String fields. The constructor sets all of
 * them at once, and getters and setters then read or replace them one at a time. toString renders
 * every field in declaration order.
 */
package com.galdeto.entity.memberentity;

import java.io.Serializable;

public class ResultMemberIndexBanner1  implements Serializable {
    /**
     * No setter or constructor checks for null or empty input, so each field holds exactly what
     * was passed.
     */
    private String id;//业务ID
    private String createTime;//创建时间
    private String code;//编码
    private String platForm;//广告平台：默认为1
    private String title;//广告标题
    private String picId;//广告图片ID
    private String picUrl;//广告图片URL
    private String adDesc;//广告描述
    private String adContentId;//广告关联内容，比如可以是招聘ID，也可以是URL，根据广告关联类型来解析不同的业务。
    /**
     * Start and end times are plain Strings with no format checked here, so any comparison of them
     * depends on the format the caller supplies.
     */
    private String startTime;//广告开始时间
    private String endTime;//广告结束时间
    private String visible;//是否可见，默认为1，1：可见，0:不可见
    private String outHref;//广告外部地址
    /**
     * Kept as a String, so comparing two values as text puts "10" before "9"; parse to a number
     * before sorting banners by it.
     */
    private String sortNum;//排序

    /**
     * The only constructor, so every instance needs all fourteen values. Because all parameters
     * are Strings, passing two in the wrong order compiles without error, so keep the argument
     * order matching the parameter list.
     */
    public ResultMemberIndexBanner1(String id, String createTime, String code, String platForm, String title, String picId, String picUrl, String adDesc, String adContentId, String startTime, String endTime, String visible, String outHref, String sortNum) {
        this.id = id;
        this.createTime = createTime;
        this.code = code;
        this.platForm = platForm;
        this.title = title;
        this.picId = picId;
        this.picUrl = picUrl;
        this.adDesc = adDesc;
        this.adContentId = adContentId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.visible = visible;
        this.outHref = outHref;
        this.sortNum = sortNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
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

    public String getAdContentId() {
        return adContentId;
    }

    public void setAdContentId(String adContentId) {
        this.adContentId = adContentId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVisible() {
        return visible;
    }

    /**
     * Accepts any String; nothing here limits it to the values listed on the field.
     */
    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getOutHref() {
        return outHref;
    }

    public void setOutHref(String outHref) {
        this.outHref = outHref;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as the text null inside
        // them, e.g. id='null'. A missing value and the literal string "null" therefore look the
        // same.
        return "ResultMemberIndexBanner1{" +
                "id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", code='" + code + '\'' +
                ", platForm='" + platForm + '\'' +
                ", title='" + title + '\'' +
                ", picId='" + picId + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", adDesc='" + adDesc + '\'' +
                ", adContentId='" + adContentId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", visible='" + visible + '\'' +
                ", outHref='" + outHref + '\'' +
                ", sortNum='" + sortNum + '\'' +
                '}';
    }
}
