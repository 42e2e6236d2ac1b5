package com.galdeto.ui.WywlPay;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.jungly.gridpasswordview.GridPasswordView;
import com.galdeto.adapter.room.MyTagBedTypeSelectAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowSelectorArriveDate;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBookRooms;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowBottomBedTypeDetails;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentBookHotelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack, ivShowBedType, ivHideBedType, ivDown, ivUp, ivBackEditPwd;
    private RelativeLayout rltSupportThirdPay, rlySelectRooms, rlyRoomType, rltHideDetail;
    private RelativeLayout rltDiscountDesc, rltSelectBedType, rltSelectOtherPay;
    private RelativeLayout rltSelectArriveTime, rltBottom, rltPay, rltViewDetail;
    private RelativeLayout rltPayPassword;
    private RelativeLayout rltSelectYHCard, rltSelectCoupon, rltSelectFix, rltDjbMoney;
    private RelativeLayout rltSelectWyb, rltSelectCash, rltMingxi, rltSelectWuYouCard;
    private RelativeLayout rltUserCardDetail, rltFixDetail, rltCashDetail, rltWybDetail;
    private RelativeLayout rltDjbDetail, rltThirdPartyDetail, rltCouponDetail, rltWuYouCardDetail;

    private String hotelName;
    private String orderNo;
    private RelativeLayout rltRefundRules;

    private TextView tvTitle, tvDate, tvRefundRules;
    private TextView tvHouseType, tvHouseNum, tvDateNum, tvFangType, tvDiscountDesc;
    private TextView tvBedType, tvArriveTime, tvOrderAllPrice;
    private TextView tvHouseTypeDetail, tvHousePriceDetail, tvAllPriceDetail;
    private TextView tvForgetPassword;
    private TextView tvCardName, tvCardAmounts, tvCardRights, tvCardVoucher;
    private TextView tvCardNameDetail, tvCardAmountsDetail, tvCardVoucherDetail;
    private TextView tvPayHas, tvCouponNum, tvCouponName, tvCouponAmountsDetail;
    private TextView tvFixName, tvFixAmounts, tvFixRights, tvFixVoucher;
    private TextView tvFixNameDetail, tvFixAmountsDetail, tvFixVoucherDetail;
    private TextView tvDjbAmounts, tvHavePayDjbMoney, tvDjbVoucher;
    private TextView tvDjbNameDetail, tvDjbAmountsDetail, tvDjbVoucherDetail;
    private TextView tvHaveWybs;
    private TextView tvCashName, tvCashAmounts, tvHaveCashs, tvCashVoucher;
    private TextView tvCashNameDetail, tvCashAmountsDetail, tvCashVoucherDetail;
    private TextView tvThirdPartyNameDetail, tvThirdPartyAmountsDetail, tvThirdPartyVoucherDetail;
    private TextView tvAllRmb, tvBackWuyouDetail;
    private TextView tvWuYouCardName, tvWuYouCardAmounts, tvWuYouCardRights, tvWuYouCardAmountsDetail;

    private CheckBox cekBoxYHCard, cekBoxCoupon, cekBoxFix, cekBoxDjbMoney;
    private CheckBox cekBoxWyb, cekBoxCash, cekBoxAliPay, cekBoxWuYouCard;

    private ListViewForScrollView customListViewPerson, clvDaysPrice, clvAddServiceDetail;
    private GridPasswordView pswView;
    private PopupWindowBottomBedTypeDetails popupWBedTypeDetails;
    private PopupWindowSelectorBookRooms menuBookRoomsWindow;
    private PopupWindowSelectorArriveDate menuBookRoomsWindowArriveDate;
    private MyTagBedTypeSelectAdapter myTag2SelectAdapter;
    private HashMap<Integer, EditText> listEdt;
    private MyGridView gvBedType;
    private ClearEditText etPhoneNum, etPs;
    private RelativeLayout rl_callTo;
    private LinearLayout lytShowRmb;


    /**
     * Binds every view of the booking and payment screen and wires their listeners. The ids must
     * exist in the layout the activity has set before this runs.
     */
    private void initView() {
        rl_callTo = (RelativeLayout) findViewById(R.id.rl_callTo);
        tv_callTo = (TextView) findViewById(R.id.tv_callTo);
        etPs = (ClearEditText) findViewById(R.id.etPs);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // hotelName must already be set when initView runs, because the title is filled from it
        // here.
        setTextView(tvTitle, hotelName, null, null);
        rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);
        rltRefundRules = (RelativeLayout) findViewById(R.id.rltRefundRules);
        tvRefundRules = (TextView) findViewById(R.id.tvRefundRules);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvHouseType = (TextView) findViewById(R.id.tvHouseType);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        tvDateNum = (TextView) findViewById(R.id.tvDateNum);
        rlySelectRooms = (RelativeLayout) findViewById(R.id.rlySelectRooms);
        tvHouseNum = (TextView) findViewById(R.id.tvHouseNum);
        rlyRoomType = (RelativeLayout) findViewById(R.id.rlyRoomType);
        tvFangType = (TextView) findViewById(R.id.tvFangType);
        rltDiscountDesc = (RelativeLayout) findViewById(R.id.rltDiscountDesc);
        tvDiscountDesc = (TextView) findViewById(R.id.tvDiscountDesc);

        rltSelectYHCard = (RelativeLayout) findViewById(R.id.rltSelectYHCard);
        cekBoxYHCard = (CheckBox) findViewById(R.id.cekBoxYHCard);
        tvCardName = (TextView) findViewById(R.id.tvCardName);
        tvCardAmounts = (TextView) findViewById(R.id.tvCardAmounts);
        tvCardRights = (TextView) findViewById(R.id.tvCardRights);
        tvCardVoucher = (TextView) findViewById(R.id.tvCardVoucher);

        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvPayHas = (TextView) findViewById(R.id.tvPayHas);
        cekBoxCoupon = (CheckBox) findViewById(R.id.cekBoxCoupon);
        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponName = (TextView) findViewById(R.id.tvCouponName);

        rltSelectFix = (RelativeLayout) findViewById(R.id.rltSelectFix);
        cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);
        tvFixName = (TextView) findViewById(R.id.tvFixName);
        tvFixAmounts = (TextView) findViewById(R.id.tvFixAmounts);
        tvFixRights = (TextView) findViewById(R.id.tvFixRights);
        tvFixVoucher = (TextView) findViewById(R.id.tvFixVoucher);

        rltDjbMoney = (RelativeLayout) findViewById(R.id.rltDjbMoney);
        cekBoxDjbMoney = (CheckBox) findViewById(R.id.cekBoxDjbMoney);
        tvDjbAmounts = (TextView) findViewById(R.id.tvDjbAmounts);
        tvHavePayDjbMoney = (TextView) findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher = (TextView) findViewById(R.id.tvDjbVoucher);

        gvBedType = (MyGridView) findViewById(R.id.gvBedType);
        rltSelectBedType = (RelativeLayout) findViewById(R.id.rltSelectBedType);
        ivHideBedType = (ImageView) findViewById(R.id.ivHideBedType);
        ivShowBedType = (ImageView) findViewById(R.id.ivShowBedType);
        tvBedType = (TextView) findViewById(R.id.tvBedType);

        rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);
        cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
        tvWybName = (TextView) findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
        tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);

        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);

        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // Touches on the box itself do not toggle it.
        cekBoxAliPay.setClickable(false);

        rltSelectArriveTime = (RelativeLayout) findViewById(R.id.rltSelectArriveTime);
        tvArriveTime = (TextView) findViewById(R.id.tvArriveTime);

        customListViewPerson = (ListViewForScrollView) findViewById(R.id.customListViewPerson);

        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
        rltPay = (RelativeLayout) findViewById(R.id.rltPay);
        tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);

        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);

        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
        // The detail panel starts hidden. The pay button collapses it again and swaps ivUp and
        // ivDown back.
        rltViewDetail.setVisibility(View.GONE);
        tvHouseTypeDetail = (TextView) findViewById(R.id.tvHouseTypeDetail);
        tvHousePriceDetail = (TextView) findViewById(R.id.tvHousePriceDetail);
        tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);

        rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);

        rltFixDetail = (RelativeLayout) findViewById(R.id.rltFixDetail);
        tvFixNameDetail = (TextView) findViewById(R.id.tvFixNameDetail);
        tvFixAmountsDetail = (TextView) findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail = (TextView) findViewById(R.id.tvFixVoucherDetail);

        rltCashDetail = (RelativeLayout) findViewById(R.id.rltCashDetail);
        tvCashNameDetail = (TextView) findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail = (TextView) findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail = (TextView) findViewById(R.id.tvCashVoucherDetail);

        rltWybDetail = (RelativeLayout) findViewById(R.id.rltWybDetail);
        tvWybNameDetail = (TextView) findViewById(R.id.tvWybNameDetail);
        tvWybAmountsDetail = (TextView) findViewById(R.id.tvWybAmountsDetail);
        tvWybVoucherDetail = (TextView) findViewById(R.id.tvWybVoucherDetail);

        rltDjbDetail = (RelativeLayout) findViewById(R.id.rltDjbDetail);
        tvDjbNameDetail = (TextView) findViewById(R.id.tvDjbNameDetail);
        tvDjbAmountsDetail = (TextView) findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail = (TextView) findViewById(R.id.tvDjbVoucherDetail);

        rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
        tvThirdPartyNameDetail = (TextView) findViewById(R.id.tvThirdPartyNameDetail);
        tvThirdPartyAmountsDetail = (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail = (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);
        clvDaysPrice = (ListViewForScrollView) findViewById(R.id.clvDaysPrice);
        clvAddServiceDetail = (ListViewForScrollView) findViewById(R.id.clvAddServiceDetail);

        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);

        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);

        rltSelectWuYouCard = (RelativeLayout) findViewById(R.id.rltSelectWuYouCard);
        cekBoxWuYouCard = (CheckBox) findViewById(R.id.cekBoxWuYouCard);
        tvWuYouCardName = (TextView) findViewById(R.id.tvWuYouCardName);
        tvWuYouCardAmounts = (TextView) findViewById(R.id.tvWuYouCardAmounts);
        tvWuYouCardRights = (TextView) findViewById(R.id.tvWuYouCardRights);
        tvWuYouCardVoucher = (TextView) findViewById(R.id.tvWuYouCardVoucher);
        // Clicks on this row and on the rows wired below go to this activity's own onClick.
        rltSelectWuYouCard.setOnClickListener(this);

        rltWuYouCardDetail = (RelativeLayout) findViewById(R.id.rltWuYouCardDetail);
        tvWuYouCardVoucherDetail = (TextView) findViewById(R.id.tvWuYouCardVoucherDetail);
        tvWuYouCardAmountsDetail = (TextView) findViewById(R.id.tvWuYouCardAmountsDetail);

        //设置密码的输入文本框
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The panel and the soft keyboard close as soon as the last digit is entered, so
                // the check runs with the panel already hidden.
                rltPayPassword.setVisibility(View.GONE);
                ((InputMethodManager) PaymentBookHotelActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        pswView.getWindowToken(), 0);
                //做了校验会员支付密码是否正确
                checkPayPwdNum(pswView.getPassWord());
            }


        });

        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(PaymentBookHotelActivity.this, MyPayPwdEnterCekNumActivity.class));
            }
        });
        rltSelectFix.setOnClickListener(this);
        ivBackEditPwd.setOnClickListener(this);
        rltHideDetail.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltSelectYHCard.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        rltSelectCoupon.setOnClickListener(this);

        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // This runs before the double-click guard, so the detail panel collapses even on a
                // press that is then ignored.
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }
                //防多次点击处理
                if (Utils.isFastDoubleClick()) {
                    return;
                }


                // The button works in two phases. Until isSaveOrderSuccess is set, it validates
                // the guests and the phone, then either asks for the payment password or saves the
                // order. After that, the same button continues with the saved order instead of
                // saving again.
                if (!isSaveOrderSuccess) {
                    //入住1的人的特殊处理
                    if (Utils.isNull(listEdt)) {
                        showToast("请填写入住人1信息");
                    } else {
                        System.out.println("入住联系人信息=" + listEdt.size());
                        if (listEdt.size() != 0) {
                            // Each booked room needs one guest name, read from listEdt under keys
                            // 0 to houseNum-1. A map with no more entries than the current index
                            // counts as a missing guest. For example, with houseNum 3 and two
                            // entries, the toast asks for guest 3.
                            for (int i = 0; i < houseNum; i++) {
                                if (listEdt.size() <= (i)) {
                                    showToast("请填写入住人" + (i + 1) + "信息");
                                    isInputSuccess = false;
                                    break;
                                } else if (Utils.isNull(listEdt.get(i)) || ((EditText) listEdt.get(i)).getText().toString().equals("")) {
                                    showToast("请填写入住人" + (i + 1) + "信息");
                                    System.out.println("入住联系人" + i + "名字=" + listEdt.get(i).getText().toString());
                                    isInputSuccess = false;
                                    break;
                                }
                                // A name is rejected when Utils.stringFilter would change its
                                // trimmed text. Any character the filter would strip makes the
                                // whole name invalid rather than being removed.
                                String trim = listEdt.get(i).getText().toString().trim();
                                trim = Utils.stringFilter(trim);//过滤特殊字符

                                if (!listEdt.get(i).getText().toString().trim().equals(trim)) {

                                    Toast.makeText(mContext, "入住人" + (i + 1) + "姓名不合法！", Toast.LENGTH_SHORT).show();
                                    isInputSuccess = false;
                                    break;
                                }
                                // This is set only after a room passes every check, so the flag
                                // ends true only if all houseNum rooms passed. With houseNum 0 the
                                // loop never runs, and the flag keeps whatever value an earlier
                                // press left.
                                isInputSuccess = true;
                            }
                            if (!isInputSuccess) {
                                return;
                            } else {
                                //拼接所有入住人的姓名
                                for (int i = 0; i < houseNum; i++) {
                                    if (i == 0) {
                                        cekPersonName = (listEdt.get(0)).getText().toString().trim();
                                    } else {
                                        cekPersonName += "," + (listEdt.get(i)).getText().toString().trim();
                                    }
                                }
                                //判断入住联系人电话
                                if (Utils.isNull(etPhoneNum)) {
                                    showToast("请输入联系人电话号码");
                                } else if ("".equals(etPhoneNum.getText().toString())) {
                                    showToast("请输入联系人电话号码");
                                } else if (FormValidation.isMobileNO(etPhoneNum.getText().toString())) {
                                    // When needPayMoney is 0, the payment password is asked for
                                    // first, and the flow continues from the password check. Any
                                    // other amount saves the order directly.
                                    if (needPayMoney == 0) {
                                        editPayPassWord();
                                    } else {
                                        toSaveBookOrder();
                                    }
                                } else {
                                    showToast("请输入正确的手机号码");
                                }
                            }
                        } else {
                            isInputSuccess = false;
                            showToast("请填写入住人1信息");
                        }
                    }
                } else {
                    // Once the order is saved, a non-zero amount goes to third-party payment with
                    // the order number from the saved result. A zero amount shows the booking
                    // success popup instead.
                    if (needPayMoney != 0) {
                        orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                        toJumpThirdPartPayActivity(orderNo);
                    } else {
                        if (Utils.isNull(resultSaveYuyueEntity)) {
                            showToast("预约入住信息有误,请联系客服");
                        } else if (Utils.isNull(resultSaveYuyueEntity.getData())) {
                            showToast("预约入住信息有误,请联系客服");
                        } else {
                            orderNo = resultSaveYuyueEntity.getData().getOrderNo();
                            showPopupWindowCenterSuccessYuYue();
                        }

                    }

                }
            }
        });

        rlySelectRooms.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup is rebuilt on each press and marks the current count, for example "2间"
                // when houseNum is 2.
                menuBookRoomsWindow = new PopupWindowSelectorBookRooms(PaymentBookHotelActivity.this, itemClickSelectRoomNum,
                        roomNumList, "" + houseNum + "间");
                // The room, arrival time and room type popups all anchor to the showPop view at
                // bottom centre.
                menuBookRoomsWindow.showAtLocation(PaymentBookHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


        rltSelectArriveTime.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The popup is rebuilt on each press, with the arrival time currently shown passed
                // in as the selected value.
                menuBookRoomsWindowArriveDate = new PopupWindowSelectorArriveDate(PaymentBookHotelActivity.this, itemClickSelectArrive,
                        //可用时间段的选择
                        roomTimeList, "" + tvArriveTime.getText().toString());
                menuBookRoomsWindowArriveDate.showAtLocation(PaymentBookHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rlyRoomType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // This popup is built fresh from the current rate plan and room data on each
                // press, so changes to them show on the next open.
                popupWBedTypeDetails = new PopupWindowBottomBedTypeDetails(PaymentBookHotelActivity.this, itemBedType,
                        resultHotelHomeEntityRoomsRatePlan, resultHotelHomeEntityRooms);
                popupWBedTypeDetails.showAtLocation(PaymentBookHotelActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        rltSelectBedType.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Toggles the bed-type grid and swaps its two arrow icons. The adapter is
                // recreated every time the grid opens, so it reflects the current contents of
                // listTage2Check and listTage2CheckOk.
                if (gvBedType.getVisibility() == View.VISIBLE) {
                    gvBedType.setVisibility(View.GONE);
                    ivHideBedType.setVisibility(View.VISIBLE);
                    ivShowBedType.setVisibility(View.GONE);
                } else {
                    gvBedType.setVisibility(View.VISIBLE);
                    ivHideBedType.setVisibility(View.GONE);
                    ivShowBedType.setVisibility(View.VISIBLE);
                    myTag2SelectAdapter = new MyTagBedTypeSelectAdapter(PaymentBookHotelActivity.this, (ArrayList) listTage2Check, (ArrayList) listTage2CheckOk);
                    gvBedType.setAdapter(myTag2SelectAdapter);
                }
            }
        });
    }
}
