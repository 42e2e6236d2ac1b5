/*
 * Shows the signed-in user's "house" type orders in a pull-to-refresh, load-more list and lets the
 * user open, cancel or delete an entry. getOrderList posts the page request, parses the JSON reply
 * with Gson into resultOrderListEntity, and sends myHandler message 10101 for page one, which
 * replaces listOrder, or 10102 for later pages, which appends to it; the handler then pushes
 * listOrder into the adapter. Cancel and delete first store SelectOrderNo, then show a
 * confirmation popup whose confirm button sends the request and, on success, edits listOrder in
 * place. The title dropdown switches to other order-list screens by starting them and finishing
 * this one, and a "payListStatus" broadcast reloads page one.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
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
import com.galdeto.adapter.MyOrderXingChengAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.WuYouCard.WuYouCardOrderListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public methods toOrderDetail, toCancelOrder and toDeleeteOrder are entry points for code
 * that holds a reference to this activity; the item-click and sensor callbacks have empty bodies.
 */
public class TravelItineraryListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, SensorEventListener {

    /**
     * These what codes share myHandler with the literal codes 10101 (first page loaded) and 10102
     * (later page loaded), so any new code must differ from all of them.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;

    private ImageView ivBack;
    private TextView tvTitle;
    private CustomListView lvXingChengOrder;
    private MyOrderXingChengAdapter myXingChengOrderAdapter;
    /**
     * Read once in onCreate from UserService; userId and token are sent with every list request.
     */
    private User user;
    private int userId;
    private String token;
    private String orderType;
    private int page;

    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;

    /**
     * Holds the most recent successful list response; each onSuccess of getOrderList overwrites it
     * before messaging myHandler, and the load-more listener reads its totalPage on every call.
     */
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    /**
     * Backing list shared with the adapter and cast to ArrayList when handed over, so it must stay
     * an ArrayList; it is mutated by the handler, by the delete and cancel callbacks, and read by
     * toOrderDetail by position.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();

    /**
     * While false, the next list request shows the loading dialog in onStart, which then sets it
     * true; load-more sets it back to false, so each extra page shows the dialog while
     * pull-to-refresh and retry do not.
     */
    private boolean isFirstCome = false;
    private boolean isPullDown = false;
    /**
     * One-based number of the page most recently requested; refresh, the first-page handler and
     * the pay broadcast reset it to 1, and load-more increments it.
     */
    private int nowCurrentage = 1;

    private ImageView ivDown;
    private ImageView ivUp;
    private RelativeLayout rltShowSelectOrderBg;
    private RelativeLayout rltAllOrder;
    private RelativeLayout rltProductOrder;
    private RelativeLayout rltTravelOrder;
    private RelativeLayout rltActivityOrder;
    private RelativeLayout rltExperienceOrder;
    private RelativeLayout rltShopGoodsOrder;
    private RelativeLayout rltPromotionOrder;
    private RelativeLayout rltWuYouCard;

    private PopupWindowCenteReceipt popupWindowCenteDelete;
    private PopupWindowCenteReceipt popupWindowCenteCancel;

    /**
     * Order number the currently open confirmation popup acts on; it is set before the popup is
     * shown and read later by toCancel, todelete and their success loops.
     */
    private String SelectOrderNo;
    private RelativeLayout rltTicket;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregister throws for an unknown receiver.
     */
    private PayStatusReceiver contractStatusReceiver;

    /**
     * Created on the main thread during construction, so its messages run on the UI thread and may
     * touch views; the network callbacks route list updates through it.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10101:
                    // Page one replaces the whole list rather than appending to it, so a refresh
                    // does not duplicate rows.
                    listOrder.clear();
                    if (Utils.isNull(resultOrderListEntity))
                        return;
                    if (Utils.isNull(resultOrderListEntity.getData()))
                        return;
                    if (Utils.isNull(resultOrderListEntity.getData().getItems()))
                        return;

                    listOrder.addAll(resultOrderListEntity.getData().getItems());

                    // An empty first page shows the default panel with the empty-list text and
                    // hides the retry button, since there is nothing to reload.
                    if (resultOrderListEntity.getData().getItems().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有订单~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myXingChengOrderAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);

                    // Resets the page counter so the next load-more asks for page 2, even when
                    // this reply came from a refresh mid-way through paging.
                    nowCurrentage = 1;
                    // Both refresh and load-more indicators are stopped after a 1500 ms delay,
                    // whichever of them started the request.
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            // 刷新成功后，调用该方法通知UI
                            lvXingChengOrder.onRefreshComplete();
                            lvXingChengOrder.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;

                    // The load-more listener is installed only when the server reports more than
                    // one page; with totalPage 3, two load-mores request pages 2 and 3, and a
                    // third shows the "no more" toast and stops the indicator without a request.
                    if (resultOrderListEntity.getData().getTotalPage() > 1)
                        lvXingChengOrder.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            public void onLoadMore() {
                                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvXingChengOrder.onLoadMoreComplete();
                                    return;
                                }
                                // The counter is advanced before the request is sent, and the
                                // reply's currentPage above 1 sends it down the 10102 append path.
                                nowCurrentage = nowCurrentage + 1;
                                isFirstCome = false;
                                getOrderList("house", nowCurrentage + "", "20");
                            }
                        });
                    break;
                // A later page is appended to the rows already shown; unlike 10101 it neither
                // clears the list nor resets the counter or empty state.
                case 10102:
                    if (Utils.isNull(resultOrderListEntity))
                        return;
                    if (Utils.isNull(resultOrderListEntity.getData()))
                        return;
                    if (Utils.isNull(resultOrderListEntity.getData().getItems()))
                        return;

                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    myXingChengOrderAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    lvXingChengOrder.onLoadMoreComplete();
                    break;
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单删除成功！");
                    break;
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单取消成功！");
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // userId and token must be read before initData, because its first getOrderList call puts
        // them in the request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_xingcheng);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        // Registering here lets a payment finished on another screen trigger a reload of page one
        // while this screen exists.
        mContext.registerReceiver(contractStatusReceiver, mIntentFilter);
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        orderType = "house";
        initView();
        initData();
    }

    /**
     * The first request is sent before the adapter exists; its reply reaches myHandler after this
     * method returns, by which point the adapter below is set on the list.
     */
    private void initData() {
        if (!Utils.isNull(nowCurrentage))
            getOrderList("house", nowCurrentage + "", "20");
        myXingChengOrderAdapter = new MyOrderXingChengAdapter(this, (ArrayList<ResultOrderListEntity1>) listOrder);
        lvXingChengOrder.setAdapter(myXingChengOrderAdapter);

        // Pull-to-refresh always restarts from page one, so the reply replaces listOrder through
        // the 10101 path.
        lvXingChengOrder.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            public void onRefresh() {
                nowCurrentage = 1;
                getOrderList("house", nowCurrentage + "", "20");
            }
        });
    }

    /**
     * Binds all views and listeners; the dropdown panel starts hidden with the down arrow shown,
     * and the arrow visibility is what onClick later reads as the menu state.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvXingChengOrder = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        rltShowSelectOrderBg = (RelativeLayout) findViewById(R.id.rltShowSelectOrderBg);
        rltAllOrder = (RelativeLayout) findViewById(R.id.rltAllOrder);
        rltProductOrder = (RelativeLayout) findViewById(R.id.rltProductOrder);
        rltTravelOrder = (RelativeLayout) findViewById(R.id.rltTravelOrder);
        rltActivityOrder = (RelativeLayout) findViewById(R.id.rltActivityOrder);
        rltExperienceOrder = (RelativeLayout) findViewById(R.id.rltExperienceOrder);
        rltShopGoodsOrder = (RelativeLayout) findViewById(R.id.rltShopGoodsOrder);
        rltPromotionOrder = (RelativeLayout) findViewById(R.id.rltPromotionOrder);
        rltWuYouCard = (RelativeLayout) findViewById(R.id.rltWuYouCard);
        rltTicket = (RelativeLayout) findViewById(R.id.rltTicket);
        rltShowSelectOrderBg.setVisibility(View.GONE);
        ivDown.setVisibility(View.VISIBLE);
        ivUp.setVisibility(View.GONE);

        rltTicket.setOnClickListener(this);
        tvLoad.setOnClickListener(this);
        lvXingChengOrder.setOnItemClickListener(this);
        tvTitle.setOnClickListener(this);
        rltShowSelectOrderBg.setOnClickListener(this);
        rltAllOrder.setOnClickListener(this);
        rltProductOrder.setOnClickListener(this);
        rltTravelOrder.setOnClickListener(this);
        rltActivityOrder.setOnClickListener(this);
        rltExperienceOrder.setOnClickListener(this);
        rltShopGoodsOrder.setOnClickListener(this);
        rltPromotionOrder.setOnClickListener(this);
        rltWuYouCard.setOnClickListener(this);
    }

    /**
     * Left empty; detail screens are opened through toOrderDetail instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Expired or abandoned orders only show a toast; otherwise the entry's orderType picks the
     * detail screen, and a type matching none of the branches starts nothing but still applies the
     * slide transition.
     */
    public void toOrderDetail(int position, String orderStatus) {
        if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
            showToast("订单已关闭，请重新下单");
            return;
        } else {
            // Only "house" orders pass base code, base name and pay status besides the order
            // number; each extra is added only when not null per Utils.isNull.
            if (listOrder.get(position).getOrderType().equals("house")) {
                Intent intent = new Intent();
                intent.setClass(this, OrderForXingChengActivity.class);
                if (!Utils.isNull(listOrder.get(position).getOrderNo()))
                    intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
                if (!Utils.isNull(listOrder.get(position).getBaseCode()))
                    intent.putExtra("baseCode", listOrder.get(position).getBaseCode());
                if (!Utils.isNull(listOrder.get(position).getBaseName()))
                    intent.putExtra("baseName", listOrder.get(position).getBaseName());
                if (!Utils.isNull(listOrder.get(position).getPayStatus()))
                    intent.putExtra("payStatus", listOrder.get(position).getPayStatus());
                startActivity(intent);
            } else if (listOrder.get(position).getOrderType().equals("house_new")) {

                // "house_new" and "shareBase" both open OrderForHotelOldActivity with just the
                // order number.
                Intent intent = new Intent();
                intent.setClass(this, OrderForHotelOldActivity.class);
                if (!Utils.isNull(listOrder.get(position).getOrderNo()))
                    intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
                startActivity(intent);
            } else if (listOrder.get(position).getOrderType().equals("shareBase")) {
                Intent intent = new Intent();
                intent.setClass(this, OrderForHotelOldActivity.class);
                if (!Utils.isNull(listOrder.get(position).getOrderNo()))
                    intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
                startActivity(intent);
            } else if (listOrder.get(position).getOrderType().equals("house_bar")) {

                // Bargain orders open OrderForHotelBargainActivity, again passing only the order
                // number.
                Intent intent = new Intent();
                intent.setClass(this, OrderForHotelBargainActivity.class);
                if (!Utils.isNull(listOrder.get(position).getOrderNo()))
                    intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
                startActivity(intent);
            } else if (listOrder.get(position).getOrderType().equals("house_yl")) {
                Intent intent = new Intent();
                intent.setClass(this, OrderForHotelNewActivity.class);
                if (!Utils.isNull(listOrder.get(position).getOrderNo()))
                    intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
                startActivity(intent);
            }
            // Applied after whichever branch ran, so the slide animation covers the screen just
            // started.
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltShowSelectOrderBg:
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;
            case R.id.tvTitle:
                // The down arrow being visible means the menu is closed, so a tap on the title
                // opens it and flips the arrows; otherwise it closes it.
                if (ivDown.getVisibility() == View.VISIBLE) {
                    rltShowSelectOrderBg.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    ivUp.setVisibility(View.VISIBLE);
                } else {
                    rltShowSelectOrderBg.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    ivUp.setVisibility(View.GONE);
                }
                break;
            // Menu entries for other order kinds start that list screen and finish this one, so
            // going back does not return here; setting the title first has no lasting effect once
            // finished.
            case R.id.rltTicket:
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, TicketListActivity.class));
                finish();
                break;
            case R.id.rltAllOrder:
                tvTitle.setText(getResources().getString(R.string.quanbudingdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, AllOrderListActivity.class));
                finish();
                break;
            case R.id.rltProductOrder:
                tvTitle.setText(getResources().getString(R.string.huiyuankadan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, ProductProjectListActivity.class));
                finish();
                break;
            // Choosing this same list type stays here, closes the menu and reloads via initData,
            // which sends a new request and attaches a fresh adapter.
            case R.id.rltTravelOrder:
                tvTitle.setText(getResources().getString(R.string.xingchengdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                initData();
                break;
            case R.id.rltActivityOrder:
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, ActivityListActivity.class));
                finish();
                break;
            case R.id.rltExperienceOrder:
                tvTitle.setText(getResources().getString(R.string.jingpinxianluorder));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, ExperienceOrderListActivity.class));
                finish();
                break;
            case R.id.rltShopGoodsOrder:
                tvTitle.setText(getResources().getString(R.string.techan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, ShopGoodsListActivity.class));
                finish();
                break;
            case R.id.rltPromotionOrder:
                tvTitle.setText(getResources().getString(R.string.promotion));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, PromotionOrdePrListActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
                break;
            case R.id.rltWuYouCard:
                tvTitle.setText("吾游卡订单");
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(TravelItineraryListActivity.this, WuYouCardOrderListActivity.class));
                finish();
                break;
            // Retry from the failure panel asks again for the page currently recorded in
            // nowCurrentage.
            case R.id.tvLoad:
                getOrderList("house", nowCurrentage + "", "20");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the receiver does not outlive the activity.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Builds the POST form for one page of orders; userId, token and currentPage are added only
     * when Utils.isNull says they are present, and the order type sent is always "house".
     */
    private void getOrderList(final String orderType, final String currentPage, String limit) {
        Map<String, String> paramValues = new HashMap<String, String>();

        if (!Utils.isNull(userId)) {
            paramValues.put("userId", userId + "");
        }
        if (!Utils.isNull(token)) {
            paramValues.put("token", token);
        }
        if (!Utils.isNull(currentPage)) {
            paramValues.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            paramValues.put("limit", 10 + "");
        }
        paramValues.put("orderType", "house");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-orders.example/order/pageOrderInfo.htm",
                Utils.generateRequestParams(paramValues),
                new RequestCallBack<String>() {
                    // Shows the loading dialog only for the first request after isFirstCome was
                    // cleared.
                    @Override
                    public void onStart() {
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(TravelItineraryListActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    // Both branches show the failure panel with its retry button and differ only
                    // in the toast chosen by HttpUtil.detect; the refresh and load-more indicators
                    // are stopped at once, without the delay used on success.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        lvXingChengOrder.onRefreshComplete();
                        lvXingChengOrder.onLoadMoreComplete();
                        if (HttpUtil.detect(TravelItineraryListActivity.this)) {
                            Toaster.showLong(TravelItineraryListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(TravelItineraryListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);

                            String code;
                            String message;
                            System.out.print("酒店订单列表信息=" + arg0.result);
                            // 获取code的值
                            code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole reply is parsed again with Gson into the shared entity
                                // that the handler and load-more listener read.
                                resultOrderListEntity = gson.fromJson(arg0.result, ResultOrderListEntity.class);
                                // currentPage is always built from an int by the callers, so
                                // parseInt succeeds; "1" goes to the replace path and "2" or more
                                // to the append path.
                                if (Integer.parseInt(currentPage) > 1) {
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    myHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 10101;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                message = json.getString("message");

                                Toaster.showLong(TravelItineraryListActivity.this, message);
                                // On code 1017 the stored user is deleted and the login screen is
                                // opened on top of this one.
                                if (code.equals("1017")) {
                                    // 清除token
                                    UserService.delete(TravelItineraryListActivity.this);

                                    Intent intent = new Intent(TravelItineraryListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only printed; the list and empty state stay as
                            // they were.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * The order number is stored first because the popup's confirm listener reads it only later,
     * when the user taps.
     */
    public void toCancelOrder(String orderNo) {
        SelectOrderNo = orderNo;
        showPopupWindowCenterCancel();
    }

    private void showPopupWindowCenterCancel() {
        // A new popup is built for each request and the field keeps the latest, so the listener
        // dismisses the one currently shown.
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);

        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        // Shown centred over the view with id showPop, which the layout must contain.
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);

    }

    /**
     * Stores the order number for todelete and opens the delete confirmation, the same pattern as
     * toCancelOrder.
     */
    public void toDeleeteOrder(String orderNo) {
        SelectOrderNo = orderNo;
        showPopupWindowCenterDelete();
    }

    private void showPopupWindowCenterDelete() {
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);

        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);

    }

    /**
     * Confirm runs toCancel before dismissing the popup; the other button only dismisses it,
     * leaving SelectOrderNo set but unused.
     */
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteCancel.dismiss();
                    break;
                case R.id.rltReceipt:
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;
            }
        }

    };

    /**
     * Same shape as itemCancelOrder, but confirm runs todelete for the delete popup.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteDelete.dismiss();
                    break;
                case R.id.rltReceipt:
                    todelete();
                    popupWindowCenteDelete.dismiss();
                    break;
            }
        }

    };

    /**
     * The userId key is written twice; the second put replaces the first with the value from the
     * cached user object.
     */
    public void todelete() {
        Map<String, String> paramValues = new HashMap<String, String>();

        if (!Utils.isNull(userId)) {
            paramValues.put("userId", userId + "");
        }
        paramValues.put("userId", user.getUserId() + "");
        paramValues.put("token", user.getToken());
        // With no stored order number the user is told to contact support and no request is sent.
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            paramValues.put("orderNo", SelectOrderNo);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-orders.example/order/cancelOrder.htm",
                Utils.generateRequestParams(paramValues),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure handling matches getOrderList and shows the list failure panel,
                        // though the list itself was not reloaded.
                        if (HttpUtil.detect(TravelItineraryListActivity.this)) {
                            Toaster.showLong(TravelItineraryListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(TravelItineraryListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);

                            String code;
                            String message;
                            System.out.print("行程单列表信息=" + arg0.result);
                            // 获取code的值
                            code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                // On success matching rows are removed locally rather than
                                // reloading the page, so page numbers and totalPage stay as last
                                // fetched.
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (SelectOrderNo != null && SelectOrderNo.equals(listOrder.get(i).getOrderNo())) {
                                        listOrder.remove(listOrder.get(i));
                                    }
                                }
                                myXingChengOrderAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);

                                // The success toast goes through myHandler after the adapter
                                // update.
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                message = json.getString("message");

                                Toaster.showLong(TravelItineraryListActivity.this, message);
                                if (code.equals("1017")) {
                                    // 清除token
                                    UserService.delete(TravelItineraryListActivity.this);

                                    Intent intent = new Intent(TravelItineraryListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Unlike todelete, the user is reloaded from UserService here, so a token changed since
     * onCreate is used.
     */
    public void toCancel() {
        user = UserService.get(TravelItineraryListActivity.this);
        Map<String, String> paramValues = new HashMap<String, String>();
        paramValues.put("userId", user.getUserId() + "");
        paramValues.put("token", user.getToken());

        // Same guard as todelete: no order number means a toast and no request.
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");

            return;
        } else {
            paramValues.put("orderNo", SelectOrderNo);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-orders.example/order/delOrder.htm",
                Utils.generateRequestParams(paramValues),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Same failure handling as the other two requests, including the list
                        // failure panel.
                        if (HttpUtil.detect(TravelItineraryListActivity.this)) {
                            Toaster.showLong(TravelItineraryListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(TravelItineraryListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);
                            String code;
                            String message;
                            // 获取code的值
                            code = json.getString("code");
                            System.out.println("度假体验列表=" + arg0.result);
                            if (code != null && code.equals("200")) {
                                // Cancelled rows stay in the list and only have their status set
                                // to "reorder", so the adapter can render them differently.
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (SelectOrderNo != null && SelectOrderNo.equals(listOrder.get(i).getOrderNo())) {
                                        listOrder.get(i).setOrderStatus("reorder");
                                    }
                                }

                                // Pushes the edited list to the adapter before the success toast
                                // is queued.
                                myXingChengOrderAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                message = json.getString("message");

                                Toaster.showLong(TravelItineraryListActivity.this, message);
                                // The same 1017 handling as the other replies: clear the stored
                                // user and open login.
                                if (code.equals("1017")) {
                                    // 清除token
                                    UserService.delete(TravelItineraryListActivity.this);

                                    Intent intent = new Intent(TravelItineraryListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Only defers to BaseActivity; no extra work is done on resume or pause.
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
     * Fixed page name returned to BaseActivity for this screen.
     */
    @Override
    public String getPageName() {
        return "TravelItineraryListActivityPage";
    }

    /**
     * The sensor callbacks are empty and no sensor listener is registered in this class.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Kept as an inner class so it can reset nowCurrentage and call getOrderList on this activity.
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "payListStatus" broadcast reloads the first page so payment changes made
            // elsewhere show up here.
            if (intent.getAction().equals("payListStatus")) {
                // Resetting to 1 makes the reply take the 10101 path, replacing the list instead
                // of appending to it.
                nowCurrentage = 1;
                getOrderList("house", nowCurrentage + "", "20");
            }
        }
    }

}
