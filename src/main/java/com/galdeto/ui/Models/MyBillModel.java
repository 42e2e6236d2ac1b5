/*
 * Contract for fetching a paged bill list through billListListener callbacks.
 */
package com.galdeto.ui.Models;

public interface MyBillModel {
	void getBillList(String userId,String token,String prdType,String currentPage,String limit,MyBillModelImpl.billListListener m);

}
