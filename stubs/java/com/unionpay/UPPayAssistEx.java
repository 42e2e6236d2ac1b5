// Stand-in for the UnionPay SDK (com.unionpay), which no registry serves: only what this app calls.
package com.unionpay;

import android.content.Context;

/**
 * Starts the UnionPay payment plugin. The plugin is not installed here, so startPay answers
 * PLUGIN_NOT_INSTALLED and no payment is made.
 */
public final class UPPayAssistEx {

    public static final int PLUGIN_NOT_INSTALLED = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    /** There is no plugin to install here; nothing is started. */
    public static void installUPPayPlugin(Context context) {
    }
}
