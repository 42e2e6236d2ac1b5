/*
 * Shows a paged list of cash-account flow records fetched from a server, and lets the user filter
 * it by use type. getBillList posts the request and, on a "200" response, stores the parsed result
 * in resultBillListEntity and messages myHandler: what 10101 (first page) replaces listOrder and
 * installs a load-more listener, and 10102 (later pages) appends to it. nowCurrentage and lastTag
 * hold the current page and filter. Filter clicks, pull-down refresh, load-more and the retry
 * button all set or reuse them before calling getBillList. Tapping a row whose use type is
 * shift_to or roll_out opens a detail screen.
 */
package com.galdeto.ui.Mine.cash;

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
import com.galdeto.ui.ProductAll.HolidayTreasure.MyBillDetailActivity;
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
 * Every view in this screen routes its clicks through the single onClick below, and list-row taps
 * go through onItemClick.
 */
public class MyCashListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private CustomListView lvBill;
    private ImageView ivBack;
    private TextView tvRight, tvTile;
    private TextView tvLoad,tvFailure;
    private RelativeLayout rltDefault;

    /**
     * These views form the filter panel, which tvRight toggles. Each rlt* option has a matching
     * tv* label that initSelectBillTypeView recolours.
     */
    private RelativeLayout rltHide, rltBillAll, rltBillZC, rltBillZR, rltBillSale, rltBillInCome;
    private LinearLayout selectBillType;
    private TextView tvBillAll, tvBillZC, tvBillZR, tvBillSale, tvBillInCome;

    /**
     * Wraps listOrder. The handler mutates that list and then passes it back through change().
     */
    private MyBillDetailAdapter myProductProjectAdapter;
    /**
     * Message codes for myHandler. Page results use the literals 10101 and 10102 instead of these
     * constants.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;

    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * Set on pull-down and cleared after a first-page result is shown. No other code reads it.
     */
    private boolean isPullDown = false;
    /**
     * One-based page counter. It is reset to 1 on every filter change or refresh, incremented by
     * load-more, and decremented again if a later-page request fails.
     */
    private int nowCurrentage = 1;
    /**
     * Latest parsed server response, replaced by each successful request. The handler and the
     * load-more listener read it when they run, not when the request was sent.
     */
    private ResultBillListEntity resultBillListEntity = new ResultBillListEntity();
    private List<ResultBillListEntity2> listOrder = new ArrayList<ResultBillListEntity2>();
    /**
     * Gates the loading dialog so it appears only for the first request this activity makes.
     */
    private boolean isFirstCome = false;
    private int userId;
    private String token;
    private User user;
    /**
     * Current useType filter sent with every reload. The empty string is used for the "all"
     * option.
     */
    private String lastTag = "";
    private int page;
    private String billType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_detail_wyb_list);
        // The same user object is fetched again inside getBillList for every request, so the
        // values cached here do not feed the request parameters.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        billType = "";
        initView();
        initData();
    }

    private void initData() {
        // Sending the request before the adapter exists is harmless. myHandler was created on the
        // main thread, so its messages cannot be handled until this method has returned and the
        // adapter is set.
        getBillList(lastTag, nowCurrentage + "", "20");
        myProductProjectAdapter = new MyBillDetailAdapter(this, (ArrayList<ResultBillListEntity2>) listOrder);
        lvBill.setAdapter(myProductProjectAdapter);
        lvBill.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                isPullDown = true;
                nowCurrentage = 1;
                // Pull-down reloads page 1 with the current use-type filter.
                getBillList(lastTag, nowCurrentage + "", "20");
            }
        });

    }

    /**
     * Only binds views and listeners. The filter panel starts hidden and no option is highlighted
     * until the user picks one.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvRight = (TextView) findViewById(R.id.tvRight);
        lvBill = (CustomListView) findViewById(R.id.customListView);
        tvTile = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTile, "现金余额明细", null, null);
        rltDefault= (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure= (TextView) findViewById(R.id.tvFailure);
        tvLoad= (TextView) findViewById(R.id.tvLoad);
        tvRight.setVisibility(View.VISIBLE);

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
        tvLoad.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltHide.setOnClickListener(this);
        rltBillAll.setOnClickListener(this);
        rltBillZC.setOnClickListener(this);
        rltBillZR.setOnClickListener(this);
        rltBillSale.setOnClickListener(this);
        rltBillInCome.setOnClickListener(this);

        lvBill.setOnItemClickListener(this);
    }


    /**
     * Only rows whose use type is shift_to or roll_out lead anywhere. Taps on other rows, or with
     * an empty list, do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Utils.isNull(listOrder))
            return;

        if (Utils.isEqualsZero(listOrder.size()))
            return;

        // the list has a header row, so item positions are shifted by one
        if (Utils.isNull(listOrder.get(position - 1))) {
            return;
        }

        final ResultBillListEntity2 orderListEntity2 = listOrder.get(position - 1);

        // A row with no use type cannot be routed, so the user is told the record is faulty
        // instead.
        if (Utils.isNull(orderListEntity2.getUseType())) {
            showToast("账单信息有误,请联系客服");
            return;
        }

        if (orderListEntity2.getUseType().equals("shift_to")
                || orderListEntity2.getUseType().equals("roll_out")) {
            Intent intent = new Intent();
            intent.setClass(MyCashListActivity.this, MyBillDetailActivity.class);
            // The id and use type are attached only when present, so the detail screen may receive
            // an intent without either extra.
            if (!Utils.isNull(orderListEntity2.getId())) {
                intent.putExtra("id", orderListEntity2.getId());
            }
            if (!Utils.isNull(orderListEntity2.getUseType())) {
                intent.putExtra("userType", orderListEntity2.getUseType());
            }
            startActivity(intent);
            return;
        }
    }

    /**
     * Each filter option follows the same order: store the tag, highlight the option, reset to
     * page 1, request, and hide the panel. Setting lastTag first matters because pull-down refresh
     * and load-more reuse it for later pages. For example, choosing roll_out highlights index 3
     * and requests page 1 with useType roll_out.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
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

            case R.id.rltBillAll:
                lastTag = "";
                initSelectBillTypeView(1);
                nowCurrentage = 1;
                getBillList(lastTag, nowCurrentage + "", "20");
                selectBillType.setVisibility(View.GONE);
                break;
            case R.id.rltBillInCome:
                lastTag = "profit";
                initSelectBillTypeView(5);
                nowCurrentage = 1;
                getBillList(lastTag, nowCurrentage + "", "20");
                selectBillType.setVisibility(View.GONE);
                break;
            case R.id.rltBillSale:
                lastTag = "consume";
                initSelectBillTypeView(4);
                nowCurrentage = 1;
                getBillList(lastTag, nowCurrentage + "", "20");
                selectBillType.setVisibility(View.GONE);
                break;
            case R.id.rltBillZC:
                lastTag = "roll_out";
                initSelectBillTypeView(3);
                nowCurrentage = 1;
                getBillList(lastTag, nowCurrentage + "", "20");
                selectBillType.setVisibility(View.GONE);
                break;
            case R.id.rltBillZR:
                lastTag = "shift_to";
                initSelectBillTypeView(2);
                nowCurrentage = 1;
                getBillList(lastTag, nowCurrentage + "", "20");
                selectBillType.setVisibility(View.GONE);
                break;
            // Retry after a failure repeats the current page with the current filter. If a later
            // page failed, the counter has already been rolled back by onFailure.
            case R.id.tvLoad:
                getBillList(lastTag, nowCurrentage + "", "20");
                break;
        }
    }

    /**
     * Resets all five options to the unselected drawable and grey text, then highlights only the
     * one matching type. The mapping is 1 all, 2 shift_to, 3 roll_out, 4 consume, 5 profit. Any
     * other value leaves every option unselected.
     */
    public void initSelectBillTypeView(int type) {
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

        switch (type) {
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

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on the main thread and applies results that getBillList's callback has already parsed
     * into resultBillListEntity. It must only be messaged after that field is updated.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEL_ORDER_SUCCESS:
                    showToast("账单删除成功！");
                    // After a deletion the list returns to page 1 with no use-type filter.
                    nowCurrentage = 1;
                    getBillList("", nowCurrentage + "", "20");
                    break;
                case 10101:
                    // The refresh and load-more indicators are stopped 1.5 s later. This is
                    // scheduled before the checks below, so it still happens when the handler
                    // returns early.
                    myHandler.postDelayed(new Runnable() {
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

                    // The list is cleared before the items check, so a response without items
                    // leaves the screen with an emptied backing list.
                    listOrder.clear();
                    if (Utils.isNull(resultBillListEntity.getData().getItems())) {
                        showToast("账单列表有误,请联系客服");
                        return;
                    }

                    listOrder.addAll(resultBillListEntity.getData().getItems());
                    // An empty first page shows the placeholder with the "no bills" text and hides
                    // the retry button, because there is nothing to retry.
                    if(Utils.isEqualsZero(resultBillListEntity.getData().getItems().size())){
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("您还没有账单~");
                    }else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    myProductProjectAdapter.change((ArrayList<ResultBillListEntity2>) listOrder);

                    nowCurrentage = 1;
                    isPullDown = false;
                    // The load-more listener is installed only when the first page reports more
                    // than one page. It reads totalPage from the latest response on each call.
                    // With totalPage 3, successive load-mores request pages 2 and 3, and the next
                    // one only shows the "no more" toast.
                    if (resultBillListEntity.getData().getTotalPage() > 1) {
                        lvBill.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            public void onLoadMore() {
                                //加载更多账单
                                if (nowCurrentage >= resultBillListEntity.getData().getTotalPage()) {
                                    showToast("没有更多了！");
                                    lvBill.onLoadMoreComplete();
                                } else {
                                    nowCurrentage++;
                                    getBillList(lastTag, nowCurrentage + "", "20");
                                }
                            }
                        });
                    }

                    break;

                // A later page is appended to the rows already shown, and only the load-more
                // indicator is stopped.
                case 10102:
                    listOrder.addAll(resultBillListEntity.getData().getItems());
                    myProductProjectAdapter.change((ArrayList<ResultBillListEntity2>) listOrder);
                    lvBill.onLoadMoreComplete();
                    break;
            }
        }

    };

    /**
     * The request sends the user's id and token, the page number, a fixed limit of "10" and
     * accType "cash". useType is added only when Utils.isNull does not flag it. The page number
     * decides which handler message a success produces.
     */
    private void getBillList(final String useType, final String currentPage, String limit) {
        user = UserService.get(this);
        Map<String, String> param =new HashMap<String, String>();
        param.put("userId", user.getUserId() + "");
        param.put("token", user.getToken());
        param.put("currentPage", currentPage);
        param.put("limit", "10");
        if (!Utils.isNull(useType))
            param.put("useType", useType);
        param.put("accType", "cash");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/account/pageDjbFlow.htm", Utils.generateRequestParams(param), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The dialog opens only on the very first request. Later refreshes, filter changes
                // and load-mores rely on the list's own indicators, though success and failure
                // still call closeLoadingDialog.
                if (!isFirstCome) {
                    UIHelper.showLoadingDialog(MyCashListActivity.this, "加载中...");
                    isFirstCome = true;
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect only selects the toast text. Both branches show the failure
                // placeholder with the retry button visible.
                if (HttpUtil.detect(MyCashListActivity.this)) {
                    Toaster.showLong(MyCashListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    Toaster.showLong(MyCashListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvLoad.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                // Undoes the increment made by load-more, so the next attempt asks for the same
                // page again. For example, a failed request for page 3 returns the counter to 2.
                if (Integer.parseInt(currentPage) > 1) {
                    nowCurrentage--;
                }
                lvBill.onRefreshComplete();
                lvBill.onLoadMoreComplete();
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    System.out.print("吾有点消费信息=" + arg0.result);
                    // Only a "200" code is treated as data. Any other code is logged, its message
                    // is toasted, ConfigApplication decides where to jump, and this screen
                    // finishes.
                    String returnCode = jsonObject.getString("code");
                    if (returnCode != null && returnCode.equals("200")) {
                        Gson gson = new Gson();
                        // The shared field is overwritten before the message is sent, so the
                        // handler sees this response when it runs.
                        resultBillListEntity = gson.fromJson(arg0.result, ResultBillListEntity.class);

                        if (Utils.isNull(resultBillListEntity)) {
                            showToast("账单列表有误,请联系客服");
                            return;
                        }

                        if (Utils.isNull(resultBillListEntity.getData())) {
                            showToast("账单列表有误,请联系客服");
                            return;
                        }

                        // Page 1 replaces the list (10101) and every later page appends (10102).
                        if(Integer.parseInt(currentPage)>1){
                            Message msg = new Message();
                            msg.what = 10102;
                            myHandler.sendMessage(msg);
                        }else {
                            Message msg = new Message();
                            msg.what = 10101;
                            myHandler.sendMessage(msg);
                        }

                    } else {
                        LogUtils.e("登陆失败" + returnCode);
                        // If the error response has no "message" key, getString throws. Control
                        // then goes to the catch below and the screen stays open.
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(MyCashListActivity.this, msg);
                        ConfigApplication.getInstanse().setActivityJumb(returnCode, MyCashListActivity.this);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Back on ACTION_DOWN finishes the activity and consumes the event. Any other action on
     * KEYCODE_BACK falls through the missing break into the default branch and goes to the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    finish();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Fixed page identifier handed to BaseActivity.
     */
    @Override
    public String getPageName() {
        return "HolidayBillListForWuyoudianActivityPage";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
