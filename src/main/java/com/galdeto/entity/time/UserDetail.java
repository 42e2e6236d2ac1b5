/*
 * Holds a User together with two strings, jumpType and jumpUrl, as one serializable value. Either
 * constructor may be used, since the setters can fill every field later.
 */
package com.galdeto.entity.time;

import com.galdeto.entity.User;

import java.io.Serializable;

public class UserDetail implements Serializable {
    // jumpType	string
 // userInfo	object
 // jumpUrl	string
 private String jumpType;
 /**
  * The constructor and setUserInfo keep the given User object itself rather than a copy, so later
  * changes to that object show through getUserInfo.
  */
 private User userInfo;
 private String jumpUrl;

    public UserDetail() {
    }

    public UserDetail(String jumpType, User userInfo, String jumpUrl) {
        this.jumpType = jumpType;
        this.userInfo = userInfo;
        this.jumpUrl = jumpUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

}
