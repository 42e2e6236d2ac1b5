// Stand-in for the Umeng SDK (com.umeng), which no registry serves: only what this app calls.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page statistics. Nothing is collected or sent.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
