/*
 * Shows the products of one order for rating and posts the user's ratings and remark back to the
 * server. onCreate reads the signed-in user and the orderNo extra, wires up the views and then
 * requests the product list. A successful reply is parsed and handed to myHandler as a message,
 * which fills listOrder, gives every item a default rating and reveals the remark row. listOrder
 * is shared state: the adapter is built on it, setBang, setSoso and setNoBang change the ratings
 * of matching items in place, and getUserComment sends it as JSON. A successful submit broadcasts
 * payOrderStatus, opens the success screen and closes this one.
 */
package com.galdeto.ui.Mine.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.store.AssessOrderDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderAssessEntity;
import com.galdeto.entity.order.ResultOrderAssessEntity1;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Travelrouteplanning.PaymentForBookHotelActivityNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写评论
 */
public class AssessListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView tvTitle, tvFailure, tvLoad;
    private RelativeLayout rltDefault, rly1;
    private ListViewForScrollView lvProductProject;
    private AssessOrderDetailAdapter mAssessAdapter;
    private EditText etFeedBack;
    private PopupWindowCenteReceipt popupWindowCenteCancel, popupWindowCenteReceipt;
    private Button btnPingJia;

    /**
     * Reloaded from UserService before each request, so requests use the userId and token current
     * at that moment.
     */
    private User user;

    private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
    /**
     * Items shown and submitted; the list is only cleared and refilled, never reassigned, so the
     * ArrayList casts elsewhere hold.
     */
    private List<ResultOrderAssessEntity1> listOrder = new ArrayList<ResultOrderAssessEntity1>();
    private boolean isFirstCome = false;// 是否是第一次进来展示
    private String token;
    /**
     * 是否是下拉false   or  上拉 true
     **/
    private boolean isPullDown = false;
    /**
     * 展示页码类型
     **/
    private int nowCurrentage = 1, userId;

    /**
     * Message code that getOrderDetail posts to tell myHandler the detail entity is ready.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1;

    /**
     * Written by the success callback before MSG_GET_ORDER_SUCCESS is posted and read by
     * myHandler; it starts as an empty entity rather than null.
     */
    private ResultOrderAssessEntity resultActivityOrderDetailsOutEntity = new ResultOrderAssessEntity();
    private String newOrderStatus, SelectOrderNo;
    /**
     * The order whose products are rated, taken from the launching intent; both requests leave it
     * out when Utils.isNull reports it empty.
     */
    private String orderNo;
    private String orderType;//订单类型
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_list);
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        // orderNo must be read before initData runs, because getOrderDetail sends it.
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
        initData();


    }

    private void initData() {

        // The reply reaches the list only through a message on myHandler, which cannot run until
        // onCreate returns, so creating the adapter on the next line is still in time for
        // handleMessage.
        getOrderDetail();
        // The adapter receives listOrder itself; the cast works because the field is always an
        // ArrayList.
        mAssessAdapter = new AssessOrderDetailAdapter(this, (ArrayList<ResultOrderAssessEntity1>) listOrder);
        lvProductProject.setAdapter(mAssessAdapter);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);

        btnPingJia = (Button) findViewById(R.id.btnPingJia);
        rly1 = (RelativeLayout) findViewById(R.id.rly1);
        // The feedback row stays hidden until the product list loads with at least one item.
        rly1.setVisibility(View.GONE);
        btnPingJia.setClickable(false);

        setTextView(tvTitle, "立即评价", null, null);
        lvProductProject = (ListViewForScrollView) findViewById(R.id.customListView);

        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        etFeedBack = (EditText) findViewById(R.id.etFeedBack);


        tvLoad.setOnClickListener(this);
        lvProductProject.setOnItemClickListener(this);
        tvTitle.setOnClickListener(this);
        rly1.setOnClickListener(this);

        // Submit is handled by NoDoubleClickListener's onNoDoubleClick, so it bypasses the id
        // switch in onClick.
        btnPingJia.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                getUserComment();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the back arrow and the feedback row; tvLoad and tvTitle are also routed here,
        // but no case matches their ids.
        switch (v.getId()) {
            case R.id.ivBack: //返回
                finish();
                break;
            case R.id.rly1: //评价文字显示
            {
                // The EditText is made focusable in touch mode before requestFocus so that focus
                // lands on it from a tap; toggleSoftInput then shows the keyboard if it is hidden
                // or hides it if it is showing.
                etFeedBack.setFocusable(true);
                etFeedBack.setFocusableInTouchMode(true);
                etFeedBack.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            default:
                break;
        }
    }

    /**
     * 前往预定
     */
    public void toBookRoom(ResultOrderListEntity1 ordersListOut) {
        // A null order shows a toast and opens nothing; otherwise baseId, baseName and baseCode
        // are each put into the intent only when non-empty, so the target sees them as absent
        // rather than empty.
        Intent intent = new Intent(this,
                PaymentForBookHotelActivityNew.class);
        if (Utils.isNull(ordersListOut)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        if (!Utils.isNull(ordersListOut.getBaseId())) {
            intent.putExtra("baseId", ordersListOut.getBaseId());
        }
        if (!Utils.isNull(ordersListOut.getBaseName())) {
            intent.putExtra("baseName", ordersListOut.getBaseName());
        }
        if (!Utils.isNull(ordersListOut.getBaseCode())) {
            intent.putExtra("baseCode", ordersListOut.getBaseCode());
        }
        startActivity(intent);
        // The slide animation is set right after startActivity so that it applies to this
        // transition.
        overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }

    /**
     * 获取评价列表
     */
    private void getOrderDetail() {
        // Posts userId, token and orderNo; the loading dialog opened in onStart stays until
        // success or failure closes it.
        user = UserService.get(AssessListActivity.this);
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId", user.getUserId() + "");
        requestParams.put("token", user.getToken());
        if (!Utils.isNull(orderNo)) {
            requestParams.put("orderNo", orderNo);
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.travelshop.example/order/receiptGoods.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(AssessListActivity.this, "获取评价列表");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect decides the message: when it reports a connection the
                        // user is told to wait, otherwise to check the network.
                        if (HttpUtil.detect(AssessListActivity.this)) {
                            UIHelper.show(AssessListActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AssessListActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // A JSONException, such as a body that is not JSON or has no code
                            // field, is only printed; the list stays empty and the dialog has
                            // already closed.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("评价列表：" + responseInfo.result);
                            // Only the code "200" counts as success; any other code shows the
                            // server's message field as a long toast.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // Gson parses the whole body into the entity, and its data list
                                // becomes the rated items.
                                resultActivityOrderDetailsOutEntity = gson.fromJson(responseInfo.result, ResultOrderAssessEntity.class);

                                // The list update is posted to myHandler instead of being done
                                // here, so the adapter and views change on the handler's thread.
                                Message message = new Message();
                                message.what = MSG_GET_ORDER_SUCCESS;
                                myHandler.sendMessage(message);

                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(AssessListActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 提交评价
     */
    private void getUserComment() {
        // The remark is trimmed and left out when empty. extraPrdInfoList is the JSON of
        // listOrder, including each item's commentType, and is sent only when the list has items,
        // which needs a successful load first.
        user = UserService.get(AssessListActivity.this);
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("userId", user.getUserId() + "");
        requestParams.put("token", user.getToken());
        if (!Utils.isNull(orderNo)) {
            requestParams.put("orderNo", orderNo);
        }

        if (!Utils.isNull(etFeedBack.getText().toString().trim())) {
            requestParams.put("remark", etFeedBack.getText().toString().trim());
        }
        Gson gson = new Gson();
        if (!Utils.isNull(listOrder) && !Utils.isEqualsZero(listOrder.size())) {
            requestParams.put("extraPrdInfoList", gson.toJson(listOrder));
        }


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.travelshop.example/user/userComment.htm",
                Utils.generateRequestParams(requestParams),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(AssessListActivity.this)) {
                            UIHelper.show(AssessListActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(AssessListActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            String code = jsonObject.getString("code");
                            System.out.println("提交评价：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                // Notifies any receiver registered for the payOrderStatus action
                                // before the success screen opens and this one finishes.
                                Intent intent = new Intent("payOrderStatus");
                                sendBroadcast(intent);
                                Intent intent1 = new Intent(AssessListActivity.this, AssessListSuccessActivity.class);
                                startActivity(intent1);
                                finish();
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(AssessListActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Built with no looper argument while the activity is constructed, so its messages run on the
     * main thread's looper.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_ORDER_SUCCESS: {
                    // The list is cleared before the checks, so a reply without data empties it
                    // instead of keeping older items.
                    listOrder.clear();
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity)) {
                        break;
                    }
                    if (Utils.isNull(resultActivityOrderDetailsOutEntity.getData())) {
                        break;
                    }
                    // With an empty data list the adapter is not refreshed and the feedback row
                    // stays hidden.
                    if (!Utils.isEqualsZero(resultActivityOrderDetailsOutEntity.getData().size())) {
                        //返回的列表赋值给listOrder赋值给adapter
                        for (int i = 0; i < resultActivityOrderDetailsOutEntity.getData().size(); i++) {

                            ResultOrderAssessEntity1 list = resultActivityOrderDetailsOutEntity.getData().get(i);
                            // Every item starts as prettyGood; the three setters below can change
                            // this before submit.
                            list.setCommentType("prettyGood");
                            listOrder.add(list);
                        }
                        // change receives the same listOrder object, and rly1 becomes visible only
                        // at this point.
                        mAssessAdapter.change((ArrayList<ResultOrderAssessEntity1>) listOrder);
                        rly1.setVisibility(View.VISIBLE);
                        btnPingJia.setClickable(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * 设置好评
     */
    public void setBang(ResultOrderAssessEntity1 listBean) {
        // Matches by product code, so every entry that shares listBean's code gets the rating and
        // an unknown code changes nothing; for example, two entries with code P1 both become
        // prettyGood.
        for (int i = 0; i < listOrder.size(); i++) {
            if (listOrder.get(i).getPrdCode().equals(listBean.getPrdCode())) {
                listOrder.get(i).setCommentType("prettyGood");
            }
        }

    }

    /**
     * 设置中评
     */
    public void setSoso(ResultOrderAssessEntity1 listBean) {
        // Same matching as setBang, with mediumComment as the value.
        for (int i = 0; i < listOrder.size(); i++) {
            if (listOrder.get(i).getPrdCode().equals(listBean.getPrdCode())) {
                listOrder.get(i).setCommentType("mediumComment");
            }
        }

    }

    /**
     * 设置差评
     */
    public void setNoBang(ResultOrderAssessEntity1 listBean) {
        // Same matching again with pendProgress; these three strings are the commentType values
        // that get sent in extraPrdInfoList.
        for (int i = 0; i < listOrder.size(); i++) {
            if (listOrder.get(i).getPrdCode().equals(listBean.getPrdCode())) {
                listOrder.get(i).setCommentType("pendProgress");
            }
        }

    }

    @Override
    public String getPageName() {
        // Fixed page name for this screen, which differs from the class name.
        return "ActivityListActivityPage";
    }

}
