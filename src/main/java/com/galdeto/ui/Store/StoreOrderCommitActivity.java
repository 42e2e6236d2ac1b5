/*
 * Shows a confirmation page for buying one store product, then either saves the order directly or
 * hands off to a payment page. onCreate registers a broadcast receiver, binds the views, and
 * starts two POST requests: product details and the default address. Each successful response is
 * parsed with Gson into a field and posted to myHandler under its own message code; the handler
 * fills the views and calls toCalculate for freight and totals. The quantity, unit price and
 * freight live only as text in tvShuzi, tvMony and tvFreight, and later calculations parse them
 * back. The confirm button's path depends on the product's four pay-support flags.
 */
package com.galdeto.ui.Store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultShopGoodsEntity;
import com.galdeto.entity.store.ResultStoreAddress;
import com.galdeto.entity.store.ResultStoreDetails;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Store.SetPlance.EditAddressActivity;
import com.galdeto.ui.Store.SetPlance.ManageAddressListActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyStoreActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城商品订单确认提交
 */
public class StoreOrderCommitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Several of these views hold state as well as showing it. tvShuzi's text is the order
     * quantity, tvMony's text is the unit price and tvFreight's text is the freight. The quantity
     * handlers and toPaymentForBuyStore parse them back with Integer/Double parsing, so whatever
     * is written into them must stay plain numeric text.
     */
    private TextView tvTitle,
            tvAddressee,
            tvTel,
            tvAddress,
            tvProName,
            tvUnit,
            tvMony,
            tvSubtotal,
            tvTotal,
            tvPrdNum,
            tvShuzi,
            tvDefault,
            tvTips,
            tvPeiSongType,
            tvExemptionNum,
            tvFreight;
    /**
     * rltJia and rltJian are the plus and minus quantity controls, and rltSelectAddress opens
     * address selection; all three go through onClick. rltConfirmOrder gets its own
     * NoDoubleClickListener in initView.
     */
    private RelativeLayout rltConfirmOrder,
            rltJia,
            rltJian,
            rltSelectAddress;
    private ImageView ivBack, ivOrder;
    private User user;
    private int userId;
    /**
     * Product code taken from the launching intent's "code" extra; it is sent as "code" when
     * fetching details and as "prdCode" when saving or paying.
     */
    private String code;
    private String token;
    private String quantity;
    private String id;
    /**
     * orderType and orderNo are filled from the saveOrder response in handler case 10071.
     */
    private String orderType;//订单类型
    private String orderNo;
    private String person;
    /**
     * myLinkTel, myLinkMan and myAddress are the chosen shipping contact. Handler case 400 or
     * ContractStatusReceiver sets them, and they are sent with the order or passed to the payment
     * page.
     */
    private String myLinkTel;
    private String myLinkMan;
    private String myAddress;
    /**
     * Id of the shown address, passed to ManageAddressListActivity. The receiver also compares it
     * with the literal "myId" to decide whether to refetch.
     */
    private String myId;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    ContractStatusReceiver contractStatusReceiver;
    /**
     * These three start as empty instances and are replaced wholesale by Gson results. Until a
     * response arrives, their getData() is what the null checks in the handler and click paths
     * guard against.
     */
    private ResultStoreDetails resultStoreDetails = new ResultStoreDetails();
    private ResultShopGoodsEntity resultOrderEntity = new ResultShopGoodsEntity();
    private ResultStoreAddress resultAddress = new ResultStoreAddress();
    /**
     * A new popup is built each time showPopupWindowCenterSuccessPayPwd runs; itemClickPayPwd1
     * dismisses whichever one was built last.
     */
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    /**
     * Notice row, made visible only when the product has a non-empty notice.
     */
    private RelativeLayout rltSHowTips;//提示
    /**
     * Freight row; toCalculate hides it when the free-shipping threshold is met and shows it when
     * postage applies.
     */
    private LinearLayout lytFreight;
    private boolean isSaveOrderSuccess = false;

    /**
     * Built with the no-argument Handler constructor while the activity is being created, so it is
     * bound to the main thread's looper. The network callbacks post messages here, and all view
     * updates for these results run on that thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes are paired with their senders: 300 from getCodeinfo, 400 from
            // getAddressee, and 10071 from saveOrderForStore.
            switch (msg.what) {
                // Product details. An early return leaves the views at their layout defaults, and
                // the confirm and quantity handlers then do nothing because they make the same
                // checks.
                case 300://商品详情
                    if (Utils.isNull(resultStoreDetails)) {
                        return;
                    }
                    if (Utils.isNull(resultStoreDetails.getData())) {
                        return;
                    }
                    ImageLoader.getInstance().displayImage(resultStoreDetails.getData().getMainUrl(), ivOrder,
                            mOptions);
                    Utils.setTextView(tvProName, resultStoreDetails.getData().getName(), null, null);
                    if (!Utils.isNull(resultStoreDetails.getData().getPrdPrice())) {
                        // The price shown here is the text that the plus and minus handlers later
                        // parse as proPrice, so its formatting must stay parseable.
                        Utils.setTextView(tvMony, DateUtils.oidSaveTwoDian(
                                Double.parseDouble(resultStoreDetails.getData().getPrdPrice())), null, null);
                    }
                    // Judging by the quantity label, where prefix "共" and suffix "件商品" around "1"
                    // match the literal at the next lines, the third and fourth arguments go
                    // before and after the text; here the unit gets a leading "/".
                    Utils.setTextView(tvUnit, resultStoreDetails.getData().getUnit(), "/", null);
                    if (!Utils.isNull(resultStoreDetails.getData().getNotice())) {
                        rltSHowTips.setVisibility(View.VISIBLE);
                        setTextView(tvTips, resultStoreDetails.getData().getNotice(), null, null);
                    } else {
                        rltSHowTips.setVisibility(View.GONE);
                    }
                    //用于配送
                    Utils.setTextView(tvPeiSongType, resultStoreDetails.getData().getExpressMethod(), null, null);

                    // The quantity must be reset to 1 before toCalculate runs, because toCalculate
                    // reads tvShuzi to decide whether the free-shipping threshold is met.
                    Utils.setTextView(tvShuzi, "1", null, null);
                    Utils.setTextView(tvPrdNum, "共1件商品", null, null);

                    //计算免邮
                    toCalculate(resultStoreDetails.getData().getExemptionNum());
                    // exemptionNum must be numeric text; it is parsed here and again inside
                    // toCalculate. A value of 0 gives an empty label, 1 gives a free-shipping
                    // label with no number, and any other value is shown with its count, so "3"
                    // shows as "3件包邮".
                    if (Double.parseDouble(resultStoreDetails.getData().getExemptionNum()) == 0) {
                        Utils.setTextView(tvExemptionNum, "", null, null);
                    } else if (Double.parseDouble(resultStoreDetails.getData().getExemptionNum()) == 1) {
                        Utils.setTextView(tvExemptionNum, "", null, "包邮");
                    } else {
                        Utils.setTextView(tvExemptionNum, resultStoreDetails.getData().getExemptionNum(), null, "件包邮");
                    }

                    break;

                // Default address. tvDefault being visible is the page's "no address yet" flag,
                // which the confirm button and the address click both test.
                case 400://默认地址
                    if (Utils.isNull(resultAddress)) {
                        tvDefault.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (Utils.isNull(resultAddress.getData())) {
                        tvDefault.setVisibility(View.VISIBLE);
                        return;
                    }
                    tvDefault.setVisibility(View.GONE);
                    // These copies, not the text views, are what the order request and the payment
                    // extras use.
                    myLinkTel = resultAddress.getData().getLinkTel();
                    myLinkMan = resultAddress.getData().getLinkMan();
                    myAddress = resultAddress.getData().getAddress();
                    setTextView(tvAddressee, resultAddress.getData().getLinkMan(), null, null);
                    setTextView(tvTel, resultAddress.getData().getLinkTel(), null, null);
                    setTextView(tvAddress, resultAddress.getData().getAddress(), null, null);
                    myId = resultAddress.getData().getId();
                    break;

                // Result of saveOrder. The page navigates to third-party payment only when the
                // response carries an order number; otherwise it stays on this page.
                case 10071:
                    if (Utils.isNull(resultOrderEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        return;
                    }
                    if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
                        orderNo = resultOrderEntity.getData().getOrderNo();
                        orderType = resultOrderEntity.getData().getOrderType();
                        // toJumpThirdPartPayActivity reads the same values from resultOrderEntity
                        // itself rather than from these arguments.
                        toJumpThirdPartPayActivity(orderNo, orderType);
                    }
                    break;
            }
        }

        ;
    };
    /**
     * Shows the placeholder drawable while loading and when the URI is empty, and caches images in
     * memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) // 设置图片下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default) // 设置图片Uri为空或是错误的时候显示的图片
            .build(); // 构建完成
    /**
     * Both values are recomputed from the text views on every plus or minus click and are not read
     * anywhere else.
     */
    double proNum, proPrice;

    /**
     * Adds each extra only when its value in resultOrderEntity is non-empty, so the payment page
     * must allow any of them to be missing. The method returns without navigating if the response
     * has no data.
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderType) {
        Intent intent = new Intent(StoreOrderCommitActivity.this, OrderForThirdpartyPaymentActivity.class);
        if (Utils.isNull(resultOrderEntity)) {
            return;
        }
        if (Utils.isNull(resultOrderEntity.getData())) {
            return;
        }
        if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
            intent.putExtra("orderNo", resultOrderEntity.getData().getOrderNo());
        }
        if (!Utils.isNull(resultOrderEntity.getData().getOrderType())) {
            intent.putExtra("orderType", resultOrderEntity.getData().getOrderType());
        }
        if (!Utils.isNull(resultOrderEntity.getData().getPrdName())) {
            intent.putExtra("productName", resultOrderEntity.getData().getPrdName());
        }
        if (!Utils.isNull(resultOrderEntity.getData().getPayablePrice())) {
            intent.putExtra("needPayPrice", resultOrderEntity.getData().getPayablePrice());
        }
        startActivity(intent);
        // Finishing after starting payment removes the confirmation page, so going back does not
        // return to an order that has already been saved.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the views are bound. Its onReceive runs on the main
        // thread only after onCreate returns, so by then initView has set the views it touches.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("closePageAfterSaveOrderListener");
        iFilter.addAction("useChoosePalnceListener");
        contractStatusReceiver = new ContractStatusReceiver();
        registerReceiver(contractStatusReceiver, iFilter);
        this.setContentView(R.layout.activity_store_order_commit);
        user = UserService.get(this);
        // If the extra is absent, code stays null and that null is put into the request maps.
        code = getIntent().getStringExtra("code");
        // initView must run before initData, because the handler cases write into views that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // The two requests run concurrently and may finish in either order; each result has its
        // own message code and fields, so neither depends on the other.
        getCodeinfo();
        getAddressee();
    }

    private void initView() {
        rltSelectAddress = (RelativeLayout) findViewById(R.id.rltSelectAddress);
        tvAddressee = (TextView) findViewById(R.id.tvAddressee);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvDefault = (TextView) findViewById(R.id.tvDefault);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        tvProName = (TextView) findViewById(R.id.tvProName);
        tvMony = (TextView) findViewById(R.id.tvMony);
        tvSubtotal = (TextView) findViewById(R.id.tvSubtotal);
        // tvPrdNum is bound to the layout id tvValidity; it shows the "共N件商品" count label.
        tvPrdNum = (TextView) findViewById(R.id.tvValidity);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        rltSHowTips = (RelativeLayout) findViewById(R.id.rltSHowTips);
        tvTips = (TextView) findViewById(R.id.tvTips);
        tvPeiSongType = (TextView) findViewById(R.id.tvPeiSongType);
        tvExemptionNum = (TextView) findViewById(R.id.tvExemptionNum);
        tvFreight = (TextView) findViewById(R.id.tvFreight);
        ivOrder = (ImageView) findViewById(R.id.ivOrder);
        lytFreight = (LinearLayout) findViewById(R.id.lytFreight);
        tvMony = (TextView) findViewById(R.id.tvMony);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvShuzi = (TextView) findViewById(R.id.tvShuzi);
        rltJian = (RelativeLayout) findViewById(R.id.rltJian);
        rltJia = (RelativeLayout) findViewById(R.id.rltJia);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("订单信息");
        ivBack.setOnClickListener(this);
        rltJia.setOnClickListener(this);
        rltJian.setOnClickListener(this);
        rltSelectAddress.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The confirm tap does nothing until product details have loaded.
                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                if (!Utils.networkStatusOK(StoreOrderCommitActivity.this)) {
                    showToast("请检查网络");
                    return;
                }
                // A visible tvDefault means no address has been loaded or chosen, so no order is
                // attempted.
                if (tvDefault.getVisibility() == View.VISIBLE) {
                    showToast("还没设置收货地址");
                    return;
                }

                // All four flags "F" means there is no payment choice, so the order is saved at
                // once. Any flag "T" opens the payment page instead. The two ifs are separate, and
                // with only "T"/"F" values exactly one of them fires; for example, fix "T" with
                // the rest "F" goes to toPaymentForBuyStore.
                if (resultStoreDetails.getData().getFixPaySupport().equals("F")
                        && resultStoreDetails.getData().getDjbPaySupport().equals("F")
                        && resultStoreDetails.getData().getWuyouPaySupport().equals("F")
                        && resultStoreDetails.getData().getCouponSupport().equals("F")
                        ) {
                    saveOrderForStore();//保留订单

                }
                if (resultStoreDetails.getData().getFixPaySupport().equals("T")
                        || resultStoreDetails.getData().getDjbPaySupport().equals("T")
                        || resultStoreDetails.getData().getWuyouPaySupport().equals("T")
                        || resultStoreDetails.getData().getCouponSupport().equals("T")
                        ) {

                    toPaymentForBuyStore();//有支付方式支持的时候

                }

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * @Description: 设置点击事件，页面跳转
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltSelectAddress://选择地址
                // Reloads the stored user so the checks below see its current login and password
                // state. A null user makes the tap do nothing.
                user = UserService.get(this);
                if (!Utils.isNull(user)) {
                    // With no phone number the user is sent to login. With isSetAccPwd unset
                    // nothing happens. With "F", the pay-password prompt is shown instead of
                    // address selection.
                    if (!Utils.isNull(user.getTelNum())) {
                        if (!Utils.isNull(user.getIsSetAccPwd())) {
                            if (user.getIsSetAccPwd().equals("F")) {
                                showPopupWindowCenterSuccessPayPwd();
                            } else {
                                Intent intent = new Intent();
                                // With no address the edit screen opens with the "tags" extra;
                                // otherwise the list screen opens with the current myId.
                                if (tvDefault.getVisibility() == View.VISIBLE) {
                                    intent.setClass(this, EditAddressActivity.class);
                                    intent.putExtra("tags", "tags");

                                } else {
                                    intent.setClass(this, ManageAddressListActivity.class);
                                    intent.putExtra("myId", myId);
                                }
                                startActivity(intent);
                            }
                        }
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }

                break;
            case R.id.rltJia://增加数量
                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                // tvShuzi must hold an integer here, or Integer.parseInt throws.
                quantity = tvShuzi.getText().toString();
                int huan = Integer.parseInt(quantity);

                huan = huan + 1;
                String totalCount = "99";//购买上限
                int maxCount = Integer.parseInt(totalCount);

                // Caps the quantity at 99. At 99 a tap computes 100, shows the limit toast and
                // leaves 99 in place, but the totals below are still recomputed.
                if (huan > Integer.parseInt("99")) {
                    showToast("购买数量达到上限");
                } else {
                    tvShuzi.setText(String.valueOf(huan > maxCount ? maxCount : huan));
                    Utils.setTextView(tvPrdNum, tvShuzi.getText().toString(), "共", "件商品");
                }
                //小计
                proNum = Double.parseDouble(tvShuzi.getText().toString());
                proPrice = Double.parseDouble(tvMony.getText().toString());
                // toCalculate first sets freight and totals, and the block below then overwrites
                // both totals. With non-empty getPostage, the total is num × price + tvFreight,
                // for example 3 × 12.50 + 5.00 = 42.50. Otherwise it is num × price alone, which
                // drops any freight toCalculate just set.
                toCalculate(resultStoreDetails.getData().getExemptionNum());
                if (!Utils.isNull(resultStoreDetails.getData().getPostage())) {
                    Double goodsTotal = proNum * proPrice;
                    setTextView(tvTotal, DateUtils.oidSaveTwoDian(goodsTotal + Double.parseDouble(tvFreight.getText().toString())), null, null);
                    setTextView(tvSubtotal, DateUtils.oidSaveTwoDian(goodsTotal + Double.parseDouble(tvFreight.getText().toString())), null, null);

                } else {
                    setTextView(tvTotal, DateUtils.oidSaveTwoDian(proNum * proPrice), null, null);
                    setTextView(tvSubtotal, DateUtils.oidSaveTwoDian(proNum * proPrice), null, null);

                }

                break;
            // Decrease, clamped at 1: a tap at 1 computes 0 and writes back 1. Totals are then
            // recomputed the same way as in the increase branch.
            case R.id.rltJian://减少数量
                if (Utils.isNull(resultStoreDetails)) {
                    return;
                }
                if (Utils.isNull(resultStoreDetails.getData())) {
                    return;
                }
                // The unit price text is parsed below, so the handler stops if it is still empty.
                if (Utils.isNull(tvMony.getText().toString())) {
                    return;
                }
                quantity = tvShuzi.getText().toString();
                int huan2 = Integer.parseInt(quantity);
                huan2 = huan2 - 1;
                tvShuzi.setText(String.valueOf(huan2 < 1 ? 1 : huan2));
                proNum = Double.parseDouble(tvShuzi.getText().toString());
                Utils.setTextView(tvPrdNum, tvShuzi.getText().toString(), "共", "件商品");

                proPrice = Double.parseDouble(tvMony.getText().toString());
                toCalculate(resultStoreDetails.getData().getExemptionNum());
                if (!Utils.isNull(resultStoreDetails.getData().getPostage())) {
                    Double goodsTotal = proNum * proPrice;
                    setTextView(tvSubtotal, DateUtils.oidSaveTwoDian(goodsTotal + Double.parseDouble(tvFreight.getText().toString())), null, null);
                    setTextView(tvTotal, DateUtils.oidSaveTwoDian(goodsTotal + Double.parseDouble(tvFreight.getText().toString())), null, null);
                } else {
                    setTextView(tvTotal, DateUtils.oidSaveTwoDian(proNum * proPrice), null, null);
                    setTextView(tvSubtotal, DateUtils.oidSaveTwoDian(proNum * proPrice), null, null);
                }


                break;

            default:

                break;
        }
    }


    //跳转支付页面
    private void toPaymentForBuyStore() {
        // The same user checks as the address click, repeated here so that payment also requires
        // login and a set pay password.
        user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                if (!Utils.isNull(user.getIsSetAccPwd())) {
                    if (user.getIsSetAccPwd().equals("F")) {
                        showPopupWindowCenterSuccessPayPwd();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, PaymentForBuyStoreActivity.class);
                        // Passes the product, the chosen address, the quantity, the four
                        // pay-support flags, and the freight currently shown. The payment page
                        // works from these values rather than fetching them again.
                        intent.putExtra("prdCode", code);
                        intent.putExtra("prdDesc", " ");
                        intent.putExtra("realphone", myLinkTel);
                        intent.putExtra("realname", myLinkMan);
                        intent.putExtra("num", tvShuzi.getText().toString());
                        intent.putExtra("address", myAddress);
                        intent.putExtra("fixPaySupport", resultStoreDetails.getData().getFixPaySupport());
                        intent.putExtra("djbPaySupport", resultStoreDetails.getData().getDjbPaySupport());
                        intent.putExtra("wuyouPaySupport", resultStoreDetails.getData().getWuyouPaySupport());
                        intent.putExtra("couponSupport", resultStoreDetails.getData().getCouponSupport());
                        intent.putExtra("notice", resultStoreDetails.getData().getNotice());
                        intent.putExtra("freight", tvFreight.getText().toString());
                        // The raw threshold and delivery method are passed along so the payment
                        // page can work out freight the same way.
                        intent.putExtra("exemptionNum", resultStoreDetails.getData().getExemptionNum());//满免邮的数量
                        intent.putExtra("exemptionType", resultStoreDetails.getData().getExpressMethod());//配送类型

                        if (!Utils.isNull(resultStoreDetails) && !Utils.isNull(resultStoreDetails.getData())) {
                            if (!Utils.isNull(resultStoreDetails.getData().getMainUrl())) {
                                intent.putExtra("picUrl", resultStoreDetails.getData().getMainUrl());
                            }
                            if (!Utils.isNull(resultStoreDetails.getData().getPrdPrice())) {
                                intent.putExtra("onePrice", resultStoreDetails.getData().getPrdPrice());
                                // subtotal and price carry the same value: the quantity × the
                                // server's prdPrice + the shown freight. For example, 2 × 30 +
                                // 6.00 gives 66 before formatting. This uses prdPrice from the
                                // data, not the tvMony text.
                                intent.putExtra("subtotal", DateUtils.oidSaveTwoDian(
                                        Double.parseDouble(tvShuzi.getText().toString()) *
                                                Double.parseDouble(resultStoreDetails.getData().getPrdPrice())
                                                + Double.parseDouble(tvFreight.getText().toString())));
                                intent.putExtra("price", DateUtils.oidSaveTwoDian(
                                        Double.parseDouble(tvShuzi.getText().toString()) *
                                                Double.parseDouble(resultStoreDetails.getData().getPrdPrice())
                                                + Double.parseDouble(tvFreight.getText().toString())));

                            }
                            //名字
                            if (!Utils.isNull(resultStoreDetails.getData().getName())) {
                                intent.putExtra("prdName", resultStoreDetails.getData().getName());
                            }

                        }
                        startActivity(intent);

                    }

                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    /**
     * Only a tap on rltGo reacts: it opens the pay-password setup screen with a slide animation
     * and closes the popup.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rltGo) {
                startActivity(new Intent(StoreOrderCommitActivity.this, MyPayPwdEnterCekNumActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                menuWindowYuyue1.dismiss();
            }
        }
    };

    /**
     * 创建PopuwWindow
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        // Centered over the R.id.showPop view; itemClickPayPwd1 handles its button.
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(this, itemClickPayPwd1, getString(R.string.paypassworddialog));
        menuWindowYuyue1.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Handles the two actions registered in onCreate: one closes the page, and the other applies
     * an address chosen on another screen.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("closePageAfterSaveOrderListener")) {
                finish();
            }
            if (intent.getAction().equals("useChoosePalnceListener")) {
                // Any chosen-address broadcast marks the address as set, so confirm and address
                // selection treat the page as having an address.
                tvDefault.setVisibility(View.GONE);
                myLinkMan = intent.getStringExtra("myLinkMan");
                myLinkTel = intent.getStringExtra("myLinkTel");
                myAddress = intent.getStringExtra("myAddress");
                myId = intent.getStringExtra("myId");
                // The literal "myId" is a signal to reload the default address from the server
                // rather than display the extras. Any other id, including null, shows the
                // broadcast's own contact fields.
                if (!Utils.isNull(myId) && myId.equals("myId")) {
                    getAddressee();
                } else {
                    setTextView(tvAddressee, myLinkMan, null, null);
                    setTextView(tvTel, myLinkTel, null, null);
                    setTextView(tvAddress, myAddress, null, null);
                }
            }
        }
    }

    /**
     * 获取商品详情
     */
    private void getCodeinfo() {

        //请求参数
        Map<String, String> map = new HashMap<String, String>();
        // The only parameter is the product code from the launching intent.
        map.put("code", code);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/goodsDetail.htm", Utils.generateRequestParams(map), new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On failure, HttpUtil.detect picks the message: one while connecting, and
                        // a network-check message otherwise.
                        if (HttpUtil.detect(StoreOrderCommitActivity.this)) {
                            UIHelper.show(StoreOrderCommitActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreOrderCommitActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();


                        try {
                            // A body that is not valid JSON goes to the catch and is only printed,
                            // leaving the page unfilled.
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            System.out.println("特价商城产品详情¶=" + arg0.result);
                            String result = jsonObject.getString("code");
                            // Only code "200" counts as success; any other code shows the server's
                            // message field as a toast.
                            if (result != null && result.equals("200")) {
                                // The return value is discarded, but getString throws
                                // JSONException when "data" is absent, so such a body skips
                                // parsing and goes to the catch.
                                jsonObject.getString("data");
                                Gson gson = new Gson();
                                // The whole body, not only "data", is mapped onto
                                // ResultStoreDetails.
                                resultStoreDetails = gson.fromJson(arg0.result, ResultStoreDetails.class);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(StoreOrderCommitActivity.this, message);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * 默认地址
     */
    private void getAddressee() {
        // Reads the stored user again and sends its id and token; isDefault "T" asks for the
        // default address only.
        User user = UserService.get(this);
        //请求参数
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("isDefault", "T");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/showAddress.htm", Utils.generateRequestParams(map), new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(StoreOrderCommitActivity.this)) {
                            UIHelper.show(StoreOrderCommitActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(StoreOrderCommitActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();


                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            System.out.println("默认地址=" + arg0.result);
                            String result = jsonObject.getString("code");
                            if (result != null && result.equals("200")) {
                                // An empty data value means the user has no default address, so
                                // tvDefault is shown and no message is posted.
                                String data = jsonObject.getString("data");
                                if (Utils.isNull(data)) {
                                    tvDefault.setVisibility(View.VISIBLE);

                                } else {
                                    tvDefault.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    // A found address is parsed from the whole body and handed to
                                    // case 400, which sets the contact fields and myId.
                                    resultAddress = gson.fromJson(arg0.result, ResultStoreAddress.class);
                                    Message msg = new Message();
                                    msg.what = 400;
                                    myHandler.sendMessage(msg);
                                }


                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(StoreOrderCommitActivity.this, message);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * 直接购买特价商城商品
     */
    private void saveOrderForStore() {
        // Builds the direct-order request from the chosen contact fields, the shown quantity and
        // the product code.
        user = UserService.get(this);
        //请求参数
        Map<String, String> map = new HashMap<String, String>();
        map.put("linkTel", myLinkTel);
        map.put("linkMan", myLinkMan);
        map.put("address", myAddress);
        // An empty quantity falls back to "1".
        if (!Utils.isNull(tvShuzi.getText().toString())) {
            map.put("num", tvShuzi.getText().toString());
        } else {
            map.put("num", "1");

        }
        map.put("token", user.getToken());
        map.put("userId", user.getUserId() + "");
        map.put("orderType", "shop_goods");
        map.put("prdCode", code);

        // All three payment flags are "F", matching the all-"F" branch that calls this method.
        map.put("isFix", "F");
        map.put("isDjb", "F");
        map.put("isWuyou", "F");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/saveOrder.htm", Utils.generateRequestParams(map), new
                RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in both onFailure and
                        // onSuccess.
                        UIHelper.showLoadingDialog(StoreOrderCommitActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(StoreOrderCommitActivity.this)) {
                            Toaster.showLong(StoreOrderCommitActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(StoreOrderCommitActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("特产下单成功=" + arg0.result);


                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            String result = jsonObject.getString("code");
                            if (result != null && result.equals("200")) {
                                Gson gson = new Gson();
                                jsonObject.getString("data");
                                // Parsed from the whole body; handler case 10071 then reads the
                                // order number and type from it.
                                resultOrderEntity = gson.fromJson(arg0.result, ResultShopGoodsEntity.class);
                                Message msg = new Message();
                                msg.what = 10071;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(StoreOrderCommitActivity.this, message);
                                // Code "1017" starts the app's login flow through
                                // ConfigApplication after the server message has been shown.
                                if (result.equals("1017")) {//未登录

                                    ConfigApplication.getInstanse().login(StoreOrderCommitActivity.this);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 计算运费
     *
     * @param exemptionNum 满免邮的数量
     */
    public void toCalculate(String exemptionNum) {
        if (Utils.isNull(resultStoreDetails)) {
            return;
        }
        if (Utils.isNull(resultStoreDetails.getData())) {
            return;
        }
        // An empty or missing postage is none.
        String prdPostage = Utils.isNull(resultStoreDetails.getData().getPrdPostage()) ? "0" : resultStoreDetails.getData().getPrdPostage();
        // Reaching the threshold gives free shipping, so the freight row is hidden and tvFreight
        // reads "0.00", which the quantity handlers later parse.
        if (Double.parseDouble(tvShuzi.getText().toString()) >= Double.parseDouble(exemptionNum)) {//满免邮
            lytFreight.setVisibility(View.GONE);
            setTextView(tvFreight, "0.00", null, null);
            Utils.setTextView(tvTotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getPrdPrice()) * Double.parseDouble(tvShuzi.getText().toString()))
                    , null, null);
            Utils.setTextView(tvSubtotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getPrdPrice()) * Double.parseDouble(tvShuzi.getText().toString()))
                    , null, null);
            // A threshold of 0 means postage always applies. Because every quantity is at least 0,
            // this case passes the test above and is handled here, overwriting the free-shipping
            // values: quantity 1, price 10 and postage 8 give 18.00.
            if (Double.parseDouble(exemptionNum) == 0) {//不免邮
                lytFreight.setVisibility(View.VISIBLE);
                setTextView(tvFreight, DateUtils.oidSaveTwoDian(Double.parseDouble(prdPostage)), null, null);
                Utils.setTextView(tvSubtotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getPrdPrice()) * Double.parseDouble(tvShuzi.getText().toString())
                        + Double.parseDouble(prdPostage))
                        , null, null);
                Utils.setTextView(tvTotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getPrdPrice()) * Double.parseDouble(tvShuzi.getText().toString())
                        + Double.parseDouble(prdPostage))
                        , null, null);
            }
        } else {
            // Below the threshold, postage is charged once whatever the quantity.
            lytFreight.setVisibility(View.VISIBLE);
            setTextView(tvFreight, DateUtils.oidSaveTwoDian(Double.parseDouble(prdPostage)), null, null);
            Utils.setTextView(tvSubtotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getPrdPrice()) * Double.parseDouble(tvShuzi.getText().toString())
                    + Double.parseDouble(prdPostage))
                    , null, null);
            Utils.setTextView(tvTotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getPrdPrice()) * Double.parseDouble(tvShuzi.getText().toString())
                    + Double.parseDouble(prdPostage))
                    , null, null);
        }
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
    public String getPageName() {
        // Returns a fixed literal that differs from the class name, so renaming the class does not
        // change the page name.
        return "ActivityOrderCommitsActivityPage";
    }

}
