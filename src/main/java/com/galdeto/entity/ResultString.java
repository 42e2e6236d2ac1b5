/*
 * Wraps one string, outhref, in a serializable object. It can be built empty and filled through
 * the setter, or built with the value.
 */
package com.galdeto.entity;

import java.io.Serializable;

public class ResultString implements Serializable{

	public ResultString() {
		super();
	}
	
	private String outhref;

	public ResultString(String outhref) {
		super();
		this.outhref = outhref;
	}

	public String getOuthref() {
		return outhref;
	}

	public void setOuthref(String outhref) {
		this.outhref = outhref;
	}

	@Override
	public String toString() {
		return "ResultString{" +
				"outhref='" + outhref + '\'' +
				'}';
	}
}
