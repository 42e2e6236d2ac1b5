/*
 * Shows the signed-in user's bill records as a paged list, with pull-to-refresh, load-more and a
 * retry button. getBillList POSTs the user id, token, page number and a limit of 20, parses a
 * "200" reply with Gson into resultBillListEntity, then posts a message to myHandler. Message
 * 10101 handles page 1 by replacing listOrder, and 10102 handles later pages by appending to it.
 * nowCurrentage is the page cursor shared by refresh, load-more and retry, and lastTag is the
 * filter every request sends.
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
import com.galdeto.adapter.MyConsumerDetailsAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ResultBillListEntity;
import com.galdeto.entity.product.bill.ResultBillListEntity2;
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

public class ConsumerDetailsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private CustomListView lvBill;
    private User user;
    /**
     * getBillList does not use userId or token; it reads a fresh User from UserService on each
     * call.
     */
    private int userId;
    private String token,billType;
    private boolean isPullDown = false;
    private TextView tvTile;
    /**
     * One-based number of the page last requested. Each page-1 reply resets it to 1, and each
     * load-more raises it by one before the request is sent.
     */
    private int nowCurrentage = 1;
    private int page;
    private MyConsumerDetailsAdapter myProductProjectAdapter;

    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;


    /**
     * Replaced by each successful reply before a message is posted; myHandler and the load-more
     * listener read this field, not a copy.
     */
    private ResultBillListEntity resultBillListEntity = new ResultBillListEntity();
    /**
     * Passed to the adapter and refilled in place. The casts to ArrayList elsewhere work only
     * because this field is created as an ArrayList.
     */
    private List<ResultBillListEntity2> listOrder = new ArrayList<>();


    /**
     * Never reset, so only the first request of this activity shows the loading dialog.
     */
    private boolean isFirstCome = false;

    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;

    /**
     * Sent as useType on every request, but only when Utils.isNull does not flag it.
     */
    private String lastTag = "";

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * list and views are updated on the main thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("账单删除成功！");
                    // Reloads page 1 with 20 rows under the current filter, which goes back
                    // through the 10101 path.
                    getBillList(lastTag,"1","20");
                    break;
                case 10101://正常获取数据
                    // Scheduled before the checks below, so the refresh and load-more indicators
                    // stop after 1.5 s even when a check returns early.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            lvBill.onRefreshComplete();
                            lvBill.onLoadMoreComplete();

                        }
                    }, 1500);
                    if (Utils.isNull(resultBillListEntity)) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }
                    if (Utils.isNull(resultBillListEntity.getData())) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }
                    listOrder.clear();
                    if (Utils.isNull(resultBillListEntity.getData().getItems())) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }
                    listOrder.addAll(resultBillListEntity.getData().getItems());
                    // An empty first page shows the default panel with the retry text hidden,
                    // because retrying would return the same empty page.
                    if (Utils.isEqualsZero(resultBillListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有账单~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myProductProjectAdapter.change((ArrayList<ResultBillListEntity2>) listOrder);
                    // Rewinds the cursor so load-more continues from page 2.
                    nowCurrentage = 1;
                    isPullDown = false;
                    // With one page, no listener is set here. With totalPage 3, the first
                    // load-more asks for page 2 and the next asks for page 3. After that, 3 >= 3
                    // shows the no-more toast and stops the indicator.
                    if(resultBillListEntity.getData().getTotalPage() > 1){
                        lvBill.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultBillListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvBill.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentage = nowCurrentage + 1;
                                getBillList(lastTag,nowCurrentage+"","20");
                            }
                        });
                    }
                    break;

                case 10102://加载数据
                    // Later pages are appended to the rows already shown. This path does not run
                    // the null checks of the page-1 path.
                    listOrder.addAll(resultBillListEntity.getData().getItems());
                    myProductProjectAdapter.change((ArrayList<ResultBillListEntity2>) listOrder);
                    // A retry from the failure panel can bring this page; the panel is hidden.
                    rltDefault.setVisibility(View.GONE);
                    lvBill.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consumer_detail_list);
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        billType = "";
        // initView must run first, because initData uses lvBill and the default-panel views.
        initView();
        initData();
    }

    private void initData() {

        //加载数据
        getBillList(lastTag,nowCurrentage+"","20");
        myProductProjectAdapter = new MyConsumerDetailsAdapter(this, (ArrayList<ResultBillListEntity2>) listOrder);
        lvBill.setAdapter(myProductProjectAdapter);

        lvBill.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always asks again for page 1 with the current filter, so the
                // reply replaces the list.
                isPullDown = true;
                nowCurrentage = 1;
                getBillList(lastTag,nowCurrentage+"","20");
            }
        });
    }

    private void initView() {


        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvBill = (CustomListView) findViewById(R.id.customListView);
        tvTile = (TextView) findViewById(R.id.tvTitle);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);


        ivBack.setOnClickListener(this);
        tvLoad.setOnClickListener(this);
        lvBill.setOnItemClickListener(this);


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens the same detail screen, with no extras put on the intent.
        Intent intent = new Intent();

        intent.setClass(ConsumerDetailsListActivity.this, ConsumerDetailsItemActivity.class);


        startActivity(intent);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;

            case R.id.tvLoad:
                // Retries at the current cursor. If loading page 2 fails, nowCurrentage is already
                // 2, so the retry asks for page 2 again and the reply is appended through 10102.
                getBillList(lastTag,nowCurrentage+"","20");
                break;


            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * currentPage and limit are strings because they go straight into the request parameter map.
     */
    private void getBillList(String useType,String currentPage,String limit) {
        user = UserService.get(this);
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserId() + "");
        param.put("token",user.getToken ());
        param.put("currentPage", currentPage);
        param.put("limit", limit);
        if(!Utils.isNull(useType)){
            param.put("useType",useType);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/account/pageDjbFlow.htm", Utils.generateRequestParams(param), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The dialog is shown only before the first request. Refresh and load-more rely on
                // the list's own indicators instead.
                if (!isFirstCome)
                {
                    UIHelper.showLoadingDialog(ConsumerDetailsListActivity.this, "加载中...");
                    isFirstCome = true;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Both branches show the failure panel with the retry text visible. They differ
                // only in the toast, chosen by HttpUtil.detect.
                if (HttpUtil.detect(ConsumerDetailsListActivity.this)) {
                    Toaster.showLong(ConsumerDetailsListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(ConsumerDetailsListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");

                }
                // Closes the dialog and stops both list indicators, so a failed request does not
                // leave the list stuck loading.
                UIHelper.closeLoadingDialog();
                lvBill.onRefreshComplete();
                lvBill.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.print("所有账单信息="+responseInfo.result);
                    // getString throws if "code" is absent. The catch below then only logs the
                    // error, leaving the list and panel as they were.
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // Overwrites the shared field before the message is posted, because the
                        // handler reads this field rather than taking the reply as an argument.
                        resultBillListEntity = gson.fromJson(responseInfo.result, ResultBillListEntity.class);
                        if (Utils.isNull(resultBillListEntity)) {
                            showToast("账单列表有误,请联系客服");
                            return;
                        }
                        if (Utils.isNull(resultBillListEntity.getData())) {
                            showToast("账单列表有误,请联系客服");
                            return;
                        }

                        // Later pages are appended, the first page replaces the list
                        if (resultBillListEntity.getData().getCurrentPage() > 1) {
                            Message msg = new Message();
                            msg.what = 10102;
                            myHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 10101;
                            myHandler.sendMessage(msg);
                        }

                    } else {
                        // Any code other than "200" logs it and shows the server's message. It
                        // then passes the code to ConfigApplication.setActivityJumb and closes
                        // this screen.
                        LogUtils.e("登陆失败" + code);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(ConsumerDetailsListActivity.this, msg);
                        ConfigApplication.getInstanse().setActivityJumb(code, ConsumerDetailsListActivity.this);
                        finish();
                    }
                } catch (JSONException e) {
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

    @Override
    public String getPageName() {
        // Fixed name returned through the getPageName override for BaseActivity.
        return "ConsumerDetailsListActivityPage";
    }
}
