/*
 * Signs payment text through a shared, stateless instance by hashing the content with the key
 * appended.
 */
package com.galdeto.tool.pay.utils;

import com.galdeto.utils.MD5;

/**
 * MD5 signing of payment requests.
 */
public class Md5Algorithm {

    private static final Md5Algorithm instance = new Md5Algorithm();

    public static Md5Algorithm getInstance() {
        return instance;
    }

    /**
     * Lower-case hex MD5 of content + "&key=" + key.
     */
    public String sign(String content, String key) {
        // Example: content "a=1" and key "k" hash the string "a=1&key=k".
        return MD5.encrypt(content + "&key=" + key);
    }
}
