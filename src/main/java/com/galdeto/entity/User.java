/*
 * Keeps the signed-in user's profile, amount fields and flags in one object that can be serialized
 * whole. Most fields are read-only after creation; token, isSetAccPwd, the two names,
 * authenticationStatus, certificateNo, wyb, email, gender and isUpDate have setters, so those can
 * be changed on the same instance. Amounts such as cash, coin and cardAmount are held as strings
 * and must be parsed before any arithmetic, and two fields, cashString and identityIcon, are
 * public and bypass accessors entirely.
 */
package com.galdeto.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user, as returned by login and kept by UserService as JSON.
 * Flags such as isSetAccPwd and needPlatCardCvt are "T" or "F".
 */
public class User implements Serializable {
    /**
     * A primitive int, so it defaults to 0 rather than null when absent, and 0 cannot be told
     * apart from a missing id.
     */
    private int userId;
    /**
     * Can be replaced through setToken without rebuilding the user, so a new token is stored on
     * the same object.
     */
    private String token;
    private String telNum;
    /**
     * Flag text, so test it as "T".equals(getIsSetAccPwd()), which also returns false when the
     * field is null.
     */
    private String isSetAccPwd;
    private String realName;
    private String nickname;
    private String headIconUrl;
    /**
     * Held as text; a value such as "12.50" must be parsed to a number before adding or comparing
     * amounts.
     */
    private String cash;
    private String authenticationStatus;
    private String changeTelStatus;
    /**
     * Public and without accessors, unlike the other fields, so code reads and writes it directly.
     */
    public String cashString;
    private String isShowCoupon;
    private String certificateNo;
    private String cardAmount;
    private String wyb;
    private String coin;
    /**
     * Public list with no accessors; it is null unless something assigns it, so check before
     * iterating.
     */
    public List<String> identityIcon;
    private String needPlatCardCvt;
    private String djbAuthFlag;
    private String hasUnRead;
    private String isSeasonCheck;
    private String allDjb;
    private String couponNum;
    private String lvjuPoint;
    private String email;
    private String certNo;
    private String gender;
    /**
     * Primitive boolean, so it starts as false and can never be null.
     */
    private boolean isUpDate;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Replaces only the token; every other field keeps its value.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getTelNum() {
        return telNum;
    }

    public String getIsSetAccPwd() {
        return isSetAccPwd;
    }

    public void setIsSetAccPwd(String isSetAccPwd) {
        this.isSetAccPwd = isSetAccPwd;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getheadIconUrl() {
        return headIconUrl;
    }

    public String getCash() {
        return cash;
    }

    public String getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(String authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getChangeTelStatus() {
        return changeTelStatus;
    }

    public String getIsShowCoupon() {
        return isShowCoupon;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCardAmount() {
        return cardAmount;
    }

    public String getWyb() {
        return wyb;
    }

    public void setWyb(String wyb) {
        this.wyb = wyb;
    }

    public String getCoin() {
        return coin;
    }

    public String getNeedPlatCardCvt() {
        return needPlatCardCvt;
    }

    public String getDjbAuthFlag() {
        return djbAuthFlag;
    }

    public String getHasUnRead() {
        return hasUnRead;
    }

    public String getIsSeasonCheck() {
        return isSeasonCheck;
    }

    public String getAllDjb() {
        return allDjb;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public String getLvjuPoint() {
        return lvjuPoint;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsUpDate(boolean isUpDate) {
        this.isUpDate = isUpDate;
    }
}
