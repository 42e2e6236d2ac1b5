/*
 * Holds one record of nine string fields: id, fixName, fixCode, totalAmount, fixDays, invalidDate,
 * backWuyou, discount and isDiscountDesc. There is no no-argument constructor, so every instance
 * comes from the eight-argument one. Values are stored and returned as given, without parsing.
 */
package com.galdeto.entity.yuyue;

public class UserFixList {
    /**
     * The constructor does not take this field, so it stays null until setIsDiscountDesc is
     * called.
     */
    private String isDiscountDesc;
 private String id;
 private String fixName;
 private String fixCode;
 private String totalAmount;
 private String fixDays;
 /**
  * Kept as plain text; nothing here parses it or compares it with the current date.
  */
 private String invalidDate;
 private String backWuyou;
 private String discount;

    /**
     * Sets every field except isDiscountDesc, in the order they are declared.
     */
    public UserFixList(String id, String fixName, String fixCode, String totalAmount, String fixDays, String invalidDate, String backWuyou, String discount) {
        this.id = id;
        this.fixName = fixName;
        this.fixCode = fixCode;
        this.totalAmount = totalAmount;
        this.fixDays = fixDays;
        this.invalidDate = invalidDate;
        this.backWuyou = backWuyou;
        this.discount = discount;
    }

    public String getIsDiscountDesc() {
        return isDiscountDesc;
    }

    public void setIsDiscountDesc(String isDiscountDesc) {
        this.isDiscountDesc = isDiscountDesc;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFixName() {
        return fixName;
    }

    public void setFixName(String fixName) {
        this.fixName = fixName;
    }

    public String getFixCode() {
        return fixCode;
    }

    public void setFixCode(String fixCode) {
        this.fixCode = fixCode;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getFixDays() {
        return fixDays;
    }

    public void setFixDays(String fixDays) {
        this.fixDays = fixDays;
    }

    public String getInvalidDate() {
        return invalidDate;
    }

    public void setInvalidDate(String invalidDate) {
        this.invalidDate = invalidDate;
    }

    public String getBackWuyou() {
        return backWuyou;
    }

    public void setBackWuyou(String backWuyou) {
        this.backWuyou = backWuyou;
    }

    @Override
    public String toString() {
        // Prints seven fields and leaves out discount and isDiscountDesc, so two records that
        // differ only in those two fields print the same.
        return "UserFixList{" +
                "id='" + id + '\'' +
                ", fixName='" + fixName + '\'' +
                ", fixCode='" + fixCode + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", fixDays='" + fixDays + '\'' +
                ", invalidDate='" + invalidDate + '\'' +
                ", backWuyou='" + backWuyou + '\'' +
                '}';
    }
}
