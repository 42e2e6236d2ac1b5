/*
 * Lets the user choose a hotel search keyword and hands it back to the calling screen as an
 * activity result. On creation it reads an optional city code and a preset keyword from the
 * intent. It shows up to six stored "hotel" history entries from SearchhistoryDao and posts a
 * tag-list request with only hotelFlag set to T. The network callback stores the parsed
 * ResultBaseSearchTagEntity and signals myHandler. myHandler fills each category's bean list and
 * its TagFlowLayout from the same data, so a tag's position indexes the matching bean. Tag clicks,
 * the keyboard search action and the shortcut rows either set HOTEL_RESULT_CODE and finish or
 * start a result activity; tag clicks and the keyboard action also record the keyword through
 * saveSearchHistory.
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
import android.view.Window;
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
import com.galdeto.constans.constants;
import com.galdeto.dao.SearchhistoryDao;
import com.galdeto.dao.impl.SearchhistoryImpl;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.search.ResultBaseSearchTagEntity;
import com.galdeto.entity.search.SearchBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelSearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private ClearEditText etSearchContent;
    private TextView tvClearSearch;
    private RelativeLayout rlt1;
    private RelativeLayout rlt2;
    private RelativeLayout rlt3;
    private TextView tvSearch1;
    private TextView tvSearch2;
    private TextView tvSearch3;
    private LinearLayout lytSearchRecommend;
    private LinearLayout lytHotel;
    private TagFlowLayout tagFlowTuijian;

    private TagFlowLayout tagFlowHotel;
    private LinearLayout lytShop;
    private TagFlowLayout tagFlowShop;
    private LinearLayout lytShareBase;
    private TagFlowLayout tagFlowShareBase;
    private LinearLayout lytSeason;
    private TagFlowLayout tagFlowSeason;
    private LinearLayout lytRoute;
    private TagFlowLayout tagFlowRoute;
    private LinearLayout lytEvent;
    private TagFlowLayout tagFlowEvent;
    /**
     * Replaced by the parsed response in getSearchList's success callback and read only in
     * myHandler after the what == 1 message arrives.
     */
    private ResultBaseSearchTagEntity resultBaseSearchTagEntity = new ResultBaseSearchTagEntity();
    /**
     * Bean lists kept parallel to the tag flows: myHandler copies each category in the same order
     * as its tag labels, so the click listener can use a tag's position as an index into these
     * lists.
     */
    private List<SearchBean> listHotel = new ArrayList<SearchBean>();
    private List<SearchBean> listShop = new ArrayList<SearchBean>();
    private List<SearchBean> listShareBase = new ArrayList<SearchBean>();
    private List<SearchBean> listSeason = new ArrayList<SearchBean>();
    private List<SearchBean> listRoute = new ArrayList<SearchBean>();
    private List<SearchBean> listEvent = new ArrayList<SearchBean>();
    private List<String> listArea = new ArrayList<String>();
    private List<String> listTheme = new ArrayList<String>();
    private MyGridAdapterAdapter myGridThemeAdapter;
    private MyGridAdapterAdapter myGridAreaAdapter;
    /**
     * Up to six history entries actually shown in tagFlowTuijian; a recommendation tag's position
     * indexes this list.
     */
    private List<Searchhistory> listhistory = new ArrayList<Searchhistory>();
    private Searchhistory searchhistory;
    private SearchhistoryDao searchdao;
    /**
     * Full query result of the "hotel" history rows, before it is trimmed to six entries.
     */
    private List<Searchhistory> listHistory;
    /**
     * City code from the ylCityCode extra; it is sent with the tag request only when Utils.isNull
     * reports it present.
     */
    private String cityCode;
    /**
     * Preset keyword from the nowSearchKey extra, which initData places in the search box.
     */
    private String nowSearchKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 on, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        cityCode=getIntent().getStringExtra("ylCityCode");
        nowSearchKey=getIntent().getStringExtra("nowSearchKey");
        // Created before initView and initData so that the clear button and history saves have a
        // DAO; inithistoryview replaces it with a fresh instance each time it runs.
        searchdao=new SearchhistoryImpl(mContext);
        // initView must run first because initData writes to etSearchContent and the history tag
        // flow, which are bound there.
        initView();
        initData();
        // The layout's ticket section is always hidden here, matching ticketFlag F in the tag
        // request.
        LinearLayout lytTicket=(LinearLayout)findViewById(R.id.lytTicket);
        lytTicket.setVisibility(View.GONE);
    }

    /*初始化界面元素*/
    private void initView(){
        ivBack=(ImageView)findViewById(R.id.ivBack);
        etSearchContent=(ClearEditText) findViewById(R.id.etSearchContent);
        tvClearSearch=(TextView)findViewById(R.id.tvClearSearch);
        rlt1=(RelativeLayout)findViewById(R.id.rlt1);
        rlt2=(RelativeLayout)findViewById(R.id.rlt2);
        rlt3=(RelativeLayout)findViewById(R.id.rlt3);
        tvSearch1=(TextView)findViewById(R.id.tvSearch1);
        tvSearch2=(TextView)findViewById(R.id.tvSearch2);
        tvSearch3=(TextView)findViewById(R.id.tvSearch3);
        lytSearchRecommend=(LinearLayout)findViewById(R.id.lytSearchRecommend);
        tagFlowTuijian=(TagFlowLayout) findViewById(R.id.tagFlowTuijian);
        lytHotel=(LinearLayout)findViewById(R.id.lytHotel);
        tagFlowHotel=(TagFlowLayout) findViewById(R.id.tagFlowHotel);
        lytShop=(LinearLayout)findViewById(R.id.lytShop);
        tagFlowShop=(TagFlowLayout) findViewById(R.id.tagFlowShop);
        lytShareBase=(LinearLayout)findViewById(R.id.lytShareBase);
        tagFlowShareBase=(TagFlowLayout) findViewById(R.id.tagFlowShareBase);
        lytSeason=(LinearLayout)findViewById(R.id.lytSeason);
        tagFlowSeason=(TagFlowLayout) findViewById(R.id.tagFlowSeason);
        lytRoute=(LinearLayout)findViewById(R.id.lytRoute);
        tagFlowRoute=(TagFlowLayout) findViewById(R.id.tagFlowRoute);
        lytEvent=(LinearLayout)findViewById(R.id.lytEvent);
        tagFlowEvent=(TagFlowLayout) findViewById(R.id.tagFlowEvent);
        // All four clickable areas route to onClick, which switches on the view id.
        tvClearSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions fall through to
                // return false, so the editor keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is returned as the result before the emptiness check;
                    // finish() only schedules the close, so the check and the history save below
                    // still run in this call.
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());
                    if(Utils.isNull(etSearchContent.getText().toString().trim())){
                        showToast("请输入查询条件");
                        return false;
                    }else {
                        saveSearchHistory(etSearchContent.getText().toString().trim());
                    }
                }
                return false;
            }
        });
    }

    /**
     * Presets the keyword, starts the asynchronous tag request, then shows stored history; because
     * history is local, it appears before the tag sections arrive.
     */
    private void initData(){
        if(!Utils.isNull(nowSearchKey)){
            etSearchContent.setText(nowSearchKey);
        }
        getSearchList();
        inithistoryview();
    }

    private void inithistoryview(){
        searchdao=new SearchhistoryImpl(mContext);
        // The result is cast to ArrayList, so the DAO must return one; only rows of type "hotel"
        // are read.
        listHistory = (ArrayList<Searchhistory>) searchdao.queryShareBuilders("hotel");
        if (!Utils.isNull(listHistory)) {
            if (!(listHistory.size() == 0)) {
                lytSearchRecommend.setVisibility(View.VISIBLE);
                // Keeps only the first six entries, in the order the DAO returns them. For
                // example, eight rows give indices 0 to 5, while three rows are copied whole.
                if (listHistory.size() >= 6) {
                    listhistory.clear();
                    for (int i = 0; i < 6; i++) {
                        listhistory.add(listHistory.get(i));
                    }
                } else {
                    listhistory.clear();
                    listhistory.addAll(listHistory);
                }
                // Each branch below that finds no entries hides the recommendation section, so an
                // empty history leaves no blank header.
                if (!Utils.isNull(listhistory)) {
                    if (!Utils.isEqualsZero(listhistory.size())) {
                        lytSearchRecommend.setVisibility(View.VISIBLE);
                        List<String> list = new ArrayList<String>();
                        list.clear();
                        // Labels are built in listhistory order, so a tag's position maps back to
                        // the same history entry.
                        for (int i = 0; i < listhistory.size(); i++) {
                            list.add(listhistory.get(i).getSearchhistoryName());
                        }
                        initDataForHot(tagFlowTuijian, list);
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
     * Binds a label list to one tag flow and installs a click listener that chooses its action by
     * comparing tagflow against the activity's tag-flow fields.
     */
    private void initDataForHot(final TagFlowLayout tagflow,final List<String> listhot){
        tagflow.setAdapter(new TagAdapter<String>(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                LayoutInflater mInflater = LayoutInflater.from(HotelSearchActivity.this);
                // Inflates tv_search_tag for every tag and returns its tvTags TextView as the tag
                // view.
                View view = mInflater.inflate(R.layout.tv_search_tag, null);
                TextView tv = (TextView)view.findViewById(R.id.tvTags);
                tv.setText(o.toString());
                return tv;
            }
        });
        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Copying the label into the search box lets the shared emptiness check and the
                // history save below use the same trimmed text.
                etSearchContent.setText(listhot.get(position));
                if(Utils.isNull(etSearchContent.getText().toString().trim())){
                    showToast("请输入查询条件");
                    return false;
                }else {
                    // View does not override equals, so these comparisons are identity checks
                    // against each bound TagFlowLayout field; at most one branch matches a given
                    // flow.
                    if(tagflow.equals(tagFlowTuijian)){
                        Intent intent = new Intent(HotelSearchActivity.this,EventSearchResultActivity.class);
                        // History tags return the stored name as searchKey and close; position
                        // indexes listhistory because the labels were built from it in order.
                        if(!Utils.isNull(listhistory) && !Utils.isNull(listhistory.get(position))){
                            Intent intent1=new Intent();
                            intent1.putExtra("searchKey",listhistory.get(position).getSearchhistoryName());
                            setResult(constants.HOTEL_RESULT_CODE,intent1);
                            finish();
                        }
                    }
                    // Runs for every tag flow, including history tags after finish() was
                    // requested; saveSearchHistory also rebuilds the history tags.
                    saveSearchHistory(etSearchContent.getText().toString().trim());
                    if(tagflow.equals(tagFlowHotel)){
                        // A hotel tag of type "city" returns an empty searchKey plus a city code
                        // that DateUtils.getCityCode looks up by the trimmed name, together with
                        // the city name; any other type returns the trimmed name as searchKey.
                        if(listHotel.get(position).getSearchType().equals("city")){
                            Intent intent1=new Intent();
                            intent1.putExtra("searchKey","");
                            intent1.putExtra("cityCode",DateUtils.getCityCode(HotelSearchActivity.this,listHotel.get(position).getSearchName().trim()));
                            intent1.putExtra("cityName",listHotel.get(position).getSearchName());
                            setResult(constants.HOTEL_RESULT_CODE,intent1);
                            finish();
                        }else {
                            Intent intent1=new Intent();
                            intent1.putExtra("searchKey",listHotel.get(position).getSearchName().trim());
                            setResult(constants.HOTEL_RESULT_CODE,intent1);
                            finish();
                        }
                    }
                    // Event tags open EventSearchResultActivity with the label text and leave this
                    // screen open.
                    if(tagflow.equals(tagFlowEvent)){
                        Intent intent = new Intent(HotelSearchActivity.this,EventSearchResultActivity.class);
                        intent.putExtra("searchKey",listEvent.get(position).getSearchName());
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                    // Route, season and shop tags pass the whole SearchBean, cast to Serializable,
                    // to AllSearchResultActivity under searchKey.
                    if(tagflow.equals(tagFlowRoute)){
                        Intent intent = new Intent(HotelSearchActivity.this,AllSearchResultActivity.class);
                        intent.putExtra("searchKey",(Serializable) listRoute.get(position));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                    if(tagflow.equals(tagFlowSeason)){
                        Intent intent = new Intent(HotelSearchActivity.this,AllSearchResultActivity.class);
                        intent.putExtra("searchKey",(Serializable) listSeason.get(position));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                    if(tagflow.equals(tagFlowShareBase)){
                        // Uses the same city-versus-keyword split as the hotel tags, but the code
                        // comes from DateUtils.getCityCode1.
                        if(listShareBase.get(position).getSearchType().equals("city")){
                            Intent intent1=new Intent();
                            intent1.putExtra("searchKey","");
                            intent1.putExtra("cityCode",DateUtils.getCityCode1(HotelSearchActivity.this,listShareBase.get(position).getSearchName().trim()));
                            intent1.putExtra("cityName",listShareBase.get(position).getSearchName());
                            setResult(constants.HOTEL_RESULT_CODE,intent1);
                            finish();
                        }else {
                            Intent intent1=new Intent();
                            intent1.putExtra("searchKey",listShareBase.get(position).getSearchName().trim());
                            setResult(constants.HOTEL_RESULT_CODE,intent1);
                            finish();
                        }
                    }
                    if(tagflow.equals(tagFlowShop)){
                        Intent intent = new Intent(HotelSearchActivity.this,AllSearchResultActivity.class);
                        intent.putExtra("searchKey",(Serializable) listShop.get(position));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }

                }
                // Returning true reports the click as consumed; only the empty-text path above
                // returns false.
                return true;
            }
        });
    }

    /*数据库保存搜索历史*/
    public void saveSearchHistory(String name) {
        // Stores name as the newest "hotel" history row. A stored row with the same name is
        // deleted and replaced by one with a fresh id and time; otherwise a new row is added. The
        // id is the millisecond time taken at the start of the call.
        searchhistory = new Searchhistory();
        String timeId = "" + System.currentTimeMillis();

        // The DAO is queried again for every size check and lookup, so each pass sees the rows as
        // they stand after any write made earlier in the loop.
        for (int i = 0; i < searchdao.queryShareBuilders("hotel").size(); i++) {

            if (!name.equals(searchdao.queryShareBuilders("hotel").get(i).getSearchhistoryName())) {//不同

                // A new row is written only when the last stored row also differs, meaning no
                // earlier name matched. For example, stored ["a","b"] with name "c" inserts at i =
                // 1.
                if (i == searchdao.queryShareBuilders("hotel").size() - 1) {
                    searchhistory.setSearchhistoryId(Long.parseLong(timeId));
                    searchhistory.setSearchhistoryName(name);
                    searchhistory.setType("hotel");
                    searchhistory.setCreatTime(System.currentTimeMillis());
                    searchdao.saveOrUpdate(searchhistory);
                }
            } else {
                // On a match, for example stored ["a","b"] with name "b", row "b" is deleted at i
                // = 1 and rewritten with the current time, and then the loop stops.
                searchdao.delete((searchdao.queryShareBuilders("hotel").get(i).getSearchhistoryId()));
                searchhistory.setSearchhistoryId(Long.parseLong(timeId));
                searchhistory.setSearchhistoryName(name);
                searchhistory.setType("hotel");
                searchhistory.setCreatTime(System.currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
                break;
            }
        }

        // With no "hotel" rows the loop body never runs, so this is the only path that saves the
        // first entry; after any earlier insert the count is non-zero and this step is skipped.
        if ((searchdao.queryShareBuilders("hotel").size() == 0) ) {
            searchhistory.setSearchhistoryId(Long.parseLong(timeId));
            searchhistory.setSearchhistoryName(name);
            searchhistory.setType("hotel");
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
        }
        // Redraws the history tags from the updated rows.
        inithistoryview();
    }

    private void getSearchList() {
        // The flags select which tag categories the server returns; only hotelFlag is T here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("eventFlag", "F");
        params.put("routeFlag", "F");
        params.put("seasonFlag", "F");
        params.put("shareBaseFlag", "F");
        params.put("shopFlag", "F");
        params.put("hotelFlag", "T");
        params.put("ticketFlag", "F");
        if(!Utils.isNull(cityCode)){
            params.put("cityCode", cityCode);
        }
        HttpUtils http = new HttpUtils();
        // Parameters pass through Utils.generateRequestParams; the reply is handled in the
        // callback below, not in this method.
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/searchList2.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect picks which of the two messages is shown; the loading dialog is
                // closed either way.
                if (HttpUtil.detect(HotelSearchActivity.this)) {
                    UIHelper.show(HotelSearchActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(HotelSearchActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getString throws JSONException when code is missing, and the catch below
                    // only prints it.
                    String rspCode = jsonObject.getString("code");
                    System.out.println("全局搜索页标签："+responseInfo.result);
                    if (rspCode != null && rspCode.equals("200")) {
                        Gson gson = new Gson();
                        // Its value is unused, but getString throws if data is absent, so such a
                        // reply skips both the parse and the handler message.
                        jsonObject.getString("data");
                        // Gson maps the whole response body, not only data, onto
                        // ResultBaseSearchTagEntity.
                        resultBaseSearchTagEntity = gson.fromJson(responseInfo.result, ResultBaseSearchTagEntity.class);
                        // This what = 1 message is what triggers drawing of the tag sections.
                        Message msg = new Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);
                    } else {
                        // Any code other than 200 shows the server's message text as a long toast.
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(HotelSearchActivity.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity, and handleMessage runs there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Returns without touching the sections if the entity or its data is missing,
                // leaving them as laid out.
                if(Utils.isNull(resultBaseSearchTagEntity)){
                    return;
                }
                if(Utils.isNull(resultBaseSearchTagEntity.getData())){
                    return;
                }
                // All six categories follow the same pattern: a non-null, non-empty list is copied
                // into its bean list and its names are bound to the tag flow; otherwise the
                // section is hidden.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getHotel()) ) {

                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getHotel().size())) {
                        lytHotel.setVisibility(View.VISIBLE);
                        // Clearing first keeps listHotel in step with the labels if a response is
                        // handled again.
                        listHotel.clear();
                        listHotel.addAll(resultBaseSearchTagEntity.getData().getHotel());
                        List<String> list=new ArrayList<String>();
                        list.clear();
                        for(int i=0;i<listHotel.size();i++){
                            list.add(listHotel.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowHotel,list);
                    } else {
                        lytHotel.setVisibility(View.GONE);
                    }
                } else {
                    lytHotel.setVisibility(View.GONE);
                }
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShop()) ) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShop().size())) {
                        lytShop.setVisibility(View.VISIBLE);
                        listShop.clear();
                        listShop.addAll(resultBaseSearchTagEntity.getData().getShop());
                        List<String> list=new ArrayList<String>();
                        list.clear();
                        for(int i=0;i<listShop.size();i++){
                            list.add(listShop.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowShop,list);
                    } else {
                        lytShop.setVisibility(View.GONE);
                    }
                } else {
                    lytShop.setVisibility(View.GONE);
                }
                // Share-base beans keep their searchType so the click listener can tell city tags
                // from keyword tags.
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShareBase())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShareBase().size())) {
                        lytShareBase.setVisibility(View.VISIBLE);
                        listShareBase.clear();
                        listShareBase.addAll(resultBaseSearchTagEntity.getData().getShareBase());
                        List<String> list=new ArrayList<String>();
                        list.clear();
                        for(int i=0;i<listShareBase.size();i++){
                            list.add(listShareBase.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowShareBase,list);
                    } else {
                        lytShareBase.setVisibility(View.GONE);
                    }
                } else {
                    lytShareBase.setVisibility(View.GONE);
                }
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getSeason())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getSeason().size())) {
                        lytSeason.setVisibility(View.VISIBLE);
                        listSeason.clear();
                        listSeason.addAll(resultBaseSearchTagEntity.getData().getSeason());
                        List<String> list=new ArrayList<String>();
                        list.clear();
                        for(int i=0;i<listSeason.size();i++){
                            list.add(listSeason.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowSeason,list);
                    } else {
                        lytSeason.setVisibility(View.GONE);
                    }
                } else {
                    lytSeason.setVisibility(View.GONE);
                }
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getRoute())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getRoute().size())) {
                        lytRoute.setVisibility(View.VISIBLE);
                        listRoute.clear();
                        listRoute.addAll(resultBaseSearchTagEntity.getData().getRoute());
                        List<String> list=new ArrayList<String>();
                        list.clear();
                        for(int i=0;i<listRoute.size();i++){
                            list.add(listRoute.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowRoute,list);
                    } else {
                        lytRoute.setVisibility(View.GONE);
                    }
                } else {
                    lytRoute.setVisibility(View.GONE);
                }
                if (!Utils.isNull(resultBaseSearchTagEntity.getData().getEvent())) {
                    if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getEvent().size())) {
                        lytEvent.setVisibility(View.VISIBLE);
                        listEvent.clear();
                        listEvent.addAll(resultBaseSearchTagEntity.getData().getEvent());
                        List<String> list=new ArrayList<String>();
                        list.clear();
                        for(int i=0;i<listEvent.size();i++){
                            list.add(listEvent.get(i).getSearchName());
                        }
                        initDataForHot(tagFlowEvent,list);
                    } else {
                        lytEvent.setVisibility(View.GONE);
                    }
                } else {
                    lytEvent.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only replaces the DAO instance; an item click triggers no navigation or save.
        searchdao=new SearchhistoryImpl(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rlt1:
                // The three shortcut rows return their TextView's current text untrimmed and do
                // not save it to history.
                jumpBaseForSearchResultActivity(tvSearch1.getText().toString());
                break;
            case R.id.rlt2:
                jumpBaseForSearchResultActivity(tvSearch2.getText().toString());
                break;
            case R.id.rlt3:
                jumpBaseForSearchResultActivity(tvSearch3.getText().toString());
                break;
            case R.id.tvClearSearch:
                // Calls delete with the type "hotel" to clear the history, then redraws; an empty
                // result hides the section.
                searchdao.delete("hotel");
                showToast("清除完成");
                inithistoryview();
                break;
        }
    }

    /*从搜索界面回到搜索结果页*/
    public void jumpBaseForSearchResultActivity(String key) {
        // The caller receives searchKey with HOTEL_RESULT_CODE; the result is delivered once
        // finish() closes this screen.
        Intent intent1=new Intent();
        intent1.putExtra("searchKey",key);
        setResult(constants.HOTEL_RESULT_CODE,intent1);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        // Reports the shared name baseSearchPage for this screen rather than a hotel-specific
        // name.
        return "baseSearchPage";
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
