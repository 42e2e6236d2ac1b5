/*
 * Shows the signed-in user's paged list of experience orders, fetched by POST and parsed with
 * Gson, and lets the user open, delete, cancel or book a room for an order. Each list request
 * hands its result to a main-thread Handler by message code: 10101 replaces the list with page 1,
 * and 10102 appends a later page. The delete and cancel requests edit the list in place and post a
 * code that only shows a toast. The order list, the last parsed response and the page counter are
 * shared by the request callbacks, the Handler, the load-more listener and the adapter, so the
 * adapter is refreshed through change after every edit. The title toggles a picker of order
 * categories, and a broadcast receiver that lives from onCreate to onDestroy reloads page 1 when a
 * payment status changes.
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
import com.galdeto.adapter.MyOrderOverflowrAdapter;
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
 * 度假体验订单列表
 */
public class ExperienceOrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Message codes 1, 2 and 3 sit beside the literal codes 10101 and 10102 that the list handler
     * uses, so any new code must avoid all five values.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * The adapter is built once in initData over listOrder and is told about each later edit
     * through change.
     */
    private MyOrderOverflowrAdapter myProductProjectAdapter;
    private CustomListView lvProductProject;
    private ImageView ivBack;
    private TextView tvTitle,tvFailure,tvLoad;
    private User user;
    private int userId;
    /**
     * SelectOrderNo holds the order number picked for delete or cancel between opening the confirm
     * popup and pressing its submit button.
     */
    private String token,SelectOrderNo;
    /**
     * Replaced by each successful list response. The Handler and the load-more listener read its
     * data block, including its items and total page count.
     */
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    /**
     * The one list backing the adapter: page 1 clears and refills it, later pages append to it,
     * and delete removes from it.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
    private int page;
    private boolean isPullDown = false;
    /**
     * One-based number of the last page asked for. It goes back to 1 on pull-down refresh, on a
     * payment broadcast and after page 1 loads, and load-more steps it up by one.
     */
    private int nowCurrentage = 1;
    private RelativeLayout rltDefault,rltShowSelectOrderBg;
    private ImageView ivDown,ivUp;
    /**
     * Entries of the category picker that sits under the title; each one is handled in onClick.
     */
    private RelativeLayout rltAllOrder,rltProductOrder,rltTravelOrder,rltActivityOrder,rltExperienceOrder,rltShopGoodsOrder,rltPromotionOrder,rltTicket,rltWuYouCard;
    /**
     * These codes share the switch in myHandler with 10101 and 10102 and only drive a success
     * toast.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    //是否是第一次进来，用于控制showLoadingDialog
    private boolean isFirstCome = false;
    /**
     * Each popup is rebuilt every time it is shown, and the matching listener dismisses it.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt,popupWindowCenteCancel;
    //支付成功重新查询列表状态的广播
    private PayStatusReceiver contractStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is set and stays registered until onDestroy
        // unregisters it, so every register must be matched there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter .addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_order_list_experience);
        // userId and token are read here, but every request reloads the user from UserService just
        // before it is sent.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        // initView must run before initData, because initData sets the adapter and refresh
        // listener on the list view that initView looks up.
        initView();
        initData();
    }

    /**
     * Fires the page-1 request and then wires the adapter and the pull-down refresh. The response
     * arrives through a callback, so the adapter exists before the Handler can touch it. It also
     * runs again from the experience entry of the picker, which builds a new adapter over the same
     * list.
     */
    private void initData() {
        // The first page is asked for with 20 rows per page; the same limit is used for every
        // later page.
        getOrderList("activity", nowCurrentage + "","20");
        // The cast holds because listOrder is created as an ArrayList and never reassigned.
        myProductProjectAdapter = new MyOrderOverflowrAdapter(this, (ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(myProductProjectAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-down always starts again from page 1, so its response takes the 10101
                // path and replaces the whole list.
                nowCurrentage = 1;
                getOrderList("activity", nowCurrentage + "","20");
            }
        });
    }

    /**
     * Looks up the views and sends all clicks to this activity's onClick. The picker starts
     * hidden, with the down arrow showing, which is the state onClick tests to decide whether a
     * title tap opens or closes it.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(ExperienceOrderListActivity.this);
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
        rltWuYouCard = (RelativeLayout) findViewById(R.id.rltWuYouCard);

        rltShowSelectOrderBg.setVisibility(View.GONE);
        ivDown.setVisibility(View.VISIBLE);
        ivUp.setVisibility(View.GONE);
        rltTicket.setOnClickListener(ExperienceOrderListActivity.this);
        tvLoad.setOnClickListener(ExperienceOrderListActivity.this);
        lvProductProject.setOnItemClickListener(ExperienceOrderListActivity.this);
        tvTitle.setOnClickListener(ExperienceOrderListActivity.this);
        rltShowSelectOrderBg.setOnClickListener(ExperienceOrderListActivity.this);
        rltAllOrder.setOnClickListener(ExperienceOrderListActivity.this);
        rltProductOrder.setOnClickListener(ExperienceOrderListActivity.this);
        rltTravelOrder.setOnClickListener(ExperienceOrderListActivity.this);
        rltActivityOrder.setOnClickListener(ExperienceOrderListActivity.this);
        rltExperienceOrder.setOnClickListener(ExperienceOrderListActivity.this);
        rltShopGoodsOrder.setOnClickListener(ExperienceOrderListActivity.this);
        rltPromotionOrder.setOnClickListener(ExperienceOrderListActivity.this);
        rltWuYouCard.setOnClickListener(ExperienceOrderListActivity.this);
    }

    /**
     * Runs on the thread that built the activity and applies list responses to the views. It reads
     * resultOrderListEntity, which the request callback sets just before it sends the message.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Page 1 result: the old rows are dropped first so that a refresh does not
                // duplicate them.
                case 10101:
                    listOrder.clear();
                    // When the response has no item list, the toast is shown and nothing else
                    // runs: the list stays cleared, and neither refresh indicator is stopped on
                    // this path.
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())){
                        showToast("订单信息有误,请联系客服");
                        return;
                    }
                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    // An empty page 1 shows the default overlay with the "no orders yet" text and
                    // hides the reload button, because there is nothing to retry.
                    if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())){
                          rltDefault.setVisibility(View.VISIBLE);
                          tvLoad.setVisibility(View.GONE);
                          tvFailure.setText("您还没有订单~");
                    }else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    // The page counter goes back to 1 because this branch always holds page 1.
                    nowCurrentage = 1;
                    // The refresh and load-more indicators are ended 1.5 seconds after the data is
                    // shown, not at once.
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    // The load-more listener is added only when the server reports more than one
                    // page. With a single page, no listener is set by this code.
                    if (resultOrderListEntity.getData().getTotalPage() > 1) {
                        // 添加加载更多监听
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Example with a total of 3 pages: after page 1, the first pull
                                // sends page 2 and the second sends page 3. The third pull finds 3
                                // >= 3, shows "no more" and only ends the indicator.
                                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                } else {
                                    // The counter moves up before the request is sent, so a failed
                                    // request leaves it pointing at the page that did not load.
                                    // Retry through tvLoad then asks for that same page again.
                                    nowCurrentage++;
                                    // 进行数据加载
                                    getOrderList("activity", nowCurrentage + "","20");
                                }
                            }
                        });
                    }
                    break;
                // Later page: rows are appended to the existing list, and the indicator ends at
                // once whether or not items came back.
                case 10102:
                    if (!Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        listOrder.addAll(resultOrderListEntity.getData().getItems());
                        myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    }
                    lvProductProject.onLoadMoreComplete();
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

    /**
     * Handles the back button, the title toggle, the picker entries and the reload button. Each
     * picker entry first closes the picker and resets the arrows, so the title toggle reads the
     * right state next time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack://返回键
                finish();
                break;
            case R.id.tvTitle:
                // The arrow icons record whether the picker is open: the down arrow showing means
                // it is closed, so a tap opens it.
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
            // A tap on the dimmed backdrop closes the picker without changing the category.
            case R.id.rltShowSelectOrderBg:
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;
            // Every category entry except the experience one sets the title, starts its own list
            // activity and finishes this one, so the title text set just before is seen only
            // briefly.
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
            case R.id.rltTravelOrder:
                tvTitle.setText(getResources().getString(R.string.xingchengdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ExperienceOrderListActivity.this,TravelItineraryListActivity.class));
                finish();
                break;
            case R.id.rltActivityOrder:
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ExperienceOrderListActivity.this,ActivityListActivity.class));
                finish();
                break;
            // This is the current category, so instead of leaving the screen it reloads page 1
            // through initData. That also builds a fresh adapter and sets the refresh listener
            // again.
            case R.id.rltExperienceOrder:
                tvTitle.setText(getResources().getString(R.string.jingpinxianluorder));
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
                startActivity(new Intent(ExperienceOrderListActivity.this,ShopGoodsListActivity.class));
                finish();
                break;
            case R.id.rltPromotionOrder:
                tvTitle.setText(getResources().getString(R.string.promotion));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ExperienceOrderListActivity.this,PromotionOrdePrListActivity.class));
                finish();
                break;
            // Retry after a failure re-sends the page held in nowCurrentage, which may be a later
            // page if load-more was in progress.
            case R.id.tvLoad://加载失败重新加载
                getOrderList("activity", nowCurrentage + "","20");
                break;
            case R.id.rltTicket:
                tvTitle.setText(getResources().getString(R.string.menpiao));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ExperienceOrderListActivity.this,TicketListActivity.class));
                finish();
                break;
            case R.id.rltWuYouCard:
                tvTitle.setText("吾游卡订单");
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ExperienceOrderListActivity.this, WuYouCardOrderListActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate. It must stay after super.onDestroy, using the same
        // context the receiver was registered on.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * 订单详情接口
     * @param orderStatus 订单状态
     * */
    public void toOrderDetail(int position, String orderStatus,String orderPayStatus) {
        // The guards run in order, and each failed one shows a toast and returns: missing
        // statuses, a closed order ("expired" or "abandoned"), then an empty or missing list or
        // row. The position itself is not compared against the list size before get is called.
        if (Utils.isNull(orderStatus)){
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (Utils.isNull(orderPayStatus)){
            showToast("订单支付状态有误,请联系客服");
            return;
        }
        if (orderStatus.equals("expired") || orderStatus.equals("abandoned")){
            showToast("订单已关闭，请重新下单");
            return;
        }
        if (Utils.isNull(resultOrderListEntity)){
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(listOrder)){
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isEqualsZero(listOrder.size())){
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(listOrder.get(position))){
            showToast("订单信息有误,请联系客服");
            return;
        }
        // Only the pay status picks the branch: "pending" sends orderStatus "pending" to the
        // detail screen, and any other value sends "success". Order number and house-order flag
        // are added only when they are not empty.
        if (orderPayStatus.equals("pending")) {//待支付
            Intent intent = new Intent(ExperienceOrderListActivity.this, ExperienceOrderDetailActivity.class);
            if (Utils.isNull(listOrder.get(position))){
                showToast("订单信息有误,请联系客服");
                return;
            }
            if (!Utils.isNull(listOrder.get(position).getOrderNo())){
                intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(position).getExistsHouseOrder())){
                intent.putExtra("existsHouseOrder",listOrder.get(position).getExistsHouseOrder());
            }
            intent.putExtra("orderStatus","pending");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            Intent intent = new Intent(ExperienceOrderListActivity.this, ExperienceOrderDetailActivity.class);
            if (!Utils.isNull(listOrder.get(position).getOrderNo())){
                intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(position).getExistsHouseOrder())){
                intent.putExtra("existsHouseOrder", listOrder.get(position).getExistsHouseOrder());
            }
            intent.putExtra("orderStatus","success");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * 删除订单
     * @param orderNo    订单号
     *
     * */
    public void toDeleeteOrder(String orderNo) {
        // The order number is kept in a field because the confirm popup's submit button runs
        // todelete later and reads it from there.
        SelectOrderNo = orderNo;
        showPopupWindowCenterDelete();
    }

    /**
     * 取消订单
     * @param orderNo    订单号
     *
     * */
    public void toCancelOrder(String orderNo) {
        // Same hand-off as delete: toCancel reads SelectOrderNo once the user confirms in the
        // popup.
        SelectOrderNo = orderNo;
        showPopupWindowCenterCancel();
    }

    /**
     * Builds a new confirm popup on each call and centres it over the showPop view. Its buttons go
     * to itemDelete.
     */
    private void showPopupWindowCenterDelete() {
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(ExperienceOrderListActivity.this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) ExperienceOrderListActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Same as the delete popup, but its buttons go to itemCancelOrder.
     */
    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new PopupWindowCenteReceipt(ExperienceOrderListActivity.this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) ExperienceOrderListActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * itemDelete confirms through todelete and itemCancelOrder through toCancel. Both close their
     * popup whether or not a request is sent.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltReceipt:// 提交
                    todelete();
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltCancel:// 取消
                    popupWindowCenteReceipt.dismiss();
                    break;
            }
        }
    };

    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltReceipt:// 提交
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;
                case R.id.rltCancel:// 取消
                    popupWindowCenteCancel.dismiss();
                    break;
            }
        }
    };

    /**
     * Opens the room booking screen for one order row. Each non-empty field of the row (order
     * number, start and end times, base name and code, house code and type) is passed as an extra
     * of the same name, and empty fields are left out.
     */
    public void toBookRoom(ResultOrderListEntity1 resultOrderListEntity) {
        if (Utils.isNull(resultOrderListEntity)){
            showToast("订单信息有误,请联系客服");
            return;
        }
        Intent intent = new Intent(this, BookingHotelRoomForActActivity.class);
        if (!Utils.isNull(resultOrderListEntity.getOrderNo())){
            intent.putExtra("orderNo",resultOrderListEntity.getOrderNo()) ;
        }
        if (!Utils.isNull(resultOrderListEntity.getStartTimeStr())){
            intent.putExtra("startTimeStr",resultOrderListEntity.getStartTimeStr()) ;
        }
        if (!Utils.isNull(resultOrderListEntity.getEndTimeStr())){
            intent.putExtra("endTimeStr",resultOrderListEntity.getEndTimeStr()) ;
        }
        if (!Utils.isNull(resultOrderListEntity.getBaseName())){
            intent.putExtra("baseName", resultOrderListEntity.getBaseName());
        }
        if (!Utils.isNull(resultOrderListEntity.getBaseCode())){
            intent.putExtra("baseCode",resultOrderListEntity.getBaseCode()) ;
        }
        if (!Utils.isNull(resultOrderListEntity.getHouseCode())){
            intent.putExtra("houseCode", resultOrderListEntity.getHouseCode());
        }
        if (!Utils.isNull(resultOrderListEntity.getHouseType())){
            intent.putExtra("houseType", resultOrderListEntity.getHouseType());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Sends the request for the order in SelectOrderNo, using a freshly loaded userId and token.
     * On code "200" it removes the first row with that number from listOrder and refreshes the
     * adapter, then posts MSG_DEL_ORDER_SUCCESS for the toast.
     */
    public void todelete() {
        user = UserService.get(ExperienceOrderListActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // With no selected order number, the request is never sent. The popup is still dismissed
        // by its caller.
        if (Utils.isNull(SelectOrderNo)){
            showToast("订单信息有误,请联系客服");
            return;
        }else {
           map.put("orderNo",SelectOrderNo);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-booking.example/order/cancelOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Both branches show the same failure overlay with the reload button; only the
                // toast differs, depending on whether HttpUtil.detect reports a connection.
                if (HttpUtil.detect(ExperienceOrderListActivity.this)) {
                    Toaster.showLong(ExperienceOrderListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(ExperienceOrderListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("度假体验列表=" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        // The loop stops after the first match, so only one row is removed even if
                        // the number appears twice.
                        for (int i = 0; i < listOrder.size(); i++) {
                            if (listOrder.get(i).getOrderNo().equals(SelectOrderNo)) {
                                listOrder.remove(listOrder.get(i));
                                break;
                            }
                        }
                        myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                        Message msgMessage = new Message();
                        msgMessage.what = MSG_DEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msgMessage);
                    } else {
                        // Any code other than "200" shows the server's message. Code "1017" also
                        // clears the stored user and opens login, but unlike the list request it
                        // leaves this screen open.
                        LogUtils.e("登陆失败" + code);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(ExperienceOrderListActivity.this, msg);
                        if (code.equals("1017")) {
                            UserService.delete(ExperienceOrderListActivity.this);
                            Intent intent = new Intent(ExperienceOrderListActivity.this, LoginActivity.class);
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
     * Same flow as todelete, but on code "200" the matching row is kept and its order status is
     * set to "reorder", so the adapter can redraw it in place.
     */
    public void toCancel() {
        user = UserService.get(ExperienceOrderListActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(SelectOrderNo)){
            showToast("订单信息有误,请联系客服");
            return;
        }else{
            map.put("orderNo",SelectOrderNo);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-booking.example/order/delOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(ExperienceOrderListActivity.this)) {
                    Toaster.showLong(ExperienceOrderListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(ExperienceOrderListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("度假体验列表=" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        for (int i = 0; i < listOrder.size(); i++) {
                            // Every row with the selected number is marked, not just the first
                            // one. The null check on SelectOrderNo comes first so that equals is
                            // never called on null.
                            if (SelectOrderNo != null && SelectOrderNo.equals(listOrder.get(i).getOrderNo())) {
                                listOrder.get(i).setOrderStatus("reorder");
                            }
                        }
                        myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                        Message msgMessage = new Message();
                        msgMessage.what = MSG_CANCEL_ORDER_SUCCESS;
                        myHandler.sendMessage(msgMessage);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(ExperienceOrderListActivity.this, msg);
                        if (code.equals("1017")) {
                            UserService.delete(ExperienceOrderListActivity.this);
                            Intent intent = new Intent(ExperienceOrderListActivity.this, LoginActivity.class);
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

    /***
     * 获取订单
     **/
    private void getOrderList(String orderType, String currentPage,String limit) {
        // Reloads the user on each call, so a login that changed while this screen was open is
        // picked up.
        user = UserService.get(ExperienceOrderListActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // The request always carries the orderType value "activity", whatever the orderType
        // argument holds.
        map.put("orderType", "activity");
        map.put("currentPage", currentPage);
        map.put("limit", limit);
        HttpUtils http = new HttpUtils();
        // Which page comes back decides the path: in the response, currentPage "1" goes to 10101
        // (replace the list) and "2" or higher goes to 10102 (append to it).
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-booking.example/order/pageOrderInfo.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The loading dialog is shown only for the first request made by this activity, so
                // later refreshes and page loads rely on the list's own indicators.
                if (!isFirstCome) {
                    UIHelper.showLoadingDialog(ExperienceOrderListActivity.this, "加载中...");
                    isFirstCome = true;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(ExperienceOrderListActivity.this)) {
                    Toaster.showLong(ExperienceOrderListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(ExperienceOrderListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed before parsing, so a parse error or a bad code cannot leave
                // it showing.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.print("度假单列表信息=" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // The whole response is parsed into the shared field before any message is
                        // sent, because the Handler reads it from there rather than from the
                        // message.
                        resultOrderListEntity = gson.fromJson(responseInfo.result, ResultOrderListEntity.class);
                        // A null body or a missing data block stops here with a toast. No message
                        // is sent, so the list and its indicators stay as they were.
                        if (Utils.isNull(resultOrderListEntity)){
                            showToast("订单详情有误,请联系客服");
                            return;
                        }
                        if (Utils.isNull(resultOrderListEntity.getData())){
                            showToast("订单详情有误,请联系客服");
                            return;
                        }
                        // currentPage is the same string that was sent, turned back into a number
                        // here to pick the message code.
                        if (Integer.parseInt(currentPage) > 1) {//加载更多
                            Message msgMessage = new Message();
                            msgMessage.what = 10102;
                            myHandler.sendMessage(msgMessage);
                        } else {
                            Message msgMessage = new Message();
                            msgMessage.what = 10101;
                            myHandler.sendMessage(msgMessage);
                        }
                    } else {
                        // On code "1017" the stored user is cleared, login opens and this screen
                        // finishes. Any other code only shows the server's message.
                        LogUtils.e("登陆失败" + code);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(ExperienceOrderListActivity.this, msg);
                        if (code.equals("1017")) {
                            UserService.delete(ExperienceOrderListActivity.this);
                            Intent intent = new Intent(ExperienceOrderListActivity.this, LoginActivity.class);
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

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The page name returned to BaseActivity for this screen.
     */
    @Override
    public String getPageName() {
        return "ExperienceOrderListActivityPage";
    }

    /**
     * Row taps do nothing here; opening an order goes through toOrderDetail instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 支付状态更改广播
     */
    class PayStatusReceiver extends BroadcastReceiver {
        /**
         * Listens only for the "payListStatus" action registered in onCreate. Resetting
         * nowCurrentage to 1 before the call sends the response down the 10101 path.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the list from page 1 after a payment status change, so the response replaces
            // the list.
            if (intent.getAction().equals("payListStatus")) {
                nowCurrentage = 1;
                getOrderList("event", nowCurrentage + "","20");
            }
        }
    }
}
