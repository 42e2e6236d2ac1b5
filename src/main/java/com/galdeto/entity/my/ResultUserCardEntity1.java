/*
 * A minimal card reference: just the card name and its code, both read-only strings.
 */
package com.galdeto.entity.my;

import java.io.Serializable;

public class ResultUserCardEntity1 implements Serializable {
    private String cardName;
    private String cardCode;

    public String getCardName() {
        return cardName;
    }

    public String getCardCode() {
        return cardCode;
    }
}
