/*
 * Drives the order confirmation and payment screen for a route booking. onCreate reads the
 * product, contact, ticket and insurance data from the Intent, and initPrdinfo turns the tickets
 * and insurance into listPrdJosn, which is sent with every server request. getToPayList fetches
 * the user's balances; its result goes through myHandler to initDataPayList, which sets up the
 * payment rows and asks getCalcHousePrice for a first quote. Each price result (message 300)
 * overwrites the string amount fields and, in updateViewForBackPrice, sets the checkboxes to
 * match. The pay button either saves the order at once for third-party payment or first checks the
 * pay password (message 400); a saved order (message 10071) opens the third-party page or the
 * success page.
 */
package com.galdeto.ui.WywlPay;

import android.content.Context;
import android.content.Intent;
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
import com.galdeto.adapter.TravelerListShowAdapter;
import com.galdeto.adapter.rote.PopPrdinfoDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.ResultToPayAllList;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderEntity;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.route.RouteInsurance;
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
import com.galdeto.ui.ProductAll.HolidayExperience.PaySuccessForExperienceActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.MD5;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFixroute2;
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserWuYouCard;
import com.galdeto.wywldj.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 订单确定页面
public class PaymentForBuyRouteActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Deduction checkboxes. Their listeners set the matching isUse* flag, and getCalcHousePrice
	 * and saveOrderforActivity read that flag to build the isFix/isDjb/isWuyou/isCash parameters.
	 */
	private CheckBox cekBoxDjbMoney, cekBoxCoupon, cekBoxFix, cekBoxCash;
	/**
	 * Clickable rows on the main form, one per payment channel, plus the pay button row and the
	 * row that toggles the breakdown.
	 */
	private RelativeLayout rltBottom, rltSelectCoupon, rltDjbMoney, rltSelectWyb, rltSelectCash, rltSelectOtherPay,
			rltPay, rltSelectFix, rltMingxi, rltSelectWuYouCard,rltThirdPartyDetail,rltWuYouCardDetail;

	/**
	 * Rows inside the expandable breakdown panel rltViewDetail; updateDetailsView shows each one
	 * only while its channel's checkbox is checked.
	 */
	private RelativeLayout rltHideDetail, rltViewDetail, rltUserCardDetail, rltFixDetail, rltWybDetail, rltDjbDetail, rltCashDetail,
	rltCouponDetail, rltDiscountPrice, rltPayPassword;

	/**
	 * Built lazily by showPopWuYouCard and set back to null whenever the card checkbox changes, so
	 * the next open builds a popup with the current selection.
	 */
	private PopupWindowSelectorUserWuYouCard popWuYouCard;// 吾游卡


	// 进入第三方页面判断用
	private String orignPrice = "0", needpayrmb = "0", backWuyou = "0", wuyou = "0", wuyouPrice = "0", djbPrice = "0", fixPrice = "0", cashPrice = "0", couponPrice = "0";


	/**
	 * rltSupportThirdPay is shown by initThridPay when the server reports that third-party payment
	 * is not supported.
	 */
	private RelativeLayout rltSupportThirdPay,rltTravele;

	/**
	 * tvOrderAllPrice shows the order total, rewritten from orignPrice after every price result.
	 */
	private TextView tvOrderAllPrice,tvBackWuyouDetail,tvThirdPartyNameDetail,tvThirdPartyAmountsDetail,tvThirdPartyVoucherDetail;
	/**
	 * ivUp visible means the breakdown panel is collapsed and ivDown visible means it is open;
	 * onClick and onKeyDown use ivUp's visibility as the panel state.
	 */
	private ImageView ivUp, ivDown,ivHint,ivShow;// 向上,向下箭头
	/* 新加业务 板块 */
	private TextView tvPrdName, tvStartTime, tvGoTime,tvAllBuyPrice,tvPrdNum,tvTicketName;
	/**
	 * Contact and coupon labels; tvCouponName also acts as state, because updateViewForBackPrice
	 * checks whether it still holds the "请选择优惠券" prompt.
	 */
	private TextView tvCkName, tvCkPhone, tvCouponName,tvCashAmountsDetail,tvCashVoucherDetail,tvCashNameDetail;
	private TextView tvWuYouCardAmounts,tvWuYouCardRights,tvWuYouCardVoucher,tvWuYouCardName,tvWuYouCardVoucherDetail,tvWuYouCardAmountsDetail,tvAllPoint,tvTraveleName,tvTraveleNo;
	private TextView tvFixAmountsDetail, tvFixVoucherDetail, tvFixNameDetail;
	private TextView tvWybAmountsDetail, tvWybVoucherDetail, tvWybNameDetail;
	private TextView tvDjbAmountsDetail,tvCardNameDetail,tvCouponAmountsDetail,tvDjbVoucherDetail,tvCardVoucherDetail,tvCardAmountsDetail,tvDjbNameDetail, tvCouponNum, tvForgetPassword;// 代金券
	private TextView tvAllPriceDetail, tvAdd, etRemark;
	/**
	 * lytGoTime holds the single departure date and lytTicket the ticket type; initPrdDetail shows
	 * or hides them from the Intent extras.
	 */
	private LinearLayout lytCkNo, lytShowTraveListView,lytGoTime, lytTime, lytTicket,lytShowPoint,lytShowRmb;

	/**
	 * Full traveler list, kept hidden until ivShow is tapped; lytShowTraveListView shows only the
	 * first traveler meanwhile.
	 */
	private ListViewForScrollView customListView;

	/**
	 * Pay-password entry grid; when it is full, its listener hides the panel and sends the
	 * password to checkPayPwdNum.
	 */
	private GridPasswordView pswView;

	// 优惠券区域View
	private TextView tvDiscountPrice;// 优惠券额度
	// pop控制区域View
	public ListViewForScrollView lvPrdInfo;
	/**
	 * Adapter over the travelers parsed from listJson in initDataTravele.
	 */
	private TravelerListShowAdapter travelerListShowAdapter;// 出行人信息适配器
	// 最近使用选择
	private TextView tvAllRmb, tvCashName, tvWybName, tvWybAmounts, tvWybVoucher;
	/**
	 * cekBoxAliPay is the third-party payment switch. It cannot be clicked; only the price result
	 * code sets it, and its state decides the path of both the pay button and the order-saved
	 * message.
	 */
	private CheckBox cekBoxWuYouCard,cekBoxWyb,cekBoxAliPay;

	/**
	 * Labels with the available balances, filled by the updateLoad* methods from the balance list.
	 */
	private TextView tvHaveCashs, tvCashVoucher, tvCashAmounts, tvHaveWybs, tvPayHas;
	private ImageView ivBack,ivBackEditPwd;
	/**
	 * Top and bottom divider views, looked up in initView.
	 */
	private View viewTop,viewBottom;

	// 是否已选择方式
	private boolean isUseCoupon = false, isUseFix = false, isUseDjb = false, isUseWyb = false, isUseCash = false, isUseAliPay = false;


	private String AliPayAccount;
	/**
	 * Application object, cast from getApplicationContext in onCreate.
	 */
	private ConfigApplication mApplication;

	// 定期宝
	private TextView tvTitle, tvFixName, tvFixAmounts, tvFixRights, tvFixVoucher, tvHavePayDjbMoney, tvDjbAmounts, tvDjbVoucher;
	/**
	 * Local copy of the server's fix-card list. It feeds the fix selector popup, and the popup's
	 * confirm handler searches it for the chosen fixCode.
	 */
	private List<UserFixList> userFixLists = new ArrayList<UserFixList>();
	/**
	 * couPonId is set only from the coupon picker result in onActivityResult; while it is null,
	 * the coupon checkbox listener forces the box back to unchecked.
	 */
	private String couPonId = null, couPonName = null;

	/**
	 * Starts as an empty object whose getData() is presumably empty until getToPayList succeeds
	 * and replaces it with the parsed response.
	 */
	private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();


	/**
	 * Stays null until the first successful price calculation; the pay button and
	 * updateDetailsView do nothing while it is null.
	 */
	private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;
	private double nowFixMoney = 0;
	/**
	 * fixName and fixCode are the fix card being applied; yuXuanFixName and yuXuanFixCode hold the
	 * popup's pre-selection and are copied over only when the popup is confirmed.
	 */
	private String fixName, fixCode, nowMaxBookRooms = "1", startDays = "", endDays = "", yuXuanFixName, yuXuanFixCode,
			wuYouCardCode, oldPrice, allAddService, nowPayCardType;
	private int houseNum = 1;
	private int point;
	private double rmb;
	private boolean isHasCard = false;
	/**
	 * Read only by the handler's message 200 branch, which takes the Djb payable amount from it.
	 */
	private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
	private boolean isUserCard = false, isWyb = false, isDja = false;
	/**
	 * needPayMoney holds the remaining cash amount from the last price result; the
	 * judgeCalcHousePriceParams* methods treat 0 as "already fully covered".
	 */
	private double nowDjbMoney = 0, nowWyb = 0, nowCash = 0, needPayMoneyAll = 0,needPayMoney = 0;
	private boolean isuserDjbMoney = false;
	private String userDjaMoney = "0";
// 接收传递得参数
	private String prdCode;
	private String productName;
	private String price;
	private String picUrl;
	private String realphone;
	private String realname;
	private String realCertNo;
	private String tickeName;
	private String prdNum;
	private String prdDesc;// 描述
	private String userId;
	private String areaName;
	private String baseCode;
	private String baseName;
	/**
	 * Support flags hold "T" or "F". The Intent sets them first, and initDataPayList then
	 * overwrites them with the server's values. Request building disables a channel only on the
	 * exact string "F", so null counts as supported for fix, Djb, Wyb and cash.
	 */
	private String fixPaySupport;
	private String wuyouPaySupport;
	private String djbPaySupport;
	private String couponSupport;
	private String cashPaySupport;
	/**
	 * Unlike the other flags, consumeCardSupport must equal "T" before a card code is sent.
	 */
	private String consumeCardSupport;
	private String goTime;
	/**
	 * Set only by initThridPay; it stays null if the server omits the field, and the pay checks
	 * compare it against "F".
	 */
	private String thirdPaySupport;
	/**
	 * Raw JSON from the Intent: safeStr is the insurance list and ticketStr the ticket list;
	 * onCreate parses both with Gson.
	 */
	private String safeStr;
	private String ticketStr;
	/**
	 * Traveler JSON, sent unchanged to the server as travelersInfo when the order is saved.
	 */
	private String listJson;// 出行人信息
	private User user;

	private static final int DECIMAL_DIGITS = 1;
	private String userToken;

	/**
	 * Reads the extras before initView and initData so the views can be filled from them. The
	 * price extra must be a numeric string, because it is parsed straight away into
	 * needPayMoneyAll.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (ConfigApplication) getApplicationContext();
		setContentView(R.layout.activity_payment_main_route);
		Intent intent = getIntent();
		prdCode = intent.getStringExtra("prdCode");
		productName = intent.getStringExtra("prdName");
		prdDesc = intent.getStringExtra("prdDesc");
		price = intent.getStringExtra("price");
		picUrl = intent.getStringExtra("picUrl");
		realphone = intent.getStringExtra("realphone");
		realname = intent.getStringExtra("realname");
		realCertNo = intent.getStringExtra("realCertNo");
		tickeName = intent.getStringExtra("tickeName");
		prdNum = intent.getStringExtra("prdNum");
		areaName = intent.getStringExtra("areaName");
		startDays = intent.getStringExtra("startTime");
		endDays = intent.getStringExtra("endTime");
		listJson = intent.getStringExtra("listJson");
		goTime = intent.getStringExtra("goTime");
		this.fixPaySupport = intent.getStringExtra("fixPaySupport");
		this.djbPaySupport = intent.getStringExtra("djbPaySupport");
		this.wuyouPaySupport = intent.getStringExtra("wuyouPaySupport");
		this.couponSupport = intent.getStringExtra("couponSupport");
		this.cashPaySupport = intent.getStringExtra("cashPaySupport");
		// orignPrice starts as the passed price so the totals can show before the first price
		// result replaces it.
		this.orignPrice = price;
		needPayMoneyAll = Double.parseDouble(orignPrice);
		oldPrice = intent.getStringExtra("oldPrice");
		Gson gsonA = new Gson();
		ticketStr = intent.getStringExtra("ticketStr");
		// The anonymous TypeToken subclass keeps the generic element type so Gson can build a List
		// of RouteScheduleVosBean.
		Type listType = new TypeToken<List<RouteScheduleVosBean>>() {
		}.getType();
		// Gson returns null for a null string, so mapTicket can be null when the ticketStr extra
		// is missing; initPrdinfo and initPrdDetail check for that.
		mapTicket = gsonA.fromJson(ticketStr, listType);
		safeStr = intent.getStringExtra("safeStr");
		Type listTypeR = new TypeToken<List<RouteInsurance>>() {
		}.getType();
		this.safeList = gsonA.fromJson(safeStr, listTypeR);
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}

	/**
	 * These initializers run before onCreate, which then replaces both lists with the Gson
	 * results.
	 */
	private List<RouteScheduleVosBean> mapTicket = new ArrayList<RouteScheduleVosBean>();
	private List<RouteInsurance> safeList = new ArrayList<RouteInsurance>();



	/**
	 * Looks up every view by id and attaches the click handlers. Checkbox listeners are not
	 * attached here; initCheckBox does that later.
	 */
	private void initView() {
		rltSelectWuYouCard = (RelativeLayout) findViewById(R.id.rltSelectWuYouCard);// 选择吾游卡
		cekBoxWuYouCard = (CheckBox) findViewById(R.id.cekBoxWuYouCard);
		tvWuYouCardName = (TextView) findViewById(R.id.tvWuYouCardName);
		tvWuYouCardAmounts = (TextView) findViewById(R.id.tvWuYouCardAmounts);
		tvWuYouCardRights = (TextView) findViewById(R.id.tvWuYouCardRights);
		tvWuYouCardVoucher = (TextView) findViewById(R.id.tvWuYouCardVoucher);
		rltSelectWuYouCard.setOnClickListener(this);
		rltWuYouCardDetail =(RelativeLayout) findViewById(R.id.rltWuYouCardDetail);
		tvWuYouCardVoucherDetail = (TextView) findViewById(R.id.tvWuYouCardVoucherDetail);
		tvWuYouCardAmountsDetail = (TextView) findViewById(R.id.tvWuYouCardAmountsDetail);

		ivBack = (ImageView) findViewById(R.id.ivBack);// 返回
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		viewTop =  findViewById(R.id.viewTop);
		viewBottom =  findViewById(R.id.viewBottom);
		tvPrdName = (TextView) findViewById(R.id.tvPrdName);
		tvAllBuyPrice = (TextView) findViewById(R.id.tvAllBuyPrice);// 商品顶部总价
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		lytTicket = (LinearLayout) findViewById(R.id.lytTicket);
		lytGoTime = (LinearLayout) findViewById(R.id.lytGoTime);
		lytCkNo = (LinearLayout) findViewById(R.id.lytCkNo);
		lytTime = (LinearLayout) findViewById(R.id.lytTime);
		// The ID-number row is always hidden on this screen.
		lytCkNo.setVisibility(View.GONE);
		tvTicketName = (TextView) findViewById(R.id.tvTicketName);// 票种总名字
		tvGoTime = (TextView) findViewById(R.id.tvGoTime);
		tvPrdNum = (TextView) findViewById(R.id.tvValidity);
		tvCkPhone = (TextView) findViewById(R.id.tvCkPhone);
		tvCkName = (TextView) findViewById(R.id.tvCkName);

		rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
		pswView = (GridPasswordView) findViewById(R.id.pswView);// 支付密码输入框
		ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);// 支付密码输入回退
		tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);// 忘记密码
		cekBoxCoupon = (CheckBox) findViewById(R.id.cekBoxCoupon);
		rltSelectCoupon = (RelativeLayout) findViewById(R.id.rltSelectCoupon);
		tvCouponNum = (TextView) findViewById(R.id.tvCouponNum);
		tvCouponName = (TextView) findViewById(R.id.tvCouponName);
		// holiday版块
		rltSelectFix = (RelativeLayout) findViewById(R.id.rltSelectFix);
		cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);
		tvFixName = (TextView) findViewById(R.id.tvFixName);
		tvFixAmounts = (TextView) findViewById(R.id.tvFixAmounts);
		tvFixRights = (TextView) findViewById(R.id.tvFixRights);
		tvFixVoucher = (TextView) findViewById(R.id.tvFixVoucher);
		// 优惠抵扣版块区域控制
		rltDjbMoney = (RelativeLayout) findViewById(R.id.rltDjbMoney);// 悠卡支付 栏
		cekBoxDjbMoney = (CheckBox) findViewById(R.id.cekBoxDjbMoney);
		tvDjbAmounts = (TextView) findViewById(R.id.tvDjbAmounts);// 悠卡 抵扣
		tvHavePayDjbMoney = (TextView) findViewById(R.id.tvHavePayDjbMoney);
		tvDjbVoucher = (TextView) findViewById(R.id.tvDjbVoucher);
// 无忧宝
		rltSelectWyb = (RelativeLayout) findViewById(R.id.rltSelectWyb);// 无忧宝
		cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
		tvWybName = (TextView) findViewById(R.id.tvWybName);// 无忧宝名称
		tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
		tvHaveWybs = (TextView) findViewById(R.id.tvHaveWybs);
		tvWybVoucher = (TextView) findViewById(R.id.tvWybVoucher);
// 现金支付
		rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
		cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
		tvCashName = (TextView) findViewById(R.id.tvCashName);
		tvCashAmounts = (TextView) findViewById(R.id.tvCashAmounts);
		tvHaveCashs = (TextView) findViewById(R.id.tvHaveCashs);
		tvCashVoucher = (TextView) findViewById(R.id.tvCashVoucher);
//第三方支付
		cekBoxAliPay = (CheckBox)findViewById(R.id.cekBoxAliPay);
		// The user cannot toggle third-party payment; only price results change this box.
		cekBoxAliPay.setClickable(false);
		rltSelectOtherPay = (RelativeLayout) findViewById(R.id.rltSelectOtherPay);// 支付宝支付
		tvPayHas = (TextView) findViewById(R.id.tvPayHas);
		// 支付布局文档区域
		rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
		lytShowRmb = (LinearLayout) findViewById(R.id.lytShowRmb);
		tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
		rltPay = (RelativeLayout) findViewById(R.id.rltPay);
		tvOrderAllPrice = (TextView) findViewById(R.id.tvOrderAllPrice);// 订单总金额
		rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
		ivUp = (ImageView) findViewById(R.id.ivUp);// 向上箭头
		ivDown = (ImageView) findViewById(R.id.ivDown);// 向下箭头
		// 第三方支付控制开关
		rltSupportThirdPay = (RelativeLayout)findViewById(R.id.rltSupportThirdPay);
		// 选择优惠券
		rltDiscountPrice = (RelativeLayout) findViewById(R.id.rltDiscountPrice);
		tvDiscountPrice = (TextView) findViewById(R.id.tvDiscountPrice);
		// 隐藏显示布局文档区域控制
		rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
		rltViewDetail.setVisibility(View.GONE);
		rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
		rltViewDetail.setVisibility(View.GONE);
		// Product breakdown list inside the detail panel, filled by updateBottomDetailView.
		lvPrdInfo = (ListViewForScrollView)findViewById(R.id.lvPrdInfo);
		tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);

		rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
		tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
		tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
		tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);

		rltFixDetail = (RelativeLayout) findViewById(R.id.rltFixDetail);
		tvFixNameDetail = (TextView) findViewById(R.id.tvFixNameDetail);
		tvFixAmountsDetail = (TextView) findViewById(R.id.tvFixAmountsDetail);
		tvFixVoucherDetail = (TextView) findViewById(R.id.tvFixVoucherDetail);

		rltWybDetail =(RelativeLayout) findViewById(R.id.rltWybDetail);
		tvWybNameDetail =  (TextView) findViewById(R.id.tvWybNameDetail);
		tvWybAmountsDetail =  (TextView) findViewById(R.id.tvWybAmountsDetail);
		tvWybVoucherDetail =  (TextView) findViewById(R.id.tvWybVoucherDetail);

		rltDjbDetail = (RelativeLayout) findViewById(R.id.rltDjbDetail);
		tvDjbNameDetail = (TextView) findViewById(R.id.tvDjbNameDetail);
		tvDjbAmountsDetail = (TextView) findViewById(R.id.tvDjbAmountsDetail);
		tvDjbVoucherDetail = (TextView) findViewById(R.id.tvDjbVoucherDetail);

		rltCashDetail =(RelativeLayout) findViewById(R.id.rltCashDetail);
		tvCashNameDetail =  (TextView) findViewById(R.id.tvCashNameDetail);
		tvCashAmountsDetail =  (TextView) findViewById(R.id.tvCashAmountsDetail);
		tvCashVoucherDetail =  (TextView) findViewById(R.id.tvCashVoucherDetail);

		rltThirdPartyDetail =(RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
		tvThirdPartyNameDetail =  (TextView) findViewById(R.id.tvThirdPartyNameDetail);
		tvThirdPartyAmountsDetail =  (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
		tvThirdPartyVoucherDetail =  (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);
		tvBackWuyouDetail =  (TextView) findViewById(R.id.tvBackWuyouDetail);

		rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
		tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
		rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
		// Called before the traveler views and listeners are set up.
		initCardPayTypeView();// 初始化支付方式布局

		customListView = (ListViewForScrollView)findViewById(R.id.customListView);// 出行人listview
		rltTravele = (RelativeLayout)findViewById(R.id.rltTravele);
		ivHint = (ImageView)findViewById(R.id.ivHint);
		ivShow = (ImageView)findViewById(R.id.ivShow);
		lytShowTraveListView = (LinearLayout)findViewById(R.id.lytShowTraveListView);
		tvTraveleNo = (TextView)findViewById(R.id.tvTraveleNo);
		tvTraveleName = (TextView)findViewById(R.id.tvTraveleName);

		// 密码框
		pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onTextChanged(String psw) {
			}

			// The panel and keyboard are hidden before the server check, so a wrong password
			// leaves the normal form showing; the user must press pay again to retry.
			@Override
			public void onInputFinish(String psw) {
				rltPayPassword.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); // 强制隐藏键盘
				// 验证支付密码
				checkPayPwdNum(pswView.getPassWord());
			}
		});
		// NoDoubleClickListener presumably filters repeat taps; the link opens the pay-password
		// reset flow.
		tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				startActivity(new Intent(PaymentForBuyRouteActivity.this, MyPayPwdEnterCekNumActivity.class));
			}
		});

		ivBackEditPwd.setOnClickListener(this);
		rltHideDetail.setOnClickListener(this);
		rltSelectFix.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		rltMingxi.setOnClickListener(this);
		rltSelectCoupon.setOnClickListener(this);
		// Pay flow. Third-party payment saves the order right away; otherwise the password panel
		// opens, and saving happens only after message 400.
		rltPay.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// 服务端数据解析为null，返回不处理
				if (Utils.isNull(resultCalcHousePrice2Entity))
					return;

				// Collapses the breakdown panel first, so the password panel or loading dialog is
				// not covered by it.
				if (rltViewDetail.getVisibility() == View.VISIBLE) {
					ivUp.setVisibility(View.VISIBLE);
					ivDown.setVisibility(View.GONE);
					rltViewDetail.setVisibility(View.GONE);
				}
				// 防止双击
				if (Utils.isFastDoubleClick()) {
					return;
				}

				// Third-party payment is blocked only when thirdPaySupport is exactly "F".
				if(cekBoxAliPay.isChecked()){// 使用第三方支付，直接下单
					if("F".equals(thirdPaySupport)){
						showToast("该商品暂不支持第三方支付");
						return;
					}
					saveOrderforActivity();
				}else {
					// No third-party payment means the deductions cover the order, so the pay
					// password is needed before saving.
					editPayPassWord();
				}


			}
		});
	}

	/**
	 * Order matters here. initPrdinfo fills listPrdJosn before getToPayList serializes it.
	 * getToPayList only starts the request; myHandler was created on the main thread, so its
	 * result cannot run before initData returns, and initCheckBox attaches the listeners first. At
	 * this point updateDetailsView can fill only the product list.
	 */
	private void initData() {
		initPrdinfo();// 组装商品信息
		ivBack.setClickable(false);
		initPrdDetail();// 业务板块初始化
		getToPayList();// 获取卡宝信息
		ivBack.setClickable(true);
		initCheckBox();
		updateDetailsView();
	}

	// 组装商品信息
	private void initPrdinfo() {
		// Rebuilds listPrdJosn from scratch. For example, two schedules plus one insurance give
		// three entries: two of type "route" with each schedule's count, and one of type
		// "insurance".
		listPrdJosn.clear();
		if (!Utils.isNull(mapTicket) && !Utils.isEqualsZero(mapTicket.size())) {
			for (int i = 0; i < mapTicket.size(); i++) {
				ResultShopCartBean1 pro = new ResultShopCartBean1();
				pro.setPrdCode(mapTicket.get(i).getScheduleCode());
				pro.setName(mapTicket.get(i).getTicketName());
				pro.setNum(mapTicket.get(i).getNum());
				// The prdType strings let the server tell ticket lines from insurance lines in the
				// same JSON array.
				pro.setPrdType("route");
				listPrdJosn.add(pro);
			}
			// Insurance is added only inside the ticket branch, so with no tickets no insurance
			// lines are sent either.
			if (!Utils.isNull(safeList) && !Utils.isEqualsZero(safeList.size())) {
				for (int i = 0; i < safeList.size(); i++) {
					ResultShopCartBean1 pro = new ResultShopCartBean1();
					pro.setPrdCode(safeList.get(i).getInsCode());
					pro.setName(safeList.get(i).getName());
					// Each insurance line uses the overall prdNum as its quantity, not a
					// per-ticket count.
					pro.setNum(prdNum);
					pro.setPrdType("insurance");
					listPrdJosn.add(pro);
				}
			}
		}
	}

	// CheckBox事件触发
	private void initCheckBox() {


		// 使用优惠券开关
		cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// The coupon box works only once a coupon has been picked, and only for changes made
			// while isClickCoupon is true.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Forcing the box off calls this listener again with false; couPonId is still
				// null, so it returns with no further change.
				if (Utils.isNull(couPonId)){
					cekBoxCoupon.setChecked(false);
					isUseCoupon = false;
					return;
				}
				// Code that sets the box itself clears isClickCoupon around setChecked, so a price
				// result does not set off another price request.
				if(isClickCoupon) {
					if (isChecked) { // 使用优惠券
						setTextView(tvCouponName, couPonName, null, null);// 设置优惠券名称
						// couponPrice is the deduction from the last price result, shown with two
						// decimals, e.g. "20" becomes "-20.00元".
						setTextView(tvCouponNum, String.format("%.2f",Double.parseDouble(couponPrice)), "-", "元");// 使用优惠券金额
						isUseCoupon = true;
						judgeCalcHousePriceParamsCoupon();
					} else {
						// Unchecking shows the count of usable coupons again, which assumes the
						// balance list with getListUsable has loaded.
						setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size()+"", "可用", "张");// 设置优惠券张数
						setTextView(tvCouponName, "请选择优惠券", null, null);// 设置优惠券名称
						isUseCoupon = false;
						getCalcHousePrice();
					}
				}
			}

		});

		//无忧宝开关
		cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Same pattern for Wyb: a user change sets isUseWyb and sends a new quote; checking it
			// first passes through judgeCalcHousePriceParamsWyb.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isClickWyb) {
					if (isChecked) { // 使用无忧宝
						isUseWyb = true;
						judgeCalcHousePriceParamsWyb();
					} else {
						isUseWyb = false;
						getCalcHousePrice();
					}
				}
			}

		});
		//代金币开关
		cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Same pattern for Djb, guarded by isClickDjb.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isClickDjb) {
					if (isChecked) { // 使用代金币
						isUseDjb = true;
						judgeCalcHousePriceParamsDjb();
					} else {
						isUseDjb = false;
						getCalcHousePrice();
					}
				}
			}

		});
		//使用定期宝
		cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Same pattern for the fix card. The card used is fixCode, which defaults to the first
			// list entry in updateLoadPopFixList.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isClickFix) {
					if (isChecked) { // 使用定期宝
						isUseFix = true;
						judgeCalcHousePriceParamsFix();
					} else {
						isUseFix = false;
						getCalcHousePrice();
					}
				}
			}

		});

		//使用现金开关
		cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Same pattern for cash. Checking it goes through judgeCalcHousePriceParamsCash, which
			// can clear other channels first.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isClickCash) {
					if (isChecked) { // 使用现金
						isUseCash = true;
						judgeCalcHousePriceParamsCash();
					} else {
						isUseCash = false;
						getCalcHousePrice();
					}
				}
			}

		});
		//吾游卡开关
		cekBoxWuYouCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// The card box has no isClick flag; buttonView.isPressed() tells a user tap apart from
			// a setChecked made in code.
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {// 使用吾游卡
					if (buttonView.isPressed()) {
						if (resultToPayAllList == null) {
							return;
						} else {
							popWuYouCard = null;
							ifWuYouCardBoxChecked = true;
							// A direct tap always picks the first card in the list, so the list
							// must not be empty here.
							wuYouCardCode = resultToPayAllList.getData().getListConsumeCard().get(0).getCode();// 默认点选首个

							// tvAllRmb at or below zero means the order is already covered; for
							// example, "0.00" parses to 0, and coupon, fix and Wyb are unchecked.
							// Each of those setChecked calls fires its own listener, which sends
							// its own quote when its isClick flag is true.
							if (!tvAllRmb.getText().toString()
									.equals("")
									&& Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
								// 需付金额为0时 取消其他支付方式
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
							getCalcHousePrice();
						}
					} else {
						// Programmatic check, as from the card popup's confirm: this only clears
						// the other channels, and the caller sends the new quote itself.
						if (!tvAllRmb.getText().toString()
								.equals("")
								&& Double.parseDouble(tvAllRmb.getText().toString()) <= 0) {
							// 需付金额为0时 取消其他支付方式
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
				} else {
					// Unchecking shows the first card's name and balance again, clears the code
					// and requests a quote without the card. This also runs when
					// updateViewForBackPrice unchecks a checked box because the server applied no
					// card deduction.
					setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0)
							.getCardName(), null, null);// 设置吾游卡名称
					tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");// 设置吾游卡可用余额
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
	 * Fills the order summary: name, ticket type, ticket counts, date, contact, prices and
	 * travelers.
	 */
	private void initPrdDetail() {
		setTextView(tvPrdName, productName, null, null);// 设置订单名称
		if(!Utils.isNull(tickeName)){
			lytTicket.setVisibility(View.VISIBLE);
			setTextView(tvTicketName, tickeName, null, null);
		}else{
			lytTicket.setVisibility(View.GONE);
		}
		// Lines are joined with no separator, e.g. tickets "A" with 2 and "B" with 1 give
		// "Ax2Bx1".
		if(!Utils.isNull(mapTicket)) {
			String zTicket = "";
			for (int i = 0; i < mapTicket.size(); i++) {
				 String tick = mapTicket.get(i).getTicketName() + "x" + mapTicket.get(i).getNum();
				zTicket = zTicket + tick;
			}
			setTextView(tvPrdNum, zTicket, null, null);
		}else{
			setTextView(tvPrdNum, prdNum, null, null);
		}
		// lytTime is hidden in both branches; a goTime shows the single-date row instead.
		if(!Utils.isNull(goTime)){
			lytTime.setVisibility(View.GONE);
			lytGoTime.setVisibility(View.VISIBLE);
			setTextView(tvGoTime, goTime, null,null);
		}else{
			lytTime.setVisibility(View.GONE);
			lytGoTime.setVisibility(View.GONE);
			try {
				// DateUtils.DeletZero can throw ParseException on a badly formed date; it is only
				// logged.
				tvStartTime.setText(DateUtils.DeletZero(startDays) + "至" + DateUtils.DeletZero(endDays));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		setTextView(tvCkPhone, realphone, null,null);
		setTextView(tvCkName, realname, null,null);

		setTextView(tvAllBuyPrice,price, "¥", null);// 设置价格
		// The total is shown with two decimals, e.g. price "1280" becomes "1280.00".
		setTextView(tvOrderAllPrice,String.format("%.2f", Double.parseDouble(price)),"订单总金额:¥", null);// 设置订单总金额
		initDataTravele();
	}

	//出行人信息
	private void initDataTravele(){
		// 解析listJson
		if(!Utils.isNull(listJson)){
			// Parses the traveler JSON. When listJson is null or empty, nothing here changes the
			// traveler section's visibility.
			Gson gson = new Gson();
			Type listType = new TypeToken<List<TravelerBean1>>(){}.getType();
			List<TravelerBean1> listTemp = gson.fromJson(listJson, listType);
			if(!Utils.isNull(listTemp)){
				// A null first element hides the section; otherwise the collapsed view shows only
				// the first traveler's name.
				if(!Utils.isNull(listTemp.get(0))){
					System.out.println("出行人list集合="+listTemp.toString());
					travelerListShowAdapter = new TravelerListShowAdapter(this, (ArrayList<TravelerBean1>)listTemp);
					customListView.setAdapter(travelerListShowAdapter);// 显示出行人
					customListView.setVisibility(View.GONE);
					rltTravele.setVisibility(View.VISIBLE);
					lytShowTraveListView.setVisibility(View.VISIBLE);
					setTextView(tvTraveleName,listTemp.get(0).getName(), null,null);
					// The label always reads traveler 1, because only the first entry appears in
					// the collapsed row.
					setTextView(tvTraveleNo,"出行人"+1+":",null,null);
					ivHint.setVisibility(View.GONE);
					ivShow.setVisibility(View.VISIBLE);

				}else{
					rltTravele.setVisibility(View.GONE);
				}
			}else{
				rltTravele.setVisibility(View.GONE);

			}
		}
		// ivHint collapses the list back to the one-line summary.
		ivHint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ivHint.setVisibility(View.GONE);
				ivShow.setVisibility(View.VISIBLE);
				customListView.setVisibility(View.GONE);
				lytShowTraveListView.setVisibility(View.VISIBLE);
			}
		});

		// ivShow expands the full traveler list and hides the summary row.
		ivShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ivHint.setVisibility(View.VISIBLE);
				ivShow.setVisibility(View.GONE);
				customListView.setVisibility(View.VISIBLE);
				lytShowTraveListView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Replaced with the parsed body when the order is saved; message 10071 reads the order number,
	 * type and status from it.
	 */
	private ResultOrderEntity resultOrderEntity = new ResultOrderEntity();
	private List<ResultShopCartBean1> listPrdJosn = new ArrayList<ResultShopCartBean1>();
	/**
	 * Each isClick* flag is cleared just before code calls setChecked and set again right after,
	 * so the listener skips its price request during that change.
	 */
	boolean isClickFix = true,isClickDjb = true,isClickWyb = true,isClickCash = true,isClickCoupon = true;

	/**
	 * Image options for Universal Image Loader: placeholder while loading or for an empty URI,
	 * with memory and disk caching.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)// 设置图片下载期间显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.showImageForEmptyUri(R.drawable.home_base_default)// 设置图片Uri为空或是错误的时候显示的图片
			.build();// 构建完成


	/**
	 * Value 1 for the balance-list message; the other message codes in myHandler are the literals
	 * 200, 300, 400 and 10071.
	 */
	private final int GET_CARD_BAO_LIST_SUCCESS = 0X01;
	// 处理网络请求结果
	private Handler myHandler = new Handler() {
		// The HTTP callbacks post their results here, so parsing stays in the callbacks and all
		// view updates happen on the main thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CARD_BAO_LIST_SUCCESS:
				if (Utils.isNull(resultToPayAllList))
					return;

				if (Utils.isNull(resultToPayAllList.getData()))
					return;

				// The balance list decides which payment rows exist, then starts the first price
				// request.
				initDataPayList();
				break;
			case 200:
				// 获取卡支付信息

				if (Utils.isNull(resultToLiveOrderFill1))// 服务端数据解析为null，返回不处理
					return;

				if (Utils.isNull(resultToLiveOrderFill1.getData()))// 服务端数据解析为null，返回不处理
					return;

				// Stops without a change when the Djb payable amount is missing; otherwise it is
				// stored and shown with two decimals.
				if (Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo())
						|| Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount())) {
					return;
				} else {
					nowDjbMoney = Double.parseDouble(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount());
					setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
				}

				break;
			// 计算价格结果更新
			case 300:
				// Price result. orignPrice, needpayrmb, backWuyou and wuyouPrice keep their
				// previous value when missing, while cash, coupon, wuyou, djb and fix fall back to
				// "0.00"; this keeps every later Double.parseDouble working.
				if (Utils.isNull(resultCalcHousePrice2Entity))// 服务端数据解析为null，返回不处理
					return;

				if (Utils.isNull(resultCalcHousePrice2Entity.getData()))// 服务端数据解析为null，返回不处理
					return;

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice()))
					orignPrice = resultCalcHousePrice2Entity.getData().getOrignPrice();

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb()))
					needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou()))
					backWuyou = resultCalcHousePrice2Entity.getData().getBackWuyou();

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice()))
					cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
				else
					cashPrice = "0.00";

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCouponPrice()))
					couponPrice = resultCalcHousePrice2Entity.getData().getCouponPrice();
				else
					couponPrice = "0.00";

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyou()))
					wuyou = resultCalcHousePrice2Entity.getData().getWuyou();
				else
					wuyou = "0.00";

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice()))
					wuyouPrice = resultCalcHousePrice2Entity.getData().getWuyouPrice();

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice()))
					djbPrice = resultCalcHousePrice2Entity.getData().getDjbPrice();
				else
					djbPrice = "0.00";

				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice()))
					fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
				else
					fixPrice = "0.00";

				// needPayMoney takes the same value, and the judge methods read it on the next
				// checkbox change. For example, needpayrmb "35.5" gives 35.5, tvAllRmb shows
				// "35.50", and the third-party row is shown and checked.
				needPayMoneyAll = Double.parseDouble(needpayrmb);
				needPayMoney = needPayMoneyAll;
				setTextView(tvOrderAllPrice,String.format("%.2f", Double.parseDouble(orignPrice)),"订单总金额:¥", null);// 设置订单总金额
				// The inner test repeats the outer one, so in each branch only one inner arm can
				// run.
				if (Double.parseDouble(needpayrmb) != 0) {
					cekBoxAliPay.setChecked(true);
					setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
					if(Double.parseDouble(needpayrmb) != 0){
						rltSelectOtherPay.setVisibility(View.VISIBLE);
						setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
					}else{
						rltSelectOtherPay.setVisibility(View.GONE);
						setTextView(tvPayHas, "0.00", null, null);
					}
				} else {
					cekBoxAliPay.setChecked(false);
					setTextView(tvAllRmb, "0.00", null, null);
					if(Double.parseDouble(needpayrmb) != 0){
						rltSelectOtherPay.setVisibility(View.VISIBLE);
						setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
					}else{
						rltSelectOtherPay.setVisibility(View.GONE);
						setTextView(tvPayHas, "0.00", null, null);
					}
				}
				// Updates the checkboxes and labels to match the deductions the server actually
				// applied.
				updateViewForBackPrice();
				break;
			// The password was accepted, so the order is saved now.
			case 400:// 支付密码验证通过
				saveOrderforActivity();
				break;
			// The broadcast is sent and isSaveOrderSuccess set before the body is checked, so the
			// previous page closes even if the order data cannot be read.
			case 10071: //订单保存成功
                Intent intent = new Intent("closePageAfterSaveOrderListener");
                sendBroadcast(intent);// 通知上一个页面关闭
				isSaveOrderSuccess = true;

				if (Utils.isNull(resultOrderEntity))// 服务端数据解析为null，返回不处理
					return;

				if (Utils.isNull(resultOrderEntity.getData()))// 服务端数据解析为null，返回不处理
					return;

				if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
					orderNo = resultOrderEntity.getData().getOrderNo();
					orderType = resultOrderEntity.getData().getOrderType();
					// A checked third-party box means money is still due, so the payment page
					// opens; otherwise the order is treated as paid.
					if(cekBoxAliPay.isChecked()){
						toJumpThirdPartPayActivity(orderNo,resultOrderEntity.getData().getOrderStatus(),orderType);
					}else{
						orderForExperienceToPaySuccess();
					}

				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Filled from the save-order response and passed to the next page.
	 */
	private String orderNo, orderType;

	//卡宝支付信息初始化
	private void initDataPayList() {
		// The server's flags replace the ones from the Intent; coupons are always treated as
		// supported.
		fixPaySupport = resultToPayAllList.getData().getFixPaySupport();
		djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();
		wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();
		couponSupport = "T";
		cashPaySupport = resultToPayAllList.getData().getCashPaySupport();
		consumeCardSupport = resultToPayAllList.getData().getConsumeCardSupport();
		// 吾游卡
		initWuYouCard();
		// 优惠券
		initCouponList();
		// 无忧宝
		initWyb();
		// 悠卡
		initDjb();
		// 定期宝
		initFix();
		// 现金
		initCahs();
		// 第三方
		initThridPay();

		// The first quote runs after every row is set up; the init steps have already reset the
		// fix, Djb, Wyb and cash flags to false for each field the server sent.
		getCalcHousePrice();
	}

	/**
	 * The card row shows only when support is "T" and the list has at least one card. Every other
	 * case disables and hides the row; in the empty-list case consumeCardSupport stays "T", but no
	 * card code is sent while wuYouCardCode is null.
	 */
	private void initWuYouCard() {
		if (!Utils.isNull(resultToPayAllList.getData().getConsumeCardSupport())) {// 是否可用吾游卡
			if (resultToPayAllList.getData().getConsumeCardSupport().equals("T")) {// 可用吾游卡
				this.consumeCardSupport = "T";
				if (!Utils.isNull(resultToPayAllList.getData().getListConsumeCard())) {// 返回list不为null
					if (!Utils.isEqualsZero(resultToPayAllList.getData().getListConsumeCard().size())) {// 不为0
						setTextView(tvWuYouCardName, resultToPayAllList.getData().getListConsumeCard().get(0)
								.getCardName(), null, null);// 设置吾游卡名称
						// The first card is the default, the same entry the checkbox listener
						// picks on a direct tap.
						tvWuYouCardRights.setText("可用" + resultToPayAllList.getData().getListConsumeCard().get(0).getCardPrdBalance() + "元");// 设置吾游卡可用余额
						rltSelectWuYouCard.setVisibility(View.VISIBLE);
					} else {// 列表为空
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
			} else {// 吾游卡关闭
				this.consumeCardSupport = "F";
				rltSelectWuYouCard.setEnabled(false);
				cekBoxWuYouCard.setClickable(false);
				tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
				setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
				rltSelectWuYouCard.setVisibility(View.GONE);
			}
		} else {
			this.consumeCardSupport = "F";
			rltSelectWuYouCard.setEnabled(false);
			cekBoxWuYouCard.setClickable(false);
			tvWuYouCardName.setTextColor(getResources().getColor(R.color.color_999));
			setTextView(tvWuYouCardName, "暂无可使用吾游卡", null, null);
			rltSelectWuYouCard.setVisibility(View.GONE);
		}
	}

	//第三方支付
	private void initThridPay(){
		// When the field is missing, thirdPaySupport keeps its previous value.
		if (!Utils.isNull(resultToPayAllList.getData().getThirdPaySupport())) {// 是否可用第三方支付
			if (resultToPayAllList.getData().getThirdPaySupport().equals("F")) {
				rltSupportThirdPay.setVisibility(View.VISIBLE);// 不支持第三方时显示提示
				this.thirdPaySupport = "F";
			}else{
				rltSupportThirdPay.setVisibility(View.GONE);
				this.thirdPaySupport = "T";
			}
		}
	}

	/**
	 * A zero cash balance hides the cash row; otherwise the balance is stored in nowCash and
	 * shown. A missing field leaves both the row and isUseCash unchanged.
	 */
	private void initCahs() {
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

	/**
	 * An empty or missing fix list sets fixPaySupport to "F", so getCalcHousePrice and
	 * saveOrderforActivity send isFix "F" whatever isUseFix says.
	 */
	private void initFix() {

		if (!Utils.isNull(resultToPayAllList.getData().getFixList())){
			if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())){
				fixPaySupport = "F";
				isUseB(false);
			}else{
				isUseB(true);
				updateLoadPopFixList(resultToPayAllList.getData().getFixList());
			}
			isUseFix = false;
			// Repeats the empty-list check after the flag reset, so an empty list always ends with
			// the row hidden.
			if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())){
				fixPaySupport = "F";
				isUseB(false);
			}
		}else{
			fixPaySupport = "F";
			isUseFix = false;
			isUseB(false);
		}
	}

	/**
	 * isUseC hides the Djb row for both values; a nonzero balance is still stored in nowDjbMoney.
	 */
	private void initDjb() {
		if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
				if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0) {
					isUseC(false);
				} else {
					isUseC(true);
					updateLoadDjbLive(resultToPayAllList.getData().getDjbLive());
				}
			isUseDjb = false;
		}
	}

	/**
	 * A nonzero Wyb balance shows the row and stores it in nowWyb as points; zero hides the row
	 * and its breakdown line.
	 */
	private void initWyb() {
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

	/**
	 * The label shows how many coupons are usable, e.g. three usable coupons give "可用3张"; with
	 * none it shows the no-coupon text and hides the count.
	 */
	private void initCouponList() {
		couponSupport = "T";

		if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
			if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
				setTextView(tvCouponName, "请选择优惠券", null, null);// 设置优惠券名称
				setTextView(tvCouponNum, resultToPayAllList.getData().getListUsable().size() + "", "可用", "张");// 设置优惠券张数
				tvCouponNum.setVisibility(View.VISIBLE);
			} else {
				setTextView(tvCouponName, "暂无可使用优惠券", null, null);// 设置优惠券名称
				tvCouponNum.setVisibility(View.GONE);
			}
		} else {
			setTextView(tvCouponName, "暂无可使用优惠券", null, null);// 设置优惠券名称
			tvCouponNum.setVisibility(View.GONE);
		}
	}


	//选择支付方式
	private void initCardPayTypeView() {

	}

	private void payzhifubao() {
	}

	/**
	 * Opens the third-party payment page with the order identity and a display copy of every
	 * applied deduction. Optional extras are added only for checked channels, and finish() means
	 * back does not return here.
	 */
	private void toJumpThirdPartPayActivity(String orderNumber, String status,String type) {
		Intent intent = new Intent(PaymentForBuyRouteActivity.this, ThirdpartyPaymentActivity.class);
		if("F".equals(thirdPaySupport)){
			showToast("该商品暂不支持第三方支付");
			return;
		}
		// 开始传值
		intent.putExtra("orderNo", orderNumber);
		intent.putExtra("orderType", type);
		intent.putExtra("orderStatus", status);
		intent.putExtra("productName", productName);
		// The amount to pay is the text of tvAllRmb, already formatted to two decimals by the
		// price result code.
		intent.putExtra("needPayPrice", tvAllRmb.getText().toString() + "");
		intent.putExtra("detailName", productName);// 商品名称
		intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(price)) + "");// 商品单价
		// The order total comes from the latest orignPrice, the original product price.
		intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)) + "");// 总商品价格
		// 是否使用优惠券
		if (!Utils.isNull(couPonId)) {
			intent.putExtra("couponPrice", couponPrice);
		}

		if(cekBoxWuYouCard.isChecked()){// 使用吾游卡
			// The card lines are copied only when updateDetailsView has filled both detail labels.
			if(!tvWuYouCardVoucherDetail.getText().toString().equals("") && !tvWuYouCardAmountsDetail.getText().toString().equals("")) {
				intent.putExtra("tvWuYouCardVoucherDetail",tvWuYouCardVoucherDetail.getText().toString() + "");//抵扣名称
				intent.putExtra("tvWuYouCardAmountsDetail", tvWuYouCardAmountsDetail.getText().toString() + "");//抵扣金额
			}
		}

		if(cekBoxWyb.isChecked()){// 使用无忧宝
			intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou)) + "");
			intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice)) + "");
		}

		if(cekBoxFix.isChecked()){// 使用定期宝
				// For the fix card, both the amount and the deducted value are fixPrice.
				intent.putExtra("detailFixName", fixName);
				intent.putExtra("detailFixAmounts", String.format("%.2f", Double.parseDouble(fixPrice)) + "");
				intent.putExtra("detailFixVoucher", String.format("%.2f", Double.parseDouble(fixPrice)) + "");
		}
		if(cekBoxDjbMoney.isChecked()){
			intent.putExtra("detailDjbAmounts", String.format("%.2f", Double.parseDouble(djbPrice)) + "");
			intent.putExtra("detailDjbVoucher", String.format("%.2f", Double.parseDouble(djbPrice)) + "");
		}
		if(cekBoxCash.isChecked()){
			intent.putExtra("detailCashAmounts", String.format("%.2f", Double.parseDouble(cashPrice)) + "");
			intent.putExtra("detailCashVoucher", String.format("%.2f", Double.parseDouble(cashPrice)) + "");
		}
		// backWuyou is passed only when it is positive.
		if(Double.parseDouble(backWuyou) > 0){
			intent.putExtra("backWuyou", backWuyou);// 返悠卡点数
		}

		Gson gson = new Gson();
		// The product lines are passed as the same JSON array that the server requests use.
		if(!Utils.isNull(listPrdJosn)){
			intent.putExtra("listPrdJsonStr", gson.toJson(listPrdJosn) + "");
		}
		startActivity(intent);
		finish();
	}

	// 记录定期卡弹窗中预选的卡
	public void getNewUserFixs(UserFixList getData, boolean isTure) {
		// Records or clears the pre-selection only; nothing changes until the fix popup's confirm,
		// which unchecks the fix box when the pre-selection is null.
		if (isTure) {
			this.yuXuanFixCode = getData.getFixCode();
			this.yuXuanFixName = getData.getFixName();
		} else {
			this.yuXuanFixCode = null;
			this.yuXuanFixName = null;
		}
	}

	/**
	 * The first card becomes both the applied card and the pre-selection. Its total amount must
	 * parse as a double.
	 */
	private void updateLoadPopFixList(List<UserFixList> userFixList) {
		userFixLists.clear();
		userFixLists.addAll(userFixList);
		if (!Utils.isNull(userFixList.get(0))) {
			fixCode = userFixList.get(0).getFixCode();
			fixName = userFixList.get(0).getFixName();
			this.yuXuanFixCode = fixCode;
			nowFixMoney = Double.parseDouble(userFixList.get(0).getTotalAmount());
			toUpdaterltSelectFixCard(userFixList.get(0));
		} else {
			System.out.println("服务端数据出错,不存在定期卡");
		}
	}

	/**
	 * Shows the card's name and available amount; when the amount is missing, null is passed for
	 * the rights text.
	 */
	private void toUpdaterltSelectFixCard(UserFixList fixCard) {
		setTextView(tvFixName, fixCard.getFixName(), null, null);
		System.out.println("fixCard=" + fixCard.toString());
		String fixRightes = null;
		if (!Utils.isNull(fixCard.getTotalAmount()))
			fixRightes = "可用" + fixCard.getTotalAmount() + "元";

		setTextView(tvFixRights, fixRightes, null, null);
	}

	/**
	 * Stores the Djb balance as a number and shows it with two decimals.
	 */
	private void updateLoadDjbLive(String djbMoney) {
		nowDjbMoney = Double.parseDouble(djbMoney);
		setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
	}

	/**
	 * Makes the Wyb row visible and shows the balance in points.
	 */
	private void updateLoadWybLive(String wybMoney) {
		rltSelectWyb.setVisibility(View.VISIBLE);
		nowWyb = Double.parseDouble(wybMoney);
		setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
	}

	/**
	 * Stores the cash balance as a number and shows it in yuan.
	 */
	private void updateLoadCashLive(String cashMoney2) {
		nowCash = Double.parseDouble(cashMoney2);
		setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes the breakdown panel first and leaves the screen only when the panel is
		// already closed.
		case R.id.ivBack:
			if(rltViewDetail.getVisibility() == View.VISIBLE){
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);
			}else{
				finish();
			}
			break;
		// Cancels password entry; nothing is sent and the pay button must be pressed again.
		case R.id.ivBackEditPwd:
			rltPayPassword.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); // 强制隐藏键盘
			break;
		case R.id.rltHideDetail:
			ivUp.setVisibility(View.VISIBLE);
			ivDown.setVisibility(View.GONE);
			rltViewDetail.setVisibility(View.GONE);
			break;
		// Toggles the breakdown panel using ivUp's visibility as the state, and refreshes its rows
		// every time.
		case R.id.rltMingxi:

			if (ivUp.getVisibility() == View.GONE) {
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);
			} else {
				ivUp.setVisibility(View.GONE);
				ivDown.setVisibility(View.VISIBLE);
				rltViewDetail.setVisibility(View.VISIBLE);
			}
			updateDetailsView(); //更新明细列表
			break;

		// Passes the usable and unusable coupon lists as JSON, each only when not empty; the
		// choice comes back in onActivityResult.
		case R.id.rltSelectCoupon:// 选择优惠券
			if (Utils.isNull(resultToPayAllList))// 服务端数据解析为null，返回不处理
				return;

			if (Utils.isNull(resultToPayAllList.getData()))// 服务端数据解析为null，返回不处理
				return;

			Intent intent = new Intent(this, ToPayCouponListActivity.class);
			Gson gson = new Gson();
			if (!Utils.isNull(resultToPayAllList.getData().getListUsable())
					&& !Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size()))
				intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable()));

			if(!Utils.isNull(resultToPayAllList.getData().getListUnUsable()) && !Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size()))
				intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable()));

			startActivityForResult(intent, 1106);
			this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		// A fix card is pre-selected in the popup only while the fix channel is in use.
		case R.id.rltSelectFix:// 选中定期卡
			if (!isUseFix) {
				popupWindowSelectorUserFix = new PopupWindowSelectorUserFixroute2(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
			} else {
				popupWindowSelectorUserFix = new PopupWindowSelectorUserFixroute2(this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
			}
			popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;

		// When the box is unchecked, the popup opens with no selection marked; an existing popup
		// is reused and keeps its state.
		case R.id.rltSelectWuYouCard:// 选择吾游卡

			if(!cekBoxWuYouCard.isChecked()){
				ifWuYouCardBoxChecked = false;
			}
			showPopWuYouCard(ifWuYouCardBoxChecked);
			break;

		default:
			break;
		}
	}

	/**
	 * A popup is built only when none exists; the other card handlers reset it to null so it is
	 * rebuilt with the current isTure.
	 */
	private void showPopWuYouCard(boolean isTure) {
		if(popWuYouCard == null){
			popWuYouCard = new PopupWindowSelectorUserWuYouCard(itemClickSelectWuYouCard, "选择吾游卡", resultToPayAllList.getData()
					.getListConsumeCard(), isTure);
		}
		popWuYouCard.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private PopupWindowSelectorUserFixroute2 popupWindowSelectorUserFix;
	/**
	 * True after a direct tap checks the card box; the row click passes it so the popup can show
	 * the card already chosen.
	 */
	private boolean ifWuYouCardBoxChecked = false;

	/**
	 * Handles the fix popup's buttons: close just dismisses it, and confirm applies the
	 * pre-selected card or turns the channel off.
	 */
	private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvCloses:// 关闭
				popupWindowSelectorUserFix.dismiss();
				break;
			case R.id.tvGos:// 确认
				popupWindowSelectorUserFix.dismiss();
				if (!Utils.isNull(yuXuanFixCode)) {
					fixName = yuXuanFixName;
					fixCode = yuXuanFixCode;

					// Looks up the confirmed code in the cached list to refresh the row's name and
					// amount.
					for(int i = 0 ; i < userFixLists.size() ; i++){
						if(userFixLists.get(i).getFixCode().equals(fixCode)){
							toUpdaterltSelectFixCard(userFixLists.get(i));
						}
					}
					// Checking an unchecked box fires its listener, which sends the quote; if the
					// box is already checked, setChecked(true) fires nothing, so the quote is
					// requested here.
					if(!isUseFix){
						cekBoxFix.setChecked(true);
					}else{
						getCalcHousePrice();
					}

				} else {
					// With no pre-selection, confirm turns the fix channel off; the listener then
					// sends the quote.
					cekBoxFix.setChecked(false);
				}
				break;

			default:
				break;
			}

		}
	};
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;

	private PopupWindowCenterYuyue menuWindowYuyue;

	/**
	 * Handles the card popup's confirm: the row at the adapter's chosen index becomes the applied
	 * card.
	 */
	private View.OnClickListener itemClickSelectWuYouCard = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qb_confirm: // 确认

				popWuYouCard.myBankListAdapter.ifWuYouCardBoxChecked = false;

				boolean isCede = false;
				// If chosen matches no index in the list, the loop applies nothing and the toast
				// below is shown.
				for (int i = 0; i < popWuYouCard.list.size(); i++) {
					if (i == popWuYouCard.myBankListAdapter.chosen) {
						popWuYouCard.dismiss();// 退出
						wuYouCardCode = popWuYouCard.list.get(i).getCode();// 选中的吾游卡
						// This change is made in code, so the listener only clears other channels
						// when the order is covered, and the quote is requested here.
						cekBoxWuYouCard.setChecked(true);
						tvWuYouCardName.setText(popWuYouCard.list.get(i).getCardName());
						tvWuYouCardRights.setText("可用" + popWuYouCard.list.get(i).getCardPrdBalance()+ "元");// 设置吾游卡可用余额
						getCalcHousePrice();
						isCede = true;
					}
				}
				if (!isCede) {
					Toast.makeText(mContext, "还没有选择吾游卡", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Coupons go straight to recalculation, with no zero-amount check.
	 */
	private void judgeCalcHousePriceParamsCoupon() {
		getCalcHousePrice();
	}

	/**
	 * needPayMoney comes from the quote before this channel was added. If it was 0, only the first
	 * checked of coupon, Wyb and Djb is cleared, with its isClick flag down so just one request
	 * goes out. For example, a coupon that covers everything is dropped when fix is checked.
	 */
	private void judgeCalcHousePriceParamsFix() {//需付金额为0时，取消优惠券，无忧宝，代金币，再计算价格

		if(needPayMoney != 0){
			getCalcHousePrice();
		}else{
			if (cekBoxCoupon.isChecked()) {
				isUseCoupon = false;
				isClickCoupon = false;
				cekBoxCoupon.setChecked(false);
				isClickCoupon = true;
				getCalcHousePrice();
			}else if (cekBoxWyb.isChecked()) {
				isUseWyb = false;
				isClickWyb = false;
				cekBoxWyb.setChecked(false);
				isClickWyb = true;
				getCalcHousePrice();
			}else if (cekBoxDjbMoney.isChecked()) {
				isUseDjb = false;
				isClickDjb = false;
				cekBoxDjbMoney.setChecked(false);
				isClickDjb = true;
				getCalcHousePrice();
			}else{
				getCalcHousePrice();
			}
		}
	}

	// 需付金额为0时，取消优惠券或无忧宝，再计算价格
	private void judgeCalcHousePriceParamsDjb() {
		// Same rule for Djb, clearing coupon or else Wyb.
		if (needPayMoney != 0) {
			getCalcHousePrice();
		}else{
			if (cekBoxCoupon.isChecked()) {
				isUseCoupon = false;
				isClickCoupon = false;
				cekBoxCoupon.setChecked(false);
				isClickCoupon = true;
				getCalcHousePrice();
			}else if (cekBoxWyb.isChecked()) {
				isUseWyb = false;
				isClickWyb = false;
				cekBoxWyb.setChecked(false);
				isClickWyb = true;
				getCalcHousePrice();
			}else{
				getCalcHousePrice();
			}
		}
	}

	// 需付金额为0时，取消优惠券，再计算价格
	private void judgeCalcHousePriceParamsWyb() {
		// Same rule for Wyb; only the coupon can be cleared.
		if (needPayMoney != 0) {
			getCalcHousePrice();
		}else{
			if (cekBoxCoupon.isChecked()) {
				isUseCoupon = false;
				isClickCoupon = false;
				cekBoxCoupon.setChecked(false);
				isClickCoupon = true;
				getCalcHousePrice();
			}else{
				getCalcHousePrice();
			}
		}
	}

	//需付金额为0时，依次取消其他支付方式，再计算价格
	private void judgeCalcHousePriceParamsCash() {
		// Cash goes through the longest chain. In the card case no quote is sent here, because the
		// card box's uncheck listener sends it.
		if (needPayMoney != 0) {
			getCalcHousePrice();
		}else{
			if (cekBoxCoupon.isChecked()) {
				isUseCoupon = false;
				isClickCoupon = false;
				cekBoxCoupon.setChecked(false);
				isClickCoupon = true;
				getCalcHousePrice();
			}else if (cekBoxWyb.isChecked()) {
				isUseWyb = false;
				isClickWyb = false;
				cekBoxWyb.setChecked(false);
				isClickWyb = true;
				getCalcHousePrice();
			}else if (cekBoxDjbMoney.isChecked()) {
				isUseDjb = false;
				isClickDjb = false;
				cekBoxDjbMoney.setChecked(false);
				isClickDjb = true;
				getCalcHousePrice();
			}else if (cekBoxFix.isChecked()) {
				isUseFix = false;
				isClickFix = false;
				cekBoxFix.setChecked(false);
				isClickFix = true;
				getCalcHousePrice();
			}else if(cekBoxWuYouCard.isChecked()){
				cekBoxWuYouCard.setChecked(false);
			}else{
				getCalcHousePrice();
			}
		}
	}

	/**
	 * Sets each channel to what the server applied: a nonzero amount checks the box and shows it,
	 * zero unchecks and hides it. For example, fixPrice "120" checks fix and shows "-120.00元".
	 * Each setChecked happens with its isClick flag down.
	 */
	private void updateViewForBackPrice() {
		// The null checks come before each parse; the card labels show only when both the card
		// amount and its deducted value are positive.
		if(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()!=null && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())>0
				&& resultCalcHousePrice2Entity.getData().getConsumeCardPrice()!=null && Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())>0){
			tvWuYouCardAmounts.setVisibility(View.VISIBLE);
			tvWuYouCardVoucher.setVisibility(View.VISIBLE);
			tvWuYouCardAmounts.setText("-"+resultCalcHousePrice2Entity.getData().getConsumeCardPrice()+"元");
			tvWuYouCardVoucher.setText("抵"+resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs()+"元");
		}else{
			tvWuYouCardAmounts.setVisibility(View.GONE);
			tvWuYouCardVoucher.setVisibility(View.GONE);
			cekBoxWuYouCard.setChecked(false);
		}

		// With no coupon deduction, the label says "暂不使用" unless no coupon has been picked yet.
		if (Double.parseDouble(couponPrice) == 0) {// 不能使用优惠券
			isUseCoupon = false;
			isClickCoupon = false;
			cekBoxCoupon.setChecked(false);
			isClickCoupon = true;

			if (!tvCouponName.getText().toString().equals("请选择优惠券")){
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
		// The fix row shows only the deducted amount; the voucher label is hidden and cleared.
		if (Double.parseDouble(fixPrice) != 0) {// 可以使用定期宝
			isUseFix = true;
			isClickFix = false;
			cekBoxFix.setChecked(true);
			isClickFix = true;
			rltSelectFix.setClickable(true);
			tvFixAmounts.setVisibility(View.VISIBLE);
			tvFixVoucher.setVisibility(View.GONE);
			setTextView(tvFixAmounts, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
			setTextView(tvFixVoucher, "", null, null);
		} else {// 不能使用定期宝
			isUseFix = false;
			isClickFix = false;
			cekBoxFix.setChecked(false);
			isClickFix = true;
			tvFixAmounts.setVisibility(View.GONE);
			tvFixVoucher.setVisibility(View.GONE);
		}

		if (Double.parseDouble(djbPrice) != 0) {// 可以使用悠卡支付
			isUseDjb = true;
			isClickDjb = false;
			cekBoxDjbMoney.setChecked(true);
			isClickDjb = true;
			tvDjbAmounts.setVisibility(View.VISIBLE);
			tvDjbVoucher.setVisibility(View.GONE);
			setTextView(tvDjbAmounts, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
			setTextView(tvDjbVoucher, "", null, null);
		} else {
			isUseDjb = false;
			isClickDjb = false;
			cekBoxDjbMoney.setChecked(false);
			isClickDjb = true;
			tvDjbAmounts.setVisibility(View.GONE);
			tvDjbVoucher.setVisibility(View.GONE);
		}

		// Wyb shows the points used and the yuan they deduct, e.g. wuyou "500" and wuyouPrice "5"
		// give "-500.00点" and "抵5.00元".
		if (Double.parseDouble(wuyou) != 0) {// 可以使用无忧宝支付
			isUseWyb = true;
			isClickWyb = false;
			cekBoxWyb.setChecked(true);
			isClickWyb = true;
			tvWybAmounts.setVisibility(View.VISIBLE);
			tvWybVoucher.setVisibility(View.VISIBLE);
			setTextView(tvWybAmounts, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
			setTextView(tvWybVoucher, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
		} else {
			isUseWyb = false;
			isClickWyb = false;
			cekBoxWyb.setChecked(false);
			isClickWyb = true;
			tvWybAmounts.setVisibility(View.GONE);
			tvWybVoucher.setVisibility(View.GONE);
		}

		// For cash, isUseCash is set after setChecked, so its final value comes from this branch.
		if (Double.parseDouble(cashPrice) != 0) {// 可以使用现金支付
			isClickCash = false;
			cekBoxCash.setChecked(true);
			isClickCash = true;
			isUseCash = true;
			tvCashAmounts.setVisibility(View.VISIBLE);
			tvCashVoucher.setVisibility(View.GONE);
			setTextView(tvCashAmounts, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
			setTextView(tvCashVoucher, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
		} else {
			isClickCash = false;
			cekBoxCash.setChecked(false);
			isClickCash = true;
			isUseCash = false;
			tvCashAmounts.setVisibility(View.GONE);
			tvCashVoucher.setVisibility(View.GONE);
		}

		//是否需要三方支付
		if(needPayMoney == 0){
			cekBoxAliPay.setChecked(false);
			cekBoxAliPay.setClickable(false);
		}else{
			cekBoxFix.setClickable(true);
			cekBoxDjbMoney.setClickable(true);
			cekBoxWyb.setClickable(true);
			cekBoxAliPay.setChecked(true);
			cekBoxAliPay.setClickable(false);
		}

	}

	// 是否有定期宝
	public void isUseB(boolean isTrue) {
		// Shows the fix row and its detail line; false hides the row, blocks clicks and shows the
		// no-fix-card text in grey.
		if (isTrue) {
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

	// 是否有代金币
	public void isUseC(boolean isTrue) {
		// Both values leave the Djb row and its detail line hidden.
		if (isTrue) {
			rltDjbMoney.setVisibility(View.GONE);
			rltDjbDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		} else {
			rltDjbMoney.setVisibility(View.GONE);
			rltDjbDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		}
	}

	// 是否有无忧宝
	public void isUseD(boolean isTrue) {
		// Shows or hides the Wyb row together with its breakdown line.
		if (isTrue) {
			rltSelectWyb.setVisibility(View.VISIBLE);
			rltWybDetail.setVisibility(View.VISIBLE);
			initCardPayTypeView();

		} else {
			rltSelectWyb.setVisibility(View.GONE);
			rltWybDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		}
	}

	// 是否有现金
	public void isUseE(boolean isTrue) {
		// Only the cash selection row is toggled; its breakdown line follows the checkbox in
		// updateDetailsView.
		if (isTrue) {
			rltSelectCash.setVisibility(View.VISIBLE);
			initCardPayTypeView();
		} else {
			rltSelectCash.setVisibility(View.GONE);
			initCardPayTypeView();
		}
	}

	//更新所选方式明细
    public void updateDetailsView() {
		// The product list is filled even before any quote; the channel rows need the latest price
		// result.
		updateBottomDetailView();
		if (Utils.isNull(resultCalcHousePrice2Entity))
			return;

		if (Utils.isNull(resultCalcHousePrice2Entity.getData()))
			return;

		 rltUserCardDetail.setVisibility(View.GONE);

		 // Each breakdown row mirrors its checkbox and shows the amounts from the last quote.
		 if(cekBoxWyb.isChecked()){
		 rltWybDetail.setVisibility(View.VISIBLE);
		 setTextView(tvWybAmountsDetail, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
		 setTextView(tvWybVoucherDetail, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
		 }else{
		 rltWybDetail.setVisibility(View.GONE);
		 }
		 if(cekBoxDjbMoney.isChecked()){
		 rltDjbDetail.setVisibility(View.VISIBLE);
		 setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
		 setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
		 }else{
		 rltDjbDetail.setVisibility(View.GONE);
		 }

		// The voucher label is filled but kept hidden; only the amount to pay is visible.
		if (cekBoxAliPay.isChecked()){
			rltThirdPartyDetail.setVisibility(View.VISIBLE);
			setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");
			tvThirdPartyVoucherDetail.setVisibility(View.GONE);
			setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元");
		}else{
			rltThirdPartyDetail.setVisibility(View.GONE);
		}

		if(cekBoxFix.isChecked()){
			rltFixDetail.setVisibility(View.VISIBLE);
			setTextView(tvFixNameDetail, fixName, null, null);
			setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
			setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "抵", "元");
		}else{
			rltFixDetail.setVisibility(View.GONE);
		}

		if(cekBoxCash.isChecked()){
			rltCashDetail.setVisibility(View.VISIBLE);
			setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
			setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
		}else{
			rltCashDetail.setVisibility(View.GONE);
		}

		if(cekBoxCoupon.isChecked()){
			System.out.println("优惠券Id="+couPonId);
			// The coupon line needs both a checked box and a picked coupon.
			if (!Utils.isNull(couPonId) ) {
				rltCouponDetail.setVisibility(View.VISIBLE);
				setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
			}else{
				rltCouponDetail.setVisibility(View.GONE);
			}
		}else{
			rltCouponDetail.setVisibility(View.GONE);
		}
		if(cekBoxWuYouCard.isChecked()){
			// The card amounts come directly from the price entity, which updateViewForBackPrice
			// has already checked for the positive case.
			if (!Utils.isNull(wuYouCardCode)) {
				rltWuYouCardDetail.setVisibility(View.VISIBLE);
				setTextView(tvWuYouCardAmountsDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPrice())), "-", "元");
				setTextView(tvWuYouCardVoucherDetail, String.format("%.2f", Double.parseDouble(resultCalcHousePrice2Entity.getData().getConsumeCardPriceAs())), "抵", "元");
			} else {
				rltWuYouCardDetail.setVisibility(View.GONE);
			}
		}else{
			rltWuYouCardDetail.setVisibility(View.GONE);
		}

		setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);// 总商品价格

		// The rebate line is shown only when backWuyou is positive.
		if(Double.parseDouble(backWuyou)>0){
			tvBackWuyouDetail.setVisibility(View.VISIBLE);
			setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返","度假点");
		}else{
			tvBackWuyouDetail.setVisibility(View.GONE);
		}
	}

	private PopPrdinfoDetailAdapter popBTicketsAdapter;
	/**
	 * Builds a new adapter over listPrdJosn on each call; an empty list leaves the previous
	 * adapter in place.
	 */
	private void updateBottomDetailView() {
		if (!Utils.isNull(listPrdJosn) && !Utils.isEqualsZero(listPrdJosn.size())) {
			popBTicketsAdapter = new PopPrdinfoDetailAdapter(this, (ArrayList<ResultShopCartBean1>) listPrdJosn);
			lvPrdInfo.setAdapter(popBTicketsAdapter);// 显示商品明细
		}
	}

	/**
	 * Clears any earlier entry so a retry starts blank, then shows the panel.
	 */
	private void editPayPassWord(){
		pswView.clearPassword();
		rltPayPassword.setVisibility(View.VISIBLE);
		pswView.callOnClick();
	}

	// 购买成功提示弹窗
	private void showPopupWindowCenterSuccessBuy() {
		// Sets the titles and button text of a centered confirmation popup anchored to the showPop
		// view.
		menuWindowYuyue = new PopupWindowCenterYuyue(PaymentForBuyRouteActivity.this, itemClickYuyue);
		menuWindowYuyue.tvYuyueType.setText("购买成功！");
		menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
		menuWindowYuyue.btnGo.setText("查看产品");
		menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	/**
	 * Both buttons also close DjbForTimeLimitToBuyActivity through the application, and finish
	 * this screen; the go button first opens MyHolidayLimitedActivity.
	 */
	private View.OnClickListener itemClickYuyue = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltCancel:
				menuWindowYuyue.dismiss();
				ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
				finish();
				break;
			case R.id.rltGo:// 去查看
				Intent intent = new Intent();
				intent.setClass(PaymentForBuyRouteActivity.this, MyHolidayLimitedActivity.class);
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
	private PopupWindowSelectorTime menuDayWindow;

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Set when the order-saved message arrives, before its body is checked.
	 */
	private boolean isSaveOrderSuccess = false;

	// 提交订单
	private void saveOrderforActivity() {
		// Builds the order from the same channel rules as getCalcHousePrice: support "F" wins,
		// then the isUse flag, and fix also needs a fixCode. The user must be logged in, because
		// the token is read with no null check.
		user = UserService.get(this);
		Map<String, String> paramsSaveOrder = new HashMap<String, String>();
		paramsSaveOrder.put("linkTel", realphone);
		paramsSaveOrder.put("linkMan", realname);
		paramsSaveOrder.put("token", user.getToken());
		paramsSaveOrder.put("userId", user.getUserId() + "");
		paramsSaveOrder.put("orderType", "route");// 酒店为hotel 线路为route
		if("F".equals(fixPaySupport)){// 定期宝支持状态，关闭
			paramsSaveOrder.put("isFix", "F");
		}else if (isUseFix) { // 使用定期宝
			if (!Utils.isNull(fixCode)) {
				paramsSaveOrder.put("isFix", "T");
				paramsSaveOrder.put("fixCode", fixCode);
			} else {
				paramsSaveOrder.put("isFix", "F");
			}
		} else {
			paramsSaveOrder.put("isFix", "F");
		}

		if("F".equals(djbPaySupport)){
			paramsSaveOrder.put("isDjb", "F");
		}else if (isUseDjb) {
			paramsSaveOrder.put("isDjb", "T");
		} else {
			paramsSaveOrder.put("isDjb", "F");
		}

		if("F".equals(wuyouPaySupport)){
			paramsSaveOrder.put("isWuyou", "F");
		}else if (isUseWyb) {
			paramsSaveOrder.put("isWuyou", "T");
		} else {
			paramsSaveOrder.put("isWuyou", "F");
		}
		if("F".equals(cashPaySupport)){
			paramsSaveOrder.put("isCash", "F");
		}else if (isUseCash) {
			paramsSaveOrder.put("isCash", "T");
		} else {
			paramsSaveOrder.put("isCash", "F");
		}
		// The coupon is sent when support is anything but "F", the flag is set and an id exists.
		if (!"F".equals(couponSupport) && isUseCoupon && !Utils.isNull(couPonId)) {// 使用优惠券
			paramsSaveOrder.put("userCouponId", couPonId);
		}
		if ("T".equals(consumeCardSupport) && cekBoxWuYouCard.isChecked() && !Utils.isNull(wuYouCardCode)) {// 使用吾游卡支付
			paramsSaveOrder.put("consumeCardCode", wuYouCardCode);
		}
		// The departure date is used as both start and end time; with no goTime, neither is sent.
		if(!Utils.isNull(goTime)){
			paramsSaveOrder.put("startTime", goTime);
			paramsSaveOrder.put("endTime", goTime);
		}
		Gson gson = new Gson();
		if(!Utils.isNull(gson.toJson(listPrdJosn)))
			paramsSaveOrder.put("orderInfo", gson.toJson(listPrdJosn) + "");
		if(!Utils.isNull(listJson)){
			paramsSaveOrder.put("travelersInfo", listJson + "");
		}

		HttpUtils httpUtils = new HttpUtils();
		 // Shows a loading dialog that each outcome closes; a JSONException is only logged.
		 httpUtils.send(HttpRequest.HttpMethod.POST,
				 "https://api.holiday-app.example/order/saveOrder3.htm",
				 Utils.generateRequestParams(paramsSaveOrder),
				new RequestCallBack<String>() {


					@Override
					public void onStart() {
						UIHelper.showLoadingDialog(PaymentForBuyRouteActivity.this, "加载中...");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(PaymentForBuyRouteActivity.this)) {
							Toaster.showLong(PaymentForBuyRouteActivity.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(PaymentForBuyRouteActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> uri) {

						System.out.println("下单成功="+uri.result);
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(uri.result);

							String code = jsonObject.getString("code");
							// Code "200" parses the whole body into ResultOrderEntity and hands it
							// to myHandler as message 10071.
							if (code != null && code.equals("200")) {
								Gson gsonLogin = new Gson();
								String userCardAll = jsonObject.getString("data");

								resultOrderEntity = gsonLogin.fromJson(uri.result, ResultOrderEntity.class);

								Message msg = new Message();
								msg.what = 10071;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								String msg = jsonObject.getString("message");
								Toaster.showLong(PaymentForBuyRouteActivity.this, msg);
								// Code "1017" also starts the login flow after the error toast.
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(PaymentForBuyRouteActivity.this);
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 获取卡宝相关信息
	private void getToPayList() {
		// Asks the server which balances can pay for these products. goTime is put in even when it
		// is null.
		user = UserService.get(this);
		Map<String, String> paramsToPayList = new HashMap<String, String>();
		paramsToPayList.put("userId", user.getUserId() + "");
		paramsToPayList.put("token", user.getToken());
		Gson gson = new Gson();
		if(!Utils.isNull(listPrdJosn))
			paramsToPayList.put("productInfos", gson.toJson(listPrdJosn) + "");
		paramsToPayList.put("orderType","route");
		paramsToPayList.put("startTime",goTime);
		paramsToPayList.put("endTime",goTime);
		HttpUtils httpUtils = new HttpUtils();
		 httpUtils.send(HttpRequest.HttpMethod.POST,
				 "https://api.holiday-app.example/account/toPayList3.htm",
				 Utils.generateRequestParams(paramsToPayList),
				 new RequestCallBack<String>() {
										@Override
										public void onStart() {
											UIHelper.showLoadingDialog(PaymentForBuyRouteActivity.this, "获取卡宝信息");
										}

										@Override
										public void onFailure(HttpException error, String msg) {
											if (HttpUtil.detect(PaymentForBuyRouteActivity.this)) {
												UIHelper.show(PaymentForBuyRouteActivity.this, "连接中，请稍后");
											} else {
												UIHelper.show(PaymentForBuyRouteActivity.this, "请检查你的网络");
											}
											UIHelper.closeLoadingDialog();
										}

										@Override
										public void onSuccess(ResponseInfo<String> uri) {
											UIHelper.closeLoadingDialog();
											JSONObject jsonObject;
											try {
												jsonObject = new JSONObject(uri.result);
												String code = jsonObject.getString("code");
												System.out.println("线路获取卡宝支付list："+uri.result);
												// On "200" the whole body becomes resultToPayAllList
												// and message GET_CARD_BAO_LIST_SUCCESS is posted.
												if (code != null&& code.equals("200")) {
													Gson gsonLogin = new Gson();
													String userCardAll = jsonObject.getString("data");
													resultToPayAllList = gsonLogin.fromJson(uri.result,ResultToPayAllList.class);

													Message msg = new Message();
													msg.what = GET_CARD_BAO_LIST_SUCCESS;
													myHandler.sendMessage(msg);
												} else {
													// Any other code shows the message, lets the
													// application handle the code, and closes the
													// screen, since it cannot work without the balance
													// list.
													String msg = jsonObject.getString("message");
													Toaster.showLong(PaymentForBuyRouteActivity.this, msg);
													ConfigApplication.getInstanse().setActivityJumb(code,PaymentForBuyRouteActivity.this);
													finish();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									});

	}

	/**
	 * Sends the entered pay password to the server; only a "200" reply goes on to save the order,
	 * through message 400.
	 */
	private void checkPayPwdNum(String payPwd) {
		User user = UserService.get(this);
		if (Utils.isNull(user))
			return;
		// 传递参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		// The MD5 hex digest of the password is upper-cased and hashed again before it is sent as
		// accPwd.
		params.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
		params.put("token", user.getToken());
		HttpUtils httpUtils = new HttpUtils();
		 httpUtils.send(HttpRequest.HttpMethod.POST,
				 "https://api.holiday-app.example/account/validationAccPwd.htm", // 验证支付密码
				 Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(PaymentForBuyRouteActivity.this)) {
							showToast("连接中，请稍后！");
						} else {
							showToast("请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> uri) {
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(uri.result);

							String code = jsonObject.getString("code");

							if (code != null && code.equals("200")) {
								Message msg = new Message();
								msg.what = 400;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("获取校验码失败" + code);
								String msg = jsonObject.getString("message");
								showToast(msg);
								// After a rejection the password panel is already hidden, so the
								// user has to press pay again.
								ConfigApplication.getInstanse().setActivityJumb(code,PaymentForBuyRouteActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Asks the server to price the order with the channels currently chosen; the answer goes to
	 * myHandler as message 300. It uses the same support and flag rules as saving, but with
	 * beginDate/endDate and prdInfos as the parameter names.
	 */
	private void getCalcHousePrice() {
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		params.put("orderType","route");// 酒店为hotel 线路为route
		// 是否使用优惠券
		if ("T".equals(couponSupport) && isUseCoupon && !Utils.isNull(couPonId)) {
			params.put("userCouponId", couPonId);
		}
		//是否用吾游卡
		if ("T".equals(consumeCardSupport) &&  cekBoxWuYouCard.isChecked() && !Utils.isNull(wuYouCardCode)) {
			params.put("consumeCardCode", wuYouCardCode);
		}

		if("F".equals(fixPaySupport)){// 定期宝支持状态，关闭
			params.put("isFix", "F");
		}else if (isUseFix) { // 使用定期宝
			if (!Utils.isNull(fixCode)) {
				params.put("isFix", "T");
				params.put("fixCode", fixCode);
			} else {
				params.put("isFix", "F");
			}
		} else {
			params.put("isFix", "F");
		}

		if("F".equals(djbPaySupport)){
			params.put("isDjb", "F");
		}else if (isUseDjb) {
			params.put("isDjb", "T");
		} else {
			params.put("isDjb", "F");
		}

		if("F".equals(wuyouPaySupport)){
			params.put("isWuyou", "F");
		}else if (isUseWyb) {
			params.put("isWuyou", "T");
		} else {
			params.put("isWuyou", "F");
		}
		if("F".equals(cashPaySupport)){
			params.put("isCash", "F");
		}else if (isUseCash) {
			params.put("isCash", "T");
		} else {
			params.put("isCash", "F");
		}
		if(!Utils.isNull(goTime)){
			params.put("beginDate", goTime + "");
			params.put("endDate",goTime + "");
		}

		Gson gson = new Gson();
		if(!Utils.isNull(listPrdJosn))
			params.put("prdInfos", gson.toJson(listPrdJosn) + "");


		HttpUtils httpUtils = new HttpUtils();

		 httpUtils.send(HttpRequest.HttpMethod.POST,
				 "https://api.holiday-app.example/order/calculatePrice.htm",
				 Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(PaymentForBuyRouteActivity.this)) {
							UIHelper.show(PaymentForBuyRouteActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(PaymentForBuyRouteActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> uri) {
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(uri.result);
							//点数+价格返回
							System.out.println("点数+价格返回="+uri.result);
							String code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								Gson gsonLogin = new Gson();
								resultCalcHousePrice2Entity = gsonLogin.fromJson(uri.result,ResultCalcHousePrice2Entity.class);
								Message msg = new Message();
								msg.what = 300;
								myHandler.sendMessage(msg);
							}else {
								String msg = jsonObject.getString("message");
								Toaster.showLong(PaymentForBuyRouteActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Asks the server how many coupons fit the given payable price. On success it clears couPonId
	 * and shows the count, or "暂无可用" for zero.
	 */
	private void getCouponNum(String payablePrice) {
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		params.put("payablePrice", payablePrice);

		HttpUtils httpUtils = new HttpUtils();
		 httpUtils.send(HttpRequest.HttpMethod.POST,
				 "https://api.holiday-app.example/order/countUsableCoupon.htm",// 获取优惠券数量
				 Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						if (!PaymentForBuyRouteActivity.this.isFinishing()) {
							UIHelper.showLoadingDialog(PaymentForBuyRouteActivity.this, "加载中...");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(PaymentForBuyRouteActivity.this)) {
							UIHelper.show(PaymentForBuyRouteActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(PaymentForBuyRouteActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> uri) {
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(uri.result);
							System.out.println("可用优惠券数="+uri.result);
							String code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								String result = jsonObject.getString("data");// 获取可用张数
								couPonId = null;
								// The count arrives as a string, e.g. "0" parses to 0 and shows
								// the no-coupon text.
								if(Double.parseDouble(result)==0){
									setTextView(tvCouponNum, "暂无可用", null, null);// 设置优惠券张数
								}else{
									setTextView(tvCouponNum, result, "可用", "张");// 设置优惠券张数
								}
							} else {
								String msg = jsonObject.getString("message");
								Toaster.showLong(PaymentForBuyRouteActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Back first closes the breakdown panel, then the password panel, and only then the screen;
	 * returning true uses up the event. If any needed view is null, the screen just finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if(Utils.isNull(rltViewDetail)){
				finish();
				return false;
			}
			if(Utils.isNull(ivUp)){
				finish();
				return false;
			}
			if(Utils.isNull(ivDown)){
				finish();
				return false;
			}
			if(Utils.isNull(rltPayPassword)){
				finish();
				return false;
			}
			if(Utils.isNull(pswView)){
				finish();
				return false;
			}
			if (rltViewDetail.getVisibility() == View.VISIBLE) {//关闭明细对话框
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);
			} else if(rltPayPassword.getVisibility() == View.VISIBLE){
				rltPayPassword.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0); // 强制隐藏键盘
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

	/**
	 * The coupon picker returns its choice with constants.COUPONID_RESULT_CODE. An unchecked box
	 * is checked, and its listener then sends the quote; an already checked box would fire no
	 * listener, so the quote is requested here directly.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_CANCELED) {
			if (resultCode == constants.COUPONID_RESULT_CODE) {
				// A non-cancelled result is assumed to carry extras; getExtras() must not be null.
				couPonId = data.getExtras().getString("couPonId");
				couPonName = data.getExtras().getString("couPonName");
				setTextView(tvCouponName, couPonName, null, null);// 设置优惠券名称
				if (cekBoxCoupon.isChecked()) {
					getCalcHousePrice();
				} else {
					cekBoxCoupon.setChecked(true);
				}
			}
		}
	}

	/**
	 * Used when nothing is left to pay: opens the success page with the order number and from set
	 * to "0", then closes this screen.
	 */
	private void orderForExperienceToPaySuccess() {
		// 跳转支付成功页面
		Intent intent = new Intent(PaymentForBuyRouteActivity.this, PaySuccessForExperienceActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("from", "0");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public String getPageName() {
		return "PaymentForBuyExperiencePage";
	}
}
