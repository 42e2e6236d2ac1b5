/*
 * Gathers one base's name, picture, room list and several point balances into a serializable
 * result. Every point value is a string whose meaning comes only from the field comments, so no
 * arithmetic or range check happens here. The eight-argument constructor leaves shareBaseCode
 * null.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class ResultMyShareAccEntity1 implements Serializable{

  /**
   * Rooms are stored as the list object passed in, with no copy and no null check.
   */
  private List<ResultMyShareRoom> roomList;

  private String baseName;
  private String interestsPoint;      //分帐积分
  private String activationType;      //分帐积分激活类型
  private String lvjuPoint;           //旅居积分
  /**
   * Points are held as text, so adding two of them needs parsing first; concatenating them, as
   * "10" + "5", gives "105".
   */
  private String point;               //可用积分
  private String initPoint;           //权益房间剩余立减积分
  private String picUrl;
  /**
   * Neither constructor sets this field; only setShareBaseCode writes it.
   */
  private String shareBaseCode;


  public String getShareBaseCode() {
    return shareBaseCode;
  }

  public void setShareBaseCode(String shareBaseCode) {
    this.shareBaseCode = shareBaseCode;
  }

  /**
   * Leaves every field null, including the room list, so readers must handle null before iterating
   * rooms.
   */
  public ResultMyShareAccEntity1() {
  }

  /**
   * All seven strings follow the list, and any two of them can be swapped without a compile error
   * since they share one type.
   */
  public ResultMyShareAccEntity1(List<ResultMyShareRoom> roomList, String baseName, String interestsPoint, String activationType, String lvjuPoint, String point, String initPoint, String picUrl) {
    this.roomList = roomList;
    this.baseName = baseName;
    this.interestsPoint = interestsPoint;
    this.activationType = activationType;
    this.lvjuPoint = lvjuPoint;
    this.point = point;
    this.initPoint = initPoint;
    this.picUrl = picUrl;
  }

  public List<ResultMyShareRoom> getRoomList() {
    return roomList;
  }

  public void setRoomList(List<ResultMyShareRoom> roomList) {
    this.roomList = roomList;
  }

  public String getBaseName() {
    return baseName;
  }

  public void setBaseName(String baseName) {
    this.baseName = baseName;
  }

  public String getInterestsPoint() {
    return interestsPoint;
  }

  public void setInterestsPoint(String interestsPoint) {
    this.interestsPoint = interestsPoint;
  }

  public String getActivationType() {
    return activationType;
  }

  public void setActivationType(String activationType) {
    this.activationType = activationType;
  }

  public String getLvjuPoint() {
    return lvjuPoint;
  }

  public void setLvjuPoint(String lvjuPoint) {
    this.lvjuPoint = lvjuPoint;
  }

  public String getPoint() {
    return point;
  }

  public void setPoint(String point) {
    this.point = point;
  }

  public String getInitPoint() {
    return initPoint;
  }

  public void setInitPoint(String initPoint) {
    this.initPoint = initPoint;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  @Override
  public String toString() {
    return "ResultMyShareAccEntity1{" +
        "roomList=" + roomList +
        ", baseName='" + baseName + '\'' +
        ", interestsPoint='" + interestsPoint + '\'' +
        ", activationType='" + activationType + '\'' +
        ", lvjuPoint='" + lvjuPoint + '\'' +
        ", point='" + point + '\'' +
        ", initPoint='" + initPoint + '\'' +
        ", picUrl='" + picUrl + '\'' +
        '}';
  }
}
