/*
 * Groups the parts of one product order's detail into a single mutable Serializable holder with no
 * logic of its own: the order itself, a sale card, a platform card and a list of house types.
 */
package com.galdeto.entity.order;

import com.galdeto.entity.product.ResultHouseType;

import java.io.Serializable;
import java.util.List;

public class ResultProductOrderDetailEntity1 implements Serializable {
	private ResultOrder order;
    private ResultSaleCard saleCard;
    private List<ResultHouseType> houseTypeList;
    private ResultplatformCard platformCard;
    
	public ResultplatformCard getPlatformCard() {
		return platformCard;
	}

	public void setPlatformCard(ResultplatformCard platformCard) {
		this.platformCard = platformCard;
	}

	public ResultProductOrderDetailEntity1() {
        super();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Sets order, saleCard and houseTypeList. platformCard is not a parameter and stays null until
     * setPlatformCard is called.
     */
    public ResultProductOrderDetailEntity1(
                                         ResultOrder order,
                                         ResultSaleCard saleCard,
                                         List<ResultHouseType> houseTypeList
    ) {
        super();
        this.order = order;
        this.saleCard = saleCard;
        this.houseTypeList = houseTypeList;
    }

    public ResultOrder getOrder() {
        return order;
    }

    public void setOrder(ResultOrder order) {
        this.order = order;
    }

    public ResultSaleCard getSaleCard() {
        return saleCard;
    }

    public void setSaleCard(ResultSaleCard saleCard) {
        this.saleCard = saleCard;
    }

    /**
     * Returns the stored list itself, so changes made through the result affect this object.
     */
    public List<ResultHouseType> getHouseTypeList() {
        return houseTypeList;
    }

    public void setHouseTypeList(List<ResultHouseType> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

}
