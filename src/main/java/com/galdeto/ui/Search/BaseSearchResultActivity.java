/*
 * Shows a paged list of holiday bases that match the keyword passed in the "searchKey" intent
 * extra, plus a recommended-bases list that is revealed when the first page comes back empty.
 * onCreate reads the keyword, initView binds the views, and initData starts the recommendation
 * request and the page-1 search, then attaches the adapters. Each HTTP callback parses the JSON
 * into an entity field with Gson and posts a message code to myHandler, which copies the items
 * into the lists and refreshes the adapters. The page counter nowCurrentage is shared by
 * pull-to-refresh, load-more, the failure rollback and the handler. Tapping an item in either list
 * opens BaseHome with the item's code, id and image URL.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.adapter.searchadapter.MySearchBaseAdapter;
import com.galdeto.adapter.searchadapter.MySearchTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.holidaybase.ResultSearchBaseEntity;
import com.galdeto.entity.search.ResultSearchTuijianEntity;
import com.galdeto.entity.search.ResultTuijian;
import com.galdeto.entity.season.SeasonStravelListResult2;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseHome;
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
 * Listens to its own back and search-bar clicks and to item taps on both lists, telling the lists
 * apart by comparing the parent view in onItemClick.
 */
public class BaseSearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private List<String> listArea = new ArrayList<String>();
    private List<String> listTheme = new ArrayList<String>();
    private ImageView ivBack;
    private RelativeLayout rltSearch;
    private TextView tvSearchKey, tvNoSearch, tvTuijian;
    private String searchKey;
    private MyGridAdapterAdapter myGridAreaAdapter;
    private MyGridAdapterAdapter myGridThemeAdapter;
    private CustomListView clvActivity;
    private RelativeLayout rltNoSearchView;
    /**
     * Holds every search result loaded so far, across all pages, in display order; onItemClick
     * indexes into it, so it must stay in step with the adapter.
     */
    List<SeasonStravelListResult2> listBase = new ArrayList<SeasonStravelListResult2>();
    List<ResultTuijian> listTuijian = new ArrayList<ResultTuijian>();
    private MySearchBaseAdapter mySearchBaseAdapter;
    private MySearchTuijianAdapter mySearchTuijianAdapter;
    private LinearLayout lytActivityHead, lytTuiJian;
    private ScrollView svRecommend;
    /**
     * One-based number of the last requested result page; load-more increments it before sending,
     * and a failed request decrements it again.
     */
    private int nowCurrentage = 1;
    /**
     * Replaced by each successful search response, so it always describes the most recently loaded
     * page, not the whole list.
     */
    private ResultSearchBaseEntity resultHolidayBaseEntity = new ResultSearchBaseEntity();
    private ListViewForScrollView lvTuijian;
    /**
     * Replaced by the recommendation response; its data list is also what the recommendation
     * list's clicks index into.
     */
    private ResultSearchTuijianEntity resultSearchTuijianEntity = new ResultSearchTuijianEntity();
    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 2;
    private String activitySize = "0";
    private String baseSize = "0";
    private String eventSize = "0";


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // The translucent status bar flag exists only from KitKat on, so older devices keep the
        // normal bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_search_result_for_event);
        // May be null if the starter sent no extra; it is used as-is both as the header text and
        // as the request's searchKey parameter.
        searchKey = getIntent().getStringExtra("searchKey");
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        svRecommend = (ScrollView) findViewById(R.id.svRecommend);
        // The recommendation area starts hidden; the first-page handler shows it only when that
        // page has zero items.
        svRecommend.setVisibility(View.GONE);
        tvSearchKey = (TextView) findViewById(R.id.tvSearchKey);
        // Echoes the searched keyword in the header view.
        setTextView(tvSearchKey, searchKey, null, null);

        rltSearch = (RelativeLayout) findViewById(R.id.rltSearch);
        // Tapping the search bar closes this screen rather than opening a new search (see
        // onClick).
        rltSearch.setOnClickListener(this);

        clvActivity = (CustomListView) findViewById(R.id.customListView);
        tvNoSearch = (TextView) findViewById(R.id.tvNoSearch);

        lytTuiJian = (LinearLayout) findViewById(R.id.lytTuiJian);
        tvTuijian = (TextView) findViewById(R.id.tvTuijian);
        lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);
        setTextView(tvNoSearch, "未找到符合条件的度假基地", null, null);
        setTextView(tvTuijian, "您可能感兴趣的度假基地", null, null);

        ivBack.setOnClickListener(this);
        clvActivity.setOnItemClickListener(this);
        lvTuijian.setOnItemClickListener(this);
    }

    private void initData() {

        // Starts both requests before the adapters exist; this works because the callbacks hand
        // results to myHandler, whose messages are handled on the main thread only after onCreate
        // has returned and the adapters are set.
        getSearchRecommend("event");
        getSearchList(searchKey, "" + nowCurrentage, "20");
        // The adapter is given the same listBase instance that the handler later fills, so
        // appended pages share one backing list.
        mySearchBaseAdapter = new MySearchBaseAdapter(this, (ArrayList) listBase);
        clvActivity.setAdapter(mySearchBaseAdapter);

        mySearchTuijianAdapter = new MySearchTuijianAdapter(this, (ArrayList<ResultTuijian>) listTuijian);
        lvTuijian.setAdapter(mySearchTuijianAdapter);

        // Pull-to-refresh always goes back to page 1, so the response's currentPage is 1 and the
        // handler takes the clear-and-replace path.
        clvActivity.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getSearchList(searchKey, "" + nowCurrentage, "20");
            }
        });
    }

    /**
     * Sends one page request; the response's own currentPage, not the argument, decides whether
     * the handler replaces the list (page 1) or appends to it (later pages).
     */
    private void getSearchList(String searchKey, String currentPage, String limit) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("searchKey", searchKey);
        // Blank page or limit values are left out of the request entirely rather than sent empty.
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", limit);
        }
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/pageBaseInfo.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(BaseSearchResultActivity.this,
                                "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {

                        // The message depends on whether a network connection is detected: with
                        // one it asks the user to wait, without one it asks them to check the
                        // network.
                        if (HttpUtil.detect(BaseSearchResultActivity.this)) {

                            UIHelper.show(BaseSearchResultActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BaseSearchResultActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        // Undoes the increment made by onLoadMore, so a retry asks for the same
                        // page again. For example, a failed request for page 3 sets the counter
                        // back to 2 and stops the load-more spinner.
                        if (nowCurrentage > 1) {
                            nowCurrentage--;
                            clvActivity.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            // getString throws JSONException when "code" is missing, which skips
                            // the rest of the block through the catch below.
                            String code = result.getString("code");
                            System.out.println("基地搜索结果页：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The value is discarded, but the call still throws if "data" is
                                // absent, so a response without "data" is never parsed.
                                result.getString("data");
                                resultHolidayBaseEntity = gson.fromJson(responseInfo.result, ResultSearchBaseEntity.class);
                                // Page 1 posts 10101, which replaces the list; any higher page
                                // posts 10102, which appends to it.
                                if (resultHolidayBaseEntity.getData().getCurrentPage() > 1) {
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    myHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 10101;
                                    myHandler.sendMessage(msg);
                                }

                            } else {
                                // For a non-200 code the server's "message" text is shown to the
                                // user as a long toast.
                                String data = result.getString("message");
                                Toaster.showLong(BaseSearchResultActivity.this, data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * The request carries only type "base"; the searchKey argument is not added to the parameters.
     */
    private void getSearchRecommend(String searchKey) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "base");
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/searchRecommendNew.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {

                        if (HttpUtil.detect(BaseSearchResultActivity.this)) {

                            UIHelper.show(BaseSearchResultActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BaseSearchResultActivity.this, "请检查你的网络");
                        }
                        // Closes the shared loading dialog even though this request never opened
                        // one; the search request's onStart shows it.
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject result = new JSONObject(responseInfo.result);
                            String code = result.getString("code");
                            System.out.println("基地搜索推荐页：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = result.getString("data");
                                // Returns without posting a message when Utils.isNull reports the
                                // data string as null or empty, so the recommendation list keeps
                                // its current contents.
                                if (Utils.isNull(data)) {
                                    return;
                                }
                                resultSearchTuijianEntity = gson.fromJson(responseInfo.result, ResultSearchTuijianEntity.class);
                                Message msg = new Message();
                                msg.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String data = result.getString("message");
                                Toaster.showLong(BaseSearchResultActivity.this, data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created on the main thread as a field initializer, so this no-argument Handler delivers
     * every message on that thread, where view and adapter updates are allowed.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // first page loaded
                case 10101:
                    // The list is cleared before the null checks, so a first-page response without
                    // items leaves the old results removed from listBase even though the adapter
                    // is not told about it.
                    listBase.clear();
                    if (Utils.isNull(resultHolidayBaseEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayBaseEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())) {
                        return;
                    }
                    listBase.addAll(resultHolidayBaseEntity.getData().getItems());
                    // The recommendations are shown only when the first page is empty; for
                    // example, zero items makes svRecommend visible, and any count above zero
                    // hides it again.
                    if (Utils.isEqualsZero(resultHolidayBaseEntity.getData().getItems().size())) {
                        svRecommend.setVisibility(View.VISIBLE);
                    } else {
                        svRecommend.setVisibility(View.GONE);
                    }
                    mySearchBaseAdapter.change((ArrayList) listBase);
                    // Resets the counter so that a refresh, or a first load, starts load-more
                    // paging again from page 2.
                    nowCurrentage = 1;
                    // Waits 1.5 seconds before stopping the refresh and load-more indicators, so
                    // they stay visible for at least that long.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            clvActivity.onRefreshComplete();
                            clvActivity.onLoadMoreComplete();
                        }
                    }, 1500);
                    // The load-more listener is only installed when there is more than one page,
                    // so a single-page result never triggers another request.
                    if (resultHolidayBaseEntity.getData().getTotalPage() > 1) {
                        clvActivity.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Stops at the last page: with totalPage 3, scrolling requests
                                // pages 2 and 3, and the next scroll shows the no-more toast and
                                // sends nothing.
                                if (nowCurrentage >= resultHolidayBaseEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    clvActivity.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentage++;
                                getSearchList(searchKey, "" + nowCurrentage, "20");
                            }
                        });
                    }
                    break;
                // further page loaded
                case 10102:
                    if (Utils.isNull(resultHolidayBaseEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayBaseEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())) {
                        return;
                    }
                    // Appends the new page to the items already shown, which keeps listBase in the
                    // same order as the pages were fetched.
                    listBase.addAll(resultHolidayBaseEntity.getData().getItems());
                    mySearchBaseAdapter.change((ArrayList) listBase);
                    clvActivity.onLoadMoreComplete();
                    break;
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:
                    if (Utils.isNull(resultSearchTuijianEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSearchTuijianEntity.getData())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultSearchTuijianEntity.getData().size())) {
                        return;
                    }
                    // Hands the response's list to the adapter without copying it into
                    // listTuijian, so listTuijian stays as it was.
                    mySearchTuijianAdapter.change((ArrayList<ResultTuijian>) resultSearchTuijianEntity.getData());

                    break;
            }
        }

        ;
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // These checks also return early for taps on the recommendation list, so recommendations
        // cannot be opened until a search response has been parsed.
        if (Utils.isNull(resultHolidayBaseEntity)) {
            return;
        }
        if (Utils.isNull(resultHolidayBaseEntity.getData())) {
            return;
        }
        if (parent == clvActivity) {
            if (Utils.isEqualsZero(listBase.size())) {
                return;
            }
            // Items come from all pages shown so far.
            List<SeasonStravelListResult2> tempData = listBase;
            // the list has a header row, so item positions are shifted by one
            if (Utils.isNull(tempData.get(position - 1))) {
                return;
            }
            Intent i = new Intent();
            i.setClass(BaseSearchResultActivity.this,
                    BaseHome.class);
            // This repeats the null check a few lines above with the same index, so the toast
            // after it is not reached.
            if (Utils.isNull(tempData.get(position - 1))) {
                Toast.makeText(this, "该基地信息正在录入,请换其他基地看一下~",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Each extra is added only when its value is present, so BaseHome may receive any
            // subset of code, id and mainUrl.
            if (!Utils.isNull(tempData
                    .get(position - 1).getCode())) {
                i.putExtra(
                        "code",
                        tempData
                                .get(position - 1).getCode());
            }
            if (!Utils.isNull(tempData
                    .get(position - 1).getId())) {
                i.putExtra(
                        "id",
                        tempData
                                .get(position - 1).getId());
            }
            if (!Utils.isNull(tempData
                    .get(position - 1).getMainUrl())) {
                i.putExtra(
                        "mainUrl",
                        tempData
                                .get(position - 1).getMainUrl());
            }
            startActivity(i);

        } else if (parent == lvTuijian) {
            if (Utils.isNull(resultSearchTuijianEntity)) {
                return;
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData())) {
                return;
            }
            Intent i = new Intent();
            i.setClass(BaseSearchResultActivity.this,
                    BaseHome.class);
            // The recommendation list has no header row, so the tapped position is used as the
            // index without shifting it.
            if (Utils.isNull(resultSearchTuijianEntity.getData().get(position))) {
                Toast.makeText(this, "该基地信息正在录入,请换其他基地看一下~",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!Utils.isNull(resultSearchTuijianEntity.getData()
                    .get(position).getCode())) {
                i.putExtra(
                        "code",
                        resultSearchTuijianEntity.getData()
                                .get(position).getCode());
            }
            if (!Utils.isNull(resultSearchTuijianEntity.getData()
                    .get(position).getId())) {
                i.putExtra(
                        "id",
                        resultSearchTuijianEntity.getData()
                                .get(position).getId());
            }
            // The recommendation's picUrl is sent under the "mainUrl" key, so BaseHome receives
            // both lists' images under the same extra name.
            if (!Utils.isNull(resultSearchTuijianEntity.getData()
                    .get(position).getPicUrl())) {
                i.putExtra(
                        "mainUrl",
                        resultSearchTuijianEntity.getData()
                                .get(position).getPicUrl());
            }
            startActivity(i);
        }

    }

    @Override
    public void onClick(View v) {
        // Both the back icon and the search bar just finish this screen, which returns the user to
        // whatever screen started it.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltSearch:
                finish();
                break;
            // No click listener for this id is registered in initView, so this case only runs if
            // another part of the code registers one.
            case R.id.tvClearSearch:
                showToast("清除完成");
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
        return "baseSearchPage";
    }

}
