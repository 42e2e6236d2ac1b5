/*
 * Shows the account settings screen and sends each tapped row to a sub-screen, a confirmation
 * popup, a cache wipe or a server call. onCreate sets the layout, then initView binds rows and
 * listeners, and initData fills the version, the push checkbox and the logout row. Most handlers
 * reload the cached user from UserService and gate navigation on telNum and authenticationStatus.
 * GetUserdetail posts user credentials to the detail endpoint, saves the parsed User and sends
 * message 300 so the handler refreshes the status labels. quit posts the logout request and, on
 * the accepted codes, sends MSG_WHAT_LOGIN_OUT_SUCCESS so the handler closes the screen.
 */
package com.galdeto.ui.Mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.BaseEntityDao;
import com.galdeto.dao.impl.BaseEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.authentication.ResultAuthenticationSucceed;
import com.galdeto.service.PreferenceService;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.UpdateAppsycnTask;
import com.galdeto.ui.Account.ChangePasswordActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.AddAccThird.AddAccThirdActivity;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;
import com.galdeto.ui.Mine.TelNumManage.ChangePhoneNumStepOActivity;
import com.galdeto.ui.Mine.TelNumManage.ChangePhoneNumStepOver;
import com.galdeto.ui.Mine.authentication.IdAuthenticationCommitActivity;
import com.galdeto.ui.Mine.authentication.IdAuthenticationVerifyActivity;
import com.galdeto.ui.Store.SetPlance.EditAddressListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelect;
import com.galdeto.widget.popupwindow.PopupWindowCenterBackLogin;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 全局设置
 */
public class PersonalSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Clickable rows of the settings layout, bound in initView; most route to the shared onClick,
     * while rltChangePwd and rltChangeTelStatus get their own listeners.
     */
    private RelativeLayout rltClearCache, rltAppGrade, rltAccNotification, rltQuit, rltSetPlance, rltVersion,
            rltLogout, rltPaySet, rltIdAuthentication, rltChangeTelStatus, rltManageTravelers, rltChangePwd, rltOutAccManage;
    /**
     * Message code the handler answers with a success toast and finish(); the quit callback sends
     * it for server codes 200, 1017 and 1016.
     */
    private final static int MSG_WHAT_LOGIN_OUT_SUCCESS = 1;
    private final static int MSG_WHAT_UPDATE_VERSION = 2;
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * tvState shows the real-name authentication status and tvStateChangeTel the phone-change
     * audit status; both are filled by the handler's case 300, and onResume overwrites tvState
     * when no phone number is cached.
     */
    private TextView tvVersion, tvTitle, tvState, tvStateChangeTel;
    private PopupWindowBottomSelect mMenuView;
    /**
     * Created in onCreate before initData, because initData reads the push flag map from it.
     */
    private PreferenceService service;
    private BaseEntityDao baseEntityDao;
    private CheckBox cekBtn;
    private ImageView ivBack;
    /**
     * Cached user, reloaded from UserService at most entry points and replaced by the parsed
     * server copy in GetUserdetail; quit and the case 300 branch read it directly.
     */
    private User user;
    /**
     * Filled by GetUserdetail before its request, so the success callback can reapply the same
     * token to the parsed user.
     */
    private int userId;
    private String token;
    /**
     * Kept in a field so itemClickPayPwd can dismiss the popup it belongs to.
     */
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue;
    /**
     * Kept in a field so itemClick can dismiss the logout confirmation after either button.
     */
    private PopupWindowCenterBackLogin popupWindowCenterBackLogin;
    private ResultAuthenticationSucceed resultAuthenticationSucceed = new ResultAuthenticationSucceed();

    /**
     * Created on the main thread while the activity is built, so it runs on the main looper;
     * network callbacks post here to change views or finish the screen.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_WHAT_LOGIN_OUT_SUCCESS:
                    showToast("退出成功!");
                    finish();
                    break;
                // Sent by GetUserdetail after it saves the refreshed user, so the user field read
                // below is the fresh server copy; an authentication status outside the five listed
                // values leaves tvState visible with its previous text.
                case 300:
                    // 刷新实名认证与更换手机号的审核状态
                    if (!Utils.isNull(user.getAuthenticationStatus())) {
                        tvState.setVisibility(View.VISIBLE);
                        if (user.getAuthenticationStatus().equals("no_authentication")) {
                            tvState.setText("未认证");
                            tvState.setTextColor(getResources().getColor(R.color.color_999));
                        } else if (user.getAuthenticationStatus().equals("successful_authentication")) {
                            tvState.setText("已认证");
                            tvState.setTextColor(getResources().getColor(R.color.color_999));
                        } else if (user.getAuthenticationStatus().equals("authentication")) {
                            tvState.setText("审核中");
                            tvState.setTextColor(getResources().getColor(R.color.color_blue_button));
                        } else if (user.getAuthenticationStatus().equals("failed_authentication")) {
                            tvState.setText("认证失败");
                            tvState.setTextColor(getResources().getColor(R.color.selector_text_color_red));
                        } else if (user.getAuthenticationStatus().equals("expire_authentication")) {
                            tvState.setText("认证已过期");
                            tvState.setTextColor(getResources().getColor(R.color.selector_text_color_red));
                        }
                    } else {
                        // When Utils.isNull reports no status, the label is reset to grey and
                        // hidden.
                        tvState.setTextColor(getResources().getColor(R.color.color_999));
                        tvState.setVisibility(View.GONE);
                    }
                    // Unlike the authentication label, any phone-change status other than the
                    // three listed hides this label, e.g. a value of "none" reaches the else
                    // below.
                    if (!Utils.isNull(user.getChangeTelStatus())) {
                        tvStateChangeTel.setVisibility(View.VISIBLE);
                        if (user.getChangeTelStatus().equals("audit_wait")) {
                            tvStateChangeTel.setText("审核中");
                            tvStateChangeTel.setTextColor(getResources().getColor(R.color.color_blue_button));
                        } else if (user.getChangeTelStatus().equals("audit_success")) {
                            tvStateChangeTel.setText("审核成功");
                            tvStateChangeTel.setTextColor(getResources().getColor(R.color.color_999));
                        } else if (user.getChangeTelStatus().equals("audit_fail")) {
                            tvStateChangeTel.setText("审核失败");
                            tvStateChangeTel.setTextColor(getResources().getColor(R.color.selector_text_color_red));
                        } else {
                            tvStateChangeTel.setTextColor(getResources().getColor(R.color.color_999));
                            tvStateChangeTel.setVisibility(View.GONE);
                        }
                    } else {
                        tvStateChangeTel.setTextColor(getResources().getColor(R.color.color_999));
                        tvStateChangeTel.setVisibility(View.GONE);
                    }
                    break;
                case MSG_WHAT_UPDATE_VERSION:
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_set);
        // service must exist before initData runs, and setContentView must come before initView so
        // findViewById can resolve the row views.
        service = new PreferenceService(PersonalSetActivity.this);
        initView();
        initData();
    }

    /**
     * Binds every view of the layout, registers the click listeners and restores the
     * recommendation switch; it must run after setContentView and before initData, which writes
     * into tvVersion, rltQuit and cekBtn.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rltClearCache = (RelativeLayout) findViewById(R.id.rltClearCache);
        rltAppGrade = (RelativeLayout) findViewById(R.id.rltAppGrade);
        rltAccNotification = (RelativeLayout) findViewById(R.id.rltAccNotification);
        rltQuit = (RelativeLayout) findViewById(R.id.rltQuit);
        rltSetPlance = (RelativeLayout) findViewById(R.id.rltSetPlance);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rltVersion = (RelativeLayout) findViewById(R.id.rltVersion);
        rltLogout = (RelativeLayout) findViewById(R.id.rltLogout);
        rltPaySet = (RelativeLayout) findViewById(R.id.rltPaySet);
        rltIdAuthentication = (RelativeLayout) findViewById(R.id.rltIdAuthentication);
        rltChangeTelStatus = (RelativeLayout) findViewById(R.id.rltChangeTelStatus);
        rltManageTravelers = (RelativeLayout) findViewById(R.id.rltManageTravelers);
        rltChangePwd = (RelativeLayout) findViewById(R.id.rltChangePwd);
        rltOutAccManage = (RelativeLayout) findViewById(R.id.rltOutAccManage);
        cekBtn = (CheckBox) findViewById(R.id.cekBtn);
        // This switch is not kept in a field; its state lives only in the "recommend" preferences
        // file.
        CheckBox cBPersonBtn = (CheckBox) findViewById(R.id.cBPersonBtn);
        tvState = (TextView) findViewById(R.id.tvState);
        tvStateChangeTel = (TextView) findViewById(R.id.tvStateChangeTel);


        tvTitle.setText("设置");
        ivBack.setOnClickListener(this);
        rltVersion.setOnClickListener(this);
        rltLogout.setOnClickListener(this);
        rltClearCache.setOnClickListener(this);
        rltAppGrade.setOnClickListener(this);
        rltAccNotification.setOnClickListener(this);
        rltQuit.setOnClickListener(this);
        rltPaySet.setOnClickListener(this);
        rltIdAuthentication.setOnClickListener(this);
        rltOutAccManage.setOnClickListener(this);
        rltSetPlance.setOnClickListener(this);
        rltManageTravelers.setOnClickListener(this);
        // Reads the saved flag, defaulting to false when nothing was stored; one Editor is created
        // here and reused by every later change of the switch.
        SharedPreferences recommend = mContext.getSharedPreferences("recommend", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = recommend.edit();
        boolean recommendChecked = recommend.getBoolean("recommend", false);
        // Applied before the listener is attached, so restoring the saved value causes no write
        // back.
        cBPersonBtn.setChecked(recommendChecked);
        cBPersonBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 只保存用户手动点击产生的变化
            if (!buttonView.isPressed()) {
                return;
            }
            edit.putBoolean("recommend", isChecked);
            // apply() saves in the background, so the new value persists without blocking the UI
            // thread.
            edit.apply();
        });
        cekBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        // Opens password change directly, with no login or authentication check.
        rltChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalSetActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        // Gates phone-number change: a null user does nothing, a missing telNum goes to login, and
        // a missing, "no_authentication" or "failed_authentication" status shows a real-name
        // prompt.
        rltChangeTelStatus.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent;
                user = UserService.get(PersonalSetActivity.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        if (!Utils.isNull(user.getAuthenticationStatus())) {
                            // Statuses that pass this test but are neither "authentication" nor
                            // "successful_authentication", such as "expire_authentication", match
                            // no inner branch, so the tap does nothing.
                            if (!(user.getAuthenticationStatus().equals("no_authentication")) && !(user.getAuthenticationStatus().equals("failed_authentication"))) {
                                if ("authentication".equals(user.getAuthenticationStatus())) {
                                    showToast("您的身份信息正在认证，认证通过后就可以更改手机号啦");
                                } else if ("successful_authentication".equals(user.getAuthenticationStatus())) {
                                    if (!Utils.isNull(user.getChangeTelStatus())) {
                                        if (user.getChangeTelStatus().equals("audit_wait")) {
                                            // "audit_wait" and "audit_fail" both open the final
                                            // step screen and pass the status as the "auditing"
                                            // extra; any other non-null status starts again at
                                            // step one.
                                            intent = new Intent(PersonalSetActivity.this, ChangePhoneNumStepOver.class);
                                            intent.putExtra("auditing", "audit_wait");
                                            startActivity(intent);
                                        } else if (user.getChangeTelStatus().equals("audit_fail")) {
                                            intent = new Intent(PersonalSetActivity.this, ChangePhoneNumStepOver.class);
                                            intent.putExtra("auditing", "audit_fail");
                                            startActivity(intent);
                                        } else {
                                            intent = new Intent(PersonalSetActivity.this, ChangePhoneNumStepOActivity.class);
                                            startActivity(intent);
                                        }
                                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    } else {
                                        intent = new Intent(PersonalSetActivity.this, ChangePhoneNumStepOActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                showToast("为了您的账号安全，请先实名认证");
                            }
                        } else {
                            showToast("为了您的账号安全，请先实名认证");
                        }
                    } else {
                        // A cached user without a phone number is treated as logged out and sent
                        // to the login screen.
                        startActivity(new Intent(PersonalSetActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }

                }

            }
        });
    }

    /**
     * Reloads the user, shows the logout row and starts a detail refresh only when a phone number
     * is cached, then fills the version label and the push checkbox.
     */
    private void initData() {
        user = UserService.get(PersonalSetActivity.this);
        // A non-null telNum is the logged-in test this screen uses throughout.
        if (user.getTelNum() != null) {
            rltQuit.setVisibility(View.VISIBLE);
            GetUserdetail();
        } else {
            rltQuit.setVisibility(View.GONE);
        }
        tvVersion.setText(getVersionName(this));
        Map<String, String> map = service.getJpushTypePerferences();
        // "T" checks the box and "F" unchecks it; a missing or other value leaves the checkbox as
        // the layout defines it.
        if (!Utils.isNull(map.get("isJpush"))) {
            if ("T".equals(map.get("isJpush"))) {
                cekBtn.setChecked(true);
            } else if ("F".equals(map.get("isJpush"))) {
                cekBtn.setChecked(false);
            }
        }

    }

    //获取app版本号
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup throws; the package name is passed as a fixed string
        // rather than read from context.getPackageName().
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo("com.galdeto.wywldj", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取app版本名字
    public static String getVersionName(Context context) {
        // Returns null when the lookup fails, so tvVersion then shows no text.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Dispatches by view id for every row registered with this listener in initView; ids not
     * listed fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltClearCache:
                clearCache();
                break;
            case R.id.rltPaySet://支付密码

                // Pay settings: a missing IsSetAccPwd or "F" opens the verification-code entry
                // screen, any other value opens PaySetActivity, and a null user or missing telNum
                // goes to login.
                user = UserService.get(PersonalSetActivity.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        if (!Utils.isNull(user.getIsSetAccPwd())) {
                            if (user.getIsSetAccPwd().equals("F")) {
                                intent = new Intent(PersonalSetActivity.this, MyPayPwdEnterCekNumActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else {
                                intent = new Intent(PersonalSetActivity.this, PaySetActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            intent = new Intent(PersonalSetActivity.this, MyPayPwdEnterCekNumActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    } else {
                        intent = new Intent(PersonalSetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    }
                } else {
                    intent = new Intent(PersonalSetActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                break;
            case R.id.rltAppGrade:
                // Builds a market: URI for this app's own package, so the tap opens whichever
                // installed store app handles that scheme.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK starts the store page in its own task, apart from this activity's back
                // stack.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.rltVersion://检查更新
                // The update check is started only by constructing UpdateAppsycnTask; the instance
                // is not kept.
                new UpdateAppsycnTask(PersonalSetActivity.this, 1);
                break;
            case R.id.rltQuit://退出登录
                // Only shows the confirmation popup; the logout request is sent from itemClick
                // when the user confirms.
                AskForPermission();
                break;
            case R.id.rltIdAuthentication:
                // Authentication routing: "no_authentication" and "expire_authentication" open the
                // commit screen, "failed_authentication" and every other non-null status open the
                // verify screen, and a missing status opens the commit screen with from="0"; a
                // null user does nothing.
                user = UserService.get(PersonalSetActivity.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        if (!Utils.isNull(user.getAuthenticationStatus())) {
                            if (user.getAuthenticationStatus().equals("no_authentication")) {
                                intent = new Intent(this, IdAuthenticationCommitActivity.class);
                                startActivity(intent);
                            } else if (user.getAuthenticationStatus().equals("failed_authentication")) {
                                intent = new Intent(this, IdAuthenticationVerifyActivity.class);
                                startActivity(intent);
                            } else if (user.getAuthenticationStatus().equals("expire_authentication")) {
                                intent = new Intent(this, IdAuthenticationCommitActivity.class);
                                startActivity(intent);
                            } else {
                                intent = new Intent(this, IdAuthenticationVerifyActivity.class);
                                startActivity(intent);
                            }
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        } else {
                            if (Utils.isNull(user.getAuthenticationStatus())) {
                                intent = new Intent(this, IdAuthenticationCommitActivity.class);
                                intent.putExtra("from", "0");
                                startActivity(intent);
                            }
                        }
                    } else {
                        //去登录
                        intent = new Intent(PersonalSetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.rltLogout:
                // Account deletion is handled by a separate screen; toLogout only checks login
                // first.
                toLogout();
                break;
            case R.id.rltOutAccManage:
                // Same gate as phone change: only "successful_authentication" opens
                // AddAccThirdActivity, "authentication" shows a pending message, and missing or
                // rejected statuses ask for real-name authentication first.
                user = UserService.get(PersonalSetActivity.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        if (!Utils.isNull(user.getAuthenticationStatus())) {
                            if (!(user.getAuthenticationStatus().equals("no_authentication")) && !(user.getAuthenticationStatus().equals("failed_authentication"))) {
                                if ("authentication".equals(user.getAuthenticationStatus())) {
                                    showToast("您的身份信息正在认证，认证通过后就可以管理转出账户啦");
                                } else if ("successful_authentication".equals(user.getAuthenticationStatus())) {
                                    intent = new Intent(PersonalSetActivity.this, AddAccThirdActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            } else {
                                showToast("为了您的账户安全，请先实名认证");
                            }
                        } else {
                            showToast("为了您的账户安全，请先实名认证");
                        }
                    } else {
                        //去登录
                        intent = new Intent(PersonalSetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            // Opens the address list with no login check.
            case R.id.rltSetPlance:
                //编辑地址列表
                intent = new Intent(PersonalSetActivity.this, EditAddressListActivity.class);
                startActivity(intent);
                break;
            case R.id.rltManageTravelers:
                //跳转至 管理出行人
                user = UserService.get(PersonalSetActivity.this);
                // Only a null user is sent to login; a user without telNum matches neither branch
                // and the tap does nothing.
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        intent = new Intent(PersonalSetActivity.this, MyManageTheTravelers.class);
                        intent.putExtra("fromType", "0");
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(PersonalSetActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            default:
                break;
        }
    }

    //注销账号
    private void toLogout() {
        // Returns without navigating when isLogin() reports false.
        if (!isLogin()) return;
        Intent intent = new Intent(PersonalSetActivity.this, DeleteLogoutActivity.class);
        startActivity(intent);
    }


    /**
     * 退出当前账号弹窗
     */
    private void AskForPermission() {
        // Builds a new confirmation popup on each tap and relabels its buttons after construction;
        // it is anchored at the centre of rltShowView, so that view must exist in this layout.
        popupWindowCenterBackLogin = new PopupWindowCenterBackLogin(PersonalSetActivity.this, itemClick, getResources().getString(R.string.backLogin));
        popupWindowCenterBackLogin.btnCancel.setText("取消");
        popupWindowCenterBackLogin.btnGo.setText("确定");
        //显示窗口
        popupWindowCenterBackLogin.showAtLocation((View) findViewById(R.id.rltShowView), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Confirm calls quit and dismisses the popup at once; quit is asynchronous, so the popup
     * closes before the server replies.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    quit();
                    popupWindowCenterBackLogin.dismiss();
                    break;
                case R.id.rltCancel:
                    popupWindowCenterBackLogin.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 设置支付密码弹窗
     */
    private View.OnClickListener itemClickPayPwd = new View.OnClickListener() {
        // Only rltGo is handled: it opens the verification-code entry screen and dismisses the
        // popup; other ids leave it open.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    Intent intent = new Intent(PersonalSetActivity.this, MyPayPwdEnterCekNumActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    menuWindowYuyue.dismiss();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * 显示设置支付密码弹窗
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        // Stores the popup in menuWindowYuyue so itemClickPayPwd can dismiss it after navigating.
        menuWindowYuyue = new PopupWindowCenterToSetPwdSuccess(PersonalSetActivity.this, itemClickPayPwd, getString(R.string.paypassworddialog));
        //显示窗口
        menuWindowYuyue.showAtLocation((View) findViewById(R.id.rltShowView), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // A fresh bottom popup is built on each tap; the wipe itself runs only when its btn_one is
        // pressed, in itemsOnClick.
        mMenuView = new PopupWindowBottomSelect(this, itemsOnClick);
        mMenuView.tv.setText("是否清除所有缓存？");
        mMenuView.btn_one.setText("确定");
        // Colours the confirm button pure red, with red at 255 and green and blue at 0.
        mMenuView.btn_one.setTextColor(Color.rgb(255, 0, 0));
        // 显示窗口
        mMenuView.showAtLocation((View) findViewById(R.id.rltShowView),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * Confirming clears the image loader's memory and disk caches, removes every WebView cookie
     * and deletes every record through BaseEntityImpl.deleteAll, then closes the popup and shows a
     * toast.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_one:
                    ImageLoader.getInstance().clearMemoryCache();
                    ImageLoader.getInstance().clearDiskCache();
                    // CookieSyncManager is initialised before CookieManager is used, as older
                    // WebView versions require.
                    CookieSyncManager.createInstance(getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();
                    baseEntityDao = new BaseEntityImpl(mContext);
                    baseEntityDao.deleteAll();
                    mMenuView.dismiss();
                    Toast.makeText(mContext, "清理完毕，请继续", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 注销当前登陆用户
     */
    private void quit() {
        // Reads the user field, which must already be loaded by initData, onResume or a click
        // handler before the confirm button is pressed.
        String userIds = user.getUserId() + "";
        String token = user.getToken();

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userIds);
        params.put("token", token);

        HttpUtils httpUtils = new HttpUtils();
        // Sends userId and token as form parameters built by Utils.generateRequestParams, and
        // handles the reply in the callback below.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/user/logout.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // If HttpUtil.detect returns true, the user is told to wait; otherwise
                        // they are asked to check the network; either way the screen stays open.
                        if (HttpUtil.detect(PersonalSetActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // getString throws when the key is absent, which lands in the catch
                            // below, so a reply without a code only prints a stack trace and does
                            // nothing else.
                            String code = json.getString("code");
                            String message = null;

                            // Code 200 broadcasts "loginchange" so other components can react,
                            // clears WebView cookies, deletes the stored user and then lets the
                            // handler finish the screen.
                            if (code != null && code.equals("200")) {
                                Intent intent = new Intent(); //发送登录状态变化广播
                                intent.setAction("loginchange");
                                sendBroadcast(intent);
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.removeAllCookie();
                                UserService.delete(PersonalSetActivity.this);
                                LogUtils.e("登陆成功" + code);
                                Message msg = new Message();
                                msg.what = MSG_WHAT_LOGIN_OUT_SUCCESS;
                                handler.sendMessage(msg);//登出成功
                            } else {
                                // Other codes show the server message first; "1017" finishes
                                // without clearing cookies or the stored user, "1016" clears
                                // cookies but keeps the stored user, and any other code leaves the
                                // screen open.
                                LogUtils.e("登出失败" + code);
                                // A reply without a message throws here, which skips the 1017 and
                                // 1016 handling below.
                                message = json.getString("message");
                                Toaster.showLong(PersonalSetActivity.this, message);
                                if (code.equals("1017")) {
                                    LogUtils.e("已失效" + code);
                                    Message msg = new Message();
                                    msg.what = MSG_WHAT_LOGIN_OUT_SUCCESS;
                                    handler.sendMessage(msg);
                                } else if (code.equals("1016")) {
                                    CookieSyncManager.createInstance(getApplicationContext());
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeAllCookie();

                                    LogUtils.e("登陆成功" + code);
                                    Message msg = new Message();
                                    msg.what = MSG_WHAT_LOGIN_OUT_SUCCESS;
                                    handler.sendMessage(msg);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 得到用户信息
     */
    private void GetUserdetail() {
        // Reloads the cached user and copies its token and userId into fields, so the success
        // callback can tell which token the request used.
        user = UserService.get(PersonalSetActivity.this);
        token = user.getToken();
        userId = user.getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId + "");
        params.put("token", token);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/user/userDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        if (HttpUtil.detect(PersonalSetActivity.this)) {
                            Toaster.showLong(PersonalSetActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(PersonalSetActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        // Prints the raw response body to standard output before parsing.
                        System.out.println("获取用户信息111=" + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            String message = null;
                            // On code 200 the "data" object is parsed into a new User with Gson,
                            // given back the request token, saved, and message 300 refreshes the
                            // labels.
                            if (code != null && code.equals("200")) {
                                LogUtils.e("登陆成功" + code);
                                Gson gson = new Gson();
                                String result = json.getString("data");
                                user = gson.fromJson(result, User.class);
                                // The saved record keeps the token that was sent with the request,
                                // whatever token field the response body carries.
                                user.setToken(token);
                                UserService.save(PersonalSetActivity.this, user);
                                Message msg = new Message();
                                msg.what = 300;
                                handler.sendMessage(msg);
                            } else {
                                // Non-200 replies are logged and their message read, but nothing
                                // on screen changes.
                                LogUtils.e("登陆失败" + code);
                                message = json.getString("message");
                                if (code.equals("1017")) {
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
        // Runs after onCreate and again whenever the screen returns to the front, so a freshly
        // opened screen sends the detail request from both initData and here.
        super.onResume();
        user = UserService.get(PersonalSetActivity.this);
        if (user.getTelNum() != null) {
            GetUserdetail();
            rltQuit.setVisibility(View.VISIBLE);
        } else {
            rltQuit.setVisibility(View.GONE);
            // Only the text changes here; tvState keeps whatever visibility it already had.
            tvState.setText("未登陆");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns the fixed page identifier that BaseActivity asks subclasses for.
     */
    @Override
    public String getPageName() {
        return "PersonalSetPage";
    }

    private void getNowVersion() {

    }

}
