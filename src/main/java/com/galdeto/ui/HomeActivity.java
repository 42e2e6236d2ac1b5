/*
 * Runs the app's main screen: a bottom bar of five tabs, each swapping its fragment into one
 * shared container, plus the background work started at launch. onCreate registers a
 * "jumpFragment" receiver, binds the views, shows the home fragment, starts location and the
 * new-coupon query, and hands any "toApp" extra to DateUtils.JumpAll. mContent holds the fragment
 * on screen; every tab change resets the bar with initBottomView, highlights one tab and calls
 * switchContent, which hides the current fragment and adds or shows the next. onResume refreshes
 * the red-dot flag and can jump to the middle tab, while the location listener saves the first fix
 * that has a city into the application object.
 */
package com.galdeto.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultString;
import com.galdeto.entity.User;
import com.galdeto.entity.home.ResultShowPopUpEntity;
import com.galdeto.entity.my.coupon.MyNewCouponEntity;
import com.galdeto.service.LocationService;
import com.galdeto.service.PreferenceService;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.UpdateAppsycnTask;
import com.galdeto.tool.jupush.ExampleUtil;
import com.galdeto.ui.Home.WywlHomeNewFragment;
import com.galdeto.ui.MemberService.MemberServiceFragment;
import com.galdeto.ui.Mine.MineFragment;
import com.galdeto.ui.ProductAll.ProductStoreFragment;
import com.galdeto.ui.ShareAHoliday.ShareaholidayFragment;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main tabbed activity; also the click listener for the five bottom-bar layouts, so onClick
 * handles every tab tap.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private int screenWidth, screenHeight, screenNobottomHeight;
    private User user;
    private int userId;
    private String token;
    private PreferenceService service;
    private LocationService locationService;
    long downTime = 0;
    private TextView tvHome, tvHolidayBase,  tvThemeResort, tvMine, tvDingZhi;
    private ImageView ivHome, ivHolidayBase,  ivThemeResort, ivMine, ivDingZhi;
    private Handler handler = new Handler();
    /**
     * Fragment currently shown in the container; switchContent compares against it and replaces
     * it, and every caller passes it as the fragment to hide.
     */
    private Fragment mContent;
    private SharedPreferences sp;

    /**
     * Tab fragments; home and middle are built in initData, the other three only on their first
     * tap, and none are recreated while the field is set.
     */
    private WywlHomeNewFragment wywlHomeFragment;
    private ProductStoreFragment productStoreFragment;
    private ShareaholidayFragment dingzhiFragment;
    private MemberServiceFragment specialtyStoreFragment;
    private MineFragment mineFragment;
    private LinearLayout lytHome, lytHolidayBase, lytThemeResort, lytMine, lytDingZhi;
    private RelativeLayout rltRed,rltSyCoupon;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it and
     * only forwards to super.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Collects a text line for each permission that addPermission reported as already granted or
     * needing a rationale.
     */
    private String permissionInfo;
    private ResultShowPopUpEntity resultShowPopUpEntity;
    private String isShowHotel = "";
    private boolean isPullDown = false;


    /**
     * Static so other classes can ask whether this screen is visible without holding the instance;
     * true between onResume and onPause.
     */
    public static boolean isForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered on the activity context rather than LocalBroadcastManager, and unregistered
        // in onDestroy.
        IntentFilter contractFilter = new IntentFilter();
        contractFilter.addAction("jumpFragment");
        contractStatusReceiver = new PayStatusReceiver();
        registerReceiver(contractStatusReceiver, contractFilter);
        setContentView(R.layout.activity_main);
        QMUIStatusBarHelper.translucent(this);

        // Order matters: initView must bind the views before initData, whose coupon callback
        // writes to rltSyCoupon and desc, and the home fragment is committed before initUrltoApp
        // may navigate away.
        initView();
        initData();
        registerMessageReceiver();
        initJpush();
        initJpushData();
        initUrltoApp();
    }

    /**
     * 设置跳转推送的链接
     */
    private void initUrltoApp() {
        // Called from onCreate and again from onNewIntent after setIntent, so it always reads the
        // latest intent; a missing or empty "toApp" extra does nothing.
        Intent getPlaceIntent = getIntent();
        String placeGuid = getPlaceIntent.getStringExtra("toApp");
        if (null != placeGuid && !placeGuid.equals("")) {
            // The raw extra string goes to the same JumpAll helper that tojump feeds with a full
            // JSON body.
            DateUtils.JumpAll(HomeActivity.this,placeGuid);
        }
    }

    /**
     * 进入我要发货
     */
    private void intoShareHoliday() {
        // Same steps as tapping the middle tab in onClick, except the status bar mode is left as
        // it is.
        if (dingzhiFragment == null) {
            dingzhiFragment = new ShareaholidayFragment();
        }
        initBottomView();
        tvDingZhi.setTextColor(getResources().getColor(R.color.color_main));
        ivDingZhi.setImageResource(R.drawable.icon_dingzhi_press_new);
        switchContent(mContent, dingzhiFragment);
    }

    /**
     * Only on API 23 and up: the three location permissions are added straight to the list when
     * missing, the others go through addPermission, and one batch request is made.
     */
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查权限:Manifest.permission.WRITE_EXTERNAL_STORAGEManifest.permission.WRITE_EXTERNAL_STORAGE
            ArrayList<String> permissionsList = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkSelfPermission(Manifest.permission.LOCATION_HARDWARE) != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.LOCATION_HARDWARE);

            if (addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (addPermission(permissionsList, Manifest.permission.LOCATION_HARDWARE)) {
                permissionInfo += "Manifest.permission.LOCATION_HARDWARE Deny \n";
            }

            // With every permission already granted the list is empty and no dialog is shown.
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initJpushData() {
        if (!Utils.isNull(this.getIntent())) {
            this.getIntent().getExtras();
        }
    }

    /**
     * Parses the push JSON into ResultString; when its outhref is empty per Utils.isNull a fresh
     * HomeActivity is started, otherwise the whole JSON string is handed to DateUtils.JumpAll.
     */
    private void tojump(HomeActivity homeActivity, String json) {
        ResultString resultString = new Gson().fromJson(json, ResultString.class);
        String outUrl = resultString.getOuthref();//跳转连接
        System.out.println("outUrl1111=" + outUrl);
        if (Utils.isNull(outUrl)) {
            Intent intent = new Intent();
            intent.setClass(homeActivity, HomeActivity.class);
            homeActivity.startActivity(intent);
        } else {
            DateUtils.JumpAll(homeActivity, json);
        }
    }

    private void initJpush() {
        // Creates the PreferenceService held in service for later reads of the push-type
        // preferences.
        service = new PreferenceService(this);
        Utils.isNull(service.getJpushTypePerferences().get("isJpush"));
    }

    /**
     * Binds every bar view and the coupon banner; the fields stay null until this runs, so it must
     * precede initData and any receiver callback.
     */
    private void initView() {
        rltSyCoupon = (RelativeLayout) findViewById(R.id.rltSyCoupon);
        desc = (TextView) findViewById(R.id.desc);
        lytHome = (LinearLayout) findViewById(R.id.lytHome);
        lytHolidayBase = (LinearLayout) findViewById(R.id.lytHolidayBase);
        lytThemeResort = (LinearLayout) findViewById(R.id.lytThemeResort);
        lytMine = (LinearLayout) findViewById(R.id.lytMine);
        rltRed = (RelativeLayout) findViewById(R.id.rltRed);
        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivHolidayBase = (ImageView) findViewById(R.id.ivHolidayBase);
        ivDingZhi = (ImageView) findViewById(R.id.ivDingZhi);  //中
        ivThemeResort = (ImageView) findViewById(R.id.ivThemeResort);
        ivMine = (ImageView) findViewById(R.id.ivMine);
        tvHome = (TextView) findViewById(R.id.tvHome);
        tvHolidayBase = (TextView) findViewById(R.id.tvHolidayBase);
        tvThemeResort = (TextView) findViewById(R.id.tvThemeResort);
        tvMine = (TextView) findViewById(R.id.tvMine);
        lytDingZhi = (LinearLayout) findViewById(R.id.lytDingZhi);
        tvDingZhi = (TextView) findViewById(R.id.tvDingZhi);
        // All five tab layouts share this activity as listener, routing taps to onClick by view
        // id.
        lytHome.setOnClickListener(this);
        lytHolidayBase.setOnClickListener(this);
        lytThemeResort.setOnClickListener(this);
        lytMine.setOnClickListener(this);
        lytDingZhi.setOnClickListener(this);
    }



    /**
     * Sets up the first screen and starts location, the coupon query and the update task.
     */
    private void initData() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        wywlHomeFragment = WywlHomeNewFragment.newInstance("");  //首页
        dingzhiFragment = ShareaholidayFragment.newInstance("");  //中间
        // replace rather than add clears anything left in the container, and the tag lets the
        // fragment be found by name.
        fragmentTransaction.replace(R.id.main_show_fragment_layout, wywlHomeFragment, "wywlHomeFragment");
        fragmentTransaction.commit();
        // Recorded as current so the first switchContent hides the home fragment instead of
        // leaving it under the new one.
        mContent = wywlHomeFragment;
        // 初始化设置定位
        startLocation();
        GetUserdetail();
        // Construction of UpdateAppsycnTask is posted 100 ms later on the main thread, after
        // onCreate has returned; the instance is not kept in a field.
        handler.postDelayed(new Runnable() {
            public void run() {
                UpdateAppsycnTask updateApptask = new UpdateAppsycnTask(HomeActivity.this, 0);
            }
        }, 100);
    }


    /**
     * Runs 60 seconds after the banner is shown; it only animates a visible banner, and fill-after
     * keeps the last animation frame on screen while visibility itself stays VISIBLE.
     */
    private void startHind() {
        if (rltSyCoupon.getVisibility() == View.VISIBLE) {
            //设置初始透明度
            rltSyCoupon.setAlpha(1f);
            //获取需要制定的动画资源
            alphaAnimation1H = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.down_in2);
            //动画结束后保持最终状态
            alphaAnimation1H.setFillEnabled(true);
            alphaAnimation1H.setFillAfter(true);
            //开启指定的动画
            rltSyCoupon.startAnimation(alphaAnimation1H);
        }
    }


    /**
     * Last parsed new-coupon response; its data supplies the show flag and the banner text.
     */
    MyNewCouponEntity myNewCouponEntity;
    private TextView desc;
    private Animation alphaAnimation1H;

    /**
     * 查询是否有新到账的优惠券
     */
    private void GetUserdetail() {
        // Asks the server whether newly received coupons exist and, if so, shows the coupon banner
        // with its description.
        user = UserService.get(HomeActivity.this);
        token = user.getToken();
        userId = user.getUserId();
        final Map<String, String> propertiesText = new HashMap<String, String>();
        // The request is only sent for a stored user that has a phone number; otherwise nothing is
        // sent and the banner keeps its current state.
        if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
            propertiesText.put("userId", "" + userId);
            propertiesText.put("token", token);
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/user/newArrivalCoupon.htm", Utils.generateRequestParams(propertiesText), new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    // HttpUtil.detect separates the cases: with a connection the toast says it is
                    // still connecting, without one it asks the user to check the network.
                    if (HttpUtil.detect(HomeActivity.this)) {
                        Toaster.showLong(HomeActivity.this, "连接中，请稍后！");
                    } else {
                        Toaster.showLong(HomeActivity.this, "请检查你的网络");
                    }
                    UIHelper.closeLoadingDialog();
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    UIHelper.closeLoadingDialog();
                    System.out.println("是否有新优惠群到账=" + responseInfo.result);
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(responseInfo.result);
                        // getString throws JSONException when "code" is missing, which skips to
                        // the catch and leaves the banner unchanged.
                        String code = jo.getString("code");
                        if (code != null && code.equals("200")) {
                            Gson gs = new Gson();   //message    data
                            String data = jo.getString("data");
                            // An empty "data" value ends handling before parsing, so no banner
                            // change happens.
                            if (Utils.isNull(data)) {
                                return;
                            }
                            // The whole response body, not only "data", is parsed, so
                            // MyNewCouponEntity mirrors the full envelope.
                            myNewCouponEntity = gs.fromJson(responseInfo.result, MyNewCouponEntity.class);
                            if(Utils.isNull(myNewCouponEntity)){
                                return;
                            }
                            /**
                             * T   显示
                             * F  不显示
                             */
                            if(!Utils.isNull(myNewCouponEntity.getData().getIsShow())){
                                String isShow = myNewCouponEntity.getData().getIsShow();
                                // "T" shows the banner and schedules startHind in 60000 ms, that
                                // is 60 seconds; any other value hides it at once.
                                if(isShow.equals("T")){
                                    rltSyCoupon.setVisibility(View.VISIBLE);
                                    //60秒后隐藏
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            startHind();
                                        }
                                    }, 60000);
                                }else{
                                    rltSyCoupon.setVisibility(View.GONE);
                                }

                            }
                            // The description text is only shown when non-empty; otherwise desc
                            // keeps whatever visibility the layout gave it.
                            if(!Utils.isNull(myNewCouponEntity.getData().getDesc())){
                                desc.setVisibility(View.VISIBLE);
                                setTextView(desc,  myNewCouponEntity.getData().getDesc(), null, null);
                            }
                        } else {
                            // For non-200 codes only the code is logged; reading "message" throws
                            // when absent, which also lands in the catch.
                            LogUtils.e("登陆失败" + code);
                            String message = jo.getString("message");
                            if (code.equals("1017")) {
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch creates its fragment if needed, resets the bar, highlights its own label and
        // icon, switches content and sets the status bar mode.
        switch (v.getId()) {
            case R.id.lytDingZhi:
                if (dingzhiFragment == null) {
                    dingzhiFragment = new ShareaholidayFragment();
                }
                initBottomView();
                tvDingZhi.setTextColor(getResources().getColor(R.color.color_main));
                ivDingZhi.setImageResource(R.drawable.icon_dingzhi_press_new);
                switchContent(mContent, dingzhiFragment);
                // Dark status bar icons for this tab; only the holiday-base tab switches to light
                // mode.
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
                break;

            case R.id.lytHolidayBase:
                if (productStoreFragment == null) {
                    productStoreFragment = new ProductStoreFragment();
                }
                initBottomView();
                tvHolidayBase.setTextColor(getResources().getColor(R.color.color_main));
                ivHolidayBase.setImageResource(R.drawable.icon_vip_tag_press);
                switchContent(mContent, productStoreFragment);
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                break;
            case R.id.lytHome:
                if (wywlHomeFragment == null) {
                    wywlHomeFragment = new WywlHomeNewFragment();
                }
                initBottomView();
                tvHome.setTextColor(getResources().getColor(R.color.color_main));
                ivHome.setImageResource(R.drawable.icon_home_press_new);
                switchContent(mContent, wywlHomeFragment);
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
                break;
            case R.id.lytMine:
                // Opening Mine also re-runs the coupon query so the banner reflects current
                // coupons.
                GetUserdetail();
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                initBottomView();
                tvMine.setTextColor(getResources().getColor(R.color.color_main));
                ivMine.setImageResource(R.drawable.icon_my_press_new);
                switchContent(mContent, mineFragment);
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
                break;
            case R.id.lytThemeResort:
                if (specialtyStoreFragment == null) {
                    specialtyStoreFragment = new MemberServiceFragment();
                }
                initBottomView();
                tvThemeResort.setTextColor(getResources().getColor(R.color.color_main));
                ivThemeResort.setImageResource(R.drawable.icon_themeresort_press_new);
                QMUIStatusBarHelper.setStatusBarDarkMode(this);
                switchContent(mContent, specialtyStoreFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all five labels to color_444 and all icons to their normal images, so the caller only
     * needs to highlight the chosen tab afterwards.
     */
    public void initBottomView() {
        tvHome.setTextColor(getResources().getColor(R.color.color_444));
        tvHolidayBase.setTextColor(getResources().getColor(R.color.color_444));
        tvThemeResort.setTextColor(getResources().getColor(R.color.color_444));
        tvMine.setTextColor(getResources().getColor(R.color.color_444));

        tvDingZhi.setTextColor(getResources().getColor(R.color.color_444));
        ivHome.setImageResource(R.drawable.icon_home_normal);
        ivHolidayBase.setImageResource(R.drawable.icon_vip_tag_normal);
        ivDingZhi.setImageResource(R.drawable.icon_dingzhi_normal_new);
        ivThemeResort.setImageResource(R.drawable.icon_themeresort_normal_new);
        ivMine.setImageResource(R.drawable.icon_my_normal);

    }


    /**
     * Tapping the tab already shown does nothing because to equals mContent; otherwise the old
     * fragment is hidden, not removed, so its state and views survive tab changes.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (mContent != to) {
            mContent = to;
            // A fragment is added only the first time, then merely shown; for example Home to Mine
            // adds Mine, and Mine back to Home shows the hidden Home.
            if (!to.isAdded()) {    // 先判断是否被add过
                mFragmentManager.beginTransaction().hide(from).add(R.id.main_show_fragment_layout, to)
                        .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                mFragmentManager.beginTransaction().hide(from).show(to)
                        .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }

    /**
     * Receives the "jumpFragment" broadcast registered in onCreate and selects the middle tab,
     * like intoShareHoliday.
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.getAction()).equals("jumpFragment")) {
                if (dingzhiFragment == null) {
                    dingzhiFragment = new ShareaholidayFragment();
                }
                initBottomView();
                tvDingZhi.setTextColor(getResources().getColor(R.color.color_main));
                ivDingZhi.setImageResource(R.drawable.icon_dingzhi_press_new);
                switchContent(mContent, dingzhiFragment);

            }
        }
    }

    private PayStatusReceiver contractStatusReceiver;

    @Override
    protected void onDestroy() {
        // The listener is removed from the shared LocationService, which outlives this activity;
        // the receiver is unregistered through mContext from BaseActivity.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
        }
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**********************
     * 两秒内再按一次返回键退出
     **********************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit the app; the first press always shows the hint
        // because exitTime starts at 0. Example: a press at t=10000 records 10000; another at
        // 11500 differs by 1500, so the app exits, while one at 12500 differs by 2500 and only
        // shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                toastCancel();
                ConfigApplication.getInstanse().exit();
            }
            // Returning true consumes every back press, so the activity is never finished by the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    long exitTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the red-dot flag from the server.
        isForeground = true;
        getCheckSeason();
        // The extra stays on the intent, so every later resume with the same intent selects the
        // middle tab again; switchContent makes that a no-op once it is already shown.
        if (!Utils.isNull(getIntent().getStringExtra("backPointRoot"))) {
            if (getIntent().getStringExtra("backPointRoot").equals("backPointRoot")) {
                intoShareHoliday();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent in initUrltoApp and onResume sees the new
        // extras.
        setIntent(intent);
        initUrltoApp();
    }

    /**
     * 查询底部红点是否显示
     */
    private void getCheckSeason() {
        // Asks the server whether the bottom-bar red dot should show; any stored user triggers the
        // request, and userId and token are only sent when a phone number exists, otherwise the
        // parameter map is empty.
        User user = UserService.get(HomeActivity.this);
        final Map<String, String> propertiesText = new HashMap<String, String>();
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                propertiesText.put("userId", "" + user.getUserId());
                propertiesText.put("token", "" + user.getToken());
            }
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/sys/checkSeasonCustom.htm", Utils.generateRequestParams(propertiesText), new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String s) {
                    if (HttpUtil.detect(HomeActivity.this)) {
                        UIHelper.show(HomeActivity.this, "连接中，请稍后！");
                    } else {
                        UIHelper.show(HomeActivity.this, "请检查你的网络");
                    }
                    UIHelper.closeLoadingDialog();
                }
                @Override
                public void onStart() {
                }
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    UIHelper.closeLoadingDialog();
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(responseInfo.result);
                        System.out.println("底部红点result=" + responseInfo.result);
                        String code = jo.getString("code");
                        if (code != null && code.equals("200")) {
                            // optString returns an empty string for a missing "data", so only "T"
                            // or "F" change the dot and any other value leaves it unchanged.
                            String data = jo.optString("data");
                            if (data.equals("T")) {
                                rltRed.setVisibility(View.VISIBLE);
                            } else if (data.equals("F")) {
                                rltRed.setVisibility(View.GONE);
                            }
                        } else {
                            // On a non-200 code the server's message is toasted directly to the
                            // user.
                            String message = jo.getString("message");
                            Toaster.showLong(HomeActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }




    @Override
    public void onPause() {
        super.onPause();
        // Cleared on every pause, so isForeground is false while another activity covers this one.
        isForeground = false;
    }

    @Override
    public String getPageName() {
        return "homePage";
    }

//----------------------------》极光推送开始《---------------------------------------------------------------------------
    public static final String MESSAGE_RECEIVED_ACTION = "com.galdeto.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registered in onCreate with the local broadcast manager, separate from the
        // context-registered receiver used for "jumpFragment".
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Formats the pushed message and extras into one string; for message "hi" and empty extras the
     * text is "message : hi\n". Any exception is swallowed, so a bad broadcast is simply ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {
        // Shows the formatted push text as a toast with a fixed prefix.
        showToast("获得推送的消息=" + msg);
    }
//----------------------------》极光推送结束《---------------------------------------------------------------------------

    /**
     * 百度定位的方法
     */
//----------------------------》开始定位《---------------------------------------------------------------------------

    private void startLocation() {
        // Uses the single LocationService owned by the application; the listener must be
        // registered before start so the first fix is delivered.
        locationService = ConfigApplication.getInstanse().locationService;
        //获取locationservice实例，建议应用中只初始化1个location实例
        //注册监听
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();

    }

    /*****
     * 获取定位结果回调，重写onReceiveLocation方法
     */
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());    //获取定位时间
                sb.append("\nlocType : ");    //获取定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");    //获取定位类型的说明
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");    //获取纬度信息
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");    //获取经度信息
                sb.append(location.getLongitude());
                sb.append("\nradius : ");    //获取定位精准度
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");
                sb.append(location.getCountryCode());    //获取国家码
                sb.append("\nCountry : ");
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");
                sb.append(location.getCityCode());    //获取城市编码
                sb.append("\ncity : ");
                sb.append(location.getCity());    //获取城市
                sb.append("\nDistrict : ");
                sb.append(location.getDistrict());    //获取区县信息
                sb.append("\nStreet : ");
                sb.append(location.getStreet());    //获取街道信息
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());    //获取地址信息
                sb.append("\nUserIndoorState: ");
                sb.append(location.getUserIndoorState());    //获取用户室内外状态
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());    //位置语义化信息
                sb.append("\nPoi: ");    //位置语义化信息
                List<Poi> list = location.getPoiList();    // POI数据
                // POI names are joined with ";" after the label.
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(list.get(i).getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());    //获取卫星数
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());    //获取海拔高度信息
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());    //获取GPS质量判断
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {    //是否有高度信息
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());    //获取高度信息
                    }
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());    //获取运营商信息
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                    // A network-type fix stops the location service, so later fixes stop arriving;
                    // GPS and offline fixes leave it running.
                    locationService.stop();
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            }


            // Only the first non-null fix with a non-empty city is stored; isFirsBdLocation blocks
            // later overwrites, and the values are saved as strings, so a latitude of 31.2 becomes
            // "31.2".
            if (!isFirsBdLocation && null != location && !Utils.isNull(location.getCity())) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                isFirsBdLocation = true;
                ConfigApplication.getInstanse().setCity("" + location.getCity());
                ConfigApplication.getInstanse().setLat(lat + "");
                ConfigApplication.getInstanse().setLng(lng + "");
            }
        }


    };
    /**
     * Set once by the first usable fix and never reset while this activity lives.
     */
    private boolean isFirsBdLocation = false;
    private double lat = 0.0;
    private double lng = 0.0;



}
