/*
 * Serializable response whose data is a list of ResultShareBasePriceBean1 options; only data is
 * exposed, not code or message.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class ResultShareBasePriceBean implements Serializable {
    private String code;
    private String message;
    private List<ResultShareBasePriceBean1> data;

    public List<ResultShareBasePriceBean1> getData() {
        return data;
    }
}
