/*
 * Shows specialty search results for a keyword passed in the launching Intent, plus a list of
 * recommended items that appears when the search finds nothing. onCreate builds the views, then
 * initData fires two POST requests to the same goods endpoint: one for recommendations and one for
 * the first page of keyword results. Each network callback stores the parsed response in a field
 * and posts a message code to myHandler, which copies the items into the adapters and toggles
 * visibility. Paging state lives in nowCurrentage, which is shared by pull-to-refresh, load-more
 * and the failure rollback. Row taps in either list open StoreDetailsActivityNew with the tapped
 * item's code.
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
import com.galdeto.adapter.MySpecialtySearchIndexAdapter;
import com.galdeto.adapter.MySpecialtyTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.specialty.ResultSearchSpecialty;
import com.galdeto.entity.specialty.SearchSpecialty;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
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
 * The same instance is the click listener for the back and search views, and the item-click
 * listener for both lists.
 */
public class AllSpecialtySearchIndexActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CustomListView clvActivity;
    private MySpecialtySearchIndexAdapter mySpecialtyAdapter;
    private MySpecialtyTuijianAdapter mySearchTuijianAdapter;
    private ListViewForScrollView lvTuijian;
    private LinearLayout lytTuiJian;
    /**
     * Holds the latest recommendation response; it starts as an empty object so the handler and
     * click checks never see null before the first reply.
     */
    private ResultSearchSpecialty resultTuijianSearchSpecialty = new ResultSearchSpecialty();
    private List<String> listArea = new ArrayList<>();
    private MyGridAdapterAdapter myGridAreaAdapter;
    private List<String> listTheme = new ArrayList<>();
    private MyGridAdapterAdapter myGridThemeAdapter;
    private TextView tvTuijian;
    private RelativeLayout rltMore;
    private TextView tvNoSearch;
    private RelativeLayout rltNoSearchView;
    private ImageView ivBack;
    private String searchKey;
    private TextView tvSearchKey;
    private RelativeLayout rltSearch;
    private RelativeLayout rltCXSX;
    private RelativeLayout rltShop;
    private ScrollView svRecommend;
    private LinearLayout lytActivityHead;
    /**
     * Only the recommendation message uses a named constant; search results are posted with the
     * literal codes 10101 (first page) and 10102 (later pages).
     */
    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 2;

    /**
     * Backing list that mySpecialtyAdapter was built with; pages are appended here and the adapter
     * is told to redraw from it.
     */
    private List<SearchSpecialty> searchList = new ArrayList<SearchSpecialty>();
    /**
     * Replaced on every successful search reply, so it always reflects the most recent page,
     * including its currentPage and totalPage.
     */
    private ResultSearchSpecialty resultSearchSpecialty = new ResultSearchSpecialty();
    List<SearchSpecialty> listTuijian = new ArrayList<SearchSpecialty>();

    /**
     * One-based page counter for the keyword search; it is advanced before a load-more request and
     * rolled back if that request fails.
     */
    private int nowCurrentage = 1;
    private String activitySize = "0";
    private String baseSize = "0";
    private String eventSize = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar is requested only on KitKat and later, because the flag does
        // not exist below that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }


        setContentView(R.layout.activity_search_result_for_index);
        // searchKey must be read before initView, which shows it in tvSearchKey, and before
        // initData, which sends it as the search condition.
        searchKey = getIntent().getStringExtra("searchKey");
        initView();
        initData();//调用方法
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rltCXSX = (RelativeLayout) findViewById(R.id.rltCXSX);
        rltShop = (RelativeLayout) findViewById(R.id.rltShop);
        svRecommend = (ScrollView) findViewById(R.id.svRecommend);
        // The recommendation area starts hidden; the first-page handler shows it only when the
        // search returns zero items.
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
        setTextView(tvNoSearch, "未找到符合条件的特产", null, null);
        setTextView(tvTuijian, "您可能感兴趣的特产", null, null);
        ivBack.setOnClickListener(this);
        clvActivity.setOnItemClickListener(this);
        lvTuijian.setOnItemClickListener(this);
        // rltCXSX is only made visible on an empty result, and tapping it closes the screen;
        // NoDoubleClickListener guards against repeated taps.
        rltCXSX.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        // Both requests are asynchronous, so replies may arrive in either order; each one updates
        // its own adapter through its own message code.
        getSearchRecommend();
        //获取特产搜索列表
        getSearchList(searchKey, "" + nowCurrentage, "20");
        // The casts hold because both fields are created as ArrayList; the adapters keep working
        // on these same list objects.
        mySpecialtyAdapter = new MySpecialtySearchIndexAdapter(this, (ArrayList<SearchSpecialty>) searchList);
        clvActivity.setAdapter(mySpecialtyAdapter);

        mySearchTuijianAdapter = new MySpecialtyTuijianAdapter(this, (ArrayList<SearchSpecialty>) listTuijian);
        lvTuijian.setAdapter(mySearchTuijianAdapter);
        clvActivity.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so the reply has currentPage 1 and takes the 10101
                // path, which clears searchList before refilling it.
                nowCurrentage = 1;
                getSearchList(searchKey, "" + nowCurrentage, "20");
            }
        });
    }


    /**
     * 获取特产搜索列表
     */

    private void getSearchList(String condition, String nowCurrentage, String limit) {
        String url = "https://app.shop-service.example/shop/pageGoods.htm";
        Map<String, String> map = new HashMap<String, String>();
        map.put("condition", condition);
        // currentPage and limit are sent only when Utils.isNull reports them as set; condition is
        // always sent, even if searchKey is null.
        if (!Utils.isNull(nowCurrentage)) {
            map.put("currentPage", nowCurrentage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", limit);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect decides which toast to show: a "connecting" message when it
                // returns true, and a "check your network" message otherwise.
                if (HttpUtil.detect(AllSpecialtySearchIndexActivity.this)) {

                    UIHelper.show(AllSpecialtySearchIndexActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(AllSpecialtySearchIndexActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Both spinners are stopped because a failure can follow either a pull-to-refresh
                // or a load-more.
                clvActivity.onRefreshComplete();
                clvActivity.onLoadMoreComplete();
                // This undoes the increment made in onLoadMore so the same page is asked for
                // again. For example, if loading page 3 fails, nowCurrentage goes back to 2 and
                // the next load-more requests 3 again. Page 1 is never lowered.
                if (AllSpecialtySearchIndexActivity.this.nowCurrentage > 1) {
                    AllSpecialtySearchIndexActivity.this.nowCurrentage = AllSpecialtySearchIndexActivity.this.nowCurrentage - 1;
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response.result);
                    String code = json.getString("code");
                    System.out.println("基地搜索结果页：" + response.result);
                    // code is compared as a string, so a reply whose code is "200" succeeds; any
                    // other code shows the server's message field as a long toast.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = json.getString("data");
                        // The whole body is parsed into ResultSearchSpecialty; which handler
                        // branch runs depends on the page number the server reports back, not on
                        // the page that was requested.
                        resultSearchSpecialty = gson.fromJson(response.result, ResultSearchSpecialty.class);
                        if (resultSearchSpecialty.getData().getCurrentPage() > 1) {
                            Message msg = new Message();
                            msg.what = 10102;
                            myHandler.sendMessage(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = 10101;
                            myHandler.sendMessage(msg);
                        }

                    } else {
                        String msg = json.getString("message");
                        Toaster.showLong(AllSpecialtySearchIndexActivity.this, msg);
                    }

                } catch (JSONException e) {
                    // A malformed body is only logged; no message is posted, so the list and
                    // spinners stay as they were.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取推荐特产列表
     */

    private void getSearchRecommend() {
        String url = "https://app.shop-service.example/shop/pageGoods.htm";
        Map<String, String> map = new HashMap<String, String>();
        // Recommendations use the same endpoint with only isRecommend=T, with no paging fields, so
        // only the first reply is ever shown.
        map.put("isRecommend", "T");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(AllSpecialtySearchIndexActivity.this)) {

                    UIHelper.show(AllSpecialtySearchIndexActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(AllSpecialtySearchIndexActivity.this, "请检查你的网络");
                }
                // Unlike the search failure path, this does not touch the list spinners or
                // nowCurrentage, because the recommendation list has no paging.
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(response.result);
                    String code = json.getString("code");
                    System.out.println("特产推荐页：" + response.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = json.getString("data");
                        resultTuijianSearchSpecialty = gson.fromJson(response.result, ResultSearchSpecialty.class);
                        Message msg = new Message();
                        msg.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        String msg = json.getString("message");
                        Toaster.showLong(AllSpecialtySearchIndexActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Handler() with no arguments binds to the looper of the thread that creates the activity, so
     * adapter and visibility changes run on that thread.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 10101:
                    // The list is cleared before the null checks, so a first-page reply without
                    // data still empties the list, although the adapter is not told to redraw.
                    searchList.clear();
                    if (Utils.isNull(resultSearchSpecialty)) {
                        return;
                    }

                    if (Utils.isNull(resultSearchSpecialty.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultSearchSpecialty.getData().getItems())) {
                        return;
                    }
                    rltShop.setVisibility(View.VISIBLE);
                    searchList.addAll(resultSearchSpecialty.getData().getItems());
                    // On an empty result the recommendation scroll view and rltCXSX are shown;
                    // when results exist both are hidden again, so a later refresh can switch
                    // between the two states.
                    if (Utils.isEqualsZero(resultSearchSpecialty.getData().getItems().size())) {
                        svRecommend.setVisibility(View.VISIBLE);
                        rltCXSX.setVisibility(View.VISIBLE);
                    } else {
                        svRecommend.setVisibility(View.GONE);
                        rltCXSX.setVisibility(View.GONE);
                    }
                    mySpecialtyAdapter.change((ArrayList<SearchSpecialty>) searchList);
                    // The counter is reset to 1 here because a first-page reply can also come from
                    // an initial load, which never touched nowCurrentage.
                    nowCurrentage = 1;
                    // The refresh and load-more indicators are closed after 1.5 seconds instead of
                    // at once.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clvActivity.onRefreshComplete();
                            clvActivity.onLoadMoreComplete();
                        }
                    }, 1500);
                    // The load-more listener is only installed when there is more than one page,
                    // and it stays installed for later replies. It reads totalPage from whatever
                    // response is currently stored.
                    if (resultSearchSpecialty.getData().getTotalPage() > 1) {
                        clvActivity.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                            @Override
                            public void onLoadMore() {
                                // For example, with totalPage 3 and nowCurrentage 3 it only toasts
                                // "no more" and closes the spinner; with nowCurrentage 2 it moves
                                // to 3 and requests page 3.
                                if (nowCurrentage >= resultSearchSpecialty.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    clvActivity.onLoadMoreComplete();// 标识加载完毕
                                    return;
                                }
                                nowCurrentage = nowCurrentage + 1;
                                getSearchList(searchKey, "" + nowCurrentage, "20");
                            }
                        });
                    }
                    break;
                case 10102:
                    if (Utils.isNull(resultSearchSpecialty)) {
                        return;
                    }

                    if (Utils.isNull(resultSearchSpecialty.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultSearchSpecialty.getData().getItems())) {
                        return;
                    }
                    // Later pages are appended without clearing, so searchList grows by up to 20
                    // items for each page loaded.
                    searchList.addAll(resultSearchSpecialty.getData().getItems());
                    mySpecialtyAdapter.change((ArrayList<SearchSpecialty>) searchList);
                    clvActivity.onLoadMoreComplete();
                    break;

                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:
                    if (Utils.isNull(resultTuijianSearchSpecialty)) {
                        return;
                    }

                    if (Utils.isNull(resultTuijianSearchSpecialty.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultTuijianSearchSpecialty.getData().getItems())) {
                        return;
                    }
                    // An empty or missing recommendation list leaves the adapter untouched, so it
                    // keeps its previous contents, which are empty at startup.
                    if (Utils.isEqualsZero(resultTuijianSearchSpecialty.getData().getItems().size())) {
                        return;
                    }
                    mySearchTuijianAdapter.change((ArrayList<SearchSpecialty>) resultTuijianSearchSpecialty.getData().getItems());
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        // These checks run before the parent is known, so a tap on the recommendation list is
        // ignored when the search response has no data object.
        if (Utils.isNull(resultSearchSpecialty)) {
            return;
        }

        if (Utils.isNull(resultSearchSpecialty.getData())) {
            return;
        }
        if (parent == clvActivity) {
            if (Utils.isNull(resultSearchSpecialty.getData())) {
                return;
            }
            if (Utils.isNull(resultSearchSpecialty.getData().getItems())) {
                return;
            }
            if (Utils.isEqualsZero(resultSearchSpecialty.getData().getItems().size())) {
                return;
            }
            List<SearchSpecialty> searchInfos = searchList;
            // Row positions in clvActivity are one ahead of searchList indexes, so row 1 opens
            // searchList.get(0). searchList is read rather than the last response, because after
            // load-more the response holds only the newest page.
            if (Utils.isNull(searchInfos.get(position - 1))) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, StoreDetailsActivityNew.class);
            intent.putExtra("code", searchInfos.get(position - 1).getCode());
            startActivity(intent);


        } else if (parent == lvTuijian) {
            // Recommendation rows index the stored items directly with no shift, so row 0 opens
            // items.get(0).
            if (Utils.isNull(resultTuijianSearchSpecialty)) {
                return;
            }

            if (Utils.isNull(resultTuijianSearchSpecialty.getData())) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, BaseDetailsActivity.class);
            if (Utils.isNull(resultTuijianSearchSpecialty.getData().getItems())) {
                return;
            }
            if (Utils.isNull(resultTuijianSearchSpecialty.getData().getItems().get(position))) {
                return;
            }
            if (Utils.isNull(resultTuijianSearchSpecialty.getData().getItems().get(position).getCode())) {
                return;
            }
            // This target replaces the class set earlier, so recommendation taps open the same
            // detail screen as search results. Taps without a code are ignored.
            intent.setClass(this, StoreDetailsActivityNew.class);
            intent.putExtra("code", resultTuijianSearchSpecialty.getData().getItems().get(position).getCode());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvClearSearch:
                showToast("清除完成");
                break;
            // Both the back arrow and the search bar close this screen.
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltSearch:
                finish();
                break;

        }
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
        // The fixed name returned for this screen.
        return "baseSearchPage";
    }
}
