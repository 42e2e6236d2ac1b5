/*
 * Shows the details of an already paid zero-price activity order and lets the user cancel it or
 * jump to hotel booking, trip planning or payment screens. On create it reads the signed-in user
 * and the "orderNo" intent extra, binds the views, then posts the order number with userId and
 * token to the order-detail endpoint. A successful reply is parsed with Gson into
 * resultActivityOrderDetailsOutEntity, and a Handler message then copies its order fields onto the
 * views, so rendering and every button depend on that one shared field. A receiver for the
 * "payOrderStatus" broadcast repeats the fetch, and the cancel flow posts to a second endpoint and
 * closes the page after it succeeds.
 */
package com.galdeto.ui.Mine.Order;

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
import com.galdeto.entity.User;
import com.galdeto.entity.order.ActivityOrderDetailsEntity;
import com.galdeto.entity.order.ResultActivityOrderDetailsOutEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目的：0元订单详情
 */

public class ZeroActivityOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBookRoom, tvCertNo;
    private RelativeLayout rltCertNo;//出行人证件号码
    //支付按钮附近
    private RelativeLayout rltBottom, rltPayTime;
    /**
     * Bottom action buttons; initBottomView hides all of them along with tvBookRoom, so they only
     * appear if something later makes them visible again.
     */
    private TextView tvCancelOrder, tvPayNow, tvCkOrderDetail;

    private TextView tvPrdName, tvStartTime, tvEndTime, tvNum, tvTotal, tvName, tvTelNub, tvOrderNum, tvOrderTime;
    private ImageView ivActivity, ivBack;
    private TextView tvPayStatus, tvMoney, tvTitle, tvCarNum;

    /**
     * Recreated on every cancel request; itemDelete reads this field, so it must point at the
     * popup currently on screen.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private int userId;

    /**
     * Order key taken from the launching intent; it is sent to both endpoints and passed on to the
     * trip-planning screen.
     */
    private String orderNo;
    private ActivityOrderDetailsEntity activityOrderDetailsEntity;
    //获取订单详情状态码
    private static final int MSG_GET_ORDER_SUCCESS = 0x00001;
    //删除订单状态码
    private static final int MSG_DEL_ORDER_SUCCESS = MSG_GET_ORDER_SUCCESS + 1;
    /**
     * The message codes are 1, 2 and 3 because each one adds one to the previous; handleMessage
     * has a branch only for the first two.
     */
    private static final int MSG_GET_BANK_LIST_SUCCESS = MSG_DEL_ORDER_SUCCESS + 1;
    private String token;
    private User user;
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * Starts as an empty instance rather than null, so the click guards can call getData() before
     * any reply arrives; a successful detail fetch replaces it with a new parsed object.
     */
    private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity = new ResultActivityOrderDetailsOutEntity();

    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, and
     * every view update below runs there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_GET_ORDER_SUCCESS:
                    // The chain is checked one level at a time, and a missing reply, data or order
                    // makes the message do nothing, leaving the views as they were.
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())) {
                        return;
                    }
                    // Cached so later code can read the order without walking through the reply
                    // wrapper again.
                    activityOrderDetailsEntity = resultActivityOrderDetailsOutEntity.getData().getOrder();
                    // mOptions shows the default home picture while loading or when the URL is
                    // empty, caches in memory and on disk, and honours EXIF orientation.
                    ImageLoader.getInstance().displayImage(activityOrderDetailsEntity.getProjectPicUrl(), ivActivity, mOptions);
                    Utils.setTextView(tvPrdName, activityOrderDetailsEntity.getPrdName(), null, null);
                    Utils.setTextView(tvStartTime, activityOrderDetailsEntity.getStartTimeStr(), null, null);
                    Utils.setTextView(tvEndTime, activityOrderDetailsEntity.getEndTimeStr(), null, null);
                    // The same product count fills two views, each built with its own surrounding
                    // strings, for example count 2 goes to both tvNum and tvCarNum.
                    Utils.setTextView(tvNum, activityOrderDetailsEntity.getPrdNum(), "×", null);
                    Utils.setTextView(tvCarNum, activityOrderDetailsEntity.getPrdNum(), "共", "份");
                    Utils.setTextView(tvTotal, activityOrderDetailsEntity.getOrderPrice(), "¥", null);
                    Utils.setTextView(tvName, activityOrderDetailsEntity.getLinkMan(), null, null);
                    Utils.setTextView(tvTelNub, activityOrderDetailsEntity.getLinkTel(), null, null);
                    // The certificate row is taken out of the layout entirely when the order has
                    // no certificate number, and shown again when a later fetch does have one.
                    if (Utils.isNull(activityOrderDetailsEntity.getCertNo())) {
                        rltCertNo.setVisibility(View.GONE);
                    } else {
                        rltCertNo.setVisibility(View.VISIBLE);
                        Utils.setTextView(tvCertNo, activityOrderDetailsEntity.getCertNo(), null, null);
                    }
                    Utils.setTextView(tvOrderNum, activityOrderDetailsEntity.getOrderNo(), null, null);
                    Utils.setTextView(tvOrderTime, activityOrderDetailsEntity.getCreateTime(), null, null);
                    break;
                // Sent only after the cancel endpoint answers code "200".
                case MSG_DEL_ORDER_SUCCESS:
                    //删除或者取消订单成功之后，结束当前页面
                    showToast("订单已取消");
                    finish();
                    break;
            }
        }
    };

    /**
     * DisplayImageOption
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    /**
     * Registers the pay-status receiver first, then loads the layout and user, and only after the
     * views are bound starts the network fetch that fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 支付状态变化广播
         */
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered on mContext, and onDestroy unregisters this same instance, so each created
        // page holds exactly one registration.
        mContext.registerReceiver(contractStatusReceiver, intentfilter);

        setContentView(R.layout.activity_order_zero_activity_details);
        // UserService.get is expected to return a user here; userId and token are read from it
        // straight away.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        //得到传值
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        // initView must run before initData because the reply handler writes into the views found
        // here.
        initView();
        initData();

    }

    private void initData() {
        //请求服务获取订单详情
        getOrderDetail();
    }

    /**
     * Finds each view and gives the header its fixed title; only the booking button and back arrow
     * get this activity as click listener here.
     */
    private void initView() {
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        rltPayTime = (RelativeLayout) findViewById(R.id.rltPayTime);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvCertNo = (TextView) findViewById(R.id.tvCertNo);
        tvTitle.setText("订单详情");
        rltCertNo = (RelativeLayout) findViewById(R.id.rltCertNo);
        ivActivity = (ImageView) findViewById(R.id.ivActivity);
        tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvMoney = (TextView) findViewById(R.id.tvPoints);
        tvStartTime = (TextView) findViewById(R.id.tvStartTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvNum = (TextView) findViewById(R.id.tvNum);
        tvCarNum = (TextView) findViewById(R.id.tvCarNum);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvName = (TextView) findViewById(R.id.tvName);
        tvTelNub = (TextView) findViewById(R.id.tvTelNub);
        tvCertNo = (TextView) findViewById(R.id.tvCertNo);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        //支付附近
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        tvPayNow = (TextView) findViewById(R.id.tvPayNow);
        tvBookRoom = (TextView) findViewById(R.id.tvBookRoom);
        tvCkOrderDetail = (TextView) findViewById(R.id.tvCkOrderDetail);
        //点击事件
        tvBookRoom.setOnClickListener(this);
        // Buttons start hidden whatever the order state, and the status label is fixed to the paid
        // text for this zero-price order.
        initBottomView();
        tvPayStatus.setText("已付款");
        ivBack.setOnClickListener(this);
    }

    public void initBottomView() {
        tvCancelOrder.setVisibility(View.GONE);
        tvPayNow.setVisibility(View.GONE);
        tvBookRoom.setVisibility(View.GONE);
        tvCkOrderDetail.setVisibility(View.GONE);
    }

    /**
     * Dispatches by view id: back closes the page, and the other cases each read the fetched order
     * before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvBookRoom:
                //订房
                if (Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())) {
                    return;
                }
                Intent intentPlaneMainActivity = new Intent(this, BookingHotelRoomActivity.class);
                // Each base extra is added only when it is present, so BookingHotelRoomActivity
                // may get none, some or all of baseId, baseName and baseCode.
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseId())) {
                    intentPlaneMainActivity.putExtra("baseId", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseId());
                }
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseName())) {
                    intentPlaneMainActivity.putExtra("baseName", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseName());
                }
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode())) {
                    intentPlaneMainActivity.putExtra("baseCode", resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode());
                }
                startActivity(intentPlaneMainActivity);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            // Opens the confirmation popup; the cancel request itself is sent only from the
            // popup's confirm item.
            case R.id.tvCancelOrder:
                //取消订单
                showPopupWindowCenterDelete();

                break;
            case R.id.tvCkOrderDetail:
                //查看行程规划
                if (Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())) {
                    return;
                }
                Intent intentPlaneMain = new Intent(this, OrderPlanningActivity.class);
                // Both values are turned into strings by concatenation with an empty string before
                // being put as extras.
                if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode())) {
                    intentPlaneMain.putExtra("baseCode", "" + resultActivityOrderDetailsOutEntity.getData().getOrder().getBaseCode());
                }
                if (!Utils.isNull(orderNo)) {
                    intentPlaneMain.putExtra("orderNo", "" + orderNo);
                }
                startActivity(intentPlaneMain);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            // Unlike the other cases, each failed check here shows the same product-error toast
            // before returning.
            case R.id.tvPayNow:
                if (Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                    showToast("产品信息有误");
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                    showToast("产品信息有误");
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())) {
                    showToast("产品信息有误");
                    return;
                }
                // Called only after the three checks, which that method relies on because it reads
                // getData().getOrder() without checking again.
                toJumpThirdPartPayActivity();

                break;
        }
    }

    /**
     * 跳转到第三方支付界面
     */
    private void toJumpThirdPartPayActivity() {
        Intent intent = new Intent(ZeroActivityOrderDetailActivity.this, OrderForThirdpartyPaymentActivity.class);
        // Every payment extra is optional; when a field is missing its key is simply absent from
        // the intent.
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo())) {
            intent.putExtra("orderNo", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo());
        }
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderType())) {
            intent.putExtra("orderType", resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderType());
        }
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdName())) {
            intent.putExtra("productName", resultActivityOrderDetailsOutEntity.getData().getOrder().getPrdName());
        }
        if (!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPayablePrice())) {
            intent.putExtra("needPayPrice", resultActivityOrderDetailsOutEntity.getData().getOrder().getPayablePrice());
        }
        startActivity(intent);
    }

    /**
     * 支付状态变化的广播
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action repeats the whole detail request, so the screen is
            // refreshed after payment state changes elsewhere.
            if (intent.getAction().equals("payOrderStatus")) {
                initData();
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in onCreate; skipping it would keep the
     * receiver bound to mContext after the page is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑广播
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * 订单删除的弹框
     */
    private void showPopupWindowCenterDelete() {
        // itemDelete receives clicks from the popup's items, and the confirm text is set before
        // showing so it is there on first display.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认取消该订单？", null, null);
        // Anchored to the showPop view and centred with no offset.
        popupWindowCenteReceipt.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Confirm sends the cancel request and closes the popup at once; the request is asynchronous,
     * so the popup does not wait for the server reply.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:
                    todelete();
                    popupWindowCenteReceipt.dismiss();
                    break;
            }
        }
    };

    /**
     * Rebuilds the request from the stored user each time so the latest token is used, and sends
     * nothing when there is no order number.
     */
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);
        HttpUtils utils = new HttpUtils();
        // 接口
        String url = "https://app.travelapp.example/order/cancelOrder.htm";
        // Parameters go as a POST built by Utils.generateRequestParams from the map of userId,
        // token and orderNo.
        utils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect decides which of two toasts is shown; in both cases the
                        // loading dialog is closed.
                        if (HttpUtil.detect(ZeroActivityOrderDetailActivity.this)) {
                            Toaster.showLong(ZeroActivityOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ZeroActivityOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        System.out.println("删除订单的结果=" + info.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(info.result);
                            // getString throws when "code" is missing, which lands in the
                            // JSONException catch and just prints the trace.
                            String reslutcode = jsonObject.getString("code");
                            if (reslutcode != null) {

                                // Success goes through myHandler so the toast and finish happen in
                                // handleMessage rather than in this callback.
                                if (reslutcode.equals("200")) {
                                    Message msg = new Message();
                                    msg.what = MSG_DEL_ORDER_SUCCESS;
                                    myHandler.sendMessage(msg);

                                } else {
                                    LogUtils.e("登陆失败" + reslutcode);
                                    String reslutmasagess = jsonObject.getString("message");
                                    //失败之后给出提示
                                    Toaster.showLong(ZeroActivityOrderDetailActivity.this, reslutmasagess);
                                    // For code "1017" the stored user is deleted and the login
                                    // screen opened on top, after the server message has already
                                    // been shown; this page is not finished.
                                    if (reslutcode.equals("1017")) {
                                        UserService.delete(ZeroActivityOrderDetailActivity.this);
                                        Intent intent = new Intent(ZeroActivityOrderDetailActivity.this, LoginActivity.class);
                                        ZeroActivityOrderDetailActivity.this.startActivity(intent);
                                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
     * Reloads the user for fresh credentials and posts them to the detail endpoint; it is used on
     * first load and on each pay-status broadcast.
     */
    private void getOrderDetail() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // With no order number the request still goes out, just without the orderNo field.
        if (!Utils.isNull(orderNo)) {
            map.put("orderNo", orderNo);
        }
        HttpUtils utils = new HttpUtils();
        // 接口
        String url = "https://app.travelapp.example/order/orderDetailEnroll.htm";
        utils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Same network test as in the cancel flow, but the message is shown with
                        // UIHelper.show instead of a toast.
                        if (HttpUtil.detect(ZeroActivityOrderDetailActivity.this)) {
                            UIHelper.show(ZeroActivityOrderDetailActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ZeroActivityOrderDetailActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(info.result);
                            String reslutcode = jsonObject.getString("code");
                            System.out.println("0元订单的结果：" + info.result);

                            if (reslutcode != null) {

                                if (reslutcode.equals("200")) {
                                    //解析订单详情
                                    Gson gson = new Gson();
                                    // The whole reply body is parsed a second time with Gson into
                                    // the typed wrapper, which replaces the previous one used by
                                    // the click guards.
                                    resultActivityOrderDetailsOutEntity = gson.fromJson(info.result, ResultActivityOrderDetailsOutEntity.class);
                                    Message msg = new Message();
                                    msg.what = MSG_GET_ORDER_SUCCESS;
                                    // Only after the field is replaced does the handler render it,
                                    // so the views always show the newest parsed reply.
                                    myHandler.sendMessage(msg);
                                } else {
                                    // Any non-"200" code shows the server's "message" text; if
                                    // that key is missing getString throws and the catch below
                                    // handles it.
                                    String reslutmasagess = jsonObject.getString("message");
                                    //失败之后给出提示
                                    Toaster.showLong(ZeroActivityOrderDetailActivity.this, reslutmasagess);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * Both lifecycle overrides only call through to BaseActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fixed page name given to BaseActivity through this hook.
     */
    @Override
    public String getPageName() {
        return "ActivityOrderDetailActivityPage";
    }
}
