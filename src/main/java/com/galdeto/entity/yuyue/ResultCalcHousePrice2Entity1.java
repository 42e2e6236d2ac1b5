/*
 * Collects the results of a house price calculation as sixteen string fields, each with its own
 * getter and setter. Six fields are declared at the top and are filled only through setters. The
 * other ten, declared further down, are what the ten-argument constructor fills. Java allows
 * fields to be declared after the methods that use them, so this placement has no effect on
 * behaviour. No amount is parsed or summed here.
 */
package com.galdeto.entity.yuyue;

public class ResultCalcHousePrice2Entity1 {
 private String cashPrice;
 private String consumeCardPrice;
 private String consumeCardPriceAs;
 private String couponPrice;
 private String lvjuPoint;
 /**
  * Like the five fields above it, voucherFix is set only through its setter and is left out of
  * toString.
  */
 private String voucherFix;

 public String getConsumeCardPriceAs() {
  return consumeCardPriceAs;
 }

 public void setConsumeCardPriceAs(String consumeCardPriceAs) {
  this.consumeCardPriceAs = consumeCardPriceAs;
 }

 public String getConsumeCardPrice() {
  return consumeCardPrice;
 }

 public void setConsumeCardPrice(String consumeCardPrice) {
  this.consumeCardPrice = consumeCardPrice;
 }

 public String getLvjuPoint() {
  return lvjuPoint;
 }

 public void setLvjuPoint(String lvjuPoint) {
  this.lvjuPoint = lvjuPoint;
 }

 public String getCouponPrice() {
  return couponPrice;
 }

 public void setCouponPrice(String couponPrice) {
  this.couponPrice = couponPrice;
 }

 public String getCashPrice() {
  return cashPrice;
 }

 public void setCashPrice(String cashPrice) {
  this.cashPrice = cashPrice;
 }

 /**
  * Returns a field declared lower in the class. The accessors of the two groups are interleaved,
  * so find them by name rather than by position.
  */
 public String getVoucherPrice() {
  return voucherPrice;
 }

 public String getPricePoint() {
  return pricePoint;
 }

    public String getVoucherFix() {
        return voucherFix;
    }

    public void setVoucherFix(String voucherFix) {
        this.voucherFix = voucherFix;
    }

    public void setPricePoint(String pricePoint) {
  this.pricePoint = pricePoint;
 }

 public void setVoucherPrice(String voucherPrice) {
  this.voucherPrice = voucherPrice;
 }

 public String getOrignPrice() {
  return orignPrice;
 }

 public void setOrignPrice(String orignPrice) {
  this.orignPrice = orignPrice;
 }

 public String getHousePrice() {
  return housePrice;
 }

 public void setHousePrice(String housePrice) {
  this.housePrice = housePrice;
 }

 public String getBackWuyou() {
  return backWuyou;
 }

 public void setBackWuyou(String backWuyou) {
  this.backWuyou = backWuyou;
 }

 public String getPriceRmb() {
  return priceRmb;
 }

 public void setPriceRmb(String priceRmb) {
  this.priceRmb = priceRmb;
 }

 public String getWuyou() {
  return wuyou;
 }

 public void setWuyou(String wuyou) {
  this.wuyou = wuyou;
 }

 /**
  * First of the ten fields taken by the full constructor, which lists its parameters in this same
  * order.
  */
 private String pricePoint;
 private String priceRmb;
 private String wuyou;
 private String voucherPrice;
 private String orignPrice;
 private String housePrice;
 private String backWuyou;
 private String fixPrice;
 private String djbPrice;
 private String wuyouPrice;

 /**
  * Leaves all sixteen fields null until setters are called.
  */
 public ResultCalcHousePrice2Entity1() {

 }

 public String getFixPrice() {
  return fixPrice;
 }

 public void setFixPrice(String fixPrice) {
  this.fixPrice = fixPrice;
 }

 public String getDjbPrice() {
  return djbPrice;
 }

 public void setDjbPrice(String djbPrice) {
  this.djbPrice = djbPrice;
 }

 public String getWuyouPrice() {
  return wuyouPrice;
 }

 public void setWuyouPrice(String wuyouPrice) {
  this.wuyouPrice = wuyouPrice;
 }

 /**
  * Assigns the ten lower fields from its arguments. The six upper fields, such as cashPrice and
  * couponPrice, stay null unless they are set afterwards.
  */
 public ResultCalcHousePrice2Entity1(String pricePoint, String priceRmb, String wuyou, String voucherPrice, String orignPrice, String housePrice, String backWuyou, String fixPrice, String djbPrice, String wuyouPrice) {
  this.pricePoint = pricePoint;
  this.priceRmb = priceRmb;
  this.wuyou = wuyou;
  this.voucherPrice = voucherPrice;
  this.orignPrice = orignPrice;
  this.housePrice = housePrice;
  this.backWuyou = backWuyou;
  this.fixPrice = fixPrice;
  this.djbPrice = djbPrice;
  this.wuyouPrice = wuyouPrice;
 }

 @Override
 public String toString() {
  // Prints only the ten constructor fields, each quoted; the six setter-only fields are not
  // included.
  return "ResultCalcHousePrice2Entity1{" +
          "pricePoint='" + pricePoint + '\'' +
          ", priceRmb='" + priceRmb + '\'' +
          ", wuyou='" + wuyou + '\'' +
          ", voucherPrice='" + voucherPrice + '\'' +
          ", orignPrice='" + orignPrice + '\'' +
          ", housePrice='" + housePrice + '\'' +
          ", backWuyou='" + backWuyou + '\'' +
          ", fixPrice='" + fixPrice + '\'' +
          ", djbPrice='" + djbPrice + '\'' +
          ", wuyouPrice='" + wuyouPrice + '\'' +
          '}';
 }
}
