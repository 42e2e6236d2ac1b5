/*
 * Shows the refund progress of one order line. onCreate binds the views, leaves if no user is
 * logged in, sets up the top bar, then requests the refund record for the "orderDetailNo" intent
 * extra. The HTTP callback stores applyTime and status in fields and posts message 10080 to
 * MyHandler. MyHandler reads those fields back to fill in the time text and, for "refunded" or
 * "refailed", recolors the line, icon and status text. The two fields are the only state shared
 * between the callback and the handler, so they are written before the message is sent.
 */
package com.galdeto.ui.Mine.Order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.HttpUtilNew;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看退款进度
 */
public class ShopGoodsRefundRateActivity extends BaseActivity {
    /**
     * Made during construction with no looper argument, so the handler is tied to the thread that
     * builds the activity.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * These four views are assigned by the ButterKnife binding in onCreate and read by MyHandler,
     * so they are null until ButterKnife.bind runs.
     */
    TextView tvRefundTime;
    View view_line;
    ImageView iv_status_icon;
    TextView tv_status;
    /**
     * Written by the response callback and read by MyHandler; both stay null until a response
     * parses.
     */
    private String applyTime;
    private String status;//订单详情状态
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_goods_refund_rate);
        // Must follow setContentView, because the binding looks its views up in the window's decor
        // view.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        // finish() alone does not stop onCreate, so the return keeps the top bar setup and the
        // request from running.
        if (!isLogin()) {
            finish();
            return;
        }
        initTopBar();
        initData();
    }

    @Override
    public String getPageName() {
        return "ShopGoodsRefundRateActivity";
    }


    private void initTopBar() {
        QMUITopBarLayout mTopBar = (QMUITopBarLayout) findViewById(R.id.topbar);
        mTopBar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(view -> {
            finish();
        });
        mTopBar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        mTopBar.setTitle("查看进度").setTextColor(getResources().getColor(R.color.white));
    }

    private void initData() {
        // The extra may be absent; getRefundTime then shows a toast instead of sending a request.
        getRefundTime(getIntent().getStringExtra("orderDetailNo"));
    }

    private void getRefundTime(String orderDetailNo) {
        User mUser = UserService.get(this);
        if (mUser == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + mUser.getUserId());
        map.put("token", mUser.getToken());
        // Checked after the user lookup, so a missing user returns silently while a missing order
        // number shows a toast.
        if (Utils.isNull(orderDetailNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderDetailNo", orderDetailNo);
        HttpUtilNew.sendHttpRequest(map, "/order/refundRecord.htm", this, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If "applyTime" parses but "status" is missing, the JSONException comes after
                // applyTime is set, and the handler then shows only the time.
                applyTime = jsonObject.getString("applyTime");
                status = jsonObject.getString("status");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even when parsing failed, so the handler runs with whatever the fields hold;
            // its null checks then leave the views as laid out.
            Message message = new Message();
            message.what = 10080;
            mHandler.sendMessage(message);
        });
    }

    /**
     * Wired by the binding to llCallToService only; it opens the customer-service page built from
     * ConfigData.TEL_KEFU through DateUtils.JumpAll.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCallToService:
                DateUtils.JumpAll(this, "http://wap.travel.example" + ConfigData.TEL_KEFU);
                break;
            default:
                break;
        }
    }

    /**
     * Static, and holding the activity only weakly, so a pending message does not keep a finished
     * activity alive.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast assumes the constructor was given this activity.
            ShopGoodsRefundRateActivity activity = (ShopGoodsRefundRateActivity) mActivity.get();
            if (activity == null) {
                return;
            }
            //状态  refunded:退款完成  refailed:退款失败
            switch (msg.what) {
                case 10080:
                    if (!Utils.isNull(activity.applyTime)) {
                        activity.tvRefundTime.setText(activity.applyTime);
                    }
                    if (!Utils.isNull(activity.status)) {
                        // Any other status value leaves the line, icon and text with their layout
                        // defaults.
                        switch (activity.status) {
                            case "refunded":
                                activity.view_line.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_4e));
                                activity.iv_status_icon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ddxq_ok_focus_icon));
                                activity.tv_status.setText("退款完成");
                                activity.tv_status.setTextColor(ContextCompat.getColor(activity, R.color.color_4e));
                                break;
                            case "refailed":
                                activity.view_line.setBackgroundColor(ContextCompat.getColor(activity, R.color.red));
                                activity.iv_status_icon.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.wrong_icon));
                                activity.tv_status.setText("退款失败");
                                activity.tv_status.setTextColor(ContextCompat.getColor(activity, R.color.red));
                                break;
                        }
                    }
                    break;
            }
        }
    }
}
