/*
 * Serializable holder of code, message and data; only data has a getter.
 */
package com.galdeto.entity.vipcard;

import java.io.Serializable;

public class ResultVipCardEntity implements Serializable {
    private String code;
    private String message;
    private ResultVipCardEntity1 data;

    public ResultVipCardEntity1 getData() {
        return data;
    }
}
