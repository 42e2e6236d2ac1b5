/*
 * Shows the signed-in user's zero-price event orders as a paged, pull-to-refresh list, and lets
 * the user open, cancel or book against an order. getOrderList posts a page request, stores the
 * parsed reply in the shared field resultOrderListEntity, and sends myHandler a message whose type
 * depends on the page number: page 1 replaces listOrder and later pages append to it.
 * nowCurrentage tracks the page last asked for; pull-to-refresh and the payListStatus broadcast
 * reset it to 1. Cancelling takes two steps: toDeleeteOrder records the order number and opens a
 * confirm popup, and its confirm button calls todelete. A reply code of 1017 on either request
 * clears the stored user and opens the login screen.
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
import com.galdeto.adapter.ZeroActivityOrderDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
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
 * Implements both listener interfaces itself, so every header, filter and retry tap goes through
 * one switch in onClick. The item click callback is empty, and the public to* methods are the
 * entry points other classes can call for per-order actions.
 */
public class ZeroActivityListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message codes for myHandler. FIRST and MORE decide whether a page reply replaces or extends
     * listOrder; DEL only triggers the success toast.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_GET_ORDER_LIST_FIRST = 10101;
    private static final int MSG_GET_ORDER_LIST_MORE = 10102;
    private ImageView ivBack;
    private CustomListView lvProductProject;
    private RelativeLayout rltDefault, rltShowSelectOrderBg;
    private RelativeLayout rltAllOrder, rltProductOrder, rltTravelOrder, rltActivityOrder, rltExperienceOrder, rltShopGoodsOrder, rltPromotionOrder;
    private ImageView ivDown, ivUp;
    private TextView tvFailure, tvTitle, tvLoad;
    private User user;
    private int userId;
    private String token;
    /**
     * Holds the latest parsed list reply. onSuccess overwrites it before sending the handler
     * message and the handler reads it back, so each message is processed against whatever reply
     * was stored last.
     */
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    /**
     * Backing list shared with the adapter. It is created as an ArrayList, which is why the later
     * casts to ArrayList succeed.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
    private ZeroActivityOrderDetailAdapter mActivityOrderDetailAdapter;
    private int page;
    /**
     * isFirstCome makes the loading dialog appear only for the first request of this activity,
     * since nothing sets it back to false.
     */
    private boolean isFirstCome = false, isPullDown = false;
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    /**
     * Page number most recently requested, starting at 1. Load-more increments it before asking,
     * while refresh and the broadcast reset it.
     */
    private int nowCurrentage = 1;
    private String newOrderStatus;
    /**
     * Order number chosen for cancellation. toDeleeteOrder writes it, and todelete and its success
     * callback read it.
     */
    private String SelectOrderNo;
    private String orderType;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private PayStatusReceiver contractStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens only for the payListStatus action, which makes PayStatusReceiver reload the
        // list.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_order_activity_list);
        // Caches the user id and token, but getOrderList and todelete reload the user on each call
        // instead of using these fields.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        orderType = "event";
        // initView must run before initData, because initData sets the adapter and refresh
        // listener on lvProductProject, which initView looks up.
        initView();
        initData();

    }

    private void initData() {
        // Requests the first page before the adapter exists. The asynchronous reply is handled
        // later on the main thread, and by then the next two lines have set the adapter.
        getOrderList("event", "" + nowCurrentage, "20");
        // Wraps the same listOrder instance, so a clear or addAll on listOrder followed by change
        // keeps the adapter and the field in step.
        mActivityOrderDetailAdapter = new ZeroActivityOrderDetailAdapter(this, (ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(mActivityOrderDetailAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            public void onRefresh() {
                // Resetting to 1 routes the reply to MSG_GET_ORDER_LIST_FIRST, which clears and
                // refills the list.
                nowCurrentage = 1;
                getOrderList("event", "" + nowCurrentage, "20");
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Sets a fixed header title, then looks up the list, the default panel and the filter
        // panel rows.
        setTextView(tvTitle, "0元订单", null, null);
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
        // The filter panel and both arrows start hidden.
        rltShowSelectOrderBg.setVisibility(View.GONE);
        ivDown.setVisibility(View.GONE);
        ivUp.setVisibility(View.GONE);
        tvLoad.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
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
        // Each branch that picks another order type resets the panel and arrows, opens that type's
        // list screen and finishes this one. Only the event option stays here and reloads.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTitle:
                // A visible down arrow means the panel is closed, so the tap opens it and swaps to
                // the up arrow. Any other state closes the panel and shows the down arrow.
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
            case R.id.rltProductOrder:
                tvTitle.setText(getResources().getString(R.string.huiyuankadan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, ProductProjectListActivity.class));
                finish();
                break;
            case R.id.rltTravelOrder:
                tvTitle.setText(getResources().getString(R.string.xingchengdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, TravelItineraryListActivity.class));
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
            case R.id.rltActivityOrder:
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                // Stays on this screen and runs initData again, which requests page nowCurrentage
                // and attaches a fresh adapter to listOrder.
                initData();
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
                finish();
                break;
            // Tapping the dimmed background closes the panel the same way the other branches do.
            case R.id.rltShowSelectOrderBg:
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;
            case R.id.tvLoad:
                // Retries with the current page. For example, if a load-more had already moved
                // nowCurrentage to 3 and then failed, this re-requests page 3 and the reply is
                // appended as a MORE page.
                getOrderList("event", "" + nowCurrentage, "20");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; Android throws IllegalArgumentException when
        // asked to unregister a receiver that is not registered.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /*******
     * 查询用户订单列表,结果交给myHandler处理
     *******/
    private void getOrderList(String orderType, String currentPage, String Limit) {
        // Reloads the stored user on every call, so whatever token is stored at that moment is the
        // one sent.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // The request always sends orderType enroll; the orderType argument is not put into the
        // map.
        map.put("orderType", "enroll");
        // Paging fields are sent only when Utils.isNull does not flag them. Every caller here
        // passes a page number and a limit of 20.
        if (!Utils.isNull(currentPage))
            map.put("currentPage", currentPage);
        if (!Utils.isNull(Limit))
            map.put("limit", Limit);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-orders.example/order/pageOrderEnroll.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Only the first request shows the loading dialog; later refreshes and
                        // page loads rely on the list's own indicators.
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(ZeroActivityListActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Both branches show the failure panel with the retry button. Only the
                        // toast text differs, depending on whether HttpUtil.detect reports a
                        // connection.
                        if (!HttpUtil.detect(ZeroActivityListActivity.this)) {
                            Toaster.showLong(ZeroActivityListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ZeroActivityListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        // Closes the dialog whether or not this request showed it.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("活动列表的结果=" + responseInfo.result);
                        JSONObject jsonObject = null;
                        // Closed before parsing, so a malformed reply that ends in the
                        // JSONException branch still removes the dialog.
                        UIHelper.closeLoadingDialog();
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            System.out.print("活动订单列表信息=" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            // Only a code of 200 is treated as data; any other code shows the
                            // server's message field as a toast.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Parses the whole reply again with Gson into the shared field
                                // that myHandler reads.
                                resultOrderListEntity = gson.fromJson(responseInfo.result, ResultOrderListEntity.class);
                                if (Utils.isNull(resultOrderListEntity)) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                if (Utils.isNull(resultOrderListEntity.getData())) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                // currentPage is the string form of nowCurrentage, so parseInt
                                // succeeds. Page 1 gives FIRST (replace); page 2 or higher gives
                                // MORE (append).
                                if (Integer.parseInt(currentPage) > 1) {
                                    Message msg = new Message();
                                    msg.what = MSG_GET_ORDER_LIST_MORE;
                                    myHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = MSG_GET_ORDER_LIST_FIRST;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(ZeroActivityListActivity.this, msg);
                                // Code 1017 clears the stored user, sends the user to login and
                                // closes this screen.
                                if (code.equals("1017")) {
                                    UserService.delete(ZeroActivityListActivity.this);
                                    Intent intent = new Intent(ZeroActivityListActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
     * Row taps do nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Checks run in this order, each ending with a toast: orderType missing, orderType expired or
     * abandoned, orerStatus missing, then the row itself. position must be a valid index, because
     * listOrder.get is called without a bounds check.
     */
    public void toOrderDetail(int position, String orderType, String orerStatus) {
        if (Utils.isNull(orderType)) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        // For example, an orderType of expired stops here even when orerStatus is set.
        if (orderType.equals("expired") || orderType.equals("abandoned")) {
            showToast("订单已关闭，请重新下单");
            return;
        }
        if (Utils.isNull(orerStatus)) {
            showToast("订单支付状态有误,请联系客服");
            return;
        }
        if (Utils.isNull(listOrder.get(position))) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        Intent intent = new Intent(this, ZeroActivityOrderDetailActivity.class);
        // The detail screen gets orderNo only when it is present; otherwise the intent carries no
        // extras.
        if (!Utils.isNull(listOrder.get(position).getOrderNo())) {
            intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
        }
        // Started for a result with request code 1119, with the same slide animation used
        // elsewhere in this class.
        startActivityForResult(intent, 1119);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Opens the hotel booking screen for the order's base. The intent is built before the null
     * check, and each of baseId, baseName and baseCode is added only when present.
     */
    public void toBookRoom(ResultOrderListEntity1 resultOrderListEntity1) {
        Intent intent = new Intent(this, BookingHotelRoomActivity.class);
        if (Utils.isNull(resultOrderListEntity1)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(resultOrderListEntity1.getBaseId())) {
            intent.putExtra("baseId", resultOrderListEntity1.getBaseId());
        }
        if (!Utils.isNull(resultOrderListEntity1.getBaseName())) {
            intent.putExtra("baseName", resultOrderListEntity1.getBaseName());
        }
        if (!Utils.isNull(resultOrderListEntity1.getBaseCode())) {
            intent.putExtra("baseCode", resultOrderListEntity1.getBaseCode());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
        // Returns a constant page name string.
        return "ActivityListActivityPage";
    }

    /*******
     * 获取活动订单成功获取数据之后的处理
     *******/
    private Handler myHandler = new Handler() {

        // Runs on the thread that constructed the activity, because the handler is created in a
        // field initializer with no looper argument; all list and adapter updates happen there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单删除成功！");
                    break;
                case MSG_GET_ORDER_LIST_FIRST://列表第一页
                    // The list is emptied before the null checks, so a first-page reply without
                    // items leaves listOrder empty.
                    listOrder.clear();
                    if (Utils.isNull(resultOrderListEntity))
                        return;
                    if (Utils.isNull(resultOrderListEntity.getData()))
                        return;
                    if (Utils.isNull(resultOrderListEntity.getData().getItems()))
                        return;
                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    // An empty page 1 shows the default panel with the no-orders text and hides
                    // the retry button, since this is not a failure.
                    if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有订单~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    // Keeps the counter at 1 after a first-page reply, so the next load-more asks
                    // for page 2.
                    nowCurrentage = 1;
                    // Ends both the pull-down and load-more indicators after 1500 ms rather than
                    // at once.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    // The load-more listener is attached only when there is more than one page.
                    // Once attached it stays on the list, and its guard reads totalPage from the
                    // latest reply at call time.
                    if (resultOrderListEntity.getData().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                            @Override
                            public void onLoadMore() {
                                // With totalPage 3: the first load-more moves the counter from 1
                                // to 2 and asks for page 2, the second moves it to 3, and a third
                                // finds 3 >= 3 and shows the no-more toast.
                                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                } else {
                                    //请求网络
                                    nowCurrentage = nowCurrentage + 1;
                                    getOrderList("event", "" + nowCurrentage, "20");
                                }
                            }
                        });
                    }

                    break;
                case MSG_GET_ORDER_LIST_MORE:
                    if (Utils.isNull(resultOrderListEntity))
                        return;
                    if (Utils.isNull(resultOrderListEntity.getData()))
                        return;
                    if (Utils.isNull(resultOrderListEntity.getData().getItems()))
                        return;
                    // Appends the new page after the existing rows without checking for duplicate
                    // orders.
                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    // Ends only the load-more indicator, and does so at once, unlike the delayed
                    // reset on the first page.
                    lvProductProject.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Listener for the confirm popup's two buttons: rltCancel just closes it, and rltReceipt sends
     * the cancel request first.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:
                    // todelete only sends the request, so the popup closes right after sending,
                    // before the reply arrives.
                    todelete();
                    popupWindowCenteReceipt.dismiss();
                    break;
            }
        }

    };

    public void toDeleeteOrder(String orderNo) {
        // Stored for todelete, which runs later, when the popup's confirm button is pressed.
        SelectOrderNo = orderNo;
        showPopupWindowCenterDelete();
    }

    private void showPopupWindowCenterDelete() {
        // A new popup is created on each call and wired to itemDelete.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemDelete);
        // Sets the prompt text; the popup is then shown centered over the showPop view with zero
        // offsets.
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认取消该订单？", null, null);
        // 显示窗口
        popupWindowCenteReceipt.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * Sends a cancel request for SelectOrderNo. Without a stored order number it stops with a
     * toast before any request is made.
     */
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", SelectOrderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-orders.example/order/cancelOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failure shows the same failure panel and retry button as the list
                        // request.
                        if (!HttpUtil.detect(ZeroActivityListActivity.this)) {
                            Toaster.showLong(ZeroActivityListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ZeroActivityListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("删除订单的结果=" + responseInfo.result);
                        JSONObject jsonObject = null;
                        UIHelper.closeLoadingDialog();
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                // Every row whose order number matches keeps its place, but its
                                // status becomes reorder, so the list is redrawn rather than
                                // shortened.
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (SelectOrderNo.equals(listOrder.get(i).getOrderNo())) {
                                        listOrder.get(i).setOrderStatus("reorder");
                                    }
                                }
                                mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                // The success toast goes through myHandler as
                                // MSG_DEL_ORDER_SUCCESS.
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(ZeroActivityListActivity.this, msg);
                                // Clears the stored user and opens login, but unlike the list
                                // request this branch does not finish the activity.
                                if (code.equals("1017")) {
                                    UserService.delete(ZeroActivityListActivity.this);
                                    Intent intent = new Intent(ZeroActivityListActivity.this, LoginActivity.class);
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
     * An inner class, so onReceive can reset nowCurrentage and call getOrderList on this activity.
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only payListStatus, so the action matches for each broadcast
            // this receiver gets.
            String action = intent.getAction();

            // A payListStatus broadcast reloads from page 1, which replaces the list.
            if (action.equals("payListStatus")) {
                nowCurrentage = 1;
                getOrderList("event", "" + nowCurrentage, "20");
            }
        }
    }
}
