/*
 * Response envelope whose payload is a User; code and message are kept but not exposed.
 */
package com.galdeto.entity.time;

import com.galdeto.entity.User;

import java.io.Serializable;

public class ResultUser implements Serializable {
    private String code;
    private String message;
    private User data;

    public User getData() {
        return data;
    }
}
