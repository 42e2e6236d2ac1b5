/*
 * Shows a paged list of experience products of type "china", ten per page, from the same POST
 * endpoint as the "around" list. Each successful request parses the reply into
 * resultExperienceEntity and posts message 1 or 2 to myHandler. The handler replaces
 * experiencelist for a first page or appends to it for a later one, then updates the adapter.
 * nowCurrentage is the page counter, shared by the load-more listener, the failure callback and
 * the handler. Every callback uses the views built in initView, so initView must run before the
 * first request.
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
 * 国内度假
 */
public final class FragmentChinaList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    private View mMainView;
    private Context mContext;

    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;

    private CustomListView lvTheme;
    private StaycationAdapter staycationAdapter;

    /**
     * List shared with the adapter. It is cleared and refilled for page 1, appended to for later
     * pages, and indexed by onItemClick.
     */
    private List<ExperienceEntity> experiencelist = new ArrayList<>();
    /**
     * Holds the most recent reply with code 200. The load-more listener compares against its
     * totalPage, and onItemClick requires its data to be present.
     */
    private ResultExperienceEntity resultExperienceEntity = new ResultExperienceEntity();
    /**
     * Page most recently requested. It goes up by one per load-more, is reset to 1 by message 1
     * and goes down by one when a later page fails.
     */
    private int nowCurrentage = 1;
    private boolean isPullDown = false;
    /**
     * Handles parsed replies on the looper of the thread that built the fragment. Case 1 installs
     * a first page and case 2 appends a further page.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    if (Utils.isNull(resultExperienceEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData())) {
                        return;
                    }
                    // Clearing comes before the null check on items. A first-page reply without
                    // items therefore empties the list, but the adapter is not told and the
                    // indicators keep running.
                    experiencelist.clear();
                    if (Utils.isNull(resultExperienceEntity.getData().getItems())) {
                        return;
                    }
                    experiencelist.addAll(resultExperienceEntity.getData().getItems());
                    // When the first page has zero items, the default panel is shown with a
                    // no-content message.
                    if (resultExperienceEntity.getData().getItems().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("抱歉,没有找到相关内容");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    isPullDown = false;
                    staycationAdapter.change((ArrayList<ExperienceEntity>) resultExperienceEntity.getData().getItems());
                    nowCurrentage = 1;
                    // Refresh and load-more indicators are both ended after 1500 ms, since either
                    // could have led here.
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
                case 2: {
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
                    // Each later page adds up to ten items to experiencelist, and the full list is
                    // passed to the adapter again.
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
     * Bundle key used to save mSearchKey in onSaveInstanceState and restore it in onCreate.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";

    private String mSearchKey = "";

    /**
     * Stores the search key straight into the new instance. Recreated instances get it back only
     * from the saved Bundle.
     */
    public static FragmentChinaList newInstance(String searchSey) {
        FragmentChinaList f = new FragmentChinaList();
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
        // Each call builds fresh views and a new adapter over the same list, then loads page 1.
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
        // After a 1500 ms delay, pull-to-refresh requests page 1 and closes the refresh indicator
        // without waiting for the reply.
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
        params.put("type", "china");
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
                // The default panel and failure text are the same either way. HttpUtil.detect only
                // picks the toast.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                // Only a failed later page touches the counter and the load-more indicator. It
                // drops nowCurrentage by one, so a failed page 2 puts it back to 1 and the next
                // load-more asks for page 2 again.
                if (!"1".equals(currentPage)) {
                    nowCurrentage = nowCurrentage - 1;
                    lvTheme.onLoadMoreComplete();
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Hidden as soon as HTTP succeeds, before the code inside the body is examined.
                rltDefault.setVisibility(View.GONE);
                JSONObject jsonObjectAll = null;
                try {
                    jsonObjectAll = new JSONObject(responseInfo.result);
                    System.out.println("国内度假列表" + responseInfo.result);
                    String status = jsonObjectAll.getString("code");
                    // Any code other than "200" only shows the body's message field. Parse
                    // failures of the JSON body are printed and otherwise ignored.
                    if (status != null && status.equals("200")) {
                        Gson gson = new Gson();
                        resultExperienceEntity = gson.fromJson(responseInfo.result, ResultExperienceEntity.class);
                        // The reply's own currentPage decides the message. Page 2 or above appends
                        // (message 2), and page 1 or below replaces the list (message 1).
                        if (resultExperienceEntity.getData().getCurrentPage() > 1) {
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
                // Clicking the retry text reloads page 1 with the current search key.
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
        // Position 0 is not mapped to an item, so position i reads index i - 1. Only the item's
        // code is passed to the detail activity, as the extra "code".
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
