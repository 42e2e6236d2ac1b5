/*
 * Shows the details of one card, identified by the "code" extra. It fires two independent POST
 * requests: a detail request that fills price, number, activation code, amount and time, and a
 * description request that fills tvState. The detail reply is parsed with Gson into
 * resultMyExChangeCardDetailsEntity, and the Handler copies its data into the views. The
 * description text is written straight to tvState from its callback. A "1017" code from the detail
 * request sends the user to login after the server message is toasted.
 */
package com.galdeto.ui.Mine.ExChange;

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
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.exchange.ResultMyExChangeCardDetailsEntity;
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

public class MyExChangeCardDetailsActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;

    private String picUrl;
    /**
     * Card code from the "code" extra, sent as the "code" parameter of the detail request.
     */
    private String cardNum;
    private String state;
    /**
     * Set in getCodeinfo and then reused by getInfoDecs, so getCodeinfo has to run first.
     */
    private User user;
    /**
     * Starts as an empty entity and is replaced by the parsed reply on success, which the Handler
     * then reads.
     */
    private ResultMyExChangeCardDetailsEntity resultMyExChangeCardDetailsEntity = new ResultMyExChangeCardDetailsEntity();
    private TextView salePrice1;
    private TextView salePrice2;
    private TextView tvCardNum1;
    private TextView activeCode2;
    private TextView tvState;
    private TextView time;
    private TextView tvWuyouAmount;
    private static final int MSG_GET_RECORD_DETAIL_SUCCESS = 1;
    private static final int MSG_GET_RECORD_DETAIL_FAILURE = 2;
    /**
     * Fills the detail views from the parsed entity and returns early if the entity or its data is
     * null, leaving the layout's text in place.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GET_RECORD_DETAIL_SUCCESS) {
                if (Utils.isNull(resultMyExChangeCardDetailsEntity)) {
                    return;
                }
                if (Utils.isNull(resultMyExChangeCardDetailsEntity.getData())) {
                    return;
                }
                // The sale price goes into two views with different extra text: "¥" for salePrice1
                // and "元" for salePrice2.
                Utils.setTextView(salePrice1,
                        resultMyExChangeCardDetailsEntity.getData()
                                .getSalePrice(), "¥", null);
                Utils.setTextView(salePrice2,
                        resultMyExChangeCardDetailsEntity.getData()
                                .getSalePrice(), "", "元");
                Utils.setTextView(tvCardNum1,
                        resultMyExChangeCardDetailsEntity.getData()
                                .getCardNum(), null, null);
                Utils.setTextView(activeCode2,
                        resultMyExChangeCardDetailsEntity.getData()
                                .getActiveCode(), null, null);
                // The amount is shown with "度假点" as its accompanying text.
                Utils.setTextView(tvWuyouAmount,
                        resultMyExChangeCardDetailsEntity.getData()
                                .getWuyouAmount(), null, "度假点");
                Utils.setTextView(time, resultMyExChangeCardDetailsEntity
                        .getData().getTime(), null, null);
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange_record_card_details);

        // 接收吾游卡编号
        cardNum = this.getIntent().getStringExtra("code");
        // Despite the names, initData binds the views and initView starts the requests. Views must
        // exist before either callback writes to them.
        initData();
        initView();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        // 获取数据信息
        getCodeinfo();

        // Must follow getCodeinfo, which loads the user whose userId and token this request sends.
        getInfoDecs();

    }

    private void initData() {
        salePrice1 = (TextView) findViewById(R.id.salePrice1);
        salePrice2 = (TextView) findViewById(R.id.salePrice2);
        tvCardNum1 = (TextView) findViewById(R.id.tvCardNum1);
        activeCode2 = (TextView) findViewById(R.id.activeCode2);
        tvState = (TextView) findViewById(R.id.tvState);
        time = (TextView) findViewById(R.id.time);
        tvWuyouAmount = (TextView) findViewById(R.id.tvWuyouAmount);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("吾游卡详情");

        ivBack.setOnClickListener(this);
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

    // 获取兑换吾游卡的详情
    private void getCodeinfo() {
        // Loads the current user for userId and token; getInfoDecs relies on this assignment.
        user = UserService.get(MyExChangeCardDetailsActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // The card code goes in as given, even if the extra was null.
        map.put("code", cardNum);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/user/wuyouCardDetail.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil
                                .detect(MyExChangeCardDetailsActivity.this))
                            Toaster.showLong(
                                    MyExChangeCardDetailsActivity.this,
                                    "连接中，请稍后！");
                        else
                            Toaster.showLong(
                                    MyExChangeCardDetailsActivity.this,
                                    "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        System.out.println("度假点兑换详情的结果="
                                + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);

                            // 解析result值
                            String code = json.getString("code");
                            // Only the exact string "200" leads to parsing; other codes take the
                            // error branch below.
                            if (code != null
                                    && code.equals("200")) {
                                String data = json.getString("data");
                                Message msg = new Message();
                                // An empty or null "data" sends no message, so the detail views
                                // keep their layout text.
                                if (data != null && !data.equals("")) {
                                    Gson gson = new Gson();
                                    // Parses the whole response, not just "data", into the result
                                    // entity, replacing the previous instance before the Handler
                                    // reads it.
                                    resultMyExChangeCardDetailsEntity = gson
                                            .fromJson(
                                                    responseInfo.result,
                                                    ResultMyExChangeCardDetailsEntity.class);
                                    msg.what = MSG_GET_RECORD_DETAIL_SUCCESS;
                                    myHandler.sendMessage(msg);
                                }

                            } else {
                                LogUtils.e("登陆失败" + code);
                                // A reply without "message" throws JSONException before the toast
                                // or the 1017 check, and the catch only prints it.
                                String message = json.getString("message");
                                Toaster.showLong(
                                        MyExChangeCardDetailsActivity.this,
                                        message);
                                // Unlike the first step, the server message is toasted first and
                                // the login flow follows only for "1017".
                                if (code.equals("1017")) {
                                    ConfigApplication
                                            .getInstanse()
                                            .login(MyExChangeCardDetailsActivity.this);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 获取度假券的一些信息说明
    private void getInfoDecs() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/user/wuyouCardDesc.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil
                                .detect(MyExChangeCardDetailsActivity.this))
                            Toaster.showLong(
                                    MyExChangeCardDetailsActivity.this,
                                    "连接中，请稍后！");
                        else
                            Toaster.showLong(
                                    MyExChangeCardDetailsActivity.this,
                                    "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(
                                    responseInfo.result);
                            System.out.println("吾游卡兑换描述："
                                    + responseInfo.result);

                            String code = json.getString("code");
                            // The description reply's "data" is shown as plain text, as on the
                            // first step.
                            state = json.getString("data");
                            tvState.setText(state);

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
        // Page name string that this screen reports through BaseActivity.
        return "exchangeCarddetailPage";
    }

}
