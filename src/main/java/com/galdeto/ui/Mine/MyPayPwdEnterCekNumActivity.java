/*
 * Second step of setting a payment password, where the user proves ownership with a verification
 * code. Pressing the code button posts the cached user's phone number to a send-code endpoint and
 * starts a 60-second countdown that keeps the button disabled. Pressing Next posts the typed code,
 * user id and session token to a check endpoint. On code "200" the typed code goes to
 * MyPayPwdSetActivity as the "cekNum" extra and this screen finishes; other answers show the
 * server's message. Both requests run asynchronously through xUtils HttpUtils, and their callbacks
 * drive the UI.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPayPwdEnterCekNumActivity extends BaseActivity implements View.OnClickListener {
    private Button btnNext, btnGetAuthCode;
    private ImageView ivBack;
    private ClearEditText etAuthCode;
    private TextView tvTitle;
    /**
     * Seconds left on the countdown. It is reset to 60 on each accepted press and decremented by
     * timehandler, which uses -1 as its end signal.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enter_pwdcek);
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnGetAuthCode = (Button) findViewById(R.id.btnGetAuthCode);
        etAuthCode = (ClearEditText) findViewById(R.id.etAuthCode);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("设置支付密码");
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnGetAuthCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnNext) {
            String authCode = etAuthCode.getText().toString();
            // An empty code is rejected locally with a toast, and no request is sent.
            if (Utils.isNull(authCode)) {
                showToast("验证码不能为空");
                return;
            }
            checkCekNum(authCode);

        } else if (i == R.id.ivBack) {
            finish();

        } else if (i == R.id.btnGetAuthCode) {
            // With no cached user the press is ignored silently. A user without a phone number is
            // sent to login instead of getting a code.
            User user = UserService.get(this);
            if (Utils.isNull(user)) {
                return;
            }
            if (Utils.isNull(user.getTelNum())) {
                ConfigApplication.getInstanse().login(this);
                return;
            }
            String telnum = user.getTelNum();
            // The enabled state guards against sending twice. It is cleared right after the
            // request is issued and restored only by the -1 message at the end of the countdown.
            if (btnGetAuthCode.isEnabled()) {
                getchecksum(telnum);
                time = 60;
                btnGetAuthCode.setEnabled(false);

                // The 60 only has to be positive to enter the counting branch; the actual count is
                // kept in time.
                timehandler.sendEmptyMessage(60);
            }

        }
    }

    /**
     * 60秒倒计时
     */
    private Handler timehandler = new Handler() {
        // Each positive message reschedules itself one second later, using the current time as its
        // what, shows that value and then decrements. At the end, handling with time 1 shows "1秒"
        // and leaves 0. The next one shows "0秒", queues a delayed what=0 and, since time is now
        // -1, posts -1 at once, which re-enables the button and restores its label. The delayed
        // what=0 then matches neither branch, so the loop stops.
        public void handleMessage(android.os.Message msg) {
            if (msg.what > 0) {
                timehandler.sendEmptyMessageDelayed(time, 1000);
                btnGetAuthCode.setText(time + "秒");
                time--;
                if (time == -1) {
                    timehandler.sendEmptyMessage(-1);
                }
            } else {
                if (msg.what == -1) {
                    btnGetAuthCode.setEnabled(true);
                    btnGetAuthCode.setText("获取验证码");
                }
            }
        }
    };

    /**
     * 获取效验码
     */
    private void getchecksum(String telNum) {
        Map<String, String> param = new HashMap<String, String>();
        // The phone number is sent under the key "telphone", and Utils.generateRequestParams
        // builds the request parameters from the map.
        param.put("telphone", telNum);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/sendCode.htm",
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failed request shows one of two toasts depending on HttpUtil.detect,
                        // then closes the loading dialog through UIHelper.
                        if (HttpUtil.detect(MyPayPwdEnterCekNumActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // getString throws JSONException when "code" or "message" is missing.
                            // That exception is caught below and only printed, so the user sees no
                            // toast in that case.
                            JSONObject response = new JSONObject(arg0.result);
                            String code = response.getString("code");
                            if (code != null && code.equals("200")) {
                                showToast("验证码已发送");

                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = response.getString("message");
                                showToast(message);
                                // An answer of 1017 also opens login through ConfigApplication
                                // after the message toast.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(MyPayPwdEnterCekNumActivity.this);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void checkCekNum(String authCode) {
        // Without a cached user nothing is sent.
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", user.getUserId() + "");
        param.put("checkCode", authCode);
        param.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/account/checkCode.htm",
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(MyPayPwdEnterCekNumActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject response = new JSONObject(arg0.result);
                            String code = response.getString("code");
                            // Only "200" moves on. The code handed to the next screen is read from
                            // the field again at response time rather than taken from the authCode
                            // argument, and finish() removes this screen from the back stack.
                            if (code != null && code.equals("200")) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, MyPayPwdSetActivity.class);
                                intent.putExtra("cekNum", etAuthCode.getText().toString());
                                startActivity(intent);
                                finish();
                            } else {
                                // A failed check only shows the server message; unlike the send
                                // request, it never redirects to login.
                                LogUtils.e("获取校验码失败" + code);
                                String message = response.getString("message");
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

    private void initData() {

    }

    @Override
    public String getPageName() {
        return "PwdEnterCekPage";
    }
}
