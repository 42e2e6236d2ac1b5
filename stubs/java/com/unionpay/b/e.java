// Stand-in for the UnionPay SDK's payment session class com.unionpay.b.e, which no registry serves: only what this app's com.unionpay.b.f calls.
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.utils.h;

/**
 * A payment session: the handler its messages go through, and the two outcomes f hands back,
 * an error (code and message) and a result bundle. Both are logged.
 */
public class e {

    final Handler i = new Handler(Looper.getMainLooper());

    static void access$11500(e session, int code, String message) {
        h.b("uppay", "error " + code + ": " + message);
    }

    static void access$11600(e session, Bundle bundle) {
        h.b("uppay", "result " + bundle);
    }
}
