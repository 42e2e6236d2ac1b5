/*
 * Groups a route's daily price entries under one month string, forming the outer level of the
 * calendar held in ResultRouteDetailEntity1.mouthVos.
 */
package com.galdeto.entity.route;

import java.io.Serializable;
import java.util.List;

public class RouteMouthvos implements Serializable {
    private String mouth;//月份
    /**
     * Kept by reference, and null after the no-argument constructor until it is set.
     */
    private List<RouteDailyPrice> dailyPrice;

    public RouteMouthvos(String mouth, List<RouteDailyPrice> dailyPrice) {
        this.mouth = mouth;
        this.dailyPrice = dailyPrice;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public List<RouteDailyPrice> getDailyPrice() {
        return dailyPrice;
    }

    public void setDailyPrice(List<RouteDailyPrice> dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public RouteMouthvos() {
    }

    @Override
    public String toString() {
        // Prints the nested daily entries and, through them, their schedules.
        return "RouteMouthvos{" +
                "mouth='" + mouth + '\'' +
                ", dailyPrice=" + dailyPrice +
                '}';
    }
}
