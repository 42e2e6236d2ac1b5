/*
 * Shows the signed-in user's shop-goods orders, fetched one page at a time from a server into a
 * pull-to-refresh list backed by ShopGoodsListAdapter. getOrderList posts the paging request. A
 * "200" reply is parsed with Gson into resultOrderListEntity, and the handler gets message 10101
 * for page 1, which replaces listOrder, or 10102 for a later page, which appends to it. Public
 * entry points open an order's detail, or store the chosen order number in SelectOrderNo and show
 * a confirm popup; that popup's confirm button sends the receipt, cancel or delete request.
 * Tapping the title opens a category drop-down whose entries start other order lists. A receiver
 * registered in onCreate and unregistered in onDestroy reloads page 1 on the "payListStatus"
 * broadcast.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.galdeto.adapter.ShopGoodsListAdapter;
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

/**商品订单列表
 */
public class ShopGoodsListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Pull-to-refresh list: its refresh listener is set in initData, and its load-more listener is
     * set by the page-1 handler case only when the server reports more than one page.
     */
    private CustomListView lvProductProject;
    private ShopGoodsListAdapter mActivityOrderDetailAdapter;
    private String token, orderType;
    private int userId;
    /**
     * Holds the most recently parsed response. The handler cases read it after getOrderList
     * assigns it, and the load-more listener reads its totalPage every time it fires, so a newer
     * response changes the page limit that listener sees.
     */
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    /**
     * One list instance is shared with the adapter and passed to it on every change call. The
     * casts to ArrayList in this class work only because it is created as an ArrayList here.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
    /**
     * isFirstCome makes getOrderList show the loading dialog only for the first request of this
     * activity; every later request shows no dialog.
     */
    private boolean isFirstCome = false, isPullDown = false;
    private User user;
    private RelativeLayout rltDefault, rltActivityOrder,
            rltShowSelectOrderBg, rltAllOrder, rltProductOrder, rltTravelOrder, rltExperienceOrder,
            rltShopGoodsOrder, rltPromotionOrder;
    private ImageView ivDown, ivUp;
    private TextView tvLoad, tvFailure;
    /**
     * Number of the last page requested, starting at 1; refresh, the payment broadcast and a
     * confirmed receipt reset it to 1 before loading.
     */
    private int nowCurrentage = 1, page;
    /**
     * Only the delete and cancel constants are sent to the handler; list results use the literal
     * codes 10101 and 10102 instead.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1, MSG_DEL_ORDER_SUCCESS = 2,
            MSG_CANCEL_ORDER_SUCCESS = 3;
    private String newOrderStatus;// 订单状态

    /**
     * 异步加载数据
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 10101:// 第一页数据
                    // The list is cleared before the null checks, so any early return below leaves
                    // listOrder empty without telling the adapter.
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
                    // An empty first page shows the default panel with a no-orders text and hides
                    // the retry label, since there is nothing to retry.
                    if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有订单~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    // Pushes the same listOrder instance back into the adapter so the rows reflect
                    // the replaced content.
                    mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);

                    // Resets the page counter so the next load-more asks for page 2.
                    nowCurrentage = 1;
                    // Ends both the pull-down and the load-more indicators 1.5 seconds after the
                    // data is shown rather than at once.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    // Example: with totalPage 3, load-more requests page 2, then page 3. At the
                    // next load-more nowCurrentage equals 3, so the listener only shows the
                    // no-more toast and ends the footer. With one page no listener is installed
                    // here.
                    if (resultOrderListEntity.getData().getTotalPage() > 1) {
                        lvProductProject
                                .setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        if (nowCurrentage >= resultOrderListEntity.getData()
                                                .getTotalPage()) {
                                            showToast("没有更多了！");
                                            lvProductProject.onLoadMoreComplete();
                                            return;
                                        }
                                        // The counter is raised before the request is sent, and
                                        // the failure path does not lower it again, so the tvLoad
                                        // retry asks for this same page number.
                                        nowCurrentage++;
                                        getOrderList("shop_goods",nowCurrentage + "", "20");
                                    }
                                });
                    }
                    break;
                // Later pages are appended to the rows already shown. onLoadMoreComplete is called
                // only when items is non-null, so the footer is ended only in that branch.
                case 10102:// 加载更多
                    if (Utils.isNull(resultOrderListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultOrderListEntity.getData().getItems())) {

                        listOrder.addAll(resultOrderListEntity.getData().getItems());

                        mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                        lvProductProject.onLoadMoreComplete();
                    }

                    break;
                // The list has already been updated in the network callback; these two cases only
                // show the success toast on the main thread.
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

        IntentFilter filter = new IntentFilter();
        filter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);

        setContentView(R.layout.activity_order_shop_list);
        // Assumes a stored user exists; a null result from UserService.get would throw on the next
        // line.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        orderType = "shop_goods";
        // initView must run first because initData sets the adapter and listeners on the list view
        // it finds.
        initView();
        initData();
    }

    private void initData() {
        // The request runs asynchronously with callbacks on the main thread, so the adapter
        // created just below exists before the handler uses it. Every call to initData builds a
        // new adapter and a new refresh listener.
        getOrderList("shop_goods", nowCurrentage + "", "20");
        mActivityOrderDetailAdapter = new ShopGoodsListAdapter(this,
                (ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(mActivityOrderDetailAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always starts again from page 1; its result goes through handler
                // case 10101, which replaces the list.
                nowCurrentage = 1;
                getOrderList("shop_goods", nowCurrentage + "", "20");
            }
        });

    }

    /**
     * Looks up every view and routes all of their clicks to onClick. rltTicket and rltWuYouCard
     * are declared further down the class.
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
        rltTicket = (RelativeLayout)findViewById(R.id.rltTicket);
        // The drop-down starts hidden with the down arrow showing; onClick treats ivDown's
        // visibility as the open/closed state.
        rltShowSelectOrderBg.setVisibility(View.GONE);
        ivDown.setVisibility(View.VISIBLE);
        ivUp.setVisibility(View.GONE);

        rltWuYouCard = (RelativeLayout)findViewById(R.id.rltWuYouCard);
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

    private RelativeLayout rltTicket,rltWuYouCard;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTitle:
                // Down arrow visible means the drop-down is closed, so this opens it and swaps the
                // arrows; otherwise it closes it again.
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
            case R.id.tvLoad:
                // Retry reloads the current page number, which is still the raised value when a
                // load-more request has failed.
                getOrderList("shop_goods", nowCurrentage + "", "20");
                break;
            case R.id.rltShowSelectOrderBg:
                // A tap on the dimmed background closes the drop-down without changing category.
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;
            case R.id.rltAllOrder:
                // Each category entry other than shop goods starts its own list activity and
                // finishes this one, so Back from there does not return here.
                tvTitle.setText(getResources().getString(R.string.quanbudingdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent intent = new Intent(this, AllOrderListActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rltActivityOrder:
                // Unlike the other entries, this one also plays the slide animation.
                Intent intent1 = new Intent(this, ActivityListActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
                initData();
                break;
            case R.id.rltProductOrder:
                tvTitle.setText(getResources().getString(R.string.huiyuankadan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent intent2 = new Intent(this, ProductProjectListActivity.class);
                startActivity(intent2);
                finish();
                break;
            case R.id.rltTravelOrder:
                tvTitle.setText(getResources().getString(R.string.xingchengdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent intent3 = new Intent(this, TravelItineraryListActivity.class);
                startActivity(intent3);
                finish();
                break;
            case R.id.rltExperienceOrder:
                tvTitle.setText(getResources().getString(R.string.jingpinxianluorder));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent intent4 = new Intent(this, ExperienceOrderListActivity.class);
                startActivity(intent4);
                finish();
                break;
            case R.id.rltShopGoodsOrder:
                // Choosing the current category only closes the drop-down and calls initData,
                // which reloads using nowCurrentage as it stands; the counter is not reset to 1.
                tvTitle.setText(getResources().getString(R.string.techan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                initData();
                break;
            case R.id.rltPromotionOrder:
                tvTitle.setText(getResources().getString(R.string.promotion));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent intent6 = new Intent(this, PromotionOrdePrListActivity.class);
                startActivity(intent6);
                finish();
                break;
            case R.id.rltTicket:
                tvTitle.setText(getResources().getString(R.string.menpiao));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, TicketListActivity.class));
                finish();
                break;
            case R.id.rltWuYouCard:
                tvTitle.setText("吾游卡订单");
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, WuYouCardOrderListActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * type is used as an index into listOrder. Status "expired" or "abandoned" is rejected with a
     * toast, and a null id is rejected too. Both branches of the id check open
     * ShopGoodsOrderDetailNewActivity with the row's orderNo, orderStatus and payStatus, adding
     * each extra only when it is non-null.
     */
    public void toOrderDetail(int type, String status, String id) {
        if (Utils.isNull(status)) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (status.equals("expired")
                || status.equals("abandoned")) {// 订单已失效或已废弃
            showToast("订单已关闭，请重新下单");
            return;
        }
        if (Utils.isNull(id)) {
            showToast("订单支付状态有误,请联系客服");
            return;
        }
        // get throws IndexOutOfBoundsException when type is outside 0 to size-1; this check only
        // catches a null element at a valid index.
        if (Utils.isNull(listOrder.get(type))) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (id.equals("pending")) {
            Intent intent = new Intent(this, ShopGoodsOrderDetailNewActivity.class);
            if (!Utils.isNull(listOrder.get(type).getOrderNo())) {
                intent.putExtra("orderNo", listOrder.get(type).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(type).getOrderStatus())) {
                intent.putExtra("orderStatus", listOrder.get(type).getOrderStatus());
            }
            if (!Utils.isNull(listOrder.get(type).getPayStatus())) {
                intent.putExtra("payStatus", listOrder.get(type).getPayStatus());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {// 如果支付成功后进入新页面
            Intent intent = new Intent(this, ShopGoodsOrderDetailNewActivity.class);
            if (!Utils.isNull(listOrder.get(type).getOrderNo())) {
                intent.putExtra("orderNo", listOrder.get(type).getOrderNo());
            }
            if (!Utils.isNull(listOrder.get(type).getOrderStatus())) {
                intent.putExtra("orderStatus", listOrder.get(type).getOrderStatus());
            }
            if (!Utils.isNull(listOrder.get(type).getPayStatus())) {
                intent.putExtra("payStatus", listOrder.get(type).getPayStatus());
            }
            startActivity(intent);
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
        // Pairs with the registration in onCreate; the receiver must not be unregistered twice.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * The number argument is stored in SelectOrderNo, which ConfirmReceipt sends, leaving orderNo
     * out when it is null.
     */
    public void tvConfirmReceipt(String number) {
        SelectOrderNo = number;
        // The confirm button of this popup calls ConfirmReceipt, which reads SelectOrderNo when it
        // is pressed.
        showPopupWindowCenterSuccessBuy();
    }

    /**
     * There is one field per dialog so each click listener dismisses its own popup instance.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt,popupWindowCenteCancel,popupWindowCenteDelete;

    private void showPopupWindowCenterSuccessBuy() {
        // A new popup is built on every call; itemReceipt handles its two buttons.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemReceipt);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Shared by the receipt, cancel and delete flows; the last selection wins, and the network
     * call reads it only when the popup's confirm button is pressed.
     */
    private String SelectOrderNo;// 选中的订单号

    public void toCancelOrder(String number) {
        SelectOrderNo = number;
        showPopupWindowCenterCancel();

    }

    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        // Reuses the receipt popup layout with cancel wording in its message view; its confirm
        // button runs toCancel through itemCancelOrder.
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    public void toDeleeteOrder(String number) {

        SelectOrderNo = number;
        showPopupWindowCenterDelete();

    }

    private void showPopupWindowCenterDelete() {
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
        // Same layout with delete wording; its confirm button runs todelete through itemDelete.
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    // 确认删除订单
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());

        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", SelectOrderNo);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.orders.example/order/cancelOrder.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On failure the retry panel is shown in either branch; HttpUtil.detect
                        // only decides which toast text appears.
                        if (HttpUtil.detect(ShopGoodsListActivity.this)) {
                            Toaster.showLong(ShopGoodsListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ShopGoodsListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("删除订单的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            String code = jsonObj.getString("code");
                            if (code != null && code.equals("200")) {

                                // On code "200" the matching rows are removed locally instead of
                                // reloading from the server. The adapter is told at once, and the
                                // handler shows the delete toast.
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (TextUtils.equals(listOrder.get(i).getOrderNo(), SelectOrderNo)) {

                                        listOrder.remove(listOrder.get(i));

                                    }
                                }
                                mActivityOrderDetailAdapter
                                        .change((ArrayList<ResultOrderListEntity1>) listOrder);
                                android.os.Message msg = new android.os.Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                // Any other code shows the server's message. Code "1017" also
                                // clears the stored user and opens the login screen, while this
                                // activity stays open.
                                LogUtils.e("登陆失败" + code);

                                String errorMsg = jsonObj.getString("message");
                                Toaster.showLong(ShopGoodsListActivity.this, errorMsg);
                                if (code.equals("1017")) {// 不一致，token失效或者 账户在其它地方登录
                                    UserService.delete(ShopGoodsListActivity.this);
                                    Intent intent = new Intent(ShopGoodsListActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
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

    // 取消订单
    public void toCancel() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());

        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", SelectOrderNo);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.orders.example/order/delOrder.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ShopGoodsListActivity.this)) {
                            Toaster.showLong(ShopGoodsListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ShopGoodsListActivity.this, "请检查你的网络");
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
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            String code = jsonObj.getString("code");
                            System.out.println("度假体验列表=" + responseInfo.result);
                            if (code != null && code.equals("200")) {

                                // Every row whose orderNo equals SelectOrderNo is marked, so
                                // duplicate order numbers are all updated.
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (TextUtils.equals(listOrder.get(i).getOrderNo(), SelectOrderNo)) {
                                        listOrder.get(i).setOrderStatus("reorder");
                                    }
                                }
                                mActivityOrderDetailAdapter
                                        .change((ArrayList<ResultOrderListEntity1>) listOrder);
                                android.os.Message msg = new android.os.Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);

                                String errorMsg = jsonObj.getString("message");
                                Toaster.showLong(ShopGoodsListActivity.this, errorMsg);
                                // Same session handling as in todelete: code "1017" clears the
                                // stored user and starts login without finishing this activity.
                                if (code.equals("1017")) {// 不一致，token失效或者 账户在其它地方登录
                                    UserService.delete(ShopGoodsListActivity.this);
                                    Intent intent = new Intent(ShopGoodsListActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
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

    // 公共部分的按钮监听
    private View.OnClickListener itemReceipt = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:// 确认收货按钮
                    ConfirmReceipt();
                    popupWindowCenteReceipt.dismiss();
                    break;
            }
        }
    };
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
     * 网络请求 分页获取用户订单信息 - /order/pageOrderInfo.htm
     */
    private void getOrderList(String orderType, String currentPage, String limit) {
        user = UserService.get(this);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("orderType", "shop_goods");
        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            params.put("limit", limit);
        }

        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, "https://app.orders.example/order/pageOrderInfo.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Only the first request of this activity shows the loading dialog;
                        // refresh and load-more rely on the list's own indicators, but every
                        // result path still calls closeLoadingDialog.
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(ShopGoodsListActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ShopGoodsListActivity.this)) {
                            Toaster.showLong(ShopGoodsListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ShopGoodsListActivity.this, "请检查你的网络");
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
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            System.out.print("特产订单列表信息=" + responseInfo.result);
                            String code = jsonObj.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole response body is mapped onto ResultOrderListEntity and
                                // stored in the shared field before the handler is notified.
                                resultOrderListEntity = gson.fromJson(responseInfo.result,
                                        ResultOrderListEntity.class);
                                if (Utils.isNull(resultOrderListEntity)) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                if (Utils.isNull(resultOrderListEntity.getData())) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                               // Example: currentPage "1" sends 10101, which replaces the list and
                               // resets paging; "2" or more sends 10102, which appends to it.
                               if(Integer.parseInt(currentPage)>1){
                                   android.os.Message msg = new android.os.Message();
                                   msg.what = 10102;
                                   myHandler.sendMessage(msg);
                               }else {
                                   android.os.Message msg = new android.os.Message();
                                   msg.what = 10101;
                                   myHandler.sendMessage(msg);
                               }

                            } else {
                                LogUtils.e("登陆失败" + code);

                                String errorMsg = jsonObj.getString("message");
                                Toaster.showLong(ShopGoodsListActivity.this, errorMsg);
                                // Code "1017" clears the stored user, opens login and finishes
                                // this activity, unlike the cancel and delete callbacks.
                                if (code.equals("1017")) {// 不一致，token失效或者 账户在其它地方登录
                                    UserService.delete(ShopGoodsListActivity.this);
                                    Intent intent = new Intent(ShopGoodsListActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    // 确认收货的接口
    private void ConfirmReceipt() {
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (!Utils.isNull(SelectOrderNo)) {
            params.put("orderNo", SelectOrderNo);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.orders.example/order/confirmReceipt.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ShopGoodsListActivity.this)) {
                            UIHelper.show(ShopGoodsListActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsListActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(responseInfo.result);
                            String code = jsonObj.getString("code");
                            System.out.println("活动详情也米的结果：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                // After a confirmed receipt, AssessListActivity opens for the
                                // selected order. initData then builds a new adapter and requests
                                // page 1 again.
                                Intent intent = new Intent(ShopGoodsListActivity.this,
                                        AssessListActivity.class);
                                intent.putExtra("orderNo", SelectOrderNo);
                                startActivity(intent);
                                nowCurrentage = 1;
                                initData();

                            } else {

                                String errorMsg = jsonObj.getString("message");
                                // Any code other than "200" only shows the server message; there
                                // is no session handling here for code "1017".
                                Toaster.showLong(ShopGoodsListActivity.this, errorMsg);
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
     * 支付状态变化时刷新订单列表
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only "payListStatus" triggers a reload from page 1. Its result replaces the list.
            if (intent.getAction().equals("payListStatus")) {
                nowCurrentage = 1;
                getOrderList("shop_goods", nowCurrentage + "", "20");
            }

        }
    }

    private PayStatusReceiver contractStatusReceiver;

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
        // A fixed page name string is returned for this screen.
        return "ActivityListActivityPage";
    }
}
