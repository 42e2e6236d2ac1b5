/*
 * Maps one search-history record to the ORMLite table searchhistory. searchhistoryId is the
 * primary key and must be supplied by the caller; every other column may be null. The
 * four-argument constructor sets the id, name, creatTime and type, and leaves searchName,
 * searchType and searchCode to the setters.
 */
package com.galdeto.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "searchhistory")
public class Searchhistory implements Serializable {

	/**
	 * 历史搜索记录表
	 */
	private static final long serialVersionUID = 7844961666531290845L;

	@DatabaseField(canBeNull = true)
	private String searchName;
	@DatabaseField(canBeNull = true)
	private String searchType;
	@DatabaseField(canBeNull = true)
	private String searchCode;
	
	/**
	 * Marked as the id but not generated, so the caller must set a unique value before inserting.
	 * A null or repeated id conflicts with canBeNull=false and unique.
	 */
	@DatabaseField(canBeNull = false, unique = true, id = true)
	private Long searchhistoryId;// 主键id
	@DatabaseField(canBeNull = true)
	private String searchhistoryName;
	/**
	 * A primitive long cannot hold null despite canBeNull, so an unset time is stored as 0.
	 */
	@DatabaseField(canBeNull = true)
	private long creatTime;// 创建日期
	@DatabaseField(canBeNull = true)
	private String type;// 类型

	/**
	 * ORMLite builds objects for rows read back from the database through a no-argument
	 * constructor, so this one must stay.
	 */
	public Searchhistory() {
	 
	}
	
	

	public Searchhistory(Long searchhistoryId, String searchhistoryName,
			long creatTime, String type) {
		super();
		this.searchhistoryId = searchhistoryId;
		this.searchhistoryName = searchhistoryName;
		this.creatTime = creatTime;
		this.type = type;
	}
	
	public String getSearchName() {
		return searchName;
	}



	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}



	public String getSearchType() {
		return searchType;
	}



	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}



	public String getSearchCode() {
		return searchCode;
	}



	public void setSearchCode(String searchCode) {
		this.searchCode = searchCode;
	}



	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Long getSearchhistoryId() {
		return searchhistoryId;
	}

	public void setSearchhistoryId(Long searchhistoryId) {
		this.searchhistoryId = searchhistoryId;
	}

	public String getSearchhistoryName() {
		return searchhistoryName;
	}

	public void setSearchhistoryName(String searchhistoryName) {
		this.searchhistoryName = searchhistoryName;
	}

	public long getCreatTime() {
		return creatTime;
	}

	public void setCreatTime(long creatTime) {
		this.creatTime = creatTime;
	}

	/**
	 * Omits searchName, searchType and searchCode.
	 */
	@Override
	public String toString() {
		return "Searchhistory{" +
				"searchhistoryId=" + searchhistoryId +
				", searchhistoryName='" + searchhistoryName + '\'' +
				", creatTime=" + creatTime +
				", type='" + type + '\'' +
				'}';
	}
}
