/*
 * Carries one product record as twelve plain String fields. It is filled either by the no-argument
 * constructor plus setters or by the single all-fields constructor, and read back through getters.
 * No value is parsed, checked or defaulted, so flags, prices, counts and times pass through
 * exactly as supplied.
 */
package com.galdeto.entity.product.zhizunbao;

//产品信息
public class ResultZzbEntity {
    private String zzbName;
    private String code;
    private String zzbDesc;
    private String endTime;
    private String zzbDays;
    /**
     * hotFlag, isSaled and isProtect are Strings, not booleans, so any test on them has to be a
     * string comparison by the caller.
     */
    private String hotFlag;
    /**
     * Price is held as text; any arithmetic needs a parse by the caller, and an empty or malformed
     * value fails there rather than here.
     */
    private String price;
    private String backWuyou;
    private String isSaled;
    private String earning;
    private String second;
    private String isProtect;

    public String getIsProtect() {
        return isProtect;
    }

    public void setIsProtect(String isProtect) {
        this.isProtect = isProtect;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getZzbName() {
        return zzbName;
    }

    public void setZzbName(String zzbName) {
        this.zzbName = zzbName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZzbDesc() {
        return zzbDesc;
    }

    public void setZzbDesc(String zzbDesc) {
        this.zzbDesc = zzbDesc;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getZzbDays() {
        return zzbDays;
    }

    public void setZzbDays(String zzbDays) {
        this.zzbDays = zzbDays;
    }

    public String getHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(String hotFlag) {
        this.hotFlag = hotFlag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBackWuyou() {
        return backWuyou;
    }

    public void setBackWuyou(String backWuyou) {
        this.backWuyou = backWuyou;
    }

    public String getIsSaled() {
        return isSaled;
    }

    public void setIsSaled(String isSaled) {
        this.isSaled = isSaled;
    }

    public String getEarning() {
        return earning;
    }

    public void setEarning(String earning) {
        this.earning = earning;
    }

    /**
     * Leaves every field null until the matching setter is called.
     */
    public ResultZzbEntity() {
    }

    /**
     * All twelve arguments are positional Strings, so swapping two of them still compiles. The
     * order follows the field declarations and ends with second, then isProtect.
     */
    public ResultZzbEntity(String zzbName, String code, String zzbDesc, String endTime, String zzbDays, String hotFlag, String price, String backWuyou, String isSaled, String earning, String second,String isProtect) {
        this.zzbName = zzbName;
        this.code = code;
        this.zzbDesc = zzbDesc;
        this.endTime = endTime;
        this.zzbDays = zzbDays;
        this.hotFlag = hotFlag;
        this.price = price;
        this.backWuyou = backWuyou;
        this.isSaled = isSaled;
        this.earning = earning;
        this.second = second;
        this.isProtect=isProtect;
    }
}
