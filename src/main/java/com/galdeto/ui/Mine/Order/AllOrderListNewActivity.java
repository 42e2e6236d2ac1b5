/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list, filtered by order type
 * (picked from a drop-down popup under the title) and by status (picked from tabs). Every list
 * load goes through getOrderDetail or getOrderDetailWithoutDialog, which parse the reply into the
 * shared orderListBean field and then message MyHandler: code 10101 replaces the list with page 1,
 * and 10102 appends a later page. Public methods start cancel, confirm-receipt and remind-shipment
 * actions on one order, keeping its number in orderNo; success codes posted to the handler then
 * patch the matching rows in place. A "payListStatus" broadcast reloads page 1.
 */
package com.galdeto.ui.Mine.Order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galdeto.adapter.AllOrderListAdapter;
import com.galdeto.adapter.AllOrderTitleAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.OrderListBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.HttpUtilNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectCancelTicket;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network callbacks, MyHandler, the tab and title listeners and the broadcast receiver all read
 * and write the same fields here (page number, filters, current order number, last response), so
 * the value a field holds when a reply arrives is the one that counts.
 */
public class AllOrderListNewActivity extends BaseActivity {
    private QMUITopBarLayout topbar;
    private TextView tv_title;
    private PopupWindowCompat popTitle;
    private QMUITabSegment tabSegment;
    private CustomListView lv_order;
    /**
     * Holds only the most recent parsed reply; the handler copies its items into the list, and the
     * load-more listener reads its total page count each time it fires.
     */
    private OrderListBean orderListBean;
    /**
     * Page number sent as currentPage, starting at 1; every filter change or refresh resets it to
     * 1, and its value when a reply arrives decides whether the rows replace the list (1) or are
     * appended (greater than 1).
     */
    private int nowCurrentage = 1;
    private LinearLayout ll_empty_view;
    private AllOrderListAdapter listAdapter;
    /**
     * Same list instance given to the adapter, so it is only cleared and refilled in place, never
     * reassigned, and the adapter sees each change after notifyDataSetChanged.
     */
    private List<OrderListBean.ItemsBean> items = new ArrayList<>();
    /**
     * Sent as the type parameter; only clickTitle changes it, while searchStatus is changed only
     * by the tabs, so the two filters combine.
     */
    private String searchType = "all"; //全部：all，
    private String searchStatus = "all";//全部：all，待支付：unpaid，进行中：ongoing，已完成：completed
    private StatusChangeReceiver statusChangeReceiver;
    /**
     * 取消弹窗（居中的）
     */
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    /**
     * 取消弹窗（底部选择的）
     */
    private PopupWindowBottomSelectCancelTicket popupWindowCenteCancel1;
    /**
     * Order chosen for the pending cancel or receipt action; it must be set before the popup is
     * shown, because the request and the handler's row update both read it later.
     */
    private String orderNo;
    /**
     * Filled lazily by the action methods and then reused; getOrderDetail reads the user afresh
     * into a local instead.
     */
    private User user;
    /**
     * Message codes for the action results; the list loads use the literal codes 10101 and 10102
     * instead.
     */
    public static final int CANCEL_SUCCESS = 100;
    public static final int RECEIPT_SUCCESS = 200;
    public static final int REMIND_SUCCESS = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order_list_new);
        QMUIStatusBarHelper.translucent(this);
        // The receiver is registered before the login check, so it exists on every path that
        // reaches onDestroy, which unregisters it without a check even when finish() runs straight
        // away.
        IntentFilter filter = new IntentFilter();
        filter.addAction("payListStatus");
        statusChangeReceiver = new StatusChangeReceiver();//注册
        mContext.registerReceiver(statusChangeReceiver, filter);
        if (!isLogin()) {
            finish();
            return;
        }
        // Closed either by the handler on a page-1 reply or by the list's layout listener once
        // orderListBean is set.
        UIHelper.showLoadingDialog(this, "加载中...");
        // initView must run first, because initTabSegment and initData use the views it binds;
        // initTopBar sets topbar, which showPopTitle later uses as its anchor.
        initView();
        initTopBar();
        initTabSegment();
        initData();
    }

    /**
     * Replaces the title bar's centre with a custom view; tapping it opens the type popup, and
     * tv_title later shows the chosen type.
     */
    private void initTopBar() {
        topbar = findViewById(R.id.topbar);
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0)
                .setOnClickListener(v -> finish());
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        View view = View.inflate(mContext, R.layout.order_list_title, null);
        tv_title = view.findViewById(R.id.tv_title);
        view.setOnClickListener(v -> showPopTitle());
        topbar.setCenterView(view);
    }

    /**
     * Builds the full-screen type popup once, on first use, and reuses it afterwards; clickTitle
     * dispatches on the text of the tapped title, so these strings must match its case labels
     * exactly.
     */
    private void showPopTitle() {
        if (popTitle == null) {
            View inflate = View.inflate(mContext, R.layout.pop_order_title, null);
            ListView listView = inflate.findViewById(R.id.lv_title);
            List<OrderTitle> datas = new ArrayList<>();
            datas.add(new OrderTitle("全部订单", true));
            datas.add(new OrderTitle("精品线路订单"));
            datas.add(new OrderTitle("吾游卡订单"));
            datas.add(new OrderTitle("旅居卡订单"));
            datas.add(new OrderTitle("酒店订单"));
            datas.add(new OrderTitle("微度假订单"));
            datas.add(new OrderTitle("特产商品订单"));
            datas.add(new OrderTitle("门票订单"));
            AllOrderTitleAdapter titleAdapter = new AllOrderTitleAdapter(datas);
            titleAdapter.setOnTitleClickListener(clickTitle);
            listView.setAdapter(titleAdapter);
            popTitle = new PopupWindowCompat(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popTitle.setFocusable(true); // 设置PopupWindow可获得焦点
            popTitle.setTouchable(true); // 设置PopupWindow可触摸补充：
            popTitle.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
            //监听PopupWindow的触摸操作
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popTitle.setBackgroundDrawable(dw);
            // Because the popup fills the screen, an outside tap still lands on its own content
            // view; on ACTION_UP, a Y above the list's top or below its bottom closes it. For
            // example, with the list spanning 0 to 400, a release at 600 dismisses, while one at
            // 200 does not.
            inflate.setOnTouchListener((v, event) -> {
                //获取区域高宽信息
                int top = listView.getTop();
                int bottom = listView.getBottom();
                int touchY = (int) event.getY();
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    if (touchY < top || touchY > bottom) {
                        popTitle.dismiss();
                    }
                }
                //捕获复杂点击事件，自行判断点击处
                v.performClick(); //补充异步处理，点击事件同步处理
                // Returning true consumes every touch on the backdrop, so the list rows still get
                // their own touches but nothing reaches the activity behind.
                return true;
            });
        }
        // Opens just below the title bar every time, including when the popup is reused.
        popTitle.showAsDropDown(topbar);

    }


    private void initView() {
        tabSegment = findViewById(R.id.tabSegment);
        lv_order = findViewById(R.id.lv_order);
        ll_empty_view = findViewById(R.id.ll_empty_view);
    }

    /**
     * Maps tab index to searchStatus: 0 all, 1 unpaid, 2 ongoing, 3 completed. The listener is
     * added after selectTab(0), so that first selection fires no request; initData loads the first
     * page instead.
     */
    private void initTabSegment() {
        tabSegment.addTab(new QMUITabSegment.Tab("全部"));
        tabSegment.addTab(new QMUITabSegment.Tab("待支付"));
        tabSegment.addTab(new QMUITabSegment.Tab("进行中"));
        tabSegment.addTab(new QMUITabSegment.Tab("已完成"));
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.color_333));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.color_4e));
        tabSegment.setIndicatorWidthAdjustContent(false);
        tabSegment.selectTab(0);
        tabSegment.notifyDataChanged();
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Each case resets the page to 1 before requesting, so the reply comes back as
                // 10101 and replaces the list. Reselecting the current tab does nothing, because
                // onTabReselected is empty.
                switch (index) {
                    case 0:
                        searchStatus = "all";
                        nowCurrentage = 1;
                        getOrderDetail();
                        break;
                    case 1:
                        searchStatus = "unpaid";
                        nowCurrentage = 1;
                        getOrderDetail();
                        break;
                    case 2:
                        searchStatus = "ongoing";
                        nowCurrentage = 1;
                        getOrderDetail();
                        break;
                    case 3:
                        searchStatus = "completed";
                        nowCurrentage = 1;
                        getOrderDetail();
                        break;
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }

    /**
     * Connects the adapter, the empty view, pull-to-refresh and dialog closing, then starts the
     * first load with the default filters all/all.
     */
    private void initData() {
        listAdapter = new AllOrderListAdapter(items, this);
        lv_order.setAdapter(listAdapter);
        lv_order.setEmptyView(ll_empty_view);
        // Hidden right after being attached, so it stays out of view until the list next updates
        // from a reply.
        ll_empty_view.setVisibility(View.GONE);
        // Pull-to-refresh keeps both filters and reloads from page 1.
        lv_order.setOnRefreshListener(() -> {
            nowCurrentage = 1;
            getOrderDetail();
        });
        // Fires on every layout pass, but closes the loading dialog only once some reply has been
        // parsed, so an early layout before any data leaves the dialog up.
        lv_order.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (orderListBean != null) {
                UIHelper.closeLoadingDialog();
            }
        });
        // The first load uses the helper's variant without a dialog of its own, while the dialog
        // shown in onCreate stays up until a reply arrives.
        getOrderDetailWithoutDialog();
    }

    /**
     * Created while the activity is built on the main thread, so messages sent from request
     * callbacks run their list updates on that thread.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static, with only a weak reference to the activity, so queued messages and the 1500 ms
     * delayed runnable do not keep a finished activity alive; once it has been collected, messages
     * are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AllOrderListNewActivity activity = (AllOrderListNewActivity) mActivity.get();
            if (activity != null) {
                // Page-1 reply: closes the dialog, swaps in the new rows, scrolls to the top and
                // sets up paging.
                if (msg.what == 10101) {
                    UIHelper.closeLoadingDialog();
                    // The refresh and load-more indicators stop 1500 ms later, not at once.
                    activity.mHandler.postDelayed(() -> {
                        activity.lv_order.onRefreshComplete();
                        activity.lv_order.onLoadMoreComplete();
                    }, 1500);
                    //刷新了全部，清除全部数据
                    activity.items.clear();
                    activity.items.addAll(activity.orderListBean.getItems());
                    activity.listAdapter.notifyDataSetChanged();
                    activity.lv_order.smoothScrollToPosition(0);
                    activity.nowCurrentage = 1;
                    // With no total page count, it returns before any load-more listener is set up
                    // for this reply.
                    if (activity.orderListBean.getTotalPage() == null) {
                        return;
                    }
                    // Installs the load-more listener only when there is more than one page. The
                    // listener reads orderListBean at the moment it fires; with a total of 3, it
                    // loads pages 2 and 3, then at page 3 it shows "no more" and stops.
                    if (activity.orderListBean.getTotalPage() > 1) {
                        activity.lv_order.setOnLoadListener(() -> {
                            if (activity.nowCurrentage >= activity.orderListBean.getTotalPage()) {
                                Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT).show();
                                activity.lv_order.onLoadMoreComplete();
                                return;
                            }
                            // The page is incremented before the request, so the reply arrives
                            // with a page above 1 and is handled as 10102.
                            activity.nowCurrentage = activity.nowCurrentage + 1;
                            activity.getOrderDetail();
                        });
                    }
                } else if (msg.what == 10102) {
                    /**
                     * 加载更多
                     */
                    activity.items.addAll(activity.orderListBean.getItems());
                    // Rows from page 2 onward are appended after the existing ones; unlike 10101,
                    // nothing is scrolled and the load-more listener is left as it is.
                    activity.listAdapter.notifyDataSetChanged();
                    activity.lv_order.onLoadMoreComplete();
                } else if (msg.what == CANCEL_SUCCESS) {
                    // No reload follows: every row whose order number equals orderNo is rewritten
                    // locally to the reorder state, and the adapter is refreshed.
                    Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
                    for (int i = 0; i < activity.items.size(); i++) {
                        if (activity.items.get(i).getOrderNo().equals(activity.orderNo)) {
                            activity.items.get(i).setOrderStatus("reorder");
                            activity.items.get(i).setOrderModuleStatus("reorder");
                            activity.items.get(i).setOrderModuleStatusDesc("退订单");
                        }
                    }

                    activity.listAdapter.notifyDataSetChanged();
                } else if (msg.what == RECEIPT_SUCCESS) {
                    //确认收货回调
                    for (int i = 0; i < activity.items.size(); i++) {
                        // After a receipt is confirmed, matching rows are set to finished locally,
                        // in the same way as a cancel.
                        if (activity.items.get(i).getOrderNo().equals(activity.orderNo)) {
                            activity.items.get(i).setOrderStatus("finished");
                            activity.items.get(i).setOrderModuleStatus("finished");
                            activity.items.get(i).setOrderModuleStatusDesc("已完成");
                        }
                    }

                    activity.listAdapter.notifyDataSetChanged();
                } else if (msg.what == REMIND_SUCCESS) {
                    //提醒发货回调
                    Toast.makeText(activity, "提醒发货成功", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Requests page nowCurrentage, 20 orders at a time, with the current type and status. The page
     * value read when the reply arrives picks the message: 1 gives 10101 (replace) and 2 or more
     * gives 10102 (append); any other value sends no message.
     */
    private void getOrderDetail() {
        if (!isLogin()) {
            return;
        }
        // A local variable that shadows the cached user field; the request is skipped if no user
        // is stored.
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", "" + user.getUserId());
        params.put("currentPage", "" + nowCurrentage);
        params.put("limit", "20");
        params.put("type", searchType);
        params.put("status", searchStatus);
        HttpUtilNew.sendHttpRequest(params, "/order/pageOrderInfo2.htm", this, jsonString -> {
            // The reply is stored in the field before the message is sent, because the handler
            // reads orderListBean, not the message, to get the rows.
            orderListBean = new Gson().fromJson(jsonString, OrderListBean.class);
            if (nowCurrentage > 1) {
                Message msg = new Message();
                msg.what = 10102;
                mHandler.sendMessage(msg);
            } else if (nowCurrentage == 1) {
                Message msg = new Message();
                msg.what = 10101;
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Same parameters and the same reply dispatch as getOrderDetail, but it sends through the
     * helper's variant without a loading dialog.
     */
    private void getOrderDetailWithoutDialog() {
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", "" + user.getUserId());
        params.put("currentPage", "" + nowCurrentage);
        params.put("limit", "20");
        params.put("type", searchType);
        params.put("status", searchStatus);
        HttpUtilNew.sendHttpRequestWithoutDialog(params, "/order/pageOrderInfo2.htm", this, jsonString -> {
            orderListBean = new Gson().fromJson(jsonString, OrderListBean.class);
            if (nowCurrentage > 1) {
                Message msg = new Message();
                msg.what = 10102;
                mHandler.sendMessage(msg);
            } else if (nowCurrentage == 1) {
                Message msg = new Message();
                msg.what = 10101;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Every case sets searchType, resets to page 1, reloads with the current status tab kept, and
     * closes the popup. A title with no case still changes tv_title, but it leaves the filter
     * unchanged and the popup open.
     */
    AllOrderTitleAdapter.ClickTitle clickTitle = title -> {
        tv_title.setText(title);
        switch (title) {
            case "精品线路订单":
                searchType = "activity";
                nowCurrentage = 1;
                getOrderDetail();
                popTitle.dismiss();
                break;
            case "吾游卡订单":

                searchType = "consumeCard";
                nowCurrentage = 1;
                getOrderDetail();
                popTitle.dismiss();
                break;
            case "旅居卡订单":

                searchType = "card";
                nowCurrentage = 1;
                getOrderDetail();
                popTitle.dismiss();
                break;
            case "酒店订单":

                searchType = "house";
                nowCurrentage = 1;
                getOrderDetail();
                popTitle.dismiss();
                break;
            case "微度假订单":
                searchType = "event";
                nowCurrentage = 1;
                getOrderDetail();
                popTitle.dismiss();
                break;
            case "门票订单":
                searchType = "ticket_tc";
                nowCurrentage = 1;
                getOrderDetail();
                popTitle.dismiss();
                break;
            case "特产商品订单":
                searchType = "shop_goods";
                nowCurrentage = 1;
                getOrderDetail();
                popTitle.dismiss();
                break;
            case "全部订单":
                searchType = "all";
                nowCurrentage = 1;
                getOrderDetail();
                popTitle.dismiss();
                break;
        }
    };

    /**
     * Keeps the order number for toCancel and for the handler's row match, then asks for
     * confirmation.
     */
    public void toCancelOrder(String orderNo) {
        this.orderNo = orderNo;
        showPopCancel();
    }

    /**
     * Same as toCancelOrder, but it uses the bottom popup that asks for cancel reasons.
     */
    public void toCancelOrderTicket(String orderNo) {
        this.orderNo = orderNo;
        showPopCancelTicket();
    }

    /**
     * The popup is created once and then reused; the title bar is only used to place it at the
     * window centre.
     */
    private void showPopCancel() {
        if (popupWindowCenteCancel == null) {
            popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
            //设置默认
            setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
            fitPopupWindowOverStatusBar(popupWindowCenteCancel, true);
        }
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.topbar), Gravity.CENTER, 0, 0);
    }

    /**
     * The activity is dimmed to 0.5 each time the popup opens; the dismiss listener set here
     * restores 1.0, so every way of closing it undoes the dim.
     */
    private void showPopCancelTicket() {
        if (popupWindowCenteCancel1 == null) {
            popupWindowCenteCancel1 = new PopupWindowBottomSelectCancelTicket(this, itemCancelWithReason);
            //设置SelectPicPopupWindow弹出窗体可点击
            popupWindowCenteCancel1.setFocusable(true);
//        设置SelectPicPopupWindow弹出窗体的背景
            popupWindowCenteCancel1.setBackgroundDrawable(new BitmapDrawable(getResources()));
            popupWindowCenteCancel1.setOutsideTouchable(true);
            popupWindowCenteCancel1.setTouchable(true);
            popupWindowCenteCancel1.setAnimationStyle(R.style.AnimBottom);
            popupWindowCenteCancel1.setOnDismissListener(() -> DisplayUtil.bgAlpha((Activity) mContext, 1.0f));
            fitPopupWindowOverStatusBar(popupWindowCenteCancel1, true);
        }
        DisplayUtil.bgAlpha(this, 0.5f);
        popupWindowCenteCancel1
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The popup type is shared with the receipt dialog, so rltReceipt acts as the confirm button
     * here and cancels without a reason.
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
     * rlt1 to rlt5 toggle each reason's check mark; tvQveding submits the checked reasons and
     * tvQvxiao closes the popup.
     */
    private View.OnClickListener itemCancelWithReason = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
                    // Collects the texts of the checked reasons in row order 1 to 5, putting a
                    // comma before each one after the first; for example, checking rows 1 and 3
                    // gives tv1's text, a comma, then tv3's text.
                    String cancelContent = "";
                    if (popupWindowCenteCancel1.iv1.getVisibility() == View.VISIBLE) {
                        cancelContent = popupWindowCenteCancel1.tv1.getText().toString().trim();
                    }
                    if (popupWindowCenteCancel1.iv2.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(cancelContent)) {
                            cancelContent += popupWindowCenteCancel1.tv2.getText().toString().trim();
                        } else {
                            cancelContent += "," + popupWindowCenteCancel1.tv2.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv3.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(cancelContent)) {
                            cancelContent += popupWindowCenteCancel1.tv3.getText().toString().trim();
                        } else {
                            cancelContent += "," + popupWindowCenteCancel1.tv3.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv4.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(cancelContent)) {
                            cancelContent += popupWindowCenteCancel1.tv4.getText().toString().trim();
                        } else {
                            cancelContent += "," + popupWindowCenteCancel1.tv4.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv5.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(cancelContent)) {
                            cancelContent += popupWindowCenteCancel1.tv5.getText().toString().trim();
                        } else {
                            cancelContent += "," + popupWindowCenteCancel1.tv5.getText().toString().trim();
                        }
                    }
                    // With no reason checked, the toast appears and the method returns before
                    // dismiss, so the popup stays open for another try.
                    if (Utils.isNull(cancelContent)) {
                        showToast("请至少选择一个原因");
                        return;
                    } else {
                        toCancel(cancelContent);
                    }
                    popupWindowCenteCancel1.dismiss();
                    break;
                case R.id.tvQvxiao:
                    popupWindowCenteCancel1.dismiss();
                    break;
            }
        }
    };

    /**
     * 取消订单———————————————————————————————————————————————————————————
     */
    private void toCancel() {
        // The user is loaded on first use and kept in the field for later actions.
        if (Utils.isNull(user)) {
            user = UserService.get(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        // The order number is checked only after the user fields are read; without it, a toast is
        // shown and no request is sent.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            params.put("orderNo", orderNo);
        }
        // On reply, CANCEL_SUCCESS goes to the handler, which updates the rows on the main thread.
        HttpUtilNew.sendHttpRequest(params, "/order/delOrder.htm", this, jsonString -> {
            Message msg = new Message();
            msg.what = CANCEL_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * 取消订单———————————————————————————————————————————————————————————
     */
    public void toCancel(String reMark) {
        // Same request as toCancel(), with reMark added only when the joined reason text is not
        // empty.
        if (Utils.isNull(user)) {
            user = UserService.get(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            if (!Utils.isNull(reMark)) {
                params.put("reMark", reMark);
            }
            params.put("orderNo", orderNo);
        }
        HttpUtilNew.sendHttpRequest(params, "/order/delOrder.htm", this, jsonString -> {
            Message msg = new Message();
            msg.what = CANCEL_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * 确认收货——————————————————————————————————————————————————————
     */
    public void toConfirmReceipt(String orderNo) {
        // Keeps the order number for ConfirmReceipt and for the handler's row match.
        this.orderNo = orderNo;
        showPopReceipt();
    }

    /**
     * Reuses the centred confirmation popup type with its own text and listener, created once.
     */
    private void showPopReceipt() {
        if (popupWindowCenteReceipt == null) {
            popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemReceipt);
            //设置默认
            setTextView(popupWindowCenteReceipt.tvYuyueContent, "您是否确认收货？", null, null);
            fitPopupWindowOverStatusBar(popupWindowCenteReceipt, true);
        }
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.topbar), Gravity.CENTER, 0, 0);
    }

    /**
     * rltReceipt confirms the receipt and rltCancel only closes the popup.
     */
    private View.OnClickListener itemReceipt = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:
                    ConfirmReceipt();
                    popupWindowCenteReceipt.dismiss();
                    break;
            }

        }
    };

    /**
     * 确认收货——————————————————————————————————————————————————————
     */

    private void ConfirmReceipt() {
        // On reply, it first opens AssessListActivity for the same order, then posts
        // RECEIPT_SUCCESS so this list marks the row finished.
        if (Utils.isNull(user)) {
            user = UserService.get(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            params.put("orderNo", orderNo);
        }
        HttpUtilNew.sendHttpRequest(params, "/order/confirmReceipt.htm", this, jsonString -> {
            Intent intent = new Intent(mContext, AssessListActivity.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
            Message msg = new Message();
            msg.what = RECEIPT_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * 提醒发货——————————————————————————————————————————————————————
     */

    public void toRemindShipment(String orderNo) {
        // Uses its parameter, not the orderNo field, so it leaves any pending cancel or receipt
        // choice alone; on success it only shows a toast.
        if (Utils.isNull(user)) {
            user = UserService.get(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            params.put("orderNo", orderNo);
        }
        HttpUtilNew.sendHttpRequest(params, "/order/orderRemindShipment.htm", this, jsonString -> {
            Message msg = new Message();
            msg.what = REMIND_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, using the same context.
        mContext.unregisterReceiver(statusChangeReceiver);
    }

    @Override
    public String getPageName() {
        // Fixed page name returned to BaseActivity.
        return "AllOrderListNewActivity";
    }

    /**
     * 内部类
     * 定义广播接收查询订单状态
     *
     */
    class StatusChangeReceiver extends BroadcastReceiver {

        /**
         * Inner class, so it can reset the activity's page and reload; only the "payListStatus"
         * action triggers a reload, and a null intent or action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utils.isNull(intent)) {
                return;
            }
            if (Utils.isNull(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            if (action.equals("payListStatus")) {
                // It keeps the current type and status filters and reloads from page 1, so the
                // reply replaces the list.
                nowCurrentage = 1;
                getOrderDetail();
            }
        }
    }
}
