/*
 * Plain data holder for a card purchase entry: a defined card id and price, a code for an
 * undefined card, a purchase count and a purchase type, each with a getter and setter and no
 * checks. The count is a primitive double that defaults to 0, while the id is a boxed `Integer`
 * and may be null.
 */
package com.galdeto.ui.WuYouCard;

public class WuYouCardPayObjectBean {
    private Integer definedCardId;
    private String definedPrice;
    private double purchaseNum;
    private String purchaseType;
    private String unDefinedCardCode;

    public Integer getDefinedCardId() {
        return definedCardId;
    }

    public void setDefinedCardId(Integer definedCardId) {
        this.definedCardId = definedCardId;
    }

    public String getDefinedPrice() {
        return definedPrice;
    }

    public void setDefinedPrice(String definedPrice) {
        this.definedPrice = definedPrice;
    }

    public double getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(double purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getUnDefinedCardCode() {
        return unDefinedCardCode;
    }

    public void setUnDefinedCardCode(String unDefinedCardCode) {
        this.unDefinedCardCode = unDefinedCardCode;
    }
}
