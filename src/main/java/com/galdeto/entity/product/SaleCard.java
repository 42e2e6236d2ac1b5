/*
 * Serializable card offer: id, prdCode and prdName, price, cardYear, cardRate, cardPicUrl and
 * pointBenefit.
 */
package com.galdeto.entity.product;

import java.io.Serializable;

public class SaleCard implements Serializable {
    private String id;
    private String prdCode;
    private String prdName;
    /**
     * price, cardYear and cardRate are text, so any price or rate math must parse them first and
     * handle null.
     */
    private String price;
    private String cardYear;
    private String cardRate;
    private String cardPicUrl;
    private String pointBenefit;

    public String getId() {
        return id;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getPrice() {
        return price;
    }

    public String getCardYear() {
        return cardYear;
    }

    public String getCardRate() {
        return cardRate;
    }

    public String getCardPicUrl() {
        return cardPicUrl;
    }

    public String getPointBenefit() {
        return pointBenefit;
    }
}
