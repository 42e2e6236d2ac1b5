package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.order.InvoiceBean;
import com.galdeto.entity.order.ResultLiveOrderDataAEntity;
import com.galdeto.entity.order.ResultLiveOrderDataHEntity;
import com.galdeto.entity.order.ResultLiveOrderDataOEntity;
import com.galdeto.entity.order.ResultLiveOrderEntity;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomPriceDetail;
import com.galdeto.widget.popupwindow.PopupWindowCancelOrderReason;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowCenterWebForInvoiceO;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a hotel order: it shows dates, room, prices and payment state, and offers the
 * cancel, delete and invoice actions. The activity is its own click listener.
 */
public class OrderForHotelNewActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private LinearLayout rytBack;
    private RelativeLayout rltHotelDetail;
    private ImageView ivSearch;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private TextView tvStat1;
    private TextView tvStat2;
    private TextView tvStat3;
    private TextView tvStat4;
    private View view1;
    private View view2;
    private View view22;
    private View view3;
    private View view4;
    private TextView tvHotelName;
    private TextView tvHouseNum;
    private TextView tvHotelRoomName;
    private TextView tvDate;

    private TextView tvHotelDetail;
    private TextView tvStartDate;
    private TextView tvEndDate;

    private View view33;
    private TextView tvNight;
    private TextView tvDateNum;
    private TextView tvHouseType;
    private TextView tvHouse;
    private TextView tvPersonNum;
    private TextView tvDestination;
    private TextView tvSendMessage;
    private TextView tvHotelBedTypeDetail;
    private TextView tvEndTime;

    private TextView tvHotelBedType;
    private TextView tvBookName;
    private TextView tvDzf;//待支付
    private TextView tvRuzhu;
    private TextView tvLikai;

    private TextView tvHoliday;//法定节假日
    private TextView tvCash;//现金
    private TextView tvCardType;//会员卡类型
    private TextView tvCardNo;//会员卡号
    private TextView tvCardPoint;//积分

    private RelativeLayout rltUrgMerchants;
    private TextView tvUrgMerchants;

    private ListViewForScrollView customListView;//自定义控件的ListView

    private RelativeLayout rltRemark;
    private TextView tvRemark;

    private RelativeLayout rltRefundDesc;
    private TextView tvRefundDesc;

    private RelativeLayout rltAdminRemark;//管理员备注
    private TextView tvAdminRemark;//管理员备注的内容


    private TextView tvAllPrice;
    private RelativeLayout rltBottom;

    private RelativeLayout rltBottomLeft;
    private RelativeLayout rltBottomRightGo;
    private RelativeLayout rltBottomRightPay;

    private TextView tvBottomRight;
    private TextView tvInvoice;
    private RelativeLayout rltCancelOrder;
    private TextView tvCancelOrder;

    private RelativeLayout rltDeleteOrder;
    private RelativeLayout rltSendMessage;

    private ListViewForScrollView clvGoPeerson;
    private TextView tvTravelCard;
    private RelativeLayout rltLxkf;

    private LinearLayout lytShowAddService;
    private LinearLayout lytShowAddSuccess;

    private TextView tvPayableFixPrice;
    private TextView tvPayableFixPrice2;
    private TextView tvTwoPrice;
    private TextView tvWuyou;
    private TextView tvPointPrice;
    private TextView tvTwoPointPrice;
    private TextView tvHolidayPoint;
    private TextView tvPriceDetail;

    private RelativeLayout rytHoliday;
    private RelativeLayout rytCashPackage;
    private TextView tvSubtotalAddService;

    private TextView tvPayMethod;
    private TextView tvPayStatus;

    private TextView tvPayablePoint;
    private RelativeLayout rytPayNo;
    private TextView tvPayablePoint2;

    private RelativeLayout rytDingQI;
    private TextView cashAmount1;
    private TextView couponAmount1;
    private TextView tvCash2;
    private TextView cashAmount2;
    private TextView couponAmount2;

    private RelativeLayout rytCoupon;

    private RelativeLayout rytCardTape;

    private RelativeLayout rytLvjuCard;
    private TextView payableWyk1;
    private TextView payableWyk2;

    private TextView tvPayType;
    private TextView tvOrderStatus;

    private RelativeLayout rytTitle;
    private RelativeLayout rytShareAcc;
    private TextView tvShareAccAmount1;
    private TextView tvShareAccAmount;

    private TextView tvPaid;
    private TextView tvNoPaid;
    private TextView tvShoudPay;
    private RelativeLayout rytCash;
    private RelativeLayout rytWuYouCard;

    private TextView tvPayableWuyou;
    private RelativeLayout rytWuyou;

    private TextView tvOrderNo;
    private TextView tvOrderTime;
    private TextView fixName;
    private TextView tvPhoneNum;//自己的电话
    private TextView tvCardKinds;
    private TextView tvPrice;
    private RelativeLayout rltCall;
    private RelativeLayout rltHouseType;

    private String baseName;

    private ResultPayInfoAliEntity aliPayInfo;
    private String  userToken,tradeNo ;


    /**
     * These message codes must stay distinct from one another, since each result is told apart
     * only by its value.
     */
    private final static int MSG_GET_ORDER_SUCCESS = 1;
    private final static int MSG_DEL_ORDER_SUCCESS = 2;
    private final static int MSG_CANCEL_ORDER_SUCCESS = 3;

    private User user;

    private Animation alphaAnimation1H,alphaAnimation1S;
    private int screenNobottomHeight,screenHeight,screenWidth;
    private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
    private SharedPreferences sp;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    /**
     * Both entities start as empty objects, not null, so code that reads them before the first
     * order detail arrives gets an empty entity rather than null.
     */
    private ResultLiveOrderEntity resultOrderEntity = new ResultLiveOrderEntity();
    private ResultLiveOrderDataHEntity resultOrderH = new ResultLiveOrderDataHEntity();
    /**
     * Unlike the H entity above, these two stay null until they are assigned, so every read must
     * allow for null.
     */
    private ResultLiveOrderDataAEntity resultOrderA;
    private ResultLiveOrderDataOEntity resultOrderO;
    private AddServiceEntity addServiceEntity;
    private AddServiceDao addServiceDao;

    /**
     * 电子发票
     */
    PopupWindowCenterWebForInvoiceO popupWindowCenterWebForInvoiceO;

    /**
     * Created up front so invoice fields can be set on it without a null check.
     */
    private InvoiceBean invoiceBean = new InvoiceBean();
    private PopupWindowBottomPriceDetail popupWindowBottomPriceDetail;
    /**
     * Starts as an empty list rather than null, so the list can be added to or iterated before any
     * added-service data is loaded.
     */
    private List<AddServiceEntity> addserviceList = new ArrayList<AddServiceEntity>();
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    /**
     * 删除、退订
     */
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    private PopupWindowCenteReceipt popupWindowCenteCancel;
    ResultHotelHomeEntityRooms resultHotelHomeEntityRooms = new ResultHotelHomeEntityRooms();
    private ContractStatusReceiver contractStatusReceiver;
    ResultHotelHomeEntityRoomsRatePlan resultHotelHomeEntityRoomsRatePlan = new ResultHotelHomeEntityRoomsRatePlan();
    private String ratePlanId;
    private String payStatus;
    private String preOrderStatus;
    private String orderNo;
    private ImageView ivBack;
    private PopupWindowCancelOrderReason popupWindowCancelOrderReason;
    private LinearLayout lytKjfp;
    private String detailurl;
    private String prdPayPrice;
    private TextView payMethod;

    private String prdName;
    private String startDays,endDays;
    private String lat;
    private String lng;
    private String webUrl;
    private String roomId,hotelId;
    private String hotelName;
    private String SelectOrderNo;
    private String userId;

    // 收到支付状态广播后重新加载订单详情
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only an intent whose action is exactly "payOrderStatus" triggers a reload, so the
            // sender must broadcast this same string. Any other action is ignored.
            if (intent.getAction().equals("payOrderStatus")) {
                // The flag is set before the reload so that getOrderDetail() already sees it as
                // true when it runs.
                isJiazai=true;
                // This works because the receiver is a non-static inner class. The call goes to
                // the enclosing activity instance that created the receiver.
                getOrderDetail();
            }
        }
    }
}
