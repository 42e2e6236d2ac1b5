/*
 * Shows the result screen after a ticket payment, filled from a fresh order-detail request.
 * onCreate reads the order number and the "from" marker from the intent, binds views, then
 * getOrderDetail posts the user id, token and order number. A code of "200" makes Gson parse the
 * whole reply into resultOrderEntity and triggers message 10051. The handler then takes the order
 * and fills the views in toUpdateView. The left button either finishes or opens the order detail
 * screen with the order number and status; back and the right button only finish.
 */
package com.galdeto.ui.Ticket.ticketOrder;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrder;
import com.galdeto.entity.order.ResultProductOrderDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Order.TicketOrderDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票 支付成功
 */
public class PaySuccessForTicketActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rltLeft;
    private RelativeLayout rltRight;
    private TextView tvLeft;
    private TextView tvRight;
    /**
     * Taken from the intent. It is required both for the detail request and for the jump to the
     * order detail screen.
     */
    private String orderNo;
    /**
     * Only the value "1" changes behaviour: then the left button finishes instead of opening the
     * order detail screen.
     */
    private String fromActivity;
    private TextView tvUserName;
    private TextView tvPhoneNum;
    private TextView tvCertNo;
    private ImageView ivPayType;
    private TextView tvPayType;
    private String payMethod;
    // 支付相关
    private String isPay;
    private String retMsg;
    private User user;
    private TextView tvProName;
    private TextView tvCardPrice;
    private ImageView ivPic;
    private TextView tvAreaName;
    /**
     * Starts as an empty instance and is replaced by the Gson result on a "200" reply.
     */
    private ResultProductOrderDetailEntity resultOrderEntity = new ResultProductOrderDetailEntity();
    /**
     * Starts as a fresh instance, so the left-button null check passes even before the reply
     * arrives; the handler replaces it with the loaded order.
     */
    private ResultOrder resultOrder = new ResultOrder();
    private String proName;
    private String picUrl;
    private String areaName;
    private String productName;
    private String startDate;
    private String endDate;
    private TextView tvUserDate;

    /**
     * Shows the default product image while loading and when the address is empty, and caches
     * images in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();
    private String baseName;
    private String price;
    private String baseCode;
    private String linkMan;
    private String linkTel;
    private String linkNo;

    /**
     * Built in a field initializer, so it is bound to the thread that creates the activity. View
     * updates from the request callback go through this handler by sending message 10051.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10051://成功获取详情，初始化数据到界面
                    if (Utils.isNull(resultOrderEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        return;
                    }

                    // Any missing layer before this point makes the handler return without
                    // touching the views.
                    resultOrder = resultOrderEntity.getData().getOrder();

                    toUpdateView();
                    break;
            }
        }

    };

    /**
     * The extras must be read before initData, because initData starts the request that needs
     * orderNo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_experience);
        // 初始化数据
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        fromActivity = intent.getStringExtra("from");
        initView();
        initData();
    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("支付成功");
        ivPayType = (ImageView) findViewById(R.id.ivPayType);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        ivPic = (ImageView) findViewById(R.id.ivPic);
        tvAreaName = (TextView) findViewById(R.id.tvAreaName);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvProName = (TextView) findViewById(R.id.tvProName);
        tvUserDate = (TextView) findViewById(R.id.tvUserDate);
        tvCardPrice = (TextView) findViewById(R.id.tvCardPrice);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvCertNo = (TextView) findViewById(R.id.tvCertNo);

        rltLeft = (RelativeLayout) findViewById(R.id.rltLeft);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        rltRight = (RelativeLayout) findViewById(R.id.rltRight);
        tvRight = (TextView) findViewById(R.id.tvRight);

        ivBack.setOnClickListener(this);
        rltLeft.setOnClickListener(this);
        rltRight.setOnClickListener(this);
    }

    private void initData() {
        // Sets the button labels, then starts loading. The views keep their layout defaults until
        // the reply arrives.
        tvLeft.setText("查看详情");
        tvRight.setText("返回");
        getOrderDetail();
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                if ("0".equals(fromActivity)) {

                }
                finish();
                break;
            // The left button does nothing when fromActivity is null, and finishes when it is "1".
            // For other values it opens the order detail screen only if both orderNo and the
            // loaded order status are non-empty; otherwise the break leaves the user on this
            // screen.
            case R.id.rltLeft:

                if (!Utils.isNull(resultOrder)) {

                    if (!Utils.isNull(fromActivity)) {
                        if (fromActivity.equals("1")) {
                            finish();
                        } else {
                            Intent intent = new Intent(PaySuccessForTicketActivity.this,
                                    TicketOrderDetailActivity.class);
                            intent.putExtra("isPay", "success");
                            if (!Utils.isNull(orderNo)) {
                                intent.putExtra("orderNo", orderNo);
                            } else {
                                break;
                            }
                            if (!Utils.isNull(resultOrder.getOrderStatus())) {
                                intent.putExtra("orderStatus", resultOrder.getOrderStatus());
                                startActivity(intent);
                                // Adds a slide transition to the new screen, then finish removes
                                // this result screen from the back stack.
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                finish();
                            } else {
                                break;
                            }
                        }
                    }
                }
                break;
            case R.id.rltRight:
                if (!Utils.isNull(fromActivity)) {
                    if (fromActivity.equals("0")) {

                    }
                }
                finish();
                break;
        }
    }

    /**
     * Runs only from the handler after a successful load and reads every field from resultOrder.
     */
    private void toUpdateView() {

        ImageLoader.getInstance().displayImage(resultOrder.getPrdPicUrl(), ivPic, mOptions);
        // 地区

        if (!Utils.isNull(resultOrder.getBaseName())) {
            setTextView(tvAreaName, resultOrder.getBaseName(), null, null);
        } else {
            setTextView(tvAreaName, "", null, null);
        }
        // 使用日期
        if (!Utils.isNull(resultOrder.getStartTimeStr())) {
            if (!Utils.isNull(resultOrder.getEndTimeStr())) {
                setTextView(tvUserDate, resultOrder.getStartTimeStr() + " 至 " + resultOrder.getEndTimeStr(), null, null);
            } else {
                setTextView(tvUserDate, resultOrder.getStartTimeStr(), null, null);
            }
        } else {
            if (!Utils.isNull(resultOrder.getEndTimeStr())) {
                setTextView(tvUserDate, resultOrder.getEndTimeStr(), null, null);
            } else {
                setTextView(tvUserDate, "", null, null);
            }
        }
        // 产品
        setTextView(tvProName, resultOrder.getPrdName(), null, null);
        setTextView(tvCardPrice, resultOrder.getOrderPrice(), null, null);
        // 订单联系人信息
        setTextView(tvUserName, resultOrder.getLinkMan(), null, null);
        // 手机号
        setTextView(tvPhoneNum, resultOrder.getLinkTel(), null, null);
        // 身份证
        if (!Utils.isNull(resultOrder.getCertNo())) {
            setTextView(tvCertNo, resultOrder.getCertNo(), null, null);
        }


    }


    // 订单详情数据加载
    private void getOrderDetail() {
        // The returned user is used directly, so a logged-in user is required here.
        user = UserService.get(PaySuccessForTicketActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        // With no order number the screen shows a toast and sends no request, so the views keep
        // their defaults.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        } else {
            map.put("orderNo", orderNo);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/order/orderDetail.htm",
                // 参数列表
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The message shown depends on whether HttpUtil.detect reports a network.
                        // Either way the loading dialog is closed.
                        if (HttpUtil.detect(PaySuccessForTicketActivity.this)) {
                            UIHelper.show(PaySuccessForTicketActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaySuccessForTicketActivity.this,
                                    "请检查你的网络");
                        }
                        // 关闭加载
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // getString throws JSONException when "code", "data" or "order" is
                            // absent. Such a reply ends in the catch block with no toast and no
                            // handler message, whatever its code.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");

                            String data = jsonObject.getString("data");
                            JSONObject jsonObjectData = new JSONObject(data);
                            ////////////////////////////订单主信息///////////////////////////////////////////
                            String order = jsonObjectData.getString("order");

                            System.out.println("精品线路详情获取：" + responseInfo.result);
                            // Only the code "200" leads to parsing and the update message. Any
                            // other code shows the server's "message" text instead.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultOrderEntity = gson.fromJson(
                                        responseInfo.result,
                                        ResultProductOrderDetailEntity.class);
                                resultOrderEntity.getData();
                                Message msg = new Message();
                                msg.what = 10051;
                                myHandler.sendMessage(msg);
                            } else {
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(
                                        PaySuccessForTicketActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 页面销毁时调用
     */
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
        return "PaySuccessForExperiencePage";
    }


}
