/*
 * Lets the user transfer holiday points out to a payment account, showing the cash value at 0.5
 * per point as they type. On start it reads the cached balance, binds the views and requests the
 * user's bound accounts; the reply decides whether a masked bound account is shown or an account
 * must be typed in. Tapping the transfer button checks the amount and the account, then opens a
 * six-cell password grid. A full grid triggers a server password check, then the transfer request,
 * then a details screen. All network callbacks report back through one Handler with message codes
 * 100, 200 and 300, and those steps must run in that order.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultAliPayListEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningOutDetails;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转出到支付宝等等
 */

public class MyWuyoudianTurnOut extends BaseActivity implements View.OnClickListener {

	private ImageView ivBack, ivBackEditPwd;
	private TextView tvBankKinds, tvBankTailtag, tvMoneyKinds, tvZcMax, tvYetMoney, tvEdit;
	private EditText etMoney;
	private RelativeLayout rytBankChoose, rytBtTurnOut;
	private LinearLayout lytTravel, lytPayNo;
	/**
	 * Filled in onCreate from the cached user's getWyb and used as a string cap in onClick; it is
	 * never re-read on this screen, even after turningWyb lowers the cached balance.
	 */
	private String outAmount;//可转出金额
	/**
	 * Starts as an empty entity so the handler and onClick can call getData before the reply
	 * arrives; getAliPayAccList replaces it with the parsed response, and the size of its data
	 * list decides whether a bound account or the typed one is used.
	 */
	private ResultAliPayListEntity resultAliPayList = new ResultAliPayListEntity();
	private String nowoutAmount ;//转出金额
	private String outTotalPrincipal;//转出本金
	/**
	 * Stays null until the account list arrives with at least one entry; turningWyb uses that null
	 * to fall back to the typed account.
	 */
	private String AliPayAccount;
	private RelativeLayout rltPayPassword,rytTurningOutMargin,rytTurningOutTravel;
	private GridPasswordView pswView;
	private EditText etPayNo;
	private TextView etName;
	/**
	 * Picks the transfer endpoint in message 300: true goes to turningWyb, false to turningBail.
	 * initData sets it to true.
	 */
	private boolean isWyb = false;
	private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();

	private static final int DECIMAL_DIGITS = 1;//小数点后的位数

	/**
	 * Created on the main thread as a field, so the network callbacks post their results here and
	 * all view updates run on the UI thread.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 100:
					if (Utils.isNull(resultAliPayList)) {
						return;
					}
					if (Utils.isNull(resultAliPayList.getData())) {
						return;
					}
					// No bound account: show the row where the user types an account and hide the
					// bound-account row, so onClick will then validate etPayNo.
					if (Utils.isEqualsZero(resultAliPayList.getData().size())) {
						lytPayNo.setVisibility(View.VISIBLE);
						rytBankChoose.setVisibility(View.GONE);
					} else {
						lytPayNo.setVisibility(View.GONE);
						rytBankChoose.setVisibility(View.VISIBLE);
						// Only the first bound account is used, both for display here and as
						// extractAccount in the transfer requests.
						AliPayAccount = resultAliPayList.getData().get(0).getZfbAccNo();
						if ("@".contains(AliPayAccount)) {
							String accountHead = AliPayAccount.substring(0,3);
							String accountTail = AliPayAccount.substring(8,AliPayAccount.length());
							String maskedAccount = accountHead+"****"+accountTail;
							tvBankTailtag.setText(maskedAccount);
						}else {
							// Keeps the first three characters and everything from index 7 on,
							// with four asterisks between: 13812345678 becomes 138****5678. An
							// account shorter than 7 characters would make substring throw.
							String accountHead = AliPayAccount.substring(0,3);
							String accountTail = AliPayAccount.substring(7,AliPayAccount.length());
							String maskedAccount = accountHead+"****"+accountTail;
							tvBankTailtag.setText(maskedAccount);
						}
					}
					break;
				// The transfer succeeded. Each timestamp and description is copied into the intent
				// only when it is present, so the details screen must cope with missing extras.
				case 200:
					if (Utils.isNull(resultHolidayEarningsEntity)) {
						return;
					}
					if (Utils.isNull(resultHolidayEarningsEntity.getData())) {
						return;
					}
					Intent intent = new Intent(MyWuyoudianTurnOut.this, HolidayEarningTurningOutDetails.class);
					if (!Utils.isNull(resultHolidayEarningsEntity.getData().getCreateDesc())) {
						intent.putExtra("createDesc", resultHolidayEarningsEntity.getData().getCreateDesc());
					}
					if (!Utils.isNull(resultHolidayEarningsEntity.getData().getCreateTime())) {
						intent.putExtra("createTime", resultHolidayEarningsEntity.getData().getCreateTime());
					}
					if (!Utils.isNull(resultHolidayEarningsEntity.getData().getOutTime())) {
						intent.putExtra("outTime", resultHolidayEarningsEntity.getData().getOutTime());
					}
					if (!Utils.isNull(resultHolidayEarningsEntity.getData().getOutDesc())) {
						intent.putExtra("outDesc", resultHolidayEarningsEntity.getData().getOutDesc());
					}
					MyWuyoudianTurnOut.this.startActivity(intent);
					MyWuyoudianTurnOut.this.overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
					// Closing this screen after starting the details screen means Back from the
					// details does not return to a finished transfer form.
					finish();
					break;
				// The server accepted the password. The grid still holds the same digits, so they
				// are sent again with the amount text as it reads at this moment.
				case 300:
					if (!isWyb) {
						turningBail(pswView.getPassWord(),etMoney.getText().toString());
					}else{
						turningWyb(pswView.getPassWord(),etMoney.getText().toString());
					}
					break;
				default:
					break;
			}
		}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wuyoudian_turning_out);
		User user = UserService.get(this);
		getIntent();
		outAmount = user.getWyb();
		// The order matters: initView must bind the views before the account list reply can reach
		// the case 100 code, and before initData writes labels using outAmount, which is set just
		// above.
		initView();
		getAliPayAccList();
		initData();
	}

	private void initData() {
		isWyb = true;
		tvMoneyKinds.setText("度假点");
		etMoney.setHint("请输入转出度假点金额");
		// The "1度假点=0.5元" rate in this label is the same 0.5 factor that afterTextChanged uses.
		setTextView(tvZcMax, outAmount, "最多可转出", "度假点,1度假点=0.5元");
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvBankKinds = (TextView) findViewById(R.id.tvBankKinds);
		tvBankTailtag = (TextView) findViewById(R.id.tvBankTailtag);
		tvMoneyKinds = (TextView) findViewById(R.id.tvMoneyKinds);
		etMoney = (EditText) findViewById(R.id.etMoney);
		rytBankChoose = (RelativeLayout) findViewById(R.id.rytBankChoose);
		rytBtTurnOut = (RelativeLayout) findViewById(R.id.rytBtTurnOut);
		tvZcMax = (TextView) findViewById(R.id.tvZcMax);
		tvYetMoney = (TextView) findViewById(R.id.tvYetMoney);
		tvEdit = (TextView) findViewById(R.id.tvEdit);
		lytTravel = (LinearLayout) findViewById(R.id.lytTravel);

		rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
		pswView = (GridPasswordView) findViewById(R.id.pswView);
		ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
		// 支付宝账号
		lytPayNo = (LinearLayout) findViewById(R.id.lytPayNo);
		etPayNo = (EditText) findViewById(R.id.etPayNo);
		etPayNo.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		etName = (TextView) findViewById(R.id.etName);
		User user = UserService.get(this);
		etName.setText(user.getRealName());

		// Cleans the amount while it is typed. Each setText call here runs this watcher again, and
		// the corrected text then passes every check unchanged, so the calls stop.
		etMoney.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Allows at most two decimals: "12.345" has three digits after the dot and is
					// cut to "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						etMoney.setText(s);
						etMoney.setSelection(s.length());
					}
				}
				//判断第一位是否是小数点“.”
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etMoney.setText(s);
					etMoney.setSelection(2);
				}
				//判断输入的第一位是否是“0”
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					//判断输入的第二位是否是“.”
					if (!s.toString().substring(1, 2).equals(".")) { // 如果输入的数字为：01是不允许输入的，只能输入零点几
						// Any text with a leading zero that is not followed by a dot, such as
						// "05", is cut back to "0".
						etMoney.setText(s.subSequence(0, 1));
						etMoney.setSelection(1);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
				// An empty field resets both read-outs to "0.00", because parsing an empty string
				// would throw.
				if (etMoney.getText().toString().length() == 0) {
					tvYetMoney.setText("0.00");
					tvEdit.setText("0.00");
				} else {
					// Cash value is points times 0.5, shown with two decimals: "10" becomes 5.0,
					// shown as "5.00"; "3" shows "1.50".
					String yearIncome = String.valueOf(Double.parseDouble(etMoney.getText().toString()) * 0.5);
					Double.parseDouble(yearIncome);
					DecimalFormat format = new DecimalFormat("######0.00");
					try {
						tvEdit.setText(etMoney.getText().toString());
						tvYetMoney.setText(format.format(Double.parseDouble(yearIncome)).toString());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		});

		pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {

			}

			@Override
			public void onInputFinish(String psw) {
				//隐藏支付密码框
				rltPayPassword.setVisibility(View.GONE);
				// 隐藏输入法
				((InputMethodManager) getSystemService(MyWuyoudianTurnOut.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						pswView.getWindowToken(), 0);
				// Runs once all cells of the grid are filled. The panel and keyboard are hidden
				// first, then the password goes to the server, and on success message 300 starts
				// the transfer.
				checkPayPwdNum(pswView.getPassWord());
			}

		});

		rltPayPassword.setOnClickListener(this);
		ivBackEditPwd.setOnClickListener(this);
		rytBtTurnOut.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rytBtTurnOut://转出
				// Checks the inputs before the password is asked for: the amount is not empty, a
				// balance is known, the amount does not go over the balance, and an account is
				// given when none is bound.
				if (etMoney.getText().toString().equals("")) {
					showToast("您还没有输入金额");
					return;
				}
				if (Utils.isNull(outAmount)) {
					showToast("可转出度假点余额不足");
					return;
				}
				// Compares the values as numbers, not strings: entering "150" against a balance of
				// "100" is rejected, while "100" is accepted.
				if (Double.parseDouble(etMoney.getText().toString()) > Double.parseDouble(outAmount)) {
					showToast("超出可转余额上限");
					return;
				}
				// The typed account is checked only when the list has no entries; with a bound
				// account the etPayNo field is ignored.
				if (Utils.isEqualsZero(resultAliPayList.getData().size())) {
					String aliAccount = etPayNo.getText().toString();
					if (!FormValidation.isMobileNO(aliAccount) && !FormValidation.isEmail(aliAccount)) {
						showToast("请输入正确的支付宝账号!");
						return;
					}
					if (!FormValidation.isEmail(aliAccount) && !FormValidation.isMobileNO(aliAccount)) {
						showToast("请输入正确的支付宝账号!");
						return;
					}
					if (aliAccount == null || aliAccount.equals("")) {
						showToast("支付宝账号不能为空");
						return;
					}
				}
				// Nothing is sent here; the request chain starts only when the password grid is
				// full.
				editPayPassWord();//显示支付密码输入框
				break;
			case R.id.ivBack://返回
				finish();
				break;
			case R.id.ivBackEditPwd://隐藏支付密码框
				rltPayPassword.setVisibility(View.GONE);
				// 隐藏输入法
				((InputMethodManager) getSystemService(MyWuyoudianTurnOut.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						pswView.getWindowToken(), 0);
				break;
			default:
				break;
		}
	}

	/**
	 * 显示支付密码输入框
	 */
	private void editPayPassWord() {
		// Clearing first means digits left from an earlier, cancelled attempt can never fill the
		// grid and trigger a check again.
		pswView.clearPassword();
		rltPayPassword.setVisibility(View.VISIBLE);
		pswView.callOnClick();
	}

	/***
	 * 获取支付宝账户信息
	 */
	private void getAliPayAccList() {
		User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        // userId and token go with every request in this class; the same user is read from
        // UserService each time.
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
		HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.holiday-points.example/account/aliPayList.htm";
        RequestParams requestParams = Utils.generateRequestParams(map);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> ResponseInfo) {
				System.out.println("度假宝 支付账户信息="+ResponseInfo.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonobject = new JSONObject(ResponseInfo.result);
					String code = jsonobject.getString("code");
					if ((null != code) && (code.equals("200"))) {
                        Gson gson = new Gson();
                        // Parsing fails here if the reply has no "data" key, because getString
                        // then throws; the catch below skips the parse and message 100 is never
                        // sent.
                        jsonobject.getString("data");
                        // The whole response body is mapped onto the entity, not just the data
                        // field, so the entity's fields must match the top-level JSON keys.
                        resultAliPayList = gson.fromJson(ResponseInfo.result, com.galdeto.entity.djb.ResultAliPayListEntity.class);
						Message message = new Message();
						message.what = 100;
						myHandler.sendMessage(message);
					} else {
						// On any code other than 200, the server's message is shown and the code
						// is passed to the application, which may move to another screen.
						String message = jsonobject.getString("message");
						Toaster.showLong(MyWuyoudianTurnOut.this, message);
						ConfigApplication.getInstanse().setActivityJumb(code, MyWuyoudianTurnOut.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(MyWuyoudianTurnOut.this)) {
					UIHelper.show(MyWuyoudianTurnOut.this, "连接中，请稍后");
				} else {
					UIHelper.show(MyWuyoudianTurnOut.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
		});

	}

	/**
	 * 验证支付密码是否正确
	 *
	 * @param payPwd
	 */
	private void checkPayPwdNum(String payPwd) {
		User user = UserService.get(this);
		// With no cached user, the check stops here without any message, and the password panel
		// stays hidden.
		if  (Utils.isNull(user)){
			return;
		}
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        // The password is never sent as typed: it is run through MD5.encrypt, upper-cased, and run
        // through MD5.encrypt again. turningBail and turningWyb build accPwd the same way.
        map.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
        map.put("token", user.getToken());
		HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.holiday-points.example/account/validationAccPwd.htm";
        RequestParams params = Utils.generateRequestParams(map);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> ResponseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonobject = new JSONObject(ResponseInfo.result);
					String code = jsonobject.getString("code");
					// A 200 reply only confirms the password; the transfer itself is then sent
					// from the handler on the main thread.
					if ((null != code) && (code.equals("200"))) {
						Message message = new Message();
						message.what = 300;
						myHandler.sendMessage(message);
					} else {
						LogUtils.e("获取校验码失败" + code);
						String message = jsonobject.getString("message");
						showToast(message);
						ConfigApplication.getInstanse().setActivityJumb(code, MyWuyoudianTurnOut.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(MyWuyoudianTurnOut.this)) {
					showToast("连接中，请稍后！");
				} else {
					showToast("请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
		});

	}

	/**
	 * Sends the transfer to the outDjb endpoint. It is reached only when isWyb is false, and on
	 * success it goes to the same details screen as turningWyb.
	 */
	private void turningBail(String payPwd, String money) {
		User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
		map.put("amount", money);
		map.put("name", user.getRealName()); // 实名
		// Uses the list size to choose the account, unlike turningWyb, which checks whether
		// AliPayAccount is null; both give the typed account when nothing is bound.
		if (Utils.isEqualsZero(resultAliPayList.getData().size())) {
			map.put("extractAccount", etPayNo.getText().toString());
		} else {
			map.put("extractAccount", AliPayAccount);
		}
		map.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
		HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.holiday-points.example/account/outDjb.htm";
        RequestParams requestParams = Utils.generateRequestParams(map);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> ResponseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonobject = new JSONObject(ResponseInfo.result);
					System.out.println("度假宝账户信息="+ResponseInfo.result);
					String code = jsonobject.getString("code");
					if ((null != code) && (code.equals("200"))) {
						Gson gson = new Gson();
						jsonobject.getString("data");
						resultHolidayEarningsEntity = gson.fromJson(ResponseInfo.result, ResultHolidayEarningsEntity.class);
						Message message = new Message();
						message.what = 200;
						myHandler.sendMessage(message);
					} else {
						String message = jsonobject.getString("message");
						// 弹出对话框
						Toaster.showLong(MyWuyoudianTurnOut.this, message);
						ConfigApplication.getInstanse().setActivityJumb(code, MyWuyoudianTurnOut.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(MyWuyoudianTurnOut.this)) {
					UIHelper.show(MyWuyoudianTurnOut.this, "连接中，请稍后");
				} else {
					UIHelper.show(MyWuyoudianTurnOut.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
		});
	}

	/**
	 * Sends the transfer to the outWyb endpoint. money is final because the success callback needs
	 * it to lower the cached balance.
	 */
	private void turningWyb(String payPwd, final String money) {
		nowoutAmount = money;
		User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
		map.put("name", user.getRealName()); // 实名
		if (Utils.isNull(AliPayAccount)){
			map.put("extractAccount", etPayNo.getText().toString());
		}else{
			map.put("extractAccount", AliPayAccount);
		}
		map.put("amount", money);
		map.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
		HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.holiday-points.example/account/outWyb.htm";
        RequestParams requestParams = Utils.generateRequestParams(map);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> ResponseInfo) {
				System.out.println("转出度假点="+ResponseInfo.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonobject = new JSONObject(ResponseInfo.result);
					String code = jsonobject.getString("code");
					if ((null != code) && (code.equals("200"))) {
						User userInfo = UserService.get(MyWuyoudianTurnOut.this);
						// Lowers the locally stored balance by the amount sent, so other screens
						// read the new value without a reload: "100" minus "30" is stored as
						// "70.0". This is done before the response body is parsed.
						userInfo.setWyb(""+(Double.parseDouble(outAmount) -Double.parseDouble(money)));
						UserService.save(MyWuyoudianTurnOut.this, userInfo);
						Gson gson = new Gson();
						jsonobject.getString("data");
						resultHolidayEarningsEntity = gson.fromJson(ResponseInfo.result, ResultHolidayEarningsEntity.class);
						Message message = new Message();
						message.what = 200;
						myHandler.sendMessage(message);
					} else {
						String message = jsonobject.getString("message");
						// 弹出对话框
						Toaster.showLong(MyWuyoudianTurnOut.this, message);
						ConfigApplication.getInstanse().setActivityJumb(code, MyWuyoudianTurnOut.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(MyWuyoudianTurnOut.this)) {
					UIHelper.show(MyWuyoudianTurnOut.this, "连接中，请稍后");
				} else {
					UIHelper.show(MyWuyoudianTurnOut.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open password panel and its keyboard; only a second Back, with the
		// panel hidden, closes the screen. Returning true stops the default handling in both
		// cases.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (rltPayPassword.getVisibility() == View.VISIBLE) {
				rltPayPassword.setVisibility(View.GONE);
				// 隐藏输入法
				((InputMethodManager) getSystemService(MyWuyoudianTurnOut.this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						pswView.getWindowToken(), 0);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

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
		return "MyWuyoudianTurnOutPage";
	}
}
