package com.galdeto.entity.ticket;

import java.io.Serializable;
import java.util.List;

public class ResultTicketScreenEntity1 implements Serializable {
	/**
	 * This field is package-private, so classes in com.galdeto.entity.ticket can replace the list
	 * without calling the setter.
	 */
	List<ResultTicketScreenEntity2> showList;

	public ResultTicketScreenEntity1(List<ResultTicketScreenEntity2> showList) {
		this.showList = showList;
	}

	public List<ResultTicketScreenEntity2> getShowList() {
		return showList;
	}

	public void setShowList(List<ResultTicketScreenEntity2> showList) {
		this.showList = showList;
	}

	@Override
	public String toString() {
		return "ResultTicketScreenEntity1{" +
				"showList=" + showList +
				'}';
	}
}
