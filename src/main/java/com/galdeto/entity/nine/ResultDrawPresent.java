/*
 * Wraps a code, a message and a list of ResultDrawPresentBean items as one result object.
 */
package com.galdeto.entity.nine;

import java.io.Serializable;
import java.util.List;

public class ResultDrawPresent implements Serializable {
	private String code;
	private String message;
	private List<ResultDrawPresentBean> data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<ResultDrawPresentBean> getData() {
		return data;
	}

	public void setData(List<ResultDrawPresentBean> data) {
		this.data = data;
	}


	/**
	 * Sets all three fields at once and keeps the given list reference as it is.
	 */
	public ResultDrawPresent(String code, String message, List<ResultDrawPresentBean> data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}

	/**
	 * Leaves every field null, so an object made this way is filled only through the setters.
	 */
	public ResultDrawPresent() {

	}

	@Override
	public String toString() {
		return "ResultDrawPresent{" +
				"code='" + code + '\'' +
				", message='" + message + '\'' +
				", data=" + data +
				'}';
	}
}
