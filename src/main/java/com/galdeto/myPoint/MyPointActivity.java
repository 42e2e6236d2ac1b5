/*
 * Shows the user's points balance, taken from the "jifen" intent extra, above a paged list of
 * coin-flow records fetched by POST from the account service. The redeem area opens ExChangePoint
 * only when the balance is above zero. Each successful response is parsed into the myPointData and
 * pointList fields and then posted to MyHandler, which replaces the list for page 1 and appends
 * for later pages. The adapter, the handler and the request callbacks all read and write the same
 * list, page counter and response fields. initView must run before initData because initData fills
 * the views it looks up.
 */
package com.galdeto.myPoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分页面
 */
public class MyPointActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTotalAmount;
    private CustomListView customListView;
    private Activity context;
    private RelativeLayout rl_try_exchange;
    /**
     * Message codes for the handler: 10101 follows a successful page-1 load and replaces the list,
     * and 10102 follows any later page and appends to it.
     */
    private final static int COUPON_SHEN_LINGQU = 10101;
    private final static int COUPON_SHEN_YISHIYONG = 10102;


    /**
     * The handler is created with this activity and keeps only a weak reference to it.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private LinearLayout ll_bottom;
    private Context mContext;
    /**
     * One-based number of the last page requested; load-more raises it before sending, and a
     * failed request lowers it again.
     */
    private int nowCurrentage = 1;
    /**
     * Latest parsed response and its items, written in onSuccess and read later by the handler, so
     * they must be set before the message is sent.
     */
    private MyPointData myPointData;
    private List<MyPointData.PointData.PointList> pointList;
    private boolean isPullDown = false;
    private User user;
    private MyJiFenListAdapter myJiFenListAdapter;
    /**
     * Backing list shared by the adapter and the handler; the handler changes it in place instead
     * of replacing it.
     */
    private List<MyPointData.PointData.PointList> list = new ArrayList<>();
    /**
     * Raw "wuyou" extra, passed unchanged to the exchange screen.
     */
    private String totalWuyou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is set only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_point);
        initView();
        initData();
    }

    private void initView() {
        rl_try_exchange = (RelativeLayout) findViewById(R.id.rl_try_exchange);
        tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        customListView = (CustomListView) findViewById(R.id.customListView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        // A new intent refreshes only the shown balance; the list is not reloaded and the redeem
        // listener stays as it was first set.
        String jifen = intent.getStringExtra("jifen");
        tvTotalAmount.setText(jifen);
    }

    private void initData() {
        Intent intent = getIntent();
        String jifen = intent.getStringExtra("jifen");
        totalWuyou = intent.getStringExtra("wuyou");
        tvTotalAmount.setText(jifen);
        // A missing or non-numeric "jifen" extra makes parseInt throw here. A balance of zero or
        // less greys out the redeem area, and a tap shows a toast instead of opening the exchange
        // screen.
        if (Integer.parseInt(jifen) <= 0) {
            rl_try_exchange.setBackgroundResource(R.drawable.shapes_fankui_tc_hui);
            rl_try_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(MyPointActivity.this, "您的积分为0，不能兑换", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            rl_try_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent();
                    intent1.setClass(MyPointActivity.this, ExChangePoint.class);
                    // Passes the text currently shown, so a balance updated by onNewIntent is the
                    // one forwarded.
                    intent1.putExtra("jifen", tvTotalAmount.getText().toString());
                    intent1.putExtra("wuyou", totalWuyou);
                    startActivity(intent1);
                }
            });
        }

        // The request runs asynchronously, so its items reach the list only through the handler,
        // after the adapter below has been attached.
        getJifenList("1");
        myJiFenListAdapter = new MyJiFenListAdapter(this, (ArrayList<MyPointData.PointData.PointList>) list);
        customListView.setAdapter(myJiFenListAdapter);
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets to page 1, so a successful response takes the replace
                // path.
                isPullDown = true;
                nowCurrentage = 1;
                getJifenList(nowCurrentage + "");
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getJifenList(final String currentPage) {
        // No request is sent when there is no stored user or the user has no phone number; the
        // list then stays empty and no loading dialog appears.
        user = UserService.get(MyPointActivity.this);
        if (Utils.isNull(user))
            return;
        if (Utils.isNull(user.getTelNum()))
            return;
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("accType", "coin");
        map.put("currentPage", currentPage);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.example/account/pageCoinFlow.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(MyPointActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(MyPointActivity.this)) {
                            UIHelper.show(MyPointActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(MyPointActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        customListView.onRefreshComplete();
                        customListView.onLoadMoreComplete();
                        // Rolls back a failed load-more. For example, load-more raises the counter
                        // from 2 to 3 and requests "3"; on failure 3 equals 3, so the counter
                        // returns to 2 and the next load-more asks for page 3 again. A failed
                        // page-1 request never changes the counter.
                        if (nowCurrentage > 1 && nowCurrentage == Integer.parseInt(currentPage)) {
                            nowCurrentage--;
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(info.result);
                            String code = object.getString("code");
                            // The server code is compared as the string "200".
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                myPointData = gson.fromJson(info.result, MyPointData.class);
                                pointList = myPointData.data.items;
                                // An empty page stops both spinners and returns; the list and the
                                // page counter are left as they are.
                                if (pointList.size() < 1) {
                                    customListView.onRefreshComplete();
                                    customListView.onLoadMoreComplete();
                                    return;
                                }
                                // Any page above 1 is appended, and page 1 replaces the whole
                                // list.
                                if (Integer.parseInt(currentPage) > 1) {
                                    Message message = new Message();
                                    message.what = COUPON_SHEN_YISHIYONG;
                                    mHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = COUPON_SHEN_LINGQU;
                                    mHandler.sendMessage(message);
                                }

                            } else {
                                // For any other code, the server's message is shown and the code
                                // is handed to setActivityJumb along with this activity.
                                String message = object.getString("message");
                                Toaster.showLong(MyPointActivity.this, message);
                                ConfigApplication.getInstanse().setActivityJumb(code, MyPointActivity.this);
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed; the loading dialog has already
                            // been closed above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Adapter over the activity's list field, showing one inflated row per record.
     */
    private class MyJiFenListAdapter extends BaseAdapter {

        public MyJiFenListAdapter(Activity context, ArrayList<MyPointData.PointData.PointList> list1) {
            // Stores the passed activity in the outer class's context field.
            MyPointActivity.this.context = context;
            setlist(list1);
        }

        public void change(ArrayList<MyPointData.PointData.PointList> arrayList) {
            // The handler calls this with the same list it already edited, so the main effect is
            // the notifyDataSetChanged redraw.
            setlist(arrayList);
            this.notifyDataSetChanged();
        }

        /**
         * Writes the outer activity's list field, so the adapter and the handler keep sharing one
         * list; null becomes a new empty list.
         */
        public void setlist(ArrayList<MyPointData.PointData.PointList> lists) {
            if (lists != null) {
                list = lists;
            } else {
                list = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // New rows cache their child views in a ViewHolder tag, and recycled rows reuse it to
            // skip repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyPointActivity.this).inflate(R.layout.activity_my_bill_detail_list_item, null, false);

                holder = new ViewHolder();
                holder.ivBillIcon = (ImageView) convertView.findViewById(R.id.ivBillIcon);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
                holder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The record's desc goes into the price view and its amount into the balance view.
            holder.tvName.setText(list.get(position).name);
            holder.tvTime.setText(list.get(position).time);
            holder.tvPrice.setText(list.get(position).desc);
            holder.tvBalance.setText(list.get(position).amount);

            return convertView;

        }

        class ViewHolder {
            private ImageView ivBillIcon;
            private TextView tvPrice;
            private TextView tvName;
            private TextView tvTime;
            private TextView tvBalance;
        }
    }


    @Override
    public String getPageName() {
        // Returns null as the page name.
        return null;
    }

    /**
     * Static, so queued messages and runnables do not keep a finished activity alive; each message
     * does nothing once the weak reference is cleared.
     */
    private static class MyHandler extends Handler {
        WeakReference<MyPointActivity> mActivity;

        private MyHandler(MyPointActivity activity) {
            mActivity = new WeakReference<MyPointActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyPointActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case COUPON_SHEN_LINGQU:
                    // Both spinners are stopped 1.5 seconds later through the same handler, and
                    // the runnable checks the weak reference again because the activity may be
                    // gone by then.
                    mActivity.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyPointActivity current = mActivity.get();
                            if (current == null) {
                                return;
                            }
                            current.customListView.onRefreshComplete();
                            current.customListView.onLoadMoreComplete();
                        }
                    }, 1500);

                    // Clears and refills the existing list so the adapter keeps the same object.
                    mActivity.get().list.clear();
                    mActivity.get().list.addAll(mActivity.get().pointList);
                    mActivity.get().myJiFenListAdapter.change((ArrayList<MyPointData.PointData.PointList>) mActivity.get().list);
                    mActivity.get().nowCurrentage = 1;
                    mActivity.get().isPullDown = false;


                    // totalPage arrives as a string. At one page or fewer the method returns
                    // before a load-more listener is installed.
                    if (Integer.parseInt(mActivity.get().myPointData.data.totalPage) <= 1) {
                        return;
                    } else {
                        mActivity.get().customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // For example, with totalPage "3": at page 3 a "no more" toast is
                                // shown and the spinner is stopped, and at page 2 the counter
                                // becomes 3 and page "3" is requested.
                                if (mActivity.get().nowCurrentage >= Integer.parseInt(mActivity.get().myPointData.data.totalPage)) {
                                    Toast.makeText(mActivity.get(), "没有更多了！", Toast.LENGTH_SHORT).show();
                                    mActivity.get().customListView.onLoadMoreComplete();
                                    return;
                                }

                                mActivity.get().nowCurrentage++;
                                mActivity.get().getJifenList(mActivity.get().nowCurrentage + "");
                            }
                        });
                    }
                    break;
                case COUPON_SHEN_YISHIYONG:
                    // Appends the new page's items after the existing ones and stops the load-more
                    // spinner right away.
                    mActivity.get().list.addAll(mActivity.get().pointList);
                    mActivity.get().myJiFenListAdapter.change((ArrayList<MyPointData.PointData.PointList>) mActivity.get().list);
                    mActivity.get().customListView.onLoadMoreComplete();
                    break;

            }
        }
    }
}
