/*
 * Shows the result page after paying for a specialty-goods order. onCreate reads the "orderNo" and
 * "from" extras, wires the buttons, then getOrderInfo posts the user id, token and order number to
 * orderDetail.htm. A "200" reply is parsed with Gson into resultActivityOrderDetailsOutEntity, and
 * a MSG_GET_ORDER_SUCCESS message tells myHandler to fill the shipping status, recipient, phone,
 * address and price views from the order. The look-order row either closes the page when from is
 * "1" or opens ShopGoodsOrderDetailNewActivity using that same reply field, checking each level
 * with Utils.isNull before it navigates.
 */
package com.galdeto.ui.Store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ActivityOrderDetailsEntity;
import com.galdeto.entity.order.ResultActivityOrderDetailsOutEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Order.ShopGoodsOrderDetailNewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买特产支付成功页面
 */
public class PaymentForBuyStoreSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle,tvTel,tvAddressee,tvAddress,tvPrice,tvExpressStatus;
    private LinearLayout lytHome;
    private RelativeLayout rlLookOrder,rlBackFirst;
    /**
     * Only orderNo and from are assigned in this file, from the Intent extras of the same names in
     * onCreate.
     */
    private String linkAddress,linkMan,linkTel,orderNo,price,from;
    /**
     * Starts as an empty entity rather than null and is replaced wholesale by the Gson result;
     * both the look-order click and myHandler read it and check each nested level before use.
     */
    private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity = new ResultActivityOrderDetailsOutEntity();
    private ActivityOrderDetailsEntity activityOrderDetailsEntity;
    /**
     * The only what value myHandler acts on; any other message is ignored.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_store_success);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        from = intent.getStringExtra("from");
        // Views are looked up before the request is sent, so they exist when myHandler later
        // writes into them.
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, "支付成功",null,null);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvAddressee = (TextView) findViewById(R.id.tvAddressee);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        rlLookOrder = (RelativeLayout) findViewById(R.id.rlLookOrder);
        rlBackFirst = (RelativeLayout) findViewById(R.id.rlBackFirst);
        tvExpressStatus = (TextView) findViewById(R.id.tvExpressStatus);
        rlLookOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // When from is "1" the page just finishes, uncovering the screen beneath it;
                // calling equals on the literal means a missing extra falls to the else branch
                // instead of throwing.
                if("1".equals(from)) {
                    finish();
                } else {
                    // These three checks make the tap do nothing while the detail reply is missing
                    // or lacks an order.
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())) {
                        return;
                    }
                    Intent intent = new Intent(PaymentForBuyStoreSuccessActivity.this, ShopGoodsOrderDetailNewActivity.class);
                    // Each extra is added only when present, so the detail screen receives just
                    // the values the reply carried.
                    if(!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo())) {
                        intent.putExtra("orderNo",resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderNo());
                    }
                    if(!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderStatus())) {
                        intent.putExtra("orderStatus",resultActivityOrderDetailsOutEntity.getData().getOrder().getOrderStatus());
                    }
                    if(!Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder().getPayStatus())) {
                        intent.putExtra("payStatus",resultActivityOrderDetailsOutEntity.getData().getOrder().getPayStatus());
                    }
                    startActivity(intent);
                    // The slide animation applies to starting the detail screen, and finish then
                    // removes this page so back does not return to it.
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    finish();
                }
            }
        });
        rlBackFirst.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
    }
    private void initData() {
        getOrderInfo();
    }
    /**
     * Builds the form from the stored user; orderNo is added only when present, so a missing extra
     * sends just the id and token.
     */
    private void getOrderInfo() {
        User user = UserService.get(PaymentForBuyStoreSuccessActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if(!Utils.isNull(orderNo)) {
            map.put("orderNo", orderNo);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-app.example/order/orderDetail.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // When HttpUtil.detect returns true the user is told the connection is in
                        // progress, otherwise to check the network; the loading dialog is closed
                        // in both cases.
                        if (HttpUtil
                                .detect(PaymentForBuyStoreSuccessActivity.this)) {
                            UIHelper.show(
                                    PaymentForBuyStoreSuccessActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(
                                    PaymentForBuyStoreSuccessActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Closed before parsing, so the dialog is dismissed even if parsing throws
                        // or the reply is rejected.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            // getString throws JSONException when "code" is absent; the catch only
                            // prints the stack trace, so no view is updated.
                            String code = jsonObject.getString("code");
                            System.out.println("特产订单支付的结果："+arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The field is assigned before the message is sent because
                                // handleMessage reads it rather than the message.
                                resultActivityOrderDetailsOutEntity = gson.fromJson(arg0.result, ResultActivityOrderDetailsOutEntity.class);
                                Message msg = new Message();
                                msg.what = MSG_GET_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String mess = jsonObject.getString("message");
                                Toaster.showLong(PaymentForBuyStoreSuccessActivity.this, mess);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * A Handler built without arguments binds to the looper of the thread that constructs the
     * activity, the main thread, so the view updates below run on the UI thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GET_ORDER_SUCCESS) {
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                    return;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                    return;
                }
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())) {
                    return;
                }
                activityOrderDetailsEntity = resultActivityOrderDetailsOutEntity.getData().getOrder();
                // Maps expressStatus: "unsent" says the goods will ship soon, "sending" says they
                // are on the way, "receive" says they arrived; any other value, including null,
                // leaves tvExpressStatus unchanged.
                if("unsent".equals(activityOrderDetailsEntity.getExpressStatus())) {
                setTextView(tvExpressStatus,"我们会尽快为您发货",null,null);
                } else if("sending".equals(activityOrderDetailsEntity.getExpressStatus())) {
                    setTextView(tvExpressStatus,"商品已在路上",null,null);
                } else if("receive".equals(activityOrderDetailsEntity.getExpressStatus())) {
                    setTextView(tvExpressStatus,"商品已送达",null,null);
                }
                // Recipient, phone, address and price are written on every successful reply,
                // whatever the shipping status.
                setTextView(tvAddressee,activityOrderDetailsEntity.getLinkMan(),null,null);
                setTextView(tvTel,activityOrderDetailsEntity.getLinkTel(),null,null);
                setTextView(tvAddress,activityOrderDetailsEntity.getAddress(),null,null);
                setTextView(tvPrice,activityOrderDetailsEntity.getOrderPrice(),null,null);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The only branch is default, so clicks routed here do nothing.
        switch (v.getId()) {
            default:
                break;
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
        // A page name distinct from the share-holiday screens, returned to any caller of
        // getPageName.
        return "payMentForBuyStorePage";
    }
}
