/*
 * Shows a pull-to-refresh list of the signed-in user's fixed-term holdings, with a total amount
 * above it. onCreate binds the views, then initData sends a POST request and attaches the list
 * adapter. The request callback parses the JSON reply into the shared field resultMyHolidayLimited
 * and posts a message to myHandler, which sets the total, toggles the empty placeholder and feeds
 * the adapter. Item clicks read the same field to pass the tapped entry's id to a details screen.
 */
package com.galdeto.ui.ProductAll.FixDJB;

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
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyHolidayLimitedAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyUserCardEntity1;
import com.galdeto.entity.product.bill.ResultMyHolidayLimited;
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

public class MyHolidayLimitedActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private MyHolidayLimitedAdapter myHolidayLimitedAdapter;
    private ImageView ivBack;
    private TextView tvTotalAmount;
    private TextView tvTradingRecord;
    private CustomListView lvProductProject;
    private RelativeLayout rltDefault;
    private int userId;
    private String token;
    private int page;
    private User user;
    /**
     * Starts as an empty entity and is replaced whole by each successful response; the handler and
     * onItemClick both read it.
     */
    private ResultMyHolidayLimited resultMyHolidayLimited = new ResultMyHolidayLimited();
    /**
     * Only the adapter's starting data; later rows arrive through the adapter's change call, not
     * through this list.
     */
    private List<ResultMyUserCardEntity1> listOrder = new ArrayList<ResultMyUserCardEntity1>();
    private int nowCurrentage=1;
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;
    /**
     * Messages carry no payload, so each case reads the resultMyHolidayLimited field that
     * onSuccess assigned just before sending.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_COMMENT_LIST_SUCCESS:  //获取列表成功
                    if (Utils.isNull(resultMyHolidayLimited)){
                        break;
                    }
                    if (Utils.isNull(resultMyHolidayLimited.getData())){
                        break;
                    }
                    // The total is set before the list checks, so it still shows when the list is
                    // null or empty.
                    Utils.setTextView(tvTotalAmount,resultMyHolidayLimited.getData().getAmount(),null,null);
                    // A null list is handled like an empty one: the placeholder shows and the
                    // pull-to-refresh indicator ends.
                    if (Utils.isNull(resultMyHolidayLimited.getData().getList())){
                        rltDefault.setVisibility(View.VISIBLE);
                        lvProductProject.onRefreshComplete();
                        break;
                    }
                    if (resultMyHolidayLimited.getData().getList().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        lvProductProject.onRefreshComplete();
                    } else {
                        rltDefault.setVisibility(View.GONE);
                        // The adapter swaps in the new rows; myHolidayLimitedAdapter must already
                        // exist, which initData sets up.
                        myHolidayLimitedAdapter.change((ArrayList) resultMyHolidayLimited.getData().getList());
                        // Both refresh indicators are ended 1500 ms after new data arrives;
                        // the empty, null and failure paths end the pull-to-refresh indicator at once.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //刷新完数据后，通知下拉刷新结束
                                lvProductProject.onRefreshComplete();
                                //通知加载更多结束
                                lvProductProject.onLoadMoreComplete();
                            }
                        }, 1500L);
                    }
                    break;
                // On failure only the refresh indicator ends; the placeholder and the existing
                // rows stay as they were.
                case MSG_GET_COMMENT_LIST_FAILURE:  //获取列表失败，结束下拉刷新
                    lvProductProject.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep an opaque status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_holiday_limited);
        initView();
        initData();
    }

    /**
     * getSpreadList starts first and the adapter is attached after; the handler needs that adapter
     * when the reply is processed.
     */
    private void initData() {
        getSpreadList();
        myHolidayLimitedAdapter = new MyHolidayLimitedAdapter(MyHolidayLimitedActivity.this, (ArrayList) listOrder);
        lvProductProject.setAdapter(myHolidayLimitedAdapter);
        // A pull-down refetches the whole list through the same request as the first load.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                nowCurrentage=1;
                getSpreadList();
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The trading-record label opens the transactions screen; the back icon simply
            // finishes this activity.
            case R.id.tvTradingRecord:
                Intent intent = new Intent();
                intent.setClass(MyHolidayLimitedActivity.this, TransactionsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Positions are taken as one ahead of list indexes, so position i maps to entry i-1.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent=new Intent();
            intent.setClass(MyHolidayLimitedActivity.this, MyHolidayLimitedDetailsActivity.class);
            if (Utils.isNull(resultMyHolidayLimited)){
                showToast("卡信息有误,请联系客服");
                return;
            }
            if (Utils.isNull(resultMyHolidayLimited.getData())){
                showToast("卡信息有误,请联系客服");
                return;
            }
            // With 3 entries, positions 1 to 3 open details for entries 0 to 2; position 0 or 4
            // returns without a toast.
            if (Utils.isNull(resultMyHolidayLimited.getData().getList()) || i < 1 || i > resultMyHolidayLimited.getData().getList().size()){
                return;
            }
            if (Utils.isNull(resultMyHolidayLimited.getData().getList().get(i - 1))){
                showToast("卡信息有误,请联系客服");
                return;
            }
            // The "id" extra is added only when the entry has one; otherwise the details screen
            // still opens without it.
            if (!Utils.isNull(resultMyHolidayLimited.getData().getList().get(i - 1).getId())){
                intent.putExtra("id",resultMyHolidayLimited.getData().getList().get(i - 1).getId());
            }
            startActivity(intent);
    }

    //获取我的定期表接口
    private void getSpreadList() {
        // The user is read again on every request, so a refresh sends the current userId and token
        // as POST form parameters.
        user= UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        new HttpUtils().send(HttpRequest.HttpMethod.POST,"https://app.holiday-shop.example/account/djbFixList.htm",
                Utils.generateRequestParams(params),new
                RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The result of HttpUtil.detect picks the toast: a "connecting, please
                        // wait" message when true, a "check your network" message when false.
                        if (HttpUtil.detect(MyHolidayLimitedActivity.this)) {
                            UIHelper.show(MyHolidayLimitedActivity.this,"连接中，请稍后！");
                        } else {
                            UIHelper.show(MyHolidayLimitedActivity.this,"请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        // The failure path ends the refresh indicator here directly rather than
                        // through myHandler.
                        lvProductProject.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject e = new JSONObject(responseInfo.result);
                            System.out.println("我的定期列表="+responseInfo.result);
                            // A reply without a "code" key throws JSONException; the catch below
                            // only prints it, and no message reaches the handler.
                            String code = e.getString("code");
                            // Only the string "200" counts as success; a numeric 200 is also read
                            // as "200" by getString.
                            if (code != null && code.equals("200")) {
                                String message = e.getString("data");
                                Message msgs = new Message();
                                // An empty "data" string is handled as a failure, which only ends
                                // the refresh indicator.
                                if (message != null && !message.equals("")) {
                                    Gson gson = new Gson();
                                    // The whole response body is parsed, not just "data", so the
                                    // entity's structure must match the full JSON object.
                                    resultMyHolidayLimited = gson.fromJson(responseInfo.result, ResultMyHolidayLimited.class);
                                    msgs.what = MSG_GET_COMMENT_LIST_SUCCESS;
                                    myHandler.sendMessage(msgs);
                                } else {
                                    msgs.what = MSG_GET_COMMENT_LIST_FAILURE;
                                    myHandler.sendMessage(msgs);
                                }
                            } else {
                                // For any other code the server's "message" text is shown and the
                                // refresh ends without touching the list or total.
                                LogUtils.e("登陆失败" + code);
                                String message = e.getString("message");
                                Toaster.showLong(MyHolidayLimitedActivity.this, message);
                                lvProductProject.onRefreshComplete();
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Only calls the superclass, so returning to this screen does not reload the list.
     */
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
        // Fixed page name returned to BaseActivity for this screen.
        return "MyHolidayLimitedActivityPage";
    }
}
