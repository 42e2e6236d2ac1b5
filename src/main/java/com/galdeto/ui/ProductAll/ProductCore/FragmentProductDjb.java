/*
 * Fragment that shows a fixed static web page above a horizontal scroll view and a bottom bar. It
 * is meant to be built through newInstance, which writes the host activity, search key and list
 * straight into fields rather than into an arguments bundle. onCreateView inflates the layout,
 * binds the views, then loads the page into webView1. getHolidayDetail posts to an earnings
 * endpoint, parses a "200" reply into resultMyHomeHolidayEntity and reports the outcome to
 * myHandler as message code 200 or 100.
 */
package com.galdeto.ui.ProductAll.ProductCore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.HorizontalScrollViewLiveDjbAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollLiveDjbView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentProductDjb extends BaseFragment implements
        View.OnClickListener {
    private static final String KEY_CONTENT = "FragmentThemeList1:Content";

    /**
     * Stays an empty string when the fragment is built with the plain constructor; newInstance
     * overwrites it.
     */
    private String mSearchKey = "";

    private View mMainView;
    private MyHorizontalScrollLiveDjbView mHorizontalScrollView;
    private HorizontalScrollViewLiveDjbAdapter mAdapter2;
    private Context mContext;
    private User user;

    /**
     * Host activity supplied by newInstance; the plain constructor leaves it null.
     */
    private MyCoreProductActivity Toutactivity;

    private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity = new ResultMyHomeHolidayEntity();
    /**
     * Field initializers have already run when these assignments happen, so the list argument
     * replaces the empty ArrayList, and a null argument leaves list null.
     */
    public static FragmentProductDjb newInstance(MyCoreProductActivity content, String SearchKey, List<ResultMyHomeHolidaylist1> list) {
        FragmentProductDjb fragment = new FragmentProductDjb();
        fragment.Toutactivity = content;
        fragment.mSearchKey = SearchKey;
        fragment.list = list;
        return fragment;
    }

    public FragmentProductDjb() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against
        // container; initView must precede initData because initData uses the webView1 it binds.
        mMainView = inflater.inflate(R.layout.fragment_product_djb, null);
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private WebView webView1;

    private void initView(View mView) {
        webView1 = (WebView) mView.findViewById(R.id.webView1);
        mHorizontalScrollView = (MyHorizontalScrollLiveDjbView) mView
                .findViewById(R.id.id_horizontalScrollView);
        mHorizontalScrollView
                .setCurrentImageChangeListener(new MyHorizontalScrollLiveDjbView.CurrentImageChangeListener() {
                    @Override
                    public void onCurrentImgChanged(int position, View viewIndictor) {
                    }
                });
        rytBottom = (RelativeLayout) mView.findViewById(R.id.rytBottom);
        rytBottom.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });

    }

    private void initData() {
        // Loads a fixed static page; neither mSearchKey nor list goes into the URL.
        webView1.loadUrl("http://static.travel.example/wap/djb/hq/innerShow/index.html");

    }

    /**
     * Posts an empty parameter map, so the request carries no user fields; the outcome reaches the
     * fragment only through myHandler or a toast.
     */
    private void getHolidayDetail() {
        HashMap<String, String> kvmap = new HashMap<String, String>();
        user = UserService.get(getActivity());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/earning.htm", Utils.generateRequestParams(kvmap), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The notice depends on HttpUtil.detect: true gives the connecting notice, false
                // asks the user to check the network; the loading dialog is closed either way.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess
                    (ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject body;
                try {
                    body = new JSONObject(
                            responseInfo.result);
                    // Prints the raw response body to standard output before any checks, so it
                    // appears even for non-200 replies.
                    System.out.print("度假宝定期==" + responseInfo.result);
                    String bodyCode = body.getString("code");
                    if (bodyCode != null
                            && bodyCode.equals("200")) {
                        String dataStr = body.getString("data");
                        Message msg = new Message();
                        // A non-empty data string leads to parsing the full body and message 200;
                        // an empty one sends message 100 and leaves resultMyHomeHolidayEntity at
                        // its previous value or the empty default.
                        if (dataStr != null
                                && !dataStr.equals("")) {
                            Gson gson = new Gson();
                            resultMyHomeHolidayEntity = gson.fromJson(
                                    responseInfo.result, ResultMyHomeHolidayEntity.class);
                            msg.what = 200;
                            myHandler.sendMessage(msg);
                        } else {
                            msg.what = 100;
                           myHandler.sendMessage(msg);
                        }

                    } else {
                        // A non-200 code is logged together with the code, then the server's
                        // message field is shown as a long toast.
                        LogUtils.e("登陆失败" + bodyCode);
                        String message = body.getString("message");
                        Toaster.showLong(getActivity(), "" + message);
                    }
                } catch (JSONException e1) {
                    // JSON errors, such as a missing data or message field, are only printed, so
                    // no message is sent and no toast appears.
                    e1.printStackTrace();
                }

            }
        });
    }

    private RelativeLayout rytBottom;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attached activity as mContext; this is its only assignment, so it stays null
        // until the fragment is attached.
        mContext = activity;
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
        return "FragmenBuyListPage";
    }

    /**
     * Starts as an empty ArrayList at construction and is then replaced by the list passed to
     * newInstance.
     */
    private List<ResultMyHomeHolidaylist1> list = new ArrayList<ResultMyHomeHolidaylist1>();
}
