/*
 * Shows a paged list of holiday stories for one search key, fetched by POST and parsed with Gson.
 * Each request goes through getpageHolidayStory, whose callback only parses the reply and then
 * sends a message to myHandler, which updates the adapter and the paging state. A reply whose
 * current page is 1 or less replaces the list and resets the page counter. A later page is added
 * behind the rows already shown and advances the counter. Pull-to-refresh and the retry text both
 * request page 1 again, and tapping a row opens that story's web page by id and name.
 */
package com.galdeto.ui.ThemeResort;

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

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.entity.themeresort.ResultHotStoryEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Product.StoryWebViewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentThemeList extends BaseFragment implements View.OnClickListener ,AdapterView.OnItemClickListener {

    /**
     * Fragment组件
     */
    // 列表缺省背景,为用户在列表为空时，作提示
    private RelativeLayout rltDefault;
    /**
     * Text inside the empty-list panel, set either to a network failure message or to an
     * empty-result message.
     */
    private TextView tvFailure;
    /**
     * Tapping it requests page 1 again for the current search key.
     */
    private TextView tvLoad;
    private CustomListView lvTheme;
    private MyShowHomeStoryAdapter myShowHomeStoryAdapter;
    private ResultHotStoryEntity resultHotStoryEntity;
    /**
     * Rows currently shown across all loaded pages. It is handed to the adapter at construction
     * and reassigned after each reply, so case 2 can put the earlier rows in front of a newly
     * loaded page.
     */
    private List<StoryEntity> storylist=new ArrayList<StoryEntity>();
    private Context mContext;
    private View mMainView;

    /**
     * This is the page number sent by the initial load, and load-more asks for the page after
     * it. It is advanced when a further page is shown and set back to 1
     * whenever a first page is shown.
     */
    private int nowCurrentage=1;
    /**
     * Set true when a pull-to-refresh request is sent and set back to false when a first page is
     * shown.
     */
    private boolean isPullDown=false;
    /**
     * Bundle key under which the search key survives fragment recreation.
     */
    private static final String KEY_CONTENT = "FragmentThemeList:Content";

    /**
     * Sent as the searchKey parameter on every request; it is empty by default.
     */
    private String mSearchKey="";
    /**
     * The search key is kept only in a field, not in arguments, so onSaveInstanceState and
     * onCreate carry it through recreation.
     */
    public static FragmentThemeList newInstance(String content) {
        FragmentThemeList fragment = new FragmentThemeList();
        fragment.mSearchKey=content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved value takes precedence, because a fragment that the framework re-creates never
        // passes through newInstance and would otherwise have an empty key.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mSearchKey = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView must run before initData, because the request callbacks and the handler use the
        // views and adapter it creates.
        mMainView = inflater.inflate( R.layout.fragment_theme1, null);
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    private void initView(View mMainView) {

        rltDefault = (RelativeLayout) mMainView
                .findViewById(R.id.rltDefault);
        tvFailure = (TextView) mMainView .findViewById(R.id.tvFailure);
        tvLoad = (TextView) mMainView.findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);

        lvTheme= (CustomListView) mMainView.findViewById(R.id.lvTheme);
        // mContext is the activity captured in onAttach, which runs before onCreateView.
        myShowHomeStoryAdapter=new MyShowHomeStoryAdapter(mContext,(ArrayList)storylist);
        lvTheme.setAdapter(myShowHomeStoryAdapter);

        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新：延时后重新请求第一页
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onRefreshComplete is called as soon as the request is sent, not when it
                        // returns; case 1 of myHandler calls it again 1500 ms after a first page
                        // arrives.
                        isPullDown=true;
                        getpageHolidayStory(mSearchKey,"1","10");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);

            }
        });
        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);
    }


    private void initData() {
        // nowCurrentage is 1 here, so the first load asks for page "1" with ten rows.
        getpageHolidayStory(mSearchKey,nowCurrentage+"","10");
    }



    /**
     * 请求度假故事
     *
     * @param searchKey
     *            搜索关键字
     * @param currentPage
     *          当前页
     * @param limit
     *          一页的条数
     */
    private void getpageHolidayStory(final String searchKey,String currentPage,String limit) {
        // All three values are sent as strings; the callers build currentPage and limit from ints.
        Map<String, String> params = new HashMap<String, String>();
        params.put("searchKey",searchKey);
        params.put("currentPage",currentPage);
        params.put("limit",limit);
        HttpUtils http = new HttpUtils();
        // 提交数据
        http.send(HttpRequest.HttpMethod.POST, "http://app.holiday-stories.example/web/pageHolidayStory.htm", Utils      .generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception,String msg) {
                        // Both branches show the empty panel with the same failure text and differ
                        // only in the toast, which HttpUtil.detect on the activity chooses.
                        if(HttpUtil.detect(getActivity())){
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The panel is hidden on any successful HTTP reply, even when the body
                        // then reports a non-200 code.
                        rltDefault.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    arg0.result);
                            System.out.println("度假故事列表" + arg0.result);
                            // A non-200 code shows the server's message field as a long toast and
                            // leaves the list unchanged. A body that is not JSON, or that lacks
                            // code or message, is only logged by the catch.
                            String code=jsonObject.getString("code");
                            if(code!=null&&code.equals("200")){
                                Gson gson = new Gson();
                                resultHotStoryEntity = gson .fromJson(arg0.result, ResultHotStoryEntity.class);
                                 // The page number reported by the server, not the one requested,
                                 // decides between replacing the list (what 1) and adding to it
                                 // (what 2).
                                 if(resultHotStoryEntity.getData().getCurrentPage()>1){
                                     android.os.Message message = new android.os.Message();
                                     message.what = 2;
                                     myHandler.sendMessage(message);
                                 }else {
                                     android.os.Message message2 = new android.os.Message();
                                     message2.what = 1;
                                     myHandler.sendMessage(message2);
                                 }
                            }else {
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(getActivity(),msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoad:
                getpageHolidayStory(mSearchKey,"1","10");
                break;

            default:
                break;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment; both kinds of list update pass through it after parsing.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                  // An empty first page shows the panel with the no-topics text. The adapter still
                  // receives the empty list, so old rows disappear.
                  if(resultHotStoryEntity.getData().getItems().size()==0){
                      rltDefault.setVisibility(View.VISIBLE);
                      tvFailure.setText("还没有相关主题哦~");
                  }else {
                      rltDefault.setVisibility(View.GONE);
                  }
                    isPullDown=false;
                    myShowHomeStoryAdapter.change((ArrayList)resultHotStoryEntity.getData().getItems());
                    storylist=resultHotStoryEntity.getData().getItems();
                    // Resetting to 1 means that after a refresh, load-more starts again from page
                    // 2.
                    nowCurrentage=1;
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvTheme.onRefreshComplete();
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);
                    // The load-more listener is attached only when the server reports more than
                    // one page. It reads nowCurrentage when it fires, so with nowCurrentage at 2
                    // the next request asks for page "3".
                    if(resultHotStoryEntity.getData().getTotalPage()>1){
                        lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                getpageHolidayStory(mSearchKey,(nowCurrentage+1)+"","10");
                            }

                        });
                    }
                    break;

                case 2:
                    // Puts the rows already shown in front of the new page. With 10 rows shown and
                    // 10 received, the reply's item list becomes 20 rows in order, and that list
                    // becomes both storylist and the adapter's data.
                    resultHotStoryEntity.getData().getItems().addAll(0, storylist);
                    storylist=resultHotStoryEntity.getData().getItems();
                    myShowHomeStoryAdapter.change((ArrayList)storylist);
                    // Advanced only after a later page is shown, so a failed load-more asks for
                    // the same page next time.
                    nowCurrentage++;
                    lvTheme.onLoadMoreComplete();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent();
        intent.setClass(getActivity(), StoryWebViewActivity.class);
        // Rows are read from the latest reply's item list, which case 2 fills with every shown
        // row. position is reduced by one before indexing, so list position 1 maps to item 0.
        intent.putExtra("id",resultHotStoryEntity.getData().getItems().get(position-1).getId());
        intent.putExtra("title",resultHotStoryEntity.getData().getItems().get(position-1).getName());
        getActivity().startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter that initView creates.
        mContext = activity;
    }
}
