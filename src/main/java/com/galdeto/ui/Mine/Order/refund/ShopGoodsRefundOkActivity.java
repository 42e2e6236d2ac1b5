/*
 * Shows the result screen for a goods refund. onCreate reads the order number and two description
 * strings from the launching Intent, binds the views and POSTs the user id, token and order number
 * to the goods refund detail endpoint. A response whose code is "200" is parsed by Gson into
 * resultRefundok, and a message to myHandler then fills in the price, refund time, refund number,
 * product name, picture and shipping label. Any other code shows the server's message as a toast,
 * and a transport failure shows a connection hint.
 */
package com.galdeto.ui.Mine.Order.refund;

import android.content.Intent;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.ResultRefundok;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsRefundOkActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvWuLiuType, tvRefundPrice, tvRefundTime, tvRefundNum, tvProName,
            tvRefundDesc, tvRefundDesc2;
    private ImageView ivBack, ivOrder;
    /**
     * These come from the Intent extras "orderNo", "refundDesc" and "refundDesc2". getStringExtra
     * returns null for any extra the caller did not put.
     */
    private String orderNo, refundDesc, refundDesc2;
    private User user;


    /**
     * This is the only message code myHandler acts on, and it is sent once for each successful
     * response.
     */
    private static final int MSG_GET_REFUND_INFO_SUCCESS = 0x01;
    /**
     * It stays null until a "200" response arrives, and onSuccess writes it before posting the
     * message that reads it.
     */
    private ResultRefundok resultRefundok;

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * the activity, so handleMessage runs there as a later, queued step after onSuccess.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GET_REFUND_INFO_SUCCESS) {
                // Both guards return silently, so the views keep their layout defaults when the
                // body or its data object is missing.
                if (Utils.isNull(resultRefundok)) {
                    return;
                }
                if (Utils.isNull(resultRefundok.getData())) {
                    return;
                }
                // Double.parseDouble throws if the price is null or not numeric. A value such as
                // "12.5" parses, is formatted by DateUtils.oidSaveTwoDian, and is then passed with
                // the "¥" sign as the third argument.
                setTextView(tvRefundPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultRefundok.getData().getPrice())),
                        "¥", null);
                setTextView(tvRefundTime, resultRefundok.getData().getRefundTime(), null, null);
                setTextView(tvRefundNum, resultRefundok.getData().getRefundNo(), null, null);
                setTextView(tvProName, resultRefundok.getData().getName(), null, null);
                setTextView(tvProName, resultRefundok.getData().getName(), null, null);
                // Loads picUrl into ivOrder with mOptions, so an empty URI shows the default
                // drawable.
                ImageLoader.getInstance().displayImage(resultRefundok.getData().getPicUrl(), ivOrder, mOptions);
                setTextView(tvProName, resultRefundok.getData().getName(), null, null);
                // Maps expressStatus to a shipping label: "unsent", "sending" and "receive" each
                // get their own text. Because equals is called on the literal, a null or unknown
                // status leaves tvWuLiuType unchanged instead of throwing.
                if ("unsent".equals(resultRefundok.getData().getExpressStatus())) {
                    setTextView(tvWuLiuType, "未发货", null, null);
                } else if ("sending".equals(resultRefundok.getData().getExpressStatus())) {
                    setTextView(tvWuLiuType, "已发货", null, null);
                } else if ("receive".equals(resultRefundok.getData().getExpressStatus())) {
                    setTextView(tvWuLiuType, "商品已送达", null, null);
                }
            }

        }
    };


    /**
     * Both the stub image and the empty-URI image are home_base_default. Images are cached in
     * memory and on disk, and EXIF orientation is honoured.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopgood_refund3);
        user = UserService.get(this);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        refundDesc = intent.getStringExtra("refundDesc");
        refundDesc2 = intent.getStringExtra("refundDesc2");
        // initView must run before initData: it binds the TextViews the handler writes later, and
        // it shows the two descriptions read from the extras above.
        initView();
        initData();
    }

    private void initData() {
        getRefundGoodsRefundDetail();
    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivOrder = (ImageView) findViewById(R.id.ivOrder);
        tvProName = (TextView) findViewById(R.id.tvProName);
        tvWuLiuType = (TextView) findViewById(R.id.tvWuLiuType);
        tvRefundPrice = (TextView) findViewById(R.id.tvRefundPrice);
        tvRefundTime = (TextView) findViewById(R.id.tvRefundTime);
        tvRefundNum = (TextView) findViewById(R.id.tvRefundNum);
        tvRefundDesc = (TextView) findViewById(R.id.tvRefundDesc);
        tvRefundDesc2 = (TextView) findViewById(R.id.tvRefundDesc2);

        ivBack.setOnClickListener(this);
        setTextView(tvRefundDesc, refundDesc, null, null);
        setTextView(tvRefundDesc2, refundDesc2, null, null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private void getRefundGoodsRefundDetail() {
        // The user is reloaded here instead of using the field, and its id and token go into every
        // request.
        user = UserService.get(this);
        Map<String, String> BodyParams = new HashMap<String, String>();
        BodyParams.put("userId", "" + user.getUserId());
        BodyParams.put("token", user.getToken());
        // orderNo is added only when Utils.isNull does not flag it; otherwise the request carries
        // only the id and token.
        if(!Utils.isNull(orderNo)){
            BodyParams.put("orderNo",orderNo);
        }
        String url = "https://app.shop.example/order/goodsRefundDetail.htm";
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(BodyParams), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The result of HttpUtil.detect chooses between the two hints, and the loading
                // dialog is closed in either case.
                if (HttpUtil.detect(ShopGoodsRefundOkActivity.this)) {
                    UIHelper.show(ShopGoodsRefundOkActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(ShopGoodsRefundOkActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed before parsing, so it closes even when the body is not
                // valid JSON.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("申请退款完成：" + responseInfo.result);
                    // code is read as a string, so only the exact text "200" counts as success. If
                    // the key is missing, getString throws a JSONException, which the catch below
                    // prints.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultRefundok = gson.fromJson(responseInfo.result, ResultRefundok.class);
                        Message msg = new Message();
                        msg.what = MSG_GET_REFUND_INFO_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        // A non-200 body needs a "message" key; without it getString throws and no
                        // toast is shown.
                        String message = jsonObject.getString("message");
                        Toaster.showLong(ShopGoodsRefundOkActivity.this, message);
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
        // It returns the same page name as the ticket refund progress screen.
        return "ActivityOrderDetailActivityPage";
    }
}
