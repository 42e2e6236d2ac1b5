/*
 * Carries lvjuPoint, interestsPoint, code and optionally wuyouPoint as strings. The two
 * constructors differ only in whether wuyouPoint is given.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseSuccessEntity1 implements Serializable {

  private String lvjuPoint;
  private String interestsPoint;
  private String code;
  private String wuyouPoint;

  /**
   * The three-argument form leaves wuyouPoint null; setWuyouPoint can fill it later.
   */
  public ResultShareBaseSuccessEntity1(String lvjuPoint, String interestsPoint, String code) {
    this.lvjuPoint = lvjuPoint;
    this.interestsPoint = interestsPoint;
    this.code = code;
  }

  /**
   * Here wuyouPoint is the second argument, between lvjuPoint and interestsPoint, so a call moving
   * from three to four arguments must shift interestsPoint and code one place right.
   */
  public ResultShareBaseSuccessEntity1(String lvjuPoint, String wuyouPoint, String interestsPoint, String code) {
    this.lvjuPoint = lvjuPoint;
    this.wuyouPoint = wuyouPoint;
    this.interestsPoint = interestsPoint;
    this.code = code;
  }

  public String getWuyouPoint() {
    return wuyouPoint;
  }

  public void setWuyouPoint(String wuyouPoint) {
    this.wuyouPoint = wuyouPoint;
  }

  public String getLvjuPoint() {
    return lvjuPoint;
  }

  public void setLvjuPoint(String lvjuPoint) {
    this.lvjuPoint = lvjuPoint;
  }

  public String getInterestsPoint() {
    return interestsPoint;
  }

  public void setInterestsPoint(String interestsPoint) {
    this.interestsPoint = interestsPoint;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "ResultShareBaseSuccessEntity1{" +
        "lvjuPoint='" + lvjuPoint + '\'' +
        ", interestsPoint='" + interestsPoint + '\'' +
        ", code='" + code + '\'' +
        '}';
  }
}
