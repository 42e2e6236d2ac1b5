/*
 * Shows an event search screen with a text box, up to six recent searches of type "event" from a
 * local history store, and groups of suggested tags loaded from a server. onCreate binds the
 * views, then initData sends the POST request and fills the history tags. The request callback
 * stores the parsed response in resultBaseSearchTagEntity and posts message 1, so myHandler shows
 * or hides each category and binds its tags through initDataForHot. Tag clicks, the keyboard
 * search action and the three fixed rows each open a result screen carrying the chosen term. Tag
 * clicks and non-blank keyboard searches also record the term with saveSearchHistory, which then
 * redraws the history tags.
 */
package com.galdeto.ui.Search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.SearchhistoryDao;
import com.galdeto.dao.impl.SearchhistoryImpl;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.search.ResultBaseSearchTagEntity;
import com.galdeto.entity.search.SearchBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private ClearEditText etSearchContent;
    private TextView tvClearSearch;
    private RelativeLayout rlt1,rlt2,rlt3;
    private TextView tvSearch1,tvSearch2,tvSearch3;
    private LinearLayout lytSearchRecommend;
    private TagFlowLayout tagFlowTuijian;
    private MyGridAdapterAdapter myGridThemeAdapter, myGridAreaAdapter;
    /**
     * Starts as an empty entity and is replaced as a whole by each successful response before
     * myHandler reads it.
     */
    private ResultBaseSearchTagEntity resultBaseSearchTagEntity = new ResultBaseSearchTagEntity();
    private TagFlowLayout tagFlowHotel,tagFlowShop,tagFlowRoute,tagFlowShareBase,tagFlowSeason,tagFlowEvent;
    /**
     * Hold the server items behind each tag group; tag i in a group's TagFlowLayout is item i
     * here, so click handlers read searchType and searchName by the clicked position. A list is
     * refilled only when myHandler sees a non-empty list for that category.
     */
    private List<SearchBean> listHotel = new ArrayList<>(),listShop = new ArrayList<>(),
            listShareBase= new ArrayList<>(),listSeason= new ArrayList<>(),listRoute= new ArrayList<>(),listEvent = new ArrayList<>();
    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    /**
     * Copy of at most the first six stored entries that backs tagFlowTuijian. Its indexes match
     * the history tags, so it must be rebuilt whenever those tags are.
     */
    private List<Searchhistory> listhistory = new ArrayList<Searchhistory>();
    private LinearLayout lytHotel, lytShop, lytShareBase,lytSeason,lytRoute,lytEvent;
    private SearchhistoryDao searchdao;
    /**
     * Applies the network result to the views; getSearchList's callback posts what == 1 after
     * storing resultBaseSearchTagEntity, and any other code is ignored.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // If the entity or its data is null, nothing changes and every section keeps
                    // whatever visibility it already had.
                    if (!Utils.isNull(resultBaseSearchTagEntity)) {
                        if (!Utils.isNull(resultBaseSearchTagEntity.getData())) {
                            // Each of the six categories follows the same pattern: a null or empty
                            // list hides its section; otherwise the section is shown, the field
                            // list is replaced with the server items, and their searchName values
                            // become tag labels in the same order.
                            if (!Utils.isNull(resultBaseSearchTagEntity.getData().getHotel())) {
                                if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getHotel().size())) {
                                    lytHotel.setVisibility(View.VISIBLE);
                                    listHotel.clear();
                                    listHotel.addAll(resultBaseSearchTagEntity.getData().getHotel());
                                    List<String> listhot = new ArrayList<>();
                                    listhot.clear();
                                    for (int i = 0; i < listHotel.size(); i++) {
                                        // Labels are added in item order so that label i maps back
                                        // to listHotel item i when tapped.
                                        listhot.add(listHotel.get(i).getSearchName());
                                    }
                                    initDataForHot(tagFlowHotel, listhot);

                                } else {
                                    lytHotel.setVisibility(View.GONE);
                                }
                            }else{
                                lytHotel.setVisibility(View.GONE);
                            }

                            if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShop())) {
                                if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShop().size())) {
                                    lytShop.setVisibility(View.VISIBLE);
                                    listShop.clear();
                                    listShop.addAll(resultBaseSearchTagEntity.getData().getShop());
                                    List<String> listShoplist = new ArrayList<>();
                                    listShoplist.clear();
                                    for (int i = 0; i < listShop.size(); i++) {
                                        listShoplist.add(listShop.get(i).getSearchName());
                                    }
                                    initDataForHot(tagFlowShop, listShoplist);

                                } else {
                                    lytShop.setVisibility(View.GONE);
                                }
                            }else{
                                lytShop.setVisibility(View.GONE);
                            }
                            if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShareBase())) {
                                if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShareBase().size())) {
                                    lytShareBase.setVisibility(View.VISIBLE);
                                    listShareBase.clear();
                                    listShareBase.addAll(resultBaseSearchTagEntity.getData().getShareBase());
                                    List<String> listShareBaseList = new ArrayList<>();
                                    listShareBaseList.clear();
                                    for (int i = 0; i < listShareBase.size(); i++) {
                                        listShareBaseList.add(listShareBase.get(i).getSearchName());
                                    }
                                    initDataForHot(tagFlowShareBase, listShareBaseList);

                                } else {
                                    lytShareBase.setVisibility(View.GONE);
                                }
                            }else{
                                lytShareBase.setVisibility(View.GONE);
                            }

                            if (!Utils.isNull(resultBaseSearchTagEntity.getData().getSeason())) {
                                if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getSeason().size())) {
                                    lytSeason.setVisibility(View.VISIBLE);
                                    listSeason.clear();
                                    listSeason.addAll(resultBaseSearchTagEntity.getData().getSeason());
                                    List<String> listSeasonlist = new ArrayList<>();
                                    listSeasonlist.clear();
                                    for (int i = 0; i < listSeason.size(); i++) {
                                        listSeasonlist.add(listSeason.get(i).getSearchName());
                                    }
                                    initDataForHot(tagFlowSeason, listSeasonlist);

                                } else {
                                    lytSeason.setVisibility(View.GONE);
                                }
                            }else{
                                lytSeason.setVisibility(View.GONE);
                            }

                            if (!Utils.isNull(resultBaseSearchTagEntity.getData().getRoute())) {
                                if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getRoute().size())) {
                                    lytRoute.setVisibility(View.VISIBLE);
                                    listRoute.clear();
                                    listRoute.addAll(resultBaseSearchTagEntity.getData().getRoute());
                                    List<String> listRoutelist = new ArrayList<>();
                                    listRoutelist.clear();
                                    for (int i = 0; i < listRoute.size(); i++) {
                                        listRoutelist.add(listRoute.get(i).getSearchName());
                                    }
                                    initDataForHot(tagFlowRoute, listRoutelist);

                                } else {
                                    lytRoute.setVisibility(View.GONE);
                                }
                            }else{
                                lytRoute.setVisibility(View.GONE);
                            }


                            // getSearchList sets only eventFlag to T, so this is the category the
                            // request asks the server for.
                            if (!Utils.isNull(resultBaseSearchTagEntity.getData().getEvent())) {
                                if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getEvent().size())) {
                                    lytEvent.setVisibility(View.VISIBLE);
                                    listEvent.clear();
                                    listEvent.addAll(resultBaseSearchTagEntity.getData().getEvent());
                                    List<String> listEventlist = new ArrayList<>();
                                    listEventlist.clear();
                                    for (int i = 0; i < listEvent.size(); i++) {
                                        listEventlist.add(listEvent.get(i).getSearchName());
                                    }
                                    initDataForHot(tagFlowEvent, listEventlist);

                                } else {
                                    lytEvent.setVisibility(View.GONE);
                                }
                            }else{
                                lytEvent.setVisibility(View.GONE);
                            }


                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Full result of the last history query; inithistoryview copies at most its first six entries
     * into listhistory.
     */
    private List<Searchhistory> listHistory;

    /**
     * Reloads the "event" history from the dao and rebinds tagFlowTuijian, hiding
     * lytSearchRecommend when nothing is stored. For example, 9 stored entries show the first 6 in
     * the order the dao returns them, and 4 entries show all 4. The clear button and
     * saveSearchHistory call this so the tags follow the store.
     */
    private void inithistoryview() {
        searchdao = new SearchhistoryImpl(mContext);
        // The cast requires queryShareBuilders to return an ArrayList; another List type would
        // throw ClassCastException here.
        listHistory = (ArrayList<Searchhistory>) searchdao.queryShareBuilders("event");
        if (!Utils.isNull(listHistory)) {
            if (listHistory.size() != 0) {
                lytSearchRecommend.setVisibility(View.VISIBLE);


                // Six is the cap on visible history tags; entries past the first six stay in the
                // store but are not shown.
                if (listHistory.size() >= 6) {
                    listhistory.clear();
                    for (int i = 0; i < 6; i++) {
                        listhistory.add(listHistory.get(i));
                    }
                } else {
                    listhistory.clear();
                    listhistory.addAll(listHistory);
                }


                if (!Utils.isNull(listhistory)) {
                    if (!Utils.isEqualsZero(listhistory.size())) {
                        lytSearchRecommend.setVisibility(View.VISIBLE);
                        List<String> listStr = new ArrayList<String>();
                        listStr.clear();
                        for (int i = 0; i < listhistory.size(); i++) {
                            listStr.add(listhistory.get(i).getSearchhistoryName());
                        }
                        // Tags show the searchhistoryName values in listhistory order, which the
                        // history tag click relies on to look up the entry by position.
                        initDataForHot(tagFlowTuijian, listStr);
                    } else {
                        lytSearchRecommend.setVisibility(View.GONE);
                    }
                } else {
                    lytSearchRecommend.setVisibility(View.GONE);
                }

            } else {
                lytSearchRecommend.setVisibility(View.GONE);

            }
        } else {
            lytSearchRecommend.setVisibility(View.GONE);
        }

    }

    /**
     * Binds a list of labels to a TagFlowLayout and installs a click handler that picks its
     * destination by comparing tagflow with the known tag layouts. The same method serves the
     * history group and all six server groups, so position is an index into whichever list backs
     * tagflow.
     */
    private void initDataForHot(final TagFlowLayout tagflow, final List<String> listhot) {
        tagflow.setAdapter(new TagAdapter(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Each tag is inflated from tv_search_tag with a null parent, and only its tvTags
                // TextView is returned as the tag view.
                View view = LayoutInflater.from(EventSearchActivity.this).inflate(R.layout.tv_search_tag,
                        null);
                TextView tv = (TextView) view.findViewById(R.id.tvTags);
                tv.setText(o.toString());

                return tv;
            }
        });

        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped label is copied into the search box first, so the trimmed box text is
                // what gets checked and saved to history.
                etSearchContent.setText(listhot.get(position));
                // A blank label shows a toast and returns false without navigating or saving.
                if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                    showToast("请输入查询条件");
                    return false;
                }
                            /*推荐*/
                if (tagflow.equals(tagFlowTuijian)) {
                    // History tags open EventSearchResultActivity with the stored name at this
                    // position. This runs before saveSearchHistory, which rebuilds listhistory and
                    // can move that entry to a different index.
                    Intent allintent = new Intent(EventSearchActivity.this, EventSearchResultActivity.class);

                    if (!Utils.isNull(listhistory)) {
                        if (!Utils.isNull(listhistory.get(position))) {
                            allintent.putExtra("searchKey", listhistory.get(position).getSearchhistoryName());
                            startActivity(allintent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                }
                // Every tag click, history or server, records the term. Saving also reloads the
                // history tags, so the history group is redrawn before any server-group navigation
                // below runs.
                saveSearchHistory(etSearchContent.getText().toString().trim());
                /*酒店*/
                if (tagflow.equals(tagFlowHotel)) {
                    // Hotel items whose searchType is "city" open HotelListActivity with a city
                    // code looked up from the trimmed name, plus the name itself. Any other type
                    // sends the name as searchKey.
                    if (listHotel.get(position).getSearchType().equals("city")) {
                        Intent intent = new Intent(EventSearchActivity.this, HotelListActivity.class);
                        intent.putExtra("cityCode", DateUtils.getCityCode(EventSearchActivity.this, listHotel.get(position).getSearchName().trim()));
                        intent.putExtra("cityName", listHotel.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        Intent intent = new Intent(EventSearchActivity.this, HotelListActivity.class);
                        intent.putExtra("searchKey", listHotel.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                /*活动*/
                if (tagflow.equals(tagFlowEvent)) {
                    // Event tags go to EventSearchResultActivity, the screen also used by keyboard
                    // search. The route, season, shareBase and shop tags below go to
                    // AllSearchResultActivity.
                    Intent allintent = new Intent(EventSearchActivity.this, EventSearchResultActivity.class);
                    allintent.putExtra("searchKey", listEvent.get(position).getSearchName());
                    startActivity(allintent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                /*路线*/
                if (tagflow.equals(tagFlowRoute)) {
                    Intent allintent = new Intent(EventSearchActivity.this, AllSearchResultActivity.class);
                    allintent.putExtra("searchKey", listRoute.get(position).getSearchName());
                    startActivity(allintent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                /*季节*/
                if (tagflow.equals(tagFlowSeason)) {
                    Intent allintent = new Intent(EventSearchActivity.this, AllSearchResultActivity.class);
                    allintent.putExtra("searchKey", listSeason.get(position).getSearchName());
                    startActivity(allintent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                /*游记*/
                if (tagflow.equals(tagFlowShareBase)) {
                    Intent allintent = new Intent(EventSearchActivity.this, AllSearchResultActivity.class);
                    allintent.putExtra("searchKey", listShareBase.get(position).getSearchName());
                    startActivity(allintent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                /*商品*/
                if (tagflow.equals(tagFlowShop)) {
                    Intent allintent = new Intent(EventSearchActivity.this, AllSearchResultActivity.class);
                    allintent.putExtra("searchKey", listShop.get(position).getSearchName());
                    startActivity(allintent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                // At most one tagflow comparison matches, since each group has its own layout
                // object; true marks the tap as handled.
                return true;
            }
        });

    }


    /*保存搜索的历史记录*/
    public void saveSearchHistory(String text) {
        // Records text as the newest "event" entry, using the current time in milliseconds as both
        // its id and its creation time. The loop scans stored entries: a match is deleted and
        // saved again with the new id, then the loop stops; reaching the last index without a
        // match saves a fresh entry. Example with stored "a","b" and text "b": i=0 does not match
        // and is not last, and i=1 matches, so the old "b" is replaced.
        searchhistory = new Searchhistory();
        String time = System.currentTimeMillis() + "";
        // The dao is queried again on every check instead of through a held list, so size and
        // indexes reflect any save or delete made earlier in the loop.
        for (int i = 0; i < searchdao.queryShareBuilders("event").size(); i++) {
//历史记录已经有的删除再添加
            if (text.equals(searchdao.queryShareBuilders("event").get(i).getSearchhistoryName())) {
                searchdao.delete(searchdao.queryShareBuilders("event").get(i).getSearchhistoryId());
                searchhistory.setSearchhistoryId(Long.parseLong(time));
                searchhistory.setSearchhistoryName(text);
                searchhistory.setType("event");
                searchhistory.setCreatTime(System.currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
                break;
            } else {
                if (i == (searchdao.queryShareBuilders("event").size() - 1)) {//遍历到最后发现没有重复的直接添加
                    searchhistory.setSearchhistoryId(Long.parseLong(time));
                    searchhistory.setSearchhistoryName(text);
                    searchhistory.setType("event");
                    searchhistory.setCreatTime(System.currentTimeMillis());
                    searchdao.saveOrUpdate(searchhistory);
                } else {
                    continue;
                }
            }
        }


        // With no stored entries the loop body never runs, so this branch saves the first entry.
        // After an earlier save the size is non-zero and this is skipped.
        if (searchdao.queryShareBuilders("event").size() == 0) {
            searchhistory.setSearchhistoryId(Long.parseLong(time));
            searchhistory.setSearchhistoryName(text);
            searchhistory.setType("event");
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);

        }
        // Refreshes the history tags so the saved term appears at once.
        inithistoryview();
    }

    /**
     * Used by saveSearchHistory, which assigns a new instance at the start of each call.
     */
    private Searchhistory searchhistory;


    /**
     * The network request is asynchronous, so the history tags from local storage are shown before
     * any server tags arrive.
     */
    private void initData() {

        getSearchList();

        inithistoryview();
    }

    private void getSearchList() {

        // Only eventFlag is T, asking for event suggestions alone; every other category, tickets
        // included, is sent as F.
        Map<String, String> map = new HashMap<>();
        map.put("eventFlag", "T");
        map.put("routeFlag", "F");
        map.put("seasonFlag", "F");
        map.put("shareBaseFlag", "F");
        map.put("shopFlag", "F");
        map.put("hotelFlag", "F");
        map.put("ticketFlag", "F");
        HttpUtils http1 = new HttpUtils();
        // The request runs asynchronously through xUtils HttpUtils with parameters built by
        // Utils.generateRequestParams; both outcomes close any loading dialog UIHelper is showing.
        http1.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/searchList2.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The message shown depends on the result of HttpUtil.detect; in both cases no
                // retry is made and the tag groups stay as they were.
                if (HttpUtil.detect(EventSearchActivity.this)) {
                    UIHelper.show(EventSearchActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(EventSearchActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {
                    // Only a code of "200" counts as success, and Gson then parses the whole
                    // response body, not only data, into ResultBaseSearchTagEntity. Any other code
                    // shows the server's message field as a long toast.
                    JSONObject obj = new JSONObject(arg0.result);
                    String code = obj.getString("code");
                    System.out.println("全局搜索页标签：" + arg0.result);
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = obj.getString("data");
                        resultBaseSearchTagEntity = gson.fromJson(arg0.result, ResultBaseSearchTagEntity.class);
                        // The view update is handed to myHandler with what == 1 instead of being
                        // done inside the callback.
                        android.os.Message msg = new android.os.Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);
                    } else {
                        String message = obj.getString("message");
                        Toaster.showLong(EventSearchActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }


    /**
     * Looks up every view used by the handler and click code. It must run before initData, since
     * both the history refresh and the response handler write to these fields.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
        tvClearSearch = (TextView) findViewById(R.id.tvClearSearch);

        rlt1=(RelativeLayout)findViewById(R.id.rlt1);
        rlt2=(RelativeLayout)findViewById(R.id.rlt2);
        rlt3=(RelativeLayout)findViewById(R.id.rlt3);

        tvSearch1=(TextView)findViewById(R.id.tvSearch1);
        tvSearch2=(TextView)findViewById(R.id.tvSearch2);
        tvSearch3=(TextView)findViewById(R.id.tvSearch3);

        lytSearchRecommend = (LinearLayout) findViewById(R.id.lytSearchRecommend);
        tagFlowTuijian = (TagFlowLayout) findViewById(R.id.tagFlowTuijian);
        lytHotel = (LinearLayout) findViewById(R.id.lytHotel);
        tagFlowHotel = (TagFlowLayout) findViewById(R.id.tagFlowHotel);

        lytShop = (LinearLayout) findViewById(R.id.lytShop);
        tagFlowShop = (TagFlowLayout) findViewById(R.id.tagFlowShop);

        lytShareBase = (LinearLayout) findViewById(R.id.lytShareBase);
        tagFlowShareBase = (TagFlowLayout) findViewById(R.id.tagFlowShareBase);

        lytSeason = (LinearLayout) findViewById(R.id.lytSeason);
        tagFlowSeason = (TagFlowLayout) findViewById(R.id.tagFlowSeason);

        lytRoute = (LinearLayout) findViewById(R.id.lytRoute);
        tagFlowRoute = (TagFlowLayout) findViewById(R.id.tagFlowRoute);

        lytEvent = (LinearLayout) findViewById(R.id.lytEvent);
        tagFlowEvent = (TagFlowLayout) findViewById(R.id.tagFlowEvent);

        tvClearSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // The three fixed rows search for whatever text their tvSearch labels hold at the moment
        // of the click.
        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);


        // Only IME_ACTION_SEARCH is handled. The results screen is opened with the trimmed text
        // before the blank check; blank text then shows a toast and is not saved, and other text
        // is added to history. The listener returns false in every case, leaving default editor
        // handling in place.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());
                        if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                            showToast("请输入查询条件");
                            return false;
                        } else {
                            saveSearchHistory(etSearchContent.getText().toString().trim());

                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only recreates the dao; no item selection is acted on here.
        searchdao = new SearchhistoryImpl(mContext);

    }

    @Override
    public void onClick(View view) {
        // tvClearSearch deletes stored history of type "event", then refreshes, which hides the
        // history section when no entry remains.
        switch (view.getId()) {
            case R.id.tvClearSearch:
                //清空历史
                searchdao.delete("event");
                showToast("清除完成");
                inithistoryview();

                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlt1:
                jumpBaseForSearchResultActivity(tvSearch1.getText().toString());
                break;
            case R.id.rlt2:
                jumpBaseForSearchResultActivity(tvSearch2.getText().toString());
                break;
            case R.id.rlt3:
                jumpBaseForSearchResultActivity(tvSearch3.getText().toString());
                break;

            default:
                break;
        }
    }





    /**
     * Shared by the fixed rows and keyboard search: opens EventSearchResultActivity with searchKey
     * and the same slide transition used by the tag clicks.
     */
    public void jumpBaseForSearchResultActivity(String searchKey) {
        Intent intent = new Intent(EventSearchActivity.this, EventSearchResultActivity.class);
        intent.putExtra("searchKey", searchKey);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the check keeps older devices from
        // setting it.
        if (Build.VERSION.SDK_INT >= 19) {// 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // saveSearchHistory uses this field, so it must be set before any tag tap or keyboard
        // search can fire.
        searchdao = new SearchhistoryImpl(mContext);
        initView();

        initData();
        // The ticket section is hidden in every case, matching the ticketFlag of F sent by
        // getSearchList.
        LinearLayout lytTicket=(LinearLayout) findViewById(R.id.lytTicket);
        lytTicket.setVisibility(View.GONE);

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
