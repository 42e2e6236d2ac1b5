/*
 * Response envelope whose payload pairs a User with a jumpUrl string, unlike ResultUser, which
 * carries the User directly.
 */
package com.galdeto.entity.time;

import com.galdeto.entity.User;

import java.io.Serializable;

public class ResultUserNew implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The user is reached through getData().getUserInfo(), one level deeper than in ResultUser.
     */
    public static class DataBean implements Serializable {
        private User userInfo;
        private String jumpUrl;

        public User getUserInfo() {
            return userInfo;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
