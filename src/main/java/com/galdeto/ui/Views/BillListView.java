/*
 * Declares the calls a bill list screen offers for refresh and load-more results, toasts, filter
 * visibility, and paging values.
 */
package com.galdeto.ui.Views;

import com.galdeto.entity.product.bill.ResultBillListEntity;

public interface BillListView {
    void pullToRefresh(ResultBillListEntity billList);

    void TopPullLoading(ResultBillListEntity billList);

    void showToastStr(String errorStr);

    void showFilter();

    void hideFilter();

    String getBill();

    int getNowCurrentage();

    int getlimit();
}
