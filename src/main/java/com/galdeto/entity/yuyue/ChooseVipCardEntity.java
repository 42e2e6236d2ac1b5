/*
 * Read-only membership card offered for selection. It holds the card name, type and type name,
 * card code, year limit, validity start and end, account amount and base name. Every value, the
 * times and the amount included, is a string and is shown as received unless a caller parses it.
 */
package com.galdeto.entity.yuyue;

import java.io.Serializable;

public class ChooseVipCardEntity implements Serializable {
    private String cardName;
    private String yearLimit;
    private String cardTypeName;
    private String cardCode;
    private String startTimeStr;
    private String endTimeStr;
    private String accAmount;
    private String cardType;
    private String baseName;

    public String getCardName() {
        return cardName;
    }

    public String getYearLimit() {
        return yearLimit;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getAccAmount() {
        return accAmount;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBaseName() {
        return baseName;
    }
}
