/*
 * Shows the signed-in user's list of third-party payment accounts and lets them delete one. The
 * list is loaded by a POST request when the view is created, on every resume, and whenever the
 * "aliPayAddSuccessListener" broadcast arrives. A successful response is parsed into
 * resultThirdAccEntity, and message 1 is sent to myHandler, which copies the account list into
 * activityist and refreshes the adapter. A long press stores the row's id in deleteAccId and opens
 * a confirmation popup. Tapping its delete item calls toDeleteAcc, which removes the matching rows
 * locally once the server answers with code 200.
 */
package com.galdeto.ui.Mine.AddAccThird;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyAccAliPayListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.ResultThirdAccEntity;
import com.galdeto.entity.bank.ThirdAliPay;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.AddAcc.AddAliPayAccActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterDelete;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentTurnOutAliPayList extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	private View mMainView;
	private AddAccThirdActivity Toutactivity;
	private CustomListView lvAliPay;
	private MyAccAliPayListAdapter myAccAliPayListAdapter;
	/**
	 * This is the adapter's backing list, and it is an ArrayList, so the casts to ArrayList
	 * succeed. myHandler refills it, the delete callback removes from it, and the long-press
	 * handler indexes into it.
	 */
	private List<ThirdAliPay> activityist = new ArrayList<ThirdAliPay>();
	private ContractStatusReceiver1 contractStatusReceiver;
	private RelativeLayout rltAddAliPay;
	private User user;
	private Context mContext;

	/**
	 * Holds the last parsed list response and is replaced on each successful fetch. Both click
	 * handlers and myHandler check that it, its data and its account list are non-null before
	 * using them.
	 */
	private ResultThirdAccEntity resultThirdAccEntity = new ResultThirdAccEntity();
	/**
	 * Set by the last long press and read both by toDeleteAcc's request and by its success
	 * callback, which uses it to find the rows to remove.
	 */
	private String deleteAccId = "";

	private PopupWindowCenterDelete menuWindowDelete; // 弹出框

	/**
	 * The activity is stored directly on the instance and is used as the adapter's context in
	 * initView.
	 */
	public static FragmentTurnOutAliPayList newInstance(
			AddAccThirdActivity activity, String searchKey) {
		FragmentTurnOutAliPayList andriodList = new FragmentTurnOutAliPayList();
		andriodList.Toutactivity = activity;
		andriodList.mSearchKey = searchKey;
		return andriodList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on mContext, which onAttach sets, because onAttach runs
		// before onCreate. It is unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("aliPayAddSuccessListener");
		contractStatusReceiver = new ContractStatusReceiver1();
		mContext.registerReceiver(contractStatusReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mMainView = inflater.inflate(R.layout.fragment_turnout_alipay, null);
		initView(mMainView);
		initData();
		return mMainView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mSearchKey);
	}

	private void initView(View mMainView) {
		lvAliPay = (CustomListView) mMainView.findViewById(R.id.lvAliPay);
		rltAddAliPay = (RelativeLayout) mMainView
				.findViewById(R.id.rltAddAliPay);
		// The adapter gets the same list instance that myHandler and the delete callback later
		// mutate.
		myAccAliPayListAdapter = new MyAccAliPayListAdapter(Toutactivity,
				(ArrayList<ThirdAliPay>) activityist);
		lvAliPay.setAdapter(myAccAliPayListAdapter);
		lvAliPay.setOnItemClickListener(this);

		// 添加支付宝
		rltAddAliPay.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				Intent intent = new Intent(getActivity(),
						AddAliPayAccActivity.class);
				startActivity(intent);
			}
		});

		lvAliPay.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("酷酷酷酷酷酷酷酷" + position);
				// Long presses are ignored until a fetch has produced a response with an account
				// list.
				if (Utils.isNull(resultThirdAccEntity)) {
					return false;
				}
				if (Utils.isNull(resultThirdAccEntity.getData())) {
					return false;
				}
				if (Utils.isNull(resultThirdAccEntity.getData().getAlipay())) {
					return false;
				}

				// 列表带有头部，数据下标需减一
				List<ThirdAliPay> alipay = activityist;
				// Position 0 is the header, which has no account behind it.
				if (position < 1 || Utils.isNull(alipay.get(position - 1))) {
					return false;
				}

				// The id must be stored before the popup opens, because the popup's delete
				// callback receives only the view and reads the id from this field.
				deleteAccId = alipay.get(position - 1).getThirdAccId();

				showPopDelete(alipay.get(position - 1).getAccNo());

				// Returning true consumes the long press so it is handled here only.
				return true;
			}
		});
	}

	private void initData() {
		getTurnOutBankList();
	}

	/**
	 * 删除弹出
	 */
	private void showPopDelete(String accNo) {
		// The popup shows the account number and is centred over the view with id showPop in the
		// hosting activity's layout.
		menuWindowDelete = new PopupWindowCenterDelete(getActivity(),
				itemClickDelete, accNo);
		menuWindowDelete.showAtLocation((View) 
				getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (Utils.isNull(resultThirdAccEntity)) {
			return;
		}
		if (Utils.isNull(resultThirdAccEntity.getData())) {
			return;
		}
		if (Utils.isNull(resultThirdAccEntity.getData().getAlipay())) {
			return;
		}

	}

	/**
	 * 弹出框监听
	 */
	private View.OnClickListener itemClickDelete = new View.OnClickListener() {
		// Only the tvDelete item acts. The delete request is sent and the popup dismissed right
		// away, and the server's answer is handled later in toDeleteAcc's callback.
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tvDelete:
					toDeleteAcc();
					menuWindowDelete.dismiss();
					break;
				default:
					break;

			}
		}

	};

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the fragment.
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	private String mSearchKey = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored here so that onCreate and onDestroy can register and unregister the receiver on
		// the same context.
		this.mContext = activity;
	}

	@Override
	public String getPageName() {
		return "FragmenBuyListPage";
	}

	/**
	 * Any broadcast with the action registered in onCreate triggers a full reload of the list from
	 * the server.
	 */
	class ContractStatusReceiver1 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("aliPayAddSuccessListener")) {
				initData();
			}
		}
	}

	/**
	 * 获取支付宝账户列表
	 */
	private void getTurnOutBankList() {

		// Each request is authenticated with the stored user's id, sent as a string, and token,
		// which are read fresh on every call.
		Map<String, String> params = new HashMap<String, String>();
		user = UserService.get(FragmentTurnOutAliPayList.this.getActivity());
		params.put("userId", "" + user.getUserId());
		params.put("token", user.getToken());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://shop.example/account/myThirdAccList.htm", Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The message chosen depends on HttpUtil.detect for the activity. Either
						// way the loading dialog is closed.
						if (HttpUtil.detect(FragmentTurnOutAliPayList.this
								.getActivity())) {
							UIHelper.show(
									FragmentTurnOutAliPayList.this.getActivity(),
									"连接中，请稍后！");
						} else {
							UIHelper.show(
									FragmentTurnOutAliPayList.this.getActivity(),
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						JSONObject js;
						try {
							js = new JSONObject(responseInfo.result);
							System.out.println("=======支付宝列表======="
									+ responseInfo.result);
							String code = js.getString("code");
							// When the code is not "200", the server's message is shown and the
							// current list stays unchanged.
							if (null == code || !code.equals("200")) {
								String msg = js.getString("message");
								Toaster.showLong(
										FragmentTurnOutAliPayList.this.getActivity(),
										msg);
								return;
							}
							String jstring = js.getString("data");

							// When data is null or empty, the method returns before
							// resultThirdAccEntity is replaced, so the old list remains.
							if (Utils.isNull(jstring)) {
								return;
							}

							if (jstring.equals("")) {
								return;
							}

							Gson gson = new Gson();
							// Gson parses the whole response body into the entity, not just the
							// data field that was checked above.
							resultThirdAccEntity = gson.fromJson(
									responseInfo.result,
									ResultThirdAccEntity.class);

							// The list and adapter are not updated in this callback. Message 1
							// hands that work to myHandler.handleMessage.
							Message message = new Message();
							message.what = 1;
							myHandler.sendMessage(message);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	/**
	 * Handles only message 1, which the list fetch sends after storing a new resultThirdAccEntity.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (Utils.isNull(resultThirdAccEntity)) {
						return;
					}
					if (Utils.isNull(resultThirdAccEntity.getData())) {
						return;
					}
					if (Utils.isNull(resultThirdAccEntity.getData().getAlipay())) {
						return;
					}

					// Clearing and refilling keeps the same list instance, so the long-press
					// lookups and the delete callback see the new rows.
					activityist.clear();
					System.out.println(resultThirdAccEntity.getData()
							.getAlipay().toString()
							+ "ddddddddddddddddddddd");
					activityist.addAll(resultThirdAccEntity.getData()
							.getAlipay());
					// The adapter is given the entity's own list, while activityist holds a copy
					// of the same elements.
					myAccAliPayListAdapter
							.change((ArrayList<ThirdAliPay>) resultThirdAccEntity
									.getData().getAlipay());
					break;

				default:
					break;
			}
		};
	};

	/**
	 * Sends the delete request for deleteAccId. It returns early if Utils.isNull rejects the id.
	 */
	private void toDeleteAcc() {
		if (Utils.isNull(deleteAccId)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		user = UserService.get(FragmentTurnOutAliPayList.this.getActivity());
		params.put("userId", "" + user.getUserId());
		params.put("token", user.getToken());
		params.put("id", deleteAccId);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://shop.example/account/delThirdAcc.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(FragmentTurnOutAliPayList.this
								.getActivity())) {
							UIHelper.show(
									FragmentTurnOutAliPayList.this.getActivity(),
									"连接中，请稍后！");
						} else {
							UIHelper.show(
									FragmentTurnOutAliPayList.this.getActivity(),
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						JSONObject js;
						try {
							js = new JSONObject(responseInfo.result);
							System.out.println("=======银行列表======="
									+ responseInfo.result);
							String code = js.getString("code");
							// On code "200", rows whose id matches deleteAccId are removed from
							// activityist and the adapter is refreshed from it, without reloading
							// from the server.
							if (null != code && code.equals("200")) {
								for (int i = 0; i < activityist.size(); i++) {
									if (deleteAccId.equals(activityist.get(i).getThirdAccId())) {
										activityist.remove(i);
									}
								}
								myAccAliPayListAdapter
										.change((ArrayList<ThirdAliPay>) activityist);
							} else {
								String msg = js.getString("message");
								Toaster.showLong(
										FragmentTurnOutAliPayList.this.getActivity(),
										msg);
								// After the server message is shown, code "1017" sends the user to
								// the login flow through ConfigApplication.
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(getActivity());
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is fetched again every time the fragment resumes, on top of the fetch that
		// onCreateView starts.
		getTurnOutBankList();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
