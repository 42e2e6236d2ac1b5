/*
 * Shows the entries for one member card. onCreate reads the signed-in user's id and token and the
 * cardCode intent extra, builds the views, then initData sends a POST request and binds an adapter
 * to the list. When the reply carries code "200", the Gson-parsed result is stored in
 * resultMyUserCardDetailEntity and a message is posted to myHandler. The handler passes the data
 * list to the adapter and ends the list's refresh and load-more states 1.5 seconds later.
 * Pull-to-refresh repeats the same request, and a failed request shows a toast and ends both
 * states at once.
 */
package com.galdeto.ui.Mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyClubCardDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyUserCardDetailEntity;
import com.galdeto.entity.my.ResultMyUserCardDetailEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClubCardListItemActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private CustomListView lvProductProject;
    private User user;
    private MyClubCardDetailAdapter myClubCardDetailAdapter;

    private int userId;
    private String cardCode;
    private String token;
    private int page;
    private String newOrderStatus;
    /**
     * Message code the request callback sends to myHandler once a reply with code 200 has been
     * parsed; handleMessage ignores any other code.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;

    /**
     * Each successful reply replaces this object as a whole; myHandler reads it only after the
     * success message arrives.
     */
    private ResultMyUserCardDetailEntity resultMyUserCardDetailEntity = new ResultMyUserCardDetailEntity();
    /**
     * Empty list the adapter is first built over; replies reach the adapter through change and are
     * not added to this list.
     */
    private List<ResultMyUserCardDetailEntity1> listOrder = new ArrayList<ResultMyUserCardDetailEntity1>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club_card_list_detail);
        // UserService.get must return a user here, because userId and token are read from it at
        // once and sent with every card request.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        // Card code passed by the caller; if Utils.isNull judges it absent, the request is sent
        // without a cardCode parameter.
        cardCode = getIntent().getStringExtra("cardCode");
        // initView must run before initData, because initData attaches the adapter and refresh
        // listener to lvProductProject, which initView looks up.
        initView();
        initData();
    }
    private void initData() {
        // The request is only sent here; its reply arrives later through the callback, and by then
        // the adapter created below is in place for myHandler.
        getCardList();
        myClubCardDetailAdapter = new MyClubCardDetailAdapter(this, (ArrayList)listOrder);
        lvProductProject.setAdapter(myClubCardDetailAdapter);
        // Pull-to-refresh reloads the list with the same userId, token and cardCode parameters.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCardList();
            }
        });
    }
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("会员度假明细");
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        lvProductProject.setOnItemClickListener(this);
    }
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
        System.out.print("================onDestroy===============");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    public void toParticulars(int position){}
    /**
     * Builds the form parameters and posts them to the order list endpoint: userId is always sent
     * as text, while token and cardCode are sent only when Utils.isNull reports them present.
     */
    private void getCardList(){
        Map<String, String> alParams = new HashMap<String, String>();
        alParams.put("userId", ""+userId);
        if (!Utils.isNull(token)){
            alParams.put("token",token);
        }
        if (!Utils.isNull(cardCode)){
            alParams.put("cardCode",cardCode);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vacation.example/order/houseOrderListByUserCard.htm",
                Utils.generateRequestParams(alParams),
                new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect picks the message: when it returns true the failure is shown as
                // a passing connection delay, otherwise the user is told to check the network.
                if (HttpUtil.detect(MyClubCardListItemActivity.this)) {
                    Toaster.showLong(MyClubCardListItemActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(MyClubCardListItemActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Both list states are ended here, so the refresh or load-more indicator stops
                // right after a failed request.
                lvProductProject.onRefreshComplete();
                lvProductProject.onLoadMoreComplete();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(responseInfo.result);
                    System.out.print("度假订单详情页列="+ responseInfo.result);
                    String code = object.getString("code");
                    // Only the string code 200 counts as success; Gson then parses the whole body
                    // a second time, this time into the result entity.
                    if (code != null && code.equals("200")) {
                        //传说中的成功
                        Gson gson = new Gson();
                        resultMyUserCardDetailEntity = gson.fromJson(responseInfo.result, ResultMyUserCardDetailEntity.class);
                        Message msg = new Message();
                        msg.what = MSG_GET_COMMENT_LIST_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e( "登陆失败" + code);
                        String message = object.getString("message");
                        Toaster.showLong(MyClubCardListItemActivity.this, message);
                        // For code 1017, the login flow is also opened through ConfigApplication,
                        // after the server message has been shown.
                        if (code.equals("1017")) {
                            ConfigApplication.getInstanse().login(MyClubCardListItemActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    // If the body is not JSON, or lacks code or a needed message, handling ends
                    // here with a printed stack trace and no toast.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The handler is created with the activity on the main thread, so adapter changes and list
     * indicator calls run on the UI thread.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GET_COMMENT_LIST_SUCCESS) {
                if (Utils.isNull(resultMyUserCardDetailEntity)){return;}
                if (Utils.isNull(resultMyUserCardDetailEntity.getData())){return;}
                // An empty data list leaves the adapter showing its previous rows; only a
                // non-empty list replaces them through change.
                if (resultMyUserCardDetailEntity.getData().size() != 0) {
                    myClubCardDetailAdapter.change((ArrayList)resultMyUserCardDetailEntity.getData());
                }
                // Ending load-more and refresh is delayed by 1500 ms, so both indicators stay
                // visible for about 1.5 seconds after new rows are shown; the two runnables fire
                // at nearly the same time.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvProductProject.onLoadMoreComplete();
                    }
                }, 1500);
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvProductProject.onRefreshComplete();
                    }
                }, 1500);
            }
        };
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
        // Fixed page name this screen returns through BaseActivity's getPageName.
        return "ClubCardListitemPage";
    }
    public void toOrderDetail(int position, String orderCode) {}
}
