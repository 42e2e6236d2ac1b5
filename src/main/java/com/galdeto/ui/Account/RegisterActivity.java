/*
 * Drives a phone-number sign-up screen: the user enters a mobile number, requests a verification
 * code, types a password and the code, and accepts the terms before the account is created.
 * Tapping the code button validates the number, posts it to the send-code endpoint and starts a
 * one-second countdown on timehandler that keeps the button disabled. Registering runs
 * resgiterAccount for local checks, which copies the inputs into the telphone, password and vNum
 * fields that toRegister then posts. If the terms box is unticked, a popup is shown whose confirm
 * button calls toRegister directly. Network replies reach handler as messages, and a successful
 * registration saves the returned user info before clickBack is called.
 */
package com.galdeto.ui.Account;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.AccountData;
import com.galdeto.entity.time.ResultUserNew;
import com.galdeto.service.AccountService;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectSex;
import com.galdeto.widget.popupwindow.PopupWindowNewRegister;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Overrides BaseActivity.getPageName with the fixed label "RegisterPage".
	 */
	@Override
	public String getPageName() {
		return "RegisterPage";
	}

	private ImageView ivBack;
	private TextView tvTitle;
	private CircularImage myHeadImg;

	/**
	 * Phone, verification-code and password inputs; their text is read afresh on each button tap
	 * rather than watched as it changes.
	 */
	private ClearEditText etPhone, etAuthCode, etPassword;
	/**
	 * Each toggle makes one of these icons visible and the other gone, and onClick reads
	 * ivPassWordShow's visibility as the current show/hide state of the password.
	 */
	private ImageView ivPassWordShow, ivPassWordHint;
	private RelativeLayout rltShowPassword;
	
	private TextView tvXieyi;// 用户使用协议
	private Button btnRegister;
	
	private TextView tvLogin;// 跳转登录
	
	
	private Button btnGetAuthCode;
	private CheckBox cb_agree;

	/**
	 * Input snapshots written by resgiterAccount (telphone also by getchecksum) and read by
	 * toRegister, so toRegister must run only after resgiterAccount has filled them, as both of
	 * its callers ensure.
	 */
	private String telphone;
	private String password;
	private String vNum;
	private PopupWindowBottomSelectSex menuWindow;
	/**
	 * Private "AGREEMENT" preferences; in this class only the checkbox listener writes to them.
	 */
	private SharedPreferences sharedPreferences;
	private Editor editor;
	/**
	 * Created anew each time the unticked-terms popup is shown; itemClick dismisses the most
	 * recent one.
	 */
	private PopupWindowNewRegister popupWindowNewRegister;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity in the application-wide list kept by ConfigApplication.
		ConfigApplication.getInstanse().addActivity(this);
		// The layout must be set before initView, since every findViewById there looks up views in
		// it.
		setContentView(R.layout.activity_register);
		// 透明状态栏
		QMUIStatusBarHelper.translucent(this);
		
		initView();
		initData();
	}

	private void initView() {
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnGetAuthCode = (Button) findViewById(R.id.btnGetAuthCode);
		tvXieyi = (TextView) findViewById(R.id.tvXieyi);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		tvLogin = (TextView) findViewById(R.id.tvLogin);

		setTextView(tvTitle, "注册", null, null);
		etPhone = (ClearEditText) findViewById(R.id.etPhone);
		etAuthCode = (ClearEditText ) findViewById(R.id.etAuthCode);
		etPassword = (ClearEditText) findViewById(R.id.etPassword);
		
		ivPassWordShow = (ImageView)findViewById(R.id.ivPassWordShow);
		ivPassWordHint = (ImageView)findViewById(R.id.ivPassWordHint);
		rltShowPassword = (RelativeLayout)findViewById(R.id.rltShowPassword);
		
		rltShowPassword.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		ivBack.setOnClickListener(this);

		sharedPreferences = mContext.getSharedPreferences("AGREEMENT",
				Activity.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		// 条款点击事件
		cb_agree.setOnCheckedChangeListener((button, checked) -> {
            // isPressed filters out changes made in code, so only a change the user makes by
            // tapping is written to the preferences.
            if (!button.isPressed()) {
                return;
            }
            editor.putBoolean("AGREEMENT", checked); // 存入协议编辑器
            // apply writes asynchronously, so the tap does not wait on disk.
            editor.apply();
        });

		// 获取校验码
		btnGetAuthCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				telphone = etPhone.getText().toString();
				if (!FormValidation.isMobileNO(telphone)) {
					Toaster.showLong(RegisterActivity.this, "请输入正确的手机号!");
					return;
				}
				// The button stays disabled while the countdown runs, so repeated taps send no
				// second request until timehandler re-enables it.
				if (btnGetAuthCode.isEnabled()) {
					getchecksum();
					// Resetting to 60 is needed because a finished countdown leaves time at -1,
					// which would send a -1 message and re-enable the button at once.
					time =60;//重置时间 兼容重新获取验证码
					btnGetAuthCode.setEnabled(false);
					timehandler.sendEmptyMessage(time);
				}
			}
		});
		
		// The prefix "您已阅读并同意" is 7 characters and each bracketed title is 10, so the text runs
		// 0-6 prefix, 7-16 first title, 17 ampersand, 18-27 second title.
		SpannableString spb = new SpannableString("您已阅读并同意"+"《用户注册服务协议》"+"&"+"《示例旅行隐私条款》");
		// The end index 7+10+1 = 18 is exclusive, so this span covers characters 7 through 17: the
		// first title plus the ampersand.
		spb.setSpan(new ClickableSpan() {
			
			@Override
			public void updateDrawState(TextPaint ds) {
				// Overriding without calling super leaves both the underline and the link colour
				// unset, so the titles keep the TextView's own text colour.
				ds.setUnderlineText(false);
			}
			
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
				intent.putExtra("title", "用户注册服务协议");
				intent.putExtra("webUrl","http://static.travel.example/wap/user/register/xy/index.html");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		}, 7, "《用户注册服务协议》".length()+7+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		// Starts at 18 and ends at 28 exclusive, covering exactly the second title.
		spb.setSpan(new ClickableSpan() {
			
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}
			
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
				intent.putExtra("title", "示例旅行隐私条款");
				intent.putExtra("webUrl","https://static.travel.example/wap/agreement/privacy.html");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		}, 7+"《用户注册服务协议》".length()+1, "《用户注册服务协议》".length()+7+1+"《示例旅行隐私条款》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Only the 7-character prefix is greyed.
		spb.setSpan(new ForegroundColorSpan(Color.parseColor("#cacaca")),0,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvXieyi.setText(spb);
		// LinkMovementMethod routes taps on the text to the ClickableSpan onClick methods; without
		// it the spans would not respond.
		tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
		// 跳转登录
		tvLogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
	}

	private void initData() {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegister:// 注册
			resgiterAccount();
			break;
		case R.id.ivBack: {
			// Back starts LoginActivity and then calls clickBack.
			Intent intent =  new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			clickBack();
		}
		    break;
		case R.id.rltShowPassword:{
			// A gone show-icon means the password is currently masked, so this branch reveals it.
			if(ivPassWordShow.getVisibility() == View.GONE){
				ivPassWordShow.setVisibility(View.VISIBLE);
				ivPassWordHint.setVisibility(View.GONE);
				etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
			}else {
				ivPassWordShow.setVisibility(View.GONE);
				ivPassWordHint.setVisibility(View.VISIBLE);
				etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
			}
			Editable text = etPassword.getText();
			//重新获取光标位置，设置到输入框text的最末尾，保持光标一直在最后。
			Selection.setSelection(text, text.length());
		}
		 break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getchecksum() {
		// Re-reads and re-checks the number, so this method stops on its own with a toast if the
		// number is invalid.
		telphone = etPhone.getText().toString();
		if (!FormValidation.isMobileNO(telphone)) {
			Toaster.showLong(RegisterActivity.this, "请输入正确的手机号!");
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("telphone", telphone);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sendCode.htm", Utils.generateRequestParams(params),new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// HttpUtil.detect picks the message: true gives the wait-and-retry toast,
						// false the check-your-network toast.
						if (HttpUtil.detect(RegisterActivity.this)) {
							RegisterActivity.this.showToast("连接中，请稍后！");
						}else{
							RegisterActivity.this.showToast("请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject mainObjJSON = new JSONObject(responseInfo.result);
							// getString throws JSONException when "code" is missing; the catch
							// below only prints it, so such a reply shows no toast.
							String code = mainObjJSON.getString("code");
							if (code != null && code.equals("200")) {// 访问成功
								Message msg = new Message();
								// A successful send only logs through handler; the countdown was
								// started when the button was tapped, so it keeps running whatever
								// this request returns.
								msg.what = MSG_WHAT_GETVNUM_SUCCESS;
								handler.sendMessage(msg);
							} else {// 访问失败
								LogUtils.e("获取校验码失败" + code);
								String message = mainObjJSON.getString("message");
								RegisterActivity.this.showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 注册
	 */
	@SuppressWarnings("deprecation")
	private void resgiterAccount() {
		
		telphone = etPhone.getText().toString();
		password = etPassword.getText().toString();
		vNum = etAuthCode.getText().toString();
		// Checks run in this order and stop at the first failure, so one toast at most is shown
		// per tap: number, empty password, password format, empty code, then the terms box.
		if (!FormValidation.isMobileNO(telphone)) {
			Toaster.showLong(RegisterActivity.this, "请输入正确的手机号!");
			return;
		}
		if (password == null || "".equals(password)) {
			Toaster.showLong(RegisterActivity.this, "密码不能为空!");
			return;
		}
		if (!FormValidation.isPwd(password)) {
			Toaster.showLong(RegisterActivity.this, "密码为6-16位字母与数字组合!");
			return;
		}
		if (vNum == null || "".equals(vNum)) {
			Toaster.showLong(RegisterActivity.this, "检验码不能为空!");
			return;
		}
		// 未同意条款
		if (!cb_agree.isChecked()) {
			// An unticked box does not block registration outright, because the popup's confirm
			// button can still call toRegister.
			showNewPopWindow();
			return;
		}
		toRegister();
	}
	
	/**
	 *  显示同意条款提示PopWindow
	 */
	private void showNewPopWindow(){
	    popupWindowNewRegister = new PopupWindowNewRegister(RegisterActivity.this, itemClick);
		fitPopupWindowOverStatusBar(popupWindowNewRegister,true);
		// btnRegister is passed only to reach its window; Gravity.CENTER with zero offsets centres
		// the popup in that window.
		popupWindowNewRegister.showAtLocation(btnRegister, Gravity.CENTER,0,0);
	}
	
	
	/**
	 * 执行注册
	 */
	private void toRegister(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("telphone", telphone);
		params.put("pwd", password);
		params.put("checkCode", vNum);
		params.put("plateForm", "android");
		// The stored inviter code is sent only when Utils.isNull returns false for it.
		AccountData accountData = AccountService.get(this);
		if (!Utils.isNull(accountData.getInviterCode())) {
			params.put("inviterCode",accountData.getInviterCode());
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/rewardRegister.htm",Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Only this request shows a loading dialog; both onFailure and onSuccess
						// close it.
						UIHelper.showLoadingDialog(RegisterActivity.this, "加载中");
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(RegisterActivity.this)) {
							RegisterActivity.this.showToast("连接中，请稍后！");
						}else{
							RegisterActivity.this.showToast("请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject mainObjJSON = new JSONObject(responseInfo.result);
							String code = mainObjJSON.getString("code");
							if (code != null && code.equals("200")) {// 访问成功
								// 用户信息保存到手机本地
								Gson gson = new Gson();
								// The same body is parsed a second time with Gson into
								// ResultUserNew to reach the user info and jump URL under data.
								ResultUserNew run = gson.fromJson(responseInfo.result, ResultUserNew.class);
								UserService.save(RegisterActivity.this,run.getData().getUserInfo());
								if (!Utils.isNull(run.getData().getJumpUrl())) {
									// When a jump URL is present, DateUtils.JumpAll handles it
									// before the success message is posted.
									DateUtils.JumpAll(RegisterActivity.this, run.getData().getJumpUrl());
								}
								
								Message msg = new Message();
								msg.what = MSG_WHAT_REGIST_SUCCESS;
								// Posting through handler runs the success toast and clickBack
								// after this callback returns rather than inside it.
								handler.sendMessage(msg);
							} else {// 访问失败
								LogUtils.e("注册失败");
								String message = mainObjJSON.getString("message");
								RegisterActivity.this.showToast(message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * Message codes for handler; timehandler instead uses the remaining seconds as its what
	 * values.
	 */
	private static final int MSG_WHAT_GETVNUM_SUCCESS = 1;
	private static final int MSG_WHAT_REGIST_SUCCESS = 2;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_WHAT_GETVNUM_SUCCESS:
				System.out.println("校验码获取成功");
				break;
			case MSG_WHAT_REGIST_SUCCESS:
				Toaster.showLong(RegisterActivity.this, "注册成功!");
				RegisterActivity.this.clickBack();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Seconds left in the countdown; each value becomes the what of the next scheduled tick, and
	 * the count ends at -1.
	 */
	private int time = 60;
	// 验证码倒计时
	private Handler timehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Starting from time = 60, each positive tick schedules the next one a second later
			// carrying the current time, shows it, then decrements. At time 1 the button shows 1秒
			// and time becomes 0; the next tick shows 0秒, time reaches -1 and an immediate -1
			// message re-enables the button with 获取. The tick scheduled with what 0 arrives
			// afterwards and matches neither branch, so it is ignored.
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

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int y = (int)event.getY();
			break;

		case MotionEvent.ACTION_UP:
			// Uses the release point's vertical position in the window; releasing more than 150
			// pixels down calls hideKeyboard.
			int absMoveY = Math.abs((int)event.getY() - 0);
			if(absMoveY > 150){
				hideKeyboard();
			}
			
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed.
		return false;
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
    }

	// 点击选中项监听器
	private View.OnClickListener itemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Confirm registers at once with the fields resgiterAccount already validated; cancel
			// only closes the popup.
			switch (v.getId()) {
				case R.id.rltGo:{
					// toRegister runs before dismiss; the terms box stays unticked and the
					// AGREEMENT preference is not updated.
					toRegister();
					popupWindowNewRegister.dismiss();
				}
				break;
				case R.id.rltCancel:{
					popupWindowNewRegister.dismiss();
				}
				break;
			}
		}
	};

}
