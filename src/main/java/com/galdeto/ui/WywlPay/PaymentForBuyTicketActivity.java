/*
 * Runs the payment page for a ticket order. It reads product, ticket, traveler and price data from
 * the launching Intent, then asks the server which payment methods the user may combine. Each time
 * a checkbox or selection changes, it asks the server to recalculate the price. Network callbacks
 * hand their parsed results to myHandler, which copies the per-method amounts into string fields
 * and re-syncs every checkbox and label. The isUse* flags, the "T"/"F" support strings and the
 * couPonId, fixCode and wuYouCardCode fields feed two requests, getCalcHousePrice and
 * saveOrderforActivity, which build the same isFix/isDjb/isWuyou/isCash parameters. Paying either
 * saves the order straight away (third-party box checked) or first verifies a pay password, then
 * routes to the third-party payment page or the success page.
 */
package com.galdeto.ui.WywlPay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.galdeto.adapter.rote.PopPrdinfoDetailAdapter;
import com.galdeto.adapter.ticket.TicketTravelerListShowAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderEntity;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.route.RouteScheduleVosBean;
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
import com.galdeto.ui.ProductAll.FixDJB.DjbForTimeLimitToBuyActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.Ticket.ticketOrder.PaySuccessForTicketActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFixTicket;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.wywldj.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentForBuyTicketActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	private String allAddService;
	/**
	 * The support strings start from Intent extras and are overwritten by initDataPayList once the
	 * pay list arrives. Only the value "F" has an effect: it forces the matching flag to "F" in
	 * both request maps, whatever the user ticked.
	 */
	private String cashPaySupport;
	private String consumeCardSupport;
	private String djbPaySupport;
	private String couponSupport;
	private String fixPaySupport;
	private String wuyouPaySupport;
	/**
	 * Holds its own copy of the server's Fix list. It backs the Fix selector popup, and the
	 * confirm handler searches it by fixCode to refresh the row label.
	 */
	private List<UserFixList> userFixLists = new ArrayList<UserFixList>();
	// 优惠券
	private CheckBox cekBoxCoupon;
	private RelativeLayout rltSelectCoupon;
	private TextView tvCouponName;
	private TextView tvCouponNum;
	/**
	 * Stays null until the coupon list activity returns an id through onActivityResult. The coupon
	 * checkbox listener unticks itself while this is null, so the coupon cannot be switched on
	 * without a chosen id.
	 */
	private String couPonId = null;
	private String couPonName = null;
	/**
	 * Starts as an empty instance and is replaced by the parsed toPayList response. The handler
	 * checks getData() for null before initDataPayList reads it.
	 */
	private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
	private double nowFixMoney = 0;
	private String nowMaxBookRooms = "1";// 现在最多可以预定的房间数
	private int houseNum = 1;
	private boolean isHasCard = false;
	private TextView tvAllRmb;

	private String userId;
	private String userToken;
	private ConfigApplication mApplication;
	private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
	private TextView tvOrderAllPrice;

	private RelativeLayout rltSupportThirdPay;
	public ListViewForScrollView lvPrdInfo;
	private TextView tvAllPriceDetail;
	private RelativeLayout rltUserCardDetail;
	private TextView tvCardNameDetail;
	private TextView tvCardAmountsDetail;
	private TextView tvCardVoucherDetail;
	private RelativeLayout rltFixDetail;
	private TextView tvFixNameDetail;
	private TextView tvFixAmountsDetail;
	private TextView tvFixVoucherDetail;
	private RelativeLayout rltWybDetail;
	private TextView tvWybNameDetail;
	private TextView tvWybAmountsDetail;
	private TextView tvWybVoucherDetail;
	private RelativeLayout rltDjbDetail;
	private TextView tvDjbNameDetail;
	private TextView tvDjbAmountsDetail;
	private TextView tvDjbVoucherDetail;
	private RelativeLayout rltCashDetail;
	private TextView tvCashNameDetail;
	private TextView tvCashAmountsDetail;
	private TextView tvCashVoucherDetail;
	private RelativeLayout rltCouponDetail;
	private TextView tvCouponAmountsDetail;
	private TextView tvThirdPartyAmountsDetail;
	private TextView tvThirdPartyVoucherDetail;
	private TextView tvThirdPartyNameDetail;
	private boolean isUserCard = false;
	private boolean isWyb = false;
	private boolean isDja = false;
	private double nowDjbMoney = 0;
	private double nowWyb = 0;
	private double nowCash = 0;
	private RelativeLayout rltPay;
	private TextView tvAllPoint;
	private RelativeLayout rltPayPassword;
	private GridPasswordView pswView;
	private ImageView ivBackEditPwd;
	private TextView tvForgetPassword;
	/**
	 * needPayMoneyAll is first parsed from the price extra, then both fields are set from the
	 * server's priceRmb in message 300. The judge* methods read needPayMoney == 0 as "nothing left
	 * to pay" and drop an earlier method before recalculating.
	 */
	private double needPayMoneyAll = 0;
	private double needPayMoney = 0;
	private boolean isuserDjbMoney = false;

	private String userDjaMoney = "0";
	private ImageView ivBack;
	private TextView tvTitle;
	private View viewTop;
	private View viewBottom;

	private TextView tvPrdName;
	private TextView tvAllBuyPrice;
	private TextView tvStartTime;
	private LinearLayout lytTicket;
	private TextView tvTicketName;
	private TextView tvPrdNum;
	private TextView tvCkPhone;
	private TextView tvCkName;

	/**
	 * Parsed from the ticketStr extra. initPrdinfo turns each entry into a product line that is
	 * sent to the server.
	 */
	private List<RouteScheduleVosBean> mapTicket = new ArrayList<RouteScheduleVosBean>();

	private RelativeLayout rltMingxi;
	private ImageView ivUp;
	private ImageView ivDown;

	private RelativeLayout rltDiscountPrice;
	private TextView tvDiscountPrice;

	private RelativeLayout rltViewDetail;
	private CheckBox cekBoxDjbMoney;
	private TextView tvDjbAmounts;
	private TextView tvHavePayDjbMoney;
	private CheckBox cekBoxWyb;
	private TextView tvWybAmounts;
	private TextView tvHaveWybs;
	private TextView tvWybName;
	private CheckBox cekBoxCash;
	private TextView tvCashName;
	private TextView tvCashAmounts;
	private TextView tvHaveCashs;
	private RelativeLayout rltHideDetail;
	private TextView tvDjbVoucher;
	private TextView tvWybVoucher;
	private TextView tvBackWuyouDetail;
	private TextView tvCashVoucher;
	private CheckBox cekBoxFix;
	private RelativeLayout rltSelectFix;
	private TextView tvFixName;
	private TextView tvFixAmounts;
	private TextView tvFixRights;
	private TextView tvFixVoucher;
	private RelativeLayout rltDjbMoney;
	private TextView tvGoTime;
	private LinearLayout lytShowRmb;
	private RelativeLayout rltBottom;
	private RelativeLayout rltSelectCash;
	private RelativeLayout rltSelectWyb;
	private RelativeLayout rltSelectOtherPay;
	private TextView tvPayHas;
	/**
	 * The isUse* flags record which methods the user has opted into. Both request builders send
	 * each one as "T" or "F", unless that method's support string is "F".
	 */
	private boolean isUseCoupon = false;
	private boolean isUseFix = false;
	private boolean isUseDjb = false;
	private boolean isUseWyb = false;
	private boolean isUseCash = false;
	private boolean isUseAliPay = false;
	private String prdCode;
	private String productName;
	private String prdDesc;
	private String price;
	private String picUrl;
	/**
	 * These price strings hold the amounts from the last calculation response and start at "0".
	 * They are passed to Double.parseDouble in many places, so they must always hold numeric text.
	 */
	private String couponPrice = "0";
	/**
	 * The isClick* guards are set to false around programmatic setChecked calls in
	 * updateViewForBackPrice and the judge* methods. The matching listener then skips its work, so
	 * syncing a box from a server result does not start another price request and loop.
	 */
	boolean isClickFix = true;
	boolean isClickDjb = true;
	boolean isClickWyb = true;
	boolean isClickCash = true;
	boolean isClickCoupon = true;
	private double rmb;
	private String prdNum;
	private String areaName;
	private String startDays = "";
	private String endDays = "";

	private TicketTravelerListShowAdapter travelerListShowAdapter;
	private RelativeLayout rltTravele;
	private TextView tvTraveleNo;
	private TextView tvTraveleName;
	private ImageView ivHint;
	private ImageView ivShow;
	private String realCertNo;
	private String tickeName;
	private String showName;
	private String goTime;
	private String ticketStr;
	private LinearLayout lytCkNo;
	private LinearLayout lytTime;
	private LinearLayout lytGoTime;
	private String oldPrice;
	private String listJson;
	private String orderNo;
	private String ticketId;
	private String orderType;
	private LinearLayout lytShowTraveListView;
	private ListViewForScrollView customListView;

	private RelativeLayout rltSelectWuYouCard;
	private CheckBox cekBoxWuYouCard;
	private TextView tvWuYouCardName;
	private TextView tvWuYouCardAmounts;
	private TextView tvWuYouCardRights;
	private TextView tvWuYouCardVoucher;

	// 弹窗
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;

	/**
	 * Stays null until the first successful price calculation. The pay button ignores taps while
	 * it is null, so an order cannot be saved before the server has priced it.
	 */
	private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;
	private String fixCode;
	private String fixName;
	/**
	 * Holds the selection pending in the Fix popup. It is copied into fixCode and fixName only
	 * when the popup's confirm button is pressed.
	 */
	private String yuXuanFixCode;
	private String yuXuanFixName;
	/**
	 * Cached selector popup. Several handlers set it to null so the next showPopWuYouCard builds a
	 * fresh one reflecting the current checked state.
	 */
	private PopupWindowSelectorUserWuYouCard popWuYouCard;
	/**
	 * Code of the chosen WuYou card. It is sent as consumeCardCode only while consumeCardSupport
	 * is "T" and the card box is checked.
	 */
	private String wuYouCardCode;
	private String orignPrice = "0";
	private String needpayrmb = "0";
	private RelativeLayout rltWuYouCardDetail;
	private TextView tvWuYouCardVoucherDetail;
	private TextView tvWuYouCardAmountsDetail;
	/**
	 * backWuyou is shown in the detail panel and forwarded to the third-party page only when it
	 * parses above zero.
	 */
	private String backWuyou = "0";
	private String wuyou = "0";
	private String wuyouPrice = "0";
	private String djbPrice = "0";
	private String fixPrice = "0";
	private String cashPrice = "0";
	private String showId;
	private PopupWindowSelectorTime menuDayWindow;
	private PopupWindowCenterYuyue menuWindowYuyue;
	private String screenJson;
	private ResultOrderEntity resultOrderEntity = new ResultOrderEntity();
	private PopPrdinfoDetailAdapter popBTicketsAdapter;
	/**
	 * Product lines serialised with Gson. They are sent as productInfos to the pay-list request
	 * and as prdInfos to the price request, and forwarded as listPrdJsonStr to the third-party
	 * payment page.
	 */
	private List<ResultShopCartBean1> listPrdJosn = new ArrayList<ResultShopCartBean1>();
	private PopupWindowSelectorUserFixTicket popupWindowSelectorUserFix;

	private static final int DECIMAL_DIGITS = 1;

	private String AliPayAccount;

	private String baseName;

	private String baseCode;

	/**
	 * The message code for a ready pay list. The handler's other message codes (200, 300, 400,
	 * 500, 10071) are written as literals at their send sites.
	 */
	private final int GET_CARD_BAO_LIST_SUCCESS = 1;

	/**
	 * Set to true when the handler processes a code-200 save-order response.
	 */
	private boolean isSaveOrderSuccess = false;

	@Override
	public String getPageName() {
		return "PaymentForBuyExperiencePage";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (ConfigApplication) getApplicationContext();
		setContentView(R.layout.activity_payment_main_ticket);

		Intent intent = getIntent();
		prdCode = intent.getStringExtra("prdCode");
		productName = intent.getStringExtra("prdName");
		prdDesc = intent.getStringExtra("prdDesc");
		price = intent.getStringExtra("price");
		picUrl = intent.getStringExtra("picUrl");
		realCertNo = intent.getStringExtra("realCertNo");
		tickeName = intent.getStringExtra("tickeName");
		showName = intent.getStringExtra("showName");
		prdNum = intent.getStringExtra("prdNum");
		areaName = intent.getStringExtra("areaName");
		startDays = intent.getStringExtra("startTime");
		endDays = intent.getStringExtra("endTime");
		orignPrice = price;
		// The price extra must be a numeric string. A missing extra makes parseDouble throw
		// NullPointerException, and non-numeric text makes it throw NumberFormatException, both
		// during onCreate.
		needPayMoneyAll = Double.parseDouble(orignPrice);
		screenJson = intent.getStringExtra("screenJson");
		oldPrice = intent.getStringExtra("oldPrice");
		listJson = intent.getStringExtra("listJson");
		goTime = intent.getStringExtra("goTime");
		fixPaySupport = intent.getStringExtra("fixPaySupport");
		djbPaySupport = intent.getStringExtra("djbPaySupport");
		wuyouPaySupport = intent.getStringExtra("wuyouPaySupport");
		couponSupport = intent.getStringExtra("couponSupport");
		cashPaySupport = intent.getStringExtra("cashPaySupport");
		ticketId = intent.getStringExtra("ticketId");
		showId = intent.getStringExtra("showId");

		Gson gson = new Gson();
		ticketStr = intent.getStringExtra("ticketStr");
		// Gson returns null for a null ticketStr, and initPrdinfo treats a null list the same as
		// an empty one.
		mapTicket = gson.fromJson(ticketStr, new TypeToken<List<RouteScheduleVosBean>>() {
		}.getType());
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();

	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		viewTop = findViewById(R.id.viewTop);
		viewBottom = findViewById(R.id.viewBottom);
		tvPrdName = (TextView) findViewById(R.id.tvPrdName);
		tvAllBuyPrice = (TextView) findViewById(R.id.tvAllBuyPrice);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		lytTicket = (LinearLayout) findViewById(R.id.lytTicket);
		lytGoTime = (LinearLayout) findViewById(R.id.lytGoTime);
		lytCkNo = (LinearLayout) findViewById(R.id.lytCkNo);
		lytTime = (LinearLayout) findViewById(R.id.lytTime);
		// The certificate-number row is hidden on this page regardless of the Intent data.
		lytCkNo.setVisibility(View.GONE);
		tvTicketName = (TextView) findViewById(R.id.tvTicketName);
		tvGoTime = (TextView) findViewById(R.id.tvGoTime);
		tvPrdNum = (TextView) findViewById(R.id.tvValidity);
		tvCkPhone = (TextView) findViewById(R.id.tvCkPhone);
		tvCkName = (TextView) findViewById(R.id.tvCkName);

		rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
		pswView = (GridPasswordView) findViewById(R.id.pswView);
		ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
		tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);

		/**
		 * 优惠券布局
		 */
		cekBoxCoupon = (CheckBox) findViewById(R.id.cekBoxCoupon);
		rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
		tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
		tvCouponName = (TextView) findViewById(R.id.tvCouponName);

		/**
		 * 定期宝布局
		 */
		rltSelectFix = (RelativeLayout) findViewById(R.id.rltSelectFix);
		cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);
		tvFixName = (TextView) findViewById(R.id.tvFixName);
		tvFixAmounts = (TextView) findViewById(R.id.tvFixAmounts);
		tvFixRights = (TextView) findViewById(R.id.tvFixRights);
		tvFixVoucher = (TextView) findViewById(R.id.tvFixVoucher);

		rltDjbMoney = (RelativeLayout) findViewById(R.id.rltDjbMoney);
		cekBoxDjbMoney = (CheckBox) findViewById(R.id.cekBoxDjbMoney);
		tvDjbAmounts = (TextView) findViewById(R.id.tvDjbAmounts);
		tvHavePayDjbMoney = (TextView) findViewById(R.id.tvHavePayDjbMoney);
		tvDjbVoucher = (TextView) findViewById(R.id.tvDjbVoucher);

		rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);
		cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
		tvWybName = (TextView) findViewById(R.id.tvWybName);
		tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
		tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
		tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);

		rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
		cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
		tvCashName = (TextView) findViewById(R.id.tvCashName);
		tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
		tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
		tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);

		cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay);
		// The third-party box is not user-clickable. Its state is set only from the price result
		// (checked when priceRmb is non-zero), and the pay button reads it to choose between
		// saving directly and asking for the password.
		cekBoxAliPay.setClickable(false);
		rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);
		tvPayHas = (TextView) findViewById(R.id.tvPayHas);

		rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
		lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
		tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
		rltPay = (RelativeLayout) findViewById(R.id.rltPay);
		tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);
		rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
		ivUp = (ImageView) findViewById(R.id.ivUp);
		ivDown = (ImageView) findViewById(R.id.ivDown);


		rltSupportThirdPay = (RelativeLayout) findViewById(R.id.rltSupportThirdPay);
		rltDiscountPrice = (RelativeLayout) findViewById(R.id.rltDiscountPrice);
		tvDiscountPrice = (TextView) findViewById(R.id.tvDiscountPrice);

		/**
		 * 明细布局
		 */
		rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
		rltViewDetail.setVisibility(View.GONE);
		rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
		rltViewDetail.setVisibility(View.GONE);

		lvPrdInfo = (ListViewForScrollView) findViewById(R.id.lvPrdInfo);
		tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);
		rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
		tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
		tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
		tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);

		rltFixDetail = (RelativeLayout) findViewById(R.id.rltFixDetail);
		tvFixNameDetail = (TextView) findViewById(R.id.tvFixNameDetail);
		tvFixAmountsDetail = (TextView) findViewById(R.id.tvFixAmountsDetail);
		tvFixVoucherDetail = (TextView) findViewById(R.id.tvFixVoucherDetail);

		rltWybDetail = (RelativeLayout) findViewById(R.id.rltWybDetail);
		tvWybNameDetail = (TextView) findViewById(R.id.tvWybNameDetail);
		tvWybAmountsDetail = (TextView) findViewById(R.id.tvWybAmountsDetail);
		tvWybVoucherDetail = (TextView) findViewById(R.id.tvWybVoucherDetail);

		rltDjbDetail = (RelativeLayout) findViewById(R.id.rltDjbDetail);
		tvDjbNameDetail = (TextView) findViewById(R.id.tvDjbNameDetail);
		tvDjbAmountsDetail = (TextView) findViewById(R.id.tvDjbAmountsDetail);
		tvDjbVoucherDetail = (TextView) findViewById(R.id.tvDjbVoucherDetail);

		rltCashDetail = (RelativeLayout) findViewById(R.id.rltCashDetail);
		tvCashNameDetail = (TextView) findViewById(R.id.tvCashNameDetail);
		tvCashAmountsDetail = (TextView) findViewById(R.id.tvCashAmountsDetail);
		tvCashVoucherDetail = (TextView) findViewById(R.id.tvCashVoucherDetail);

		rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
		tvThirdPartyNameDetail = (TextView) findViewById(R.id.tvThirdPartyNameDetail);
		tvThirdPartyAmountsDetail = (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
		tvThirdPartyVoucherDetail = (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);

		tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
		rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);

		tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
		rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
		initCardPayTypeView();

		customListView = (ListViewForScrollView) findViewById(R.id.customListView);
		rltTravele = (RelativeLayout) findViewById(R.id.rltTravele);
		ivHint = (ImageView) findViewById(R.id.ivHint);
		ivShow = (ImageView) findViewById(R.id.ivShow);
		lytShowTraveListView = (LinearLayout) findViewById(R.id.lytShowTraveListView);
		tvTraveleNo = (TextView) findViewById(R.id.tvTraveleNo);
		tvTraveleName = (TextView) findViewById(R.id.tvTraveleName);
		rltSelectWuYouCard = (RelativeLayout) findViewById(R.id.rltSelectWuYouCard);
		cekBoxWuYouCard = (CheckBox) findViewById(R.id.cekBoxWuYouCard);
		tvWuYouCardName = (TextView) findViewById(R.id.tvWuYouCardName);
		tvWuYouCardAmounts = (TextView) findViewById(R.id.tvWuYouCardAmounts);
		tvWuYouCardRights = (TextView) findViewById(R.id.tvWuYouCardRights);
		tvWuYouCardVoucher = (TextView) findViewById(R.id.tvWuYouCardVoucher);
		rltSelectWuYouCard.setOnClickListener(this);

		rltWuYouCardDetail = (RelativeLayout) findViewById(R.id.rltWuYouCardDetail);
		tvWuYouCardVoucherDetail = (TextView) findViewById(R.id.tvWuYouCardVoucherDetail);
		tvWuYouCardAmountsDetail = (TextView) findViewById(R.id.tvWuYouCardAmountsDetail);
		// 支付密码的监听
		pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {
			}

			@Override
			public void onInputFinish(String psw) {
				rltPayPassword.setVisibility(View.GONE);
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pswView.getWindowToken(), 0);
				checkPayPwdNum(pswView.getPassWord());
			}
		});

		// Opens the pay-password recovery flow. The no-double-click listener keeps a rapid second
		// tap from starting it twice.
		tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent2EditPayPwdCheckCeNumActivity = new Intent(PaymentForBuyTicketActivity.this, MyPayPwdEnterCekNumActivity.class);
				startActivity(intent2EditPayPwdCheckCeNumActivity);
			}
		});
		ivBackEditPwd.setOnClickListener(this);
		rltHideDetail.setOnClickListener(this);
		rltSelectFix.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		// 点击明细
		rltMingxi.setOnClickListener(this);
		rltSelectCoupon.setOnClickListener(this);

		// Pay button flow: collapse the detail panel, then either save the order (third-party box
		// checked) or show the password panel.
		rltPay.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {

				// Without a price result the order cannot be saved, so the tap is ignored.
				if (Utils.isNull(resultCalcHousePrice2Entity)) {
					return;
				}


				if (rltViewDetail.getVisibility() == View.VISIBLE) {
					ivUp.setVisibility(View.VISIBLE);
					ivDown.setVisibility(View.GONE);
					rltViewDetail.setVisibility(View.GONE);
				}
				// A second guard on top of NoDoubleClickListener drops taps arriving in quick
				// succession.
				if (Utils.isFastDoubleClick()) {
					return;
				}
				if (cekBoxAliPay.isChecked()) {
					// thirdPaySupport is "F" when the pay list says third-party payment is
					// unsupported. It stays null, and passes this check, until the pay list sets
					// it.
					if ("F".equals(thirdPaySupport)) {
						showToast("该商品暂不支持第三方支付");
						return;
					}
					saveOrderforActivity();
				} else {
					editPayPassWord();

				}

			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// initPrdinfo has to fill listPrdJosn before getToPayList serialises it into the request.
		// getToPayList only starts the request, and its result arrives later through myHandler.
		initPrdinfo();
		ivBack.setClickable(false);
		initPrdDetail();// 初始化标题和 商品名称和价格
		getToPayList();
		ivBack.setClickable(true);
		initCheckBox();
		// At this point no price result exists yet, so this call only rebuilds the product list
		// and returns at its null check.
		updateDetailsView();
	}

	/**
	 * Rebuilds the product lines from mapTicket. For example, two schedule entries give two
	 * ResultShopCartBean1 items, each with the schedule code, ticket name and count, and prdType
	 * "ticket_tc".
	 */
	private void initPrdinfo() {
		listPrdJosn.clear();
		if (Utils.isNull(mapTicket) || Utils.isEqualsZero(mapTicket.size())) {
		} else {
			for (int i = 0; i < mapTicket.size(); i++) {

				ResultShopCartBean1 resultShopCartBean = new ResultShopCartBean1();
				resultShopCartBean.setPrdCode(mapTicket.get(i).getScheduleCode());
				resultShopCartBean.setName(mapTicket.get(i).getTicketName());
				resultShopCartBean.setNum(mapTicket.get(i).getNum());
				resultShopCartBean.setPrdType("ticket_tc");
				listPrdJosn.add(resultShopCartBean);
			}
		}
	}

	private void initCheckBox() {
		cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// With no coupon chosen the box is forced off. The nested setChecked(false)
				// re-enters this listener, hits the same branch and returns, so no price request
				// is made.
				if (Utils.isNull(couPonId)) {
					cekBoxCoupon.setChecked(false);
					isUseCoupon = false;
					return;
				}

				// False only while code is syncing the box from a server result, in which case the
				// listener does nothing.
				if (isClickCoupon) {
					if (isChecked) {
						setTextView(tvCouponName, couPonName, null, null);
						// The label shows the last server coupon amount, e.g. couponPrice "15"
						// becomes "-15.00元", until the new calculation returns.
						setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
						isUseCoupon = true;
						judgeCalcHousePriceParamsCoupon();
					} else {
						// Unticking restores the usable-coupon count from the pay list and
						// recalculates without the coupon. This expects getListUsable() to be
						// non-null.
						setTextView(tvCouponNum, ""+resultToPayAllList.getData().getListUsable().size(),"可用","张");
						setTextView(tvCouponName, "请选择优惠券", null, null);
						isUseCoupon = false;
						getCalcHousePrice();
					}

				}
			}
		});
		cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// The Wyb, Djb, Fix and Cash listeners follow the same pattern: ticking sets the
				// flag and goes through the judge* method, which may drop other methods first, and
				// unticking clears the flag and recalculates.
				if (isClickWyb) {
					if (isChecked) {
						isUseWyb = true;
						judgeCalcHousePriceParamsWyb();
					} else {
						isUseWyb = false;
						getCalcHousePrice();
					}

				}

			}
		});
		cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isClickDjb) {
					if (isChecked) {
						isUseDjb = true;
						judgeCalcHousePriceParamsDjb();
					} else {
						isUseDjb = false;
						getCalcHousePrice();
					}

				}

			}
		});

		cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isClickFix) {
					if (isChecked) {
						isUseFix = true;
						judgeCalcHousePriceParamsFix();
					} else {
						isUseFix = false;
						getCalcHousePrice();
					}

				}

			}
		});
		cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isClickCash) {
					if (isChecked) {
						isUseCash = true;
						judgeCalcHousePriceParamsCash();
					} else {
						isUseCash = false;
						getCalcHousePrice();
					}

				}

			}
		});

		// This listener has no isClick guard. Instead, isPressed() separates a user tap from a
		// programmatic setChecked, such as the one from the card selector's confirm button.
		cekBoxWuYouCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					if (buttonView.isPressed()) {
						if (resultToPayAllList == null) {
							return;
						}
						popWuYouCard = null;
						ifWuYouCardBoxChecked = true;
						// A user tap defaults to the first consume card. The row is made visible
						// only when that list is non-empty, so get(0) has an entry here.
						wuYouCardCode = resultToPayAllList.getData().getListConsumeCard().get(0).getCode();
						// When the bottom amount is already zero or less, the coupon, Fix and Wyb
						// boxes are cleared. Each setChecked(false) fires its own listener, which
						// sends its own price request before the one below.
						if (!tvAllRmb.getText().toString().equals("")) {
							if (Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
								if (cekBoxCoupon.isChecked()) {
									cekBoxCoupon.setChecked(false);
								}
								if (cekBoxFix.isChecked()) {
									cekBoxFix.setChecked(false);
								}
								if (cekBoxWyb.isChecked()) {
									cekBoxWyb.setChecked(false);
								}
							}
						}
						getCalcHousePrice();
					} else {
						if (!tvAllRmb.getText().toString().equals("")) {
							if (Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
								if (cekBoxCoupon.isChecked()) {
									cekBoxCoupon.setChecked(false);
								}
								if (cekBoxFix.isChecked()) {
									cekBoxFix.setChecked(false);
								}
								if (cekBoxWyb.isChecked()) {
									cekBoxWyb.setChecked(false);
								}
							}
						}
					}
				} else {

					// Unticking restores the first card's name and balance, clears the chosen code
					// and recalculates without the card.
					setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
					tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
					tvWuYouCardAmounts.setVisibility(View.GONE);
					tvWuYouCardVoucher.setVisibility(View.GONE);
					popWuYouCard = null;
					wuYouCardCode = null;
					getCalcHousePrice();

				}
			}
		});

	}

	/**
	 * 初始化商品的详情
	 */
	private void initPrdDetail() {
		setTextView(tvPrdName, productName, null, null);

		if (!Utils.isNull(showName)) {
			lytTicket.setVisibility(View.VISIBLE);
			setTextView(tvTicketName, showName, null, null);
		} else {
			lytTicket.setVisibility(View.GONE);
		}
		// The quantity is shown with an "x" prefix, e.g. prdNum "2" shows "x2".
		setTextView(tvPrdNum, prdNum, "x", null);
		// When a travel date is given, the date row replaces the generic time row.
		if (!Utils.isNull(goTime)) {
			lytTime.setVisibility(View.GONE);
			lytGoTime.setVisibility(View.VISIBLE);
			setTextView(tvGoTime, goTime, null, null);
		}
		// The price is shown with two decimals, e.g. "88" becomes "¥88.00", and the order total
		// uses the same value until the server sends orignPrice.
		setTextView(tvAllBuyPrice, String.format("%.2f", Double.parseDouble(price)), "¥", null);
		setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总金额:¥", null);
		initDataTravele();

	}

	private void initDataTravele() {
		// Travelers arrive as a JSON list. A null list or a null first entry hides the whole
		// traveler block.
		if (!Utils.isNull(listJson)) {
			Gson gson = new Gson();
			Type listType = new TypeToken<List<TravelerBean1>>() {
			}.getType();
			List<TravelerBean1> mList = gson.fromJson(listJson, listType);
			if (Utils.isNull(mList)) {
				rltTravele.setVisibility(View.GONE);
			} else {
				if (Utils.isNull(mList.get(0))) {
					rltTravele.setVisibility(View.GONE);
				} else {
					System.out.println("出行人list集合=" + mList.toString());
					// Gson builds an ArrayList for a List type token, which is what lets this cast
					// succeed.
					travelerListShowAdapter = new TicketTravelerListShowAdapter(this, (ArrayList<TravelerBean1>) mList);
					customListView.setAdapter(travelerListShowAdapter);
					customListView.setVisibility(View.GONE);
					rltTravele.setVisibility(View.VISIBLE);
					lytShowTraveListView.setVisibility(View.VISIBLE);
					// The collapsed view shows only the first traveler's name. The full list is
					// shown when ivShow is tapped.
					setTextView(tvTraveleName, mList.get(0).getName(), null, null);
					setTextView(tvTraveleNo, "游客姓名:", null, null);
					ivHint.setVisibility(View.GONE);
					ivShow.setVisibility(View.VISIBLE);

				}
			}

		}

		// ivHint and ivShow swap between the collapsed single-name row and the expanded traveler
		// list.
		ivHint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ivHint.setVisibility(View.GONE);
				ivShow.setVisibility(View.VISIBLE);
				customListView.setVisibility(View.GONE);
				lytShowTraveListView.setVisibility(View.VISIBLE);
			}
		});
		ivShow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ivHint.setVisibility(View.VISIBLE);
				ivShow.setVisibility(View.GONE);
				customListView.setVisibility(View.VISIBLE);
				lytShowTraveListView.setVisibility(View.GONE);
			}
		});

	}

	private void orderForExperienceToPaySuccess() {
		// Opens the success page with the saved order number and "from" set to "0". finish()
		// removes this page so back does not return to a paid order.
		Intent intent2buyPrdSuccessActivity = new Intent(PaymentForBuyTicketActivity.this, PaySuccessForTicketActivity.class);
		intent2buyPrdSuccessActivity.putExtra("orderNo", orderNo);
		intent2buyPrdSuccessActivity.putExtra("from", "0");
		startActivity(intent2buyPrdSuccessActivity);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	/**
	 * 更新显示拿到的钱
	 */
	private void updateViewForBackPrice() {
		// The card amounts are shown only when both the amount and its "as" value parse above
		// zero. Otherwise the box is unticked, and if it was ticked, its listener clears the card
		// code and sends a new price request.
		if (resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() != null
				&& Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()) > 0
				&& resultCalcHousePrice2Entity.getData().getConsumeCardPrice() != null
				&& Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice()) > 0) {
			tvWuYouCardAmounts.setVisibility(View.VISIBLE);
			tvWuYouCardVoucher.setVisibility(View.VISIBLE);
			tvWuYouCardAmounts.setText("-" + resultCalcHousePrice2Entity.getData().getConsumeCardPrice() + "元");
			tvWuYouCardVoucher.setText("抵" + resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs() + "元");
		} else {
			tvWuYouCardAmounts.setVisibility(View.GONE);
			tvWuYouCardVoucher.setVisibility(View.GONE);
			cekBoxWuYouCard.setChecked(false);
		}

		// Each block that follows derives a checkbox from the server amount: zero unticks it and
		// hides the labels, non-zero ticks it and shows the amount. The isClick flag is dropped
		// around setChecked so the listener does not send another request.
		if (Double.parseDouble(couponPrice) == 0) {
			isUseCoupon = false;
			isClickCoupon = false;
			cekBoxCoupon.setChecked(false);
			isClickCoupon = true;
			// "暂不使用" is written only when a coupon name is showing, i.e. the label is not the
			// "请选择优惠券" prompt.
			if (!tvCouponName.getText().toString().equals("请选择优惠券")) {
				setTextView(tvCouponNum, "暂不使用", null, null);
			}
			tvCouponAmountsDetail.setVisibility(View.GONE);
		} else {
			isUseCoupon = true;
			isClickCoupon = false;
			cekBoxCoupon.setChecked(true);
			isClickCoupon = true;
			rltSelectCoupon.setClickable(true);
			tvCouponAmountsDetail.setVisibility(View.VISIBLE);
			setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
		}
		if (Double.parseDouble(fixPrice) == 0) {
			isUseFix = false;
			isClickFix = false;
			cekBoxFix.setChecked(false);
			isClickFix = true;
			tvFixAmounts.setVisibility(View.GONE);
			tvFixVoucher.setVisibility(View.GONE);
		} else {
			// For example, fixPrice "30" sets isUseFix, ticks the box and shows "-30.00元", while
			// the Fix voucher label stays hidden.
			isUseFix = true;
			isClickFix = false;
			cekBoxFix.setChecked(true);
			isClickFix = true;
			rltSelectFix.setClickable(true);
			tvFixAmounts.setVisibility(View.VISIBLE);
			tvFixVoucher.setVisibility(View.GONE);
			setTextView(tvFixAmounts, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
			setTextView(tvFixVoucher, "", null, null);
		}
		if (Double.parseDouble(djbPrice) == 0) {
			isUseDjb = false;
			isClickDjb = false;
			cekBoxDjbMoney.setChecked(false);
			isClickDjb = true;
			tvDjbAmounts.setVisibility(View.GONE);
			tvDjbVoucher.setVisibility(View.GONE);
		} else {
			isUseDjb = true;
			isClickDjb = false;
			cekBoxDjbMoney.setChecked(true);
			isClickDjb = true;
			tvDjbAmounts.setVisibility(View.VISIBLE);
			tvDjbVoucher.setVisibility(View.GONE);
			setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
			setTextView(tvDjbVoucher, "", null, null);
		}

		if (Double.parseDouble(wuyou) == 0) {
			isUseWyb = false;
			isClickWyb = false;
			cekBoxWyb.setChecked(false);
			isClickWyb = true;
			tvWybAmounts.setVisibility(View.GONE);
			tvWybVoucher.setVisibility(View.GONE);
		} else {
			isUseWyb = true;
			isClickWyb = false;
			cekBoxWyb.setChecked(true);
			isClickWyb = true;
			tvWybAmounts.setVisibility(View.VISIBLE);
			tvWybVoucher.setVisibility(View.VISIBLE);
			// The Wyb amount is counted in points ("点"), and its money equivalent comes from
			// wuyouPrice as "抵…元".
			setTextView(tvWybAmounts, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
			setTextView(tvWybVoucher, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
		}
		if (Double.parseDouble(cashPrice) == 0) {
			isClickCash = false;
			cekBoxCash.setChecked(false);
			isClickCash = true;
			isUseCash = false;
			tvCashAmounts.setVisibility(View.GONE);
			tvCashVoucher.setVisibility(View.GONE);
		} else {
			isUseCash = true;
			isClickCash = false;
			cekBoxCash.setChecked(true);
			isClickCash = true;
			tvCashAmounts.setVisibility(View.VISIBLE);
			tvCashVoucher.setVisibility(View.GONE);
			setTextView(tvCashAmounts, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
			// Cash shows the same value as both the amount and the voucher.
			setTextView(tvCashVoucher, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
		}
		// When the server leaves nothing to pay, the third-party box is unticked. Otherwise it is
		// ticked, which makes the pay button save the order without a password.
		if (needPayMoney == 0) {
			cekBoxAliPay.setChecked(false);
			cekBoxAliPay.setClickable(false);

		} else {
			cekBoxFix.setClickable(true);
			cekBoxDjbMoney.setClickable(true);
			cekBoxWyb.setClickable(true);
			cekBoxAliPay.setChecked(true);
			cekBoxAliPay.setClickable(false);
		}

	}

	/**
	 * Shows the Fix row and detail when usable. Otherwise it hides the row, disables its clicks
	 * and greys out a "none available" label.
	 */
	public void isUseB(boolean isFlag) {
		if (isFlag) {
			rltSelectFix.setVisibility(View.VISIBLE);
			rltFixDetail.setVisibility(View.VISIBLE);
			initCardPayTypeView();
		} else {
			rltSelectFix.setVisibility(View.GONE);
			rltSelectFix.setClickable(false);
			cekBoxFix.setClickable(false);
			setTextView(tvFixName, "暂无可使用的度假宝", null, null);
			tvFixName.setTextColor(getResources().getColor(R.color.color_999));
		}
	}

	/**
	 * Either argument leaves the Djb selection row and its detail row hidden.
	 */
	public void isUseC(boolean isFlag) {
		if (isFlag) {
			rltDjbMoney.setVisibility(View.GONE);
			rltDjbDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		} else {
			rltDjbMoney.setVisibility(View.GONE);
			rltDjbDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		}

	}

	/**
	 * Shows or hides the Wyb selection row together with its detail row.
	 */
	public void isUseD(boolean isFlag) {
		if (isFlag) {
			rltSelectWyb.setVisibility(View.VISIBLE);
			rltWybDetail.setVisibility(View.VISIBLE);
			initCardPayTypeView();
		} else {
			rltSelectWyb.setVisibility(View.GONE);
			rltWybDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		}
	}

	public void isUseE(boolean isFlag) {
		if (isFlag) {
			rltSelectCash.setVisibility(View.VISIBLE);
			initCardPayTypeView();
		} else {
			rltSelectCash.setVisibility(View.GONE);
			initCardPayTypeView();
		}

	}

	/**
	 * 根据可用支付列表初始化各支付方式
	 */
	private void initDataPayList() {
		fixPaySupport = resultToPayAllList.getData().getFixPaySupport();
		djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();
		wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();
		couponSupport = "T";
		cashPaySupport = resultToPayAllList.getData().getCashPaySupport();
		consumeCardSupport = resultToPayAllList.getData().getConsumeCardSupport();
		initWuYouCard();
		initCouponList();
		initWyb();
		initDjb();
		initFix();
		initCahs();
		initThridPay();
		getCalcHousePrice();
	}

	// 加载吾游卡
	private void initWuYouCard() {
		// A null support string, a value other than "T", and a null or empty card list all lead to
		// the same disabled, hidden row with consumeCardSupport "F".
		if (!Utils.isNull(resultToPayAllList.getData().getConsumeCardSupport())) {
			if (resultToPayAllList.getData().getConsumeCardSupport().equals("T")) {
				consumeCardSupport = "T";
				if (!Utils.isNull(resultToPayAllList.getData().getListConsumeCard())) {
					if (!Utils.isEqualsZero(resultToPayAllList.getData().getListConsumeCard().size())) {
						setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0).getCardName(), null, null);
						tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");
						rltSelectWuYouCard.setVisibility(View.VISIBLE);
					} else {
						rltSelectWuYouCard.setEnabled(false);
						cekBoxWuYouCard.setClickable(false);
						tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
						setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
						rltSelectWuYouCard.setVisibility(View.GONE);
					}
				} else {
					rltSelectWuYouCard.setEnabled(false);
					cekBoxWuYouCard.setClickable(false);
					tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
					setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
					rltSelectWuYouCard.setVisibility(View.GONE);
				}
			} else {
				consumeCardSupport = "F";
				rltSelectWuYouCard.setEnabled(false);
				cekBoxWuYouCard.setClickable(false);
				tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
				setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
				rltSelectWuYouCard.setVisibility(View.GONE);
			}
		} else {
			consumeCardSupport = "F";
			rltSelectWuYouCard.setEnabled(false);
			cekBoxWuYouCard.setClickable(false);
			tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
			setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
			rltSelectWuYouCard.setVisibility(View.GONE);
		}
	}

	// 第三方支付
	private void initThridPay() {
		// "F" shows the unsupported-third-party notice row. A null value leaves thirdPaySupport as
		// it was.
		if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())) {
			if (resultToPayAllList.getData().getThirdPaySupport().equals("F")) {
				rltSupportThirdPay.setVisibility(View.VISIBLE);
				thirdPaySupport = "F";
			} else {
				rltSupportThirdPay.setVisibility(View.GONE);
				thirdPaySupport = "T";
			}
		}
	}

	// 现金
	private void initCahs() {
		// A cash balance of zero hides the cash row. A non-zero balance shows it with the
		// available amount. When the balance is null, isUseCash is not reset here.
		if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
			if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0) {
				isUseE(false);
			} else {
				isUseE(true);
				updateLoadCashLive(resultToPayAllList.getData().getCash());
			}
			isUseCash = false;
		}
	}

	// 定期宝
	private void initFix() {
		// A null or empty Fix list marks Fix as "F", so both requests send isFix=F. A non-empty
		// list shows the row preloaded with the first entry.
		if (!Utils.isNull(resultToPayAllList.getData().getFixList())) {
			if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {
				fixPaySupport = "F";
				isUseFix = false;
				isUseB(false);
			} else {
				isUseFix = false;
				isUseB(true);
				updateLoadPopFixList(resultToPayAllList.getData().getFixList());
			}
			isUseFix = false;
			if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {
				fixPaySupport = "F";
				isUseFix = false;
				isUseB(false);
			}
		} else {
			fixPaySupport = "F";
			isUseFix = false;
			isUseB(false);
		}
	}

	// 度假宝
	private void initDjb() {
		// Djb is parsed from text. A zero balance only hides the row, while a non-zero one also
		// records the available amount.
		if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
			if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0) {
				isUseDjb = false;
				isUseC(false);
			} else {
				isUseDjb = false;
				isUseC(true);
				updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
			}
			isUseDjb = false;
		}
	}

	// 吾悠币
	private void initWyb() {
		// A Wyb balance of zero hides its row. A non-zero balance shows it with the available
		// points.
		if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {
			if (Double.parseDouble(resultToPayAllList.getData().getWyb()) == 0) {
				isUseD(false);
			} else {
				isUseD(true);
				updateLoadWybLive(resultToPayAllList.getData().getWyb());
			}
			isUseWyb = false;
		}
	}

	// 优惠券
	private void initCouponList() {
		couponSupport = "T";
		// The coupon row shows the count of usable coupons, or the "none available" text with the
		// count hidden when the list is null or empty.
		if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
			if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
				setTextView(tvCouponName, "请选择优惠券", null, null);
				setTextView(tvCouponNum, "" + resultToPayAllList.getData().getListUsable().size(), "可用", "张");
				tvCouponNum.setVisibility(View.VISIBLE);
			} else {
				setTextView(tvCouponName, "暂无可使用优惠券", null, null);
				tvCouponNum.setVisibility(View.GONE);
			}
		} else {
			setTextView(tvCouponName, "暂无可使用优惠券", null, null);
			tvCouponNum.setVisibility(View.GONE);
		}
	}

	/**
	 * Network callbacks send numbered messages here, and every state update and page jump after a
	 * response runs through this switch.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CARD_BAO_LIST_SUCCESS:
				if (Utils.isNull(resultToPayAllList)) {
					return;
				}
				if (Utils.isNull(resultToPayAllList.getData())) {
					return;
				}
				initDataPayList();
				break;
			// Updates the available Djb amount from resultToLiveOrderFill1 when its payment amount
			// is present.
			case 200:
				if (Utils.isNull(resultToLiveOrderFill1)) {
					return;
				}
				if (Utils.isNull(resultToLiveOrderFill1.getData())) {
					return;
				}

				if (Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo())) {
				} else {
					if (Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount())) {
					} else {
						nowDjbMoney = Double.parseDouble(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount());
						setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
					}

				}
				break;
			// Copies the price response into the string fields. Missing cash, coupon, wuyou, Djb
			// and Fix amounts reset to "0.00", while a missing orignPrice, priceRmb, backWuyou or
			// wuyouPrice keeps the previous value.
			case 300:
				if (Utils.isNull(resultCalcHousePrice2Entity)) {
					return;
				}
				if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
					return;
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice())) {
					orignPrice = resultCalcHousePrice2Entity.getData().getOrignPrice();
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb())) {
					needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou())) {
					backWuyou = resultCalcHousePrice2Entity.getData().getBackWuyou();
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
					cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
				} else {
					cashPrice = "0.00";
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCouponPrice())) {
					couponPrice = resultCalcHousePrice2Entity.getData().getCouponPrice();
				} else {
					couponPrice = "0.00";
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyou())) {
					wuyou = resultCalcHousePrice2Entity.getData().getWuyou();
				} else {
					wuyou = "0.00";
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice())) {
					wuyouPrice = resultCalcHousePrice2Entity.getData().getWuyouPrice();
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice())) {
					djbPrice = resultCalcHousePrice2Entity.getData().getDjbPrice();
				} else {
					djbPrice = "0.00";
				}
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
					fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
				} else {
					fixPrice = "0.00";
				}
				// needpayrmb is what is still owed after the chosen methods. For example, "12.50"
				// ticks the third-party box and shows 12.50 at the bottom, while "0" unticks it
				// and shows "0.00".
				needPayMoneyAll = Double.parseDouble(needpayrmb);
				needPayMoney = needPayMoneyAll;
				setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
				if (Double.parseDouble(needpayrmb) != 0) {
					cekBoxAliPay.setChecked(true);
					setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
					if (Double.parseDouble(needpayrmb) != 0) {
						rltSelectOtherPay.setVisibility(View.VISIBLE);
						setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);

					} else {
						rltSelectOtherPay.setVisibility(View.GONE);
						setTextView(tvPayHas, "0.00", null, null);
					}
				} else {

					cekBoxAliPay.setChecked(false);
					setTextView(tvAllRmb, "0.00", null, null);
					if (Double.parseDouble(needpayrmb) != 0) {
						rltSelectOtherPay.setVisibility(View.VISIBLE);
						setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
					} else {
						rltSelectOtherPay.setVisibility(View.GONE);
						setTextView(tvPayHas, "0.00", null, null);
					}

				}
				// Runs after the strings are updated, because it reads them to tick or untick each
				// method's box.
				updateViewForBackPrice();
				break;
			// Message 400 follows a successful pay-password check and saves the order.
			case 400:
				saveOrderforActivity();
				break;
			// Repeats the pay button's choice: save directly when the third-party box is ticked,
			// otherwise ask for the password.
			case 500:
				if (cekBoxAliPay.isChecked()) {
					saveOrderforActivity();
				} else {
					editPayPassWord();
				}
				break;
			case 10071:

				// The broadcast is sent before the response is checked, so pages listening for
				// "closePageAfterSaveOrderListener" get it even if the order number is missing.
				Intent intent = new Intent("closePageAfterSaveOrderListener");
				sendBroadcast(intent);
				isSaveOrderSuccess = true;
				if (Utils.isNull(resultOrderEntity)) {
					return;
				}
				if (Utils.isNull(resultOrderEntity.getData())) {
					return;
				}
				if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
					orderNo = resultOrderEntity.getData().getOrderNo();
					orderType = resultOrderEntity.getData().getOrderType();
					// A ticked third-party box sends the saved order to the third-party payment
					// page. Otherwise the order is treated as fully paid by the chosen methods.
					if (cekBoxAliPay.isChecked()) {
						toJumpThirdPartPayActivity(orderNo, resultOrderEntity.getData().getOrderStatus(), orderType);

					} else {
						orderForExperienceToPaySuccess();
					}

				}
				break;
			default:
				break;
			}
		};
	};

	private void toJumpThirdPartPayActivity(String orderNo, String orderStatus, String orderType) {
		Intent intent = new Intent(PaymentForBuyTicketActivity.this, ThirdpartyPaymentActivity.class);
		if ("F".equals(thirdPaySupport)) {
			showToast("该商品暂不支持第三方支付");
			return;
		} else {
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("orderType", orderType);
			intent.putExtra("orderStatus", orderStatus);
			intent.putExtra("productName", productName);
			// The amount due is taken from the bottom label's text, which message 300 formats with
			// two decimals.
			intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
			if (cekBoxWuYouCard.isChecked()) {
				if (!tvWuYouCardVoucherDetail.getText().toString().equals("") && !tvWuYouCardAmountsDetail.getText().toString().equals("")) {
					intent.putExtra("tvWuYouCardVoucherDetail", tvWuYouCardVoucherDetail.getText().toString());
					intent.putExtra("tvWuYouCardAmountsDetail", tvWuYouCardAmountsDetail.getText().toString());
				}
			}
			intent.putExtra("detailName", productName);
			intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(price)));
			intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
			if (!Utils.isNull(couPonId)) {
				intent.putExtra("couponPrice", couponPrice);
			}
			// Each method's amounts are added only when its box is ticked. Fix and Djb pass the
			// same value as both amount and voucher.
			if (cekBoxWyb.isChecked()) {
				intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)));
				intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)));
			}
			if (cekBoxFix.isChecked()) {
				intent.putExtra("detailFixName", fixName);
				intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)));
				intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(fixPrice)));
			}
			if (cekBoxDjbMoney.isChecked()) {
				intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)));
				intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)));
			}
			if (cekBoxCash.isChecked()) {
				intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)));
				intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)));
			}
			if (Double.parseDouble(backWuyou) > 0) {

				intent.putExtra("backWuyou", backWuyou);
			}
		}
		Gson gson = new Gson();
		if (!Utils.isNull(listPrdJosn)) {
			// The page receives the same product lines that were sent to the server.
			intent.putExtra("listPrdJsonStr", "" + gson.toJson(listPrdJosn));
		}
		startActivity(intent);
		finish();

	}

	/**
	 * Records the pending choice from the Fix popup: ticking stores code and name, unticking
	 * clears both, so a later confirm unticks the Fix box.
	 */
	public void getNewUserFixs(UserFixList bean, boolean isChecked) {
		if (isChecked) {
			yuXuanFixCode = bean.getFixCode();
			yuXuanFixName = bean.getFixName();

		} else {
			yuXuanFixCode = null;
			yuXuanFixName = null;
		}

	}

	// 加载定期宝弹窗
	private void updateLoadPopFixList(List<UserFixList> list) {
		// Expects a non-empty list, because it reads entry 0. initFix calls it only when the size
		// is non-zero. The first entry becomes both the current and the pending selection.
		userFixLists.clear();
		userFixLists.addAll(list);
		if (!Utils.isNull(list.get(0))) {
			fixCode = list.get(0).getFixCode();
			fixName = list.get(0).getFixName();
			yuXuanFixCode = fixCode;
			nowFixMoney = Double.parseDouble(list.get(0).getTotalAmount());
			toUpdaterltSelectFixCard(list.get(0));
		} else {
			System.out.println("服务端数据出错,不存在定期卡");
		}
	}

	private void toUpdaterltSelectFixCard(UserFixList bean) {
		setTextView(tvFixName, bean.getFixName(), null, null);
		System.out.println("fixCard=" + bean.toString());
		// When the total amount is missing, the balance label gets null instead of "可用…元".
		String rights = null;
		if (!Utils.isNull(bean.getTotalAmount())) {
			rights = "可用" + bean.getTotalAmount() + "元";
		}
		setTextView(tvFixRights, rights, null, null);

	}

	// 加载度假宝
	private void updateLoadDjbLive(String djbLive) {
		// Djb, Wyb and cash balances arrive as text and are shown with two decimals, e.g. "120"
		// becomes "可用120.00元".
		nowDjbMoney = Double.parseDouble(djbLive);
		setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");

	}

	private void updateLoadWybLive(String wyb) {
		rltSelectWyb.setVisibility(View.VISIBLE);
		nowWyb = Double.parseDouble(wyb);
		setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
	}

	private void updateLoadCashLive(String cash) {

		nowCash = Double.parseDouble(cash);
		setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:

			// Back closes the open detail panel first and leaves the page only when the panel is
			// already closed.
			if (rltViewDetail.getVisibility() == View.VISIBLE) {
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);
			} else {
				finish();
			}

			break;
		case R.id.ivBackEditPwd:
			rltPayPassword.setVisibility(View.GONE);
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pswView.getWindowToken(), 0);
			break;
		case R.id.rltHideDetail:
			ivUp.setVisibility(View.VISIBLE);
			ivDown.setVisibility(View.GONE);
			rltViewDetail.setVisibility(View.GONE);
			break;
		case R.id.rltMingxi:
			// ivUp being hidden means the panel is open, so the row works as a toggle, and the
			// detail rows are rebuilt on every tap.
			if (ivUp.getVisibility() == View.GONE) {
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);
			} else {
				ivUp.setVisibility(View.GONE);
				ivDown.setVisibility(View.VISIBLE);
				rltViewDetail.setVisibility(View.VISIBLE);
			}

			updateDetailsView();

			break;

		case R.id.rltSelectCoupon:
			if (Utils.isNull(resultToPayAllList)) {
				return;
			}
			if (Utils.isNull(resultToPayAllList.getData())) {
				return;
			}

			// Both coupon lists go as JSON extras. The answer comes back in onActivityResult,
			// which is matched on the result code, not on this request code.
			Intent intent = new Intent(PaymentForBuyTicketActivity.this, ToPayCouponListActivity.class);
			Gson gson = new Gson();

			if (!Utils.isNull(resultToPayAllList.getData().getListUsable()) && !Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
				intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable()));
			}
			if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable()) && !Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size())) {
				intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable()));
			}
			startActivityForResult(intent, 1106);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.rltSelectFix:
			// The current fixCode is preselected only while Fix is in use, so an unused Fix opens
			// the popup with nothing chosen.
			if (!isUseFix) {
				popupWindowSelectorUserFix = new PopupWindowSelectorUserFixTicket(PaymentForBuyTicketActivity.this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);

			} else {
				popupWindowSelectorUserFix = new PopupWindowSelectorUserFixTicket(PaymentForBuyTicketActivity.this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);

			}
			// 显示窗口
			popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

			break;
		case R.id.rltSelectWuYouCard:
            // An unticked box resets the flag, so the selector opens with nothing marked.
            if(!cekBoxWuYouCard.isChecked()){
            	ifWuYouCardBoxChecked = false;
			}
			showPopWuYouCard(ifWuYouCardBoxChecked);
			break;
		}
	}

	/**
	 * Set to true when the user ticks the card box and passed to the selector popup when it is
	 * created.
	 */
	private boolean ifWuYouCardBoxChecked = false;

	private void showPopWuYouCard(boolean ifChecked) {
		// The popup is built once and reused until a handler sets it to null.
		if (popWuYouCard == null) {
			popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡", resultToPayAllList.getData().getListConsumeCard(), ifChecked);
		}
		// 显示窗口
		popWuYouCard.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	// 正在使用优惠券
	private void judgeCalcHousePriceParamsCoupon() {
		getCalcHousePrice();
	}

	// 正在使用定期宝
	private void judgeCalcHousePriceParamsFix() {

		// While money is still owed, Fix is simply added. When nothing is owed, the first ticked
		// method in the order coupon, Wyb, Djb is silently unticked to make room before
		// recalculating. For example, with the order fully covered by a coupon, ticking Fix drops
		// the coupon and sends one request.
		if (needPayMoney != 0) {
			getCalcHousePrice();
		} else {
			if (cekBoxCoupon.isChecked()) {
				isUseCoupon = false;
				isClickCoupon = false;
				cekBoxCoupon.setChecked(false);
				isClickCoupon = true;
				getCalcHousePrice();
			} else if (cekBoxWyb.isChecked()) {
				isUseWyb = false;
				isClickWyb = false;
				cekBoxWyb.setChecked(false);
				isClickWyb = true;
				getCalcHousePrice();
			} else if (cekBoxDjbMoney.isChecked()) {
				isUseDjb = false;
				isClickDjb = false;
				cekBoxDjbMoney.setChecked(false);
				isClickDjb = true;
				getCalcHousePrice();
			} else {
				getCalcHousePrice();
			}

		}
	}

	// 正在使用度假宝
	private void judgeCalcHousePriceParamsDjb() {
		// Same rule as for Fix, checking only coupon then Wyb.
		if (needPayMoney != 0) {
			getCalcHousePrice();
		} else {
			if (cekBoxCoupon.isChecked()) {
				isUseCoupon = false;
				isClickCoupon = false;
				cekBoxCoupon.setChecked(false);
				isClickCoupon = true;
				getCalcHousePrice();
			} else if (cekBoxWyb.isChecked()) {
				isUseWyb = false;
				isClickWyb = false;
				cekBoxWyb.setChecked(false);
				isClickWyb = true;
				getCalcHousePrice();

			} else {
				getCalcHousePrice();
			}

		}

	}

	// 正在使用吾悠币
	private void judgeCalcHousePriceParamsWyb() {

		// Same rule, where only a ticked coupon is dropped.
		if (needPayMoney != 0) {
			getCalcHousePrice();
		} else {
			if (cekBoxCoupon.isChecked()) {
				isUseCoupon = false;
				isClickCoupon = false;
				cekBoxCoupon.setChecked(false);
				isClickCoupon = true;
				getCalcHousePrice();
			} else {
				getCalcHousePrice();
			}

		}

	}

	// 正在使用现金
	private void judgeCalcHousePriceParamsCash() {

		// Cash may displace coupon, Wyb, Djb, Fix or the WuYou card, in that order. In the card
		// case, unticking fires the card listener, which makes the price request itself.
		if (needPayMoney != 0) {
			getCalcHousePrice();
		} else {
			if (cekBoxCoupon.isChecked()) {
				isUseCoupon = false;
				isClickCoupon = false;
				cekBoxCoupon.setChecked(false);
				isClickCoupon = true;
				getCalcHousePrice();
			} else if (cekBoxWyb.isChecked()) {
				isUseWyb = false;
				isClickWyb = false;
				cekBoxWyb.setChecked(false);
				isClickWyb = true;
				getCalcHousePrice();

			} else if (cekBoxDjbMoney.isChecked()) {
				isUseDjb = false;
				isClickDjb = false;
				cekBoxDjbMoney.setChecked(false);
				isClickDjb = true;
				getCalcHousePrice();
			} else if (cekBoxFix.isChecked()) {
				isUseFix = false;
				isClickFix = false;
				cekBoxFix.setChecked(false);
				isClickFix = true;
				getCalcHousePrice();
            }else if (cekBoxWuYouCard.isChecked()) {
				cekBoxWuYouCard.setChecked(false);
            } else {
				getCalcHousePrice();
			}

		}

	}

	public void updateDetailsView() {
		// The product list is rebuilt before the null checks, so it is filled even before any
		// price result exists.
		updateBottomDetailView();
		if (Utils.isNull(resultCalcHousePrice2Entity)) {
			return;
		}
		if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
			return;
		}
		// Each detail row below is visible only while its matching box is ticked, and its values
		// come from the last price response.
		rltUserCardDetail.setVisibility(View.GONE);
		if (cekBoxWyb.isChecked()) {
			rltWybDetail.setVisibility(View.VISIBLE);
			setTextView(tvWybAmountsDetail, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
			setTextView(tvWybVoucherDetail, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
		} else {
			rltWybDetail.setVisibility(View.GONE);
		}
		if (cekBoxDjbMoney.isChecked()) {
			rltDjbDetail.setVisibility(View.VISIBLE);
			setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
			setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
		} else {
			rltDjbDetail.setVisibility(View.GONE);
		}

		if (cekBoxAliPay.isChecked()) {
			rltThirdPartyDetail.setVisibility(View.VISIBLE);
			setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
			// Only the amount is shown for third-party payment, so the voucher label is filled but
			// hidden.
			tvThirdPartyVoucherDetail.setVisibility(View.GONE);
			setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
		} else {
			rltThirdPartyDetail.setVisibility(View.GONE);
		}

		if (cekBoxFix.isChecked()) {
			rltFixDetail.setVisibility(View.VISIBLE);
			setTextView(tvFixNameDetail, fixName, null, null);
			setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
			setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "抵", "元");

		} else {
			rltFixDetail.setVisibility(View.GONE);
		}
		if (cekBoxCash.isChecked()) {
			rltCashDetail.setVisibility(View.VISIBLE);
			setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
			setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");

		} else {
			rltCashDetail.setVisibility(View.GONE);
		}
		if (cekBoxCoupon.isChecked()) {
			System.out.println("优惠券Id=" + couPonId);
			if (!Utils.isNull(couPonId)) {
				rltCouponDetail.setVisibility(View.VISIBLE);
				setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
			} else {
				rltCouponDetail.setVisibility(View.GONE);
			}
		} else {
			rltCouponDetail.setVisibility(View.GONE);
		}

		if (cekBoxWuYouCard.isChecked()) {
			if (!Utils.isNull(wuYouCardCode)) {
				rltWuYouCardDetail.setVisibility(View.VISIBLE);
				// Both card amounts are parsed from the current price entity, so they must be
				// present while the box is ticked and a card code is set.
				setTextView(tvWuYouCardAmountsDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())), "-",
						"元");
				setTextView(tvWuYouCardVoucherDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())), "抵",
						"元");
			} else {
				rltWuYouCardDetail.setVisibility(View.GONE);
			}
		} else {
			rltWuYouCardDetail.setVisibility(View.GONE);
		}

		setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
		// The cashback line appears only for a positive backWuyou, shown with "总计消费金额返" before it
		// and "度假点" after it.
		if (Double.parseDouble(backWuyou) > 0) {
			tvBackWuyouDetail.setVisibility(View.VISIBLE);
			setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");
		} else {
			tvBackWuyouDetail.setVisibility(View.GONE);
		}

	}

	private void updateBottomDetailView() {
		if (!Utils.isNull(listPrdJosn)) {
			if (!Utils.isEqualsZero(listPrdJosn.size())) {
				// A new adapter is built on each call from the current product lines, so an empty
				// list keeps the previous adapter.
				popBTicketsAdapter = new PopPrdinfoDetailAdapter(this, (ArrayList<ResultShopCartBean1>) listPrdJosn);
				lvPrdInfo.setAdapter(popBTicketsAdapter);
			}

		}
	}

	/**
	 * 编辑支付密码
	 */
	private void editPayPassWord() {
		// Old digits are cleared before the panel is shown, and callOnClick simulates a tap on the
		// password view.
		pswView.clearPassword();
		rltPayPassword.setVisibility(View.VISIBLE);
		pswView.callOnClick();

	}

	private void showPopupWindowCenterSuccessBuy() {
		// Both buttons of this dialog close DjbForTimeLimitToBuyActivity and this page. The go
		// button first opens MyHolidayLimitedActivity.
		menuWindowYuyue = new PopupWindowCenterYuyue(PaymentForBuyTicketActivity.this, itemClickYuyue);
		menuWindowYuyue.tvYuyueType.setText("购买成功！");
		menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
		menuWindowYuyue.btnGo.setText("查看产品");
		menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	private OnClickListener itemClickSelectFix = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvCloses:
				popupWindowSelectorUserFix.dismiss();
				break;

			// Confirm applies the pending Fix choice and refreshes the row label from the matching
			// entry. If Fix was off, ticking the box runs its listener, which requests a price. If
			// it was already on, the box state does not change, so the request is made here.
			case R.id.tvGos:
				popupWindowSelectorUserFix.dismiss();
				if (!Utils.isNull(yuXuanFixCode)) {
					fixName = yuXuanFixName;
					fixCode = yuXuanFixCode;
					for (int i = 0; i < userFixLists.size(); i++) {
						if (userFixLists.get(i).getFixCode().equals(fixCode)) {
							toUpdaterltSelectFixCard(userFixLists.get(i));
						}
					}
					if (!isUseFix) {
						cekBoxFix.setChecked(true);
					} else {
						getCalcHousePrice();
					}
				} else {
					// Confirming with no pending choice turns Fix off through the checkbox
					// listener.
					cekBoxFix.setChecked(false);
				}

				break;
			default:
				break;
			}

		}
	};
	private OnClickListener itemClickSelectWuYouCard = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.qb_confirm:
				// Clears the adapter's flag, then applies the card at the adapter's chosen
				// position. Ticking the box goes through the listener's non-pressed branch before
				// the price request here.
				popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked = false;
				boolean isNull = true;
				for (int i = 0; i < popWuYouCard.list.size(); i++) {
					// The choice is the position the popup's adapter holds as chosen. None
					// leads to the "还没有选择吾游卡" toast.
					if (i == popWuYouCard.myBankListAdapter.chosen) {
						popWuYouCard.dismiss();
						wuYouCardCode = popWuYouCard.list.get(i).getCode();
						cekBoxWuYouCard.setChecked(true);
						tvWuYouCardName.setText(popWuYouCard.list.get(i).getCardName());
						tvWuYouCardRights.setText("可用" + popWuYouCard.list.get(i).getCardPrdBalance() + "元");
						getCalcHousePrice();
						isNull = false;
					}

				}

				if (isNull) {
					Toast.makeText(mContext, "还没有选择吾游卡", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}

		}
	};
	private OnClickListener itemClickYuyue = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltCancel:
				menuWindowYuyue.dismiss();
				ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
				finish();
				break;
			case R.id.rltGo:
				Intent intent = new Intent();
				intent.setClass(PaymentForBuyTicketActivity.this, MyHolidayLimitedActivity.class);
				startActivity(intent);
				menuWindowYuyue.dismiss();
				ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds the same method parameters as getCalcHousePrice, plus the ticket id, quantity, screen
	 * JSON, travel date and travelers. The coupon is added only when it is supported, in use and
	 * has an id.
	 */
	private void saveOrderforActivity() {
		User user = UserService.get(this); // 获取登录成功后的用户信息
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", user.getToken());
		map.put("userId", "" + user.getUserId());
		map.put("orderType", "ticket_tc");
		map.put("prdCode", ticketId);
		map.put("prdNum", prdNum);
		if (!Utils.isNull(screenJson)) {
			map.put("screenJson", screenJson);
		}
		if ("F".equals(fixPaySupport)) {
			map.put("isFix", "F");
		} else {

			if (isUseFix) {
				if (!Utils.isNull(fixCode)) {
					map.put("isFix", "T");
					map.put("fixCode", fixCode);
				} else {
					map.put("isFix", "F");
				}
			} else {
				map.put("isFix", "F");
			}
		}
		if ("F".equals(djbPaySupport)) {
			map.put("isDjb", "F");
		} else {

			if (isUseDjb) {
				map.put("isDjb", "T");
			} else {
				map.put("isDjb", "F");
			}
		}
		if ("F".equals(wuyouPaySupport)) {
			map.put("isWuyou", "F");
		} else {

			if (isUseWyb) {
				map.put("isWuyou", "T");
			} else {
				map.put("isWuyou", "F");
			}
		}
		if ("F".equals(cashPaySupport)) {

			map.put("isCash", "F");
		} else {

			if (isUseCash) {
				map.put("isCash", "T");
			} else {
				map.put("isCash", "F");
			}
		}
		if ("F".equals(couponSupport) || !isUseCoupon || Utils.isNull(couPonId)) {

		} else {
			map.put("userCouponId", couPonId);

		}
		if ("T".equals(consumeCardSupport)) {
			if (cekBoxWuYouCard.isChecked()) {
				if (!Utils.isNull(wuYouCardCode)) {
					map.put("consumeCardCode", wuYouCardCode);
				}
			}
		}
		if (!Utils.isNull(goTime)) {
			map.put("prdDate", DateUtils.getDateHasZero(goTime));
		}

		if (!Utils.isNull(listJson)) {
			map.put("travelerJson", listJson);

		}
		String uri = "https://app.booking.example/order/saveOrder3.htm";
		// Sends the save-order POST. The result is handled in onSuccess and passed on as message
		// 10071.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, uri, Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() { // 开始
				UIHelper.showLoadingDialog(PaymentForBuyTicketActivity.this, "加载中...");
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) { // 失败
				if (HttpUtil.detect(PaymentForBuyTicketActivity.this) == true) {
					Toaster.showLong(PaymentForBuyTicketActivity.this, "连接中，请稍后！");
				} else {
					Toaster.showLong(PaymentForBuyTicketActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("下单成功=" + responseInfo.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String str = jsonObject.getString("code");
					if ((str != null) && (str.equals("200"))) {
						Gson gson = new Gson();
						// 返回中必须含有data字段
						jsonObject.getString("data");
						resultOrderEntity = gson.fromJson(responseInfo.result, ResultOrderEntity.class);
						Message msg = new Message();
						msg.what = 10071;
						myHandler.sendMessage(msg);
					} else {
						LogUtils.e("登陆失败" + str);
						String errorMsg = jsonObject.getString("message");
						Toaster.showLong(PaymentForBuyTicketActivity.this, errorMsg);
						// For this code the toast is followed by a call to the application's login
						// method.
						if (str.equals("1017")) {
							ConfigApplication.getInstanse().login(PaymentForBuyTicketActivity.this);
							return;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void getToPayList() {
		User user = UserService.get(this); // 获取登录成功后的用户信息
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + user.getUserId());
		map.put("token", user.getToken());
		Gson gson = new Gson();
		if (!Utils.isNull(listPrdJosn)) {

			map.put("productInfos", "" + gson.toJson(listPrdJosn));
		}
		map.put("orderType", "ticket_tc");
		// The pay-list request uses the single travel date as both start and end time.
		map.put("startTime", DateUtils.getDateHasZero(goTime));
		map.put("endTime", DateUtils.getDateHasZero(goTime));

		String uri = "https://app.booking.example/account/toPayList3.htm";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, uri, Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() { // 开始
				UIHelper.showLoadingDialog(PaymentForBuyTicketActivity.this, "获取卡宝信息");
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) { // 失败
				if (HttpUtil.detect(PaymentForBuyTicketActivity.this) == true) {
					UIHelper.show(PaymentForBuyTicketActivity.this, "连接中，请稍后");
				} else {
					UIHelper.show(PaymentForBuyTicketActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();
				try {

					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String str = jsonObject.getString("code");
					System.out.println("线路获取卡宝支付list：" + responseInfo.result);
					if ((str != null) && (str.equals("200"))) {
						Gson gson = new Gson();
						// 返回中必须含有data字段
						jsonObject.getString("data");
						resultToPayAllList = gson.fromJson(responseInfo.result, ResultToPayAllList.class);
						Message msg = new Message();
						msg.what = GET_CARD_BAO_LIST_SUCCESS;
						myHandler.sendMessage(msg);
					} else {
						String errorMsg = jsonObject.getString("message");
						Toaster.showLong(PaymentForBuyTicketActivity.this, errorMsg);
						// Any non-200 code shows the server message, passes the code to
						// setActivityJumb and closes this page.
						ConfigApplication.getInstanse().setActivityJumb(str, PaymentForBuyTicketActivity.this);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 校验支付密码
	 * 
	 * @param payPwd
	 */
	private void checkPayPwdNum(String payPwd) {
		User user = UserService.get(PaymentForBuyTicketActivity.this); // 获取登录成功后的用户信息
		if (Utils.isNull(user)) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + user.getUserId());
		// The password is MD5-hashed, upper-cased, and hashed again, so only the double digest is
		// sent.
		map.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
		map.put("token", user.getToken());
		String uri = "https://app.booking.example/account/validationAccPwd.htm"; // 接口路径.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, uri, Utils.generateRequestParams(map), new RequestCallBack<String>() { // 回调

					@Override
					public void onStart() { // 开始
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) { // 失败
						if (HttpUtil.detect(PaymentForBuyTicketActivity.this) == true) {
							showToast("连接中，请稍后！");
						} else {
							showToast("请检查你的网络");
						}
						UIHelper.closeLoadingDialog();// 关闭
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();// 关闭
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);

							String str = jsonObject
									.getString("code");
							// Code 200 means the password matched. Message 400 then saves the
							// order on the handler.
							if ((str != null)
									&& (str.equals("200"))) {
								// 密码正确
								Message msg = Message.obtain();
								msg.what = 400;
								myHandler.sendMessage(msg);

							} else {
								LogUtils.e("获取校验码失败" + str);
								String errorMsg = jsonObject
										.getString("message");
								showToast(errorMsg);
								// A wrong password or other error shows the server message and
								// passes the code to setActivityJumb. The panel stays hidden until
								// the pay button is pressed again.
								ConfigApplication.getInstanse()
										.setActivityJumb(
												str, PaymentForBuyTicketActivity.this);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	/**
	 * 获取人民币的
	 */
	private void getCalcHousePrice() {
		User user = UserService.get(this); // 获取登录成功后的用户信息
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + user.getUserId());
		map.put("token", user.getToken());
		map.put("orderType", "ticket_tc");
		// The coupon id is sent only when coupons are supported, in use and chosen. With no
		// userCouponId, the server prices without a coupon.
		if ("T".equals(couponSupport)) {
			if (isUseCoupon) {
				if (!Utils.isNull(couPonId)) {
					map.put("userCouponId", couPonId);
				}

			}
		}

		if ("T".equals(consumeCardSupport)) {
			if (cekBoxWuYouCard.isChecked()) {
				if (!Utils.isNull(wuYouCardCode)) {
					map.put("consumeCardCode", wuYouCardCode);
				}
			}
		}

		// A support string of "F" overrides the user's choice. For example, with fixPaySupport "F"
		// a ticked Fix box still sends isFix=F. Fix also needs a code, or it is sent as "F".
		if ("F".equals(fixPaySupport)) {
			map.put("isFix", "F");
		} else {

			if (isUseFix) {
				if (!Utils.isNull(fixCode)) {
					map.put("isFix", "T");
					map.put("fixCode", fixCode);
				} else {
					map.put("isFix", "F");
				}
			} else {
				map.put("isFix", "F");
			}
		}
		if ("F".equals(djbPaySupport)) {
			map.put("isDjb", "F");
		} else {

			if (isUseDjb) {
				map.put("isDjb", "T");
			} else {
				map.put("isDjb", "F");
			}
		}
		if ("F".equals(wuyouPaySupport)) {
			map.put("isWuyou", "F");
		} else {

			if (isUseWyb) {
				map.put("isWuyou", "T");
			} else {
				map.put("isWuyou", "F");
			}
		}
		if ("F".equals(cashPaySupport)) {
			map.put("isCash", "F");
		} else {

			if (isUseCash) {
				map.put("isCash", "T");
			} else {
				map.put("isCash", "F");
			}
		}
		// Begin and end dates are both the travel date, sent only when one was given.
		if (!Utils.isNull(goTime)) {
			map.put("beginDate", DateUtils.getDateHasZero(goTime));
			map.put("endDate", DateUtils.getDateHasZero(goTime));
		}
		Gson gson = new Gson();
		if (!Utils.isNull(listPrdJosn)) {

			map.put("prdInfos", "" + gson.toJson(listPrdJosn));
		}
		String uri = "https://app.booking.example/order/calculatePrice.htm";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, uri, Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() { // 开始
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) { // 失败
				if (HttpUtil.detect(PaymentForBuyTicketActivity.this) == true) {
					UIHelper.show(PaymentForBuyTicketActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(PaymentForBuyTicketActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					System.out.println("点数+价格返回=" + responseInfo.result);
					String str = jsonObject.getString("code");
					// A code-200 response replaces the price entity and posts message 300, which
					// updates the fields and boxes. Any other code shows the server message and
					// keeps the previous result.
					if ((str != null) && (str.equals("200"))) {
						Gson gson = new Gson();
						resultCalcHousePrice2Entity = gson.fromJson(responseInfo.result, ResultCalcHousePrice2Entity.class);
						Message msg = new Message();
						msg.what = 300;
						myHandler.sendMessage(msg);
					} else {
						String errorMsg = jsonObject.getString("message");
						Toaster.showLong(PaymentForBuyTicketActivity.this, errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 获取优惠券数量
	 */
	private void getCouponNum(String payablePrice) {
		User user = UserService.get(this); // 获取登录成功后的用户信息
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + user.getUserId());
		map.put("token", user.getToken());
		// Asks the server how many coupons suit the given payable price. On success it clears
		// couPonId and shows the count, or "暂无可用" when it is zero.
		map.put("payablePrice", payablePrice);
		String uri = "https://app.booking.example/order/countUsableCoupon.htm";
		new HttpUtils().send(HttpRequest.HttpMethod.POST, uri, Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() { // 开始
				if (!isFinishing()) {
					UIHelper.showLoadingDialog(PaymentForBuyTicketActivity.this, "加载中...");
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) { // 失败
				if (HttpUtil.detect(PaymentForBuyTicketActivity.this) == true) {
					UIHelper.show(PaymentForBuyTicketActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(PaymentForBuyTicketActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					System.out.println("可用优惠券数=" + responseInfo.result);
					String str = jsonObject.getString("code");

					if ((str != null) && (str.equals("200"))) {

						String data = jsonObject.getString("data");
						couPonId = null;
						if (Double.parseDouble(data) == 0) {
							setTextView(tvCouponNum, "暂无可用", null, null);
						} else {
							setTextView(tvCouponNum, data, "可用", "张");
						}

					} else {
						String errorMsg = jsonObject.getString("message");
						Toaster.showLong(PaymentForBuyTicketActivity.this, errorMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the topmost overlay in order: the detail panel, then the password panel with
		// its keyboard, and only then the page. Returning true consumes the key. The null checks
		// finish the page if a view was never found.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (Utils.isNull(rltViewDetail)) {
				finish();
				return false;
			}
			if (Utils.isNull(ivUp)) {
				finish();
				return false;
			}
			if (Utils.isNull(ivDown)) {
				finish();
				return false;
			}
			if (Utils.isNull(rltPayPassword)) {
				finish();
				return false;
			}
			if (Utils.isNull(pswView)) {
				finish();
				return false;
			}
			if (rltViewDetail.getVisibility() == View.VISIBLE) {
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);

			} else if (rltPayPassword.getVisibility() == View.VISIBLE) {
				rltPayPassword.setVisibility(View.GONE);
				((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(pswView.getWindowToken(), 0);

			} else {
				finish();
			}
			return true;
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is on the result code, so any request returning COUPONID_RESULT_CODE is treated
		// as a coupon choice, and its data is expected to be non-null.
		switch (resultCode) {
		case RESULT_CANCELED:
			break;
		case constants.COUPONID_RESULT_CODE:
			Bundle b = data.getExtras();

			couPonId = b.getString("couPonId");

			couPonName = b.getString("couPonName");

			setTextView(tvCouponName, couPonName, null, null);
			// setChecked(true) on an already ticked box fires no listener, so the new coupon is
			// priced directly. Otherwise ticking the box runs the listener, which requests the
			// price.
			if (cekBoxCoupon.isChecked()) {
				getCalcHousePrice();
			} else {
				cekBoxCoupon.setChecked(true);
			}

			break;
		default:
			break;
		}

	}

	private void initCardPayTypeView() {
	}

	private void payzhifubao() {

	}

	/**
	 * The third-party payment box. Only code changes its state, and the pay button and the detail
	 * panel read it.
	 */
	private CheckBox cekBoxAliPay;
	private RelativeLayout rltThirdPartyDetail;

	/**
	 * "T" or "F" from the pay list, and null until that response arrives.
	 */
	private String thirdPaySupport;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
