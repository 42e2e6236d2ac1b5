/*
 * Shows a specialty-mall home screen: a pull-to-refresh list whose header holds an ad banner, a
 * horizontal product strip and a story section heading, with story rows below. When the view is
 * created, and again on each pull-down, three independent POST requests fetch banner ads, product
 * groups and home data. Each success callback deserialises the JSON reply with Gson into its own
 * field and sends a message code (200, 300 or 400) to myHandler, which updates the matching view.
 * The replies may arrive in any order, because each code reads only its own field and touches only
 * its own view. A banner tap maps the page back to its ad entry through bannerIndexes and opens
 * WebViewActivity with that ad's link.
 */
package com.galdeto.ui.Store.SpecialtyMall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.home.ActivityEntity;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.entity.home.EventEntity;
import com.galdeto.entity.home.ResultIndexBannerAd;
import com.galdeto.entity.home.ResultProGrp2Home;
import com.galdeto.entity.home.ResultShowHomeEntity;
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityPrdListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.ExperienceListActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.PopupWindowCenterFenXiang;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特产商城
 */
public class SpecialtyMallFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener{
    /**
     * Set in onAttach, which runs before onCreateView, so it is already non-null when initData
     * builds the story adapter.
     */
    private Context mContext;
    private SharedPreferences sp;
    private View rootView;
    /**
     * Measured once in onCreateView from the default display. screenNobottomHeight is the screen
     * height minus the pixel value DisplayUtil.getPxByDp returns for 44.
     */
    private int screenHeight, screenNobottomHeight, screenWidth;
    private CustomListView customListView;
    private ConvenientBanner convenientBanner;
    private ResultShowHomeEntity resultShowHomeEntity=new ResultShowHomeEntity();
    private ListView footListView;
    private MyShowHomeStoryAdapter myShowHomeStoryAdapter;
    private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
    private List<StoryEntity> storylist = new ArrayList<StoryEntity>();
    private List<EventEntity> eventlist = new ArrayList<EventEntity>();
    private List<ActivityEntity> experiencelist = new ArrayList<ActivityEntity>();
    private RelativeLayout lvStoryHead;
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,  SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,  SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.DOUBAN};
  private RelativeLayout rltClick;
    private PopupWindowCenterFenXiang mMenuView1;
    public static SpecialtyMallFragment newInstance(String param1) {
        SpecialtyMallFragment fragment = new SpecialtyMallFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.holiday_fragment_home, null);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        screenNobottomHeight = screenHeight - (int) DisplayUtil.getPxByDp(getActivity(), 44);
        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        initView(rootView);
        initData();
        return rootView;
    }
    /**
     * Holds the last parsed banner response. Each successful fetch replaces it whole, and both
     * message 200 and banner clicks read it, so clicks index into the latest data.
     */
    private ResultIndexBannerAd resultad=new ResultIndexBannerAd();
    private int countAd=0;
    private MyHorizontalScrollView mHorizontalScrollView;
    private HorizontalScrollViewAdapter mAdapter;
    private ResultProGrp2Home resultprogrp2home=new ResultProGrp2Home();
    /**
     * Picture URLs handed to the banner. It is kept parallel to bannerIndexes: entry k of both
     * lists describes banner page k.
     */
    private List<String> networkImages = new ArrayList<String>();
    // Index in resultad's data of the item shown on each banner page.
    private List<Integer> bannerIndexes = new ArrayList<Integer>();
    /**
     * Builds the story adapter over storylist before any request is sent, so case 400 in myHandler
     * always has an adapter to update. It then starts the three fetches, whose replies can arrive
     * in any order.
     */
    private void initData() {
        myShowHomeStoryAdapter = new MyShowHomeStoryAdapter(mContext, (ArrayList<StoryEntity>) storylist);
        customListView.setAdapter(myShowHomeStoryAdapter);
        //取广告
       getIndexBannerAd();
        //取推荐筛选条件列表数据
        getPrdGrp2Home();
        //页面基地数据
        getHomeData();
    }

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_to_djb_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_to_djb_bg).build();

    /**
     * Builds the list header and adds it here, before initData calls setAdapter, which is the
     * order ListView needs on older platform versions.
     */
    private void initView(View view) {
        customListView = (CustomListView) view.findViewById(R.id.customListView);
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.speciatymall_fragment_home_head, null);
        initAdView(headview);
        initHomePrdTuijian(headview);
        lvStoryHead= (RelativeLayout) headview.findViewById(R.id.lvStoryHead);
        customListView.setOnItemClickListener(this);
        customListView.addHeaderView(headview);
        // A pull-down re-sends all three requests and closes the refresh indicator after a fixed
        // 1500 ms, whether or not the replies have come back. Replies that arrive later still
        // update the views through myHandler.
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIndexBannerAd();
                //取推荐筛选条件列表数据
                getPrdGrp2Home();
                //页面基地数据
                getHomeData();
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

    // 广告条目
    private void initAdView(View view) {
        // On a tap, the guards return early while no ad data is loaded. The page position is then
        // translated through bannerIndexes, because pages were built only from ads that have a
        // picture URL.
        convenientBanner =(ConvenientBanner) view.findViewById(R.id.convenientBanner);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (Utils.isNull(resultad)){return;}
                if (Utils.isNull(resultad.getData())){return;}
                if (Utils.isNull(resultad.getData().size()==0)){return;}
                // Example: ads [A, B, C] with B lacking a picture give pages [A, C] and
                // bannerIndexes [0, 2], so tapping page 1 opens C at data index 2.
                position = bannerIndexes.get(position);
                if (Utils.isNull(resultad.getData().get(position))){return;}
                if (Utils.isNull(resultad.getData().get(position).getOutHref())){return;}
                // An ad whose link is null or empty does nothing when tapped. Only a non-empty
                // outHref launches the web view, passed as the webUrl extra.
                if ("".equals(resultad.getData().get(position).getOutHref())){return;}
                //跳转到链接地址
                String strUrl=resultad.getData().get(position).getOutHref();
                Intent intent = new Intent();
                intent.setClass(getActivity(),WebViewActivity.class);
                intent.putExtra("webUrl",resultad.getData().get(position).getOutHref());
                getActivity().startActivity(intent);
            }
        });

    }
    //推荐产品
    private void initHomePrdTuijian(View view) {
        // Binds the product strip. Message 300 hides it once product-group data passes its guards.
        mHorizontalScrollView = (MyHorizontalScrollView)view.findViewById(R.id.id_horizontalScrollView);

        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
        {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator)
            {

            }
        });

        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

            @Override
            public void onClick(View view, int pos) {
                if (Utils.isNull(resultprogrp2home)){return;}
                if (Utils.isNull(resultprogrp2home.getData())){return;}
                if (Utils.isEqualsZero(resultprogrp2home.getData().size())){return;}
                if (Utils.isNull(resultprogrp2home.getData().get(pos))){return;}
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Both cases open a list screen with the same slide-in-from-right transition. Any other
        // view ID is ignored.
        switch (view.getId()){
            case R.id.tvMoreActivity:
                Intent intent = new Intent(getActivity(),ActivityPrdListActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.tvMoreExperience:
                Intent intentexperience = new Intent(getActivity(),ExperienceListActivity.class);
                getActivity().startActivity(intentexperience);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }
    /**
     * Converts dp using the activity's display metrics and truncates toward zero. For example, 15
     * dp at density 2.75 gives 41.25 px, returned as 41.
     */
    public int dipToPixels(int dip) {
        Resources r = getActivity().getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        int pixel = (int) px;
        return pixel;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity as the context that initData later passes to the story adapter.
        this.mContext = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }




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
     * 监听listview点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){

    }

    /**
     * Shows a short message with the number appended, e.g. num 3 shows "点击了+3".
     */
    public void showClickPosition(int num) {
        UIHelper.show(getActivity(), "点击了+"+num);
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
    public String getPageName() {
        // Page name that this fragment reports to BaseFragment.
        return "HolidayHomePage";
    }
    /**
     * Set to true when a pull-down refresh begins. The delayed runnables in myHandler's cases 1 to
     * 3 reset it to false.
     */
    private boolean isPullDown = false;

    /**
     *广告图片获取
     */

    private void getIndexBannerAd() {
        // The request body is built from an empty map, so the only parameters sent are those
        // Utils.generateRequestParams supplies.
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        String url = "https://app.shop.example/sys/queryIndexBannerAd.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(hashMap), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure toast depends on HttpUtil.detect: one message when it returns true,
                // otherwise a prompt to check the network. The loading dialog is closed in both
                // cases.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject objResult = new JSONObject(responseInfo.result);
                    System.out.println("广告图片获取result=" + responseInfo.result);
                    // getString throws JSONException when "code" is missing. That ends in the
                    // catch and leaves resultad unchanged, and the same happens when a non-200
                    // reply has no "message".
                    String code = objResult.getString("code");
                    if (code != null && code.equals("200")) {
                        //成功 do something
                        Gson gson = new Gson();
                        // The whole reply is deserialised again with Gson instead of being read
                        // from objResult. Message 200 then rebuilds the banner on the thread that
                        // owns myHandler.
                        resultad = gson.fromJson(responseInfo.result, ResultIndexBannerAd.class);
                        Message msg = new Message();
                        msg.what = 200;
                        myHandler.sendMessage (msg);
                    } else {
                        String errorMsg = objResult.getString("message");
                        Toaster.showLong(getActivity(), errorMsg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     *推荐产品获取
     */
    private void getPrdGrp2Home() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();

        // Same request-and-reply pattern as the banner fetch, but on success it replaces
        // resultprogrp2home and sends message 300.
        String url = "https://app.shop.example/product/queryGroups2Home.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(hashMap), new RequestCallBack<String>() {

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

                try {
                    JSONObject objResult = new JSONObject(responseInfo.result);
                    String code = objResult.getString("code");
                    System.out.println("推荐产品获取result=" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        //成功 do something
                        Gson gson = new Gson();
                        // Replaces the product-group result, which message 300 then checks before
                        // hiding the strip.
                        resultprogrp2home = gson.fromJson(responseInfo.result, ResultProGrp2Home.class);
                        Message msg = new Message();
                        msg.what = 300;
                        myHandler.sendMessage(msg);
                    } else {
                        String errorMsg = objResult.getString("message");
                        Toaster.showLong(getActivity(), errorMsg);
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
    /**
     * 加载首页基地数据
     */
    private void getHomeData() {
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        // Fetches the story data for the list below the header and reports success as message 400.
        String url = "https://app.shop.example/product/queryHomeData.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(hashMap), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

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
                // Unlike the other two requests, this success path closes the loading dialog
                // before parsing. It therefore closes even when the code is not 200 or the JSON
                // cannot be parsed.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject objResult = new JSONObject(responseInfo.result);
                    System.out.println("homeFragment基地返回result=" + responseInfo.result);
                    String code = objResult.getString("code");
                    if (code != null && code.equals("200")) {
                        //成功 do something
                        Gson gson = new Gson();
                        // Message 400 reads this field to refresh the story section.
                        resultShowHomeEntity = gson.fromJson(responseInfo.result, ResultShowHomeEntity.class);
                        Message msg = new Message();
                        msg.what = 400;
                        myHandler.sendMessage(msg);
                    } else {
                        String errorMsg = objResult.getString("message");
                        Toaster.showLong(getActivity(), errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
    long downTime = 0;

    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * fragment. All view updates from the three requests pass through here, keyed by what: 200
     * banner, 300 product groups, 400 stories. A return inside a case ends handleMessage and
     * leaves that view as it was.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Cases 1 and 2 end a refresh and case 3 ends a load-more, each after 1500 ms,
                    // and all three reset isPullDown.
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
                case 200:
                    if (Utils.isNull(resultad)){return;}
                    if (Utils.isNull(resultad.getData())){return;}
                    if (resultad.getData().size()==0){return;}
                    // Rebuilds both parallel lists from scratch, so a refresh never appends to the
                    // previous pages. Ads with a null picture URL are skipped and their index is
                    // not recorded, keeping page k aligned with bannerIndexes entry k.
                    countAd=resultad.getData().size();
                    networkImages.clear();
                    bannerIndexes.clear();
                    for (int i=0;i<countAd;i++){
                        if (!Utils.isNull(resultad.getData().get(i).getPicUrl())) {
                            networkImages.add(resultad.getData().get(i).getPicUrl());
                            bannerIndexes.add(i);
                        }
                    }
                        // Pages advance automatically every 5000 ms, and the two drawables are the
                        // indicator images for the pages.
                        convenientBanner.setPages(
                                new CBViewHolderCreator<LocalImageHolderView>() {
                                    @Override
                                    public LocalImageHolderView createHolder() {
                                        return new LocalImageHolderView();
                                    }
                                }, networkImages)
                                .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                                .startTurning(5000);

                    break;
                case 300:
                    //请求成功之后需要判断data是否为空
                    if (Utils.isNull(resultprogrp2home)){return;}
                    if (Utils.isNull(resultprogrp2home.getData())){return;}
                    if (Utils.isNull(resultprogrp2home.getData().size()==0)){return;}
                    // Reached only after the three guards pass, and hides the product strip.
                    mHorizontalScrollView.setVisibility(View.GONE);
                    break;
                case 400:
                    // Closes the loading dialog before the guards, so it is dismissed even when
                    // one of them returns early.
                    UIHelper.closeLoadingDialog();
                    if (Utils.isNull(resultShowHomeEntity)){return;}
                    if (Utils.isNull(resultShowHomeEntity.getData())){return;}
                    // A null or empty story list hides the story heading. Otherwise the heading is
                    // shown and the adapter receives the new list through change.
                    if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList())) {
                        if (Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())) {
                            lvStoryHead.setVisibility(View.GONE);
                        } else {
                            lvStoryHead.setVisibility(View.VISIBLE);
                            storylist.clear();
                            // The field is cleared and then pointed at the reply's own list, so it
                            // matches what was handed to the adapter.
                            storylist = resultShowHomeEntity.getData().getStoryList();
                            myShowHomeStoryAdapter.change((ArrayList<StoryEntity>) resultShowHomeEntity.getData().getStoryList());
                        }
                    } else {
                        lvStoryHead.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
