/*
 * Builds the app's home screen. A header view holds an auto-turning ad banner, a product strip
 * that stays hidden, an animated shortcut image, and activity, experience and base lists; it sits
 * above a pull-to-refresh story list. Each POST request parses its JSON reply with Gson into a
 * field, then sends a code (200, 300 or 400) to myHandler, which redraws the matching views. A
 * floating button can be dragged or tapped, and its position is kept in the "config" preferences.
 * onCreateView must run initView first, because initViewSuspend and initData use the views it
 * looks up.
 */
package com.galdeto.ui.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galdeto.adapter.HorizontalScrollViewAdapter;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyShowHomeActivityAdapter;
import com.galdeto.adapter.MyShowHomeBaseAdapter;
import com.galdeto.adapter.MyShowHomeExperienceAdapter;
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.ResultUrl;
import com.galdeto.entity.home.ActivityEntity;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.entity.home.EventEntity;
import com.galdeto.entity.home.ResultIndexBannerAd;
import com.galdeto.entity.home.ResultProGrp2Home;
import com.galdeto.entity.home.ResultShowHomeEntity;
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.ui.Product.StoryWebViewActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityPrdListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.ExperienceListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayProjectActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyHolidayTreasureActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyHomeHolidayActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.PopupWindowCenterFenXiang;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：首页fragment
 */
public class HolidayHomeFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    private View rootView;
    private HorizontalScrollViewAdapter mAdapter;
    private MyHorizontalScrollView mHorizontalScrollView;
    /**
     * Set in onAttach, which runs before onCreateView, so it is non-null when initData hands it to
     * the story adapter.
     */
    private Context mContext;
    private RelativeLayout rltClick;

    private ImageView ivSearch;
    private CustomListView customListView;
    /**
     * These three lists sit inside the header view of customListView, not in the fragment's own
     * layout.
     */
    private ListViewForScrollView lvBase;
    private ListViewForScrollView lvActivity;
    private ListViewForScrollView lvExperience;
    private LinearLayout lvBaseHead;
    private RelativeLayout lvStoryHead;
    private LinearLayout lvActivityHead;
    private TextView tvMoreActivity;
    private LinearLayout lvExperienceHead;
    private TextView tvMoreExperience;
    private ListView footListView;
    private ImageView ivToDjb;
    private ConvenientBanner convenientBanner;

    /**
     * Starts as an empty object so onItemClick has something to check before the first reply; each
     * successful home-data reply replaces it as a whole.
     */
    private ResultShowHomeEntity resultShowHomeEntity = new ResultShowHomeEntity();
    /**
     * initData casts these lists to ArrayList when it builds the adapters, which only works
     * because they are created as ArrayList here.
     */
    private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
    private List<StoryEntity> storylist = new ArrayList<StoryEntity>();
    private List<EventEntity> eventlist = new ArrayList<EventEntity>();
    private List<ActivityEntity> experiencelist = new ArrayList<ActivityEntity>();

    private MyShowHomeActivityAdapter myShowHomeEventAdapter;
    private MyShowHomeExperienceAdapter myShowHomeExperienceAdapter;
    private MyShowHomeBaseAdapter myShowHomeAdapter;
    private MyShowHomeStoryAdapter myShowHomeStoryAdapter;

    private PopupWindowCenterFenXiang mMenuView1;
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.DOUBAN};

    /**
     * Replaced as a whole by each successful banner reply; the banner click handler reads ads from
     * it through bannerIndexes.
     */
    private ResultIndexBannerAd resultad = new ResultIndexBannerAd();//广告集合
    /**
     * Count of ads in the latest banner reply, including ads without a picture, which never get a
     * banner page.
     */
    private int countAd = 0;

    private ResultProGrp2Home resultprogrp2home = new ResultProGrp2Home();//所有推荐产品集合

    /**
     * Kept in step with bannerIndexes: entry k here is the picture of ad bannerIndexes.get(k). For
     * example, if ad 1 of three has no picUrl, this list holds the pictures of ads 0 and 2,
     * bannerIndexes holds [0, 2], and banner page 1 opens ad 2.
     */
    private List<String> networkImages = new ArrayList<>();//广告图片url
    // Index in resultad's data of the item shown on each banner page.
    private List<Integer> bannerIndexes = new ArrayList<>();

    /**
     * Set to true when a pull-down refresh starts; only the delayed runnables in myHandler cases 1
     * to 3 set it back to false.
     */
    private boolean isPullDown = false;
    private int screenHeight;
    /**
     * Lowest pixel row the floating button may reach: the display height minus 44dp.
     */
    private int screenNobottomHeight;
    private int screenWidth;
    /**
     * Taken from ivToDjb's drawable in initViewDjbPic, then started there and restarted in
     * onHiddenChanged.
     */
    AnimationDrawable animationDrawable;

    /**
     * Holds the "lastx" and "lasty" keys, which are the floating button's last left and top
     * position in pixels.
     */
    private SharedPreferences sp;
    /**
     * Image loader options: home_to_djb_bg is shown while loading and for an empty URI, and images
     * are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions =
            new DisplayImageOptions.Builder().showStubImage(R.drawable.home_to_djb_bg)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.home_to_djb_bg)
                    .build();

    /**
     * Returns a fresh fragment with no arguments bundle set.
     */
    public static HolidayHomeFragment newInstance(String content) {
        HolidayHomeFragment fragment = new HolidayHomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.holiday_fragment_home, null);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Converts 44dp to pixels and subtracts it. For example, at density 3.0 that is 132px, so
        // a 1920px display gives 1788.
        screenNobottomHeight = screenHeight - (int) DisplayUtil.getPxByDp(getActivity(), 44);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // The order is required: initView finds ivSearch and convenientBanner, which
        // initViewSuspend uses, and the lists, which initData gives adapters before it starts the
        // requests.
        initView(rootView);
        initViewSuspend();
        initData();

        return rootView;
    }

    /**
     * Time of the last ACTION_DOWN on the floating button, kept so ACTION_UP can tell a tap from a
     * drag by how long the press lasted.
     */
    long downTime = 0;

    /**
     * Puts the floating button back at its saved margins, then installs one touch listener that
     * handles both dragging and tapping.
     */
    private void initViewSuspend() {
        ivSearch.setVisibility(View.VISIBLE);
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        // On first run both keys are missing, so the button starts at margin 0,0, the top-left
        // corner of its RelativeLayout.
        int lastx = sp.getInt("lastx", 0);
        int lasty = sp.getInt("lasty", 0);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSearch.getLayoutParams();
        layoutParams.leftMargin = lastx;
        layoutParams.topMargin = lasty;
        ivSearch.setLayoutParams(layoutParams);

        ivSearch.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the last accepted pointer position; they are moved forward
            // after each accepted move, so dx and dy are steps since that point, not since the
            // press began.
            int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Stops the banner auto-turning while the button is dragged; the ACTION_UP
                        // branch starts it again 3 seconds after release.
                        convenientBanner.stopTurning();
                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();

                        // For example, if the last accepted point was (100,200) and the pointer is
                        // now at (110,195), dx is 10 and dy is -5, so the button moves 10px right
                        // and 5px up.
                        int dx = newX - startX;
                        int dy = newY - startY;

                        int l, r, t, b;
                        l = ivSearch.getLeft();
                        r = ivSearch.getRight();
                        t = ivSearch.getTop();
                        b = ivSearch.getBottom();

                        t += dy;
                        b += dy;

                        l += dx;
                        r += dx;

                        //容错性检测
                        if (l < 0 || t < 0 || r > screenWidth || b > screenNobottomHeight) {
                            // A rejected move leaves startX and startY unchanged, so the next
                            // event's step is measured from the last accepted point and may move
                            // the button once the pointer comes back in range.
                            break;
                        }

                        // layout() moves the view directly without touching its layout params; the
                        // new position is read back from getLeft and getTop on release.
                        ivSearch.layout(l, t, r, b);
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //点击事件
                        if ((System.currentTimeMillis() - downTime) < 300) {
                            // Any press released within 300 ms counts as a tap, even if it moved.
                            // The booking screen opens when Utils.isNull does not flag the stored
                            // phone number; otherwise the login screen opens.
                            if (!Utils.isNull(UserService.get(getActivity()).getTelNum())) {
                                startActivity(new Intent(getActivity(), BookingHotelRoomActivity.class));
                                getActivity().overridePendingTransition(R.anim.slide_right_in,
                                        R.anim.slide_left_out);
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().overridePendingTransition(R.anim.slide_right_in,
                                        R.anim.slide_left_out);
                            }
                        }

                        // The position is saved on every release, taps included; initViewSuspend
                        // reads it back as margins the next time the view is created.
                        int lastX = ivSearch.getLeft();
                        int lastY = ivSearch.getTop();

                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("lastx", lastX);
                        editor.putInt("lasty", lastY);
                        // commit writes the preferences synchronously before the restart timer is
                        // posted.
                        editor.commit();
                        // Waits 3 seconds after release, then restarts banner turning with a 5000
                        // ms interval.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                convenientBanner.startTurning(5000);
                            }
                        }, 3000);
                        break;
                }
                // Returning true consumes every event, so no click listener fires; taps are
                // detected by hand in ACTION_UP.
                return true;
            }
        });

    }

    /**
     * The adapters wrap the field lists, so later calls such as change() on the story adapter
     * update what the lists show. The banner and home-data requests then start; their replies come
     * back through myHandler.
     */
    private void initData() {
        // Uses mContext from onAttach, while the other adapters use getActivity(); both refer to
        // the same host activity.
        myShowHomeStoryAdapter = new MyShowHomeStoryAdapter(mContext, (ArrayList<StoryEntity>) storylist);
        customListView.setAdapter(myShowHomeStoryAdapter);
        myShowHomeAdapter = new MyShowHomeBaseAdapter(getActivity(), (ArrayList<BaseEntity>) baselist);
        lvBase.setAdapter(myShowHomeAdapter);
        myShowHomeEventAdapter = new MyShowHomeActivityAdapter(getActivity(), (ArrayList<EventEntity>) eventlist);
        lvActivity.setAdapter(myShowHomeEventAdapter);
        myShowHomeExperienceAdapter = new MyShowHomeExperienceAdapter(getActivity(), (ArrayList<ActivityEntity>) experiencelist);
        lvExperience.setAdapter(myShowHomeExperienceAdapter);

        //加载广告图片
        getIndexBannerAd();
        //首页查询基地，活动，故事
        getHomeData();
    }

    /**
     * Inflates the header layout, wires its banner, product strip, animated image and lists, then
     * adds it as a header of customListView, so stories are listed below it. Header rows shift the
     * positions that onItemClick receives.
     */
    private void initView(View v) {
        ivSearch = (ImageView) v.findViewById(R.id.ivSearch);
        customListView = (CustomListView) v.findViewById(R.id.customListView);

        // Inflated with no parent because addHeaderView attaches it to the list later.
        View conver_view = LayoutInflater.from(getActivity()).inflate(R.layout.holiday_fragment_home_head, null);
        initAdView(conver_view);//广告实现.

        initHomePrdTuijian(conver_view);//推荐产品
        initViewDjbPic(conver_view);
        //活动
        lvActivity = (ListViewForScrollView) conver_view.findViewById(R.id.lvActivity);
        lvActivityHead = (LinearLayout) conver_view.findViewById(R.id.lvActivityHead);
        tvMoreActivity = (TextView) conver_view.findViewById(R.id.tvMoreActivity);
        //体验
        lvExperience = (ListViewForScrollView) conver_view.findViewById(R.id.lvExperience);
        lvExperienceHead = (LinearLayout) conver_view.findViewById(R.id.lvExperienceHead);
        tvMoreExperience = (TextView) conver_view.findViewById(R.id.tvMoreExperience);
        //基地
        lvBase = (ListViewForScrollView) conver_view.findViewById(R.id.lvBase);
        lvBaseHead = (LinearLayout) conver_view.findViewById(R.id.lvBaseHead);
        //故事
        lvStoryHead = (RelativeLayout) conver_view.findViewById(R.id.lvStoryHead);

        customListView.setOnItemClickListener(this);
        lvActivity.setOnItemClickListener(this);
        lvExperience.setOnItemClickListener(this);
        lvBase.setOnItemClickListener(this);
        tvMoreActivity.setOnClickListener(this);
        tvMoreExperience.setOnClickListener(this);

        // Added before initData calls setAdapter; older Android versions require header views to
        // be added before the adapter is set.
        customListView.addHeaderView(conver_view);

        // A pull-down refresh runs the banner and home-data requests again. The refresh indicator
        // closes on a fixed 1.5 s timer, not when the replies arrive.
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIndexBannerAd();
                getHomeData();
                // Marks a pull-down refresh as running; only the runnables in myHandler cases 1 to
                // 3 clear it.
                isPullDown = true;

                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customListView.onRefreshComplete();
                    }
                }, 1500);
            }
        });
    }

    /**
     * The cast needs ivToDjb's image to be an AnimationDrawable (an animation-list) in the header
     * layout; the animation starts at once, and a click opens MyHomeHolidayActivity.
     */
    private void initViewDjbPic(View conver_view) {
        ivToDjb = (ImageView) conver_view.findViewById(R.id.ivToDjb);
        animationDrawable = (AnimationDrawable) ivToDjb.getDrawable();
        animationDrawable.start();

        ivToDjb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyHomeHolidayActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    /**
     * 功能:初始化广告
     *
     * @param conver_view
     */
    private void initAdView(View conver_view) {
        convenientBanner = (ConvenientBanner) conver_view.findViewById(R.id.convenientBanner);
        // Maps the banner page to an ad and acts on that ad's outHref: hrefs that start with
        // "toApp" open an app screen, and any other non-empty href opens in WebViewActivity.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (Utils.isNull(resultad)) {
                    return;
                }
                if (Utils.isNull(resultad.getData())) {
                    return;
                }
                if (Utils.isNull(resultad.getData().size() == 0)) {
                    return;
                }
                // Turns the page number into the ad's index in resultad, since pages exist only
                // for ads with a picture; with bannerIndexes [0, 2], page 1 becomes ad 2.
                position = bannerIndexes.get(position);
                if (Utils.isNull(resultad.getData().get(position))) {
                    return;
                }
                if (Utils.isNull(resultad.getData().get(position).getOutHref())) {
                    return;
                }

                // An empty outHref means the ad has no target, so the click does nothing.
                if ("".equals(resultad.getData().get(position).getOutHref())) {
                    return;
                }

                //获取返回的数据
                String outHref = resultad.getData().get(position).getOutHref();

                // "toApp" must be at index 0. Everything after the first '=' is parsed as JSON
                // into ResultUrl. For example,
                // toApp={"page":"baseDetail","code":"A1","baseId":"7"} opens BaseDetailsActivity
                // with code A1 and id 7.
                if (outHref.indexOf("toApp") == 0) {//给出跳转地址.
                    int i = outHref.indexOf("=");

                    String url = outHref.substring(i + 1);
                    Gson gson = new Gson();
                    ResultUrl resulturl = gson.fromJson(url, ResultUrl.class);

                    System.out.print("广告业跳转=" + url + "gson=" + resulturl.toString());

                    // Each page value is checked with its own if; the strings differ, so at most
                    // one branch runs. Each branch returns with no action if a field it needs is
                    // null or empty.
                    if (resulturl.getPage().equals("baseDetail")) {

                        if (Utils.isNull(resulturl.getCode())) {
                            return;
                        }

                        if (Utils.isNull(resulturl.getBaseId())) {
                            return;
                        }

                        if ("".equals(resulturl.getCode())) {
                            return;
                        }

                        if ("".equals(resulturl.getBaseId())) {
                            return;
                        }
                        String country_code = resulturl.getCode();
                        String country_baseId = resulturl.getBaseId();

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), BaseDetailsActivity.class);
                        // BaseDetailsActivity reads the extras "code" and "id", and gets the base
                        // id under "id".
                        intent.putExtra("code", country_code);
                        intent.putExtra("id", country_baseId);
                        getActivity().startActivity(intent);
                    }

                    // The project id and name are joined with "", so a null value arrives as the
                    // text "null".
                    if (resulturl.getPage().equals("productProjectToBuy")) {//项目的详情

                        if (Utils.isNull(resulturl.getBaseId())) {
                            return;
                        }

                        if ("".equals(resulturl.getBaseId())) {
                            return;
                        }

                        Intent intent = new Intent(getActivity(), HoliDayProjectActivity.class);
                        intent.putExtra("projectId", "" + resulturl.getProjectId());
                        intent.putExtra("proName", "" + resulturl.getProjectName());
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }

                    // Opens the experience detail screen with only the activity code as the "code"
                    // extra.
                    if (resulturl.getPage().equals("productActivityToBuy")) {
                        //活动控制

                        if (Utils.isNull(resulturl.getCode())) {
                            return;
                        }

                        if ("".equals(resulturl.getCode())) {
                            return;
                        }
                        String activityCode = resulturl.getCode();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), HolidayExperienceDetailActivity.class);
                        intent.putExtra("code", activityCode);
                        getActivity().startActivity(intent);
                    }

                    // Needs both a code and an id; the later null checks before putExtra cannot
                    // fail once these returns have passed.
                    if (resulturl.getPage().equals("productEventDetail")) {//跳转到地域活动详情
                        if (Utils.isNull(resulturl.getCode())) {
                            return;
                        }

                        if ("".equals(resulturl.getCode())) {
                            return;
                        }

                        if (Utils.isNull(resulturl.getId())) {
                            return;
                        }

                        if ("".equals(resulturl.getId())) {
                            return;
                        }

                        String eventCode = resulturl.getCode();
                        String id = resulturl.getId();

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ActivityDetailsActivity.class);

                        if (!Utils.isNull(id)) {
                            intent.putExtra("id", id);
                        }

                        if (!Utils.isNull(eventCode)) {
                            intent.putExtra("code", eventCode);
                        }
                        getActivity().startActivity(intent);
                    }
                    // Needs no fields from the JSON; the page name alone opens
                    // MyHolidayTreasureActivity.
                    if (resulturl.getPage().equals("pageFixProject")) {
                        Intent intent = new Intent(getActivity(), MyHolidayTreasureActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                    if (resulturl.getPage().equals("djbAccDetail")) {

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MyHomeHolidayActivity.class);
                        getActivity().startActivity(intent);
                    }
                } else {

                    // Any href without the "toApp" prefix is treated as a web address and passed
                    // to WebViewActivity as "webUrl".
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("webUrl", resultad.getData().get(position).getOutHref());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * 功能：推荐产品
     */
    private void initHomePrdTuijian(View conver_view) {
        // Sets up the recommended-product strip: the image-change callback does nothing, a click
        // maps the item's category to a screen, and the strip is then hidden.
        mHorizontalScrollView = (MyHorizontalScrollView) conver_view.findViewById(R.id.id_horizontalScrollView);

        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (Utils.isNull(resultprogrp2home)) {
                    return;
                }
                if (Utils.isNull(resultprogrp2home.getData())) {
                    return;
                }
                if (Utils.isEqualsZero(resultprogrp2home.getData().size())) {
                    return;
                }
                if (Utils.isNull(resultprogrp2home.getData().get(position))) {
                    return;
                }

                // The categories "djb", "zzb", "card" and "xfk" each open their own screen; any
                // other category does nothing.
                if (resultprogrp2home.getData().get(position).getCategory().equals("djb")) {
                    Intent intent = new Intent(getActivity(), MyHomeHolidayActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                //专注币
                if (resultprogrp2home.getData().get(position).getCategory().equals("zzb")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewActivity.class);
                    // The "zzb" category opens a fixed web page rather than data from the reply.
                    intent.putExtra("webUrl", "http://static.vendor.example/wap/zzb/index.html");
                    getActivity().startActivity(intent);
                }
                //会员卡
                if (resultprogrp2home.getData().get(position).getCategory().equals("card")) {
                    Intent intent = new Intent(getActivity(), MySuperVipCardListActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                //消费卡
                if (resultprogrp2home.getData().get(position).getCategory().equals("xfk")) {

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WebViewActivity.class);
                    intent.putExtra("webUrl", "http://static.vendor.example/wap/xfk/index.html");
                    getActivity().startActivity(intent);
                }
            }
        });
        // Hidden here and hidden again in myHandler case 300, so the shown code never makes the
        // strip visible.
        mHorizontalScrollView.setVisibility(View.GONE);

    }


    /**
     * The ViewPager page-change callbacks have empty bodies.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Handles the two "more" links in the header, opening the full activity list or the full
     * experience list with the slide transition.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMoreActivity:
                //活动
                Intent intentActivity = new Intent(getActivity(), ActivityPrdListActivity.class);
                getActivity().startActivity(intentActivity);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.tvMoreExperience:
                //体验
                Intent intentExperience = new Intent(getActivity(), ExperienceListActivity.class);
                getActivity().startActivity(intentExperience);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
        }
    }

    /**
     * Converts dp to pixels with the display metrics and cuts off the fraction; for example, 10dp
     * at density 2.0 gives 20px.
     */
    public int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }

    /**
     * The Activity overload runs before onCreateView, which is what lets initData use mContext.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Runs on show() and hide(). When shown again, stopping before starting makes the animation
     * restart from its first frame, since start() does nothing on an animation that is already
     * running.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            animationDrawable.stop();
            animationDrawable.start();
        }
    }

    /**
     * Only clicks on the story list open a screen. The story is read from resultShowHomeEntity,
     * not from the adapter, and row positions are moved back by two to skip the header rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Utils.isNull(resultShowHomeEntity)) {
            return;
        }
        if (Utils.isNull(resultShowHomeEntity.getData())) {
            return;
        }

        if (parent == customListView) {
            if (Utils.isNull(resultShowHomeEntity.getData().getStoryList())) {
                return;
            }
            if (Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())) {
                return;
            }

            List<StoryEntity> list = resultShowHomeEntity.getData().getStoryList();
            // the refresh header and the home head view come before the stories
            if (position - 2 < 0 || position - 2 >= list.size()) {
                return;
            }
            if (Utils.isNull(list.get(position - 2))) {
                return;
            }

            Intent intent = new Intent();
            intent.setClass(getActivity(), StoryWebViewActivity.class);
            // The id and title extras are only added when present, so StoryWebViewActivity may
            // receive neither.
            if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position - 2).getId())) {
                intent.putExtra("id", resultShowHomeEntity.getData().getStoryList().get(position - 2).getId());
            }
            if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position - 2).getName())) {
                intent.putExtra("title", resultShowHomeEntity.getData().getStoryList().get(position - 2).getName());
            }

            getActivity().startActivity(intent);
        } else if (parent == footListView) {
        }
    }


    /**
     * Shows a toast with the clicked position.
     */
    public void showClickPosition(int position) {
        UIHelper.show(getActivity(), "点击了+" + position);
    }

    /**
     * 功能：获取广告图片
     */
    private void getIndexBannerAd() {
        HashMap<String, String> maps = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/sys/queryIndexBannerAd.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Chooses between two toast texts depending on HttpUtil.detect, then closes any
                // loading dialog.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> predata) {
                try {
                    JSONObject jsonObject = new JSONObject(predata.result);
                    System.out.println("广告图片获取result=" + predata.result);
                    // The reply's "code" field is read as a string and only "200" counts as
                    // success. A missing "code" or "message" throws JSONException, which is
                    // printed, and no message is sent.
                    String status = jsonObject.getString("code");
                    if (status != null && status.equals("200")) {

                        Gson gson = new Gson();

                        // The whole body is parsed a second time with Gson. The field is replaced
                        // before the message is sent, so the handler reads the new reply.
                        resultad = gson.fromJson(predata.result, ResultIndexBannerAd.class);
                        Message msg = new Message();
                        msg.what = 200;
                        myHandler.sendMessage(msg);
                    } else {
                        String msgs = jsonObject.getString("message");
                        Toaster.showLong(getActivity(), msgs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 功能:获取分组推荐产品
     */
    private void getPrdGrp2Home() {
        HashMap<String, String> maps = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/product/queryGroups2Home.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> predata) {
                try {
                    JSONObject jsonObject = new JSONObject(predata.result);
                    String status = jsonObject.getString("code");
                    System.out.println("推荐产品获取result=" + predata.result);
                    if (status != null && status.equals("200")) {

                        Gson gson = new Gson();
                        resultprogrp2home = gson.fromJson(predata.result, ResultProGrp2Home.class);
                        Message msg = new Message();
                        msg.what = 300;
                        myHandler.sendMessage(msg);
                    } else {
                        String msgs = jsonObject.getString("message");
                        Toaster.showLong(getActivity(), msgs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 功能：首页基地，活动和故事
     */
    private void getHomeData() {
        HashMap<String, String> maps = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/product/queryHomeData.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> predata) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(predata.result);
                    System.out.println("homeFragment基地返回result=" + predata.result);
                    String status = jsonObject.getString("code");
                    if (status != null && status.equals("200")) {

                        Gson gson = new Gson();

                        resultShowHomeEntity = gson.fromJson(predata.result, ResultShowHomeEntity.class);
                        Message msg = new Message();
                        msg.what = 400;
                        myHandler.sendMessage(msg);
                    } else {
                        String msgs = jsonObject.getString("message");
                        Toaster.showLong(getActivity(), msgs);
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

    /**
     * Created when the fragment is built, so it uses the looper of that thread; its cases update
     * views from the replies stored in fields. Cases 1 and 2 end a refresh after 1.5 s, case 3
     * ends a load-more, and case 100 does nothing.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPullDown = false;
                            customListView.onRefreshComplete();
                        }
                    }, 1500);
                    break;
                case 2:
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPullDown = false;
                            customListView.onRefreshComplete();
                        }
                    }, 1500);
                    break;
                case 3:
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPullDown = false;
                            customListView.onLoadMoreComplete();
                        }
                    }, 1500);
                    break;
                case 100:

                    break;
                // Checks that an ad list exists and is not empty, then rebuilds networkImages and
                // bannerIndexes together so banner page k still maps to the right ad.
                case 200:
                    //广告
                    if (Utils.isNull(resultad)) {
                        return;
                    }
                    if (Utils.isNull(resultad.getData())) {
                        return;
                    }
                    if (resultad.getData().size() == 0) {
                        return;
                    }

                    // Includes ads without a picture, so the loop below checks every ad and the
                    // page count can be smaller than countAd.
                    countAd = resultad.getData().size();

                    networkImages.clear();
                    bannerIndexes.clear();

                    // Ads whose picUrl is null (by Utils.isNull) get no page, and their index is
                    // left out of bannerIndexes.
                    for (int i = 0; i < countAd; i++) {
                        if (!Utils.isNull(resultad.getData().get(i).getPicUrl())) {
                            networkImages.add(resultad.getData().get(i).getPicUrl());
                            bannerIndexes.add(i);
                        }
                    }

                    // Rebinds the banner to the new picture list with LocalImageHolderView pages
                    // and the two indicator drawables, then turns pages every 5000 ms.
                    convenientBanner.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, networkImages)
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue}).startTurning(5000);

                    break;
                // After its checks, this case only keeps the product strip hidden; the reply is
                // used only by the strip's click handler.
                case 300:
                    //产品推荐
                    if (Utils.isNull(resultprogrp2home)) {
                        return;
                    }
                    if (Utils.isNull(resultprogrp2home.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultprogrp2home.getData().size() == 0)) {
                        return;
                    }

                    mHorizontalScrollView.setVisibility(View.GONE);

                    break;
                // Of the home data, only the story list is applied here: the story heading is
                // hidden when the list is null or empty, and otherwise shown with the adapter
                // given the new list.
                case 400:
                    //首页查询基地，活动，故事
                    UIHelper.closeLoadingDialog();
                    if (Utils.isNull(resultShowHomeEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultShowHomeEntity.getData())) {
                        return;
                    }

                    //故事
                    if (Utils.isNull(resultShowHomeEntity.getData().getStoryList())) {
                        lvStoryHead.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())) {
                            lvStoryHead.setVisibility(View.GONE);
                        } else {
                            lvStoryHead.setVisibility(View.VISIBLE);
                            // After the clear, storylist refers to the reply's list, and the
                            // adapter's change() gets that same list, not a copy made here.
                            storylist.clear();
                            storylist = resultShowHomeEntity.getData().getStoryList();
                            myShowHomeStoryAdapter.change((ArrayList<StoryEntity>) resultShowHomeEntity.getData().getStoryList());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Returns the fixed page name "HolidayHomePage" required by BaseFragment.
     */
    @Override
    public String getPageName() {
        return "HolidayHomePage";
    }

}
