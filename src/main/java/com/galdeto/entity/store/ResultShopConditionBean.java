/*
 * Response envelope holding a ResultShopConditionBean1 payload, exposed through its only getter.
 */
package com.galdeto.entity.store;

import java.io.Serializable;

public class ResultShopConditionBean implements Serializable {
    private String code;
    private String message;
    private ResultShopConditionBean1 data;

    public ResultShopConditionBean1 getData() {
        return data;
    }
}
