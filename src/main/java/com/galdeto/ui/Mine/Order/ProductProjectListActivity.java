/*
 * Shows the signed-in user's paged list of "card" orders, fetched by POST and drawn through
 * MyOrderProductProjectAdapter into a CustomListView that supports pull-to-refresh and load-more.
 * onCreate reads the user id and token once; getOrderList sends them with the page number, and its
 * success callback parses the reply with Gson into resultOrderListEntity. It then posts message
 * 10101 (first page, which replaces listOrder) or 10102 (later page, which appends) to myHandler,
 * which updates the shared list and the adapter on the main thread. nowCurrentage tracks the last
 * page asked for. It resets to 1 on pull-down, on a "payListStatus" broadcast and when the card
 * entry is reselected, and it steps back when a later page fails. The title dropdown swaps this
 * screen for other order lists, and todelete cancels one order and marks it locally; a reply code
 * "1017" from either request clears the stored user and opens login.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.galdeto.adapter.MyOrderProductProjectAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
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
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back arrow, the title, the dropdown background, each dropdown
 * entry and the retry text, and as the list's item listener, all wired in initView.
 */
public class ProductProjectListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView tvTitle;
    private RelativeLayout rltAllOrder;//全部订单
    private RelativeLayout rltProductOrder;//会员卡订单
    private RelativeLayout rltTravelOrder;//定制行程订单
    private RelativeLayout rltActivityOrder;//活动订单
    private RelativeLayout rltExperienceOrder;//精品线路
    private RelativeLayout rltShopGoodsOrder;//特产
    private RelativeLayout rltPromotionOrder;//促销订单
    private RelativeLayout rltTicket;//门票订单
    private ImageView ivBack;
    /**
     * ivDown and ivUp are kept opposite: ivDown visible means the dropdown is closed, and onClick
     * reads ivDown's visibility as the open/closed state.
     */
    private ImageView ivDown;
    private ImageView ivUp;
    /**
     * Dimmed panel holding the order-type entries; hidden whenever a choice is made or the
     * background itself is tapped.
     */
    private RelativeLayout rltShowSelectOrderBg;

    private CustomListView lvProductProject;
    private MyOrderProductProjectAdapter myProductProjectAdapter;

    /**
     * Empty/failure panel; tvFailure carries its message and tvLoad is the retry control inside
     * it.
     */
    private RelativeLayout rltDefault;
    private TextView tvLoad;

    private TextView tvFailure;

    /**
     * Credentials read once in onCreate and sent with every list and cancel request.
     */
    private int userId;
    private User user;
    private String token;
    private String orderType;

    /**
     * Holds the last parsed list reply; each successful request replaces it before posting to
     * myHandler, and the load-more listener reads its totalPage when triggered.
     */
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();

    /**
     * The one list shared with the adapter; it is changed in place (clear/addAll/setOrderStatus),
     * and the ArrayList casts elsewhere hold because it is created as an ArrayList.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
    private String newOrderStatus;
    /**
     * Becomes true after the first request starts, so the loading dialog appears only once per
     * activity instance; later loads rely on the list's own indicators.
     */
    private boolean isFirstCome = false;
    /**
     * 1-based number of the page most recently requested; pages are 20 rows each.
     */
    private int nowCurrentage = 1;
    private boolean isPullDown=false;
    private RelativeLayout rltWuYouCard;
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 0X1;
    /**
     * Posted by todelete after a successful cancel; first and later pages use the literal codes
     * 10101 and 10102 instead.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 0X2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        // Registered on mContext here and unregistered on the same object in onDestroy, so the two
        // calls must stay paired.
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_order_list_proprj);
        // The user is dereferenced at once, so this screen expects a stored login.
        user= UserService.get(this);
        userId=user.getUserId();
        token=user.getToken();
        orderType="card";

        // initView must run first, since initData uses lvProductProject.
        initView();
        initData();
    }

    /**
     * Requests page 1, then builds the adapter over listOrder. The reply is handled through
     * myHandler on the main thread, which cannot run until this method returns, so the adapter
     * exists by then. Each call makes a fresh adapter and refresh listener.
     */
    private void initData() {
        nowCurrentage = 1;
        getOrderList("card", nowCurrentage + "", 20 + "");

        myProductProjectAdapter = new MyOrderProductProjectAdapter(this, (ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(myProductProjectAdapter);
        // Pull-down asks for page 1 again; its reply takes the 10101 path and replaces the whole
        // list.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getOrderList("card", nowCurrentage + "", 20 + "");
            }
        });

    }

    /**
     * Binds every view and registers this activity as the click listener; it must run before
     * initData.
     */
    private void initView() {

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);

        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure=(TextView)findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);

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
        rltWuYouCard.setOnClickListener(this);
        rltTicket.setOnClickListener(this);


        tvTitle.setOnClickListener(this);
        rltShowSelectOrderBg.setOnClickListener(this);
        rltAllOrder.setOnClickListener(this);
        rltProductOrder.setOnClickListener(this);
        rltTravelOrder.setOnClickListener(this);
        rltActivityOrder.setOnClickListener(this);
        rltExperienceOrder.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
        rltShopGoodsOrder.setOnClickListener(this);
        rltPromotionOrder.setOnClickListener(this);

    }

    /**
     * Every dropdown entry except rltProductOrder closes the panel, starts the matching list
     * screen and finishes this one, so the new screen replaces this one.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.rltWuYouCard:
                tvTitle.setText("吾游卡订单");
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ProductProjectListActivity.this, WuYouCardOrderListActivity.class));
                finish();
                break;
            case R.id.rltAllOrder:
                tvTitle.setText(getResources().getString(R.string.quanbudingdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ProductProjectListActivity.this, AllOrderListActivity.class));
                finish();
                break;
            case R.id.rltActivityOrder:
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(ProductProjectListActivity.this, ActivityListActivity.class));
                finish();
                break;
            case R.id.rltTravelOrder:
                tvTitle.setText(getResources().getString(R.string.xingchengdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);

                startActivity(new Intent(ProductProjectListActivity.this, TravelItineraryListActivity.class));
                finish();
                break;
            // Reselecting the type already shown reloads page 1 in place instead of opening a new
            // screen.
            case R.id.rltProductOrder://会员卡订单
                tvTitle.setText(getResources().getString(R.string.huiyuankadan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);

                initData();


                break;
            case R.id.rltExperienceOrder:
                tvTitle.setText(getResources().getString(R.string.jingpinxianluorder));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);

                startActivity(new Intent(ProductProjectListActivity.this, ExperienceOrderListActivity.class));
                finish();
                break;
            case R.id.rltTicket:
                tvTitle.setText(getResources().getString(R.string.menpiao));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);

                startActivity(new Intent(ProductProjectListActivity.this, TicketListActivity.class));
                finish();
                break;
            // Toggles the dropdown, using ivDown's visibility as the current state.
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
            // Tapping outside the entries closes the dropdown without changing the title.
            case R.id.rltShowSelectOrderBg:
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;

            case R.id.rltShopGoodsOrder:
                tvTitle.setText(getResources().getString(R.string.techan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);

                startActivity(new Intent(ProductProjectListActivity.this, ShopGoodsListActivity.class));
                finish();
                break;
            case R.id.rltPromotionOrder:
                tvTitle.setText(getResources().getString(R.string.promotion));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);

                startActivity(new Intent(ProductProjectListActivity.this, PromotionOrdePrListActivity.class));
                finish();
                break;
            // Retry asks for nowCurrentage as it stands; after a failed first page that is 1.
            case R.id.tvLoad:
                getOrderList("card", nowCurrentage + "", 20 + "");
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Opens the detail screen for the row at position, which must be a valid index into listOrder.
     * Expired or abandoned orders are refused with a toast; otherwise orderNo, payStatus and
     * orderStatus are attached only when Utils.isNull says they are present. The screen starts
     * with request code 1119, and its result is examined in onActivityResult by result code alone.
     */
    public void toOrderDetail(int position, String orderStatus)
    {
        // orderStatus must be non-null: equals is called on it before the isNull check below.
        if(orderStatus.equals("expired")||orderStatus.equals("abandoned"))
        {
            showToast("订单已关闭，请重新下单");
        }else {

            Intent intent = new Intent(ProductProjectListActivity.this, OrderForProductActivity.class);
            if (!Utils.isNull(listOrder.get(position).getOrderNo())) {
                intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(position).getPayStatus())) {
                intent.putExtra("payStatus", listOrder.get(position).getPayStatus());
            }
            if (!Utils.isNull(orderStatus)) {
                intent.putExtra("orderStatus", orderStatus);
            }

            startActivityForResult(intent, 1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * Created on the main thread, so list and view updates from both request paths run there; it
     * reads resultOrderListEntity as left by the latest successful reply.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10101://第一页
                    // If any level of the parsed reply is missing, the list and its refresh
                    // indicators are left as they were.
                    if (Utils.isNull(resultOrderListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        return;
                    }


                    // clear then addAll replaces the contents while keeping the same list object
                    // the adapter holds.
                    listOrder.clear();
                    listOrder.addAll(resultOrderListEntity.getData().getItems());
                    // An empty first page shows the no-orders message and hides retry, since there
                    // is nothing to retry.
                    if (resultOrderListEntity.getData().getItems().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);

                        tvFailure.setText("您还没有订单~");

                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);

                    nowCurrentage = 1;

                    // Pull-down and load-more indicators are closed 1.5 seconds later instead of
                    // at once.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown=false;

                    // Load-more is wired only when there is more than one page, and it is rewired
                    // on each first-page load. With totalPage 3, two load-more gestures fetch
                    // pages 2 and 3; the third finds nowCurrentage 3 >= 3 and shows "no more".
                    if (resultOrderListEntity.getData().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {

                                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                } else {
                                    nowCurrentage = nowCurrentage + 1;
                                    getOrderList("card", nowCurrentage + "", 20 + "");
                                }
                            }
                        });
                    }

                    break;
                // A later page is appended to the rows already shown; an empty page leaves the
                // list unchanged apart from closing the indicator.
                case 10102://加载更多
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
                    myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    lvProductProject.onLoadMoreComplete();
                    break;

                // Only a toast; todelete has already updated the row before posting this.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单取消成功！");
                    break;
            }
        }
    };

    protected void onStart() {
        super.onStart();
    }

    /**
     * Unregisters the receiver registered in onCreate.
     */
    protected void onDestroy() {
        super.onDestroy();

        mContext.unregisterReceiver(contractStatusReceiver);

    }


    /**
     * Acts only on the result code PAY_ORDERSTUES_CODE; then data and its extras must be present,
     * since both are dereferenced to read "result".
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == constants.PAY_ORDERSTUES_CODE) {
            newOrderStatus = data.getExtras().getString("result");
            showToast("状态改变" + newOrderStatus);
        }
    }

    /**
     * Created and registered in onCreate, and needed in onDestroy to unregister.
     */
    private PayStatusReceiver contractStatusReceiver;

    /**
     * Declared as an inner class so it can reset nowCurrentage and call getOrderList on this
     * activity.
     */
    class PayStatusReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "payListStatus" broadcast reloads from page 1.
            if (intent.getAction().equals("payListStatus")) {
             nowCurrentage = 1;
             getOrderList("card", nowCurrentage + "", 20 + "");
            }
        }
    }

    /**
     * Cancels one order by POST with the user id, token and orderNo. On code "200" it rewrites the
     * matching rows locally to status "reorder" and refreshes the adapter instead of reloading
     * from the server, then posts MSG_DEL_ORDER_SUCCESS for the toast.
     */
    public void todelete(final String orderNo) {


        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        map.put("token", token);
        // A missing orderNo stops here with a toast, before any request is sent.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travelorders.example/order/cancelOrder.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failed cancel shows the same failure panel and retry control as a
                        // failed list load.
                        if(HttpUtil.detect(ProductProjectListActivity.this)==false)
                        {

                            Toaster.showLong(ProductProjectListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");

                        }else {
                            Toaster.showLong(ProductProjectListActivity.this,"连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {

                            // Unparseable JSON, or a reply without "code" (or "message" on the
                            // error path), throws JSONException; it is only printed and the screen
                            // is left unchanged.
                            jsonObject = new JSONObject(responseInfo.result);
                            String errorCode = jsonObject.getString("code");
                            if (errorCode != null && errorCode.equals("200")) {
                                // Scans the whole list, so every row with this orderNo is marked,
                                // not just the first.
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (orderNo.equals(listOrder.get(i).getOrderNo())) {
                                        listOrder.get(i).setOrderStatus("reorder");
                                    }
                                }
                                myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);


                            } else {
                                LogUtils.e("登陆失败" + errorCode);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(ProductProjectListActivity.this, message);
                                // Code "1017" clears the stored user and opens login; this screen
                                // is not finished.
                                if (errorCode.equals("1017")) {
                                    UserService.delete(ProductProjectListActivity.this);
                                    Intent intent = new Intent(ProductProjectListActivity.this, LoginActivity.class);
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
     * Loads one page of card orders with 20 rows per page. currentPage arrives as a string because
     * callers build it by concatenation. The success path decides between replacing and appending
     * from the page number in the reply, not the one requested.
     */
    private void getOrderList(String type, final String currentPage, String limit) {

        //初始化参数Map
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        map.put("token", token);
        map.put("orderType", "card");
        map.put("currentPage", currentPage);
        map.put("limit", limit);


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travelorders.example/order/pageOrderInfo.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Shows the loading dialog only for the first request of this activity
                        // instance.
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(ProductProjectListActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        if(HttpUtil.detect(ProductProjectListActivity.this)==false)
                        {

                            Toaster.showLong(ProductProjectListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");

                        }else {
                            Toaster.showLong(ProductProjectListActivity.this,"连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        // A failed later page steps the counter back so the next load-more asks
                        // for the same page: requesting "3" fails, nowCurrentage becomes 2, and
                        // the next load-more increments it to 3 again. currentPage always parses
                        // because it was built from an int.
                        if (Integer.parseInt(currentPage) > 1) {
                            nowCurrentage = Integer.parseInt(currentPage) - 1;
                        }
                        // If rows are already shown, the failure panel is hidden again so the
                        // earlier data stays visible.
                        if (!listOrder.isEmpty()) {
                            rltDefault.setVisibility(View.GONE);
                        }
                        // Both indicators are closed here, since the failure may come from either
                        // a refresh or a load-more.
                        lvProductProject.onRefreshComplete();
                        lvProductProject.onLoadMoreComplete();
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {

                            jsonObject = new JSONObject(responseInfo.result);
                            // Prints the raw reply to standard output before checking its code.
                            System.out.print("度假订单列表信息=" + responseInfo.result);
                            String errorCode = jsonObject.getString("code");
                            if (errorCode != null && errorCode.equals("200")) {
                                Gson gson = new Gson();
                                resultOrderListEntity = gson.fromJson(responseInfo.result, ResultOrderListEntity.class);
                                // Server page 1 (or lower) goes to the replace path 10101; any
                                // higher page goes to the append path 10102.
                                if (resultOrderListEntity.getData().getCurrentPage() > 1)
                                {
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    myHandler.sendMessage(msg);

                                }else{
                                    Message msg = new Message();
                                    msg.what = 10101;
                                    myHandler.sendMessage(msg);
                                }


                            } else {
                                // On any code other than "200", the server's message is shown as a
                                // toast; code "1017" also logs the user out, as in todelete.
                                LogUtils.e("登陆失败" + errorCode);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(ProductProjectListActivity.this, message);
                                if (errorCode.equals("1017")) {
                                    UserService.delete(ProductProjectListActivity.this);
                                    Intent intent = new Intent(ProductProjectListActivity.this, LoginActivity.class);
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

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();

    }


    public String getPageName() {
        return "ProductProjectListActivityPage";
    }
}
