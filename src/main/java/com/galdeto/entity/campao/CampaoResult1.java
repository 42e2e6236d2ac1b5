/*
 * Holds one sale item's display data as strings: stock and sold counts, timing, current and old
 * price text, visibility flags, purchase limit, rules, name, description, main image, start time,
 * sale type and product type. The 19-argument constructor sets every field except isSellOut and
 * scale, which only their setters assign. toString prints those 19 fields and leaves the two out.
 * No no-argument constructor exists, since one constructor is declared.
 */
package com.galdeto.entity.campao;

/**
 * Not Serializable. Every field is a String, so counts, prices and flags need parsing before any
 * arithmetic or boolean test.
 */
public class CampaoResult1 {
    /**
     * Flag held as text, not as a boolean; the constructor leaves it null until setIsSellOut runs.
     */
    private String isSellOut;//是否卖空
    /**
     * Set only through setScale; like isSellOut, it is absent from the constructor and from
     * toString.
     */
    private String scale;//是否全场特惠
    /**
     * Stock counts are strings, so comparing stockNum with saleStockNum needs parsing first;
     * compared as text, "9" sorts after "10".
     */
    private String stockNum;
    private String saleStockNum;
    private String content;
    private String theTime;
    /**
     * Price text is kept verbatim; the old and current prices are separate strings and nothing
     * here compares them.
     */
    private String salePriceStr;
    private String oldSalePriceStr;
    private String code;
    /**
     * Visibility flags stored as text; the values they may take are not checked here.
     */
    private String isshow;
    private String isshowWap;
    /**
     * Purchase limit stored as text; null, empty or non-numeric values are all accepted.
     */
    private String limitNum;
    private String useRule;
    /**
     * Kept as text beside the real counts; nothing here combines it with stockNum or saleStockNum.
     */
    private String virtualSales;
    private String name;
    private String saleDesc;
    private String mainUrl;
    /**
     * Start time kept as the caller formats it; no date parsing happens in this class.
     */
    private String startTimeStr;
    private String saleType;
    private String saleTypeDesc;
    private String productType;
    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getIsSellOut() {
        return isSellOut;
    }

    public void setIsSellOut(String isSellOut) {
        this.isSellOut = isSellOut;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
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

    /**
     * Arguments map by position to the fields from stockNum through productType, in declaration
     * order. All 19 are String, so swapping two, such as salePriceStr and oldSalePriceStr,
     * compiles and silently stores each price in the other field.
     */
    public CampaoResult1(String stockNum, String saleStockNum, String content, String theTime, String salePriceStr, String oldSalePriceStr, String code, String isshow, String isshowWap, String limitNum, String useRule, String virtualSales, String name, String saleDesc, String mainUrl, String startTimeStr, String saleType, String saleTypeDesc, String productType) {
        this.stockNum = stockNum;
        this.saleStockNum = saleStockNum;
        this.content = content;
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
        this.startTimeStr = startTimeStr;
        this.saleType = saleType;
        this.saleTypeDesc = saleTypeDesc;
        this.productType = productType;
    }

    @Override
    public String toString() {
        // Lists the 19 constructor fields as name='value' pairs in declaration order. isSellOut
        // and scale are never printed, and a null field prints as 'null'.
        return "CampaoResult1{" +
                "stockNum='" + stockNum + '\'' +
                ", saleStockNum='" + saleStockNum + '\'' +
                ", content='" + content + '\'' +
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
                ", startTimeStr='" + startTimeStr + '\'' +
                ", saleType='" + saleType + '\'' +
                ", saleTypeDesc='" + saleTypeDesc + '\'' +
                ", productType='" + productType + '\'' +
                '}';
    }
}
