/*
 * Loads the signed-in user's list from the server and shows it in a pull-to-refresh list, with a
 * placeholder panel for empty results and failures. onCreate reads the user, then initView binds
 * the views and initData starts the first request and attaches the adapter. getSpreadList posts
 * the user id and token. A successful reply is parsed into resultMySpreadList and a message is
 * posted to myHandler, which either hands the items to the adapter or shows the empty text.
 * Network failures and non-200 codes are handled inside the callback, and code 1017 starts the
 * login flow.
 */
package com.galdeto.ui.Mine;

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
import com.galdeto.adapter.MySpreadListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMySpreadList;
import com.galdeto.entity.my.ResultMyUserCardEntity1;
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
 * 获奖记录
 */
public class MySpreadListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Replaced by the Gson parse in onSuccess just before the success message is posted; myHandler
     * reads whatever this field holds when that message is handled.
     */
    private ResultMySpreadList resultMySpreadList = new ResultMySpreadList();

    // 常量
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * What codes 1 and 2 mean: 1 is sent when the reply has code "200" and a non-empty data field,
     * and 2 when the code is "200" but data is an empty string.
     */
    private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;
    /**
     * 布局
     */
    //返回键
    private ImageView ivBack;

    private TextView tvTitle;
    private User user;
    /**
     * rltDefault is the placeholder panel with tvFailure as its text; tvLoad is a retry label that
     * is made visible only after a network failure and hidden on the empty-result paths.
     */
    private RelativeLayout rltDefault;
    private TextView tvFailure, tvLoad;
    private CustomListView lvProductProject;
    private MySpreadListAdapter mySpreadListAdapter;
    private int page;
    private List<ResultMyUserCardEntity1> listOrder = new ArrayList<ResultMyUserCardEntity1>();
    private int nowCurrentage = 1;
    private int userId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spread_list);

        // userId and token are cached here, but getSpreadList reads the user again on every call,
        // so requests use whatever UserService returns at that moment.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();

        // initView must run first: initData and the request callbacks use lvProductProject,
        // rltDefault, tvLoad and tvFailure, which are null until found.
        initView();
        initData();
    }

    private void initData(){
        // The request is sent before the adapter exists; its result arrives later through the
        // callback, and by then initData has assigned mySpreadListAdapter, which the handler calls
        // change() on.
        getSpreadList();
        // The adapter starts with the empty listOrder; server results later replace its contents
        // through change().
        mySpreadListAdapter = new MySpreadListAdapter(this, (ArrayList<ResultMyUserCardEntity1>) listOrder);
        lvProductProject.setAdapter(mySpreadListAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the counter and reissues the same request.
                nowCurrentage = 1;
                getSpreadList();
            }
        });
    }

    private void initView() {
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("获奖记录");
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        lvProductProject.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The retry label reissues the request; the back icon closes the activity.
        switch (v.getId()) {
            case R.id.tvLoad:
                getSpreadList();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }


    /**
     * Builds form parameters from userId and token with Utils.generateRequestParams and POSTs
     * them; no page number is sent, so each call asks for the same result.
     */
    private void getSpreadList() {
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(this);
        map.put("userId", user.getUserId()+"");
        map.put("token",user.getToken());

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/account/pageDjbPromotion.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect only picks the toast text; both branches show the
                        // placeholder with "网络连接失败" and the retry label.
                        if(HttpUtil.detect(MySpreadListActivity.this)){
                            UIHelper.show(MySpreadListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }else{
                            UIHelper.show(MySpreadListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        // The loading dialog and the refresh indicator are ended on every failure,
                        // whichever branch ran.
                        UIHelper.closeLoadingDialog();
                        lvProductProject.onRefreshComplete();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        System.out.print("积分记录分页列表信息=" + responseInfo.result);
                        // Closing the dialog before parsing means it is closed even when the JSON
                        // below throws.
                        UIHelper.closeLoadingDialog();

                        JSONObject resultJSON = null;
                        try {
                            resultJSON = new JSONObject(responseInfo.result);
                            System.out.print("积分记录分页列表信息=" + responseInfo.result);
                            String code = resultJSON.getString("code");
                            // Only the exact string "200" counts as success; a reply without a
                            // code key makes getString throw, which lands in the catch below.
                            if (code != null && code.equals("200")) {

                                String resultDatas = resultJSON.getString("data");
                                Message msg = new Message();
                                // data is read as a string only to test emptiness; the Gson call
                                // then parses the whole response, not just data, into
                                // ResultMySpreadList.
                                if (resultDatas != null && !resultDatas.equals("")) {
                                    Gson gson = new Gson();
                                    resultMySpreadList = gson.fromJson(responseInfo.result,ResultMySpreadList.class);
                                    msg.what = MSG_GET_COMMENT_LIST_SUCCESS;
                                    myHandler.sendMessage(msg);
                                } else {
                                    msg.what = MSG_GET_COMMENT_LIST_FAILURE;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                // For any other code the refresh is ended and the server's message
                                // is toasted; code "1017" additionally calls ConfigApplication's
                                // login with this activity.
                                LogUtils.e("登陆失败" + code);
                                lvProductProject.onRefreshComplete();
                                String message = resultJSON.getString("message");
                                Toaster.showLong(MySpreadListActivity.this, message);
                                if(code.equals("1017")){
                                    ConfigApplication.getInstanse().login(MySpreadListActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so
     * handleMessage runs there and can change views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_COMMENT_LIST_SUCCESS:
                    // A missing result, data or item list at any of the three levels stops
                    // handling with no view changes.
                    if (Utils.isNull(resultMySpreadList)) {
                        return;
                    }
                    if (Utils.isNull(resultMySpreadList.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultMySpreadList.getData().getItems())) {
                        return;
                    }
                    // The empty state is shown first and undone only if items exist: with 3 items
                    // the panel is hidden and the adapter gets the list; with 0 items the empty
                    // text stays.
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("您还没有获奖记录~");
                    tvLoad.setVisibility(View.GONE);
                    if (resultMySpreadList.getData().getItems().size() != 0) {
                        rltDefault.setVisibility(View.GONE);
                        mySpreadListAdapter.change((ArrayList<ResultMyUserCardEntity1>) resultMySpreadList.getData().getItems());

                        // The refresh and load-more indicators are ended 1.5 s (1500 ms) later
                        // on this non-empty path; the other paths end the refresh at once.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvProductProject.onRefreshComplete();
                                lvProductProject.onLoadMoreComplete();
                            }
                        }, 1500);
                    } else {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("您还没有获奖记录~");
                        tvLoad.setVisibility(View.GONE);
                        lvProductProject.onRefreshComplete();
                    }
                    break;
                // Code 200 with empty data is treated the same as an empty list: empty text shown,
                // retry label hidden, refresh ended.
                case MSG_GET_COMMENT_LIST_FAILURE:
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("您还没有获奖记录~");
                    tvLoad.setVisibility(View.GONE);
                    lvProductProject.onRefreshComplete();

                    break;
            }
        }
    };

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
        return "SpreadListPage";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void toOrderDetail(int orderId, String orderNo) {
    }

}
