// Stand-in for the Allinpay SDK (com.allinpay), which no registry serves: only what this app calls.
package com.allinpay.appayassistex;

import android.app.Activity;

/**
 * Starts the Allinpay payment screen. That screen is not present here, so nothing is started and
 * no result comes back: the order stays unpaid.
 */
public final class APPayAssistEx {

    private APPayAssistEx() {
    }

    /**
     * payData and mode go unread.
     */
    public static void startPay(Activity activity, String payData, String mode) {
    }
}
