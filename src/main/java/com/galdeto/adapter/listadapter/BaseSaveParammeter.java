/*
 * Base for classes that persist values in one private SharedPreferences file named by HK_HHT. Each
 * protected put method opens an editor, writes one key and commits. commit writes synchronously,
 * so each call blocks until the value is stored. Subclasses read through getSharedPreferences.
 */
package com.galdeto.adapter.listadapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class BaseSaveParammeter {
    public static final String HK_HHT = "hk_hht_client_android";
    private Context context;

    public Context getContext() {
        return context;
    }

    public BaseSaveParammeter(Context context) {
        this.context = context;
    }

    protected SharedPreferences getSharedPreferences() {
        // Looked up on each call; the platform returns the same instance for the same name within
        // a process.
        SharedPreferences share = context.getSharedPreferences(HK_HHT, Context.MODE_PRIVATE);
        return share;
    }

    protected void putString(String key, String value) {
        SharedPreferences share = getSharedPreferences();
        SharedPreferences.Editor edit = share.edit();
        edit.putString(key, value);
        edit.commit();
    }

    protected void putInt(String key, int value) {
        SharedPreferences share = getSharedPreferences();
        SharedPreferences.Editor edit = share.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    protected void putLong(String key, long value) {
        SharedPreferences share = getSharedPreferences();
        SharedPreferences.Editor edit = share.edit();
        edit.putLong(key, value);
        edit.commit();
    }

    /**
     * Stored with putFloat, so it must be read back with getFloat under the same key.
     */
    protected void putDouble(String key, float value) {
        SharedPreferences share = getSharedPreferences();
        SharedPreferences.Editor edit = share.edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    protected void putBoolean(String key, boolean value) {
        SharedPreferences share = getSharedPreferences();
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    protected void putSetString(String key, Set<String> value) {
        SharedPreferences share = getSharedPreferences();
        SharedPreferences.Editor edit = share.edit();
        edit.putStringSet(key, value);
        edit.commit();
    }
}
