/*
 * Fetches the signed-in user's bill list one page at a time. getBillList takes the user id and
 * token from UserService and the page number and page size from the view, and hands them to a
 * MyBillModelImpl. The outcome comes back through the listener methods implemented here, which
 * either pass the result to the view or show a toast.
 */
package com.galdeto.ui.Presenters;

import android.content.Context;

import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ResultBillListEntity;
import com.galdeto.service.UserService;
import com.galdeto.ui.Models.MyBillModel;
import com.galdeto.ui.Models.MyBillModelImpl;
import com.galdeto.ui.Views.BillListView;
import com.galdeto.utils.Utils;

public class MyBillPresenterImpl implements MyBillPresenter,MyBillModelImpl.billListListener {
	private MyBillModel mLoginModel;
	private BillListView mLoginView;
	private Context mContent;
	private static final String TAG = "NewsPresenterImpl";

	public MyBillPresenterImpl(Context context, BillListView loginView) {
		this.mContent = context;
		this.mLoginView = loginView;
		this.mLoginModel = new MyBillModelImpl();
	}

	@Override
	public void onSuccess(ResultBillListEntity result) {
		if (Utils.isNull(result)) {
			mLoginView.showToastStr("账单列表有误,请联系客服");
			return;
		} 
		if (Utils.isNull(result.getData())) {
			mLoginView.showToastStr("账单列表有误,请联系客服");
			return;
		} 
		// Page 1 or lower goes to pullToRefresh, and any later page goes to TopPullLoading; for
		// example, currentPage 3 is routed to TopPullLoading.
		if (result.getData().getCurrentPage() > 1) {
			mLoginView.TopPullLoading(result);
		} else {
			mLoginView.pullToRefresh(result);
		}
	}

	@Override
	public void onFailure(String msg, Exception e) {
		mLoginView.showToastStr(msg);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoginFailure(String code, String msg) {
		mLoginView.showToastStr(msg);
	}

	@Override
	public void getBillList() {
		User user = UserService.get(mContent);
		// The third model argument is passed as an empty string, and the page number and limit are
		// converted to text before sending.
		mLoginModel.getBillList(user.getUserId() + "", user.getToken(), "", mLoginView.getNowCurrentage() + "", mLoginView.getlimit() + "", this);
	}


}
