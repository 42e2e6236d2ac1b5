/*
 * Lets a logged-in user redeem a card by typing its number and password or by scanning a QR code.
 * A scan's contents are posted to the server to be decoded into a number and password, and a
 * confirmed redemption posts both input fields. Each network success callback stores its result in
 * a field and sends a message to the activity's handler, which fills the inputs for what 200 or
 * opens the success screen with the returned card detail for what 500. Redemption needs both
 * inputs non-empty and a confirmation in a popup first. A server code of 1017 on either request
 * starts the login flow again.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.QRCodeActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenterBackLogin;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveWuYouCardActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_QRCode;
    private TextView tv_QRCode;
    private ClearEditText et_card_code;
    private ClearEditText et_card_pwd;
    private ImageView iv_if_eye;
    private Button bt_receive;
    /**
     * Tracks whether the password field currently shows plain text; each eye-icon tap flips it and
     * swaps the icon image to match.
     */
    private boolean showPwd = false;
    private QMUITopBarLayout topbar;
    private TextView tv_explain;
    private TextView tv_problem;
    private PopupWindowCenterBackLogin popupWindowCenterBackLogin;
    /**
     * Filled by the redemption callback from the response's data object and read by the handler
     * for message 500.
     */
    private MyCardDetailBean cardDetailBean;
    /**
     * Set by the scan-decode callback and read by the handler for message 200; these are separate
     * from the same-named parameters of ToReceive.
     */
    private String cardCode;
    private String cardPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_wu_you_card);
        QMUIStatusBarHelper.translucent(this);
        // Without a login, the screen closes before any view is wired, so none of the click
        // handling below ever runs.
        if (!isLogin()){
            finish();
            return;
        }
        initView();
        initTopBar();
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        et_card_code = findViewById(R.id.et_card_code);
        ll_QRCode = findViewById(R.id.ll_QRCode);
        et_card_pwd = findViewById(R.id.et_card_pwd);
        iv_if_eye = findViewById(R.id.iv_if_eye);
        bt_receive = findViewById(R.id.bt_receive);
        tv_explain = findViewById(R.id.tv_explain);
        tv_problem = findViewById(R.id.tv_problem);
        tv_QRCode = findViewById(R.id.tv_QRCode);

        bt_receive.setOnClickListener(this);
        iv_if_eye.setOnClickListener(this);
        tv_explain.setOnClickListener(this);
        tv_problem.setOnClickListener(this);
        ll_QRCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_receive:
                // Both checks reject only empty text; each failure shows its own short toast and
                // stops before the confirmation popup appears.
                if (et_card_code.getText()==null || et_card_code.getText().toString().equals("")){
                    Toast.makeText(mContext, "请输入卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (et_card_pwd.getText()==null || et_card_pwd.getText().toString().equals("")){
                    Toast.makeText(mContext, "请输入卡密", Toast.LENGTH_SHORT).show();
                    return;
                }
                //激活卡
                AskForPermission();
                break;
            case R.id.iv_if_eye:
                // Switching between the hide-returns and password transformation methods shows or
                // masks the typed characters.
                if (!showPwd){//当前未显示，切换为显示密码
                    iv_if_eye.setImageResource(R.drawable.wyk_xianshi_icon);
                    et_card_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPwd = true;
                } else {
                    iv_if_eye.setImageResource(R.drawable.wyk_yincang_icon);
                    et_card_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPwd = false;
                }
                // After the switch, the cursor is placed at the end of the password text.
                Editable etEable = et_card_pwd.getText();
                Selection.setSelection(etEable, etEable.length());
                break;
            case R.id.ll_QRCode: //二维码扫描
                // Starts a scan with the app's own capture activity, an empty prompt and no beep;
                // the result comes back through onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(this); // `this` is the current Activity
                integrator.setCaptureActivity(QRCodeActivity.class);
                integrator.setPrompt(""); //底部的提示文字，设为""可以置空
                integrator.setBeepEnabled(false); //拍照的声音
                integrator.initiateScan();
                break;
            case R.id.tv_explain://使用说明
                // Both help entries open the in-app web view with a title and a page address, then
                // play a slide-in transition.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "使用说明");
                intent.putExtra("webUrl", "http://wap.travelcard.example/html/mytour/indexExplain.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.tv_problem://常见问题
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("title", "常见问题");
                intent2.putExtra("webUrl", "http://wap.travelcard.example/html/mytour/indexProblem.html");
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    /***
     * 领取提示框
     */
    private void AskForPermission() {
        // A new popup is created on each tap and kept in the field so itemClick can dismiss it; it
        // is shown centred, anchored on the top bar.
        popupWindowCenterBackLogin = new PopupWindowCenterBackLogin(this,
                itemClick, "是否确定领用该吾游卡？领用成功后仅限本账户使用");
        popupWindowCenterBackLogin.btnCancel.setText("取消");
        popupWindowCenterBackLogin.btnGo.setText("确定");
        fitPopupWindowOverStatusBar(popupWindowCenterBackLogin, true);
        popupWindowCenterBackLogin.showAtLocation(topbar, Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenterBackLogin.dismiss();
                    break;
                case R.id.rltGo:
                    // The card number and password are read from the inputs when the confirm
                    // button is tapped, and the popup is dismissed while the request runs.
                    ToReceive(et_card_code.getText().toString(), et_card_pwd.getText().toString());
                    popupWindowCenterBackLogin.dismiss();
                    break;
            }
        }

    };

    /***
     * 激活卡
     */
    private void ToReceive(String cardCode, String cardPwd) {
        // Each guard returns silently: no login, no stored user, or an empty card number means no
        // request and no message.
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        if (cardCode == null || cardCode.equals("")) {
            return;
        }
        // Sent form fields: card number, password, user id as text and the session token, turned
        // into request parameters by a shared helper.
        Map<String, String> map = new HashMap<>();
        map.put("cardCode", cardCode);
        map.put("cardPwd", cardPwd);
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, "https://app.travelcard.example/order/consumeCard/receive.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        //显示加载动画
                        UIHelper.showLoadingDialog(mContext, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure, the message shown depends on whether a network connection is
                        // detected, and the loading dialog opened in onStart is closed.
                        if (HttpUtil.detect((Activity) mContext)) {
                            UIHelper.show((Activity) mContext, "连接中，请稍后！");
                        } else {
                            UIHelper.show((Activity) mContext, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        UIHelper.closeLoadingDialog();
                        try {
                            final JSONObject parseObject = new JSONObject(json.result);
                            String returnCode = parseObject.getString("code");
                            // Only the exact string "200" counts as success; the data field is
                            // parsed into a card detail bean and the handler is told with message
                            // 500.
                            if (returnCode != null && returnCode.equals("200")) {
                                if (returnCode.equals("200")) {
                                    Gson gson = new Gson();
                                    String dataString = parseObject.getString("data");
                                    cardDetailBean = gson.fromJson(dataString, MyCardDetailBean.class);
                                    Message msg = new Message();
                                    msg.what = 500;
                                    mHandler.sendMessage(msg);
                                }
                            } else {
                                // Any other code shows the server's message. A missing code or
                                // message key makes getString throw a JSONException, which is only
                                // printed, so the user sees nothing beyond the closed loading
                                // dialog.
                                String errorMessage = parseObject.getString("message");
                                Toaster.showLong((Activity) mContext, errorMessage);
                                if (returnCode != null && returnCode.equals("1017")) {//重新登录
                                    ConfigApplication.getInstanse().login((Activity) mContext);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 200 is handled as a direct result whose "result" extra is sent for
        // decoding; any other code goes through the scan library's parser.
        if (resultCode == 200) {
            cryptCode(data.getStringExtra("result"));
            return;
        }
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents mean the scan was cancelled, which is only logged.
            if (result.getContents() == null) {
                Log.d(getClass().getName(), "Cancelled");
            } else {
                Log.d(getClass().getName(), "Scanned: " + result.getContents());
                cryptCode(result.getContents());
            }
        }
    }

    /***
     * 扫描二维码拿吾游卡识别码
     */
    private void cryptCode(String jsonCode) {
        // Same guards as in ToReceive: no login or no stored user means no request is sent.
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", user.getToken());
        map.put("userId", user.getUserId() + "");
        // The raw scanned text is sent unchanged under the code key, together with the session
        // token and user id.
        map.put("code", jsonCode);
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, "https://app.travelcard.example/user/consume/cryptCode.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    // Unlike ToReceive, no loading dialog is opened here, though both result
                    // callbacks still call closeLoadingDialog.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect((Activity) mContext)) {
                            UIHelper.show((Activity) mContext, "连接中，请稍后！");
                        } else {
                            UIHelper.show((Activity) mContext, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> json) {
                        UIHelper.closeLoadingDialog();
                        try {
                            final JSONObject parseObject = new JSONObject(json.result);
                            String returnCode = parseObject.getString("code");
                            if (returnCode != null && returnCode.equals("200")) {
                                if (returnCode.equals("200")) {
                                    String data = parseObject.getString("data");
                                    JSONObject dataObject = new JSONObject(data);
                                    // Both keys must be present in the data object, or getString
                                    // throws and nothing is filled in; on success the handler is
                                    // told with message 200.
                                    cardCode = dataObject.getString("code");
                                    cardPwd = dataObject.getString("pwd");
                                    Message msg = new Message();
                                    msg.what = 200;
                                    mHandler.sendMessage(msg);


                                }
                            } else {
                                String errorMessage = parseObject.getString("message");
                                Toaster.showLong((Activity) mContext, errorMessage);
                                if (returnCode != null && returnCode.equals("1017")) {//重新登录
                                    ConfigApplication.getInstanse().login((Activity) mContext);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initTopBar() {
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        topbar.setTitle("兑换吾游卡").setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public String getPageName() {
        return "ReceiveWuYouCardActivity";
    }

    /**
     * Created during field initialization on the thread that builds the activity, so its messages
     * are handled on that thread's looper.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so a pending message does not keep a closed
     * activity reachable; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ReceiveWuYouCardActivity activity = (ReceiveWuYouCardActivity) mActivity.get();
            if (activity != null) {
                // Message 200 fills both inputs from the decoded scan and relabels the scan entry;
                // if either value is unset, it shows a QR-code error toast instead.
                if (msg.what == 200) {
                    if (activity.cardCode == null || activity.cardPwd == null) {
                        Toast.makeText(activity, "二维码有误", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.et_card_code.setText(activity.cardCode);
                        activity.et_card_pwd.setText(activity.cardPwd);
                        activity.tv_QRCode.setText("重新扫描");
                    }

                } else if (msg.what == 500) {
                    // Message 500 opens the success screen with the card detail under the
                    // cardDetail key, the same key ReceiveSuccessActivity reads; a missing bean
                    // shows a failure toast instead.
                    if (activity.cardDetailBean == null) {
                        Toast.makeText(activity, "领用失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(activity, ReceiveSuccessActivity.class);
                    intent.putExtra("cardDetail", activity.cardDetailBean);
                    activity.startActivity(intent);
                }

            }
        }
    }
}
