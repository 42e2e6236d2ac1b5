/*
 * Runs a form screen that adds, edits or deletes one traveler record. onCreate copies the intent
 * extras into string fields, initView binds the views and listeners, and initData fills the form
 * from those fields. The card type panel keeps its selection only in which of the checkmarks iv1
 * to iv8 is visible: setCardTypeName sets them from a label, and updateCardType turns them into
 * the header text, the visible rows and the server code in type. The popups write Validity,
 * Birthday, Issue and sex, which the save checks and request then read. Save and delete each post
 * a form and, on code "200", set a result and finish.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.base.Event;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.product.Staycation.ResultStaycationEntity;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.EventBusUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectSex;
import com.galdeto.widget.popupwindow.PopupWindowCenterDeleteShopCart;
import com.galdeto.widget.popupwindow.PopupWindowSelectorIssue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself listens only for the back arrow and the validity, issue, birthday and sex
 * rows; every other control gets its own anonymous listener in initView.
 */
public class RouteAddTravelersActivity extends BaseActivity implements View.OnClickListener {


    private ClearEditText etName, etTelNo, etCardNo, etEnglishX, etEnglishM, etNationality;
    /**
     * rltShowCardType and rltHeadCardType are always shown and hidden together and form the card
     * type panel; the eight rows from rltIdCard to rltBirthCert are its choices.
     */
    private RelativeLayout rltSelectIssue, rltSelectSex, rltSelectBrithday, rltSelectValidity,
            rltShowCardType, rltHeadCardType,
            rltIdCard, rltPassport, rltHMPass, rltTaiwanPass, rltHomePermit, rltMTP, rltSoldierCert, rltBirthCert,
            rltEX, rltEM;
    /**
     * rltNationality and the other detail rows are shown or hidden per card type in
     * updateCardType.
     */
    private RelativeLayout rltSelectCardType, rltNationality;
    private TextView tvCardType, tvTitle, tvDelete, tvIdCard, tvPassport, tvHMPass, tvTaiwanPass, tvHomePermit, tvMTP,
            tvSoldierCert, tvBirthCert, tvIssue,
            tvBrithday, tvValidity, tvSex;
    private ImageView ivUp, ivDown, ivJiantou;
    private Button btnSaveAdd;
    private ImageView ivBack;
    private PopupWindowSelectorTime popupWindowSelectorTime;
    private PopupWindowSelectorTime popupWindowSelectorBirthday;
    private PopupWindowSelectorIssue popupWindowSelectorIssue;
    private PopupWindowBottomSelectSex menuWindow;
    /**
     * The checkmarks for the eight card type rows, in the same order as the rows; whichever one is
     * visible is the current selection.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;

    /**
     * Server code for the card type, such as "idCard" or "passport"; it comes from the intent when
     * editing, from initData's default, or from updateCardType, which overwrites it whenever a
     * checkmark is visible.
     */
    private String type;
    /**
     * Traveler id from the "travelerNo" extra; when it is not null the title switches to edit
     * mode, and when it is not empty it is sent as "id" on save and triggers the update event
     * after success.
     */
    private String no;
    private String tel;
    private String travelTypeCode;//跳转进来的旅游产品 选择的体验类型值
    private String name;
    private String cardNo;
    private String Validity; // 有效期
    private String Birthday; // 出生日期
    /**
     * "-1" means no sex has been chosen, but onCreate replaces it with the "resultSex" extra,
     * which can be null; the save request leaves out both null and "-1".
     */
    private String sex = "-1"; // 性别: 0：男 1：女
    /**
     * Set from the intent or from the issue popup, and read by the save checks without looking at
     * tvIssue.
     */
    private String Issue; // 签发地
    private String SurnName; // 英文姓
    private String EngName; // 英文名
    private String Tel; // 手机号
    private String Nationality; // 国籍
    private String isDel;
    /**
     * Filled from the "idDel" extra rather than "travelerNo"; a non-empty value shows the delete
     * button and is the only id toDelTraveler sends.
     */
    private String id;
    /**
     * Any non-empty value locks the card type row so the type cannot be changed.
     */
    private String isMoreLinkman;
    User user;

    private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();
    /**
     * A new confirmation popup is created on each delete tap, so this always refers to the latest
     * one, which itemClickDelete dismisses.
     */
    private PopupWindowCenterDeleteShopCart mPopCenterDelGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_add_traveler);

        // All extras are read before initView and initData because initData only consults these
        // fields, not the intent.
        no = getIntent().getStringExtra("travelerNo");
        tel = getIntent().getStringExtra("tel");
        travelTypeCode = getIntent().getStringExtra("travelTypeCode");
        name = getIntent().getStringExtra("travelerName");

        // 此处判断证件类型  下面是默认为默认为新增   如果是修改的话这里是有值的
        type = getIntent().getStringExtra("travelerType");
        cardNo = getIntent().getStringExtra("travelerCardNo");

        Validity = getIntent().getStringExtra("resultValidity");
        Birthday = getIntent().getStringExtra("resultBrithday");
        sex = getIntent().getStringExtra("resultSex");

        Issue = getIntent().getStringExtra("resultIssue");
        SurnName = getIntent().getStringExtra("resultEngSurnName");
        EngName = getIntent().getStringExtra("resultEngName");
        Tel = getIntent().getStringExtra("resultTel");
        Nationality = getIntent().getStringExtra("resultNationality");
        isDel = getIntent().getStringExtra("isDel");
        id = getIntent().getStringExtra("idDel");
        isMoreLinkman = getIntent().getStringExtra("isMoreLinkman");

        // initView has to run first: initData writes into the views that initView looks up, and it
        // calls updateCardType, which reads the checkmarks.
        initView();
        initData();
    }

    private void initData() {

        // A non-empty isMoreLinkman hides the arrow and makes the card type row unclickable, so
        // the panel can't be opened and the type stays as initData sets it.
        if (!Utils.isNull(isMoreLinkman)) {
            ivJiantou.setVisibility(View.GONE);
            rltSelectCardType.setClickable(false);
        } else {
            ivJiantou.setVisibility(View.VISIBLE);
            rltSelectCardType.setClickable(true);
        }

        // This prefill from the "tel" extra is replaced further down by the "resultTel" extra when
        // a card type was passed in as well.
        if (!Utils.isNull(tel))
            etTelNo.setText(tel);

        if (!Utils.isNull(name))
            etName.setText(name);

        // Only the "idDel" extra decides whether deleting is offered; a record opened with
        // "travelerNo" but without "idDel" shows no delete button.
        if (!Utils.isNull(id)) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }

        // Edit path. The label from DateUtils.getTypeName goes to setCardTypeName, which marks a
        // row only when the label exactly matches one of the eight labels; updateCardType then
        // rewrites the header, the rows and type from that checkmark. If nothing matches, the
        // header becomes "选择证件类型" and the save checks stop at the card type.
        if (!Utils.isNull(type)) {
            tvCardType.setText(DateUtils.getTypeName(type));
            setCardTypeName(DateUtils.getTypeName(type));
            updateCardType();
            // Each stored value is shown in the dark text colour so it reads as a real value
            // rather than a placeholder.
            if (!Utils.isNull(Validity)) {
                tvValidity.setTextColor(getResources().getColor(R.color.color_333));
                setTextView(tvValidity, Validity, null, null);
            }

            if (!Utils.isNull(Issue)) {
                tvIssue.setTextColor(getResources().getColor(R.color.color_333));
                setTextView(tvIssue, Issue, null, null);
            }

            if (!Utils.isNull(Birthday)) {
                tvBrithday.setTextColor(getResources().getColor(R.color.color_333));
                setTextView(tvBrithday, Birthday, null, null);
            }

            // Only "0" and "1" change the label; any other non-empty value recolours tvSex and
            // leaves its text as it was.
            if (!Utils.isNull(sex)) {
                tvSex.setTextColor(getResources().getColor(R.color.color_333));
                if (sex.equals("0")) {
                    setTextView(tvSex, "男", null, null);
                } else if (sex.equals("1")) {
                    setTextView(tvSex, "女", null, null);
                }
            }

            if (!Utils.isNull(SurnName))
                etEnglishX.setText(SurnName);

            if (!Utils.isNull(EngName))
                etEnglishM.setText(EngName);

            if (!Utils.isNull(Tel))
                etTelNo.setText(Tel);

            if (!Utils.isNull(Nationality))
                etNationality.setText(Nationality);
        } else {
            // New-record path. "chujingyou" defaults to 护照; any other non-empty code leaves every
            // checkmark hidden and type null, and updateCardType is not called, so the header
            // keeps its layout text until the user picks a type.
            if (!Utils.isNull(travelTypeCode)) { // 前端传过来的是旅行哪里的
                if (travelTypeCode.equals("chujingyou")) {
                    // 表示是出境的话  如果为空证件类型先赋值 默认显示 护照
                    type = "passport";
                    setCardTypeName("护照");

                    updateCardType();
                }
            } else {
                // With no travelTypeCode the form defaults to 身份证, which hides all the extra
                // detail rows.
                type = "idCard";
                setCardTypeName(DateUtils.getTypeName(type));
                updateCardType();
            }
        }

        // The card number goes into etCardNo after the type is set up, and its watcher strips any
        // spaces from the stored value.
        if (!Utils.isNull(cardNo)) {
            etCardNo.setText(cardNo);
        }

        // Compared against null rather than with Utils.isNull, so an empty "travelerNo" still
        // gives the edit title even though save treats it as a new record.
        if (no != null) {
            setTextView(tvTitle, "修改联系人信息", null, null);
        } else {
            setTextView(tvTitle, "添加联系人信息", null, null);
        }
    }

    private void initView() {
        // Views are looked up by id; the casts assume each id in activity_route_add_traveler has
        // the matching widget type.
        etName = (ClearEditText) findViewById(R.id.etName); // 姓名
        etTelNo = (ClearEditText) findViewById(R.id.etTelNo); // 手机号
        rltSelectCardType = (RelativeLayout) findViewById(R.id.rltSelectCardType); // 选择证件类型
        tvCardType = (TextView) findViewById(R.id.tvCardType); // 证件类型
        etCardNo = (ClearEditText) findViewById(R.id.etCardNo); // 证件号码
        btnSaveAdd = (Button) findViewById(R.id.btnSaveAdd); // 保存
        ivUp = (ImageView) findViewById(R.id.ivUp); // 向上箭头
        ivDown = (ImageView) findViewById(R.id.ivDown); // 向下箭头
        tvTitle = (TextView) findViewById(R.id.tvTitle); // 标题
        tvDelete = (TextView) findViewById(R.id.tvDelete); // 删除
        ivBack = (ImageView) findViewById(R.id.ivBack); // 返回
        // The back arrow is routed to the activity's onClick; the four picker rows join it at the
        // end of this method.
        ivBack.setOnClickListener(this);
        ivJiantou = (ImageView) findViewById(R.id.ivJiantou); // 箭头
        rltSelectValidity = (RelativeLayout) findViewById(R.id.rltSelectValidity); // 证件有效期
        rltSelectIssue = (RelativeLayout) findViewById(R.id.rltSelectIssue); // 证件签发地
        rltEX = (RelativeLayout) findViewById(R.id.rltEX); // 英文姓
        rltEM = (RelativeLayout) findViewById(R.id.rltEM); // 英文名
        rltSelectSex = (RelativeLayout) findViewById(R.id.rltSelectSex); // 性别
        rltSelectBrithday = (RelativeLayout) findViewById(R.id.rltSelectBrithday); // 出生日期
        rltNationality = (RelativeLayout) findViewById(R.id.rltNationality); // 国籍
        tvValidity = (TextView) findViewById(R.id.tvValidity); // 证件有效期
        tvIssue = (TextView) findViewById(R.id.tvIssue); // 证件签发地
        etEnglishX = (ClearEditText) findViewById(R.id.etEnglishX); // 英文姓
        etEnglishM = (ClearEditText) findViewById(R.id.etEnglishM); // 英文名
        tvSex = (TextView) findViewById(R.id.tvSex); // 性别
        tvBrithday = (TextView) findViewById(R.id.tvBrithday); // 出生日期
        etNationality = (ClearEditText) findViewById(R.id.etNationality); // 国籍
        rltShowCardType = (RelativeLayout) findViewById(R.id.rltShowCardType);
        rltHeadCardType = (RelativeLayout) findViewById(R.id.rltHeadCardType);
        rltIdCard = (RelativeLayout) findViewById(R.id.rltIdCard);
        rltPassport = (RelativeLayout) findViewById(R.id.rltPassport);
        rltHMPass = (RelativeLayout) findViewById(R.id.rltHMPass);
        rltTaiwanPass = (RelativeLayout) findViewById(R.id.rltTaiwanPass);
        rltHomePermit = (RelativeLayout) findViewById(R.id.rltHomePermit);
        rltMTP = (RelativeLayout) findViewById(R.id.rltMTP);
        rltSoldierCert = (RelativeLayout) findViewById(R.id.rltSoldierCert);
        rltBirthCert = (RelativeLayout) findViewById(R.id.rltBirthCert);
        tvIdCard = (TextView) findViewById(R.id.tvIdCard);
        tvPassport = (TextView) findViewById(R.id.tvPassport);
        tvHMPass = (TextView) findViewById(R.id.tvHMPass);
        tvTaiwanPass = (TextView) findViewById(R.id.tvTaiwanPass);
        tvHomePermit = (TextView) findViewById(R.id.tvHomePermit);
        tvMTP = (TextView) findViewById(R.id.tvMTP);
        tvSoldierCert = (TextView) findViewById(R.id.tvSoldierCert);
        tvBirthCert = (TextView) findViewById(R.id.tvBirthCert);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        iv6 = (ImageView) findViewById(R.id.iv6);
        iv7 = (ImageView) findViewById(R.id.iv7);
        iv8 = (ImageView) findViewById(R.id.iv8);


        // Toggles the card type panel. Both branches finish with updateCardType, so the header,
        // rows and type always match the checkmarks after a tap.
        rltSelectCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing branch: the panel and its header are hidden together.
                if (rltShowCardType.getVisibility() == View.VISIBLE) {
                    rltShowCardType.setVisibility(View.GONE);
                    rltHeadCardType.setVisibility(View.GONE);
                    //如果软键盘打开的话给他收起
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The soft input is toggled only when isActive reports false.
                    if (!imm1.isActive()) {
                        imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                } else {
                    rltShowCardType.setVisibility(View.VISIBLE);
                    rltHeadCardType.setVisibility(View.VISIBLE);

                    // 选中当前显示的证件类型
                    setCardTypeName(tvCardType.getText().toString());
                    InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm1.isActive();
                    // Hides the keyboard using the row's window token so the panel isn't covered.
                    imm1.hideSoftInputFromWindow(rltSelectCardType.getWindowToken(), 0);
                    //强制隐藏软键盘
                }

                updateCardType();
            }
        });
        // Tapping the panel header closes it without changing the selection; updateCardType only
        // re-applies the current checkmark.
        rltHeadCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() { // 点击删除按钮

            @Override
            public void onClick(View v) {
                toShowDelBtn();
            }
        });
        // NoDoubleClickListener filters out repeated taps. The checks run in order, name, then
        // card type, then phone, then per-type rules, and the first failure shows a toast and
        // returns before anything is sent.
        btnSaveAdd.setOnClickListener(new NoDoubleClickListener() { // 保存

            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(etName.getText().toString().trim())) {
                    showToast("还没有输入姓名");
                    return;
                }
                // The name is accepted only if Utils.stringFilter returns it unchanged; any
                // character the filter removes makes the name count as invalid.
                String str = Utils.stringFilter(etName.getText().toString().trim());
                if (!etName.getText().toString().trim().equals(str)) {
                    Toast.makeText(mContext, "请输入合法的姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The type check reads the header label rather than type, so it catches the case
                // where updateCardType found no checkmark.
                if (tvCardType.getText().toString().equals("选择证件类型")) {
                    showToast("还没有选择证件类型");
                    return;
                }

                if (Utils.isNull(etTelNo.getText().toString().trim())) {
                    showToast("还没有输入手机号码");
                    return;
                }
                if (!FormValidation.isMobileNO(etTelNo.getText().toString().trim())) {
                    showToast("请输入正确的手机号码");
                    return;
                }

                // For 身份证 the number is optional; FormValidation.isShenfenzheng runs only when
                // something was typed.
                if (tvCardType.getText().toString().equals("身份证")) {
                    if (!Utils.isNull(etCardNo.getText().toString().trim())) {
                        if (!FormValidation.isShenfenzheng(etCardNo.getText().toString().trim())) {
                            showToast("请输入正确的身份证号");
                            return;
                        }
                    }
                }
                // The three travel documents need a number, validity, issue place, upper-case
                // English names checked by FormValidation.isDx, sex and birthday; only 护照 also
                // needs nationality. Validity, Issue and Birthday are the fields the popups set,
                // not the text of their rows.
                if (tvCardType.getText().toString().equals("护照")
                        || tvCardType.getText().toString().equals("港澳通行证") || tvCardType.getText().toString().equals("台湾通行证")) {
                    if (Utils.isNull(etCardNo.getText().toString().trim())) {
                        showToast("还没有输入证件号码");
                        return;
                    }
                    if (Utils.isNull(Validity)) {
                        showToast("请选择证件有效期");
                        return;
                    }
                    if (Utils.isNull(Issue)) {
                        showToast("请选择证件签发地");
                        return;
                    }
                    if (Utils.isNull(etEnglishX.getText().toString().trim())) {
                        showToast("请填写英文姓 例：ZHANG");
                        return;
                    } else {
                        if (!FormValidation.isDx(etEnglishX.getText().toString().trim())) {
                            showToast("请正确填写英文姓 例：ZHANG");
                            return;
                        }
                    }
                    if (Utils.isNull(etEnglishM.getText().toString().trim())) {
                        showToast("请填写英文名 例：SAN");
                        return;
                    } else {
                        if (!FormValidation.isDx(etEnglishM.getText().toString().trim())) {
                            showToast("请正确填写英文名 例：SAN");
                            return;
                        }
                    }

                    // Here only a null sex is rejected; the value "-1" passes this check.
                    if (Utils.isNull(sex)) {
                        showToast("请选择性别");
                        return;
                    }
                    if (Utils.isNull(Birthday)) {
                        showToast("请选择出生日期");
                        return;
                    }
                    if (tvCardType.getText().toString().equals("护照")) {
                        if (Utils.isNull(etNationality.getText().toString().trim())) {
                            showToast("请填写国籍信息");
                            return;
                        }
                    }
                }

                // For 军官证 the number, birthday and sex are required, and both null and "-1" count
                // as no sex chosen.
                if (tvCardType.getText().toString().trim().equals("军官证")) {
                    if (Utils.isNull(etCardNo.getText().toString().trim())) {
                        showToast("还没有输入证件号码");
                        return;
                    }
                    if (Utils.isNull(Birthday)) {
                        showToast("请选择出生日期");
                        return;
                    }
                    if (Utils.isNull(sex)) {
                        showToast("请选择性别");
                        return;
                    }
                    if (sex.equals("-1")) {
                        showToast("请选择性别");
                        return;
                    }
                }

                // For 出生证 the birthday row is hidden, so only the number and sex are required.
                if (tvCardType.getText().toString().trim().equals("出生证")) {
                    if (Utils.isNull(etCardNo.getText().toString().trim())) {
                        showToast("还没有输入证件号码");
                        return;
                    }
                    if (Utils.isNull(sex)) {
                        showToast("请选择性别");
                        return;
                    }
                    if (sex.equals("-1")) {
                        showToast("请选择性别");
                        return;
                    }
                }
                // Labels with no extra rule here, 回乡证 and 台胞证, reach the request after the common
                // checks.
                toSaveTraveler();
            }
        });
        // Each of the eight rows selects itself by label, closes the panel and lets updateCardType
        // switch the rows and type; the label must be spelled exactly as setCardTypeName and
        // updateCardType compare it.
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
                setCardTypeName("港澳通行证");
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
        rltSoldierCert.setOnClickListener(new View.OnClickListener() { // 军官证
            @Override
            public void onClick(View v) {
                setCardTypeName("军官证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });

        rltBirthCert.setOnClickListener(new View.OnClickListener() { // 出生证
            @Override
            public void onClick(View v) {
                setCardTypeName("出生证");
                rltShowCardType.setVisibility(View.GONE);
                rltHeadCardType.setVisibility(View.GONE);
                updateCardType();
            }
        });


        // Removes spaces from the card number as they are typed or pasted. For example, typing a
        // space after "1234" in "12345678" gives "1234 5678", start 4; the split and join give
        // "12345678" and the cursor returns to index 4. setText fires this watcher again, but the
        // new text has no spaces, so it stops there.
        etCardNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 去掉证件号码中的空格
                if (s.toString().contains(" ")) {
                    // Splitting on one space and joining the pieces also drops runs of spaces and
                    // leading spaces, since those give empty pieces, and trailing spaces, which
                    // split discards.
                    String[] tempStr = s.toString().split(" ");
                    String str_back = "";
                    for (int i = 0; i < tempStr.length; i++) {
                        str_back = str_back + tempStr[i];
                    }
                    etCardNo.setText(str_back);
                    etCardNo.setSelection(start);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // These rows reach the activity's onClick, which opens the matching popup and then hides
        // the keyboard.
        rltSelectValidity.setOnClickListener(this);
        rltSelectIssue.setOnClickListener(this);
        rltSelectSex.setOnClickListener(this);
        rltSelectBrithday.setOnClickListener(this);

    }


    /**
     * A new picker is built on each open and anchored to the bottom of the showPop view;
     * itemClickStart reads the wheels of this instance, so the field has to be assigned before
     * that listener runs.
     */
    private void showTimeSelectorStart() {
        popupWindowSelectorTime = new PopupWindowSelectorTime(this, itemClickStart, "证件有效期");
        popupWindowSelectorTime.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Same as the validity picker but with its own field and listener, so the two date popups
     * never share wheel state.
     */
    private void showTimeSelectorBirthday() {
        popupWindowSelectorBirthday = new PopupWindowSelectorTime(this, itemClickBirthday, "出生日期");
        popupWindowSelectorBirthday.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The card type comes from whichever checkmark iv1 to iv8 is visible, not from the type field,
     * so setCardTypeName must run first. This method rewrites the header label, shows only the
     * rows that type uses, and overwrites type with the code the server receives: 身份证 idCard, 护照
     * passport, 港澳通行证 HMPass, 台湾通行证 TaiwanPass, 回乡证 HomePermit, 台胞证 MTP, 军官证 soldierCert, 出生证
     * birthCert. 回乡证 and 台胞证 keep the rows shown before. The first visible checkmark wins.
     */
    private void updateCardType() {
        // 身份证 hides every detail row, so only the name, phone and number fields stay visible.
        if (iv1.getVisibility() == View.VISIBLE) {//身份证
            tvCardType.setText("身份证");
            rltSelectValidity.setVisibility(View.GONE);

            rltSelectIssue.setVisibility(View.GONE);

            rltEM.setVisibility(View.GONE);
            rltEX.setVisibility(View.GONE);

            rltSelectSex.setVisibility(View.GONE);
            rltSelectBrithday.setVisibility(View.GONE);
            rltNationality.setVisibility(View.GONE);
            type = "idCard";
        } else if (iv2.getVisibility() == View.VISIBLE) { //护照
            // 护照 is the only type that shows the nationality row, matching the save check that
            // asks for nationality only for 护照.
            tvCardType.setText("护照");

            rltSelectValidity.setVisibility(View.VISIBLE);
            rltSelectIssue.setVisibility(View.VISIBLE);
            rltEM.setVisibility(View.VISIBLE);
            rltEX.setVisibility(View.VISIBLE);
            rltSelectSex.setVisibility(View.VISIBLE);
            rltSelectBrithday.setVisibility(View.VISIBLE);

            rltNationality.setVisibility(View.VISIBLE);
            type = "passport";
        } else if (iv3.getVisibility() == View.VISIBLE) {//港澳通行证
            tvCardType.setText("港澳通行证");

            rltSelectValidity.setVisibility(View.VISIBLE);
            rltSelectIssue.setVisibility(View.VISIBLE);
            rltEM.setVisibility(View.VISIBLE);
            rltEX.setVisibility(View.VISIBLE);
            rltSelectSex.setVisibility(View.VISIBLE);
            rltSelectBrithday.setVisibility(View.VISIBLE);
            rltNationality.setVisibility(View.GONE);
            type = "HMPass";
        } else if (iv4.getVisibility() == View.VISIBLE) {//台湾通行证
            tvCardType.setText("台湾通行证");


            rltSelectValidity.setVisibility(View.VISIBLE);
            rltSelectIssue.setVisibility(View.VISIBLE);
            rltEM.setVisibility(View.VISIBLE);
            rltEX.setVisibility(View.VISIBLE);
            rltSelectSex.setVisibility(View.VISIBLE);
            rltSelectBrithday.setVisibility(View.VISIBLE);
            rltNationality.setVisibility(View.GONE);
            type = "TaiwanPass";
        } else if (iv5.getVisibility() == View.VISIBLE) {//回乡证
            // 回乡证 and 台胞证 change only the label and type, so the rows keep whatever visibility the
            // previous type left.
            tvCardType.setText("回乡证");
            type = "HomePermit";
        } else if (iv6.getVisibility() == View.VISIBLE) {//台胞证
            tvCardType.setText("台胞证");
            type = "MTP";
        } else if (iv7.getVisibility() == View.VISIBLE) { // 军官证
            tvCardType.setText("军官证");
            rltSelectValidity.setVisibility(View.GONE);
            rltSelectIssue.setVisibility(View.GONE);
            rltEM.setVisibility(View.GONE);
            rltEX.setVisibility(View.GONE);
            // 军官证 shows sex and birthday only, which are the two popups its save checks ask for.
            rltSelectSex.setVisibility(View.VISIBLE);
            rltSelectBrithday.setVisibility(View.VISIBLE);
            rltNationality.setVisibility(View.GONE);
            type = "soldierCert";
        } else if (iv8.getVisibility() == View.VISIBLE) { // 出生证
            tvCardType.setText("出生证");
            rltSelectValidity.setVisibility(View.GONE);
            rltSelectIssue.setVisibility(View.GONE);
            rltEM.setVisibility(View.GONE);
            rltEX.setVisibility(View.GONE);
            rltSelectSex.setVisibility(View.VISIBLE);
            rltSelectBrithday.setVisibility(View.GONE);
            rltNationality.setVisibility(View.GONE);
            // The 出生证 number hint is set here, and no other branch changes the hint, so it stays
            // after switching to another type.
            etCardNo.setHint("出生日期如：20180101");
            type = "birthCert";
        } else {
            // No checkmark visible: the header goes back to the placeholder label, but type keeps
            // its earlier value.
            tvCardType.setText("选择证件类型");
        }
    }

    /**
     * Walks all eight labels, so at most one checkmark ends up visible and highlighted in
     * color_main and the rest are hidden and grey. A label that matches none, such as "选择证件类型",
     * clears every checkmark.
     */
    private void setCardTypeName(String cardTypeName) {
        if (cardTypeName.equals("身份证")) {
            tvIdCard.setTextColor(getResources().getColor(R.color.color_main));
            iv1.setVisibility(View.VISIBLE);

        } else {
            tvIdCard.setTextColor(getResources().getColor(R.color.color_333));
            iv1.setVisibility(View.GONE);
        }

        if (cardTypeName.equals("护照")) {
            tvPassport.setTextColor(getResources().getColor(R.color.color_main));
            iv2.setVisibility(View.VISIBLE);
        } else {
            tvPassport.setTextColor(getResources().getColor(R.color.color_333));
            iv2.setVisibility(View.GONE);
        }

        if (cardTypeName.equals("港澳通行证")) {
            tvHMPass.setTextColor(getResources().getColor(R.color.color_main));
            iv3.setVisibility(View.VISIBLE);
        } else {
            tvHMPass.setTextColor(getResources().getColor(R.color.color_333));
            iv3.setVisibility(View.GONE);

        }

        if (cardTypeName.equals("台湾通行证")) {
            tvTaiwanPass.setTextColor(getResources().getColor(R.color.color_main));
            iv4.setVisibility(View.VISIBLE);
        } else {
            tvTaiwanPass.setTextColor(getResources().getColor(R.color.color_333));
            iv4.setVisibility(View.GONE);

        }

        if (cardTypeName.equals("回乡证")) {
            tvHomePermit.setTextColor(getResources().getColor(R.color.color_main));
            iv5.setVisibility(View.VISIBLE);

        } else {
            tvHomePermit.setTextColor(getResources().getColor(R.color.color_333));
            iv5.setVisibility(View.GONE);

        }

        if (cardTypeName.equals("台胞证")) {
            tvMTP.setTextColor(getResources().getColor(R.color.color_main));
            iv6.setVisibility(View.VISIBLE);
        } else {
            tvMTP.setTextColor(getResources().getColor(R.color.color_333));
            iv6.setVisibility(View.GONE);
        }

        if (cardTypeName.equals("军官证")) {
            tvSoldierCert.setTextColor(getResources().getColor(R.color.color_main));
            iv7.setVisibility(View.VISIBLE);
        } else {
            tvSoldierCert.setTextColor(getResources().getColor(R.color.color_333));
            iv7.setVisibility(View.GONE);
        }

        if (cardTypeName.equals("出生证")) {
            tvBirthCert.setTextColor(getResources().getColor(R.color.color_main));
            iv8.setVisibility(View.VISIBLE);
        } else {
            tvBirthCert.setTextColor(getResources().getColor(R.color.color_333));
            iv8.setVisibility(View.GONE);
        }
    }

    /**
     * tvCloses just dismisses; tvGos reads the year, month and day wheels and builds a
     * "year-month-day" string for Validity.
     */
    private View.OnClickListener itemClickStart = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    popupWindowSelectorTime.dismiss();
                    break;
                case R.id.tvGos:

                    String resultYear = popupWindowSelectorTime.wheertimepicker.yearPicker.getSelectedText()
                            .toString();
                    String resultMonth = popupWindowSelectorTime.wheertimepicker.monthPicker.getSelectedText()
                            .toString();
                    String resultDay = popupWindowSelectorTime.wheertimepicker.dayPicker.getSelectedText()
                            .toString();

                    // Each wheel text is cut at its unit character and the part before it is kept.
                    // If the wheels show "2030年", "05月" and "09日", Validity becomes "2030-05-09".
                    String[] Year = resultYear.split("[年]");
                    String[] Month = resultMonth.split("[月]");
                    String[] Day = resultDay.split("[日]");

                    // Validity is assigned and shown before the date check, so a past date stays
                    // stored and displayed; the check only decides whether the popup closes.
                    Validity = Year[0] + "-" + Month[0] + "-" + Day[0];
                    try {
                        long startDate = DateUtils.stringToLong(Validity, "yyyy-MM-dd");
                        long nowDate = DateUtils.stringToLong(DateUtils.getDateENNO(), "yyyy-MM-dd");
                        setTextView(tvValidity, Validity, null, null);
                        tvValidity.setTextColor(getResources().getColor(R.color.color_333));
                        // Only dates strictly before today are rejected, so a document that
                        // expires today passes and the popup closes.
                        if (startDate < nowDate) {
                            showToast("证件有效期已过！");
                            return;
                        }

                        popupWindowSelectorTime.dismiss();
                    } catch (ParseException e) {

                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Same flow as the validity picker, but it fills Birthday and rejects dates after today; today
     * itself is accepted.
     */
    private View.OnClickListener itemClickBirthday = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    popupWindowSelectorBirthday.dismiss();
                    break;
                case R.id.tvGos:

                    String resultYear = popupWindowSelectorBirthday.wheertimepicker.yearPicker.getSelectedText()
                            .toString();
                    String resultMonth = popupWindowSelectorBirthday.wheertimepicker.monthPicker.getSelectedText()
                            .toString();
                    String resultDay = popupWindowSelectorBirthday.wheertimepicker.dayPicker.getSelectedText()
                            .toString();

                    String[] Year = resultYear.split("[年]");
                    String[] Month = resultMonth.split("[月]");
                    String[] Day = resultDay.split("[日]");

                    // As with Validity, Birthday keeps the picked value even when it is rejected,
                    // and the save checks only test that it is not empty.
                    Birthday = Year[0] + "-" + Month[0] + "-" + Day[0];
                    try {
                        long startDate = DateUtils.stringToLong(Birthday, "yyyy-MM-dd");
                        long nowDate = DateUtils.stringToLong(DateUtils.getDateENNO(), "yyyy-MM-dd");
                        setTextView(tvBrithday, Birthday, null, null);
                        tvBrithday.setTextColor(getResources().getColor(R.color.color_333));
                        if (startDate > nowDate) {
                            showToast("请您输入正确的出生日期！");
                            return;
                        }
                        popupWindowSelectorBirthday.dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * tvCancel only closes the popup; the confirm button closes it first and then sends the delete
     * request.
     */
    private View.OnClickListener itemClickDelete = new View.OnClickListener() { // 删除出行人

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCancel:
                    mPopCenterDelGoods.dismiss();
                    break;
                case R.id.tvDelete:
                    mPopCenterDelGoods.dismiss();
                    toDelTraveler();
                    break;
            }
        }
    };


    //点击弹出删除按钮
    public void toShowDelBtn() { // 弹出确认是否删除窗口
        // The popup's message is set before it is shown, so the question appears as soon as it
        // opens.
        mPopCenterDelGoods = new PopupWindowCenterDeleteShopCart(this, itemClickDelete);
        mPopCenterDelGoods.tvAccount.setText("确认要删除当前出行人吗？");
        // 显示窗口
        mPopCenterDelGoods.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    /**
     * The four picker rows open their popup first and then hide the keyboard across every text
     * field.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltSelectValidity: // 证件有效期
                showTimeSelectorStart();
                hidekeyBoard();
                break;
            case R.id.rltSelectIssue: // 证件签发地
                showTimeSelectorIssue();
                hidekeyBoard();
                break;
            case R.id.rltSelectBrithday: // 出生日期
                showTimeSelectorBirthday();
                hidekeyBoard();
                break;
            case R.id.rltSelectSex: // 性别
                Selectorsex();
                hidekeyBoard();
                break;
            case R.id.ivBack:
                finish(); // 返回
                break;
        }
    }

    private Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {


            }
        }

    };

    /**
     * Builds the form from the current view contents and fields. Only non-empty values are added,
     * sex is left out when it is "-1", type goes out under both "type" and "travelerType", and
     * "id" is present only when editing.
     */
    private void toSaveTraveler() { // 保存出行人

        // The user's id and token go with every request and are read fresh from UserService on
        // each save.
        user = UserService.get(this);
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("userId", user.getUserId() + "");
        paramsMap.put("token", user.getToken());
        if (!Utils.isNull(etName.getText().toString().trim()))
            paramsMap.put("name", etName.getText().toString().trim() + "");
        if (!Utils.isNull(type))
            paramsMap.put("type", type + "");
        if (!Utils.isNull(etCardNo.getText().toString().trim()))
            paramsMap.put("idNumber", etCardNo.getText().toString().trim() + "");
        if (!Utils.isNull(sex) && !"-1".equals(sex))
            paramsMap.put("sex", sex + "");

        if (!Utils.isNull(Birthday))
            paramsMap.put("birthday", Birthday + "");

        if (!Utils.isNull(Validity))
            paramsMap.put("validity", Validity + "");
        if (!Utils.isNull(type))
            paramsMap.put("travelerType", type + "");
        if (!Utils.isNull(Issue))
            paramsMap.put("issue", Issue + "");
        if (!Utils.isNull(etEnglishM.getText().toString().trim()))
            paramsMap.put("engName", etEnglishM.getText().toString().trim() + "");
        if (!Utils.isNull(etEnglishX.getText().toString().trim()))
            paramsMap.put("engSurnName", etEnglishX.getText().toString().trim() + "");
        if (!Utils.isNull(etNationality.getText().toString().trim()))
            paramsMap.put("nationality", etNationality.getText().toString().trim() + "");
        if (!Utils.isNull(etTelNo.getText().toString().trim()))
            paramsMap.put("tel", etTelNo.getText().toString().trim() + "");

        // Sending the id from the "travelerNo" extra is what makes this an edit; a new record has
        // no "id" key.
        if (!Utils.isNull(no))
            paramsMap.put("id", no + "");


        // Sent as a POST with the parameters made by Utils.generateRequestParams; the result
        // arrives in onSuccess or onFailure below.
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/user/saveTraveler.htm",
                Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect picks the message: one wording when the network is up
                        // but the request failed, another when there is no network.
                        if (HttpUtil.detect(RouteAddTravelersActivity.this)) {// 具体判断网络
                            UIHelper.show(RouteAddTravelersActivity.this, "连接中，请稍后！");// 连接服务器异常时
                        } else {
                            UIHelper.show(RouteAddTravelersActivity.this, "请检查你的网络");// 没有网络时
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // The reply is read as JSON with a string "code"; "200" means success,
                            // and anything else is shown through its "message".
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            System.out.println("出行人列表：" + arg0.result);
                            if (code != null && code.equals("200")) {
                                // Only when editing, an Event with code 1000 carrying the saved
                                // id, name and card number is posted through EventBusUtil before
                                // the screen closes.
                                if (!Utils.isNull(no)) {
                                    TravelerBean bean = new TravelerBean();
                                    bean.setId(no);
                                    bean.setName(etName.getText().toString().trim());
                                    bean.setIdNumber(etCardNo.getText().toString().trim());
                                    EventBusUtil.post(new Event<TravelerBean>(1000, bean));
                                }
                                Gson j = new Gson();
                                showToast("出行人信息保存成功！");
                                Intent intent = new Intent();
                                // The caller gets constants.ADD_TRAVEL_BACK_DATA as the result
                                // code with an empty intent, then the activity finishes.
                                setResult(constants.ADD_TRAVEL_BACK_DATA, intent);
                                finish();
                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(RouteAddTravelersActivity.this, message);
                                // Code "1017" also starts the login flow through ConfigApplication
                                // after the message is shown.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(RouteAddTravelersActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            // A reply that isn't valid JSON, or has no "code", is only logged; the
                            // activity stays open with no message.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Sends the "idDel" id with the user's credentials. With an empty id no request is made and
     * nothing is shown, although the confirm popup has already closed.
     */
    private void toDelTraveler() {

        user = UserService.get(this);
        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("userId", user.getUserId() + "");
        paramsMap.put("token", user.getToken());
        if(!Utils.isNull(id)) {
            paramsMap.put("id", id);

            new HttpUtils().send(HttpRequest.HttpMethod.POST,
                    "https://app.travel-service.example/user/delTraveler.htm",
                    Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (HttpUtil.detect(RouteAddTravelersActivity.this)) {// 具体判断网络
                                UIHelper.show(RouteAddTravelersActivity.this, "连接中，请稍后！");// 连接服务器异常时
                            } else {
                                UIHelper.show(RouteAddTravelersActivity.this, "请检查你的网络");// 没有网络时
                            }
                            UIHelper.closeLoadingDialog();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            UIHelper.closeLoadingDialog();
                            try {
                                JSONObject object = new JSONObject(arg0.result);
                                String code = object.getString("code");
                                System.out.println("出行人列表：" + arg0.result);
                                // Success is handled as in save but with no Event posted, and the
                                // same result code goes back to the caller.
                                if (code != null && code.equals("200")) {
                                    Gson j = new Gson();
                                    showToast("出行人删除成功！");
                                    Intent intent = new Intent();
                                    setResult(constants.ADD_TRAVEL_BACK_DATA, intent);
                                    finish();
                                } else {
                                    String message = object.getString("message");
                                    Toaster.showLong(RouteAddTravelersActivity.this, message);
                                    // As in save, code "1017" starts the login flow after the
                                    // server's message is shown.
                                    if (code.equals("1017")) {
                                        ConfigApplication.getInstanse().login(RouteAddTravelersActivity.this);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    /**
     * Hides the keyboard once for each of the six text fields, so it is hidden whichever field had
     * focus.
     */
    private void hidekeyBoard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etName
                .getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etTelNo
                .getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etNationality
                .getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etCardNo
                .getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etEnglishM
                .getWindowToken(), 0);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etEnglishX
                .getWindowToken(), 0);
    }

    private void showTimeSelectorIssue() {
        // Uses the year wheel of PopupWindowSelectorIssue for the issue place, anchored like the
        // date pickers.
        popupWindowSelectorIssue = new PopupWindowSelectorIssue(this, itemClickIssueStart, "证件签发地");
        popupWindowSelectorIssue.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener itemClickIssueStart = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCloses:
                    popupWindowSelectorIssue.dismiss();
                    break;
                case R.id.tvGos:

                    String resultYear = popupWindowSelectorIssue.wheertimepicker.yearPicker.getSelectedText()
                            .toString();

                    // The selected text is stored as is, with no split, and becomes the "issue"
                    // value sent on save.
                    Issue = resultYear;
                    setTextView(tvIssue, Issue, null, null);
                    tvIssue.setTextColor(getResources().getColor(R.color.color_333));
                    popupWindowSelectorIssue.dismiss();
                    break;
            }
        }
    };

    /**
     * A new sex popup is built on each open; itemsOnClick3 dismisses the instance held in
     * menuWindow.
     */
    private void Selectorsex() {
        menuWindow = new PopupWindowBottomSelectSex(this, itemsOnClick3);
        menuWindow.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * btn_one stores "0" with the label "男", btn_two stores "1" with "女"; cancel leaves sex and
     * the label unchanged. The label is rewritten only when it differs, and the code is set either
     * way.
     */
    private View.OnClickListener itemsOnClick3 = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_one:
                    tvSex.setTextColor(getResources().getColor(R.color.color_333));
                    if (tvSex.getText().equals("男")) {
                        sex = "0";
                    } else {
                        tvSex.setText("男");
                        sex = "0";
                    }
                    menuWindow.dismiss();
                    break;
                case R.id.btn_two:
                    tvSex.setTextColor(getResources().getColor(R.color.color_333));
                    if (tvSex.getText().equals("女")) {
                        sex = "1";
                    } else {
                        tvSex.setText("女");
                        sex = "1";
                    }
                    menuWindow.dismiss();
                    break;
                case R.id.btn_cancel:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public String getPageName() {
        return null;
    }

}
