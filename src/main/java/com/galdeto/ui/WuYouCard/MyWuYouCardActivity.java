/*
 * Shows the signed-in user's cards in a list that supports pull-to-refresh and load-more, fetched
 * page by page from a POST endpoint. getWuYouCard sends the request. On success it stores the
 * parsed page in listBean and cardList and posts a message to MyHandler. The handler either
 * replaces the shared list (page 1) or appends to it (later pages), then notifies the adapter.
 * nowCurrentage tracks the last page asked for and is stepped back when a later page fails. First
 * start, pull-down refresh and a RESULT_OK return from the detail screen all restart from page 1.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.NoDoubleItemClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWuYouCardActivity extends BaseActivity {

    private QMUITopBarLayout topbar;
    private CustomListView lv_wyCard;
    /**
     * Latest parsed response page; the handler reads its total page count to decide whether
     * load-more is wired up.
     */
    private MyWuYouCardListBean listBean;
    private MyWuYouCardAdapter wuYouCardAdapter;
    /**
     * Last page requested; starts at 1, raised by load-more and lowered again when that request
     * fails or returns a non-200 code.
     */
    private int nowCurrentage = 1;
    private boolean isPullDown = false;
    /**
     * Items of the latest response, handed from the network callback to the handler, which copies
     * them into list.
     */
    private List<MyCardDetailBean> cardList;
    /**
     * Applies each parsed response to the list on the thread that created the activity, holding
     * the activity only weakly.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Backing list shared by reference with the adapter, so clearing or adding here and then
     * calling notifyDataSetChanged is how the rows change.
     */
    private List<MyCardDetailBean> list = new ArrayList<MyCardDetailBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wu_you_card);
        QMUIStatusBarHelper.translucent(this);
        // Without a login the screen closes before any views are bound or requests are sent.
        if(!isLogin()){
            finish();
            return;
        }
        // The dialog stays open until one of the network callbacks closes it.
        UIHelper.showLoadingDialog(mContext, "加载中");
        initView();
        initTopBar();
        getWuYouCard(nowCurrentage);
    }

    private void initTopBar() {
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        topbar.setTitle("我的吾游卡").setTextColor(getResources().getColor(R.color.white));
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        lv_wyCard = findViewById(R.id.lv_wyCard);
        RelativeLayout rl_empty_view = findViewById(R.id.rl_empty_view);
        TextView tv_receive_card = findViewById(R.id.tv_receive_card);
        wuYouCardAdapter = new MyWuYouCardAdapter(list, MyWuYouCardActivity.this);
        lv_wyCard.setAdapter(wuYouCardAdapter);
        lv_wyCard.setEmptyView(rl_empty_view);
        // Hidden right after being attached; the list shows or hides it again when the adapter
        // next reports a change.
        rl_empty_view.setVisibility(View.GONE);
        lv_wyCard.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, MyCardDetailActivity.class);
                // position is offset by the list header
                intent.putExtra("cardDetail", (Serializable) list.get(position-1));
                // Request code 0 routes the return to onActivityResult, which reloads page 1 on
                // RESULT_OK.
                startActivityForResult(intent,0);
            }
        });
        lv_wyCard.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullDown = true;
                // Refresh always restarts from page 1, so the handler replaces the list rather
                // than appending to it.
                nowCurrentage = 1;
                getWuYouCard(nowCurrentage);
            }
        });
        tv_receive_card.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, ReceiveWuYouCardActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches page 1, which replaces the list through the replace path (10101).
        if(resultCode == RESULT_OK){
            UIHelper.showLoadingDialog(mContext, "加载中");
            nowCurrentage = 1;
            getWuYouCard(nowCurrentage);
        }
    }

    private void getWuYouCard(final int currentPage) {
        if(!isLogin()){
            return;
        }
        final User user = UserService.get(this);
        if (user == null) {
            return;
        }
        Map<String, String> params_list = new HashMap<String, String>();
        params_list.put("currentPage", "" + currentPage);
        params_list.put("token", user.getToken());
        params_list.put("userId", "" + user.getUserId());
        String URL = "https://api.example/user/consume/cardPage.htm";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, URL, Utils.generateRequestParams(params_list), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect picks the message: a please-wait notice when it returns true,
                // otherwise a prompt to check the network.
                if (HttpUtil.detect(((Activity) mContext))) {
                    UIHelper.show(((Activity) mContext), "连接中，请稍后！");
                } else {
                    UIHelper.show(((Activity) mContext), "请检查你的网络");
                }
                lv_wyCard.onRefreshComplete();
                UIHelper.closeLoadingDialog();
                // A failed later page rolls the counter back so the next load-more asks for the
                // same page again; for example a failed request for page 3 leaves nowCurrentage at
                // 2.
                if (currentPage > 1) {
                    nowCurrentage = currentPage - 1;
                    lv_wyCard.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(responseInfo.result);
                    String code = resultJson.getString("code");
                    // Only code "200" counts as success; the data object is parsed with Gson into
                    // the page bean.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String postsListString = resultJson.getString("data");
                        listBean = gson.fromJson(postsListString, MyWuYouCardListBean.class);
                        cardList = listBean.getItems();
                        // Page 1 goes to the replace branch (10101) and later pages to the append
                        // branch (10102); both are handled on the handler's thread.
                        if (currentPage > 1) {
                            Message msg = new Message();
                            msg.what = 10102;
                            mHandler.sendMessage(msg);
                        } else if (currentPage == 1) {
                            Message msg = new Message();
                            msg.what = 10101;
                            mHandler.sendMessage(msg);
                        }
                    } else {
                        // Same rollback as on failure, so an error code does not make load-more
                        // skip a page.
                        if (currentPage > 1) {
                            nowCurrentage = currentPage - 1;
                            lv_wyCard.onLoadMoreComplete();
                        }
                        String message = resultJson.getString("message");
                        Toaster.showLong(((Activity) mContext), message);
                        // Code 1017 starts the login flow through ConfigApplication and closes
                        // this screen.
                        if (code != null && code.equals("1017")) {
                            ConfigApplication.getInstanse().login((Activity) mContext);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON, or that lacks code, data or message, is only
                    // logged.
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public String getPageName() {
        return "MyWuYouCardActivity";
    }

    /**
     * Static with a weak reference so a queued message does not keep a finished activity alive;
     * messages that arrive after it is collected are dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MyWuYouCardActivity activity = (MyWuYouCardActivity) mActivity.get();
            if (activity != null) {
                if (msg.what == 10101) {
                    // The refresh and load-more indicators are completed 1.5 seconds later, not
                    // immediately.
                    activity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.lv_wyCard.onRefreshComplete();
                            activity.lv_wyCard.onLoadMoreComplete();
                        }
                    }, 1500);
                    activity.list.clear();
                    activity.list.addAll(activity.cardList);
                    activity.wuYouCardAdapter.notifyDataSetChanged();
                    // Resets the counter after every replace, whichever path started it.
                    activity.nowCurrentage = 1;
                    // With no total page count, no load-more listener is attached.
                    if(activity.listBean.getTotalPage() == null){
                        return;
                    }
                    // Load-more is wired only when there is more than one page, and its listener
                    // reads nowCurrentage and listBean at call time. With totalPage 3 it fetches
                    // page 2, then page 3, then shows the no-more notice.
                    if (activity.listBean.getTotalPage() > 1) {
                        activity.lv_wyCard.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {

                                if (activity.nowCurrentage >= activity.listBean.getTotalPage()) {
                                    Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT).show();
                                    activity.lv_wyCard.onLoadMoreComplete();
                                    return;
                                } else {
                                    activity.nowCurrentage++;
                                    activity.getWuYouCard(activity.nowCurrentage);
                                }
                            }
                        });

                    }
                } else if (msg.what == 10102) {
                    // Appends the later page to the shared list and ends the load-more indicator
                    // at once.
                    activity.list.addAll(activity.cardList);
                    activity.wuYouCardAdapter.notifyDataSetChanged();
                    activity.lv_wyCard.onLoadMoreComplete();
                }
            }
        }
    }
}
