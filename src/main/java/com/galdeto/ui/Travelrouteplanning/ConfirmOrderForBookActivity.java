/*
 * Shows a booking confirmation screen for a stay. It displays the dates, destination and room type
 * passed in the launching Intent, fetches the user's cards for the destination, and submits a
 * house order. Both network calls use xUtils HttpUtils callbacks: each callback stores the parsed
 * response in a field, then posts a numbered message to myHandler, which updates the views or
 * shows the success popup. The pay button submits only when a card code is shown. The base code
 * from the save response is kept so the popup's button can open OrderPlanningActivity with it, and
 * server code 1017 on either call opens LoginActivity.
 */
package com.galdeto.ui.Travelrouteplanning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import com.galdeto.adapter.MyConfirmOrderCardAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultUserCardEntity;
import com.galdeto.entity.my.ResultUserCardEntity1;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderForBookActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView tvTitle, tvStartDay, tvEndDay, tvDestination, tvHouseType;
    private ClearEditText etCkName, etCkNum, etPersonNum, etCkPhoneNum;
    private RelativeLayout rltPay;
    private TextView tvCardName, tvCardNo;

    private PopupWindowCenterYuyue menuWindowYuyue; //预约pop弹窗

    private MyConfirmOrderCardAdapter myConfirmOrderCardAdapter;
    private User user;
    /**
     * String state shared by the Intent, the two requests and the handler. areaCode holds the
     * Intent's baseCode extra and is sent as baseCode when listing cards, and houseCode goes into
     * the order. CardNo is set by handler message 1 to the first card's code and sent as cardNo
     * when saving.
     */
    private String startDays, endDays, area, houseType, areaCode, houseCode, userToken, userId, CardNo;
    /**
     * Last parsed card-list response; only read in handler case 1, after the request callback has
     * assigned it.
     */
    private ResultUserCardEntity resultCardlist;
    private ResultUserCardEntity1 resultUserCardEntity1;
    private ResultSaveYuyueEntity resultSaveYuyueEntity;
    /**
     * Base code returned by a successful save, separate from areaCode; the popup's button passes
     * it to OrderPlanningActivity.
     */
    private String baseCode;

    /**
     * Runs on the thread that created the activity, so the HTTP callbacks only assign fields and
     * post a what code. 0 means no card data, 1 means resultCardlist is ready, 2 shows the success
     * popup and 3 stores the saved order's base code.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case 0:
                    tvCardName.setText("暂无可用卡");
                    tvCardNo.setVisibility(View.GONE);
                    break;
                case 1:
                    //设置tvCardNo数据
                    if (resultCardlist.getData() == null || resultCardlist.getData().size() == 0){
                        tvCardName.setText("暂无可用卡");
                        tvCardNo.setVisibility(View.GONE);
                    }else {
                        // Only the first card in the list is used; its code becomes the cardNo
                        // submitted with the order, and its name and code are displayed.
                        CardNo = resultCardlist.getData().get(0).getCardCode();
                        tvCardNo.setVisibility(View.VISIBLE);
                        resultUserCardEntity1 = resultCardlist.getData().get(0);
                        tvCardName.setText(resultUserCardEntity1.getCardName());
                        tvCardNo.setText(resultUserCardEntity1.getCardCode());
                    }
                    break;

                case 2:
                    showPopupWindowCenterSuccessYuYue();
                    break;

                case 3://保存订单成功
                    // Reads the base code from the entity that the save callback assigned just
                    // before posting this message.
                    baseCode = resultSaveYuyueEntity.getData().getBaseCode();
                    break;

                default:
                    break;
            }
        }


    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_book);

        // Any missing extra leaves its field null, and that null is later shown in the text views
        // and sent in the request parameters.
        Intent intent = getIntent();
        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        area = intent.getStringExtra("destination");
        houseType = intent.getStringExtra("houseType");
        areaCode = intent.getStringExtra("baseCode");
        houseCode = intent.getStringExtra("houseCode");

        // 初始化user
        user = UserService.get(mContext);
        // Concatenating with an empty string turns these values into Strings; a null id or token
        // becomes the text "null".
        userId = "" + user.getUserId();
        userToken = "" + user.getToken();

        // The request is asynchronous, so its result reaches the views only through myHandler.
        // onResume repeats the call, so on first start the list is requested twice.
        getUserCards4Reserve(userId, userToken, areaCode);// 请求网络获取卡列表
        initView();
        initData();
    }

    // 初始化view
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("订单确认");
        tvStartDay = (TextView) findViewById(R.id.tvStartDay);
        tvEndDay = (TextView) findViewById(R.id.tvEndDay);
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        etCkName = (ClearEditText) findViewById(R.id.etCkName);
        etCkNum = (ClearEditText) findViewById(R.id.etCkNum);
        etPersonNum = (ClearEditText) findViewById(R.id.etPersonNum);
        etCkPhoneNum = (ClearEditText) findViewById(R.id.etCkPhoneNum);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        tvCardName = (TextView) findViewById(R.id.tvCardName);
        tvCardNo = (TextView) findViewById(R.id.tvCardNo);

        tvStartDay.setText(startDays);
        tvEndDay.setText(endDays);
        tvDestination.setText(area);
        tvHouseType.setText(houseType);

        ivBack.setOnClickListener(this);
        rltPay.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the card list every time the screen comes to the foreground; on first launch
        // this runs right after the request made in onCreate.
        getUserCards4Reserve(userId, userToken, areaCode);// 请求网络获取卡列表
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // ivBack simply closes the screen, while rltPay submits only when a card is shown.
        switch (v.getId()) {
            case R.id.ivBack:// 返回
                finish();
                break;

            case R.id.rltPay:// 去付款

                // The visibility of tvCardNo serves as the has-card flag. It ends up visible only
                // when a card code is displayed, so an empty code blocks the order and shows a
                // toast instead.
                if (tvCardNo == null || tvCardNo.getText().toString().equals("")) {
                    tvCardNo.setVisibility(View.GONE);
                } else {
                    tvCardNo.setVisibility(View.VISIBLE);
                }
                if (tvCardNo.getVisibility() == View.GONE){
                    showToast("暂无可用卡，如有疑问请联系客服");
                } else {
                    ToSavesaveHouseOrder();// 请求网络保存订单
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * 网络获取卡列表
     */
    private void getUserCards4Reserve(String userId, String token, String baseCode) {

        // Posts userId, token and baseCode as form parameters built by
        // Utils.generateRequestParams. The response is JSON with a string code, plus data on
        // success or message on error.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("baseCode", baseCode);

        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, "https://app.example/user/findUserCards4Reserve.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception,
                                          String message) {
                        // HttpUtil.detect decides which of the two failure messages is shown, and
                        // the loading dialog is closed either way.
                        if (HttpUtil.detect(ConfirmOrderForBookActivity.this)) {
                            UIHelper.show(ConfirmOrderForBookActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ConfirmOrderForBookActivity.this, "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The loading dialog is closed before parsing, so it disappears even when
                        // the JSON is malformed and the catch below is reached.
                        UIHelper.closeLoadingDialog();
                        try {

                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");

                            System.out.println("银行卡列表："+responseInfo.result);

                            // Only code "200" counts as success; any other code shows the server's
                            // message, and 1017 also opens the login screen.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = jsonObject.getString("data");
                                // getString throws JSONException when data is absent; the
                                // exception is caught below and leaves the card display unchanged.
                                // An empty data string posts message 0. The whole response, not
                                // just data, is parsed into ResultUserCardEntity.
                                if (!data.equals("") && data != null) {
                                    resultCardlist = gson.fromJson(
                                            responseInfo.result,
                                            ResultUserCardEntity.class);

                                    Message message = new Message();
                                    message.what = 1;
                                    myHandler.sendMessage(message);
                                }else {

                                    Message message = new Message();
                                    message.what = 0;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(ConfirmOrderForBookActivity.this,
                                        msg);

                                if (code.equals("1017")) {
                                    Intent mIntent = new Intent(
                                            ConfirmOrderForBookActivity.this,
                                            LoginActivity.class);
                                    startActivity(mIntent);
                                    overridePendingTransition(
                                            R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    private void showPopupWindowCenterSuccessYuYue() {
        // A new popup is built on each success, with itemClickYuyue as its button listener, and
        // centred over the showPop view.
        menuWindowYuyue = new PopupWindowCenterYuyue(ConfirmOrderForBookActivity.this,
                itemClickYuyue);
//		显示窗口
        menuWindowYuyue.showAtLocation((View) ConfirmOrderForBookActivity.this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); //设置layout显示在中央

    }
    /**
     * Handles the success popup's buttons; only rltGo acts. It opens OrderPlanningActivity,
     * dismisses the popup and finishes this screen, so going back does not return to the submitted
     * order.
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
//           添加订单是，返回的订单基础编码
            switch (v.getId()) {

//                计划去
                case R.id.rltGo:
                    Intent mIntent = new Intent(ConfirmOrderForBookActivity.this, OrderPlanningActivity.class);
                    // Prefixing with an empty string sends the text "null" if no save response has
                    // set baseCode.
                    mIntent.putExtra("baseCode", ""+baseCode);
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    menuWindowYuyue.dismiss();
                    finish();
                    break;

                default:
                    break;
            }
        }

    };


    /**
     * 请求网络保存订单
     */
    private void ToSavesaveHouseOrder() {

        String personNum = null ;

        // Checks run in a fixed order: person count, contact name, phone, then ID number, and the
        // first failure shows a toast and stops. The count must be non-empty, not exactly "0", and
        // pass FormValidation.isNum. So "0" is rejected here, while "00" goes on to isNum.
        if (etPersonNum.getText().toString() != null && !etPersonNum.getText().toString().equals("") && !etPersonNum.getText().toString().equals("0")) {
            if (!FormValidation.isNum(etPersonNum.getText().toString())) {
                showToast("输入有误，请输入纯数字人数");
                return;
            }else {
                personNum = etPersonNum.getText().toString();
            }
        } else {
            showToast("请输入入住人数");
            return;
        }

        // From here the checks use nested else branches instead of return, so the request is built
        // only when every field has passed.
        if (etCkName.getText().toString().equals("") || etCkName.getText() == null) {
            showToast("请输入联系人姓名");
        } else {


            if (etCkPhoneNum.getText().toString().equals("")
                    || etCkPhoneNum.getText() == null)
            {
                showToast("请输入联系人电话号码");
            } else if (!FormValidation.isMobileNO(etCkPhoneNum.getText()
                    .toString())) {
                showToast("请输入正确电话号码");
            }else {


                if (etCkNum.getText().toString().equals("")
                        || etCkNum.getText() == null)
                {
                    showToast("请输入联系人身份证");
                } else if (!FormValidation.isCardID(etCkNum.getText().toString())) {
                    showToast("请输入正确身份证号码");
                }else {

                    // cardNo is the first card's code from the latest card-list response;
                    // startTime and endTime are the Intent's date strings, unchanged.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userId", userId);
                    params.put("token", userToken);
                    params.put("cardNo", CardNo);
                    params.put("houseCode", houseCode);
                    params.put("startTime", startDays);
                    params.put("endTime", endDays);
                    params.put("num", personNum);
                    params.put("linkMan", etCkName.getText().toString());
                    params.put("linkTel", etCkPhoneNum.getText().toString());
                    params.put("certNo", etCkNum.getText().toString());

                    HttpUtils http = new HttpUtils();

                    http.send(HttpRequest.HttpMethod.POST, "https://app.example/order/saveHouseOrder.htm",
                            Utils.generateRequestParams(params),
                            new RequestCallBack<String>() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onFailure(HttpException exception,
                                                      String message) {
                                    // Failure handling matches the card request: HttpUtil.detect
                                    // picks the message, and the dialog is closed afterwards.
                                    if (HttpUtil.detect(ConfirmOrderForBookActivity.this)) {
                                        UIHelper.show(ConfirmOrderForBookActivity.this, "连接中，请稍后！");
                                    } else {
                                        UIHelper.show(ConfirmOrderForBookActivity.this, "请检查你的网络");
                                    }

                                    UIHelper.closeLoadingDialog();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {

                                    UIHelper.closeLoadingDialog();
                                    try {

                                        JSONObject jsonObject = new JSONObject(
                                                responseInfo.result);
                                        String code = jsonObject.getString("code");

                                        // Because of the data check below, a 200 response without
                                        // data throws JSONException, which skips both messages, so
                                        // no popup appears.
                                        if (code != null && code.equals("200")) {
                                            Gson gson = new Gson();
                                            // 响应中必须包含data字段
                                            jsonObject.getString("data");
                                            // Parses the whole response; handler message 3 then
                                            // reads getData().getBaseCode() from this entity.
                                            resultSaveYuyueEntity = gson.fromJson(
                                                    responseInfo.result,
                                                    ResultSaveYuyueEntity.class);

                                            // Message 3 is queued before message 2 and the handler
                                            // processes them in order. So baseCode is assigned
                                            // before the popup, whose button reads it, is shown.
                                            Message message = new Message();
                                            message.what = 3;
                                            myHandler.sendMessage(message);
                                            myHandler.sendEmptyMessage(2);
                                        } else {
                                            String msg = jsonObject.getString("message");
                                            Toaster.showLong(ConfirmOrderForBookActivity.this,
                                                    msg);

                                            // Code 1017 opens LoginActivity without finishing this
                                            // screen, so this screen stays underneath the login
                                            // screen.
                                            if (code.equals("1017")) {
                                                Intent mIntent = new Intent(
                                                        ConfirmOrderForBookActivity.this,
                                                        LoginActivity.class);
                                                startActivity(mIntent);
                                                overridePendingTransition(
                                                        R.anim.slide_right_in,
                                                        R.anim.slide_left_out);
                                            }

                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }
            }
        }

    }
}
