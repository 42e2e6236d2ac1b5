/*
 * Shows the details of one fixed-term holiday product and routes the user into buying it. The
 * product code comes in through the launching intent. It drives a details request whose parsed
 * result is posted to a main-thread Handler, which fills the labels, progress bar, buy button and
 * an embedded WebView. A second request records the user's payment state in a field, and onResume
 * repeats it. Tapping the buy button checks login, trade password, remaining amount and that
 * payment state, then asks the server about purchase qualification. Depending on the answer it
 * shows a restriction popup or opens the purchase screen. Separate click cases switch between the
 * two content tabs and share the product link through the Umeng share SDK or the clipboard.
 */
package com.galdeto.ui.ProductAll.FixDJB;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.ResultHasToBuyQualify;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.entity.product.bill.ResultMyHolidaRegularDetailsEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Product.JsqWebViewActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayNoPayDefeatToastActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteQualify;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click registered in initView through one onClick that switches on the view id; the
 * calculator icon and the two popups use their own listeners instead.
 */
public class MyHolidaRegularDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivShare, ivJsq;
    private RelativeLayout rltBuy;
    private RelativeLayout rltFaceToFace;
    private TextView tvPrdName, tvIntro, tvFixDays, tvMinTotalAmount,tvDiscount,tvScale,tvPrdDetail,tvHolidayEndTime;
    private RelativeLayout rltCashDaozhang;
    private TextView tvMaxTotalAmount, tvProductDetails, tvOffenProblem,tvPercentage,tvPercentRmb,tvEndTime,tvAmount;
    private RelativeLayout rytLeft, ltyRight,rltDjd;
    private RelativeLayout rytBottom;
    private TextView tvBuy;
    private WebView
            tvPrdProblem;
    /**
     * Last parsed reply of the purchase-qualification request; hasBuyQualify sets it before
     * posting message 300, and showPopQualify and itemDelete read it afterwards.
     */
    private ResultHasToBuyQualify resultHasToBuyQualify;
    private MyScrollView scrollView;
    private RelativeLayout rytWeb1;
    private ProgressBar press_record_bar1;
    private PopupWindowCenteQualify popupWindowCenteQualify;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private RelativeLayout rltWeiXin,rltQQ,rltWeChatFriend,rltCopy,rltShare,rltHideShare;
    private boolean isJump = false;
    /**
     * The raw "data" string of the isPayFix reply, null until a 200 reply with data arrives; the
     * buy flow goes straight to the qualification check while it is still null.
     */
    private String state;
    /**
     * Cached user, reloaded from UserService each time the buy flow, the qualification request or
     * the payment-state request runs, so it always reflects the latest stored login.
     */
    private User user;
    private RelativeLayout rltRmb;

    private TextView tvJia, tvleft, tvright;
    /**
     * Starts as an empty entity so getData() on it can be reached before the payment-state reply;
     * the buy flow reads getData().getTime() from it only once state is non-null.
     */
    private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity = new ResultHolidayNoPayDefeatToastEntity();
    /**
     * Product code from the launching intent extra "code"; it is sent with the details and
     * qualification requests and passed to the calculator page.
     */
    private String code;
    /**
     * Starts empty so getData() is null until the first successful details reply; every later
     * details reply replaces it whole, and all rendering and buying read from it.
     */
    private ResultMyHolidaRegularDetailsEntity resultMyHolidaRegularDetailsEntity = new ResultMyHolidaRegularDetailsEntity();
    /**
     * A Handler made with the no-argument constructor binds to the looper of the thread that
     * creates it, here the main thread that builds the activity, so the views are touched in
     * handleMessage. Message 200 renders the product details and message 300 acts on the
     * qualification result.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    // Both payment-state and details replies post 200, so these guards make a 200
                    // that arrives before the details exist return without touching any view.
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity)) return;
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())) return;
                    // Type "B" first shows the RMB block and plus sign; the earnings block further
                    // down may hide them again, so the final visibility is decided there.
                    if (resultMyHolidaRegularDetailsEntity.getData().getType().equals("B")) {
                        rltRmb.setVisibility(View.VISIBLE);
                        tvJia.setVisibility(View.VISIBLE);
                    } else {
                        tvJia.setVisibility(View.GONE);
                        rltRmb.setVisibility(View.GONE);
                    }
                    Utils.setTextView(tvPrdName, resultMyHolidaRegularDetailsEntity.getData().getFixName(), null, null);
                    Utils.setTextView(tvIntro, resultMyHolidaRegularDetailsEntity.getData().getFixDesc(), null, "");
                    Utils.setTextView(tvFixDays, resultMyHolidaRegularDetailsEntity.getData().getFixDays(), null, "天");
                    // Min and max amounts must be numeric strings: Double.parseDouble throws on
                    // null or non-numeric text, and the value is reformatted through
                    // DateUtils.oidSaveTwoDian before display.
                    Utils.setTextView(tvMinTotalAmount, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount())), null, "");
                    Utils.setTextView(tvMaxTotalAmount, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyHolidaRegularDetailsEntity.getData().getMaxTotalAmount())), null, "");
                    Utils.setTextView(tvEndTime, resultMyHolidaRegularDetailsEntity.getData().getEndTime(), null, "");
                    Utils.setTextView(tvScale, resultMyHolidaRegularDetailsEntity.getData().getScale(), "销售进度", "%");
                    Utils.setTextView(tvAmount, resultMyHolidaRegularDetailsEntity.getData().getAmount(), "剩余可购金额", "元");
                    // Loads the introduction page into the WebView, which uses the client set in
                    // initView, so links it opens stay inside that same WebView.
                    tvPrdProblem.loadUrl(resultMyHolidaRegularDetailsEntity.getData().getIntroductUrl());
                    Utils.setTextView(tvPrdDetail, resultMyHolidaRegularDetailsEntity.getData().getIntro(), null, null);

                    // Sold out when the remaining amount is below the minimum purchase: amount
                    // "500" with minTotalAmount "1000" gives 500 < 1000, so the button turns grey,
                    // reads 售罄 and stops taking clicks; otherwise it reads 立即购买 and is clickable
                    // again.
                    if (Double.parseDouble(resultMyHolidaRegularDetailsEntity.getData().getAmount()) < Double.parseDouble(resultMyHolidaRegularDetailsEntity.getData().getMinTotalAmount())) {
                        rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                        setTextView(tvBuy, "售罄", null, null);
                        rltBuy.setClickable(false);
                    } else {
                        rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_fa));
                        setTextView(tvBuy, "立即购买", null, null);
                        rltBuy.setClickable(true);
                    }
                    // The scale string may carry a percent sign, so it is stripped before parsing;
                    // "45.6%" becomes "45.6", then 45.6, and intValue truncates it to a progress
                    // of 45.
                    String progress = resultMyHolidaRegularDetailsEntity.getData().getScale().replace("%", "");
                    press_record_bar1.setProgress(new Double(Double.parseDouble(progress)).intValue());
                    // A second sold-out check that matches only the exact text "0"; "0.00" fails
                    // this test but is already greyed by the check above whenever the minimum is
                    // above zero.
                    if (resultMyHolidaRegularDetailsEntity.getData().getAmount().equals("0")) {
                        rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                        rltBuy.setClickable(false);
                        tvBuy.setText("售罄");
                    }
                    setTextView(tvHolidayEndTime,resultMyHolidaRegularDetailsEntity.getData().getDjdRewardDesc(),null,null);
                    // For type "B" the earnings block has three layouts: cash earning present,
                    // only holiday-point earning present, or neither. The discount line then shows
                    // the base's lodging discount.
                    if (resultMyHolidaRegularDetailsEntity.getData().getType().equals("B")) {
                        // Cash earning present: the left label is cash income and the right label
                        // is holiday points, and tvPercentage shows the cash earning. Example:
                        // cashearning "5%" with earning present shows both values joined by the
                        // plus sign.
                        if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getCashearning())) {
                            //有+号显示   rmb   见点 .
                            Utils.setTextView(tvleft, "现金收益", null, null);
                            Utils.setTextView(tvright, "度假点", null, null);
                            rltDjd.setVisibility(View.VISIBLE);
                            Utils.setTextView(tvPercentage, resultMyHolidaRegularDetailsEntity.getData().getCashearning(), null, null);
                            // With a holiday-point earning as well, the plus sign, RMB block and
                            // cash arrival row appear and tvPercentRmb shows the earning; without
                            // it all three are hidden.
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getEarning())) {
                                tvJia.setVisibility(View.VISIBLE);
                                rltRmb.setVisibility(View.VISIBLE);
                                rltCashDaozhang.setVisibility(View.VISIBLE);
                                Utils.setTextView(tvPercentRmb, resultMyHolidaRegularDetailsEntity.getData().getEarning(), null, null);
                            } else {
                                tvJia.setVisibility(View.GONE);
                                rltRmb.setVisibility(View.GONE);
                                rltCashDaozhang.setVisibility(View.GONE);
                            }
                        } else {
                            //没加号只有现金收益  度假点
                            if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getEarning())) {
                                // Only a holiday-point earning: the labels swap sides and
                                // tvPercentage shows the earning, with the plus sign, RMB block
                                // and cash arrival row hidden.
                                Utils.setTextView(tvleft, "度假点", null, null);
                                Utils.setTextView(tvright, "现金收益", null, null);
                                Utils.setTextView(tvPercentage, resultMyHolidaRegularDetailsEntity.getData().getEarning(), null, null);
                                rltRmb.setVisibility(View.GONE);
                                tvJia.setVisibility(View.GONE);
                                rltCashDaozhang.setVisibility(View.GONE);
                            } else {
                                // Neither earning present, so the whole points block rltDjd is
                                // hidden together with the other three parts.
                                rltDjd.setVisibility(View.GONE);
                                rltRmb.setVisibility(View.GONE);
                                tvJia.setVisibility(View.GONE);
                                rltCashDaozhang.setVisibility(View.GONE);

                            }

                        }
                        // Only this branch fills tvDiscount from getDiscount, framed by the
                        // 本基地住宿消费享受 and 折扣 text.
                        Utils.setTextView(tvDiscount, resultMyHolidaRegularDetailsEntity.getData().getDiscount(), "本基地住宿消费享受", "折扣");

                    } else {
                        // Any type other than "B" hides the cash parts and shows only the
                        // holiday-point earning. tvDiscount is filled from getMaxWuyou instead of
                        // the discount, and rltDjd is left in whatever visibility it already had.
                        rltCashDaozhang.setVisibility(View.GONE);
                        rltRmb.setVisibility(View.GONE);
                        tvJia.setVisibility(View.GONE);
                        Utils.setTextView(tvPercentage, resultMyHolidaRegularDetailsEntity.getData().getEarning(), null, null);
                        Utils.setTextView(tvright, "现金收益", null, null);
                        Utils.setTextView(tvleft, "度假点", null, null);
                        Utils.setTextView(tvDiscount, resultMyHolidaRegularDetailsEntity.getData().getMaxWuyou(), "其他住宿消费最高返", "度假点");
                    }
                    break;

                case 300:
                    //购买资格校验结果
                    if (Utils.isNull(resultHasToBuyQualify)) return;
                    // Missing qualification data stops the flow silently. A missing isQualify flag
                    // is treated like a pass and goes straight to the purchase screen.
                    if (Utils.isNull(resultHasToBuyQualify.getData())) return;
                    if (Utils.isNull(resultHasToBuyQualify.getData().getIsQualify())) {
                        toBuyNext();
                        return;
                    }

                    // "F" means not qualified; the popup is shown only when the server sent at
                    // least one skip option, so "F" with an empty or missing list does nothing.
                    if (resultHasToBuyQualify.getData().getIsQualify().equals("F")) {
                        if (Utils.isNull(resultHasToBuyQualify.getData().getSkipVos())) return;
                        // The size test keeps showPopQualify from running with an empty list, so
                        // its own zero-size branch is never reached from here.
                        if (!Utils.isEqualsZero(resultHasToBuyQualify.getData().getSkipVos().size())) {
                            showPopQualify();
                        }
                    } else {
                        // Any isQualify value other than "F" counts as qualified.
                        toBuyNext();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar flag needs API 19 (KITKAT) or later, so older devices keep the
        // default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_holida_regular_details);
        Intent intent = getIntent();
        // May be null if the caller left out the extra; the calculator click checks for that, but
        // the three requests send it as is.
        code = intent.getStringExtra("code");
        // Views must be bound before initData, because the request callbacks and the Handler write
        // straight into these fields.
        initView();
        initData();
    }

    private void initData() {
        // Both requests go out at once and their replies can come back in either order; the
        // Handler guards make a payment-state reply that wins the race skip rendering.
        getBaseDetails();
        getHolidayPay();
    }

    private void initView() {
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        tvFixDays = (TextView) findViewById(R.id.tvFixDays);
        tvMinTotalAmount = (TextView) findViewById(R.id.tvMinTotalAmount);
        tvMaxTotalAmount = (TextView) findViewById(R.id.tvMaxTotalAmount);
        tvProductDetails = (TextView) findViewById(R.id.tvProductDetails);
        tvOffenProblem = (TextView) findViewById(R.id.tvOffenProblem);
        rytLeft = (RelativeLayout) findViewById(R.id.rytLeft);
        ltyRight = (RelativeLayout) findViewById(R.id.ltyRight);
        rytBottom = (RelativeLayout) findViewById(R.id.rytBottom);
        rltBuy = (RelativeLayout) findViewById(R.id.rltBuy);

        rltCashDaozhang = (RelativeLayout) findViewById(R.id.rltCashDaozhang);
        tvHolidayEndTime= (TextView) findViewById(R.id.tvHolidayEndTime);
        press_record_bar1 = (ProgressBar) findViewById(R.id.press_record_bar1);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvScale = (TextView) findViewById(R.id.tvScale);
        tvAmount = (TextView) findViewById(R.id.tvAmount);

        rytWeb1 = (RelativeLayout) findViewById(R.id.rytWeb1);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvPercentage = (TextView) findViewById(R.id.tvPercentage);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        rltRmb = (RelativeLayout) findViewById(R.id.rltRmb);
        rltDjd = (RelativeLayout) findViewById(R.id.rltDjd);
        tvJia = (TextView) findViewById(R.id.tvJia);
        tvleft = (TextView) findViewById(R.id.tvleft);
        tvright = (TextView) findViewById(R.id.tvright);
        ivShare= (ImageView) findViewById(R.id.ivShare);


        rltWeiXin= (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ= (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend= (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy= (RelativeLayout) findViewById(R.id.rltCopy);
        rltHideShare= (RelativeLayout) findViewById(R.id.rltHideShare);
        rltShare= (RelativeLayout) findViewById(R.id.rltShare);
        //半透明黑色背景
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        // The share overlay gets black at alpha 0xB0 of 0xFF, about 69% opacity; tapping it
        // (rltHideShare) closes the share panel.
        rltHideShare.setBackgroundDrawable(cd);
        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
        tvPrdDetail= (TextView) findViewById(R.id.tvPrdDetail);
        tvDiscount= (TextView) findViewById(R.id.tvDiscount);
        ivJsq= (ImageView) findViewById(R.id.ivJsq);

        tvBuy = (TextView) findViewById(R.id.tvBuy);
        tvPrdProblem = (WebView) findViewById(R.id.tvPrdProblem);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        // JavaScript is enabled and network images are not blocked, so the introduction page can
        // run scripts and show remote pictures.
        tvPrdProblem.getSettings().setJavaScriptEnabled(true);
        tvPrdProblem.getSettings().setBlockNetworkImage(false);
        String ua = tvPrdProblem.getSettings().getUserAgentString();
        // Appends " DemoApp/" plus the app version name to the default user agent, so the loaded
        // pages can tell requests from this app.
        tvPrdProblem.getSettings().setUserAgentString(ua + " DemoApp/" + DateUtils.getVersionName(MyHolidaRegularDetailsActivity.this));
        tvPrdProblem.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                // Returning true after loading the URL into the same view keeps every link click
                // inside this WebView instead of handing it to an external browser.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so a page whose SSL check fails is not
                // shown.
                handler.cancel();
            }
        });
        // Initial tab state: product details highlighted and its section rytWeb1 shown, matching
        // what a tap on rytLeft produces.
        tvProductDetails.setTextColor(getResources().getColor(R.color.color_fa));
        tvOffenProblem.setTextColor(getResources().getColor(R.color.color_666));
        rytWeb1.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        rytLeft.setOnClickListener(this);
        ltyRight.setOnClickListener(this);
        rltBuy.setOnClickListener(this);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // Opens the calculator page for this product with type "fix"; with no product code the tap
        // is ignored.
        ivJsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNull(code)) return;
                Intent intent = new Intent();
                intent.setClass(MyHolidaRegularDetailsActivity.this, JsqWebViewActivity.class);
                intent.putExtra("prdCode", code);
                intent.putExtra("type","fix");
                startActivity(intent);
            }
        });

    }


    /**
     * 购买限制弹窗
     */
    private void showPopQualify() {

        // A new popup is built on each call, wired to itemDelete for its buttons; title 购买限制 and
        // body text come from the qualification reply.
        popupWindowCenteQualify = new PopupWindowCenteQualify(MyHolidaRegularDetailsActivity.this, itemDelete);
        setTextView(popupWindowCenteQualify.tvYuyueType, "购买限制", null, null);
        setTextView(popupWindowCenteQualify.tvYuyueContent, resultHasToBuyQualify.getData().getDesc(), null, null);
        // Zero options hide the cancel button and divider. One option shows only the cancel
        // button, labelled with option 0; two or more add the second button with option 1's text.
        // Options past index 1 are never shown.
        if (Utils.isEqualsZero(resultHasToBuyQualify.getData().getSkipVos().size())) {
            popupWindowCenteQualify.rltCancel.setVisibility(View.GONE);
            popupWindowCenteQualify.viewCenterLine.setVisibility(View.GONE);
        } else {
            popupWindowCenteQualify.rltCancel.setVisibility(View.VISIBLE);
            setTextView(popupWindowCenteQualify.btnCancel, resultHasToBuyQualify.getData().getSkipVos().get(0).getDesc(), null, null);
            if (resultHasToBuyQualify.getData().getSkipVos().size() >= 2) {
                setTextView(popupWindowCenteQualify.tvDelete, resultHasToBuyQualify.getData().getSkipVos().get(1).getDesc(), null, null);
                popupWindowCenteQualify.rltReceipt.setVisibility(View.VISIBLE);
                popupWindowCenteQualify.viewCenterLine.setVisibility(View.VISIBLE);
            } else {
                popupWindowCenteQualify.rltReceipt.setVisibility(View.GONE);
                popupWindowCenteQualify.viewCenterLine.setVisibility(View.GONE);
            }
        }
        // Anchored centred on the showPop view with zero offsets.
        popupWindowCenteQualify.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 购买限制弹窗按钮：取消或跳转
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The cancel button only closes the popup even though it carries option 0's text; only
            // the second button navigates.
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteQualify.dismiss();
                    break;
                case R.id.rltReceipt:
                    // Reads option 1 from the stored reply; this button is visible only when the
                    // list had at least two entries, so index 1 exists when it is tapped.
                    DateUtils.JumpAll(MyHolidaRegularDetailsActivity.this,resultHasToBuyQualify.getData().getSkipVos().get(1).getUrl());
                    popupWindowCenteQualify.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 立即购买：跳转到购买页
     */
    private void toBuyNext() {
        //立即购买
        Intent intent = new Intent(this, DjbForTimeLimitToBuyActivity.class);
        // The intent is built before these checks, but a missing entity or data shows a
        // contact-support toast and starts nothing.
        if (Utils.isNull(resultMyHolidaRegularDetailsEntity)) {
            showToast("信息有误，请联系客服！");
            return;
        }
        if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())) {
            showToast("信息有误，请联系客服！");
            return;
        }
        // Each extra is added only when the field is present, so the purchase screen must handle
        // absent prdCode, agreementUrl, prdName, prdDesc, minBuyPrice, maxBuyPrice, mount and type
        // keys.
        if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getCode())) {
            intent.putExtra("prdCode", resultMyHolidaRegularDetailsEntity.getData().getCode());
        }
        if (!Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getAgreementUrl())) {
            intent.putExtra("agreementUrl", resultMyHolidaRegularDetailsEntity.getData().getAgreementUrl());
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
        startActivity(intent);
        // finish() removes this details screen, so going back from the purchase screen skips it.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                // The share icon only reveals the panel; each target button or the overlay hides
                // it again.
                rltShare.setVisibility(View.VISIBLE);
                break;

            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;

            case R.id.ltyRight:
                // Second tab: highlights its title, hides the details section rytWeb1 and shows
                // the introduction WebView, the reverse of rytLeft.
                tvProductDetails.setTextColor(getResources().getColor(R.color.color_666));
                tvOffenProblem.setTextColor(getResources().getColor(R.color.color_text_red));
                rytWeb1.setVisibility(View.GONE);
                tvPrdProblem.setVisibility(View.VISIBLE);
                break;
            case R.id.rltBuy:
                //立即购买按钮
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())) {
                    showToast("信息有误，请联系客服！");
                    return;
                }

                // Steps of the buy flow: details loaded, user stored, phone number set (otherwise
                // login), trade password set, stock left, then the payment-state gate before the
                // qualification request.
                user = UserService.get(MyHolidaRegularDetailsActivity.this);

                // A missing stored user or a missing isSetAccPwd flag ends the tap with no
                // message.
                if (Utils.isNull(user)) return;
                if (Utils.isNull(user.getTelNum())) {
                    startActivity(new Intent(MyHolidaRegularDetailsActivity.this, LoginActivity.class));

                    return;
                }
                if (Utils.isNull(user.getIsSetAccPwd())) return;
                // "F" means no trade password yet, so a popup leads to setting one instead of
                // buying.
                if (user.getIsSetAccPwd().equals("F")) {
                    showPopupWindowCenterSuccessPayPwd();

                } else {
                    // Remaining amount exactly "0" re-requests the details, so the screen
                    // refreshes and shows the sold-out state.
                    if (resultMyHolidaRegularDetailsEntity.getData().getAmount().equals("0")) {
                        getBaseDetails();
                    } else {
                        // No payment state yet goes straight to the qualification check. With a
                        // state present, a time above zero in the payment reply opens
                        // HolidayNoPayDefeatToastActivity instead; getTime must be an integer
                        // string for Integer.valueOf. Zero or less continues to the check.
                        if (Utils.isNull(state)) {
                            hasBuyQualify();
                        } else {
                            //弹框---有观察期
                            if (Integer.valueOf(resultHolidayNoPayDefeatToastEntity.getData().getTime()) > 0) {

                                // The observation-period screen is opened with no extras and this
                                // activity stays open below it.
                                startActivity(new Intent(MyHolidaRegularDetailsActivity.this, HolidayNoPayDefeatToastActivity.class));
                            } else {
                                hasBuyQualify();
                            }
                        }
                    }


                }

                break;
            case R.id.rytLeft:
                // First tab: highlights the details title, shows rytWeb1 and hides the WebView.
                tvProductDetails.setTextColor(getResources().getColor(R.color.color_text_red));
                tvOffenProblem.setTextColor(getResources().getColor(R.color.color_666));
                rytWeb1.setVisibility(View.VISIBLE);
                tvPrdProblem.setVisibility(View.GONE);
                break;
            case R.id.rltCopy:
                // 复制粘贴处理， 复制分享链接
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity)) return;
                // Without share data the copy tap does nothing and the panel stays open.
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())) return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo())) return;
                rltShare.setVisibility(View.GONE);
                // Uses the android.text ClipboardManager, whose setText puts the share URL on the
                // clipboard as plain text, then closes the panel and confirms with a long toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl());
                Toast.makeText(MyHolidaRegularDetailsActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                break;
            case R.id.rltQQ:// 分享到qq好友 图文，
                // QQ sharing has no install check, unlike the two WeChat targets; it needs the
                // share data to be present.
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity)) return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())) return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo())) return;
                // Four share variants: title and target URL always, the description text only when
                // present, and an image from iconUrl only when present. Example: desc present and
                // iconUrl missing sends title, URL and text.
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(MyHolidaRegularDetailsActivity.this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(MyHolidaRegularDetailsActivity.this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }

                break;

            case R.id.rltWeChatFriend: //微信朋友圈-- 广播形式
                // WeChat sharing first checks that the WeChat app is installed and otherwise shows
                // a toast and stops.
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity)) return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())) return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo())) return;
                // Same four title, text and image variants as the QQ case, sent to
                // SHARE_MEDIA.WEIXIN_CIRCLE, the friends-timeline target.
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(MyHolidaRegularDetailsActivity.this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(MyHolidaRegularDetailsActivity.this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }

                break;
            case R.id.rltWeiXin:
                //  分享到微信好友    图文
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }

                // Same null guards and the same four variants as the other targets, sent to
                // SHARE_MEDIA.WEIXIN, the single-chat target.
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity)) return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData())) return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo())) return;
                if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)

                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())

                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())

                                .setCallback(umShareListener).share();

                    } else {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(MyHolidaRegularDetailsActivity.this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))

                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)

                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())

                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())

                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(MyHolidaRegularDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getTitle())
                                .withText(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(MyHolidaRegularDetailsActivity.this, resultMyHolidaRegularDetailsEntity.getData().getShareVo().getIconUrl()))

                                .withTargetUrl(resultMyHolidaRegularDetailsEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }

                break;


            default:
                break;
        }
    }

    /**
     * 分享的回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Only a successful share closes the panel; error and cancel leave it open so the user
            // can pick another target.
            Log.d("plat", "platform" + platform);
            Toast.makeText(MyHolidaRegularDetailsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable may be null, hence the check before printing its message.
            Toast.makeText(MyHolidaRegularDetailsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share shows a toast and does nothing else.
            Toast.makeText(MyHolidaRegularDetailsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * 点击确定按钮： 设置交易密码
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only rltGo is handled: it opens the trade-password setup with a slide animation and
            // closes the popup; other clicks in the popup are ignored.
            switch (v.getId()) {
                case R.id.rltGo:
                    startActivity(new Intent(MyHolidaRegularDetailsActivity.this, MyPayPwdEnterCekNumActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    menuWindowYuyue1.dismiss();

                    break;

                default:
                    break;
            }
        }
    };
    /**
     * 校验购买资格
     */
    private void hasBuyQualify() {
        // Needs a stored user: getUserId and getToken are called on the result without a null
        // check, which the buy flow ensures before calling here.
        user = UserService.get(MyHolidaRegularDetailsActivity.this);
        String url = "https://shop.example/user/hasBuyQualify.htm";

        Map<String, String> map = new HashMap<String, String>();
        // The request sends the product code, user id, token and the fixed type "fix", the same
        // type the calculator page receives.
        map.put("code", code);
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        map.put("type", "fix");

        HttpUtils utils = new HttpUtils();
        // The xUtils POST shows a loading dialog on start and closes it on both failure and
        // success. A failure shows one of two network messages depending on HttpUtil.detect.
        utils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(MyHolidaRegularDetailsActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException paramHttpException, String paramString) {
                        if (HttpUtil.detect(MyHolidaRegularDetailsActivity.this)) {
                            UIHelper.show(MyHolidaRegularDetailsActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(MyHolidaRegularDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("是否有购买权限=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();

                        try {
                            JSONObject jso = new JSONObject(responseInfo.result);
                            // This local code is the reply status and shadows the product-code
                            // field inside the callback.
                            String code = jso.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = jso.getString("data");
                                // Qualification data present is parsed and handed to the Handler
                                // as message 300. No data skips the check and opens the purchase
                                // screen directly.
                                if (!Utils.isNull(data)) {
                                    resultHasToBuyQualify = gson.fromJson(responseInfo.result, ResultHasToBuyQualify.class);
                                    android.os.Message msg = new android.os.Message();
                                    msg.what = 300;
                                    myHandler.sendMessage(msg);

                                } else {
                                    toBuyNext();
                                }
                            } else {
                                // Any status other than "200" shows the server's message and ends
                                // the buy flow.
                                String msg = jso.getString("message");
                                Toaster.showLong(MyHolidaRegularDetailsActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showPopupWindowCenterSuccessPayPwd() {

        // Built fresh each time with itemClickPayPwd1 as its click handler and the
        // paypassworddialog string as its text, then shown centred on showPop.
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(MyHolidaRegularDetailsActivity.this, itemClickPayPwd1, getString(R.string.paypassworddialog));
        //显示窗口
        menuWindowYuyue1.showAtLocation((View) 
                findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }
    /**
     * Fetches the product details by code. On status "200" the whole reply is parsed into the
     * details entity and message 200 renders it; other statuses show the server message, and
     * malformed JSON is only printed.
     */
    private void getBaseDetails(){
        String url = "https://shop.example/product/fixProjectDetail.htm";
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(MyHolidaRegularDetailsActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException paramHttpException, String paramString) {

                        if (HttpUtil.detect(MyHolidaRegularDetailsActivity.this)) {
                            UIHelper.show(MyHolidaRegularDetailsActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(MyHolidaRegularDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("度假定期详情=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jso = new JSONObject(responseInfo.result);
                            String code = jso.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = jso.getString("data");
                                android.os.Message msg1 = new android.os.Message();
                                // The whole reply, not just the "data" string read above, is
                                // mapped by Gson, so the entity's shape must match the full
                                // response body.
                                resultMyHolidaRegularDetailsEntity = gson.fromJson(responseInfo.result, ResultMyHolidaRegularDetailsEntity.class);
                                msg1.what = 200;
                                myHandler.sendMessage(msg1);

                            } else {

                                // The old entity stays in place after an error status, so the
                                // screen keeps whatever it showed before.
                                String message = jso.getString("message");

                                Toaster.showLong(MyHolidaRegularDetailsActivity.this, message);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Asks whether the user has paid for a fixed-term product. Its onStart opens no dialog, though
     * its failure and success paths still call closeLoadingDialog.
     */
    private void getHolidayPay(){
        String url = "https://shop.example/account/isPayFix.htm";
        Map<String, String> params = new HashMap<>();
        // Runs from onCreate and onResume, so a stored user must exist even when the screen first
        // opens.
        user = UserService.get(MyHolidaRegularDetailsActivity.this);
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException paramHttpException, String paramString) {
                        if (HttpUtil.detect(MyHolidaRegularDetailsActivity.this)) {
                            UIHelper.show(MyHolidaRegularDetailsActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(MyHolidaRegularDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.print("是否支付定期接口==" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jso = new JSONObject(responseInfo.result);
                            System.out.print("是否支付定期接口==" + responseInfo.result);
                            String code = jso.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = jso.getString("data");
                                android.os.Message msg = new android.os.Message();
                                // state keeps the raw "data" string and is replaced only by a 200
                                // reply; other replies keep the previous value.
                                state = jso.getString("data");
                                if (!Utils.isNull(state)) {
                                    Gson gson = new Gson();
                                    // The full reply is parsed into the payment entity whose
                                    // getTime the buy flow reads for the observation-period check.
                                    resultHolidayNoPayDefeatToastEntity = gson.fromJson(responseInfo.result, ResultHolidayNoPayDefeatToastEntity.class);
                                    // Posting 200 re-renders the details from the current details
                                    // entity; if the details have not arrived yet, the Handler
                                    // guards return without changes.
                                    msg.what = 200;
                                    myHandler.sendMessage(msg);

                                }

                            } else {
                                // A non-200 status is only logged; the message is read but not
                                // shown, and state keeps its previous value.
                                LogUtils.e("登陆失败" + code);
                                String message = jso.getString("message");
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
        // The payment state is requested again each time the screen comes to the foreground,
        // including right after onCreate and after returning from the observation or password
        // screens.
        getHolidayPay();

    }

    @Override
    public void onPause() {
        // Only defers to BaseActivity; no request is cancelled when the screen is paused.
        super.onPause();

    }

    @Override
    public String getPageName() {
        // Fixed label returned for BaseActivity's getPageName, identifying this screen.
        return "MyHolidaRegularDetailsActivityPage";
    }
}
