/*
 * Runs the password-reset screen, which follows the same steps as ForgetPwdActivity but inflates
 * activity_password_reset and reports the page name "PwdResetPage". The user enters a phone number
 * and asks for a code; getchecksum POSTs the number to sendCode.htm while timehandler counts down
 * 60 seconds on the disabled code button. resgiterAccount checks the phone, code and password and
 * POSTs them to changePwd.htm. A reply with code "200" is passed to handler, which shows a toast,
 * opens LoginActivity and finishes this activity.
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

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码重置
 *
 */
public class PasswordResetActivity extends BaseActivity implements View.OnClickListener{

    private CircularImage myHeadImg;
    private ClearEditText etPhone,etAuthCode,etPassword;
    private Button btnGetAuthCode,btnRegister;
    private ImageView ivBack;

    /**
     * Filled from the three edit fields at the start of getchecksum and resgiterAccount, and by
     * the code button listener, then placed into the request maps.
     */
    private String telphone,vNum,password;
    /**
     * what values for handler: 1 after the code is sent, 2 after the password has been changed.
     */
    private static final int MSG_WHAT_GETVNUM_SUCCESS = 1;
    private static final int MSG_WHAT_REGIST_SUCCESS = 2;

    /**
     * The toggle area; the visible eye icon tells onClick whether the password is shown as plain
     * text or masked.
     */
    private RelativeLayout rltShowPassword;
    private ImageView ivPassWordShow,ivPassWordHint; //密码明文与密文的显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION were added in API 19, so the
        // check skips them on older systems.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Must come before initView, which looks up views in this layout.
        setContentView(R.layout.activity_password_reset);
        initView();
        initData();
    }

    private void initView() {
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnGetAuthCode = (Button) findViewById(R.id.btnGetAuthCode);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etAuthCode = (ClearEditText) findViewById(R.id.etAuthCode);
        etPassword = (ClearEditText) findViewById(R.id.etPassword);

        ivPassWordShow = (ImageView) findViewById(R.id.ivPassWordShow);
        ivPassWordHint = (ImageView) findViewById(R.id.ivPassWordHint);
        rltShowPassword = (RelativeLayout) findViewById(R.id.rltShowPassword);

        // The shared onClick handles the toggle, the submit button and the back arrow; the code
        // button below has its own listener.
        rltShowPassword.setOnClickListener(this);

        btnRegister.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnGetAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                telphone = etPhone.getText().toString();
                // A wrong number stops here with a toast before the countdown is touched.
                if (FormValidation.isMobileNO(telphone)==false){
                    Toaster.showLong(PasswordResetActivity.this,"请输入正确的手机号!");
                    return;
                }else
                if (btnGetAuthCode.isEnabled()){
                    getchecksum();
                    // The count restarts at 60 at once, without waiting for the server to answer
                    // the asynchronous request.
                    time = 60;
                    btnGetAuthCode.setEnabled(false);
                    // The value 60 only has to be positive to start ticking; the text is built
                    // from time.
                    timehandler.sendEmptyMessage(60);
                }
            }
        });

    }


    /**
     * Handles submit, back and the password toggle, chosen by the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRegister:
                resgiterAccount();
                break;
            case R.id.ivBack:
                // Back starts LoginActivity and finishes this activity, so it always lands on the
                // login screen.
                Intent intent = new Intent(mContext,LoginActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.rltShowPassword: //点击显示密码或者隐藏密码

                // When the show icon is gone the password is masked; this branch shows it as plain
                // text and swaps the icons, the other branch masks it.
                if(ivPassWordShow.getVisibility() == View.GONE){
                    ivPassWordShow.setVisibility(View.VISIBLE);
                    ivPassWordHint.setVisibility(View.GONE);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    ivPassWordShow.setVisibility(View.GONE);
                    ivPassWordHint.setVisibility(View.VISIBLE);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                //变换了改变光标的位置
                Editable etable = etPassword.getText();
                // Puts the cursor at the end of the text, e.g. at position 10 for 10 characters,
                // after the display mode changes.
                Selection.setSelection(etable,etable.length());
                break;

        }
    }
//    获取验证码
    private void getchecksum() {
        // Checks the number again even when called from the listener, and sends it as the only
        // field telphone.
        telphone = etPhone.getText().toString();
        if(FormValidation.isMobileNO(telphone)==false){
            Toaster.showLong(this,"请输入正确的手机号!");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("telphone", telphone);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/sendCode.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    // No dialog is opened for the code request.
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // The result of HttpUtil.detect picks the failure message;
                        // closeLoadingDialog is called in both cases.
                        if (HttpUtil.detect(PasswordResetActivity.this))
                            showToast("连接中，请稍后！");
                        else
                            showToast("请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // The body is parsed as a JSON object; "200" in code counts as
                            // success, other codes show the message field as a toast. A
                            // JSONException from bad JSON or a missing key is only printed.
                            JSONObject jsonO = new JSONObject(responseInfo.result);
                            String code = jsonO.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_WHAT_GETVNUM_SUCCESS;
                                // handler only prints a line for this code, and the countdown
                                // keeps running.
                                handler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = jsonO.getString("message");
                                showToast(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * It is created while the activity object is built on the main thread, so its messages run on
     * that thread and may touch the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_GETVNUM_SUCCESS:
                    System.out.println("校验码获取成功");
                    break;
                case MSG_WHAT_REGIST_SUCCESS:
                    Toaster.showLong(PasswordResetActivity.this,"密码重置成功!");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    // Placed after finish so the slide-in and slide-out animations apply when
                    // returning to login.
                    overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Countdown value shown on the code button; the code button resets it to 60 and each tick
     * lowers it.
     */
    private int time = 60;

    /**
     * Positive messages schedule another one a second later, show time and lower it. With time 2:
     * showing "2秒" leaves 1, showing "1秒" leaves 0, and the next tick shows "0秒", leaves -1 and
     * posts -1 at once, which enables the button with "获取". The delayed what-0 message from that
     * tick falls through both branches, so the loop ends.
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                sendEmptyMessageDelayed(time, 1000);
                btnGetAuthCode.setText(time + "秒");
                time--;
                // Reaching -1 means the last second has been shown.
                if (time == -1) {
                    timehandler.sendEmptyMessage(-1);
                }
            } else if (msg.what == -1) {
                btnGetAuthCode.setEnabled(true);
                btnGetAuthCode.setText("获取");
            }
        }
    };


//    重置密码
private void resgiterAccount() {
    // Stops at the first failed check, in this order: mobile number format, empty code, empty
    // password, then FormValidation.isPwd. An empty password with a valid number and code shows
    // only "密码不能为空!".
    telphone = etPhone.getText().toString();
    password = etPassword.getText().toString();
    vNum = etAuthCode.getText().toString();

    if (FormValidation.isMobileNO(telphone) == false) {
        Toaster.showLong(this, "请输入正确的手机号!");
        return;
    }else if (vNum == null || "".equals(vNum)) {
            Toaster.showLong(this, "检验码不能为空!");
            return;
        }else if (password == null || "".equals(password)) {
            Toaster.showLong(this, "密码不能为空!");
            return;
        }else if (FormValidation.isPwd(password) == false){
            Toaster.showLong(this,"密码为6-16位字母与数字组合!");
            return;
        }

        // Request fields: telphone for the phone, pwd for the new password, checkCode for the
        // verification code.
        Map<String, String> map = new HashMap<String, String>();
        map.put("telphone", telphone);
        map.put("pwd", password);
        map.put("checkCode",vNum);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/changePwd.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Each of onFailure and onSuccess closes this dialog.
                        UIHelper.showLoadingDialog(PasswordResetActivity.this,"加载中");
                    }
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (HttpUtil.detect(PasswordResetActivity.this) == true) {
                            showToast("连接中，请稍后！");
                        } else
                            showToast("请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        UIHelper.closeLoadingDialog();
                        try {
                            // The same reply handling as the code request: only "200" succeeds,
                            // other codes show the server message, and parse errors are only
                            // printed.
                            JSONObject jsonO = new JSONObject(responseInfo.result);
                            String code = jsonO.getString("code");
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_WHAT_REGIST_SUCCESS;
                                // handler shows the success toast and goes back to the login
                                // screen.
                                handler.sendMessage(msg);

                            } else {
                                LogUtils.e("注册失败");
                                String message = jsonO.getString("message");
                                showToast(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }


    /**
     * Runs only for touches that no child view consumed. On finger-up the keyboard is hidden when
     * y is more than 150 pixels from the top: y 151 hides it, y 150 does not. Returns false so the
     * touch is not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP: //手指抬起时
                int diffY = (int) event.getY()-0;
                if (Math.abs(diffY)>150){
                    hideKeyboard();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int moveY = (int) event.getY();
                break;

        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 程序初始化
     */
    private void initData() {

    }
    /**
     * Fixed identifier this screen returns through the inherited getPageName.
     */
    @Override
    public String getPageName() {
        return "PwdResetPage";
    }
}
