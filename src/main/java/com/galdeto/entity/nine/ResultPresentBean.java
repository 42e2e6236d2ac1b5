/*
 * Read-only present entry with a code and two picture links. It does not implement Serializable.
 */
package com.galdeto.entity.nine;

public class ResultPresentBean {
    private String code;
    private String picUrl;
    private String appPicUrl;

    public String getCode() {
        return code;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAppPicUrl() {
        return appPicUrl;
    }
}
