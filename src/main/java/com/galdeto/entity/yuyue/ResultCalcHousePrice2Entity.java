/*
 * Response envelope holding a ResultCalcHousePrice2Entity1 payload, the only part with a getter.
 */
package com.galdeto.entity.yuyue;

import java.io.Serializable;

public class ResultCalcHousePrice2Entity implements Serializable {
    private String code;
    private String message;
    private ResultCalcHousePrice2Entity1 data;

    public ResultCalcHousePrice2Entity1 getData() {
        return data;
    }
}
