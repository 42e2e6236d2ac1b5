/*
 * Holds one zfbAccNo string, readable only through its getter.
 */
package com.galdeto.entity.djb;

public class ResultAliPay {
    private String zfbAccNo;

    public String getZfbAccNo() {
        return zfbAccNo;
    }
}
