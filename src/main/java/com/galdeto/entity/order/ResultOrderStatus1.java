/*
 * Read-only status of an order: contract, pay and given states, plus jump type, jump url and skip
 * flag, all as strings.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultOrderStatus1 implements Serializable {
    private String contractStatus;
    private String orderNo;
    private String payStatus;
    /**
     * isGived, isSkip and the status fields are strings, not booleans, so callers compare them as
     * text.
     */
    private String isGived;
    private String jumpType;
    private String jumpUrl;
    private String isSkip;

    public String getContractStatus() {
        return contractStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getIsGived() {
        return isGived;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getIsSkip() {
        return isSkip;
    }
}
