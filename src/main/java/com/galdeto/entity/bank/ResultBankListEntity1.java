/*
 * Groups bank cards into a debit list and a credit list, next to a list of ThirdPayEntity entries,
 * in one serializable object.
 */
package com.galdeto.entity.bank;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：
 * 获取银行卡列表
 */
public class ResultBankListEntity1 implements Serializable{
    /**
     * Debit and credit lists share the BankCardEntity type; whoever fills them decides which list
     * a card goes into, and the cardType field plays no part in that here.
     */
    private List<BankCardEntity> debitCardList;
    private List<BankCardEntity> creditCardList;
    private List<ThirdPayEntity> thirdPayList;

    /**
     * Leaves all three lists null until their setters run.
     */
    public ResultBankListEntity1() {
    }

    public List<BankCardEntity> getDebitCardList() {
        return debitCardList;
    }

    public void setDebitCardList(List<BankCardEntity> debitCardList) {
        this.debitCardList = debitCardList;
    }

    public List<BankCardEntity> getCreditCardList() {
        return creditCardList;
    }

    public void setCreditCardList(List<BankCardEntity> creditCardList) {
        this.creditCardList = creditCardList;
    }

    /**
     * Stores the three list references unchanged, with no copying and no null checks.
     */
    public ResultBankListEntity1(List<BankCardEntity> debitCardList, List<BankCardEntity> creditCardList, List<ThirdPayEntity> thirdPayList) {
        this.debitCardList = debitCardList;
        this.creditCardList = creditCardList;
        this.thirdPayList = thirdPayList;
    }

    public List<ThirdPayEntity> getThirdPayList() {
        return thirdPayList;
    }

    public void setThirdPayList(List<ThirdPayEntity> thirdPayList) {
        this.thirdPayList = thirdPayList;
    }

    @Override
    public String toString() {
        return "ResultBankListEntity1{" +
                "debitCardList=" + debitCardList +
                ", creditCardList=" + creditCardList +
                ", thirdPayList=" + thirdPayList +
                '}';
    }
}
