package com.galdeto.ui.WywlPay;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.topaylist.ProductInfo;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment page for hotel bookings: price calculation, pay-password check and order saving.
 */
public class PaymentBookHotelActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView tvArriveTime;
    private PopupWindowCenterYuyue menuWindowYuyue;

    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction()); // 给app爬虫添加内容
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver); // 取消签约注册广播
    }

    private User user;
    private String userToken;
    private boolean isBack = false; // 防止连续点击
    private List<AddCkPersonEntity> addckPersonList = new ArrayList<>();
    String cekPersonName = null;// 选择的入住人姓名
    private String hotelId;
    private String roomTypeId;
    private String roomId;
    private String ratePlanId;
    private String startDays;
    private String endDays;

    private void showPopupWindowCenterSuccessYuYue() {
        menuWindowYuyue = new PopupWindowCenterYuyue(PaymentBookHotelActivity.this, itemClickYuyue);
        menuWindowYuyue.showAtLocation(findViewById(R.id.showPop), Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
    }

    private String fixCode;
    private String cardCode;
    private String prdInfos;

    public void saveEditData(int index, String markName) {
        addckPersonList.get(index).setName(markName);
    }

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("PaymentBookHotel Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new Action.Builder(Action.TYPE_VIEW).setObject(object).setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());

        client.disconnect();
    }

    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private boolean isUseCard = false;
    private boolean isUseCoupon = false;
    private boolean isUseFix = false;
    private boolean isUseDjb = false;
    private boolean isUseWyb = false;
    private boolean isUseCash = false;
    private String couPonId;
    private Handler myHandler;
    private View.OnClickListener itemClickYuyue;
    private List<ResultShopCartBean1> listJosn;

    /**
     * 保存预约入住订单
     */
    private void toSaveBookOrder() {

        user = UserService.get(this);
        userToken = user.getToken();
        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", userToken);

        if (isUseDjb) {
            map.put("isDjb", "T");
        } else {
            map.put("isDjb", "F");
        }
        if (isUseCard) {
            map.put("cardNo", this.cardCode);
        }

        if (isUseWyb) {
            map.put("isWuyou", "T");
        } else {
            map.put("isWuyou", "F");
        }

        if (isUseFix) {
            map.put("isFix", "T");
            map.put("fixCode", this.fixCode);
        } else {
            map.put("isFix", "F");
        }
        if (isUseCash) {
            map.put("isCash", "T");
        } else {
            map.put("isCash", "F");
        }
        map.put("ylorderRedisId", ylorderRedisId);

        if (hotelType != null && hotelType.equals("xw")) {
            map.put("orderType", "house_xw");
            map.put("hotelId", hotelId);
            map.put("roomTypeID", roomTypeId);
        } else {
            map.put("orderType", "house_yl");
        }
        map.put("prdCode", ratePlanId);
        map.put("arrivalTime", tvArriveTime.getText().toString());
        map.put("num", houseNum + "");
        map.put("prdNum", houseNum + "");

        if (Utils.isNull(startDays)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        map.put("startTime", startDays);
        if (Utils.isNull(endDays)) {
            showToast("订单信息有误，请联系客服");
            return;
        }
        map.put("endTime", endDays);

        if (!etPs.getText().toString().trim().equals("")
                && !etPs.getText().toString().trim().equals("添加其他备注信息")) {
            map.put("remark", etPs.getText().toString().trim());
        }
        if (!"F".equals(couponSupport) && isUseCoupon) {
            if (!Utils.isNull(couPonId)) {
                map.put("userCouponId", couPonId);
            }
        }
        if ("T".equals(consumeCardSupport)) {
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(this.wuYouCardCode)) {
                    map.put("consumeCardCode", this.wuYouCardCode);
                }
            }
        }
        map.put("linkMan", cekPersonName);
        map.put("linkTel", etPhoneNum.getText().toString());


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/order/saveOrder3.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookHotelActivity.this, "支付中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                            UIHelper.show(PaymentBookHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            System.out.println("保存预约入住订单=" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultSaveYuyueEntity = gson.fromJson(arg0.result, ResultSaveYuyueEntity.class);
                                Message msg = new Message();
                                msg.what = 10011;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookHotelActivity.this, message);
                                if (code.equals("1017")) {
                                    Intent activity = new Intent(PaymentBookHotelActivity.this, LoginActivity.class);
                                    startActivity(activity);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private String ylorderRedisId;

    /**
     * 获取我的卡宝列表
     */
    private void getToPayList() {
        ivBack.setClickable(false);
        isBack = false;
        user = UserService.get(this);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(hotelId)) {
            map.put("baseCode", hotelId);
            map.put("hotelId", hotelId);
        }
        if (!Utils.isNull(startDays)) {
            map.put("startTime", startDays);
        }
        if (!Utils.isNull(endDays)) {
            map.put("endTime", endDays);
        }
        Gson gson = new Gson();

        if (!Utils.isNull(ratePlanId)) {
            List<ProductInfo> productInfos = new ArrayList<>();
            if (this.hotelType != null && hotelType.equals("xw")) {
                productInfos.add(new ProductInfo(ratePlanId, houseNum + "", "house_xw", ylorderRedisId));
            } else {
                productInfos.add(new ProductInfo(ratePlanId, houseNum + "", "house_yl", ylorderRedisId));
            }
            map.put("productInfos", gson.toJson(productInfos));
        }
        if (hotelType != null && hotelType.equals("xw")) {
            map.put("orderType", "house_xw");
            map.put("roomTypeID", roomTypeId);
        } else {
            map.put("orderType", "house_yl");
        }


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/account/toPayList3.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookHotelActivity.this, "获取卡宝列表");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                            UIHelper.show(PaymentBookHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            System.out.println("COFBHA获取所有卡宝列表信息：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultToPayAllList = gson.fromJson(arg0.result, ResultToPayAllList.class);
                                Message msg = new Message();
                                msg.what = 2;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookHotelActivity.this, message);
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(PaymentBookHotelActivity.this);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
    private int houseNum = 1;


    /**
     * ---------------------公用方法-------------------------
     */

    /**
     * 计算酒店房型价格
     */
    private void getCalcHousePrice() {
        user = UserService.get(this);
        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");// 用户名
        map.put("token", user.getToken());

        if ("T".equals(consumeCardSupport)) {
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(this.wuYouCardCode)) {
                    map.put("consumeCardCode", this.wuYouCardCode);
                }
            }
        }

        if ("T".equals(this.couponSupport)) {
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    map.put("userCouponId", couPonId);
                }
            }
        }
        if (isUseCard) {
            map.put("cardCode", this.cardCode);
        }
        if (isUseFix) {
            map.put("isFix", "T");
            map.put("fixCode", this.fixCode);
        } else {
            map.put("isFix", "F");
        }
        if (isUseDjb) {
            map.put("isDjb", "T");
        } else {
            map.put("isDjb", "F");
        }
        if (isUseCash) {
            map.put("isCash", "T");
        } else {
            map.put("isCash", "F");
        }
        if (isUseWyb) {
            map.put("isWuyou", "T");
        } else {
            map.put("isWuyou", "F");
        }

        if (Utils.isNull(roomId)) {
            showToast("户型信息不正确");
            return;
        }
        map.put("beginDate", startDays);// 入住时间
        map.put("endDate", endDays);// 离店时间
        map.put("prdNum", houseNum + "");

        if (hotelType != null && hotelType.equals("xw")) {
            map.put("orderType", "house_xw");
            map.put("hotelId", hotelId);
            map.put("roomTypeID", roomTypeId);
        } else {
            map.put("orderType", "house_yl");
        }


        listJosn.clear();
        Gson gson = new Gson();

        ResultShopCartBean1 resultShopCartBean = new ResultShopCartBean1();
        resultShopCartBean.setPrdCode(ratePlanId);
        resultShopCartBean.setPrdType("house_yl");
        resultShopCartBean.setNum(houseNum + "");
        resultShopCartBean.setYlorderRedisId(ylorderRedisId);
        listJosn.add(resultShopCartBean);

        if (!Utils.isNull(listJosn)) {
            this.prdInfos = gson.toJson(listJosn) + "";
            map.put("prdInfos", gson.toJson(listJosn) + "");
        }


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/order/calculatePrice.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(PaymentBookHotelActivity.this, "计算价格");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                            UIHelper.show(PaymentBookHotelActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentBookHotelActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        ivBack.setClickable(true);
                        isBack = true;
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            System.out.println("点数+价格返回=" + arg0.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultCalcHousePrice2Entity = gson.fromJson(arg0.result, ResultCalcHousePrice2Entity.class);
                                Message msg = new Message();
                                msg.what = 3;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = obj.getString("message");
                                Toaster.showLong(PaymentBookHotelActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private ClearEditText etPhoneNum, etPs;

    /**
     * ---------------------支付密码验证-------------------------
     */
    private void checkPayPwdNum(String etPsw) {

        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }

        final Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId() + "");// 用户名
        map.put("accPwd", MD5.encrypt(MD5.encrypt(etPsw).toUpperCase()));// 密码需加密
        map.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.booking.example/account/validationAccPwd.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(PaymentBookHotelActivity.this, "支付中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                    showToast("连接中，请稍后！");
                } else {
                    showToast("请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(arg0.result);
                    String firstend = obj.getString("code");
                    if (firstend != null && firstend.equals("200")) {
                        Message msg = new Message();
                        msg.what = 4;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("获取校验码失败" + firstend);
                        String message = obj.getString("message");

                        showToast(message);
                        ConfigApplication.getInstanse().setActivityJumb(firstend, PaymentBookHotelActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判段调用计算酒店房型价格接口参数的变化
     *
     */
    private void judgeCalcHousePriceParamsCard() {


        getCalcHousePrice();
    }

    private PaymentBookHotelActivity.ContractStatusReceiver contractStatusReceiver; // 签约注册广播接受者
    private String hotelType;
    private GoogleApiClient client;
    private String consumeCardSupport, couponSupport; // 消费卡是否可用,优惠券是否可用
    private CheckBox cekBoxWuYouCard;
    private String wuYouCardCode;


}
