/*
 * Envelope whose data is a list of ExchangeRcordEnity entries. Only that list is exposed.
 */
package com.galdeto.entity.my.exchange;

import java.io.Serializable;
import java.util.List;

public class ResultExchangeRecordEnity implements Serializable {
    private String code;
    private String message;
    private List<ExchangeRcordEnity> data;

    public List<ExchangeRcordEnity> getData() {
        return data;
    }
}
