/*
 * Shows the detail page of one stand-alone promotional product, chosen by the "code" intent extra,
 * and lets the user buy it, share it or open its pictures full screen. onCreate reads the code and
 * user, initView binds the views and loads the web description, and initData sends two independent
 * POST requests, plus a cart-count request for a user with a phone number. getGoodsDetail stores
 * its response in resultStoreDetails and posts message 300, and getSysTime stores
 * resultSysTimeEntity and posts 400; myHandler then fills the views from those two shared fields.
 * Case 400 starts one of two one-second countdowns that share the field time, and when one reaches
 * zero it calls initData again, so the page re-fetches and moves to the next phase. onDestroy
 * removes the pending ticks and messages.
 */
package com.galdeto.ui.ProductAll.Other;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalScrollViewAdapter5;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.campao.ResultSysTimeEntity;
import com.galdeto.entity.store.ResultStoreDetails;
import com.galdeto.entity.store.ResultStoreGrid;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterZXing;
import com.galdeto.wywldj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: initView registers this for the back, dial, buy, share-panel and
 * share-target views, and onClick dispatches on the view id.
 */
public class CampaongOtherDetailsActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {
    private TextView introduction;
    private TextView name;
    private ImageView ivBack;
    private RelativeLayout rytTelphone;    //拨打电话
    private RelativeLayout rytPay;         //确认支付
    private HorizontalScrollViewAdapter5 mAdapter5;
    private TextView tvConfirmOrder;       //确认下单
    private RelativeLayout rltShare;       //分享
    private ImageView ivShare;
    private RelativeLayout rltHideShare;
    private RelativeLayout rltWeiXin;     //微信
    private RelativeLayout rltQQ;         //QQ
    private RelativeLayout rltWeChatFriend;     //微信朋友圈
    private RelativeLayout rltCopy;              //复制
    private RelativeLayout rltFaceToFace;       //面对面
    private View viewLine;
    /**
     * Only set here; while it is true the scroll listener in initView fades the top bar in and
     * out.
     */
    boolean isScrollw = true;
    private MyScrollView scrollView;
    private TextView price;
    private TextView tvTitle;
    private RelativeLayout rytTitle;
    private RelativeLayout rltNoFind;             //不存在,或者已下架

    private ProgressBar press_record_bar1;
    private ConvenientBanner convenientBanner;             //广告
    /**
     * Banner picture URLs, rebuilt on every message 300 and handed whole to ImageEnlargeActivity
     * when a banner page is tapped; it must stay an ArrayList for the cast in that click handler.
     */
    private List<String> pics = new ArrayList<>();           //banner url集合
    private RelativeLayout rltCpts;
    /**
     * Holds the size of the response's picture list, which can be larger than pics because entries
     * with an empty URL are skipped.
     */
    private int countAd = 0;
    /**
     * Starts as an empty object rather than null, so the Utils.isNull checks on it pass before any
     * response; getData() is the check that tells whether a detail has arrived.
     */
    private ResultStoreDetails resultStoreDetails = new ResultStoreDetails();
    private TextView tvCpts;         //产品特色

    private RelativeLayout rltZffs;
    private TextView tvZffs;

    private RelativeLayout rltSm;
    private TextView tvSm;


    private User user;

    private TextView tvShopCarNum;                         //购物车数量

    private WebView webView1;
    private List<String> services = new ArrayList<>();
    private TextView tvZhengce, tvContent;
    private RelativeLayout rltZhengce;          //使用政策
    private RelativeLayout rltPrice, rltTopBar, rltTopBg, rltCuxiao, rltCuxiaoView;
    private LinearLayout lytShowAddSuccess;
    private TextView tvBeginTime, tvSalePrice, tvOldPrice, tvHasStockNum;
    private LinearLayout lytShowStartTime, lytShowEndTime;
    private TextView tvtime1, tvtime2, tvtime3, tvtime4, tvtime5, tvtime6;
    private TextView tvTimeType;
    /**
     * Same pattern as resultStoreDetails: an empty object until getSysTime replaces it with a
     * parsed response.
     */
    private ResultSysTimeEntity resultSysTimeEntity = new ResultSysTimeEntity();
    private TextView jindu;
    private TextView tv2;
    private TextView tvArea;
    


    /**
     * Both request callbacks post here, with what 300 for the product detail and 400 for the sale
     * time; each case returns early when its result or its data is missing, leaving the views as
     * they were.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 300:
                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                Utils.setTextView(name, resultStoreDetails.getData().getName(), "", "");
                Utils.setTextView(introduction, resultStoreDetails.getData().getIntroduction(), "", "");
                if (Utils.isNull(resultStoreDetails.getData().getUseRule())) {
                    rltZhengce.setVisibility(View.GONE);
                } else {
                    rltZhengce.setVisibility(View.VISIBLE);
                    setTextView(tvZhengce, resultStoreDetails.getData().getUseRule(), null, null);
                }
                // Both price strings are parsed as doubles before DateUtils.oidSaveTwoDian formats
                // them; the old price is prefixed with "¥" and drawn with a strike-through flag,
                // the sale price gets no prefix.
                setTextView(tvOldPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getOldSalePriceStr())), "¥", null);
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                setTextView(tvSalePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getSalePriceStr())), null, null);
                // Three writers set the buy button: this case, case 400 and getGoodsDetail. The
                // two requests can finish in either order, so whichever message is handled last
                // decides the final text, colour and clickability, except that buying stays
                // disabled here while case 400 reports the sale has not started, and case 400
                // keeps an onSale "F" sold out. An onSale value other than "T" or "F" leaves the
                // button as it was.
                if (!Utils.isNull(resultStoreDetails.getData().getOnSale())) {
                    if ("T".equals(resultStoreDetails.getData().getOnSale())
                            && !Utils.isNull(resultSysTimeEntity)
                            && !Utils.isNull(resultSysTimeEntity.getData())
                            && !Utils.isNull(resultSysTimeEntity.getData().getTheTime())
                            && !"T".equals(resultSysTimeEntity.getData().getTheTime())) {
                        rytPay.setClickable(false);
                    } else if ("T".equals(resultStoreDetails.getData().getOnSale())) {      //在售
                        rytPay.setClickable(true);
                        setTextView(tvConfirmOrder, "立即购买", null, null);
                        tvConfirmOrder.setTextColor(getResources().getColor(R.color.white));
                        tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                    } else if ("F".equals(resultStoreDetails.getData().getOnSale())) {    //售罄
                        rytPay.setClickable(false);
                        setTextView(tvConfirmOrder, "售罄", null, null);
                        tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                        tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                    }
                }
                setTextView( tvArea, resultStoreDetails.getData().getArea(), null, null); //所在地

                //服务
                if (!Utils.isNull(resultStoreDetails.getData().getServices())) {
                    if (!Utils.isEqualsZero(resultStoreDetails.getData().getServices().size())) {
                        rltZffs.setVisibility(View.VISIBLE);
                        tvZffs.setVisibility(View.VISIBLE);
                        // Joins the service names with commas, e.g. ["A", "B", "C"] becomes
                        // "A,B,C"; when a notice exists it goes in the fourth argument, the slot
                        // the other calls use for a unit such as "%", after two spaces.
                        String temp = "";
                        for (int i = 0; i < resultStoreDetails.getData().getServices().size(); i++) {
                            if (i == 0) {
                                temp = resultStoreDetails.getData().getServices().get(0);
                            } else {
                                temp += "," + resultStoreDetails.getData().getServices().get(i);
                            }
                        }
                        if (!Utils.isNull(resultStoreDetails.getData().getNotice())) {
                            setTextView(tvZffs, temp, null, "  " + resultStoreDetails.getData().getNotice());
                        } else {
                            setTextView(tvZffs, temp, null, null);
                        }

                    } else {
                        // An empty list hides the row just as a null list does.
                        rltZffs.setVisibility(View.GONE);
                    }
                } else {
                    rltZffs.setVisibility(View.GONE);
                }


                // This row is hidden on every detail result, whatever the response holds.
                rltSm.setVisibility(View.GONE);

                //是否是促销产品,T:促销产品
                if (!Utils.isNull(resultStoreDetails.getData().getIsPreSale())) {
                    if (resultStoreDetails.getData().getIsPreSale().equals("T")) {
                        rltCuxiao.setVisibility(View.VISIBLE);
                    } else {
                        rltCuxiao.setVisibility(View.GONE);
                    }
                }

                //产品特色
                if (!Utils.isNull(resultStoreDetails.getData().getTags())) {
                    rltCpts.setVisibility(View.VISIBLE);
                    setTextView(tvCpts, resultStoreDetails.getData().getTags(), null, null);
                } else {
                    rltCpts.setVisibility(View.GONE);
                }
                // Cleared first because initData can run again when a countdown ends, and the list
                // would otherwise gain a second copy of every URL.
                pics.clear();
                if (!Utils.isNull(resultStoreDetails.getData().getPics())) {
                    if (!Utils.isEqualsZero(resultStoreDetails.getData().getPics().size())) {
                        countAd = resultStoreDetails.getData().getPics().size();
                        // If the list has entries but every URL is empty, pics stays empty; the
                        // main URL is used only when the list itself is null or empty.
                        for (int i = 0; i < countAd; i++) {
                            if (!Utils.isNull(resultStoreDetails.getData().getPics().get(i).getPicUrl())) {
                                pics.add(resultStoreDetails.getData().getPics().get(i).getPicUrl());
                            }
                        }
                    } else {
                        pics.add(resultStoreDetails.getData().getMainUrl());
                    }
                } else {
                    pics.add(resultStoreDetails.getData().getMainUrl());
                }
                // Rebinds the banner to the rebuilt list with LocalImageHolderView pages and two
                // indicator drawables, and startTurning(5000) advances the pages every 5000 ms.
                convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, pics)
                        //设置两个点图片作为翻页指示器
                        .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                        .startTurning(5000);
                break;
            // Needs the time result with data and theTime; "T" selects the running-sale layout
            // with the end countdown, any other value the not-yet-started layout with the start
            // countdown.
            case 400:
                if (Utils.isNull(resultSysTimeEntity)) {
                    return;
                }
                if (Utils.isNull(resultSysTimeEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultSysTimeEntity.getData().getTheTime())) {
                    return;
                }
                if (resultSysTimeEntity.getData().getTheTime().equals("T")) {
                    lytShowEndTime.setVisibility(View.VISIBLE);
                    lytShowStartTime.setVisibility(View.GONE);
                    //进度比例: 所占总数上的此项的占比=已售数量 / 此项总数量
                    String soldFraction = "" + Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum()) / Double.parseDouble(resultSysTimeEntity.getData().getStockNum());
                    String leftCount = "" + (Integer.parseInt(resultSysTimeEntity.getData().getStockNum()) - Integer.parseInt(resultSysTimeEntity.getData().getSaleStockNum()));
                    setTextView(jindu, DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction) * 100), "已销售", "%");
                    setTextView(tvHasStockNum, "" + leftCount, "还剩余", "件");
                    // The progress bar takes only the integer part of the two-decimal string, so
                    // "33.33" sets progress 33.
                    press_record_bar1.setProgress(new Double(DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction) * 100)).intValue());

                    // The shared countdown field takes the end seconds; runnable ticks it down and
                    // fills tvtime1 to tvtime3.
                    time = Long.parseLong(resultSysTimeEntity.getData().getEndSecond());
                    if (time > 0) {
                        tvTimeType.setText("距结束");
                        // Only the first tick is posted here; runnable re-posts itself while time
                        // stays above zero.
                        handler.postDelayed(runnable, 1000);//一秒后执行runnable
                        setTextView(tvConfirmOrder,"立即购买",null,null);
                        rytPay.setClickable(true);

                    } else {
                        // With no time left the timer shows "00:", "00:", "00" and buying stays
                        // disabled with no countdown scheduled.
                        rytPay.setClickable(false);
                        tvTimeType.setText("已结束");
                        setTextView(tvtime1,"00:",null,null);
                        setTextView(tvtime2,"00:",null,null);
                        setTextView(tvtime3,"00",null,null);
                    }
                    // This runs after the countdown branch, so a sold-out product (all sale stock
                    // sold, or onSale "F" in the detail) stays disabled even when time remains.
                    // The comparison is done as doubles, so "10" and "10.0" count as equal.
                    if(Double.parseDouble(resultSysTimeEntity.getData().getStockNum())==Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())
                            || (!Utils.isNull(resultStoreDetails) && !Utils.isNull(resultStoreDetails.getData()) && "F".equals(resultStoreDetails.getData().getOnSale()))){
                        //售罄
                        rytPay.setClickable(false);
                        setTextView(tvConfirmOrder,"售罄",null,null);
                        tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                        tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                    }
                } else {
                    lytShowEndTime.setVisibility(View.GONE);
                    lytShowStartTime.setVisibility(View.VISIBLE);
                    // The start countdown reuses the same time field, seeded from getNowSecond,
                    // and runnable1 writes tvtime4 to tvtime6; buying stays disabled until it ends
                    // and initData re-fetches.
                    time = Long.parseLong(resultSysTimeEntity.getData().getNowSecond());
                    handler1.postDelayed(runnable1, 1000);//一秒后执行runnable1

                    // Before the sale starts the whole stockNum is shown as remaining, with no
                    // sold-share calculation.
                    setTextView(tvHasStockNum, resultSysTimeEntity.getData().getStockNum(), "还剩余", "件");
                    rytPay.setClickable(false);
                    System.out.println("22222222222222222222222222222222222222");
                    // Only the text changes here; the button keeps whatever colour and background
                    // the detail result gave it.
                    setTextView(tvConfirmOrder,"即将开始",null,null);
                }
                break;


            }
        }
    };
    /**
     * Shared by runnable and runnable1 and decremented by one on each one-second tick; case 400
     * overwrites it whenever a new time result arrives.
     */
    private long time = 0;   //时间倒计时

    /**
     * Two handlers let onDestroy cancel each countdown by its own handler and runnable pair; both
     * are built with the activity and post to the main thread.
     */
    Handler handler = new Handler();
    Handler handler1 = new Handler();
    /**
     * Each tick decrements time, formats it with DateUtils.formatLongToTimeStr and splits on the
     * full-width colon "："; up to three parts go to tvtime1, tvtime2 and tvtime3, and a part below
     * 10 gets a leading zero, e.g. "7" becomes "07:".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            String[] timeParts = DateUtils.formatLongToTimeStr(time).split("：");
            for (int i = 0; i < timeParts.length; i++) {
                if (i == 0) {
                    // This first setText is replaced by one of the two branches just below; the
                    // zero-padding is the text that stays.
                    tvtime1.setText(timeParts[0] + ":");
                    if (Double.parseDouble(timeParts[0]) < 10) {
                        tvtime1.setText("0" + timeParts[0] + ":");
                    } else {
                        tvtime1.setText(timeParts[0] + ":");
                    }
                }
                if (i == 1) {
                    if (Double.parseDouble(timeParts[1]) < 10) {
                        tvtime2.setText("0" + timeParts[1] + ":");
                    } else {
                        tvtime2.setText(timeParts[1] + ":");
                    }
                }
                if (i == 2) {
                    if (Double.parseDouble(timeParts[2]) < 10) {
                        tvtime3.setText("0" + timeParts[2]);
                    } else {
                        tvtime3.setText(timeParts[2]);
                    }
                }
            }
            // At zero the chain stops and initData re-requests detail and time, so a finished
            // start countdown leads to a fresh case 400 that can start the end countdown.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                initData();
            }
        }
    };

    /**
     * Same tick as runnable but for the start countdown, writing tvtime4, tvtime5 and tvtime6 and
     * re-posting on handler1.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            time--;
            String[] timeParts = DateUtils.formatLongToTimeStr(time).split("：");
            for (int i = 0; i < timeParts.length; i++) {
                if (i == 0) {
                    tvtime4.setText(timeParts[0] + ":");
                    if (Double.parseDouble(timeParts[0]) < 10) {
                        tvtime4.setText("0" + timeParts[0] + ":");
                    } else {
                        tvtime4.setText(timeParts[0] + ":");
                    }
                }
                if (i == 1) {
                    if (Double.parseDouble(timeParts[1]) < 10) {
                        tvtime5.setText("0" + timeParts[1] + ":");
                    } else {
                        tvtime5.setText(timeParts[1] + ":");
                    }
                }
                if (i == 2) {
                    if (Double.parseDouble(timeParts[2]) < 10) {
                        tvtime6.setText("0" + timeParts[2]);
                    } else {
                        tvtime6.setText(timeParts[2]);
                    }
                }
            }
            if (time > 0) {
                handler1.postDelayed(this, 1000);
            } else {
                initData();
            }
        }
    };
    private PopupWindowCenterZXing popupWindowCenterZXing;
    private String phoneNum;

    /**
     * Product code from the intent; sent as "code" to the detail and cart endpoints, as "prdCode"
     * to the time endpoint and in the web view's query string.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialty_oth_details_new);
        // The code must be read before initView, which builds the web URL from it, and initView
        // must run before initData because the request callbacks write to the views it binds.
        code = getIntent().getStringExtra("code");
        user = UserService.get(this);
        initView();
        initData();
    }

    /**
     * 刷新页面数据
     */
    private void initData() {
        // The two requests are independent, so messages 300 and 400 can arrive in either order;
        // user.getTelNum() is called directly, so this relies on UserService.get returning an
        // object.
        getGoodsDetail();
        getSysTime();
        if (!Utils.isNull(user.getTelNum())) {
            getShopCartNum();
        } else {

            tvShopCarNum.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvContent = (TextView) findViewById(R.id.tvContent);
        rltZhengce = (RelativeLayout) findViewById(R.id.rltZhengce);
        tvZhengce = (TextView) findViewById(R.id.tvZhengce);
        rltPrice = (RelativeLayout) findViewById(R.id.rltPrice);
        lytShowAddSuccess = (LinearLayout) findViewById(R.id.lytShowAddSuccess);
        // The "added" banner starts fully transparent; showAddShopCarSuccess makes it opaque and
        // animates it.
        lytShowAddSuccess.setAlpha(0.0f);
        rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
        rltTopBar.setVisibility(View.VISIBLE);
        // The top bar and its background are made visible but transparent, so the scroll listener
        // can fade them in by alpha alone.
        rltTopBar.setAlpha(0.0f);
        rltTopBg = (RelativeLayout) findViewById(R.id.rltTopBg);
        rltTopBg.setVisibility(View.VISIBLE);
        rltTopBg.setAlpha(0.0f);
        rltCuxiaoView = (RelativeLayout) findViewById(R.id.rltCuxiaoView);
        rltCuxiaoView.setVisibility(View.VISIBLE);
        tvSalePrice = (TextView) findViewById(R.id.tvSalePrice);
        tvOldPrice = (TextView) findViewById(R.id.tvOldPrice);
        tvHasStockNum = (TextView) findViewById(R.id.tvHasStockNum);
        lytShowStartTime = (LinearLayout) findViewById(R.id.lytShowStartTime);
        tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        lytShowEndTime = (LinearLayout) findViewById(R.id.lytShowEndTime);
        tvtime1 = (TextView) findViewById(R.id.tvtime1);
        tvtime2 = (TextView) findViewById(R.id.tvtime2);
        tvtime3 = (TextView) findViewById(R.id.tvtime3);
        tvtime4 = (TextView) findViewById(R.id.tvtime4);
        tvtime5 = (TextView) findViewById(R.id.tvtime5);
        tvtime6 = (TextView) findViewById(R.id.tvtime6);
        tvTimeType = (TextView) findViewById(R.id.tvTimeType);
        jindu = (TextView) findViewById(R.id.jindu);
        press_record_bar1 = (ProgressBar) findViewById(R.id.press_record_bar1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setVisibility(View.GONE);
        rltCuxiao = (RelativeLayout) findViewById(R.id.rltCuxiao);
        tvArea = (TextView) findViewById(R.id.tvArea);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
        price = (TextView) findViewById(R.id.price);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        introduction = (TextView) findViewById(R.id.introduction);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        name = (TextView) findViewById(R.id.name);
        webView1 = (WebView) findViewById(R.id.webView1);
        rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);
        rytTelphone = (RelativeLayout) findViewById(R.id.rytTelphone);
        rytPay = (RelativeLayout) findViewById(R.id.rytPay);
        tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        viewLine = findViewById(R.id.viewLine);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        tvShopCarNum = (TextView) findViewById(R.id.tvShopCarNum);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        // A translucent black background (alpha 0xB0) behind the share panel; tapping it hides the
        // panel through onClick.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        rltHideShare.setBackgroundDrawable(dw);
        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
        rltCpts = (RelativeLayout) findViewById(R.id.rltCpts);
        tvCpts = (TextView) findViewById(R.id.tvCpts);
        rltZffs = (RelativeLayout) findViewById(R.id.rltZffs);
        tvZffs = (TextView) findViewById(R.id.tvZffs);
        rltSm = (RelativeLayout) findViewById(R.id.rltSm);
        tvSm = (TextView) findViewById(R.id.tvSm);
        ivBack.setOnClickListener(this);
        rytTelphone.setOnClickListener(this);
        rytPay.setOnClickListener(this);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // The empty listener makes the promotion row clickable, so taps on it are taken by the row
        // and do nothing.
        rltCuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        initWebViewNoTitle(webView1, this);
        // Uses the same prdCode and type "standAlone" that getSysTime sends, so the web
        // description and the timer refer to the same product.
        String param = "?prdCode=" + code + "&type=standAlone";
        webView1.loadUrl("http://wap.shop.example/html/detailsCon/index.html" + param);
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {
                // Alpha follows the scroll offset linearly up to 100: scrollY 50 gives 0.5,
                // anything above 100 gives 1.0, and zero or less makes the bar transparent and
                // restores the share icon's alpha.
                if (isScrollw) {
                    System.out.println("y轴移动=" + scrollY);
                    if (scrollY <= 0) {
                        rltTopBar.setAlpha(0.0f);
                        rltTopBg.setAlpha(0.0f);
                        ivShare.setAlpha(1);
                    } else if (scrollY <= 100) {
                        rltTopBar.setAlpha(scrollY / (float) 100);
                        rltTopBg.setAlpha(scrollY / (float) 100);
                    } else {
                        rltTopBar.setAlpha(1.0f);
                        rltTopBg.setAlpha(1.0f);
                    }
                }
            }
        });

        //广告按钮点击事件
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the enlarger with the whole URL list and the tapped index, so the user can
                // page through every banner picture from that position.
                if (Utils.isNull(pics)) {
                    return;
                }
                if (Utils.isNull(pics.size() == 0)) {
                    return;
                }
                if (Utils.isNull(pics.get(position))) {
                    return;
                }
                Intent intent = new Intent(CampaongOtherDetailsActivity.this, ImageEnlargeActivity.class);
                intent.putStringArrayListExtra("images", (ArrayList<String>) pics);
                intent.putExtra("current", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; every share target reads
        // resultStoreDetails.getData().getShareVo() and returns silently when the detail or share
        // data has not arrived.
        switch (v.getId()) {
        case R.id.ivBack:       //返回键
            finish();
            break;
        case R.id.rytTelphone:    //拨打电话
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
            startActivity(intent);
            break;
        case R.id.rytPay:        //确认支付
            // Whether this is reached depends on rytPay's clickable state, which the detail and
            // time results set; the old price string is passed on as received.
            if (Utils.isNull(resultStoreDetails)) {
                return;
            }
            if (Utils.isNull(resultStoreDetails.getData())) {
                return;
            }
            Intent intent1 = new Intent(this, CampaongOtherCommitsActivity.class);
            intent1.putExtra("code", code);
            intent1.putExtra("oldPrice", resultStoreDetails.getData().getOldSalePriceStr());
            startActivity(intent1);
            break;
        case R.id.ivShare:                    //分享
            rltShare.setVisibility(View.VISIBLE);
            break;
        case R.id.rltHideShare:               //取消分享
            rltShare.setVisibility(View.GONE);
            break;
        case R.id.rltWeiXin:                  //微信分享
            // WEIXIN sharing first checks that the app is installed; the four branches always send
            // title and target URL, add the description as text when it exists and the icon as a
            // UMImage when its URL exists.
            if (!Utils.isWeixinAvilible(this)) {
                showToast("您手机还未曾安装微信");
            } else {
                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }

            }
            break;
        // Same four title, text and icon variants as WEIXIN but on SHARE_MEDIA.QQ, without an
        // installed-app check.
        case R.id.rltQQ:        //QQ
            if (Utils.isNull(resultStoreDetails)) {
                return;
            }
            if (Utils.isNull(resultStoreDetails.getData())) {
                return;
            }
            if (Utils.isNull(resultStoreDetails.getData().getShareVo())) {
                return;
            }
            if (Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) {
                if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                            .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                            .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                            .setCallback(umShareListener).share();
                } else {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                            .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                            .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                            .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                            .setCallback(umShareListener).share();
                }
            } else {
                if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                            .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                            .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                            .withText(resultStoreDetails.getData().getShareVo().getDesc())
                            .setCallback(umShareListener).share();
                } else {
                    new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                            .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                            .withText(resultStoreDetails.getData().getShareVo().getDesc())
                            .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                            .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                            .setCallback(umShareListener).share();
                }
            }
            break;
        case R.id.rltWeChatFriend:                             //微信朋友圈
            // Same checks and variants as the WEIXIN case, sent to SHARE_MEDIA.WEIXIN_CIRCLE.
            if (!Utils.isWeixinAvilible(this)) {
                showToast("您手机还未曾安装微信");
            } else {
                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }
            }
            break;
        case R.id.rltCopy:              //复制路径
            if (Utils.isNull(resultStoreDetails)) {
                return;
            }
            if (Utils.isNull(resultStoreDetails.getData())) {
                return;
            }
            if (Utils.isNull(resultStoreDetails.getData().getShareVo())) {
                return;
            }
            // Hides the share panel and puts the share URL on the clipboard through the text-only
            // android.text.ClipboardManager.
            rltShare.setVisibility(View.GONE);
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(resultStoreDetails.getData().getShareVo().getUrl());
            Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
            break;

        default:
            break;
        }
    }

    /**
     * 获取 项目在手机上的文件存储根目录
     */
    private String getFileRoot(Context context) {
        // Prefers the app's directory on mounted external storage and falls back to internal files
        // when storage is not mounted or getExternalFilesDir returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Description: dip（dp）转px
     * @param value dip值
     * @return
     */
    private int dipToPixels(int value) {
        // Scales by the display density and truncates: 10 dp at density 1.5 gives 15 px, and 7 dp
        // at 1.5 gives 10.5, cast to 10.
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, r.getDisplayMetrics());
        return (int) px;
    }


    /**
     * 显示二维码
     *
     * @param bitMap 二维码图片对象
     */
    private void showPopForZXing(Bitmap bitMap) {
        // For a user with a phone number the label prefers the real name, then the nickname, then
        // the phone number itself, and the head icon URL goes with it; otherwise phoneNum is used
        // with no icon. The popup is centred on the showPop view.
        User user = UserService.get(this);
        if (!Utils.isNull(user.getTelNum())) {
            String userName = "";
            if (!Utils.isNull(user.getRealName())) {
                userName = user.getRealName();
            } else {
                if (!Utils.isNull(user.getNickname())) {
                    userName = user.getNickname();
                } else {
                    userName = user.getTelNum();
                }
            }
            popupWindowCenterZXing = new PopupWindowCenterZXing(this, userName, user.getheadIconUrl(), bitMap);
        } else {
            popupWindowCenterZXing = new PopupWindowCenterZXing(this, phoneNum, null, bitMap);
        }

        popupWindowCenterZXing.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 获取促销独立产品详情
     */
    private void getGoodsDetail() {
        // Posts the product code; a "200" response with non-empty data shows the page and posts
        // message 300, while empty data or any other code shows rltNoFind, hides sharing and greys
        // out buying.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("code", code);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/product/saleDeatilForAlone.htm", Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException msg, String str) { //失败返回错误信息
                        if (HttpUtil.detect(CampaongOtherDetailsActivity.this)) {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) { // 成功访问数据
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            System.out.println("促销独立详情=" + arg0.result);
                            if (jsonObject != null) {
                                // getString throws JSONException when "code" is missing, which the
                                // catch below handles by printing only, leaving the page
                                // unchanged.
                                String statusCode = jsonObject.getString("code");
                                if (statusCode != null && statusCode.equals("200")) {

                                    String data = jsonObject.optString("data");
                                    Gson gSon = new Gson();
                                    if (Utils.isNull(data)) {
                                        rltNoFind.setVisibility(View.VISIBLE);
                                        ivShare.setVisibility(View.GONE);
                                        rytPay.setClickable(false);
                                        tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                                        tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                                        return;
                                    }
                                    // Buying is enabled here before message 300 is handled, and
                                    // case 300 or case 400 can then switch it back off.
                                    rytPay.setClickable(true);
                                    rltNoFind.setVisibility(View.GONE);
                                    // The share icon is shown only for a found detail.
                                    ivShare.setVisibility(View.VISIBLE);
                                    tvConfirmOrder.setTextColor(getResources().getColor(R.color.white));
                                    tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                                    // The whole response body is parsed, not the data string, so
                                    // ResultStoreDetails wraps data as its own field.
                                    resultStoreDetails = gSon.fromJson(arg0.result, ResultStoreDetails.class);

                                    // The view filling goes through myHandler, the same path as
                                    // the time result, so both results are applied one at a time
                                    // on the main thread.
                                    Message message = new Message();
                                    message.what = 300;
                                    myHandler.sendMessage(message);
                                } else {
                                    LogUtils.e("登陆失败" + statusCode);
                                    String msg = jsonObject.getString("message");
                                    rltNoFind.setVisibility(View.VISIBLE);
                                    ivShare.setVisibility(View.GONE);
                                    rytPay.setClickable(false);
                                    tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                                    tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                });
    }


    /**
     * 判斷開始結束時間
     * 	参数名	类型	说明
     * 	prdCode	string	产品唯一识别码
     * 	type	string	产品类型
     */
    private void getSysTime() {
        // Without a product code no request is sent and only a toast is shown, so no countdown
        // starts.
        Map<String, String> maps = new HashMap<String, String>();
        if (Utils.isNull(code)) {
            showToast("产品信息有误,请联系客服");
            return;
        }
        maps.put("prdCode", code);
        maps.put("type", "standAlone");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/sys/leaveTimeWithType.htm", Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException msg, String str) { //失败返回错误信息
                        if (HttpUtil.detect(CampaongOtherDetailsActivity.this)) {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) { // 成功访问数据
                        System.out.println("获取开始结束时间结果=" + arg0.result);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            if (jsonObject != null) {
                                String statusCode = jsonObject.getString("code");
                                // Only a "200" code replaces resultSysTimeEntity and posts message
                                // 400; any other code leaves the earlier time result and the views
                                // unchanged.
                                if (statusCode != null && statusCode.equals("200")) {
                                    Gson gSon = new Gson();
                                    resultSysTimeEntity = gSon.fromJson(arg0.result, ResultSysTimeEntity.class);

                                    Message message = new Message();
                                    message.what = 400;
                                    myHandler.sendMessage(message);
                                } else {
                                    String msg = jsonObject.getString("message");
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                });
    }

    /**
     * 分页获取推荐产品
     *           参数名		     类型			描述
     isRecommend			    boolean		推荐
     currentPage			int			分页当前页
     limit					int			分页长度
     category				string		目录
     area					string		所在地
     userId					string		用户标识
     token					string		会员标识
     *
     */
    private void getpageProductsActivity(String currentPage, String limit) {
        // Builds a recommended-products query with isRecommend "T" and the detail's category and
        // area, plus userId and token when present; it reads resultStoreDetails.getData()
        // directly, so it needs the detail response to have arrived.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("isRecommend", "T");
        if (!Utils.isNull(currentPage)) {
            maps.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            maps.put("limit", "10");
        }
        if (!Utils.isNull(resultStoreDetails.getData().getCategory())) {
            maps.put("category", resultStoreDetails.getData().getCategory());
        }
        if (!Utils.isNull(resultStoreDetails.getData().getArea())) {
            maps.put("area", resultStoreDetails.getData().getArea());
        }
        User user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                maps.put("userId", user.getUserId() + "");
            }
            if (!Utils.isNull(user.getToken())) {
                maps.put("token", user.getToken());
            }
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/pageGoodsInfo.htm", Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // This request shows a loading dialog when it starts, and both the failure
                        // and success paths close it.
                        UIHelper.showLoadingDialog(CampaongOtherDetailsActivity.this, "加载中...");

                    }

                    @Override
                    public void onFailure(HttpException msg, String str) { //失败返回错误信息
                        if (HttpUtil.detect(CampaongOtherDetailsActivity.this)) {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) { // 成功访问数据
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            System.out.println("分页查询产品gridview==" + arg0.result);
                            if (jsonObject != null) {
                                String statusCode = jsonObject.getString("code");
                                if (statusCode != null && statusCode.equals("200")) {
                                    Gson gSon = new Gson();
                                    // The parsed page is stored in resultStoreGrid; an empty
                                    // result or empty data returns with no further change.
                                    resultStoreGrid = gSon.fromJson(arg0.result, ResultStoreGrid.class);
                                    if (Utils.isNull(resultStoreGrid)) {
                                        return;
                                    }
                                    if (Utils.isNull(resultStoreGrid.getData())) {
                                        return;
                                    }
                                } else {
                                    String msg = jsonObject.getString("message");
                                    Toaster.showLong(CampaongOtherDetailsActivity.this, msg);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                });
    }

    /**
     * 更新推荐列表数据
     *
     * @param result
     */
    private void toUpdaHorTuijianList(ResultStoreGrid result) {
        // Replaces the contents of resultStoreGrid2 only when the result has at least one item; a
        // null or empty result leaves the previous list in place.
        if (Utils.isNull(result)) {
            return;
        }
        if (Utils.isNull(result.getData())) {
            return;
        }
        if (Utils.isNull(result.getData().getItems())) {
            return;
        }
        if (Utils.isEqualsZero(result.getData().getItems().size())) {
            return;
        }
        resultStoreGrid2.clear();
        resultStoreGrid2.addAll(result.getData().getItems());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the user each time the page comes back to the front, so a login or a purchase
        // made elsewhere is reflected in the cart badge.
        user = UserService.get(this);
        if (!Utils.isNull(user.getTelNum())) {
            getShopCartNum();
        } else {

            tvShopCarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Treats any numeric zero as zero and anything unparsable as zero too: "0.0" gives true, "abc"
     * gives true, "3" gives false.
     */
    private boolean isZeroCount(String data) {
        try {
            return Double.parseDouble(data) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * 获取购物车数量
     * 参数名		类型			描述
     token	string	会员标识
     userId	string	用户标识
     */
    private void getShopCartNum() {
        // Sends the stored token and userId; on a "200" the data value drives the badge, on any
        // other code the server message is shown in a toast.
        user = UserService.get(this);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", user.getToken());
        maps.put("userId", user.getUserId() + "");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/getNum.htm", Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException msg, String str) { //失败返回错误信息
                        if (HttpUtil.detect(CampaongOtherDetailsActivity.this)) {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) { // 成功访问数据
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            System.out.println("加入购物车了没？=" + arg0.result);
                            if (jsonObject != null) {
                                String statusCode = jsonObject.getString("code");
                                if (statusCode != null && statusCode.equals("200")) {
                                    String data = jsonObject.getString("data");
                                    // Zero, written as "0" or "0.0", and text that is not a
                                    // number hide the badge; any other value is shown as received.
                                    if (isZeroCount(data)) {
                                        tvShopCarNum.setVisibility(View.GONE);
                                    } else {
                                        if (!data.equals("0")) {
                                            tvShopCarNum.setVisibility(View.VISIBLE);
                                            setTextView(tvShopCarNum, data, null, null);
                                        } else {
                                            tvShopCarNum.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    LogUtils.e("登陆失败" + statusCode);
                                    String msg = jsonObject.getString("message");
                                    Toaster.showLong(CampaongOtherDetailsActivity.this, msg);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                });
    }

    /**
     * 添加购物车
     */
    private void addShoppingCart() {
        // Adds one unit of this product; on a "200" the success banner animates and the cart count
        // is fetched again so the badge matches the server.
        user = UserService.get(this);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("code", code);
        maps.put("token", user.getToken());
        maps.put("num", 1 + "");
        maps.put("userId", user.getUserId() + "");


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/addShoppingCart.htm", Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException msg, String str) { //失败返回错误信息
                        if (HttpUtil.detect(CampaongOtherDetailsActivity.this)) {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CampaongOtherDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) { // 成功访问数据
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            System.out.println("加入购物车了没？=" + arg0.result);
                            if (jsonObject != null) {
                                String statusCode = jsonObject.getString("code");
                                if (statusCode != null && statusCode.equals("200")) {
                                    showAddShopCarSuccess();
                                    getShopCartNum();


                                } else {
                                    LogUtils.e("登陆失败" + statusCode);
                                    String msg = jsonObject.getString("message");
                                    Toaster.showLong(CampaongOtherDetailsActivity.this, msg);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }

                });
    }

    /**
     * 添加成功显示动画效果
     */
    private void showAddShopCarSuccess() {
        // The banner is made opaque before the down_in2 animation starts; fill-after keeps the
        // animation's end state applied once it finishes.
        lytShowAddSuccess.setAlpha(1.0f);
        alphaAnimation1H = AnimationUtils.loadAnimation(CampaongOtherDetailsActivity.this, R.anim.down_in2);
        alphaAnimation1H.setFillEnabled(true);
        alphaAnimation1H.setFillAfter(true);
        lytShowAddSuccess.startAnimation(alphaAnimation1H);
    }

    private Animation alphaAnimation1H;
    private Animation alphaAnimation1S;

    private int webView1Height = 0;
    private int webView2Height = 0;


    /**
     * 自定义分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(CampaongOtherDetailsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CampaongOtherDetailsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText( CampaongOtherDetailsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }


    };
    /**
     * Receives the recommended items copied in by toUpdaHorTuijianList.
     */
    private List<ResultStoreGrid2> resultStoreGrid2 = new ArrayList<ResultStoreGrid2>();
    private ResultStoreGrid resultStoreGrid = new ResultStoreGrid();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 分享回调需要交给友盟处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks and any queued 300 or 400 messages, so no tick, message
        // or initData call runs after the activity is destroyed.
        handler.removeCallbacks(runnable);
        handler1.removeCallbacks(runnable1);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void init1view() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    public void init2view() {

    }

    public void init3view() {

    }
}
