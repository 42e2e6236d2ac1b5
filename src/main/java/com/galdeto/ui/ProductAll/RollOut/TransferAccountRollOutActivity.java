/*
 * Lets the user move a "wyb" points balance or a "cash" balance out to a bound bank card or Alipay
 * account. onCreate reads the balance type and starting maximum from the Intent, and initData asks
 * the server for fee, limit and maximum details while it builds a two-page pager of bank-card and
 * Alipay fragments. Those fragments report the chosen account back through the public setters. The
 * transfer button checks the account flag and amount, then shows a password grid; a full entry is
 * verified on the server, and only a passing check sends the outCash request. Every network
 * callback stores its parsed result in a field and posts a code to myHandler, which updates the
 * fee and limit text or opens the transfer details screen.
 */
package com.galdeto.ui.ProductAll.RollOut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyActivityFragmentPagerAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.ThirdAliPay;
import com.galdeto.entity.bank.ThirdBankCard;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.sys.ReflectDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.MyViewPager;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.AddAcc.ChangeAliPayAccActivity;
import com.galdeto.ui.ProductAll.AddAcc.ChangeBankCardAccActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningOutDetails;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenteQualify;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferAccountRollOutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes posted to myHandler by the network callbacks; GET_DJB_WITHDRAW has no case in
     * the handler, so a message with it would be ignored.
     */
    private static final int GET_CHECK_NUM_SUCCESS = 1;
    private static final int OUT_ACC_SUCCESS = 2;
    private static final int GET_DJB_WITHDRAW = 3;
    private static final int GET_REFLECTDETAIL = 4;

    private int currentItem = 0;
    /**
     * Only "wyb" and "cash" change behaviour here; the value is also sent as outType in both the
     * detail request and the outCash request.
     */
    private String typeAcc = "";//提现类型
    /**
     * Decimal string that is always parsed with Double.parseDouble; it comes first from the
     * Intent, is defaulted to "0" in initData when empty, and is overwritten by the server's
     * maxPrice once the details arrive.
     */
    private String outTotalPrincipal = "0"; //最大可转金额
    private String sysAmount = "0";
    private String outWyd = "0";

    private ArrayList<BaseFragment> fragments;
    private Context mContext;
    private ImageView ivBack;
    User user;

    private RelativeLayout rltTurnOutBank, rltTurnOutAliPay;
    private TextView tv1, tv2;
    private View selectView1, selectView2;
    private int seletColor, noSeletColor;
    private MyViewPager viewPager;
    private Button btnTurnOut;  //转出按钮
    private ClearEditText etMoney; //金额输入框
    private TextView tvUnit;//单位
    private TextView tvTxsm; //提现说明
    private TextView tvTips;//转出说明
    private TextView tvBrokerage;//平台手续费
    private TextView tvAllTurn;//全部转出按钮

    /**
     * Either "bank" or "alipay"; tab clicks and page changes keep it in step with the pager, and
     * it selects which account check, popup text and per-type limit apply.
     */
    private String TurnOutType;
    private RelativeLayout rltPayPassword;
    private GridPasswordView pswView;
    private ImageView ivBackEditPwd;    //支付密码键盘返回

    /**
     * The selected bank card and Alipay account are written by the pager fragments through the
     * public setters below; the button handler reads getAccountFlag from them.
     */
    ThirdBankCard thirdBankCard;
    ThirdAliPay thirdAli;
    private PopupWindowCenteQualify popupWindowCenteQualify;    //提示弹出窗口
    /**
     * Starts as an empty entity so the handler's null checks pass; the outCash success callback
     * replaces it with the parsed response before posting OUT_ACC_SUCCESS.
     */
    private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();

    private String djbwithdraw = "0";

    /**
     * Read by the button handler, CheckEditAmount and toOutCash; it becomes null when
     * setCheckBankAcc clears a deleted card, which makes all three stop early.
     */
    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String bankId;

    /**
     * Amount thresholds above which a withdrawal must go to a bank card. They stay "0" until the
     * detail response supplies them, so until then any positive amount sent to Alipay is refused
     * by CheckEditAmount.
     */
    private String bankLimitCash = "0";
    private String bankLimitWuyou = "0";
    private ReflectDetailEntity reflectDetailEntity;

    public String getAliPayId() {
        return aliPayId;
    }

    public void setAliPayId(String aliPayId) {
        this.aliPayId = aliPayId;
    }

    /**
     * Alipay counterpart of bankId, set by the Alipay fragment and cleared by setCheckAliPayAcc.
     */
    public String aliPayId;

    /**
     * Created on the thread that builds the activity, so the HTTP callbacks hand their results
     * back through it and all UI updates run on that thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CHECK_NUM_SUCCESS:
                    // The grid still holds the digits here, because only editPayPassWord clears
                    // it, so the same password is hashed again for the outCash request.
                    toOutCash(pswView.getPassWord());
                    break;
                case OUT_ACC_SUCCESS:
                    // The response entity or its data may be missing; in that case the screen
                    // stays open with no feedback.
                    if (Utils.isNull(resultHolidayEarningsEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayEarningsEntity.getData())) {
                        return;
                    }
                    // Only fields that are present are copied as extras. The activity then
                    // finishes, so Back from the details screen does not return to this filled-in
                    // form.
                    Intent TurningOutTo = new Intent(TransferAccountRollOutActivity.this, HolidayEarningTurningOutDetails.class);
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getCreateDesc())) {
                        TurningOutTo.putExtra("createDesc", resultHolidayEarningsEntity.getData().getCreateDesc());
                    }
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getCreateTime())) {
                        TurningOutTo.putExtra("createTime", resultHolidayEarningsEntity.getData().getCreateTime());
                    }
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getOutTime())) {
                        TurningOutTo.putExtra("outTime", resultHolidayEarningsEntity.getData().getOutTime());
                    }
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getOutDesc())) {
                        TurningOutTo.putExtra("outDesc", resultHolidayEarningsEntity.getData().getOutDesc());
                    }
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getFlowId())) {
                        TurningOutTo.putExtra("flowId", resultHolidayEarningsEntity.getData().getFlowId());
                    }
                    startActivity(TurningOutTo);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    finish();
                    break;
                case GET_REFLECTDETAIL:
                    if (Utils.isNull(reflectDetailEntity)) {
                        return;
                    }
                    if (Utils.isNull(reflectDetailEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(reflectDetailEntity.getData().getDicts())) {
                        // Each limit is overwritten only when the server sends it, so a missing
                        // value keeps the previous string, which is "0" at first.
                        if (!Utils.isNull(reflectDetailEntity.getData().getDicts().getBankLimitCash())) {
                            bankLimitCash = reflectDetailEntity.getData().getDicts().getBankLimitCash();
                        }
                        if (!Utils.isNull(reflectDetailEntity.getData().getDicts().getBankLimitWuyou())) {
                            bankLimitWuyou = reflectDetailEntity.getData().getDicts().getBankLimitWuyou();
                        }
                    }
                    if (!Utils.isNull(reflectDetailEntity.getData().getChargePrice())) {
                        // A charge of "0" or "0.00" parses to zero and shows the fee-free text.
                        // Any other value is shown with the fee label and a unit: points for
                        // "wyb", yuan otherwise. For example, "2" on a cash withdrawal is shown
                        // with the yuan unit.
                        if (Double.parseDouble(reflectDetailEntity.getData().getChargePrice())== 0) {
                            setTextView(tvBrokerage,"本次提现免手续费",null,null);
                        } else {
                            if("wyb".equals(typeAcc)){
                                setTextView(tvBrokerage,reflectDetailEntity.getData().getChargePrice(),"本次提现手续费","点");
                            }else{
                                setTextView(tvBrokerage,reflectDetailEntity.getData().getChargePrice(),"本次提现手续费","元");
                            }
                        }
                    } else {
                        setTextView(tvBrokerage,"","本次提现免手续费",null);
                    }
                    // The server maximum replaces the Intent value, so the "all" button, the live
                    // amount check and CheckEditAmount all use the server figure from now on.
                    outTotalPrincipal = reflectDetailEntity.getData().getMaxPrice();
                    initTips();
                    break;
            }
        }
    };

    /**
     * Restores the unit and the normal grey tip text after details arrive or after an over-limit
     * amount is corrected. For any type other than "wyb" or "cash", the views are left as they
     * are.
     */
    private void initTips() {
        if ("wyb".equals(typeAcc)) {
            setTextView(tvUnit, "度假点", null, null);
            tvTips.setTextColor(getResources().getColor(R.color.color_888));
            // The tip for points shows the maximum together with the fixed exchange-rate text.
            setTextView(tvTips, outTotalPrincipal, "实际最多可转出", "度假点,1度假点=0.5元");
        } else if ("cash".equals(typeAcc)) {//余额
            tvTips.setTextColor(getResources().getColor(R.color.color_888));
            setTextView(tvUnit, "现金余额", null, null);
            // A cash maximum of "0" greys out and disables the button; a maximum of "150.5"
            // enables it and shows 150.5 as transferable.
            if (Double.parseDouble(outTotalPrincipal) == 0) {
                closeButtonView();
                setTextView(tvTips, outTotalPrincipal, "可转出", "元");
            } else {
                tvTips.setTextColor(getResources().getColor(R.color.color_888));
                openButtonView();
                setTextView(tvTips, outTotalPrincipal, "可转出", "元");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_account_rollout_home);
        seletColor = getResources().getColor(R.color.color_main);
        noSeletColor = getResources().getColor(R.color.color_666);
        Intent intent = getIntent();
        // All three extras may be absent; initData replaces null or empty amounts with "0"
        // afterwards, but typeAcc keeps whatever was passed.
        outTotalPrincipal = intent.getStringExtra("outTotalPrincipal");
        sysAmount = intent.getStringExtra("sysAmount");
        typeAcc = intent.getStringExtra("typeAcc");
        // initview must come first, because initData configures viewPager and the handler writes
        // to the views that initview looks up.
        initview();

        initData();
    }


    private void initview() {
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        tvBrokerage = (TextView) findViewById(R.id.tvBrokerage);
        tvAllTurn = (TextView) findViewById(R.id.tvAllTurn);
        etMoney = (ClearEditText) findViewById(R.id.etMoney);
        tvTxsm = (TextView) findViewById(R.id.tvTxsm);
        tvTips = (TextView) findViewById(R.id.tvTips);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        rltTurnOutBank = (RelativeLayout) findViewById(R.id.rltTurnOutBank);
        tv1 = (TextView) findViewById(R.id.tv1);
        rltTurnOutAliPay = (RelativeLayout) findViewById(R.id.rltTurnOutAliPay);
        tv2 = (TextView) findViewById(R.id.tv2);
        selectView1 = findViewById(R.id.selectView1);
        selectView2 = findViewById(R.id.selectView2);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        btnTurnOut = (Button) findViewById(R.id.btnTurnOut);
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);


        ivBack.setOnClickListener(this);
        rltTurnOutBank.setOnClickListener(this);
        rltTurnOutAliPay.setOnClickListener(this);

        // Fills the amount field with the full maximum. It does nothing when the maximum is empty
        // and shows a toast when it is zero, and the text watcher then runs on the new text.
        tvAllTurn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNull(outTotalPrincipal)) {
                    return;
                }
                if (Double.parseDouble(outTotalPrincipal) == 0) {
                    showToast("暂无可转出金额");
                    return;
                }
                etMoney.setText(outTotalPrincipal);
            }
        });

        // Opens a fixed help page in the in-app web view.
        tvTxsm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TransferAccountRollOutActivity.this, WebViewActivity.class);
                intent.putExtra("webUrl", "http://wap.holiday.example/html/problem/indexPut.html");
                startActivity(intent);
            }
        });

        // Keeps the amount a plain decimal with at most two fraction digits and no leading zeros.
        // Each setText inside this watcher triggers the watcher again on the corrected text.
        etMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Example: "12.345" has its dot at index 2 and length 6, so 6 - 1 - 2 = 3 > 2;
                    // the text is cut to "12.34" and the cursor is moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // A leading zero followed by anything other than a dot is cut back to "0". For
                // example, "05" becomes "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Reads the field again rather than s and compares it with the current maximum. Above
            // the maximum, it shows a red warning and greys out the button; otherwise it restores
            // the button and the normal tips.
            @Override
            public void afterTextChanged(Editable s) {

                String text = etMoney.getText().toString().trim();
                if (!Utils.isNull(text)) {
                    if (Double.parseDouble(text) > Double.parseDouble(outTotalPrincipal)) {
                        tvTips.setTextColor(getResources().getColor(R.color.color_text_red));
                        setTextView(tvTips,"金额已超出可提现金额",null,null);
                        btnTurnOut.setClickable(false);
                        btnTurnOut.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                    } else {
                        btnTurnOut.setClickable(true);
                        btnTurnOut.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                        initTips();
                    }
                }
            }
        });

        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // When the grid is full, the pane and keyboard are hidden before the asynchronous
                // check, so a failed check leaves the user back on the form.
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                checkPayPwdNum(pswView.getPassWord().toString());
            }
        });

        TextView tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payment-password reset flow while this screen stays in the back stack.
                startActivity(new Intent(TransferAccountRollOutActivity.this, MyPayPwdEnterCekNumActivity.class));
            }
        });
        rltPayPassword.setOnClickListener(this);
        ivBackEditPwd.setOnClickListener(this);

        btnTurnOut.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Both the id and the account object must be set for the matching tab; if either
                // is missing, the tap is ignored without a message.
                if ("bank".equals(TurnOutType)) {
                    if (Utils.isNull(getBankId())) {
                        return;
                    }
                    if (Utils.isNull(getThirdBankCard())) {
                        return;
                    }
                    // An account flag of "T" allows the amount checks; any other flag opens the
                    // popup that offers to edit the account.
                    if(getThirdBankCard().getAccountFlag().equals("T")){
                        CheckEditAmount();
                    }else{
                        showAccNoError();
                    }
                } else if ("alipay".equals(TurnOutType)) {
                    if (Utils.isNull(getAliPayId())) {
                        return;
                    }
                    if (Utils.isNull(getThirdAli())) {
                        return;
                    }
                    if(getThirdAli().getAccountFlag().equals("T")){
                        CheckEditAmount();
                    }else{
                        showAccNoError();
                    }
                }
            }
        });

    }

    /**
     * Runs the checks in order, and the first failure shows a toast and stops: account chosen,
     * amount present and non-zero, amount within the maximum, then the per-type Alipay limit. Only
     * when all pass is the password pane shown.
     */
    private void CheckEditAmount() {
        if (viewPager.getCurrentItem() == 0) {  //判断选择银行卡账户
            if (Utils.isNull(getBankId())) {
                showToast("转出第三方账户为空");
                return;
            }
        } else if (viewPager.getCurrentItem() == 1) {//判断选择支付宝账户
            if (Utils.isNull(getAliPayId())) {
                showToast("转出第三方账户为空");
                return;
            }
        }
        // The emptiness check must come before parseDouble, which would throw on an empty string.
        if (Utils.isNull(etMoney.getText().toString())) {
            showToast("请输入转出金额");
            return;
        }
        if (Double.parseDouble(etMoney.getText().toString()) == 0) {
            showToast("请输入转出金额");
            return;
        }
        if (Double.parseDouble(etMoney.getText().toString()) > Double.parseDouble(outTotalPrincipal)) {
            showToast("超出最大可转出金额");
            return;
        }
        // Example: typeAcc "cash", bankLimitCash "5000", amount 6000 to Alipay is refused with a
        // toast, while the same amount to a bank card passes. "wyb" uses bankLimitWuyou in the
        // same way.
        if ("wyb".equals(typeAcc)) {
            if (Double.parseDouble(etMoney.getText().toString()) > Double.parseDouble(bankLimitWuyou)) {
                if (TurnOutType.equals("alipay")) {
                    showToast("提现超过" + bankLimitWuyou + "点时要转到银行卡");
                    return;
                }
            }
        } else if ("cash".equals(typeAcc)) {
            if (Double.parseDouble(etMoney.getText().toString()) > Double.parseDouble(bankLimitCash)) {
                if (TurnOutType.equals("alipay")) {
                    showToast("提现超过" + bankLimitCash + "元时要转到银行卡");
                    return;
                }
            }
        }
        editPayPassWord();

    }

    /**
     * Clears any earlier digits so that onInputFinish fires only on a fresh full entry, then shows
     * the pane.
     */
    private void editPayPassWord() {
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();
    }

    private void initData() {
        // The request is asynchronous and its result comes back through myHandler on this thread
        // after initData returns, so the "0" defaults below are already in place when
        // GET_REFLECTDETAIL is handled.
        getReflectdetail();
        if (Utils.isNull(outTotalPrincipal)) {
            outTotalPrincipal = "0";
        }
        if (Utils.isNull(sysAmount)) {
            sysAmount = "0";
        }
        fragments = new ArrayList<BaseFragment>();

        // Both fragments get this activity so they can call the account setters and removal
        // methods.
        fragments.add(FragmentTurnOutBankCard.newInstance(this, ""));

        fragments.add(FragmentTurnOutAliPay.newInstance(this, ""));


        viewPager.setAdapter(new MyActivityFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        viewPager.setCanScroll(true);
        // A limit of 2 keeps both fragments alive, so a selection made on one page survives
        // switching to the other.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setCurrentItem(0);  //第一次设置默认选中第一个提现方式
        // The page listener is registered only after the first page is set, so the default type is
        // assigned here by hand.
        TurnOutType = "bank";

        // Keeps the tab bar and TurnOutType in step when the user swipes between pages.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pageSelected) {
                if (pageSelected == 0) {
                    setVieBar1();   //第一条转出到银行卡
                    TurnOutType = "bank";
                } else if (pageSelected == 1) {
                    setVieBar2();  //第二条转出到支付宝
                    TurnOutType = "alipay";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Disables, greys and dims the transfer button; openButtonView below reverses all three.
     */
    private void closeButtonView() {
        btnTurnOut.setClickable(false);
        btnTurnOut.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
        btnTurnOut.setTextColor(getResources().getColor(R.color.color_999));
    }

    private void openButtonView() {
        btnTurnOut.setClickable(true);
        btnTurnOut.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
        btnTurnOut.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Tab clicks also move the pager through setVieBar1 or setVieBar2, which fires onPageSelected
     * and assigns the same type a second time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                clickBack();
                break;
            case R.id.rltTurnOutBank:
                setVieBar1();
                TurnOutType = "bank";
                break;
            case R.id.rltTurnOutAliPay:
                setVieBar2();
                TurnOutType = "alipay";
                break;
            // Cancelling password entry only hides the pane and keyboard; the digits stay in the
            // grid until the next editPayPassWord.
            case R.id.ivBackEditPwd:
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
        }
    }

    /**
     * 转出金额
     *
     * @param payPwd
     */
    private void toOutCash(String payPwd) {
        // The account id is taken from the current page rather than from TurnOutType, so the page
        // showing at the time of sending decides which account is used.
        user = UserService.get(this);
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> param = new HashMap<>();
        param.put("userId", "" + user.getUserId());
        param.put("token", user.getToken());

        if (viewPager.getCurrentItem() == 0) {  //判断选择银行卡账户
            // If the chosen account was deleted while the pane was open, the request is silently
            // not sent.
            if (Utils.isNull(getBankId())) {
                return;
            }
            param.put("thirdAccId", getBankId());
        } else if (viewPager.getCurrentItem() == 1) { //判断选择支付宝账户
            if (Utils.isNull(getAliPayId())) {
                return;
            }
            param.put("thirdAccId", getAliPayId());
        }
        param.put("outType", typeAcc);   //提现类型
        // The password is hashed the same way as in checkPayPwdNum: MD5.encrypt, upper-cased, then
        // MD5.encrypt again.
        param.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
        // The amount is sent as the raw field text after the watcher has limited it to two
        // decimals.
        param.put("amount", etMoney.getText().toString());
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday.example/account/outCash.htm",
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(TransferAccountRollOutActivity.this)) {
                            UIHelper.show(TransferAccountRollOutActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(TransferAccountRollOutActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            System.out.println("转出金额=" + responseInfo.result);
                            // Only code "200" parses the whole body into
                            // resultHolidayEarningsEntity and posts OUT_ACC_SUCCESS. A missing
                            // "data" key makes getString throw, and the catch only prints the
                            // stack trace. Other codes show the server message.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                json.getString("data");
                                resultHolidayEarningsEntity = gson.fromJson(responseInfo.result, ResultHolidayEarningsEntity.class);
                                Message msg1 = new Message();
                                msg1.what = OUT_ACC_SUCCESS;
                                myHandler.sendMessage(msg1);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(TransferAccountRollOutActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //弹出提示框
    private void showAccNoError() {

        // The popup gets itemDelete as its click listener, so its cancel and confirm rows are
        // handled below.
        popupWindowCenteQualify = new PopupWindowCenteQualify(TransferAccountRollOutActivity.this, itemDelete);
        //设置液面显示数据
        setTextView(popupWindowCenteQualify.tvYuyueType,"温馨提示",null,null);
        // Title and body text depend on the current type; for any type other than bank or alipay,
        // the popup is built but never shown.
        if ("bank".equals(TurnOutType)) {
            setTextView(popupWindowCenteQualify.tvYuyueContent,"您的银行卡账户有误，修改正确后方可提现成功",null,null);
        } else if ("alipay".equals(TurnOutType)) {
            setTextView(popupWindowCenteQualify.tvYuyueContent,"您的支付宝账户有误，修改正确后方可提现成功",null,null);
        } else {
            return;
        }
        popupWindowCenteQualify.tvDelete.setText("去修改");
        // The popup is centred over the view with id showPop.
        popupWindowCenteQualify.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    //button 监听实现
    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.rltCancel:
                    popupWindowCenteQualify.dismiss();
                    break;
                case R.id.rltReceipt:
                    //去修改账号
                    if ("bank".equals(TurnOutType)) {
                        // The bank branch is skipped when no card is selected; the Alipay branch
                        // has no such check before setAlipayBianji reads thirdAli.
                        if (!Utils.isNull(thirdBankCard)) {
                            setBankBianji(thirdBankCard);
                        }
                    } else if ("alipay".equals(TurnOutType)) {
                        setAlipayBianji(thirdAli);
                    }
                    popupWindowCenteQualify.dismiss();
                    break;
            }
        }
    };

    /**
     * Verifies the payment password on its own first. Only a "200" reply posts
     * GET_CHECK_NUM_SUCCESS, which starts the actual transfer.
     */
    private void checkPayPwdNum(String payPwd) {
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + user.getUserId());
        map.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
        map.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday.example/account/validationAccPwd.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(TransferAccountRollOutActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();

                        JSONObject json = null;
                        try {
                            json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");

                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = GET_CHECK_NUM_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = json.getString("message");
                                showToast(message);
                                // Non-200 codes also go to setActivityJumb after the server
                                // message is shown.
                                ConfigApplication.getInstanse().setActivityJumb(code, TransferAccountRollOutActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 查看转出接口
     */
    private void getReflectdetail() {
        // The details are requested only for a stored user with a phone number. Otherwise the
        // limits stay "0", the fee text is never set and the Intent maximum stays in force.
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        if (Utils.isNull(user.getTelNum())) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + user.getUserId());
        map.put("token", "" + user.getToken());
        map.put("outType", typeAcc);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday.example/account/reflectDetail.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(TransferAccountRollOutActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();

                        JSONObject json = null;
                        try {
                            json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            System.out.println("=======提现优化=======" + responseInfo.result);

                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                json.getString("data");

                                // The whole body is parsed into reflectDetailEntity and handed to
                                // myHandler, which applies limits, fee text and maximum in one
                                // pass.
                                reflectDetailEntity = gson.fromJson(responseInfo.result, ReflectDetailEntity.class);
                                Message msg1 = new Message();
                                msg1.what = GET_REFLECTDETAIL;
                                myHandler.sendMessage(msg1);

                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = json.getString("message");
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * Underlines and colours the bank tab and moves the pager to page 0; setVieBar2 does the same
     * for the Alipay tab and page 1.
     */
    private void setVieBar1() {
        selectView1.setVisibility(View.VISIBLE);
        selectView2.setVisibility(View.GONE);
        tv1.setTextColor(seletColor);
        tv2.setTextColor(noSeletColor);
        viewPager.setCurrentItem(0);
    }

    private void setVieBar2() {

        selectView1.setVisibility(View.GONE);
        selectView2.setVisibility(View.VISIBLE);
        tv1.setTextColor(noSeletColor);
        tv2.setTextColor(seletColor);
        viewPager.setCurrentItem(1);
    }

    //删除银行卡账户
    public void removeBankCard(String ThirdAliPayId) {
        if (!Utils.isNull(thirdBankCard)) {
            thirdBankCard.getThirdAccId().equals(ThirdAliPayId);
        }

        Intent intent = new Intent("aliPayDelBankSuccessListener");
        intent.putExtra("thirdAliPayId", ThirdAliPayId);
        this.sendBroadcast(intent);
    }

    //删除支付宝账户
    public void removeAccount(String ThirdAliPayId) {
        Intent intent = new Intent("aliPayDelSuccessListener");
        intent.putExtra("thirdAliPayId", ThirdAliPayId);
        this.sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The first Back closes an open password pane and its keyboard; Back with no pane showing
     * finishes the activity. Returning true stops the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If the views were never looked up, Back simply finishes.
            if (Utils.isNull(rltPayPassword)) {
                finish();
                return false;
            }
            if (Utils.isNull(pswView)) {
                finish();
                return false;
            }
            if (rltPayPassword.getVisibility() == View.VISIBLE) {
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public ThirdBankCard getThirdBankCard() {
        return thirdBankCard;
    }

    public void setThirdBankCard(ThirdBankCard thirdBankCard) {
        this.thirdBankCard = thirdBankCard;
    }

    public ThirdAliPay getThirdAli() {
        return thirdAli;
    }

    public void setThirdAli(ThirdAliPay thirdAli) {
        this.thirdAli = thirdAli;
    }

    //银行卡账号编辑实现
    public void setBankBianji(ThirdBankCard thirdBankCard) {
        // Copies the card's fields into extras for the bank-card edit screen; this screen stays in
        // the back stack underneath.
        Intent intent = new Intent(TransferAccountRollOutActivity.this, ChangeBankCardAccActivity.class);
        intent.putExtra("bankIcon", thirdBankCard.getIcon());//数据绑定
        intent.putExtra("thirdAccId", thirdBankCard.getThirdAccId());
        intent.putExtra("bankName", thirdBankCard.getBankName());
        intent.putExtra("bankCode", thirdBankCard.getBankCode());
        intent.putExtra("bankBranchName", thirdBankCard.getBankBranchName());
        intent.putExtra("accNo", thirdBankCard.getAccNo());
        intent.putExtra("accRealName", thirdBankCard.getAccRealName());
        startActivity(intent);
    }

    //支付宝账号编辑实现
    public void setAlipayBianji(ThirdAliPay thirdAliPay) {
        // Copies the Alipay account's id, number and real name into extras for its edit screen.
        Intent intent = new Intent(TransferAccountRollOutActivity.this, ChangeAliPayAccActivity.class);
        intent.putExtra("thirdAccId", thirdAliPay.getThirdAccId());
        intent.putExtra("accNo", thirdAliPay.getAccNo());
        intent.putExtra("accRealName", thirdAliPay.getAccRealName());
        startActivity(intent);
    }

    //设置银行卡在选择状态下移除后界面数据的改变
    public void setCheckBankAcc(String delId) {
        // Clears the selection only when the deleted id matches the selected card. Both the id and
        // the object become null, so the transfer button ignores taps until another card is
        // chosen.
        if(Utils.isNull(getThirdBankCard())){
            return;
        }
        if (getThirdBankCard().getThirdAccId().equals(delId)) {
            setBankId(null);
            setThirdBankCard(null);
        }

    }

    //设置支付宝在选择状态下移除后界面数据的改变
    public void setCheckAliPayAcc(String delId) {
        // Same rule for Alipay: only a matching deleted id clears both the id and the object.
        if(Utils.isNull(getThirdAli())){
            return;
        }
        if (getThirdAli().getThirdAccId().equals(delId)) {
            setAliPayId(null);
            setThirdAli(null);
        }
    }

    /**
     * 统计页面
     */
    @Override
    public String getPageName() {
        // Fixed page name returned for page statistics.
        return "TransactionsPage";
    }
}
