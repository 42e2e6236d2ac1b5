/*
 * Shows the signed-in user's expired coupons in a pull-to-refresh list. onCreate reads the stored
 * user and builds the views, then initData sends a POST asking for coupons of type "expire" and
 * attaches the adapter to the shared listOrder list. The network callback maps the JSON body into
 * resultCouponEntity and posts message 10101 to myHandler, which refills listOrder, switches the
 * empty-state layout and refreshes the adapter. A pull-down repeats the same request, and a
 * session-expiry code clears the stored user and opens the login screen.
 */
package com.galdeto.ui.Mine.Coupon;

import android.content.Intent;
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
import com.galdeto.adapter.couponadapter.MyCouponUsedListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.MyCouponEntity;
import com.galdeto.entity.my.coupon.MyCouponEntity1;
import com.galdeto.entity.my.coupon.ResultMyCouponOkEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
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
 * 我的------》优惠券已过期
 */
public class CouponUsedListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Codes for myHandler: value 2 shows a deletion toast, and value 1 reaches a case with no
     * body.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;//获取评论列表成功
    private static final int MSG_DEL_ORDER_SUCCESS = 2;//删除订单成功
    private ImageView ivBack; // 返回
    private TextView tvTitle; // 标题
    private TextView tvFailure;
    private TextView tvLoad;
    private String orderType;
    private CustomListView lvCouponList;
    private RelativeLayout rltDefault; //默认页面
    private ResultMyCouponOkEntity resultMyCouponOkEntity = new ResultMyCouponOkEntity();
    /**
     * Holds the last parsed response. The network callback must assign it before sending message
     * 10101, because the handler reads it on that message.
     */
    private MyCouponEntity resultCouponEntity = new MyCouponEntity();
    private MyCouponUsedListAdapter mCouponListAdapter; //adapter
    /**
     * Backing list handed to mCouponListAdapter. It is cleared and refilled on each successful
     * load, so it holds only the latest response rather than growing.
     */
    private List<MyCouponEntity1> listOrder = new ArrayList<MyCouponEntity1>();
    private boolean isPullDown = false;//是否为下拉
    /**
     * Page counter. The shown code only ever sets it to 1, on pull-down and after each applied
     * response.
     */
    private int nowCurrentage = 1; //当前页数
    private int userId;
    private String token;
    private TextView tvUserGz;
    private String newOrderStatus;
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private String SelectOrderNo;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_used_list);

        // UserService.get must return a stored user here, since getUserId is called on it right
        // away. getCouponList reads the user again before every request.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        initView();
        initData();    // 初始化数据
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The request starts before the adapter exists. This works because the result is applied
        // later through myHandler, after initData has set the adapter.
        getCouponList(nowCurrentage + "", "20");

        // The cast holds because listOrder is created as an ArrayList. The adapter receives the
        // same instance that myHandler clears and refills.
        mCouponListAdapter = new MyCouponUsedListAdapter(CouponUsedListActivity.this, (ArrayList<MyCouponEntity1>) listOrder);
        lvCouponList.setAdapter(mCouponListAdapter);
        //设置下拉监听器
        lvCouponList.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down starts over at page 1. The refresh header is closed either by the
                // handler's delayed runnable or by onFailure.
                nowCurrentage = 1;  //当前页数
                getCouponList(nowCurrentage + "", "20");
            }
        });

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        lvCouponList = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvUserGz = (TextView) findViewById(R.id.tvUserGz);

        // Opens the coupon rules page in WebViewActivity, passing the title and page address as
        // the "title" and "webUrl" extras.
        tvUserGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CouponUsedListActivity.this, WebViewActivity.class);
                intent.putExtra("title", "度假宝用户服务协议");
                intent.putExtra("webUrl", "http://static.coupons.example/wap/coupon/yhq.html ");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            default:
                break;

        }
    }

    /**
     * 预订酒店房间信息
     */
    public void toBookRoom(ResultOrderListEntity1 resultActivityCommentListEntityBack) {
        // The intent is built first but is started only when the entity is not null. Each of
        // baseId, baseName and baseCode is added only when non-null, so the booking screen can
        // receive any subset of them.
        Intent bookIntent = new Intent(this, BookingHotelRoomActivity.class);

        if (Utils.isNull(resultActivityCommentListEntityBack)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(resultActivityCommentListEntityBack.getBaseId())) {
            bookIntent.putExtra("baseId", resultActivityCommentListEntityBack.getBaseId());
        }
        if (!Utils.isNull(resultActivityCommentListEntityBack.getBaseName())) {
            bookIntent.putExtra("baseName", resultActivityCommentListEntityBack.getBaseName());
        }
        if (!Utils.isNull(resultActivityCommentListEntityBack.getBaseCode())) {
            bookIntent.putExtra("baseCode", resultActivityCommentListEntityBack.getBaseCode());
        }
        startActivity(bookIntent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void toOrderDetail(int index, String orderNo, String orderStatus) {
    }

    public void toDeleeteOrder(String orderNo) {
        // Stores the chosen order number in a field so the popup listener can reach it, then opens
        // the confirmation prompt.
        SelectOrderNo = orderNo;
        showPopupWindowCenterDelete();

    }

    //popupWindow居中提示框
    private void showPopupWindowCenterDelete() {
        // A new popup is built on every call with itemDelete as its click listener. It is centred
        // on the view with id showPop, which must exist in this layout.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "是否确认取消该订单？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * The pageIndex and pageSize arguments do not go into the form. The form carries userId, token
     * and showCouponType=expire, encoded by Utils.generateRequestParams.
     */
    private void getCouponList(String pageIndex, String pageSize) {
        user = UserService.get(this);
        HttpUtils http = new HttpUtils();
        //请求参数
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("userId", user.getUserId() + "");
        stringMap.put("token", user.getToken());
        stringMap.put("showCouponType", "expire");

        http.send(HttpRequest.HttpMethod.POST, "https://app.coupons.example/order/showCoupon.htm", Utils.generateRequestParams(stringMap), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                //显示加载进度条
                UIHelper.showLoadingDialog(CouponUsedListActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Both branches show the same empty-state text and hide tvLoad. HttpUtil.detect
                // decides only which of two toast messages is shown.
                if (HttpUtil.detect(CouponUsedListActivity.this)) {
                    Toaster.showLong(CouponUsedListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(CouponUsedListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                }
                //关闭加载进度条
                UIHelper.closeLoadingDialog();
                // Stops both list indicators so that the pull-down header does not stay open after
                // a failed request.
                lvCouponList.onRefreshComplete();
                lvCouponList.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("优惠券展示列表=" + arg0.result);
                //关闭加载进度条
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject job = new JSONObject(arg0.result);
                    // getString throws JSONException when "code" is missing. The catch only prints
                    // the trace, which leaves the list as it was, with the loading dialog already
                    // closed.
                    String strErrorCode = job.getString("code");
                    if (strErrorCode != null && strErrorCode.equals("200")) {

                        Gson gson = new Gson();
                        // An absent or empty "data" field shows the empty-state layout and skips
                        // parsing.
                        if (Utils.isNull(job.optString("data"))) {
                            rltDefault.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The whole response body is mapped onto MyCouponEntity, not just the data
                        // field. The handler later reads the list through getData.
                        resultCouponEntity = gson.fromJson(arg0.result, MyCouponEntity.class);
                        Message msg = new Message();
                        msg.what = 10101;
                        // Handing the result to myHandler on code 10101 makes the list and view
                        // updates run in handleMessage.
                        myHandler.sendMessage(msg);

                    } else {
                        LogUtils.e("登陆失败" + strErrorCode);
                        String strErrorMsg = job.getString("message");
                        Toaster.showLong(CouponUsedListActivity.this, strErrorMsg);
                        // Code 1017 deletes the stored user, opens LoginActivity and finishes this
                        // screen. Any other non-200 code only shows the server's message.
                        if (strErrorCode.equals("1017")) {
                            UserService.delete(CouponUsedListActivity.this);
                            Intent intent = new Intent(CouponUsedListActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
     * Handler 消息处理
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;

                case MSG_DEL_ORDER_SUCCESS:
                    showToast("订单删除成功！");
                    break;
                
                case 3:

                    break;

                case 10101:

                    // The list is cleared before the null checks. A null entity or null data
                    // therefore leaves listOrder empty, and the early return skips the adapter
                    // update and the indicator reset.
                    listOrder.clear();
                    if (Utils.isNull(resultCouponEntity)) {
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (Utils.isNull(resultCouponEntity.getData())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    }

                    //如果数据为空，显示默认页面
                    if (Utils.isEqualsZero(resultCouponEntity.getData().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                    } else {

                        listOrder.addAll(resultCouponEntity.getData());
                        rltDefault.setVisibility(View.GONE);
                    }
                    // Passes the same listOrder instance back to the adapter after it has been
                    // refilled.
                    mCouponListAdapter.change((ArrayList<MyCouponEntity1>) listOrder);
                    nowCurrentage = 1;
                    // The list indicators close 1500 ms after the data is applied, not right away,
                    // so the refresh header stays visible for that long.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            lvCouponList.onRefreshComplete();
                            // 当控件产生变化时调用此方法控制上拉加载
                            lvCouponList.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    break;
            }

        }

        ;
    };


    //popup居中alert监听
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        // The cancel and confirm buttons both only dismiss the popup. Nothing else is done with
        // SelectOrderNo in this listener.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();

                    break;

                case R.id.rltReceipt:
                    popupWindowCenteReceipt.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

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
        // Page name reported through BaseActivity's getPageName override.
        return "ActivityListActivityPage";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
