/*
 * One month of the ticket calendar: a description plus the list of ResultTicketEntity3 date
 * entries for that month.
 */
package com.galdeto.entity.ticket;

import java.io.Serializable;
import java.util.List;

public class ResultTicketEntity2 implements Serializable{

	
	private String monthDesc;
	
	private List<ResultTicketEntity3> priceList;


	/**
	 * Both values are stored as given; priceList is kept by reference and null is accepted.
	 */
	public ResultTicketEntity2(String monthDesc, List<ResultTicketEntity3> priceList) {
		this.monthDesc = monthDesc;
		this.priceList = priceList;
	}


	public String getMonthDesc() {
		return monthDesc;
	}


	public void setMonthDesc(String monthDesc) {
		this.monthDesc = monthDesc;
	}


	public List<ResultTicketEntity3> getPriceList() {
		return priceList;
	}


	public void setPriceList(List<ResultTicketEntity3> priceList) {
		this.priceList = priceList;
	}
	
	
}
