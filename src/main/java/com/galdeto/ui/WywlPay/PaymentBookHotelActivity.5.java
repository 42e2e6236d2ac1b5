package com.galdeto.ui.WywlPay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import com.galdeto.adapter.hotel.MyBookHotelCkPersonNewAdapter;
import com.galdeto.adapter.hotel.MyBookHotelCkPersonOverLandAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.ResultToPayAllList1;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.yuyue.AddCkPersonEntity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentBookHotelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ConfigApplication mApplication; // access to application-wide values
    private String isMainLand;

    private MyBookHotelCkPersonNewAdapter myBookHotelCkPersonAdapter;
    private MyBookHotelCkPersonOverLandAdapter myBookHotelCkPersonOlAdapter;

    private PopupWindowSelectorUserWuYouCard popWuYouCard;

    private String wuYouCardCode;

    // room count and arrival time choices
    private List<String> roomNumList = new ArrayList<>();
    private List<String> roomTimeList = new ArrayList<>();

    private List<AddCkPersonEntity> addckPersonList = new ArrayList<>();
    private List<TravelerBean> listTravelerList = new ArrayList<>();
    private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();

    private int houseNum = 1;

    private boolean isUseCard = false;
    private boolean isUseCoupon = false;
    private boolean isUseFix = false;
    private boolean isUseDjb = false;
    private boolean isUseWyb = false;
    private boolean isUseCash = false;
    private String couponPrice = "0";
    private String couPonId;
    private String couPonName;

    boolean isClickCard;
    boolean isClickCoupon;
    boolean isClickWyb;
    boolean isClickDjb;
    boolean isClickFix;
    boolean isClickCash;
    private boolean ifWuYouCardBoxChecked;

    private CheckBox cekBoxYHCard;
    private CheckBox cekBoxFix;
    private CheckBox cekBoxDjbMoney;
    private CheckBox cekBoxWyb;
    private CheckBox cekBoxCoupon;
    private CheckBox cekBoxCash;
    private CheckBox cekBoxWuYouCard;

    private ListViewForScrollView customListViewPerson;

    // total amount
    private TextView tvAllRmb;

    // number of rooms
    private TextView tvHouseNum;

    private TextView tvCouponName;
    private TextView tvCouponNum;

    private TextView tvWuYouCardName;
    private TextView tvWuYouCardAmounts;
    private TextView tvWuYouCardVoucher;
    private TextView tvWuYouCardRights;

    private String orderNo;

    /**
     * Each box acts only while its matching isClick flag is true; otherwise a change moves the
     * tick without touching the isUse flag or the price.
     */
    private void initCheckBox() {
        cekBoxYHCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When isClickCard is false the tick changes but isUseCard keeps its old value.
                if (isClickCard) {
                    if (isChecked) {
                        isUseCard = true;
                        judgeCalcHousePriceParamsCard();
                    } else {
                        isUseCard = false;
                        getCalcHousePrice();
                    }
                }

            }
        });

        cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no coupon id the box is forced back off; that setChecked(false) fires this
                // listener again, lands in this same branch, and stops there because an unchanged
                // box does not notify.
                if (Utils.isNull(couPonId)) {
                    cekBoxCoupon.setChecked(false);
                    isUseCoupon = false;
                } else {
                    if (isClickCoupon) {
                        if (isChecked) {
                            // couponPrice starts as "0", so before a coupon is picked the amount
                            // shows as 0.00; a non-numeric price throws in parseDouble.
                            setTextView(tvCouponName, couPonName, null, null);
                            // show the selected coupon's amount
                            setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "\u5143");
                            isUseCoupon = true;
                            judgeCalcHousePriceParamsCoupon();
                        } else {
                            // Needs resultToPayAllList.getData() to be loaded, since the
                            // usable-coupon count is read from it.
                            setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "\u53ef\u7528", "\u5f20");
                            setTextView(tvCouponName, "\u8bf7\u9009\u62e9\u4f18\u60e0\u5238", null, null);
                            isUseCoupon = false;
                            getCalcHousePrice();
                        }
                    }
                }

            }
        });

        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickWyb) {
                    if (isChecked) {
                        isUseWyb = true;
                        judgeCalcHousePriceParamsWyb();
                    } else {
                        isUseWyb = false;
                        getCalcHousePrice();
                    }
                }

            }
        });

        cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickDjb) {
                    if (isChecked) {
                        isUseDjb = true;
                        judgeCalcHousePriceParamsDjb();
                    } else {
                        isUseDjb = false;
                        getCalcHousePrice();
                    }
                }

            }
        });

        cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickFix) {
                    if (isChecked) {
                        isUseFix = true;
                        judgeCalcHousePriceParamsFix();
                    } else {
                        isUseFix = false;
                        getCalcHousePrice();
                    }
                }

            }
        });

        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickCash) {
                    if (isChecked) {
                        isUseCash = true;
                        judgeCalcHousePriceParamsCash();
                    } else {
                        isUseCash = false;
                        getCalcHousePrice();
                    }
                }

            }
        });


        cekBoxWuYouCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    // Reads the first consume card, so this branch needs getListConsumeCard() to
                    // hold at least one MyConsumeCard.
                    setTextView(tvWuYouCardName, ((ResultToPayAllList1.MyConsumeCard) resultToPayAllList.getData().getListConsumeCard().get(0)).getCardName(), null, null);
                    tvWuYouCardRights.setText("\u53ef\u7528" + ((ResultToPayAllList1.MyConsumeCard) resultToPayAllList.getData().getListConsumeCard().get(0)).getCardPrdBalance() + "\u5143");
                    tvWuYouCardAmounts.setVisibility(View.GONE);
                    tvWuYouCardVoucher.setVisibility(View.GONE);
                    // Clears the chosen card and its code before recalculating.
                    popWuYouCard = null;
                    wuYouCardCode = null;
                    getCalcHousePrice();
                } else {

                    // isPressed() tells a user tap from a programmatic setChecked(true); only a
                    // tap picks the card code and recalculates.
                    if (buttonView.isPressed()) {
                        // payment data not loaded yet
                        if (resultToPayAllList == null) {
                            return;
                        }

                        popWuYouCard = null;
                        ifWuYouCardBoxChecked = true;
                        // Always takes the first consume card's code; the same non-empty list rule
                        // as the unchecked branch applies.
                        wuYouCardCode = ((ResultToPayAllList1.MyConsumeCard) resultToPayAllList.getData().getListConsumeCard().get(0)).getCode();

                        // Empty text is skipped because parseDouble("") throws; any other
                        // non-numeric text would still throw.
                        if (!tvAllRmb.getText().toString().equals("")) {
                            // With a total of zero or less, coupon, fix and wyb are unticked. Each
                            // setChecked(false) runs that box's own listener, which recalculates
                            // if its isClick flag is set, before the recalculation below.
                            if (Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
                                if (cekBoxCoupon.isChecked()) {
                                    cekBoxCoupon.setChecked(false);
                                }
                                if (cekBoxFix.isChecked()) {
                                    cekBoxFix.setChecked(false);
                                }
                                if (cekBoxWyb.isChecked()) {
                                    cekBoxWyb.setChecked(false);
                                }
                            }
                        }
                        getCalcHousePrice();
                    } else {
                        // A programmatic tick applies the same unticking but keeps wuYouCardCode
                        // and does not recalculate here.
                        if (!tvAllRmb.getText().toString().equals("")) {
                            if (Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
                                if (cekBoxCoupon.isChecked()) {
                                    cekBoxCoupon.setChecked(false);
                                }
                                if (cekBoxFix.isChecked()) {
                                    cekBoxFix.setChecked(false);
                                }
                                if (cekBoxWyb.isChecked()) {
                                    cekBoxWyb.setChecked(false);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Labels run from 1 to num, e.g. num 3 gives three entries starting with "1", "2", "3". Zero
     * or a negative num leaves the list empty.
     */
    private void setRoomsList(int num) {
        roomNumList.clear();
        for (int i = 0; i < num; i++) {
            roomNumList.add((i + 1) + "\u95f4");
        }
        mApplication.setRoomsList(roomNumList);
    }

    /**
     * Four fixed time ranges in this order, then one text entry last.
     */
    private void setArriveTimeList() {
        roomTimeList.clear();
        roomTimeList.add("12:00-18:00");
        roomTimeList.add("12:00-20:00");
        roomTimeList.add("12:00-22:00");
        roomTimeList.add("12:00-23:59");
        roomTimeList.add("\u65e0\u6cd5\u786e\u5b9a");
        mApplication.setArriveList(roomTimeList);
    }

    /**
     * Room booking paid successfully.
     */
    private void orderForRoomToPaySuccess() {
        Toast.makeText(this, "\u652f\u4ed8\u6210\u529f", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, PaySuccessActivity.class);
        // The order number goes into the Intent only when it is set; fromActivity is always "0".
        if (!Utils.isNull(orderNo)) {
            intent.putExtra("orderNo", orderNo);
        }
        intent.putExtra("fromActivity", "0");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        // Closes the payment screen so Back does not return to the paid order.
        finish();
    }


    private void initCkPersonView() {
        listTravelerList.clear();
        addckPersonList.clear();

        // One empty entry per room, with ids "0" to houseNum-1; houseNum starts at 1.
        for (int i = 0; i < houseNum; i++) {
            AddCkPersonEntity addckPerson = new AddCkPersonEntity("" + i, null);
            addckPersonList.add(addckPerson);
        }

        // "T", null or empty uses the mainland adapter; any other value uses the overland one.
        if (!Utils.isNull(isMainLand)) {
            if (isMainLand.equals("T")) {
                // The cast holds because addckPersonList is created as an ArrayList.
                myBookHotelCkPersonAdapter = new MyBookHotelCkPersonNewAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
            } else {
                myBookHotelCkPersonOlAdapter = new MyBookHotelCkPersonOverLandAdapter(this,(ArrayList<AddCkPersonEntity>) addckPersonList);
                customListViewPerson.setAdapter(myBookHotelCkPersonOlAdapter);
            }
        } else {
            myBookHotelCkPersonAdapter = new MyBookHotelCkPersonNewAdapter(this, (ArrayList<AddCkPersonEntity>) addckPersonList);
            customListViewPerson.setAdapter(myBookHotelCkPersonAdapter);
        }
    }

    /**
     * Keeps addckPersonList at exactly num entries while preserving existing ones by position.
     */
    private void upDateCkPersonView(int num) {
        setTextView(tvHouseNum, num, "x", null);
        // Shrinking keeps the first num entries, e.g. 4 down to 2 keeps ids "0" and "1".
        if (num < addckPersonList.size()) {
            List<AddCkPersonEntity> ckPersEnt = new ArrayList<>();
            ckPersEnt.clear();
            for (int i = 0; i < num; i++) {
                ckPersEnt.add(addckPersonList.get(i));
            }
            addckPersonList.clear();
            addckPersonList.addAll(ckPersEnt);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) ckPersEnt);
        }
        // After a shrink the size already equals num, so this block also runs and passes an equal
        // list to the adapter again.
        if (num >= addckPersonList.size()) {
            // rebuild the list handed to the adapter, adding empty entries for new rooms
            List<AddCkPersonEntity> ckPersEntity = new ArrayList<>();
            ckPersEntity.clear();
            for (int i = 0; i < num; i++) {
                if (i < addckPersonList.size()) {
                    ckPersEntity.add(addckPersonList.get(i));
                } else {
                    // New entries take their index as id, e.g. growing from 2 to 4 keeps "0" and
                    // "1" and adds "2" and "3".
                    AddCkPersonEntity addckPerson = new AddCkPersonEntity("" + i, null);
                    ckPersEntity.add(addckPerson);
                }
            }
            addckPersonList.clear();
            addckPersonList.addAll(ckPersEntity);
            myBookHotelCkPersonAdapter.change((ArrayList<AddCkPersonEntity>) ckPersEntity);
        }

    }


}
