/*
 * Shows one card's details, passed in through the "cardDetail" intent extra, and lets the user
 * jump to where its discount applies, open its usage history, or delete it once its balance is
 * spent. initView reads the MyCardDetailBean and fills the views. initTopBar uses topbar, which
 * initView assigns, so the two must run in that order. Deleting goes through a confirmation popup
 * whose itemClick listener calls delWuYouCard, which posts the card code to the server. A "200"
 * reply is handed to MyHandler, which sets RESULT_OK, closes the screen and shows a toast.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterBackLogin;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardDetailActivity extends BaseActivity {
    /**
     * Card passed in by the caller. It stays null when the extra is missing; the views then stay
     * as laid out and the usage-detail button does nothing.
     */
    private MyCardDetailBean cardDetailBean;
    private QMUITopBarLayout topbar;
    /**
     * Kept as a field so the shared itemClick listener can dismiss whichever confirmation popup
     * AskForPermission created last.
     */
    private PopupWindowCenterBackLogin popupWindowCenterBackLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card_detail);
        QMUIStatusBarHelper.translucent(this);
        // The screen closes before any view lookup when not logged in, so initView and initTopBar
        // never run without a user.
        if (!isLogin()) {
            finish();
            return;
        }
        // initView must come first because it assigns topbar, which initTopBar uses.
        initView();
        initTopBar();
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        TextView tv_card_type = findViewById(R.id.tv_card_type);
        QMUIRadiusImageView iv_card_img = findViewById(R.id.iv_card_img);
        TextView tv_card_name = findViewById(R.id.tv_card_name);
        TextView tv_if_group = findViewById(R.id.tv_if_group);
        TextView tv_prd_balance = findViewById(R.id.tv_prd_balance);
        TextView tv_prd_balance_text = findViewById(R.id.tv_prd_balance_text);
        TextView tv_prd_price = findViewById(R.id.tv_prd_price);
        TextView tv_card_type2 = findViewById(R.id.tv_card_type2);
        TextView tv_card_scope = findViewById(R.id.tv_card_scope);
        TextView tv_go_card_type = findViewById(R.id.tv_go_card_type);
        ImageView iv_if_use = findViewById(R.id.iv_if_use);
        QMUIRoundButton qb_delete = findViewById(R.id.qb_delete);
        TextView tv_gift = findViewById(R.id.tv_gift);

        Intent intent = getIntent();
        // The cast is made only when the extra exists. A missing extra leaves cardDetailBean null,
        // and the method returns below.
        if (intent.getSerializableExtra("cardDetail") != null) {
            cardDetailBean = (MyCardDetailBean) intent.getSerializableExtra("cardDetail");
        }
        if (cardDetailBean == null) {
            return;
        }
        // All three discount fields must be present. Otherwise nothing on the page is filled and
        // neither click listener is attached, delete included. Example: description "X" with
        // discount "8" gives "X8折" on both type views and "去X" on the jump link.
        if (cardDetailBean.getCardPrdDiscount() != null && cardDetailBean.getCardPrdDiscountTypeDesc() != null && cardDetailBean.getCardPrdDiscountType() != null) {
            tv_card_type.setText(cardDetailBean.getCardPrdDiscountTypeDesc() + cardDetailBean.getCardPrdDiscount() + "折");
            tv_card_type2.setText(cardDetailBean.getCardPrdDiscountTypeDesc() + cardDetailBean.getCardPrdDiscount() + "折");
            tv_go_card_type.setText("去" + cardDetailBean.getCardPrdDiscountTypeDesc());
            if (cardDetailBean.getCardImgUrl() != null) {
                Glide.with(this).load(cardDetailBean.getCardImgUrl()).into(iv_card_img);
            }
            if (cardDetailBean.getCardName() != null) {
                tv_card_name.setText(cardDetailBean.getCardName());
            }
            if (cardDetailBean.getCardPrdBalance() != null) {
                tv_prd_balance.setText(cardDetailBean.getCardPrdBalance());
                // The balance must parse as a number. At zero or below (e.g. "0.00") the texts
                // turn grey, the jump link is hidden, and the delete button and the iv_if_use
                // image appear. A positive balance leaves delete hidden, so only spent cards can
                // be deleted from this screen.
                if (Double.parseDouble(cardDetailBean.getCardPrdBalance()) <= 0) {
                    tv_prd_balance.setTextColor(getResources().getColor(R.color.color_8c));
                    tv_prd_balance_text.setTextColor(getResources().getColor(R.color.color_8c));
                    tv_go_card_type.setVisibility(View.GONE);
                    qb_delete.setVisibility(View.VISIBLE);
                    iv_if_use.setVisibility(View.VISIBLE);
                    tv_prd_price.setTextColor(getResources().getColor(R.color.color_8c));
                    tv_card_scope.setTextColor(getResources().getColor(R.color.color_8c));
                    tv_card_type2.setTextColor(getResources().getColor(R.color.color_8c));
                    tv_gift.setTextColor(getResources().getColor(R.color.color_8c));
                }
            }
            if (cardDetailBean.getCardPrdPrice() != null) {
                tv_prd_price.setText("¥ " + cardDetailBean.getCardPrdPrice());
            }
            if (cardDetailBean.getCardScopeDesc() != null) {
                tv_card_scope.setText(cardDetailBean.getCardScopeDesc());
            }
            // The group-buy label shows only for the exact value "T". Null or any other value
            // leaves it as laid out.
            if (cardDetailBean.getGroupBuy() !=null&&cardDetailBean.getGroupBuy().equals("T")){
                tv_if_group.setVisibility(View.VISIBLE);
            }

            MyCardDetailBean finalCardDetailBean = cardDetailBean;
            tv_go_card_type.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Utils.cardJumpToOther receives the discount type code, not its description.
                    Utils.cardJumpToOther(finalCardDetailBean.getCardPrdDiscountType());
                }
            });
            qb_delete.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AskForPermission();
                }

            });
        }

    }

    /**
     * Builds a new confirmation popup on each tap, centered over the topbar. Its cancel and
     * confirm rows both route to itemClick.
     */
    private void AskForPermission() {
        popupWindowCenterBackLogin = new PopupWindowCenterBackLogin(this, itemClick, "是否确定删除当前吾游卡？");
        popupWindowCenterBackLogin.btnCancel.setText("取消");
        popupWindowCenterBackLogin.btnGo.setText("确定");
        fitPopupWindowOverStatusBar(popupWindowCenterBackLogin, true);
        popupWindowCenterBackLogin.showAtLocation(topbar, Gravity.CENTER, 0, 0);
    }

    /**
     * 删除吾游卡
     */
    private void delWuYouCard() {
        // Returns silently when there is no login, user or card, so the confirm tap then only
        // dismisses the popup.
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(this);
        if (user == null) {
            return;
        }
        if (cardDetailBean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", "" + user.getUserId());
        // The server identifies the card by its code together with the user's token and id.
        params.put("code", cardDetailBean.getCode());

        HttpUtils httpUtils = new HttpUtils();
        // Asynchronous POST: the outcome arrives through the callback below, not as a return
        // value.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/user/consume/removeCard.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // The failure text depends on HttpUtil.detect: a wait hint when it returns
                        // true, a check-network hint otherwise.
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
                            JSONObject parent = new JSONObject(responseInfo.result);
                            String code = parent.getString("code");
                            // Only the string code "200" counts as success. Success is relayed
                            // through mHandler, so setting the result and finishing happen in
                            // handleMessage.
                            if (code != null && code.equals("200")) {
                                if (code.equals("200")) {
                                    Message message = new Message();
                                    message.what = 200;
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                // Any other code shows the server's "message". Code "1017" also
                                // starts the app's login flow. A reply lacking these keys throws
                                // JSONException, which is only printed.
                                String message = parent.getString("message");
                                Toaster.showLong((Activity) mContext, message);
                                if (code != null && code.equals("1017")) {
                                    ConfigApplication.getInstanse().login((Activity) mContext);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                });

    }

    private void initTopBar() {
        // Back just finishes without setting a result, so the caller sees no RESULT_OK.
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button btn = topbar.addRightTextButton("使用明细", 0);
        btn.setTextColor(getResources().getColor(R.color.white));
        btn.setTypeface(Typeface.DEFAULT, 0);
        // Opens MyCardUseDetailActivity with the card code as its "code" extra, which that screen
        // sends as its query key. Does nothing when there is no card.
        btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (cardDetailBean != null) {
                    Intent intent = new Intent(mContext, MyCardUseDetailActivity.class);
                    intent.putExtra("code", cardDetailBean.getCode());
                    startActivity(intent);
                }
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        topbar.setTitle("吾游卡").setTextColor(getResources().getColor(R.color.white));

    }

    // 取消/确定按钮监听事件
    private View.OnClickListener itemClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Dispatches on the popup's row ids. Cancel only dismisses. Confirm starts the delete
            // request and dismisses at once, without waiting for the reply.
            switch (v.getId()) {
                case R.id.rltCancel:

                    popupWindowCenterBackLogin.dismiss();

                    break;

                case R.id.rltGo:

                    delWuYouCard();

                    popupWindowCenterBackLogin.dismiss();
                    break;
            }

        }
    };
    /**
     * Built with this activity at construction. It holds the activity only weakly, so a late
     * network reply does not keep a finished screen in memory.
     */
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
            // A reply that arrives after the activity was collected is dropped.
            final MyCardDetailActivity activity = (MyCardDetailActivity) mActivity.get();
            if (activity != null) {
                if (msg.what == 200) {
                    // RESULT_OK tells the caller the card was removed. finish runs before the
                    // toast, which still uses the activity as its context.
                    activity.setResult(RESULT_OK);
                    activity.finish();
                    Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    @Override
    public String getPageName() {
        // Fixed name identifying this screen to BaseActivity.
        return "MyCardDetailActivity";
    }
}
