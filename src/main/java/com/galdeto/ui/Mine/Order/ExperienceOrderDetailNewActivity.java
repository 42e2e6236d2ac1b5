/*
 * Shows the detail of one route or experience order, identified by the orderNo intent extra. The
 * order is requested from the server, and the HTTP callback parses the JSON into orderDetailBean
 * and posts a message to a weakly held Handler, which fills the views and chooses which action
 * buttons appear. The white button opens a confirmation popup whose title text decides whether the
 * delete or the cancel request is sent, and the green button opens the third-party payment screen.
 * A successful cancel or delete broadcasts payListStatus, which this activity's own receiver also
 * hears and answers by reloading the detail. A draggable floating icon opens a service page, or
 * the login screen, on a short tap.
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
import android.support.v7.widget.DividerItemDecoration;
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.adapter.DetailPayInfoAdapter;
import com.galdeto.adapter.TravelerListShowAdapter;
import com.galdeto.base.BaseActivityNew;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.User;
import com.galdeto.entity.order.OrderDetailBean;
import com.galdeto.entity.order.UserPayInfoBean;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.service.UserService;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailActivity;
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
 * MyHandler reads these view fields and orderDetailBean directly through its activity reference,
 * so renaming or retyping them means changing the handler too.
 */
public class ExperienceOrderDetailNewActivity extends BaseActivityNew {
    /**
     * Message codes the handler receives after a delete or cancel request returns. The detail load
     * uses the literal 10051, so these two values must stay distinct from it.
     */
    public static final int DELETE_SUCCESS = 100;
    public static final int CANCEL_SUCCESS = 200;
    QMUIRoundButton qb_white;
    QMUIRoundButton qb_green;
    RelativeLayout rlAll;
    LinearLayout rltPayTime;
    LinearLayout rltAdminRemark;
    LinearLayout rltUserRemark;
    LinearLayout lytShowTraveListView;
    TextView tvRouteMember;
    TextView tvExpressStatus;
    TextView tvRouteName;
    TextView tvStartTime;
    QMUILinearLayout ll_qb_button;
    TextView tvRouteNum;
    TextView tvPrdPrice;
    LinearLayout llPayInfo;
    TextView tvPayTime;
    TextView tvOrderTime;
    TextView tvAdminRemark;
    TextView tvUserRemark;
    TextView tvTraveleName;
    TextView tvTraveleNo;
    TextView tvPayStatus;
    LinearLayout llInsure;
    RecyclerView rvInsure;
    RecyclerView rvPayInfo;
    ImageView iv_order_img;
    ImageView ivHint;
    ImageView ivShow;
    ImageView ivSearch;
    ListViewForScrollView customListView;
    TextView tvOrderCode;
    TextView tvCkPhone;
    TextView tvCkName;
    /**
     * Created with the activity and holding it only through a WeakReference, so a pending network
     * message does not keep a finished activity reachable. Every view update that follows a
     * request goes through it.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Replaced wholesale on each load by the HTTP callback, and read by the handler, the click
     * handlers and the payment jump. It stays null until the first response arrives, which is why
     * the click paths check it first.
     */
    private OrderDetailBean orderDetailBean;
    private String orderNo;
    /**
     * Stays null when onCreate returns early for a logged-out user, and onDestroy relies on that
     * to skip unregistering.
     */
    private StatusChangeReceiver statusChangeReceiver;
    /**
     * Built lazily on the first confirmation and then reused for both the delete and the cancel
     * prompt.
     */
    private PopupWindowCenteReceipt popupWindow;
    /**
     * Time of the last ACTION_DOWN on the floating icon, compared on ACTION_UP to tell a tap from
     * a drag.
     */
    private long downTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience_order_detail_new);
        ButterKnife.bind(this);
        // Returns before the receiver is registered and before any request, so a logged-out open
        // just closes the screen.
        if (!isLogin()) {
            finish();
            return;
        }
        // Listens for the same action this screen broadcasts after cancel or delete, so this
        // screen and any others reload order state from one signal.
        IntentFilter filter = new IntentFilter();
        filter.addAction("payListStatus");
        statusChangeReceiver = new StatusChangeReceiver();
        mContext.registerReceiver(statusChangeReceiver, filter);
        initData();
    }

    private void initData() {
        // The whole content stays hidden until the detail message arrives, so the layout's
        // placeholder values are never shown.
        rlAll.setVisibility(View.GONE);
        setTitle("精品线路订单");
        Intent intent = getIntent();
        if (intent != null) {
            // orderNo is assigned only when the extra is present. Otherwise it stays null and is
            // sent that way in the detail request, while toDelete and toCancel return early on it.
            if (!Utils.isNull(intent.getStringExtra("orderNo"))) {
                orderNo = intent.getStringExtra("orderNo");
            }
        }
        // Each RecyclerView gets its own LayoutManager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPayInfo.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInsure.setLayoutManager(linearManager);
        // The divider is added to the insurance list only; the pay-info list draws none.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_rv));
        rvInsure.addItemDecoration(divider);
        toMoveImage();
        getOrderDetail();
    }


    /**
     * Makes the floating icon draggable within the display and treats a short press as a tap. The
     * drag area is the display size with 50dp taken off the height. For example, on a 1080x1920
     * display where 50dp converts to 150px, the icon stays inside 1080 by 1770.
     */
    private void toMoveImage() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y - (int) DisplayUtil.getPxByDp(this, 50);
        final int screenWidth = size.x;

        downTime = 0;

        // Final so the touch listener can store the icon's last left and top under lastx and lasty
        // when a touch ends.
        final SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);

        ivSearch.setOnTouchListener(new View.OnTouchListener() {
            int startX = 0;
            int startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Raw coordinates are relative to the screen, so the deltas stay correct
                        // while the view itself moves under the finger.
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int nowX1 = (int) event.getRawX();
                        int nowY1 = (int) event.getRawY();
                        int movedX = nowX1 - startX;
                        int movedY = nowY1 - startY;

                        // The proposed bounds shift all four edges by the same delta, so the icon
                        // keeps its size.
                        int startY1 = ivSearch.getTop() + movedY;
                        int endY1 = ivSearch.getBottom() + movedY;
                        int startX1 = ivSearch.getLeft() + movedX;
                        int endX1 = ivSearch.getRight() + movedX;

                        // A move that would push any edge outside the allowed area is ignored, and
                        // startX and startY are not updated, so the next delta is measured from
                        // the last accepted point. Example: with the bottom at 1760 and a height
                        // limit of 1770, a 20px downward move gives 1780 and is dropped.
                        if (startX1 < 0 || startY1 < 0 || endX1 > screenWidth || endY1 > screenHeight) {
                            return true;
                        }
                        // Positions the view by setting its bounds directly rather than by
                        // changing its layout params.
                        ivSearch.layout(startX1, startY1, endX1, endY1);


                        // The reference point is reset only after an accepted move, so each delta
                        // is relative to where the icon actually is.
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only elapsed time decides a tap, so a drag finished within 300ms also
                        // counts as one. The position is saved below in both cases.
                        long runTime = System.currentTimeMillis() - downTime;
                        if (runTime < 300) {//少于300ms则认为是点击事件
                            // A non-empty phone number on the stored user counts as signed in,
                            // which opens the page built from the base address plus
                            // ConfigData.TEL_KEFU. Otherwise the login screen slides in.
                            if (!Utils.isNull(UserService.get(mContext).getTelNum())) {
                                DateUtils.JumpAll(mContext, "http://wap.travel.example" + ConfigData.TEL_KEFU);

                            } else {

                                ExperienceOrderDetailNewActivity.this.startActivity(new Intent(mContext, LoginActivity.class));
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }

                        }
                        int lastX = ivSearch.getLeft();
                        int lastY = ivSearch.getTop();

                        SharedPreferences.Editor edit = config.edit();
                        edit.putInt("lastx", lastX);
                        edit.putInt("lasty", lastY);
                        edit.apply();
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps ACTION_MOVE and ACTION_UP coming to this listener,
                // and it stops the view's own click handling from firing.
                return true;
            }
        });


    }

    /**
     * Requests the order by orderNo along with the user's token and id, and returns quietly when
     * signed out or when no user is stored. Called at start-up and again by the receiver whenever
     * payListStatus arrives.
     */
    private void getOrderDetail() {
        if (!isLogin(this)) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", user.getToken());
        map.put("userId", user.getUserId() + "");
        map.put("orderNo", orderNo);
        HttpUtilNew.sendHttpRequest(map, "/order/orderDetail2.htm", this, result -> {
            // The parsed bean replaces the previous one completely. The handler checks it for null
            // only after revealing the content.
            orderDetailBean = new Gson().fromJson(result, OrderDetailBean.class);
            Message message = new Message();
            // 订单详情加载完成
            message.what = 10051;
            // Posting to the handler moves the view work out of the callback and onto the
            // handler's thread.
            mHandler.sendMessage(message);
        });
    }

    /**
     * Starts the traveler section collapsed, with the first traveler's name and a fixed label
     * shown and the full list hidden. The adapter is set only when the list and its first element
     * are non-null, but the toggles are wired either way. ivShow expands to the full list and
     * ivHint collapses back.
     */
    private void initDataTravele(List<TravelerBean1> data) {
        //初始化游客信息
        if (!Utils.isNull(data) && !Utils.isNull(data.get(0))) {
            TravelerListShowAdapter traveladapte = new TravelerListShowAdapter(this, (ArrayList) data);
            customListView.setAdapter(traveladapte);
            customListView.setVisibility(View.GONE);
            lytShowTraveListView.setVisibility(View.VISIBLE);
            setTextView(tvTraveleName, data.get(0).getName(), null, null);
            setTextView(tvTraveleNo, "出行人1:", null, null);
            ivHint.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
        }

        ivHint.setOnClickListener(view -> {
            ivHint.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
            customListView.setVisibility(View.GONE);
            lytShowTraveListView.setVisibility(View.VISIBLE);
        });
        ivShow.setOnClickListener(view -> {
            ivHint.setVisibility(View.VISIBLE);
            ivShow.setVisibility(View.GONE);
            customListView.setVisibility(View.VISIBLE);
            lytShowTraveListView.setVisibility(View.GONE);
        });
    }

    /**
     * Left empty; the results of this screen's requests are handled by MyHandler instead.
     */
    @Override
    public void getMessage(Message msg) {

    }

    /**
     * Dispatches by view id: the product row opens the product page, the white button asks for
     * confirmation, and the green button starts payment.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltInfo:
                if (Utils.isNull(orderDetailBean)) {
                    return;
                }
                if (Utils.isNull(orderDetailBean.getOrderNo())) {
                    return;
                }
                // Route orders open RouteDetailActivity with isSaleFlag T only when
                // isSalePromotion is exactly T; a null or any other value sends F. Other order
                // types open HolidayExperienceDetailActivity keyed by the same route code. Every
                // branch reads the first detail entry, so the list must hold at least one item.
                if (orderDetailBean.getOrderType().equals("route")) {//线路
                    if (!Utils.isNull(orderDetailBean.getIsSalePromotion())) {
                        if (orderDetailBean.getIsSalePromotion().equals("T")) {
                            if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getRouteCode())) {
                                Intent intent = new Intent(this, RouteDetailActivity.class);
                                intent.putExtra("routeCode", orderDetailBean.getOrderDetailList().get(0).getRouteCode() + "");
                                intent.putExtra("isSaleFlag", "T");
                                startActivity(intent);
                            }
                        } else {
                            if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getRouteCode())) {
                                Intent intent = new Intent(this, RouteDetailActivity.class);
                                intent.putExtra("routeCode", orderDetailBean.getOrderDetailList().get(0).getRouteCode() + "");
                                intent.putExtra("isSaleFlag", "F");
                                startActivity(intent);
                            }
                        }
                    } else {
                        if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getRouteCode())) {
                            Intent intent = new Intent(this, RouteDetailActivity.class);
                            intent.putExtra("routeCode", orderDetailBean.getOrderDetailList().get(0).getRouteCode() + "");
                            intent.putExtra("isSaleFlag", "F");
                            startActivity(intent);
                        }
                    }
                } else {
                    if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getRouteCode())) {
                        Intent intent = new Intent(this, HolidayExperienceDetailActivity.class);
                        intent.putExtra("code", orderDetailBean.getOrderDetailList().get(0).getRouteCode() + "");
                        startActivity(intent);
                    }
                }

                break;
            case R.id.qb_white:
                // The button's current label, set by the handler from the order status, picks the
                // confirmation title. itemDelete matches these titles again character for
                // character, so both places must change together.
                switch (((QMUIRoundButton) v).getText().toString()) {
                    case "删除订单":
                        showPopupWindow("是否确认删除该订单？");
                        break;
                    case "取消订单":
                        showPopupWindow("是否确认取消该订单？");
                        break;
                }
                break;
            case R.id.qb_green:
                if (Utils.isNull(orderDetailBean)) {
                    showToast("产品信息有误");
                    return;
                }
                toJumpThirdPartPayActivity();
                break;
        }
    }

    /**
     * Only the title changes between uses, and that title is what later decides which request the
     * confirm button sends.
     */
    private void showPopupWindow(String title) {
        if (popupWindow == null) {
            popupWindow = new PopupWindowCenteReceipt(this, itemDelete);
            fitPopupWindowOverStatusBar(popupWindow, true);
        }
        setTextView(popupWindow.tvYuyueContent, title, null, null);
        // showAtLocation needs a view from this window. With Gravity.CENTER and zero offsets, the
        // popup is centered whatever that view's position.
        popupWindow.showAtLocation((View) findViewById(R.id.rltInfo), Gravity.CENTER, 0, 0);

    }

    /**
     * Handles the popup's two buttons. Cancel only dismisses. Confirm compares the title to pick
     * the delete or the cancel request, sends nothing if the title matches neither, and then
     * dismisses.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindow.dismiss();
                    break;
                case R.id.rltReceipt:
                    if (popupWindow.tvYuyueContent.getText().toString().equals("是否确认删除该订单？")) {
                        toDelete();
                    } else if (popupWindow.tvYuyueContent.getText().toString().equals("是否确认取消该订单？")) {
                        toCancel();
                    }

                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Sends the delete request with the user's id and token plus orderNo, returning without a
     * request when orderNo is empty. Its callback posts DELETE_SUCCESS, and the handling of that
     * code closes this screen.
     */
    private void toDelete() {
        User user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);

        HttpUtilNew.sendHttpRequest(map, "/order/cancelOrder.htm", this, result -> {
            Message msg = new Message();
            msg.what = DELETE_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * Same request shape as toDelete, but its callback posts CANCEL_SUCCESS, after which the
     * screen stays open and reloads through the payListStatus broadcast.
     */
    private void toCancel() {
        User user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);

        HttpUtilNew.sendHttpRequest(map, "/order/delOrder.htm", this, result -> {
            Message msg = new Message();
            msg.what = CANCEL_SUCCESS;
            mHandler.sendMessage(msg);
        });
    }

    /**
     * Each extra is added only when its value is non-null, so the payment screen receives only the
     * values that exist out of orderNo, orderType, productName and needPayPrice. productName comes
     * from the first detail entry.
     */
    private void toJumpThirdPartPayActivity() {
        Intent intent = new Intent(this, OrderForThirdpartyPaymentActivity.class);
        if (!Utils.isNull(orderDetailBean.getOrderNo())) {
            intent.putExtra("orderNo", orderDetailBean.getOrderNo());
        }
        if (!Utils.isNull(orderDetailBean.getOrderType())) {
            intent.putExtra("orderType", orderDetailBean.getOrderType());
        }
        if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getPrdName())) {
            intent.putExtra("productName", orderDetailBean.getOrderDetailList().get(0).getPrdName());
        }
        if (!Utils.isNull(orderDetailBean.getUnpaidPrice())) {
            intent.putExtra("needPayPrice", orderDetailBean.getUnpaidPrice());
        }


        startActivity(intent);
    }

    /**
     * Static, so it holds no implicit reference to the activity. Once the activity has been
     * collected, the WeakReference returns null and messages are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExperienceOrderDetailNewActivity activity = (ExperienceOrderDetailNewActivity) mActivity.get();
            if (activity != null) {
                // Code 10051 is posted by getOrderDetail. If the activity was destroyed while the
                // request ran, no view is touched.
                if (msg.what == 10051) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                    // The content becomes visible before the null check, so a failed parse shows
                    // the layout with whatever texts it already holds.
                    activity.rlAll.setVisibility(View.VISIBLE);
                    if (Utils.isNull(activity.orderDetailBean)) {
                        return;
                    }
                    // Each text is set only when its value is non-null, so a reload with a missing
                    // field keeps the previous text.
                    if (!Utils.isNull(activity.orderDetailBean.getOrderModuleStatusDesc())) {
                        activity.tvPayStatus.setText(activity.orderDetailBean.getOrderModuleStatusDesc());
                    }
                    // The image and the name, start date and ticket text below all read the first
                    // detail entry, which must exist.
                    if (!Utils.isNull(activity.orderDetailBean.getOrderDetailList().get(0).getPrdImgUrl())) {
                        Glide.with(activity).load(activity.orderDetailBean.getOrderDetailList().get(0).getPrdImgUrl())
                                .into(activity.iv_order_img);
                    }
                    //物流信息
                    if (!Utils.isNull(activity.orderDetailBean.getDescription())) {
                        activity.tvExpressStatus.setText(activity.orderDetailBean.getDescription());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getOrderDetailList().get(0).getPrdName())) {
                        activity.tvRouteName.setText(activity.orderDetailBean.getOrderDetailList().get(0).getPrdName());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getOrderDetailList().get(0).getStartDate())) {
                        activity.tvStartTime.setText("出行时间: " + activity.orderDetailBean.getOrderDetailList().get(0).getStartDate());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getOrderDetailList().get(0).getPrdTicketDesc())) {
                        activity.tvRouteMember.setText(activity.orderDetailBean.getOrderDetailList().get(0).getPrdTicketDesc());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getOrderPrice())) {
                        activity.tvPrdPrice.setText(activity.orderDetailBean.getOrderPrice());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getPrdTotalNum())) {
                        activity.tvRouteNum.setText("共" + activity.orderDetailBean.getPrdTotalNum() + "份");
                    }

                    // The pay breakdown appears when payStatus is confirmed or alreadyPaid, or
                    // when it is pending while orderStatus is anything but reorder. For example,
                    // pending with success shows it and pending with reorder hides it.
                    // Utils.getRvInfo derives the rows from the whole bean.
                    if (!Utils.isNull(activity.orderDetailBean.getPayStatus()) && !Utils.isNull(activity.orderDetailBean.getOrderStatus())
                            && ((activity.orderDetailBean.getPayStatus().equals("confirmed")
                            || activity.orderDetailBean.getPayStatus().equals("alreadyPaid")) || (activity.orderDetailBean.getPayStatus().equals("pending")
                            && !activity.orderDetailBean.getOrderStatus().equals("reorder")))) {

                        activity.llPayInfo.setVisibility(View.VISIBLE);
                        List<UserPayInfoBean> payInfoList = Utils.getRvInfo(activity.orderDetailBean);
                        DetailPayInfoAdapter detailPayInfoAdapter = new DetailPayInfoAdapter(R.layout.user_pay_info, payInfoList);
                        activity.rvPayInfo.setAdapter(detailPayInfoAdapter);
                    } else {
                        activity.llPayInfo.setVisibility(View.GONE);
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
                    // Pay time and both remark rows are hidden when their value is missing, so
                    // they cannot show stale text.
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
                    //buttonOption
                    if (!Utils.isNull(activity.orderDetailBean.getPayStatus()) && !Utils.isNull(activity.orderDetailBean.getOrderStatus()) &&
                            !Utils.isNull(activity.orderDetailBean.getOrderModuleStatus())) {
                        // All three status fields must be present, otherwise the buttons keep
                        // their previous state. For a pending payment, order status pending falls
                        // through to success and offers cancel plus pay. Refund, reorder, expired,
                        // refunded, abandoned and closed offer delete only, and any other status
                        // hides the row.
                        switch (activity.orderDetailBean.getPayStatus()) {
                            case "pending":
                                switch (activity.orderDetailBean.getOrderStatus()) {
                                    case "pending":

                                    case "success":
                                        activity.ll_qb_button.setVisibility(View.VISIBLE);
                                        activity.qb_white.setVisibility(View.VISIBLE);
                                        activity.qb_green.setVisibility(View.VISIBLE);
                                        activity.qb_white.setText("取消订单");
                                        activity.qb_green.setText("立即支付");
                                        break;
                                    case "refund":
                                    case "reorder":
                                    case "expired":
                                    case "refunded":
                                    case "abandoned":

                                    case "closed":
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
                            case "confirmed":
                                // For a confirmed payment, the listed statuses offer delete only.
                                // There is no default, so any other status leaves the buttons as
                                // the layout or an earlier load set them.
                                switch (activity.orderDetailBean.getOrderStatus()) {
                                    case "refunded":
                                    case "reorder":
                                    case "finished":
                                    case "abandoned":
                                    case "refailed":
                                    case "closed":
                                    case "failed":
                                    case "expired":
                                        activity.ll_qb_button.setVisibility(View.VISIBLE);
                                        activity.qb_white.setVisibility(View.VISIBLE);
                                        activity.qb_green.setVisibility(View.GONE);
                                        activity.qb_white.setText("删除订单");
                                        break;
                                }
                                break;
                            case "alreadyPaid "://没有此项
                                activity.ll_qb_button.setVisibility(View.VISIBLE);
                                activity.qb_white.setVisibility(View.VISIBLE);
                                activity.qb_green.setVisibility(View.GONE);
                                activity.qb_white.setText("删除订单");
                                break;
                        }
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getLinkManName())) {
                        activity.tvCkName.setText(activity.orderDetailBean.getLinkManName());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getLinkManPhone())) {
                        activity.tvCkPhone.setText(activity.orderDetailBean.getLinkManPhone());
                    }
                    // The first traveler's name is also set inside initDataTravele, which then
                    // builds the expandable list.
                    if (!Utils.isNull(activity.orderDetailBean.getTravelerList()) && activity.orderDetailBean.getTravelerList().size() > 0) {
                        activity.tvTraveleName.setText(activity.orderDetailBean.getTravelerList().get(0).getName());
                        activity.initDataTravele(activity.orderDetailBean.getTravelerList());
                    }
                    if (!Utils.isNull(activity.orderDetailBean.getInsuranceList()) && activity.orderDetailBean.getInsuranceList().size() > 0) {
                        activity.llInsure.setVisibility(View.VISIBLE);
                        // A new adapter is built on each load with the current insurance list.
                        // Each row shows the name, the unit price per person, the count and the
                        // insured names joined with 、, so a list of A and B shows A、B.
                        BaseQuickAdapter<OrderDetailBean.InsuranceListBean, BaseViewHolder> insureAadpter = new BaseQuickAdapter<OrderDetailBean.InsuranceListBean, BaseViewHolder>(R.layout.user_insure_info, activity.orderDetailBean.getInsuranceList()) {
                            @Override
                            protected void convert(BaseViewHolder helper, OrderDetailBean.InsuranceListBean item) {
                                helper.setText(R.id.tv_name, item.getName());
                                helper.setText(R.id.tv_price, "¥" + item.getUnitPrice() + "/人");
                                helper.setText(R.id.tv_num, "×" + item.getNum() + "份");
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int i = 0; i < item.getInsuredList().size(); i++) {
                                    if (i == 0) {
                                        stringBuilder.append(item.getInsuredList().get(i));
                                    } else {
                                        stringBuilder.append("、").append(item.getInsuredList().get(i));
                                    }
                                }
                                helper.setText(R.id.tv_person, stringBuilder);
                            }
                        };
                        activity.rvInsure.setAdapter(insureAadpter);
                    } else {
                        activity.llInsure.setVisibility(View.GONE);
                    }

                }
                // The broadcast also reaches this activity's own receiver, which reloads the
                // detail so the buttons reflect the new status.
                if (msg.what == CANCEL_SUCCESS) {
                    Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
                    activity.sendBroadcast(new Intent("payListStatus"));
                }
                // Closes the screen, then notifies any registered receivers that order state
                // changed.
                if (msg.what == DELETE_SUCCESS) {
                    activity.showToast("订单已删除");
                    activity.finish();
                    activity.sendBroadcast(new Intent("payListStatus"));
                }
            }
        }
    }

    /**
     * Fixed page name reported to the base activity.
     */
    @Override
    public String getPageName() {
        return "ExperienceOrderDetailNewActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, which a logged-out open returns before.
        if (statusChangeReceiver != null) {
            mContext.unregisterReceiver(statusChangeReceiver);
        }

    }

    /**
     * A non-static inner class, so it can call getOrderDetail on this activity. Every
     * payListStatus broadcast, including those sent by this screen, triggers a full reload.
     */
    class StatusChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Utils.isNull(intent)) {
                return;
            }
            if (Utils.isNull(intent.getAction())) {
                return;
            }
            if (intent.getAction().equals("payListStatus")) {
                getOrderDetail();
            }
        }
    }
}
