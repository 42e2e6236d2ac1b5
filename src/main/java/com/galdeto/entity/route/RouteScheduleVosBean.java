/*
 * Represents one schedule under a daily price entry, holding a schedule code, two sale-price
 * strings, a date, a ticket name, a position number and a person stock, all as text. Two
 * constructors cover the five core fields and the full seven. The empty constructor leaves
 * everything null for the setters to fill.
 */
package com.galdeto.entity.route;

import java.io.Serializable;

public class RouteScheduleVosBean implements Serializable {
    private String scheduleCode;//日程编号
    /**
     * realPrice and realPriceStr are separate fields that nothing here keeps in step; setting one
     * does not update the other.
     */
    private String realPrice;//销售价
    private String realPriceStr;//销售价
    private String scheduleDate;//日期
    private String ticketName;//套票名称（选择）
    /**
     * num is text, so ordering by it compares characters: "10" sorts before "2" unless it is
     * parsed first.
     */
    private String num;//第几个
    private String personStock;

    public String getPersonStock() {
        return personStock;
    }

    public void setPersonStock(String personStock) {
        this.personStock = personStock;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getScheduleCode() {
        return scheduleCode;
    }

    public void setScheduleCode(String scheduleCode) {
        this.scheduleCode = scheduleCode;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getRealPriceStr() {
        return realPriceStr;
    }

    public void setRealPriceStr(String realPriceStr) {
        this.realPriceStr = realPriceStr;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    /**
     * The five-argument form leaves num and personStock null.
     */
    public RouteScheduleVosBean(String scheduleCode, String realPrice, String realPriceStr, String scheduleDate, String ticketName) {
        this.scheduleCode = scheduleCode;
        this.realPrice = realPrice;
        this.realPriceStr = realPriceStr;
        this.scheduleDate = scheduleDate;
        this.ticketName = ticketName;
    }

    /**
     * num and personStock are the last two arguments. Since every argument is a String, swapping
     * them compiles without error.
     */
    public RouteScheduleVosBean(String scheduleCode, String realPrice, String realPriceStr, String scheduleDate, String ticketName, String num, String personStock) {
        this.scheduleCode = scheduleCode;
        this.realPrice = realPrice;
        this.realPriceStr = realPriceStr;
        this.scheduleDate = scheduleDate;
        this.ticketName = ticketName;
        this.num = num;
        this.personStock = personStock;
    }

    public RouteScheduleVosBean() {
    }

    @Override
    public String toString() {
        // personStock is not printed, so output built from this method does not show it.
        return "RouteScheduleVosBean{" +
                "scheduleCode='" + scheduleCode + '\'' +
                ", realPrice='" + realPrice + '\'' +
                ", realPriceStr='" + realPriceStr + '\'' +
                ", scheduleDate='" + scheduleDate + '\'' +
                ", ticketName='" + ticketName + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
