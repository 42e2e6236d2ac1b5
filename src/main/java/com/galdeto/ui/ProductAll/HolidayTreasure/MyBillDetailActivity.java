/*
 * Shows the details of one holiday-account bill entry, with an id and user type taken from the
 * launching intent. onCreate reads the stored user and the extras, then builds the views and binds
 * an empty step list. It then posts the id with the user's id and token to a details endpoint. On
 * a "200" code the whole response is parsed into the shared result field, and a handler message
 * tells the UI thread to fill four text views and replace the adapter's steps. Other codes show
 * the server message as a toast.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyBillDetailStepAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ProcessStep;
import com.galdeto.entity.product.bill.ResultBillDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-bill screen. The shared result field is written by the network callback and read by
 * myHandler.
 */
public class MyBillDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvName ,tvPrice , tvTime ,tvBalance;
    private ListView lv;


    private String userType;
    private User user;
    private String userId;
    private String userToken;

    private String id;
    /**
     * Starts empty and is handed to the adapter in initData, so the list shows nothing until a
     * response with steps arrives.
     */
    private List<ProcessStep> listStep=new ArrayList<ProcessStep>();
    private MyBillDetailStepAdapter mystepAdapter;
    /**
     * Starts as an empty entity, so a handler message that runs before any parse still passes the
     * null check on result.
     */
    private ResultBillDetailEntity result= new ResultBillDetailEntity();

    @Override
   protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_result_detail);
        user = UserService.get(this);
        // The "" concatenation turns the user id into a string whatever its type, matching how the
        // request map builds it.
        userId = user.getUserId() + "";
        userToken = user.getToken();
        Intent intent = getIntent();
        userType = intent.getStringExtra("userType");
        id = intent.getStringExtra("id");
        // initView must run before initData, because initData sets the adapter on lv, which stays
        // null until findViewById assigns it.
        initView();
        initData();
    }

    private void initView(){
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("详情");
        tvName = (TextView) findViewById(R.id.tvName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        lv = (ListView) findViewById(R.id.lv);


        ivBack.setOnClickListener(this);
    }

    private void initData(){
        mystepAdapter = new MyBillDetailStepAdapter(this,(ArrayList<ProcessStep>)listStep);
        lv.setAdapter(mystepAdapter);
        getdjbFlowDetails(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getdjbFlowDetails(String Id){

        // Reads the user again instead of the userId and userToken fields, so the request carries
        // whatever UserService returns at this moment.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId()+"");
        map.put("token", user.getToken());
        map.put("id",Id);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/account/djbFlowDetails.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect picks the message: true shows a please-wait notice, false asks
                // the user to check the network.
                if (HttpUtil.detect(MyBillDetailActivity.this)) {
                    UIHelper.show(MyBillDetailActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(MyBillDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject jo;
                try {
                    jo = new JSONObject(responseInfo.result);
                    // getString throws JSONException when "code" is absent, so control then jumps
                    // to the catch and the screen stays unfilled.
                    String resultCode = jo.getString("code");
                    System.out.println("度假账户明细详情："+responseInfo.result);
                    if (resultCode != null && resultCode.equals("200")) {
                        // The value is discarded. The call still makes a response lacking "data"
                        // throw and skip the parse and the UI update.
                        jo.getString("data");
                        Gson gson = new Gson();
                        // Gson maps the whole response body, not just "data", so
                        // ResultBillDetailEntity must mirror the top-level shape.
                        result =gson.fromJson(responseInfo.result, ResultBillDetailEntity.class);

                        Message msg = new Message();
                        msg.what=200;
                        myHandler.sendMessage(msg);
                    }else{
                        String message = jo.getString("message");
                        Toaster.showLong(MyBillDetailActivity.this, message);
                        // Only code "1017" starts a login through ConfigApplication after the
                        // toast. Any other non-200 code just shows the message.
                        if( resultCode.equals("1017")){
                            ConfigApplication.getInstanse().login(MyBillDetailActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, so the user gets no feedback.
                    e.printStackTrace();
                }
            }
        });
    }
    @SuppressWarnings("unchecked")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if(Utils.isNull(result)){
                        return ;
                    }
                    if(Utils.isNull(result.getData())){
                        return ;
                    }
                    // The text views are set before the step list is checked, so header fields
                    // show even when no steps come back.
                    setTextView(tvName, result.getData().getDesc(), null, null);
                    setTextView(tvTime, result.getData().getOccDate(), null, null);
                    setTextView(tvPrice, result.getData().getUseAmount(), result.getData().getSymbol(), null);
                    setTextView(tvBalance, result.getData().getLeftAmount(), null, null);
                    if(Utils.isNull(result.getData().getProcessList())){
                        return ;
                    }
                    // An empty process list returns here without calling change, so the adapter
                    // keeps its previous rows; with a fresh screen that means none.
                    if(Utils.isEqualsZero(result.getData().getProcessList().size())){
                        return ;
                    }
                    mystepAdapter.change((ArrayList<ProcessStep>)result.getData().getProcessList());
                    break;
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
        return "MyBillDetailActivityPage";
    }
}
