package com.galdeto.ui.Mine.Order;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.entity.order.InvoiceBean;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.entity.order.ResultLiveOrderEntity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillApplyIngActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillApplyIngDzActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillDzResultActivity;
import com.galdeto.ui.Mine.Order.receipt.ShopGoodsBillResultActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomPriceDetail;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one hotel order. Views registered with setOnClickListener(this) go to this
 * class's onClick. The rest get their own NoDoubleClickListener handlers in initView, which filter
 * out rapid repeat taps.
 */
public class OrderForHotelNewActivity extends BaseActivity implements View.OnClickListener {

    private ListViewForScrollView clvGoPeerson;
    private ImageView ivBack;
    private ImageView ivSearch;
    private LinearLayout lytShowAddService;
    private LinearLayout lytShowAddSuccess;
    private String orderNo;
    private TextView payableWyk1;
    private TextView payableWyk2;
    private ResultLiveOrderDataOEntity resultOrderO;
    private RelativeLayout rltBottom;
    private RelativeLayout rltBottomLeft;
    private RelativeLayout rltBottomRightGo;
    private RelativeLayout rltBottomRightPay;
    private RelativeLayout rltCall;
    private RelativeLayout rltCancelOrder;
    private RelativeLayout rltDeleteOrder;
    private RelativeLayout rltHotelDetail;
    private RelativeLayout rltHouseType;
    private RelativeLayout rltLxkf;
    private RelativeLayout rltRefundDesc;
    private RelativeLayout rltUrgMerchants;
    private LinearLayout rytBack;
    private RelativeLayout rytPayNo;
    private RelativeLayout rytWuYouCard;
    private TextView tvAdminRemark;
    private TextView tvAllPrice;
    private TextView tvBookName;
    private TextView tvBottomRight;
    private TextView tvCancelOrder;
    private TextView tvCardNo;
    private TextView tvDate;
    private TextView tvDateNum;
    private TextView tvDestination;
    private TextView tvDzf;
    private TextView tvEndDate;
    private TextView tvEndTime;
    private TextView tvHotelBedType;
    private TextView tvHotelBedTypeDetail;
    private TextView tvHotelDetail;
    private TextView tvHotelName;
    private TextView tvHotelRoomName;
    private TextView tvHouse;
    private TextView tvHouseNum;
    private TextView tvHouseType;
    private TextView tvLikai;
    private TextView tvNight;
    private TextView tvNoPaid;
    private TextView tvOrderNo;
    private TextView tvOrderStatus;
    private TextView tvOrderTime;
    private TextView tvPaid;
    private TextView tvPayStatus;
    private TextView tvPayType;
    private TextView tvPersonNum;
    private TextView tvPhoneNum;
    private TextView tvPointPrice;
    private TextView tvPrice;
    private TextView tvRemark;
    private TextView tvRuzhu;
    private TextView tvSendMessage;
    private TextView tvShoudPay;
    private TextView tvStartDate;
    private TextView tvTitle;
    private TextView tvUrgMerchants;
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();
    private InvoiceBean invoiceBean = new InvoiceBean();

    private RelativeLayout rltAdminRemark;

    private RelativeLayout rltRemark;

    private TextView tvRefundDesc;
    private TextView tvPriceDetail;
    private TextView tvInvoice;
    private RelativeLayout rltSendMessage;

    private LinearLayout lytKjfp;

    private ListViewForScrollView customListView;

    private TextView tvStat1, tvStat2, tvStat3, tvStat4;
    private ImageView iv1, iv2, iv3, iv4;
    private View view1, view2, view22, view3, view33, view4;


    private PopupWindowBottomPriceDetail popupWindowBottomPriceDetail;
    private TextView tvSubtotalAddService;

    /**
     * Click handler for the price-detail popup. Only the close icon does anything, and it
     * dismisses whichever popup the tvPriceDetail handler created last. This listener is passed
     * into that popup's constructor, so the field is already set whenever this runs.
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







    /**
     * Binds every view and attaches the click handlers. orderNo must be assigned before this runs,
     * because it is written into tvOrderNo here. The handlers read resultOrderO and invoiceBean
     * when tapped, not when bound, so they see whatever order data has been loaded by then.
     */
    private void initView() {

        rytWuYouCard = (RelativeLayout) findViewById(R.id.rytWuYouCard);
        payableWyk1 = (TextView) findViewById(R.id.payableWyk1);
        payableWyk2 = (TextView) findViewById(R.id.payableWyk2);
        tvInvoice = (TextView) findViewById(R.id.tvInvoice);

        lytShowAddSuccess = (LinearLayout) findViewById(R.id.lytShowAddSuccess);
        // Alpha 0 hides the success banner but keeps its space in the layout. Making it visible
        // later therefore does not shift the rows around it.
        lytShowAddSuccess.setAlpha(0);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        tvPriceDetail = (TextView) findViewById(R.id.tvPriceDetail);
        lytKjfp = (LinearLayout) findViewById(R.id.lytKjfp);
        rltAdminRemark = (RelativeLayout) findViewById(R.id.rltAdminRemark);
        tvAdminRemark = (TextView) findViewById(R.id.tvAdminRemark);
        rltRemark = (RelativeLayout) findViewById(R.id.rltRemark);
        tvRemark = (TextView) findViewById(R.id.tvRemark);

        tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view22 = findViewById(R.id.view22);
        view3 = findViewById(R.id.view3);
        view33 = findViewById(R.id.view33);
        view4 = findViewById(R.id.view4);
        tvStat1 = (TextView) findViewById(R.id.tvStat1);
        tvStat2 = (TextView) findViewById(R.id.tvStat2);
        tvStat3 = (TextView) findViewById(R.id.tvStat3);
        tvStat4 = (TextView) findViewById(R.id.tvStat4);

        rltLxkf = (RelativeLayout) findViewById(R.id.rltLxkf);
        rltDeleteOrder = (RelativeLayout) findViewById(R.id.rltDeleteOrder);
        rltCancelOrder = (RelativeLayout) findViewById(R.id.rltCancelOrder);
        rltHotelDetail = (RelativeLayout) findViewById(R.id.rltHotelDetail);
        rltHouseType = (RelativeLayout) findViewById(R.id.rltHouseType);
        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomLeft = (RelativeLayout) findViewById(R.id.rltBottomLeft);
        tvBottomRight = (TextView) findViewById(R.id.tvBottomRight);


        rltUrgMerchants = (RelativeLayout) findViewById(R.id.rltUrgMerchants);
        tvUrgMerchants = (TextView) findViewById(R.id.tvUrgMerchants);
        rltSendMessage = (RelativeLayout) findViewById(R.id.rltSendMessage);
        tvSendMessage = (TextView) findViewById(R.id.tvSendMessage);
        rltRefundDesc = (RelativeLayout) findViewById(R.id.rltRefundDesc);
        tvRefundDesc = (TextView) findViewById(R.id.tvRefundDesc);

        tvHotelName = (TextView) findViewById(R.id.tvHotelName);
        tvHotelDetail = (TextView) findViewById(R.id.tvHotelDetail);

        initviewPay();

        tvHotelRoomName = (TextView) findViewById(R.id.tvHotelRoomName);
        tvHotelBedType = (TextView) findViewById(R.id.tvHotelBedType);
        tvHotelBedTypeDetail = (TextView) findViewById(R.id.tvHotelBedTypeDetail);

        tvHotelBedTypeDetail.setVisibility(View.GONE);
        tvStartDate = (TextView) findViewById(R.id.tvStartDate);
        tvRuzhu = (TextView) findViewById(R.id.tvRuzhu);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);
        tvLikai = (TextView) findViewById(R.id.tvLikai);
        tvNight = (TextView) findViewById(R.id.tvNight);
        clvGoPeerson = (ListViewForScrollView) findViewById(R.id.clvGoPeerson);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        tvShoudPay = (TextView) findViewById(R.id.tvShoudPay);
        tvDzf = (TextView) findViewById(R.id.tvDzf);
        tvHouse = (TextView) findViewById(R.id.tvHouse);
        tvCancelOrder = (TextView) findViewById(R.id.tvCancelOrder);
        rltCall = (RelativeLayout) findViewById(R.id.rltCall);
        rytPayNo = (RelativeLayout) findViewById(R.id.rytPayNo);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);

        rytBack = (LinearLayout) findViewById(R.id.rytBack);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("酒店订单详情");


        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        // Uses orderNo as it stands at this point; a value assigned later does not reach this view
        // through this call.
        setTextView(tvOrderNo, orderNo, null, null);



        tvDestination = (TextView) findViewById(R.id.tvDestination);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        tvPersonNum = (TextView) findViewById(R.id.tvPersonNum);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        tvBookName = (TextView) findViewById(R.id.tvBookName);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvCardNo = (TextView) findViewById(R.id.tvCardNo);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);

        lytShowAddService = (LinearLayout) findViewById(R.id.lytShowAddService);

        tvSubtotalAddService = (TextView) findViewById(R.id.tvSubtotalAddService);
        // The add-service section starts hidden.
        lytShowAddService.setVisibility(View.GONE);

        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        tvPointPrice = (TextView) findViewById(R.id.tvPointPrice);
        tvPaid = (TextView) findViewById(R.id.tvPaid);
        tvNoPaid = (TextView) findViewById(R.id.tvNoPaid);

        rltDeleteOrder.setOnClickListener(this);
        rltCancelOrder.setOnClickListener(this);

        rltBottomRightPay = (RelativeLayout) findViewById(R.id.rltBottomRightPay);
        rltBottomRightGo = (RelativeLayout) findViewById(R.id.rltBottomRightGo);



        ivBack.setOnClickListener(this);
        rltBottomRightGo.setOnClickListener(this);
        rltBottomRightPay.setOnClickListener(this);
        rltDeleteOrder.setOnClickListener(this);

        // Opens the property page for this order. The target screen and its extra key depend on
        // the order type. "shareBase" sends "hotelCode" from the base code. "seasonHouse" sends
        // "code" from the seasons detail. Any other type opens HotelHome with "hotelId".
        rltHotelDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps do nothing until the loaded response has data down to its order object.
                if (Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData().getOrder())) {
                    return;
                }


                Intent intent = new Intent();
                if (resultOrderO.getOrderType().equals("shareBase")) {
                    intent.setClass(OrderForHotelNewActivity.this, ShareBaseHotelHome.class);//基地
                    intent.putExtra("hotelCode", resultOrderO.getBaseCode());
                    startActivity(intent);
                } else if (resultOrderO.getOrderType().equals("seasonHouse")) {
                    intent.setClass(OrderForHotelNewActivity.this, BaseHomeForSeasonActivity.class);//基地
                    intent.putExtra("code", resultOrderO.getSeasonsDetailVo().getBaseCode());
                    startActivity(intent);
                } else {
                    intent.setClass(OrderForHotelNewActivity.this, HotelHome.class);
                    intent.putExtra("hotelId", resultOrderO.getHotelId());
                    startActivity(intent);
                }


            }
        });

        // Shows the per-night price breakdown in a popup. Nothing opens when there is no order,
        // when the nightly-rate list is null, or when it is empty.
        tvPriceDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                if (Utils.isNull(resultOrderO)) {
                    return;
                }
                List<HotelNightlyRates> hotelNightlyRateses = new ArrayList<>();
                if (Utils.isNull(resultOrderO.getNightlyRates())) {
                    HotelNightlyRates hotelNightlyRates = new HotelNightlyRates();

                    return;
                }
                if (Utils.isEqualsZero(resultOrderO.getNightlyRates().size())) {
                    return;
                }
                hotelNightlyRateses.addAll(resultOrderO.getNightlyRates());

                // A new popup is built on every tap, and the field is replaced so that
                // itemsOnClick dismisses the newest one. prdNum is passed as text, so a count of 2
                // becomes "2".
                popupWindowBottomPriceDetail = new PopupWindowBottomPriceDetail(OrderForHotelNewActivity.this, itemsOnClick, resultOrderO.getNightlyRates(), "" + resultOrderO.getPrdNum(), resultOrderO);
                // Anchored to R.id.showPop with zero offsets, so the popup sits at the bottom,
                // centred horizontally.
                popupWindowBottomPriceDetail.showAtLocation(findViewById(R.id.showPop),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });


        rltHouseType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
        // Opens the dialer for the order's contact number. Nothing happens when there is no order,
        // no phone, or a phone that is blank after trimming.
        rltLxkf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultOrderO)) {
                    return;
                }

                if (Utils.isNull(resultOrderO.getPhone())) {
                    return;
                }
                String phone = resultOrderO.getPhone().trim();
                if (phone == null || phone.equals("")) {


                } else {
                    // ACTION_DIAL only fills in the number in the dialer and never places the call
                    // itself, so it needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + phone));
                    startActivity(intent);
                }


            }
        });

        // The button label doubles as state. While it reads "已催促" (after trimming), taps are
        // ignored; any other text sends the urge request.
        rltUrgMerchants.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (tvUrgMerchants.getText().toString().trim().equals("已催促")) {

                } else {
                    toUrgmerchants();
                }
            }
        });

        // A resend needs two things: the label must read exactly "重发确认短信" after trimming, and the
        // row must be enabled. Any other text makes the tap a no-op.
        rltSendMessage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (tvSendMessage.getText().toString().trim().equals("重发确认短信")) {
                    if (rltSendMessage.isEnabled()) {
                        toSendMessageAgain();
                    }
                }
            }
        });

        // The action depends on invoiceStatus. CAN_APPLY opens the apply popup. The paper and
        // electronic "applying" and "complete" states each open their own screen. A null bean, a
        // null status, or any other status does nothing.
        lytKjfp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(invoiceBean)) {
                    return;
                }
                if (Utils.isNull(invoiceBean.getInvoiceStatus())) {
                    return;
                }
                if (invoiceBean.getInvoiceStatus().equals("CAN_APPLY")) {
                    showPopupCenterInvoice();
                } else if (invoiceBean.getInvoiceStatus().equals("IS_APPLYING_PAPER")) {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillApplyIngActivity.class);
                    // The order picture comes from the product image first, then the project
                    // image. If neither exists, "orderPic" is left out and the screen opens
                    // without it.
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else {
                        if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                            intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                        }
                    }
                    intent.putExtra("orderNo", orderNo);
                    // A missing invoice id drops the prepared intent, so the screen is not opened
                    // at all. The same rule applies to each status branch below.
                    if (Utils.isNull(invoiceBean.getInvoiceId())) {
                        return;
                    }
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                } else if (invoiceBean.getInvoiceStatus().equals("COMPLETE_APPLY_PAPER")) {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillResultActivity.class);
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else {
                        if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                            intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                        }
                    }
                    intent.putExtra("orderNo", orderNo);
                    if (Utils.isNull(invoiceBean.getInvoiceId())) {
                        return;
                    }
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                } else if (invoiceBean.getInvoiceStatus().equals("IS_APPLYING_ELE")) {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillApplyIngDzActivity.class);
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else {
                        if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                            intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                        }
                    }
                    intent.putExtra("orderNo", orderNo);
                    if (Utils.isNull(invoiceBean.getInvoiceId())) {
                        return;
                    }
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                } else if (invoiceBean.getInvoiceStatus().equals("COMPLETE_APPLY_ELE")) {
                    Intent intent = new Intent(OrderForHotelNewActivity.this, ShopGoodsBillDzResultActivity.class);
                    if (!Utils.isNull(resultOrderO.getPrdPicUrl())) {
                        intent.putExtra("orderPic", resultOrderO.getPrdPicUrl());
                    } else {
                        if (!Utils.isNull(resultOrderO.getProjectPicUrl())) {
                            intent.putExtra("orderPic", resultOrderO.getProjectPicUrl());
                        }
                    }
                    intent.putExtra("orderNo", orderNo);
                    if (Utils.isNull(invoiceBean.getInvoiceId())) {
                        return;
                    }
                    intent.putExtra("invoiceId", invoiceBean.getInvoiceId());
                    startActivity(intent);
                }
            }
        });



        // The bottom-left button is handled in this class's onClick together with the other bottom
        // actions.
        rltBottomLeft.setOnClickListener(this);

    }
}
