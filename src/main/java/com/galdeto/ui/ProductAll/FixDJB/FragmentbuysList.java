/*
 * Lists the signed-in user's transaction records as a pull-to-refresh list with tap-through to a
 * detail screen. getPageProductEvent POSTs the stored userId and token to the account buyList
 * endpoint. When the code is "200" and data is non-empty, Gson parses the response into
 * resultFragmentbuysListEntity, and a what=1 message tells myHandler to pass its data list to the
 * adapter and show or hide the rltDefault panel. Requests start on view creation, on every
 * onResume, on a tvLoad tap and after a pull-down. onItemClick reads the same entity to open
 * MyHolidayLimitedDetailsActivity. A receiver registered from onCreate to onDestroy opens
 * ActivityDetailsActivity on each "activityBuyListener" broadcast.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyFragmentBuysAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultFragmentbuysListEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultFragmentbuysListEntity2;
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
 *  我的持有限时收益 交易列表
 */

public final class FragmentbuysList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    private View mMainView;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    private CustomListView lvTheme;
    private Context mContext;
    /**
     * Given to the adapter at construction. handleMessage clears it, while the displayed rows come
     * from the list passed to adapter.change.
     */
    private List<ResultFragmentbuysListEntity2> activityist = new ArrayList<ResultFragmentbuysListEntity2>();
    private int nowCurrentage = 1;
    private MyFragmentBuysAdapter myActivityAdapter;
    /**
     * Latest parsed response, shared by myHandler and onItemClick. Its getData() list is indexed
     * directly from the clicked list position.
     */
    private ResultFragmentbuysListEntity resultFragmentbuysListEntity = new ResultFragmentbuysListEntity();
    private boolean isPullDown = false;
    private ContractStatusReceiver1 contractStatusReceiver;
    private User user;
    /**
     * Handles only what=1. A null entity or a null data list returns without touching the views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (Utils.isNull(resultFragmentbuysListEntity)) return;

                if (Utils.isNull(resultFragmentbuysListEntity.getData()))
                    return;
                activityist.clear();
                // Here getData() is itself the row list; a size of 0 shows the empty panel and any
                // other size hides it.
                if (resultFragmentbuysListEntity.getData().size() == 0) {
                    rltDefault.setVisibility(View.VISIBLE);
                } else {
                    rltDefault.setVisibility(View.GONE);
                }
                isPullDown = false;
                myActivityAdapter.change((ArrayList) resultFragmentbuysListEntity.getData());
                nowCurrentage = 1;
                // The refresh and load-more indicators are closed 5000 ms after the data is
                // applied.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lvTheme.onRefreshComplete();
                        lvTheme.onLoadMoreComplete();
                    }
                }, 5000);
            }
        }
    };

    private String mSearchKey = "";

    public static FragmentbuysList newInstance(String content) {
        FragmentbuysList fragmentTab = new FragmentbuysList();
        fragmentTab.mSearchKey = content;
        return fragmentTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("activityBuyListener");
        contractStatusReceiver = new ContractStatusReceiver1();
        // mContext is set in onAttach, which runs before onCreate; the receiver stays registered
        // until onDestroy.
        mContext.registerReceiver(contractStatusReceiver, filter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound before the first fetch so the response handlers can reach rltDefault,
        // lvTheme and the adapter.
        mMainView = inflater.inflate(R.layout.fragment_buys_list, null);
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the key given to newInstance under KEY_CONTENT.
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    private void initView(View view) {
        rltDefault = (RelativeLayout) view.findViewById(R.id.rltDefault);
        tvFailure = (TextView) view.findViewById(R.id.tvFailure);
        tvLoad = (TextView) view.findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);

        lvTheme = (CustomListView) view.findViewById(R.id.lvTheme);
        myActivityAdapter = new MyFragmentBuysAdapter(getActivity(), (ArrayList)activityist);
        lvTheme.setAdapter(myActivityAdapter);
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            public void onRefresh() {
                // After a 5000 ms delay the pull-down flag is set, a fetch starts and the refresh
                // indicator is closed at once, before the response returns.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullDown = true;
                        getPageProductEvent();

                        lvTheme.onRefreshComplete();
                    }
                }, 5000);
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
        // A tap on tvLoad retries the same request.
        if (i == R.id.tvLoad) {
            getPageProductEvent();

        }
    }

    public void onStart() {
        super.onStart();
    }


    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity context used in onCreate, matching the registration
        // one for one.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    /**
     * Builds the request from the user UserService returns at call time. The callbacks below use
     * this fragment's views, so initView must already have run.
     */
    private void getPageProductEvent() {
        Map<String, String> maps = new HashMap<>();
        user = UserService.get(getActivity());
        maps.put("userId", "" + user.getUserId());
        maps.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/account/buyList.htm",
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
                        // Hides the panel up front; each early return that finds no data shows it
                        // again.
                        rltDefault.setVisibility(View.GONE);
                        //解析
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            System.out.println("===========交易记录list========" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            // A code other than "200" shows the server's message field as a long
                            // toast and keeps the current rows.
                            if (code != null && code.equals("200")) {
                                String  data = jsonObject.getString("data");
                                // A null or empty data value shows the empty panel and skips
                                // parsing, so the handler and onItemClick keep the previous
                                // entity.
                                if(Utils.isNull(data)){
                                    rltDefault.setVisibility(View.VISIBLE);
                                    return;
                                }
                                if(data.equals("")){
                                    rltDefault.setVisibility(View.VISIBLE);
                                    return;
                                }
                                Gson gs = new Gson();
                                // Parses the whole body. The what=1 message is sent only after
                                // this assignment so the handler reads the new entity.
                                resultFragmentbuysListEntity = gs.fromJson(responseInfo.result, ResultFragmentbuysListEntity.class);
                                Message mg = new Message();
                                mg.what = 1;
                                myHandler.sendMessage(mg);
                            } else {
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(getActivity(),msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void onResume() {
        super.onResume();
        // Re-fetches on every resume, so returning from the detail screen reloads the records.
        getPageProductEvent();
    }

    public void onPause() {
        super.onPause();
    }


     /**
      * Each of the three null checks shows the same toast and stops, so a missing entity, data
      * list or row never launches the detail screen.
      */
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
if(Utils.isNull(resultFragmentbuysListEntity)){
    Toast.makeText(getActivity(),"信息有误,请联系客服",Toast.LENGTH_SHORT).show();
    return;
}
        if(Utils.isNull( resultFragmentbuysListEntity.getData())){
            Toast.makeText(getActivity(),"信息有误,请联系客服",Toast.LENGTH_SHORT).show();
            return;
        }
        // the list has a header row, so item positions are shifted by one
        if(Utils.isNull(resultFragmentbuysListEntity.getData().get(position-1))){
            Toast.makeText(getActivity(),"信息有误,请联系客服",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyHolidayLimitedDetailsActivity.class);
        // The id extra is added only when the row's id passes Utils.isNull, so the detail screen
        // can be started without it.
        if(!Utils.isNull(resultFragmentbuysListEntity.getData().get(position-1).getId()))
            intent.putExtra("id",resultFragmentbuysListEntity.getData().get(position-1).getId());
        startActivity(intent);
    }

    /**
     * Opens ActivityDetailsActivity for a matching broadcast, adding the id and code extras only
     * when each is present.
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
                // broadcast is delivered.
                getActivity().startActivity(intent1);
            }
        }
    }

    @Override
    public String getPageName() {
        // Fixed label returned for BaseFragment's getPageName.
        return "FragmenBuyListPage";
    }
}
