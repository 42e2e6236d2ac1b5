/*
 * Bundles one ResultProductGroup with a list of SaleCard and a list of ResultHouseType in one
 * serializable object; nothing ties the lists to the group beyond being held together.
 */
package com.galdeto.entity.product;

import java.io.Serializable;
import java.util.List;

public class ResultProductBuyEntity1 implements Serializable{

    private ResultProductGroup productGroup;

    private List<SaleCard> saleCardList;

    private List<ResultHouseType> houseTypeList;

    /**
     * Leaves all three parts null.
     */
    public ResultProductBuyEntity1() {
    }

    /**
     * Stores the given group and list references as they are, without copying, so later changes to
     * them show here.
     */
    public ResultProductBuyEntity1(ResultProductGroup productGroup, List<SaleCard> saleCardList, List<ResultHouseType> houseTypeList) {
        this.productGroup = productGroup;
        this.saleCardList = saleCardList;
        this.houseTypeList = houseTypeList;
    }

    public ResultProductGroup getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(ResultProductGroup productGroup) {
        this.productGroup = productGroup;
    }

    public List<SaleCard> getSaleCardList() {
        return saleCardList;
    }

    public void setSaleCardList(List<SaleCard> saleCardList) {
        this.saleCardList = saleCardList;
    }

    public List<ResultHouseType> getHouseTypeList() {
        return houseTypeList;
    }

    public void setHouseTypeList(List<ResultHouseType> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    /**
     * Nested parts print through their own toString and List.toString.
     */
    @Override
    public String toString() {
        return "ResultProductBuyEntity1{" +
                "productGroup=" + productGroup +
                ", saleCardList=" + saleCardList +
                ", houseTypeList=" + houseTypeList +
                '}';
    }
}
