/*
 * Envelope whose data is one ExchangeDetailEnity. code and message stay private with no getter.
 */
package com.galdeto.entity.my.exchange;

import java.io.Serializable;

public class ResultExchangeDetailEnity implements Serializable {
    private String code;
    private String message;
    private ExchangeDetailEnity data;

    public ExchangeDetailEnity getData() {
        return data;
    }
}
