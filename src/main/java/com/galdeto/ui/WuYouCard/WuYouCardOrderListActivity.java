/*
 * Shows the signed-in user's paged list of "consumeCard" orders and lets the user cancel, delete,
 * pay for or open an order, or switch to another order category. onCreate registers a broadcast
 * receiver, binds the views and requests page 1. Each list request reads the stored user again and
 * posts with xUtils HttpUtils. On a "200" code it parses the body with Gson into
 * resultOrderListEntity and posts 10101 (first page) or 10102 (later page) to myHandler, which
 * rebuilds or extends listOrder, the list shared with the adapter. Cancel and delete first open a
 * confirmation popup, whose confirm button calls toCancel or todelete; those read the order number
 * saved earlier in SelectOrderNo.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Order.ActivityListActivity;
import com.galdeto.ui.Mine.Order.AllOrderListActivity;
import com.galdeto.ui.Mine.Order.ExperienceOrderListActivity;
import com.galdeto.ui.Mine.Order.ProductProjectListActivity;
import com.galdeto.ui.Mine.Order.PromotionOrdePrListActivity;
import com.galdeto.ui.Mine.Order.ShopGoodsListActivity;
import com.galdeto.ui.Mine.Order.TicketListActivity;
import com.galdeto.ui.Mine.Order.TravelItineraryListActivity;
import com.galdeto.ui.Travelrouteplanning.PaymentForBookHotelActivityNew;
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
 * Handles its own view clicks and list-item clicks. onItemClick is empty, so actions on a row come
 * in through the public methods toBookRoom, toOrderDetail, toCancelOrder, toDeleeteOrder and
 * toCancel(String).
 */
public class WuYouCardOrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * ivDown visible means the category menu is closed and ivUp visible means it is open; onClick
     * treats ivDown's visibility as the menu state, so code that opens or closes
     * rltShowSelectOrderBg should switch the arrows with it.
     */
    private ImageView ivBack, ivDown, ivUp;
    private TextView tvTitle;
    private RelativeLayout rltShowSelectOrderBg, rltAllOrder, rltProductOrder, rltTravelOrder, rltActivityOrder, rltExperienceOrder
            , rltShopGoodsOrder, rltPromotionOrder, rltTicket, rltWuYouCard;
    /**
     * Built once in initData over listOrder itself; later updates change listOrder first and then
     * pass the same list back through change().
     */
    private WuYouCardOrderDetailAdapter mActivityOrderDetailAdapter;
    private CustomListView lvProductProject;
    /**
     * Filled in onCreate, but the requests do not read userId or token; each request calls
     * UserService.get again and takes both values from that result.
     */
    private int userId;
    private String token;
    /**
     * Holds the most recent parsed list response. myHandler and the load-more listener read it
     * after the request that filled it, so a newer response also replaces the totalPage value they
     * compare against.
     */
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    /**
     * Backing list shared with the adapter. It must stay an ArrayList, because every hand-off to
     * the adapter casts it to ArrayList.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<>();
    private User user;
    /**
     * Set to true in the first request's onStart, so only that first list request opens the
     * loading dialog; later refreshes, retries and page loads do not.
     */
    private boolean isFirstCome = false;
    private boolean isPullDown = false;
    /**
     * One-based number of the page last requested. It is reset to 1 by pull-to-refresh, by the
     * pay-status broadcast and by a first-page success, and raised by one on each load-more.
     */
    private int nowCurrentage = 1;
    /**
     * Order number picked by toCancelOrder or toDeleeteOrder and read later by the confirm
     * handlers; it keeps the last pick until another one replaces it.
     */
    private String SelectOrderNo;
    /**
     * rltDefault is the empty/error panel. tvFailure carries its message and tvLoad is its retry
     * button, which is hidden when the list is simply empty.
     */
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private String orderType;
    private String newOrderStatus;


    /**
     * Receiver for the "payListStatus" broadcast. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    private PayStatusReceiver contractStatusReceiver;
    /**
     * What-codes handled by myHandler. The list responses use the literal codes 10101 and 10102
     * instead of constants.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_CANCEL_ORDER_SUCCESS = 3;
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is set, and through mContext; onDestroy
        // unregisters it through the same mContext, so the two calls must keep using the same
        // context.
        IntentFilter payIntentFilter = new IntentFilter();
        payIntentFilter.addAction("payListStatus");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, payIntentFilter);
        setContentView(R.layout.activity_wu_you_card_order_list);
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        orderType = "consumeCard";
        // initView must run before initData, because initData attaches the adapter and the refresh
        // listener to the list view that initView looks up.
        initView();
        initData();
    }

    /**
     * The page-1 request is sent before the adapter exists. That order works because the response
     * reaches the list only through myHandler, whose messages run on the main thread after
     * onCreate has returned.
     */
    private void initData() {
        getOrderList("consumeCard", nowCurrentage + "", "20");

        // The cast works because listOrder was created as an ArrayList; the adapter and this
        // activity then share that one list.
        mActivityOrderDetailAdapter = new WuYouCardOrderDetailAdapter(this, (ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(mActivityOrderDetailAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1. Its response therefore takes the 10101 path
                // and replaces the list instead of appending to it.
                nowCurrentage = 1;
                getOrderList("event", nowCurrentage + "", "20");
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);

        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);

        rltTicket = (RelativeLayout) findViewById(R.id.rltTicket);
        rltWuYouCard = (RelativeLayout) findViewById(R.id.rltWuYouCard);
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
        // The category menu starts collapsed with only the down arrow showing, which is the state
        // the tvTitle toggle in onClick expects.
        rltShowSelectOrderBg.setVisibility(View.GONE);
        ivDown.setVisibility(View.VISIBLE);
        ivUp.setVisibility(View.GONE);

        tvLoad.setOnClickListener(this);//刷新重试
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

        rltTicket.setOnClickListener(this);
        rltWuYouCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.tvLoad:
                // Retry requests nowCurrentage again. With nowCurrentage 1 the result replaces the
                // list through 10101; with nowCurrentage 3 it goes through 10102 and is appended.
                getOrderList("event", nowCurrentage + "", "20");
                break;
            case R.id.tvTitle:
                // ivDown visible means the menu is closed, so this click opens the backdrop and
                // swaps the arrows; otherwise it closes the menu and swaps them back.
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
            // Tapping the dimmed backdrop outside the menu closes it.
            case R.id.rltShowSelectOrderBg:
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                break;
            // Each category case sets the title, closes the menu, starts that category's list
            // screen and finishes this one, so Back does not return to this list.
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
                startActivity(new Intent(this, TravelItineraryListActivity.class));
                finish();
                break;
            case R.id.rltActivityOrder:
                tvTitle.setText(getResources().getString(R.string.huodongdan));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, ActivityListActivity.class));
                // Of the category switches, only this one sets the slide-in transition.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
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
            case R.id.rltTicket:
                tvTitle.setText(getResources().getString(R.string.menpiao));
                rltShowSelectOrderBg.setVisibility(View.GONE);
                ivDown.setVisibility(View.VISIBLE);
                ivUp.setVisibility(View.GONE);
                startActivity(new Intent(this, TicketListActivity.class));
                finish();
                break;
            // This is already the current category, so the menu is only hidden; the arrow icons
            // are left as they were.
            case R.id.rltWuYouCard:

                rltShowSelectOrderBg.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Opens the hotel booking payment screen for an order. A null order shows an error toast and
     * starts nothing. baseId, baseName and baseCode are each added only when Utils.isNull rejects
     * them, so the next screen may receive any subset of the three.
     */
    public void toBookRoom(ResultOrderListEntity1 resultOrderListEntity1) {
        Intent intent = new Intent(this, PaymentForBookHotelActivityNew.class);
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

    /**
     * Opens WuYouCardOrderActivity for an order, or stops with a toast when the order or its
     * status is missing, or when the order is closed.
     */
    public void toOrderDetail(ResultOrderListEntity1 resultOrderListEntity1, String itemId, String itemName) {
        if (Utils.isNull(resultOrderListEntity1)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultOrderListEntity1.getOrderStatus())) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        // Past the null check above, getOrderStatus is non-null, so calling equals on it cannot
        // throw. "expired" and "abandoned" both count as closed and open nothing.
        if (resultOrderListEntity1.getOrderStatus().equals("expired") || resultOrderListEntity1.getOrderStatus().equals("abandoned")) {
            showToast("订单已关闭，请重新下单");
        } else {
            Intent intent;
            // The literal-first equals means a null pay status falls to the else branch and opens
            // the order as "success".
            if ("pending".equals(resultOrderListEntity1.getPayStatus())) {
                intent = new Intent(this, WuYouCardOrderActivity.class);
                if (!Utils.isNull(resultOrderListEntity1.getOrderNo())) {
                    intent.putExtra("orderNo", resultOrderListEntity1.getOrderNo());
                }
                // Unpaid orders open with orderStatus "pending" through a plain startActivity,
                // with no result expected.
                intent.putExtra("orderStatus", "pending");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                intent = new Intent(this, WuYouCardOrderActivity.class);
                if (!Utils.isNull(resultOrderListEntity1.getOrderNo())) {
                    intent.putExtra("orderNo", resultOrderListEntity1.getOrderNo());
                }
                intent.putExtra("orderStatus", "success");
                // Any other pay status opens with orderStatus "success" and is started for a
                // result under request code 1119.
                startActivityForResult(intent, 1119);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it, the receiver registered
        // through mContext would stay registered after this activity is destroyed.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * @param orderNo 要取消的订单号
     */
    public void toCancelOrder(String orderNo) {
        // Stored before the popup opens, because toCancel() reads SelectOrderNo when the user
        // confirms rather than taking this parameter.
        SelectOrderNo = orderNo;
        showPopupWindowCenterCancel1();
    }

    /**
     * Cancel-confirmation popup. It is rebuilt on every showPopupWindowCenterCancel1 call, and
     * itemCancelOrder dismisses whichever instance is current.
     */
    private PopupWindowCenteReceipt popupWindowCenteCancel;

    /**
     * Builds a fresh popup wired to itemCancelOrder, sets its question text and centers it over
     * the view with id showPop.
     */
    private void showPopupWindowCenterCancel1() {
        // 实例化popupWindow
        popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteCancel.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private void bgAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }


    /**
     * Confirm (rltReceipt) sends the cancel request and then dismisses the popup; Cancel
     * (rltCancel) only dismisses it. Any other id is ignored and leaves the popup open.
     */
    private View.OnClickListener itemCancelOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int intId = v.getId();
            if (intId == R.id.rltCancel) {
                popupWindowCenteCancel.dismiss();
            } else if (intId == R.id.rltReceipt) {
                toCancel();
                popupWindowCenteCancel.dismiss();
            }
        }
    };

    /**
     * @param orderNo 要删除的订单号
     */
    public void toDeleeteOrder(String orderNo) {
        // Stored before the popup opens, because todelete() reads SelectOrderNo on confirm instead
        // of taking the number as an argument.
        SelectOrderNo = orderNo;
        showPopupWindowCenterDelete();
    }

    private void initViewBottom() {
        popupWindowCenteCancel1.iv1.setVisibility(View.GONE);
        popupWindowCenteCancel1.iv2.setVisibility(View.GONE);
        popupWindowCenteCancel1.iv3.setVisibility(View.GONE);
        popupWindowCenteCancel1.iv4.setVisibility(View.GONE);
        popupWindowCenteCancel1.iv5.setVisibility(View.GONE);
    }

    private PopupWindowBottomSelectCancelTicket popupWindowCenteCancel1;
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
                case R.id.tvQvxiao:

                    popupWindowCenteCancel1.dismiss();
                    break;
                case R.id.tvQveding:
                    String reason = "";
                    if (popupWindowCenteCancel1.iv1.getVisibility() == View.VISIBLE) {
                        reason = popupWindowCenteCancel1.tv1.getText().toString().trim();
                    }
                    if (popupWindowCenteCancel1.iv2.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(reason)) {
                            reason = reason + popupWindowCenteCancel1.tv2.getText().toString().trim();
                        } else {
                            reason = reason + "," + popupWindowCenteCancel1.tv2.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv3.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(reason)) {
                            reason = reason + popupWindowCenteCancel1.tv3.getText().toString().trim();
                        } else {
                            reason = reason + "," + popupWindowCenteCancel1.tv3.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv4.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(reason)) {
                            reason = reason + popupWindowCenteCancel1.tv4.getText().toString().trim();
                        } else {
                            reason = reason + "," + popupWindowCenteCancel1.tv4.getText().toString().trim();
                        }
                    }
                    if (popupWindowCenteCancel1.iv5.getVisibility() == View.VISIBLE) {
                        if (Utils.isNull(reason)) {
                            reason = reason + popupWindowCenteCancel1.tv5.getText().toString().trim();
                        } else {
                            reason = reason + "," + popupWindowCenteCancel1.tv5.getText().toString().trim();
                        }
                    }
                    if (Utils.isNull(reason)) {
                        showToast("请至少选择一个原因");
                        return;
                    }
                    toCancel(reason);
                    popupWindowCenteCancel1.dismiss();
                    break;
            }
        }
    };

    /**
     * Same button handling as itemCancelOrder, but for the delete popup: confirm calls todelete
     * and dismisses popupWindowCenteReceipt.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int intId = v.getId();
            if (intId == R.id.rltCancel) {
                popupWindowCenteReceipt.dismiss();
            } else if (intId == R.id.rltReceipt) {
                todelete();
                popupWindowCenteReceipt.dismiss();
            }
        }
    };

    /**
     * Builds a new delete popup wired to itemDelete and stores it in popupWindowCenteReceipt, the
     * field that itemDelete dismisses.
     */
    private void showPopupWindowCenterDelete() {
        // 实例化popupWindow
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认删除该订单？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除订单
     */
    public void todelete() {
        // Reads the user again so the request carries the current userId and token. When
        // SelectOrderNo is empty, a toast is shown and no request is sent.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            map.put("orderNo", SelectOrderNo);
        }
        HttpUtils http = new HttpUtils();
        // onStart is empty, so this request opens no loading dialog; both outcomes still call
        // closeLoadingDialog.
        http.send(HttpRequest.HttpMethod.POST, "https://app.orders.example/order/cancelOrder.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Both branches show the error panel with its retry button;
                        // HttpUtil.detect only decides which toast is shown. Retry then reloads
                        // the list, not the delete.
                        if (HttpUtil.detect((Activity) mContext)) {
                            Toaster.showLong((Activity) mContext, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong((Activity) mContext, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        System.out.println("删除订单的结果=" + result.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(result.result);
                            // getString throws JSONException when "code" or "message" is missing;
                            // the catch below only prints the trace, so the user gets no feedback
                            // in that case.
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (listOrder.get(i).getOrderNo() == SelectOrderNo) {
                                        listOrder.remove(listOrder.get(i));
                                    }
                                }
                                // The adapter receives the same listOrder instance it was built
                                // with, after the loop above has run.
                                mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                //执行删除操作
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                // The success toast is shown through myHandler as
                                // MSG_DEL_ORDER_SUCCESS rather than directly here.
                                myHandler.sendMessage(msg);

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong((Activity) mContext, message);
                                // Code "1017" clears the stored user and opens the login screen;
                                // unlike getOrderList, this path leaves the list screen open
                                // underneath.
                                if (code.equals("1017")) {
                                    //用户未登录
                                    UserService.delete(mContext);//清空本地用户数据
                                    Intent it = new Intent(mContext, LoginActivity.class);
                                    startActivity(it);
                                    overridePendingTransition(
                                            R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 订单列表
     */
    private void getOrderList(String initPage, String currentPage, String limit) {
        // currentPage sets the page that is sent and, in onSuccess, whether the result replaces or
        // extends listOrder. Each call reads the stored user again.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("orderType", "consumeCard");
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", "10");
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.orders.example/order/pageOrderInfo.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Only the very first request opens the loading dialog; after that,
                        // isFirstCome stays true for the life of this activity.
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(mContext, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Shows the error panel with tvLoad visible, so the user can retry the
                        // same nowCurrentage. The message in tvFailure is the same in both
                        // branches.
                        if (HttpUtil.detect((Activity) mContext)) {
                            Toaster.showLong((Activity) mContext, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong((Activity) mContext, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        // The dialog is closed on every failure, including for requests that never
                        // opened it.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        System.out.println("活动列表的结果=" + result.result);
                        // Closed before parsing, so the dialog goes away even when the body turns
                        // out not to be valid JSON.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(result.result);
                            System.out.print("门票订单列表信息=" + result.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole body is parsed a second time, this time with Gson,
                                // into the shared field that myHandler reads when it handles the
                                // message.
                                resultOrderListEntity = gson.fromJson(result.result, ResultOrderListEntity.class);
                                if (Utils.isNull(resultOrderListEntity)) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                if (Utils.isNull(resultOrderListEntity.getData())) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                // currentPage "1" posts 10101, which replaces the list; "2" or
                                // more posts 10102, which appends. For example, the third
                                // load-more sends "4" and takes the append path.
                                if (Integer.parseInt(currentPage) > 1) {
                                    //加载更多成功
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    myHandler.sendMessage(msg);

                                } else {
                                    //第一页加载成功
                                    Message msg = new Message();
                                    msg.what = 10101;
                                    myHandler.sendMessage(msg);
                                }

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong((Activity) mContext, message);
                                // On "1017", this screen also finishes after starting the login
                                // screen, so Back does not return to an empty list.
                                if (code.equals("1017")) {
                                    //用户未登录
                                    UserService.delete(mContext);//清空本地用户数据
                                    Intent it = new Intent(mContext, LoginActivity.class);
                                    startActivity(it);
                                    overridePendingTransition(
                                            R.anim.slide_right_in,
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

    /**
     * 取消订单
     */
    public void toCancel() {
        // Same request shape as todelete: the user is read again, and when SelectOrderNo is empty
        // a toast is shown and no request is sent.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(SelectOrderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            map.put("orderNo", SelectOrderNo);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.orders.example/order/delOrder.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Failure handling matches getOrderList: the error panel and retry button
                        // are shown, and the toast depends on HttpUtil.detect.
                        if (HttpUtil.detect((Activity) mContext)) {
                            Toaster.showLong((Activity) mContext, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong((Activity) mContext, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(result.result);
                            String code = json.getString("code");
                            System.out.println("度假体验列表=" + result.result);
                            if (code != null && code.equals("200")) {
                                //执行取消订单操作
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (listOrder.get(i).getOrderNo() == SelectOrderNo) {
                                        listOrder.remove(listOrder.get(i));
                                    }
                                }
                                // After the loop, the same listOrder is passed back to the
                                // adapter, and the toast is posted as MSG_CANCEL_ORDER_SUCCESS.
                                mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong((Activity) mContext, message);
                                // Code "1017" clears the stored user and opens the login screen
                                // while this screen stays open.
                                if (code.equals("1017")) {
                                    //用户未登录
                                    UserService.delete(mContext);//清空本地用户数据
                                    Intent it = new Intent(mContext, LoginActivity.class);
                                    startActivity(it);
                                    overridePendingTransition(
                                            R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * 取消订单
     */
    public void toCancel(String msg) {
        // Cancels with a reason. reMark is added only when Utils.isNull rejects msg, and orderNo
        // is sent as SelectOrderNo currently holds it.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(msg)) {
            map.put("reMark", msg);
        }
        map.put("orderNo", SelectOrderNo);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.orders.example/order/delOrder.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect((Activity) mContext)) {
                            Toaster.showLong((Activity) mContext, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong((Activity) mContext, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(result.result);
                            String code = json.getString("code");
                            System.out.println("度假体验列表=" + result.result);
                            if (code != null && code.equals("200")) {
                                //执行取消订单操作
                                for (int i = 0; i < listOrder.size(); i++) {
                                    if (listOrder.get(i).getOrderNo() == SelectOrderNo) {
                                        // Rows that pass the order-number check are relabelled
                                        // "reorder" in place instead of being removed, so they
                                        // stay in the list.
                                        listOrder.get(i).setOrderStatus("reorder");
                                    }
                                }
                                // The adapter is refreshed with the same list object after the
                                // relabelling, then the cancel toast is posted.
                                mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                                Message msg = new Message();
                                msg.what = MSG_CANCEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong((Activity) mContext, message);
                                if (code.equals("1017")) {
                                    //用户未登录
                                    UserService.delete(mContext);//清空本地用户数据
                                    Intent it = new Intent(mContext, LoginActivity.class);
                                    startActivity(it);
                                    overridePendingTransition(
                                            R.anim.slide_right_in,
                                            R.anim.slide_left_out);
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

    /**
     * Created with no Looper argument on the thread that builds the activity, the main thread, so
     * every UI change here runs there. 10101 and 10102 carry no data; they read
     * resultOrderListEntity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEL_ORDER_SUCCESS://执行删除操作
                    showToast("订单删除成功！");
                    break;
                case MSG_CANCEL_ORDER_SUCCESS://执行取消订单操作
                    showToast("订单取消成功！");
                    break;
                // Appends the new page's items to listOrder. When Utils.isNull reports the items
                // as null or empty, nothing is appended and onLoadMoreComplete is not called.
                case 10102://加载更多：追加下一页数据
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
                case 10101://第一页：重新填充列表
                    // Cleared before the checks, so a first-page response always starts from an
                    // empty list.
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
                    // An empty first page shows the no-orders text and hides retry, since nothing
                    // failed; a non-empty one hides the panel.
                    if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有订单~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    mActivityOrderDetailAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
                    // Keeps the page counter aligned with the freshly loaded first page, whatever
                    // path requested it.
                    nowCurrentage = 1;
                    // The refresh and load-more indicators are closed 1500 ms later, through this
                    // same handler.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    // The load-more listener is attached only when totalPage is above 1, and it
                    // reads totalPage when the user scrolls. For example, with totalPage 3 and
                    // page 1 shown, the first scroll requests page 2, the second page 3, and the
                    // third shows the no-more toast.
                    if (resultOrderListEntity.getData().getTotalPage() > 1) {
                        // 监听
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                } else {
                                    nowCurrentage = nowCurrentage + 1;
                                    getOrderList("event", nowCurrentage + "", "20");
                                }
                            }
                        });
                    }
                    break;

            }
        }

    };


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "ActivityListActivityPage";
    }

    /**
     * A non-static inner class, so it can reset nowCurrentage and call getOrderList on this
     * activity; it is active from the register in onCreate until the unregister in onDestroy.
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 after a "payListStatus" broadcast, so the response replaces the
            // list through 10101.
            if (intent.getAction().equals("payListStatus")) {
                //刷新订单
                nowCurrentage = 1;
                // The first argument is ignored by getOrderList, which always sends the
                // "consumeCard" order type.
                getOrderList("event", nowCurrentage + "", "20");
            }
        }

    }

}
