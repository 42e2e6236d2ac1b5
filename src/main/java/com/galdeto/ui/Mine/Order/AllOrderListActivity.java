/*
 * Shows the signed-in user's orders of every type in one paged, pull-to-refresh list, and runs the
 * delete, cancel and confirm-receipt actions on a chosen order. getOrderList posts the stored user
 * id, token and page number, stores the parsed reply in resultOrderListEntity, then posts a
 * message to myHandler. The handler filters the items by order type into listOrder (10101 replaces
 * the list for page 1, 10102 appends later pages) and pushes listOrder to the adapter. Each order
 * action first records the order number in SelectOrderNo, then opens a confirmation popup whose
 * confirm button runs the network call that reads it back. A page-1 reload runs on every onResume
 * and whenever a "payListStatus" broadcast arrives, and the title dropdown opens per-category
 * order screens and closes this one.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyOrderAllTypeAdapter;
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
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomForActActivity;
import com.galdeto.ui.WuYouCard.WuYouCardOrderActivity;
import com.galdeto.ui.WuYouCard.WuYouCardOrderListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectCancelTicket;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有类型订单
 */
public class AllOrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message codes for myHandler. The delete and cancel codes are posted by the success callbacks
     * of todelete and toCancel, after listOrder has already been changed, so the handler only has
     * a toast left to show. Page loads use the separate literal codes 10101 and 10102.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 0x01;
    private static final int MSG_DEL_ORDER_SUCCESS = 0x02;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 0x03;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Pull-to-refresh list with a load-more footer. Both its refresh and its load-more completions
     * are signalled 1.5 s after each first-page reply reaches the handler, whichever gesture
     * started the load.
     */
    private CustomListView lvProductProject;
    /**
     * Empty or error panel laid over the list. tvFailure holds its message and tvLoad is the retry
     * button: tvLoad is hidden when the list is simply empty and shown after any network failure.
     */
    private RelativeLayout rltDefault;
    private TextView tvFailure, tvLoad;

    /**
     * Arrow pair for the title dropdown. Whichever arrow is visible doubles as the menu's open or
     * closed state, because onClick tests ivDown's visibility instead of keeping a separate flag,
     * so both must always be swapped together.
     */
    private ImageView ivDown, ivUp;//下拉展开列表

    /**
     * Set true when a pull-to-refresh starts and reset to false once the next first-page reply has
     * been applied.
     */
    private boolean isPullDown = false; //是否是下拉
    /**
     * Last page number requested, counting from 1. Reset to 1 on refresh, on onResume and after
     * every first-page reply, and incremented by load-more before its request goes out, so it
     * already names the page in flight when that request fails.
     */
    private int nowCurrentage = 1;
    private int page;
    /**
     * Rebuilt by initData over listOrder. change() is called after every mutation of listOrder so
     * the rows follow the list.
     */
    private MyOrderAllTypeAdapter myProductProjectAdapter;

    private RelativeLayout rltShowSelectOrderBg;//下拉菜单
    private RelativeLayout rltAllOrder,rltProductOrder, rltTravelOrder, rltActivityOrder, rltExperienceOrder,rltShopGoodsOrder, rltPromotionOrder,rltTicket,rltWuYouCard;//下拉菜单内容

    private User user;//用户
    /**
     * Latest parsed server reply, overwritten by each successful getOrderList and read afterwards
     * by myHandler and by the load-more listener. Only the most recent page's reply is kept, so
     * the listener's totalPage check always sees the page count from the last response.
     */
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    /**
     * Backing list shown by the adapter, holding the type-filtered orders from every page loaded
     * so far. It is declared as a List but cast to ArrayList each time it is handed to the
     * adapter, so it must stay an ArrayList.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<>();
    private String orderType;//订单标签
    private int userId;
    private String token;
    /**
     * Each popup is created anew every time its action is offered; the click listeners use these
     * fields to dismiss the instance currently on screen.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt, popupWindowCenteCancel, popupWindowCenteDelete;
    private PopupWindowBottomSelectCancelTicket popupWindowCenteCancel1;
    /**
     * Order number the open popup acts on. Written by the public entry points just before a popup
     * opens and read when the user confirms, so the confirm button always works on the last order
     * chosen.
     */
    private String SelectOrderNo;//选中的订单号
    private boolean isFirstCome = false;
    /**
     * Receiver for the "payListStatus" broadcast. It is registered in onCreate and unregistered in
     * onDestroy, and those two calls must stay paired.
     */
    private PayStatusReceiver contractStatusReceiver;

    private String newOrderStatus;


    @Override
    public String getPageName() {
        // Fixed page name reported to BaseActivity.
        return "AllOrderListActivityPage";
    }

    /**
     * Applies parsed replies to the list on the thread that created the activity. The network
     * callbacks store the reply in resultOrderListEntity and then post a what code here, so the
     * handler reads whatever reply was stored most recently.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // First page: listOrder is cleared before any check, so a malformed reply never
                // leaves orders from an earlier load mixed in with new ones.
                case 10101://第一页数据
                    listOrder.clear();
                    // Ends both spinners 1.5 s later no matter which gesture triggered the load;
                    // it is scheduled before the checks below, so it still runs when one of them
                    // returns early.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    // Each missing level of the reply (entity, data, items) shows the same toast
                    // and returns before the adapter, the empty panel or the load-more listener is
                    // touched.
                    if (Utils.isNull(resultOrderListEntity)) {
                        showToast("订单列表有误,请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        showToast("订单列表有误,请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        showToast("订单列表有误,请联系客服");
                        return;
                    }
                    // Keeps only items whose orderType is one of sixteen listed types; any item
                    // with an unlisted type is dropped without notice. getOrderType() is called on
                    // each item with no null check, so every item is expected to carry a type.
                    for (int i = 0; i < resultOrderListEntity.getData().getItems().size()
                            ; i++) {
                        if (resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("card") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("activity") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("standAlone") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("event") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house_bar") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house_new") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("seasonHouse") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house_yl") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house_xw") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("shareBase") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("ticket_tc") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("shop_goods") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("sale_promotion") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("route") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("consumeCard")) {
                            listOrder.add(resultOrderListEntity.getData().getItems().get(i));
                        }
                    }
                    // Decided on the server's item count for this page, taken before filtering.
                    // tvLoad is hidden because an empty result needs no retry, and the panel is
                    // hidden again as soon as a page brings items.
                    if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有订单~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    // Paging restarts from page 1 after every first-page reply, whether it came
                    // from a refresh, onResume, the receiver or a retry.
                    nowCurrentage = 1;
                    isPullDown = false;
                    // Load-more is wired only when the reply reports more than one page. With
                    // totalPage 3: the first scroll to the end sets the page to 2 and requests it,
                    // the next sets 3, and a third finds 3 >= 3, shows the no-more toast and
                    // closes the footer.
                    if (resultOrderListEntity.getData().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                } else {
                                    // Incremented before the request, so a failed page-2 request
                                    // leaves nowCurrentage at 2 and the retry button asks for page
                                    // 2 again.
                                    nowCurrentage++;
                                    getOrderList("", nowCurrentage + "", "10");
                                }
                            }
                        });
                    }
                    break;
                // Later pages: the same type filter as the first page, but items are appended to
                // listOrder. A missing or empty reply returns without a toast, and
                // onLoadMoreComplete is reached only after items were appended.
                case 10102://上拉加载
                    if (Utils.isNull(resultOrderListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                        return;
                    }
                    // This type list must stay in step with the first-page case; both hold the
                    // same sixteen types, only in a different order.
                    for (int i = 0; i < resultOrderListEntity.getData().getItems().size()
                            ; i++) {
                        if (resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("card") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("activity") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("standAlone") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("event") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house_yl") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house_xw") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house_new") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house_bar") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("seasonHouse") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("shareBase") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("ticket_tc") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("house") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("shop_goods") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("sale_promotion") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("route") ||
                                resultOrderListEntity.getData().getItems().get(i).getOrderType().equals("consumeCard")) {
                            listOrder.add(resultOrderListEntity.getData().getItems().get(i));
                        }
                    }
                    myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    lvProductProject.onLoadMoreComplete();
                    break;
                // Posted after the server confirmed the delete and listOrder was already updated,
                // so only the confirmation toast remains.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单删除成功！");
                    break;
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单取消成功！");
                    break;
            }
        }
    };


    private boolean isJiazai = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the broadcast receiver before the layout is set, then reads the stored user,
        // builds the views and attaches the adapter. No order request starts here; the first load
        // comes from onResume, which always follows onCreate. userId and token are cached below,
        // but every request reads the user again from UserService.
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_order_list_all);
        //获取用户的登陆信息
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        orderType = "";
        //初始化UI
        initView();
        //初始化
        initData();

    }

    /**
     * Creates a fresh adapter over the same listOrder and installs the pull-to-refresh handler; it
     * fetches nothing itself. It is also called from the "all orders" menu row and after a
     * confirmed receipt to rebind the list.
     */
    private void initData() {
        myProductProjectAdapter = new MyOrderAllTypeAdapter(this, (ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(myProductProjectAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so its reply takes the 10101 path and
                // replaces the whole list instead of appending.
                isPullDown = true;
                nowCurrentage = 1;
                getOrderList("", nowCurrentage + "", "10");
            }
        });
    }

    private void initView() {
        // Every tappable view routes to this activity's onClick: the back arrow, the retry text,
        // the title, the dim backdrop and the nine category rows of the dropdown. The list's item
        // clicks go to onItemClick.
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);

        lvProductProject = findViewById(R.id.customListView);

        rltDefault = findViewById(R.id.rltDefault);
        tvFailure = findViewById(R.id.tvFailure);
        tvLoad = findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);

        ivDown = findViewById(R.id.ivDown);
        ivUp = findViewById(R.id.ivUp);
        rltShowSelectOrderBg = findViewById(R.id.rltShowSelectOrderBg);

        rltAllOrder = findViewById(R.id.rltAllOrder);
        rltProductOrder = findViewById(R.id.rltProductOrder);
        rltTravelOrder = findViewById(R.id.rltTravelOrder);
        rltActivityOrder = findViewById(R.id.rltActivityOrder);
        rltExperienceOrder = findViewById(R.id.rltExperienceOrder);
        rltShopGoodsOrder = findViewById(R.id.rltShopGoodsOrder);
        rltPromotionOrder = findViewById(R.id.rltPromotionOrder);
        rltTicket = findViewById(R.id.rltTicket);
        rltWuYouCard = findViewById(R.id.rltWuYouCard);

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
        rltTicket.setOnClickListener(this);
        rltWuYouCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            // The title toggles the dropdown. ivDown visible means the menu is closed, so one tap
            // shows the backdrop and swaps the arrows, and a second tap reverses both.
            case R.id.tvTitle://下拉菜单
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
            // Tapping the dim backdrop outside the menu rows closes the menu and resets the
            // arrows.
            case R.id.rltShowSelectOrderBg:
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;
            // Stays on this screen: resets the title, closes the menu and rebinds the adapter. No
            // request is sent, so the orders already in listOrder are shown again.
            case R.id.rltAllOrder:
                tvTitle.setText(getResources().getString(R.string.quanbudingdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                initData();
                break;
            // Each other category row sets the title, closes the menu, opens that category's own
            // list screen and finishes this one, so Back from the new screen does not come back
            // here.
            case R.id.rltProductOrder://会员卡
                tvTitle.setText(getResources().getString(R.string.huiyuankadan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent productInfoIntent = new Intent(this, ProductProjectListActivity.class);
                startActivity(productInfoIntent);
                finish();
                break;
            case R.id.rltTravelOrder://行程
                tvTitle.setText(getResources().getString(R.string.xingchengdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent travelInfoIntent = new Intent(this, TravelItineraryListActivity.class);
                startActivity(travelInfoIntent);
                finish();
                break;
            case R.id.rltActivityOrder://活动
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent activityInfoIntent = new Intent(this, ActivityListActivity.class);
                startActivity(activityInfoIntent);
                finish();
                break;
            case R.id.rltExperienceOrder://精品线路
                tvTitle.setText(getResources().getString(R.string.jingpinxianluorder));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent experienceInfoIntent = new Intent(this, ExperienceOrderListActivity.class);
                startActivity(experienceInfoIntent);
                finish();
                break;
            case R.id.rltShopGoodsOrder://特产
                tvTitle.setText(getResources().getString(R.string.techan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent shopGoodsInfoIntent = new Intent(this, ShopGoodsListActivity.class);
                startActivity(shopGoodsInfoIntent);
                finish();
                break;
            case R.id.rltPromotionOrder://促销
                tvTitle.setText(getResources().getString(R.string.promotion));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent promotionInfoIntent = new Intent(this, PromotionOrdePrListActivity.class);
                startActivity(promotionInfoIntent);
                finish();
                break;
            case R.id.rltTicket://门票
                tvTitle.setText(getResources().getString(R.string.menpiao));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent ticketInfoIntent = new Intent(this, TicketListActivity.class);
                startActivity(ticketInfoIntent);
                finish();
                break;
            case R.id.rltWuYouCard://吾游卡
                tvTitle.setText("吾游卡订单");
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                Intent wuYouCardInfoIntent = new Intent(this, WuYouCardOrderListActivity.class);
                startActivity(wuYouCardInfoIntent);
                finish();
                break;
            // Retries nowCurrentage rather than page 1: after a failed page-3 load the retry reply
            // takes the 10102 path and is appended to what is already listed.
            case R.id.tvLoad://重新加载
                getOrderList("", nowCurrentage + "", "10");
                break;
            default:
                break;
        }
    }

// 删除，取消，确认

    public void toConfirmReceipt(String str) {//确认收货
        // Confirm-receipt entry point: records the order, then asks the user; the request runs
        // only if the confirm row of the popup is tapped.
        SelectOrderNo = str;
        showPopupWindowCenterSuccessBuy();
    }

    private void showPopupWindowCenterSuccessBuy() {    //弹窗
        // A new centred popup is built on every call and anchored on the showPop view, with the
        // question text set into its content view.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemReceipt);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "您是否确认收货？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemReceipt = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt://确认收货，跳转到代评价界面
                    // The request is started before the popup is dismissed; it reads
                    // SelectOrderNo, which stays set after the popup closes.
                    ConfirmReceipt();

                    popupWindowCenteReceipt.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    public void toCancelOrder(String str) {
        // Plain cancel: a centred confirmation popup whose confirm row calls toCancel() without
        // any reason.
        SelectOrderNo = str;
        showPopupWindowCenterCancel();
    }

    public void toCancelOrder1(String str) {
        // Cancel with reasons: a bottom sheet of five reason rows whose confirm row calls
        // toCancel(reason) with the ticked reasons.
        SelectOrderNo = str;
        showPopupWindowCenterCancel1();
    }

    /**
     * 弹出底部选择框
     */
    private void showPopupWindowCenterCancel1() {
        // 初始化选择框的弹窗
        popupWindowCenteCancel1 = new
                PopupWindowBottomSelectCancelTicket(this, itemCancelWithReason);
        // 设置在底部显示
        popupWindowCenteCancel1.showAtLocation(AllOrderListActivity.this.getWindow().
                getDecorView(), Gravity.BOTTOM, 0, 0);
        popupWindowCenteCancel1.setFocusable(true);
        popupWindowCenteCancel1.setBackgroundDrawable(new BitmapDrawable());
        popupWindowCenteCancel1.setOutsideTouchable(true);
        popupWindowCenteCancel1.setTouchable(true);
        //设置动画效果
        popupWindowCenteCancel1.setAnimationStyle(R.style.AnimBottom);
        // Dims the activity window to half opacity while the sheet is open. The dismiss listener
        // restores full opacity, so every way of closing the sheet, including a confirmed cancel
        // or the cancel row, brings the screen back.
        bgAlpha(0.5f);
        popupWindowCenteCancel1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() { // popupWindow隐藏时再恢复屏幕的透明度
                bgAlpha(1f);
            }
        });
    }

    // 设置窗口透明度
    private void bgAlpha(float f) {
        // Sets the alpha of the whole activity window, for example 0.5 while the reason sheet is
        // up and 1 once it closes; the dim-behind flag is added on each call.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    private void initViewBottom() {
        // Clears all five reason ticks, returning the sheet to its no-reason state.
        popupWindowCenteCancel1.iv1.setVisibility(View.GONE);
        popupWindowCenteCancel1.iv2.setVisibility(View.GONE);
        popupWindowCenteCancel1.iv3.setVisibility(View.GONE);
        popupWindowCenteCancel1.iv4.setVisibility(View.GONE);
        popupWindowCenteCancel1.iv5.setVisibility(View.GONE);

    }

    /**
     * 底部取消原因选择框的点击
     */
    private View.OnClickListener itemCancelWithReason = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The reason text is assembled only on the confirm row. The five reason rows just
            // toggle their tick images, and each tick's visibility is the sole record of what the
            // user picked.
            String reason = "";
            switch (v.getId()) {
                case R.id.rlt1:
                    if (popupWindowCenteCancel1.iv1.getVisibility() == View.VISIBLE) {
                        popupWindowCenteCancel1.iv1.setVisibility(View.GONE);
                    } else {
                        popupWindowCenteCancel1.iv1.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.rlt2:
                    if (popupWindowCenteCancel1.iv2.getVisibility() == View.VISIBLE) {
                        popupWindowCenteCancel1.iv2.setVisibility(View.GONE);
                    } else {
                        popupWindowCenteCancel1.iv2.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.rlt3:
                    if (popupWindowCenteCancel1.iv3.getVisibility() == View.VISIBLE) {
                        popupWindowCenteCancel1.iv3.setVisibility(View.GONE);
                    } else {
                        popupWindowCenteCancel1.iv3.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.rlt4:
                    if (popupWindowCenteCancel1.iv4.getVisibility() == View.VISIBLE) {
                        popupWindowCenteCancel1.iv4.setVisibility(View.GONE);
                    } else {
                        popupWindowCenteCancel1.iv4.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.rlt5:
                    if (popupWindowCenteCancel1.iv5.getVisibility() == View.VISIBLE) {
                        popupWindowCenteCancel1.iv5.setVisibility(View.GONE);
                    } else {
                        popupWindowCenteCancel1.iv5.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.tvQveding:

                    // Joins the label text of each ticked row in row order with commas: ticks on
                    // rows 2 and 4 give "label2,label4". The isNull test decides whether a comma
                    // is needed, so the first picked reason is never preceded by one.
                    if (popupWindowCenteCancel1.iv1.getVisibility() == View.VISIBLE) {
                        reason = popupWindowCenteCancel1.tv1.getText().toString().trim();
                    }
                    if (popupWindowCenteCancel1.iv2.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(reason)) {
                            reason += popupWindowCenteCancel1.tv2.getText().toString().trim();
                        } else {
                            reason += "," + popupWindowCenteCancel1.tv2.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv3.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(reason)) {
                            reason += popupWindowCenteCancel1.tv3.getText().toString().trim();
                        } else {
                            reason += "," + popupWindowCenteCancel1.tv3.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv4.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(reason)) {
                            reason += popupWindowCenteCancel1.tv4.getText().toString().trim();
                        } else {
                            reason += "," + popupWindowCenteCancel1.tv4.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv5.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(reason)) {
                            reason += popupWindowCenteCancel1.tv5.getText().toString().trim();
                        } else {
                            reason += "," + popupWindowCenteCancel1.tv5.getText().toString().trim();
                        }
                    }
                    // With no ticks the toast appears and the sheet stays open for another choice;
                    // otherwise the cancel request starts and the sheet closes, which also
                    // restores the window alpha.
                    if (Utils.isNull(reason)) {
                        showToast("请至少选择一个原因");
                    } else {
                        toCancel(reason);
                        popupWindowCenteCancel1.dismiss();
                    }

                    break;
                case R.id.tvQvxiao:
                    popupWindowCenteCancel1.dismiss();
                    break;
                default:
                    break;
            }

        }

    };


    private void showPopupWindowCenterCancel() {    //弹窗
        // Same popup class as the receipt confirmation, with a different question and listener;
        // its confirm row runs toCancel() without a reason.
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteCancel.dismiss();
                    break;
                case R.id.rltReceipt:
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    public void toDeleeteOrder(String str) {//删除订单
        // Delete entry point: stores the order number, then opens the delete confirmation.
        SelectOrderNo = str;
        showPopupWindowCenterDelete();
    }

    private void showPopupWindowCenterDelete() {    //弹窗
        popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemDelete = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteDelete.dismiss();
                    break;
                case R.id.rltReceipt:
                    // todelete reads SelectOrderNo itself, so dismissing the popup right after
                    // starting it does not affect the request.
                    todelete();
                    popupWindowCenteDelete.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    public void toOrderDetail(int position, String orderStatus) {
        //进入产品订单详情
        if (Utils.isNull(orderStatus)) {
            showToast("订单状态有误,请联系客服");
            return;
        }

        if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        Intent intent = new Intent(this, OrderForProductActivity.class);
        if (!Utils.isNull(listOrder.get(position).getOrderNo())) {
            intent.putExtra("orderNo", listOrder.get(position).getOrderNo());
        }
        if (!Utils.isNull(orderStatus)) {
            intent.putExtra("orderStatus", orderStatus);
        }
        if (!Utils.isNull(listOrder.get(position).getPayStatus())) {
            intent.putExtra("payStatus", listOrder.get(position).getPayStatus());
        }
        startActivityForResult(intent, 1119);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; Android reports a receiver still
        // registered after its activity is destroyed as leaked.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    public void toTravelDetail(ResultOrderListEntity1 resultOrderListEntity) {
        //进入行程
        if (Utils.isNull(resultOrderListEntity)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultOrderListEntity.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (resultOrderListEntity.getOrderStatus().equals("expired") ||
                resultOrderListEntity.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, OrderForXingChengActivity.class);
        if (!Utils.isNull(resultOrderListEntity.getOrderNo())) {
            intent.putExtra("orderNo", resultOrderListEntity.getOrderNo());
        }
        if (!Utils.isNull(resultOrderListEntity.getBaseCode())) {
            intent.putExtra("baseCode", resultOrderListEntity.getBaseCode());
        }
        if (!Utils.isNull(resultOrderListEntity.getBaseName())) {
            intent.putExtra("baseName", resultOrderListEntity.getBaseName());
        }
        if (!Utils.isNull(resultOrderListEntity.getPayStatus())) {
            intent.putExtra("payStatus", resultOrderListEntity.getPayStatus());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);


    }

    public void toTravelNewDetail(ResultOrderListEntity1 resultOrderListEntity) {
        //进入行程
        if (Utils.isNull(resultOrderListEntity)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultOrderListEntity.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (resultOrderListEntity.getOrderStatus().equals("expired") ||
                resultOrderListEntity.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        Intent intent = new Intent();
        // Routes on orderType: "seasonHouse" opens the season order screen, "house_yl" or
        // "house_xw" the new hotel screen, "house_bar" the bargain screen, and any other type,
        // such as "house" or "house_new", the old hotel screen. Every branch passes only orderNo,
        // and the type must be non-null because it is compared without a check.
        if (resultOrderListEntity.getOrderType().equals("seasonHouse")) {
            //跳转到季节房订单
            intent.setClass(this, OrderForSeasonActivity1.class);
            if (!Utils.isNull(resultOrderListEntity.getOrderNo())) {
                intent.putExtra("orderNo", resultOrderListEntity.getOrderNo());
            }
        } else if (resultOrderListEntity.getOrderType().equals("house_yl") || resultOrderListEntity.getOrderType().equals("house_xw")) {
            //跳转到新酒店
            intent.setClass(this, OrderForHotelNewActivity.class);
            if (!Utils.isNull(resultOrderListEntity.getOrderNo())) {
                intent.putExtra("orderNo", resultOrderListEntity.getOrderNo());
            }
        } else if (resultOrderListEntity.getOrderType().equals("house_bar")) {
            //跳转砍价详情
            intent.setClass(this, OrderForHotelBargainActivity.class);
            if (!Utils.isNull(resultOrderListEntity.getOrderNo())) {
                intent.putExtra("orderNo", resultOrderListEntity.getOrderNo());
            }
        } else {
            //跳转到旧酒店
            intent.setClass(this, OrderForHotelOldActivity.class);
            if (!Utils.isNull(resultOrderListEntity.getOrderNo())) {
                intent.putExtra("orderNo", resultOrderListEntity.getOrderNo());
            }
        }

        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    /**
     * 消耗卡
     */
    public void toOrderConsumeCardDetail(ResultOrderListEntity1 itemBean) {
        // Card order detail, guarded like the other launchers against a null item, an empty status
        // and closed orders.
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(itemBean.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (itemBean.getOrderStatus().equals("expired") ||
                itemBean.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        // Unpaid orders (payStatus "pending") open the card order screen with orderStatus
        // "pending" as a plain start. Any other payStatus is treated as paid: "success" is sent
        // and the screen starts for result with 1119. payStatus must be non-null, since it is
        // compared without a check.
        if (itemBean.getPayStatus().equals("pending")) {
            Intent intent1 = new Intent(this, WuYouCardOrderActivity.class);
            if (!Utils.isNull(itemBean.getOrderNo())) {
                intent1.putExtra("orderNo", itemBean.getOrderNo());
            }
            intent1.putExtra("orderStatus", "pending");
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            //已支付
            Intent intent1 = new Intent(this, WuYouCardOrderActivity.class);
            if (!Utils.isNull(itemBean.getOrderNo())) {
                intent1.putExtra("orderNo", itemBean.getOrderNo());
            }
            intent1.putExtra("orderStatus", "success");
            startActivityForResult(intent1, 1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }


    public void toOrderExperienceDetail(ResultOrderListEntity1 itemBean) {
        //进入体验订单详情
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(itemBean.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (itemBean.getOrderStatus().equals("expired") ||
                itemBean.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        // Pending orders start plainly with "pending"; all other pay states send "success" and
        // start for result with 1119. existsHouseOrder is forwarded in both cases when present.
        if (itemBean.getPayStatus().equals("pending")) {
            Intent intent1 = new Intent(this, ExperienceOrderDetailActivity.class);
            if (!Utils.isNull(itemBean.getOrderNo())) {
                intent1.putExtra("orderNo", itemBean.getOrderNo());
            }
            intent1.putExtra("orderStatus", "pending");
            if (!Utils.isNull(itemBean.getExistsHouseOrder())) {
                intent1.putExtra("existsHouseOrder", itemBean.getExistsHouseOrder());
            }
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            //已支付
            Intent intent1 = new Intent(this, ExperienceOrderDetailActivity.class);
            if (!Utils.isNull(itemBean.getOrderNo())) {
                intent1.putExtra("orderNo", itemBean.getOrderNo());
            }
            intent1.putExtra("orderStatus", "success");
            if (!Utils.isNull(itemBean.getExistsHouseOrder())) {
                intent1.putExtra("existsHouseOrder", itemBean.getExistsHouseOrder());
            }
            startActivityForResult(intent1, 1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    public void toOrderTicketDetail(ResultOrderListEntity1 itemBean) {
        //进入打票
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(itemBean.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (itemBean.getOrderStatus().equals("expired") ||
                itemBean.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        // The same pending or paid split as the card order, opening the ticket detail screen; only
        // orderNo and the mapped status are passed.
        if (itemBean.getPayStatus().equals("pending")) {
            Intent intent1 = new Intent(this, TicketOrderDetailActivity.class);
            if (!Utils.isNull(itemBean.getOrderNo())) {
                intent1.putExtra("orderNo", itemBean.getOrderNo());
            }
            intent1.putExtra("orderStatus", "pending");
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            //已支付，跳转到打票页面
            Intent intent1 = new Intent(this, TicketOrderDetailActivity.class);
            if (!Utils.isNull(itemBean.getOrderNo())) {
                intent1.putExtra("orderNo", itemBean.getOrderNo());
            }
            intent1.putExtra("orderStatus", "success");
            startActivityForResult(intent1, 1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    public void toOrderPromotionDetail(ResultOrderListEntity1 itemBean) {
        //进入促销订单详情
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(itemBean.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (itemBean.getOrderStatus().equals("expired") ||
                itemBean.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        if (itemBean.getPayStatus().equals("pending")) {
            Intent intent1 = new Intent(this, ExperienceOrderDetailActivity.class);
            if (!Utils.isNull(itemBean.getOrderNo())) {
                intent1.putExtra("orderNo", itemBean.getOrderNo());
            }
            intent1.putExtra("orderStatus", "pending");
            if (!Utils.isNull(itemBean.getExistsHouseOrder())) {
                intent1.putExtra("existsHouseOrder", itemBean.getExistsHouseOrder());
            }
            startActivity(intent1);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            //已支付
            Intent intent1 = new Intent(this, ExperienceOrderDetailActivity.class);
            if (!Utils.isNull(itemBean.getOrderNo())) {
                intent1.putExtra("orderNo", itemBean.getOrderNo());
            }
            intent1.putExtra("orderStatus", "success");
            if (!Utils.isNull(itemBean.getExistsHouseOrder())) {
                intent1.putExtra("existsHouseOrder", itemBean.getExistsHouseOrder());
            }
            startActivityForResult(intent1, 1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }

    }

    public void toOrderEventActivityDetail(ResultOrderListEntity1 itemBean) {
        //进入详情
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(itemBean.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (itemBean.getOrderStatus().equals("expired") ||
                itemBean.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        // Unlike the pending or paid launchers, this passes the item's own orderStatus and
        // payStatus through unchanged, along with existsHouseOrder when present, and always starts
        // for result with 1119.
        Intent intent = new Intent(this, ActivityOrderDetailActivity.class);
        if (!Utils.isNull(itemBean.getOrderNo())) {
            intent.putExtra("orderNo", itemBean.getOrderNo());
        }
        if (!Utils.isNull(itemBean.getOrderStatus())) {
            intent.putExtra("orderStatus", itemBean.getOrderStatus());
        }
        if (!Utils.isNull(itemBean.getPayStatus())) {
            intent.putExtra("payStatus", itemBean.getPayStatus());
        }
        if (!Utils.isNull(itemBean.getExistsHouseOrder())) {
            intent.putExtra("existsHouseOrder", itemBean.getExistsHouseOrder());
        }

        startActivityForResult(intent, 1119);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void toOrderStandAlongActivityDetail(ResultOrderListEntity1 itemBean) {
        //进入详情
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(itemBean.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (itemBean.getOrderStatus().equals("expired") ||
                itemBean.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        // Same extras and request code as the event launcher, but opens the stand-alone order
        // detail screen.
        Intent intent = new Intent(this, StandAloneOrderDetailActivity.class);
        if (!Utils.isNull(itemBean.getOrderNo())) {
            intent.putExtra("orderNo", itemBean.getOrderNo());
        }
        if (!Utils.isNull(itemBean.getOrderStatus())) {
            intent.putExtra("orderStatus", itemBean.getOrderStatus());
        }
        if (!Utils.isNull(itemBean.getPayStatus())) {
            intent.putExtra("payStatus", itemBean.getPayStatus());
        }
        if (!Utils.isNull(itemBean.getExistsHouseOrder())) {
            intent.putExtra("existsHouseOrder", itemBean.getExistsHouseOrder());
        }

        startActivityForResult(intent, 1119);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void toBookRoom(ResultOrderListEntity1 itemBean) {
        //进入房间预定
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }

        Intent intent = new Intent(this, BookingHotelRoomForActActivity.class);
        if (!Utils.isNull(itemBean.getOrderNo())) {
            intent.putExtra("orderNo", itemBean.getOrderNo());
        }
        if (!Utils.isNull(itemBean.getStartTimeStr())) {
            intent.putExtra("startTimeStr", itemBean.getStartTimeStr());
        }
        if (!Utils.isNull(itemBean.getEndTimeStr())) {
            intent.putExtra("endTimeStr", itemBean.getEndTimeStr());
        }
        if (!Utils.isNull(itemBean.getBaseName())) {
            intent.putExtra("baseName", itemBean.getBaseName());
        }
        if (!Utils.isNull(itemBean.getBaseCode())) {
            intent.putExtra("baseCode", itemBean.getBaseCode());
        }
        if (!Utils.isNull(itemBean.getHouseCode())) {
            intent.putExtra("houseCode", itemBean.getHouseCode());
        }
        if (!Utils.isNull(itemBean.getHouseType())) {
            intent.putExtra("houseType", itemBean.getHouseType());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 预订房间
     */
    public void toBookRoomEvent(ResultOrderListEntity1 itemBean) {
        //进入房间预定
        Intent intent = new Intent(this, BookingHotelRoomActivity.class);
        // The intent is built before the null check, but a null item still returns before anything
        // starts. Only base id, name and code are passed, to the general room booking screen.
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(itemBean.getBaseId())) {
            intent.putExtra("baseId", itemBean.getBaseId());
        }
        if (!Utils.isNull(itemBean.getBaseName())) {
            intent.putExtra("baseName", itemBean.getBaseName());
        }
        if (!Utils.isNull(itemBean.getBaseCode())) {
            intent.putExtra("baseCode", itemBean.getBaseCode());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    public void toOrderShopActivityDetail(ResultOrderListEntity1 itemBean) {
        //进入特产订单详情
        if (Utils.isNull(itemBean)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(itemBean.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (itemBean.getOrderStatus().equals("expired") ||
                itemBean.getOrderStatus().equals("abandoned")) {
            //该定单已过期，请重新下单
            showToast("订单已关闭，请重新下单");
            return;
        }
        // Status and pay status are passed through unchanged, and the screen starts for result
        // with 1119.
        Intent intent = new Intent(this, ShopGoodsOrderDetailNewActivity.class);
        if (!Utils.isNull(itemBean.getOrderNo())) {
            intent.putExtra("orderNo", itemBean.getOrderNo());
        }
        if (!Utils.isNull(itemBean.getOrderStatus())) {
            intent.putExtra("orderStatus", itemBean.getOrderStatus());
        }
        if (!Utils.isNull(itemBean.getPayStatus())) {
            intent.putExtra("payStatus", itemBean.getPayStatus());
        }
        startActivityForResult(intent, 1119);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);


    }

    public void todelete() {
        // Deletes SelectOrderNo on the server. The empty-order check runs before the user is read,
        // so nothing is sent without an order number.
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("orderNo", SelectOrderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://api.travel.example/order/cancelOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Either way the empty panel with its retry button is shown over the list,
                        // even though the failed call was a delete; retry then reloads the list,
                        // not the delete. Only the toast text depends on whether a network is
                        // detected.
                        if (HttpUtil.detect(AllOrderListActivity.this)) {// 如果有网络
                            Toaster.showLong(AllOrderListActivity.this,
                                    "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(AllOrderListActivity.this,
                                    "请检查你的网络");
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
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            // On code "200" the matching order is removed from listOrder locally
                            // instead of refetching, then the adapter is refreshed and the success
                            // toast is queued through myHandler.
                            if (code != null && code.equals("200")) {
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (SelectOrderNo.equals(listOrder.get(i).getOrderNo())) {
                                        listOrder.remove(listOrder.get(i));
                                    }
                                }
                                myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msgMessage = new Message();
                                msgMessage.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msgMessage);

                            } else {

                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(AllOrderListActivity.this,
                                        message);

                                // Code "1017" clears the stored login and opens the login screen;
                                // unlike getOrderList, this screen is not finished. Any other
                                // non-200 code only shows the server's message.
                                if (code.equals("1017")) {

                                    //清除用户的登录信息
                                    UserService.delete(AllOrderListActivity.this);
                                    Intent intent = new Intent(AllOrderListActivity.this, LoginActivity.class);
                                    AllOrderListActivity.this.startActivity(intent);
                                    AllOrderListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }

                });
    }


    public void toCancel() {
        // Cancels SelectOrderNo without a reason. The user is read and the map filled before the
        // empty-order check, which then returns without sending a request.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", SelectOrderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://api.travel.example/order/delOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(AllOrderListActivity.this)) {// 如果有网络
                            Toaster.showLong(AllOrderListActivity.this,
                                    "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(AllOrderListActivity.this,
                                    "请检查你的网络");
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
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            System.out.println("度假体验列表=" + responseInfo.result);
                            // On success the matching order's status is set to "reorder" locally,
                            // so the row stays in the list with its new status without a reload.
                            if (code != null && code.equals("200")) {
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (SelectOrderNo.equals(listOrder.get(i).getOrderNo())) {
                                        listOrder.get(i).setOrderStatus("reorder");
                                    }
                                }
                                myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msgMessage = new Message();
                                msgMessage.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msgMessage);

                            } else {

                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(AllOrderListActivity.this,
                                        message);

                                if (code.equals("1017")) {

                                    //清除用户的登录信息
                                    UserService.delete(AllOrderListActivity.this);
                                    Intent intent = new Intent(AllOrderListActivity.this, LoginActivity.class);
                                    AllOrderListActivity.this.startActivity(intent);
                                    AllOrderListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }

                });
    }

    public void toCancel(String reasons) {
        // Same request as toCancel() plus a reMark field carrying the comma-joined reasons; reMark
        // is left out when reasons is empty.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(reasons)) {
            map.put("reMark", reasons);
        }
        map.put("orderNo", SelectOrderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://api.travel.example/order/delOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(AllOrderListActivity.this)) {// 如果有网络
                            Toaster.showLong(AllOrderListActivity.this,
                                    "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(AllOrderListActivity.this,
                                    "请检查你的网络");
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
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            System.out.println("度假体验列表=" + responseInfo.result);
                            // Success and error handling match toCancel(): the status becomes
                            // "reorder" locally and code "1017" sends the user to login.
                            if (code != null && code.equals("200")) {
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (SelectOrderNo.equals(listOrder.get(i).getOrderNo())) {
                                        listOrder.get(i).setOrderStatus("reorder");
                                    }
                                }
                                myProductProjectAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msgMessage = new Message();
                                msgMessage.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msgMessage);

                            } else {

                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(AllOrderListActivity.this,
                                        message);

                                if (code.equals("1017")) {

                                    //清除用户的登录信息
                                    UserService.delete(AllOrderListActivity.this);
                                    Intent intent = new Intent(AllOrderListActivity.this, LoginActivity.class);
                                    AllOrderListActivity.this.startActivity(intent);
                                    AllOrderListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }

                });
    }


// 加载订单

    private void getOrderList(String orderType, String currentPageStr, String
            pageSizeStr) {
        // Fetches one page of orders, sending only userId, token and currentPage. The user is read
        // again on each call, so a token stored by a later login is picked up.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("currentPage", currentPageStr);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://api.travel.example/order/pageOrderInfo.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opens here and is closed at the start of both
                        // onSuccess and onFailure.
                        UIHelper.showLoadingDialog(AllOrderListActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed load shows the empty panel with the retry button; the toast
                        // only says whether any network connection was detected.
                        if (HttpUtil.detect(AllOrderListActivity.this)) {// 如果有网络
                            Toaster.showLong(AllOrderListActivity.this,
                                    "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(AllOrderListActivity.this,
                                    "请检查你的网络");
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
                            JSONObject json = new JSONObject(responseInfo.result);
                            System.out.print("所有订单信息="+responseInfo.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                // 正确请求
                                Gson gson = new Gson();
                                // The whole reply is parsed again with Gson into the shared field;
                                // the JSONObject above is used only for code and message.
                                resultOrderListEntity = gson.fromJson(responseInfo.result, ResultOrderListEntity.class);
                                if (Utils.isNull(resultOrderListEntity)) {
                                    showToast("订单信息有误,请联系客服");
                                    return;
                                }
                                if (Utils.isNull(resultOrderListEntity.getData())) {
                                    showToast("订单信息有误,请联系客服");
                                    return;
                                }

                                // Routes by the page requested: "1" goes to 10101 and replaces the
                                // list, "2" or higher goes to 10102 and appends. currentPageStr
                                // must be a decimal integer, since parseInt throws
                                // NumberFormatException, which the JSONException catch does not
                                // cover.
                                if (Integer.parseInt(currentPageStr) > 1) {
                                    Message msgMessage = new Message();
                                    msgMessage.what = 10102;
                                    myHandler.sendMessage(msgMessage);
                                } else {
                                    Message msgMessage = new Message();
                                    msgMessage.what = 10101;
                                    myHandler.sendMessage(msgMessage);

                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(AllOrderListActivity.this,
                                        message);

                                // Code "1017" clears the stored user, opens login and finishes
                                // this screen; other non-200 codes only show the server's message.
                                if (code.equals("1017")) {
                                    //清除用户的登录信息
                                    UserService.delete(AllOrderListActivity.this);
                                    Intent intent = new Intent(AllOrderListActivity.this, LoginActivity.class);
                                    AllOrderListActivity.this.startActivity(intent);
                                    AllOrderListActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }

                });
    }


    private void ConfirmReceipt() {
        // Confirms receipt of SelectOrderNo. Unlike delete and cancel, an empty order number does
        // not stop the call; orderNo is simply left out of the request.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(SelectOrderNo)) {
            map.put("orderNo", SelectOrderNo);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://api.travel.example/order/confirmReceipt.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed confirmation only shows a message; the list and the empty panel
                        // are left as they are.
                        if (HttpUtil.detect(AllOrderListActivity.this)) {// 如果有网络
                            UIHelper.show(AllOrderListActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AllOrderListActivity.this, "请检查你的网络");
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
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            System.out.println("哈哈：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                // On success the adapter is rebound and the review screen opens
                                // for the same order; the list itself is reloaded by onResume when
                                // the user comes back.
                                initData();
                                Intent intent = new Intent(AllOrderListActivity.this, AssessListActivity.class);
                                intent.putExtra("orderNo", SelectOrderNo);
                                startActivity(intent);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(AllOrderListActivity.this,
                                        message);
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
        // Reloads from page 1, so the response goes to case 10101 and replaces the list.
        nowCurrentage = 1;
        // Each return to this screen discards any later pages appended by load-more and shows page
        // 1 again.
        getOrderList("", nowCurrentage + "", "10");

    }


    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Registered as the list's item listener in initView but has an empty body, so a row tap
     * triggers nothing from this method.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * Inner receiver, so it can call getOrderList directly. A "payListStatus" broadcast reloads
     * page 1; the "1" sends the reply down the 10101 path, which replaces the list and resets
     * paging.
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("payListStatus")) {
                getOrderList("event", "1", "20");
            }
        }

    }
}
