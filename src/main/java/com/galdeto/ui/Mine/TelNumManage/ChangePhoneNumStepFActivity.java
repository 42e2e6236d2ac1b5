/*
 * Collects a new mobile number, checks it locally and asks the server to send a verification code
 * of type change_tel_valid to that number. A click on the save button sends the request and starts
 * a 60-second countdown on the same button. The request callback posts MSG_WHAT_CHANGE_SUCCESS to
 * handler when the server replies "200", and handler then opens CekKfActivity. The click listener
 * and timehandler share the time field and the button's enabled state, and that state keeps a
 * second code from being sent while the countdown runs.
 */
package com.galdeto.ui.Mine.TelNumManage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.CekKfActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumStepFActivity extends BaseActivity implements View.OnClickListener {
	private User user;
	/**
	 * What value posted to handler when the send-code request returns code "200".
	 */
	private static final int MSG_WHAT_CHANGE_SUCCESS = 0x001;

	private ImageView ivBack;
	private Button btnSaveAdd;
	private ClearEditText etPhoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_change_phone_th);
		user = UserService.get(this);
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
		btnSaveAdd = (Button) findViewById(R.id.btnSaveAdd);

		ivBack.setOnClickListener(this);
		btnSaveAdd.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// A blank entry, or a number that FormValidation.isMobileNO rejects, stops here
				// with a toast, so no request is sent and no countdown starts.
				String newPhoneNum = etPhoneNum.getText().toString().trim();
				if (Utils.isNull(newPhoneNum)) {
					showToast("请输入手机号");
					return;
				}
				if (!FormValidation.isMobileNO(newPhoneNum)) {
					showToast("请输入正确的手机号");
					return;
				}
				// The countdown starts as soon as the request is sent, whatever the server answers
				// later. The disabled button blocks another send until timehandler enables it
				// again.
				if (btnSaveAdd.isEnabled()) {
					getCheckNum(newPhoneNum);
					time = 60;
					btnSaveAdd.setEnabled(false);
					timehandler.sendEmptyMessage(time);
				}
			}
		});
	}

	/**
	 * Seconds left on the countdown. The click listener resets it to 60 and timehandler counts it
	 * down.
	 */
	private int time = 60;
	/**
	 * Each positive message schedules another one a second later, shows time and then decrements
	 * it. Starting at 60, the label runs 60秒, 59秒 … 0秒. When time reaches -1, a -1 message enables
	 * the button and restores its label. The last delayed message carries what 0, matches neither
	 * branch, and so ends the loop.
	 */
	private Handler timehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what > 0) {
				sendEmptyMessageDelayed(time, 1000);
				btnSaveAdd.setText(time + "秒");
				time--;
				if (time == -1) {
					timehandler.sendEmptyMessage(-1);
				}
			} else if (msg.what == -1) {
				btnSaveAdd.setEnabled(true);
				btnSaveAdd.setText("获取验证码");
			}
		};
	};

	/**
	 * 获取验证码
	 *
	 * @param newPhoneNum
	 */
	private void getCheckNum(String newPhoneNum) {
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("telphone", newPhoneNum);
		params.put("code", "change_tel_valid");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/sendCodeByType.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The failure toast depends on HttpUtil.detect: one message when it
						// returns true, a prompt to check the network otherwise.
						if (HttpUtil.detect(ChangePhoneNumStepFActivity.this)) {
							showToast("连接中，请稍后！");
						} else {
							showToast("请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject datainfo = new JSONObject(responseInfo.result);
							// getString throws JSONException when "code", or "message" on the else
							// branch, is missing. The catch only prints the trace, so the user
							// sees no toast in that case.
							String status = datainfo.getString("code");
							if (status != null && status.equals("200")) {
								Message msg = new Message();
								msg.what = MSG_WHAT_CHANGE_SUCCESS;
								handler.sendMessage(msg);
							}else {
								LogUtils.e("获取校验码失败" + status);
								String errormessage = datainfo.getString("message");
								showToast(errormessage);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Acts only on MSG_WHAT_CHANGE_SUCCESS and ignores any other what.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == MSG_WHAT_CHANGE_SUCCESS) {
				startActivity(new Intent(ChangePhoneNumStepFActivity.this, CekKfActivity.class));
			}
		}
	};

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
		// Returns the same page name as ChangePhoneNumStepOActivity.
		return "ChangeTelStepOActivityPage";
	}
}
