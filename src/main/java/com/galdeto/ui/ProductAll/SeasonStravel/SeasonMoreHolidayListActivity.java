/*
 * Shows a paged list of holiday products below a swipeable ad carousel that sits in a list header.
 * initData sends two POST requests, one for the ads and one for page 1 of the product list. Each
 * success callback parses the JSON with Gson into a shared result field and sends a what code to
 * myHandler. Code 0 builds the carousel, code 1 replaces the rows with page 1 and sets up
 * load-more, and code 2 appends a later page. nowCurrentage tracks the page last asked for and is
 * rolled back when a later page fails, and tapping a row or an ad opens SeasonDjbDetailActivity.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.SeasonMoreHolidayListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.season.SeasonAdInforDjbResult;
import com.galdeto.entity.season.SeasonAdInforDjbResult1;
import com.galdeto.entity.season.SeasonMoreHolidayResult;
import com.galdeto.entity.season.SeasonMoreHolidayResult2;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SeasonMoreHolidayListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CustomListView lvTheme; //列表
    private ImageView ivBack; //返回

    private TextView tvTitle;

    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;

    /**
     * activityist is the single list shared with the adapter. Page 1 replaces its contents, later
     * pages append to it, and adapter.change is called after each edit.
     */
    private List<SeasonMoreHolidayResult2> activityist = new ArrayList<SeasonMoreHolidayResult2>(); //数据源
    private String MyPosition1,MyPosition2,MyPosition3;
    /**
     * nowCurrentage starts at 1, is raised by load-more, is reset to 1 by each non-empty page-1
     * result, and drops by one when a later page fails.
     */
    private int nowCurrentage = 1; //当前第几页
    private Context mContext;
    private SeasonMoreHolidayListAdapter seasonMoreHolidayAdapter;
    private SeasonAdInforDjbResult seasonAdInforDjbResult;
    private String prdSeasonCode1,prdSeasonCode2,prdSeasonCode3;
    private TextView baseName1,maxRate1,fixDays1;
    private String mSearchKey = ""; //搜索的key
    /**
     * isPullDown is set when a pull-down refresh fires and suppresses the loading dialog in
     * onStart; it is cleared only by a page-1 result that has items.
     */
    private boolean isPullDown = false;

    //图片资源
    int[] imgRes = new int[]{R.drawable.sy_sjlj, R.drawable.sy_djjd};
    /**
     * Shared by every carousel page: home_base_default is shown while an image loads or when its
     * URL is empty, and images are cached both in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();
    private ViewPager mViewPager;
    private PagerAdapter mMyAdapter;
    private ImageView ivFirst;
    private LinearLayout lytMyHeadTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season_more_holiday_list);
        // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on, hence the version check; older
        // devices keep the normal status bar.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
        initData();
    }

    private void initView() {
        lvTheme = (CustomListView) findViewById(R.id.lvTheme);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        View myHead = LayoutInflater.from(this).inflate(R.layout.activity_season_more_holiday_list_head, null);

        tvLoad.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Adding this header shifts the click positions of all adapter rows, and onItemClick
        // compensates for the shift.
        lvTheme.addHeaderView(myHead);
        seasonMoreHolidayAdapter = new SeasonMoreHolidayListAdapter(SeasonMoreHolidayListActivity.this, (ArrayList<SeasonMoreHolidayResult2>) activityist);
        lvTheme.setOnItemClickListener(this);
        lvTheme.setAdapter(seasonMoreHolidayAdapter);
        /*下拉刷新*/
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1500 ms and then asks for page 1. onRefreshComplete is called
                // right after the request is sent rather than when it returns, and case 1 of
                // myHandler calls it again later.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullDown = true;
                        getPageProductEvent(mSearchKey, "1", "20");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);
            }
        });

        // The carousel lives inside the list header, so it scrolls away with the list.
        // setPageMargin(20) leaves 20 pixels between pages.
        mViewPager = (ViewPager) myHead.findViewById(R.id.id_viewpager);
        mViewPager.setPageMargin(20);
    }

    //初始化幻灯片
    private void initAdView(View view) {
        ivFirst = (ImageView) view.findViewById(R.id.ivFirst);
        baseName1 = (TextView) view.findViewById(R.id.baseName1);
        maxRate1 = (TextView) view.findViewById(R.id.maxRate1);
        fixDays1 = (TextView) view.findViewById(R.id.fixDays1);
        lytMyHeadTop = (LinearLayout) view.findViewById(R.id.lytMyHeadTop);
        ivFirst.setOnClickListener(this);
        lytMyHeadTop.setOnClickListener(this);
    }


    private void initData() {
        // The two requests run side by side and may finish in either order; each updates a
        // separate part of the screen through its own what code.
        getPageProductEvent(mSearchKey, "" + nowCurrentage, "20");
        getAdInforDjb();
    }



    /**
     * Created without a Looper argument, this handler is bound to the thread that builds the
     * activity, so handleMessage runs there and may touch views. Messages carry only a what code;
     * the data is read from the result fields the callbacks stored.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Code 0 is the ad result. If the result, its data or the ad list is missing or
                // empty, the handler returns and the ViewPager never gets an adapter.
                case 0:
                    if (Utils.isNull(seasonAdInforDjbResult)){
                        return;
                    }
                    if (Utils.isNull(seasonAdInforDjbResult.getData())){
                        return;
                    }
                    if (Utils.isEqualsZero(seasonAdInforDjbResult.getData().size())){
                        return;
                    }
                    initAdData();
                    break;
                // Code 1 is a page-1 result. An empty item list shows the placeholder text and
                // leaves any old rows in place; otherwise the rows are replaced and paging starts
                // over at 1.
                case 1:
                    if (Utils.isNull(seasonMoreHolidayResult)){
                        return;
                    }
                    if (Utils.isNull(seasonMoreHolidayResult.getData())){
                        return;
                    }
                    if (Utils.isNull(seasonMoreHolidayResult.getData().getItems())){
                        return;
                    }
                    if (seasonMoreHolidayResult.getData().getItems().size() == 0){
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("还没有活动产品哦~");
                        return;
                    }
                    rltDefault.setVisibility(View.GONE);
                    activityist.clear();
                    activityist.addAll(seasonMoreHolidayResult.getData().getItems());
                    seasonMoreHolidayAdapter.change((ArrayList<SeasonMoreHolidayResult2>) activityist);
                    isPullDown = false;
                    nowCurrentage = 1;
                    // Both completion calls wait 1500 ms, the same delay used before a pull-down
                    // request.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvTheme.onRefreshComplete();
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);
                    /*上拉加载*/
                    if (seasonMoreHolidayResult.getData().getTotalPage() > 1){
                        lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= seasonMoreHolidayResult.getData().getTotalPage()){
                                    Toast.makeText(SeasonMoreHolidayListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    lvTheme.onLoadMoreComplete();
                                    return;
                                }
                                // Raised before the request is sent and lowered again if the
                                // request fails.
                                nowCurrentage ++;
                                getPageProductEvent(mSearchKey, "" + nowCurrentage, "20");
                            }
                        });
                    }
                    break;
                // Code 2 is a later page. Its items are appended after the rows already shown, and
                // nowCurrentage keeps the value load-more gave it.
                case 2:
                    rltDefault.setVisibility(View.GONE);
                    //加载更多
                    if (Utils.isNull(seasonMoreHolidayResult)){
                        return;
                    }
                    if (Utils.isNull(seasonMoreHolidayResult.getData())){
                        return;
                    }
                    if (Utils.isNull(seasonMoreHolidayResult.getData().getItems())){
                        return;
                    }
                    activityist.addAll(seasonMoreHolidayResult.getData().getItems());
                    seasonMoreHolidayAdapter.change((ArrayList<SeasonMoreHolidayResult2>) activityist);
                    lvTheme.onLoadMoreComplete();
                    break;
            }
        }
    };

    //初始化幻灯片数据
    public void initAdData() {
        // The offscreen limit equals the number of ads, so once a page is built it stays alive;
        // with 4 ads the limit is 4.
        mViewPager.setOffscreenPageLimit(seasonAdInforDjbResult.getData().size());
        // The adapter reads seasonAdInforDjbResult at every call, so getCount and each page follow
        // whatever ad result is stored at that moment.
        mMyAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return seasonAdInforDjbResult.getData().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough, and destroyItem removes that same view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = LayoutInflater.from(SeasonMoreHolidayListActivity.this).inflate(R.layout.view_pager_top, null);
                ImageView ivPic = (ImageView) view.findViewById(R.id.ivFirst);
                TextView tvBaseName = (TextView) view.findViewById(R.id.baseName1);
                TextView tvMaxRate = (TextView) view.findViewById(R.id.maxRate1);
                TextView tvFixDays = (TextView) view.findViewById(R.id.fixDays1);

                ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
                setTextView(tvBaseName, seasonAdInforDjbResult.getData().get(position).getBaseName(), null, null);
                setTextView(tvMaxRate, seasonAdInforDjbResult.getData().get(position).getMaxRate(), "住宿享", "折");
                setTextView(tvFixDays, seasonAdInforDjbResult.getData().get(position).getFixDays(), "", "天度假宝");
                ImageLoader.getInstance().displayImage(seasonAdInforDjbResult.getData().get(position).getPicUrl(), ivPic, mOptions);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(SeasonMoreHolidayListActivity.this, SeasonDjbDetailActivity.class);
                        intent.putExtra("prdSeasonCode", seasonAdInforDjbResult.getData().get(position).getCode());
                        intent.putExtra("baseCode", seasonAdInforDjbResult.getData().get(position).getBaseCode());
                        startActivity(intent);
                    }
                });

                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        mViewPager.setAdapter(mMyAdapter);
        // The true argument asks ViewPager to draw its child pages in reverse order while the
        // transformer runs.
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map to activityist with an offset of two, so position 2 is the first product.
        // Positions 0 and 1 fall on header rows and are ignored, as is any position past the last
        // product.
        if (Utils.isNull(seasonMoreHolidayResult.getData())){
            return;
        }
        if (position - 2 < 0 || position - 2 >= activityist.size()){
            return;
        }
        // A row without a base code shows a toast instead of opening the detail screen.
        if (Utils.isNull(activityist.get(position-2).getBaseCode())){
            showToast("该户型产品不存在");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(SeasonMoreHolidayListActivity.this, SeasonDjbDetailActivity.class);
        // The detail screen gets the row's base code and product code under the same extra keys
        // the carousel uses.
        intent.putExtra("baseCode", activityist.get(position-2).getBaseCode());
        intent.putExtra("prdSeasonCode", activityist.get(position-2).getCode());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivFirst:
                if (Utils.isNull(seasonMoreHolidayResult.getData())){
                    return;
                }
                if (seasonMoreHolidayResult.getData().getItems().size() < 1){
                    return;
                }
                if (Utils.isNull(MyPosition1)){
                    showToast("该户型产品不存在");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(SeasonMoreHolidayListActivity.this, SeasonDjbDetailActivity.class);
                intent.putExtra("prdSeasonCode", prdSeasonCode1);
                intent.putExtra("baseCode", MyPosition1);
                startActivity(intent);
                break;
            // The retry link on the failure placeholder asks for page 1 again, and the result goes
            // through case 1, replacing the rows.
            case R.id.tvLoad:
                getPageProductEvent(mSearchKey, "1", "20");
                break;
        }
    }

    /**
     * 请求广告位数据
     */
    private void getAdInforDjb(){
        // The ad request sends an empty map, so only what Utils.generateRequestParams builds from
        // it goes out.
        Map<String,String> map = new HashMap<String,String>();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/adInfoDjb.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        // Both branches show the same placeholder text and differ only in the
                        // toast, chosen by HttpUtil.detect.
                        if (HttpUtil.detect(SeasonMoreHolidayListActivity.this)) {
                            UIHelper.show(SeasonMoreHolidayListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        else {
                            UIHelper.show(SeasonMoreHolidayListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        // Closes the loading dialog, which in this screen only the list request
                        // opens in its onStart.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The placeholder is hidden on any HTTP success before the body's code is
                        // checked, so a non-200 body still clears an earlier failure message.
                        rltDefault.setVisibility(View.GONE);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            System.out.println("=四季旅居广告位=" + arg0.result);
                            String errCode = object.getString("code");
                            // Only a body whose code field is the string 200 is parsed into the
                            // model; any other code shows the body's message field as a long
                            // toast. A body without a code field makes getString throw a
                            // JSONException, which is only printed.
                            if (null != errCode && errCode.equals("200")){
                                Gson gson = new Gson();
                                seasonAdInforDjbResult = gson.fromJson(arg0.result, SeasonAdInforDjbResult.class);
                                Message message = new Message();
                                message.what = 0;
                                myHandler.sendMessage(message);
                            }else{
                                String msg = object.getString("message");
                                Toaster.showLong(SeasonMoreHolidayListActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Starts as an empty result so that onItemClick and onClick can call getData() before the
     * first response arrives. Each successful list response replaces it.
     */
    private SeasonMoreHolidayResult seasonMoreHolidayResult = new SeasonMoreHolidayResult();
    /**
     * 列表数据
     */
    private void getPageProductEvent(String keyword, String nPage, String pageSize){
        Map<String,String> map = new HashMap<String,String>();
        // nPage is sent as currentPage, and the limit sent with it is always 10.
        map.put("currentPage", nPage);
        map.put("limit", "10");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/moreDjb.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Every page load except a pull-down opens a blocking loading dialog; a
                        // pull-down opens none.
                        if (!isPullDown) {
                            UIHelper.showLoadingDialog(SeasonMoreHolidayListActivity.this,"加载中...");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        // Rolls the counter back so that the next load-more asks for the same page
                        // again; a failed page 3 leaves nowCurrentage at 2. A failure on page 1
                        // leaves the counter unchanged.
                        if (Integer.parseInt(nPage) > 1){
                            nowCurrentage = Integer.parseInt(nPage) - 1;
                            lvTheme.onLoadMoreComplete();
                        }
                        if (HttpUtil.detect(SeasonMoreHolidayListActivity.this)) {
                            UIHelper.show(SeasonMoreHolidayListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        else {
                            UIHelper.show(SeasonMoreHolidayListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        rltDefault.setVisibility(View.GONE);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            System.out.println("===========更多会员特惠¶========" + arg0.result);
                            String errCode = object.getString("code");
                            if (null != errCode && errCode.equals("200")){
                                Gson gson = new Gson();
                                seasonMoreHolidayResult = gson.fromJson(arg0.result, SeasonMoreHolidayResult.class);
                                // The requested page number, not anything in the response, picks
                                // the message. nPage 1 sends code 1 and replaces the rows, while
                                // nPage 2 or higher sends code 2 and appends.
                                if (Integer.parseInt(nPage) > 1){
                                    Message message = new Message();
                                    message.what = 2;
                                    myHandler.sendMessage(message);
                                }else{
                                    Message message = new Message();
                                    message.what = 1;
                                    myHandler.sendMessage(message);
                                }
                            }else{
                                // A non-200 body for a later page rolls the counter back just as
                                // onFailure does, so that page can be asked for again.
                                if (Integer.parseInt(nPage) > 1){
                                    nowCurrentage = Integer.parseInt(nPage) - 1;
                                    lvTheme.onLoadMoreComplete();
                                }
                                String msg = object.getString("message");
                                Toaster.showLong(SeasonMoreHolidayListActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public String getPageName() {
        return null;
    }
}
