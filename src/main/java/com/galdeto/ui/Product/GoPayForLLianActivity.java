/*
 * Collects the payer's name, identity number and bank card number, sends a signed payment order to
 * MobileSecurePayer, and opens a result screen for the outcome. onCreate reads the order number,
 * bank code, card type, order type, origin and price from the intent. It then posts them, with the
 * user's id and token, to the pay endpoint. A successful response is parsed into
 * resultOrderDetailEntity and posted as message 1001 to mHandler1, which copies the partner,
 * goods, amount, order time, notify address and validity into fields. When the pay row is tapped,
 * constructPreCardPayOrder reads those fields. The payer's reply comes back to the same handler as
 * message 1, where the return code, orderType and fromActivity pick one of four result activities.
 */
package com.galdeto.ui.Product;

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

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderDetailEntity;
import com.galdeto.entity.order.ResultOrderDetailEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.pay.utils.BaseHelper;
import com.galdeto.tool.pay.utils.Md5Algorithm;
import com.galdeto.tool.pay.utils.MobileSecurePayer;
import com.galdeto.tool.pay.utils.PayOrder;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 独立支付
 */
public class GoPayForLLianActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;

    private RelativeLayout rltPay;
    private RelativeLayout rltCard;
    private RelativeLayout rltName;
    private RelativeLayout rltCardNo;

    private TextView tvTitle;
    private TextView tvProductName;
    private TextView tvPrice;
    private TextView tvMoney;

    private EditText edtName;
    private EditText edtPersonCard;
    private EditText edtBankCard;//银行卡

    private String timeString;
    /**
     * Shown by initView before the server answers. Message 1001 replaces it with the goods name,
     * and it is then used in the order and in every result intent.
     */
    private String proName = "度假宝2号";
    /**
     * onCreate overwrites this default with the "price" extra, so an absent extra leaves it null.
     * Message 1001 later replaces it with the server's money_order.
     */
    private String proPrice = "0.01";
    /**
     * Starts as the "orderNo" extra and is sent to the pay endpoint. Message 1001 then replaces it
     * with the server's no_order.
     */
    private String orderNo;
    /**
     * This and cardType are read from the intent and used only as parameters of the pay endpoint
     * request.
     */
    private String bankCode;
    private String cardType;
    /**
     * Compared with "activity" and "card" in the handler to choose between the OT and Product
     * result activities; any other value opens no result screen.
     */
    private String orderType;
    /**
     * "0" selects the Lc result activities and "1" the OL ones; other values start nothing.
     */
    private String fromActivity;
    private String userId;
    private String userToken;

    /**
     * These order fields stay null until message 1001 fills them from the server's pay info, so a
     * payment started before that point carries nulls.
     */
    private String oid_partner;
    private String busi_partner;
    private String dt_order;
    /**
     * Sent as valid_order; the default holds only until message 1001 supplies the server's value.
     */
    private String ValidOrder = "100";
    private String callBackUrl = "";
    private String phoneNum = "13000000000";

    /**
     * Written in onSuccess before message 1001 is posted, so the handler always finds it set when
     * it reads it.
     */
    private ResultOrderDetailEntity resultOrderDetailEntity;
    private PopupWindowCenterYuyue menuWindowYuyue;

    private User user;

    /**
     * Picks which partner id and which signing key constructPreCardPayOrder uses; it starts false.
     */
    private boolean is_preauth = false;     //标识是否是预授权

    /**
     * Holds the last order built by subMitOrder.
     */
    private PayOrder order = null;
    /**
     * Created during construction, so it is bound to the thread that builds the activity. It
     * receives both the server detail message (1001) and the payer result (1).
     */
    private Handler mHandler1 = createHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.standpay);
        // Needs a stored user; the numeric id is turned into a string by concatenation.
        user = UserService.get(this);
        userId = "" + user.getUserId();
        userToken = user.getToken();
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        bankCode = intent.getStringExtra("bankCode");
        cardType = intent.getStringExtra("cardType");

        orderType = intent.getStringExtra("orderType");
        fromActivity = intent.getStringExtra("fromActivity");
        proPrice = intent.getStringExtra("price");

        // The request starts before initView. Its callbacks only store fields and show toasts, so
        // they do not depend on the views being looked up yet.
        getDateToPay(orderNo, bankCode, cardType);
        initView();
    }

    private void initView() {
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

        // Uses the intent price, because the server amount from message 1001 is not written back
        // to these views.
        tvPrice.setText(proPrice + "元");
        tvMoney.setText("需要支付 ￥: " + proPrice);

        rltPay = (RelativeLayout) findViewById(R.id.rltPay);

        rltPay.setOnClickListener(this);
        ivBack.setOnClickListener(this);


        // Each of the three input fields switches the background of its own row (card to rltCard,
        // name to rltName, identity to rltCardNo) between the checked and unchecked shapes as
        // focus moves.
        edtBankCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rltCard.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_ll_check));
                } else {
                    rltCard.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_ll_nocheck));
                }
            }
        });


        edtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rltName.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_ll_check));
                } else {
                    rltName.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_ll_nocheck));
                }
            }
        });


        edtPersonCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rltCardNo.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_ll_check));
                } else {
                    rltCardNo.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_ll_nocheck));
                }
            }
        });

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltPay:

                // Checks name, then identity number, then card number; the first empty one shows a
                // toast and stops. Only when all three are filled is the order built and
                // submitted.
                if (edtName.getText() == null || edtName.getText().toString().equals("")) {
                    showToast("请输入姓名");
                } else if (edtPersonCard.getText() == null || edtPersonCard.getText().toString().equals("")) {
                    showToast("请输入身份证");
                } else {
                    if (TextUtils.isEmpty(edtBankCard.getText().toString())) {
                        Toast.makeText(GoPayForLLianActivity.this, "请输入银行卡", Toast.LENGTH_LONG).show();
                    } else {
                        subMitOrder();
                    }
                }
                break;

        }
    }

    /**
     * Runs every message on the handler's thread, so the fields written in case 1001 and read in
     * case 1 are only touched on that thread.
     */
    private Handler createHandler() {
        return new Handler() {
            public void handleMessage(Message msg) {
                // Message 1001 carries no obj, so strRet is null there; it is only parsed in case
                // 1.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    // Case 1 is the id passed to msp.pay, so this branch handles the payer's
                    // reply. For example, ret_code "0000" with orderType "card" and fromActivity
                    // "1" opens PaySuccessFromOLForProductActivity with isPay "success".
                    case 1: {
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        // optString returns an empty string for a missing key, so a reply without
                        // ret_code falls to the failure branch.
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        // 成功：0000，交易状态未知：2008，其他返回码为失败码
                        if ("0000".equals(retCode)) {
                            // 支付成功后的动作
                            if (orderType.equals("activity")) {
                                // Each target screen gets the same extras (isPay, productName,
                                // orderNo, retMsg, payMethod "ll_pay"); only the class and the
                                // isPay value differ between branches.
                                if (fromActivity.equals("0")) {
                                    Intent mIntent = new Intent(GoPayForLLianActivity.this, PaySuccessFromLcForOTActivity.class);
                                    mIntent.putExtra("isPay", "success");
                                    mIntent.putExtra("productName", proName);
                                    mIntent.putExtra("orderNo", orderNo);
                                    mIntent.putExtra("retMsg", retMsg);
                                    mIntent.putExtra("payMethod", "ll_pay");
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                } else if (fromActivity.equals("1")) {
                                    Intent mIntent = new Intent(GoPayForLLianActivity.this, PaySuccessFromOLForOTActivity.class);
                                    mIntent.putExtra("isPay", "success");
                                    mIntent.putExtra("productName", proName);
                                    mIntent.putExtra("orderNo", orderNo);
                                    mIntent.putExtra("retMsg", retMsg);
                                    mIntent.putExtra("payMethod", "ll_pay");
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }

                            if (orderType.equals("card")) {
                                if (fromActivity.equals("0")) {
                                    Intent mIntent = new Intent(GoPayForLLianActivity.this, PaySuccessFromLcForProductActivity.class);
                                    mIntent.putExtra("isPay", "success");
                                    mIntent.putExtra("productName", proName);
                                    mIntent.putExtra("orderNo", orderNo);
                                    mIntent.putExtra("retMsg", retMsg);
                                    mIntent.putExtra("payMethod", "ll_pay");
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                } else if (fromActivity.equals("1")) {
                                    Intent mIntent = new Intent(GoPayForLLianActivity.this, PaySuccessFromOLForProductActivity.class);
                                    mIntent.putExtra("isPay", "success");
                                    mIntent.putExtra("productName", proName);
                                    mIntent.putExtra("orderNo", orderNo);
                                    mIntent.putExtra("retMsg", retMsg);
                                    mIntent.putExtra("payMethod", "ll_pay");
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }


                        } else if ("2008".equals(retCode)) {
                            // 支付单处理中
                            String resulPay = objContent.optString("result_pay");
                            // Only a PROCESSING result shows the dialog; code 2008 with any other
                            // result_pay does nothing and leaves the user on this page.
                            if ("PROCESSING".equalsIgnoreCase(resulPay)) {
                                BaseHelper.showDialog(
                                        GoPayForLLianActivity.this,
                                        "提示",
                                        objContent.optString("ret_msg")
                                                + "交易状态码：" + retCode,
                                        android.R.drawable.ic_dialog_alert);
                            }
                        } else {
                            // 其他情况，表示支付失败
                            if (orderType.equals("activity")) {
                                // Failure mirrors success: the same four target classes, but with
                                // isPay set to "failure" so the target screen can tell the
                                // outcome.
                                if (fromActivity.equals("0")) {
                                    Intent mIntent = new Intent(GoPayForLLianActivity.this, PaySuccessFromLcForOTActivity.class);
                                    mIntent.putExtra("isPay", "failure");
                                    mIntent.putExtra("productName", proName);
                                    mIntent.putExtra("orderNo", orderNo);
                                    mIntent.putExtra("retMsg", retMsg);
                                    mIntent.putExtra("payMethod", "ll_pay");
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                } else if (fromActivity.equals("1")) {
                                    Intent mIntent = new Intent(GoPayForLLianActivity.this, PaySuccessFromOLForOTActivity.class);
                                    mIntent.putExtra("isPay", "failure");
                                    mIntent.putExtra("productName", proName);
                                    mIntent.putExtra("orderNo", orderNo);
                                    mIntent.putExtra("retMsg", retMsg);
                                    mIntent.putExtra("payMethod", "ll_pay");
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }

                            if (orderType.equals("card")) {
                                if (fromActivity.equals("0")) {
                                    Intent mIntent = new Intent(GoPayForLLianActivity.this, PaySuccessFromLcForProductActivity.class);
                                    mIntent.putExtra("isPay", "failure");
                                    mIntent.putExtra("productName", proName);
                                    mIntent.putExtra("orderNo", orderNo);
                                    mIntent.putExtra("retMsg", retMsg);
                                    mIntent.putExtra("payMethod", "ll_pay");
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                } else if (fromActivity.equals("1")) {
                                    Intent mIntent = new Intent(GoPayForLLianActivity.this, PaySuccessFromOLForProductActivity.class);
                                    mIntent.putExtra("isPay", "failure");
                                    mIntent.putExtra("productName", proName);
                                    mIntent.putExtra("orderNo", orderNo);
                                    mIntent.putExtra("retMsg", retMsg);
                                    mIntent.putExtra("payMethod", "ll_pay");
                                    startActivity(mIntent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }

                        }
                    }
                    break;

                    // Copies the server's pay info over the local defaults, so the later order and
                    // result intents use the server's name, amount and order number, not the
                    // intent values.
                    case 1001:
                        ResultOrderDetailEntity2 orderInfo = resultOrderDetailEntity.getData().getPayInfo();
                        System.out.print(orderInfo.toString());
                        oid_partner = orderInfo.getOid_partner();
                        busi_partner = orderInfo.getBusi_partner();
                        proName = orderInfo.getName_goods();
                        proPrice = orderInfo.getMoney_order();
                        orderNo = orderInfo.getNo_order();
                        dt_order = orderInfo.getDt_order();
                        callBackUrl = orderInfo.getNotify_url();
                        ValidOrder = orderInfo.getValid_order();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Sends userId, token, orderNo, bankCode and cardType as a POST. The reply is handled
     * asynchronously in the callback below and reaches the handler as message 1001.
     */
    private void getDateToPay(String orderNo, String bankCode, String cardType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", userToken);
        params.put("orderNo", orderNo);
        params.put("bankCode", bankCode);
        params.put("cardType", cardType);

        // A new HttpUtils is made for each call; nothing else shares it.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://app.holiday.example/pay/toPay.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {    //开始获取网络数据

                    }

                    // Shows one of two messages depending on HttpUtil.detect, then closes the
                    // loading dialog. No message is posted, so the order fields keep their
                    // defaults.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 网络连接失败
                        if (HttpUtil.detect(GoPayForLLianActivity.this)) {
                            UIHelper.show(GoPayForLLianActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(GoPayForLLianActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 网络连接成功
                        UIHelper.closeLoadingDialog();
                        try {
                            // A body without "code" makes getString throw. The catch only prints
                            // it, so nothing is posted to the handler.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("下单成功返回数据=" + responseInfo.result);
                            // For code "200", Gson parses the whole body, not just "data". The
                            // getString("data") call throws when data is absent, which skips the
                            // parse and the 1001 message.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                jsonObject.getString("data");
                                resultOrderDetailEntity = gson.fromJson(responseInfo.result, ResultOrderDetailEntity.class);
                                Message message = new Message();
                                message.what = 1001;
                                mHandler1.sendMessage(message);
                            } else {
                                // Any other code shows the server's message. Code "1017" also
                                // starts the login flow and closes this screen.
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(GoPayForLLianActivity.this, msg);
                                if (code.equals("1017")) {
                                    if (code.equals("1017")) {
                                        ConfigApplication.getInstanse().login(GoPayForLLianActivity.this);
                                        GoPayForLLianActivity.this.finish();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds and signs the order, turns it into JSON, and starts the payer asynchronously. The
     * outcome arrives later as message 1 on mHandler1.
     */
    private void subMitOrder() {
        // 构造支付订单参数列表
        order = constructPreCardPayOrder();

        String content4Pay = BaseHelper.toJSONString(order);

        // 构造支付控件，异步发起支付。
        MobileSecurePayer msp = new MobileSecurePayer();

        // Passes 1 as the message id, which is why the handler's case 1 parses the reply. bRet is
        // only logged.
        boolean bRet = msp.pay(content4Pay, mHandler1, 1, GoPayForLLianActivity.this, false);
        Log.i(GoPayForLLianActivity.class.getSimpleName(), String.valueOf(bRet));
    }

    // 构造支付订单参数列表
    private PayOrder constructPreCardPayOrder() {
        // Card number, name and identity number come straight from the inputs; onClick has already
        // checked that they are non-empty. The other fields come from message 1001 or their
        // defaults.
        String cardNo = edtBankCard.getText().toString();
        String name = edtName.getText().toString();
        String nameNum = edtPersonCard.getText().toString();
        PayOrder order = new PayOrder();
        order.setBusi_partner(busi_partner);
        order.setNo_order(orderNo);// 传入订单号
        order.setDt_order(dt_order);
        order.setName_goods(proName);

        order.setNotify_url(callBackUrl);
        order.setSign_type("MD5");
        order.setValid_order(ValidOrder);
        order.setUser_id(userId);

        order.setId_no(nameNum);
        order.setAcct_name(name);

        order.setMoney_order(proPrice);
        order.setCard_no(cardNo);
        // Sets flag_modify to "0" and attaches the risk item JSON before signing, so both are part
        // of the signed content.
        order.setFlag_modify("0");
        order.setRisk_item(constructRiskItem());

        // The partner id must be set before sortParam runs, because the signature is computed over
        // every field set so far.
        if (is_preauth) {
            order.setOid_partner("YOUR_PREAUTH_OID_PARTNER");
        } else {
            order.setOid_partner("YOUR_OID_PARTNER");
        }

        // The string to sign is built from the fully filled order. Any field set after this point
        // would not be covered by the signature.
        String content = BaseHelper.sortParam(order);
        String sign = null;
        if (is_preauth) {
            sign = Md5Algorithm.getInstance().sign(content,
                    "YOUR_PREAUTH_MD5_KEY");
        } else {
            sign = Md5Algorithm.getInstance().sign(content,
                    "YOUR_MD5_KEY");
        }

        // Set last, after signing, so the sign field itself is not part of the signed content.
        order.setSign(sign);
        return order;
    }

    /**
     * Builds a small JSON object with two fixed string values and returns its text. The keys are
     * non-null literals, and the catch only prints.
     */
    private String constructRiskItem() {
        JSONObject mRiskItem = new JSONObject();
        try {
            mRiskItem.put("user_info_identify_state", "1");
            mRiskItem.put("user_info_identify_type", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRiskItem.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
