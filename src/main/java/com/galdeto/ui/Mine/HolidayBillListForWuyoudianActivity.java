/*
 * Shows a paged list of account bill entries fetched from a server by POST, with pull-to-refresh,
 * load-more and tap-through to a detail screen. getBillList sends the stored user's id and token
 * with a page number. On code "200" its callback parses the body and posts message 10101 (first
 * page) or 10102 (later page) to myHandler. myHandler then replaces or extends listOrder and hands
 * it to the adapter. nowCurrentage is the shared page cursor: refresh sets it to 1, load-more
 * increments it before requesting, and a failed later page steps it back.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
import com.galdeto.adapter.MyBillDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ResultBillListEntity;
import com.galdeto.entity.product.bill.ResultBillListEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyBillDetailActivity;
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
 * Acts as the listener for both the back button and list-row taps, so initView registers this for
 * both.
 */
public class HolidayBillListForWuyoudianActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Filled in onCreate only; getBillList reads the user again from UserService instead of using
     * this field or userId.
     */
    private String token;

    private int userId;

    /**
     * 是否下拉刷新，默认是false
     */
    private boolean isPullDown = false;

    private CustomListView lvBill;

    /**
     * Shares listOrder with this screen; change is called after every mutation so the rows follow
     * the list.
     */
    private MyBillDetailAdapter myProductProjectAdapter;

    /**
     * 当前处在第几页
     */
    private int nowCurrentage = 1;


    private int page;

    /**
     * Holds the last parsed response. onSuccess writes it before posting to myHandler, and the
     * handler and load-more listener read getData() and getTotalPage() from it.
     */
    private ResultBillListEntity resultBillListEntity = new ResultBillListEntity();

    /**
     * Backing rows for the list. A first-page response replaces its contents and later pages
     * append to it.
     */
    private List<ResultBillListEntity2> listOrder = new ArrayList<ResultBillListEntity2>();

    /**
     * Overlay shown for an empty list or a network failure, with tvFailure as its message and
     * tvLoad as the retry control.
     */
    private RelativeLayout rltDefault;

    /**
     * 描述
     */
    private TextView tvFailure;

    /**
     * 加载
     */
    private TextView tvLoad;

    /**
     * 标题
     */
    private TextView tvTile;

    private ImageView ivBack;

    private User user;

    private String billType;

    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;

    /**
     * The only named message code the handler acts on; it reloads from page 1 after a deletion.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;


    /**
     * 第一次进来
     */
    private boolean isFirstCome = false;

    private String lastTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_detail_wyb_list);
        user = UserService.get(HolidayBillListForWuyoudianActivity.this);
        userId = user.getUserId();
        token = user.getToken();
        billType = "";
        // initView must run before initData, because initData attaches the adapter and refresh
        // listener to the lvBill it finds.
        initView();
        initData();
    }

    private void initData() {
        // Initial load of page 1, since nowCurrentage starts at 1.
        getBillList(nowCurrentage + "", "20");
        // The raw ArrayList cast works because listOrder is always constructed as an ArrayList.
        myProductProjectAdapter = new MyBillDetailAdapter(this, (ArrayList) listOrder);
        lvBill.setAdapter(myProductProjectAdapter);


        //下拉刷新
        lvBill.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isPullDown = true;
                // Resetting to page 1 sends the response down the 10101 path, which clears
                // listOrder instead of appending.
                nowCurrentage = 1;
                getBillList(nowCurrentage + "", "20");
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
        lvBill.setOnItemClickListener(this);
    }

    /**
     * 列表单击事件
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Utils.isNull(listOrder)) {
            return;
        }
        if (Utils.isEqualsZero(listOrder.size())) {
            return;
        }
        // Row positions are one ahead of listOrder indices, so tapping position 1 reads
        // listOrder.get(0).
        if (Utils.isNull(listOrder.get(position - 1))) {
            return;
        }
        ResultBillListEntity2 resultBillListEntity2 = listOrder.get(position - 1);
        //判断参数并没有解析完成
        if (Utils.isNull(resultBillListEntity2.getUseType())) {
            showToast("账单信息有误,请联系客服");
            return;
        }
        // 判断参数 是转入: shift_to,  转出: roll_out
        if (resultBillListEntity2.getUseType().equals("shift_to") || resultBillListEntity2.getUseType().equals("roll_out")) {

            Intent intent = new Intent();
            intent.setClass(this, MyBillDetailActivity.class);
            // Extras are added only when present; note the use type travels under the key
            // "userType".
            if (!Utils.isNull(resultBillListEntity2.getId())) {
                intent.putExtra("id", resultBillListEntity2.getId());
            }
            if (!Utils.isNull(resultBillListEntity2.getUseType())) {
                intent.putExtra("userType", resultBillListEntity2.getUseType());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            // Retries whatever page nowCurrentage currently points to.
            case R.id.tvLoad://点击加载
                getBillList(nowCurrentage + "", "20");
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
     * 获取账单列表
     */
    private void getBillList(final String currentPage, String pageSize) {
        // Reads the user again on every call so the request carries the most recently stored
        // token.
        user = UserService.get(HolidayBillListForWuyoudianActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        // Each request sends the user id, token and requested page; accType and limit are fixed
        // strings.
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("currentPage", currentPage);
        params.put("limit", "10");
        params.put("accType", "wyb");
        new HttpUtils().send(
                HttpRequest.HttpMethod.POST,
                "https://app.example/account/pageDjbFlow.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        //说明是第一次进来，则出场加载
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(
                                    HolidayBillListForWuyoudianActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Both branches show the same retry overlay; only the toast text depends
                        // on HttpUtil.detect.
                        if (HttpUtil.detect(HolidayBillListForWuyoudianActivity.this)) {
                            Toaster.showLong(HolidayBillListForWuyoudianActivity.this,
                                    "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(HolidayBillListForWuyoudianActivity.this,
                                    "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                        // Rolls the cursor back after a failed later page. For example, if page 3
                        // fails, nowCurrentage becomes 2 and the next load-more asks for page 3
                        // again. A failed page 1 leaves it at 1.
                        if (Integer.parseInt(currentPage) > 1) {
                            nowCurrentage = Integer.parseInt(currentPage) - 1;
                        }
                        // Both indicators are closed because the failing request may have come
                        // from either a refresh or a load-more.
                        lvBill.onRefreshComplete();
                        lvBill.onLoadMoreComplete();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // The body is parsed once as a JSONObject to read code, and again
                            // through Gson only when the code is "200".
                            JSONObject jo = new JSONObject(arg0.result);
                            System.out.print("吾有点消费信息=" + arg0.result);
                            String result = jo.getString("code");
                            if (result != null && result.equals("200")) {
                                Gson gson = new Gson();
                                resultBillListEntity = gson.fromJson(
                                        arg0.result,
                                        ResultBillListEntity.class);
                                //判断列表是否有误
                                if (Utils.isNull(resultBillListEntity)) {
                                    showToast("账单列表有误,请联系客服");
                                    return;
                                }
                                //判断列表的data
                                if (Utils.isNull(resultBillListEntity.getData())) {
                                    showToast("账单列表有误,请联系客服");
                                    return;
                                }
                                //说明列表在第二页以上进入下面逻辑加载更多
                                if (Integer.parseInt(currentPage) > 1) {
                                    Message message = new Message();
                                    message.what = 10102;
                                    myHandler.sendMessage(message);
                                    return;
                                } else {
                                    Message message = new Message();
                                    message.what = 10101;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                // On any other code the server's message is toasted, the code is
                                // passed to ConfigApplication.setActivityJumb, and this screen
                                // closes.
                                LogUtils.e("登陆失败" + result);
                                String error = jo.getString("message");
                                Toaster.showLong(HolidayBillListForWuyoudianActivity.this,
                                        error);
                                ConfigApplication.getInstanse()
                                        .setActivityJumb(
                                                result,
                                                HolidayBillListForWuyoudianActivity.this);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed; the loading dialog has already
                            // been closed above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages are
     * handled on the main thread's looper, where the views can be touched.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            switch (message.what) {

                case MSG_DEL_ORDER_SUCCESS:
                    showToast("账单删除成功！");
                    //刷新数据
                    nowCurrentage = 1;
                    getBillList("1", "20");
                    break;

                //正常加载
                case 10101:

                    // Refresh and load-more indicators are closed after a fixed 1.5 seconds,
                    // whichever branch below runs.
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            lvBill.onRefreshComplete();
                            lvBill.onLoadMoreComplete();
                        }
                    }, 1500);
                    //判断有没有数据(说明获取失败)
                    if (Utils.isNull(resultBillListEntity)) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }

                    //判断有没有数据(说明获取失败)
                    if (Utils.isNull(resultBillListEntity.getData())) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }

                    listOrder.clear();
                    //判断列表是否为空
                    if (Utils.isNull(resultBillListEntity.getData().getItems())) {

                        showToast("账单列表有误,请联系客服");
                        return;
                    }
                    //放入当前数据
                    listOrder.addAll(resultBillListEntity.getData().getItems());
                    //判断当前这个集合列表是否为0
                    if (Utils.isEqualsZero(resultBillListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        //隐藏服务器加载按钮
                        tvLoad.setVisibility(View.GONE);
                        //默认值
                        tvFailure.setText("您还没有账单~");

                    } else {
                        //隐藏默认布局
                        rltDefault.setVisibility(View.GONE);
                    }
                    //塞入数据，刷新适配器
                    myProductProjectAdapter.change((ArrayList) listOrder);
                    //刷新后给当前默认页码为1
                    nowCurrentage = 1;
                    isPullDown = false;

                    // With a total of one page or fewer, no load-more listener is installed here.
                    if (resultBillListEntity.getData().getTotalPage() <= 1) {
                        return;
                    }

                    // Reinstalled after each successful first page. It reads totalPage from the
                    // latest response. For example, with totalPage 3 it loads pages 2 and 3, then
                    // at nowCurrentage 3 shows "没有更多了！".
                    lvBill.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            //已到最后一页
                            if (nowCurrentage >= resultBillListEntity.getData().getTotalPage()) {
                                showToast("没有更多了！");
                                lvBill.onLoadMoreComplete();
                                return;
                            }
                            nowCurrentage++;
                            getBillList(nowCurrentage + "", "20");
                        }
                    });
                    break;
                //加载更多
                case 10102:
                    // Appends without clearing, so rows build up in page order on top of the first
                    // page.
                    listOrder.addAll(resultBillListEntity.getData().getItems());
                    myProductProjectAdapter.change((ArrayList) listOrder);
                    lvBill.onLoadMoreComplete();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly and reports the event as handled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
        // Fixed page name returned to BaseActivity.
        return "HolidayBillListForWuyoudianActivityPage";
    }
}
