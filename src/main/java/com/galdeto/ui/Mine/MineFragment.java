/*
 * Builds the account tab screen, showing the stored user's profile, balances, verification state
 * and entry rows, and sending each tap either to a target screen or to LoginActivity. onCreateView
 * finds every view and wires click handlers, then initData shows the cached user and starts the
 * activity, red-packet and user-detail requests; onResume runs initName on each return. A
 * successful user-detail response is parsed, saved through UserService and posted to the handler,
 * which applies it to the views. The `user` field is state shared by the handlers, callbacks and
 * the handler; many click handlers reload it from UserService first. A draggable floating icon
 * stores its last position in SharedPreferences.
 */
package com.galdeto.ui.Mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.ResultSuspensionAct;
import com.galdeto.entity.User;
import com.galdeto.entity.hb.ResultNewRed;
import com.galdeto.myPoint.MyPointActivity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.DingzhiActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Home.WebViewActivityRed;
import com.galdeto.ui.MemberType.MemberTypeActivity;
import com.galdeto.ui.Mine.Coupon.CouponListActivity;
import com.galdeto.ui.Mine.ExChange.MyExChangeActivity;
import com.galdeto.ui.Mine.Order.AllOrderListNewActivity;
import com.galdeto.ui.Mine.Order.SeasonOrderListActivity;
import com.galdeto.ui.Mine.authentication.IdAuthenticationCommitActivity;
import com.galdeto.ui.Mine.authentication.IdAuthenticationVerifyActivity;
import com.galdeto.ui.Mine.base.MyShareBaseActivity;
import com.galdeto.ui.Mine.cash.MyCashActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyHolidayTreasureActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.OneVipCardIfPastActivity;
import com.galdeto.ui.Scan.MipcaActivityCapture;
import com.galdeto.ui.WuYouCard.MyWuYouCardActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.popupwindow.PopupWindowCenterPermission;
import com.galdeto.widget.pulltozoom.PullToZoomScrollViewEx;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * What codes the handler reacts to: 1 is posted by GetUserdetail after a successful save, and
     * 2 makes the handler request the detail again. The activity response uses the literal code
     * 800 rather than a constant.
     */
    private static final int MSG_WHAT_GETUSERDETAIL_SUCCESS = 1;
    private static final int MSG_WHAT_UPDATEUSERINFO_SUCCESS = 2;

    private boolean isGoSet = false;
    // 是否关闭认证
    private boolean isCloseRz = false;
    private boolean isPullDown = false;

    /**
     * Shows default_bg_bg both while loading and when the URI is null or empty, and caches the
     * loaded image in memory and on disk.
     */
    private DisplayImageOptions mOptionsBg = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_bg_bg)
            .showImageForEmptyUri(R.drawable.default_bg_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    /**
     * Used for the avatar. Because an empty URI falls back to default_head_bg, passing "" is how
     * the logged-out branches reset civHeadView to the default head.
     */
    private DisplayImageOptions mOptionsHeadBg = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_head_bg)
            .showImageForEmptyUri(R.drawable.default_head_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Current user, shared by click handlers, network callbacks and the handler. It is refilled
     * from UserService in many places and replaced by the parsed response in GetUserdetail, so
     * handlers that read it without reloading see whatever was loaded last.
     */
    private User user;
    private SharedPreferences sp;
    /**
     * Pixel sizes read from the default display in onCreateView. The drag code uses screenWidth as
     * the right limit for the floating icon.
     */
    private int screenWidth;// 屏幕宽度（像素）
    private int screenHeight;// 屏幕高度
    /**
     * Lower limit for dragging: the screen height minus 44 dp. For example, a screen 1920 px tall
     * at density 3 gives 1920 - 132 = 1788 px.
     */
    private int screenNobottomHeight;

    private View rootView;
    private PopupWindowCenterPermission popupWindowCenterPermission;
    private PullToZoomScrollViewEx scrollView;
    // Header
    private TextView tvNickName;
    private TextView tvCardNum;
    private TextView tvCoin;
    private TextView tvCoupon;
    private TextView tvWybNum;
    private TextView tvRenzheng;
    private RelativeLayout rltBtnLogin;
    private RelativeLayout rltRed;
    private CircularImage civHeadView;
    private ImageView ivSet;
    private ImageView ivReader;
    private ImageView ivMessage;
    private ImageView ivScan;
    private ImageView ivAuthenStatus;
    private LinearLayout rytAuthenStatus;
    // Content
    private RelativeLayout rltCjwet;
    private RelativeLayout rltGoRenzheng;
    private RelativeLayout rltGoSeasonOrder;
    private ImageView ivCloseRz;
    private RelativeLayout rltContactKefu;
    private RelativeLayout rltMyOrder;
    private RelativeLayout rltMyWuYouCard;
    private RelativeLayout rltMyCollect;
    private RelativeLayout rltFeedBack;
    private RelativeLayout rltServiceAndPrivate;
    private RelativeLayout rltVipContent;
    private RelativeLayout rytAccountSave;
    private RelativeLayout rltTuiGuang;
    private RelativeLayout rltMyVipCard;
    private RelativeLayout rytRedPackage;
    private RelativeLayout rltJianyi;
    private TextView tv_all_order;
    private RelativeLayout rltMySeasonOrder;
    private ImageView ivSearch;
    private RelativeLayout rltCoupons;
    private RelativeLayout rltMyExchange;
    private TextView tvCouponsNum;
    private ImageView modifyBackImg;
    private TextView tvActName;
    private ImageView ivActPic;
    private RelativeLayout rytWufu;
    private RelativeLayout rltDjb;
    private RelativeLayout rytWallet;
    private RelativeLayout rytWuYouDian;
    private TextView tvDredgeStatus;
    private RelativeLayout rltCoin;
    private RelativeLayout rltCoupon;
    private RelativeLayout rltMyBase;
    /**
     * Parsed activity response. It stays null until getUserAct succeeds with non-empty data, and
     * both the handler's 800 case and the rytWufu click check it before use.
     */
    private ResultSuspensionAct resulsus;
    private LinearLayout ll_gallery;
    private ImageView iv_putong_icon;
    private LinearLayout ll_into_memberType;

    /**
     * Order matters: initView must run before initViewSuspend, which uses ivSearch, and initData
     * needs the views found by initHeader and initContent before it fills them in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root gets no parent layout params, and the
        // fragment container attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_mine, null);

        // 获取手机宽高
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // The same 44 dp subtraction as the field describes, converted with DisplayUtil.getPxByDp,
        // so the drag limit sits 44 dp above the bottom of the screen.
        screenNobottomHeight = screenHeight - (int) DisplayUtil.getPxByDp(getActivity(), 44);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Header zoom is turned on, and the header is fixed at 150 dp high, converted to pixels
        // for the current density.
        scrollView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.zoomView);
        // 开启放大
        scrollView.setZoomEnabled(true);
        // 设置zoom的view高度
        scrollView.setHeaderLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DisplayUtil.getPxByDp(getActivity(), 150)));

        initHeader(rootView);
        initContent(rootView);
        initView(rootView);
        initViewSuspend();
        initData();

        return rootView;
    }

    /**
     * Finds the header views. Only the avatar, login area, settings, scan and message icons report
     * to this fragment's onClick. The rest are held here so initData, initName and the handler can
     * update them.
     */
    private void initHeader(View view) {
        rltBtnLogin = (RelativeLayout) view.findViewById(R.id.rltBtnLogin);
        tvNickName = (TextView) view.findViewById(R.id.tvNickName);
        civHeadView = (CircularImage) view.findViewById(R.id.civHeadView);
        ivSet = (ImageView) view.findViewById(R.id.ivSet);
        ivMessage = (ImageView) view.findViewById(R.id.ivMessage);
        ivReader = (ImageView) view.findViewById(R.id.ivReader);
        ivScan = (ImageView) view.findViewById(R.id.ivScan);
        ivAuthenStatus = (ImageView) view.findViewById(R.id.ivAuthenStatus);
        rytAuthenStatus = (LinearLayout) view.findViewById(R.id.rytAuthenStatus);
        /*会员标志*/
        ll_gallery = (LinearLayout) view.findViewById(R.id.ll_gallery);
         iv_putong_icon = (ImageView) view.findViewById(R.id.iv_putong_icon);
        ll_into_memberType = (LinearLayout) view.findViewById(R.id.ll_into_memberType);
        civHeadView.setOnClickListener(this);
        rltBtnLogin.setOnClickListener(this);
        ivSet.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
    }

    /**
     * Finds the content rows and wires their clicks. Some rows get their own anonymous listeners,
     * while the rest are routed by id through onClick.
     */
    private void initContent(View view) {
        rltRed = (RelativeLayout) view.findViewById(R.id.rltRed);
        tvRenzheng = (TextView) view.findViewById(R.id.tvRenzheng);
        rltCjwet = (RelativeLayout) view.findViewById(R.id.rltCjwet);
        rltGoRenzheng = (RelativeLayout) view.findViewById(R.id.rltGoRenzheng);
        ivCloseRz = (ImageView) view.findViewById(R.id.ivCloseRz);
        rytRedPackage = (RelativeLayout) view.findViewById(R.id.rytRedPackage);
        rltMyOrder = (RelativeLayout) view.findViewById(R.id.rltMyOrder);
        rltMyWuYouCard = (RelativeLayout) view.findViewById(R.id.rltMyWuYouCard);
        rltMyCollect = (RelativeLayout) view.findViewById(R.id.rltMyCollect);
        rltFeedBack = (RelativeLayout) view.findViewById(R.id.rltFeedBack);
        rltContactKefu = (RelativeLayout) view.findViewById(R.id.rltContactKefu);
        rltServiceAndPrivate = (RelativeLayout) view.findViewById(R.id.rltServiceAndPrivate);
        tvCardNum = (TextView) view.findViewById(R.id.tvCardNum);
        rltVipContent = (RelativeLayout) view.findViewById(R.id.rltVipContent);
        rytAccountSave = (RelativeLayout) view.findViewById(R.id.rytAccountSave);
        rltJianyi = (RelativeLayout) view.findViewById(R.id.rltJianyi);
        tv_all_order = (TextView) view.findViewById(R.id.tv_all_order);
        rltCoupons = (RelativeLayout) view.findViewById(R.id.rltCoupons);
        tvCouponsNum = (TextView) view.findViewById(R.id.tvCouponsNum);
        rltMySeasonOrder = (RelativeLayout) view.findViewById(R.id.rltMySeasonOrder);
        rltMySeasonOrder.setOnClickListener(this);
        rltMyBase=(RelativeLayout)view.findViewById(R.id.rltMyBase);

        // Opens a fixed web page in WebViewActivity through the webUrl extra. No login check is
        // made.
        rltCjwet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("webUrl", "http://wap.holiday.example/html/problem/index.html");
                startActivity(intent);
            }
        });

        // Reloads the user before deciding. A null user or an empty phone number goes to login,
        // and otherwise MyWuYouCardActivity opens.
        rltMyWuYouCard.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                user = UserService.get(getActivity());
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        startActivity(new Intent(getActivity(), MyWuYouCardActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        rltGoSeasonOrder = (RelativeLayout) view.findViewById(R.id.rltGoSeasonOrder);

        // The same reload-then-check pattern as the card row, opening MyShareBaseActivity for a
        // user with a phone number.
        rltMyBase.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                user = UserService.get(getActivity());
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        startActivity(new Intent(getActivity(), MyShareBaseActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        tvWybNum = (TextView) view.findViewById(R.id.tvWybNum);
        rltDjb = (RelativeLayout) view.findViewById(R.id.rltDjb);
        rytWuYouDian = (RelativeLayout) view.findViewById(R.id.rytWuYouDian);
        rytWufu = (RelativeLayout) view.findViewById(R.id.rytWufu);
        ivActPic = (ImageView) view.findViewById(R.id.ivActPic);
        tvActName = (TextView) view.findViewById(R.id.tvActName);
        tvCoin = (TextView) view.findViewById(R.id.tvCoinNum);
        rltCoin = (RelativeLayout) view.findViewById(R.id.rltCoin);
        tvCoupon = (TextView) view.findViewById(R.id.tvCouponNum);
        rltCoupon = (RelativeLayout) view.findViewById(R.id.rltCoupon);
        rltTuiGuang = (RelativeLayout) view.findViewById(R.id.rltTuiGuang);
        rltMyVipCard = (RelativeLayout) view.findViewById(R.id.rltMyVipCard);
        rytWallet = (RelativeLayout) view.findViewById(R.id.rytWallet);
        tvDredgeStatus = (TextView) view.findViewById(R.id.tvDredgeStatus);
        rltMyExchange = (RelativeLayout) view.findViewById(R.id.rltMyExchange);
        // Hides the verification banner and sets isCloseRz. The handler checks that flag before
        // showing the banner again, so it stays hidden until this fragment instance is recreated.
        ivCloseRz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCloseRz = true;
                rltGoRenzheng.setVisibility(View.GONE);
            }
        });
        // Chooses the verification screen from the stored status. no_authentication and
        // expire_authentication open IdAuthenticationCommitActivity, while failed_authentication
        // or any other non-empty status opens IdAuthenticationVerifyActivity. A null user makes
        // the tap do nothing.
        rltGoRenzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                user = UserService.get(getActivity());
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        if (!Utils.isNull(user.getAuthenticationStatus())) {
                            if (user.getAuthenticationStatus().equals("no_authentication")) {
                                Intent intent = new Intent(getActivity(), IdAuthenticationCommitActivity.class);
                                startActivity(intent);
                            } else {
                                if (user.getAuthenticationStatus().equals("failed_authentication")) {
                                    Intent intent = new Intent(getActivity(), IdAuthenticationVerifyActivity.class);
                                    startActivity(intent);
                                } else if (user.getAuthenticationStatus().equals("expire_authentication")) {
                                    Intent intent = new Intent(getActivity(), IdAuthenticationCommitActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), IdAuthenticationVerifyActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            // A user with a phone number but an empty status also gets the commit
                            // screen, and this path alone adds the extra from = "0".
                            if (Utils.isNull(user.getAuthenticationStatus())) {
                                Intent intent = new Intent(getActivity(), IdAuthenticationCommitActivity.class);
                                intent.putExtra("from", "0");
                                startActivity(intent);
                            }
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });

        // Reads the `user` field without reloading it from UserService, so the login check uses
        // the last loaded user.
        rltGoSeasonOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.isNull(user)) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (!Utils.isNull(user.getTelNum())) {
                        startActivity(new Intent(getActivity(), SeasonOrderListActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });

        // These rows share the fragment's onClick, which switches on the view id.
        rytRedPackage.setOnClickListener(this);
        rltTuiGuang.setOnClickListener(this);
        rltMyVipCard.setOnClickListener(this);
        rltVipContent.setOnClickListener(this);
        rltMyOrder.setOnClickListener(this);
        rltMyCollect.setOnClickListener(this);
        rltFeedBack.setOnClickListener(this);
        rltContactKefu.setOnClickListener(this);
        rltServiceAndPrivate.setOnClickListener(this);
        rltMyExchange.setOnClickListener(this);
        rltJianyi.setOnClickListener(this);
        rltDjb.setOnClickListener(this);
        rltCoin.setOnClickListener(this);
        rltCoupon.setOnClickListener(this);
        rytWallet.setOnClickListener(this);
        rytWuYouDian.setOnClickListener(this);
        rytAccountSave.setOnClickListener(this);

        // Does nothing when the `user` field is null. A user without a phone number is sent to
        // login, and both paths use the slide-in transition.
        rltCoupons.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(getActivity(), CouponListActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            }
        });

        // Tapping the floating activity row needs the parsed activity, its data and its visible
        // flag to be present; if any is missing the tap is ignored. The link in outHref is opened
        // through DateUtils.JumpAll. The value of the visible flag itself is not checked here,
        // because the handler shows the row only for "T".
        rytWufu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resulsus))
                    return;
                if (Utils.isNull(resulsus.getData()))
                    return;
                if (Utils.isNull(resulsus.getData().getVisible()))
                    return;

                DateUtils.JumpAll(getActivity(), resulsus.getData().getOutHref());
            }
        });
    }

    /**
     * Runs once per view creation. The activity and red-packet requests are sent whatever the
     * login state. The user fields are then filled from the stored user, and the detail request is
     * sent only when a phone number is present. onResume then calls initName, which covers much of
     * the same ground.
     */
    private void initData() {
        isShowRedPackage();
        getUserAct();
        user = UserService.get(getActivity());
        // A stored user with an empty phone number counts as logged out: the balances are cleared,
        // the login area becomes clickable, and the avatar falls back to the default image.
        if (!Utils.isNull(user)) {
            if (Utils.isNull(user.getTelNum())) {
                rytAuthenStatus.setVisibility(View.GONE);
                rltBtnLogin.setClickable(true);
                tvDredgeStatus.setText("");
                tvCardNum.setText("");
                tvCoin.setText("");
                tvWybNum.setText("");
                tvCoupon.setText("");
                tvNickName.setText("登陆/注册");
                // An empty URI makes mOptionsHeadBg show default_head_bg.
                ImageLoader.getInstance().displayImage("", civHeadView, mOptionsHeadBg);
                rltDjb.setVisibility(View.GONE);
                rltCoin.setVisibility(View.VISIBLE);
                ivReader.setVisibility(View.GONE);
            } else {
                // Starts the detail request first, then fills the views from the cached user so
                // the page shows values until the response arrives.
                GetUserdetail();
                rltBtnLogin.setClickable(false);
                rytAuthenStatus.setVisibility(View.VISIBLE);
                // Display name priority: real name, then nickname, then phone number.
                if (!Utils.isNull(user.getRealName())) {
                    setTextView(tvNickName, user.getRealName(), null, null);
                } else if (!Utils.isNull(user.getNickname())) {
                    setTextView(tvNickName, user.getNickname(), null, null);
                } else {
                    setTextView(tvNickName, user.getTelNum(), null, null);
                }

                if (!Utils.isNull(user.getCardAmount())) {
                    setTextView(tvCardNum, user.getCardAmount(), null, "张");
                } else {
                    tvCardNum.setText("");
                }

                // The stored value must parse as a double, because Double.parseDouble throws on
                // any other text. The parsed number goes through DateUtils.oidSaveTwoDian before
                // it is shown.
                if (!Utils.isNull(user.getWyb())) {
                    setTextView(tvWybNum, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getWyb())), null, "");
                } else {
                    tvWybNum.setText("");
                }

                if (!Utils.isNull(user.getCash())) {
                    setTextView(tvCoin, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getCash())), null, null);
                } else {
                    // This cached-path fallback includes the currency suffix, while the handler
                    // and initName fall back to plain "0.00".
                    tvCoin.setText("0.00元");
                }

                if (!Utils.isNull(user.getCoin())) {
                    setTextView(tvCoupon, user.getCoin(), null, "");
                } else {
                    tvCoupon.setText("");// 轻闲积分
                }

                if (!Utils.isNull(user.getheadIconUrl())) {
                    ImageLoader.getInstance().displayImage(user.getheadIconUrl(), civHeadView, mOptionsHeadBg);
                }
                // Rebuilds the icon row. removeAllViews runs first so repeated calls don't stack
                // duplicates, then one inflated item per URL is added and its image is loaded with
                // Glide. An empty or null list hides the row and shows the plain icon.
                if(!Utils.isNull(user.identityIcon) && user.identityIcon.size()>0){
                    ll_gallery.removeAllViews();
                    for (int index = 0; index < user.identityIcon.size(); index++) {
                        //添加会员页面的图标
                        View v = LayoutInflater.from(getContext()).inflate(R.layout.
                                horizontalscrollview_membertype_item, ll_gallery, false);
                        //导入页面显示图标的图片
                        ImageView tv_memberType = (ImageView) v.findViewById(R.id.iv_memberType);
                        //加进来
                        Glide.with(getContext()).load(user.identityIcon.get(index)).into(tv_memberType);
                        //导入进来
                        ll_gallery.addView(v);
                    }
                    //会员等级显示图标和文字
                   iv_putong_icon.setVisibility(View.GONE);
                   ll_gallery.setVisibility(View.VISIBLE);
                }else {
                    iv_putong_icon.setVisibility(View.VISIBLE);
                    ll_gallery.setVisibility(View.GONE);
                }
                // The membership page link is attached only for a user with a phone number.
                ll_into_memberType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), MemberTypeActivity.class);
                        startActivity(intent);
                    }
                });

            }
        }
    }

    // 获取活动悬浮窗
    private void getUserAct() {
        // Posts an empty parameter map, passed through Utils.generateRequestParams, to the
        // activity endpoint. On success, the whole body is parsed into resulsus and code 800 is
        // posted so the handler can show or hide the floating activity row.
        Map<String, String> requestParams = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/sys/userAct.htm",
                Utils.generateRequestParams(requestParams), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // If the fragment is no longer attached, only the loading dialog is closed
                        // and no toast is shown.
                        if (getActivity() == null) {
                            UIHelper.closeLoadingDialog();
                            return;
                        }
                        // The HttpUtil.detect result chooses which toast appears: true gives the
                        // please-wait message, and false gives the check-your-network message.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.closeLoadingDialog();
                            Toast.makeText(getActivity(), "连接中，请稍候", Toast.LENGTH_SHORT).show();
                        } else {
                            UIHelper.closeLoadingDialog();
                            Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject o = new JSONObject(responseInfo.result);
                            System.out.println("活动悬浮窗=" + responseInfo.result);
                            // optString returns "" when "data" is absent, so a missing or empty
                            // data field stops here and leaves resulsus unchanged.
                            if (Utils.isNull(o.optString("data")))
                                return;
                            Gson gson = new Gson();
                            resulsus = gson.fromJson(responseInfo.result, ResultSuspensionAct.class);
                            Message msg = new Message();
                            msg.what = 800;
                            handler.sendMessage(msg);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }

                });
    }

    /**
     * ivSearch must be found here before initViewSuspend attaches the drag handling to it.
     */
    private void initView(View view) {
        ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
        modifyBackImg = (ImageView) view.findViewById(R.id.modifyBackImg);
        modifyBackImg.setOnClickListener(this);

    }

    /**
     * Makes ivSearch a draggable floating button. A short press counts as a tap and opens the
     * contact page or login, and the icon's last position is saved when the finger lifts.
     */
    private void initViewSuspend() {

        ivSearch.setVisibility(View.VISIBLE);

        // 创建一个sp对象（可断电保持，轻量级的数据保持方式，以键值对存值）
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.getInt("lastx", 0);
        sp.getInt("lasty", 0);

        /*
         * 下面是对拖动事件的判断处理
         */
        ivSearch.setOnTouchListener(new View.OnTouchListener()
        {
            // Raw screen coordinates of the last pointer position that was applied to the icon.
            // Each move measures its delta from here.
            int startX;
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {

                    case MotionEvent.ACTION_DOWN:

                        // Records the press time in the downTime field, which ACTION_UP compares
                        // against to tell a tap from a drag.
                        downTime = System.currentTimeMillis();
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();

                        break;

                    case MotionEvent.ACTION_MOVE:

                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();
                        // Delta since the last applied position. For example, startX 500 and a new
                        // raw X of 530 give dX = 30, so an icon with left 100 moves to left 130
                        // and its right edge moves by the same amount.
                        int dX = newX - startX;
                        int dY = newY - startY;

                        // 更新浮动窗口位置参数
                        int l = ivSearch.getLeft();
                        int r = ivSearch.getRight();
                        int t = ivSearch.getTop(); // 获取上下左右的值
                        int b = ivSearch.getBottom();

                        // The rectangle is moved as a whole. If any edge would pass 0, screenWidth
                        // or screenNobottomHeight, the move is skipped and startX/startY are kept,
                        // so the next event's delta is measured from the last accepted point. For
                        // example, left 10 with dX -20 gives -10 and is rejected.
                        int top = t + dY;
                        int bottom = b + dY;
                        int left = l + dX;// 需要定位到的x，y值
                        int right = r + dX;

                        // 超出屏幕范围则不移动
                        if (left < 0 || top < 0 || right > screenWidth || bottom > screenNobottomHeight)
                        {
                            break;
                        }
                        // Repositions the view directly by its four edges instead of changing its
                        // layout params.
                        ivSearch.layout(left, top, right, bottom);// 在对空间定位

                        // Resets the reference point only after a move has been accepted.
                        startX = (int) event.getRawX(); // 初始化startX，startY
                        startY = (int) event.getRawY();

                        break;

                    case MotionEvent.ACTION_UP:
                        // 按下到抬起不足300毫秒视为点击，跳转客服

                        if (System.currentTimeMillis() - downTime < 300)
                        {
                            if (!Utils.isNull(UserService.get(getActivity()).getTelNum()))
                            {
                                DateUtils.JumpAll(getActivity(), "http://wap.holiday.example" + ConfigData.TEL_KEFU);
                            }
                            else
                            {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        }

                        // Saved after every lift, including taps.
                        int lastLeft = ivSearch.getLeft();
                        int lastTop = ivSearch.getTop();
                        // 将移动后的坐标保存至sp
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putInt("lastx", lastLeft);
                        edit.putInt("lasty", lastTop);
                        edit.commit();
                        break;

                    default:
                        break;
                }

                // Returning true consumes every touch event, so ivSearch never gets a regular
                // click callback; taps are detected by the timing above.
                return true;
            }
        });
    }
    /**
     * Press timestamp in milliseconds, shared with the touch listener and compared against on
     * ACTION_UP.
     */
    long downTime = 0;

    /**
     * Asks whether the red-packet row should appear. A data value of exactly "T" shows the row and
     * starts isNewRedPackets, and any other value hides it. The row appears whatever the login
     * state, because its click handler checks the login.
     */
    private void isShowRedPackage() {
        Map<String, String> requestParams = new HashMap<String, String>();

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/sys/redpackets.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (getActivity() == null) {
                            UIHelper.closeLoadingDialog();
                            return;
                        }
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.closeLoadingDialog();
                            Toast.makeText(getActivity(), "连接中，请稍候", Toast.LENGTH_SHORT).show();
                        } else {
                            UIHelper.closeLoadingDialog();
                            Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject o = new JSONObject(responseInfo.result);
                            System.out.println("红包要显示么=" + responseInfo.result);
                            Gson gson = new Gson();
                            // optString gives "" when data is missing, which hides the row.
                            if (o.optString("data").equals("T")) {
                                isNewRedPackets();

                                rytRedPackage.setVisibility(View.VISIBLE);
                            } else {
                                rytRedPackage.setVisibility(View.GONE);
                            }

                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses a local `user` rather than the field, so this check doesn't change the shared user. It
     * returns without a request when there is no user or no phone number.
     */
    private void isNewRedPackets() {
        User user = UserService.get(getActivity());
        if (Utils.isNull(user)) {
            return;
        }
        if (Utils.isNull(user.getTelNum())) {
            return;
        }

        Map<String, String> requestParams = new HashMap<String, String>();
        // The numeric id is turned into a string by appending "", and the token is sent as stored.
        requestParams.put("userId", user.getUserId() + "");
        requestParams.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/account/isNewRedPackets.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (getActivity() == null) {
                            UIHelper.closeLoadingDialog();
                            return;
                        }
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.closeLoadingDialog();
                            Toast.makeText(getActivity(), "连接中，请稍候", Toast.LENGTH_SHORT).show();
                        } else {
                            UIHelper.closeLoadingDialog();
                            Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject o = new JSONObject(responseInfo.result);
                            System.out.println("收到红包还是发出红包=" + responseInfo.result);
                            Gson gson = new Gson();
                            // The body is parsed into ResultNewRed only when data is non-empty and
                            // code is exactly "200".
                            if (Utils.isNull(o.optString("data")) || !o.optString("code").equals("200"))
                                return;
                            ResultNewRed resultNewRed = gson.fromJson(responseInfo.result, ResultNewRed.class);
                            resultNewRed.getData().getIsNew().equals("F");
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Applies results to the views. Case 1 redraws from the freshly saved user, case 2 requests
     * the detail again, and case 800 shows or hides the floating activity row.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_WHAT_GETUSERDETAIL_SUCCESS:

                    // At this point the field holds the user parsed in GetUserdetail. A
                    // needPlatCardCvt value of "T" opens OneVipCardIfPastActivity before the views
                    // are updated.
                    if (!Utils.isNull(user.getNeedPlatCardCvt()) && user.getNeedPlatCardCvt().equals("T")) {
                        Intent intent = new Intent(getActivity(), OneVipCardIfPastActivity.class);
                        startActivity(intent);
                    }
                    // Reloads the user that GetUserdetail just saved, and stops if UserService
                    // returns null.
                    user = UserService.get(getActivity());
                    if (user == null) {
                        return;
                    }
                    // All three branches keep rltCoin visible and rltCoupons hidden. Only rltDjb
                    // depends on the flag, and it appears only for "T".
                    if (!Utils.isNull(user.getDjbAuthFlag())) {
                        if (user.getDjbAuthFlag().equals("T")) {
                            rltDjb.setVisibility(View.VISIBLE);
                            rltCoin.setVisibility(View.VISIBLE);
                            rltCoupons.setVisibility(View.GONE);
                        } else {
                            rltDjb.setVisibility(View.GONE);
                            rltCoin.setVisibility(View.VISIBLE);
                            rltCoupons.setVisibility(View.GONE);
                        }
                    } else {
                        rltDjb.setVisibility(View.GONE);
                        rltCoin.setVisibility(View.VISIBLE);
                        rltCoupons.setVisibility(View.GONE);
                    }
                    ivAuthenStatus.setVisibility(View.VISIBLE);
                    // The status must be non-null here, because it is compared with equals
                    // directly. A status that matches none of the five values leaves the icon's
                    // background and the banner as they were. While isCloseRz is set, the banner
                    // text changes but the banner is not shown again.
                    if (user.getAuthenticationStatus().equals("no_authentication")) {
                        ivAuthenStatus.setBackground(getResources().getDrawable(R.drawable.grzx_wrz));// 未认证
                        if (!isCloseRz) {
                            tvRenzheng.setText("亲爱的用户，尽快完成实名认证保障账户安全，更快提现");
                            rltGoRenzheng.setVisibility(View.VISIBLE);
                        }
                    } else if (user.getAuthenticationStatus().equals("successful_authentication")) {
                        ivAuthenStatus.setBackground(getResources().getDrawable(R.drawable.grzx_yrz));// 已认证
                        rltGoRenzheng.setVisibility(View.GONE);
                    } else if (user.getAuthenticationStatus().equals("authentication")) {
                        ivAuthenStatus.setBackground(getResources().getDrawable(R.drawable.grzx_rzz));// 认证中
                        rltGoRenzheng.setVisibility(View.GONE);
                    } else if (user.getAuthenticationStatus().equals("failed_authentication")) {
                        ivAuthenStatus.setBackground(getResources().getDrawable(R.drawable.grzx_rzsb));// 认证失败

                        if (!isCloseRz) {
                            tvRenzheng.setText("亲爱的用户，尽快完成实名认证保障账户安全，更快提现");
                            rltGoRenzheng.setVisibility(View.VISIBLE);
                        }
                    } else if (user.getAuthenticationStatus().equals("expire_authentication")) {
                        // The expired status uses its own icon and banner text asking the user to
                        // verify again.
                        ivAuthenStatus.setBackground(getResources().getDrawable(R.drawable.grzx_rzgq));
                        if (!isCloseRz) {

                            tvRenzheng.setText("您的实名认证信息已经过期，请点击重新认证！");
                            rltGoRenzheng.setVisibility(View.VISIBLE);
                        }
                    }
                    // The coupon area is hidden when the flag is "F" or missing; any other value
                    // shows it.
                    if (!Utils.isNull(user.getIsShowCoupon())) {
                        if (user.getIsShowCoupon().equals("F")) {
                            rltRed.setVisibility(View.GONE);
                        } else {
                            rltRed.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rltRed.setVisibility(View.GONE);
                    }
                    // The unread-message dot needs both a phone number and hasUnRead equal to "T".
                    if (!Utils.isNull(user.getTelNum())) {
                        if (!Utils.isNull(user.getHasUnRead())) {
                            if ("T".equals(user.getHasUnRead()))// 是否有未读消息
                            {
                                ivReader.setVisibility(View.VISIBLE);
                            } else {
                                ivReader.setVisibility(View.GONE);
                            }
                        } else {
                            ivReader.setVisibility(View.GONE);
                        }
                    } else {
                        ivReader.setVisibility(View.GONE);
                    }

                    // Runs after the status branch, so a season-check value of "T" hides the
                    // verification banner even if the status branch just showed it. Moving this
                    // block would change which banner wins.
                    if (!Utils.isNull(user.getIsSeasonCheck())) {
                        if (user.getIsSeasonCheck().equals("T")) {
                            rltGoSeasonOrder.setVisibility(View.VISIBLE);
                            rltGoRenzheng.setVisibility(View.GONE);
                        } else {
                            rltGoSeasonOrder.setVisibility(View.GONE);
                        }
                    } else {
                        rltGoSeasonOrder.setVisibility(View.GONE);
                    }


                    setTextView(tvCardNum, user.getCardAmount(), null, "张");
                    // Amounts must parse as doubles, as in initData, and missing values show
                    // "0.00".
                    if (!Utils.isNull(user.getCash())) {
                        setTextView(tvCoin, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getCash())), null, "");
                    } else {
                        setTextView(tvCoin, "0.00", null, "");
                    }

                    if (!Utils.isNull(user.getAllDjb())) {
                        setTextView(tvDredgeStatus, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getAllDjb())),
                                null, "");
                    } else {
                        setTextView(tvDredgeStatus, "0.00", null, "");
                    }

                    if (!Utils.isNull(user.getWyb())) {
                        setTextView(tvWybNum, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getWyb())), null, "");
                    } else {
                        setTextView(tvWybNum, "0.00", null, "");// 吾游币
                    }

                    // The coupon count also controls tv_all_order: the label appears only when a
                    // count is present.
                    if (!Utils.isNull(user.getCouponNum())) {
                        setTextView(tvCouponsNum, user.getCouponNum(), null, "张");
                        tv_all_order.setVisibility(View.VISIBLE);
                    } else {
                        tvCouponsNum.setText("");
                        tv_all_order.setVisibility(View.GONE);
                    }

                    if (!Utils.isNull(user.getCoin())) {
                        setTextView(tvCoupon, user.getCoin(), null, "");
                    } else {
                        tvCoupon.setText("");// 轻闲积分
                    }
                    /*会员标志渲染*/
                    if(!Utils.isNull(user.identityIcon) && user.identityIcon.size()>0){
                        // Same rebuild as in initData: the row is cleared first, then one
                        // Glide-loaded item is added per icon URL.
                        ll_gallery.removeAllViews();
                        for (int index = 0; index <user.identityIcon.size(); index++) {
                            //添加会员页面的图标
                            View v = LayoutInflater.from(getContext()).inflate(R.layout.
                                    horizontalscrollview_membertype_item, ll_gallery, false);
                            //导入页面显示图标的图片
                            ImageView tv_memberType = (ImageView) v.findViewById(R.id.iv_memberType);
                            //加进来
                            Glide.with(getContext()).load(user.identityIcon.get(index)).into(tv_memberType);
                            //导入进来
                            ll_gallery.addView(v);
                        }
                        //会员等级显示图标和文字
                        iv_putong_icon.setVisibility(View.GONE);
                        ll_gallery.setVisibility(View.VISIBLE);
                    }else {
                        iv_putong_icon.setVisibility(View.VISIBLE);
                        ll_gallery.setVisibility(View.GONE);

                    }
                    // 进入会员页面
                    ll_into_memberType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), MemberTypeActivity.class);
                            startActivity(intent);
                        }
                    });

                    // 优先显示真实姓名，其次昵称，最后手机号
                    if (!Utils.isNull(user.getRealName())) {
                        setTextView(tvNickName, user.getRealName(), null, null);
                    } else if (!Utils.isNull(user.getNickname())) {
                        setTextView(tvNickName, user.getNickname(), null, null);
                    } else {
                        setTextView(tvNickName, user.getTelNum(), null, null);
                    }
                    break;
                // Re-requesting the detail leads back to case 1 on success.
                case MSG_WHAT_UPDATEUSERINFO_SUCCESS:
                    GetUserdetail();
                    break;

                // If the parsed activity, its data or its visible flag is missing, the row is left
                // as it was. "T" shows the row with its title and picture, and any other value
                // hides it.
                case 800:
                    if (Utils.isNull(resulsus))
                        return;
                    if (Utils.isNull(resulsus.getData()))
                        return;
                    if (Utils.isNull(resulsus.getData().getVisible()))
                        return;

                    if (resulsus.getData().getVisible().equals("T"))// T 时显示
                    {
                        rytWufu.setVisibility(View.VISIBLE);
                        setTextView(tvActName, resulsus.getData().getTitle(), null, null);
                        ImageLoader.getInstance().displayImage(resulsus.getData().getPicUrl(), ivActPic);
                    } else {
                        rytWufu.setVisibility(View.GONE);
                    }
                    break;

            }

        }
    };

    /**
     * Captured in GetUserdetail before the request. On success the token is copied back onto the
     * parsed user before saving, so later requests made from the stored user still carry it.
     */
    private String token;
    private int userId;

    /**
     * Handles the rows registered with `this`, by view id. Some cases reload the user from
     * UserService first and others read the field as it stands. Where a case checks for a null
     * user, a null user makes the tap do nothing; otherwise an empty phone number leads to
     * LoginActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltBtnLogin:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            // modifyBackImg is registered, but a tap on it does nothing.
            case R.id.modifyBackImg:

                break;
            case R.id.civHeadView:
                // Uses the user field; a null or empty phone number goes to login here.
                if (!Utils.isNull(user.getTelNum())) {
                    intent = new Intent(getActivity(), PersonalDataActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                }
                break;
            case R.id.ivSet:

                intent = new Intent(getActivity(), PersonalSetActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.ivMessage:
                // Reloads before checking, so a login finished on another screen is seen here.
                user = UserService.get(getActivity());
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent3 = new Intent(getActivity(), MyMessageListActivity.class);
                        startActivity(intent3);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent1);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            // Camera permission is checked before the scanner opens. See toScan.
            case R.id.ivScan:
                toScan();
                break;
            case R.id.rltTuiGuang:// 点击推广
                // Reloads the user and reads the phone number with no null check on the user.
                user = UserService.get(getActivity());
                if (!Utils.isNull(user.getTelNum())) {
                    intent = new Intent(getActivity(), MySpreadActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                }
                break;

            // Opens a fixed web page with a title extra, and no login is needed.
            case R.id.rltVipContent:// 会员权益
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "会员规则");
                intent.putExtra("webUrl", "http://static.holiday.example/wap/members/contract.html");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rytAccountSave:// 账户安全保障
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "账户安全险保障");
                intent.putExtra("webUrl",
                        "http://www.epicc.com.cn/wap/groupBuy/groupbuy/tg?id=3301952824&riskcode=JBD_B");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltMySeasonOrder:// 季享周周订单
                // Same routing as the rltGoSeasonOrder banner: no user or no phone goes to login,
                // without the slide transition.
                if (Utils.isNull(user)) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent2 = new Intent(getActivity(), SeasonOrderListActivity.class);
                        startActivity(intent2);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rltCoupon:// 轻闲
                // Passes the stored coin and wyb strings as the "jifen" and "wuyou" extras for
                // MyPointActivity.
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        intent = new Intent(getActivity(), MyPointActivity.class);
                        intent.putExtra("jifen", user.getCoin());
                        intent.putExtra("wuyou", user.getWyb());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.rltCoin:// 房券
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        intent = new Intent(getActivity(), MyCashActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;

            // Reloads the user and passes the wyb value as the "wuyou" extra. The screen opens
            // without a transition override.
            case R.id.rytWuYouDian:// 吾游点
                user = UserService.get(getActivity());
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        intent = new Intent();
                        intent.setClass(getActivity(), MyWuYouDianActivity.class);
                        intent.putExtra("wuyou", user.getWyb());
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.rltMyOrder:
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        intent = new Intent(getActivity(), AllOrderListNewActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.rltMyVipCard: // 我的会员卡
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        intent = new Intent(getActivity(), MyVipCardListActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            // Unlike the floating icon, this row opens the contact page without checking for a
            // login.
            case R.id.rltContactKefu:// 联系客服
                DateUtils.JumpAll(getActivity(), "http://wap.holiday.example" + ConfigData.TEL_KEFU);
                break;
            // No login check here; the row is shown only when the handler found the flag "T".
            case R.id.rltDjb:
                intent = new Intent(getActivity(), MyHolidayTreasureActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // The lvjupoint and djbAuthFlag extras are added only when the stored values are
            // non-empty, so the wallet screen must cope with either extra being missing.
            case R.id.rytWallet:
                user = UserService.get(getActivity());
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        intent = new Intent(getActivity(), MyWalletActivity.class);
                        if (!Utils.isNull(user.getLvjuPoint())) {
                            intent.putExtra("lvjupoint", user.getLvjuPoint());
                        }
                        if (!Utils.isNull(user.getDjbAuthFlag())) {
                            intent.putExtra("djbAuthFlag", user.getDjbAuthFlag());
                        }
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.rltFeedBack: // 定制
                user = UserService.get(getActivity());
                if (!Utils.isNull(user.getTelNum())) {
                    intent = new Intent(getActivity(), DingzhiActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                break;
            case R.id.rltJianyi: // 意见反馈
                // Opens without a login check, as do the service-agreement, favorites and exchange
                // rows below.
                intent = new Intent(getActivity(), MyFeedBackActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltServiceAndPrivate:// 服务协议与隐私政策
                intent = new Intent(getActivity(), ServiceAndPrivateActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rytRedPackage:// 我的红包
                // Reloads the user, then opens the red-packet web page in WebViewActivityRed
                // through the webUrl extra if a phone number is present, and login otherwise.
                user = UserService.get(getActivity());
                if (!Utils.isNull(user.getTelNum())) {
                    Intent intent2 = new Intent(getActivity(), WebViewActivityRed.class);
                    intent2.putExtra("webUrl", "http://wap.holiday.example/redpackets/toSend.htm");
                    startActivity(intent2);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            case R.id.rltMyCollect:// 我的收藏
                intent = new Intent(getActivity(), MyFavoriteListActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltMyExchange:// 我的兑换
                intent = new Intent(getActivity(), MyExChangeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }

    }

    /**
     * Requests the full user record with the stored userId and token, so a stored user must exist
     * when this is called. On code "200" the data object is parsed into User, the token is
     * restored, the user is saved and message 1 is posted. On any other code the server message is
     * shown as a toast.
     */
    private void GetUserdetail() // 获取用户信息
    {
        user = UserService.get(getActivity());
        token = user.getToken();
        userId = user.getUserId();

        Map<String, String> requestParams = new HashMap<String, String>();

        requestParams.put("userId", userId + "");
        requestParams.put("token", token);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/user/userDetail.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (getActivity() == null) {
                            UIHelper.closeLoadingDialog();
                            return;
                        }
                        // Unlike the other requests, failures here use Toaster.showLong, and the
                        // dialog is closed after the toast.
                        if (HttpUtil.detect(getActivity())) {
                            Toaster.showLong(getActivity(), "连接中，请稍后！");
                        } else {
                            Toaster.showLong(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Closes the shared loading dialog first, so it is closed even when the
                        // fragment has been detached and the method returns.
                        UIHelper.closeLoadingDialog();
                        if (getActivity() == null) {
                            return;
                        }
                        System.out.println("获取用户信息=" + responseInfo.result);
                        try {

                            JSONObject o = new JSONObject(responseInfo.result);

                            // getString throws if "code" or "data" is missing, and that ends in
                            // the catch below without saving anything.
                            String code = o.getString("code");
                            if (code != null && code.equals("200")) {
                                LogUtils.e("登陆成功" + code);
                                Gson gson = new Gson();
                                String result = o.getString("data");
                                user = gson.fromJson(result, User.class);
                                user.setToken(token);

                                UserService.save(getActivity(), user);
                                Message msg = new Message();
                                msg.what = MSG_WHAT_GETUSERDETAIL_SUCCESS;
                                handler.sendMessage(msg);

                            } else {
                                LogUtils.e("登陆失败" + code);

                                String message = o.getString("message");
                                Toaster.showLong(getActivity(), message);
                                // Code "1017" deletes the stored user and opens login, so the next
                                // initName sees a logged-out state.
                                if (code.equals("1017")) // 清除本地用户数据并重新登陆
                                {
                                    UserService.delete(getActivity());
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }

                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });

    }

    /**
     * Called from onResume, so every return to the page re-applies the login state and, when
     * logged in, fetches the detail again. UserService.get must return a user object even when
     * logged out; a null or empty phone number counts as logged out here.
     */
    public void initName() // 按登录状态刷新页面显示
    {
        // The user must be non-null, because its phone number is read directly.
        user = UserService.get(getActivity());
        if (Utils.isNull(user.getTelNum())) // 代表未登陆
        {

            // This logged-out branch clears more than initData's does: it also hides the season
            // and verification banners and the coupon count.
            rytAuthenStatus.setVisibility(View.GONE);
            rltGoSeasonOrder.setVisibility(View.GONE);
            rltBtnLogin.setClickable(true);
            tvDredgeStatus.setText("");
            tvCardNum.setText("");
            tvCoin.setText("");
            tvWybNum.setText("");
            tvCoupon.setText("");
            tvCouponsNum.setText("");
            tvNickName.setText("登录/注册");
            rltGoRenzheng.setVisibility(View.GONE);

            tv_all_order.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("", civHeadView, mOptionsHeadBg);
            ivReader.setVisibility(View.GONE);
            rltDjb.setVisibility(View.GONE);
        } else {
            // Sent before the cached values are drawn; the handler later overwrites them with the
            // server's values.
            GetUserdetail();

            rltBtnLogin.setClickable(false);
            rytAuthenStatus.setVisibility(View.VISIBLE);

            if (!Utils.isNull(user.getRealName())) {
                setTextView(tvNickName, user.getRealName(), null, null);
            } else if (!Utils.isNull(user.getNickname())) {
                setTextView(tvNickName, user.getNickname(), null, null);
            } else {
                setTextView(tvNickName, user.getTelNum(), null, null);
            }

            if (!Utils.isNull(user.getCardAmount())) {
                setTextView(tvCardNum, user.getCardAmount(), null, "张");
            } else {
                tvCardNum.setText("");
            }

            if (!Utils.isNull(user.getWyb())) {
                setTextView(tvWybNum, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getWyb())), null, "");
            } else {
                tvWybNum.setText("");
            }

            if (!Utils.isNull(user.getCash())) {
                setTextView(tvCoin, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getCash())), null, null);
            } else {
                setTextView(tvCoin, "0.00", null, null);
            }

            if (!Utils.isNull(user.getCoin())) {
                setTextView(tvCoupon, user.getCoin(), null, "");
            } else {
                tvCoupon.setText("");// 轻闲积分
            }

            // Only null is skipped here. An empty URL still reaches ImageLoader, which shows the
            // default head.
            if (user.getheadIconUrl() != null) {
                ImageLoader.getInstance().displayImage(user.getheadIconUrl(), civHeadView, mOptionsHeadBg);
            }

            /*会员标志渲染*/
            if(!Utils.isNull(user.identityIcon) && user.identityIcon.size()>0){
                // Same rebuild as in initData and the handler: clear the row, then add one
                // Glide-loaded item per icon URL.
                ll_gallery.removeAllViews();
                for (int index = 0; index <user.identityIcon.size(); index++) {
                    //添加会员页面的图标
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.
                            horizontalscrollview_membertype_item, ll_gallery, false);
                    //导入页面显示图标的图片
                    ImageView tv_memberType = (ImageView) v.findViewById(R.id.iv_memberType);
                    //加进来
                    Glide.with(getContext()).load(user.identityIcon.get(index)).into(tv_memberType);
                    //导入进来
                    ll_gallery.addView(v);
                }
                //会员等级显示图标和文字
                iv_putong_icon.setVisibility(View.GONE);
                ll_gallery.setVisibility(View.VISIBLE);
            }else {
                iv_putong_icon.setVisibility(View.VISIBLE);
                ll_gallery.setVisibility(View.GONE);
            }
            // 进入会员页面
            ll_into_memberType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), MemberTypeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    // 以下是关于扫描

    private static final int RC_CAMERA_PERM = 17;

    /**
     * 扫描二维码
     */
    private void toScan() {
        // With camera permission already granted, MipcaActivityCapture opens at once. Otherwise,
        // when the system says a rationale should be shown, the framework request runs directly;
        // in every other case EasyPermissions asks with its message. Both paths use
        // RC_CAMERA_PERM, so the answer arrives in onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            // Ask for one permission
            String[] params = new String[]{Manifest.permission.CAMERA};
            if (shouldShowRequestPermissionRationale(params[0])) {
                requestPermissions(params, RC_CAMERA_PERM);
            } else {
                EasyPermissions.requestPermissions(this, "请求相机权限", RC_CAMERA_PERM, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant opens the scanner. A denial for which the system no longer shows a rationale
        // opens the settings popup. A denial that can still be explained does nothing, and an
        // empty result array, as when the request is interrupted, also does nothing.
        if (requestCode == RC_CAMERA_PERM) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else if (grantResults.length > 0) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.CAMERA)) {
                    AskForPermission();
                }
            }
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the centered popup anchored to R.id.showPop, which must exist in the host activity's
     * layout, with itemClick handling its two buttons.
     */
    private void AskForPermission() {
        popupWindowCenterPermission = new PopupWindowCenterPermission(getActivity(), itemClick,
                getResources().getString(R.string.camera));
        popupWindowCenterPermission.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Cancel only dismisses the popup. Go dismisses it and opens this app's details page
            // in system settings through a package: URI built from getPackageName.
            int id = v.getId();

            switch (id) {
                case R.id.rltCancel:
                    popupWindowCenterPermission.dismiss();
                    break;
                case R.id.rltGo:
                    popupWindowCenterPermission.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Fixed page name returned to callers of BaseFragment.getPageName.
     */
    @Override
    public String getPageName() {
        return "MineFragmentPage";
    }

    /**
     * Each time the page comes back into view, initName re-applies the login state from the stored
     * user and, when a phone number is present, requests fresh details.
     */
    @Override
    public void onResume() {
        super.onResume();

        initName();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
