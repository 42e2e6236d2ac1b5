/*
 * Shows the progress of a ticket refund as a row of step icons, connector lines and labels.
 * onCreate registers a receiver that closes the page on the "closePageAfterRefundListener"
 * broadcast, then reads the order number, binds the views and POSTs the user id, token and order
 * number to the ticket refund progress endpoint. A "200" response is parsed into
 * resultActivityOrderDetailsOutEntity and handed to myHandler, which writes the refund price and
 * pay date and colours the steps according to orderStatus. onDestroy unregisters the receiver that
 * onCreate registered.
 */
package com.galdeto.ui.Mine.Order.refund;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ActivityOrderDetailsEntity;
import com.galdeto.entity.ticket.ResultProgressTicketEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TicketTcProgressRefundActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvStat1, tvStat2, tvStat4;
    private TextView tvPayDate, tvPayType, tvOrderPrice, tvProName, tvDesc, tvWuLiuType;
    private ImageView iv1, iv2, iv4;
    private View view1, view2, view22, view4;
    private ImageView ivBack, ivOrder;
    /**
     * orderNo comes from the launching Intent's "orderNo" extra and is null if that extra was not
     * put.
     */
    private String orderNo, prdName, expressStatus, picUrl;
    private User user;
    private ActivityOrderDetailsEntity activityOrderDetailsEntity;

    /**
     * It starts as an empty entity, and onSuccess replaces it with the Gson result before posting
     * the message that reads it.
     */
    private ResultProgressTicketEntity resultActivityOrderDetailsOutEntity = new ResultProgressTicketEntity();

    /**
     * This message code is used only by this activity's own handler.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 0x01;

    /**
     * Built on the constructing thread's looper, so the view updates below run there, queued after
     * onSuccess stores the parsed entity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GET_ORDER_SUCCESS) {
                // Both guards return silently, so a missing body or data object leaves the step
                // row in its layout state.
                if (Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                    return;
                }
                if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                    return;
                }
                // The refund price is shown as received, with "¥ " passed alongside. Unlike the
                // goods screen, it is not parsed as a number.
                setTextView(tvOrderPrice, resultActivityOrderDetailsOutEntity.getData().getRefundprice(), "¥ ", null);
                setTextView(tvPayDate, resultActivityOrderDetailsOutEntity.getData().getPayDate(), null, null);
                // orderStatus is dereferenced before equals is called, so a null status throws a
                // NullPointerException. For "refund", iv1 and iv2 get tklc_yd_dl, iv4 gets
                // tklc_yd, view1 and view2 take color_main, and view22 and view4 stay color_ccc.
                if (resultActivityOrderDetailsOutEntity.getData().getOrderStatus().equals("refund")) {
                    iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                    iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                    iv4.setBackground(getResources().getDrawable(R.drawable.tklc_yd));
                    view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                    view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                    view22.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                    view4.setBackgroundColor(getResources().getColor(R.color.color_ccc));
                    tvStat1.setTextColor(getResources().getColor(R.color.color_ccc));
                    tvStat2.setTextColor(getResources().getColor(R.color.color_ccc));
                    tvStat4.setTextColor(getResources().getColor(R.color.color_ccc));
                } else if (resultActivityOrderDetailsOutEntity.getData().getOrderStatus().equals("success")) {
                    iv1.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                    iv2.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                    iv4.setBackground(getResources().getDrawable(R.drawable.tklc_yd_dl));
                    view1.setBackgroundColor(getResources().getColor(R.color.color_main));
                    view2.setBackgroundColor(getResources().getColor(R.color.color_main));
                    view22.setBackgroundColor(getResources().getColor(R.color.color_main));
                    view4.setBackgroundColor(getResources().getColor(R.color.color_main));
                    tvStat1.setTextColor(getResources().getColor(R.color.color_ccc));
                    tvStat2.setTextColor(getResources().getColor(R.color.color_ccc));
                    tvStat4.setTextColor(getResources().getColor(R.color.color_ccc));
                }
            }

        }
    };


    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered through the inherited mContext before the layout is set and
        // before the request is sent, so a close broadcast that arrives while the page is loading
        // still finishes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closePageAfterRefundListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_ticket_refund2);
        user = UserService.get(this);
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
        initData();
    }

    private void initData() {
        getRefundOrderDetail();
    }


    /**
     * Binds the step views and text fields the handler colours and fills. It must run before any
     * message reaches myHandler, or those fields would still be null.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);

        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv4 = (ImageView) findViewById(R.id.iv4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view22 = findViewById(R.id.view22);
        view4 = findViewById(R.id.view4);
        tvStat1 = (TextView) findViewById(R.id.tvStat1);
        tvStat2 = (TextView) findViewById(R.id.tvStat2);
        tvStat4 = (TextView) findViewById(R.id.tvStat4);

        tvPayDate = (TextView) findViewById(R.id.tvPayDate);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvOrderPrice = (TextView) findViewById(R.id.tvOrderPrice);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Created and registered once in onCreate, and unregistered in onDestroy through the same
     * context.
     */
    private ContractStatusReceiver contractStatusReceiver;

    /**
     * The filter admits only the close action, and onReceive checks that action again before
     * finishing the activity.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("closePageAfterRefundListener")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate. Without it, the system would
        // keep the receiver, and with it the finished activity, referenced.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    private void getRefundOrderDetail() {

        // The user is reloaded for each request, and its id and token are always sent.
        user = UserService.get(this);
        Map<String, String> BodyParams = new HashMap<String, String>();
        BodyParams.put("userId", "" + user.getUserId());
        BodyParams.put("token", user.getToken());
        // orderNo is sent only when Utils.isNull does not flag it.
        if (!Utils.isNull(orderNo)) {
            BodyParams.put("orderNo", orderNo);
        }
        String url = "https://app.shop.example/order/progressTicketRefund.htm";
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(BodyParams), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect chooses between a "please wait" hint and a "check your network"
                // hint, and the dialog is closed either way.
                if (HttpUtil.detect(TicketTcProgressRefundActivity.this)) {
                    UIHelper.show(TicketTcProgressRefundActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(TicketTcProgressRefundActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Closing the dialog first means it closes even if the body fails to parse.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("门票退款：" + responseInfo.result);
                    // Only the exact string "200" is treated as success. A missing "code" key
                    // throws a JSONException, which is caught and printed below.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultActivityOrderDetailsOutEntity = gson.fromJson(responseInfo.result, ResultProgressTicketEntity.class);
                        Message msg = new Message();
                        msg.what = MSG_GET_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        // The toast needs a "message" key in the body; without one, getString
                        // throws and nothing is shown.
                        String message = jsonObject.getString("message");
                        Toaster.showLong(TicketTcProgressRefundActivity.this, message);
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // It shares this page name with the goods refund result screen.
        return "ActivityOrderDetailActivityPage";
    }
}
