/*
 * Edits one participant entry and hands it back to the screen that started it for a result.
 * onCreate reads the participant's number, name, card type, card number and the isNeedNo flag from
 * the Intent extras; initView binds the views and listeners, and initData then prefills the form.
 * The card type is chosen through a panel of seven rows. setCardTypeName shows at most one of the
 * tick images iv1 to iv7, and updateCardType reads those ticks back into tvCardType, so the tick
 * images hold the selection. Saving validates according to isNeedNo and returns the values with
 * code ADD_TRAVEL_BACK_DATA; deleting returns only the number, with the same code.
 */
package com.galdeto.ui.ProductAll.Activitie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.product.Staycation.ResultStaycationEntity;
import com.galdeto.tool.FormValidation;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenterDeleteShopCart;
import com.galdeto.wywldj.R;

/**
 * 描述：添加参与人
 */
@SuppressWarnings("deprecation")
public class AddJoinsActivity extends BaseActivity implements OnClickListener {
    /**
     * Confirmation popup for deleting. toShowDelBtn builds a new one on each tap of tvDelete, and
     * itemClickDelete dismisses it through this field, so the field must be set before any popup
     * button can fire.
     */
    private PopupWindowCenterDeleteShopCart mPopCenterDelGoods;
    private RelativeLayout rltSelectCardTypeNo, rltSelectCardType, rltShowCardType, rltHeadCardType, rltIdCard, rltPassport,
            rltHMPass, rltTaiwanPass, rltHomePermit, rltMTP, rltSoldierCert;
    private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();
    private ClearEditText etName, etCardNo;
    private TextView tvCardType, tvTitle, tvDelete, tvIdCard, tvPassport, tvHMPass, tvTaiwanPass, tvHomePermit, tvMTP, tvSoldierCert;
    private Button btnSaveAdd;
    private ImageView ivUp, ivDown, ivBack, iv1, iv2, iv3, iv4, iv5, iv6, iv7;
    /**
     * Values taken from the launching Intent, and any of them may be null. no is echoed back
     * unchanged in both the save and delete results. isNeedNo decides whether the card rows are
     * shown and whether they are validated on save.
     */
    private String no, name, type, cardNo, isNeedNo;

    @Override
    public String getPageName() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_traveler);

        no = getIntent().getStringExtra("travelerNo");
        name = getIntent().getStringExtra("travelerName");
        type = getIntent().getStringExtra("travelerType");
        cardNo = getIntent().getStringExtra("travelerCardNo");
        isNeedNo = getIntent().getStringExtra("isNeedNo");
        System.out.println("isNeedNo=" + isNeedNo + "name=" + name);

        // initView must run before initData, because initData writes into the views that initView
        // binds.
        initView();
        initData();
    }

    /**
     * A non-null name is treated as an existing participant, so only then is the delete link
     * shown. The incoming type passes through DateUtils.getTypeName before it is displayed. The
     * tick images are not set here, so a later updateCardType call rebuilds the label from the
     * ticks alone, not from this prefilled text.
     */
    private void initData() {
        if (!Utils.isNull(name)) {
            etName.setText(name);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        if (!Utils.isNull(type)) {
            tvCardType.setText(DateUtils.getTypeName(type));
        }
        if (!Utils.isNull(cardNo)) {
            etCardNo.setText(cardNo);
        }
        setTextView(tvTitle, no, "参与者", null);
        // Only the exact value "F" hides both card rows; null or any other value shows them.
        if (!Utils.isNull(isNeedNo)) {
            if (isNeedNo.equals("F")) {
                rltSelectCardType.setVisibility(View.GONE);
                rltSelectCardTypeNo.setVisibility(View.GONE);
            } else {
                rltSelectCardTypeNo.setVisibility(View.VISIBLE);
                rltSelectCardType.setVisibility(View.VISIBLE);
            }
        } else {
            rltSelectCardTypeNo.setVisibility(View.VISIBLE);
            rltSelectCardType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires the card-type panel. rltSelectCardType opens the panel (rltShowCardType plus
     * rltHeadCardType), each of the seven rows picks its label and closes the panel, and tapping
     * the header closes it without changing the tick.
     */
    private void initView() {
        rltSelectCardTypeNo = (RelativeLayout) findViewById(R.id.rltSelectCardTypeNo);
        etName = (ClearEditText) findViewById(R.id.etName);
        rltSelectCardType = (RelativeLayout) findViewById(R.id.rltSelectCardType);
        tvCardType = (TextView) findViewById(R.id.tvCardType);
        etCardNo = (ClearEditText) findViewById(R.id.etCardNo);
        btnSaveAdd = (Button) findViewById(R.id.btnSaveAdd);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        // ivBack and btnSaveAdd are routed to this activity's own onClick switch; every other view
        // here gets its own anonymous listener.
        ivBack.setOnClickListener(this);
        rltShowCardType = (RelativeLayout) findViewById(R.id.rltShowCardType);
        rltHeadCardType = (RelativeLayout) findViewById(R.id.rltHeadCardType);
        rltIdCard = (RelativeLayout) findViewById(R.id.rltIdCard);
        rltPassport = (RelativeLayout) findViewById(R.id.rltPassport);
        rltHMPass = (RelativeLayout) findViewById(R.id.rltHMPass);
        rltTaiwanPass = (RelativeLayout) findViewById(R.id.rltTaiwanPass);
        rltHomePermit = (RelativeLayout) findViewById(R.id.rltHomePermit);
        rltMTP = (RelativeLayout) findViewById(R.id.rltMTP);
        rltSoldierCert = (RelativeLayout) findViewById(R.id.rltSoldierCert);

        tvIdCard = (TextView) findViewById(R.id.tvIdCard);
        tvPassport = (TextView) findViewById(R.id.tvPassport);
        tvHMPass = (TextView) findViewById(R.id.tvHMPass);
        tvTaiwanPass = (TextView) findViewById(R.id.tvTaiwanPass);
        tvHomePermit = (TextView) findViewById(R.id.tvHomePermit);
        tvMTP = (TextView) findViewById(R.id.tvMTP);
        tvSoldierCert = (TextView) findViewById(R.id.tvSoldierCert);

        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv6 = (ImageView) findViewById(R.id.iv6);
        iv7 = (ImageView) findViewById(R.id.iv7);
        rltIdCard = (RelativeLayout) findViewById(R.id.rltIdCard);
        rltPassport = (RelativeLayout) findViewById(R.id.rltPassport);
        rltHMPass = (RelativeLayout) findViewById(R.id.rltHMPass);
        rltTaiwanPass = (RelativeLayout) findViewById(R.id.rltTaiwanPass);
        rltHomePermit = (RelativeLayout) findViewById(R.id.rltHomePermit);
        rltMTP = (RelativeLayout) findViewById(R.id.rltMTP);
        rltSoldierCert = (RelativeLayout) findViewById(R.id.rltSoldierCert);

        // Closing the panel from its header still calls updateCardType. The label therefore shows
        // the last row picked, or the placeholder text if no tick image is visible.
        rltHeadCardType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        tvDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toShowDelBtn();
            }
        });
        btnSaveAdd.setOnClickListener(this);
        rltSelectCardType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rltShowCardType.setVisibility(View.VISIBLE);
                rltHeadCardType.setVisibility(View.VISIBLE);
            }
        });
        // Every row handler keeps the same order: setCardTypeName moves the tick first, then
        // updateCardType reads the ticks into tvCardType. Reversing them would show the previous
        // choice. Adding a card type needs a row, a tick image, a branch in both methods and the
        // same label text in each.
        rltIdCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddJoinsActivity.this.setCardTypeName("身份证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddJoinsActivity.this.setCardTypeName("护照");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltHMPass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddJoinsActivity.this.setCardTypeName("港澳台通行证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltTaiwanPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddJoinsActivity.this.setCardTypeName("台湾通行证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltHomePermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddJoinsActivity.this.setCardTypeName("回乡证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltMTP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddJoinsActivity.this.setCardTypeName("台胞证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltSoldierCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddJoinsActivity.this.setCardTypeName("军官证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });

        // 证件号码中去掉空格
        etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Strips spaces from the card number as it is typed. For example, typing a space after
            // "1234" gives "1234 ", the split yields ["1234"], the text becomes "1234" and the
            // cursor goes to start, which is 4. setText fires this listener again, but the new
            // text has no space, so it stops after one extra pass.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    // Runs of spaces or a leading space produce empty pieces, which add nothing
                    // when joined, so every space is removed whatever its position.
                    String[] str = s.toString().split(" ");
                    String str2 = "";
                    for (int i = 0; i < str.length; i++) {
                        str2 += str[i];
                    }
                    etCardNo.setText(str2);
                    etCardNo.setSelection(start);
                }
            }
        });
    }

    /**
     * Derives the label from whichever tick image is visible, checking iv1 through iv7 in that
     * order, so the first visible one wins. With none visible it falls back to the placeholder
     * text, which onClick treats as no card type chosen. The label is also what the save returns
     * as resultType, so these strings are the values the caller receives.
     */
    private void updateCardType() {
        if (iv1.getVisibility() == View.VISIBLE) {
            tvCardType.setText("身份证");
        } else if (iv2.getVisibility() == View.VISIBLE) {
            tvCardType.setText("护照");
        } else if (iv3.getVisibility() == View.VISIBLE) {
            tvCardType.setText("港澳台通行证");
        } else if (iv4.getVisibility() == View.VISIBLE) {
            tvCardType.setText("台湾通行证");
        } else if (iv5.getVisibility() == View.VISIBLE) {
            tvCardType.setText("回乡证");
        } else if (iv6.getVisibility() == View.VISIBLE) {
            tvCardType.setText("台胞证");
        } else if (iv7.getVisibility() == View.VISIBLE) {
            tvCardType.setText("军官证");
        } else {
            tvCardType.setText("选择证件类型");
        }
    }

    /**
     * The matching row gets the main colour and a visible tick, and the other six are reset to
     * color_333 with their ticks gone. A name that matches no label clears every tick. The
     * parameter shadows the name field, which stays unchanged.
     */
    private void setCardTypeName(String name) {
        if (name.equals("身份证")) {
            tvIdCard.setTextColor(getResources().getColor(R.color.color_main));
            iv1.setVisibility(View.VISIBLE);
        } else {
            tvIdCard.setTextColor(getResources().getColor(R.color.color_333));
            iv1.setVisibility(View.GONE);
        }
        if (name.equals("护照")) {
            tvPassport.setTextColor(getResources().getColor(R.color.color_main));
            iv2.setVisibility(View.VISIBLE);
        } else {
            tvPassport.setTextColor(getResources().getColor(R.color.color_333));
            iv2.setVisibility(View.GONE);
        }
        if (name.equals("港澳台通行证")) {
            tvHMPass.setTextColor(getResources().getColor(R.color.color_main));
            iv3.setVisibility(View.VISIBLE);
        } else {
            tvHMPass.setTextColor(getResources().getColor(R.color.color_333));
            iv3.setVisibility(View.GONE);
        }
        if (name.equals("台湾通行证")) {
            tvTaiwanPass.setTextColor(getResources().getColor(R.color.color_main));
            iv4.setVisibility(View.VISIBLE);
        } else {
            tvTaiwanPass.setTextColor(getResources().getColor(R.color.color_333));
            iv4.setVisibility(View.GONE);
        }
        if (name.equals("回乡证")) {
            tvHomePermit.setTextColor(getResources().getColor(R.color.color_main));
            iv5.setVisibility(View.VISIBLE);
        } else {
            tvHomePermit.setTextColor(getResources().getColor(R.color.color_333));
            iv5.setVisibility(View.GONE);
        }
        if (name.equals("台胞证")) {
            tvMTP.setTextColor(getResources().getColor(R.color.color_main));
            iv6.setVisibility(View.VISIBLE);
        } else {
            tvMTP.setTextColor(getResources().getColor(R.color.color_333));
            iv6.setVisibility(View.GONE);
        }
        if (name.equals("军官证")) {
            tvSoldierCert.setTextColor(getResources().getColor(R.color.color_main));
            iv7.setVisibility(View.VISIBLE);
        } else {
            tvSoldierCert.setTextColor(getResources().getColor(R.color.color_333));
            iv7.setVisibility(View.GONE);
        }
    }


    /**
     * 显示删除框
     */
    public void toShowDelBtn() {
        // Each call builds a fresh popup wired to itemClickDelete and replaces the previous one in
        // mPopCenterDelGoods. It is shown at the centre of the view with id showPop, which the
        // layout must contain.
        mPopCenterDelGoods = new PopupWindowCenterDeleteShopCart(
                AddJoinsActivity.this, itemClickDelete);
        mPopCenterDelGoods.tvAccount.setText("确认要删除当前参与者吗？");
        mPopCenterDelGoods.showAtLocation((View) 
                AddJoinsActivity.this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    /**
     * Dispatches on the id of the view clicked inside the popup. tvCancel only dismisses it.
     * tvDelete dismisses it and finishes, returning no under resultDelNo. A save uses the same
     * result code, so the caller tells the two apart by which extra is present.
     */
    private OnClickListener itemClickDelete = new OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCancel:
                    mPopCenterDelGoods.dismiss();
                    break;
                case R.id.tvDelete:
                    mPopCenterDelGoods.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("resultDelNo", no);
                    setResult(constants.ADD_TRAVEL_BACK_DATA, intent);
                    finish();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Handles back and save. The save checks stop at the first failure, show a toast and leave the
     * activity open. The name must be non-blank after trimming before the card checks are reached.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnSaveAdd:
                if (Utils.isNull(etName.getText().toString().trim())) {
                    showToast("还没有输入姓名");
                    return;
                }
                // When isNeedNo is "T" or absent, the card checks apply in order: a card type
                // other than the placeholder, a non-blank card number, and for the ID-card label a
                // number accepted by FormValidation.isShenfenzheng. Any other non-null value, such
                // as "F", skips all card checks.
                if (!Utils.isNull(isNeedNo)) {
                    if (isNeedNo.equals("T")) {
                        if (tvCardType.getText().toString().equals("选择证件类型")) {
                            showToast("还没有选择证件类型");
                            return;
                        }
                        if (Utils.isNull(etCardNo.getText().toString().trim())) {
                            showToast("还没有输入证件号码");
                            return;
                        }
                        if (Utils.isNull(etCardNo.getText().toString().trim())) {
                            showToast("还没有输入证件号码");
                            return;
                        }
                        if (tvCardType.getText().toString().equals("身份证")) {
                            if (!FormValidation.isShenfenzheng(etCardNo.getText().toString().trim())) {
                                showToast("请输入正确的身份证号");
                                return;
                            }
                        }
                    }
                } else {
                    if (tvCardType.getText().toString().equals("选择证件类型")) {
                        showToast("还没有选择证件类型");
                        return;
                    }
                    if (Utils.isNull(etCardNo.getText().toString().trim())) {
                        showToast("还没有输入证件号码");
                        return;
                    }
                    if (Utils.isNull(etCardNo.getText().toString().trim())) {
                        showToast("还没有输入证件号码");
                        return;
                    }
                    if (tvCardType.getText().toString().equals("身份证")) {
                        if (!FormValidation.isShenfenzheng(etCardNo.getText().toString().trim())) {
                            showToast("请输入正确的身份证号");
                            return;
                        }
                    }
                }
                // The trimmed field values are returned, with resultType taken from tvCardType's
                // label text rather than the raw travelerType extra. When the card rows are
                // hidden, resultType and resultCardNo still carry whatever those views hold, such
                // as prefilled values or the placeholder.
                Intent intent = new Intent();
                intent.putExtra("result", no);
                intent.putExtra("resultName", etName.getText().toString().trim());
                intent.putExtra("resultType", tvCardType.getText().toString().trim());
                intent.putExtra("resultCardNo", etCardNo.getText().toString().trim());
                setResult(constants.ADD_TRAVEL_BACK_DATA, intent);
                finish();
                break;
        }

    }


}
