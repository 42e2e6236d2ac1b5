/*
 * Response wrapper whose ResultBankListEntity1 payload sits under data and is reached through
 * getData.
 */
package com.galdeto.entity.bank;

import java.io.Serializable;

public class ResultBankListEntity implements Serializable {
    private String code;
    private String message;
    private ResultBankListEntity1 data;

    public ResultBankListEntity1 getData() {
        return data;
    }
}
