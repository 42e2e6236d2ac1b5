package com.galdeto.config;

/**
 * Fixed page addresses used by several screens.
 */
public class ConfigData {

    /**
     * Path of the customer-service page; callers put their wap host in front of it.
     */
    public static final String TEL_KEFU = "/html/kefu/index.html";

    /**
     * Page shown after the first holiday-coin purchase.
     */
    public static final String BUYSUCCESS = "http://static.app.example/wap/djb/buySuccess.html";

    /**
     * Page shown after a successful registration.
     */
    public static final String RIGISTERSSUCCESS = "http://static.app.example/wap/user/register/success.html";
}
