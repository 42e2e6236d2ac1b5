package com.galdeto.ui.WywlPay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentBookHotelActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private RelativeLayout rltSelectYHCard;
    private RelativeLayout rltSelectCoupon;
    private RelativeLayout rltFixDetail;
    private RelativeLayout rltDjbMoney;
    private RelativeLayout rltSelectFix;
    private RelativeLayout rltSelectWyb;
    private RelativeLayout rltWybDetail;
    private RelativeLayout rltSelectCash;

    private RelativeLayout rltDiscountDesc;     //优惠描述

    private TextView tvCardAmounts;    //扣除卡金额
    private TextView tvCardVoucher;    //卡抵用券
    private TextView tvCouponAmountsDetail;    //扣除优惠券金额
    private TextView tvFixAmounts;    //扣除定期金额
    private TextView tvFixVoucher;    //扣除定期抵用券
    private TextView tvDjbAmounts;    //扣除大交宝金额
    private TextView tvDjbVoucher;    //下方显示优惠券金额
    private TextView tvWuYouCardAmounts;    //扣除无忧卡金额
    private TextView tvWuYouCardVoucher;    //下方显示优惠券金额
    private TextView tvWybAmounts;    //扣除无忧宝点数
    private TextView tvWybVoucher;    //下方显示优惠券金额
    private TextView tvCashAmounts;    //扣除现金金额
    private TextView tvCashVoucher;    //下方显示优惠券金额
    private TextView tvCouponName;    //优惠券名称
    private TextView tvCouponNum;    //优惠券抵用名称
    private TextView tvCardName;    //卡名称
    private TextView tvCardRights;    //卡权益
    private TextView tvFixName;

    private CheckBox cekBoxYHCard, cekBoxFix, cekBoxDjbMoney, cekBoxCoupon, cekBoxWuYouCard, cekBoxAliPay, cekBoxWyb, cekBoxCash;

    private String cardCode;
    private String yuXuanCardCode;

    private String discountDesc;
    private String nowPayCardType;  //当前选择的卡的类型

    private String fixCode, fixName;
    private String yuXuanFixCode, yuXuanFixName;

    private List<UserCardList> userCardLists = new ArrayList<UserCardList>();
    private List<UserFixList> userFixLists = new ArrayList<UserFixList>();
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();

    private double nowFixMoney = 0;
    private double needPayMoney = 0;      //需要支付的金额
    private boolean isUseCard = false;
    private boolean isUseCoupon = false;
    private boolean isUseFix = false;
    private boolean isUseDjb = false;
    private boolean isUseWyb = false;
    private boolean isUseCash = false;


    private String voucherPrice = "0"; //卡抵用券金额
    private String cashPrice = "0"; //扣除的现金金额
    private String wuyou = "0";  //抵用无忧宝的点数
    private String wuyouPrice = "0";//无忧宝抵用券金额
    private String djbPrice = "0";  //扣除的大交宝金额
    private String pricePoint = "0"; //扣除的卡点数
    private String fixPrice = "0";  //扣除的定期金额
    private String voucherFix = "0";   //定期的抵用券
    private String couponPrice = "0";//扣除的优惠券金额

    /**
     * When needPayMoney is zero, a ticked card is unticked before recalculating. With an amount
     * still due, the price is recalculated as is.
     */
    private void judgeCalcHousePriceParamsCoupon() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
                isUseCard = false;
                // isClickCard is false only while this setChecked call runs, so a handler that
                // reads it at that moment sees a programmatic change rather than a tap.
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * With nothing left to pay, only the first ticked of card, then coupon, is released. At most
     * one method is released per call.
     */
    private void judgeCalcHousePriceParamsWyb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                //优惠券
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * The same chain as for 无忧宝, extended with 无忧宝 itself after the coupon.
     */
    private void judgeCalcHousePriceParamsDjb() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else if (cekBoxWyb.isChecked()) {
                isUseWyb = false;
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * The chain adds 大交宝 after 无忧宝.
     */
    private void judgeCalcHousePriceParamsFix() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else if (cekBoxWyb.isChecked()) {
                isUseWyb = false;
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb = true;
                getCalcHousePrice();
            } else if (cekBoxDjbMoney.isChecked()) {
                isUseDjb = false;   //取消大交宝
                isClickDjb = false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb = true;
                getCalcHousePrice();
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * This is the longest release chain: card, coupon, 无忧宝, 大交宝, 定期, then 无忧卡. As in the shorter
     * chains, only the first ticked method is released per call.
     */
    private void judgeCalcHousePriceParamsCash() {
        if (needPayMoney != 0) {
            getCalcHousePrice();
        } else {
            if (cekBoxYHCard.isChecked()) {   //卡已经被选中
                isUseCard = false;
                isClickCard = false;
                cekBoxYHCard.setChecked(false);
                isClickCard = true;
                getCalcHousePrice();
            } else if (cekBoxCoupon.isChecked()) {
                isUseCoupon = false;
                isClickCoupon = false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon = true;
                getCalcHousePrice();
            } else if (cekBoxWyb.isChecked()) {
                isUseWyb = false;    //取消无忧宝
                isClickWyb = false;
                cekBoxWyb.setChecked(false);
                isClickWyb = true;
                getCalcHousePrice();
            } else if (cekBoxDjbMoney.isChecked()) {
                isUseDjb = false;   //取消大交宝
                isClickDjb = false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb = true;
                getCalcHousePrice();
            } else if (cekBoxFix.isChecked()) {
                isUseFix = false;   //取消定期
                isClickFix = false;
                cekBoxFix.setChecked(false);
                isClickFix = true;
                getCalcHousePrice();
            } else if (cekBoxWuYouCard.isChecked()) {
                cekBoxWuYouCard.setChecked(false);    //取消无忧卡
            } else {
                getCalcHousePrice();
            }
        }
    }

    /**
     * 更新计算后的UI
     */
    private void updateViewForBackPrice() {
        // Both 无忧卡 values must be non-null and above zero. The null checks come before
        // parseDouble, which throws NullPointerException on null. Non-numeric text still throws
        // NumberFormatException.
        if ((resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() != null) && (Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()) > 0)
                && (resultCalcHousePrice2Entity.getData().getConsumeCardPrice() != null) && (Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice()) > 0)) {
            tvWuYouCardAmounts.setVisibility(View.VISIBLE);
            tvWuYouCardVoucher.setVisibility(View.VISIBLE);
            tvWuYouCardAmounts.setText("-" + resultCalcHousePrice2Entity.getData().getConsumeCardPrice() + "元");
            tvWuYouCardVoucher.setText("抵" + resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() + "元");
        } else {
            tvWuYouCardAmounts.setVisibility(View.GONE);
            tvWuYouCardVoucher.setVisibility(View.GONE);
            // Hiding the amounts also unticks the box, so 无忧卡 is never shown ticked without a
            // deduction.
            cekBoxWuYouCard.setChecked(false);   //表示不使用该无忧卡
        }

        /***************************************卡****************************************************/
        if (Double.parseDouble(pricePoint) == 0) {     //==0表示卡没有被选中
            // Every section below follows one rule. A zero amount means the method is unused, so
            // its box is unticked and its rows hidden. A nonzero amount ticks the box and shows
            // the value. The amount fields default to "0" so these parses succeed before any
            // calculation.
            isClickCard = false;   //防止嵌套
            cekBoxYHCard.setChecked(false);
            isClickCard = true;
            isUseCard = false;
            tvCardAmounts.setVisibility(View.GONE);
            tvCardVoucher.setVisibility(View.GONE);
        } else {
            isUseCard = true;
            isClickCard = false;
            cekBoxYHCard.setChecked(true);
            isClickCard = true;
            rltSelectYHCard.setClickable(true);

            tvCardAmounts.setVisibility(View.VISIBLE);
            tvCardVoucher.setVisibility(View.VISIBLE);
            // "%.2f" rounds to two places, so "12.5" becomes "12.50" and "3.456" becomes "3.46".
            // String.format uses the default locale, so the decimal separator can be a comma.
            setTextView(tvCardAmounts, String.format("%.2f", Double.parseDouble(pricePoint)), "-", "点");
            setTextView(tvCardVoucher, String.format("%.2f", Double.parseDouble(voucherPrice)), "抵", "元");
        }
        /***************************************优惠券****************************************************/
        if (Double.parseDouble(couponPrice) == 0) {   //优惠券价格等于零表示没有价格
            isUseCoupon = false;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon = true;
            // The "暂不使用" hint replaces the amount only once a coupon has been picked. While the
            // label still shows the placeholder, it is left alone.
            if (!tvCouponName.getText().toString().equals("请选择优惠券")) {
                setTextView(tvCouponNum, "暂不使用", null, null);
            }
            tvCouponAmountsDetail.setVisibility(View.GONE);
        } else {
            isUseCoupon = true;
            isClickCoupon = false;
            cekBoxCoupon.setChecked(true);
            isClickCoupon = true;
            rltSelectCoupon.setClickable(true);

            tvCouponAmountsDetail.setVisibility(View.VISIBLE);
            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
        }
        /***************************************定期****************************************************/
        if (Double.parseDouble(fixPrice) == 0) {     //==0表示该定期没有被选中
            isClickFix = false;
            cekBoxFix.setChecked(false);
            isClickFix = true;
            isUseFix = false;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
            // The discount description row appears only when no 定期 is applied and discountDesc is
            // non-empty. The other branch hides it.
            if (!Utils.isNull(discountDesc)) {//优惠描述
                rltDiscountDesc.setVisibility(View.VISIBLE);
            }
        } else {
            isUseFix = true;
            isClickFix = false;
            cekBoxFix.setChecked(true);
            isClickFix = true;
            rltSelectFix.setClickable(true);

            tvFixAmounts.setVisibility(View.VISIBLE);
            setTextView(tvFixAmounts, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            rltDiscountDesc.setVisibility(View.GONE);
            // A 定期 can be applied without a voucher, so the 抵 line is shown only for a nonzero
            // voucherFix.
            if (Double.parseDouble(voucherFix) != 0) {   //如果定期抵用券不等于零  就显示
                tvFixVoucher.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucher, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");
            } else {
                tvFixVoucher.setVisibility(View.GONE);
            }
        }
        /***************************************大交宝****************************************************/
        if (Double.parseDouble(djbPrice) == 0) {     //大交宝为零表示该宝宝没有选中
            isClickDjb = false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb = true;
            isUseDjb = false;
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
        } else {
            isUseDjb = true;
            isClickDjb = false;
            cekBoxDjbMoney.setChecked(true);
            isClickDjb = true;
            tvDjbAmounts.setVisibility(View.VISIBLE);
            // The 抵 line for 大交宝 stays hidden. Its text is set but it is not made visible here.
            tvDjbVoucher.setVisibility(View.GONE);
            setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucher, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        }
        /***************************************无忧宝****************************************************/
        if (Double.parseDouble(wuyou) == 0) {
            isClickWyb = false;
            cekBoxWyb.setChecked(false);
            isClickWyb = true;
            isUseWyb = false;
            tvWybAmounts.setVisibility(View.GONE);
            tvWybVoucher.setVisibility(View.GONE);
        } else {
            isUseWyb = true;
            isClickWyb = false;
            cekBoxWyb.setChecked(true);
            isClickWyb = true;
            tvWybAmounts.setVisibility(View.VISIBLE);
            tvWybVoucher.setVisibility(View.VISIBLE);
            setTextView(tvWybAmounts, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
            setTextView(tvWybVoucher, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
        }
        /***************************************现金****************************************************/
        if (Double.parseDouble(cashPrice) == 0) {
            isClickCash = false;
            cekBoxCash.setChecked(false);
            isClickCash = true;
            isUseCash = false;
            tvCashAmounts.setVisibility(View.GONE);
            tvCashVoucher.setVisibility(View.GONE);
        } else {
            isUseCash = true;
            isClickCash = false;
            cekBoxCash.setChecked(true);
            isClickCash = true;
            tvCashAmounts.setVisibility(View.VISIBLE);
            tvCashVoucher.setVisibility(View.GONE);
            setTextView(tvCashAmounts, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucher, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        }

        // With nothing left to pay, Alipay is unticked; otherwise it is ticked. Either way it is
        // made unclickable, so it cannot be toggled from here.
        if (needPayMoney == 0) {      //需要支付的金额
            cekBoxAliPay.setChecked(false);
            cekBoxAliPay.setClickable(false);
        } else {
            // Whenever an amount remains, the balance methods are made clickable again.
            cekBoxYHCard.setClickable(true);
            cekBoxFix.setClickable(true);
            cekBoxDjbMoney.setClickable(true);
            cekBoxWyb.setClickable(true);
            rltSelectYHCard.setClickable(true);
            cekBoxAliPay.setChecked(true);
            cekBoxAliPay.setClickable(false);

        }
    }

    /**小交卡*/
    boolean isClickCard;
    /**
     * Like isClickCard, these start false as Java field defaults. They are true after the first
     * programmatic toggle completes.
     */
    boolean isClickCoupon;
    boolean isClickWyb;
    boolean isClickDjb;
    boolean isClickFix;
    boolean isClickCash;


    /**
     * true shows the 小交卡 row and refreshes the pay-type view. false only hides the row.
     */
    public void isUseA(boolean blean) {//小交卡
        if (blean) {
            rltSelectYHCard.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectYHCard.setVisibility(View.GONE);
        }
    }

    /**
     * false also disables the row and its checkbox and shows a grey placeholder name.
     */
    public void isUseB(boolean blean) {
        if (blean) {   //可以选择定期
            rltSelectFix.setVisibility(View.VISIBLE);
            rltFixDetail.setVisibility(View.VISIBLE);
        } else {
            rltSelectFix.setVisibility(View.GONE);
            rltFixDetail.setVisibility(View.GONE);
            rltSelectFix.setClickable(false);
            cekBoxFix.setClickable(false);
            setTextView(tvFixName, "暂无可使用的度假宝", null, null);
            tvFixName.setTextColor(getResources().getColor(R.color.color_999));
        }
    }

    public void isUseC(boolean blean) {    //大交保
        if (blean) {
            rltDjbMoney.setVisibility(View.GONE);
            initCardPayTypeView();
        } else {      //不显示大交宝选择
            rltDjbMoney.setVisibility(View.GONE);
        }
    }

    public void isUseE(boolean blean) {     //现金
        if (blean) {
            rltSelectCash.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectCash.setVisibility(View.GONE);
        }
    }

    /**
     * initCardPayTypeView runs in both branches.
     */
    public void isUseD(boolean blean) {
        if (blean) {
            rltSelectWyb.setVisibility(View.VISIBLE);
            rltWybDetail.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        } else {
            rltSelectWyb.setVisibility(View.GONE);
            rltWybDetail.setVisibility(View.GONE);
            initCardPayTypeView();
        }
    }

    /**
     * 卡
     *
     * @param userCard
     * @param isSelect
     */
    public void getNewUserCards(UserCardList userCard, boolean isSelect) {
        // Only the pending choice yuXuanCardCode changes, and deselecting clears it. cardCode is
        // left unchanged.
        if (isSelect) {
            yuXuanCardCode = userCard.getCardNo();
        } else {
            yuXuanCardCode = null;
        }
    }

    /**
     * 更新获取绑定的卡列表
     */
    private void updateLoadPopCardList(List<UserCardList> userCards) {
        // The list is replaced before the checks, so userCardLists holds the new cards even when
        // the early return fires. get(0) on an empty list throws IndexOutOfBoundsException.
        userCardLists.clear();
        userCardLists.addAll(userCards);
        if (!Utils.isNull(userCards.get(0))) {
            if (Utils.isNull(userCards.get(0).getType())) {
                // A card with no type is skipped entirely. cardCode, the pending code and the card
                // row keep their previous values.
                return;
            }
            if (!Utils.isNull(userCards.get(0).getCardNo())) {    //不为空表示有卡
                // Both the applied code and the pending code start as the first card's number.
                cardCode = userCards.get(0).getCardNo();
                yuXuanCardCode = cardCode;
            }
            nowPayCardType = userCards.get(0).getType();
            nowPayCardType.equals("owner");
            // Only the first card is rendered in the row.
            toUpdaterltSelectYHCard(userCards.get(0));      //默认第一条
        } else {
            System.out.println("服务端数据出错,不存在卡");
        }
    }

    /**
     * 更新支付方式中的卡信息         只显示第一条信息
     */
    private void toUpdaterltSelectYHCard(UserCardList userCard) {
        setTextView(tvCardName, userCard.getName(), null, null);
        System.out.println("userCard=" + userCard.toString());
        // Types other than "sale" and "owner" leave distStr null when it reaches setTextView.
        String distStr = null;
        if ((userCard.getType().equals("sale"))) {    //普通卡
            if (!Utils.isNull(userCard.getPaymentAmount())) {     //不为空表示:卡可用点数
                distStr = userCard.getPaymentAmount();
                // With amount "100" and discount "9" this gives "可用100旅居点酒店享9折". Without an amount
                // it gives "酒店享9折".
                distStr = "可用" + distStr + "旅居点";
                if (!Utils.isNull(userCard.getDiscount())) {     //该卡的折扣是否为空
                    distStr += "酒店享" + userCard.getDiscount() + "折";
                }
            } else if (!Utils.isNull(userCard.getDiscount())) {     //该卡的折扣是否为空
                distStr = "酒店享" + userCard.getDiscount() + "折";     //表示卡没有点数,但是卡有使用的折扣
            } else {
                distStr = "暂无可享权益";
            }
        }
        if (userCard.getType().equals("owner")) {
            if (!Utils.isNull(userCard.getPaymentAmount())) {     //不为空表示:卡可用点数
                distStr = userCard.getPaymentAmount();
                // Owner cards use "点" rather than "旅居点", for example "可用50点".
                distStr = "可用" + distStr + "点";
                if (!Utils.isNull(userCard.getDiscount())) {     //该卡的折扣是否为空
                    distStr += "酒店享" + userCard.getDiscount() + "折";
                }
            } else if (!Utils.isNull(userCard.getDiscount())) {     //该卡的折扣是否为空
                distStr = "酒店享" + userCard.getDiscount() + "折";     //表示卡没有点数,但是卡有使用的折扣
            } else {
                distStr = "暂无可享权益";
            }
        }
        setTextView(tvCardRights, distStr, null, null);
    }

    /**
     * 定期
     *
     * @param userFix
     * @param isSelect
     */
    public void getNewUserFixs(UserFixList userFix, boolean isSelect) {
        // Only the pending 定期 code and name change, and deselecting clears both. fixCode and
        // fixName are left unchanged.
        if (isSelect) {
            yuXuanFixCode = userFix.getFixCode();
            yuXuanFixName = userFix.getFixName();
        } else {
            yuXuanFixCode = null;
            yuXuanFixName = null;
        }
    }

    /**
     * 更新获取绑定的定期列表
     */
    private void updateLoadPopFixList(List<UserFixList> userFixs) {
        // This follows the same pattern as the card list. An empty list throws at get(0).
        userFixLists.clear();
        userFixLists.addAll(userFixs);

        if (!Utils.isNull(userFixs.get(0))) {
            fixCode = userFixs.get(0).getFixCode();
            fixName = userFixs.get(0).getFixName();

            // The pending 定期 code starts as the first entry's code.
            yuXuanFixCode = fixCode;
            // getTotalAmount must hold numeric text. Null throws NullPointerException, and other
            // text throws NumberFormatException.
            nowFixMoney = Double.parseDouble(userFixs.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(userFixs.get(0));
        } else {
            System.out.println("服务端数据出错,不存在定期卡");
        }
    }


}
