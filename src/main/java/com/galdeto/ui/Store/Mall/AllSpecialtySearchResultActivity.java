/*
 * Shows specialty-goods search results for a keyword passed in by the launching screen, with a
 * recommended list for when nothing matches. On create it sends two POST requests to the same
 * goods endpoint: one with isRecommend=T for recommendations, and one with the keyword, page
 * number and a limit of 20. Each callback checks the JSON code, parses the body with Gson into its
 * own shared result field and posts a message to myHandler. The handler copies the items into the
 * adapters' lists, shows or hides the recommendation section, and wires load-more paging while the
 * first page reports more than one page. Pull-to-refresh resets the page counter and searches
 * again, and taps on either list open the store details screen for the tapped item's code.
 */
package com.galdeto.ui.Store.Mall;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.adapter.MySpecialtySearchAdapter;
import com.galdeto.adapter.MySpecialtyTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.specialty.ResultSearchSpecialty;
import com.galdeto.entity.specialty.SearchSpecialty;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.ui.Store.StoreDetailsActivity;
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
 * The activity is its own click listener and item-click listener, so onClick branches on view id
 * and onItemClick branches on which list sent the tap.
 */
public class AllSpecialtySearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private ScrollView svRecommend;
    private TextView tvSearchKey, tvNoSearch, tvTuijian;
    private RelativeLayout rltSearch, rltNoSearchView;
    private CustomListView clvActivity;// 搜索结果列表
    private LinearLayout lytTuiJian, lytActivityHead;
    private ListViewForScrollView lvTuijian;


    private MyGridAdapterAdapter myGridThemeAdapter, myGridAreaAdapter;
    private MySpecialtyTuijianAdapter mySearchTuijianAdapter;
    private MySpecialtySearchAdapter mySpecialtyAdapter;

    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 2;// 搜索推荐列表


    private String searchKey;// 搜索时输入的关键字
    /**
     * Replaced by each successful recommendation response; read by the handler and by taps on the
     * recommended list.
     */
    private ResultSearchSpecialty resultTuijianSearchSpecialty = new ResultSearchSpecialty();
    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    /**
     * Backing list owned by the search adapter: a page-1 response replaces its contents and later
     * pages are appended, so it holds every page loaded so far.
     */
    private List<SearchSpecialty> searchList = new ArrayList<>();
    /**
     * Holds only the latest search response, not the accumulated pages, so the handler reads just
     * the page most recently fetched.
     */
    private ResultSearchSpecialty resultSearchSpecialty = new ResultSearchSpecialty();
    /**
     * Backing list for the recommendation adapter; the handler passes the response's item list to
     * change() and does not fill this one.
     */
    List<SearchSpecialty> listTuijian = new ArrayList<>();

    /**
     * One-based page of the last search request: raised before a load-more request, lowered on
     * failure when above 1, and reset to 1 on refresh and on each first-page result.
     */
    private int nowCurrentage = 1;// 页码条件
    private String activitySize = "0";
    private String baseSize = "0";
    private String eventSize = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status-bar flag exists only from API level 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_search_result_for_event);
        // Read once here; the same keyword is reused for every page and refresh request.
        searchKey = getIntent().getStringExtra("searchKey");
        initView();
        initData();

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        svRecommend = (ScrollView) findViewById(R.id.svRecommend);
        // Hidden at start; the handler shows it only when the first page of results comes back
        // empty.
        svRecommend.setVisibility(View.GONE);
        tvSearchKey = (TextView) findViewById(R.id.tvSearchKey);
        setTextView(tvSearchKey, searchKey, null, null);
        rltSearch = (RelativeLayout) findViewById(R.id.rltSearch);
        // Tapping the search bar finishes this activity, exactly as the back button does (see
        // onClick).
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
    }

    private void initData() {
        // Both requests are asynchronous and may complete in either order, which is why each
        // writes its own result field and posts its own message code.
        getSearchRecommend();
        getSearchList(searchKey, nowCurrentage + "", "20");
        // The adapters receive the field list objects themselves; the casts hold because both
        // fields are created as ArrayList.
        mySpecialtyAdapter = new MySpecialtySearchAdapter(this, (ArrayList<SearchSpecialty>) searchList);
        clvActivity.setAdapter(mySpecialtyAdapter);
        mySearchTuijianAdapter = new MySpecialtyTuijianAdapter(this, (ArrayList<SearchSpecialty>) listTuijian);
        lvTuijian.setAdapter(mySearchTuijianAdapter);
        // A refresh asks for page 1, whose response takes the replace branch in the handler and so
        // drops any pages loaded before.
        clvActivity.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getSearchList(searchKey, nowCurrentage + "", "20");

            }
        });
    }

    /**
     * The keyword is always sent as condition; page and limit are added only when Utils.isNull
     * rejects them, and each call in this class passes both.
     */
    private void getSearchList(String searchkey, String currentPage, String limit) {
        Map<String, String> params = new HashMap<>();
        params.put("condition", searchkey);
        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            params.put("limit", limit);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.shop.example/shop/pageGoods.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String s) {
                        // HttpUtil.detect picks the message: a wait message when it reports a
                        // connection, a check-your-network message otherwise.
                        if (HttpUtil.detect(AllSpecialtySearchResultActivity.this)) {
                            UIHelper.show(AllSpecialtySearchResultActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AllSpecialtySearchResultActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        // Undoes the increment made by onLoadMore so a retry requests the same
                        // page; for example, page 2 fails, the counter returns to 1, and the next
                        // load-more asks for 2 again.
                        if (nowCurrentage > 1) {
                            nowCurrentage--;
                        }
                        // Both indicators are closed because the failed request may have come from
                        // either a refresh or a load-more.
                        clvActivity.onRefreshComplete();
                        clvActivity.onLoadMoreComplete();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            String status = jsonObject.getString("code");
                            System.out.println("基地搜索结果页：" + responseInfo.result);
                            // The code field is compared as the string "200"; any other value
                            // shows the server's message field as a long toast.
                            if (status != null && status.equals("200")) {
                                Gson gson = new Gson();
                                // The value is discarded; getString throws JSONException when data
                                // is absent, so such a response is caught below and never reaches
                                // Gson.
                                jsonObject.getString("data");
                                resultSearchSpecialty = gson.fromJson(responseInfo.result, ResultSearchSpecialty.class);// 解析数据
                                // Routing follows the currentPage echoed by the server: page 1
                                // goes to the replace branch (10101), while page 3, for example,
                                // goes to the append branch (10102).
                                if (resultSearchSpecialty.getData().getCurrentPage() > 1) {// 加载更多
                                    Message message = new Message();
                                    message.what = 10102;
                                    myHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 10101;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                // If message is also missing, getString throws and the catch below
                                // only prints the stack trace.
                                String message = jsonObject.getString("message");
                                Toaster.showLong(AllSpecialtySearchResultActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getSearchRecommend() {
        Map<String, String> params = new HashMap<>();
        // Only the recommend flag is sent, with no keyword, page or limit, so the server decides
        // how many recommended items come back.
        params.put("isRecommend", "T");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.shop.example/shop/pageGoods.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String s) {
                        if (HttpUtil.detect(AllSpecialtySearchResultActivity.this)) {
                            UIHelper.show(AllSpecialtySearchResultActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AllSpecialtySearchResultActivity.this, "请检查你的网络");
                        }
                        // No list completion calls here, since the recommended list has no refresh
                        // or load-more indicator.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            String status = jsonObject.getString("code");
                            System.out.println("特产推荐页：" + responseInfo.result);
                            if (status != null && status.equals("200")) {
                                Gson gson = new Gson();
                                jsonObject.getString("data");
                                resultTuijianSearchSpecialty = gson.fromJson(responseInfo.result, ResultSearchSpecialty.class);// 解析数据
                                Message message = new Message();
                                message.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                                myHandler.sendMessage(message);
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(AllSpecialtySearchResultActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This outer check on the search result gates both branches, so taps on the recommended
        // list are also ignored until search data has arrived.
        if (!Utils.isNull(resultSearchSpecialty) && !Utils.isNull(resultSearchSpecialty.getData())) {
            if (parent == clvActivity) {// 当前条目为搜索列表
                if (!Utils.isNull(resultSearchSpecialty.getData())
                        && !Utils.isNull(searchList)
                        && !Utils.isEqualsZero(searchList.size())
                        && !Utils.isNull(searchList.get(position-1))) {
                    Intent intent = new Intent();
                    intent.setClass(this, StoreDetailsActivity.class);
                    intent.putExtra("code", searchList.get(position-1).getCode());
                    startActivity(intent);
                }
            } else if (parent == lvTuijian) {// 当前条目为推荐列表
                // Recommended taps index the response's items directly by position, with no
                // offset.
                if (!Utils.isNull(resultTuijianSearchSpecialty) && !Utils.isNull(resultTuijianSearchSpecialty.getData())) {
                    Intent intent = new Intent();
                    // This target is overwritten with StoreDetailsActivity before the intent is
                    // started, so a recommended tap opens store details.
                    intent.setClass(this, BaseDetailsActivity.class);
                    if (!Utils.isNull(resultTuijianSearchSpecialty.getData().getItems())) {
                        // An item that is null or has no code shows a toast instead of navigating.
                        if (Utils.isNull(resultTuijianSearchSpecialty.getData().getItems().get(position))) {
                            Toast.makeText(this, "该基地信息正在录入,请换其他基地看一下~", Toast.LENGTH_SHORT).show();
                        } else if (Utils.isNull(resultTuijianSearchSpecialty.getData().getItems().get(position).getCode())) {
                            Toast.makeText(this, "该基地信息正在录入,请换其他基地看一下~", Toast.LENGTH_SHORT).show();
                        } else {
                            intent.setClass(this, StoreDetailsActivity.class);
                            intent.putExtra("code", resultTuijianSearchSpecialty.getData().getItems().get(position).getCode());
                            startActivity(intent);
                        }
                    }

                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Both the back button and the search bar end this activity; the clear-history case only
        // shows a toast.
        switch (v.getId()) {
            case R.id.ivBack:// 返回键
                finish();
                break;
            case R.id.tvClearSearch:// 清除搜索历史
                showToast("清除完成");
                break;
            case R.id.rltSearch:// 重新搜索
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread, so it runs there; the network callbacks post here so that list
     * and visibility updates happen on the UI thread.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:// 获取特产推荐列表成功
                    // An empty or missing item list leaves the earlier recommendations in place.
                    if (!Utils.isNull(resultTuijianSearchSpecialty) && !Utils.isNull(resultTuijianSearchSpecialty.getData()) && !Utils.isNull(resultTuijianSearchSpecialty.getData().getItems()) && !Utils.isEqualsZero(resultTuijianSearchSpecialty.getData().getItems().size())) {
                        mySearchTuijianAdapter.change((ArrayList<SearchSpecialty>) resultTuijianSearchSpecialty.getData().getItems());
                    }
                    break;
                case 10101:// 首页数据加载完成
                    // The old rows are cleared before the first page is copied in, so a refresh
                    // never shows stale pages.
                    searchList.clear();
                    if (!Utils.isNull(resultSearchSpecialty) && !Utils.isNull(resultSearchSpecialty.getData()) && !Utils.isNull(resultSearchSpecialty.getData().getItems())) {
                        searchList.addAll(resultSearchSpecialty.getData().getItems());
                        // A first page with zero items shows the recommendation section instead of
                        // an empty list; any item hides it.
                        if (Utils.isEqualsZero(resultSearchSpecialty.getData().getItems().size())) {
                            svRecommend.setVisibility(View.VISIBLE);
                        } else {
                            svRecommend.setVisibility(View.GONE);
                        }
                        mySpecialtyAdapter.change((ArrayList<SearchSpecialty>) searchList);
                        nowCurrentage = 1;
                        // Both indicators are closed 1500 ms later through this handler instead of
                        // at once.
                        myHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                clvActivity.onRefreshComplete();
                                clvActivity.onLoadMoreComplete();
                            }
                        }, 1500);
                        // The load-more listener is attached only when the first page reports more
                        // than one page; it is set again on each first-page result.
                        if (resultSearchSpecialty.getData().getTotalPage() > 1) {
                            clvActivity.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                                @Override
                                public void onLoadMore() {

                                    // With totalPage 3, load-more requests page 2 when the counter
                                    // is 1 and page 3 when it is 2, then toasts and stops once it
                                    // reaches 3.
                                    if (nowCurrentage >= resultSearchSpecialty.getData().getTotalPage()) {
                                        showToast("没有更多了！");

                                        clvActivity.onLoadMoreComplete();

                                    } else {
                                        // The page is advanced before the request is sent, and
                                        // is stepped back if that request fails.
                                        nowCurrentage++;
                                        getSearchList(searchKey,
                                                nowCurrentage + "", "20");

                                    }
                                }
                            });
                        }
                    }
                    break;
                case 10102:// 加载更多完成
                    // Appends only the page held in resultSearchSpecialty, which the latest
                    // callback replaced, so each load-more adds that one page to the rows already
                    // shown.
                    if (!Utils.isNull(resultSearchSpecialty)) {
                        if (!Utils.isNull(resultSearchSpecialty.getData())
                                && !Utils.isNull(resultSearchSpecialty.getData().getItems())) {
                            searchList.addAll(resultSearchSpecialty.getData().getItems());
                            mySpecialtyAdapter.change((ArrayList<SearchSpecialty>) searchList);
                            clvActivity.onLoadMoreComplete();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Resumes the analytics session for this screen; onPause closes it, so the two calls stay
     * paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getPageName() {
        return "baseSearchPage";
    }
}
