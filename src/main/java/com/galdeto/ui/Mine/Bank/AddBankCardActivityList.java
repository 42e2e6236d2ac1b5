/*
 * Shows a paged list of consumption records for the card identified by the "code" intent extra,
 * fetched by POST in pages of 20. getSpreadList sends a request, parses a successful reply into
 * the shared field resultMyLimitedExpenseListEntity and posts a message to myHandler. Message
 * 10101 replaces the list, and message 10102 appends to it. The message is chosen by the
 * currentPage the server reports. nowCurrentage tracks the last requested page: it is raised by
 * load-more, lowered again by rollBackLoadMore when a request fails, and reset to 1 on refresh.
 * Tapping a row opens MyLimitedExpenseListDetailsActivity with that row's order number.
 */
package com.galdeto.ui.Mine.Bank;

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
import com.galdeto.adapter.AddBankCardActivityAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultMyLimitedExpenseListEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyLimitedExpenseListEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyLimitedExpenseListDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivityList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout rltDefault;

    private CustomListView lvProductProject;

    private User user;
    private int userId;
    /**
     * code comes from the launching intent and is sent with every page request; the other fields
     * here are refreshed from UserService inside getSpreadList.
     */
    private String token, code;

    private ImageView ivBack;

    private TextView tvTitle;

    /**
     * Holds the most recently parsed response and is replaced on each successful reply, so the
     * handler and the load-more listener always read the latest page's totals.
     */
    private ResultMyLimitedExpenseListEntity resultMyLimitedExpenseListEntity = new ResultMyLimitedExpenseListEntity();
    private AddBankCardActivityAdapter addBankCardActivityAdapter;
    /**
     * This same instance is the adapter's data, so clearing or appending here is what the list
     * shows once adapter.change is called.
     */
    private List<ResultMyLimitedExpenseListEntity2> listOrder = new ArrayList<ResultMyLimitedExpenseListEntity2>();
    /**
     * Is 1-based and refers to the last page requested, not the last page received.
     */
    private int nowCurrentage = 1;

    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_limited_expense_list);
        // Must be read before initData, because initData fires the first request, which includes
        // this value.
        code = getIntent().getStringExtra("code");
        initView();
        initData();

    }

    private void initData() {
        // The request is asynchronous, so the adapter is attached right after it over the
        // still-empty listOrder, and the handler fills that list when the reply arrives.
        getSpreadList(nowCurrentage + "", "20");
        addBankCardActivityAdapter = new AddBankCardActivityAdapter(this, (ArrayList<ResultMyLimitedExpenseListEntity2>) listOrder);
        lvProductProject.setAdapter(addBankCardActivityAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The counter is reset so that later load-more steps count from page 1 again; the
                // reply's own currentPage of 1 sends it down the replace path.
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

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(AddBankCardActivityList.this, MyLimitedExpenseListDetailsActivity.class);
        if (Utils.isNull(resultMyLimitedExpenseListEntity)) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultMyLimitedExpenseListEntity.getData())) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        // 列表带有下拉刷新头部，位置需减一；使用已加载的全部数据
        List<ResultMyLimitedExpenseListEntity2> orderList = listOrder;
        // Rejects the header at position 0 and anything past the data: with 20 items, positions 1
        // to 20 map to indexes 0 to 19, and position 21 is ignored.
        if (i - 1 < 0 || i - 1 >= orderList.size()) {
            return;
        }
        if (Utils.isNull(orderList.get(i - 1))) {
            showToast("卡信息有误,请联系客服");
            return;
        }
        // If the row has no order number, the detail screen still opens, just without the
        // "orderNo" extra.
        if (!Utils.isNull(orderList.get(i - 1).getOrderNo())) {
            intent.putExtra("orderNo", orderList.get(i - 1).getOrderNo());
        }
        startActivity(intent);
    }

    /**
     * 定期消费明细分页列表
     *
     * @param currentPage
     * @param limit
     */
    private void getSpreadList(String currentPage, String limit) {
        Map<String, String> params = new HashMap<String, String>();
        // The user is reloaded on every call, so a refresh or load-more always sends the current
        // userId and token.
        user = UserService.get(this);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        // currentPage and limit are added only when Utils.isNull does not flag them; userId, token
        // and code are always put.
        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            params.put("limit", limit);
        }
        params.put("code", code);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday.example/account/pageFixConsumeFlow.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String content) {
                        // Either message is followed by rollBackLoadMore, so a failed load-more
                        // asks for the same page again next time.
                        if (HttpUtil.detect(AddBankCardActivityList.this)) {
                            UIHelper.show(AddBankCardActivityList.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AddBankCardActivityList.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        rollBackLoadMore();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        UIHelper.closeLoadingDialog();

                        try {
                            JSONObject object = new JSONObject(info.result);
                            System.out.println("定期消费明细分页=" + info.result);
                            // getString throws JSONException when "code" or "data" is missing, and
                            // the catch below only logs it, leaving the list and the counter
                            // unchanged.
                            String resultCode = object.getString("code");
                            if (resultCode != null
                                    && resultCode.equals("200")) {
                                String data = object.getString("data");
                                if (data != null && !data.equals("")) {
                                    Gson gson = new Gson();
                                    // The full response body, not just "data", is parsed into the
                                    // entity, and the shared field is overwritten before the
                                    // message is posted so the handler reads this reply.
                                    resultMyLimitedExpenseListEntity = gson.fromJson(info.result, ResultMyLimitedExpenseListEntity.class);
                                    if (Utils.isNull(resultMyLimitedExpenseListEntity)) {
                                        showToast(" 明细列表有误,请联系客服");
                                        return;
                                    }
                                    if (Utils.isNull(resultMyLimitedExpenseListEntity.getData())) {
                                        showToast("明细列表有误,请联系客服");
                                        return;
                                    }

                                    //加载更多
                                    if (resultMyLimitedExpenseListEntity.getData().getCurrentPage() > 1) {
                                        Message msg = new Message();
                                        msg.what = 10102;
                                        myHandler.sendMessage(msg);
                                    }
                                    //刷新
                                    else {
                                        Message msg = new Message();
                                        msg.what = 10101;
                                        myHandler.sendMessage(msg);
                                    }
                                } else {
                                    // The handler does nothing for this code, so an empty "data"
                                    // leaves the list as it was.
                                    Message msg = new Message();
                                    msg.what = MSG_GET_COMMENT_LIST_FAILURE;
                                    myHandler.sendMessage(msg);
                                }

                            } else {
                                // On any code other than "200", the page counter is stepped back
                                // first and then the server's "message" is shown.
                                LogUtils.e("登陆失败" + resultCode);
                                rollBackLoadMore();
                                String message = object.getString("message");
                                Toaster.showLong(AddBankCardActivityList.this,
                                        message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Steps the page counter back after a load-more request that did not succeed, and ends the
     * load-more indicator.
     */
    private void rollBackLoadMore() {
        // A failure on page 1 leaves the counter at 1. If moving from page 2 to page 3 fails, the
        // counter goes back to 2, so the next load-more requests page 3 again.
        if (nowCurrentage > 1) {
            nowCurrentage -= 1;
            lvProductProject.onLoadMoreComplete();
        }
    }

    /**
     * Runs the list updates that getSpreadList posts and reads resultMyLimitedExpenseListEntity,
     * which must already hold the reply being handled.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_COMMENT_LIST_SUCCESS:
                    break;
                case MSG_GET_COMMENT_LIST_FAILURE:
                    break;
                case 10101:
                    //赋值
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

                    // The empty-state view appears only when page 1 comes back with zero items,
                    // and it is hidden for any non-empty page.
                    if (Utils.isEqualsZero(resultMyLimitedExpenseListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    addBankCardActivityAdapter.change((ArrayList<ResultMyLimitedExpenseListEntity2>) listOrder);

                    // Resetting here keeps the counter in step with a replaced list, even if the
                    // refresh came from an earlier page-1 request.
                    nowCurrentage = 1;
                    // Both indicators are closed after 1500 ms rather than at once, whichever
                    // gesture triggered this load.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();//下拉刷新完成
                            lvProductProject.onLoadMoreComplete();//分页完成
                        }
                    }, 1500);


                    // The listener is set only when there is more than one page, and each refresh
                    // replaces it. With a totalPage of 3, load-more requests pages 2 and 3; at 3
                    // it shows "no more" and just closes the indicator.
                    if (resultMyLimitedExpenseListEntity.getData().getTotalPage() > 1) {
                        //监听加载更多
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                //加载更多数据
                                if (nowCurrentage >= resultMyLimitedExpenseListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                } else {
                                    nowCurrentage += 1;
                                    getSpreadList(nowCurrentage + "", "20");
                                }

                            }
                        });
                    }
                    break;
                case 10102:

                    if (Utils.isNull(resultMyLimitedExpenseListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyLimitedExpenseListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultMyLimitedExpenseListEntity.getData().getItems())) {
                        return;
                    }
                    // Items are appended in arrival order, so overlapping load-more replies would
                    // be added in the order they return.
                    listOrder.addAll(resultMyLimitedExpenseListEntity.getData().getItems());
                    addBankCardActivityAdapter.change((ArrayList<ResultMyLimitedExpenseListEntity2>) listOrder);
                    lvProductProject.onLoadMoreComplete();//分页完成
                    break;
            }
        }
    };

}
