/*
 * Shows holiday experience products as a pull-to-refresh list, with a horizontal tag bar above it
 * that filters the list. On create it requests the tag list (type "china") and the first product
 * page. The HTTP callbacks parse JSON with Gson into shared fields and post a message to
 * myHandler, which then updates the views. Tag clicks and pull-to-refresh send the request again,
 * using the selected tag as the search key, where position 0 means no filter. A response for page
 * 1 replaces the list, a later page is appended, and load-more is enabled only when the total page
 * count exceeds one.
 */
package com.galdeto.ui.ProductAll.Staycation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.HorizontalScrollViewAdapter5;
import com.galdeto.adapter.StaycationAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.Experience.ExperienceEntity;
import com.galdeto.entity.Experience.ResultExperienceEntity;
import com.galdeto.entity.product.Staycation.ResultStaycationEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.ui.Search.ExperienceSearchActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView5;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国内度假
 */
public class StaycationActivity extends BaseActivity implements View.OnClickListener {

    // 消息类型：首页列表、加载更多、标签列表
    private static final int GET_EXPERIENCELIST_SUCCESS = 1;
    /**
     * This code is posted when the parsed response reports currentPage above 1, so the handler
     * appends the items instead of replacing the list.
     */
    private static final int GET_EXPERIENCELIST_AS_SUCCESS = 2;
    /**
     * This code is posted once the tag response has been parsed into resultStaycationEntity.
     */
    private static final int GET_FIXTAG_SUCCESS = 300;

    private ImageView ivBack;
    private ImageView ivSearch;
    private CustomListView listView;

    //################度假体验列表 国内度假#############
    private StaycationAdapter staycationAdapter;
    /**
     * Parsed tag response, read again on each tag click and refresh. Its getData() list is offset
     * by one from the bar positions, because "全部" is inserted at index 0 of listArea.
     */
    private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();
    /**
     * Tag strings shown in the bar. After GET_FIXTAG_SUCCESS this holds "全部" followed by the tags
     * from the response.
     */
    private List<String> listArea = new ArrayList<String>();
    //################度假体验列表#############
    private List<ExperienceEntity> experiencelist = new ArrayList<ExperienceEntity>();
    /**
     * Holds only the most recent product response. The load-more listener reads getTotalPage()
     * from it each time it fires, not from the response that installed the listener.
     */
    private ResultExperienceEntity resultExperienceEntity = new ResultExperienceEntity();
    private boolean isPullDown = false;

    /**
     * Page number starting at 1. A first-page response resets it to 1, and load-more increments it
     * before requesting the next page.
     */
    private int nowCurrentage = 1;
    //水平滚动条
    private HorizontalScrollViewAdapter5 mAdapter5;
    private MyHorizontalScrollView5 mHorizontalScrollView5;
    /**
     * Index of the bar item last clicked. 0 selects the unfiltered request; any other value
     * selects tag myPosition-1.
     */
    private int myPosition;
    /**
     * An empty value means the searchKey parameter is left out of the request.
     */
    private String mSearchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_staycation);
        // initView must run first, because initData registers listeners on mHorizontalScrollView5,
        // which is only assigned here.
        initView();
        initData();
    }

    private void initData() {
        getFixList();
        // The initial request always asks for page 1 with 10 items.
        getpageProductsActivity(mSearchKey, nowCurrentage + "", "10");
        mHorizontalScrollView5.setCurrentImageChangeListener(new MyHorizontalScrollView5.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });
        mHorizontalScrollView5.setOnItemClickListener(new MyHorizontalScrollView5.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
                // Updates the selection, rebinds the bar and then refreshes it before the request
                // is sent.
                mAdapter5.clearSelection(position);
                mHorizontalScrollView5.initDatas(mAdapter5);
                mAdapter5.notifyDataSetChanged();
                myPosition = position;
                if (position == 0) {
                    getpageProductsActivity(mSearchKey, nowCurrentage + "", "10");
                } else {
                    // Position 3, for example, sends tag data index 2 as the search key, since
                    // position 0 is "全部".
                    getpageProductsActivity(resultStaycationEntity.getData().get(position - 1), nowCurrentage + "", "10");
                }
            }

        });

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        listView = (CustomListView) findViewById(R.id.listView);
        mHorizontalScrollView5 = (MyHorizontalScrollView5) findViewById(R.id.id_horizontalScrollView);
        // The adapter is created over listArea. Product data reaches it later through change().
        staycationAdapter = new StaycationAdapter(this, (ArrayList) listArea);
        listView.setAdapter(staycationAdapter);
        listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // The request is sent only after a 1500 ms delay on the handler.
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (myPosition == 0) {
                            getpageProductsActivity(mSearchKey, nowCurrentage + "", "10");
                        } else {
                            // 位置0是“全部”，标签下标需减一
                            getpageProductsActivity(resultStaycationEntity.getData().get(myPosition - 1), nowCurrentage + "", "10");
                        }


                        // This runs right after the request is sent, not when the response
                        // arrives. The handler also closes the indicators 1500 ms after a
                        // first-page response.
                        listView.onRefreshComplete();
                    }
                }, 1500);
            }
        });

        mHorizontalScrollView5 = (MyHorizontalScrollView5) findViewById(R.id.id_horizontalScrollView);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSearch:
                Intent intent = new Intent(this, ExperienceSearchActivity.class);
                // Passes the same "china" type that the tag request sends.
                intent.putExtra("ExperienceType", "china");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }

    /**
     * Opens the detail screen and passes the product code under the "code" extra.
     */
    public void jumpToDetail(String code) {
        Intent intent = new Intent();
        intent.setClass(this, HolidayExperienceDetailActivity.class);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    /**
     * 获取标签列表
     */
    private void getFixList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "china");
        HttpUtils httpUtil = new HttpUtils();
        httpUtil.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/tags.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String message) {
                        // Picks one of two messages depending on HttpUtil.detect, then closes the
                        // loading dialog.
                        if (HttpUtil.detect(StaycationActivity.this)) {
                            UIHelper.show(StaycationActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StaycationActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // The loading dialog is closed on success as well as on failure.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(info.result);
                            System.out.println("国内度假打印数据=" + info.result);
                            // getString throws JSONException if "code" is missing. The catch below
                            // only prints it, so no message is posted and the bar stays empty.
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                String tempjson = json.getString("data");
                                System.out.println("国内度假打印数据=" + tempjson);
                                showToast(tempjson);
                                Gson gson = new Gson();
                                // The whole response is parsed, not just the data string extracted
                                // above.
                                resultStaycationEntity = gson.fromJson(info.result,
                                        ResultStaycationEntity.class);

                                Message message = new Message();
                                message.what = GET_FIXTAG_SUCCESS;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = json.getString("message");
                                Toaster.showLong(StaycationActivity.this, msg);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * 体验产品
     */
    private void getpageProductsActivity(String searchKey, String currentPage, String limit) {

        Map<String, String> params = new HashMap<String, String>();
        // searchKey must not be null, because equals is called on it. A null tag entry would throw
        // here.
        if (!searchKey.equals("")) {
            params.put("searchKey", searchKey);
        }
        // Page and limit are sent only when Utils.isNull does not flag them.
        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }

        if (!Utils.isNull(limit)) {
            params.put("limit", limit);
        }
        HttpUtils httpUtil = new HttpUtils();
        httpUtil.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/pageProductsActivity.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String message) {
                        if (HttpUtil.detect(StaycationActivity.this)) {
                            UIHelper.show(StaycationActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StaycationActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject json = new JSONObject(info.result);
                            System.out.println("度假体验列表" + info.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultExperienceEntity = gson.fromJson(info.result, ResultExperienceEntity.class);

                                // For example, a currentPage of 2 routes the response to the
                                // append case, and 1 routes it to the replace case.
                                if (resultExperienceEntity.getData().getCurrentPage() > 1) {
                                    Message message = new Message();
                                    message.what = GET_EXPERIENCELIST_AS_SUCCESS;
                                    myHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = GET_EXPERIENCELIST_SUCCESS;
                                    myHandler.sendMessage(message);
                                }


                            } else {

                                String msg = json.getString("message");
                                Toaster.showLong(StaycationActivity.this, msg);


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * A Handler built without an explicit Looper binds to the thread that constructs the activity,
     * so handleMessage runs on that thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_FIXTAG_SUCCESS:
                    // If the parse produced nothing or no data list, the handler returns without
                    // touching the bar.
                    if (Utils.isNull(resultStaycationEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultStaycationEntity.getData())) {
                        return;
                    }
                    listArea.addAll(resultStaycationEntity.getData());
                    System.out.println("国内度假打印数据1=" + listArea);
                    // Inserting "全部" at index 0 after addAll shifts every tag up one place, which
                    // is why clicks and refresh subtract one.
                    listArea.add(0, "全部");
                    System.out.println("国内度假打印数据2=" + listArea);
                    showToast("" + listArea);

                    // Rebinds the bar so it shows the new entries.
                    mHorizontalScrollView5.initDatas(mAdapter5);
                    break;

                case GET_EXPERIENCELIST_SUCCESS://下拉刷新
                    if (Utils.isNull(resultExperienceEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData().getItems())) {
                        return;
                    }
                    // A first-page response replaces the accumulated items rather than adding to
                    // them.
                    experiencelist.clear();
                    experiencelist.addAll(resultExperienceEntity.getData().getItems());
                    isPullDown = false;

                    // The adapter receives the response's own item list here. The append case
                    // passes experiencelist instead.
                    staycationAdapter.change((ArrayList<ExperienceEntity>) resultExperienceEntity.getData().getItems());

                    nowCurrentage = 1;
                    // Both indicators are closed after 1500 ms, whichever one started the request.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                            listView.onLoadMoreComplete();
                        }
                    }, 1500);

                    // The listener is installed only when totalPage is above 1. With a single
                    // page, load-more never requests anything.
                    if (resultExperienceEntity.getData().getTotalPage() > 1) {
                        listView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // With totalPage 3 and nowCurrentage 3, this shows "没有更多了". With
                                // nowCurrentage 2, it increments to 3 and requests page 3.
                                if (nowCurrentage >= resultExperienceEntity.getData().getTotalPage()) {
                                    Toast.makeText(StaycationActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    listView.onLoadMoreComplete();
                                } else {
                                    nowCurrentage++;
                                    getpageProductsActivity(mSearchKey, nowCurrentage + "", "10");
                                }
                            }
                        });
                    }

                    break;
                case GET_EXPERIENCELIST_AS_SUCCESS://加载更多
                    if (Utils.isNull(resultExperienceEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData().getItems())) {
                        return;
                    }
                    // Page items are appended, and the adapter is handed the full accumulated
                    // list.
                    experiencelist.addAll(resultExperienceEntity.getData().getItems());
                    staycationAdapter.change((ArrayList<ExperienceEntity>) experiencelist);

                    // Only the load-more indicator is closed here, right after the append.
                    listView.onLoadMoreComplete();
                    break;
            }
        }
    };

    @Override
    public String getPageName() {
        return null;
    }
}
