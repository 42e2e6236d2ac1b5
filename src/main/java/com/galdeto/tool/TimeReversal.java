/*
 * Formats a millisecond timestamp as a Chinese display label chosen by type. Type 0 counts down to
 * a deletion two hours after the timestamp. Type 1 gives a relative "how long ago" label. Type 2
 * labels the time as today. Any other type, or a parse failure, returns null.
 */
package com.galdeto.tool;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeReversal {

	public String getDateTimeString(long time, int type) {
		// type := 0 => 过期删除时间
		// type := 1 => 相对时间
		// type := 2 => 今天
		try {
			String mYear, mMonth, mDay;
			String result = "";
			SimpleDateFormat df = new SimpleDateFormat("HH:mm");
			SimpleDateFormat df1 = new SimpleDateFormat("MM-dd HH:mm");
			// 获取当前日期
			Calendar calendar = Calendar.getInstance();
			// 当前日期
			mYear = calendar.get(Calendar.YEAR) + "";
			mMonth = "";
			if ((calendar.get(calendar.MONTH) + 1) < 10) {
				mMonth += "0" + (calendar.get(calendar.MONTH) + 1);// calendar.get(calendar.MONTH)-获取月份为0~11的月份
			} else {
				mMonth += (calendar.get(calendar.MONTH) + 1);
			}
			mDay = "";
			if (calendar.get(calendar.DAY_OF_MONTH) < 10) {
				mDay = "0" + calendar.get(calendar.DAY_OF_MONTH);
			} else {
				mDay = calendar.get(calendar.DAY_OF_MONTH) + "";
			}
			// Today's local midnight is built by formatting the date as a string and parsing it
			// back; it anchors the today, yesterday and day-before checks.
			String allTime = mYear + "-" + mMonth + "-" + mDay + " 00:00:00";
			DateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			long cSystemTime = dateFormat.parse(allTime).getTime();

			long sysTime = calendar.getTimeInMillis();
			long differ = sysTime - time;
			// ex is the time remaining until deletion. For example, a timestamp 70 minutes old
			// gives ex = 3000000 ms, which produces "50分钟后删除".
			long expiredTime = time + 2 * 3600 * 1000;
			long ex = expiredTime - sysTime;
			if (type == 0) {
				// The first bucket starts at 7020000 ms (1 h 57 min). The boundary values 7020000
				// and 3600000 fall into the earlier branch. When ex ≤ 0 the result stays an empty
				// string.
				if (ex >= 7020000) {
					result = "两小时后删除";
				} else if (ex >= 3600000 && ex <= 7020000) {
					result = "一小时后删除 ";

				} else if (ex <= 3600000 && 60 * 1000 <= ex) {
					result = (ex / (60 * 1000)) + "分钟后删除";
				} else if (ex < 60 * 1000 && ex > 0) {
					result = (ex / (1000)) + "秒后删除";
				}
			} else if (type == 1) {
				// 刚刚 3分钟内
				if (differ > 0 && differ <= (6 * 60) * 500) {
					// (6*60)*500 is 180000 ms, so "just now" covers up to three minutes; a zero or
					// future difference skips this branch.
					result = "刚刚";
				} else if (differ > (6 * 60) * 500
						&& differ <= 60 * 60 * 1000) {
					// Minutes are truncated. For example, differ = 659000 gives "10分钟前".
					result = differ / 1000 / 60 + "分钟" + "前";
				} else if (differ > 60 * 60 * 1000 && time >= cSystemTime) {
					result = "今天" + df.format(time);
				} else if (time < cSystemTime
						&& time >= cSystemTime - (24 * 60 * 60) * 1000L) {
					// Future timestamps fail every earlier branch and end in the MM-dd HH:mm
					// fallback.
					result = "昨天" + df.format(time);
				} else if (time < cSystemTime - (24 * 60 * 60) * 1000L
						&& time >= cSystemTime - (2 * 24 * 60 * 60) * 1000L) {
					result = "前天" + df.format(time);
				} else {
					result = df1.format(time) + "";
				}
			} else if (type == 2) {
				System.out.println("ssssssssssssssssssss");
				// The date is not checked, so any timestamp is labelled as today.
				result = "今天" + df.format(time);
			} else {
				return null;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();

		}
		// This is reached only after an exception, such as a failed midnight parse.
		return null;
	}

}
