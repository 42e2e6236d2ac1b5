/*
 * Shows the signed-in user's sale-promotion orders as a paged, pull-to-refresh list and lets the
 * user open, cancel, delete or book a room for an order. Every list request goes through
 * getOrderList. Its network callback parses the reply into resultOrderListEntity and posts 10101
 * for page 1 or 10102 for later pages to myHandler, which replaces or extends listOrder and hands
 * it to the adapter. nowCurrentage tracks the last page asked for; pull-to-refresh and the
 * payListStatus broadcast registered in onCreate reset it to 1. Cancel and delete take two steps:
 * a public entry point stores SelectOrderNo and opens a confirmation popup, and the popup's
 * confirm button sends the request.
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
import com.galdeto.adapter.MyOrderPromotionAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomForActActivity;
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
 * Acts as its own click and item-click listener, so one onClick switch on view ids serves the back
 * button, the title, the retry text and every row of the order-type menu.
 */
public class PromotionOrdePrListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;//返回
    private TextView tvTitle;//标题
    /**
     * ivDown and ivUp are arrows whose visibility doubles as the menu's open state: onClick treats
     * ivDown being VISIBLE as meaning the menu is closed.
     */
    private ImageView ivDown;
    private ImageView ivUp;
    /**
     * Shown when the list is empty or a request fails; tvLoad inside it is made visible only on
     * failures, so the user can retry.
     */
    private RelativeLayout rltDefault;//此页面没有数据
    private TextView tvFailure;//失败文案
    private TextView tvLoad;//加载按钮

    /**
     * Overlay holding the order-type rows; hidden in initView and after every menu choice, and
     * shown only by tapping the title.
     */
    private RelativeLayout rltShowSelectOrderBg;//选择订单
    private RelativeLayout rltAllOrder;//全部订单
    private RelativeLayout rltActivityOrder;//活动订单
    private RelativeLayout rltProductOrder;//会员卡订单
    private RelativeLayout rltTravelOrder;//行程单订单
    private RelativeLayout rltExperienceOrder;//精品旅路订单
    private RelativeLayout rltShopGoodsOrder;//特产订单
    private RelativeLayout rltTicket;//门票订单
    private RelativeLayout rltWuYouCard;//吾游卡订单
    private RelativeLayout rltPromotionOrder;//促销订单


    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * These two codes only trigger toasts in myHandler; list loads post the literal codes 10101
     * and 10102 instead.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    /**
     * Filled in onCreate, but every request method calls UserService.get again and builds its
     * parameters from that result rather than from userId or token.
     */
    private User user;
    private int userId;
    private String token;
    private int page;
    /**
     * Starts as an empty instance; each successful list reply replaces it entirely, so
     * getTotalPage and getItems describe only the most recent reply.
     */
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    private CustomListView lvProductProject;
    private MyOrderPromotionAdapter myProductProjectAdapter;
    /**
     * Accumulates every loaded page in order. It is built as an ArrayList, which is what lets the
     * casts to ArrayList in the adapter calls succeed. Adapter positions and toOrderDetail's
     * postion index into it.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<>();
    private boolean isPullDown = false;
    /**
     * Last page requested, starting at 1; a page-1 load, pull-to-refresh and the pay-status
     * broadcast set it back to 1, and each load-more raises it by one.
     */
    private int nowCurrentage = 1;
    /**
     * False until the first request starts; only that first request opens the loading dialog.
     */
    private boolean isFirstCome = false;
    /**
     * Separate popups for delete and cancel; each is rebuilt whenever its confirmation is shown
     * and dismissed by its own listener.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    /**
     * Order number recorded by toDeleeteOrder or toCancelOrder and read later by todelete or
     * toCancel once the user confirms; it keeps the last choice until overwritten.
     */
    private String SelectOrderNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, pairing one registration
        // with one removal for this activity's lifetime.
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter1);
        setContentView(R.layout.activity_order_list_promotion);
        // UserService.get must return a user here, because userId and token are read from it
        // straight away.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        // initView must run before initData, since initData sets the adapter and refresh listener
        // on lvProductProject, which initView looks up.
        initView();
        initData();
    }

    /**
     * Network callbacks route their view updates here by message code, and the handler's switch
     * does the actual list and panel changes.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10101: //获取订单列表成功后刷新界面
                    // Page 1 replaces the whole list, so it is cleared first; if the reply has no
                    // items the list stays cleared and the adapter is not refreshed.
                    listOrder.clear();
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        showToast("订单信息有误,请联系客服");
                        return;
                    } else {
                        listOrder.addAll(resultOrderListEntity.getData().getItems());
                        // An empty item list shows the no-orders panel without the retry button;
                        // any item hides the panel.
                        if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("您还没有订单~");
                        } else {
                            rltDefault.setVisibility(View.GONE);
                        }
                        myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                        // Page 1 was just loaded, so the page counter restarts here as well.
                        nowCurrentage = 1;
                        // Both spinners are stopped after 1.5 seconds, whichever one started this
                        // load.
                        myHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                lvProductProject.onRefreshComplete();
                                lvProductProject.onLoadMoreComplete();
                            }
                        }, 1500);
                        isPullDown = false;
                        // Load-more is wired only when the reply reports more than one page.
                        // Example with totalPage 3: successive load-mores request page 2, then
                        // page 3, and a third attempt finds nowCurrentage 3 >= 3 and shows the
                        // no-more toast.
                        if (resultOrderListEntity.getData().getTotalPage() > 1) {
                            lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                                @Override
                                public void onLoadMore() {
                                    // Compares against the totalPage of the latest reply, which
                                    // each page load replaces.
                                    if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                        showToast("没有更多了！");
                                        lvProductProject.onLoadMoreComplete();
                                        return;
                                    }
                                    nowCurrentage = nowCurrentage + 1;
                                    // The reply for a page above 1 is posted as 10102, which
                                    // appends.
                                    getOrderList("sale_promotion", "" + nowCurrentage, "20");// 获取订单列表
                                }
                            });
                        }
                    }
                    break;
                case 10102: //加载更多成功加载界面
                    // Later pages are appended after the pages already held; a reply without items
                    // adds nothing but still stops the load-more spinner.
                    if (!Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        listOrder.addAll(resultOrderListEntity.getData().getItems());
                        myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    }
                    lvProductProject.onLoadMoreComplete();
                    break;
                case MSG_CANCEL_ORDER_SUCCESS: //取消订单成功
                    showToast("订单取消成功！");
                    break;
                case MSG_DEL_ORDER_SUCCESS: //删除订单成功
                    showToast("订单删除成功！");
                    break;
            }
        }
    };

    /**
     * Requests page nowCurrentage, then builds a new adapter over listOrder and attaches it along
     * with the pull-to-refresh listener. The reply reaches myHandler only as a queued message, so
     * the adapter is attached before the list is filled.
     */
    private void initData() {
        // The "activity" argument does not change the request, since getOrderList always sends
        // orderType sale_promotion.
        getOrderList("activity", "" + nowCurrentage, "20");// 获取订单列表
        myProductProjectAdapter = new MyOrderPromotionAdapter(this, (ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(myProductProjectAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so its reply takes the replace path in
                // myHandler.
                nowCurrentage = 1;
                getOrderList("sale_promotion", "" + nowCurrentage, "20");// 获取订单列表
            }
        });
    }

    /**
     * Looks up every view and attaches this activity as click listener; the menu starts closed
     * with only the down arrow visible.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);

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
        rltTicket = (RelativeLayout) findViewById(R.id.rltTicket);
        rltShowSelectOrderBg.setVisibility(View.GONE);
        ivDown.setVisibility(View.VISIBLE);
        ivUp.setVisibility(View.GONE);

        rltWuYouCard = (RelativeLayout) findViewById(R.id.rltWuYouCard);

        rltWuYouCard.setOnClickListener(this);
        rltTicket.setOnClickListener(this);
        tvLoad.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
        tvTitle.setOnClickListener(this);

        rltShowSelectOrderBg.setOnClickListener(this);
        rltAllOrder.setOnClickListener(this);
        rltProductOrder.setOnClickListener(this);
        rltTravelOrder.setOnClickListener(this);
        rltActivityOrder.setOnClickListener(this);
        rltExperienceOrder.setOnClickListener(this);
        rltShopGoodsOrder.setOnClickListener(this);
        rltPromotionOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each order-type row except promotion sets the title, closes the menu, starts that type's
        // list screen and finishes this one, so this screen is replaced rather than kept beneath
        // the new one.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltActivityOrder://活动订单
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(PromotionOrdePrListActivity.this, ActivityListActivity.class));
                finish();

                break;
            case R.id.rltAllOrder://全部订单
                tvTitle.setText(getResources().getString(R.string.quanbudingdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(PromotionOrdePrListActivity.this, AllOrderListActivity.class));
                finish();
                break;
            case R.id.rltExperienceOrder://体验订单
                tvTitle.setText(getResources().getString(R.string.jingpinxianluorder));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(PromotionOrdePrListActivity.this, ExperienceOrderListActivity.class));
                finish();
                break;
            case R.id.rltProductOrder:
                tvTitle.setText(getResources().getString(R.string.huiyuankadan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(PromotionOrdePrListActivity.this, ProductProjectListActivity.class));
                finish();
                break;
            // Choosing promotion stays on this screen and calls initData again, which requests
            // page nowCurrentage and attaches a new adapter over the same listOrder.
            case R.id.rltPromotionOrder:
                tvTitle.setText(getResources().getString(R.string.promotion));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                initData();
                break;
            case R.id.rltShopGoodsOrder:
                tvTitle.setText(getResources().getString(R.string.techan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(PromotionOrdePrListActivity.this, ShopGoodsListActivity.class));
                finish();
                break;
            case R.id.rltTicket:
                tvTitle.setText(getResources().getString(R.string.menpiao));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(PromotionOrdePrListActivity.this, TicketListActivity.class));
                finish();
                break;
            case R.id.rltWuYouCard://吾游卡订单

                tvTitle.setText("吾游卡订单");
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(PromotionOrdePrListActivity.this, WuYouCardOrderListActivity.class));
                finish();

                break;
            case R.id.rltTravelOrder:
                tvTitle.setText(getResources().getString(R.string.xingchengdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(PromotionOrdePrListActivity.this, TravelItineraryListActivity.class));
                finish();
                break;


            // Retry asks again for the page last requested, so a failed load-more is retried as
            // that same page and, being above 1, is appended.
            case R.id.tvLoad:
                getOrderList("sale_promotion", "" + nowCurrentage, "20");// 获取订单列表
                break;
            // Visible down arrow means the menu is closed, so a tap opens it and swaps the arrows;
            // otherwise the tap closes it.
            case R.id.tvTitle:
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
            // Tapping the dimmed background closes the menu the same way a second title tap does.
            case R.id.rltShowSelectOrderBg:
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;

            default:
                break;
        }

    }


    /**
     * Assigned in onCreate before registration and used by onDestroy to unregister that same
     * instance.
     */
    private PayStatusReceiver contractStatusReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The instance must be the one registered in onCreate; unregistering a receiver that is
        // not registered makes the framework throw IllegalArgumentException.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    //去订单详情
    public void toOrderDetail(int postion, String orderStatus, String payStatus) {
        // Checks run in this order: missing order status, missing pay status, closed order
        // (expired or abandoned), missing reply, data or items, then the chosen row. Each failed
        // check shows a toast and opens nothing.
        if (Utils.isNull(orderStatus)) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (Utils.isNull(payStatus)) {
            showToast("订单支付状态有误,请联系客服");
            return;
        }
        if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
            showToast("订单已关闭，请重新下单");
            return;
        }
        if (Utils.isNull(resultOrderListEntity)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultOrderListEntity.getData())) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        // postion indexes listOrder, which holds every page loaded so far.
        if (Utils.isNull(listOrder.get(postion))) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        // Pay status pending opens the detail screen with orderStatus pending, and every other pay
        // status sends success. orderNo and existsHouseOrder are added only when present, so
        // either may be missing from the extras.
        if (payStatus.equals("pending")) {
            Intent intent = new Intent(PromotionOrdePrListActivity.this, ExperienceOrderDetailNewActivity.class);
            if (Utils.isNull(listOrder.get(postion))) {
                showToast("订单信息有误,请联系客服");
                return;
            }
            if (!Utils.isNull(listOrder.get(postion).getOrderNo())) {
                intent.putExtra("orderNo", listOrder.get(postion).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(postion).getExistsHouseOrder())) {
                intent.putExtra("existsHouseOrder", listOrder.get(postion).getExistsHouseOrder());
            }
            intent.putExtra("orderStatus", "pending");
            startActivity(intent);
            PromotionOrdePrListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            Intent intent = new Intent(PromotionOrdePrListActivity.this, ExperienceOrderDetailNewActivity.class);
            if (!Utils.isNull(listOrder.get(postion).getOrderNo())) {
                intent.putExtra("orderNo", listOrder.get(postion).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(postion).getExistsHouseOrder())) {
                intent.putExtra("existsHouseOrder", listOrder.get(postion).getExistsHouseOrder());
            }
            intent.putExtra("orderStatus", "success");
            startActivity(intent);
            PromotionOrdePrListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    //删除订单
    public void toDeleeteOrder(String orderNo) {
        // Only records the order and asks for confirmation; nothing is sent until the popup's
        // confirm button calls todelete.
        SelectOrderNo = orderNo;
        showPopupWindowCenterDelete();
    }

    //取消订单
    public void toCancelOrder(String orderNo) {
        // Only records the order and asks for confirmation; nothing is sent until the popup's
        // confirm button calls toCancel.
        SelectOrderNo = orderNo;
        showPopupWindowCenterCancel();
    }

    private void showPopupWindowCenterCancel() {
        // A new popup is built on every call, and itemCancelOrder dismisses whichever one was built
        // last.
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        // Anchored on the showPop view from this layout and centred with no offset.
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Posts the stored SelectOrderNo with the current user's id and token to delOrder.htm. Without
     * a stored order number it shows a toast and sends nothing.
     */
    public void toCancel() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            map.put("orderNo", SelectOrderNo);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/delOrder.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Both branches show the failure panel with the retry button;
                        // HttpUtil.detect only picks the toast text. The retry button reloads the
                        // order list and does not resend the cancel.
                        if (HttpUtil.detect(PromotionOrdePrListActivity.this)) {
                            Toaster.showLong(PromotionOrdePrListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(PromotionOrdePrListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }

                        UIHelper.closeLoadingDialog();
                        return;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result.result);
                            String code = jsonObject.getString("code");
                            System.out.println("度假体验列表=" + result.result);
                            // On code 200 rows in listOrder are relabelled reorder locally and the
                            // adapter is refreshed without reloading from the server; the posted
                            // message only adds the success toast.
                            if (code != null && code.equals("200")) {
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (listOrder.get(i).getOrderNo() == SelectOrderNo) {
                                        listOrder.get(i).setOrderStatus("reorder");
                                    }
                                }
                                myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                LogUtils.e("登陆失败" + code);
                                // Any code other than 200 shows the server's message; a reply
                                // without a message field throws JSONException, which the catch
                                // below only prints, so no toast appears.
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(PromotionOrdePrListActivity.this, msg);
                                // After deleting the stored user and opening login, this screen
                                // stays open, unlike the same branch in getOrderList, which
                                // finishes.
                                if (code.equals("1017")) {// 用户失效，重新登录
                                    UserService.delete(PromotionOrdePrListActivity.this);
                                    Intent intent = new Intent(PromotionOrdePrListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    PromotionOrdePrListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    // 为弹出窗口实现监听类
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                // 取消
                case R.id.rltCancel:
                    popupWindowCenteCancel.dismiss();
                    break;
                // 确认
                case R.id.rltReceipt:
                    // toCancel only queues the request, so the popup closes straight away and the
                    // outcome arrives later as a toast.
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;
                default:
                    break;
            }

        }
    };


    // 为弹出窗口实现监听类
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        // Same two-button pattern as itemCancelOrder, but confirm runs todelete and dismisses
        // popupWindowCenteReceipt.
        public void onClick(View v) {
            switch (v.getId()) {
                // 取消
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                // 确认
                case R.id.rltReceipt:
                    todelete();
                    popupWindowCenteReceipt.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    private void showPopupWindowCenterDelete() {
        // Rebuilt on every call, like the cancel popup, so itemDelete always dismisses the
        // instance built last.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }


    //去预约房型
    public void toBookRoom(ResultOrderListEntity1 order) {
        // A null order only shows a toast. Otherwise each booking field is copied into the intent
        // only when present, so any of them may be missing from the extras.
        if (Utils.isNull(order)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        Intent intent = new Intent(PromotionOrdePrListActivity.this, BookingHotelRoomForActActivity.class);
        if (!Utils.isNull(order.getOrderNo())) {
            intent.putExtra("orderNo", order.getOrderNo());
        }
        if (!Utils.isNull(order.getStartTimeStr())) {
            intent.putExtra("startTimeStr", order.getStartTimeStr());
        }
        if (!Utils.isNull(order.getEndTimeStr())) {
            intent.putExtra("endTimeStr", order.getEndTimeStr());
        }
        if (!Utils.isNull(order.getBaseName())) {
            intent.putExtra("baseName", order.getBaseName());
        }
        if (!Utils.isNull(order.getBaseCode())) {
            intent.putExtra("baseCode", order.getBaseCode());
        }
        if (!Utils.isNull(order.getHouseCode())) {
            intent.putExtra("houseCode", order.getHouseCode());
        }
        if (!Utils.isNull(order.getHouseType())) {
            intent.putExtra("houseType", order.getHouseType());
        }
        startActivity(intent);
        PromotionOrdePrListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    /**
     * Same flow as toCancel, but it posts to cancelOrder.htm and on success removes rows from
     * listOrder instead of relabelling them.
     */
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            map.put("orderNo", SelectOrderNo);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/cancelOrder.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Both branches show the failure panel with retry and differ only in toast
                        // text; retry reloads the list rather than resending the delete.
                        if (HttpUtil.detect(PromotionOrdePrListActivity.this)) {
                            Toaster.showLong(PromotionOrdePrListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(PromotionOrdePrListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }

                        UIHelper.closeLoadingDialog();
                        return;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result.result);
                            String code = jsonObject.getString("code");
                            System.out.println("度假体验列表=" + result.result);
                            if (code != null && code.equals("200")) {
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (listOrder.get(i).getOrderNo() == SelectOrderNo) {
                                        listOrder.remove(i);
                                        // Steps i back after a removal so the element that slid
                                        // into index i is still examined; removing index 2 of 5
                                        // moves old index 3 to index 2, which the next pass
                                        // checks.
                                        i--;
                                    }
                                }
                                // The adapter is refreshed from the edited list directly; no new
                                // page is requested.
                                myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(PromotionOrdePrListActivity.this, msg);
                                if (code.equals("1017")) {// 用户失效，重新登录
                                    UserService.delete(PromotionOrdePrListActivity.this);
                                    Intent intent = new Intent(PromotionOrdePrListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    PromotionOrdePrListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    /**
     * currentPage and limit are sent as the strings given. currentPage must parse as an integer,
     * because the reply is routed by its value.
     */
    private void getOrderList(String orderType, String currentPage, String limit) {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // Fixed to sale_promotion whatever orderType the caller passed, so every caller fetches
        // the same order type.
        map.put("orderType", "sale_promotion");
        map.put("currentPage", currentPage);
        map.put("limit", limit);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/pageOrderInfo.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Refreshes and page loads after the first rely on the list's own
                        // spinners, not on this dialog.
                        if (isFirstCome == false) {
                            UIHelper.showLoadingDialog(PromotionOrdePrListActivity.this, "加载中...");
                            isFirstCome = true;
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A reachable network still counts as a failed request here: both branches
                        // show the panel with the retry button and differ only in toast text.
                        if (HttpUtil.detect(PromotionOrdePrListActivity.this)) {
                            Toaster.showLong(PromotionOrdePrListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(PromotionOrdePrListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                        return;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result.result);

                            // code is read with getString, so a reply without it throws
                            // JSONException, which the catch only prints.
                            String code = jsonObject.getString("code");
                            System.out.print("度假单列表信息=" + result.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Overwrites the previous response. The load-more limit only
                                // sees this latest page.
                                resultOrderListEntity = gson.fromJson(result.result, ResultOrderListEntity.class);
                                // A reply that parses to null or has no data shows a toast and
                                // posts nothing to myHandler, so the list and its spinners are
                                // left as they were.
                                if (Utils.isNull(resultOrderListEntity)) {
                                    showToast("订单详情有误,请联系客服");
                                    return;
                                } else {
                                    if (Utils.isNull(resultOrderListEntity.getData())) {
                                        showToast("订单详情有误,请联系客服");
                                        return;
                                    } else {
                                        // Page 1 goes to 10101 (replace) and pages 2 and up go to
                                        // 10102 (append). Example: load-more with nowCurrentage 2
                                        // sends "2", which parses to 2 > 1, so the items are
                                        // appended.
                                        if (Integer.parseInt(currentPage) > 1) {
                                            Message msg = new Message();
                                            msg.what = 10102;
                                            myHandler.sendMessage(msg);
                                        } else {
                                            Message msg = new Message();
                                            msg.what = 10101;
                                            myHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(PromotionOrdePrListActivity.this, msg);
                                // Expired session: the stored user is deleted, login opens and
                                // this screen finishes, so returning from login does not land back
                                // on a stale list.
                                if (code.equals("1017")) {// 用户失效，重新登录
                                    UserService.delete(PromotionOrdePrListActivity.this);
                                    Intent intent = new Intent(PromotionOrdePrListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    PromotionOrdePrListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    finish();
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

    /**
     * Row taps registered in initView arrive here and do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 支付状态变化时刷新订单列表
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only "payListStatus". The reload restarts from page 1, so it
            // replaces the list rather than appending to it.
            if (intent.getAction().equals("payListStatus")) {
                nowCurrentage = 1;
                getOrderList("sale_promotion", "" + nowCurrentage, "20");// 获取订单列表
            }
        }
    }

    @Override
    public String getPageName() {
        return "ExperienceOrderListActivityPage";
    }

}
