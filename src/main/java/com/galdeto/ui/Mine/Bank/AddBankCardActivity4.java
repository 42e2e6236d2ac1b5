/*
 * Two requests share one post helper. The code button sends the account's phone number to the SMS
 * endpoint and starts a 60-second countdown. The confirm row sends the typed code with the user id
 * and token to be checked. The callback tells the two apart by isCheck: a "200" check closes the
 * screen, while a "200" send only reports that the code went out. The countdown lives in
 * timehandler and the time field, and onDestroy clears the handler so no tick runs after the
 * screen is gone.
 */
package com.galdeto.ui.Mine.Bank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Last step of adding a bank card: an SMS code is sent to the account's phone and checked. The
 * earlier steps pass nothing on, so this step only confirms the code and closes.
 */
public class AddBankCardActivity4 extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnGetAuthCode;
    private ClearEditText etAuthCode;
    private RelativeLayout rytBtIn;
    /**
     * Seconds left on the countdown; reset to 60 each time a code is requested.
     */
    private int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card4);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnGetAuthCode = (Button) findViewById(R.id.btnGetAuthCode);
        etAuthCode = (ClearEditText) findViewById(R.id.etAuthCode);
        rytBtIn = (RelativeLayout) findViewById(R.id.rytBtIn);
        tvTitle.setText("添加银行卡");
        ivBack.setOnClickListener(this);
        btnGetAuthCode.setOnClickListener(this);
        rytBtIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnGetAuthCode:
                User user = UserService.get(this);
                // With no stored user or phone number there is no number to text, so the login
                // flow starts instead.
                if (Utils.isNull(user) || Utils.isNull(user.getTelNum())) {
                    ConfigApplication.getInstanse().login(this);
                    return;
                }
                // The enabled state doubles as the countdown guard: it stays false from the
                // request until the countdown ends, so no second code is sent within 60 seconds.
                if (btnGetAuthCode.isEnabled()) {
                    sendCode(user.getTelNum());
                    time = 60;
                    btnGetAuthCode.setEnabled(false);
                    // The first message carries what=60, which makes handleMessage show "60秒"
                    // straight away.
                    timehandler.sendEmptyMessage(time);
                }
                break;
            case R.id.rytBtIn:
                String authCode = etAuthCode.getText().toString();
                // An empty code is rejected here and no request is sent.
                if (Utils.isNull(authCode)) {
                    showToast("验证码不能为空");
                    return;
                }
                checkCode(authCode);
                break;
            default:
                break;
        }
    }

    /**
     * 60秒倒计时
     */
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick shows the current time, decrements it and posts the next tick one second
            // later. The message's what carries the new value, or -1 once it reaches 0. Trace: at
            // time 1 it shows "1秒" and time becomes 0; the -1 message a second later re-enables
            // the button. The label therefore counts 60 down to 1 over 60 seconds.
            if (msg.what > 0) {
                btnGetAuthCode.setText(time + "秒");
                time--;
                timehandler.sendEmptyMessageDelayed(time > 0 ? time : -1, 1000);
            } else {
                btnGetAuthCode.setEnabled(true);
                btnGetAuthCode.setText("获取验证码");
            }
        }
    };

    private void sendCode(String telNum) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("telphone", telNum);
        // Only the phone number is sent; no session goes with this request.
        post("https://app.travel.example/sendCode.htm", param, false);
    }

    private void checkCode(String authCode) {
        User user = UserService.get(this);
        Map<String, String> param = new HashMap<String, String>();
        // The check request carries the session's userId and token along with the code.
        param.put("userId", user.getUserId() + "");
        param.put("checkCode", authCode);
        param.put("token", user.getToken());
        post("https://app.travel.example/account/checkCode.htm", param, true);
    }

    private void post(String url, Map<String, String> param, final boolean isCheck) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(param),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect picks the toast: with a connection the failure is
                        // reported as still connecting, and without one the user is asked to check
                        // the network.
                        if (HttpUtil.detect(AddBankCardActivity4.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject response = new JSONObject(responseInfo.result);
                            String code = response.getString("code");
                            // Both requests answer with a JSON "code" string, where "200" means
                            // success.
                            if ("200".equals(code)) {
                                if (isCheck) {
                                    showToast("验证成功");
                                    finish();
                                } else {
                                    showToast("验证码已发送");
                                }
                            } else {
                                showToast(response.getString("message"));
                                // For code "1017" the server's message is shown first, and then
                                // the login flow starts.
                                if ("1017".equals(code)) {
                                    ConfigApplication.getInstanse().login(AddBankCardActivity4.this);
                                }
                            }
                        } catch (JSONException e) {
                            // An unparsable body or a missing field is only logged, so the user
                            // sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        timehandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "AddBankCardPage4";
    }
}
