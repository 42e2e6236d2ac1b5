/*
 * Fetches the signed-in user's promotion records with a POST request and shows them in a
 * pull-to-refresh list, or shows a placeholder panel when there are no records or the network
 * fails. onCreateView binds the views, and initData then starts the first request and attaches the
 * adapter. Pull-to-refresh and a tap on the load view rerun the same request. The HTTP callback
 * parses the JSON, stores the Gson result in the shared field myGeneralizeListResult and posts a
 * message to myHandler, which reads that field to fill the adapter or show the placeholder. The
 * price passed to newInstance is only printed and saved in onSaveInstanceState.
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
import com.galdeto.adapter.MySpreadListAdapter2;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.MyGeneralizeListResult;
import com.galdeto.entity.my.MyGeneralizeListResult3;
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

public class MySpreadListFragment2 extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * "what" codes that onSuccess sends to myHandler. Success means code "200" with a non-empty
     * data string.
     */
    private final static int MSG_GET_COMMENT_LIST_SUCCESS = 1;//获取评论列表成功
    private final static int MSG_GET_COMMENT_LIST_FAILURE = 2;//获取评论列表 无评论

    /**
     * Bundle key under which onSaveInstanceState stores payablePrice.
     */
    private static final String KEY_CONTENT = "MySpreadListFragment:Content";

    private int userId;

    private String token;

    private User user;

    private CustomListView lvProductProject;

    private View mMainView;

    private ImageView ivBack;

    private RelativeLayout rltDefault;
    private TextView tvLoad, tvFailure, tvTitle;

    private MySpreadListAdapter2 mySpreadListAdapter;

    /**
     * onSuccess replaces the whole object with a Gson result before it sends
     * MSG_GET_COMMENT_LIST_SUCCESS, so the handler always sees the latest parsed response.
     */
    private MyGeneralizeListResult myGeneralizeListResult = new MyGeneralizeListResult();

    /**
     * Starts empty and is handed to the adapter once. Later pages reach the list through
     * mySpreadListAdapter.change.
     */
    private List<MyGeneralizeListResult3> listOrder = new ArrayList<MyGeneralizeListResult3>();

    private int nowCurrentage = 1;

    private int page;


    /**
     * Built with no Looper argument, so it handles messages on the looper of the thread that
     * creates the fragment, where all view updates below run.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_COMMENT_LIST_SUCCESS:
                    // If the result, its data or its items is null, the handler returns before
                    // touching any view, so the refresh and load-more indicators are left as they
                    // were.
                    if (Utils.isNull(myGeneralizeListResult)) {
                        return;
                    }

                    if (Utils.isNull(myGeneralizeListResult.getData())) {
                        return;
                    }

                    if (Utils.isNull(myGeneralizeListResult.getData().getItems())) {
                        return;
                    }

                    // The placeholder is shown first and is hidden again only in the non-empty
                    // branch below.
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("您还没有获奖记录~");
                    tvLoad.setVisibility(View.GONE);
                    // For example, a response whose items list has size 0 takes the else branch
                    // and shows the placeholder text.
                    if (myGeneralizeListResult.getData().getItems().size() != 0) {
                        rltDefault.setVisibility(View.GONE);
                        // The cast relies on Gson building List fields as ArrayList, which is its
                        // default.
                        mySpreadListAdapter.change((ArrayList<MyGeneralizeListResult3>) myGeneralizeListResult.getData().getItems());
                        // Refresh and load-more indicators stop 1500 ms later. The empty and
                        // failure branches stop them at once.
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

                // Sent when the code is "200" but data is an empty string. It shows the same text
                // as an empty list.
                case MSG_GET_COMMENT_LIST_FAILURE:
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("您还没有获奖记录~");
                    tvLoad.setVisibility(View.GONE);
                    lvProductProject.onRefreshComplete();
                    lvProductProject.onLoadMoreComplete();
                    break;
            }
        }
    };

    private String payablePrice = null;


    /**
     * 获取fragment
     */
    public static MySpreadListFragment2 newInstance(String payablePrice) {
        MySpreadListFragment2 fragment = new MySpreadListFragment2();
        fragment.payablePrice = payablePrice;
        System.out.println("传递过来的金额=" + payablePrice);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout parameters are not applied to the
        // root view.
        mMainView = inflater.inflate(R.layout.fragment_my_spread_list, null);

        initView(mMainView);

        // Must follow initView, because initData uses lvProductProject.
        initData();

        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, payablePrice);
    }

    private void initView(View view) {

        rltDefault = (RelativeLayout) view.findViewById(R.id.rltDefault);
        tvFailure = (TextView) view.findViewById(R.id.tvFailure);
        tvLoad = (TextView) view.findViewById(R.id.tvLoad);
        // tvLoad acts as the retry control, and onFailure makes it visible.
        tvLoad.setOnClickListener(this);

        lvProductProject = (CustomListView) view.findViewById(R.id.customListView);
        lvProductProject.setOnItemClickListener(this);
    }

    private void initData() {

        // The request is asynchronous and its result reaches myHandler on a later main-thread
        // pass. By then the adapter set below already exists.
        getSpreadList();

        mySpreadListAdapter = new MySpreadListAdapter2(getActivity(), (ArrayList<MyGeneralizeListResult3>) listOrder);
        lvProductProject.setAdapter(mySpreadListAdapter);

        // 下拉刷新
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the page counter to 1 before it fetches again.
                nowCurrentage = 1;
                getSpreadList();
            }
        });
    }


    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.tvLoad:
                getSpreadList();
                break;

        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int selection, long id) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Reads the stored user, posts its userId and token as form parameters built by
     * Utils.generateRequestParams, and sends the outcome either to the placeholder views
     * (failure), to myHandler (code "200") or to a toast (any other code). Each call creates its
     * own HttpUtils instance.
     */
    private void getSpreadList() {

        Map<String, String> map = new HashMap<String, String>();
        // The user is read again on every call, so the token sent is the one stored at that
        // moment.
        user = UserService.get(getActivity());
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/account/pageDjbPromotion.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // When the fragment has no activity, only the loading dialog is closed, because
                // the toasts need a context.
                if (getActivity() == null) {
                    UIHelper.closeLoadingDialog();
                    return;
                }
                // HttpUtil.detect only chooses which toast to show. Both branches show the same
                // placeholder with the retry view.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();
                // Stops both list indicators so that a failed pull-to-refresh does not stay
                // spinning.
                lvProductProject.onRefreshComplete();
                lvProductProject.onLoadMoreComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print("积分记录分页列表信息2222=" + responseInfo.result);
                UIHelper.closeLoadingDialog();

                JSONObject obj;
                try {
                    obj = new JSONObject(responseInfo.result);
                    System.out.print("积分记录分页列表信息2222=" + responseInfo.result);
                    String result = obj.getString("code");

                    // Any code other than "200" shows the server's message. Code "1017" also
                    // starts a new login through ConfigApplication.
                    if (result != null && result.equals("200")) {

                        // getString returns the text of an object or array value, so an empty
                        // array arrives as "[]" and still takes the success path. The handler then
                        // shows the placeholder because items is empty.
                        String data = obj.getString("data");

                        Message msg = new Message();

                        if (data != null && !data.equals("")) {

                            Gson gson = new Gson();
                            // The whole response body is parsed, not just data, so
                            // MyGeneralizeListResult maps the top-level envelope.
                            myGeneralizeListResult = gson.fromJson(responseInfo.result, MyGeneralizeListResult.class);

                            msg.what = MSG_GET_COMMENT_LIST_SUCCESS;
                            myHandler.sendMessage(msg);
                        } else {
                            msg.what = MSG_GET_COMMENT_LIST_FAILURE;
                            myHandler.sendMessage(msg);
                        }
                    } else {
                        LogUtils.e("登陆失败" + result);
                        String msgs = obj.getString("message");
                        Toaster.showLong(getActivity(), msgs);
                        if (result.equals("1017")) {
                            ConfigApplication.getInstanse().login(getActivity());
                        }
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON, or one that lacks code, data or message, throws
                    // here. It is only printed, and the list indicators keep running.
                    e.printStackTrace();
                }
            }
        });
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public String getPageName() {
        return "CouponOkFragment";
    }

}
