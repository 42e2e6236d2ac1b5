/*
 * Holds one date string with its list of TimePart entries, serializable with a fixed
 * serialVersionUID. It forms the middle level between KtvTableTime and TimePart, and its list
 * accessors are spelled gettimeList and settimeList.
 */
package com.galdeto.entity.time;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: KtvTableTimePart
 * @Description:ktv桌台日期
 */

public class KtvTableTimePart implements Serializable
{

	private static final long serialVersionUID = -984855999893863609L;

	private String date;
	private List<TimePart> timeList;

	public KtvTableTimePart()
	{
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public List<TimePart> gettimeList()
	{
		return timeList;
	}

	public void settimeList(List<TimePart> timeList)
	{
		this.timeList = timeList;
	}

	public KtvTableTimePart(String date, List<TimePart> timeList)
	{
		this.date = date;
		this.timeList = timeList;
	}

	@Override
	public String toString()
	{
		return "KtvTableTimePart [date=" + date + ", timeList=" + timeList + "]";
	}
	
	
}
