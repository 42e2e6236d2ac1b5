/*
 * Carries two lists of HotelType values, labelled theme and floor plan in the field comments, as
 * one serializable result. Both lists are kept by reference as given and stay null until set.
 */
package com.galdeto.entity.sharebase;

import com.galdeto.entity.yuyue.HotelType;

import java.io.Serializable;
import java.util.List;

public class ResultAttributEntity1 implements Serializable{

  private List<HotelType> themeList;     //主题
  private List<HotelType> familyList;     //户型

  public ResultAttributEntity1() {
  }

  public List<HotelType> getThemeList() {
    return themeList;
  }

  public void setThemeList(List<HotelType> themeList) {
    this.themeList = themeList;
  }

  public List<HotelType> getFamilyList() {
    return familyList;
  }

  public void setFamilyList(List<HotelType> familyList) {
    this.familyList = familyList;
  }

  @Override
  public String toString() {
    return "ResultAttributEntity1{" +
        "themeList=" + themeList +
        ", familyList=" + familyList +
        '}';
  }

  /**
   * Theme list comes first and floor-plan list second; both share one type, so swapped arguments
   * compile without complaint.
   */
  public ResultAttributEntity1(List<HotelType> themeList, List<HotelType> familyList) {
    this.themeList = themeList;
    this.familyList = familyList;
  }
}
