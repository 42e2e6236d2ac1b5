/*
 * Loads one existing order, named by the "orderNo" intent extra, and lets the user either pay it
 * on the third-party payment screen or abandon it. onCreate binds the views, then getHolidayPay
 * posts the user's id, token and order number, and a "200" reply is parsed with Gson into
 * resultAgainCutPaymentEntity before message 200 is posted to myHandler, which fills the texts and
 * shows or hides rows. That entity field is shared by the network callback, the handler and the
 * pay click, so paying does nothing until it holds data. Abandoning goes through a second request
 * whose success posts message 300, which closes the screen; the popup helpers instead close this
 * screen together with DjbForTimeLimitToBuyActivity.
 */
package com.galdeto.ui.ProductAll.FixDJB;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultAgainCutPaymentEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick switch serves the pay, give-up and back views
 * registered in initView.
 */
public class AgainCutPaymentActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Reloaded from UserService in onCreate and again at the start of each request, so every
     * request reads the stored user at send time.
     */
    private User user;
    /**
     * Taken from the intent in onCreate; it is null when the extra is absent, in which case
     * giveUpPay leaves it out of its parameters while getHolidayPay still puts it in.
     */
    private String orderNo;
    /**
     * Starts as a fresh instance and is replaced as a whole by the parsed response, so readers
     * must go through getData() checks rather than assume loaded data.
     */
    private ResultAgainCutPaymentEntity resultAgainCutPaymentEntity = new ResultAgainCutPaymentEntity();
    private TextView payablePrice,actualPrice,paymentDjb,paymentCash,name,days,endTime,tvTitle,fixDesc;
    private RelativeLayout rlyBaozheng,rytPay,rytGiveUpPay,rytTag,rlyCash;
    private ImageView ivBack;
    private LinearLayout lytFixDesc;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * messages are handled on that thread's looper; what 200 means details loaded and what 300
     * means the order was abandoned.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:

                    // Returns without touching views when either the entity or its data is
                    // missing, leaving the layout's initial content.
                    if (Utils.isNull(resultAgainCutPaymentEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultAgainCutPaymentEntity.getData())) {
                        return;
                    }
                    Utils.setTextView(name,resultAgainCutPaymentEntity.getData().getName(),"","");
                    // The day count is shown with the text pieces "（" and "天期限）" around it.
                    Utils.setTextView(days,resultAgainCutPaymentEntity.getData().getDays(),"（","天期限）");
                    Utils.setTextView(fixDesc,resultAgainCutPaymentEntity.getData().getFixDesc(),null,"");
                    Utils.setTextView(endTime,resultAgainCutPaymentEntity.getData().getEndTime(),null,null);
                    Utils.setTextView(actualPrice,resultAgainCutPaymentEntity.getData().getActualPrice(),null,"元");
                    Utils.setTextView(paymentDjb,resultAgainCutPaymentEntity.getData().getPayableDjb(),null,"元");
                    Utils.setTextView(paymentCash,resultAgainCutPaymentEntity.getData().getPayableCash(),null,"元");
                    Utils.setTextView(payablePrice,resultAgainCutPaymentEntity.getData().getPayablePrice(),null,null);
                    // The Djb row shows only when payableDjb is present and parses to a nonzero
                    // number, e.g. "0.00" gives 0.0 and hides it while "15.5" shows it; the value
                    // must be numeric text, since parseDouble throws NumberFormatException
                    // otherwise.
                    if (!Utils.isNull(resultAgainCutPaymentEntity.getData().getPayableDjb()) ) {
                        if (Double.parseDouble(resultAgainCutPaymentEntity.getData().getPayableDjb()) != 0 ) {
                            rlyBaozheng.setVisibility(View.VISIBLE);
                        } else {
                            rlyBaozheng.setVisibility(View.GONE);
                        }
                    } else {
                        rlyBaozheng.setVisibility(View.GONE);
                    }

                    // Same rule for the cash row: present and nonzero, e.g. "0" hides it and "20"
                    // shows it.
                    if (!Utils.isNull(resultAgainCutPaymentEntity.getData().getPayableCash()) ) {
                        if (Double.parseDouble(resultAgainCutPaymentEntity.getData().getPayableCash()) != 0 ) {
                            rlyCash.setVisibility(View.VISIBLE);
                        } else {
                            rlyCash.setVisibility(View.GONE);
                        }
                    } else {
                        rlyCash.setVisibility(View.GONE);
                    }
                    // Short-circuit order means the prices are parsed only when both exist; they
                    // are compared as doubles, so "100" and "100.00" hide the tag while "100" and
                    // "80" show it.
                    if (Utils.isNull(resultAgainCutPaymentEntity.getData().getActualPrice())
                            || Utils.isNull(resultAgainCutPaymentEntity.getData().getPayablePrice())
                            || Double.parseDouble(resultAgainCutPaymentEntity.getData().getActualPrice()) == Double.parseDouble(resultAgainCutPaymentEntity.getData().getPayablePrice())) {
                        rytTag.setVisibility(View.GONE);
                    } else {
                        rytTag.setVisibility(View.VISIBLE);
                    }

                    // The description block is visible only when a fix description came back.
                    if (!Utils.isNull(resultAgainCutPaymentEntity.getData().getFixDesc())) {
                        lytFixDesc.setVisibility(View.VISIBLE);
                    } else {
                        lytFixDesc.setVisibility(View.GONE);
                    }
                    break;
                // Reached only after giveUpPay gets code "200".
                case 300:
                    showToast("您已放弃付款！");
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData so the views exist when the handler fills them.
        setContentView(R.layout.activity_again_cut_payment);
        user= UserService.get(this);
        initView();
        // Read before initData because getHolidayPay sends it.
        orderNo = getIntent().getStringExtra("orderNo");
        initData();
    }

    private void initData() {
        getHolidayPay();
    }
    /**
     * Looks up every view the handler and onClick use and sets the fixed title; the three
     * clickable views route to this activity's onClick.
     */
    private void initView() {
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        name = (TextView) this.findViewById(R.id.name);
        days = (TextView) this.findViewById(R.id.days);
        fixDesc = (TextView) this.findViewById(R.id.fixDesc);
        endTime = (TextView) this.findViewById(R.id.endTime);
        actualPrice = (TextView) this.findViewById(R.id.actualPrice);
        paymentDjb = (TextView) this.findViewById(R.id.paymentDjb);
        payablePrice = (TextView) this.findViewById(R.id.payablePrice);
        rlyBaozheng = (RelativeLayout) this.findViewById(R.id.rlyBaozheng);
        rytTag = (RelativeLayout) this.findViewById(R.id.rytTag);
        rlyCash = (RelativeLayout) this.findViewById(R.id.rlyCash);
        paymentCash = (TextView) this.findViewById(R.id.paymentCash);
        tvTitle.setText("购买");
        rytGiveUpPay = (RelativeLayout) this.findViewById(R.id.rytGiveUpPay);
        rytPay = (RelativeLayout) this.findViewById(R.id.rytPay);
        lytFixDesc = (LinearLayout) this.findViewById(R.id.lytFixDesc);
        rytPay.setOnClickListener(this);
        rytGiveUpPay.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rytPay:
                // Paying is ignored until getHolidayPay has stored data, because
                // toJumpThirdPartPayActivity reads it without further checks.
                if (Utils.isNull(resultAgainCutPaymentEntity)) {
                    return;
                }
                if (Utils.isNull(resultAgainCutPaymentEntity.getData())) {
                    return;
                }
                toJumpThirdPartPayActivity();
                break;
            case R.id.rytGiveUpPay:
                // Only sends the request; the screen closes later when message 300 arrives.
                giveUpPay();
                break;
            case R.id.ivBack:
                finish();
                break;
        }

    }

    /**
     * 点准备支付的跳转
     */
    private void toJumpThirdPartPayActivity() {
        // The order type "fix" and flag "1" are fixed; productName and needPayPrice are added only
        // when present, while zzbName and zzbBack are always put, possibly as null.
        Intent intentThirdPart = new Intent(AgainCutPaymentActivity.this, OrderForThirdpartyPaymentActivity.class);
        intentThirdPart.putExtra("orderNo", orderNo);
        intentThirdPart.putExtra("orderType","fix");
        intentThirdPart.putExtra("isFix","1");
        if (!Utils.isNull(resultAgainCutPaymentEntity.getData().getName())) {
            intentThirdPart.putExtra("productName", resultAgainCutPaymentEntity.getData().getName());
        }
        if (!Utils.isNull(resultAgainCutPaymentEntity.getData().getPayablePrice())) {
            intentThirdPart.putExtra("needPayPrice", resultAgainCutPaymentEntity.getData().getPayablePrice());
        }
        intentThirdPart.putExtra("zzbName",resultAgainCutPaymentEntity.getData().getProjectName());///应用名字
        intentThirdPart.putExtra("zzbBack",resultAgainCutPaymentEntity.getData().getBackWuyou()); ///证照宝退款
        startActivity(intentThirdPart);
        // Removing this screen means leaving the payment screen does not return to this one.
        finish();


    }

    /**
     * Shows the bottom popup built by popWindowSelecterPhoto.
     */
    private void orderFIXToPaySuccessd() {
        popWindowSelecterPhoto();
    }
    /**
     * Builds a popup from pay_success anchored to the first child of the content view; the first
     * button opens MyHolidayLimitedActivity and closes this and the buy screen, the second just
     * finishes this screen, and the third only dismisses.
     */
    public void popWindowSelecterPhoto() {
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.pay_success, null);
        Button bt_camera = (Button) popView.findViewById(R.id.btn_camera_pop_camera);
        Button bt_album = (Button) popView.findViewById(R.id.btn_camera_pop_album);
        Button bt_cancle = (Button) popView.findViewById(R.id.btn_camera_pop_cancel);
        // The popup takes the full display size, so its translucent background covers the whole
        // screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // Declared final so the anonymous listener below can dismiss it.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        View.OnClickListener ocl = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_camera_pop_camera:
                        Intent intent = new Intent();
                        intent.setClass(AgainCutPaymentActivity.this, MyHolidayLimitedActivity.class);
                        AgainCutPaymentActivity.this.startActivity(intent);
                        finish();
                        ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
                        break;
                    case R.id.btn_camera_pop_album:
                        finish();
                        break;
                    case R.id.btn_camera_pop_cancel:

                        break;
                }
                // Runs after every branch, including the ones that have already called finish().
                popWindow.dismiss();
            }
        };

        bt_camera.setOnClickListener(ocl);
        bt_album.setOnClickListener(ocl);
        bt_cancle.setOnClickListener(ocl);
        // ARGB color with alpha 0x30, a light translucent black.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Differs from giveUpPay only by letter case; this one sends no request and closes this screen
     * and DjbForTimeLimitToBuyActivity at once.
     */
    public void giveupPay() {
        finish();
        ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
    }


    /**
     * Shows the centered purchase-success dialog.
     */
    private void orderFIXToPaySuccess() {
        showPopupWindowCenterSuccessBuy();
    }
    /**
     * Kept as a field so itemClickYuyue can dismiss the instance shown last.
     */
    private PopupWindowCenterYuyue menuWindowYuyue;
    private void showPopupWindowCenterSuccessBuy() {

        // 实例化弹窗
        menuWindowYuyue = new PopupWindowCenterYuyue(AgainCutPaymentActivity.this, itemClickYuyue);

        // Text is written straight into the dialog's exposed views after construction and before
        // it is shown at the center of the showPop view.
        menuWindowYuyue.tvYuyueType.setText("购买成功！");
        menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
        menuWindowYuyue.btnGo.setText("查看产品");
        menuWindowYuyue.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * Both buttons dismiss the dialog, close DjbForTimeLimitToBuyActivity and finish this screen;
     * rltGo first opens MyHolidayLimitedActivity.
     */
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    menuWindowYuyue.dismiss();
                    ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
                    finish();
                    break;
                case R.id.rltGo:
                    Intent intent = new Intent();
                    intent.setClass(AgainCutPaymentActivity.this, MyHolidayLimitedActivity.class);
                    AgainCutPaymentActivity.this.startActivity(intent);
                    menuWindowYuyue.dismiss();
                    ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
                    finish();
                    break;
            }
        }
    };

    /**
     * Posts userId, token and orderNo as form parameters; a reply with code "200" fills the entity
     * and triggers the handler's display pass.
     */
    private void getHolidayPay() {
        //请求参数Map集合
        Map<String, String> params = new HashMap<String, String>();
        user = UserService.get(this);
        // Appending "" turns the user id into a string whatever type getUserId returns.
        params.put("userId", user.getUserId()+"");
        params.put("token", user.getToken());
        params.put("orderNo", orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/account/orderAccDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        // The failure text depends on HttpUtil.detect, and the loading dialog is
                        // closed in both cases.
                        if (HttpUtil.detect(AgainCutPaymentActivity.this)) {
                            UIHelper.show(AgainCutPaymentActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(AgainCutPaymentActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.print("账户订单详情接口=="+responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            System.out.print("账户订单详情接口=="+responseInfo.result);
                            // A missing "code" key throws JSONException, which is only printed
                            // below, so nothing is shown.
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                // The returned value is discarded, but a reply lacking "data"
                                // throws here and skips parsing.
                                jsonObject.getString("data");
                                Message msg = new Message();
                                Gson gson = new Gson();
                                // The field is replaced before the message is sent, so the handler
                                // reads the new response.
                                resultAgainCutPaymentEntity = gson.fromJson(responseInfo.result, ResultAgainCutPaymentEntity.class);
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                // A non-200 reply is logged and its "message" shown in a long
                                // toast; a reply without "message" throws and is only printed.
                                LogUtils.e("登陆失败" + code);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(AgainCutPaymentActivity.this, message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Asks the server to delete the order; only a "200" reply closes the screen through message
     * 300.
     */
    private void giveUpPay() {
        user = UserService.get(this);
        //请求参数Map集合
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId()+"");
        params.put("token", user.getToken());
        // orderNo is sent only when it has a value.
        if (!Utils.isNull(orderNo)) {
            params.put("orderNo", orderNo);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/account/delOrderAcc.htm",Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        if (HttpUtil.detect(AgainCutPaymentActivity.this)) {
                            Toaster.showLong(AgainCutPaymentActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(AgainCutPaymentActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                // The Gson instance is created and dropped; only the message
                                // matters here.
                                new Gson();
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);
                            } else {
                                // A non-200 reply is only logged, with no toast, and the screen
                                // stays open.
                                LogUtils.e("登陆失败" + code);
                                jsonObject.getString("message");

                            }
                        } catch (JSONException e) {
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

    @Override
    public String getPageName() {
        return "AgainCutPayMentPage";
    }
}
