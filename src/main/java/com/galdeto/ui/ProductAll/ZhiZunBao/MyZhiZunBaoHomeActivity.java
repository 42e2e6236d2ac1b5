/*
 * Lists the user's ZhiZunBao holdings with a total amount, supports pull-to-refresh, and opens the
 * detail screen for a tapped row. initData sends the first list request and attaches
 * MyZzbHomeAdapter; each refresh sends the same request again. A successful reply with non-empty
 * "data" is parsed by Gson into resultMyZzbHomeEntity and signalled to myHandler, which sets the
 * total, swaps the adapter's rows and shows or hides the empty-state layout rltDefault. Row taps
 * read that same entity, so they reflect the last parsed reply; the trading-record text opens
 * ZzbBuyListActivity.
 */
package com.galdeto.ui.ProductAll.ZhiZunBao;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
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
import com.galdeto.adapter.MyZzbHomeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.zhizunbao.ResultMyZzbHomeEntity;
import com.galdeto.entity.product.zhizunbao.ResultMyZzbHomeEntity2;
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

public class MyZhiZunBaoHomeActivity extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener {
    private CustomListView lvProductProject;
    private ImageView ivBack;
    private TextView tvTotalAmount;
    private RelativeLayout rltDefault;

    private MyZzbHomeAdapter myZzbAdapter;

    /**
     * what codes posted from the list callback to myHandler.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 0x01;
    private static final int MSG_GET_COMMENT_LIST_FAILURE = 0x02;
    private User user;
    private int userId;
    private String token;
    private TextView tvTradingRecord;       //交易记录

    /**
     * Replaced by each successful parse; both myHandler and onItemClick read this field, not the
     * adapter's rows.
     */
    private ResultMyZzbHomeEntity resultMyZzbHomeEntity = new ResultMyZzbHomeEntity();
    /**
     * Created as an ArrayList so the cast when building the adapter succeeds; it is only the
     * adapter's starting list.
     */
    private List<ResultMyZzbHomeEntity2> listOrder = new ArrayList<ResultMyZzbHomeEntity2>();


    private int page, nowCurrentage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_zzb_hoem);
        initView();
        initData();
    }


    private void initData() {
        // The request is asynchronous and its result reaches myHandler through the message queue,
        // so the adapter created just below already exists when change is called on it.
        getZhiZunbaoList();
        myZzbAdapter = new MyZzbHomeAdapter(this, (ArrayList<ResultMyZzbHomeEntity2>) listOrder);
        lvProductProject.setAdapter(myZzbAdapter);
        //刷新
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets nowCurrentage to 1 and reloads the whole list.
                nowCurrentage = 1;
                getZhiZunbaoList();
            }
        });

    }


    private void initView() {
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);

        tvTradingRecord = (TextView) findViewById(R.id.tvTradingRecord);
        tvTradingRecord.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTradingRecord:    //交易记录
                Intent intent = new Intent();
                intent.setClass(this, ZzbBuyListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(MyZhiZunBaoHomeActivity.this, MyZhiZunBaoDetailsActivity.class);
        if (!Utils.isNull(resultMyZzbHomeEntity)) {
            if (!Utils.isNull(resultMyZzbHomeEntity.getData())) {
                if (!Utils.isNull(resultMyZzbHomeEntity.getData().getList()) && position >= 1
                        && position <= resultMyZzbHomeEntity.getData().getList().size()
                        && !Utils.isNull(resultMyZzbHomeEntity.getData().getList().get(position - 1))) {
                    // If the entry's id is null the detail screen still opens, just without an
                    // "id" extra.
                    if (!Utils.isNull(resultMyZzbHomeEntity.getData().getList().get(position - 1).getId())) {
                        intent.putExtra("id", resultMyZzbHomeEntity.getData().getList().get(position - 1).getId());
                    }
                    startActivity(intent);
                } else {
                    showToast("卡信息有误,请联系客服");
                }
            } else {
                showToast("卡信息有误,请联系客服");
            }
        } else {
            showToast("卡信息有误,请联系客服");
        }
    }

    /**
     * 获取我的至尊宝列表
     */
    private void getZhiZunbaoList() {

        // The user is reloaded for every request, including refreshes, so the current userId and
        // token are sent.
        user = UserService.get(this);
        Map params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken() );


        HttpUtils httpUtils = new HttpUtils();
        // Posts the same userId/token form as the detail screen; onStart is empty, so no loading
        // dialog is opened here although the callbacks still call closeLoadingDialog.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-shop.example/account/djbZzbList.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect chooses between a wait message and a check-network message; the
                // refresh indicator is ended either way so the list stops spinning.
                if (HttpUtil.detect(MyZhiZunBaoHomeActivity.this)) {
                    UIHelper.show(MyZhiZunBaoHomeActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(MyZhiZunBaoHomeActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                lvProductProject.onRefreshComplete();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("我的至尊宝列表="+responseInfo.result);
                    // A missing "code" throws JSONException, which the catch below only prints.
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {

                        // "data" is read as text; an object value comes back as its JSON string,
                        // so only an empty string counts as no data.
                        String data = jsonObject.getString("data");

                        Message message = new Message();
                        // With data present the full body is parsed into the entity before the
                        // success message is sent.
                        if (data != null && !data.equals("")) {
                            Gson gson = new Gson();
                            resultMyZzbHomeEntity = gson.fromJson(responseInfo.result, ResultMyZzbHomeEntity.class);
                            message.what = MSG_GET_COMMENT_LIST_SUCCESS;
                            myHandler.sendMessage(message);
                        } else {
                            // With empty data the refresh is completed here directly rather than
                            // in myHandler.
                            message.what = MSG_GET_COMMENT_LIST_FAILURE;
                            myHandler.sendMessage(message);
                            lvProductProject.onRefreshComplete();
                        }

                    } else {
                        // Non-200 replies log the code, toast the server's "message" and end the
                        // refresh.
                        LogUtils.e("登陆失败" + code);
                        String msgError = jsonObject.getString("message");
                        Toaster.showLong(MyZhiZunBaoHomeActivity.this, msgError);
                        lvProductProject.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        });
    }


    /**
     * Bound to the main thread's looper at construction, so list and view updates in handleMessage
     * run there.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GET_COMMENT_LIST_SUCCESS) {
                if (!Utils.isNull(resultMyZzbHomeEntity)) {
                    if (!Utils.isNull(resultMyZzbHomeEntity.getData())) {

                        // The total is set before the list is checked, so it updates even when the
                        // list turns out empty.
                        Utils.setTextView(tvTotalAmount, resultMyZzbHomeEntity.getData().getAmount(), null, null);
                        if (!Utils.isNull(resultMyZzbHomeEntity.getData().getList())) {
                            // A non-empty list hides the empty-state layout and replaces the
                            // adapter's rows with the parsed list.
                            if (resultMyZzbHomeEntity.getData().getList().size() != 0) {
                                rltDefault.setVisibility(View.GONE);
                                myZzbAdapter.change((ArrayList<ResultMyZzbHomeEntity2>) resultMyZzbHomeEntity.getData().getList());
                                // Refresh and load-more indicators are ended 1500 ms later through
                                // the same handler, not at once.
                                myHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lvProductProject.onRefreshComplete();
                                        lvProductProject.onLoadMoreComplete();
                                    }
                                }, 1500);
                            } else {
                                // An empty list shows rltDefault, clears the adapter with a fresh
                                // list and ends the refresh immediately.
                                rltDefault.setVisibility(View.VISIBLE);
                                myZzbAdapter.change(new ArrayList<ResultMyZzbHomeEntity2>());
                                lvProductProject.onRefreshComplete();
                            }
                        } else {
                            // A null list is treated the same as an empty one.
                            rltDefault.setVisibility(View.VISIBLE);
                            myZzbAdapter.change(new ArrayList<ResultMyZzbHomeEntity2>());
                            lvProductProject.onRefreshComplete();
                        }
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
        return "MyHolidayLimitedActivityPage";
    }
}
