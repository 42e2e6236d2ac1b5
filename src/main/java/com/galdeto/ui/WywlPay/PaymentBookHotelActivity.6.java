package com.galdeto.ui.WywlPay;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.UserCardList;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.Mine.Coupon.ToPayListCoupon.ToPayCouponListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserCardsHotel;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFixHotel;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentBookHotelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivUp, ivDown;
    private String hotelName, houseType, startDays, endDays, days, hotelType;
    private int houseNum = 1;
    /**
     * 标记是否使用卡
     */
    private boolean isUseCard = false;
    /**
     * 标记是否使用方案
     */
    private boolean isUseFix = false;
    private List<UserCardList> userCardLists = new ArrayList<>();
    private List<UserFixList> userFixLists = new ArrayList<>();
    private RelativeLayout rltFixDetail, rltDjbDetail, rltCashDetail, rltCouponDetail, rltWybDetail, rltUserCardDetail;
    private RelativeLayout rltThirdPartyDetail, rltWuYouCardDetail;
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
    private CheckBox cekBoxFix, cekBoxDjbMoney, cekBoxCash, cekBoxAliPay, cekBoxYHCard, cekBoxCoupon,cekBoxWyb,cekBoxWuYouCard;
    private TextView tvCardNameDetail, tvCardAmountsDetail, tvCardVoucherDetail, tvAllRmb, tvFixNameDetail,tvBackWuyouDetail,tvWuYouCardVoucherDetail;
    private TextView tvCouponAmountsDetail, tvFixVoucherDetail, tvFixAmountsDetail, tvCashVoucherDetail;
    private TextView tvCashAmountsDetail, tvThirdPartyAmountsDetail, tvThirdPartyVoucherDetail, tvDjbVoucherDetail;
    private TextView tvDjbAmountsDetail, tvWybAmountsDetail, tvWybVoucherDetail, tvWuYouCardAmountsDetail;
    private RelativeLayout rltViewDetail, rltPayPassword;
    private TextView tvAllPriceDetail, tvHouseTypeDetail;
    private PopupWindowSelectorUserCardsHotel menuUserCardsWindow;
    private PopupWindowSelectorUserFixHotel popupWindowSelectorUserFix;
    private PopupWindowSelectorUserWuYouCard popWuYouCard;
    private GridPasswordView pswView;
    private String nowPayCardType, fixName, fixCode, cardCode;
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();
    /**
     * Amounts are kept as decimal strings and parsed with Double.parseDouble wherever they are
     * used. The "0" defaults let that parsing succeed before the first price calculation fills
     * them in.
     */
    private String orignPrice = "0", needpayrmb = "0", housePrice = "0", thirdPaySupport , backWuyou = "0",wuYouCardCode;
    private String voucherPrice = "0", pricePoint = "0", fixPrice = "0", voucherFix = "0", cashPrice = "0", couponPrice = "0";
    private String djbPrice = "0", wuyouPrice = "0", wuyou = "0";
    List<HotelNightlyRates> listNight;
    private String couPonId;
    private boolean ifWuYouCardBoxChecked;      //吾游卡选择弹窗复选框状态
    private View.OnClickListener itemClickSelectWuYouCard, itemClickSelectUserCards, itemClickSelectFix;

    /**
     * Builds the extras for BookThirdpartyPaymentActivity from the current selections, then
     * finishes this screen. Back from the payment screen therefore does not return here.
     */
    private void toJumpThirdPartPayActivity(String orderNo) {
        Intent intent = new Intent(this, BookThirdpartyPaymentActivity.class);
        // A product flagged "F" stops here with a toast, before any extras are set, and this
        // screen stays open.
        if (thirdPaySupport.equals("F")) {
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("baseName", hotelName);
        intent.putExtra("houseType", houseType);
        intent.putExtra("houseNum", "" + houseNum);
        intent.putExtra("startDate", startDays);
        intent.putExtra("endDate", endDays);

        Gson gson = new Gson();
        // The nightly rates go as JSON only when the list is non-empty, so the receiver must
        // accept a missing "listNight".
        if (!Utils.isNull(listNight) && !Utils.isEqualsZero(listNight.size())) {
            intent.putExtra("listNight", gson.toJson(listNight));
        }
        intent.putExtra("orderNo", orderNo);
        // Only "xw" maps to "house_xw". Any other value, including null, is sent as "house_yl".
        if (hotelType != null && hotelType.equals("xw")) {
            intent.putExtra("orderType", "house_xw");
        } else {
            intent.putExtra("orderType", "house_yl");
        }
        intent.putExtra("productName", houseType);
        intent.putExtra("fromActivity", "0");
        // The amount due is read from the on-screen text, so tvAllRmb must already show the latest
        // calculation.
        intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
        intent.putExtra("detailName", "房费" + "(" + houseNum + "间*共" + days + "晚)");
        // The room-fee line is left out when housePrice is zero or negative. For example, "128.5"
        // is sent as "¥128.50".
        if (Double.parseDouble(housePrice) > 0) {
            intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(housePrice)));
        }
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
        // The coupon amount only goes when a coupon has been chosen.
        if (!Utils.isNull(couPonId)) {
            intent.putExtra("couponPrice", couponPrice);
        }
        //吾游卡面额和券面额
        if (cekBoxWuYouCard.isChecked()){
            // These values are copied from the detail texts that updateDetailsView fills. They are
            // sent only when both are non-empty, so they reflect the last detail refresh.
            if ((!tvWuYouCardVoucherDetail.getText().toString().equals("")) &&(!tvWuYouCardAmountsDetail.getText().toString().equals(""))){
                intent.putExtra("tvWuYouCardVoucherDetail", tvWuYouCardVoucherDetail.getText().toString());
                intent.putExtra("tvWuYouCardAmountsDetail", tvWuYouCardAmountsDetail.getText().toString());
            }
        }

        if (cekBoxYHCard.isChecked()) {
            rltUserCardDetail.setVisibility(View.VISIBLE);
            // "sale" and "owner" get their own names; every other card type is labelled as another
            // card.
            intent.putExtra("detailCardName", nowPayCardType.equals("sale") ? "旅居卡" : (nowPayCardType.equals("owner") ? "业主卡" : "其他卡"));
            intent.putExtra("detailCardAmounts", String.format("%.2f", Double.parseDouble(pricePoint)));
            intent.putExtra("detailCardVoucher", String.format("%.2f", Double.parseDouble(voucherPrice)));
        }
        if (cekBoxWyb.isChecked()) {
            intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)));
            intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)));
        }
        if (cekBoxFix.isChecked()) {
            intent.putExtra("detailFixName", fixName);
            // A zero scheme voucher is omitted, matching the detail panel, which hides it too.
            if (Double.parseDouble(voucherFix) != 0) {
                intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(voucherFix)));
            }
            intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)));
        }

        if (cekBoxDjbMoney.isChecked()) {
            // The same djbPrice is sent as both the deducted amount and the value it covers, and
            // the cash coupon below works the same way.
            intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
        }

        if (cekBoxCash.isChecked()) {
            intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)));
        }
        //返还的度假点
        if (Double.parseDouble(backWuyou) > 0) {
            intent.putExtra("backWuyou", backWuyou);
        }
        startActivity(intent);
        finish();
    }


    /**
     * The popup is built only on first use. Later calls reuse it, so boxChecked and the card list
     * take effect only on that first call.
     */
    private void showPopWuYouCard(boolean boxChecked){
        if (null == popWuYouCard) {
            popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡", resultToPayAllList.getData().getListConsumeCard(),boxChecked);
        }
        popWuYouCard.showAtLocation(this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Back first closes an open detail panel; only a press with the panel closed
                // leaves the screen.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;

            case R.id.rltSelectWuYouCard://选择卡查看弹窗
                // An unchecked box clears the remembered state before the popup is shown.
                if (!cekBoxWuYouCard.isChecked()){
                    ifWuYouCardBoxChecked = false;
                }
                showPopWuYouCard(ifWuYouCardBoxChecked);
                break;


            case R.id.rltSelectYHCard:
                // A new popup is built on every tap. The current cardCode is preselected only
                // while a card is in use.
                if (!isUseCard) {
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsHotel(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, null);
                } else {
                    menuUserCardsWindow = new PopupWindowSelectorUserCardsHotel(this, itemClickSelectUserCards, "最多选择一种卡", userCardLists, cardCode);
                }
                menuUserCardsWindow.showAtLocation(this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rltSelectCoupon:
                // Without loaded payment data the coupon list cannot open, and the tap is ignored.
                if (Utils.isNull(resultToPayAllList)) {
                    return;
                }

                if (Utils.isNull(resultToPayAllList.getData())) {
                    return;
                }
                Intent intent = new Intent(this, ToPayCouponListActivity.class);
                Gson gson = new Gson();
                // Each coupon list is sent only when non-empty, so the list screen must handle
                // either extra being absent.
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable()) && !Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
                    intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable()));
                }
                if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable()) && !Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size())) {
                    intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable()));
                }
                // The chosen coupon comes back under request code 1106.
                startActivityForResult(intent, 1106);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltSelectFix:

                // As with cards, fixCode is preselected only while a scheme is in use.
                if (!isUseFix) {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixHotel(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
                } else {
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFixHotel(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
                }
                popupWindowSelectorUserFix.showAtLocation(this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.rltMingxi:
                //详情点击
                if (ivUp.getVisibility() == View.GONE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                } else {
                    ivUp.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    rltViewDetail.setVisibility(View.VISIBLE);
                }
                updateDetailsView();
                break;

            case R.id.rltHideDetail:
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.ivBackEditPwd:
                rltPayPassword.setVisibility(View.GONE);
                // The soft keyboard is hidden along with the password panel so it does not stay on
                // screen.
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Clears any earlier input before the password panel appears. The click is then run on the
     * view so its own click handling starts entry.
     */
    private void editPayPassWord() {
        //显示密码输入对话框
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    /**
     * Redraws the price breakdown. Each payment-method row is visible only while its checkbox is
     * checked. Nothing changes until a price result with data exists.
     */
    public void updateDetailsView() {

        if (Utils.isNull(resultCalcHousePrice2Entity)) {
            return;
        }
        if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
            return;
        }

        if (cekBoxYHCard.isChecked()) {
            rltUserCardDetail.setVisibility(View.VISIBLE);
            // Only the "sale" and "owner" types set a card name; other types keep whatever text
            // was there.
            if (nowPayCardType.equals("sale")) {
                //旅居卡
                setTextView(tvCardNameDetail, "旅居卡", null, null);
            } else if (nowPayCardType.equals("owner")) {
                //业主卡
                setTextView(tvCardNameDetail, "业主卡", null, null);
            }
            setTextView(tvCardAmountsDetail, String.format("%.2f", Double.parseDouble(pricePoint)), "-", "点");
            setTextView(tvCardVoucherDetail, String.format("%.2f", Double.parseDouble(voucherPrice)), "抵", "元");
        } else {
            rltUserCardDetail.setVisibility(View.GONE);
        }
        if (cekBoxWyb.isChecked()) {
            rltWybDetail.setVisibility(View.VISIBLE);
            setTextView(tvWybAmountsDetail, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
            setTextView(tvWybVoucherDetail, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
        } else {
            rltWybDetail.setVisibility(View.GONE);
        }
        //详情界面
        //现金券判断
        if (cekBoxCash.isChecked()) {
            rltCashDetail.setVisibility(View.VISIBLE);
            setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
            setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
        } else {
            rltCashDetail.setVisibility(View.GONE);
        }
        //方案
        if (cekBoxFix.isChecked()) {
            rltFixDetail.setVisibility(View.VISIBLE);
            setTextView(tvFixNameDetail, fixName, null, null);
            // The scheme voucher is hidden first and shown only when non-zero, so a value from an
            // earlier selection does not linger.
            tvFixVoucherDetail.setVisibility(View.GONE);
            setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
            if (Double.parseDouble(voucherFix) != 0) {
                tvFixVoucherDetail.setVisibility(View.VISIBLE);
                setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(voucherFix)), "抵", "元");
            }
        } else {
            rltFixDetail.setVisibility(View.GONE);
        }

        if (cekBoxDjbMoney.isChecked()) {
            rltDjbDetail.setVisibility(View.VISIBLE);
            // The voucher text is filled but stays hidden; the third-party row below does the
            // same.
            tvDjbVoucherDetail.setVisibility(View.GONE);
            setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
            setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
        } else {
            rltDjbDetail.setVisibility(View.GONE);
        }

        //第三方支付
        if (cekBoxAliPay.isChecked()) {
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);
            setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
        } else {
            rltThirdPartyDetail.setVisibility(View.GONE);
        }
        //优惠券
        if (cekBoxCoupon.isChecked()) {
            // The coupon row needs both the checkbox and a chosen coupon id.
            if (!Utils.isNull(couPonId)) {
                rltCouponDetail.setVisibility(View.VISIBLE);
                setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
            } else {
                rltCouponDetail.setVisibility(View.GONE);
            }
        } else {
            rltCouponDetail.setVisibility(View.GONE);
        }
        //吾游卡抵扣价格
        if (cekBoxWuYouCard.isChecked()){
            if (!Utils.isNull(wuYouCardCode)){
                rltWuYouCardDetail.setVisibility(View.VISIBLE);
                // Unlike the other rows, these amounts come from the latest price result rather
                // than from the fields of this class.
                setTextView(tvWuYouCardAmountsDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())), "-", "元");
                setTextView(tvWuYouCardVoucherDetail,String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())), "抵", "元");
            }else {
                rltWuYouCardDetail.setVisibility(View.GONE);
            }

        }else {
            rltWuYouCardDetail.setVisibility(View.GONE);
        }

        //上半部分显示
        setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
        // For example, 2 rooms for "3" nights shows "房费(2间*3晚)".
        setTextView(tvHouseTypeDetail, houseNum + "间*" + days + "晚", "房费(", ")");
        // Returned points are shown as stored, without two-decimal formatting.
        setTextView(tvBackWuyouDetail, backWuyou,"总计消费金额返","度假点");


    }
}
