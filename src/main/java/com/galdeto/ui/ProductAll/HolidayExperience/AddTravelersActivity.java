/*
 * Shows a form for one traveler's name, ID document type and document number, and returns the
 * entered values to the calling screen as the activity result. onCreate reads four intent extras,
 * initView binds the views and wires the listeners, and initData then fills in any values that
 * were passed. The document-type picker is a panel of seven rows, each with a marker image (iv1 to
 * iv7). setCardTypeName writes those markers and updateCardType reads them back into the
 * tvCardType label, so the markers are the shared state behind the chosen type. Saving checks the
 * fields in a fixed order before returning them under constants.ADD_TRAVEL_BACK_DATA, while
 * deleting returns only the traveler number after a confirmation popup.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class AddTravelersActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText etName;
    private RelativeLayout rltSelectCardType;
    private TextView tvCardType;
    private ClearEditText etCardNo;
    private Button btnSaveAdd;
    private ImageView ivUp;
    private ImageView ivDown;
    private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();
    private RelativeLayout rltShowCardType;
    private RelativeLayout rltHeadCardType;
    private TextView tvTitle;
    private TextView tvDelete;
    private RelativeLayout rltIdCard;
    private RelativeLayout rltPassport;
    private RelativeLayout rltHMPass;
    private RelativeLayout rltTaiwanPass;
    private RelativeLayout rltHomePermit;
    private RelativeLayout rltMTP;
    private RelativeLayout rltSoldierCert;
    private TextView tvIdCard;
    private TextView tvPassport;
    private TextView tvHMPass;
    private TextView tvTaiwanPass;
    private TextView tvHomePermit;
    private TextView tvMTP;
    private TextView tvSoldierCert;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private ImageView iv6;
    private ImageView iv7;
    private ImageView ivBack;
    private PopupWindowCenterDeleteShopCart mPopCenterDelGoods;
    /**
     * Value of the "travelerNo" extra; it is passed to the title helper and sent back unchanged
     * under "result" on save or "resultDelNo" on delete.
     */
    private String no;
    private String name;
    /**
     * Raw type value from the "travelerType" extra; it is never shown as is, only through
     * DateUtils.getTypeName in initData.
     */
    private String type;
    private String cardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_traveler);
        no = getIntent().getStringExtra("travelerNo");
        name = getIntent().getStringExtra("travelerName");
        type = getIntent().getStringExtra("travelerType");
        cardNo = getIntent().getStringExtra("travelerCardNo");
        initView();
        initData();
    }

    private void initData() {
        // A passed-in name marks an existing traveler, which is the only case where the delete
        // link is shown; with no name the screen acts as an add form.
        if (!Utils.isNull(name)) {
            etName.setText(name);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
        if (!Utils.isNull(type)) {
            // Only the label is set here, not the markers; they are synced from this label text
            // the first time the picker panel opens.
            tvCardType.setText(DateUtils.getTypeName(type));
        }
        if (!Utils.isNull(cardNo)) {
            etCardNo.setText(cardNo);
        }
        setTextView(tvTitle, no, "出行人", null);

    }

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    private void initView() {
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

        // Toggles the type panel. Opening it first calls setCardTypeName with the current label so
        // the matching row is highlighted, and hides the keyboard so the panel is not covered.
        // Either way, updateCardType then rebuilds the label from the markers. Example: if the
        // label holds a name that matches none of the seven strings, opening the panel clears
        // every marker and the label falls back to "选择证件类型".
        rltSelectCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rltShowCardType.getVisibility() == View.VISIBLE) {
                    rltShowCardType.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    ivUp.setVisibility(View.GONE);
                    rltHeadCardType.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) AddTravelersActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (!imm.isActive()) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    rltShowCardType.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    ivUp.setVisibility(View.VISIBLE);
                    rltHeadCardType.setVisibility(View.VISIBLE);
                    setCardTypeName(tvCardType.getText().toString());
                    InputMethodManager imm = (InputMethodManager) AddTravelersActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rltSelectCardType.getWindowToken(), 0);
                }
                updateCardType();

            }
        });
        // Closes the panel without touching the markers, so updateCardType leaves the same type in
        // the label that was shown when the panel opened.
        rltHeadCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();

            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toShowDelBtn();
            }
        });
        btnSaveAdd.setOnClickListener(this);
        // The seven row handlers follow one pattern: mark that type, close the panel, then copy
        // the marked name into the label. Each string must match the one used in setCardTypeName
        // and updateCardType character for character, or the choice is lost.
        rltIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCardTypeName("身份证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCardTypeName("护照");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltHMPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCardTypeName("港澳台通行证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltTaiwanPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCardTypeName("台湾通行证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltHomePermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCardTypeName("回乡证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltMTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCardTypeName("台胞证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        rltSoldierCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCardTypeName("军官证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        etCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // strip spaces from the card number
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    etCardNo.setText(str1);
                    etCardNo.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void updateCardType() {
        if (iv1.getVisibility() == View.VISIBLE){
            tvCardType.setText("身份证");
        } else if (iv2.getVisibility() == View.VISIBLE) {
            tvCardType.setText("护照");
        }else if (iv3.getVisibility() == View.VISIBLE) {
            tvCardType.setText("港澳台通行证");
        }else if (iv4.getVisibility() == View.VISIBLE) {
            tvCardType.setText("台湾通行证");
        }else if (iv5.getVisibility() == View.VISIBLE) {
            tvCardType.setText("回乡证");
        }else if (iv6.getVisibility() == View.VISIBLE) {
            tvCardType.setText("台胞证");
        }else if (iv7.getVisibility() == View.VISIBLE) {
            tvCardType.setText("军官证");
        }else {
            tvCardType.setText("选择证件类型");
        }
    }

    /**
     * Every type is compared by exact text. The match gets color_main and a visible marker, and
     * all others get color_333 and GONE, so at most one marker is visible afterwards. An unknown
     * string clears all seven.
     */
    private void setCardTypeName(String typeName) {
        if (typeName.equals("身份证")) {
            tvIdCard.setTextColor(getResources().getColor(R.color.color_main));
            iv1.setVisibility(View.VISIBLE);
        } else {
            tvIdCard.setTextColor(getResources().getColor(R.color.color_333));
            iv1.setVisibility(View.GONE);
        }
        if (typeName.equals("护照")) {
            tvPassport.setTextColor(getResources().getColor(R.color.color_main));
            iv2.setVisibility(View.VISIBLE);
        } else {
            tvPassport.setTextColor(getResources().getColor(R.color.color_333));
            iv2.setVisibility(View.GONE);
        }
        if (typeName.equals("港澳台通行证")) {
            tvHMPass.setTextColor(getResources().getColor(R.color.color_main));
            iv3.setVisibility(View.VISIBLE);
        } else {
            tvHMPass.setTextColor(getResources().getColor(R.color.color_333));
            iv3.setVisibility(View.GONE);
        }
        if (typeName.equals("台湾通行证")) {
            tvTaiwanPass.setTextColor(getResources().getColor(R.color.color_main));
            iv4.setVisibility(View.VISIBLE);
        } else {
            tvTaiwanPass.setTextColor(getResources().getColor(R.color.color_333));
            iv4.setVisibility(View.GONE);
        }
        if (typeName.equals("回乡证")) {
            tvHomePermit.setTextColor(getResources().getColor(R.color.color_main));
            iv5.setVisibility(View.VISIBLE);
        } else {
            tvHomePermit.setTextColor(getResources().getColor(R.color.color_333));
            iv5.setVisibility(View.GONE);
        }
        if (typeName.equals("台胞证")) {
            tvMTP.setTextColor(getResources().getColor(R.color.color_main));
            iv6.setVisibility(View.VISIBLE);
        } else {
            tvMTP.setTextColor(getResources().getColor(R.color.color_333));
            iv6.setVisibility(View.GONE);
        }
        if (typeName.equals("军官证")) {
            tvSoldierCert.setTextColor(getResources().getColor(R.color.color_main));
            iv7.setVisibility(View.VISIBLE);
        } else {
            tvSoldierCert.setTextColor(getResources().getColor(R.color.color_333));
            iv7.setVisibility(View.GONE);
        }

    }

    /**
     * A new popup is built on each tap, wired to itemClickDelete, and centred over the view with
     * id showPop.
     */
    public void toShowDelBtn() {
        mPopCenterDelGoods = new PopupWindowCenterDeleteShopCart(this, itemClickDelete);
        mPopCenterDelGoods.tvAccount.setText("确认要删除当前出行人吗？");
        mPopCenterDelGoods.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Handles the popup buttons. Cancel only dismisses it. Delete returns just the traveler number
     * under "resultDelNo" with the same result code as a save, so the caller must tell the two
     * apart by which extra key is present.
     */
    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCancel:
                    mPopCenterDelGoods.dismiss();
                    break;
                case R.id.tvDelete:
                    mPopCenterDelGoods.dismiss();
                    Intent commodityIntent = new Intent();
                    commodityIntent.putExtra("resultDelNo", no);
                    setResult(constants.ADD_TRAVEL_BACK_DATA, commodityIntent);
                    finish();
                    break;
            }

        }
    };

    /**
     * Save checks run in order and stop at the first failure with a toast, leaving the screen
     * open: empty name, placeholder type, empty number, number that is blank after trim, and a
     * format check by FormValidation.isShenfenzheng that applies only to "身份证". Example: a "护照"
     * entry of "E123" passes because the format check is skipped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSaveAdd:
                if (Utils.isNull(etName.getText().toString())) {
                    showToast("还没有输入姓名");
                } else if (tvCardType.getText().toString().equals("选择证件类型")) {
                    showToast("还没有选择证件类型");
                } else if (Utils.isNull(etCardNo.getText().toString())) {
                    showToast("还没有输入证件号码");
                } else if (Utils.isNull(etCardNo.getText().toString().trim())) {
                    showToast("还没有输入证件号码");
                } else if (tvCardType.getText().toString().equals("身份证") && !FormValidation.isShenfenzheng(etCardNo.getText().toString())) {
                    showToast("请输入正确的身份证号");
                } else {
                    Intent commodityIntent = new Intent();
                    commodityIntent.putExtra("result", no);
                    commodityIntent.putExtra("resultName", etName.getText().toString());
                    // The display label is returned, not the raw type value that came in through
                    // "travelerType".
                    commodityIntent.putExtra("resultType", tvCardType.getText().toString());
                    commodityIntent.putExtra("resultCardNo", etCardNo.getText().toString());
                    setResult(constants.ADD_TRAVEL_BACK_DATA, commodityIntent);
                    finish();
                }

                break;
            case R.id.ivBack:
                // Finishes without setResult, so the caller receives the platform's default
                // cancelled result and no extras.
                finish();
                break;
        }
    }

    /**
     * No page name is supplied for this screen; null is returned to BaseActivity.
     */
    @Override
    public String getPageName() {
        return null;
    }
}
