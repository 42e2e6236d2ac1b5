/*
 * Holds one inviter code, readable only through its getter.
 */
package com.galdeto.entity;

import java.io.Serializable;

public class AccountData implements Serializable {
    private String inviterCode;

    public String getInviterCode() {
        return inviterCode;
    }
}
