/*
 * Response envelope for a ticket progress call: a code saying whether it succeeded, an error
 * message, and a ResultProgressTicketEntity1 payload in data. It is built empty and filled by
 * setters, or built in one call with all three.
 */
package com.galdeto.entity.ticket;

import java.io.Serializable;

public class ResultProgressTicketEntity implements Serializable {
	
	// 是 是否成功
	private String code;
	// 否 错误
	private String message;
	
	/**
	 * Nothing in this class ties data to code; each is set on its own, so callers must check code
	 * before relying on data.
	 */
	private ResultProgressTicketEntity1 data;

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

	public ResultProgressTicketEntity1 getData() {
		return data;
	}

	public void setData(ResultProgressTicketEntity1 data) {
		this.data = data;
	}

	public ResultProgressTicketEntity(String code, String message, ResultProgressTicketEntity1 data) {
		this.code = code;
		this.message = message;
		this.data = data;
	}
	public ResultProgressTicketEntity() {
	}

	@Override
	public String toString() {
		return "ResultRouteDetailEntity{" +
				"code='" + code + '\'' +
				", message='" + message + '\'' +
				", data=" + data +
				'}';
	}
}
