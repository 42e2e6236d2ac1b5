/*
 * Shows the signed-in user's fixed-term transfer-out records as a pull-to-refresh list.
 * getPageProductEvent POSTs the stored userId and token to the account pageFixFlow endpoint. When
 * the code is "200" and data is non-empty, Gson parses the whole response into
 * resultFragmentTurnOutListentity and a what=1 message is sent to myHandler, which copies the
 * items into the adapter and shows or hides the rltDefault empty/error panel. The fetch runs when
 * the view is created, on every onResume, on a tvLoad tap and after a pull-down. A receiver
 * registered in onCreate and unregistered in onDestroy opens ActivityDetailsActivity on each
 * "activityBuyListener" broadcast.
 */
package com.galdeto.ui.ProductAll.FixDJB;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.galdeto.adapter.MyFragmentTurnOutAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultFragmentTurnOutListentity;
import com.galdeto.entity.product.HolidayTreasure.ResultFragmentTurnOutListentity2;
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
 * 定期宝   转出流程
 */

public final class FragmentTurnOutList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    private View mMainView;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    private CustomListView lvTheme;
    private Context mContext;
    /**
     * Backing list handed to the adapter at construction; handleMessage clears it and refills it
     * from the latest response.
     */
    private List<ResultFragmentTurnOutListentity2> activityist = new ArrayList<ResultFragmentTurnOutListentity2>();
    private int nowCurrentage = 1;
    private MyFragmentTurnOutAdapter myActivityAdapter;
    /**
     * Holds the most recent parsed response. It is replaced in onSuccess and read by myHandler
     * when the what=1 message arrives, so the message is sent only after this assignment.
     */
    private ResultFragmentTurnOutListentity resultFragmentTurnOutListentity = new ResultFragmentTurnOutListentity();
    private boolean isPullDown = false;
    private ContractStatusReceiver1 contractStatusReceiver;
    private User user;

    /**
     * Applies a parsed response to the UI. Only what=1 is handled, and a null entity or null data
     * leaves the list and panel as they were.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (Utils.isNull(resultFragmentTurnOutListentity)) return;

                if (Utils.isNull(resultFragmentTurnOutListentity.getData()))
                    return;
                activityist.clear();
                activityist.addAll(resultFragmentTurnOutListentity.getData().getItems());
                // An empty items list shows rltDefault as the empty-state panel; for example, zero
                // items gives VISIBLE and three items gives GONE.
                if (resultFragmentTurnOutListentity.getData().getItems().size() == 0) {
                    rltDefault.setVisibility(View.VISIBLE);
                } else {
                    rltDefault.setVisibility(View.GONE);
                }
                isPullDown = false;
                // change receives the response's own items list, the same items just copied into
                // activityist.
                myActivityAdapter.change((ArrayList) resultFragmentTurnOutListentity.getData().getItems());
                nowCurrentage = 1;
                // Ends both the refresh and the load-more indicators 1500 ms after the data is
                // applied.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvTheme.onRefreshComplete();
                        lvTheme.onLoadMoreComplete();
                    }
                }, 1500);
            }
        }
    };

    private String mSearchKey = "";

    /**
     * Sets mSearchKey directly on the new instance; onSaveInstanceState later writes it under
     * KEY_CONTENT.
     */
    public static FragmentTurnOutList newInstance(String content) {
        FragmentTurnOutList fragmentTab = new FragmentTurnOutList();
        fragmentTab.mSearchKey = content;
        return fragmentTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("activityBuyListener");
        contractStatusReceiver = new ContractStatusReceiver1();
        // Relies on onAttach having already stored the host activity in mContext, which the
        // fragment lifecycle does before onCreate; the registration is undone in onDestroy.
        mContext.registerReceiver(contractStatusReceiver, filter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView must run before initData because the response path touches rltDefault, lvTheme
        // and myActivityAdapter.
        mMainView = inflater.inflate(R.layout.fragment_turn_out_list, null);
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
        myActivityAdapter = new MyFragmentTurnOutAdapter(getActivity(), (ArrayList)activityist);
        lvTheme.setAdapter(myActivityAdapter);
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            public void onRefresh() {
                // A pull-down waits 1500 ms, then starts a new request and closes the refresh
                // indicator at once, without waiting for the response; the handler closes it again
                // 1500 ms after data arrives.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullDown = true;
                        getPageProductEvent();

                        lvTheme.onRefreshComplete();
                    }
                }, 1500);
            }

        });
        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);
    }

    private void initData() {
        getPageProductEvent();
    }

    public void onClick(View v) {
        int i = v.getId();
        // tvLoad acts as a retry control and re-issues the same request.
        if (i == R.id.tvLoad) {
            getPageProductEvent();

        }
    }

    public void onStart() {
        super.onStart();
    }


    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, removing the receiver from the same activity
        // context it was added to.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    /**
     * Reads the user from UserService on every call rather than once at creation. userId is turned
     * into a string by concatenating it with an empty string.
     */
    private void getPageProductEvent() {
        Map<String, String> maps = new HashMap<>();

        user = UserService.get(getActivity());
        maps.put("userId", "" + user.getUserId());
        maps.put("token", user.getToken());


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/account/pageFixFlow.htm",
                Utils.generateRequestParams(maps), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Both branches show rltDefault; only the toast text depends on the result
                        // of HttpUtil.detect.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Hides the panel first; each early return below that finds no data shows
                        // it again.
                        rltDefault.setVisibility(View.GONE);
                        //解析
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            System.out.println("===========定期转出明细分页   ========" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            // Any code other than "200" shows the server's message field as a long
                            // toast and leaves the current list unchanged.
                            if (code != null && code.equals("200")) {
                                String  data = jsonObject.getString("data");
                                // A null or empty data value shows the empty panel and skips Gson
                                // parsing, so the handler is never signalled for a response
                                // without data.
                                if(Utils.isNull(data)){
                                    rltDefault.setVisibility(View.VISIBLE);
                                    return;
                                }
                                if(data.equals("")){
                                    rltDefault.setVisibility(View.VISIBLE);
                                    return;
                                }

                                Gson gs = new Gson();
                                // Gson maps the full response body, not just the data field, so
                                // the entity mirrors the top-level JSON object.
                                resultFragmentTurnOutListentity = gs.fromJson(responseInfo.result, ResultFragmentTurnOutListentity.class);
                                Message mg = new Message();
                                mg.what = 1;
                                myHandler.sendMessage(mg);
                            } else {
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void onResume() {
        super.onResume();
        // Re-fetches every time the fragment resumes, so returning from another screen reloads the
        // list. On first display this follows the fetch already started from onCreateView.
        getPageProductEvent();
    }

    public void onPause() {
        super.onPause();
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Opens ActivityDetailsActivity for a matching broadcast, copying the id and code extras only
     * when Utils.isNull reports each as present.
     */
    class ContractStatusReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("activityBuyListener")) {
                String id = intent.getStringExtra("id");
                String code = intent.getStringExtra("code");

                Intent intent1 = new Intent();
                intent1.setClass(getActivity(),ActivityDetailsActivity.class);
                if (!Utils.isNull(id)) {
                    intent1.putExtra("id", id);
                }
                if (!Utils.isNull(code)) {
                    intent1.putExtra("code", code);
                }

                // Starts through getActivity(), so the fragment must be attached when the
                // broadcast arrives.
                getActivity().startActivity(intent1);
            }
        }
    }

    @Override
    public String getPageName() {
        // Fixed label returned for BaseFragment's getPageName.
        return "FragmenTurnOutListPage";
    }
}
