/*
 * Shows the failed-payment result screen for one order, reusing the success layout with a sad icon
 * and failure texts. onCreate reads the order number and the fromActivity flag from the intent,
 * wires the views, then initData starts an order-detail POST. When the server answers with code
 * "200", the whole body is parsed with Gson into resultOrderEntity and message 10051 goes to
 * myHandler. The handler copies the order into resultOrder and fills in the product name and order
 * number. Only the right button, when fromActivity is "0", uses resultOrder; every other path just
 * closes the screen.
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
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付失败页面
 *
 */

public class PayFaileActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * Read from the "fromActivity" extra. Only "0" makes the right button open the order screen;
     * any other value just closes this page.
     */
    private String fromActivity;
    /*订单基本信息对象*/
    private ResultOrder resultOrder = new ResultOrder();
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
    /*支付方式*/
    private String payMethod;
    /*产品名称*/
    private String productName;
    private String baseCode;
    private String baseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the same one the success page uses, so initView and initData rewrite the
        // title, icon and texts to read as a failure.
        setContentView(R.layout.activity_pay_success);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        fromActivity = intent.getStringExtra("fromActivity");
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView(){
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        tvTitle.setText("支付结果");
        ivPayType = (ImageView)findViewById(R.id.ivPayType);
        ivPayType.setBackground(getResources().getDrawable(R.drawable.ku));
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
        // The request is asynchronous, so the texts below show at once, while the product name and
        // order number arrive later through myHandler.
        getOrderDetail();
        ivPayType.setBackground(getResources().getDrawable(R.drawable.ku));
        tvLeft.setText("放弃支付");
        tvRight.setText("查看详情");
        tvPayType.setText("金额支付失败！");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltLeft:
                // Both branches finish, so giving up payment closes the page whatever fromActivity
                // holds.
                if(fromActivity.equals("0")){
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.rltRight:
                // resultOrder starts as an empty ResultOrder and is replaced by the parsed order
                // only after the detail request succeeds, so taps before then pass on the fields
                // of that initial object.
                if(Utils.isNull(resultOrder)){return;}
                // With "0" the user goes to OrderForXingChengActivity with payStatus "pending".
                // The baseName extra carries the product name from getPrdName.
                if(fromActivity.equals("0")){
                    Intent intent = new Intent();
                    intent.setClass(PayFaileActivity.this,OrderForXingChengActivity.class);
                    intent.putExtra("orderNo",orderNo);
                    intent.putExtra("baseCode",resultOrder.getBaseCode());
                    intent.putExtra("baseName",resultOrder.getPrdName());
                    intent.putExtra("payStatus","pending");
                    startActivity(intent);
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
        // Called only from myHandler after resultOrder holds the server's order. orderNo is the
        // intent value, not one read from the response.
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
        return "PayFailePage";
    }

    /**
     * Created during field initialisation, so it binds to the main thread's looper and
     * handleMessage may update views. It acts only on what 10051, which onSuccess sends.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10051:
                //解析完成对结果进行判断
                if(Utils.isNull(resultOrderEntity))    {return;}
                if(Utils.isNull(resultOrderEntity.getData()))    {return;}
                if(Utils.isNull(resultOrderEntity.getData()))    {return;}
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
        // The order number is checked after the user fields are added. When Utils.isNull flags it,
        // a toast is shown, no request is sent, and the name and number fields stay unfilled.
        if(Utils.isNull(orderNo)){
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", orderNo);
        HttpUtils http = new HttpUtils();
        // POSTs userId, token and orderNo, encoded by Utils.generateRequestParams, and reports
        // back through the callback below.
        http.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/order/orderDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        //发网络请求错误
                        if (HttpUtil.detect(PayFaileActivity.this)) {
                            UIHelper.show(PayFaileActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PayFaileActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // These getString calls throw JSONException when the code, data or
                            // order key is missing, or when data is not a JSON object. Such a
                            // response lands in the catch and nothing is shown, even if its code
                            // is "200".
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            String data = object.getString("data");
                            JSONObject object1 = new JSONObject(data);
                            String order = object1.getString("order");
                            System.out.println("度假宝订单order="+order);
                            System.out.println("度假宝订单详情获取："+responseInfo.result);


                            // The code is compared as text. "200" takes the Gson path and the
                            // handler message; any other value shows the server's message instead.
                            if (code != null && code.equals("200")) {
                                //没有错误信息
                                Gson gson = new Gson();
                                // Gson parses the full body again into the entity. The handler,
                                // not this callback, reads it and updates the views.
                                resultOrderEntity = gson.fromJson(responseInfo.result, ResultProductOrderDetailEntity.class);
                                resultOrderEntity.getData();
                                Message message = new Message();
                                message.what = 10051;
                                myHandler.sendMessage(message);
                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(PayFaileActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, and the screen keeps what it already
                            // showed.
                            e.printStackTrace();

                        }
                    }
                });
    }

}
