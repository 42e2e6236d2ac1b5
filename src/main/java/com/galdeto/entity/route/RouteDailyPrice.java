/*
 * Describes one dated price entry in a route's calendar: the date, stock and sale price as text,
 * an optional package type and name, and the schedules for that date. Instances sit inside
 * RouteMouthvos.dailyPrice, and their routeScheduleVos list forms the innermost calendar level.
 */
package com.galdeto.entity.route;

import java.io.Serializable;
import java.util.List;

public class RouteDailyPrice implements Serializable {
    private String dateTime;//时间
    /**
     * Stock is text, so it must be parsed before any count or comparison.
     */
    private String stockCount;//库存
    private String minPriceStr;//销售价
    private String packagesType;//套餐类型
    private String packagesName;//套餐名称
    private List<RouteScheduleVosBean> routeScheduleVos;

    /**
     * Fills every field, including the package details and the schedule list.
     */
    public RouteDailyPrice(String dateTime, String stockCount, String minPriceStr, String packagesType, String packagesName, List<RouteScheduleVosBean> routeScheduleVos) {
        this.dateTime = dateTime;
        this.stockCount = stockCount;
        this.minPriceStr = minPriceStr;
        this.packagesType = packagesType;
        this.packagesName = packagesName;
        this.routeScheduleVos = routeScheduleVos;
    }

    /**
     * In this short form packagesType, packagesName and routeScheduleVos stay null, so code
     * walking the schedules must handle a null list for entries built this way.
     */
    public RouteDailyPrice(String dateTime, String stockCount, String minPriceStr) {
        this.dateTime = dateTime;
        this.stockCount = stockCount;
        this.minPriceStr = minPriceStr;
    }

    public RouteDailyPrice() {
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getStockCount() {
        return stockCount;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    public String getMinPriceStr() {
        return minPriceStr;
    }

    public void setMinPriceStr(String minPriceStr) {
        this.minPriceStr = minPriceStr;
    }

    public String getPackagesType() {
        return packagesType;
    }

    public void setPackagesType(String packagesType) {
        this.packagesType = packagesType;
    }

    public String getPackagesName() {
        return packagesName;
    }

    public void setPackagesName(String packagesName) {
        this.packagesName = packagesName;
    }

    public List<RouteScheduleVosBean> getRouteScheduleVos() {
        return routeScheduleVos;
    }

    public void setRouteScheduleVos(List<RouteScheduleVosBean> routeScheduleVos) {
        this.routeScheduleVos = routeScheduleVos;
    }

    @Override
    public String toString() {
        // Includes every field. routeScheduleVos prints through each
        // RouteScheduleVosBean.toString, which leaves out personStock.
        return "RouteDailyPrice{" +
                "dateTime='" + dateTime + '\'' +
                ", stockCount='" + stockCount + '\'' +
                ", minPriceStr='" + minPriceStr + '\'' +
                ", packagesType='" + packagesType + '\'' +
                ", packagesName='" + packagesName + '\'' +
                ", routeScheduleVos=" + routeScheduleVos +
                '}';
    }
}
