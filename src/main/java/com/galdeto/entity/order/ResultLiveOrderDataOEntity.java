/*
 * Holds the flat detail record for the main part of a live order result: identifiers, statuses,
 * dates, product and hotel data, contact details, and a range of amounts and point totals. Fields
 * are read and written through plain getters and setters, except remark, which is public and has
 * no accessors. Most amounts, statuses and times are Strings while some prices and point counts
 * are numbers, so any parsing, formatting or arithmetic falls to callers. toString covers only
 * part of the fields, from userId through couponAmount.
 */
package com.galdeto.entity.order;

import com.galdeto.entity.hotel.HotelNightlyRates;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, any non-null InvoiceBean, SeasonsDetail or
 * HotelNightlyRates it holds must also be serializable for Java serialization of the record to
 * succeed.
 */
public class ResultLiveOrderDataOEntity implements Serializable {

    /**
     * Both card amounts are text, and neither appears in toString.
     */
    private String consumeCardAmount;
    private String consumeCardAmountAs;

    public String getConsumeCardAmount() {
        return consumeCardAmount;
    }

    public void setConsumeCardAmount(String consumeCardAmount) {
        this.consumeCardAmount = consumeCardAmount;
    }

    public String getConsumeCardAmountAs() {
        return consumeCardAmountAs;
    }

    public void setConsumeCardAmountAs(String consumeCardAmountAs) {
        this.consumeCardAmountAs = consumeCardAmountAs;
    }

    /**
     * The invoice field is declared further down, and Java allows accessors before their field, so
     * the mixed order of fields and methods in this class carries no meaning.
     */
    public InvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    private InvoiceBean invoice;
    private String phone;//手机号

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this record.
     */
    public List<HotelNightlyRates> getNightlyRates() {
        return nightlyRates;
    }

    public void setNightlyRates(List<HotelNightlyRates> nightlyRates) {
        this.nightlyRates = nightlyRates;
    }

    private String prdPicUrl;
    private String projectPicUrl;
    /**
     * Nightly rates stay null until set, and callers may need to handle both a null list and an
     * empty one.
     */
    private List<HotelNightlyRates> nightlyRates;

    public String getPrdPicUrl() {
        return prdPicUrl;
    }

    public void setPrdPicUrl(String prdPicUrl) {
        this.prdPicUrl = prdPicUrl;
    }

    public String getProjectPicUrl() {
        return projectPicUrl;
    }

    public void setProjectPicUrl(String projectPicUrl) {
        this.projectPicUrl = projectPicUrl;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    private String bedType;
    private String adminRemark;//备注
    /**
     * Unlike the other fields, remark is public with no getter or setter, so code reads and writes
     * it directly, and toString leaves it out.
     */
    public String remark;//备注

    public String getAdminRemark() {
        return adminRemark;
    }

    public void setAdminRemark(String adminRemark) {
        this.adminRemark = adminRemark;
    }

    public SeasonsDetail getSeasonsDetailVo() {
        return seasonsDetailVo;
    }

    public void setSeasonsDetailVo(SeasonsDetail seasonsDetailVo) {
        this.seasonsDetailVo = seasonsDetailVo;
    }

    /**
     * Kept by reference as set, and left out of toString together with the hotel, room and rate
     * plan ids below.
     */
    private SeasonsDetail seasonsDetailVo;//季节价格日历信息
    private String hotelId;// 酒店id
    private String roomId;// 房型id
    private String ratePlanId;// 房价计划id
    /**
     * isSale and isRefund are Strings rather than booleans, so any text is accepted, and callers
     * must agree on which values mean yes or no.
     */
    private String isSale;

    /**
     * These two point totals are text, while payablePoint and paymentPoint below are ints; they
     * are separate fields and nothing here links them.
     */
    private String paymentLvjuPoint;
    private String payableLvjuPoint;
    private String displayOrderStatus;//页面显示的订单状态
    private String isRefund;//是否退货

    private String arrivalTimeRange; //默认到店时间
    private String attentionContent; //注意事项

    /**
     * Accepts whatever string the setter gets, with no number format enforced.
     */
    private String payableCash;

    private String voucherFix;
    private String payMethod;//支付方式
    private int userId;
    /**
     * Order number and type are free text with no format check.
     */
    private String orderNo;
    private String orderType;
    /**
     * Payable and paid prices are doubles and the point counts are ints, so when unset they read
     * 0, which cannot be told apart from a real zero amount.
     */
    private double payablePrice;
    private double paymentPrice;
    private int payablePoint;
    private int paymentPoint;
    /**
     * The three status fields are free text, and no set of allowed values is checked here.
     */
    private String orderStatus;
    private String payStatus;
    private String auditStatus;
    /**
     * Start, end and creation times are kept exactly as given, with no parsing or format check, so
     * callers must parse them before sorting or comparing them.
     */
    private String startTimeStr;
    private String endTimeStr;
    private String createTime;
    private String prdCode;//订单品名编码
    private String prdName;
    private int prdNum;
    /**
     * Nothing in the class derives price or orderPrice from prdNum, night or any other field; for
     * example, prdNum 2, night 3 and price 100 still leave orderPrice null until a caller sets it.
     */
    private double price;
    private int personNum;
    private int night;//入住晚数量
    private int curRemainDays;//离入住日期剩余天数
    /**
     * baseId is an int, so it reads 0 when unset, while baseCode and baseName stay null.
     */
    private int baseId;
    private String baseCode;
    private String baseName;
    private String buyTips;
    private String linkMan;
    private String linkTel;
    /**
     * certNo is printed in full by toString, along with linkMan and linkTel.
     */
    private String certNo;
    /**
     * The payable amounts, voucherPrice, orderPrice and couponAmount below are all text, and the
     * record never adds or subtracts them, so callers must build any total themselves.
     */
    private String payableDjb;
    private String voucherPrice;
    private String orderPrice;//订单金额
    private String cardType;
    private String payableWuyou;
    private String payableFixPrice;
    private String wuyou;
    private String fixName;
    private String couponAmount;
    /**
     * hotelName is declared with the order fields but is left out of toString.
     */
    private String hotelName;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getPayableCash() {
        return payableCash;
    }

    public String getArrivalTimeRange() {
        return arrivalTimeRange;
    }

    public void setArrivalTimeRange(String arrivalTimeRange) {
        this.arrivalTimeRange = arrivalTimeRange;
    }

    public String getAttentionContent() {
        return attentionContent;
    }

    public void setAttentionContent(String attentionContent) {
        this.attentionContent = attentionContent;
    }

    public void setPayableCash(String payableCash) {
        this.payableCash = payableCash;
    }

    public String getVoucherFix() {
        return voucherFix;
    }

    public void setVoucherFix(String voucherFix) {
        this.voucherFix = voucherFix;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getPaymentLvjuPoint() {
        return paymentLvjuPoint;
    }

    public void setPaymentLvjuPoint(String paymentLvjuPoint) {
        this.paymentLvjuPoint = paymentLvjuPoint;
    }

    public String getPayableLvjuPoint() {
        return payableLvjuPoint;
    }

    public void setPayableLvjuPoint(String payableLvjuPoint) {
        this.payableLvjuPoint = payableLvjuPoint;
    }

    public String getDisplayOrderStatus() {
        return displayOrderStatus;
    }

    public void setDisplayOrderStatus(String displayOrderStatus) {
        this.displayOrderStatus = displayOrderStatus;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public double getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(double payablePrice) {
        this.payablePrice = payablePrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public int getPayablePoint() {
        return payablePoint;
    }

    public void setPayablePoint(int payablePoint) {
        this.payablePoint = payablePoint;
    }

    public int getPaymentPoint() {
        return paymentPoint;
    }

    public void setPaymentPoint(int paymentPoint) {
        this.paymentPoint = paymentPoint;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public int getPrdNum() {
        return prdNum;
    }

    public void setPrdNum(int prdNum) {
        this.prdNum = prdNum;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public int getNight() {
        return night;
    }

    public void setNight(int night) {
        this.night = night;
    }

    public int getCurRemainDays() {
        return curRemainDays;
    }

    public void setCurRemainDays(int curRemainDays) {
        this.curRemainDays = curRemainDays;
    }

    public int getBaseId() {
        return baseId;
    }

    public void setBaseId(int baseId) {
        this.baseId = baseId;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getBuyTips() {
        return buyTips;
    }

    public void setBuyTips(String buyTips) {
        this.buyTips = buyTips;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getPayableDjb() {
        return payableDjb;
    }

    public void setPayableDjb(String payableDjb) {
        this.payableDjb = payableDjb;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getPayableWuyou() {
        return payableWuyou;
    }

    public void setPayableWuyou(String payableWuyou) {
        this.payableWuyou = payableWuyou;
    }

    public String getPayableFixPrice() {
        return payableFixPrice;
    }

    public void setPayableFixPrice(String payableFixPrice) {
        this.payableFixPrice = payableFixPrice;
    }

    public String getWuyou() {
        return wuyou;
    }

    public void setWuyou(String wuyou) {
        this.wuyou = wuyou;
    }

    public String getFixName() {
        return fixName;
    }

    public void setFixName(String fixName) {
        this.fixName = fixName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    @Override
    public String toString() {
        // Prints the fields from userId to couponAmount in declaration order. It skips the fields
        // declared above them and hotelName, so a logged record leaves out card amounts, invoice,
        // phone, nightly rates, hotel ids, text point totals, display status and payment method.
        // Strings are quoted, numbers appear bare, and a null string prints as null inside the
        // quotes.
        return "ResultLiveOrderDataOEntity{" +
                "userId=" + userId +
                ", orderNo='" + orderNo + '\'' +
                ", orderType='" + orderType + '\'' +
                ", payablePrice=" + payablePrice +
                ", paymentPrice=" + paymentPrice +
                ", payablePoint=" + payablePoint +
                ", paymentPoint=" + paymentPoint +
                ", orderStatus='" + orderStatus + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", createTime='" + createTime + '\'' +
                ", prdCode='" + prdCode + '\'' +
                ", prdName='" + prdName + '\'' +
                ", prdNum=" + prdNum +
                ", price=" + price +
                ", personNum=" + personNum +
                ", night=" + night +
                ", curRemainDays=" + curRemainDays +
                ", baseId=" + baseId +
                ", baseCode='" + baseCode + '\'' +
                ", baseName='" + baseName + '\'' +
                ", buyTips='" + buyTips + '\'' +
                ", linkMan='" + linkMan + '\'' +
                ", linkTel='" + linkTel + '\'' +
                ", certNo='" + certNo + '\'' +
                ", payableDjb='" + payableDjb + '\'' +
                ", voucherPrice='" + voucherPrice + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", cardType='" + cardType + '\'' +
                ", payableWuyou='" + payableWuyou + '\'' +
                ", payableFixPrice='" + payableFixPrice + '\'' +
                ", wuyou='" + wuyou + '\'' +
                ", fixName='" + fixName + '\'' +
                ", couponAmount='" + couponAmount + '\'' +
                '}';
    }
}
