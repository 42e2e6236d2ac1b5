/*
 * Shows a paged list of cards fetched by POST, ten per page. Requests go through
 * getpageProductProject, whose success callback stores the parsed reply in resultVipCardEntity and
 * posts message 1 for the first page or message 2 for a later page to myHandler. The handler then
 * replaces or appends vipCardlist and updates the adapter. nowCurrentage tracks the last requested
 * page: load-more raises it before asking, a failed later page rolls it back, and an applied first
 * page resets it to 1. Pull-to-refresh, the retry text and each view creation request page 1, and
 * tapping a row opens HoliDayProjectActivity for that card.
 */
package com.galdeto.ui.ProductAll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.galdeto.adapter.MyVipCardAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.vipcard.ResultVipCardEntity;
import com.galdeto.entity.vipcard.VipCardEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayProjectActivity;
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
 * 旅居卡主题列表界面
 */
public final class FragmentVipCardList extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Key under which onSaveInstanceState stores mSearchKey.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    private View mMainView;
    private RelativeLayout rltDefault;
    private TextView tvFailure, tvLoad;
    private CustomListView lvTheme;
    /**
     * Backing list shared with the adapter and read by onItemClick; handler case 1 rebuilds it and
     * case 2 appends to it.
     */
    private List<VipCardEntity> vipCardlist = new ArrayList<VipCardEntity>();
    private MyVipCardAdapter myVipCardAdapter;
    private int nowCurrentage = 1;//当前页
    private Context mContext;
    /**
     * Latest parsed reply, overwritten by every successful request; the handler and the load-more
     * listener read whichever reply was stored last, so totalPage always comes from the most
     * recent reply.
     */
    private ResultVipCardEntity resultVipCardEntity = new ResultVipCardEntity();

    /**
     * Set just before a pull-down request and cleared when a first-page result is applied.
     */
    private boolean isPullDown = false;

    /**
     * The field initializer of mSearchKey runs in the constructor, before this assignment, so the
     * key given here is the one later passed to getpageProductProject.
     */
    public static FragmentVipCardList newInstance(String content) {
        FragmentVipCardList fragment = new FragmentVipCardList();
        fragment.mSearchKey = content;
        return fragment;
    }


    //定义handler类型对象
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //下拉刷新
                    if (Utils.isNull(resultVipCardEntity)) return;
                    if (Utils.isNull(resultVipCardEntity.getData())) return;
                    vipCardlist.clear();
                    if (Utils.isNull(resultVipCardEntity.getData().getItems())) return;
                    vipCardlist.addAll(resultVipCardEntity.getData().getItems());
                    // An empty first page shows the default panel with a no-cards message instead
                    // of a blank list.
                    if (resultVipCardEntity.getData().getItems().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("还没有旅居卡信息~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    isPullDown = false;
                    myVipCardAdapter.change((ArrayList<VipCardEntity>) resultVipCardEntity.getData().getItems());
                    // Resets paging so the next load-more asks for page 2.
                    nowCurrentage = 1;
                    // Ends both the refresh and load-more indicators after 1.5 seconds, posted on
                    // this same handler.
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            lvTheme.onRefreshComplete();
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);

                    // The load-more listener is installed only when there is more than one page;
                    // with totalPage 1 it is not set here.
                    if (resultVipCardEntity.getData().getTotalPage() > 1) {
                        //设置加载监听器们
                        lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                //加载更多操作
                                if (nowCurrentage >= resultVipCardEntity.getData().getTotalPage()) {
                                    //达到最大页后进行提示
                                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                    lvTheme.onLoadMoreComplete();
                                    return;
                                }
                                // Raised before the request is sent; onFailure undoes this when
                                // that page fails, so the next load-more retries the same page.
                                nowCurrentage++;
                                getpageProductProject(mSearchKey, nowCurrentage + "", "10");
                            }
                        });
                    }
                    break;
                case 2:
                    //上拉加载
                    if (Utils.isNull(resultVipCardEntity)) return;
                    if (Utils.isNull(resultVipCardEntity.getData())) return;
                    if (Utils.isNull(resultVipCardEntity.getData().getItems())) return;

                    // Appends the later page to the cards already shown, then hands the whole list
                    // to the adapter.
                    vipCardlist.addAll(resultVipCardEntity.getData().getItems());
                    myVipCardAdapter.change((ArrayList<VipCardEntity>) vipCardlist);
                    lvTheme.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    };

    private String mSearchKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_vipcard_list, null);
        initView(mMainView);
        // nowCurrentage lives on the fragment, so if the view is rebuilt this asks for the first
        // page again, which replaces the retained list and resets paging.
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


        lvTheme = (CustomListView) view.findViewById(R.id.lvTheme);

        // The adapter gets the same list object that the handler clears and fills.
        myVipCardAdapter = new MyVipCardAdapter(getActivity(), (ArrayList) vipCardlist);
        lvTheme.setAdapter(myVipCardAdapter);

        //设置下拉刷新监听器
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Waits 1.5 seconds before requesting page 1; the refresh indicator is closed
                // right after the request is sent, not when its reply arrives.
                myHandler.postDelayed(new Runnable() {
                    public void run() {
                        isPullDown = true;
                        getpageProductProject(mSearchKey, "1", "10");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);
            }
        });
        // The retry text in the default panel requests page 1 again.
        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);
    }

    private void initData() {
        getpageProductProject(mSearchKey, "1", "10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoad:
                getpageProductProject(mSearchKey, "1", "10");
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), HoliDayProjectActivity.class);
        // position is offset by one from vipCardlist, so position 1 opens the first card. Each
        // extra is put only when its value is non-null and is sent as a string.
        if (!Utils.isNull(vipCardlist.get(position - 1).getId())) {
            intent.putExtra("projectId", "" + vipCardlist.get(position - 1).getId());
        }
        if (!Utils.isNull(vipCardlist.get(position - 1).getPrdProjectName())) {
            intent.putExtra("proName", "" + vipCardlist.get(position - 1).getPrdProjectName());
        }
        getActivity().startActivity(intent);
        // Applies the slide transition to the activity just started.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onAttach(Activity v) {
        super.onAttach(v);

        mContext = v;
    }


    @Override
    public String getPageName() {
        return "VipCardList";
    }

    /**
     * 主题产品列表
     */
    private void getpageProductProject(String prdProjectName, final String currentPage, String limit) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("currentPage", currentPage);
        map.put("limit", limit);
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://api.example/product/pageProductProject.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Only a later-page failure touches paging: nowCurrentage is rolled back
                        // if it still equals the failed page, e.g. a failed page "3" with
                        // nowCurrentage 3 leaves it at 2. The load-more indicator is ended either
                        // way.
                        if (!"1".equals(currentPage)) {
                            if ((nowCurrentage + "").equals(currentPage)) {
                                nowCurrentage--;
                            }
                            lvTheme.onLoadMoreComplete();
                        }

                        // Both branches show the same failure panel; HttpUtil.detect only chooses
                        // which toast text appears.
                        if (HttpUtil.detect(getActivity())) {

                            UIHelper.show(getActivity(), "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");

                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");

                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The default panel is hidden before parsing, so a non-200 reply shows
                        // only the server's message over the current list.
                        rltDefault.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            System.out.println("旅居卡列表" + arg0.result);
                            String code = jsonObj.getString("code");
                            // code is compared as the string "200". getString throws JSONException
                            // when code or message is missing, and that exception is only printed,
                            // so the list stays as it was.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultVipCardEntity = gson.fromJson(arg0.result, ResultVipCardEntity.class);
                                // A reply whose currentPage is above 1 is appended; any other,
                                // including one with no data object, takes the replace path, where
                                // the handler's null checks stop it.
                                if (resultVipCardEntity != null && resultVipCardEntity.getData() != null
                                        && resultVipCardEntity.getData().getCurrentPage() > 1) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    myHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    myHandler.sendMessage(msg);
                                }

                            } else {
                                String message = jsonObj.getString("message");
                                Toaster.showLong(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
