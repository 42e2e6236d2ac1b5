/*
 * Shows the signed-in user's "activity" orders in a pull-to-refresh list. onCreate reads the user
 * id and token and binds the views, then initData sends the first request and wires up the adapter
 * and the refresh listener. Each request (first load, pull-down or tapping the reload text) posts
 * the id, token and order type. A "200" reply is parsed into resultOrderListEntity, and a message
 * to myHandler then swaps the items into the adapter or shows the empty panel. toOrderDetail reads
 * items from that last parsed reply, so it needs one successful load first.
 */
package com.galdeto.ui.Mine.Order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyOrderOverflowrAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OverflowrTravelListActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener {
    /**
     * The only message value myHandler reacts to; sent after a "200" reply has been parsed.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private TextView tvTitle;
    private ImageView ivBack;
    private CustomListView lvProductProject;
    private MyOrderOverflowrAdapter myProductProjectAdapter;
    private int page;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    /**
     * The adapter gets this list once; later loads hand their items to adapter.change instead of
     * adding to this list. The cast to ArrayList in initData works because the list is built as
     * one here.
     */
    private List<ResultOrderListEntity1> listOrder = new ArrayList<>();
    /**
     * Holds the latest parsed reply. It stays null until the first "200" arrives, and both
     * myHandler and toOrderDetail read it.
     */
    private ResultOrderListEntity resultOrderListEntity;
    /**
     * 个人信息
     */
    private User user;
    private String token;
    private int userId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_proprj);
        // The user id and token are copied once here, so every request in this screen uses the
        // credentials that were current when it opened.
        user= UserService.get(this);
        userId=user.getUserId();
        token=user.getToken();
        initView();
        initData();
    }

    private void initData() {
        // The request is sent before the adapter is attached. The reply is handled later through
        // myHandler, and by then the adapter below already exists.
        getOrderList("activity");
        myProductProjectAdapter=new MyOrderOverflowrAdapter(this, (java.util.ArrayList<ResultOrderListEntity1>) listOrder);
        lvProductProject.setAdapter(myProductProjectAdapter);
        // A pull-down sends the same full request again; no page or offset goes with it.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderList("activity");
            }
        });

    }

    private void initView() {
        ivBack= (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("超值行订单");
        lvProductProject= (CustomListView) findViewById(R.id.customListView);
        rltDefault= (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure= (TextView) findViewById(R.id.tvFailure);
        tvLoad= (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            // The reload text is only made visible by a failed request, so tapping it retries the
            // same "activity" query.
            case R.id.tvLoad:
                getOrderList("activity");
                break;
            case R.id.ivBack:
                this.finish();
                break;
        }
    }
    public void toOrderDetail(int position) {


    }

    public void toParticulars(int position) {


    }

    /**
     * 获取订单列表
     *
     */
    private void getOrderList(String orderType) {
        // The map holds string values only, so userId is turned into text before
        // Utils.generateRequestParams builds the POST body.
        Map map = new HashMap<>();
        map.put("userId", userId + "");
        map.put("token", token);
        map.put("orderType", orderType);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/orderList.htm",Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            public void onFailure(HttpException error, String msg) {
                // Both branches show the same default panel and retry text. They differ only in
                // the toast, which depends on whether HttpUtil.detect reports a connection.
                if (HttpUtil.detect(OverflowrTravelListActivity.this)) {
                    Toaster.showLong(OverflowrTravelListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }else{
                    Toaster.showLong(OverflowrTravelListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                // The loading dialog is closed on failure as well as on success, so it never stays
                // on screen after a reply.
                UIHelper.closeLoadingDialog();
            }

            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code=jsonObject.getString("code");
                    // The server code is compared as a string, so "200" means success and any
                    // other value goes to the message branch.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultOrderListEntity = gson.fromJson(responseInfo.result, ResultOrderListEntity.class);
                        Message message = new Message();
                        message.what = MSG_GET_COMMENT_LIST_SUCCESS;
                        // The list is updated through the handler rather than in this callback.
                        // The parsed data is handed over in the field, not in the message.
                        myHandler.sendMessage(message);

                    } else {
                        LogUtils.e("登陆失败" + code);
                        String msg=jsonObject.getString("message");
                        Toaster.showLong(OverflowrTravelListActivity.this, msg);
                        // Code "1017" clears the stored user and opens the login screen; this
                        // screen stays open behind it. For other codes the server message is only
                        // shown as a toast.
                        if(code.equals("1017")){
                            UserService.delete(OverflowrTravelListActivity.this);//登出当前账号
                            Intent mIntent = new Intent(OverflowrTravelListActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Runs on the thread that created the activity, so it can touch the list and the panel
     * directly.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_COMMENT_LIST_SUCCESS:
                    // An empty item list shows the "no purchase yet" panel and hides the reload
                    // text, because retrying would not change the result.
                    if(resultOrderListEntity.getData().getItems().size()!=0){
                        rltDefault.setVisibility(View.GONE);
                        // change gets the reply's own item list, so the adapter now holds that
                        // list rather than listOrder.
                        myProductProjectAdapter.change((java.util.ArrayList<ResultOrderListEntity1>) resultOrderListEntity.getData().getItems());
                    }else{
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("您还购买超值体验哦~");
                        tvLoad.setVisibility(View.GONE);
                    }
                    // Both the load-more and refresh indicators are ended 1500 ms after each
                    // successful reply, whichever action started the request.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onLoadMoreComplete();//加载完成
                        }
                    }, 1500);
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();//刷新完成
                        }
                    }, 1500);

                    break;
            }
        }
    };
    protected void onDestroy() {
        super.onDestroy();
    }
    protected void onResume() {
        super.onResume();
    }
    protected void onPause() {
        super.onPause();
    }
    @Override
    public String getPageName() {
        // Returns a fixed page label that this activity gives to BaseActivity.
        return "KtvCommentListPage";
    }

    /**
     * orderStatus must not be null, because equals is called on it. "expired" and "abandoned" only
     * show a toast. "pending" opens the payment/detail screen. "success" and any other value do
     * nothing.
     */
    public void toOrderDetail(int position,String orderStatus) {
        if(orderStatus.equals("expired") || orderStatus.equals("abandoned")){
            showToast("订单已关闭，请重新下单");

        }else if(orderStatus.equals("pending")){
            Intent mIntent=new Intent(OverflowrTravelListActivity.this,OrderForOverflowrTravelActivity.class);
            // position indexes the items of the last parsed reply, so it must be within that
            // list's size, which means the adapter and the reply must still match.
            mIntent.putExtra("orderNo",resultOrderListEntity.getData().getItems().get(position).getOrderNo());
            mIntent.putExtra("orderStatus",orderStatus);
            // The order detail screen is started with request code 1118. No onActivityResult
            // override is shown in this activity, so a result returned for that code is not
            // handled here.
            startActivityForResult(mIntent, 1118);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else if(orderStatus.equals("success")){

        }

    }
}
