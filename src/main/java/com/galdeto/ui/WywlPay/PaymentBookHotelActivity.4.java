package com.galdeto.ui.WywlPay;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdeto.adapter.hotel.HotelNightlyRatesAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.ResultToPayAllList1;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.hotel.RoomBedTypes;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentBookHotelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CheckBox cekBoxWuYouCard;
    private RelativeLayout rltSelectWuYouCard;
    private RelativeLayout rltSelectCoupon;
    private RelativeLayout rltSupportThirdPay;
    private RelativeLayout rltSelectBedType;
    private RelativeLayout rltRefundRules;
    private TextView tvRefundRules;
    private TextView tvWuYouCardName;
    private TextView tvWuYouCardRights;
    private TextView tvFixName;
    private TextView tvCouponName;
    private TextView tvCouponNum;
    private TextView tvBedType;
    private TextView tvDate;
    private TextView tvDateNum;
    private TextView tvHouseType;
    private TextView tvFangType;
    private ListViewForScrollView clvDaysPrice;
    private String startDays;
    private String endDays;
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private int houseNum = 1;
    private String cardPaySupport;
    private boolean isUseCard = false;
    private boolean isUseFix = false;
    private boolean isUseDjb = false;
    private boolean isUseWyb = false;
    private boolean isUseCash = false;
    private String fixPaySupport;
    private String cashPaySupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String consumeCardSupport;
    private String couponSupport;
    private String thirdPaySupport;
    private String refundRules;
    private String days;
    private String houseType;
    private String bedType;

    List<HotelNightlyRates> listNight;
    private List<RoomBedTypes> roomBedTypesList;
    HotelNightlyRatesAdapter hotelNightlyRatesAdapter;



    private List<HotelType> listTage2CheckOk;
    private List<HotelType> listTage2Check;
    private String strHotelTypeName;
    private String strHotelTypeCode;
    private boolean isClcikBack;






    private void setDetailBottom(ResultHotelHomeEntityRoomsRatePlan ratePlan){
        if (!Utils.isNull(ratePlan)) {
            if (!Utils.isNull(ratePlan.getNightlyRates())) {
                // A missing plan, a null rate list and an empty rate list all hide the nightly
                // price list.
                if (!Utils.isEqualsZero(ratePlan.getNightlyRates().size())) {
                    clvDaysPrice.setVisibility(View.VISIBLE);
                    // Clearing and refilling keeps listNight as the same object the adapter was
                    // built with.
                    listNight.clear();
                    listNight.addAll(ratePlan.getNightlyRates());
                    // The room count goes to the adapter as a string, so the nightly rows are
                    // drawn for the current houseNum.
                    hotelNightlyRatesAdapter.change((ArrayList)listNight,houseNum+"");
                } else {
                    clvDaysPrice.setVisibility(View.GONE);
                }
            } else {
                clvDaysPrice.setVisibility(View.GONE);
            }
        }else {
            clvDaysPrice.setVisibility(View.GONE);
        }

    }

    /**
     * 选中床型（不重复添加）
     */
    public void setCheckTag2(HotelType hotelType){
        boolean isChecked = false;
        // equals decides identity, so the list never holds two equal types and keeps the order of
        // selection.
        for (int i = 0;i<listTage2CheckOk.size();i++){
            if (hotelType.equals(listTage2CheckOk.get(i))){
                isChecked = true;
            }
        }
        if (!isChecked){
            listTage2CheckOk.add(hotelType);
        }
        initBedTypeView();
    }

    /**
     * 取消选中床型
     */
    public void setNoCheckTag2(HotelType hotelType){
        // remove drops the first equal element. Because setCheckTag2 never adds duplicates, that
        // clears the selection, and an unselected type changes nothing.
        listTage2CheckOk.remove(hotelType);
        initBedTypeView();
    }


    /**
     * 设置床型
     */
    private void initBedTypeView(){
        strHotelTypeName="";
        strHotelTypeCode="";
        // Names and codes are joined with commas in selection order. For example, picking 大床 then
        // 双床 gives "大床,双床" and "1000000,2000000".
        for (int i = 0;i<listTage2CheckOk.size();i++){
            if (strHotelTypeName.equals("")){
                strHotelTypeName=listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode=listTage2CheckOk.get(i).getTypeCode();
            }else {
                strHotelTypeName=strHotelTypeName+","+listTage2CheckOk.get(i).getTypeName();
                strHotelTypeCode=strHotelTypeCode+","+listTage2CheckOk.get(i).getTypeCode();

            }
        }
        // With nothing selected, the label shows "无".
        if (strHotelTypeName.equals("")){
            setTextView(tvBedType,"无",null,null);
        }else {

            setTextView(tvBedType,strHotelTypeName,null,null);
        }
    }
    private void initData() {
        // listNight must already be an ArrayList before this runs, or the cast throws
        // ClassCastException. The adapter starts with a house count of "1", matching the default
        // houseNum.
        hotelNightlyRatesAdapter = new HotelNightlyRatesAdapter(PaymentBookHotelActivity.this,(ArrayList)listNight,"1");
        clvDaysPrice.setAdapter(hotelNightlyRatesAdapter);
        if (!Utils.isNull(refundRules)) {
            rltRefundRules.setVisibility(View.VISIBLE);
            setTextView(tvRefundRules,refundRules,null,null);
        } else {
            rltRefundRules.setVisibility(View.GONE);
        }

        setRoomsList(6);
        setArriveTimeList();
        // isClcikBack stays false while the setup calls below run and becomes true only after
        // initCkPersonView returns, so anything checking it during setup sees false.
        isClcikBack=false;
        setBedType();
        getHotelDetail();
        initCheckBox();






        String time = "";
        if (!Utils.isNull(startDays)) {
            time = time + "入住:" + "：" + DateUtils.getMMDDNoYY(startDays);
        }
        if (!Utils.isNull(endDays)) {
            time = time + "   " + "离开：" + DateUtils.getMMDDNoYY(endDays);
        } else {
            // With no end date this replaces the check-in text built above with the raw,
            // unformatted startDays, which may itself be null.
            time = startDays;
        }
        setTextView(tvDate, time, null, null);
        setTextView(tvDateNum, days, "    共", "晚");
        setTextView(tvHouseType, houseType, null, null);
        setTextView(tvFangType, bedType, null, null);
        initCkPersonView();
        isClcikBack=true;

    }

    private void setBedType(){

        List<HotelType> hotelTypes =new ArrayList<>();
        hotelTypes.clear();
        HotelType hotel1 = new HotelType("1000000", "大床", "F");
        HotelType hotel2 = new HotelType("2000000", "双床", "F");
        HotelType hotel3 = new HotelType("A000000", "单床", "F");
        HotelType hotel4 = new HotelType("3000000", "三床", "F");
        HotelType hotel5 = new HotelType("4000000", "四床", "F");
        HotelType hotel6 = new HotelType("B000000", "上下铺", "F");
        HotelType hotel7 = new HotelType("C000000", "通铺", "F");
        HotelType hotel8 = new HotelType("D000000", "榻榻米", "F");
        HotelType hotel9 = new HotelType("E000000", "水床", "F");
        HotelType hotel10 = new HotelType("F000000", "圆床", "F");
        HotelType hotel11 = new HotelType("G000000", "拼床", "F");
        HotelType hotel12 = new HotelType("H000000", "炕", "F");
        hotelTypes.add(hotel1);
        hotelTypes.add(hotel2);
        hotelTypes.add(hotel3);
        hotelTypes.add(hotel4);
        hotelTypes.add(hotel5);
        hotelTypes.add(hotel6);
        hotelTypes.add(hotel7);
        hotelTypes.add(hotel8);
        hotelTypes.add(hotel9);
        hotelTypes.add(hotel10);
        hotelTypes.add(hotel11);
        hotelTypes.add(hotel12);
        if (!Utils.isNull(roomBedTypesList)) {
            if (!Utils.isEqualsZero(roomBedTypesList.size())) {
                rltSelectBedType.setVisibility(View.VISIBLE);
                for (int i = 0;i<hotelTypes.size();i++){
                    for (int j = 0;j<roomBedTypesList.size();j++){
                        // Matches are added in catalog order, not in roomBedTypesList order. A bed
                        // code that appears twice in roomBedTypesList adds its catalog entry
                        // twice.
                        if (hotelTypes.get(i).getTypeCode().equals(roomBedTypesList.get(j).getBedCode())){
                            listTage2Check.add(hotelTypes.get(i));
                        }
                    }
                }
            }else {
                rltSelectBedType.setVisibility(View.GONE);
            }
        }else {
            rltSelectBedType.setVisibility(View.GONE);
        }
        // The selection is emptied, so the booking starts with no bed type chosen. listTage2Check
        // is appended to and never cleared here.
        listTage2CheckOk.clear();
    }
    private void initDataPayList() {
        cardPaySupport = resultToPayAllList.getData().getCardSupport();//优惠卡
        fixPaySupport = resultToPayAllList.getData().getFixPaySupport();//长款卡
        djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();//德捷币
        wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();//吾游币
        couponSupport = resultToPayAllList.getData().getCouponSupport();//优惠券
        cashPaySupport = resultToPayAllList.getData().getCashPaySupport();//现金
        consumeCardSupport = resultToPayAllList.getData().getConsumeCardSupport();//消费卡
        // These calls overwrite consumeCardSupport and couponSupport, normalizing them to "T" or
        // "F".
        initWuYouCard();
        initYhCardList();
        initCouponList();
        initWyb();
        initDjb();
        initFix();
        initCahs();
        initThridPay();
        // The price is calculated last, after every payment option above has set its enabled state
        // and flags.
        getCalcHousePrice();


    }

    /**
     * 初始化吾游卡
     */
    private void initWuYouCard() {
        if (!Utils.isNull(resultToPayAllList.getData().getConsumeCardSupport())) {
            // Only "T" turns the card on; any other value is stored as "F". With "T" and an empty
            // or null list, consumeCardSupport stays "T" while the row is hidden.
            if (resultToPayAllList.getData().getConsumeCardSupport().equals("T")) {
                consumeCardSupport = "T";//开启
                if (!Utils.isNull(resultToPayAllList.getData().getListConsumeCard())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListConsumeCard().size())) {

                        // Only the first card in the list is shown, and its element must be a
                        // MyConsumeCard or the cast throws.
                        setTextView(tvWuYouCardName, ((ResultToPayAllList1.MyConsumeCard) resultToPayAllList.getData().getListConsumeCard().get(0)).getCardName(), null, null);
                        tvWuYouCardRights.setText("可用" + ((ResultToPayAllList1.MyConsumeCard) resultToPayAllList.getData().getListConsumeCard().get(0)).getCardPrdBalance() + "元");
                        rltSelectWuYouCard.setVisibility(View.VISIBLE);
                    } else {//列表为空 打开置灰色
                        rltSelectWuYouCard.setEnabled(false);
                        cekBoxWuYouCard.setClickable(false);
                        tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                        setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                        rltSelectWuYouCard.setVisibility(View.GONE);

                    }

                } else {//列表为空 打开置灰色
                    rltSelectWuYouCard.setEnabled(false);
                    cekBoxWuYouCard.setClickable(false);
                    tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                    setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                    rltSelectWuYouCard.setVisibility(View.GONE);
                }
            } else {//开关关闭  打开置灰色
                consumeCardSupport = "F";
                rltSelectWuYouCard.setEnabled(false);
                cekBoxWuYouCard.setClickable(false);
                tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
                rltSelectWuYouCard.setVisibility(View.GONE);
            }

        } else {//开关关闭  打开置灰色
            consumeCardSupport = "F";
            rltSelectWuYouCard.setEnabled(false);
            cekBoxWuYouCard.setClickable(false);
            tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
            setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
            rltSelectWuYouCard.setVisibility(View.GONE);
        }
    }


    //第三方开关
    private void initThridPay() {    // ----------------------第三方
        if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())) {
            // The flag reads inverted here: "F" shows the third-party row, and any other non-null
            // value hides it and stores "T". A null flag leaves both the row and thirdPaySupport
            // as they were.
            if (resultToPayAllList.getData().getThirdPaySupport().equals("F")) {
                rltSupportThirdPay.setVisibility(View.VISIBLE);
                thirdPaySupport = "F";
            } else {
                rltSupportThirdPay.setVisibility(View.GONE);
                thirdPaySupport = "T";
            }
        }
        // 第三方支付开关结束-------------------------------------------------------------------------
    }

    /**
     * 初始化优惠卡
     */
    private void initYhCardList() {// --------------------------优惠卡
        if (!Utils.isNull(resultToPayAllList.getData().getCardList())) {
            if (!Utils.isEqualsZero(resultToPayAllList.getData().getCardList().size())) {
                // Whatever the list holds, isUseCard ends false, so the card always starts
                // unselected and isUseA only controls whether it can be chosen.
                isUseCard = false;
                isUseA(true);
                updateLoadPopCardList(resultToPayAllList.getData().getCardList());
            } else {
                isUseCard = false;
                isUseA(false);
            }
            isUseCard = false;

        } else {
            isUseCard = false;
            isUseA(false);
        }

    }

    /**
     * 初始化现金账户
     */
    private void initCahs() {
//---------------------现金账户
        if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
            // parseDouble throws NumberFormatException on a non-numeric balance. Only exactly 0
            // disables the option, so a negative balance still enables it. A null balance leaves
            // the option state untouched.
            if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0) {
                isUseE(false);
            } else {
                isUseE(true);
                updateLoadCashLive(resultToPayAllList.getData().getCash());
            }
            isUseCash = false;
        }
    }

    /**
     * 初始化长款卡
     */
    private void initFix() {
//---------------------长款卡
        if (!Utils.isNull(resultToPayAllList.getData().getFixList())) {
            if (!Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {
                isUseFix = false;
                isUseB(true);
                updateLoadPopFixList(resultToPayAllList.getData().getFixList());
            } else {
                fixPaySupport = "F";
                isUseFix = false;
                isUseB(false);
            }
            isUseFix = false;
            // This repeats the empty-list branch above. The net result is that B is enabled only
            // for a non-empty list, and the server's fixPaySupport is kept only in that case.
            if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {
                fixPaySupport = "F";
                isUseFix = false;
                isUseB(false);
            }

        } else {
            fixPaySupport = "F";
            isUseFix = false;
            isUseB(false);
        }

    }

    /**
     * 初始化德捷币
     */
    private void initDjb() {
        // --------------------------------------德捷币
        if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
            // Same rule as cash: non-numeric throws, exactly 0 disables, and null changes nothing.
            if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0) {
                isUseDjb = false;
                isUseC(false);
            } else {
                isUseDjb = false;
                isUseC(true);
                updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
            }
            isUseDjb = false;
        }
    }

    /**
     * 初始化吾游宝
     */
    private void initWyb() {
//---------------------------------吾游宝
        if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {


            // Same rule as cash: non-numeric throws, exactly 0 disables, and null changes nothing.
            if (Double.parseDouble(resultToPayAllList.getData().getWyb()) == 0) {
                isUseD(false);
            } else {

                isUseD(true);
                updateLoadWybLive(resultToPayAllList.getData().getWyb());
            }
            isUseWyb = false;
        }
    }

    /**
     * // ----------------------------优惠券和开关
     */
    private void initCouponList() {
        if (!Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {
            // Only "T" enables coupons. With "T" and no usable coupons, the row stays visible and
            // shows the placeholder text.
            if (resultToPayAllList.getData().getCouponSupport().equals("T")) {
                couponSupport = "T";
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                        setTextView(tvCouponName, "请选择优惠券", null, null);
                        // The usable-coupon count is passed along with the "可用" and "张" pieces.
                        setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "可用", "张");
                        tvCouponNum.setVisibility(View.VISIBLE);
                    } else {
                        setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                        tvCouponNum.setVisibility(View.GONE);
                    }

                } else {
                    setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                    tvCouponNum.setVisibility(View.GONE);
                }
            } else {
                couponSupport = "F";
                // When coupons are switched off, the row is hidden and also made non-clickable.
                rltSelectCoupon.setVisibility(View.GONE);

                rltSelectCoupon.setClickable(false);
                tvFixName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView(tvCouponName, "暂无可使用优惠券", null, null);
                tvCouponNum.setVisibility(View.GONE);
            }

        } else {
            couponSupport = "F";
            // A null coupon flag hides the row the same way as "F", but does not change its
            // clickability.
            rltSelectCoupon.setVisibility(View.GONE);

            setTextView(tvCouponName, "暂无可使用优惠券", null, null);
            tvCouponNum.setVisibility(View.GONE);
        }
    }

}
