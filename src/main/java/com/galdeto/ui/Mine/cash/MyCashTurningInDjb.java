/*
 * Runs a three-step transfer from the cash balance into the account entered on this screen, with
 * each step a POST whose success path starts the next one. A tap on the transfer button checks the
 * amount against the "cash" ceiling passed in the Intent and then calls TransferMoney. A code-200
 * reply there goes through myHandler (what 200), which reads the order number and opens the
 * payment-password grid. Finishing the grid calls checkPayPwdNum, whose success (what 400) calls
 * getCashToDjb, and that call's success shows a toast and closes the screen. The server must
 * return code "200" at every step, or the chain stops with the server's message.
 */
package com.galdeto.ui.Mine.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSaveDjbEntity;
import com.galdeto.entity.sys.RechargeEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 现金收入账户转入
 */
public class MyCashTurningInDjb extends BaseActivity implements View.OnClickListener {
	/**
	 * Replaced by the Gson-parsed saveDjb reply in TransferMoney; the what-200 branch of myHandler
	 * walks its data and tradeInfo to get the order number.
	 */
	private ResultSaveDjbEntity result = new ResultSaveDjbEntity();
	private GridPasswordView pswView;
	private RelativeLayout rltPayPassword;
	private ImageView ivBackEditPwd;
	private RelativeLayout rytBtIn;
	private ImageView ivBack;
	private TextView tvXieYi,tvForgetPassword;
	private EditText etMoney;
	private TextView tvMaxRecharge;
	private CheckBox cekBoxAgree;
	private RechargeEntity dict = new RechargeEntity();
	private String djbshift = "0";
	private String prdName;
	private String tradeNo;
	private String prdPayPrice;
	private String orderNo;
	/**
	 * The ceiling for the transfer: onCreate overwrites the "0" default with the "cash" extra,
	 * which is shown in tvMaxRecharge and compared against the typed amount in onClick.
	 */
	private String cashTurnOut = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_turning_in_djb);
		// Read before initData, because initData puts this value into the maximum-amount label.
		cashTurnOut = getIntent().getStringExtra("cash");
		initView();
		initData();

	}

	private void initData() {
		// Places the ceiling between a prefix and a suffix in tvMaxRecharge, so an extra of "100"
		// is shown between the two fixed strings.
		setTextView(tvMaxRecharge, cashTurnOut, "最多可转入 ", " 元");

	}

	// 初始化
	private void initView() {
		tvXieYi = (TextView) findViewById(R.id.tvXieYi);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		etMoney = (EditText) findViewById(R.id.etMoney);
		rytBtIn = (RelativeLayout) findViewById(R.id.rytBtIn);
		ivBack.setOnClickListener(this);
		rytBtIn.setOnClickListener(this);
		tvXieYi.setOnClickListener(this);
		tvMaxRecharge = (TextView) findViewById(R.id.tvMaxRecharge);

		cekBoxAgree = (CheckBox) findViewById(R.id.cekBoxAgree);
		// Enables the transfer button only while the agreement box is checked: unchecking makes
		// rytBtIn unclickable and swaps its background, and checking restores both.
		cekBoxAgree
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							rytBtIn.setClickable(false);
							rytBtIn.setBackground(getResources()
									.getDrawable(
											R.drawable.shapes_fankui_tc_hui));
						} else {
							rytBtIn.setClickable(true);
							rytBtIn.setBackground(getResources().getDrawable(
									R.drawable.shapes_fankui_tc_man));
						}
					}
				});

		rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
		pswView = (GridPasswordView) findViewById(R.id.pswView);
		ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
		tvForgetPassword= (TextView) findViewById(R.id.tvForgetPassword);





		// Cleans the amount as it is typed. Each setText here fires onTextChanged again, but the
		// corrected text passes the same checks unchanged, so the repeat ends at once.
		etMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// Limits the amount to two decimal places. For "1.234", the length is 5 and
					// the dot is at index 1, so 5-1-1=3 is more than 2 and the text is cut to
					// index 1+3, giving "1.23".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						etMoney.setText(s);
						etMoney.setSelection(s.length());
					}
				}
				// Text that is a lone "." becomes "0.", and the cursor moves after the dot, so the
				// value stays parseable as a number.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etMoney.setText(s);
					etMoney.setSelection(2);
				}

				// Rejects leading zeros that are not followed by a dot: typing "05" resets the
				// field to "0", while "0.5" is left alone.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etMoney.setText(s.subSequence(0, 1));
						etMoney.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 支付密码
		pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {
			}

			@Override
			public void onInputFinish(String psw) {
				// Runs once all grid cells are filled: it hides the password panel and the
				// keyboard, then sends the entered digits for server-side checking.
				rltPayPassword.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
				checkPayPwdNum(pswView.getPassWord());
			}
		});

		// 忘记支付密码
		tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				// Opens the screen for resetting the payment password; NoDoubleClickListener keeps
				// a quick double tap from starting it twice.
				startActivity(new Intent(MyCashTurningInDjb.this, MyPayPwdEnterCekNumActivity.class));
			}
		});
	}

	// 编辑支付密码
	private void editPayPassWord() {
		// Clears earlier digits so that a second attempt cannot resend the old password. It then
		// shows the panel and clicks the grid so input goes to it.
		pswView.clearPassword();
		rltPayPassword.setVisibility(View.VISIBLE);
		pswView.callOnClick();
	}

	// 1.校验支付密码
	private void checkPayPwdNum(String payPassword) {
		// If no user is stored, nothing is sent and the flow stops with no message.
		User user = UserService.get(this);
		if (!Utils.isNull(user)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", user.getUserId() + "");
			// The password is hashed twice: the MD5 of the raw digits is uppercased and then
			// hashed again, and only that result is sent as accPwd.
			String newString = MD5.encrypt(
					MD5.encrypt(payPassword).toUpperCase());
			params.put("accPwd", newString);
			params.put("token", user.getToken());
			HttpUtils httpUtils = new HttpUtils();

			httpUtils.send(HttpRequest.HttpMethod.POST,
					"https://app.holiday.example/account/validationAccPwd.htm",
					Utils.generateRequestParams(params),
					new RequestCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onFailure(HttpException paramHttpException,
								String paramString) {
							// 检查网络
							if (HttpUtil.detect(MyCashTurningInDjb.this)) {
								showToast("连接中，请稍后！");
							} else {

								showToast("请检查你的网络");
							}
							UIHelper.closeLoadingDialog();
						}

						@Override
						public void onSuccess(
								ResponseInfo<String> paramResponseInfo) {
							// 关闭
							UIHelper.closeLoadingDialog();
							try {
								JSONObject jsonObject = new JSONObject(
										paramResponseInfo.result);
								String code = jsonObject.getString("code");
								// A passing password check is handed to myHandler as what 400, so
								// getCashToDjb runs on the handler's thread.
								if (code != null && code.equals("200")) {
									Message message = new Message();
									message.what = 400;
									myHandler.sendMessage(message);
								} else {
									LogUtils.e("获取校验码失败" + code);
									String msg = jsonObject.getString("message");
									showToast(msg);
									// For any code other than 200, the code goes to
									// setActivityJumb after the server message is shown, so
									// code-specific navigation lives there.
									ConfigApplication.getInstanse()
											.setActivityJumb(code,
													MyCashTurningInDjb.this);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					});

		}
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.rytBtIn:
			// The empty check must come before parseDouble, which would throw on an empty string.
			if (etMoney.getText().toString().equals("")) {
				showToast("请输入金额");
				return;
			}
			// Compares both values as doubles, so an entry of 150.5 against a ceiling of "100" is
			// refused and no request is sent.
			if (Double.parseDouble(etMoney.getText().toString()) > Double.parseDouble(cashTurnOut)) {
				showToast("您的现金账户余额不足");
				return;
			}
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etMoney.getWindowToken(), 0); // 强制隐藏键盘
			// Only the first step: this records the transfer on the server, and the money moves
			// only after the password check in getCashToDjb.
			TransferMoney(etMoney.getText().toString());
			break;

		case R.id.tvXieYi:
			// Opens the service agreement in WebViewActivity, passing a title and page address as
			// extras, with a slide-in animation.
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "度假宝用户服务协议");
			intent.putExtra("webUrl",
					"http://static.holiday.example/wap/djb/xy.html");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
		}
	}

	// 转入金额
	private void TransferMoney(String money) {
		final User user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		// The amount is sent as the exact string typed into the field, already limited to two
		// decimals by the text watcher.
		params.put("price", money);
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/account/saveDjb.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

						// The loading dialog opened here is closed in both onFailure and
						// onSuccess, so every outcome dismisses it.
						UIHelper.showLoadingDialog(MyCashTurningInDjb.this,
								"加载中...");
					}

					@Override
					public void onFailure(HttpException paramHttpException,
							String paramString) {
						// 检查网络
						if (HttpUtil.detect(MyCashTurningInDjb.this)) {
							UIHelper.show(MyCashTurningInDjb.this,
									"连接中，请稍后！");
						} else {

							UIHelper.show(MyCashTurningInDjb.this,
									"请检查你的网络");
						}
						// 关闭
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> paramResponseInfo) {
						// 关闭
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									paramResponseInfo.result);
							String code = jsonObject.getString("code");
							System.out.println("获取转入信息：" + paramResponseInfo.result);
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The whole response body is mapped into result before what 200 is
								// posted, so the handler reads the new reply.
								result = gson.fromJson(paramResponseInfo.result,
										ResultSaveDjbEntity.class);
								Message message = new Message();
								message.what = 200;
								myHandler.sendMessage(message);

							} else {
								String msg = jsonObject.getString("message");
								Toaster.showLong(MyCashTurningInDjb.this, msg);
								ConfigApplication.getInstanse()
										.setActivityJumb(code,
												MyCashTurningInDjb.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	// 获取最大转入限额
	private void getDjbWithDraw() {
		// Asks the server for the transfer limit and parses the reply into dict, then posts what
		// 300, which myHandler takes without any action.
		User user = UserService.get(this);
		if (Utils.isNull(user))
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/account/djbRecharge.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException paramHttpException,
                                          String paramString) {
						// 检查网络
						if (HttpUtil.detect(MyCashTurningInDjb.this)) {
							showToast("连接中，请稍后！");
						} else {

							showToast("请检查你的网络");
						}
						// 关闭
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> paramResponseInfo) {
						// 关闭
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									paramResponseInfo.result);
							String code = jsonObject.getString("code");

							System.out.println("=======转入限额=======" + paramResponseInfo.result);
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The returned value is discarded, but getString throws
								// JSONException when "data" is missing, so such a reply skips the
								// parse and is only logged.
								jsonObject.getString("data");

								dict = gson.fromJson(
										paramResponseInfo.result,RechargeEntity.class);

								Message message = new Message();
								message.what = 300;
								myHandler.sendMessage(message);
							} else {
								LogUtils.e("获取校验码失败" + code);
								String msg = jsonObject.getString("message");
								showToast(msg);
								ConfigApplication.getInstanse()
										.setActivityJumb(code,
												MyCashTurningInDjb.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	// 现金转度假宝
	private void getCashToDjb() {
		User user = UserService.get(this);
		if (Utils.isNull(user))
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		// The amount is read from etMoney again at the time of this call, not carried over from
		// TransferMoney.
		params.put("price", etMoney.getText().toString());
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/account/cashToDjb.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException paramHttpException,
                                          String paramString) {
						// 检查网络
						if (HttpUtil.detect(MyCashTurningInDjb.this)) {
							showToast("连接中，请稍后！");
						} else {

							showToast("请检查你的网络");
						}
						// 关闭
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> paramResponseInfo) {
						// 关闭
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									paramResponseInfo.result);
							String code = jsonObject.getString("code");
							System.out.println("=======转入限额=======" + paramResponseInfo.result);
							if (code != null && code.equals("200")) {
								// Only a code-200 reply to this last request shows the success
								// toast and closes the screen.
								orderForDjbToPaySuccess();
							} else {
								LogUtils.e("获取校验码失败" + code);
								String msg = jsonObject.getString("message");
								showToast(msg);
								ConfigApplication.getInstanse()
										.setActivityJumb(code,
												MyCashTurningInDjb.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	// 转入成功
	private void orderForDjbToPaySuccess() {
		showToast("转入成功！");
		this.finish();
	}

	// handler
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message paramMessage) {
			switch (paramMessage.what) {
			case 200:// 获取信息后
				// Each level of the reply is checked for null before it is read, and all three
				// failures show the same message and stop before the password panel opens.
				if (Utils.isNull(result)) {
					showToast("支付信息有误,请联系客服");
				} else {
					if (Utils.isNull(result.getData())) {
						showToast("支付信息有误,请联系客服");
					} else {
						if (Utils.isNull(result.getData().getTradeInfo())) {
							showToast("支付信息有误,请联系客服");
						} else {
							// The order number is stored before the password panel opens; the
							// later requests do not send it.
							orderNo = result.getData().getTradeInfo()
									.getOrderNo();
							editPayPassWord();
						}
					}
				}
				break;
			// The limit reply needs no UI change here, so this message is consumed with no effect.
			case 300:
				break;

			case 400:// 校验密码后
				// Runs only after the server has accepted the payment password.
				getCashToDjb();
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public String getPageName() {
		// The fixed name this screen reports through BaseActivity's getPageName.
		return "HolidayEarningsTurnInPage";
	}

}
