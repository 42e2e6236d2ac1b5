/*
 * Holds a bank's name, code and picture URL as a plain object with getters and setters.
 */
package com.galdeto.entity.bank;

/**
 * Unlike BankCardEntity it has no ORMLite annotations and does not implement Serializable, so it
 * is neither mapped to a table nor Java-serializable as written.
 */
public class BankEntity {
    private String bankName;
    private String bankCode;
    private String bankPicUrl;

    /**
     * Leaves all three fields null until the setters run.
     */
    public BankEntity() {
    }

    public BankEntity(String bankName, String bankCode, String bankPicUrl) {
        this.bankName = bankName;
        this.bankCode = bankCode;
        this.bankPicUrl = bankPicUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankPicUrl() {
        return bankPicUrl;
    }

    public void setBankPicUrl(String bankPicUrl) {
        this.bankPicUrl = bankPicUrl;
    }

    @Override
    public String toString() {
        return "BankEntity{" +
                "bankName='" + bankName + '\'' +
                ", bankCode='" + bankCode + '\'' +
                ", bankPicUrl='" + bankPicUrl + '\'' +
                '}';
    }
}
