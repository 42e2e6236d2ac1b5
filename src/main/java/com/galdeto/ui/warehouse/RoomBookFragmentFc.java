/*
 * Drives a booking home screen with two search modes: hotel when typeNum is "house_yl", and
 * share-base for any other value. The rltType1 and rltType2 tabs switch between them. Network
 * fetches (getAd, getRecentOrder, getBaseTuijian, initGrade) parse each reply with Gson into a
 * field and post a what-code to myHandler, whose cases 200, 300, 400 and 10041 render the detail
 * header, recommendation lists, banner and recent order from those fields. The shared
 * LocationService reports through mListener, and the first fix that carries a city fills both
 * destination labels and lat/lng. Each mode keeps its own price-range and category filter state,
 * which is edited in a popup and read by the search click handlers that start list activities with
 * city, dates, coordinates and filters as extras.
 */
package com.galdeto.ui.warehouse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MapView;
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
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyHouseTypeBookAdapter;
import com.galdeto.adapter.memberservice.MyMemberHotelListAdapter;
import com.galdeto.adapter.memberservice.MyMemberShareBaseListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.StarEnetity;
import com.galdeto.entity.User;
import com.galdeto.entity.city.CityEntity;
import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.base.ResultBaseInfoDetailEntity;
import com.galdeto.entity.hotel.ResultBaseHomeRoomHomeEntity;
import com.galdeto.entity.hotel.ResultHotelHomeRecentOrderEntity;
import com.galdeto.entity.hotel.ResultNewHotelBannerAd;
import com.galdeto.entity.memberentity.HotelBean;
import com.galdeto.entity.memberentity.ShareBaseBean;
import com.galdeto.service.LocationService;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HolidayBase.BasePicHomeActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonDjbDetailActivity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.utils.cityutils.CityAll;
import com.galdeto.utils.cityutils.CityParser;
import com.galdeto.utils.cityutils.DomBookParser;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopWCenteFacility;
import com.galdeto.widget.popupwindow.PopWCenteHouseTypeDetail;
import com.galdeto.widget.popupwindow.PopupWindowNewDate;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceZn;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceZnyl;
import com.galdeto.wywldj.R;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ViewPager.OnPageChangeListener and AdapterView.OnItemClickListener methods of this class
 * have empty bodies; the behaviour comes from the anonymous listeners attached in initView and
 * initAdView. View.OnClickListener is the shared dispatcher for the share panel, the back button
 * and tvMore.
 */
public class RoomBookFragmentFc extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener , AdapterView.OnItemClickListener{

    private View rootView;
    /**
     * "house_yl" selects hotel mode; anything else, including the "shareBase" written by the
     * rltType2 tab, takes the share-base branches. initView tolerates null, but the rltNearOrder,
     * rltMudi, rltStar and btnSearchHotel handlers and onActivityResult call typeNum.equals
     * directly.
     */
    private String typeNum;
    /**
     * Set in onAttach to the attaching Activity, so by the time onCreateView registers the
     * receiver through it, it is the same object onDestroy later unregisters through
     * getActivity().
     */
    private Context mContext;
    private Button btnSearchHotel;
    private LinearLayout lytRoomBook;
    private ImageView ivBack,ivTopPic, ivShare,ivTuijian1,ivTuijian2,ivTuijian3;
    private TextView tvName, tvPicNum, tvDaysNum, tvDay1, tvDay2, tvPriceStar, tvType1, tvType2,tvPriceStar1;
    public TextView tvStartDate;
    public TextView tvEndDate;
    private RelativeLayout rltArrive, rltGoOut, rltStar, rltWeiXin, rltQQ, rltWeChatFriend, rltCopy, rltFaceToFace, rltHideShare, rltShare
    ,rltBottom, rltTuijian1, rltTuijian2, rltTuijian3,rltType1,rltType2,rltGaodang,rltJingji,rltShushi,rltTejia,rltMudi,rltIsHas,rltIsHas1,rltBottomHead;
    public RelativeLayout lastRltClick;
    public TextView lastTvDate;
    public TextView lastTvType;
    public TextView lastTvStock;
    /**
     * Reset to the empty string by rltArrive, rltGoOut and setDateS, so each date pick starts
     * without a remembered begin time.
     */
    public String beginTime;
    private TextView tvDaysNum2;
    private RelativeLayout rytCenter;
    private ImageView djbGuidePic;
    /**
     * Registered for the "membersharebase" action in onCreateView and unregistered in onDestroy;
     * the pair keeps registration and removal on the same Activity.
     */
    private PayStatusReceiver contractStatusReceiver;
    private ConvenientBanner convenientBanner;
    private ListViewForScrollView lvHouseType,lvType1,lvType2;
    private RelativeLayout rltNearOrder;
    private TextView tvHotalName,tvBookHotalDate,tvTuiJianName1,tvTuiJianName2,tvTuiJianName3,tvTuijianPrice1,tvTuijianPrice2,tvTuijianPrice3,
            tvMudi,tvMudi1;
    private LinearLayout lytTuijian;
    /**
     * Read once in initView to decide the initial visibility of rytCenter; a later case 200
     * message overrides that visibility from the detail's containDjb flag.
     */
    private String from = null;
    private ClearEditText etHotelName;
    /**
     * The backing list given to myMemberHotelListAdapter. Case 300 refills it in place before
     * calling change, and the lvType1 item click indexes it by list position, so its order has to
     * match what the adapter shows.
     */
    private List<HotelBean> listHotel = new ArrayList<>();
    private MyHouseTypeBookAdapter myHouseTypeBookAdapter;
    private MyMemberHotelListAdapter myMemberHotelListAdapter;
    private MyMemberShareBaseListAdapter myMemberShareBaseListAdapter;
    /**
     * The backing list for myMemberShareBaseListAdapter; refilled by case 300 and indexed by
     * position in the lvType2 item click, under the same ordering rule as listHotel.
     */
    private List<ShareBaseBean> listShareBasreBean = new ArrayList<>();

    /** 记录那两个上面的线条 */
    private View v1, v2;

    /**
     * These three lists are cleared together by setDateS whenever a new date range is applied.
     */
    public List<RelativeLayout> listRlt = new ArrayList<>();
    public List<TextView> listTvD = new ArrayList<>();
    public List<TextView> listTvT = new ArrayList<>();

    MapView mMapView = null;

    /**
     * 记录当前点击的户型
     */
    private ResultBaseHouseTypeEntity1 nowHouseType = new ResultBaseHouseTypeEntity1();


    /**
     * 图片默认加载
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            // 加载图片时的过渡图片Resource形式
            .showStubImage(R.drawable.home_base_default)
            // 缓存到内存和磁盘
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            // 加载资源URI为空或是错误的时候显示的图片的Resource形式
            .showImageForEmptyUri(R.drawable.home_base_default).build();


    /**
     * Cleared in case 200 just before the house-type adapter receives the new house list.
     */
    private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<>();
    /**
     * Starts as an empty entity so the first null check in each reader passes and the getData()
     * check is the one that stops early. It is replaced by initGrade and read by case 200, the
     * share and copy cases, tvMore, the rytCenter click and jumpBookRoomActivity.
     */
    private ResultBaseInfoDetailEntity resultBaseInfoDetailEntity = new ResultBaseInfoDetailEntity();
    /**
     * Replaced on every successful getAd reply. The banner click reads it through bannerIndexes,
     * so it must still be the object that case 400 built the current pages from.
     */
    private ResultNewHotelBannerAd resultad = new ResultNewHotelBannerAd();
    /**
     * Number of banner entries in the last reply, counting those without a picture; it bounds the
     * filtering loop in case 400.
     */
    private int countAd = 0;
    private List<String> networkImages = new ArrayList<String>();
    // Index in resultad.getData() of the item shown on each banner page.
    private List<Integer> bannerIndexes = new ArrayList<Integer>();
    /**
     * Simple class names of the page transformers in the fixed order written by initAnimation;
     * case 400 looks up the class at index 8 by name.
     */
    private ArrayList<String> transformerList = new ArrayList<String>();
    /**
     * Null until getBaseTuijian succeeds; case 300 hides lytTuijian while it, or its data, is
     * null.
     */
    private ResultBaseHomeRoomHomeEntity resultRecommendEntity;
    private PopupWindowNewDate menuWindow;
    /**
     * Holds the transformer built by reflection in case 400. If the lookup or instantiation fails,
     * the previous value stays, which is null before the first success.
     */
    private ABaseTransformer transforemer = null;
    /**
     * Base code sent by initGrade and passed to BasePicHomeActivity by the top picture click. The
     * callbacks declare a local String named code that shadows this field.
     */
    private String code;
    /**
     * Single render point for all network replies. Each fetch stores its parsed result in a field
     * and posts one what-code: 200 comes from initGrade, 300 from getBaseTuijian, 400 from getAd
     * and 10041 from getRecentOrder. A return inside a case ends handling for that message only.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    // Nothing in the detail view changes unless both the entity and its data are
                    // present.
                    if (Utils.isNull(resultBaseInfoDetailEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                        return;
                    }
                    Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility());
                    // Only the exact value "T" shows the guide block and loads djbGuidePic; null
                    // or any other value hides rytCenter.
                    if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getContainDjb())) {
                        if (resultBaseInfoDetailEntity.getData().getContainDjb().equals("T")) {
                            rytCenter.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getDjbGuidePic(), djbGuidePic, mOptions);
                        } else {
                            rytCenter.setVisibility(View.GONE);
                        }

                    } else {
                        rytCenter.setVisibility(View.GONE);
                    }

                    // The header picture and the guide picture both use mOptions, so a missing or
                    // empty URL shows the home_base_default drawable.
                    ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getMainUrl(),
                            ivTopPic, mOptions);
                    setTextView(tvName, resultBaseInfoDetailEntity.getData().getName(), null, null);
                    // The picture count is written with "张" as the suffix argument to setTextView.
                    setTextView(tvPicNum, resultBaseInfoDetailEntity.getData().getImgNum(), null, "张");
                    // A null house list leaves lytRoomBook as it was; an empty list hides it;
                    // otherwise the list goes to the house-type adapter through change.
                    if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getHouseList())) {
                        if (Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getHouseList().size())) {
                            lytRoomBook.setVisibility(View.GONE);
                        } else {
                            lytRoomBook.setVisibility(View.VISIBLE);
                            listHouseType.clear();
                            myHouseTypeBookAdapter.change((ArrayList<ResultBaseHouseTypeEntity1>) resultBaseInfoDetailEntity.getData().getHouseList());
                        }
                    }
                    break;
                case 400:

                    // With no entity, no data or an empty list, the banner is left untouched, so
                    // pages from an earlier reply stay on screen.
                    if (Utils.isNull(resultad)) {
                        return;
                    }
                    if (Utils.isNull(resultad.getData())) {
                        return;
                    }
                    if (resultad.getData().size() == 0) {
                        return;
                    }

                    // countAd counts every entry, but networkImages receives only entries that
                    // have a picUrl. bannerIndexes keeps the resultad.getData() index of each
                    // page, which the click listener in initAdView maps the page position through.
                    countAd = resultad.getData().size();
                    networkImages.clear();
                    bannerIndexes.clear();
                    // Example: three entries whose picUrl values are a, null and c give countAd 3,
                    // networkImages [a, c] and bannerIndexes [0, 2], so a click on page 1 opens
                    // the third entry.
                    for (int i = 0; i < countAd; i++) {
                        if (!Utils.isNull(resultad.getData().get(i).getPicUrl())) {
                            networkImages.add(resultad.getData().get(i).getPicUrl());
                            bannerIndexes.add(i);
                        }
                    }
                    // In initAnimation's order, index 8 is ForegroundToBackgroundTransformer.
                    // transformerList must therefore be filled before the first 400 message, which
                    // onCreateView ensures by calling initAnimation before initData.
                    Class<?> clz = null;
                    try {
                        clz = Class.forName("com.ToxicBakery.viewpager.transforms."
                                + transformerList.get(8));
                        try {
                            transforemer = (ABaseTransformer) clz.newInstance();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // setPages rebuilds the pages from networkImages with a LocalImageHolderView
                    // per page. The indicator takes two drawables: the unselected dot first and
                    // the selected dot second. The transformer may be null if reflection failed.
                    convenientBanner = convenientBanner
                            .setPages(
                                    new CBViewHolderCreator<LocalImageHolderView>() {
                                        @Override
                                        public LocalImageHolderView createHolder() {
                                            return new LocalImageHolderView();
                                        }
                                    }, networkImages)
                            // 设置两个点图片作为翻页指示器，不设置则没有指示器,可以根据自己需求自定义小圆点和选中小圆点
                            .setPageIndicator(new int[]{
                                    R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                            .setPageTransformer(
                                    transforemer);
                    // Auto-advance runs with a 5000 ms interval; every 400 message calls this
                    // again, including those that follow a refetch from onHiddenChanged.
                    convenientBanner.startTurning(5000);
                    break;

                case 300:
                    // With no entity or no data, the whole recommendation block is hidden and
                    // neither list changes.
                    if (Utils.isNull(resultRecommendEntity)) {
                        lytTuijian.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isNull(resultRecommendEntity.getData())) {
                        lytTuijian.setVisibility(View.GONE);
                        return;
                    }
                    // The hotel list is replaced only when the reply has at least one hotel; an
                    // empty or missing list keeps the previous contents. Because this branch needs
                    // a non-empty list, rltIsHas ends up visible here.
                    if (!Utils.isNull(resultRecommendEntity.getData().getHotelList())
                            && !Utils.isEqualsZero(resultRecommendEntity.getData().getHotelList().size())) {
                        listHotel.clear();
                        listHotel.addAll(resultRecommendEntity.getData().getHotelList());
                        myMemberHotelListAdapter.change((ArrayList<HotelBean>) listHotel);
                        if (Utils.isEqualsZero(listHotel.size())) {
                            rltIsHas.setVisibility(View.GONE);
                        } else {
                            rltIsHas.setVisibility(View.VISIBLE);
                        }
                    }
                    // The share-base list follows the same rule as the hotel list. rltIsHas1 is
                    // not touched here; its visibility is set only from the list size at the
                    // moment initView or a tab click runs.
                    if (!Utils.isNull(resultRecommendEntity.getData().getShareBase())
                            && !Utils.isEqualsZero(resultRecommendEntity.getData().getShareBase().size())) {
                        listShareBasreBean.clear();
                        listShareBasreBean.addAll(resultRecommendEntity.getData().getShareBase());
                        myMemberShareBaseListAdapter.change((ArrayList<ShareBaseBean>) listShareBasreBean);
                    }
                    break;
                case 10041:
                    // A missing entity, data object or order number hides the recent-order row and
                    // skips the text updates.
                    if (Utils.isNull(resultOrderEntity)) {
                        rltNearOrder.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        rltNearOrder.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
                        rltNearOrder.setVisibility(View.GONE);
                        return;
                    }
                    rltNearOrder.setVisibility(View.GONE);
                    // The name comes from baseName when orderType is "shareBase" and from
                    // hotelName otherwise. Dates and nights are written only when orderType is
                    // present.
                    if (!Utils.isNull(resultOrderEntity.getData().getOrderType())) {
                        if (resultOrderEntity.getData().getOrderType().equals("shareBase")) {
                            if (!Utils.isNull(resultOrderEntity.getData().getBaseName())) {
                                setTextView(tvHotalName, resultOrderEntity.getData().getBaseName(), null, null);
                            }
                        } else {
                            if (!Utils.isNull(resultOrderEntity.getData().getHotelName())) {
                                setTextView(tvHotalName, resultOrderEntity.getData().getHotelName(), null, null);
                            }
                        }
                        // The date text is the start string, then " 至 ", then the end string,
                        // built by passing the end part as the suffix argument.
                        setTextView(tvBookHotalDate, resultOrderEntity.getData().getStartTimeStr(), null, " 至 " +
                                resultOrderEntity.getData().getEndTimeStr());
                        setTextView(tvDaysNum2, resultOrderEntity.getData().getNight(), null, "晚");
                    }
                    break;
            }
        }
    };

    /**
     * Filled by getCityList with one CityEntity per parsed CityAll, each with creation time 0.
     */
    List<CityEntity> list = new ArrayList<CityEntity>();
    private CityParser parser;
    private List<CityAll> books;

    /**
     * typeNum is kept in the field and in the arguments Bundle. A fragment re-created by the
     * system through the no-argument constructor reads it back from the arguments in
     * onCreateView. The click handlers call typeNum.equals, so typeNum has to be set here or by a
     * tab click first.
     */
    public static RoomBookFragmentFc newInstance(String typeNum) {
        RoomBookFragmentFc fragment = new RoomBookFragmentFc();
        fragment.typeNum = typeNum;
        Bundle args = new Bundle();
        args.putString("typeNum", typeNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Plain accessors for the public selection fields; none of them does anything beyond reading
     * or writing the field.
     */
    public RelativeLayout getLastRltClick() {
        return lastRltClick;
    }

    public void setLastRltClick(RelativeLayout lastRltClick) {
        this.lastRltClick = lastRltClick;
    }

    public TextView getLastTvDate() {
        return lastTvDate;
    }

    public void setLastTvDate(TextView lastTvDate) {
        this.lastTvDate = lastTvDate;
    }

    public TextView getLastTvType() {
        return lastTvType;
    }

    public void setLastTvType(TextView lastTvType) {
        this.lastTvType = lastTvType;
    }

    public TextView getLastTvStock() {
        return lastTvStock;
    }

    public void setLastTvStock(TextView lastTvStock) {
        this.lastTvStock = lastTvStock;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment re-created by the system has no typeNum in the field, so it is read back from
        // the arguments that newInstance stored.
        if (typeNum == null && getArguments() != null) {
            typeNum = getArguments().getString("typeNum");
        }
        //定义广播过滤
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("membersharebase");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter2);
        rootView = inflater.inflate(R.layout.activity_book_home_new, null);

        // initView binds every view the handler and listeners touch and sets the default dates.
        // initAnimation fills transformerList for case 400. initData then starts location and the
        // requests whose replies use both.
        initView(rootView);
        initAnimation();
        initData();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    private void initData() {
        // Starts location, sends three requests, and then creates the two recommendation adapters
        // over listHotel and listShareBasreBean; case 300 calls change on these adapters when the
        // recommendation reply is rendered.
        startLocation();
        getAd();
        getRecentOrder();
        getBaseTuijian();
        myMemberHotelListAdapter = new MyMemberHotelListAdapter(getActivity(), (ArrayList<HotelBean>) listHotel);
        lvType1.setAdapter(myMemberHotelListAdapter);
        myMemberShareBaseListAdapter = new MyMemberShareBaseListAdapter(getActivity(), (ArrayList<ShareBaseBean>) listShareBasreBean);
        lvType2.setAdapter(myMemberShareBaseListAdapter);
    }

    @Override
    public void onDestroy() {
        // Both cleanups are guarded so a fragment destroyed before onCreateView ran does not touch
        // a missing receiver or service. The listener is removed from the application-wide
        // LocationService, which outlives this fragment.
        if (!Utils.isNull(contractStatusReceiver)) {
            getActivity().unregisterReceiver(contractStatusReceiver);
        }
        if (!Utils.isNull(locationService)) {
            locationService.unregisterListener(mListener);
        }
        super.onDestroy();
    }

    /**
     * Parses the bundled location.xml asset with DomBookParser and appends a CityEntity for each
     * parsed entry, copying city code, city name and province code. Parse failures are logged, and
     * the loop runs after the try.
     */
    private void getCityList() {
        InputStream is;
        try {
            is = (getActivity().getAssets()).open("location.xml");
            parser = new DomBookParser();
            books = parser.parse(is);
        } catch (Exception e) {
            Log.e("ContentValues", e.getMessage());
        }
        for (int i = 0; i < books.size(); i++) {
            CityEntity cit = new CityEntity();
            cit.setCityCode(books.get(i).getCityCode());
            cit.setCityName(books.get(i).getCityName());
            cit.setCreatTime(0l);
            cit.setProvinceCode(books.get(i).getProvinceCode());
            list.add(cit);
        }
    }

    /**
     * 启动定位
     */
    private void startLocation() {
        // The LocationService instance belongs to ConfigApplication and is shared. The listener is
        // registered before start so the first fix reaches mListener.
        locationService = ConfigApplication.getInstanse().locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private void initView(View rootView) {
        // Binds views, sets the default date range, applies the styling for the starting mode and
        // attaches all click listeners. Views bound later in this method are still bound before
        // any listener can fire.
        rltTejia = (RelativeLayout) rootView.findViewById(R.id.rltTejia);
        rltJingji = (RelativeLayout) rootView.findViewById(R.id.rltJingji);
        rltShushi = (RelativeLayout) rootView.findViewById(R.id.rltShushi);
        rltGaodang = (RelativeLayout) rootView.findViewById(R.id.rltGaodang);
        lytTuijian = (LinearLayout) rootView.findViewById(R.id.lytTuijian);
        lvType1 = (ListViewForScrollView) rootView.findViewById(R.id.lvType1);
        lvType2 = (ListViewForScrollView) rootView.findViewById(R.id.lvType2);
        rltIsHas = (RelativeLayout) rootView.findViewById(R.id.rltIsHas);
        rltIsHas1 = (RelativeLayout) rootView.findViewById(R.id.rltIsHas1);
        rltMudi = (RelativeLayout) rootView.findViewById(R.id.rltMudi);
        tvMudi = (TextView) rootView.findViewById(R.id.tvMudi);
        tvMudi1 = (TextView) rootView.findViewById(R.id.tvMudi1);
        tvType1 = (TextView) rootView.findViewById(R.id.tvType1);
        tvType2 = (TextView) rootView.findViewById(R.id.tvType2);
        rltType1 = (RelativeLayout) rootView.findViewById(R.id.rltType1);
        rltType2 = (RelativeLayout) rootView.findViewById(R.id.rltType2);
        v1 = rootView.findViewById(R.id.v1);
        v2 = rootView.findViewById(R.id.v2);
        etHotelName = (ClearEditText) rootView.findViewById(R.id.etHotelName);
        rltArrive = (RelativeLayout) rootView.findViewById(R.id.rltArrive);
        rltGoOut = (RelativeLayout) rootView.findViewById(R.id.rltGoOut);
        tvStartDate = (TextView) rootView.findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) rootView.findViewById(R.id.tvEndDate);
        tvDay1 = (TextView) rootView.findViewById(R.id.tvDay1);
        tvDay2 = (TextView) rootView.findViewById(R.id.tvDay2);
        tvDaysNum = (TextView) rootView.findViewById(R.id.tvDaysNum);
        rltBottomHead = (RelativeLayout) rootView.findViewById(R.id.rltBottomHead);
        // initAdView binds convenientBanner and attaches its click mapping. It must run before a
        // 400 message arrives, because case 400 configures the bound banner.
        initAdView(rootView);
        // The default range runs from DateUtils' today to tomorrow. setDaysNum reads these two
        // labels, so it has to follow them.
        setTextView(tvStartDate, DateUtils.getDateENNO(), null, null);
        setTextView(tvEndDate, DateUtils.getTomoData(), null, null);
        setDaysNum();
        tvPriceStar = (TextView) rootView.findViewById(R.id.tvPriceStar);
        tvPriceStar1 = (TextView) rootView.findViewById(R.id.tvPriceStar1);
        rltStar = (RelativeLayout) rootView.findViewById(R.id.rltStar);
        btnSearchHotel = (Button) rootView.findViewById(R.id.btnSearchHotel);
        rltNearOrder = (RelativeLayout) rootView.findViewById(R.id.rltNearOrder);
        tvHotalName = (TextView) rootView.findViewById(R.id.tvHotalName);
        tvBookHotalDate = (TextView) rootView.findViewById(R.id.tvBookHotalDate);
        tvDaysNum2 = (TextView) rootView.findViewById(R.id.tvDaysNum2);
        rltBottom = (RelativeLayout) rootView.findViewById(R.id.rltBottom);
        // The bottom block starts hidden; getBaseTuijian hides it again on failure or on an empty
        // data value.
        rltBottom.setVisibility(View.GONE);
        rltTuijian1 = (RelativeLayout) rootView.findViewById(R.id.rltTuijian1);
        rltTuijian2 = (RelativeLayout) rootView.findViewById(R.id.rltTuijian2);
        rltTuijian3 = (RelativeLayout) rootView.findViewById(R.id.rltTuijian3);
        tvTuiJianName1 = (TextView) rootView.findViewById(R.id.tvTuiJianName1);
        tvTuiJianName2 = (TextView) rootView.findViewById(R.id.tvTuiJianName2);
        tvTuiJianName3 = (TextView) rootView.findViewById(R.id.tvTuiJianName3);
        ivTuijian1 = (ImageView) rootView.findViewById(R.id.ivTuijian1);
        ivTuijian2 = (ImageView) rootView.findViewById(R.id.ivTuijian2);
        ivTuijian3 = (ImageView) rootView.findViewById(R.id.ivTuijian3);
        tvTuijianPrice1 = (TextView) rootView.findViewById(R.id.tvTuijianPrice1);
        tvTuijianPrice2 = (TextView) rootView.findViewById(R.id.tvTuijianPrice2);
        tvTuijianPrice3 = (TextView) rootView.findViewById(R.id.tvTuijianPrice3);
        lvHouseType = (ListViewForScrollView) rootView.findViewById(R.id.lvHouseType);
        ivBack = (ImageView) rootView.findViewById(R.id.ivBack);
        rytCenter = (RelativeLayout) rootView.findViewById(R.id.rytCenter);
        djbGuidePic = (ImageView) rootView.findViewById(R.id.djbGuidePic);

        // A null typeNum falls to the share-base branch here. Both branches repeat the settings of
        // the rltType1 and rltType2 handlers, so a change to one mode's look has to be made in
        // both places.
        if (typeNum != null && typeNum.equals("house_yl")) {
            tvType1.setTextColor(getResources().getColor(R.color.color_main));
            tvType2.setTextColor(getResources().getColor(R.color.color_666));
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
            etHotelName.setHint("酒店名/位置");
            btnSearchHotel.setText("查询酒店");
            tvPriceStar.setVisibility(View.VISIBLE);
            tvPriceStar1.setVisibility(View.GONE);
            tvMudi.setVisibility(View.VISIBLE);
            tvMudi1.setVisibility(View.GONE);
            lvType1.setVisibility(View.VISIBLE);
            lvType2.setVisibility(View.GONE);
            if (Utils.isEqualsZero(listHotel.size())) {
                rltIsHas.setVisibility(View.GONE);
            } else {
                rltIsHas.setVisibility(View.VISIBLE);
            }
            rltIsHas1.setVisibility(View.GONE);
        } else {
            tvType2.setTextColor(getResources().getColor(R.color.color_main));
            tvType1.setTextColor(getResources().getColor(R.color.color_666));
            v2.setVisibility(View.VISIBLE);
            v1.setVisibility(View.GONE);
            etHotelName.setHint("基地/位置");
            btnSearchHotel.setText("查询基地");
            tvPriceStar.setVisibility(View.GONE);
            tvPriceStar1.setVisibility(View.VISIBLE);
            rltIsHas.setVisibility(View.GONE);
            if (Utils.isEqualsZero(listShareBasreBean.size())) {
                rltIsHas1.setVisibility(View.GONE);
            } else {
                rltIsHas1.setVisibility(View.VISIBLE);
            }
            lvType1.setVisibility(View.GONE);
            lvType2.setVisibility(View.VISIBLE);
            tvMudi.setVisibility(View.GONE);
            tvMudi1.setVisibility(View.VISIBLE);
        }

        // Switches to hotel mode. Setting typeNum here is what later handlers branch on. rltIsHas
        // is shown only when listHotel already has entries, and rltIsHas1 is always hidden.
        rltType1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvType1.setTextColor(getResources().getColor(R.color.color_main));
                tvType2.setTextColor(getResources().getColor(R.color.color_666));
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                typeNum = "house_yl";
                etHotelName.setHint("酒店名/位置");
                btnSearchHotel.setText("查询酒店");
                lvType1.setVisibility(View.VISIBLE);
                tvPriceStar.setVisibility(View.VISIBLE);
                tvPriceStar1.setVisibility(View.GONE);
                lvType2.setVisibility(View.GONE);
                rltIsHas1.setVisibility(View.GONE);
                if (Utils.isEqualsZero(listHotel.size())) {
                    rltIsHas.setVisibility(View.GONE);
                } else {
                    rltIsHas.setVisibility(View.VISIBLE);
                }
                tvMudi.setVisibility(View.VISIBLE);
                tvMudi1.setVisibility(View.GONE);
            }
        });
        // Switches to share-base mode. A non-empty hotel city in tvMudi is copied into tvMudi1, so
        // the share-base search starts from the same city; the hotel tab does not copy in the
        // other direction.
        rltType2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                tvType2.setTextColor(getResources().getColor(R.color.color_main));
                tvType1.setTextColor(getResources().getColor(R.color.color_666));
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
                typeNum = "shareBase";
                etHotelName.setHint("基地/位置");
                btnSearchHotel.setText("查询基地");
                lvType1.setVisibility(View.GONE);
                lvType2.setVisibility(View.VISIBLE);
                tvPriceStar.setVisibility(View.GONE);
                tvPriceStar1.setVisibility(View.VISIBLE);
                rltIsHas.setVisibility(View.GONE);
                if (Utils.isEqualsZero(listShareBasreBean.size())) {
                    rltIsHas1.setVisibility(View.GONE);
                } else {
                    rltIsHas1.setVisibility(View.VISIBLE);
                }
                tvMudi.setVisibility(View.GONE);
                tvMudi1.setVisibility(View.VISIBLE);
                if (!tvMudi.getText().toString().trim().equals("")) {
                    tvMudi1.setText(tvMudi.getText().toString().trim());
                }
            }
        });

        // Initial guide-block visibility depends only on from; case 200 later overrides it from
        // containDjb.
        if (!Utils.isNull(from)) {
            rytCenter.setVisibility(View.VISIBLE);
        } else {
            rytCenter.setVisibility(View.GONE);
        }
        // The intent is built first, but it is started only when the detail, its data and its code
        // are all present; otherwise the click does nothing.
        rytCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(getActivity(), SeasonDjbDetailActivity.class);
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getCode())) {
                    return;
                }
                in.putExtra("baseCode", resultBaseInfoDetailEntity.getData().getCode());
                startActivity(in);
            }
        });


        ivTopPic = (ImageView) rootView.findViewById(R.id.ivTopPic);
        tvName = (TextView) rootView.findViewById(R.id.tvName);
        tvPicNum = (TextView) rootView.findViewById(R.id.tvPicNum);
        ivShare = (ImageView) rootView.findViewById(R.id.ivShare);
        rltWeiXin = (RelativeLayout) rootView.findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) rootView.findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) rootView.findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) rootView.findViewById(R.id.rltCopy);
        rltHideShare = (RelativeLayout) rootView.findViewById(R.id.rltHideShare);
        rltShare = (RelativeLayout) rootView.findViewById(R.id.rltShare);

        //设置选择框背景透明度
        ColorDrawable backgroundDrawable = new ColorDrawable(0xb0000000);
        // 0xb0000000 is ARGB with alpha 0xb0 (176 of 255, about 69%) over black, which dims the
        // screen behind the share choices.
        rltHideShare.setBackgroundDrawable(backgroundDrawable);

        rltFaceToFace = (RelativeLayout) rootView.findViewById(R.id.rltFaceToFace);

        lytRoomBook = (LinearLayout) rootView.findViewById(R.id.lytRoomBook);

        // These views all route to this fragment's onClick, which switches on the view id.
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        ivTopPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BasePicHomeActivity.class);
                if (!Utils.isNull(code)) {
                    intent.putExtra("code", code);
                }
                startActivity(intent);
            }
        });

        // The three recommendation slots are made unclickable.
        rltTuijian1.setClickable(false);
        rltTuijian2.setClickable(false);
        rltTuijian3.setClickable(false);

        // Opens the hotel page for the tapped row of listHotel. lat and lng are put as doubles
        // here, unlike the string extras used by the other launches, so the receiving activity
        // must read them with matching types; distance is passed only when the row has one.
        lvType1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNull(listHotel)) {
                    if (!Utils.isNull(listHotel.get(position))) {
                        Intent in = new Intent();
                        in.setClass(getActivity(), HotelHome.class);
                        in.putExtra("hotelId", listHotel.get(position).getHotelId());
                        if (!Utils.isNull(lat)) {
                            in.putExtra("lat", lat);
                        }
                        if (!Utils.isNull(lng)) {
                            in.putExtra("lng", lng);
                        }
                        if (!Utils.isNull(listHotel.get(position).getDistance())) {
                            in.putExtra("distance", listHotel.get(position).getDistance());
                        }
                        getActivity().startActivity(in);
                    }
                }
            }
        });
        // Opens the share-base page for the tapped row's code, with lat and lng sent as strings
        // built by concatenation.
        lvType2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNull(listShareBasreBean)) {
                    Intent in = new Intent();
                    in.setClass(getActivity(), ShareBaseHotelHome.class);
                    in.putExtra("hotelCode", listShareBasreBean.get(position).getCode());
                    in.putExtra("lat", lat + "");
                    in.putExtra("lng", lng + "");
                    startActivity(in);

                }
            }
        });
        // A shortcut that searches hotels with the hotel filter set (strStarCode, left1, right1)
        // but with only the JJX category flag forced on. The city checks come after the extras are
        // added, so a failed check discards the intent without starting it.
        rltJingji.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HotelListActivity.class);
                intent.putExtra("strStarName", tvPriceStar.getText().toString().trim());
                intent.putExtra("strStarCode", strStarCode);
                intent.putExtra("left", left1 + "");
                intent.putExtra("right", right1 + "");
                intent.putExtra("isSelectJJX", true);
                intent.putExtra("isSelectSSSS", false);
                intent.putExtra("isSelectSXGD", false);
                intent.putExtra("isSelectWXHH1", false);
                intent.putExtra("isSelectGY1", false);
                // An empty destination label stops the search with a toast. A label for which
                // DateUtils.getCityCode finds no code stops it with a different toast.
                if (Utils.isNull(tvMudi.getText().toString())) {
                    Toast.makeText(getActivity(), "您还没选择城市", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Utils.isNull(DateUtils.getCityCode(getActivity(), tvMudi.getText().toString().trim()))) {
                    Toast.makeText(getActivity(), "当前城市暂无酒店信息", Toast.LENGTH_LONG).show();
                    return;
                }
                intent.putExtra("cityCode", DateUtils.getCityCode(getActivity(), tvMudi.getText().toString().trim()));
                intent.putExtra("cityName", tvMudi.getText().toString().trim());
                intent.putExtra("goTime", tvStartDate.getText().toString());
                intent.putExtra("liTime", tvEndDate.getText().toString());
                intent.putExtra("lat", lat + "");
                intent.putExtra("lng", lng + "");
                intent.putExtra("searchKey", etHotelName.getText().toString());
                startActivity(intent);
            }
        });
        // Same flow as rltJingji, with only the SSSS flag set.
        rltShushi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HotelListActivity.class);
                intent.putExtra("strStarName", tvPriceStar.getText().toString().trim());
                intent.putExtra("strStarCode", strStarCode);
                intent.putExtra("left", left1 + "");
                intent.putExtra("right", right1 + "");
                intent.putExtra("isSelectJJX", false);
                intent.putExtra("isSelectSSSS", true);
                intent.putExtra("isSelectSXGD", false);
                intent.putExtra("isSelectWXHH1", false);
                intent.putExtra("isSelectGY1", false);
                if (Utils.isNull(tvMudi.getText().toString())) {
                    Toast.makeText(getActivity(), "您还没选择城市", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Utils.isNull(DateUtils.getCityCode(getActivity(), tvMudi.getText().toString().trim()))) {
                    Toast.makeText(getActivity(), "当前城市暂无酒店信息", Toast.LENGTH_LONG).show();
                    return;
                }
                intent.putExtra("cityCode", DateUtils.getCityCode(getActivity(), tvMudi.getText().toString().trim()));
                intent.putExtra("cityName", tvMudi.getText().toString().trim());
                intent.putExtra("goTime", tvStartDate.getText().toString());
                intent.putExtra("liTime", tvEndDate.getText().toString());
                intent.putExtra("lat", lat + "");
                intent.putExtra("lng", lng + "");
                intent.putExtra("searchKey", etHotelName.getText().toString());
                startActivity(intent);
            }
        });
        // Same flow as rltJingji, with only the SXGD flag set.
        rltGaodang.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();

                intent.setClass(getActivity(), HotelListActivity.class);
                intent.putExtra("strStarName", tvPriceStar.getText().toString().trim());
                intent.putExtra("strStarCode", strStarCode);
                intent.putExtra("left", left1 + "");
                intent.putExtra("right", right1 + "");
                intent.putExtra("isSelectJJX", false);
                intent.putExtra("isSelectSSSS", false);
                intent.putExtra("isSelectSXGD", true);
                intent.putExtra("isSelectWXHH1", false);
                intent.putExtra("isSelectGY1", false);
                if (Utils.isNull(tvMudi.getText().toString())) {
                    Toast.makeText(getActivity(), "您还没选择城市", Toast.LENGTH_LONG).show();
                    return;
                }
                if (Utils.isNull(DateUtils.getCityCode(getActivity(), tvMudi.getText().toString().trim()))) {
                    Toast.makeText(getActivity(), "当前城市暂无酒店信息", Toast.LENGTH_LONG).show();
                    return;
                }
                intent.putExtra("cityCode", DateUtils.getCityCode(getActivity(), tvMudi.getText().toString().trim()));
                intent.putExtra("cityName", tvMudi.getText().toString().trim());
                intent.putExtra("goTime", tvStartDate.getText().toString());
                intent.putExtra("liTime", tvEndDate.getText().toString());
                intent.putExtra("lat", lat + "");
                intent.putExtra("lng", lng + "");
                intent.putExtra("searchKey", etHotelName.getText().toString());
                startActivity(intent);
            }
        });
        // Both branches start OrderForHotelNewActivity with the same extras; the order number is
        // attached only when present. typeNum must be non-null here because equals is called on
        // it.
        rltNearOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("============点击了最近订单==============");
                if (Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if (typeNum.equals("house_yl")) {
                    Intent in = new Intent();
                    in.setClass(getActivity(), OrderForHotelNewActivity.class);
                    if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
                        in.putExtra("orderNo", resultOrderEntity.getData().getOrderNo());
                    }
                    startActivity(in);
                } else {
                    Intent in = new Intent();
                    in.setClass(getActivity(), OrderForHotelNewActivity.class);
                    if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
                        in.putExtra("orderNo", resultOrderEntity.getData().getOrderNo());
                    }
                    startActivity(in);
                }

            }
        });

        // Opens the city list with request code 1110, passing the label of the active mode as the
        // current city and typeNum as the type. The chosen city comes back in onActivityResult,
        // which checks only the result code.
        rltMudi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CityAllListNewActivity.class);
                if (typeNum.equals("house_yl")) {
                    intent.putExtra("nowCity", tvMudi.getText().toString());
                } else {
                    intent.putExtra("nowCity", tvMudi1.getText().toString());
                }
                intent.putExtra("type", typeNum);
                startActivityForResult(intent, 1110);
            }
        });

        // Builds one DateEntity per month that DateUtils.getThreeMonth returns. The month's first
        // day is formed by appending "-01", the month end comes from getEndTime, and findDates
        // fills every date between them. The popup receives these months together with the current
        // start and end labels.
        rltArrive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBeginTime("");

                DateUtils.getThreeMonth();
                List<DateEntity> dateList = new ArrayList<>();
                for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
                    String begin = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
                    String end = DateUtils.getEndTime(begin);
                    DateEntity dateEntity = new DateEntity();
                    dateEntity.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
                    dateEntity.setDates(DateUtils.findDates(begin, end));
                    dateList.add(dateEntity);
                }
                System.out.println(dateList.toString());

                showDateSelect((ArrayList<DateEntity>) dateList);

            }

        });
        // Builds the same month list as the arrival handler and opens the same popup, so either
        // row edits the whole range.
        rltGoOut.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                setBeginTime("");
                DateUtils.getThreeMonth();
                List<DateEntity> dateList = new ArrayList<>();
                for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {
                    String begin = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
                    String end = DateUtils.getEndTime(begin);
                    DateEntity dateEntity = new DateEntity();
                    dateEntity.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
                    dateEntity.setDates(DateUtils.findDates(begin, end));
                    dateList.add(dateEntity);
                }
                System.out.println(dateList.toString());

                showDateSelect((ArrayList<DateEntity>) dateList);

            }

        });
        // Hotel mode opens the popup that has the GY option and the suffix-1 filter state;
        // share-base mode opens the popup with the unsuffixed state.
        rltStar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (typeNum.equals("house_yl")) {
                    List<StarEnetity> data = new ArrayList<>();
                    showSelectStartPrice1(data);
                } else {
                    List<StarEnetity> data = new ArrayList<>();
                    showSelectStartPrice(data);
                }
            }

        });

        // Hotel mode starts HotelListActivity with the suffix-1 filters, the tvMudi city and a
        // code from getCityCode. Share-base mode starts ShareBaseListActivity with the unsuffixed
        // filters, the tvMudi1 city and a code from getCityCode1.
        btnSearchHotel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                if (typeNum.equals("house_yl")) {
                    intent.setClass(getActivity(), HotelListActivity.class);
                    intent.putExtra("strStarName", tvPriceStar.getText().toString().trim());
                    intent.putExtra("strStarCode", strStarCode);
                    intent.putExtra("left", left1 + "");
                    intent.putExtra("right", right1 + "");
                    intent.putExtra("isSelectJJX", isSelectJJX1);
                    intent.putExtra("isSelectSSSS", isSelectSSSS1);
                    intent.putExtra("isSelectSXGD", isSelectSXGD1);
                    intent.putExtra("isSelectWXHH1", isSelectWXHH1);
                    intent.putExtra("isSelectGY1", isSelectGY1);
                    if (Utils.isNull(tvMudi.getText().toString())) {
                        Toast.makeText(getActivity(), "您还没选择城市", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Utils.isNull(DateUtils.getCityCode(getActivity(), tvMudi.getText().toString().trim()))) {
                        Toast.makeText(getActivity(), "当前城市暂无酒店信息", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent.putExtra("cityCode", DateUtils.getCityCode(getActivity(), tvMudi.getText().toString().trim()));
                    intent.putExtra("cityName", tvMudi.getText().toString().trim());
                } else {
                    intent.setClass(getActivity(), ShareBaseListActivity.class);
                    intent.putExtra("strStarName", tvPriceStar1.getText().toString().trim());
                    intent.putExtra("strStarCode", strStarCode1);
                    intent.putExtra("left", left + "");
                    intent.putExtra("right", right + "");
                    intent.putExtra("isSelectJJX", isSelectJJX);
                    intent.putExtra("isSelectSSSS", isSelectSSSS);
                    intent.putExtra("isSelectSXGD", isSelectSXGD);
                    intent.putExtra("isSelectWXHH1", isSelectWXHH);
                    if (Utils.isNull(tvMudi1.getText().toString())) {
                        Toast.makeText(getActivity(), "您还没选择城市", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (Utils.isNull(DateUtils.getCityCode1(getActivity(), tvMudi1.getText().toString().trim()))) {
                        Toast.makeText(getActivity(), "当前城市暂无酒店信息", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvMudi1.getText().toString().trim()));
                    intent.putExtra("cityName", tvMudi1.getText().toString().trim());
                }
                // Extras shared by both modes: the dates exactly as displayed, coordinates as
                // strings, and the free-text search field.
                intent.putExtra("goTime", tvStartDate.getText().toString());
                intent.putExtra("liTime", tvEndDate.getText().toString());
                intent.putExtra("lat", lat + "");
                intent.putExtra("lng", lng + "");
                intent.putExtra("searchKey", etHotelName.getText().toString());
                startActivity(intent);
            }

        });
        // Sends the share-base star name and code when they are set, and falls back to the hotel
        // ones otherwise. The price range and category flags always come from the share-base set.
        rltTejia.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), BargainHotelsListActivity.class);
                if (Utils.isNull(tvPriceStar1.getText().toString().trim())) {
                    if (!Utils.isNull(tvPriceStar.getText().toString().trim())) {
                        intent.putExtra("strStarName", tvPriceStar.getText().toString().trim());
                    }
                } else {
                    intent.putExtra("strStarName", tvPriceStar1.getText().toString().trim());
                }
                if (Utils.isNull(strStarCode1)) {
                    if (!Utils.isNull(strStarCode)) {
                        intent.putExtra("strStarCode", strStarCode);
                    }
                } else {
                    intent.putExtra("strStarCode", strStarCode1);
                }
                intent.putExtra("left", left + "");
                intent.putExtra("right", right + "");
                intent.putExtra("isSelectJJX", isSelectJJX);
                intent.putExtra("isSelectSSSS", isSelectSSSS);
                intent.putExtra("isSelectSXGD", isSelectSXGD);
                intent.putExtra("isSelectWXHH1", isSelectWXHH);
                // Prefers the share-base city and falls back to the hotel city. In both cases the
                // code is looked up with getCityCode1.
                if (Utils.isNull(tvMudi1.getText().toString().trim())) {
                    if (Utils.isNull(tvMudi.getText().toString().trim())) {
                        Toast.makeText(getActivity(), "您还没选择城市", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent.putExtra("cityName", tvMudi.getText().toString().trim());
                    if (Utils.isNull(DateUtils.getCityCode1(getActivity(), tvMudi.getText().toString().trim()))) {
                        Toast.makeText(getActivity(), "当前城市暂无酒店信息", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvMudi.getText().toString().trim()));
                } else {
                    intent.putExtra("cityName", tvMudi1.getText().toString().trim());
                    if (Utils.isNull(DateUtils.getCityCode1(getActivity(), tvMudi1.getText().toString().trim()))) {
                        Toast.makeText(getActivity(), "当前城市暂无酒店信息", Toast.LENGTH_LONG).show();
                        return;
                    }
                    intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(), tvMudi1.getText().toString().trim()));
                }
                intent.putExtra("goTime", tvStartDate.getText().toString());
                intent.putExtra("liTime", tvEndDate.getText().toString());
                intent.putExtra("lat", lat + "");
                intent.putExtra("lng", lng + "");
                intent.putExtra("searchKey", etHotelName.getText().toString());
                startActivity(intent);
            }

        });
    }

    private void initAdView(View rootView) {
        // Binds the banner and maps clicks back through bannerIndexes. The click relies on
        // resultad and bannerIndexes having come from the same case 400 run.
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the banner page index. It is mapped to its resultad.getData() index,
                // because entries without a picUrl have no page; see the filter in handler case 400.
                position = bannerIndexes.get(position);
                String url = resultad.getData().get(position).getOutHref();
                DateUtils.JumpAll(getActivity(), url);
            }
        });
    }

    /**
     * The popup receives the current share-base flags and range indices, so reopening it shows the
     * previous choices. It is anchored to R.id.showPop in the host activity's layout, which must
     * contain that view.
     */
    private void showSelectStartPrice(List<StarEnetity> data) {
        menuWindow1 = new PopupWindowSelectorPriceZn(
                getActivity(), itemsOnClick1, isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH,
                left, right);
        menuWindow1.showAtLocation((View) getActivity()
                .findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same as showSelectStartPrice, but for the hotel filter set, which adds the GY flag.
     */
    private void showSelectStartPrice1(List<StarEnetity> data) {
        menuWindow2 = new PopupWindowSelectorPriceZnyl(
                getActivity(), itemsOnClick2, isSelectJJX1, isSelectSSSS1, isSelectSXGD1, isSelectWXHH1, isSelectGY1,
                left1, right1);
        menuWindow2.showAtLocation((View) getActivity()
                .findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Passes this fragment and the current labels to the date popup. menuWindow is kept so
     * itemsOnClick and setDateS can dismiss it.
     */
    private void showDateSelect(ArrayList<DateEntity> dateList) {
        menuWindow = new PopupWindowNewDate(this, itemsOnClick, dateList, tvStartDate.getText().toString(), tvEndDate.getText().toString());
        menuWindow.showAtLocation((View) getActivity()
                .findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * The share-base filter state. Indices left 0 and right 6 cover the whole price scale, from
     * "0" to "不限".
     */
    private boolean isSelectJJX = false;
    private boolean isSelectSSSS = false;
    private boolean isSelectSXGD = false;
    private boolean isSelectWXHH = false;
    private int left = 0;
    private int right = 6;
    private PopupWindowSelectorPriceZn menuWindow1;
    private PopupWindowSelectorPriceZnyl menuWindow2;
    /**
     * Handles the share-base filter popup. The category rows toggle their flag and restyle their
     * tag in place, and btnOk turns the range bar into price strings and refreshes tvPriceStar1.
     */
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    left = menuWindow1.rangebar.getLeftIndex();
                    right = menuWindow1.rangebar.getRightIndex();
                    // A range with both ends at index 0 is rejected with a toast, and the popup
                    // stays open without any state change.
                    if (left == right && left == 0) {
                        Toast.makeText(getActivity(), "选择区间价格会搜到更多您满意的哦~~", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Index 0 maps to "0", indices 1 to 5 map to 200 times the index, and index 6
                    // maps to "不限". For example, left 2 and right 4 give minPrice "400" and
                    // maxPrice "800".
                    if (left == 0) {
                        minPrice = "0";
                    } else if (left == 1) {
                        minPrice = "200";
                    } else if (left == 2) {
                        minPrice = "400";
                    } else if (left == 3) {
                        minPrice = "600";
                    } else if (left == 4) {
                        minPrice = "800";
                    } else if (left == 5) {
                        minPrice = "1000";
                    } else if (left == 6) {
                        minPrice = "不限";
                    }

                    if (right == 0) {
                        maxPrice = "0";
                    } else if (right == 1) {
                        maxPrice = "200";
                    } else if (right == 2) {
                        maxPrice = "400";
                    } else if (right == 3) {
                        maxPrice = "600";
                    } else if (right == 4) {
                        maxPrice = "800";
                    } else if (right == 5) {
                        maxPrice = "1000";
                    } else if (right == 6) {
                        maxPrice = "不限";
                    }
                    // initStartView reads minPrice and maxPrice, which exist only after this
                    // branch has set them, so it must follow the mapping.
                    menuWindow1.dismiss();
                    initStartView();
                    break;
                // Each tap flips the flag and swaps the tag between the shapes_fankui_man drawable
                // with color_main text and the shapes_fankui drawable with color_666 text. For
                // example, two taps leave isSelectJJX false again.
                case R.id.rltJJX:
                    if (!isSelectJJX) {
                        menuWindow1.tvJJX.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow1.tvJJX.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectJJX = true;
                    } else {
                        menuWindow1.tvJJX.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow1.tvJJX.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectJJX = false;
                    }
                    break;
                case R.id.rltSSSS:
                    if (!isSelectSSSS) {
                        menuWindow1.tvSSSS.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow1.tvSSSS.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectSSSS = true;
                    } else {
                        menuWindow1.tvSSSS.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow1.tvSSSS.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectSSSS = false;
                    }
                    break;
                case R.id.rltSXGD:
                    if (!isSelectSXGD) {
                        menuWindow1.tvSXGD.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow1.tvSXGD.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectSXGD = true;
                    } else {
                        menuWindow1.tvSXGD.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow1.tvSXGD.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectSXGD = false;
                    }
                    break;
                case R.id.rltWXHH:
                    if (!isSelectWXHH) {
                        menuWindow1.tvWXHH.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow1.tvWXHH.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectWXHH = true;
                    } else {
                        menuWindow1.tvWXHH.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow1.tvWXHH.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectWXHH = false;
                    }
                    break;
            }
        }
    };
    /**
     * The hotel filter state. It has the same shape as the share-base set plus the GY flag, and
     * uses the same index range of 0 to 6.
     */
    private boolean isSelectJJX1 = false;
    private boolean isSelectSSSS1 = false;
    private boolean isSelectSXGD1 = false;
    private boolean isSelectWXHH1 = false;
    private boolean isSelectGY1 = false;
    private int left1 = 0;
    private int right1 = 6;

    /**
     * Mirrors itemsOnClick1 for the hotel popup. It writes the suffix-1 fields, refreshes
     * tvPriceStar through initStartView1, and handles the extra rltGY toggle.
     */
    private View.OnClickListener itemsOnClick2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnOk:
                    // The same both-ends-at-zero rejection and the same index-to-price mapping as
                    // the share-base handler apply to these indices.
                    left1 = menuWindow2.rangebar.getLeftIndex();
                    right1 = menuWindow2.rangebar.getRightIndex();
                    if (left1 == right1 && left1 == 0) {
                        Toast.makeText(getActivity(), "选择区间价格会搜到更多您满意的哦~~", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (left1 == 0) {
                        minPrice1 = "0";
                    } else if (left1 == 1) {
                        minPrice1 = "200";
                    } else if (left1 == 2) {
                        minPrice1 = "400";
                    } else if (left1 == 3) {
                        minPrice1 = "600";
                    } else if (left1 == 4) {
                        minPrice1 = "800";
                    } else if (left1 == 5) {
                        minPrice1 = "1000";
                    } else if (left1 == 6) {
                        minPrice1 = "不限";
                    }

                    if (right1 == 0) {
                        maxPrice1 = "0";
                    } else if (right1 == 1) {
                        maxPrice1 = "200";
                    } else if (right1 == 2) {
                        maxPrice1 = "400";
                    } else if (right1 == 3) {
                        maxPrice1 = "600";
                    } else if (right1 == 4) {
                        maxPrice1 = "800";
                    } else if (right1 == 5) {
                        maxPrice1 = "1000";
                    } else if (right1 == 6) {
                        maxPrice1 = "不限";
                    }
                    menuWindow2.dismiss();
                    initStartView1();
                    break;
                case R.id.rltJJX:
                    if (!isSelectJJX1) {
                        menuWindow2.tvJJX.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow2.tvJJX.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectJJX1 = true;
                    } else {
                        menuWindow2.tvJJX.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow2.tvJJX.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectJJX1 = false;
                    }
                    break;
                case R.id.rltSSSS:
                    if (!isSelectSSSS1) {
                        menuWindow2.tvSSSS.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow2.tvSSSS.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectSSSS1 = true;
                    } else {
                        menuWindow2.tvSSSS.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow2.tvSSSS.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectSSSS1 = false;
                    }
                    break;
                case R.id.rltSXGD:
                    if (!isSelectSXGD1) {
                        menuWindow2.tvSXGD.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow2.tvSXGD.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectSXGD1 = true;
                    } else {
                        menuWindow2.tvSXGD.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow2.tvSXGD.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectSXGD1 = false;
                    }
                    break;
                case R.id.rltWXHH:
                    if (!isSelectWXHH1) {
                        menuWindow2.tvWXHH.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow2.tvWXHH.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectWXHH1 = true;
                    } else {
                        menuWindow2.tvWXHH.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow2.tvWXHH.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectWXHH1 = false;
                    }
                    break;
                case R.id.rltGY:
                    if (!isSelectGY1) {
                        menuWindow2.tvGY.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui_man));
                        menuWindow2.tvGY.setTextColor(getResources().getColor(
                                R.color.color_main));
                        isSelectGY1 = true;
                    } else {
                        menuWindow2.tvGY.setBackground(getResources().getDrawable(
                                R.drawable.shapes_fankui));
                        menuWindow2.tvGY.setTextColor(getResources().getColor(
                                R.color.color_666));
                        isSelectGY1 = false;
                    }
                    break;
            }
        }
    };
    /**
     * Null until the first accepted btnOk in the share-base popup; initStartView is called only
     * after that point.
     */
    private String minPrice, maxPrice;
    /**
     * The star suffixes run opposite to the price ones: strStarName1 and strStarCode1 belong to
     * the share-base set written by initStartView, while strStarName and strStarCode belong to the
     * hotel set written by initStartView1.
     */
    private String strStarName1;
    private String strStarCode1;
    private String strStarCode;
    private String strStarName;

    /**
     * The date popup's listener handles only the close button; a chosen range arrives through
     * setDateS.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * The hotel price strings; they are null until the first accepted btnOk in the hotel popup.
     */
    private String minPrice1, maxPrice1;

    /**
     * Splits the non-empty category string from DateUtils at "=" into a name and a code, and uses
     * empty strings when there is none. It then builds the tvPriceStar1 label from the price pair
     * and the name.
     */
    private void initStartView() {
        String starName = DateUtils.initStartPriceView(isSelectJJX, isSelectSSSS, isSelectSXGD, isSelectWXHH);
        if (!Utils.isNull(starName)) {
            String[] arr = starName.split("=");
            strStarName1 = arr[0];
            strStarCode1 = arr[1];
        } else {
            strStarName1 = "";
            strStarCode1 = "";
        }
        // Labels with the name N: min "200" and max "200" give "¥200 N"; "0" and "400" give "¥400
        // 以下 N"; "200" and "600" give "¥200 - ¥600 N"; "400" and "不限" give "¥400 以上 N"; "不限" and
        // "不限" give N alone; "0" and "不限" give N, or "价格星级" when N is empty.
        if (!maxPrice.equals("不限")) {
            if (minPrice.equals(maxPrice)) {
                String eng = "¥" + maxPrice + " " + strStarName1;
                setTextView(tvPriceStar1, eng, null, null);
            } else {
                if (minPrice.equals("0")) {
                    String eng = "¥" + maxPrice + " 以下 " + strStarName1;
                    setTextView(tvPriceStar1, eng, null, null);
                } else {
                    String eng = "¥" + minPrice + " - " + "¥" + maxPrice + " " + strStarName1;
                    setTextView(tvPriceStar1, eng, null, null);
                }
            }
        } else {
            if (minPrice.equals("不限")) {
                setTextView(tvPriceStar1, strStarName1, null, null);
            } else {
                if (minPrice.equals("0")) {
                    if (Utils.isNull(strStarName1)) {
                        setTextView(tvPriceStar1, "价格星级", null, null);
                    } else {
                        setTextView(tvPriceStar1, strStarName1, null, null);
                    }
                } else {
                    String eng = "¥" + minPrice + " 以上 " + strStarName1;
                    if (Utils.isNull(eng)) {
                        setTextView(tvPriceStar1, "价格星级", null, null);
                    } else {
                        setTextView(tvPriceStar1, eng, null, null);
                    }
                }
            }
        }
    }

    /**
     * Same construction as initStartView for the hotel set: it uses
     * DateUtils.initStartPriceViewNew with the GY flag, writes strStarName and strStarCode, and
     * labels tvPriceStar.
     */
    private void initStartView1() {
        String starName = DateUtils.initStartPriceViewNew(isSelectJJX1, isSelectSSSS1, isSelectSXGD1, isSelectWXHH1, isSelectGY1);
        if (!Utils.isNull(starName)) {
            String[] arr = starName.split("=");
            strStarName = arr[0];
            strStarCode = arr[1];
        } else {
            strStarName = "";
            strStarCode = "";
        }
        if (!maxPrice1.equals("不限")) {
            if (minPrice1.equals(maxPrice1)) {
                String eng = "¥" + maxPrice1 + " " + strStarName;
                setTextView(tvPriceStar, eng, null, null);
            } else {
                if (minPrice1.equals("0")) {
                    String eng = "¥" + maxPrice1 + " 以下 " + strStarName;
                    setTextView(tvPriceStar, eng, null, null);
                } else {
                    String eng = "¥" + minPrice1 + " - " + "¥" + maxPrice1 + " " + strStarName;
                    setTextView(tvPriceStar, eng, null, null);
                }
            }
        } else {
            if (minPrice1.equals("不限")) {
                setTextView(tvPriceStar, strStarName, null, null);
            } else {
                if (minPrice1.equals("0")) {
                    if (Utils.isNull(strStarName)) {
                        setTextView(tvPriceStar, "价格星级", null, null);
                    } else {
                        setTextView(tvPriceStar, strStarName, null, null);
                    }
                } else {
                    String eng = "¥" + minPrice1 + " 以上 " + strStarName;
                    if (Utils.isNull(eng)) {
                        setTextView(tvPriceStar, "价格星级", null, null);
                    } else {
                        setTextView(tvPriceStar, eng, null, null);
                    }
                }
            }
        }
    }

    /**
     * The order of this list defines the indices used by case 400. Inserting or removing an entry
     * before index 8 changes which transformer the banner uses.
     */
    private void initAnimation() {
        transformerList.add(DefaultTransformer.class.getSimpleName());
        transformerList.add(AccordionTransformer.class.getSimpleName());
        transformerList.add(BackgroundToForegroundTransformer.class
                .getSimpleName());
        transformerList.add(CubeInTransformer.class.getSimpleName());
        transformerList.add(CubeOutTransformer.class.getSimpleName());
        transformerList.add(DepthPageTransformer.class.getSimpleName());
        transformerList.add(FlipHorizontalTransformer.class.getSimpleName());
        transformerList.add(FlipVerticalTransformer.class.getSimpleName());
        transformerList.add(ForegroundToBackgroundTransformer.class
                .getSimpleName());
        transformerList.add(RotateDownTransformer.class.getSimpleName());
        transformerList.add(RotateUpTransformer.class.getSimpleName());
        transformerList.add(StackTransformer.class.getSimpleName());
        transformerList.add(ZoomInTransformer.class.getSimpleName());
        transformerList.add(ZoomOutTranformer.class.getSimpleName());
    }

    /**
     * These three page callbacks are intentionally empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;

    /**
     * Stores the house type so the tvBook button in the detail popup books this same type, then
     * shows the popup centred on R.id.showPop.
     */
    public void showHouseType(ResultBaseHouseTypeEntity1 nowHouseType) {
        this.nowHouseType = nowHouseType;
        popWCenteHouseTypeDetail = new PopWCenteHouseTypeDetail(getActivity(), itemClickPayPwd1, nowHouseType);
        popWCenteHouseTypeDetail.showAtLocation((View) getActivity()
                .findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Handles the house-type detail popup. Close dismisses it; book calls jumpBookRoomActivity and
     * then dismisses.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popWCenteHouseTypeDetail.dismiss();
                    break;
                // jumpBookRoomActivity returns without any message when the detail has no houses,
                // so the popup still closes in that case.
                case R.id.tvBook:
                    jumpBookRoomActivity(nowHouseType);
                    popWCenteHouseTypeDetail.dismiss();
                    break;
            }
        }
    };


    /**
     * Dispatches the clicks registered with this fragment by view id. The share cases require the
     * detail, its data and its shareVo, and return early otherwise.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            // Opens the share panel; it is closed by rltHideShare, by a successful copy, or by a
            // successful share callback.
            case R.id.ivShare:
                rltShare.setVisibility(View.VISIBLE);
                break;
            // Copies the share URL to the clipboard and closes the panel. A missing shareVo leaves
            // the panel open and copies nothing.
            case R.id.rltCopy:
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())) {
                    return;
                }
                rltShare.setVisibility(View.GONE);
                ClipboardManager clipboard = (ClipboardManager)
                        getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(resultBaseInfoDetailEntity.getData().getShareVo().getUrl());
                Toast.makeText(getActivity(),
                        "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            // Shares to QQ in one of four forms depending on whether desc and iconUrl are present:
            // a title and URL are always sent, text is added when desc is present, and an image is
            // added when iconUrl is present.
            case R.id.rltQQ:
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())) {
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(getActivity(), resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(getActivity(), resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener).share();
                    }
                }
                break;
            // Checks that the WeChat app is installed before sharing. It then shares to
            // WEIXIN_CIRCLE with the same four desc and icon combinations as the QQ case.
            case R.id.rltWeChatFriend:
                if (!Utils.isWeixinAvilible(getActivity())) {
                    Toast.makeText(getActivity(), "您手机还未曾安装微信",
                            Toast.LENGTH_LONG).show();
                } else {

                    if (Utils.isNull(resultBaseInfoDetailEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())) {
                        return;
                    }
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())) {
                        if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener).share();
                        } else {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                    .withMedia(new UMImage(getActivity(), resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener).share();
                        }
                    } else {
                        if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                    .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                    .setCallback(umShareListener).share();
                        } else {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                    .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                    .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                    .withMedia(new UMImage(getActivity(), resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener).share();
                        }
                    }
                }
                break;
            // The same install check and four-way content choice as WEIXIN_CIRCLE, sent to the
            // WEIXIN platform.
            case R.id.rltWeiXin:
                if (!Utils.isWeixinAvilible(getActivity())) {
                    Toast.makeText(getActivity(), "您手机还未曾安装微信",
                            Toast.LENGTH_LONG).show();
                } else {
                    if (Utils.isNull(resultBaseInfoDetailEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())) {
                        return;
                    }
                    if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())) {
                        if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener).share();
                        } else {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                    .withMedia(new UMImage(getActivity(), resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener).share();
                        }
                    } else {
                        if (Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())) {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                    .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                    .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                    .setCallback(umShareListener).share();
                        } else {
                            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                    .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                    .withMedia(new UMImage(getActivity(), resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                    .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                    .setCallback(umShareListener).share();
                        }
                    }
                }
                break;
            // Opens the facility popup only when the detail has a facility list, so
            // showFacilityPop can read getData() safely.
            case R.id.tvMore:
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())) {
                    return;
                }
                showFacilityPop();
                break;
        }
    }

    private PopWCenteFacility popWCenteFacility;

    /**
     * Shows the base name, introduction and facility list in a centred popup. Callers must have
     * checked that the detail data is present.
     */
    public void showFacilityPop() {
        popWCenteFacility = new PopWCenteFacility(getActivity(), itemClickPayPwdFac, resultBaseInfoDetailEntity.getData().getName(), resultBaseInfoDetailEntity.getData().getIntroduction(), resultBaseInfoDetailEntity.getData().getFacility());
        popWCenteFacility.showAtLocation((View) getActivity()
                .findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemClickPayPwdFac = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popWCenteFacility.dismiss();
                    break;
            }
        }
    };

    /**
     * On success it toasts and closes the share panel; on error it toasts and prints the
     * throwable's message when one is given; on cancel it only toasts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(getActivity(), " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    private CityParser parser1;
    List<CityListDateResult> hotlist = new ArrayList<CityListDateResult>();
    private List<CityAll> books1;
    private LocationService locationService;

    /**
     * Parses city_cn_new.xml from assets into hotlist, copying code and name with creation time 0.
     * It uses the same DomBookParser flow as getCityList.
     */
    private void getHotCityList() {
        InputStream is;
        try {
            is = (getActivity().getAssets()).open("city_cn_new.xml");
            parser1 = new DomBookParser();
            books1 = parser1.parse(is);
        } catch (Exception e) {
            Log.e("ContentValues", e.getMessage());
        }
        for (int i = 0; i < books1.size(); i++) {
            CityListDateResult cit = new CityListDateResult();
            cit.setCityCode(books1.get(i).getCityCode());
            cit.setCityName(books1.get(i).getCityName());
            cit.setCreatTime(0l);
            hotlist.add(cit);
        }
    }

    /**
     * Posts the base code, shows a loading dialog on start, and closes it on both failure and
     * success. A "200" reply is parsed as a whole into resultBaseInfoDetailEntity and rendered
     * through message 200; any other code toasts the server message.
     */
    private void initGrade() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code);
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://api.travel.example/product/baseInfoDetail.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(getActivity(), "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("户型展示结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            // This local code holds the reply status and shadows the field of the
                            // same name.
                            String code = jsonObject.getString("code");
                            if (code == null || !code.equals("200")) {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), message);
                            } else {
                                Gson gson = new Gson();
                                String message = jsonObject.getString("data");
                                resultBaseInfoDetailEntity = gson.fromJson(
                                        arg0.result,
                                        ResultBaseInfoDetailEntity.class);
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * Sends userId and token only when a user with a phone number is stored; otherwise the request
     * goes out with no parameters.
     */
    private void getBaseTuijian() {
        User user = UserService.get(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                map.put("userId", user.getUserId() + "");
                map.put("token", user.getToken());
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://api.travel.example/sys/newHotProduct.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(getActivity())) {
                            rltBottom.setVisibility(View.GONE);
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            rltBottom.setVisibility(View.GONE);
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                    }

                    @Override
                    public void onStart() {

                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            String code = jsonObject.getString("code");
                            System.out.println("基地推荐页："+arg0.result);
                            if (code == null || !code.equals("200")) {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), message);
                            } else {
                                Gson gson = new Gson();
                                String message = jsonObject.getString("data");
                                // An empty data value hides the bottom block and skips parsing.
                                // Otherwise the whole body is parsed and rendered through message
                                // 300.
                                if (Utils.isNull(message)) {
                                    rltBottom.setVisibility(View.GONE);
                                    return;
                                }
                                resultRecommendEntity = gson.fromJson(arg0.result, ResultBaseHomeRoomHomeEntity.class);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }


    /**
     * onResume and onPause only call through to BaseFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private String resultCityName;
    private String resultCityCode;

    /**
     * Launches room booking for one house type, but only when the base detail has at least one
     * house. Users without a stored phone number go to LoginActivity instead. UserService.get must
     * return a User here, because getTelNum is called on its result directly.
     */
    public void jumpBookRoomActivity(ResultBaseHouseTypeEntity1 houseType) {

        if (Utils.isNull(resultBaseInfoDetailEntity)) {
            return;
        }
        if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
            return;
        }
        if (Utils.isNull(resultBaseInfoDetailEntity.getData().getHouseList())) {
            return;
        }
        if (Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getHouseList().size())) {
            return;
        }
        if (!Utils.isNull(UserService.get(getActivity()).getTelNum())) {
            Intent intent = new Intent();
            intent.setClass(getActivity(),
                    BookingHotelRoomActivity.class);
            if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getId())) {
                intent.putExtra("baseId", resultBaseInfoDetailEntity.getData().getId());
            }
            if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getName())) {
                intent.putExtra("baseName", resultBaseInfoDetailEntity.getData().getName());
            }
            if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getCode())) {
                intent.putExtra("baseCode", resultBaseInfoDetailEntity.getData().getCode());
            }
            if (!Utils.isNull(houseType.getHouseName())) {
                intent.putExtra("houseType", houseType.getHouseName());
            }
            if (!Utils.isNull(houseType.getHouseCode())) {
                intent.putExtra("houseCode", houseType.getHouseCode());
            }
            if (!Utils.isNull(houseType.getMaxPerson())) {
                intent.putExtra("maxPerson", houseType.getMaxPerson());
            }
            // The booking dates come from DateUtils, not from the range the user picked in
            // tvStartDate and tvEndDate.
            intent.putExtra("startTime", DateUtils.getDateENNO());
            intent.putExtra("endTime", DateUtils.getDateENNOT());
            if (!Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())) {
                // The facility list is passed as a parcelable list, so its elements must implement
                // Parcelable for the cast to hold.
                intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) resultBaseInfoDetailEntity.getData().getFacility());
            }
            startActivity(intent);
        } else {
            Intent login = new Intent(getActivity(), LoginActivity.class);
            startActivity(login);
        }
    }

    /**
     * Reacts only to CITYLISTACTIVITY_RESULT_CODE, whatever the request code was. It then reads
     * the city name and code from the returned extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == constants.CITYLISTACTIVITY_RESULT_CODE) {
            resultCityName = data.getExtras().getString("resultCityName");
            resultCityCode = data.getExtras().getString("resultCityCode");
            // "所有城市" is written only to the share-base label, so tvMudi keeps its previous city
            // for hotel searches. Any other city updates both labels.
            if (resultCityName.equals("所有城市")) {
                setTextView(tvMudi1, resultCityName, null, null);
            } else {
                setTextView(tvMudi, resultCityName, null, null);
                setTextView(tvMudi1, resultCityName, null, null);
            }

            if (typeNum.equals("house_yl")) {
                tvMudi.setVisibility(View.VISIBLE);
                tvMudi1.setVisibility(View.GONE);
            } else {
                tvMudi.setVisibility(View.GONE);
                tvMudi1.setVisibility(View.VISIBLE);
            }
            // Stopping location here keeps a location fix that arrives later from replacing the
            // city the user just picked.
            locationService.stop();

        }

    }


    /**
     * Applies a range chosen in the date popup. It dismisses menuWindow, so showDateSelect must
     * have created the popup first, and then recomputes the nights and the day labels.
     */
    public void setDateS(String startDate, String endData) {
        menuWindow.dismiss();
        setTextView(tvStartDate, startDate, null, null);
        setTextView(tvEndDate, endData, null, null);
        setBeginTime("");
        listRlt.clear();
        listTvT.clear();
        listTvD.clear();
        setDaysNum();
    }

    /**
     * Parses both labels as yyyy-MM-dd and writes DateUtils.dateMinus followed by "晚". For the
     * defaults of today and tomorrow, tvDay1 gets "今天" and tvDay2 gets "明天". The end date is
     * checked against tomorrow only, so any other end date gets a weekday label.
     */
    public void setDaysNum() {
        try {
            Date date = DateUtils.stringToDate(tvStartDate.getText().toString(), "yyyy-MM-dd");
            Date date1 = DateUtils.stringToDate(tvEndDate.getText().toString(), "yyyy-MM-dd");

            tvDaysNum.setText(DateUtils.dateMinus(date, date1) + "晚");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (tvStartDate.getText().toString().equals(DateUtils.getDateENNO())) {
            setTextView(tvDay1, "今天", null, null);
        } else if (tvStartDate.getText().toString().equals(DateUtils.getTomoData())) {
            setTextView(tvDay1, "明天", null, null);
        } else {
            try {
                setTextView(tvDay1, DateUtils.getWEEKNOHHMM(tvStartDate.getText().toString()), null, null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (tvEndDate.getText().toString().equals(DateUtils.getTomoData())) {
            setTextView(tvDay2, "明天", null, null);
        } else {
            try {
                setTextView(tvDay2, DateUtils.getWEEKNOHHMM(tvEndDate.getText().toString()), null, null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refetches the banner and the recent order when the fragment becomes hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == true) {
            getAd();
            getRecentOrder();
            System.out.println(hidden);
        }
    }

    /**
     * Requests banners of type HOTEL_INDEX_BANNER. A "200" reply replaces resultad and triggers
     * message 400; any other code toasts the server message.
     */
    private void getAd() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "HOTEL_INDEX_BANNER");
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://api.travel.example/sys/banner.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            System.out.println("广告图片获取result=" + arg0.result);
                            String code = jsonObject.getString("code");
                            if (code == null || !code.equals("200")) {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), message);
                            } else {
                                Gson gson = new Gson();
                                resultad = gson.fromJson(arg0.result, ResultNewHotelBannerAd.class);
                                Message msg = new Message();
                                msg.what = 400;
                                myHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 定位SDK监听函数
     */
    private BDLocationListener mListener = new BDLocationListener() {

        // The diagnostic text is built only for non-null fixes that are not server errors. The
        // city check below runs for every callback until the first city has been taken.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                    // Only a network fix stops the service from here; GPS and offline fixes leave
                    // it running.
                    locationService.stop();
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            }
            // The first fix that carries a city fills both destination labels, stores lat and lng,
            // and publishes them as strings to ConfigApplication. Later fixes are ignored once
            // isFirsBdLocation is true.
            if (!isFirsBdLocation) {
                if (!Utils.isNull(location.getCity())) {
                    setTextView(tvMudi, location.getCity(), null, null);
                    setTextView(tvMudi1, location.getCity(), null, null);
                    lat = location.getLatitude();
                    lng = location.getLongitude();
                    ConfigApplication.getInstanse().setLat(lat + "");
                    ConfigApplication.getInstanse().setLng(lng + "");
                    isFirsBdLocation = true;
                }
            }
        }

    };
    private boolean isFirsBdLocation = false;
    /**
     * Both coordinates stay 0 until the first located city, so launches made earlier send "0.0" as
     * strings (or 0.0 as doubles from the lvType1 click).
     */
    private double lat = 0;
    private double lng = 0;
    /**
     * On a "membersharebase" broadcast, opens the share-base page for the code carried in the
     * intent, together with the current coordinates as strings.
     */
    class PayStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("membersharebase")) {
                String code = intent.getStringExtra("code");
                Intent in = new Intent();
                in.setClass(getActivity(), ShareBaseHotelHome.class);
                in.putExtra("hotelCode", code);
                in.putExtra("lat", lat + "");
                in.putExtra("lng", lng + "");
                startActivity(in);
            }
        }
    }

    /**
     * Starts as an empty entity so case 10041's checks reach getData(); it is replaced on each
     * successful recent-order reply.
     */
    private ResultHotelHomeRecentOrderEntity resultOrderEntity = new ResultHotelHomeRecentOrderEntity();
    private User user;
    /**
     * Sends a request only for a stored user with a phone number; otherwise nothing is sent and
     * the row keeps its current state. On success the whole body is parsed and rendered through
     * message 10041.
     */
    private void getRecentOrder() {
        user = UserService.get(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                map.put("userId", user.getUserId() + "");
                map.put("token", user.getToken() + "");
                HttpUtils httpUtils = new HttpUtils();
                String url = "https://api.travel.example/order/recentOrders.htm";
                httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map),
                        new RequestCallBack<String>() {
                            @Override
                            public void onFailure(HttpException arg0, String arg1) {
                                rltNearOrder.setVisibility(View.GONE);
                                if (HttpUtil.detect(getActivity())) {
                                    UIHelper.show(getActivity(), "连接中，请稍后！");
                                } else {
                                    UIHelper.show(getActivity(), "请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> arg0) {
                                try {
                                    JSONObject jsonObject = new JSONObject(arg0.result);
                                    System.out.println("最近的订单=" + arg0.result);
                                    String code = jsonObject.getString("code");
                                    if (code == null || !code.equals("200")) {
                                        String message = jsonObject.getString("message");
                                        rltNearOrder.setVisibility(View.GONE);
                                    } else {
                                        Gson gson = new Gson();
                                        // optString returns an empty string for a missing key
                                        // instead of throwing as getString does, so a reply
                                        // without data falls into the hide branch.
                                        if (Utils.isNull(jsonObject.optString("data"))) {
                                            rltNearOrder.setVisibility(View.GONE);
                                        } else {
                                            rltNearOrder.setVisibility(View.GONE);
                                            resultOrderEntity = gson.fromJson(arg0.result, ResultHotelHomeRecentOrderEntity.class);
                                            Message msg = new Message();
                                            msg.what = 10041;
                                            myHandler.sendMessage(msg);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Returns the fixed page name that BaseFragment requires.
     */
    @Override
    public String getPageName() {
        return "HousekindPage";
    }

    /**
     * Intentionally empty; the list item clicks are handled by the anonymous listeners set on
     * lvType1 and lvType2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    }
}
