/*
 * Wraps Android SharedPreferences behind typed get, save and remove calls keyed by a
 * PreferencesType. Callers use instance(context), which rebinds the one static instance to that
 * context's default preferences on every call. Writes go through one lazily created editor and are
 * committed synchronously. A separate "first_pref" file holds the "isJpush" flag; only objects
 * built with the public constructor have the context those two methods need.
 */
package com.galdeto.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galdeto.constans.PreferencesType;

import java.util.HashMap;
import java.util.Map;

public class PreferenceService {
	/**
	 * The private constructor leaves context null, so the "first_pref" methods cannot be used on
	 * this shared instance.
	 */
	private static final PreferenceService perferenceService = new PreferenceService();
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private Context context;

	public PreferenceService(Context context) {
		this.context = context;
	}

	private PreferenceService() {

	}

	/**
	 * Preferences are replaced on each call, but the editor is kept from whichever preferences
	 * were bound when it was first created.
	 */
	public static PreferenceService instance(Context context) {
		perferenceService.preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return perferenceService;
	}

	public Map<String, ?> getAllSystemProperties() {
		return this.preferences.getAll();
	}

	/**
	 * defValue must match type: a Boolean for BOOLEAN, a Float for FLOAT, and so on. A mismatch
	 * throws ClassCastException, and a null default for the numeric or boolean cases fails on
	 * unboxing. SharedPreferences also throws if the key holds a value of a different type.
	 */
	public Object getSystemProperties(String key, Object defValue,
			PreferencesType type) {
		Object obj = null;
		switch (type) {
		case BOOLEAN:
			obj = Boolean.valueOf(this.preferences.getBoolean(key, (Boolean) defValue));
			break;
		case FLOAT:
			obj = Float
					.valueOf(this.preferences.getFloat(key, (Float) defValue));
			break;
		case INTEGER:
			obj = Integer
					.valueOf(this.preferences.getInt(key, (Integer) defValue));
			break;
		case LONG:
			obj = Long
					.valueOf(this.preferences.getLong(key, (Long) defValue));
			break;
		case STRING:
			obj = this.preferences.getString(key, (String) defValue);
			break;
		}

		// Null is returned for any type not handled by the switch.
		return obj;
	}

	public void saveSystemProperties(String key, Object newValue,
			PreferencesType type) {
		if (this.editor == null) {
			this.initPrefsEdit();
		}
		switch (type) {
		case BOOLEAN:
			this.editor.putBoolean(key, (Boolean) newValue);
			break;
		case FLOAT:
			this.editor.putFloat(key, (Float) newValue);
			break;
		case INTEGER:
			this.editor.putInt(key, (Integer) newValue);
			break;
		case LONG:
			this.editor.putLong(key, (Long) newValue);
			break;
		case STRING:
			this.editor.putString(key, (String) newValue);
			break;
		}

		// commit writes to disk before returning; its boolean result is not checked.
		this.commitPrefsEdit();
	}

	public void removeSystemProperties(String key) {
		if (this.editor == null) {
			this.initPrefsEdit();
		}
		this.editor.remove(key);
		this.commitPrefsEdit();
	}

	public SharedPreferences getDefaultSharedPreferences() {
		return this.preferences;
	}

	/**
	 * The editor is checked again under the lock so that two first writers create only one editor.
	 */
	private synchronized void initPrefsEdit() {
		if (this.editor == null) {
			this.editor = this.preferences.edit();
		}
	}

	public void saveJpushType(String type) {
		SharedPreferences.Editor editor = context
				.getSharedPreferences("first_pref", context.MODE_PRIVATE)
				.edit();
		editor.putString("isJpush", type);
		editor.commit();
	}

	public Map<String, String> getJpushTypePerferences() {
		Map<String, String> data = new HashMap<String, String>();
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(
						"first_pref",
						context.MODE_PRIVATE);
		// An unset flag reads as "T"; the returned map always has exactly this one entry.
		data.put("isJpush", sharedPreferences.getString("isJpush", "T"));
		return data;
	}

	private void commitPrefsEdit() {
		if (this.editor != null) {
			this.editor.commit();
		}
	}
}
