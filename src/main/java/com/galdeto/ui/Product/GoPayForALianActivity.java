/*
 * Fetches the payment details for an order from the pay server, then collects name, ID number and
 * bank card and hands a JSON order built by PaaCreator to APPayAssistEx.startPay. The order
 * number, bank code, card type, order type, price and caller flag all come from the launching
 * intent, and onCreate starts the fetch before the views are bound. The fetched details live in
 * aliPayInfo, which subMitOrder needs; until the asynchronous request succeeds, tapping pay only
 * shows a wait toast. The plugin's result returns through onActivityResult, where the success flag
 * plus orderType and fromActivity pick one of four result screens.
 */
package com.galdeto.ui.Product;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allinpay.appayassistex.APPayAssistEx;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultPayInfo;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.pay.utils.PayOrder;
import com.galdeto.utils.PaaCreator;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付详情(通联支付)
 */
public class GoPayForALianActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rltPay;// 确认支付按钮
    private EditText edtName, edtPersonCard, edtBankCard;// 姓名,身份证号,银行卡
    private RelativeLayout rltName, rltCardNo, rltCard;// 姓名,身份证号,银行卡区
    private ImageView ivBack;// 返回按钮
    private TextView  tvTitle, tvProductName, tvPrice, tvMoney;// 标题,产品名称,产品价格,总价(支付时显示)

    /**
     * Not read or written anywhere else in this class.
     */
    private int pay_type_flag = 0;

    /**
     * Never reassigned in this class, so this literal is what tvGoods shows and what every result
     * screen receives as productName.
     */
    private String proName = "度假宝2号";
    /**
     * Replaced in onCreate by the "price" extra; if that extra is missing, getStringExtra returns
     * null and the labels show "null元".
     */
    private String proPrice = "0.01";
    /**
     * Replaced in onCreate by the "orderNo" extra, so this default only survives until then; the
     * value is sent to the server, passed to PaaCreator and forwarded to the result screens.
     */
    private String NoOrder = "123456123459";
    // 支付类型
    private boolean is_preauth = false;

    private PayOrder order = null;

    private User user;
    /**
     * orderType and fromActivity only select the result screen in onActivityResult; bankCode and
     * cardType are only forwarded in the server request.
     */
    private String userId, userToken, orderType, fromActivity, bankCode, cardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standpay);
        user = UserService.get(GoPayForALianActivity.this);
        // Concatenating with "" turns the id into a String whatever its type.
        userId = user.getUserId() + "";
        userToken = user.getToken();
        // 获取intent传递的值
        Intent intent = getIntent();
        NoOrder = intent.getStringExtra("orderNo");
        bankCode = intent.getStringExtra("bankCode");
        cardType = intent.getStringExtra("cardType");
        orderType = intent.getStringExtra("orderType");
        proPrice = intent.getStringExtra("price");
        fromActivity = intent.getStringExtra("fromActivity");
        // 调用根据订单提交支付方法
        getDateToPay(NoOrder, bankCode, cardType);
        // Must run after the extras are read, because it copies proPrice into the price labels.
        initView();
        initData();
    }

    private void initData() {

    }

    /**
     * Binds the views, fills the product name and the two price labels from the fields, and
     * registers this activity as click listener for back and pay.
     */
    private void initView() {
        // 初始化控件
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        edtPersonCard = (EditText) findViewById(R.id.edtPersonCard);
        edtName = (EditText) findViewById(R.id.edtName);
        edtBankCard = (EditText) findViewById(R.id.edtBankCard);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvProductName = (TextView) findViewById(R.id.tvGoods);
        tvProductName.setText(proName);
        rltCard = (RelativeLayout) findViewById(R.id.rltCard);
        rltName = (RelativeLayout) findViewById(R.id.rltName);
        rltCardNo = (RelativeLayout) findViewById(R.id.rltCardNo);
        // The price string is shown as received, e.g. "0.01" becomes "0.01元" and "需要支付 ￥: 0.01".
        tvPrice.setText(proPrice + "元");
        tvMoney.setText("需要支付 ￥: " + proPrice);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        rltPay.setOnClickListener(GoPayForALianActivity.this);
        ivBack.setOnClickListener(GoPayForALianActivity.this);
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper; getDateToPay posts what=1 to it after aliPayInfo is already stored.
     */
    private Handler mHandler1 = createHandler();

    private Handler createHandler() {
        return new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String jsonString = (String) msg.obj;
                switch (msg.what) {
                    case 1:

                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.ivBack:
                finish();
                break;
            // 确认支付,开始创建订单
            case R.id.rltPay:
                // The null check comes first so toString is never called on a null Editable.
                if (edtName.getText() == null
                        || edtName.getText().toString().equals("")) {
                    showToast("请输入姓名");
                } else if (edtPersonCard.getText() == null
                        || edtPersonCard.getText().toString().equals("")) {
                    showToast("请输入身份证");
                } else {
                    String cardno = edtBankCard.getText().toString();
                    // TextUtils.isEmpty treats both null and "" as empty.
                    if (TextUtils.isEmpty(cardno)) {
                        Toast.makeText(GoPayForALianActivity.this, "请输入银行卡",
                                Toast.LENGTH_LONG).show();
                    } else {
                        subMitOrder(cardno);
                    }
                }

                break;
            default:
                break;
        }
    }

    // 提交创建订单
    private void subMitOrder(String cardNo) {
        // aliPayInfo is set only by a 200 reply in getDateToPay, so before that reply, or after a
        // failed or non-200 one, this returns without starting the payment.
        if (aliPayInfo == null) {
            showToast("支付信息获取中，请稍后");
            return;
        }
        // Every order field except the order number comes from the server reply; the number itself
        // is the one taken from the intent.
        ResultPayInfo paaModel = aliPayInfo.getData().getPayInfo();
        System.out.print("回掉地址=" + paaModel.getReceiveUrl());
        showToast(paaModel.getMerchantId() + "==========");
        JSONObject jsonObject = PaaCreator.randomPaa(NoOrder,
                paaModel.getReceiveUrl(), paaModel.getOrderDatetime(),
                paaModel.getProductName(), paaModel.getOrderAmount(),
                paaModel.getMerchantId(), cardNo, paaModel.getKey());

        // Hands the JSON string to the payment plugin; its outcome is read back in
        // onActivityResult.
        APPayAssistEx.startPay(GoPayForALianActivity.this, jsonObject.toString(), "00");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result for request code 1356 is handled, and a null data intent leaves this
        // screen unchanged.
        if (1356 == requestCode) {
            if (data != null) {
                // All four start as null so a JSON error partway leaves the later ones null;
                // payRes is read first, so if "payAmount" is missing the success flag is still
                // kept while payTime and payOrderId stay null.
                String payRes = null, payAmount = null, payTime = null, payOrderId = null;
                try {
                    JSONObject resultJson = new JSONObject(data.getExtras()
                            .getString("result"));
                    payRes = resultJson.getString("allinpay_pay_res");

                    payAmount = resultJson.getString("payAmount");
                    payTime = resultJson.getString("payTime");

                    payOrderId = resultJson.getString("payOrderId");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the exact string "allinpay_pay_success" counts as paid; a null payRes from
                // a parse error or any other value goes to the failure branch.
                if (payRes != null && payRes.equals("allinpay_pay_success")) {
                    // Routing: orderType "activity" or "card" combined with fromActivity "0" or
                    // "1" selects one of four screens, e.g. "card" with "1" opens
                    // PaySuccessFromOLForProductActivity; any other pair starts nothing and this
                    // screen stays open.
                    if (orderType.equals("activity")) {
                        if (fromActivity.equals("0")) {
                            Intent mIntent = new Intent(
                                    GoPayForALianActivity.this,
                                    PaySuccessFromLcForOTActivity.class);
                            mIntent.putExtra("isPay", "success");
                            mIntent.putExtra("productName", proName);
                            mIntent.putExtra("orderNo", NoOrder);
                            mIntent.putExtra("retMsg", "支付成功");
                            mIntent.putExtra("payMethod", "allin_pay");
                            // All four screens get the same extras, differing only in isPay and
                            // retMsg; this activity is not finished after starting them.
                            startActivity(mIntent);
                            // 跳转动画效果
                            GoPayForALianActivity.this.overridePendingTransition(
                                    R.anim.slide_right_in, R.anim.slide_left_out);
                        } else if (fromActivity.equals("1")) {
                            Intent mIntent = new Intent(
                                    GoPayForALianActivity.this,
                                    PaySuccessFromOLForOTActivity.class);
                            mIntent.putExtra("isPay", "success");
                            mIntent.putExtra("productName", proName);
                            mIntent.putExtra("orderNo", NoOrder);
                            mIntent.putExtra("retMsg", "支付成功");
                            mIntent.putExtra("payMethod", "allin_pay");
                            startActivity(mIntent);
                            // 跳转动画效果
                            GoPayForALianActivity.this.overridePendingTransition(
                                    R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                    // A separate if rather than else-if; because orderType cannot equal both
                    // strings, at most one branch runs, the same as in the failure path below.
                    if (orderType.equals("card")) {
                        if (fromActivity.equals("0")) {
                            Intent mIntent = new Intent(
                                    GoPayForALianActivity.this,
                                    PaySuccessFromLcForProductActivity.class);
                            mIntent.putExtra("isPay", "success");
                            mIntent.putExtra("productName", proName);
                            mIntent.putExtra("orderNo", NoOrder);
                            mIntent.putExtra("retMsg", "支付成功");
                            mIntent.putExtra("payMethod", "allin_pay");
                            startActivity(mIntent);
                            // 跳转动画效果
                            GoPayForALianActivity.this.overridePendingTransition(
                                    R.anim.slide_right_in, R.anim.slide_left_out);
                        } else if (fromActivity.equals("1")) {
                            Intent mIntent = new Intent(
                                    GoPayForALianActivity.this,
                                    PaySuccessFromOLForProductActivity.class);
                            mIntent.putExtra("isPay", "success");
                            mIntent.putExtra("productName", proName);
                            mIntent.putExtra("orderNo", NoOrder);
                            mIntent.putExtra("retMsg", "支付成功");
                            mIntent.putExtra("payMethod", "allin_pay");
                            startActivity(mIntent);
                            // 跳转动画效果
                            GoPayForALianActivity.this.overridePendingTransition(
                                    R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } else {
                    if (orderType.equals("activity")) {
                        if (fromActivity.equals("0")) {
                            Intent mIntent = new Intent(
                                    GoPayForALianActivity.this,
                                    PaySuccessFromLcForOTActivity.class);
                            mIntent.putExtra("isPay", "failure");
                            mIntent.putExtra("productName", proName);
                            mIntent.putExtra("orderNo", NoOrder);
                            mIntent.putExtra("retMsg", "支付失败");
                            mIntent.putExtra("payMethod", "allin_pay");
                            startActivity(mIntent);
                            // 跳转动画效果
                            GoPayForALianActivity.this.overridePendingTransition(
                                    R.anim.slide_right_in, R.anim.slide_left_out);
                        } else if (fromActivity.equals("1")) {
                            Intent mIntent = new Intent(
                                    GoPayForALianActivity.this,
                                    PaySuccessFromOLForOTActivity.class);
                            mIntent.putExtra("isPay", "failure");
                            mIntent.putExtra("productName", proName);
                            mIntent.putExtra("orderNo", NoOrder);
                            mIntent.putExtra("retMsg", "支付失败");
                            mIntent.putExtra("payMethod", "allin_pay");
                            startActivity(mIntent);
                            // 跳转动画效果
                            GoPayForALianActivity.this.overridePendingTransition(
                                    R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    } else if (orderType.equals("card")) {
                        if (fromActivity.equals("0")) {
                            Intent mIntent = new Intent(
                                    GoPayForALianActivity.this,
                                    PaySuccessFromLcForProductActivity.class);
                            mIntent.putExtra("isPay", "failure");
                            mIntent.putExtra("productName", proName);
                            mIntent.putExtra("orderNo", NoOrder);
                            mIntent.putExtra("retMsg", "支付失败");
                            mIntent.putExtra("payMethod", "allin_pay");
                            startActivity(mIntent);
                            // 跳转动画效果
                            GoPayForALianActivity.this.overridePendingTransition(
                                    R.anim.slide_right_in, R.anim.slide_left_out);
                        } else if (fromActivity.equals("1")) {
                            Intent mIntent = new Intent(
                                    GoPayForALianActivity.this,
                                    PaySuccessFromOLForProductActivity.class);
                            mIntent.putExtra("isPay", "failure");
                            mIntent.putExtra("productName", proName);
                            mIntent.putExtra("orderNo", NoOrder);
                            mIntent.putExtra("retMsg", "支付失败");
                            mIntent.putExtra("payMethod", "allin_pay");
                            startActivity(mIntent);
                            // 跳转动画效果
                            GoPayForALianActivity.this.overridePendingTransition(
                                    R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                    // Logged only on the failure path; the success path keeps these values without
                    // using them.
                    Log.d("payResult",
                            "payRes: " + payRes + "  payAmount: " + payAmount
                                    + "  payTime: " + payTime + "  payOrderId: "
                                    + payOrderId);
                }
            }
            // Passes the result on to the parent only inside the 1356 branch.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the given text in a dialog whose confirm button just dismisses it.
     */
    public void showAppayRes(String res) {
        new AlertDialog.Builder(GoPayForALianActivity.this).setMessage(res)
                .setPositiveButton("确定", null).show();
    }

    /**
     * Written in getDateToPay's onSuccess callback and read in subMitOrder; it stays null until a
     * reply with code "200" is parsed.
     */
    private ResultPayInfoAliEntity aliPayInfo;

    /**
     * Reloads the user from UserService instead of using the cached userId and userToken, then
     * posts user id, token, order number, bank code and card type as form parameters built by
     * Utils.generateRequestParams.
     */
    private void getDateToPay(String orderNo, String bankCode, String cardType) {
        user = UserService.get(GoPayForALianActivity.this);
        // 传递值
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("orderNo", orderNo);
        params.put("bankCode", bankCode);
        params.put("cardType", cardType);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-pay.example/pay/toPay.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException exception,
                                          String message) {
                        // HttpUtil.detect picks the message: when it returns true the user sees
                        // "连接中，请稍后！", otherwise "请检查你的网络"; aliPayInfo stays null either way.
                        if (HttpUtil.detect(GoPayForALianActivity.this)) {
                            UIHelper.show(GoPayForALianActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(GoPayForALianActivity.this, "请检查你的网络");
                        }
                        // 关闭进度状态
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 关闭进度状态
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getString throws JSONException when "code" is missing, which lands
                            // in the catch below and leaves aliPayInfo null.
                            String code = jsonObject.getString("code");
                            System.out.println("通联支付信息：" + code);
                            // The code is compared as a string, so a reply of "200" takes this
                            // branch whether it was sent as text or as a number.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Gson parses the whole body into ResultPayInfoAliEntity;
                                // subMitOrder later reads getData().getPayInfo() from it.
                                aliPayInfo = gson.fromJson(responseInfo.result, ResultPayInfoAliEntity.class);
                                Message message = new Message();
                                message.what = 1;
                                mHandler1.sendMessage(message);
                            } else {
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(GoPayForALianActivity.this, msg);
                                // Code "1017" triggers the login flow and closes this screen; any
                                // other non-200 code only shows the server message and leaves the
                                // screen open without payment details.
                                if (code.equals("1017")) {//token失效
                                    ConfigApplication.getInstanse().login(GoPayForALianActivity.this);
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

}
