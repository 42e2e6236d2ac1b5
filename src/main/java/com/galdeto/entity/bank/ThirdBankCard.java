/*
 * Describes one third-party bank card with branch, bank code and name, account number, holder
 * name, third-party card id, icon and accountFlag. Setters fill the fields, and a four-argument
 * constructor covers only the id, account number, holder name and icon.
 */
package com.galdeto.entity.bank;

public class ThirdBankCard {
    /**
     * accountFlag and the three bank fields below it are left out of the constructor and are set
     * only through their setters.
     */
    private String accountFlag; //科目标识
    private String bankBranchName;
    private String bankCode;
    private String bankName;
    private String thirdAccId;//三方卡id
    private String accNo;
    private String accRealName;
    private String icon; //银行卡图标

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountFlag() {
        return accountFlag;
    }

    public void setAccountFlag(String accountFlag) {
        this.accountFlag = accountFlag;
    }

    /**
     * Leaves all eight fields null.
     */
    public ThirdBankCard() {
    }

    /**
     * bankName, bankCode, bankBranchName and accountFlag remain null after this constructor until
     * they are set separately.
     */
    public ThirdBankCard(String thirdAccId, String accNo, String accRealName, String icon) {
        this.thirdAccId = thirdAccId;
        this.accNo = accNo;
        this.accRealName = accRealName;
        this.icon = icon;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getAccRealName() {
        return accRealName;
    }

    public void setAccRealName(String accRealName) {
        this.accRealName = accRealName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThirdAccId() {
        return thirdAccId;
    }

    public void setThirdAccId(String thirdAccId) {
        this.thirdAccId = thirdAccId;
    }

    /**
     * Prints only the four constructor fields, so two cards with the same id, number, name and
     * icon but different banks print identically.
     */
    @Override
    public String toString() {
        return "ThirdBankCard{" +
                "thirdAccId='" + thirdAccId + '\'' +
                ", accNo='" + accNo + '\'' +
                ", accRealName='" + accRealName + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
