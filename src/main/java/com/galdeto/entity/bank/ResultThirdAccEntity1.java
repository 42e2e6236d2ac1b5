/*
 * Pairs the third-party bank cards and the third-party Alipay accounts in one holder, each kept as
 * a list.
 */
package com.galdeto.entity.bank;

import java.util.List;

/**
 * Not Serializable, unlike ResultBankListEntity1, and both lists stay null after the no-argument
 * constructor.
 */
public class ResultThirdAccEntity1 {
    private List<ThirdBankCard> bank; //第三方的银行卡
    private List<ThirdAliPay> alipay; //第三方的支付宝


    public ResultThirdAccEntity1() {
    }

    public ResultThirdAccEntity1(List<ThirdBankCard> bank, List<ThirdAliPay> alipay) {
        this.bank = bank;
        this.alipay = alipay;
    }

    public List<ThirdBankCard> getBank() {
        return bank;
    }

    public void setBank(List<ThirdBankCard> bank) {
        this.bank = bank;
    }

    public List<ThirdAliPay> getAlipay() {
        return alipay;
    }

    public void setAlipay(List<ThirdAliPay> alipay) {
        this.alipay = alipay;
    }

    /**
     * Prints both lists through their elements' toString.
     */
    @Override
    public String toString() {
        return "ResultThirdAccEntity1{" +
                "bank=" + bank +
                ", alipay=" + alipay +
                '}';
    }
}
