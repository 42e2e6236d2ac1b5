/*
 * Shows the signed-in user's purchase list for this product and opens an order's details on tap.
 * onCreate reads the stored user, binds the views and posts one request. The HTTP callback parses
 * the JSON into resultZzbListEntity and sends message 10101 to myHandler, which clears listOrder,
 * switches the empty-state layout and hands the parsed list to the adapter. Pull-to-refresh and
 * the reload label rerun the same request, and item taps read the same stored entity to find the
 * order id. A response code of 1017 deletes the stored user and sends the user to login.
 */
package com.galdeto.ui.ProductAll.ZhiZunBao;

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
import com.galdeto.adapter.MyZzbBuysAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.zhizunbao.ResultMyZzbHomeEntity2;
import com.galdeto.entity.product.zhizunbao.ResultZzbBuyListEntity;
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

/**
 * 我的交易
 */
public class ZzbBuyListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1; // 获取评论列表成功
    private static final int MSG_DEL_ORDER_SUCCESS = 2; // 删除订单成功

    private ImageView ivBack;
    private com.galdeto.widget.custom.CustomListView lvTheme;
    private User user;
    private int userId;
    private RelativeLayout rltDefault;
    private TextView tvFailure, tvLoad;
    private String token;
    private TextView tvTitle;
    /**
     * Replaced on each successful parse and read by both the handler and onItemClick. It starts
     * non-null, so a tap before any response reaches the getData check instead of failing on the
     * entity itself.
     */
    private ResultZzbBuyListEntity resultZzbListEntity = new ResultZzbBuyListEntity();
    /**
     * Given to the adapter as its first list. The cast to ArrayList in initData works only because
     * it is created as an ArrayList here.
     */
    private List<ResultMyZzbHomeEntity2> listOrder = new ArrayList<>();

    private int page;
    private MyZzbBuysAdapter myZzbBuysAdapter;

    private String newOrderStatus;
    /**
     * Set true by the first request's onStart, so the loading dialog appears only for the first
     * load and not for refreshes or reloads.
     */
    private boolean isFirstCome = false;
    private boolean isPullDown = false;

    /**
     * Reset to 1 by pull-to-refresh and again after each list update.
     */
    private int nowCurrentage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzb_buy_list);
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        initView();
        // initView must run first because initData sets the adapter and refresh listener on
        // lvTheme.
        initData();
    }

    /**
     * 添加数据
     */
    private void initData() {

        // The request starts before the adapter exists. This works because the handler is tied to
        // the main thread's queue, so handleMessage cannot run until onCreate returns and
        // myZzbBuysAdapter is set below.
        getMyZzbBuyList(nowCurrentage + "", "20");
        myZzbBuysAdapter = new MyZzbBuysAdapter(ZzbBuyListActivity.this, (ArrayList<ResultMyZzbHomeEntity2>) listOrder);
        lvTheme.setAdapter(myZzbBuysAdapter);


        // A refresh goes back to page 1 and refetches. The refresh indicator is closed by the
        // handler's delayed runnable, not here.
        lvTheme.setOnRefreshListener(new com.galdeto.widget.custom.CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getMyZzbBuyList(nowCurrentage + "", "20");

            }
        });
    }

    /**
     * Created during construction on the main thread, so it is bound to that thread's looper and
     * may touch views.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 10101 is the only message sent, by onSuccess after the entity and its data have
            // passed null checks.
            if (msg.what == 10101) {

                // Cleared before the null checks, so a missing entity or data list still leaves
                // listOrder empty.
                listOrder.clear();

                if (Utils.isNull(resultZzbListEntity)) {
                    return;
                }

                if (Utils.isNull(resultZzbListEntity.getData())) {
                    return;
                }


                // An empty list shows the default layout with the reload label hidden, because an
                // empty result is not a failure.
                if (Utils.isEqualsZero(resultZzbListEntity.getData().size())) {
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.GONE);
                    tvFailure.setText("您还没有购买记录");
                } else {
                    rltDefault.setVisibility(View.GONE);
                }

                // The parsed list itself goes to the adapter, not listOrder, so the adapter ends
                // up holding the entity's list.
                myZzbBuysAdapter.change((ArrayList<ResultMyZzbHomeEntity2>)resultZzbListEntity.getData());


                nowCurrentage = 1;

                // Both the refresh and load-more indicators close after 1500 ms, whichever of them
                // was active.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvTheme.onRefreshComplete();
                        lvTheme.onLoadMoreComplete();
                    }
                }, 1500);

            }
        }
    };

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvTheme = (com.galdeto.widget.custom.CustomListView) findViewById(R.id.lvTheme);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);


        tvTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tvTitle also uses this listener but has no case, so title taps do nothing.
        switch (v.getId()) {
            case R.id.ivBack: // 返回
                finish();
                break;
            // Retries with the same arguments as the first load. The loading dialog does not show
            // again because isFirstCome is already true.
            case R.id.tvLoad: // 重新加载
                getMyZzbBuyList(nowCurrentage + "", "20");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent is built before the checks, so on any early return below no screen is
        // started.
        Intent intent = new Intent();
        intent.setClass(ZzbBuyListActivity.this, MyZhiZunBaoDetailsActivity.class);

        if (Utils.isNull(resultZzbListEntity)) {
            return;
        }

        if (Utils.isNull(resultZzbListEntity.getData())) {
            return;
        }

        // ListView positions here run one ahead of data indices (position 1 is data index 0), so
        // the first position never maps to an order. Positions past the data size are ignored.
        if (position < 1 || position > resultZzbListEntity.getData().size()
                || Utils.isNull(resultZzbListEntity.getData().get(position - 1))) {
            return;
        }

        // The details screen still opens when the order has no id, just without the "id" extra.
        if (!Utils.isNull(resultZzbListEntity.getData().get(position - 1).getId())) {
            intent.putExtra("id", resultZzbListEntity.getData().get(position - 1).getId());
        }

        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "ActivityListActivityPage";
    }

    private void getMyZzbBuyList(String page, String currentPage) {

        // The user is read again on each call, so a token stored after onCreate is the one sent.
        user = UserService.get(this);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());


        HttpUtils httpUtils = new HttpUtils();
        // A POST whose form parameters come from generateRequestParams, built from the userId and
        // token map.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/zzbBuyList.htm", com.galdeto.utils.Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // Only the first request shows a dialog. Later requests rely on the list's
                        // own refresh indicator.
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(ZzbBuyListActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {

                        // Both branches set the same failure layout with the reload label visible.
                        // Only the toast text depends on HttpUtil.detect.
                        if (HttpUtil.detect(ZzbBuyListActivity.this)) {
                            Toaster.showLong(ZzbBuyListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ZzbBuyListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        System.out.println("活动列表的结果=" + result.result);
                        // The dialog is closed before parsing, so it does not stay open when
                        // parsing throws or returns early.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject resultJson = new JSONObject(result.result);
                            System.out.print("活动订单列表信息=" + result.result);
                            // getString throws JSONException when "code" is missing. The catch
                            // below then only logs it and leaves the screen unchanged.
                            String code = resultJson.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();

                                // When the data field is judged empty, the empty state is shown
                                // directly. The previous entity and the adapter's list are left as
                                // they were.
                                if (Utils.isNull(resultJson.optString("data"))){
                                    rltDefault.setVisibility(View.VISIBLE);
                                    tvLoad.setVisibility(View.GONE);
                                    tvFailure.setText("您还没有购买记录");

                                    return;
                                }

                                // The whole response is parsed into the entity, replacing the one
                                // that onItemClick and the handler read.
                                resultZzbListEntity = gson.fromJson(result.result, ResultZzbBuyListEntity.class);


                                if (Utils.isNull(resultZzbListEntity)) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }

                                if (Utils.isNull(resultZzbListEntity.getData())) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }

                                // The update goes through myHandler so that list and visibility
                                // changes run from the handler's queue.
                                Message msg = new Message();
                                msg.what = 10101;

                                myHandler.sendMessage(msg);

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = resultJson.getString("message");
                                Toaster.showLong(ZzbBuyListActivity.this, msg);
                                // Only code 1017 deletes the stored user, opens login with a slide
                                // animation and closes this screen. Other codes only show the
                                // server message.
                                if (code.equals("1017")) {
                                    UserService.delete(ZzbBuyListActivity.this);
                                    Intent intent = new Intent(ZzbBuyListActivity.this, LoginActivity.class);
                                    ZzbBuyListActivity.this.startActivity(intent);
                                    ZzbBuyListActivity.this.overridePendingTransition(
                                            R.anim.slide_right_in, R.anim.slide_left_out);
                                    ZzbBuyListActivity.this.finish();
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and no failure layout is shown.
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

}
