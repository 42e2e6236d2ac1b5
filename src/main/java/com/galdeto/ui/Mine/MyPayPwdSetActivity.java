/*
 * Final step of both payment-password flows: it takes a new password twice, validates it, and
 * posts it to one of two endpoints, chosen by which extra the launching screen supplied. With
 * "cekNum" from MyPayPwdEnterCekNumActivity it uses the set endpoint with the verification code;
 * with "oldPwd" from MyPayPwdEnterOldActivity it uses the change endpoint with the old password.
 * Every password is sent as a double MD5 digest, together with the user id and token. A successful
 * answer shows a centred popup whose confirm item closes this screen, and a successful set also
 * marks the cached user as having a payment password.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenterPaySetSuccess;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPayPwdSetActivity extends BaseActivity implements View.OnClickListener {
    private Button btnNext;
    private ClearEditText etPwd, etAgainPwd;
    private ImageView ivBack;
    /**
     * Kept in a field so that itemClickPayPwd can dismiss the popup it belongs to.
     */
    private PopupWindowCenterPaySetSuccess menuWindowYuyue;// 弹出框
    /**
     * Both are read once in onCreate. getStringExtra gives null for an extra the caller did not
     * put, and onClick uses that to decide which request to send.
     */
    private String oldPwd, cekNum;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_pwd_set);
        Intent intent = getIntent();
        oldPwd = intent.getStringExtra("oldPwd");
        cekNum = intent.getStringExtra("cekNum");
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etAgainPwd = (ClearEditText) findViewById(R.id.etAgainPwd);
        etPwd = (ClearEditText) findViewById(R.id.etPwd);
        btnNext = (Button) findViewById(R.id.btnNext);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("设置支付密码");
        ivBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnNext) {
            hideKeyboard();
            // Checks run in a fixed order and stop at the first failure: first entry empty, first
            // entry format by FormValidation.payPassword, second entry empty, second entry format,
            // then equality of the two entries.
            String pwd = etPwd.getText().toString();
            if (Utils.isNull(pwd)) {
                showToast("请输入密码");
                return;
            }
            if (!FormValidation.payPassword(pwd)) {
                showToast("密码格式有误");
                return;
            }
            String againPwd = etAgainPwd.getText().toString();
            if (Utils.isNull(againPwd)) {
                showToast("请再次输入密码");
                return;
            }
            if (!FormValidation.payPassword(againPwd)) {
                showToast("密码格式有误");
                return;
            }
            if (!pwd.equals(againPwd)) {
                showToast("两次密码输入不一致");
                return;
            }
            // Each non-empty extra triggers its own request. The entry screens put only one of
            // them, so one request is sent; with neither extra, a valid entry sends nothing, and
            // with both, both requests go out.
            if (!Utils.isNull(cekNum)) {
                setPayPwd(cekNum, pwd);
            }
            if (!Utils.isNull(oldPwd)) {
                changePayPwd(oldPwd, pwd);
            }
        } else if (i == R.id.ivBack) {
            finish();

        }
    }

    // 密码设置成功弹框
    private void showPopupWindowCenterSuccessPayPwd() {
        // The popup gets itemClickPayPwd as its click listener and is centred, with no offset,
        // over the view whose id is showPop.
        menuWindowYuyue = new PopupWindowCenterPaySetSuccess(
                MyPayPwdSetActivity.this, itemClickPayPwd);
		/* 显示窗口 */
        menuWindowYuyue.showAtLocation((View) 
                MyPayPwdSetActivity.this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置窗口居中显示

    }

    private View.OnClickListener itemClickPayPwd = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the rltGo item reacts: it dismisses the popup and finishes this screen. Both
            // entry screens have already finished themselves, so the user returns past them.
            if (v.getId() == R.id.rltGo) {
                menuWindowYuyue.dismiss();
                finish();
            }
        }

    };

    private void setPayPwd(String cekNum, String pwd) {
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", user.getUserId() + "");
        param.put("checkCode", cekNum);
        // The password uses the same digest as the check in MyPayPwdEnterOldActivity: MD5.encrypt
        // of the upper-cased first MD5.encrypt.
        param.put("accPwd", MD5.encrypt(MD5.encrypt(pwd).toUpperCase()));
        param.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/account/setAccPwd.htm",
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failure shows one of two toasts depending on HttpUtil.detect, then
                        // closes the loading dialog.
                        if (HttpUtil.detect(MyPayPwdSetActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject response = new JSONObject(arg0.result);
                            String code = response.getString("code");
                            if (code != null && code.equals("200")) {
                                // Reads the cached user again, stores isSetAccPwd as "T" and saves
                                // it, so later reads through UserService see the flag. The change
                                // path does not touch this flag.
                                User user = UserService.get(MyPayPwdSetActivity.this);
                                user.setIsSetAccPwd("T");
                                UserService.save(MyPayPwdSetActivity.this, user);
                                showPopupWindowCenterSuccessPayPwd();

                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = response.getString("message");
                                showToast(message);
                                // 1017 also opens login through ConfigApplication after the
                                // message toast.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(MyPayPwdSetActivity.this);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void changePayPwd(String oldPassword, String pwd) {
        User user = UserService.get(this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("userId", user.getUserId() + "");
        // The old password arrives unhashed in the extra and is digested here in the same double
        // MD5 form as the new one.
        param.put("oldPwd",
                MD5.encrypt(MD5.encrypt(oldPassword).toUpperCase()));
        param.put("accPwd", MD5.encrypt(MD5.encrypt(pwd).toUpperCase()));
        param.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-service.example/account/changeAccPwd.htm",
                Utils.generateRequestParams(param),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failure shows one of two toasts depending on HttpUtil.detect, then
                        // closes the loading dialog.
                        if (HttpUtil.detect(MyPayPwdSetActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject response = new JSONObject(arg0.result);
                            String code = response.getString("code");
                            if (code != null && code.equals("200")) {
                                // Success only shows the popup; the cached user is left unchanged.
                                showPopupWindowCenterSuccessPayPwd();
                            } else {
                                LogUtils.e("获取校验码失败" + code);
                                String message = response.getString("message");
                                showToast(message);
                                if (code.equals("1017")) {
                                    // A missing "message" throws JSONException before this check,
                                    // so this login redirect is skipped in that case.
                                    ConfigApplication.getInstanse().login(MyPayPwdSetActivity.this);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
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
        return "PayPwdSetPage";
    }
}
