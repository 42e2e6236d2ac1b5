/*
 * Lets a logged-in user review and pay for the card items handed over by the previous screen. It
 * loads the user's cash balance, asks the server to price the chosen items, shows a delivery
 * address for entity cards, and then saves an order. Each network callback parses JSON into a
 * field (cardPayList, calPrice, resultAddress or resultOrderEntity) and posts a numbered message
 * to MyHandler, which updates the views or starts the next step. The required order is: balance
 * fetch, then price calculation; a buy tap then saves the order directly or goes through the
 * pay-password check first; the saved order then leads to third-party payment or the success
 * screen. A broadcast receiver lives for the whole page lifetime and either closes the page or
 * applies an address chosen on another screen.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultShopGoodsEntity;
import com.galdeto.entity.store.ResultStoreAddress;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Store.SetPlance.EditAddressActivity;
import com.galdeto.ui.Store.SetPlance.ManageAddressListActivity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WuYouCardPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Same object as this, kept in a field so the anonymous network callbacks and listeners can
     * hand the activity to toasts and helpers without writing WuYouCardPayActivity.this.
     */
    private Activity activity = this;
    /**
     * Receives the close-page and chosen-address broadcasts; registered in onCreate and
     * unregistered in onDestroy.
     */
    private WuYouCardPayActivity.ContractStatusReceiver contractStatusReceiver;
    /**
     * Built with the no-argument Handler constructor during field initialisation, so it is bound
     * to the Looper of the thread that constructs the activity; callbacks pass results to it by
     * message number (1, 2, 400, 500, 10071).
     */
    private final MyHandler mHandler = new MyHandler(this);

    private LinearLayout ll_allView, ll_bottom, ll_email;
    private QMUITopBarLayout topbar;
    private RelativeLayout rltSelectAddress, rltSelectCash, rltSelectOtherPay;
    private TextView tv_need_pay, tv_price, tv_card_name, tv_card_type, tv_user_name, tv_user_phone, tv_user_email, tvCashAmounts, tvAliPayName, tvCashName, tvPayHas;
    private TextView tvCashVoucher, tvHxzf, tvHaveCashs, tvAddressee, tvTel, tvAddress, tvDefault, tv_detail, tv_price_pop, tv_price_detail;// 地址
    private LinearLayout ll_have_address, lytCash, lytRight1;// 地址
    private RelativeLayout rltPayPassword;
    private RecyclerView rv_choose;
    /**
     * Sent as isCash to both the price calculation and the order save; it is "T" only while the
     * cash box is ticked and the loaded balance is above zero, and "F" otherwise.
     */
    private String isCash = "F";
    private CheckBox cekBoxCash;
    private WuYouCardMainBean.Data cardData;
    private ImageView iv_card_img;
    private QMUIRoundButton rb_buy;
    /**
     * Items chosen on the previous screen; each one becomes one entry of prdContents. When the
     * extra is missing this stays null, calculatePrice returns at once, calPrice never gets set
     * and jumpToPay ignores every buy tap.
     */
    private List<WuYouCardAdd> addlist;
    private List<WuYouCardAdd> detaillist;
    /**
     * JSON built by calculatePrice and reused as it is by saveOrderforActivity, so the saved order
     * carries exactly the items that were last priced.
     */
    private String prdContents;
    /**
     * Latest server price: priceRmb is what is still owed, orignPrice the total and cashPrice the
     * cash deduction. It stays null until the first calculation succeeds, which blocks buying.
     */
    private ResultCalcHousePrice2Entity1 calPrice;
    private ResultShopGoodsEntity resultOrderEntity;
    private CardPayListBean cardPayList;
    private ChooseTypeAdapter chooseTypeAdapter;
    private ChooseDetailAdapter chooseDetailAdapter;
    /**
     * Compared with "WuyouEntityCard" to switch address handling on; it is also sent as each
     * item's purchaseType and passed to the next screen.
     */
    private String buyType;// 购买类型


    private GridPasswordView pswView;
    private TextView tvForgetPassword;
    private ImageView ivBackEditPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        IntentFilter intentFilter = new IntentFilter(); // 创建IntentFilter对象
        // The receiver is registered before the login check, so the unconditional unregister in
        // onDestroy always has a matching registration, even when the page finishes straight away.
        intentFilter.addAction("closePageAfterSaveOrderListener");
        intentFilter.addAction("useChoosePalnceListener");
        contractStatusReceiver = new WuYouCardPayActivity.ContractStatusReceiver();
        registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_wu_you_card_pay);
        QMUIStatusBarHelper.translucent(this);
        //判断登陆状态
        if (!isLogin()) {
            finish();
            return;
        }
        // initView must run first because initTopBar and initData use the views it looks up;
        // initData also fills addlist and buyType, which calculatePrice needs once the balance has
        // loaded.
        initView();
        initTopBar();
        initData();
        // The content stays hidden behind the loading dialog and is shown only when the balance
        // request succeeds; after a network failure it remains hidden.
        ll_allView.setVisibility(View.GONE);
        UIHelper.showLoadingDialog(mContext, "获取卡宝...");
        getKaBaoList();
    }

    @Override
    public void onClick(View v) {
        // Only the password overlay's back arrow uses this listener; all other views get their own
        // listeners in initView.
        switch (v.getId()) {
            // Closes the password overlay without submitting anything; the digits already typed
            // are cleared the next time editPayPassWord opens it.
            case R.id.ivBackEditPwd:
                // 密码数字键盘
                rltPayPassword.setVisibility(View.GONE);
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Loads the user's payment balances into cardPayList and then starts the first price
     * calculation. Chaining the calculation here makes it run only after a successful balance
     * response.
     */
    private void getKaBaoList() {
        //判断登陆状态
        if (!isLogin()) {
            return;
        }
        User user = UserService.get(WuYouCardPayActivity.this);
        if (user == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/consumeCard/payList.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect chooses the wording: if it reports a connection the user is told
                // to wait, otherwise to check the network. Either way the dialog closes and the
                // content stays hidden.
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                // The content is made visible before parsing, so it shows even when the body turns
                // out to be malformed or reports an error code.
                ll_allView.setVisibility(View.VISIBLE);
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);
                    String resultCode = json.getString("code");
                    if (resultCode != null && resultCode.equals("200")) {
                        if (resultCode.equals("200")) {
                            /***** GSON 解析 start ********/
                            Gson gson = new Gson();
                            String plfBodyData = json.getString("data");
                            cardPayList = gson.fromJson(plfBodyData, CardPayListBean.class);
                            /***** GSON 解析 end ********/
                            Message message = new Message();
                            // Message 1 makes MyHandler write the available cash from cardPayList
                            // into tvHaveCashs.
                            message.what = 1;
                            mHandler.sendMessage(message);
                            // Prices the items using the current isCash, which is still "F" here
                            // unless the cash box has already been ticked.
                            calculatePrice();
                        }
                    } else {
                        String message = json.getString("message");
                        Toaster.showLong(activity, message);
                        // Code "1017" sends the user through ConfigApplication's login flow and
                        // closes this page; any other error code only shows the server's message.
                        if (resultCode != null && resultCode.equals("1017")) {
                            ConfigApplication.getInstanse().login((Activity) mContext);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key is only printed; no price is computed, so
                    // buying stays blocked.
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 初始化数据
     */
    private void initData() {
        // 初始化数据
        Intent data = getIntent();
        String mainUrl = null;
        if (data.getStringExtra("mainUrl") != null) {
            mainUrl = data.getStringExtra("mainUrl");
            if(!mainUrl.equals("")){
                Glide.with(WuYouCardPayActivity.this).load(mainUrl).into(iv_card_img);
            }
        }

        if (data.getStringExtra("name") != null) {
            if(!data.getStringExtra("name").equals("")){
                tv_card_name.setText(data.getStringExtra("name"));
            }
        }

        if (data.getStringExtra("price") != null) {
            if(!data.getStringExtra("price").equals("")){
                tv_price.setText(data.getStringExtra("price"));
            }
        }

        if (data.getStringExtra("cardType") != null) {
            if(!data.getStringExtra("cardType").equals("")){
                tv_card_type.setText(data.getStringExtra("cardType"));
            }
        }

        // The recipient section (ll_email) is shown only when both purchaseAmount and
        // originalPrice are non-empty; its visibility later decides whether isGroupBuy "T" is
        // passed on.
        if (data.getStringExtra("purchaseAmount") != null && data.getStringExtra("originalPrice") != null) {
            if(!data.getStringExtra("purchaseAmount").equals("") && !data.getStringExtra("originalPrice").equals("")){
                ll_email.setVisibility(View.VISIBLE);
            }
        }

        if (data.getSerializableExtra("cardData") != null) {
            cardData = (WuYouCardMainBean.Data) data.getSerializableExtra("cardData");
        }

        String discountName = null;
        if (data.getStringExtra("discountName") != null) {
            discountName = data.getStringExtra("discountName");
            discountName.equals("");
        }
        String useType = null;
        if (data.getStringExtra("useType") != null) {
            useType = data.getStringExtra("useType");
            useType.equals("");
        }

        // The unchecked casts expect a serializable list of WuYouCardAdd under these keys; any
        // other type fails with a ClassCastException as soon as an element is read.
        if (data.getSerializableExtra("addlist") != null) {
            addlist = (List<WuYouCardAdd>) data.getSerializableExtra("addlist");
        }

        if (data.getSerializableExtra("detaillist") != null) {
            detaillist = (List<WuYouCardAdd>) data.getSerializableExtra("detaillist");
        }

        if (data.getStringExtra("userName") != null) {
            if(!data.getStringExtra("userName").equals("")){
                tv_user_name.setText(data.getStringExtra("userName"));
            }
        }

        if (data.getStringExtra("userPhone") != null) {
            if(!data.getStringExtra("userPhone").equals("")){
                tv_user_phone.setText(data.getStringExtra("userPhone"));
            }
        }

        if (data.getStringExtra("userEmail") != null) {
            if(!data.getStringExtra("userEmail").equals("")){
                tv_user_email.setText(data.getStringExtra("userEmail"));
            }
        }

        if (data.getStringExtra("buyType") != null) {
            buyType = data.getStringExtra("buyType");
        }

        // For entity cards the default address is fetched and the recipient section is hidden even
        // if the check above showed it, so such orders never pass isGroupBuy onward.
        if (buyType != null && buyType.equals("WuyouEntityCard")) {
            getAddress();
            //判断是否是实体卡需要展示地址
            rltSelectAddress.setVisibility(View.VISIBLE);
            //隐藏该栏，因为实体卡不需要填写接收人
            ll_email.setVisibility(View.GONE);
        } else {
            rltSelectAddress.setVisibility(View.GONE);
        }

        // -1 is both the default and the not-supplied marker, so consumeCardId keeps its initial
        // -1 when the caller gives none.
        if (data.getIntExtra("consumeCardId", -1) != -1) {
            consumeCardId = data.getIntExtra("consumeCardId", -1);
        }

        // Two-column vertical grid listing the chosen items; the adapter receives addlist as it
        // is, including null.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_choose.setLayoutManager(gridLayoutManager);
        chooseTypeAdapter = new ChooseTypeAdapter(R.layout.choose_type_item, addlist, "WuYouCardBuyActivity");
        rv_choose.setAdapter(chooseTypeAdapter);
    }

    /***
     * 初始化topbar
     */
    private void initTopBar() {
        // The back arrow only closes the page; no order state is saved.
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        topbar.setTitle("填写信息").setTextColor(getResources().getColor(R.color.white));
    }

    /***
     * 初始化界面
     */
    private void initView() {
        // Looks up every view and wires the listeners. The listeners only call other methods of
        // this class, so nothing here starts a request by itself.
        ll_allView = (LinearLayout) findViewById(R.id.ll_allView);
        tv_need_pay = (TextView) findViewById(R.id.tv_need_pay);
        //选择的卡
        iv_card_img = (ImageView) findViewById(R.id.iv_card_img);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        rv_choose = (RecyclerView) findViewById(R.id.rv_choose);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);// 抵用金额
        lytCash = (LinearLayout) findViewById(R.id.lytCash);
        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        tvHxzf = (TextView) findViewById(R.id.tvHxzf);// 付
        tvPayHas = (TextView) findViewById(R.id.tvPayHas);// 还需支付
        lytRight1 = (LinearLayout) findViewById(R.id.lytRight1);
        tvAliPayName = (TextView) findViewById(R.id.tvAliPayName);
        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tv_price = findViewById(R.id.tv_price);
        tv_detail = findViewById(R.id.tv_detail);
        rb_buy = findViewById(R.id.rb_buy);
        ll_bottom = findViewById(R.id.ll_bottom);
        topbar = findViewById(R.id.topbar);
        //选择领取人
        ll_email = findViewById(R.id.ll_email);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_phone = findViewById(R.id.tv_user_phone);
        tv_user_email = findViewById(R.id.tv_user_email);
        //实体卡收货地址
        rltSelectAddress = (RelativeLayout) findViewById(R.id.rltSelectAddress);
        tvAddressee = (TextView) findViewById(R.id.tvAddressee);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvDefault = (TextView) findViewById(R.id.tvDefault);// 增加默认
        ll_have_address = (LinearLayout) findViewById(R.id.ll_have_address);// 地址
        // 密码数字键盘
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        //返回
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        //忘记密码
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
        //监听事件
        ivBackEditPwd.setOnClickListener(this);

        tv_detail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //展示购买详情
                showPopForDetail();
            }
        });
        // NoDoubleClickListener filters repeated taps before jumpToPay runs, and jumpToPay also
        // checks Utils.isFastDoubleClick itself.
        rb_buy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //支付
                jumpToPay();
            }
        });
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //忘记支付密码跳转
                startActivity(new Intent(mContext, MyPayPwdEnterCekNumActivity.class));
            }
        });
        // 去选择地址
        rltSelectAddress.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Before an address screen opens, the user must have a phone number (otherwise
                // LoginActivity opens) and a pay password; if isSetAccPwd is "F" a prompt is shown
                // instead, and if the flag is null nothing happens.
                User user = UserService.get(mContext);
                if (Utils.isNull(user)) {
                    return;
                }
                //判断手机号码
                if (Utils.isNull(user.getTelNum())) {
                    // 跳转登录绑定
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                //判断支付密码
                if (Utils.isNull(user.getIsSetAccPwd())) {
                    return;
                }
                if (user.getIsSetAccPwd().equals("F")) {//未设置
                    showPopupWindowCenterSuccessPayPwd(activity, rltSelectAddress);
                } else {
                    Intent intent = new Intent();
                    // tvDefault being visible means no address is known yet, so a new one is
                    // created; otherwise the address list opens with myId, the id of the address
                    // currently shown.
                    if (tvDefault.getVisibility() == View.VISIBLE) {
                        intent.setClass(mContext, EditAddressActivity.class);
                        intent.putExtra("tags", "tags");
                    } else {
                        intent.setClass(mContext, ManageAddressListActivity.class);
                        intent.putExtra("myId", myId);
                    }
                    startActivity(intent);
                }
            }
        });
//        判断是否点击现金劵
        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking is accepted only when a balance has loaded and is above zero; otherwise
                // the box is unticked again, which calls this listener with false and recalculates
                // with "F". Every accepted change asks the server for a new price.
                if (isChecked) {
                    if (cardPayList != null && cardPayList.getCash() > 0) {
                        isCash = "T";
                        // 开始计算订单消耗金额
                        calculatePrice();
                    } else {
                        Toast.makeText(activity, "当前没有现金余额", Toast.LENGTH_SHORT).show();
                        cekBoxCash.setChecked(false);
                    }
                } else {
                    isCash = "F";
                    // 开始计算订单消耗金额
                    calculatePrice();
                }
            }
        });

        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            // Called once all cells are filled. The overlay and keyboard close before the check
            // request starts, and a successful check leads through message 500 to saving the
            // order.
            @Override
            public void onInputFinish(String psw) {
                rltPayPassword.setVisibility(View.GONE);
                // 隐藏键盘
                InputMethodManager imm = (InputMethodManager) WuYouCardPayActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
                // 验证支付密码并且确认订单
                checkPayPwdNum(pswView.getPassWord());
            }
        });

    }

    /**
     * Built on the first showPopForDetail call and reused after that, so its views and adapter are
     * created only once.
     */
    private PopupWindow popupWindowDetail;


    //展示购买详情
    private void showPopForDetail() {
        //购买详情弹窗
        if (popupWindowDetail == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_wycard_detail, null);
            ListView lv_detail = (ListView) contentView.findViewById(R.id.lv_detail);
            tv_price_pop = (TextView) contentView.findViewById(R.id.tv_price_pop);
            tv_price_detail = (TextView) contentView.findViewById(R.id.tv_price);
            QMUIRoundButton rb_buy = (QMUIRoundButton) contentView.findViewById(R.id.rb_buy);
            TextView tv_detail = (TextView) contentView.findViewById(R.id.tv_detail);
            chooseDetailAdapter = new ChooseDetailAdapter(detaillist, tv_card_name.getText().toString().trim());
            lv_detail.setAdapter(chooseDetailAdapter);
            popupWindowDetail = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //设置popup_window获取焦点
            popupWindowDetail.setFocusable(true);
            // A background drawable is set so that, together with setOutsideTouchable, touches
            // outside the content can dismiss the window.
            popupWindowDetail.setBackgroundDrawable(new BitmapDrawable());
            popupWindowDetail.setOutsideTouchable(true);
            popupWindowDetail.setTouchable(true);
            //设置popup_window中的动画效果
            popupWindowDetail.setAnimationStyle(R.style.AnimBottom);
            fitPopupWindowOverStatusBar(popupWindowDetail, true);
            // 为popupwindow添加消失事件
            popupWindowDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 取消popupwindow后 恢复原来的透明度
                    DisplayUtil.bgAlpha(activity, 1f);
                }
            });
            // The window fills the screen, so a release above the top of pop_layout counts as a
            // tap on the dimmed area. For example, with pop_layout starting at y 600, releasing at
            // y 300 dismisses the popup and releasing at y 700 does not. Returning true consumes
            // every touch on the root.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int height = contentView.findViewById(R.id.pop_layout).getTop();
                    int y = (int) motionEvent.getY();
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            popupWindowDetail.dismiss();
                        }
                    }
                    return true;
                }
            });
            tv_detail.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    popupWindowDetail.dismiss();
                }
            });
            // This rb_buy is the popup's own button and shadows the field of the same name; it
            // starts payment and then closes the popup.
            rb_buy.setText("付款");
            rb_buy.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    //支付
                    jumpToPay();
                    popupWindowDetail.dismiss();
                }
            });
        } else {
            chooseDetailAdapter.notifyDataSetChanged();
        }
        // Both price labels are copied from tv_price on every show, so they match the latest total
        // that message 2 wrote.
        tv_price_pop.setText(tv_price.getText().toString());
        tv_price_detail.setText(tv_price.getText().toString());
        // Dims the activity to half opacity; the dismiss listener sets it back to 1f.
        DisplayUtil.bgAlpha(activity, 0.5f);
        popupWindowDetail.showAtLocation(ll_bottom, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 处理是否跳转的方法
     */
    private void jumpToPay() {
        // calPrice is null until a price calculation succeeds, so no order can start before that.
        if (Utils.isNull(calPrice)) {
            return;
        }
        if (Utils.isFastDoubleClick()) {
            return;
        }
        //判断登陆状态
        if (!isLogin()) {
            return;
        }
        //验证实体卡是否填写地址
        if (buyType != null && buyType.equals("WuyouEntityCard") && tvDefault.getVisibility() == View.VISIBLE) {
            Toast.makeText(activity, "请先选择实体卡收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        //判断支付的最后价格
        if (Double.parseDouble(calPrice.getPriceRmb()) > 0) {
            // 入参订单信息
            saveOrderforActivity();
        } else {
            editPayPassWord();
        }

    }

    /**
     * 调出密码键盘
     */
    private void editPayPassWord() {
        // 清空之前的文本
        pswView.clearPassword();
        // 显示键盘
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();// 模拟点击事件 弹出软键盘
    }

    /**
     * 购买价格计算
     */
    private void calculatePrice() {
        // With no items there is no request, and calPrice keeps whatever value it had before.
        if (addlist == null) {
            return;
        }
        User user = UserService.get(WuYouCardPayActivity.this);
        List<WuYouCardPayObjectBean> list = new ArrayList<>();
        WuYouCardPayObjectBean bean;
        // Custom-priced items are identified by consumeCardId plus their own price, and preset
        // items by their card code; both carry the quantity and buyType. For example, one custom
        // item at 100 with quantity 1 plus one preset code with quantity 2 gives a JSON array of
        // two objects.
        for (int i = 0; i < addlist.size(); i++) {
            bean = new WuYouCardPayObjectBean();
            if (addlist.get(i).isCustom()) {
                bean.setDefinedCardId(consumeCardId);
                bean.setDefinedPrice(addlist.get(i).getPrice());
                bean.setPurchaseNum(addlist.get(i).getNum());
                bean.setPurchaseType(buyType);
                list.add(bean);
            } else {
                bean.setPurchaseNum(addlist.get(i).getNum());
                bean.setPurchaseType(buyType);
                bean.setUnDefinedCardCode(addlist.get(i).getCode());
                list.add(bean);
            }
        }
        // Stored in the field so the order save later sends the same item list that this request
        // prices.
        prdContents = new Gson().toJson(list);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (prdContents != null) {
            map.put("prdContents", prdContents);
        }
        // The server applies the cash deduction according to this flag, and the result comes back
        // in cashPrice and priceRmb.
        map.put("isCash", isCash);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/consumeCard/calculatePrice.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(mContext, "计算价格...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);
                    System.out.println("默认地址=" + responseInfo.result);
                    String resultCode = json.getString("code");
                    if (resultCode != null && resultCode.equals("200")) {
                        /***** GSON 解析 start ********/
                        Gson gson = new Gson();
                        String plfBodyData = json.getString("data");
                        calPrice = gson.fromJson(plfBodyData, ResultCalcHousePrice2Entity1.class);
                        /***** GSON 解析 end ********/
                        Message message = new Message();
                        // Message 2 makes MyHandler write the owed amount, the total and the cash
                        // deduction into the views.
                        message.what = 2;
                        mHandler.sendMessage(message);
                    } else {
                        LogUtils.e("登陆失败" + resultCode);
                        String desc = json.getString("message");
                        Toaster.showLong(activity, desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 实体卡收货地址
     */
    private void getAddress() {
        // Requests the user's default address (isDefault "T"). An empty data value shows the
        // no-address state at once; otherwise the response is parsed and message 400 fills the
        // address views.
        User user = UserService.get(WuYouCardPayActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("isDefault", "T");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/shop/showAddress.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);
                    System.out.println("默认地址=" + responseInfo.result);
                    String resultCode = json.getString("code");
                    if (resultCode != null && resultCode.equals("200")) {
                        if (Utils.isNull(json.getString("data"))) {
                            tvDefault.setVisibility(View.VISIBLE);
                            ll_have_address.setVisibility(View.GONE);// 地址
                            tvAddress.setVisibility(View.GONE);
                        } else {
                            tvDefault.setVisibility(View.GONE);
                            ll_have_address.setVisibility(View.VISIBLE);// 地址
                            tvAddress.setVisibility(View.VISIBLE);
                            /***** GSON 解析 start ********/
                            Gson gson = new Gson();
                            // The whole response is parsed, not only data, because MyHandler
                            // reaches the address through resultAddress.getData().
                            resultAddress = gson.fromJson(responseInfo.result, ResultStoreAddress.class);
                            Message message = new Message();
                            message.what = 400;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        LogUtils.e("登陆失败" + resultCode);
                        String desc = json.getString("message");
                        Toaster.showLong(activity, desc);
                        // Unlike the balance request, code "1017" here starts login but leaves
                        // this page open.
                        if (resultCode != null && resultCode.equals("1017")) {
                            ConfigApplication.getInstanse().login((Activity) mContext);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //验证支付密码回调
    private void checkPayPwdNum(String payCode) {
        // Checks the typed pay password on the server; a success posts message 500, which saves
        // the order.
        User user = UserService.get(WuYouCardPayActivity.this);
        if (Utils.isNull(user)) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserId() + "");
        // The password is sent as the MD5 of the upper-cased MD5 of the typed digits, never as the
        // digits themselves.
        param.put("accPwd", MD5.encrypt(MD5.encrypt(payCode).toUpperCase()));
        param.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/account/validationAccPwd.htm", Utils.generateRequestParams(param), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(mContext, "校验密码...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(activity)) {
                    showToast("连接中，请稍后！");
                } else {
                    showToast("请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);
                    String resultCode = json.getString("code");
                    if (resultCode != null && resultCode.equals("200")) {
                        Message message = new Message();
                        message.what = 500;
                        mHandler.sendMessage(message);
                    } else {
                        LogUtils.e("获取校验码失败" + resultCode);
                        String desc = json.getString("message");
                        // On failure the server message is shown and the result code is handed to
                        // ConfigApplication.setActivityJumb; no order is saved.
                        showToast(desc);
                        ConfigApplication.getInstanse().setActivityJumb(resultCode, activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; it runs even when onCreate finished
        // early because the user was not logged in.
        unregisterReceiver(contractStatusReceiver);
    }

    /**
     * 卡片下单，入参下单信息
     */
    private void saveOrderforActivity() {
        // Submits the priced items with isCash and every buyer field that is non-empty after
        // trimming; empty fields are left out of the request rather than sent blank.
        User user = UserService.get(WuYouCardPayActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (prdContents != null) {
            map.put("prdContents", prdContents);
        }
        if (!tv_user_email.getText().toString().trim().equals("")) {
            map.put("email", tv_user_email.getText().toString().trim());
        }
        if (!tv_user_name.getText().toString().trim().equals("")) {
            map.put("purchaser", tv_user_name.getText().toString().trim());
        }
        if (!tv_user_phone.getText().toString().trim().equals("")) {
            map.put("purchaserPhone", tv_user_phone.getText().toString().trim());
        }
        //判断是否是实体卡
        if (buyType != null && buyType.equals("WuyouEntityCard")) {
            if (!tvAddressee.getText().toString().trim().equals("")) {
                map.put("expressMan", tvAddressee.getText().toString().trim());
            }
            if (!tvTel.getText().toString().trim().equals("")) {
                map.put("expressPhone", tvTel.getText().toString().trim());
            }
            if (!tvAddress.getText().toString().trim().equals("")) {
                map.put("expressAddress", tvAddress.getText().toString().trim());
            }
        }
        map.put("isCash", isCash);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/order/consumeCard/saveOrder.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(mContext, "保存订单...");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseInfo.result);
                    String resultCode = json.getString("code");
                    if (resultCode != null && resultCode.equals("200")) {
                        /***** GSON 解析 start ********/
                        Gson gson = new Gson();
                        String order = json.getString("data");
                        // As with the address, the whole response is parsed, and message 10071
                        // reads the order through getData().
                        resultOrderEntity = gson.fromJson(responseInfo.result, ResultShopGoodsEntity.class);
                        Message message = new Message();
                        message.what = 10071;
                        mHandler.sendMessage(message);
                    } else {
                        LogUtils.e("登陆失败" + resultCode);
                        String desc = json.getString("message");
                        Toaster.showLong(activity, desc);
                        if (resultCode != null && resultCode.equals("1017")) {
                            ConfigApplication.getInstanse().login((Activity) mContext);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /***
     * 跳转第三方支付完成订单
     *
     * @param orderNo
     * @param orderType
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderType) {
        // Opens third-party payment for the saved order. needPayPrice is passed as the server's
        // string unchanged, while both detail prices are formatted to two decimals: an orignPrice
        // of "99.5" becomes ¥99.50.
        Intent intent = new Intent(this, ThirdpartyPaymentActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", orderType);
        intent.putExtra("needPayPrice", calPrice.getPriceRmb());
        if (!Utils.isNull(tv_card_name.getText().toString())) {
            intent.putExtra("productName", tv_card_name.getText().toString().trim());
            intent.putExtra("detailName", tv_card_name.getText().toString().trim() + "");
        }
        intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(calPrice.getOrignPrice())));
        intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(calPrice.getOrignPrice())));
        if (ll_email.getVisibility() == View.VISIBLE) {
            intent.putExtra("isGroupBuy", "T");
        }
        intent.putExtra("buyType", buyType);
        startActivity(intent);
        // This page closes, so returning from payment does not land on the already submitted form.
        finish();
    }

    /**
     * 订单已支付，跳转购买成功界面
     */
    private void orderForActivityToPaySuccess() {
        // Used when the saved order has nothing left to pay; it passes the order number plus the
        // same isGroupBuy and buyType extras, then slides to the success screen and closes this
        // page.
        Intent intent = new Intent(this, CardBuySuccessActivity.class);
        if (ll_email.getVisibility() == View.VISIBLE) {
            intent.putExtra("isGroupBuy", "T");
        }
        intent.putExtra("buyType", buyType);
        intent.putExtra("orderNo", resultOrderEntity.getData().getOrderNo());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        finish();
    }

    /**
     * Static nested class that holds the activity only through a WeakReference, so queued messages
     * do not keep a destroyed page reachable; when the reference is cleared the message is
     * dropped.
     */
    private static class MyHandler extends Handler {

        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WuYouCardPayActivity activity = (WuYouCardPayActivity) mActivity.get();
            if (activity != null) {
                if (msg.what == 1) {
                    // Message 1: writes the loaded cash balance into the available-cash label.
                    if (activity.cardPayList.getCash() != 0) {
                        activity.tvHaveCashs.setText("可用" + activity.cardPayList.getCash() + "元");
                    } else {
                        activity.tvHaveCashs.setText("可用" + activity.cardPayList.getCash() + "元");
                    }
                } else if (msg.what == 2) {
                    // Message 2: shows the owed amount in two places and the total in tv_price.
                    // The cash lines appear only for a positive cashPrice; for example "5.00"
                    // shows the deduction as -5.00, while "0" hides both views.
                    if (activity.calPrice == null) {
                        return;
                    }
                    if (activity.calPrice.getPriceRmb() != null) {
                        activity.tvPayHas.setText("还需支付 ¥ " + activity.calPrice.getPriceRmb());
                        activity.tv_need_pay.setText(activity.calPrice.getPriceRmb());
                    }
                    if (activity.calPrice.getOrignPrice() != null) {
                        activity.tv_price.setText(activity.calPrice.getOrignPrice());
                    }
                    if (activity.calPrice.getCashPrice() != null && Double.parseDouble(activity.calPrice.getCashPrice()) > 0) {
                        activity.tvCashAmounts.setVisibility(View.VISIBLE);
                        activity.tvCashAmounts.setText("-" + activity.calPrice.getCashPrice() + "元");
                        activity.tvCashVoucher.setVisibility(View.VISIBLE);
                        activity.tvCashVoucher.setText("抵" + activity.calPrice.getCashPrice() + "元");
                    } else {
                        activity.tvCashAmounts.setVisibility(View.GONE);
                        activity.tvCashVoucher.setVisibility(View.GONE);
                    }
                } else if (msg.what == 400) {
                    // Message 400: a missing wrapper or missing data shows the no-address state
                    // and stops; otherwise the labels and the my* fields are filled.
                    if (Utils.isNull(activity.resultAddress)) {
                        activity.tvDefault.setVisibility(View.VISIBLE);
                        activity.ll_have_address.setVisibility(View.GONE);// 地址
                        activity.tvAddress.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isNull(activity.resultAddress.getData())) {
                        activity.tvDefault.setVisibility(View.VISIBLE);
                        activity.ll_have_address.setVisibility(View.GONE);// 地址
                        activity.tvAddress.setVisibility(View.GONE);
                        return;
                    }
                    activity.tvDefault.setVisibility(View.GONE);
                    activity.ll_have_address.setVisibility(View.VISIBLE);// 地址
                    activity.tvAddress.setVisibility(View.VISIBLE);
                    activity.myLinkTel = activity.resultAddress.getData().getLinkTel();
                    activity.myLinkMan = activity.resultAddress.getData().getLinkMan();
                    activity.myAddress = activity.resultAddress.getData().getAddress();
                    activity.tvAddressee.setText(activity.resultAddress.getData().getLinkMan());
                    activity.tvTel.setText(activity.resultAddress.getData().getLinkTel());
                    activity.tvAddress.setText(activity.resultAddress.getData().getAddress());
                    // myId is what the address list receives the next time the address row is
                    // tapped.
                    activity.myId = activity.resultAddress.getData().getId();
                } else if (msg.what == 500) {
                    // Message 500: the pay password was accepted, so the order can be saved.
                    activity.saveOrderforActivity();
                } else if (msg.what == 10071) {
                    // Message 10071: the buy screen is closed first, before the order result is
                    // even checked.
                    WuYouCardBuyActivity.finishActivity();
                    if (Utils.isNull(activity.resultOrderEntity)) {
                        return;
                    }
                    if (Utils.isNull(activity.resultOrderEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(activity.resultOrderEntity.getData().getOrderNo())) {
                        // 订单号
                        String orderNo = activity.resultOrderEntity.getData().getOrderNo();
                        // 订单类型
                        String orderType = activity.resultOrderEntity.getData().getOrderType();
                        // payablePrice picks the route: non-zero goes to third-party payment,
                        // exactly zero to the success page. A missing order or order number stops
                        // earlier without any navigation.
                        if (Double.parseDouble(activity.resultOrderEntity.getData().getPayablePrice()) != 0) {
                            // 跳转支付
                            activity.toJumpThirdPartPayActivity(orderNo, orderType);
                        } else {
                            // 跳转支付成功页面
                            activity.orderForActivityToPaySuccess();
                        }
                    }
                }
            }
        }


    }

    /**
     * Inner, non-static class so it can finish this activity and write its address fields
     * directly.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("closePageAfterSaveOrderListener")) {// 关闭页面
                finish();
            }
            // An address chosen on another screen arrives as extras. A myId equal to the literal
            // "myId" asks for the default address to be fetched again; any other value is shown
            // directly.
            if (intent.getAction().equals("useChoosePalnceListener")) {
                // Hiding tvDefault makes jumpToPay treat the entity-card address as chosen.
                tvDefault.setVisibility(View.GONE);
                myLinkMan = intent.getStringExtra("myLinkMan");
                myLinkTel = intent.getStringExtra("myLinkTel");
                myAddress = intent.getStringExtra("myAddress");
                myId = intent.getStringExtra("myId");
                if (!Utils.isNull(myId) && myId.equals("myId")) {
                    // 调用接口 去默认
                    getAddress();
                } else {
                    setTextView(tvAddressee, myLinkMan, null, null);
                    setTextView(tvTel, myLinkTel, null, null);
                    setTextView(tvAddress, myAddress, null, null);
                    ll_have_address.setVisibility(View.VISIBLE);// 地址
                    tvAddress.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Details of the currently chosen address, filled by message 400 or by the address broadcast.
     */
    private String myLinkTel;
    private String myLinkMan;
    private String myAddress;
    private String myId;
    /**
     * Stays -1 unless the launching Intent supplied consumeCardId; sent as definedCardId for
     * custom-priced items.
     */
    private int consumeCardId = -1;
    /**
     * Starts as an empty object rather than null; getAddress replaces it after a response with
     * address data.
     */
    private ResultStoreAddress resultAddress = new ResultStoreAddress();

    @Override
    public String getPageName() {
        return "WuYouCardPayActivity";
    }
}
