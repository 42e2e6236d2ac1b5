/*
 * Shows the signed-in user's bill records as a paged, filterable list and opens a detail screen
 * when a row is tapped. getBillList posts the user's id, token, page, page size and optional use
 * type to the server. Its callback stores the parsed reply in resultBillListEntity and sends a
 * message to myHandler, which replaces the rows for a first page or appends them for a later one.
 * nowCurrentage and lastTag hold the shared paging and filter state that pull-to-refresh, retry,
 * the filter panel and load-more all read to build the next request. The filter panel
 * selectBillType is toggled by the title's right button and hidden by back or its backdrop.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.galdeto.adapter.MyBillDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ResultBillListEntity;
import com.galdeto.entity.product.bill.ResultBillListEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.GeneralizeDetailActivity;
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
 * 账单明细列表
 */
public class HolidayBillListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set true by pull-to-refresh and cleared again when a first-page reply is handled.
     */
    private boolean isPullDown = false;
    private int page;
    /**
     * This holds the 1-based page most recently loaded. A first-page reply, a pull-refresh or a
     * filter change resets it to 1.
     */
    private int nowCurrentage = 1;
    /**
     * Last parsed server reply; each successful request overwrites it, and myHandler reads it when
     * the queued message runs, so the handler works on whichever reply was stored last.
     */
    private ResultBillListEntity resultBillListEntity = new ResultBillListEntity();
    /**
     * Rows backing the adapter, in server order; cleared on a first-page reply and extended on
     * later pages.
     */
    private List<ResultBillListEntity2> listOrder = new ArrayList<>();
    /**
     * Created in initData; after each update its change method is handed listOrder itself.
     */
    private MyBillDetailAdapter myProductProjectAdapter;

    private User user;
    private int userId;
    private String token;
    private String billType;
    private ImageView ivBack;
    private TextView tvRight;
    private TextView tvTile;
    private CustomListView lvBill;

    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;

    private LinearLayout selectBillType;
    private RelativeLayout rltHide;

    private RelativeLayout rltBillAll;
    private RelativeLayout rltBillZC;
    private RelativeLayout rltBillZR;
    private RelativeLayout rltBillSale;
    private RelativeLayout rltBillInCome;

    private TextView tvBillAll;
    private TextView tvBillZC;
    private TextView tvBillZR;
    private TextView tvBillSale;
    private TextView tvBillInCome;

    /**
     * Becomes true once the first request starts, so the loading dialog appears only for the first
     * request of this screen; later refreshes, filters and load-more rely on the list's own
     * indicators.
     */
    private boolean isFirstCome = false;

    /**
     * useType of the current filter, reused by refresh, retry, load-more and the reload after a
     * deletion; empty for the All option.
     */
    private String lastTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_detail_list);
        // The cached id and token come from this lookup, but getBillList reads UserService again
        // on every call and sends that fresh value instead.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        billType = "";
        // initView must come first, because initData attaches the adapter and the refresh listener
        // to lvBill, which initView looks up.
        initView();
        initData();
    }

    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    private static final int MSG_DEL_ORDER_SUCCESS = 2;

    /**
     * Created on the main thread, so messages run there. 10101 handles a first-page reply and
     * 10102 a later page; both read resultBillListEntity, which onSuccess sets just before sending
     * the message.
     */
    private Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10102:
                    // Later page: items go after the rows already shown, and nowCurrentage moves
                    // up only once they arrive, so a failed load-more leaves it on the last page
                    // received.
                    listOrder.addAll(resultBillListEntity.getData().getItems());
                    myProductProjectAdapter.change((ArrayList<ResultBillListEntity2>) listOrder);
                    nowCurrentage++;
                    lvBill.onLoadMoreComplete();
                    break;
                case 10101:
                    // Queued before any of the checks below, so the refresh and load-more
                    // indicators stop 1.5 seconds later even when an early return drops the reply.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvBill.onRefreshComplete();
                            lvBill.onLoadMoreComplete();
                        }
                    }, 1500);
                    if (Utils.isNull(resultBillListEntity)) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }

                    if (Utils.isNull(resultBillListEntity.getData())) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }
                    // The old rows are cleared before the items check, so a reply without an item
                    // list leaves listOrder empty.
                    listOrder.clear();
                    if (Utils.isNull(resultBillListEntity.getData().getItems())) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }
                    listOrder.addAll(resultBillListEntity.getData().getItems());

                    // An empty first page shows the placeholder with the retry button hidden and a
                    // no-bills message; network failures show the same placeholder with retry
                    // visible.
                    if (Utils.isEqualsZero(resultBillListEntity.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有账单~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myProductProjectAdapter.change((ArrayList<ResultBillListEntity2>) listOrder);
                    // A first page always resets paging, so after a filter change the counter
                    // drops back to 1 whatever page the earlier filter had reached.
                    nowCurrentage = 1;
                    isPullDown = false;

                    // Load-more is attached only when there is more than one page. Example with
                    // totalPage 3: after page 1 the listener asks for page 2, the 10102 reply
                    // moves nowCurrentage to 2, page 3 moves it to 3, and the next pull-up finds 3
                    // >= 3 and shows the no-more toast.
                    if (resultBillListEntity.getData().getTotalPage() > 1) {
                        lvBill.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultBillListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvBill.onLoadMoreComplete();
                                } else {
                                    // The counter is raised only when the page arrives, so the
                                    // page parameter is always the next page, e.g. "2" after the
                                    // first page.
                                    getBillList(lastTag, "" + (nowCurrentage + 1), "20");
                                }
                            }
                        });
                    }
                    break;
                // Answers a deletion message with a toast and a reload of page 1 under the current
                // filter; the resulting 10101 reply resets nowCurrentage.
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("账单删除成功！");
                    getBillList(lastTag, "1", "20");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts the page-1 request with no filter, then wires the adapter and pull-to-refresh. The
     * reply reaches the list through myHandler on the main thread, which cannot run until onCreate
     * returns, so the adapter exists by the time any reply is applied.
     */
    private void initData() {
        getBillList(lastTag, "" + nowCurrentage, "20");
        myProductProjectAdapter = new MyBillDetailAdapter(this, (ArrayList<ResultBillListEntity2>) listOrder);
        lvBill.setAdapter(myProductProjectAdapter);
        lvBill.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 under the current filter.
                isPullDown = true;
                nowCurrentage = 1;
                getBillList(lastTag, "" + nowCurrentage, "20");
            }
        });
    }

    /**
     * Looks up every view and routes clicks from the title buttons, the retry button, the panel
     * backdrop and the five filter options to onClick; the filter panel starts hidden.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvBill = (CustomListView) findViewById(R.id.customListView);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTile = (TextView) findViewById(R.id.tvTitle);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);

        selectBillType = (LinearLayout) findViewById(R.id.selectBillType);
        selectBillType.setVisibility(View.GONE);
        rltHide = (RelativeLayout) findViewById(R.id.rltHide);


        rltBillAll = (RelativeLayout) findViewById(R.id.rltBillAll);
        rltBillZC = (RelativeLayout) findViewById(R.id.rltBillZC);
        rltBillZR = (RelativeLayout) findViewById(R.id.rltBillZR);
        rltBillSale = (RelativeLayout) findViewById(R.id.rltBillSale);
        rltBillInCome = (RelativeLayout) findViewById(R.id.rltBillInCome);
        tvBillAll = (TextView) findViewById(R.id.tvBillAll);
        tvBillZC = (TextView) findViewById(R.id.tvBillZC);
        tvBillZR = (TextView) findViewById(R.id.tvBillZR);
        tvBillSale = (TextView) findViewById(R.id.tvBillSale);
        tvBillInCome = (TextView) findViewById(R.id.tvBillInCome);

        tvRight.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvLoad.setOnClickListener(this);
        rltHide.setOnClickListener(this);

        rltBillAll.setOnClickListener(this);
        rltBillZC.setOnClickListener(this);
        rltBillZR.setOnClickListener(this);
        rltBillSale.setOnClickListener(this);
        rltBillInCome.setOnClickListener(this);

        lvBill.setOnItemClickListener(this);
    }

    /**
     * Rows sit one position after their listOrder index, so a tap at position 1 opens
     * listOrder.get(0). A useType of shift_to or roll_out opens MyBillDetailActivity, ojg_shift_to
     * opens GeneralizeDetailActivity, and any other type does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Utils.isNull(listOrder)) {
            return;
        }
        if (Utils.isEqualsZero(listOrder.size())) {
            return;
        }

        if (Utils.isNull(listOrder.get(position - 1))) {
            return;
        }
        final ResultBillListEntity2 resultBillListEntity2 = listOrder.get(position - 1);
        if (Utils.isNull(resultBillListEntity2.getUseType())) {
            showToast("账单信息有误,请联系客服");
            return;
        }
        if (resultBillListEntity2.getUseType().equals("shift_to") || resultBillListEntity2.getUseType().equals("roll_out")) {
            Intent intent = new Intent();
            intent.setClass(this, MyBillDetailActivity.class);
            // Extras are added only when present; the use type travels under the key userType.
            if (!Utils.isNull(resultBillListEntity2.getId()))
                intent.putExtra("id", resultBillListEntity2.getId());
            if (!Utils.isNull(resultBillListEntity2.getUseType()))
                intent.putExtra("userType", resultBillListEntity2.getUseType());
            startActivity(intent);
        } else if (resultBillListEntity2.getUseType().equals("ojg_shift_to")) {
            Intent intent = new Intent();
            intent.setClass(this, GeneralizeDetailActivity.class);
            if (!Utils.isNull(resultBillListEntity2.getId()))
                intent.putExtra("id", resultBillListEntity2.getId());
            if (!Utils.isNull(resultBillListEntity2.getUseType()))
                intent.putExtra("userType", resultBillListEntity2.getUseType());
            startActivity(intent);
        }
    }

    /**
     * The title back button first closes an open filter panel and only finishes the screen when
     * the panel is already hidden.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                if (selectBillType.getVisibility() == View.VISIBLE) {
                    selectBillType.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.tvLoad:
                // Retry asks again for page nowCurrentage under the current filter, which is 1
                // unless a later page had already arrived.
                getBillList(lastTag, "" + nowCurrentage, "20");
                break;
            case R.id.tvRight:
                if (selectBillType.getVisibility() == View.VISIBLE) {
                    selectBillType.setVisibility(View.GONE);
                } else {
                    selectBillType.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rltHide:
                selectBillType.setVisibility(View.GONE);
                break;
            // Each filter option stores its useType in lastTag for later requests, highlights
            // itself, loads page 1 of that type and closes the panel. Highlight numbers are 1 All,
            // 2 shift_to, 3 roll_out, 4 consume, 5 profit, which is not the order of these cases.
            case R.id.rltBillAll:
                lastTag = "";
                initSelectBillTypeView(1);
                nowCurrentage = 1;
                getBillList("", "" + nowCurrentage, "20");
                selectBillType.setVisibility(View.GONE);
                break;
            case R.id.rltBillZC:
                lastTag = "roll_out";
                initSelectBillTypeView(3);
                nowCurrentage = 1;
                getBillList("roll_out", "" + nowCurrentage, "20");
                selectBillType.setVisibility(View.GONE);
                break;
            case R.id.rltBillZR:
                lastTag = "shift_to";
                initSelectBillTypeView(2);
                nowCurrentage = 1;
                getBillList("shift_to", "" + nowCurrentage, "20");
                selectBillType.setVisibility(View.GONE);
                break;
            case R.id.rltBillInCome:
                lastTag = "profit";
                initSelectBillTypeView(5);
                nowCurrentage = 1;
                getBillList("profit", "" + nowCurrentage, "20");
                selectBillType.setVisibility(View.GONE);
                break;
            case R.id.rltBillSale:
                lastTag = "consume";
                initSelectBillTypeView(4);
                nowCurrentage = 1;
                getBillList("consume", "" + nowCurrentage, "20");
                selectBillType.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public String getPageName() {
        return "HolidayBillListActivityPage";
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets all five options to the plain background and grey text, then highlights the one
     * chosen by tag using the numbering from onClick; a tag outside 1 to 5 leaves none
     * highlighted.
     */
    public void initSelectBillTypeView(int tag) {
        rltBillAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui));
        rltBillZC.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui));
        rltBillZR.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui));
        rltBillSale.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui));
        rltBillInCome.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui));

        tvBillAll.setTextColor(getResources().getColor(R.color.color_666));
        tvBillZC.setTextColor(getResources().getColor(R.color.color_666));
        tvBillZR.setTextColor(getResources().getColor(R.color.color_666));
        tvBillSale.setTextColor(getResources().getColor(R.color.color_666));
        tvBillInCome.setTextColor(getResources().getColor(R.color.color_666));

        switch (tag) {
            case 1:
                rltBillAll.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                tvBillAll.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                rltBillZR.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                tvBillZR.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                rltBillZC.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                tvBillZC.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                rltBillSale.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                tvBillSale.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                rltBillInCome.setBackgroundDrawable(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                tvBillInCome.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }


    /**
     * Sends one page request, with page and limit as decimal strings such as "2" and "20". useType
     * is added only when Utils.isNull(tag) is false, and accType is fixed. On success the views
     * are not touched here; the reply is stored in resultBillListEntity and handed to myHandler.
     */
    private void getBillList(String tag, String page, String limit) {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("currentPage", page);
        map.put("limit", limit);
        if (!Utils.isNull(tag)) {
            map.put("useType", tag);
        }
        map.put("accType", "djb");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.example/account/pageDjbFlow.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(HolidayBillListActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Both branches show the same placeholder with retry visible; only the
                        // toast differs by what HttpUtil.detect reports. The indicators stop at
                        // once here, unlike the delayed stop on success.
                        if (HttpUtil.detect(HolidayBillListActivity.this)) {
                            Toaster.showLong(HolidayBillListActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(HolidayBillListActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                        lvBill.onRefreshComplete();
                        lvBill.onLoadMoreComplete();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(objectResponseInfo.result);
                            System.out
                                    .print("所有账单信息=" + objectResponseInfo.result);
                            String code = jsonObject.getString("code");
                            // The page number the server reports, not the one requested, picks the
                            // path: 1 or less replaces the rows, above 1 appends.
                            if (code != null && code.equals("200")) {
                                Gson gs = new Gson();
                                resultBillListEntity = gs.fromJson(objectResponseInfo.result, ResultBillListEntity.class);

                                if (Utils.isNull(resultBillListEntity)) {
                                    showToast("账单列表有误,请联系客服");
                                    return;
                                }

                                if (Utils.isNull(resultBillListEntity.getData())) {
                                    showToast("账单列表有误,请联系客服");
                                    return;
                                }
                                if (resultBillListEntity.getData().getCurrentPage() > 1) {
                                    Message message = new Message();
                                    message.what = 10102;
                                    myHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.what = 10101;
                                    myHandler.sendMessage(message);
                                }
                            } else {
                                // Any other code shows the server's message, passes the code to
                                // ConfigApplication.setActivityJumb and closes this screen.
                                LogUtils.e("登陆失败" + code);
                                String message = jsonObject
                                        .getString("message");
                                Toaster.showLong(HolidayBillListActivity.this,
                                        message);
                                ConfigApplication.getInstanse()
                                        .setActivityJumb(code, HolidayBillListActivity.this);
                                finish();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or lacks code or message is only logged; the
                            // loading dialog is already closed, but the list indicators stay as
                            // they were.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On key down, back closes an open filter panel or else finishes, like the title back button,
     * and returns true so the default back handling is skipped; other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (selectBillType.getVisibility() == View.VISIBLE) {
                selectBillType.setVisibility(View.GONE);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only delegates, so returning from a detail screen keeps the rows and page already shown.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
