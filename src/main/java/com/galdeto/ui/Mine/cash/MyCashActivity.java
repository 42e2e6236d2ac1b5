/*
 * Shows the user's cash account: a list header with the wallet cash amount, a pull-to-refresh list
 * of cash entries, and buttons that pass that amount on to other screens. onCreate builds the
 * views and then calls initData, which onResume also calls. initData sends two POST requests that
 * carry the stored user's id and token. Each successful response is parsed with Gson into a field,
 * and a message is posted to myHandler (what 200 for the wallet, 300 for the list), which then
 * updates the header text or the adapter. The cash string set in the 200 branch is state shared
 * with the two action buttons, which check it and send it on as an Intent extra.
 */
package com.galdeto.ui.Mine.cash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyCashAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyWallet;
import com.galdeto.entity.my.cashbean.ResultCash;
import com.galdeto.entity.my.cashbean.ResultCashBean;
import com.galdeto.entity.product.bill.ResultMyHolidayLimited;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.RollOut.TransferAccountRollOutActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCashActivity extends BaseActivity implements View.OnClickListener {

	private CustomListView lvProductProject;
	private RelativeLayout rltDefault, rltTixian;
	private TextView tvFailure, tvLoad, tvAccountSave, tvTotalAmount;
	private Button btnTurnDjb;
	LayoutInflater layoutInflater;

	private int userId;
	private String token;
	private User user;
	private ImageView ivBack;
	private TextView tvTradingRecord;

	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
	private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;

	private ResultMyHolidayLimited resultMyHolidayLimited = new ResultMyHolidayLimited();
	private int nowCurrentage = 1;
	private MyCashAdapter myCashAdapter;
	/**
	 * Amount string from the wallet response. It starts at "0", so both action buttons only show
	 * the no-earnings toast until a non-zero wallet amount arrives.
	 */
	private String cash = "0";
	private ResultMyWallet resultMyWallet = new ResultMyWallet();
	private ResultCash resultCash = new ResultCash();
	/**
	 * Backing list handed to the adapter on creation. Later data comes through
	 * myCashAdapter.change instead of this list.
	 */
	private List<ResultCashBean> listCash = new ArrayList<ResultCashBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The translucent status flag is only applied from API 19 up.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}


		setContentView(R.layout.activity_my_cash_main_list);
		// initView must run first, because initData sets the adapter and refresh listener on
		// lvProductProject.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */

	private void initData() {

		// Fires both network requests. Since onResume also calls initData, they go out again, and
		// a new adapter is attached, each time the screen comes back into view.
		getDjaDetail();
		user = UserService.get(this);
		getCashList("" + nowCurrentage, "" + 20);
		myCashAdapter = new MyCashAdapter(MyCashActivity.this, (ArrayList<ResultCashBean>) listCash);
		lvProductProject.setAdapter(myCashAdapter);
		lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload waits 1500 ms and resets the page to 1. onRefreshComplete is called
				// right after the request is sent, not when the response arrives.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						nowCurrentage = 1;
						getCashList("" + nowCurrentage, "" + 20);
						lvProductProject.onRefreshComplete();
					}
				}, 1500);
			}
		});
	}

	/**
	 * 初始化View
	 */

	private void initView() {
		lvProductProject = findViewById(R.id.customListView);
		rltDefault = findViewById(R.id.rltDefault);
		tvFailure = findViewById(R.id.tvFailure);
		tvLoad = findViewById(R.id.tvLoad);
		layoutInflater = LayoutInflater.from(this);
		// The amount, back arrow, transfer row and account link live in a separately inflated
		// layout that becomes the list header. Only btnTurnDjb, rltDefault and the failure views
		// come from the activity layout.
		View view = layoutInflater.inflate(R.layout.activity_my_cash_main, null);
		ivBack = view.findViewById(R.id.ivBack);
		tvAccountSave = view.findViewById(R.id.tvAccountSave);
		btnTurnDjb = findViewById(R.id.btnTurnDjb);
		rltTixian = view.findViewById(R.id.rltTixian);
		tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
		lvProductProject.addHeaderView(view);
		ivBack.setOnClickListener(this);
		rltTixian.setOnClickListener(this);
		tvAccountSave.setOnClickListener(this);

		btnTurnDjb.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if (Utils.isNull(cash)) {
					return;
				}
				// Example: with cash still "0" this shows the toast; after the wallet returns
				// "12.5", the next screen opens with cash "12.5".
				if (Double.parseDouble(cash) == 0) {
					showToast("您当前暂无收益");
					return;
				}
				Intent intent = new Intent(MyCashActivity.this, MyCashTurningInDjb.class);
				intent.putExtra("cash", cash);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.rltTixian:
				// The transfer screen opens only when loginAuthenPayPassword from the base class
				// returns true. The amount check comes after that call.
				if (loginAuthenPayPassword(this)) {
					Intent intent = new Intent(this, TransferAccountRollOutActivity.class);
					if (Utils.isNull(cash)) {
						return;
					}
					if (Double.parseDouble(cash) == 0) {
						showToast("您当前暂无收益");
						return;
					}
					// The transfer screen gets the cash amount as the principal, a fixed sysAmount
					// of "0", and typeAcc "cash" to mark the account source.
					intent.putExtra("outTotalPrincipal", cash);
					intent.putExtra("sysAmount", "0");
					intent.putExtra("typeAcc", "cash");
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				break;

			case R.id.tvAccountSave:
				startActivity(new Intent(this, MyCashListActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				break;

		}

	}

	/**
	 * 初始化度假宝详情数据
	 */
	private void getDjaDetail() {
		user = UserService.get(this);
		// Without a stored phone number no wallet request is made, so cash keeps its previous
		// value and the header is left unchanged.
		if (Utils.isNull(user.getTelNum())) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		user = UserService.get(this);
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());

		String method = "https://app.holiday.example/account/myWallet.htm";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, method, Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// HttpUtil.detect picks the message: one text when a connection is
						// available, another asking the user to check the network.
						if (HttpUtil.detect(MyCashActivity.this)) {
							UIHelper.show(MyCashActivity.this, "连接中，请稍后");
						} else {
							UIHelper.show(MyCashActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("度假宝详情=" + arg0.result);
						UIHelper.closeLoadingDialog();
						//*********链接成功查询结果返回，如果登录失败就提醒用户**********//
						String message = null;
						try {
							JSONObject jb = new JSONObject(arg0.result);
							String code = jb.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The value is discarded. The call only throws JSONException when
								// the response has no "data" key, which skips the Gson parse and
								// the handler message.
								jb.getString("data");
								resultMyWallet = gson.fromJson(arg0.result, ResultMyWallet.class);
								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);

							} else {
								message = jb.getString("message");
								Toaster.showLong(MyCashActivity.this, message);
							    // For any non-200 code, the server message is shown and the code
							    // is handed to ConfigApplication to decide on navigation.
							    ConfigApplication.getInstanse().setActivityJumb(code,MyCashActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}
				});
	}

	/**
	 * Created on the activity's thread, so handleMessage runs there and may touch the views.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The amount shown and the cash field come from the wallet response parsed in
			// getDjaDetail; the stored user is only checked for a phone number. A zero amount is
			// shown as no earnings and also sets cash, so no earlier amount is offered.
			switch (msg.what) {
				case 200:
					user = UserService.get(MyCashActivity.this);
					if (Utils.isNull(user)) {
						setTextView(tvTotalAmount, "暂无收益", null, null);
						return;
					} else if (Utils.isNull(user.getTelNum())) {
						setTextView(tvTotalAmount, "暂无收益", null, null);
						return;
					} else if (Utils.isNull(resultMyWallet.getData()) || Utils.isNull(resultMyWallet.getData().getCash())) {
						setTextView(tvTotalAmount, "暂无收益", null, null);
						return;
					} else if (Double.parseDouble(resultMyWallet.getData().getCash()) != 0) {
						cash = resultMyWallet.getData().getCash();
						// Example: a wallet cash of "12.5" is stored in cash and shown through
						// DateUtils.oidSaveTwoDian followed by the unit "元".
						setTextView(tvTotalAmount, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyWallet.getData().getCash())), null
								, "元");
					} else {
						cash = resultMyWallet.getData().getCash();
						setTextView(tvTotalAmount, "暂无收益", null, null);
						return;
					}

					break;
				case 300:
					//**********数据加载成功************//
					if (Utils.isNull(resultCash)) {
						return;
					}
					if (Utils.isNull(resultCash.getData())) {
						return;
					}
					// Both branches hide rltDefault. An empty list leaves the adapter untouched,
					// so rows from an earlier load stay visible.
					if (Utils.isEqualsZero(resultCash.getData().size())) {
						rltDefault.setVisibility(View.GONE);
						return;
					} else {
						rltDefault.setVisibility(View.GONE);
						// Replaces the adapter's rows with the parsed page.
						myCashAdapter.change((ArrayList<ResultCashBean>) resultCash.getData());
					}
					break;
			}
		}
	};


	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * 现金账户的明细
	 */

	private void getCashList(String pageIndex, String pageSize) {
		user = UserService.get(MyCashActivity.this);
		Map<String, String> params = new HashMap<>();
		// Only the user id and token are sent, taken from the stored user read just above.
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		String method = "https://app.holiday.example/account/cashProfitList.htm";
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, method, Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(MyCashActivity.this)) {
							Toaster.showLong(MyCashActivity.this, "连接中，请稍后！");
							// On failure the default panel is shown with the load view and a
							// failure text, whatever the network state. Only the toast text
							// differs.
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							Toaster.showLong(MyCashActivity.this, "请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						//*********链接成功查询结果返回，如果登录失败就提醒用户**********//
						String message = null;
						try {
							JSONObject jb = new JSONObject(arg0.result);
							System.out.print("现金收益结果=" + arg0.result);
							String code = jb.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The whole response body is parsed, and the list is then read
								// from its data field in the 300 branch.
								resultCash = gson.fromJson(arg0.result, ResultCash.class);
								Message msg = new Message();
								msg.what = 300;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								message = jb.getString("message");
								Toaster.showLong(MyCashActivity.this, message);
								// Code 1017 clears the stored user, opens LoginActivity and closes
								// this screen. Other error codes only show the server message.
								if (code.equals("1017")) {
									UserService.delete(MyCashActivity.this);
									Intent intent = new Intent(MyCashActivity.this, LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
									finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onStart() {
					}
				});
	}

	@Override
	public String getPageName() {
		// Fixed page name this screen reports through the base class.
		return "MyWalletPage";
	}

}
