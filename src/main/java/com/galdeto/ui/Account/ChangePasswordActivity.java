/*
 * Lets a signed-in user set a new password using an SMS code. The phone number comes from the
 * stored user. One button requests a code and starts a 60-second countdown, and the submit button
 * validates the code and password before posting them. Both network replies arrive in xUtils
 * callbacks. A successful password change is passed through handler, which clears the stored user
 * and moves to the login screen, while timehandler drives the countdown by re-posting itself each
 * second and shares the time field with the button that starts it.
 */
package com.galdeto.ui.Account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Both endpoints take form POSTs built by Utils.generateRequestParams and reply with JSON
	 * holding a string code, where "200" means success and anything else comes with a message.
	 */
	private static final String REGIST_URL = "https://app.travel.example/changePwd.htm";
	private static final String CHECKSUM_URL = "https://app.travel.example/sendCode.htm";
	private ImageView ivBack;
	private TextView tvPhone ;
	private ClearEditText etCheckNum , etPassword ; // 检验码, 密码
	private Button btnGetAuthCode , btnRegister ;
	private ImageView ivPassWordShow,ivPassWordHint;
	private RelativeLayout rltShowPassword;
	private String telphone ;    // 手机号
	private String password ;
	private String vNum ;
	
	private static final int MSG_WHAT_GETVNUM_SUCCESS = 1 ;  // 获取校验码成功
	private static final int MSG_WHAT_REGIST_SUCCESS = 2 ;   // 修改密码成功
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case MSG_WHAT_REGIST_SUCCESS:
				Toaster.showLong(ChangePasswordActivity.this, "密码修改成功!");
				// The stored user is removed so the user must sign in again with the new password.
				UserService.delete(ChangePasswordActivity.this);
				// 跳转到登录页
				startActivity(new Intent(mContext,LoginActivity.class));
				finish();
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
				break;
			// A code was sent; nothing more happens here because the countdown already started
			// when the button was tapped.
			case MSG_WHAT_GETVNUM_SUCCESS:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 19 and above the status and navigation bars are made translucent.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
			 getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	     }
		setContentView(R.layout.activity_password_reset);
		// initView must run first because initData writes into tvPhone.
		initView();
		initData();
	}
	
	private void initData(){
		// Requires a stored user; its phone number is the one every request below sends, and it is
		// only shown in a TextView, not typed in.
		com.galdeto.entity.User local = UserService.get(this);
		telphone = local.getTelNum() ;
		tvPhone.setText(telphone);
	}

	private void initView(){
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnGetAuthCode = (Button)findViewById(R.id.btnGetAuthCode);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		etCheckNum =(ClearEditText) findViewById(R.id.etAuthCode);
		etPassword =(ClearEditText) findViewById(R.id.etPassword);
		ivPassWordShow = (ImageView) findViewById(R.id.ivPassWordShow);
		ivPassWordHint = (ImageView) findViewById(R.id.ivPassWordHint);
		rltShowPassword = (RelativeLayout) findViewById(R.id.rltShowPassword);
		
		rltShowPassword.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		
		btnGetAuthCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The enabled flag acts as the lock: while the countdown has the button disabled,
				// taps send no new request.
				if (btnGetAuthCode.isEnabled()) {
					getchecksum();
					// time is reset before the first tick so each run counts down from 60 even
					// after an earlier run.
					time = 60;
					btnGetAuthCode.setEnabled(false);// 倒计时期间禁止再次获取
					timehandler.sendEmptyMessage(60);
				}

			}
		});
	}
	private int time = 60;
	private Handler timehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Each tick re-posts itself a second later with what set to the current time, shows
			// that time, then decrements it. Trace: the first message (60) shows "60秒" and leaves
			// time at 59, and later ticks show 59 down to 0. After 0 is shown, time becomes -1 and
			// a -1 message is sent at once. The still-queued delayed message with what 0 matches
			// neither branch, which ends the loop.
			if (msg.what > 0) {
				timehandler.sendEmptyMessageDelayed(time, 1000);
				btnGetAuthCode.setText(time + "秒");
				time--;
				if (time == -1) {
					timehandler.sendEmptyMessage(-1);
				}
			} else if (msg.what == -1) {
				btnGetAuthCode.setEnabled(true);
				btnGetAuthCode.setText("获取");
			}
		};
	};
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			clickBack();
			break;
		case R.id.btnRegister:
			resgiterAccount();
			break;
		case R.id.rltShowPassword:
			// The visibility of ivPassWordShow is the only record of whether the password is
			// shown; the two icons are swapped together.
			if (ivPassWordShow.getVisibility() == View.GONE) {
				ivPassWordShow.setVisibility(View.VISIBLE);
				ivPassWordHint.setVisibility(View.GONE);
				etPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				ivPassWordShow.setVisibility(View.GONE);
				ivPassWordHint.setVisibility(View.VISIBLE);
				etPassword.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			// Puts the cursor back at the end of the text after the transformation changes, so
			// typing continues where it left off.
			Editable etext = etPassword.getText();
			Selection.setSelection(etext, etext.length());
			break;
		}
	}

	/**
	 * 点击获取校验码
	 */
	private void getchecksum() {
		// Only the phone number is sent here; the code the user enters is sent later as checkCode
		// in the change request.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("telphone", telphone);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, CHECKSUM_URL,
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onFailure(HttpException exception, String s) {
						// The message depends on whether HttpUtil.detect reports a network: if it
						// does, the user is asked to wait; if not, to check the connection.
						if (HttpUtil.detect(ChangePasswordActivity.this))
							showToast("连接中，请稍后！");
						else
							showToast("请检查你的网络");
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						JSONObject jo;
						try {
							jo = new JSONObject(responseInfo.result);
							// getString throws if code or message is missing; that JSONException
							// is only printed, so a malformed reply shows no toast.
							String code = jo.getString("code");
							if (code != null && code.equals("200")) {
								Message msg = new Message();
								msg.what = MSG_WHAT_GETVNUM_SUCCESS ;
								handler.sendMessage(msg);
							} else {
								LogUtils.e("获取校验码失败" + code);
								String message = jo.getString("message");
								showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * 重置密码
	 */
	private void resgiterAccount() {
		// Checks run in the order phone, code, password, and the first failure shows a toast and
		// stops before any request.
		password = etPassword.getText().toString();
		vNum = etCheckNum.getText().toString();
		// The phone comes from the stored user, so this fails only if that stored number does not
		// pass FormValidation.isMobileNO.
		if(!FormValidation.isMobileNO(telphone)){
			Toaster.showLong(ChangePasswordActivity.this, "请输入正确的手机号!");
			return ;
		}
		if(vNum==null||"".equals(vNum)){
			Toaster.showLong(ChangePasswordActivity.this, "检验码不能为空!");
			return ;
		}
		if(password==null||"".equals(password)){
			Toaster.showLong(ChangePasswordActivity.this, "密码不能为空!");
			return ;
		}else if(!FormValidation.isPwd(password)){
			// The format rule itself lives in FormValidation.isPwd; the toast describes it as 6 to
			// 16 letters and digits.
			Toaster.showLong(ChangePasswordActivity.this, "密码为6-16位字母与数字组合!");
			return ;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("telphone", telphone);
		params.put("pwd",password);
		params.put("checkCode", vNum);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, REGIST_URL,
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// The loading dialog opened here is closed in both onFailure and
						// onSuccess.
						UIHelper.showLoadingDialog(ChangePasswordActivity.this, "加载中");
					}
					@Override
					public void onFailure(HttpException exception, String s) {
						if (HttpUtil.detect(ChangePasswordActivity.this))
							showToast("连接中，请稍后！");
						else
							showToast("请检查你的网络");
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						JSONObject jo;
						try {
							jo = new JSONObject(responseInfo.result);
							String code = jo.getString("code");
							// Success is posted to handler, which does the logout and the
							// navigation to login.
							if (code != null && code.equals("200")) {
								Message msg = new Message();
								msg.what = MSG_WHAT_REGIST_SUCCESS ;
								handler.sendMessage(msg);
							} else {
								LogUtils.e("注册失败");
								String message = jo.getString("message");
								showToast(message);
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
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Finger y positions at touch down and up; offset is the vertical distance in pixels that a
	 * swipe must exceed.
	 */
	private int beginy = 0, endy = 0;
	private int offset = 150;

	// 竖直滑动超过 offset 时收起软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			beginy = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			endy = (int) event.getY();
			// Example: down at y=400 and up at y=200 gives 200, which is above 150, so the
			// keyboard is hidden; a tap that moves 20 pixels is ignored.
			if (Math.abs(endy - beginy) > offset) {
				hideKeyboard();
			}
			break;
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public String getPageName() {
		return "RChangePwdPage";
	}
}
