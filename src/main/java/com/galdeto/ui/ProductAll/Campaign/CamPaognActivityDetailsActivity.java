/*
 * Shows one campaign event's detail page. On creation it sends two independent POST requests, one
 * for the event detail and one for its start and end timing. Each successful response is parsed
 * with Gson into a field and passed to myHandler as message 200 or 300, which fills the banner,
 * prices, tags, web sections and order button. Message 300 also starts one of two once-per-second
 * countdown runnables that share the time field and, on reaching zero, rerun initData to refresh
 * both requests. When the detail is missing or cannot be loaded, a not-found view appears and a
 * recommendation list is requested and delivered as message 1, while eight tab labels, a scroll
 * listener and a share panel drive the rest of the page.
 */
package com.galdeto.ui.ProductAll.Campaign;

import android.content.Context;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalScrollViewForTagAdapter;
import com.galdeto.adapter.HotBaseAdapter;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyActivityTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.campao.ResultSysTimeEntity;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity2;
import com.galdeto.entity.product.activityEntity.ActivityDetailUrlEntity;
import com.galdeto.entity.product.activityEntity.ResultActivityDetailEntity;
import com.galdeto.entity.search.ResultSearchTuijianEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityOrderCommitsActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollViewForTag;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopWCenteWebView;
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
 * Implements View.OnClickListener so that one onClick switch serves the back, share, call, order
 * and share-target views registered in initView. The tab labels, the recommendation list and the
 * back arrow ivBack1 use their own anonymous listeners instead.
 */
public class CamPaognActivityDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Recommendation list backed by activityist through mySearchTuijianAdapter. It is filled only
     * by getSearchRecommend, which runs on the paths where the event detail could not be loaded.
     */
    private ListViewForScrollView lvTuijian;
    /**
     * rltShare is the share panel opened by ivShare and closed by rltHideShare or a successful
     * share. rltM1 to rltM4 wrap the four stacked web sections, and their tops decide where tab
     * clicks scroll and which tab the scroll listener highlights.
     */
    private RelativeLayout rltHead1, rltHideShare, rltShare, rltCopy, rltFaceToFace, rltConfirmOrder, rltCallService, rltZhengce, rltBottomBar, rltTopBar, rltNotFindView,rltWeiXin,rltQQ,rltWeChatFriend,rltM1,rltM2,rltM3,rltM4;
    private ImageView ivBack, ivBack1, ivShare;
    /**
     * Message code for a loaded recommendation list. The detail and timing results use the literal
     * codes 200 and 300 in myHandler, so a new message code must avoid those values too.
     */
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 1;
    private ResultSearchTuijianEntity resultSearchTuijianEntity = new ResultSearchTuijianEntity();
    private TextView tvtime1, tvtime2, tvtime3, tvtime4, tvtime5, tvtime6, tvConfirmOrder, tvBeginTime,tvZhengce, tvJoinAll, tvHasStockNum,tvSalePrice,tvOldPrice,rbt1,rbt2,rbt3,rbt4,rbt44,rbt11,rbt22,rbt33;
    private LinearLayout lytShowStartTime, lytShowEndTime;
    private TextView jindu,  tvPercentRmbInt, tvPercentRmb, tvJoin, tvHtml;
    private TextView tvPlance,tvTime,tvOverime, tvTimeType,tvKefu, tvSurePlance;
    /**
     * Countdown in seconds, shared by runnable and runnable1. Message 300 sets it either from the
     * seconds to the end or from the seconds to the start, and each tick of whichever runnable is
     * scheduled subtracts one.
     */
    private long time = 0;
    /**
     * handler drives the end countdown and handler1 the start countdown. Both are created during
     * activity construction on the main thread, so their runnables touch views on that thread, and
     * onDestroy removes what they have pending.
     */
    Handler handler = new Handler();
    Handler handler1 = new Handler();
    /**
     * After onCreate both fields hold the value of the code extra. code is what the detail and
     * timing requests actually send.
     */
    private String id, code;
    private List<ActivityDetailUrlEntity> picUrl = new ArrayList<>();
    private ResultActivityDetailEntity resultActivityDetailEntity = new ResultActivityDetailEntity();
    private ResultSysTimeEntity resultSysTimeEntity = new ResultSysTimeEntity();// 获取当前系统时间
    private ProgressBar press_record_bar1;
    private ConvenientBanner convenientBanner;//顶部广告栏
    private int countAd = 0;
    /**
     * Backing list for the recommendation adapter. Message 1 clears and refills this same instance
     * and then passes it to the adapter's change method.
     */
    private List<ResultFragmentActivityEntity2> activityist = new ArrayList<>();
    private User user;
    private HotBaseAdapter myActivityAdapter;
    private MyActivityTuijianAdapter mySearchTuijianAdapter;
    private String token;
    private WebView webView1,webView2,webView3,webView4;
    private List<String> networkImages = new ArrayList<>();
    private View view1,view2,view3,view4,view11,view22,view33,view44;
    /**
     * Event tags built from the comma-separated tags string on each message 200. The list is
     * cleared first, so tags never accumulate across reloads.
     */
    private List<String> tagList = new ArrayList<String>();
    MyHorizontalScrollViewForTag mTagHol;
    HorizontalScrollViewForTagAdapter mTagAdapter;
    //popWondow
    private PopupWindowCenterZXing popupWindowCenterZXing;
    /**
     * Cached pixel offsets for layout-dependent scrolling.
     */
    private int mAdHeight1, mBarHeight;
    /**
     * rltBottomHeight is the bottom bar's top, used by the scroll listener to decide which bar is
     * visible. The webView heights are the section tops last read by a tab click or a getSize
     * method, measured inside the scroll content.
     */
    private int rltBottomHeight=0,webView1Height=0,webView2Height=0,webView3Height=0,webView4Height=0;
    private int mTitleHeight1;

    /**
     * isScrollw turns on the scroll-driven bar and tab switching. Message 200 sets it true only
     * when the event's isOld flag is present and is not "T", and clears it for "T".
     */
    boolean isScrollw = false, isClick = false;
    private MyScrollView scrollView;
    private PopWCenteWebView popWCenteWebView;
    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views. initView must run before
        // initData, because initData attaches the adapter to lvTuijian and the request callbacks
        // write into the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaogn_list_activity);
        user = UserService.get(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        code = intent.getStringExtra("code");
        // From here on id equals the code extra, and both network calls use code. A caller
        // therefore has to pass "code": without it getSysTime stops with a toast and the detail
        // request is sent with a null code.
        id = code;


        initView();
        initData();
    }

    @Override
    public String getPageName() {
        return "ActivityDetailPage";
    }

    @Override
    protected void onDestroy() {
        // Removing the countdown runnables and every queued myHandler message keeps ticks and
        // result handling from touching views, or calling initData, after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        handler1.removeCallbacks(runnable1);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        // The adapter is attached before the requests start, so message 1 can later call change on
        // it. Both countdown runnables call initData when they reach zero, so this also builds a
        // new adapter and resends both requests on each expiry.
        mySearchTuijianAdapter = new MyActivityTuijianAdapter(this, (ArrayList<ResultFragmentActivityEntity2>) activityist);
        lvTuijian.setAdapter(mySearchTuijianAdapter);
        // The two requests are independent, so messages 200 and 300 can arrive in either order;
        // message 300 checks the button text that message 200 may already have set.
        getBaseDetails();// 请求详情
        getSysTime();

    }

    private void initDataFacility(List<FacilityEntity> list) {
        // Builds a fresh adapter on every call and hands it to the tag strip, so each message 200
        // that has tags replaces the tags shown before.
        mTagAdapter = new HorizontalScrollViewForTagAdapter(this, (ArrayList<FacilityEntity>) list);
        mTagHol.initDatas(mTagAdapter);
    }

    private void initView() {
        rltNotFindView = (RelativeLayout) findViewById(R.id.rltNotFindView);
        ivBack1 = (ImageView) findViewById(R.id.ivBack1);
        lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);
        // The second back arrow finishes the activity directly, while ivBack goes through the
        // shared onClick switch to the same result.
        ivBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a null list, an empty list and a null entry before reading the
                // clicked position.
                if (Utils.isNull(activityist)) {
                    return;

                }
                if (Utils.isEqualsZero(activityist.size())) {
                } else {
                    if (!Utils.isNull(activityist.get(position))) {
                        // Opens the ordinary activity detail page for the recommended item. id and
                        // code are prefixed with an empty string to turn them into String extras,
                        // and each is added only when present.
                        Intent intent1 = new Intent();
                        intent1.setClass(CamPaognActivityDetailsActivity.this, ActivityDetailsActivity.class);
                        if (!Utils.isNull(activityist.get(position).getId())) {
                            intent1.putExtra("id", "" + activityist.get(position).getId());
                        }
                        if (!Utils.isNull(activityist.get(position).getCode())) {
                            intent1.putExtra("code", "" + activityist.get(position).getCode());
                        }
                        startActivity(intent1);
                    }
                }
            }
        });
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
        rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
        //----------------------rltShare  分享--------------------------------
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        // ARGB colour with alpha 0xB0 over black, giving a translucent backdrop behind the share
        // choices; tapping that backdrop closes the panel through onClick.
        ColorDrawable cd = new ColorDrawable(0xB0000000);
        rltHideShare.setBackgroundDrawable(cd);
        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
        rltZhengce = (RelativeLayout) findViewById(R.id.rltZhengce);
        tvZhengce = (TextView) findViewById(R.id.tvZhengce);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        tvTimeType = (TextView) findViewById(R.id.tvTimeType);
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
        jindu = (TextView) findViewById(R.id.jindu);
        press_record_bar1 = (ProgressBar) findViewById(R.id.press_record_bar1);
        rltHead1 = (RelativeLayout) findViewById(R.id.rltHead1);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvPlance = (TextView) findViewById(R.id.tvPlance);

        tvJoinAll = (TextView) findViewById(R.id.tvJoinAll);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvOverime = (TextView) findViewById(R.id.tvOverime);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        tvJoin = (TextView) findViewById(R.id.tvJoin);
        tvSurePlance = (TextView) findViewById(R.id.tvSurePlance);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        //图片轮播
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // All of these views route to this class's onClick switch, which tells them apart by view
        // id.
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);
        rltCallService.setOnClickListener(this);
        rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
        rltBottomBar = (RelativeLayout) findViewById(R.id.rltBottomBar);
        rbt1 = (TextView) findViewById(R.id.rbt1);
        rbt2 = (TextView) findViewById(R.id.rbt2);
        rbt3 = (TextView) findViewById(R.id.rbt3);
        rbt4 = (TextView) findViewById(R.id.rbt4);
        rbt44 = (TextView) findViewById(R.id.rbt44);
        rbt11 = (TextView) findViewById(R.id.rbt11);
        rbt22 = (TextView) findViewById(R.id.rbt22);
        rbt33 = (TextView) findViewById(R.id.rbt33);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view44 = findViewById(R.id.view44);
        view11 = findViewById(R.id.view11);
        view22 = findViewById(R.id.view22);
        view33 = findViewById(R.id.view33);

        rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
        rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
        rltM3 = (RelativeLayout) findViewById(R.id.rltM3);
        rltM4 = (RelativeLayout) findViewById(R.id.rltM4);

        webView1 = (WebView) findViewById(R.id.webView1);
        webView2 = (WebView) findViewById(R.id.webView2);
        webView3 = (WebView) findViewById(R.id.webView3);
        webView4 = (WebView) findViewById(R.id.webView4);

        // Each section's WebView is set up with this activity passed along; jsInvokeJava is the
        // activity's only method marked as a JavaScript interface.
        initWebViewNoTitle(webView1, this);
        initWebViewNoTitle(webView2, this);
        initWebViewNoTitle(webView3, this);
        initWebViewNoTitle(webView4, this);

        mTagHol = (MyHorizontalScrollViewForTag) findViewById(R.id.holForFacility);

        mTagHol.setCurrentImageChangeListener(new MyHorizontalScrollViewForTag.CurrentImageChangeListener() {


            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });
        // rbt1 to rbt4 form one tab bar and rbt11 to rbt44 the other. Each click highlights its
        // tab, then posts the scroll so it runs after the pending layout pass, when getTop returns
        // the section's measured offset. The top bar is then shown and the bottom bar hidden. rbt1
        // scrolls to the section's exact top, while rbt2 to rbt4 leave 40 dp above their section.
        rbt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init1view();

                rltM1.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("postDelayed 333333333333333 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
                       // The measured top is also cached in webView1Height, which the scroll call
                       // below reads.
                       webView1Height= rltM1.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0,webView1Height);

                    }
                });

            }
        });
        rbt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init2view();
                rltM2.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("postDelayed 333333333333333 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
                        webView2Height=rltM2.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        // Example: at density 3, dipToPixels(40) is 120, so a section whose top is
                        // 2400 px is scrolled to 2280.
                        scrollView.scrollTo(0,webView2Height - dipToPixels(40));
                    }
                });
            }
        });
        rbt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init3view();

                rltM3.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + rltM3.getTop());
                        webView3Height=rltM3.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0,webView3Height - dipToPixels(40));
                    }
                });
            }
        });
        rbt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init4view();
                rltM4.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("postDelayed 444444444444 width=" + rltM4.getWidth() + " height=" + rltM4.getTop());
                      webView4Height =  rltM4.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0,webView4Height - dipToPixels(40));
                    }
                });
            }
        });
        // This second set of tabs subtracts 88 dp instead, the same offset the scroll listener
        // uses when it picks the highlighted tab. A position reached this way therefore falls
        // inside this tab's range in that listener.
        rbt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                init1view();
                rltM1.post(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("postDelayed 333333333333333 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
                        webView1Height =  rltM1.getTop();

                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        // Example: at density 2, 88 dp is 176 px, so a section top of 1500 scrolls
                        // to 1324.
                        scrollView.scrollTo(0,webView1Height - dipToPixels(88));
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
                        System.out.println("postDelayed 333333333333333 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
                        webView2Height =  rltM2.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0,webView2Height - dipToPixels(88));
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
                        System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + rltM3.getTop());
                        webView3Height =  rltM3.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0,webView3Height - dipToPixels(88));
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
                        System.out.println("postDelayed 444444444444 width=" + rltM4.getWidth() + " height=" + rltM4.getTop());
                        webView4Height =  rltM4.getTop();
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                        scrollView.scrollTo(0,webView4Height - dipToPixels(88));
                    }
                });
            }
        });
        // Every scroll event posts getSize0, so rltBottomHeight holds the bottom bar's top from an
        // earlier post, and the very first comparison may still see the initial 0. Nothing else
        // runs unless isScrollw is set.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

            @Override
            public void onScroll(int scrollY) {

                getSize0();
                if (isScrollw) {


                    // Past the bottom bar's recorded top the top bar replaces it. For example,
                    // with rltBottomHeight 900 px, scrollY 901 shows the top bar and 900 shows the
                    // bottom bar.
                    if (scrollY > rltBottomHeight) {
                        rltTopBar.setVisibility(View.VISIBLE);
                        rltBottomBar.setVisibility(View.GONE);
                    } else {
                        rltTopBar.setVisibility(View.GONE);
                        rltBottomBar.setVisibility(View.VISIBLE);
                    }
                    // The four checks run in order and later ones win. Example at density 2 (88 dp
                    // = 176 px) with tops 1200, 2000 and 2800 for rltM2 to rltM4: scrollY 1100
                    // first calls init1view (below 1200) and then init2view (inside 1024 to 1823),
                    // so tab 2 ends highlighted. scrollY 900 leaves tab 1, 1900 gives tab 3, and
                    // 2700 falls in the last range and gives tab 4.
                    if (scrollY < rltM2.getTop()) {
                        init1view();

                    }
                    if (rltM2.getTop() - dipToPixels(88) <= scrollY && scrollY < rltM3.getTop() - dipToPixels(88)){
                        init2view();
                    }
                    if (rltM3.getTop() - dipToPixels(88) <= scrollY && scrollY < rltM4.getTop() - dipToPixels(88)) {

                        init3view();
                    }
                    if (rltM4.getTop() - dipToPixels(88) <= scrollY ) {
                        init4view();
                    }

                }

            }
        });
    }

    private void getSearchRecommend(String tag) {
        // Requests the first page of at most 10 recommended event products. userId and token are
        // added only when a user is stored and the value is present, so an anonymous user sends
        // just the paging fields.
        Map<String, String> map = new HashMap<String, String>();
        map.put("currentPage", "1");
        map.put("limit", "10");
        User user = UserService.get(this);
        if(!Utils.isNull(user)){
            if(!Utils.isNull(user.getUserId())){
                map.put("userId", "" + user.getUserId());
            }
            if(!Utils.isNull(user.getToken())){
                map.put("token", user.getToken());
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelshop.example/product/pageProductEvent.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The loading dialog opened here is closed in both onFailure and onSuccess.
                UIHelper.showLoadingDialog(CamPaognActivityDetailsActivity.this, "获取推荐");
            }

            @Override
            public void onFailure(HttpException e, String responseInfo) {
                // HttpUtil.detect decides the message: when it reports a connection the user is
                // told to wait, otherwise to check the network.
                if (HttpUtil.detect(CamPaognActivityDetailsActivity.this)) {
                    UIHelper.show(CamPaognActivityDetailsActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(CamPaognActivityDetailsActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject jsonObject;
                try {
                    // A "200" code parses the whole body with Gson and sends message 1. Any other
                    // code, or a body that is not JSON or lacks the code key, leaves the list
                    // unchanged; the dialog has already been closed above.
                    jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("===========活动列表========"+responseInfo.result);
                    String jsonCode = jsonObject.getString("code");
                    if (jsonCode != null && jsonCode.equals("200")) {
                        Gson gson = new Gson();
                        resultFragmentActivityEntity = gson.fromJson(responseInfo.result, ResultFragmentActivityEntity.class);
                        Message message = new Message();
                        message.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {
                        String message = jsonObject.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity,
     * which is the main thread. The network callbacks only store parsed results in fields and send
     * a code here, and every view update happens in this switch.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS: {
                    // Message 1 stops early when the parsed entity, its data or its items are
                    // null.
                    if (Utils.isNull(resultFragmentActivityEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultFragmentActivityEntity.getData())) {
                        return;
                    }
                    // The list is cleared before the items check, so a response whose data has no
                    // items empties the stored list but returns before the adapter is told.
                    activityist.clear();
                    if (Utils.isNull(resultFragmentActivityEntity.getData().getItems())) {
                        return;
                    }
                    activityist.addAll(resultFragmentActivityEntity.getData().getItems());
                    mySearchTuijianAdapter.change((ArrayList<ResultFragmentActivityEntity2>) activityist);
                }
                break;
                case 100:
                    tvHtml.setText((CharSequence) msg.obj);
                    break;
                case 200: {//设置活动详情
                    // Message 200 fills the page from resultActivityDetailEntity. Every early
                    // return closes the loading dialog first, so it never stays open when data is
                    // missing.
                    if (Utils.isNull(resultActivityDetailEntity)) {
                        UIHelper.closeLoadingDialog();
                        return;
                    }
                    if (Utils.isNull(resultActivityDetailEntity.getData())) {
                        UIHelper.closeLoadingDialog();
                        return;
                    }
                    // The banner is configured only when picture URLs are present. It then turns
                    // pages every 5000 ms and uses the two drawables as the page indicator states.
                    if (!Utils.isNull(resultActivityDetailEntity.getData().getPicUrl())) {
                        convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                            @Override
                            public LocalImageHolderView createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, resultActivityDetailEntity.getData().getPicUrl())
                                .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                                .startTurning(5000);
                    }
                    // setTextView receives an optional prefix and suffix as its last two
                    // arguments, as in the "¥", "/" and "人" arguments used below.
                    setTextView(tvPlance, resultActivityDetailEntity.getData().getName(), null, null);
                    setTextView(tvTime, resultActivityDetailEntity.getData().getStartTimeStr(), null, null);
                    setTextView(tvOverime, resultActivityDetailEntity.getData().getEndTimeStr(), null, null);
                    // The policy block is shown only when a use rule is present, and hidden
                    // otherwise, so a reload can hide a block shown earlier.
                    if (Utils.isNull(resultActivityDetailEntity.getData().getUseRule())) {
                        rltZhengce.setVisibility(View.GONE);
                    } else {
                        rltZhengce.setVisibility(View.VISIBLE);
                        setTextView(tvZhengce, resultActivityDetailEntity.getData().getUseRule(), null, null);
                    }
                    // 标签以逗号分隔
                    tagList.clear();
                    // A tags string without a comma becomes a single tag. Otherwise String.split
                    // cuts on commas: "a,b" gives two tags and a trailing comma adds no empty tag,
                    // though a leading or doubled comma does. A null tags value leaves tagList
                    // empty and the strip untouched.
                    if (!Utils.isNull(resultActivityDetailEntity.getData().getTags())) {
                        if (!resultActivityDetailEntity.getData().getTags().contains(",")) {
                            tagList.add(resultActivityDetailEntity.getData().getTags());
                            initDataFacility((ArrayList) tagList);
                        } else {
                            String str = resultActivityDetailEntity.getData().getTags();
                            String[] arrayStr1 = str.split(",");
                            for (int i = 0; i < arrayStr1.length; i++) {
                                tagList.add(arrayStr1[i]);
                            }
                            initDataFacility((ArrayList) tagList);
                        }
                    }
                    // Two DateUtils helpers turn the money price into the texts for the two price
                    // views. The second view is followed by "/人" (per person).
                    String srtInt = DateUtils.getDianIntF(resultActivityDetailEntity.getData().getMoneyPrice());
                    String srtF = DateUtils.getDianIntB(resultActivityDetailEntity.getData().getMoneyPrice());
                    setTextView(tvPercentRmbInt, srtInt, null, null);
                    setTextView(tvPercentRmb, srtF, null, "/人");
                    setTextView(tvSurePlance, resultActivityDetailEntity.getData().getAddrDetail(), null, null);
                    // A non-null isExpired puts maxPerson into tvJoin; otherwise the stock number
                    // is shown. tvJoinAll always shows maxPerson wrapped in "/" and "人".
                    if (!Utils.isNull(resultActivityDetailEntity.getData().getIsExpired())) {
                        setTextView(tvJoin, resultActivityDetailEntity.getData().getmaxPerson(), null, null);
                    } else {
                        setTextView(tvJoin, resultActivityDetailEntity.getData().getStockNum(), null, null);
                    }

                    setTextView(tvJoinAll, resultActivityDetailEntity.getData().getmaxPerson(), "/", "人");
                    // isOld "T" shows a single section: only webView1 loads the productEvent page,
                    // the tab bars, the other three WebViews and the four section wrappers are
                    // hidden, and isScrollw is cleared. Any other value loads the
                    // productEventAndroid page into all four WebViews, with num 1 to 4, and
                    // enables scroll tracking. A null isOld skips both branches and leaves the
                    // layout as inflated.
                    if (!Utils.isNull(resultActivityDetailEntity.getData().getIsOld())) {
                        if (resultActivityDetailEntity.getData().getIsOld().equals("T")) {
                            rltTopBar.setVisibility(View.GONE);
                            rltBottomBar.setVisibility(View.GONE);
                            webView2.setVisibility(View.GONE);
                            webView3.setVisibility(View.GONE);
                            webView4.setVisibility(View.GONE);
                            rltM1.setVisibility(View.GONE);
                            rltM2.setVisibility(View.GONE);
                            rltM3.setVisibility(View.GONE);
                            rltM4.setVisibility(View.GONE);
                            isScrollw = false;

                            // Only the old product code is sent to the page, not the event code
                            // read in onCreate.
                            String url1 = "code=" + resultActivityDetailEntity.getData().getOldProductCode();
                            setWebView(webView1, "http://wap.travelshop.example/product/productEvent.htm", url1, CamPaognActivityDetailsActivity.this);
                        } else {
                            rltTopBar.setVisibility(View.GONE);
                            rltBottomBar.setVisibility(View.VISIBLE);
                            rltM1.setVisibility(View.VISIBLE);
                            rltM2.setVisibility(View.VISIBLE);
                            rltM3.setVisibility(View.VISIBLE);
                            rltM4.setVisibility(View.VISIBLE);
                            isScrollw=true;
                            // Each of the four sections gets the same old product code and its own
                            // num, 1 to 4, in the same order as rltM1 to rltM4 and the tab labels.
                            String url1 = "code=" + resultActivityDetailEntity.getData().getOldProductCode()+"&num=1";
                            System.out.println("http://wap.travelshop.example/product/productEventAndroid.htm?" + url1);
                            setWebView(webView1, "http://wap.travelshop.example/product/productEventAndroid.htm", url1, CamPaognActivityDetailsActivity.this);

                            String url2 = "code=" + resultActivityDetailEntity.getData().getOldProductCode()+"&num=2";
                            setWebView(webView2, "http://wap.travelshop.example/product/productEventAndroid.htm", url2, CamPaognActivityDetailsActivity.this);

                            String url3 = "code=" + resultActivityDetailEntity.getData().getOldProductCode()+"&num=3";
                            setWebView(webView3, "http://wap.travelshop.example/product/productEventAndroid.htm", url3, CamPaognActivityDetailsActivity.this);

                            String url4 = "code=" + resultActivityDetailEntity.getData().getOldProductCode()+"&num=4";
                            setWebView(webView4, "http://wap.travelshop.example/product/productEventAndroid.htm", url4, CamPaognActivityDetailsActivity.this);

                            webView2.setVisibility(View.VISIBLE);
                            webView3.setVisibility(View.VISIBLE);
                            webView4.setVisibility(View.VISIBLE);
                            rltM1.setVisibility(View.VISIBLE);
                            rltM2.setVisibility(View.VISIBLE);
                            rltM3.setVisibility(View.VISIBLE);
                            rltM4.setVisibility(View.VISIBLE);

                        }
                    }
                    // Both prices pass through Double.parseDouble before DateUtils.oidSaveTwoDian
                    // formats them. A null price string throws NullPointerException and a
                    // non-numeric one NumberFormatException, and either leaves handleMessage
                    // before the button state is set.
                    setTextView(tvOldPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultActivityDetailEntity.getData().getOldSalePriceStr())), "¥", null);
                    // setFlags replaces the paint's whole flag set with the strike-through flag
                    // rather than adding to the existing flags.
                    tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    setTextView(tvSalePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultActivityDetailEntity.getData().getMoneyPrice())), null, null);

                    // On this path the dialog is closed only after every text and section above
                    // has been filled.
                    UIHelper.closeLoadingDialog();
                    // The button is greyed and the case returns when isExpired is present or
                    // maxPerson matches stockNum; the sold-out check below runs only otherwise.
                    // There isSellOut "F" keeps the main style with white text, "T" greys it and
                    // sets the text to "售罄" (sold out), and null or any other value leaves the
                    // main style.
                    if (!Utils.isNull(resultActivityDetailEntity.getData().getIsExpired()) || (resultActivityDetailEntity.getData().getmaxPerson() == resultActivityDetailEntity.getData().getStockNum())) {//已经参加活动
                        tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                        return;
                    } else {
                        tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                        //已经售罄
                        if (Utils.isNull(resultActivityDetailEntity.getData().getIsSellOut())) {
                        } else {
                            if ("F".equals(resultActivityDetailEntity.getData().getIsSellOut())) {//没有卖完
                                tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                                tvConfirmOrder.setTextColor(getResources().getColor(R.color.white));
                            } else if ("T".equals(resultActivityDetailEntity.getData().getIsSellOut())) {
                                tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                                tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
                                setTextView(tvConfirmOrder, "售罄", null, null);
                            }
                        }

                    }
                }
                break;
                case 300: {
                    // Message 300 needs the parsed entity, its data and the theTime flag, and
                    // returns quietly when any of them is null.
                    if (Utils.isNull(resultSysTimeEntity)) {
                        return;
                    } else {
                        if (Utils.isNull(resultSysTimeEntity.getData())) {
                            return;
                        } else {
                            if (Utils.isNull(resultSysTimeEntity.getData().getTheTime())) {
                                return;
                            } else {
                                // theTime "T" is handled as an event in progress: the end
                                // countdown starts from endSecond and the stock progress is shown.
                                // Any other value shows the start layout and counts down from
                                // nowSecond.
                                if (resultSysTimeEntity.getData().getTheTime().equals("T")) {
                                    lytShowEndTime.setVisibility(View.VISIBLE);
                                    lytShowStartTime.setVisibility(View.GONE);
                                    // Long.parseLong throws NumberFormatException for a null or
                                    // non-integer endSecond, before any countdown starts.
                                    time = Long.parseLong(resultSysTimeEntity.getData().getEndSecond());
                                    // Example: saleStockNum 30 and stockNum 120 give a fraction of
                                    // 0.25, so 25 is shown between "已销售" (sold) and "%", the bar
                                    // is set to 25, and 90 is left. A stockNum of 0 makes the
                                    // fraction NaN or Infinity before it is formatted, and the
                                    // integer parse in the next line throws for non-integer
                                    // strings.
                                    String soldFraction = "" + Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum()) / Double.parseDouble(resultSysTimeEntity.getData().getStockNum());
                                    String leftCount = "" + (Integer.parseInt(resultSysTimeEntity.getData().getStockNum()) - Integer.parseInt(resultSysTimeEntity.getData().getSaleStockNum()));
                                    setTextView(jindu, DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction) * 100), "已销售", "%");
                                    setTextView(tvHasStockNum, leftCount, "还剩余", "件");
                                    // The bar value comes from parsing the formatted percentage
                                    // text again and truncating it to an int; for example a
                                    // formatted "66.67" becomes 66.
                                    press_record_bar1.setProgress(new Double(DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction) * 100)).intValue());
                                    if (time > 0) {//活动进行中 结束开始显示时间值
                                        tvTimeType.setText("距结束");
                                        // The first tick comes one second after this point, and
                                        // runnable reposts itself while time stays positive.
                                        handler.postDelayed(runnable, 1000);
                                        // A "售罄" that case 200 set for a sold-out event is kept.
                                        if (!tvConfirmOrder.getText().toString().equals("售罄")) {
                                            setTextView(tvConfirmOrder, "立即参与", null, null);
                                            rltConfirmOrder.setClickable(true);
                                        }
                                    } else {
                                        // A non-positive end count shows "已结束" (ended) and zeroes
                                        // the three digit views, without starting a countdown.
                                        tvTimeType.setText("已结束");
                                        setTextView(tvtime1, "00:", null, null);
                                        setTextView(tvtime2, "00:", null, null);
                                        setTextView(tvtime3, "00", null, null);
                                    }
                                } else {//活动时间还没有到 显示开始时间
                                    lytShowEndTime.setVisibility(View.GONE);
                                    lytShowStartTime.setVisibility(View.VISIBLE);
                                    // nowSecond is used as the seconds left until the start. When
                                    // runnable1 reaches zero it calls initData, which requests the
                                    // detail and timing again so the page can switch to the
                                    // in-progress branch.
                                    time = Long.parseLong(resultSysTimeEntity.getData().getNowSecond());
                                    handler1.postDelayed(runnable1, 1000);
                                    // An unclickable rltConfirmOrder receives no clicks, so
                                    // onClick cannot reach the order branch before the start. The
                                    // in-progress branch makes it clickable again unless the
                                    // button already reads "售罄".
                                    rltConfirmOrder.setClickable(false);
                                    // Before the start, the full stock number is shown as the
                                    // remaining count, with no sales fraction.
                                    setTextView(tvHasStockNum, resultSysTimeEntity.getData().getStockNum(), "还剩余", "件");
                                    setTextView(tvConfirmOrder, "即将开始", null, null);

                                }
                            }
                        }


                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by getSearchRecommend's callback and read only by message 1. It is a field with an
     * initializer, so it already holds an empty entity at construction, before any message can be
     * handled.
     */
    private ResultFragmentActivityEntity resultFragmentActivityEntity = new ResultFragmentActivityEntity();

    /*****
     * 分享监听器
     */
    private UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(CamPaognActivityDetailsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(CamPaognActivityDetailsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CamPaognActivityDetailsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Ticks the end countdown: it decrements time, formats it with DateUtils.formatLongToTimeStr
     * and splits the result on the full-width colon "：" into hours, minutes and seconds. Each part
     * is parsed as a number and padded below 10, e.g. "5" becomes "05:" in tvtime1, so a part that
     * is not numeric throws NumberFormatException. While time stays above zero it reposts itself
     * one second later; at zero it calls initData to reload both the detail and the timing.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            time--;
            String sysTime = DateUtils.formatLongToTimeStr(time);
            String[] listTime = sysTime.split("：");

            // The loop is bounded by the split length, so a result with fewer than three parts
            // updates only the views it reaches and leaves the others showing earlier values.
            for (int j = 0; j < listTime.length; j++) {
                if (j == 0) {// 小时
                    tvtime1.setText(listTime[0] + ":");
                    if (Double.parseDouble(listTime[0]) < 10) {
                        tvtime1.setText("0" + listTime[0] + ":");
                    } else {
                        tvtime1.setText(listTime[0] + ":");
                    }
                }
                if (j == 1) {// 分钟
                    if (Double.parseDouble(listTime[1]) < 10) {
                        tvtime2.setText("0" + listTime[1] + ":");
                    } else {
                        tvtime2.setText(listTime[1] + ":");
                    }
                }
                if (j == 2) {// 秒
                    if (Double.parseDouble(listTime[2]) < 10) {
                        tvtime3.setText("0" + listTime[2]);
                    } else {
                        tvtime3.setText(listTime[2]);
                    }
                }
            }
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                initData();
            }
        }
    };
    /**
     * Same tick logic for the start countdown, writing into tvtime4 to tvtime6 and rescheduling on
     * handler1. It shares the time field with runnable, so only one of the two should be scheduled
     * at a time for the count to drop by one per second.
     */
    Runnable runnable1 = new Runnable() {

        @Override
        public void run() {
            time--;
            String sysTime = DateUtils.formatLongToTimeStr(time);
            String[] listTime = sysTime.split("：");

            for (int j = 0; j < listTime.length; j++) {
                if (j == 0) {// 小时
                    tvtime4.setText(listTime[0] + ":");
                    if (Double.parseDouble(listTime[0]) < 10) {
                        tvtime4.setText("0" + listTime[0] + ":");
                    } else {
                        tvtime4.setText(listTime[0] + ":");
                    }
                }
                if (j == 1) {// 分钟
                    if (Double.parseDouble(listTime[1]) < 10) {
                        tvtime5.setText("0" + listTime[1] + ":");
                    } else {
                        tvtime5.setText(listTime[1] + ":");
                    }
                }
                if (j == 2) {// 秒
                    if (Double.parseDouble(listTime[2]) < 10) {
                        tvtime6.setText("0" + listTime[2]);
                    } else {
                        tvtime6.setText(listTime[2]);
                    }
                }
            }
            // At zero initData runs again, and the new timing response decides whether the
            // in-progress countdown starts.
            if (time > 0) {
                handler1.postDelayed(this, 1000);
            } else {
                initData();
            }
        }
    };


    public void init1view() {
        // Highlights tab 1 in both bars: rbt1 and rbt11 get the main colour, the other six labels
        // the grey colour, and of the eight marker views only view1 and view11 stay visible.
        // init2view to init4view do the same for their own tab, so after any of them each bar has
        // exactly one highlighted tab and one visible marker.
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
        // Same pattern as init1view with tab 2, rbt2 and rbt22, selected.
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
        // Same pattern as init1view with tab 3, rbt3 and rbt33, selected.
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
        // Same pattern as init1view with tab 4, rbt4 and rbt44, selected.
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


    private void getSize1() {
        // Reads rltM1's top after the pending layout pass, as the tab handlers do, and caches it
        // in webView1Height without scrolling.
        rltM1.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 111111111111111 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
                webView1Height = rltM1.getTop();

            }
        });
    }

    private void getSize2() {
        // Caches rltM2's top after layout in webView2Height, the same way as getSize1.
        rltM2.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 222222222222222 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
                webView2Height=rltM2.getTop();
            }
        });
    }

    private void getSize3() {
        // Caches rltM3's top after layout in webView3Height, the same way as getSize1.
        rltM3.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + rltM3.getTop());
                webView3Height= rltM3.getTop();

            }
        });
    }

    private void getSize4() {

        // Caches rltM4's top after layout in webView4Height, the same way as getSize1.
        rltM4.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 44444444444444444 width=" + rltM4.getWidth() + " height=" + rltM4.getTop());
                webView4Height= rltM4.getTop();
            }
        });

    }

    private void getSize0() {
        // Posts a read of the bottom bar's top into rltBottomHeight. The scroll listener calls
        // this on every scroll event, so the value it compares against is the one stored by an
        // earlier post.
        rltBottomBar.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("postDelayed 44444444444444 width=" + rltBottomBar.getWidth() + " height=" + rltBottomBar.getTop());
                rltBottomHeight=rltBottomBar.getTop();
            }
        });
    }

    @JavascriptInterface
    public void jsInvokeJava(List<String> imgslist, String url) {
        // Opens ImageEnlargeActivity on a one-item list holding only the clicked url, starting at
        // index 0 and without a transition animation. Calls made through a WebView JavaScript
        // interface arrive on a background thread, and this method only builds and starts an
        // Intent.
        List<String> imgslist1 = new ArrayList<String>();
        imgslist1.clear();
        imgslist1.add(url);
        System.out.println("被点击的图片地址为：" + url);
        Intent intent = new Intent(this, ImageEnlargeActivity.class);
        intent.putStringArrayListExtra("images", (ArrayList<String>) imgslist1);
        intent.putExtra("current", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the views that initView registered with this listener.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                // Only opens the share panel; the share targets inside it read
                // resultActivityDetailEntity when tapped, so they do nothing until message 200 has
                // stored share data.
                rltShare.setVisibility(View.VISIBLE);
                break;
            case R.id.rltCallService:
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                String number = "4000000000".trim();
                if (number != null && !number.equals("")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                }
                break;
            case R.id.rltConfirmOrder:
                // The order page opens only when detail data is loaded, maxPerson does not match
                // stockNum, isExpired is null and the button does not read "售罄". These are the
                // same conditions under which message 200 greys the button or marks it sold out.
                if (Utils.isNull(resultActivityDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData())) {
                    return;
                }
                if (resultActivityDetailEntity.getData().getmaxPerson() == resultActivityDetailEntity.getData().getStockNum()) {
                    return;
                }

                if (!Utils.isNull(resultActivityDetailEntity.getData().getIsExpired())) {
                    return;
                }
                if (tvConfirmOrder.getText().toString().equals("售罄")) {
                    return;
                }
                // The intent carries the product code, stock number, enrol flag and old price,
                // each only when present.
                Intent intent = new Intent();
                intent.setClass(this, ActivityOrderCommitsActivity.class);
                if (!Utils.isNull(resultActivityDetailEntity.getData().getCode())) {
                    intent.putExtra("prdCode", resultActivityDetailEntity.getData().getCode());
                }
                if (!Utils.isNull(resultActivityDetailEntity.getData().getStockNum())) {
                    intent.putExtra("person", resultActivityDetailEntity.getData().getStockNum());
                }
                if (!Utils.isNull(resultActivityDetailEntity.getData().getIsEnroll())) {
                    intent.putExtra("isEnroll", resultActivityDetailEntity.getData().getIsEnroll());
                }
                if (!Utils.isNull(resultActivityDetailEntity.getData().getOldSalePriceStr())) {
                    intent.putExtra("oldPrice", resultActivityDetailEntity.getData().getOldSalePriceStr());
                }
                if (!Utils.isNull(resultActivityDetailEntity.getData().getIsEnroll())) {
                    intent.putExtra("isEnroll", resultActivityDetailEntity.getData().getIsEnroll());
                }

                startActivity(intent);
                break;
            //------------------------rltShare分享--------------------------------------

            case R.id.rltCopy:
                // Copying needs loaded share data. It hides the panel, puts the share url on the
                // clipboard through the text-only clipboard API and confirms with a long toast.
                if (Utils.isNull(resultActivityDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo())) {
                    return;
                }
                rltShare.setVisibility(View.GONE);
                // 获得剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // 设置内容到剪贴板
                cmb.setText(resultActivityDetailEntity.getData().getShareVo().getUrl());
                Toast.makeText(CamPaognActivityDetailsActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG)
                        .show();
                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;

            case R.id.rltQQ:
                // Each share target picks one of four ShareAction builds from whether the share
                // description and icon url are present. The title and target url are always set,
                // the description becomes the text only when present, and the icon is wrapped in a
                // UMImage only when present.
                if (Utils.isNull(resultActivityDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo())) {
                    return;
                }

                // Without a description only the icon decides between the two builds; with one,
                // the text is added to both.
                if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {

                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())//分享标题
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())//分享内容跳转连接
                                .setCallback(umShareListener)
                                .share();

                    } else {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(CamPaognActivityDetailsActivity.this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {//描述不为空

                    if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())//分享标题
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())//分享内容跳转连接
                                .withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();

                    } else {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
                                .withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(CamPaognActivityDetailsActivity.this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }


                }

                break;

            case R.id.rltWeChatFriend:
                // Both WeChat targets first check that WeChat is installed and stop with a toast
                // otherwise, before reading any share data.
                if (Utils.isWeixinAvilible(this) == false) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {

                        // rltWeChatFriend posts to SHARE_MEDIA.WEIXIN_CIRCLE, the moments feed,
                        // while rltWeiXin below sends to SHARE_MEDIA.WEIXIN chats; the four builds
                        // otherwise match the QQ case.
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//朋友圈
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();

                    } else {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(CamPaognActivityDetailsActivity.this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {//描述不为空

                    if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//朋友圈
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    } else {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//朋友圈
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())

                                .withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(CamPaognActivityDetailsActivity.this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }
                break;

            case R.id.rltWeiXin:
                if (Utils.isWeixinAvilible(this) == false) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {

                        // Same four-way build as the other targets, sent to SHARE_MEDIA.WEIXIN.
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)//微信好友
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();

                    } else {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(CamPaognActivityDetailsActivity.this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                } else {//描述不为空

                    if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)//微信好友
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    } else {
                        new ShareAction(CamPaognActivityDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())

                                .withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(CamPaognActivityDetailsActivity.this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }
                break;
            default:
                break;
        }
    }

    private String getFileRoot(Context context) {
        // Returns the app-specific external files directory when external storage is mounted and
        // that directory is available. Otherwise, for instance when getExternalFilesDir returns
        // null, it falls back to the internal files directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dipToPixels(int dipValue) {
        // Multiplies by the display density and truncates toward zero: 88 dp at density 2.75 is
        // 242 px, and 40 dp at density 1.5 is 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
    }

    /*****获取基本信息*/
    private void getBaseDetails() {
        // Posts the event code to the detail endpoint while the loading dialog is shown. A "200"
        // code with a non-empty data field parses the whole body into resultActivityDetailEntity
        // and sends message 200. A failed request, another code or empty data shows rltNotFindView
        // and loads recommendations instead.
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelshop.example/product/productEventDetailForSale.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(CamPaognActivityDetailsActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException e, String responseInfo) {
                if (HttpUtil.detect(CamPaognActivityDetailsActivity.this)) {
                    UIHelper.show(CamPaognActivityDetailsActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(CamPaognActivityDetailsActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // The not-found view and the recommendation request follow every path on which no
                // detail will be shown, here and in onSuccess.
                rltNotFindView.setVisibility(View.VISIBLE);
                getSearchRecommend("event");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("活动详情的结果="+responseInfo.result);
                UIHelper.closeLoadingDialog();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo.result);

                    String jsonCode = jsonObject.getString("code");
                    if (jsonCode != null && jsonCode.equals("200")) {
                        Gson gson = new Gson();
                        // optString does not throw on a missing data key, unlike the getString
                        // call for code above.
                        String dataJson = jsonObject.optString("data");
                        if (Utils.isNull(dataJson)) {
                            rltNotFindView.setVisibility(View.VISIBLE);
                            getSearchRecommend("event");
                            return;
                        } else {
                            // Hiding the not-found view here clears it when a reload succeeds
                            // after an earlier failure.
                            rltNotFindView.setVisibility(View.GONE);
                        }
                        resultActivityDetailEntity = gson.fromJson(responseInfo.result, ResultActivityDetailEntity.class);
                        Message message = new Message();
                        message.what = 200;
                        myHandler.sendMessage(message);
                    } else {
                        String message = jsonObject.getString("message");
                        rltNotFindView.setVisibility(View.VISIBLE);
                        getSearchRecommend("event");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON or has no code key ends here with only a stack
                    // trace, and neither the not-found view nor recommendations are shown; the
                    // dialog was already closed.
                    e.printStackTrace();
                }

            }

        });
    }


    /**
     * 获取活动开始结束时间
     */
    private void getSysTime() {
        // Posts the product code with type "event" to the remaining-time endpoint. A "200" code
        // parses into resultSysTimeEntity and sends message 300; any other code is dropped without
        // a message.
        Map<String, String> map = new HashMap<String, String>();
        // Without a code no request is sent and no countdown starts.
        if (Utils.isNull(code)) {
            showToast("产品信息有误,请联系客服");
            return;
        }
        map.put("prdCode", code);
        map.put("type", "event");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelshop.example/sys/leaveTimeWithType.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            // No dialog is opened for this request.
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String responseInfo) {
                if (HttpUtil.detect(CamPaognActivityDetailsActivity.this)) {
                    UIHelper.show(CamPaognActivityDetailsActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(CamPaognActivityDetailsActivity.this, "请检查你的网络");
                }
                // This request opens no dialog of its own, so this close affects whichever loading
                // dialog UIHelper is showing at the time.
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject;
                System.out.println("获取开始结束时间结果="+responseInfo.result);
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    String jsonCode = jsonObject.getString("code");
                    if (jsonCode != null && jsonCode.equals("200")) {
                        Gson gson = new Gson();
                        resultSysTimeEntity = gson.fromJson(responseInfo.result, ResultSysTimeEntity.class);
                        Message message = new Message();
                        message.what = 300;
                        myHandler.sendMessage(message);
                    } else {
                        String message = jsonObject.getString("message");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API, which needs them to finish shares that
        // ran through other apps.
        UMShareAPI.get(CamPaognActivityDetailsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void jumpDetail(String id, String code) {
        // Opens ActivityDetailsActivity, the same page the recommendation list opens, with id and
        // code extras, each added only when Utils.isNull reports it present.
        Intent intent = new Intent();
        intent.setClass(this, ActivityDetailsActivity.class);
        if (!Utils.isNull(id)) {
            intent.putExtra("id", id);
        }
        if (!Utils.isNull(code)) {
            intent.putExtra("code", code);
        }
        startActivity(intent);

    }

    private void showPopForZXing(Bitmap bitmap) {

    }


}
