/*
 * Shows one campaign product, identified by the "code" intent extra, as a pull-to-refresh list
 * whose header holds the picture banner, prices, tags, usage rules, a web detail page and a sale
 * countdown. initData sends POST requests for the goods detail and the sale time window, plus the
 * cart count when the stored user has a phone number. The detail and time callbacks store their
 * parsed results in fields and post messages 300 and 400 to myHandler, which redraws the page.
 * Each case also reads the other's stored result, so the sold-out state comes out right whichever
 * response arrives last. The time result starts one of two one-second runnables; they share the
 * time counter and reload everything when it reaches zero.
 */
package com.galdeto.ui.ProductAll.Campaign;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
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
import com.galdeto.adapter.HotBaseAdapter;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.campao.ResultSysTimeEntity;
import com.galdeto.entity.holidaybase.BaseHotEntity;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.entity.store.ResultStoreDetails;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.ui.Store.ShopCar.ShopCartCommitActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyChangeScrollView;
import com.galdeto.widget.MyHorizontalScrollView5;
import com.galdeto.widget.custom.CustomListView;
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
 * 大促活动正在/即将开始商城
 */
public class CamPaognStoreDetailsActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvTitle;
    private CustomListView lvTheme;
    private RelativeLayout rytTelphone,rytPay;
    private TextView tvConfirmOrder;
    private RelativeLayout rltShopCar,rltHideShare,rltWeiXin,rltQQ,rltWeChatFriend,rltCopy,rltFaceToFace,rltShare;
    private HorizontalScrollViewAdapter5 mAdapter5;
    private MyHorizontalScrollView5 mHorizontalScrollView5;
    private ConvenientBanner convenientBanner;
    private LinearLayout lytShowStartTime,lytShowEndTime;
    LayoutInflater layoutInflater;
    private ImageView ivBack,ivShopCar,ivShare;
    private TextView introduction,name,tvSalePrice,tvOldPrice,tvHasStockNum,tvZhengce,tvBeginTime,tvtime1,tvtime2,tvtime3,tvtime4,tvtime5,tvtime6,jindu;
    private ProgressBar press_record_bar1;
    private WebView webView1;
    /**
     * Used only as the popup name in showPopForZXing when the stored user has no phone number.
     */
    private String phoneNum;
    private PopupWindowCenterZXing popupWindowCenterZXing;
    private MyChangeScrollView scrow1;
    private RelativeLayout rytTitle,rltTag,rltZhengce;
    private View viewLine;
    private TextView tvTimeType,tvShopCarNum;
    /**
     * Remaining seconds of whichever countdown is running. Case 400 seeds it from the end-second
     * value once the sale has begun, or from the now-second value before that. runnable and
     * runnable1 both decrement this one field.
     */
    private long time = 0;
    /**
     * handler drives the end countdown (runnable) and handler1 the start countdown (runnable1).
     * Keeping them separate lets case 400 and onDestroy cancel each one by its own removeCallbacks
     * call.
     */
    Handler handler = new Handler();
    Handler handler1 = new Handler();
    /**
     * Product code from the launching intent. It is sent as "code" to the detail and add-to-cart
     * requests and as "prdCode" to the time request.
     */
    private String code;
    /**
     * Reloaded from UserService before every cart action and on each resume, so a login finished
     * in another screen takes effect when the user returns here.
     */
    private User user;
    /**
     * Backs myActivityAdapter on lvTheme; the product content itself lives in the list's header
     * view built in initView.
     */
    private List<BaseHotEntity> activityist = new ArrayList<BaseHotEntity>();
    private HotBaseAdapter myActivityAdapter;
    private  List<String> pics = new ArrayList<String>();
    /**
     * Counts every picture in the detail response, including entries whose URL is empty. pics
     * keeps only the non-empty URLs, so it can be shorter than this count.
     */
    private int countAd = 0;//轮播条数
    private TextView tvTimeEnd;
    /**
     * Last parsed detail response. It starts as an empty object and is replaced whole on each
     * successful detail request, so the renderer and click handlers check getData() before reading
     * fields.
     */
    private ResultStoreDetails resultStoreDetails = new ResultStoreDetails();
    /**
     * Reused tag list: case 300 clears and refills it each time, then builds a new adapter from
     * it.
     */
    private List<String> services = new ArrayList<String>();
    /**
     * Last parsed sale-window response, read by case 400 and by the sold-out check in case 300.
     */
    private ResultSysTimeEntity resultSysTimeEntity  = new ResultSysTimeEntity();
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on that
     * thread and can touch views. Message 300 renders the detail result; message 400 renders the
     * sale window and countdown.
     */
    private Handler myHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 300://先获取商品详情
                    // A failed request, a non-200 code or a response without data leaves the page
                    // as it was, because nothing is drawn until both the result and its data are
                    // present.
                    if(Utils.isNull(resultStoreDetails))
                    {
                        return;
                    }
                    if(Utils.isNull(resultStoreDetails.getData()))
                    {
                        return;
                    }
                    //设置名称，描述
                    Utils.setTextView(CamPaognStoreDetailsActivity.this.name,resultStoreDetails.getData().getName(),"","");
                    Utils.setTextView(CamPaognStoreDetailsActivity.this.introduction,resultStoreDetails.getData().getIntroduction(),"","");
                    //详情web
                    if(!Utils.isNull(resultStoreDetails.getData().getOldProductCode())) {
                        String url = "?shangpin=" + resultStoreDetails.getData().getOldProductCode();
                        webView1.loadUrl("http://wap.shop.example/html/details/index.html" + url);
                    }

                    //状态按钮
                    if(!Utils.isNull(resultStoreDetails.getData().getOnSale())) {
                        if ("T".equals(resultStoreDetails.getData().getOnSale())) {
                            System.out.println("11111111111111111111111111111111111");
                            rytPay.setBackground(getResources().getDrawable(R.color.color_main));
                            tvConfirmOrder.setTextColor(getResources().getColor(R.color.white));
                            // Both counts are parsed as doubles before comparing. For example, 100
                            // in stock with 100 sold counts as sold out, and both bottom buttons
                            // lose their clickable state.
                            if (!Utils.isNull(resultSysTimeEntity) && !Utils.isNull(resultSysTimeEntity.getData())
                                    && Double.parseDouble(resultSysTimeEntity.getData().getStockNum()) == Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())) {
                                rytPay.setClickable(false);
                                rltShopCar.setClickable(false);
                                setTextView(tvConfirmOrder, "售罄", null, null);
                                tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                                rytPay.setBackground(getResources().getDrawable(R.color.darkgray));
                            }
                        } else if ("F".equals(resultStoreDetails.getData().getOnSale())) {
                            rytPay.setClickable(false);
                            rltShopCar.setClickable(false);
                            setTextView(tvConfirmOrder, "售罄", null, null);
                            tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                            rytPay.setBackground(getResources().getDrawable(R.color.darkgray));
                        }
                    }
                    //原价现价
                    setTextView(tvOldPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getOldSalePriceStr())),"¥",null);
                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加上删除线
                    setTextView(tvSalePrice,DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getPrdPrice())),null,null);

                    //标签
                    services.clear();
                    if(!Utils.isNull(resultStoreDetails.getData().getServices())) {
                        rltTag.setVisibility(View.VISIBLE);
                        services.addAll(resultStoreDetails.getData().getServices());
                        mAdapter5 = new HorizontalScrollViewAdapter5(CamPaognStoreDetailsActivity.this, (ArrayList) services);
                        mHorizontalScrollView5.initDatas(mAdapter5);
                    }else
                    {
                        rltTag.setVisibility(View.GONE);
                    }
                    //使用规则
                    if(Utils.isNull(resultStoreDetails.getData().getUseRule()))
                    {
                        rltZhengce.setVisibility(View.GONE);
                    }else
                    {
                        rltZhengce.setVisibility(View.VISIBLE);
                        setTextView(tvZhengce,resultStoreDetails.getData().getUseRule(),null,null);
                    }
                    //轮播
                    countAd =  resultStoreDetails.getData().getPics().size();
                    pics.clear();
                    for(int i=0;i<countAd;i++)
                    {
                        if(!Utils.isNull(resultStoreDetails.getData().getPics().get(i).getPicUrl())) {
                            pics.add(resultStoreDetails.getData().getPics().get(i).getPicUrl());
                        }
                    }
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
                case 400://再根据handler获取开始结束
                    // Without a theTime flag, nothing in the sale section changes and no countdown
                    // starts.
                    if(Utils.isNull(resultSysTimeEntity))
                    {
                        return;
                    }
                    if(Utils.isNull(resultSysTimeEntity.getData()))
                    {
                        return;
                    }
                    if(Utils.isNull(resultSysTimeEntity.getData().getTheTime()))
                    {
                        return;
                    }
                    // Both runnables are cancelled before one of them is reposted. A
                    // pull-to-refresh or a countdown reload therefore never leaves two loops
                    // decrementing the shared time value.
                    handler.removeCallbacks(runnable);
                    handler1.removeCallbacks(runnable1);
                    // A theTime value of "T" means the sale has begun, so the end row with sale
                    // progress is shown. Any other value is treated as not started.
                    if(resultSysTimeEntity.getData().getTheTime().equals("T"))//已开始，显示距结束倒计时
                    {
                        CamPaognStoreDetailsActivity.this.lytShowEndTime.setVisibility(View.VISIBLE);
                        CamPaognStoreDetailsActivity.this.lytShowStartTime.setVisibility(View.GONE);
                        // Progress is sold stock over total stock. For example, 50 sold of 200
                        // gives a scale of 0.25, shown as 25 percent sold with 150 left. The bar
                        // receives the integer part of the formatted percentage. The remaining
                        // count uses Integer.parseInt, so both stock fields must be whole-number
                        // text here.
                        String scale = ""+Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())/Double.parseDouble(resultSysTimeEntity.getData().getStockNum());
                        String stock = ""+(Integer.parseInt(resultSysTimeEntity.getData().getStockNum())-Integer.parseInt(resultSysTimeEntity.getData().getSaleStockNum()));
                        setTextView(jindu, DateUtils.oidSaveTwoDian(Double.parseDouble(scale)*100), "已销售", "%");
                        setTextView(tvHasStockNum,stock , "还剩余", "件");
                        press_record_bar1.setProgress(new Double(DateUtils.oidSaveTwoDian(Double.parseDouble(scale)*100)).intValue());
                        // A positive end-second value starts runnable one second later and enables
                        // both buttons with the buy-now label. Zero or less shows the ended label,
                        // fills the fields with zeros and disables both buttons.
                        time = Long.parseLong(resultSysTimeEntity.getData().getEndSecond());
                        if(time>0) {
                            tvTimeType.setText("距结束");
                            handler.postDelayed(runnable, 1000);//每秒刷新一次显示；
                            setTextView(tvConfirmOrder, "立即购买", null, null);
                            rytPay.setClickable(true);
                            rltShopCar.setClickable(true);
                        }else
                        {
                            rytPay.setClickable(false);
                            rltShopCar.setClickable(false);
                            tvTimeType.setText("已结束");
                            setTextView(tvtime1,"00:",null,null);
                            setTextView(tvtime2,"00:",null,null);
                            setTextView(tvtime3,"00",null,null);
                        }
                        // This check runs after the branch above, so it overrides the buy-now
                        // label and clickable state set there. It also reads the stored detail
                        // result, so an onSale "F" that arrived first still disables buying.
                        if(Double.parseDouble(resultSysTimeEntity.getData().getStockNum()) == Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())
                                || (!Utils.isNull(resultStoreDetails) && !Utils.isNull(resultStoreDetails.getData()) && "F".equals(resultStoreDetails.getData().getOnSale()))) {
                            rytPay.setClickable(false);
                            rltShopCar.setClickable(false);
                            setTextView(tvConfirmOrder, "售罄", null, null);
                            tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                            rytPay.setBackground(getResources().getDrawable(R.color.darkgray));
                        }

                    }else//还没开始，显示距开始倒计时和库存
                    {
                        // Before the start, the start row replaces the end row and the now-second
                        // value seeds runnable1. Total stock is shown as the remaining count, and
                        // both buttons stay disabled until the countdown ends and the data
                        // reloads.
                        CamPaognStoreDetailsActivity.this.lytShowEndTime.setVisibility(View.GONE);
                        CamPaognStoreDetailsActivity.this.lytShowStartTime.setVisibility(View.VISIBLE);
                        time = Long.parseLong(resultSysTimeEntity.getData().getNowSecond());
                        handler1.postDelayed(runnable1, 1000);//每秒刷新一次显示；
                        setTextView(tvHasStockNum,resultSysTimeEntity.getData().getStockNum() , "还剩余", "件");
                        rytPay.setClickable(false);
                        rltShopCar.setClickable(false);
                        System.out.println("22222222222222222222222222222222222222");
                        setTextView(tvConfirmOrder, "即将开始", null, null);
                    }
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS is applied only on API 19 and above, where the flag exists.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_campaogn_list_store);
        // code and user must be set before initData, which sends code and reads the user's phone
        // number. initView must run first because initData binds listeners and the adapter to
        // views it looks up.
        code = getIntent().getStringExtra("code");
        user = UserService.get(CamPaognStoreDetailsActivity.this);
        initView();
        initData();
    }

    /**
     * Sends the detail request, the cart-count request when a phone number is stored, and the time
     * request, then attaches the list adapter and the refresh listener. It runs again from either
     * runnable when a countdown reaches zero; that call resends all requests and rebinds the
     * adapter and listeners.
     */
    private void initData() {

        getGoodsDetail();
        // The scroller gets an empty listener, so changes in the current tag position do nothing
        // on this page.
        mHorizontalScrollView5.setCurrentImageChangeListener(new MyHorizontalScrollView5.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });
        // The cart badge is fetched only for a user with a stored phone number; otherwise it is
        // hidden, and no token request is sent.
        if(!Utils.isNull(user.getTelNum()))
        {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        }else
        {
            tvShopCarNum.setVisibility(View.GONE);
        }

        // This is sent after the detail request, but the two responses can arrive in either order.
        // For that reason, cases 300 and 400 each consult the other's stored result.
        getSysTime();//再根据handler获取开始结束
        myActivityAdapter = new HotBaseAdapter(CamPaognStoreDetailsActivity.this, (ArrayList) activityist);
        lvTheme.setAdapter(myActivityAdapter);
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1500 ms, then reissues the same requests as initData. It
                // closes the refresh header straight away instead of waiting for the responses,
                // which later redraw the page through myHandler.
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getGoodsDetail();
                        if(!Utils.isNull(user.getTelNum()))
                        {
                            tvShopCarNum.setVisibility(View.VISIBLE);
                            getShopCartNum();
                        }else
                        {
                            tvShopCarNum.setVisibility(View.GONE);
                        }
                        getSysTime();

                        lvTheme.onRefreshComplete();
                    }

                }, 1500);
            }
        });
    }

    /**
     * Binds the fixed bottom bar and the share panel from the activity layout. It then inflates
     * the detail header, looks its views up on headView, adds it to lvTheme and wires the click
     * handlers.
     */
    private void initView() {
        lvTheme = (CustomListView) findViewById(R.id.lvTheme);
        rytTelphone = (RelativeLayout) findViewById(R.id.rytTelphone);
        rytPay = (RelativeLayout) findViewById(R.id.rytPay);
        tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
        rltShopCar = (RelativeLayout) findViewById(R.id.rltShopCar);
        rltShopCar.setClickable(false);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        // The panel gets a translucent dark backdrop; tapping it goes to the rltHideShare case in
        // onClick, which closes the share panel.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(colorDrawable);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);

        layoutInflater = LayoutInflater.from(CamPaognStoreDetailsActivity.this);
        // Inflated with a null parent, so every header view must be found through headView rather
        // than the activity's findViewById.
        View headView = layoutInflater.inflate(R.layout.activity_campaogn_store_details, null);
        ivShare = (ImageView) headView.findViewById(R.id.ivShare);
        ivShopCar = (ImageView) headView.findViewById(R.id.ivShopCar);
        tvShopCarNum = (TextView) headView.findViewById(R.id.tvShopCarNum);
        ivBack = (ImageView) headView.findViewById(R.id.ivBack);
        introduction = (TextView) headView.findViewById(R.id.introduction);
        tvTitle = (TextView) headView.findViewById(R.id.tvTitle);
        name = (TextView) headView.findViewById(R.id.name);
        webView1 = (WebView) headView.findViewById(R.id.webView1);
        scrow1 = (MyChangeScrollView) headView.findViewById(R.id.scrow1);
        rytTitle = (RelativeLayout) headView.findViewById(R.id.rytTitle);
        tvTimeType = (TextView) headView.findViewById(R.id.tvTimeType);
        rltTag = (RelativeLayout) headView.findViewById(R.id.rltTag);
        viewLine = headView.findViewById(R.id.viewLine);
        scrow1.scrollTo(0, 0);
        convenientBanner = (ConvenientBanner)headView.findViewById(R.id.convenientBanner);
        mHorizontalScrollView5 = (MyHorizontalScrollView5) headView
                .findViewById(R.id.mHorizontalScrollView);
        tvSalePrice = (TextView) headView.findViewById(R.id.tvSalePrice);
        tvOldPrice = (TextView) headView.findViewById(R.id.tvOldPrice);
        tvHasStockNum = (TextView) headView.findViewById(R.id.tvHasStockNum);

        lytShowStartTime = (LinearLayout)headView.findViewById(R.id.lytShowStartTime);
        tvBeginTime = (TextView)headView.findViewById(R.id.tvBeginTime);
        lytShowEndTime = (LinearLayout)headView.findViewById(R.id.lytShowEndTime);
        rltZhengce = (RelativeLayout) headView.findViewById(R.id.rltZhengce);
        tvZhengce = (TextView) headView.findViewById(R.id.tvZhengce);
        tvZhengce = (TextView)headView.findViewById(R.id.tvZhengce);
        tvtime1 = (TextView) headView.findViewById(R.id.tvtime1);
        tvtime2= (TextView) headView.findViewById(R.id.tvtime2);
        tvtime3 = (TextView)headView.findViewById(R.id.tvtime3);
        tvtime4 = (TextView) headView.findViewById(R.id.tvtime4);
        tvtime5 = (TextView) headView.findViewById(R.id.tvtime5);
        tvtime6 = (TextView) headView.findViewById(R.id.tvtime6);
        jindu = (TextView) headView.findViewById(R.id.jindu);
        press_record_bar1 = (ProgressBar) headView.findViewById(R.id.press_record_bar1);

        // As a list header, the whole detail section scrolls together with lvTheme and its
        // pull-to-refresh.
        lvTheme.addHeaderView(headView);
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
        //将WebView的TitleBar去掉
        initWebViewNoTitle(webView1,this);
        // Reloads the user on each tap and opens the cart only for a user with a stored phone
        // number; a missing user or missing phone number goes to LoginActivity.
        ivShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                user = UserService.get(CamPaognStoreDetailsActivity.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(CamPaognStoreDetailsActivity.this, ShopCarActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CamPaognStoreDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else
                {
                    Intent intent = new Intent(CamPaognStoreDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same login rule as the cart icon, but a logged-in tap adds one unit through
        // addShoppingCart instead of opening the cart. The tap reaches this listener only while
        // rltShopCar is clickable, which handleMessage switches off when the item is sold out,
        // ended or not yet started.
        rltShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                user = UserService.get(CamPaognStoreDetailsActivity.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        addShoppingCart();
                    } else {
                        Intent intent = new Intent(CamPaognStoreDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else
                {
                    Intent intent = new Intent(CamPaognStoreDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * End countdown tick, posted on handler once per second.
     */
    Runnable runnable  =new Runnable(){

        public void run() {
            // The value is decremented before display. For example, a stored 3600 is formatted as
            // 3599 on the first tick.
            time--;
            // The formatted text is split on the full-width colon, and its fields are taken in
            // order as hour, minute and second, matching the inline labels.
            String[] strs = DateUtils.formatLongToTimeStr(time).split("：");
            for(int i=0;i<strs.length;i++)
            {
                // Values below 10 get a leading zero; for example, "7" becomes "07:". The hour and
                // minute fields end with an ASCII colon, and the seconds field has none.
                if(i==0)//时
                {
                    tvtime1.setText(strs[0] + ":");
                    if(Double.parseDouble(strs[0])<10)
                    {
                        tvtime1.setText("0"+strs[0] + ":");
                    }else
                    {
                        tvtime1.setText(strs[0] + ":");
                    }
                }
                if(i==1)//分
                {
                    if(Double.parseDouble(strs[1])<10)
                    {
                        tvtime2.setText("0"+strs[1] + ":");
                    }else
                    {
                        tvtime2.setText(strs[1] + ":");
                    }
                }
                if(i==2)//秒
                {
                    if(Double.parseDouble(strs[2])<10)
                    {
                        tvtime3.setText("0"+strs[2]);
                    }else
                    {
                        tvtime3.setText(strs[2]);
                    }
                }
            }
            // The tick reposts itself while time stays positive. At zero or below, it calls
            // initData so the page reloads and case 400 picks the next state from the server.
            if(time>0)
            {
                handler.postDelayed(this, 1000);
            }else
            {
                initData();//倒计时结束重新刷新数据
            }

        }
    };

    //即将开始
    Runnable runnable1  =new Runnable(){

        // Start countdown tick, the mirror of runnable: it writes into tvtime4 to tvtime6 and
        // reposts on handler1.
        public void run() {
            time--;
            // The split and zero-padding follow the same rules as the end countdown, e.g. "9"
            // seconds shows as "09".
            String[] strs = DateUtils.formatLongToTimeStr(time).split("：");
            for(int i=0;i<strs.length;i++)
            {
                if(i==0)//时
                {
                    tvtime4.setText(strs[0] + ":");
                    if(Double.parseDouble(strs[0])<10)
                    {
                        tvtime4.setText("0"+strs[0] + ":");
                    }else
                    {
                        tvtime4.setText(strs[0] + ":");
                    }
                }
                if(i==1)//分
                {
                    if(Double.parseDouble(strs[1])<10)
                    {
                        tvtime5.setText("0"+strs[1] + ":");
                    }else
                    {
                        tvtime5.setText(strs[1] + ":");
                    }
                }
                if(i==2)//秒
                {
                    if(Double.parseDouble(strs[2])<10)
                    {
                        tvtime6.setText("0"+strs[2]);
                    }else
                    {
                        tvtime6.setText(strs[2]);
                    }
                }
            }
            // Reaching zero reloads through initData, so the server can report that the sale has
            // begun and case 400 switches to the end countdown.
            if(time>0)
            {
                handler1.postDelayed(this, 1000);
            }else
            {
                initData();//倒计时结束重新刷新数据
            }

        }
    };
    /**
     * Dispatches taps from the header, the bottom bar and the share panel by view id. The share
     * cases return without any action when the detail result has no share data.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Only reveals the share panel; each platform choice below then reads the share data
            // from the detail result.
            case  R.id.ivShare://分享
                rltShare.setVisibility(View.VISIBLE);
                break;
            // Copies the share URL through the android.text ClipboardManager and hides the panel
            // with a toast. When share data is missing, the panel stays open and nothing is
            // copied.
            case R.id.rltCopy://复制
            {
                if(Utils.isNull(resultStoreDetails))
                {
                    return;
                }
                if(Utils.isNull(resultStoreDetails.getData()))
                {
                    return;
                }
                if(Utils.isNull(resultStoreDetails.getData().getShareVo()))
                {
                    return;
                }
                rltShare.setVisibility(View.GONE);
                /**得到剪贴板管理器**/
                ClipboardManager cmb = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(resultStoreDetails.getData().getShareVo().getUrl());
                Toast.makeText(CamPaognStoreDetailsActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
            }

            break;
            case R.id.rltHideShare://隐藏分享
                rltShare.setVisibility(View.GONE);
                break;
            // The four ShareAction variants cover a title and target URL, with or without the
            // description text and with or without the icon image. umShareListener reports the
            // outcome.
            case R.id.rltQQ://qq好友分享
            {
                if(Utils.isNull(resultStoreDetails))
                {
                    return;
                }
                if(Utils.isNull(resultStoreDetails.getData()))
                {
                    return;
                }
                if(Utils.isNull(resultStoreDetails.getData().getShareVo()))
                {
                    return;
                }
                // The description check picks the branch, and the icon check inside it decides
                // whether a UMImage is attached.
                if(Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc()))//不带描述
                {
                    if(Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl()))//带不带图片
                    {
                        new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }else
                    {
                        new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(CamPaognStoreDetailsActivity.this,resultStoreDetails.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }else if(!Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc()))//带描述
                {
                    if(Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl()))//带不带图片
                    {
                        new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    }else
                    {
                        new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(CamPaognStoreDetailsActivity.this,resultStoreDetails.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }
            }

            break;
            // Checks for the messaging app with Utils.isWeixinAvilible and toasts if it is absent.
            // Otherwise it builds the same four variants as above against
            // SHARE_MEDIA.WEIXIN_CIRCLE.
            case R.id.rltWeChatFriend://朋友圈分享
            {
                if(!Utils.isWeixinAvilible(CamPaognStoreDetailsActivity.this))
                {
                    showToast("您手机还未曾安装微信");
                }else {
                    if (Utils.isNull(resultStoreDetails)) {
                        return;
                    }
                    if (Utils.isNull(resultStoreDetails.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo())) {
                        return;
                    }
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) //不带描述
                    {
                        if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl()))//带不带图片
                        {
                            new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withMedia(new UMImage(CamPaognStoreDetailsActivity.this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    } else if (!Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) //带描述
                    {
                        if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl()))//带不带图片
                        {
                            new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                    .withMedia(new UMImage(CamPaognStoreDetailsActivity.this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }
                }
            }
            break;
            // Same app check and four variants as the case above, but aimed at SHARE_MEDIA.WEIXIN.
            case R.id.rltWeiXin://微信好友分享
            {
                if(!Utils.isWeixinAvilible(CamPaognStoreDetailsActivity.this))
                {
                    showToast("您手机还未曾安装微信");
                }else {
                    if (Utils.isNull(resultStoreDetails)) {
                        return;
                    }
                    if (Utils.isNull(resultStoreDetails.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo())) {
                        return;
                    }
                    if (Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) //不带描述
                    {
                        if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl()))//带不带图片
                        {
                            new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withMedia(new UMImage(CamPaognStoreDetailsActivity.this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    } else if (!Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())) //带描述
                    {
                        if (Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl()))//带不带图片
                        {
                            new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                    .setCallback(umShareListener)
                                    .share();
                        } else {
                            new ShareAction(CamPaognStoreDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultStoreDetails.getData().getShareVo().getTitle())
                                    .withText(resultStoreDetails.getData().getShareVo().getDesc())
                                    .withMedia(new UMImage(CamPaognStoreDetailsActivity.this, resultStoreDetails.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }
                }
            }
            break;
            // This handler runs only while rytPay is clickable, which handleMessage turns off for
            // sold-out, ended and not-yet-started states. It builds a one-item order from the
            // detail result and opens ShopCartCommitActivity directly, bypassing the cart.
            case R.id.rytPay: {
                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                Gson gson = new Gson();
                List<ResultShopCartBean> listGoods = new ArrayList<ResultShopCartBean>();
                ResultShopCartBean goods = new ResultShopCartBean();
                goods.setCode(resultStoreDetails.getData().getCode());
                goods.setUnit(resultStoreDetails.getData().getUnit());
                goods.setPrice(resultStoreDetails.getData().getPrdPrice());
                goods.setPicUrl(resultStoreDetails.getData().getMainUrl());
                goods.setArea(resultStoreDetails.getData().getArea());
                goods.setExemptionNum(resultStoreDetails.getData().getExemptionNum());
                goods.setName(resultStoreDetails.getData().getName());
                // The quantity is fixed at one unit; saleLimit travels separately in the intent
                // for the next screen.
                goods.setNum("1");
                goods.setPrdPostage(resultStoreDetails.getData().getPrdPostage());
                listGoods.add(goods);

                // The "F" value for isShoppingCart marks this as a direct purchase. listGoods
                // carries the one-element list serialized with Gson.
                Intent intent2 = new Intent(CamPaognStoreDetailsActivity.this, ShopCartCommitActivity.class);
                intent2.putExtra("isShoppingCart", "F");
                intent2.putExtra("saleLimit", resultStoreDetails.getData().getSaleLimit());
                //listGoods 商品列表传递
                if (!Utils.isNull(gson.toJson(listGoods))) {
                    intent2.putExtra("listGoods", gson.toJson(listGoods));
                }
                startActivity(intent2);
            }
            break;
            case R.id.rytTelphone:
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
                startActivity(intent);
                break;

        }
    }

    /**
     * 返回应用的文件存储根目录
     *
     * @param context
     * @return
     */
    private String getFileRoot(Context context) {
        // Prefers the app's external files directory when storage is mounted and that directory is
        // returned non-null. Otherwise it falls back to the internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Converts dp to pixels with the display density; the int cast truncates the result. For
     * example, 48 dp at density 2.0 gives 96 px, and 15 dp at 1.5 gives 22 px (22.5 cut down).
     */
    private int dipToPixels(int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Shows the QR popup centered on the showPop view. For a user with a phone number, the label
     * is the real name, else the nickname, else the phone number, and the head icon is passed too.
     * Otherwise phoneNum is shown with no icon.
     */
    private void showPopForZXing(Bitmap bitmap) {
        User user = UserService.get(CamPaognStoreDetailsActivity.this);
        if(!Utils.isNull(user.getTelNum())) {
            String uname = "";
            if(!Utils.isNull(user.getRealName()))
            {
                uname = user.getRealName();
            }else if(!Utils.isNull(user.getNickname()))
            {
                uname = user.getNickname();
            }else if(!Utils.isNull(user.getTelNum()))
            {
                uname = user.getTelNum();
            }
            //名称，头像，二维码
            popupWindowCenterZXing = new PopupWindowCenterZXing(CamPaognStoreDetailsActivity.this,uname,user.getheadIconUrl(),bitmap);
        }else
        {
            popupWindowCenterZXing = new PopupWindowCenterZXing(CamPaognStoreDetailsActivity.this,phoneNum,null,bitmap);
        }
        popupWindowCenterZXing.showAtLocation((View) CamPaognStoreDetailsActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        // Posts the product code to the goods detail endpoint. On success, the response is parsed
        // into resultStoreDetails and message 300 asks myHandler to render it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/shop/goodsDetail.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {//请求失败
                        // The failure toast depends on HttpUtil.detect: one message when it
                        // reports a connection, another asking to check the network. Any loading
                        // dialog is closed in both cases.
                        if (HttpUtil.detect(CamPaognStoreDetailsActivity.this)) {
                            UIHelper.show(CamPaognStoreDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CamPaognStoreDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result);
                            System.out.println("特价商城产品详情"+"\u00B6="+responseInfo.result);
                            String code = json.getString("code");
                            // Only a "200" code in the body counts as success. The whole body, not
                            // just data, is parsed into ResultStoreDetails before message 300 is
                            // sent.
                            if (code != null && code.equals("200"))//先判断有没有联网成功
                            {
                                String data = json.getString("data");
                                System.out.println("特价商城产品详情"+"\u00B6="+data);
                                Gson gson = new Gson();
                                //相应数据解析
                                resultStoreDetails = gson.fromJson(responseInfo.result,ResultStoreDetails.class);
                                Message message = new Message();
                                message.what = 300;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(CamPaognStoreDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs after onCreate and on every return to this screen, for example from the cart or login
     * screen, so the badge reflects the current cart. On first start it repeats the count request
     * already sent by initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = UserService.get(CamPaognStoreDetailsActivity.this);
        if(!Utils.isNull(user.getTelNum())) {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        }else
        {
            tvShopCarNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before teardown, so neither runnable updates views or calls
        // initData after the activity is destroyed.
        handler.removeCallbacks(runnable);
        handler1.removeCallbacks(runnable1);
        super.onDestroy();
    }

    /**
     * 获取我的购物车数量
     */
    private void getShopCartNum() {
        // The token and user id come from a freshly loaded user, so the count follows the latest
        // login.
        user = UserService.get(CamPaognStoreDetailsActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", user.getToken());
        params.put("userId",  user.getUserId()+"");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/shop/getNum.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {//请求失败
                        if (HttpUtil.detect(CamPaognStoreDetailsActivity.this)) {
                            UIHelper.show(CamPaognStoreDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CamPaognStoreDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result);
                            System.out.println("加入购物车了没？"+"="+responseInfo.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200"))//先判断有没有联网成功
                            {
                                String data = json.getString("data");
                                // data must be whole-number text. A count of 0 hides the badge,
                                // and any other value is shown as sent.
                                if(Integer.parseInt(data) == 0)
                                {
                                    tvShopCarNum.setVisibility(View.GONE);
                                }else {
                                    tvShopCarNum.setVisibility(View.VISIBLE);
                                    setTextView(tvShopCarNum, data, null, null);
                                }

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(CamPaognStoreDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * 获取开始结束时间
     */
    private void getSysTime() {
        Map<String, String> params = new HashMap<String, String>();
        // Without a product code, the user is told the product info is wrong and no request is
        // sent, so case 400 never runs and no countdown starts.
        if(Utils.isNull(code))
        {
            showToast("产品信息有误,请联系客服");
            return;
        }
        params.put("prdCode",code);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/sys/leaveTimeWithType.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {//请求失败
                        if (HttpUtil.detect(CamPaognStoreDetailsActivity.this)) {
                            UIHelper.show(CamPaognStoreDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CamPaognStoreDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("获取开始结束时间结果="+responseInfo.result);
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result);
                            String code= json.getString("code");
                            if (code != null && code.equals("200"))//先判断有没有联网成功
                            {
                                Gson gson = new Gson();
                                // The whole body is parsed, and message 400 then chooses between
                                // the start countdown and the end countdown from theTime.
                                resultSysTimeEntity = gson.fromJson(responseInfo.result, ResultSysTimeEntity.class);
                                //根据服务器时间判断是未开始还是已开始
                                Message message = new Message();
                                message.what = 400;
                                myHandler.sendMessage(message);
                            } else {
                                String message= json.getString("message");
                                Toaster.showLong(CamPaognStoreDetailsActivity.this, message);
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
        // Adds one unit of this product to the server-side cart for the freshly loaded user.
        user = UserService.get(CamPaognStoreDetailsActivity.this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("token", user.getToken());
        params.put("num", "1");
        params.put("userId",  user.getUserId()+"");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/shop/addShoppingCart.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {//请求失败
                        if (HttpUtil.detect(CamPaognStoreDetailsActivity.this)) {
                            UIHelper.show(CamPaognStoreDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(CamPaognStoreDetailsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result);
                            System.out.println("加入购物车了没？"+"="+responseInfo.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200"))//先判断有没有联网成功
                            {
                                showToast("添加到购物车成功！");
                                // After a successful add, the count is fetched again so the badge
                                // shows the new total.
                                getShopCartNum();
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong(CamPaognStoreDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Receives results of every ShareAction started from onClick.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);
            Toast.makeText(CamPaognStoreDetailsActivity.this,  " 分享成功啦", Toast.LENGTH_SHORT).show();
            // Only a successful share closes the panel; the error and cancel callbacks leave it
            // open so the user can pick again.
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CamPaognStoreDetailsActivity.this,  " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t!=null){
                System.out.println("=============throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CamPaognStoreDetailsActivity.this,  " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the share SDK can finish the flows it started
        // in other apps.
        UMShareAPI.get(CamPaognStoreDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns no page name for BaseActivity.
     */
    @Override
    public String getPageName() {
        return null;
    }
}
