/*
 * Holds an id and a time_part string as a serializable bean with a fixed serialVersionUID. The
 * time_part accessors keep the field's underscore spelling, as gettime_part and settime_part.
 */
package com.galdeto.entity.time;

import java.io.Serializable;

/**
 * @ClassName: TimePartinfo
 * @Description:ktv桌台时段
 */

public class TimePartinfo implements Serializable
{

	private static final long serialVersionUID = -8742190036821079400L;
	
	private String id;
	private String time_part;
	public TimePartinfo() {
		super();
	
	}
	public String getId()
	{
		return id;
	}
	public void setId(String id)
	{
		this.id = id;
	}
	public String gettime_part()
	{
		return time_part;
	}
	public void settime_part(String time_part)
	{
		this.time_part = time_part;
	}
	@Override
	public String toString()
	{
		return "Cityinfo [id=" + id + ", time_part=" + time_part + "]";
	}
	
	

}
