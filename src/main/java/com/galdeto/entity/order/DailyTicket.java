/*
 * One day's ticket entry. Its date is fixed at construction, while price and stock can be changed
 * later through setters.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class DailyTicket implements Serializable {
    private String date;
    private String price;
    private String stock;

    /**
     * The no-arg form leaves all three fields null.
     */
    public DailyTicket() {
    }

    /**
     * Stores the three strings exactly as given, without any checks.
     */
    public DailyTicket(String date, String price, String stock) {
        this.date = date;
        this.price = price;
        this.stock = stock;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
