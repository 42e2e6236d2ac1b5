/*
 * Shows combined search results for a keyword passed in the launching intent, grouped into
 * sections for hotels, bargain hotels, shared bases, routes, shop goods, events, tickets and
 * season bases. onCreate registers a broadcast receiver, inflates the layout and reads searchKey;
 * initView then binds every section inside a header view of customListView, and initData picks the
 * city codes, attaches an adapter to each section list and fires one POST request. When the
 * response code is "200", onSuccess parses it with Gson into resultHotRecommendEntity and posts a
 * message to myHandler. The handler refills each section's backing list in place and toggles
 * section visibility. Item taps open detail screens, and the "more" links open category list
 * screens carrying the key and a city code.
 */
package com.galdeto.ui.Search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.galdeto.adapter.memberservice.MyMemberActivityListAdapter;
import com.galdeto.adapter.memberservice.MyMemberBargainHotelListAdapter;
import com.galdeto.adapter.memberservice.MyMemberHotelListAdapter;
import com.galdeto.adapter.memberservice.MyMemberRouteListAdapter;
import com.galdeto.adapter.memberservice.MyMemberSeasonListAdapter;
import com.galdeto.adapter.memberservice.MyMemberServiceAdapter;
import com.galdeto.adapter.memberservice.MyMemberShareBaseListAdapter;
import com.galdeto.adapter.memberservice.MyMemberShopListAdapter;
import com.galdeto.adapter.searchadapter.MySearchActivityAdapter;
import com.galdeto.adapter.searchadapter.MySearchBaseAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.entity.home.ResultHotRecommendNewEntity2;
import com.galdeto.entity.memberentity.EventBean;
import com.galdeto.entity.memberentity.HotelBean;
import com.galdeto.entity.memberentity.ResultHotRecommendMemberEntity11;
import com.galdeto.entity.memberentity.RouteBean;
import com.galdeto.entity.memberentity.SeasonBean;
import com.galdeto.entity.memberentity.ShareBaseBean;
import com.galdeto.entity.memberentity.ShopBean;
import com.galdeto.entity.search.ResultBase;
import com.galdeto.entity.search.ResultEvent;
import com.galdeto.entity.search.ResultSearchTuijianEntity;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseForSearchResultActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.BaseHomeForSeasonActivity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.ui.ShareAHoliday.ShareBaseListActivity;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.ui.Ticket.MyTicketAllAdapter;
import com.galdeto.ui.Ticket.TicketAll;
import com.galdeto.ui.Ticket.TicketFilterActivity;
import com.galdeto.ui.Ticket.TicketMain;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.utils.DateUtils;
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
 * Serves as its own click listener for the back button and search bar, and its own item listener
 * for the outer customListView. Each inner section list gets an anonymous item listener in
 * initViewRecommed instead.
 */
public class AllSearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private RelativeLayout rltSearch;
    private TextView tvSearchKey;
    private CustomListView customListView;
    /**
     * Starts as an empty, non-null entity so the click guards have an object to test before any
     * response arrives. onSuccess replaces it with the Gson result, and myHandler reads it from
     * here.
     */
    private ResultHotRecommendMemberEntity11 resultHotRecommendEntity = new ResultHotRecommendMemberEntity11();
    /**
     * Message code posted by getSearchRecommend; its handler case only validates the recommend
     * data and changes no views.
     */
    private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 2;
    private RelativeLayout rltTuijian;
    private RelativeLayout rltCXSX;
    /**
     * No-result header; initView hides it, and only the search-list handler case makes it visible
     * again.
     */
    private RelativeLayout rltDefaultHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API level 19, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {      // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The filter holds only the "membersharebase" action, so PayStatusReceiver hears only that
        // broadcast. The matching unregister happens in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("membersharebase");
        contractStatusReceiver = new PayStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        // The layout must be set before initView, which looks up views in it. searchKey must be
        // read before initView, which copies it into tvSearchKey. initData must come last because
        // it attaches adapters to the lists initView found and then starts the request.
        setContentView(R.layout.activity_search_result);
        searchKey = getIntent().getStringExtra("searchKey");
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvSearchKey = (TextView) findViewById(R.id.tvSearchKey);
        // The "more" handlers read the keyword back from this TextView, trimmed, rather than from
        // the searchKey field.
        setTextView(tvSearchKey, searchKey, null, null);
        rltSearch = (RelativeLayout) findViewById(R.id.rltSearch);
        rltSearch.setOnClickListener(this);
        customListView = (CustomListView) findViewById(R.id.customListView);
        // Inflated with no parent, so every section view is found through head.findViewById.
        // rltCXSX and rltDefaultHead belong to the activity layout and are looked up on the
        // activity.
        View head = LayoutInflater.from(AllSearchResultActivity.this).inflate(R.layout.member_service_home_new_head1, null);
        rltCXSX = (RelativeLayout) findViewById(R.id.rltCXSX);
        rltDefaultHead = (RelativeLayout) findViewById(R.id.rltDefaultHead);
        rltDefaultHead.setVisibility(View.GONE);
        initViewRecommed(head);
        // Tapping this view closes the results screen and goes back to the previous one.
        rltCXSX.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // The header is added here, before initData calls setAdapter on customListView, so the
        // adapter is set up with the header already in place.
        customListView.addHeaderView(head);
        ivBack.setOnClickListener(this);
        customListView.setOnItemClickListener(this);
    }

    /**
     * Binds every section in the header. Each section has a LinearLayout wrapper, an inner list, a
     * title, a "more" TextView and a RelativeLayout around the more link. The handler shows these
     * as follows: 1 hotels, 2 shared bases, 3 routes, 4 shop goods, 5 season bases, 6 events, 9
     * bargain hotels, plus a ticket section.
     */
    private void initViewRecommed(View view) {

        lyt1 = (LinearLayout) view.findViewById(R.id.lyt1);
        lyt2 = (LinearLayout) view.findViewById(R.id.lyt2);
        lyt3 = (LinearLayout) view.findViewById(R.id.lyt3);
        lyt4 = (LinearLayout) view.findViewById(R.id.lyt4);
        lyt5 = (LinearLayout) view.findViewById(R.id.lyt5);
        lyt6 = (LinearLayout) view.findViewById(R.id.lyt6);
        lyt9 = (LinearLayout) view.findViewById(R.id.lyt9);
        ll_ticket = (LinearLayout) view.findViewById(R.id.ll_ticket);

        lvType1 = (ListViewForScrollView) view.findViewById(R.id.lvType1);
        lvType2 = (ListViewForScrollView) view.findViewById(R.id.lvType2);
        lvType3 = (ListViewForScrollView) view.findViewById(R.id.lvType3);
        lvType4 = (ListViewForScrollView) view.findViewById(R.id.lvType4);
        lvType5 = (ListViewForScrollView) view.findViewById(R.id.lvType5);
        lvType6 = (ListViewForScrollView) view.findViewById(R.id.lvType6);
        lvType9 = (ListViewForScrollView) view.findViewById(R.id.lvType9);
        lvTicket = (ListViewForScrollView) view.findViewById(R.id.lvTicket);

        tvType1 = (TextView) view.findViewById(R.id.tvType1);
        tvType2 = (TextView) view.findViewById(R.id.tvType2);
        tvType3 = (TextView) view.findViewById(R.id.tvType3);
        tvType4 = (TextView) view.findViewById(R.id.tvType4);
        tvType5 = (TextView) view.findViewById(R.id.tvType5);
        tvType6 = (TextView) view.findViewById(R.id.tvType6);
        tvType9 = (TextView) view.findViewById(R.id.tvType9);

        tvMore1 = (TextView) view.findViewById(R.id.tvMore1);
        tvMore2 = (TextView) view.findViewById(R.id.tvMore2);
        tvMore3 = (TextView) view.findViewById(R.id.tvMore3);
        tvMore4 = (TextView) view.findViewById(R.id.tvMore4);
        tvMore5 = (TextView) view.findViewById(R.id.tvMore5);
        tvMore6 = (TextView) view.findViewById(R.id.tvMore6);
        tvMore9 = (TextView) view.findViewById(R.id.tvMore9);
        tvMoreTicket = (TextView) view.findViewById(R.id.tvMoreTicket);

        rl_more_jidi = (RelativeLayout) view.findViewById(R.id.rl_more_jidi);
        rl_more_sale_hotel = (RelativeLayout) view.findViewById(R.id.rl_more_sale_hotel);
        rl_more_hotel = (RelativeLayout) view.findViewById(R.id.rl_more_hotel);
        rl_more_ticket = (RelativeLayout) view.findViewById(R.id.rl_more_ticket);
        rl_more_route = (RelativeLayout) view.findViewById(R.id.rl_more_route);
        rl_more_shop = (RelativeLayout) view.findViewById(R.id.rl_more_shop);
        rl_more_season = (RelativeLayout) view.findViewById(R.id.rl_more_season);
        rl_more_dujia = (RelativeLayout) view.findViewById(R.id.rl_more_dujia);
        // The inner lists have no header, so position indexes listHotel directly. listHotel is the
        // same list the hotel adapter draws from. It returns early when the list or the tapped
        // item is empty per Utils.isNull. Coordinates and distance are added only when
        // Utils.isNull reports them present.
        lvType1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isNull(listHotel)) {
                    return;
                }
                if (Utils.isNull(listHotel.get(position))) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AllSearchResultActivity.this, HotelHome.class);
                intent.putExtra("hotelId", listHotel.get(position).getHotelId());
                if (!Utils.isNull(lat)) {
                    intent.putExtra("lat", lat);
                }
                if (!Utils.isNull(lng)) {
                    intent.putExtra("lng", lng);
                }
                if (!Utils.isNull(listHotel.get(position).getDistance())) {
                    intent.putExtra("distance", listHotel.get(position).getDistance());
                }
                startActivity(intent);
            }
        });
        // Same flow as the hotel list, but it reads listBargain and opens BargainHotelHome.
        lvType9.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isNull(listBargain)) {
                    return;
                }
                if (Utils.isNull(listBargain.get(position))) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AllSearchResultActivity.this, BargainHotelHome.class);
                intent.putExtra("hotelId", listBargain.get(position).getHotelId());
                if (!Utils.isNull(lat)) {
                    intent.putExtra("lat", lat);
                }
                if (!Utils.isNull(lng)) {
                    intent.putExtra("lng", lng);
                }
                if (!Utils.isNull(listBargain.get(position).getDistance())) {
                    intent.putExtra("distance", listBargain.get(position).getDistance());
                }
                startActivity(intent);
            }
        });
        lvType3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the list is checked; a null item at this position is not guarded as it is
                // for hotels.
                if (Utils.isNull(listRouteBean)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AllSearchResultActivity.this, RouteDetailActivity.class);
                // Concatenating with "" turns routeCode into a String whatever its type, so a null
                // code is sent as the text "null". The start city and sale flag go along for the
                // detail screen.
                intent.putExtra("routeCode", "" + listRouteBean.get(position).getRouteCode());
                intent.putExtra("startCityName", listRouteBean.get(position).getStartCity());
                intent.putExtra("startCityCode", listRouteBean.get(position).getStartCityCode());
                intent.putExtra("isSaleFlag", listRouteBean.get(position).getSaleFlag());
                startActivity(intent);
            }
        });

        // Opens the store detail screen with the tapped item's code taken from listShopBean.
        lvType4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isNull(listShopBean)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AllSearchResultActivity.this, StoreDetailsActivityNew.class);
                intent.putExtra("code", listShopBean.get(position).getCode());
                startActivity(intent);
            }
        });
        lvType6.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes a marker to standard output on every event tap.
                System.out.print("?????????????????????////");
                if (Utils.isNull(listEventBean)) {
                    return;
                }
                // The detail screen is opened even when code is empty; the extra is simply left
                // out.
                String code = listEventBean.get(position).getCode();
                Intent intent = new Intent();
                intent.setClass(AllSearchResultActivity.this, ActivityDetailsActivity.class);
                if (!Utils.isNull(code)) {
                    intent.putExtra("code", code);
                }
                startActivity(intent);
            }
        });
        lvTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No null check is made on ticketList itself; it relies on the field being created
                // at declaration and only cleared and refilled afterwards. The braced block below
                // is an ordinary block that runs when sceneryId is present.
                if (Utils.isNull(ticketList.get(i).sceneryId)) return;
                {
                    Intent intent =new Intent(AllSearchResultActivity.this, TicketMain.class);
                    intent.putExtra("sceneryId",ticketList.get(i).sceneryId);
                    startActivity(intent);
                }
            }
        });
        // Season items pass id and code separately, each only when present, so
        // BaseHomeForSeasonActivity may receive either one, both or neither.
        lvType5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (Utils.isNull(listSeason)) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(AllSearchResultActivity.this, BaseHomeForSeasonActivity.class);
                if (!Utils.isNull(listSeason.get(position).getId())) {
                    intent.putExtra("id", listSeason.get(position).getId());
                }
                if (!Utils.isNull(listSeason.get(position).getCode())){
                    intent.putExtra("code", listSeason.get(position).getCode());
                }
                startActivity(intent);
            }
        });
        // tvMore1 to tvMore4 share toJumpMore, which chooses the target by the label text the
        // handler wrote. Before a response sets the labels, a tap does nothing unless the layout
        // text happens to match.
        tvMore1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpMore(tvMore1);
            }
        });
        tvMore2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpMore(tvMore2);
            }
        });
        tvMore3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpMore(tvMore3);
            }
        });
        tvMore4.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpMore(tvMore4);
            }
        });
        // The event section's more link skips toJumpMore and opens the event search screen with
        // the trimmed keyword.
        tvMore6.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(AllSearchResultActivity.this, EventSearchResultActivity.class);
                intent.putExtra("searchKey", tvSearchKey.getText().toString().trim());
                startActivity(intent);
            }
        });
        tvMoreTicket.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(AllSearchResultActivity.this, TicketFilterActivity.class);
                // Both branches compute the code with getCityCode1 from a city name rather than
                // reusing the stored ylCityCode. initData sets both names to the same city, so for
                // "北京" either branch yields getCityCode1 of "北京". If both codes are empty, neither
                // cityCode nor cityName is set.
                if(!Utils.isNull(ylCityCode)){
                    intent.putExtra("cityCode", DateUtils.getCityCode1(AllSearchResultActivity.this, ylCityName));
                }else if(!Utils.isNull(fcCityCode)){
                    intent.putExtra("cityCode", DateUtils.getCityCode1(AllSearchResultActivity.this, fcCityName));
                }
                if(!Utils.isNull(ylCityName)){
                    intent.putExtra("cityName", ylCityName);
                }else if(!Utils.isNull(fcCityName)){
                    intent.putExtra("cityName", fcCityName);
                }
                // The keyword travels under the extra name "isKey" here, not "searchKey" as in the
                // other more links.
                intent.putExtra("isKey", tvSearchKey.getText().toString().trim());
                startActivity(intent);
            }
        });
        tvMore9.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Bargain hotels use fcCityCode, the getCityCode1 variant, while the plain hotel
                // list in toJumpMore uses ylCityCode.
                Intent intent = new Intent(AllSearchResultActivity.this, BargainHotelsListActivity.class);
                intent.putExtra("searchKey", tvSearchKey.getText().toString().trim());
                intent.putExtra("cityCode", fcCityCode);
                startActivity(intent);
            }
        });
        tvMore5.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The season section's more link opens the season search screen with only the
                // keyword and no city.
                Intent intent = new Intent(AllSearchResultActivity.this, BaseSearchForSeasonResultActivity.class);
                intent.putExtra("searchKey", tvSearchKey.getText().toString().trim());
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the label text that myHandler set: "更多酒店" goes to HotelListActivity with
     * ylCityCode, "更多基地" to ShareBaseListActivity with fcCityCode, "更多线路" to RoteListActivity, and
     * "更多商品" to StoreListActivityNew. The four labels differ, so at most one branch fires. A label
     * matching none of them does nothing. Changing a label string in the handler without changing
     * it here breaks that section's more link.
     */
    public void toJumpMore(TextView tvMore) {
        if (tvMore.getText().toString().trim().equals("更多酒店")) {
            Intent intent = new Intent(this, HotelListActivity.class);
            intent.putExtra("searchKey", tvSearchKey.getText().toString().trim());
            intent.putExtra("cityCode", ylCityCode);
            startActivity(intent);
        }
        if (tvMore.getText().toString().trim().equals("更多基地")) {
            Intent intent = new Intent(this, ShareBaseListActivity.class);
            intent.putExtra("searchKey", tvSearchKey.getText().toString().trim());
            intent.putExtra("cityCode", fcCityCode);
            startActivity(intent);
        }
        if (tvMore.getText().toString().trim().equals("更多线路")) {
            Intent intent = new Intent();
            intent.setClass(this, RoteListActivity.class);
            intent.putExtra("searchKey", tvSearchKey.getText().toString().trim());
            startActivity(intent);
        }
        if (tvMore.getText().toString().trim().equals("更多商品")) {
            Intent intent = new Intent(this, StoreListActivityNew.class);
            intent.putExtra("searchKey", tvSearchKey.getText().toString().trim());
            startActivity(intent);
        }
    }

    /**
     * Resolves the city in two forms: fc codes come from DateUtils.getCityCode1 and yl codes from
     * DateUtils.getCityCode. It falls back to "北京" when the app has no current city. Each adapter
     * is then built on the matching field list. That list object is shared with the handler, which
     * mutates it and calls change, so the fields must never be reassigned.
     */
    private void initData() {
        if (!Utils.isNull(ConfigApplication.getInstanse().getCity())) {
            fcCityName = ConfigApplication.getInstanse().getCity();
            fcCityCode = DateUtils.getCityCode1(AllSearchResultActivity.this, fcCityName);
            ylCityName = ConfigApplication.getInstanse().getCity();
            // Passes fcCityName, which equals ylCityName in this branch, so the lookup result is
            // the same.
            ylCityCode = DateUtils.getCityCode(AllSearchResultActivity.this, fcCityName);
        } else {
            fcCityName = "北京";
            fcCityCode = DateUtils.getCityCode1(AllSearchResultActivity.this, fcCityName);
            ylCityName = "北京";
            ylCityCode = DateUtils.getCityCode(AllSearchResultActivity.this, ylCityName);
        }
        // The cast succeeds because listHotel is created as an ArrayList at declaration; the other
        // section casts below rely on the same fact.
        myMemberHotelListAdapter = new MyMemberHotelListAdapter(this, (ArrayList<HotelBean>) listHotel);
        lvType1.setAdapter(myMemberHotelListAdapter);

        myMemberShareBaseListAdapter = new MyMemberShareBaseListAdapter(this, (ArrayList<ShareBaseBean>) listShareBasreBean);
        lvType2.setAdapter(myMemberShareBaseListAdapter);

        myMemberRouteListAdapter = new MyMemberRouteListAdapter(this, (ArrayList<RouteBean>) listRouteBean);
        lvType3.setAdapter(myMemberRouteListAdapter);

        myMemberShopListAdapter = new MyMemberShopListAdapter(this, (ArrayList<ShopBean>) listShopBean);
        lvType4.setAdapter(myMemberShopListAdapter);

        myMemberActivityListAdapter = new MyMemberActivityListAdapter(this, (ArrayList<EventBean>) listEventBean);
        lvType6.setAdapter(myMemberActivityListAdapter);

        myMemberSeasonListAdapter = new MyMemberSeasonListAdapter(this, (ArrayList<SeasonBean>) listSeason);
        lvType5.setAdapter(myMemberSeasonListAdapter);

        myTicketAllAdapter =new MyTicketAllAdapter(ticketList,this);
        lvTicket.setAdapter(myTicketAllAdapter);

        myMemberBargainHotelListAdapter = new MyMemberBargainHotelListAdapter(this, (ArrayList<ResultShareBaseListEntity2>) listBargain);
        lvType9.setAdapter(myMemberBargainHotelListAdapter);

        // The outer list's adapter is built on baselist; the search results themselves are shown
        // in the header sections, not through this adapter.
        myHotRecommendAdapter = new MyMemberServiceAdapter(this, (ArrayList) baselist);
        customListView.setAdapter(myHotRecommendAdapter);
        // The request starts only after every adapter exists, so the handler's change calls always
        // have an adapter to update.
        getSearchList(searchKey);
    }

    private String searchKey;
    private static final int MSG_GET_SEARCH_LIST_SUCCESS = 1;

    /**
     * Builds form parameters with the keyword and a "T" flag for each of seven categories. It then
     * adds cityCode, coordinates and login data only when each is present, and posts them with
     * xUtils HttpUtils. onStart opens a loading dialog that both onFailure and onSuccess close.
     * Rendering is handed to myHandler rather than done in the callback.
     */
    private void getSearchList(String searchKey) {
        User user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("searchKey", searchKey);
        params.put("eventFlag", "T");
        params.put("routeFlag", "T");
        params.put("seasonFlag", "T");
        params.put("shareBaseFlag", "T");
        params.put("shopFlag", "T");
        params.put("hotelFlag", "T");
        params.put("ticketFlag", "T");
        // Unlike initData, this uses the configured city with no fallback. When the app has no
        // city, or getCityCode finds no code for it, cityCode is left out of the request entirely.
        if (!Utils.isNull(ConfigApplication.getInstanse().getCity()) && !Utils.isNull(DateUtils.getCityCode(
                AllSearchResultActivity.this, ConfigApplication.getInstanse().getCity()))) {
            params.put("cityCode", DateUtils.getCityCode(AllSearchResultActivity.this, ConfigApplication.getInstanse().getCity()));
        }
        if (!Utils.isNull(ConfigApplication.getInstanse().getLat())) {
            // Appending "" converts the coordinate to its text form, for example 39.9 becomes
            // "39.9".
            params.put("lat", ConfigApplication.getInstanse().getLat() + "");
        }
        if (!Utils.isNull(ConfigApplication.getInstanse().getLng())) {
            params.put("lng", ConfigApplication.getInstanse().getLng() + "");
        }
        // The user counts as logged in only when a phone number is stored. Only then are token and
        // userId sent, with the id converted to text.
        if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
            params.put("token", user.getToken());
            params.put("userId", user.getUserId() + "");
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-search.example/product/searchList3.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(AllSearchResultActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect picks the message: when it reports a connection, the
                        // user is asked to wait ("连接中，请稍后！"); otherwise they are told to check the
                        // network.
                        if (HttpUtil.detect(AllSearchResultActivity.this)) {
                            UIHelper.show(AllSearchResultActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AllSearchResultActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Closing the dialog first keeps every exit path below, including early
                        // returns and parse errors, from leaving it open.
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject2 = null;
                        try {
                            jsonObject2 = new JSONObject(responseInfo.result);
                            // getString throws JSONException when "code" is missing. The catch
                            // below only prints the trace, so the sections keep whatever they
                            // showed before.
                            String code = jsonObject2.getString("code");
                            System.out.println("搜索结果页："+responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The returned string is discarded; this call throws JSONException
                                // when the response has no "data" key, which skips the Gson parse
                                // below.
                                jsonObject2.getString("data");
                                // Gson parses the whole response text a second time into the typed
                                // entity. The field is replaced only here, and both null checks
                                // must pass before the handler is notified.
                                resultHotRecommendEntity = gson.fromJson(responseInfo.result, ResultHotRecommendMemberEntity11.class);
                                if (Utils.isNull(resultHotRecommendEntity))
                                    return;

                                if (Utils.isNull(resultHotRecommendEntity.getData()))
                                    return;
                                // myHandler is created during field initialisation on the
                                // activity's thread, so handleMessage runs there and may touch
                                // views.
                                Message msg = new Message();
                                msg.what = MSG_GET_SEARCH_LIST_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                // On any code other than "200", the server's "message" is shown in
                                // a long toast and no section changes. A missing "message" key
                                // throws and lands in the catch.
                                String message = jsonObject2.getString("message");
                                Toaster.showLong(AllSearchResultActivity.this, message);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts with an empty parameter map and shows no loading dialog. On "200" it hides rltTuijian
     * when "data" is empty, or shows it, stores the parsed entity and posts
     * MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS. Failures only show the same connectivity messages as
     * the search request.
     */
    private void getSearchRecommend() {
        HashMap<String, String> params = new HashMap<String, String>();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-search.example/product/searchRecommendNew.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(AllSearchResultActivity.this)) {
                            UIHelper.show(AllSearchResultActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AllSearchResultActivity.this, "请检查你的网络");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("搜索推荐页："+responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                if (Utils.isNull(jsonObject.getString("data"))) {
                                    rltTuijian.setVisibility(View.GONE);
                                    return;
                                }
                                rltTuijian.setVisibility(View.VISIBLE);
                                // Stored before the message is sent, so the handler's checks see
                                // this response.
                                resultSearchTuijianEntity = gson.fromJson(responseInfo.result, ResultSearchTuijianEntity.class);
                                Message msg = new Message();
                                msg.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(AllSearchResultActivity.this, message);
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
     * Each section list field is paired with the adapter built for it in initData.
     */
    private ListViewForScrollView lvType1;
    private MyMemberHotelListAdapter myMemberHotelListAdapter;

    private ListViewForScrollView lvType2;
    private MyMemberShareBaseListAdapter myMemberShareBaseListAdapter;

    private ListViewForScrollView lvType3;
    private MyMemberRouteListAdapter myMemberRouteListAdapter;
    private TextView tvType1, tvType2, tvType3, tvType4, tvType5, tvType6, tvType9;
    private LinearLayout lyt1;
    private LinearLayout lyt2;
    private LinearLayout lyt3;
    private LinearLayout lyt4;
    private LinearLayout lyt5;
    private LinearLayout lyt6;
    private LinearLayout lyt9;
    private LinearLayout ll_ticket;
    private MyMemberSeasonListAdapter myMemberSeasonListAdapter;

    private MyMemberBargainHotelListAdapter myMemberBargainHotelListAdapter;

    private ListViewForScrollView lvType4;
    private MyMemberShopListAdapter myMemberShopListAdapter;

    private ListViewForScrollView lvType5;
    private ListViewForScrollView lvType6;
    private ListViewForScrollView lvType9;
    private ListViewForScrollView lvTicket;
    private MyMemberActivityListAdapter myMemberActivityListAdapter;
    private MyTicketAllAdapter myTicketAllAdapter;

    private MySearchActivityAdapter mySearchActivityAdapter;
    private MySearchBaseAdapter mySearchBaseAdapter;

    private List<String> listArea = new ArrayList<String>();
    private List<String> listTheme = new ArrayList<String>();
    private MyGridAdapterAdapter myGridThemeAdapter;


    private MyGridAdapterAdapter myGridAreaAdapter;
    /**
     * Start at 0.0 and are read by the hotel clicks and the receiver. With this value, lat + "" in
     * the receiver yields "0.0".
     */
    private double lat = 0.0D;
    private double lng = 0.0D;
    private TextView tvMore1, tvMore2, tvMore3, tvMore4, tvMore5, tvMore6, tvMore9, tvMoreTicket;
    /**
     * Both names hold the same city after initData. The codes differ only in lookup method: yl
     * uses DateUtils.getCityCode and fc uses DateUtils.getCityCode1. Each more link picks one of
     * the two codes.
     */
    private String ylCityName;
    private String fcCityName;
    private String fcCityCode;
    private String ylCityCode;
    /**
     * Backing lists shared with the section adapters. The handler clears and refills them in
     * place, and the click listeners index them with the tapped position, so the row order matches
     * what is shown.
     */
    private List<HotelBean> listHotel = new ArrayList<HotelBean>();
    private List<ShareBaseBean> listShareBasreBean = new ArrayList<ShareBaseBean>();
    private List<RouteBean> listRouteBean = new ArrayList<RouteBean>();
    private List<ShopBean> listShopBean = new ArrayList<ShopBean>();
    private List<EventBean> listEventBean = new ArrayList<EventBean>();
    private List<SeasonBean> listSeason = new ArrayList<SeasonBean>();
    private List<ResultShareBaseListEntity2> listBargain = new ArrayList<ResultShareBaseListEntity2>();
    /**
     * Filled from the public list field of the response's ticket section rather than through a
     * getter.
     */
    private List<TicketAll.Data.TicketItem> ticketList = new ArrayList<>();
    private MyMemberServiceAdapter myHotRecommendAdapter;
    List<ResultEvent> listActivity = new ArrayList<ResultEvent>();
    List<ResultBase> listBase = new ArrayList<ResultBase>();
    private String activitySize = "0";
    private String baseSize = "0";
    private String eventSize = "0";

    /**
     * Read by the outer item click, which maps list positions onto it.
     */
    private List<ResultHotRecommendNewEntity2> listOrder = new ArrayList<ResultHotRecommendNewEntity2>();

    /**
     * Returns early until a search response with data has been stored. For the outer list,
     * positions below 2 are skipped, so position p maps to listOrder index p - 2. For example, p =
     * 2 opens item 0, and p = 1 returns. The upper bound check keeps p - 2 below listOrder.size(),
     * so an empty listOrder makes every tap do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Utils.isNull(resultHotRecommendEntity)) {
            return;
        }

        if (Utils.isNull(resultHotRecommendEntity.getData())) {
            return;
        }

        if (parent == customListView) {
            if (Utils.isNull(resultHotRecommendEntity)) {
                return;
            }
            if (Utils.isNull(resultHotRecommendEntity.getData())) {
                return;
            }
            if (position - 2 < 0 || position - 2 >= listOrder.size()) {
                return;
            }
            // DateUtils.JumpAll receives the item's outHref and performs the navigation.
            DateUtils.JumpAll(AllSearchResultActivity.this, listOrder.get(position - 2).getOutHref());
        }
    }

    private ResultSearchTuijianEntity resultSearchTuijianEntity = new ResultSearchTuijianEntity();
    private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
    /**
     * Bound to the thread that builds the activity, where every message posted in this class is
     * handled. The search case walks eight sections in turn. Each section is hidden when it is
     * absent or has zero items. Otherwise it is shown, its more link appears only when it has more
     * than one item, its title and more label are set, and its backing list is refilled before the
     * adapter's change call.
     */
    private Handler myHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:
                    if (Utils.isNull(resultSearchTuijianEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSearchTuijianEntity.getData())) {
                        return;
                    }
                    // Returns when the recommend list has zero items; a non-empty list just
                    // reaches break with no view change.
                    if (Utils.isEqualsZero(resultSearchTuijianEntity.getData().size())) {
                        return;
                    }
                    break;
                case MSG_GET_SEARCH_LIST_SUCCESS:
                    if (Utils.isNull(resultHotRecommendEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHotRecommendEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHotRecommendEntity.getData().getHotelList())) {
                        lyt1.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getHotelList().getList().size())) {
                            lyt1.setVisibility(View.GONE);
                        } else {
                            // Example: one hotel shows the section without the more link; three
                            // hotels show it with the link.
                            if (resultHotRecommendEntity.getData().getHotelList().getList().size() > 1) {
                                rl_more_hotel.setVisibility(View.VISIBLE);
                            } else {
                                rl_more_hotel.setVisibility(View.GONE);
                            }
                            lyt1.setVisibility(View.VISIBLE);
                            tvType1.setText("酒店预订");
                            // toJumpMore matches this exact text to open the hotel list, so it
                            // must stay in step with that method.
                            tvMore1.setText("更多酒店");
                            listHotel.clear();
                            listHotel.addAll(resultHotRecommendEntity.getData().getHotelList().getList());
                            myMemberHotelListAdapter.change((ArrayList<HotelBean>) listHotel);
                        }
                    }

                    if (Utils.isNull(resultHotRecommendEntity.getData().getBargainHotelList())) {
                        lyt9.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getBargainHotelList().getList().size())) {
                            lyt9.setVisibility(View.GONE);
                        } else {
                            if (resultHotRecommendEntity.getData().getBargainHotelList().getList().size() > 1) {
                                rl_more_sale_hotel.setVisibility(View.VISIBLE);
                            } else {
                                rl_more_sale_hotel.setVisibility(View.GONE);
                            }
                            lyt9.setVisibility(View.VISIBLE);
                            tvType9.setText("特价酒店");
                            // Shares the hotel label text, but tvMore9 has its own listener and
                            // never goes through toJumpMore.
                            tvMore9.setText("更多酒店");
                            listBargain.clear();
                            listBargain.addAll(resultHotRecommendEntity.getData().getBargainHotelList().getList());
                            myMemberBargainHotelListAdapter.change((ArrayList<ResultShareBaseListEntity2>) listBargain);
                        }
                    }


                    if (Utils.isNull(resultHotRecommendEntity.getData().getShareList())) {
                        lyt2.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getShareList().getList().size())) {
                            lyt2.setVisibility(View.GONE);
                        } else {
                            if (resultHotRecommendEntity.getData().getShareList().getList().size() > 1) {
                                rl_more_jidi.setVisibility(View.VISIBLE);
                            } else {
                                rl_more_jidi.setVisibility(View.GONE);
                            }
                            lyt2.setVisibility(View.VISIBLE);
                            tvType2.setText("共享基地");
                            // This label selects the ShareBaseListActivity branch in toJumpMore.
                            tvMore2.setText("更多基地");
                            listShareBasreBean.clear();
                            listShareBasreBean.addAll(resultHotRecommendEntity.getData().getShareList().getList());
                            myMemberShareBaseListAdapter.change((ArrayList<ShareBaseBean>) listShareBasreBean);
                        }
                    }
                    if (Utils.isNull(resultHotRecommendEntity.getData().getRouteList())) {
                        lyt3.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getRouteList().getList().size())) {
                            lyt3.setVisibility(View.GONE);
                        } else {
                            if (resultHotRecommendEntity.getData().getRouteList().getList().size() > 1) {
                                rl_more_route.setVisibility(View.VISIBLE);
                            } else {
                                rl_more_route.setVisibility(View.GONE);
                            }
                            lyt3.setVisibility(View.VISIBLE);
                            tvType3.setText("精品线路");
                            tvMore3.setText("更多线路");
                            listRouteBean.clear();
                            listRouteBean.addAll(resultHotRecommendEntity.getData().getRouteList().getList());
                            myMemberRouteListAdapter.change((ArrayList<RouteBean>) listRouteBean);
                        }
                    }


                    if (Utils.isNull(resultHotRecommendEntity.getData().getShopList())) {
                        lyt4.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getShopList().getList().size())) {
                            lyt4.setVisibility(View.GONE);
                        } else {
                            if (resultHotRecommendEntity.getData().getShopList().getList().size() > 1) {
                                rl_more_shop.setVisibility(View.VISIBLE);
                            } else {
                                rl_more_shop.setVisibility(View.GONE);
                            }
                            lyt4.setVisibility(View.VISIBLE);
                            tvType4.setText("特产商城");
                            tvMore4.setText("更多商品");
                            listShopBean.clear();
                            listShopBean.addAll(resultHotRecommendEntity.getData().getShopList().getList());
                            myMemberShopListAdapter.change((ArrayList<ShopBean>) listShopBean);
                        }
                    }

                    if (Utils.isNull(resultHotRecommendEntity.getData().getEventList())) {
                        lyt6.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getEventList().getList().size())) {
                            lyt6.setVisibility(View.GONE);
                        } else {
                            if (resultHotRecommendEntity.getData().getEventList().getList().size() > 1) {
                                rl_more_dujia.setVisibility(View.VISIBLE);
                            } else {
                                rl_more_dujia.setVisibility(View.GONE);
                            }
                            lyt6.setVisibility(View.VISIBLE);
                            tvType6.setText("微度假");
                            tvMore6.setText("更多活动");
                            listEventBean.clear();
                            listEventBean.addAll(resultHotRecommendEntity.getData().getEventList().getList());
                            myMemberActivityListAdapter.change((ArrayList<EventBean>) listEventBean);
                        }
                    }
                    // The ticket section sets no title or more label; both come from the layout,
                    // and its more link has its own listener.
                    if (Utils.isNull(resultHotRecommendEntity.getData().ticketList.list)) {
                        ll_ticket.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().ticketList.list.size())) {
                            ll_ticket.setVisibility(View.GONE);
                        } else {
                            if (resultHotRecommendEntity.getData().ticketList.list.size() > 1) {
                                rl_more_ticket.setVisibility(View.VISIBLE);
                            } else {
                                rl_more_ticket.setVisibility(View.GONE);
                            }
                            ll_ticket.setVisibility(View.VISIBLE);
                            ticketList.clear();
                            ticketList.addAll(resultHotRecommendEntity.getData().ticketList.list);
                            myTicketAllAdapter.change(ticketList);
                        }
                    }
                    if (Utils.isNull(resultHotRecommendEntity.getData().getBaseList())) {
                        lyt5.setVisibility(View.GONE);
                    } else {
                        if (Utils.isEqualsZero(resultHotRecommendEntity.getData().getBaseList().getList().size())) {
                            lyt5.setVisibility(View.GONE);
                        } else {
                            if (resultHotRecommendEntity.getData().getBaseList().getList().size() > 1) {
                                rl_more_season.setVisibility(View.VISIBLE);
                            } else {
                                rl_more_season.setVisibility(View.GONE);
                            }
                            lyt5.setVisibility(View.VISIBLE);
                            tvType5.setText("四季旅居");
                            // Same text as the shared-base label, but tvMore5 has its own listener
                            // that opens the season search, so the text only affects what is
                            // displayed.
                            tvMore5.setText("更多基地");
                            listSeason.clear();
                            listSeason.addAll(resultHotRecommendEntity.getData().getBaseList().getList());
                            myMemberSeasonListAdapter.change((ArrayList<SeasonBean>) listSeason);
                        }
                    }

                    // First test: the no-result header shows only when every listed wrapper is
                    // absent. Bargain hotels are not part of either test, so a response with only
                    // bargain hotels still shows the header.
                    if (Utils.isNull(resultHotRecommendEntity.getData().getBaseList())&&
                            Utils.isNull(resultHotRecommendEntity.getData().getEventList())&&
                            Utils.isNull(resultHotRecommendEntity.getData().getHotelList())&&
                            Utils.isNull(resultHotRecommendEntity.getData().getRouteList())&&
                            Utils.isNull(resultHotRecommendEntity.getData().getShareList())&&
                            Utils.isNull(resultHotRecommendEntity.getData().getShopList())&&
                            Utils.isNull(resultHotRecommendEntity.getData().ticketList.list)) {
                        rltDefaultHead.setVisibility(View.VISIBLE);
                    }else {
                        rltDefaultHead.setVisibility(View.GONE);
                        // Reached when at least one wrapper is present. The no-result header is
                        // still shown when every listed section comes back absent or with zero items.
                        if ((Utils.isNull(resultHotRecommendEntity.getData().getBaseList()) || resultHotRecommendEntity.getData().getBaseList().getList().size()==0)&&
                                (Utils.isNull(resultHotRecommendEntity.getData().getEventList()) || resultHotRecommendEntity.getData().getEventList().getList().size()==0)&&
                                (Utils.isNull(resultHotRecommendEntity.getData().getHotelList()) || resultHotRecommendEntity.getData().getHotelList().getList().size()==0)&&
                                (Utils.isNull(resultHotRecommendEntity.getData().getRouteList()) || resultHotRecommendEntity.getData().getRouteList().getList().size()==0)&&
                                (Utils.isNull(resultHotRecommendEntity.getData().getShareList()) || resultHotRecommendEntity.getData().getShareList().getList().size()==0)&&
                                (Utils.isNull(resultHotRecommendEntity.getData().getShopList()) || resultHotRecommendEntity.getData().getShopList().getList().size()==0)&&
                                (Utils.isNull(resultHotRecommendEntity.getData().ticketList.list) || resultHotRecommendEntity.getData().ticketList.list.size()==0)){
                            rltDefaultHead.setVisibility(View.VISIBLE);
                        }else {
                            rltDefaultHead.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * More-link containers. Each is made visible only when its section returns more than one item.
     */
    private RelativeLayout rl_more_jidi, rl_more_sale_hotel, rl_more_hotel, rl_more_ticket,
            rl_more_route, rl_more_shop, rl_more_season, rl_more_dujia;

    /**
     * Kept in a field so onDestroy can unregister the same instance registered in onCreate.
     */
    private PayStatusReceiver contractStatusReceiver;

    /**
     * The back arrow and the search bar both finish the screen, returning to whatever screen
     * launched it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltSearch:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered early in onCreate, so it is normally non-null here. It must
        // be unregistered before super.onDestroy to avoid leaking the registration past the
        // activity.
        if(!Utils.isNull(contractStatusReceiver)) {
            unregisterReceiver(contractStatusReceiver);// 注销广播
        }
        super.onDestroy();
    }
    /**
     * Opens BaseForSearchResultActivity with the text under the extra name "searchConten", exactly
     * as spelled. It then applies a slide transition and finishes this screen.
     * overridePendingTransition must follow startActivity directly to apply to that launch.
     */
    public void jumpBaseForSearchResultActivity(String searchContent) {
        Intent intent = new Intent(this, BaseForSearchResultActivity.class);
        intent.putExtra("searchConten", searchContent);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    /**
     * Only forwards to the superclass; nothing screen-specific happens on resume or pause.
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
     * Fixed page identifier this activity reports through getPageName.
     */
    @Override
    public String getPageName() {
        return "baseSearchPage";
    }
    /**
     * When the "membersharebase" broadcast arrives, this opens ShareBaseHotelHome. It passes the
     * broadcast's code as "hotelCode" and the current lat and lng as text, for example "0.0" while
     * they hold their initial value.
     */
    class PayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so this check passes for every broadcast this
            // receiver gets. The check still guards if more actions are added to the filter.
            if (intent.getAction().equals("membersharebase")) {
                String code = intent.getStringExtra("code");
                Intent intent1 = new Intent();
                intent1.setClass(AllSearchResultActivity.this, ShareBaseHotelHome.class);
                intent1.putExtra("hotelCode", code);
                intent1.putExtra("lat", lat + "");
                intent1.putExtra("lng", lng + "");
                startActivity(intent1);
            }
        }
    }

}
