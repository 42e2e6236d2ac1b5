/*
 * Shows one card order and lets the user act on it. The intent's orderNo drives everything:
 * onResume posts it to the order-detail endpoint, Gson fills orderBean, and MyHandler's message
 * 200 copies that bean into the product list and a footer of buyer, price, payment and address
 * views, then picks which action buttons show. Each action button goes through askForPermission,
 * which stores the action in permissionType and prdCode and opens a confirm popup whose listener
 * later dispatches the matching request. Every request callback hands its result to MyHandler by a
 * numeric message code, and the resend-email button's 60-second lockout is driven by TimeHandler
 * counting down the shared time field.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.NoDoubleItemClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.HttpUtilNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowShowQRCode;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无忧卡订单界面
 */
public class WuYouCardOrderActivity extends BaseActivity {
    /**
     * Receives the result codes posted by the request callbacks (200 detail loaded, 500 card
     * received, 600 card detail, 700 gift QR data, 800 cancelled, 900 deleted, 1000 email sent)
     * and applies each to the views.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Drives the resend-email countdown; it reads and decrements the time field declared at the
     * end of the class.
     */
    private final TimeHandler timeHandler = new TimeHandler(this);
    /**
     * Set from UserService by toEmail, toDelete, toCancel and ToReceive; getOrderDetail and the
     * other loaders use a local variable instead.
     */
    private User user;
    /**
     * orderNo comes from the launching intent and is the key sent to the detail request and to the
     * action buttons; it stays null when the extra is missing or empty. orderStatus is copied from
     * the intent when present.
     */
    private String orderNo, orderStatus;
    /**
     * Pending action chosen in askForPermission ("receive", "delete", "cancel", "email" or
     * "receipt"); itemClick reads it when the user confirms.
     */
    private String permissionType;
    /**
     * Order or card code captured together with permissionType and passed to the request that runs
     * on confirm.
     */
    private String prdCode;
    private QMUITopBarLayout topbar;
    private ListView lv_wyCard;
    private WuYouCardOrderAdapter orderAdapter;
    /**
     * Rebuilt on every askForPermission call, so it always refers to the most recent confirm
     * popup, which itemClick dismisses.
     */
    private PopupWindowCenteReceipt popupWindowCenterBackLogin;
    private QMUIRoundButton qb_delete, qb_keFu, qb_cancel, qb_to_pay, qb_more, qb_receive, qb_keFu_white, qb_wuliu, qb_already_cancel, qb_resend_email;
    /**
     * Backing list handed to the adapter; MyHandler clears and refills this same instance so
     * notifyDataSetChanged sees the new rows.
     */
    private List<CardOrderBean.ConsumeCardPrdListBean> list = new ArrayList<>();
    private LinearLayout ll_footAll, ll_other_pay, ll_if_pay, ll_pay_time, mLlSelectAddress;
    private TextView mTvAddressee, mTvTel, mTvAddress;
    private LinearLayout ll_email;
    private TextView tv_use_type, tv_discount_name, tv_user_name, tv_user_phone, tv_user_email, tv_amount, tv_already_pay, tv_already_other_pay, tv_wy_order_id, tv_wy_order_time, tv_wy_order_pay_time, tv_pay_info, tv_other_pay, tv_check_code;
    /**
     * Last parsed order detail, null until the first successful load; the pay, express and
     * list-item handlers dereference it, so they rely on a load having finished.
     */
    private CardOrderBean orderBean;
    private WuYouCardGiveBean cardGiveBean;
    /**
     * Created lazily on the first tap of the more button and reused after that.
     */
    private QMUIListPopup morePopup;
    /**
     * cardDetailBean holds the receive result shown by ReceiveSuccessActivity; checkCardDetailBean
     * holds the card-detail result shown by MyCardDetailActivity.
     */
    private MyCardDetailBean cardDetailBean, checkCardDetailBean;

    /**
     * Sets the layout and a translucent status bar, checks the session, then binds views and the
     * top bar; the detail request itself is left to onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_you_card_order);
        QMUIStatusBarHelper.translucent(this);
        // Stops before any view is bound when isLogin reports no session, so nothing below runs
        // for a logged-out user.
        if (!isLogin()) {
            finish();
            return;
        }
        initView();
        initTopBar();
    }

    /**
     * Binds the fixed buttons from the activity layout, inflates the footer, wires every click
     * listener, and reads orderNo and orderStatus from the intent. It must run before initTopBar
     * and before the first getOrderDetail, because those use topbar and the footer views.
     */
    private void initView() {
        topbar = findViewById(R.id.topbar);
        lv_wyCard = findViewById(R.id.lv_wyCard);

        qb_delete = findViewById(R.id.qb_delete);
        qb_keFu = findViewById(R.id.qb_keFu);
        qb_keFu_white = findViewById(R.id.qb_keFu_white);
        qb_cancel = findViewById(R.id.qb_cancel);
        qb_to_pay = findViewById(R.id.qb_to_pay);
        qb_resend_email = findViewById(R.id.qb_resend_email);
        qb_wuliu = findViewById(R.id.qb_wuliu);
        qb_already_cancel = findViewById(R.id.qb_already_cancel);
        qb_receive = findViewById(R.id.qb_receive);
        qb_more = findViewById(R.id.qb_more);

        // The footer views (buyer, price, payment, address) live in a separate layout attached
        // under the list, so they are looked up on viewFoot rather than on the activity.
        View viewFoot = LayoutInflater.from(this).inflate(R.layout.order_wu_you_foot, null);
        ll_footAll = viewFoot.findViewById(R.id.ll_footAll);

        tv_use_type = viewFoot.findViewById(R.id.tv_use_type);
        tv_discount_name = viewFoot.findViewById(R.id.tv_discount_name);
        tv_user_name = viewFoot.findViewById(R.id.tv_user_name);
        tv_user_phone = viewFoot.findViewById(R.id.tv_user_phone);
        tv_user_email = viewFoot.findViewById(R.id.tv_user_email);
        tv_amount = viewFoot.findViewById(R.id.tv_amount);
        tv_already_pay = viewFoot.findViewById(R.id.tv_already_pay);
        tv_wy_order_id = viewFoot.findViewById(R.id.tv_wy_order_id);
        tv_wy_order_time = viewFoot.findViewById(R.id.tv_wy_order_time);
        tv_wy_order_pay_time = viewFoot.findViewById(R.id.tv_wy_order_pay_time);
        ll_email = viewFoot.findViewById(R.id.ll_email);
        ll_if_pay = viewFoot.findViewById(R.id.ll_if_pay);
        tv_pay_info = viewFoot.findViewById(R.id.tv_pay_info);
        ll_pay_time = viewFoot.findViewById(R.id.ll_pay_time);

        ll_other_pay = viewFoot.findViewById(R.id.ll_other_pay);
        tv_other_pay = viewFoot.findViewById(R.id.tv_other_pay);
        tv_already_other_pay = viewFoot.findViewById(R.id.tv_already_other_pay);
        tv_check_code = viewFoot.findViewById(R.id.tv_check_code);

        mTvAddressee = viewFoot.findViewById(R.id.tvAddressee);
        mTvTel = viewFoot.findViewById(R.id.tvTel);
        mTvAddress = viewFoot.findViewById(R.id.tvAddress);
        mLlSelectAddress = viewFoot.findViewById(R.id.llSelectAddress);

        // Hidden until the first successful detail load; MyHandler shows it on message 200, so a
        // failed or skipped load leaves only the buttons on screen.
        ll_footAll.setVisibility(View.GONE);
        orderAdapter = new WuYouCardOrderAdapter(this, list);
        lv_wyCard.setAdapter(orderAdapter);
        // isSelectable false keeps taps on the footer from reaching the list's item listener.
        lv_wyCard.addFooterView(viewFoot, null, false);

        // The customer-service target is the same for this button, qb_keFu and the second item of
        // the more popup.
        qb_keFu_white.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DateUtils.JumpAll(mContext, "http://wap.cardshop.example" + ConfigData.TEL_KEFU);
            }
        });

        qb_keFu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DateUtils.JumpAll(mContext, "http://wap.cardshop.example" + ConfigData.TEL_KEFU);
            }
        });

        // Delete, cancel and resend-email do not call their requests directly; they open the
        // confirm popup, which runs toDelete, toCancel or toEmail only once confirmed.
        qb_delete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                askForPermission(orderNo, "delete");
            }
        });

        qb_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                askForPermission(orderNo, "cancel");
            }
        });

        // Needs orderBean loaded, since the express page URL takes both orderNo and the bean's
        // order-detail number as query values.
        qb_wuliu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webUrl", "http://wap.cardshop.example/html/express/dist/index.html#/?orderNo=" + orderNo + "&orderNoDetail=" + orderBean.getOrderDetailNo());
                intent.putExtra("nativeHeader", "F");
                startActivity(intent);
            }
        });

        qb_resend_email.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The button is disabled during the 60-second countdown started by toEmail, so a
                // tap in that window does nothing here.
                if (qb_resend_email.isEnabled()) {
                    askForPermission(orderNo, "email");
                }
            }
        });

        // This button is made visible by the pending-payment branch of MyHandler, which runs only
        // after orderBean has been loaded.
        qb_to_pay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                toJumpThirdPartPayActivity();
            }
        });

        // Uses the "receipt" action, which ends in confirmReceipt, not the "receive" action.
        qb_receive.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (orderNo != null) {
                    askForPermission(orderNo, "receipt");
                }
            }
        });

        // The popup is built once, then shown anchored to the tapped view on each tap.
        qb_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                initListPopupIfNeed();
                morePopup.setAnimStyle(3);
                morePopup.setPreferredDirection(0);
                morePopup.show(view);
            }
        });

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // An order number is required: on a missing or empty extra only a toast shows, orderNo
        // stays null, and getOrderDetail returns early every time, so the footer never appears.
        if (intent.getStringExtra("orderNo") != null && !intent.getStringExtra("orderNo").equals("")) {
            orderNo = intent.getStringExtra("orderNo");
        } else {
            Toast.makeText(mContext, "订单有误", Toast.LENGTH_SHORT).show();
        }

        if (intent.getStringExtra("orderStatus") != null && !intent.getStringExtra("orderStatus").equals("")) {
            orderStatus = intent.getStringExtra("orderStatus");
        }
    }

    /**
     * Builds the more popup once; item positions follow listItems, so reordering the array changes
     * which action each position triggers.
     */
    private void initListPopupIfNeed() {
        if (morePopup == null) {
            String[] listItems = new String[]{"删除订单", "联系客服",};
            List<String> data = new ArrayList<>();
            Collections.addAll(data, listItems);
            ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.simple_list_item, data);
            morePopup = new QMUIListPopup(this, 2, adapter);
            // The 100dp and 200dp sizes are converted to pixels for the current screen density.
            morePopup.create(QMUIDisplayHelper.dp2px(this, 100), QMUIDisplayHelper.dp2px(this, 200), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the delete entry and goes through the same confirm popup as
                    // qb_delete; position 1 opens customer service. The popup is dismissed in
                    // either case.
                    if (i == 0) {
                        askForPermission(orderNo, "delete");
                    } else if (i == 1) {
                        DateUtils.JumpAll(mContext, "http://wap.cardshop.example" + ConfigData.TEL_KEFU);
                    }
                    morePopup.dismiss();
                }
            });
        }
    }

    /**
     * Hands the current order to the third-party payment screen. Each extra is added only when
     * Utils.isNull does not flag it, so the payment screen can receive an intent with some keys
     * absent.
     */
    private void toJumpThirdPartPayActivity() {
        Intent intent = new Intent(WuYouCardOrderActivity.this, OrderForThirdpartyPaymentActivity.class);
        if (!Utils.isNull(orderBean.getOrderNo())) {
            intent.putExtra("orderNo", orderBean.getOrderNo());
        }
        if (!Utils.isNull(orderBean.getOrderType())) {
            intent.putExtra("orderType", orderBean.getOrderType());
        }
        if (!Utils.isNull(orderBean.getOrderStatus())) {
            intent.putExtra("orderStatus", orderBean.getOrderStatus());
        }
        // The product name is taken from the first product row, so the bean must carry a non-empty
        // product list by this point.
        if (!Utils.isNull(orderBean.getConsumeCardPrdList().get(0).getPrdName())) {
            intent.putExtra("productName", orderBean.getConsumeCardPrdList().get(0).getPrdName());
        }
        if (!Utils.isNull(orderBean.getPayablePrice())) {
            intent.putExtra("needPayPrice", orderBean.getPayablePrice());
        }
        startActivity(intent);
    }

    /**
     * Reloads the order detail; called from onResume, after a cancel (message 800) and after
     * confirm-receipt. It returns silently when isLogin fails, no user is stored, or orderNo is
     * null.
     */
    private void getOrderDetail() {
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        if (orderNo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        // userId and token travel with orderNo so the server can tie the order to the signed-in
        // user.
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/consumeCard/orderDetail.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(mContext, "加载中...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect picks the failure text: one message when it reports a
                // connection, another asking the user to check the network.
                if (HttpUtil.detect((Activity) mContext)) {
                    UIHelper.show((Activity) mContext, "连接中，请稍后！");
                } else {
                    UIHelper.show((Activity) mContext, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Closed before parsing so a JSONException, which is only printed, cannot leave
                // the loading dialog on screen.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // The code field is read as a string and compared with "200"; a missing field
                    // throws JSONException, which is caught below and printed.
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        if (code.equals("200")) {
                            Gson gson = new Gson();
                            String json1 = json.getString("data");
                            // Only the data object is parsed; the bean is stored on the activity
                            // and message 200 tells the handler, so the view updates run through
                            // MyHandler.
                            orderBean = gson.fromJson(json1, CardOrderBean.class);
                            Message message = new Message();
                            message.what = 200;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        // Non-200 codes show the server message; code 1017 additionally routes to
                        // ConfigApplication's login flow.
                        String message = json.getString("message");
                        Toaster.showLong((Activity) mContext, message);
                        if (code != null && code.equals("1017")) {
                            ConfigApplication.getInstanse().login(((Activity) mContext));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds a back button that finishes this screen, then sets the bar colour and title.
     */
    private void initTopBar() {
        //返回
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WuYouCardOrderActivity.this.finish();
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        topbar.setTitle("订单信息").setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * @param prdCode        订单编号
     * @param permissionType 操作类型
     */
    public void askForPermission(String prdCode, String permissionType) {
        // The action and code are kept in fields because the confirm choice arrives later through
        // itemClick, which has no other way to know what was asked. Calling again before
        // confirming overwrites both.
        this.prdCode = prdCode;
        this.permissionType = permissionType;
        // Each call creates a fresh popup wired to itemClick.
        popupWindowCenterBackLogin = new PopupWindowCenteReceipt(this, itemClick);
        // Only the prompt text differs per action; an unknown action still shows the popup, with
        // its content left unset here.
        switch (permissionType) {
            case "receive":
                setTextView(popupWindowCenterBackLogin.tvYuyueContent, "是否确定领用该吾游卡？领用成功后仅限本账户使用", null, null);
                break;
            case "delete":
                setTextView(popupWindowCenterBackLogin.tvYuyueContent, "是否确认删除该订单？", null, null);
                break;
            case "cancel":
                setTextView(popupWindowCenterBackLogin.tvYuyueContent, "是否确认取消该订单？", null, null);
                break;
            case "email":
                setTextView(popupWindowCenterBackLogin.tvYuyueContent, "是否确认重新发送邮件？", null, null);
                break;
            case "receipt":
                setTextView(popupWindowCenterBackLogin.tvYuyueContent, "是否确认收货？", null, null);
                break;

        }

        // Lets the popup extend over the translucent status bar set in onCreate, then centres it
        // on screen with topbar as the anchor.
        fitPopupWindowOverStatusBar(popupWindowCenterBackLogin, true);
        popupWindowCenterBackLogin.showAtLocation(topbar, Gravity.CENTER, 0, 0);

    }

    /**
     * Handles both popup buttons: rltCancel only dismisses; rltReceipt runs the request for the
     * stored permissionType and prdCode and then dismisses, so the request's loading dialog comes
     * up as the popup closes.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenterBackLogin.dismiss();
                    break;

                case R.id.rltReceipt:
                    switch (permissionType) {
                        case "receive":
                            ToReceive(prdCode);
                            break;
                        case "delete":
                            toDelete();
                            break;
                        case "cancel":
                            toCancel();
                            break;
                        case "email":
                            toEmail();
                            break;
                        case "receipt":
                            confirmReceipt(prdCode);
                            break;
                    }
                    popupWindowCenterBackLogin.dismiss();
                    break;
            }

        }
    };

    /**
     * 确认收货--成功过走getOrderDetail
     */
    private void confirmReceipt(String prdCode) {
        // Uses the HttpUtilNew helper with a relative path, unlike the other requests here; when
        // its callback fires the detail reloads, so MyHandler recomputes the buttons from the new
        // express status.
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId() + "");
        params.put("orderNo", prdCode);
        HttpUtilNew.sendHttpRequest(params, "/order/confirmReceipt.htm", this, new HttpUtilNew.HttpCallBack() {
            @Override
            public void onResponse(String response) {
                getOrderDetail();
            }
        });
    }

    /**
     * 重新发送邮件
     */
    private void toEmail() {
        // A missing code ends with a toast and no request is sent.
        if (Utils.isNull(prdCode)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        // Reads the stored user directly for userId and token, so a stored user is a precondition
        // of this path.
        user = UserService.get(WuYouCardOrderActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        params.put("orderNo", prdCode);
        HttpUtils http = new HttpUtils();
        // Posts to the sendEmail endpoint with the same userId, token and order-number parameters
        // as the other order requests.
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/consumeCard/sendEmail.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(mContext, "发送中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect((Activity) mContext)) {
                            UIHelper.show((Activity) mContext, "连接中，请稍后！");
                        } else {
                            UIHelper.show((Activity) mContext, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            // On success the toast goes through message 1000, then the countdown
                            // is armed: time reset to 60, button disabled, and the first tick sent
                            // with what 60.
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = 1000;
                                mHandler.sendMessage(msg);
                                time = 60;
                                qb_resend_email.setEnabled(false);
                                timeHandler.sendEmptyMessage(60);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong((Activity) mContext, message);
                                // Code 1017 clears the stored user and opens LoginActivity with a
                                // slide transition; other codes only show the server message.
                                if (code.equals("1017")) {
                                    UserService.delete(mContext);
                                    Intent i = new Intent(mContext, LoginActivity.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 删除订单
     */
    public void toDelete() {
        // Same empty-code guard as toEmail: a toast and no request.
        if (Utils.isNull(prdCode)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        user = UserService.get(WuYouCardOrderActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        params.put("orderNo", prdCode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/cancelOrder.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(mContext, "删除中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect((Activity) mContext)) {
                            UIHelper.show((Activity) mContext, "连接中，请稍后！");
                        } else {
                            UIHelper.show((Activity) mContext, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            // Message 900 shows a toast, broadcasts payListStatus for any
                            // listening screen, and finishes this one, since there is no order
                            // left to show.
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = 900;
                                mHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong((Activity) mContext, message);
                                if (code.equals("1017")) {
                                    UserService.delete(mContext);
                                    Intent i = new Intent(mContext, LoginActivity.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }


    /**
     * 取消订单
     */
    public void toCancel() {
        // The user is read before the empty-code check here; either way a missing code ends with a
        // toast and no request.
        user = UserService.get(WuYouCardOrderActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        if (Utils.isNull(prdCode)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        params.put("orderNo", prdCode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/delOrder.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(mContext, "取消中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect((Activity) mContext)) {
                            UIHelper.show((Activity) mContext, "连接中，请稍后！");
                        } else {
                            UIHelper.show((Activity) mContext, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            String code = json.getString("code");
                            // Message 800 toasts, broadcasts payListStatus and reloads the detail,
                            // so the same screen redraws with the cancelled layout.
                            if (code != null && code.equals("200")) {
                                Message msg = new Message();
                                msg.what = 800;
                                mHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = json.getString("message");
                                Toaster.showLong((Activity) mContext, message);
                                if (code.equals("1017")) {
                                    UserService.delete(mContext);
                                    Intent i = new Intent(mContext, LoginActivity.class);
                                    startActivity(i);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * 赠送--去显示二维码
     */
    public void getPopQRCodeData(String cardNo) {
        // Fetches gift data for a card code: it needs a session, a stored user and a non-empty
        // cardNo, posts to the present endpoint, stores the result in cardGiveBean and sends
        // message 700, which opens the QR popup.
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        // A null or empty card number ends the method with no feedback to the user.
        if (cardNo == null || cardNo.equals("")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cardCode", cardNo);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/consumeCard/present.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(mContext, "加载中...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect((Activity) mContext)) {
                    UIHelper.show((Activity) mContext, "连接中，请稍后！");
                } else {
                    UIHelper.show((Activity) mContext, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        if (code.equals("200")) {
                            Gson gson = new Gson();
                            String json1 = json.getString("data");
                            cardGiveBean = gson.fromJson(json1, WuYouCardGiveBean.class);
                            Message message = new Message();
                            message.what = 700;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        String message = json.getString("message");
                        Toaster.showLong((Activity) mContext, message);
                        if (code != null && code.equals("1017")) {
                            ConfigApplication.getInstanse().login(((Activity) mContext));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //显示领用二维码
    public void showPopQRCode(WuYouCardGiveBean cardGiveBean) {
        // Centred over the screen with the top bar as anchor and allowed over the status bar, like
        // the confirm popup.
        PopupWindowShowQRCode popupWindowShowQRCode = new PopupWindowShowQRCode(this, cardGiveBean);
        fitPopupWindowOverStatusBar(popupWindowShowQRCode, true);
        popupWindowShowQRCode.showAtLocation((View) findViewById(R.id.topbar), Gravity.CENTER, 0, 0);
    }

    //卡详情-去查看
    public void toCardDetail(String code) {
        // Loads one card's detail by its code into checkCardDetailBean and sends message 600,
        // which opens MyCardDetailActivity with it; a null or empty code ends silently.
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        if (code == null || code.equals("")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/user/consume/card.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(mContext, "加载中...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect((Activity) mContext)) {
                    UIHelper.show((Activity) mContext, "连接中，请稍后！");
                } else {
                    UIHelper.show((Activity) mContext, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        if (code.equals("200")) {
                            Gson gson = new Gson();
                            String json1 = json.getString("data");
                            checkCardDetailBean = gson.fromJson(json1, MyCardDetailBean.class);
                            Message message = new Message();
                            message.what = 600;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        String message = json.getString("message");
                        Toaster.showLong((Activity) mContext, message);
                        if (code != null && code.equals("1017")) {
                            ConfigApplication.getInstanse().login(((Activity) mContext));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //领用
    private void ToReceive(String orderNo) {
        // The parameter orderNo shadows the field; it holds the code captured by askForPermission
        // and is sent as cardCode with isOwn "T". The parsed result goes to cardDetailBean and
        // message 500 opens ReceiveSuccessActivity.
        if (!isLogin()) {
            return;
        }
        user = UserService.get(this);
        if (user == null) {
            return;
        }
        if (orderNo == null || orderNo.equals("")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cardCode", orderNo);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("isOwn", "T");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/consumeCard/receive.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(mContext, "加载中...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect((Activity) mContext)) {
                    UIHelper.show((Activity) mContext, "连接中，请稍后！");
                } else {
                    UIHelper.show((Activity) mContext, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        if (code.equals("200")) {
                            Gson gson = new Gson();
                            String json1 = json.getString("data");
                            cardDetailBean = gson.fromJson(json1, MyCardDetailBean.class);
                            Message message = new Message();
                            message.what = 500;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        String message = json.getString("message");
                        Toaster.showLong((Activity) mContext, message);
                        if (code != null && code.equals("1017")) {
                            ConfigApplication.getInstanse().login(((Activity) mContext));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The detail loads here rather than in onCreate, so it refreshes each time the screen
        // comes back to the front, for example after returning from the payment screen.
        super.onResume();
        getOrderDetail();
    }

    @Override
    public String getPageName() {
        return "WuYouCardOrderActivity";
    }

    /**
     * Static with a WeakReference so a pending message does not keep the activity reachable; once
     * the referent is cleared, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast matches the constructor argument, which the field initialiser always passes
            // as this activity.
            final WuYouCardOrderActivity activity = (WuYouCardOrderActivity) mActivity.get();
            if (activity == null) {
                return;
            }
            // Message 200 rebuilds the screen from orderBean. Later steps overwrite earlier ones,
            // so order matters: ll_if_pay is first set from paymentCash and then forced hidden for
            // cancelled orders.
            if (msg.what == 200) {
                if (activity.orderBean == null) {
                    return;
                }
                activity.ll_footAll.setVisibility(View.VISIBLE);
                // The rows are replaced only when the bean carries a product list; otherwise the
                // previous rows stay.
                if (activity.orderBean.getConsumeCardPrdList() != null) {
                    activity.list.clear();
                    activity.list.addAll(activity.orderBean.getConsumeCardPrdList());
                    activity.orderAdapter.notifyDataSetChanged();
                }

                if (activity.orderBean.getUseScope() != null) {
                    activity.tv_use_type.setText(activity.orderBean.getUseScope());
                }
                if (activity.orderBean.getDiscountDesc() != null) {
                    activity.tv_discount_name.setText(activity.orderBean.getDiscountDesc());
                }

                if (activity.orderBean.getPurchaser() != null) {
                    activity.tv_user_name.setText(activity.orderBean.getPurchaser());
                }

                if (activity.orderBean.getPurchaserPhone() != null) {
                    activity.tv_user_phone.setText(activity.orderBean.getPurchaserPhone());
                }

                // The email row applies only to group purchases marked "T" of type ElectronicCard;
                // the resend button and check code also need payStatus "confirmed". Non-group
                // orders hide the email row and check code.
                if (activity.orderBean.getPurchaseGroup() != null && activity.orderBean.getPurchaseGroup().equals("T")) {
                    if (activity.orderBean.getPurchaseType() != null && activity.orderBean.getPurchaseType().equals("ElectronicCard")) {
                        activity.ll_email.setVisibility(View.VISIBLE);
                        if (activity.orderBean.getPayStatus() != null && activity.orderBean.getPayStatus().equals("confirmed")) {
                            activity.qb_resend_email.setVisibility(View.VISIBLE);
                            activity.tv_check_code.setVisibility(View.VISIBLE);
                        }
                    }
                    if (activity.orderBean.getEmail() != null) {
                        activity.tv_user_email.setText(activity.orderBean.getEmail());
                    }
                } else {
                    activity.ll_email.setVisibility(View.GONE);
                    activity.tv_check_code.setVisibility(View.GONE);
                }


                // The order number shown is the one from the intent, not a value from the bean.
                activity.tv_wy_order_id.setText(activity.orderNo);
                if (activity.orderBean.getStartTime() != null) {
                    activity.tv_wy_order_time.setText(activity.orderBean.getStartTime());
                }
                if (activity.orderBean.getOrderPrice() != null) {
                    activity.tv_amount.setText(activity.orderBean.getOrderPrice() + "元");
                    // Example: orderPrice "0" hides the already-paid line even when paymentCash is
                    // set; orderPrice "99.00" with paymentCash "20" shows "- ¥ 20". The price
                    // strings are parsed with Double.parseDouble.
                    if (activity.orderBean.getPaymentCash() != null && Double.parseDouble(activity.orderBean.getOrderPrice()) > 0) {
                        activity.tv_already_pay.setText("- ¥ " + activity.orderBean.getPaymentCash());
                        activity.tv_already_pay.setVisibility(View.VISIBLE);
                    } else {
                        activity.tv_already_pay.setVisibility(View.GONE);
                    }
                }
                // The third-party amount and platform appear only when paymentPrice parses above
                // zero; "0.00" leaves the row as it was.
                if (activity.orderBean.getPaymentPrice() != null && Double.parseDouble(activity.orderBean.getPaymentPrice()) > 0) {
                    activity.ll_other_pay.setVisibility(View.VISIBLE);
                    if (activity.orderBean.getPaymentPrice() != null) {
                        activity.tv_already_other_pay.setText("- ¥ " + activity.orderBean.getPaymentPrice());
                    }
                    if (activity.orderBean.getPayPlatform() != null) {
                        activity.tv_other_pay.setText(Utils.getOtherPayChineseName(activity.orderBean.getPayPlatform()));
                    }
                }

                // The payment row shows when paymentCash parses above zero, e.g. "12.5"; "0" or a
                // null value hides it.
                if (activity.orderBean.getPaymentCash() != null && Double.parseDouble(activity.orderBean.getPaymentCash()) > 0) {
                    activity.ll_if_pay.setVisibility(View.VISIBLE);
                } else {
                    activity.ll_if_pay.setVisibility(View.GONE);
                }
                // "reorder" and "refunded" both count as cancelled: delete and the cancelled badge
                // show, the pay, cancel, express and customer-service buttons hide, and the pay
                // text reads cancelled.
                if (activity.orderBean.getOrderStatus() != null && (activity.orderBean.getOrderStatus().equals("reorder") || activity.orderBean.getOrderStatus().equals("refunded"))) {
                    activity.qb_delete.setVisibility(View.VISIBLE);
                    activity.qb_to_pay.setVisibility(View.GONE);
                    activity.qb_cancel.setVisibility(View.GONE);
                    activity.qb_wuliu.setVisibility(View.GONE);
                    activity.qb_keFu_white.setVisibility(View.GONE);
                    activity.qb_keFu.setVisibility(View.GONE);
                    activity.ll_if_pay.setVisibility(View.GONE);
                    activity.tv_pay_info.setText("已取消");
                    activity.qb_already_cancel.setVisibility(View.VISIBLE);
                } else {
                    activity.qb_already_cancel.setVisibility(View.GONE);
                    // Paid orders lose pay and cancel; the remaining buttons then depend on
                    // purchase type and, for physical cards, on the express status.
                    if (activity.orderBean.getPayStatus() != null && activity.orderBean.getPayStatus().equals("confirmed")) {
                        activity.tv_pay_info.setText("已付额全款");
                        activity.qb_to_pay.setVisibility(View.GONE);
                        activity.qb_cancel.setVisibility(View.GONE);
                        // The pay-time row is shown only when the bean has a pay time; this branch
                        // does not hide it otherwise.
                        if (activity.orderBean.getPayTime() != null) {
                            activity.ll_pay_time.setVisibility(View.VISIBLE);
                            activity.tv_wy_order_pay_time.setText(activity.orderBean.getPayTime());
                        }

                        activity.qb_delete.setVisibility(View.VISIBLE);
                        if (activity.orderBean.getPurchaseType() != null) {
                            if (activity.orderBean.getPurchaseType().equals("ElectronicCard")) {
                                activity.qb_keFu.setVisibility(View.VISIBLE);
                            } else if (activity.orderBean.getPurchaseType().equals("WuyouEntityCard")) {
                                activity.qb_keFu_white.setVisibility(View.VISIBLE);
                                activity.qb_wuliu.setVisibility(View.VISIBLE);
                                // "sending": receive is enabled, and delete and white
                                // customer-service are hidden, since both are reachable from the
                                // more popup shown alongside.
                                if (activity.orderBean.getExpressStatus() != null && activity.orderBean.getExpressStatus().equals("sending")) {
                                    activity.qb_more.setVisibility(View.VISIBLE);
                                    activity.qb_receive.setVisibility(View.VISIBLE);
                                    activity.qb_receive.setEnabled(true);
                                    activity.qb_delete.setVisibility(View.GONE);
                                    activity.qb_keFu_white.setVisibility(View.GONE);
                                } else if (activity.orderBean.getExpressStatus() != null && activity.orderBean.getExpressStatus().equals("receipt")) {
                                    activity.qb_receive.setVisibility(View.VISIBLE);
                                    activity.qb_more.setVisibility(View.VISIBLE);
                                    activity.qb_receive.setText("已收货");
                                    activity.qb_receive.setEnabled(false);
                                    activity.qb_receive.setTextColor(activity.getResources().getColor(R.color.color_888));
                                    activity.qb_delete.setVisibility(View.GONE);
                                    activity.qb_keFu_white.setVisibility(View.GONE);
                                } else {
                                    activity.qb_receive.setVisibility(View.GONE);
                                    activity.qb_more.setVisibility(View.GONE);
                                    activity.qb_delete.setVisibility(View.VISIBLE);
                                    activity.qb_keFu_white.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if (activity.orderBean.getPayStatus() != null && activity.orderBean.getPayStatus().equals("pending")) {
                        // Pending orders show the payable amount in two colours through Html
                        // markup and offer the pay and cancel buttons.
                        Spanned spanned = Html.fromHtml("<font color=\"#333333\">待支付:   </font><font color=\"#ff7d7a\">" + activity.orderBean.getPayablePrice()
                                + "元</font>");
                        activity.tv_pay_info.setText(spanned);
                        activity.ll_pay_time.setVisibility(View.GONE);
                        activity.qb_to_pay.setVisibility(View.VISIBLE);
                        activity.qb_cancel.setVisibility(View.VISIBLE);
                    }
                }
                //地址显示
                if (activity.orderBean.getPurchaseType() != null && activity.orderBean.getPurchaseType().equals("WuyouEntityCard")) {
                    activity.mLlSelectAddress.setVisibility(View.VISIBLE);
                    if (activity.orderBean.getLinkMan() != null) {
                        activity.mTvAddressee.setText(activity.orderBean.getLinkMan());
                    }
                    if (activity.orderBean.getLinkTel() != null) {
                        activity.mTvTel.setText(activity.orderBean.getLinkTel());
                    }
                    if (activity.orderBean.getAddress() != null) {
                        activity.mTvAddress.setText(activity.orderBean.getAddress());
                    }
                }
                //listView条目点击事件
                activity.lv_wyCard.setOnItemClickListener(new NoDoubleItemClickListener() {
                    @Override
                    protected void onNoDoubleClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(activity, WuYouCardMainActivity.class);
                        intent.putExtra("consumeCardId", Integer.parseInt(activity.orderBean.getConsumeCardId()));
                        activity.startActivity(intent);
                    }
                });
            } else if (msg.what == 500) {
                //领用成功跳转
                Intent intent = new Intent(activity, ReceiveSuccessActivity.class);
                // Messages 500 and 600 pass the parsed bean as an intent extra, so
                // MyCardDetailBean has to be serialisable or parcelable for this call.
                intent.putExtra("cardDetail", activity.cardDetailBean);
                activity.startActivity(intent);
            } else if (msg.what == 600) {
                Intent intent = new Intent(activity, MyCardDetailActivity.class);
                intent.putExtra("cardDetail", activity.checkCardDetailBean);
                activity.startActivity(intent);
            } else if (msg.what == 700) {
                activity.showPopQRCode(activity.cardGiveBean);
            } else if (msg.what == 800) {
                Toast.makeText(activity, "订单取消成功", Toast.LENGTH_SHORT).show();
                // The payListStatus broadcast is sent on both cancel and delete so listening
                // screens can refresh.
                activity.sendBroadcast(new Intent("payListStatus"));
                activity.getOrderDetail();
            } else if (msg.what == 900) {
                Toast.makeText(activity, "订单删除成功", Toast.LENGTH_SHORT).show();
                activity.sendBroadcast(new Intent("payListStatus"));
                activity.finish();
            } else if (msg.what == 1000) {
                Toast.makeText(activity, "邮件发送成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Countdown for the resend button. A message's what only selects the branch; the number shown
     * comes from activity.time.
     */
    private static class TimeHandler extends Handler {
        WeakReference<Activity> mActivity;

        private TimeHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WuYouCardOrderActivity activity = (WuYouCardOrderActivity) mActivity.get();

            if (activity == null) {
                return;
            }
            // Trace from toEmail (time 60, what 60): shows "60秒", queues the next tick in 1 s and
            // time becomes 59; at time 0 it shows "0秒", queues a tick with what 0, time reaches -1
            // and an immediate -1 message re-enables the button. The what 0 tick then matches
            // neither branch and is ignored.
            if (msg.what > 0) {
                sendEmptyMessageDelayed(activity.time, 1000);
                activity.qb_resend_email.setText(activity.time + "秒");
                activity.time--;
                if (activity.time == -1) {
                    sendEmptyMessage(-1);
                }
            } else if (msg.what == -1) {
                // Restores the label and enables the button, so the next confirmed send can start
                // a new countdown.
                activity.qb_resend_email.setEnabled(true);
                activity.qb_resend_email.setText("重新发送至邮箱");
            }
        }
    }

    /**
     * Seconds left in the email lockout; toEmail resets it to 60 before each countdown and
     * TimeHandler decrements it once per tick.
     */
    private int time = 60;
}
