/*
 * Shows a pull-to-refresh list of stories loaded from a home-data endpoint, and opens a web view
 * page for the story that is tapped. onCreate reads the stored user and finds the views, then
 * initData starts the first POST request and attaches the adapter. The request callback parses the
 * response with Gson into resultShowHomeEntity and sends message 400 to myHandler, which copies
 * the story list into listOrder and passes it to the adapter. onItemClick reads the same
 * resultShowHomeEntity, so taps depend on a successful response having replaced it. toBookRoom and
 * toOrderDetail build intents for the booking and order-detail screens, from the entity they are
 * passed or from resultOrderListEntity.
 */
package com.galdeto.ui.Home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.home.ResultShowHomeEntity;
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Order.ActivityOrderDetailNewActivity;
import com.galdeto.ui.Product.StoryWebViewActivity;
import com.galdeto.ui.Travelrouteplanning.PaymentForBookHotelActivityNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 度假行列表
 */
public class AduStoryListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Message codes handled by myHandler; the handler does nothing for this one, while the story
     * list uses the literal code 400.
     */
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * 删除整个订单请求成功
     */
    private final static int MSG_DEL_ORDER_SUCCESS = 2;
    /**
     * 取消订单请求成功
     */
    private final static int MSG_CANCEL_ORDER_SUCCESS = 3;
    /**
     * Holds the last parsed response. It starts as an empty entity and is replaced in onSuccess
     * before message 400 is sent.
     */
    private ResultShowHomeEntity resultShowHomeEntity = new ResultShowHomeEntity();
    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    private MyShowHomeStoryAdapter mActivityOrderDetailAdapter;
    /**
     * This one instance backs the adapter: the handler clears and refills it in place, and the
     * casts to ArrayList hold because it is created as an ArrayList.
     */
    private List<StoryEntity> listOrder = new ArrayList<>();

    private ImageView ivBack;
    private TextView tvTitle;
    private CustomListView lvProductProject;
    private String SelectOrderNo;
    private boolean isFirstCome = false;
    private boolean isPullDown = false;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    private int userId;
    private String token;
    private int page;
    private String orderType;
    private String newOrderStatus;
    /**
     * Sent as the page argument of getOrderList. Pull-down refresh sets it back to 1.
     */
    private int nowCurrentage = 1; //查询当前页数


    /**
     * Created during field initialisation on the main thread, so it handles messages there and may
     * touch views and the adapter.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 400: {
                    // The list is cleared before the null checks, so a response with no story list
                    // empties the backing list and returns without calling change.
                    listOrder.clear();
                    if (Utils.isNull(resultShowHomeEntity))
                        return;
                    if (Utils.isNull(resultShowHomeEntity.getData()))
                        return;
                    if (Utils.isNull(resultShowHomeEntity.getData().getStoryList()))
                        return;
                    if (!Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())) {
                        listOrder.addAll(resultShowHomeEntity.getData().getStoryList());
                    }
                    // The adapter gets the same list it was built with, now holding the stories
                    // from the latest response.
                    mActivityOrderDetailAdapter.change((ArrayList<StoryEntity>) listOrder);
                    break;
                }
                case MSG_DEL_ORDER_SUCCESS:       // 删除订单成功
                    showToast("订单删除成功！");
                    break;
                case MSG_CANCEL_ORDER_SUCCESS:
                    showToast("订单取消成功！");
                    break;
                case MSG_GET_COMMENT_LIST_SUCCESS:
                    break;
            }
        }
        ;
    };
    private User user;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent on API 19 and above; older versions skip the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_a_du_list);

        // The stored user is dereferenced straight away for its id and token.
        user = UserService.get(this);

        userId = user.getUserId();
        token = user.getToken();

        // Passed as the first argument of every getOrderList call.
        orderType = "event";
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The request starts before the adapter exists. The response reaches the adapter only
        // through myHandler, whose messages run on the main thread after onCreate returns, so by
        // then the adapter is set.
        getOrderList(orderType, nowCurrentage + "", "20");
        mActivityOrderDetailAdapter = new MyShowHomeStoryAdapter(AduStoryListActivity.this, (ArrayList<StoryEntity>) listOrder);
        lvProductProject.setAdapter(mActivityOrderDetailAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            /**
             * 当下拉刷新的时候执行该方法
             */
            @Override
            public void onRefresh() {
                // Refresh always goes back to page 1 with a page size of "20", so the handler's
                // clear-and-refill replaces the list rather than adding to it.
                nowCurrentage = 1;
                getOrderList(orderType, nowCurrentage + "", "20");
            }
        });
    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
        tvTitle.setOnClickListener(this);
    }

    /**
     * 点击条目跳转到新的界面
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows are shifted by one: row 0 maps to no story, and tapping position 3 opens
        // storyList.get(2). Stories are read from resultShowHomeEntity, not from listOrder.
        if (Utils.isNull(resultShowHomeEntity.getData().getStoryList())) return;
        if (Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())) return;
        if (Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position - 1))) return;
        Intent intent = new Intent();
        intent.setClass(this, StoryWebViewActivity.class);
        // Each extra is added only when its value is not null, so StoryWebViewActivity may get
        // neither "id" nor "title".
        if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position - 1).getId())) {
            intent.putExtra("id", resultShowHomeEntity.getData().getStoryList().get(position - 1).getId());
        }
        if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position - 1).getName())) {
            intent.putExtra("title", resultShowHomeEntity.getData().getStoryList().get(position - 1).getName());
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.tvLoad:
                // Retries the load with the current page number.
                getOrderList(orderType, nowCurrentage + "", "20");
                break;
            default:
                break;
        }
    }

    //订单列表中立即预订移动到预定的页面中
    public void toBookRoom(ResultOrderListEntity1 resultOrderEntity1) {

        // The intent is built before the null check, but it is started only when the entity is not
        // null.
        Intent intent = new Intent(this, PaymentForBookHotelActivityNew.class);
        if (Utils.isNull(resultOrderEntity1)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(resultOrderEntity1.getBaseId())) {
            intent.putExtra("baseId", resultOrderEntity1.getBaseId());
        }
        if (!Utils.isNull(resultOrderEntity1.getBaseName())) {
            intent.putExtra("baseName", resultOrderEntity1.getBaseName());//酒店名称
        }
        if (!Utils.isNull(resultOrderEntity1.getBaseCode())) {
            intent.putExtra("baseCode", resultOrderEntity1.getBaseCode());//酒店code码
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    //点击订单状态去到订单详情
    public void toOrderDetail(int position, String orderStatus, String payStatus) {
        // The checks run in a set order: missing order status, closed status ("expired" or
        // "abandoned"), missing pay status, then a missing item at position. A null status with a
        // valid pay status shows only the first toast.
        if (Utils.isNull(orderStatus)) {
            showToast("订单状态有误,请联系客服");
            return;
        }
        if (orderStatus.equals("expired") || orderStatus.equals("abandoned")) {
            showToast("订单已关闭，请重新下单");
            return;
        }
        if (Utils.isNull(payStatus)) {
            showToast("订单支付状态有误,请联系客服");
            return;
        }
        if (Utils.isNull(resultOrderListEntity.getData().getItems().get(position))) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        // Both branches open ActivityOrderDetailNewActivity with the same four optional extras and
        // request code 1119. A "pending" pay status and any other pay status give the same screen.
        if(payStatus.equals("pending")){
            Intent intent = new Intent(AduStoryListActivity.this, ActivityOrderDetailNewActivity.class);
            if (!Utils.isNull(resultOrderListEntity.getData().getItems().get(position).getOrderNo())) {
                intent.putExtra("orderNo", resultOrderListEntity.getData().getItems().get(position).getOrderNo());
            }
            if (!Utils.isNull(resultOrderListEntity.getData().getItems().get(position).getOrderStatus())) {
                intent.putExtra("orderStatus", resultOrderListEntity.getData().getItems().get(position).getOrderStatus());
            }
            if (!Utils.isNull(resultOrderListEntity.getData().getItems().get(position).getPayStatus())) {
                intent.putExtra("payStatus", resultOrderListEntity.getData().getItems().get(position).getPayStatus());
            }
            if (!Utils.isNull(resultOrderListEntity.getData().getItems().get(position).getExistsHouseOrder())) {
                intent.putExtra("existsHouseOrder", resultOrderListEntity.getData().getItems().get(position).getExistsHouseOrder());
            }
            // The detail screen returns its result under request code 1119.
            startActivityForResult(intent, 1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else{
            Intent intent = new Intent(AduStoryListActivity.this, ActivityOrderDetailNewActivity.class);
            if (!Utils.isNull(resultOrderListEntity.getData().getItems().get(position).getOrderNo())) {
                intent.putExtra("orderNo", resultOrderListEntity.getData().getItems().get(position).getOrderNo());
            }
            if (!Utils.isNull(resultOrderListEntity.getData().getItems().get(position).getOrderStatus())) {
                intent.putExtra("orderStatus", resultOrderListEntity.getData().getItems().get(position).getOrderStatus());
            }
            if (!Utils.isNull(resultOrderListEntity.getData().getItems().get(position).getPayStatus())) {
                intent.putExtra("payStatus", resultOrderListEntity.getData().getItems().get(position).getPayStatus());
            }
            if (!Utils.isNull(resultOrderListEntity.getData().getItems().get(position).getExistsHouseOrder())) {
                intent.putExtra("existsHouseOrder", resultOrderListEntity.getData().getItems().get(position).getExistsHouseOrder());
            }
            startActivityForResult(intent, 1119);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }



    }

    /**
     * onStart()方法是在显示给用户之前调用的
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 如果要清理Activity中的信息，可以重写此方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取首页故事数据（参数未使用）
     */
    private void getOrderList(String orderStatus, String page, String pageSize) {

        // The parameters of this method are never used. The request always POSTs an empty map, so
        // every call fetches the same home data.
        String url = "https://api.holiday-app.example/product/queryHomeData2.htm";
        final HashMap<String, String> map = new HashMap<>();
        RequestParams params = Utils.generateRequestParams(map);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect picks the failure message: "connecting, please wait" when a
                // network is detected, otherwise "please check your network".
                if (HttpUtil.detect(AduStoryListActivity.this)) {
                    UIHelper.show(AduStoryListActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(AduStoryListActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Ends the pull-to-refresh state on failure as well, so the list header does not
                // stay in its loading state.
                lvProductProject.onRefreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // The loading dialog is closed and the refresh ended before parsing, so a
                // JSONException below still leaves the UI out of its loading state.
                UIHelper.closeLoadingDialog();
                lvProductProject.onRefreshComplete();
                try {
                    JSONObject obj = new JSONObject(info.result);
                    System.out.println("度假故事返回result=" + info.result);
                    String code = obj.getString("code");
                    // org.json's getString also turns a numeric code into a string, so both 200
                    // and "200" pass. A missing "code" throws and goes to the catch.
                    if (code != null && code.equals("200")) {
                        // If Utils.isNull flags the data string, handling stops without sending
                        // 400, and the list keeps what it showed before.
                        if (Utils.isNull(obj.optString("data"))) return;
                        Gson gson = new Gson();
                        // The whole body is parsed again with Gson, and the entity is replaced
                        // here before the handler and onItemClick read it.
                        resultShowHomeEntity = gson.fromJson(info.result, ResultShowHomeEntity.class);
                        Message message = new Message();
                        message.what = 400;
                        myHandler.sendMessage(message);
                    } else {
                        // Any other code shows the server's "message" text. If that field is
                        // missing, getString throws and the catch handles it.
                        String message = obj.getString("message");
                        Toaster.showLong(AduStoryListActivity.this, message);
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, so the list stays unchanged and the user sees
                    // no message.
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

    /**
     * 获取当前页面名称
     *
     * @return
     */
    @Override
    public String getPageName() {
        // Returns this screen's fixed page name for BaseActivity's getPageName override.
        return "ActivityListActivityPage";
    }
}
