/*
 * Runs the sign-in screen, which offers password login, SMS-code login and a WEIXIN authorization
 * entry, and switches between the first two by showing one input pane at a time. initView binds
 * the views and listeners, initData builds the clickable agreement text, and onClick sends each
 * tap to a handler method. login() and login1() both check the agreement box and the phone number,
 * then POST a parameter map; on code "200" they clear WebView cookies, broadcast "loginchange",
 * save the user through UserService and post MSG_WHAT_LOGIN_SUCCESS to handler, which decides
 * where to go next. The fields telphone, password and vNum are overwritten from the form on each
 * attempt, and time is shared by the code-button click listener and timehandler.
 */
package com.galdeto.ui.Account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.AccountData;
import com.galdeto.entity.User;
import com.galdeto.entity.time.ResultUser;
import com.galdeto.service.AccountService;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.OneVipCardIfPastActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Button btnlogin;
    private Button btnlogin1;
    private ImageView ivBack;// 返回
    private ClearEditText etPhone;
    private ClearEditText etPassword;
    private ClearEditText etAuthCode;
    /**
     * Last values read from the form. Each request path refills them before use, so they only ever
     * reflect the most recent attempt.
     */
    private String telphone;
    private String password;
    private String vNum;
    private User user;
    private AccountData accountdata;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private CheckBox cb_agree;
    private TextView tvXieyi;
    private View v1, v2;
    private Button btnGetAuthCode;
    private Button btnRegister;
    private TextView forgetpassword;
    private int userId;
    private String token;
    public static final int LOGIN_WYWL = 12;
    public static final int LOGIN_QQ = 13;
    public static final int LOGIN_WEIXIN = 14;
    public static final int LOGIN_SINA = 15;

    private RelativeLayout rltFastLoginShow;
    private ImageView ivFirstCheck;
    private RelativeLayout rltPassWordLoginShow;
    private ImageView ivPassWordCheck;
    private LinearLayout lytFastLoginShow;
    private LinearLayout lytPassWordShow;
    private RelativeLayout rltWeiXin;
    private RelativeLayout rltShowPassword;
    private ImageView ivPassWordShow;
    private ImageView ivPassWordHint;
    private TextView tvFastLoginShow;
    private TextView tvPassWordLoginShow;
    private ImageView ivLoginQQ;
    private ImageView ivLoginWeiXin;
    private ImageView ivLoginSina;
    /**
     * Share SDK entry point, created in onCreate. onActivityResult must forward results to it so
     * the authorization callbacks in login(SHARE_MEDIA) can fire.
     */
    private UMShareAPI mShareAPI;
    /**
     * Message codes for handler. The code-request callback posts the first and both login
     * callbacks post the second.
     */
    private static final int MSG_WHAT_GETVNUM_SUCCESS = 0;
    private static final int MSG_WHAT_LOGIN_SUCCESS = 1;
    /**
     * Created during field initialization on the thread that builds the activity, so handleMessage
     * runs on that thread's looper, where the view and activity calls below are made.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_GETVNUM_SUCCESS:
                    System.out.println("校验码获取成功");

                    break;
                case MSG_WHAT_LOGIN_SUCCESS:
                    // Reloads the user that the success callback has just saved, so that save must
                    // happen before the message is sent.
                    user = UserService.get(LoginActivity.this);
                    // The Utils.isNull check guards the equals call. Only the exact string "T"
                    // opens the card conversion screen, and clickBack runs afterwards either way.
                    if (!Utils.isNull(user.getNeedPlatCardCvt()) && user.getNeedPlatCardCvt().equals("T")) {
                        Intent intent = new Intent(LoginActivity.this, OneVipCardIfPastActivity.class);
                        startActivity(intent);
                    }
                    clickBack();
                    break;
            }
        }

    };
    /**
     * Seconds left on the code button. The click listener resets it to 60 and timehandler counts
     * it down.
     */
    private int time = 60;
    /**
     * Countdown driven by message codes. A positive what means "show time and schedule the next
     * tick", -1 means "restore the button", and any other value is ignored.
     */
    private Handler timehandler = new Handler() {
        public void handleMessage(Message m) {
            if (m.what > 0) {
                // The next tick carries the current value of time before the decrement. Trace: the
                // first message 60 shows "60秒" and leaves time at 59, and so on, until the tick
                // that shows "0秒" sets time to -1 and sends -1. The delayed message with what 0
                // then arrives and falls through both branches.
                this.sendEmptyMessageDelayed(time, 1000);
                btnGetAuthCode.setText(time + "秒");
                time--;
                // Fires exactly once per countdown, when time passes 0. It re-enables the button
                // and resets its label.
                if (time == -1) {
                    timehandler.sendEmptyMessage(-1);
                }
            } else if (m.what == -1) {
                btnGetAuthCode.setEnabled(true);
                btnGetAuthCode.setText("获取验证码");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KITKAT and above the status and navigation bars are made translucent so the layout
        // draws beneath them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明化状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//透明导航栏
        }

        // Registers this activity with the application-wide list held by ConfigApplication.
        ConfigApplication.getInstanse().addActivity(this);
        // The layout must be set before initView, because every findViewById there depends on it.
        // initData comes after initView since it uses ivBack and tvXieyi.
        setContentView(R.layout.activity_login);
        mShareAPI = UMShareAPI.get(this);
        initView();
        initData();
    }

    /**
     * Find_and_Set view 和监听控件绑定
     */
    private void initView() {
        btnlogin = (Button) findViewById(R.id.btnLogin);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etPassword = (ClearEditText) findViewById(R.id.etPassword);
        forgetpassword = (TextView) findViewById(R.id.tvForgetPassword);
        tvXieyi = (TextView) findViewById(R.id.tvXieyi);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        rltPassWordLoginShow = (RelativeLayout) findViewById(R.id.rltPassWordLoginShow);
        tvPassWordLoginShow = (TextView) findViewById(R.id.tvPassWordLoginShow);
        lytPassWordShow = (LinearLayout) findViewById(R.id.lytPassWordShow);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        ivPassWordShow = (ImageView) findViewById(R.id.ivPassWordShow);
        ivPassWordHint = (ImageView) findViewById(R.id.ivPassWordHint);
        rltShowPassword = (RelativeLayout) findViewById(R.id.rltShowPassword);
        rltFastLoginShow = (RelativeLayout) findViewById(R.id.rltFastLoginShow);
        tvFastLoginShow = (TextView) findViewById(R.id.tvFastLoginShow);
        lytFastLoginShow = (LinearLayout) findViewById(R.id.lytFastLoginShow);
        btnGetAuthCode = (Button) findViewById(R.id.btnGetAuthCode);
        btnlogin1 = (Button) findViewById(R.id.btnLogin1);
        etAuthCode = (ClearEditText) findViewById(R.id.etAuthCode);

        ivPassWordCheck = (ImageView) findViewById(R.id.ivPassWordCheck);
        ivFirstCheck = (ImageView) findViewById(R.id.ivFirstCheck);

        btnlogin1.setOnClickListener(this);
        rltPassWordLoginShow.setOnClickListener(this);
        rltFastLoginShow.setOnClickListener(this);
        btnGetAuthCode.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltShowPassword.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnlogin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        forgetpassword.setOnClickListener(this);
        // The "AGREEMENT" preference file stores the last checkbox state that the user chose.
        // login() and login1() read the checkbox itself, not this preference.
        sharedPreferences = mContext.getSharedPreferences("AGREEMENT", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();//获取编辑器
        cb_agree.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only for a user touch, so programmatic setChecked calls do not
            // overwrite the stored preference.
            if (!buttonView.isPressed()) {
                return;
            } else {
                editor.putBoolean("AGREEMENT", isChecked);
                editor.apply();
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Either focus state leaves v1 and v2 visible.
                if (hasFocus) {
                    v1.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.VISIBLE);
                } else {
                    v1.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.VISIBLE);
                }
            }
        });
        // setOnClickListener replaces the listener set a few lines above, so taps on
        // btnGetAuthCode land here and never reach the onClick switch.
        btnGetAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telphone = etPhone.getText().toString();
                if (!FormValidation.isMobileNO(telphone)) {
                    Toaster.showLong(LoginActivity.this, "请输入正确的手机号!");
                } else {
                    // The button is disabled for the whole countdown. This guard and
                    // setEnabled(false) prevent a second request and a second overlapping tick
                    // chain.
                    if (btnGetAuthCode.isEnabled()) {
                        getchecksum();
                        // time is reset before the first tick is sent, because the tick handler
                        // reads it immediately. The countdown starts whether or not the request
                        // later succeeds.
                        time = 60;
                        btnGetAuthCode.setEnabled(false);
                        timehandler.sendEmptyMessage(60);
                    }
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        accountdata = AccountService.get(this);
        ivBack.setVisibility(View.VISIBLE);
// 协议请看
        SpannableString sp = new SpannableString("您已阅读并同意《用户注册服务协议》&《示例旅行隐私条款》");
        // Opens the registration agreement in WebViewActivity, passing the title and page address
        // as extras.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户注册服务协议");
                intent.putExtra("webUrl", "http://static.travel.example/wap/user/register/xy/index.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default underline that ClickableSpan draws for the link.
                ds.setUnderlineText(false);
            }
        }, 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", "示例旅行隐私条款");
                intent.putExtra("webUrl", "https://static.travel.example/wap/agreement/privacy.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 18, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(
                        Color.parseColor("#cacaca")), 0, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXieyi.setText(sp);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        // Dispatches taps for every view registered with this listener in initView. btnGetAuthCode
        // has its own listener and does not appear here.
        switch (v.getId()) {

            case R.id.btnLogin:
                login();
                break;
            case R.id.btnLogin1:
                login1();
                break;
            case R.id.ivBack:
                clickBack();
                break;
            case R.id.tvForgetPassword: {
                startActivity(new Intent(mContext, ForgetPwdActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                // The forgot-password and register screens are started before clickBack is called
                // on this one.
                clickBack();
            }
            break;
            case R.id.btnRegister: {
                startActivity(new Intent(mContext, RegisterActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                clickBack();
            }
            break;
            case R.id.rltShowPassword: {
                // The visibility of ivPassWordShow is the toggle state. GONE means the password is
                // currently masked, so this branch shows plain text.
                if (ivPassWordShow.getVisibility() == View.GONE) {
                    ivPassWordShow.setVisibility(View.VISIBLE);
                    ivPassWordHint.setVisibility(View.GONE);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPassWordShow.setVisibility(View.GONE);
                    ivPassWordHint.setVisibility(View.VISIBLE);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the caret, so it is put back at the
                // end of the text.
                Editable pwdEnd = etPassword.getText(); //获取EditText的文字
                Selection.setSelection(pwdEnd, pwdEnd.length());
            }
            break;
            // Each tab shows its own pane and check mark and hides the other's, so exactly one
            // login mode is visible at a time.
            case R.id.rltFastLoginShow: {
                ivFirstCheck.setVisibility(View.VISIBLE);
                ivPassWordCheck.setVisibility(View.GONE);
                lytPassWordShow.setVisibility(View.GONE);
                lytFastLoginShow.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.rltPassWordLoginShow: {
                ivFirstCheck.setVisibility(View.GONE);
                ivPassWordCheck.setVisibility(View.VISIBLE);
                lytPassWordShow.setVisibility(View.VISIBLE);
                lytFastLoginShow.setVisibility(View.GONE);
            }
            break;
            case R.id.rltWeiXin: {
                // Calls the SHARE_MEDIA overload of login, which starts authorization instead of
                // the password request.
                login(SHARE_MEDIA.WEIXIN);
            }
            break;

        }

    }

    /**
     * 登录验证
     */
    @SuppressLint("NewApi")
    private void login() {
        // The checkbox must be ticked before any validation or network call. An unticked box stops
        // here with a toast.
        if (!cb_agree.isChecked()) {
            Toaster.showLong(this, "请先阅读用户协议与隐私政策!");
            return;
        }
        telphone = etPhone.getText().toString();
        password = etPassword.getText().toString();
        // The phone number is checked first, so an empty or malformed number reports the phone
        // error even when the password is also empty.
        if (!FormValidation.isMobileNO(telphone)) {
            Toaster.showLong(this, "请输入正确的手机号!");
        } else {
            if (password == null || "".equals(password)) {
                Toaster.showLong(this, "密码不能为空!");
            } else {
                // The stored "rid" value becomes registrationId. When Utils.isNull reports it
                // absent, the key is left out of the request entirely.
                SharedPreferences sp = getSharedPreferences("rid", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                String rid = sp.getString("rid", "");
                System.out.println("设备id11111111=" + rid);
                Map<String, String> params = new HashMap<>();
                // The password endpoint expects userName and pwd, unlike the SMS endpoint, which
                // takes telphone and checkCode.
                params.put("userName", telphone);
                params.put("pwd", password);
                params.put("plateForm", "android");
                if (!Utils.isNull(rid)) {
                    params.put("registrationId", rid);
                }
                HttpUtils utils = new HttpUtils();
                utils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/login.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in both onFailure and
                        // onSuccess.
                        UIHelper.showLoadingDialog(LoginActivity.this, "登录中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the toast text depends on HttpUtil.detect for this context.
                        if (HttpUtil.detect(LoginActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed and the keyboard hidden before parsing, so a
                        // JSONException later still leaves the screen usable.
                        UIHelper.closeLoadingDialog();
                        hideKeyboard();
                        System.out.println("登陆成功result=" + responseInfo.result);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Android's JSONObject.getString turns a numeric code into text, so
                            // both 200 and "200" reach the success branch. A missing "code" key
                            // throws and is caught below.
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                // CookieSyncManager.createInstance is called before CookieManager
                                // is used. removeAllCookie then drops any WebView cookies from an
                                // earlier session.
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.removeAllCookie();
                                LogUtils.e("登陆成功" + code);
                                Intent intent = new Intent();
                                // Other components can listen for the "loginchange" action to
                                // refresh after a sign-in.
                                intent.setAction("loginchange");
                                sendBroadcast(intent);
                                // The whole response is parsed again with Gson into ResultUser,
                                // and only its data part is saved.
                                ResultUser userInfo = new Gson().fromJson(responseInfo.result, ResultUser.class);
                                UserService.save(LoginActivity.this, userInfo.getData());
                                Message message = new Message();
                                message.what = MSG_WHAT_LOGIN_SUCCESS;
                                // Navigation is delegated to handler, which reads the user that
                                // was just saved.
                                handler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                // Shows the server's "message" text. If that key is absent,
                                // getString throws and the JSONException handler swallows it, so
                                // no toast appears.
                                String msg = object.getString("message");
                                Toaster.showLong(LoginActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        }
    }

    /**
     * 短信登录验证
     */
    @SuppressLint("NewApi")
    private void login1() {
        // Same gate, validation, parameters and callbacks as login(), but the request sends the
        // SMS code in place of a password.
        if (!cb_agree.isChecked()) {
            Toaster.showLong(this, "请先阅读用户协议与隐私政策!");
            return;
        }
        telphone = etPhone.getText().toString();
        vNum = etAuthCode.getText().toString();
        if (!FormValidation.isMobileNO(telphone)) {
            Toaster.showLong(this, "请输入正确的手机号!");
        } else {
            // Only emptiness is checked here. The server decides whether the code is correct.
            if (vNum == null || "".equals(vNum)) {
                Toaster.showLong(this, "验证码不能为空!");
            } else {
                SharedPreferences sp = getSharedPreferences("rid", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                String rid = sp.getString("rid", "");
                System.out.println("设备id11111111=" + rid);
                Map<String, String> params = new HashMap<>();
                params.put("telphone", telphone);
                params.put("checkCode", vNum);
                params.put("plateForm", "android");
                if (!Utils.isNull(rid)) {
                    params.put("registrationId", rid);
                }
                HttpUtils utils = new HttpUtils();
                utils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/loginByCode.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(LoginActivity.this, "登录中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(LoginActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        hideKeyboard();
                        System.out.println("短信登陆result=" + responseInfo.result);

                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                // This path broadcasts "loginchange" before clearing cookies and
                                // saving the user, whereas login() broadcasts after clearing
                                // cookies and before the save.
                                Intent intent = new Intent();
                                intent.setAction("loginchange");
                                sendBroadcast(intent);
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.removeAllCookie();
                                LogUtils.e("登陆成功" + code);
                                ResultUser userInfo = new Gson().fromJson(responseInfo.result, ResultUser.class);
                                UserService.save(LoginActivity.this, userInfo.getData());
                                Message message = new Message();
                                message.what = MSG_WHAT_LOGIN_SUCCESS;
                                handler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = object.getString("message");
                                Toaster.showLong(LoginActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

            }
        }
    }

    /**
     * 获取校验码
     */
    private void getchecksum() {
        // The phone number is validated again here even though the button listener has already
        // checked it.
        telphone = etPhone.getText().toString();
        if (!FormValidation.isMobileNO(telphone)) {
            Toaster.showLong(this, "请输入正确的手机号!");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("telphone", telphone);
            HttpUtils utils = new HttpUtils();
            // onStart opens no dialog for this request, so the close calls in both outcomes have
            // nothing of their own to dismiss.
            utils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sendCode.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (HttpUtil.detect(LoginActivity.this)) {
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
                        JSONObject object = new JSONObject(responseInfo.result);
                        String code = object.getString("code");
                        // A success message only reaches handler's first case, which prints to the
                        // console, and the countdown keeps running in both outcomes.
                        if (code != null && code.equals("200")) {
                            Message message = new Message();
                            message.what = MSG_WHAT_GETVNUM_SUCCESS;
                            handler.sendMessage(message);
                        } else {
                            LogUtils.e("获取校验码失败" + code);
                            // A server-side rejection is shown through showToast with the server's
                            // "message". The countdown started by the caller is not stopped.
                            String msg = object.getString("message");
                            showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            });
        }
    }

    /**
     * 授权
     */
    private void login(SHARE_MEDIA plat) {
        // Starts OAuth for the given platform. The outcome arrives in this listener, routed
        // through the result that onActivityResult hands to mShareAPI.
        mShareAPI.doOauthVerify(this, plat, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // On success the returned authorization map is shown in a toast. Nothing here
                // sends it to the server or saves a user.
                showToast("1111111111111111" + data.toString());
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast("222222222222222222222");
                // Error and cancel each show a short toast in addition to the showToast call.
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                showToast("333333333333333333333");
                Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取授权平台的用户信息
     */
    private void getUserInfo(SHARE_MEDIA plat) {
        // Requests the platform profile for plat. All three callbacks are empty, so any result is
        // discarded.
        mShareAPI.getPlatformInfo(this, plat, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private void logout(SHARE_MEDIA plat) {//退出授权
        // Removes the stored authorization for plat. The callbacks are empty, so the outcome is
        // not reported.
        mShareAPI.deleteOauth(this, plat, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is needed because the authorization flow returns through this activity's
        // result. Without it the UMAuthListener callbacks would not run.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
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
        // Returns the fixed page identifier for this screen.
        return "loginPage";
    }

}
