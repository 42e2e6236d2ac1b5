/*
 * Shows the signed-in user's "event" orders as a paged, pull-to-refresh list and lets the user
 * open an order's detail, cancel or delete an order, or switch to another order-type screen.
 * getOrderList sends one page request; its callback parses the JSON into resultOrderListEntity and
 * posts 10101 (page 1, replace) or 10102 (later page, append) to myHandler, which copies the items
 * into listOrder and passes the list to the adapter. Cancel and delete first store the chosen
 * order number in SelectOrderNo and show a confirm popup, whose confirm button sends the request.
 * A payListStatus broadcast, registered in onCreate and unregistered in onDestroy, reloads page 1.
 * Server code 1017 clears the stored user and opens the login screen.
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
import com.galdeto.adapter.ActivityOrderDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.PaymentForBookHotelActivityNew;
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
 * 功能:订单
 *
 */
public class ActivityListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * ivDown visible means the order-type menu is closed and ivUp visible means it is open;
     * onClick reads ivDown's visibility to decide which way to toggle, so the two must always be
     * set as a pair.
     */
    private ImageView ivBack,ivUp,ivDown;
    private TextView tvTitle,tvLoad,tvFailure;
    private CustomListView lvProductProject;
    /**
     * rltShowSelectOrderBg is the overlay holding the order-type menu entries; rltDefault is the
     * empty or failure view, with tvFailure for its message and tvLoad as the retry label.
     */
    private RelativeLayout rltDefault,rltShowSelectOrderBg,rltAllOrder,rltProductOrder,rltTravelOrder,rltActivityOrder,rltExperienceOrder,rltShopGoodsOrder;
    private RelativeLayout rltTicket,rltPromotionOrder,rltWuYouCard;
    private ActivityOrderDetailAdapter mActivityOrderDetailAdapter;
    /**
     * Holds the most recently parsed page response. Each successful getOrderList replaces it
     * before posting to myHandler, and both the handler and the load-more listener read items and
     * totalPage from it.
     */
    private ResultOrderListEntity resultOrderListEntity=new ResultOrderListEntity();
    /**
     * The rows shown by the adapter: a page-1 result replaces them and later pages append. It is
     * cast to ArrayList whenever it is handed to the adapter, so it must stay an ArrayList
     * instance.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
    /**
     * Set to true by the first request's onStart and never cleared, so only the first request of
     * this activity shows the loading dialog; refreshes, retries and later pages load without it.
     */
    private boolean isFirstCome=false;
    private boolean isPullDown = false;
    /**
     * Last page requested. Refresh, retry, the broadcast and reselecting this type set it to 1,
     * and load more increments it. Example: with totalPage 3, two load-more calls request pages 2
     * and 3, and a third shows the no-more toast.
     */
    private int nowCurrentage = 1;
    /**
     * SelectOrderNo is set by toDeleeteOrder or toCancelOrder and read later by the confirmed
     * request, so choosing another order before confirming replaces the target.
     */
    private String SelectOrderNo,orderType;
    private String newOrderStatus;
    private int page;
    private User user;
    private int userId;
    private String token;
    private PayStatusReceiver contractStatusReceiver;
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    /**
     * Created without a looper argument while the activity is being constructed, so it is bound to
     * the main thread and its messages run only after the current callback, such as onCreate,
     * returns. Codes 10101 and 10102 come from getOrderList; the other two come from the cancel
     * and delete callbacks.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10101:
                    // The list is emptied before the null checks, so a response missing data or
                    // items leaves listOrder empty but returns before the adapter, default view
                    // and refresh indicators are updated.
                    listOrder.clear();
                    if (Utils.isNull(resultOrderListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        return;
                    }
                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    // An empty first page shows the default view with the no-orders text and hides
                    // the retry label; any rows hide the default view, including after an earlier
                    // failure.
                    if( Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())){
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有订单~");
                    }else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    nowCurrentage = 1;
                    // The refresh and load-more indicators are both ended 1500 ms later through
                    // this same handler rather than at once.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    // The load-more listener is installed only when the result has more than one
                    // page; with totalPage 1 this code sets none. Each later page-1 result with
                    // totalPage above 1 installs a new listener in place of the old one.
                    if (resultOrderListEntity.getData().getTotalPage()>1){
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // totalPage is read from resultOrderListEntity when load more
                                // fires, so it uses the most recent response rather than the one
                                // present when the listener was set.
                                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                    return;
                                }else {
                                    nowCurrentage++;
                                    getOrderList("event", nowCurrentage + "", "20");
                                }
                            }
                        });
                    }
                    break;
                case 10102:
                    // Later pages append without clearing, so rows from pages 1 to n accumulate; a
                    // null at any level returns before the load-more indicator is ended.
                    if (Utils.isNull(resultOrderListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        return;
                    }
                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    lvProductProject.onLoadMoreComplete();
                    break;
                // Only the toast happens here; the list and adapter were already changed in the
                // request callback before this message was sent.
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
        super.onCreate(savedInstanceState);

        // The receiver is registered through mContext before the layout is set; onDestroy
        // unregisters it through the same mContext, and the two calls must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_order_activity_list);
        // The stored user is read once here for userId and token; the request methods read it
        // again on every call and use that copy instead of these fields.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        orderType="event";
        // initView must run before initData, because initData sets the adapter and the refresh
        // listener on the lvProductProject found there.
        initView();
        initData();

    }
    private void initData() {
        // The request is sent before the adapter is created; its result reaches the list only
        // through myHandler, which runs after this method returns, so the adapter is in place by
        // then. Page size is fixed at 20.
        getOrderList("event", nowCurrentage + "", "20");
        // A new adapter is built over listOrder each time initData runs and replaces the previous
        // one on the list view.
        mActivityOrderDetailAdapter=new ActivityOrderDetailAdapter(this,(ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(mActivityOrderDetailAdapter);
        // Pull-to-refresh restarts at page 1, so its result goes through the 10101 path that
        // clears and refills listOrder.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getOrderList("event", nowCurrentage + "", "20");
            }
        });
    }
    /**
     * Finds the views and makes this activity the click listener for the back button, title, menu
     * overlay, every order-type entry and the retry label, and the item-click listener for the
     * list. The menu starts closed, with the overlay hidden and the down arrow shown.
     */
    private void initView() {
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle=(TextView)findViewById(R.id.tvTitle);
        lvProductProject=(CustomListView)findViewById(R.id.customListView);

        rltDefault=(RelativeLayout)findViewById(R.id.rltDefault);
        tvFailure=(TextView)findViewById(R.id.tvFailure);
        tvLoad=(TextView)findViewById(R.id.tvLoad);
        ivDown=(ImageView)findViewById(R.id.ivDown);
        ivUp=(ImageView)findViewById(R.id.ivUp);
        rltShowSelectOrderBg=(RelativeLayout)findViewById(R.id.rltShowSelectOrderBg);

        rltAllOrder=(RelativeLayout)findViewById(R.id.rltAllOrder);
        rltProductOrder=(RelativeLayout)findViewById(R.id.rltProductOrder);
        rltTravelOrder=(RelativeLayout)findViewById(R.id.rltTravelOrder);
        rltActivityOrder=(RelativeLayout)findViewById(R.id.rltActivityOrder);
        rltExperienceOrder=(RelativeLayout)findViewById(R.id.rltExperienceOrder);
        rltShopGoodsOrder=(RelativeLayout)findViewById(R.id.rltShopGoodsOrder);
        rltTicket=(RelativeLayout)findViewById(R.id.rltTicket);
        rltTicket.setOnClickListener(this);
        rltPromotionOrder=(RelativeLayout)findViewById(R.id.rltPromotionOrder);

        rltShowSelectOrderBg.setVisibility(View.GONE);
        ivDown.setVisibility(View.VISIBLE);
        ivUp.setVisibility(View.GONE);
        rltWuYouCard=(RelativeLayout)findViewById(R.id.rltWuYouCard);
        rltWuYouCard.setOnClickListener(this);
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
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The title toggles the order-type menu open or closed, using ivDown's visibility as
            // the current state.
            case R.id.tvTitle:
                if (ivDown.getVisibility()==View.VISIBLE){
                    rltShowSelectOrderBg.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    ivUp.setVisibility(View.VISIBLE);
                }else {
                    rltShowSelectOrderBg.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    ivUp.setVisibility(View.GONE);
                }
                break;
            // Tapping the overlay itself closes the menu without changing the order type.
            case R.id.rltShowSelectOrderBg:
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;
            // Each other order type sets the title, closes the menu, opens that type's list screen
            // and finishes this one, so going back does not return to this list.
            case R.id.rltAllOrder:
                tvTitle.setText(getResources().getString(R.string.quanbudingdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ActivityListActivity.this, AllOrderListActivity.class));
                finish();
                break;
            case R.id.rltProductOrder:
                tvTitle.setText(getResources().getString(R.string.huiyuankadan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ActivityListActivity.this, ProductProjectListActivity.class));
                finish();
                break;
            case R.id.rltTravelOrder:
                tvTitle.setText(getResources().getString(R.string.xingchengdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ActivityListActivity.this, TravelItineraryListActivity.class));
                finish();
                break;
            case R.id.rltActivityOrder:
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                // Choosing this same order type reloads in place from page 1. initData sends a new
                // request and builds a fresh adapter over the same listOrder.
                nowCurrentage = 1;
                initData();
                break;
            case R.id.rltExperienceOrder:
                tvTitle.setText(getResources().getString(R.string.jingpinxianluorder));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ActivityListActivity.this, ExperienceOrderListActivity.class));
                finish();
                break;
            case R.id.rltShopGoodsOrder:
                tvTitle.setText(getResources().getString(R.string.techan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ActivityListActivity.this, ShopGoodsListActivity.class));
                finish();
                break;
            case R.id.rltTicket:
                tvTitle.setText(getResources().getString(R.string.menpiao));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ActivityListActivity.this, TicketListActivity.class));
                finish();
                break;
            case R.id.rltPromotionOrder:
                tvTitle.setText(getResources().getString(R.string.promotion));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ActivityListActivity.this, PromotionOrdePrListActivity.class));
                finish();
                break;
            case R.id.rltWuYouCard:
                tvTitle.setText("吾游卡订单");
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ActivityListActivity.this, WuYouCardOrderListActivity.class));
                finish();
                break;
            // The retry view covers the whole list, so a retry reloads from page 1, which replaces
            // the list and hides the view.
            case R.id.tvLoad:
                nowCurrentage = 1;
                getOrderList("event", nowCurrentage + "", "20");
                break;
            default:
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Opens the hotel booking payment screen for the given order, adding baseId, baseName and
     * baseCode only when each is non-null. The intent is built before the null check, so a null
     * order only shows a toast and starts nothing.
     */
    public void toBookRoom(ResultOrderListEntity1 mResultOrderListEntity1)
    {

        Intent intent = new Intent(this, PaymentForBookHotelActivityNew.class);
        if (Utils.isNull(mResultOrderListEntity1)){
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(mResultOrderListEntity1.getBaseId())){
            intent.putExtra("baseId",mResultOrderListEntity1.getBaseId());
        }
        if (!Utils.isNull(mResultOrderListEntity1.getBaseName())){
            intent.putExtra("baseName",mResultOrderListEntity1.getBaseName());
        }
        if (!Utils.isNull(mResultOrderListEntity1.getBaseCode())){
            intent.putExtra("baseCode",mResultOrderListEntity1.getBaseCode());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    /**
     * Orders whose status is "expired" or "abandoned" never open the detail screen, and a null
     * order status or pay status stops with a toast. The entry at position is read from listOrder,
     * the accumulated list the adapter shows.
     */
    public void toOrderDetail(int position,String OrderStatus,String payStatus) {
        if (Utils.isNull(OrderStatus)){
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (OrderStatus.equals("expired")||OrderStatus.equals("abandoned")){
            showToast("订单已关闭，请重新下单");
            return;
        }
        if (Utils.isNull(payStatus)){
            showToast("订单支付状态有误,请联系客服");
            return;
        }
        // listOrder.get throws if position is outside the list, so position must index the same
        // listOrder the adapter currently shows.
        if (Utils.isNull(listOrder.get(position))){
            showToast("订单信息有误,请联系客服");
            return;
        }
        // Each extra is copied from the listOrder entry only when non-null, and the detail screen
        // is started for a result with request code 1119.
        if ( (payStatus.equals("pending"))) {
            Intent intent = new Intent(this, ActivityOrderDetailNewActivity.class);
            if (!Utils.isNull(listOrder.get(position).getOrderNo())){
                intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(position).getOrderStatus())){
                intent.putExtra("orderStatus", listOrder.get(position).getOrderStatus());
            }
            if (!Utils.isNull(listOrder.get(position).getPayStatus())){
                intent.putExtra("payStatus", listOrder.get(position).getPayStatus());
            }
            if (!Utils.isNull(listOrder.get(position).getExistsHouseOrder())){
                intent.putExtra("existsHouseOrder", listOrder.get(position).getExistsHouseOrder());
            }
            startActivityForResult(intent, 1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else{
            Intent intent=new Intent(ActivityListActivity.this,ActivityOrderDetailNewActivity.class);
            if (!Utils.isNull(listOrder.get(position).getOrderNo())){
                intent.putExtra("orderNo",listOrder.get(position).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(position).getOrderStatus())){
                intent.putExtra("orderStatus",listOrder.get(position).getOrderStatus());
            }
            if (!Utils.isNull(listOrder.get(position).getPayStatus())){
                intent.putExtra("payStatus",listOrder.get(position).getPayStatus());
            }
            if (!Utils.isNull(listOrder.get(position).getExistsHouseOrder())){
                intent.putExtra("existsHouseOrder",listOrder.get(position).getExistsHouseOrder());
            }
            startActivityForResult(intent,1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate through the same mContext.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Inner class, so it resets nowCurrentage and calls getOrderList on the enclosing activity
     * directly.
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match the one the senders broadcast. A match reloads from
            // page 1, which replaces the list.
            if (intent.getAction().equals("payListStatus")) {
                nowCurrentage = 1;
                getOrderList("event", nowCurrentage + "", "20");
            }
        }
    }
    /**
     * Only records the order number and opens the confirm popup; the request itself is sent from
     * itemDelete when the user confirms.
     */
    public void toDeleeteOrder(String orderNo){
        SelectOrderNo=orderNo;
        showPopupWindowCenterDelete();
    }
    /**
     * Records the order number and opens the cancel confirm popup; itemCancelOrder sends the
     * request only on confirmation.
     */
    public void toCancelOrder(String orderNo){
        SelectOrderNo=orderNo;
        showPopupWindowCenterCancel();
    }
    /**
     * 中间确认提示框
     */
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    /**
     * A new popup is built on every call and stored in the field that itemCancelOrder dismisses,
     * so the listener closes the latest popup. It is shown centered over the showPop view.
     */
    private void showPopupWindowCenterCancel(){
        popupWindowCenteCancel = new PopupWindowCenteReceipt(ActivityListActivity.this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent,"是否确认取消该订单？",null,null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
    /**
     * Same pattern as the cancel popup, stored in the field that itemDelete dismisses.
     */
    private void showPopupWindowCenterDelete(){
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(ActivityListActivity.this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent,"是否确认取消该订单？",null,null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
    /**
     * rltCancel only closes the popup; rltReceipt starts the request first and then closes it. The
     * request is asynchronous, so the popup closes without waiting for the server.
     */
    private View.OnClickListener itemCancelOrder =new View.OnClickListener() {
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
     * rltCancel only closes this popup; rltReceipt calls todelete and then closes it without
     * waiting for the reply.
     */
    private View.OnClickListener itemDelete =new View.OnClickListener() {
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
     * Sends the order in SelectOrderNo with the user's id and token, rereading the stored user
     * each call. A null order number stops with a toast before any request is sent.
     */
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",""+user.getUserId());
        map.put("token",user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", SelectOrderNo);
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel.example/order/cancelOrder.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect only picks the toast text; both branches show the same
                        // failure view with the retry label, and retry reloads page 1.
                        if (HttpUtil.detect(ActivityListActivity.this)) {
                            Toaster.showLong(ActivityListActivity.this,"连接中，请稍后！") ;
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ActivityListActivity.this,"请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("删除订单的结果="+responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            // getString throws JSONException when code is missing; the catch only
                            // prints it, so the list stays unchanged, and the loading dialog was
                            // already closed above.
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                for (int i=0;i<listOrder.size();i++){
                                    if (listOrder.get(i).getOrderNo()==SelectOrderNo){
                                        listOrder.remove(listOrder.get(i));
                                    }
                                }
                                // The adapter is refreshed here, and the success toast follows
                                // through MSG_DEL_ORDER_SUCCESS on myHandler.
                                mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jo.getString("message");
                                Toaster.showLong(ActivityListActivity.this, message);
                                // Code 1017 clears the stored user and opens login; this path
                                // leaves the activity open, unlike getOrderList.
                                if (code.equals("1017")){
                                    UserService.delete(ActivityListActivity.this);
                                    Intent intent = new Intent(ActivityListActivity.this, LoginActivity.class);
                                    ActivityListActivity.this.startActivity(intent);
                                    ActivityListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onStart() {
                    }
                });

    }
    /**
     * Fetches one page of orders; the request always carries orderType event. currentPage and
     * limit are sent only when non-null, but the callback parses currentPage with
     * Integer.parseInt, so it must be a decimal integer string: a null or non-numeric value throws
     * there.
     */
    private void getOrderList(String orderType, final String currentPage, String limit) {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",""+user.getUserId());
        map.put("token",user.getToken());
        map.put("orderType","event");
        if (!Utils.isNull(currentPage)){
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)){
            map.put("limit", limit);
        }
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel.example/order/pageOrderInfo.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams( map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Shows the loading dialog only for the first request in this activity's
                        // life, guarded by isFirstCome.
                        if (!isFirstCome){
                            UIHelper.showLoadingDialog(ActivityListActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Both branches show the failure view with the retry label; a failed later
                        // page leaves the rows already loaded in listOrder.
                        if (HttpUtil.detect(ActivityListActivity.this)) {
                            Toaster.showLong(ActivityListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ActivityListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("活动列表的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            System.out.print("活动订单列表信息="+responseInfo.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole response is parsed with Gson into
                                // resultOrderListEntity, replacing the previous result before the
                                // handler reads it.
                                resultOrderListEntity = gson.fromJson(responseInfo.result, ResultOrderListEntity.class);
                                // A null entity or data shows a toast and returns without posting
                                // a message, so listOrder and the refresh indicators stay as they
                                // were.
                                if (Utils.isNull(resultOrderListEntity)){
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                if (Utils.isNull(resultOrderListEntity.getData())){
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                // The page number picks the handler path: "1" sends 10101, which
                                // replaces the list and resets paging; "2" or above sends 10102,
                                // which appends.
                                if(Integer.parseInt(currentPage)>1){
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    myHandler.sendMessage(msg);
                                }else {
                                    Message msg = new Message();
                                    msg.what = 10101;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jo.getString("message");
                                Toaster.showLong(ActivityListActivity.this, message);
                                // Code 1017 clears the stored user, opens login and finishes this
                                // screen, so the list is not left open behind the login screen.
                                if (code.equals("1017")){
                                    UserService.delete(ActivityListActivity.this);
                                    Intent intent = new Intent(ActivityListActivity.this, LoginActivity.class);
                                    ActivityListActivity.this.startActivity(intent);
                                    ActivityListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
     * Sends the order in SelectOrderNo with the user's id and token, rereading the stored user
     * each call; a null order number stops with a toast before any request.
     */
    public void toCancel() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",""+user.getUserId());
        map.put("token",user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }

        map.put("orderNo", SelectOrderNo);
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel.example/order/delOrder.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Same failure handling as the other requests: a toast chosen by
                        // HttpUtil.detect, then the failure view with the retry label.
                        if (HttpUtil.detect(ActivityListActivity.this)) {
                            Toaster.showLong(ActivityListActivity.this,"连接中，请稍后！") ;
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ActivityListActivity.this,"请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            String code = jo.getString("code");
                            System.out.println("度假体验列表=" + responseInfo.result);
                            // On code 200 the adapter is refreshed and MSG_CANCEL_ORDER_SUCCESS
                            // shows the toast; any other code shows the server's message, and 1017
                            // also clears the user and opens login.
                            if (code != null && code.equals("200")) {
                                for (int i=0;i<listOrder.size();i++){
                                    if (listOrder.get(i).getOrderNo()==SelectOrderNo){
                                        listOrder.remove(listOrder.get(i));
                                    }
                                }
                                mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jo.getString("message");
                                Toaster.showLong(ActivityListActivity.this, message);
                                if (code.equals("1017")){
                                    UserService.delete(ActivityListActivity.this);
                                    Intent intent = new Intent(ActivityListActivity.this, LoginActivity.class);
                                    ActivityListActivity.this.startActivity(intent);
                                    ActivityListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
     * Returns a fixed name for this page.
     */
    @Override
    public String getPageName() {
        return "ActivityListActivityPage";
    }
}
