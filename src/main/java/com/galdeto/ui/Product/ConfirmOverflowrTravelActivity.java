/*
 * Shows a confirm-order screen for one product activity and turns it into an order and a payment
 * hand-off. onCreate reads the product `code` from the intent, fetches the product details and
 * refreshes the locally stored bank list; both run as asynchronous POSTs. A valid contact form
 * submits the order. Each network callback stores its parsed result in a field and posts a `what`
 * code to `myHandler`, which updates the views or opens the bank selector on the main thread.
 * `bankClickBuy` needs both the product data (message 1) and the order (from the order response),
 * so it only works after both have arrived.
 */
package com.galdeto.ui.Product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ResultOrderEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.product.ResultProductActivityEntity;
import com.galdeto.entity.product.ResultProductActivityEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBankForOverflowr;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class ConfirmOverflowrTravelActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBack;
    private ImageView ivPrdImg;
    private TextView tvTitle;
    private TextView tvActivityDay;
    private LinearLayout lytBtnStartDay;
    private LinearLayout lytBtnEndDay;
    private TextView tvStartDay;
    private TextView tvEndDay;
    private RelativeLayout rltPay;
    /**
     * Number-of-people field; it is bound to a view but never read, so it does not affect the
     * order request or the price.
     */
    private ClearEditText etPersonNum;
    private ClearEditText etCkName;
    private ClearEditText etCkNum;
    private ClearEditText etCkPhoneNum;

    private TextView tvPrdName;
    private TextView tvPrdPrice;
    private TextView tvAllPrice;
    private ResultPayInfoAliEntity aliPayInfo;

    private String title;
    /**
     * Product code from the intent; it is sent both to fetch the product and, as `prdCode`, to
     * create the order.
     */
    private String code;

    /**
     * Filled in onCreate from the local bank-card table before the refresh request has returned,
     * so it holds whatever cards were stored by an earlier run.
     */
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();

    private BankCardEntityDao bankCardEntityDao;
    private BankCardEntity bankCardEntity;

    private String userId;
    private String userToken;
    private User user;
    /**
     * Whole parsed product response; `myHandler` takes its `getData()` into
     * `resultProductActivityEntity1`, which the views and the payment price are read from.
     */
    private ResultProductActivityEntity resultProductActivityEntity;
    private ResultProductActivityEntity1 resultProductActivityEntity1;
    /**
     * Set only by a successful order response; `bankClickBuy` reads the order number and type from
     * it.
     */
    private ResultOrderEntity resultOrderEntity;

    /**
     * Shows `testpic1` while the product image loads and when its URL is empty, and keeps loaded
     * images in both the memory and disk caches.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().
            showStubImage(R.drawable.testpic1).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).
            showImageForEmptyUri(R.drawable.testpic1).build();

    private PopupWindowSelectorBankForOverflowr popupWindowSelectorBank;
    private ResultBankListEntity resultBankListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before `initView` calls `findViewById`.
        setContentView(R.layout.activity_overflowr_travel);
        bankCardEntityDao = new BankCardEntityImpl(this);
        // Reads the cached cards now; `getqueryPayBank` replaces the table contents later when its
        // response arrives.
        listBank = bankCardEntityDao.queryAll();
        getqueryPayBank();

        user = UserService.get(mContext);
        // String concatenation turns a null id or token into the text "null" rather than leaving
        // the field null.
        userId = "" + user.getUserId();
        userToken = "" + user.getToken();
        Intent intent = getIntent();
        title = intent.getStringExtra("name");
        code = intent.getStringExtra("code");

        // Requested before the views are bound, which is still safe. `myHandler` handles message 1
        // on the main looper, and that cannot happen until onCreate has returned and `initView`
        // has run.
        ProductActivityToBuy(code);
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // This intent name is replaced by the fixed heading set at the end of `initView`, so it is
        // what the user sees only while the view lookups run.
        tvTitle.setText(title);
        //  提示时间
        tvActivityDay = (TextView) findViewById(R.id.tvActivityDay);
        //图
        ivPrdImg = (ImageView) findViewById(R.id.ivPrdImg);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvPrdPrice = (TextView) findViewById(R.id.tvPrdPrice);
        tvStartDay = (TextView) findViewById(R.id.tvStartDay);
        tvEndDay = (TextView) findViewById(R.id.tvEndDay);
        etPersonNum = (ClearEditText) findViewById(R.id.etPersonNum);
        etCkName = (ClearEditText) findViewById(R.id.etCkName);
        etCkNum = (ClearEditText) findViewById(R.id.etCkNum);
        etCkPhoneNum = (ClearEditText) findViewById(R.id.etCkPhoneNum);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        lytBtnStartDay = (LinearLayout) findViewById(R.id.lytBtnStartDay);
        lytBtnEndDay = (LinearLayout) findViewById(R.id.lytBtnEndDay);
        tvTitle.setText("确认订单");
        ivBack.setOnClickListener(this);
        lytBtnStartDay.setOnClickListener(this);
        lytBtnEndDay.setOnClickListener(this);
        // The start-day and end-day rows get this listener too, but `onClick` has no case for
        // them, so tapping them does nothing.
        rltPay.setOnClickListener(this);
    }

    private void initData() {
    }

    /**
     * 显示支付方式选择面板(银行)
     */
    private void showTimeSelectorBank()
    {
        // A fresh DAO reads the table as `getqueryPayBank` last saved it. If the refresh has not
        // finished yet, the popup lists the previously stored cards.
        bankCardEntityDao = new BankCardEntityImpl(this);
        //实例化PopupWindow
        popupWindowSelectorBank = new PopupWindowSelectorBankForOverflowr(this, itemClickStart,"选择支付方式",bankCardEntityDao.queryBankCardEntity("debit_card"));
        //显示窗口
        popupWindowSelectorBank.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * `position` indexes into the same `debit_card` query that the popup was built from, so both
     * must see the same table contents. A refresh that arrives between showing the popup and
     * tapping an item could shift the indices.
     */
    public void bankClickBuy(int position) {
        BankCardEntity bankCardEntity = bankCardEntityDao.queryBankCardEntity("debit_card").get(position);

        // Chooses the payment screen by the card's platform. The `allin_pay` and `ll_pay` branches
        // pass the same extras and differ only in the target activity. Any other platform starts
        // nothing, but the popup is still dismissed.
        if (bankCardEntity.getAccessPlatform().equals("allin_pay")) {
            Intent mIntent = new Intent(ConfirmOverflowrTravelActivity.this, GoPayForALianActivity.class);
            mIntent.putExtra("orderNo", "" + resultOrderEntity.getData().getOrderNo());
            mIntent.putExtra("orderType", "" + resultOrderEntity.getData().getOrderType());
            mIntent.putExtra("bankCode", "" + bankCardEntity.getBankCode());
            mIntent.putExtra("cardType", "" + bankCardEntity.getCardType());
            // The price comes from the product data, not from the order response, so message 1
            // must have been handled before a card is picked.
            mIntent.putExtra("price", "" + resultProductActivityEntity1.getMoneyPrice());
            mIntent.putExtra("fromActivity", "0");
            startActivity(mIntent);
            this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (bankCardEntity.getAccessPlatform().equals("ll_pay")) {
            Intent mIntent = new Intent(ConfirmOverflowrTravelActivity.this, GoPayForLLianActivity.class);
            mIntent.putExtra("orderNo", "" + resultOrderEntity.getData().getOrderNo());
            mIntent.putExtra("orderType", "" + resultOrderEntity.getData().getOrderType());
            mIntent.putExtra("bankCode", "" + bankCardEntity.getBankCode());
            mIntent.putExtra("cardType", "" + bankCardEntity.getCardType());
            mIntent.putExtra("price", "" + resultProductActivityEntity1.getMoneyPrice());
            mIntent.putExtra("fromActivity", "0");
            startActivity(mIntent);
            this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        // Runs on every path, so the selector closes whether or not a payment screen was started.
        popupWindowSelectorBank.dismiss();
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Checks run in order: name present, phone present, phone format, ID number present,
            // ID format. The first failure shows its toast and stops, so only a fully valid form
            // reaches `ToSavesaveProjectOrder`.
            case R.id.rltPay:
                if(etCkName.getText().toString().equals("")||etCkName.getText()==null){
                    showToast("请输入联系人姓名");
                }else{
                    if(etCkPhoneNum.getText().toString().equals("")||etCkPhoneNum.getText()==null){
                        showToast("请输入电话号码");
                    }else {
                        if(!FormValidation.isMobileNO(etCkPhoneNum.getText().toString())){
                            showToast("请输入正确电话号码");
                        }else{
                            if(etCkNum.getText().toString().equals("")||etCkNum.getText()==null){
                                showToast("请输入联系人身份证");
                            }else{
                                if(!FormValidation.isCardID(etCkNum.getText().toString())){
                                    showToast("请输入正确身份证号码");
                                }else{
                                    ToSavesaveProjectOrder(etCkName.getText().toString(),etCkPhoneNum.getText().toString(),etCkNum.getText().toString());
                                }

                            }
                        }
                    }
                }

                break;
        }
    }


    /****************************************
     * 购买
     *******************************/
    private void ProductActivityToBuy(String proCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", proCode);
        HttpUtils http = new HttpUtils();
        // Posts the product code. The callback stores the result and hands the view update to
        // `myHandler` as message 1.
        http.send(HttpRequest.HttpMethod.POST,
                "http://app.travel.example/product/productActivityToBuy.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // `HttpUtil.detect` chooses which of the two failure messages is shown.
                        // The loading dialog is closed in either case.
                        if (HttpUtil.detect(ConfirmOverflowrTravelActivity.this)) {
                            UIHelper.show(ConfirmOverflowrTravelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ConfirmOverflowrTravelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resultjson) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject mJSONObject = new JSONObject(resultjson.result);
                            // `getString` throws if `code` is absent, and the catch below only
                            // prints the stack trace, so no toast and no message follow.
                            String code = mJSONObject.getString("code");
                            System.out.println("度假体验购买返回：" + resultjson.result);
                            // On "200" the whole body, not just `data`, is parsed into the wrapper
                            // entity; its data part is unwrapped later in the handler.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // 缺少data字段时抛出JSONException
                                mJSONObject.getString("data");
                                // Reached only if the `data` lookup just above did not throw; its
                                // return value is ignored and serves only as a presence check.
                                resultProductActivityEntity = gson.fromJson(resultjson.result, ResultProductActivityEntity.class);
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            } else {
                                // Any non-"200" code shows the server's `message` text. If that
                                // key is also missing, the JSONException is swallowed.
                                String msg = mJSONObject.getString("message");
                                Toaster.showLong(ConfirmOverflowrTravelActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Created during field initialisation on the main thread, so it handles messages on the main
     * looper even when they are sent from network callbacks.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Unwraps the product data that later steps depend on. `bankClickBuy` reads
                    // `getMoneyPrice` from this field.
                    resultProductActivityEntity1 = resultProductActivityEntity.getData();
                    ImageLoader.getInstance().displayImage(resultProductActivityEntity1.getMainUrl(), ivPrdImg, mOptions);
                    tvActivityDay.setText(resultProductActivityEntity1.getActivityDays());
                    tvPrdName.setText(resultProductActivityEntity1.getName());
                    // The unit price gets a "￥" prefix, but the total is set to the same raw price
                    // with no prefix or quantity multiplication.
                    tvPrdPrice.setText("￥"+resultProductActivityEntity1.getMoneyPrice());
                    tvAllPrice.setText(resultProductActivityEntity1.getMoneyPrice());
                    break;
                case 2:
                    // Sent after an order is saved, so the payment selector only opens once
                    // `resultOrderEntity` exists.
                    showTimeSelectorBank();
                    break;
            }
        }
    };



    /*****************************************
     * 下单
     *****************************************/
    private void ToSavesaveProjectOrder(String linkName,String linkPhone,String linkNum) {
        Map<String, String> params = new HashMap<String, String>();
        // Sends the user id and token loaded in onCreate, plus the validated contact name, phone
        // and ID number.
        params.put("userId", userId);
        params.put("token", userToken);
        // This is the activity's `code` field. Inside the callback below, `code` instead means the
        // response status, which shadows it.
        params.put("prdCode", code);
        params.put("linkMan", linkName);
        params.put("linkTel", linkPhone);
        params.put("certNo", linkNum);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://app.travel.example/order/saveOrder.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ConfirmOverflowrTravelActivity.this)) {
                            UIHelper.show(ConfirmOverflowrTravelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ConfirmOverflowrTravelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resultjson) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject mJSONObject = new JSONObject(resultjson.result);
                            String code = mJSONObject.getString("code");
                            System.out.println("下单成功返回数据=" + resultjson.result);
                            // A successful order is parsed in full into `resultOrderEntity` before
                            // message 2 opens the bank selector. The order fields must be set
                            // before any bank is picked.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // 缺少data字段时抛出JSONException
                                mJSONObject.getString("data");
                                resultOrderEntity = gson.fromJson(resultjson.result, ResultOrderEntity.class);
                                Message message = new Message();
                                message.what = 2;
                                myHandler.sendMessage(message);
                            } else {
                                String msg = mJSONObject.getString("message");
                                Toaster.showLong(ConfirmOverflowrTravelActivity.this, msg);
                                // For status "1017", the server message is shown first and then
                                // `ConfigApplication` starts its login flow.
                                if(code.equals("1017")){
                                    ConfigApplication.getInstanse().login(ConfirmOverflowrTravelActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    // 选择支付银行选择器 点击事件
    private View.OnClickListener itemClickStart = new View.OnClickListener() {
        // Passed to the popup as its click listener; only the close icon is handled, and every
        // other id is ignored.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivCloses:
                    popupWindowSelectorBank.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**************************************************
     *******************支付银行列表*******************************
     *************************************************/
    /**
     * 服务器获取银行
     */
    private void getqueryPayBank() {
        // The request has no parameters; the whole bank list comes from the server.
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://app.travel.example/sys/queryPayBank.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ConfirmOverflowrTravelActivity.this)) {
                            UIHelper.show(ConfirmOverflowrTravelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ConfirmOverflowrTravelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resultjson) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject mJSONObject = new JSONObject(resultjson.result);
                            String code = mJSONObject.getString("code");

                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();

                                resultBankListEntity = gson.fromJson(resultjson.result, ResultBankListEntity.class);

                                // The table is cleared before saving, so after a successful
                                // response it holds exactly the cards just received. A non-"200"
                                // response leaves the old cards in place.
                                bankCardEntityDao.deleteAll();
                                // 数据保存到数据库
                                if (resultBankListEntity.getData().getDebitCardList() != null && resultBankListEntity.getData().getDebitCardList().size() > 0) {
                                    for (int i = 0; i < resultBankListEntity.getData().getDebitCardList().size(); i++) {
                                        bankCardEntity = resultBankListEntity.getData().getDebitCardList().get(i);
                                        // Debit cards are saved with ids equal to their list
                                        // index. For example, three debit cards get ids 0, 1 and
                                        // 2.
                                        bankCardEntity.setId((long) i);
                                        bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                    }
                                }

                                if (resultBankListEntity.getData().getCreditCardList() != null && resultBankListEntity.getData().getCreditCardList().size() > 0) {
                                    for (int i = 0; i < resultBankListEntity.getData().getCreditCardList().size(); i++) {
                                        bankCardEntity = resultBankListEntity.getData().getCreditCardList().get(i);
                                        // Credit cards start at id 100, so two credit cards get
                                        // 100 and 101. This keeps them apart from debit ids while
                                        // the debit list has at most 100 entries.
                                        bankCardEntity.setId((long) (i + 100));
                                        bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                    }
                                }

                                Message message = new Message();
                                // `myHandler` has no case for 3, so this message causes no view
                                // change. The popup reads the saved cards directly from the table
                                // when it opens.
                                message.what = 3;
                                myHandler.sendMessage(message);
                            } else {
                                String msg = mJSONObject.getString("message");
                                Toaster.showLong(ConfirmOverflowrTravelActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
