/*
 * Carries one card record as 22 String fields: ids and codes, card type and name, term values,
 * contractStatus, holder details, picture and card links, price and point. It is filled either
 * field by field after the no-arg constructor or in one call through the 22-argument constructor,
 * then read through getters. No method validates, parses or relates values, so dates, price and
 * point stay as the text they were given. ResultMyUserCardItemDetailEntity1 holds one of these as
 * its userCard.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class ResultUserCard implements Serializable {

    /**
     * id and userId are separate values; nothing here ties one to the other or checks either for
     * null.
     */
    private String id;
    private String userId;
    private String baseCode;
    /**
     * cardTypeCode, cardTypeName and cardType are three independent fields; setting one leaves the
     * others unchanged, so code that changes a card's type must set each field it relies on.
     */
    private String cardTypeCode;
    private String cardTypeName;
    private String cardCode;
    private String cardName;
    private String prdId;
    /**
     * yearLimit is text, not a number, and no method computes endTimeStr from startTimeStr and
     * yearLimit; all three are kept only as supplied.
     */
    private String yearLimit;
    /**
     * startTimeStr and endTimeStr are raw Strings, so their format is whatever the producer wrote
     * and ordering them needs parsing first.
     */
    private String startTimeStr;
    private String endTimeStr;
    private String contractStatus;
    private String cardHolder;
    private String cardHolderNo;
    private String cardHolderPhone;
    private String baseName;
    private String picUrl;
    private String prdProjectId;
    /**
     * cardPrice is held as text, so no rounding or currency handling happens here; a value set as
     * "100.50" is returned unchanged.
     */
    private String cardPrice;
    private String cardType;
    private String cardUrl;
    //会员积分
    private String point;

    /**
     * Leaves all 22 fields null until setters run.
     */
    public ResultUserCard() {
    }

    /**
     * All 22 parameters are Strings in field declaration order, so position is the only guard:
     * cardPrice is the 19th argument, cardType the 20th and point the 22nd, even though their
     * accessors come first in the class. A shifted argument compiles and silently stores, say, the
     * phone in cardHolder.
     */
    public ResultUserCard(String id, String userId, String baseCode, String cardTypeCode, String cardTypeName, String cardCode, String cardName, String prdId, String yearLimit, String startTimeStr, String endTimeStr, String contractStatus, String cardHolder, String cardHolderNo, String cardHolderPhone, String baseName, String picUrl, String prdProjectId, String cardPrice, String cardType, String cardUrl, String point) {
        this.id = id;
        this.userId = userId;
        this.baseCode = baseCode;
        this.cardTypeCode = cardTypeCode;
        this.cardTypeName = cardTypeName;
        this.cardCode = cardCode;
        this.cardName = cardName;
        this.prdId = prdId;
        this.yearLimit = yearLimit;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.contractStatus = contractStatus;
        this.cardHolder = cardHolder;
        this.cardHolderNo = cardHolderNo;
        this.cardHolderPhone = cardHolderPhone;
        this.baseName = baseName;
        this.picUrl = picUrl;
        this.prdProjectId = prdProjectId;
        this.cardPrice = cardPrice;
        this.cardType = cardType;
        this.cardUrl = cardUrl;
        this.point = point;
    }

    /**
     * point is text like the other fields; adding to or subtracting from it needs parsing by the
     * caller.
     */
    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(String cardPrice) {
        this.cardPrice = cardPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getYearLimit() {
        return yearLimit;
    }

    public void setYearLimit(String yearLimit) {
        this.yearLimit = yearLimit;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(String contractStatus) {
        this.contractStatus = contractStatus;
    }

    /**
     * cardHolder, cardHolderNo and cardHolderPhone are set and read independently; none is
     * required or checked against the others.
     */
    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardHolderNo() {
        return cardHolderNo;
    }

    public void setCardHolderNo(String cardHolderNo) {
        this.cardHolderNo = cardHolderNo;
    }

    public String getCardHolderPhone() {
        return cardHolderPhone;
    }

    public void setCardHolderPhone(String cardHolderPhone) {
        this.cardHolderPhone = cardHolderPhone;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    /**
     * picUrl and cardUrl are plain Strings; nothing here checks that they are well-formed URLs.
     */
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * prdProjectId is stored apart from prdId, and the class does not check that the two belong
     * together.
     */
    public String getPrdProjectId() {
        return prdProjectId;
    }

    public void setPrdProjectId(String prdProjectId) {
        this.prdProjectId = prdProjectId;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    /**
     * Prints every field in declaration order with each value in quotes, so a null prints as
     * 'null', and cardHolderNo and cardHolderPhone appear in full wherever the object is logged or
     * nested in another toString.
     */
    @Override
    public String toString() {
        return "ResultUserCard{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", cardTypeCode='" + cardTypeCode + '\'' +
                ", cardTypeName='" + cardTypeName + '\'' +
                ", cardCode='" + cardCode + '\'' +
                ", cardName='" + cardName + '\'' +
                ", prdId='" + prdId + '\'' +
                ", yearLimit='" + yearLimit + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", contractStatus='" + contractStatus + '\'' +
                ", cardHolder='" + cardHolder + '\'' +
                ", cardHolderNo='" + cardHolderNo + '\'' +
                ", cardHolderPhone='" + cardHolderPhone + '\'' +
                ", baseName='" + baseName + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", prdProjectId='" + prdProjectId + '\'' +
                ", cardPrice='" + cardPrice + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardUrl='" + cardUrl + '\'' +
                ", point='" + point + '\'' +
                '}';
    }
}
