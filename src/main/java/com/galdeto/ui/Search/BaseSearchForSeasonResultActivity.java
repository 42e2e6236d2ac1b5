/*
 * Shows the results of a season-travel base search for the key passed in the launching Intent,
 * along with a separate list of recommended bases. onCreate builds the views, then initData fires
 * two POST requests. Their xUtils callbacks parse the JSON with Gson into shared entity fields and
 * post a message to myHandler, which fills the adapters on the UI thread. The page counter
 * nowCurrentage is shared by the refresh listener, the load-more listener, the failure path and
 * the handler. A first page replaces listBase and later pages append to it, and item clicks read
 * that list and the entities to open a detail screen.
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
import com.galdeto.adapter.SeasonStravelAdapter;
import com.galdeto.adapter.searchadapter.MySearchTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.ResultSearchBaseEntity;
import com.galdeto.entity.search.ResultSearchTuijianEntity;
import com.galdeto.entity.search.ResultTuijian;
import com.galdeto.entity.season.SeasonStravelListResult2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseHome;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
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
 * Acts as the click listener for the back and search views and as the item listener for both
 * lists, telling the lists apart by the parent view in onItemClick.
 */
public class BaseSearchForSeasonResultActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener {

    private TextView tvSearchKey ;
    private ImageView ivBack;
    private ScrollView svRecommend;
    private TextView tvNoSearch;
    private TextView tvTuijian;
    private ListViewForScrollView lvTuijian;
    private RelativeLayout rltNoSearchView;
    private RelativeLayout rltSearch;
    private CustomListView clvActivity;
    private LinearLayout lytActivityHead;
    private LinearLayout lytTuiJian;

    private MyGridAdapterAdapter myGridAreaAdapter;
    private MyGridAdapterAdapter myGridThemeAdapter;
    private SeasonStravelAdapter mySearchBaseAdapter;
    private MySearchTuijianAdapter mySearchTuijianAdapter;

    /**
     * Read once from the "searchKey" Intent extra and resent with every page request, including
     * refresh and load-more.
     */
    private String searchKey;

    /**
     * Both entities start non-null and are replaced by the Gson result of each successful reply,
     * so they hold only the latest page or recommendation response, not an accumulation.
     */
    private ResultSearchBaseEntity resultHolidayBaseEntity = new ResultSearchBaseEntity();
    private ResultSearchTuijianEntity resultSearchTuijianEntity = new ResultSearchTuijianEntity();

    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    /**
     * Backing list handed to the result adapter; it accumulates every loaded page, so its indexes
     * match the rows of clvActivity once the header row is subtracted.
     */
    List<SeasonStravelListResult2> listBase= new ArrayList<>();
    List<ResultTuijian> listTuijian= new ArrayList<>();

    /**
     * Number of the last page requested, starting at 1; it is raised before a load-more request
     * and lowered again by onSearchListFailed if that request fails.
     */
    private int nowCurrentage = 1;

    /**
     * What-code for recommendations; the page-result messages use the literal codes 10101 and
     * 10102 in getSearchList and myHandler instead of a constant.
     */
    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 2;

    private String activitySize = "0";
    private String baseSize = "0";
    private String eventSize = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 如果系统是android4.4或者是以上的系统，设置状态栏为透明状态。
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_search_result_for_event);

        // Must be read before initView, which shows it in tvSearchKey, and before initData, which
        // sends it as the search term.
        searchKey = getIntent().getStringExtra("searchKey");
        initView();

        initData();
    }

    /**
     * Looks up the views and wires the listeners; svRecommend starts hidden and is shown only by
     * myHandler when a first page comes back with zero items.
     */
    private void initView(){

        ivBack = (ImageView) findViewById(R.id.ivBack);
        svRecommend = (ScrollView) findViewById(R.id.svRecommend);
        svRecommend.setVisibility(View.GONE);
        tvSearchKey = (TextView) findViewById(R.id.tvSearchKey);
        setTextView(tvSearchKey,searchKey,null,null);
        rltSearch = (RelativeLayout) findViewById(R.id.rltSearch);
        rltSearch.setOnClickListener(this);

        clvActivity = (CustomListView) findViewById(R.id.customListView);

        tvNoSearch = (TextView) findViewById(R.id.tvNoSearch);
        lytTuiJian = (LinearLayout) findViewById(R.id.lytTuiJian);
        tvTuijian = (TextView) findViewById(R.id.tvTuijian);
        lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);

        setTextView(tvNoSearch,"未找到符合条件的度假基地",null,null);
        setTextView(tvTuijian,"您可能感兴趣的度假基地",null,null);

        ivBack.setOnClickListener(this);

        // Both lists share this activity's onItemClick, which tells them apart by comparing the
        // parent view.
        clvActivity.setOnItemClickListener(this);
        lvTuijian.setOnItemClickListener(this);
    }

    /**
     * Sends both requests, then wraps listBase and listTuijian in their adapters; the refresh
     * listener resets the counter to 1 so a refreshed reply reports page 1 and takes the replacing
     * path in myHandler.
     */
    private void initData(){

        //获取度假推荐基地
        getSearchRecommend("season");
        // Asks for the first page of 20 results; page number and limit go as strings because the
        // request parameters are built from a String map.
        getSearchList(searchKey,nowCurrentage+"","20");
        mySearchBaseAdapter = new SeasonStravelAdapter(BaseSearchForSeasonResultActivity.this, (ArrayList<SeasonStravelListResult2>) listBase);
        clvActivity.setAdapter(mySearchBaseAdapter);
        mySearchTuijianAdapter = new MySearchTuijianAdapter(BaseSearchForSeasonResultActivity.this, (ArrayList<ResultTuijian>) listTuijian);
        lvTuijian.setAdapter(mySearchTuijianAdapter);

        clvActivity.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                nowCurrentage = 1;

                getSearchList(searchKey,""+nowCurrentage,"20");
            }
        });
    }

    /**
     * Builds a POST for one page with searchKey always, currentPage and limit only when
     * Utils.isNull does not reject them, and userId and token from the stored user when present. A
     * reply with code "200" is parsed and posted to myHandler, while a transport failure or
     * another code runs onSearchListFailed.
     */
    private void getSearchList(String searchKey,String nowCurrentage,String limit){
        Map<String,String> map = new HashMap<String,String>();
        map.put("searchKey",searchKey);
        if (!Utils.isNull(nowCurrentage)){
            map.put("currentPage",nowCurrentage);
        }
        if (!Utils.isNull(limit)){
            map.put("limit",limit);
        }
        // A search without a stored user still runs; the user fields are added only when a user
        // with those values is found.
        User user = UserService.get(BaseSearchForSeasonResultActivity.this);
        if (!Utils.isNull(user)){
            if (!Utils.isNull(user.getUserId())){
                map.put("userId",""+user.getUserId());
            }
            if (!Utils.isNull(user.getToken())){
                map.put("token", user.getToken());
            }
        }

        HttpUtils httpUtil = new HttpUtils();
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        httpUtil.send(method, "https://app.example/product/pageSojournBase.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {

                // The message depends on whether HttpUtil.detect reports a network, so the user is
                // told either to wait or to check the connection.
                if(HttpUtil.detect(BaseSearchForSeasonResultActivity.this)){
                    UIHelper.show(BaseSearchForSeasonResultActivity.this, "连接中，请稍后！");
                }else{
                    UIHelper.show(BaseSearchForSeasonResultActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Rolls back a load-more page number and stops the list's refresh and load-more
                // indicators so the list can be pulled again.
                onSearchListFailed();
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                UIHelper.closeLoadingDialog();
                JSONObject obj;
                try {
                    obj = new JSONObject(data.result);

                    String resultCode = obj.getString("code");
                    System.out.println("基地搜索结果页："+ data.result);
                    if (resultCode!=null&&resultCode.equals("200")){
                        Gson gson = new Gson();
                        String resultData = obj.getString("data");

                        // The whole response body is mapped, not just the data field, because the
                        // entity carries the nested data with its paging values.
                        resultHolidayBaseEntity = gson.fromJson(data.result, ResultSearchBaseEntity.class);

                        // The page number echoed by the server picks the handler path: currentPage
                        // 1 sends 10101 to replace the list, while currentPage 3 sends 10102 to
                        // append to it.
                        if (resultHolidayBaseEntity.getData().getCurrentPage()>1){
                            Message msg = new Message();
                            msg.what = 10102;
                            myHandler.sendMessage(msg);
                        }else{
                            Message msg = new Message();
                            msg.what = 10101;
                            myHandler.sendMessage(msg);
                        }
                    }else{
                        // Runs before "message" is read, so the counter rollback and indicators
                        // are settled even if that read throws and lands in the catch.
                        onSearchListFailed();
                        String resultMessage = obj.getString("message");

                        Toaster.showLong(BaseSearchForSeasonResultActivity.this, resultMessage);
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
     * Steps the page counter back after a failed load-more and closes the list indicators.
     */
    private void onSearchListFailed() {
        // Page 1 is never lowered, so a failed refresh leaves the counter at 1; after a failed
        // request for page 3 it drops back to 2, and the next load-more asks for page 3 again.
        if (nowCurrentage > 1) {
            nowCurrentage = nowCurrentage - 1;
        }
        clvActivity.onRefreshComplete();
        clvActivity.onLoadMoreComplete();
    }

    /**
     * 获取搜索推荐基地
     */
    private void getSearchRecommend(String type) {

        // Sends one POST with type "season"; a 200 reply with non-empty data is parsed into
        // resultSearchTuijianEntity and announced with MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS, while
        // other codes show the server's message.
        Map<String, String> map = new HashMap<String, String>();
        map.put("type","season");
        HttpUtils httpUtil = new HttpUtils();
        HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        httpUtil.send(method, "https://app.example/product/searchRecommendNew.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {

                if(HttpUtil.detect(BaseSearchForSeasonResultActivity.this)){
                    UIHelper.show(BaseSearchForSeasonResultActivity.this, "连接中，请稍后！");
                }else{
                    UIHelper.show(BaseSearchForSeasonResultActivity.this, "请检查你的网络");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> data) {
                JSONObject obj;
                try {
                    obj = new JSONObject(data.result);

                    String resultCode = obj.getString("code");
                    System.out.println("基地搜索推荐页："+ data.result);
                    if (resultCode!=null&&resultCode.equals("200")){
                        Gson gson = new Gson();
                        String resultData = obj.getString("data");
                        // Empty data ends here without a message, so the recommendation list keeps
                        // whatever it showed before.
                        if (Utils.isNull(resultData)){
                            return;
                        }
                        resultSearchTuijianEntity = gson.fromJson(data.result, ResultSearchTuijianEntity.class);

                        Message msg = new Message();
                        msg.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                        myHandler.sendMessage(msg);
                    }else{
                        String resultMessage = obj.getString("message");

                        Toaster.showLong(BaseSearchForSeasonResultActivity.this, resultMessage);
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
     * Created along with the activity, so its messages run on the UI thread, where adapter and
     * visibility changes belong; each case re-checks the entity chain and returns early on a
     * missing part.
     */
    private Handler myHandler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what) {
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:
                    // Null or empty data leaves the recommendation adapter untouched instead of
                    // clearing it.
                    if (Utils.isNull(resultSearchTuijianEntity)){
                        return;
                    }
                    if (Utils.isNull(resultSearchTuijianEntity.getData())){
                        return;
                    }

                    if (Utils.isEqualsZero(resultSearchTuijianEntity.getData().size())){
                        return;
                    }
                    mySearchTuijianAdapter.change((ArrayList<ResultTuijian>) resultSearchTuijianEntity.getData());
                    break;

                // Handles a first-page result: listBase is cleared before the null checks, so a
                // reply without items leaves the backing list empty.
                case 10101:
                    listBase.clear();
                    if (Utils.isNull(resultHolidayBaseEntity)){
                        return;
                    }
                    if (Utils.isNull(resultHolidayBaseEntity.getData())){
                        return;
                    }
                    if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())){
                        return;
                    }
                    listBase.addAll(resultHolidayBaseEntity.getData().getItems());
                    // With zero hits the recommendation scroll view is shown; any hits hide it
                    // again, so a later refresh that finds results removes it.
                    if (Utils.isEqualsZero(resultHolidayBaseEntity.getData().getItems().size())){
                        svRecommend.setVisibility(View.VISIBLE);
                    }else {
                        svRecommend.setVisibility(View.GONE);
                    }
                mySearchBaseAdapter.change((ArrayList<SeasonStravelListResult2>) listBase);

                // Resetting to 1 keeps the counter in step with the list after a pull-to-refresh,
                // whatever page had been reached before.
                nowCurrentage = 1;
                // Both indicators close after 1500 ms rather than at once, since this path serves
                // both the initial load and a pull-to-refresh.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clvActivity.onRefreshComplete();
                        clvActivity.onLoadMoreComplete();
                    }
                }, 1500);

                // The load-more listener is installed only when the server reports more than one
                // page, and it reads totalPage from the current entity each time it fires.
                if (resultHolidayBaseEntity.getData().getTotalPage()>1){
                    clvActivity.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // With totalPage 3, a load-more from page 1 asks for page 2, from page
                            // 2 it asks for page 3, and at page 3 it only shows the toast and
                            // closes the indicator.
                            if (nowCurrentage >=resultHolidayBaseEntity.getData().getTotalPage()){
                                showToast("没有更多了！");
                                clvActivity.onLoadMoreComplete();
                            }else {
                                nowCurrentage = nowCurrentage+1;
                                getSearchList(searchKey, nowCurrentage + "", "20");
                            }
                        }
                    });
                }
                break;

                // Handles a later page: its items are appended after the pages already in
                // listBase, and the same list is handed back to the adapter.
                case 10102:
                    if (Utils.isNull(resultHolidayBaseEntity)){
                        return;
                    }
                    if (Utils.isNull(resultHolidayBaseEntity.getData())){
                        return;
                    }
                    if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())){
                        return;
                    }
                    listBase.addAll(resultHolidayBaseEntity.getData().getItems());
                    mySearchBaseAdapter.change((ArrayList<SeasonStravelListResult2>) listBase);
                    clvActivity.onLoadMoreComplete();
                    break;

                default:
                    break;
            }
        };
    };

    /**
     * listView 点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both branches stop here when no page result has arrived yet, including taps on the
        // recommendation list.
        if (Utils.isNull(resultHolidayBaseEntity)){
            return;
        }
        if (Utils.isNull(resultHolidayBaseEntity.getData())){
            return;
        }

        // Compares the views by identity to know which list was tapped, since both share this
        // listener.
        if (parent==clvActivity){
            if (Utils.isNull(resultHolidayBaseEntity.getData())){
                return;
            }
            if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())){
                return;
            }
            if (Utils.isEqualsZero(resultHolidayBaseEntity.getData().getItems().size())){
                return;
            }
            // 列表显示的是所有已加载页的数据
            List<SeasonStravelListResult2> wrapper = listBase;

            // 减去列表头部占用的位置
            position = position-1;
            // With the header at row 0, a tap on row 1 opens listBase item 0, while a tap on the
            // header becomes -1 and is ignored.
            if (position < 0 || position >= wrapper.size()){
                return;
            }
            if (Utils.isNull(wrapper.get(position))){
                return;
            }

            Intent intent = new Intent();
            intent.setClass(BaseSearchForSeasonResultActivity.this, BaseHomeForSeasonActivity.class);
            // Id and code are sent as strings only when present, together with from "season" for
            // the detail screen.
            if (Utils.isNull(wrapper.get(position).getId())){

            }else{
                intent.putExtra("id",""+wrapper.get(position).getId());
            }
            if (Utils.isNull(wrapper.get(position).getCode())){

            }else{
                intent.putExtra("code",""+wrapper.get(position).getCode());
            }
            intent.putExtra("from","season");
            startActivity(intent);

        }else if (parent==lvTuijian){
            // The tapped position indexes the parsed recommendation data directly, with no header
            // offset and without going through listTuijian.
            if (Utils.isNull(resultSearchTuijianEntity)){
                return;
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData())){
                return;
            }
            Intent intent = new Intent();
            intent.setClass(BaseSearchForSeasonResultActivity.this, BaseHome.class);
            // A null entry at the tapped position shows a toast instead of opening the detail
            // screen.
            if (Utils.isNull(resultSearchTuijianEntity.getData().get(position))){

                Toast.makeText(BaseSearchForSeasonResultActivity.this,"该基地信息正在录入,请换其他基地看一下~",Toast.LENGTH_SHORT).show();

                return;
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData().get(position).getCode())){

            }else{
                intent.putExtra("code",resultSearchTuijianEntity.getData().get(position).getCode());
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData().get(position).getId())){

            }else{
                intent.putExtra("id",resultSearchTuijianEntity.getData().get(position).getId());
            }
            if (Utils.isNull(resultSearchTuijianEntity.getData().get(position).getPicUrl())){

            }else{
                intent.putExtra("mainUrl",resultSearchTuijianEntity.getData().get(position).getPicUrl());
            }
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

        // Both the back icon and the search bar finish this activity, so tapping the search bar
        // returns to whichever screen launched this one.
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;

            case R.id.rltSearch:
                finish();
                break;

            case R.id.tvClearSearch:
                showToast("清除完成");
                break;

            default:break;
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
     * Opens the season base detail screen with only the extras that are present; unlike
     * onItemClick, it adds no "from" extra.
     */
    public void jumpDetail(String id, String code){
        Intent intent = new Intent();
        intent.setClass(this, BaseHomeForSeasonActivity.class);

        if (Utils.isNull(id)){

        }else{
            intent.putExtra("id",id);
        }
        if (Utils.isNull(code)){

        }else{
            intent.putExtra("code",code);
        }
        startActivity(intent);
    }

    @Override
    public String getPageName() {
        return "baseSearchPage";
    }
}
