/*
 * Builds the home screen: a pull-to-refresh list whose header holds an auto-turning image banner
 * and a horizontal strip of recommended products, and whose footer holds a second list of stories,
 * plus a floating button that can be dragged. Three POST requests fetch banner ads, recommended
 * products and home data, both when the view is created and on each pull-to-refresh. Each success
 * callback parses the JSON with Gson into a field, stores a count, and sends a message code (200,
 * 300 or 400) to myHandler, which then updates the banner, the strip or the two list adapters.
 * Item taps subtract header offsets to index into the parsed lists and start detail screens. The
 * floating button's position is kept in the "config" SharedPreferences, and a quick tap on it
 * opens room reservation.
 */
package com.galdeto.ui.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galdeto.adapter.MyShowHomeAdapter;
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.entity.home.ResultIndexBannerAd;
import com.galdeto.entity.home.ResultProGrp2Home;
import com.galdeto.entity.home.ResultProGrp2Home1;
import com.galdeto.entity.home.ResultShowHomeEntity;
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.service.AccountService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.ui.Product.ProductBuyActivity;
import com.galdeto.ui.Product.StoryWebViewActivity;
import com.galdeto.ui.Travelrouteplanning.RoomReservationActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.PopupWindowCenterFenXiang;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces, but onClick and the three page-change callbacks have empty
 * bodies, so only onItemClick on the two lists does any work.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    private static final String TAG = "MainActivity";
    private LayoutInflater inflater;
    private View rootView;
    private Button btnPay;
    private ViewPager mviewPager;
    private int page;
    private ImageView ivSearch;
    private MyHorizontalScrollView mHorizontalScrollView;
    private HorizontalScrollViewAdapter mAdapter;
    private CustomListView customListView,footListView;
    private MyShowHomeAdapter myShowHomeAdapter;
    private MyShowHomeStoryAdapter myShowHomeStoryAdapter;
    private ConvenientBanner convenientBanner;
    private RelativeLayout rltClick;
    LinearLayout lytProGrp2Home;
    private Context mContext;
    private PopupWindowCenterFenXiang mMenuView1;
    /**
     * Stays null until the first home-data response with code "200"; onItemClick checks it for
     * null before indexing the base list.
     */
    private ResultShowHomeEntity resultShowHomeEntity;
    /**
     * Set by getIndexBannerAd's success callback and read by handler case 200 to collect picture
     * URLs.
     */
    private ResultIndexBannerAd resultad;
    /**
     * Set by getPrdGrp2Home's success callback and read both by handler case 300 and by the
     * product strip's click listener.
     */
    private ResultProGrp2Home resultprogrp2home;


    private String mBaseUrl="http://192.168.1.102:8080/okHttpServer/";
    /**
     * Starts empty and is handed to an adapter at construction; later responses reach the adapters
     * through their change method, not through these lists.
     */
    private List<BaseEntity> baselist=new ArrayList<BaseEntity>();
    private List<StoryEntity> storylist=new ArrayList<StoryEntity>();

    /**
     * Number of stories in the last home-data response; handler case 400 multiplies it to size the
     * nested footer list.
     */
    private int countStory=0;

    final SHARE_MEDIA[] displaylist = new
            SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
            SHARE_MEDIA
                    .QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.DOUBAN};
    /**
     * Number of banner entries in the last ad response; handler case 200 loops exactly this many
     * times over resultad's data.
     */
    private int countAd=0;
    /**
     * Set to 0 when the product response has no data list, otherwise to its size.
     */
    private int countProgrp2home=0;

    /**
     * Shows iconpro while an image loads and when its URI is empty, caches in memory and on disk,
     * and honours EXIF orientation.
     */
    private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.iconpro)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.iconpro)
            .build();

    /**
     * Picture URLs for the banner; handler case 200 rebuilds it from scratch each time.
     */
    private List<String> networkImages=new ArrayList<String>();
    /**
     * True from a pull-to-refresh until handler cases 1–3 clear it; getIndexBannerAd's onStart
     * reads it to decide whether to show the loading dialog.
     */
    private boolean isPullDown = false;
    /**
     * A no-argument Handler runs its messages on the looper of the thread that created the
     * fragment, so the HTTP callbacks hand their parsed results here before any views are touched.
     * Codes 1–3 end the list's refresh or load-more states, 200 fills the banner, 300 fills the
     * product strip, and 400 fills both lists.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 顶部刷新
                case 1:
                    // Waits 1500 ms before ending the top refresh so the indicator stays visible a
                    // moment.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPullDown = false;
                            customListView.onRefreshComplete();
                        }
                    }, 1500);
                    break;
                // 顶部加载更多
                case 2:
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPullDown = false;
                            customListView.onRefreshComplete();

                        }
                    }, 1500);
                    break;
                // 底部加载更多
                case 3:
                    // Unlike cases 1 and 2, bottom load-more is ended at once, with no delay.
                    isPullDown = false;
                    customListView.onLoadMoreComplete();
                    break;
                case 200:
                    // Cleared first so a repeated refresh replaces the banner URLs instead of
                    // appending to them.
                    networkImages.clear();
                    for(int i=0;i<countAd;i++){
                        networkImages.add(resultad.getData().get(i).getPicUrl());
                    }
                    // Each page gets a fresh LocalImageHolderView from the creator, and
                    // startTurning(5000) advances the banner every 5000 ms.
                    convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, networkImages)
                            //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                            .startTurning(5000);
                    break;
                case 300:
                    // Both branches make the strip visible, but only the else branch builds a new
                    // adapter, so a null, empty or null-first-entry response leaves whatever
                    // adapter the strip already had.
                    if(resultprogrp2home.getData()==null||resultprogrp2home.getData().size()==0||resultprogrp2home.getData().get(0)==null){//如果没获取到
                        mHorizontalScrollView.setVisibility(View.VISIBLE);
                    }else {
                        mHorizontalScrollView.setVisibility(View.VISIBLE);
                        mAdapter = new HorizontalScrollViewAdapter(getActivity(), (ArrayList<ResultProGrp2Home1>)resultprogrp2home.getData());
                        mHorizontalScrollView.initDatas(mAdapter);
                    }
                    break;
                case 400:
                    // Closes the loading dialog that getIndexBannerAd's onStart may have opened.
                    UIHelper.closeLoadingDialog();
                    myShowHomeAdapter.change((ArrayList<BaseEntity>) resultShowHomeEntity.getData().getBaseList());
                    myShowHomeStoryAdapter.change((ArrayList<StoryEntity>)resultShowHomeEntity.getData().getStoryList());
                    // The nested footer list gets an explicit height of 210 dp per story (200 dp
                    // row plus 10 dp gap). For example, 3 stories at density 2.0 give 3·400 + 3·20
                    // = 1260 px.
                    ViewGroup.LayoutParams params = footListView.getLayoutParams();
                    params.height=dipToPixels(200)*countStory+countStory*dipToPixels(10);
                    System.out.println("countStory="+countStory);
                    footListView.setLayoutParams(params);

                    break;

            }
        }

    };
    private SharedPreferences sp;
    private int screenHeight;
    private int screenWidth;
    private int screenNobottomHeight;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Screen size is read here because the drag bounds in initViewSuspend compare the button's
        // edges against it.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Height minus 44 dp sets the lowest edge the dragged button may reach; for example, 1920
        // px at density 3.0 gives 1920 − 132 = 1788 px.
        screenNobottomHeight=screenHeight-(int)DisplayUtil.getPxByDp(getActivity(),44);

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();


        // initView must run first, because initViewSuspend uses ivSearch and convenientBanner,
        // which initView binds. initView also starts the banner and product requests, and initData
        // then starts the home-data request.
        initView(rootView);
        initViewSuspend();
        initData();
        return rootView;
    }

    /**
     * 悬浮的布局
     */
    private void initViewSuspend(){
        // Restores the button to the margins saved on the last release; with nothing saved, both
        // default to 0, which is the top-left corner.
        ivSearch.setVisibility(View.VISIBLE);
        sp= getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        int lastx = sp.getInt("lastx", 0);
        int lasty = sp.getInt("lasty", 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivSearch
                .getLayoutParams();
        params.leftMargin = lastx;
        params.topMargin = lasty;
        ivSearch.setLayoutParams(params);
        // On DOWN the listener records the time and raw coordinates, on MOVE it shifts the button
        // by the finger's delta, and on UP it either treats the gesture as a tap or just saves the
        // position.
        ivSearch.setOnTouchListener(new View.OnTouchListener() {
            int startX;
            int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Writes the fragment field downTime, which ACTION_UP reads to measure how
                        // long the press lasted.
                        downTime=System.currentTimeMillis();
                        // 记录手指头触摸的初始位置
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Stops the banner while the button is being dragged; ACTION_UP restarts
                        // it after 3000 ms.
                        convenientBanner.stopTurning();
                        int newX = (int) event.getRawX();
                        int newY = (int) event.getRawY();


                        // 计算相对于上一次坐标
                        int dx = newX - startX;
                        int dy = newY - startY;

                        // 更新imageView的位置
                        int l = ivSearch.getLeft();
                        int r = ivSearch.getRight();
                        int t = ivSearch.getTop();
                        int b = ivSearch.getBottom();
                        int newt = t + dy;
                        int newb = b + dy;
                        int newl = l + dx;
                        int newr = r + dx;
                        // A move that would push any edge past the screen bounds is dropped
                        // without updating startX or startY, so later deltas keep adding up from
                        // the last accepted point. For example, with left = 10 and dx = −15, newl
                        // is −5 and the move is ignored.
                        if (newl < 0 || newt < 0 || newr > screenWidth
                                || newb > screenNobottomHeight) {
                            break;
                        }
                        // layout() moves the view without changing its LayoutParams; the position
                        // survives only because ACTION_UP saves getLeft and getTop, which are
                        // applied as margins on the next creation.
                        ivSearch.layout(newl, newt, newr, newb);

                        // 重新记录坐标
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        long upTime=System.currentTimeMillis();
                        // Any press shorter than 300 ms opens room reservation, however far the
                        // finger moved.
                        if (upTime-downTime<300){
                            startActivity(new Intent(getActivity(), RoomReservationActivity.class));
                            getActivity().overridePendingTransition(R.anim.slide_right_in,
                                    R.anim.slide_left_out);
                        }
                        // The position is saved after every release, including taps.
                        int lastx = ivSearch.getLeft();
                        int lasty = ivSearch.getTop();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("lastx", lastx);
                        editor.putInt("lasty", lasty);
                        // commit writes synchronously on this thread.
                        editor.commit();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                convenientBanner.startTurning(5000);
                            }
                        }, 3000);

                        break;
                }
                // Returning true consumes every event, so the ImageView's own click handling never
                // runs.
                return true;
            }


        });

    }
    private void initData() {
        AccountService.get(getActivity());
        getHomeData();
    }
    private void initView(View rootView) {
        ivSearch= (ImageView) rootView.findViewById(R.id.ivSearch);
        customListView= (CustomListView) rootView.findViewById(R.id.customListView);
        // The header and footer are inflated on their own and added to customListView further
        // down, which shifts the item positions seen by onItemClick.
        View headView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_head, null);
        View footview= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_foot, null);
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        //设置点击监听事件
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        footListView= (CustomListView) footview.findViewById(R.id.footListView);
        // Both lists report to this fragment's onItemClick, which tells them apart by the parent
        // argument.
        customListView.setOnItemClickListener(this);
        footListView.setOnItemClickListener(this);
        mHorizontalScrollView = (MyHorizontalScrollView) headView.findViewById(R.id.id_horizontalScrollView);
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator	) {
            }
        });
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // Opens the product page only when the tapped product has a non-null, non-empty
                // id. Because of the "" + concatenation, a null project name would be passed as
                // the text "null".
                if (resultprogrp2home.getData().get(position).getId()!=null&&!resultprogrp2home.getData().get(position).getId().equals("")){
                    Intent mIntent=new Intent(getActivity(), ProductBuyActivity.class);
                    mIntent.putExtra("baseId",""+resultprogrp2home.getData().get(position).getId());
                    mIntent.putExtra("proName",""+resultprogrp2home.getData().get(position).getPrdProjectName());
                    getActivity().startActivity(mIntent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
            }

        });
        // Starts the banner and product requests before the adapters below exist; their results
        // are applied later through myHandler.
        initheadView();
        customListView.addHeaderView(headView);
        customListView.addFooterView(footview);

        myShowHomeAdapter = new MyShowHomeAdapter(getActivity(), (ArrayList<BaseEntity>) baselist);
        // This adapter gets mContext, which onAttach sets before onCreateView runs, while the
        // other adapter gets getActivity().
        myShowHomeStoryAdapter=new MyShowHomeStoryAdapter(mContext,(ArrayList<StoryEntity>)storylist);
        customListView.setAdapter(myShowHomeAdapter);
        footListView.setAdapter(myShowHomeStoryAdapter);
        // A pull reissues all three requests, and onRefreshComplete is scheduled 1500 ms later
        // whether or not any response has arrived.
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getIndexBannerAd();
                getPrdGrp2Home();
                getHomeData();
                // isPullDown is set only after the three requests have been sent.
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
     * 广告页和推荐产品
     */
    private void initheadView() {
        getIndexBannerAd();
        getPrdGrp2Home();
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 弹出popupwindow
     */
    private void showPopupWindowCenterFenXiang() {
        // 实例化PopupWindowCenterFenXiang
        mMenuView1 = new PopupWindowCenterFenXiang(getActivity(), itemClickFenXiang);
        // 显示窗口
        mMenuView1.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }
    /**
     * Shared with the drag listener: ACTION_DOWN sets it and ACTION_UP subtracts it from the
     * release time.
     */
    long downTime=0;


    /**
     * Scales dp by the display density and truncates toward zero; for example, 200 dp at density
     * 2.75 gives 550 px.
     */
    public int dipToPixels(int dip) {
        Resources r = getActivity().getResources();
        float px =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attaching activity as the context for the story adapter.
        mContext = activity;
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Handles taps inside the share popup; only rltCancel does anything, and it dismisses
     * mMenuView1.
     */
    private View.OnClickListener itemClickFenXiang = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    mMenuView1.dismiss();
                    break;

            }

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In the main list, position 0 shows a toast, position 1 is ignored, and base entries
        // start at position 2. So position 5 maps to baseList[3], and positions at or past 2 + the
        // list size, such as the footer, return.
        if(parent==customListView){
            if (position==0){
                UIHelper.show(getActivity(),""+position);
            }else if (resultShowHomeEntity==null||position<2||position-2>=resultShowHomeEntity.getData().getBaseList().size()){
                return;
            }else{
                // An entry without a code shows a toast instead of opening BaseDetailsActivity.
                if (resultShowHomeEntity.getData().getBaseList().get(position-2).getCode()==null){
                    UIHelper.show(getActivity(),"基地code为null");
                }else{
                    Intent intent =new Intent();
                    intent.setClass(getActivity(), BaseDetailsActivity.class);
                    intent.putExtra("code", resultShowHomeEntity.getData().getBaseList().get(position - 2).getCode());
                    intent.putExtra("title", resultShowHomeEntity.getData().getBaseList().get(position-2).getTitle());
                    intent.putExtra("mainUrl", resultShowHomeEntity.getData().getBaseList().get(position - 2).getMainUrl());
                    getActivity().startActivity(intent);
                }
            }

        }else{
            // The footer list maps position p to storyList[p − 1]; for example, position 3 opens
            // storyList[2].
            Intent intent=new Intent();
            intent.setClass(getActivity(), StoryWebViewActivity.class);
            intent.putExtra("id",resultShowHomeEntity.getData().getStoryList().get(position-1).getId());
            intent.putExtra("title", resultShowHomeEntity.getData().getStoryList().get(position - 1).getName());
            getActivity().startActivity(intent);

        }
    }

    /**
     * Shows a toast that includes the given position.
     */
    public void showClickPosition(int position) {
        UIHelper.show(getActivity(), "点击了+"+position);
    }
    /**
     * 获取轮播参数
     */
    private void getIndexBannerAd() {
        // Sends an empty parameter map, which Utils.generateRequestParams turns into the request
        // body.
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.travel.example/sys/queryIndexBannerAd.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Shows the loading dialog only for non-refresh loads. It is closed by handler
                // case 400, by any failure callback, or by getHomeData's onSuccess.
                if (!isPullDown){
                    UIHelper.showLoadingDialog(getActivity(),"加载中...");
                }

            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // HttpUtil.detect chooses which of the two failure messages is shown.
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
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("广告图片获取result=" + responseInfo.result);
                    // getString throws JSONException when "code" is missing; that is caught below
                    // and only printed, so the banner stays unchanged.
                    String code = jsonObject.getString("code");

                    if (code!=null&&code.equals("200")){
                        Gson gson=new Gson();
                        resultad=gson.fromJson(responseInfo.result,ResultIndexBannerAd.class);
                        // The count is stored next to resultad so handler case 200 loops over
                        // exactly this response's entries.
                        countAd=resultad.getData().size();
                        Message message=new Message();
                        message.what=200;
                        myHandler.sendMessage(message);
                    }else{
                        // For any code other than "200", the server's "message" field is shown as
                        // a long toast.
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(getActivity(), msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });


    }


    /**
     *首页推荐底部产品
     */
    private void getPrdGrp2Home() {
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.travel.example/product/queryPrdGrp2Home.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException exception, String message) {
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
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("推荐产品获取result=" + responseInfo.result);
                    if (code!=null&&code.equals("200")){
                        Gson gson=new Gson();
                        resultprogrp2home=gson.fromJson(responseInfo.result,ResultProGrp2Home.class);
                        // Guards against a missing data list so the count is 0 rather than an
                        // exception.
                        countProgrp2home=resultprogrp2home.getData()==null?0:resultprogrp2home.getData().size();
                        Message message=new Message();
                        message.what=300;
                        myHandler.sendMessage(message);
                    }else{
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(getActivity(), msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });


    }
    /**
     * 获取首页基地故事
     */
    private void getHomeData() {
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.travel.example/product/queryHomeData.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException exception, String message) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Closes the dialog before parsing, so it closes even when the code is not "200"
                // or the JSON fails to parse.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("homeFragment基地返回result="+responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson=new Gson();
                        resultShowHomeEntity =gson.fromJson(responseInfo.result,ResultShowHomeEntity.class);
                        // Must be set before the message is sent, because handler case 400 reads
                        // countStory to size the footer list.
                        countStory=resultShowHomeEntity.getData().getStoryList().size();
                        Message message=new Message();
                        message.what=400;
                        myHandler.sendMessage(message);
                    } else {
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(getActivity(), msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });


    }

}
