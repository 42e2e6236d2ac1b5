/*
 * Shows the detail page of one travel route. onCreate reads the route code and sale flag from the
 * launching Intent, then loads four embedded web sections and requests the route detail. For a
 * flash-sale route it also requests the sale time window. Each network callback parses its JSON
 * with Gson into a field and posts a message to myHandler, which fills the banner, prices, up to
 * four date chips and the countdown. Scrolling and the two tab rows share section offsets that the
 * getSize methods refresh through posted runnables. Buying checks login first, then opens the
 * order screen directly or goes through the date picker, whose result onActivityResult turns into
 * re-ordered date chips.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalScrollViewForTagAdapter;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.rote.myRouteScheduleVosAdapter;
import com.galdeto.adapter.searchadapter.MySearchExperienceAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.campao.ResultSysTimeEntity;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.order.Ticket;
import com.galdeto.entity.route.ResultRouteDetailEntity;
import com.galdeto.entity.route.RouteScheduleVosBean;
import com.galdeto.entity.search.ResultSearchActivity;
import com.galdeto.entity.search.ResultSearchPageListExperience;
import com.galdeto.entity.search.ResultTuijian;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.MyHorizontalScrollViewForTag;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is also its own click listener: views registered with setOnClickListener(this) in
 * initView arrive in onClick, which switches on the view id. Views with a case there get behavior;
 * any other registered view falls through to the default branch.
 */
public class RouteDetailActivity extends BaseActivity implements View.OnClickListener {
    ConfigApplication configApplication;
    private RelativeLayout rltShare;
    private RelativeLayout rltHeadTicket;
    private RelativeLayout rltTicketView;
    private ImageView ivTicketClose;
    private MyGridView gvTicket;
    private myRouteScheduleVosAdapter myTicketAdapter;
    private List<String> tagList = new ArrayList<>();
    HorizontalScrollViewForTagAdapter mTagAdapter;
    MyHorizontalScrollViewForTag mTagHol;

    private RelativeLayout rltPrice1;
    private RelativeLayout rltNotFindView;
    private TextView tvPlance;
    private TextView tvSalePrice;
    private TextView tvOldPrice;
    private TextView tvHasStockNum;
    private LinearLayout lytShowStartTime;
    private TextView tvBeginTime ;
    private LinearLayout lytShowEndTime;
    private TextView tvtime1;
    private TextView tvtime2;
    private TextView tvtime3;
    private TextView tvtime4;
    private TextView tvtime5;
    private TextView tvtime6;
    private TextView tvTimeType;
    private TextView jindu;
    private ProgressBar press_record_bar1;
    private TextView tvPercentRmbInt;
    private TextView tvBuy;
    private RelativeLayout rltCuxiaoView;
    private LinearLayout lytShowTicket;
    private TextView tvTicket;
    private TextView tvCkDetail;
    private RelativeLayout rltItem1;
    private TextView tvItem1Day;
    private TextView tvItem1Week;
    private TextView tvItem1Price;
    private RelativeLayout rltItem2;
    private TextView tvItem2Day;
    private TextView tvItem2Week;
    private TextView tvItem2Price;
    private RelativeLayout rltItem3;
    private TextView tvItem3Day;
    private TextView tvItem3Week;
    private TextView tvItem3Price;
    private RelativeLayout rltItem4;
    private TextView tvItem4Day;
    private TextView tvItem4Week;
    private TextView tvItem4Price;

    private String nowTicketCode = null;
    private String nowTicketName = null;
    private List<Ticket> ticketlist = new ArrayList<>();
    private RelativeLayout rltNoFind;
    private ImageView ivBack;
    private ImageView ivBack1;
    private ImageView ivShare;
    private WebView webView1;
    private RelativeLayout rltWeiXin;
    private RelativeLayout rltQQ;
    private RelativeLayout rltWeChatFriend;
    private RelativeLayout rltCopy;
    private RelativeLayout rltHideShare;
    private RelativeLayout rltCallService;
    private RelativeLayout rltAllData;
    private ListViewForScrollView lvTuijian;
    private RelativeLayout rltConfirmOrder;
    private TextView tvGoCity;
    private RelativeLayout rltFaceToFace;
    private MyScrollView scrollView;
    private String nowCity;
    private RelativeLayout rltTopBar;
    private RelativeLayout rltBottomBar;
    private TextView rbt1;
    private TextView rbt2;
    private TextView rbt3;
    private TextView rbt4;
    private TextView rbt11;
    private TextView rbt22;
    private TextView rbt33;
    private TextView rbt44;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view11;
    private View view22;
    private View view33;
    private View view44;
    private RelativeLayout rltM1;
    private RelativeLayout rltM2;
    private RelativeLayout rltM3;
    private RelativeLayout rltM4;
    private WebView webView2;
    private WebView webView3;
    private WebView webView4;
    private RelativeLayout rltSelectCity;
    private TextView tvJoinPerson;
    private RelativeLayout rltShowPersonAdd;
    private TextView tvShuzi;
    private RelativeLayout rltJian;
    private RelativeLayout rltJia;
    private TextView tvKucun;
    private TextView tvPercentRmb;
    private ImageView ivRouteType;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.jpxl_bjyx).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.jpxl_bjyx).build();
    private TextView tvProductCode;
    /**
     * Minimum price string from the detail response. Both the sale and the non-sale branch of
     * myHandler set it.
     */
    private String proPrice;
    private String proNum;
    private String oldPrice;
    /**
     * Date returned by the date picker in onActivityResult. It also becomes the ticket label and
     * the first date chip. oldPrice and oldStock below come back from the same result.
     */
    private String oldDate;
    private String oldPrdNum;
    private String oldStock;
    private String oldTicketCode;
    private RelativeLayout rltShowWeb;
    /**
     * Top offsets in pixels, not heights. getSize0 to getSize4 store getTop() of the bottom tab
     * bar and of each of the four section containers, and the tab clicks and the scroll listener
     * read them. Each stays 0 until a posted measurement has run.
     */
    private int rltBottomHeight = 0;
    private int webView1Height = 0;
    private int webView2Height = 0;
    private int webView3Height = 0;
    private int webView4Height = 0;
    private String startCityName;
    /**
     * myHandler sets this only after it has rendered the route detail. Until then the scroll
     * listener still refreshes the offsets but neither switches bars nor highlights tabs.
     */
    boolean isScrollw = false;
    private String startCityCode;
    private ImageView ivType;
    private ConvenientBanner convenientBanner;
    boolean isClick = false;
    /**
     * Route code from the routeCode extra. Every web section address uses it URL-encoded, and the
     * detail and sale-time requests send it as their key.
     */
    private String code;
    private ResultRouteDetailEntity resultRouteDetail;
    private String n;
    /**
     * Dates shown in the date chips, at most four on screen. dailyTicketDefalt keeps the list as
     * first built from the response, so updateItem can rebuild the shown list from it on every
     * pick.
     */
    private List<RouteScheduleVosBean> dailyTicket = new ArrayList<>();
    private List<RouteScheduleVosBean> dailyTicketDefalt = new ArrayList<>();

    /**
     * Payment options that jumpToConfirmOrder passes on to the order screen. They start empty, and
     * nothing in this class assigns them.
     */
    private String fixPaySupport = "";
    private String  djbPaySupport = "";
    private String  wuyouPaySupport = "";
    private String couponSupport = "";
    private String cashPaySupport = "";
    List<ResultTuijian> listTuijian = new ArrayList<>();
    /**
     * T marks a flash-sale route: the promotion block replaces the normal price and initData also
     * calls getSysTime. onCreate turns a missing value into F, and any value other than T takes
     * the normal-price path.
     */
    private String isSaleFlag = "F";
    /**
     * Seconds left on the running countdown. runnable and runnable1 both decrement this one field,
     * and the 400 branch of myHandler resets it from the sale-time response.
     */
    private long time = 0;
    /**
     * handler posts the countdown to the end of the sale and handler1 the countdown to its start.
     * onDestroy removes the runnable of each.
     */
    Handler handler = new Handler();
    Handler handler1 = new Handler();

    /**
     * Ticks once a second. It decrements time, formats it with DateUtils.formatLongToTimeStr and
     * splits the result into up to three fields for tvtime1 to tvtime3, padding any value under 10
     * with a zero. Example: a formatted result of 1：2：5 shows as 01: 02: 05. A field that is not
     * numeric makes parseDouble throw NumberFormatException.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            String s = DateUtils.formatLongToTimeStr(time);
            // The split uses the full-width colon, while the text written to the views uses an
            // ASCII colon.
            String[] split = s.split("：");
            for (int i = 0;i<split.length;i++){
                if(i==0){
                    tvtime1.setText(split[0]+":");
                    if(Double.parseDouble(split[0])<10){
                        tvtime1.setText("0"+split[0]+":");
                    }else{
                        tvtime1.setText(split[0]+":");
                    }
                }
                if(i==1){
                    if(Double.parseDouble(split[1])<10){
                        tvtime2.setText("0"+split[1]+":");
                    }else{
                        tvtime2.setText(split[1]+":");
                    }
                }
                if(i==2){
                    if(Double.parseDouble(split[2])<10){
                        tvtime3.setText("0"+split[2]);
                    }else{
                        tvtime3.setText(split[2]);
                    }
                }
            }
            // Reposts itself every second while time is still positive. At zero it calls initData,
            // which requests the detail again and, for a sale route, the sale time, so the page
            // can move on to the next phase.
            if(time>0){
                handler.postDelayed(this,1000);
            }else{
                initData();
            }
        }
    };
    /**
     * Same countdown as runnable, but for the time until the sale starts. It writes to tvtime4 to
     * tvtime6 and reposts through handler1.
     */
    Runnable runnable1 = new Runnable() {
        @Override
        public void run() {
            time--;
            String s = DateUtils.formatLongToTimeStr(time);
            String[] split = s.split("：");
            for (int i = 0;i<split.length;i++){
                if(i==0){
                    tvtime4.setText(split[0]+":");
                    if(Double.parseDouble(split[0])<10){
                        tvtime4.setText("0"+split[0]+":");
                    }else{
                        tvtime4.setText(split[0]+":");
                    }
                }
                if(i==1){
                    if(Double.parseDouble(split[1])<10){
                        tvtime5.setText("0"+split[1]+":");
                    }else{
                        tvtime5.setText(split[1]+":");
                    }
                }
                if(i==2){
                    if(Double.parseDouble(split[2])<10){
                        tvtime6.setText("0"+split[2]);
                    }else{
                        tvtime6.setText(split[2]);
                    }
                }
            }
            // At zero this also calls initData, so a fresh sale-time response can replace the
            // start countdown with the end countdown.
            if(time>0){
                handler1.postDelayed(this,1000);
            }else{
                initData();
            }
        }
    };
    /**
     * getSysTime fills this, and the 400 branch of myHandler reads it. It starts as an empty
     * entity, so the first null check there passes and the getData check decides.
     */
    private ResultSysTimeEntity resultSysTimeEntity = new ResultSysTimeEntity();
    /**
     * Rows of the recommendation list. The adapter built in initData wraps this same list, and
     * message 10101 clears and refills it.
     */
    List<ResultSearchActivity> listEvent = new ArrayList<>();
    /**
     * Shares one branch with message 200 in myHandler. The other codes handled there are 400 for
     * the sale time and 10101 for recommendations.
     */
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        Intent intent = getIntent();
        code = intent .getStringExtra("routeCode");
        System.out.println("code="+code);
        startCityName = intent .getStringExtra("startCityName");
        startCityCode = intent .getStringExtra("startCityCode");
        isSaleFlag = intent .getStringExtra("isSaleFlag");
        // A missing flag becomes F, so the later equals calls on isSaleFlag never run on null.
        if(Utils.isNull(isSaleFlag)){
            isSaleFlag = "F";
        }
        initView();
        initData();
    }

    /**
     * Binds a new recommendation adapter to listEvent, requests the route detail, and requests the
     * sale time only when the flag is T. Each countdown also calls this when it reaches zero, so
     * each call rebuilds the adapter and repeats the requests.
     */
    private void initData() {
        mySearchActivityAdapter = new MySearchExperienceAdapter(RouteDetailActivity.this, (ArrayList<ResultSearchActivity>) listEvent);
        lvTuijian.setAdapter(mySearchActivityAdapter);
        getRiuteDetails();
        if(!Utils.isNull(isSaleFlag) && isSaleFlag.equals("T")){
            getSysTime();
        }
    }

    /**
     * Looks up every view, chooses which price block is visible from isSaleFlag, loads the four
     * web sections and wires all listeners. It needs code and isSaleFlag already read, so onCreate
     * calls it after the extras.
     */
    private void initView() {
        rltNotFindView = (RelativeLayout) findViewById(R.id.rltNotFindView);
        ivBack1 = (ImageView) findViewById(R.id.ivBack1);
        ivBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);
        tvCkDetail = (TextView) findViewById(R.id.tvCkDetail);
        // A tap on a recommendation opens this same activity for the tapped route and carries over
        // the start city. If the tapped row has no route code, the Intent starts without any
        // extras.
        lvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Utils.isNull(resultSearchListEntity)){
                    return;
                }
                if(Utils.isNull(resultSearchListEntity.getData())){
                    return;
                }
                // listEvent stays empty until getSearchRecommend has delivered rows through
                // message 10101, so taps before then do nothing.
                if(!Utils.isNull(resultSearchListEntity.getData()) && !Utils.isEqualsZero(listEvent.size())){
                    if(!Utils.isNull(listEvent.get(position))){
                        Intent intent = new Intent();
                        intent.setClass(RouteDetailActivity.this,RouteDetailActivity.class);
                        if (!Utils.isNull(listEvent.get(position).getRouteCode())) {
                            intent.putExtra("routeCode", "" + listEvent.get(position).getRouteCode());
                            intent.putExtra("startCityName", "" + startCityName);
                            intent.putExtra("startCityCode", "" + startCityCode);
                        }
                        startActivity(intent);

                    }

                }
            }
        });

        rltPrice1 = (RelativeLayout) findViewById(R.id.rltPrice1);
        rltCuxiaoView = (RelativeLayout) findViewById(R.id.rltCuxiaoView);
        // This makes the promotion block visible first. The sale-flag check just below then
        // decides which of the two price blocks stays shown.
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
        if(!Utils.isNull(isSaleFlag)){
            if(isSaleFlag.equals("T")){
                rltCuxiaoView.setVisibility(View.VISIBLE);
                rltPrice1.setVisibility(View.GONE);
            }else{
                rltCuxiaoView.setVisibility(View.GONE);
                rltPrice1.setVisibility(View.VISIBLE);
            }
        }else{
            rltCuxiaoView.setVisibility(View.GONE);
            rltPrice1.setVisibility(View.VISIBLE);
        }

        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        tvBuy = (TextView) findViewById(R.id.tvBuy);
        rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
        gvTicket = (MyGridView) findViewById(R.id.gvTicket);
        rltHeadTicket = (RelativeLayout) findViewById(R.id.rltHeadTicket);
        ivTicketClose = (ImageView) findViewById(R.id.ivTicketClose);
        tvProductCode = (TextView) findViewById(R.id.tvProductCode);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        tvPlance = (TextView) findViewById(R.id.tvPlance);
        ivType = (ImageView) findViewById(R.id.ivType);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        ivRouteType = (ImageView) findViewById(R.id.ivRouteType);
        rltTicketView = (RelativeLayout) findViewById(R.id.rltTicketView);
        tvJoinPerson = (TextView) findViewById(R.id.tvJoinPerson);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);

        rltSelectCity = (RelativeLayout) findViewById(R.id.rltSelectCity);
        tvGoCity = (TextView) findViewById(R.id.tvGoCity);

        rltShowPersonAdd = (RelativeLayout) findViewById(R.id.rltShowPersonAdd);
        tvShuzi = (TextView) findViewById(R.id.tvShuzi);
        rltJian = (RelativeLayout) findViewById(R.id.rltJian);
        rltJia = (RelativeLayout) findViewById(R.id.rltJia);
        tvKucun = (TextView) findViewById(R.id.tvKucun);

        ivBack.setOnClickListener(this);
        rltCallService.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);
        rltAllData = (RelativeLayout) findViewById(R.id.rltAllData);
        // 0xb0000000 is ARGB black at alpha 0xb0, a dimmed backdrop behind the share panel.
        // rltHideShare is registered with onClick, which hides the panel when it is tapped.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(cd);
        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);

        lytShowTicket = (LinearLayout) findViewById(R.id.lytShowTicket);
        tvTicket = (TextView) findViewById(R.id.tvTicket);
        rltItem1 = (RelativeLayout) findViewById(R.id.rltItem1);
        tvItem1Day = (TextView) findViewById(R.id.tvItem1Day);
        tvItem1Week = (TextView) findViewById(R.id.tvItem1Week);
        tvItem1Price = (TextView) findViewById(R.id.tvItem1Price);
        rltItem2 = (RelativeLayout) findViewById(R.id.rltItem2);
        tvItem2Day = (TextView) findViewById(R.id.tvItem2Day);
        tvItem2Week = (TextView) findViewById(R.id.tvItem2Week);
        tvItem2Price = (TextView) findViewById(R.id.tvItem2Price);
        rltItem3 = (RelativeLayout) findViewById(R.id.rltItem3);
        tvItem3Day = (TextView) findViewById(R.id.tvItem3Day);
        tvItem3Week = (TextView) findViewById(R.id.tvItem3Week);
        tvItem3Price = (TextView) findViewById(R.id.tvItem3Price);
        rltItem4 = (RelativeLayout) findViewById(R.id.rltItem4);
        tvItem4Day = (TextView) findViewById(R.id.tvItem4Day);
        tvItem4Week = (TextView) findViewById(R.id.tvItem4Week);
        tvItem4Price = (TextView) findViewById(R.id.tvItem4Price);

        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        // The ticket header and the close icon both hide the ticket panel.
        rltHeadTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rltTicketView.setVisibility(View.GONE);
            }
        });
        ivTicketClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rltTicketView.setVisibility(View.GONE);
            }
        });

        webView1 = (WebView) findViewById(R.id.webView1);
        rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
        rltBottomBar = (RelativeLayout) findViewById(R.id.rltBottomBar);
        rbt1 = (TextView) findViewById(R.id.rbt1);
        rbt2 = (TextView) findViewById(R.id.rbt2);
        rbt3 = (TextView) findViewById(R.id.rbt3);
        rbt4 = (TextView) findViewById(R.id.rbt4);
        rbt11 = (TextView) findViewById(R.id.rbt11);
        rbt22 = (TextView) findViewById(R.id.rbt22);
        rbt33 = (TextView) findViewById(R.id.rbt33);
        rbt44 = (TextView) findViewById(R.id.rbt44);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view11 = findViewById(R.id.view11);
        view22 = findViewById(R.id.view22);
        view33 = findViewById(R.id.view33);
        view44 = findViewById(R.id.view44);
        rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
        rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
        rltM3 = (RelativeLayout) findViewById(R.id.rltM3);
        rltM4 = (RelativeLayout) findViewById(R.id.rltM4);
        webView1 = (WebView) findViewById(R.id.webView1);
        webView2 = (WebView) findViewById(R.id.webView2);
        webView3 = (WebView) findViewById(R.id.webView3);
        webView4 = (WebView) findViewById(R.id.webView4);

        // Each of the four WebViews goes through initWebViewNoTitle before any URL is loaded into
        // it.
        initWebViewNoTitle(webView1, RouteDetailActivity.this);
        initWebViewNoTitle(webView2, RouteDetailActivity.this);
        initWebViewNoTitle(webView3, RouteDetailActivity.this);
        initWebViewNoTitle(webView4, RouteDetailActivity.this);
        String url5 = "https://wap.travel.example/html/detailsApp/lineAppTow.html?routeCode="+Uri.encode(code);
        webView4.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("Url2=" + url);
                try {
                    if (url.contains("toApp")) {
                        url = URLDecoder.decode(url, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                System.out.println("Url3=" + url);
                // Only webView4 intercepts link clicks. A toApp URL is percent-decoded, or left as is
                // if decoding fails, then routed in the app. Returning true keeps the WebView from
                // navigating itself.
                DateUtils.JumpAllForWeb(RouteDetailActivity.this, url, view);
                return true;
            }

        });

        // Opens the full-screen image viewer with the whole route image list and the tapped index.
        // Each guard returns silently while the detail or its images are not loaded yet.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (Utils.isNull(resultRouteDetail))return;
                if (Utils.isNull(resultRouteDetail.getData()))return;
                if (Utils.isNull(resultRouteDetail.getData().getRouteImg()))return;
                if (Utils.isNull(resultRouteDetail.getData().getRouteImg().size()==0))return;
                if (Utils.isNull(resultRouteDetail.getData().getRouteImg().get(position)))return;
                Intent intent = new Intent(RouteDetailActivity.this,ImageEnlargeActivity.class);
                intent.putStringArrayListExtra("images",(ArrayList<String>) resultRouteDetail.getData().getRouteImg());
                intent.putExtra("current",position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        // The four sections load the same page and differ only in the ands parameter, 1 to 4. The
        // route code is URL-encoded into each address.
        webView1.loadUrl("https://wap.travel.example/html/detailsApp/lineAppTowAndroid.html?routeCode="+Uri.encode(code)+"&ands=1");
        webView2.loadUrl("https://wap.travel.example/html/detailsApp/lineAppTowAndroid.html?routeCode="+Uri.encode(code)+"&ands=2");
        webView3.loadUrl("https://wap.travel.example/html/detailsApp/lineAppTowAndroid.html?routeCode="+Uri.encode(code)+"&ands=3");
        webView4.loadUrl("https://wap.travel.example/html/detailsApp/lineAppTowAndroid.html?routeCode="+Uri.encode(code)+"&ands=4");
        mTagHol = (MyHorizontalScrollViewForTag) findViewById(R.id.holForFacility);
        mTagHol.setCurrentImageChangeListener(new MyHorizontalScrollViewForTag.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });

        // Tabs in the in-page row. Each click queues fresh offset measurements, highlights its
        // tab, switches to the pinned top bar and scrolls to the cached offset of its section less
        // a bar height. The measurements are posted, so this scroll uses values from an earlier
        // measurement, not from this click.
        rbt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                init1view();
                rltTopBar.setVisibility(View.VISIBLE);
                rltBottomBar.setVisibility(View.GONE);
                // Section 1 subtracts 40 dp and the other sections 48 dp. Example: at density 3
                // with a cached offset of 1500 px, this scrolls to 1500 − 120 = 1380.
                scrollView.scrollTo(0, webView1Height-dipToPixels(40));

            }
        });
        rbt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                getSize4();
                init2view();
                rltTopBar.setVisibility(View.VISIBLE);
                rltBottomBar.setVisibility(View.GONE);
                scrollView.scrollTo(0, webView2Height-dipToPixels(48));
            }
        });
        rbt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                getSize4();
                init3view();
                rltTopBar.setVisibility(View.VISIBLE);
                rltBottomBar.setVisibility(View.GONE);
                scrollView.scrollTo(0, webView3Height-dipToPixels(48));
            }
        });
        rbt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                getSize4();
                init4view();
                rltTopBar.setVisibility(View.VISIBLE);
                rltBottomBar.setVisibility(View.GONE);
                scrollView.scrollTo(0, webView4Height-dipToPixels(48));
            }
        });

        // Tabs in the pinned bar. These measure inside the posted runnable and scroll from there,
        // so the offset comes from the current layout. They subtract 88 dp, the same margin the
        // scroll listener uses for its section ranges.
        rbt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init1view();
                rltM1.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = rltM1.getWidth();
                        int height = rltM1.getTop();
                        System.out.println("postDelayed 333333333333333 width=" + width + " height=" + height);
                        webView1Height = rltM1.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0,webView1Height-dipToPixels(88));

                    }
                });
            }
        });
        rbt22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init2view();
                rltM2.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = rltM2.getWidth();
                        int height = rltM2.getTop();
                        System.out.println("postDelayed 333333333333333 width=" + width + " height=" + height);
                        webView2Height = rltM2.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0, webView2Height-dipToPixels(88));

                    }
                });
            }
        });
        rbt33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init3view();
                rltM3.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = rltM3.getWidth();
                        int height = rltM3.getTop();
                        System.out.println("postDelayed 333333333333333 width=" + width + " height=" + height);
                        webView3Height = rltM3.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0,webView3Height-dipToPixels(88));

                    }
                });
            }
        });
        rbt44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init4view();
                rltM4.post(new Runnable() {
                    @Override
                    public void run() {
                        int width = rltM4.getWidth();
                        int height = rltM4.getTop();
                        System.out.println("postDelayed 333333333333333 width=" + width + " height=" + height);
                        webView4Height = rltM4.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0, webView4Height-dipToPixels(88));

                    }
                });
            }
        });
        // Every scroll event queues all five measurements. Once the detail has loaded, it shows
        // the pinned top bar past the bottom bar's offset less 48 dp and highlights the tab of the
        // section in view.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                getSize0();
                getSize1();
                getSize2();
                getSize3();
                getSize4();
                if(isScrollw) {
                    // Example at density 2 with rltBottomHeight 1200: the threshold is 1200 − 96 =
                    // 1104. A scrollY of 1105 shows the pinned top bar, and 1100 keeps the bottom
                    // bar.
                    if (scrollY > rltBottomHeight - dipToPixels(48)) {
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                    } else {
                        rltTopBar.setVisibility(View.GONE);
                        rltBottomBar.setVisibility(View.VISIBLE);
                    }

                    // Each section's range starts 88 dp above its container's top, but this first
                    // check uses the plain top of section 2. In the 88 dp band just above section
                    // 2, init1view and then init2view both run, and the later call wins.
                    if (scrollY < rltM2.getTop()) {
                        init1view();
                    }
                    if (scrollY >= rltM2.getTop() - dipToPixels(88) && scrollY < rltM3.getTop() - dipToPixels(88)) {
                        init2view();
                    }
                    if (scrollY >= rltM3.getTop() - dipToPixels(88) && scrollY < rltM4.getTop() - dipToPixels(88)) {
                        init3view();
                    }
                    // The nonzero check skips section 4 while rltM4 has no position yet. With a
                    // top of 0 the range would start at a negative offset and match every scrollY.
                    if (rltM4.getTop()!=0 && scrollY >= rltM4.getTop() - dipToPixels(88)) {
                        init4view();
                    }

                }
            }
        });

        // Opens the date picker with the whole detail entity unless the buy text already reads 售罄.
        // onActivityResult handles the answer by its result code.
        rltAllData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvBuy.getText().toString().equals("售罄")){
                    showToast("该线路售罄");
                    return ;
                }
                Intent intent = new Intent(RouteDetailActivity.this, RouteDetailDateActivity.class);
                Bundle bundle = new Bundle();
                if (Utils.isNull(resultRouteDetail))return;
                bundle.putSerializable("bean", resultRouteDetail);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1118);
            }
        });
        rltJian.setOnClickListener(this);
        rltJia.setOnClickListener(this);

        // NoDoubleClickListener filters repeated taps before DateUtils.JumpAll opens a web page
        // for this route.
        tvCkDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String url = "https://wap.travel.example/html/detailsApp/trip.html?routeCode="+Uri.encode(code);
                DateUtils.JumpAll(RouteDetailActivity.this,url);
            }
        });

    }


    /**
     * Gives the horizontal tag strip a new adapter built from the facility list on each call.
     */
    private void initDataFacility(List<FacilityEntity> facilityList) {
        mTagAdapter = new HorizontalScrollViewForTagAdapter(RouteDetailActivity.this,(ArrayList<FacilityEntity>) facilityList);
        mTagHol.initDatas(mTagAdapter);
    }




    /**
     * Highlights tab 1 in both tab rows: its two labels get the main color and the others grey,
     * and only its two indicator views stay visible. init2view, init3view and init4view do the
     * same for their own tab.
     */
    public void init1view() {
        rbt1.setTextColor(getResources().getColor(R.color.color_main));
        rbt2.setTextColor(getResources().getColor(R.color.color_666));
        rbt3.setTextColor(getResources().getColor(R.color.color_666));
        rbt4.setTextColor(getResources().getColor(R.color.color_666));
        rbt11.setTextColor(getResources().getColor(R.color.color_main));
        rbt22.setTextColor(getResources().getColor(R.color.color_666));
        rbt33.setTextColor(getResources().getColor(R.color.color_666));
        rbt44.setTextColor(getResources().getColor(R.color.color_666));
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view11.setVisibility(View.VISIBLE);
        view22.setVisibility(View.GONE);
        view33.setVisibility(View.GONE);
        view44.setVisibility(View.GONE);
    }

    public void init2view() {
        rbt1.setTextColor(getResources().getColor(R.color.color_666));
        rbt2.setTextColor(getResources().getColor(R.color.color_main));
        rbt3.setTextColor(getResources().getColor(R.color.color_666));
        rbt4.setTextColor(getResources().getColor(R.color.color_666));
        rbt11.setTextColor(getResources().getColor(R.color.color_666));
        rbt22.setTextColor(getResources().getColor(R.color.color_main));
        rbt33.setTextColor(getResources().getColor(R.color.color_666));
        rbt44.setTextColor(getResources().getColor(R.color.color_666));
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view11.setVisibility(View.GONE);
        view22.setVisibility(View.VISIBLE);
        view33.setVisibility(View.GONE);
        view44.setVisibility(View.GONE);
    }

    public void init3view() {
        rbt1.setTextColor(getResources().getColor(R.color.color_666));
        rbt2.setTextColor(getResources().getColor(R.color.color_666));
        rbt3.setTextColor(getResources().getColor(R.color.color_main));
        rbt4.setTextColor(getResources().getColor(R.color.color_666));
        rbt11.setTextColor(getResources().getColor(R.color.color_666));
        rbt22.setTextColor(getResources().getColor(R.color.color_666));
        rbt33.setTextColor(getResources().getColor(R.color.color_main));
        rbt44.setTextColor(getResources().getColor(R.color.color_666));
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.VISIBLE);
        view4.setVisibility(View.GONE);
        view11.setVisibility(View.GONE);
        view22.setVisibility(View.GONE);
        view33.setVisibility(View.VISIBLE);
        view44.setVisibility(View.GONE);
    }

    public void init4view() {
        rbt1.setTextColor(getResources().getColor(R.color.color_666));
        rbt2.setTextColor(getResources().getColor(R.color.color_666));
        rbt3.setTextColor(getResources().getColor(R.color.color_666));
        rbt4.setTextColor(getResources().getColor(R.color.color_main));
        rbt11.setTextColor(getResources().getColor(R.color.color_666));
        rbt22.setTextColor(getResources().getColor(R.color.color_666));
        rbt33.setTextColor(getResources().getColor(R.color.color_666));
        rbt44.setTextColor(getResources().getColor(R.color.color_main));
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.VISIBLE);
        view11.setVisibility(View.GONE);
        view22.setVisibility(View.GONE);
        view33.setVisibility(View.GONE);
        view44.setVisibility(View.VISIBLE);
    }

    /**
     * Posting to the view's queue makes getTop() run after a pending layout pass, so the value
     * reflects laid-out content. The container's top, relative to its parent, is stored in
     * webView1Height.
     */
    private void getSize1() {
        rltM1.post(new Runnable() {
            @Override
            public void run() {
                int width = rltM1.getWidth();
                int height = rltM1.getTop();
                System.out.println("postDelayed 111111111111111 width=" + width + " height=" + height);
                webView1Height = rltM1.getTop();
            }
        });
    }

    /**
     * Same as getSize1 for the second section container, stored in webView2Height.
     */
    private void getSize2() {
        rltM2.post(new Runnable() {
            @Override
            public void run() {
                int width = rltM2.getWidth();
                int height = rltM2.getTop();
                System.out.println("postDelayed 222222222222222 width=" + width + " height=" + height);
                webView2Height = rltM2.getTop();
            }
        });
    }

    /**
     * Same as getSize1 for the third section container, stored in webView3Height.
     */
    private void getSize3() {
        rltM3.post(new Runnable() {
            @Override
            public void run() {
                int width = rltM3.getWidth();
                int height = rltM3.getTop();
                System.out.println("postDelayed 333333333333333 width=" + width + " height=" + height);
                webView3Height = rltM3.getTop();

            }
        });
    }

    /**
     * Same as getSize1 for the fourth section container, stored in webView4Height. The scroll
     * listener reads rltM4 directly, while the fourth tab clicks read this value.
     */
    private void getSize4() {
        rltM4.post(new Runnable() {
            @Override
            public void run() {
                int width = rltM4.getWidth();
                int height = rltM4.getTop();
                System.out.println("postDelayed 333333333333333 width=" + width + " height=" + height);
                webView4Height = rltM4.getTop();
            }
        });
    }

    /**
     * Stores the bottom tab bar's top. The scroll listener uses it as the point where the pinned
     * top bar takes over.
     */
    private void getSize0() {
        rltBottomBar.post(new Runnable() {
            @Override
            public void run() {
                int width = rltBottomBar.getWidth();
                int height = rltBottomBar.getTop();
                System.out.println("postDelayed 44444444444444 width=" + width + " height=" + height);
                rltBottomHeight = rltBottomBar.getTop();
            }
        });
    }


    /**
     * Recommendation response. getSearchRecommend replaces it, and message 10101 copies its items
     * into listEvent.
     */
    private ResultSearchPageListExperience resultSearchListEntity = new ResultSearchPageListExperience();
    private MySearchExperienceAdapter mySearchActivityAdapter;

    /**
     * Created on the activity's thread, so the network callbacks apply their results on the main
     * thread here. Messages 1 and 200 render the route detail, 400 the sale countdown and 10101
     * the recommendation list.
     */
    private Handler myHandler = new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:
                case 200:
                    // These early returns also close the loading dialog, so a missing detail does
                    // not leave it on screen.
                    if(Utils.isNull(resultRouteDetail)){
                        UIHelper.closeLoadingDialog();
                        return ;
                    }
                    if(Utils.isNull(resultRouteDetail.getData())){
                        UIHelper.closeLoadingDialog();
                        return ;
                    }
                    if (!Utils.isNull(resultRouteDetail.getData().getRouteImg())) {
                        // The banner pages through the route images with a two-state indicator and
                        // turns every 5000 ms.
                        convenientBanner.setPages(
                                new CBViewHolderCreator<LocalImageHolderView>() {
                                    @Override
                                    public LocalImageHolderView createHolder() {
                                        return new LocalImageHolderView();
                                    }
                                }, resultRouteDetail.getData().getRouteImg())
                                .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                                .startTurning(5000);
                    }

                    if (!Utils.isNull(resultRouteDetail.getData().getProductCode())) {
                        setTextView(tvProductCode, resultRouteDetail.getData().getProductCode(), "产品编码:", null);
                    }
                    if (!Utils.isNull(resultRouteDetail.getData().getStartCity())) {
                        setTextView(tvGoCity, resultRouteDetail.getData().getStartCity(), null, null);
                    }
                    setTextView(tvJoinPerson, resultRouteDetail.getData().getBuyuserCount(), null, "人出游");
                    tvPlance.setText("");
                    setTextView(tvPlance, resultRouteDetail.getData().getRouteName(), null, null);
                    if (!Utils.isNull(resultRouteDetail.getData().getRouteType())) {
                        ivRouteType.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("" + resultRouteDetail.getData().getRouteTypeUrl(), ivRouteType);
                    } else {
                        ivRouteType.setVisibility(View.GONE);
                    }

                    // A sale route shows the old price struck through and the minimum price
                    // formatted by oidSaveTwoDian. Both values go through Double.parseDouble, so a
                    // missing minimum price throws here. A normal route shows only the text that
                    // getDianIntF builds from the minimum price.
                    if(isSaleFlag.equals("T")){
                        if (!Utils.isNull(resultRouteDetail.getData().getOldSalePriceStr())) {
                            String oldPriceText =DateUtils.oidSaveTwoDian(Double.parseDouble(resultRouteDetail.getData().getOldSalePriceStr()));
                            setTextView(tvOldPrice, oldPriceText, "¥", null);
                        }
                        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        proPrice = resultRouteDetail.getData().getMinPriceStr();
                        setTextView(tvSalePrice, DateUtils.oidSaveTwoDian(Double.parseDouble( resultRouteDetail.getData().getMinPriceStr())), null, null);
                    }else{
                        proPrice = resultRouteDetail.getData().getMinPriceStr();
                        String xiao = DateUtils.getDianIntF(resultRouteDetail.getData().getMinPriceStr());
                        setTextView(tvPercentRmbInt, xiao, null, null);
                    }

                    // Both the date chips and the quantity row start hidden. Routes with a month
                    // list get chips from fillFor. Routes without one get the quantity row, and in
                    // that case the buy click goes straight to the order screen.
                    rltShowPersonAdd.setVisibility(View.GONE);
                    lytShowTicket.setVisibility(View.GONE);
                    if(!Utils.isNull(resultRouteDetail.getData().getMouthVos())){
                        if(!Utils.isEqualsZero(resultRouteDetail.getData().getMouthVos().size())){
                            // collect the first schedule of each day with a positive price, stopping after the first month that has any
                            for(int i = 0;i<resultRouteDetail.getData().getMouthVos().size();i++){
                                for(int j = 0;j<resultRouteDetail.getData().getMouthVos().get(i).getDailyPrice().size();j++){
                                    for(int k = 0;k < 1;k++){
                                        // Example: if the first month's days are priced 0, 399 and
                                        // 459 and the next month's at 499, the list ends up with
                                        // only the 399 and 459 days. The 0 fails the positive
                                        // check, and the next month is never read.
                                        if(Double.parseDouble(resultRouteDetail.getData().getMouthVos().get(i).getDailyPrice().get(j).getRouteScheduleVos().get(k).getRealPriceStr()) > 0){
                                            dailyTicket.add(resultRouteDetail.getData().getMouthVos().get(i).getDailyPrice().get(j).getRouteScheduleVos().get(k));
                                            dailyTicketDefalt.add(resultRouteDetail.getData().getMouthVos().get(i).getDailyPrice().get(j).getRouteScheduleVos().get(k));
                                        }
                                    }
                                }
                                if(dailyTicket.size()>0){
                                    break;
                                }
                            }
                            // With an empty list fillFor marks the route sold out. The false
                            // argument gives the first chip its unselected background.
                            fillFor(dailyTicket,false);
                        }
                    }else{
                        lytShowTicket.setVisibility(View.GONE);
                        rltShowPersonAdd.setVisibility(View.VISIBLE);
                    }

                    // Turns on the scroll listener's bar and tab switching now that the detail is
                    // on screen.
                    isScrollw = true;
                    UIHelper.closeLoadingDialog();
                    break;
                // Applies the sale time. A getTheTime of T means the sale is running: the end
                // countdown, sold percentage and remaining stock are shown. Any other value means
                // it has not started: the start countdown runs and buying is disabled.
                case 400:
                    if(Utils.isNull(resultSysTimeEntity)){
                        return ;
                    }
                    if(Utils.isNull(resultSysTimeEntity.getData())){
                        return ;
                    }
                    if(Utils.isNull(resultSysTimeEntity.getData().getTheTime())){
                        return ;
                    }
                    if(resultSysTimeEntity.getData().getTheTime().equals("T")){
                        lytShowEndTime.setVisibility(View.VISIBLE);
                        lytShowStartTime.setVisibility(View.GONE);

                        // Example: a stock of 200 with 50 sold gives a fraction of 0.25, shown as
                        // 25 percent after oidSaveTwoDian, with 150 left and bar progress 25. The
                        // fraction uses double division, so a stock of 0 gives Infinity or NaN
                        // instead of throwing here.
                        String soldFraction = ""+Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())/Double.parseDouble(resultSysTimeEntity.getData().getStockNum());
                        String surplus = ""+(Integer.parseInt(resultSysTimeEntity.getData().getStockNum())-Integer.parseInt(resultSysTimeEntity.getData().getSaleStockNum()));
                        setTextView(jindu,DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction)*100),"已销售","%");
                        setTextView(tvHasStockNum,surplus,"还剩余","件");
                        // The bar takes the formatted percentage truncated to an int, so 33.33
                        // becomes 33.
                        press_record_bar1.setProgress(new Double(DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction)*100)).intValue());
                        time = Long.parseLong(resultSysTimeEntity.getData().getEndSecond());
                        // If no seconds are left, the sale has ended. The buy area is made
                        // non-clickable and the timer shows zeros instead of counting. A "售罄"
                        // that fillFor set for a route without dates is kept while time remains.
                        if(time > 0){
                            // An existing 售罄 from fillFor is left in place. Otherwise the button
                            // reads 立即购买 and becomes clickable.
                            tvTimeType.setText("距结束");
                            handler.postDelayed(runnable,1000);
                            if(!tvBuy.getText().toString().equals("售罄")){
                                setTextView(tvBuy,"立即购买",null,null);
                                rltConfirmOrder.setClickable(true);
                            }
                        }else{
                            rltConfirmOrder.setClickable(false);
                            tvTimeType.setText("已结束");
                            setTextView(tvtime1,"00:",null,null);
                            setTextView(tvtime2,"00:",null,null);
                            setTextView(tvtime3,"00",null,null);
                        }
                        // Equal stock and sold counts override the countdown outcome. The button
                        // becomes 售罄 with grey text and background and stops taking clicks,
                        // whether or not time remains.
                        if(Double.parseDouble(resultSysTimeEntity.getData().getStockNum()) == Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())){
                            rltConfirmOrder.setClickable(false);
                            setTextView(tvBuy,"售罄",null,null);
                            tvBuy.setTextColor(getResources().getColor(R.color.color_666));
                            tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                        }
                    }else{
                        lytShowEndTime.setVisibility(View.GONE);
                        lytShowStartTime.setVisibility(View.VISIBLE);
                        // In the not-started branch time comes from getNowSecond, and runnable1
                        // counts it down. The remaining stock is shown as sent, without any sold
                        // fraction.
                        time = Long.parseLong(resultSysTimeEntity.getData().getNowSecond());
                        handler1.postDelayed(runnable1,1000);
                        setTextView(tvHasStockNum, resultSysTimeEntity.getData().getStockNum(), "还剩余","件");
                        rltConfirmOrder.setClickable(false);
                        System.out.println("22222222222222222222222222222222222222");
                        setTextView(tvBuy,"即将开始",null,null);

                    }
                    break;
                // Clears listEvent first. The adapter is refreshed with whatever items arrived,
                // none included, but the early returns for a missing data or items object skip
                // that refresh.
                case 10101:
                    listEvent.clear();
                    if(Utils.isNull(resultSearchListEntity)){
                        return ;
                    }
                    if(Utils.isNull(resultSearchListEntity.getData())){
                        return ;
                    }
                    if(Utils.isNull(resultSearchListEntity.getData().getItems())){
                        return ;
                    }
                    if(!Utils.isEqualsZero(resultSearchListEntity.getData().getItems().size())){
                        listEvent.addAll(resultSearchListEntity.getData().getItems());
                    }
                    mySearchActivityAdapter.change((ArrayList<ResultSearchActivity>)listEvent);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Requests one page of recommended routes and adds the start city code when the app's current
     * city maps to one. On a 200 response the whole body is parsed, and message 10101 fills the
     * list.
     */
    private void getSearchRecommend(final String code) {
        Map<String, String> map = new HashMap<String, String>();
        if(!Utils.isNull(ConfigApplication.getInstanse().getCity())){
            String city = DateUtils.getCityCode1(RouteDetailActivity.this,ConfigApplication.getInstanse().getCity());
            if(!Utils.isNull(city)){
                map.put("startCityCode",city);
            }
        }
        // Paging is fixed to page 1 with 10 items, and the request carries no route code, so the
        // results depend only on the city.
        map.put("currentPage", "1");
        map.put("limit", "10");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/route/pageRouteInfoList.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(RouteDetailActivity.this, "获取推荐");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

                // HttpUtil.detect picks the toast: a wait prompt when a network is detected, a
                // check-network prompt otherwise.
                if (HttpUtil.detect(RouteDetailActivity.this)) {
                    UIHelper.show(RouteDetailActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(RouteDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                JSONObject obj;
                try {
                    obj = new JSONObject(arg0.result);
                    String code = obj.getString("code");
                    String sohuResult = arg0.result;
                    System.out.println("搜索结果页：" + sohuResult);
                    // Any other code is ignored after its message is read. A body without a code
                    // field throws JSONException, which is only printed.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = obj.getString("data");
                        resultSearchListEntity = gson.fromJson(arg0.result, ResultSearchPageListExperience.class);
                        Message message = new Message();
                        message.what = 10101;
                        myHandler.sendMessage(message);
                    } else {
                        obj.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                rltShare.setVisibility(View.VISIBLE);
                break;
            // Buying needs a phone number, so a stored user without one is sent to login. After
            // that, routes showing the quantity row go straight to the order screen, and routes
            // with dates open the date picker first.
            case R.id.rltConfirmOrder:
                User user = UserService.get(RouteDetailActivity.this);
                if (!Utils.isNull(user) && Utils.isNull(user.getTelNum())) {
                    Intent intent = new Intent(RouteDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return ;
                }

                if(Utils.isNull(resultRouteDetail))return;
                if(Utils.isNull(resultRouteDetail.getData()))return;
                if(rltShowPersonAdd.getVisibility() == View.VISIBLE){
                    jumpToConfirmOrder();
                }else{
                    if(Utils.isNull(resultRouteDetail))return;
                    Intent intent = new Intent(RouteDetailActivity.this, RouteDetailDateActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", resultRouteDetail);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1118);
                }
                break;
            case R.id.rltCallService:
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                String mobile = "4000000000".trim();
                if (mobile != null && !mobile.equals("")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                }
                break;
            case R.id.rltCopy:
                if (Utils.isNull(resultRouteDetail))return;
                if (Utils.isNull(resultRouteDetail.getData()))return;
                if (Utils.isNull(resultRouteDetail.getData().getShareVo()))return;
                rltShare.setVisibility(View.GONE);
                // The android.text ClipboardManager setText puts the share link on the clipboard
                // as plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(resultRouteDetail.getData().getShareVo().getUrl());
                Toast.makeText(RouteDetailActivity.this, "复制成功，可以发给朋友们了。",  Toast.LENGTH_LONG).show();
                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            case R.id.rltQQ:
                // Each share target builds one of four ShareActions, chosen by whether the share
                // data has a description and an icon URL. Title and link are always set, text is
                // added when a description exists, and an image when an icon URL exists. The
                // WEIXIN_CIRCLE and WEIXIN cases repeat this pattern.
                if (Utils.isNull(resultRouteDetail))return;
                if (Utils.isNull(resultRouteDetail.getData()))return;
                if (Utils.isNull(resultRouteDetail.getData().getShareVo()))return;
                if(Utils.isNull(resultRouteDetail.getData().getShareVo().getDesc())){
                    if(Utils.isNull(resultRouteDetail.getData().getShareVo().getIconUrl())) {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();

                    }else {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(RouteDetailActivity.this, resultRouteDetail.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }else{
                    if(Utils.isNull(resultRouteDetail.getData().getShareVo().getIconUrl())) {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .withText(resultRouteDetail.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();

                    }else {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withText(resultRouteDetail.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(RouteDetailActivity.this, resultRouteDetail.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }
                break;
            case R.id.rltWeChatFriend:
                // The WEIXIN_CIRCLE and WEIXIN targets first check that WeChat is installed and
                // stop with a toast if it is not. The QQ target has no such check.
                if(!Utils.isWeixinAvilible(RouteDetailActivity.this)){
                    showToast("您手机还未曾安装微信");
                    return ;
                }
                if (Utils.isNull(resultRouteDetail))return;
                if (Utils.isNull(resultRouteDetail.getData()))return;
                if (Utils.isNull(resultRouteDetail.getData().getShareVo()))return;
                if(Utils.isNull(resultRouteDetail.getData().getShareVo().getDesc())){
                    if(Utils.isNull(resultRouteDetail.getData().getShareVo().getIconUrl())) {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();

                    }else {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(RouteDetailActivity.this, resultRouteDetail.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }else{
                    if(Utils.isNull(resultRouteDetail.getData().getShareVo().getIconUrl())) {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .withText(resultRouteDetail.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();

                    }else {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withText(resultRouteDetail.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(RouteDetailActivity.this, resultRouteDetail.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }
                break;
            case R.id.rltWeiXin:
                if(!Utils.isWeixinAvilible(RouteDetailActivity.this)){
                    showToast("您手机还未曾安装微信");
                    return ;
                }
                if (Utils.isNull(resultRouteDetail))return;
                if (Utils.isNull(resultRouteDetail.getData()))return;
                if (Utils.isNull(resultRouteDetail.getData().getShareVo()))return;
                if(Utils.isNull(resultRouteDetail.getData().getShareVo().getDesc())){
                    if(Utils.isNull(resultRouteDetail.getData().getShareVo().getIconUrl())) {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();

                    }else {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(RouteDetailActivity.this, resultRouteDetail.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }else{
                    if(Utils.isNull(resultRouteDetail.getData().getShareVo().getIconUrl())) {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .withText(resultRouteDetail.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();

                    }else {
                        new ShareAction(RouteDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultRouteDetail.getData().getShareVo().getTitle())
                                .withText(resultRouteDetail.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(RouteDetailActivity.this, resultRouteDetail.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultRouteDetail.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * One callback serves every share action. Success hides the share panel, while failure and
     * cancel only show a toast and leave it open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(RouteDetailActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(RouteDetailActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(RouteDetailActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Starts the order screen with the route name, the five payment strings and the quantity text
     * from tvShuzi. When the route name or the quantity text is empty, nothing starts and no
     * message is shown.
     */
    private void jumpToConfirmOrder() {
        Intent intent = new Intent();
        intent.setClass(RouteDetailActivity.this, HolidayExperienceCommitActivity.class);
        if(!Utils.isNull(resultRouteDetail.getData().getRouteName())) {
            intent.putExtra("prdName", resultRouteDetail.getData().getRouteName());
            intent.putExtra("fixPaySupport", fixPaySupport);
            intent.putExtra("djbPaySupport", djbPaySupport);
            intent.putExtra("wuyouPaySupport", wuyouPaySupport);
            intent.putExtra("couponSupport", couponSupport);
            intent.putExtra("cashPaySupport", cashPaySupport);
            if(!Utils.isNull(tvShuzi.getText().toString())) {
                intent.putExtra("prdNum", tvShuzi.getText().toString());
                startActivity(intent);
            }
        }
    }

    /**
     * Returns the app's external files directory when external storage is mounted and that
     * directory is available. Otherwise it returns the internal files directory.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == constants.DATE_BACK_DATA){
            oldDate = data.getExtras().getString("resultDate");
            oldPrice = data.getExtras().getString("resultPrice");
            oldStock = data.getExtras().getString("resultStock");
            setTicketName(oldDate);
            updateItem(oldDate,oldPrice);
        }
    }

    // moves the chosen date to the front of the default schedule list
    private void updateItem(String date,String price) {
        // Rebuilds the list from the defaults on each pick, so earlier picks do not pile up.
        // Example: defaults A, B, C and a pick of B at 420 give B at 420, then A, then C. A date
        // that is not among the defaults is just prepended, which makes four entries.
        RouteScheduleVosBean bean = new RouteScheduleVosBean();
        bean.setScheduleDate(date);
        bean.setRealPriceStr(price);
        dailyTicket.clear();
        dailyTicket.addAll(dailyTicketDefalt);
        for(int i = 0;i<dailyTicket.size();i++){
            if (dailyTicket.get(i).getScheduleDate().equals(date)) {
                dailyTicket.remove(dailyTicket.get(i));
                break;
            }
        }
        dailyTicket.add(0, bean);
        // true gives the first chip the selected background that marks the picked date.
        fillFor(dailyTicket,true);
    }

    private void setTicketName(String name) {
        setTextView(tvTicket,name,"您已选择","出发");
    }

    /**
     * Converts dp to pixels with the display metrics and truncates. At density 2.75, 48 dp is 132
     * px and 40 dp is 110 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Posts the route code, left out when empty, to fetch the route detail. A 200 response with
     * data is parsed and sent as message 200. Empty data, a non-200 code or a network failure each
     * show the not-found view and request recommendations instead.
     */
    private void getRiuteDetails() {
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(code)){
            map.put("routeCode", code);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/route/routeInfoDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(RouteDetailActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(RouteDetailActivity.this)) {
                    UIHelper.show(RouteDetailActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(RouteDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                rltNotFindView.setVisibility(View.VISIBLE);
                getSearchRecommend("event");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("旅游圈线路详情="+arg0.result);
                UIHelper.closeLoadingDialog();
                JSONObject obj;
                try {
                    obj = new JSONObject(arg0.result);
                    String code = obj.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // Checking data before parsing sends an empty result to the not-found
                        // views and recommendations instead of into myHandler.
                        if(Utils.isNull(obj.optString("data"))){
                            rltNotFindView.setVisibility(View.VISIBLE);
                            getSearchRecommend("event");
                            rltNoFind.setVisibility(View.VISIBLE);
                            ivShare.setVisibility(View.GONE);
                            return  ;
                        }
                        rltNoFind.setVisibility(View.GONE);
                        ivShare.setVisibility(View.VISIBLE);
                        rltNotFindView.setVisibility(View.GONE);
                        // Gson parses the whole body, not just data, into ResultRouteDetailEntity,
                        // and the handler reaches the route fields through getData.
                        resultRouteDetail = gson.fromJson(arg0.result, ResultRouteDetailEntity.class);
                        Message message = new Message();
                        message.what = 200;
                        myHandler.sendMessage(message);
                    } else {
                        String description = obj.getString("message");
                        rltNoFind.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.GONE);
                        rltNotFindView.setVisibility(View.VISIBLE);
                        getSearchRecommend("event");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Asks for this route's sale time window with type route, and stops with a toast when the code
     * is missing. Only a 200 response updates resultSysTimeEntity and sends message 400. Unlike
     * the detail request, it opens no loading dialog.
     */
    private void getSysTime() {
        Map<String, String> map = new HashMap<String, String>();
        if(Utils.isNull(code)){
            showToast("产品信息有误,请联系客服");
            return ;
        }
        map.put("prdCode", code);
        map.put("type", "route");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/leaveTimeWithType.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(RouteDetailActivity.this)) {
                    UIHelper.show(RouteDetailActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(RouteDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("获取开始结束时间结果=" + arg0.result);
                JSONObject obj;
                try {
                    obj = new JSONObject(arg0.result);
                    String code = obj.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultSysTimeEntity = gson.fromJson(arg0.result, ResultSysTimeEntity.class);
                        Message message = new Message();
                        message.what = 400;
                        myHandler.sendMessage(message);
                    } else {
                        String description = obj.getString("message");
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
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Removing both countdown callbacks keeps pending ticks from updating views or calling
        // initData after the activity is gone.
        handler.removeCallbacks(runnable);
        handler1.removeCallbacks(runnable1);
        super.onDestroy();
    }

    public void setTicketCode(Ticket ticket){

    }

    /**
     * Fills the chips in order with date and price, one chip per entry up to four, and with more
     * than four only the first four show. isTrue picks the selected background for the first chip.
     * An empty list leaves the chip row as it was and turns the buy button into a disabled 售罄
     * button.
     */
    private void fillFor(List<RouteScheduleVosBean> dailyTicket,boolean isTrue) {
        if(isTrue){
            rltItem1.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
        }else{
            rltItem1.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
        }
        // Any non-empty size shows the chip row and hides the quantity row, so the buy click then
        // goes to the date picker.
        if (dailyTicket.size() >= 4){
            lytShowTicket.setVisibility(View.VISIBLE);
            rltShowPersonAdd.setVisibility(View.GONE);
            rltItem1.setVisibility(View.VISIBLE);
            rltItem2.setVisibility(View.VISIBLE);
            rltItem3.setVisibility(View.VISIBLE);
            rltItem4.setVisibility(View.VISIBLE);
            setTextView(tvItem1Day,dailyTicket.get(0).getScheduleDate(),null,null);
            setTextView(tvItem1Price,dailyTicket.get(0).getRealPriceStr(),"¥",null);
            setTextView(tvItem2Day,dailyTicket.get(1).getScheduleDate(),null,null);
            setTextView(tvItem2Price,dailyTicket.get(1).getRealPriceStr(),"¥",null);
            setTextView(tvItem3Day,dailyTicket.get(2).getScheduleDate(),null,null);
            setTextView(tvItem3Price,dailyTicket.get(2).getRealPriceStr(),"¥",null);
            setTextView(tvItem4Day,dailyTicket.get(3).getScheduleDate(),null,null);
            setTextView(tvItem4Price,dailyTicket.get(3).getRealPriceStr(),"¥",null);

        }else if (dailyTicket.size() == 3){
            lytShowTicket.setVisibility(View.VISIBLE);
            rltShowPersonAdd.setVisibility(View.GONE);
            rltItem1.setVisibility(View.VISIBLE);
            rltItem2.setVisibility(View.VISIBLE);
            rltItem3.setVisibility(View.VISIBLE);
            rltItem4.setVisibility(View.GONE);
            setTextView(tvItem1Day,dailyTicket.get(0).getScheduleDate(),null,null);
            setTextView(tvItem1Price,dailyTicket.get(0).getRealPriceStr(),"¥",null);
            setTextView(tvItem2Day,dailyTicket.get(1).getScheduleDate(),null,null);
            setTextView(tvItem2Price,dailyTicket.get(1).getRealPriceStr(),"¥",null);
            setTextView(tvItem3Day,dailyTicket.get(2).getScheduleDate(),null,null);
            setTextView(tvItem3Price,dailyTicket.get(2).getRealPriceStr(),"¥",null);

        }else if (dailyTicket.size() == 2){
            lytShowTicket.setVisibility(View.VISIBLE);
            rltShowPersonAdd.setVisibility(View.GONE);
            rltItem1.setVisibility(View.VISIBLE);
            rltItem2.setVisibility(View.VISIBLE);
            rltItem3.setVisibility(View.GONE);
            rltItem4.setVisibility(View.GONE);
            setTextView(tvItem1Day,dailyTicket.get(0).getScheduleDate(),null,null);
            setTextView(tvItem1Price,dailyTicket.get(0).getRealPriceStr(),"¥",null);
            setTextView(tvItem2Day,dailyTicket.get(1).getScheduleDate(),null,null);
            setTextView(tvItem2Price,dailyTicket.get(1).getRealPriceStr(),"¥",null);

        }else if (dailyTicket.size() == 1){
            lytShowTicket.setVisibility(View.VISIBLE);
            rltShowPersonAdd.setVisibility(View.GONE);
            rltItem1.setVisibility(View.VISIBLE);
            rltItem2.setVisibility(View.GONE);
            rltItem3.setVisibility(View.GONE);
            rltItem4.setVisibility(View.GONE);
            setTextView(tvItem1Day,dailyTicket.get(0).getScheduleDate(),null,null);
            setTextView(tvItem1Price,dailyTicket.get(0).getRealPriceStr(),"¥",null);

        }else if (dailyTicket.size() == 0){
            setTextView(tvBuy,"售罄",null,null);
            tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
            tvBuy.setTextColor(getResources().getColor(R.color.color_666));
            rltConfirmOrder.setClickable(false);
        }
    }

    @Override
    public String getPageName() {
        return "HolidayExperiencePage";
    }

}
