package com.galdeto.ui.WywlPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.galdeto.adapter.hotel.HotelNightlyRatesAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.hotel.RoomBedTypes;
import com.galdeto.entity.order.ResultSaveYuyueEntity;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.service.UserService;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.Travelrouteplanning.OrderPlanningActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorArriveDate;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserCardsHotel;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFixHotel;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付订单界面
 */
public class PaymentBookHotelActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {



    private GoogleApiClient client;

    private String cardCode;
    private CheckBox cekBoxAliPay;
    private CheckBox cekBoxFix;
    private CheckBox cekBoxWuYouCard;
    private CheckBox cekBoxYHCard;
    private ContractStatusReceiver contractStatusReceiver;
    private String days;
    private String endDays;
    private String hotelType;
    private String isMainLand;
    private HashMap<Integer, EditText> listEdt;
    private ConfigApplication mApplication;
    private String orderNo;
    private PopupWindowSelectorUserWuYouCard popWuYouCard;
    private String refundRules;
    private RelativeLayout rltSelectOtherPay;
    private String startDays;
    private TextView tvAllRmb;
    private TextView tvArriveTime;
    private TextView tvFixVoucher;
    private TextView tvHouseNum;
    private TextView tvOrderAllPrice;
    private TextView tvPayHas;
    private TextView tvWuYouCardName;
    private TextView tvWuYouCardRights;
    private User user;
    private String userId;
    private String userToken;
    private String wuYouCardCode;
    private String ylorderRedisId;
    private String yuXuanFixCode;
    private String yuXuanFixName;
    private ResultSaveYuyueEntity resultSaveYuyueEntity = new ResultSaveYuyueEntity();
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
    private double needPayMoneyAll = 0.0;
    private double needPayMoney = 0.0;
    /**
     * At least one room is booked. The room picker maps list position 0 to one room.
     */
    private int houseNum = 1;
    private boolean isUseCard = false;
    private boolean isUseFix = false;
    private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();
    /**
     * Message codes handled by myHandler. The codes 200 and 10011 are matched there as literals.
     */
    private final int GET_BOOK_ALL_DETAIL = 1;
    private final int GET_PAY_ALL_DETAIL = 2;
    private final int GET_PRICE_FOR_HOUSE_TYPEL = 3;
    private final int CHECK_PAY_PASSWORD_SUCCESS = 4;
    List<HotelNightlyRates> listNight = new ArrayList<>();
    boolean isClickCoupon = true;
    boolean isClickWyb = true;
    boolean isClickDjb = true;
    boolean isClickFix = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        // The receiver is registered before the layout is set. It listens only for the
        // "useCouponListener" action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("useCouponListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_payment_booking_hotel);
        Intent intent = getIntent();
        startDays = intent.getStringExtra("startDay");
        endDays = intent.getStringExtra("endDay");
        houseType = intent.getStringExtra("houseType");
        hotelId = intent.getStringExtra("hotelId");
        hotelName = intent.getStringExtra("hotelName");
        roomId = intent.getStringExtra("roomId");
        ratePlanId = intent.getStringExtra("ratePlanId");
        // This extra is read under the key "roomTypeID", not the lower-case "Id" spelling used by
        // the other extras.
        roomTypeId = getIntent().getStringExtra("roomTypeID");
        bedType = intent.getStringExtra("bedType");
        // The caller must pass "rmb" as a numeric string. A missing extra or non-numeric text
        // makes parseDouble throw and onCreate fails.
        rmb = Double.parseDouble(intent.getStringExtra("rmb"));
        days = intent.getStringExtra("days");
        hotelType = intent.getStringExtra("hotelType");
        refundRules = intent.getStringExtra("refundRules");
        isMainLand = intent.getStringExtra("isMainLand");
        ylorderRedisId = intent.getStringExtra("ylorderRedisId");
        user = UserService.get(mContext);
        new Gson();
        strBedType = intent.getStringExtra("strBedType");
        // Concatenating with "" turns a null id or token into the text "null", never a null
        // reference. This requires user to be non-null.
        userId = user.getUserId() + "";
        userToken = user.getToken() + "";
        initView();
        initData();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper
     * and views can be touched here.
     */
    private Handler myHandler = new Handler() {
        @SuppressWarnings("static-access")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:

                    if (Utils.isNull(resultHotel)) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        return;
                    }
                    // Finds the room whose id equals roomId and, inside it, the rate plan whose id
                    // equals ratePlanId. The last match wins. With no match, the two fields keep
                    // their earlier values, which start as empty instances.
                    for (int i = 0; i < resultHotel.getData().getRooms().size(); i++) {
                        if (roomId.equals(resultHotel.getData().getRooms()
                                .get(i).getRoomDetail().getRoomId())) {
                            resultHotelHomeEntityRooms = resultHotel.getData().getRooms().get(i);
                            for (int j = 0; j < resultHotel.getData().getRooms()
                                    .get(i).getRoomRatePlan().size(); j++) {
                                if (ratePlanId.equals(resultHotel.getData().getRooms()
                                        .get(i).getRoomRatePlan().get(j).getRatePlanId())) {
                                    resultHotelHomeEntityRoomsRatePlan = resultHotel.getData().getRooms()
                                            .get(i).getRoomRatePlan().get(j);
                                }
                            }
                        }
                    }
                    // Runs whether or not a matching rate plan was found.
                    setDetailBottom(resultHotelHomeEntityRoomsRatePlan);
                    // The call hint row shows only when the room's bed type text contains "/". A
                    // missing bed type or a single one hides the row.
                    if (!Utils.isNull(resultHotelHomeEntityRooms.getRoomDetail().getBedType())) {
                        if (resultHotelHomeEntityRooms.getRoomDetail().getBedType().contains("/")) {
                            rl_callTo.setVisibility(View.VISIBLE);
                            String textS = "注：如需选择指定床型，请联系酒店(" + resultHotel.getData().getDetail().getPhone() + ")";
                            SpannableString spanStr = new SpannableString(textS);
                            ClickableSpan clickableSpan = new ClickableSpan() {

                                @Override
                                public void onClick(View widget) {
                                    // For a phone text holding several numbers split by "/", only
                                    // the part before the last "/" is dialled. For example,
                                    // "111/222" dials "111" and "111/222/333" dials "111/222".
                                    if (resultHotel.getData().getDetail().getPhone().contains("/")) {
                                        String str1 = resultHotel.getData().getDetail().getPhone().substring(0, resultHotel.getData().getDetail().getPhone().lastIndexOf("/"));
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + str1));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + resultHotel.getData().getDetail().getPhone()));
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(Color.parseColor("#4ebbc0"));    //设置文字颜色
                                    ds.setUnderlineText(false);
                                }
                            };
                            // Index 16 is the opening parenthesis in the prefix text, so the link
                            // covers "(phone)" through the end. Any change to the prefix wording
                            // shifts this offset.
                            spanStr.setSpan(clickableSpan, 16, textS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_callTo.setMovementMethod(LinkMovementMethod.getInstance());
                            // A highlight colour of 0 is transparent, so tapping the link leaves
                            // no coloured background.
                            tv_callTo.setHighlightColor(0);
                            tv_callTo.setText(spanStr);


                        } else {
                            rl_callTo.setVisibility(View.GONE);
                        }
                    } else {
                        rl_callTo.setVisibility(View.GONE);
                    }
                    break;
                case CHECK_PAY_PASSWORD_SUCCESS:
                    toSaveBookOrder();
                    // 保存订单后继续走关闭页面的流程
                case 10011:
                    Intent intentCloseAfterSaveOrder = new Intent(
                            "closePageAfterSaveOrderListener");
                    sendBroadcast(intentCloseAfterSaveOrder);
                    // Set before the null checks, so the flag is true even when the save result
                    // carries no data or no order number.
                    isSaveOrderSuccess = true;
                    if (Utils.isNull(resultSaveYuyueEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultSaveYuyueEntity.getData().getOrderNo())) {
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                        // With Alipay ticked, the order number goes to the third-party payment
                        // screen. Otherwise the hotel order screen opens with the order number.
                        if (cekBoxAliPay.isChecked()) {
                            toJumpThirdPartPayActivity(orderNo);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(PaymentBookHotelActivity.this, OrderForHotelNewActivity.class);
                            if (!Utils.isNull(orderNo)) {
                                intent.putExtra("orderNo", orderNo);
                            }
                            startActivity(intent);
                        }
                    }
                    break;

                case GET_PAY_ALL_DETAIL:

                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
                        return;
                    }
                    initDataPayList();
                    break;
                case GET_PRICE_FOR_HOUSE_TYPEL:
                    if (Utils.isNull(resultCalcHousePrice2Entity)) {
                        return;
                    }
                    if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
                        return;
                    }
                    // Each price field keeps its previous value when the server omits it. Cash,
                    // coupon, wuyou, djb, point, fix and voucherFix fall back to "0.00" instead,
                    // so these show zero rather than a stale amount.
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice())) {
                        orignPrice = resultCalcHousePrice2Entity.getData().getOrignPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb())) {
                        needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou())) {
                        backWuyou = resultCalcHousePrice2Entity.getData().getBackWuyou();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
                        cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
                    } else {
                        cashPrice = "0.00";
                    }

                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCouponPrice())) {
                        couponPrice = resultCalcHousePrice2Entity.getData().getCouponPrice();
                    } else {
                        couponPrice = "0.00";
                    }

                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getHousePrice())) {
                        housePrice = resultCalcHousePrice2Entity.getData().getHousePrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getVoucherPrice())) {
                        voucherPrice = resultCalcHousePrice2Entity.getData().getVoucherPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyou())) {
                        wuyou = resultCalcHousePrice2Entity.getData().getWuyou();
                    } else {
                        wuyou = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice())) {
                        wuyouPrice = resultCalcHousePrice2Entity.getData().getWuyouPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice())) {
                        djbPrice = resultCalcHousePrice2Entity.getData().getDjbPrice();
                    } else {
                        djbPrice = "0.00";
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPricePoint())) {
                        pricePoint = resultCalcHousePrice2Entity.getData().getPricePoint();
                    } else {
                        pricePoint = "0.00";
                    }
                    // The fix voucher line shows only when fixPrice is present and voucherFix
                    // parses to a nonzero number. Every other path resets voucherFix to "0.00" and
                    // hides it.
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
                        fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
                        if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getVoucherFix())) {
                            // parseDouble throws on text that is not a number, so voucherFix must
                            // be numeric when present.
                            if (Double.parseDouble(resultCalcHousePrice2Entity.getData().getVoucherFix()) != 0) {
                                voucherFix = resultCalcHousePrice2Entity.getData().getVoucherFix();
                                tvFixVoucher.setVisibility(View.VISIBLE);
                                setTextView(tvFixVoucher, resultCalcHousePrice2Entity.getData().getVoucherFix(), "抵", "元");
                            } else {
                                voucherFix = "0.00";
                                tvFixVoucher.setVisibility(View.GONE);
                            }
                        } else {
                            voucherFix = "0.00";
                            tvFixVoucher.setVisibility(View.GONE);
                        }
                    } else {
                        tvFixVoucher.setVisibility(View.GONE);
                        voucherFix = "0.00";
                        fixPrice = "0.00";
                    }
                    // Both totals restart from the server's needpayrmb on every price result,
                    // discarding amounts from any earlier calculation.
                    needPayMoneyAll = Double.parseDouble(needpayrmb);
                    needPayMoney = needPayMoneyAll;
                    // Two-decimal display: "12.5" shows as "12.50" and "0" as "0.00".
                    setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:\u00a5", null);
                    // A nonzero amount to pay ticks Alipay and shows the other-payment row with
                    // that amount. A zero amount unticks Alipay, hides the row and shows "0.00".
                    if (Double.parseDouble(needpayrmb) != 0) {
                        cekBoxAliPay.setChecked(true);
                        setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        if (Double.parseDouble(needpayrmb) != 0) {
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        } else {
                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView(tvPayHas, "0.00", null, null);
                        }
                    } else {
                        cekBoxAliPay.setChecked(false);
                        setTextView(tvAllRmb, "0.00", null, null);
                        if (Double.parseDouble(needpayrmb) != 0) {
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
                        } else {
                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView(tvPayHas, "0.00", null, null);
                        }
                    }

                    // Runs after all price fields above are updated, so it sees this result's
                    // values.
                    updateViewForBackPrice();
                    break;

            }
        }
    };
    private RelativeLayout rl_callTo;
    private TextView tv_callTo;

    private List<UserCardList> userCardLists = new ArrayList<>();
    private List<UserFixList> userFixLists = new ArrayList<>();
    private String fixName, fixCode;
    private String nowPayCardType;
    private boolean ifWuYouCardBoxChecked = false;


    private String bedType, strBedType;
    private View.OnClickListener itemBedType = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popupWBedTypeDetails.dismiss();
                    break;
                // Hides the tap row and shows the facility list in its place within the bed type
                // popup.
                case R.id.rltShowLv:
                    popupWBedTypeDetails.rltShowLv.setVisibility(View.GONE);
                    popupWBedTypeDetails.lvFacility.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;




    /**
     * Receives the "useCouponListener" broadcast registered in onCreate.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("useCouponListener")) {
            }
        }
    }

    private AdapterView.OnItemClickListener itemClickSelectArrive = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            menuBookRoomsWindowArriveDate.dismiss();
            // List positions 0 to 4 map to arrival windows, for example position 0 to
            // "12:00-18:00" and position 4 to "无法确定". Any other position leaves the text
            // unchanged.
            if (position + 1 == 1) {
                setTextView(tvArriveTime, "12:00-18:00", null, null);
            } else if (position + 1 == 2) {
                setTextView(tvArriveTime, "12:00-20:00", null, null);
            } else if (position + 1 == 3) {
                setTextView(tvArriveTime, "12:00-22:00", null, null);
            } else if (position + 1 == 4) {
                setTextView(tvArriveTime, "12:00-23:59", null, null);
            } else if (position + 1 == 5) {
                setTextView(tvArriveTime, "无法确定", null, null);
            }
        }
    };

    boolean isClickCard = true;
    HotelNightlyRatesAdapter hotelNightlyRatesAdapter;
    boolean isClickCash = true;

    private List<HotelType> listTage2CheckOk = new ArrayList<>();
    private List<HotelType> listTage2Check = new ArrayList<>();
    private String strHotelTypeName = "", strHotelTypeCode = "";
    private String strStarName = "", strStarCode = "";
    private List<RoomBedTypes> roomBedTypesList = new ArrayList<>();
    private boolean isClcikBack = false;
    private boolean isSaveOrderSuccess = false;
    /**
     * 酒店详情接口的房型信息
     **/
    ResultHotelHomeEntityRooms resultHotelHomeEntityRooms = new ResultHotelHomeEntityRooms();
    ResultHotelHomeEntityRoomsRatePlan resultHotelHomeEntityRoomsRatePlan = new ResultHotelHomeEntityRoomsRatePlan();

    private AdapterView.OnItemClickListener itemClickSelectRoomNum = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            menuBookRoomsWindow.dismiss();
            // Position 0 means one room, so houseNum is always at least 1.
            houseNum = (position + 1);
            setTextView(tvHouseNum, houseNum + "", null, "间");
            // The nightly rate list is refreshed with the new room count only when listNight is
            // not null or empty per Utils.isNull.
            if (!Utils.isNull(listNight)) {

                hotelNightlyRatesAdapter.change((ArrayList<HotelNightlyRates>) listNight, houseNum + "");
            }

            // Traveller inputs are rebuilt for the new room count before the price is
            // recalculated.
            initCkPersonView();
            getCalcHousePrice();
        }
    };

    /**
     * 使用优惠券
     */
    private String couPonId = null, couPonName = null;

    private View.OnClickListener itemClickSelectWuYouCard = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.qb_confirm:
                    // The adapter's checked flag is cleared before scanning for the chosen card.
                    popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked = false;
                    boolean ifChecked = false;
                    // A row counts as chosen when its iv_choose marker is visible. Each marked row
                    // sets the card code and requests a new price, so the last marked row wins.
                    // With none marked, only the toast shows.
                    for (int i = 0; i < popWuYouCard.list.size(); i++) {
                        if (popWuYouCard.lvBank.getChildAt(i).findViewById(R.id.iv_choose).getVisibility() == View.VISIBLE) {
                            popWuYouCard.dismiss();
                            wuYouCardCode = popWuYouCard.list.get(i).getCode();
                            cekBoxWuYouCard.setChecked(true);
                            tvWuYouCardName.setText(popWuYouCard.list.get(i).getCardName());
                            tvWuYouCardRights.setText("可用" + popWuYouCard.list.get(i).getCardPrdBalance() + "元");
                            getCalcHousePrice();
                            ifChecked = true;
                        }
                    }
                    if (!ifChecked) {
                        Toast.makeText(mContext, "还没有选择吾游卡", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private PopupWindowCenterYuyue menuWindowYuyue;
    private View.OnClickListener itemClickYuyue = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel dismisses the popup and closes this screen without starting another one.
                case R.id.rltCancel: {
                    menuWindowYuyue.dismiss();
                    finish();
                }
                break;
                case R.id.rltGo:
                    // Hotel id and order number are passed only when non-null. "fromBookroom" is
                    // always "1", and this screen closes after the planning screen starts.
                    Intent intent = new Intent(PaymentBookHotelActivity.this, OrderPlanningActivity.class);
                    if (!Utils.isNull(hotelId)) {
                        intent.putExtra("hotelId", hotelId + "");
                    }
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", orderNo + "");
                    }
                    intent.putExtra("fromBookroom", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    menuWindowYuyue.dismiss();
                    finish();
                    break;
            }
        }
    };


    private List<ResultShopCartBean1> listJosn = new ArrayList<>();


    /**
     * 优选卡选择
     */
    private PopupWindowSelectorUserCardsHotel menuUserCardsWindow;
    private String yuXuanCardCode;
    private View.OnClickListener itemClickSelectUserCards = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    menuUserCardsWindow.dismiss();
                    break;
                case R.id.tvGos:
                    menuUserCardsWindow.dismiss();
                    // A null chosen card unticks the card checkbox. Otherwise every card whose
                    // number matches is applied and nowPayCardType comes from the last match.
                    if (!Utils.isNull(yuXuanCardCode)) {
                        cardCode = yuXuanCardCode;
                        for (int i = 0; i < userCardLists.size(); i++) {
                            if (userCardLists.get(i).getCardNo().equals(cardCode)) {
                                toUpdaterltSelectYHCard(userCardLists.get(i));
                                nowPayCardType = userCardLists.get(i).getType();
                            }
                        }
                        // When cards are not yet in use, only the checkbox is ticked here. The
                        // price is recalculated directly only when cards were already in use.
                        if (!isUseCard) {
                            cekBoxYHCard.setChecked(true);
                        } else {
                            getCalcHousePrice();
                        }
                    } else {
                        cekBoxYHCard.setChecked(false);
                    }
                    break;
            }
        }
    };
    private double rmb;
    private List<TravelerBean> listJson = new ArrayList<>();
    private PopupWindowSelectorBookRooms menuBookRoomsWindow;
    private PopupWindowSelectorArriveDate menuBookRoomsWindowArriveDate;
    private PopupWindowSelectorUserFixHotel popupWindowSelectorUserFix;
    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    popupWindowSelectorUserFix.dismiss();
                    break;
                case R.id.tvGos:
                    popupWindowSelectorUserFix.dismiss();
                    // A null chosen fix code unticks the fix checkbox. Otherwise name and code are
                    // copied and each matching entry updates the fix row.
                    if (!Utils.isNull(yuXuanFixCode)) {
                        fixName = yuXuanFixName;
                        fixCode = yuXuanFixCode;
                        for (int i = 0; i < userFixLists.size(); i++) {
                            if (userFixLists.get(i).getFixCode().equals(fixCode)) {
                                toUpdaterltSelectFixCard(userFixLists.get(i));
                            }
                        }
                        // When fix is not yet in use, only the checkbox is ticked. The price is
                        // recalculated directly only when fix was already in use.
                        if (!isUseFix) {
                            cekBoxFix.setChecked(true);
                        } else {
                            getCalcHousePrice();
                        }
                    } else {
                        cekBoxFix.setChecked(false);
                    }
                    break;
            }
        }
    };
    private String houseType, hotelId, hotelName, roomId, ratePlanId, roomTypeId;
    /**
     * All amounts start as "0", so Double.parseDouble on them succeeds even before the first price
     * result arrives.
     */
    private String orignPrice = "0", needpayrmb = "0", housePrice = "0", backWuyou = "0", voucherPrice = "0", cashPrice = "0"
            , wuyou = "0", wuyouPrice = "0", djbPrice = "0", pricePoint = "0", fixPrice = "0", voucherFix = "0", couponPrice = "0";


    public HashMap<Integer, EditText> getListEdt() {
        return listEdt;
    }

    public void setListEdt(HashMap<Integer, EditText> listEdt) {
        this.listEdt = listEdt;
    }
}
