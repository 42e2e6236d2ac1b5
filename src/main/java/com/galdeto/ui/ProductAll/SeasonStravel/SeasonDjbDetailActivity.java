/*
 * Shows the detail page for one holiday fixed-term product at a base identified by the "baseCode"
 * extra, and lets the user buy it, share it or open a calculator page. When a "prdSeasonCode"
 * extra is given, details are fetched straight away by that code; otherwise getDjbDays first
 * fetches a list of term lengths, the Handler's message 300 fills a horizontal picker with them
 * and selects the first, and getBaseDetails then fetches details for that term. Each successful
 * details response is parsed into a shared entity field and rendered by the Handler's message 200,
 * which getHolidayPay, run from each onResume, also sends. The buy button reads that entity plus
 * the state field set by getHolidayPay to decide whether to ask for login, a payment password, a
 * refresh, a notice screen or the purchase screen.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.entity.product.bill.ResultMyHolidaRegularDetailsEntity;
import com.galdeto.entity.season.ResultBaseList;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Product.JsqWebViewActivity;
import com.galdeto.ui.ProductAll.FixDJB.DjbForTimeLimitToBuyActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayNoPayDefeatToastActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.horizontal.HorizontalListView;
import com.galdeto.widget.horizontal.HorizontalListViewAdapter;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for most views and as the item listener for the term picker, so
 * the two callbacks below dispatch on view id or on list position.
 */
public class SeasonDjbDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivJsq,ivBack,ivShare;
    private TextView tvPrdDetail, tvDiscount, tvBuy;
    private RelativeLayout rltBuy;
    private boolean isJump = false;
    private RelativeLayout rltWeChatFriend, rltQQ, rltWeiXin, rltCopy, rltHideShare, rltFaceToFace, rltShare;
    private RelativeLayout rytLeft, ltyRight;
    private RelativeLayout rytBottom;
    private RelativeLayout rytWeb1;
    private TextView tvProductDetails, tvOffenProblem, tvDjbName, tvDjbForBaseName, tvBaseQuanyi,
            tvOtherBaseQuanyi, tvFixDays, tvMinTotalAmount, tvMaxTotalAmount, tvEndTime;
    private LinearLayout lytDays;
    private WebView tvPrdProblem;
    /**
     * Replaced by the parsed isPayFix response; its time value is only read in the buy flow, and
     * only once state is non-empty.
     */
    private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity = new ResultHolidayNoPayDefeatToastEntity();
    /**
     * Holds the last parsed product details and starts as an empty entity, so the checks on
     * getData() decide whether data is present; the display, share, calculator and buy paths all
     * read from it.
     */
    private ResultMyHolidaRegularDetailsEntity resultMyHolidaRegularDetailsEntity = new ResultMyHolidaRegularDetailsEntity();
    /**
     * Holds the term-length list from queryFixDays; its entries are strings used directly as the
     * fixDays request parameter.
     */
    private ResultBaseList resultBaseList = new ResultBaseList();
    /**
     * Term sent as fixDays when no season code is present; starts as "0" and is replaced by the
     * first list entry once the list arrives, then by whatever entry the user taps.
     */
    private String nowSelectFixDays = "0";
    private HorizontalListView mHorizontalListView;
    HorizontalListViewAdapter mAdapter;
    /**
     * state stays null until an isPayFix response returns non-empty data; while it is null, the
     * buy button goes straight to the purchase screen.
     */
    private String state,prdSeasonCode,baseCode;
    private User user;
    /**
     * Created as a field while the activity is constructed, so it binds to the main thread's
     * looper and every view update in handleMessage runs there; message 200 renders product
     * details and message 300 sets up the term picker.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Reached after a details fetch and also after each isPayFix response, so this
                // block can run several times on the same entity; it returns early and leaves the
                // screen as it was when no data has been parsed.
                case 200:
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())) {
                        return;
                    }
                    // The two trailing arguments pass text placed around the value, for example a
                    // "天" unit after the fixed days, or "购买" and "元试试" around the minimum amount
                    // on the buy label.
                    Utils.setTextView(tvDjbName,resultMyHolidaRegularDetailsEntity.getData().getFixName(),null,null);
                    Utils.setTextView(tvDjbForBaseName,resultMyHolidaRegularDetailsEntity.getData().getAreaName(),null,"");
                    Utils.setTextView(tvBaseQuanyi,resultMyHolidaRegularDetailsEntity.getData().getBaseRateNotice(),null,"");
                    Utils.setTextView(tvOtherBaseQuanyi,resultMyHolidaRegularDetailsEntity.getData().getOrtherRateNotice(),null,"");
                    Utils.setTextView(tvFixDays,resultMyHolidaRegularDetailsEntity.getData().getFixDays(),null,"天");
                    Utils.setTextView(tvMinTotalAmount,resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount(),null,"");
                    Utils.setTextView(tvMaxTotalAmount,resultMyHolidaRegularDetailsEntity.getData().getMaxTotalAmount(),null,"");
                    Utils.setTextView(tvEndTime,resultMyHolidaRegularDetailsEntity.getData().getEndTime(),null,"");
                    // Loads the product's introduction page into the WebView shown by the second
                    // tab; the client set in initView keeps any link it follows inside this
                    // WebView.
                    tvPrdProblem.loadUrl(resultMyHolidaRegularDetailsEntity.getData().getIntroductUrl());
                    Utils.setTextView(tvPrdDetail,resultMyHolidaRegularDetailsEntity.getData().getIntro(),null,null);
                    Utils.setTextView(tvDiscount,resultMyHolidaRegularDetailsEntity.getData().getMaxWuyou(),"其他住宿消费最高享返","度假点");
                    // This label is overwritten below with "购买" or "售罄" whenever both amount and
                    // minimum amount are present, so it only stays visible when one of them is
                    // missing.
                    Utils.setTextView(tvBuy,resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount(),"购买","元试试");

                    // Builds the earnings line from up to two parts: with cashearning "5.00" and
                    // earning "20" it becomes "5.00(现金收益)+20(度假点)", with only cash it is
                    // "5.00(现金收益)", with only earning "20(度假点)", and with neither it stays null.
                    String earningBottom = null;
                    if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getCashearning())) {
                        earningBottom = resultMyHolidaRegularDetailsEntity.getData().getCashearning() + "(现金收益)";
                        if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getEarning())) {
                            if (!Utils.isNull(earningBottom))earningBottom = earningBottom + "+" + resultMyHolidaRegularDetailsEntity.getData().getEarning() + "(度假点)";
                            else earningBottom = resultMyHolidaRegularDetailsEntity.getData().getEarning() + "(度假点)";
                        }
                    } else {
                        if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getEarning())) {
                            if (!Utils.isNull(earningBottom))
                                earningBottom = earningBottom + "+" + resultMyHolidaRegularDetailsEntity.getData().getEarning() + "(度假点)";
                            else
                                earningBottom = resultMyHolidaRegularDetailsEntity.getData().getEarning() + "(度假点)";
                        }
                    }
                    // Unlike the Utils.setTextView calls above, this call is unqualified, and it
                    // receives the possibly null earnings string.
                    setTextView(tvEarning,earningBottom,null,null);

                    // Both amounts must be present before they are parsed as doubles; if either is
                    // missing, the buy button keeps whatever state it already had.
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getAmount())) {
                        return;
                    }
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount())) {
                        return;
                    }
                    // Compares the remaining amount with the minimum purchase: amount "500"
                    // against a minimum of "1000" greys the button, disables it and labels it
                    // "售罄", while amount "1500" restores the drawable background, enables it and
                    // labels it "购买".
                    if (Double.parseDouble(resultMyHolidaRegularDetailsEntity.getData().getAmount()) < Double.parseDouble(resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount())) {
                        rltBuy.setBackgroundColor(getResources().getColor(R.color.gray));
                        rltBuy.setClickable(false);
                        tvBuy.setText("售罄");
                    } else {
                        rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_fa));
                        rltBuy.setClickable(true);
                        tvBuy.setText("购买");
                    }
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getAmount())) {
                        return;
                    }
                    // A separate check for a remaining amount of exactly the string "0"; it only
                    // changes anything when the minimum is 0 or below, because a larger minimum
                    // has already marked the product sold out in the comparison above.
                    if (resultMyHolidaRegularDetailsEntity.getData().getAmount().equals("0")) {
                        rltBuy.setBackgroundColor(getResources().getColor(R.color.gray));
                        rltBuy.setClickable(false);
                        tvBuy.setText("售罄");
                    }

                    break;
                // Sets up the term picker from the day list; a missing or empty list returns
                // without touching the picker and without fetching any details.
                case 300:
                    if (Utils.isNull(resultBaseList)) {
                        return;
                    }
                    if (Utils.isNull(resultBaseList.getData())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultBaseList.getData().size())) {
                        return;
                    }
                    // A new adapter is built on each list response, with the first entry
                    // highlighted to match the term that is fetched right after.
                    mAdapter = new HorizontalListViewAdapter(SeasonDjbDetailActivity.this, resultBaseList.getData());
                    mAdapter.setSelectedPosition(0);
                    mAdapter.notifyDataSetInvalidated();
                    mHorizontalListView.setAdapter(mAdapter);
                    mHorizontalListView.setOnItemClickListener(SeasonDjbDetailActivity.this);
                    // Picks the first term as the default, so the page shows details without any
                    // tap; getBaseDetails sends it as fixDays because no season code is set on
                    // this path.
                    nowSelectFixDays = resultBaseList.getData().get(0);
                    getBaseDetails();

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Result callback passed to every ShareAction in onClick; only a successful share closes the
     * share panel, while an error or a cancel leaves it open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(SeasonDjbDetailActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SeasonDjbDetailActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is only printed when one is given.
            if (t != null) {
                System.out.println("=============throw:" +  t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SeasonDjbDetailActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    private TextView tvScale,tvEarning,tvAmount;
    private MyScrollView scrollView;
    /**
     * Recreated on each showPopupWindowCenterSuccessPayPwd call; the click listener below
     * dismisses whichever instance was shown last.
     */
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    /**
     * Handles taps inside the pay-password popup; only the rltGo button reacts, opening the
     * password setup screen with a slide transition and then closing the popup.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    startActivity(new Intent(SeasonDjbDetailActivity.this, MyPayPwdEnterCekNumActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    menuWindowYuyue1.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and both extras must be read
        // before initData decides which request to send.
        setContentView(R.layout.activity_season_djb_details);
        baseCode = getIntent().getStringExtra("baseCode");
        prdSeasonCode = getIntent().getStringExtra("prdSeasonCode");
        initView();
        initData();

    }

    /**
     * Chooses the loading path: with a season code the picker row is hidden and details are
     * fetched by code; without one the picker is shown and the term list is fetched first, which
     * leads to the details fetch through message 300.
     */
    private void initData() {
        if (!Utils.isNull(prdSeasonCode)) {
            lytDays.setVisibility(View.GONE);
            getBaseDetails();
        } else {
            lytDays.setVisibility(View.VISIBLE);
            getDjbDays();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        lytDays = (LinearLayout) findViewById(R.id.lytDays);
        mHorizontalListView = (HorizontalListView) findViewById(R.id.list);
        tvDjbName = (TextView) findViewById(R.id.tvDjbName);
        tvDjbForBaseName = (TextView) findViewById(R.id.tvDjbForBaseName);
        tvBaseQuanyi = (TextView) findViewById(R.id.tvBaseQuanyi);
        tvOtherBaseQuanyi = (TextView) findViewById(R.id.tvOtherBaseQuanyi);
        tvFixDays = (TextView) findViewById(R.id.tvFixDays);
        tvMinTotalAmount = (TextView) findViewById(R.id.tvMinTotalAmount);
        tvMaxTotalAmount = (TextView) findViewById(R.id.tvMaxTotalAmount);
        tvProductDetails = (TextView) findViewById(R.id.tvProductDetails);
        tvOffenProblem = (TextView) findViewById(R.id.tvOffenProblem);
        rytLeft = (RelativeLayout) findViewById(R.id.rytLeft);
        ltyRight = (RelativeLayout) findViewById(R.id.ltyRight);
        rytBottom = (RelativeLayout) findViewById(R.id.rytBottom);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvScale = (TextView) findViewById(R.id.tvScale);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        rytWeb1 = (RelativeLayout) findViewById(R.id.rytWeb1);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvPrdDetail = (TextView) findViewById(R.id.tvPrdDetail);
        tvDiscount = (TextView) findViewById(R.id.tvDiscount);
        tvBuy = (TextView) findViewById(R.id.tvBuy);
        tvPrdProblem = (WebView) findViewById(R.id.tvPrdProblem);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        // JavaScript is enabled for the introduction page, and network images are explicitly
        // allowed to load.
        WebSettings webSettings = tvPrdProblem.getSettings();
        webSettings.setJavaScriptEnabled(true);
        tvPrdProblem.getSettings().setBlockNetworkImage(false);

        // Appends an app marker and the version name from DateUtils.getVersionName to the default
        // user agent, so the pages loaded here receive both with each request.
        String ua = tvPrdProblem.getSettings().getUserAgentString();
        tvPrdProblem.getSettings().setUserAgentString(ua + " WYWL/" + DateUtils.getVersionName(this));
        tvPrdProblem.setWebViewClient(new WebViewClient() {

            // Loads each followed link in this same WebView and returns true, so navigation from
            // the introduction page stays inside the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // Cancels any load that hits an SSL certificate error instead of proceeding with it.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {

                handler.cancel();
            }
        });
        rltBuy = (RelativeLayout) findViewById(R.id.rltBuy);
        ivJsq = (ImageView) findViewById(R.id.ivJsq);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        // Gives the share panel's outer layer a fixed ARGB background; that layer is rltHideShare,
        // and tapping it closes the panel.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(cd);
        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
        // Starting state of the two tabs: the product detail tab title is highlighted and its
        // content block is visible.
        tvProductDetails.setTextColor(getResources().getColor(R.color.color_text_red));
        tvOffenProblem.setTextColor(getResources().getColor(R.color.color_666));
        rytWeb1.setVisibility(View.VISIBLE);
        tvEarning = (TextView) findViewById(R.id.tvEarning);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltBuy.setOnClickListener(this);
        rytLeft.setOnClickListener(this);
        ltyRight.setOnClickListener(this);
        // Opens the calculator web page for this product, passing its code as "prdCode"; it does
        // nothing until details with a code have been loaded.
        ivJsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData()))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getCode()))return;
                Intent intent = new Intent();
                intent.setClass(SeasonDjbDetailActivity.this, JsqWebViewActivity.class);
                intent.putExtra("prdCode", resultMyHolidaRegularDetailsEntity.getData().getCode());
                startActivity(intent);
            }
        });
    }

    /**
     * A single dispatcher for the share panel, the back button, the buy button and the two tabs;
     * ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivShare:
                // Only shows the share panel; the platform rows inside it do the sharing.
                rltShare.setVisibility(View.VISIBLE);
                break;
            case R.id.ivBack:
                finish();
                break;
            // Switches to the second tab: highlights its title, hides the detail block and shows
            // the WebView holding the introduction URL. The rytLeft case below reverses each of
            // these four steps.
            case R.id.ltyRight:
                tvProductDetails.setTextColor(getResources().getColor(R.color.color_666));
                tvOffenProblem.setTextColor(getResources().getColor(R.color.color_text_red));
                rytWeb1.setVisibility(View.GONE);
                tvPrdProblem.setVisibility(View.VISIBLE);
                break;
            // Buy flow, checked in this order: details loaded, stored user present, phone number
            // present (else login), password flag present, password set (else popup), remaining
            // amount present, and then a refresh, the purchase screen or the notice screen.
            case R.id.rltBuy:
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())){showToast("信息有误，请联系客服！");return;}
                // Reads the stored user again on each tap, so a login completed on another screen
                // is picked up here.
                user = UserService.get(SeasonDjbDetailActivity.this);
                if (Utils.isNull(user))return;
                // Without a phone number on the stored user, the login screen opens and this tap
                // ends; nothing here resumes the purchase after login.
                if (Utils.isNull(user.getTelNum())) {
                    startActivity(new Intent(SeasonDjbDetailActivity.this, LoginActivity.class));
                    return;
                }
                if (Utils.isNull(user.getIsSetAccPwd()))return;
                // The flag "F" means no payment password is set; the popup offering to set one is
                // shown and no purchase starts.
                if (user.getIsSetAccPwd().equals("F")) {
                    showPopupWindowCenterSuccessPayPwd();
                } else {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getAmount()))return;
                    // A remaining amount of "0" triggers a fresh details request instead of
                    // navigation, so message 200 rechecks and redraws the sold-out state.
                    if (resultMyHolidaRegularDetailsEntity.getData().getAmount().equals("0")) {
                        getBaseDetails();
                    } else {
                        // When no isPayFix result has been stored yet, or its data was empty, the
                        // user goes straight to the purchase screen.
                        if (Utils.isNull(state)) {
                            Intent intent = new Intent(SeasonDjbDetailActivity.this, DjbForTimeLimitToBuyActivity.class);
                            if (Utils.isNull(resultMyHolidaRegularDetailsEntity)){showToast("信息有误，请联系客服！");return;}
                            if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())){showToast("信息有误，请联系客服！");return;}
                            // Each extra is only added when its value is present, so the purchase
                            // screen may receive no "prdCode", "prdName", "prdDesc",
                            // "minBuyPrice", "maxBuyPrice", "mount" or "type" key; "baseCode" is
                            // always added, even when it is null.
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getCode())) {
                                intent.putExtra("prdCode", resultMyHolidaRegularDetailsEntity.getData().getCode());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getFixName())) {
                                intent.putExtra("prdName", resultMyHolidaRegularDetailsEntity.getData().getFixName());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getFixDesc())) {
                                intent.putExtra("prdDesc", resultMyHolidaRegularDetailsEntity.getData().getFixDesc());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount())) {
                                intent.putExtra("minBuyPrice", resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getMaxTotalAmount())) {
                                intent.putExtra("maxBuyPrice", resultMyHolidaRegularDetailsEntity.getData().getMaxTotalAmount());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getAmount())) {
                                intent.putExtra("mount", resultMyHolidaRegularDetailsEntity.getData().getAmount());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getType())) {
                                intent.putExtra("type", resultMyHolidaRegularDetailsEntity.getData().getType());
                            }
                            intent.putExtra("baseCode", baseCode);
                            startActivity(intent);
                            // This page finishes after starting the purchase screen, so leaving
                            // that screen does not return here.
                            finish();
                            return;
                        }
                        // With state set, the time from the isPayFix response is parsed as an
                        // integer: a value above 0 opens the notice screen and keeps this page
                        // open, while 0 or less builds the same purchase intent as the branch
                        // above.
                        if (Integer.valueOf(resultHolidayNoPayDefeatToastEntity.getData().getTime()) > 0) {
                            startActivity(new Intent(SeasonDjbDetailActivity.this, HolidayNoPayDefeatToastActivity.class));
                        } else {
                            Intent intent = new Intent(SeasonDjbDetailActivity.this, DjbForTimeLimitToBuyActivity.class);
                            if (Utils.isNull(resultMyHolidaRegularDetailsEntity)){showToast("信息有误，请联系客服！");return;}
                            if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())){showToast("信息有误，请联系客服！");return;}
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getCode())) {
                                intent.putExtra("prdCode", resultMyHolidaRegularDetailsEntity.getData().getCode());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getFixName())) {
                                intent.putExtra("prdName", resultMyHolidaRegularDetailsEntity.getData().getFixName());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getFixDesc())) {
                                intent.putExtra("prdDesc", resultMyHolidaRegularDetailsEntity.getData().getFixDesc());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount())) {
                                intent.putExtra("minBuyPrice", resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getMaxTotalAmount())) {
                                intent.putExtra("maxBuyPrice", resultMyHolidaRegularDetailsEntity.getData().getMaxTotalAmount());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getAmount())) {
                                intent.putExtra("mount", resultMyHolidaRegularDetailsEntity.getData().getAmount());
                            }
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getType())) {
                                intent.putExtra("type", resultMyHolidaRegularDetailsEntity.getData().getType());
                            }
                            intent.putExtra("baseCode", baseCode);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                break;
            // Copies the share URL to the clipboard through the android.text ClipboardManager,
            // closes the share panel and confirms with a long toast; it needs the share data to be
            // loaded.
            case R.id.rltCopy://复制
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData()))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo()))return;

                rltShare.setVisibility(View.GONE);
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //得到剪贴板管理器
                cmb.setText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl());
                Toast toast = Toast.makeText(SeasonDjbDetailActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG);
                toast.show();
                break;
            case R.id.rltHideShare://隐藏分享
                rltShare.setVisibility(View.GONE);
                break;
            // Each share case picks one of four ShareAction forms: the title and target URL are
            // always sent, the description is added as text when present, and the icon URL is
            // added as image media when present.
            case R.id.rltQQ:
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData()))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo()))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())) {
                    // Without an icon URL no UMImage is attached, so only the title and the link
                    // are sent.
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }
                break;
            case R.id.rltWeChatFriend://微信朋友圈
                // Both WeChat cases first check that WeChat is installed, and show a toast instead
                // of sharing when it is not.
                if (!Utils.isWeixinAvilible(this)){showToast("您手机还未曾安装微信");return;}
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData()))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo()))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }
                break;
            // Same four-way choice as the QQ case, sent to SHARE_MEDIA.WEIXIN rather than
            // WEIXIN_CIRCLE.
            case R.id.rltWeiXin://微信
                if (!Utils.isWeixinAvilible(this)){showToast("您手机还未曾安装微信");return;}
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData()))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo()))return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }
                break;
            // Returns to the first tab, undoing each change made by the ltyRight case.
            case R.id.rytLeft:
                tvProductDetails.setTextColor(getResources().getColor(R.color.color_text_red));
                tvOffenProblem.setTextColor(getResources().getColor(R.color.color_666));
                rytWeb1.setVisibility(View.VISIBLE);
                tvPrdProblem.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Anchors the popup at the center of the showPop view with no offset; its only active button
     * is handled by itemClickPayPwd1.
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(this, itemClickPayPwd1, getString(R.string.paypassworddialog));
        menuWindowYuyue1.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
    /**
     * Posts baseCode to queryFixDays; on a "200" code the whole body is parsed into resultBaseList
     * and message 300 is sent, otherwise the server's message is shown in a long toast.
     */
    private void getDjbDays() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("baseCode", baseCode);
        RequestParams requestParams = Utils.generateRequestParams(params);
        HttpUtils httpUtils = new HttpUtils();
        // Uses xUtils' HttpUtils; onStart shows a loading dialog that both onFailure and onSuccess
        // close.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/product/queryFixDays.htm", requestParams, new RequestCallBack<String>() {

            public void onStart() {
                UIHelper.showLoadingDialog(SeasonDjbDetailActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(SeasonDjbDetailActivity.this)) {
                    UIHelper.show(SeasonDjbDetailActivity.this, "连接中，请稍后");
                } else {
                    UIHelper.show(SeasonDjbDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                System.out.println("度假宝天数列表=" + info.result);
                UIHelper.closeLoadingDialog();
                try {
                    // The body is read twice: with org.json to check "code" and "data", then with
                    // Gson into the entity; getString throws JSONException when "code" is absent,
                    // which lands in the catch and only prints the trace.
                    JSONObject jobss = new JSONObject(info.result);
                    String code = jobss.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson json = new Gson();
                        // The result is not used, but getString throws JSONException when the
                        // "data" key is missing, which skips both the parsing and the Handler
                        // message.
                        jobss.getString("data");
                        // Gson maps the full response body, not only "data", onto ResultBaseList.
                        resultBaseList = json.fromJson(info.result, ResultBaseList.class);
                        Message msgs = new Message();
                        msgs.what = 300;
                        myHandler.sendMessage(msgs);
                    } else {
                        String message = jobss.getString("message");
                        Toaster.showLong(SeasonDjbDetailActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Posts baseCode plus either the season code as "code" or the selected term as "fixDays"; the
     * season code takes priority, so on that path the picker selection is never sent.
     */
    private void getBaseDetails() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("baseCode", baseCode);
        if (!Utils.isNull(prdSeasonCode)) params.put("code",prdSeasonCode);
        else params.put("fixDays", nowSelectFixDays);

        RequestParams requestParams = Utils.generateRequestParams(params);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/product/fixProjectDetail.htm", requestParams, new RequestCallBack<String>() {

            public void onStart() {
                UIHelper.showLoadingDialog(SeasonDjbDetailActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(SeasonDjbDetailActivity.this)) {
                    UIHelper.show(SeasonDjbDetailActivity.this, "连接中，请稍后");
                } else {
                    UIHelper.show(SeasonDjbDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                System.out.println("基地度假定期详情=" + info.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jobss = new JSONObject(info.result);
                    // Same response handling as getDjbDays, but it fills the details entity and
                    // sends message 200 instead of the list and message 300.
                    String code = jobss.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson json = new Gson();
                        jobss.getString("data");
                        // Replaces the shared details entity that later renders, shares and buy
                        // steps read; message 200 then redraws the page from it.
                        resultMyHolidaRegularDetailsEntity = json.fromJson(info.result, ResultMyHolidaRegularDetailsEntity.class);
                        Message msgs = new Message();
                        msgs.what = 200;
                        myHandler.sendMessage(msgs);
                    } else {
                        // A code other than "200" shows the server's message in a long toast and
                        // keeps the previous details on screen.
                        String message = jobss.getString("message");
                        Toaster.showLong(SeasonDjbDetailActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //是否支付定期接口
    private void getHolidayPay() {
        // Needs a stored user: its id, turned into a string, and its token are sent, and the
        // answer sets the state field that the buy flow branches on.
        Map<String, String> params = new HashMap<String, String>();
        user = UserService.get(SeasonDjbDetailActivity.this);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        RequestParams requestParams = Utils.generateRequestParams(params);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/account/isPayFix.htm", requestParams, new RequestCallBack<String>() {

            // No loading dialog is shown for this request, although both outcome callbacks still
            // call closeLoadingDialog.
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(SeasonDjbDetailActivity.this)) {
                    UIHelper.show(SeasonDjbDetailActivity.this, "连接中，请稍后");
                } else {
                    UIHelper.show(SeasonDjbDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                System.out.print("是否支付定期接口==" + info.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jobss = new JSONObject(info.result);
                    System.out.print("是否支付定期接口==" + info.result);
                    String code = jobss.getString("code");
                    if (code != null && code.equals("200")) {
                        jobss.getString("data");
                        Message msg = new Message();
                        // state takes the raw "data" string; an empty value, as judged by
                        // Utils.isNull, returns early, keeping the previous
                        // resultHolidayNoPayDefeatToastEntity and sending no message.
                        state = jobss.getString("data");
                        if (Utils.isNull(state)) {
                            return;
                        }
                        Gson json = new Gson();
                        // The full body is parsed into the entity whose time value the buy flow
                        // compares with 0.
                        resultHolidayNoPayDefeatToastEntity = json.fromJson(info.result, ResultHolidayNoPayDefeatToastEntity.class);
                        // Sends the same message 200 as a details load, so the page is redrawn
                        // from the current details entity; if that entity holds no data yet, the
                        // handler returns early.
                        msg.what = 200;
                        myHandler.sendMessage(msg);
                    } else {
                        // A code other than "200" is only logged, and state keeps its previous
                        // value.
                        LogUtils.e("登陆失败" + code);
                        jobss.getString("message");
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
        // Runs the isPayFix query on every resume, including the first one after onCreate, so
        // state follows the latest server answer each time the user comes back to this page.
        getHolidayPay();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles taps on the term picker: with a list of ["30", "90"], tapping position 1 sets
     * nowSelectFixDays to "90", moves the highlight there and fetches details for that term.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        nowSelectFixDays = resultBaseList.getData().get(position);
        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetInvalidated();
        getBaseDetails();
    }

    // 获取页面名字
    @Override
    public String getPageName() {
        // Fixed page name returned through BaseActivity's getPageName hook.
        return "SeasonDjbDetailActivityPage";
    }
}
