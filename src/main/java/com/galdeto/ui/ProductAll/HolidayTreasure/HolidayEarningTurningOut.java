/*
 * Runs the screen for moving holiday deposit money out to an Alipay account, from entering an
 * amount through to the result screen. onCreate reads the withdrawable balance from the Intent,
 * then fires the account-list request, binds the views and sets the balance labels. A tap on the
 * confirm button validates the amount and account, then opens the password grid. A finished
 * password is verified on the server; only then is the transfer request sent. Network callbacks
 * never touch the views directly: they store parsed results in fields and post codes 100, 300 or
 * 200 to myHandler, which updates the UI or moves on.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultAliPayListEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 度假宝转出页面
 */
public class HolidayEarningTurningOut extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;//返回
    private TextView tvBankKinds;//银行卡的类型
    private TextView tvBankTailtag;//账号尾号
    private TextView tvMoneyKinds;//转出类型
    private EditText etMoney;//转出的金额
    private RelativeLayout rytBankChoose;//选择账号
    private RelativeLayout rytBtTurnOut;//确认转出按钮
    private TextView tvZcMax;//最大可转出
    private TextView tvYetMoney;//到账金额
    private TextView tvEdit;//实际金额

    private LinearLayout lytTravel;
    private String outTotalPrincipal;//可转出保证金数量
    private String sysAmount;
    private RelativeLayout rltPayPassword;//支付密码输入框
    private ImageView ivBackEditPwd;//返回
    private GridPasswordView pswView;
    private LinearLayout lytPayNo;//内容
    private TextView etName;//姓名
    private EditText etPayNo;//支付宝账号

    //支付宝账号集合
    private ResultAliPayListEntity resultAliPayList = new ResultAliPayListEntity();
    // 支付宝账号
    private String AliPayAccount;
    //true 转出度假宝 false 转出度假保证金
    private boolean isWyb = false;
    //转出结果数据
    private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();

    private final static int DECIMAL_DIGITS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_earning_turning_out);
        Intent intent = getIntent();
        // Withdrawable deposit balance as a string; initData and the confirm-button checks both
        // parse it with Double.parseDouble, so it must be numeric when present.
        outTotalPrincipal = intent.getStringExtra("outTotalPrincipal");
        sysAmount = intent.getStringExtra("sysAmount");
        // Started before initView, but the response is handled through myHandler on the main
        // thread, which only runs after onCreate returns, so the views it touches are bound by
        // then.
        getAliPayAccList();//获取支付宝账号列表
        initView();
        initData();
    }

    private void initData() {
        // Labels are switched to deposit mode only when a balance was passed and it is not zero;
        // for "0" or "0.00" the layout's default texts stay. A non-numeric extra would throw here.
        if (!Utils.isNull(outTotalPrincipal) && !(Double.parseDouble(outTotalPrincipal) == 0)) {
            isWyb = false;
            tvMoneyKinds.setText("度假保证金");
            etMoney.setHint("请输入转出度假保证金金额");
            setTextView(tvZcMax, outTotalPrincipal, "最多可转出", "元保证金");
        }
    }

    /**
     * No-argument Handler, so it runs on the main thread that creates the activity. It is the
     * single place where network results reach the UI. Code 100 means the account list arrived,
     * 300 means the password was verified, and 200 means the transfer succeeded.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    // A failed or non-200 list request leaves resultAliPayList as the empty
                    // instance built in the field initialiser, so these checks end the handling
                    // without changing the layout.
                    if (Utils.isNull(resultAliPayList)) {
                        return;
                    }
                    if (Utils.isNull(resultAliPayList.getData())) {
                        return;
                    }
                    // With no saved account, the manual entry block (etPayNo) is shown instead of
                    // the chooser. The confirm button and turningBail read the same list size to
                    // decide which account source to use.
                    if (Utils.isEqualsZero(resultAliPayList.getData().size())) {
                        lytPayNo.setVisibility(View.VISIBLE);
                        rytBankChoose.setVisibility(View.GONE);


                    } else {
                        lytPayNo.setVisibility(View.GONE);
                        rytBankChoose.setVisibility(View.VISIBLE);
                        // Only the first saved account is used; it is kept in AliPayAccount so the
                        // transfer request can send the full number while the label shows a masked
                        // copy.
                        AliPayAccount = resultAliPayList.getData().get(0).getZfbAccNo();
                        //邮箱账号与手机号账号分别打码显示
                        if (AliPayAccount.contains("@")) {
                            String Account = AliPayAccount;
                            if (Account.length() <= 3) {
                                Account = "***" + Account.substring(Account.indexOf("@"), Account.length());
                                setTextView(tvBankTailtag, Account, null, null);
                            } else {
                                Account = Account.substring(0, 3) + "***" + Account.substring(Account.indexOf("@"), Account.length());
                                setTextView(tvBankTailtag, Account, null, null);
                            }
                        } else {
                            String account = AliPayAccount;
                            // Non-email accounts keep characters 0–2 and 7 onward, e.g.
                            // "13812345678" becomes "138****5678".
                            account = account.substring(0, 3) + "****" + account.substring(7, account.length());
                            tvBankTailtag.setText(account);
                        }
                    }
                    break;
                case 200:
                    // resultHolidayEarningsEntity is filled by the success callback of either
                    // transfer request just before code 200 is posted.
                    if (Utils.isNull(resultHolidayEarningsEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayEarningsEntity.getData())) {
                        return;
                    }
                    Intent intent = new Intent(HolidayEarningTurningOut.this, HolidayEarningTurningOutDetails.class);

                    // Each field is added only when present, so the details screen has to handle a
                    // missing extra for any of these five keys.
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getCreateDesc())) {
                        intent.putExtra("createDesc", resultHolidayEarningsEntity.getData().getCreateDesc());
                    }
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getCreateTime())) {
                        intent.putExtra("createTime", resultHolidayEarningsEntity.getData().getCreateTime());
                    }
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getOutTime())) {
                        intent.putExtra("outTime", resultHolidayEarningsEntity.getData().getOutTime());
                    }
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getOutDesc())) {
                        intent.putExtra("outDesc", resultHolidayEarningsEntity.getData().getOutDesc());
                    }
                    if (!Utils.isNull(resultHolidayEarningsEntity.getData().getFlowId())) {
                        intent.putExtra("flowId", resultHolidayEarningsEntity.getData().getFlowId());
                    }

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    // Finishing after the transition means Back from the details screen does not
                    // return to a form for a transfer that is already done.
                    finish();

                    break;
                case 300:
                    // Reached only after checkPayPwdNum got a 200. The password is read again from
                    // the grid, and the amount from the field, at this moment. Whether the deposit
                    // or the other balance is withdrawn depends on isWyb; initData sets it to
                    // false for a non-zero deposit balance.
                    if (!isWyb) {//转出度假保证金
                        turningBail(pswView.getPassWord(),etMoney.getText().toString());
                    } else {//转出度假宝
                        turningWyb(pswView.getPassWord(),etMoney.getText().toString());
                    }

                    break;
            }
        }

        ;
    };

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);//返回
        tvBankKinds = (TextView) findViewById(R.id.tvBankKinds);//银行卡的类型
        tvBankTailtag = (TextView) findViewById(R.id.tvBankTailtag);//账号尾号
        tvMoneyKinds = (TextView) findViewById(R.id.tvMoneyKinds);//转出类型
        etMoney = (EditText) findViewById(R.id.etMoney);//转出的金额
        rytBankChoose = (RelativeLayout) findViewById(R.id.rytBankChoose);//选择账号
        rytBtTurnOut = (RelativeLayout) findViewById(R.id.rytBtTurnOut);//确认转出按钮
        tvZcMax = (TextView) findViewById(R.id.tvZcMax);
        tvYetMoney = (TextView) findViewById(R.id.tvYetMoney);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        lytTravel = (LinearLayout) findViewById(R.id.lytTravel);
        //支付密码
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);

        lytPayNo = (LinearLayout) findViewById(R.id.lytPayNo);
        etPayNo = (EditText) findViewById(R.id.etPayNo);
        // Email-address input type, because the account may be an email address or a mobile
        // number; both are accepted by the confirm-button check.
        etPayNo.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etName = (TextView) findViewById(R.id.etName);

        // The real name is shown for the user to confirm and is also sent as "name" in both
        // transfer requests.
        User user = UserService.get(this);
        etName.setText(user.getRealName());


        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the text to two decimals. For "12.345" the dot is at index 2 and 6-1-2 = 3
                // digits follow it, so the text becomes "12.34". Each setText fires this watcher
                // again, and the second pass leaves the text alone.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // Only a field holding just "." is changed, to "0.", with the cursor after the
                // dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // Blocks extra leading zeros. "05" is reset to "0", while "0.5" is kept because
                // its second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets both amount labels to "0.00" rather than trying to
                // parse an empty string.
                if (etMoney.getText().toString().length() == 0) {
                    tvYetMoney.setText("0.00");
                    tvEdit.setText("0.00");
                } else {
                    // The amount shown as arriving is half the input, formatted to two places. For
                    // example, "100" gives 50.00 and "12." gives 6.00. tvEdit shows the raw input
                    // unchanged.
                    String string = String.valueOf((Double.parseDouble(etMoney.getText().toString())) * 0.5);
                    Double yu = Double.parseDouble(string);// 实际到账
                    DecimalFormat df = new DecimalFormat("######0.00");
                    try {
                        tvEdit.setText(etMoney.getText().toString());
                        tvYetMoney.setText(df.format(yu) + "");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //支付密码输入框回调
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                // The panel is hidden and the keyboard closed before verification starts. On
                // failure the user must tap confirm again, and editPayPassWord clears the grid
                // first.
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); //强制隐藏键盘

                //校验支付密码
                checkPayPwdNum(pswView.getPassWord());
            }

        });

        //支付密码，忘记密码
        TextView tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so returning from the password-reset flow lands
                // back on this form.
                startActivity(new Intent(HolidayEarningTurningOut.this, MyPayPwdEnterCekNumActivity.class));
            }
        });

        // The panel has a listener that does nothing in onClick, which makes it clickable so taps
        // on the overlay are not passed to the form behind it.
        rltPayPassword.setOnClickListener(this);
        ivBackEditPwd.setOnClickListener(this);

        rytBtTurnOut.setOnClickListener(this);
        ivBack.setOnClickListener(this);//返回

        // setOnClickListener replaces the listener set on this button a few lines above, so
        // confirm taps go through NoDoubleClickListener and never reach onClick.
        rytBtTurnOut.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Checks run in this order: an amount is present, a balance is known, and the
                // amount is not above the balance (e.g. 150 against "100" is refused). Only then
                // is the typed account checked, and only when there is no saved account.
                if (etMoney.getText().toString().equals("")){
                    showToast("您还没有输入金额");
                    return;
                }
                if (Utils.isNull(outTotalPrincipal)){
                    showToast("可转出保证金余额不足");
                    return;
                }
                if (Double.parseDouble(etMoney.getText().toString())>Double.parseDouble(outTotalPrincipal)){
                    showToast("超出可转保证金上限");
                    return;
                }
                if (Utils.isEqualsZero(resultAliPayList.getData().size())) {
                    String name = etPayNo.getText().toString();
                    // The typed account must pass as either a mobile number or an email address;
                    // an empty string fails both tests, so the empty-name check below is not
                    // reached for it.
                    if (!FormValidation.isMobileNO(name) && !FormValidation.isEmail(name)) {
                        showToast("请输入正确的支付宝账号!");
                        return;
                    }
                    if (!(FormValidation.isEmail(name) || FormValidation.isMobileNO(name))) {
                        showToast("请输入正确的支付宝账号!");
                        return;
                    }
                    if (name == null || name.equals("")) {
                        showToast("支付宝账号不能为空");
                        return;
                    }
                }
                // Passing the checks does not send anything. It only opens the password panel, and
                // the request follows from onInputFinish.
                editPayPassWord();
            }
        });
    }

    /**
     * 点击控件
     */
    @Override
    public void onClick(View v) {
        // Confirm-button taps are not handled here, because its listener was replaced. Taps on the
        // password overlay fall to the default branch and are ignored.
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.ivBackEditPwd:
                // Closes the password panel and its keyboard without verifying anything; the
                // half-typed password stays until editPayPassWord clears it.
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); //强制隐藏键盘
                break;
            default:
                break;
        }
    }

    /**
     * 支付密码
     */
    private void editPayPassWord() {
        // Clears the grid first, so a password typed in an earlier attempt can't be reused. The
        // simulated tap runs after the panel is visible so the grid's own click handling works on
        // a shown view.
        pswView.clearPassword();
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();

    }

    /**
     * 获取支付宝列表接口
     */
    private void getAliPayAccList() {
        final User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        HttpUtils getAliPayAccList = new HttpUtils();
        RequestParams params = Utils.generateRequestParams(map);
        // The list response is parsed as a whole into ResultAliPayListEntity, then code 100 is
        // posted. On a non-200 code the server message is shown and the code is handed to
        // ConfigApplication.setActivityJumb.
        getAliPayAccList.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/account/aliPayList.htm", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect decides the message: with a connection the user is asked
                        // to wait, without one to check the network.
                        if (HttpUtil.detect(HolidayEarningTurningOut.this)) {
                            UIHelper.show(HolidayEarningTurningOut.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(HolidayEarningTurningOut.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        System.out.println("度假宝账户信息=" + info.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(info.result);
                            String code = jsonObject.getString("code");
                            // code is compared as a string, so the server's code field must be
                            // exactly "200" for success. A JSON error is only printed, so the
                            // layout keeps its initial state.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = jsonObject.getString("data");
                                resultAliPayList = gson.fromJson(info.result, ResultAliPayListEntity.class);
                                Message msg = new Message();
                                msg.what = 100;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(HolidayEarningTurningOut.this, message);
                                ConfigApplication.getInstanse().setActivityJumb(code, HolidayEarningTurningOut.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 校验支付密码
     *
     * @param accPaw 密码
     */
    private void checkPayPwdNum(String accPaw) {
        final User user = UserService.get(this);
        // Verification is skipped when no user is stored, leaving the password panel closed with
        // no message.
        if (Utils.isNull(user)) {
            return;
        }
        //创建请求参数
        Map<String, String> map = new HashMap<String, String>();
        //绑定请求参数
        map.put("userId", user.getUserId() + "");
        // The password is never sent as typed: it goes through MD5.encrypt, the result is
        // upper-cased, and that is encrypted again. Both transfer requests use the same derivation
        // for accPwd.
        map.put("accPwd", MD5.encrypt(MD5.encrypt(accPaw).toUpperCase()));
        map.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = Utils.generateRequestParams(map);
        //发起post请求
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/account/validationAccPwd.htm", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(HolidayEarningTurningOut.this)) {
                    showToast("连接中，请稍后！");
                } else {
                    showToast("请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                //说明请求结束
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(info.result);
                    String code = json.getString("code");
                    //校验成功
                    if (code != null && code.equals("200")) {
                        Message msg = new Message();
                        msg.what = 300;
                        myHandler.sendMessage(msg);

                    } else {
                        LogUtils.e("获取校验码失败" + code);
                        String message = json.getString("message");
                        showToast(message);
                        // On a wrong password or other error the message is shown and the code
                        // goes to ConfigApplication.setActivityJumb, which may leave this screen
                        // depending on the code.
                        ConfigApplication.getInstanse().setActivityJumb(code,
                                HolidayEarningTurningOut.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 转出度假保证金
     *
     */
    private void turningBail(String accPwd,String amount) {
        final User user = UserService.get(this);
        // 创建请求参数
        Map<String, String> map = new HashMap<>();
        //向Map集合中添加传给服务端的值
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("amount", amount);
        map.put("name", user.getRealName());
        // The target account follows the same rule as the layout: the typed etPayNo text when the
        // saved list is empty, otherwise the first saved account held in AliPayAccount.
        if (Utils.isEqualsZero(resultAliPayList.getData().size())) {//没有支付宝
            map.put("extractAccount", etPayNo.getText().toString());
        } else {
            map.put("extractAccount", AliPayAccount);
        }
        map.put("accPwd", MD5.encrypt(MD5.encrypt(accPwd).toUpperCase()));

        // 创建xUtils框架请求参数
        HttpUtils httpUtils = new HttpUtils();
        // 使用请求参数进行与服务端的交互，进行post请求
        RequestParams params = Utils.generateRequestParams(map);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/account/outDjb.htm", params, new RequestCallBack<String>() {
            // 请求开始
            @Override
            public void onStart() {
            }

            // 网络请求失败
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // 当前是否有网络
                if (HttpUtil.detect(HolidayEarningTurningOut.this)) {
                    UIHelper.show(HolidayEarningTurningOut.this, "连接中，请稍后");
                } else {
                    UIHelper.show(HolidayEarningTurningOut.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("度假宝账户信息=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    String code = jsonObject.getString("code");
                    // On success the whole response is parsed into resultHolidayEarningsEntity and
                    // code 200 is posted. The handler then opens the details screen and closes
                    // this one.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = jsonObject.getString("data");
                        resultHolidayEarningsEntity = gson.fromJson(arg0.result, ResultHolidayEarningsEntity.class);
                        Message msg = new Message();
                        msg.what = 200;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(HolidayEarningTurningOut.this, message);
                        // 跳转标识
                        ConfigApplication.getInstanse().setActivityJumb(code, HolidayEarningTurningOut.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 转出度假宝
     *
     */
    private void turningWyb(String accPwd,String amount) {
        final User user = UserService.get(this);
        // 创建请求参数
        Map<String, String> map = new HashMap<>();
        //向Map集合中添加传给服务端的值
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("name", user.getRealName());
        // Unlike turningBail, this picks the typed account when AliPayAccount is null, not by list
        // size. The two tests agree, because AliPayAccount is only set when the list has at least
        // one entry.
        if (Utils.isNull(AliPayAccount)){
            map.put("extractAccount",etPayNo.getText().toString());
        }else{
            map.put("extractAccount", AliPayAccount);
        }

        map.put("amount", amount);
        map.put("accPwd", MD5.encrypt(MD5.encrypt(accPwd).toUpperCase()));

        // 创建xUtils框架请求参数
        HttpUtils httpUtils = new HttpUtils();
        // 使用请求参数进行与服务端的交互，进行post请求
        RequestParams params = Utils.generateRequestParams(map);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/account/outWyb.htm", params, new RequestCallBack<String>() {
            // 请求开始
            @Override
            public void onStart() {
            }

            // 网络请求失败
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // 当前是否有网络
                if (HttpUtil.detect(HolidayEarningTurningOut.this)) {
                    UIHelper.show(HolidayEarningTurningOut.this, "连接中，请稍后");
                } else {
                    UIHelper.show(HolidayEarningTurningOut.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("转出度假点=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    String code = jsonObject.getString("code");
                    // The success path matches turningBail: it shares resultHolidayEarningsEntity
                    // and code 200, so both transfers end on the same details screen.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = jsonObject.getString("data");
                        resultHolidayEarningsEntity = gson.fromJson(arg0.result, ResultHolidayEarningsEntity.class);
                        Message msg = new Message();
                        msg.what = 200;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(HolidayEarningTurningOut.this, message);
                        // 跳转标识
                        ConfigApplication.getInstanse().setActivityJumb(code, HolidayEarningTurningOut.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open password panel and its keyboard first; only a second Back, with the
        // panel hidden, finishes the activity. Returning true stops the default Back handling in
        // both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rltPayPassword.getVisibility() == View.VISIBLE){
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);

            }else{
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Fixed identifier this screen returns for BaseActivity's getPageName.
        return "HolidayEarningsTurningOutPage";
    }
}
