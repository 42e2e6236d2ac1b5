/*
 * Shows the paged usage history of one card, identified by the "code" extra that
 * MyCardDetailActivity sets. getUseDetail asks for a page of 20 rows, parses the reply with Gson
 * into activity fields, and signals MyHandler with 10101 for page 1 or 10102 for later pages. Page
 * 1 replaces the list and, when more pages exist, installs the load-more listener. Later pages are
 * appended. The list, adapter, useBean and nowCurrentage are shared by the request callback, the
 * handler and the listeners, and pull-to-refresh resets paging to page 1.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.utils.HttpUtilNew;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCardUseDetailActivity extends BaseActivity {
    private QMUITopBarLayout topbar;
    private CustomListView lv_use_detail;
    /**
     * Backing list handed to the adapter once. It is only cleared or appended to, never replaced,
     * so notifyDataSetChanged shows every change.
     */
    private List<MyCardUseBean.ItemsBean> list = new ArrayList<>();
    /**
     * Rows of the most recent reply, passed from the response callback to handleMessage through
     * this field.
     */
    private List<MyCardUseBean.ItemsBean> useBeanList;
    /**
     * Page last requested, counted from 1. Load-more increments it before requesting the next
     * page.
     */
    private int nowCurrentage = 1;
    private boolean isPullDown = false;
    private MyCardUseBean useBean;
    private MyCardUseAdapter cardUseAdapter;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_use_detail);
        QMUIStatusBarHelper.translucent(this);
        if (!isLogin()) {
            finish();
            return;
        }
        initView();
        initTopBar();
        // initView must run first because it reads code and sets up the list before page 1 is
        // requested.
        getUseDetail(nowCurrentage);
    }

    private void getUseDetail(final int currentPage) {
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", "" + user.getUserId());
        params.put("code", code);
        // Pages start at 1 and hold up to 20 rows each. code is sent as read from the intent and
        // may be null when the extra was missing.
        params.put("currentPage", currentPage + "");
        params.put("limit", 20 + "");
        HttpUtilNew.sendHttpRequest(params, "/user/consume/cardFlowPage.htm", MyCardUseDetailActivity.this, new HttpUtilNew.HttpCallBack() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                useBean = gson.fromJson(response, MyCardUseBean.class);
                useBeanList = useBean.getItems();
                // The page number picks the message: 1 sends 10101 (replace), above 1 sends 10102
                // (append), and 0 or less sends nothing.
                if (currentPage > 1) {
                    Message message = new Message();
                    message.what = 10102;
                    mHandler.sendMessage(message);
                } else if (currentPage == 1) {
                    Message message = new Message();
                    message.what = 10101;
                    mHandler.sendMessage(message);
                }


            }
        });

    }

    private void initTopBar() {
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        topbar.setTitle("使用明细").setTextColor(getResources().getColor(R.color.white));

    }

    private void initView() {
        lv_use_detail = findViewById(R.id.lv_use_detail);
        topbar = findViewById(R.id.topbar);
        RelativeLayout rl_empty_view = findViewById(R.id.rl_empty_view);
        cardUseAdapter = new MyCardUseAdapter(list);
        lv_use_detail.setAdapter(cardUseAdapter);
        lv_use_detail.setEmptyView(rl_empty_view);
        rl_empty_view.setVisibility(View.GONE);
        // Pull-to-refresh requests page 1 again. Its reply then resets the list through message
        // 10101.
        lv_use_detail.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {                   //刷新
                isPullDown = true;
                nowCurrentage = 1;

                getUseDetail(nowCurrentage);
            }
        });
        Intent intent = getIntent();
        if (intent.getStringExtra("code") != null) {
            code = intent.getStringExtra("code");

        }
    }

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * 使用静态的handler，对外部类不产生引用
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MyCardUseDetailActivity activity = (MyCardUseDetailActivity) mActivity.get();
            if (activity != null) {
                if (msg.what == 10101) {
                    // The refresh and load-more indicators close 1.5 seconds later, not at once.
                    activity.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.lv_use_detail.onRefreshComplete();
                            activity.lv_use_detail.onLoadMoreComplete();
                        }
                    }, 1500);

                    // Page 1 replaces the contents, so a refresh does not duplicate rows.
                    activity.list.clear();
                    activity.list.addAll(activity.useBeanList);
                    activity.cardUseAdapter.notifyDataSetChanged();
                    activity.nowCurrentage = 1;
                    // Example: with totalPage 3, load-more fetches page 2, then page 3, then shows
                    // the no-more toast. With totalPage 1 no load listener is installed here.
                    if (activity.useBean.getTotalPage() > 1) {
                        activity.lv_use_detail.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {                                              //加载更多

                                if (activity.nowCurrentage >= activity.useBean.getTotalPage()) {

                                    Toast.makeText(activity, "没有更多了！", Toast.LENGTH_SHORT).show();
                                    activity.lv_use_detail.onLoadMoreComplete();
                                } else {
                                    activity.nowCurrentage++;
                                    activity.getUseDetail(activity.nowCurrentage);


                                }
                            }
                        });
                    }

                } else if (msg.what == 10102) {
                    // Later pages are appended, and the load-more indicator closes immediately.
                    activity.list.addAll(activity.useBeanList);
                    activity.cardUseAdapter.notifyDataSetChanged();
                    activity.lv_use_detail.onLoadMoreComplete();
                }

            }
        }
    }

    @Override
    public String getPageName() {
        // Fixed name identifying this screen to BaseActivity.
        return "MyCardUseDetailActivity";
    }
}
