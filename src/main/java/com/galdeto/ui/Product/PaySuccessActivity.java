/*
 * Shows the payment-success screen for one order. onCreate reads the order number and the
 * fromActivity flag, initView wires the shared result layout, and initData sets the happy icon and
 * texts while it starts an order-detail POST. When the response code is "200", the body is parsed
 * with Gson into resultOrderEntity and signalled to myHandler as message 10051. The handler checks
 * that data and order are present, stores the order in resultOrder and shows the product name and
 * order number. Until that happens, resultOrder stays null: the right button does nothing, and the
 * left one also does nothing when fromActivity is "0".
 */
package com.galdeto.ui.Product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.galdeto.entity.order.ResultOrder;
import com.galdeto.entity.order.ResultProductOrderDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Order.OrderForXingChengActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功页面
 *
 */

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * From the "fromActivity" extra. "0" makes the left button open the order screen; any other
     * value makes it close this page.
     */
    private String fromActivity;
    /*订单基本信息对象*/
    private ResultOrder resultOrder = null;
    /*产品订单对象*/
    private ResultProductOrderDetailEntity resultOrderEntity = new ResultProductOrderDetailEntity();
    private User user;
    /*控件*/
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivPayType;
    private TextView tvPayType;
    private TextView tvName;
    private RelativeLayout rltCkOrderNo;
    private TextView tvOrderNo;
    private RelativeLayout rltLeft;
    private TextView tvLeft;
    private RelativeLayout rltRight;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        fromActivity = intent.getStringExtra("fromActivity");
        initView();
        // initView must come first, because initData writes into the views it finds.
        initData();
    }

    private void initView(){
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        ivPayType = (ImageView)findViewById(R.id.ivPayType);
        tvPayType = (TextView)findViewById(R.id.tvPayType);
        tvName = (TextView)findViewById(R.id.tvName);
        rltCkOrderNo = (RelativeLayout)findViewById(R.id.rltCkOrderNo);
        tvOrderNo = (TextView)findViewById(R.id.tvOrderNo);
        rltLeft = (RelativeLayout)findViewById(R.id.rltLeft);
        tvLeft = (TextView)findViewById(R.id.tvLeft);
        rltRight = (RelativeLayout)findViewById(R.id.rltRight);
        tvRight = (TextView)findViewById(R.id.tvRight);
        ivBack.setOnClickListener(this);
        rltCkOrderNo.setOnClickListener(this);
        rltLeft.setOnClickListener(this);
        rltRight.setOnClickListener(this);
    }

    private void initData(){
        // The detail request returns at once. The texts below appear immediately, while the name
        // and order-number fields are filled later by myHandler.
        getOrderDetail();
        ivPayType.setBackground(getResources().getDrawable(R.drawable.xiao));
        tvLeft.setText("查看详情");
        tvRight.setText("行程规划");
        tvPayType.setText("支付成功！");
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                    finish();
                break;
            case R.id.rltLeft:
                // Guards the case where no order has loaded yet, on the path that opens the
                // order screen. Before any response, resultOrder is null.
                if(Utils.isNull(resultOrder) && fromActivity.equals("0")){return;}
                // On "0", OrderForXingChengActivity opens with payStatus "confirmed" and the
                // loaded order's base code, which the guard above requires to be present.
                if(fromActivity.equals("0")){
                    Intent intent = new Intent();
                    intent.setClass(PaySuccessActivity.this,OrderForXingChengActivity.class);
                    intent.putExtra("orderNo",orderNo);
                    intent.putExtra("baseCode",resultOrder.getBaseCode());
                    intent.putExtra("payStatus","confirmed");
                    startActivity(intent);
                    finish();
                }else{
                    // In this branch the right-hand label is changed and the page then closes
                    // straight away.
                    tvRight.setText("返回订单");
                    finish();
                }
                break;
            case R.id.rltRight:
                // Trip planning needs the loaded order's base code, so taps before myHandler has
                // stored the order are ignored.
                if(Utils.isNull(resultOrder)){return;}
                Intent intent = new Intent(PaySuccessActivity.this, OrderPlanningActivity.class);
                intent.putExtra("baseCode",resultOrder.getBaseCode());
                intent.putExtra("orderNo",orderNo);
                startActivity(intent);
                // The slide animation applies to the move into OrderPlanningActivity. This page
                // then closes on both branches of the check below.
                PaySuccessActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                if(fromActivity.equals("0")){
                    finish();
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * 刷新界面
     */
    private void toUpdateView(){
        // Called only from myHandler once resultOrder holds the server's order. orderNo comes from
        // the intent.
        setTextView(tvName, resultOrder.getPrdName(), null, null);
        setTextView(tvOrderNo, orderNo, null, null);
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
        return "PaySuccessPage";
    }

    /**
     * Bound at field initialisation to the main thread's looper, so handleMessage runs there and
     * may touch views. It acts only on what 10051, sent from onSuccess.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10051:
                //解析完成对结果进行判断
                if(Utils.isNull(resultOrderEntity))    {return;}
                if(Utils.isNull(resultOrderEntity.getData()))    {return;}
                // Entity, data and order must all be present before resultOrder is set. If any
                // part is missing, resultOrder stays null and the guarded button paths keep
                // returning early.
                if(Utils.isNull(resultOrderEntity.getData().getOrder()))    {return;}
                //赋值并刷新界面
                resultOrder = resultOrderEntity.getData().getOrder();
                toUpdateView();
                break;
            }
        }
    };

    /**
     * 获取订单详情
     */
    private void getOrderDetail(){
        user = UserService.get(this);
        Map<String,String> params = new HashMap<String, String>();
        params.put("userId", ""+user.getUserId());
        params.put("token", user.getToken());
        // Checked after the user fields are put in the map. When Utils.isNull flags the number, a
        // toast is shown, no request goes out and resultOrder stays null.
        if(Utils.isNull(orderNo)){
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);
        HttpUtils http = new HttpUtils();
        // POSTs userId, token and orderNo, encoded by Utils.generateRequestParams. Results arrive
        // in the callback below.
        http.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/order/orderDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        //发网络请求错误
                        if (HttpUtil.detect(PaySuccessActivity.this)) {
                            UIHelper.show(PaySuccessActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaySuccessActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // A missing code, data or order key, or a data value that is not a
                            // JSON object, throws JSONException and skips to the catch, even when
                            // the code would have been "200".
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            String data = object.getString("data");
                            JSONObject object1 = new JSONObject(data);
                            String order = object1.getString("order");
                            System.out.println("="+order);
                            System.out.println("："+responseInfo.result);
                            // The code is compared as text. "200" leads to the Gson parse and the
                            // handler message; any other value shows the server's message text.
                            if (code != null && code.equals("200")) {
                                //没有错误信息
                                Gson gson = new Gson();
                                // Gson re-parses the whole body. The handler reads the result
                                // after message 10051, so this callback itself touches no views.
                                resultOrderEntity = gson.fromJson(responseInfo.result, ResultProductOrderDetailEntity.class);
                                resultOrderEntity.getData();
                                Message message = new Message();
                                message.what = 10051;
                                myHandler.sendMessage(message);
                            } else {
                                // getString throws when the message key is absent, which also ends
                                // in the catch below.
                                String message = object.getString("message");
                                Toaster.showLong(PaySuccessActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, leaving resultOrder and the views
                            // unchanged.
                            e.printStackTrace();

                        }
                    }
                });
    }

}
