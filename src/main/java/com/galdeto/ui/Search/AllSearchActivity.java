/*
 * Shows a search screen with a text box, the user's recent search terms and server-supplied
 * suggestion tags grouped by category (hotel, ticket, shop, share base, season, route, event). On
 * create, the views are bound, a POST request fetches the category tags, and the local history DAO
 * is read to fill the history tag row. When the request succeeds, the parsed entity is handed to a
 * main-thread Handler, which shows or hides each category section and copies its items into a
 * field list. Tapping a tag or submitting the box saves the term into history, which redraws the
 * history row, and opens a results screen chosen by the tag's category and search type.
 */
package com.galdeto.ui.Search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.ui.Ticket.TicketFilterActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品标签搜索页面
 *
 * 搜索框下方为历史，下方为热门搜索词和提示词
 */
public class AllSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * View references bound in initView; the three rows rlt1..rlt3 start a search with the text of
     * tvSearch1..tvSearch3 in onClick.
     */
    private ImageView ivBack;
    private ClearEditText etSearchContent;
    private TextView tvClearSearch;


    private RelativeLayout rlt1, rlt2, rlt3;
    private TextView tvSearch1, tvSearch2, tvSearch3;


    /**
     * Container and tag row for the recent-search history; the container is hidden whenever there
     * is no history to show.
     */
    private LinearLayout lytSearchRecommend;
    private TagFlowLayout tagFlowTuijian;

    /**
     * One tag row per suggestion category, each filled by the Handler from the matching category
     * list in the server response.
     */
    private TagFlowLayout tagFlowHotel;
    private TagFlowLayout tagFlowShop;
    private TagFlowLayout tagFlowShareBase;
    private TagFlowLayout tagFlowSeason;
    private TagFlowLayout tagFlowRoute;
    private TagFlowLayout tagFlowEvent;
    private TagFlowLayout tagFlowTicket;//门票

    /**
     * Section containers that wrap the category tag rows; the Handler shows a container only when
     * its category has at least one item.
     */
    private LinearLayout lytHotel, lytShop, lytShareBase, lytSeason, lytRoute, lytEvent, lytTicket;

    /**
     * Reassigned to a fresh SearchhistoryImpl in onCreate, inithistoryview and saveSearchHistory;
     * onClick's clear action uses whichever instance was assigned last.
     */
    private SearchhistoryDao searchdao;
    private Searchhistory searchhistory;
    /**
     * Full history list read from the DAO; only its first six entries are copied into listhistory
     * for display.
     */
    private List<Searchhistory> listHistory;

    /**
     * Starts as an empty entity so the Handler's null checks pass before any response; replaced by
     * the Gson result on a successful response.
     */
    private ResultBaseSearchTagEntity resultBaseSearchTagEntity = new ResultBaseSearchTagEntity();

    /**
     * Per-category items from the last response, cleared and refilled by the Handler; the tag
     * click listener indexes them by tag position, so each list must stay in the same order as the
     * tags in its row.
     */
    private List<SearchBean> listHotel = new ArrayList<>();
    private List<SearchBean> listShop = new ArrayList<>();
    private List<SearchBean> listShareBase = new ArrayList<>();

    private List<SearchBean> listSeason = new ArrayList<>();
    private List<SearchBean> listRoute = new ArrayList<>();
    private List<SearchBean> listEvent = new ArrayList<>();
    private List<SearchBean> listTicket = new ArrayList<>();//门票


    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    /**
     * History entries currently shown in tagFlowTuijian, at most six, in DAO order; the tag click
     * listener reads the tapped entry from here by position.
     */
    private List<Searchhistory> listhistory = new ArrayList<>();

    private MyGridAdapterAdapter myGridThemeAdapter;
    private MyGridAdapterAdapter myGridAreaAdapter;

    /**
     * Created during activity construction on the main thread, so handleMessage runs on that
     * thread and may touch views even though the network callback posts the message.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled: it redraws all category sections from
            // resultBaseSearchTagEntity, which onSuccess has just replaced.
            switch (msg.what) {
                case 1:
                    // Without a response entity or a data block, nothing is changed and every
                    // section keeps its current visibility.
                    if (Utils.isNull(resultBaseSearchTagEntity))
                        return;
                    if (Utils.isNull(resultBaseSearchTagEntity.getData()))
                        return;
                    //酒店list显示
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getHotel())) {
                        // A category is shown only when its list is present and non-empty; a
                        // missing list and an empty list both hide the section.
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getHotel().size())) {
                            lytHotel.setVisibility(View.VISIBLE);
                            // The field list is cleared and refilled so that positions in the tag
                            // row match positions in listHotel when a tag is tapped later.
                            listHotel.clear();
                            listHotel.addAll(resultBaseSearchTagEntity.getData().getHotel());
                            // Tag labels are taken from each item's search name, in the same order
                            // as the items.
                            List<String> listhot = new ArrayList<>();
                            listhot.clear();
                            for (int i = 0; i < listHotel.size(); i++) {
                                listhot.add(listHotel.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowHotel, listhot);
                        } else {
                            lytHotel.setVisibility(View.GONE);
                        }
                    } else {
                        lytHotel.setVisibility(View.GONE);
                    }
                    //门票list显示
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getTicket())) {
                        // Ticket section: same show/hide rule as hotels; listTicket later decides
                        // whether a tapped tag passes a city or a name key.
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getTicket().size())) {
                            lytTicket.setVisibility(View.VISIBLE);
                            listTicket.clear();
                            listTicket.addAll(resultBaseSearchTagEntity.getData().getTicket());
                            List<String> listhot = new ArrayList<>();
                            listhot.clear();
                            for (int i = 0; i < listTicket.size(); i++) {
                                listhot.add(listTicket.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowTicket, listhot);
                        } else {
                            lytTicket.setVisibility(View.GONE);
                        }
                    } else {
                        lytTicket.setVisibility(View.GONE);
                    }
                    //购物list显示
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShop())) {
                        // Shop section: same rule; shop tags always open the store list with the
                        // tag name as the key.
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShop().size())) {
                            lytShop.setVisibility(View.VISIBLE);
                            listShop.clear();
                            listShop.addAll(resultBaseSearchTagEntity.getData().getShop());
                            List<String> listhot = new ArrayList<>();
                            listhot.clear();
                            for (int i = 0; i < listShop.size(); i++) {
                                listhot.add(listShop.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowShop, listhot);
                        } else {
                            lytShop.setVisibility(View.GONE);
                        }
                    } else {
                        lytShop.setVisibility(View.GONE);
                    }
                    //分享集list显示
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShareBase())) {
                        // Share base section: same rule; whether the target list gets a city code
                        // or a key depends on the tapped item's search type.
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShareBase().size())) {
                            lytShareBase.setVisibility(View.VISIBLE);
                            listShareBase.clear();
                            listShareBase.addAll(resultBaseSearchTagEntity.getData().getShareBase());
                            List<String> listhot = new ArrayList<>();
                            listhot.clear();
                            for (int i = 0; i < listShareBase.size(); i++) {
                                listhot.add(listShareBase.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowShareBase, listhot);
                        } else {
                            lytShareBase.setVisibility(View.GONE);
                        }
                    } else {
                        lytShareBase.setVisibility(View.GONE);
                    }
                    //季节list显示
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getSeason())) {
                        // Season section: same rule; season tags open the season results screen.
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getSeason().size())) {
                            lytSeason.setVisibility(View.VISIBLE);
                            listSeason.clear();
                            listSeason.addAll(resultBaseSearchTagEntity.getData().getSeason());
                            List<String> listhot = new ArrayList<>();
                            listhot.clear();
                            for (int i = 0; i < listSeason.size(); i++) {
                                listhot.add(listSeason.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowSeason, listhot);
                        } else {
                            lytSeason.setVisibility(View.GONE);
                        }
                    } else {
                        lytSeason.setVisibility(View.GONE);
                    }
                    //路线list显示
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getRoute())) {
                        // Route section: same rule; route items of type city carry an "&"-joined
                        // code that the click handler splits.
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getRoute().size())) {
                            lytRoute.setVisibility(View.VISIBLE);
                            listRoute.clear();
                            listRoute.addAll(resultBaseSearchTagEntity.getData().getRoute());
                            List<String> listhot = new ArrayList<>();
                            listhot.clear();
                            for (int i = 0; i < listRoute.size(); i++) {
                                listhot.add(listRoute.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowRoute, listhot);
                        } else {
                            lytRoute.setVisibility(View.GONE);
                        }
                    } else {
                        lytRoute.setVisibility(View.GONE);
                    }
                    //活动list显示
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getEvent())) {
                        // Event section: same rule; event tags open the event results screen.
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getEvent().size())) {
                            lytEvent.setVisibility(View.VISIBLE);
                            listEvent.clear();
                            listEvent.addAll(resultBaseSearchTagEntity.getData().getEvent());
                            List<String> listhot = new ArrayList<>();
                            listhot.clear();
                            for (int i = 0; i < listEvent.size(); i++) {
                                listhot.add(listEvent.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowEvent, listhot);
                        } else {
                            lytEvent.setVisibility(View.GONE);
                        }
                    } else {
                        lytEvent.setVisibility(View.GONE);
                    }
                    break;
            }

        }
    };


    /**
     * Order matters: initView must run before initData, because loading history touches the
     * history views at once and the Handler later writes to the section views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        // On API 19 and newer the status bar is made translucent so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        searchdao = new SearchhistoryImpl(mContext);
        initView();
        initData();
    }

    /**
     * Binds every view and registers this activity as the click listener for back, clear-history
     * and the three search rows; the tag rows get their listeners later in initDataForHot.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
        tvClearSearch = (TextView) findViewById(R.id.tvClearSearch);


        rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
        rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
        rlt3 = (RelativeLayout) findViewById(R.id.rlt3);


        tvSearch1 = (TextView) findViewById(R.id.tvSearch1);
        tvSearch2 = (TextView) findViewById(R.id.tvSearch2);
        tvSearch3 = (TextView) findViewById(R.id.tvSearch3);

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

        lytTicket = (LinearLayout) findViewById(R.id.lytTicket);
        tagFlowTicket = (TagFlowLayout) findViewById(R.id.tagFlowTicket);


        tvClearSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);

        //点击键盘上的搜索 跳转搜索结果
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled. A blank, trimmed input shows a
                // prompt and starts nothing; otherwise the results screen opens and the term is
                // saved to history.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                        showToast("请输入查询条件");
                        return false;
                    }
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());
                    //保存搜索历史
                    saveSearchHistory(etSearchContent.getText().toString().trim());

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for the key still runs.
                return false;
            }
        });
    }

    /**
     * Starts the network request for category tags and fills the history row from local storage;
     * the history appears at once, while the category sections wait for the response.
     */
    private void initData() {
        //获取热门搜索词语
        getSearchList();
        //搜索框下的历史搜索列表
        inithistoryview();

    }

    /**
     * Reads all history stored under type "all" and shows up to six terms. For example, with nine
     * stored terms only indices 0 to 5 are shown; with four, all four are shown. With no terms, or
     * a null result, the history container is hidden.
     */
    private void inithistoryview() {
        searchdao = new SearchhistoryImpl(mContext);
        // The cast requires the DAO to return an ArrayList; any other List type would throw
        // ClassCastException here.
        listHistory = (ArrayList<Searchhistory>) searchdao.queryShareBuilders("all");
        //历史数据，最多取前6条
        if (!Utils.isNull(listHistory)) {
            if (listHistory.size() != 0) {
                lytSearchRecommend.setVisibility(View.VISIBLE);
                // The loop copies exactly six entries because the size check has already ensured
                // there are at least six.
                if (listHistory.size() >= 6) {
                    listhistory.clear();
                    for (int i = 0; i < 6; i++)
                        listhistory.add(listHistory.get(i));
                } else {
                    listhistory.clear();
                    listhistory.addAll(listHistory);
                }

                //历史数据显示到搜索历史列表
                if (!Utils.isNull(listhistory)) {
                    if (!Utils.isEqualsZero(listhistory.size())) {
                        lytSearchRecommend.setVisibility(View.VISIBLE);
                        List<String> listhot = new ArrayList<>();
                        listhot.clear();
                        for (int i = 0; i < listhistory.size(); i++) {
                            listhot.add(listhistory.get(i).getSearchhistoryName());
                        }
                        initDataForHot(tagFlowTuijian, listhot);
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
     * Installs an adapter that inflates one tv_search_tag view per label, and a click listener
     * that routes by comparing tagflow with each known row. Every category row and the history row
     * use this same method, so one listener holds the routing for all of them.
     */
    private void initDataForHot(final TagFlowLayout tagflow, final List<String> listhot) {
        tagflow.setAdapter(new TagAdapter<String>(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each label gets its own inflated layout; only the inner tvTags TextView is
                // returned as the tag view.
                TextView tv = (TextView) LayoutInflater.from(AllSearchActivity.this).inflate(R.layout.tv_search_tag, null)
                        .findViewById(R.id.tvTags);
                tv.setText(s.toString());
                return tv;

            }
        });
        //点击搜索词语 跳转搜索结果列表
        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //显示数据
                etSearchContent.setText(listhot.get(position));
                // A label that is blank after trimming shows a prompt and returns false, so that
                // tap does nothing else.
                if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                    showToast("请输入查询条件");
                    return false;
                }

                //跳转传参
                if (tagflow.equals(tagFlowTuijian)) {
                    Intent intent = new Intent(AllSearchActivity.this, AllSearchResultActivity.class);
                    if (!Utils.isNull(listhistory) && !Utils.isNull(listhistory.get(position))) {
                        intent.putExtra("searchKey", listhistory.get(position).getSearchhistoryName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                //保存搜索历史
                saveSearchHistory(etSearchContent.getText().toString().trim());

                // Hotel tags of type "city" pass a code looked up from the trimmed name by
                // DateUtils.getCityCode, plus the name; any other type passes the name as a plain
                // search key.
                if (tagflow.equals(tagFlowHotel)) {
                    if (listHotel.get(position).getSearchType().equals("city")) {
                        Intent intent = new Intent(AllSearchActivity.this, HotelListActivity.class);
                        intent.putExtra("cityCode", DateUtils.getCityCode(AllSearchActivity.this, listHotel.get(position).getSearchName().trim()));
                        intent.putExtra("cityName", listHotel.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        Intent intent = new Intent(AllSearchActivity.this, HotelListActivity.class);
                        intent.putExtra("searchKey", listHotel.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }

                if (tagflow.equals(tagFlowEvent)) {
                    Intent intent = new Intent(AllSearchActivity.this, EventSearchResultActivity.class);
                    intent.putExtra("searchKey", listEvent.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                if (tagflow.equals(tagFlowRoute)) {
                    // For city-type routes the search code holds an area code and an area type
                    // joined by "&"; for example "12&3" gives areaCode "12" and areaType "3".
                    if (listRoute.get(position).getSearchType().equals("city")) {
                        Intent intent = new Intent(AllSearchActivity.this, RoteListActivity.class);

                        if (listRoute.get(position).getSearchCode().contains("&")) {
                            // The limit of -1 keeps trailing empty parts, so a code that contains
                            // "&" always splits into at least two elements and groupId[1] exists;
                            // "12&" gives an empty areaType, and the isNull check may then skip
                            // that extra.
                            String[] groupId = listRoute.get(position).getSearchCode().toString().split("&", -1);
                            if (!Utils.isNull(groupId[0])) {
                                intent.putExtra("areaCode", groupId[0]);
                            }
                            if (!Utils.isNull(groupId[1])) {
                                intent.putExtra("areaType", groupId[1]);
                            }
                        }
                        // The area name is always passed, even when the code has no "&" and
                        // neither areaCode nor areaType is set.
                        intent.putExtra("areaName", listRoute.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        Intent intent = new Intent(AllSearchActivity.this, RoteListActivity.class);
                        intent.putExtra("searchKey", listRoute.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }

                }

                if (tagflow.equals(tagFlowSeason)) {
                    Intent intent = new Intent(AllSearchActivity.this, BaseSearchForSeasonResultActivity.class);
                    intent.putExtra("searchKey", listSeason.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                //门票
                if (tagflow.equals(tagFlowTicket)) {
                    Intent intent = new Intent(AllSearchActivity.this, TicketFilterActivity.class);
                    if (listTicket.get(position).getSearchType().equals("city")) {
                        intent.putExtra("cityCode", listTicket.get(position).getSearchCode());
                        intent.putExtra("cityName", listTicket.get(position).getSearchName());
                    }
                    if (listTicket.get(position).getSearchType().equals("name")) {
                        intent.putExtra("isKey", listTicket.get(position).getSearchName());
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                if (tagflow.equals(tagFlowShareBase)) {
                    // Share base city lookups use DateUtils.getCityCode1 rather than the
                    // getCityCode used for hotels.
                    if (listShareBase.get(position).getSearchType().equals("city")) {
                        Intent intent = new Intent(AllSearchActivity.this, ShareBaseListActivity.class);
                        intent.putExtra("cityCode", DateUtils.getCityCode1(AllSearchActivity.this, listShareBase.get(position).getSearchName().trim()));
                        intent.putExtra("cityName", listShareBase.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        Intent intent = new Intent(AllSearchActivity.this, ShareBaseListActivity.class);
                        intent.putExtra("searchKey", listShareBase.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }

                if (tagflow.equals(tagFlowShop)) {
                    Intent intent = new Intent(AllSearchActivity.this, StoreListActivityNew.class);
                    intent.putExtra("searchKey", listShop.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    /**
     * 保存搜索词语
     *
     * @param searchname 搜索词语
     */
    public void saveSearchHistory(String searchname) {

        // The record id and creation time both come from the current time in milliseconds.
        searchhistory = new Searchhistory();
        searchdao = new SearchhistoryImpl(mContext);
        String searchid = System.currentTimeMillis() + "";

        //历史搜索列表为空 直接保存
        if (Utils.isNull(searchdao.queryShareBuilders("all"))) {
            searchhistory.setSearchhistoryId(Long.parseLong(searchid));
            searchhistory.setSearchhistoryName(searchname);
            searchhistory.setType("all");
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
        } else {
            //遍历历史搜索列表  当有相同则删除已存在的，否则直接保存
            for (int i = 0; i < searchdao.queryShareBuilders("all").size(); i++) {
                if (searchname.equals(searchdao.queryShareBuilders("all").get(i).getSearchhistoryName())) {
                    searchdao.delete(searchdao.queryShareBuilders("all").get(i).getSearchhistoryId());
                    searchhistory.setSearchhistoryId(Long.parseLong(searchid));
                    searchhistory.setSearchhistoryName(searchname);
                    searchhistory.setType("all");
                    searchhistory.setCreatTime(System.currentTimeMillis());
                    searchdao.saveOrUpdate(searchhistory);
                    break;
                } else {
                    if (i == searchdao.queryShareBuilders("all").size() - 1) {
                        searchhistory.setSearchhistoryId(Long.parseLong(searchid));
                        searchhistory.setSearchhistoryName(searchname);
                        searchhistory.setType("all");
                        searchhistory.setCreatTime(System.currentTimeMillis());
                        searchdao.saveOrUpdate(searchhistory);
                    }
                }
            }
            //列表数量为0时，直接保存
            if (searchdao.queryShareBuilders("all").size() == 0) {
                searchhistory.setSearchhistoryId(Long.parseLong(searchid));
                searchhistory.setSearchhistoryName(searchname);
                searchhistory.setType("all");
                searchhistory.setCreatTime(System.currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
            }
        }
        // Redraws the history row so the saved term appears straight away; this also replaces the
        // history row's adapter and click listener.
        inithistoryview();

    }


    /**
     * 获取底部所有搜索标签
     */
    private void getSearchList() {
        HashMap<String, String> mapCourse = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/sys/searchList2.htm",
                Utils.generateRequestParams(mapCourse),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(AllSearchActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        // The failure message depends on HttpUtil.detect: one text when it returns
                        // true, a network-check prompt when it returns false.
                        if (HttpUtil.detect(AllSearchActivity.this)) {
                            UIHelper.show(AllSearchActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AllSearchActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before parsing, so a parse failure does not leave
                        // it on screen.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            System.out.println("全局搜索页标签：" + (responseInfo.result));
                            // Only code "200" counts as success; any other code shows the server's
                            // message field as a long toast.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The result is discarded, but getString throws JSONException when
                                // "data" is missing or null, so such a response skips Gson parsing
                                // and the Handler update.
                                json.getString("data");
                                // The whole response body, not just the data block, is mapped onto
                                // the entity, which exposes the categories through getData().
                                resultBaseSearchTagEntity = gson.fromJson(responseInfo.result, ResultBaseSearchTagEntity.class);
                                // The parsed entity is handed to the Handler instead of updating
                                // the views directly in this callback.
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);

                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(AllSearchActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchdao = new SearchhistoryImpl(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.tvClearSearch:
                // Passes the type key "all" to the DAO delete and then reloads history, which
                // hides the history container once nothing is stored.
                searchdao.delete("all");
                showToast("清除完成");
                inithistoryview();
                break;
        }

    }

    /**
     * Opens the general results screen with the given term under the "searchKey" extra and the
     * same slide animation used by the tag routes.
     */
    public void jumpBaseForSearchResultActivity(String searchKey) {
        Intent intent = new Intent(this, AllSearchResultActivity.class);
        intent.putExtra("searchKey", searchKey);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
