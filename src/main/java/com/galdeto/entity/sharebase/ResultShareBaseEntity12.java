/*
 * Describes one room listing as eleven strings: code, image, grade, name, days ahead, business,
 * two market-price forms, share price, share price type and owner discount. Prices, days and
 * discount stay as text, so nothing here computes or validates them. The constructor is the only
 * way to build an instance.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBaseEntity12 implements Serializable{

  /**
   * Parameter order puts business before marketPrice, while the fields below declare marketPrice
   * before business. Callers must follow the parameter order, since both are strings and a swap
   * compiles.
   */
  public ResultShareBaseEntity12(String code, String imgUrl, String gradeType, String name, String beginLimitDay, String business, String marketPrice, String marketPriceStr, String sharePriceStr, String sharePriceType, String ownerDiscount) {
    this.code = code;
    this.imgUrl = imgUrl;
    this.gradeType = gradeType;
    this.name = name;
    this.beginLimitDay = beginLimitDay;
    this.business = business;
    this.marketPrice = marketPrice;
    this.marketPriceStr = marketPriceStr;
    this.sharePriceStr = sharePriceStr;
    this.sharePriceType = sharePriceType;
    this.ownerDiscount = ownerDiscount;
  }

  private String code;
  private String imgUrl;         // 房间图片
  private String gradeType;      // 等级类型
  private String name;           // 房间名称
  /**
   * Kept as text, so a caller that reads it as a day count must parse it; "07" and "7" compare
   * unequal as strings though they name the same number.
   */
  private String beginLimitDay;  // 提前多少天定
  /**
   * The constructor sets marketPrice and marketPriceStr independently, and nothing here derives
   * one from the other, so the two can disagree.
   */
  private String marketPrice;    // 市场价
  private String business;
  private String marketPriceStr; // 市场价
  private String sharePriceStr;  // 分账价
  /**
   * Stored alongside sharePriceStr but never applied to it; this class only holds the pair.
   */
  private String sharePriceType;  // 分账价类型
  private String ownerDiscount;   // 用户折扣


  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getGradeType() {
    return gradeType;
  }

  public void setGradeType(String gradeType) {
    this.gradeType = gradeType;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getBeginLimitDay() {
    return beginLimitDay;
  }

  public void setBeginLimitDay(String beginLimitDay) {
    this.beginLimitDay = beginLimitDay;
  }

  public String getBusiness() {
    return business;
  }

  public void setBusiness(String business) {
    this.business = business;
  }

  public String getMarketPrice() {
    return marketPrice;
  }

  public void setMarketPrice(String marketPrice) {
    this.marketPrice = marketPrice;
  }

  public String getMarketPriceStr() {
    return marketPriceStr;
  }

  public void setMarketPriceStr(String marketPriceStr) {
    this.marketPriceStr = marketPriceStr;
  }

  public String getSharePriceStr() {
    return sharePriceStr;
  }

  public void setSharePriceStr(String sharePriceStr) {
    this.sharePriceStr = sharePriceStr;
  }

  public String getSharePriceType() {
    return sharePriceType;
  }

  public void setSharePriceType(String sharePriceType) {
    this.sharePriceType = sharePriceType;
  }

  public String getOwnerDiscount() {
    return ownerDiscount;
  }

  public void setOwnerDiscount(String ownerDiscount) {
    this.ownerDiscount = ownerDiscount;
  }

  @Override
  public String toString() {
    // Prints fields in constructor order, with business before marketPrice and each value quoted.
    return "ResultShareBaseEntity12{" +
        "code='" + code + '\'' +
        ", imgUrl='" + imgUrl + '\'' +
        ", gradeType='" + gradeType + '\'' +
        ", name='" + name + '\'' +
        ", beginLimitDay='" + beginLimitDay + '\'' +
        ", business='" + business + '\'' +
        ", marketPrice='" + marketPrice + '\'' +
        ", marketPriceStr='" + marketPriceStr + '\'' +
        ", sharePriceStr='" + sharePriceStr + '\'' +
        ", sharePriceType='" + sharePriceType + '\'' +
        ", ownerDiscount='" + ownerDiscount + '\'' +
        '}';
  }
}
