/*
 * Wraps a single timePart string as a serializable value with a fixed serialVersionUID. It is the
 * innermost element of the KtvTableTime to KtvTableTimePart nesting.
 */
package com.galdeto.entity.time;

import java.io.Serializable;

/**
 * @ClassName: TimePart
 * @Description:ktv桌台时段
 */

public class TimePart implements Serializable
{

	private static final long serialVersionUID = -1242210685639935229L;
	
	private String  timePart;

	public TimePart() {
	}

	public String getTimePart()
	{
		return timePart;
	}

	public void setTimePart(String timePart)
	{
		this.timePart = timePart;
	}

	public TimePart(String timePart)
	{
		this.timePart = timePart;
	}

	@Override
	public String toString()
	{
		return "TimePart [timePart=" + timePart + "]";
	}
	
	

}
