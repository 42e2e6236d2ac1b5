/*
 * Final step of redeeming a membership card with an exchange code. It takes the code and a status
 * text from the launching intent, which MyExChangeNextActivity fills in, then collects the card
 * holder's name, ID number and an SMS verification code. The get-code button calls getchecksum and
 * starts a one-second countdown on timehandler that keeps the button disabled until it reaches
 * zero. The submit area checks the three fields and the agreement tick, then changCode posts
 * everything. Its callback stores the parsed result and posts to handler, which opens
 * MyExChangeSuccessActivity with the returned card details.
 */
package com.galdeto.ui.Mine.ExChange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.exchange.ResultExChange3Entity;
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

public class MyExChangeEndActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ClearEditText etName, etCardNo, etCheckCode;
    private Button btnGetAuthCode;
    private TextView tvEnd, tvUserDeal, tvState;
    /**
     * The two images act as the agreement tick: clicks swap their visibility, and submission is
     * allowed only while ivCek is not GONE.
     */
    private ImageView ivCek, ivNoCek;
    private User user;
    private String telphone;
    /**
     * Both come from the launching intent and are only read afterwards: exChangeCode is sent as
     * "code" by changCode, and state is shown in tvState.
     */
    private String exChangeCode;
    private String state;
    /**
     * Replaced by the Gson-parsed response on a successful exchange; handler reads it on
     * MSG_EXCHANGE_SUCCESS, so it is assigned before that message is sent.
     */
    private ResultExChange3Entity resultExChange3Entity = new ResultExChange3Entity();
    private RelativeLayout rytButton;
    /**
     * What codes for handler; they only need to differ from each other within this activity.
     */
    private static final int MSG_WHAT_GETVNUM_SUCCESS = 1;
    private static final int MSG_EXCHANGE_SUCCESS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange3);

        Intent intent = getIntent();
        // Either extra may be absent and leave null; changCode then sends no "code" key, and
        // tvState shows no text.
        exChangeCode = intent.getStringExtra("exchangeCode");
        state = intent.getStringExtra("state");
        // initView must run first, because initData writes into tvState, which initView looks up.
        initView();
        initData();
    }

    private void initData() {
        tvState.setText(state);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("兑换会员卡");
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etName = (ClearEditText) findViewById(R.id.etName);
        etCardNo = (ClearEditText) findViewById(R.id.etCardNo);
        btnGetAuthCode = (Button) findViewById(R.id.btnGetAuthCode);
        etCheckCode = (ClearEditText) findViewById(R.id.etCheckCode);
        tvEnd = (TextView) findViewById(R.id.tvEnd);
        tvUserDeal = (TextView) findViewById(R.id.tvUserDeal);
        tvState = (TextView) findViewById(R.id.tvState);
        rytButton = (RelativeLayout) findViewById(R.id.rytButton);
        ivCek = (ImageView) findViewById(R.id.ivCek);
        ivNoCek = (ImageView) findViewById(R.id.ivNoCek);

        ivBack.setOnClickListener(this);
        ivCek.setOnClickListener(this);
        ivNoCek.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        rytButton.setOnClickListener(this);
        // This button has its own listener and is not routed through the activity's onClick
        // switch.
        btnGetAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user = UserService.get(MyExChangeEndActivity.this);
                // The number comes from the stored user, not from any field on this screen; an
                // invalid one stops here with a toast and no request.
                telphone = user.getTelNum().toString();
                if (!FormValidation.isMobileNO(telphone)) {
                    Toaster.showLong(MyExChangeEndActivity.this, "请输入正确的手机号!");
                    return;
                } else {
                    // The enabled check stops a second tap during a running countdown from sending
                    // another code request or restarting the timer.
                    if (btnGetAuthCode.isEnabled()) {
                        getchecksum();
                        // time must be reset before the first countdown message, because
                        // timehandler reads it; any positive what, here 60, starts the loop.
                        time = 60;
                        btnGetAuthCode.setEnabled(false);
                        timehandler.sendEmptyMessage(60);
                    }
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
            // Tapping the visible image hides it and shows the other, so the tick toggles; ivCek
            // hidden means not agreed.
            case R.id.ivCek:
                ivCek.setVisibility(View.GONE);
                ivNoCek.setVisibility(View.VISIBLE);

                break;
            case R.id.ivNoCek:
                ivCek.setVisibility(View.VISIBLE);
                ivNoCek.setVisibility(View.GONE);
                break;

            case R.id.rytButton:
                // Taps that Utils.isFastDoubleClick reports as too soon after the last one are
                // ignored, so one press does not submit twice.
                if (Utils.isFastDoubleClick())
                    return;
                // Fields are checked in the order name, ID number, verification code, and only the
                // first empty one is reported.
                if (etName.getText().toString().equals("") || etName.getText() == null) {
                    showToast("请输入卡主姓名");
                    return;
                } else if (etCardNo.getText().toString().equals("") || etCardNo.getText() == null) {
                    showToast("请输入卡主证件号码");
                    return;
                } else if (etCheckCode.getText().toString().equals("") || etCheckCode.getText() == null) {
                    showToast("请输入验证码");
                    return;
                } else {
                    // Agreement is checked last, only after all three fields are filled.
                    if (ivCek.getVisibility() == View.GONE) {
                        showToast("请您阅读协议内容，并勾选同意");
                        return;
                    }
                    // 换取会员卡
                    changCode(etName.getText().toString(), etCardNo.getText().toString(), etCheckCode.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    // 获取手机验证码
    private void getchecksum() {
        // The user is reloaded on each call, so the number sent is whatever is stored when the
        // request is made.
        user = UserService.get(this);
        telphone = user.getTelNum().toString();

        Map<String, String> map = new HashMap<String, String>();
        // The phone number is the only parameter sent.
        map.put("telphone", telphone);

        HttpUtils http = new HttpUtils();
        String url = "https://app.example/sendCode.htm";
        http.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException paramHttpException, String paramString) {
                        // When HttpUtil.detect returns true the user sees a please-wait message,
                        // otherwise a check-your-network message.
                        if (HttpUtil.detect(MyExChangeEndActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        // Closes the shared loading dialog on both outcomes, although this method
                        // opens none.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> paramResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jobj = new JSONObject(paramResponseInfo.result);
                            String code = jobj.getString("code");
                            // Success means the "code" string equals "200"; any other value is
                            // logged and the server's "message" is shown.
                            if (null != code && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = MSG_WHAT_GETVNUM_SUCCESS;
                                handler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = jobj.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    // 兑换
    private void changCode(String name, String cardNo, String checkCode) {
        user = UserService.get(this);

        String url = "https://app.example/user/changeCode.htm";
        HttpUtils http = new HttpUtils();
        Map<String, String> map = new HashMap<String, String>();
        // userId and token are always sent; each optional field below is added only when
        // Utils.isNull reports it present, so a null exChangeCode sends no "code" key at all.
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());

        if (!Utils.isNull(exChangeCode)) {
            map.put("code", exChangeCode);
        }

        if (!Utils.isNull(name)) {
            map.put("name", name);
        }

        if (!Utils.isNull(cardNo)) {
            map.put("idCard", cardNo);
        }

        if (!Utils.isNull(checkCode)) {
            map.put("checkCode", checkCode);
        }
        // The mobile number is taken from the stored user, not from the screen.
        map.put("mobile", user.getTelNum());

        http.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException paramHttpException, String paramString) {
                        if (HttpUtil.detect(MyExChangeEndActivity.this)) {
                            Toaster.showLong(MyExChangeEndActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(MyExChangeEndActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> paramResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jobj = new JSONObject(paramResponseInfo.result);
                            String code = jobj.getString("code");

                            if (null != code && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole response body, not just a data node, is parsed into
                                // ResultExChange3Entity.
                                resultExChange3Entity = gson.fromJson(paramResponseInfo.result, ResultExChange3Entity.class);
                                Message msg = new Message();
                                msg.what = MSG_EXCHANGE_SUCCESS;
                                // Navigation is left to handler, which is the only place the
                                // parsed result is read.
                                handler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                // Code 1017 hands over to ConfigApplication's login and skips the
                                // error toast.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(MyExChangeEndActivity.this);
                                    return;
                                }
                                String message = jobj.getString("message");
                                Toaster.showLong(MyExChangeEndActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Receives the messages posted by both request callbacks.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_GETVNUM_SUCCESS:
                    // A successful code request only prints to standard output; the countdown
                    // already started at the click.
                    System.out.print("获取验证码成功");
                    break;
                case MSG_EXCHANGE_SUCCESS:
                    // Without a parsed entity or its data node nothing happens, and the user stays
                    // on this screen.
                    if (Utils.isNull(resultExChange3Entity)) {
                        return;
                    }
                    if (Utils.isNull(resultExChange3Entity.getData())) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(MyExChangeEndActivity.this, MyExChangeSuccessActivity.class);
                    // Each returned field is forwarded only if present, under the keys name,
                    // phoneNum, cardNo and picUrl; the other extras are absent in
                    // MyExChangeSuccessActivity.
                    if (!Utils.isNull(resultExChange3Entity.getData().getName())) {
                        intent.putExtra("name", resultExChange3Entity.getData().getName());
                    }
                    if (!Utils.isNull(resultExChange3Entity.getData().getTel())) {
                        intent.putExtra("phoneNum", resultExChange3Entity.getData().getTel());
                    }
                    if (!Utils.isNull(resultExChange3Entity.getData().getCertNo())) {
                        intent.putExtra("cardNo", resultExChange3Entity.getData().getCertNo());
                    }
                    if (!Utils.isNull(resultExChange3Entity.getData().getPicUrl())) {
                        intent.putExtra("picUrl", resultExChange3Entity.getData().getPicUrl());
                    }
                    // This activity is not finished, so going back returns to the filled-in form.
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    break;
            }
        }
    };

    /**
     * Seconds left on the code button: the click listener resets it to 60 and timehandler counts
     * it down.
     */
    private int time = 60;
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each positive message schedules another one second later, shows time and decrements
            // it. Traced from 60, the button shows 60秒, 59秒 … 0秒. After 0 is shown, time becomes
            // -1 and a -1 message is sent at once, which re-enables the button. The last delayed
            // message carries what 0, matches neither branch, and ends the loop.
            if (msg.what > 0) {
                sendEmptyMessageDelayed(time, 1000);
                btnGetAuthCode.setText(time + "秒");
                time--;
                if (time == -1) {
                    timehandler.sendEmptyMessage(-1);
                }
            } else if (msg.what == -1) {
                btnGetAuthCode.setEnabled(true);
                btnGetAuthCode.setText("获取验证码");
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so the event is not consumed; when the two y values differ by more than
        // 150 pixels, the inherited hideKeyboard is called.
        int action = event.getAction();
        int y_dwon = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                y_dwon = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                int y_up = (int) event.getY();
                int tag = Math.abs(y_up - y_dwon);
                if (tag > 150) {
                    hideKeyboard();
                }
                break;
        }
        return false;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        super.onResume();

    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Identifier this screen supplies for BaseActivity's getPageName.
        return "exchangeEndPage";
    }
}
