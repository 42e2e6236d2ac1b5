/*
 * Groups a ResultUserCard, a ResultSaleCard and a list of ResultHouseType into one Serializable
 * detail object. Nothing here enforces which card field is filled, so both, either or neither may
 * be null and readers must check each.
 */
package com.galdeto.entity.my;

import com.galdeto.entity.order.ResultSaleCard;
import com.galdeto.entity.product.ResultHouseType;

import java.io.Serializable;
import java.util.List;

public class ResultMyUserCardItemDetailEntity1 implements Serializable {
    private ResultUserCard userCard;//会员卡详情 区分
    private ResultSaleCard saleCard;//会员卡详情 区分
    private List<ResultHouseType> houseTypeList;

    public ResultMyUserCardItemDetailEntity1() {
    }

    /**
     * Stores the three references as given without copying, so later changes to the passed list
     * show through getHouseTypeList.
     */
    public ResultMyUserCardItemDetailEntity1(ResultUserCard userCard, ResultSaleCard saleCard, List<ResultHouseType> houseTypeList) {
        this.userCard = userCard;
        this.saleCard = saleCard;
        this.houseTypeList = houseTypeList;
    }

    public ResultUserCard getUserCard() {
        return userCard;
    }

    public void setUserCard(ResultUserCard userCard) {
        this.userCard = userCard;
    }

    public ResultSaleCard getSaleCard() {
        return saleCard;
    }

    public void setSaleCard(ResultSaleCard saleCard) {
        this.saleCard = saleCard;
    }

    public List<ResultHouseType> getHouseTypeList() {
        return houseTypeList;
    }

    public void setHouseTypeList(List<ResultHouseType> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    /**
     * Expands the nested objects through their own toString, so a filled ResultUserCard
     * contributes all its fields, including cardHolderNo and cardHolderPhone.
     */
    @Override
    public String toString() {
        return "ResultMyUserCardItemDetailEntity1{" +
                "userCard=" + userCard +
                ", saleCard=" + saleCard +
                ", houseTypeList=" + houseTypeList +
                '}';
    }
}
