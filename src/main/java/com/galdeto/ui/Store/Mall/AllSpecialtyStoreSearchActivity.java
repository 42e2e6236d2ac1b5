/*
 * Shows a store search screen with a keyword box, up to three recent store searches from the local
 * search history, and two tag clouds of recommended categories and areas fetched from the server.
 * onCreate builds the views, then initData starts the POST request and fills the history rows. The
 * network callback parses the JSON into resultSearchType and posts message 1 to myHandler, which
 * turns the category and area names into tags. Every search path (keyboard search key, a tag, or a
 * history row) goes through jumpBaseForSearchResultActivity, which records the keyword before
 * opening the result screen.
 */
package com.galdeto.ui.Store.Mall;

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
import com.umeng.analytics.MobclickAgent;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.SearchhistoryDao;
import com.galdeto.dao.impl.SearchhistoryImpl;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.specialty.ResultSearchType;
import com.galdeto.entity.specialty.SearchTypeArea;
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

public class AllSpecialtyStoreSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private ClearEditText etSearchContent;
    private TextView tvClearSearch;
    /**
     * The three rows show, in order, the first three entries that queryShareBuilders("store")
     * returns. Each row's click reads the text of its matching TextView below.
     */
    private RelativeLayout rlt1, rlt2, rlt3;
    private TextView tvSearch1, tvSearch2, tvSearch3;

    private MyGridAdapterAdapter myGridThemeAdapter;
    private SearchhistoryDao searchdao;
    private Searchhistory searchhistory;
    private List<Searchhistory> listhistory;
    private LinearLayout lytSearchRecommend;
    private TagFlowLayout tagFlowTuijian;
    private MyGridAdapterAdapter myGridAreaAdapter;
    private TagFlowLayout tagFlowArea;
    private LinearLayout lytArea;
    /**
     * Starts as an empty object and is replaced by the parsed response in onSuccess, before
     * myHandler reads it.
     */
    private ResultSearchType resultSearchType = new ResultSearchType();

    private List<String> listArea = new ArrayList<String>();
    private List<String> listTheme = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search_tag);
        // The translucent status bar flag exists only from KitKat on, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The DAO must exist before initView and initData, because the history rows and the clear
        // button depend on it.
        searchdao = new SearchhistoryImpl(mContext);
        listhistory = (ArrayList<Searchhistory>) searchdao.queryAll();
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
        tvClearSearch = (TextView) findViewById(R.id.tvClearSearch);
        tagFlowTuijian = (TagFlowLayout) findViewById(R.id.tagFlowTuijian);
        rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
        rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
        rlt3 = (RelativeLayout) findViewById(R.id.rlt3);
        tvSearch1 = (TextView) findViewById(R.id.tvSearch1);
        tvSearch2 = (TextView) findViewById(R.id.tvSearch2);
        tvSearch3 = (TextView) findViewById(R.id.tvSearch3);
        lytSearchRecommend = (LinearLayout) findViewById(R.id.lytSearchRecommend);
        tagFlowTuijian = (TagFlowLayout) findViewById(R.id.tagFlowTuijian);
        lytArea = (LinearLayout) findViewById(R.id.lytArea);
        tagFlowArea = (TagFlowLayout) findViewById(R.id.tagFlowArea);
        tvClearSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlt1.setOnClickListener(this);
        rlt2.setOnClickListener(this);
        rlt3.setOnClickListener(this);
        // Only the IME search action starts a search. Returning false leaves the editor free to do
        // its normal handling of the action.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString());
                }
                return false;
            }
        });
    }

    private void initData() {
        getSearchList();
        inithistoryview();
    }

    /**
     * A fresh DAO is made and the "store" history reloaded each time, so this method can be called
     * again after a save or a clear to redraw the rows.
     */
    private void inithistoryview() {
        searchdao = new SearchhistoryImpl(mContext);
        listhistory = (ArrayList<Searchhistory>) searchdao.queryShareBuilders("store");
        // When Utils.isNull reports the list as absent, the rows keep whatever visibility and text
        // they already had.
        if (!Utils.isNull(listhistory)) {
            if (listhistory.size() == 0) {
                rlt1.setVisibility(View.GONE);
                rlt2.setVisibility(View.GONE);
                rlt3.setVisibility(View.GONE);
            }
            // Row visibility follows the list size: 0 hides all three, 1 shows only the first, 2
            // the first two, and 3 or more the first three with the rest ignored. For a list of
            // five names, rows one to three show names 0, 1 and 2.
            if (listhistory.size() >= 3) {
                rlt1.setVisibility(View.VISIBLE);
                rlt2.setVisibility(View.VISIBLE);
                rlt3.setVisibility(View.VISIBLE);
                tvSearch1.setText(listhistory.get(0).getSearchhistoryName());
                tvSearch2.setText(listhistory.get(1).getSearchhistoryName());
                tvSearch3.setText(listhistory.get(2).getSearchhistoryName());
            } else if (listhistory.size() == 2) {
                rlt1.setVisibility(View.VISIBLE);
                rlt2.setVisibility(View.VISIBLE);
                rlt3.setVisibility(View.GONE);
                tvSearch1.setText(listhistory.get(0).getSearchhistoryName());
                tvSearch2.setText(listhistory.get(1).getSearchhistoryName());
            } else if (listhistory.size() == 1) {
                rlt1.setVisibility(View.VISIBLE);
                rlt2.setVisibility(View.GONE);
                rlt3.setVisibility(View.GONE);
                tvSearch1.setText(listhistory.get(0).getSearchhistoryName());
            }
        }
    }

    /**
     * Used for both the category and area clouds. Each tag is inflated from tv_search_tag and
     * shows the string's toString().
     */
    private void initDataForHot(TagFlowLayout tagflow, final List<String> listhot) {
        tagflow.setAdapter(new TagAdapter(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                TextView tv = (TextView) LayoutInflater.from(AllSpecialtyStoreSearchActivity.this).inflate(R.layout.tv_search_tag, null)
                        .findViewById(R.id.tvTags);
                tv.setText(o.toString());
                return tv;
            }
        });
        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The search starts first, which also saves the keyword to history. The box is
                // then filled with the tag text so it is still shown when the user returns.
                jumpBaseForSearchResultActivity(listhot.get(position));
                etSearchContent.setText(listhot.get(position));
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    // 存储搜索历史
    public void saveSearchHistory(String keyword) {
        searchhistory = new Searchhistory();
        // The current time in milliseconds becomes the new entry's id, so each save gets a fresh
        // id.
        String Strid = System.currentTimeMillis() + "";
        // Every pass re-queries the store history. For history ["a","b"] and keyword "b": at i=0
        // there is no match and it is not the last index, so nothing happens; at i=1 there is a
        // match, so the old "b" is deleted and re-saved with a new id and time. For keyword "c",
        // i=1 is the last index and still no match, so "c" is added once.
        for (int i = 0; i < searchdao.queryShareBuilders("store").size(); i++) {
            if (!keyword.equals(searchdao.queryShareBuilders("store").get(i).getSearchhistoryName())) {
                // A new entry is written only after the last existing entry has also failed to
                // match, so a keyword is never stored twice.
                if (i == searchdao.queryShareBuilders("store").size() - 1) {
                    searchhistory.setSearchhistoryId(Long.parseLong(Strid));
                    searchhistory.setSearchhistoryName(keyword);
                    searchhistory.setType("store");
                    searchhistory.setCreatTime(System.currentTimeMillis());
                    searchdao.saveOrUpdate(searchhistory);
                }
            } else {
                // On a match the old row is removed by its id and the keyword is written again
                // with fresh id and time, then the loop stops.
                searchdao.delete(searchdao.queryShareBuilders("store").get(i).getSearchhistoryId());
                searchhistory.setSearchhistoryId(Long.parseLong(Strid));
                searchhistory.setSearchhistoryName(keyword);
                searchhistory.setType("store");
                searchhistory.setCreatTime(System.currentTimeMillis());
                searchdao.saveOrUpdate(searchhistory);
                break;
            }
        }
        // With an empty history the loop body never runs, so this branch stores the first keyword.
        // After either loop branch saves, the size is no longer zero, so this cannot save a second
        // copy.
        if (searchdao.queryShareBuilders("store").size() == 0) {
            searchhistory.setSearchhistoryId(Long.parseLong(Strid));
            searchhistory.setSearchhistoryName(keyword);
            searchhistory.setType("store");
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
        }
        inithistoryview();
    }

    /**
     * Created as an activity field, so it binds to the thread that builds the activity. Message 1
     * is the only case acted on, and it is sent by getSearchList's success callback.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each section is shown only when its list is present and non-empty. Otherwise
                    // it is hidden, so a response missing one list hides just that section.
                    if (!Utils.isNull(resultSearchType)
                            && !Utils.isNull(resultSearchType.getData())) {
                        if (!Utils.isNull(resultSearchType.getData().getCategory())) {
                            if (!Utils.isEqualsZero(resultSearchType.getData().getCategory().size())) {
                                lytSearchRecommend.setVisibility(View.VISIBLE);
                                List<String> listStr = new ArrayList<String>();
                                // Only each item's name is kept. A tag click later searches for
                                // that name text.
                                for (int i = 0; i < resultSearchType.getData().getCategory().size(); i++) {
                                    listStr.add(resultSearchType.getData().getCategory().get(i).getName());
                                }
                                initDataForHot(tagFlowTuijian, listStr);
                            } else {
                                lytSearchRecommend.setVisibility(View.GONE);
                            }
                        } else {
                            lytSearchRecommend.setVisibility(View.GONE);
                        }
                        if (!Utils.isNull(resultSearchType.getData().getArea())) {
                            if (!Utils.isEqualsZero(resultSearchType.getData().getArea().size())) {
                                lytArea.setVisibility(View.VISIBLE);
                                List<String> listStr = new ArrayList<String>();
                                for (int i = 0; i < resultSearchType.getData().getArea().size(); i++) {
                                    listStr.add(resultSearchType.getData().getArea().get(i).getName());
                                }
                                initDataForHot(tagFlowArea, listStr);
                            } else {
                                lytArea.setVisibility(View.GONE);
                            }
                        } else {
                            lytArea.setVisibility(View.GONE);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Asks for recommended entries with isRecommend set to T. The result fills both the category
     * and area clouds.
     */
    private void getSearchList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("isRecommend", "T");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "http://app.example/shop/searchType.htm", Utils
                .generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                // When HttpUtil.detect returns true, a "connecting, please wait" message is shown.
                // Otherwise the user is told to check their network.
                if (HttpUtil.detect(AllSpecialtyStoreSearchActivity.this)) {
                    UIHelper.show(AllSpecialtyStoreSearchActivity.this,
                            "连接中，请稍后！");
                } else {
                    UIHelper.show(AllSpecialtyStoreSearchActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("区域跟生鲜产品=" + responseInfo.result);
                    // Only code "200" is parsed into ResultSearchType. Any other code shows the
                    // server's message field as a long toast and leaves the tag sections
                    // unchanged.
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultSearchType = gson.fromJson(responseInfo.result, ResultSearchType.class);

                        // The parsed result lives in the shared field, and the message only tells
                        // myHandler to read it.
                        Message message = new Message();
                        message.what = 1;
                        myHandler.sendMessage(message);
                    } else {
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(AllSpecialtyStoreSearchActivity.this, msg);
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
            // Removes every history entry of type "store", then redraws. With an empty list, all
            // three rows are hidden.
            case R.id.tvClearSearch:
                searchdao.delete("store");
                showToast("清除完成");
                inithistoryview();
                break;
            case R.id.rlt2:
                jumpBaseForSearchResultActivity(tvSearch2.getText().toString());
                break;
            case R.id.rlt3:
                jumpBaseForSearchResultActivity(tvSearch3.getText().toString());
                break;
        }
    }

    //搜索商品
    public void jumpBaseForSearchResultActivity(String keyword) {
        // Keywords that Utils.isNull rejects only produce a toast, with no history write and no
        // navigation.
        if (Utils.isNull(keyword)) {
            showToast("请输入查询条件");
        } else {
            // History is saved before the result screen starts, so the rows are already updated
            // when the user comes back.
            saveSearchHistory(keyword);
            Intent mIntent = new Intent(AllSpecialtyStoreSearchActivity.this, AllSpecialtySearchResultActivity.class);
            // The result activity receives the keyword under the "searchKey" extra.
            mIntent.putExtra("searchKey", keyword);
            startActivity(mIntent);
            overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);
        }
    }

    @Override
    public String getPageName() {
        return "baseSearchPage";
    }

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
}
