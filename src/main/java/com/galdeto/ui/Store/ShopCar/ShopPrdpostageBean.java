/*
 * Holds an order price and a list of product code and postage pairs, all kept as strings behind
 * plain getters and setters.
 */
package com.galdeto.ui.Store.ShopCar;

import java.util.List;

public  class ShopPrdpostageBean {

    private String orderPrice;
    /**
     * Stays null until setProducts is called.
     */
    private List<ProductsBean> products;

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Static, so entries are created without a ShopPrdpostageBean instance; each pairs one product
     * code with its postage text.
     */
    public static class ProductsBean {

        private String prdCode;
        private String prdPostage;

        public String getPrdCode() {
            return prdCode;
        }

        public void setPrdCode(String prdCode) {
            this.prdCode = prdCode;
        }

        public String getPrdPostage() {
            return prdPostage;
        }

        public void setPrdPostage(String prdPostage) {
            this.prdPostage = prdPostage;
        }
    }
}
