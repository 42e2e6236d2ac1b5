/*
 * Holds the detail of one holiday-experience product as a serializable bundle of mostly string
 * values, plus a list of Ticket objects, a list of picture URLs and an ActivityShareVo. The
 * constructor fills twenty of the thirty fields in one call. The other ten are set only through
 * their setters, so they read as null until a caller sets them. Every other member is a plain
 * getter or setter that reads or replaces one field with no check or conversion, and toString
 * renders a subset of the fields as one line of text.
 */
package com.galdeto.entity.order;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets Java serialization write instances, but that only succeeds when
 * the ActivityShareVo and every Ticket in ticketList are serializable too; otherwise writeObject
 * throws NotSerializableException.
 */
public class HolidayExperienceDetailEntity implements Serializable {
    /**
     * This field and the nine below it are not among the constructor parameters, so they stay null
     * until setSaleLimit and the matching setters are called.
     */
    private String saleLimit;                       //限制条件
    private String useRule;                         //退款说明
    /**
     * The support flags in this group are kept as raw strings; the class never parses or checks
     * them, so a caller must compare against the exact text it expects.
     */
    private String cashPaySupport;                  //是否支持现金支付
    private String couponSupport;                   //是否支持优惠券
    private String djbPaySupport;                   //是否支持定金宝
    private String fixPaySupport;                   //是否支持固定券
    private String wuyouPaySupport;                 //是否支持务游币
    private String oldProductCode;                  //老商品code
    private String oldSalePriceStr;                 //老商品现价
    private String isOld;                          //否同时上架老商品

    /**
     * Stored by reference in both the constructor and setTicketList, so changes the caller makes
     * to the list afterwards show up in this object.
     */
    private List<Ticket> ticketList;                //票种数据
    private String typeImageUrl;                    //人群图
    private String tags;                            //标签

    private String id;                              //数据ID
    private String code;                            //产品Code
    private String name;                            //商品名称
    private String areaName;                        //地区
    private String mainUrl;                         //首页展示的url
    /**
     * Time, price, count and flag values in this block are all Strings, so no range, format or
     * ordering (such as start before end) is checked here; callers must parse them.
     */
    private String startTime;                       //开始时间(时间戳)
    private String endTime;                         //结束时间(时间戳)
    private String activityDays;                    //活动天数
    private String moneyPrice;                      //价格
    private String houseDesc;                       //房型说明
    private String maxPerson;                       //最大人数
    private String stockNum;                        //库存
    private String startTimeStr;                    //开始时间(描述)
    private String endTimeStr;                      //结束时间(描述)
    private String onSale;                          //是否限时(已售罄)（1/0）
    private ActivityShareVo shareVo;                //分享相关
    private List<String> picUrl;                    //图片列表
    /**
     * This is the only constructor, so there is no no-argument form and every instance is built
     * with all twenty values at once. Most parameters are Strings, so passing two in the wrong
     * order still compiles. Note that tags, typeImageUrl, ticketList and picUrl come last here, in
     * a different order from the field declarations.
     */
    public HolidayExperienceDetailEntity(String id, String code, String name, String areaName, String mainUrl,
                                         String startTime, String endTime, String activityDays, String moneyPrice,
                                         String houseDesc, String maxPerson, String stockNum, String startTimeStr,
                                         String endTimeStr, String onSale,ActivityShareVo shareVo,String tags,
                                         String typeImageUrl,List<Ticket> ticketList,List<String> picUrl) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.areaName = areaName;
        this.mainUrl = mainUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.activityDays = activityDays;
        this.moneyPrice = moneyPrice;
        this.houseDesc = houseDesc;
        this.maxPerson = maxPerson;
        this.stockNum = stockNum;
        this.startTimeStr = startTimeStr;
        this.endTimeStr = endTimeStr;
        this.onSale = onSale;
        // shareVo, ticketList and picUrl are kept as the same objects the caller passed, and a
        // null argument is stored as null without a check.
        this.shareVo = shareVo;
        this.tags = tags;
        this.typeImageUrl = typeImageUrl;
        this.ticketList = ticketList;
        this.picUrl = picUrl;
    }

    public String getSaleLimit() {
        return saleLimit;
    }

    public void setSaleLimit(String saleLimit) {
        this.saleLimit = saleLimit;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getCashPaySupport() {
        return cashPaySupport;
    }

    public void setCashPaySupport(String cashPaySupport) {
        this.cashPaySupport = cashPaySupport;
    }

    public String getCouponSupport() {
        return couponSupport;
    }

    public void setCouponSupport(String couponSupport) {
        this.couponSupport = couponSupport;
    }

    public String getDjbPaySupport() {
        return djbPaySupport;
    }

    public void setDjbPaySupport(String djbPaySupport) {
        this.djbPaySupport = djbPaySupport;
    }

    public String getFixPaySupport() {
        return fixPaySupport;
    }

    public void setFixPaySupport(String fixPaySupport) {
        this.fixPaySupport = fixPaySupport;
    }

    public String getWuyouPaySupport() {
        return wuyouPaySupport;
    }

    public void setWuyouPaySupport(String wuyouPaySupport) {
        this.wuyouPaySupport = wuyouPaySupport;
    }

    public String getOldProductCode() {
        return oldProductCode;
    }

    public void setOldProductCode(String oldProductCode) {
        this.oldProductCode = oldProductCode;
    }

    public String getOldSalePriceStr() {
        return oldSalePriceStr;
    }

    public void setOldSalePriceStr(String oldSalePriceStr) {
        this.oldSalePriceStr = oldSalePriceStr;
    }

    public String getIsOld() {
        return isOld;
    }

    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing tickets changes this entity.
     */
    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public String getTypeImageUrl() {
        return typeImageUrl;
    }

    public void setTypeImageUrl(String typeImageUrl) {
        this.typeImageUrl = typeImageUrl;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getOnSale() {
        return onSale;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivityDays() {
        return activityDays;
    }

    public void setActivityDays(String activityDays) {
        this.activityDays = activityDays;
    }

    public String getMoneyPrice() {
        return moneyPrice;
    }

    public void setMoneyPrice(String moneyPrice) {
        this.moneyPrice = moneyPrice;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    public String getMaxPerson() {
        return maxPerson;
    }

    public void setMaxPerson(String maxPerson) {
        this.maxPerson = maxPerson;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * Like getTicketList, hands back the stored list rather than a copy, and returns null if null
     * was passed to the constructor or setter.
     */
    public List<String> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }

    public ActivityShareVo getShareVo() {
        return shareVo;
    }

    public void setShareVo(ActivityShareVo shareVo) {
        this.shareVo = shareVo;
    }

    /**
     * Builds a one-line summary from fifteen of the constructor's string fields plus shareVo and
     * picUrl; tags, typeImageUrl, ticketList and the ten setter-only fields are left out.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an id of "7" appears as id='7' and a null
        // id as id='null'; shareVo and picUrl have no quotes and print through their own toString,
        // or as null.
        return "HolidayExperienceDetailEntity{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", areaName='" + areaName + '\'' +
                ", mainUrl='" + mainUrl + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", activityDays='" + activityDays + '\'' +
                ", moneyPrice='" + moneyPrice + '\'' +
                ", houseDesc='" + houseDesc + '\'' +
                ", maxPerson='" + maxPerson + '\'' +
                ", stockNum='" + stockNum + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", onSale='" + onSale + '\'' +
                ", shareVo=" + shareVo +
                ", picUrl=" + picUrl +
                '}';
    }
}
