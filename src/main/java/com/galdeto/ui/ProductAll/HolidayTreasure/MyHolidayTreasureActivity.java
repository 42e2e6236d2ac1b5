/*
 * Shows a signed-in user's holiday-treasure account: a header of four money totals, tiles that
 * open related screens, and a paged list of fixed-term products. onCreate binds the views, then
 * initData starts two POST requests through xUtils HttpUtils: one for the header totals and one
 * for page 1 of the product list. Each success callback parses the JSON body with Gson into a
 * field, then sends an empty Message to myHandler. The handler reads that field on the main thread
 * and updates the views or the adapter. onResume repeats both requests after the first resume, and
 * pull-to-refresh and load-more reuse getSpreadList with the shared page counter nowCurrentage.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.MyHolidayTreasureAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.product.bill.ResultHolidayTreasure;
import com.galdeto.entity.product.bill.ResultMyHolidayTreasureEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：我的度假宝
 */
public class MyHolidayTreasureActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * View references filled by initView; initData and the handler use them directly, so initView
     * must run first.
     */
    private TextView tvTitle, tvTitleLeft, tvOppon, tvYestedayPoint, tvIndefinite, tvHaveTime,tvZzbIndefinite;
    private ImageView ivBack,ivBackgroud;
    private RelativeLayout rltHead,rytRed,rytLimited,rltDefault,rltZzb;
    private LinearLayout lytBackgroud,lytWuXian;
    /**
     * Cached signed-in user, re-read from UserService in onClick, getBaseDetails and GetUserdetail
     * so a login made on another screen is picked up.
     */
    private User user;
    private int userId;
    private String token;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue;
    private boolean isJumpTurnningIn = false; //转入
    private Boolean isJumpSetPayPwd = false; //是否跳过设置支付密码
    private boolean isTurnOut = false; //转出
    /**
     * Set true in onCreate and cleared at the end of every onResume, so only the resume that
     * directly follows creation skips the refetch.
     */
    private boolean isFirstIn = false; // 是否第一次进入，
    /**
     * Header response, replaced as a whole by each successful detail request and read by handler
     * case 200.
     */
    private ResultMyHolidayTreasureEntity resultMyHolidayTreasureEntity = new ResultMyHolidayTreasureEntity();
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 0x00000001; //获取成功
    private static final int MSG_GET_COMMENT_LIST_FAILURE = 0x00000002; //获取失败
    private CustomListView lvProductProject; //页面listview
    /**
     * Most recently parsed list page. Each response overwrites it before messaging the handler, so
     * the handler always works on the page that arrived last.
     */
    private ResultHolidayTreasure resultHolidayTreasure = new ResultHolidayTreasure(); //定期宝产品列表
    /**
     * Backing list shared with the adapter. The casts to ArrayList hold because the field is
     * created as an ArrayList.
     */
    private List<HolidayTreasure> listOrder = new ArrayList<HolidayTreasure>(); //定期宝产品列表
    private MyHolidayTreasureAdapter myHolidayTreasureAdapter;
    /**
     * One-based number of the last list page requested. Load-more advances it, a refresh or page-1
     * response resets it to 1, and a failed later page rolls it back.
     */
    private int nowCurrentage = 1;
    private int page;
    /**
     * The stub image and the empty-URI image are the same default drawable, and loaded images are
     * cached both in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent-status flag only exists from API 19 (KitKat), so older devices keep the
        // normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //透明通知栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_my_holiday_treasure_activity);
        // Raised before the fetches start so that the first onResume, which runs right after this,
        // does not request the same data a second time.
        isFirstIn = true;
        initView();
        initData();

    }

    private void initData() {
        // Both requests return asynchronously. Their results reach the views only through
        // myHandler messages, which run on the main thread after this method has finished, so the
        // adapter created below already exists by then.
        getBaseDetails();
        getSpreadList(nowCurrentage + "", "10");
        user = UserService.get(this);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitleLeft.setTextColor(getResources().getColor(R.color.white));
        rltHead.setBackgroundColor(getResources().getColor(R.color.red_back1));
        lytBackgroud.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_ditu));
        rytRed.setBackgroundColor(getResources().getColor(R.color.red_back1));
        tvOppon.setVisibility(View.VISIBLE);
        tvYestedayPoint.setVisibility(View.VISIBLE);
        ivBackgroud.setVisibility(View.GONE);
        // The adapter is given the same listOrder instance, so later changes to listOrder are
        // shown once change() is called.
        myHolidayTreasureAdapter = new MyHolidayTreasureAdapter(this, (ArrayList<HolidayTreasure>) listOrder);
        lvProductProject.setAdapter(myHolidayTreasureAdapter);

        // Pull-to-refresh always restarts from page 1. The 10101 response then replaces the list
        // rather than appending to it.
        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                nowCurrentage = 1;
                getSpreadList(nowCurrentage + "", "10");
            }
        });
    }

    private void initView() {
        // Binds every view by id. Only rytLimited, ivBack, lytWuXian, rltZzb and the list itself
        // get listeners.
        tvOppon = (TextView) findViewById(R.id.tvOppon);
        lvProductProject = (CustomListView) findViewById(R.id.customListView);
        tvYestedayPoint = (TextView) findViewById(R.id.tvYestedayPoint);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvIndefinite = (TextView) findViewById(R.id.tvIndefinite);
        tvHaveTime = (TextView) findViewById(R.id.tvHaveTime);
        lytBackgroud = (LinearLayout) findViewById(R.id.lytBackgroud);
        tvTitleLeft = (TextView) findViewById(R.id.tvTitleLeft);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rltHead = (RelativeLayout) findViewById(R.id.rltHead);
        rytRed = (RelativeLayout) findViewById(R.id.rytRed);
        rytLimited = (RelativeLayout) findViewById(R.id.rytLimited);
        lytWuXian = (LinearLayout) findViewById(R.id.lytWuXian);
        ivBackgroud = (ImageView) findViewById(R.id.ivBackgroud);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        rltZzb = (RelativeLayout) findViewById(R.id.rltZzb);
        tvZzbIndefinite = (TextView) findViewById(R.id.tvZzbIndefinite);

        rytLimited.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
        lytWuXian.setOnClickListener(this);
        rltZzb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes taps by view id. Ids with no case are ignored.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rytLimited:
                // The user is re-read on each tap. With no stored user the tap does nothing, and a
                // stored user without a phone number is sent to LoginActivity with a slide
                // animation instead of the limited screen.
                user = UserService.get(this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(this, MyHolidayLimitedActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
            case R.id.lytWuXian:
                // The description screen opens without any login check, unlike the other two
                // tiles.
                Intent intent = new Intent();
                intent.setClass(this, DjbDescActivity.class);
                startActivity(intent);
                break;
            case R.id.rltZzb:
                user = UserService.get(this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intentZzb = new Intent(this, MyZhiZunBaoHomeActivity.class);
                        startActivity(intentZzb);
                    } else {
                        Intent intentZzb = new Intent(this, LoginActivity.class);
                        startActivity(intentZzb);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position is one ahead of the data index: tapping position 1 opens
        // listOrder.get(0). The method returns without starting the detail screen if the list is
        // empty or the item or its code is null; otherwise the code is passed as the "code" extra.
        Intent intent = new Intent(this, MyHolidaRegularDetailsActivity.class);
        if (Utils.isNull(listOrder)) {
            return;
        }
        if (Utils.isEqualsZero(listOrder.size())) {
            return;
        }
        if (Utils.isNull(listOrder.get(position - 1))) {
            return;
        }
        if (Utils.isNull(listOrder.get(position - 1))) {
            return;
        }
        if (Utils.isNull(listOrder.get(position - 1).getCode())) {
            return;
        }
        if (!Utils.isNull(listOrder.get(position - 1).getCode())) {
            intent.putExtra("code", listOrder.get(position - 1).getCode());

        }
        startActivity(intent);
    }


    /**
     * 说明：定期宝（炫）产品列表
     */
    private void getSpreadList(String currentPages, String limit) {
        // Requests one page of fixed-term products. The map always sends a page size of "10".
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", currentPages);// 当前页
        params.put("limit", "10");// 每页条数
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/product/pageFixProject.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Any loading dialog is closed before parsing, whatever the response contains.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jSONObject = new JSONObject(responseInfo.result);
                    String code = "";
                    System.out.print("定期产品列表=" + responseInfo.result);
                    code = jSONObject.getString("code");
                    // Only a "code" of "200" counts as success. Any other code shows the server's
                    // "message" text as a long toast and leaves the list unchanged.
                    if (code != null && code.equals("200")) {
                        String data = jSONObject.getString("data");
                        Message msg = new Message();
                        if (data != null && !data.equals("")) {
                            Gson gson = new Gson();
                            // Gson parses the whole response body, not just the data string, into
                            // ResultHolidayTreasure, and the result is stored in the field the
                            // handler reads.
                            resultHolidayTreasure = gson.fromJson(responseInfo.result, ResultHolidayTreasure.class);
                            if (Utils.isNull(resultHolidayTreasure)) {
                                return;
                            }
                            if (Utils.isNull(resultHolidayTreasure.getData())) {
                                return;
                            }
                            // The requested page number picks the handler case: "1" sends 10101,
                            // which replaces the list, while "3" sends 10102, which appends to it.
                            if (Integer.parseInt(currentPages) > 1) {//加载更多


                                msg.what = 10102;
                                myHandler.sendMessage(msg);

                            } else {
                                msg.what = 10101;
                                myHandler.sendMessage(msg);
                            }
                        } else {
                            // An empty data string sends message 2, which the handler ignores, so
                            // the current list stays as it is.
                            msg.what = 2;
                            myHandler.sendMessage(msg);

                        }

                    } else {
                        LogUtils.e("登陆失败" + code);
                        String message = jSONObject.getString("message");
                        Toaster.showLong(MyHolidayTreasureActivity.this, message);
                    }

                } catch (JSONException e1) {
                    // Malformed JSON is only printed. No message is sent, so the list and the
                    // refresh indicators are left untouched.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure toast depends on whether HttpUtil.detect reports a connection: a
                // wait message if it does, a check-your-network message if not.
                if (HttpUtil.detect(MyHolidayTreasureActivity.this)) {
                    UIHelper.show(MyHolidayTreasureActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(MyHolidayTreasureActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Rolls the page counter back only when this failed request was the latest page
                // asked for. If page 3 fails while nowCurrentage is 3, the counter drops to 2, so
                // the next load-more asks for page 3 again.
                if (Integer.parseInt(currentPages) > 1 && nowCurrentage == Integer.parseInt(currentPages)) {
                    nowCurrentage = nowCurrentage - 1;
                }
                // Both indicators are closed on failure, since either a pull-to-refresh or a
                // load-more may have started this request.
                lvProductProject.onRefreshComplete();
                lvProductProject.onLoadMoreComplete();
            }
        });
    }

    /**
     * 说明：顶部信息
     */
    private void getBaseDetails() {
        // The header request needs a stored user with a phone number. Without one it returns at
        // once and the header keeps its layout defaults.
        user = UserService.get(this);
        if (Utils.isNull(user) || Utils.isNull(user.getTelNum())) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The user id and token identify the account to the server on this request.
        params.put("userId", user.getUserId()+""); //用户id
        params.put("token", user.getToken()); //token
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST,
                "https://app.example/account/djbDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("度假bao详情=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jSONObject = new JSONObject(responseInfo.result);
                            String code = "";
                            code = jSONObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = jSONObject.getString("data");
                                if (Utils.isNull(data)) {
                                    return;
                                }
                                // As with the list, the full body is parsed, and message 200 then
                                // tells the handler to read resultMyHolidayTreasureEntity.
                                resultMyHolidayTreasureEntity = gson.fromJson(responseInfo.result, ResultMyHolidayTreasureEntity.class);
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);

                            } else {
                                // On a non-200 code the server message is toasted, and the code
                                // and this activity are passed to ConfigApplication's
                                // setActivityJumb.
                                String Message = jSONObject.getString("message");
                                Toaster.showLong(MyHolidayTreasureActivity.this, Message);
                                ConfigApplication.getInstanse().setActivityJumb(code, MyHolidayTreasureActivity.this);

                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(MyHolidayTreasureActivity.this)) {
                            UIHelper.show(MyHolidayTreasureActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(MyHolidayTreasureActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * 说明：获取用户信息，账号
     */
    private void GetUserdetail() {
        // Refreshes the stored user profile. The token and id are read from the locally stored
        // user before the request is sent.
        user = UserService.get(this);
        token = user.getToken();
        userId = user.getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId + "");
        params.put("token", token);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST,
                "https://app.example/user/userDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        System.out.println("获取用户信息=" + responseInfo.result);
                        try {
                            JSONObject jSONObject = new JSONObject(responseInfo.result);
                            String code = "";
                            code = jSONObject.getString("code");
                            if (code != null && code.equals("200")) {
                                LogUtils.e("登陆成功" + code);
                                Gson gson = new Gson();
                                String data = jSONObject.getString("data");
                                user = gson.fromJson(data, User.class);
                                // The token sent with the request is copied onto the user parsed
                                // from the response before saving, so the stored user keeps the
                                // token that was used.
                                user.setToken(token);
                                UserService.save(MyHolidayTreasureActivity.this, user);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);


                            } else {
                                LogUtils.e("登陆失败" + code);
                                jSONObject.getString("message");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(MyHolidayTreasureActivity.this)) {
                            Toaster.showLong(MyHolidayTreasureActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(MyHolidayTreasureActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * Every message arrives without a payload. Each case reads a field that the matching callback
     * assigned just before sending, and these handlers run on the main thread, where touching
     * views is allowed.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10101:// 定期产品首页
                    // The list is cleared first so that a page-1 response replaces the earlier
                    // contents instead of adding to them.
                    listOrder.clear();
                    if (Utils.isNull(resultHolidayTreasure)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
                        return;
                    }
                    listOrder.addAll(resultHolidayTreasure.getData().getItems());
                    // The empty-state view is shown only when page 1 has zero items, and hidden
                    // otherwise.
                    if (Utils.isEqualsZero(resultHolidayTreasure.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myHolidayTreasureAdapter.change((ArrayList<HolidayTreasure>) listOrder);
                    // Resets the counter so that the next load-more asks for page 2.
                    nowCurrentage = 1;
                    // The refresh and load indicators are closed 1.5 seconds later, not at once.
                    myHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lvProductProject.onRefreshComplete();// 结束刷新
                            lvProductProject.onLoadMoreComplete();
                        }
                    }, 1500);
                    // A load-more listener is attached only when the server reports more than one
                    // page. With totalPage 1, scrolling to the bottom never requests another page.
                    if (resultHolidayTreasure.getData().getTotalPage() > 1) {
                        lvProductProject.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                            @Override
                            public void onLoadMore() {
                                // With totalPage 3, the first two load-mores request pages 2 and
                                // 3. A third shows a "no more" toast and closes the indicator
                                // without sending a request.
                                if (nowCurrentage >= resultHolidayTreasure.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvProductProject.onLoadMoreComplete();// 结束刷新
                                    return;
                                }
                                nowCurrentage = nowCurrentage + 1;
                                getSpreadList(nowCurrentage + "", "10");


                            }
                        });
                    }
                    break;
                case 10102:// 定期产品追加
                    // The append case does not clear the list or change the empty-state view. It
                    // adds the new page's items after the existing ones.
                    if (Utils.isNull(resultHolidayTreasure)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData())) {
                        return;
                    }
                    // The load-more indicator is closed here only when the page has items.
                    // Otherwise it stays open until the next refresh or failure closes it.
                    if (!Utils.isNull(resultHolidayTreasure.getData().getItems())) {
                        listOrder.addAll(resultHolidayTreasure.getData().getItems());
                        myHolidayTreasureAdapter.change((ArrayList<HolidayTreasure>) listOrder);
                        lvProductProject.onLoadMoreComplete();// 结束刷新
                    }
                    break;
                case 300://用户信息
                    break;
                case 200: //顶部信息
                    // Each of the four amount strings is parsed to a double, formatted by
                    // DateUtils.oidSaveTwoDian, and written through Utils.setTextView with a "¥"
                    // prefix.
                    if (Utils.isNull(resultMyHolidayTreasureEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyHolidayTreasureEntity.getData())) {
                        return;
                    }
                    Utils.setTextView(tvYestedayPoint, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyHolidayTreasureEntity.getData().getTotalPrincipal())), "¥",null);
                    Utils.setTextView(tvIndefinite, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyHolidayTreasureEntity.getData().getLiveAmount())), "¥",null);
                    Utils.setTextView(tvHaveTime, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyHolidayTreasureEntity.getData().getFixAmount())), "¥",null);
                    Utils.setTextView(tvZzbIndefinite, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyHolidayTreasureEntity.getData().getZzbAmount())), "¥",null);

                    break;
                // Message 2 marks a success response with empty data and needs no view change.
                case 2:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // onCreate already fetched both the list and the header, so the first onResume skips the
        // requests. Later resumes, such as returning from a detail screen, reload the header and
        // restart the list from page 1.
        if (!isFirstIn) {
            nowCurrentage = 1;
            getSpreadList(nowCurrentage + "", "10");
            getBaseDetails();
        }
        isFirstIn = false;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "MyHolidayTreasureActivityPage";
    }


}
