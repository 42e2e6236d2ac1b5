/*
 * Shows one exchange record's card details, fetched by the card number passed in the starting
 * Intent. onCreate reads the "userCardNo" and "baseName" extras, sends a POST with the user's id,
 * token and card number, then binds the views. The callback parses the JSON reply into
 * resultExchangeDetailEnity and signals myHandler. The handler copies the detail object into
 * exchangeDetailEnity and fills the image and text views from it.
 */
package com.galdeto.ui.Mine.ExChange;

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
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.exchange.ExchangeDetailEnity;
import com.galdeto.entity.my.exchange.ResultExchangeDetailEnity;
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

public class MyExChangeRecordDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Only the success code is handled; a message with code 2 falls into the handler's default
     * branch.
     */
    private static final int MSG_GET_RECORD_DETAIL_SUCCESS = 1;
    private static final int MSG_GET_RECORD_DETAIL_FAILURE = 2;
    /**
     * Holds the last parsed reply. It starts as an empty instance so the handler's null checks
     * have an object to test.
     */
    private ResultExchangeDetailEnity resultExchangeDetailEnity=new ResultExchangeDetailEnity();
    private ImageView ivBack;
    private TextView tvTitle;
    private User user;
    private ExchangeDetailEnity exchangeDetailEnity=new ExchangeDetailEnity();
    private String userCardNo;
    private String baseName;
    private ImageView iv_cardchart;
    private TextView tv_name;
    private TextView tv_telephone;
    private TextView tv_id_number;
    private TextView tv_contact_code;
    private TextView tv_beizhu;
    private TextView tv_contact_time;
    private String picUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange_record_details);

        // The list screen passes the record's code as "userCardNo"; either extra is null when that
        // screen left it out.
        Intent intent = getIntent();
        userCardNo = intent.getStringExtra("userCardNo");
        baseName = intent.getStringExtra("baseName");
        // The request is sent before initView, but its result is applied through myHandler.
        // myHandler runs on the same thread as onCreate, so the views are bound by the time it
        // fills them.
        getCodeinfo();
        initView();
        initData();
    }

    private void initView() {
        iv_cardchart = (ImageView) findViewById(R.id.iv_cardchart);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        tv_id_number = (TextView) findViewById(R.id.tv_id_number);
        tv_contact_code = (TextView) findViewById(R.id.tv_contact_code);
        tv_contact_time = (TextView) findViewById(R.id.tv_contact_time);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // A null baseName leaves the title empty, because TextView treats null text as an empty
        // string.
        tvTitle.setText(baseName);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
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
     * Bound to the looper of the thread that creates the activity. The success message arrives
     * only after a 200 reply with non-empty data.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_RECORD_DETAIL_SUCCESS:
                    if (Utils.isNull(resultExchangeDetailEnity)) {
                        return;
                    }
                    if (Utils.isNull(resultExchangeDetailEnity.getData())) {
                        return;
                    }
                    // Every field below is read from this one detail object.
                    exchangeDetailEnity = resultExchangeDetailEnity.getData();

                    // The card picture loads asynchronously with mOptions, so the placeholder
                    // shows until it arrives or when the URL is empty.
                    ImageLoader.getInstance().displayImage(exchangeDetailEnity.getPicUrl(), iv_cardchart, mOptions);
                    Utils.setTextView(tv_name,exchangeDetailEnity.getCardHolder(),null,null);
                    Utils.setTextView(tv_telephone,exchangeDetailEnity.getCardHolderPhone(),null,null);
                    Utils.setTextView(tv_id_number,exchangeDetailEnity.getCardHolderNo(),null,null);
                    Utils.setTextView(tv_contact_code,exchangeDetailEnity.getActiveCode(),null,null);
                    Utils.setTextView(tv_contact_time,exchangeDetailEnity.getActTimeStr(),null,null);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts userId, token and the card number from the Intent. userCardNo may be null when the
     * extra was absent.
     */
    private void getCodeinfo() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("userCardNo", userCardNo);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.exchange-api.example/user/cardInfo.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failures only toast and close the loading dialog. The detail
                        // views keep their layout defaults.
                        if (HttpUtil.detect(MyExChangeRecordDetailsActivity.this)) {
                            Toaster.showLong(MyExChangeRecordDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(MyExChangeRecordDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("兑换详情的结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();

                        try {
                            JSONObject jObject = new JSONObject(arg0.result);
                            String result = jObject.getString("code");
                            // For code "200", an empty "data" string sends no message, so nothing
                            // on screen changes.
                            if (result != null && result.equals("200")) {
                                String data = jObject.getString("data");
                                Gson gson;
                                Message msg = new Message();
                                if (data != null && !data.equals("")) {
                                    gson = new Gson();
                                    // Gson maps the full reply body onto the wrapper type; its
                                    // getData() supplies the detail object.
                                    resultExchangeDetailEnity = gson.fromJson(arg0.result, ResultExchangeDetailEnity.class);
                                    msg.what = MSG_GET_RECORD_DETAIL_SUCCESS;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                // A non-200 code toasts the server's "message" text; "1017"
                                // additionally starts the application's login flow.
                                LogUtils.e("登陆失败" + result);
                                String errorMsg = jObject.getString("message");
                                Toaster.showLong(MyExChangeRecordDetailsActivity.this, errorMsg);
                                if (result.equals("1017")) {
                                    ConfigApplication.getInstanse().login(
                                            MyExChangeRecordDetailsActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            // A missing key or malformed body is only logged, leaving the screen
                            // unfilled.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Shows home_base_default while loading and for an empty URI, caches in memory and on disk,
     * and honours EXIF orientation.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();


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
        return "MyExChangeRecordDetailsActivityPage";
    }
}
