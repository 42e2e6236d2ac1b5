/*
 * Response envelope whose payload is a ResultToLiveOrderFill2, exposed by its only getter.
 */
package com.galdeto.entity.yuyue;

import java.io.Serializable;

public class ResultToLiveOrderFill1 implements Serializable {
    private String code;
    private String message;
    private ResultToLiveOrderFill2 data;

    public ResultToLiveOrderFill2 getData() {
        return data;
    }
}
