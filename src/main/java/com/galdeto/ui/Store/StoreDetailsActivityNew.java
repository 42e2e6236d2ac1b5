/*
 * Shows one shop product's detail page for the product code passed in the "code" intent extra, and
 * lets the user share it, add it to the cart or buy it. onCreate binds every view in initView,
 * then initData starts three requests: a recommended-goods page, the product details and the cart
 * count. The xUtils callbacks either update views directly or post a message to myHandler: 300
 * fills the page from resultStoreDetails, 500 opens the spec popup, and 10101 fills the vertical
 * recommended list. For products whose isSku is "T", the buttons must fetch the SKU list
 * (getGoodsSkuDetail) and let the user pick specs in showPopForSpec before buying. That popup and
 * the bottom-bar buttons share mutable state: skuCode, models, goodsNum, goodsPrice, goodLeft and
 * mainUrl. The field button records which control opened the popup, so the popup shows the
 * matching action buttons.
 */
package com.galdeto.ui.Store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalListViewTuijianAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter5;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.store.MyStoreListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHotelListEntity;
import com.galdeto.entity.hotel.ResultHotelListEntity1;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.entity.store.ResultStoreDetails;
import com.galdeto.entity.store.ResultStoreGrid;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.Campaign.CampaongStoreDetailsActivityNew;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.ui.Store.ShopCar.ShopCartCommitActivity;
import com.galdeto.utils.QRCodeUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterZXing;
import com.galdeto.widget.wheel.MyHorizontalListTuijianScrollView;
import com.galdeto.wywldj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特色商城 商品详情
 */
public class StoreDetailsActivityNew extends BaseActivity implements OnClickListener, Animation.AnimationListener {
    /**
     * Product code from the launching intent. It is sent in the detail, SKU and add-to-cart
     * requests and appended to the web detail page URL, so it must be set before initView runs.
     */
    private String code;
    private RelativeLayout rltShopCar;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    private ListViewForScrollView lvTuijian;//推荐产品列表

    private TextView price;//价格
    private TextView tv_freight;//运费
    private LinearLayout ll_choose_spec;//商品规格选择
    private TextView tv_freight_new;//运费
    private TextView tv_choosed_spec_dismiss;//已选的商品规格

    /**
     * Gates the header fade and the tab-highlight logic in the scroll listener. While it is true,
     * every scroll event recalculates both.
     */
    boolean isScrollw = true;
    // 广告集合
    private List<String> pics = new ArrayList<>();
    // 获得服务器返回的 图片个数

    private int countAd = 0;
    private ImageView ivBack, ivBack1, ivBack2;//回退按钮
    /**
     * Starts as an empty instance rather than null. Handler message 300 reads it after the detail
     * callback replaces it with the parsed response.
     */
    private ResultStoreDetails resultStoreDetails = new ResultStoreDetails();
    private TextView name;//商品名
    private TextView introduction;//商品介绍
    private TextView tvTitle;
    private WebView webView1;//图文详情
    private RelativeLayout rltCuxiao;//限时促销
    private RelativeLayout rltTopBar;//顶部标题
    private RelativeLayout rltTopBg;//顶部背景

    private RelativeLayout rltPrice;//价格部分
    private TextView tvArea;//商品产地
    private TextView tvHaoNum;//评论好
    private TextView tvNoHaoNum;//评论 不好
    private TextView tvSosoNum;//评论 一般
    private MyScrollView scrollView;
    private LinearLayout lytPingjia;//顶部商品及评论信息部分
    private View viewLine;
    private RelativeLayout rltNoFind;//找不到商品

    private RelativeLayout rytTitle;
    private RelativeLayout rytTelphone;//打电话
    private RelativeLayout rytPay;//付款
    private TextView tvConfirmOrder, tvShopCar;
    private RelativeLayout rltShare;//分享
    private RelativeLayout rltHideShare;//分享
    private RelativeLayout rltWeiXin;
    private RelativeLayout rltWeChatFriend;//微信
    private RelativeLayout rltQQ;//QQ
    private RelativeLayout rltCopy;//复制
    private RelativeLayout rltFaceToFace;//面对面 分享
    private RelativeLayout rltCpts;//促销

    private ImageView ivShare;
    private ImageView ivShopCar;
    private TextView tvShopCarNum;//购物车数量

    private String phoneNum;
    private TextView tvCpts;//促销详情
    private RelativeLayout rltZffs;//支付方式
    private TextView tvZffs;//支付方式
    private RelativeLayout rltSm;//说明
    private TextView tvSm;//描述
    private View v1, v2, v3;
    private RelativeLayout rlt1, rlt2, rlt3;
    private TextView tv1, tv2, tv3;
    private RelativeLayout rltNotFindView;//无数据页面
    private RelativeLayout rltM1, rltM2;//高度框
    /**
     * Number of spec dimensions: the skuDetail size of the first SKU. getGoodsSkuDetail sets it
     * only when more than one SKU comes back, and it is passed on as typeCount. Any value above 1
     * shows the second spec row.
     */
    private int type;
    /**
     * Quantity text copied from the popup's quantity field on dismiss or on a popup button. The
     * buy and cart paths need it to be neither "" nor "0" and no larger than goodLeft.
     */
    private String goodsNum;
    /**
     * Price text copied from the popup header when it closes. The bottom-bar buy path sends it as
     * the order price for a SKU product.
     */
    private String goodsPrice;
    /**
     * Spec description built by getSkuCode, such as "Color:red,Size:M" for two dimensions or
     * "Color:red" for one. It goes into the order bean's models.
     */
    private String models;
    /**
     * Which control opened the spec popup. 1 is the spec row and shows both buttons, 2 is the cart
     * button and shows only add-to-cart, 3 is buy-now and shows only confirm.
     */
    private int button;

    private LinearLayout lytShowAddSuccess;//showAddShopCarSuccess 加入购物车
    private PopupWindowCenterZXing popupWindowCenterZXing;
    private Animation alphaAnimation1S;
    private Animation alphaAnimation1H;

    private User user;
    private StoreGoodsSpecAdapter mStoreGoodsSpecAdapter;
    private StoreGoodsSpecAdapter mStoreGoodsWeightAdapter;

    /**
     * Code of the fully chosen SKU. getSkuCode sets it, and unchecking a spec chip clears it.
     * addShoppingCart sends it joined to the product code with "-". A null value makes the
     * bottom-bar buttons open the popup instead of acting.
     */
    private String skuCode;

    /**
     * Flexbox managers for the two spec chip lists. They are created on the first popup and reused
     * afterwards, because contentView and its RecyclerViews are inflated only once.
     */
    private FlexboxLayoutManager flexboxLayoutManagerA;
    private FlexboxLayoutManager flexboxLayoutManagerB;

    /**
     * Spec popup window, created on the first showPopForSpec call. Its dismiss listener is
     * installed only then, so it keeps the chip lists and typeCount of that first call.
     */
    private PopupWindow popupWindowSpec;

    /**
     * Popup layout, inflated once and reused. Later calls look up the same child views again and
     * re-bind their click listeners.
     */
    private View contentView;

    private List<String> services = new ArrayList<>();
    private HorizontalScrollViewAdapter5 mAdapter5;
    private MyHorizontalListTuijianScrollView myHorizontalListTuijianScrollView;
    private HorizontalListViewTuijianAdapter mTuijianAdapter;
    private MyStoreListAdapter myStoreListAdapter;

    /**
     * SKU list from the goodsSkuDetail response, null until it is fetched. Each entry's skuDetail
     * holds the first dimension at index 0 and, for two-dimension products, the second at index 1.
     * Each entry also holds maxNum and saleNum as numeric strings.
     */
    private List<GoodsSkuBean.Data> data;

    private ResultHotelListEntity resultHotelEntity = new ResultHotelListEntity();
    private List<ResultHotelListEntity1> listHotel = new ArrayList<>();

    /**
     * Backing list for the horizontal recommended strip. toUpdaHorTuijianList refills it, and the
     * strip's item click reads the clicked product's code from it.
     */
    private List<ResultStoreGrid2> resultStoreGrid2 = new ArrayList<>();
    private ResultStoreGrid resultStoreGrid = new ResultStoreGrid();
    /**
     * Backing list for the vertical recommended list. The same instance is handed to
     * myStoreListAdapter, so handler message 10101 refills it in place.
     */
    private List<ResultStoreGrid2> listTuijianGoods = new ArrayList<>();
    private ResultStoreGrid resultStoreGridTuijian = new ResultStoreGrid();

    /**
     * Stock left for the chosen SKU, computed as maxNum minus saleNum, for example 20 - 17 = 3. It
     * is -1 when no SKU is chosen, and -1 turns off the upper cap in the plus button and in the
     * quantity watcher.
     */
    private int goodLeft = -1;
    /**
     * Image URL of the chosen SKU, or the product's main image when that SKU has none. The order
     * bean prefers it over the product image.
     */
    private String mainUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specialty_store_details_new);
        // 获取跳转的商品code
        code = getIntent().getStringExtra("code");

        // Loaded here because initData checks the user's phone number to decide whether to request
        // the cart count.
        user = UserService.get(this);
        //初始化控件
        initView();
        // 初始化数据
        initData();
    }

    private void initData() {
        //获取推荐商品
        myStoreListAdapter = new MyStoreListAdapter(this, (ArrayList<ResultStoreGrid2>) listTuijianGoods);
        lvTuijian.setAdapter(myStoreListAdapter);

        // Loads the first page of general recommended goods. Its result arrives as handler message
        // 10101.
        getpageProduct("1", "10");
        //获取商品详情
        getGoodsDetail();
        myHorizontalListTuijianScrollView.setCurrentImageChangeListener(new MyHorizontalListTuijianScrollView.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });
        // Tapping a recommended item opens a new detail page for it. If the tapped code equals the
        // current one, this page finishes, so the back stack does not hold two copies of the same
        // product. An empty list makes the tap do nothing.
        myHorizontalListTuijianScrollView.setOnItemClickListener(new MyHorizontalListTuijianScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (Utils.isNull(resultStoreGrid2)) {
                    return;
                }
                if (Utils.isEqualsZero(resultStoreGrid2.size())) {
                    return;
                }
                String code = resultStoreGrid2.get(position).getCode();
                Intent intent = new Intent();
                intent.setClass(StoreDetailsActivityNew.this, StoreDetailsActivityNew.class);
                intent.putExtra("code", code);
                startActivity(intent);
                if (StoreDetailsActivityNew.this.code.equals(code)) {
                    finish();
                }
            }
        });
        // The cart badge is requested only for a user with a phone number; otherwise it is hidden.
        // onResume runs the same check, so on first start the count is requested from both places.
        if (!Utils.isNull(user.getTelNum())) {
            getShopCartNum();
        } else {
            tvShopCarNum.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tv_freight = findViewById(R.id.tv_freight);
        tv_freight_new = findViewById(R.id.tv_freight_new);
        ll_choose_spec = findViewById(R.id.ll_choose_spec);
        tv_choosed_spec_dismiss = findViewById(R.id.tv_choosed_spec_dismiss);
        rltNotFindView = findViewById(R.id.rltNotFindView);
        ivBack2 = findViewById(R.id.ivBack2);
        lvTuijian = ((ListViewForScrollView) findViewById(R.id.lvTuijian));
        ivBack2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        rltPrice = (RelativeLayout) findViewById(R.id.rltPrice);
        // The price block is forced visible at startup, whatever the layout default is.
        rltPrice.setVisibility(View.VISIBLE);
        //  提示加入购物车成功
        lytShowAddSuccess = (LinearLayout) findViewById(R.id.lytShowAddSuccess);
        // The "added to cart" banner starts fully transparent. showAddShopCarSuccess makes it
        // opaque and animates it.
        lytShowAddSuccess.setAlpha(0);

        rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
        rltTopBar.setVisibility(View.VISIBLE);
        // The sticky title bar and its background start invisible. The scroll listener fades them
        // in over the first 100 px of scroll.
        rltTopBar.setAlpha(0);
        rltTopBg = (RelativeLayout) findViewById(R.id.rltTopBg);
        rltTopBg.setVisibility(View.VISIBLE);
        rltTopBg.setAlpha(0);
        //商品评论
        lytPingjia = (LinearLayout) findViewById(R.id.lytPingjia);

        rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
        rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
        rlt3 = (RelativeLayout) findViewById(R.id.rlt3);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);

        rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
        rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
        // Both calls post to the marker views, so their tops are read after layout. The tab
        // buttons and the scroll listener use those values as section anchors.
        getSize1();
        getSize2();

        //特价售卖
        rltCuxiao = (RelativeLayout) findViewById(R.id.rltCuxiao);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvNoHaoNum = (TextView) findViewById(R.id.tvNoHaoNum);
        tvSosoNum = (TextView) findViewById(R.id.tvSosoNum);
        tvHaoNum = (TextView) findViewById(R.id.tvHaoNum);
        //scrollView
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
        // 弹栈
        ivBack1 = (ImageView) findViewById(R.id.ivBack1);
        // 商品价格
        price = (TextView) findViewById(R.id.price);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        // 商品介绍
        introduction = (TextView) findViewById(R.id.introduction);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // 商品名称
        name = (TextView) findViewById(R.id.name);
        // 商品底部详情
        webView1 = (WebView) findViewById(R.id.webView1);

        rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);

        rytTelphone = (RelativeLayout) findViewById(R.id.rytTelphone);
        rytPay = (RelativeLayout) findViewById(R.id.rytPay);
        tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
        tvShopCar = (TextView) findViewById(R.id.tvShopCar);

        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);

        rltShopCar = (RelativeLayout) findViewById(R.id.rltShopCar);
        // The cart button stays unclickable until the detail request reports a product with data.
        rltShopCar.setClickable(false);

        viewLine = findViewById(R.id.viewLine);

        //顶部广告组建实例化
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        myHorizontalListTuijianScrollView = ((MyHorizontalListTuijianScrollView) findViewById(R.id.mHorizontalTuijian));
        ivShare = (ImageView) findViewById(R.id.ivShare);
        ivShopCar = (ImageView) findViewById(R.id.ivShopCar);
        tvShopCarNum = (TextView) findViewById(R.id.tvShopCarNum);

        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);

        // A semi-transparent black backdrop fills the share panel behind its targets. Tapping the
        // backdrop (rltHideShare) hides the panel.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        rltHideShare.setBackgroundDrawable(dw);

        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
        rltCpts = (RelativeLayout) findViewById(R.id.rltCpts);
        tvCpts = (TextView) findViewById(R.id.tvCpts);
        rltZffs = (RelativeLayout) findViewById(R.id.rltZffs);
        tvZffs = (TextView) findViewById(R.id.tvZffs);

        rltSm = (RelativeLayout) findViewById(R.id.rltSm);
        tvSm = (TextView) findViewById(R.id.tvSm);

        // 点击事件
        ivBack.setOnClickListener(this);

        rytTelphone.setOnClickListener(this);
        rytPay.setOnClickListener(this);

        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);

        ivShare.setOnClickListener(this);
        ll_choose_spec.setOnClickListener(this);


        ivBack1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Opens the promotion page for the same product using saleGoodsCode. Without details, data
        // or a sale code, the tap does nothing.
        rltCuxiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();

                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                intent.setClass(StoreDetailsActivityNew.this, CampaongStoreDetailsActivityNew.class);
                if (!Utils.isNull(resultStoreDetails.getData().getSaleGoodsCode())) {
                    intent.putExtra("code", resultStoreDetails.getData().getSaleGoodsCode());
                    startActivity(intent);
                }
            }
        });

        // 图文详情
        initWebViewNoTitle(webView1, this);
        String locationURL = "http://wap.shop.example/html/details/index.html";
        String params = "?" + "shangpin=" + code;
        webView1.loadUrl(locationURL + params);

        // Tab 1 scrolls to the top. Tabs 2 and 3 scroll to their section anchor minus 44dp, the
        // same offset the scroll listener uses to pick the tab. For example, with an anchor of
        // 1200 px at density 3.0, the target is 1200 - 132 = 1068.
        rlt1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.scrollTo(0, 0);
                init1view();


            }
        });
        rlt2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                init2view();
                scrollView.scrollTo(0, webView1Height - dipToPixels(44));
            }
        });
        rlt3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                init3view();
                scrollView.scrollTo(0, webView2Height - dipToPixels(44));
            }
        });

        // Anchors are re-measured on every scroll, because the web content can change the section
        // positions after load. The header alpha is y/100 inside 0..100: y = 40 gives 0.4, y <= 0
        // gives 0, and anything past 100 gives 1.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScroll(int y) {
                getSize1();
                getSize2();

                if (isScrollw) {
                    // 调整透明度，比例=移动距离/100
                    System.out.println("y轴移动=" + y);

                    if (y <= 0) {
                        // 完全透明
                        rltTopBar.setAlpha(0);
                        rltTopBg.setAlpha(0);

                        // The share and cart icons are reset to opaque only when scrolled back to
                        // the top. Other scroll positions leave their alpha unchanged.
                        ivShare.setAlpha(1);
                        ivShopCar.setAlpha(1);
                    } else if (y <= 100) {
                        // 之间的透明度渐变
                        rltTopBar.setAlpha(y / 100f);
                        rltTopBg.setAlpha(y / 100f);
                    } else {
                        rltTopBar.setAlpha(1f);
                        rltTopBg.setAlpha(1f);
                    }
                    // A tab is picked from the same two 44dp-shifted anchors. With a1 = 1068 and
                    // a2 = 2400, y = 500 highlights tab 1, y = 1500 tab 2 and y = 2500 tab 3.
                    if (y < webView1Height - dipToPixels(44)) {
                        init1view();
                    }
                    if (webView1Height - dipToPixels(44) <= y && y < webView2Height - dipToPixels(44)) {
                        init2view();
                    } else if (y >= webView2Height - dipToPixels(44)) {
                        init3view();
                    }
                }


            }
        });

        // 点击轮播切换事件的监听
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (Utils.isNull(pics)) {
                    return;
                }
                if (Utils.isNull(pics.size() == 0)) {
                    return;
                }
                if (Utils.isNull(pics.get(position))) {
                    return;
                }
                Intent intent = new Intent(StoreDetailsActivityNew.this, ImageEnlargeActivity.class);
                // 自己的ArrayList数据
                intent.putStringArrayListExtra("images", (ArrayList<String>) pics);
                intent.putExtra("current", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        // The user is re-read on each tap, because a login may have happened since onCreate.
        // Without a phone number the tap goes to login instead of the cart.
        ivShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View arg0) {
                user = UserService.get(StoreDetailsActivityNew.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(StoreDetailsActivityNew.this, ShopCarActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StoreDetailsActivityNew.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(StoreDetailsActivityNew.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // For non-SKU products this adds one default quantity directly once logged in. For SKU
        // products, a chosen skuCode is checked against stock first; otherwise button is set to 2
        // and the popup opens, fetching the SKU list the first time.
        rltShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View arg0) {
                user = UserService.get(StoreDetailsActivityNew.this);
                if(resultStoreDetails == null || resultStoreDetails.getData() == null){
                    return;
                }
                if(!"T".equals(resultStoreDetails.getData().isSku)){
                    if (!Utils.isNull(user)) {
                        if (!Utils.isNull(user.getTelNum())) {
                            addShoppingCart();
                        } else {
                            Intent intent = new Intent(StoreDetailsActivityNew.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(StoreDetailsActivityNew.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }else {
                    // skuCode is only ever set by getSkuCode, which runs from the popup, so
                    // popupWindowSpec already exists when this branch dismisses it. Example:
                    // goodLeft 5 with goodsNum "3" adds to the cart, while "6" shows the
                    // over-stock toast.
                    if (!Utils.isNull(skuCode)) {
                        if (!goodsNum.equals("0") && !goodsNum.equals("")) {
                            if(goodLeft >= Integer.parseInt(goodsNum)){
                                addShoppingCart();
                            }else{
                                Toast.makeText(StoreDetailsActivityNew.this, "购买数量不能超过库存", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(StoreDetailsActivityNew.this,"请输入购买数量",Toast.LENGTH_SHORT).show();
                        }
                        popupWindowSpec.dismiss();
                    }else {
                        button = 2;
                        if (Utils.isNull(data) || Utils.isNull(type)) {
                            getGoodsSkuDetail();
                        }else {
                            showPopForSpec(type,button);
                        }
                    }
                }
            }
        });

    }

    /**
     * init1view, init2view and init3view highlight one of the three section tabs. Each colors its
     * own label with color_main and the other two with color_666, and shows only its own underline
     * view.
     */
    public void init1view() {
        tv1.setTextColor(getResources().getColor(R.color.color_main));
        tv2.setTextColor(getResources().getColor(R.color.color_666));
        tv3.setTextColor(getResources().getColor(R.color.color_666));
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);
    }

    public void init2view() {
        tv1.setTextColor(getResources().getColor(R.color.color_666));
        tv2.setTextColor(getResources().getColor(R.color.color_main));
        tv3.setTextColor(getResources().getColor(R.color.color_666));
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.VISIBLE);
        v3.setVisibility(View.GONE);
    }

    public void init3view() {
        tv1.setTextColor(getResources().getColor(R.color.color_666));
        tv2.setTextColor(getResources().getColor(R.color.color_666));
        tv3.setTextColor(getResources().getColor(R.color.color_main));
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.VISIBLE);
    }

    /**
     * These hold the top offsets of the two marker views inside their parent, not heights. They
     * stay 0 until the first posted measurement runs.
     */
    private int webView1Height = 0;
    private int webView2Height = 0;

    /**
     * post queues the read behind any pending layout pass on the UI thread, so getTop returns the
     * laid-out position rather than 0.
     */
    private void getSize1() {
        rltM1.post(new Runnable() {

            @Override
            public void run() {
                System.out.println("postDelayed 111111111111111 width="
                        + rltM1.getWidth() + " height=" + rltM1.getTop());
                webView1Height = rltM1.getTop();
            }
        });
    }


    private void getSize2() {
        rltM2.post(new Runnable() {

            @Override
            public void run() {
                System.out.println("postDelayed 222222222222222 width="
                        + rltM2.getWidth() + " height=" + rltM2.getTop());
                webView2Height = rltM2.getTop();
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        arg0 = alphaAnimation1S;

    }

    /**
     * Handles the views registered with this in initView. Several cases return early when the
     * share data is missing, which leaves the share panel open.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                rltShare.setVisibility(View.VISIBLE);
                break;
            // Opening from the spec row shows both popup buttons. The SKU list is fetched on first
            // use, and its callback opens the popup through handler message 500.
            case R.id.ll_choose_spec:
                button = 1;
                if (Utils.isNull(data) || Utils.isNull(type)) {
                    getGoodsSkuDetail();
                }else {
                    showPopForSpec(type,button);
                }
                break;
            // 复制链接
            case R.id.rltCopy:
                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData().getShareVo())) {
                    return;
                }
                rltShare.setVisibility(View.GONE);
                // 得到剪贴板管理器 -- 复制功能
                ClipboardManager cmb = (ClipboardManager) this
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(resultStoreDetails.getData().getShareVo().getUrl());
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG)
                        .show();
                break;
            // 取消 分享
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            // 面对面 分享: the share link's QR code is made off the UI thread, then shown in a popup.
            case R.id.rltFaceToFace:
                if (Utils.isNull(resultStoreDetails) || Utils.isNull(resultStoreDetails.getData())
                        || Utils.isNull(resultStoreDetails.getData().getShareVo())) {
                    return;
                }
                rltShare.setVisibility(View.GONE);
                final String shareUrl = resultStoreDetails.getData().getShareVo().getUrl();
                // A worker thread draws the QR image into a new file, named with the current
                // millis, in the directory from getFileRoot. The image is 450dp square, and
                // R.drawable.icon is passed to QRCodeUtil. Only when createQRImage reports success
                // is the file decoded and shown, and that happens on the UI thread.
                new Thread(() -> {
                    String path = getFileRoot(this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
                    if (QRCodeUtil.createQRImage(shareUrl, dipToPixels(450), dipToPixels(450),
                            BitmapFactory.decodeResource(getResources(), R.drawable.icon), path)) {
                        runOnUiThread(() -> showPopForZXing(BitmapFactory.decodeFile(path)));
                    }
                }).start();
                break;
            // qq
            case R.id.rltQQ:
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
            // 微信朋友圈
            case R.id.rltWeChatFriend:
                // The installed-app check comes first, so the toast is shown even when share data
                // is missing. The four variants then mirror the QQ case with WEIXIN_CIRCLE as the
                // target.
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    break;
                }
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
                break;
            // 微信好友
            case R.id.rltWeiXin:
                // Same as the timeline case but with the WEIXIN target: check the install, check
                // the share data, then choose among the four variants by desc and iconUrl.
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    break;
                }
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
                break;
            // 打电话
            case R.id.rytTelphone:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + "4000000000")));
                break;
            // 立即购买
            case R.id.rytPay:
                // Buy-now requires a logged-in user with a phone number; otherwise
                // ConfigApplication starts the login flow and nothing else happens.
                User user = UserService.get(StoreDetailsActivityNew.this);
                if (Utils.isNull(user)) {
                    ConfigApplication.getInstanse().login(StoreDetailsActivityNew.this);
                    break;
                } else if (Utils.isNull(user.getTelNum())) {
                    ConfigApplication.getInstanse().login(StoreDetailsActivityNew.this);
                    break;
                }
                if(Utils.isNull(resultStoreDetails)){
                    return;
                }
                if(Utils.isNull(resultStoreDetails.getData())){
                    return;
                }

                // For a SKU product with a chosen skuCode, one order bean is built from the values
                // the popup captured: models, goodsPrice, goodsNum and the SKU image. It goes to
                // ShopCartCommitActivity as JSON with isShoppingCart "F", plus oldPrice when
                // present and saleLimit.
                if("T".equals(resultStoreDetails.getData().isSku)){
                    if (skuCode != null) {
                        if (!goodsNum.equals("0") && !goodsNum.equals("")) {
                            if (goodLeft >= Integer.parseInt(goodsNum)) {
                                Gson gson = new Gson();
                                List<ResultShopCartBean> listBean = new ArrayList<>();
                                ResultShopCartBean bean = new ResultShopCartBean();
                                bean.setModels(models);
                                bean.setCode(resultStoreDetails.getData().getCode());
                                bean.setUnit(resultStoreDetails.getData().getUnit());
                                bean.setPrice(goodsPrice);
                                // Prefers the chosen SKU's image and falls back to the product's
                                // main image.
                                if (mainUrl != null) {
                                    bean.setPicUrl(mainUrl);
                                } else {
                                    bean.setPicUrl(resultStoreDetails.getData().getMainUrl());
                                }
                                bean.setArea(resultStoreDetails.getData().getArea());
                                bean.setExemptionNum(resultStoreDetails.getData().getExemptionNum());
                                bean.setName(resultStoreDetails.getData().getName());
                                bean.setNum(goodsNum);
                                bean.skuCode = skuCode;
                                bean.setPrdPostage(resultStoreDetails.getData().getPrdPostage());
                                listBean.add(bean);
                                Intent intent = new Intent(StoreDetailsActivityNew.this, ShopCartCommitActivity.class);
                                intent.putExtra("isShoppingCart", "F");
                                // The list always holds one bean, so the JSON is never empty and
                                // listGoods is always attached in practice.
                                if (!Utils.isNull(gson.toJson(listBean))) {
                                    intent.putExtra("listGoods", gson.toJson(listBean));
                                }
                                if (!Utils.isNull(resultStoreDetails.getData().getOldSalePriceStr())) {
                                    intent.putExtra("oldPrice", resultStoreDetails.getData().getOldSalePriceStr());
                                }
                                intent.putExtra("saleLimit", resultStoreDetails.getData().getSaleLimit());
                                startActivity(intent);
                            }else{
                                Toast.makeText(StoreDetailsActivityNew.this, "购买数量不能超过库存", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(StoreDetailsActivityNew.this,"请输入购买数量",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        // Without a chosen SKU, the popup opens in confirm-only mode (button 3).
                        // The SKU list is fetched first if it is missing.
                        button = 3;
                        if (Utils.isNull(data) || Utils.isNull(type)) {
                            getGoodsSkuDetail();
                        }else {
                            showPopForSpec(type,button);
                        }
                    }
                }else {
                    // A non-SKU product is ordered at quantity "1" with the product-level price
                    // and image. This path sends no oldPrice or saleLimit extras.
                    Gson gson = new Gson();
                    List<ResultShopCartBean> listBean = new ArrayList<>();
                    ResultShopCartBean bean = new ResultShopCartBean();
                    bean.setModels(resultStoreDetails.getData().getModels());
                    bean.setCode(resultStoreDetails.getData().getCode());
                    bean.setUnit(resultStoreDetails.getData().getUnit());
                    bean.setPrice(resultStoreDetails.getData().getPrdPrice());
                    bean.setPicUrl(resultStoreDetails.getData().getMainUrl());
                    bean.setArea(resultStoreDetails.getData().getArea());
                    bean.setExemptionNum(resultStoreDetails.getData().getExemptionNum());
                    bean.setName(resultStoreDetails.getData().getName());
                    bean.setNum("1");
                    bean.skuCode = skuCode;
                    bean.setPrdPostage(resultStoreDetails.getData().getPrdPostage());
                    listBean.add(bean);
                    Intent intent = new Intent(StoreDetailsActivityNew.this, ShopCartCommitActivity.class);
                    intent.putExtra("isShoppingCart", "F");
                    if (!Utils.isNull(gson.toJson(listBean))) {
                        intent.putExtra("listGoods", gson.toJson(listBean));
                    }
                    startActivity(intent);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Fetches the SKU list for code and shows a loading dialog meanwhile. A "200" status stores
     * data and posts message 500 to open the popup; any other status shows the server message.
     */
    private void getGoodsSkuDetail() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsCode", code);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/goodsSkuDetail.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(StoreDetailsActivityNew.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);
                            // This local code is the response status and hides the product code
                            // field inside the callback.
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                GoodsSkuBean goodsSkuBean = new Gson().fromJson(arg0.result,
                                        GoodsSkuBean.class);
                                data = goodsSkuBean.data;
                                // type is set only when more than one SKU comes back. With a
                                // single SKU it keeps its old value, 0 at first, so the popup
                                // hides the second spec row.
                                if (data != null && data.size() > 1) {
                                    type = data.get(0).skuDetail.size();
                                }
                                Message message = new Message();
                                message.what = 500;
                                myHandler.sendMessage(message);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(StoreDetailsActivityNew.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect picks the failure message: one toast when a connection
                        // is detected, another asking the user to check the network.
                        if (HttpUtil.detect(StoreDetailsActivityNew.this)) {
                            UIHelper.show(StoreDetailsActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * Builds and shows the spec picker over the reused contentView. It lists the distinct values
     * of each dimension, keeps one chip per row checked, disables out-of-stock combinations, and
     * updates the price, stock, image and quantity as chips change. It returns early without
     * details or without SKU data.
     */
    private void showPopForSpec(int typeCount, int button) {
        if (resultStoreDetails == null) {
            return;
        }
        if (resultStoreDetails.getData() == null) {
            return;
        }
        if (contentView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            contentView = layoutInflater.inflate(R.layout.popwindow_goods_spec, null);
        }
        RoundedImageView iv_goods;
        TextView tv_goods_price;
        final TextView tv_goods_left;
        final TextView tv_choosed_spec;
        RecyclerView rv_spec;
        RecyclerView rv_weight;
        final EditText tv_goods_num;
        Button bt_confirm;
        Button bt_add;
        TextView tv_typeA;
        TextView tv_typeB;
        LinearLayout ll_typeB;

        final TextView tv_minus;
        final TextView tv_add;

        ImageView iv_close;
        iv_goods = contentView.findViewById(R.id.iv_goods);
        iv_close = contentView.findViewById(R.id.iv_close);
        tv_goods_price = contentView.findViewById(R.id.tv_goods_price);
        tv_goods_left = contentView.findViewById(R.id.tv_goods_left);
        tv_choosed_spec = contentView.findViewById(R.id.tv_choosed_spec);
        rv_spec = contentView.findViewById(R.id.rv_spec);
        rv_weight = contentView.findViewById(R.id.rv_weight);

        tv_goods_num = contentView.findViewById(R.id.tv_goods_num);
        // Puts the caret after any quantity left from an earlier opening.
        tv_goods_num.setSelection(tv_goods_num.getText().length());

        bt_confirm = contentView.findViewById(R.id.bt_confirm);
        bt_add = contentView.findViewById(R.id.bt_add);
        tv_typeA = contentView.findViewById(R.id.tv_typeA);
        tv_typeB = contentView.findViewById(R.id.tv_typeB);
        ll_typeB = contentView.findViewById(R.id.ll_typeB);

        tv_minus = contentView.findViewById(R.id.tv_minus);
        tv_add = contentView.findViewById(R.id.tv_add);

        // The second spec row is visible only for two-dimension products.
        if (typeCount > 1) {
            ll_typeB.setVisibility(View.VISIBLE);
        } else {
            ll_typeB.setVisibility(View.GONE);
        }

        // Chooses the action buttons by caller. Any value other than 1, 2 or 3 leaves their
        // visibility as the last opening set it.
        switch (button) {
            case 1:
                bt_add.setVisibility(View.VISIBLE);
                bt_confirm.setVisibility(View.VISIBLE);
                break;
            case 2:
                bt_add.setVisibility(View.VISIBLE);
                bt_confirm.setVisibility(View.GONE);
                break;
            case 3:
                bt_add.setVisibility(View.GONE);
                bt_confirm.setVisibility(View.VISIBLE);
        }


        // Row direction with wrapping lets the chips flow onto several lines. Both managers are
        // attached only once, together with the reused RecyclerViews.
        if (flexboxLayoutManagerA == null) {
            flexboxLayoutManagerA = new FlexboxLayoutManager(this);
            //设置主轴排列方式
            flexboxLayoutManagerA.setFlexDirection(FlexDirection.ROW);
            //设置是否换行
            flexboxLayoutManagerA.setFlexWrap(FlexWrap.WRAP);
            //设置对齐方式
            flexboxLayoutManagerA.setJustifyContent(JustifyContent.FLEX_START);
            rv_spec.setLayoutManager(flexboxLayoutManagerA);
        }
        if (flexboxLayoutManagerB == null) {
            flexboxLayoutManagerB = new FlexboxLayoutManager(this);
            //设置主轴排列方式
            flexboxLayoutManagerB.setFlexDirection(FlexDirection.ROW);
            //设置是否换行
            flexboxLayoutManagerB.setFlexWrap(FlexWrap.WRAP);
            //设置对齐方式
            flexboxLayoutManagerB.setJustifyContent(JustifyContent.FLEX_START);
            rv_weight.setLayoutManager(flexboxLayoutManagerB);
        }

        // 没有规格数据时不弹出
        if (Utils.isNull(data) || data.size() == 0) {
            return;
        }

        // Collects the first-dimension value of every SKU and, when type > 1, every
        // second-dimension value, then removes duplicates. For example, SKUs red/S, red/M and
        // blue/S give A = red, blue and B = S, M. The B loop uses the field type, which every
        // caller passes as typeCount.
        List<String> listTypeA = new ArrayList<>();
        if (!Utils.isNull(data)) {
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    listTypeA.add(data.get(i).skuDetail.get(0).value);
                }
            }
        }
        List<String> listTypeB = new ArrayList<>();
        if (!Utils.isNull(data)) {
            if (data.size() > 0) {
                if (type > 1) {
                    for (int i = 0; i < data.size(); i++) {
                        if (!Utils.isNull(data.get(i).skuDetail.get(1).value)) {
                            listTypeB.add(data.get(i).skuDetail.get(1).value);
                        }
                    }
                }
            }
        }
        final List<String> finalListTypeA = Utils.removeDuplicate(listTypeA);
        final List<String> finalListTypeB = Utils.removeDuplicate(listTypeB);
        // The header starts with product-level price and image and switches to SKU values once a
        // full combination is checked.
        if (!Utils.isNull(resultStoreDetails.getData().getPrdPrice())) {
            tv_goods_price.setText(resultStoreDetails.getData().getPrdPrice());
        }
        if (!Utils.isNull(resultStoreDetails.getData().getMainUrl())) {
            Glide.with(this)
                    .load(resultStoreDetails.getData().getMainUrl())
                    .into(iv_goods);
        }

        // The row labels come from the first SKU's skuDetail types, so every SKU is expected to
        // share the same dimension order.
        if (!Utils.isNull(data.get(0).skuDetail.get(0).type)) {
            tv_typeA.setText(data.get(0).skuDetail.get(0).type);
        }
        if (typeCount > 1) {
            if (!Utils.isNull(data.get(0).skuDetail.get(1).type)) {
                tv_typeB.setText(data.get(0).skuDetail.get(1).type);
            }
        }

        // Waits for the first layout pass, so findViewByPosition returns the chip CheckBoxes. The
        // listener then removes itself, so the change listeners are attached once per opening.
        // This relies on every chip being laid out at that moment.
        ViewTreeObserver viewTreeObserver = rv_spec.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                for (int i = 0; i < finalListTypeA.size(); i++) {
                    final int finalI = i;
                    CheckBox cb_spec = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
                    // When a first-dimension chip is checked, the others are unchecked, so at most
                    // one stays checked. Their own unchecked callbacks run synchronously inside
                    // setChecked, so their reset of skuCode, stock and the B chips happens before
                    // this chip recomputes its selection.
                    cb_spec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                for (int i = 0; i < finalListTypeA.size(); i++) {
                                    if (i != finalI) {
                                        CheckBox checkBox = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
                                        checkBox.setChecked(false);
                                    }
                                }
                                boolean canCountWeight = false;
                                // For each second-dimension chip this finds the SKU matching the
                                // two values and computes maxNum - saleNum, using 0 when no SKU
                                // matches. For example, maxNum "10" with saleNum "10" gives 0, so
                                // that chip is disabled and unchecked.
                                for (int i = 0; i < finalListTypeB.size(); i++) {//找出支持的规格
                                    CheckBox spec = (CheckBox) buttonView;
                                    CheckBox weight = (CheckBox) flexboxLayoutManagerB.findViewByPosition(i);
                                    int left = 0;
                                    for (int j = 0; j < data.size(); j++) {
                                        if (spec.getText().toString().equals(data.get(j).skuDetail.get(0).value) &&
                                                finalListTypeB.get(i).equals(data.get(j).skuDetail.get(1).value)) {
                                            left = Integer.parseInt(data.get(j).maxNum) - Integer.parseInt(data.get(j).saleNum);
                                        }
                                    }
                                    if (left <= 0) {
                                        if (weight.isChecked()) {
                                            weight.setEnabled(false);
                                            weight.setChecked(false);
                                        } else {
                                            weight.setEnabled(false);
                                        }
                                    } else {
                                        weight.setEnabled(true);
                                    }
                                    //规格发生变化时，重新计算价格
                                    if (weight.isChecked()) {
                                        for (int j = 0; j < data.size(); j++) {
                                            if (spec.getText().toString().equals(data.get(j).skuDetail.get(0).value) &&
                                                    weight.getText().toString().equals(data.get(j).skuDetail.get(1).value)) {
                                                tv_goods_price.setText(data.get(j).priceString);
                                                goodLeft = Integer.parseInt(data.get(j).maxNum) - Integer.parseInt(data.get(j).saleNum);
                                                tv_goods_left.setText("库存" + (Integer.parseInt(data.get(j).maxNum) - Integer.parseInt(data.get(j).saleNum)));
                                                tv_choosed_spec.setText("已选：" + spec.getText().toString() + "," + weight.getText().toString());
                                                if (data.get(j).mainUrl == null) {
                                                    Glide.with(StoreDetailsActivityNew.this).load(resultStoreDetails.getData().getMainUrl()).into(iv_goods);
                                                    mainUrl = resultStoreDetails.getData().getMainUrl();
                                                } else {
                                                    Glide.with(StoreDetailsActivityNew.this)
                                                            .load(data.get(j).mainUrl)
                                                            .into(iv_goods);
                                                    mainUrl = data.get(j).mainUrl;
                                                }
                                                if (tv_goods_num.getText().toString().equals("")) {
                                                    tv_goods_num.setText("" + goodLeft);
                                                } else {
                                                    if (goodLeft < Integer.parseInt(tv_goods_num.getText().toString())) {
                                                        tv_goods_num.setText("" + goodLeft);
                                                    }
                                                }
                                            }
                                        }
                                        canCountWeight = true;
                                    }
                                }
                                CheckBox spec = (CheckBox) buttonView;
                                // For one-dimension products the SKU is matched by the first value
                                // alone, with the same price, image, stock and quantity updates.
                                if (finalListTypeB.size() == 0) {
                                    // 规格只有一个的情况
                                    for (int j = 0; j < data.size(); j++) {
                                        if (spec.getText().toString().equals(data.get(j).skuDetail.get(0).value)) {
                                            tv_goods_price.setText(data.get(j).priceString);
                                            tv_choosed_spec.setText("已选：" + spec.getText().toString());
                                            if (data.get(j).mainUrl == null) {
                                                Glide.with(StoreDetailsActivityNew.this).load(resultStoreDetails.getData().getMainUrl()).into(iv_goods);
                                                mainUrl = resultStoreDetails.getData().getMainUrl();
                                            } else {
                                                Glide.with(StoreDetailsActivityNew.this)
                                                        .load(data.get(j).mainUrl)
                                                        .into(iv_goods);
                                                mainUrl = data.get(j).mainUrl;
                                            }
                                            tv_goods_left.setText("库存" + (Integer.parseInt(data.get(j).maxNum) - Integer.parseInt(data.get(j).saleNum)));
                                            goodLeft = Integer.parseInt(data.get(j).maxNum) - Integer.parseInt(data.get(j).saleNum);
                                            if (tv_goods_num.getText().toString().equals("")) {
                                                tv_goods_num.setText("" + goodLeft);
                                            } else {
                                                if (goodLeft < Integer.parseInt(tv_goods_num.getText().toString())) {
                                                    tv_goods_num.setText("" + goodLeft);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Two dimensions but no second value checked yet: the
                                    // selection text asks for the second dimension by its type
                                    // name.
                                    if (!canCountWeight) {
                                        tv_choosed_spec.setText("已选：" + spec.getText().toString() + "，请选择" + data.get(0).skuDetail.get(1).type);
                                    }
                                }
                            } else {
                                //当从选中到未选中时，清空skuCode
                                skuCode = null;
                                mainUrl = resultStoreDetails.getData().getMainUrl();
                                tv_goods_left.setText("");
                                if(typeCount > 1) {
                                    boolean choosed = false;
                                    for (int i = 0; i < finalListTypeB.size(); i++) {
                                        CheckBox weight = (CheckBox) flexboxLayoutManagerB.findViewByPosition(i);
                                        weight.setEnabled(true);
                                        if (weight.isChecked()) {
                                            choosed = true;
                                            tv_choosed_spec.setText("已选：" + weight.getText().toString() + "，请选择" + data.get(0).skuDetail.get(0).type);
                                        }
                                    }
                                    if (!choosed) {
                                        tv_choosed_spec.setText("请选择规格");
                                    }
                                }else {
                                    tv_choosed_spec.setText("请选择规格");
                                }
                                goodLeft = -1;
                            }
                        }
                    });
                }
                rv_spec.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The second-dimension chips get the same single-choice and stock logic with the roles
        // swapped. Checking one disables first-dimension chips whose combination has no stock.
        if(typeCount > 1) {
            ViewTreeObserver viewTreeObserver1 = rv_weight.getViewTreeObserver();
            viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    for (int i = 0; i < finalListTypeB.size(); i++) {
                        final int finalI = i;
                        CheckBox cb_weight = (CheckBox) flexboxLayoutManagerB.findViewByPosition(i);
                        cb_weight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    for (int i = 0; i < finalListTypeB.size(); i++) {
                                        if (i != finalI) {
                                            CheckBox checkBox = (CheckBox) flexboxLayoutManagerB.findViewByPosition(i);
                                            checkBox.setChecked(false);
                                        }
                                    }
                                    boolean canCountWeight = false;
                                    for (int i = 0; i < finalListTypeA.size(); i++) {
                                        CheckBox weight = (CheckBox) buttonView;
                                        CheckBox spec = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
                                        int left = 0;
                                        // Computes the stock of this second value paired with each
                                        // first value. Zero or no matching SKU disables that
                                        // first-dimension chip and unchecks it if it was checked.
                                        for (int j = 0; j < data.size(); j++) {//找出支持的规格
                                            if (weight.getText().toString().equals(data.get(j).skuDetail.get(1).value) &&
                                                    finalListTypeA.get(i).equals(data.get(j).skuDetail.get(0).value)) {
                                                left = Integer.parseInt(data.get(j).maxNum) - Integer.parseInt(data.get(j).saleNum);
                                            }
                                        }
                                        if (left <= 0) {
                                            if (spec.isChecked()) {
                                                spec.setEnabled(false);
                                                spec.setChecked(false);
                                            } else {
                                                spec.setEnabled(false);
                                            }
                                        } else {
                                            spec.setEnabled(true);
                                        }
                                        //规格发生变化时，重新计算价格
                                        if (spec.isChecked()) {
                                            for (int j = 0; j < data.size(); j++) {
                                                if (weight.getText().toString().equals(data.get(j).skuDetail.get(1).value) &&
                                                        spec.getText().toString().equals(data.get(j).skuDetail.get(0).value)) {
                                                    tv_goods_price.setText(data.get(j).priceString);
                                                    goodLeft = Integer.parseInt(data.get(j).maxNum) - Integer.parseInt(data.get(j).saleNum);
                                                    tv_goods_left.setText("库存" + (Integer.parseInt(data.get(j).maxNum) - Integer.parseInt(data.get(j).saleNum)));
                                                    tv_choosed_spec.setText("已选：" + spec.getText().toString() + "," + weight.getText().toString());
                                                    if (data.get(j).mainUrl == null) {
                                                        Glide.with(StoreDetailsActivityNew.this).load(resultStoreDetails.getData().getMainUrl()).into(iv_goods);
                                                        mainUrl = resultStoreDetails.getData().getMainUrl();
                                                    } else {
                                                        Glide.with(StoreDetailsActivityNew.this)
                                                                .load(data.get(j).mainUrl)
                                                                .into(iv_goods);
                                                        mainUrl = data.get(j).mainUrl;
                                                    }
                                                    if (tv_goods_num.getText().toString().equals("")) {
                                                        tv_goods_num.setText("" + goodLeft);
                                                    } else {
                                                        if (goodLeft < Integer.parseInt(tv_goods_num.getText().toString())) {
                                                            tv_goods_num.setText("" + goodLeft);
                                                        }
                                                    }
                                                }
                                                canCountWeight = true;
                                            }
                                        }
                                        // While no checked first-dimension chip has been met, the
                                        // selection text asks for the first dimension.
                                        if (!canCountWeight) {
                                            tv_choosed_spec.setText("已选：" + weight.getText().toString() + "，请选择" + data.get(0).skuDetail.get(0).type);
                                        }
                                    }
                                }else {
                                    //当从选中到未选中时，清空skuCode
                                    skuCode = null;
                                    mainUrl = resultStoreDetails.getData().getMainUrl();
                                    goodLeft = -1;
                                    tv_goods_left.setText("");
                                    boolean choosed = false;
                                    for (int i = 0; i < finalListTypeA.size(); i++) {
                                        CheckBox spec = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
                                        spec.setEnabled(true);
                                        if (spec.isChecked()) {
                                            choosed = true;
                                            tv_choosed_spec.setText("已选：" + spec.getText().toString() + "，请选择" + data.get(0).skuDetail.get(1).type);
                                        }
                                    }
                                    if (!choosed) {
                                        tv_choosed_spec.setText("请选择规格");
                                    }
                                }
                            }
                        });
                    }
                    rv_weight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Adapters are created once with the first opening's value lists. The CheckBox casts in
        // the listeners need every adapter item view to be a CheckBox.
        if (mStoreGoodsSpecAdapter == null) {
            mStoreGoodsSpecAdapter = new StoreGoodsSpecAdapter(this, finalListTypeA);
            rv_spec.setAdapter(mStoreGoodsSpecAdapter);
            rv_spec.setSelected(true);
        }
        if(typeCount > 1) {
            if (mStoreGoodsWeightAdapter == null) {
                mStoreGoodsWeightAdapter = new StoreGoodsSpecAdapter(this, finalListTypeB);
                rv_weight.setAdapter(mStoreGoodsWeightAdapter);
                rv_weight.setSelected(true);
            }
        }
        rv_spec.setFocusable(false);
        rv_weight.setFocusable(false);

        // The popup is created once. Its height is three fifths of the display, computed in
        // integer math: 1920 / 5 * 3 = 1152. A background drawable and outside-touchable make a
        // tap outside dismiss it.
        if (popupWindowSpec == null) {
            popupWindowSpec = new PopupWindow(contentView);
            popupWindowSpec.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            int height = getWindowManager().getDefaultDisplay().getHeight();
            popupWindowSpec.setHeight(height / 5 * 3);
            popupWindowSpec.setFocusable(true);
            popupWindowSpec.setBackgroundDrawable(new BitmapDrawable());
            popupWindowSpec.setOutsideTouchable(true);
            popupWindowSpec.setTouchable(true);
            popupWindowSpec.setAnimationStyle(R.style.AnimBottom);
            // On dismiss, the window alpha is restored and the quantity and price are captured
            // into goodsNum and goodsPrice. The checked chips then decide the state: with both
            // dimensions chosen (or the only one), getSkuCode sets skuCode and the row below the
            // price shows the summary; with a partial choice, skuCode is cleared.
            popupWindowSpec.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                    goodsNum = tv_goods_num.getText().toString();
                    goodsPrice = tv_goods_price.getText().toString();
                    boolean isCheckedA = false;
                    String specText = null;
                    for(int i = 0;i < finalListTypeA.size();i++){
                        CheckBox checkBox = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
                        if (checkBox.isChecked()){
                            specText = checkBox.getText().toString();
                            tv_choosed_spec_dismiss.setText(data.get(0).skuDetail.get(0).type+"："+specText);
                            isCheckedA = true;
                        }
                    }
                    String weightText = null;
                    if(typeCount > 1) {
                        boolean isCheckedB = false;
                        for (int i = 0; i < finalListTypeB.size(); i++) {
                            CheckBox checkBox = (CheckBox) flexboxLayoutManagerB.findViewByPosition(i);
                            if (checkBox.isChecked()) {
                                weightText = checkBox.getText().toString();
                                tv_choosed_spec_dismiss.setText(data.get(0).skuDetail.get(1).type + "：" + weightText);
                                isCheckedB = true;
                            }
                        }
                        if( typeCount > 1) {//当有两种规格进行读取有效性
                            if(isCheckedA && isCheckedB) {
                                getSkuCode(finalListTypeA, finalListTypeB, flexboxLayoutManagerA, flexboxLayoutManagerB);
                                tv_choosed_spec_dismiss.setText(data.get(0).skuDetail.get(0).type + "：" + specText+"；"+data.get(0).skuDetail.get(1).type + "：" + weightText);
                            }else if(!isCheckedA && !isCheckedB){
                                tv_choosed_spec_dismiss.setText("请选择");
                            }else{//错误的选择 导致规格缺失
                                skuCode = null;
                            }
                        }
                    }else {//当只有一种规格时进行判断
                        if(isCheckedA){//如果规格选中
                            getSkuCode(finalListTypeA, finalListTypeB, flexboxLayoutManagerA, flexboxLayoutManagerB);
                        }else{//未选规格
                            skuCode = null;
                            tv_choosed_spec_dismiss.setText("请选择");
                        }
                    }
                }
            });
        }
        // Dims the whole activity window to half opacity while the popup is up; the dismiss
        // listener sets it back to 1.
        bgAlpha(0.5f);
        popupWindowSpec.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        iv_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindowSpec.dismiss();
            }
        });
        // The quantity floor is 1. At "1", "0" or empty, the minus button only toasts and turns
        // grey; "2" steps to "1" and greys out; any other value steps down by one, so "5" becomes
        // "4".
        tv_minus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (tv_goods_num.getText().toString().equals("1")) {
                    Toast.makeText(StoreDetailsActivityNew.this, "不能再减了", Toast.LENGTH_SHORT).show();
                    tv_minus.setTextColor(Color.parseColor("#DCDCDC"));
                } else {
                    if (tv_goods_num.getText().toString().equals("2")) {
                        tv_minus.setTextColor(Color.parseColor("#DCDCDC"));
                        tv_goods_num.setText("" + (Integer.parseInt(tv_goods_num.getText().toString()) - 1));
                    } else if (tv_goods_num.getText().toString().equals("0") || tv_goods_num.getText().toString().equals("")) {
                        Toast.makeText(StoreDetailsActivityNew.this, "不能再减了", Toast.LENGTH_SHORT).show();
                        tv_minus.setTextColor(Color.parseColor("#DCDCDC"));
                    } else {
                        tv_goods_num.setText("" + (Integer.parseInt(tv_goods_num.getText().toString()) - 1));
                        tv_minus.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }
        });
        // Empty becomes "1". Otherwise the value steps up unless goodLeft is known and already
        // reached: goodLeft 3 at "3" toasts, while goodLeft -1 never caps.
        tv_add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (tv_goods_num.getText().toString().equals("1")) {
                    tv_minus.setTextColor(Color.parseColor("#666666"));
                }
                if (tv_goods_num.getText().toString().equals("")) {
                    tv_goods_num.setText("1");
                } else {
                    if (goodLeft <= Integer.parseInt(tv_goods_num.getText().toString())
                            && (goodLeft != -1)) {
                        Toast.makeText(StoreDetailsActivityNew.this, "不能再加了", Toast.LENGTH_SHORT).show();
                    } else {
                        tv_goods_num.setText("" + (Integer.parseInt(tv_goods_num.getText().toString()) + 1));
                    }
                }
            }
        });

        // Keeps the minus color in step with the value and clamps typed input down to goodLeft.
        // goodLeft 4 with "9" typed becomes "4". The watcher removes itself around setText, so its
        // own change does not call it again.
        tv_goods_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (tv_goods_num.getText().toString().equals("1") || tv_goods_num.getText().toString().equals("0")) {
                    tv_minus.setTextColor(Color.parseColor("#DCDCDC"));
                } else if (tv_goods_num.getText().toString().equals("")) {
                    tv_minus.setTextColor(Color.parseColor("#DCDCDC"));
                } else {
                    tv_minus.setTextColor(Color.parseColor("#666666"));
                }
                if (goodLeft != -1 && !tv_goods_num.getText().toString().equals("")) {
                    if (goodLeft <= Integer.parseInt(tv_goods_num.getText().toString())) {
                        tv_goods_num.removeTextChangedListener(this);
                        tv_goods_num.setText("" + goodLeft);
                        tv_goods_num.addTextChangedListener(this);
                    }
                }
            }


        });
        // Add-to-cart from the popup. getSkuCode recomputes skuCode from the checked chips and,
        // when a dimension is missing, only shows a prompt. The quantity must be non-empty,
        // non-"0" and within stock before addShoppingCart runs and the popup closes.
        bt_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View arg0) {
                user = UserService.get(StoreDetailsActivityNew.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        getSkuCode(finalListTypeA, finalListTypeB, flexboxLayoutManagerA, flexboxLayoutManagerB);
                        if (!Utils.isNull(skuCode)) {
                            goodsNum = tv_goods_num.getText().toString();
                            if (!goodsNum.equals("0") && !goodsNum.equals("")) {
                                if (goodLeft >= Integer.parseInt(goodsNum)) {
                                    addShoppingCart();
                                    popupWindowSpec.dismiss();
                                }else{
                                    Toast.makeText(StoreDetailsActivityNew.this, "购买数量不能超过库存", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StoreDetailsActivityNew.this,"请输入购买数量",Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Intent intent = new Intent(StoreDetailsActivityNew.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(StoreDetailsActivityNew.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Buy-now from the popup. It is checked the same way as add-to-cart, then sends one order
        // bean priced from the popup header. Unlike the bottom-bar path, it adds no oldPrice or
        // saleLimit extras.
        bt_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View arg0) {
                user = UserService.get(StoreDetailsActivityNew.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        getSkuCode(finalListTypeA, finalListTypeB, flexboxLayoutManagerA, flexboxLayoutManagerB);
                        if (!Utils.isNull(skuCode)) {
                            goodsNum = tv_goods_num.getText().toString();
                            if (!goodsNum.equals("0") && !goodsNum.equals("")) {
                                if(goodLeft >= Integer.parseInt(goodsNum)) {
                                    Gson gson = new Gson();
                                    List<ResultShopCartBean> listBean = new ArrayList<>();
                                    ResultShopCartBean bean = new ResultShopCartBean();
                                    bean.setModels(models);
                                    bean.setCode(resultStoreDetails.getData().getCode());
                                    bean.setUnit(resultStoreDetails.getData().getUnit());
                                    bean.setPrice(tv_goods_price.getText().toString());
                                    if (mainUrl != null) {
                                        bean.setPicUrl(mainUrl);
                                    } else {
                                        bean.setPicUrl(resultStoreDetails.getData().getMainUrl());
                                    }
                                    bean.setArea(resultStoreDetails.getData().getArea());
                                    bean.setExemptionNum(resultStoreDetails.getData().getExemptionNum());
                                    bean.setName(resultStoreDetails.getData().getName());
                                    bean.setNum(goodsNum);
                                    bean.skuCode = skuCode;
                                    bean.setPrdPostage(resultStoreDetails.getData().getPrdPostage());
                                    listBean.add(bean);
                                    Intent intent = new Intent(StoreDetailsActivityNew.this, ShopCartCommitActivity.class);
                                    intent.putExtra("isShoppingCart", "F");
                                    if (!Utils.isNull(gson.toJson(listBean))) {
                                        intent.putExtra("listGoods", gson.toJson(listBean));
                                    }
                                    startActivity(intent);
                                    popupWindowSpec.dismiss();
                                }else{
                                    Toast.makeText(StoreDetailsActivityNew.this, "购买数量不能超过库存", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(StoreDetailsActivityNew.this,"请输入购买数量",Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Intent intent = new Intent(StoreDetailsActivityNew.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(StoreDetailsActivityNew.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // onSale must be non-null here. Any value other than "T" greys out both popup buttons,
        // makes them unclickable and labels confirm as sold out.
        if (!resultStoreDetails.getData().getOnSale().equals("T")) {
            bt_confirm.setText("售罄");
            bt_confirm.setClickable(false);
            bt_confirm.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
            bt_confirm.setTextColor(getResources().getColor(R.color.color_666));
            bt_add.setClickable(false);
            bt_add.setTextColor(getResources().getColor(R.color.color_666));
            bt_add.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
        } else {
            bt_confirm.setText("立即购买");
            bt_confirm.setClickable(true);
            bt_confirm.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_touming_all_blue));
            bt_add.setClickable(true);
            bt_add.setTextColor(getResources().getColor(R.color.white));
            bt_add.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_fa5558));
        }
    }

    /**
     * Dismisses a showing spec popup, so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindowSpec != null) {
            if (popupWindowSpec.isShowing()) {
                popupWindowSpec.dismiss();
            }
        }
    }

    /**
     * Turns the checked chips into skuCode and models. With no second-dimension values it matches
     * the first value alone. With two dimensions both must be checked, and a centered custom toast
     * names the first missing dimension. The last SKU whose values match wins.
     */
    private void getSkuCode(List<String> finalListTypeA, List<String> finalListTypeB,
                            FlexboxLayoutManager flexboxLayoutManagerA, FlexboxLayoutManager flexboxLayoutManagerB) {
        if (finalListTypeB.size() == 0) {
            String specText = null;
            for (int i = 0; i < finalListTypeA.size(); i++) {
                CheckBox checkBox = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
                if (checkBox.isChecked()) {
                    specText = checkBox.getText().toString();
                }
            }
            if (Utils.isNull(specText)) {//当没有选择规格时弹出显示框

                Toast toast = new Toast(this);
                View view = View.inflate(this, R.layout.toast, null);
                TextView tv = (TextView) view.findViewById(R.id.message_loading);
                tv.setText("请选择"+data.get(0).skuDetail.get(0).type);// 显示内容
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).skuDetail.get(0).value.equals(specText)) {
                        skuCode = data.get(i).code;
                        models = data.get(i).skuDetail.get(0).type + ":" + data.get(i).skuDetail.get(0).value;
                    }
                }
            }
        } else {
            String specText = null;
            for (int i = 0; i < finalListTypeA.size(); i++) {
                CheckBox checkBox = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
                if (checkBox.isChecked()) {
                    specText = checkBox.getText().toString();
                }
            }
            String weightText = null;
            for (int i = 0; i < finalListTypeB.size(); i++) {
                CheckBox checkBox = (CheckBox) flexboxLayoutManagerB.findViewByPosition(i);
                if (checkBox.isChecked()) {
                    weightText = checkBox.getText().toString();
                }
            }
            if (Utils.isNull(specText)) {
                Toast toast = new Toast(this);
                View view = View.inflate(this, R.layout.toast, null);
                TextView tv = (TextView) view.findViewById(R.id.message_loading);
                tv.setText("请选择"+data.get(0).skuDetail.get(0).type);// 显示内容
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else if (Utils.isNull(weightText)) {
                Toast toast = new Toast(this);
                View view = View.inflate(this, R.layout.toast, null);
                TextView tv = (TextView) view.findViewById(R.id.message_loading);
                tv.setText("请选择"+data.get(0).skuDetail.get(1).type);// 显示内容
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).skuDetail.get(0).value.equals(specText) && data.get(i).skuDetail.get(1).value.equals(weightText)) {
                        skuCode = data.get(i).code;
                        models = data.get(i).skuDetail.get(0).type + ":" + data.get(i).skuDetail.get(0).value + "," +
                                data.get(i).skuDetail.get(1).type + ":" + data.get(i).skuDetail.get(1).value;

                    }
                }
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void bgAlpha(float a) {
        // Sets the alpha of the whole activity window; 0.5 while the spec popup shows, 1 after it
        // closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = a; // 0.0 外部透明 1.0 外部视图 完全不透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Receives the share outcome. Success hides the share panel with a toast; error and cancel
     * show a toast and leave the panel open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(StoreDetailsActivityNew.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(StoreDetailsActivityNew.this, " 分享失败啦", Toast.LENGTH_SHORT).show();

            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(StoreDetailsActivityNew.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 获取存储卡的根路径
     *
     * @param context
     * @return
     */
    private String getFileRoot(Context context) {
        // Uses the app's external files directory when storage is mounted and that directory
        // exists; otherwise it uses the internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Converts dp to pixels with the display density, truncating the result. 44dp at density 3.0
     * gives 132 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, metrics);
    }

    /**
     * The name shown with the QR code prefers the real name, then the nickname, then the phone
     * number, and the user's avatar URL is passed with it. Without a phone number it uses the
     * phoneNum field and no avatar. The popup is centred on the showPop view.
     */
    private void showPopForZXing(Bitmap bitmap) {
        User user = UserService.get(StoreDetailsActivityNew.this);
        if (!Utils.isNull(user.getTelNum())) {
            String name = "";
            if (!Utils.isNull(user.getRealName())) {
                name = user.getRealName();
            } else if (!Utils.isNull(user.getNickname())) {
                name = user.getNickname();
            } else {
                name = user.getTelNum();
            }
            popupWindowCenterZXing = new PopupWindowCenterZXing(this, name, user.getheadIconUrl(), bitmap);
        } else {
            popupWindowCenterZXing = new PopupWindowCenterZXing(this, phoneNum, null, bitmap);
        }

        popupWindowCenterZXing.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    // 产品详细
    private void getGoodsDetail() {
        // Requests the product details. A missing data field shows the not-found views. Otherwise
        // the share and cart controls are shown, the whole response is parsed into
        // resultStoreDetails, and message 300 fills the page. A non-200 status or a transport
        // failure also shows the not-found view.
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/goodsDetail.htm", Utils
                        .generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        rltNotFindView.setVisibility(View.VISIBLE);
                        if (HttpUtil.detect(StoreDetailsActivityNew.this)) {
                            UIHelper.show(StoreDetailsActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);
                            System.out.println("特价商城产品详情¶=" + arg0.result);
                            // Response status; this local hides the product code field inside the
                            // callback.
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                String resultList = json.optString("data");
                                System.out.println("特价商城产品详情¶=" + resultList);
                                Gson gson = new Gson();
                                if (Utils.isNull(resultList)) {
                                    rltNotFindView.setVisibility(View.VISIBLE);
                                    rltNoFind.setVisibility(View.VISIBLE);
                                    ivBack1.setVisibility(View.VISIBLE);
                                    ivShare.setVisibility(View.GONE);
                                    ivShopCar.setVisibility(View.GONE);
                                    rltShopCar.setClickable(false);
                                } else {
                                    rltNotFindView.setVisibility(View.GONE);
                                    rltNoFind.setVisibility(View.GONE);
                                    ivBack1.setVisibility(View.GONE);
                                    ivShare.setVisibility(View.VISIBLE);
                                    ivShopCar.setVisibility(View.VISIBLE);
                                    rltShopCar.setClickable(true);
                                    resultStoreDetails = gson.fromJson(arg0.result,
                                            ResultStoreDetails.class);
                                    Message message = new Message();
                                    message.what = 300;
                                    myHandler.sendMessage(message);
                                }

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(StoreDetailsActivityNew.this, message);
                                rltNoFind.setVisibility(View.VISIBLE);
                                ivBack1.setVisibility(View.VISIBLE);
                                rltShopCar.setVisibility(View.GONE);
                                scrollView.setFocusable(false);
                                ivShare.setVisibility(View.GONE);
                                tvShopCarNum.setVisibility(View.GONE);

                                rltShopCar.setClickable(false);
                                rltNotFindView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    // 商品列表
    private void getpageProduct(String currentPage, String limit) {
        // Posts page 1 with limit 10, plus userId and token when a user exists. A "200" response
        // with data is kept in resultStoreGridTuijian, and message 10101 fills the vertical list.
        Map<String, String> map = new HashMap<String, String>();
        map.put("currentPage", "1");
        if (!Utils.isNull(limit)) {
            map.put("limit", "10");
        }
        User user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                map.put("userId", user.getUserId() + "");
            }
            if (!Utils.isNull(user.getToken())) {
                map.put("token", user.getToken());
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/shop/pageGoodsInfo.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(StoreDetailsActivityNew.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);
                            System.out.println("分页查询产品gridview==" + arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultStoreGridTuijian = gson.fromJson(arg0.result, ResultStoreGrid.class);

                                if (Utils.isNull(resultStoreGridTuijian)) {
                                    return;
                                }
                                if (Utils.isNull(resultStoreGridTuijian.getData())) {
                                    return;
                                }
                                Message message = new Message();
                                message.what = 10101;
                                myHandler.sendMessage(message);

                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(StoreDetailsActivityNew.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(StoreDetailsActivityNew.this)) {
                            UIHelper.show(StoreDetailsActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    // 同种商品
    private void getpageProductsActivity(String currentPage, String limit) {
        // Requests recommended goods in the same category and area as this product. It must run
        // only after the details are loaded, which is why handler message 300 calls it. Its items
        // go straight to the horizontal strip from the callback.
        Map<String, String> map = new HashMap<String, String>();
        map.put("isRecommend", "T");
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", "10");
        }
        if (!Utils.isNull(resultStoreDetails.getData().getCategory())) {
            map.put("category", resultStoreDetails.getData().getCategory());
        }
        if (!Utils.isNull(resultStoreDetails.getData().getArea())) {
            map.put("area", resultStoreDetails.getData().getArea());
        }
        User user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                map.put("userId", user.getUserId() + "");
            }
            if (!Utils.isNull(user.getToken())) {
                map.put("token", user.getToken());
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/shop/pageGoodsInfo.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(StoreDetailsActivityNew.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);
                            System.out.println("分页查询产品gridview==" + arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultStoreGrid = gson.fromJson(arg0.result, ResultStoreGrid.class);

                                if (Utils.isNull(resultStoreGrid)) {
                                    return;
                                }
                                if (Utils.isNull(resultStoreGrid.getData())) {
                                    return;
                                }
                                toUpdaHorTuijianList(resultStoreGrid);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(StoreDetailsActivityNew.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(StoreDetailsActivityNew.this)) {
                            UIHelper.show(StoreDetailsActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * 填充数据到 HorineTuijian
     */
    private void toUpdaHorTuijianList(ResultStoreGrid resultStoreGrid) {
        // Returns, keeping the strip as it was, when the result, its data or its items are missing
        // or empty. Otherwise it refills resultStoreGrid2 and builds a new adapter, so the strip
        // and its click lookup use the same items.
        if (Utils.isNull(resultStoreGrid)) {
            return;
        }
        if (Utils.isNull(resultStoreGrid.getData())) {
            return;
        }
        if (Utils.isNull(resultStoreGrid.getData().getItems())) {
            return;
        }
        if (Utils.isEqualsZero(resultStoreGrid.getData().getItems().size())) {
            return;
        }

        resultStoreGrid2.clear();
        resultStoreGrid2.addAll(resultStoreGrid.getData().getItems());
        mTuijianAdapter = new HorizontalListViewTuijianAdapter(this, (ArrayList<ResultStoreGrid2>) resultStoreGrid2);
        myHorizontalListTuijianScrollView.initDatas(mTuijianAdapter);
    }

    /**
     * onResume 方法获取购物车的数量
     */
    @Override
    protected void onResume() {
        // Refreshes the cart badge on every return to this page, for example after visiting the
        // cart or logging in.
        super.onResume();
        user = UserService.get(this);
        if (!Utils.isNull(user.getTelNum())) {
            getShopCartNum();
        } else {
            tvShopCarNum.setVisibility(View.GONE);
        }
    }


    /**
     * 获取购物车的数量
     */
    private void getShopCartNum() {
        // Sends the user's token and userId. The returned count is checked as a number, so "0" and
        // "0.0" both hide the badge, while "3" shows "3".
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", user.getToken());
        map.put("userId", user.getUserId() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/shop/getNum.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(StoreDetailsActivityNew.this)) {
                            UIHelper.show(StoreDetailsActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);
                            System.out.println("加入购物车了没？=" + arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                String number = json.getString("data");
                                if (Double.parseDouble(number) == 0.0) {
                                    tvShopCarNum.setVisibility(View.GONE);
                                } else if (!number.equals("0")) {
                                    tvShopCarNum.setVisibility(View.VISIBLE);
                                    setTextView(tvShopCarNum, number, null, null);
                                } else {
                                    tvShopCarNum.setVisibility(View.GONE);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(StoreDetailsActivityNew.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Posts one cart entry. For a SKU product the code is the product code and skuCode joined by
     * "-": "A100" with "S2" gives "A100-S2". The quantity is goodsNum, or "1" when it is empty. On
     * "200" the success banner shows and the badge count is fetched again.
     */
    private void addShoppingCart() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(skuCode)) {
            map.put("code", code + "-" + skuCode);
        } else {
            map.put("code", code);
        }
        map.put("token", user.getToken());
        if (!Utils.isNull(goodsNum) && !goodsNum.equals("1")) {
            map.put("num", goodsNum);
        } else {
            map.put("num", "1");
        }
        map.put("userId", user.getUserId() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/shop/addShoppingCart.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(StoreDetailsActivityNew.this)) {
                            UIHelper.show(StoreDetailsActivityNew.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreDetailsActivityNew.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(arg0.result);
                            System.out.println("加入购物车了没？=" + arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                showAddShopCarSuccess();
                                getShopCartNum();
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(StoreDetailsActivityNew.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 提示加入购物车成功
     */
    private void showAddShopCarSuccess() {
        // 设置默认alpha
        lytShowAddSuccess.setAlpha(1);

        // Makes the banner opaque, then plays down_in2 with fill-after, so the animation's last
        // frame stays in place.
        alphaAnimation1H = AnimationUtils.loadAnimation(StoreDetailsActivityNew.this,
                R.anim.down_in2);
        alphaAnimation1H.setFillEnabled(true);
        alphaAnimation1H.setFillAfter(true);
        lytShowAddSuccess.startAnimation(alphaAnimation1H);
    }

    /**
     * Opens another detail page for the given code and leaves this one on the back stack.
     */
    public void jumtoDetail(String code) {
        Intent intent = new Intent(this, StoreDetailsActivityNew.class);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes activity results on to the share SDK, so shares that return through an activity
        // result can report to umShareListener.
        UMShareAPI.get(StoreDetailsActivityNew.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created during field initialisation on the main thread, so it runs on the main looper. This
     * lets the network callbacks hand work back to the UI thread by message number.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                // Fills the native page from resultStoreDetails. It first starts the same-category
                // request, which depends on the category and area loaded here.
                case 300:
                    if (Utils.isNull(resultStoreDetails)) {
                        return;
                    }
                    if (Utils.isNull(resultStoreDetails.getData())) {
                        return;
                    }

                    // 传品类跟区域查询推荐商品
                    getpageProductsActivity("1", "10");

                    // 商品名称、介绍等信息
                    Utils.setTextView(name, resultStoreDetails.getData().getName(), "", "");
                    Utils.setTextView(introduction, resultStoreDetails.getData().getIntroduction(), "", "");
                    Utils.setTextView(price, resultStoreDetails.getData().getPrdPrice(), "", "");

                    //按销售状态进行分类显示
                    if (!Utils.isNull(resultStoreDetails.getData().getOnSale())) {
                        if ("T".equals(resultStoreDetails.getData().getOnSale())) {
                            rytPay.setClickable(true);
                            rltShopCar.setClickable(true);

                            setTextView(tvConfirmOrder, "立即购买", null, null);
                            tvConfirmOrder.setTextColor(getResources().getColor(
                                    R.color.white));
                            tvConfirmOrder.setBackground(getResources().getDrawable(
                                    R.drawable.shapes_fankui_tc_man));

                            tvShopCar.setTextColor(getResources().getColor(
                                    R.color.white));
                            tvShopCar.setBackground(getResources().getDrawable(
                                    R.drawable.shapes_fankui_tc_red));
                        } else if ("F".equals(resultStoreDetails.getData()
                                .getOnSale())) {
                            rytPay.setClickable(false);
                            rltShopCar.setClickable(false);
                            setTextView(tvConfirmOrder, "售罄", null, null);
                            tvConfirmOrder.setTextColor(getResources().getColor(
                                    R.color.color_666));
                            tvConfirmOrder.setBackground(getResources().getDrawable(
                                    R.drawable.shapes_fankui_tc_hui));
                            tvShopCar.setTextColor(getResources().getColor(
                                    R.color.color_666));
                            tvShopCar.setBackground(getResources().getDrawable(
                                    R.drawable.shapes_fankui_tc_hui));
                        }
                    }

                    // 地区
                    setTextView(tvArea, resultStoreDetails.getData().getArea(),
                            null, null);
                    // 评论
                    if (Utils.isNull(resultStoreDetails.getData().getGoodNum())
                            && Utils.isNull(resultStoreDetails.getData().getProgressNum())
                            && Utils.isNull(resultStoreDetails.getData().getMediumNum())) {
                        lytPingjia.setVisibility(View.GONE);
                    } else {
                        lytPingjia.setVisibility(View.VISIBLE);
                        if (!Utils.isNull(resultStoreDetails.getData()
                                .getGoodNum())) {
                            setTextView(tvHaoNum, resultStoreDetails
                                    .getData().getGoodNum(), null, null);
                        }
                        if (!Utils.isNull(resultStoreDetails.getData()
                                .getProgressNum())) {
                            setTextView(tvNoHaoNum, resultStoreDetails
                                    .getData().getProgressNum(), null, null);
                        }
                        if (!Utils.isNull(resultStoreDetails.getData()
                                .getMediumNum())) {
                            setTextView(tvSosoNum, resultStoreDetails
                                    .getData().getMediumNum(), null, null);
                        }
                    }

                    // 支付方式
                    if (!Utils.isNull(resultStoreDetails.getData().getServices())) {
                        if (!Utils.isEqualsZero(resultStoreDetails.getData()
                                .getServices().size())) {
                            rltZffs.setVisibility(View.VISIBLE);
                            tvZffs.setVisibility(View.VISIBLE);
                            String zffs = "";
                            for (int i = 0; i < resultStoreDetails.getData()
                                    .getServices().size(); i++) {
                                if (i == 0) {
                                    zffs = resultStoreDetails.getData()
                                            .getServices().get(0);
                                } else {
                                    zffs = zffs + ",";
                                    zffs = zffs
                                            + resultStoreDetails.getData()
                                            .getServices().get(i);
                                }
                            }
                            setTextView(tvZffs, zffs, null, null);
                        } else {
                            rltZffs.setVisibility(View.GONE);
                        }
                    } else {
                        rltZffs.setVisibility(View.GONE);
                    }
                    // The description row stays hidden whatever the response holds.
                    rltSm.setVisibility(View.GONE);

                    // 限时促销
                    if (!Utils.isNull(resultStoreDetails.getData()
                            .getSaleGoodsCode())) {
                        rltCuxiao.setVisibility(View.VISIBLE);

                    } else {
                        rltCuxiao.setVisibility(View.GONE);
                    }

                    // 促销
                    if (!Utils.isNull(resultStoreDetails.getData().getTags())) {
                        rltCpts.setVisibility(View.VISIBLE);
                        setTextView(tvCpts, resultStoreDetails.getData().getTags(), null, null);
                    } else {
                        rltCpts.setVisibility(View.GONE);
                    }
                    //运费
                    if(resultStoreDetails.getData().getPrdPostage() == null || resultStoreDetails.getData().getPrdPostage().equals("") || resultStoreDetails.getData().getPrdPostage().equals("0")
                            || (!Utils.isNull(resultStoreDetails.getData().getExemptionNum()) && Double.parseDouble(resultStoreDetails.getData().getExemptionNum()) == 1)){
                        tv_freight.setText("包邮");
                        tv_freight_new.setText("包邮");
                    }else {
                        String freight = "<small>¥</small>" + resultStoreDetails.getData().getPrdPostage();
                        tv_freight.setText(Html.fromHtml(freight));
                        if (!Utils.isNull(resultStoreDetails.getData().getExemptionNum()) && Double.parseDouble(resultStoreDetails.getData().getExemptionNum()) > 1){
                            tv_freight_new.setText("¥ " + resultStoreDetails.getData().getPrdPostage() + " | " + resultStoreDetails.getData().getExemptionNum() + resultStoreDetails.getData().getUnit() + "包邮");
                        }else {
                            tv_freight_new.setText("¥ " + resultStoreDetails.getData().getPrdPostage());
                        }
                    }
                    // The spec-choice row appears only when isSku is "T", the same flag the buy
                    // and cart paths use to require a SKU.
                    if (!Utils.isNull(resultStoreDetails.getData().isSku) && resultStoreDetails.getData().isSku.equals("T")){
                        ll_choose_spec.setVisibility(View.VISIBLE);
                    }else {
                        ll_choose_spec.setVisibility(View.GONE);
                    }

                    // getPics must be non-null here. Entries with no URL are skipped, so the
                    // banner and the full-screen viewer index the same filtered list. The banner
                    // turns every 5000 ms.
                    countAd = resultStoreDetails.getData().getPics().size();
                    pics.clear();
                    for (int j = 0; j < countAd; j++) {
                        if (!Utils.isNull(resultStoreDetails.getData().getPics().get(j).getPicUrl())) {
                            pics.add(resultStoreDetails.getData().getPics().get(j).getPicUrl());
                        }
                    }
                    convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, pics)
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                            .startTurning(5000);//轮播间隔5000毫秒
                    break;
                case 500:

                    // Opens the popup after a SKU fetch, using the type and button that were set
                    // before the request started.
                    showPopForSpec(type,button);
                    break;
                case 10101:
                    // The vertical list is cleared before the guards, so an empty or missing
                    // result leaves it empty. Valid items are handed to the adapter as the same
                    // list instance.
                    listTuijianGoods.clear();

                    if (Utils.isNull(resultStoreGridTuijian)) {
                        return;
                    }
                    if (Utils.isNull(resultStoreGridTuijian.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultStoreGridTuijian.getData().getItems())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultStoreGridTuijian.getData().getItems()
                            .size())) {
                        return;
                    }
                    listTuijianGoods.addAll(resultStoreGridTuijian.getData()
                            .getItems());
                    System.out.println(resultStoreGrid2.size()+"ddddd");
                    myStoreListAdapter.change((ArrayList<ResultStoreGrid2>) listTuijianGoods);
                    break;
            }
        }

    };
}
