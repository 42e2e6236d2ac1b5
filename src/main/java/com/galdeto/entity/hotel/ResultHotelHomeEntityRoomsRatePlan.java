/*
 * Describes one bookable rate plan of a room: its name and id, average and total rates, whether it
 * can be sold, booking limits, prepayment rule and the per-night rate list. Rates and limits are
 * kept as strings; only the sale status is a boolean, which stays false when the no-arg
 * constructor is used and the setter is never called.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;
import java.util.List;

public class ResultHotelHomeEntityRoomsRatePlan implements Serializable {

    private String ratePlanName; //产品名称
    private String ratePlanId;//产品id
    private String averageRate;
    private String totalRate;
    /**
     * Read through isStatus rather than getStatus, following the JavaBean boolean convention, so
     * bean tools see a property named status.
     */
    private boolean status; //是否可售
    private String roomTypeId;
    private String minAmount; //最小预定数量
    private String maxCheckInRooms; //同一证件最人数
    private String prepayRule; //预付规则
    /**
     * prepayDesc is not a parameter of the full constructor and can only be filled through its
     * setter.
     */
    private String prepayDesc; //预付规则描述
    /**
     * Holds the per-night entries; nothing here checks that they add up to totalRate or average to
     * averageRate.
     */
    private List<HotelNightlyRates> nightlyRates;

    public String getPrepayDesc() {
        return prepayDesc;
    }

    public void setPrepayDesc(String prepayDesc) {
        this.prepayDesc = prepayDesc;
    }

    /**
     * Takes ten of the eleven fields in declaration order, skipping prepayDesc, which stays null;
     * with mostly String parameters, misordered arguments still compile.
     */
    public ResultHotelHomeEntityRoomsRatePlan(String ratePlanName, String ratePlanId, String averageRate, String totalRate, boolean status, String roomTypeId, String minAmount, String maxCheckInRooms, String prepayRule, List<HotelNightlyRates> nightlyRates) {
        this.ratePlanName = ratePlanName;
        this.ratePlanId = ratePlanId;
        this.averageRate = averageRate;
        this.totalRate = totalRate;
        this.status = status;
        this.roomTypeId = roomTypeId;
        this.minAmount = minAmount;
        this.maxCheckInRooms = maxCheckInRooms;
        this.prepayRule = prepayRule;
        this.nightlyRates = nightlyRates;
    }

    /**
     * Leaves the strings and the list null and status false.
     */
    public ResultHotelHomeEntityRoomsRatePlan() {
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getAverageRate() {
        return averageRate;
    }

    public void setAverageRate(String averageRate) {
        this.averageRate = averageRate;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public String getMaxCheckInRooms() {
        return maxCheckInRooms;
    }

    public void setMaxCheckInRooms(String maxCheckInRooms) {
        this.maxCheckInRooms = maxCheckInRooms;
    }

    public String getPrepayRule() {
        return prepayRule;
    }

    public void setPrepayRule(String prepayRule) {
        this.prepayRule = prepayRule;
    }

    public List<HotelNightlyRates> getNightlyRates() {
        return nightlyRates;
    }

    public void setNightlyRates(List<HotelNightlyRates> nightlyRates) {
        this.nightlyRates = nightlyRates;
    }


    /**
     * Wraps status in quotes like a string, printing status='true', and leaves prepayDesc out;
     * nightlyRates prints through each entry's own toString.
     */
    @Override
    public String toString() {
        return "ResultHotelHomeEntityRoomsRatePlan{" +
                "ratePlanName='" + ratePlanName + '\'' +
                ", ratePlanId='" + ratePlanId + '\'' +
                ", averageRate='" + averageRate + '\'' +
                ", totalRate='" + totalRate + '\'' +
                ", status='" + status + '\'' +
                ", roomTypeId='" + roomTypeId + '\'' +
                ", minAmount='" + minAmount + '\'' +
                ", maxCheckInRooms='" + maxCheckInRooms + '\'' +
                ", prepayRule='" + prepayRule + '\'' +
                ", nightlyRates=" + nightlyRates +
                '}';
    }


}
