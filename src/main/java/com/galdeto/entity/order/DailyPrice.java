/*
 * Groups a month label with its list of DailyTicket entries.
 */
package com.galdeto.entity.order;

import java.io.Serializable;
import java.util.List;

public class DailyPrice implements Serializable {
	private List<DailyTicket> dailyTicket;
	private String month;


	/**
	 * The only constructor needs both values, so each instance starts from a list and a month,
	 * either of which may still be null.
	 */
	public DailyPrice(List<DailyTicket> dailyTicket, String month) {
		this.dailyTicket = dailyTicket;
		this.month = month;
	}

	@Override
	public String toString() {
		return "DailyPrice{" +
				"month='" + month + '\'' +
				", dailyTicket=" + dailyTicket +
				'}';
	}

	public List<DailyTicket> getDailyTicket() {
		return dailyTicket;
	}

	public void setDailyTicket(List<DailyTicket> dailyTicket) {
		this.dailyTicket = dailyTicket;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
