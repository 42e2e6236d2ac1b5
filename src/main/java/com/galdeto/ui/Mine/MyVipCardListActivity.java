/*
 * Shows the user's cards in a CustomListView. onCreate registers a receiver for the
 * "contractStatus" broadcast. initData then POSTs the user's id and token to findUserCards.htm and
 * attaches an adapter. The HTTP callback parses the JSON reply and posts a success or failure
 * message to myHandler, which either swaps the card data into the adapter or shows the empty
 * panel. Item clicks read the stored reply to open MyVipCardDetailActivity with a card code, a tap
 * on tvLoad repeats the request, and onDestroy unregisters the receiver registered in onCreate.
 */
package com.galdeto.ui.Mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.galdeto.adapter.MyVipCardListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyUserCardEntity;
import com.galdeto.entity.my.ResultMyUserCardEntity1;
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

/**
 * 我的会员卡列表
 */

public class MyVipCardListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private CustomListView lvProductProject;
    private int page;        /** 页数 **/
    /**
     * These are the what values the HTTP callback sends to myHandler: 1 after a code-200 reply
     * with non-empty data was parsed, 2 when the code was 200 but data was an empty string.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;
    /**
     * resultOrderListEntity starts as an empty entity, so onItemClick and the handler find a
     * non-null object before the first reply; each successful parse replaces it.
     */
    private MyVipCardListAdapter myProductProjectAdapter;        private ResultMyUserCardEntity resultOrderListEntity = new ResultMyUserCardEntity();
    /**
     * This is the initial backing list for each new adapter. It is declared as List but created as
     * an ArrayList, which the cast in initData relies on.
     */
    private List<ResultMyUserCardEntity1> listOrder = new ArrayList<>();
    private String newOrderStatus;
    private TextView tvLoad;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private User user;        private int userId;
    private String token;
    /**
     * The instance is kept so onDestroy can unregister the same receiver that onCreate registered.
     */
    private MyVipCardListActivity.ContractStatusReceiver contractStatusReceiver;
    /**
     * 接收刷新卡列表的广播
     **/
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "contractStatus" action reloads, and initData both refetches the cards and
            // builds a fresh adapter.
            if (intent.getAction().equals("contractStatus")) {
                initData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("contractStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registration goes through mContext and is paired with unregisterReceiver in onDestroy;
        // any broadcast received in between reruns initData.
        mContext.registerReceiver(contractStatusReceiver, filter);

        setContentView(R.layout.activity_my_club_card_list);
        // userId and token are cached here, but getCardList reads UserService again on every
        // request and uses those values instead.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        // initView must run before initData, because initData sets the adapter on lvProductProject
        // and the callbacks touch the views found there.
        initView();
        initData();
    }

    private void initData() {
        // The request completes asynchronously, so the adapter built next is attached before
        // myHandler handles the reply. Each call creates a new adapter around listOrder, replacing
        // the previous one.
        this.getCardList();
        myProductProjectAdapter = new MyVipCardListAdapter(this, (ArrayList<ResultMyUserCardEntity1>) listOrder);
        lvProductProject.setAdapter(myProductProjectAdapter);
    }

    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_GET_COMMENT_LIST_SUCCESS:

                    // Either null check ends handling early, which leaves the panels unchanged and
                    // also skips the delayed completion calls below.
                    if (Utils.isNull(resultOrderListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {
                        return;
                    }
                    // A non-empty list hides the empty panel and goes to the adapter. An empty
                    // list shows the "no card bought yet" text and hides the retry button.
                    if (resultOrderListEntity.getData().size() != 0) {
                        rltDefault.setVisibility(View.GONE);
                        myProductProjectAdapter.change((ArrayList<ResultMyUserCardEntity1>) resultOrderListEntity.getData());
                    } else {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("您还没有买卡哦~");
                        tvLoad.setVisibility(View.GONE);
                    }
                    // Both completion calls wait 1500 ms, so the list's load-more and refresh
                    // states end 1.5 s after data is shown.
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
                    break;
                // This case comes from a code-200 reply whose data was an empty string, and it
                // shows the same text as an empty list.
                case MSG_GET_COMMENT_LIST_FAILURE:
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("您还没有买卡哦~");
                    tvLoad.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("我的旅居卡");
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        lvProductProject.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, MyVipCardDetailActivity.class);
        if (Utils.isNull(resultOrderListEntity)) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultOrderListEntity.getData())) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        List<ResultMyUserCardEntity1> list = resultOrderListEntity.getData();
        // Adapter positions are shifted down by one before indexing the data, so a click at
        // position 1 reads data index 0.
        if (Utils.isNull(list.get(position - 1))) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        // The detail screen is started even when the card code is null; in that case the
        // "cardCode" extra is simply left out.
        if (!Utils.isNull(resultOrderListEntity.getData().get(position - 1).getCardCode())) {
            intent.putExtra("cardCode", resultOrderListEntity.getData().get(position - 1).getCardCode());//卡号
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLoad:
                // tvLoad works as a retry: it reruns the request but keeps the current adapter.
                getCardList();
                break;
            default:
        }
    }

    public void toOrderDetail(int position, String orderStatus) {
        // The toast joins the two values with "///"; position 3 with status "paid" shows
        // "3///paid".
        showToast(position + "///" + orderStatus);
    }

    /*
     * 获取会员卡列表
     */
    private void getCardList() {
        final Map<String, String> map = new HashMap<String, String>();
        // The user is re-read from UserService on each request, so the id and token sent are the
        // currently stored ones.
        user = UserService.get(this);
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        String url = "https://app.example/user/findUserCards.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // Both branches show the failure panel with the retry button visible; only the
                // toast text depends on HttpUtil.detect.
                if (HttpUtil.detect(MyVipCardListActivity.this)) {
                    UIHelper.show(MyVipCardListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    UIHelper.show(MyVipCardListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonResp = new JSONObject(responseInfo.result);
                    System.out.println("我的会员卡列表信息=" + responseInfo.result);
                    String code = jsonResp.getString("code");
                    // Only code "200" counts as success. The data field is read as a string first:
                    // an empty string goes to the failure message, and anything else leads Gson to
                    // parse the whole reply into ResultMyUserCardEntity.
                    if (code != null && code.equals("200")) {
                        String data = jsonResp.getString("data");
                        Message msg = new Message();
                        if (data == null || data.equals("")) {
                            msg.what = MSG_GET_COMMENT_LIST_FAILURE;
                            myHandler.sendMessage(msg);
                        } else {
                            Gson gson = new Gson();
                            resultOrderListEntity = gson.fromJson(responseInfo.result, ResultMyUserCardEntity.class);
                            msg.what = MSG_GET_COMMENT_LIST_SUCCESS;
                            myHandler.sendMessage(msg);
                        }
                    } else {
                        // Any other code shows the server's message text, and code "1017"
                        // additionally starts the login flow through ConfigApplication.
                        LogUtils.e("登陆失败" + code);
                        String messageText = jsonResp.getString("message");
                        Toaster.showLong(MyVipCardListActivity.this, messageText);
                        if (code.equals("1017")) {
                            ConfigApplication.getInstanse().login(MyVipCardListActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks code, data or message, ends here
                    // with only a stack trace, and the views stay as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering must use the same mContext and receiver instance as the registration in
        // onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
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
        return "MyVipCardListPage";
    }

}
