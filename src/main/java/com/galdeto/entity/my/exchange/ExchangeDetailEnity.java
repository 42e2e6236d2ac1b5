/*
 * Read-only detail of an exchanged card, wrapped by ResultExchangeDetailEnity. All six fields are
 * strings exposed through getters only.
 */
package com.galdeto.entity.my.exchange;

import java.io.Serializable;

public class ExchangeDetailEnity implements Serializable {
    private String picUrl;
    private String cardHolder;
    private String cardHolderPhone;
    private String cardHolderNo;
    private String activeCode;
    /**
     * actTimeStr already holds the time as text, so no date parsing happens in this class.
     */
    private String actTimeStr;

    public String getPicUrl() {
        return picUrl;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getCardHolderPhone() {
        return cardHolderPhone;
    }

    public String getCardHolderNo() {
        return cardHolderNo;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public String getActTimeStr() {
        return actTimeStr;
    }
}
