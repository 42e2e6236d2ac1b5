/*
 * Lets a logged-in user enter an amount for a fixed-term product and passes it to the payment
 * screen. Product code, name, description, minimum, maximum and remaining amount arrive as intent
 * extras in onCreate. initView wires the buttons, and initData fills in the name and balance and
 * attaches a watcher that keeps the amount to two decimals. A POST made on create and again on
 * each resume stores, in state and in a parsed entity, whether a prior term was paid; the buy
 * handler reads both to choose between a notice screen and payment. A broadcast receiver
 * registered in onCreate and removed in onDestroy closes the page when its action arrives.
 */
package com.galdeto.ui.ProductAll.FixDJB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayNoPayDefeatToastActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyFixPrdActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定期宝页面
 */
public class DjbForTimeLimitToBuyActivity extends BaseActivity implements View.OnClickListener {

    private EditText etBuyNum;//存入金额
    private Button btnBuy;
    private ImageView ivBack;//返回键
    private TextView tvTitle;//页面标题
    private TextView tvDjbName;//定期宝名字和描述
    private TextView tvYuan;//单位元宝
    private TextView tvCash;//或得用户的余额
    private TextView tvBuyMoney;////购买全额
    private CheckBox cekBoxAgree;//是否同意协议
    private LinearLayout lytAccord;//同意协议
    private RelativeLayout rltShowKeyBoard;//弹出键盘点击整个区域都有效果
    private RelativeLayout rltCash;//购买全部金额

    /**
     * Created and registered in onCreate and unregistered in onDestroy; keep the two together,
     * since unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private ContractStatusReceiver contractStatusReceiver;

    private String userId;
    private String userToken;
    private String prdCode;//产品编码
    private String prdName;//产品名字
    private String prdDesc;//产品描述
    /**
     * These limits stay strings and are parsed with Double.parseDouble at each check, so a missing
     * extra throws NullPointerException and a non-numeric one throws NumberFormatException when a
     * check that uses it runs.
     */
    private String minBuyPrice;//最低购买金额
    private String maxBuyPrice;//最高购买金额
    private String mount;//剩余可购买金额
    private User user;
    /**
     * Raw data field of the pay-state response; null until a response with code 200 arrives and
     * left unchanged by failed or non-200 responses, so until then the buy handler goes straight
     * to payment.
     */
    private String state;//是否支付定期的契约
    private String agreementUrl;//协议地址
    private String baseCode;//入口编码
    private String type;
    /**
     * Starts as an empty entity so the field is not null; it is replaced by the Gson parse of the
     * whole response only when state is non-empty, which is the only case in which the buy handler
     * reads it.
     */
    private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity = new ResultHolidayNoPayDefeatToastEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The filter is registered before the layout is set, so the close broadcast is handled for
        // the whole life of the page; a sender must use exactly this action string.
        IntentFilter i = new IntentFilter();
        i.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, i);
        setContentView(R.layout.activity_djb_timelimit_buy);
        // The stored user is read here, and UserService is queried again before each request and
        // purchase, so a login done on another screen is picked up.
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();

        Intent intent = getIntent();
        prdCode = getIntent().getStringExtra("prdCode");
        baseCode = intent.getStringExtra("baseCode");
        prdName = intent.getStringExtra("prdName");
        prdDesc = intent.getStringExtra("prdDesc");
        minBuyPrice = intent.getStringExtra("minBuyPrice");
        maxBuyPrice = intent.getStringExtra("maxBuyPrice");
        mount = intent.getStringExtra("mount");
        type = intent.getStringExtra("type");
        agreementUrl = intent.getStringExtra("agreementUrl");
        System.out.println("prdCode=" + prdCode);
        System.out.println("prdName=" + prdName);
        System.out.println("prdDesc=" + prdDesc);
        System.out.println("minBuyPrice=" + minBuyPrice);
        System.out.println("maxBuyPrice=" + maxBuyPrice);

        // initView must run before initData: attaching tvBuyMoney's click listener makes it
        // clickable, so initData's zero-balance disable only holds if it comes afterwards.
        initView();
        initData();
    }


    private void initView() {
        tvCash = (TextView) findViewById(R.id.tvCash);
        rltCash = (RelativeLayout) findViewById(R.id.rltCash);
        tvBuyMoney = (TextView) findViewById(R.id.tvBuyMoney);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("有限期");
        tvYuan = (TextView) findViewById(R.id.tvYuan);
        // The unit label stays hidden until the amount field has text; the text watcher toggles
        // it.
        tvYuan.setVisibility(View.GONE);
        tvDjbName = (TextView) findViewById(R.id.tvDjbName);
        etBuyNum = (EditText) findViewById(R.id.etBuyNum);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        rltShowKeyBoard = (RelativeLayout) findViewById(R.id.rltShowKeyBoard);
        lytAccord = (LinearLayout) findViewById(R.id.lytAccord);
        lytAccord.setOnClickListener(this);
        rltShowKeyBoard.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this disable has to come after it; the
        // button becomes usable only once the agreement checkbox is ticked.
        btnBuy.setClickable(false);
        // CheckBox选中状态改变监听器
        cekBoxAgree = (CheckBox) findViewById(R.id.cekBoxAgree);
        // Ticking the agreement enables the buy button and switches it to the active background
        // shape; unticking disables it and restores the other shape. onClick still validates the
        // amount on its own.
        cekBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    btnBuy.setClickable(false);
                    btnBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                } else {
                    btnBuy.setClickable(true);
                    btnBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                }
            }
        });

        // Copies the whole balance shown in tvCash into the amount field, but only when it lies
        // within the minimum and maximum. With min 100 and max 50000, a balance of 2345.67 is
        // copied, while 80 shows the minimum toast and leaves the field untouched. The remaining
        // amount is not checked here; onClick checks it.
        tvBuyMoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Relies on tvCash holding a plain number, as written by initData from the user's
                // cash.
                if (Double.parseDouble(tvCash.getText().toString().trim()) < Double.parseDouble(minBuyPrice)) {
                    showToast("金额不能少于最低购买金额" + "(" + Double.parseDouble(minBuyPrice) + "元" +
                            ")");
                    return;
                } else if (Double.parseDouble(tvCash.getText().toString().trim()) > Double.parseDouble(maxBuyPrice)) {
                    showToast("金额不能超过可购买金额" + "(" + Double.parseDouble(maxBuyPrice) + "元" +
                            ")");
                    return;
                }
                // Setting the text runs the amount watcher, which trims any digits past two
                // decimals.
                etBuyNum.setText(tvCash.getText().toString().trim());
            }
        });
    }


    private void initData() {
        // Starts the asynchronous pay-state request; its result reaches state later, after this
        // method has returned.
        getHolidayPay();
        // The description is wrapped in parentheses after the name; a null prdDesc is concatenated
        // as the text null.
        setTextView(tvDjbName, prdName, null, "(" + prdDesc + ")");
        User user = UserService.get(DjbForTimeLimitToBuyActivity.this);
        // The balance display is set only for a user with a stored phone number; otherwise tvCash
        // and tvBuyMoney keep their layout state.
        if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
            if (!Utils.isNull(user.getCash())) {
                // A zero balance shows 0.00 and disables the fill-all link, removing its
                // background and using color_999 text. A positive balance is formatted through
                // DateUtils.oidSaveTwoDian and enables the link with color_main text.
                if (Double.parseDouble(user.getCash()) == 0) {
                    tvBuyMoney.setClickable(false);
                    setTextView(tvCash, "0.00", null, null);
                    tvBuyMoney.setBackground(null);
                    tvBuyMoney.setTextColor(getResources().getColor(R.color.color_999));
                } else {
                    tvBuyMoney.setClickable(true);
                    setTextView(tvCash, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getCash())), null, null);
                    tvBuyMoney.setTextColor(getResources().getColor(R.color.color_main));
                }
            } else {
                // Missing cash is treated like a zero balance.
                setTextView(tvCash, "0.00", null, null);
                tvBuyMoney.setClickable(false);
                tvBuyMoney.setBackground(null);
                tvBuyMoney.setTextColor(getResources().getColor(R.color.color_999));
            }
        }
        // Each edit may be rewritten here, and every setText re-enters this listener with the new
        // text. That text then passes all the checks unchanged, so the rewrites settle after one
        // extra pass.
        etBuyNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                    tvYuan.setVisibility(View.GONE);
                } else {
                    tvYuan.setVisibility(View.VISIBLE);
                }
                //小数点后最多保留两位
                if (s.toString().contains(".")) {
                    // Digits after the point = length - 1 - index of the point. For 12.345 that is
                    // 6 - 1 - 2 = 3, so the text is cut to index + 3 = 5 characters, giving 12.34,
                    // and the cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etBuyNum.setText(s);
                        etBuyNum.setSelection(s.length());
                    }
                }
                //第一个字是小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etBuyNum.setText(s);
                    etBuyNum.setSelection(2);
                }
                // A leading zero may be followed only by a point: 05 is cut back to 0, while 0.5
                // stays. These checks use s as updated above, not the field's current text.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {//判断第二位不是.
                        etBuyNum.setText(s.subSequence(0, 1));
                        etBuyNum.setSelection(s.subSequence(0, 1).length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBuy://购买
                // Checks run in order: empty, below minimum, above maximum, above remaining
                // amount; the first failure shows a toast and stops. With min 100, max 50000 and
                // mount 20000, entering 30000 passes the maximum check and is stopped by the
                // remaining-amount check.
                if (etBuyNum.getText().toString().equals("")) {
                    showToast("请输入购买金额");
                    return;
                } else if (Double.parseDouble(etBuyNum.getText().toString()) < Double.parseDouble(minBuyPrice)) {
                    showToast("输入金额不能少于最低购买金额" + "(" + Double.parseDouble(minBuyPrice) + "元" +
                            ")");
                    return;
                } else if (Double.parseDouble(etBuyNum.getText().toString()) > Double.parseDouble(maxBuyPrice)) {
                    showToast("输入金额不能超过可购买金额" + "(" + Double.parseDouble(maxBuyPrice) + "元" +
                            ")");
                    return;
                    //当购买金额大于剩余可购买金额时
                } else if (Double.parseDouble(etBuyNum.getText().toString()) > Double.parseDouble(mount)) {
                    showToast("输入金额不能超过剩余可购买金额" + "(" + Double.parseDouble(mount) + "元" +
                            ")");
                    return;
                }
                // The user is reloaded so that a login done since onCreate counts; with no stored
                // phone number, the login screen opens and no purchase starts.
                user = UserService.get(this);
                if (Utils.isNull(user.getTelNum())) {
                    Intent intent = new Intent();
                    intent.setClass(DjbForTimeLimitToBuyActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    // When the pay-state request returned data, a positive time value in the
                    // parsed entity opens the notice screen instead of payment. Otherwise,
                    // including before the response arrives, both branches build the same payment
                    // intent.
                    if (!Utils.isNull(state)) {
                        if (Integer.valueOf(resultHolidayNoPayDefeatToastEntity.getData().getTime()) > 0)
                        {
                            startActivity(new Intent(this, HolidayNoPayDefeatToastActivity.class));
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(DjbForTimeLimitToBuyActivity.this, PaymentForBuyFixPrdActivity.class);
                        intent.putExtra("prdCode", prdCode);
                        intent.putExtra("prdName", prdName);
                        intent.putExtra("prdDesc", prdDesc);
                        // price is the raw field text that passed the range checks, not a parsed
                        // number.
                        intent.putExtra("price", etBuyNum.getText().toString());
                        intent.putExtra("orderType", "fixedDjb");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(DjbForTimeLimitToBuyActivity.this, PaymentForBuyFixPrdActivity.class);
                        intent.putExtra("prdCode", prdCode);
                        intent.putExtra("prdName", prdName);
                        intent.putExtra("prdDesc", prdDesc);
                        intent.putExtra("price", etBuyNum.getText().toString());
                        intent.putExtra("orderType", "fixedDjb");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.lytAccord://同意协议
                // With no agreement URL the tap does nothing; otherwise DateUtils.JumpAll is given
                // the URL.
                if (!Utils.isNull(agreementUrl)) {
                    DateUtils.JumpAll(DjbForTimeLimitToBuyActivity.this, agreementUrl);
                } else {
                    return;
                }
                break;
            case R.id.ivBack://返回
                // With no baseCode extra, MyHolidaRegularDetailsActivity is opened for this
                // product before the page closes; with one, the page only closes. onKeyDown
                // repeats this logic for the hardware back key.
                if (Utils.isNull(baseCode)) {
                    Intent intent = new Intent();
                    intent.setClass(DjbForTimeLimitToBuyActivity.this, MyHolidaRegularDetailsActivity.class);
                    intent.putExtra("code", prdCode);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.rltShowKeyBoard:
                // A tap anywhere in this area focuses the amount field and toggles the soft
                // keyboard, so a second tap can hide it again.
                etBuyNum.setFocusable(true);
                etBuyNum.setFocusableInTouchMode(true);
                etBuyNum.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back itself and returns true so the default back handling does not also run;
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Utils.isNull(baseCode)) {
                Intent intent = new Intent();
                intent.setClass(DjbForTimeLimitToBuyActivity.this, MyHolidaRegularDetailsActivity.class);
                intent.putExtra("code", prdCode);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更是否支付过不朽定期宝
     */
    private void getHolidayPay() {
        // The current user's id and token are sent as POST parameters built by
        // Utils.generateRequestParams; the outcome arrives on the callback, not as a return value.
        Map<String, String> params = new HashMap<String, String>();
        user = UserService.get(this);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/account/isPayFix.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect picks the toast text: one message when a network is
                        // detected, another when it is not. The loading dialog is closed in both
                        // cases.
                        if (HttpUtil.detect(DjbForTimeLimitToBuyActivity.this)) {
                            UIHelper.show(DjbForTimeLimitToBuyActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(DjbForTimeLimitToBuyActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.print("是否支付定期接口==" + responseInfo.result);
                        // Only code 200 updates state; any other code is logged and state keeps
                        // its previous value. A malformed body or a missing key throws
                        // JSONException, which is printed and also leaves state unchanged.
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            System.out.print("是否支付定期接口==" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (null != code && code.equals("200")) {
                                jsonObject.getString("data");
                                Message msg = new Message();
                                // data is read as a string; when Utils.isNull(state) holds, the
                                // entity keeps its earlier value.
                                state = jsonObject.getString("data");
                                if (!Utils.isNull(state)) {
                                    Gson gson = new Gson();
                                    // The whole response, not just data, is mapped onto the
                                    // entity; the buy handler reads the entity's data.time.
                                    resultHolidayNoPayDefeatToastEntity = gson.fromJson(responseInfo.result, ResultHolidayNoPayDefeatToastEntity.class);
                                    msg.what = 200;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                jsonObject.getString("message");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // The pay-state request also runs on every resume, so returning from the login or payment
        // screens refreshes state. On first launch this follows the call made from initData.
        getHolidayPay();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    //当前界面的统计代码
    public String getPageName() {
        return "DjbForTimeLimitToBuyActivityPage";
    }

    /**
     * Any broadcast with this action closes the page.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context intent, Intent i) {
            if (i.getAction().equals("closePageAfterSaveOrderListener")) {
                finish();
            }
        }
    }


}
