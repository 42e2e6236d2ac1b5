/*
 * Holds a house price result: an amount as a double, a points value as an int, and a separate
 * ratePrice string; unlike its neighbours it is not Serializable.
 */
package com.galdeto.entity.product;

public class ResultCalcHousePriceEntity1 {

    private String ratePrice;

    public int getPricePoint() {
        return pricePoint;
    }

    public void setPricePoint(int pricePoint) {
        this.pricePoint = pricePoint;
    }

    private double priceRmb;
    private int pricePoint;

    public double getPriceRmb() {
        return priceRmb;
    }

    public void setPriceRmb(double priceRmb) {
        this.priceRmb = priceRmb;
    }

    /**
     * Sets the two numeric values; ratePrice stays null until setRatePrice is called.
     */
    public ResultCalcHousePriceEntity1(double priceRmb, int pricePoint) {
        this.priceRmb = priceRmb;
        this.pricePoint = pricePoint;
    }

    /**
     * Prints only pricePoint and priceRmb, leaving ratePrice out.
     */
    @Override
    public String toString() {
        return "ResultCalcHousePriceEntity1{" +
                "pricePoint=" + pricePoint +
                ", priceRmb=" + priceRmb +
                '}';
    }

    public ResultCalcHousePriceEntity1() {
    }

    public String getRatePrice() {
        return ratePrice;
    }

    public void setRatePrice(String ratePrice) {
        this.ratePrice = ratePrice;
    }
}
