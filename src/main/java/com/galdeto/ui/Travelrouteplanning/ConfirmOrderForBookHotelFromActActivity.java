/*
 * Confirms a hotel room booking made from an activity order and saves it on the server. onCreate
 * registers a broadcast receiver and reads the booking values from the intent, and initView and
 * initData show the destination, dates, nights and room type. The first tap on the pay row posts
 * the booking, and a success response sets isSaveOrderSuccess, keeps the base code and order
 * number from the response, opens a success popup and broadcasts a list refresh. Later taps reuse
 * the saved response and only reopen the popup. The popup either opens the order planning screen
 * with those values or closes the booking screens.
 */
package com.galdeto.ui.Travelrouteplanning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.service.UserService;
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

/**
 * Implements item clicks only with an empty onItemClick; rltPay and ivBack drive the screen.
 */
public class ConfirmOrderForBookHotelFromActActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private User user;
    /**
     * Filled from the launching intent in onCreate, except baseCode, which is set only from a save
     * response; orderNo starts as the activity order number and is then replaced by the saved
     * order's number.
     */
    private String userToken, areaName, areaCode, userId, baseCode,
            houseType, houseNum, personNum, startDays,endDays,days,houseCode,orderNo;
    private TextView tvDestination, tvDate;
    private RelativeLayout rltPay;
    /**
     * Holds the last save response; onClick reads it again on taps after a successful save.
     */
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    //接收数据，展示数据
    private TextView tvHouseType;
    private TextView tvPersonNum, tvDateNum, tvHouseNum,tvPointPrice;
    private ClearEditText etBookName, etPhoneNum, etCardNo, etRemark;
    private String linkMan, linkTel, certNo;
    /**
     * Registered in onCreate and unregistered in onDestroy, so each created screen pairs one
     * register with one unregister.
     */
    private ContractStatusReceiver contractStatusReceiver;
    private PopupWindowCenterYuyue menuWindowYuyue; //成功弹框
    /**
     * Chooses between sending the save request and reusing resultSaveYuyueEntity when rltPay is
     * tapped.
     */
    private boolean isSaveOrderSuccess = false;
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 10011:
                    // Set before the null checks, so a response without data still blocks a second
                    // save; later taps then show the error toast instead of posting again.
                    isSaveOrderSuccess = true;
                    if (Utils.isNull(resultSaveYuyueEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                        return;
                    }
                    //保存入住订单成功后
                    baseCode = resultSaveYuyueEntity.getData().getBaseCode();
                    // From here on, the popup and the planning screen use the saved order's number
                    // rather than the activity order number from the intent.
                    orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                    // A screen left while the save was pending has no window for the popup.
                    if (!isFinishing()) {
                        showPopupWindowCenterSuccessYuYue();
                    }
                    //发送广播，刷新列表
                    Intent intent = new Intent("payListStatus");
                    // Broadcast with the action payListStatus so that listening screens can reload
                    // their lists; it is sent even when the popup is skipped.
                    sendBroadcast(intent);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("productBankListListener");//产品银行列表监听事件
        contractStatusReceiver = new ConfirmOrderForBookHotelFromActActivity.ContractStatusReceiver();
        // Registered on the activity's context field with the productBankListListener action.
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_confirmation_booking_hotel_experience);
        Intent receiveIntent = getIntent();
        startDays = receiveIntent.getStringExtra("startDay");
        endDays=receiveIntent.getStringExtra("endDay");
        areaName = receiveIntent.getStringExtra("destination");
        houseType = receiveIntent.getStringExtra("houseType");
        // The intent's baseCode extra goes to areaCode; the baseCode field stays null until a save
        // succeeds.
        areaCode = receiveIntent.getStringExtra("baseCode");
        houseCode=receiveIntent.getStringExtra("houseCode");//房型编号
        personNum = receiveIntent.getStringExtra("personNum");
        houseNum = receiveIntent.getStringExtra("houseNum");
        days=receiveIntent.getStringExtra("days");
        // Sent with the save request as activityOrderNo.
        orderNo=receiveIntent.getStringExtra("orderNo");
        user = UserService.get(mContext);
        userId = user.getUserId() + "";
        userToken = user.getToken() + "";
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("确认预订");
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        tvPersonNum = (TextView) findViewById(R.id.tvPersonNum);
        etBookName = (ClearEditText) findViewById(R.id.etBookName);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        etCardNo = (ClearEditText) findViewById(R.id.etCardNo);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        ivBack.setOnClickListener(this);
        rltPay.setOnClickListener(this);
    }

    private void initData() {
        setTextView(tvDestination, areaName, null, null);
        // With start "A" and end "B" the text is "A至B"; with no end it is start alone, and with no
        // start it is the end alone.
        String strDate="";
        if (!Utils.isNull(startDays)) {
            strDate += (startDays+"至");
        }
        if (!Utils.isNull(endDays)) {
            strDate += (endDays);
        }else {
            strDate=startDays;
        }
        setTextView(tvDate, strDate, null, null);
        setTextView(tvDateNum, days, null, null);
        setTextView(tvHouseType, houseType, null, null);
        // Room and guest counts are read from the intent but these two views are cleared.
        tvHouseNum.setText("");
        tvPersonNum.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltPay:
                // Closes the room selection screen on every tap, before the double-click guard can
                // return.
                ConfigApplication.getInstanse().finishActivity(BookingHotelRoomForActActivity.class);
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //保存预订信息
                if (!isSaveOrderSuccess) {
                    // First tap, or taps while no save has succeeded, send the request; a failed
                    // save leaves the flag false so the next tap tries again.
                    toSaveBookOrder();
                    return;
                }
                if (Utils.isNull(resultSaveYuyueEntity)) {
                    showToast("预约入住信息有误,请联系客服");
                    return;
                }
                // After a save, taps reopen the popup from the stored response without another
                // request.
                if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                    showToast("预约入住信息有误,请联系客服");
                    return;
                }
                //保存入住订单成功后
                baseCode = resultSaveYuyueEntity.getData().getBaseCode();
                orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                showPopupWindowCenterSuccessYuYue();
                break;
        }
    }

    /**
     * 自定义弹框,预约成功
     */
    private void showPopupWindowCenterSuccessYuYue() {
        // Creates a new popup on each call, anchored at the centre of the showPop view.
        menuWindowYuyue = new PopupWindowCenterYuyue(this, itemClickYuyue);
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 预约成功弹框item的点击监听
     */

    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.rltGo:
                    // Passes baseCode and orderNo only when set, then closes the popup, the room
                    // booking screen and this screen.
                    intent = new Intent(ConfirmOrderForBookHotelFromActActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(baseCode)) {
                        intent.putExtra("baseCode", "" + baseCode);
                    }
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", "" + orderNo);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    menuWindowYuyue.dismiss();
                    ConfigApplication.getInstanse().finishActivity(BookingHotelRoomActivity.class);
                    finish();
                    break;
                case R.id.rltCancel:
                    // Cancel closes the same screens without opening the planning screen.
                    ConfigApplication.getInstanse().finishActivity(BookingHotelRoomActivity.class);
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * 预约入住信息
     */
    private void toSaveBookOrder() {
        user = UserService.get(this);
        userToken = user.getToken();
        // Only non-null values are put in the map, so missing intent extras are left out of the
        // request.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", userToken);
        if (!Utils.isNull(houseCode)) {
            map.put("houseCode",houseCode); //房型编号
        }
        if (!Utils.isNull(orderNo)) {
            map.put("activityOrderNo", orderNo);//活动编号
        }
        if (!Utils.isNull(houseNum)) {
            map.put("prdNum", houseNum);//产品数量
        }
        if (!Utils.isNull(startDays)) {
            map.put("startTime", startDays);//开始入住时间
        }
        if (!Utils.isNull(endDays)) {
            map.put("endTime", endDays);//离开时间
        }

        // Posts the booking asynchronously; onStart shows the loading dialog and both outcomes
        // close it.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/order/saveActivityHouseOrder.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ConfirmOrderForBookHotelFromActActivity.this)) {
                            UIHelper.show(ConfirmOrderForBookHotelFromActActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ConfirmOrderForBookHotelFromActActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("保存预约入住订单=" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Works as a presence check: a missing data key throws, lands in
                                // the catch, and no success message is sent.
                                jsonObject.getString("data");
                                // The whole body is parsed; the handler takes baseCode and orderNo
                                // from the entity's data.
                                resultSaveYuyueEntity = gson.fromJson(responseInfo.result,
                                        ResultSaveYuyueEntity.class);
                                Message message = new Message();
                                message.what = 10011;
                                myHandler.sendMessage(message);
                            } else {
                                String strError = jsonObject.getString("message");
                                Toaster.showLong(ConfirmOrderForBookHotelFromActActivity.this, strError);
                                // Code 1017 opens the login screen after the server's message is
                                // shown.
                                if (code.equals("1017")) {
                                    Intent intent = new Intent(ConfirmOrderForBookHotelFromActActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, so the flag stays false and the next
                            // tap sends the save again.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(ConfirmOrderForBookHotelFromActActivity.this, "加载中...");
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 动态注册的广播接收器，目前不处理收到的广播
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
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
        return "ConfirmBookingHotelRoomPage";
    }

}
