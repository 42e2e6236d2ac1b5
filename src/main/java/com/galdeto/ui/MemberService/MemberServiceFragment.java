/*
 * Builds the member-service home screen: a header with a city picker and search, an ad banner, a
 * horizontal module strip and up to eight product sections (hotels, bargain hotels, shared bases,
 * routes, shop goods, events, seasonal stays, tickets), all stacked in the header of one list. A
 * location fix posts message 888, which starts a chain of POST requests: the banner request's
 * success starts the member-module request, and that request's success starts the section request.
 * Each network callback only parses JSON into a field and posts a numbered message; myHandler then
 * reads that field and updates the views. onAttach must run before onCreateView, because
 * onCreateView registers a broadcast receiver through mContext.
 */
package com.galdeto.ui.MemberService;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.adapter.home.MyModuleAdapter;
import com.galdeto.adapter.memberservice.HorizontalScrollViewMemberAdapter;
import com.galdeto.adapter.memberservice.MyMemberActivityListAdapter;
import com.galdeto.adapter.memberservice.MyMemberBargainHotelListAdapter;
import com.galdeto.adapter.memberservice.MyMemberHotelListAdapter;
import com.galdeto.adapter.memberservice.MyMemberRouteListAdapter;
import com.galdeto.adapter.memberservice.MyMemberSeasonListAdapter;
import com.galdeto.adapter.memberservice.MyMemberServiceAdapter;
import com.galdeto.adapter.memberservice.MyMemberShareBaseListAdapter;
import com.galdeto.adapter.memberservice.MyMemberShopListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.constans.constants;
import com.galdeto.entity.ResultSuspensionAct;
import com.galdeto.entity.ResultVersionEntity;
import com.galdeto.entity.User;
import com.galdeto.entity.home.ActivityEntity;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.entity.home.EventEntity;
import com.galdeto.entity.home.ResultHotRecommendNewEntity2;
import com.galdeto.entity.home.ResultMemberEntity;
import com.galdeto.entity.home.ResultMemberEntityMo;
import com.galdeto.entity.home.ResultProGrp2Home;
import com.galdeto.entity.home.ResultRecommendCampaognEntity;
import com.galdeto.entity.home.ResultShowHomeEntity;
import com.galdeto.entity.home.ResultShowPopUpEntity;
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.entity.memberentity.EventBean;
import com.galdeto.entity.memberentity.HotelBean;
import com.galdeto.entity.memberentity.ResultHotRecommendMemberEntity;
import com.galdeto.entity.memberentity.ResultMemberIndexBanner;
import com.galdeto.entity.memberentity.ResultMemberIndexBanner1;
import com.galdeto.entity.memberentity.RouteBean;
import com.galdeto.entity.memberentity.SeasonBean;
import com.galdeto.entity.memberentity.ShareBaseBean;
import com.galdeto.entity.memberentity.ShopBean;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.service.LocationService;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.FirstRegisterActivity;
import com.galdeto.ui.HolidayBase.HolidayBaseActivity;
import com.galdeto.ui.HomePopUpActivity;
import com.galdeto.ui.Product.StoryWebViewActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityPrdListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.GoodLineHomeActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonStravelActivity;
import com.galdeto.ui.Search.AllSearchActivity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.ui.Store.StoreHomeActivityNew;
import com.galdeto.ui.Ticket.MyTicketAllAdapter;
import com.galdeto.ui.Ticket.TicketAll;
import com.galdeto.ui.Ticket.TicketFilterActivity;
import com.galdeto.ui.Ticket.TicketMain;
import com.galdeto.ui.warehouse.CityAllListNewActivity;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.BdLocationUtil;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.MyHorizontalScrollViewmember;
import com.galdeto.widget.PopupWindowCenterFenXiang;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment implements several listener interfaces, but only onClick and onItemClick do any
 * work; the page-change and animation callbacks are empty, and each section list view gets its own
 * anonymous listener instead.
 */
public class MemberServiceFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener, Animation.AnimationListener {

    private View rootView;
    private CustomListView customListView;
    private ListView footListView;
    private RelativeLayout rytHead;
    private TextView tvCityName;
    private LinearLayout lytDw;
    private LinearLayout lytMember ;
    private LinearLayout lytModuler;
    private LinearLayout lytPromotion;
    private ResultShowHomeEntity resultShowHomeEntity=new ResultShowHomeEntity();
    private List<BaseEntity> baselist=new ArrayList<BaseEntity>();
    private List<StoryEntity> storylist=new ArrayList<StoryEntity>();
    private List<EventEntity> eventlist=new ArrayList<EventEntity>();
    private List<ActivityEntity> experiencelist=new ArrayList<ActivityEntity>();
    private MyShowHomeStoryAdapter myShowHomeStoryAdapter;
    private MyTicketAllAdapter myTicketAllAdapter;
    /**
     * Fixed list of six SHARE_MEDIA platforms, in display order.
     */
    final SHARE_MEDIA displaylist[] = {SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.DOUBAN};
    private Context mContext;
    private PopupWindowCenterFenXiang mMenuView1;
    private RelativeLayout lvStoryHead;

    private LinearLayout lytHotRecommend;
    private TextView tvMore1;
    private TextView tvMore2;
    private TextView tvMore3;
    private TextView tvMore4;
    private TextView tvMore5;
    private TextView tvMore6;
    private TextView tvMore9;
    private TextView tvType1;
    private TextView tvType2;
    private TextView tvType3;
    private TextView tvType4;
    private TextView tvType5;
    private TextView tvType6;
    private TextView tvType9;
    private TextView tvMoreTicket;
    private ListViewForScrollView lvType1;
    private ListViewForScrollView lvType2;
    private ListViewForScrollView lvType3;
    private ListViewForScrollView lvType4;
    private ListViewForScrollView lvType5;
    private ListViewForScrollView lvType6;
    private ListViewForScrollView lvType9;

    private LinearLayout ll_ticket;
    private ListViewForScrollView lvTicket;
    private MyMemberHotelListAdapter myMemberHotelListAdapter;
    private MyMemberShareBaseListAdapter myMemberShareBaseListAdapter;
    private MyMemberRouteListAdapter myMemberRouteListAdapter;
    private MyMemberShopListAdapter myMemberShopListAdapter;
    private MyMemberActivityListAdapter myMemberActivityListAdapter;
    private MyMemberSeasonListAdapter myMemberSeasonListAdapter;
    private MyMemberBargainHotelListAdapter myMemberBargainHotelListAdapter;
    private MyMemberServiceAdapter myHotRecommendAdapter;
    private ResultHotRecommendMemberEntity resultHotRecommendEntity;
    private ResultMemberEntity resultMemberEntity;
    private HorizontalScrollViewMemberAdapter mAdapter;
    private ResultSuspensionAct resulsus;


    private static final int MSG_GET_HOT_RECOMMENDER_LIST_SUCCESS = 1;
    /**
     * Value 2 is the myHandler case that shows the sale image from resultRecommendCampaognEntity.
     */
    private static final int MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS = 2;
    private MyHorizontalScrollViewmember mCateyHorizontalScrollView;

    /**
     * Coordinates are kept as strings from the location callback and stay null until a fix arrives
     * with a city, a latitude and a longitude; the hotel click handlers skip them while they are
     * null.
     */
    private String lat;
    private String lng;
    private LocationService locationService;
    /**
     * Each section list is created once and kept for the fragment's life. initData hands each list
     * to its adapter, and myHandler refills it in place with clear and addAll, so adapter and
     * fragment always share one list object. The fields are declared as List but built as
     * ArrayList, which is why the ArrayList casts in initData and myHandler succeed.
     */
    private List<HotelBean> listHotel=new ArrayList<HotelBean>();
    private List<ShareBaseBean> listShareBasreBean=new ArrayList<ShareBaseBean>();
    private List<RouteBean> listRouteBean=new ArrayList<RouteBean>();
    private List<ShopBean> listShopBean=new ArrayList<ShopBean>();
    private List<EventBean> listEventBean=new ArrayList<EventBean>();
    private List<SeasonBean> listSeason=new ArrayList<SeasonBean>();
    private List<ResultShareBaseListEntity2> listBargain=new ArrayList<ResultShareBaseListEntity2>();//特价酒店
    private List<TicketAll.Data.TicketItem> ticketList=new ArrayList<TicketAll.Data.TicketItem>();//门票
    private List<ResultMemberEntityMo> listModul=new ArrayList<ResultMemberEntityMo>();
    private List<ResultHotRecommendNewEntity2> listOrder=new ArrayList<ResultHotRecommendNewEntity2>();
    private MyModuleAdapter myModuleAdapter;
    private MyGridView gvModuler;
    private int nowCurrentage;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, normally the main
     * thread, so every view change below runs there even though the HTTP callbacks only post
     * messages. Each case reads a result field that was stored just before the message was sent. A
     * case returns early when that field or its data is null, leaving the views as they were.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 10102 comes from getHotRecommend. Every section follows one rule: a null
                // or empty list hides its container; otherwise the container is shown, its title
                // and more-label are set, and the backing list is replaced in place before the
                // adapter is told. Example: an empty hotel list and three shop items hide lyt1 and
                // show lyt4 with three rows.
                case 10102:
                    if (Utils.isNull(resultHotRecommendEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotRecommendEntity.getData())) {
                        return;
                    }
                    // Plain hotels fill lyt1 and lvType1, whose row clicks open HotelHome with the
                    // hotel id.
                    if (!Utils.isNull(resultHotRecommendEntity.getData().getHotelList())) {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getHotelList().size())) {
                            lyt1.setVisibility(View.GONE);
                        } else {
                            lyt1.setVisibility(View.VISIBLE);
                            tvType1.setText("酒店预订");
                            // toJumpMore compares this more-label text to choose the next screen,
                            // so changing the text here changes where tvMore1 leads.
                            tvMore1.setText("更多酒店");
                            listHotel.clear();
                            listHotel.addAll(resultHotRecommendEntity.getData().getHotelList());
                            // change() receives the same list object the adapter was built with in
                            // initData.
                            myMemberHotelListAdapter.change((ArrayList<HotelBean>) listHotel);
                        }
                    }else{
                        lyt1.setVisibility(View.GONE);
                    }
                    // Bargain hotels fill lyt9 and lvType9. The label matches the plain-hotel one,
                    // but tvMore9 has its own listener that opens the bargain list, so the label
                    // text plays no part in routing.
                    if (!Utils.isNull(resultHotRecommendEntity.getData().getBargainHotelList())) {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getBargainHotelList().size())) {
                            lyt9.setVisibility(View.GONE);
                        } else {
                            lyt9.setVisibility(View.VISIBLE);
                            tvType9.setText("特价酒店");
                            tvMore9.setText("更多酒店");
                            listBargain.clear();
                            listBargain.addAll(resultHotRecommendEntity.getData().getBargainHotelList());
                            myMemberBargainHotelListAdapter.change((ArrayList<ResultShareBaseListEntity2>) listBargain);
                        }
                    }else{
                        lyt9.setVisibility(View.GONE);
                    }
                    // Shared bases fill lyt2. Its label 更多基地 is also used for seasonal stays, and
                    // toJumpMore maps that text to the shared-base list.
                    if (!Utils.isNull(resultHotRecommendEntity.getData().getSharedBaseList())) {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getSharedBaseList().size())) {
                            lyt2.setVisibility(View.GONE);
                        } else {
                            lyt2.setVisibility(View.VISIBLE);
                            tvType2.setText("共享基地");
                            tvMore2.setText("更多基地");
                            listShareBasreBean.clear();
                            listShareBasreBean.addAll(resultHotRecommendEntity.getData().getSharedBaseList());
                            myMemberShareBaseListAdapter.change((ArrayList<ShareBaseBean>) listShareBasreBean);
                        }
                    }else{
                        lyt2.setVisibility(View.GONE);
                    }
                    // Routes fill lyt3; the label 更多线路 sends tvMore3 to the route home screen
                    // through toJumpMore.
                    if (!Utils.isNull(resultHotRecommendEntity.getData().getRouteList())) {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getRouteList().size())) {
                            lyt3.setVisibility(View.GONE);
                        } else {
                            lyt3.setVisibility(View.VISIBLE);
                            tvType3.setText("精品线路");
                            tvMore3.setText("更多线路");
                            listRouteBean.clear();
                            listRouteBean.addAll(resultHotRecommendEntity.getData().getRouteList());
                            myMemberRouteListAdapter.change((ArrayList<RouteBean>) listRouteBean);
                        }
                    }else{
                        lyt3.setVisibility(View.GONE);
                    }
                    // Shop goods fill lyt4; the label 更多商品 sends tvMore4 to the store home through
                    // toJumpMore.
                    if (!Utils.isNull(resultHotRecommendEntity.getData().getShopList())) {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getShopList().size())) {
                            lyt4.setVisibility(View.GONE);
                        } else {
                            lyt4.setVisibility(View.VISIBLE);
                            tvType4.setText("特产商城");
                            tvMore4.setText("更多商品");
                            listShopBean.clear();
                            listShopBean.addAll(resultHotRecommendEntity.getData().getShopList());
                            myMemberShopListAdapter.change((ArrayList<ShopBean>) listShopBean);
                        }
                    }else{
                        lyt4.setVisibility(View.GONE);
                    }
                    // Events fill lyt6 and lvType6. Section numbers follow the layout ids rather
                    // than the order of the blocks in this method.
                    if (!Utils.isNull(resultHotRecommendEntity.getData().getEventList())) {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getEventList().size())) {
                            lyt6.setVisibility(View.GONE);
                        } else {
                            lyt6.setVisibility(View.VISIBLE);
                            tvType6.setText("微度假");
                            tvMore6.setText("更多活动");
                            listEventBean.clear();
                            listEventBean.addAll(resultHotRecommendEntity.getData().getEventList());
                            myMemberActivityListAdapter.change((ArrayList<EventBean>) listEventBean);
                        }
                    }else{
                        lyt6.setVisibility(View.GONE);
                    }
                    // Seasonal stays fill lyt5 and lvType5. tvMore5 opens SeasonStravelActivity
                    // directly, so its label never reaches toJumpMore.
                    if (!Utils.isNull(resultHotRecommendEntity.getData().getSeasonList())) {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getSeasonList().size())) {
                            lyt5.setVisibility(View.GONE);
                        } else {
                            lyt5.setVisibility(View.VISIBLE);
                            tvType5.setText("四季旅居");
                            tvMore5.setText("更多基地");
                            listSeason.clear();
                            listSeason.addAll(resultHotRecommendEntity.getData().getSeasonList());
                            myMemberSeasonListAdapter.change((ArrayList<SeasonBean>) listSeason);
                        }
                    }else{
                        lyt5.setVisibility(View.GONE);
                    }

                    // Tickets use the public ticketList field and the ll_ticket container; no
                    // title or label is changed, and tvMoreTicket keeps its own listener.
                    if (!Utils.isNull(resultHotRecommendEntity.getData().ticketList)) {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().ticketList.size())) {
                            ll_ticket.setVisibility(View.GONE);
                        } else {
                            ll_ticket.setVisibility(View.VISIBLE);
                            ticketList.clear();
                            ticketList.addAll(resultHotRecommendEntity.getData().ticketList);
                            myTicketAllAdapter.change(ticketList);
                        }
                    }else{
                        ll_ticket.setVisibility(View.GONE);
                    }
                    break;
                // Message 600 comes from getMemberHome. A missing entity or data hides all three
                // member blocks. A non-empty module list builds a fresh
                // HorizontalScrollViewMemberAdapter over listModul, so each refresh replaces the
                // strip's items. An empty list hides only the scroll view, and a null list hides
                // lytModuler.
                case 600://会员服务
                    if (Utils.isNull(resultMemberEntity)) {
                        lytMember .setVisibility(View.GONE);
                        lytModuler.setVisibility(View.GONE);
                        lytPromotion.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isNull(resultMemberEntity.getData())) {
                        lytMember .setVisibility(View.GONE);
                        lytModuler.setVisibility(View.GONE);
                        lytPromotion.setVisibility(View.GONE);
                        return;
                    }
                    if (!Utils.isNull(resultMemberEntity.getData().getModule())) {
                        if (Utils.isEqualsZero(resultMemberEntity.getData().getModule().size())) {
                            mCateyHorizontalScrollView.setVisibility(View.GONE);
                        } else {
                            mCateyHorizontalScrollView.setVisibility(View.VISIBLE);
                            listModul.clear();
                            listModul.addAll(resultMemberEntity.getData().getModule());
                            mAdapter = new HorizontalScrollViewMemberAdapter(getActivity(),(ArrayList<ResultMemberEntityMo>) listModul);
                            mCateyHorizontalScrollView.initDatas(mAdapter);
                        }
                    }else{
                        lytModuler.setVisibility(View.GONE);
                    }
                    break;
                // Opens HomePopUpActivity only when the first popup entry exists and has a url.
                // That entry's url goes out as outUrl and its picture as picUrl; later entries are
                // ignored.
                case 500://首页弹窗
                    if (Utils.isNull(resultShowPopUpEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultShowPopUpEntity.getData())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultShowPopUpEntity.getData().size())) {
                        return;
                    }
                    if (Utils.isNull(resultShowPopUpEntity.getData().get(0))) {
                        return;
                    }
                    if (Utils.isNull(resultShowPopUpEntity.getData().get(0).getUrl())) {
                        return;
                    }
                    Intent intentPopUp = new Intent();
                    intentPopUp.setClass(getActivity(), HomePopUpActivity.class);
                    intentPopUp.putExtra("outUrl", resultShowPopUpEntity.getData().get(0).getUrl());
                    intentPopUp.putExtra("picUrl", resultShowPopUpEntity.getData().get(0).getPicUrl());
                    startActivity(intentPopUp);
                    break;
                // Checks resultprogrp2home from getPrdGrp2Home, then breaks without changing any
                // view.
                case 300:
                    if (Utils.isNull(resultprogrp2home)) {
                        return;
                    }
                    if (Utils.isNull(resultprogrp2home.getData())) {
                        return;
                    }
                    if(Utils.isNull(resultprogrp2home.getData().size()==0)){
                        return;
                    }
                    break;
                // Sent by the location callbacks; it starts the request chain with the banner
                // request.
                case 888:
                    getIndexBannerAd();
                    break;
                // ivSaleImg is shown with the sale image when the campaign data has a sale
                // promotion and an image url. It is hidden when the url is missing, and left as it
                // was when the promotion itself is missing.
                case MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS:
                    if (Utils.isNull(resultRecommendCampaognEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultRecommendCampaognEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultRecommendCampaognEntity.getData().getSalePromotionVo())) {
                        return;
                    }
                    if (!Utils.isNull(resultRecommendCampaognEntity.getData().getSaleImgUrl())) {
                        ivSaleImg.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(resultRecommendCampaognEntity.getData().getSaleImgUrl(), ivSaleImg, mOptions);
                    } else {
                        ivSaleImg.setVisibility(View.GONE);
                    }

                    break;
                // Message 200 comes from getIndexBannerAd. Only entries with a picture url become
                // banner pages, and bannerIndexes records each page's entry index so that clicks
                // map back. Example: three entries whose second has no picUrl give two urls in
                // networkImages and bannerIndexes [0, 2].
                case 200://轮播图
                    if (Utils.isNull(resultad)) {
                        return;
                    }
                    if (Utils.isNull(resultad.getData())) {
                        return;
                    }
                    if (resultad.getData().size() == 0) {
                        return;
                    }
                    // countAd holds the raw entry count, which can exceed the number of pages
                    // built below.
                    countAd = resultad.getData().size();
                    networkImages.clear();
                    bannerIndexes.clear();
                    for (int i = 0; i < countAd; i++) {
                        if (!Utils.isNull(resultad.getData().get(i).getPicUrl())) {
                            networkImages.add(resultad.getData().get(i).getPicUrl());
                            bannerIndexes.add(i);
                        }
                    }
                    try {
                        // Entry 8 of transformerList, filled by initAnimation, is
                        // ForegroundToBackgroundTransformer, so that is the class loaded by name
                        // here. initAnimation runs in onCreateView before any request, so the list
                        // is filled by this point. If reflection fails, the stack trace is printed
                        // and transforemer keeps its earlier value, which is null the first time.
                        Class<?> transforemerClass = Class.forName("com.ToxicBakery.viewpager.transforms." + transformerList.get(8));
                        try {
                            transforemer = (ABaseTransformer) transforemerClass.newInstance();
                        } catch (java.lang.InstantiationException e) {
                            e.printStackTrace();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (Fragment.InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // setPages runs on every banner response and replaces the pages with the
                    // current networkImages.
                    convenientBanner = convenientBanner
                            .setPages(
                                    new CBViewHolderCreator<LocalImageHolderView>() {
                                        @Override
                                        public LocalImageHolderView createHolder() {
                                            return new LocalImageHolderView();
                                        }
                                    }, networkImages)
                            .setPageIndicator(
                                    new int[] { R.drawable.icon_banner_white,
                                            R.drawable.icon_banner_blue })
                            .setPageTransformer(transforemer);
                    // Turns the banner pages automatically every 5000 ms, that is every five
                    // seconds.
                    convenientBanner.startTurning(5000);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by the location callbacks and by onActivityResult. getHotRecommend also overwrites the
     * code from the city text shown in the header, so the visible text decides the city the
     * sections are loaded for.
     */
    private String resultCityName;
    private String resultCityCode;
    private LinearLayout lyt1;
    private LinearLayout lyt2;
    private LinearLayout lyt3;
    private LinearLayout lyt4;
    private LinearLayout lyt5;
    private LinearLayout lyt6;
    private LinearLayout lyt9;
    private ResultRecommendCampaognEntity resultRecommendCampaognEntity;
    private ResultShowPopUpEntity resultShowPopUpEntity;
    /**
     * Starts as an empty entity so that a click before the first response sees a non-null object;
     * getData may still be null and is checked separately.
     */
    private ResultMemberIndexBanner resultad=new ResultMemberIndexBanner();
    private int countAd = 0;
    private ResultProGrp2Home resultprogrp2home=new ResultProGrp2Home();
    private int opneNum;
    /**
     * Opens FirstRegisterActivity when the saved user has no phone number, at most five times in
     * all. A counter in the open_num preferences is read, and each prompt stores the counter plus
     * one. Example: a stored 4 shows the screen and saves 5, and from then on the check fails. A
     * user with a phone number never advances the counter.
     */
    private void checkLoginFirstToast() {
        SharedPreferences sp = getActivity().getSharedPreferences("open_num", getActivity().MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        opneNum = sp.getInt("opneNum", 0);
        if (Utils.isNull(UserService.get(getActivity()).getTelNum()) && opneNum < 5) {
            getActivity().startActivity(new Intent(getActivity(), FirstRegisterActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
            editor.putInt("opneNum", opneNum + 1);
            editor.commit();
        }
    }

    /**
     * Starts location first, then builds each section adapter over its backing list and attaches
     * it to its list view. A message posted by the location result is only queued on myHandler,
     * and the section data arrives after three chained requests, so the adapters exist before
     * 10102 refreshes them. lvType5 gets the season adapter and lvType6 the event adapter,
     * matching lyt5 and lyt6 in myHandler.
     */
    private void initData() {
        startLocation();
        myMemberHotelListAdapter = new MyMemberHotelListAdapter(getActivity(), (ArrayList<HotelBean>)listHotel);
        lvType1.setAdapter(myMemberHotelListAdapter);
        myMemberShareBaseListAdapter = new MyMemberShareBaseListAdapter(getActivity(), (ArrayList<ShareBaseBean>)listShareBasreBean);
        lvType2.setAdapter(myMemberShareBaseListAdapter);
        myMemberRouteListAdapter = new MyMemberRouteListAdapter(getActivity(), (ArrayList<RouteBean>)listRouteBean);
        lvType3.setAdapter(myMemberRouteListAdapter);
        myMemberShopListAdapter = new MyMemberShopListAdapter(getActivity(), (ArrayList<ShopBean>)listShopBean);
        lvType4.setAdapter(myMemberShopListAdapter);
        myMemberActivityListAdapter = new MyMemberActivityListAdapter(getActivity(), (ArrayList<EventBean>)listEventBean);
        lvType6.setAdapter(myMemberActivityListAdapter);
        myMemberSeasonListAdapter = new MyMemberSeasonListAdapter(getActivity(), (ArrayList<SeasonBean>)listSeason);
        lvType5.setAdapter(myMemberSeasonListAdapter);
        myMemberBargainHotelListAdapter = new MyMemberBargainHotelListAdapter(getActivity(), (ArrayList<ResultShareBaseListEntity2>)listBargain);
        lvType9.setAdapter(myMemberBargainHotelListAdapter);

        // The main list shows baselist through MyMemberServiceAdapter; the section header added in
        // initView sits above its rows.
        myHotRecommendAdapter = new MyMemberServiceAdapter(getActivity(), (ArrayList)baselist);
        customListView.setAdapter(myHotRecommendAdapter);
        myTicketAllAdapter = new MyTicketAllAdapter(ticketList,getActivity());
        lvTicket.setAdapter(myTicketAllAdapter);
    }
    /**
     * A fix with a city, a latitude and a longitude stores lat and lng, maps the city to a ticket
     * city name and code, and shows the mapped name, or the raw name when the mapping yields
     * nothing; then it posts 888. A failed fix shows 北京 and still posts 888, so the sections load
     * for that default. A fix reported as successful but missing any of the three values posts
     * nothing.
     */
    private void startLocation() {
        BdLocationUtil.getInstance().requestLocation(new BdLocationUtil.MyLocationListener() {
            @Override
            public void myLocation(String cityname, String latitude,
                                   String longitude, boolean locationOk) {
                if (!Utils.isNull(cityname) && !Utils.isNull(latitude) && !Utils.isNull(longitude) && locationOk) {
                    lat = latitude;
                    lng = longitude;
                    resultCityName = DateUtils.getCityNameTicket(getActivity(), cityname);
                    resultCityCode = DateUtils.getCityCode(getActivity(), cityname);
                    String cityName = DateUtils.getCityNameTicket(getActivity(), cityname);
                    if (!Utils.isNull(cityName)) {
                        tvCityName.setText(cityName);
                    } else {
                        tvCityName.setText(cityname);
                        Message msg = myHandler.obtainMessage();
                        msg.what = 10101;
                        myHandler.sendMessage(msg);
                    }


                    Message msg = myHandler.obtainMessage();
                    msg.what = 888;
                    myHandler.sendMessage(msg);
                }else if(!locationOk){
                    // getHotRecommend later derives the city code from this default text.
                    tvCityName.setText("北京");
                    Message msg = myHandler.obtainMessage();
                    msg.what = 888;
                    myHandler.sendMessage(msg);
                }
            }
        }, getActivity());
    }
    private ViewPager mViewPager;
    private PagerAdapter mMyAdapter;
    private ImageView ivToDjb;
    private ImageView ivSaleImg;
    private RelativeLayout rltClick;
    private RelativeLayout rltAround;
    private RelativeLayout rltOverseas;
    private RelativeLayout rltWdj;
    private RelativeLayout rltHome;
    private RelativeLayout rltSearch;
    private ImageView ivKf;
    private int screenHeight;
    private int screenNobottomHeight;
    private int screenWidth;
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    private boolean isPullDown = false;

    long downTime = 0;

    int[] imgRes = new int[]{
            R.drawable.sy_sjlj,
            R.drawable.sy_djjd
    };
    /**
     * Simple class names of the banner transformers, in the fixed order set by initAnimation; case
     * 200 loads entry 8 by name.
     */
    private ArrayList<String> transformerList = new ArrayList<String>();
    /**
     * Shows home_base_default while an image loads and when its url is empty, caches images in
     * memory and on disk, and applies EXIF orientation.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    private DisplayImageOptions mOptionsDjb = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.sy_djb_mr).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.sy_djb_mr).build();

    /**
     * Guards mListener so that only the first fix with a city updates the header and posts 888.
     */
    private boolean isFirsBdLocation = false;
    /**
     * Builds a text report of each fix in sb, adding fields that depend on the location type; a
     * network fix also stops locationService. Separately, the first fix that has a city sets the
     * city label and name, looks up the city code and posts 888. Later fixes change nothing on
     * screen.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// 对应的定位类型说明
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
                sb.append("\nUserIndoorState: ");// 返回用户室内外判断结果
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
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
                    sb.append(location.getGpsAccuracyStatus());// gps质量判断
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// 如果有海拔高度
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");

                    // Only a network-based fix stops the service; GPS and offline fixes leave it
                    // running.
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
            // The flag is set only inside the city check, so fixes without a city keep the
            // listener waiting for a later one.
            if (isFirsBdLocation == false) {
                if (!Utils.isNull(location.getCity())) {
                    setTextView(tvCityName, location.getCity(), null, null);
                    resultCityName = location.getCity();
                    resultCityCode = DateUtils.getCityCode(getActivity(), location.getCity());
                    isFirsBdLocation = true;
                    Message msg = new Message();
                    msg.what = 888;
                    myHandler.sendMessage(msg);

                }

            }
        }
    };
    private Animation alphaAnimation;
    private Animation alphaAnimation1;
    private ResultVersionEntity resultVersionEntity=new ResultVersionEntity();
    private boolean isStartAnimation = false;
    private int nowPicNum = 0;
    private PayStatusReceiver contractStatusReceiver;
    private SharedPreferences sp;
    private static final String SHAREDPREFERENCES_NAME = "open_num";
    private static final String SHAREDPREFERENCES_POP_ID = "open_id";
    private int opneId;

    /**
     * Reacts only to the membersharebase action registered in onCreateView. It opens
     * ShareBaseHotelHome for the broadcast's code with the current coordinates. The coordinates
     * are joined to an empty string, so an unset value arrives as the text null.
     */
    class PayStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("membersharebase")) {
                String hotelCode = intent.getStringExtra("code");
                Intent intentShareBaseHotelHome = new Intent();
                intentShareBaseHotelHome.setClass(getActivity(),ShareBaseHotelHome.class);
                intentShareBaseHotelHome.putExtra("hotelCode",hotelCode);
                intentShareBaseHotelHome.putExtra("lat",""+lat);
                intentShareBaseHotelHome.putExtra("lng",""+lng);
                startActivity(intentShareBaseHotelHome);
            }
        }
    }

    /**
     * Returns a new fragment; param1 is not stored and no arguments are set.
     */
    public static MemberServiceFragment newInstance(String param1) {
        MemberServiceFragment fragment = new MemberServiceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 接收共享基地跳转广播
        IntentFilter paySuccessFilter1 = new IntentFilter();
        paySuccessFilter1.addAction("membersharebase");
        contractStatusReceiver = new PayStatusReceiver();
        // mContext is set in onAttach, so this line must run after attach. onDestroy unregisters
        // the same receiver through getActivity(), which is the activity saved here.
        mContext.registerReceiver(contractStatusReceiver, paySuccessFilter1);

        // The layout is inflated without a parent, so layout attributes on its root are not
        // resolved against any container.
        rootView = inflater.inflate(R.layout.member_service_fragment_home, null);


        // screenNobottomHeight is the display height minus the pixel value DisplayUtil.getPxByDp
        // returns for 44.
        screenHeight = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight();
        screenNobottomHeight = screenHeight
                - (int) DisplayUtil.getPxByDp(getActivity(), 44);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        // initView must come first because initData binds adapters to the views it finds.
        // initAnimation must come before the first banner message, which reads transformerList.
        initView(rootView);
        initAnimation();
        initData();

        return rootView;
    }

    /**
     * 设置度假故事的ViewPager
     */
    public void initAdData() {
        // Sets the offscreen limit to the story count so every story page stays built. The story
        // list is read here without a check, so it must already be non-null when this method is
        // called.
        mViewPager.setOffscreenPageLimit(resultShowHomeEntity.getData().getStoryList().size());
        mViewPager.setAdapter(mMyAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {

                return arg0 == arg1;
            }

            @Override
            public int getCount() {

                // getCount reads the live story list on each call rather than a copy.
                return resultShowHomeEntity.getData().getStoryList().size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int positionItem) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_storylist_bottom_item, null);
                CircularImage civHeadView = (CircularImage) inflate.findViewById(R.id.civHeadView);
                ImageView ivPicRight = (ImageView) inflate.findViewById(R.id.ivPicRight);
                TextView tvNickName = (TextView) inflate.findViewById(R.id.tvNickName);
                TextView tvTitle = (TextView) inflate.findViewById(R.id.tvTitle);
                TextView tvContent = (TextView) inflate.findViewById(R.id.tvContent);

                setTextView(tvNickName, resultShowHomeEntity.getData().getStoryList().get(positionItem).getAuthor(), null, null);
                setTextView(tvTitle, resultShowHomeEntity.getData().getStoryList().get(positionItem).getTitle(), null, null);
                setTextView(tvContent, resultShowHomeEntity.getData().getStoryList().get(positionItem).getIntroduction(), null, null);
                ImageLoader.getInstance().displayImage(resultShowHomeEntity.getData().getStoryList().get(positionItem).getHeadUrl(), civHeadView, mOptions);
                ImageLoader.getInstance().displayImage(resultShowHomeEntity.getData().getStoryList().get(positionItem).getMainUrl(), ivPicRight, mOptions);
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click checks every level again because resultShowHomeEntity may have
                        // been replaced since the card was built. The id and title extras are
                        // added only when present.
                        if(Utils.isNull(resultShowHomeEntity)){
                            return;
                        }
                        if(Utils.isNull(resultShowHomeEntity.getData())){
                            return;
                        }
                        if(Utils.isNull(resultShowHomeEntity.getData().getStoryList())){
                            return;
                        }
                        if(Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())){
                            return;
                        }
                        if(Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(positionItem))){
                            return;
                        }
                        Intent intent =new Intent();
                        intent.setClass(getActivity(), StoryWebViewActivity.class);
                        if(!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(positionItem).getId())){
                            intent.putExtra("id",resultShowHomeEntity.getData().getStoryList().get(positionItem).getId());
                        }
                        if(!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(positionItem).getName())){
                            intent.putExtra("title",resultShowHomeEntity.getData().getStoryList().get(positionItem).getName());
                        }
                        getActivity().startActivity(intent);

                    }
                });
                container.addView(inflate);
                return inflate;
            }
        });

        // The pager scales pages with ScaleInTransformer; true draws them in reverse order.
        mViewPager.setPageTransformer(true,new ScaleInTransformer());

    }

    /**
     * Finds the top bar views, then inflates member_service_home_new_head and wires the banner,
     * module strip and sections from it before adding it as customListView's header. The city
     * picker opens CityAllListNewActivity with request code 1110 and the current city text; its
     * answer returns through onActivityResult.
     */
    private void initView(View inflate) {

        rytHead = (RelativeLayout) inflate.findViewById(R.id.rytHead);
        tvCityName = (TextView) inflate.findViewById(R.id.tvCityName);
        lytDw=(LinearLayout)inflate.findViewById(R.id.lytDw);
        customListView = (CustomListView) inflate.findViewById(R.id.customListView);
        View inflate1 = LayoutInflater.from(getActivity()).inflate(
                R.layout.member_service_home_new_head, null);

        initAdView(inflate1);
        initViewDjbPic(inflate1);
        initViewRecommed(inflate1);

        lytDw.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intentCityAllList = new Intent();
                intentCityAllList.setClass(getActivity(), CityAllListNewActivity.class);
                intentCityAllList.putExtra("nowCity", tvCityName.getText().toString());
                intentCityAllList.putExtra("type","1");
                startActivityForResult(intentCityAllList, 1110);
            }
        });
        rytHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), AllSearchActivity.class);
                getActivity().startActivity(intent);

                getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
            }
        });
        customListView.setOnItemClickListener(this);
        customListView.addHeaderView(inflate1);
        // Pull-to-refresh restarts the whole chain from the banner request and ends the refresh
        // animation after a fixed 1500 ms, whether or not the requests have finished.
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                getIndexBannerAd();
                isPullDown=true;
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
     * Every lookup uses the inflated header, not rootView, because the sections live in the list
     * header. Row clicks index the backing lists by position, which lines up because each list
     * view's adapter is built over that same list.
     */
    private void initViewRecommed(View inflate1) {
        lyt1= (LinearLayout) inflate1.findViewById(R.id.lyt1);
        lyt2= (LinearLayout) inflate1.findViewById(R.id.lyt2);
        lyt3= (LinearLayout) inflate1.findViewById(R.id.lyt3);
        lyt4= (LinearLayout) inflate1.findViewById(R.id.lyt4);
        lyt5= (LinearLayout) inflate1.findViewById(R.id.lyt5);
        lyt6= (LinearLayout) inflate1.findViewById(R.id.lyt6);
        lyt9= (LinearLayout) inflate1.findViewById(R.id.lyt9);
        ll_ticket= (LinearLayout) inflate1.findViewById(R.id.ll_ticket);

        lvType1= (ListViewForScrollView) inflate1.findViewById(R.id.lvType1);
        lvType2= (ListViewForScrollView) inflate1.findViewById(R.id.lvType2);
        lvType3= (ListViewForScrollView) inflate1.findViewById(R.id.lvType3);
        lvType4= (ListViewForScrollView) inflate1.findViewById(R.id.lvType4);
        lvType5= (ListViewForScrollView) inflate1.findViewById(R.id.lvType5);
        lvType6= (ListViewForScrollView) inflate1.findViewById(R.id.lvType6);
        lvType9= (ListViewForScrollView) inflate1.findViewById(R.id.lvType9);
        lvTicket= (ListViewForScrollView) inflate1.findViewById(R.id.lvTicket);

        tvType1= (TextView) inflate1.findViewById(R.id.tvType1);
        tvType2= (TextView) inflate1.findViewById(R.id.tvType2);
        tvType3= (TextView) inflate1.findViewById(R.id.tvType3);
        tvType4= (TextView) inflate1.findViewById(R.id.tvType4);
        tvType5= (TextView) inflate1.findViewById(R.id.tvType5);
        tvType6= (TextView) inflate1.findViewById(R.id.tvType6);
        tvType9= (TextView) inflate1.findViewById(R.id.tvType9);

        tvMore1= (TextView) inflate1.findViewById(R.id.tvMore1);
        tvMore2= (TextView) inflate1.findViewById(R.id.tvMore2);
        tvMore3= (TextView) inflate1.findViewById(R.id.tvMore3);
        tvMore4= (TextView) inflate1.findViewById(R.id.tvMore4);
        tvMore5= (TextView) inflate1.findViewById(R.id.tvMore5);
        tvMore6= (TextView) inflate1.findViewById(R.id.tvMore6);
        tvMore9= (TextView) inflate1.findViewById(R.id.tvMore9);

        tvMoreTicket= (TextView) inflate1.findViewById(R.id.tvMoreTicket);

        lvType1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Always passes hotelId; lat, lng and distance are passed only when they are set.
                if(Utils.isNull(listHotel)||Utils.isNull(listHotel.get(position))){
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(getActivity(), HotelHome.class);
                intent.putExtra("hotelId",listHotel.get(position).getHotelId());
                if(!Utils.isNull(lat)){
                    intent.putExtra("lat",""+lat);
                }
                if(!Utils.isNull(lng)){
                    intent.putExtra("lng",""+lng);
                }
                if(!Utils.isNull((listHotel.get(position).getDistance()))){
                    intent.putExtra("distance",listHotel.get(position).getDistance());
                }
                getActivity().startActivity(intent);
            }
        });
        lvType9.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the hotel click, but it opens BargainHotelHome for an entry of
                // listBargain.
                if(Utils.isNull(listBargain)||Utils.isNull(listBargain.get(position))){
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(getActivity(), BargainHotelHome.class);
                intent.putExtra("hotelId",listBargain.get(position).getHotelId());
                if(!Utils.isNull(lat)){
                    intent.putExtra("lat",""+lat);
                }
                if(!Utils.isNull(lng)){
                    intent.putExtra("lng",""+lng);
                }
                if(!Utils.isNull((listBargain.get(position).getDistance()))){
                    intent.putExtra("distance",listBargain.get(position).getDistance());
                }
                getActivity().startActivity(intent);
            }
        });
        lvType3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Utils.isNull(listRouteBean)){
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(getActivity(), RouteDetailActivity.class);
                // A route opens with its code, start city name, start city code and sale flag.
                intent.putExtra("routeCode",""+listRouteBean.get(position).getRouteCode());
                intent.putExtra("startCityName",listRouteBean.get(position).getStartCity());
                intent.putExtra("startCityCode",listRouteBean.get(position).getStartCityCode());

                intent.putExtra("isSaleFlag", listRouteBean.get(position).getSaleFlag());
                getActivity().startActivity(intent);
            }
        });
        lvType4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Utils.isNull(listShopBean)){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), StoreDetailsActivityNew.class);
                intent.putExtra("code", listShopBean.get(position).getCode());
                getActivity().startActivity(intent);
            }
        });
        lvType6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.print("?????????????????????////");
                if (Utils.isNull(listEventBean)) {
                    return;
                }
                String stcode = listEventBean.get(position).getCode();
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityDetailsActivity.class);
                if (!Utils.isNull(stcode))
                    intent.putExtra("code", stcode);
                getActivity().startActivity(intent);

            }
        });
        lvTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A ticket without a sceneryId opens nothing.
                if (Utils.isNull(ticketList.get(position).sceneryId)) {
                    return;
                }
                // 跳转详情页
                Intent in = new Intent(getActivity(), TicketMain.class);
                in.putExtra("sceneryId", ticketList.get(position).sceneryId);
                getActivity().startActivity(in);

            }
        });
        lvType5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Utils.isNull(listSeason)){
                    return;
                }
                Intent intent=new Intent();
                intent.setClass(getActivity(),BaseHomeForSeasonActivity.class);
                if(!Utils.isNull(listSeason.get(position).getId())){
                    intent.putExtra("id",listSeason.get(position).getId());
                }
                if(!Utils.isNull(listSeason.get(position).getCode())){
                    intent.putExtra("code",listSeason.get(position).getCode());
                }
                getActivity().startActivity(intent);
            }
        });
        // tvMore1 to tvMore4 go through toJumpMore, which chooses by label text. tvMore5, tvMore6,
        // tvMore9 and tvMoreTicket open fixed screens directly.
        tvMore1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpMore(tvMore1);
            }
        });
        tvMore2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpMore(tvMore2);
            }
        });
        tvMore3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpMore(tvMore3);
            }
        });
        tvMore4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpMore(tvMore4);
            }
        });
        tvMore6.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=new Intent(getActivity(),ActivityPrdListActivity.class);
                getActivity().startActivity(intent);
            }
        });
        tvMoreTicket.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=new Intent(getActivity(),TicketFilterActivity.class);
                // The city code is derived from the header text through DateUtils.getCityCode1,
                // and the trimmed text is passed as the name.
                intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(),tvCityName.getText().toString().trim()));
                intent.putExtra("cityName", ""+tvCityName.getText().toString().trim());
                getActivity().startActivity(intent);
            }
        });
        tvMore9.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=new Intent(getActivity(),BargainHotelsListActivity.class);
                intent.putExtra("cityCode", DateUtils.getCityCode1(getActivity(),tvCityName.getText().toString().trim()));
                getActivity().startActivity(intent);
            }
        });
        tvMore5.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=new Intent(getActivity(),SeasonStravelActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Chooses by the trimmed label text set in myHandler. 更多酒店 opens the hotel list with a code
     * from DateUtils.getCityCode; 更多基地 opens the shared-base list with DateUtils.getCityCode1;
     * 更多线路 opens the route home and 更多商品 the store home. Text matching none of the four does
     * nothing. Example: tvMore2 labelled 更多基地 opens ShareBaseListActivity.
     */
    public void toJumpMore(TextView txt){
        if (txt.getText().toString().trim().equals("更多酒店")) {
            Intent in3 = new Intent(getActivity(), HotelListActivity.class);
            in3.putExtra("cityCode", DateUtils.getCityCode(getActivity(),tvCityName.getText().toString().trim()));
            getActivity().startActivity(in3);
        }
        if (txt.getText().toString().trim().equals("更多基地")) {
            Intent intent = new Intent(getActivity(), ShareBaseListActivity.class);
            intent.putExtra("cityCode",DateUtils.getCityCode1(getActivity(),tvCityName.getText().toString().trim()));
            getActivity().startActivity(intent);
        }
        if(txt.getText().toString().trim().equals("更多线路")){
            Intent intent1=new Intent();
            intent1.setClass(getActivity(), GoodLineHomeActivity.class);
            startActivity(intent1);

        }
        if(txt.getText().toString().trim().equals("更多商品")){
            Intent intent2=new Intent(getActivity(),StoreHomeActivityNew.class);
            getActivity().startActivity(intent2);

        }


    }

    /**
     * Finds the module strip and the three member blocks that case 600 shows or hides.
     */
    private void initViewDjbPic(View view) {
        mCateyHorizontalScrollView = (MyHorizontalScrollViewmember) view.findViewById(R.id.id_horizontalScrollView);
        lytMember = (LinearLayout) view.findViewById(R.id.lytMember);
        lytModuler = (LinearLayout) view.findViewById(R.id.lytModuler);
        lytPromotion = (LinearLayout) view.findViewById(R.id.lytPromotion);

        mCateyHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollViewmember.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });

        // Requires the member entity, its data and its module list to exist, then follows the
        // module's outHref through DateUtils.JumpAll when one is present. position indexes
        // listModul, which case 600 fills from that same module list.
        mCateyHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollViewmember.OnItemClickListener() {

            public void onClick(View view, int position) {

                if(Utils.isNull(resultMemberEntity)){
                    return;
                }
                if(Utils.isNull(resultMemberEntity.getData())){
                    return;
                }
                if(Utils.isNull(resultMemberEntity.getData().getModule())){
                    return;
                }
                if (!Utils.isNull(listModul.get(position).getOutHref())) {
                    DateUtils.JumpAll(getActivity(),listModul.get(position).getOutHref());
                }
            }
        });
    }
    private void initAdView(View view) {
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // Banner clicks translate the page position through bannerIndexes to its entry in
        // resultad, then jump to that entry's outHref unless it is null or empty.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if(Utils.isNull(resultad)){
                    return;
                }
                if(Utils.isNull(resultad.getData())){
                    return;
                }
                if(position >= resultad.getData().size()){
                    return;
                }
                // Example: with bannerIndexes [0, 2], page 1 maps to entry 2.
                position = bannerIndexes.get(position);
                if(Utils.isNull(resultad.getData().get(position))){
                    return;
                }
                if(Utils.isNull(resultad.getData().get(position).getOutHref())){
                    return;
                }
                if("".equals(resultad.getData().get(position).getOutHref())){
                    return;
                }
                String adUrlGoPgae = resultad.getData().get(position).getOutHref();

                DateUtils.JumpAll(getActivity(),adUrlGoPgae);
            }
        });
    }

    /**
     * Dispatches by view id to the micro-holiday list, holiday base, seasonal travel, search or
     * route screens; search and route also play the slide-in transition.
     */
    @Override
    public void onClick(View v) {

        {
            switch (v.getId()) {
                case R.id.rltCityWdj:
                    Intent intent=new Intent(getActivity(), ActivityPrdListActivity.class);
                    getActivity().startActivity(intent);

                    break;

                case R.id.rltDjBase:
                    Intent intent1=new Intent(getActivity(),HolidayBaseActivity.class);
                    getActivity().startActivity(intent1);


                    break;

                case R.id.rltDjSeasons:
                    Intent intent2=new Intent(getActivity(),SeasonStravelActivity.class);
                    getActivity().startActivity(intent2);


                    break;
                case R.id.rltSearch:
                    Intent intent4=new Intent(getActivity(),AllSearchActivity.class);
                    getActivity().startActivity(intent4);

                    getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                    break;
                case R.id.rltXianlu:
                    startActivity(new Intent(getActivity(), GoodLineHomeActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                default:
                    break;
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int pixelsHeight) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    /**
     * dip转为PX
     */
    public int dipToPixels(int dipValue) {
        // applyDimension multiplies the value by the display density; for example, 44 dp at
        // density 2.0 gives 88 px, and the int cast truncates any fraction.
        DisplayMetrics metrics = getActivity().getResources()
                .getDisplayMetrics();
        int pixels = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return pixels;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saves the activity before onCreateView needs it to register the receiver.
        this.mContext = activity;
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of the
     * fragment has changed. Fragments start out not hidden; this will be called
     * whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not
     * visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreateView; getActivity() still returns the
        // activity at this point because onDestroy runs before detach.
        if (!Utils.isNull(contractStatusReceiver)) {
            getActivity().unregisterReceiver(contractStatusReceiver);
        }
        super.onDestroy();
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has been
     * clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need to access
     * the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this will
     *                 be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles only rows of customListView. The position is shifted back by two before indexing
        // listOrder, and any position outside that list is ignored. Example: position 2 jumps to
        // the outHref of listOrder entry 0.
        if (Utils.isNull(resultHotRecommendEntity)) {
            return;
        }
        if (Utils.isNull(resultHotRecommendEntity.getData())) {
            return;
        }
        if (parent == customListView) {
            if (Utils.isNull(resultHotRecommendEntity)) {
                return;
            }
            if (Utils.isNull(resultHotRecommendEntity.getData())) {
                return;
            }
            if (position - 2 < 0 || position - 2 >= listOrder.size()) {
                return;
            }
            DateUtils.JumpAll(getActivity(), listOrder.get(position - 2).getOutHref());
        }
    }

    /**
     * 提示点击的位置
     *
     * @param positon
     */
    public void showClickPosition(int positon) {
        // Shows a short message with the clicked position appended.
        UIHelper.show(getActivity(), "点击了+" + positon);
    }
    /*

 * 服务器轮播图
 *
 */

    private void getIndexBannerAd() {
        // Posts an empty parameter map. On success it closes the dialog and starts getMemberHome
        // before parsing anything, so the member request runs whatever code the banner response
        // carries; only a failed request stops the chain. A code of 200 stores the parsed banner
        // in resultad and posts 200; any other code shows the server's message.
        Map<String, String> textParams = new HashMap<String, String>();
        HttpUtils httpUtil = new HttpUtils();
        httpUtil.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-app.example/sys/queryIndexService.htm",
                Utils.generateRequestParams(textParams),
                new RequestCallBack<String>()
                {

                    @Override
                    public void onStart()
                    {
                        UIHelper.showLoadingDialog(getActivity(), "获取轮播页");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                        // HttpUtil.detect picks the message: when connected, a wait notice;
                        // otherwise a check-network notice. The dialog is closed in both cases.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0)
                    {
                        UIHelper.closeLoadingDialog();
                        getMemberHome() ;
                        JSONObject myjsonb;
                        try {
                            myjsonb = new JSONObject(arg0.result);
                            System.out.println("服务首页广告图片获取result=" + arg0.result);
                            String mycode = myjsonb.getString("code");

                            if (mycode != null && mycode.equals("200")) {

                                Gson gson1 = new Gson();
                                resultad = gson1.fromJson(arg0.result,
                                        ResultMemberIndexBanner.class);
                                Message msg1 = new Message();
                                msg1.what = 200;
                                myHandler.sendMessage(msg1);


                            } else {
                                String description = myjsonb.getString("message");
                                Toaster.showLong(getActivity(), description);

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
        );
    }
    /*

     * 会员首页接口
     *
     */

    private void getMemberHome() {
        // Second link of the chain. Its success starts getHotRecommend with "1" and "10" before
        // parsing; then a code of 200 stores resultMemberEntity and posts 600.
        Map<String, String> textParams = new HashMap<String, String>();
        HttpUtils httpUtil = new HttpUtils();
        httpUtil.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-app.example/sys/memberHome.htm",
                Utils.generateRequestParams(textParams),
                new RequestCallBack<String>()
                {

                    @Override
                    public void onStart()
                    {
                        UIHelper.showLoadingDialog(getActivity(), "获取会员服务");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0)
                    {
                        UIHelper.closeLoadingDialog();
                        getHotRecommend("1","10");

                        JSONObject myjsonb;
                        try {
                            myjsonb = new JSONObject(arg0.result);
                            System.out.println("首页会员数据result=" + arg0.result);
                            String mycode = myjsonb.getString("code");
                            if (mycode != null && mycode.equals("200")) {
                                Gson gson1 = new Gson();

                                resultMemberEntity = gson1.fromJson(arg0.result,
                                        ResultMemberEntity.class);
                                Message msg1 = new Message();
                                msg1.what = 600;
                                myHandler.sendMessage(msg1);

                            } else {
                                String description = myjsonb.getString("message");
                                Toaster.showLong(getActivity(), description);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
        );
    }


    /**
     * On code 200 it stores resultprogrp2home and posts 300. It opens no loading dialog of its own
     * but closes any open one when it finishes.
     */
    private void getPrdGrp2Home() {
        Map<String, String> textParams = new HashMap<String, String>();
        HttpUtils httpUtil = new HttpUtils();
        httpUtil.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-app.example/product/queryGroups2Home.htm",
                Utils.generateRequestParams(textParams),
                new RequestCallBack<String>()
                {

                    @Override
                    public void onStart()
                    {


                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0)
                    {
                        UIHelper.closeLoadingDialog();
                        JSONObject myjsonb;
                        try {
                            myjsonb = new JSONObject(arg0.result);
                            String mycode = myjsonb.getString("code");
                            System.out.println("推荐产品获取result=" + arg0.result);
                            if (mycode != null && mycode.equals("200")) {

                                Gson gson1 = new Gson();
                                resultprogrp2home = gson1.fromJson(arg0.result,
                                        ResultProGrp2Home.class);
                                Message msg1 = new Message();
                                msg1.what = 300;
                                myHandler.sendMessage(msg1);

                            } else {
                                String description = myjsonb.getString("message");
                                Toaster.showLong(getActivity(), description);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
        );
    }

    /*

     * 服务首页显示服务
     *
     */

    private void getHotRecommend(String num,String count) {
        // Last link of the chain, also called after a city is picked. userId and token are sent
        // only for a saved user with a phone number. cityCode comes from the header text through
        // DateUtils.getCityCode1 and is also kept in resultCityCode. startTime and endTime come
        // from DateUtils.getDateENNO and DateUtils.getTomoData.
        User userLi = UserService.get(
                getActivity());
        Map<String, String> textParams = new HashMap<String, String>();
        if (!Utils.isNull(userLi) && !Utils.isNull(userLi.getTelNum())) {
            textParams.put("userId", userLi.getUserId() + "");
            textParams.put("token", userLi.getToken() + "");
        }
        if (!Utils.isNull(tvCityName.getText().toString().trim())) {
            resultCityCode = DateUtils.getCityCode1(getActivity(), tvCityName.getText().toString().trim());
            textParams.put("cityCode", resultCityCode);
        }

        textParams.put("startTime", DateUtils.getDateENNO());
        textParams.put("endTime", DateUtils.getTomoData());


        HttpUtils httpUtil = new HttpUtils();
        httpUtil.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-app.example/product/serviceIndexList.htm",
                Utils.generateRequestParams(textParams),
                new RequestCallBack<String>()
                {

                    @Override
                    public void onStart()
                    {
                        UIHelper.showLoadingDialog(getActivity(), "获取服务信息");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1)
                    {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject myjsonb;
                        try {
                            myjsonb = new JSONObject(arg0.result);
                            System.out.println("会员服务result=" + arg0.result);
                            String mycode = myjsonb.getString("code");
                            if (mycode != null && mycode.equals("200")) {

                                Gson gson1 = new Gson();
                                resultHotRecommendEntity = gson1.fromJson(arg0.result,
                                        ResultHotRecommendMemberEntity.class);
                                // A 200 response that parses to no entity or no data posts
                                // nothing, so the sections keep their earlier contents.
                                if (Utils.isNull(resultHotRecommendEntity)) {
                                    return;
                                }
                                if (Utils.isNull(resultHotRecommendEntity.getData())) {
                                    return;
                                }
                                Message msg1 = new Message();
                                msg1.what = 10102;
                                myHandler.sendMessage(msg1);
                            } else {
                                String description = myjsonb.getString("message");
                                Toaster.showLong(getActivity(), description);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
        );
    }

    /**
     * On code 200 it stores the story data in resultShowHomeEntity, which initAdData and its page
     * adapter read, and posts 400.
     */
    private void getHomeData() {
        Map<String, String> textParams = new HashMap<String, String>();

        HttpUtils httpUtils = new HttpUtils();
         httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-app.example/product/queryHomeData2.htm",
                Utils.generateRequestParams(textParams), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {

                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject1;
                        try{
                             jsonObject1= new JSONObject(responseInfo.result);
                            System.out.println("度假故事返回result="+responseInfo.result);
                            String code = jsonObject1.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson1 = new Gson();
                                resultShowHomeEntity = gson1.fromJson(responseInfo.result, ResultShowHomeEntity.class);
                                Message msg1 = new Message();
                                msg1.what = 400;
                                myHandler.sendMessage(msg1);
                            } else {
                                String description = jsonObject1.getString("message");
                                Toaster.showLong(getActivity(), description);
                            }
                        }catch (JSONException e1){
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onStart() {
                    }
                });

    }

    /**
     * On failure it closes the dialog and shows a toast picked by HttpUtil.detect. On success it
     * parses into resultVersionEntity and returns early when the entity, data, mold or version is
     * missing.
     */
    private void checkVersion() {
        Map<String, String> textParams = new HashMap<String, String>();
        HttpUtils httpUtil = new HttpUtils();
        httpUtil.send(HttpRequest.HttpMethod.POST,
                "https://app.holiday-app.example/sys/getAndroidVersion.htm",
                Utils.generateRequestParams(textParams),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.closeLoadingDialog();
                            Toast.makeText(getActivity(), "连接中，请稍候", Toast.LENGTH_SHORT).show();
                        } else {
                            UIHelper.closeLoadingDialog();
                            Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        JSONObject jsonobject = null;
                        try {
                            jsonobject = new JSONObject(response.result);
                            System.out.println("服务端版本检查2=" + response.result);
                            Gson gson = new Gson();
                            resultVersionEntity = gson.fromJson(response.result,
                                    ResultVersionEntity.class);
                            Message msg = new Message();
                            if (Utils.isNull(resultVersionEntity)) {
                                return;
                            }
                            if (Utils.isNull(resultVersionEntity.getData())) {
                                return;
                            }
                            if (Utils.isNull(resultVersionEntity.getData().getMold())) {
                                return;
                            }
                            if (Utils.isNull(resultVersionEntity.getData().getVersion())) {
                                return;
                            }
                            resultVersionEntity.getData().getVersion().equals(DateUtils.getVersionName(getActivity()));

                        } catch (JSONException e1) {
                            e1.printStackTrace();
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
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Fills transformerList in a fixed order; the positions matter because case 200 picks entry 8,
     * ForegroundToBackgroundTransformer. Another call would append fourteen more names, and index
     * 8 would still name the same class.
     */
    private void initAnimation() {
        transformerList.add(DefaultTransformer.class.getSimpleName());
        transformerList.add(AccordionTransformer.class.getSimpleName());
        transformerList.add(BackgroundToForegroundTransformer.class.getSimpleName());
        transformerList.add(CubeInTransformer.class.getSimpleName());
        transformerList.add(CubeOutTransformer.class.getSimpleName());
        transformerList.add(DepthPageTransformer.class.getSimpleName());
        transformerList.add(FlipHorizontalTransformer.class.getSimpleName());
        transformerList.add(FlipVerticalTransformer.class.getSimpleName());
        transformerList.add(ForegroundToBackgroundTransformer.class.getSimpleName());
        transformerList.add(RotateDownTransformer.class.getSimpleName());
        transformerList.add(RotateUpTransformer.class.getSimpleName());
        transformerList.add(StackTransformer.class.getSimpleName());
        transformerList.add(ZoomInTransformer.class.getSimpleName());
        transformerList.add(ZoomOutTranformer.class.getSimpleName());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored. A result equal to constants.CITYLISTACTIVITY_RESULT_CODE
        // carries the chosen city name and code; they replace the header text and reload the
        // sections through getHotRecommend. The request code is not checked, so any launched
        // screen returning that code has the same effect.
        if (resultCode == Activity.RESULT_CANCELED) {
        } else {
            if (resultCode == constants.CITYLISTACTIVITY_RESULT_CODE) {
                resultCityName = data.getExtras().getString("resultCityName");
                resultCityCode = data.getExtras().getString("resultCityCode");
                setTextView(tvCityName, resultCityName, null, null);
                getHotRecommend("1","");

            }
        }
    }

    /**
     * Reused across banner responses; only case 200 assigns it.
     */
    private ABaseTransformer transforemer = null;
    /**
     * Picture urls of the banner pages, kept parallel to bannerIndexes.
     */
    private List<String> networkImages=new ArrayList<String>();
    // Index in resultad's data of the item shown on each banner page.
    private List<Integer> bannerIndexes=new ArrayList<Integer>();
    /**
     * Returns a fixed page name for BaseFragment.
     */
    @Override
    public String getPageName() {
        return "HolidayHomePage";
    }

}
