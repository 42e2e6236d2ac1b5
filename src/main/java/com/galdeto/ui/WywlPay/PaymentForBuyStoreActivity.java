/*
 * Runs the order-confirmation and payment step for shop goods passed in as JSON by the launching
 * intent. After binding its views it fetches the user's payment sources. Checking or unchecking a
 * coupon, fix, Djb, Wyb, cash or card box sets an isUse* flag and calls getCalcHousePrice. That
 * response reaches myHandler as message 300, which copies the split into string fields and lets
 * updateViewForBackPrice re-sync the boxes behind the isClick* guards. Paying saves the order at
 * once when a third-party remainder exists, otherwise only after the pay password is verified
 * (message 400). Message 10071 then opens the third-party screen or the success screen.
 */
package com.galdeto.ui.WywlPay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.MyShopCarPaymentAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultShopGoodsEntity;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Coupon.ToPayListCoupon.ToPayCouponListActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Store.PaymentForBuyStoreSuccessActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFix3;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back arrow, the detail and password controls, and the
 * coupon, fix and card rows. Every network callback hands its parsed result to myHandler by
 * message code (1, 300, 400, 10071) instead of driving the next step itself.
 */
public class PaymentForBuyStoreActivity extends BaseActivity implements
        View.OnClickListener,AdapterView.OnItemClickListener {
    private static final int DECIMAL_DIGITS = 1;
    private ConfigApplication mApplication;
    /**
     * Reloaded from UserService at the start of each request method; its userId and token go into
     * every request map.
     */
    private User user;
    private TextView tvTitle,tvOrderType;
    private ImageView ivBack;
    private String prdCode;//商品Code
    /**
     * Parsed in onCreate into needPayMoneyAll and orignPrice, and used as the order total in
     * initPrdDetail. It must be a numeric string, since Double.parseDouble throws on null or text.
     */
    private String price; //总金额
    /**
     * Item count for the order. initPrdDetail first sums every item's num, then, when oldPrice is
     * present, replaces it with the first item's num for the discount check oldPrice × num against
     * price.
     */
    private double num;
    private String realphone;//联系人电话
    private String realname;//联系人姓名
    private String address;//地址
    /**
     * The six *Support fields hold "T" or "F". The intent values are overwritten by the toPayList
     * response in initDataPayList. An "F" forces the matching isFix/isDjb/isWuyou/isCash request
     * parameter to "F", whatever the checkbox says.
     */
    private String fixPaySupport;//是否支持定期宝支付
    private String djbPaySupport;//是否支持度假宝支付
    private String wuyouPaySupport;//是否支持物游币支付
    private String couponSupport;//是否支持优惠券等抵用
    private String cashPaySupport;//是否支持现金支付
    private String consumeCardSupport;//是否支持吾游卡支付
    /**
     * Forwarded unchanged as the isShoppingCart parameter of the save-order request.
     */
    private String isShoppingCart;//是否从购物车进入支付页面
    /**
     * Checked on the pay tap and again before the third-party screen opens; "F" blocks both with a
     * toast. initThridPay overwrites it from the server when the server sends a value.
     */
    private String thirdPaySupport;//第三方支付支持
    private String sellerRemark;//卖家备注
    /**
     * Freight text from the intent; initPrdDetail treats null as zero and copies the parsed value
     * into freight.
     */
    private String freightNew;//运费

    private  String   userId;
    private String   userToken;
    private String AliPayAccount;
    private String baseCode;
    private String baseName;
    private String discountPrice;
    private String nowPayCardType;
    private int point;
    private double rmb;

    private String allAddService;
    /**
     * Cached fix list for the selector popup. updateLoadPopFixList replaces its contents, and the
     * tvGos handler looks the confirmed code up in it.
     */
    private List<UserFixList> userFixLists = new ArrayList<>();//用于存放用户所有的定期宝信息

    /**
     * 定义一些列表项View
     */
    private LinearLayout  lytShowPoint,lytShowRmb;
    private TextView tvAllPoint,tvAllRmb,tvAdd;
    private ImageView ivUp,ivDown;

    /**
     * Starts as an empty instance and is replaced by the toPayList response. Its data lists supply
     * the coupon count, the card popup and the fix list.
     */
    private ResultToPayAllList   resultToPayAllList= new  ResultToPayAllList();
    private ClearEditText etMessage;//买家留言
    //定期宝
    private double nowFixMoney=0;
    private String fixName;//当前定期宝名称
    /**
     * fixName and fixCode are the committed fix; fixCode is sent as the fixCode parameter whenever
     * isUseFix is true.
     */
    private String fixCode;//当前定期宝Code
    //临时变量
    private String yuXuanFixName;//保存预选定期宝名称--待用户确定
    private String yuXuanFixCode;//保存预选定期宝Code--待用户确定
    private String nowMaxBookRooms="1";

    /**
     * 定义一些列表项View
     */
    private RelativeLayout rltMingxi,rltSelectOtherPay;
    private TextView tvPayHas,tvOrderAllPrice,etRemark;
    private TextView tvPrdNameDetail,tvPrdPriceDetail,tvAllPriceDetail;
    private TextView tvDiscountPrice;//优惠价
    private String oldPrice;

    private int houseNum=1;
    private boolean isHasCard=false;
    private ResultToLiveOrderFill1 resultToLiveOrderFill1= new ResultToLiveOrderFill1();
    /**
     * Set only in onActivityResult. While it is null, the coupon checkbox listener unchecks the
     * box and keeps isUseCoupon false.
     */
    private String couPonId=null;//已选择的优惠券Id
    private String couPonName=null;
    private boolean isUserCard=false;
    private boolean isWyb=false;
    private boolean isDja=false;
    /**
     * The now* balances are parsed from the toPayList response and feed only the 可用 labels. The
     * split itself comes from the calculatePrice response.
     */
    private double nowDjbMoney=0;//可用度假宝余额
    private double nowWyb =0;//可用物游币
    private double nowCash=0;//可用现金余额

    /**
     * Both take the server's priceRmb in message 300. needPayMoney being zero tells the judge*
     * methods that the order is already covered.
     */
    private  double needPayMoneyAll=0;//待支付总额
    private  double needPayMoney=0;//剩余待支付金额
    private boolean isuserDjbMoney=false;
    private String userDjaMoney="0";
    /**
     * Starts as the intent price and is replaced by the server's orignPrice in message 300. It is
     * shown as the total in the detail panel and passed on as detailAllPrice.
     */
    private String orignPrice="0";
    /**
     * Amount left for third-party payment after the last calculation. It is "0" until the first
     * response, so parseDouble in the detail panel never sees null.
     */
    private String needpayrmb="0";
    /**
     * Amount the server says is returned to the user. It is shown in the detail panel and passed
     * to the third-party screen only when greater than zero.
     */
    private String backWuyou="0";
    /**
     * wuyou is the Wyb amount deducted, in 点; wuyouPrice below is its value in 元.
     */
    private String wuyou = "0";//物游币

    private String wuyouPrice = "0";//物游币抵消金额
    /**
     * djbPrice, fixPrice, cashPrice and couponPrice are refreshed in message 300. A "0.00" value
     * unchecks the matching box in updateViewForBackPrice.
     */
    private String djbPrice = "0";//度假宝
    private String fixPrice = "0";//定期宝
    private String cashPrice = "0";//现金
    private String couponPrice = "0";//优惠券

    /**
     * Replaced by the save-order response before message 10071. Its orderNo, orderType and
     * payablePrice choose the next screen.
     */
    private ResultShopGoodsEntity resultOrderEntity =new ResultShopGoodsEntity();

    /**
     * The isUse* flags, not the checkbox states, decide which sources the price and save requests
     * ask for. updateViewForBackPrice rewrites them from the server's amounts after each
     * calculation.
     */
    private boolean isUseCoupon =false;
    private boolean isUseFix =false;
    private boolean isUseDjb =false;
    private boolean isUseCash =false;
    private boolean isUseWyb =false;
    private boolean isUseAliPay =false;
    private CheckBox cekBoxCoupon,cekBoxFix,cekBoxDjbMoney,cekBoxCash,cekBoxWyb,cekBoxWuYouCard;
    private TextView tvCouponName,tvCouponNum,tvCashName,tvFixName,tvWybName,tvWuYouCardName;
    private TextView tvDjbAmounts,tvCashAmounts,tvWybAmounts,tvFixAmounts,tvWuYouCardAmounts;
    private TextView tvHavePayDjbMoney,tvHaveCashs,tvHaveWybs,tvDjbVoucher,tvWybVoucher,tvFixVoucher, tvCashVoucher,tvWuYouCardVoucher, tvWuYouCardRights,tvFixRights;
    private CheckBox cekBoxAliPay;//支付宝支付

    private RelativeLayout  rltViewDetail, rltCashDetail, rltDjbDetail,rltWybDetail, rltUserCardDetail, rltFixDetail, rltCouponDetail, rltThirdPartyDetail,rltSelectFix,rltSelectWyb,rltSelectCash,rltSelectWuYouCard,rltSelectCoupon;
    private RelativeLayout rltDiscountPrice,  rltSupportThirdPay;
    private TextView tvWuYouCardVoucherDetail, tvBackWuyouDetail;
    private TextView tvWuYouCardAmountsDetail, tvCouponAmountsDetail;
    private TextView tvDjbVoucherDetail, tvDjbAmountsDetail;
    private TextView tvFixVoucherDetail, tvFixAmountsDetail;
    private TextView tvWybVoucherDetail, tvWybAmountsDetail;
    private TextView tvCashVoucherDetail, tvCashAmountsDetail;
    private TextView tvThirdPartyAmountsDetail,tvThirdPartyVoucherDetail;
    private RelativeLayout rltFreightDetail;
    private TextView tvFreightDetail, tvFreightNameDetail;
    private String freight;
    private RelativeLayout rltDjbMoney, rltPayPassword;
    private RelativeLayout rltPay,rltBottom,rltHideDetail;
    private TextView tvFixNameDetail;
    private TextView tvDjbNameDetail;
    private TextView tvCashNameDetail;
    private TextView tvWybNameDetail;
    private TextView tvThirdPartyNameDetail;
    private RelativeLayout rltShowMore;
    private ImageView ivMoreDown, ivMoreUp;
    private ListViewForScrollView lvShopGoods;
    private MyShopCarPaymentAdapter myShopCarPaymentAdapter;
    /**
     * Full cart decoded from the intent; used for the item count, the product name and the
     * expanded list.
     */
    private   List<ResultShopCartBean>  listGoods=new ArrayList<>();
    /**
     * Server-facing product list. It is serialised with Gson as orderInfo, productInfos or
     * prdInfos, depending on the request.
     */
    private   List<ResultShopCartBean1>  listJson=new ArrayList<>();
    /**
     * The first three entries of listGoods at most, shown while the list is collapsed.
     */
    List<ResultShopCartBean>  listthree=new ArrayList<>();
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private PopupWindowCenterYuyue menuWindowYuyue;
    /**
     * Guards for the checkbox listeners. Code that changes a box sets its guard false, calls
     * setChecked, then sets the guard true again, so the listener skips its work and starts no
     * extra price request. The card checkbox has no such guard.
     */
    boolean isClickFix =true;
    boolean isClickDjb =true;
    boolean isClickWyb =true;
    boolean isClickCoupon =true;
    boolean isClickCash =true;
    private PopupWindowSelectorTime menuDayWindow;
    private RelativeLayout  rltWuYouCardDetail;
    private TextView tvCardNameDetail,tvCardAmountsDetail,tvCardVoucherDetail;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();

    private View viewTop, viewBottom;
    private GridPasswordView pswView;
    private ImageView ivBackEditPwd;
    private TextView tvForgetPassword;

    /**
     * Handler code for a successful toPayList response. The other codes in use are the literals
     * 300 (price calculated), 400 (password verified) and 10071 (order saved).
     */
    private final int GET_CARD_BAO_LIST_SUCCESS = 1;
    private boolean isSaveOrderSuccess = false;
    /**
     * Set true when the user checks the card box by hand. It is cleared when the card row is
     * tapped while the box is unchecked, and passed to the card popup when the popup is built.
     */
    private boolean ifWuYouCardBoxChecked = false;
    /**
     * Card code sent as consumeCardCode. It is cleared when the box is unchecked, set from the
     * first card on a manual check, and set from the popup's chosen row on confirm.
     */
    private String wuYouCardCode;//当前选择的吾游卡Code
    /**
     * Cached card popup. It is set to null on every manual check or uncheck of the card box, so
     * the next tap on the row builds a new one with the current flag.
     */
    private PopupWindowSelectorUserWuYouCard popWuYouCard;//选择吾游卡
    private PopupWindowSelectorUserFix3 popupWindowSelectorUserFix;

    /**
     * Registered in onCreate for the useCouponListener action and unregistered in onDestroy, so
     * the two calls must stay paired.
     */
    private PaymentForBuyStoreActivity.ContractStatusReceiver contractStatusReceiver;
    /**
     * Reads every order value from the launching intent before the views exist, then runs initView
     * before initData. initData fills the list adapter and starts the toPayList request, and both
     * need the views already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (ConfigApplication) getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction("useCouponListener");
        contractStatusReceiver = new PaymentForBuyStoreActivity.ContractStatusReceiver();
        registerReceiver(contractStatusReceiver,filter);

        setContentView(R.layout.activity_payment_main_store);
        price=getIntent().getStringExtra("price");
        realphone=getIntent().getStringExtra("realphone");
        realname=getIntent().getStringExtra("realname");
        address = getIntent().getStringExtra("address");

        fixPaySupport=getIntent().getStringExtra("fixPaySupport");
        djbPaySupport=getIntent().getStringExtra("djbPaySupport");
        wuyouPaySupport=getIntent().getStringExtra("wuyouPaySupport");
        couponSupport=getIntent().getStringExtra("couponSupport");
        cashPaySupport=getIntent().getStringExtra("cashPaySupport");
        isShoppingCart = getIntent().getStringExtra("isShoppingCart");
        thirdPaySupport = getIntent().getStringExtra("thirdPaySupport");

        sellerRemark = getIntent().getStringExtra("sellerRemark");
        freightNew = getIntent().getStringExtra("freight");

        // The listGoods extra must hold a JSON array, since initView and initData call size() on
        // the decoded list. listJosn becomes listJson, which feeds every request.
        String listGoodsStr = getIntent().getStringExtra("listGoods");
        String listJsonStr = getIntent().getStringExtra("listJosn");

        Gson gson = new Gson();
        // Gson builds a List target as an ArrayList, which is what lets initData and the show-more
        // toggle cast these lists to ArrayList.
        listGoods = gson.fromJson(listGoodsStr,
                new TypeToken<List<ResultShopCartBean>>() {
                }.getType());
        listJson = gson.fromJson(listJsonStr,
                new TypeToken<List<ResultShopCartBean1>>() {
                }.getType());

        // Stores the raw price string in orignPrice and its parsed value in needPayMoneyAll;
        // "128.50" gives 128.5. Both are overwritten once the first price calculation arrives.
        needPayMoneyAll= Double.parseDouble(orignPrice = price);
        // Unit price before discount. When present, initPrdDetail compares oldPrice × quantity
        // with price to decide whether a discount row appears.
        oldPrice = getIntent().getStringExtra("oldPrice");
        initView();
        //初始化列表数据
        initData();
    }
    /**
     * view对象初始化
     */
    private void initView() {

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("确认订单");

        tvOrderType = (TextView) findViewById(R.id.tvOrderType);
        viewTop = findViewById(R.id.viewTop);
        viewBottom = findViewById(R.id.viewBottom);

        lvShopGoods = (ListViewForScrollView) findViewById(R.id.lvShopGoods);
        etMessage = (ClearEditText) findViewById(R.id.etMessage);
        rltShowMore = (RelativeLayout) findViewById(R.id.rltShowMore);
        ivMoreDown = (ImageView) findViewById(R.id.ivMoreDown);
        ivMoreUp = (ImageView) findViewById(R.id.ivMoreUp);

        // The expand row appears only with more than three goods, because the collapsed list shows
        // at most three.
        if (listGoods.size()>3){
            rltShowMore.setVisibility(View.VISIBLE);
        }else {
            rltShowMore.setVisibility(View.GONE);
        }

        // The pay-password panel is an in-page overlay. editPayPassWord shows it; its close
        // button, the back key or finished input hide it.
        rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);//支付密码对话框
        pswView = (GridPasswordView) findViewById(R.id.pswView);
        ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
        tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);//忘记密码

        //优惠券
        cekBoxCoupon = (CheckBox) findViewById(R.id.cekBoxCoupon);
        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponName = (TextView) findViewById(R.id.tvCouponName);

        rltSelectFix = (RelativeLayout) findViewById(R.id.rltSelectFix);
        cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);
        tvFixName = (TextView) findViewById(R.id.tvFixName);
        tvFixAmounts = (TextView) findViewById(R.id.tvFixAmounts);
        tvFixRights= (TextView) findViewById(R.id.tvFixRights);
        tvFixVoucher = (TextView) findViewById(R.id.tvFixVoucher);

        rltDjbMoney = (RelativeLayout) findViewById(R.id.rltDjbMoney);//度假宝支付子项目
        cekBoxDjbMoney = (CheckBox) findViewById(R.id.cekBoxDjbMoney);//度假宝勾选框
        tvDjbAmounts = (TextView) findViewById(R.id.tvDjbAmounts);
        tvHavePayDjbMoney = (TextView) findViewById(R.id.tvHavePayDjbMoney);
        tvDjbVoucher = (TextView) findViewById(R.id.tvDjbVoucher);

        rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
        cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
        tvCashName = (TextView) findViewById(R.id.tvCashName);
        tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
        tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
        tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);

        rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);//物游币子项目
        cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);//物游币勾选框
        tvWybName = (TextView) findViewById(R.id.tvWybName);
        tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
        tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
        tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);
        // The Wyb row stays hidden until initWyb finds a non-zero balance.
        rltSelectWyb.setVisibility(View.GONE);

        rltSelectWuYouCard = (RelativeLayout) findViewById(R.id.rltSelectWuYouCard);
        cekBoxWuYouCard = (CheckBox) findViewById(R.id.cekBoxWuYouCard);
        tvWuYouCardName = (TextView) findViewById(R.id.tvWuYouCardName);//吾游卡标题
        tvWuYouCardAmounts = (TextView) findViewById(R.id.tvWuYouCardAmounts);
        tvWuYouCardRights= (TextView) findViewById(R.id.tvWuYouCardRights);//吾游卡余额
        tvWuYouCardVoucher = (TextView) findViewById(R.id.tvWuYouCardVoucher);//吾游卡抵用金额

        rltWuYouCardDetail= (RelativeLayout) findViewById(R.id.rltWuYouCardDetail);//吾游卡明细
        tvWuYouCardVoucherDetail= (TextView) findViewById(R.id.tvWuYouCardVoucherDetail);
        tvWuYouCardAmountsDetail= (TextView) findViewById(R.id.tvWuYouCardAmountsDetail);
        cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
        // The user cannot toggle the third-party box. Message 300 and updateViewForBackPrice check
        // it when a remainder is left to pay and uncheck it when none is.
        cekBoxAliPay.setClickable(false);

        rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
        tvPayHas = (TextView) findViewById(R.id.tvPayHas);

        //底层布局
        rltBottom= (RelativeLayout) findViewById(R.id.rltBottom);
        lytShowRmb= (LinearLayout) findViewById(R.id.lytShowRmb);
        tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);

        rltPay= (RelativeLayout) findViewById(R.id.rltPay);
        tvOrderAllPrice= (TextView) findViewById(R.id.tvOrderAllPrice);
        rltMingxi= (RelativeLayout) findViewById(R.id.rltMingxi);

        ivUp= (ImageView) findViewById(R.id.ivUp);
        ivDown= (ImageView) findViewById(R.id.ivDown);
        rltSupportThirdPay = (RelativeLayout)findViewById(R.id.rltSupportThirdPay);
        rltViewDetail= (RelativeLayout) findViewById(R.id.rltViewDetail);
        // The detail panel starts closed; ivUp showing means closed, and the rltMingxi and back
        // handlers keep the arrows and the panel in step.
        rltViewDetail.setVisibility(View.GONE);
        rltDiscountPrice = (RelativeLayout)findViewById(R.id.rltDiscountPrice);
        tvDiscountPrice = (TextView)findViewById(R.id.tvDiscountPrice);

        rltViewDetail= (RelativeLayout) findViewById(R.id.rltViewDetail);
        rltViewDetail.setVisibility(View.GONE);
        tvPrdNameDetail= (TextView) findViewById(R.id.tvPrdNameDetail);//商品名称
        tvPrdPriceDetail= (TextView) findViewById(R.id.tvPrdPriceDetail);//商品价格
        tvAllPriceDetail= (TextView) findViewById(R.id.tvAllPriceDetail);//订单总额

        rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
        tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
        tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
        tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);

        rltFixDetail= (RelativeLayout) findViewById(R.id.rltFixDetail);//定期宝明细
        tvFixNameDetail= (TextView) findViewById(R.id.tvFixNameDetail);//定期宝名称
        tvFixAmountsDetail= (TextView) findViewById(R.id.tvFixAmountsDetail);
        tvFixVoucherDetail= (TextView) findViewById(R.id.tvFixVoucherDetail);

        rltWybDetail= (RelativeLayout) findViewById(R.id.rltWybDetail);//物游币明细
        tvWybNameDetail= (TextView) findViewById(R.id.tvWybNameDetail);//物游币名称
        tvWybAmountsDetail= (TextView) findViewById(R.id.tvWybAmountsDetail);//物游币支付点数
        tvWybVoucherDetail= (TextView) findViewById(R.id.tvWybVoucherDetail);//物游币抵用金额

        rltDjbDetail= (RelativeLayout) findViewById(R.id.rltDjbDetail);//度假宝明细
        tvDjbNameDetail= (TextView) findViewById(R.id.tvDjbNameDetail);//度假宝名称
        tvDjbAmountsDetail= (TextView) findViewById(R.id.tvDjbAmountsDetail);
        tvDjbVoucherDetail= (TextView) findViewById(R.id.tvDjbVoucherDetail);

        rltCashDetail= (RelativeLayout) findViewById(R.id.rltCashDetail);
        tvCashNameDetail= (TextView) findViewById(R.id.tvCashNameDetail);
        tvCashAmountsDetail= (TextView) findViewById(R.id.tvCashAmountsDetail);
        tvCashVoucherDetail= (TextView) findViewById(R.id.tvCashVoucherDetail);

        rltThirdPartyDetail= (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);//第三方支付
        tvThirdPartyNameDetail= (TextView) findViewById(R.id.tvThirdPartyNameDetail);//第三方支付名称
        tvThirdPartyAmountsDetail= (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
        tvThirdPartyVoucherDetail= (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);

        rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);//选择优惠券
        tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
        tvCouponAmountsDetail= (TextView) findViewById(R.id.tvCouponAmountsDetail);
        rltCouponDetail= (RelativeLayout) findViewById(R.id.rltCouponDetail);//优惠券明细
        tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);//可返度假点
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
        rltFreightDetail = (RelativeLayout) findViewById(R.id.rltFreightDetail);//运费
        tvFreightDetail = (TextView) findViewById(R.id.tvFreightDetail);
        initCardPayTypeView();
        /***
         * 支付密码输入处理
         */
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
            }

            // Once all password digits are in, the panel and soft keyboard close before the server
            // check, so a wrong password leaves the user on the page with only a toast.
            public void onInputFinish(String psw) {

                //填写支付密码，验证密码正确与否
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); //强制隐藏键盘

                // On success checkPayPwdNum posts message 400, which then calls
                // saveOrderforActivity.
                checkPayPwdNum(pswView.getPassWord());

            }
        });

        /**
         * 忘记密码
         */
        tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Opens the pay-password reset flow. This page is not finished, so it stays
                // underneath.
                Intent intent = new Intent(PaymentForBuyStoreActivity.this, MyPayPwdEnterCekNumActivity.class);
                startActivity(intent);
            }
        });

        //关闭支付密码框
        ivBackEditPwd.setOnClickListener(this);

        // Row and panel taps share onClick below; the pay button and the show-more row use
        // NoDoubleClickListener instead.
        rltHideDetail.setOnClickListener(this);
        rltSelectFix.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rltMingxi.setOnClickListener(this);
        rltSelectCoupon.setOnClickListener(this);
        rltSelectWuYouCard.setOnClickListener(this);
        // Two tap guards apply, NoDoubleClickListener here and Utils.isFastDoubleClick below. Both
        // must pass before an order or password step starts.
        rltPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

                // No payment is possible until the first calculatePrice response has been stored,
                // since the split amounts come from it.
                if (Utils.isNull(resultCalcHousePrice2Entity)) {
                    return;
                }
                //明细打开时先关闭明细
                if (rltViewDetail.getVisibility() == View.VISIBLE) {
                    // Closes the detail panel if it is open and resets the arrows, then carries on
                    // with the payment.
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }


                if (Utils.isFastDoubleClick()) {
                    return;
                }

                //需要第三方支付时直接下单，否则先输入支付密码
                if(cekBoxAliPay.isChecked()){
                    // A remainder to pay (box checked by message 300) skips the password and saves
                    // the order at once, unless the goods reject third-party payment. With nothing
                    // left to pay, the password panel opens and saving waits for verification.
                    if ("F".equals(thirdPaySupport)) {
                        showToast("该商品暂不支持第三方支付");
                        return;
                    }

                    saveOrderforActivity();
                }else{
                    //获得用户支付密码
                    editPayPassWord();
                }

            }
        });

        /**
         * 商品展示
         */
        rltShowMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

                // Toggles between the full cart and the three-item list by swapping the adapter's
                // data. The visible arrow records which state is current.
                if (ivMoreDown.getVisibility()==View.VISIBLE){
                    ivMoreDown.setVisibility(View.GONE);
                    ivMoreUp.setVisibility(View.VISIBLE);
                    myShopCarPaymentAdapter.change((ArrayList<ResultShopCartBean>) listGoods);

                }else {
                    ivMoreDown.setVisibility(View.VISIBLE);
                    ivMoreUp.setVisibility(View.GONE);
                    myShopCarPaymentAdapter.change((ArrayList<ResultShopCartBean>) listthree);
                }

            }
        });
    }


    /**
     * Fills the cost summary from the intent data and starts the asynchronous payment-source
     * request. It then builds the collapsed list for the adapter and, last, attaches the checkbox
     * listeners.
     */
    private void initData() {
        /**
         * 1、获取所有的卡宝信息
         */
        initPrdDetail();
        // Asynchronous: the response arrives later as message 1 and drives initDataPayList, so
        // nothing below may rely on server data.
        getToPayList();

        listthree=new ArrayList<>();
        listthree.clear();
        // Copies the first min(3, size) goods. With 5 goods listthree holds items 0 to 2; with 2
        // goods it holds both.
        if (listGoods.size()>=3){
            for (int i = 0; i < 3; i++) {
                listthree.add(listGoods.get(i));
            }

        }else {
            for (int i = 0; i < listGoods.size(); i++) {
                listthree.add(listGoods.get(i));
            }
        }

        // The adapter starts with the collapsed list; rltShowMore swaps it to listGoods and back.
        myShopCarPaymentAdapter = new MyShopCarPaymentAdapter(PaymentForBuyStoreActivity.this, (ArrayList<ResultShopCartBean>) listthree);
        lvShopGoods.setAdapter(myShopCarPaymentAdapter);

        initCheckBox();
    }


    /**
     * Each source checkbox follows one pattern. While its isClick* guard is false it does nothing;
     * otherwise it sets its isUse* flag and, on check, runs the matching judge* method or, on
     * uncheck, recalculates directly. The card box instead uses isPressed to tell a user tap from
     * a programmatic check.
     */
    private void initCheckBox() {

        //优惠券选择
        cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                // With no coupon chosen yet the box cannot stay checked. setChecked(false) on a
                // box that is already unchecked does not call the listener again, so this does not
                // loop.
                if (Utils.isNull(couPonId)){
                    cekBoxCoupon.setChecked(false);
                    isUseCoupon=false;

                }else {

                    if (isClickCoupon){

                        if(isChecked){
                            //显示已选择的优惠券名称和金额
                            setTextView (tvCouponName,couPonName,null,null);
                            isUseCoupon = true;
                            // couponPrice here is the value returned by the coupon screen; "10"
                            // shows as -10.00元 until the server's own figure replaces it.
                            setTextView (tvCouponNum,String.format("%.2f",Double.parseDouble(couponPrice)),"-","元");
                            judgeCalcHousePriceParamsCoupon();

                        }else{
                            // Unchecking restores the count of usable coupons from the toPayList
                            // data. It then recalculates without userCouponId, since isUseCoupon
                            // is now false.
                            setTextView (tvCouponNum,resultToPayAllList.getData().getListUsable().size()+"","可用","张");
                            setTextView (tvCouponName,"请选择优惠券",null,null);
                            isUseCoupon = false;
                            getCalcHousePrice();
                        }

                    }

                }

            }
        });
        //物游币
        cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isClickWyb){
                    if (isChecked){
                        isUseWyb=true;
                        judgeCalcHousePriceParamsWyb();
                    }else{
                        isUseWyb=false;

                        getCalcHousePrice();
                    }
                }



            }
        });
        //度假宝
        cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isClickDjb){
                    if (isChecked){
                        isUseDjb=true;
                        judgeCalcHousePriceParamsDjb();

                    }else{
                        isUseDjb=false;

                        getCalcHousePrice();
                    }
                }



            }
        });

        //定期宝
        cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isClickFix){
                    if (isChecked){
                        isUseFix=true;
                        judgeCalcHousePriceParamsFix();
                    }else{
                        isUseFix=false;

                        getCalcHousePrice();//不选择定期宝
                    }
                }


            }
        });

        //现金
        cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isClickCash){
                    if (isChecked){
                        isUseCash=true;
                        judgeCalcHousePriceParamsCash();
                    }else{
                        isUseCash=false;
                        getCalcHousePrice();
                    }
                }


            }
        });

        /**
         * 吾游卡
         */
        cekBoxWuYouCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking, by hand or from updateViewForBackPrice, resets the row to the first
                // card's name and balance and hides the deduction labels. It also drops the cached
                // popup and the card code, then recalculates without consumeCardCode.
                if (!isChecked){
                    setTextView ( tvWuYouCardName,resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(),null,null);
                    tvWuYouCardRights.setText( "可用"+resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");

                    tvWuYouCardAmounts.setVisibility(View.GONE);
                    tvWuYouCardVoucher.setVisibility(View.GONE);
                    popWuYouCard=null;
                    wuYouCardCode = null;
                    getCalcHousePrice();


                }else {
                    //只有用户按下时才执行
                    if (buttonView.isPressed()){

                        // Only a finger press reaches here. A manual check picks the first card in
                        // the list by default before recalculating.
                        if( resultToPayAllList ==null ) {
                            return;
                        }
                        popWuYouCard=null;
                        ifWuYouCardBoxChecked = true;
                        wuYouCardCode=resultToPayAllList.getData().getListConsumeCard().get(0).getCode();

                        // tvAllRmb holds the last remainder as text such as "0.00". When that is
                        // zero or less, the coupon, fix and Wyb boxes are unchecked with their
                        // guards open, so each of those listeners also starts its own price
                        // request.
                        if (!tvAllRmb.getText().toString().equals("")&& Double.parseDouble(tvAllRmb.getText().toString())<=0.00  ){

                            //待支付总金额为0时，取消此前勾选的支付方式
                            if (cekBoxCoupon.isChecked()){
                                cekBoxCoupon.setChecked(false);
                            }
                            if (cekBoxFix.isChecked()){
                                cekBoxFix.setChecked(false);
                            }
                            if (cekBoxWyb.isChecked()){
                                cekBoxWyb.setChecked(false);
                            }


                        }


                        // Recalculates with the wuYouCardCode set above, because the box is now
                        // checked.
                        getCalcHousePrice();


                    }else{
                        //待支付总金额为0时，取消此前勾选的支付方式
                        if (!tvAllRmb.getText().toString().equals("")&&  Double.parseDouble(tvAllRmb.getText().toString())<=0.00   ){
                            // A programmatic check, such as the popup's confirm, picks no card
                            // here. That caller has already set wuYouCardCode and recalculates
                            // itself.
                            if (cekBoxCoupon.isChecked()){
                                cekBoxCoupon.setChecked(false);
                            }
                            if (cekBoxFix.isChecked()){
                                cekBoxFix.setChecked(false);
                            }
                            if (cekBoxWyb.isChecked()){
                                cekBoxWyb.setChecked(false);
                            }

                        }
                    }



                }
            }
        });
    }


    /**
     * Runs once the toPayList response is stored. The server's support flags replace the intent
     * values, then each init* method shows or hides its row from the response. The final
     * getCalcHousePrice asks for the first split with the flags and codes as the init* methods
     * left them, so it must stay last.
     */
    private void initDataPayList() {

        fixPaySupport=resultToPayAllList.getData().getFixPaySupport();
        djbPaySupport=resultToPayAllList.getData().getDjbPaySupport();
        wuyouPaySupport=resultToPayAllList.getData().getWuyouPaySupport();
        couponSupport=resultToPayAllList.getData().getCouponSupport();
        cashPaySupport=resultToPayAllList.getData().getCashPaySupport();
        consumeCardSupport=resultToPayAllList.getData().getConsumeCardSupport();


        /**
         * 按服务端返回的数据初始化各个支付方式
         */
        initCouponList();
        initWyb();
        initDjb();
        initFix();
        initCahs();
        initWuYouCard();
        initThridPay();
        getCalcHousePrice();
    }
    /**
     * A server value of "F" shows the rltSupportThirdPay row and blocks third-party payment. Any
     * other non-null value hides the row and stores "T"; null keeps the intent's setting.
     */
    private void initThridPay() {


        if (!Utils.isNull( resultToPayAllList.getData().getThirdPaySupport())){
            if (resultToPayAllList.getData().getThirdPaySupport().equals("F")){

                rltSupportThirdPay.setVisibility(View.VISIBLE);
                thirdPaySupport="F";
            }else{
                rltSupportThirdPay.setVisibility(View.GONE);
                thirdPaySupport="T";

            }
        }

    }
    /**
     * 初始化现金金额
     */
    private void initCahs() {

        // The cash row appears only with a non-zero balance, and a null value leaves the row as
        // the layout defined it. isUseCash starts false either way, so cash must be opted into.
        if (!Utils.isNull( resultToPayAllList.getData().getCash())){
            if (Double.parseDouble(resultToPayAllList.getData().getCash())==0){
                //用户没有现金，隐藏
                isUseE(false);
            }else{
                isUseE(true);
                updateLoadCashLive(resultToPayAllList.getData().getCash());
            }
            isUseCash=false;
        }

    }

    /**
     * 初始化定期宝
     */
    private void initFix() {

        // A null or empty fix list forces fixPaySupport to "F", so later price and save requests
        // send isFix=F. Otherwise the first fix becomes the current choice.
        if (!Utils.isNull(resultToPayAllList.getData().getFixList())){

            if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())){
                //用户没有定期宝，设置置灰不可操作
                fixPaySupport="F";
                isUseFix=false;
                isUseB(false);
            }else{
                isUseFix=false;
                isUseB(true);
                updateLoadPopFixList(resultToPayAllList.getData().getFixList());
            }
            isUseFix=false;
            if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())){
                fixPaySupport="F";
                isUseFix=false;
                isUseB(false);
            }
        }else{
            fixPaySupport="F";
            isUseFix=false;
            isUseB(false);
        }


    }

    /**
     * 初始化度假宝
     */

    private void initDjb() {
        // isUseC hides the Djb rows in both cases. Only the balance label is updated, and only
        // when the server reports a non-zero amount.
        if (!Utils.isNull( resultToPayAllList.getData().getDjbLive())){
            if (Double.parseDouble(resultToPayAllList.getData().getDjbLive())==0){
                isUseDjb=false;
                isUseC(false);
            }else{
                isUseDjb=false;
                isUseC(true);
                updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
            }
            isUseDjb=false;
        }

    }

    /**
     * 初始化物游币
     */
    private void initWyb() {
        // The Wyb row is shown only for a non-zero balance. A null value leaves it hidden, as
        // initView set it.
        if (!Utils.isNull( resultToPayAllList.getData().getWyb())){
            if (Double.parseDouble(resultToPayAllList.getData().getWyb())==0){
                //用户没有物游币，隐藏
                isUseD(false);
            }else{
                isUseD(true);
                updateLoadWybLive(resultToPayAllList.getData().getWyb());
            }
            isUseWyb=false;
        }



    }

    /**
     * 初始化优惠券
     */

    private void initCouponList() {
        //该模块是否可以使用			T可用，F不可用
        if (!Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {

            // Coupons are offered only when the server sends "T". With no usable coupons the row
            // still shows but reads as none available and hides the count. Any other value hides
            // the whole row and stores "F".
            if(resultToPayAllList.getData().getCouponSupport().equals("T")){
                couponSupport="T";
                if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {

                    if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())){
                        setTextView (tvCouponName,"请选择优惠券",null,null);
                        setTextView (tvCouponNum,resultToPayAllList.getData().getListUsable().size()+"","可用","张");
                        tvCouponNum.setVisibility(View.VISIBLE);
                    }else{
                        //将优惠券显示为暂无可使用优惠券
                        setTextView (tvCouponName,"暂无可使用优惠券",null,null);
                        tvCouponNum.setVisibility(View.GONE);
                    }
                }else{
                    //将优惠券显示为暂无可使用优惠券
                    setTextView (tvCouponName,"暂无可使用优惠券",null,null);
                    tvCouponNum.setVisibility(View.GONE);
                }
            }else{
                couponSupport="F";
                rltSelectCoupon.setVisibility(View.GONE);
                rltSelectCoupon.setClickable(false);
                tvFixName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView (tvCouponName,"暂无可使用优惠券",null,null);
                tvCouponNum.setVisibility(View.GONE);
            }
        }else{
            couponSupport="F";
            rltSelectCoupon.setVisibility(View.GONE);
            setTextView (tvCouponName,"暂无可使用优惠券",null,null);
            tvCouponNum.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化吾游卡
     */

    private void initWuYouCard() {
        //该模块是否可以使用			T可用，F不可用
        if (!Utils.isNull(resultToPayAllList.getData().getConsumeCardSupport())) {

            // Only "T" with a non-empty card list shows the row, labelled with the first card's
            // name and balance; every other case hides and disables it. consumeCardSupport becomes
            // "F" only when the server value is not "T".
            if(resultToPayAllList.getData().getConsumeCardSupport().equals("T")){
                consumeCardSupport="T";
                if (!Utils.isNull(resultToPayAllList.getData().getListConsumeCard())) {
                    if (Utils.isEqualsZero(resultToPayAllList.getData().getListConsumeCard().size())){//数量
                        rltSelectWuYouCard.setEnabled(false);
                        cekBoxWuYouCard.setClickable(false);//不可点击
                        tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                        setTextView (tvWuYouCardName,"暂无可使用吾游卡",null,null);
                        rltSelectWuYouCard.setVisibility(View.GONE);
                    }else{
                        setTextView (tvWuYouCardName,resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(),null,null);
                        tvWuYouCardRights.setText("可用"+resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
                        rltSelectWuYouCard.setVisibility(View.VISIBLE);
                    }
                }else{
                    rltSelectWuYouCard.setEnabled(false);
                    cekBoxWuYouCard.setClickable(false);//不可点击
                    tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                    setTextView (tvWuYouCardName,"暂无可使用吾游卡",null,null);
                    rltSelectWuYouCard.setVisibility(View.GONE);
                }
            }else{

                consumeCardSupport="F";
                rltSelectWuYouCard.setEnabled(false);
                cekBoxWuYouCard.setClickable(false);//不可点击
                tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
                setTextView (tvWuYouCardName,"暂无可使用吾游卡",null,null);
                rltSelectWuYouCard.setVisibility(View.GONE);
            }
        }else{
            consumeCardSupport="F";
            rltSelectWuYouCard.setEnabled(false);
            cekBoxWuYouCard.setClickable(false);//不可点击
            tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
            setTextView (tvWuYouCardName,"暂无可使用吾游卡",null,null);
            rltSelectWuYouCard.setVisibility(View.GONE);
        }





    }


    /**
     * 跳转至第三方支付
     */
    private void toJumpThirdPartPayActivity(String payOrderNo,String payOrderType) {
        // Opens ThirdpartyPaymentActivity with the saved order number and type plus display text
        // for the split. The order already exists when this runs, so the "F" check only stops the
        // navigation and leaves the user on this page.
        Intent intent = new Intent(PaymentForBuyStoreActivity.this,ThirdpartyPaymentActivity.class);
        if ("F".equals(thirdPaySupport)) {
            showToast("该商品暂不支持第三方支付");
            return;
        }
        intent.putExtra("orderNo", payOrderNo);
        intent.putExtra("orderType", payOrderType);
        // needPayPrice is the on-screen remainder text, for example "35.50", not a recomputed
        // value.
        intent.putExtra("needPayPrice",tvAllRmb.getText().toString());

        if (cekBoxWuYouCard.isChecked()){
            // The card detail texts are written only by updateDetailsView, so they are non-empty,
            // and forwarded, only once the detail panel has been opened.
            if (!tvWuYouCardVoucherDetail.getText().toString().equals("") && !tvWuYouCardAmountsDetail.getText().toString().equals("")){
                intent.putExtra("tvWuYouCardVoucherDetail",tvWuYouCardVoucherDetail.getText().toString());
                intent.putExtra("tvWuYouCardAmountsDetail",tvWuYouCardAmountsDetail.getText().toString());

            }
        }

        // Uses the first cart item's name as the product name, so listGoods must be non-empty
        // here.
        if (!Utils.isNull(listGoods.get(0))) {
            if (!Utils.isNull(listGoods.get(0).getName())) {
                intent.putExtra("productName", listGoods.get(0).getName());

            }
        }

        intent.putExtra("detailPrice",tvPrdPriceDetail.getText().toString());
        // For example, orignPrice "112" becomes 订单总金额:¥112.00.
        intent.putExtra("detailAllPrice",  "订单总金额:¥"+String.format("%.2f",Double.parseDouble(orignPrice)));

        if (!Utils.isNull(couPonId)) {
            // couponPrice goes along whenever a coupon id has been chosen.
            intent.putExtra("couponPrice", couponPrice);
        }
        //物游币
        if(cekBoxWyb.isChecked()){
            intent.putExtra("detailWybAmounts",String.format("%.2f",Double.parseDouble(wuyou)));
            intent.putExtra("detailWybVoucher",String.format("%.2f",Double.parseDouble(wuyouPrice)));
        }

        //定期宝使用时候的名称
        if(cekBoxFix.isChecked()){
            intent.putExtra("detailFixName",fixName);
            // Fix and Djb have no separate voucher value, so fixPrice or djbPrice fills both the
            // amount extra and the voucher extra.
            intent.putExtra("detailFixAmounts",String.format("%.2f",Double.parseDouble(fixPrice)));
            intent.putExtra("detailFixVoucher",String.format("%.2f",Double.parseDouble(fixPrice)));
        }

        if(cekBoxDjbMoney.isChecked()){
            intent.putExtra("detailDjbAmounts",String.format("%.2f",Double.parseDouble(djbPrice)));
            intent.putExtra("detailDjbVoucher",String.format("%.2f",Double.parseDouble(djbPrice)));
        }


        if(cekBoxCash.isChecked()){
            intent.putExtra("detailCashAmounts",String.format("%.2f",Double.parseDouble(cashPrice)));
            intent.putExtra("detailCashVoucher",String.format("%.2f",Double.parseDouble(cashPrice)));
        }
        if (!Utils.isNull(freight)) {
            // freight holds the text of a double, such as "12.0", and is sent as "12.00".
            intent.putExtra("freight",String.format("%.2f",Double.parseDouble(freight)));
        }

        if (!Utils.isNull(tvPrdNameDetail.getText().toString())) {
            intent.putExtra("detailName",tvPrdNameDetail.getText().toString());

        }

        if(Double.parseDouble(backWuyou)>0){
            intent.putExtra("backWuyou",backWuyou);
        }
        startActivity(intent);
        // Finishing here removes the confirmation page, so going back from the payment screen does
        // not return to it.
        finish();

    }



    /**
     * Fills the summary rows (freight, item count, discount, goods price and order total) from the
     * intent data alone. It runs before any server response, so every figure comes from price,
     * oldPrice, freightNew and listGoods.
     */
    private void initPrdDetail() {
        
        //商品信息
        if (!Utils.isNull(listGoods)) {
            double allFreight = 0;
            // Missing freight counts as zero. freight keeps the text form of the double, such as
            // "12.0" or "0.0", which later code parses again.
            if (freightNew != null) {
                allFreight = Double.parseDouble(freightNew);
            }
            rltFreightDetail.setVisibility(View.VISIBLE);
            freight =  allFreight+"";
            setTextView (tvFreightDetail,DateUtils.oidSaveTwoDian(allFreight),"¥",null);
            //有可能多件商品
            double nums=0;

            // Sums quantities, skipping items whose num is null or zero. Items with "2" and "3"
            // give 5, and the label reads 商品 … 5件; the total is cast to int for display.
            for (int i = 0; i < listGoods.size(); i++) {

                if (Utils.isNull(listGoods.get(i).getNum())){
                    continue;
                }
                if (Double.parseDouble(listGoods.get(i).getNum())!=0){
                    //统计商品件数
                    nums=nums+ Double.parseDouble(listGoods.get(i).getNum());
                }

            }
            num=nums;
            setTextView (tvPrdNameDetail,"商品",null,(int)num +"件");

        }else{
            if (Utils.isNull(num)){
                setTextView (tvPrdNameDetail,"商品",null,"1件");
            }else {
                if (num==0){
                    setTextView (tvPrdNameDetail,"商品",null,"1件");

                }else{
                    setTextView (tvPrdNameDetail,"商品",null,(int)num +"件");
                }
            }

        }


        if (!Utils.isNull(thirdPaySupport)) {
            if (thirdPaySupport.equals("F")) {
                rltSupportThirdPay.setVisibility(View.VISIBLE);
            }else{
                rltSupportThirdPay.setVisibility(View.GONE);

            }
        }

        if (!Utils.isNull(oldPrice)) {

            // The quantity for the discount check is the first item's num alone, not the summed
            // total.
            num = Double.parseDouble(listGoods.get(0).getNum());


            // Example: oldPrice "50", num 2 and price "100" are equal, so no discount row appears.
            // With price "90", the discount row shows -¥10.00 and the goods price ¥100.00. The
            // test is exact double equality.
            if ((Double.parseDouble(oldPrice) * num ==Double.parseDouble(price))) {
                //计算后的商品总价与传递的价格相等，说明没有任何优惠
                rltDiscountPrice.setVisibility(View.GONE);
                setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总额:¥", "");
                setTextView(tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(price)), "¥", null);

            } else {
                //商品折扣价格
                rltDiscountPrice.setVisibility(View.VISIBLE);

                String discount = "" + String.format("%.2f", Double.parseDouble(oldPrice) * num- Double.parseDouble(price));

                setTextView(tvDiscountPrice, discount, "-¥", "");
                setTextView(tvPrdPriceDetail,String.format("%.2f",Double.parseDouble(oldPrice)*num),"¥",null);//商品金额
                setTextView(tvOrderAllPrice,String.format("%.2f",Double.parseDouble(price)),"订单总额:¥",null);
            }

        }else{
            // Without oldPrice the goods price is price minus freight, so 112 − 12 shows ¥100.00.
            // freight must already be set above for this to work.
            setTextView (tvOrderAllPrice,String.format("%.2f",Double.parseDouble(price)),"订单总额:¥","");
            setTextView (tvPrdPriceDetail,String.format("%.2f",Double.parseDouble(price)-Double.parseDouble(freight)),"¥",null);
            rltDiscountPrice.setVisibility(View.GONE);

        }


        //订单总额

        setTextView (tvAllPriceDetail,String.format("%.2f",Double.parseDouble(price)),"订单总金额:¥",null);
        setTextView (tvOrderType,"订单信息",null,null);


    }


    /**
     * Used when the saved order has nothing left to pay. It passes the order number with from "0",
     * then finishes this page behind a slide animation.
     */
    private void orderForActivityToPaySuccess() {
        Intent intent = new Intent(PaymentForBuyStoreActivity.this,PaymentForBuyStoreSuccessActivity.class);
        intent.putExtra("orderNo",resultOrderEntity.getData().getOrderNo());
        intent.putExtra("from","0");//从支付页面进入成功页面
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        finish();
    }
    /**
     * Checking a coupon needs no conflict handling, so it only recalculates.
     */
    private void judgeCalcHousePriceParamsCoupon() {

        getCalcHousePrice();
    }

    /**
     * 使用定期宝操作
     */
    private void judgeCalcHousePriceParamsFix() {



        // needPayMoney is the remainder from the previous calculation. If something is still owed,
        // the new source is simply added. If the order is already covered, one earlier source is
        // released first, in the order coupon, Wyb, Djb, and the request carries the fix in its
        // place. Example: a coupon covers everything and the user checks the fix; the coupon is
        // unchecked, and the request goes out with isFix=T and no userCouponId.
        if (needPayMoney!=0){

            getCalcHousePrice();
        }else {

            //已无需支付时，取消一项此前勾选的支付方式
            if (cekBoxCoupon.isChecked()){
                // The guard is closed around setChecked so the coupon listener sends no request of
                // its own; the call below carries both changes.
                isUseCoupon=false;
                isClickCoupon =false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon =true;
                getCalcHousePrice();

            }else if (cekBoxWyb.isChecked()){
                isUseWyb=false;
                isClickWyb =false;
                cekBoxWyb.setChecked(false);
                isClickWyb =true;
                getCalcHousePrice();
            }else if (cekBoxDjbMoney.isChecked()){

                isUseDjb=false;
                isClickDjb =false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb =true;
                getCalcHousePrice();

            }else {
                getCalcHousePrice();

            }



        }

    }

    private void judgeCalcHousePriceParamsDjb() {



        // Same rule as the fix case, releasing a checked coupon first, then Wyb.
        if (needPayMoney!=0){
            getCalcHousePrice();
        }else {

            if (cekBoxCoupon.isChecked()){
                isUseCoupon=false;
                isClickCoupon =false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon =true;
                getCalcHousePrice();

            }else if (cekBoxWyb.isChecked()){
                isUseWyb=false;
                isClickWyb =false;
                cekBoxWyb.setChecked(false);
                isClickWyb =true;
                getCalcHousePrice();
            }else {
                getCalcHousePrice();
            }

        }
    }
    private void judgeCalcHousePriceParamsWyb() {



        // When nothing is owed, only a checked coupon is released before recalculating.
        if (needPayMoney!=0){
            getCalcHousePrice();
        }else {

            if (cekBoxCoupon.isChecked()){
                isUseCoupon=false;
                isClickCoupon =false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon =true;
                getCalcHousePrice();

            }else {
                getCalcHousePrice();
            }

        }
    }

    private void judgeCalcHousePriceParamsCash() {


        // When nothing is owed, releases the first checked of coupon, Wyb, Djb, fix and card. The
        // card has no guard, so unchecking it runs the card listener, which recalculates by
        // itself; that branch makes no call here.
        if (needPayMoney!=0){
            getCalcHousePrice();
        }else {
            if (cekBoxCoupon.isChecked()){
                isUseCoupon=false;
                isClickCoupon =false;
                cekBoxCoupon.setChecked(false);
                isClickCoupon =true;
                getCalcHousePrice();

            }else if (cekBoxWyb.isChecked()){
                isUseWyb=false;
                isClickWyb =false;
                cekBoxWyb.setChecked(false);
                isClickWyb =true;
                getCalcHousePrice();
            }else if (cekBoxDjbMoney.isChecked()){

                isUseDjb=false;
                isClickDjb =false;
                cekBoxDjbMoney.setChecked(false);
                isClickDjb =true;
                getCalcHousePrice();
            }else if (cekBoxFix.isChecked()){
                isUseFix=false;
                isClickFix =false;
                cekBoxFix.setChecked(false);
                isClickFix =true;
                getCalcHousePrice();
            }else if (cekBoxWuYouCard.isChecked()){
                cekBoxWuYouCard.setChecked(false);
            }else {
                getCalcHousePrice();

            }

        }
    }

    /**
     * 根据计算返回的金额更新各支付方式的显示
     */
    private void updateViewForBackPrice() {


        //设置优惠券
        if (Double.parseDouble(couponPrice)==0){
            // The server's split decides the boxes. A source whose returned amount is zero is
            // unchecked and its flag cleared, and a non-zero amount checks the box and sets the
            // flag, always with the guard closed so no listener recalculates. A source the user
            // checked but the server did not use therefore unchecks itself; fixPrice "0.00" turns
            // cekBoxFix off and isUseFix false.
            isUseCoupon =false;
            isClickCoupon =false;
            cekBoxCoupon.setChecked(false);
            isClickCoupon =true;
            //优惠券为零，意味着没有使用优惠券
            if(!tvCouponName.getText().toString().equals("请选择优惠券")){
                // The coupon label switches to 暂不使用 only once a coupon name has replaced the
                // placeholder text.
                setTextView (tvCouponNum,"暂不使用",null,null);
            }
            tvCouponAmountsDetail.setVisibility(View.GONE);
        }else{
            isUseCoupon =true;
            isClickCoupon =false;
            cekBoxCoupon.setChecked(true);
            isClickCoupon =true;
            // The coupon row is made clickable again whenever the server applied a coupon.
            rltSelectCoupon.setClickable(true);
            tvCouponAmountsDetail.setVisibility(View.VISIBLE);

            setTextView (tvCouponNum,String.format("%.2f",Double.parseDouble(couponPrice)),"-","元");
        }

        //设置定期宝抵扣后的金额
        if (Double.parseDouble(fixPrice)==0){
            isUseFix =false;
            isClickFix =false;
            cekBoxFix.setChecked(false);
            isClickFix =true;
            tvFixAmounts.setVisibility(View.GONE);
            tvFixVoucher.setVisibility(View.GONE);
        }else{
            isUseFix =true;
            isClickFix =false;
            cekBoxFix.setChecked(true);
            isClickFix =true;

            tvFixAmounts.setVisibility(View.VISIBLE);
            // The fix voucher label stays hidden; only the deducted amount is shown.
            tvFixVoucher.setVisibility(View.GONE);

            setTextView (tvFixAmounts,String.format("%.2f",Double.parseDouble(fixPrice)),"-","元");
            setTextView (tvFixVoucher,"",null,null);
        }

        //设置度假宝抵扣后的金额
        if (Double.parseDouble(djbPrice)==0){

            isClickDjb =false;
            cekBoxDjbMoney.setChecked(false);
            isClickDjb =true;
            isUseDjb =false;
            tvDjbAmounts.setVisibility(View.GONE);
            tvDjbVoucher.setVisibility(View.GONE);
        }else{
            isUseDjb =true;
            isClickDjb =false;
            cekBoxDjbMoney.setChecked(true);
            isClickDjb =true;

            tvDjbAmounts.setVisibility(View.VISIBLE);
            tvDjbVoucher.setVisibility(View.GONE);

            setTextView (tvDjbAmounts,String.format("%.2f",Double.parseDouble(djbPrice)),"-","元");
            setTextView (tvDjbVoucher,"",null,null);
        }

        //设置物游币抵扣后的金额
        if (Double.parseDouble(wuyou)==0){

            isClickWyb =false;
            cekBoxWyb.setChecked(false);
            isClickWyb =true;
            isUseWyb =false;
            tvWybAmounts.setVisibility(View.GONE);
            tvWybVoucher.setVisibility(View.GONE);
        }else{
            isUseWyb =true;
            isClickWyb =false;
            cekBoxWyb.setChecked(true);
            isClickWyb =true;

            tvWybAmounts.setVisibility(View.VISIBLE);
            tvWybVoucher.setVisibility(View.VISIBLE);

            // Wyb shows both the amount deducted and the yuan it covers; wuyou "200" and
            // wuyouPrice "2" give -200.00点 and 抵2.00元.
            setTextView (tvWybAmounts,String.format("%.2f",Double.parseDouble(wuyou)),"-","点");
            setTextView (tvWybVoucher,String.format("%.2f",Double.parseDouble(wuyouPrice)),"抵","元");
        }

        //设置现金
        if (Double.parseDouble(cashPrice)==0){

            isClickCash =false;
            cekBoxCash.setChecked(false);
            isClickCash =true;
            isUseCash =false;
            tvCashAmounts.setVisibility(View.GONE);
            tvCashVoucher.setVisibility(View.GONE);
        }else{
            isUseCash =true;
            isClickCash =false;
            cekBoxCash.setChecked(true);
            isClickCash =true;

            tvCashAmounts.setVisibility(View.VISIBLE);
            tvCashVoucher.setVisibility(View.GONE);

            setTextView (tvCashAmounts,String.format("%.2f",Double.parseDouble(cashPrice)),"-","元");
            setTextView (tvCashVoucher,String.format("%.2f",Double.parseDouble(cashPrice)),"抵","元");
        }
        // The card counts as used only when consumeCardPriceAs and consumeCardPrice are both
        // present and positive. Otherwise the box is unchecked, and if it was checked its listener
        // clears the code and recalculates.
        if
        (
                resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()!=null
                        && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())>0
                        && resultCalcHousePrice2Entity.getData().getConsumeCardPrice()!=null
                        && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())>0){
            //说明吾游卡被使用
            tvWuYouCardAmounts.setVisibility(View.VISIBLE);
            tvWuYouCardVoucher. setVisibility(View.VISIBLE);
            tvWuYouCardAmounts.setText("-"+ resultCalcHousePrice2Entity.getData().getConsumeCardPrice()+"元");
            tvWuYouCardVoucher. setText("抵"+resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()+"元");

        }else{
            tvWuYouCardAmounts.setVisibility(View.GONE);
            tvWuYouCardVoucher. setVisibility(View.GONE);
            cekBoxWuYouCard.setChecked(false);

        }
        //仍有待支付金额时，勾选第三方支付
        if (needPayMoney!=0){

            // needPayMoney was just set from priceRmb in message 300, so a non-zero remainder
            // checks the third-party box. The box stays non-clickable in both cases.
            cekBoxDjbMoney.setClickable(true);
            cekBoxFix.setClickable(true);
            rltSelectFix.setClickable(true);

            cekBoxAliPay.setChecked(true);

            cekBoxAliPay.setClickable(false);
        }else{

            cekBoxAliPay.setChecked(false);

            cekBoxAliPay.setClickable(false);
        }


    }
    //定期宝显示或隐藏
    public void isUseB(boolean canUse){
        // The fix rows are visible only with a usable fix. The hide branch also disables the row
        // and checkbox and greys the label.
        if(canUse){
            rltSelectFix.setVisibility(View.VISIBLE);
            rltFixDetail.setVisibility(View.VISIBLE);
            initCardPayTypeView();

        }else{
            rltSelectFix.setVisibility(View.GONE);
            rltSelectFix.setEnabled(false);
            cekBoxFix.setEnabled(false);
            setTextView (tvFixName,"暂无可使用的度假宝",null,null);
            tvFixName.setTextColor(getResources().getColor(R.color.color_999));
        }
    }
    //度假宝一律隐藏
    public void isUseC(boolean canUse){
        if(canUse){
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
            initCardPayTypeView();
        }else{
            rltDjbMoney.setVisibility(View.GONE);
            rltDjbDetail.setVisibility(View.GONE);
            initCardPayTypeView();
        }
    }

    //物游币显示或隐藏
    public void isUseD(boolean canUse){
        if(canUse){
            rltSelectWyb.setVisibility(View.VISIBLE);
            rltWybDetail.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        }else{
            rltSelectWyb.setVisibility(View.GONE);
            rltWybDetail.setVisibility(View.GONE);
            initCardPayTypeView();
        }
    }
    //现金显示或隐藏
    public void isUseE(boolean canUse){
        if(canUse){
            rltSelectCash.setVisibility(View.VISIBLE);
            initCardPayTypeView();
        }else{
            rltSelectCash.setVisibility(View.GONE);
            initCardPayTypeView();
        }
    }
    /**
     * 处理预选定期宝的选择逻辑
     */
    public void getNewUserFixs(UserFixList fix,boolean isClick){
        // Records or clears the pending fix choice only. Nothing is committed or recalculated
        // until the popup's tvGos button runs itemClickSelectFix.
        if (isClick){
            //锁定为预选定期宝
            yuXuanFixCode=fix.getFixCode();
            yuXuanFixName=fix.getFixName();
        }else{
            yuXuanFixCode=null;
            yuXuanFixName=null;

        }
    }
    /*更新定期宝可用列表*/
    private void updateLoadPopFixList(List<UserFixList> lists) {
        // Replaces the cached fix list and makes its first entry current and pre-selected. A first
        // entry with totalAmount "300" gives nowFixMoney 300 and the label 可用300元. initFix calls
        // this only for a non-empty list, which matters because get(0) runs first.
        userFixLists.clear();
        userFixLists.addAll(lists);
        if (!Utils.isNull(lists.get(0))) {
            fixCode=lists.get(0).getFixCode();
            fixName=lists.get(0).getFixName();
            yuXuanFixCode=fixCode;
            nowFixMoney= Double.parseDouble(lists.get(0).getTotalAmount());
            toUpdaterltSelectFixCard(lists.get(0));

        }else{
            System.out.println("服务端数据出错,不存在定期卡");
        }
    }

    /**
     * 更新定期宝显示
     */
    private void toUpdaterltSelectFixCard(UserFixList data) {

        setTextView (tvFixName,data.getFixName(),null,null);
        System.out.println("fixCard="+data.toString());
        // A missing totalAmount passes a null remark instead of a 可用…元 string.
        String remark;
        if (!Utils.isNull(data.getTotalAmount())){
            remark="可用"+data.getTotalAmount()+"元";
        }else{
            remark=null;
        }
        setTextView (tvFixRights,remark,null,null);



    }

    /*更新度假宝可用余额*/
    private void updateLoadDjbLive(String djbLive) {

        // Parses the balance and shows it to two decimals, so "88.5" reads 可用88.50元.
        nowDjbMoney= Double.parseDouble(djbLive);
        setTextView (tvHavePayDjbMoney,String.format("%.2f",nowDjbMoney),"可用","元");
    }

    /*更新物游币可用点数*/
    private void updateLoadWybLive(String wybLive) {
        // Same as the Djb label but in 点, so "200" reads 可用200.00点.
        nowWyb = Double.parseDouble(wybLive);
        setTextView (tvHaveWybs,String.format("%.2f",nowWyb),"可用","点");
    }
    /*更新现金可用余额*/
    private void updateLoadCashLive(String cashLive) {
        nowCash = Double.parseDouble(cashLive);
        setTextView (tvHaveCashs,String.format("%.2f",nowCash),"可用","元");
    }


    /**
     * The back arrow closes the detail panel first and finishes the page only when the panel is
     * already closed.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                if(rltViewDetail.getVisibility()==View.VISIBLE){
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);

                }else{
                    finish();

                }

                break;
            case R.id.rltHideDetail:

                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
                break;
            case R.id.ivBackEditPwd:
                //关闭支付密码框
                rltPayPassword.setVisibility(View.GONE);
                InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); //强制隐藏键盘
                break;

            // ivUp visible means the panel is closed. updateDetailsView refreshes the panel
            // contents on every toggle, whether opening or closing.
            case R.id.rltMingxi:

                //明细页面展开或收起
                if (ivUp.getVisibility()==View.GONE){
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                }else{
                    ivUp.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    rltViewDetail.setVisibility(View.VISIBLE);
                }
                updateDetailsView();
                break;
            // Empty usable or unusable lists are left out of the intent rather than sent as empty
            // JSON. The result returns through onActivityResult, which checks only resultCode, not
            // the 1106 request code.
            case R.id.rltSelectCoupon:
                if(Utils.isNull(resultToPayAllList)){
                    return;
                }
                if(Utils.isNull(resultToPayAllList.getData())){
                    return;
                }
                Intent intent = new Intent(PaymentForBuyStoreActivity.this,ToPayCouponListActivity.class);
                Gson gson = new Gson();
                if(!(Utils.isNull(resultToPayAllList.getData().getListUsable())||Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size()))){

                    intent.putExtra("listUsable",  gson.toJson(resultToPayAllList.getData().getListUsable()));//可用的集合
                }
                if(!(Utils.isNull(resultToPayAllList.getData().getListUnUsable())||Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size()))){

                    intent.putExtra("listUnUsable",gson.toJson(resultToPayAllList.getData().getListUnUsable()));//不可用的集合
                }

                startActivityForResult(intent, 1106);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                break;
            // The popup pre-selects the current fixCode only while the fix is in use; otherwise it
            // opens with nothing selected.
            case R.id.rltSelectFix://定期宝选择弹窗
                if (isUseFix){
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFix3(PaymentForBuyStoreActivity.this,
                            itemClickSelectFix, "最多选择一种有限期", userFixLists,fixCode);
                }else{
                    popupWindowSelectorUserFix = new PopupWindowSelectorUserFix3(PaymentForBuyStoreActivity.this,
                            itemClickSelectFix, "最多选择一种有限期", userFixLists,null);
                }

                popupWindowSelectorUserFix.showAtLocation((View) PaymentForBuyStoreActivity.this.findViewById(R.id.showPop),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            case R.id.rltSelectWuYouCard:
                // Tapping the row while the box is unchecked tells a newly built popup that no
                // card is active; a popup cached from earlier is reused as it is.
                if (!cekBoxWuYouCard.isChecked()){
                    ifWuYouCardBoxChecked=false;
                }
                showPopWuYouCard(ifWuYouCardBoxChecked);
                break;


            default:
                break;
        }
    }

    /**
     * 定期宝弹窗的点击监听
     */
    private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {

        public void onClick(View v) {
            int i = v.getId();
            switch (i) {
                // Confirm commits the pending choice and refreshes the matching entry's label.
                // Checking the box then runs its listener, which recalculates through
                // judgeCalcHousePriceParamsFix; if the fix was already in use, the price is
                // recalculated directly with the new fixCode. A null pending code unchecks the
                // box, and its listener clears isUseFix and recalculates.
                case R.id.tvGos://确认选择的定期宝
                    popupWindowSelectorUserFix.dismiss();

                    //有预选定期宝时，替换当前定期宝
                    if (!Utils.isNull(yuXuanFixCode)){
                        fixName=yuXuanFixName;
                        fixCode=yuXuanFixCode;

                        for (int i1 = 0; i1 < userFixLists.size(); i1++) {
                            if (userFixLists.get(i1).getFixCode().equals(fixCode)){
                                //取出对应的定期宝并更新显示
                                toUpdaterltSelectFixCard(userFixLists.get(i1));
                            }
                        }


                        if (!isUseFix){
                            cekBoxFix.setChecked(true);
                        }else{
                            getCalcHousePrice();
                        }

                    }else{
                        //取消定期宝选择
                        cekBoxFix.setChecked(false);
                    }

                    break;
                //取消选择
                case R.id.tvCloses:
                    popupWindowSelectorUserFix.dismiss();

                    break;
                default:
                    break;
            }

        }
    };

    private void showPopWuYouCard(boolean ifWuYouCardBoxChecked) {

        // Built only when no popup is cached, so ifWuYouCardBoxChecked and the card list are
        // captured at construction. The card box listener nulls the cache to force a rebuild.
        if (popWuYouCard == null){
            popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡",resultToPayAllList.getData().getListConsumeCard(), ifWuYouCardBoxChecked);
        }

        popWuYouCard.showAtLocation((View) PaymentForBuyStoreActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);

    }
    private View.OnClickListener itemClickSelectWuYouCard = new View.OnClickListener() {
        @Override
        public void onClick (View view) {

            int id = view.getId();

            switch (id) {

                case R.id.qb_confirm:

                    // Confirm takes the adapter's chosen index. The matching card becomes
                    // wuYouCardCode; checking the box, if it was unchecked, runs its listener
                    // without isPressed, so only the zero-remainder check applies. The price is
                    // then recalculated. If no index matches a row, a toast asks for a selection
                    // and the popup stays open.
                    popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked = false;
                    boolean isHaveWuYouCard = false;
                    for (int i = 0; i < popWuYouCard.list.size(); i++) {
                        if (i == popWuYouCard.myBankListAdapter.chosen) {
                            popWuYouCard.dismiss();
                            wuYouCardCode = popWuYouCard.list.get(i).getCode();
                            cekBoxWuYouCard.setChecked(true);
                            tvWuYouCardName.setText(popWuYouCard.list.get(i).getCardName());
                            tvWuYouCardRights.setText("可用" + popWuYouCard.list.get(i).getCardPrdBalance() + "元");
                            getCalcHousePrice();
                            isHaveWuYouCard = true;
                        }
                    }

                    if (!isHaveWuYouCard) {
                        Toast.makeText(mContext, "还没有选择吾游卡", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;

            }

        }
    };

    /**
     * Rebuilds the price-detail panel from the checkbox states and the last calculation's amount
     * strings, returning early until a calculation has arrived. A row appears only when its box is
     * checked; the coupon and card rows also need a chosen id or code.
     */
    public void updateDetailsView() {

        if (Utils.isNull(resultCalcHousePrice2Entity)) {
            return;
        }

        if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
            return;
        }

        rltUserCardDetail.setVisibility(View.GONE);

        //物游币
        if(cekBoxWyb.isChecked()){

            rltWybDetail.setVisibility(View.VISIBLE);
            setTextView (tvWybAmountsDetail,String.format("%.2f",Double.parseDouble(wuyou)),"-","点");
            setTextView (tvWybVoucherDetail,String.format("%.2f",Double.parseDouble(wuyouPrice)),"抵","元");
        }else{
            rltWybDetail.setVisibility(View.GONE);
        }

        //度假宝
        if(cekBoxDjbMoney.isChecked()){

            rltDjbDetail.setVisibility(View.VISIBLE);
            setTextView (tvDjbAmountsDetail,String.format("%.2f",Double.parseDouble(djbPrice)),"-","元");
            setTextView (tvDjbVoucherDetail,String.format("%.2f",Double.parseDouble(djbPrice)),"抵","元");
        }else{
            rltDjbDetail.setVisibility(View.GONE);
        }

        //定期宝
        if(cekBoxFix.isChecked()){

            rltFixDetail.setVisibility(View.VISIBLE);
            setTextView (tvFixNameDetail,fixName,null,null);
            setTextView (tvFixAmountsDetail,String.format("%.2f",Double.parseDouble(fixPrice)),"-","元");
            setTextView (tvFixVoucherDetail,String.format("%.2f",Double.parseDouble(fixPrice)),"抵","元");
        }else{
            rltFixDetail.setVisibility(View.GONE);
        }

        if(cekBoxCash.isChecked()){

            rltCashDetail.setVisibility(View.VISIBLE);
            setTextView (tvCashAmountsDetail,String.format("%.2f",Double.parseDouble(cashPrice)),"-","元");
            setTextView (tvCashVoucherDetail,String.format("%.2f",Double.parseDouble(cashPrice)),"抵","元");
        }else{
            rltCashDetail.setVisibility(View.GONE);
        }


        //优惠券
        if(cekBoxCoupon.isChecked()){
            System.out.println("优惠券Id="+couPonId);
            // A checked coupon box without an id shows no coupon row.
            if(!Utils.isNull(couPonId)){

                rltCouponDetail.setVisibility(View.VISIBLE);
                setTextView (tvCouponAmountsDetail,String.format("%.2f",Double.parseDouble(couponPrice)),"-","元");
            }else{
                rltCouponDetail.setVisibility(View.GONE);
            }

        }else{
            rltCouponDetail.setVisibility(View.GONE);
        }
        //吾游卡
        if(cekBoxWuYouCard.isChecked()){

            // The card amounts come straight from the stored calculation, not from cached string
            // fields.
            if(!Utils.isNull(wuYouCardCode)){
                rltWuYouCardDetail.setVisibility(View.VISIBLE);
                setTextView (tvWuYouCardAmountsDetail,String.format("%.2f",Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())),"-","元");
                setTextView (tvWuYouCardVoucherDetail,String.format("%.2f",Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())),"抵","元");
            }else{
                rltWuYouCardDetail.setVisibility(View.GONE);
            }

        }else{
            rltWuYouCardDetail.setVisibility(View.GONE);
        }

        //只要第三方支付被勾选就显示
        if(cekBoxAliPay.isChecked()){
            // The third-party row shows the server's remainder, so needpayrmb "35.5" reads
            // -35.50元. Its voucher label is filled but kept hidden.
            rltThirdPartyDetail.setVisibility(View.VISIBLE);
            setTextView (tvThirdPartyAmountsDetail,String.format("%.2f",Double.parseDouble(needpayrmb)),"-","元");
            tvThirdPartyVoucherDetail.setVisibility(View.GONE);

            setTextView (tvThirdPartyVoucherDetail,String.format("%.2f",Double.parseDouble(needpayrmb)),"抵","元");
        }else{
            rltThirdPartyDetail.setVisibility(View.GONE);
        }

        // With a discount (oldPrice × num differs from price) the total label is left as
        // initPrdDetail wrote it; otherwise it shows the server's orignPrice.
        if (!Utils.isNull(oldPrice)) {

            if ((Double.parseDouble(oldPrice) * num ==Double.parseDouble(price))) {
                //计算后的商品总价与传递的价格相等时显示总金额
                setTextView (tvAllPriceDetail,String.format("%.2f",Double.parseDouble(orignPrice)),"总金额:¥",null);
            }
        }else{
            setTextView (tvAllPriceDetail,String.format("%.2f",Double.parseDouble(orignPrice)),"总金额:¥",null);
        }

        //显示可返度假点的文字内容
        if(Double.parseDouble(backWuyou)>0){
            // Return points appear only when positive; backWuyou "5" reads 总计消费金额返5度假点.
            tvBackWuyouDetail.setVisibility(View.VISIBLE);
            setTextView (tvBackWuyouDetail,backWuyou,"总计消费金额返",  "度假点");

        }else{
            tvBackWuyouDetail.setVisibility(View.GONE);
        }

    }

    /**
     * 显示支付密码输入框
     */
    private void editPayPassWord() {


        //清除密码显示框内容
        pswView.clearPassword();

        // Clears any earlier input, then shows the overlay and fires the grid's click handler.
        rltPayPassword.setVisibility(View.VISIBLE);
        pswView.callOnClick();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(contractStatusReceiver);
    }



    /**
     * Submits the order with contact details, address, cart JSON and source flags built by the
     * same rules the price request uses. Each isX flag is "T" only when the support field is not
     * "F" and the matching isUse* flag is set; the fix also needs a fixCode. On code 200 the
     * response is stored and message 10071 takes over; any other code shows the server message.
     */
    private void saveOrderforActivity() {

        user = UserService.get(this);

        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("linkTel", realphone);
        paramsMap.put("linkMan", realname);
        paramsMap.put("token", user.getToken());
        paramsMap.put("userId", "" + user.getUserId());

        Gson gson = new Gson();
        if (!Utils.isNull(gson.toJson(listJson))) {
            paramsMap.put("orderInfo", gson.toJson(listJson));
        }
        paramsMap.put("isShoppingCart",isShoppingCart);
        if(!Utils.isNull(sellerRemark)){
            paramsMap.put("sellerRemark", sellerRemark);
        }
        paramsMap.put("address", address);


        if("F".equals(fixPaySupport)){
            paramsMap.put("isFix", "F");
        }else if(isUseFix){
            if (!Utils.isNull(fixCode)) {
                paramsMap.put("isFix", "T");
                paramsMap.put("fixCode", fixCode);
            } else {
                paramsMap.put("isFix", "F");
            }
        }else{
            paramsMap.put("isFix", "F");
        }

        if("F".equals(djbPaySupport)){
            paramsMap.put("isDjb", "F");
        }else if(isUseDjb){
            paramsMap.put("isDjb", "T");
        }else{
            paramsMap.put("isDjb", "F");
        }

        if("F".equals(wuyouPaySupport)){
            paramsMap.put("isWuyou", "F");
        }else if(isUseWyb){
            paramsMap.put("isWuyou", "T");
        }else{
            paramsMap.put("isWuyou", "F");
        }


        if("F".equals(cashPaySupport)){
            paramsMap.put("isCash", "F");
        }else if(isUseCash){
            paramsMap.put("isCash", "T");
        }else{
            paramsMap.put("isCash", "F");
        }


        paramsMap.put("orderType", "shop_goods");
        // The coupon id is added only when coupons are not marked "F", isUseCoupon is set and an
        // id was chosen. With no coupon the key is left out rather than sent empty.
        if("F".equals(couponSupport)){
            //不支持优惠券时不传优惠券
        }else if (isUseCoupon){
            if (!Utils.isNull(couPonId)){
                paramsMap.put("userCouponId",couPonId);
            }
        }



        //当前选中的吾游卡
        if("T".equals(consumeCardSupport)) {
            // The card code is sent only when cards are marked "T", the box is checked and a code
            // is set.
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(wuYouCardCode)) {
                    paramsMap.put("consumeCardCode", wuYouCardCode);
                }
            }
        }


        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/order/saveOrder3.htm",
                Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect picks the message: true gives 连接中，请稍后！, false asks the
                        // user to check the network.
                        if (HttpUtil.detect(PaymentForBuyStoreActivity.this)) {
                            Toaster.showLong(PaymentForBuyStoreActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(PaymentForBuyStoreActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                        UIHelper.showLoadingDialog(PaymentForBuyStoreActivity.this, "加载中...");

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("下单成功=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            // getString throws JSONException when code or message is missing. It
                            // is caught below and only printed, and the loading dialog has already
                            // been closed by then.
                            String myoidCode = json.getString("code");

                            if (null != myoidCode && myoidCode.equals("200")) {
                                String data = json.getString("data");
                                Gson gson = new Gson();
                                resultOrderEntity = gson.fromJson(arg0.result,ResultShopGoodsEntity.class);
                                Message message = new Message();
                                message.what = 10071;
                                myHandler.sendMessage(message);

                            } else {
                                LogUtils.e("登陆失败" + myoidCode);
                                String message = json.getString("message");
                                Toaster.showLong(PaymentForBuyStoreActivity.this, message);
                                // Code "1017" also calls the application's login flow after the
                                // toast.
                                if (myoidCode.equals("1017")){
                                    ConfigApplication.getInstanse().login(PaymentForBuyStoreActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });

    }
    //获取所有可用的支付方式列表
    private void getToPayList(){


        // Requests the payment sources available for this cart. Success stores the whole response
        // and posts message 1. A non-200 code shows the server message, hands the code to
        // setActivityJumb and finishes this page.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", "" + user.getUserId());
        paramsMap.put("token", user.getToken());
        Gson gson = new Gson();
        if (!Utils.isNull(gson.toJson(listJson))) {
            paramsMap.put("productInfos", gson.toJson(listJson));
        }
        paramsMap.put("orderType","shop_goods");

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/toPayList3.htm",
                Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBuyStoreActivity.this)) {
                            UIHelper.show(PaymentForBuyStoreActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(PaymentForBuyStoreActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            String myoidCode = json.getString("code");
                            System.out.println("PFBFPA获取所有卡宝列表信息：" + arg0.result);
                            if (null != myoidCode && myoidCode.equals("200")) {
                                String data = json.getString("data");
                                Gson gson = new Gson();
                                // Parsed from the full response text, not from the data string
                                // read just above.
                                resultToPayAllList = gson.fromJson(arg0.result, ResultToPayAllList.class);
                                Message message = new Message();
                                message.what = GET_CARD_BAO_LIST_SUCCESS;
                                myHandler.sendMessage(message);

                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(PaymentForBuyStoreActivity.this, message);
                                ConfigApplication.getInstanse().setActivityJumb(myoidCode,PaymentForBuyStoreActivity.this);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }
    //下单成功后返回的订单号和订单类型
    private String orderNo,orderType;

    //验证支付密码
    private void checkPayPwdNum(String payPwd) {


        // Without a stored user the check does nothing and shows nothing.
        User  user = UserService.get(this);
        if (Utils.isNull(user)) {

            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        params.put("userId", user.getUserId() + "");
        // The password goes through MD5.encrypt, is upper-cased, then goes through MD5.encrypt
        // again before sending.
        params.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
        params.put("token", user.getToken());



        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.shop.example/account/validationAccPwd.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBuyStoreActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json=new JSONObject(arg0.result);
                            String code=json.getString("code");
                            // Success posts message 400, which calls saveOrderforActivity. Failure
                            // shows the server message and passes the code to setActivityJumb.
                            if (null!=code&&code.equals("200")) {//用户密码验证正确

                                Message msg = new Message();
                                msg.what=400;
                                myHandler.sendMessage(msg);

                            } else {
                                LogUtils.e("获取校验码失败"+code);
                                String message=json.getString("message");
                                showToast(message);
                                ConfigApplication.getInstanse().setActivityJumb(code,PaymentForBuyStoreActivity.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    //最终计算结果
    private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;
    //计算订单价格明细
    private void getCalcHousePrice() {

        // Builds the price request from the current flags. prdInfos comes from listJson, and
        // userCouponId is added only with couponSupport "T", isUseCoupon and an id.
        // consumeCardCode needs card support "T", a checked box and a code. isFix, isDjb, isWuyou
        // and isCash are each "T" only when support is not "F" and the flag is set. Every checkbox
        // change ends here, and the stored response drives message 300.
        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", "" + user.getUserId());
        paramsMap.put("token", user.getToken());
        paramsMap.put("orderType", "shop_goods");

        Gson gson = new Gson();
        if (!Utils.isNull(gson.toJson(listJson))) {
            paramsMap.put("prdInfos", gson.toJson(listJson));
        }


        if("T".equals(couponSupport)) {
            if (isUseCoupon) {
                if (!Utils.isNull(couPonId)) {
                    paramsMap.put("userCouponId", couPonId);
                }
            }
        }
        //当前选中的吾游卡
        if("T".equals(consumeCardSupport)) {
            if (cekBoxWuYouCard.isChecked()) {
                if (!Utils.isNull(wuYouCardCode)) {
                    paramsMap.put("consumeCardCode", wuYouCardCode);
                }
            }
        }


        // isFix=T also needs a fixCode; without one the fix is requested as off even when isUseFix
        // is true.
        if("F".equals(fixPaySupport)){
            paramsMap.put("isFix", "F");
        }else if(isUseFix){
            if (!Utils.isNull(fixCode)) {
                paramsMap.put("isFix", "T");
                paramsMap.put("fixCode", fixCode);
            } else {
                paramsMap.put("isFix", "F");

            }
        }else{
            paramsMap.put("isFix", "F");

        }

        if("F".equals(djbPaySupport)){
            paramsMap.put("isDjb", "F");
        }else if(isUseDjb){
            paramsMap.put("isDjb", "T");
        }else{
            paramsMap.put("isDjb", "F");
        }

        if("F".equals(wuyouPaySupport)){
            paramsMap.put("isWuyou", "F");
        }else if(isUseWyb){
            paramsMap.put("isWuyou", "T");
        }else{
            paramsMap.put("isWuyou", "F");
        }

        if("F".equals(cashPaySupport)){
            paramsMap.put("isCash", "F");
        }else if(isUseCash){
            paramsMap.put("isCash", "T");
        }else{
            paramsMap.put("isCash", "F");
        }





        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/calculatePrice.htm",
                Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBuyStoreActivity.this)) {
                            UIHelper.show(PaymentForBuyStoreActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBuyStoreActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {


                        // A loading dialog covers each calculation; success and failure both close
                        // it.
                        UIHelper.showLoadingDialog(PaymentForBuyStoreActivity.this, "加载中...");

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            System.out.println("点数+价格返回=" + arg0.result);
                            String code = json.getString("code");
                            if (null != code && code.equals("200")) {

                                Gson gson = new Gson();
                                // Stored before the message is posted so handleMessage reads the
                                // new result. The pay button also checks this field.
                                resultCalcHousePrice2Entity = gson.fromJson(arg0.result, ResultCalcHousePrice2Entity.class);

                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);


                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(PaymentForBuyStoreActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    //计算用户可用优惠券个数
    private void getCouponNum(String minPrice) {

        user = UserService.get(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", "" + user.getUserId());
        paramsMap.put("token", user.getToken());
        paramsMap.put("payablePrice", minPrice);


        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/countUsableCoupon.htm",
                Utils.generateRequestParams(paramsMap),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(PaymentForBuyStoreActivity.this)) {
                            UIHelper.show(PaymentForBuyStoreActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(PaymentForBuyStoreActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {


                        UIHelper.showLoadingDialog(PaymentForBuyStoreActivity.this, "加载中...");

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            System.out.println("可用优惠券数=" + arg0.result);
                            String code = json.getString("code");
                            if (null != code && code.equals("200")) {

                                String couponCounts = json.getString("data");


                                //重置已选择的优惠券Id
                                couPonId=null;
                                if (Double.parseDouble(couponCounts) == 0) {
                                    setTextView (tvCouponNum,"暂无可用",null,null);
                                } else {
                                    setTextView (tvCouponNum,couponCounts,"可用","张");
                                }



                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(PaymentForBuyStoreActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 回调处理事件
     */
    private   Handler myHandler=new Handler(){


        // Dispatches network results by message code so each follow-up step runs in one place: 1
        // sets up payment sources, 300 applies a price split, 10071 routes a saved order, and 400
        // saves the order after password success.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GET_CARD_BAO_LIST_SUCCESS:

                    // A response without data ends here, leaving every payment row in its initView
                    // state.
                    if (Utils.isNull(resultToPayAllList)) {
                        return;
                    }
                    if (Utils.isNull(resultToPayAllList.getData())) {
                        return;
                    }
                    //显示所有可用的支付方式
                    initDataPayList();

                    break;

                case 200:
                    //获取用户度假宝余额
                    if (Utils.isNull(resultToLiveOrderFill1)) {

                        return;
                    }
                    if (Utils.isNull(resultToLiveOrderFill1.getData())) {

                        return;
                    }

                    if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo())) {
                        if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount())) {
                            nowDjbMoney = Double.parseDouble(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount());
                            setTextView (tvHavePayDjbMoney,String.format("%.2f",nowDjbMoney),"可用","元");
                        }
                    }

                    break;

                case 300:
                    //价格计算结果
                    if (Utils.isNull(resultCalcHousePrice2Entity)) {
                        return;
                    }
                    if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
                        return;
                    }
                    // orignPrice, needpayrmb, backWuyou and wuyouPrice keep their previous values
                    // when the response omits them. wuyou, djbPrice, fixPrice, cashPrice and
                    // couponPrice reset to "0.00" instead, which unchecks the matching box in
                    // updateViewForBackPrice.
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice())) {
                        orignPrice =  resultCalcHousePrice2Entity.getData().getOrignPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb())) {
                        needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou())) {
                        backWuyou = resultCalcHousePrice2Entity.getData().getBackWuyou();
                    }

                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyou())) {
                        wuyou = resultCalcHousePrice2Entity.getData().getWuyou();
                    }else{
                        wuyou = "0.00";

                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice())) {
                        wuyouPrice = resultCalcHousePrice2Entity.getData().getWuyouPrice();
                    }
                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice())) {
                        djbPrice = resultCalcHousePrice2Entity.getData().getDjbPrice();
                    }else{
                        djbPrice = "0.00";
                    }

                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
                        fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
                    }else{
                        fixPrice = "0.00";
                    }



                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
                        cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
                    }else{
                        cashPrice = "0.00";
                    }

                    if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCouponPrice())) {
                        couponPrice = resultCalcHousePrice2Entity.getData().getCouponPrice();
                    }else{
                        couponPrice = "0.00";
                    }


                    // Both totals take the server's remainder; the judge* methods read
                    // needPayMoney on the next checkbox change.
                    needPayMoneyAll=Double.parseDouble(needpayrmb);
                    needPayMoney=needPayMoneyAll;

                    // Example: priceRmb "35.5" checks the third-party box and shows 35.50 in
                    // tvAllRmb and tvPayHas, with the other-pay row visible. "0" unchecks the box,
                    // shows 0.00 and hides that row.
                    if (Double.parseDouble(needpayrmb)==0){
                        //无需第三方支付
                        cekBoxAliPay.setChecked(false);
                        setTextView (tvAllRmb,"0.00",null,null);
                        if (Double.parseDouble(needpayrmb)==0){
                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView (tvPayHas,"0.00",null,null);
                        }else{
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView (tvPayHas,String.format("%.2f",Double.parseDouble(needpayrmb)),null,null);

                        }
                    }else{
                        //需要第三方支付
                        cekBoxAliPay.setChecked(true);
                        //显示第三方支付总额
                        setTextView (tvAllRmb,String.format("%.2f",Double.parseDouble(needpayrmb)),null,null);
                        if (Double.parseDouble(needpayrmb)==0){
                            rltSelectOtherPay.setVisibility(View.GONE);
                            setTextView (tvPayHas,"0.00",null,null);
                        }else{
                            rltSelectOtherPay.setVisibility(View.VISIBLE);
                            setTextView (tvPayHas,String.format("%.2f",Double.parseDouble(needpayrmb)),null,null);

                        }

                    }

                    //将计算好的支付方式和明细展示
                    updateViewForBackPrice();
                break;
                case 10071:

                    // The broadcast is sent before the null checks, so listeners hear of the saved
                    // order even if its data cannot be read.
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);

                    isSaveOrderSuccess = true;
                    if (Utils.isNull(resultOrderEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultOrderEntity.getData())) {
                        return;
                    }
                    //仍有待付金额时跳转第三方支付，否则直接进入支付成功页
                    if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())){
                        orderNo = resultOrderEntity.getData().getOrderNo();
                        orderType = resultOrderEntity.getData().getOrderType();
                        // payablePrice picks the route: a non-zero value such as "35.50" opens the
                        // third-party screen, and zero opens the success screen. A missing orderNo
                        // leaves the user on this page.
                        if( Double.parseDouble( resultOrderEntity.getData().getPayablePrice())!=0){
                            toJumpThirdPartPayActivity(orderNo,orderType);
                        }else{
                            orderForActivityToPaySuccess();

                        }
                    }


                    break;
                case 400:
                    //去下单
                    saveOrderforActivity();
                    break;
                default:
                    break;

            }

        }

    };

    /**
     * 返回键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handled on key-down in layers. An open detail panel closes first, then an open
        // password overlay along with its keyboard; only otherwise does the page finish. Returning
        // true consumes the key. If any of these views is null, the page simply finishes.
        if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if(keyCode == KeyEvent.KEYCODE_BACK){

                if (Utils.isNull(rltViewDetail)){
                    finish();
                    return false;
                }
                if (Utils.isNull(ivUp)){
                    finish();
                    return false;
                }
                if (Utils.isNull(ivDown)){
                    finish();
                    return false;
                }

                if (Utils.isNull(rltPayPassword)){
                    finish();
                    return false;
                }

                if (Utils.isNull(pswView)){
                    finish();
                    return false;
                }

                if(rltViewDetail.getVisibility()==View.VISIBLE){
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);

                }else if (rltPayPassword.getVisibility()==View.VISIBLE){
                    rltPayPassword.setVisibility(View.GONE);
                    InputMethodManager imm= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); //强制隐藏键盘
                }else{
                    finish();

                }
                return true;

            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onPause() {
        super.onPause();


    }

    //接收选择的优惠券
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only COUPONID_RESULT_CODE is acted on, whatever the request code. For that code the
        // extras must exist, because the coupon id, name and price are read from them.
        if (resultCode != RESULT_CANCELED && resultCode == constants.COUPONID_RESULT_CODE) {//使用优惠券
            couPonId = data.getExtras().getString("couPonId");
            couPonName=data.getExtras().getString("couPonName");
            couponPrice = data.getExtras().getString("couPonPrice");
            setTextView (tvCouponName,couPonName,null,null);

            //已勾选时直接重新计算，否则勾选后由监听计算
            if (cekBoxCoupon.isChecked()){
                getCalcHousePrice();
            }else{
                cekBoxCoupon.setChecked(true);
            }
        }

    }

    private void initCardPayTypeView() {
    }


    @Override
    public String getPageName() {
        return "PaymentForBuyPage";
    }


    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("useCouponListener")) {



            }
        }

    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }



}
