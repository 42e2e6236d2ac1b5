/*
 * Carries a product code, a count and an optional rate plan id, all as strings; only num has a
 * getter and setter, so prdCode and ratePlanId can be set only through the constructors.
 */
package com.galdeto.entity.topaylist;

public class ProductInfo1 {
 private String prdCode;
 private String num;
 private String ratePlanId;

 public ProductInfo1(String prdCode, String num, String ratePlanId) {
  this.prdCode = prdCode;
  this.num = num;
  this.ratePlanId = ratePlanId;
 }

 public ProductInfo1() {

 }

    /**
     * Leaves ratePlanId null.
     */
    public ProductInfo1(String prdCode, String num) {
        this.prdCode = prdCode;
        this.num = num;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public String toString() {
        // Prints prdCode and num under the label ProductInfo; ratePlanId does not appear in the
        // output.
        return "ProductInfo{" +
                "prdCode='" + prdCode + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
