/*
 * Shows the cards the signed-in user can use for a booking at one base and returns the tapped
 * card's data to the calling screen. onCreate reads the user and the base code from the intent,
 * sets up the views and sends the first request, and a pull-to-refresh sends the same request
 * again. The network callback stores the parsed response in a field and posts a message to the
 * handler. The handler stops the list's indicators and gives the cards to the adapter. An item tap
 * reads the card from that same stored response, puts its fields into the result intent and
 * finishes the screen.
 */
package com.galdeto.ui.Travelrouteplanning;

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
import com.galdeto.adapter.ChooseVipCardAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.yuyue.ChooseVipCardEntity;
import com.galdeto.entity.yuyue.ResultChooseVipCardEntity;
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
 * 选择会员卡
 */
public class ChooseVipCardListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The refresh gesture on this list re-sends the card request, and the handler later stops its
     * refresh and load-more indicators.
     */
    private CustomListView customListView6;
    private User user;
    private int userId;
    private String token;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Holds the latest parsed response and is replaced on each successful fetch; item clicks index
     * into this object, not into the adapter's own list.
     */
    private ResultChooseVipCardEntity resultChooseVipCardEntity = new ResultChooseVipCardEntity();
    private ChooseVipCardAdapter chooseVipCardAdapter;
    /**
     * Empty list given to the adapter at creation; rows arrive later through the adapter's change
     * call.
     */
    private List<ChooseVipCardEntity> listOrder = new ArrayList<>();
    private String baseCode;
    private static final int MSG_GET_RECORD_LIST_SUCCESS = 1;
    private static final int MSG_GET_RECORD_LIST_FAILURE = 2;
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity; the
     * network callback reaches the list only through messages sent here.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case MSG_GET_RECORD_LIST_SUCCESS:

                    // Both indicators are stopped 1.5 seconds after a success message, even on the
                    // early returns below that leave the rows unchanged.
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

                    // A missing card list returns without calling change, so the rows already
                    // shown stay on screen. An empty card list clears the rows before returning.
                    if (Utils.isNull(resultChooseVipCardEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultChooseVipCardEntity.getData())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultChooseVipCardEntity.getData().size())) {
                        chooseVipCardAdapter.change(new ArrayList<ChooseVipCardEntity>());
                        return;
                    }
                    // The cast relies on Gson filling the List field with an ArrayList, which is
                    // Gson's default for List.
                    chooseVipCardAdapter.change((ArrayList<ChooseVipCardEntity>) resultChooseVipCardEntity.getData());
                    break;
                case MSG_GET_RECORD_LIST_FAILURE:
                    // Sent when a response with code 200 has a null data field.
                    showToast("卡信息有误");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosevipcardlist);
        // Read once for startup; getCodeinfo reads the user again for each request.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        // Reused for every refresh; when it is null, each request stops in getCodeinfo with a
        // toast.
        baseCode = getIntent().getStringExtra("baseCode");
        initView();
        initData();
    }

    /**
     * 更新UI
     */
    private void initData() {
        // The request is sent before the adapter exists, but the send is asynchronous, so the
        // adapter below is set before the response is handled.
        getCodeinfo(baseCode);

        chooseVipCardAdapter = new ChooseVipCardAdapter(this, (ArrayList<ChooseVipCardEntity>) listOrder);
        customListView6.setAdapter(chooseVipCardAdapter);
        customListView6.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getCodeinfo(baseCode);
            }

        });
    }

    private void initView() {
        customListView6 = (CustomListView) findViewById(R.id.customListView6);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("选择会员卡");
        ivBack.setOnClickListener(this);
        itemClick();
    }

    private void itemClick() {
        customListView6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                if (Utils.isNull(resultChooseVipCardEntity)) {
                    return;
                }
                if (Utils.isNull(resultChooseVipCardEntity.getData())) {
                    return;
                }
                List<ChooseVipCardEntity> listChooseVipCardEntitys = resultChooseVipCardEntity.getData();
                // Clicked positions are one higher than card indexes, so the row at position 1
                // selects card index 0.
                ChooseVipCardEntity chooseVipCardEntity = listChooseVipCardEntitys.get(position - 1);
                if (Utils.isNull(chooseVipCardEntity)) {
                    return;
                }
                // Each extra is added only when its value is non-null, so the caller finds any
                // missing field absent from the intent.
                if (!Utils.isNull(resultChooseVipCardEntity.getData().get(position - 1).getAccAmount())) {
                    intent.putExtra("accAmount", resultChooseVipCardEntity.getData().get(position - 1).getAccAmount());
                }
                if (!Utils.isNull(resultChooseVipCardEntity.getData().get(position - 1).getCardName())) {
                    intent.putExtra("cardName", resultChooseVipCardEntity.getData().get(position - 1).getCardName());
                }
                if (!Utils.isNull(resultChooseVipCardEntity.getData().get(position - 1).getCardCode())) {
                    intent.putExtra("cardCode", resultChooseVipCardEntity.getData().get(position - 1).getCardCode());
                }
                // Returns result code 10 with the chosen card's extras.
                setResult(10, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 根据基地编号获取可用于预约的会员卡列表
     */
    private void getCodeinfo(final String baseCode) {
        // Reloads the user so each request carries the current id and token.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());

        // This check runs after the map is filled; without a base code only a toast is shown, and
        // the refresh indicator stays on because only the handler stops it.
        if (Utils.isNull(baseCode)) {
            showToast("卡信息有误");
            return;
        } else {
            map.put("baseCode", baseCode);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/user/findUserCards4Reserve.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Either way a toast is shown and the loading dialog is closed, and no
                        // handler message is sent.
                        if (HttpUtil.detect(ChooseVipCardListActivity.this)) {
                            Toaster.showLong(ChooseVipCardListActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ChooseVipCardListActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        System.out.println("获取卡列表=" + result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        String strData = "";
                        String strError = "";
                        try {
                            jsonObject = new JSONObject(result);
                            // Code 200 with non-null data leads to the success message. Code 200
                            // with null data leads to the failure message. Any other code shows
                            // the server's message, and code 1017 also calls the app's login.
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                strData = jsonObject.getString("data");
                                Message message = new Message();
                                if (Utils.isNull(strData)) {
                                    message.what = MSG_GET_RECORD_LIST_FAILURE;
                                    myHandler.sendMessage(message);
                                } else {
                                    Gson gson = new Gson();
                                    // Gson parses the whole response body, not strData; the cards
                                    // come from the entity's data field.
                                    resultChooseVipCardEntity = gson.fromJson(result,
                                            ResultChooseVipCardEntity.class);
                                    message.what = MSG_GET_RECORD_LIST_SUCCESS;
                                    myHandler.sendMessage(message);

                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                strError = jsonObject.getString("message");
                                Toaster.showLong(ChooseVipCardListActivity.this, strError);
                                if (code.equals("1017")) {
                                    // Code 1017 hands the activity to the application object's
                                    // login routine after the error toast.
                                    ConfigApplication.getInstanse().login(ChooseVipCardListActivity.this);
                                }

                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed; no message is sent, so the list
                            // indicators are not stopped.
                            e.printStackTrace();
                        }

                    }

                });
    }


    @Override
    public String getPageName() {
        return "RegisterPage";
    }
}
