/*
 * One product record with a price, a profit and start and end times, all strings; amounts and
 * times need parsing before any sum or date comparison.
 */
package com.galdeto.entity.my.cashbean;

import java.io.Serializable;

public class ResultCashBean implements Serializable {
    private String price;
    private String prdName;
    private String endTime;
    private String startTime;
    private String profit;

    public String getPrice() {
        return price;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getProfit() {
        return profit;
    }
}
