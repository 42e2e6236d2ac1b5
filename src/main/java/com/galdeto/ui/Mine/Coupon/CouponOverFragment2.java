/*
 * Renders a second, separate list of the signed-in user's expired coupons, with the same request
 * and display logic as CouponOverFragment. Views are bound in onCreateView and the first POST goes
 * out immediately. A pull-down or a tap on tvLoad repeats that request. A successful reply with
 * non-empty data is parsed into resultMyCouponOkEntity and handed to myHandler as message 1. The
 * handler rebuilds vipCardlist, pushes it to the adapter and closes the refresh indicators.
 * Network failures and empty data both reveal rltDefault with a message in tvFailure.
 */
package com.galdeto.ui.Mine.Coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyCouponOverAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.MyCouponOkEntity1;
import com.galdeto.entity.my.coupon.ResultMyCouponOkEntity;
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
 * 已过期优惠券列表
 */
public class CouponOverFragment2 extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    /**
     * Same key string as CouponOverFragment; onSaveInstanceState stores mSearchKey under it.
     */
    private static final String KEY_CONTENT = "CouponOverFragment:Content";
    private View mMainView;

    private LinearLayout rltDefault;
    private TextView tvFailure, tvLoad;
    private CustomListView lvTheme;//列表控件
    private Context mContext;

    /**
     * Owned by this fragment and shared with the adapter; each successful load clears and refills
     * it.
     */
    private List<MyCouponOkEntity1> vipCardlist = new ArrayList<>(); //数据源
    private int userId; //用户id
    private int nowCurrentage = 1; //当前页
    private String token; //用户token

    /**
     * Filled in onSuccess before message 1 is sent; myHandler only reads it.
     */
    private ResultMyCouponOkEntity resultMyCouponOkEntity = new ResultMyCouponOkEntity();
    private MyCouponOverAdapter myCouponYetAdapter;
    private User user;
    /*下拉刷新标志*/
    private boolean isPullDown = false;

    /*封装Handler*/
    private Handler myHandler = new Handler() {
        // Runs on the Looper of the thread that created the fragment, so the view updates happen
        // there instead of in the HTTP callback. Other what values are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (Utils.isNull(resultMyCouponOkEntity)) {
                    return;
                }
                if (Utils.isNull(resultMyCouponOkEntity.getData())) {
                    return;
                }
                // Replace, not append: after two loads of 4 coupons the list holds 4 entries.
                vipCardlist.clear();

                if (Utils.isNull(resultMyCouponOkEntity.getData()))
                    return;

                    vipCardlist.addAll(resultMyCouponOkEntity.getData());
                    // Size 0 still clears the rows and then reveals the no-coupons panel; any
                    // other size hides it.
                    if (resultMyCouponOkEntity.getData().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("没有相关的优惠券信息");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    //刷新时传递的参数
                    myCouponYetAdapter.change((ArrayList) resultMyCouponOkEntity.getData());
                    //拉到数据后重置为第一页
                    nowCurrentage = 1;
                // Waits 1500 ms, which the note's ratio (500 to 0.5 s) makes 1.5 s, before ending
                // both the refresh and load-more states.
                myHandler.postDelayed(new Runnable() { //等于500为0.5S
                    @Override
                    public void run() {
                        lvTheme.onRefreshComplete();
                        lvTheme.onLoadMoreComplete();
                    }
                }, 1500);

            }
        }
    };

    /**
     * Only newInstance assigns this; it is sent as productType on each request.
     */
    private String mSearchKey="";


    public CouponOverFragment2() {
    }

    /**
     * Stores the key in the field directly rather than in arguments, so a system-recreated
     * instance starts with "".
     */
    public static CouponOverFragment2 newInstance(String content) {
        CouponOverFragment2 fragment = new CouponOverFragment2();
        fragment.mSearchKey=content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate((savedInstanceState));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so container does not resolve the root's layout params.
        mMainView = inflater.inflate(R.layout.fragment_coupon_list, null);
        initView(mMainView);//初始化控件
        // Order matters: the request callbacks reach rltDefault, tvFailure and myCouponYetAdapter,
        // which initView sets up first.
        initData();//初始化
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }


    /**
     * 初始化控件*
     */
    private void initView(View root) {
        rltDefault = (LinearLayout) root.findViewById(R.id.rltDefault);
        tvFailure = (TextView) root.findViewById(R.id.tvFailure);
        tvLoad = (TextView) root.findViewById(R.id.tvLoad);
        lvTheme = (CustomListView) root.findViewById(R.id.lvTheme);
        // Wraps the same vipCardlist object; the handler later supplies new data through
        // change(...).
        myCouponYetAdapter = new MyCouponOverAdapter(this.getActivity(), (ArrayList) vipCardlist);
        lvTheme.setAdapter(myCouponYetAdapter);

        //下拉刷新
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Fires 1.5 s after the pull, always for page "1" of size "10", and closes the
                // header without waiting for the reply.
                myHandler.postDelayed(new Runnable() { //等于500为0.5S
                    @Override
                    public void run() {
                        isPullDown = true;
                        getpageProductProject(mSearchKey, "1", "10");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);

            }
        });

        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);
    }

    /**
     * 初始化数据*
     */
    private void initData() {
        // With nowCurrentage at its initial 1, the page argument is "1".
        getpageProductProject(mSearchKey, nowCurrentage + "", "10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoad:
                //重新加载数据
                getpageProductProject(mSearchKey, "1","10");
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    /**
     * 查询已过期的优惠券
     */
    private void getpageProductProject(String productType, String currentPage, String pageSize) {
        // Body parameters: userId converted to text, the stored token, and showCouponType set to
        // "expire".
        Map<String, Object> map = new HashMap<String, Object>();

        // Looked up per request, so the latest stored token is sent.
        user = UserService.get(getActivity());
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("showCouponType", "expire");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.coupons.example/order/showCoupon.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect only picks which toast to show; the panel text is the same in
                // both cases.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                // Runs after either branch to dismiss the loading dialog.
                UIHelper.closeLoadingDialog();

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Cleared up front; empty data shows it again below.
                rltDefault.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    System.out.println("优惠券已经过期" + arg0.result);
                    // Android's org.json coerces a numeric code to text, so 200 matches "200"; a
                    // missing key throws into the catch.
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {

                        Gson gson = new Gson();
                        // An empty array reads as "[]" rather than "", so it is parsed and reaches
                        // the handler's size-0 case.
                        String date = jsonObject.getString("data");
                        if (date.equals("") || date == null) {
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("没有相关的优惠券信息");
                        } else {
                            // The full body, not just data, maps onto the wrapper class.
                            resultMyCouponOkEntity = gson.fromJson(arg0.result, ResultMyCouponOkEntity.class);
                            Message message = new Message();
                            message.what = 1;
                            // The list update is deferred to myHandler's thread through this
                            // message.
                            myHandler.sendMessage(message);
                        }

                    } else {//失败返回错误信息
                        // Shows the server's message for any non-200 code; a missing message key
                        // throws into the catch.
                        String message = jsonObject.getString("message");
                        Toaster.showLong(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {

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

    @Override
    public String getPageName() {
        // Same page name string as CouponOverFragment, reported through BaseFragment.
        return "CouponOverFragmentPage";
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
