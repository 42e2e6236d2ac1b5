/*
 * Shows one purchased ZhiZunBao holding. onCreate reads the "id" extra, binds the text views and
 * starts a single detail request carrying that id with the stored user's userId and token. On
 * reply code "200", Gson fills zhiZunBaoEntity and a message with what 200 goes to myHandler,
 * which copies the data fields into the views. Any other code shows the server's "message" text
 * and passes the code to ConfigApplication.setActivityJumb.
 */
package com.galdeto.ui.ProductAll.ZhiZunBao;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.zhizunbao.ResultMyZhiZunBaoDetailsEntity;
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

public class MyZhiZunBaoDetailsActivity extends BaseActivity implements OnClickListener {
    private ImageView ivBack;
    private TextView tvPrdName;       //产品名称
    private TextView tvEarming;     //  预计年化
    private TextView tvFixDays;     //  定投天数
    private TextView tvMinTotalAmount; //  单价
    private TextView tvEndTime;      // 权益失效日期：
    private TextView tvBuyPrdNum;      //  购买份数

    private TextView tvHolidayEndTime;     //      权益有效日期：
    private TextView tvAllPrice;  //  总金额
    private TextView tvIntro;
    private TextView tvBuyTime;
    /**
     * Read from the launching intent's "id" extra and sent unchanged as the "id" request
     * parameter; getStringExtra gives null when the caller put no such extra.
     */
    private String id;

    private User user;
    /**
     * Starts as an empty entity and is replaced by the Gson result in onSuccess; myHandler reads
     * this field afterwards instead of receiving the data in the message.
     */
    private ResultMyZhiZunBaoDetailsEntity zhiZunBaoEntity = new ResultMyZhiZunBaoDetailsEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS only exists from API 19, hence the version check before adding
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_zzb_details);
        // Must be read before initData, because the request built there puts id straight into its
        // parameters.
        id = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initData() {
        getZhiZunBaoDetail();

    }


    private void initView() {
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvEarming = (TextView) findViewById(R.id.tvEarming);
        tvFixDays = (TextView) findViewById(R.id.tvFixDays);
        tvMinTotalAmount = (TextView) findViewById(R.id.tvMinTotalAmount);

        tvBuyPrdNum = (TextView) findViewById(R.id.tvBuyPrdNum);
        tvHolidayEndTime = (TextView) findViewById(R.id.tvHolidayEndTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvBuyPrdNum = (TextView) findViewById(R.id.tvBuyPrdNum);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        tvBuyTime = (TextView) findViewById(R.id.tvBuyTime);
        ivBack = (ImageView) findViewById(R.id.ivBack);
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


    private void getZhiZunBaoDetail() {
        // The user is loaded from UserService each time a request is built, so the current userId
        // and token are sent.
        user = UserService.get(this);
        Map params = new HashMap<>();
        // Appending "" turns the user id into a String for the parameter map.
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken() );
        params.put("id", id);


        HttpUtils httpUtils = new HttpUtils();
        // Posts the form built by Utils.generateRequestParams; onStart opens the loading dialog
        // and both onFailure and onSuccess close it.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-shop.example/account/djbZzbDetail.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // When HttpUtil.detect returns true the user is asked to wait, otherwise to check
                // the network; the dialog is closed in either case.
                if (HttpUtil.detect(MyZhiZunBaoDetailsActivity.this)) {
                    UIHelper.show(MyZhiZunBaoDetailsActivity.this, "连接中，请稍后");
                } else {
                    UIHelper.show(MyZhiZunBaoDetailsActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(MyZhiZunBaoDetailsActivity.this, "加载中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("至尊宝详情="+responseInfo.result);
                // Closed before parsing so the dialog goes away even if the body is not valid
                // JSON.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getString throws JSONException when "code" is missing; the catch below then
                    // prints it, leaving the entity unchanged and sending no message.
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {


                        Gson gson = new Gson();
                        // The whole body is parsed a second time, now into the typed entity that
                        // myHandler reads.
                        zhiZunBaoEntity = gson.fromJson(responseInfo.result, ResultMyZhiZunBaoDetailsEntity.class);

                        // The view update is routed through myHandler; what = 200 is the only
                        // value handleMessage acts on.
                        Message message = new Message();
                        message.what = 200;
                        myHandler.sendMessage(message);

                    } else {
                        // Non-200 replies: the server's "message" is toasted, then the code is
                        // handed to setActivityJumb, which may redirect depending on it.
                        String msgError = jsonObject.getString("message");
                        Toaster.showLong(MyZhiZunBaoDetailsActivity.this, msgError);
                        ConfigApplication.getInstanse().setActivityJumb(code, MyZhiZunBaoDetailsActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        });
    }

    /**
     * Built during activity construction, so it is bound to the main thread's looper and
     * handleMessage runs where views may be changed.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                // Each level is checked with Utils.isNull so a reply without "data" leaves the
                // views untouched.
                if (!Utils.isNull(zhiZunBaoEntity)) {
                    if (!Utils.isNull(zhiZunBaoEntity.getData())) {
                        Utils.setTextView(tvPrdName, zhiZunBaoEntity.getData().getZzbName(), null, null);
                        Utils.setTextView(tvEarming, zhiZunBaoEntity.getData().getEarning(), null, "");
                        Utils.setTextView(tvFixDays, zhiZunBaoEntity.getData().getZzbDays(), null, "天");
                        // The price string goes through Double.parseDouble before
                        // DateUtils.oidSaveTwoDian; a null or non-numeric price throws here rather
                        // than showing text.
                        Utils.setTextView(tvMinTotalAmount, DateUtils.oidSaveTwoDian(Double.parseDouble(zhiZunBaoEntity.getData().getPrice())), null, null);
                        Utils.setTextView(tvEndTime, zhiZunBaoEntity.getData().getInvalidDate(), null, "");


                        // The purchased count is shown with "份" passed as the last argument, as
                        // the days use "天" above.
                        Utils.setTextView(tvBuyPrdNum, zhiZunBaoEntity.getData().getNum(), null, "份");
                        Utils.setTextView(tvBuyTime, zhiZunBaoEntity.getData().getStartDate(), null, null);


                        Utils.setTextView(tvHolidayEndTime, zhiZunBaoEntity.getData().getStartDate(), null, null);
                        // Total amount is parsed the same way as the price, with "¥" passed in the
                        // third argument.
                        Utils.setTextView(tvAllPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(zhiZunBaoEntity.getData().getTotalAmount())), "¥", null);


                    }
                }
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
        return "ZhiZunBaoBuyPage";
    }
}
