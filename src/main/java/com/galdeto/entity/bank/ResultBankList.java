/*
 * Packs a list of BankEntity items together with a code string and a message string.
 */
package com.galdeto.entity.bank;

import java.util.List;

public class ResultBankList {
    private String code;
    private String message;
    private List<BankEntity> data;
    /**
     * Stores the list reference as given; an empty or null list is kept as is, and nothing checks
     * it against code.
     */
    public ResultBankList(String code, String message, List<BankEntity> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public ResultBankList() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<BankEntity> getData() {
        return data;
    }

    public void setData(List<BankEntity> data) {
        this.data = data;
    }

    /**
     * Prints the data list through its elements' own toString, which BankEntity overrides.
     */
    @Override
    public String toString() {
        return "ResultBankList{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
