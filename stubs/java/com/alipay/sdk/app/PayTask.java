// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves: only what this app calls.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order through Alipay. No Alipay app is present here, so a payment ends with the status
 * a test has set, by default 6001 (the user cancelled). The answer has Alipay's form:
 * resultStatus={...};memo={...};result={...}.
 */
public class PayTask {

    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests: the status every following payment ends with (9000 paid, 6001 cancelled, ...). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * orderInfo and isShowPayLoading are ignored here; the real PayTask hands orderInfo to Alipay
     * and can show a loading dialog.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        return "resultStatus={" + status + "};memo={" + memo(status) + "};result={}";
    }

    private static String memo(String status) {
        switch (status) {
            case "9000":
                return "处理成功";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "";
        }
    }
}
