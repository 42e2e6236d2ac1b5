/*
 * Lists the coupons the server marks as unusable for a given payable amount, in a pull-to-refresh
 * list inside a fragment. newInstance stores the amount, and onSaveInstanceState and onCreate
 * carry it across recreation under KEY_CONTENT. onCreateView wires the list and adapter and then
 * requests page 1. The response is mapped into resultMyCouponOkEntity and message 1 goes to
 * myHandler, which refills vipCardlist, switches the empty-state layout and updates the adapter.
 * Pull-down and a tap on tvLoad repeat the request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyCouponYetAdapter;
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
 * 我的优惠卡--根据行程里的金额判断优惠券是否可用
 */
public class CouponYetFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bundle key used to save and restore payablePrice.
     */
    private static final String KEY_CONTENT = "CouponYetFragment:Content";
    private MyCouponYetAdapter myCouponYetAdapter;
    /**
     * List given to myCouponYetAdapter. It is cleared and refilled when message 1 carries non-null
     * data.
     */
    private List<MyCouponOkEntity1> vipCardlist = new ArrayList<MyCouponOkEntity1>();
    private TextView tvFailure;
    private TextView tvLoad;
    private View mMainView;
    private int nowCurrentage = 1;
    private LinearLayout rltDefault;
    private User user;
    private CustomListView lvTheme;
    private ResultMyCouponOkEntity resultMyCouponOkEntity = new ResultMyCouponOkEntity();
    private boolean isPullDown = false;
    private RelativeLayout rltUnUseCoupon;
    /*
    *应付金额
    */
    private String payablePrice = null;
    private int userId;
    private String token;

    private Context mContext;


    /**
     * Sets the field directly instead of through fragment arguments. After recreation the value
     * comes back only from the KEY_CONTENT entry written in onSaveInstanceState.
     */
    public static CouponYetFragment newInstance(String payablePrice) {


        final CouponYetFragment f = new CouponYetFragment();
        f.payablePrice = payablePrice;
        System.out.println("传递过来的金额2222222222222222222=" + payablePrice);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the amount only when a saved bundle holds the key. Otherwise the value set by
        // newInstance stays.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            payablePrice = savedInstanceState.getString(KEY_CONTENT);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_coupon_list, null);


        // initView must run before initData, because it creates myCouponYetAdapter, and myHandler
        // calls change on the adapter once the response arrives.
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_CONTENT, payablePrice);

    }


    private void initView(View mMainView) {

        rltDefault = (LinearLayout) mMainView.findViewById(R.id.rltDefault);
        tvFailure = (TextView) mMainView.findViewById(R.id.tvFailure);
        tvLoad = (TextView) mMainView.findViewById(R.id.tvLoad);

        lvTheme = (CustomListView) mMainView.findViewById(R.id.lvTheme);

        // The cast holds because vipCardlist is created as an ArrayList.
        myCouponYetAdapter = new MyCouponYetAdapter(getActivity(), (ArrayList<MyCouponOkEntity1>) vipCardlist);
        rltUnUseCoupon = (RelativeLayout) mMainView.findViewById(R.id.rltUnUseCoupon);

        lvTheme.setAdapter(myCouponYetAdapter);
        //设置下拉监听器
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is sent 1500 ms after the pull. onRefreshComplete runs right after
                // the request is sent, so the header closes before the response arrives.
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        isPullDown = true;
                        // Always asks for page 1 with size 10, whatever nowCurrentage holds.
                        getpageProductProject(payablePrice, "1", "10");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500L);
            }
        });
        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {

        getpageProductProject(payablePrice, nowCurrentage + "", "10");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvLoad:
                // Tapping the load text retries page 1 with the same amount.
                getpageProductProject(payablePrice, "1", "10");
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


    /*************************************************************************************
     * 优惠券处理
     ****************************************************************************/
    private void getpageProductProject(String payablePrice, final String pageIndex, String pageSize) {

        // The form carries userId, token, the optional payablePrice and showCouponType=unusable.
        // pageIndex and pageSize are not added.
        HttpUtils http = new HttpUtils();
        //请求参数
        Map<String, String> stringMap = new HashMap<String, String>();
        user = UserService.get(getActivity());
        stringMap.put("userId", user.getUserId() + "");
        stringMap.put("token", user.getToken());
        if (!Utils.isNull(payablePrice)) {
            stringMap.put("payablePrice", payablePrice + "");
        }
        stringMap.put("showCouponType", "unusable");

        http.send(HttpRequest.HttpMethod.POST, "https://app.coupons.example/order/showCoupon.htm", Utils.generateRequestParams(stringMap), new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Both branches show the empty-state layout with the same failure text.
                // HttpUtil.detect only selects the toast message.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                //关闭加载进度条
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Hides the empty state at the start of every response so that an earlier failure
                // message is cleared. Later branches may show it again.
                rltDefault.setVisibility(View.GONE);
                try {
                    JSONObject job = new JSONObject(arg0.result);
                    System.out.println("优惠券可用" + arg0.result);
                    String strErrorCode = job.getString("code");

                    if (strErrorCode != null && strErrorCode.equals("200")) {
                        // The data field is read as text. An empty string shows the no-coupon text
                        // and skips parsing.
                        String couponNum = job.getString("data");
                        Gson gson = new Gson();
                        if (couponNum.equals("") || couponNum == null) {
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("没有相关的优惠券信息");
                            return;
                        }
                        // The whole body is mapped onto ResultMyCouponOkEntity, and the handler
                        // reads its data list.
                        resultMyCouponOkEntity = gson.fromJson(arg0.result, ResultMyCouponOkEntity.class);

                        Message msg = new Message();
                        msg.what = 1;
                        myHandler.sendMessage(msg);

                    } else {
                        // A non-200 code only shows the server message. The list and the empty
                        // state stay as they were.
                        String strErrorMsg = job.getString("message");
                        Toaster.showLong(getActivity(), strErrorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Handler 消息处理
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null entity or null data ends handling before vipCardlist is cleared, so
                    // the previous entries remain.
                    if (Utils.isNull(resultMyCouponOkEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyCouponOkEntity.getData())) {
                        return;
                    }

                    vipCardlist.clear();
                    if (Utils.isNull(resultMyCouponOkEntity.getData())) {
                        return;
                    }

                    vipCardlist.addAll(resultMyCouponOkEntity.getData());
                    
                    // The size picks the view. For example, 0 entries shows rltDefault with the
                    // no-coupon text, while 5 entries hide it.
                    if (resultMyCouponOkEntity.getData().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("没有相关的优惠券信息");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    isPullDown = false;

                    // The adapter receives the entity's own data list rather than vipCardlist. By
                    // default Gson fills a List field with an ArrayList, so the cast matches.
                    myCouponYetAdapter.change((ArrayList<MyCouponOkEntity1>) resultMyCouponOkEntity.getData());
                    nowCurrentage = 1;
                    // Closes the refresh and load-more indicators 1500 ms after the data has been
                    // applied.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            lvTheme.onRefreshComplete();
                            // 当控件产生变化时调用此方法控制上拉加载
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);
                    break;
                case 2:

                    break;
                case 3:


                    break;
            }
        }

        ;
    };

    /*************************************************************************************
     *生命周期处理
     ****************************************************************************/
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
        // Page name reported through BaseFragment's getPageName override.
        return "CouponYetFragmentPage";

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
