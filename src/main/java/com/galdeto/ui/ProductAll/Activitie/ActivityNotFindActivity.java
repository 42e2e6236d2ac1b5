/*
 * Shows the event results for a search keyword, plus a list of recommended events that appears
 * when the first results page comes back empty. onCreate reads the "searchKey" extra and binds the
 * views. initData then sends two POST requests: one for recommendations and one for results page 1
 * with a limit of 20. Each response is parsed with Gson into a shared entity field, and a message
 * code is posted to myHandler, which updates listEvent or the recommendation adapter on the main
 * thread. Pull-to-refresh asks for page 1 again, and load-more asks for the next page. Item clicks
 * open ActivityDetailsActivity with id and code extras.
 */
package com.galdeto.ui.ProductAll.Activitie;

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
import com.galdeto.adapter.searchadapter.MySearchActivityAdapter;
import com.galdeto.adapter.searchadapter.MySearchTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.search.ResultEvent;
import com.galdeto.entity.search.ResultSearchPageListEvent;
import com.galdeto.entity.search.ResultSearchTuijianEntity;
import com.galdeto.entity.search.ResultTuijian;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseForSearchResultActivity;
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

public class ActivityNotFindActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;//解析搜索结果完成
    /**
     * The msg.what value posted once recommendation data parses; it must differ from 10101 and
     * 10102, which handleMessage uses for replacing and appending result pages.
     */
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 2;//搜索页面推荐数据

    private ImageView ivBack;
    private TextView tvSearchKey;
    private TextView tvNoSearch;
    private TextView tvTuijian;
    private RelativeLayout rltSearch;
    private ScrollView svRecommend;
    private RelativeLayout rltNoSearchView;
    private CustomListView clvActivity;
    private ListViewForScrollView lvTuijian;
    private LinearLayout lytActivityHead;
    private LinearLayout lytTuiJian;

    private MyGridAdapterAdapter myGridAreaAdapter;
    private MyGridAdapterAdapter myGridThemeAdapter;

    private MySearchActivityAdapter mySearchActivityAdapter;
    private MySearchTuijianAdapter mySearchTuijianAdapter;

    /**
     * Each successful results response replaces this object, so it holds only the page that
     * arrived last; handleMessage and onItemClick both read it.
     */
    private ResultSearchPageListEvent resultSearchListEntity = new ResultSearchPageListEvent();//搜索结果信息
    private ResultSearchTuijianEntity resultSearchTuijianEntity = new ResultSearchTuijianEntity();//搜索推荐信息

    private String searchKey;//搜索的关键词

    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();

    /**
     * Accumulated across pages and handed to the adapter; the casts to ArrayList elsewhere hold
     * because the list is created as an ArrayList here.
     */
    List<ResultEvent> listEvent = new ArrayList<ResultEvent>();//列表数据
    List<ResultTuijian> listTuijian = new ArrayList<>();//推荐列表数据
    /**
     * One-based page index; onLoadMore raises it before requesting and onFailure lowers it again,
     * so it names the last page asked for.
     */
    private int nowCurrentage = 1;//当前页值
    private String activitySize = "0";//活动结果数量
    private String baseSize = "0";//基地结果数量
    private String eventSize = "0";//活动数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS is only available from API 19, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_not_find_main);
        // getStringExtra yields null when the extra is absent, and that value is put into the
        // request map and title text unchanged.
        searchKey = getIntent().getStringExtra("searchKey");//获取搜索关键字
        initView();
        initData();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        svRecommend = (ScrollView) findViewById(R.id.svRecommend);
        // Stays hidden until a first results page arrives with zero items, so recommendations
        // never flash over real results.
        svRecommend.setVisibility(View.GONE);//无数据，隐藏scrollview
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

    /**
     * 初始化数据
     */
    private void initData() {
        // Both requests run at the same time and finish in either order, because each writes its
        // own entity field and posts its own message code.
        getSearchRecommend("event");//请求推荐数据
        getSearchList(searchKey, nowCurrentage + "", "20");//请求数据
        // The adapters exist before any response is handled, because handleMessage runs on the
        // main looper and cannot run until onCreate returns.
        mySearchActivityAdapter = new MySearchActivityAdapter(this, (ArrayList<ResultEvent>) listEvent);
        clvActivity.setAdapter(mySearchActivityAdapter);
        mySearchTuijianAdapter = new MySearchTuijianAdapter(this, (ArrayList<ResultTuijian>) listTuijian);//为推荐数据做准备
        lvTuijian.setAdapter(mySearchTuijianAdapter);
        clvActivity.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the server report currentPage 1, which sends the
                // response down the 10101 branch and replaces the list instead of appending.
                nowCurrentage = 1;
                getSearchList(searchKey, nowCurrentage + "", "20");
            }
        });
    }

    /**
     * 获取网页的搜索列表
     */
    private void getSearchList(String searchKey, String currentpage, String limit) {
        Map<String, String> map = new HashMap<>();
        map.put("searchKey", searchKey);
        // currentPage and limit are only sent when Utils.isNull rejects neither; initData and
        // onLoadMore always pass a page number and "20".
        if (!Utils.isNull(currentpage)) {
            map.put("currentPage", currentpage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", limit);
        }
        // The user id and token are added only when UserService returns a stored user, so searches
        // also work for a visitor who is not logged in.
        User user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                map.put("userId", user.getUserId() + "");
            }
            if (!Utils.isNull(user.getToken())) {
                map.put("token", user.getToken());
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://api.travel.example/product/pageProductEvent.htm";

        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;

        httpUtils.send(
                httpMethod,
                url,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg01) {
                        UIHelper.closeLoadingDialog();
                        JSONObject object;
                        try {
                            object = new JSONObject(arg01.result);
                            // getString throws JSONException when "code" is missing; the catch
                            // below only prints the trace, so the list and its loading indicators
                            // stay as they were.
                            String code = object.getString("code");
                            System.out.println("搜索结果页：" + arg01.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                object.getString("data");
                                // The whole response body is parsed, not just the data string, so
                                // ResultSearchPageListEvent must mirror the full envelope.
                                resultSearchListEntity = gson.fromJson(arg01.result, ResultSearchPageListEvent.class);
                                //接口请求数据成功
                                if (resultSearchListEntity.getData().getCurrentPage() > 1) {//加载更多操作
                                    Message msg = new Message();
                                    msg.what = 10102;
                                    myHandler.sendMessage(msg);
                                } else {//刷新数据
                                    Message msg2 = new Message();
                                    msg2.what = 10101;
                                    myHandler.sendMessage(msg2);
                                }

                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(ActivityNotFindActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String arg1) {
                        // HttpUtil.detect chooses which of the two messages appears; either way
                        // the loading dialog is closed afterwards.
                        if (HttpUtil.detect(ActivityNotFindActivity.this)) {
                            UIHelper.show(ActivityNotFindActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ActivityNotFindActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        // This undoes the increment made in onLoadMore, so a retry requests the
                        // same page again; for example, a failed page 2 sets the index back to 1.
                        if (nowCurrentage > 1) {
                            nowCurrentage = nowCurrentage - 1;
                            clvActivity.onLoadMoreComplete();
                        }
                    }
                });
    }

    /**
     * 获取网页搜索推荐数据
     */
    private void getSearchRecommend(String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "event");
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://api.travel.example/product/searchRecommendNew.htm";

        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        httpUtils.send(
                httpMethod,
                url,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg01) {
                        UIHelper.closeLoadingDialog();
                        JSONObject object;
                        try {
                            object = new JSONObject(arg01.result);
                            String code = object.getString("code");
                            System.out.println("活动搜索推荐页：" + arg01.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String dataJson = object.getString("data");
                                // When data is empty the handler is never notified, so the
                                // recommendation adapter keeps the empty list it was created with.
                                if (Utils.isNull(dataJson)) {//判空
                                    return;
                                }
                                // As with the results, the full body is mapped, and getData on the
                                // entity holds the recommendation list.
                                resultSearchTuijianEntity = gson.fromJson(arg01.result, ResultSearchTuijianEntity.class);
                                //接口请求数据成功
                                Message msg = new Message();
                                msg.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(ActivityNotFindActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String arg1) {
                        if (HttpUtil.detect(ActivityNotFindActivity.this)) {
                            UIHelper.show(ActivityNotFindActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ActivityNotFindActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper; every change
     * to listEvent, the adapters and the list views happens in handleMessage.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10101://刷新解析
                    // The list is cleared before the null checks, so a response missing data or
                    // items leaves it empty without the adapter being told through change.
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

                    // The recommendation block is shown only when the first page holds zero items;
                    // any result hides it again on the next refresh.
                    if (Utils.isEqualsZero(resultSearchListEntity.getData().getItems().size()))
                        svRecommend.setVisibility(View.VISIBLE);//适配无数据情况
                    else
                        svRecommend.setVisibility(View.GONE);
                    mySearchActivityAdapter.change((ArrayList<ResultEvent>) listEvent);//刷新更新数据
                    nowCurrentage = 1;

                    //异步处理故延迟1.5秒
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clvActivity.onRefreshComplete();
                            clvActivity.onLoadMoreComplete();
                        }
                    }, 1500);

                    // Load-more is wired only when the server reports more than one page; with a
                    // single page the listener is never installed by this code.
                    if (resultSearchListEntity.getData().getTotalPage() > 1) {
                        clvActivity.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // With totalPage 3, load-more moves from page 1 to 2, then from 2
                                // to 3, and at 3 shows the no-more toast and ends the indicator
                                // without a request.
                                if (nowCurrentage >= resultSearchListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    clvActivity.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentage = nowCurrentage + 1;
                                getSearchList(searchKey, nowCurrentage + "", "20");
                            }
                        });
                    }
                    break;
                // Append branch: the new page's items are added after the existing ones, so the
                // list grows by up to the 20-item limit per page.
                case 10102://添加记录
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
                    mySearchActivityAdapter.change((ArrayList<ResultEvent>) listEvent);
                    clvActivity.onLoadMoreComplete();
                    break;
                // The recommendation adapter gets the parsed list as a whole; an empty list
                // returns early and leaves whatever the adapter already shows.
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS://搜索页面推荐数据
                    if (Utils.isNull(resultSearchTuijianEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSearchTuijianEntity.getData())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultSearchTuijianEntity.getData().size())) {
                        return;
                    }
                    mySearchTuijianAdapter.change((ArrayList<ResultTuijian>) resultSearchTuijianEntity.getData());
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The search bar and the back arrow both just finish, returning to the screen that started
        // this activity.
        switch (v.getId()) {
            case R.id.tvClearSearch://清除搜索记录
                showToast("清除完成");
                break;
            case R.id.rltSearch://跳转至搜索页
                finish();
                break;
            case R.id.ivBack:
                finish();
                break;
            default:
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("1111111111");
        // clvActivity reports positions that include its header row, so list indices are position
        // minus one.
        if (parent == clvActivity) {//跳转到详情页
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
            if (Utils.isNull(resultSearchListEntity.getData().getItems())) {
                return;
            }
            // This checks the latest page's items, not listEvent, so a click is ignored whenever
            // the last response held no items.
            if (Utils.isEqualsZero(resultSearchListEntity.getData().getItems().size())) {
                return;
            }
            // 列表带有头部，位置需减一；点击头部或尾部时忽略
            if (position < 1 || position > listEvent.size()) {
                return;
            }

            if (Utils.isNull(listEvent.get(position - 1))) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(ActivityNotFindActivity.this,
                    ActivityDetailsActivity.class);
            // id and code are sent as strings through "" + concatenation, and each is left out
            // when Utils.isNull rejects it.
            if (!Utils.isNull(listEvent
                    .get(position - 1).getId())) {
                intent.putExtra(
                        "id",
                        "" + listEvent.get(
                                position - 1).getId());
            }
            if (!Utils.isNull(listEvent.get(
                    position - 1).getCode())) {
                intent.putExtra(
                        "code",
                        ""
                                + listEvent.get(
                                position - 1).getCode());
            }
            startActivity(intent);
        } else if (parent == lvTuijian) {
            //跳转到详情页
            if (Utils.isNull(resultSearchTuijianEntity)) {
                return;
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData())) {
                return;
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData())) {
                return;
            }
            if (Utils.isEqualsZero(resultSearchTuijianEntity.getData().size())) {
                return;
            }

            // The recommendation list has no header, so position is used directly as the index
            // into the parsed data.
            if (Utils.isNull(resultSearchTuijianEntity.getData().get(position))) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(ActivityNotFindActivity.this,
                    ActivityDetailsActivity.class);
            if (!Utils.isNull(resultSearchTuijianEntity.getData().get(position).getId())) {
                intent.putExtra(
                        "id",
                        "" + resultSearchTuijianEntity.getData().get(position).getId());
            }
            if (!Utils.isNull(resultSearchTuijianEntity.getData().get(position).getCode())) {
                intent.putExtra(
                        "code",
                        ""
                                + resultSearchTuijianEntity.getData().get(position).getCode());
            }
            startActivity(intent);
        }

    }

    /**
     * Opens the base search results screen with the text under the "searchConten" key spelled
     * exactly so, slides it in from the right, and finishes this activity so Back skips it.
     */
    public void jumpBaseForSearchResultActivity(String searchContent) {
        Intent intent = new Intent(this, BaseForSearchResultActivity.class);
        intent.putExtra("searchConten", searchContent);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    @Override
    public String getPageName() {
        // A fixed page identifier returned to BaseActivity through the getPageName override.
        return "baseSearchPage";
    }
}
