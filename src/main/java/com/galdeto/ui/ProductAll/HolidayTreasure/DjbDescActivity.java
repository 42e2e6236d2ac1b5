/*
 * Shows an account summary screen: a pull-to-refresh list whose single header holds balance
 * fields, a web page and an amount calculator, with transfer-out and transfer-in buttons outside
 * the list. On create and on every resume, initData posts the saved user's id and token to the
 * account-detail endpoint. getBaseDetails stores the parsed reply in resultHolidayEarningsEntity
 * and sends message 200, so myHandler fills the text views and decides isTurnOut on its own
 * thread. onResume also refreshes the user record through GetUserdetail, which saves it and sends
 * message 300. The click handlers reread the saved user and route to login, identity
 * authentication, a pay-password popup or a transfer screen, depending on its fields and on
 * isTurnOut.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Mine.authentication.IdAuthenticationCommitActivity;
import com.galdeto.ui.ProductAll.RollOut.TransferAccountRollOutActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DjbDescActivity extends BaseActivity implements View.OnClickListener {

    private User user;
    private String token;
    private int userId;
    /**
     * Set true when a pull-to-refresh reloads data; only message 1 resets it.
     */
    private boolean isPullDown = false;
    private String mSearchKey = "";
    private View vHead;
    private CustomListView listView;
    private ImageView ivBack;
    private TextView tvEarming;
    private TextView tvMargin;
    private TextView tvAllEarming;
    private TextView tvDetais;
    private TextView tvTurningOut;
    private TextView tvTurningIn;
    /**
     * True when the last account reply had a nonzero outAmount or outTotalPrincipal; it is
     * computed by message 200 and gates the transfer-out path in loginAuthenPayPassword.
     */
    private boolean isTurnOut = false;
    /**
     * These two flags are set by the click paths before opening login or the password popup, and
     * both are cleared at the start of loginAuthenPayPassword.
     */
    private boolean isJumpTurnningIn = false;
    private Boolean isJumpSetPayPwd = false;
    private RelativeLayout rytTurningout;
    private RelativeLayout rytTurningin;
    private EditText etMoney;
    private WebView webView1;
    private TextView tvPredictMoney;

    /**
     * Holds the most recent popup built by showPopupWindowCenterSuccessPayPwd, so itemClickPayPwd
     * can dismiss it.
     */
    private PopupWindowCenterToSetPwdSuccess menuWindowCekpayPassword;//设置支付密码弹窗

    /**
     * Replaced wholesale by each successful account reply and read by message 200 and
     * loginAuthenPayPassword, both of which stop when it or its data is null.
     */
    private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();


    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs there and the network callbacks hand view updates to it. Message 1 ends a refresh, 200
     * applies account data and 300 reacts to a refreshed user.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Waits 1500 ms before clearing isPullDown and closing the refresh header.
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            isPullDown = false;
                            listView.onRefreshComplete();
                        }
                    }, 1500);
                    break;
                case 200:
                    // Leaves the views untouched if no reply has been parsed or the reply carries
                    // no data block.
                    if (Utils.isNull(resultHolidayEarningsEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayEarningsEntity.getData())) {
                     return;
                    }
                    setTextView(tvEarming, resultHolidayEarningsEntity.getData().getEarningAmount(), null, null);
                    setTextView(tvMargin, resultHolidayEarningsEntity.getData().getTotalPrincipal(), null, null);
                    setTextView(tvAllEarming, resultHolidayEarningsEntity.getData().getAmount(), null, null);
                    // isTurnOut ends true when outAmount is present and nonzero, or otherwise when
                    // outTotalPrincipal is present and nonzero, and false in every other case. For
                    // example, outAmount "0" with outTotalPrincipal "150.00" gives true and
                    // color_fa, while both "0" or both null give false and color_999. Values are
                    // compared after Double.valueOf, so "0.00" counts as zero.
                    if(!Utils.isNull(resultHolidayEarningsEntity.getData().getOutAmount())){
                        // A zero outAmount defers to outTotalPrincipal below, and if that is null,
                        // isTurnOut stays false.
                        if(Double.valueOf(resultHolidayEarningsEntity.getData().getOutAmount()) == 0d){

                            isTurnOut = false;
                            tvTurningOut.setTextColor(getResources().getColor(R.color.color_999));

                            if(!Utils.isNull(resultHolidayEarningsEntity.getData().getOutTotalPrincipal())){
                                if(Double.valueOf(resultHolidayEarningsEntity.getData().getOutTotalPrincipal()) == 0d){

                                    isTurnOut = false;
                                    tvTurningOut.setTextColor(getResources().getColor(R.color.color_999));
                                }
                                else{

                                    isTurnOut = true;
                                    tvTurningOut.setTextColor(getResources().getColor(R.color.color_fa));
                                }
                            }

                        }
                        else{

                            isTurnOut = true;
                            tvTurningOut.setTextColor(getResources().getColor(R.color.color_fa));
                        }
                    }
                    else{
                        // With no outAmount, outTotalPrincipal alone decides.
                        if(!Utils.isNull(resultHolidayEarningsEntity.getData().getOutTotalPrincipal())){
                            if(Double.valueOf(resultHolidayEarningsEntity.getData().getOutTotalPrincipal()) == 0d){

                                isTurnOut = false;
                                tvTurningOut.setTextColor(getResources().getColor(R.color.color_999));
                            }
                            else{

                                isTurnOut = true;
                                tvTurningOut.setTextColor(getResources().getColor(R.color.color_fa));
                            }
                        }
                        else{
                            isTurnOut = false;
                            tvTurningOut.setTextColor(getResources().getColor(R.color.color_999));
                        }
                    }

                    break;
                case 300:
                    // Runs after GetUserdetail has saved the refreshed user into the field; when
                    // its NeedPlatCardCvt is "T", OneVipCardIfPastActivity is started once for
                    // that reply.
                    if (!Utils.isNull(user.getNeedPlatCardCvt()) && user.getNeedPlatCardCvt().equals("T")) {
                        Intent intent = new Intent(DjbDescActivity.this,
                                OneVipCardIfPastActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 and above, the status bar is made translucent by adding
        // FLAG_TRANSLUCENT_STATUS to the window attributes before the content view is set.
        if(Build.VERSION.SDK_INT>=19){
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags|=WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            win.setAttributes(winParams);
        }

        setContentView(R.layout.activity_holiday_earnings_list);
        user = UserService.get(this);
        // initView must run before initData, because the reply to the request initData starts is
        // written into the views initView looks up.
        initView();
        initData();
    }

    /**
     * Rereads the saved user and requests account details only when it has a phone number, which
     * this class treats as logged in. It is called from both onCreate and onResume, so a fresh
     * start sends two requests.
     */
    private void initData() {
        user = UserService.get(this);
        if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
            getBaseDetails();
        }

    }

    private void initView() {
        listView = (CustomListView) findViewById(R.id.listView);
        // The header view holds the balance fields, money input, calculator and web view;
        // tvTurningOut, tvTurningIn and their containers are looked up in the activity layout
        // instead, outside the list.
        vHead = View.inflate(DjbDescActivity.this, R.layout.activity_holiday_earnings, null);

        ivBack = (ImageView) vHead.findViewById(R.id.ivBack);
        tvDetais = (TextView) vHead.findViewById(R.id.tvDetais);
        tvEarming = (TextView) vHead.findViewById(R.id.tvEarming);
        tvMargin = (TextView) vHead.findViewById(R.id.tvMargin);
        tvAllEarming = (TextView) vHead.findViewById(R.id.tvAllEarming);
        tvTurningOut = (TextView) findViewById(R.id.tvTurningOut);
        tvTurningIn = (TextView) findViewById(R.id.tvTurningIn);
        rytTurningout = (RelativeLayout) findViewById(R.id.rytTurningout);
        rytTurningin = (RelativeLayout) findViewById(R.id.rytTurningin);
        etMoney = (EditText) vHead.findViewById(R.id.etMoney);
        etMoney.setOnClickListener(this);
        RelativeLayout rytCalculate = (RelativeLayout) vHead.findViewById(R.id.rytCalculate);
        rytCalculate.setOnClickListener(this);

        webView1 = (WebView) vHead.findViewById(R.id.webView1);
        tvPredictMoney = (TextView) vHead.findViewById(R.id.tvPredictMoney);
        listView.addHeaderView(vHead);

        // The adapter holds one empty string, so the list shows a single blank row under the
        // header.
        String[] str = new String[1];
        str[0] = "";
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, str);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1500 ms, marks the pull, reloads account data, loads a different page into
                // webView1 and closes the refresh header at once, without waiting for the reply.
                myHandler.postDelayed(new Runnable() {
                    public void run() {
                        isPullDown = true;
                        getBaseDetails();
                        setWebView(webView1, "http://wap.holiday-app.example/html/problem/indexExperience.html", null, DjbDescActivity.this);
                        listView.onRefreshComplete();
                    }
                }, 1500);
            }
        });
        // Sets up webView1 and loads the initial page; a pull-to-refresh later replaces it with
        // another page.
        initWebViewNoTitle(webView1, DjbDescActivity.this);
        setWebView(webView1, "http://static.holiday-app.example/wap/djb/index.html", null, DjbDescActivity.this);

        rytTurningout.setOnClickListener(this);
        rytTurningin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvDetais.setOnClickListener(this);

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the decimal point. For "12.345" the point is at
                // index 2 and 6 - 1 - 2 = 3 exceeds 2, so the text is cut to index 5, giving
                // "12.34" with the cursor at the end. Each setText re-enters this watcher, and the
                // recursion stops because the new text already meets the rules.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // Matches only when the whole text is ".", which becomes "0." with the cursor
                // after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // A leading zero may only be followed by a point: "05" is reset to "0" with the
                // cursor at 1, while "0.5" is kept.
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
                // Empty input shows "0.00". Otherwise the amount is multiplied by 2.3, divided by
                // 10000, multiplied by 365 and shown with two decimals. For 10000 that is 2.3 *
                // 365 = 839.5, displayed as "839.50"; "0." parses as 0 and shows "0.00".
                if (etMoney.getText().toString().length() == 0) {
                    tvPredictMoney.setText("0.00");
                } else {
                    String number = String
                            .valueOf((Double.parseDouble(etMoney.getText()
                                    .toString())) * 2.3 / 10000 * 365);
                    double date = Double.parseDouble(number);
                    // The pattern prints at least one integer digit and exactly two decimals.
                    DecimalFormat dfs = new DecimalFormat("######0.00");
                    try {
                        tvPredictMoney.setText(dfs.format(
                                Double.parseDouble(number)).toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks on etMoney and rytCalculate are registered to this listener too, but they reach
        // the default branch.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvDetais:
                // The details list opens only for a saved user with a phone number. Without a
                // phone number the flags are cleared and login opens; with no saved user nothing
                // happens.
                user = UserService.get(this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(DjbDescActivity.this, HolidayBillListActivity.class);
                        startActivity(intent);
                    } else {
                        isJumpTurnningIn = false;
                        isJumpSetPayPwd = false;
                        Intent intent = new Intent(DjbDescActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 从右侧切换动画
                    }
                }

                break;
            case R.id.rytTurningout:
                loginAuthenPayPassword();
                break;
            case R.id.rytTurningin:
                payPasswordCheck();
                break;
            default:
                break;
        }
    }

    /**
     * Transfer-in: a logged-in user whose isSetAccPwd is null or "F" gets the set-pay-password
     * popup, and any other value opens HolidayEarningTurningIn. With no user or no phone number,
     * both flags are set and login opens with a slide-in animation.
     */
    private void payPasswordCheck() {
        user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {

                    if (!Utils.isNull(user.getIsSetAccPwd())) {

                        if (user.getIsSetAccPwd().equals("F")) {
                            isJumpTurnningIn = true;
                            showPopupWindowCenterSuccessPayPwd();
                        } else {
                            isJumpTurnningIn = false;
                            Intent intent = new Intent(DjbDescActivity.this, HolidayEarningTurningIn.class);
                            startActivity(intent);
                        }
                    } else {
                        isJumpTurnningIn = true;
                        showPopupWindowCenterSuccessPayPwd();
                    }

            } else {
                isJumpTurnningIn = true;
                isJumpSetPayPwd = true;
                Intent intent = new Intent(DjbDescActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 从右侧切换动画
            }
        } else {
            isJumpTurnningIn = true;
            isJumpSetPayPwd = true;
            Intent intent = new Intent(DjbDescActivity.this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 从右侧切换动画
        }
    }


    /**
     * Transfer-out checks login first, then the authentication status, then isTurnOut and the
     * pay-password flag. A null status opens identity submission and an "authentication" status
     * never reaches the transfer screen; both return before the slide animation, while the other
     * statuses fall through to it.
     */
    private void loginAuthenPayPassword() {

        isJumpTurnningIn = false;
        isJumpSetPayPwd = false;
        user = UserService.get(this);
        if (!Utils.isNull(user)) {

            if (!Utils.isNull(user.getTelNum())) {

                if (Utils.isNull(user.getAuthenticationStatus())) {

                    Intent intent = new Intent(DjbDescActivity.this, IdAuthenticationCommitActivity.class);
                    startActivity(intent);
                    return;

                } else if (user.getAuthenticationStatus().equals("authentication")) {

                    // While the status is "authentication", nothing happens unless isTurnOut is
                    // set. In that case an unset or "F" password shows the popup, and any other
                    // value shows a toast saying verification is still pending.
                    if(isTurnOut){
                        if (!Utils.isNull(user.getIsSetAccPwd())) {

                            if (user.getIsSetAccPwd().equals("F")) {
                                showPopupWindowCenterSuccessPayPwd();
                            } else {
                                showToast("您的身份信息正在认证，认证通过后将开放转出功能");
                            }
                        } else {
                            showPopupWindowCenterSuccessPayPwd();
                        }
                    }
                    return;

                } else if (user.getAuthenticationStatus().equals("no_authentication")
                        || user.getAuthenticationStatus().equals("failed_authentication")) {

                    // Reloads the user and saves it with the status rewritten to
                    // "no_authentication", so a "failed_authentication" user is stored the same
                    // way before the prompt to authenticate appears.
                    User user = UserService.get(this);
                    user.setAuthenticationStatus("no_authentication");
                    UserService.save(this, user);
                    //弹窗提示去认证
                    showPopwindow();

                } else {
                    // Any other status value leads to the transfer-out path, which needs parsed
                    // account data and isTurnOut.
                    if (Utils.isNull(resultHolidayEarningsEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayEarningsEntity.getData())) {
                        return;
                    }

                    if(!isTurnOut){
                        return;
                    }
                    //转出逻辑
                    if (!Utils.isNull(user.getIsSetAccPwd())) {

                        if (user.getIsSetAccPwd().equals("F")) {
                            showPopupWindowCenterSuccessPayPwd();
                        } else {

                            Intent intent = new Intent();
                            intent.setClass(DjbDescActivity.this, TransferAccountRollOutActivity.class);

                            // The three extras are attached only when outTotalPrincipal is
                            // present; otherwise TransferAccountRollOutActivity starts without
                            // them.
                            if(!Utils.isNull(resultHolidayEarningsEntity.getData().getOutTotalPrincipal())){
                                intent.putExtra("outTotalPrincipal",resultHolidayEarningsEntity.getData().getOutTotalPrincipal());
                                intent.putExtra("sysAmount",resultHolidayEarningsEntity.getData().getSysAmount());
                                intent.putExtra("typeAcc","djb");
                            }

                            startActivity(intent);
                        }
                    } else {
                        showPopupWindowCenterSuccessPayPwd();
                    }


                }
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 从右侧切换动画
            } else {
                Intent intent = new Intent(DjbDescActivity.this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 从右侧切换动画
            }
        }

    }

    /**
     * Builds a new popup on each call, centered over the view with id showPop, and replaces the
     * field so that the click listener dismisses the popup currently shown.
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        menuWindowCekpayPassword = new PopupWindowCenterToSetPwdSuccess(DjbDescActivity.this, itemClickPayPwd, getString(R.string.paypassworddialog));
        //显示窗口
        menuWindowCekpayPassword.showAtLocation((View) DjbDescActivity.this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    private View.OnClickListener itemClickPayPwd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the rltGo item reacts: it opens the pay-password entry screen and then
            // dismisses the popup.
            if (v.getId() == R.id.rltGo) {
                Intent intent = new Intent(DjbDescActivity.this, MyPayPwdEnterCekNumActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 从右侧切换动画
                menuWindowCekpayPassword.dismiss();
            }

        }
    };

    private void showPopwindow() {
        // The popup is anchored to the first child of the content frame and sized to the full
        // display, so it covers the screen.
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        View view = View.inflate(this, R.layout.camera_pop_toast, null);
        RelativeLayout rltGo = (RelativeLayout) view.findViewById(R.id.rltGo);
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        final PopupWindow popWindow = new PopupWindow(view, width, height);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // The popup is focusable with outside touches disabled, so input goes to it until it is
        // dismissed.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        rltGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rltGo:
                        Intent intent = new Intent(DjbDescActivity.this, IdAuthenticationCommitActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                // The popup is dismissed after the switch on every click of rltGo, which also
                // starts identity submission.
                popWindow.dismiss();
            }
        });

        // A translucent black background is drawn behind the popup's content.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * 度假宝基础信息
     */
    private void getBaseDetails() {

        // Reads userId and token from the saved user each time it is called and posts them as form
        // parameters.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        com.lidroid.xutils.http.RequestParams params = Utils.generateRequestParams(map);
        RequestCallBack callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException exception, String msg) {

                // The failure message depends on HttpUtil.detect: when it reports a connection,
                // the text asks the user to wait; otherwise it asks them to check the network. The
                // loading dialog is closed either way.
                if (HttpUtil.detect(DjbDescActivity.this)) {
                    UIHelper.show(DjbDescActivity.this, "连接中，请稍后");
                } else {
                    UIHelper.show(DjbDescActivity.this, "请检查你的网络");
                }

                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("度假宝账户信息=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject object = new JSONObject(arg0.result);
                    String code = object.getString("code");
                    // Only code "200" is parsed. The whole response, not just data, is mapped onto
                    // ResultHolidayEarningsEntity, and message 200 hands the view update to
                    // myHandler. Other codes show the server's message field, and a malformed body
                    // is only printed.
                    if (code != null && code.equals("200")) {

                        Gson gson = new Gson();
                        String data = object.getString("data");
                        resultHolidayEarningsEntity = gson.fromJson(arg0.result,
                                ResultHolidayEarningsEntity.class);

                        Message message = new Message();
                        message.what = 200;
                        myHandler.sendMessage(message);
                    } else {
                        String errorMessage = object.getString("message");
                        Toaster.showLong(DjbDescActivity.this, errorMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-app.example/account/djbAccDetail.htm", params, callBack);
    }


    /**
     * Fetches the current user's record using the token and id, which are cached into fields
     * because onSuccess needs the token later.
     */
    private void GetUserdetail() {//获取用户详情

        user = UserService.get(this);
        token = user.getToken();
        userId = user.getUserId();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", userId + "");
        map.put("token", token);

        HttpUtils http = new HttpUtils();
        com.lidroid.xutils.http.RequestParams params = Utils.generateRequestParams(map);
        RequestCallBack callBack = new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                if (HttpUtil.detect(DjbDescActivity.this)) {
                    Toaster.showLong(DjbDescActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(DjbDescActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                System.out.println("获取用户信息111=" + arg0.result);

                try {
                    JSONObject object = new JSONObject(arg0.result);
                    String code = object.getString("code");
                    if (code != null && code.equals("200")) {
                        LogUtils.e("登陆成功" + code);
                        Gson gson = new Gson();
                        String data = object.getString("data");
                        // Before saving, the user parsed from data gets the token used for this
                        // request, so the stored user keeps that token whatever data contains;
                        // message 300 then checks the refreshed user.
                        user = gson.fromJson(data, User.class);
                        user.setToken(token);
                        UserService.save(DjbDescActivity.this, user);//保存登陆状态
                        Message message = new Message();
                        message.what = 300;
                        myHandler.sendMessage(message);
                    } else {
                        // Non-200 replies are only logged, and the saved user is left unchanged.
                        LogUtils.e("登陆失败" + code);
                        String errorMessage = object.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-app.example/user/userDetail.htm", params, callBack);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads account data and, when the saved user has a phone number, reloads
        // the user record as well.
        initData();
        user = UserService.get(this);
        if (user.getTelNum() != null) {
            GetUserdetail();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "HolidayEarningsPage";
    }
}
