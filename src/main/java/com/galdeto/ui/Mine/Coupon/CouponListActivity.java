/*
 * Shows the signed-in user's usable coupons grouped into tabs, with a field for redeeming a code.
 * onCreate reads the stored user, wires the views and sends a POST for the coupon tabs. The
 * success callback parses the reply with Gson, puts the "all" tab first in listName and sends
 * message 10101 to myHandler, which fills listOrder with the first tab's coupons and rebuilds the
 * tab grid. The grid folds and unfolds through four pieces of state kept in step: showAll, the
 * arrow icon on iv_show_all, the adapter's showMore or showLess, and a dim popup below the grid.
 * Redeeming a code posts it and, on success, reloads the tabs; a reply code of 1017 clears the
 * stored user and opens the login screen.
 */
package com.galdeto.ui.Mine.Coupon;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.couponadapter.MyCouponListAdapter;
import com.galdeto.adapter.couponadapter.MyCouponTypeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.CouponBean;
import com.galdeto.entity.my.coupon.MyCouponEntity;
import com.galdeto.entity.my.coupon.ResultMyCouponOkEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券首页
 * */

public class CouponListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private ImageView iv_show_all;
    private CustomListView lvCouponList;

    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    private ClearEditText etRedeemCode;
    private TextView tvDuiHuan;
    private TextView tvUserGz;
    private TextView tvTitle;
    private RelativeLayout rltBottom;

    private User user;
    private int userId;
    private String token;
    private String newOrderStatus;
    /**
     * Adapter of the coupon list; it is built over listOrder and refreshed through change whenever
     * the chosen tab or the loaded data changes.
     */
    private MyCouponListAdapter mCouponListAdapter;
    private MyCouponTypeAdapter myCouponTypeAdapter;
    private ResultMyCouponOkEntity resultMyCouponOkEntity = new ResultMyCouponOkEntity();
    private MyCouponEntity resultCouponEntity = new MyCouponEntity();
    /**
     * Coupons of the chosen tab only; cleared and refilled from one entry of listName on each load
     * and on each tab click.
     */
    private List<CouponBean.DataBean.CouponsBean> listOrder = new ArrayList<>();
    /**
     * Tabs as parsed from the last reply; the loader removes every "all" entry from it before
     * appending the rest to listName.
     */
    private List<CouponBean.DataBean> listType = new ArrayList<>();

    private boolean isFirstCome = false;

    private int page;
    private boolean isPullDown = false;
    /**
     * Page counter sent to getCouponList as a string, starting at 1 and set back to 1 after each
     * load.
     */
    private int nowCurrentage = 1;
    private String SelectOrderNo;
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private String orderType;
    private RecyclerView rv_type;
    private GridLayoutManager gridLayoutManager;
    private CouponBean couponBean;

    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;


    /**
     * Built in a field initializer, so it runs on the main looper, since activities are created on
     * the main thread; the network callback hands parsed tabs over by message so the list and grid
     * are changed here.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单删除成功！");
                    break;
                case MSG_GET_COMMENT_LIST_SUCCESS:

                    break;
                case 10101:
                    // When listName has tabs, index 0 is the "all" tab when the server sent one,
                    // otherwise the first server tab, and its coupons fill the list.
                    listOrder.clear();
                    // An empty listName leaves the list empty instead of failing on get(0).
                    if (!listName.isEmpty()) {
                        listOrder.addAll(listName.get(0).getCoupons());
                    }
                    mCouponListAdapter.change(listOrder);
                    iv_show_all.setVisibility(View.VISIBLE);
                    // A new type adapter is built on every load, so the grid shows listName in its
                    // current order and the click listener below is attached again each time.
                    myCouponTypeAdapter = new MyCouponTypeAdapter(R.layout.item_coupon_type, listName, false);
                    rv_type.setAdapter(myCouponTypeAdapter);
                    myCouponTypeAdapter.bindToRecyclerView(rv_type);
                    myCouponTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        // On a tab click every tab's text color is reset and every choosed flag
                        // cleared before the clicked tab is marked and its coupons are shown.
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                ((TextView) adapter.getViewByPosition(i, R.id.tv_type)).setTextColor(Color.parseColor("#333333"));
                                listName.get(i).setChoosed(false);
                            }
                            listName.get(position).setChoosed(true);
                            listOrder.clear();
                            listOrder.addAll(listName.get(position).getCoupons());
                            mCouponListAdapter.change(listOrder);

                            // Any tab other than the first is swapped into slot 1 so it becomes
                            // the second tab, and the tab that was there takes the clicked slot.
                            // Example: tabs [all, a, b, c] with c clicked become [all, c, b, a].
                            if (position != 0){
                                Collections.swap(listName,1,position);
                            }
                            // The grid is refreshed only after the swap, so it draws the new order
                            // together with the new choosed flags.
                            myCouponTypeAdapter.change(listName);

                            // Choosing a tab also folds an unfolded grid, with the same four steps
                            // used by the back key, the redeem field and the overlay.
                            if (popup != null && popup.isShowing()) {
                                popup.dismiss();
                                iv_show_all.setImageResource(R.drawable.qtxq_anjian_xia_icon);
                                showAll = true;
                                myCouponTypeAdapter.showLess();
                            }
                        }
                    });
                    nowCurrentage = 1;
                    // The list's refresh and load-more indicators are closed 1.5 seconds after the
                    // data is shown, not at once.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvCouponList.onRefreshComplete();
                            lvCouponList.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    break;

                default:

                    break;
            }
        }

    };
    /**
     * Dim overlay under the tab grid; it stays null until the grid is first unfolded, which is why
     * each fold path checks it.
     */
    private PopupWindowCompat popup;
    /**
     * Tabs in display order, with "all" first when the server sends one; shared by the loader, the
     * handler and the grid's click listener.
     */
    private List<CouponBean.DataBean> listName = new ArrayList<>();
    /**
     * True while the grid is folded (down arrow, showLess); false while unfolded, when layout
     * changes of the grid bring up the overlay.
     */
    private boolean showAll = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        user = UserService.get(this);
        // userId and token are read once here; the request methods fetch the user again from
        // UserService on every call.
        userId = user.getUserId();
        token = user.getToken();
        initView();
        initData();
    }

    private void initData() {
        // The request is asynchronous and its result reaches the list only through message 10101,
        // which uses mCouponListAdapter; that message cannot run before onCreate returns, so the
        // adapter created next is always in place first.
        getCouponList("" + nowCurrentage, "20");
        mCouponListAdapter = new MyCouponListAdapter(listOrder);
        lvCouponList.setAdapter(mCouponListAdapter);
        lvCouponList.setEmptyView(rltDefault);
        // Hiding the placeholder right after setEmptyView keeps it out of sight while the first
        // load runs.
        rltDefault.setVisibility(View.GONE);
        // The tab grid lays out four tabs per row.
        gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_type.setLayoutManager(gridLayoutManager);

    }

    private void initView() {
        rv_type = (RecyclerView) findViewById(R.id.rv_type);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvCouponList = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        etRedeemCode = (ClearEditText) findViewById(R.id.etRedeemCode);
        tvDuiHuan = (TextView) findViewById(R.id.tvDuiHuan);
        tvUserGz = (TextView) findViewById(R.id.tvUserGz);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);

        // Touching the redeem field folds an unfolded grid first; returning false lets the field
        // still take the touch for focus and typing.
        etRedeemCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                    iv_show_all.setImageResource(R.drawable.qtxq_anjian_xia_icon);
                    showAll = true;
                    myCouponTypeAdapter.showLess();
                }
                return false;
            }
        });

        tvUserGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(CouponListActivity.this, WebViewActivity.class);
                it.putExtra("title", "度假宝用户服务协议");
                it.putExtra("webUrl", "http://static.coupon-app.example/wap/coupon/yhq.html ");
                startActivity(it);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }
        });
        tvDuiHuan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // An empty code only shows a prompt; otherwise the text goes to getCouponForCode,
                // which checks it again before sending.
                if (Utils.isNull(etRedeemCode.getText().toString())) {
                    showToast("请输入兑换码");
                } else {
                    getCouponForCode(etRedeemCode.getText().toString());
                }
            }
        });
        rltBottom.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent it = new Intent(CouponListActivity.this, CouponUsedListActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        iv_show_all = (ImageView) findViewById(R.id.iv_show_all);
        iv_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while folded unfolds the grid with showMore and an up arrow; a tap while
                // unfolded folds it with showLess and a down arrow, and closes the overlay if
                // shown.
                if (showAll) {
                    iv_show_all.setImageResource(R.drawable.qtxq_anjian_shang_icon);
                    showAll = false;
                    myCouponTypeAdapter.showMore();

                } else {
                    iv_show_all.setImageResource(R.drawable.qtxq_anjian_xia_icon);
                    showAll = true;
                    myCouponTypeAdapter.showLess();
                    if (popup != null && popup.isShowing()) {
                        popup.dismiss();
                    }

                }
            }
        });
        // The overlay is shown from a layout change instead of from the tap, so it is anchored to
        // the grid's bounds as laid out after unfolding; it is shown again on every layout pass
        // while unfolded.
        rv_type.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (showAll == false) {
                    showBackgroundPop();
                }
            }
        });
    }

    private void showBackgroundPop() {
        // The overlay is made once and reused; its content is a blank TextView filling the popup,
        // and a tap on it folds the grid.
        if (popup == null) {
            popup = new PopupWindowCompat(mContext);
            TextView view = new TextView(this);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    iv_show_all.setImageResource(R.drawable.qtxq_anjian_xia_icon);
                    showAll = true;
                    myCouponTypeAdapter.showLess();
                }
            });
            popup.setContentView(view);
            // Because the popup is not focusable, key presses still go to the activity, so
            // onBackPressed can fold the grid; because it is not outside-touchable, touches
            // outside it, such as on the tab grid, pass through to the activity window.
            popup.setFocusable(false);
            popup.setOutsideTouchable(false);
            popup.setTouchable(true);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Black at alpha 0xb0, 176 of 255, gives a translucent dim over the list.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            popup.setBackgroundDrawable(dw);
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Shown as a drop-down of rv_type, so the dim starts under the tab grid and leaves the
        // grid itself usable.
        popup.showAsDropDown(rv_type, 0, 0, Gravity.BOTTOM);
    }

    @Override
    public void onBackPressed() {
        // Back first folds an open grid and keeps the screen; only with no overlay showing does it
        // close the screen.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            iv_show_all.setImageResource(R.drawable.qtxq_anjian_xia_icon);
            showAll = true;
            myCouponTypeAdapter.showLess();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    public void toOrderDetail(int orderStatus, String orderId, String orderNo) {
    }

    public void toBookRoom(ResultOrderListEntity1 order) {
        Intent it = new Intent(CouponListActivity.this, BookingHotelRoomActivity.class);
        // A null order, as Utils.isNull judges it, only shows a toast; otherwise each of baseId,
        // baseName and baseCode is passed only when set.
        if (!Utils.isNull(order)) {
            if (!Utils.isNull(order.getBaseId())) {
                it.putExtra("baseId", order.getBaseId());
            }
            if (!Utils.isNull(order.getBaseName())) {
                it.putExtra("baseName", order.getBaseName());
            }
            if (!Utils.isNull(order.getBaseCode())) {
                it.putExtra("baseCode", order.getBaseCode());
            }
            startActivity(it);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            showToast("订单信息有误,请联系客服");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void toDeleeteOrder(String orderNo) {
        // The order number is kept in SelectOrderNo before the confirmation popup opens.
        SelectOrderNo = orderNo;
        showPopupWindowCenterDelete();
    }

    private void showPopupWindowCenterDelete() {
        // The popup is rebuilt on every call with itemDelete as its button listener and is
        // centered on the view with id showPop.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemDelete = new View.OnClickListener() {                  //popupwindow中按钮的点击事件
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    //取消
                    popupWindowCenteReceipt.dismiss();
                    break;

                case R.id.rltReceipt://确认
                    popupWindowCenteReceipt.dismiss();
                    break;
            }
        }
    };

    /**
     * Posts the user id, token and code to the exchange endpoint; a code that Utils.isNull rejects
     * returns before anything is sent.
     */
    private void getCouponForCode(String code) {
        user = UserService.get(CouponListActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(code)){
            map.put("code", code);
        } else {
            return;
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.coupon-app.example/order/exchangeCoupon.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(CouponListActivity.this, "兑换中");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect only picks which toast to show; both branches hide tvLoad and
                // set the same failure text, and the loading dialog is closed either way.
                if (HttpUtil.detect(CouponListActivity.this)) {
                    Toaster.showLong(CouponListActivity.this, "连接中，请稍后！");
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(CouponListActivity.this, "请检查你的网络");
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("根据code获取优惠券=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject js = new JSONObject(arg0.result);
                    String code = js.getString("code");
                    // On reply code "200" the tab list is fetched again from the server before the
                    // success toast.
                    if (code != null && code.equals("200")) {
                        getCouponList("", "");
                        showToast("兑换成功！");
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String msg = js.getString("message");
                        Toaster.showLong(CouponListActivity.this, msg);
                        // Code 1017 clears the stored user and opens login; unlike the list load,
                        // this screen is not finished and stays under the login screen.
                        if (code.equals("1017")) {
                            UserService.delete(CouponListActivity.this);
                            Intent intent = new Intent(CouponListActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks "code" or "message" throws JSONException,
                    // which is only printed; the loading dialog is already closed by then.
                    e.printStackTrace();
                }
            }
        });
    }

    private void getCouponList(String pageNumber, String pageSize) {
        user = UserService.get(CouponListActivity.this);
        Map<String, String> map = new HashMap<String, String>();

        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // Only coupons of type "usable" are asked for; the user id and token come from UserService
        // on each call.
        map.put("showCouponType", "usable");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.coupon-app.example/order/showCoupon2.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(CouponListActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(CouponListActivity.this)) {
                    Toaster.showLong(CouponListActivity.this, "连接中，请稍后！");
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(CouponListActivity.this, "请检查你的网络");
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("优惠券展示列表=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject js = new JSONObject(arg0.result);
                    System.out.print("活动订单列表信息=" + arg0.result);
                    String code = js.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // An empty or missing "data" field ends the handling here, leaving the
                        // previous tabs and list on screen.
                        if (Utils.isNull(js.optString("data"))) {
                            return;
                        }
                        couponBean = gson.fromJson(arg0.result, CouponBean.class);
                        listType.clear();
                        listType = couponBean.getData();
                        listName.clear();
                        // the "all" tab always goes first
                        for (int i = listType.size() - 1; i >= 0; i--) {
                            // Walking backwards lets remove(i) drop an entry without shifting the
                            // ones still to visit. Example: server order [a, all, b] gives
                            // listName [all] and listType [a, b], and the append below yields
                            // [all, a, b].
                            if (listType.get(i).getTabCode().equals("all")) {
                                listName.add(0, listType.get(i));
                                // Each "all" tab found is marked chosen, matching the handler,
                                // which shows entry 0's coupons.
                                listName.get(0).setChoosed(true);
                                listType.remove(i);
                            }
                        }
                        // Tabs other than "all" follow in the server's order; with no "all" tab
                        // the first server tab becomes entry 0 but is not marked chosen.
                        listName.addAll(listType);
                        // The parsed tabs reach the views only through message 10101 on myHandler.
                        Message msg = new Message();
                        msg.what = 10101;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String msg = js.getString("message");
                        Toaster.showLong(CouponListActivity.this, msg);
                        // Code 1017 clears the stored user, opens login and finishes this screen,
                        // so back does not return to it.
                        if (code.equals("1017")) {
                            UserService.delete(CouponListActivity.this);
                            Intent intent = new Intent(CouponListActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks "code" or "message" is only printed, with
                    // the loading dialog already closed.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public String getPageName() {
        return "ActivityListActivityPage";
    }
}
