package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowBottomPriceDetail;
import com.galdeto.widget.popupwindow.PopupWindowCancelOrderReason;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowCenterWebForInvoiceO;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class OrderForHotelNewActivity extends BaseActivity implements View.OnClickListener {

    /**支付成功广播接受者**/
    private ContractStatusReceiver contractStatusReceiver;

    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    private PopupWindowCancelOrderReason popupWindowCancelOrderReason;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    PopupWindowCenterWebForInvoiceO popupWindowCenterWebForInvoiceO;
    /**订单信息**/
    private ResultLiveOrderDataOEntity resultOrderO;
    /**价格明细**/
    private PopupWindowBottomPriceDetail popupWindowBottomPriceDetail;
    /**删除取消订单提示**/
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    /**取消订单提示**/
    private PopupWindowCenteReceipt popupWindowCenteCancel;

    /**确认入住短信**/
    private RelativeLayout rltSendMessage;
    private TextView tvSendMessage;

    private String orderNo;

    /**
     * 支付成功后接受广播
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "payOrderStatus" is added to the filter, so this is the only action that
            // reloads the order.
            if (intent.getAction().equals("payOrderStatus")) {
                // Set before the reload so getOrderDetail runs with the flag already on.
                isJiazai = true;
                getOrderDetail();
            }

        }
    }

    private boolean isJiazai = false;
    private boolean isPullDown = false;



    long downTime = 0;

    //确认短信倒计时
    private int time = 60;
    /**
     * Counts down once per second from the value of time. Each tick queues the next tick with what
     * set to the current time, shows it, then decrements. Starting at 60, the ticks show "60秒"
     * down to "0秒".
     */
    private Handler timehandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only positive what values keep the countdown going, and -1 restores the button.
            if (msg.what > 0) {
                //渲染页面
                timehandler.sendEmptyMessageDelayed(time, 1000);
                tvSendMessage.setText("" + time + "秒");
                time--;
                // On the tick that shows "0秒", time becomes -1, so -1 is sent at once to re-enable
                // resending. The delayed message queued on that tick has what 0, which matches
                // neither branch, so the chain ends there.
                if (time == -1) {
                    timehandler.sendEmptyMessage(-1);
                }

            } else if (msg.what == -1) {
                rltSendMessage.setEnabled(true);
                tvSendMessage.setText("重发确认短信");
            }
        }


    };

    /**
     * 发票提示框item
     */
    private View.OnClickListener itemInvoice = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWindowCenterWebForInvoiceO.dismiss();
                    break;
                case R.id.rltAgree:
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillActivity.class);
                    // The product picture takes priority and the project picture is the fallback.
                    // If both are null, no orderPic extra is sent.
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                    }
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                    popupWindowCenterWebForInvoiceO.dismiss();
                    break;
            }
        }
    };

    /**
     * 取消订单的item
     */
    private View.OnClickListener itemReason = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnNo:
                    popupWindowCancelOrderReason.dismiss();
                    break;
                case R.id.btnOk:

                    // Copies the current reason selection into the confirmed list before the
                    // refund prompt opens, so later changes to listTage2Check do not alter it.
                    listTage2CheckOk.clear();
                    listTage2CheckOk.addAll(listTage2Check);
                    showPopupWindowCenterRefund();
                    popupWindowCancelOrderReason.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 取消订单提示item
     */
    private View.OnClickListener itemDelete1 = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteCancel.dismiss();
                    break;
                case R.id.rltReceipt:
                    // The cancel request is started before the prompt is dismissed.
                    toCancel();
                    popupWindowCenteCancel.dismiss();
                    break;
            }
        }
    };

    /**
     * 删除订单提示item
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteDelete.dismiss();
                    break;
                case R.id.rltReceipt:
                    todelete();
                    popupWindowCenteDelete.dismiss();
                    break;
            }
        }
    };

    /**
     * 申请退款提示框item
     */
    private View.OnClickListener itemDeleteRefund = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt:
                    getRefund();
                    popupWindowCenteReceipt.dismiss();
                    break;
            }
        }
    };

    /**
     * 床型详情弹窗item
     */
    private View.OnClickListener itemBedType = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWBedTypeDetails.dismiss();
                    break;
                case R.id.rltShowLv:
                    // Swaps the expand row for the facility list. The swap is one-way, and only
                    // ivClose acts after it.
                    popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
                    popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();

    //取消订单原因
    private List<String> listTage2CheckOk = new ArrayList<>();
    private List<String> listTage2Check = new ArrayList<>();

    /**
     * 价格明细弹窗item
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWindowBottomPriceDetail.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // The action string must match the one tested in ContractStatusReceiver.onReceive.
        filter.addAction("payOrderStatus");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered before the layout is set, so a payment broadcast can arrive and call
        // getOrderDetail from this point on.
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_order_hotel_detail);
        // Read before initView and initData so orderNo is already set when they run. It may be
        // null if the extra is missing.
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
        initViewSuspend();
        initData();
    }

}
