package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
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
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.entity.order.ResultLiveOrderEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderForHotelNewActivity extends BaseActivity implements
        View.OnClickListener {

    private String userToken;
    private String userId;
    private User user;
    private RelativeLayout rltSendMessage;
    private RelativeLayout rytCoupon;
    private RelativeLayout rytCash;
    private RelativeLayout rytLvjuCard;
    private RelativeLayout rytWuyou;
    private RelativeLayout rytHoliday;
    private RelativeLayout rytCashPackage;
    private RelativeLayout rytShareAcc;
    private RelativeLayout rytDingQI;
    private RelativeLayout rytTitle;

    private TextView tvUrgMerchants;
    private TextView tvPayMethod;
    private TextView tvCash2;
    private TextView tvCardKinds;
    private TextView tvWuyou;
    private TextView tvHoliday;
    private TextView tvHolidayPoint;
    private TextView tvCash;
    private TextView tvPayableFixPrice;
    private TextView tvPayableFixPrice2;
    private TextView tvPayableWuyou;
    private TextView tvTwoPointPrice;
    private TextView couponAmount1;
    private TextView couponAmount2;
    private TextView cashAmount2;
    private TextView tvPayablePoint;
    private TextView tvPayablePoint2;
    private TextView tvShareAccAmount;
    private TextView tvShareAccAmount1;
    private TextView fixName;
    private LinearLayout lytShowAddSuccess;
    private String orderNo;

    /**
     * Initialised to an empty entity so the field is never null before the first response arrives.
     */
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();
    private boolean isJiazai = false;
    /**
     * Countdown start for the resend-SMS button. Reset to 60 after each successful send.
     */
    private int time = 60;
    private Animation alphaAnimation1H;
    private String startDays;
    private String endDays;
    private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();

    /**
     * listTage2CheckOk feeds the refund remark; listTage2Check is the set that setCheckTag2 and
     * setNoCheckTag2 maintain.
     */
    private List<String> listTage2CheckOk = new ArrayList<String>();
    private List<String> listTage2Check = new ArrayList<String>();
    private String lat;
    private String lng;
    private String hotelId;

    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "payOrderStatus" action reloads the order; other actions are ignored.
            if (intent.getAction().equals("payOrderStatus")) {
                // This must be set before getOrderDetail so that onStart skips the loading dialog
                // for a refresh triggered by a payment broadcast.
                isJiazai = true;
                getOrderDetail();
            }
        }
    }

    /**
     * Fetches the order by orderNo and hands the parsed result to myHandler as message 10041.
     */
    private void getOrderDetail() {

        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> requestParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            requestParams.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            requestParams.put("token", userToken);
        }
        // userId and token are optional, but orderNo is mandatory. Without it the user gets a
        // toast and no request is made.
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        requestParams.put("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/order/orderLive.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    public void onStart() {
                        if (!isJiazai) {
                            UIHelper.showLoadingDialog(
                                    OrderForHotelNewActivity.this, "获取订单");
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // 关闭Dialog
                        if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The dialog is closed before parsing, so it is dismissed even when the
                        // body is not valid JSON and the exception is swallowed below.
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");
                            System.out.println("入住订单详情获取：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // resultOrderEntity is assigned before message 10041 is posted, so
                                // whoever handles 10041 reads the new order.
                                resultOrderEntity = gson.fromJson(arg0.result,
                                        ResultLiveOrderEntity.class);
                                Message msg = new Message();
                                msg.what = 10041;
                                myHandler.sendMessage(msg);

                            } else {
                                // 返回错误事件
                                String message = jo.getString("message");
                                Toaster.showLong(
                                        OrderForHotelNewActivity.this,
                                        message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }

    /**
     * 催促商家
     */
    private void toUrgmerchants() {
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> requestParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            requestParams.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            requestParams.put("token", userToken);
        }

        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        requestParams.put("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/order/promoteOrderYl.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    public void onStart() {

                    }

                    public void onFailure(HttpException paramAnonymousHttpException,
                                          String paramAnonymousString) {
                        if (HttpUtil
                                .detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(
                                    OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(
                                    OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    public void onSuccess(
                            ResponseInfo<String> paramAnonymousResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(
                                    paramAnonymousResponseInfo.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                // On success the banner plays and the button text becomes "已催促".
                                showUrgMerchantsSuccess();
                                setTextView(tvUrgMerchants, "已催促", null, null);

                            } else {
                                // 返回错误事件
                                String message = jo.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 重新发送短信
     */
    private void toSendMessageAgain() {
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> requestParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            requestParams.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            requestParams.put("token", userToken);
        }

        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        requestParams.put("orderNo", orderNo);

        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/order/sendSmsOrderYl.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    public void onStart() {

                    }

                    public void onFailure(HttpException paramAnonymousHttpException,
                                          String paramAnonymousString) {
                        if (HttpUtil
                                .detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(
                                    OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(
                                    OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    public void onSuccess(
                            ResponseInfo<String> paramAnonymousResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(
                                    paramAnonymousResponseInfo.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                // time is reset before the first tick, so a second successful send
                                // restarts the countdown from 60. The button stays disabled until
                                // timehandler enables it again.
                                time = 60;
                                rltSendMessage.setEnabled(false);
                                timehandler.sendEmptyMessage(60);

                            } else {
                                // 返回错误事件
                                String message = jo.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    private void showUrgMerchantsSuccess() {
        // Alpha is forced back to 1 and the animation is reloaded on every call, so a repeated
        // success replays from the start. fillAfter keeps the banner in its final animated state.
        lytShowAddSuccess.setAlpha(1.0f);
        alphaAnimation1H = AnimationUtils.loadAnimation(this, R.anim.down_in2);
        alphaAnimation1H.setFillEnabled(true);
        alphaAnimation1H.setFillAfter(true);
        lytShowAddSuccess.startAnimation(alphaAnimation1H);
    }

    // 获取酒店信息
    private void getHotelDetail() {

        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("hotelId", hotelId);

        if (!Utils.isNull(lng)) {
            // A zero coordinate is treated as unknown and sent as no parameter at all. A zero or
            // non-numeric field does not fall back to the ConfigApplication value; only an empty
            // field does. The value must parse as a double, or parseDouble throws.
            if (Double.parseDouble(lng) != 0) {
                requestParams.put("lng", lng);
            }
        } else if (!Utils.isNull(ConfigApplication.getInstanse().getLng())) {
            if (Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
                requestParams.put("lng", ConfigApplication.getInstanse()
                        .getLng());
            }
        }

        // Same rule as lng: the field wins over ConfigApplication, and zero means the parameter is
        // left out.
        if (!Utils.isNull(lat)) {
            if (Double.parseDouble(lat) != 0) {
                requestParams.put("lat", lat);
            }
        } else if (!Utils.isNull(ConfigApplication.getInstanse().getLat())) {
            if (Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
                requestParams.put("lat", ConfigApplication.getInstanse()
                        .getLat());
            }
        }
        // Both stay dates are required. If either is empty, the request is silently never sent and
        // no message is shown.
        if (!Utils.isNull(startDays)) {
            requestParams.put("startTime", startDays);
        } else {
            return;
        }
        if (!Utils.isNull(endDays)) {
            requestParams.put("endTime", endDays);
        } else {
            return;
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/v2/hotel/hotelDetail.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // 关闭Dialog
                        if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("酒店详情=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // When "data" is empty, resultHotel keeps its previous value and
                                // myHandler is not notified.
                                if (Utils.isNull(jo.optString("data"))) {
                                    return;
                                }
                                // resultHotel is replaced before message 200 is posted, so the
                                // handler always sees the new hotel data.
                                resultHotel = gson.fromJson(arg0.result,
                                        ResultHotelHomeEntity.class);

                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                jo.getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Cancels the order with the selected reasons as a remark, then reloads via initData on
     * success.
     */
    private void getRefund() {

        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> requestParams = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            requestParams.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            requestParams.put("token", userToken);
        }
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        // The checked reasons are joined with commas, e.g. ["A","B","C"] gives "A,B,C". reMark is
        // sent only when at least one reason exists.
        if (!Utils.isNull(listTage2CheckOk)
                && !Utils.isEqualsZero(listTage2CheckOk.size())) {
            String remark = "";
            for (int i = 0; i < listTage2CheckOk.size(); i++) {
                if (i == 0) {
                    remark = listTage2CheckOk.get(0);
                } else {
                    remark += "," + listTage2CheckOk.get(i);
                }
                System.out.println("Str=" + remark);
            }
            if (!Utils.isNull(remark)) {
                requestParams.put("reMark", remark);
            }

        }

        requestParams.put("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/order/cancelOrderThird.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    public void onStart() {
                        UIHelper.showLoadingDialog(
                                OrderForHotelNewActivity.this, "加载中...");

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // 关闭Dialog
                        if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(OrderForHotelNewActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("户型详情=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jo;
                        try {
                            jo = new JSONObject(arg0.result);
                            String code = jo.getString("code");
                            if (code != null && code.equals("200")) {
                                // initData runs only on code "200"; any other code shows the
                                // server message and leaves the screen as it was.
                                initData();
                            } else {
                                String message = jo.getString("message");
                                Toaster.showLong(
                                        OrderForHotelNewActivity.this,
                                        message);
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
        // The user is re-read on every resume, and each request reads it again before sending, so
        // the token in use is the current one.
        user = UserService.get(OrderForHotelNewActivity.this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public String getPageName() {
        return "OrderForXingChengActivityPage";
    }

    public void setCheckTag2(String string) {
        boolean flg = false;
        // Keeps listTage2Check free of duplicates: a string already present is not added again.
        // The argument must not be null, since equals is called on it.
        for (int i = 0; i < listTage2Check.size(); i++) {
            if (string.equals(listTage2Check.get(i))) {
                flg = true;
            }
        }
        if (!flg) {
            listTage2Check.add(string);
        }
    }

    public void setNoCheckTag2(String string) {
        // The list holds no duplicates, so removing the first match removes the tag entirely.
        // Removing an absent tag changes nothing.
        listTage2Check.remove(string);

    }

    /**
     * 显示支付明细
     *
     * @param entity
     */
    private void setPayDetail(ResultLiveOrderDataOEntity entity) {

        Utils.setTextView(tvCash2, entity.getPayablePrice(), "-¥", null);
        Utils.setTextView(tvPayablePoint, entity.getPayablePoint(), "-", "点");
        Utils.setTextView(tvHoliday, entity.getPayableDjb(), "-¥", null);
        Utils.setTextView(tvHolidayPoint, entity.getPayableDjb(), "-¥", null);

        Utils.setTextView(tvCash, entity.getPayablePrice(), "-¥", null);
        Utils.setTextView(tvPayablePoint2, entity.getVoucherPrice(), "抵", "元");
        Utils.setTextView(tvPayableFixPrice, entity.getPayableFixPrice(), "-¥", null);

        // The fixed-price row is shown only for a non-zero amount. tvPayableFixPrice2 is made
        // visible here but never hidden by this method.
        if (!Utils.isNull(entity.getPayableFixPrice())) {
            if (Double.parseDouble(entity.getPayableFixPrice()) != 0) {
                rytDingQI.setVisibility(View.VISIBLE);
                tvPayableFixPrice2.setVisibility(View.VISIBLE);
                Utils.setTextView(tvPayableFixPrice2, entity.getPayableFixPrice(),
                        "¥", null);
            } else {
                rytDingQI.setVisibility(View.GONE);
            }
        } else {
            rytDingQI.setVisibility(View.GONE);
        }

        // The cash-package row appears only for a non-empty, non-zero amount.
        if (!Utils.isNull(entity.getPayableCash())) {
            if (Double.parseDouble(entity.getPayableCash()) != 0) {
                rytCashPackage.setVisibility(View.VISIBLE);
                Utils.setTextView(cashAmount2, entity.getPayableCash(), "¥", null);
            } else {
                rytCashPackage.setVisibility(View.GONE);
            }
        } else {
            rytCashPackage.setVisibility(View.GONE);
        }

        // The shared-account row shows the point count and the money amount together, and only
        // when the point value is non-zero.
        if (!Utils.isNull(entity.getPayableLvjuPoint())) {
            if (Double.parseDouble(entity.getPayableLvjuPoint()) != 0) {
                rytShareAcc.setVisibility(View.VISIBLE);
                Utils.setTextView(tvShareAccAmount, entity.getPayableLvjuPoint(), "-",
                        "旅居点");
                Utils.setTextView(tvShareAccAmount1, entity.getPaymentLvjuPoint(),
                        "-¥", null);
            } else {
                rytShareAcc.setVisibility(View.GONE);
            }
        } else {
            rytShareAcc.setVisibility(View.GONE);
        }

        Utils.setTextView(tvPayableWuyou, entity.getPayableWuyou(), "-", "点");
        Utils.setTextView(tvWuyou, entity.getWuyou(), "-¥", null);
        Utils.setTextView(fixName, entity.getFixName(), "", null);
        Utils.setTextView(couponAmount1, entity.getCouponAmount(), "", null);
        Utils.setTextView(couponAmount2, entity.getCouponAmount(), "", null);

        // The holiday row is hidden when payableDjb is empty or zero.
        if (!Utils.isNull(entity.getPayableDjb())) {
            if (Double.parseDouble(entity.getPayableDjb()) == 0) {
                rytHoliday.setVisibility(View.GONE);
            } else {
                rytHoliday.setVisibility(View.VISIBLE);
            }
        } else {
            rytHoliday.setVisibility(View.GONE);
        }

        // The wuyou row follows the same empty-or-zero rule as the holiday row.
        if (!Utils.isNull(entity.getWuyou())) {
            if (Double.parseDouble(entity.getWuyou()) == 0) {
                rytWuyou.setVisibility(View.GONE);
            } else {
                rytWuyou.setVisibility(View.VISIBLE);
            }
        } else {
            rytWuyou.setVisibility(View.GONE);
        }

        if (!Utils.isNull(entity.getPayablePoint())) {
            // payablePoint is compared numerically here, not parsed from a string like the fields
            // above.
            if (entity.getPayablePoint() == 0) {
                rytLvjuCard.setVisibility(View.GONE);
            } else {
                rytLvjuCard.setVisibility(View.VISIBLE);
            }
        } else {
            rytLvjuCard.setVisibility(View.GONE);
        }

        if (!Utils.isNull(entity.getCouponAmount())) {
            // This is an exact string match, so only "0.0" hides the coupon row; "0" or "0.00"
            // would still show it. When the amount is empty, the row keeps whatever visibility it
            // already had.
            if (entity.getCouponAmount().equals("0.0")) {
                rytCoupon.setVisibility(View.GONE);
            } else {
                rytCoupon.setVisibility(View.VISIBLE);
            }
        }

        // Any non-empty method other than the three known codes falls back to the generic label.
        // An empty method leaves the label untouched.
        if (!Utils.isNull(entity.getPayMethod())) {
            if ("alipay".equals(entity.getPayMethod())) {
                Utils.setTextView(tvPayMethod, "支付宝支付", null, null);

            } else if ("wechatpay".equals(entity.getPayMethod())) {
                Utils.setTextView(tvPayMethod, "微信支付", null, null);
            } else if ("unionpay".equals(entity.getPayMethod())) {
                Utils.setTextView(tvPayMethod, "银联支付", null, null);
            } else {
                Utils.setTextView(tvPayMethod, "第三方支付", null, null);
            }

        }

        // All five amounts are parsed with no empty check, so each must hold a numeric string by
        // now. An empty or null value throws here instead of hiding the title row. The summary
        // title is hidden only when every one of the five is zero.
        if (Double.parseDouble(entity.getPayableDjb()) == 0
                && Double.parseDouble(entity.getPayableFixPrice()) == 0
                && Double.parseDouble(entity.getPayableWuyou()) == 0
                && Double.parseDouble(entity.getVoucherPrice()) == 0
                && Double.parseDouble(entity.getPayableCash()) == 0) {
            rytTitle.setVisibility(View.GONE);
        } else {
            rytTitle.setVisibility(View.VISIBLE);
        }

        Utils.setTextView(tvTwoPointPrice, entity.getOrderPrice(), null, "元");
        // A "pending" payment always hides the cash row, whatever the price. getPayStatus must not
        // be null, or this throws.
        if (entity.getPayStatus().equals("pending")) {
            rytCash.setVisibility(View.GONE);
        } else {
            if (entity.getPayablePrice() == 0) {
                rytCash.setVisibility(View.GONE);
            } else {
                rytCash.setVisibility(View.VISIBLE);
            }
        }

        // "owner" maps to the owner-card label, and every other non-empty type to the other card
        // label. An empty type leaves the text unchanged.
        if (!Utils.isNull(entity.getCardType())) {
            if (entity.getCardType().equals("owner")) {
                tvCardKinds.setText("业主卡");
            } else {
                tvCardKinds.setText("旅居卡");
            }
        }
    }

}
