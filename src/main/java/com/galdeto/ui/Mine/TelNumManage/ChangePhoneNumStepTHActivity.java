/*
 * Runs the last step of changing the account's phone number: the user enters a new number, asks
 * the server for a verification code and then submits the number and code. The two click listeners
 * validate input and call getCheckNum or ChangeTel; their network callbacks post message codes to
 * handler, which reacts on the main thread. The oldTelUseful extra picks the ending: "T" shows a
 * popup that logs the user out and opens LoginActivity, anything else opens
 * ChangePhoneNumStepCommitActivity. A "closeActivity" broadcast receiver, registered in onCreate
 * and removed in onDestroy, lets this screen be finished from elsewhere, including by its own
 * logout step.
 */
package com.galdeto.ui.Mine.TelNumManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenteRLogin;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the ivBack image; the two buttons use their own
 * NoDoubleClickListener instances set in initView.
 */
public class ChangePhoneNumStepTHActivity extends BaseActivity implements View.OnClickListener {


    private ImageView ivBack;
    private ClearEditText etPhoneNum;
    private ClearEditText etCheckNum;
    private Button btnSaveAdd;
    private Button btnGetAuthCode;
    /**
     * Reloaded from UserService at the start of each request method, so requests use the stored
     * user as it is at that moment.
     */
    private User user;
    /**
     * Taken from the launching Intent; ChangeTel and handler call equals on it, so the extra must
     * be present, and only the exact value "T" counts as true.
     */
    private String oldTelUseful;
    /**
     * Seconds left in the verification-code countdown; the code button's listener resets it to 60
     * and timehandler decrements it.
     */
    private int time = 60;

    /**
     * Finishes this activity when a "closeActivity" broadcast arrives.
     */
    private ChangePhoneNumStepTHActivity.ContractStatusReceiver contractStatusReceiver;

    /**
     * Message codes that the network callbacks post to handler; each maps to a case in
     * handler.handleMessage.
     */
    private final static int MSG_WHAT_CHANGE_SUCCESS = 1;
    private final static int MSG_WHAT_CHANGE_TEL_SUCCESS = 2;
    private final static int MSG_WHAT_LOGIN_OUT_SUCCESS = 3;
    private final static int MSG_WHAT_UPDATE_VERSION = 4;

    /**
     * Kept as a field so itemDelete can dismiss the same popup that showPopupWindowCenterRLogin
     * created.
     */
    private PopupWindowCenteRLogin popupWindowCenteRLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在注册广播接收者
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("closeActivity");
        contractStatusReceiver=new ChangePhoneNumStepTHActivity.ContractStatusReceiver();

        registerReceiver(contractStatusReceiver, intentFilter);

        setContentView(R.layout.activity_my_change_phone_th);
        user = UserService.get(ChangePhoneNumStepTHActivity.this);
        // Read before initView, because the listeners set up there read this value once the user
        // submits.
        oldTelUseful = getIntent().getStringExtra("oldTelUseful");
        initView();
        initData();
    }

    private void initView(){
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        etCheckNum = (ClearEditText) findViewById(R.id.etCheckNum);
        btnSaveAdd = (Button) findViewById(R.id.btnSaveAdd);
        btnGetAuthCode = (Button) findViewById(R.id.btnGetAuthCode);
        ivBack.setOnClickListener(this);
        btnSaveAdd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Checks run in order: empty number, then number format, then empty code; the
                // first failure shows a toast and stops, so ChangeTel only runs with a well-formed
                // number and a non-empty code.
                String tel = ChangePhoneNumStepTHActivity.this.etPhoneNum.getText().toString().trim();
                if(Utils.isNull(tel)){
                    showToast("请输入手机号");
                    return;
                }
                if (!FormValidation.isMobileNO(tel)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                String checkCode = etCheckNum.getText().toString().trim();
                if (Utils.isNull(checkCode)) {
                    showToast("请输入验证码");
                    return;
                }

                // The phone number is not passed; ChangeTel reads etPhoneNum again itself.
                ChangeTel(checkCode);
            }
        });
        btnGetAuthCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String tel = ChangePhoneNumStepTHActivity.this.etPhoneNum.getText().toString().trim();
                if(Utils.isNull(tel)){
                    showToast("请输入手机号");
                    return;
                }
                if (!FormValidation.isMobileNO(tel)) {
                    showToast("请输入正确的手机号");
                    return;
                }

                // The button is disabled while the countdown runs, so this check stops a second
                // code request until timehandler enables it again.
                if (btnGetAuthCode.isEnabled()) {
                    getCheckNum(tel);

                    // The countdown starts as soon as the request is sent, whether it later
                    // succeeds or fails; time must be reset before the first message, because
                    // timehandler shows and schedules from this field.
                    time = 60;
                    btnGetAuthCode.setEnabled(false);
                    timehandler.sendEmptyMessage(60);
                }
            }
        });
    }

    private void showPopupWindowCenterRLogin() {

        // itemDelete handles clicks in the popup, so its rltReceipt item runs the logout sequence.
        popupWindowCenteRLogin = new PopupWindowCenteRLogin(ChangePhoneNumStepTHActivity.this, itemDelete);
        setTextView(popupWindowCenteRLogin.tvYuyueType, "更改成功", null, null);
        setTextView(popupWindowCenteRLogin.tvYuyueContent, "已更改手机号，请使用新的手机号登录!", null, null);
        popupWindowCenteRLogin.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private void initData() {

    }

    /**
     * Asks the server to send a verification code to num; the "code" parameter names the purpose
     * of the code. A "200" result posts MSG_WHAT_CHANGE_SUCCESS; any other code shows the server's
     * message.
     */
    private void getCheckNum(String num) {
        user = UserService.get(this);

        Map<String, String> params = new HashMap<String, String>();
        params.put("telphone", num);
        params.put("code", "change_tel_valid");

        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/sendCodeByType.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect decides which toast is shown: one message when it
                        // returns true, a network-check message when it returns false.
                        if (HttpUtil.detect(ChangePhoneNumStepTHActivity.this)) {
                            showToast("连接中，请稍后！");

                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();

                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            String returnCode = json.getString("code");

                            // The server's code is compared as a string, so a numeric 200 in the
                            // JSON still matches after getString converts it.
                            if (returnCode != null && returnCode.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_WHAT_CHANGE_SUCCESS;
                                handler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败" + returnCode);
                                // If the error response has no "message" key, getString throws
                                // JSONException and the catch below only prints it, so no toast
                                // appears.
                                String message = json.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Submits the new number with the user's id and token and the entered code; needToChange
     * carries "T" only when oldTelUseful is exactly "T", otherwise "F". A "200" result posts
     * MSG_WHAT_CHANGE_TEL_SUCCESS.
     */
    private void ChangeTel(String checkNum) {
        user = UserService.get(this);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        params.put("checkCode", checkNum);
        params.put("tel",  ChangePhoneNumStepTHActivity.this.etPhoneNum.getText().toString().trim());
        if(oldTelUseful.equals("T")){
            params.put("needToChange","T" );
        }else{
            params.put("needToChange","F" );
        }

        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/user/changeTel.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ChangePhoneNumStepTHActivity.this)) {
                            showToast("连接中，请稍后！");

                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();

                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            String returnCode = json.getString("code");

                            if (returnCode != null && returnCode.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_WHAT_CHANGE_TEL_SUCCESS;
                                handler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败" + returnCode);
                                String message = json.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Countdown for the auth code button: counts down once per second, then re-enables it
    private Handler timehandler = new Handler() {

        // Each message schedules the next one a second later, using the current time as its what.
        // Traced from 60: the button reads 60秒 down to 1秒; when the message with what 1 arrives
        // while time is 0, it shows 0秒, time becomes -1 and a -1 message is sent at once. The
        // delayed message with what 0 that was queued then matches neither branch and does
        // nothing, so the chain stops.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                sendEmptyMessageDelayed(time, 1 * 1000);
                btnGetAuthCode.setText(time + "秒");
                time--;
                if (time == -1) {
                    timehandler.sendEmptyMessage(-1);
                }
            }

            else
                if (msg.what == -1) {
                    // The -1 message is the only place the button is enabled again and its label
                    // restored.
                    btnGetAuthCode.setEnabled(true);
                    btnGetAuthCode.setText("获取验证码");
                }

        }

    };

    /**
     * Handles the result codes posted by the network callbacks, so the toast, popup and screen
     * changes happen on this handler's thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_WHAT_CHANGE_SUCCESS:
                    showToast("验证码发送成功!");
                    break;
                case MSG_WHAT_CHANGE_TEL_SUCCESS:
                    // With "T" the user must log in again with the new number through the popup;
                    // otherwise the flow continues to the commit screen with the new number.
                    if(oldTelUseful.equals("T")){
                        showPopupWindowCenterRLogin();
                    }else{
                        Intent intent = new Intent(ChangePhoneNumStepTHActivity.this, ChangePhoneNumStepCommitActivity.class);
                        intent.putExtra("tel",ChangePhoneNumStepTHActivity.this.etPhoneNum.getText().toString().trim());
                        startActivity(intent);
                        // finish follows startActivity, so this step is removed and back from the
                        // next screen does not return here.
                        finish();
                    }
                    break;
                // Posted by quit when the server accepts the logout or returns 1016 or 1017.
                case MSG_WHAT_LOGIN_OUT_SUCCESS:
                    finish();
                    break;
            }
        }
    };

    /**
     * Only the rltReceipt item is handled; any other view id in the popup does nothing.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltReceipt:
                    // Clears all WebView cookies and the stored user before LoginActivity starts,
                    // so the new screen sees a logged-out state.
                    CookieSyncManager.createInstance(getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    UserService.delete(ChangePhoneNumStepTHActivity.this);
                    // The broadcast reaches every registered "closeActivity" receiver, this
                    // activity's own included, so screens of this flow that listen for it close
                    // too.
                    Intent intent = new Intent("closeActivity");
                    sendBroadcast(intent);

                    Intent intent2 = new Intent(ChangePhoneNumStepTHActivity.this, LoginActivity.class);
                    startActivity(intent2);
                    popupWindowCenteRLogin.dismiss();
                    finish();
                    break;
            }

        }
    };

    /**
     * Sends a logout request for the current user. Code "200" or "1016" clears WebView cookies and
     * posts MSG_WHAT_LOGIN_OUT_SUCCESS, "1017" posts it without clearing cookies, and any other
     * code only shows the server's message.
     */
    private void quit() {

        String userId = "" + user.getUserId();
        String token = user.getToken();

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", token);

        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/user/logout.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ChangePhoneNumStepTHActivity.this)) {
                            showToast("连接中，请稍后！");

                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            String returnCode = json.getString("code");

                            if (returnCode != null && returnCode.equals("200")) {
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.removeAllCookie();
                                LogUtils.e("登陆成功" + returnCode);
                                Message msg = new Message();
                                msg.what = MSG_WHAT_LOGIN_OUT_SUCCESS;
                                handler.sendMessage(msg);
                            } else {
                                LogUtils.e("登出失败" + returnCode);
                                String message = json.getString("message");
                                Toaster.showLong(ChangePhoneNumStepTHActivity.this, message);
                                // Any non-"200" code first shows the server's message in a long
                                // toast before these checks.
                                if(returnCode.equals("1017")){
                                    LogUtils.e("已失效" + returnCode);
                                    Message msg = new Message();
                                    msg.what = MSG_WHAT_LOGIN_OUT_SUCCESS;
                                    handler.sendMessage(msg);
                                }else if(returnCode.equals("1016")){
                                    CookieSyncManager.createInstance(getApplicationContext());
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeAllCookie();
                                    LogUtils.e("登陆成功" + returnCode);
                                    Message msg = new Message();
                                    msg.what = MSG_WHAT_LOGIN_OUT_SUCCESS;
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public String getPageName() {
        return "ChangeTelStepOActivityPage";
    }

    @Override
    public void onClick(View v) {
        // Only ivBack is wired to this listener, so other ids fall through with no action.
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; it runs before super.onDestroy.
        unregisterReceiver(contractStatusReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns false without reaching the base class, so its default handling does
        // not run here and ivBack closes the screen instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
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

    /**
     * Inner class, so it can call finish on the activity that registered it; only the
     * "closeActivity" action is acted on.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("closeActivity")){
                finish();
            }
        }
    }
}
