/*
 * Carries one sales promotion for the home page as twenty-two text fields. These cover stock
 * counts, the current time, current and old price strings, a code, the isshow and isshowWap
 * values, limitNum, useRule, virtualSales, name, description, main image link, start and end
 * times, sale type with its description, product type, isSellOut and scale. Every field is a
 * String, so numbers, times and flags pass through exactly as supplied and this class never parses
 * or checks them. It is filled once through its single constructor, read or adjusted per field
 * through getters and setters, and printed whole by toString.
 */
package com.galdeto.entity.home;

/**
 * 首页
 * 储存展示 销售促销信息
 */
public class ResultSalePromotionVo {

    private String stockNum;    //当前库存
    private String saleStockNum;//销售库存
    private String theTime;     //当前时间
    /**
     * Both prices are stored as display strings, so any numeric comparison between the current and
     * the old price must parse them first.
     */
    private String salePriceStr;
    private String oldSalePriceStr;
    private String code;
    /**
     * isshow and isshowWap are plain text, and this class gives their values no meaning, so
     * whatever encoding the source uses is kept unchanged.
     */
    private String isshow;
    private String isshowWap;
    /**
     * limitNum and virtualSales look numeric but are text, so an empty or non-numeric value is
     * stored as given and only fails where some caller parses it.
     */
    private String limitNum;
    private String useRule;
    private String  virtualSales;
    private String  name;
    private String saleDesc;
    private String mainUrl;
    /**
     * startTime and startTimeStr are filled independently, and nothing here keeps them consistent,
     * so changing one through its setter leaves the other untouched.
     */
    private String startTime;
    private String startTimeStr;
    /**
     * endTime has no companion Str field, unlike startTime, so any formatted end time has to be
     * derived from this value by the reader.
     */
    private String endTime;
    private String saleType;
    private String saleTypeDesc;
    private String productType;
    /**
     * isSellOut is text rather than boolean, so besides its flag values it can also be null, which
     * readers have to handle as a third case.
     */
    private String isSellOut;
    private String scale;

    /**
     * All twenty-two parameters are Strings taken positionally in field order, so a swap such as
     * startTime with endTime, or salePriceStr with oldSalePriceStr, compiles and only shows in the
     * displayed promotion. No no-arg constructor exists, so every instance must come through this
     * call with every value supplied, null included.
     */
    public ResultSalePromotionVo(String stockNum, String saleStockNum, String theTime, String salePriceStr, String oldSalePriceStr, String code, String isshow, String isshowWap, String limitNum, String useRule, String virtualSales, String name, String saleDesc, String mainUrl, String startTime, String startTimeStr, String endTime, String saleType, String saleTypeDesc, String productType, String isSellOut, String scale) {
        this.stockNum = stockNum;
        this.saleStockNum = saleStockNum;
        this.theTime = theTime;
        this.salePriceStr = salePriceStr;
        this.oldSalePriceStr = oldSalePriceStr;
        this.code = code;
        this.isshow = isshow;
        this.isshowWap = isshowWap;
        this.limitNum = limitNum;
        this.useRule = useRule;
        this.virtualSales = virtualSales;
        this.name = name;
        this.saleDesc = saleDesc;
        this.mainUrl = mainUrl;
        this.startTime = startTime;
        this.startTimeStr = startTimeStr;
        this.endTime = endTime;
        this.saleType = saleType;
        this.saleTypeDesc = saleTypeDesc;
        this.productType = productType;
        this.isSellOut = isSellOut;
        this.scale = scale;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getSaleStockNum() {
        return saleStockNum;
    }

    public void setSaleStockNum(String saleStockNum) {
        this.saleStockNum = saleStockNum;
    }

    public String getTheTime() {
        return theTime;
    }

    public void setTheTime(String theTime) {
        this.theTime = theTime;
    }

    public String getSalePriceStr() {
        return salePriceStr;
    }

    public void setSalePriceStr(String salePriceStr) {
        this.salePriceStr = salePriceStr;
    }

    public String getOldSalePriceStr() {
        return oldSalePriceStr;
    }

    public void setOldSalePriceStr(String oldSalePriceStr) {
        this.oldSalePriceStr = oldSalePriceStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsshow() {
        return isshow;
    }

    public void setIsshow(String isshow) {
        this.isshow = isshow;
    }

    public String getIsshowWap() {
        return isshowWap;
    }

    public void setIsshowWap(String isshowWap) {
        this.isshowWap = isshowWap;
    }

    public String getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(String limitNum) {
        this.limitNum = limitNum;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getVirtualSales() {
        return virtualSales;
    }

    public void setVirtualSales(String virtualSales) {
        this.virtualSales = virtualSales;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getSaleTypeDesc() {
        return saleTypeDesc;
    }

    public void setSaleTypeDesc(String saleTypeDesc) {
        this.saleTypeDesc = saleTypeDesc;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getIsSellOut() {
        return isSellOut;
    }

    public void setIsSellOut(String isSellOut) {
        this.isSellOut = isSellOut;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    /**
     * Each field is wrapped in single quotes, so a null value prints as 'null' and an empty one as
     * '', which keeps the two cases distinguishable in logs.
     */
    @Override
    public String toString() {
        return "ResultSalePromotionVo{" +
                "stockNum='" + stockNum + '\'' +
                ", saleStockNum='" + saleStockNum + '\'' +
                ", theTime='" + theTime + '\'' +
                ", salePriceStr='" + salePriceStr + '\'' +
                ", oldSalePriceStr='" + oldSalePriceStr + '\'' +
                ", code='" + code + '\'' +
                ", isshow='" + isshow + '\'' +
                ", isshowWap='" + isshowWap + '\'' +
                ", limitNum='" + limitNum + '\'' +
                ", useRule='" + useRule + '\'' +
                ", virtualSales='" + virtualSales + '\'' +
                ", name='" + name + '\'' +
                ", saleDesc='" + saleDesc + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", startTime='" + startTime + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTime='" + endTime + '\'' +
                ", saleType='" + saleType + '\'' +
                ", saleTypeDesc='" + saleTypeDesc + '\'' +
                ", productType='" + productType + '\'' +
                ", isSellOut='" + isSellOut + '\'' +
                ", scale='" + scale + '\'' +
                '}';
    }
}
