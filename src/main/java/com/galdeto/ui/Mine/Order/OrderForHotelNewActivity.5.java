package com.galdeto.ui.Mine.Order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultLiveOrderDataHEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.ui.WywlPay.OrderForBookRoomThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCancelOrderReason;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowCenterWebForInvoiceO;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderForHotelNewActivity extends BaseActivity implements View.OnClickListener{
    private SharedPreferences sp;
    private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity();
    private ResultLiveOrderDataOEntity resultOrderO;
    private String orderNo,hotelId;
    private User user;
    private ContractStatusReceiver contractStatusReceiver;
    private int screenWidth;
    private int screenNobottomHeight;
    private ImageView iv1, iv2, iv3, iv4;
    private View view1, view2, view3, view4, view22, view33;
    private TextView tvStat1, tvStat2, tvStat3, tvStat4;


    private TextView tvCash;//现金
    private TextView tvPayablePoint, tvPayablePoint2;//应付积分
    private TextView tvPayableFixPrice, tvPayableFixPrice2;//应付现金
    private TextView tvPayableWuyou;//应付悟由
    private TextView tvWuyou;//悟由
    private TextView tvPayMethod;//支付方式
    private ImageView ivSearch;
    private RelativeLayout rytDingQI;
    private RelativeLayout rytWuyou;
    private RelativeLayout rytCash;
    private TextView tvCash2;
    private TextView tvShareAccAmount, tvShareAccAmount1;
    private RelativeLayout rytShareAcc;
    private TextView tvTwoPrice, tvTwoPointPrice;
    private RelativeLayout rytCardTape;
    private RelativeLayout rytHoliday;
    private RelativeLayout rytLvjuCard;
    private TextView tvCardType, tvCardPoint, tvHolidayPoint;
    private TextView tvTravelCard, tvHoliday, tvCardKinds;
    private TextView fixName;
    private TextView couponAmount1, couponAmount2;
    private RelativeLayout rytCoupon;
    private TextView cashAmount1, cashAmount2;
    private RelativeLayout rytCashPackage;
    private TextView tvBottomRight;
    private RelativeLayout rytTitle;


    private void initviewPay() {
        rytShareAcc = (RelativeLayout) findViewById(R.id.rytShareAcc);
        tvShareAccAmount = (TextView) findViewById(R.id.tvShareAccAmount);
        tvShareAccAmount1 = (TextView) findViewById(R.id.tvShareAccAmount1);
        tvTwoPointPrice = (TextView) findViewById(R.id.tvTwoPointPrice);
        tvTwoPrice = (TextView) findViewById(R.id.tvTwoPrice);
        tvTravelCard = (TextView) findViewById(R.id.tvTravelCard);
        tvHoliday = (TextView) findViewById(R.id.tvHoliday);
        tvCardType = (TextView) findViewById(R.id.tvCardType);
        tvCardPoint = (TextView) findViewById(R.id.tvCardPoint);
        tvHolidayPoint = (TextView) findViewById(R.id.tvHolidayPoint);
        rytCardTape = (RelativeLayout) findViewById(R.id.rytCardTape);
        rytHoliday = (RelativeLayout) findViewById(R.id.rytHoliday);
        rytLvjuCard = (RelativeLayout) findViewById(R.id.rytLvjuCard);
        rytDingQI = (RelativeLayout) findViewById(R.id.rytDingQI);
        rytWuyou = (RelativeLayout) findViewById(R.id.rytWuyou);
        tvCash = (TextView) findViewById(R.id.tvCash);
        tvPayablePoint = (TextView) findViewById(R.id.tvPayablePoint);
        tvPayablePoint2 = (TextView) findViewById(R.id.tvPayablePoint2);
        tvPayableFixPrice = (TextView) findViewById(R.id.tvPayableFixPrice);
        tvPayableFixPrice2 = (TextView) findViewById(R.id.tvPayableFixPrice2);
        tvPayableWuyou = (TextView) findViewById(R.id.tvPayableWuyou);
        tvWuyou = (TextView) findViewById(R.id.tvWuyou);
        tvPayMethod = (TextView) findViewById(R.id.tvPayMethod);
        rytCash = (RelativeLayout) findViewById(R.id.rytCash);
        tvCash2 = (TextView) findViewById(R.id.tvCash2);
        tvCardKinds = (TextView) findViewById(R.id.tvCardKinds);
        fixName = (TextView) findViewById(R.id.fixName);
        couponAmount1 = (TextView) findViewById(R.id.couponAmount1);
        couponAmount2 = (TextView) findViewById(R.id.couponAmount2);
        rytCoupon = (RelativeLayout) findViewById(R.id.rytCoupon);
        cashAmount1 = (TextView) findViewById(R.id.cashAmount1);
        cashAmount2 = (TextView) findViewById(R.id.cashAmount2);
        rytCashPackage = (RelativeLayout) findViewById(R.id.rytCashPackage);
        rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);
    }




    private void initViewSuspend() {
        sp = getSharedPreferences("config", MODE_PRIVATE);
        // Both default to 0, so on first run the floating button starts at the top-left corner.
        int lx = sp.getInt("lastx", 0);
        int ly = sp.getInt("lasty", 0);
        //恢复悬浮按钮上次的位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSearch.getLayoutParams();
        params.leftMargin = lx;
        params.topMargin = ly;
        ivSearch.setLayoutParams(params);
        ivSearch.setOnTouchListener(new View.OnTouchListener() {

            int startX;
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // downTime is a field of the activity, not of this listener, and the up
                        // branch compares against it.
                        downTime = System.currentTimeMillis(); //返回当前系统时间的毫秒形式
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:


                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();

                        // 计算偏移量
                        int offsetX = newX - startX;
                        int offsetY = newY - startY;

                        // 在当前的位置的基础上移动控件
                        int l = ivSearch.getLeft() + offsetX;

                        int t = ivSearch.getTop() + offsetY;

                        int r = ivSearch.getRight() + offsetX;

                        int b = ivSearch.getBottom() + offsetY;
                        // A drag step is applied only when the whole button stays inside
                        // screenWidth by screenNobottomHeight. A step that would push any edge off
                        // screen is dropped as a whole, so the button stops at the edge instead of
                        // sliding along it.
                        if (l >= 0 && t >= 0 && r <= screenWidth && b <= screenNobottomHeight) {

                            ivSearch.layout(l, t, r, b);


                            // The touch origin moves only after an accepted step, so each offset
                            // is measured from the last accepted position. For example, with
                            // startX 100 and a move to 130, offsetX is 30 and a left of 10 becomes
                            // 40. If that step had been rejected, the next offset would still be
                            // measured from 100.
                            startX = (int) event.getRawX();
                            startY = (int) event.getRawY();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        //如果抬起时和按压时的时间小于300ms视为点击
                        if (System.currentTimeMillis() - downTime < 300) {
                            if (!Utils.isNull(UserService.get(OrderForHotelNewActivity.this).getTelNum())) {
                                DateUtils.JumpAll(OrderForHotelNewActivity.this, "http://wap.travel-agency.example" + ConfigData.TEL_KEFU);
                            } else {
                                startActivity(new Intent(OrderForHotelNewActivity.this, LoginActivity.class));
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }

                        }

                        // The position is saved on every release, taps included. initViewSuspend
                        // reads it back as leftMargin/topMargin, so the saved keys must stay
                        // "lastx"/"lasty" in the "config" preferences.
                        int la = ivSearch.getLeft();
                        int ta = ivSearch.getTop();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("lastx", la);
                        editor.putInt("lasty", ta);
                        editor.commit();

                        break;
                }

                // Returning true keeps the move and up events coming to this listener. It also
                // consumes them, so no OnClickListener on ivSearch would fire.
                return true;
            }

        });
    }


    private void initData() {
        getOrderDetail();
    }

    /**
     * Hides all four progress icons, their connecting lines and their labels, leaving no status
     * step visible.
     */
    public void initNoView() {

        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);
        iv4.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view22.setVisibility(View.GONE);
        view33.setVisibility(View.GONE);
        tvStat1.setVisibility(View.GONE);
        tvStat2.setVisibility(View.GONE);
        tvStat3.setVisibility(View.GONE);
        tvStat4.setVisibility(View.GONE);

    }


    private void showPopupCenterInvoice() {
        // The invoice popup loads the "/html/invoice/index.html" path under its own title.
        popupWindowCenterWebForInvoiceO = new PopupWindowCenterWebForInvoiceO(OrderForHotelNewActivity.this, itemInvoice, "开票说明", "/html/invoice/index.html");
        popupWindowCenterWebForInvoiceO.showAtLocation(findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private PopupWindowCenteReceipt popupWindowCenteCancel, popupWindowCenteDelete, popupWindowCenteReceipt;
    PopupWindowCenterWebForInvoiceO popupWindowCenterWebForInvoiceO;

    private void showPopupWindowCenterCancel() {
        popupWindowCenteCancel = new
                PopupWindowCenteReceipt(OrderForHotelNewActivity.this, itemDelete1);
        setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？", null, null);

        popupWindowCenteCancel.showAtLocation(findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowCenterDelete() {
        popupWindowCenteDelete = new
                PopupWindowCenteReceipt(OrderForHotelNewActivity.this, itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？", null, null);

        popupWindowCenteDelete.showAtLocation(findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private void showPopupWindowCenterRefund() {
        popupWindowCenteReceipt = new
                PopupWindowCenteReceipt(OrderForHotelNewActivity.this, itemDeleteRefund);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "确定要申请退款吗？", null, null);

        popupWindowCenteReceipt.showAtLocation(findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }


    //跳转第三方支付页面
    private void toJumpThirdPartPayActivity() {

        Intent intent = new Intent(OrderForHotelNewActivity.this, OrderForBookRoomThirdpartyPaymentActivity.class);
        // For "house_new" orders the hotel name is always sent. Other orders send baseName when it
        // is non-empty, and fall back to hotelName otherwise.
        if (resultOrderO.getOrderType().equals("house_new")) {
            intent.putExtra("baseName", resultOrderO.getHotelName());
        } else {
            if(!Utils.isNull(resultOrderO.getBaseName())){
                intent.putExtra("baseName", resultOrderO.getBaseName());
            }else{
                intent.putExtra("baseName", resultOrderO.getHotelName());
            }

        }

        intent.putExtra("houseType", resultOrderO.getPrdName());
        // Numbers are sent as strings by concatenating with "", so the payment screen reads them
        // as string extras.
        intent.putExtra("houseNum", resultOrderH.getPrdNum() + "");
        intent.putExtra("startDate", resultOrderO.getStartTimeStr());
        intent.putExtra("endDate", resultOrderO.getEndTimeStr());
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", resultOrderO.getOrderType());
        // "1" marks that the payment screen was opened from an existing order.
        intent.putExtra("fromActivity", "1");//从订单过去
        intent.putExtra("productName", resultOrderH.getPrdName());
        intent.putExtra("needPayPrice", resultOrderO.getPayablePrice() + "");

        startActivity(intent);
    }


    //**************************************popWindow取消订单************************************//
    private PopupWindowCancelOrderReason popupWindowCancelOrderReason;
    private List<String> listTage2CheckOk = new ArrayList<>();

    //选择取消理由

    private void showPopupWindowSelectReason() {
        // The cast is valid because listTage2CheckOk is created as an ArrayList. The popup
        // receives this same list instance.
        popupWindowCancelOrderReason = new PopupWindowCancelOrderReason(OrderForHotelNewActivity.this, itemReason, (ArrayList<String>) listTage2CheckOk);
        popupWindowCancelOrderReason.showAtLocation(findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

//**************************************popWindow取消订单************************************//


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltBottomLeft:   //取消原因
                showPopupWindowSelectReason();

                break;

            case R.id.rltBottomRightGo:
                // A null phone number is treated as not logged in. hotelId and orderNo are only
                // attached when non-empty.
                if (user.getTelNum() == null) {
                    startActivity(new Intent(OrderForHotelNewActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(hotelId)) {
                        intent.putExtra("hotelId", hotelId);
                    }
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", orderNo);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                break;

            case R.id.rltCancelOrder:  //撤销订单
                showPopupWindowCenterCancel();

                break;
            case R.id.rltDeleteOrder:  //删除订单
                showPopupWindowCenterDelete();

                break;

            case R.id.rltBottomRightPay:
                // Both result objects are dereferenced by toJumpThirdPartPayActivity, so the pay
                // path stops here when either is null.
                if (Utils.isNull(resultOrderH)) {
                    return;
                }
                if (Utils.isNull(resultOrderO)) {
                    return;
                }
                // The action is chosen by the text shown on the bottom button. Renaming either
                // label silently disables its branch. The first comparison is untrimmed, while the
                // second trims.
                if (tvBottomRight.getText().toString().equals("立即支付")) {
                    toJumpThirdPartPayActivity();
                } else if (tvBottomRight.getText().toString().trim().equals("联系客服")) {
                    DateUtils.JumpAll(OrderForHotelNewActivity.this, "http://wap.travel-agency.example" + ConfigData.TEL_KEFU);
                }

                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException if contractStatusReceiver was not
        // registered on mContext.
        mContext.unregisterReceiver(contractStatusReceiver);
    }


    long downTime = 0;


    /**
     * Posts to the cancelOrder endpoint with the current user's id and token. On code 200 it hands
     * off to myHandler with what = 2. An empty orderNo shows a toast and sends nothing.
     */
    public void todelete() {
        // The user is re-read from UserService on each call, so the token is the one stored at the
        // time of the request.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        map.put("orderNo", orderNo);


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-agency.example/order/cancelOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // When HttpUtil.detect reports true, the failure is shown as a pending connection;
                // otherwise the user is asked to check the network.
                if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                    Toaster.showLong(OrderForHotelNewActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForHotelNewActivity.this, "请检查你的网络");
                }

                // The loading dialog is closed on both failure and success, so neither outcome
                // leaves it open.
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("删除订单的结果=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(arg0.result);
                    String code = json.getString("code");
                    // The server code is compared as the string "200". A missing "code" field
                    // throws a JSONException and is only printed.
                    if (code != null && code.equals("200")) {

                        Message msg = new Message();
                        msg.what = 2;
                        myHandler.sendMessage(msg);

                    } else {
                        LogUtils.e("登陆失败" + code);

                        // If the response has no "message" field, getString throws here. The
                        // JSONException is caught below, so no toast is shown and the 1017 login
                        // redirect is skipped.
                        String errorStr = json.getString("message");
                        Toaster.showLong(OrderForHotelNewActivity.this, errorStr);
                        //*不是有效用户
                        if (code.equals("1017")) {
                            UserService.delete(OrderForHotelNewActivity.this);
                            Intent intent3 = new Intent(OrderForHotelNewActivity.this, LoginActivity.class);
                            startActivity(intent3);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }


    /**
     * Posts to the delOrder endpoint. On code 200 it hands off to myHandler with what = 3. Unlike
     * todelete, an empty orderNo returns without any message.
     */
    public void toCancel() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (Utils.isNull(orderNo)) {
            return;
        }
        map.put("orderNo", orderNo);


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-agency.example/order/delOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                if (HttpUtil.detect(OrderForHotelNewActivity.this)) {
                    Toaster.showLong(OrderForHotelNewActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(OrderForHotelNewActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("取消订单的结果=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(arg0.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {

                        Message msg = new Message();
                        msg.what = 3;
                        myHandler.sendMessage(msg);

                    } else {
                        LogUtils.e("登陆失败" + code);

                        // If "message" is missing, the exception skips both the toast and the 1017
                        // redirect.
                        String errorStr = json.getString("message");
                        Toaster.showLong(OrderForHotelNewActivity.this, errorStr);
                        //*不是有效用户
                        if (code.equals("1017")) {
                            UserService.delete(OrderForHotelNewActivity.this);
                            Intent intent3 = new Intent(OrderForHotelNewActivity.this, LoginActivity.class);
                            startActivity(intent3);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


    }




}
