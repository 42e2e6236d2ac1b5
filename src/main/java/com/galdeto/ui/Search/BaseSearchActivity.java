/*
 * Lets the user pick a search term and opens AllSearchResultActivity with it as the "searchKey"
 * extra, whether the term was typed, tapped as a tag or taken from one of three fixed rows. Saved
 * searches are read at once from SearchhistoryDao and shown as tags. Server suggestions arrive
 * later from a POST request whose callback stores the parsed response in resultBaseSearchTagEntity
 * and signals myHandler, which fills six category tag layouts. Each category's beans stay in field
 * lists because tag taps look up their search key by position in them. Typing a search or tapping
 * a tag records the term through saveSearchHistory, which rewrites the "hotel" history and redraws
 * the history tags.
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

/**
 * Acts as its own click listener for the back button, the clear-history button and the three rows
 * rlt1 to rlt3.
 */
public class BaseSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Clicking a row opens the result screen with the current text of the matching tvSearch1,
     * tvSearch2 or tvSearch3.
     */
    private RelativeLayout rlt1, rlt2, rlt3;
    private TextView tvSearch1, tvSearch2, tvSearch3;
    private TextView tvClearSearch;

    private ImageView ivBack;
    private ClearEditText etSearchContent;

    /**
     * Container for the history tags in tagFlowTuijian; inithistoryview hides it whenever there is
     * no history to show.
     */
    private LinearLayout lytSearchRecommend;
    private TagFlowLayout tagFlowTuijian;

    private MyGridAdapterAdapter myGridAreaAdapter;
    private MyGridAdapterAdapter myGridThemeAdapter;
    /**
     * Starts as an empty entity and is replaced wholesale by each successful response; myHandler
     * reads it only after that replacement.
     */
    private ResultBaseSearchTagEntity resultBaseSearchTagEntity = new ResultBaseSearchTagEntity();
    private LinearLayout lytHotel, lytShop, lytShareBase, lytSeason, lytRoute, lytEvent;
    private TagFlowLayout tagFlowHotel;
    private TagFlowLayout tagFlowShop, tagFlowShareBase, tagFlowSeason,
            tagFlowRoute, tagFlowEvent;
    /**
     * Each list holds the same items in the same order as the labels bound to its tag layout, so a
     * tapped position indexes both; refill the list and the adapter together.
     */
    private List<SearchBean> listHotel = new ArrayList<SearchBean>();
    private List<SearchBean> listShop = new ArrayList<SearchBean>();
    private List<SearchBean> listShareBase = new ArrayList<SearchBean>();
    private List<SearchBean> listSeason = new ArrayList<SearchBean>();
    private List<SearchBean> listRoute = new ArrayList<SearchBean>();
    private List<SearchBean> listEvent = new ArrayList<SearchBean>();
    private List<String> listArea = new ArrayList<String>();
    private List<String> listTheme = new ArrayList<String>();
    /**
     * Capped copy, at most six entries, of listHistory, which holds the full query result; only
     * the capped copy is turned into tags.
     */
    private List<Searchhistory> listhistory = new ArrayList<Searchhistory>();
    private SearchhistoryDao searchdao;
    /**
     * Reassigned to a new object at the start of every saveSearchHistory call.
     */
    private Searchhistory searchhistory;
    private List<Searchhistory> listHistory;

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, the UI thread
     * here, so the view changes below run there; only message code 1 is handled.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Returning early leaves every category section at whatever visibility it
                    // already had, the layout default on first load.
                    if (Utils.isNull(resultBaseSearchTagEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity
                            .getData())) {
                        return;
                    }

                    // The same pattern repeats for all six categories: a null or empty list hides
                    // the section; otherwise the section is shown, its beans are copied into the
                    // field list and their names become tag labels. For example, three hotel beans
                    // give three labels in the same order.
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getHotel())) {
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getHotel().size())) {
                            lytHotel.setVisibility(View.VISIBLE);

                            // Clearing before addAll makes a repeated response replace the list
                            // rather than append to it, which keeps positions aligned with the new
                            // labels.
                            listHotel.clear();
                            listHotel.addAll(resultBaseSearchTagEntity.getData().getHotel());
                            List<String> listhot = new ArrayList<>();
                            listhot.clear();
                            for (int i=0; i < listHotel.size(); i++) {
                                listhot.add(listHotel.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowHotel, listhot);

                        } else {
                            lytHotel.setVisibility(View.GONE);
                        }
                    } else {
                        lytHotel.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShop())) {
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShop().size())) {
                            lytShop.setVisibility(View.VISIBLE);

                            listShop.clear();
                            listShop.addAll(resultBaseSearchTagEntity.getData().getShop());
                            List<String> listshop = new ArrayList<>();
                            listshop.clear();
                            for (int i=0; i < listShop.size(); i++) {
                                listshop.add(listShop.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowShop, listshop);

                        } else {
                            lytShop.setVisibility(View.GONE);
                        }
                    } else {
                        lytShop.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(resultBaseSearchTagEntity.getData().getShareBase())) {
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShareBase().size())) {
                            lytShareBase.setVisibility(View.VISIBLE);

                            listShareBase.clear();
                            listShareBase.addAll(resultBaseSearchTagEntity.getData().getShareBase());
                            List<String> listsharebase = new ArrayList<>();
                            listsharebase.clear();
                            for (int i=0; i < listShareBase.size(); i++) {
                                listsharebase.add(listShareBase.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowShareBase, listsharebase);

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
                            List<String> listseason = new ArrayList<>();
                            listseason.clear();
                            for (int i=0; i < listSeason.size(); i++) {
                                listseason.add(listSeason.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowSeason, listseason);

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
                            List<String> listroute = new ArrayList<>();
                            listroute.clear();
                            for (int i=0; i < listRoute.size(); i++) {
                                listroute.add(listRoute.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowRoute, listroute);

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
                            List<String> listevent = new ArrayList<>();
                            listevent.clear();
                            for (int i=0; i < listEvent.size(); i++) {
                                listevent.add(listEvent.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowEvent, listevent);

                        } else {
                            lytEvent.setVisibility(View.GONE);
                        }
                    } else {
                        lytEvent.setVisibility(View.GONE);
                    }


                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_search_tag must contain every view id that initView and onCreate look up.
        setContentView(R.layout.activity_search_tag);
        // FLAG_TRANSLUCENT_STATUS exists only from API level 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The DAO must exist before initData, because history is read during it and written by
        // later searches.
        searchdao = new SearchhistoryImpl(mContext);
        initView();
        initData();
        ((LinearLayout)findViewById(R.id.lytTicket)).setVisibility(View.GONE);
    }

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
        tvClearSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);

        // Reacts only to the keyboard's search action; other editor actions fall through to return
        // false.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The result screen opens before the emptiness check, so that check only
                    // decides whether the term is saved to history.
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());
                    if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                        showToast("请输入查询条件");
                        return false;
                    }
                    saveSearchHistory(etSearchContent.getText().toString().trim());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // also runs.
                return false;
            }
        });
    }

    private void initData() {
        // The request only starts here and completes later, while the history tags are drawn
        // immediately, so history shows before server tags.
        getSearchList();
        inithistoryview();
    }

    private void inithistoryview() {
        searchdao = new SearchhistoryImpl(mContext);
        // Reads entries of type "hotel", the same type saveSearchHistory writes.
        listHistory = (ArrayList) searchdao.queryShareBuilders("hotel");
        if (!Utils.isNull(listHistory)) {
            // For example, nine stored entries show the first six in query order, while four
            // stored entries all show.
            if (listHistory.size() != 0) {
                lytSearchRecommend.setVisibility(View.VISIBLE);
                // Show at most the first six history entries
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
                        List<String> listLSearch = new ArrayList<>();
                        listLSearch.clear();
                        for (int i = 0; i < listhistory.size(); i++) {
                            listLSearch.add(listhistory.get(i).getSearchhistoryName());
                        }
                        // A new adapter is set on each call, which is how saves and clears refresh
                        // the history tags.
                        initDataForHot(tagFlowTuijian, listLSearch);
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
     * Binds a list of labels to a tag layout and installs a tap handler. The handler copies the
     * label into the search box, refuses an empty one with a toast, saves it to history, then
     * opens the result screen with a key taken from the list matching that layout. The same method
     * serves the history layout and all six category layouts.
     */
    private void initDataForHot(final TagFlowLayout tagflow, final List<String> listhot) {
        tagflow.setAdapter(new TagAdapter<String>(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Inflates with a null parent and returns the inner tvTags view as the tag.
                TextView tv = (TextView) LayoutInflater.from(BaseSearchActivity.this).inflate(R.layout.tv_search_tag, null).findViewById(R.id.tvTags);
                tv.setText(o.toString());
                return tv;
            }
        });
        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Putting the label into the box first lets the save below use the same trimmed
                // text the user would have typed.
                etSearchContent.setText(listhot.get(position));
                if (Utils.isNull(etSearchContent.getText().toString().trim())) {
                    showToast("请输入查询条件");
                    return false;
                }
                // Saving calls inithistoryview, which rebinds tagFlowTuijian during this tap;
                // listhot is the list captured when this handler was built, so it still matches
                // the tapped tag.
                saveSearchHistory(etSearchContent.getText().toString().trim());
                // Views compare by identity here, so for a given layout at most one of the
                // branches below runs.
                if (tagflow.equals(tagFlowTuijian)) {
                    Intent intent = new Intent(BaseSearchActivity.this, AllSearchResultActivity.class);
                    if (!Utils.isNull(listhistory)) {
                        // Only the history layout takes its key straight from the label list; the
                        // category branches below read it from their bean lists.
                        if (!Utils.isNull(listhistory.get(position))) {
                            // Saving above has re-read and reordered listhistory, so the tapped
                            // label is taken from the tags' own list.
                            intent.putExtra("searchKey", listhot.get(position));
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                }
                // listHotel is in label order, so this name equals listhot.get(position); the
                // branches below rely on the same alignment.
                if (tagflow.equals(tagFlowHotel)) {
                    Intent intent = new Intent(BaseSearchActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listHotel.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowEvent)) {
                    Intent intent = new Intent(BaseSearchActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listEvent.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowRoute)) {
                    Intent intent = new Intent(BaseSearchActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listRoute.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowSeason)) {
                    Intent intent = new Intent(BaseSearchActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listSeason.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowShareBase)) {
                    Intent intent = new Intent(BaseSearchActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listShareBase.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                if (tagflow.equals(tagFlowShop)) {
                    Intent intent = new Intent(BaseSearchActivity.this, AllSearchResultActivity.class);
                    intent.putExtra("searchKey", listShop.get(position).getSearchName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }

                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    // Re-saves an existing entry with a new id, or appends a new entry
    public void saveSearchHistory(String str) {
        // Scans the stored "hotel" entries for one whose name equals str. On a match, that entry
        // is deleted and str is saved again with a fresh id and creation time; if the scan reaches
        // the last entry without a match, str is saved as a new entry. For example, with "a" and
        // "b" stored, saving "b" finds the match at index 1 and replaces it, while saving "c"
        // reaches index 1 unmatched and adds "c".
        searchhistory = new Searchhistory();
        // One timestamp string is taken per call and parsed back to a long, so any save in this
        // call uses the same id.
        String ID = System.currentTimeMillis()+"";
        // The history is queried afresh on each access, so the size and entries reflect any save
        // made earlier in the loop.
        for (int i = 0; i < searchdao.queryShareBuilders("hotel").size(); i++) {
            if (str.equals(searchdao.queryShareBuilders("hotel").get(i).getSearchhistoryName())) {
                // The old row is removed by its own id before the replacement is saved under the
                // new one.
                searchdao.delete(searchdao.queryShareBuilders("hotel").get(i)
                        .getSearchhistoryId());
                searchhistory.setSearchhistoryId(Long.parseLong(ID));
                searchhistory.setSearchhistoryName(str);
                searchhistory.setType("hotel");
                searchhistory.setCreatTime(System
                        .currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
                break;
            } else {
                // This branch fires only at the last index, after every earlier entry has failed
                // to match.
                if (i == searchdao.queryShareBuilders("hotel").size() - 1) {
                    searchhistory.setSearchhistoryId(Long.parseLong(ID));
                    searchhistory.setSearchhistoryName(str);
                    searchhistory.setType("hotel");
                    searchhistory.setCreatTime(System
                            .currentTimeMillis());
                    searchdao.saveOrUpdate(searchhistory);
                }
            }
        }

        // With no stored history the loop body never runs, and this block saves the first entry;
        // after a save inside the loop the size is no longer zero, so this does not save a second
        // time.
        if (searchdao.queryShareBuilders("hotel").size() == 0) {
            searchhistory.setSearchhistoryId(Long.parseLong(ID));
            searchhistory.setSearchhistoryName(str);
            searchhistory.setType("hotel");
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
        }
        // Redraws the history tags so the change shows at once.
        inithistoryview();
    }


    /**
     * Requests the suggestion tags. Success with code "200" hands the parsed body to myHandler;
     * any other code shows the server's message, and network failure shows a toast.
     */
    private void getSearchList() {
        Map<String, String> params = new HashMap<String, String>();
        // Every flag is sent as the string "T" or "F"; only hotelFlag asks for its category.
        params.put("eventFlag", "F");
        params.put("routeFlag", "F");
        params.put("seasonFlag", "F");
        params.put("shareBaseFlag", "F");
        params.put("shopFlag", "F");
        params.put("hotelFlag", "T");
        params.put("ticketFlag", "F");
        HttpUtils http = new HttpUtils();
        // The parameter map goes through Utils.generateRequestParams before sending; the outcome
        // arrives only through the callback below.
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/sys/searchList2.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The toast text depends on HttpUtil.detect: one asks the user to wait while
                // connecting, the other asks them to check their network.
                if (HttpUtil.detect(BaseSearchActivity.this)) {
                    UIHelper.show(BaseSearchActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(BaseSearchActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The loading dialog is closed first, so it is dismissed whatever the response
                // contains.
                UIHelper.closeLoadingDialog();
                String result = arg0.result;
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    System.out.println("酒店预订搜索页标签："+arg0.result);
                    // The code is compared as a string, so a body must carry exactly "200" to
                    // count as success.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        // The value is discarded, but getString throws JSONException when "data"
                        // is absent, which skips the parse and the handler message.
                        jsonObject.getString("data");
                        // Gson parses the whole response body, not just the "data" field, into the
                        // entity.
                        resultBaseSearchTagEntity = gson.fromJson(arg0.result, ResultBaseSearchTagEntity.class);
                        // Code 1 is the only case myHandler acts on.
                        Message msg = new Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);
                    } else {
                        // A non-200 response without a "message" field throws here and ends in the
                        // catch block instead of a toast.
                        String messages = jsonObject.getString("message");
                        Toaster.showLong(BaseSearchActivity.this, messages);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Replaces searchdao with a new SearchhistoryImpl bound to mContext and does nothing else.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        searchdao = new SearchhistoryImpl(mContext);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Passes "all" to the DAO's delete, then redraws, which hides the history section once
            // nothing remains.
            case R.id.tvClearSearch:
                searchdao.delete("all");
                showToast("清除完成");
                inithistoryview();
                break;
            // The three rows share one path: each sends its TextView's current text, untrimmed, to
            // the navigation helper.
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
     * Opens the result screen with str under "searchKey", the same key and slide animation the tag
     * taps use; str is passed through unchecked, so it can be empty.
     */
    public void jumpBaseForSearchResultActivity(String str) {
        Intent intent = new Intent(this, AllSearchResultActivity.class);
        intent.putExtra("searchKey", str);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Overrides BaseActivity's hook with a fixed page name.
     */
    @Override
    public String getPageName() {
        return "baseSearchPage";
    }

    /**
     * onResume and onPause only forward to BaseActivity and add nothing here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
