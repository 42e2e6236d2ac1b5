/*
 * Carries one record of id, telNum, userCode, isNewUser, a tips string and four share fields
 * (title, pic, URL, description), all as Strings. The only constructor takes all nine values, so
 * every instance is built in one call and can then be changed through the setters. Unlike several
 * other classes in this package it does not implement Serializable.
 */
package com.galdeto.entity.my;

public class ResultMySpread1 {
    private String id;
    private String telNum;
    private String userCode;
    /**
     * isNewUser is held as a String, not a boolean, and no method here checks or converts its
     * value.
     */
    private String isNewUser;
    private String tips;
    private String shareTitle;
    private String sharePic;
    private String shareUrl;
    private String shareDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * All nine parameters are Strings, so the compiler cannot catch swapped arguments; they must
     * follow the order id, telNum, userCode, isNewUser, tips, shareTitle, sharePic, shareUrl,
     * shareDesc. For example, passing shareUrl in the sharePic slot compiles and silently stores
     * the URL in sharePic.
     */
    public ResultMySpread1(String id, String telNum, String userCode, String isNewUser, String tips, String shareTitle, String sharePic, String shareUrl, String shareDesc) {
        this.id = id;
        this.telNum = telNum;
        this.userCode = userCode;
        this.isNewUser = isNewUser;
        this.tips = tips;
        this.shareTitle = shareTitle;
        this.sharePic = sharePic;
        this.shareUrl = shareUrl;
        this.shareDesc = shareDesc;
    }

    @Override
    public String toString() {
        return "ResultMySpread1{" +
                "id='" + id + '\'' +
                ", telNum='" + telNum + '\'' +
                ", userCode='" + userCode + '\'' +
                ", isNewUser='" + isNewUser + '\'' +
                ", tips='" + tips + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", sharePic='" + sharePic + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                '}';
    }
}
