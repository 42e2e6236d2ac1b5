/*
 * Asks the server for an order number and a time in seconds, counts that time down on screen, and
 * lets the user open a repayment screen for that order. onCreate reads orderType before
 * getHolidayPay runs, because that value both adds type=zzb to the request and later picks which
 * repayment screen opens. On a 200 reply the parsed entity is kept for the pay button, and its
 * time starts a KjCountDownTimer that ticks every second into mHandler, which either shows the
 * remaining time through changeTimerFormat or closes the screen. The back button cancels the timer
 * when one exists.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.FixDJB.AgainCutPaymentActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.AgainPayZzbActivity;
import com.galdeto.utils.KjCountDownTimer;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayNoPayDefeatToastActivity extends BaseActivity
        implements View.OnClickListener {
    private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1;
    private static final int UI_KAI_JIANG_ZHONG_MSG = 2;
    private ImageView ivBack; // 返回
    private TextView tvTitle; // 标题
    private RelativeLayout lytBottom;
    private TextView mTimer;
    private String showTimer;
    private TextView tvTime;
    private int recLen = 400;
    private KjCountDownTimer kJCountDownTimer;
    /**
     * Default total before the server reply; getHolidayPay replaces it with the returned seconds
     * times 1000.
     */
    private long mSetTotalTime = 10000;//设置总时间 毫秒
    private long mSetDownValue = 1000;//设置间隔时间 毫秒
    private String orderType;
    private User user;

    /**
     * Message 1 carries the remaining milliseconds in obj, read through its string form and parsed
     * as a long; message 2 closes the screen.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage (Message msg) {
            switch (msg.what) {
                case UI_KAI_JIANG_DAO_JI_SHI_MSG://倒计时
                    showTimer = changeTimerFormat(Long.parseLong(msg.obj.toString())) ;
                    tvTime.setText(showTimer);
                    break;
                case UI_KAI_JIANG_ZHONG_MSG://没有倒计时
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Returns whole hours as "N小时" when there are no days and at least one hour; otherwise returns
     * zero-padded minutes and seconds, so 125000 ms gives "02:05" and 3700000 ms gives "1小时".
     */
    public static String changeTimerFormat(long millis) {
        String retu = "";
        String secondstr = "秒";

        long daySize = 24 * 60 * 60 * 1000;
        long hourSize = 60 * 60 * 1000;
        long secondSize = 60 * 1000;

        long day = millis / daySize;
        long hour = (millis % daySize) / hourSize;
        long minute = (millis % hourSize) / secondSize;

        if (day == 0 && hour > 0) {
            secondstr = hour + "小时";
            return secondstr;
        }

        // When the day count is not zero the hour check is skipped, and only the minutes and
        // seconds left over inside the current hour are shown.
        long second = (millis % secondSize) / 1000;
        String secondStr = String.valueOf(minute);
        String secondStrs = String.valueOf(second);

        retu = minute < 10 ? "0" + minute : secondStr;

        retu += ":" + (second < 10 ? "0" + second : secondStrs);

        return retu;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_no_pay_defeat_toasty);
        user = UserService.get(this);
        initView();
        // orderType is read before initData because getHolidayPay uses it to build the request.
        orderType=getIntent().getStringExtra("orderType");
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    private void initData() {
        getHolidayPay();
    }
    private void initView() {
        this.ivBack = ((ImageView)this.findViewById(R.id.ivBack));
        this.tvTitle = ((TextView)this.findViewById(R.id.tvTitle));
        this.lytBottom = ((RelativeLayout)this.findViewById(R.id.lytBottom));
        tvTime=(TextView)findViewById(R.id.tvTime);
        lytBottom.setOnClickListener(this);
        tvTitle.setText("购买");
        this.ivBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // the timer only exists once the request has succeeded
                if (kJCountDownTimer != null) {
                    kJCountDownTimer.cancel();
                }
                finish();
                break;
            case R.id.lytBottom://立即支付
                // The entity starts as an empty object, so before a successful reply getData() is
                // null and the user sees the contact message instead of moving on.
                if(Utils.isNull(resultHolidayNoPayDefeatToastEntity)){
                    showToast("信息有误，请联系客服！");
                    return;
                }
                if(Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData())){
                    showToast("信息有误，请联系客服！");
                    return;
                }
                // Only "zzb" opens the zzb repayment screen; a null, empty or other value opens
                // the fixed repayment screen.
                if(!Utils.isNull(orderType)){
                    if("zzb".equals(orderType)){
                        goToZzbPayAgain();
                    }else{
                        goToFixPayAgain();
                    }
                }else{
                    goToFixPayAgain();
                }
                break;
            default:
                break;
        }
    }

    private void goToZzbPayAgain() {
        Intent intent =new Intent(HolidayNoPayDefeatToastActivity.this, AgainPayZzbActivity.class);
        // orderNo is passed only when present; the activity closes after starting the next screen.
        if(!Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData().getOrderNo()))
            intent.putExtra("orderNo",resultHolidayNoPayDefeatToastEntity.getData().getOrderNo());
        startActivity(intent);
        finish();
    }

    private void goToFixPayAgain() {
        Intent intent =new Intent(HolidayNoPayDefeatToastActivity.this, AgainCutPaymentActivity.class);
        if(!Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData().getOrderNo()))
            intent.putExtra("orderNo",resultHolidayNoPayDefeatToastEntity.getData().getOrderNo());
        startActivity(intent);
        finish();
    }

    /**
     * Filled only by a successful getHolidayPay reply; the pay button reads the order number from
     * it.
     */
    private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity=new ResultHolidayNoPayDefeatToastEntity();
    private void getHolidayPay() {

        Map<String, String> params = new HashMap<String, String>();
        user = UserService.get(this);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        // type is sent only for "zzb" orders; other order types send just the user id and token.
        if(!Utils.isNull(orderType)){
            if("zzb".equals(orderType)){
                params.put("type", "zzb");
            }
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/isPayFix.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        System.out.print("是否支付定期接口=="+info.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsnresult = new JSONObject(info.result);
                            System.out.print("是否支付定期接口=="+info.result);
                            String code = jsnresult.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = jsnresult.getString("data");
                                Message msg =new Message();
                                Gson gson=new Gson();
                                resultHolidayNoPayDefeatToastEntity =gson.fromJson(info.result,ResultHolidayNoPayDefeatToastEntity.class);
                                // The server time is in seconds, so "300" gives 300000 ms for the
                                // timer and 300 for recLen.
                                mSetTotalTime =Long.valueOf(resultHolidayNoPayDefeatToastEntity.getData().getTime())*1000;
                                recLen=Integer.valueOf(resultHolidayNoPayDefeatToastEntity.getData().getTime());//总时间
                                msg.what=200;
                                myHandler.sendMessage(msg);
                                // The timer is created only after a successful reply, with a 1000
                                // ms interval and mHandler as the target of its messages.
                                kJCountDownTimer=new KjCountDownTimer(mSetTotalTime, mSetDownValue, mHandler);
                                kJCountDownTimer.start();
                            } else {

                                // For any non-200 code the code is logged and the message is read,
                                // but nothing is shown and no timer starts.
                                LogUtils.e("登陆失败" + code);
                                String message = jsnresult.getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect decides which of the two messages is shown; the loading
                        // dialog is closed in both cases.
                        if (HttpUtil.detect(HolidayNoPayDefeatToastActivity.this)) {
                            UIHelper.show(HolidayNoPayDefeatToastActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(HolidayNoPayDefeatToastActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }
                });
    }
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:

                    break;

                default:
                    break;
            }
        }
    };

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
        return "HolidayNoPayDefeatToastPage";
    }
}
