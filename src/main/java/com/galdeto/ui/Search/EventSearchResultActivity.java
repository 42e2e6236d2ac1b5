/*
 * Shows event search results for a key passed in the launching intent, with a list of recommended
 * events as a fallback. onCreate reads the key and wires the views, then initData sends two POST
 * requests: one for event recommendations and one for page 1 of the results, 20 per page. Each
 * network callback parses the JSON with Gson into an activity field and posts a message code to
 * myHandler, which updates listEvent and the adapters on the activity's thread. A first-page code
 * replaces the list and a later-page code appends to it. nowCurrentage is shared by
 * pull-to-refresh, load-more and the failure rollback, and item clicks open
 * ActivityDetailsActivity with id and code extras.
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
import com.galdeto.adapter.MyActivityAdapter;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.adapter.searchadapter.MySearchTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity2;
import com.galdeto.entity.search.ResultSearchTuijianEntity;
import com.galdeto.entity.search.ResultTuijian;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseForSearchResultActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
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

public class EventSearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    // 搜索相关
    private ResultFragmentActivityEntity resultSearchListEntity = new ResultFragmentActivityEntity();
    private ResultSearchTuijianEntity resultSearchTuijianEntity = new ResultSearchTuijianEntity();
    private List<String> listArea = new ArrayList<String>();
    private List<String> listTheme = new ArrayList<String>();
    /**
     * All loaded result pages in request order. The same list object is passed to the adapter and
     * back through change().
     */
    List<ResultFragmentActivityEntity2> listEvent = new ArrayList<ResultFragmentActivityEntity2>();
    List<ResultTuijian> listTuijian = new ArrayList<ResultTuijian>();
    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;
    /**
     * Handled by myHandler once recommendation data has been parsed. Result pages use the literal
     * codes 10101 and 10102 instead.
     */
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 0x02;
    private TextView tvSearchKey;
    private RelativeLayout rltSearch;
    private CustomListView clvActivity;
    private ListViewForScrollView lvTuijian;
    private LinearLayout lytActivityHead;
    /**
     * One-based number of the result page last requested. Load-more increments it, a first page or
     * a refresh resets it to 1, and finishFailedSearchList steps it back when that page fails.
     */
    private int nowCurrentage = 1;
    private TextView tvNoSearch;
    private String searchKey;
    private LinearLayout lytTuiJian;
    private ScrollView svRecommend;
    private TextView tvTuijian;
    private RelativeLayout rltNoSearchView;
    private String activitySize = "0", baseSize = "0", eventSize = "0";
    private MyActivityAdapter mySearchActivityAdapter;
    private MySearchTuijianAdapter mySearchTuijianAdapter;
    private MyGridAdapterAdapter myGridThemeAdapter;
    private MyGridAdapterAdapter myGridAreaAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_search_result_for_event);
        Intent intent = getIntent();
        // If the extra is missing this is null, and that null is both displayed and sent as the
        // search key.
        searchKey = intent.getStringExtra("searchKey");
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        svRecommend = (ScrollView) findViewById(R.id.svRecommend);
        // Stays hidden until a first result page comes back with zero items.
        svRecommend.setVisibility(View.GONE);
        tvSearchKey = (TextView) findViewById(R.id.tvSearchKey);
        setTextView(tvSearchKey, searchKey, null, null);
        rltSearch = (RelativeLayout) findViewById(R.id.rltSearch);
        rltSearch.setOnClickListener(this);
        clvActivity = (CustomListView) findViewById(R.id.customListView);
        tvNoSearch = (TextView) findViewById(R.id.tvNoSearch);
        lytTuiJian = (LinearLayout) findViewById(R.id.lytTuiJian);
        tvTuijian = (TextView) findViewById(R.id.tvTuijian);
        setTextView(tvNoSearch, "未找到符合条件的微度假", null, null);
        setTextView(tvTuijian, "您可能感兴趣的微度假方式", null, null);
        lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);
        ivBack.setOnClickListener(this);
        clvActivity.setOnItemClickListener(this);
        lvTuijian.setOnItemClickListener(this);
    }

    private void initData() {
        getSearchRecommend("event");
        // Both requests start before the adapters are assigned below. A handler message posted to
        // this thread is only processed after initData returns, so the adapters exist by the time
        // myHandler uses them.
        getSearchList(searchKey, "" + nowCurrentage, "20");
        // The cast holds because listEvent is created as an ArrayList in its declaration.
        mySearchActivityAdapter = new MyActivityAdapter(this, (ArrayList<ResultFragmentActivityEntity2>) listEvent);
        clvActivity.setAdapter(mySearchActivityAdapter);
        mySearchTuijianAdapter = new MySearchTuijianAdapter(this, (ArrayList<ResultTuijian>) listTuijian);
        lvTuijian.setAdapter(mySearchTuijianAdapter);
        // A refresh asks again for page 1. The response's currentPage then routes to code 10101,
        // which clears and refills the list.
        clvActivity.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getSearchList(searchKey, "" + nowCurrentage, "20");
            }
        });
    }

    /**
     * @param currentPage 当前页
     * @param limit       一页有几条数据
     */
    private void getSearchList(String searchKey, String currentPage, String limit) {
        // Only non-empty page and limit values are sent. userId and token are added only when a
        // stored user has them, so anonymous searches go without both.
        Map<String, String> params = new HashMap<String, String>();
        params.put("searchKey", searchKey);
        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            params.put("limit", limit);
        }
        /**
         * 获取用户信息和令牌
         */
        User user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                params.put("userId", "" + user.getUserId());
            }
            if (!Utils.isNull(user.getToken())) {
                params.put("token", user.getToken());
            }
        }
        String url;
        url = "https://app.holiday-search.example/product/pageProductEvent.htm";
        // Kept so a failure can be matched against nowCurrentage. This stops a late failure for an
        // old page from rolling back a counter that a refresh has already reset.
        final String requestedPage = currentPage;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(EventSearchResultActivity.this, "加载中...");

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // When HttpUtil.detect returns true the user is told to wait; otherwise they are
                // asked to check their network.
                if (HttpUtil.detect(EventSearchResultActivity.this)) {
                    UIHelper.show(EventSearchResultActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(EventSearchResultActivity.this, "请检查你的网络");
                }

                UIHelper.closeLoadingDialog();
                // Restores the page counter, so the next load-more asks for the same page again,
                // and closes both list indicators.
                finishFailedSearchList(requestedPage);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("搜索结果页：" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        String data;
                        Gson gson = new Gson();
                        data = jsonObject.getString("data");
                        // The whole response body is parsed into the entity; the separately read
                        // data string is not used for that.
                        resultSearchListEntity = gson.fromJson(responseInfo.result, ResultFragmentActivityEntity.class);
                        // Routing follows the page number the server reports, not the one
                        // requested. For example, a refresh asking for page 1 gets currentPage 1
                        // and goes to 10101 (replace), while a load-more asking for page 3 gets
                        // currentPage 3 and goes to 10102 (append).
                        if (resultSearchListEntity.getData().getCurrentPage() > 1) {
                            Message message = new Message();
                            message.what = 10102;
                            myHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 10101;
                            myHandler.sendMessage(message);
                        }
                    } else {
                        // A non-200 code is handled like a network failure, and then the server's
                        // message is shown.
                        finishFailedSearchList(requestedPage);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(EventSearchResultActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: nowCurrentage is 3 and page "3" fails, so the counter drops to 2 and the next
     * load-more requests 3 again. Page 1 is never decremented, and after a refresh has reset the
     * counter to 1, a late failure for "3" changes nothing.
     */
    private void finishFailedSearchList(String requestedPage) {
        if (nowCurrentage > 1 && ("" + nowCurrentage).equals(requestedPage)) {
            nowCurrentage--;
        }
        clvActivity.onRefreshComplete();
        clvActivity.onLoadMoreComplete();
    }

    private void getSearchRecommend(String type) {
        // The body always carries type event. No loading dialog is shown for this request, and a
        // failure only shows the network message.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "event");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-search.example/product/searchRecommendNew.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(EventSearchResultActivity.this)) {
                    UIHelper.show(EventSearchResultActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(EventSearchResultActivity.this, "请检查你的网络");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    System.out.println("活动搜索推荐页：" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data;
                        data = jsonObject.getString("data");
                        // When Utils.isNull treats the data string as empty, nothing is stored and
                        // no message is sent, so the recommendation list keeps its earlier
                        // contents.
                        if (Utils.isNull(data)) {
                            return;
                        }
                        resultSearchTuijianEntity = gson.fromJson(responseInfo.result, ResultSearchTuijianEntity.class);
                        Message message = new Message();
                        message.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(EventSearchResultActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 消息处理
     */
    private Handler myHandler = new Handler() {
        // Runs on the thread that created the activity, which is what makes adapter and view
        // changes from the network callbacks possible here.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 表示请求搜索推荐数据完成
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:
                    if (Utils.isNull(resultSearchTuijianEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSearchTuijianEntity.getData())) {
                        return;
                    }
                    // An empty recommendation list leaves the adapter unchanged, so no stale list
                    // is wiped.
                    if (Utils.isEqualsZero(resultSearchTuijianEntity.getData().size())) {
                        return;
                    }
                    mySearchTuijianAdapter.change((ArrayList<ResultTuijian>) resultSearchTuijianEntity.getData());
                    break;
                // 第一页搜索结果
                case 10101:
                    // The list is cleared before the checks below. If one of them returns early,
                    // the list is empty but the adapter is not told through change().
                    listEvent.clear();
                    if (Utils.isNull(resultSearchListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData().getItems())) {
                        return;
                    }
                    listEvent.addAll(resultSearchListEntity.getData().getItems());
                    // An empty first page reveals the recommendation scroll view, and a non-empty
                    // one hides it again.
                    if (Utils.isEqualsZero(resultSearchListEntity.getData().getItems().size())) {
                        svRecommend.setVisibility(View.VISIBLE);
                    } else {
                        svRecommend.setVisibility(View.GONE);
                    }
                    mySearchActivityAdapter.change((ArrayList<ResultFragmentActivityEntity2>) listEvent);
                    // Resets the counter even if the server returned page 1 for some other
                    // request.
                    nowCurrentage = 1;
                    // Both the refresh and load-more indicators are closed after a 1.5 s delay
                    // posted on this same handler.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clvActivity.onRefreshComplete();
                            clvActivity.onLoadMoreComplete();
                        }
                    }, 1500);
                    // Load-more is wired only when there is more than one page. The listener reads
                    // totalPage at scroll time from the latest response. Example: with totalPage
                    // 3, pages 2 and 3 load, and at nowCurrentage 3 a further load-more shows the
                    // "no more" toast.
                    if (resultSearchListEntity.getData().getTotalPage() > 1) {
                        clvActivity.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultSearchListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    clvActivity.onLoadMoreComplete();
                                } else {
                                    ++nowCurrentage;
                                    getSearchList(searchKey, "" + nowCurrentage, "20");
                                }
                            }
                        });
                    }
                    break;
                // 加载更多的搜索结果
                case 10102:
                    if (Utils.isNull(resultSearchListEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultSearchListEntity.getData().getItems())) {
                        return;
                    }
                    // Later pages are appended without clearing, so listEvent keeps growing until
                    // the next first-page response.
                    listEvent.addAll(resultSearchListEntity.getData().getItems());
                    mySearchActivityAdapter.change((ArrayList<ResultFragmentActivityEntity2>) listEvent);
                    clvActivity.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("1111111111");
        // The click source is told apart by comparing the parent against the two list instances.
        if (parent == clvActivity) {
            System.out.println("222222222222222");
            if (Utils.isNull(resultSearchListEntity)) {
                System.out.println("3333333333333333");
                return;
            }
            System.out.println("4444444444444");
            if (Utils.isNull(resultSearchListEntity.getData())) {
                System.out.println("5555555555555555555");
                return;
            }
            // These checks look at the latest page's items, but the item is looked up in
            // listEvent, which holds all loaded pages.
            if (Utils.isNull(resultSearchListEntity.getData().getItems()) || Utils.isEqualsZero(resultSearchListEntity.getData().getItems().size())) {
                return;
            }
            // 列表显示的是所有已加载页的数据，位置要按它来取
            List<ResultFragmentActivityEntity2> itemsList = listEvent;
            // Positions from this list are offset by one against listEvent, so position 1 maps to
            // index 0.
            if (Utils.isNull(itemsList.get(position - 1))) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, ActivityDetailsActivity.class);
            if (!Utils.isNull(itemsList.get(position - 1).getId())) {
                intent.putExtra("id", "" + itemsList.get(position - 1).getId());
            }
            if (!Utils.isNull(itemsList.get(position - 1).getCode())) {
                intent.putExtra("code", "" + itemsList.get(position - 1).getCode());
            }
            startActivity(intent);
        } else if (parent == lvTuijian) {
            if (Utils.isNull(resultSearchTuijianEntity)) {
                return;
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData())) {
                return;
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData()) || Utils.isEqualsZero(resultSearchTuijianEntity.getData().size())) {
                return;
            }
            // The recommendation list uses position directly as the index, with no offset.
            if (Utils.isNull(resultSearchTuijianEntity.getData().get(position))) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, ActivityDetailsActivity.class);
            if (!Utils.isNull(resultSearchTuijianEntity.getData().get(position).getId())) {
                intent.putExtra("id", "" + resultSearchTuijianEntity.getData().get(position).getId());
            }
            if (!Utils.isNull(resultSearchTuijianEntity.getData().get(position).getCode())) {
                intent.putExtra("code", "" + resultSearchTuijianEntity.getData().get(position).getCode());
            }

            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the search bar close this screen.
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

    /**
     * 跳转到 综合搜索页
     */
    public void jumpBaseForSearchResultActivity(String searchConten) {
        // Opens the combined search screen, passing the text under the extra "searchConten",
        // slides it in, and finishes this screen so it is not returned to.
        Intent intent = new Intent(this, BaseForSearchResultActivity.class);
        intent.putExtra("searchConten", searchConten);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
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
        // Fixed name, the same for every search key.
        return "baseSearchPage";
    }
}
