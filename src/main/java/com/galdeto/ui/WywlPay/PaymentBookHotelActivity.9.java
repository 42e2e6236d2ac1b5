package com.galdeto.ui.WywlPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentBookHotelActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private List<TravelerBean> listTravelerList = new ArrayList<>();
    // 支付密码框
    private RelativeLayout rltPayPassword;
    private GridPasswordView pswView;



    // 旅游币总数
    private double nowDjbMoney = 0;
    private double nowWyb = 0;
    private double nowCash = 0;

    // 查看详情界面
    private RelativeLayout rltViewDetail;
    private ImageView ivUp;
    private ImageView ivDown;

    private boolean isUseFix = false;
    private String couPonId;
    private String couPonName;

    private String startDays;
    private String endDays;
    private String lng;
    private String lat;
    private String hotelId;
    private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();



    private int position;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses the detail panel, then the password panel, and only then leaves;
        // returning true consumes the key so the activity is not closed twice.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // If any panel view is still null, the page is closed at once and false is returned.
            if (Utils.isNull(rltViewDetail)) {
                finish();
                return false;
            }
            if (Utils.isNull(ivUp)) {
                finish();
                return false;
            }
            if (Utils.isNull(ivDown)) {
                finish();
                return false;
            }
            if (Utils.isNull(rltPayPassword)) {
                finish();
                return false;
            }
            if (Utils.isNull(pswView)) {
                finish();
                return false;
            }
            if (rltViewDetail.getVisibility() == View.VISIBLE) {
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
            } else if (rltPayPassword.getVisibility() == View.VISIBLE) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // 获取酒店详情
    private void getHotelDetail() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("hotelId", hotelId);
        // A page-level coordinate, if present, wins over the app-wide one even when it is zero, in
        // which case no coordinate is sent. Both must be numeric strings or parseDouble throws.
        if (!Utils.isNull(lng)) {
            if (Double.parseDouble(lng) != 0) {
                maps.put("lng", lng);
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLng()) && Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
                maps.put("lng", ConfigApplication.getInstanse().getLng());
            }
        }
        if (!Utils.isNull(lat)) {
            if (Double.parseDouble(lat) != 0) {
                maps.put("lat", lat);
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLat()) && Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
                maps.put("lat", ConfigApplication.getInstanse().getLat());
            }
        }
        if (!Utils.isNull(startDays)) {
            maps.put("startTime", startDays);
            if (!Utils.isNull(endDays)) {
                maps.put("endTime", endDays);
                RequestParams rp = Utils.generateRequestParams(maps);
                HttpUtils hu = new HttpUtils();
                hu.send(HttpRequest.HttpMethod.POST, "https://app.booking-demo.example/v2/hotel/hotelDetail.htm", rp,
                        new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                                UIHelper.showLoadingDialog(
                                        PaymentBookHotelActivity.this,"获取酒店信息");
                            }

                            @Override
                            public void onFailure(HttpException arg0, String msg) {
                                // The message depends on whether a connection is detected, so a
                                // server failure and having no network read differently.
                                if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                                    UIHelper.show(PaymentBookHotelActivity.this,"连接中，请稍后！");
                                }else {
                                    UIHelper.show(PaymentBookHotelActivity.this,"请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> json) {
                                System.out.println("酒店详情="+json.result);
                                UIHelper.closeLoadingDialog();
                                // Runs on every reply, before the code is checked, so the pay list
                                // loads even when the detail fails.
                                getToPayList();
                                try {
                                    JSONObject ojson = new JSONObject(json.result);
                                    String code = ojson.getString("code");
                                    if (code != null && code.equals("200")) {
                                        Gson gson = new Gson();
                                        // An empty data field leaves resultHotel as it was and
                                        // sends no message to myHandler.
                                        if (Utils.isNull(ojson.optString("data"))) {
                                            return;
                                        }
                                        // The whole response body is mapped, not just data, so
                                        // ResultHotelHomeEntity mirrors the response's outer
                                        // shape.
                                        resultHotel = gson.fromJson(json.result,ResultHotelHomeEntity.class);
                                        Message msg = new Message();
                                        msg.what = 200;
                                        myHandler.sendMessage(msg);
                                    } else {
                                        ojson.getString("message");
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
            }
        }

    }

    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("useCouponListener")) {
            }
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

    // 旅游币
    private void updateLoadDjbLive(String smoneyBalance) {
        // Balance must be numeric; the shown value is rounded to two places, e.g. 12.5 shows as
        // 12.50.
        nowDjbMoney = Double.parseDouble(smoneyBalance);
        setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用",
                "元");
    }

    // 旺游宝
    private void updateLoadWybLive(String smoneyBalance) {

        nowWyb = Double.parseDouble(smoneyBalance);
        setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");

    }

    // 现金钱包
    private void updateLoadCashLive(String smoneyBalance) {
        nowCash = Double.parseDouble(smoneyBalance);
        setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
    }

    // 刷新免单卡
    private void toUpdaterltSelectFixCard(UserFixList fixCard) {

            discountDesc = fixCard.getIsDiscountDesc();
            setTextView(tvFixName, fixCard.getFixName(), null, null);
            System.out.println("fixCard=" + fixCard.toString());
            String msg = null;
            if (!Utils.isNull(fixCard.getTotalAmount())) {
                msg = "可用" + fixCard.getTotalAmount() + "元";
            }
            setTextView(tvFixRights, msg, null, null);
            // While a fix card is in use, the discount description stays hidden whatever the card
            // says; otherwise it shows only when non-empty, trimmed.
            if (isUseFix) {
                rltDiscountDesc.setVisibility(View.GONE);
            } else if (!Utils.isNull(fixCard.getIsDiscountDesc())) {
                rltDiscountDesc.setVisibility(View.VISIBLE);
                setTextView(tvDiscountDesc, discountDesc.trim(), null, null);
            } else {
                rltDiscountDesc.setVisibility(View.GONE);
                setTextView(tvDiscountDesc, discountDesc, null, null);
            }
    }

    public void addTravelers(int position) {
        // Kept so the traveler chosen in onActivityResult lands in the matching input field.
        this.position = position;
        Intent intent = new Intent(this, MyManageTheTravelers.class);
        intent.putExtra("fromType", "3");
        intent.putExtra("allPerson", "1");
        listJson.clear();
        Gson gson = new Gson();
        // Only named travelers already tagged with this position are sent, so the picker shows
        // just this slot's earlier choice; the extra is left out when there are none.
        if (listTravelerList != null && listTravelerList.size() > 0) {
            for (int k = 0; k < listTravelerList.size(); k++) {
                if (!Utils.isNull(listTravelerList.get(k).getName())) {
                    if (listTravelerList.get(k).num == position) {
                        listJson.add(listTravelerList.get(k));
                    }
                }
            }
            if (!Utils.isNull(gson.toJson(listJson))) {
                if (listJson.size() != 0) {
                    intent.putExtra("listJson", gson.toJson(listJson));
                }
            }
        }
        // The same number is the result code checked in onActivityResult.
        startActivityForResult(intent, 1117);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so the picked screens must return 1106 or 1117
        // as their result code.
        if (resultCode == 1106) { // 优惠券选择
            couPonId = data.getExtras().getString("couPonId");
            couPonName = data.getExtras().getString("couPonName");
            setTextView(tvCouponName, couPonName, null, null);
            // setChecked(true) on an already checked box does not fire a change, so the price is
            // recalculated directly here.
            if (cekBoxCoupon.isChecked()) {
                getCalcHousePrice();
            } else {
                cekBoxCoupon.setChecked(true);
            }
        } else if (resultCode == 1117) {
            String listtraveler = data.getExtras().getString("listJson");
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<TravelerBean>>() {
            }.getType();
            listTraveler = gson.fromJson(listtraveler, type);
            // Only the first returned traveler is used; it fills the field at the stored position
            // and the phone field.
            listEdt.get(position).setText(listTraveler.get(0).getName());
            etPhoneNum.setText(listTraveler.get(0).getTel());
            // Tagging with the position lets addTravelers find it later. Each pick appends a new
            // entry, so one slot can hold several.
            listTraveler.get(0).num = position;
            listTravelerList.add(listTraveler.get(0));
        }
    }
    // 可用免单卡
    private String discountDesc;
    private RelativeLayout rltDiscountDesc;
    private TextView tvDiscountDesc;
    private TextView tvFixName;
    private TextView tvFixRights;

    private TextView tvCouponNum;
    private TextView tvCouponName;
    private CheckBox cekBoxCoupon;
    // 旅游币
    private TextView tvHavePayDjbMoney;
    // 旺游宝
    private TextView tvHaveWybs;
    // 现金
    private TextView tvHaveCashs;

    private List<TravelerBean> listTraveler;

    private List<TravelerBean> listJson;

    private HashMap<Integer,EditText> listEdt;

    private ClearEditText etPhoneNum;

    private Handler myHandler;

    private void initCardPayTypeView() {
    }

    private User user;
    // 优惠券数量
    private void getCouponNum(String payablePrice) {
        user = UserService.get(this);
        Map<String,String> maps=new HashMap<String,String>();
        maps.put("userId",user.getUserId()+"");
        maps.put("token",user.getToken());
        maps.put("payablePrice",payablePrice);
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, "https://app.booking-demo.example/order/countUsableCoupon.htm",  Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String msg) {
                        if (HttpUtil.detect(PaymentBookHotelActivity.this)) {
                            UIHelper.show(PaymentBookHotelActivity.this,"连接中，请稍后！");
                        }else {
                            UIHelper.show(PaymentBookHotelActivity.this,"请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject ojson = new JSONObject(json.result);
                            System.out.println("可用优惠券数=" + json.result);
                            String code = ojson.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = ojson.getString("data");
                                // Any previously chosen coupon is dropped whenever the count comes
                                // back, so the user must pick again.
                                couPonId = null;
                                // The count is compared as a number, so "0" and "0.0" both show no
                                // coupon; a non-zero count leaves the label untouched.
                                if (Double.parseDouble(data)==0) {
                                    setTextView(tvCouponNum, "暂无可用", null, null);
                                }
                            } else {
                                String msg = ojson.getString("message");
                                Toaster.showLong(
                                        PaymentBookHotelActivity.this, msg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public String getPageName() {
        // Fixed page identifier reported through BaseActivity.
        return "ConfirmBookingHotelRoomPage";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
