/*
 * Holds one user card entry: its type, name, payment amount, card number, voucher and discount,
 * all as strings. Every field has a getter and setter, filled either by the six-argument
 * constructor or by the setters. Nothing here parses the numbers or checks type against its listed
 * codes.
 */
package com.galdeto.entity.yuyue;

public class UserCardList {
    /*type	string	卡券类型1：代金券2：打折券*/
    private String type;
    /*name	string	卡券名称*/
    private String name;
    /*paymentAmount	number	支付金额*/
    private String paymentAmount;
    /*cardNo	number	用户卡券号*/
    private String cardNo;
    /*voucher	number	代金*/
    private String voucher;
    /*discount	number	打折*/
    private String discount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Takes the arguments in field order and stores them without conversion.
     */
    public UserCardList(String type, String name, String paymentAmount, String cardNo, String voucher, String discount) {
        this.type = type;
        this.name = name;
        this.paymentAmount = paymentAmount;
        this.cardNo = cardNo;
        this.voucher = voucher;
        this.discount = discount;
    }

    public UserCardList() {
    }

    @Override
    public String toString() {
        // paymentAmount, voucher and discount are printed without quotes while the other three are
        // quoted; a null prints as null in either case.
        return "UserCardList{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", paymentAmount=" + paymentAmount +
                ", cardNo='" + cardNo + '\'' +
                ", voucher=" + voucher +
                ", discount=" + discount +
                '}';
    }
}
