/*
 * Shows one store product, picked by the "code" intent extra, and lets the user buy it, add it to
 * the cart, view its pictures full screen, phone the store or share the product. onCreate calls
 * initView, which binds the views, registers the listeners and loads the product's web
 * description. It then calls initData, which installs a Handler and calls getGoodsDetail. When
 * that request returns code "200" with data, the parsed reply goes into the resultStoreDetails
 * field, and message 300 makes the Handler fill in the name, price, sale state, service tags and
 * banner. The buy, share and copy actions in onClick read that same field and return early while
 * its data is still null. The cart badge is refreshed from the server in initData, in onResume and
 * after each successful add-to-cart, and each request first reloads the user from UserService for
 * its token and userId.
 */
package com.galdeto.ui.Store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.entity.store.ResultStoreDetails;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.ui.Store.ShopCar.ShopCartCommitActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyChangeScrollView;
import com.galdeto.widget.MyHorizontalScrollView5;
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
 * One onClick switch serves every view registered with setOnClickListener(this) in initView. The
 * AnimationListener methods at the end are empty, and no animation in this class is given this
 * activity as its listener.
 */
public class StoreDetailsActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {
    private ImageView ivBack, ivShare, ivShopCar;
    private RelativeLayout rltTag, rltFaceToFace;
    private RelativeLayout rytTelphone;
    private TextView introduction;
    private RelativeLayout rytTitle;
    private RelativeLayout rltHideShare, rltShare;
    private RelativeLayout rltWeiXin, rltQQ, rltWeChatFriend, rltCopy;
    private RelativeLayout rytPay;
    private ConvenientBanner convenientBanner;
    /**
     * Picture URLs for the banner, also handed to ImageEnlargeActivity. The Handler clears and
     * rebuilds the list from each detail reply and keeps only entries whose picUrl passes
     * Utils.isNull, so it can be shorter than the reply's picture list.
     */
    private List<String> pics = new ArrayList<>();
    /**
     * Number of picture entries in the last detail reply, skipped ones included. With three
     * entries of which one has a null picUrl, countAd is 3 and pics ends up with 2 URLs.
     */
    private int countAd = 0;
    private WebView webView1;
    private TextView name, price;
    /**
     * Product code from the launching intent. getGoodsDetail and addShoppingCart post it, and
     * initView URL-encodes it into the web description's query string.
     */
    private String code;
    /**
     * Display name that showPopForZXing passes to the popup when the stored user has no phone
     * number.
     */
    private String phoneNum;
    /**
     * Starts as an empty object, not null, so the getData() checks are what keep actions from
     * running before the reply arrives. getGoodsDetail replaces the whole object with the Gson
     * parse of the response.
     */
    private ResultStoreDetails resultStoreDetails = new ResultStoreDetails();
    private Handler myHandler;
    private MyChangeScrollView scrow1;
    private RelativeLayout rltShopCar;
    private TextView tvTitle;
    private View viewLine;
    private LinearLayout lytShowAddSuccess;
    private TextView tvConfirmOrder;
    /**
     * Service tag strings from the detail reply. The Handler appends to this list and hands it to
     * the horizontal tag adapter.
     */
    private List<String> services = new ArrayList<>();
    private HorizontalScrollViewAdapter5 mAdapter5;
    private MyHorizontalScrollView5 mHorizontalScrollView5;
    /**
     * Cached user, reloaded from UserService before each use, so a login made on another screen is
     * picked up.
     */
    private User user;
    private PopupWindowCenterZXing popupWindowCenterZXing;
    private RelativeLayout rltNoFind;
    private TextView tvShopCarNum;
    private Animation alphaAnimation1S, alphaAnimation1H;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS only exists from API 19, so older devices keep the normal status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.specialty_store_details);
        // The code has to be read before initView and initData, because initView builds the web
        // page URL from it and initData's getGoodsDetail posts it.
        code = getIntent().getStringExtra("code");
        // Loaded before initData, which checks user.getTelNum() to decide whether to request the
        // cart count.
        user = UserService.get(this);
        initView();
        initData();

    }

    /**
     * The Handler is created before getGoodsDetail runs, because that request's success callback
     * posts message 300 to myHandler. After that, the cart badge is shown and fetched only when
     * the stored user has a phone number.
     */
    private void initData() {

        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 300 is sent only by getGoodsDetail, after resultStoreDetails has been
                // replaced with the parsed reply.
                if (msg.what == 300) {
                    if (Utils.isNull(resultStoreDetails)) return;
                    if (Utils.isNull(resultStoreDetails.getData())) return;
                    Utils.setTextView(name, resultStoreDetails.getData().getName(), "", "");
                    Utils.setTextView(introduction, resultStoreDetails.getData().getIntroduction(), "", "");
                    Utils.setTextView(price, resultStoreDetails.getData().getPrdPrice(), "", "");

                    // "T" makes both buy and add-to-cart clickable and shows the buy-now label in
                    // main colours. "F" makes both unclickable and greys the bar out with the
                    // sold-out label. A null or any other value leaves both views as they already
                    // were.
                    if (!Utils.isNull(resultStoreDetails.getData().getOnSale())) {
                        if ("T".equals(resultStoreDetails.getData().getOnSale())) {
                            rytPay.setClickable(true);
                            rltShopCar.setClickable(true);
                            setTextView(tvConfirmOrder, "立即购买", null, null);
                            rytPay.setBackground(getResources().getDrawable(R.color.color_main));
                            tvConfirmOrder.setTextColor(getResources().getColor(R.color.white));
                        } else if ("F".equals(resultStoreDetails.getData().getOnSale())) {
                            rytPay.setClickable(false);
                            rltShopCar.setClickable(false);
                            setTextView(tvConfirmOrder, "售罄", null, null);
                            tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                            rytPay.setBackground(getResources().getDrawable(R.color.darkgray));
                        }
                    }

                    // Shows the tag row only when the reply carries a services list. The cast to
                    // ArrayList holds because the field is created as an ArrayList.
                    if (!Utils.isNull(resultStoreDetails.getData().getServices())) {
                        rltTag.setVisibility(View.VISIBLE);
                        services.addAll(resultStoreDetails.getData().getServices());
                        mAdapter5 = new HorizontalScrollViewAdapter5(StoreDetailsActivity.this, (ArrayList<String>) services);
                        mHorizontalScrollView5.initDatas(mAdapter5);
                    } else {
                        rltTag.setVisibility(View.GONE);
                    }
                    // countAd counts every picture entry in the reply, but only non-null URLs
                    // reach pics, so banner page positions index pics and not the raw reply list.
                    countAd = resultStoreDetails.getData().getPics().size();
                    pics.clear();
                    for (int i = 0; i < countAd; i++) {
                        if (!Utils.isNull(resultStoreDetails.getData().getPics().get(i).getPicUrl())) {
                            pics.add(resultStoreDetails.getData().getPics().get(i).getPicUrl());
                        }
                    }

                    /**
                     * 循环图片
                     */
                    convenientBanner.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    // Each banner page gets a fresh LocalImageHolderView, which is
                                    // given the pics entry for that page.
                                    return new LocalImageHolderView();
                                }
                            }, pics)
                            //设置两个点图片作为翻页指示器，不设置则没有指示器
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                            .startTurning(5000);//设置自动切换（同时设置了切换时间间隔）

                }
            }

        };
        // Starts the detail request. Its reply later reaches the Handler built above through
        // message 300.
        getGoodsDetail();
        // The listener's body is empty, so a change of the current tag item in the horizontal
        // scroller triggers nothing.
        mHorizontalScrollView5.setCurrentImageChangeListener(new MyHorizontalScrollView5.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });

        // A non-empty phone number is the sign of a logged-in user here. Without one, the badge is
        // hidden and no cart count request is sent.
        if (!Utils.isNull(user.getTelNum())) {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        } else {
            tvShopCarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field, sets the starting states and registers the listeners. It has to run
     * before initData, because the Handler and the network callbacks write to these fields.
     */
    private void initView() {
        lytShowAddSuccess = (LinearLayout) findViewById(R.id.lytShowAddSuccess);
        // The add-to-cart confirmation starts fully transparent, and showAddShopCarSuccess raises
        // it to alpha 1 before animating it.
        lytShowAddSuccess.setAlpha(0);
        rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
        price = (TextView) findViewById(R.id.price);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        introduction = (TextView) findViewById(R.id.introduction);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        name = (TextView) findViewById(R.id.name);
        webView1 = (WebView) findViewById(R.id.webView1);
        scrow1 = (MyChangeScrollView) findViewById(R.id.scrow1);
        rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);
        rytTelphone = (RelativeLayout) findViewById(R.id.rytTelphone);
        rytPay = (RelativeLayout) findViewById(R.id.rytPay);
        tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
        rltTag = (RelativeLayout) findViewById(R.id.rltTag);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltShopCar = (RelativeLayout) findViewById(R.id.rltShopCar);
        // Add-to-cart stays unclickable until getGoodsDetail gets data back, or until the Handler
        // finds onSale equal to "T".
        rltShopCar.setClickable(false);
        viewLine = findViewById(R.id.viewLine);
        scrow1.scrollTo(0, 0);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        mHorizontalScrollView5 = (MyHorizontalScrollView5) findViewById(R.id.mHorizontalScrollView);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShopCar = (ImageView) findViewById(R.id.ivShopCar);
        tvShopCarNum = (TextView) findViewById(R.id.tvShopCarNum);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        // Semi-transparent black backdrop behind the share panel. Tapping it hides the panel
        // through the rltHideShare case in onClick.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(cd);

        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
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
        scrow1.setupTitleView(rytTitle, tvTitle, viewLine);
        scrow1.setupByWhichView(convenientBanner);
        // The web view is prepared by the BaseActivity helper before the URL is loaded.
        initWebViewNoTitle(webView1, StoreDetailsActivity.this);
        // Uri.encode escapes the product code, so spaces or '&' cannot break the shangpin
        // parameter. For example, "A B" becomes "A%20B".
        String params = "?shangpin=" + Uri.encode(code);
        String url = "https://wap.shop.example/html/details/index.html" + params;
        webView1.loadUrl(url);
        //点击事件
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped index is used against pics, which matches the banner pages because
                // setPages was given the same list.
                if (Utils.isNull(pics)) return;
                if (Utils.isNull(pics.size() == 0)) return;
                if (Utils.isNull(pics.get(position))) return;
                //显示大图
                Intent intent = new Intent(StoreDetailsActivity.this, ImageEnlargeActivity.class);
                intent.putStringArrayListExtra("images", (ArrayList<String>) pics);
                intent.putExtra("current", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        // NoDoubleClickListener handles repeated taps. The user is reloaded at tap time, so a
        // login since onCreate counts: a stored user with a phone number opens the cart, and
        // anyone else goes to LoginActivity.
        ivShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                user = UserService.get(StoreDetailsActivity.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(StoreDetailsActivity.this, ShopCarActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StoreDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(StoreDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same login check as the cart icon. Logged-in users get addShoppingCart, with quantity 1,
        // and the rest are sent to LoginActivity.
        rltShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                user = UserService.get(StoreDetailsActivity.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        addShoppingCart();
                    } else {
                        Intent intent = new Intent(StoreDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(StoreDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Buttons with their own anonymous listeners never
        // reach this switch.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rytTelphone://拨打电话

                // ACTION_DIAL only opens the dialer with the number filled in. The user still has
                // to press call, so no call permission is involved.
                Intent intent5 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent5);
                break;
            // Buys directly, without going through the cart. It builds a one-item list with
            // quantity "1" from the loaded detail, serialises it with Gson under "listGoods", and
            // marks it with isShoppingCart "F" for ShopCartCommitActivity.
            case R.id.rytPay: {//购买
                if (Utils.isNull(resultStoreDetails)) return;
                if (Utils.isNull(resultStoreDetails.getData())) return;
                Gson gson = new Gson();
                List<ResultShopCartBean> listGoods = new ArrayList<>();
                ResultShopCartBean resultShopCartBean = new ResultShopCartBean();
                resultShopCartBean.setCode(resultStoreDetails.getData().getCode());
                resultShopCartBean.setUnit(resultStoreDetails.getData().getUnit());
                resultShopCartBean.setPrice(resultStoreDetails.getData().getPrdPrice());
                resultShopCartBean.setPicUrl(resultStoreDetails.getData().getMainUrl());
                resultShopCartBean.setArea(resultStoreDetails.getData().getArea());
                resultShopCartBean.setExemptionNum(resultStoreDetails.getData().getExemptionNum());
                resultShopCartBean.setName(resultStoreDetails.getData().getName());
                resultShopCartBean.setNum("1");
                resultShopCartBean.setPrdPostage(resultStoreDetails.getData().getPrdPostage());
                listGoods.add(resultShopCartBean);
                Intent intent = new Intent(this, ShopCartCommitActivity.class);
                intent.putExtra("isShoppingCart", "F");
                if (!Utils.isNull(gson.toJson(listGoods))) {
                    intent.putExtra("listGoods", gson.toJson(listGoods));
                }
                startActivity(intent);
            }
            break;
            // Only makes the share panel visible. A share that succeeds, a copy, or a tap on the
            // backdrop hides it again.
            case R.id.ivShare://分享
                rltShare.setVisibility(View.VISIBLE);
                break;
            case R.id.rltHideShare://隐藏分享窗口
                rltShare.setVisibility(View.GONE);
                break;
            // Checks first that the app behind this platform is installed. Every variant sends the
            // title and target URL. The description is added as text only when it is non-empty,
            // and the icon is added as a UMImage only when iconUrl is non-empty, which gives four
            // branches.
            case R.id.rltWeiXin://微信好友
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                } else {
                    if (Utils.isNull(resultStoreDetails)) return;
                    if (Utils.isNull(resultStoreDetails.getData())) return;
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo())) return;
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) {
                        if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                            new ShareAction(StoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            new ShareAction(StoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withMedia(new UMImage(StoreDetailsActivity.this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        }

                    } else {
                        if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                            new ShareAction(StoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            new ShareAction(StoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                    .withMedia(new UMImage(StoreDetailsActivity.this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        }

                    }
                }
                break;
            // Uses the same four-way choice on description and icon as the WEIXIN case, but with
            // no install check before building the share.
            case R.id.rltQQ://QQ好友
                if (Utils.isNull(resultStoreDetails)) return;
                if (Utils.isNull(resultStoreDetails.getData())) return;
                if (Utils.isNull(resultStoreDetails.getData().getShareVo())) return;
                if (Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }

                }
                break;
            // Same description and icon branching as the WEIXIN case, sent to the WEIXIN_CIRCLE
            // target after the same install check.
            case R.id.rltWeChatFriend://微信朋友圈
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                } else {
                    if (Utils.isNull(resultStoreDetails)) return;
                    if (Utils.isNull(resultStoreDetails.getData())) return;
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo())) return;
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) {
                        if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        }

                    } else {
                        if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())) {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                    .withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }

                }
                break;
            // Hides the panel and puts the share URL on the clipboard as plain text through
            // android.text.ClipboardManager. A missing share object ends the click before anything
            // changes.
            case R.id.rltCopy://复制链接
                if (Utils.isNull(resultStoreDetails)) return;
                if (Utils.isNull(resultStoreDetails.getData())) return;
                if (Utils.isNull(resultStoreDetails.getData().getShareVo())) return;
                rltShare.setVisibility(View.GONE);
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(resultStoreDetails.getData().getShareVo().getUrl());
                Toast.makeText(StoreDetailsActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

    }
    /**
     * Shared by every ShareAction above. Only a successful share hides the panel; on error or
     * cancel it stays open, so the user can pick another target.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform"+platform);

            Toast.makeText(StoreDetailsActivity.this,  " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(StoreDetailsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The SDK may pass a null throwable, so the message is printed only when one is
            // present.
            if(t!=null){
                System.out.println("=============throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(StoreDetailsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 得到activity的根目录地址
     **/

    private String getFileRoot(Context context) {
        // Prefers the app-specific external files directory when external storage is mounted.
        // getExternalFilesDir can still return null, and in that case the internal files directory
        // is used.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Converts density-independent pixels with the current display metrics, and the int cast
     * truncates. For example, 3 dp at density 1.5 gives 4.5, which becomes 4 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    private void showPopForZXing(Bitmap bm) {
        // A logged-in user is shown by real name, else by nickname, else by phone number, with
        // their head icon. Without a phone number, phoneNum is shown with no icon. The popup is
        // centred over the view R.id.showPop.
        User user = UserService.get(this);
        if(!Utils.isNull(user.getTelNum())){
            String name = "";
            if(!Utils.isNull(user.getRealName())){
                name = user.getRealName();
            }else if(!Utils.isNull(user.getNickname())){
                name = user.getNickname();
            }else{
                name = user.getTelNum();
            }
            popupWindowCenterZXing = new PopupWindowCenterZXing(this, name, user.getheadIconUrl(), bm);
        }else{
            popupWindowCenterZXing = new PopupWindowCenterZXing(this,phoneNum,null, bm);

        }
        popupWindowCenterZXing.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }
    /**
     * 特价商城：获取产品详情
     */
    private void getGoodsDetail() {
        // Posts the product code. On a "200" reply with non-empty data, it shows the product
        // views, makes add-to-cart clickable, parses the full response into resultStoreDetails and
        // posts message 300. Any other code shows the server's message and the not-found panel. A
        // JSONException is only printed, so the screen keeps its current state.
        Map<String, String> pras = new HashMap<String, String>();
        pras.put("code", code);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/goodsDetail.htm",
                Utils.generateRequestParams(pras),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect chooses which of two toasts is shown. The loading dialog
                        // is closed either way.
                        if (HttpUtil.detect(StoreDetailsActivity.this)) {
                            UIHelper.show(StoreDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject result = null;
                        try {
                            result = new JSONObject(responseInfo.result);
                            System.out.println("特价商城产品详情¶=" + responseInfo.result);
                            // getString throws JSONException when "code" is absent, which ends up
                            // in the catch below.
                            String code = result.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = result.optString("data");
                                System.out.println("特价商城产品详情¶=" + data);
                                Gson gson = new Gson();
                                // An empty data field counts as a missing product: the not-found
                                // panel is shown and the share, cart and badge controls are
                                // hidden.
                                if (Utils.isNull(data)) {
                                    rltNoFind.setVisibility(View.VISIBLE);
                                    ivShare.setVisibility(View.GONE);
                                    ivShopCar.setVisibility(View.GONE);
                                    rltShopCar.setClickable(false);
                                    tvShopCarNum.setVisibility(View.GONE);
                                } else {
                                    rltNoFind.setVisibility(View.GONE);
                                    ivShare.setVisibility(View.VISIBLE);
                                    ivShopCar.setVisibility(View.VISIBLE);
                                    tvShopCarNum.setVisibility(View.VISIBLE);
                                    rltShopCar.setClickable(true);
                                    // The whole response body is parsed, not just data, because
                                    // ResultStoreDetails carries the payload under getData().
                                    resultStoreDetails = gson.fromJson(responseInfo.result, ResultStoreDetails.class);
                                    Message message = new Message();
                                    message.what = 300;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                // A non-200 code is handled like a missing product, except that
                                // the server's "message" is shown. getString throws if that field
                                // is absent.
                                LogUtils.e("登陆失败" + code);
                                String message = result.getString("message");
                                Toaster.showLong(StoreDetailsActivity.this, message);
                                rltNoFind.setVisibility(View.VISIBLE);
                                ivShare.setVisibility(View.GONE);
                                tvShopCarNum.setVisibility(View.GONE);
                                rltShopCar.setClickable(false);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The framework calls onResume after onCreate and on each return to this screen, so the
        // badge also reflects logins or cart edits made on the login and cart screens.
        user = UserService.get(this);
        if (!Utils.isNull(user.getTelNum())) {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        } else {
            tvShopCarNum.setVisibility(View.GONE);
        }
    }

    /**
     * 获取购物车数量
     */
    private void getShopCartNum() {
        // Posts the token and userId, with userId turned into a string by concatenation. On "200",
        // the data field is read as an integer: 0 hides the badge, and any other value is shown as
        // the raw string, so "3" displays as 3.
        user = UserService.get(this);
        Map<String, String> pras = new HashMap();
        pras.put("token", user.getToken());
        pras.put("userId", user.getUserId() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/getNum.htm",
                Utils.generateRequestParams(pras),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(StoreDetailsActivity.this)) {
                            UIHelper.show(StoreDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject result = null;
                        try {
                            result = new JSONObject(responseInfo.result);
                            System.out.println("加入购物车了没？=" + responseInfo.result);
                            String code = result.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = result.getString("data");
                                if (Integer.parseInt(data) == 0) {
                                    tvShopCarNum.setVisibility(View.GONE);
                                } else {
                                    tvShopCarNum.setVisibility(View.VISIBLE);
                                    setTextView(tvShopCarNum, data, null, null);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = result.getString("message");
                                Toaster.showLong(StoreDetailsActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }

                });
    }


    /**
     * 加入购物车
     */
    private void addShoppingCart() {
        // Adds exactly one unit of this product. On a "200" reply it plays the confirmation
        // animation and then calls getShopCartNum, so the badge shows the new total.
        user = UserService.get(this);
        Map<String, String> pras = new HashMap();
        pras.put("code", code);
        pras.put("token", user.getToken());
        pras.put("num", "1");
        pras.put("userId", user.getUserId() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/addShoppingCart.htm",
                Utils.generateRequestParams(pras),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(StoreDetailsActivity.this)) {
                            UIHelper.show(StoreDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject result = null;
                        try {
                            result = new JSONObject(responseInfo.result);
                            System.out.println("加入购物车了没？=" + responseInfo.result);
                            String code = result.getString("code");
                            if (code != null && code.equals("200")) {
                                showAddShopCarSuccess();
                                getShopCartNum();
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = result.getString("message");
                                Toaster.showLong(StoreDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 加入购物车成功，此效果的显示
    private void showAddShopCarSuccess() {
        // Alpha is set to 1 before the animation starts, because initView left the layout at alpha
        // 0. setFillAfter(true) keeps the view at the animation's final state once it ends.
        lytShowAddSuccess.setAlpha(1f);
        alphaAnimation1H = AnimationUtils.loadAnimation(
                StoreDetailsActivity.this, R.anim.down_in2);
        alphaAnimation1H.setFillEnabled(true);
        alphaAnimation1H.setFillAfter(true);
        // 开始动画
        lytShowAddSuccess.startAnimation(alphaAnimation1H);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to UMShareAPI, so the share SDK can complete the platform
        // screens it launched and deliver the umShareListener callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public String getPageName() {
        return null;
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
}
