/*
 * Response envelope whose payload is the list of ResultShopCartBean cart lines; code and message
 * have no accessors.
 */
package com.galdeto.entity.store;

import java.io.Serializable;
import java.util.List;

public class ResultShopCartList implements Serializable {
    private String code;
    private String message;
    private List<ResultShopCartBean> data;

    public List<ResultShopCartBean> getData() {
        return data;
    }
}
