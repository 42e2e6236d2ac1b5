/*
 * Carries isHasWait and sharedExchangeId as two strings, set together by the only constructor in
 * that order. No check links one value to the other, so either may be null.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultMyShareAccHsWaitEntity1 implements Serializable{

  private String isHasWait;
  private String  sharedExchangeId;

  public String getSharedExchangeId() {
    return sharedExchangeId;
  }

  public void setSharedExchangeId(String sharedExchangeId) {
    this.sharedExchangeId = sharedExchangeId;
  }

  public String getIsHasWait() {
    return isHasWait;
  }

  public void setIsHasWait(String isHasWait) {
    this.isHasWait = isHasWait;
  }

  public ResultMyShareAccHsWaitEntity1(String isHasWait, String sharedExchangeId) {
    this.isHasWait = isHasWait;
    this.sharedExchangeId = sharedExchangeId;
  }
}
