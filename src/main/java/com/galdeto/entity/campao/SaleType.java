/*
 * Groups two lists, product types and sale product types, behind a no-argument or two-argument
 * constructor and plain accessors.
 */
package com.galdeto.entity.campao;

import java.util.List;

public class SaleType {
    private List<ProductType> productType;
    private List<SaleProductType> saleProductType;

    public SaleType() {
    }

    /**
     * Stores the given list references without copying, so later changes to those lists show
     * through the getters.
     */
    public SaleType(List<ProductType> productType, List<SaleProductType> saleProductType) {
        this.productType = productType;
        this.saleProductType = saleProductType;
    }

    public List<ProductType> getProductType() {
        return productType;
    }

    public void setProductType(List<ProductType> productType) {
        this.productType = productType;
    }

    public List<SaleProductType> getSaleProductType() {
        return saleProductType;
    }

    public void setSaleProductType(List<SaleProductType> saleProductType) {
        this.saleProductType = saleProductType;
    }
}
