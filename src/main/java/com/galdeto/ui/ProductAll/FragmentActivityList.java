/*
 * Shows a paged list of activity products with pull-to-refresh and load-more on a CustomListView.
 * getPageProductEvent POSTs the paging values, plus userId and token when a stored user has them.
 * Its callback parses the reply into resultFragmentActivityEntity and posts message 1 (first page)
 * or 2 (later page) to myHandler, which replaces or appends activityist and refreshes the adapter.
 * nowCurrentage tracks the last requested page and is stepped back when a load-more fails.
 * onAttach has to run before onCreate, because the broadcast receiver registered there uses
 * mContext; onDestroy unregisters it.
 */
package com.galdeto.ui.ProductAll;

import android.app.Activity;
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
import com.galdeto.adapter.MyActivityAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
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
 * 用于活动
 */

public final class FragmentActivityList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Bundle key under which onSaveInstanceState stores mSearchKey.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    private CustomListView lvTheme;
    /**
     * Backing list for myActivityAdapter; case 1 clears and refills it, case 2 appends to it.
     */
    private List<ResultFragmentActivityEntity2> activityist = new ArrayList<ResultFragmentActivityEntity2>();
    private MyActivityAdapter myActivityAdapter;
    /**
     * Last requested page: page-1 replies reset it to 1, load-more increments it before sending,
     * and failed load-mores decrement it again.
     */
    private int nowCurrentage = 1;//当前的page
    /**
     * Latest parsed reply, written in onSuccess and read later by myHandler and by the load-more
     * listener for items and totalPage.
     */
    private ResultFragmentActivityEntity resultFragmentActivityEntity = new ResultFragmentActivityEntity();
    private boolean isPullDown = false;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    private ContractStatusReceiver1 contractStatusReceiver;
    /**
     * Set in onAttach and used to register and unregister the receiver.
     */
    private Context mContext;
    private View mMainView;

    /**
     * The field initializer for mSearchKey runs during construction, before this assignment, so
     * the value given here is kept and passed with every request.
     */
    public static FragmentActivityList newInstance(String content) {
        FragmentActivityList fragment = new FragmentActivityList();
        fragment.mSearchKey = content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the "activityBuyListener" broadcast; from API 33 on, RECEIVER_NOT_EXPORTED
        // keeps other apps' broadcasts out, while older versions use the two-argument overload.
        IntentFilter filter = new IntentFilter();
        filter.addAction("activityBuyListener");
        contractStatusReceiver = new ContractStatusReceiver1();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(contractStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);// 加入广播接收者
        } else {
            mContext.registerReceiver(contractStatusReceiver, filter);// 加入广播接收者
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData so the request callbacks can reach rltDefault, tvFailure
        // and lvTheme.
        mMainView = inflater.inflate(R.layout.fragment_activity_list, null);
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
        rltDefault = (RelativeLayout) mMainView.findViewById(R.id.rltDefault);
        tvFailure = (TextView) mMainView.findViewById(R.id.tvFailure);
        tvLoad = (TextView) mMainView.findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        lvTheme = (CustomListView) mMainView.findViewById(R.id.lvTheme);
        // The adapter is built on activityist, so appends to that list appear once change is
        // called.
        myActivityAdapter = new MyActivityAdapter(getActivity(), (ArrayList<ResultFragmentActivityEntity2>) activityist);
        lvTheme.setAdapter(myActivityAdapter);
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh waits 1500 ms, then requests page 1 and closes the header; the
                // reply goes through case 1, which resets paging.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullDown = true;
                        getPageProductEvent(mSearchKey, "1", "10");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);
            }
        });
        tvLoad.setOnClickListener(this);
    }

    private void initData() {
        // nowCurrentage is 1 on first creation, so this asks for the first 10 items.
        getPageProductEvent(mSearchKey, nowCurrentage + "", "10");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLoad:
                // The tvLoad text on the placeholder panel retries by reloading page 1.
                getPageProductEvent(mSearchKey, "1", "10");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, on the same attached-activity context.
        mContext.unregisterReceiver(contractStatusReceiver); // 销毁时，取消注册信息接收者
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    /**
     * 查询产品列表
     */
    private void getPageProductEvent(String productName, String currentPage, final String limit) {
        HttpUtils http = new HttpUtils();
        Map<String, String> map = new HashMap<String, String>();
        map.put("currentPage", currentPage);
        map.put("limit", limit);
        // Any page other than "1" counts as a load-more that the callbacks undo on failure; for
        // example, a failed page "3" drops nowCurrentage from 3 back to 2.
        final boolean isLoadMore = !"1".equals(currentPage);

        //userId 与 token
        User user = UserService.get(getActivity());
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                map.put("userId", user.getUserId() + "");
            }
            if (!Utils.isNull(user.getToken())) {
                map.put("token", user.getToken());
            }
        }
        // Sends the form built by Utils.generateRequestParams to the product event paging
        // endpoint.
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-shop.example/product/pageProductEvent.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect only chooses which message is shown; in both cases the
                // placeholder panel appears with the same failure text.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                // Rolls back the page count and releases the load-more footer so the same page can
                // be requested again.
                if (isLoadMore) {
                    nowCurrentage--;
                    lvTheme.onLoadMoreComplete();
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                rltDefault.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    System.out.println("===========活动列表========" + responseInfo.result);
                    // getString throws JSONException when "code" is absent; that case, like any
                    // parse error, is only printed and the list is left as it was.
                    String code = object.getString("code");
                    if (code != null && code.equals("200")) {

                        Gson gson = new Gson();
                        // The whole body is mapped onto the shared field before the handler reads
                        // it.
                        resultFragmentActivityEntity = gson.fromJson(responseInfo.result, ResultFragmentActivityEntity.class);
                        // The server's currentPage, not the requested one, picks the branch: 1 or
                        // less replaces the list (message 1), above 1 appends (message 2).
                        if (resultFragmentActivityEntity.getData().getCurrentPage() > 1) {
                            Message message = new Message();
                            message.what = 2;
                            myHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 1;
                            myHandler.sendMessage(message);
                        }

                    } else {//非200
                        // Shows the server's message; getString throws if "message" is missing,
                        // which lands in the catch without rolling back the page.
                        String toast_mess = object.getString("message");
                        Toaster.showLong(getActivity(), toast_mess);
                        if (isLoadMore) {
                            nowCurrentage--;
                            lvTheme.onLoadMoreComplete();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //下拉
                    if (Utils.isNull(resultFragmentActivityEntity)) return;
                    if (Utils.isNull(resultFragmentActivityEntity.getData())) return;
                    // The list is cleared before the items check, so a reply with null items
                    // leaves it empty.
                    activityist.clear();
                    if (Utils.isNull(resultFragmentActivityEntity.getData().getItems())) return;
                    activityist.addAll(resultFragmentActivityEntity.getData().getItems());
                    if (resultFragmentActivityEntity.getData().getItems().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("还没有活动产品哦~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    isPullDown = false;
                    // The adapter receives the reply's own item list; activityist keeps the same
                    // items for later appends.
                    myActivityAdapter.change((ArrayList<ResultFragmentActivityEntity2>) resultFragmentActivityEntity.getData().getItems());//刷新
                    nowCurrentage = 1;
                    // Header and footer are both closed 1500 ms later, matching the
                    // pull-to-refresh delay.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvTheme.onRefreshComplete();
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);
                    // Load-more is wired only when more than one page exists; with totalPage 3 it
                    // fetches pages 2 and 3, then the next pull toasts that nothing more is
                    // available.
                    if (resultFragmentActivityEntity.getData().getTotalPage() > 1) {
                        lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultFragmentActivityEntity.getData().getTotalPage()) {
                                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                    lvTheme.onLoadMoreComplete();
                                    return;
                                }
                                //load more data
                                nowCurrentage++;
                                getPageProductEvent(mSearchKey, nowCurrentage + "", "10");
                            }
                        });
                    }
                    break;
                case 2:
                    // Appends the next page to activityist and hands the whole list to the
                    // adapter.
                    rltDefault.setVisibility(View.GONE);
                    if (Utils.isNull(resultFragmentActivityEntity)) return;

                    if (Utils.isNull(resultFragmentActivityEntity.getData())) return;

                    if (Utils.isNull(resultFragmentActivityEntity.getData().getItems())) return;

                    activityist.addAll(resultFragmentActivityEntity.getData().getItems());
                    myActivityAdapter.change((ArrayList<ResultFragmentActivityEntity2>) activityist);
                    lvTheme.onLoadMoreComplete();

                    break;
            }
        }
    };
    private String mSearchKey = "";

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, so coming back to this screen refreshes the list and resets
        // paging.
        getPageProductEvent(mSearchKey, "1", "10");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "ActivityListPage";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    class ContractStatusReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Opens ActivityDetailsActivity for this action, copying the id and code extras only
            // when Utils.isNull rejects them.
            if (intent.getAction().equals("activityBuyListener")) {

                String id = intent.getStringExtra("id");
                String code = intent.getStringExtra("code");
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), ActivityDetailsActivity.class);
                if (!Utils.isNull(id)) {
                    intent1.putExtra("id", id);
                }
                if (!Utils.isNull(code)) {
                    intent1.putExtra("code", code);
                }
                getActivity().startActivity(intent1);
            }
        }
    }
}
