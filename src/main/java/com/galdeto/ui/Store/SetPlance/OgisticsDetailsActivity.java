/*
 * Shows the logistics details of one order, whose number arrives as the "orderNo" intent extra.
 * onCreate binds the views first and then posts the user id, token and order number to the
 * express-info endpoint. A successful reply is parsed with Gson into resultOgisticsDetails, and
 * message 300 is sent to myHandler. The handler loads every entry into the horizontal scroll view
 * and writes the first entry's status, company and number into the header text views, which
 * toUpdatExperInfo can later overwrite with another entry. The copy icon puts the displayed number
 * on the clipboard.
 */
package com.galdeto.ui.Store.SetPlance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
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
import com.galdeto.adapter.HorizontalScrollViewAdapterWuliu;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.setPlance.ResultOgisticsDetailsList;
import com.galdeto.entity.store.setPlance.ResultOgisticsDetailsListBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollViewWuliu;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OgisticsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private MyHorizontalScrollViewWuliu mHorizontalScrollView;
    private HorizontalScrollViewAdapterWuliu mAdapter;
    private TextView expressCompany,expressNo,tvExpressStatus;
    private ImageView ivCopyNo;
    /**
     * Starts as an empty list object and is replaced in onSuccess; myHandler reads it afterwards,
     * so the two share this field.
     */
    private ResultOgisticsDetailsList resultOgisticsDetails = new ResultOgisticsDetailsList();
    private User user;
    private String token;
    private int userId;
    private String orderNo;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ogistics_details);
        // May be null when the starter did not supply the extra; it is sent in the request as-is.
        orderNo = getIntent().getStringExtra("orderNo");
        // initView must run first because the handler triggered by initData writes into the views
        // and scroll view it looks up.
        initView();
        initData();
    }

    private void initData() {
        getExpressInfo();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        expressCompany = findViewById(R.id.expressCompany);
        expressNo = findViewById(R.id.expressNo);
        tvExpressStatus = findViewById(R.id.tvExpressStatus);
        ivCopyNo = findViewById(R.id.ivCopyNo);

        initHomePrdTuijian();
        ivBack.setOnClickListener(this);
        ivCopyNo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The copy happens only when Utils.isNull returns false for the number currently
                // shown, so a header not yet filled by the response copies nothing.
                if (!Utils.isNull(expressNo.getText().toString())) {
                    // Uses the text-only android.text.ClipboardManager, whose setText replaces the
                    // clipboard contents.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(expressNo.getText().toString());
                    showToast("复制成功");
                }
            }
        });
    }

    private void initHomePrdTuijian() {
        mHorizontalScrollView = (MyHorizontalScrollViewWuliu) findViewById(R.id.id_horizontalScrollView);
        // Both listeners have empty bodies, so scrolling to an entry or tapping one changes
        // nothing on this screen.
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollViewWuliu.CurrentImageChangeListener() {

            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });

        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollViewWuliu.OnItemClickListener() {

            @Override
            public void onClick(View view, int pos) {
            }
        });
    }
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen, and the rytPay case only shows a toast.
        switch (v.getId()){
            case R.id.ivBack: //返回
                finish();
                break;
            case R.id.rytPay: //支付
                showToast("点击跳转到支付");
                break;
        }
    }

    /**
     * 获取订单的物流详情
     *
     */
    private void getExpressInfo() {
        // The stored user supplies the id and token that the server expects beside the order
        // number.
        user = UserService.get(this);

        Map<String, String> params = new HashMap<String, String>();

        // Appending "" turns the numeric id into the String the parameter map needs.
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("orderNo",orderNo);

        // 获取HttpUtils对象
        HttpUtils httpUtil = new HttpUtils();
        // 发送请求

        httpUtil.send(HttpRequest.HttpMethod.POST, "https://api.example/shop/expressInfoList.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect chooses the message: "connecting" when it returns true,
                        // otherwise a prompt to check the network; the loading dialog is closed in
                        // both cases.
                        if (HttpUtil.detect(OgisticsDetailsActivity.this)) {
                            UIHelper.show(OgisticsDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OgisticsDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Closed before parsing so it goes away whatever the reply contains.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            System.out.println("我的物流详情6666¶=" + arg0.result);
                            // getString throws JSONException when "code" or, below, "data" or
                            // "message" is missing; the catch only prints the stack trace and the
                            // screen stays unfilled.
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = object.getString("data");
                                System.out.println("我的物流详情6666=" + data);
                                if (data.equals("") || data == null) {
                                    showToast("信息有误~");
                                } else {
                                    Gson gson = new Gson();
                                    // The whole reply body, not just the data field, is mapped
                                    // onto ResultOgisticsDetailsList, whose getData then yields
                                    // the entry list.
                                    resultOgisticsDetails = gson
                                            .fromJson(arg0.result, ResultOgisticsDetailsList.class);
                                    // The Handler was created on the thread that built the
                                    // activity, so the view updates run on that thread's looper.
                                    Message msg = new Message();
                                    msg.what = 300;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                // Any code other than "200" logs the code and shows the server's
                                // "message" text as a long toast.
                                LogUtils.e("登陆失败" + code);
                                String message = object.getString("message");
                                Toaster.showLong(OgisticsDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only message 300 is acted on; other codes are ignored.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 300){ //返回我的物流详情
                // A missing result or missing data list ends the update with the views left
                // unchanged.
                if(Utils.isNull(resultOgisticsDetails)){
                    return;
                }
                if(Utils.isNull(resultOgisticsDetails.getData())){
                    return;
                }
                // An empty list leaves the scroll view and header untouched; the cast requires
                // getData to hold an ArrayList, which is what Gson builds for a List field.
                if(!Utils.isEqualsZero(resultOgisticsDetails.getData().size())){
                    mAdapter = new HorizontalScrollViewAdapterWuliu(OgisticsDetailsActivity.this, (ArrayList<ResultOgisticsDetailsListBean>) resultOgisticsDetails.getData());
                    mHorizontalScrollView.initDatas(mAdapter);
                    // The header always describes entry 0: with three entries the scroll view
                    // shows all three, while status, company and number come from the first.
                    if(!Utils.isNull(resultOgisticsDetails.getData().get(0))){
                        Utils.setTextView(tvExpressStatus,resultOgisticsDetails.getData().get(0).getExpressStatus(),"","");
                        Utils.setTextView(expressCompany,resultOgisticsDetails.getData().get(0).getExpressCompany(),"","");
                        Utils.setTextView(expressNo,resultOgisticsDetails.getData().get(0).getExpressNo(),"","");
                    }

                }
            }
        }
    };


    /**
     * Writes the given entry's status, company and number into the same header views the handler
     * fills from entry 0; the entry must not be null.
     */
    public void toUpdatExperInfo(ResultOgisticsDetailsListBean boean){
        Utils.setTextView(tvExpressStatus,boean.getExpressStatus(),"","");
        Utils.setTextView(expressCompany,boean.getExpressCompany(),"","");
        Utils.setTextView(expressNo,boean.getExpressNo(),"","");
    }

}
