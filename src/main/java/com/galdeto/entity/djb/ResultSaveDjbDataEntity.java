/*
 * Bundles the values returned to the front end after a save. It holds DjbPayInfo, DjbArrival,
 * DjbCal and DjbTradeInfo objects, plus the payment method, trade number, payable price and cancel
 * time as strings. The only constructor sets these eight values; zzbBack and zzbName stay null
 * until their setters run. tradeNo and payablePrice also exist inside DjbPayInfo, and this class
 * does not keep the two copies in step.
 */
package com.galdeto.entity.djb;

/**
 * 打包用于传给前段的大实体类
 */
public class ResultSaveDjbDataEntity {
    /**
     * Filled only through setZzbBack; the constructor does not touch it, and zzbName below is
     * handled the same way.
     */
    private String zzbBack;
    private String zzbName;
    private DjbPayInfo payInfo;
    private DjbArrival arrival;
    private DjbCal cal;
    private DjbTradeInfo tradeInfo;

    private String payMethod;//	支付方式
    private String tradeNo;//	订单号
    private String payablePrice;//	应付金额
    private String invalidTime;//	支付取消时间

    public String getZzbBack() {
        return zzbBack;
    }

    public void setZzbBack(String zzbBack) {
        this.zzbBack = zzbBack;
    }

    public String getZzbName() {
        return zzbName;
    }

    public void setZzbName(String zzbName) {
        this.zzbName = zzbName;
    }

    /**
     * Each argument goes to the field of the same name. The nested objects are kept by reference,
     * so changes made to them after construction appear in this entity.
     */
    public ResultSaveDjbDataEntity(DjbPayInfo payInfo, DjbArrival arrival, DjbCal cal, DjbTradeInfo tradeInfo, String payMethod, String tradeNo, String payablePrice, String invalidTime) {
        this.payInfo = payInfo;
        this.arrival = arrival;
        this.cal = cal;
        this.tradeInfo = tradeInfo;
        this.payMethod = payMethod;
        this.tradeNo = tradeNo;
        this.payablePrice = payablePrice;
        this.invalidTime = invalidTime;
    }

    public DjbPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(DjbPayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public DjbArrival getArrival() {
        return arrival;
    }

    public void setArrival(DjbArrival arrival) {
        this.arrival = arrival;
    }

    public DjbCal getCal() {
        return cal;
    }

    public void setCal(DjbCal cal) {
        this.cal = cal;
    }

    public DjbTradeInfo getTradeInfo() {
        return tradeInfo;
    }

    public void setTradeInfo(DjbTradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(String payablePrice) {
        this.payablePrice = payablePrice;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    /**
     * Lists the four nested objects through their own toString, then the four string fields in
     * quotes.
     */
    @Override
    public String toString() {
        return "ResultSaveDjbDataEntity{" +
                "payInfo=" + payInfo +
                ", arrival=" + arrival +
                ", cal=" + cal +
                ", tradeInfo=" + tradeInfo +
                ", payMethod='" + payMethod + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", payablePrice='" + payablePrice + '\'' +
                ", invalidTime='" + invalidTime + '\'' +
                '}';
    }
}
