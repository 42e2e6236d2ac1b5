/*
 * Shows the signed-in user's exchange records in a pull-to-refresh list and opens a detail screen
 * for a tapped record. onCreate reads the stored user, sends a POST with its userId and token,
 * binds the views, then wires the adapter and refresh listener in initData, which sends the
 * request again. The xUtils callback parses the JSON reply into resultExchangeRecordEnity and
 * posts a message to myHandler, which refreshes the adapter and ends the list's loading
 * indicators. That response field is shared state: the handler renders from it and onItemClick
 * reads the tapped record from it.
 */
package com.galdeto.ui.Mine.ExChange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyExChangeRecordAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.exchange.ExchangeRcordEnity;
import com.galdeto.entity.my.exchange.ResultExChange1Entity;
import com.galdeto.entity.my.exchange.ResultExchangeRecordEnity;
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

public class MyExChangeRecordActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Message codes myHandler receives; 1 means the reply carried data, 2 means its "data" field
     * was an empty string.
     */
    private static final int MSG_GET_RECORD_LIST_SUCCESS = 1;
    private static final int MSG_GET_RECORD_LIST_FAILURE = 2;
    private CustomListView customListView6;
    private ImageView ivBack;
    private TextView tvTitle;
    private MyExChangeRecordAdapter myExChangeRecordAdapter;
    private ResultExChange1Entity resultExChange1Entity;
    private User user;
    private int userId;
    private String token;
    private static final int MSG_CHECK_EXCHANGECODE_SUCCESS = 1;
    /**
     * Empty list handed to the adapter at construction; the cast in initData holds because it is
     * created as an ArrayList.
     */
    private List<ExchangeRcordEnity> listOrder = new ArrayList<>();
    /**
     * Starts as an empty instance rather than null, so the handler and onItemClick can call
     * getData() on it before any reply arrives.
     */
    private ResultExchangeRecordEnity resultExchangeRecordEnity=new ResultExchangeRecordEnity();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange_record);

        // The user comes from UserService on each create, and getCodeinfo reads it again before
        // every request, so a changed token is picked up on refresh.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        getCodeinfo();

        initView();

        initData();
    }

    private void initData() {

        getCodeinfo();

        // Results later reach the adapter through change(...), not through listOrder.
        myExChangeRecordAdapter = new MyExChangeRecordAdapter(this, (ArrayList<ExchangeRcordEnity>) listOrder);
        customListView6.setAdapter(myExChangeRecordAdapter);
        // Pulling the list down re-sends the same request; the reply ends the refresh through the
        // handler or the failure paths.
        customListView6.setOnRefreshListener(new CustomListView.OnRefreshListener(){

            @Override
            public void onRefresh() {
                getCodeinfo();
            }

        });

    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the activity, the same thread as onCreate. Messages therefore cannot run before initView has
     * bound customListView6.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_RECORD_LIST_SUCCESS:
                    // A missing response object or data list ends handling here, and the loading
                    // indicators are left running.
                    if (Utils.isNull(resultExchangeRecordEnity)) {
                        return;
                    }
                    if (Utils.isNull(resultExchangeRecordEnity.getData())) {
                        return;
                    }
                    // An empty list leaves the adapter showing its previous rows.
                    if(resultExchangeRecordEnity.getData().size()!=0) {
                        myExChangeRecordAdapter.change((ArrayList<ExchangeRcordEnity>) resultExchangeRecordEnity.getData());

                    }

                    // Both indicators stop after 1500 ms, whether the request came from a refresh
                    // or from a load-more.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customListView6.onLoadMoreComplete();
                        }
                    }, 1500);
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customListView6.onRefreshComplete();
                        }
                    }, 1500);

                    break;
                // Sent only for a 200 reply whose "data" string is empty.
                case MSG_GET_RECORD_LIST_FAILURE:
                    showToast("数据不存在");
                    customListView6.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };


    private void initView() {
        customListView6=(CustomListView)findViewById(R.id.customListView6);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("兑换记录");
        ivBack.setOnClickListener(this);
        customListView6.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads from the last accepted response, so a row maps to the record the adapter was last
        // given. The index is position - 1, so tapping row 1 opens element 0.
        List<ExchangeRcordEnity> data = resultExchangeRecordEnity.getData();
        Intent intent3;
        // Records of type "wuyou" open the card detail screen with the record's code under "code".
        // Any other type opens the record detail screen, which receives the same code under
        // "userCardNo" plus "baseName" for its title.
        if(data.get(position - 1).getType().equals("wuyou")){
            //点击五游的兑换详情条目
            intent3 = new Intent();
            intent3.setClass(this, MyExChangeCardDetailsActivity.class);
            // Extras are added only when the value is present, so the target screen gets null from
            // getStringExtra otherwise.
            if (!Utils.isNull(resultExchangeRecordEnity.getData().get(position - 1).getCode())) {
                intent3.putExtra("code", resultExchangeRecordEnity.getData().get(position - 1).getCode());
            }
            startActivity(intent3);
        }else {
            //点击正常的兑换详情条目
            intent3 = new Intent();
            intent3.setClass(this, MyExChangeRecordDetailsActivity.class);
            if (!Utils.isNull(resultExchangeRecordEnity.getData().get(position - 1).getCode())) {
                intent3.putExtra("userCardNo", resultExchangeRecordEnity.getData().get(position - 1).getCode());
            }
            if (!Utils.isNull(resultExchangeRecordEnity.getData().get(position - 1).getBaseName())) {
                intent3.putExtra("baseName", resultExchangeRecordEnity.getData().get(position - 1).getBaseName());
            }

            startActivity(intent3);
        }

    }

    /**
     * Builds a form map of userId (as a decimal string) and token and POSTs it. The result comes
     * back only through the callback below, never as a return value.
     */
    private void getCodeinfo() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.exchange-api.example/user/cardCustomerInfoLog2.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The toast depends on HttpUtil.detect: when it returns true the user is
                        // told to wait, otherwise to check the network. The refresh indicator is
                        // then stopped.
                        if (HttpUtil.detect(MyExChangeRecordActivity.this)) {
                            Toaster.showLong(MyExChangeRecordActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(MyExChangeRecordActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        customListView6.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("result结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();

                        try {
                            JSONObject jObject = new JSONObject(arg0.result);
                            // getString throws JSONException when "code" is missing, which lands
                            // in the catch below.
                            String result = jObject.getString("code");
                            if (result != null && result.equals("200")) {
                                String data = jObject.getString("data");
                                Gson gson;
                                Message msg = new Message();

                                // An empty "data" string is reported as a failure.
                                if (data != null && !data.equals("")) {
                                    gson = new Gson();
                                    // Gson maps the whole reply body, not just the "data" field,
                                    // onto the response type.
                                    ResultExchangeRecordEnity parsed = gson.fromJson(arg0.result, ResultExchangeRecordEnity.class);
                                    // A parsed reply replaces the stored one only if its list is
                                    // non-empty or nothing has been stored yet. With 3 records
                                    // already stored, a reply with 0 keeps the 3. On the very
                                    // first reply, an empty list is accepted. Either way the
                                    // success message is sent.
                                    if (parsed != null && parsed.getData() != null && (parsed.getData().size() != 0 || resultExchangeRecordEnity.getData() == null)) {
                                        resultExchangeRecordEnity = parsed;
                                    }
                                        msg.what = MSG_GET_RECORD_LIST_SUCCESS;
                                        myHandler.sendMessage(msg);
                                } else {
                                            msg.what = MSG_GET_RECORD_LIST_FAILURE;
                                            myHandler.sendMessage(msg);
                                }

                            } else {
                                // Any code other than "200" stops the refresh and toasts the
                                // server's "message" text.
                                LogUtils.e("登陆失败" + result);
                                customListView6.onRefreshComplete();
                                String errorMsg = jObject.getString("message");
                                Toaster.showLong(MyExChangeRecordActivity.this, errorMsg);
                                // Code "1017" also hands the user to the application's login flow.
                                if (result.equals("1017")) {
                                    ConfigApplication.getInstanse().login(
                                            MyExChangeRecordActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body still ends the pull-to-refresh so the list does not
                            // stay in the loading state.
                            customListView6.onRefreshComplete();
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
        return "MyExChangeRecordPage";
    }
}
