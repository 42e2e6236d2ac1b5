/*
 * Shows an account's flow records as a paged list, with one tab per year, for the code passed in
 * the intent extra "code". onCreate binds the views and calls initData, which requests the account
 * detail. On success that request posts message 200 to the handler, which fills listTag and calls
 * initTag. initTag builds the year tabs, points accId at the first year and calls getPageAccFlow.
 * That request posts 10101 for page 1, which replaces listOrder, or 10102 for later pages, which
 * appends to it. listOrder backs the adapter, and nowCurrentage is read at request time to choose
 * the page and which handler case runs.
 */
package com.galdeto.ui.Mine.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.shareholiday.MyShareAccDetailListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultShareBaseDetailListEntity;
import com.galdeto.entity.order.ResultShareBaseDetailListEntity2;
import com.galdeto.entity.sharebase.ResultShareBaseDetailEntity;
import com.galdeto.entity.sharebase.ResultShareBaseDetailEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Presenters.MyBillPresenter;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShareDetailListActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private TextView tvRight;
    private TextView tvTitle;
    private RelativeLayout rltDefault;
    private MyBillPresenter myBillPresenter;
    private CustomListView lvBill;
    private String token;
    private User user;
    private int userId;
    private String code;
    /**
     * Holds the most recently parsed flow response. It is written in the request callback and read
     * by handler cases 10101 and 10102, and by the load-more listener when it fires, so a newer
     * response replaces the total page count that listener checks.
     */
    ResultShareBaseDetailListEntity resultOrderListEntity;
    private MyShareAccDetailListAdapter mActivityOrderDetailAdapter;
    private TextView tvLoad;
    private TextView tvFailure;
    //顶部
    private HorizontalScrollView id_horizontalScrollView;
    RadioGroup rg_nav_content;
    /**
     * Tracks the checked year button by hand. Each RadioButton is wrapped in a LinearLayout, and
     * RadioGroup only manages direct RadioButton children, so the group does not uncheck the
     * others itself.
     */
    private RadioButton rbtLast = null;
    private List<RadioButton> listrbt = new ArrayList<>();
    private int indicatorWidth;
    //下拉顶部刷新无数据
    private boolean isPullDown = false;
    //当前页
    private int nowCurrentage = 1;
    private LayoutInflater mInflater;
    private String accId;
    private String billtype;
    /**
     * This exact list instance is handed to the adapter and later cleared or appended to in place.
     * The ArrayList casts work because it is created as an ArrayList.
     */
    private List<ResultShareBaseDetailListEntity2> listOrder = new ArrayList<>();
    private ResultShareBaseDetailEntity checkEntity;
    /**
     * One entry per year tab, in response order. A tab's index in this list is also the view id of
     * its RadioButton.
     */
    private List<ResultShareBaseDetailEntity1> listTag = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share_base_detail_list);
        mInflater = LayoutInflater.from(this);
        // getStringExtra returns null when the extra is absent, and the value is passed on
        // unchanged to the detail request.
        code= this.getIntent().getStringExtra("code");
        initView();
        initData();
    }


    private void initData() {
        // The request is asynchronous, and its result reaches the list only through the handler on
        // the main thread, after onCreate has returned. The adapter set below therefore already
        // exists when case 10101 uses it.
        getActivateInfo(code);
        //底部
        mActivityOrderDetailAdapter = new MyShareAccDetailListAdapter(this, (ArrayList<ResultShareBaseDetailListEntity2>) this.listOrder);
        lvBill.setAdapter(mActivityOrderDetailAdapter);
        //下拉顶部刷新
        lvBill.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the tags, and initTag then resets accId to the first tag. A
                // refresh therefore always returns to the first page of the first year's records.
                nowCurrentage = 1;
                getActivateInfo(code);
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        rltDefault = (RelativeLayout) this.findViewById(R.id.rltDefault);
        lvBill = (CustomListView) this.findViewById(R.id.customListView);

        id_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);

        lvBill.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
    }
    //获取账户详情（年份标签）
    private void getActivateInfo(String code) {
        // These locals shadow the fields with the same names. The user is read fresh on each call,
        // so the current token is always the one sent.
        User user = UserService.get(this);
        String token = user.getToken();
        String userId = user.getUserId() + "";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("code", code);
        HttpUtils http = new HttpUtils();
        // Posts userId, token and code. Both the failure and success callbacks close the loading
        // dialog.
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shareAcc/accountDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The toast depends on HttpUtil.detect: when it returns true a "connecting"
                // message is shown, otherwise the user is asked to check the network.
                if (HttpUtil.detect(MyShareDetailListActivity.this)) {
                    Toaster.showLong(MyShareDetailListActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(MyShareDetailListActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {
                    // A JSONException from parsing, or from a missing code, data or message key,
                    // is only printed, so the list and tabs stay as they were.
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    System.out.println("校验激活获取信息码=" + arg0.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // getString throws when the data key is missing, which lands in the catch
                        // below. The flow request uses optString at this point instead.
                        String data = jsonObject.getString("data");
                        if (!Utils.isNull(data)) {

                                // The whole body, not just the data field, is mapped onto the
                                // entity. It is handed to the handler through checkEntity rather
                                // than being passed in the message.
                                checkEntity = gson.fromJson(arg0.result, com.galdeto.entity.sharebase.ResultShareBaseDetailEntity.class);
                                Message msg = new Message();
                                msg.what = 200;
                                handler.sendMessage(msg);

                        } else {
                            // When data is empty no tabs are built and no flow request is made;
                            // only the default view is shown.
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For any code other than 200, the server's message field is toasted. When
                        // the code is 1017 the application's login flow is started afterwards.
                        LogUtils.e("登陆失败" + code);
                        String message = jsonObject.getString("message");
                        Toaster.showLong(MyShareDetailListActivity.this, message);
                        if (code.equals("1017")) {
                            ConfigApplication.getInstanse().login(MyShareDetailListActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /***
     *获取流水账单
     */
    private void getPageAccFlow() {
        // Reads nowCurrentage and accId at call time, so each caller sets them first. Refresh goes
        // through initTag, a tab tap resets the page to 1, and load more increments it.
        User user = UserService.get(this);
        String token = user.getToken();
        String userId = user.getUserId() + "";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("currentPage", nowCurrentage + "");

                // No request is sent while accId is empty. accId is set in initTag, from the
                // first tag, or when a year tab is tapped.
                if (!Utils.isNull(accId)) {
                    map.put("accId",accId);
                    HttpUtils http = new HttpUtils();
                    http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shareAcc/pageAccFlow.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (HttpUtil.detect(MyShareDetailListActivity.this)) {
                                Toaster.showLong(MyShareDetailListActivity.this, "连接中，请稍后！");
                            } else {
                                Toaster.showLong(MyShareDetailListActivity.this, "请检查你的网络");
                            }
                            UIHelper.closeLoadingDialog();
                        }


                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            UIHelper.closeLoadingDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(arg0.result);
                                System.out.println("校验激活获取信息码=" + arg0.result);
                                String code = jsonObject.getString("code");
                                if (code != null && code.equals("200")) {
                                    Gson gson = new Gson();
                                    // optString yields an empty string when data is missing. That
                                    // case shows the default view and returns instead of throwing.
                                    String data = jsonObject.optString("data");
                                    if (Utils.isNull(data)) {
                                        rltDefault.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    if (!Utils.isNull(data)) {
                                        resultOrderListEntity = gson.fromJson(arg0.result, ResultShareBaseDetailListEntity.class);
                                        // Routes by page number. For example, page 1 sends 10101
                                        // so the list is replaced, while page 3 sends 10102 so the
                                        // rows are appended after pages 1 and 2.
                                        if (nowCurrentage > 1) {
                                            Message msg = new Message();
                                            msg.what = 10102;
                                            handler.sendMessage(msg);
                                        } else {
                                            Message msg = new Message();
                                            msg.what = 10101;
                                            handler.sendMessage(msg);
                                        }


                                    }
                                } else {
                                    LogUtils.e("登陆失败" + code);
                                    String message = jsonObject.getString("message");
                                    Toaster.showLong(MyShareDetailListActivity.this, message);
                                    if (code.equals("1017")) {
                                        ConfigApplication.getInstanse().login(MyShareDetailListActivity.this);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

    }



    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread. All list and view changes below therefore run there.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                //只获取标签
                case 200:
                    // With no parsed detail there are no tabs to build, so the handler stops here.
                    if (Utils.isNull(checkEntity)) {
                        return;
                    }
                    if (Utils.isNull(checkEntity)) {
                        return;
                    }
                    // Tabs are rebuilt only for a non-empty tag list. An empty list leaves the
                    // previous tabs and accId in place.
                    if (!Utils.isEqualsZero(checkEntity.getData().size())) {
                        listTag.clear();
                        listTag.addAll((ArrayList<ResultShareBaseDetailEntity1>) checkEntity.getData());
                        initTag();
                    }
                    break;
                //首页流水
                case 10101:
                    // The list is emptied and the adapter redrawn before the checks, so any early
                    // return below leaves an empty list behind the default view.
                    listOrder.clear();
                    mActivityOrderDetailAdapter.change((ArrayList<ResultShareBaseDetailListEntity2>) listOrder);
                    if (Utils.isNull(resultOrderListEntity)) { //是否为空
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {      //是否为空
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    }


                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {      //是否为空
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        rltDefault.setVisibility(View.GONE);
                        listOrder.addAll(resultOrderListEntity.getData().getItems());
                        if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.GONE);
                            tvFailure.setText("您还没有订单~");
                        } else {
                            rltDefault.setVisibility(View.GONE);
                        }
                        mActivityOrderDetailAdapter.change((ArrayList<ResultShareBaseDetailListEntity2>) listOrder);
                        //每次下拉刷新后nowCurrentage设置为1
                        nowCurrentage = 1;
                        // 收起顶部或者尾部
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvBill.onRefreshComplete();
                                lvBill.onLoadMoreComplete();
                            }
                        }, 1500);
                        isPullDown = false;
                        // The load-more listener is installed only when there is more than one
                        // page. For example, with totalPage 3 it loads page 2, then page 3, and on
                        // the next pull, with nowCurrentage at 3, it shows the "no more" toast
                        // instead.
                        if (resultOrderListEntity.getData().getTotalPage() > 1) {
                            lvBill.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                public void onLoadMore() {

                                    if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                                        showToast("没有更多了！");
                                        lvBill.onLoadMoreComplete();
                                        return;
                                    }
                                    // The page is advanced before the request so that
                                    // getPageAccFlow sends the new number and the response routes
                                    // to case 10102.
                                    nowCurrentage += 1;
                                    getPageAccFlow();
                                }
                            });
                        }
                    }
                    break;

                //加载更多
                case 10102:
                    // Each early return here keeps the rows already shown and shows the default
                    // view.
                    if (Utils.isNull(resultOrderListEntity)) { //是否为空
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (Utils.isNull(resultOrderListEntity.getData())) {      //是否为空
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    }


                    if (Utils.isNull(resultOrderListEntity.getData().getItems())) {      //是否为空
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    }

                    if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        rltDefault.setVisibility(View.GONE);
                        // Appends to the rows already present, so the list grows page by page.
                        listOrder.addAll(resultOrderListEntity.getData().getItems());
                        mActivityOrderDetailAdapter.change((ArrayList<ResultShareBaseDetailListEntity2>) listOrder);
                        // The footer is collapsed immediately, unlike the delayed collapse in case
                        // 10101.
                        lvBill.onLoadMoreComplete();
                    }
                    break;
            }
        }

        ;
    };


    @Override
    public void onClick(View v) {
        // The back button closes the activity. The tvLoad id delegates to the presenter's
        // getBillList.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLoad:
                myBillPresenter.getBillList();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Returns the fixed page name that BaseActivity uses for this screen.
        return "myBillListPage";
    }

    //初始化tag点击
    private void initTag() {
        // Clears the old tabs and the button list so that a refresh rebuilds the tabs instead of
        // adding a second set.
        rg_nav_content.removeAllViews();
        listrbt.clear();
        // Case 200 calls this only when listTag is non-empty, so index 0 exists. The first year's
        // records are requested before the tabs are drawn.
        accId=listTag.get(0).getId();
        getPageAccFlow();
        for (int i = 0; i < listTag.size(); i++) {
            LinearLayout sliding = (LinearLayout) mInflater
                    .inflate(R.layout.sync_nav_radiogroup_item2, null);
            final RadioButton rb = (RadioButton) sliding.findViewById(R.id.rab);
            // The button's id is its index, so the click handler can map a view back to its
            // listTag entry.
            rb.setId(i);
            rb.setText(listTag.get(i).getYear()+"年");
            // A fifth of the screen width, the same on every pass, so five tabs fill the visible
            // width and the rest scroll horizontally.
            indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels
                    / 5;
            sliding.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listrbt.add(rb);
            // The first button starts checked and is recorded as rbtLast, matching the accId set
            // above.
            if (i == 0) {
                rbtLast = listrbt.get(0);
                rbtLast.setChecked(true);
            }
            rb.setOnClickListener(new View.OnClickListener() {
                /**
                 * 设置项目单选
                 */
                @Override
                public void onClick(View view) {
                    // Tapping the tab that is already selected does nothing. Otherwise the
                    // previous tab is unchecked by hand, because the group does not do it for
                    // wrapped buttons.
                    if (rb != rbtLast) {
                        if (null == rbtLast) {
                            return;
                        } else
                            rbtLast.setChecked(false);
                        rbtLast = rb;
                        rbtLast.setChecked(true);
                        // view.getId() is the index set on the button when it was created, so it
                        // selects the matching year's id.
                        accId = listTag.get(view.getId()).getId();
                        // Resetting to page 1 makes the response use case 10101, which replaces
                        // the previous year's rows instead of appending to them.
                        nowCurrentage = 1;
                        getPageAccFlow();
                    }

                }
            });
            rg_nav_content.addView(sliding);
        }
    }
}
