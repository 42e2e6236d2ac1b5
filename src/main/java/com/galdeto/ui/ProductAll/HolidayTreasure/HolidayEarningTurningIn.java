/*
 * Screen for moving earnings into the holiday savings product. On creation it requests the
 * recharge limits. It then checks a typed amount against those limits, posts a transfer, and hands
 * the resulting order to a third-party payment screen. Each network callback parses its reply into
 * a field (dict for limits, result for the transfer) and posts a message to myHandler; case 300
 * applies the limits and case 200 launches payment. The transfer button needs dict to have arrived
 * first, so a tap before the limits reply is silently ignored.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.galdeto.entity.djb.ResultSaveDjbEntity;
import com.galdeto.entity.sys.RechargeEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转入度假宝
 * 收益转入界面
 */
public class HolidayEarningTurningIn extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;  //返回按钮
    private RelativeLayout rytBtIn; //转入按钮
    private EditText etMoney;  //转入金额
    private TextView tvMaxRecharge;//转入上限
    private CheckBox cekBoxAgree;//协议选择复选框
    private TextView tvXieYi;
    /**
     * Reply of the transfer call; it is replaced in the success callback of TransferMoney and read
     * by handler case 200 and by toJumpThirdPartPayActivity.
     */
    private ResultSaveDjbEntity result = new ResultSaveDjbEntity();
    /**
     * Limits reply, replaced only when getDjbWithDraw gets code 200; onClick returns early while
     * it, its data or its remaining limit is null-like per Utils.isNull.
     */
    private RechargeEntity dict = new RechargeEntity();
    private String orderNo;   //订单号
    private String tradeNo;   //接口流水号
    private String prdPayPrice;   //订单金额
    private String prdName;   //产品名称
    /**
     * Minimum single transfer amount as a string. It starts at 0, so any non-negative amount
     * passes the lower check until handler case 300 overwrites it with the server value.
     */
    private String djbshift = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_earning_turning_in);

        // Views are bound before the limits request starts, so the asynchronous reply always finds
        // tvMaxRecharge set.
        initView();
        initData();

    }

    private void initData() {
        getDjbWithDraw();
    }

    private void initView() {
        tvXieYi=(TextView)findViewById(R.id.tvXieYi);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etMoney = (EditText) findViewById(R.id.etMoney);
        rytBtIn = (RelativeLayout) findViewById(R.id.rytBtIn);
        ivBack.setOnClickListener(this);
        rytBtIn.setOnClickListener(this);
        tvXieYi.setOnClickListener(this);
        cekBoxAgree = (CheckBox) findViewById(R.id.cekBoxAgree);
        tvMaxRecharge=(TextView)findViewById(R.id.tvMaxRecharge);
        // Unchecking the agreement disables and greys the transfer button, and checking restores
        // it. setOnClickListener above already made the button clickable, so until the box is
        // first toggled the button responds whatever its checked state.
        cekBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    rytBtIn.setClickable(false);
                    rytBtIn.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                } else {

                    rytBtIn.setClickable(true);
                    rytBtIn.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                }
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //小数点保留两位
                if (charSequence.toString().contains(".")) {
                    // Digits after the dot are length minus one minus the dot index. For example,
                    // "12.345" gives 6-1-2=3, which is more than 2, so it is cut at index+3 to
                    // "12.34". setText re-enters this watcher, but the shortened text no longer
                    // has too many decimals, so nothing more changes.
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                        etMoney.setText(charSequence);
                        etMoney.setSelection(charSequence.length());
                    }
                }

                //第一位是小数点，给加一个零
                if (charSequence.toString().trim().substring(0).equals(".")) {
                    charSequence = "0" + charSequence;
                    etMoney.setText(charSequence);
                    etMoney.setSelection(2);
                }

                //第一个是零，第二位不是小数点，只取第一位
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1) {
                    if (!charSequence.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(charSequence.subSequence(0, 1));
                        etMoney.setSelection(1);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 提交订单成功之后，跳转到第三方支付
     */
    private void toJumpThirdPartPayActivity(String orderNo) {
        //提交订单之后，跳转到第三方支付
        Intent intentThird = new Intent(HolidayEarningTurningIn.this, OrderForThirdpartyPaymentActivity.class);
        // 需要传的数据有：订单号，产品名，订单总价
        intentThird.putExtra("orderNo", orderNo);
        // The payment screen always gets the order number, a fixed order type and a flag. Each
        // optional extra below is added only when its part of result exists and is not empty per
        // Utils.isNull.
        intentThird.putExtra("orderType", "djb"); //订单类型传 djb
        intentThird.putExtra("isFix", "1"); //1 ：度假宝
        if (result.getData().getPayInfo() != null && !Utils.isNull(result.getData().getPayInfo().getGoodsName())) {
            intentThird.putExtra("productName", result.getData().getPayInfo().getGoodsName());
        }
        if (result.getData().getPayInfo() != null && !Utils.isNull(result.getData().getPayInfo().getPayablePrice())) {
            intentThird.putExtra("needPayPrice", result.getData().getPayInfo().getPayablePrice());
        }
        //=========支付成功页的数据=====================
        if (!Utils.isNull(result.getData().getPayablePrice())) {  //订单总额
            intentThird.putExtra("price", result.getData().getPayablePrice());
        }
        if (result.getData().getArrival() != null && !Utils.isNull(result.getData().getArrival().getDesc())) { //到账时间字段-
            intentThird.putExtra("arrivaldesc", result.getData().getArrival().getDesc());
        }
        if (result.getData().getArrival() != null && !Utils.isNull(result.getData().getArrival().getDate())) {   //到账时间字段
            intentThird.putExtra("arrivaldate", result.getData().getArrival().getDate());
        }
        if (result.getData().getCal() != null && !Utils.isNull(result.getData().getCal().getDesc())) { //起息时间字段-
            intentThird.putExtra("caldesc", result.getData().getCal().getDesc());
        }
        if (result.getData().getCal() != null && !Utils.isNull(result.getData().getCal().getDate())) {   //起息时间字段
            intentThird.putExtra("caldate", result.getData().getCal().getDate());
        }
        startActivity(intentThird);
        // Finishing here means backing out of the payment screen does not return to this entry
        // form.
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rytBtIn:  //转入
                // Without a remaining limit from the limits reply, the tap does nothing and shows
                // no message, because the upper bound check below needs that value.
                if(Utils.isNull(dict))return;
                if(Utils.isNull(dict.getData()))return;
                if(Utils.isNull(dict.getData().getSurRecharge()))return;
                if (etMoney.getText().toString().equals("")) {
                    showToast("请输入金额");
                    return;
                }
                // The amount must be at least djbshift and at most surRecharge. For example, with
                // 100 and 5000, an amount of 50 is rejected as too low, 6000 as over the limit,
                // and 2000 goes on to TransferMoney.
                if ( Double.parseDouble(etMoney.getText().toString())<Double.parseDouble(djbshift)) {
                    showToast("单次转入金额不能低于"+djbshift);
                    return;
                }
                    if((Double.parseDouble(etMoney.getText().toString()))>Double.parseDouble(dict.getData().getSurRecharge()))
                    {
                        showToast("转入金额超出上限");
                    return;
                    }

                // The keyboard is hidden before TransferMoney opens its loading dialog.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etMoney.getWindowToken(), 0);
                TransferMoney(etMoney.getText().toString());
                break;

            case R.id.ivBack:
                finish();
                break;

            case R.id.tvXieYi:
                // The agreement link opens a web view screen with a title and the agreement page,
                // using a slide transition.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "度假宝用户服务协议");
                intent.putExtra("webUrl", "http://static.travel-app.example/wap/djb/xy.html");
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    /*转入收益*/
    private void TransferMoney(final String money) {
        // The request sends the user id, the token and the amount string exactly as typed, with no
        // reformatting.
        User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("price", money);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-app.example/account/saveDjb.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(HolidayEarningTurningIn.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException exception, String arg1) {
                        // HttpUtil.detect chooses between a please-wait message and a
                        // check-your-network message; the loading dialog from onStart is closed in
                        // both cases.
                        if (HttpUtil.detect(HolidayEarningTurningIn.this)) {
                            UIHelper.show(HolidayEarningTurningIn.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(HolidayEarningTurningIn.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {

                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("获取转入信息：" + responseInfo.result);
                            // Only code 200 is parsed into result and forwarded as message 200.
                            // Any other code shows the server message and passes the code with
                            // this activity to setActivityJumb.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                result = gson.fromJson(responseInfo.result, ResultSaveDjbEntity.class);
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(HolidayEarningTurningIn.this, message);
                                ConfigApplication.getInstanse().setActivityJumb(code, HolidayEarningTurningIn.this);
                            }

                        } catch (JSONException e) {
                            // A malformed reply is only printed, so the user sees no message after
                            // the dialog closes.
                            e.printStackTrace();
                        }
                    }
                });

    }
    /*页面跳转*/
    private Handler myHandler = new Handler() {
        // The handler is created with the activity, so these cases run on the main thread, where
        // view updates and startActivity belong.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    //成功将收益转入度假宝
                    if (Utils.isNull(result)) {
                        showToast("支付信息有误,请联系客服");
                    } else if (Utils.isNull(result.getData())) {
                        showToast("支付信息有误,请联系客服");
                    }else if (Utils.isNull(result.getData().getTradeInfo())) {
                        showToast("支付信息有误,请联系客服");
                    } else {
                        orderNo = result.getData().getTradeInfo().getOrderNo();
                        toJumpThirdPartPayActivity(orderNo);
                    }
                    break;
                case 300:
                    // Without a djbshift value, case 300 returns early, so neither the minimum
                    // amount nor the limit label changes.
                    if(Utils.isNull(dict))return;
                    if(Utils.isNull(dict.getData()))return;
                    if(Utils.isNull(dict.getData().getDjbshift()))return;
                    djbshift=dict.getData().getDjbshift();
                    // The label is built from the monthly maximum, with a prefix and a suffix that
                    // carries the currently remaining limit surRecharge.
                    setTextView(tvMaxRecharge,dict.getData().getMaxRecharge(),"每月充值限额","元，当前可用限额"+dict.getData().getSurRecharge()+"元");

                    break;
            }

        }
    };

    private void getDjbWithDraw() {
        User user = UserService.get(this);
        // With no stored user, no request is made, so dict stays empty and transfer taps are
        // ignored.
        if(Utils.isNull(user))return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-app.example/account/djbRecharge.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException exception, String arg1) {
                        if (HttpUtil.detect(HolidayEarningTurningIn.this)) {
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

                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("=======转入限额=======" + responseInfo.result);
                            // On code 200 the whole reply, not only its data member, is parsed
                            // into RechargeEntity, and handler case 300 applies it.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = jsonObject.getString("data");
                                dict = gson.fromJson(responseInfo.result, RechargeEntity.class);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                ConfigApplication.getInstanse().setActivityJumb(code, HolidayEarningTurningIn.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public String getPageName() {
        return "HolidayEarningsTurnInPage";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
