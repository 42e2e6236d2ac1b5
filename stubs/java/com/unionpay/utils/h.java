// Stand-in for the UnionPay SDK's log helper com.unionpay.utils.h, which no registry serves: only what this app's com.unionpay.b.f calls.
package com.unionpay.utils;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public final class h {

    private h() {
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
