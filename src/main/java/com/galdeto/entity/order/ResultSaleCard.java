/*
 * Read-only card product for sale. It holds name, year, point benefit, rate, product code, price,
 * picture and card code, all as strings with getters only.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultSaleCard implements Serializable {
    private String prdName;
    private String cardYear;
    private String pointBenefit;
    /**
     * cardRate and cardYear are strings, so any numeric use needs parsing.
     */
    private String cardRate;
    private String prdCode;
    private String price;
    private String picUrl;
    private String cardCode;

    public String getPrdName() {
        return prdName;
    }

    public String getCardYear() {
        return cardYear;
    }

    public String getPointBenefit() {
        return pointBenefit;
    }

    public String getCardRate() {
        return cardRate;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getCardCode() {
        return cardCode;
    }
}
