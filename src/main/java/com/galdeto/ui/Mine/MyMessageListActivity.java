/*
 * Shows the logged-in user's messages in a paged pull-to-refresh list, lets the user open a
 * message's link, which also marks it read on the server, and deletes a message after a
 * confirmation popup. onCreate reads the stored user, initView binds the views, and initData
 * requests page 1 and attaches the adapter and refresh listener. Each list response is parsed into
 * the shared field resultMyMessage, then posted to myHandler as 10101 (replace the list) or 10102
 * (append a page). The single listMessage list backs the adapter and is changed in place by
 * refresh, load-more, delete and mark-read results.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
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
import com.galdeto.adapter.MyMessageListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterDeleteOrder;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人消息
 *
 */
public class MyMessageListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message_list);
        // The user is read before initView and initData so that userId and token are set first,
        // although each request method reads the user again from UserService.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        // initView must run before initData, because initData sets the adapter and refresh
        // listener on lvProductProject, which is only assigned in initView.
        initView();
        initData();
    }

    /**
     * Kept as a field so that itemClick can dismiss whichever confirmation popup was shown last.
     */
    private PopupWindowCenterDeleteOrder mPopWindow;
    private RelativeLayout rltDefault;
    private TextView tvFailure, tvLoad;
    private ImageView ivBack;
    private TextView tvTitle;
    private int userId, page;
    private String token;
    private CustomListView lvProductProject;
    private MyMessageListAdapter myMessageListAdapter;
    private User user;
    /**
     * Holds the last parsed list response; the network callback assigns it and myHandler reads it
     * when it handles 10101 or 10102, so the handler always sees the most recent response.
     */
    private ResultMyMessage resultMyMessage = new ResultMyMessage();
    /**
     * The same list object is given to the adapter and to every change call, so all edits are made
     * in place and never replace the reference.
     */
    private List<ResultMyMessageEntity> listMessage = new ArrayList<ResultMyMessageEntity>();
    /**
     * 1-based number of the page last requested; pull-down refresh and a refresh result reset it
     * to 1, and load-more raises it by one before each request.
     */
    private int nowCurrentage = 1;
    private final static int MSG_GET_COMMENT_LIST_FAILURE = 2;// 列表请求失败
    private final static int MSG_GET_COMMENT_LIST_SUCCESS = 1;// 列表请求成功
    /**
     * Set by toDeleteMessage before the popup opens, then read by deleteMessage to build the
     * request and by its success callback to find the row to remove.
     */
    private String needDeleteId = null;
    /**
     * Created during activity construction, so it runs on the main thread and can touch views
     * posted from network callbacks.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent when the server answers code 200 but its data field is empty; shows the
                // empty-state view and hides the retry button.
                case MSG_GET_COMMENT_LIST_FAILURE:// 列表请求失败
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setVisibility(View.VISIBLE);
                    tvFailure.setText("您还没有消息~");
                    tvLoad.setVisibility(View.GONE);
                    break;
                case 10101://刷新
                    // The list is emptied before the null checks, so an early return leaves it
                    // empty without passing it to the adapter.
                    listMessage.clear();
                    if (Utils.isNull(resultMyMessage)) return;
                    if (Utils.isNull(resultMyMessage.getData())) return;
                    if (Utils.isNull(resultMyMessage.getData().getItems())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setVisibility(View.VISIBLE);
                        tvFailure.setText("您还没有消息~");
                        return;
                    }
                    listMessage.addAll(resultMyMessage.getData().getItems());
                    // Items present but zero in size still count as empty, so the same empty-state
                    // view is shown as for missing items.
                    if (Utils.isEqualsZero(resultMyMessage.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setVisibility(View.VISIBLE);
                        tvFailure.setText("您还没有消息~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    // The adapter gets the same list that was just refilled, so the first page
                    // replaces anything loaded before.
                    myMessageListAdapter.change((ArrayList<ResultMyMessageEntity>) listMessage);
                    nowCurrentage = 1;
                    // Both refresh and load-more indicators are stopped after 1500 ms on this
                    // handler, not at once.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);

                    // Load-more is only wired when more than one page exists; with totalPage 3,
                    // load-more asks for page 2, then page 3, and on the next pull sees 3 >= 3 and
                    // shows the no-more toast.
                    if (resultMyMessage.getData().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            public void onLoadMore() {
                                // Compares against totalPage from the latest parsed response,
                                // which a later load-more response replaces.
                                if (nowCurrentage >= resultMyMessage.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentage = nowCurrentage + 1;
                                getMessageList("" + nowCurrentage, "20");
                            }
                        });
                    }
                    break;
                // Appends the new page to the end of the list; nowCurrentage is not changed here,
                // because onLoadMore raised it before sending the request.
                case 10102://加载更多
                    if (Utils.isNull(resultMyMessage)) return;
                    if (Utils.isNull(resultMyMessage.getData())) return;
                    // With no items in a later page the method returns and the load-more indicator
                    // stays active.
                    if (Utils.isNull(resultMyMessage.getData().getItems())) {
                        return;
                    }
                    listMessage.addAll(resultMyMessage.getData().getItems());
                    myMessageListAdapter.change((ArrayList<ResultMyMessageEntity>) listMessage);
                    lvProductProject.onLoadMoreComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The request is sent before the adapter exists, but its result arrives later through a
     * callback and myHandler, after this method has set the adapter.
     */
    private void initData() {
        getMessageList("" + nowCurrentage, "20");
        myMessageListAdapter = new MyMessageListAdapter(this, (ArrayList<ResultMyMessageEntity>) listMessage);
        lvProductProject.setAdapter(myMessageListAdapter);
        // Pull-down always goes back to page 1, and its result is handled as a refresh (10101),
        // which clears the list.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                nowCurrentage = 1;
                getMessageList("" + nowCurrentage, "20");
            }
        });
    }

    /**
     * Binds the views that the handler and callbacks use; tvLoad acts as the retry button and
     * ivBack closes the screen.
     */
    private void initView() {
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("消息");
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        lvProductProject.setOnItemClickListener(this);
    }

    /**
     * Both branches store the message id; only the prompt differs, chosen by the readed flag,
     * which is "F" for a message not yet marked read and "T" once setReaded has succeeded.
     */
    public void toDeleteMessage(ResultMyMessageEntity resultMyMessageEntity) {
        if (resultMyMessageEntity.getReaded().equals("F")) {
            needDeleteId = resultMyMessageEntity.getId();
            AskForDeleteMessage();
        } else {
            needDeleteId = resultMyMessageEntity.getId();
            AskForDeleteMessage2();
        }
    }

    //删除未读消息
    private void AskForDeleteMessage() {
        // The popup calls itemClick for its buttons and is centred over the showPop view; the
        // delete request itself only starts from the delete button.
        mPopWindow = new PopupWindowCenterDeleteOrder(this, itemClick,
                "这条消息您还没有查阅,确定删除吗？");
        mPopWindow.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    //删除已读消息
    private void AskForDeleteMessage2() {
        mPopWindow = new PopupWindowCenterDeleteOrder(this, itemClick,
                "消息已查阅,确定删除吗？");
        mPopWindow.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Marks the message read on the server first, even when positionNum makes the method return
     * before any navigation.
     */
    public void toJumpActivity(ResultMyMessageEntity resultMyMessageEntity, String positionNum) {
        setReaded(resultMyMessageEntity.getId());
        String temphref = resultMyMessageEntity.getOutHref();
        if (Utils.isNull(positionNum)) return;

        // indexOf equal to 0 means the link starts with "toApp"; such links go to
        // DateUtils.JumpAll, and all other links open in WebViewActivity with needLogin set to
        // "T".
        if (temphref.indexOf("toApp") == 0) {
            DateUtils.JumpAll(this, temphref);
        } else {
            Intent intentToWebStore = new Intent();
            intentToWebStore.setClass(this,
                    WebViewActivity.class);
            intentToWebStore.putExtra(
                    "webUrl",
                    temphref);
            intentToWebStore.putExtra("needLogin", "T");
            startActivity(intentToWebStore);
        }
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemClick = new View.OnClickListener() {

        // On delete, the request is started and the popup closed at once, without waiting for the
        // server's answer; cancel only closes the popup.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltDelete:
                    deleteMessage();
                    mPopWindow.dismiss();
                    break;
                case R.id.rltCancel:
                    mPopWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 消息界面点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Retry sends the page held in nowCurrentage again, which is not page 1 after a
            // load-more has raised it.
            case R.id.tvLoad:
                getMessageList(nowCurrentage + "", "20");
                break;
            default:
                break;
        }

    }

    /**
     * 获取用户消息
     */
    private void getMessageList(String currentPage, String limit) {
        // Builds the POST parameters from the stored user each time, so the latest saved userId
        // and token are sent.
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(this);
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // currentPage and limit are left out of the request when Utils.isNull rejects them.
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", limit);
        }
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.example/user/messagelist.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String err) {
                        // Both indicators are stopped on failure, since the request may have come
                        // from pull-down or load-more.
                        lvProductProject.onRefreshComplete();
                        lvProductProject.onLoadMoreComplete();
                        // Network detection only chooses the toast text; both branches show the
                        // same failure text and retry button.
                        if (HttpUtil.detect(MyMessageListActivity.this)) {// 有网络
                            UIHelper.show(MyMessageListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {// 无网络
                            UIHelper.show(MyMessageListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The loading dialog is closed before parsing, so a parse error cannot
                        // leave it open.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            System.out.println("消息列表=" + arg0.result);
                            if (code != null && code.equals("200")) {// 请求成功
                                String json = obj.getString("data");
                                Message msg = new Message();
                                // The data field is read as a string only to test for emptiness;
                                // empty data sends the failure message instead of parsing.
                                if (json != null && !json.equals("")) {
                                    Gson gson = new Gson();
                                    // Gson parses the whole response body, not only the data
                                    // field, into ResultMyMessage.
                                    resultMyMessage = gson.fromJson(arg0.result, ResultMyMessage.class);
                                    // The page number returned by the server, not the one
                                    // requested, picks the path: currentPage 1 gives 10101
                                    // (replace), and currentPage 2 or more gives 10102 (append).
                                    if (resultMyMessage.getData().getCurrentPage() > 1) {
                                        Message message = new Message();
                                        message.what = 10102;
                                        myHandler.sendMessage(message);
                                    } else {
                                        Message message = new Message();
                                        message.what = 10101;
                                        myHandler.sendMessage(message);
                                    }

                                } else {
                                    msg.what = MSG_GET_COMMENT_LIST_FAILURE;
                                    myHandler.sendMessage(msg);
                                }

                            } else {
                                // For any code other than 200 the server's message is shown, and
                                // only code "1017" also calls ConfigApplication's login with this
                                // activity.
                                LogUtils.e("登陆失败" + code);
                                String message = obj.getString("message");
                                Toaster.showLong(MyMessageListActivity.this, message);
                                if (code.equals("1017")) {
                                    //失败回调
                                    ConfigApplication.getInstanse().login(MyMessageListActivity.this);

                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error is only printed, so no handler message is sent and the
                            // list and indicators stay as they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * 删除消息
     */
    private void deleteMessage() {
        // deleteMessage sends its request only when needDeleteId is set; otherwise it returns
        // before building the HTTP call.
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(this);
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(needDeleteId)) {
            map.put("id", needDeleteId);
        } else {
            return;
        }
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.example/user/deleteMessage.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String err) {
                        if (HttpUtil.detect(MyMessageListActivity.this)) {// 有网络
                            UIHelper.show(MyMessageListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {// 无网络
                            UIHelper.show(MyMessageListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {// 请求成功
                                showToast("消息删除成功");
                                // Removes the entries whose id matches needDeleteId from the
                                // shared list, then hands the list to the adapter again.
                                for (int i = 0; i < listMessage.size(); i++) {
                                    if (listMessage.get(i).getId().equals(needDeleteId)) {
                                        listMessage.remove(i);
                                    }
                                }
                                myMessageListAdapter.change((ArrayList<ResultMyMessageEntity>) listMessage);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = obj.getString("message");
                                Toaster.showLong(MyMessageListActivity.this, message);
                                if (code.equals("1017")) {
                                    //失败回调
                                    ConfigApplication.getInstanse().login(MyMessageListActivity.this);

                                }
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

    /**
     * 设置消息为已查阅
     */
    private void setReaded(final String readedId) {
        // readedId is final so that the success callback can match it against list rows after the
        // request returns.
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(this);
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("id", readedId);

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://app.example/user/setReaded.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String err) {
                        if (HttpUtil.detect(MyMessageListActivity.this)) {// 有网络
                            UIHelper.show(MyMessageListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {// 无网络
                            UIHelper.show(MyMessageListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(arg0.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {// 请求成功
                                // Sets the local row's flag to "T" so that later delete prompts
                                // for that message use the read-message text without reloading the
                                // list.
                                for (int i = 0; i < listMessage.size(); i++) {
                                    if (listMessage.get(i).getId().equals(readedId)) {
                                        listMessage.get(i).setReaded("T");
                                    }
                                }
                                myMessageListAdapter.change((ArrayList<ResultMyMessageEntity>) listMessage);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = obj.getString("message");
                                Toaster.showLong(MyMessageListActivity.this, message);
                                if (code.equals("1017")) {
                                    //失败回调
                                    ConfigApplication.getInstanse().login(MyMessageListActivity.this);

                                }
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

    /**
     * Each lifecycle override only calls the superclass method.
     */
    protected void onStart() {
        super.onStart();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * Returns a fixed label for this screen.
     */
    public String getPageName() {
        return "SpreadListPage";
    }

    /**
     * Row clicks are registered in initView, but this method does nothing with them.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

}
