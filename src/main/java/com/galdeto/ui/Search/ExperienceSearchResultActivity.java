/*
 * Shows experience-product search results for a key passed in the launching intent, with a
 * recommendation list below them. The two POST requests parse their JSON responses with Gson into
 * entity fields, then post message codes to myHandler, which fills the adapters. The results list
 * grows page by page (20 rows each) through listExperience and the nowCurrentage counter, which
 * pull-to-refresh, load-more, the handler and the failure callback all read or change. When the
 * first page comes back with no items, the recommendation scroll view is shown instead.
 */
package com.galdeto.ui.Search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.adapter.searchadapter.MySearchExperienceAdapter;
import com.galdeto.adapter.searchadapter.MySearchTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.search.ResultSearchActivity;
import com.galdeto.entity.search.ResultSearchPageListExperience;
import com.galdeto.entity.search.ResultSearchTuijianEntity;
import com.galdeto.entity.search.ResultTuijian;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.CekKfActivity;
import com.galdeto.ui.HolidayBase.BaseForSearchResultActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the back button and search bar, and as item-click listener for both
 * the results list and the recommendation list, told apart by the parent view.
 */
public class ExperienceSearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    /**
     * searchKey comes from the intent extra of the same name and is sent with every page request;
     * ExperienceType is fixed in onCreate and sent as the recommendation type.
     */
    private String searchKey,searchCode,ExperienceType;
    private TextView tvSearchKey;
    private RelativeLayout rltSearch,rltNoSearchView;
    private LinearLayout lytTuiJian;
    private ScrollView svRecommend;
    private CustomListView clvActivity;
    private TextView tvNoSearch,tvTuijian,ckKf;

    //推荐区内容
    private ListViewForScrollView lvTuijian;
    private LinearLayout lytActivityHead;
    private MySearchExperienceAdapter mySearchActivityAdapter;
    private MySearchTuijianAdapter mySearchTuijianAdapter;
    private MyGridAdapterAdapter myGridAreaAdapter,myGridThemeAdapter;
    //线路的数据解析
    private ResultSearchPageListExperience resultSearchListEntity = new ResultSearchPageListExperience();
    /**
     * Replaced by each successful recommendation response; myHandler and onItemClick read its data
     * list.
     */
    private ResultSearchTuijianEntity resultSearchTuijianEntity = new ResultSearchTuijianEntity();
    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    /**
     * Rows behind the results adapter: emptied when a first page arrives and appended to for each
     * later page.
     */
    List<ResultSearchActivity> listExperience = new ArrayList<>();
    List<ResultTuijian> listTuijian = new ArrayList<>();
    //当前处于第几页，默认或最首推荐搜索都设定成第一页，只在SearchList中更新数值
    private int nowCurrentage = 1;

    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;
    /**
     * Posted after recommendations are parsed; list responses use the literal codes 10101 for a
     * first page and 10102 for later pages.
     */
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 2;
    /**
     * Network callbacks post here so that adapter and view updates run on the thread of this
     * handler's looper, which is the thread that created the activity.
     */
    private Handler myHandler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:
                    // Any missing or empty recommendation data returns early, so the adapter keeps
                    // whatever it showed before.
                    if (Utils.isNull(resultSearchTuijianEntity))return;
                    if (Utils.isNull(resultSearchTuijianEntity.getData()))return;
                    if (Utils.isEqualsZero(resultSearchTuijianEntity.getData().size()))return;

                    mySearchTuijianAdapter.change((ArrayList<ResultTuijian>) resultSearchTuijianEntity.getData());
                    break;
                case 10101:
                    //特殊处理：若是当前页面没有任何数据，显示推荐区的view，有则加数据
                    listExperience.clear();
                    if (Utils.isNull(resultSearchListEntity)) return;
                    if (Utils.isNull(resultSearchListEntity.getData())) return;
                    if (Utils.isNull(resultSearchListEntity.getData().getItems())) return;
                    listExperience.addAll(resultSearchListEntity.getData().getItems());
                    // An item count of zero means the search found nothing at all, so the
                    // recommendation area is shown in place of results.
                    if (Utils.isEqualsZero(resultSearchListEntity.getData().getItems().size())){//总共就没有数据
                        svRecommend.setVisibility(View.VISIBLE);
                    }else{
                        svRecommend.setVisibility(View.GONE);
                    }
                    mySearchActivityAdapter.change((ArrayList<ResultSearchActivity>) listExperience);

                    /**添加自定义上拉加载下拉刷新*/
                    //当用户下拉的时候nowPage恢复初始1，上拉逻辑判断nowPage是多少时候加载的具体数，必须在此判断
                    nowCurrentage = 1;
                    //关闭刷新和加载
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clvActivity.onRefreshComplete();
                            clvActivity.onLoadMoreComplete();
                        }
                    }, 1500);
                    // Load-more is only wired when there is more than one page. For example, with
                    // totalPage 3, two scrolls fetch pages 2 and 3, and a third scroll only shows
                    // the "no more" toast.
                    if (resultSearchListEntity.getData().getTotalPage()>1){
                        clvActivity.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // The check reads the total page count from the latest response
                                // entity, which each later page replaces.
                                if (nowCurrentage>=resultSearchListEntity.getData().getTotalPage()){
                                    showToast("没有更多了！");
                                    clvActivity.onLoadMoreComplete();
                                }else {
                                    // The counter is raised before the request; onFailure lowers
                                    // it again if the request fails.
                                    nowCurrentage++;
                                    getSearchList(searchKey, nowCurrentage + "", "20");
                                }
                            }
                        });
                    }
                    break;
                case 10102:
                    if (Utils.isNull(resultSearchListEntity)) return;
                    if (Utils.isNull(resultSearchListEntity.getData())) return;
                    if (Utils.isNull(resultSearchListEntity.getData().getItems())) return;
                    // Later pages are added after the rows already shown, not in their place.
                    listExperience.addAll(resultSearchListEntity.getData().getItems());
                    mySearchActivityAdapter.change((ArrayList<ResultSearchActivity>) listExperience);
                    clvActivity.onLoadMoreComplete();

                    break;
                default:break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent status bar is only requested from API 19 (KitKat) on, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_search_result_for_experience);
        Intent searchKeyIntent = getIntent();
        /** 接收传递过来的值 */
        searchKey = searchKeyIntent.getStringExtra("searchKey");
        searchCode = searchKeyIntent.getStringExtra("searchCode");
        ExperienceType = "abroad";

        initView();
        initData();
    }

    private void initView(){
        ivBack = (ImageView) findViewById(R.id.ivBack);
        svRecommend = (ScrollView) findViewById(R.id.svRecommend);
        // Hidden until a first page arrives empty.
        svRecommend.setVisibility(View.GONE);
        tvSearchKey = (TextView) findViewById(R.id.tvSearchKey);
        setTextView(tvSearchKey, searchKey, null, null);
        rltSearch = (RelativeLayout) findViewById(R.id.rltSearch);
        rltSearch.setOnClickListener(this);
        clvActivity = (CustomListView) findViewById(R.id.customListView);
        tvNoSearch = (TextView) findViewById(R.id.tvNoSearch);

        lytTuiJian = (LinearLayout) findViewById(R.id.lytTuiJian);
        tvTuijian = (TextView) findViewById(R.id.tvTuijian);
        lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);

        ckKf = (TextView) findViewById(R.id.ckKf);
        ivBack.setOnClickListener(this);
        clvActivity.setOnItemClickListener(this);
        lvTuijian.setOnItemClickListener(this);

        // Opens CekKfActivity from the ckKf text view.
        ckKf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                startActivity(new Intent(ExperienceSearchResultActivity.this, CekKfActivity.class));
            }
        });

    }
    private void initData(){
        //推荐数据源
        getSearchRecommend(ExperienceType);
        getSearchList(searchKey, nowCurrentage + "", "20");
        mySearchActivityAdapter = new MySearchExperienceAdapter(this,(ArrayList<ResultSearchActivity>)listExperience);
        clvActivity.setAdapter(mySearchActivityAdapter);

        mySearchTuijianAdapter = new MySearchTuijianAdapter(this,(ArrayList<ResultTuijian>) listTuijian);
        lvTuijian.setAdapter(mySearchTuijianAdapter);
        // Pull-to-refresh asks for page 1 again, which the handler treats as a first page and so
        // replaces the list.
        clvActivity.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                //当用户下拉的时候nowPage恢复初始1，上拉逻辑判断nowPage是多少时候加载的具体数，必须在此判断
                nowCurrentage = 1;
                getSearchList(searchKey, nowCurrentage + "", "20");
            }
        });
    }
    /**
     * Both paging values are passed as strings. A null page or limit is left out of the parameters
     * instead of being sent.
     */
    private void getSearchList(String searchKey, String currentPage, String limit) {
        Map<String,String> map = new HashMap<>();
        // The search code is a fixed constant; the searchCode field read from the intent is not
        // used here.
        map.put("searchCode", "shanghai&THIRD_LEVEL_AREA");//注意默认上海市！
        map.put("searchKey", searchKey);
        if (!Utils.isNull(currentPage))
            map.put("currentPage", currentPage);
        if (!Utils.isNull(limit))
            map.put("limit", limit);
        // Parameters go through Utils.generateRequestParams and are sent as a POST; the callback
        // methods run when the response or error arrives.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/pageProductsActivity.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect picks the message: one text when it returns true and a
                // network-check text when it returns false.
                if (HttpUtil.detect(ExperienceSearchResultActivity.this)) {
                    UIHelper.show(ExperienceSearchResultActivity.this,"连接中，请稍后！");
                } else {
                    UIHelper.show(ExperienceSearchResultActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Rolls back the page counter so the next load-more retries the same page. For
                // example, a failed request for page 3 sets it back to 2, so the next scroll asks
                // for 3 again.
                if (nowCurrentage > 1) nowCurrentage--;
                clvActivity.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> t) {
                UIHelper.closeLoadingDialog();
                try {
                    // A body that is not a JSON object, or that has no "code" key, throws
                    // JSONException and is only printed.
                    JSONObject jsonObject = new JSONObject(t.result);
                    String code = jsonObject.getString("code");
                    System.out.println("搜索结果页："+t.result);
                    //做解析工作
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // The returned value is discarded, but the call still throws when "data"
                        // is absent, which skips parsing.
                        jsonObject.getString("data");
                        resultSearchListEntity = gson.fromJson(t.result, ResultSearchPageListExperience.class);

                        // The page number reported by the server, not nowCurrentage, picks between
                        // replacing the list (page 1 or lower) and appending to it.
                        if (resultSearchListEntity.getData().getCurrentPage() >1) {
                            Message m = new Message();
                            m.what = 10102;
                            myHandler.sendMessage(m);
                        }else{
                            Message m = new Message();
                            m.what = 10101;
                            myHandler.sendMessage(m);
                        }
                    } else {
                        // Any code other than "200" shows the server's "message" text as a long
                        // toast.
                        String likeSth = jsonObject.getString("message");
                        Toaster.showLong(ExperienceSearchResultActivity.this, likeSth);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The request body uses the ExperienceType field as its "type" value.
     */
    private void getSearchRecommend(String type) {
        Map<String,String> map = new HashMap<>();
        map.put("type", ExperienceType);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/searchRecommendNew.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(ExperienceSearchResultActivity.this)) {
                    UIHelper.show(ExperienceSearchResultActivity.this,"连接中，请稍后！");
                } else {
                    UIHelper.show(ExperienceSearchResultActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> t) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(t.result);
                    String code = jsonObject.getString("code");
                    System.out.println("线路搜索推荐页："+t.result);
                    //做解析工作
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = jsonObject.getString("data");
                        // When Utils.isNull reports the data string as empty, the response is
                        // dropped and no message is posted.
                        if (Utils.isNull(data))return;

                        // The whole response body is mapped, not just the "data" part, so the
                        // entity class must mirror the full envelope.
                        resultSearchTuijianEntity = gson.fromJson(t.result, ResultSearchTuijianEntity.class);

                        Message m = new Message();
                        m.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                        myHandler.sendMessage(m);
                    } else {
                        String likeSth = jsonObject.getString("message");
                        Toaster.showLong(ExperienceSearchResultActivity.this, likeSth);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both branches need a parsed list response first, so recommendation clicks do nothing
        // until the results request has succeeded.
        if (Utils.isNull(resultSearchListEntity))return;
        if (Utils.isNull(resultSearchListEntity.getData()))return;

        if (parent == clvActivity) {
            if (Utils.isNull(resultSearchListEntity.getData().getItems())) return;
            if (Utils.isEqualsZero(listExperience.size())) return;
            // The results list's click position is taken one past the row index, so position 1
            // opens listExperience entry 0.
            if (Utils.isNull(listExperience.get(position - 1))) return;
            Intent intent = new Intent().setClass(ExperienceSearchResultActivity.this, HolidayExperienceDetailActivity.class);
            // The product code is passed as a string extra named "code".
            intent.putExtra("code", "" + listExperience.get(position - 1).getCode());
            startActivity(intent);

        }else if (parent == lvTuijian) {
            if (Utils.isNull(resultSearchTuijianEntity))return;
            if (Utils.isNull(resultSearchTuijianEntity.getData()))return;

            if (Utils.isNull(resultSearchTuijianEntity.getData()))return;
            if (Utils.isEqualsZero(resultSearchTuijianEntity.getData().size()))return;
            // Recommendation rows are indexed by position directly, with no offset.
            if (Utils.isNull(resultSearchTuijianEntity.getData().get(position)))return;
            Intent intent = new Intent();
            intent.setClass(ExperienceSearchResultActivity.this,HolidayExperienceDetailActivity.class);
            // The code extra is only added when the row's code is non-null; the detail screen
            // starts either way.
            if (!Utils.isNull(resultSearchTuijianEntity.getData().get(position).getCode()))
                intent.putExtra("code",""+resultSearchTuijianEntity.getData().get(position).getCode());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The back button and the search bar both simply close this screen and return to the
        // previous one.
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;

            case R.id.rltSearch:
                finish();
                break;
            // Only shows a toast.
            case R.id.tvClearSearch:
                showToast("清除完成");
                break;
            default:break;
        }
    }

    /*
     * 跳转到搜索结果页并传递搜索内容
     */
    public void jumpBaseForSearchResultActivity(String conten) {
        // Passes the text under the extra "searchConten", plays a slide-in-from-right transition,
        // then finishes this screen so it is not left on the back stack.
        Intent intent = new Intent(ExperienceSearchResultActivity.this, BaseForSearchResultActivity.class);
        intent.putExtra("searchConten", conten);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        finish();
    }


    /**
     * Only calls through to the base implementation.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns a fixed page name that BaseActivity can read through this override.
     */
    @Override
    public String getPageName() {
        return "baseSearchPage";
    }

}
