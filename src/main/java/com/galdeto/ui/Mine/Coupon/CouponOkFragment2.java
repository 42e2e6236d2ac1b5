/*
 * Lists the user's usable coupons in the same way as CouponOkFragment, but the no-coupon panel is
 * hidden and a tapped row sends no broadcast. onCreateView calls initView to bind the views and
 * listeners, then initData to post the user id, token, optional payablePrice and showCouponType
 * "usable". The success callback checks for code "200" and non-empty data, stores the Gson-parsed
 * body in resultMyCouponOkEntity and sends message 1 to myHandler, which refills vipCardlist and
 * the adapter and shows or hides the empty panel. Pull-to-refresh and the tvLoad retry repeat the
 * same request for page 1.
 */
package com.galdeto.ui.Mine.Coupon;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyCouponOkAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.MyCouponOkEntity1;
import com.galdeto.entity.my.coupon.ResultMyCouponOkEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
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

public class CouponOkFragment2 extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Same key string as CouponOkFragment, used here to keep payablePrice across recreation.
     */
    private static final String KEY_CONTENT = "CouponOkFragment:Content";
    private View mMainView;
    private Context mContext;
    private LinearLayout rltDefault;
    private TextView tvLoad;
    private CustomListView lvTheme;
    private RelativeLayout rltUnUseCoupon;
    /**
     * The adapter holds this same list object; only the handler clears and refills it.
     */
    private List<MyCouponOkEntity1> vipCardlist = new ArrayList<MyCouponOkEntity1>();
    private TextView tvFailure;
    private MyCouponOkAdapter myCouponOkAdapter;
    private int userId;
    private String token;
    private User user;
    /**
     * Sent by initData as the first page and set back to 1 after each applied response.
     */
    private int nowCurrentage = 1;
    /**
     * Overwritten by each successful parse before message 1 is sent.
     */
    private ResultMyCouponOkEntity resultMyCouponOkEntity = new ResultMyCouponOkEntity();
    /**
     * True between a pull-to-refresh firing and its response being applied.
     */
    private boolean isPullDown = false;

    /**
     * Message 1 applies a fresh resultMyCouponOkEntity to the list; the handler also times the
     * refresh delays.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // A null result or null data list leaves the earlier coupons on screen.
                    if (Utils.isNull(resultMyCouponOkEntity))
                        return;
                    if (Utils.isNull(resultMyCouponOkEntity.getData())) {
                        return;
                    }
                    // Each response replaces the list instead of appending to it.
                    vipCardlist.clear();
                    if (Utils.isNull(resultMyCouponOkEntity.getData()))
                        return;
                    vipCardlist.addAll(resultMyCouponOkEntity.getData());
                    // Zero coupons shows the empty panel with the no-coupons text; otherwise the
                    // panel is hidden.
                    if (resultMyCouponOkEntity.getData().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("没有相关的优惠券信息");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    isPullDown = false;
                    // The adapter gets the response's own list, with the same items as
                    // vipCardlist.
                    myCouponOkAdapter.change((ArrayList<MyCouponOkEntity1>) resultMyCouponOkEntity.getData());

                    nowCurrentage = 1;
                    // Both refresh and load-more indicators close 1500 ms after the data lands.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvTheme.onRefreshComplete();
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);
                }
            }
        }

    };
    /**
     * Set through newInstance and restored from saved state. When it is null the request goes out without payablePrice.
     */
    private String payablePrice =null;

    /**
     * The amount is held only in the field, so onSaveInstanceState has to save it for recreation.
     */
    public static CouponOkFragment2 newInstance(String payablePrice) {
        CouponOkFragment2 myCouponListFragment = new CouponOkFragment2();
        myCouponListFragment.payablePrice =payablePrice;
        System.out.println("传递过来的金额="+payablePrice);
        return myCouponListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the saved amount when the key exists; otherwise the factory value is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            payablePrice = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Views must be bound before initData because its callbacks write to rltDefault and
        // tvFailure.
        mMainView = inflater
                .inflate(R.layout.fragment_coupon_list, null);
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The amount, possibly null, is saved for onCreate.
        outState.putString(KEY_CONTENT, payablePrice);
    }

    private void initView(View mChapUI) {
        rltDefault = (LinearLayout) mChapUI
                .findViewById(R.id.rltDefault);
        tvFailure = (TextView) mChapUI
                .findViewById(R.id.tvFailure);
        tvLoad = (TextView) mChapUI
                .findViewById(R.id.tvLoad);
        lvTheme = (CustomListView) mChapUI
                .findViewById(R.id.lvTheme);
        myCouponOkAdapter = new MyCouponOkAdapter(getActivity(),
                (ArrayList<MyCouponOkEntity1>) vipCardlist);
        rltUnUseCoupon = (RelativeLayout) mChapUI
                .findViewById(R.id.rltUnUseCoupon);
        // Here the no-coupon option is hidden, so its click listener below is never reached
        // through the UI.
        rltUnUseCoupon.setVisibility(View.GONE);
        lvTheme.setAdapter(myCouponOkAdapter);
        // After a 1500 ms delay, marks a pull-down and requests page 1 with size 10.
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullDown = true;
                        getpageProductProject(payablePrice, "1", "10");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);
            }
        });
        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);
        rltUnUseCoupon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // broadcast without a coupon: no coupon is used
                Intent intent = new Intent("useCouponListener");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
            }
        });
    }

    private void initData() {
        // First load, made while nowCurrentage is 1.
        getpageProductProject(payablePrice, ""+nowCurrentage, "10");
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        // tvLoad works as a retry that reloads page 1.
        if (viewId == R.id.tvLoad) {
            getpageProductProject(payablePrice, "1","10");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Keeps the attaching activity as mContext.
        this.mContext = activity;
    }


    /**
     * Posts the coupon query asynchronously; failures and empty data update views in the callback,
     * and successful parses go through myHandler.
     */
    private void getpageProductProject(String price, String pageNo, String pageSize) {

        Map map =new HashMap<String, String>();
        user = UserService.get(getActivity());
        // The numeric user id goes out as text, so 42 becomes "42".
        map.put("userId",user.getUserId()+"");
        map.put("token",user.getToken());
        System.out.println("参数输入金额="+payablePrice);
        // payablePrice is sent only when Utils.isNull returns false for it.
        if(!Utils.isNull(payablePrice)){
            map.put("payablePrice",payablePrice);
        }
        map.put("showCouponType","usable");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.coupon-shop.example/order/showCoupon.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Both branches show the same network-failure text on the empty panel;
                        // HttpUtil.detect only picks which toast appears.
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

                        // The empty panel is hidden first and shown again only if no coupons come
                        // back.
                        rltDefault.setVisibility(View.GONE);
                        JSONObject resJson = null;
                        try {
                            resJson = new JSONObject(arg0.result);
                            System.out.println("优惠券可用" + arg0.result);
                            String codeS = resJson.getString("code");
                            // code is matched as text, and Android's getString also turns a
                            // numeric 200 into "200".
                            if (codeS != null && codeS.equals("200")) {
                                String data = resJson.getString("data");
                                Gson gson = new Gson();
                                if (data.equals("") || data == null) {

                                   rltDefault.setVisibility(View.VISIBLE);
                                   tvFailure.setText("没有相关的优惠券信息");
                                    return;
                                }
                                // Parses the whole body rather than only data, then signals the
                                // handler with message 1.
                                resultMyCouponOkEntity = gson.fromJson(arg0.result,
                                       ResultMyCouponOkEntity.class);
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            } else {
                                // Other codes show the server's message as a long toast and leave
                                // the list as it was.
                                String message = resJson.getString("message");
                                Toaster.showLong(getActivity(), message);
                            }
                        } catch (JSONException e1) {

                            // Malformed JSON is only logged, so the screen keeps its earlier state
                            // with the empty panel hidden.
                            e1.printStackTrace();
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


    @Override
    public String getPageName() {
        return "CouponOkFragment";
    }

}
