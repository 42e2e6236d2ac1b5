/*
 * Shows a confirmation page for buying one project product and then places the order for it.
 * onCreate reads the product and user identifiers from the launching Intent, binds the views and
 * posts them to the order-fill endpoint. A code "200" reply is parsed into the confirm-order
 * entity and handed to myHandler as message 1, which fills the product views. Tapping the pay row
 * validates the cardholder name, ID number and phone, then either asks the user to set a payment
 * password or calls saveOrder. A successful save reaches myHandler as message 10071, which
 * broadcasts the close action and opens the third-party payment page. Both HTTP callbacks store
 * their parsed entity in a field before messaging myHandler, so the handler always reads the reply
 * that triggered it.
 */
package com.galdeto.ui.ProductAll.HolidayProject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ResultOrderEntity;
import com.galdeto.entity.product.ResultProductBuyConfirmOrderEntity;
import com.galdeto.entity.product.ResultProductBuyConfirmOrderEntity1;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 确认订单
 * 
 */
public class ConfirmOrderForProjectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack; // 返回按钮
    private TextView tvTitle; // 标题
    private ClearEditText etCkName; // 持卡人姓名
    private ClearEditText etCkNum; // 持卡人身份证
    private ClearEditText etCkPhoneNum; // 持卡人电话
    private RelativeLayout rltPay; // 支付
    private RelativeLayout rltCkPact; // 持卡人礼遇协议 

    /**
     * Read afresh from UserService.get on every pay tap and again in saveOrder, so the token and
     * user id sent with the order come from the stored session at send time.
     */
    private User user;
    /**
     * Kept as a field so itemClickPayPwd1 can dismiss the popup it belongs to; a new instance
     * replaces it each time the prompt is shown.
     */
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1; // 设置成功提示
    private BankCardEntityDao bankCardEntityDao; // 本地银行卡信息
    private TextView tvTips; // 优惠提示


    private PopupWindowSelectorBank popupWindowSelectorBank; // 选择银行卡弹出框
    private ListView lvBankType; // 银行卡列表
    private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();

    private BankCardEntity bankCardEntity = new BankCardEntity(); // 银行卡信息
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();

    private TextView tvProName; // 产品名称
    private TextView tvYearDesc; // 套餐名称
    private TextView tvAreaName; // 适用区域
    private TextView tvBaseName; // 适用人群
    private ImageView ivProImg; // 产品图片
    private TextView tvCardName; // 卡名称
    private TextView tvCardPrice; // 卡价格
    private TextView tvAllPrice; // 总价


    /**
     * Overwritten by the parsed order-fill response before message 1 is sent; the handler returns
     * early if it or its data is null.
     */
    private ResultProductBuyConfirmOrderEntity resultProductBuyConfirmOrderEntity = new ResultProductBuyConfirmOrderEntity();
    /**
     * Holds the data part of the order-fill response once message 1 has unpacked it.
     */
    private ResultProductBuyConfirmOrderEntity1 resultProductBuyConfirmOrderEntity1 = new ResultProductBuyConfirmOrderEntity1();

    /**
     * orderNo and orderType are taken from the save response just before the jump to the payment
     * page.
     */
    private String orderNo; // 生成订单编号
    private String orderType; // 生成订单类型
    /**
     * Replaced by the whole saveOrder response body on code 200; toJumpThirdPartPayActivity reads
     * its data part directly.
     */
    private ResultOrderEntity resultOrderEntity = new ResultOrderEntity(); // 下单成功后返回实体类
    private boolean isSaveOrderSuccess = false;

    /**
     * Registered in onCreate and unregistered in onDestroy, both through mContext, so the two
     * calls pair up.
     */
    private ContractStatusReceiver contractStatusReceiver; // 广播--关闭详情页
    /**
     * Shows home_pro_default both while loading and when the URL is empty, and caches images in
     * memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_pro_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default)
            .build();

    /**
     * Read from the "productProjectId" extra and sent under that same key in the order-fill
     * request.
     */
    private String productGroupId; // 所需参数 
    private String prdCode; // 产品code
    /**
     * userId and userToken feed only the order-fill request; saveOrder takes its token and id from
     * the stored User instead.
     */
    private String userId;
    private String userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is set, so any broadcast with this action,
        // including the one this page sends after a successful save, finishes the page.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_confirm_order_project); // 设置当前显示的视图，为指定ID的布局资源文件
        // A missing extra comes back as null; getproductGroupToOrder then leaves that key out of
        // the request.
        Intent intent = getIntent();
        productGroupId = intent.getStringExtra("productProjectId"); // 从上一个页面传过来的产品id
        prdCode = intent.getStringExtra("prdCode"); // 从上一个页面传过来的产品code
        userId = intent.getStringExtra("userId"); // 从上一个页面传过来的用户id
        userToken = intent.getStringExtra("userToken"); // 从上一个页面传过来的用户token

        initView(); // 初始化控件
        initData(); // 初始化数据

    }

    /**
     * 初始化控件
     */
    private void initView() {
        // tvYearDesc is bound to the layout id tvYearDesc1 and ivProImg to ivPic.
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvYearDesc = (TextView) findViewById(R.id.tvYearDesc1);
        tvBaseName = (TextView) findViewById(R.id.tvBaseName);
        ivProImg = (ImageView) findViewById(R.id.ivPic);
        tvTitle.setText("确认订单");

        tvProName = (TextView) findViewById(R.id.tvProName);
        tvAreaName = (TextView) findViewById(R.id.tvAreaName);
        tvCardName = (TextView) findViewById(R.id.tvCardName);
        tvCardPrice = (TextView) findViewById(R.id.tvCardPrice);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);

        etCkName = (ClearEditText) findViewById(R.id.etCkName);
        etCkNum = (ClearEditText) findViewById(R.id.etCkNum);
        etCkPhoneNum = (ClearEditText) findViewById(R.id.etCkPhoneNum);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        rltCkPact = (RelativeLayout) findViewById(R.id.rltCkPact);
        tvTips = (TextView) findViewById(R.id.tvTips);


        // Only the back, pay and agreement views get this listener, and onClick switches on their
        // ids.
        ivBack.setOnClickListener(this);
        rltPay.setOnClickListener(this);
        rltCkPact.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Prefills the cardholder fields only when a user with a phone number is present; each
        // field is set only when its source value is non-null per Utils.isNull.
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                if (!Utils.isNull(user.getRealName())) {
                    etCkName.setText(user.getRealName());
                }
                if (!Utils.isNull(user.getTelNum())) {
                    etCkNum.setText(user.getTelNum());
                }
            }
        }

        // Starts the fetch after initView, because the handler's message 1 writes into the views
        // bound there.
        getproductGroupToOrder(productGroupId, prdCode);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: // 返回
                finish();
                break;


            case R.id.rltCkPact: // 跳入礼遇协议
                // Opens the agreement page in WebViewActivity, passing its address under the
                // "webUrl" extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                String webUrl = "http://static.example/wap/contractTemplate/index.html?a=1";
                intent.putExtra("webUrl", webUrl);
                startActivity(intent);
                break;

            case R.id.rltPay: // 支付


                // Checks run in the order name, ID empty, ID format, phone empty, phone format;
                // the first failure shows its toast and returns, so later checks and the order
                // call are skipped. For example a filled name with an empty ID field shows only
                // the ID prompt.
                if (etCkName.getText().toString().equals("") || etCkName.getText() == null) {
                    showToast("请输入持卡人姓名");
                    return;
                } else if (etCkNum.getText().toString().equals("") || etCkNum.getText() == null) {
                    showToast("请输入持卡人身份证");
                    return;
                } else if (!FormValidation.isShenfenzheng(etCkNum.getText().toString())) {
                    showToast("请输入正确身份证号码");
                    return;
                } else if (etCkPhoneNum.getText().toString().equals("") || etCkPhoneNum.getText() == null) {
                    showToast("请输入电话号码");
                    return;
                } else if (!FormValidation.isMobileNO(etCkPhoneNum.getText().toString())) {
                    showToast("请输入正确电话号码");
                    return;
                }


                // A null user does nothing, a user without a phone number is sent to
                // LoginActivity, and a null password flag also does nothing.
                user = UserService.get(this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        if (!Utils.isNull(user.getIsSetAccPwd())) {


                            // Only the exact value "F" shows the set-password prompt; any other
                            // non-null value goes straight to saveOrder.
                            if (user.getIsSetAccPwd().equals("F")) { // 没有支付密码
                                showPopupWindowCenterSuccessPayPwd(); // 提示设置支付密码
                            } else {
                                saveOrder();
                            }
                        }
                    } else {
                        startActivity(new Intent(ConfirmOrderForProjectActivity.this, LoginActivity.class));
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 保存订单
     */
    private void saveOrder() {
        // The form carries cardholder ID, phone and name, session token and user id, the fixed
        // orderType "card", prdCode and orderInfo.
        user = UserService.get(ConfirmOrderForProjectActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("certNo", etCkNum.getText().toString().trim()); // 身份证
        map.put("linkTel", etCkPhoneNum.getText().toString().trim()); // 电话
        map.put("linkMan", etCkName.getText().toString()); // 联系人
        map.put("token", user.getToken());
        // Appending "" turns the id into a string whatever its type; a null id would be sent as
        // the text "null".
        map.put("userId", user.getUserId() + "");
        map.put("orderType", "card");

        map.put("prdCode", prdCode);


        // Clearing first keeps orderInfo to one entry when pay is tapped several times; without it
        // each tap would append another item. The list then serializes as a JSON array with a
        // single element built from prdCode and num "1".
        listPrdJosn.clear();
        Gson gson = new Gson();
        ResultShopCartBean1 resultShopCartBean1 = new ResultShopCartBean1();
        resultShopCartBean1.setPrdCode(prdCode);
        resultShopCartBean1.setNum("1");
        listPrdJosn.add(resultShopCartBean1);
        if (!Utils.isNull(listPrdJosn)) {
            map.put("orderInfo", gson.toJson(listPrdJosn) + "");
        }


        HttpUtils httpUtils = new HttpUtils(); // 用于处理http
        // The loading dialog shown in onStart is closed in both onSuccess and onFailure.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/saveOrder2.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                System.out.println("下单成功=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    // A non-JSON body or a missing "code" throws JSONException, which is only
                    // printed, so no message reaches myHandler.
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String _returnCode = jsonObject.getString("code");
                    if (_returnCode != null && _returnCode.equals("200")) {
                        Gson gson = new Gson();
                        // The returned value is discarded, but getString throws when "data" is
                        // absent, which skips the parse and the message.
                        jsonObject.getString("data");
                        // Gson parses the full response body, not only its data part, into
                        // ResultOrderEntity.
                        resultOrderEntity = gson.fromJson(responseInfo.result, ResultOrderEntity.class);
                        Message msg = new Message();
                        msg.what = 10071;
                        myHandler.sendMessage(msg);

                    } else {
                        LogUtils.e("登陆失败" + _returnCode);
                        String message = jsonObject.getString("message");
                        Toaster.showLong(ConfirmOrderForProjectActivity.this, message);
                        // Code 1017 starts a fresh login through ConfigApplication after showing
                        // the server message; unlike the order-fill request, this page stays open.
                        if (_returnCode.equals("1017")) {
                            // 重新登录
                            ConfigApplication.getInstanse().login(ConfirmOrderForProjectActivity.this);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(ConfirmOrderForProjectActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect chooses the toast: a please-wait message when it returns true, a
                // check-your-network message otherwise.
                if (HttpUtil.detect(ConfirmOrderForProjectActivity.this)) {
                    Toaster.showLong(ConfirmOrderForProjectActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(ConfirmOrderForProjectActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
        });
    }

    /**
     * 显示弹出框-设置支付密码
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        // The popup gets itemClickPayPwd1 as its click handler and the paypassworddialog text, and
        // is centred on the showPop view.
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(ConfirmOrderForProjectActivity.this, itemClickPayPwd1, ConfirmOrderForProjectActivity.this.getString(R.string.paypassworddialog));
        menuWindowYuyue1.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 点击 设置支付密码-》点击转到-》拼接数据-》跳入设置支付密码页面
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the rltGo view reacts; it opens the payment-password page with a slide
            // animation and dismisses menuWindowYuyue1, which showPopupWindowCenterSuccessPayPwd
            // has set before this listener can fire.
            if (v.getId() == R.id.rltGo) {
                startActivity(new Intent(ConfirmOrderForProjectActivity.this, MyPayPwdEnterCekNumActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                menuWindowYuyue1.dismiss();
            }
        }
    };

    /**
     * 调入第三方支付
     */
    private void toJumpThirdPartPayActivity(String orderNum, String orderStatus, String orderType) {
        // Passes order number, type and status plus product name and payable price to the payment
        // page.
        Intent intent2 = new Intent(ConfirmOrderForProjectActivity.this, ThirdpartyPaymentActivity.class);
        intent2.putExtra("orderNo", orderNum);
        intent2.putExtra("orderType", orderType);
        intent2.putExtra("orderStatus", orderStatus);
        intent2.putExtra("productName", resultOrderEntity.getData().getPrdName());
        intent2.putExtra("needPayPrice", resultOrderEntity.getData().getPayablePrice());
        // 详情页面数据
        intent2.putExtra("detailName", resultOrderEntity.getData().getPrdName());
        // The payable price must parse as a decimal, since Double.parseDouble throws otherwise.
        // For example "12.5" becomes "¥12.50" here and "订单总金额:¥12.50" on the next line.
        intent2.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(resultOrderEntity.getData().getPayablePrice())));
        intent2.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(resultOrderEntity.getData().getPayablePrice())));
        startActivity(intent2);
        // Finishing removes this page from the back stack once the payment page has been started.
        finish();
    }

    /**
     * A Handler built without a Looper argument binds to the thread that constructs the activity,
     * so both messages are handled there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Returns silently when the response or its data is missing, leaving the views as
                // laid out.
                case 1: { // 订单确认
                    if (Utils.isNull(resultProductBuyConfirmOrderEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultProductBuyConfirmOrderEntity.getData())) {
                        return;
                    }
                    resultProductBuyConfirmOrderEntity1 = resultProductBuyConfirmOrderEntity.getData();

                    Utils.setTextView(tvProName, resultProductBuyConfirmOrderEntity1.getPrdProjectName(), null, null);
                    // Year description and area name pass bracket strings as the extra arguments
                    // to Utils.setTextView, where the other calls pass null.
                    Utils.setTextView(tvYearDesc, resultProductBuyConfirmOrderEntity1.getYearDesc(), "（", "）");
                    Utils.setTextView(tvAreaName, resultProductBuyConfirmOrderEntity1.getAreaName(), "【", "】");
                    Utils.setTextView(tvBaseName, resultProductBuyConfirmOrderEntity1.getBaseName(), null, null);
                    Utils.setTextView(tvTips, resultProductBuyConfirmOrderEntity1.getBuyTips(), null, null);
                    ImageLoader.getInstance().displayImage(resultProductBuyConfirmOrderEntity1.getPicUrl(), ivProImg, mOptions);
                    Utils.setTextView(tvCardName, resultProductBuyConfirmOrderEntity1.getName(), null, null);
                    Utils.setTextView(tvCardPrice, resultProductBuyConfirmOrderEntity1.getPrice(), null, null);
                    // Card price and total show the same price value, matching the quantity of 1
                    // sent in orderInfo.
                    Utils.setTextView(tvAllPrice, resultProductBuyConfirmOrderEntity1.getPrice(), null, null);


                }
                break;

                case 10071: // 下单成功后
                    // The close broadcast goes out before the data checks, so this page's own
                    // receiver finishes it even when no order number came back.
                    Intent intent2 = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent2);
                    isSaveOrderSuccess = true;
                    if (Utils.isNull(resultOrderEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        return;
                    }

                    // Only a non-null order number leads to the payment page.
                    if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) { // 订单编号
                        orderNo = resultOrderEntity.getData().getOrderNo();
                        orderType = resultOrderEntity.getData().getOrderType();
                        toJumpThirdPartPayActivity(orderNo, resultOrderEntity.getData().getOrderStatus(), resultOrderEntity.getData().getOrderType());
                    }

                    break;

                default:
                    break;
            }


        }
    };

    /**
     * Shared across calls of saveOrder, which clears it at the start of each save.
     */
    private List<ResultShopCartBean1> listPrdJosn = new ArrayList<ResultShopCartBean1>();

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 获取下单所需数据
     */
    private void getproductGroupToOrder(String productGroupId, String prdCode) {
        // Each parameter is added only when non-null, so a missing extra omits the key rather than
        // sending a null value.
        Map<String, String> map = new HashMap<String, String>();

        if (!Utils.isNull(userId)) {
            map.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            map.put("token", userToken);
        }


        if (!Utils.isNull(productGroupId)) {
            map.put("productProjectId", productGroupId);
        }

        if (!Utils.isNull(prdCode)) {
            map.put("prdCode", prdCode);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/order/productProjectOrderFill.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            // No loading dialog is shown for this request, though both result callbacks call
            // closeLoadingDialog.
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(ConfirmOrderForProjectActivity.this)) {
                    UIHelper.show(ConfirmOrderForProjectActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(ConfirmOrderForProjectActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String _returnCode = jsonObject.getString("code");
                    System.out.println("获取下单所需数据=" + responseInfo.result);
                    if (_returnCode != null && _returnCode.equals("200")) {
                        Gson gson = new Gson();
                        jsonObject.getString("data");
                        // As in saveOrder, the full body is parsed; message 1 then unpacks its
                        // data and fills the views.
                        resultProductBuyConfirmOrderEntity = gson.fromJson(responseInfo.result, ResultProductBuyConfirmOrderEntity.class);
                        Message msg = new Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);

                    } else {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(ConfirmOrderForProjectActivity.this, message);
                        // Code 1017 starts a fresh login and also finishes this page, unlike the
                        // same code in saveOrder.
                        if (_returnCode.equals("1017")) {
                            // 重新登录
                            ConfigApplication.getInstanse().login(ConfirmOrderForProjectActivity.this);
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Finishes the enclosing activity on the close action; the filter only admits intents with
     * that action, so getAction is non-null here.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("closePageAfterSaveOrderListener")) {
                ConfirmOrderForProjectActivity.this.finish();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver once, matching the single registration in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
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
        // Fixed name this page reports through getPageName.
        return "ConfirmOrderPage";
    }
}
