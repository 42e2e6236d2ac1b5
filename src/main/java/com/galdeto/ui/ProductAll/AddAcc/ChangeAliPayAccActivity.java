/*
 * Lets the signed-in user replace a stored Alipay account. onCreate reads the old account number
 * and an optional third-party account id from the launching Intent, then builds the views and
 * pre-fills them with the stored user's real name and the old number. The confirm button runs
 * toAddBankAcc, which accepts only an email or mobile number and posts it with the user's id,
 * token and name. A "200" reply broadcasts "aliPayAddSuccessListener" and closes the screen; any
 * other code shows the server's message, and "1017" also starts the application's login flow.
 */
package com.galdeto.ui.ProductAll.AddAcc;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAliPayAccActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView ivBack;
	private ClearEditText etAliPayAcc;
	private TextView tvCardUserName;
	private Button btnAddAcc;

	private TextView tvTitle;
	private User user;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.icon_bank_head_bg)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icon_bank_head_bg)
			.build();

	/**
	 * Extras from the launching Intent: accNo pre-fills the input, and thirdAccId, when non-empty,
	 * is forwarded in the request.
	 */
	private String accNo;
	private String accRealName;
	private String thirdAccId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_alipay_acc);
		accNo = getIntent().getStringExtra("accNo");
		accRealName = getIntent().getStringExtra("accRealName");
		thirdAccId = getIntent().getStringExtra("thirdAccId");
		// initView must run first because initData writes into the views it looks up; with the
		// order swapped, those views would still be null.
		initView();
		initData();
	}

	private void initData() {
		user = UserService.get(this);
		// The name label shows the stored user's real name, not the accRealName extra.
		setTextView(tvCardUserName, user.getRealName(), null, null);
		if (!Utils.isNull(accNo)) {
			setTextView(etAliPayAcc, accNo, null, null);
		}
	}

	private void initView() {

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		setTextView(tvTitle, "修改支付宝", null, null);
		etAliPayAcc = (ClearEditText) findViewById(R.id.etAliPayAcc);
		tvCardUserName = (TextView) findViewById(R.id.tvCardUserName);

		btnAddAcc = (Button) findViewById(R.id.btnAddAcc);
		btnAddAcc.setText("确认修改");
		// Submission goes through this NoDoubleClickListener rather than the activity's onClick,
		// which handles only the back arrow.
		btnAddAcc.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				toAddBankAcc();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivBack) {
			finish();
		}
	}

	private void toAddBankAcc() {
		// Reloads the user so the id, token and name sent are the ones stored at tap time.
		user = UserService.get(this);
		if (etAliPayAcc.getText().toString() == null
				|| "".equals(etAliPayAcc.getText().toString())) {
			showToast("请输入您的支付宝账号");
		} else {
			// Accepts the text only if FormValidation sees an email or a mobile number; anything
			// else, such as a plain nickname, gets the invalid-account toast and no request.
			if (FormValidation.isEmail(etAliPayAcc.getText().toString())
					|| FormValidation
							.isMobileNO(etAliPayAcc.getText().toString())) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userId", "" + user.getUserId());
				map.put("token", user.getToken());
				map.put("type", "alipay");
				map.put("name", user.getRealName());
				map.put("accNum", "" + etAliPayAcc.getText().toString());
				// The request includes thirdAccId only when the Intent supplied a non-empty value.
				if (!Utils.isNull(thirdAccId)) {
					map.put("thirdAccId", thirdAccId);
				}
				HttpUtils httpUtils = new HttpUtils();
				httpUtils.send(HttpRequest.HttpMethod.POST,
						"https://app.travel-shop.example/account/addThirdAcc.htm",
						Utils.generateRequestParams(map),
						new RequestCallBack<String>() {

							@Override
							public void onStart() {

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								if (HttpUtil
										.detect(ChangeAliPayAccActivity.this)) {
									showToast("连接中，请稍后！");
								} else {
									showToast("请检查你的网络");
								}
								UIHelper.closeLoadingDialog();
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								UIHelper.closeLoadingDialog();
								JSONObject json;
								try {
									// getString throws if "code" or "message" is missing, so such
									// a reply, or one that is not JSON, ends in the catch block
									// with no toast and the screen left open.
									json = new JSONObject(arg0.result);
									String code = json.getString("code");
									String message = json.getString("message");
									if (code != null && code.equals("200")) {
										addSuccess();
									} else {
										LogUtils.e("登陆失败" + code);
										Toaster.showLong(
												ChangeAliPayAccActivity.this,
												message);
										// Besides the message toast, code "1017" passes this
										// activity to the application's login routine.
										if (code.equals("1017")) {
											ConfigApplication.getInstanse()
													.login(ChangeAliPayAccActivity.this);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			} else {
				showToast("请输入有效的支付宝账号");
			}
		}
	}

	/**
	 * Notifies any receiver registered for this action, then finishes so the user returns to the
	 * previous screen.
	 */
	private void addSuccess() {
		showToast("支付宝账号修改成功");
		Intent in = new Intent("aliPayAddSuccessListener");
		sendBroadcast(in);
		finish();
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
		return "RChangePwdPage";
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			event.getY();
			break;
		// On release, hides the keyboard when the touch ended more than 150 pixels from the top,
		// e.g. y=200 hides it and y=100 does not; returning false leaves the event unconsumed.
		case MotionEvent.ACTION_UP:
			int y2 = (int) event.getY();
			if (Math.abs(y2 - 0) > 150) {
				hideKeyboard();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
