/*
 * Shows the details of one travel-product order and, while the order is pending, lets the user
 * pick a debit card and go on to a payment screen. onCreate reads orderNo and orderStatus from the
 * intent, binds the views and starts an asynchronous POST for the order detail. The success
 * callback parses the response and posts what 1 to myHandler, which fills the views on the UI
 * thread and sets resultOrder. For a pending order the pay-bank list is also fetched and the local
 * bank-card table is rewritten through the DAO; for any other status the bottom pay bar is hidden.
 * Tapping that bar opens a popup of stored debit cards, and bankClickBuy sends the chosen card to
 * one of two payment activities according to its access platform.
 */
package com.galdeto.ui.Mine.Order;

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
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.order.ResultOrder;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.order.ResultProductOrderDetailEntity;
import com.galdeto.entity.product.ResultProductBuyEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Product.GoPayForALianActivity;
import com.galdeto.ui.Product.GoPayForLLianActivity;
import com.galdeto.ui.Product.OTWebViewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBankForOrderPrd;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class OrderForOverflowrTravelActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;

    /**
     * Bottom pay bar. initData hides it unless orderStatus is "pending", and its right part opens
     * the payment popup.
     */
    private LinearLayout lytBottom;

    private ImageView ivPrdImg;

    private RelativeLayout rltInfo, rltCallService, rltBottomRight;

    private TextView tvPrdName, tvPrdPrice, tvCkName, tvCkNum, tvCkPhoneNum, tvAllPrice, tvCreatOrderTime, tvCreatOrderNo;

    private TextView tvDays, tvHasDays;

    private User user;

    /**
     * Parsed order-detail response. It stays null until a detail request returns code "200", and
     * the rltInfo click checks for that.
     */
    private ResultProductOrderDetailEntity resultOrderEntity;

    /**
     * Order taken from resultOrderEntity in handler case 1. bankClickBuy reads its type and
     * payable price, so a card pick needs the detail response to have arrived first.
     */
    private ResultOrder resultOrder;
    private ResultProductBuyEntity resultProductBuyEntity;

    /**
     * Both come from the starting intent's extras, and orderNo is sent with the detail request and
     * passed on to the payment screens.
     */
    private String orderNo, orderStatus;

    /**
     * Copied once in onCreate. getOrderDetail reads the user again from UserService instead of
     * using these.
     */
    private String userId, userToken;

    private String isPay;

    private ResultPayInfoAliEntity aliPayInfo;

    /**
     * Reloaded from the DAO in initData and showTimeSelectorBank. The popup itself is fed by a
     * separate debit_card query.
     */
    private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
    private ResultBankListEntity resultBankListEntity;
    private BankCardEntity bankCardEntity;
    /**
     * Created in initData only on the pending path, which is the only path that calls
     * getqueryPayBank, so its success callback always has a DAO to write to.
     */
    private BankCardEntityDao bankCardEntityDao;
    private String preOrderStatus;

    /**
     * Shows the iconpro drawable while an image loads and when the URI is empty, caches in memory
     * and on disk, and honours EXIF orientation.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.iconpro)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.iconpro)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        setContentView(R.layout.activity_order_prd_info);

        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        orderStatus = intent.getStringExtra("orderStatus");
        // initView must run before initData, because initData may hide lytBottom.
        initView();
        initData();
    }

    private void initData() {
        // Returns at once. The detail is shown later, when myHandler receives what 1.
        getOrderDetail();
        // orderStatus is dereferenced directly, so the starting intent must carry it.
        if (orderStatus.equals("pending")) {
            bankCardEntityDao = new BankCardEntityImpl(OrderForOverflowrTravelActivity.this);
            // The cast succeeds only if queryAll returns an ArrayList.
            listBank = (ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
            getqueryPayBank();
        } else {
            lytBottom.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("超值体验");
        ivPrdImg = findViewById(R.id.ivPrdImg);
        rltCallService = findViewById(R.id.rltCallService);
        rltBottomRight = findViewById(R.id.rltBottomRight);
        rltInfo = findViewById(R.id.rltInfo);
        tvPrdName = findViewById(R.id.tvPrdName);
        tvPrdPrice = findViewById(R.id.tvPrdPrice);
        tvCkName = findViewById(R.id.tvCkName);
        tvCkNum = findViewById(R.id.tvCkNum);
        tvCkPhoneNum = findViewById(R.id.tvCkPhoneNum);
        tvAllPrice = findViewById(R.id.tvAllPrice);
        tvCreatOrderTime = findViewById(R.id.tvCreatOrderTime);
        tvCreatOrderNo = findViewById(R.id.tvCreatOrderNo);
        tvDays = findViewById(R.id.tvDays);
        tvHasDays = findViewById(R.id.tvHasDays);

        lytBottom = findViewById(R.id.lytBottom);

        ivBack.setOnClickListener(this);
        rltInfo.setOnClickListener(this);
        rltBottomRight.setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    private PopupWindowSelectorBankForOrderPrd popupWindowSelectorBank;

    /**
     * 显示支付方式选择 弹出层
     */
    private void showTimeSelectorBank() {
        bankCardEntityDao = new BankCardEntityImpl(OrderForOverflowrTravelActivity.this);
        listBank = (ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
        bankCardEntityDao = new BankCardEntityImpl(OrderForOverflowrTravelActivity.this);
        // Only cards stored with card type "debit_card" are offered. Credit cards saved by
        // getqueryPayBank are kept in the table but not listed here.
        popupWindowSelectorBank = new PopupWindowSelectorBankForOrderPrd(OrderForOverflowrTravelActivity.this,
                itemClickStart, "选择支付方式", bankCardEntityDao.queryBankCardEntity("debit_card"));
        // Anchored to the showPop view at bottom centre with zero offsets.
        popupWindowSelectorBank.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 为弹出窗口选择银行卡 实现监听类
    private View.OnClickListener itemClickStart = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the close icon is handled here. Clicks on any other view id are ignored.
            switch (v.getId()) {
                case R.id.ivCloses:
                    popupWindowSelectorBank.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 选择确认支付的时候，选择对应的银行跳转到对应的签约界面。
     *
     * @param position
     */
    public void bankClickBuy(int position) {
        // position indexes the same debit_card query that built the popup in showTimeSelectorBank,
        // so both queries must return the cards in the same order. For example, position 1 is the
        // second card the user saw.
        BankCardEntity bankCardEntity = bankCardEntityDao.queryBankCardEntity("debit_card").get(position);
        // "allin_pay" opens GoPayForALianActivity and "ll_pay" opens GoPayForLLianActivity. For
        // any other platform no screen is started, but the popup is still dismissed below.
        if (bankCardEntity.getAccessPlatform().equals("allin_pay")) {
            Intent mIntent = new Intent(OrderForOverflowrTravelActivity.this, GoPayForALianActivity.class);
            mIntent.putExtra("orderNo", orderNo + "");
            // Order type and payable price come from resultOrder, which is set only after
            // myHandler has handled the detail response.
            mIntent.putExtra("orderType", resultOrder.getOrderType() + "");
            mIntent.putExtra("bankCode", bankCardEntity.getBankCode() + "");
            mIntent.putExtra("cardType", bankCardEntity.getCardType() + "");
            mIntent.putExtra("price", resultOrder.getPayablePrice() + "");
            mIntent.putExtra("fromActivity", "1");
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (bankCardEntity.getAccessPlatform().equals("ll_pay")) {
            Intent mIntent = new Intent(OrderForOverflowrTravelActivity.this, GoPayForLLianActivity.class);
            mIntent.putExtra("orderNo", orderNo + "");
            mIntent.putExtra("orderType", resultOrder.getOrderType() + "");
            mIntent.putExtra("bankCode", bankCardEntity.getBankCode() + "");
            mIntent.putExtra("cardType", bankCardEntity.getCardType() + "");
            mIntent.putExtra("price", resultOrder.getPayablePrice() + "");
            mIntent.putExtra("fromActivity", "1");
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }

        // Runs on every branch, including when no payment screen was started.
        popupWindowSelectorBank.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltInfo:
                // resultOrderEntity is set only after a successful detail response, so this click
                // does nothing until that response has arrived.
                if (resultOrderEntity == null) {
                    break;
                }
                Intent mIntent = new Intent(OrderForOverflowrTravelActivity.this, OTWebViewActivity.class);
                mIntent.putExtra("code", resultOrderEntity.getData().getOrder().getPrdCode() + "");
                mIntent.putExtra("title", resultOrderEntity.getData().getOrder().getPrdName() + "");
                startActivity(mIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltBottomRight:
                // Reachable only while lytBottom is visible, which is only for pending orders.
                showTimeSelectorBank();
                break;
            default:
                break;
        }
    }

    /**
     * 获取支付方式列表
     */
    private void getqueryPayBank() {
        // Sent with an empty parameter map, so the request depends only on what
        // Utils.generateRequestParams adds.
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-booking.example/sys/queryPayBank.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        // If HttpUtil.detect reports true, the "connecting, please wait" toast is
                        // shown; otherwise the user is asked to check the network.
                        if (HttpUtil.detect(OrderForOverflowrTravelActivity.this)) {
                            UIHelper.show(OrderForOverflowrTravelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForOverflowrTravelActivity.this, "请检查你的网络");
                        }
                        // The loading dialog is closed on failure as well as in onSuccess.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getString throws JSONException when "code" is absent, which is
                            // caught below. The code is compared as the string "200".
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultBankListEntity = gson.fromJson(responseInfo.result, ResultBankListEntity.class);
                                // The table is cleared before the insert, so it holds only the
                                // cards from this response.
                                bankCardEntityDao.deleteAll();
                                if (resultBankListEntity.getData().getDebitCardList() != null &&
                                        resultBankListEntity.getData().getDebitCardList().size() > 0) {
                                    for (int i = 0; i < resultBankListEntity.getData().getDebitCardList().size(); i++) {
                                        bankCardEntity = resultBankListEntity.getData().getDebitCardList().get(i);
                                        // Debit cards get ids from their list position, so the
                                        // third debit card is saved with id 2.
                                        bankCardEntity.setId(Long.valueOf(i));
                                        bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                    }
                                }

                                if (resultBankListEntity.getData().getCreditCardList() != null &&
                                        resultBankListEntity.getData().getCreditCardList().size() > 0) {
                                    for (int i = 0; i < resultBankListEntity.getData().getCreditCardList().size(); i++) {
                                        bankCardEntity = resultBankListEntity.getData().getCreditCardList().get(i);
                                        // Credit cards are offset by 100, so the second credit
                                        // card gets id 101. This keeps them apart from debit ids
                                        // while there are at most 100 debit cards.
                                        bankCardEntity.setId(100 + Long.valueOf(i));
                                        bankCardEntityDao.saveOrUpdate(bankCardEntity);
                                    }
                                }
                                Message message = new Message();
                                message.what = 2;
                                myHandler.sendMessage(message);
                            } else {
                                // A non-200 response shows the server's "message" field as a long
                                // toast, and nothing is stored.
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(OrderForOverflowrTravelActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // The user is read afresh here, so the request uses the current userId and token.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("orderNo", orderNo);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-booking.example/order/orderDetail.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        if (HttpUtil.detect(OrderForOverflowrTravelActivity.this)) {
                            UIHelper.show(OrderForOverflowrTravelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForOverflowrTravelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            // Logs the raw response body to standard output before the code check.
                            System.out.println("超值体验订单详情获取：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Assigned before the message is posted, so handleMessage always
                                // finds it filled.
                                resultOrderEntity = gson.fromJson(responseInfo.result, ResultProductOrderDetailEntity.class);
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            } else {
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(OrderForOverflowrTravelActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, so
     * handleMessage runs on the UI thread, where the views may be changed.
     */
    private Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Sets resultOrder from the stored response. bankClickBuy and the payment
                    // extras depend on this step.
                    resultOrder = resultOrderEntity.getData().getOrder();
                    // Both tvAllPrice and tvPrdPrice show the same payable price.
                    tvAllPrice.setText(resultOrder.getPayablePrice());
                    tvCkName.setText(resultOrder.getLinkMan());

                    tvCreatOrderNo.setText(resultOrder.getOrderNo());
                    tvCreatOrderTime.setText(resultOrder.getCreateTime());
                    tvCkNum.setText(resultOrder.getCertNo());
                    tvCkPhoneNum.setText(resultOrder.getLinkTel());
                    // Shows the date range as start and end joined by "至". For example, start "A"
                    // and end "B" give "A至B".
                    tvDays.setText(resultOrder.getStartTimeStr() + "至" + resultOrder.getEndTimeStr());
                    tvPrdPrice.setText(resultOrder.getPayablePrice());
                    // Loads the product picture asynchronously with mOptions, so the iconpro
                    // placeholder shows until it arrives or when the URL is empty.
                    ImageLoader.getInstance().displayImage(resultOrder.getPrdPicUrl(), ivPrdImg, mOptions);
                    break;
                default:
                    break;
            }
        }
    };


}
