/*
 * Shows specialty products that match a keyword passed in the launching intent, with
 * pull-to-refresh, paged load-more and a list of recommended products. After the views are bound,
 * initData sends two POSTs to the same goods endpoint: one with the keyword and a page number, and
 * one asking for recommended items. Each successful response is parsed with Gson into its own
 * field, and a Message is sent to myHandler, which copies the items into the adapters and shows
 * the recommendation panel when the first search page is empty. Refresh, load-more and the failure
 * path all share nowCurrentage, and a failure steps it back so the same page can be asked for
 * again. Tapping a row in either list opens the store details screen with that item's code.
 */
package com.galdeto.ui.Search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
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
import com.galdeto.adapter.MySpecialtySearchAdapter;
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
 * Implements both listener interfaces itself, and onItemClick tells the two lists apart by
 * comparing the parent view.
 */
public class AllSpecialtySearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    /**
     * Keyword from the searchKey intent extra; it is sent as the condition parameter on every page
     * request and shown in tvSearchKey.
     */
    private String searchKey;
    private RelativeLayout rltSearch;
    private LinearLayout lytActivityHead;

    private ListViewForScrollView lvTuijian;

    private MyGridAdapterAdapter myGridAreaAdapter;
    private MyGridAdapterAdapter myGridThemeAdapter;
    private CustomListView clvActivity;

    private TextView tvNoSearch;
    private TextView tvSearchKey;
    private TextView tvTuijian;
    private LinearLayout lytTuiJian;


    private List<String> listArea = new ArrayList<String>();
    private List<String> listTheme = new ArrayList<String>();
    /**
     * Rows shown in the result list, built up across pages; only a first-page response clears it,
     * and onItemClick uses it to resolve taps.
     */
    private List<SearchSpecialty> searchList = new ArrayList<SearchSpecialty>();
    /**
     * Latest parsed search response; each page overwrites it, so its totalPage drives the
     * load-more check while its items hold only the newest page.
     */
    private ResultSearchSpecialty resultSearchSpecialty = new ResultSearchSpecialty();
    private MySpecialtySearchAdapter mySpecialtyAdapter;
    /**
     * Starting list for the recommendation adapter; later recommendation items reach the adapter
     * through change instead.
     */
    List<SearchSpecialty> listTuijian = new ArrayList<SearchSpecialty>();
    private MySpecialtyTuijianAdapter mySearchTuijianAdapter;
    /**
     * Page number of the search results, starting at 1; it is raised before a load-more request
     * and stepped back by resetAfterSearchListFailure when a request fails.
     */
    private int nowCurrentage = 1;
    private RelativeLayout rltNoSearchView;
    private String activitySize = "0";
    private String baseSize = "0";
    private String eventSize = "0";
    /**
     * Message codes for myHandler; the search response is sent with the literal codes 10101 and
     * 10102, and code 1 has an empty case.
     */
    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 2;
    /**
     * Recommendation panel, hidden at start and shown, along with rltCXSX, only when the first
     * search page has no items.
     */
    private ScrollView svRecommend;
    private RelativeLayout rltCXSX;
    /**
     * Kept apart from resultSearchSpecialty so a recommendation response never replaces the search
     * result that load-more and row taps read.
     */
    private ResultSearchSpecialty resultTuijianSearchSpecialty = new ResultSearchSpecialty();

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_search_result_for_event);
        //获取参数
        searchKey = getIntent().getStringExtra("searchKey");

        // initView must run before initData, because the request handling and adapters use the
        // views it binds.
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rltCXSX = (RelativeLayout) findViewById(R.id.rltCXSX);
        svRecommend = (ScrollView) findViewById(R.id.svRecommend);
        // Hidden until a first search page comes back with no items.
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
        // This button shares visibility with the recommendation panel and closes the screen
        // through onNoDoubleClick rather than onClick.
        rltCXSX.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Both requests start before the adapters below are created; the handler later fills the
        // list objects these adapters are built over.
        getSearchRecommend();
        getSearchList(searchKey, nowCurrentage + "", "20");
        //搜索列表的适配器
        mySpecialtyAdapter = new MySpecialtySearchAdapter(this, (ArrayList<SearchSpecialty>) searchList);
        clvActivity.setAdapter(mySpecialtyAdapter);
        mySearchTuijianAdapter = new MySpecialtyTuijianAdapter(this, (ArrayList<SearchSpecialty>) listTuijian);
        lvTuijian.setAdapter(mySearchTuijianAdapter);
        //设置下拉刷新
        clvActivity.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getSearchList(searchKey, nowCurrentage + "", "20");
            }
        });
    }

    /**
     * Sends one page request for the keyword; currentPage and limit are added only when
     * Utils.isNull rejects them, and every call here passes a page number and "20".
     */
    private void getSearchList(String condition, String currentPage, String limit) {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("condition", condition);
        if (!Utils.isNull(currentPage)) {
            mapParams.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            mapParams.put("limit", limit);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.shop-service.example/shop/pageGoods.htm",
                Utils.generateRequestParams(mapParams),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Steps the page counter back and stops both list indicators first, so a
                        // failed load-more leaves the list ready for another try.
                        resetAfterSearchListFailure();
                        // The toast depends on HttpUtil.detect: when it returns true the user is
                        // told to wait, otherwise to check the network.
                        if (HttpUtil.detect(AllSpecialtySearchResultActivity.this))
                            //获取网络数据失败
                            UIHelper.show(AllSpecialtySearchResultActivity.this, "连接中，请稍后！");
                        else
                            UIHelper.show(AllSpecialtySearchResultActivity.this, "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The loading dialog closes before parsing, so it closes even when the
                        // JSON is malformed.
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            String codeNo = jsonObject.getString("code");
                            System.out.println("基地搜索结果页：" + arg0.result);
                            if (codeNo != null && codeNo.equals("200")) {
                                //获取网络数据成功
                                Gson gson = new Gson();
                                // The return value is unused, but getString throws JSONException
                                // when the key is missing, so such a response goes to the catch
                                // block before Gson runs.
                                jsonObject.getString("data");
                                // Gson maps the whole response body, not just data, onto
                                // ResultSearchSpecialty.
                                resultSearchSpecialty = gson.fromJson(arg0.result, ResultSearchSpecialty.class);
                                // The branch follows the page number the server returns, not
                                // nowCurrentage: page 1 goes to 10101 (replace), and any later
                                // page goes to 10102 (append).
                                if (resultSearchSpecialty.getData().getCurrentPage() > 1) {
                                    Message message1 = new Message();
                                    message1.what = 10102;
                                    myHandler.sendMessage(message1);
                                } else {
                                    Message message1 = new Message();
                                    message1.what = 10101;
                                    myHandler.sendMessage(message1);
                                }

                            } else {
                                // A non-200 code is handled like a network failure for paging: the
                                // counter steps back and the indicators stop, then the server's
                                // message is shown.
                                resetAfterSearchListFailure();
                                String msgError = jsonObject.getString("message");
                                Toaster.showLong(AllSpecialtySearchResultActivity.this, msgError);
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
     * Example: a load-more raised nowCurrentage to 3 and failed, so it drops to 2 and the next
     * load-more asks for page 3 again; at 1 it stays at 1.
     */
    private void resetAfterSearchListFailure() {
        if (nowCurrentage > 1) {
            nowCurrentage -= 1;
        }
        clvActivity.onRefreshComplete();
        clvActivity.onLoadMoreComplete();
    }

    //获取首页推荐搜索推荐商家
    private void getSearchRecommend() {
        // Same endpoint as the search, but filtered by isRecommend=T with no keyword or page
        // parameters.
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("isRecommend", "T");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.shop-service.example/shop/pageGoods.htm",
                Utils.generateRequestParams(mapParams),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // No page counter to roll back here, because recommendations are fetched
                        // once without paging.
                        if (HttpUtil.detect(AllSpecialtySearchResultActivity.this))
                            //获取网络数据失败
                            UIHelper.show(AllSpecialtySearchResultActivity.this, "连接中，请稍后！");
                        else
                            UIHelper.show(AllSpecialtySearchResultActivity.this, "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            String codeNo = jsonObject.getString("code");
                            System.out.println("特产推荐页：" + arg0.result);
                            if (codeNo != null && codeNo.equals("200")) {
                                //获取网络数据成功
                                Gson gson = new Gson();
                                jsonObject.getString("data");
                                // Stored in its own field and applied by the
                                // MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS case.
                                resultTuijianSearchSpecialty = gson.fromJson(arg0.result, ResultSearchSpecialty.class);
                                Message message1 = new Message();
                                message1.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                                myHandler.sendMessage(message1);
                            } else {
                                String msgError = jsonObject.getString("message");
                                Toaster.showLong(AllSpecialtySearchResultActivity.this, msgError);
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These guards run before the list is identified, so a recommendation tap also needs a
        // search response with data.
        if (Utils.isNull(resultSearchSpecialty)) return;
        if (Utils.isNull(resultSearchSpecialty.getData())) return;
        if (parent == clvActivity) {
            if (Utils.isNull(resultSearchSpecialty.getData())) {
                return;
            }
            if (Utils.isNull(resultSearchSpecialty.getData().getItems())) {
                return;
            }
            // The emptiness test reads the latest response, while the tapped row is looked up in
            // the accumulated searchList.
            if (Utils.isEqualsZero(resultSearchSpecialty.getData().getItems().size())) {
                return;
            }
            // searchList holds every loaded page, so a row from page 2 is found at its overall
            // index.
            List<SearchSpecialty> items = searchList;
            // the list has a header row, so positions are shifted by one
            position = position - 1;
            // Example: tapping the first data row gives position 1, which becomes index 0.
            if (Utils.isNull(items.get(position))) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(AllSpecialtySearchResultActivity.this, StoreDetailsActivityNew.class);
            // The details screen receives the item's code in the code extra.
            intent.putExtra("code", items.get(position).getCode());
            startActivity(intent);

        } else if (parent == lvTuijian) {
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
            // This replaces the class set above, so a recommendation tap opens the same store
            // details screen as a search tap.
            intent.setClass(AllSpecialtySearchResultActivity.this, StoreDetailsActivityNew.class);
            intent.putExtra("code", resultTuijianSearchSpecialty.getData().getItems().get(position).getCode());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // ivBack and rltSearch both finish the activity; tvClearSearch only shows a toast.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvClearSearch:
                showToast("清除完成");
                break;
            case R.id.rltSearch:
                finish();
                break;
            default:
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

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread; the request callbacks only store results and send codes here, and this code
     * changes lists and views.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // first page of search results
                case 10101:
                    // The list is cleared before the null checks, so a first-page response without
                    // items leaves searchList empty.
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
                    searchList.addAll(resultSearchSpecialty.getData().getItems());
                    // An empty first page shows the recommendation panel and the rltCXSX button; a
                    // page with items hides both.
                    if (Utils.isEqualsZero(resultSearchSpecialty.getData().getItems().size())) {

                        svRecommend.setVisibility(View.VISIBLE);
                        rltCXSX.setVisibility(View.VISIBLE);


                    } else {
                        svRecommend.setVisibility(View.GONE);
                        rltCXSX.setVisibility(View.GONE);

                    }
                    mySpecialtyAdapter.change((ArrayList<SearchSpecialty>) searchList);
                    // Any first page sets the counter back to 1 to match the list that was just
                    // replaced.
                    nowCurrentage = 1;
                    //刷新或者加载完成必须要回调界面显示
                    myHandler.postDelayed(new Runnable() {

                        // Both indicators stop 1500 ms after the data is applied, not right away.
                        @Override
                        public void run() {
                            clvActivity.onRefreshComplete();
                            clvActivity.onLoadMoreComplete();
                        }
                    }, 1500);
                    //必须要大于1才会显示加载更多
                    if (resultSearchSpecialty.getData().getTotalPage() > 1) {
                        //加载
                        clvActivity.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // totalPage is read from the latest response when the user
                                // scrolls; example: with totalPage 3, pages 2 and 3 are requested
                                // and the next scroll shows the toast.
                                if (nowCurrentage >= resultSearchSpecialty.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    clvActivity.onLoadMoreComplete();
                                } else {
                                    // Raised before the request; if the request fails,
                                    // resetAfterSearchListFailure undoes it.
                                    nowCurrentage += 1;
                                    getSearchList(searchKey, nowCurrentage + "", "20");
                                }
                            }
                        });
                    }
                    break;
                // following pages of search results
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
                    // Appends without clearing, so rows keep their overall positions for
                    // onItemClick.
                    searchList.addAll(resultSearchSpecialty.getData().getItems());
                    mySpecialtyAdapter.change((ArrayList<SearchSpecialty>) searchList);
                    // Only the load-more indicator stops here; the pull-to-refresh indicator is
                    // handled by the first-page case.
                    clvActivity.onLoadMoreComplete();
                    break;
                case MSG_GET_SEARCH_LIST_SUCCESS:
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
                    // An empty recommendation response leaves the adapter's current list
                    // unchanged.
                    if (Utils.isEqualsZero(resultTuijianSearchSpecialty.getData().getItems().size())) {
                        return;
                    }
                    // The adapter gets the response's own item list, not listTuijian.
                    mySearchTuijianAdapter.change((ArrayList<SearchSpecialty>) resultTuijianSearchSpecialty.getData().getItems());
                    break;
            }
        }
    };

    @Override
    public String getPageName() {
        // Fixed identifier for this screen, overriding the base class method.
        return "baseSearchPage";
    }
}
