/*
 * Shows three product tabs (a web page with an earnings banner, a paged "fix" list and a paged
 * "zzb" list) and fills them from three asynchronous POST requests. onCreate reads the "fromType"
 * extra and binds views in initView. initData then fires the earning, fix and zzb requests and
 * attaches adapters backed by listFix and listZzb. Each network callback parses the JSON with Gson
 * into a shared field and posts a message to myHandler, which copies that field into views or
 * lists on the main thread. The initViewFor* methods recolor the three tab headers and switch
 * which panel is visible, and onResume requests both lists again.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.adapter.MyCoreProductForFixAdapter;
import com.galdeto.adapter.MyCoreProductForZzbAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist2;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.product.bill.ResultHolidayTreasure;
import com.galdeto.entity.product.zhizunbao.ResultZzb;
import com.galdeto.entity.product.zhizunbao.ResultZzbEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.ZhiZunBaoBuyDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView2;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页赚收益
 */
public class MyHomeHolidayActivity extends BaseActivity implements
        View.OnClickListener {
    // 首页赚收益
    private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;

    /**
     * Parsed fix-list response, replaced on every successful reply. The handler copies its items
     * into listFix, and the clvFix item click looks up codes in this object's items rather than in
     * listFix.
     */
    private ResultHolidayTreasure resultHolidayTreasure = new ResultHolidayTreasure();
    /**
     * Backing list for coreProductForFixAdapter, which always receives this same instance. Page
     * one clears and refills it, and later pages append to it. The casts to ArrayList elsewhere
     * hold because it is created as an ArrayList.
     */
    private List<HolidayTreasure> listFix = new ArrayList<HolidayTreasure>();

    private MyCoreProductForFixAdapter coreProductForFixAdapter;
    private ListViewForScrollView clvFix, clvZzb;
    private HorizontalScrollViewAdapter2 mAdapter2;
    private MyHorizontalScrollView2 mHorizontalScrollView;
    /**
     * Handler codes for fix-list replies. The choice between them comes from the currentPage the
     * server reports, not the page that was requested.
     */
    private static final int MSG_GET_FIX_LIST_PAGE_ONE = 2;
    private static final int MSG_GET_FIX_LIST_PAGE_MORE = 3;

    /**
     * Handler codes for zzb-list replies, chosen the same way as the fix codes: the server's
     * currentPage selects replace or append.
     */
    private static final int MSG_GET_ZZB_LIST_PAGE_ONE = 4;
    private static final int MSG_GET_ZZB_LIST_PAGE_MORE = 5;

    /**
     * Parsed zzb-list response, replaced on every successful reply and read by the zzb handler
     * cases.
     */
    private ResultZzb zzbEntity = new ResultZzb();
    private List<ResultZzbEntity> listZzb = new ArrayList<ResultZzbEntity>();

    private MyCoreProductForZzbAdapter coreProductForZzbAdapter;
    /**
     * Page numbers sent as currentPage. They start at 1 and nothing in this class changes them, so
     * every list request asks for page 1.
     */
    private int nowCurrentageFix = 1;
    private int nowCurrentageZzb = 1;

    /**
     * Value of the "fromType" intent extra. "djb", "fix" or "zzb" selects the starting tab in
     * initData; null or any other value keeps the djb tab that initView selects.
     */
    private String fromType = null;
    private LinearLayout lytShowWeb;
    private LinearLayout lytIndefinitely, lytLimited, lytZhiZunBao;
    private TextView tvIndefinitelyPercent, tvLimitedPercent, tvZhiZunBaoPercent;
    private WebView webView1;
    private ImageView ivBackGroud, ivBack;
    private TextView tvTitle, tvTag1, tvTag2, tvTag3;
    private TextView tvYears1, tvYears2, tvYears3;
    private TextView tvQI1, tvQI2, tvQI3;
    private ImageView ivSanJiao1, ivSanJiao2, ivSanJiao3;
    /**
     * Held in a field so that itemClickPayPwd1 can dismiss the popup after the user acts on it.
     */
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private RelativeLayout rltBottom;
    /**
     * Reloaded from UserService on each bottom-bar click and in getHolidayDetail, so a login made
     * on another screen is seen without restarting this one.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData sets adapters on clvFix and clvZzb
        // and the initViewFor* methods change views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_holiday);
        fromType = getIntent().getStringExtra("fromType");
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The three requests run asynchronously, but their results reach views only through
        // myHandler on the main thread. That happens after onCreate returns, so the adapters
        // created below already exist when the list handlers call change().
        getHolidayDetail();
        // Page and limit are passed as strings. getFixList uses limit only to decide whether the
        // key is present and always sends 40.
        getFixList(nowCurrentageFix + "", 40 + "");
        getZzbList(nowCurrentageZzb + "", 40 + "");
        // The adapter is given listFix itself, so later change() calls hand it the same list after
        // it has been mutated.
        coreProductForFixAdapter = new MyCoreProductForFixAdapter(this,
                (ArrayList<HolidayTreasure>) listFix);
        clvFix.setAdapter(coreProductForFixAdapter);

        coreProductForZzbAdapter = new MyCoreProductForZzbAdapter(this,
                (ArrayList<ResultZzbEntity>) listZzb);
        clvZzb.setAdapter(coreProductForZzbAdapter);
        // Overrides the default djb tab that initView selected. An unknown value falls through
        // every branch and leaves djb shown.
        if (!Utils.isNull(fromType)) {
            if ("djb".equals(fromType)) {
                initViewForDjb();
            } else if ("fix".equals(fromType)) {
                initViewForFix();
            } else if ("zzb".equals(fromType)) {
                initViewForZzb();
            }
        }
    }

    /**
     * 初始化界面组件
     */
    private void initView() {
        // Every view is looked up once here, and later methods assume these fields are set, so the
        // layout must contain each id used below.
        ivBackGroud = (ImageView) findViewById(R.id.ivBackGroud);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTag1 = (TextView) findViewById(R.id.tvTag1);
        tvTag2 = (TextView) findViewById(R.id.tvTag2);
        tvTag3 = (TextView) findViewById(R.id.tvTag3);
        webView1 = (WebView) findViewById(R.id.webView1);
        tvIndefinitelyPercent = (TextView) findViewById(R.id.tvIndefinitelyPercent);
        tvLimitedPercent = (TextView) findViewById(R.id.tvLimitedPercent);
        tvZhiZunBaoPercent = (TextView) findViewById(R.id.tvZhiZunBaoPercent);

        clvFix = (ListViewForScrollView) findViewById(R.id.clvFix);
        clvZzb = (ListViewForScrollView) findViewById(R.id.clvZzb);

        tvYears1 = (TextView) findViewById(R.id.tvYears1);
        tvYears2 = (TextView) findViewById(R.id.tvYears2);
        tvYears3 = (TextView) findViewById(R.id.tvYears3);
        tvQI1 = (TextView) findViewById(R.id.tvQI1);
        tvQI2 = (TextView) findViewById(R.id.tvQI2);
        tvQI3 = (TextView) findViewById(R.id.tvQI3);
        ivSanJiao1 = (ImageView) findViewById(R.id.ivSanJiao1);
        ivSanJiao2 = (ImageView) findViewById(R.id.ivSanJiao2);
        ivSanJiao3 = (ImageView) findViewById(R.id.ivSanJiao3);

        // The title is set to a fixed string and does not change with the selected tab.
        tvTitle.setText("度假宝");

        lytIndefinitely = (LinearLayout) findViewById(R.id.lytIndefinitely);
        lytLimited = (LinearLayout) findViewById(R.id.lytLimited);
        lytZhiZunBao = (LinearLayout) findViewById(R.id.lytZhiZunBao);
        lytShowWeb = (LinearLayout) findViewById(R.id.lytShowWeb);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
        // The bottom bar, the three tab headers and the back button all share this activity's
        // onClick, which switches on the view id.
        rltBottom.setOnClickListener(this);
        lytLimited.setOnClickListener(this);
        lytZhiZunBao.setOnClickListener(this);
        lytIndefinitely.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        mHorizontalScrollView = (MyHorizontalScrollView2) findViewById(R.id.mHorizontalScrollView);

        mHorizontalScrollView
                .setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
                    @Override
                    public void onCurrentImgChanged(int position, View viewIndicator) {

                    }
                });

        // webView1 is configured and loaded only once, at creation. Switching tabs later only
        // shows or hides lytShowWeb and never reloads the page.
        initWebViewNoTitle(webView1, this);
        setWebView(webView1, "http://static.app.example/wap/djb/hq/innerShow/index.html", null, this);
        // Selects the djb tab before any response arrives. resultMyHomeHolidayEntity is still the
        // freshly built object, so its image checks decide whether the scroller starts hidden.
        initViewForDjb();
        // Opens the detail screen for a tapped fix item. Any missing link from the response down
        // to the item's code ends the click without navigating, and position indexes the items of
        // the latest parsed response.
        clvFix.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent mIntent = new Intent();
                if (Utils.isNull(resultHolidayTreasure)) {
                    return;
                }
                if (Utils.isNull(resultHolidayTreasure.getData())) {
                    return;
                }
                if (Utils.isNull(resultHolidayTreasure.getData().getItems()
                        .get(position))) {
                    return;
                }
                if (Utils.isNull(resultHolidayTreasure.getData().getItems()
                        .get(position).getCode())) {
                    return;
                }
                if (!Utils.isNull(resultHolidayTreasure.getData().getItems()
                        .get(position).getCode())) {
                    // The code is the only extra passed on; the detail activity receives it under
                    // the key "code".
                    mIntent.putExtra("code", resultHolidayTreasure.getData()
                            .getItems().get(position).getCode());
                }
                mIntent.setClass(MyHomeHolidayActivity.this,
                        MyHolidaRegularDetailsActivity.class);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Public entry that opens the zzb buy-detail screen for a given product code. It can be called
     * from outside this class, for example by an adapter that holds this activity.
     */
    public void toJumpZzbBuyDetail(String code) {
        Intent mIntent = new Intent();
        mIntent.setClass(MyHomeHolidayActivity.this,
                ZhiZunBaoBuyDetailsActivity.class);
        mIntent.putExtra("code", code);
        startActivity(mIntent);
    }

    @Override
    public void onClick(View v) {
        // Tab headers call the matching initViewFor* method, the back button finishes the
        // activity, and the bottom bar runs a gate before opening the earning screen.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.lytIndefinitely:
                initViewForDjb();
                break;
            case R.id.lytLimited:
                initViewForFix();
                break;
            case R.id.lytZhiZunBao:
                initViewForZzb();
                break;
            case R.id.rltBottom:
                // The bottom-bar gate checks in order: no stored user does nothing; no phone
                // number opens login; a null account-password flag does nothing; "F" shows the
                // password popup; anything else opens HolidayEarningTurningIn. For example, a user
                // with a phone number and flag "F" sees the popup and stays on this screen.
                user = UserService.get(this);
                if (Utils.isNull(user)) {
                    break;
                }
                if (Utils.isNull(user.getTelNum())) {
                    startActivity(new Intent(MyHomeHolidayActivity.this,
                            LoginActivity.class));
                    // The login screen opens with the same slide-in and slide-out animation that
                    // the pay-password screen uses.
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    break;
                }
                if (Utils.isNull(user.getIsSetAccPwd())) {
                    break;
                }
                // The null check just above keeps this equals call from throwing. The comparison
                // is case-sensitive, so only an exact "F" shows the popup.
                if (user.getIsSetAccPwd().equals("F")) {
                    showPopupWindowCenterSuccessPayPwd();
                    break;
                }
                startActivity(new Intent(MyHomeHolidayActivity.this,
                        HolidayEarningTurningIn.class));
                break;
            default:
                break;
        }
    }

    /**
     * 显示引导设置支付密码框
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        // A new popup is built on every call and the field is overwritten, so dismiss in
        // itemClickPayPwd1 acts on the most recently shown popup.
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(
                MyHomeHolidayActivity.this, itemClickPayPwd1,
                getString(R.string.paypassworddialog));
        // The popup is centered over the view with id showPop, with no offset.
        menuWindowYuyue1.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 点击监听
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the rltGo button is handled. It opens the pay-password screen and then
            // dismisses the popup; clicks on any other id leave the popup open.
            switch (v.getId()) {
                case R.id.rltGo:// 去设置
                    startActivity(new Intent(MyHomeHolidayActivity.this,
                            MyPayPwdEnterCekNumActivity.class));
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    menuWindowYuyue1.dismiss();
                    break;
            }
        }
    };

    /**
     * 我的度假宝首页赚收益列表
     */
    private void getFixList(String currentPage, String limit) {
        // Builds the form for the fix list. currentPage is sent only when non-empty. Whatever
        // limit holds, the value sent is 40: for example, limit "10" still sends limit=40, and an
        // empty limit omits the key.
        Map<String, String> maps = new HashMap<String, String>();
        if (!Utils.isNull(currentPage)) {
            maps.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            maps.put("limit", 40 + "");
        }
        // A new HttpUtils is created per call, and the request runs off the main thread. Its
        // outcome arrives in exactly one of onFailure or onSuccess.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://app.example/product/pageFixProject.htm",
                Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect picks between two messages: a wait message when it
                        // returns true and a check-network message otherwise. The loading dialog
                        // is closed in both cases.
                        if (HttpUtil.detect(MyHomeHolidayActivity.this)) {
                            UIHelper.show(MyHomeHolidayActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(MyHomeHolidayActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        // The dialog is closed before parsing, so it still closes when the body is
                        // not valid JSON and the catch below is taken.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    objectResponseInfo.result);
                            System.out.println("定期列表信息="
                                    + objectResponseInfo.result);
                            // getString throws JSONException when "code" is missing, which sends
                            // control to the catch. Only the exact string "200" counts as success.
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                // The returned string is discarded. The call matters only because
                                // getString throws when the "data" key is absent, which skips
                                // parsing and leaves the old resultHolidayTreasure in place.
                                jsonObject.getString("data");
                                Gson gson = new Gson();
                                // Gson parses the whole response body, not just "data", into the
                                // entity. The field is replaced before the message is posted, so
                                // the handler reads this reply.
                                resultHolidayTreasure = gson
                                        .fromJson(
                                                objectResponseInfo.result,
                                                com.galdeto.entity.product.bill.ResultHolidayTreasure.class);
                                if (Utils.isNull(resultHolidayTreasure)) {
                                    System.out.println("定期列表有误");
                                    return;
                                }
                                if (Utils.isNull(resultHolidayTreasure.getData())) {
                                    System.out.println("定期列表有误");
                                    return;
                                }
                                // Picks replace or append from the page the server reports. For
                                // example, currentPage 1 posts PAGE_ONE (clear and refill), and 2
                                // or more posts PAGE_MORE (append); 0 or a negative value also
                                // counts as page one.
                                if (resultHolidayTreasure.getData()
                                        .getCurrentPage() > 1) {
                                    Message message = new Message();
                                    message.what = MSG_GET_FIX_LIST_PAGE_MORE;
                                    myHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = MSG_GET_FIX_LIST_PAGE_ONE;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                // A non-200 reply is logged and its "message" field is shown in a
                                // long toast. If "message" is missing, getString throws and the
                                // catch prints the stack trace instead.
                                LogUtils.e("登陆失败" + code);
                                String errorText = jsonObject.getString("message");
                                Toaster.showLong(MyHomeHolidayActivity.this,
                                        errorText);
                            }
                        } catch (JSONException e) {
                            // Parsing errors only print a stack trace. No handler message is
                            // posted, so the list keeps its previous contents.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });

    }

    /**
     * 至尊宝首页赚收益列表
     */
    private void getZzbList(String currentPage, String limit) {
        // Builds the zzb form the same way as getFixList: currentPage is sent when non-empty, and
        // limit is always sent as 40 whenever the argument is non-empty.
        Map<String, String> maps = new HashMap<String, String>();
        if (!Utils.isNull(currentPage)) {
            maps.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            maps.put("limit", 40 + "");
        }
        HttpUtils httpUtils = new HttpUtils();
        // Posts to the zzb page endpoint. The failure and success handling mirrors getFixList, but
        // results go into zzbEntity and use the ZZB message codes.
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://app.example/product/pageZzbProject.htm",
                Utils.generateRequestParams(maps),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(MyHomeHolidayActivity.this)) {
                            UIHelper.show(MyHomeHolidayActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            UIHelper.show(MyHomeHolidayActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    objectResponseInfo.result);
                            System.out.println("至尊宝列表信息="
                                    + objectResponseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                // As in the fix list, this discarded getString only forces a
                                // JSONException when "data" is absent.
                                jsonObject.getString("data");
                                Gson gson = new Gson();
                                // The whole body is parsed into zzbEntity, replacing the previous
                                // reply before the handler reads it.
                                zzbEntity = gson.fromJson(
                                        objectResponseInfo.result,
                                        ResultZzb.class);
                                if (Utils.isNull(zzbEntity)) {
                                    System.out.println("至尊宝列表有误");
                                    return;
                                }
                                if (Utils.isNull(zzbEntity.getData())) {
                                    System.out.println("至尊宝列表有误");
                                    return;
                                }
                                // Same rule as the fix list: a reported currentPage above 1
                                // appends to listZzb; anything else replaces it.
                                if (zzbEntity.getData().getCurrentPage() > 1) {
                                    Message message = new Message();
                                    message.what = MSG_GET_ZZB_LIST_PAGE_MORE;
                                    myHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = MSG_GET_ZZB_LIST_PAGE_ONE;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String errorText = jsonObject.getString("message");
                                Toaster.showLong(MyHomeHolidayActivity.this,
                                        errorText);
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
     * Parsed earning response. It starts as an empty object so the initViewFor* checks have
     * something to inspect before the reply arrives, and a successful reply with non-empty data
     * replaces it.
     */
    private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity = new ResultMyHomeHolidayEntity();
    private List<ResultMyHomeHolidaylist1> listOrder = new ArrayList<ResultMyHomeHolidaylist1>();
    private List<ResultMyHomeHolidaylist2> listOrder2 = new ArrayList<ResultMyHomeHolidaylist2>();

    /**
     * 获取度假宝收益
     */
    private void getHolidayDetail() {
        // No parameters are put into the map, so the request carries only what
        // Utils.generateRequestParams adds to an empty map.
        HashMap<String, String> map = new HashMap<String, String>();
        user = UserService.get(this);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://app.example/sys/earning.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(MyHomeHolidayActivity.this)) {
                            UIHelper.show(MyHomeHolidayActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(MyHomeHolidayActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    objectResponseInfo.result);
                            System.out.println("首页度假宝详情=="
                                    + objectResponseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = jsonObject.getString("data");
                                Message message = new Message();
                                // The success message is sent only when "data" is non-empty. An
                                // empty "data" leaves the previous entity and views untouched.
                                if (data != null && !data.equals("")) {
                                    Gson mGson = new Gson();
                                    // The whole body is parsed, and the handler then reaches rates
                                    // and image lists through getData().getEarning() and the image
                                    // getters.
                                    resultMyHomeHolidayEntity = mGson.fromJson(
                                            objectResponseInfo.result,
                                            ResultMyHomeHolidayEntity.class);
                                    message.what = MSG_GET_HOME_EARNING_SUCCESS;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String errorText = jsonObject.getString("message");
                                Toaster.showLong(MyHomeHolidayActivity.this,
                                        errorText);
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
     * Display options for the banner image: a default drawable while loading and for an empty URI,
     * with memory and disk caching.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    /**
     * Created during activity construction on the main thread, so handleMessage runs there. Every
     * callback reaches the views only by posting to it.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_HOME_EARNING_SUCCESS:
                    if (Utils.isNull(resultMyHomeHolidayEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyHomeHolidayEntity.getData())) {
                        return;
                    }
                    // The banner image comes from the earning's top field. The three rate fields
                    // fill the percent labels under the matching tab headers.
                    ImageLoader.getInstance().displayImage(
                            resultMyHomeHolidayEntity.getData().getEarning()
                                    .getTop(), ivBackGroud, mOptions);

                    Utils.setTextView(tvIndefinitelyPercent,
                            resultMyHomeHolidayEntity.getData().getEarning()
                                    .getLive(), "", "");
                    Utils.setTextView(tvLimitedPercent, resultMyHomeHolidayEntity.getData().getEarning()
                            .getFix(), "", "");
                    Utils.setTextView(tvZhiZunBaoPercent, resultMyHomeHolidayEntity.getData().getEarning()
                            .getZzb(), "", "");

                    // Shows the scroller only when the live image list is non-null and non-empty.
                    // Both branches pass the list to setProductQuanyiList, and this case uses the
                    // live list whichever tab is currently selected.
                    if (!Utils.isNull(resultMyHomeHolidayEntity.getData().getLiveImage())
                            && !Utils.isEqualsZero(resultMyHomeHolidayEntity.getData()
                            .getLiveImage().size())) {
                        mHorizontalScrollView.setVisibility(View.VISIBLE);
                        setProductQuanyiList(resultMyHomeHolidayEntity.getData()
                                .getLiveImage());
                    } else {
                        mHorizontalScrollView.setVisibility(View.GONE);
                        setProductQuanyiList(resultMyHomeHolidayEntity.getData()
                                .getLiveImage());
                    }
                    break;
                case MSG_GET_FIX_LIST_PAGE_ONE:
                    getOnePageForFixSuccess();
                    break;
                case MSG_GET_FIX_LIST_PAGE_MORE:
                    getMorePageForFixSuccess();
                    break;
                case MSG_GET_ZZB_LIST_PAGE_ONE:
                    getOnePageForZzbSuccess();
                    break;
                case MSG_GET_ZZB_LIST_PAGE_MORE:
                    getMorePageForZzbSuccess();
                    break;

                default:
                    break;
            }
        }
    };

    public void setProductQuanyiList(List<ResultMyHomeHolidaylist1> entityList) {

    }

    /**
     * 获取度假宝列表
     */
    private void getOnePageForFixSuccess() {
        // The list is cleared before the checks. On an early return, change() is not called, so
        // the adapter learns of the cleared list only when a reply with items arrives.
        listFix.clear();
        if (Utils.isNull(resultHolidayTreasure)) {
            return;
        }
        if (Utils.isNull(resultHolidayTreasure.getData())) {
            return;
        }
        if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
            return;
        }
        listFix.addAll(resultHolidayTreasure.getData().getItems());
        Utils.isEqualsZero(resultHolidayTreasure.getData()
                .getItems().size());
        // The same listFix instance goes back to the adapter, now holding exactly the items from
        // this page-one reply.
        coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);
    }

    /**
     * Appends the reply's items without clearing. For example, two 40-item pages leave 80 entries
     * in listFix; a reply without items leaves the list and adapter untouched.
     */
    private void getMorePageForFixSuccess() {
        if (Utils.isNull(resultHolidayTreasure)) {
            return;
        }
        if (Utils.isNull(resultHolidayTreasure.getData())) {
            return;
        }
        if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
        } else {
            listFix.addAll(resultHolidayTreasure.getData().getItems());
            coreProductForFixAdapter
                    .change((ArrayList<HolidayTreasure>) listFix);
        }
    }

    /**
     * 获取至尊宝列表
     */
    private void getOnePageForZzbSuccess() {
        // Same replace logic as the fix list: listZzb is cleared first, and the adapter is told
        // only when items exist.
        listZzb.clear();
        if (Utils.isNull(zzbEntity)) {
            return;
        }
        if (Utils.isNull(zzbEntity.getData())) {
            return;
        }
        if (Utils.isNull(zzbEntity.getData().getItems())) {
            return;
        }
        listZzb.addAll(zzbEntity.getData().getItems());
        Utils.isEqualsZero(zzbEntity.getData().getItems()
                .size());
        coreProductForZzbAdapter.change((ArrayList<ResultZzbEntity>) listZzb);
    }

    /**
     * Appends zzb items to what is already in listZzb; a reply without items changes nothing.
     */
    private void getMorePageForZzbSuccess() {
        if (Utils.isNull(zzbEntity)) {
            return;
        }
        if (Utils.isNull(zzbEntity.getData())) {
            return;
        }
        if (Utils.isNull(zzbEntity.getData().getItems())) {
        } else {
            listZzb.addAll(zzbEntity.getData().getItems());
            coreProductForZzbAdapter
                    .change((ArrayList<ResultZzbEntity>) listZzb);
        }
    }

    /**
     * Highlights the first tab: white text, color_main background and its triangle shown, while
     * the other two get red or grey text and the ef background. It shows the web panel and bottom
     * bar and hides both lists.
     */
    public void initViewForDjb() {
        tvQI1.setTextColor(getResources().getColor(R.color.white));
        tvQI2.setTextColor(getResources().getColor(R.color.color_red_r));
        tvQI3.setTextColor(getResources().getColor(R.color.color_red_r));
        tvYears1.setTextColor(getResources().getColor(R.color.white));
        tvYears2.setTextColor(getResources().getColor(R.color.color_999));
        tvYears3.setTextColor(getResources().getColor(R.color.color_999));
        tvTag1.setTextColor(getResources().getColor(R.color.white));
        tvTag2.setTextColor(getResources().getColor(R.color.color_333));
        tvTag3.setTextColor(getResources().getColor(R.color.color_333));
        ivSanJiao1.setVisibility(View.VISIBLE);
        ivSanJiao2.setVisibility(View.GONE);
        ivSanJiao3.setVisibility(View.GONE);
        tvIndefinitelyPercent
                .setTextColor(getResources().getColor(R.color.white));
        tvLimitedPercent.setTextColor(getResources().getColor(
                R.color.color_red_r));
        tvZhiZunBaoPercent.setTextColor(getResources().getColor(
                R.color.color_red_r));
        lytIndefinitely.setBackgroundColor(getResources().getColor(
                R.color.color_main));
        lytLimited.setBackgroundColor(getResources().getColor(R.color.ef));
        lytZhiZunBao.setBackgroundColor(getResources().getColor(R.color.ef));
        lytShowWeb.setVisibility(View.VISIBLE);
        rltBottom.setVisibility(View.VISIBLE);
        clvFix.setVisibility(View.GONE);
        clvZzb.setVisibility(View.GONE);
        // The scroller ends hidden unless the earning data holds a live image list. For example, a
        // list of 3 shows it and an empty list hides it.
        if (Utils.isNull(resultMyHomeHolidayEntity)) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (Utils.isNull(resultMyHomeHolidayEntity.getData())) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (Utils.isNull(resultMyHomeHolidayEntity.getData().getLiveImage())) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (!Utils.isEqualsZero(resultMyHomeHolidayEntity.getData()
                .getLiveImage().size())) {
            mHorizontalScrollView.setVisibility(View.VISIBLE);
            setProductQuanyiList(resultMyHomeHolidayEntity.getData()
                    .getLiveImage());
        } else {
            mHorizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the second tab in the same pattern as initViewForDjb. It hides the web panel and
     * bottom bar and shows only clvFix.
     */
    public void initViewForFix() {
        tvQI1.setTextColor(getResources().getColor(R.color.color_red_r));
        tvQI2.setTextColor(getResources().getColor(R.color.white));
        tvQI3.setTextColor(getResources().getColor(R.color.color_red_r));
        tvYears1.setTextColor(getResources().getColor(R.color.color_999));
        tvYears2.setTextColor(getResources().getColor(R.color.white));
        tvYears3.setTextColor(getResources().getColor(R.color.color_999));
        tvTag1.setTextColor(getResources().getColor(R.color.color_333));
        tvTag2.setTextColor(getResources().getColor(R.color.white));
        tvTag3.setTextColor(getResources().getColor(R.color.color_333));
        ivSanJiao1.setVisibility(View.GONE);
        ivSanJiao2.setVisibility(View.VISIBLE);
        ivSanJiao3.setVisibility(View.GONE);
        tvIndefinitelyPercent.setTextColor(getResources().getColor(
                R.color.color_red_r));
        tvLimitedPercent.setTextColor(getResources().getColor(R.color.white));
        tvZhiZunBaoPercent.setTextColor(getResources().getColor(
                R.color.color_red_r));
        lytIndefinitely.setBackgroundColor(getResources().getColor(R.color.ef));
        lytLimited.setBackgroundColor(getResources().getColor(R.color.color_main));
        lytZhiZunBao.setBackgroundColor(getResources().getColor(R.color.ef));
        lytShowWeb.setVisibility(View.GONE);
        rltBottom.setVisibility(View.GONE);
        clvFix.setVisibility(View.VISIBLE);
        clvZzb.setVisibility(View.GONE);
        // Visibility follows the fix image list: hidden when the entity, its data or the list is
        // missing, or when the list is empty.
        if (Utils.isNull(resultMyHomeHolidayEntity)) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (Utils.isNull(resultMyHomeHolidayEntity.getData())) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (Utils.isNull(resultMyHomeHolidayEntity.getData().getFixImage())) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (!Utils.isEqualsZero(resultMyHomeHolidayEntity.getData()
                .getFixImage().size())) {
            mHorizontalScrollView.setVisibility(View.VISIBLE);
            setProductQuanyiList(resultMyHomeHolidayEntity.getData()
                    .getFixImage());
        } else {
            mHorizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the third tab. It hides the web panel and bottom bar and shows only clvZzb.
     */
    public void initViewForZzb() {
        tvQI1.setTextColor(getResources().getColor(R.color.color_red_r));
        tvQI2.setTextColor(getResources().getColor(R.color.color_red_r));
        tvQI3.setTextColor(getResources().getColor(R.color.white));
        tvYears1.setTextColor(getResources().getColor(R.color.color_999));
        tvYears2.setTextColor(getResources().getColor(R.color.color_999));
        tvYears3.setTextColor(getResources().getColor(R.color.white));
        tvTag1.setTextColor(getResources().getColor(R.color.color_333));
        tvTag2.setTextColor(getResources().getColor(R.color.color_333));
        tvTag3.setTextColor(getResources().getColor(R.color.white));
        ivSanJiao1.setVisibility(View.GONE);
        ivSanJiao2.setVisibility(View.GONE);
        ivSanJiao3.setVisibility(View.VISIBLE);
        tvIndefinitelyPercent.setTextColor(getResources().getColor(
                R.color.color_red_r));
        tvLimitedPercent.setTextColor(getResources().getColor(
                R.color.color_red_r));
        tvZhiZunBaoPercent.setTextColor(getResources().getColor(R.color.white));
        lytIndefinitely.setBackgroundColor(getResources().getColor(R.color.ef));
        lytLimited.setBackgroundColor(getResources().getColor(R.color.ef));
        lytZhiZunBao.setBackgroundColor(getResources().getColor(R.color.color_main));
        lytShowWeb.setVisibility(View.GONE);
        rltBottom.setVisibility(View.GONE);
        clvFix.setVisibility(View.GONE);
        clvZzb.setVisibility(View.VISIBLE);
        // Visibility follows the zzb image list under the same missing-or-empty rules as the other
        // two tabs.
        if (Utils.isNull(resultMyHomeHolidayEntity)) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (Utils.isNull(resultMyHomeHolidayEntity.getData())) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (Utils.isNull(resultMyHomeHolidayEntity.getData().getZzbImage())) {
            mHorizontalScrollView.setVisibility(View.GONE);
            return;
        }
        if (!Utils.isEqualsZero(resultMyHomeHolidayEntity.getData()
                .getZzbImage().size())) {
            mHorizontalScrollView.setVisibility(View.VISIBLE);
            setProductQuanyiList(resultMyHomeHolidayEntity.getData()
                    .getZzbImage());
        } else {
            mHorizontalScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Re-requests both lists on every resume, including the first resume right after onCreate,
        // so each list is fetched twice at launch. Because the replies report page 1, they replace
        // the lists and do not duplicate entries.
        super.onResume();
        getFixList(nowCurrentageFix + "", 40 + "");
        getZzbList(nowCurrentageZzb + "", 40 + "");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "MyHomeHolidayActivityPage";
    }
}
