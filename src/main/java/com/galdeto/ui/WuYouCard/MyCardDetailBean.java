/*
 * Holds one card's fields as strings so the card can travel between screens as a Serializable
 * intent extra. MyCardDetailActivity reads it from "cardDetail" and shows the name, image,
 * balance, price, scope description and discount fields. It also sends code to the server, both to
 * delete the card and to page its usage history. Every numeric value, balance and discount
 * included, is kept as text, so readers parse or concatenate it themselves.
 */
package com.galdeto.ui.WuYouCard;

import java.io.Serializable;

public class MyCardDetailBean implements Serializable {

    /**
     * Card key, sent as the "code" parameter for deletion and for usage-history queries.
     */
    private String code;
    private String cardName;
    private String cardScope;
    private String cardScopeDesc;
    private String cardPrdType;
    /**
     * Type code passed to Utils.cardJumpToOther. The detail screen needs it, the description and
     * the discount all non-null before it fills any view.
     */
    private String cardPrdDiscountType;
    private String pwd;
    /**
     * Balance as text. The detail screen parses it as a double and treats zero or less as used up.
     */
    private String cardPrdBalance;
    private String cardImgUrl;
    private String activateStatus;
    private String activateTime;
    private String cardPrdPrice;
    /**
     * Discount number shown right after the type description: description "X" and discount "8"
     * render as "X8折".
     */
    private String cardPrdDiscount;
    /**
     * Only the value "T" shows the group-buy label. Any other value is ignored.
     */
    private String groupBuy;
    private String cardPrdDiscountTypeDesc;

    public String getCardPrdDiscountTypeDesc() {
        return cardPrdDiscountTypeDesc;
    }

    public void setCardPrdDiscountTypeDesc(String cardPrdDiscountTypeDesc) {
        this.cardPrdDiscountTypeDesc = cardPrdDiscountTypeDesc;
    }

    public String getCardScopeDesc() {
        return cardScopeDesc;
    }

    public void setCardScopeDesc(String cardScopeDesc) {
        this.cardScopeDesc = cardScopeDesc;
    }

    public String getGroupBuy() {
        return groupBuy;
    }

    public void setGroupBuy(String groupBuy) {
        this.groupBuy = groupBuy;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCardPrdPrice() {
        return cardPrdPrice;
    }

    public void setCardPrdPrice(String cardPrdPrice) {
        this.cardPrdPrice = cardPrdPrice;
    }

    public String getActivateTime() {
        return activateTime;
    }

    public void setActivateTime(String activateTime) {
        this.activateTime = activateTime;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }


    public String getCardPrdType() {
        return cardPrdType;
    }

    public void setCardPrdType(String cardPrdType) {
        this.cardPrdType = cardPrdType;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public String getCardPrdBalance() {
        return cardPrdBalance;
    }

    public void setCardPrdBalance(String cardPrdBalance) {
        this.cardPrdBalance = cardPrdBalance;
    }

    public String getCardScope() {
        return cardScope;
    }

    public void setCardScope(String cardScope) {
        this.cardScope = cardScope;
    }

    public String getActivateStatus() {
        return activateStatus;
    }

    public void setActivateStatus(String activateStatus) {
        this.activateStatus = activateStatus;
    }

    public String getCardPrdDiscount() {
        return cardPrdDiscount;
    }

    public void setCardPrdDiscount(String cardPrdDiscount) {
        this.cardPrdDiscount = cardPrdDiscount;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCardPrdDiscountType() {
        return cardPrdDiscountType;
    }

    public void setCardPrdDiscountType(String cardPrdDiscountType) {
        this.cardPrdDiscountType = cardPrdDiscountType;
    }
}
