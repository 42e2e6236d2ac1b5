/*
 * Handles JPush broadcasts, and acts only on the notification-opened action. The notification's
 * extra JSON is parsed, and its outhref value decides the next screen. That value is handed to
 * DateUtils.JumpAll when present; otherwise the home screen opens.
 */
package com.galdeto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.google.gson.Gson;
import com.galdeto.entity.ResultString;
import com.galdeto.ui.HomeActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	private boolean isAppRunning;

	// 设置自定义点击……跳转处id
	private int opneId = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			// A receiver's context is not an Activity, so every startActivity made through this
			// wrapper adds FLAG_ACTIVITY_NEW_TASK.
			tojump(new ContextWrapper(context) {
				@Override
				public void startActivity(Intent i) {
					super.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}, intent.getStringExtra("cn.jpush.android.EXTRA"));
		}
	}

	/**
	 * @Description: 跳转
	 * 
	 * @param context
	 * @param str
	 */
	private void tojump(Context context, String str) {
		Gson gson = new Gson();
		// Gson returns null for empty input; a null r opens the home screen
		// below.
		ResultString r = gson.fromJson(str, ResultString.class);
		// getStringExtra yields null when the extra is absent, and Gson also returns null for a
		// null string, so that case reaches the home-screen branch too.
		String outUrl = r == null ? null : r.getOuthref();

		System.out.println("outUrl1111=" + outUrl);
		// 外部
		if (!Utils.isNull(outUrl)) {
			DateUtils.JumpAll(context, outUrl);

		} else {
			// This runs whenever Utils.isNull reports outUrl empty, including when r is null.
			Intent i = new Intent();
			i.setClass(context, HomeActivity.class);
			context.startActivity(i);
		}

	}
}
