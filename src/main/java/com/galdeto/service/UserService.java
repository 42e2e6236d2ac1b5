/*
 * Stores the current user as Gson JSON under one shared-preferences key via PreferenceService,
 * mirroring AccountService. Here save and get do nothing, or return null, when the context is
 * null; delete has no such check.
 */
package com.galdeto.service;

import android.content.Context;

import com.google.gson.Gson;
import com.galdeto.constans.PreferencesType;
import com.galdeto.entity.User;

public class UserService {
	private static Gson gson = new Gson();

	public static void save(Context context, User user) {
		if(context!=null)
		{
			PreferenceService.instance(context).saveSystemProperties(
					"wywl_user_info_key",
					gson.toJson(user).toString(), PreferencesType.STRING);
		}
		
	}

	public static void delete(Context context) {
		PreferenceService.instance(context).removeSystemProperties(
				"wywl_user_info_key");
	}

	/**
	 * With no stored user, the "{}" default yields a User with default fields; null comes back
	 * only for a null context or a stored "null".
	 */
	public static User get(Context context) {
		if (context == null) {
			return null;
		}
		String userStr = (String) PreferenceService.instance(context)
				.getSystemProperties("wywl_user_info_key", "{}",
						PreferencesType.STRING);
		User user = gson.fromJson(userStr, User.class);
		if (user == null) {
			return null;
		}
		return user;
	}
}
