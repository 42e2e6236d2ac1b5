/*
 * Shows a paged list of experience products of type "around", ten per page, fetched by POST from a
 * single endpoint with an optional search key. getpageHolidayStory sends each request. Its success
 * callback stores the parsed reply in resultExperienceEntity and posts message 1 for a first page
 * or message 2 for a later one. myHandler then either replaces experiencelist or appends to it,
 * and refreshes the adapter. nowCurrentage holds the last page requested and is shared by the
 * load-more listener, the failure callback and the handler. initView must run before any request,
 * because every callback uses the views and adapter it sets up.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.StaycationAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.Experience.ExperienceEntity;
import com.galdeto.entity.Experience.ResultExperienceEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短途度假
 */
public final class FragmentAroundList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mMainView;
    private Context mContext;

    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;

    private CustomListView lvTheme;
    private StaycationAdapter staycationAdapter;

    /**
     * Backing list given to the adapter in initView. Message 1 refills it, message 2 appends to
     * it, and onItemClick reads items from it by position.
     */
    private List<ExperienceEntity> experiencelist = new ArrayList<>();
    /**
     * Latest parsed reply, overwritten by every successful request with code 200. The load-more
     * listener reads totalPage from it, and onItemClick checks it before opening a detail screen.
     */
    private ResultExperienceEntity resultExperienceEntity = new ResultExperienceEntity();
    /**
     * Last page requested, starting at 1. Load-more raises it before sending, message 1 resets it
     * to 1, and a failed later page moves it back.
     */
    private int nowCurrentage = 1;
    private boolean isPullDown = false;
    /**
     * Applies a parsed reply on the looper of the thread that created the fragment. What 1 means
     * the reply holds a first page and what 2 means it holds a later page.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    {
                        if (Utils.isNull(resultExperienceEntity)) {
                            return;
                        }
                        if (Utils.isNull(resultExperienceEntity.getData())) {
                            return;
                        }
                        // The list is cleared before the items check. A page-1 reply with null
                        // items therefore leaves the list empty, without updating the adapter or
                        // stopping the list indicators.
                        experiencelist.clear();
                        if (Utils.isNull(resultExperienceEntity.getData().getItems())) {
                            return;
                        }
                        experiencelist.addAll(resultExperienceEntity.getData().getItems());
                        // An empty first page shows the default panel with a no-content message
                        // instead of an empty list.
                        if (resultExperienceEntity.getData().getItems().size() == 0) {
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("抱歉,没有找到相关内容");
                        } else {
                            rltDefault.setVisibility(View.GONE);
                        }
                        isPullDown = false;
                        staycationAdapter.change((ArrayList<ExperienceEntity>) resultExperienceEntity.getData().getItems());
                        nowCurrentage = 1;
                        // Both list indicators are stopped 1500 ms later, whichever of refresh or
                        // load-more started the request.
                        myHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                lvTheme.onRefreshComplete();
                                lvTheme.onLoadMoreComplete();
                            }
                        }, 1500);
                        //设置加载
                        if (resultExperienceEntity.getData().getTotalPage() > 1) {
                            lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    if (nowCurrentage >= resultExperienceEntity.getData().getTotalPage()) {
                                        Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                        lvTheme.onLoadMoreComplete();
                                    } else {
                                        nowCurrentage = nowCurrentage + 1;
                                        getpageHolidayStory(mSearchKey, nowCurrentage + "", "10");
                                    }
                                }
                            });
                        }
                        break;
                    }
                case 2:
                    {
                        rltDefault.setVisibility(View.GONE);
                        if (Utils.isNull(resultExperienceEntity)) {
                            return;
                        }
                        if (Utils.isNull(resultExperienceEntity.getData())) {
                            return;
                        }
                        if (Utils.isNull(resultExperienceEntity.getData().getItems())) {
                            return;
                        }
                        // Later pages are appended, so experiencelist grows by up to ten items per
                        // page, and the whole accumulated list is passed to the adapter.
                        experiencelist.addAll(resultExperienceEntity.getData().getItems());
                        staycationAdapter.change((ArrayList<ExperienceEntity>) experiencelist);
                        lvTheme.onLoadMoreComplete();
                        break;
                    }
            }
        }

        ;
    };

    /**
     * Bundle key for mSearchKey. It is written in onSaveInstanceState and read in onCreate, so the
     * search key survives recreation of the fragment.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";

    private String mSearchKey = "";

    /**
     * The key is set directly on the field, so after recreation it comes back only through the
     * saved Bundle read in onCreate.
     */
    public static FragmentAroundList newInstance(String searchSey) {
        FragmentAroundList f = new FragmentAroundList();
        f.mSearchKey = searchSey;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mSearchKey = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation rebuilds the views and adapter and requests page 1 again.
        mMainView = inflater.inflate(R.layout.fragment_theme1, null);
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    private void initView(View view) {

        rltDefault = (RelativeLayout) view.findViewById(R.id.rltDefault);
        tvFailure = (TextView) view.findViewById(R.id.tvFailure);
        tvLoad = (TextView) view.findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);

        lvTheme = (CustomListView) view.findViewById(R.id.lvTheme);
        staycationAdapter = new StaycationAdapter(getActivity(), (ArrayList<ExperienceEntity>) experiencelist);
        lvTheme.setAdapter(staycationAdapter);
        // Pull-to-refresh waits 1500 ms, then requests page 1 and ends the refresh indicator at
        // once. The reply arrives as message 1 and replaces the list.
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isPullDown = true;
                        getpageHolidayStory(mSearchKey, "1", "10");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);
            }
        });
        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);
    }

    private void initData() {
        getpageHolidayStory(mSearchKey, "1", "10");
    }

    /*
     * 分页获取度假产品列表
     */
    private void getpageHolidayStory(String searchKey, final String currentPage, String limit) {
        Map<String, String> params = new HashMap<String, String>();
        if (!Utils.isNull(searchKey) && !"全部".equals(searchKey)) {
            params.put("searchKey", searchKey);
        }
        params.put("type", "around");
        params.put("currentPage", currentPage);
        params.put("limit", limit);
        HttpUtils http = new HttpUtils();
        String url = "https://app.vacation-shop.example/product/pageProductsActivity.htm";
        http.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // Both branches show the default panel with the same failure text. HttpUtil.detect
                // only chooses which toast appears.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                // A failed later page sets the counter to one below the page asked for. For
                // example, a failed request for page "3" sets nowCurrentage to 2, so the next
                // load-more asks for page 3 again.
                if (!"1".equals(currentPage)) {
                    nowCurrentage = Integer.parseInt(currentPage) - 1;
                }
                lvTheme.onLoadMoreComplete();
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The panel is hidden on any HTTP success, before the body's own code field is
                // checked.
                rltDefault.setVisibility(View.GONE);
                JSONObject jsonObjectAll = null;
                try {
                    jsonObjectAll = new JSONObject(responseInfo.result);
                    System.out.println("国内度假列表" + responseInfo.result);
                    String status = jsonObjectAll.getString("code");
                    // Only a code of "200" is parsed. Any other code shows the body's message
                    // field and leaves the list unchanged. A body that is not JSON, or that lacks
                    // these fields, throws JSONException, which is only printed.
                    if (status != null && status.equals("200")) {
                        Gson gson = new Gson();
                        resultExperienceEntity = gson.fromJson(responseInfo.result, ResultExperienceEntity.class);
                        // The page number echoed in the reply, not the one requested, decides
                        // between appending (message 2) and replacing (message 1). A reply with no
                        // data object also goes to message 1, whose checks then return early.
                        if (!Utils.isNull(resultExperienceEntity) && !Utils.isNull(resultExperienceEntity.getData())
                                && resultExperienceEntity.getData().getCurrentPage() > 1) {
                            android.os.Message message = new android.os.Message();
                            message.what = 2;
                            myHandler.sendMessage(message);
                        } else {
                            android.os.Message message = new android.os.Message();
                            message.what = 1;
                            myHandler.sendMessage(message);
                        }
                    } else {
                        String message = jsonObjectAll.getString("message");
                        Toaster.showLong(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLoad:
                // The retry text asks for page 1 again with the current search key.
                getpageHolidayStory(mSearchKey, "1", "10");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (Utils.isNull(resultExperienceEntity)) {
            return;
        }
        if (Utils.isNull(resultExperienceEntity.getData())) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), HolidayExperienceDetailActivity.class);
        // Positions are shifted by one, so position 1 maps to index 0 of experiencelist. The
        // detail screen receives only the item's code, under the extra "code".
        if (!Utils.isNull(experiencelist.get(i - 1))) {
            intent.putExtra("code", experiencelist.get(i - 1).getCode());
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
    @Override
    public String getPageName() {
        return null;
    }
}
