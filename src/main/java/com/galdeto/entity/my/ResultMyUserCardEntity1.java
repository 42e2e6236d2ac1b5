/*
 * One user card as read-only strings: its name, code, type and type name, its base, contract
 * status, validity window, a picture URL and point values. Values that look numeric, such as
 * yearLimit, point and changePoint, arrive as text and must be parsed before arithmetic.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class ResultMyUserCardEntity1 implements Serializable {
    private String cardName;
    private String yearLimit;
    private String baseName;
    private String cardCode;
    private String cardTypeName;
    /**
     * contractStatus and cardType are compared as text, and this class defines no allowed values
     * for either.
     */
    private String contractStatus;
    private String startTimeStr;
    private String endTimeStr;
    private String cardUrl;
    private String cardType;
    private String changePoint;
    private String point;

    public String getCardName() {
        return cardName;
    }

    public String getYearLimit() {
        return yearLimit;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getContractStatus() {
        return contractStatus;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChangePoint() {
        return changePoint;
    }

    public String getPoint() {
        return point;
    }
}
