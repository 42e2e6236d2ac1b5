/*
 * Runs the first step of redeeming a card: it shows the card number and sale price passed in by
 * the caller, loads a description text into tvState, and asks for a payment password. A tap on
 * rytButton checks the password locally, then posts it with the card number to the check endpoint.
 * A "200" reply goes through the Handler, which opens MyExchangePopActivity and closes this
 * screen. Error replies show their message under the field, and code "1017" sends the user to
 * login instead.
 */
package com.galdeto.ui.Mine.ExChange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.galdeto.entity.my.exchange.ResultExChange2Entity;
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
 * 兑换系统的第一步
 */
public class MyExChangeCardActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView tvRight;
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivCardPic;
    /**
     * Holds the description text from the card-description request, which is also written straight
     * into tvState.
     */
    private String state;

    private TextView tvCardNum, tvSalePrice, tvState, tvNext, tvError;
    private ClearEditText etPassword;
    private RelativeLayout rytButton;
    private String mainUrl;
    private User user;
    private String exChangeCode;

    private String salePrice;
    /**
     * Card number from the launching Intent. It is shown in tvCardNum, sent as "code" in the
     * password check, and forwarded as the "code" extra to the next screen.
     */
    private String cardNum;
    /**
     * Taken from the Intent and only forwarded unchanged to MyExchangePopActivity.
     */
    private String wuyouAmount;
    private ResultExChange2Entity resultExChange2Entity = new ResultExChange2Entity();
    private static final int MSG_CHECK_EXCHANGECODE_SUCCESS = 1;
    /**
     * Moves to the next step once the network callback reports a successful password check by
     * sending MSG_CHECK_EXCHANGECODE_SUCCESS.
     */
    private Handler handler = new Handler() {

        @SuppressWarnings("static-access")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_EXCHANGECODE_SUCCESS) {

                // 支付密码正确，进入 下一步的 activity

                Intent intent = new Intent();
                intent.setClass(MyExChangeCardActivity.this,
                        MyExchangePopActivity.class);
                intent.putExtra("code", cardNum);
                intent.putExtra("wuyouAmount", wuyouAmount);
                startActivity(intent);
                MyExChangeCardActivity.this.overridePendingTransition(
                        R.anim.slide_right_in, R.anim.slide_left_out);
                // Finishing here means Back from the next screen does not return to this password
                // step.
                MyExChangeCardActivity.this.finish();
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange_card);
        // The user supplies the userId and token that both requests need.
        user = UserService.get(MyExChangeCardActivity.this);
        // 接收传入的卡号、面值等数据
        Intent intent = this.getIntent();
        exChangeCode = intent.getStringExtra("exchangeCode");
        cardNum = intent.getStringExtra("cardNum");
        wuyouAmount = intent.getStringExtra("wuyouAmount");
        salePrice = intent.getStringExtra("salePrice");
        // Views must be bound before initData starts the request, because its success callback
        // writes into tvState.
        initView();
        initData();
    }

    private void initData() {
        // 获取吾游卡兑换说明
        getCodeinfo();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("兑换吾游卡");
        tvRight = (TextView) findViewById(R.id.tvRight);
        // Clears the right-hand title text so no action is shown there.
        tvRight.setText("");
        ivBack = (ImageView) findViewById(R.id.ivBack);

        etPassword = (ClearEditText) findViewById(R.id.etPassword);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvCardNum = (TextView) findViewById(R.id.tvCardNum);
        tvSalePrice = (TextView) findViewById(R.id.tvSalePrice);
        tvCardNum.setText(cardNum);
        tvSalePrice.setText("¥" + salePrice);

        tvState = (TextView) findViewById(R.id.tvState);

        rytButton = (RelativeLayout) findViewById(R.id.rytButton);
        tvError = (TextView) findViewById(R.id.tvError);

        // Starts the field in its normal, non-error state; the red drawable is only set when
        // validation or the server rejects the password.
        etPassword
                .setBackground(getResources().getDrawable(
                        R.drawable.shapes_fankui_no_radius));
        tvError.setVisibility(View.GONE);

        rytButton.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Typing only resets the field when an error is showing, so repeated keystrokes do
                // nothing while no error is visible.
                if (tvError.getVisibility() == View.GONE) {
                    return;
                }
                tvError.setVisibility(View.GONE);
                etPassword
                        .setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_no_radius));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;
            // Validation order: an empty field shows "请输入密码", a failed format check shows
            // "请输入正确密码", and only input that passes both reaches the server.
            case R.id.rytButton:
                // 获取输入框的密码
                String s = etPassword.getText().toString();
                // 检查输入的密码是否为空或null

                if (s == null || s.equals("")) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("请输入密码");
                    etPassword
                            .setBackground(getResources().getDrawable(
                                    R.drawable.shapes_fankui_no_radius_red));
                    return;
                }

                // The format rule itself lives in FormValidation.payPassword; a false result stops
                // the request before any network call.
                boolean payPassword = FormValidation.payPassword(s);
                if (!payPassword) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("请输入正确密码");
                    etPassword
                            .setBackground(getResources().getDrawable(
                                    R.drawable.shapes_fankui_no_radius_red));
                    return;
                }

                CheckExchangeCodeCardNo(s);

                break;

            default:
                break;
        }
    }

    /**
     * 获取度假券的一些信息说明
     */
    private void getCodeinfo() {

        Map<String, String> map = new HashMap<String, String>();
        // Sends only userId and token; the description does not depend on the card.
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/user/wuyouCardDesc.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect picks the toast: when it returns true the user is told
                        // to wait, otherwise to check the network.
                        if (HttpUtil.detect(MyExChangeCardActivity.this))
                            Toaster.showLong(MyExChangeCardActivity.this,
                                    "连接中，请稍后！");
                        else
                            Toaster.showLong(MyExChangeCardActivity.this, "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // A malformed body throws JSONException, which is only printed, so
                            // tvState keeps its layout text.
                            JSONObject json = new JSONObject(responseInfo.result);
                            System.out.println("吾游卡兑换描述：" + responseInfo.result);

                            String code = json.getString("code");
                            // Reads "data" as a plain string and shows it directly; a reply
                            // without "data" throws and is caught below.
                            state = json.getString("data");
                            tvState.setText(state);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift-off position matters. The down and move cases record nothing that later
        // steps read.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                int endY = (int) event.getY();
                // 手指抬起位置超过阈值时收起软键盘
                if (Math.abs(endY - 0) > 150) {
                    hideKeyboard();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the touch event unconsumed, so default handling still applies.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测兑换码是否正确
     */
    private void CheckExchangeCodeCardNo(String pwd) {

        // 检查支付密码
        user = UserService.get(MyExChangeCardActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());

        // Card number and password are added only when Utils.isNull says they are present;
        // otherwise the request goes out without those keys.
        if (!Utils.isNull(cardNum)) {
            map.put("code", cardNum);
        }
        if (!Utils.isNull(pwd)) {
            map.put("pwd", pwd);
        }

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/user/checkWuyou.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(MyExChangeCardActivity.this))
                            Toaster.showLong(MyExChangeCardActivity.this,
                                    "连接中，请稍后！");
                        else
                            Toaster.showLong(MyExChangeCardActivity.this, "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // 解析result值
                            String code = json.getString("code");
                            // Only the exact string "200" counts as success; any other code takes
                            // the error branch.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The success path is routed through the Handler rather than
                                // starting the next activity inside the callback.
                                Message msg = new Message();
                                msg.what = MSG_CHECK_EXCHANGECODE_SUCCESS;
                                handler.sendMessage(msg);

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                // Code "1017" goes to the application's login flow without showing
                                // the message; every other code puts the server message under the
                                // field and marks it red.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(
                                            MyExChangeCardActivity.this);
                                } else {
                                    tvError.setVisibility(View.VISIBLE);
                                    tvError.setText(message);
                                    etPassword
                                            .setBackground(getResources()
                                                    .getDrawable(
                                                            R.drawable.shapes_fankui_no_radius_red));
                                }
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

    @Override
    public String getPageName() {
        // Page name string that BaseActivity subclasses report for this screen.
        return "MyExChangeCardActivityPage";
    }
}
