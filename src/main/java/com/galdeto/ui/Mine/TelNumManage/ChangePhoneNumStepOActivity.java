/*
 * Runs the first step of changing the bound phone number: the user either proves access to the
 * current number or reports that it can't be used. Proving access opens an overlay. A code is sent
 * there to the stored number, and the typed code is checked by the server. A "200" reply posts to
 * handler, which opens ChangePhoneNumStepTActivity and hides the overlay. Reporting the number
 * unusable opens ChangePhoneNumStepTHActivity with oldTelUseful set to "F". A receiver registered
 * in onCreate finishes the activity on a "closeActivity" broadcast, and a countdown handler shares
 * the time field and the send button's enabled state with the send listener.
 */
package com.galdeto.ui.Mine.TelNumManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.CekKfActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description : 修改绑定的手机号
 */
public class ChangePhoneNumStepOActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Signed-in user. It is reloaded from UserService before a code is sent and before one is
	 * checked, so those requests use the current number, userId and token. showPopCheckPhoneNum
	 * reads the copy loaded in onCreate.
	 */
	private User user;

	private ImageView ivBack;
	/**
	 * Posted when the server accepts the typed code; handler then moves to the next step.
	 */
	private static final int MSG_WHAT_CHANGE_SUCCESS = 0x001;
	/**
	 * Posted when the send-code request succeeds; handler only shows a toast for it.
	 */
	private static final int MSG_WHAT_GETVNUM_SUCCESS = 0x002;// 获取验证码

	private static final int MSG_CHECK_CODE_SUCCESS = 3;

	private LinearLayout lytLineKF;
	private RelativeLayout rltOldPhoneUse;
	private RelativeLayout rltOldPhoneNoUse;

	/**
	 * rltHide and pop_layout together form the verification overlay. showPopCheckPhoneNum shows
	 * both. Cancel, a tap on rltHide, or a successful check hides both.
	 */
	private RelativeLayout rltHide;
	private RelativeLayout pop_layout;
	public RelativeLayout rltReceipt;
	public RelativeLayout rltCancel;
	public ImageView ivYuyueType;
	public TextView tvYuyueType;
	public TextView tvYuyueContent;
	public TextView btnCancel;

	public Button btnGetAuthCode;
	public ClearEditText edtCheckNum;
	private TextView tvTitle;
	private ChangePhoneNumStepOActivity.ContractStatusReceiver contractStatusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the layout is set, so any sender of a "closeActivity" broadcast can
		// finish this activity. onDestroy must unregister this same instance.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("closeActivity");
		contractStatusReceiver = new ContractStatusReceiver();
		//注册receiver代码
		registerReceiver(contractStatusReceiver, intentFilter);

		setContentView(R.layout.activity_my_change_phone_o);
		user = UserService.get(this);
		initView();
		initData();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("修改绑定手机号");

		ivBack = (ImageView) findViewById(R.id.ivBack);
		lytLineKF = (LinearLayout) findViewById(R.id.lytLineKF);
		rltOldPhoneUse = (RelativeLayout) findViewById(R.id.rltOldPhoneUse);
		rltOldPhoneNoUse = (RelativeLayout) findViewById(R.id.rltOldPhoneNoUse);
		rltHide = (RelativeLayout) findViewById(R.id.rltHide);
		pop_layout = (RelativeLayout) findViewById(R.id.pop_layout);
		rltReceipt = (RelativeLayout) findViewById(R.id.rltReceipt);
		rltCancel = (RelativeLayout) findViewById(R.id.rltCancel);
		tvYuyueType = (TextView) findViewById(R.id.tvYuyueType);
		tvYuyueContent = (TextView) findViewById(R.id.tvYuyueContent);
		btnCancel = (TextView) findViewById(R.id.btnCancel);
		btnGetAuthCode = (Button) findViewById(R.id.btnGetAuthCode);
		edtCheckNum = (ClearEditText) findViewById(R.id.edtCheckNum);

		ivBack.setOnClickListener(this);
		lytLineKF.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				startActivity(new Intent(ChangePhoneNumStepOActivity.this, CekKfActivity.class));

			}
		});
		rltOldPhoneUse.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				showPopCheckPhoneNum();
			}
		});
		rltOldPhoneNoUse.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {

				Intent aintent = new Intent(ChangePhoneNumStepOActivity.this, ChangePhoneNumStepTHActivity.class);

				aintent.putExtra("oldTelUseful", "F");
				startActivity(aintent);

			}
		});
		btnGetAuthCode.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				user = UserService.get(ChangePhoneNumStepOActivity.this);
				// The code goes to the number stored for the user, not to anything typed. If
				// FormValidation.isMobileNO rejects the stored value, a toast is shown and nothing
				// is sent.
				String oldPhone = user.getTelNum().trim();
				if (!FormValidation.isMobileNO(oldPhone)) {
					Toaster.showLong(ChangePhoneNumStepOActivity.this, "请输入正确的手机号!");
					return;
				}

				// The countdown starts right after the request is sent, whatever the server
				// answers. The disabled button prevents re-sending until timehandler enables it
				// again.
				if (btnGetAuthCode.isEnabled()) {
					getCheckNum(oldPhone);
					time = 60;
					btnGetAuthCode.setEnabled(false);
					timehandler.sendEmptyMessage(time);
				}
			}
		});
		rltReceipt.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {

				// Only emptiness is checked locally; whether the code is correct is decided by the
				// server reply in checkNum.
				String verifyCode = edtCheckNum.getText().toString().trim();
				if (Utils.isNull(verifyCode)) {
					showToast("请输入验证码");
					return;
				}
				checkNum(verifyCode);

			}
		});
		rltCancel.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				rltHide.setVisibility(View.GONE);
				pop_layout.setVisibility(View.GONE);
			}
		});
		rltHide.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				rltHide.setVisibility(View.GONE);
				pop_layout.setVisibility(View.GONE);

			}
		});
	}

	@Override
	protected void onDestroy() {
		//取消注册方法
		unregisterReceiver(contractStatusReceiver);
		// Pairs with the registerReceiver call in onCreate; without it the registration would
		// outlive this activity.
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {

			// Opens the next step and hides the overlay, so the overlay is gone if the user comes
			// back to this screen.
			case MSG_WHAT_CHANGE_SUCCESS:
				Intent intent = new Intent(ChangePhoneNumStepOActivity.this, ChangePhoneNumStepTActivity.class);
				startActivity(intent);
				rltHide.setVisibility(View.GONE);
				pop_layout.setVisibility(View.GONE);
				break;
			// Only confirms the send; the overlay stays open for the user to type the code.
			case MSG_WHAT_GETVNUM_SUCCESS:

				showToast("验证码发送成功!");

				break;
			}

		}
	};
	/**
	 * Seconds left on the send-button countdown, reset to 60 on each send.
	 */
	private int time = 60;
	/**
	 * Same countdown as in ChangePhoneNumStepFActivity. From 60 the label runs 60秒 down to 0秒,
	 * then a -1 message enables the button and sets its label to 发送验证码. The trailing message with
	 * what 0 matches neither branch, so the loop stops.
	 */
	private Handler timehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what > 0) {
				sendEmptyMessageDelayed(time, 1000);
				btnGetAuthCode.setText(time + "秒");
				time--;
				if (time == -1) {
					timehandler.sendEmptyMessage(-1);
				}
			} else if (msg.what == -1) {
				btnGetAuthCode.setEnabled(true);
				btnGetAuthCode.setText("发送验证码");
			}
		};
	};

	/**
	 * 获取验证码
	 *
	 * @param telNum
	 */
	private void getCheckNum(String telNum) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("telphone", telNum);
		params.put("code", "change_tel_valid");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/sendCodeByType.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(ChangePhoneNumStepOActivity.this)) {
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
							// A missing "code" or "message" makes getString throw JSONException.
							// The catch only prints it, so neither the success toast nor the error
							// toast appears.
							String status = datainfo.getString("code");
							if (status != null && status.equals("200")) {
								Message msg = new Message();
								msg.what = MSG_WHAT_GETVNUM_SUCCESS;
								handler.sendMessage(msg);
							} else {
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
	 * 弹出验证原手机号
	 */
	private void showPopCheckPhoneNum() {
		// Shows the overlay and passes the value DateUtils.getPhoneEnd returns for the number
		// loaded in onCreate, together with the two prompt strings, to setTextView for
		// tvYuyueContent.
		rltHide.setVisibility(View.VISIBLE);
		pop_layout.setVisibility(View.VISIBLE);
		String accountCardId = user.getTelNum();
		setTextView(tvYuyueContent, DateUtils.getPhoneEnd(accountCardId), "请输入手机尾号为", "接收到的短信验证码");
	}

	/**
	 * 校验验证码
	 */
	private void checkNum(String checkNum) {
		// Sends userId and token together with the typed code. Only a "200" reply advances through
		// handler. Any other code shows the server's message and leaves the overlay open for
		// another try.
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + user.getUserId());
		params.put("token", user.getToken());
		params.put("checkCode", checkNum);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/user/checkChangeTelCode.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(ChangePhoneNumStepOActivity.this)) {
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
							// As in getCheckNum, a missing "code" or "message" throws
							// JSONException. It is only printed, and the overlay stays as it was.
							String status = datainfo.getString("code");
							if (status != null && status.equals("200")) {
								Message msg = new Message();
								msg.what = MSG_WHAT_CHANGE_SUCCESS;
								handler.sendMessage(msg);
							} else {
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

	private void initData() {
	}

	@Override
	public String getPageName() {
		// Returns the same page name as ChangePhoneNumStepFActivity.
		return "ChangeTelStepOActivityPage";
	}

	/**
	 * An inner class, so it can finish the enclosing activity. It is registered only for the
	 * "closeActivity" action, which the check in onReceive tests again.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("closeActivity")){
				ChangePhoneNumStepOActivity.this.finish();
			}
		}
	}

}
