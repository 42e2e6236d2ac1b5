/*
 * Lists the signed-in user's consumption records one page of 20 at a time, with pull-to-refresh
 * and load-more. onCreate reads the "code" extra, wires the views and asks getSpreadList for page
 * 1. Each response is parsed into the shared field resultMyLimitedExpenseListEntity, and a message
 * is sent to myHandler: 10101 rebuilds listOrder for a first page and 10102 appends a later one.
 * nowCurrentage holds the last requested page and is moved back by rollbackPage when a request
 * fails. Tapping a row opens MyLimitedExpenseListDetailsActivity with that row's orderNo.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.MyLimitedExpenseListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultMyLimitedExpenseListEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyLimitedExpenseListEntity2;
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
 * 消费明细
 */
public class MyLimitedExpenseListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * code comes from the launching intent and is sent as the "code" parameter on every page
     * request.
     */
    private String code, token;
    private ImageView ivBack;
    private TextView tvTitle;
    /**用户信息*/
    private User user;
    /**用户userId*/
    private int userId;
    /**定期消费列表实体类*/
    private ResultMyLimitedExpenseListEntity resultMyLimitedExpenseListEntity = new ResultMyLimitedExpenseListEntity();
    /** 定期消费列表适配器*/
    private MyLimitedExpenseListAdapter myLimitedExpenseListAdapter;
    /** 默认无数据显示页面*/
    private RelativeLayout rltDefault;
    /** 自定义分页显示listview*/
    private CustomListView lvProductProject;
    /** 订单集合 */
    private List<ResultMyLimitedExpenseListEntity2> listOrder = new ArrayList<ResultMyLimitedExpenseListEntity2>();
    /**
     * This is a 1-based page number. Load-more raises it before requesting, and both
     * pull-to-refresh and every first-page result set it back to 1.
     */
    private int nowCurrentage = 1; // 分页
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_limited_expense_list);

        // code is read before initData so that the first request already carries it.
        code = getIntent().getStringExtra("code");
        initView();
        initData();
    }

    private void initData() {
        // Page and limit go out as strings, so the first request asks for page "1" with "20" rows.
        getSpreadList(nowCurrentage + "", "20");
        // The adapter is built over listOrder, which the handler later clears or appends to before
        // calling change.
        myLimitedExpenseListAdapter = new MyLimitedExpenseListAdapter(this, (ArrayList) listOrder);
        lvProductProject.setAdapter(myLimitedExpenseListAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 again, so the server reports currentPage 1 and the
                // result takes the 10101 path that replaces the whole list.
                nowCurrentage = 1;
                getSpreadList(nowCurrentage + "", "20");
            }
        });
    }


    private void initView() {
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("消费明细");
        ivBack.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
    }


    /**
     * The handler runs after onSuccess has stored a parsed response. It uses the message code to
     * decide whether the list is replaced or appended.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    break;
                // 第一页数据
                case 10101:

                    // The list is cleared first, so a refresh drops every page that load-more had
                    // appended.
                    listOrder.clear();
                    if (Utils.isNull(resultMyLimitedExpenseListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyLimitedExpenseListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultMyLimitedExpenseListEntity.getData().getItems())) {
                        return;
                    }
                    listOrder.addAll(resultMyLimitedExpenseListEntity.getData().getItems());
                    // The empty-state layout is shown only when page 1 comes back with zero items.
                    if (Utils.isEqualsZero(resultMyLimitedExpenseListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myLimitedExpenseListAdapter.change((ArrayList) listOrder);
                    // The counter is reset here so that the next load-more requests page 2.
                    nowCurrentage = 1;
                    // Both the refresh and the load-more indicators are stopped after 1500 ms,
                    // because this path may follow either kind of gesture.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    // The load-more listener is set only when there is more than one page. It
                    // reads totalPage from the shared entity when it fires, so it always uses the
                    // latest response.
                    if (resultMyLimitedExpenseListEntity.getData().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                            @Override
                            public void onLoadMore() {
                                // With totalPage 3, load-more fetches pages 2 and 3. At
                                // nowCurrentage 3 it only shows the toast and stops the indicator.
                                if (nowCurrentage >= resultMyLimitedExpenseListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                    return;
                                }
                                // The counter is raised before the request is sent. If that
                                // request fails, rollbackPage lowers it again.
                                nowCurrentage = nowCurrentage + 1;
                                getSpreadList(nowCurrentage + "", "20");
                            }
                        });
                    }
                    break;
                // 加载更多
                case 10102:
                    // A later page is appended without clearing, so earlier pages stay in view.
                    if (Utils.isNull(resultMyLimitedExpenseListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyLimitedExpenseListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultMyLimitedExpenseListEntity.getData().getItems())) {
                        return;
                    }
                    listOrder.addAll(resultMyLimitedExpenseListEntity.getData().getItems());
                    myLimitedExpenseListAdapter.change((ArrayList) listOrder);
                    // Only the load-more indicator is stopped here, because this case follows
                    // load-more and not refresh.
                    lvProductProject.onLoadMoreComplete();
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * 点击事件
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(MyLimitedExpenseListActivity.this, MyLimitedExpenseListDetailsActivity.class);
        // The row data comes from listOrder, but the tap is still refused while no response has
        // been parsed.
        if (Utils.isNull(resultMyLimitedExpenseListEntity)) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultMyLimitedExpenseListEntity.getData())) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        // 列表第一项为刷新头部
        int index = position - 1;
        // Position 0 is the refresh header, so position 1 maps to listOrder index 0. Any index
        // outside the list is rejected.
        if (index < 0 || index >= listOrder.size() || Utils.isNull(listOrder.get(index))) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        // orderNo is put in the intent only when it is not null. Otherwise the details screen
        // starts without it.
        if (!Utils.isNull(listOrder.get(index).getOrderNo())) {
            intent.putExtra("orderNo", listOrder.get(index).getOrderNo());
        }
        startActivity(intent);
    }

    /**
     * 定期消费列表
     *
     * @param currentPage
     * @param limit
     */
    private void getSpreadList(String currentPage, String limit) {
        //拿到参数
        Map<String, String> params = new HashMap<String, String>();
        // The user is loaded again on each request, so the current userId and token are always
        // sent.
        user = UserService.get(this);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        // currentPage and limit are added only when Utils.isNull rejects neither of them, so a
        // call with null leaves that parameter out.
        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            params.put("limit", limit);
        }
        params.put("code", code);
        // The requested page is captured so that the callbacks roll back exactly the page this
        // request asked for.
        final String requestedPage = currentPage;
        //创建xutils的对象
        HttpUtils httpUtils = new HttpUtils();
        //开始请求
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-shop.example/account/pageFixConsumeFlow.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        UIHelper.closeLoadingDialog();
                        try {
                            //拿到json对象
                            JSONObject jsonObject = new JSONObject(response.result);
                            System.out.println("定期消费明细分页=" + response.result);
                            //拿到响应码
                            String code = jsonObject.getString("code");
                            //判断请求码是否正确 200 为请求成功
                            if (code != null && code.equals("200")) {
                                // 拿到数据
                                String data = jsonObject.getString("data");
                                //判断数据是否为空
                                if (data != null && !data.equals("")) {
                                    Gson gson = new Gson();
                                    // The whole response body, not just "data", is parsed into the
                                    // shared field that myHandler and onItemClick read.
                                    resultMyLimitedExpenseListEntity = gson.fromJson(response.result, ResultMyLimitedExpenseListEntity.class);
                                    //判断实体是否为空
                                    if (Utils.isNull(resultMyLimitedExpenseListEntity)) {
                                        showToast(" 明细列表有误,请联系客服");
                                        return;
                                    }
                                    //判断实体里面的数据是否为空
                                    if (Utils.isNull(resultMyLimitedExpenseListEntity.getData())) {
                                        showToast("明细列表有误,请联系客服");
                                        return;
                                    }
                                    // The server's currentPage decides the path. For example,
                                    // currentPage 2 sends 10102 (append), while 1 or less sends
                                    // 10101 (replace).
                                    if (resultMyLimitedExpenseListEntity.getData().getCurrentPage() > 1) {

                                        Message msg = new Message();
                                        msg.what = 10102;
                                        myHandler.sendMessage(msg);
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 10101;
                                        myHandler.sendMessage(msg);
                                    }
                                } else {
                                    //数据为空加载失败
                                    Message msg = new Message();
                                    msg.what = 2;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                // A response that is not 200 also undoes the page increment before
                                // the server's message is shown.
                                rollbackPage(requestedPage);
                                //提示信息
                                String message = jsonObject.getString("message");
                                Toaster.showLong(MyLimitedExpenseListActivity.this, message);
                            }
                        } catch (JSONException e) {
                            //打印异常信息
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 失败的方法
                     * @param error
                     * @param msg
                     */
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The message depends on HttpUtil.detect: the "please wait" text when it
                        // returns true, and the "check your network" text otherwise.
                        if (HttpUtil.detect(MyLimitedExpenseListActivity.this)) {
                            UIHelper.show(MyLimitedExpenseListActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(MyLimitedExpenseListActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        // On a transport failure the page is rolled back and both indicators are
                        // stopped, so the list does not stay in a loading state.
                        rollbackPage(requestedPage);
                        lvProductProject.onRefreshComplete();
                        lvProductProject.onLoadMoreComplete();
                    }
                });
    }

    /**
     * The counter is lowered only when the failed page is not "1" and still equals nowCurrentage.
     * If page 3 fails while the counter is 3, it becomes 2 and the next load-more retries page 3.
     * If a refresh has already reset the counter to 1, a late failure for "3" leaves it unchanged.
     */
    private void rollbackPage(String currentPage) {
        if (!Utils.isNull(currentPage) && !"1".equals(currentPage) && String.valueOf(nowCurrentage).equals(currentPage)) {
            nowCurrentage = nowCurrentage - 1;
        }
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
        return "MyLimitedExpenseListActivityPage";
    }
}
