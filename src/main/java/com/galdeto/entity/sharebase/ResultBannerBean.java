/*
 * Describes one banner entry as fourteen string fields. All of them are filled by a single
 * constructor call and read back through getters, and toString prints every field for logging. No
 * field is parsed or checked, so times, the visibility value and the sort number stay as raw text
 * and any of them may be null. No no-argument constructor is declared, so every instance is built
 * through the fourteen-argument one.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultBannerBean implements Serializable{

  private String id;
  private String createTime;
  private String code;
  private String platForm;
  private String title;
  private String picId;
  private String picUrl;
  private String adDesc;
  private String adContentId;
  /**
   * Start and end times are plain strings, so comparing them with String.compareTo orders them by
   * character, not by time, unless their format happens to sort that way.
   */
  private String startTime;
  private String endTime;
  /**
   * Visibility is kept as text with no boolean conversion here, so callers decide which values
   * count as visible.
   */
  private String visible;
  private String outHref;
  /**
   * Held as text, so sorting by this field compares characters: "10" comes before "9" unless the
   * value is parsed to a number first.
   */
  private String sortNum;

  /**
   * Arguments are positional and all of type String, so a swap such as startTime with endTime
   * still compiles; their order matches the field order above.
   */
  public ResultBannerBean(String id, String createTime, String code, String platForm, String title, String picId, String picUrl, String adDesc, String adContentId, String startTime, String endTime, String visible, String outHref, String sortNum) {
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
    // Lists all fourteen fields in declaration order, each wrapped in single quotes, so a null
    // field shows as 'null'.
    return "ResultBannerBean{" +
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
