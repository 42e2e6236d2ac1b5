/*
 * Builds the store home screen: a pull-to-refresh list whose header holds an image banner, a strip
 * of areas, a strip of categories, a notice row and a product grid, plus a floating shopping-cart
 * button with a count badge. Four POST requests fetch the banner ads, the area/category/notice
 * data, paged products and the cart count. The first three success callbacks parse the reply with
 * Gson into a field and post a message whose what code (200, 300, 10101, 10102) tells myHandler
 * which views to rebuild; the cart-count callback sets the badge itself. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, opens product details or slides the cart button
 * out and back. Loaded products build up in resultStoreGrid2, the list the grid adapter was
 * created with, and are copied into the application-wide store list.
 */
package com.galdeto.ui.Store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.HorizontalScrollViewAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter7;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyFragmentHolidayAdapter2;
import com.galdeto.adapter.SpecialtyStoreAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.store.ResultSpecialRearchType;
import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.entity.store.ResultStoreGrid;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.entity.store.ResultStoreIndexBanner;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Search.AllSpecialtyStoreSearchActivity;
import com.galdeto.ui.Store.Mall.AllSpecialtyStoreActivity;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.MyHorizontalScrollView7;
import com.galdeto.widget.NoScrollGridView;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as its own click listener; of the three listener interfaces, only the View one does
 * any work here.
 */
public class SpecialtyStoreFragmentNew extends BaseFragment implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener {
    private CustomListView customListView;
    private ConvenientBanner convenientBanner;
    private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;
    //  ViewPager中广告内容
    private ResultStoreIndexBanner resultad=new ResultStoreIndexBanner();
    /**
     * Picture URLs used as the banner pages, rebuilt on every banner reply. Items whose picUrl
     * Utils.isNull rejects are left out, so this list can be shorter than resultad's data.
     */
    private List<String> networkImages =new ArrayList<String>();
    // Index in resultad's data of the item shown on each banner page.
    private List<Integer> bannerIndexes =new ArrayList<Integer>();
    /**
     * Size of the latest banner data list, which bounds the loop that fills networkImages and
     * bannerIndexes.
     */
    private int countAd = 0;
    private HorizontalScrollViewAdapter mAdapter;
    private HorizontalScrollViewAdapter7 mAdapter7;
    /**
     * Filled by getHolidayDetail and read by handler case 300 and by the area, category and notice
     * click listeners. It starts as an empty object, so a tap before any reply meets a null
     * getData() rather than a null field.
     */
    private ResultSpecialRearchType resultSpecialRearchType=new ResultSpecialRearchType();
    /**
     * The same list object the grid adapter is built with, so items must be changed in place
     * (clear and addAll) and not by assigning a new list.
     */
    private List<ResultStoreGrid2> resultStoreGrid2 =new ArrayList<ResultStoreGrid2>();
    /**
     * Replaced by every products reply. The load-more listener reads the total page count from
     * whichever reply came last.
     */
    private ResultStoreGrid resultStoreGrid=new ResultStoreGrid();

    private NoScrollGridView gview;
    private SpecialtyStoreAdapter specialtyStoreAdapter;
    private ImageView ivShopCar;
    private MyHorizontalScrollView mCateyHorizontalScrollView;
    private MyHorizontalScrollView7 mHorizontalScrollView;
    private TextView tvTongZhi;
    private RelativeLayout rltTongzhi;

    private RelativeLayout rytHead;

    private View rootView;

    /**
     * Image options that show back_no_data while an image loads and for an empty URI, and cache
     * images in memory and on disk.
     */
    private DisplayImageOptions mOptions=new DisplayImageOptions.Builder().showStubImage(R.drawable.back_no_data)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.back_no_data)
            .build();
    private User user;
    private List<HolidayTreasure> holidayList=new ArrayList<HolidayTreasure>();
    private RelativeLayout rltShopCar;
    private TextView tvShopCarNum;


    /**
     * Slide-out animation for the cart button, rebuilt on each hide.
     */
    private TranslateAnimation animation1;


    /**
     * Activity saved in onAttach, used to register and unregister the broadcast receiver.
     */
    private Context mContext;
    /**
     * Slide-back animation for the cart button, rebuilt on each show.
     */
    private TranslateAnimation animation2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver listens for three custom actions. mContext is already set here because
        // onAttach runs before onCreate in the fragment lifecycle.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("storeBuyLister");
        intentfilter.addAction("shopcarshow");
        intentfilter.addAction("shopcarhide");
        contractStatusReceiver = new ContractStatusReceiver();
        this.mContext.registerReceiver(contractStatusReceiver, intentfilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_store, null);
        // The user is read before initData because initData checks the phone number to decide
        // whether to show the cart badge.
        user= UserService.get(getActivity());
        initView(rootView);
        initData();
        return rootView;
    }
    /**
     * Starts the banner, search-type and first-page product requests. The replies arrive
     * asynchronously, in no fixed order, and each one updates only its own views.
     */
    private void initData() {
        getIndexBannerAd();
        getHolidayDetail();
        getpageProductsActivity("1", "10");
        // A phone number marks a logged-in user, so only then is the badge shown and the count
        // requested.
        if(!Utils.isNull(user.getTelNum())) {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        }else{
            tvShopCarNum.setVisibility(View.GONE);
        }
    }
    private void initView(View view){
        customListView = (CustomListView) view.findViewById(R.id.customListView);

        rytHead= (RelativeLayout) view.findViewById(R.id.rytHead);
        rltShopCar= (RelativeLayout) view.findViewById(R.id.rltShopCar);
        tvShopCarNum= (TextView) view.findViewById(R.id.tvShopCarNum);
        ivShopCar= (ImageView) view.findViewById(R.id.ivShopCar);

        // The banner, strips, notice row and grid all live in this one header view, which scrolls
        // with the list above the adapter's rows.
        View View4 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_store_head1, null);
        initAdView(View4);
        initCateyView(View4);
        customListView.addHeaderView(View4);

        // The list's own rows come from holidayList, which starts out empty.
        myFragmentHolidayAdapter=new MyFragmentHolidayAdapter2(getActivity() , (ArrayList<HolidayTreasure>)holidayList);
        customListView.setAdapter(myFragmentHolidayAdapter);
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1.5 s delay the three requests are sent again, and the pull indicator is
                // closed as soon as they are sent, not when the replies come back.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //刷新广告
                        getIndexBannerAd();
                        //刷新运营条件
                        getHolidayDetail();
                        //刷新产品
                        getpageProductsActivity("1", "10");
                        customListView.onRefreshComplete();
                    }
                }, 1500);

            }
        });
        rytHead.setOnClickListener(this);
        //跳转到购物车
        rltShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The user is read again on each tap, because a login or logout elsewhere may have
                // changed it since the view was built.
                user= UserService.get(getActivity());
                // A null user and a user with no phone number both go to the login screen.
                if(!Utils.isNull(user)){
                    if(!Utils.isNull(user.getTelNum())){
                        Intent shopCarIntent=new Intent(getActivity(),ShopCarActivity.class);
                        startActivity(shopCarIntent);
                    }else{
                        //需要登陆
                        Intent shopCarIntent=new Intent(getActivity(),LoginActivity.class);
                        startActivity(shopCarIntent);
                    }
                }else{
                    //需要登陆
                    Intent shopCarIntent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(shopCarIntent);
                }

            }
        });
        tvTongZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each level of the notice data is checked in turn, and a tap does nothing until a
                // reply with a shop ad URL has arrived.
                if(Utils.isNull(resultSpecialRearchType)){
                    return;
                }
                if(Utils.isNull(resultSpecialRearchType.getData())){
                    return;
                }
                if(Utils.isNull(resultSpecialRearchType.getData().getShopAd())){
                    return;
                }
                if(Utils.isNull(resultSpecialRearchType.getData().getShopAd().getUrl())){
                    return;
                }
                // The shop ad's URL is handed to DateUtils.JumpAll as the tap target.
                DateUtils.JumpAll(getActivity(), resultSpecialRearchType.getData().getShopAd().getUrl());
            }
        });
    }

    private void initAdView(View id) {
        // The banner, area strip and product grid are looked up in the header view, not in the
        // fragment's root.
        convenientBanner=(ConvenientBanner)id.findViewById(R.id.convenientBanner);
        mHorizontalScrollView = (MyHorizontalScrollView7)id.findViewById(R.id.mHorizontalScrollView);
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView7.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });
        gview=(NoScrollGridView)id.findViewById(R.id.gview);
        // The grid adapter gets resultStoreGrid2 itself, so later in-place changes to that list
        // are what the grid shows.
        specialtyStoreAdapter=new SpecialtyStoreAdapter(getActivity(),(ArrayList<ResultStoreGrid2>)resultStoreGrid2);
        gview.setAdapter(specialtyStoreAdapter);

        // position is mapped to resultad's data through bannerIndexes, and the item's outHref is
        // passed as "code" to the detail screen.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(Utils.isNull(resultad)){
                    return;
                }
                if(Utils.isNull(resultad.getData())){
                    return;
                }
                if(Utils.isNull(resultad.getData().size()==0)){
                    return;
                }
                // bannerIndexes skips items without a picture, so a banner page number is not
                // always the same as a data index.
                int index = bannerIndexes.get(position);
                if(Utils.isNull(resultad.getData().get(index))){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(),StoreDetailsActivity.class);
                intent.putExtra("code", resultad.getData().get(index).getOutHref());
                getActivity().startActivity(intent);
            }
        });
        //地区
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView7.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AllSpecialtyStoreActivity.class);
                // The keys mSearchKey and mSearchId mark an area filter; the category strip uses
                // the Right-suffixed keys instead.
                intent.putExtra("mSearchKey", resultSpecialRearchType.getData().getArea().get(position).getName());
                intent.putExtra("mSearchId", resultSpecialRearchType.getData().getArea().get(position).getId());
                getActivity().startActivity(intent);
            }
        });
    }
    private void initCateyView(View id) {
        // The notice row and the category strip also come from the header view.
        rltTongzhi=(RelativeLayout)id.findViewById(R.id.rltTongzhi);
        tvTongZhi=(TextView)id.findViewById(R.id.tvTongZhi);
        mCateyHorizontalScrollView = (MyHorizontalScrollView)id.findViewById(R.id.id_horizontalScrollView);
        mCateyHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });
        mCateyHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Taps before the search-type reply arrives are ignored by these two checks.
                if(Utils.isNull(resultSpecialRearchType)){
                    return;
                }
                if(Utils.isNull(resultSpecialRearchType.getData())){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(getActivity(), AllSpecialtyStoreActivity.class);
                // mSearchKeyRight and mSearchIdRight tell the store list screen that the filter is
                // a category, not an area.
                intent.putExtra("mSearchKeyRight", resultSpecialRearchType.getData().getCategory().get(position).getName());
                intent.putExtra("mSearchIdRight", resultSpecialRearchType.getData().getCategory().get(position).getId());
                getActivity().startActivity(intent);
            }
        });
    }
    private void initAdView2(View id) {
    }

    public static SpecialtyStoreFragmentNew newInstance(String str) {
        // Returns a new fragment with no arguments set.
        return new SpecialtyStoreFragmentNew();
    }
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * 接收广播更新
     * @ClassName: ContractStatusReceiver
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // storeBuyLister opens the product detail screen with the code carried by the
            // broadcast.
            if (intent.getAction().equals("storeBuyLister")) {
                Intent shoppingListerIntent=new Intent();
                shoppingListerIntent.setClass(getActivity(),StoreDetailsActivity.class);
                shoppingListerIntent.putExtra("code", intent.getStringExtra("code"));
                startActivity(shoppingListerIntent);

            }
            // shopcarshow slides the cart button back and shopcarhide slides it out; isStart keeps
            // each slide from running twice in a row.
            if (intent.getAction().equals("shopcarshow")) {
                toEndanimation();
            }
            if (intent.getAction().equals("shopcarhide")) {
                toStartanimation();
            }

        }
    }

    /**
     * True while the cart button is slid out. Example: hide, hide, show runs the slide-out once,
     * ignores the second hide, then slides back.
     */
    private boolean isStart = false;
    /**
     * Moves the cart button 180 along x over one second. setFillAfter(true) keeps it at the end
     * position after the animation stops.
     */
    private void toStartanimation() {
        if (!isStart){
            animation1 = new TranslateAnimation(0f, 180.0f, 0, 0f);
            animation1.setDuration(1000);
            animation1.setFillAfter(true);
            isStart=true;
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
        // Prints the new hidden state to standard output before the base class handles it.
        System.out.println("====================hidden=============="+hidden);
        super.onHiddenChanged(hidden);
    }

    /**
     * Plays the reverse move, from 180 back to 0, but only when the button is out.
     */
    private void toEndanimation() {
        if (isStart) {
            animation2=new TranslateAnimation(180.0f,0f, 0, 0f);
            animation2.setDuration(1000);
            animation2.setFillAfter(true);
            isStart=false;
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

        }
    }

    /**
     * Builds the area strip's adapter from the given list. It returns early when the fragment has
     * no activity, because the adapter needs one as its context.
     */
    public void setProductQuanyiList(List<ResultSpecialRearchType2> mVals) {
        if(Utils.isNull(getActivity())){
            return;
        }

        mAdapter7 = new HorizontalScrollViewAdapter7(getActivity(),(ArrayList<ResultSpecialRearchType2>) mVals);
        mHorizontalScrollView.initDatas(mAdapter7);

    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved here so onCreate, which runs after onAttach, can register the receiver.
        this.mContext=activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so that the receiver does not outlive the
        // fragment.
        this.mContext.unregisterReceiver(contractStatusReceiver);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
    @Override
    public void onClick(View v) {
        // Only the search header is handled; a tap on it opens the store search screen.
        switch (v.getId()) {
            case R.id.rytHead:
                startActivity(new Intent(getActivity(),AllSpecialtyStoreSearchActivity.class));
                break;


        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // The badge is refreshed each time the fragment resumes, so a cart changed on another
        // screen shows its new count on return.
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

    //******************************【轮播广告】*****************************************
    private void getIndexBannerAd() {
        // The banner request sends no fields of its own; the map only goes through
        // Utils.generateRequestParams.
        Map<String, String> map = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/shop/queryIndexBannerAd.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String msg) {
                // HttpUtil.detect picks the message: with a connection the user is told to wait,
                // without one to check the network.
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
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    System.out.println("广告图片获取result=" + responseInfo.result);
                    String code = js.getString("code");
                    // The server's code comes back as a string, and only "200" counts as success;
                    // any other code shows the server's message.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // The whole reply is parsed, not just its data field, and the views are
                        // changed later in the handler, not in this callback.
                        resultad = gson.fromJson(responseInfo.result, ResultStoreIndexBanner.class);
                        Message message = new Message();
                        message.what=200;
                        myHandler.sendMessage(message);
                    } else {
                        String errorMsg = js.getString("message");
                        Toaster.showLong(getActivity(), errorMsg);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, so the banner keeps its old
                    // pages.
                    e.printStackTrace();
                }
            }
        });
    }

    private void getHolidayDetail(){
        Map<String,String> map=new HashMap<String,String>();
        HttpUtils httpUtils = new HttpUtils();
        // Fetches the areas, categories and notice shown in the header; handler case 300 applies
        // them.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/shop/searchType.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String msg) {
                if(HttpUtil.detect(getActivity())){
                    UIHelper.show(getActivity(), "连接中，请稍后");
                }else{
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading dialog is closed before parsing, so it closes whatever code the
                // reply carries.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject js=new JSONObject(responseInfo.result);
                    System.out.println("商品搜索条件=="+responseInfo.result);
                    String code=js.getString("code");
                    if(code!=null&&code.equals("200")){
                        String data =js.getString("data");
                        Message message = new Message();
                        Gson gson = new Gson();
                        // Both strips and the notice row read this field, and their click
                        // listeners read it too, so it stays set after the handler runs.
                        resultSpecialRearchType = gson.fromJson(responseInfo.result, ResultSpecialRearchType.class);
                        message.what=300;
                        myHandler.sendMessage(message);
                    }else{
                        LogUtils.e("登陆失败"+code);
                        String errorMsg=js.getString("message");
                        Toaster.showLong(getActivity(),errorMsg);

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
     * Page number of the latest products request, reset to 1 by a first-page reply and raised by
     * load-more.
     */
    private int nowCurrentage = 1;
    //*******************【分页获取产品列表】**************************************************
    private void getpageProductsActivity(String currentPage,String limit) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("isNew", "T");
        if(!Utils.isNull(currentPage)){
            map.put("currentPage", currentPage);
        }
        if(!Utils.isNull(limit)){
            map.put("limit", "10");
        }
        User user=UserService.get(getActivity());
        if(!Utils.isNull(user)){
            if(!Utils.isNull(user.getUserId())){
                map.put("userId",""+user.getUserId());
            }
            if(!Utils.isNull(user.getToken())){
                map.put("token",user.getToken());
            }
        }

        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/shop/pageGoodsInfo.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {


            @Override
            public void onFailure(HttpException exception, String msg) {
                if(HttpUtil.detect(getActivity())){
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                }else{

                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();

            }

            @Override
            public void onStart() {
            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject js = new JSONObject(responseInfo.result);
                    System.out.println("分页查询产品gridview==" + responseInfo.result);
                    String code = js.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultStoreGrid = gson.fromJson(responseInfo.result, ResultStoreGrid.class);

                        if(Utils.isNull(resultStoreGrid)){
                            return;
                        }
                        if(Utils.isNull(resultStoreGrid.getData())){
                            return;
                        }

                        // currentPage must be a number string. A page above 1 is appended (10102);
                        // page 1 replaces the grid (10101).
                        if(Integer.parseInt(currentPage) >1){
                            Message message=new Message();
                            message.what=10102;
                            myHandler.sendMessage(message);
                        }else {
                            Message message=new Message();
                            message.what=10101;
                            myHandler.sendMessage(message);
                        }
                    } else {
                        String errorMsg = js.getString("message");
                        Toaster.showLong(getActivity(),errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Created with no looper argument, so it runs on the thread that builds the fragment; the
     * callbacks send messages here to change views.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if(Utils.isNull(resultad)){
                        return;
                    }
                    if(Utils.isNull(resultad.getData())){
                        return;
                    }
                    if(resultad.getData().size()==0){
                        return;
                    }
                    // Example: three ads where the second has no picUrl give networkImages of two
                    // URLs and bannerIndexes [0, 2], so a tap on banner page 1 opens ad 2.
                    countAd = resultad.getData().size();
                    // Both lists are cleared together so that each position in one still matches
                    // the same position in the other.
                    networkImages.clear();
                    bannerIndexes.clear();
                    for (int i = 0; i < countAd; i++) {
                        if(!Utils.isNull(resultad.getData().get(i).getPicUrl())) {
                            networkImages.add(resultad.getData().get(i).getPicUrl());
                            bannerIndexes.add(i);
                        }
                    }
                    // The banner gets the URL list, a two-image page indicator, and turns pages by
                    // itself every 5000 ms.
                    convenientBanner.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, networkImages)
                            //设置两个点图片作为翻页指示器
                            .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
                            .startTurning(5000);

                    break;
                case 300:

                    if(Utils.isNull(resultSpecialRearchType)){
                        return;
                    }
                    if(Utils.isNull(resultSpecialRearchType.getData())){
                        return;
                    }

                    //地区设置
                    if(!Utils.isNull(resultSpecialRearchType.getData().getArea())
                            && !Utils.isEqualsZero(resultSpecialRearchType.getData().getArea().size())){
                        // The area strip is built only when the list has items, so an empty list
                        // leaves the strip as it was.
                        setProductQuanyiList(resultSpecialRearchType.getData().getArea());
                    }

                    //类型设置
                    if(!Utils.isNull(resultSpecialRearchType.getData().getCategory())
                            && !Utils.isEqualsZero(resultSpecialRearchType.getData().getCategory().size())){
                        // The category strip follows the same rule: it is built only when the
                        // reply has at least one category.
                        mAdapter = new HorizontalScrollViewAdapter(getActivity(), (ArrayList<ResultSpecialRearchType3>)resultSpecialRearchType.getData().getCategory());
                        mCateyHorizontalScrollView.initDatas(mAdapter);
                    }
                    // The notice row is shown only when the shop ad has a description; it is
                    // hidden when the ad or its text is missing.
                    if(!Utils.isNull(resultSpecialRearchType.getData().getShopAd())){
                        if(!Utils.isNull(resultSpecialRearchType.getData().getShopAd().getDesc())){
                            rltTongzhi.setVisibility(View.VISIBLE);
                            setTextView(tvTongZhi,resultSpecialRearchType.getData().getShopAd().getDesc(),null,null);
                        }else{
                            rltTongzhi.setVisibility(View.GONE);
                        }
                    }else{
                        rltTongzhi.setVisibility(View.GONE);
                    }

                    break;
                case 400:
                    break;
                case 10101:
                    // The grid is emptied and redrawn first, so a page-1 reply with no items still
                    // clears stale products.
                    resultStoreGrid2.clear();
                    specialtyStoreAdapter.notifyDataSetChanged();
                    if(Utils.isNull(resultStoreGrid)){
                        return;
                    }
                    if(Utils.isNull(resultStoreGrid.getData())){
                        return;
                    }
                    if(Utils.isNull(resultStoreGrid.getData().getItems())){
                        return;
                    }
                    resultStoreGrid2.addAll((ArrayList<ResultStoreGrid2>)resultStoreGrid.getData().getItems());
                    //给静态的全部产品赋值
                    if(!Utils.isNull(ConfigApplication.getInstanse().getListStore())){
                        ConfigApplication.getInstanse().getListStore().clear();
                        ConfigApplication.getInstanse().getListStore().addAll(resultStoreGrid2);
                    }
                    Utils.isEqualsZero(resultStoreGrid.getData().getItems().size());
                    specialtyStoreAdapter.change((ArrayList<ResultStoreGrid2>) resultStoreGrid2);
                    // A first-page reply starts paging over, so the next load-more asks for page
                    // 2.
                    nowCurrentage = 1;
                    // Both the refresh and load-more indicators are closed 1.5 s after page 1 is
                    // applied.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customListView.onRefreshComplete();
                            customListView.onLoadMoreComplete();
                        }
                    }, 1500);
                    // The load-more listener is set only when there is more than one page, so a
                    // single-page result never asks for more.
                    if (resultStoreGrid.getData().getTotalPage() > 1) {
                        customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                            @Override
                            public void onLoadMore() {
                                System.out.println("===================== come in =====================");
                                // Example: with totalPage 3, load-more asks for page 2, then page
                                // 3; after that it only closes the indicator.
                                if (nowCurrentage < resultStoreGrid.getData().getTotalPage()) {
                                    nowCurrentage += 1;
                                    getpageProductsActivity(nowCurrentage + "", "20");
                                } else {
                                    customListView.onLoadMoreComplete();
                                }
                            }
                        });
                    }
                    break;
                case 10102:
                    if(Utils.isNull(resultStoreGrid)){
                        return;
                    }
                    if(Utils.isNull(resultStoreGrid.getData())){
                        return;
                    }
                    if(Utils.isNull(resultStoreGrid.getData().getItems())){
                        return;
                    }
                    // Later pages are added after the items already loaded, so the grid grows page
                    // by page.
                    resultStoreGrid2.addAll((ArrayList<ResultStoreGrid2>)resultStoreGrid.getData().getItems());
                    //给静态的全部产品赋值
                    if(!Utils.isNull(ConfigApplication.getInstanse().getListStore())){
                        ConfigApplication.getInstanse().getListStore().clear();
                        ConfigApplication.getInstanse().getListStore().addAll(resultStoreGrid2);
                    }
                    System.out.println("产品列表="+resultStoreGrid2.size());
                    specialtyStoreAdapter.change((ArrayList<ResultStoreGrid2>) resultStoreGrid2);
                    // This closes the load-more indicator as soon as the page is shown.
                    customListView.onLoadMoreComplete();
                    break;
            }
        }
    };

    //查询购物车数量
    private void getShopCartNum() {
        // The user is read again, and its token and userId are sent to get the number of items in
        // the cart.
        user= UserService.get(getActivity());
        Map<String,String> map=new HashMap<String,String>();
        map.put("token",user.getToken());
        map.put("userId",""+user.getUserId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/shop/getNum.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String msg) {
                if(HttpUtil.detect(getActivity())){
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                }else{

                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed before parsing, just as in getHolidayDetail.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject js=new JSONObject(responseInfo.result);
                    System.out.println("加入购物车了没？="+responseInfo.result);
                    String code=js.getString("code");
                    if(code!=null&&code.equals("200")){
                        String data =js.getString("data");
                        // data holds the item count as a string. A count of 0 hides the badge; for
                        // example "3" shows the badge with 3.
                        if(Integer.parseInt(data)==0){
                            tvShopCarNum.setVisibility(View.GONE);

                        }else{
                            tvShopCarNum.setVisibility(View.VISIBLE);
                            setTextView(tvShopCarNum,data,null,null);

                        }
                    }else{
                        LogUtils.e("登陆失败"+code);
                        String errorMsg=js.getString("message");
                        Toaster.showLong(getActivity(),errorMsg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });



    }

    @Override
    public String getPageName() {
        // The name this fragment gives for its page; it is a fixed string.
        return "HolidayBaseListFragmentPage";
    }
}
