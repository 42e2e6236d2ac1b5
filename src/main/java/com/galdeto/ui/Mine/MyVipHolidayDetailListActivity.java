/*
 * Lists the holiday records tied to one card. onCreate reads the user's id and token plus the
 * "cardCode" extra, then initData POSTs them to houseOrderListByUserCard.htm and attaches an
 * adapter over an empty list. On a code-200 reply the callback parses it with Gson and messages
 * myHandler, which fills the adapter or shows the empty panel. Other codes show the server's
 * message, and code "1017" starts login. The only click handled is the back button, and there is
 * no retry control.
 */
package com.galdeto.ui.Mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.galdeto.adapter.MyVipHolidayDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyUserCardDetailEntity;
import com.galdeto.entity.my.ResultMyUserCardDetailEntity1;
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
 * 会员度假明细列表
 */

public class MyVipHolidayDetailListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private CustomListView lvProductProject;
    private int page;        /** 页数 **/
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * resultMyUserCardDetailEntity stays null until the first code-200 reply is parsed; the
     * handler checks for that.
     */
    private MyVipHolidayDetailAdapter mMyVipHolidayDetailAdapter;        private ResultMyUserCardDetailEntity resultMyUserCardDetailEntity;
    private List<ResultMyUserCardDetailEntity1> listOrder = new ArrayList<>();
    private String newOrderStatus;
    private RelativeLayout rltDefault;
    private User user;        private int userId;
    private String token;
    private String cardCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip_holiday_detail_list);
        user = UserService.get(this);
        userId = user.getUserId();
        // userId and token are cached once here and reused by every request from this screen.
        token = user.getToken();
        // This value may be null, because MyVipCardListActivity adds the extra only when the
        // card's code is non-null; it goes into the request map unchanged.
        cardCode = getIntent().getStringExtra("cardCode");
        initView();
        initData();
    }

    private void initData() {
        // The request completes asynchronously, so the adapter created next is attached before the
        // reply reaches myHandler.
        this.getCardList();
        mMyVipHolidayDetailAdapter = new MyVipHolidayDetailAdapter(this, (ArrayList<ResultMyUserCardDetailEntity1>) listOrder);
        lvProductProject.setAdapter(mMyVipHolidayDetailAdapter);
    }

    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_GET_COMMENT_LIST_SUCCESS:
                    // The completion calls are posted before the null checks, so after any success
                    // message the list's load states end 1500 ms later even when nothing was
                    // parsed.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                        }
                    }, 1500);
                    if (Utils.isNull(resultMyUserCardDetailEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyUserCardDetailEntity.getData())) {
                        return;
                    }
                    // A size that Utils.isEqualsZero does not accept hides the empty panel and
                    // passes the data to the adapter; otherwise the empty panel is shown without
                    // changing its text.
                    if (!Utils.isEqualsZero(resultMyUserCardDetailEntity.getData().size())) {
                        rltDefault.setVisibility(View.GONE);
                        mMyVipHolidayDetailAdapter.change((ArrayList<ResultMyUserCardDetailEntity1>) resultMyUserCardDetailEntity.getData());
                    } else {
                        rltDefault.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("会员度假明细");
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
        }
    }

    /*
     * 获取会员卡的度假明细
     */
    private void getCardList() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        map.put("token", token);
        map.put("cardCode", cardCode);
        String url = "https://app.example/order/houseOrderListByUserCard.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // Every failure shows a generic toast followed by a second one chosen by
                // HttpUtil.detect; no view changes, so the list keeps its previous content.
                showToast("失败");
                if (HttpUtil.detect(MyVipHolidayDetailListActivity.this)) {
                    Toaster.showLong(MyVipHolidayDetailListActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(MyVipHolidayDetailListActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("会员度假明细=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonResp = new JSONObject(responseInfo.result);
                    String code = jsonResp.getString("code");
                    // There is no separate check for an empty data string: whenever the code is
                    // "200", Gson parses the whole reply into ResultMyUserCardDetailEntity.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultMyUserCardDetailEntity = gson.fromJson(responseInfo.result, ResultMyUserCardDetailEntity.class);
                        Message msg = new Message();
                        msg.what = MSG_GET_COMMENT_LIST_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        // Any other code shows the server's message text, and code "1017"
                        // additionally starts the login flow through ConfigApplication.
                        LogUtils.e("登陆失败" + code);
                        String messageText = jsonResp.getString("message");
                        Toaster.showLong(MyVipHolidayDetailListActivity.this, messageText);
                        if (code.equals("1017")) {
                            ConfigApplication.getInstanse().login(MyVipHolidayDetailListActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks code or message, ends here with only
                    // a stack trace, and the screen stays unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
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
        return "MyVipHolidayDetailListPage";
    }

}
