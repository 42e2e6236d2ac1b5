/*
 * Runs the launch screen: it asks once for agreement to the user terms, plays a logo animation,
 * then opens HomeActivity with any toApp value taken from a deep link. A stored SHOW_AGREEMENT
 * flag decides whether onCreate starts the timed path in initData at once or first shows the
 * agreement dialog. The dialog's accept button saves that flag and schedules the same hand-off.
 * Timing runs through mHandler: GO_HOME opens HomeActivity after a further 500 ms, and GO_GUIDE
 * opens the welcome guide. If storage permission is refused with no rationale to show, a popup can
 * send the user to system settings, and isGoSet makes onResume restart the timed path when the
 * user comes back.
 */
package com.galdeto.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.widget.ScreenUtils;
import com.galdeto.widget.popupwindow.PopupWindowCenterPermission;
import com.galdeto.widget.popupwindow.PopupWindowNewSplash;
import com.galdeto.wywldj.R;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 应用启动界面*/
public class StartupActivity extends BaseActivity implements Animation.AnimationListener, EasyPermissions.PermissionCallbacks {
    /**
     * Built by initUrltoApp as "toApp=" plus the deep-link query value. It stays null on a normal
     * launch, and then no extra is passed to HomeActivity.
     */
    private String toApp;
    // 首次进入
    boolean isFirstIn = false;
    // 延迟0.5秒
    private static final long SPLASH_DELAY_MILLIS = 500;
    /**
     * Preferences file read in onAnimationEnd for the isFirstIn flag. It is separate from the
     * SHOW_AGREEMENT file, which records whether the terms were accepted.
     */
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    /**
     * Message codes for mHandler: GO_HOME leads to HomeActivity and GO_GUIDE leads to
     * WelComeGuideActivity.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    /**
     * Request code checked in onRequestPermissionsResult. Results with any other code only reach
     * the superclass.
     */
    private static final int RC_SDCARD_PERM = 12;// SD卡存储权限
    private Animation alphaAnimation = null;
    private ImageView logo;
    private ImageView splashImage;
    private PopupWindowNewSplash popupWindowNewSplash;
    private PopupWindowCenterPermission popupWindowCenterPermission;

    /**
     * Set when the user chooses to open the app-details settings screen. While it is true, every
     * onResume calls initData and restarts the splash timing.
     */
    private boolean isGoSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // A launcher MAIN intent reaching an activity that is not the task root means the
            // app's task already exists. Finishing brings that task forward instead of stacking a
            // second startup screen on it.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.startup);
        initView();

        SharedPreferences inviterbox = mContext.getSharedPreferences("SHOW_AGREEMENT", Context.MODE_PRIVATE);
        // The flag is absent, and so false, until the agreement dialog's accept button writes
        // true. That is why the dialog appears on the first launch only.
        if (inviterbox.getBoolean("SHOW_AGREEMENT", false)) {
            initData();
        } else {
            showAgreementDialog();
        }

        initUrltoApp();

        // Converts the screen size to dp and logs the smaller side. For example, 1080 by 1920 px
        // at density 3.0 gives 360 by 640 dp, so 360 is logged.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int htps = ScreenUtils.getScreenHeight(this);
        int wdps = ScreenUtils.getScreenWidth(this);
        float density = dm.density;
        float smallestWidthDP = 0;
        float screenHeightDP = htps / density;// 屏幕高度(dp)
        float screenWidthDP = wdps / density;// 屏幕宽度(dp)
        if (screenWidthDP < screenHeightDP) {
            smallestWidthDP = screenWidthDP;
        } else {
            smallestWidthDP = screenHeightDP;
        }
        Log.i("smallestWidthDP:", smallestWidthDP + "");

    }



    /**
     * 跳转app控制
     */
    private void initUrltoApp() {
        Intent intent = getIntent();
        // Only an ACTION_VIEW intent with a data URI supplies toApp. A URI ending in "?toApp=home"
        // gives "toApp=home".
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                // If the URI has no toApp parameter, the query value is null and the string
                // becomes "toApp=null", which is still passed on as non-empty.
                toApp = "toApp=" + uri.getQueryParameter("toApp");
            }
        }
    }

    private void initView() {
        logo = (ImageView) findViewById(R.id.logo);
        splashImage = (ImageView) findViewById(R.id.splashImage);
        splashImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGoSet){
            initData();
        }
    }

    private void initData() {
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_loading);
        // Fill-after keeps the logo at the animation's last frame, and the listener routes the
        // animation's end into onAnimationEnd.
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setFillAfter(true);
        logo.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(this);
        // Sent whatever the animation does. GO_HOME adds another 500 ms in mHandler, so
        // HomeActivity opens about one second after this call.
        mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
    }


    private void goOn() {
        // Schedules GO_HOME only when the stored isFirstIn flag read in onAnimationEnd is false.
        // The field starts as false until onAnimationEnd sets it.
        if (!isFirstIn) {
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        }
    }

    private void showNewSplashPop() {
        popupWindowNewSplash = new PopupWindowNewSplash(this, itemSplashClick);
        fitPopupWindowOverStatusBar(popupWindowNewSplash, true);
        popupWindowNewSplash.showAtLocation(logo,
                Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void goGuide() {
        Intent intent = new Intent(StartupActivity.this,
                WelComeGuideActivity.class);
        StartupActivity.this.startActivity(intent);
        StartupActivity.this.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    // Handler:跳转到不同界面
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    // Waits a second 500 ms before starting HomeActivity, then finishes this
                    // screen so back does not return to the splash.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.setClass(StartupActivity.this,
                                    HomeActivity.class);
                            // Forwards the deep-link value only when it is non-empty, so normal
                            // launches open HomeActivity without the extra.
                            if (toApp != null && !toApp.equals("")) {
                                intent.putExtra("toApp", toApp);
                            }
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            finish();
                        }
                    }, 500);
                    break;
                case GO_GUIDE:
                    goGuide();
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private View.OnClickListener itemSplashClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both buttons behave the same way: they close the popup and open the guide after
            // SPLASH_DELAY_MILLIS.
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowNewSplash.dismiss();
                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
                    break;
                case R.id.rltGo:
                    popupWindowNewSplash.dismiss();
                    mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
                    break;

            }
        }
    };

    @Override
    @AfterPermissionGranted(RC_SDCARD_PERM)
    public void onAnimationEnd(Animation animation) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stores the screen size in shared static fields so other screens can read it after this
        // activity has gone.
        constants.SCREEN_WIDTH = dm.widthPixels;
        constants.SCREEN_HEIGHT = dm.heightPixels;
        // 读取SharedPreferences中需要的数据
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // 取得相应的值,如果没有该值,说明还未写入,isFirstIn为true
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        // isFirstIn defaults to true when the key has never been written, and in that case goOn
        // schedules nothing.
        extracted();
    }

    private void extracted() {
        goOn();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_SDCARD_PERM) {
            // Reads only the first result, so it relies on the request having asked for at least
            // one permission.
            if (grantResults[0]==PackageManager.PERMISSION_GRANTED){
                goOn();
            }else{
                // A rationale is still to be shown, so the user can be asked again later and
                // startup goes on. Otherwise the user is offered the settings popup.
                if (ActivityCompat.shouldShowRequestPermissionRationale(StartupActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    System.out.println("===不再询问00000000000000====");
                    goOn();
                }else{
                    System.out.println("===不再询问11111111111111====");
                    AskForPermission();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 未申请成功
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial reported through EasyPermissions does not block startup, and the usual timing
        // continues.
        goOn();
    }

    /**
     * 权限通过申请
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    private void AskForPermission() {
        popupWindowCenterPermission = new PopupWindowCenterPermission(this, itemClick, getResources().getString(R.string.storage));
        // The popup is anchored at the showPop view and shows the storage permission text from
        // resources.
        popupWindowCenterPermission.showAtLocation((View) findViewById(R.id.showPop),
                    Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenterPermission.dismiss();
                    // Declining to open settings closes the whole startup screen.
                    finish();
                    break;
                case R.id.rltGo:
                    popupWindowCenterPermission.dismiss();
                    // Set before leaving so that onResume restarts the timed path when the user
                    // returns from settings.
                    isGoSet = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package:" URI with this app's package name opens the settings page for
                    // this app.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                    break;

            }
        }
    };

    public void showAgreementDialog(){
        Dialog dialog = new Dialog(this, R.style.DialogNoTitleStyleTranslucentBg);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_agreement, null);
        // The dialog cannot be dismissed by touching outside or pressing back, so the user must
        // tap accept or leave.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        //使得view的全屏操作，去除了两边存在的白边
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();
        TextView tv_content= (TextView)view.findViewById(R.id.tv_content);
        TextView tv_agree= (TextView)view.findViewById(R.id.tv_agree);
        TextView tv_leave= (TextView)view.findViewById(R.id.tv_leave);
        SpannableStringBuilder ssb = new SpannableStringBuilder(); // 可以对spannablestring进行设置变化颜色
        ssb.append(getResources().getString(R.string.agreement_content));
        // Character offsets 103–113 and 114–124 of agreement_content become links. The string must
        // be at least 124 characters long, and the ranges must match the link words if the text
        // changes.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(StartupActivity.this, WebViewActivity.class);
                intent.putExtra("title", "用户注册服务协议");
                intent.putExtra("webUrl", "http://static.travelapp.example/wap/user/register/xy/index.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }, 103, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置点击事件的文字部分
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(StartupActivity.this, WebViewActivity.class);
                intent.putExtra("title", "乐途隐私条款");
                intent.putExtra("webUrl", "https://static.travelapp.example/wap/agreement/privacy.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        }, 114, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置点击事件的文字部分
        // Gives the same two ranges a blue colour so the clickable words stand out.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.royalblue)),
                103, 113, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 需要颜色变化的文字
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.royalblue)),
                114, 124, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 需要颜色变化的文字
        // ClickableSpan only reacts to taps when the TextView uses LinkMovementMethod.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());// 不设置不能生效
        tv_content.setText(ssb);
        tv_agree.setOnClickListener(v -> {
            SharedPreferences inviterbox = mContext.getSharedPreferences("SHOW_AGREEMENT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = inviterbox.edit();
            editor.putBoolean("SHOW_AGREEMENT", true);
            // commit writes the flag synchronously, so a later launch that reads it right away
            // skips this dialog.
            editor.commit();
            // No animation has run on this path, so isFirstIn is still false and goOn schedules
            // GO_HOME.
            extracted();
            dialog.dismiss();
            // The agreement-gated SDK setup starts only after consent has been saved.
            ConfigApplication.getInstanse().initAgreementSdk();
        });
        tv_leave.setOnClickListener(v -> {
            dialog.dismiss();
            // Leaving closes the dialog and the activity without saving the flag, so the dialog
            // appears again on the next launch.
            finish();
        });
    }

    @Override
    public String getPageName() {
        return "StartupPage";
    }

}
