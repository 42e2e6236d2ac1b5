/*
 * Carries a description and a list of KtvTableTimePart entries as a serializable bean. The list
 * accessors are spelled getmodelList and setmodelList, and any code that looks them up by name
 * must use that spelling.
 */
package com.galdeto.entity.time;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: KtvTableTime
 * @Description:ktv桌台时间
 */

public class KtvTableTime implements Serializable
{

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible as long as it stays unchanged.
	 */
	private static final long serialVersionUID = 8083542821392441250L;
	
	private String desc;
	private List<KtvTableTimePart> modelList;
	
	public KtvTableTime() {
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public List<KtvTableTimePart> getmodelList()
	{
		return modelList;
	}

	public void setmodelList(List<KtvTableTimePart> modelList)
	{
		this.modelList = modelList;
	}

	public KtvTableTime(String desc, List<KtvTableTimePart> modelList)
	{
		this.desc = desc;
		this.modelList = modelList;
	}

	@Override
	public String toString()
	{
		return "KtvTableTime [desc=" + desc + ", modelList=" + modelList + "]";
	}
	
	

}
