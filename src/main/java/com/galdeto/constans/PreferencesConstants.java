package com.galdeto.constans;

/**
 * This class contains all the SharedPreferences related constants.
 */
public class PreferencesConstants {


    // 用户信息KEY
    public static final String USER_INFO_KEY = "wywl_user_info_key";

    // 最新的登陆账户
    public static final String LOGIN_ACCOUNT_KEY = "login_account_key";

    //app配置信息关键字
    public static final String CONFIG_INFO_KEY = "config_info_key";
}
