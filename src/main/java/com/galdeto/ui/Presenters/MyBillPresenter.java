/*
 * Declares the one action a bill-list presenter exposes, which is loading the bill list.
 */
package com.galdeto.ui.Presenters;

public interface MyBillPresenter {
	public void getBillList();
}
