/*
 * Shows the detail of one order, fetched by its order number, and lets the user open the product,
 * pay, cancel or delete it. The order number comes from the launching intent. getOrderDetail posts
 * the request, stores the parsed bean in orderDetailBean and sends code 10051 through handler.
 * getMessage then fills the views and picks the action buttons from payStatus and orderStatus.
 * Cancel and delete go through a confirmation popup whose prompt text decides which request is
 * sent, and their success codes broadcast payListStatus, which this activity's own
 * StatusChangeReceiver answers by reloading the detail.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.adapter.DetailPayInfoAdapter;
import com.galdeto.adapter.TravelerListShowNewAdapter;
import com.galdeto.base.BaseActivityNew;
import com.galdeto.entity.User;
import com.galdeto.entity.order.OrderDetailBean;
import com.galdeto.entity.order.UserPayInfoBean;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.service.UserService;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Campaign.CamPaognActivityDetailsActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.HttpUtilNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe :订单详情
 */
public class ActivityOrderDetailNewActivity extends BaseActivityNew {
    @BindView(R.id.rlAll)
    RelativeLayout rlAll;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    @BindView(R.id.iv_order_img)
    ImageView iv_order_img;
    @BindView(R.id.tv_order_start_time)
    TextView tv_order_start_time;
    @BindView(R.id.tv_order_end_time)
    TextView tv_order_end_time;
    @BindView(R.id.tv_route_num)
    TextView tvRouteNum;
    @BindView(R.id.tv_prd_price)
    TextView tvPrdPrice;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.ll_pay_info)
    LinearLayout llPayInfo;
    @BindView(R.id.rv_pay_info)
    RecyclerView rvPayInfo;
    @BindView(R.id.tv_lxr_name)
    TextView tvCkName;
    @BindView(R.id.tv_lxr_phone)
    TextView tvCkPhone;
    @BindView(R.id.rltShowTraveListView)
    RelativeLayout rltShowTraveListView;
    @BindView(R.id.LytShowTraveListView)
    LinearLayout lytShowTraveListView;
    @BindView(R.id.tvTraveleNo)
    TextView tvTraveleNo;
    @BindView(R.id.tvTraveleName)
    TextView tvTraveleName;
    @BindView(R.id.custom_list_view)
    ListViewForScrollView customListView;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.tv_order_num)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.rltPayTime)
    LinearLayout rltPayTime;
    @BindView(R.id.tv_order_zhuangtai)
    TextView tvAdminRemark;
    @BindView(R.id.rltAdminRemark)
    LinearLayout rltAdminRemark;
    @BindView(R.id.rltUserRemark)
    LinearLayout rltUserRemark;
    @BindView(R.id.tv_order_bz)
    TextView tvUserRemark;
    @BindView(R.id.tv_lxr_zjlx)
    TextView tvlx;
    @BindView(R.id.tv_lxr_code)
    TextView tvCkNum;
    @BindView(R.id.ll_click_item)
    LinearLayout ll_click_item;
    @BindView(R.id.ll_qb_button)
    QMUILinearLayout ll_qb_button;
    @BindView(R.id.qb_white)
    QMUIRoundButton qb_white;
    @BindView(R.id.qb_green)
    QMUIRoundButton qb_green;

    /**
     * Message codes sent through handler after the delete or cancel request returns. getMessage
     * branches on them, so they must stay distinct from each other and from 10051, which is used
     * for the detail load.
     */
    public static final int DELETE_SUCCESS = 100;
    public static final int CANCEL_SUCCESS = 200;

    /**
     * Taken from the "orderNo" extra only when that extra is non-empty by Utils.isNull, otherwise
     * it stays null. It is still put into the detail request, while toDelete and toCancel return
     * early on an empty value.
     */
    private String orderNo;
    /**
     * Last parsed detail response, replaced on each reload. It is read by getMessage, by the
     * product-row click and by the payment jump.
     */
    private OrderDetailBean orderDetailBean;
    private StatusChangeReceiver statusChangeReceiver;
    /**
     * Created on the first confirmation and reused afterwards. Its prompt text is also the state
     * that tells the confirm button which request to send.
     */
    private PopupWindowCenteReceipt popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_new);
        ButterKnife.bind(this);
        // Checked after binding views but before registering the receiver, so a logged-out open
        // ends without a receiver. onDestroy relies on the field staying null in that case.
        if (!isLogin()) {
            finish();
            return;
        }
        // 动态注册广播接收器
        IntentFilter filter = new IntentFilter();
        // Same action string that getMessage broadcasts after a cancel or delete, so this screen
        // receives its own broadcast and reloads.
        filter.addAction("payListStatus");
        statusChangeReceiver = new StatusChangeReceiver();
        mContext.registerReceiver(statusChangeReceiver, filter);
        initData();
    }

    private void initData() {
        // Hidden until the first detail response is rendered, so empty views are not shown while
        // loading.
        rlAll.setVisibility(View.GONE);

        setTitle("微度假订单");
        Intent intent = getIntent();
        if (intent != null) {
            if (!Utils.isNull(intent.getStringExtra("orderNo"))) {
                orderNo = intent.getStringExtra("orderNo");
            }
        }
        // 创建线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Only the layout manager is set here. The pay-info adapter is attached later in
        // getMessage, and only when the payment rows apply.
        rvPayInfo.setLayoutManager(layoutManager);


        getOrderDetail();
    }

    private void getOrderDetail() {
        // Returns silently when not logged in or when no stored user exists. On the first load
        // rlAll then stays hidden and nothing is shown.
        if (!isLogin(this)) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId() + "");
        params.put("orderNo", orderNo);
        // The callback only parses into the field and signals code 10051, leaving all view work to
        // getMessage. A response that Gson parses to null makes getMessage skip rendering, so the
        // screen keeps its previous content.
        HttpUtilNew.sendHttpRequest(params, "/order/orderDetail2.htm", this, result -> {
            orderDetailBean = new Gson().fromJson(result, OrderDetailBean.class);
            Message message = new Message();
            message.what = 10051;  //订单详情
            handler.sendMessage(message);

        });
    }


    @Override
    public void getMessage(Message msg) {
        if (msg.what == 10051) {  //订单详情
            if (orderDetailBean != null) {
                // Stops before any view or Glide call when the response arrives after the activity
                // is destroyed.
                if (isDestroyed()) return;
                rlAll.setVisibility(View.VISIBLE);
                if (!Utils.isNull(orderDetailBean.getOrderStatusDesc())) {
                    tvOrderStatus.setText(orderDetailBean.getOrderStatusDesc());
                }
                // Product name, image and dates come only from the first entry of the order detail
                // list, so this code expects at least one entry.
                if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getPrdName())) {
                    tv_order_name.setText(orderDetailBean.getOrderDetailList().get(0).getPrdName());
                }
                if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getPrdImgUrl())) {
                    Glide.with(this).load(orderDetailBean.getOrderDetailList().get(0).getPrdImgUrl()).into(iv_order_img);
                }
                if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getStartDate())) {
                    tv_order_start_time.setText(String.format("开始时间: %s", orderDetailBean.getOrderDetailList().get(0).getStartDate()));
                }
                if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getEndDate())) {
                    tv_order_end_time.setText(String.format("结束时间: %s", orderDetailBean.getOrderDetailList().get(0).getEndDate()));
                }
                // Each text field is set only when its value is non-empty. A missing value
                // therefore keeps whatever the view already showed, including the previous load's
                // text on a refresh.
                if (!Utils.isNull(orderDetailBean.getPrdTotalNum())) {
                    tvRouteNum.setText(String.format("共%s份", orderDetailBean.getPrdTotalNum()));
                }
                if (!Utils.isNull(orderDetailBean.getOrderPrice())) {
                    tvPrdPrice.setText(orderDetailBean.getOrderPrice());
                }
                // Payment rows show for confirmed or alreadyPaid, or for pending unless the order
                // status is reorder. Example: pending with orderStatus expired shows them, while
                // pending with reorder hides them. A missing payStatus or orderStatus also hides
                // them.
                if (!Utils.isNull(orderDetailBean.getPayStatus()) && !Utils.isNull(orderDetailBean.getOrderStatus())) {
                    if (orderDetailBean.getPayStatus().equals("confirmed") || orderDetailBean.getPayStatus().equals("alreadyPaid") ||
                            (orderDetailBean.getPayStatus().equals("pending") && !orderDetailBean.getOrderStatus().equals("reorder"))) {
                        llPayInfo.setVisibility(View.VISIBLE);
                        // Utils.getRvInfo builds the row list from the whole bean, and a new
                        // adapter is attached on every reload.
                        List<UserPayInfoBean> rvInfo = Utils.getRvInfo(orderDetailBean);
                        DetailPayInfoAdapter detailPayInfoAdapter = new DetailPayInfoAdapter(R.layout.user_pay_info, rvInfo);
                        rvPayInfo.setAdapter(detailPayInfoAdapter);
                    } else {
                        llPayInfo.setVisibility(View.GONE);
                    }
                } else {
                    llPayInfo.setVisibility(View.GONE);
                }

                if (!Utils.isNull(orderDetailBean.getLinkManName())) {
                    tvCkName.setText(orderDetailBean.getLinkManName());
                }
                if (!Utils.isNull(orderDetailBean.getLinkManPhone())) {
                    tvCkPhone.setText(orderDetailBean.getLinkManPhone());
                }
                // When travellers exist, the first name is shown at once and initDataTravele sets
                // up the collapsed and expanded views. Otherwise the whole traveller block is
                // hidden.
                if (!Utils.isNull(orderDetailBean.getTravelerList()) && orderDetailBean.getTravelerList().size() > 0) {
                    rltShowTraveListView.setVisibility(View.VISIBLE);
                    tvTraveleName.setText(orderDetailBean.getTravelerList().get(0).getName());
                    initDataTravele(orderDetailBean.getTravelerList());
                } else {
                    rltShowTraveListView.setVisibility(View.GONE);
                }

                if (!Utils.isNull(orderDetailBean.getOrderNo())) {
                    tvOrderCode.setText(orderDetailBean.getOrderNo());
                }
                if (!Utils.isNull(orderDetailBean.getOrderTime())) {
                    tvOrderTime.setText(orderDetailBean.getOrderTime());
                }
                // Pay time, seller remark and buyer remark each hide their whole row when empty.
                // The fields above differ: they only skip setText.
                if (!Utils.isNull(orderDetailBean.getPayTime())) {
                    tvPayTime.setText(orderDetailBean.getPayTime());
                    rltPayTime.setVisibility(View.VISIBLE);
                } else {
                    rltPayTime.setVisibility(View.GONE);
                }
                if (!Utils.isNull(orderDetailBean.getRemarkSeller())) {
                    tvAdminRemark.setText(orderDetailBean.getRemarkSeller());
                    rltAdminRemark.setVisibility(View.VISIBLE);
                } else {
                    rltAdminRemark.setVisibility(View.GONE);
                }
                if (!Utils.isNull(orderDetailBean.getRemarkBuyer())) {
                    tvUserRemark.setText(orderDetailBean.getRemarkBuyer());
                    rltUserRemark.setVisibility(View.VISIBLE);
                } else {
                    rltUserRemark.setVisibility(View.GONE);
                }

                // Buttons are chosen only when payStatus, orderStatus and orderModuleStatus are
                // all non-empty. orderModuleStatus is checked but plays no part in the choice. If
                // any of the three is missing, the buttons keep their current visibility.
                if (!Utils.isNull(orderDetailBean.getPayStatus()) && !Utils.isNull(orderDetailBean.getOrderStatus()) && !Utils.isNull(orderDetailBean.getOrderModuleStatus())) {
                    //显示订单操作状态按钮
                    String payStatus = orderDetailBean.getPayStatus();
                    switch (payStatus) {
                        // For unpaid orders, pending or success gets cancel plus pay, the listed
                        // closed-out statuses get delete only, and any other status hides the bar.
                        // The white button's text set here later decides whether its click cancels
                        // or deletes.
                        case "pending":  //未支付
                            switch (orderDetailBean.getOrderStatus()) {
                                case "pending":
                                case "success":
                                    ll_qb_button.setVisibility(View.VISIBLE);
                                    qb_white.setVisibility(View.VISIBLE);
                                    qb_green.setVisibility(View.VISIBLE);
                                    qb_white.setText("取消订单");
                                    qb_green.setText("立即支付");
                                    break;
                                case "refund":
                                case "reorder":
                                case "expired":
                                case "refunded":
                                case "abandoned":
                                case "closed":
                                    ll_qb_button.setVisibility(View.VISIBLE);
                                    qb_white.setVisibility(View.VISIBLE);
                                    qb_green.setVisibility(View.GONE);
                                    qb_white.setText("删除订单");
                                    break;
                                default:
                                    ll_qb_button.setVisibility(View.GONE);
                                    qb_white.setVisibility(View.GONE);
                                    qb_green.setVisibility(View.GONE);
                                    break;
                            }
                            break;
                        case "confirmed":  //已付款
                            // Paid orders get only delete, and only for the listed final statuses.
                            // There is no default, so for other statuses such as success the
                            // buttons keep the state from the layout or from a previous render.
                            switch (orderDetailBean.getOrderStatus()) {
                                case "finished":
                                case "refailed":
                                case "abandoned":
                                case "failed":
                                case "refunded":
                                case "reorder":
                                case "closed":
                                case "expired":
                                    ll_qb_button.setVisibility(View.VISIBLE);
                                    qb_white.setVisibility(View.VISIBLE);
                                    qb_green.setVisibility(View.GONE);
                                    qb_white.setText("删除订单");
                                    break;
                            }

                            break;
                        // alreadyPaid offers delete whatever the orderStatus is.
                        case "alreadyPaid":
                            ll_qb_button.setVisibility(View.VISIBLE);
                            qb_white.setVisibility(View.VISIBLE);
                            qb_green.setVisibility(View.GONE);
                            qb_white.setText("删除订单");
                            break;
                        // An unrecognised payStatus leaves the buttons as they were.
                        default:
                            break;
                    }

                }
            }
        } else if (msg.what == CANCEL_SUCCESS) {  //取消订单
            // The broadcast reaches StatusChangeReceiver, which reloads the detail so the new
            // status and buttons appear. Any other receiver registered for payListStatus is told
            // as well.
            Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent("payListStatus");
            sendBroadcast(intent);
        } else if (msg.what == DELETE_SUCCESS) {  //删除订单
            // Closes the screen and then broadcasts payListStatus so listeners of that action can
            // refresh.
            showToast("订单已删除");
            finish();
            Intent intent = new Intent("payListStatus");
            sendBroadcast(intent);
        }
    }

    /**
     * Starts in the collapsed state: the list is filled but hidden, and the one-line summary shows
     * the first traveller under the 参与者1 label. ivShow expands and ivHint collapses. Both
     * listeners are set even when the list checks fail.
     */
    private void initDataTravele(List<TravelerBean1> travelerList) {
        if (!Utils.isNull(travelerList)) {
            if (!Utils.isNull(travelerList.get(0))) {
                // The cast requires the caller to pass an ArrayList; any other List implementation
                // would throw ClassCastException here.
                TravelerListShowNewAdapter adapter = new TravelerListShowNewAdapter(this, (ArrayList<TravelerBean1>) travelerList);
                customListView.setAdapter(adapter);
                customListView.setVisibility(View.GONE);
                lytShowTraveListView.setVisibility(View.VISIBLE);
                setTextView(tvTraveleName, travelerList.get(0).getName(), null, null);
                setTextView(tvTraveleNo, "参与者1:", null, null);
                ivHint.setVisibility(View.GONE);

                // The expand toggle is hidden only when there is a single traveller whose
                // getCertNo is empty. Example: one traveller with getCertNo set still shows
                // ivShow, and two or more travellers show it regardless.
                if (travelerList.size() < 2 && Utils.isNull(travelerList.get(0).getCertNo())) {
                    ivShow.setVisibility(View.GONE);
                } else {
                    ivShow.setVisibility(View.VISIBLE);
                }
            }

        }
        // Collapse: show the summary line again and swap the toggle back to ivShow.
        ivHint.setOnClickListener(view -> {
            ivHint.setVisibility(View.GONE);
            ivShow.setVisibility(View.VISIBLE);
            customListView.setVisibility(View.GONE);
            lytShowTraveListView.setVisibility(View.VISIBLE);
        });
        // Expand: show the full traveller list and offer ivHint to collapse it.
        ivShow.setOnClickListener(view -> {
            ivHint.setVisibility(View.VISIBLE);
            ivShow.setVisibility(View.GONE);
            customListView.setVisibility(View.VISIBLE);
            lytShowTraveListView.setVisibility(View.GONE);

        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration in onCreate. A logged-out open returns before registering,
        // so there is then nothing to undo.
        if (statusChangeReceiver != null) {
            mContext.unregisterReceiver(statusChangeReceiver);
        }
    }

    /**
     * Reloads the detail on payListStatus, which getMessage itself broadcasts after a cancel or
     * delete. Intents with a null value or a missing action are ignored.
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

    /**
     * Bound by ButterKnife to the product row and to both action buttons.
     */
    @OnClick({R.id.ll_click_item, R.id.qb_green, R.id.qb_white})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_click_item:   //跳转详情页
                // A click before any detail has loaded is ignored.
                if (orderDetailBean == null) {
                    return;
                }
                // Product codes containing SPR open the campaign detail screen, and all others
                // open the activity detail screen. Both receive the product code as the "code"
                // extra.
                if (orderDetailBean.getOrderDetailList().get(0).getPrdCode().contains("SPR")) {
                    Intent intent = new Intent();
                    intent.setClass(this, CamPaognActivityDetailsActivity.class);
                    if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getPrdCode())) {
                        intent.putExtra("code", orderDetailBean.getOrderDetailList().get(0).getPrdCode());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, ActivityDetailsActivity.class);
                    if (!Utils.isNull(orderDetailBean.getOrderDetailList().get(0).getPrdCode())) {
                        intent.putExtra("code", orderDetailBean.getOrderDetailList().get(0).getPrdCode());
                    }
                    startActivity(intent);
                }

                break;
            case R.id.qb_green:   //立即支付
                toJumpThirdPartPayActivity();
                break;
            case R.id.qb_white:    // 取消或删除
                // The button's current text, set in getMessage, decides the action. These strings
                // must match the ones written there, or the click does nothing.
                QMUIRoundButton tempButton = (QMUIRoundButton) v;
                String text = tempButton.getText().toString();
                switch (text) {
                    case "取消订单":
                        showPopupWindow("是否确认取消该订单？");
                        break;
                    case "删除订单":
                        showPopupWindow("是否确认删除该订单？");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * 去第三方支付界面
     */
    private void toJumpThirdPartPayActivity() {
        //orderNo  订单号
        //productName   商品名称
        //needPayPrice   需要支付的价格
        Intent intent = new Intent(this, OrderForThirdpartyPaymentActivity.class);
        // Reads orderDetailBean, so it relies on a completed detail load. Extras are added only
        // when non-empty, and needPayPrice carries the unpaid amount rather than the order price.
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

    private void showPopupWindow(String content) {
        // The popup and its fit over the status bar are set up once. Later calls only change the
        // prompt and show it again, centred over rlAll.
        if (popupWindow == null) {
            popupWindow = new PopupWindowCenteReceipt(this, itemDelete);
            fitPopupWindowOverStatusBar(popupWindow, true);
        }
        setTextView(popupWindow.tvYuyueContent, content, null, null);
        popupWindow.showAtLocation((View) findViewById(R.id.rlAll), Gravity.CENTER, 0, 0);
    }

    // 确认弹窗的按钮点击
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindow.dismiss();
                    break;
                case R.id.rltReceipt:
                    // The prompt text set by showPopupWindow picks the request, so these strings
                    // must equal the ones passed from onClick. The popup is dismissed straight
                    // after sending, without waiting for the result.
                    if (popupWindow.tvYuyueContent.getText().toString().equals("是否确认删除该订单？")) {
                        toDelete();
                    } else if (popupWindow.tvYuyueContent.getText().toString().equals("是否确认取消该订单？")) {
                        toCancel();
                    }
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the request for the delete prompt and posts DELETE_SUCCESS when the callback runs,
     * without inspecting result. It returns before sending when orderNo is empty, though the user
     * fields are read first.
     */
    private void toDelete() {
        User user = UserService.get(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        params.put("orderNo", orderNo);
        HttpUtilNew.sendHttpRequest(params, "/order/cancelOrder.htm", this, result -> {
            Message message = new Message();
            message.what = DELETE_SUCCESS;  //删除订单
            handler.sendMessage(message);
        });
    }

    /**
     * Sends the request for the cancel prompt and posts CANCEL_SUCCESS when the callback runs.
     * Unlike delete, the screen stays open, and the resulting broadcast reloads it.
     */
    private void toCancel() {
        User user = UserService.get(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        params.put("orderNo", orderNo);
        HttpUtilNew.sendHttpRequest(params, "/order/delOrder.htm", this, result -> {
            Message message = new Message();
            message.what = CANCEL_SUCCESS;  //取消订单
            handler.sendMessage(message);
        });
    }

    @Override
    public String getPageName() {
        // A fixed string, not derived from the class, so renaming the class leaves the reported
        // page name unchanged.
        return "ActivityOrderDetailNewActivity";
    }
}
