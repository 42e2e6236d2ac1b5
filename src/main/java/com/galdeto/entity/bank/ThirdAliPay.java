/*
 * Describes one third-party Alipay account by account number, real name, third-party id and
 * accountFlag, as a plain getter-and-setter object.
 */
package com.galdeto.entity.bank;

/**
 * 功能描述：第三方支付宝账户信息
 */
public class ThirdAliPay {
    /**
     * accountFlag has no constructor parameter, so only setAccountFlag sets it.
     */
    private String accountFlag; //科目标识
    private String accNo;   //账号
    private String accRealName; //账户名称
    private String thirdAccId; //第三方账号id

    public ThirdAliPay() {
    }

    public String getAccountFlag() {
        return accountFlag;
    }

    public void setAccountFlag(String accountFlag) {
        this.accountFlag = accountFlag;
    }

    /**
     * Sets the other three fields; accountFlag stays null until setAccountFlag is called.
     */
    public ThirdAliPay(String accNo, String accRealName, String thirdAccId) {
        this.accNo = accNo;
        this.accRealName = accRealName;
        this.thirdAccId = thirdAccId;
    }

    public String getThirdAccId() {
        return thirdAccId;
    }

    public void setThirdAccId(String thirdAccId) {
        this.thirdAccId = thirdAccId;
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

    /**
     * Omits accountFlag, so two accounts that differ only in that flag print the same.
     */
    @Override
    public String toString() {
        return "ThirdAliPay{" +
                "accNo='" + accNo + '\'' +
                ", accRealName='" + accRealName + '\'' +
                ", thirdAccId='" + thirdAccId + '\'' +
                '}';
    }
}
