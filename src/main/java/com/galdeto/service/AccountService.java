/*
 * Persists the login account as a Gson JSON string under one key in the default shared
 * preferences, using the shared PreferenceService instance. The save, delete and get methods all
 * use the same key, so whatever get returns is whatever save last wrote.
 */
package com.galdeto.service;

import android.content.Context;

import com.google.gson.Gson;
import com.galdeto.constans.PreferencesType;
import com.galdeto.entity.AccountData;

public class AccountService {
	private static Gson gson = new Gson();

	public static void save(Context context, AccountData account) {
		PreferenceService.instance(context).saveSystemProperties(
				"login_account_key",
				gson.toJson(account).toString(), PreferencesType.STRING);
	}

	public static void delete(Context context) {
		PreferenceService.instance(context).removeSystemProperties(
				"login_account_key");
	}

	/**
	 * A missing key reads as "{}", which Gson turns into an AccountData with default fields rather
	 * than null.
	 */
	public static AccountData get(Context context) {
		String accountStr = (String) PreferenceService.instance(context)
				.getSystemProperties("login_account_key", "{}",
						PreferencesType.STRING);
		System.out.println(accountStr);
		AccountData account = gson.fromJson(accountStr, AccountData.class);
		// Only a stored "null", which is what saving a null account writes, parses to null here.
		if (account == null) {
			return null;
		}
		return account;
	}
}
