/*
 * Runs a store home screen: a two-column product grid under a full-width header that holds a
 * banner, an area strip, a category strip and a notice line, plus a cart button with a count
 * badge. Four POST requests fill it. Each success callback stores its parsed result in a field and
 * posts a message code to myHandler, which pushes that data into SpecialtyStoreListAdapter.
 * Broadcasts registered in onCreate drive navigation and the cart button's slide animations.
 * Paging depends on nowCurrentage together with the totalPage of the last page response. onAttach
 * must run before onCreate, because registration uses the mContext it sets.
 */
package com.galdeto.ui.Store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.HorizontalScrollViewAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter7;
import com.galdeto.adapter.MyFragmentHolidayAdapter2;
import com.galdeto.adapter.SpecialtyStoreAdapter;
import com.galdeto.adapter.listadapter.BaseRecyclerAdapter;
import com.galdeto.adapter.listadapter.SpecialtyStoreListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.store.ResultSpecialRearchType;
import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.entity.store.ResultStoreGrid;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.entity.store.ResultStoreIndexBanner;
import com.galdeto.entity.store.ResultStoreIndexBanner1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Store.Mall.AllSpecialtyStoreActivity;
import com.galdeto.ui.Store.Mall.AllSpecialtyStoreSearchActivity;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.MyHorizontalScrollView7;
import com.galdeto.widget.NoScrollGridView;
import com.galdeto.widget.list.BaseRecyclerView;
import com.galdeto.widget.list.BaseRefreshCallback;
import com.galdeto.widget.list.SwipeRefreshLayout;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces, but only View.OnClickListener does any work; onPrepared
 * and onItemClick have empty bodies.
 */
public class SpecialtyStoreFragment extends BaseFragment implements View.OnClickListener, MediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener {
    /**
     * Set in onAttach. It is used only to register the receiver in onCreate and unregister it in
     * onDestroy, so both calls go to the same context.
     */
    private Context mContext;
    private MyHorizontalScrollView7 mHorizontalScrollView;
    private MyHorizontalScrollView mCateyHorizontalScrollView;
    private NoScrollGridView gview;
    private RelativeLayout rltShopCar;
    private TextView tvShopCarNum;
    private ImageView ivShopCar;
    private TranslateAnimation animation1;
    private TranslateAnimation animation2;
    private View rootView;
    private RelativeLayout rytHead;
    private ContractStatusReceiver contractStatusReceiver;
    private ConvenientBanner convenientBanner;
    /**
     * Starts as an empty object, not null, so banner clicks made before the first response reach
     * the getData checks. A successful banner request replaces the whole object.
     */
    private ResultStoreIndexBanner resultad = new ResultStoreIndexBanner();
    /**
     * Rebuilt by message 200 from entries whose picUrl is non-null, so it can be shorter than
     * countAd.
     */
    private List<String> networkImages = new ArrayList<>();// 存放商家广告图片imageUrl
    /**
     * Size of the banner list at the last message 200. For example, 5 entries with one null picUrl
     * gives countAd 5 but only 4 URLs in networkImages.
     */
    private int countAd = 0;// 广告图片总数
    /**
     * Holds the last search-type response: area list, category list and shop notice. Message 300
     * and the click and broadcast handlers index into it by position.
     */
    private ResultSpecialRearchType resultSpecialRearchType = new ResultSpecialRearchType();//商品搜索
    /**
     * The same list object is passed to both adapter constructors and is cleared by message 10101.
     * It is created as an ArrayList, so the (ArrayList) casts there succeed.
     */
    private List<ResultStoreGrid2> resultStoreGrid2 = new ArrayList<>();
    /**
     * Overwritten by every page response. doLoadMore reads totalPage from whichever page arrived
     * last.
     */
    private ResultStoreGrid resultStoreGrid = new ResultStoreGrid();
    private List<HolidayTreasure> holidayList = new ArrayList<>();
    private TextView tvTongZhi;
    /**
     * One-based page counter. initData resets it to 1 and doLoadMore advances it one page at a
     * time.
     */
    private int nowCurrentage = 1;
    private User user;
    private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;
    private RelativeLayout rltTongzhi;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.back_no_data)
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.back_no_data)
            .build();
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment. All adapter updates from the network callbacks run there, one
     * message at a time.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 200 means banner data, 300 means search types, 10101 means the first page of
            // products (replace) and 10102 means a later page (append).
            switch (msg.what) {
                //广告轮播
                case 200:
                    // If the list is missing or empty, nothing happens and the images set earlier
                    // stay in the adapter.
                    if (!Utils.isNull(resultad) && !Utils.isNull(resultad.getData()) && resultad.getData().size() != 0) {
                        countAd = resultad.getData().size();
                        networkImages.clear();
                        for (int i1 = 0; i1 < countAd; i1++) {
                            if (!Utils.isNull(resultad.getData().get(i1).getPicUrl())) {
                                networkImages.add(resultad.getData().get(i1).getPicUrl());
                            }
                        }
                        // The adapter gets the new list only after the loop, so it never sees a
                        // half-built list.
                        specialtyStoreListAdapter.setNetworkImagesString(networkImages);
                    }
                    break;
                case 300:
                    // The three header sections are checked separately. A missing or empty section
                    // leaves whatever that section already showed.
                    if (!Utils.isNull(resultSpecialRearchType) && !Utils.isNull(resultSpecialRearchType.getData())) {
                        if (!Utils.isNull(resultSpecialRearchType.getData().getArea())
                                && !Utils.isEqualsZero(resultSpecialRearchType.getData().getArea().size())) {
                            setProductQuanyiList(resultSpecialRearchType.getData().getArea());
                        }
                        if (!Utils.isNull(resultSpecialRearchType.getData().getCategory())
                                && !Utils.isEqualsZero(resultSpecialRearchType.getData().getCategory().size())) {
                            // The cast relies on Gson building List fields as ArrayList, which is
                            // its default for a declared List type.
                            mAdapter = new HorizontalScrollViewAdapter(getActivity(), (ArrayList<ResultSpecialRearchType3>) resultSpecialRearchType.getData().getCategory());
                            specialtyStoreListAdapter.setHorizontalScrollViewAdapter(mAdapter);
                        }
                        if (!Utils.isNull(resultSpecialRearchType.getData().getShopAd())
                                && !Utils.isNull(resultSpecialRearchType.getData().getShopAd().getDesc())) {
                            specialtyStoreListAdapter.setTongZhi(resultSpecialRearchType.getData().getShopAd().getDesc());
                        }
                    }
                    break;
                case 10101:
                    // Clearing and notifying before addAll makes a first-page response replace the
                    // grid. A pull-to-refresh therefore shows page 1 again instead of adding it
                    // twice.
                    resultStoreGrid2.clear();
                    specialtyStoreListAdapter.notifyDataSetChanged();
                    if (!Utils.isNull(resultStoreGrid) && !Utils.isNull(resultStoreGrid.getData()) && !Utils.isNull(resultStoreGrid.getData().getItems())) {
                        if (Utils.isEqualsZero(resultStoreGrid.getData().getItems().size())) {
                        }
                        System.out.println(resultStoreGrid2.size() + "ddddd");
                        // Items go through the adapter's addAll rather than into resultStoreGrid2
                        // directly, so the adapter handles its own change notification.
                        specialtyStoreListAdapter.addAll(resultStoreGrid.getData().getItems());
                    }
                    break;
                // Later pages are appended without clearing. For example, page 2 arriving after
                // page 1 leaves the page-1 items in place and adds the new ones below.
                case 10102:
                    if (!Utils.isNull(resultStoreGrid) && !Utils.isNull(resultStoreGrid.getData()) && !Utils.isNull(resultStoreGrid.getData().getItems())) {
                        specialtyStoreListAdapter.addAll(resultStoreGrid.getData().getItems());
                    }
                    break;
            }
        }
    };

    /**
     * Registers one receiver for seven actions. Header views inside the list adapter send these
     * actions to ask the fragment to navigate or to move the cart button.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter upCallLogFilter = new IntentFilter();
        upCallLogFilter.addAction("storeBuyLister");
        upCallLogFilter.addAction("shopcarshow");
        upCallLogFilter.addAction("shopcarhide");
        upCallLogFilter.addAction("storeAd");//轮播广告
        upCallLogFilter.addAction("storeCaty");//品质优选
        upCallLogFilter.addAction("storeTongzhi");//通知
        upCallLogFilter.addAction("storeType");
        contractStatusReceiver = new ContractStatusReceiver();
        // mContext is the activity from onAttach. The matching unregister is in onDestroy, so the
        // receiver lives as long as the fragment instance, not just its view.
        mContext.registerReceiver(contractStatusReceiver, upCallLogFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied from
        // a container.
        rootView = inflater.inflate(R.layout.fragment_store_new, null);
        // Read before initData, because initData checks this user's phone number to decide whether
        // to fetch the cart count.
        user = UserService.get(getActivity());
        initView(rootView);
        // Must come after initView. The handler and initData both use tvShopCarNum and
        // specialtyStoreListAdapter, which initView creates.
        initData();
        return rootView;
    }

    /**
     * Starts four independent requests. Their responses can arrive in any order, and each one
     * updates only its own part of the screen through its own message code. First display and both
     * refresh paths use it.
     */
    private void initData() {
        //加载头部AD数据
        getIndexBannerAd();
        //加载头部商品分类和筛选数据
        getHolidayDetail();
        //请求1页数据
        nowCurrentage = 1;
        getpageProductsActivity("" + nowCurrentage, "10");
        //购物车数量
        if (!Utils.isNull(user.getTelNum())) {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        } else {
            tvShopCarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views, sets up the grid and its adapter, and wires the search header, the cart
     * button and pull-to-refresh. It runs once per onCreateView.
     */
    private void initView(View rootView) {
        rytHead = (RelativeLayout) rootView.findViewById(R.id.rytHead);
        rltShopCar = (RelativeLayout) rootView.findViewById(R.id.rltShopCar);
        tvShopCarNum = (TextView) rootView.findViewById(R.id.tvShopCarNum);
        ivShopCar = (ImageView) rootView.findViewById(R.id.ivShopCar);
        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
        recycler = (BaseRecyclerView) rootView.findViewById(R.id.recycler);
        mProgressBar = (ImageView) rootView.findViewById(R.id.head_progressBar);//动画效果
        // The image's drawable must be an AnimationDrawable or this cast fails. The animation
        // starts at once and is not stopped anywhere in the shown code.
        animationDrawable = (AnimationDrawable) mProgressBar.getDrawable();
        animationDrawable.start();
        swipe.setEnabled(true);
        // Two spans per row. getSpanSize below decides how many of them each position takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header position takes both spans and every other position takes one. Position
                // 0 as header gives 2, so the products after it sit two per row.
                return (specialtyStoreListAdapter.getItemViewType(position) == BaseRecyclerAdapter.ItemType.HEADER.getType()) ? 2 : 1;
            }
        });
        recycler.setLayoutManager(layoutManager);
        // callback is a field initializer, so it already exists when the constructor finishes,
        // well before onCreateView reaches this line.
        recycler.setRefreshCallback(callback);
        // Created over the still-empty shared list. Items arrive later through addAll in messages
        // 10101 and 10102.
        specialtyStoreListAdapter = new SpecialtyStoreListAdapter(getActivity(), (ArrayList<ResultStoreGrid2>) resultStoreGrid2);
        // The header view type turned on here is the one getSpanSize widens to the full row.
        specialtyStoreListAdapter.setHasHead(true);
        recycler.setAdapter(specialtyStoreListAdapter);
        rytHead.setOnClickListener(this);
        // Uses NoDoubleClickListener so quick repeated taps do not start the target activity
        // twice.
        rltShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //已登录进入购物车，否则去登录
                user = UserService.get(getActivity());
                // A null user and a user without a phone number both go to LoginActivity. Only a
                // user with a phone number reaches the cart.
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent mIntent2 = new Intent(getActivity(), ShopCarActivity.class);
                        startActivity(mIntent2);
                    } else {
                        Intent mIntent2 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(mIntent2);
                    }
                } else {
                    Intent mIntent2 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(mIntent2);
                }

            }
        });

        // Only onRefresh acts; onNormal and onLoose are empty.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onNormal() {

            }

            @Override
            public void onLoose() {

            }

            @Override
            public void onRefresh() {
                // Waits 1500 ms, then stops the refresh indicator and reloads everything. Page 1
                // then replaces the grid through message 10101.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                        swipe.stopRefresh();
                        initData();
                    }
                }, 1500);
            }
        });

    }

    /**
     * Binds a banner, an area strip and a grid inside a header view. Their taps read resultad and
     * resultSpecialRearchType by the tapped position.
     */
    private void initAdView(View headView) {
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        mHorizontalScrollView = (MyHorizontalScrollView7) headView.findViewById(R.id.mHorizontalScrollView);
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView7.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });
        gview = (NoScrollGridView) headView.findViewById(R.id.gview);
        // A second adapter over the same shared product list that the recycler adapter uses.
        specialtyStoreAdapter = new SpecialtyStoreAdapter(getActivity(), (ArrayList<ResultStoreGrid2>) resultStoreGrid2);
        gview.setAdapter(specialtyStoreAdapter);
        //轮播事件
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes resultad's data list. That entry's outHref is passed
                // to StoreDetailsActivity under the key "code".
                if (!Utils.isNull(resultad) && !Utils.isNull(resultad.getData())
                        && !Utils.isNull(resultad.getData().size() == 0) && !Utils.isNull(resultad.getData().get(position))) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StoreDetailsActivity.class);
                    intent.putExtra("code", resultad.getData().get(position).getOutHref());
                    getActivity().startActivity(intent);
                }
            }
        });
        //品质类型
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView7.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AllSpecialtyStoreActivity.class);
                // Area taps send the extras "mSearchKey" and "mSearchId". Category taps send
                // "mSearchKeyRight" and "mSearchIdRight", so AllSpecialtyStoreActivity receives
                // the two kinds of filter under different keys.
                intent.putExtra("mSearchKey", resultSpecialRearchType.getData().getArea().get(position).getName());
                intent.putExtra("mSearchId", resultSpecialRearchType.getData().getArea().get(position).getId());
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * Binds the notice row and the category strip in a header view. A category tap opens
     * AllSpecialtyStoreActivity filtered by that category.
     */
    private void initCateyView(View headView) {
        rltTongzhi = (RelativeLayout) headView.findViewById(R.id.rltTongzhi);
        tvTongZhi = (TextView) headView.findViewById(R.id.tvTongZhi);
        mCateyHorizontalScrollView = (MyHorizontalScrollView) headView.findViewById(R.id.id_horizontalScrollView);
        mCateyHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });
        //品质优选事件
        mCateyHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                if (!Utils.isNull(resultSpecialRearchType) && !Utils.isNull(resultSpecialRearchType.getData())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), AllSpecialtyStoreActivity.class);
                    // pos indexes the category list of the last search-type response, the same
                    // list message 300 gives to HorizontalScrollViewAdapter.
                    intent.putExtra("mSearchKeyRight", resultSpecialRearchType.getData().getCategory().get(pos).getName());
                    intent.putExtra("mSearchIdRight", resultSpecialRearchType.getData().getCategory().get(pos).getId());
                    getActivity().startActivity(intent);
                }
            }
        });
    }


    /**
     * Keeps the activity as mContext. onCreate runs after this and depends on it for receiver
     * registration.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Unregisters with the same context used to register, which ends the registration made in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * True while the cart button is slid out, false while it is in place. Each animation runs only
     * from the opposite state, so repeated broadcasts of the same action do nothing after the
     * first.
     */
    private boolean isStart = false;

    /**
     * Slides the cart button 180 px to the right over 1000 ms. setFillAfter keeps it at the end
     * position. The "shopcarhide" broadcast calls it.
     */
    private void toStartanimation() {
        if (isStart) {

        } else {
            animation1 = new TranslateAnimation(0f, 180f, 0f, 0f);
            animation1.setDuration(1000);
            animation1.setFillAfter(true);
            // Set before the animation starts, so a second hide broadcast during the slide is
            // ignored.
            isStart = true;
            rltShopCar.startAnimation(animation1);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        System.out.println("====================hidden==============" + hidden);
        super.onHiddenChanged(hidden);

    }

    /**
     * Slides the button from 180 px back to 0 over 1000 ms. The "shopcarshow" broadcast calls it,
     * and it acts only after toStartanimation has run.
     */
    private void toEndanimation() {
        if (isStart) {
            animation2 = new TranslateAnimation(180f, 0f, 0f, 0f);
            animation2.setDuration(1000);
            animation2.setFillAfter(true);
            isStart = false;
            rltShopCar.startAnimation(animation2);
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {

        }

    }

    /**
     * Wraps the area list in HorizontalScrollViewAdapter7 and hands it to the list adapter. It is
     * skipped while the fragment has no activity, because the adapter needs one as its context.
     */
    public void setProductQuanyiList(List<ResultSpecialRearchType2> list1) {
        if (!Utils.isNull(getActivity())) {
            mAdapter7 = new HorizontalScrollViewAdapter7(getActivity(), (ArrayList<ResultSpecialRearchType2>) list1);
            specialtyStoreListAdapter.setHorizontalScrollViewAdapter7(mAdapter7);
        }
    }

    private void initAdView2(View headView2) {

    }

    /**
     * The content argument is not used; every call returns a new fragment with no arguments.
     */
    public static SpecialtyStoreFragment newInstance(String content) {
        SpecialtyStoreFragment fragment = new SpecialtyStoreFragment();
        return fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Only the search header is registered with this listener. Tapping it opens
     * AllSpecialtyStoreSearchActivity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rytHead:
                Intent mIntent1 = new Intent(getActivity(), AllSpecialtyStoreSearchActivity.class);
                startActivity(mIntent1);
                break;
        }

    }

    private HorizontalScrollViewAdapter mAdapter;//品质优选
    private HorizontalScrollViewAdapter7 mAdapter7;//品类 分类
    /**
     * Package-private like recycler, swipe and animationDrawable below. It is created in initView,
     * and the handler and span lookup use it, so they assume onCreateView has already run.
     */
    SpecialtyStoreListAdapter specialtyStoreListAdapter;
    private SpecialtyStoreAdapter specialtyStoreAdapter;
    BaseRecyclerView recycler;
    SwipeRefreshLayout swipe;
    AnimationDrawable animationDrawable;
    private ImageView mProgressBar;

    @Override
    public void onPrepared(MediaPlayer mp) {

    }


    /**
     * 广播接收者
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Forwards the broadcast's "code" extra unchanged to StoreDetailsActivity.
            if (intent.getAction().equals("storeBuyLister")) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), StoreDetailsActivity.class);
                String code = intent.getStringExtra("code");
                mIntent.putExtra("code", code);
                startActivity(mIntent);
            }
            //显示购物车
            if (intent.getAction().equals("shopcarshow")) {
                // "shopcarshow" slides the button back into place and "shopcarhide" slides it out.
                // Whether either one moves depends on isStart.
                toEndanimation();
            }
            //隐藏购物车
            if (intent.getAction().equals("shopcarhide")) {
                toStartanimation();

            }
            if (intent.getAction().equals("storeAd")) {
                //轮播AD点击
                if (Utils.isNull(resultad) || Utils.isNull(resultad.getData()) || Utils.isNull(resultad.getData().size() == 0)) {
                    return;
                }
                // The sender passes the index as a string extra. parseInt throws
                // NumberFormatException for a non-numeric value, and that exception is not caught
                // here.
                int position = Integer.parseInt(intent.getStringExtra("position"));
                if (Utils.isNull(resultad.getData().get(position))) {
                    return;
                }
                Intent mintent = new Intent();
                mintent.setClass(getActivity(), StoreDetailsActivity.class);
                mintent.putExtra("code", resultad.getData().get(position).getOutHref());
                getActivity().startActivity(mintent);
            }
            //品质优选
            if (intent.getAction().equals("storeCaty")) {
                // The index from "pos" is looked up in the category list and opens the store list
                // with the "Right" extras, the same as a direct category tap.
                if (Utils.isNull(resultSpecialRearchType) || Utils.isNull(resultSpecialRearchType.getData())) {
                    return;
                }
                int pos = Integer.parseInt(intent.getStringExtra("pos"));
                Intent mintent = new Intent();
                mintent.setClass(getActivity(), AllSpecialtyStoreActivity.class);
                mintent.putExtra("mSearchKeyRight", resultSpecialRearchType.getData().getCategory().get(pos).getName());
                mintent.putExtra("mSearchIdRight", resultSpecialRearchType.getData().getCategory().get(pos).getId());
                getActivity().startActivity(mintent);
            }
            //品类
            if (intent.getAction().equals("storeType")) {
                // Same as "storeCaty", but indexes the area list and uses the extras without the
                // "Right" suffix.
                int pos = Integer.parseInt(intent.getStringExtra("pos"));
                Intent mintent = new Intent();
                mintent.setClass(getActivity(), AllSpecialtyStoreActivity.class);
                mintent.putExtra("mSearchKey", resultSpecialRearchType.getData().getArea().get(pos).getName());
                mintent.putExtra("mSearchId", resultSpecialRearchType.getData().getArea().get(pos).getId());
                getActivity().startActivity(mintent);
            }
            //通知
            if (intent.getAction().equals("storeTongzhi")) {
                // Opens the notice URL only when the shop ad and its url are both present.
                // DateUtils.JumpAll receives the raw url string.
                if (!Utils.isNull(resultSpecialRearchType) && !Utils.isNull(resultSpecialRearchType.getData()) && !Utils.isNull(resultSpecialRearchType.getData().getShopAd())) {
                    if (!Utils.isNull(resultSpecialRearchType.getData().getShopAd().getUrl())) {
                        DateUtils.JumpAll(getActivity(), resultSpecialRearchType.getData().getShopAd().getUrl());
                    }
                }


            }
        }
    }

    /**
     * Refreshes the cart badge each time the fragment resumes, so returning from the cart or from
     * login shows the current count.
     */
    @Override
    public void onResume() {
        super.onResume();
        user = UserService.get(getActivity());
        if (!Utils.isNull(user.getTelNum())) {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        } else {
            tvShopCarNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Fixed page name returned to BaseFragment.
        return "HolidayBaseListFragmentPage";
    }


    /**
     * 商家广告轮播
     */
    private void getIndexBannerAd() {
        // Banner request with no parameters. On code "200" the whole body is parsed into resultad
        // and message 200 is posted. Any other code shows the server's "message" text.
        Map<String, String> params = new HashMap();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.store.example/shop/queryIndexBannerAd.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        // Shows one of two toast messages depending on HttpUtil.detect, then
                        // closes any loading dialog left open by the page request.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else
                            UIHelper.show(getActivity(), "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            System.out.println("广告图片获取result=" + responseInfo.result);
                            // getString throws JSONException if "code" is missing. The catch below
                            // only prints it, so the screen stays unchanged.
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultad = gson.fromJson(responseInfo.result, ResultStoreIndexBanner.class);
                                Message message = new Message();
                                message.what = 200;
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

    /**
     * 商家品质优选/品类/筛选条件
     */
    private void getHolidayDetail() {
        // Fetches the area list, category list and shop notice in one response, then posts message
        // 300.
        Map<String, String> params = new HashMap();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.store.example/shop/searchType.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后");
                        } else
                            UIHelper.show(getActivity(), "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Closes the loading dialog here too, so whichever of these responses
                        // arrives first can dismiss the dialog opened by the page request.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            System.out.println("商品搜索条件==" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                // The value is discarded, but getString still throws JSONException
                                // when "data" is absent or null. That skips parsing and message
                                // 300.
                                jsonObject.getString("data");
                                Message message = new Message();
                                Gson gson = new Gson();
                                resultSpecialRearchType = gson.fromJson(responseInfo.result, ResultSpecialRearchType.class);
                                message.what = 300;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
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
     * 分页查询上架产品信息
     *
     * @param currentPage
     * @param limit
     */
    private void getpageProductsActivity(String currentPage, String limit) {
        // Always sends isNew "T". currentPage and limit are sent only when not null.
        Map<String, String> params = new HashMap();
        params.put("isNew", "T");
        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            params.put("limit", "10");
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.store.example/shop/pageGoods.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The only request that opens the loading dialog. Its own success and
                        // failure paths close it, and so do the other requests.
                        UIHelper.showLoadingDialog(getActivity(), "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else
                            UIHelper.show(getActivity(), "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            System.out.println("分页查询产品gridview==" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultStoreGrid = gson.fromJson(responseInfo.result, ResultStoreGrid.class);
                                // If data is missing, no message is posted and the grid keeps its
                                // current items.
                                if (!Utils.isNull(resultStoreGrid) && !Utils.isNull(resultStoreGrid.getData())) {
                                    // Page "1" posts 10101, which replaces the grid. Page "3" is
                                    // greater than 1, so it posts 10102, which appends.
                                    if (Integer.parseInt(currentPage) > 1) {
                                        Message message = new Message();
                                        message.what = 10102;
                                        myHandler.sendMessage(message);
                                    } else {
                                        Message message = new Message();
                                        message.what = 10101;
                                        myHandler.sendMessage(message);
                                    }
                                }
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

    /**
     * 获取购物车数量
     */
    private void getShopCartNum() {
        // Sends the stored token and userId. Callers reach this only after checking that the user
        // has a phone number.
        user = UserService.get(getActivity());
        Map<String, String> params = new HashMap();
        params.put("token", user.getToken());
        params.put("userId", "" + user.getUserId());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.store.example/shop/getNum.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String message) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else
                            UIHelper.show(getActivity(), "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            System.out.println("加入购物车了没？=" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                String num = jsonObject.getString("data");//数量
                                // The count arrives as a string in "data". "0" hides the badge.
                                // "3" shows it and writes "3" through the inherited setTextView
                                // helper.
                                if (Integer.parseInt(num) == 0) {
                                    tvShopCarNum.setVisibility(View.GONE);
                                } else {
                                    tvShopCarNum.setVisibility(View.VISIBLE);
                                    setTextView(tvShopCarNum, num, null, null);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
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
     * Drives the recycler's pull-down refresh and its load-at-bottom event.
     */
    BaseRefreshCallback callback = new BaseRefreshCallback() {
        @Override
        public void doRefresh() {
            // Waits 2000 ms before reloading through initData, which resets paging to page 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(false);
                    initData();
                }
            }, 2000);
        }

        @Override
        public void doLoadMore() {
            //数据加载到底部时，执行该方法
            if (Utils.isNull(resultStoreGrid) || Utils.isNull(resultStoreGrid.getData()) || Utils.isNull(resultStoreGrid.getData().getTotalPage())
                    || resultStoreGrid.getData().getTotalPage() <= 1) {
                return;
            }

            System.out.println("===================== come in =====================" + nowCurrentage);
            // With totalPage 3: the counter goes 1 to 2 and requests page 2, then 2 to 3 and
            // requests page 3. At 3 it shows the no-more toast. Each request goes through the
            // 10102 append branch.
            if (nowCurrentage >= resultStoreGrid.getData().getTotalPage()) {
                Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
            } else {
                nowCurrentage = nowCurrentage + 1;
                getpageProductsActivity("" + nowCurrentage, "20");
            }

        }
    };
}
