/*
 * Top level of a three-level ticket calendar: months (ResultTicketEntity2), each holding per-date
 * entries (ResultTicketEntity3).
 */
package com.galdeto.entity.ticket;

import java.io.Serializable;
import java.util.List;

public class ResultTicketEntity1  implements Serializable{

	
	/**
	 * Kept by reference, so changes to the caller's list show through getMonthList.
	 */
	private List<ResultTicketEntity2> monthList;
	
	
	public ResultTicketEntity1(List<ResultTicketEntity2> monthList) {
		this.monthList = monthList;
	}


	public List<ResultTicketEntity2> getMonthList() {
		return monthList;
	}


	public void setMonthList(List<ResultTicketEntity2> monthList) {
		this.monthList = monthList;
	}
	
	

}
