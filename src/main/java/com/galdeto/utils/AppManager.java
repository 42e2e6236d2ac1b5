/*
 * Starts an activity for a result from an activity or a fragment, copying the optional bundle into
 * the intent's extras.
 */
package com.galdeto.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Starting screens for a result.
 */
public class AppManager {

    public static void jumpToActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back to this fragment's onActivityResult; the fragment must be attached,
     * since getActivity supplies the intent's context.
     */
    public static void jumpToActivityForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
