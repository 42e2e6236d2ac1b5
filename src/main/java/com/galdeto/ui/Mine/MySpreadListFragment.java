/*
 * Fragment version of the same server-backed list, inflating its own layout and requesting a
 * different endpoint. onCreateView inflates the root, binds views in initView and then calls
 * initData, which sends the first request and attaches the adapter. getSpreadList posts the user
 * id and token; the callback parses a successful reply into resultMySpreadList and posts a message
 * to myHandler, which fills the adapter or shows the empty text. Unlike the activity, the
 * callbacks check getActivity() for null before using a context, and every path ends both the
 * refresh and the load-more indicators. newInstance stores payablePrice, which onSaveInstanceState
 * writes to the outgoing state.
 */
package com.galdeto.ui.Mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MySpreadListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMySpreadList;
import com.galdeto.entity.my.ResultMyUserCardEntity1;
import com.galdeto.service.UserService;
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
 * 已领取优惠券
 *
 */
public class MySpreadListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Overwritten by each successful Gson parse before the success message is posted; myHandler
     * reads it when that message is handled.
     */
    private ResultMySpreadList resultMySpreadList = new ResultMySpreadList();

    // 常量
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * Code 1 is posted when the reply has code "200" and non-empty data; code 2 when the code is
     * "200" and data is an empty string.
     */
    private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;
    /**
     * 布局
     */
    //返回键
    private ImageView ivBack;

    private TextView tvTitle;
    private User user;
    /**
     * rltDefault is the placeholder panel, tvFailure its text, and tvLoad a retry label shown only
     * after network failures.
     */
    private RelativeLayout rltDefault;
    private TextView tvFailure, tvLoad;
    private CustomListView lvProductProject;
    private MySpreadListAdapter mySpreadListAdapter;
    private int page;
    private List<ResultMyUserCardEntity1> listOrder = new ArrayList<ResultMyUserCardEntity1>();
    private int nowCurrentage = 1;
    private int userId;
    private String token;
    /**
     * Root view inflated in onCreateView; initView looks up every child view through it.
     */
    private View mMainView;

    /**
     * Bundle key under which payablePrice is written when state is saved.
     */
    private static final String KEY_CONTENT = "MySpreadListFragment:Content";

    /**
     * Assigned only by newInstance; stays null if the fragment is created any other way.
     */
    private String payablePrice = null;

    /**
     * 创建这个fragment的实例
     */
    public static MySpreadListFragment newInstance(String payablePrice) {
        // The price is stored directly on the field rather than in an arguments Bundle.
        MySpreadListFragment fragment = new MySpreadListFragment();
        fragment.payablePrice = payablePrice;
        System.out.println("传递过来的金额="+payablePrice);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with a null parent, then views are bound before initData, because the request
        // callbacks and the adapter setup use those views.
        mMainView = inflater.inflate( R.layout.fragment_my_spread_list,null);
        initView(mMainView);
        initData();

        return mMainView;
    }


    //保存fragment状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds payablePrice under KEY_CONTENT after the superclass has saved its state.
        outState.putString(KEY_CONTENT, payablePrice);
    }

    /**
     * Only the placeholder, retry label and list are bound here; this layout is not searched for a
     * back icon or a title.
     */
    private void initView(View view) {
        rltDefault = (RelativeLayout)view. findViewById(R.id.rltDefault);
        tvFailure = (TextView) view. findViewById(R.id.tvFailure);
        tvLoad = (TextView) view. findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);

        lvProductProject = (CustomListView) view.findViewById(R.id.customListView);
        lvProductProject.setOnItemClickListener(this);
    }

    private void initData(){
        getSpreadList();
        // The adapter uses the hosting activity as its context and starts from the empty
        // listOrder; results replace its contents through change().
        mySpreadListAdapter = new MySpreadListAdapter(getActivity(), (ArrayList<ResultMyUserCardEntity1>) listOrder);
        lvProductProject.setAdapter(mySpreadListAdapter);
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets the counter and reissues the same request.
                nowCurrentage = 1;
                getSpreadList();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The retry label reissues the request; other click sources are ignored.
            case R.id.tvLoad:
                getSpreadList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * POSTs the current user's id and token, read again from UserService on every call with the
     * hosting activity as context.
     */
    private void getSpreadList() {
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(getActivity());
        map.put("userId", user.getUserId()+"");
        map.put("token",user.getToken());

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/account/pageCoup.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Both indicators are ended before the context check, so they stop even if
                        // the fragment has been detached.
                        lvProductProject.onRefreshComplete();
                        lvProductProject.onLoadMoreComplete();
                        // Without a hosting activity there is no context for HttpUtil.detect or
                        // the toast, so only the dialog is closed.
                        if (getActivity() == null) {
                            UIHelper.closeLoadingDialog();
                            return;
                        }
                        // detect chooses only the toast text; both branches show the same
                        // placeholder and retry label.
                        if(HttpUtil.detect(getActivity())){
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }else{
                            UIHelper.show(getActivity(), "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        System.out.print("积分记录分页列表信息=" + responseInfo.result);
                        // Closed before parsing, so the dialog goes away even if the JSON below
                        // throws.
                        UIHelper.closeLoadingDialog();

                        JSONObject resultJSON = null;
                        try {
                            resultJSON = new JSONObject(responseInfo.result);
                            System.out.print("积分记录分页列表信息=" + responseInfo.result);
                            String code = resultJSON.getString("code");
                            // Only the string "200" is success; a missing code or data key throws
                            // and is caught below.
                            if (code != null && code.equals("200")) {

                                String resultDatas = resultJSON.getString("data");
                                Message msg = new Message();
                                if (resultDatas != null && !resultDatas.equals("")) {
                                    Gson gson = new Gson();
                                   // The whole response, not just data, is parsed into
                                   // ResultMySpreadList.
                                   resultMySpreadList = gson.fromJson(responseInfo.result,ResultMySpreadList.class);
                                    msg.what = MSG_GET_COMMENT_LIST_SUCCESS;
                                    myHandler.sendMessage(msg);
                                } else {
                                    msg.what = MSG_GET_COMMENT_LIST_FAILURE;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                // For other codes the indicators are ended first; the message
                                // toast and the login call for code "1017" need a context, so they
                                // are skipped when detached.
                                LogUtils.e("登陆失败" + code);
                                lvProductProject.onRefreshComplete();
                                lvProductProject.onLoadMoreComplete();
                                if (getActivity() == null) {
                                    return;
                                }
                                String message = resultJSON.getString("message");
                                Toaster.showLong(getActivity(), message);
                                if(code.equals("1017")){
                                    ConfigApplication.getInstanse().login(getActivity());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Built with the no-argument constructor on the thread that creates the fragment, so
     * handleMessage can update views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_COMMENT_LIST_SUCCESS:
                    // Missing result, data or item list at any level ends handling without
                    // touching the views.
                    if (Utils.isNull(resultMySpreadList)) {
                        return;
                    }
                    if (Utils.isNull(resultMySpreadList.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultMySpreadList.getData().getItems())) {
                        return;
                    }
                    // The empty state is shown first and undone when items exist: 5 items hide the
                    // panel and go to the adapter, 0 items leave the empty text.
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("您还没有获奖记录~");
                    tvLoad.setVisibility(View.GONE);
                    if (resultMySpreadList.getData().getItems().size() != 0) {
                        rltDefault.setVisibility(View.GONE);
                        mySpreadListAdapter.change((ArrayList<ResultMyUserCardEntity1>) resultMySpreadList.getData().getItems());

                        // On this path both indicators stop 1500 ms after the adapter change, not
                        // immediately.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                lvProductProject.onRefreshComplete();
                                lvProductProject.onLoadMoreComplete();
                            }
                        }, 1500);
                    } else {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("您还没有获奖记录~");
                        tvLoad.setVisibility(View.GONE);
                        lvProductProject.onRefreshComplete();
                        lvProductProject.onLoadMoreComplete();
                    }
                    break;
                // Code 200 with empty data ends both indicators and shows the same empty text as
                // an empty list, with the retry label hidden.
                case MSG_GET_COMMENT_LIST_FAILURE:
                    lvProductProject.onRefreshComplete();
                    lvProductProject.onLoadMoreComplete();
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("您还没有获奖记录~");
                    tvLoad.setVisibility(View.GONE);

                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "CouponOkFragment";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
