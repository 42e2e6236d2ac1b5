/*
 * Shows one shop order's details and offers the actions that fit its state, such as pay, cancel,
 * delete, confirm receipt, remind shipment and review. onCreate registers a receiver, then
 * getOrderDetail posts the order number and token, parses the reply into orderDetailBean and sends
 * a message to MyHandler, which fills the views and picks the action buttons on the handler's
 * thread. The buttons dispatch on their current label text, so the labels MyHandler sets are the
 * state the click listeners read. Each successful action reports back through MyHandler, and most
 * also broadcast "payListStatus", which this activity's own receiver answers by reloading the
 * order.
 */
package com.galdeto.ui.Mine.Order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.adapter.DetailPayInfoAdapter;
import com.galdeto.adapter.MyShopGoodsOrderAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.User;
import com.galdeto.entity.order.OrderDetailBean;
import com.galdeto.entity.order.UserPayInfoBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.Order.refund.ShopGoodsRefundActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.HttpUtilNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品订单详情
 */
public class ShopGoodsOrderDetailNewActivity extends BaseActivity {

    /**
     * Button row holding the two action buttons; MyHandler shows or hides it together with
     * qb_white and qb_green.
     */
    private LinearLayout ll_qb_button;
    /**
     * qb_white carries the cancel or delete label and qb_green the pay, confirm, remind or review
     * label; the click listeners in initData branch on these exact strings.
     */
    private QMUIRoundButton qb_green, qb_white;
    private ListViewForScrollView lvShopGoods;
    private TextView tvSubtotal, tvFreight, tvTotalPay;
    private TextView tvOrderCode, tvOrderTime, tvPayTime;
    private TextView tvDiscount,tvAddressee,tvUserRemark,tvAddress,tvTel,tvAdminRemark,tvOrderStatus,tvExpressStatus,tvPayStatus;
    /**
     * Backing list for the goods adapter; MyHandler clears and refills it in place so the adapter
     * built in initData keeps seeing the same list object.
     */
    private List<OrderDetailBean.OrderDetailListBean> listGoods = new ArrayList<>();
    private MyShopGoodsOrderAdapter shopGoodsOrderAdapter;
    /**
     * Latest parsed order; replaced on every reload by getOrderDetail, and null until the first
     * reply arrives, which the pay button checks before use.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Order number read from the launching intent; toConfirmReceipt can overwrite it, and the
     * cancel, delete and confirm requests read it from here.
     */
    private String orderNo;
    /**
     * Each popup is created on first use and then reused for later taps.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt,popupWindowCenteCancel,popupWindowCenteDelete;//弹出提醒界面
    /**
     * Cached user, loaded lazily from UserService by the request methods the first time it is
     * still null.
     */
    private User user;

    /**
     * What codes for MyHandler; the order-loaded message uses a separate literal value.
     */
    public static final int CANCEL_SUCCESS = 100; // 取消成功
    public static final int RECEIPT_SUCCESS = 200;//确认收货成功
    public static final int REMIND_SUCCESS = 300;//提醒发货成功
    public static final int DELETE_SUCCESS = 400;//删除成功
    private LinearLayout rltPayTime,rltUserRemark,rltAdminRemark;
    private RelativeLayout rltDisount;//优惠金额
    private RecyclerView rvPayInfo; //用户支付信息
    private LinearLayout llPayInfo;

    /**
     * Set only after the login check in onCreate passes, so it stays null when the activity
     * finishes early, which onDestroy relies on.
     */
    private StatusChangeReceiver statusChangeReceiver;
    private RelativeLayout rlAll;

    //控制控件的显示位置屏幕的高度
    private int screenNobottomHeight;
    /**
     * Display width in pixels; right bound for dragging ivSearch.
     */
    private int screenWidth;
    private ImageView ivSearch;
    /**
     * Time of the last ACTION_DOWN on ivSearch, compared on ACTION_UP to tell a tap from a drag.
     */
    long downTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_order_detail_new);
        QMUIStatusBarHelper.translucent(this);
        // Without a login, the activity closes before any receiver is registered or request is
        // sent.
        if (!isLogin()) {
            finish();
            return;
        }
        // Both actions lead to a reload of the order through StatusChangeReceiver, including the
        // "payListStatus" broadcasts this activity sends after its own actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("payListStatus");
        filter.addAction("payOrderStatus");
        statusChangeReceiver = new StatusChangeReceiver();
        mContext.registerReceiver(statusChangeReceiver, filter);
        // The dialog stays up until MyHandler handles the order-loaded message; the detail request
        // itself shows no dialog.
        UIHelper.showLoadingDialog(this, "加载中...");
        initView();
        initTopBar();
        initData();
    }

    private void initData() {
        // orderNo must be read before getOrderDetail, which puts it into the request parameters.
        orderNo = getIntent().getStringExtra("orderNo");
        getOrderDetail();
        // The adapter is attached after the request is started; this is fine because the reply is
        // delivered later through mHandler, which then fills listGoods and notifies the adapter.
        shopGoodsOrderAdapter = new MyShopGoodsOrderAdapter(this, listGoods);
        lvShopGoods.setAdapter(shopGoodsOrderAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPayInfo.setLayoutManager(linearLayoutManager);
        // White button: its label decides the action, delete-order opens the delete confirmation
        // and cancel-order opens the cancel confirmation; any other label does nothing.
        qb_white.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The label strings here must match the ones MyHandler sets exactly, or the tap is
                // ignored.
                if (qb_white.getText().toString().equals("删除订单")) {
                    if (!Utils.isNull(orderNo)) {
                        showPopupWindowCenterDelete();
                    }
                } else if (qb_white.getText().toString().equals("取消订单")) {

                    if (!Utils.isNull(orderNo)) {
                        showPopCancel();
                    }
                }
            }
        });
        // Green button: dispatches on the label MyHandler or the canReceipt rule last set, namely
        // pay now, confirm receipt, remind shipment or review now.
        qb_green.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                switch (qb_green.getText().toString()) {
                    case "立即支付":
                        // The order may not have loaded yet, because the label is only set after a
                        // load, but a reload may still be pending; the toast covers a null bean.
                        if (Utils.isNull(orderDetailBean)) {
                            showToast("产品信息有误");
                            return;
                        }
                        toJumpThirdPartPayActivity();
                        break;
                    case "确认收货":
                        if (!Utils.isNull(orderNo)) {
                            toConfirmReceipt(orderNo);
                        }
                        break;
                    case "提醒发货":
                        if (!Utils.isNull(orderNo)) {
                            toRemindShipment(orderNo);
                        }
                        break;
                    case "立即评价":
                        if (!Utils.isNull(orderNo)) {
                            Intent intent = new Intent(mContext, AssessListActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            startActivity(intent);
                        }

                        break;
                }
            }
        });
        // Screen bounds for dragging; getSize gives the app's usable display size in pixels.
        Display display = this.getWindowManager().getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        screenNobottomHeight = out.y;
        // The bottom limit is reduced by 50dp; for example a 1920px height at density 3 gives 1920
        // - 150 = 1770.
        screenNobottomHeight = screenNobottomHeight - (int) DisplayUtil.getPxByDp(this,50);
        screenWidth = out.x;

        // Preferences file "config", where the last dragged position of ivSearch is stored on each
        // finger lift.
        final SharedPreferences sp = getSharedPreferences("config", 0);
        //设置这个小人可以拖动
        ivSearch.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the last accepted touch point; reset on down and after
            // each move that stays in bounds.
            int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A press records the time for the tap test and the starting point for the
                    // move deltas.
                    case MotionEvent.ACTION_DOWN:
                        //第一次按下的时候获取时间
                        downTime = System.currentTimeMillis();
                        //第一次按下的时候获取到手指的初始坐标位置
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //移动中获取到手指的最新位置
                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();
                        //用最本次的坐标减去按下时坐标，获取到他们的偏移量
                        int dx = newX - startX;
                        // Offsets are relative to the last accepted point; for example startX 100
                        // and newX 130 give dx 30, so a view with left 50 and right 150 moves to
                        // 80 and 180.
                        int dy = newY - startY;
                        //屏幕控件的实时位置，左上右下
                        int l = ivSearch.getLeft();
                        int r = ivSearch.getRight();
                        int t = ivSearch.getTop();
                        int b = ivSearch.getBottom();
                        //每次按下之后获得的实时位置
                        t = t + dy;
                        // The moved box is laid out only if all four edges stay inside the width
                        // and the reduced height; otherwise the view stays put and startX and
                        // startY are left unchanged, so the offset keeps growing from the last
                        // accepted point.
                        b = b + dy;
                        l = l + dx;
                        r = r + dx;
                        //滑动的时候如果控件位置在屏幕内
                        if (l >= 0 && t >= 0 && r <= screenWidth && b <= screenNobottomHeight) {
                            //更新小人的位置
                            ivSearch.layout(l, t, r, b);
                            //把最新位置更新
                            startX = (int) event.getRawX();
                            // Resetting the start point makes the next move event add only the new
                            // distance, not the total since the press.
                            startY = (int) event.getRawY();
                        }
                        break;
                    // Any release within 300 ms of the press counts as a tap, however far the
                    // finger moved; the position is saved either way.
                    case MotionEvent.ACTION_UP:
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - downTime < 300) {
                            //执行点击操作
                            if (!Utils.isNull(UserService.get(mContext).getTelNum())) {
                                // With a phone number on the stored user, the tap opens a page
                                // built from a fixed address plus ConfigData.TEL_KEFU; otherwise
                                // it opens the login screen.
                                DateUtils.JumpAll(mContext, "http://m.shop.example" + ConfigData.TEL_KEFU);
                            } else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        }
                        //抬起的时候也应该保留抬起的位置值，（下次手指在此按下的时候好获取初始坐标位置，进行偏移量的计算）
                        int a = ivSearch.getLeft();
                        // The view's current left and top after layout are what get stored as
                        // lastx and lasty.
                        int bai = ivSearch.getTop();
                        // apply writes asynchronously, so the touch handler does not wait on disk.
                        SharedPreferences.Editor edit = sp.edit();
                        //保存小人目前的位置值（抬起值就是目前最终值）
                        edit.putInt("lastx", a);
                        edit.putInt("lasty", bai);
                        edit.apply();
                        break;
                }
                // Returning true consumes every event, so the view gets no separate click callback
                // and taps are detected only by the timing test above.
                return true;
            }
        });


    }

    /**
     * Top bar with a back button that finishes the activity and a white title on the color_4e
     * background.
     */
    private void initTopBar() {
        QMUITopBarLayout mTopBar = findViewById(R.id.topbar);
        mTopBar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        mTopBar.setTitle("订单详情").setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Binds all view fields; it runs before initData, which sets adapters and listeners on these
     * views.
     */
    private void initView() {
        tvExpressStatus = findViewById(R.id.tvExpressStatus);
        tvPayStatus = findViewById(R.id.tvPayStatus);

        tvAddressee= findViewById(R.id.tvAddressee);
        tvTel= findViewById(R.id.tvTel);
        tvAddress= findViewById(R.id.tvAddress);
        tvOrderStatus= findViewById(R.id.tvOrderStatus);
        lvShopGoods = findViewById(R.id.lvShopGoods);
        tvSubtotal = findViewById(R.id.tvSubtotal);
        tvFreight = findViewById(R.id.tvFreight);
        tvTotalPay = findViewById(R.id.tvTotalPay);
        tvOrderCode = findViewById(R.id.tvOrderCode);
        tvOrderTime = findViewById(R.id.tvOrderTime);
        tvPayTime = findViewById(R.id.tvPayTime);
        tvUserRemark = findViewById(R.id.tvUserRemark);
        tvAdminRemark = findViewById(R.id.tvAdminRemark);
        rltPayTime = findViewById(R.id.rltPayTime);
        tvDiscount = findViewById(R.id.tvDiscount);
        rltDisount = findViewById(R.id.rltDisount);
        rltUserRemark = findViewById(R.id.rltUserRemark);
        rltAdminRemark= findViewById(R.id.rltAdminRemark);
        rvPayInfo = findViewById(R.id.rvPayInfo);
        llPayInfo = findViewById(R.id.llPayInfo);
        qb_white = findViewById(R.id.qb_white);
        qb_green = findViewById(R.id.qb_green);
        ll_qb_button = findViewById(R.id.ll_qb_button);
        ivSearch = findViewById(R.id.ivSearch);
        rlAll = findViewById(R.id.rlAll);
    }

    /**
     * Built with the no-argument Handler constructor during activity construction, so messages run
     * on that thread's looper, where view updates are made.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static nested class with a weak reference, so a pending message does not keep a closed
     * activity in memory; messages for a collected activity are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast assumes the handler was built with this activity type, as the field
            // initializer does.
            final ShopGoodsOrderDetailNewActivity activity = (ShopGoodsOrderDetailNewActivity) mActivity.get();
            if (activity != null) {
                //订单详情加载完成
                if (msg.what == 10051) {
                    // The loading dialog is closed and the content shown on every load, before the
                    // bean is checked, so an empty reply still removes the spinner.
                    UIHelper.closeLoadingDialog();
                    activity.rlAll.setVisibility(View.VISIBLE);
                    // A null bean leaves all views as they were, with no buttons changed.
                    if (Utils.isNull(activity.orderDetailBean)) {
                        return;
                    }
                    // Each text field is set only when its value is non-empty; an empty value
                    // keeps whatever text the view already had.
                    if (!Utils.isNull(activity.orderDetailBean.getOrderModuleStatusDesc())) {
                        activity.tvPayStatus.setText(activity.orderDetailBean.getOrderModuleStatusDesc());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getLinkManName())) {
                        activity.tvAddressee.setText(activity.orderDetailBean.getLinkManName());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getLinkManPhone())) {
                        activity.tvTel.setText(activity.orderDetailBean.getLinkManPhone());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getLinkManAddress())) {
                        activity.tvAddress.setText(activity.orderDetailBean.getLinkManAddress());
                    }
                    // The goods list is replaced only when the reply has items; otherwise the old
                    // rows stay and a toast is shown.
                    if (!Utils.isNull(activity.orderDetailBean.getOrderDetailList())) {
                        activity.listGoods.clear();
                        activity.listGoods.addAll(activity.orderDetailBean.getOrderDetailList());
                        activity.shopGoodsOrderAdapter.setBean(activity.orderDetailBean);
                        activity.shopGoodsOrderAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, "订单有误", Toast.LENGTH_SHORT).show();
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getOrderStatusDesc())) {
                        activity.tvOrderStatus.setText(activity.orderDetailBean.getOrderStatusDesc());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getPrdTotalPrice())) {
                        activity.tvSubtotal.setText(activity.orderDetailBean.getPrdTotalPrice());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getPostage())) {
                        activity.tvFreight.setText(activity.orderDetailBean.getPostage());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getFinalPrice())) {
                        activity.tvTotalPay.setText(activity.orderDetailBean.getFinalPrice());
                    }

                    //优惠金额
                    if (!Utils.isNull(activity.orderDetailBean.getDiscountPrice())&&Double.parseDouble(activity.orderDetailBean.getDiscountPrice())>0) {
                        // Discount row shows only when the discount string parses to more than
                        // zero; for example "5.00" shows it and "0.00" hides it.
                        activity.rltDisount.setVisibility(View.VISIBLE);
                        activity.tvDiscount.setText(activity.orderDetailBean.getDiscountPrice());
                    } else {
                        activity.rltDisount.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getOrderNo())) {
                        activity.tvOrderCode.setText(activity.orderDetailBean.getOrderNo());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getOrderTime())) {
                        activity.tvOrderTime.setText(activity.orderDetailBean.getOrderTime());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getDescription())) {
                        activity.tvExpressStatus.setText(activity.orderDetailBean.getDescription());
                    }
                    // Pay time, seller remark and buyer remark rows are shown only when their
                    // value is non-empty, and hidden otherwise, so stale rows do not stay visible.
                    if (!Utils.isNull(activity.orderDetailBean.getPayTime())) {
                        activity.tvPayTime.setText(activity.orderDetailBean.getPayTime());
                        activity.rltPayTime.setVisibility(View.VISIBLE);
                    } else {
                        activity.rltPayTime.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getRemarkSeller())) {
                        activity.tvAdminRemark.setText(activity.orderDetailBean.getRemarkSeller());
                        activity.rltAdminRemark.setVisibility(View.VISIBLE);
                    } else {
                        activity.rltAdminRemark.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getRemarkBuyer())) {
                        activity.tvUserRemark.setText(activity.orderDetailBean.getRemarkBuyer());
                        activity.rltUserRemark.setVisibility(View.VISIBLE);
                    } else {
                        activity.rltUserRemark.setVisibility(View.GONE);
                    }
                    // The payment info list shows for confirmed or alreadyPaid payments, or for
                    // pending payments whose order status is not reorder; for example pending with
                    // reorder hides it.
                    if (!Utils.isNull(activity.orderDetailBean.getPayStatus()) && !Utils.isNull(activity.orderDetailBean.getOrderStatus()) &&
                            ((activity.orderDetailBean.getPayStatus().equals("confirmed") || activity.orderDetailBean.getPayStatus().equals("alreadyPaid")) ||
                                    (activity.orderDetailBean.getPayStatus().equals("pending") && !activity.orderDetailBean.getOrderStatus().equals("reorder")))) {
                        // Utils.getRvInfo turns the bean into rows, and a new adapter is set on
                        // each load rather than updating the old one.
                        activity.llPayInfo.setVisibility(View.VISIBLE);
                        List<UserPayInfoBean> list = Utils.getRvInfo(activity.orderDetailBean);
                        DetailPayInfoAdapter detailPayInfoAdapter = new DetailPayInfoAdapter(R.layout.user_pay_info, list);
                        activity.rvPayInfo.setAdapter(detailPayInfoAdapter);
                    } else {
                        // When any of payStatus, orderStatus or orderModuleStatus is empty, the
                        // button block below is skipped and the buttons keep their previous state,
                        // except for the canReceipt rule after it.
                        activity.llPayInfo.setVisibility(View.GONE);
                    }
                    //显示操作按钮
                    if (!Utils.isNull(activity.orderDetailBean.getPayStatus()) && !Utils.isNull(activity.orderDetailBean.getOrderStatus()) &&
                            !Utils.isNull(activity.orderDetailBean.getOrderModuleStatus())) {
                        //主要是判断订单的支付状态和配送状态  提醒发货只有在支付完成并且配送状态是未发货状态才会显示
                        //需要显示状态再判断订单状态，支付  取消  删除
                        switch (activity.orderDetailBean.getPayStatus()) {
                            // Pending payment: pending or success order status offers cancel and
                            // pay; the listed closed-type statuses offer only delete; anything
                            // else hides the whole row.
                            case "pending"://待支付和已取消、已退款
                                switch (activity.orderDetailBean.getOrderStatus()) {
                                    case "pending"://待支付
                                    case "success"://支付成功
                                        activity.ll_qb_button.setVisibility(View.VISIBLE);
                                        activity.qb_white.setVisibility(View.VISIBLE);
                                        activity.qb_green.setVisibility(View.VISIBLE);
                                        activity.qb_white.setText("取消订单");
                                        activity.qb_green.setText("立即支付");
                                        break;
                                    case "reorder"://已取消
                                    case "refunded"://已退款
                                    case "refund"://退款中
                                    case "expired"://已过期
                                    case "closed"://订单关闭
                                    case "abandoned": //已放弃
                                        activity.ll_qb_button.setVisibility(View.VISIBLE);
                                        activity.qb_white.setVisibility(View.VISIBLE);
                                        activity.qb_green.setVisibility(View.GONE);
                                        activity.qb_white.setText("删除订单");
                                        break;
                                    default:
                                        activity.ll_qb_button.setVisibility(View.GONE);
                                        activity.qb_white.setVisibility(View.GONE);
                                        activity.qb_green.setVisibility(View.GONE);
                                        break;

                                }
                                break;
                            case "confirmed"://已确认  支付成功 confirmed
                                // First pass for confirmed payments: an unsent module status
                                // offers only the remind button, and any other status hides the
                                // row.
                                switch (activity.orderDetailBean.getOrderModuleStatus()) {
                                    case "unsent"://未发货
                                        activity.ll_qb_button.setVisibility(View.VISIBLE);
                                        activity.qb_green.setVisibility(View.VISIBLE);
                                        activity.qb_white.setVisibility(View.GONE);
                                        activity.qb_green.setText("提醒发货");
                                        break;
                                    default:
                                        activity.qb_green.setVisibility(View.GONE);
                                        activity.ll_qb_button.setVisibility(View.GONE);
                                        activity.qb_white.setVisibility(View.GONE);
                                        break;
                                }
                                //需要显示状态再判断订单状态，支付  取消  删除
                                switch (activity.orderDetailBean.getOrderStatus()) {
                                    // Second pass for confirmed payments overrides the first for
                                    // these order statuses; for example unsent with finished and
                                    // hasEvaluation "F" ends with review and delete, not remind,
                                    // while an unlisted status such as success keeps the first
                                    // pass result.
                                    case "refunded"://已退款
                                    case "reorder"://已取消
                                    case "abandoned": //已放弃
                                    case "refailed": //已退款失败
                                    case "closed": //已关闭
                                    case "failed": //已失败
                                    case "expired": //已过期
                                        activity.ll_qb_button.setVisibility(View.VISIBLE);
                                        activity.qb_white.setVisibility(View.VISIBLE);
                                        activity.qb_green.setVisibility(View.GONE);
                                        activity.qb_white.setText("删除订单");
                                        break;
                                    case "finished"://已完成
                                        // A review is offered only when hasEvaluation is exactly
                                        // "F"; an empty or any other value shows delete alone.
                                        if (!Utils.isNull(activity.orderDetailBean.getHasEvaluation()) &&
                                                activity.orderDetailBean.getHasEvaluation().equals("F")) {//没有评价
                                            activity.ll_qb_button.setVisibility(View.VISIBLE);
                                            activity.qb_white.setVisibility(View.VISIBLE);
                                            activity.qb_green.setVisibility(View.VISIBLE);
                                            activity.qb_green.setText("立即评价");
                                            activity.qb_white.setText("删除订单");

                                        } else {
                                            activity.ll_qb_button.setVisibility(View.VISIBLE);
                                            activity.qb_white.setVisibility(View.VISIBLE);
                                            activity.qb_green.setVisibility(View.GONE);
                                            activity.qb_white.setText("删除订单");
                                        }
                                        break;
                                }
                                break;
                            // An alreadyPaid payment always shows only delete, whatever the order
                            // and module status; an unlisted payStatus leaves the buttons
                            // unchanged.
                            case "alreadyPaid"://支付成功或已支付 alreadyPaid
                                //需要显示状态再判断订单状态，支付  取消  删除
                                activity.ll_qb_button.setVisibility(View.VISIBLE);
                                activity.qb_white.setVisibility(View.VISIBLE);
                                activity.qb_green.setVisibility(View.GONE);
                                activity.qb_white.setText("删除订单");
                                break;
                        }
                    }
                    // Applied last, so it overrides the green label chosen above with confirm
                    // receipt while leaving qb_white as it was; for example a pending order
                    // showing cancel and pay would end with cancel and confirm receipt.
                    if (!Utils.isNull(activity.orderDetailBean.getCanReceipt()) && activity.orderDetailBean.getCanReceipt().equals("T")) {//在可以操作的情况下，选择显示按钮
                        activity.ll_qb_button.setVisibility(View.VISIBLE);
                        activity.qb_green.setVisibility(View.VISIBLE);
                        activity.qb_green.setText("确认收货");
                    }
                } else if (msg.what == RECEIPT_SUCCESS) {
                    //确认成功
                    Toast.makeText(activity, "确认收货成功", Toast.LENGTH_SHORT).show();
                    // The broadcast reaches this activity's own receiver too, which reloads the
                    // order so the buttons match the new state.
                    activity.sendBroadcast(new Intent("payListStatus"));
                } else if (msg.what == REMIND_SUCCESS) {
                    //提醒商家成功
                    Toast.makeText(activity, "提醒发货成功", Toast.LENGTH_SHORT).show();
                } else if (msg.what == CANCEL_SUCCESS) {
                    //取消成功
                    Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
                    // No reload is done here directly; the broadcast triggers it through
                    // StatusChangeReceiver.
                    activity.sendBroadcast(new Intent("payListStatus"));
                } else if (msg.what == DELETE_SUCCESS) {
                    // After a delete there is nothing to show, so the activity closes and the
                    // broadcast tells other screens to refresh.
                    activity.showToast("订单已删除");
                    activity.finish();
                    activity.sendBroadcast(new Intent("payListStatus"));
                }
            }
        }
    }

    //获取订单详情
    private void getOrderDetail() {
        // A reload from the receiver also stops silently if the user is logged out or missing; the
        // loading dialog is then never closed.
        if (!isLogin()) return;
        final User user = UserService.get(this);
        if (user == null) return;
        // The request needs the token, the numeric user id as text and the order number from the
        // intent.
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId() + "");
        params.put("orderNo", orderNo);
        // No dialog is shown here because onCreate already shows one; receiver-triggered reloads
        // happen without any dialog.
        HttpUtilNew.sendHttpRequestWithoutDialog(params, "/order/orderDetail2.htm", this, response -> {
            // The bean field is replaced before the message is sent, so MyHandler always reads the
            // reply that sent it, unless a later reply replaces it first.
            orderDetailBean = new Gson().fromJson(response, OrderDetailBean.class);
            Message msg = new Message();
            msg.what = 10051;
            // The view work is left to mHandler so it runs on the handler's looper rather than in
            // the response callback.
            mHandler.sendMessage(msg);
        });
    }

    //显示物流信息
    public void cekWuliu(String orderNumber) {
        // Opens a web page for delivery tracking, with the native header turned off by the "F"
        // flag.
        Intent intent = new Intent(this, WebViewActivity.class);
        // The query carries the order number field and the given detail number, for example
        // orderNo=A1&orderNoDetail=A1-2.
        intent.putExtra("webUrl", "http://m.shop.example/html/express/dist/index.html#/?orderNo=" + orderNo + "&orderNoDetail=" + orderNumber);
        intent.putExtra("nativeHeader", "F");
        startActivity(intent);
    }


    // 退款申请
    public void setShopRefund(OrderDetailBean.OrderDetailListBean orderDetailListBean) {
        // A null item shows a toast and opens nothing.
        if (Utils.isNull(orderDetailListBean)) {
            Toast.makeText(mContext, "订单有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes the item's numbers, name, image, quantity, price and statuses, plus the parent
        // order number, to the refund screen.
        Intent intent = new Intent(this, ShopGoodsRefundActivity.class);
        intent.putExtra("orderDetailNo", orderDetailListBean.getOrderDetailNo());
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("expressStatus", orderDetailListBean.getPrdExpressStatus());
        intent.putExtra("prdName", orderDetailListBean.getPrdName());
        intent.putExtra("picUrl", orderDetailListBean.getPrdImgUrl());
        intent.putExtra("prdNum", orderDetailListBean.getPrdNum());
        intent.putExtra("prdPrice", orderDetailListBean.getPrdPrice());
        intent.putExtra("detailStatus", orderDetailListBean.getOrderDetailStatus());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    //提醒发货
    public void toRemindShipment(String orderNo) {
        // The same user caching and order number check is repeated in each action request below.
        if (Utils.isNull(user)) {
            user = UserService.get(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        // The order number is checked after the parameters are built; an empty one shows a toast
        // and sends nothing.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);
        // The success message only shows a toast; no reload or broadcast follows a reminder.
        HttpUtilNew.sendHttpRequest(params, "/order/orderRemindShipment.htm", this, response -> {
            Message msg = new Message();
            msg.what = REMIND_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    //确认收货
    public void toConfirmReceipt(String orderNo) {
        // The field is overwritten so that ConfirmReceipt, called later from the popup, reads this
        // number.
        this.orderNo = orderNo;
        showPopReceipt();
    }

    private void showPopReceipt() {
        // Built once with itemReceipt as its click handler; later calls only show it again.
        if (popupWindowCenteReceipt == null) {
            popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemReceipt);
            setTextView(popupWindowCenteReceipt.tvYuyueContent, "您是否确认收货？", null, null);
            fitPopupWindowOverStatusBar(popupWindowCenteReceipt, true);
        }
        // Anchored to the top bar view but centered in the window with no offset.
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.topbar), Gravity.CENTER, 0, 0);
    }

    /**
     * Runs only from the confirm tap in the receipt popup, reading orderNo from the field set by
     * toConfirmReceipt.
     */
    private void ConfirmReceipt() {
        if (Utils.isNull(user)) {
            user = UserService.get(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);
        // On success it opens the review list for the order and then posts the success message,
        // which broadcasts the refresh.
        HttpUtilNew.sendHttpRequest(params, "/order/confirmReceipt.htm", this, response -> {
            // The review screen starts before the toast and broadcast, so the reload happens
            // behind it.
            Intent intent = new Intent(mContext, AssessListActivity.class);
            intent.putExtra("orderNo", orderNo);
            startActivity(intent);
            Message msg = new Message();
            msg.what = RECEIPT_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }


    //取消订单
    private void showPopCancel() {
        // Reuses PopupWindowCenteReceipt with a different message and with itemCancelOrder as its
        // handler.
        if (popupWindowCenteCancel == null) {
            popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
            setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
            fitPopupWindowOverStatusBar(popupWindowCenteCancel, true);
        }
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.topbar), Gravity.CENTER, 0, 0);

    }

    /**
     * Runs from the cancel popup's confirm tap; on success MyHandler shows a toast and broadcasts
     * the refresh.
     */
    private void toCancel() {
        if (Utils.isNull(user)) {
            user = UserService.get(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);
        // The reply body is not read; any response passed to this callback is reported as a
        // successful cancel.
        HttpUtilNew.sendHttpRequest(params, "/order/delOrder.htm", this, response -> {
            Message msg = new Message();
            msg.what = CANCEL_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * The popup's confirm view, rltReceipt, starts the request and then closes the popup; its
     * cancel view only closes it.
     */
    private View.OnClickListener itemReceipt = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltReceipt://确认收货
                    ConfirmReceipt();
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltCancel: // 取消
                    popupWindowCenteReceipt.dismiss();
                    break;
            }
        }
    };
    /**
     * Same two-view layout as itemReceipt, but confirm starts toCancel.
     */
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltReceipt://确认取消订单
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;
                case R.id.rltCancel: // 取消
                    popupWindowCenteCancel.dismiss();
                    break;
            }
        }
    };


    // 中间弹出对话框
    private void showPopupWindowCenterDelete() {
        // Created once with itemDelete; unlike the other two popups it is not passed to
        // fitPopupWindowOverStatusBar.
        if (popupWindowCenteDelete == null) {
            popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);
            setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);
        }
        popupWindowCenteDelete.showAtLocation((View) findViewById(R.id.topbar), Gravity.CENTER, 0, 0);
    }


    //删除
    private void toDelete() {
        // Runs from the delete popup's confirm tap; on success MyHandler closes the activity.
        if (Utils.isNull(user)) {
            user = UserService.get(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);
        // The reply body is not read; any response passed to this callback leads to the deleted
        // message.
        HttpUtilNew.sendHttpRequest(params, "/order/cancelOrder.htm", this, response -> {
            Message msg = new Message();
            msg.what = DELETE_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * Confirm starts toDelete and closes the popup; cancel only closes it.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltReceipt://删除
                    toDelete();
                    popupWindowCenteDelete.dismiss();
                    break;
                case R.id.rltCancel: // 取消
                    popupWindowCenteDelete.dismiss();
                    break;
            }
        }
    };

    //跳到第三方支付界面
    private void toJumpThirdPartPayActivity() {
        // Only reached after the pay button's null check, so orderDetailBean is set here.
        Intent intent = new Intent(this, OrderForThirdpartyPaymentActivity.class);
        // Each extra is added only when non-empty, so the payment screen may get fewer than four
        // extras.
        if (!Utils.isNull(orderDetailBean.getOrderNo())) {
            intent.putExtra("orderNo", orderDetailBean.getOrderNo());
        }
        if (!Utils.isNull(orderDetailBean.getOrderType())) {
            intent.putExtra("orderType", orderDetailBean.getOrderType());
        }
        // The product name is taken from the first item in the order detail list, when the list
        // has at least one entry.
        if (orderDetailBean.getOrderDetailList() != null && !orderDetailBean.getOrderDetailList().isEmpty()
                && !Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getPrdName())) {
            intent.putExtra("productName", orderDetailBean.getOrderDetailList().get(0).getPrdName());
        }
        // The amount passed is the unpaid price, not the final price shown on this page.
        if (!Utils.isNull(orderDetailBean.getUnpaidPrice())) {
            intent.putExtra("needPayPrice", orderDetailBean.getUnpaidPrice());
        }
        // No result is awaited; the payment screen's "payOrderStatus" broadcast would reload this
        // order through the receiver.
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early finish in onCreate, where no receiver was registered.
        if (statusChangeReceiver != null) {
            mContext.unregisterReceiver(statusChangeReceiver);
        }
    }

    @Override
    public String getPageName() {
        // Fixed name reported through getPageName.
        return "ShopGoodsOrderDetailNewActivity";
    }



    /**
     * Inner, non-static receiver, so it can call getOrderDetail on this activity; it lives from
     * onCreate until onDestroy.
     */
    class StatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Utils.isNull(intent)){
                return;
            }
            if(Utils.isNull(intent.getAction())){
                return;
            }
            // Only the two actions registered in onCreate cause a reload; a null intent or action
            // is ignored.
            if (intent.getAction().equals("payListStatus") ||
                    intent.getAction().equals("payOrderStatus")) {
                // Each matching broadcast starts a new request; replies overwrite orderDetailBean
                // in turn, and each one redraws the page.
                getOrderDetail();
            }
        }
    }
}
