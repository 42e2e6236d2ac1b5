/*
 * Checkout screen for an "activity" order: it shows the product passed in the starting Intent,
 * asks the server which balances may pay for it, lets the user toggle coupon, Fix, Djb, Wyb and
 * cash deductions, and submits the order. Control runs onCreate → initView and initData →
 * getToPayList, whose reply (message 1) configures each payment row and sends the first
 * getCalcHousePrice. Every price reply (message 300) stores the deduction strings and re-syncs the
 * checkboxes through updateViewForBackPrice. Checkbox listeners set the isUse flags and request a
 * new price, while the isClick flags let code change a box without sending another request. Paying
 * either saves the order at once when a third-party remainder is due, or first verifies the pay
 * password (message 400); a saved order (message 10071) moves on to the third-party payment screen
 * or the success screen.
 */
package com.galdeto.ui.WywlPay;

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
import com.galdeto.entity.topaylist.ProductInfo;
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
import com.galdeto.widget.popupwindow.PopupWindowSelectorUserFix2;
import com.galdeto.wywldj.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the checkout screen; it is the click listener for several rows and keeps every
 * intermediate price in fields, so the handler, the checkbox listeners and the request builders
 * all read the same state.
 */
public class PaymentForBuyExperienceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ConfigApplication mApplication;

	private ImageView ivBack;
	private TextView tvTitle;
	private View viewBottom, viewTop;
	private TextView tvPrdName;
	private TextView tvAllBuyPrice;
	private TextView tvStartTime;
	private LinearLayout lytTicket; //显示门票/保险
	private LinearLayout lytTime; //有效期
	private LinearLayout lytCkNo; //取票信息
	private LinearLayout lytGoTime; //出游时间
	private LinearLayout lytShowPoint;
	private TextView tvTicketName; //门票/保险名称
	private TextView tvPrdNum; //数量/有效期
	private TextView tvCkPhone;
	private TextView tvCkName;
	private TextView tvGoTime;
	private TextView etRemark;
	private TextView tvAdd;
	
	private RelativeLayout rltPayPassword; // 密码
	private ImageView ivBackEditPwd; // 返回修改支付密码
	private TextView tvForgetPassword; // 忘记密码
	private GridPasswordView pswView; // 密码设置

	private CheckBox cekBoxCoupon;
	private RelativeLayout rltSelectCoupon; //显示领取优惠券的入口
	private TextView tvCouponNum; //显示可使用优惠券张数
	private TextView tvCouponName;
	
	private RelativeLayout rltSelectFix;
	private CheckBox cekBoxFix; //是否使用度假宝
	private TextView tvFixName,tvHavePayDjbMoney;
	private TextView tvFixAmounts,tvFixRights,tvFixVoucher; //定期卡抵用金额
	
	private RelativeLayout rltDjbMoney;
	private CheckBox cekBoxDjbMoney;
	private TextView tvDjbAmounts;
	private TextView tvDjbVoucher;
	
	private RelativeLayout rltSelectWyb;
	private CheckBox cekBoxWyb;
	private TextView tvWybName, tvHaveWybs;
	private TextView tvWybAmounts; //物有抵用点数
	private TextView tvWybVoucher;
	
	private RelativeLayout rltSelectCash;
	private CheckBox cekBoxCash; //现金
	private TextView tvCashName, tvHaveCashs;
	private TextView tvCashAmounts; //现金抵用金额
	private TextView tvCashVoucher;
	
	private ListViewForScrollView customListView;

	private LinearLayout lytShowTraveListView;
	private TextView tvTraveleName; //出行人姓名
	private TextView tvTraveleNo; //出行人编号 (出行人1) (出行人2)
	private RelativeLayout rltTravele;
	private TravelerListShowAdapter travelerListShowAdapter;
	private ImageView ivHint;
	private ImageView ivShow;
	
	private boolean isHasCard = false;
		
	/**
	 * Last successful price-calculation reply; it stays null until the first reply with code 200,
	 * and the pay button and updateDetailsView do nothing while it is null.
	 */
	private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity;

	private RelativeLayout rltSelectOtherPay;
	private TextView tvPayHas;

	private CheckBox cekBoxAliPay; //支付宝支付 
	
	private RelativeLayout rltBottom;
	private LinearLayout lytShowRmb;
	private TextView tvAllRmb;
	private TextView tvAllPoint;

	private RelativeLayout rltPay;

	private TextView tvOrderAllPrice;
	private RelativeLayout rltMingxi;

	private RelativeLayout rltViewDetail;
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
	private RelativeLayout rltCashDetail, rltThirdPartyDetail;
	private TextView tvCashNameDetail;
	private TextView tvCashAmountsDetail;
	private TextView tvCashVoucherDetail;
	private TextView tvThirdPartyNameDetail;
	private TextView tvThirdPartyAmountsDetail;
	private TextView tvThirdPartyVoucherDetail;
	private TextView tvBackWuyouDetail;
	private RelativeLayout rltHideDetail;
	private TextView tvAllPriceDetail;
	private TextView tvPrdNameDetail;
	private TextView tvCouponAmountsDetail;
	private TextView tvPrdPriceDetail;
	private RelativeLayout rltCouponDetail;
	private ImageView ivUp;
	private ImageView ivDown;
	
	private RelativeLayout rltSupportThirdPay;

	/**
	 * JSON array of travellers from the starting Intent; initDataTravele parses it for the
	 * preview, and saveOrderforActivity sends it unchanged as travelersInfo.
	 */
	private String listJson;
	private String prdCode;
	private String fixCode;
	private String fixName;
	private String tickeName;
	private String prdNum; //有效期 or 门票份数
	private String areaName;
	private String picUrl;
	private String productName;
	private String realCertNo;
	private String realphone;
	private String realname;
	private String prdDesc;
	private String price;
	private String goTime;
	private String startDays = "";
	private String endDays = "";
	/**
	 * Support flags are first read from the Intent and then overwritten from the toPayList reply;
	 * the value "F" makes both request builders send the matching is* parameter as F whatever the
	 * checkbox says.
	 */
	private String fixPaySupport, djbPaySupport, wuyouPaySupport, couponSupport, cashPaySupport;
	private String AliPayAccount;
	private String allAddService;
	private String baseCode;
	private String baseName;
	
	//门票、保险信息
	private String safeStr, ticketStr;
	/**
	 * Ticket lines parsed from the ticketStr extra; when present, initPrdDetail renders them into
	 * tvPrdNum instead of prdNum.
	 */
	private List<RouteScheduleVosBean> mapTicket = new ArrayList<RouteScheduleVosBean>();
	private List<RouteInsurance> safeList = new ArrayList<RouteInsurance>();
	
	/**
	 * Prices are kept as strings in the server's format and parsed with Double.parseDouble
	 * wherever they are shown, so they start at "0" to stay parseable before the first price reply
	 * arrives.
	 */
	private String orignPrice = "0";
	private String needpayrmb = "0";//剩余应付价格
	private String backWuyou = "0";//返回物有
	private String wuyou= "0"; //物有
	private String wuyouPrice= "0"; //物有抵用金额
	private String djbPrice= "0"; //积分抵用金额
	private String fixPrice= "0"; //定期卡抵用金额
	private String cashPrice= "0"; //现金抵用金额
	private String couponPrice= "0"; //优惠券抵用金额

	private ResultOrderEntity resultOrderEntity = new ResultOrderEntity();
	private String userId, userToken;
	private String nowPayCardType;
	/**
	 * Chosen coupon, set from the coupon list screen in onActivityResult; null means no coupon is
	 * chosen, which also forces the coupon checkbox back to unchecked.
	 */
	private String couPonId = null;
	private String couPonName = null;

	//接收定期卡数据
	private List<UserFixList> userFixLists = new ArrayList<UserFixList>();

	private ResultToPayAllList resultToPayAllList = new ResultToPayAllList();
	private PopupWindowSelectorUserFix2 popupWindowSelectorUserFix;
	private PopupWindowSelectorTime menuDayWindow;

	/**
	 * Balance of the current Fix card, taken from its totalAmount; the Djb, Wyb and cash fields
	 * below hold the usable amounts shown in their rows.
	 */
	private double nowFixMoney = 0.0;
	private String nowMaxBookRooms = "1";
	private int houseNum = 1;
	private int point;
	private double rmb;

	private double nowDjbMoney = 0.00;
	private double nowWyb = 0.00;
	private double nowCash = 0.00;

	private static final int DECIMAL_DIGITS = 1;
	private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
	private boolean isUserCard = false;
	private boolean isWyb = false;
	private boolean isDja = false;
	private String yuXuanFixCode;
	private String yuXuanFixName;
	/**
	 * needPayMoneyAll starts as the Intent price and is replaced by the server's priceRmb on each
	 * price reply; needPayMoney copies it, and a zero value makes the judge methods drop another
	 * deduction and clears the third-party box.
	 */
	private double needPayMoneyAll = 0.0;
	private double needPayMoney = 0.0;
	private boolean isuserDjbMoney = false;
	private String userDjaMoney = "0";

	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	

	/**
	 * Binds every view and wires the fixed listeners; it must run before initData, because
	 * initPrdDetail and the handler write to these views without null checks. It also applies
	 * initCardPayTypeView once with the support flags from the Intent, before the server's flags
	 * replace them.
	 */
	private void initView() {

		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);

		viewTop = findViewById(R.id.viewTop);
		viewBottom = findViewById(R.id.viewBottom);
		tvPrdName = (TextView) findViewById(R.id.tvPrdName);
		tvAllBuyPrice = (TextView)findViewById(R.id.tvAllBuyPrice);

		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		lytTicket = (LinearLayout) findViewById(R.id.lytTicket);
		lytGoTime = (LinearLayout) findViewById(R.id.lytGoTime);
		lytCkNo = (LinearLayout) findViewById(R.id.lytCkNo);
		lytTime = (LinearLayout) findViewById(R.id.lytTime);
		lytCkNo.setVisibility(View.GONE);

		tvTicketName = (TextView) findViewById(R.id.tvTicketName);
		tvGoTime = (TextView) findViewById(R.id.tvGoTime);
		tvPrdNum = (TextView) findViewById(R.id.tvValidity);
		tvCkPhone = (TextView)findViewById(R.id.tvCkPhone);
		tvCkName = (TextView)findViewById(R.id.tvCkName);
		
		rltPayPassword = (RelativeLayout) findViewById(R.id.rltPayPassword);
		pswView = (GridPasswordView) findViewById(R.id.pswView);
		ivBackEditPwd = (ImageView) findViewById(R.id.ivBackEditPwd);
		tvForgetPassword = (TextView) findViewById(R.id.tvForgetPassword);
		
		cekBoxCoupon = (CheckBox)findViewById(R.id.cekBoxCoupon);
		rltSelectCoupon = (RelativeLayout)findViewById(R.id.rltSelectCoupon);
		tvCouponNum = (TextView)findViewById(R.id.tvCouponNum);
		tvCouponName = (TextView)findViewById(R.id.tvCouponName);
		
		rltSelectFix = (RelativeLayout) findViewById(R.id.rltSelectFix);
		cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);
		tvFixName = (TextView) findViewById(R.id.tvFixName);
		tvFixAmounts = (TextView) findViewById(R.id.tvFixAmounts);
		tvFixRights = (TextView) findViewById(R.id.tvFixRights);
		tvFixVoucher = (TextView) findViewById(R.id.tvFixVoucher);
		
		rltDjbMoney = (RelativeLayout)findViewById(R.id.rltDjbMoney);
		cekBoxDjbMoney = (CheckBox) findViewById(R.id.cekBoxDjbMoney);
		tvDjbAmounts = (TextView)findViewById(R.id.tvDjbAmounts);
		tvHavePayDjbMoney = (TextView)findViewById(R.id.tvHavePayDjbMoney);
		tvDjbVoucher = (TextView)findViewById(R.id.tvDjbVoucher);
		
		rltSelectWyb = (RelativeLayout)findViewById(R.id.rltSelectWyb);
		cekBoxWyb = (CheckBox) findViewById(R.id.cekBoxWyb);
		tvWybName = (TextView)findViewById(R.id.tvWybName);
		tvWybAmounts = (TextView) findViewById(R.id.tvWybAmounts);
		tvHaveWybs = (TextView)findViewById(R.id.tvHaveWybs);
		tvWybVoucher = (TextView)findViewById(R.id.tvWybVoucher);
		
		rltSelectCash = (RelativeLayout) findViewById(R.id.rltSelectCash);
		cekBoxCash = (CheckBox) findViewById(R.id.cekBoxCash);
		tvCashName = (TextView)findViewById(R.id.tvCashName);
		tvCashAmounts = (TextView)findViewById(R.id.tvCashAmounts);
		tvHaveCashs = (TextView)findViewById(R.id.tvHaveCashs);
		tvCashVoucher = (TextView)findViewById(R.id.tvCashVoucher);
		
		cekBoxAliPay = (CheckBox) findViewById(R.id.cekBoxAliPay); //支付宝支付，不可手动点击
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
		
		//显示订单详情
		rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
		rltViewDetail.setVisibility(View.GONE);
		rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
		rltViewDetail.setVisibility(View.GONE);
		
		//商品信息
		tvPrdNameDetail = (TextView) findViewById(R.id.tvPrdNameDetail);
		tvPrdPriceDetail = (TextView) findViewById(R.id.tvPrdPriceDetail);
		tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);
		
		//银行卡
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
		tvDjbAmountsDetail = (TextView)findViewById(R.id.tvDjbAmountsDetail);
		tvDjbVoucherDetail = (TextView)findViewById(R.id.tvDjbVoucherDetail);
		
		rltCashDetail = (RelativeLayout) findViewById(R.id.rltCashDetail);
		tvCashNameDetail = (TextView)findViewById(R.id.tvCashNameDetail);
		tvCashAmountsDetail = (TextView)findViewById(R.id.tvCashAmountsDetail);
		tvCashVoucherDetail = (TextView)findViewById(R.id.tvCashVoucherDetail);
		
		rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
		tvThirdPartyNameDetail = (TextView)findViewById(R.id.tvThirdPartyNameDetail);
		tvThirdPartyAmountsDetail = (TextView)findViewById(R.id.tvThirdPartyAmountsDetail);
		tvThirdPartyVoucherDetail = (TextView)findViewById(R.id.tvThirdPartyVoucherDetail);
		
		tvBackWuyouDetail = (TextView)findViewById(R.id.tvBackWuyouDetail);
		rltHideDetail = (RelativeLayout)findViewById(R.id.rltHideDetail);
		tvCouponAmountsDetail = (TextView)findViewById(R.id.tvCouponAmountsDetail);
		rltCouponDetail = (RelativeLayout)findViewById(R.id.rltCouponDetail);
		
		//初始化各支付方式的显示
		initCardPayTypeView();
		
		customListView = (ListViewForScrollView) findViewById(R.id.customListView);
		rltTravele = (RelativeLayout)findViewById(R.id.rltTravele);
		ivHint = (ImageView)findViewById(R.id.ivHint);
		ivShow = (ImageView)findViewById(R.id.ivShow);
		lytShowTraveListView = (LinearLayout)findViewById(R.id.lytShowTraveListView);
		tvTraveleNo = (TextView)findViewById(R.id.tvTraveleNo);
		tvTraveleName = (TextView)findViewById(R.id.tvTraveleName);
		
		// 输入完毕后回调
		pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onTextChanged(String psw) {
			}

			@Override
			public void onInputFinish(String psw) {
				rltPayPassword.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
				
				checkPayPwdNum(pswView.getPassWord());
				
			}
		});

		tvForgetPassword.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				startActivity(new Intent(PaymentForBuyExperienceActivity.this, MyPayPwdEnterCekNumActivity.class));
			}
		});

		ivBackEditPwd.setOnClickListener(this);
		rltHideDetail.setOnClickListener(this);
		rltSelectFix.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		rltMingxi.setOnClickListener(this);
		rltSelectCoupon.setOnClickListener(this);
		
		// Paying needs a finished price calculation. With a third-party remainder checked the
		// order is saved straight away and payment continues on the third-party screen; otherwise
		// the balances cover the whole amount and the pay password is asked for first.
		rltPay.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				
				if (Utils.isNull(resultCalcHousePrice2Entity)) { //这个判断用来防止暴力点击
					return;
				}
				
				// An open details panel is folded back before paying, restoring the up arrow.
				if (rltViewDetail.getVisibility() == View.VISIBLE) {
					ivUp.setVisibility(View.VISIBLE);
					ivDown.setVisibility(View.GONE);
					rltViewDetail.setVisibility(View.GONE);
				}
				
				if (Utils.isFastDoubleClick()) {
					return;
				}
				
				if (cekBoxAliPay.isChecked()) {
					// Only an explicit "F" blocks; a null thirdPaySupport, which stays so when the
					// server omits the flag, lets the save go ahead.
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
	 * Sets each payment row and its detail row from the matching support flag; a null flag leaves
	 * that row as it is. It runs from initView with the Intent flags and again from the isUse
	 * methods after the server flags arrive, so the later call decides the final visibility.
	 */
	private void initCardPayTypeView() {
		//设定度假宝
		if (!Utils.isNull(djbPaySupport)) {
			if (djbPaySupport.equals("F")) {
				rltDjbMoney.setVisibility(View.GONE);
				rltDjbDetail.setVisibility(View.GONE);
			} else {
				rltDjbMoney.setVisibility(View.GONE);
				rltDjbDetail.setVisibility(View.GONE);
			}
		}
		
		//设定物有
		if (!Utils.isNull(wuyouPaySupport)) {
			if (wuyouPaySupport.equals("F")) {
				rltSelectWyb.setVisibility(View.GONE);
				rltWybDetail.setVisibility(View.GONE);
			} else {
				rltSelectWyb.setVisibility(View.VISIBLE);
				rltWybDetail.setVisibility(View.VISIBLE);
			}
		}
		
		//设定优惠券
		if (!Utils.isNull(couponSupport)) {
			if (couponSupport.equals("F")) {
				rltSelectCoupon.setVisibility(View.GONE);
				rltCouponDetail.setVisibility(View.GONE);
			} else {
				rltSelectCoupon.setVisibility(View.VISIBLE);
				rltCouponDetail.setVisibility(View.VISIBLE);
			}
		}
		
		//现金
		if (!Utils.isNull(cashPaySupport)) {
			if (cashPaySupport.equals("F")) {
				rltSelectCash.setVisibility(View.GONE);
				rltCashDetail.setVisibility(View.GONE);
			} else {
				rltSelectCash.setVisibility(View.VISIBLE);
				rltCashDetail.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fills the product section, then getToPayList only starts the request; its reply reaches the
	 * handler as message 1, which sets up the payment rows and asks for the first price. The
	 * checkbox listeners are attached here, so every later box change goes through them.
	 */
	private void initData() {
		ivBack.setClickable(false);
		initPrdDetail(); //初始化产品信息
		getToPayList(); //下单支付页接口
		ivBack.setClickable(true);
		initCheckBox(); //监听优惠选项
		
	}

	/**
	 * Every listener follows one pattern: it reacts only while its isClick flag is true, records
	 * the choice in the matching isUse flag, then asks for a new price, through a judge method
	 * when an option is turned on, so another deduction may be dropped first, or directly when it
	 * is turned off.
	 */
	private void initCheckBox() {
		
		//优惠券
		cekBoxCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// Without a chosen coupon the box cannot stay checked; this runs before the
				// isClick check, so even checks made by code are undone. Unchecking here calls
				// this listener again, which finds the box already false and stops.
				if (Utils.isNull(couPonId)) {
					cekBoxCoupon.setChecked(false);
					isUseCoupon = false;
					return;
				}

				if(isClickCoupon) {
					if (arg1) { //选中
						setTextView(tvCouponName, couPonName, null, null);
						// Shows the coupon deduction from the previous price reply with two
						// decimals, e.g. "20" as 20.00, until the new request returns and
						// updateViewForBackPrice rewrites it.
						setTextView(tvCouponNum, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
						isUseCoupon = true;
						judgeCalcHousePriceParamsCoupon();
						
					} else { //未选中：不使用优惠券优惠
						
						setTextView(tvCouponNum, "暂不使用", null, null);
						isUseCoupon = false;
						getCalcHousePrice();
					}
				}
			}
		});

		//物有
		cekBoxWyb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				
				if (isClickWyb) {
					if (arg1) {
						isUseWyb = true;
						judgeCalcHousePriceParamsWyb();
					} else {
						isUseWyb = false;
						getCalcHousePrice();
					}
				}
			}
		});
		
		//积分金额抵用
		cekBoxDjbMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				
				if (isClickDjb) {
					if (arg1) {
						isUseDjb = true;
						judgeCalcHousePriceParamsDjb();
					} else {
						isUseDjb = false;
						getCalcHousePrice();
					}
				}
			}
		});


		//度假宝 -- 选择一种定期卡/取消一种定期卡
		cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (isClickFix) {
					if (arg1) { //选中
						isUseFix = true;
						judgeCalcHousePriceParamsFix();

					} else {
						isUseFix = false;
						getCalcHousePrice();
					}
				}

			}
		});
		
		//现金抵用金额
		cekBoxCash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (isClickCash) {
					if (arg1) {
						isUseCash = true;
						judgeCalcHousePriceParamsCash();
					} else {
						isUseCash = false;
						getCalcHousePrice();
					}
				}
			}
		});

	}

	/**
	 * Fills the product section from the Intent extras. price must be a numeric string, because
	 * Double.parseDouble below throws on null or on text.
	 */
	private void initPrdDetail() {
		setTextView(tvPrdName, productName, null, null);

		if (!Utils.isNull(tickeName)) {
			lytTicket.setVisibility(View.VISIBLE);
			setTextView(tvTicketName, tickeName, null, null);
		} else {
			lytTicket.setVisibility(View.GONE);
		}
		
		// Ticket lines are joined without a separator: entries A with num 2 and B with num 1 give
		// "Ax2Bx1".
		if (!Utils.isNull(mapTicket)) {
			String ticketName = "";
			for (int i=0; i<mapTicket.size();i++) {
				ticketName = ticketName + mapTicket.get(i).getTicketName() + "x" + mapTicket.get(i).getNum();
			}
			
			setTextView(tvPrdNum,ticketName, null, null);
		} else {
			setTextView(tvPrdNum, prdNum, null, null);
		}
		
		// A fixed travel date shows the go-time row; otherwise the start and end dates are written
		// into tvStartTime, and a ParseException from DateUtils.DeletZero only prints a stack
		// trace and leaves the old text.
		if (!Utils.isNull(goTime)) {
			lytTime.setVisibility(View.GONE);
			lytGoTime.setVisibility(View.VISIBLE);
			setTextView(tvGoTime, goTime, null, null);
		} else {
			lytTime.setVisibility(View.GONE);
			lytGoTime.setVisibility(View.GONE);
			try {
				tvStartTime.setText(DateUtils.DeletZero(startDays) + "至"+ DateUtils.DeletZero(endDays));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		setTextView(tvCkPhone, realphone, null, null);
		setTextView(tvCkName, realname, null, null);
		setTextView(tvAllBuyPrice, price, "¥", null);
		setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(price)), "订单总金额:¥", null);
		
		initDataTravele();
	}
	
	//出行人预览
	private void initDataTravele() {
		// Parses listJson into travellers and shows a collapsed preview with the first traveller's
		// name; ivShow expands the full list and ivHint collapses it again. The cast to ArrayList
		// holds because Gson builds an ArrayList for a List target type.
		if (!Utils.isNull(listJson)) {
			Gson gson=new Gson();
			Type type=new TypeToken<List<TravelerBean1>>(){}.getType();
			List<TravelerBean1> list=gson.fromJson(listJson, type);
			if (!Utils.isNull(list)) {
				if (!Utils.isNull(list.get(0))) {
					System.out.println("出行人list集合="+list.toString());

					travelerListShowAdapter = new TravelerListShowAdapter(this, (ArrayList<TravelerBean1>) list);
					customListView.setAdapter(travelerListShowAdapter);

					customListView.setVisibility(View.GONE);
					rltTravele.setVisibility(View.VISIBLE);
					lytShowTraveListView.setVisibility(View.VISIBLE);
					setTextView(tvTraveleName, list.get(0).getName(), null, null);
					setTextView(tvTraveleNo, "出行人1:", null, null);
					
					ivHint.setVisibility(View.GONE);
					ivShow.setVisibility(View.VISIBLE);
				} else {
					rltTravele.setVisibility(View.GONE);
				}
			} else {
				rltTravele.setVisibility(View.GONE);
			}
		}
		
		ivHint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ivHint.setVisibility(View.GONE);
				ivShow.setVisibility(View.VISIBLE);
				
				customListView.setVisibility(View.GONE);
				lytShowTraveListView.setVisibility(View.VISIBLE);
				
			}
		});
		
		ivShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ivHint.setVisibility(View.VISIBLE);
				ivShow.setVisibility(View.GONE);
				
				customListView.setVisibility(View.VISIBLE);
				lytShowTraveListView.setVisibility(View.GONE);
			}
		});
	}

	//付款成功,正常跳转
	private void orderForExperienceToPaySuccess() {
		// Opens the success screen for the saved orderNo, which the handler set from the save
		// reply, with from set to "0", and finishes checkout so back does not return here.
		Intent intent = new Intent(PaymentForBuyExperienceActivity.this, PaySuccessForExperienceActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("from", "0");
		startActivity(intent);
		
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	//根据返回的各抵用金额更新显示，更新时屏蔽复选框监听
	private void updateViewForBackPrice() {
		//优惠券
		if (Double.parseDouble(couponPrice) == 0.00) {
			// Each block sets the isUse flag from the server's amount and clears the isClick flag
			// around setChecked so the listener ignores the change; without that, syncing a box
			// would send another price request and every reply would start a new one. A zero
			// amount, e.g. couponPrice "0.00", means the server applied nothing for that method
			// and the box is cleared.
			isUseCoupon = false;
			isClickCoupon = false;
			cekBoxCoupon.setChecked(false);
			isClickCoupon = true;
			// The not-in-use text is written only after a coupon was chosen; while tvCouponName
			// still holds the prompt set by initCouponList, the count label is left as it is.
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
		
		//定期卡
		if (Double.parseDouble(fixPrice) == 0.00) {
			isUseFix = false;
			isClickFix = false;
			cekBoxFix.setChecked(false);
			isClickFix = true;
			tvFixAmounts.setVisibility(View.GONE);
			tvFixVoucher.setVisibility(View.GONE);
		} else {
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
		
		//积分
		if (Double.parseDouble(djbPrice) == 0.00) { 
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
		//物有
		if (Double.parseDouble(wuyou) == 0.00) {	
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
			
			setTextView(tvWybAmounts, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
			setTextView(tvWybVoucher, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
		}
		//现金
		if (Double.parseDouble(cashPrice) == 0.00) {	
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
			setTextView(tvCashVoucher, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元");
		}
		
		//看是否为0，如果为0，则阿里支付不能选择。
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
	 * Turns the Fix row on or off. Disabled, the row and its checkbox stop taking taps and the
	 * name turns grey with the no-card text; enabled, both Fix rows are shown and the other rows
	 * are reapplied from the support flags.
	 */
	public void isUseB(boolean enabled) {
		if (enabled) {
			rltSelectFix.setVisibility(View.VISIBLE);
			rltFixDetail.setVisibility(View.VISIBLE);
			initCardPayTypeView();
		} else {
			rltSelectFix.setClickable(false);
			cekBoxFix.setClickable(false);
			
			setTextView(tvFixName, "暂无可使用的度假宝", null, null);
			tvFixName.setTextColor(getResources().getColor(R.color.color_999));
		}

	}
	
	//积分度假金
	public void isUseC(boolean enabled) {
		if (enabled) {
			rltDjbMoney.setVisibility(View.GONE);
			rltDjbDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		} else {
			rltDjbMoney.setVisibility(View.GONE);
			rltDjbDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		}
	}
	
	//物有
	public void isUseD(boolean enabled) {
		// Shows or hides the Wyb row and its detail row, then reapplies the support flags, which
		// may override the visibility set here.
		if (enabled) {
			rltSelectWyb.setVisibility(View.VISIBLE);
			rltWybDetail.setVisibility(View.VISIBLE);
			initCardPayTypeView();
		} else {
			rltSelectWyb.setVisibility(View.GONE);
			rltWybDetail.setVisibility(View.GONE);
			initCardPayTypeView();
		}
	}
	
	//现金模式显示
	public void isUseE(boolean enabled) {
		// Shows or hides the cash row; the cash detail row follows only the support flag through
		// initCardPayTypeView.
		if (enabled) {
			rltSelectCash.setVisibility(View.VISIBLE);
			initCardPayTypeView();
		} else {
			rltSelectCash.setVisibility(View.GONE);
			initCardPayTypeView();
		}
	}

	/**
	 * What code posted when the toPayList reply has been parsed into resultToPayAllList.
	 */
	private final int GET_CARD_BAO_LIST_SUCCESS = 1;
	/**
	 * Network callbacks store a parsed reply in a field and post a code here; codes 1, 300, 400
	 * and 10071 carry the flow from payment list to price, password and saved order. Created with
	 * the no-argument constructor while the activity is built, it runs messages on the main
	 * looper, where view updates are allowed.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case GET_CARD_BAO_LIST_SUCCESS:// 成功

				if (Utils.isNull(resultToPayAllList)) {
					return;
				}
				
				if (Utils.isNull(resultToPayAllList.getData())) {
					return;
				}
				
				initDataPayList(); //初始化支付列表数据
				break;

			case 200: //刷新可用积分
				
				// Refreshes the usable Djb amount from resultToLiveOrderFill1 only when its
				// paymentAmount is present; otherwise the old figure stays.
				if (Utils.isNull(resultToLiveOrderFill1)) {
					return;
				}
				
				if (Utils.isNull(resultToLiveOrderFill1.getData())) {
					return;
				}
				
				if (!Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo())
						&& !Utils.isNull(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount())) {
					nowDjbMoney = Double.parseDouble(resultToLiveOrderFill1.getData().getDjbInfo().getPaymentAmount());
					setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
				}
				break;
				
			case 300: //计算金额
				
				if (Utils.isNull(resultCalcHousePrice2Entity)) {
					return;
				}
				
				if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
					return;
				}
				
				//获取实正支付金额
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice())) {
					orignPrice = resultCalcHousePrice2Entity.getData().getOrignPrice();
				}
				
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getPriceRmb())) {
					needpayrmb = resultCalcHousePrice2Entity.getData().getPriceRmb();
				}
				
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getBackWuyou())) {
					backWuyou = resultCalcHousePrice2Entity.getData().getBackWuyou();
				}
				

				//获取抵用的现金
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCashPrice())) {
					cashPrice = resultCalcHousePrice2Entity.getData().getCashPrice();
				} else {
					cashPrice = "0.00";
				}
				
				//获取抵用的优惠卷
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getCouponPrice())) {
					couponPrice = resultCalcHousePrice2Entity.getData().getCouponPrice();
				} else {
					couponPrice = "0.00";
				}
				
				//获取抵用的物有值
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyou())) {
					wuyou = resultCalcHousePrice2Entity.getData().getWuyou();
				} else {
					wuyou = "0.00";
				}
				
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getWuyouPrice())) {
					wuyouPrice = resultCalcHousePrice2Entity.getData().getWuyouPrice();
				}
				
				//获取抵用的积分
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getDjbPrice())) {
					djbPrice = resultCalcHousePrice2Entity.getData().getDjbPrice();
				} else {
					djbPrice = "0.00";
				}
				
				//获取抵用的定期卡
				if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getFixPrice())) {
					fixPrice = resultCalcHousePrice2Entity.getData().getFixPrice();
				} else {
					fixPrice = "0.00";
				}
				
				//实际剩余的需要付款的金额
				needPayMoneyAll = Double.parseDouble(needpayrmb);
				needPayMoney = needPayMoneyAll;
				
				setTextView(tvOrderAllPrice, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
				
				//可以选择其他的支付方式 + 剩余支付金额 
				if (Double.parseDouble(needpayrmb) != 0) {
					cekBoxAliPay.setChecked(true); //如果所有需要付款的金额大于0的话就自动选中支付宝
					setTextView(tvAllRmb, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
					
					if (Double.parseDouble(needpayrmb) != 0) {
						rltSelectOtherPay.setVisibility(View.VISIBLE);
						setTextView(tvPayHas, String.format("%.2f", Double.parseDouble(needpayrmb)), null, null);
					} else {
						rltSelectOtherPay.setVisibility(View.GONE);
						setTextView(tvPayHas, "0.00", null, null);
					}
					
				} else { //需要支付宝支付的钱等于0，隐藏选择其他支付方式选中，点击支付自动付款
					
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

				//判断需要使用的支付方式，并且扣除
				updateViewForBackPrice();
				
				break;
				
			// The broadcast goes out and isSaveOrderSuccess is set before the reply body is
			// checked, so both happen even when it lacks an order number. With the third-party box
			// checked the order moves to the third-party payment screen; otherwise balances
			// covered it and the success screen opens.
			case 10071: // 保存未付款订单返回成功
				Intent intent2 = new Intent("closePageAfterSaveOrderListener");
				sendBroadcast(intent2);
				isSaveOrderSuccess = true;
				
				if (Utils.isNull(resultOrderEntity)) {
					return;
				}
				
				if (Utils.isNull(resultOrderEntity.getData())) {
					return;
				}
				
				// Only a reply with an order number continues; orderType is kept with it for the
				// third-party screen.
				if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
							
					orderNo = resultOrderEntity.getData().getOrderNo();
					orderType = resultOrderEntity.getData().getOrderType();
					
					if (cekBoxAliPay.isChecked()) {
						toJumpThirdPartPayActivity(orderNo, resultOrderEntity.getData().getOrderStatus(), orderType);
					} else {
						
						orderForExperienceToPaySuccess();
					}
				}
				
				break;
				
			// The password was verified, so the order is saved with the current selections.
			case 400: //校验码通过，开始保存订单

				saveOrderforActivity();
				break;
			}
		}
	};
	
	/**
	 * 大卡，小卡，个人定期卡查询
	 */
	private void initDataPayList() {
		
		// Server flags replace the Intent ones, and each init step below may change them again,
		// e.g. initFix sets fixPaySupport to F when the card list is empty. The first price
		// request is sent only after all rows are set up, so it carries the final flags with every
		// isUse flag false.
		fixPaySupport = resultToPayAllList.getData().getFixPaySupport();
		djbPaySupport = resultToPayAllList.getData().getDjbPaySupport();
		wuyouPaySupport = resultToPayAllList.getData().getWuyouPaySupport();
		couponSupport = resultToPayAllList.getData().getCouponSupport();
		cashPaySupport = resultToPayAllList.getData().getCashPaySupport();
		
		initCouponList();
		initWyb();
		initDjb();
		initFix();
		initCahs();
		initThridPay();
		
		getCalcHousePrice(); //获取需要支付的金额
	}

	/**
	 * An explicit "F" shows the rltSupportThirdPay notice and blocks the third-party path; any
	 * other value sets "T" and hides it; a missing value leaves thirdPaySupport unchanged, null on
	 * the first load.
	 */
	private void initThridPay() {
		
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
	
	private String thirdPaySupport; 

	/**
	 * A cash balance of 0 hides the row and any other value shows it with the amount; the balance
	 * must be numeric for parseDouble. Cash starts unselected either way.
	 */
	private void initCahs() {
		//设定现金
		if (!Utils.isNull(resultToPayAllList.getData().getCash())) {
			if (Double.parseDouble(resultToPayAllList.getData().getCash()) == 0) {
				isUseE(false);
			} else {
				isUseE(true);
				updateLoadCashLive(resultToPayAllList.getData().getCash()); //显示加载
			}
			isUseCash = false;
		}
	}

	/**
	 * A missing or empty card list sets fixPaySupport to F, so requests send isFix F. Otherwise
	 * the first card becomes the current one through updateLoadPopFixList. No card starts in use:
	 * isUseFix ends false on every path.
	 */
	private void initFix() {
		//设定定期卡
		if (!Utils.isNull(resultToPayAllList.getData().getFixList())) {
			if (Utils.isEqualsZero(resultToPayAllList.getData().getFixList().size())) {
				fixPaySupport = "F";
				isUseFix = false;
				isUseB(false);
			} else {
				isUseFix = false;
				isUseB(true);
				updateLoadPopFixList(resultToPayAllList.getData().getFixList()); //显示加载定期卡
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

	/**
	 * A Djb balance of 0 disables the option, any other value shows it through updateLoadDjbLive;
	 * either way Djb starts unselected and the value must be numeric.
	 */
	private void initDjb() {
		//设定积分金额抵用
		if (!Utils.isNull(resultToPayAllList.getData().getDjbLive())) {
			if (Double.parseDouble(resultToPayAllList.getData().getDjbLive()) == 0) {
				isUseDjb = false;
				isUseC(false);
			} else {
				isUseDjb = false;
				isUseC(true);
				updateLoadDjbLive(resultToPayAllList.getData().getDjbLive()); //显示加载积分
			}
			isUseDjb = false;
		}
	}

	/**
	 * A Wyb balance of 0 hides its rows, any other value shows them with the usable points; Wyb
	 * starts unselected.
	 */
	private void initWyb() {
		//设定物有金额抵用
		if (!Utils.isNull(resultToPayAllList.getData().getWyb())) {
			if (Double.parseDouble(resultToPayAllList.getData().getWyb()) == 0) {
				isUseD(false);
			} else {
				isUseD(true);
				updateLoadWybLive(resultToPayAllList.getData().getWyb()); //显示加载物有
			}
			isUseWyb = false;
		}
	}

	/**
	 * With support T the row prompts for a coupon and shows the usable count, e.g. three usable
	 * coupons give 3; with none it shows the no-coupon text. Any other or missing flag sets
	 * couponSupport to F and shows the no-coupon text, and only the explicit non-T value also
	 * makes the row unclickable and grey.
	 */
	private void initCouponList() {
		if (!Utils.isNull(resultToPayAllList.getData().getCouponSupport())) {
			if (resultToPayAllList.getData().getCouponSupport().equals("T")) {
				couponSupport = "T";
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
			} else {
				couponSupport = "F";
				rltSelectCoupon.setClickable(false);
				tvCouponName.setTextColor(getResources().getColor(R.color.color_999));
				setTextView(tvCouponName, "暂无可使用优惠券", null, null);
				tvCouponNum.setVisibility(View.GONE);
			}
		} else {
			couponSupport = "F";
			setTextView(tvCouponName, "暂无可使用优惠券", null, null);
			tvCouponNum.setVisibility(View.GONE);
		}
	}

	//第三方支付
	private void toJumpThirdPartPayActivity(String orderNo, String orderStatus, String orderType) {
		// Passes the order identifiers, the remainder as displayed in tvAllRmb and a summary line
		// for each checked deduction to ThirdpartyPaymentActivity, then finishes checkout. The
		// coupon price goes only when a coupon id exists, backWuyou only when positive.
		Intent intent = new Intent(this, ThirdpartyPaymentActivity.class);
		
		if ("F".equals(thirdPaySupport)) {
			showToast("该商品暂不支持第三方支付");
			return;
		} else {

			intent.putExtra("orderNo", orderNo);
			intent.putExtra("orderType", orderType);
			intent.putExtra("orderStatus", orderStatus);
			intent.putExtra("productName", productName);
			intent.putExtra("needPayPrice", tvAllRmb.getText().toString());
			
			//详情传递
			intent.putExtra("detailName", productName);
			// detailPrice carries the Intent price and detailAllPrice the server's orignPrice,
			// both with two decimals, e.g. "99" as 99.00.
			intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.parseDouble(price)));
			intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.parseDouble(orignPrice)));
			
			if (!Utils.isNull(couPonId)) {
				intent.putExtra("couponPrice", couponPrice); //优惠券抵用 
			}
			
			if (cekBoxWyb.isChecked()) {
				intent.putExtra("detailWybAmounts", String.format("%.2f", Double.parseDouble(wuyou))); //物有分
				intent.putExtra("detailWybVoucher", String.format("%.2f", Double.parseDouble(wuyouPrice))); //物有分抵用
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
			
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 接收选择之后的定期卡
	 * @param isClickable true 预选该定期卡，false 取消预选
	 */
	public void getNewUserFixs(UserFixList userFixs, boolean isClickable ) {
		
		// Only the pending choice changes here; fixCode and fixName take it over when the picker's
		// confirm button is handled in itemClickSelectFix.
		if (isClickable) {
			yuXuanFixCode = userFixs.getFixCode();
			yuXuanFixName = userFixs.getFixName();
		} else { //取消预选定期卡
			yuXuanFixCode = null;
			yuXuanFixName = null;
		}
	}
	
	
	/**
	 * 显示刷新定期卡列表 更新第一个ui
	 */
	private void updateLoadPopFixList(List<UserFixList> list) {
		
		// The list is copied into userFixLists for the picker, and the first card becomes both the
		// current and the pending choice; its totalAmount must parse as a number. The list must be
		// non-empty, as initFix ensures, since get(0) is read without a size check.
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

	//更新选择之后的显示数据
	private void toUpdaterltSelectFixCard(UserFixList list) {
		
		setTextView(tvFixName, list.getFixName(), null, null);
		System.out.println("fixCard=" + list.toString());
		
		// A card without totalAmount leaves useTime null, and that null is passed to setTextView
		// as it is.
		String useTime = null;
		
		if (!Utils.isNull(list.getTotalAmount())) {
			useTime = "可用" + list.getTotalAmount() + "元";
		}
		
		setTextView(tvFixRights, useTime, null, null); //可用抵用金额
		
	}

	//刷新积分
	private void updateLoadDjbLive(String newJf) {
		// The amount must be numeric; it is stored and shown with two decimals, e.g. "12.5" as
		// 12.50.
		nowDjbMoney = Double.parseDouble(newJf);
		setTextView(tvHavePayDjbMoney, String.format("%.2f", nowDjbMoney), "可用", "元");
	}
	//刷新物有
	private void updateLoadWybLive(String wuyouUsableMax) {
		rltSelectWyb.setVisibility(View.VISIBLE);
		nowWyb = Double.parseDouble(wuyouUsableMax);
		setTextView(tvHaveWybs, String.format("%.2f", nowWyb), "可用", "点");
	}
	
	
	//刷新现金
	private void updateLoadCashLive(String units) {
		nowCash = Double.parseDouble(units);
		setTextView(tvHaveCashs, String.format("%.2f", nowCash), "可用", "元");
	}

	/**
	 * Clears earlier input before showing the pad, so onInputFinish fires only on a complete new
	 * password.
	 */
	private void editPayPassWord() {

		pswView.clearPassword();
		rltPayPassword.setVisibility(View.VISIBLE);
		pswView.callOnClick();
	}

	/**
	 * Back first folds an open details panel; the details toggle flips the arrows and the panel
	 * and refreshes its contents each time.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.ivBack:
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
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
	
				break;
				
			case R.id.rltHideDetail:
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);
				break;
				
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
			
				updateDetailsView();
				
				break;
			//显示优惠券列表
			case R.id.rltSelectCoupon:
				
				// The coupon screen needs the payment list; without it the tap is ignored.
				if (Utils.isNull(resultToPayAllList)) {
					return;
				}
				
				if (Utils.isNull(resultToPayAllList.getData())) {
					return;
				}
				
				Intent intent = new Intent(PaymentForBuyExperienceActivity.this, ToPayCouponListActivity.class);
				Gson gson = new Gson();
				
				// Usable and unusable coupons go to the coupon screen as JSON, each only when
				// non-empty; the choice comes back in onActivityResult.
				if (!Utils.isNull(resultToPayAllList.getData().getListUsable())) {
					if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUsable().size())) {
						intent.putExtra("listUsable", gson.toJson(resultToPayAllList.getData().getListUsable()));
					}
				}
				
				if (!Utils.isNull(resultToPayAllList.getData().getListUnUsable())) {
					if (!Utils.isEqualsZero(resultToPayAllList.getData().getListUnUsable().size())) {
						intent.putExtra("listUnUsable", gson.toJson(resultToPayAllList.getData().getListUnUsable()));
					}
				}

				startActivityForResult(intent, 1106);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				break;

			//选择定期卡
			case R.id.rltSelectFix:
				
				// The picker gets fixCode as its preselected card only while Fix is in use;
				// otherwise it opens with nothing selected.
				if (!isUseFix) {
					popupWindowSelectorUserFix = new PopupWindowSelectorUserFix2(PaymentForBuyExperienceActivity.this, itemClickSelectFix, "最多选择一种有限期", userFixLists, null);
				} else {
					popupWindowSelectorUserFix = new PopupWindowSelectorUserFix2(PaymentForBuyExperienceActivity.this, itemClickSelectFix, "最多选择一种有限期", userFixLists, fixCode);
				}

				
				// The picker is anchored at the bottom of the showPop view.
				popupWindowSelectorUserFix.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
				
		}

	}
	
	/**
	 * Coupons never displace another deduction; the price is simply recalculated.
	 */
	private void judgeCalcHousePriceParamsCoupon() {
		getCalcHousePrice();
	}

	/**
	 * A zero needPayMoney means the other deductions already cover the order, so before Fix is
	 * added the first checked one of coupon, Wyb and Djb is dropped, with its isClick flag cleared
	 * so the uncheck sends no request. Example: order 100 paid by coupon 20 and Djb 80; ticking
	 * Fix drops the coupon and recalculates with Fix and Djb. Cash is not dropped here.
	 */
	private void judgeCalcHousePriceParamsFix() {
		
		if (needPayMoney != 0) { //仍有待支付金额
			getCalcHousePrice();
		} else if (cekBoxCoupon.isChecked()) { //取消优惠券
			isUseCoupon = false;
			isClickCoupon = false;
			cekBoxCoupon.setChecked(false);
			isClickCoupon = true;
			getCalcHousePrice();
		} else if (cekBoxWyb.isChecked()) { //取消物有
			isUseWyb = false;
			isClickWyb = false;
			cekBoxWyb.setChecked(false);
			isClickWyb = true;
			getCalcHousePrice();
		} else if (cekBoxDjbMoney.isChecked()) { //取消积分
			isUseDjb = false;
			isClickDjb = false;
			cekBoxDjbMoney.setChecked(false);
			isClickDjb = true;
			getCalcHousePrice();
		} else {
			getCalcHousePrice();
		}
	}
	
	/**
	 * Same rule for Djb with a shorter list: coupon first, then Wyb.
	 */
	private void judgeCalcHousePriceParamsDjb() {
		if (needPayMoney != 0) {
			getCalcHousePrice();
		} else if (cekBoxCoupon.isChecked()) {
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

	/**
	 * For Wyb only the coupon can be dropped.
	 */
	private void judgeCalcHousePriceParamsWyb() {
		if (needPayMoney != 0) {
			getCalcHousePrice();
		} else if (cekBoxCoupon.isChecked()) {
			isUseCoupon = false;
			isClickCoupon = false;
			cekBoxCoupon.setChecked(false);
			isClickCoupon = true;
			getCalcHousePrice();
		} else {
			getCalcHousePrice();
		}
	}
	
	/**
	 * Cash may displace any other deduction, checked in the order coupon, Wyb, Djb, Fix; only the
	 * first checked one is dropped.
	 */
	private void judgeCalcHousePriceParamsCash() {
		if (needPayMoney != 0) {
			getCalcHousePrice();
		} else if (cekBoxCoupon.isChecked()) {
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
		} else {
			getCalcHousePrice();
		}
	}
	
	//刷新查看明细
	public void updateDetailsView() {
		
		// Rebuilds the breakdown panel from the checkboxes and the last price reply; nothing
		// changes before the first reply. The bank-card row is hidden on every refresh.
		if (Utils.isNull(resultCalcHousePrice2Entity)) {
			return;
		}
		
		if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
			return;
		}
		
		//页面属性隐藏
		rltUserCardDetail.setVisibility(View.GONE);
		
		// 物有
		if (cekBoxWyb.isChecked()) {
			rltWybDetail.setVisibility(View.VISIBLE);
			setTextView(tvWybAmountsDetail, String.format("%.2f", Double.parseDouble(wuyou)), "-", "点");
			setTextView(tvWybVoucherDetail, String.format("%.2f", Double.parseDouble(wuyouPrice)), "抵", "元");
		} else {
			rltWybDetail.setVisibility(View.GONE);
		}
		
		// 积分
		if (cekBoxDjbMoney.isChecked()) {
			rltDjbDetail.setVisibility(View.VISIBLE);
			setTextView(tvDjbAmountsDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "-", "元");
			setTextView(tvDjbVoucherDetail, String.format("%.2f", Double.parseDouble(djbPrice)), "抵", "元");
		} else {
			rltDjbDetail.setVisibility(View.GONE);
		}
		
		//待支付
		if (cekBoxAliPay.isChecked()) {
			rltThirdPartyDetail.setVisibility(View.VISIBLE);
			setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "-", "元");	
			
			tvThirdPartyVoucherDetail.setVisibility(View.GONE);
			setTextView(tvThirdPartyVoucherDetail, String.format("%.2f", Double.parseDouble(needpayrmb)), "抵", "元"); 
		} else {
			rltThirdPartyDetail.setVisibility(View.GONE);
		}
		
		//定期卡
		if (cekBoxFix.isChecked()) {
			rltFixDetail.setVisibility(View.VISIBLE);
			setTextView(tvFixNameDetail, fixName, null, null);
			setTextView(tvFixAmountsDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "-", "元");
			setTextView(tvFixVoucherDetail, String.format("%.2f", Double.parseDouble(fixPrice)), "抵", "元"); 
		} else {
			rltFixDetail.setVisibility(View.GONE);
		}
		
		//现金
		if (cekBoxCash.isChecked()) {
			rltCashDetail.setVisibility(View.VISIBLE);
			setTextView(tvCashAmountsDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "-", "元");
			setTextView(tvCashVoucherDetail, String.format("%.2f", Double.parseDouble(cashPrice)), "抵", "元"); 
		} else {
			rltCashDetail.setVisibility(View.GONE);
		}
		
		//优惠券
		if (cekBoxCoupon.isChecked()) {
			System.out.println("优惠券Id=" + couPonId);
			if (!Utils.isNull(couPonId)) { //选择优惠券了
				rltCouponDetail.setVisibility(View.VISIBLE);
				setTextView(tvCouponAmountsDetail, String.format("%.2f", Double.parseDouble(couponPrice)), "-", "元");
			} else {
				rltCouponDetail.setVisibility(View.GONE);
			}
			
		} else {
			rltCouponDetail.setVisibility(View.GONE);
		}
		
		//商品价格
		setTextView(tvAllPriceDetail, String.format("%.2f", Double.parseDouble(orignPrice)), "订单总金额:¥", null);
		setTextView(tvPrdNameDetail, productName, null, null);
		setTextView(tvPrdPriceDetail, String.format("%.2f", Double.parseDouble(price)), "¥", null);
		
		//返回物有
		if (Double.parseDouble(backWuyou) > 0) {
			tvBackWuyouDetail.setVisibility(View.VISIBLE);
			setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");
		} else {
			tvBackWuyouDetail.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		
	}

	/**
	 * 下单页面数据
	 */
	private String orderNo, orderType;
	private boolean isUseCoupon = false; //优惠券
	private boolean isUseCash = false; //现金是否消费
	private boolean isUseFix = false; //定期卡是否消费
	private boolean isUseDjb = false; //积分货币是否消费
	private boolean isUseWyb = false; //物有是否消费
	private boolean isUseAliPay = false;

	//为false时，代码改变复选框状态不触发重新计算
	boolean isClickFix = true;
	boolean isClickDjb = true;
	boolean isClickWyb = true;
	boolean isClickCash = true;
	boolean isClickCoupon = true;

	/**
	 * Confirm copies the pending card into fixCode and fixName and refreshes the row. If Fix was
	 * off, checking the box lets its listener set isUseFix and recalculate; if it was on, a second
	 * check would fire no listener, so the price is requested directly. A cleared pending choice
	 * unchecks the box, whose listener then drops Fix.
	 */
	private View.OnClickListener itemClickSelectFix = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

				case R.id.tvGos: // 选中
					
					popupWindowSelectorUserFix.dismiss();

					if (!Utils.isNull(yuXuanFixCode)) { //选中
						
						fixName = yuXuanFixName;
						fixCode = yuXuanFixCode;
						
						if (userFixLists.size() != 0) {
							for (int i=0; i< userFixLists.size(); i++) {
								if (userFixLists.get(i).getFixCode().equals(fixCode)) {
									//设置填充
									toUpdaterltSelectFixCard(userFixLists.get(i));
								}
							}
						}
						
						
						if (!isUseFix) {
							cekBoxFix.setChecked(true);
						} else {
							getCalcHousePrice();
						}
						
					} else { //取消了Fix选中状态
						cekBoxFix.setChecked(false);
					}

					break;

				case R.id.tvCloses:
					popupWindowSelectorUserFix.dismiss();

					break;
			}
		}
	};
	


	private PopupWindowCenterYuyue menuWindowYuyue;//预约商品弹窗
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1; //确认购买积分商品弹窗
	/**
	 * Both buttons dismiss the dialog and close DjbForTimeLimitToBuyActivity and this screen;
	 * rltGo first opens MyHolidayLimitedActivity.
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
				
				case R.id.rltGo:
					
					//点击查看，关闭当前页面，跳转到我的有限期产品
					Intent intent = new Intent();
					intent.setClass(PaymentForBuyExperienceActivity.this, MyHolidayLimitedActivity.class);
					startActivity(intent);
					
					menuWindowYuyue.dismiss();
					ConfigApplication.getInstanse().finishActivity(DjbForTimeLimitToBuyActivity.class);
					finish();

					break;

			}
		}
	};
	
	
	//弹窗 购买成功
	private void showPopupWindowCenterSuccessBuy() {
		
		// Fills the shared dialog's title, content and button text, then shows it centred on the
		// showPop view with itemClickYuyue handling its buttons.
		menuWindowYuyue = new PopupWindowCenterYuyue(this, itemClickYuyue);
		
		menuWindowYuyue.tvYuyueType.setText("购买成功！");
		menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
		menuWindowYuyue.btnGo.setText("查看产品");
		
		menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// All product and support extras are read before initView, because initView's
		// initCardPayTypeView and initData's initPrdDetail use them directly.
		mApplication = (ConfigApplication) getApplicationContext();
		setContentView(R.layout.activity_payment_main_experience);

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
		
		startDays = intent.getStringExtra("startTime"); //如果goTime = null 
		endDays = intent.getStringExtra("endTime"); //如果goTime = null 
		listJson = intent.getStringExtra("listJson");
		goTime = intent.getStringExtra("goTime");
		
	
		fixPaySupport = intent.getStringExtra("fixPaySupport");
		djbPaySupport = intent.getStringExtra("djbPaySupport");
		wuyouPaySupport = intent.getStringExtra("wuyouPaySupport");
		couponSupport = intent.getStringExtra("couponSupport");
		cashPaySupport = intent.getStringExtra("cashPaySupport");
		
		//多少钱
		needPayMoneyAll = Double.parseDouble(orignPrice = price);
		
		Gson gson = new Gson();
		ticketStr = intent.getStringExtra("ticketStr");
		// Gson returns null for a null string, so a missing ticketStr or safeStr leaves the list
		// null rather than empty.
		mapTicket = gson.fromJson(ticketStr, new TypeToken<List<RouteScheduleVosBean>>() {}.getType());
		
		safeStr = intent.getStringExtra("safeStr");
		safeList = gson.fromJson(safeStr, new TypeToken<List<RouteInsurance>>() {}.getType());

		initView();
		initData();

	}


	//计算得出,实实在所要支付的金额
	private void getCalcHousePrice() {
		
		// Builds the price request from the current isUse and support flags; a method whose
		// support is F is sent as F. The reply is parsed into resultCalcHousePrice2Entity and
		// handled as message 300; a non-200 code only shows the server message and keeps the
		// previous prices. UserService.get must return a user here, as its id and token are read
		// directly.
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		params.put("orderType", "activity");
		
		// The coupon is sent only with support T, while it is in use and an id exists.
		if ("T".equals(couponSupport)) {
			if (isUseCoupon && !Utils.isNull(couPonId)) { //使用优惠券，必须选中状态，且couPonId真实值
				params.put("userCouponId", couPonId);
			}
		}
		
		if ("F".equals(fixPaySupport)) {
			params.put("isFix", "F");
		} else {
			if (isUseFix) { //使用定期卡
				if (!Utils.isNull(fixCode)) {
					params.put("isFix", "T");
					params.put("fixCode", fixCode);
				} else {
					params.put("isFix", "F");
				}
			} else { //不使用定期卡
				params.put("isFix", "F");
			}
		}
		
		if ("F".equals(djbPaySupport)) { //不支持
			params.put("isDjb", "F");
		} else {
			if (isUseDjb) {
				params.put("isDjb", "T");
			} else {
				params.put("isDjb", "F");
			}
		}
		
		if ("F".equals(wuyouPaySupport)) {
			params.put("isWuyou", "F");
		} else {
			if (isUseWyb) { //使用物有
				params.put("isWuyou", "T");
			} else { //不使用物有
				params.put("isWuyou", "F");
			}
		}
		

		if ("F".equals(cashPaySupport)) {
			params.put("isCash", "F");
		} else {
			if (isUseCash) { //使用现金
				params.put("isCash", "T");
			} else { //不使用现金
				params.put("isCash", "F");
			}
		}
		
		// A fixed go date is sent as both begin and end date; without it no dates are sent.
		if (!Utils.isNull(goTime)) {
			params.put("beginDate", goTime);
			params.put("endDate", goTime);
		}
		
		// listPrdJosn is rebuilt with the single product on every call and reused by
		// saveOrderforActivity as orderInfo, so a price calculation must come before saving; the
		// pay button's null check on resultCalcHousePrice2Entity ensures that.
		listPrdJosn.clear();
		
		Gson gson = new Gson();
		ResultShopCartBean1 resultShopCartBean = new ResultShopCartBean1();
		resultShopCartBean.setPrdCode(prdCode);
		resultShopCartBean.setNum(prdNum);
		
		listPrdJosn.add(resultShopCartBean);
		
		if (!Utils.isNull(listPrdJosn)) {
			params.put("prdInfos", "" + gson.toJson(listPrdJosn));
		}
		
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-pay.example/order/calcHousePrice5.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String arg1) {
						// 检测网络状态
						if (HttpUtil.detect(PaymentForBuyExperienceActivity.this)) {
							UIHelper.show(PaymentForBuyExperienceActivity.this,"连接中，请稍后！");// 与服务器链接超时
						} else {
							UIHelper.show(PaymentForBuyExperienceActivity.this,"请检查你的网络");// 网络未打开
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						
						UIHelper.closeLoadingDialog();

						try {
							
								JSONObject obj = new JSONObject(arg0.result);
								System.out.println("点数+价格返回=" + arg0.result);
								String code = obj.getString("code");
								
								if (code != null && code.equals("200")) {
									
									
									Gson gson = new Gson();
									resultCalcHousePrice2Entity = gson.fromJson(arg0.result, ResultCalcHousePrice2Entity.class);
									
									Message msg = new Message();
									msg.what = 300;
									myHandler.sendMessage(msg);
									
								} else {
									String message = obj.getString("message");
									Toaster.showLong(PaymentForBuyExperienceActivity.this,message);
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {

					}
		});
	}

	/**
	 * Product lines for the current order: one entry holding prdCode and prdNum.
	 */
	private List<ResultShopCartBean1> listPrdJosn = new ArrayList<ResultShopCartBean1>();
	
	/**
	 * Asks for the number of coupons usable at payablePrice; a 200 reply clears couPonId and shows
	 * the count, or the none-available text when the count is 0.
	 */
	private void getCouponNum(String payablePrice) {
		
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		params.put("payablePrice", payablePrice);
		
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-pay.example/order/countUsableCoupon.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					
					@Override
					public void onStart() {

						if (!isFinishing()) {
							UIHelper.showLoadingDialog(PaymentForBuyExperienceActivity.this, "加载中...");
						}
					}
					
					@Override
					public void onFailure(HttpException error, String arg1) {
						// 检测网络状态
						if (HttpUtil.detect(PaymentForBuyExperienceActivity.this)) {
							UIHelper.show(PaymentForBuyExperienceActivity.this,"连接中，请稍后！");// 与服务器链接超时
						} else {
							UIHelper.show(PaymentForBuyExperienceActivity.this,"请检查你的网络");// 网络未打开
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						
						UIHelper.closeLoadingDialog();
				
						try {
							
								JSONObject obj = new JSONObject(arg0.result);
								System.out.println("可用优惠券数=" + arg0.result);
								String code = obj.getString("code");
								
								if (code != null && code.equals("200")) {

									String numStr = obj.getString("data");
									couPonId = null;
									
									if (Double.parseDouble(numStr) == 0) {
										setTextView(tvCouponNum, "暂无可用", null, null);
									} else {
										setTextView(tvCouponNum, numStr, "可用", "张");
									}

								} else {
									String message = obj.getString("message");
									Toaster.showLong(PaymentForBuyExperienceActivity.this,message);
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
					}
		});
	}
	
	/**
	 * 保存 下单未付款的订单
	 */
	private void saveOrderforActivity() {

		// Sends the order with the same deduction flags as the last price request, plus contact
		// details, the product lines and the travellers; a 200 reply is parsed into
		// resultOrderEntity and continues as message 10071. Dates are named startTime and endTime
		// here, while the price request names them beginDate and endDate.
		user = UserService.get(this);

		Map<String, String> params = new HashMap<String, String>();
		params.put("linkTel", realphone);
		params.put("linkMan", realname);
		params.put("token", user.getToken());
		params.put("userId", user.getUserId() + "");
		params.put("orderType", "activity"); //活动
		
		if ("F".equals(fixPaySupport)) {
			params.put("isFix", "F");
		} else {
			if (isUseFix) { //使用定期卡
				if (!Utils.isNull(fixCode)) {
					params.put("isFix", "T");
					params.put("fixCode", fixCode);
				} else {
					params.put("isFix", "F");
				}
			} else { //不使用定期卡
				params.put("isFix", "F");
			}
		}
		
		if ("F".equals(djbPaySupport)) {
			params.put("isDjb", "F");
		} else {
			if (isUseDjb) {
				params.put("isDjb", "T");
			} else {
				params.put("isDjb", "F");
			}
		}
		
		if ("F".equals(wuyouPaySupport)) {
			params.put("isWuyou", "F");
		} else {
			if (isUseWyb) { //使用物有
				params.put("isWuyou", "T");
			} else { //不使用物有
				params.put("isWuyou", "F");
			}
		}
		
		if ("F".equals(cashPaySupport)) {
			params.put("isCash", "F");
		} else {
			if (isUseCash) { //使用现金
				params.put("isCash", "T");
			} else { //不使用现金
				params.put("isCash", "F");
			}
		}
		
		// The coupon is sent whenever support is not F, which includes a null flag, and only while
		// it is in use with an id.
		if (!"F".equals(couponSupport)) {
			if (isUseCoupon) {
				if (!Utils.isNull(couPonId)) {
					params.put("userCouponId", couPonId);
				}
			}
		}
		
		if (!Utils.isNull(goTime)) {
			params.put("startTime", goTime);
			params.put("endTime", goTime);
		}
		
		Gson gson = new Gson();
		if (!Utils.isNull(gson.toJson(listPrdJosn))) {
			params.put("orderInfo", gson.toJson(listPrdJosn));
		}
		
		if (!Utils.isNull(listJson)) {
			params.put("travelersInfo",listJson);
		}
		
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-pay.example/order/saveOrder2.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

						UIHelper.showLoadingDialog(PaymentForBuyExperienceActivity.this, "加载中...");
					}

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {

						// 检测网络状态
						if (HttpUtil.detect(PaymentForBuyExperienceActivity.this)) {
							// 与服务器链接超时
							Toaster.showLong(PaymentForBuyExperienceActivity.this,"连接中，请稍后！");
						} else {
							Toaster.showLong(PaymentForBuyExperienceActivity.this,"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						
						System.out.println("下单成功=" + arg0.result);
						
						UIHelper.closeLoadingDialog();
						
						try {
							JSONObject obj = new JSONObject(arg0.result);
							String code = obj.getString("code");
							
							if (code != null && code.equals("200")) {
								
								Gson gson = new Gson();
								obj.getString("data");
								resultOrderEntity = gson.fromJson(arg0.result, ResultOrderEntity.class);
								
								Message msg = new Message();
								msg.what = 10071;
								myHandler.sendMessage(msg);

							} else {

								LogUtils.e("登陆失败" + code);
								String message= obj.getString("message");
								Toaster.showLong(PaymentForBuyExperienceActivity.this,message);
								
								// Code 1017 also calls ConfigApplication's login with this screen
								// after the message is shown.
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(PaymentForBuyExperienceActivity.this);
									return;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private User user;
	private boolean isSaveOrderSuccess = false;

	@Override
	public void onStart() {
		super.onStart();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	
	}

	@Override
	public String getPageName() {
		return "PaymentForBuyExperiencePage";
	}


	/**
	 * 功 能：获取可用的支付方式列表
	 */
	private void getToPayList() {
		
		// Asks which payment methods and balances apply to this product. A 200 reply is parsed
		// into resultToPayAllList and handled as message 1; any other code shows the message,
		// passes it to setActivityJumb and closes checkout, since no payment row can be set up.
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		
		Gson gson = new Gson();
		// productInfos is sent only when prdCode is present, as a one-element list of prdCode and
		// prdNum.
		if (!Utils.isNull(prdCode)) {
			List<ProductInfo> list=new ArrayList<ProductInfo>();
			list.add(new ProductInfo(prdCode,prdNum));
			params.put("productInfos",gson.toJson(list));
		}
		
		params.put("orderType", "activity"); //活动
		// goTime is sent as both startTime and endTime, even when it is null.
		params.put("startTime", goTime);
		params.put("endTime", goTime);
		
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-pay.example/account/toPayList2.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

			@Override
			public void onStart() {
				UIHelper.showLoadingDialog(PaymentForBuyExperienceActivity.this, "获取卡宝信息");
			}

			@Override
			public void onFailure(HttpException error, String arg1) {
				// 检测网络状态
				if (HttpUtil.detect(PaymentForBuyExperienceActivity.this)) {
					// 与服务器链接超时
					UIHelper.show(PaymentForBuyExperienceActivity.this,
							"连接中，请稍后");
				} else {
					UIHelper.show(PaymentForBuyExperienceActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {

				UIHelper.closeLoadingDialog();
				try {
					JSONObject obj = new JSONObject(arg0.result);
					String code = obj.getString("code");
					
					System.out.println("线路获取卡宝支付list："+arg0.result);
					
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						obj.getString("data");
						resultToPayAllList = gson.fromJson(arg0.result, ResultToPayAllList.class);
						
						Message msg = new Message();
						msg.what = GET_CARD_BAO_LIST_SUCCESS;
						myHandler.sendMessage(msg);

					} else {
						String message = obj.getString("message");
						Toaster.showLong(PaymentForBuyExperienceActivity.this, message);
						ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyExperienceActivity.this);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		});
	}

	/**
	 * 功 能：校验支付密码
	 */
	private void checkPayPwdNum(String payPwd) {

		// Nothing is sent without a stored user. Success posts message 400, which saves the order;
		// a failure shows the server message and passes the code to setActivityJumb, and the pad
		// stays closed, so the user must tap pay again.
		User user = UserService.get(this);
		if (Utils.isNull(user)) {
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		// The password is hashed twice: MD5 of the input, upper-cased, then MD5 of that string.
		params.put("accPwd", MD5.encrypt(MD5.encrypt(payPwd).toUpperCase()));
		params.put("token", user.getToken());

		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-pay.example/account/validationAccPwd.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String arg1) {
						// 检测网络状态
						if (HttpUtil.detect(PaymentForBuyExperienceActivity.this)) {
							// 与服务器链接超时
							showToast("连接中，请稍后！");
						} else {
							showToast("请检查你的网络");
						}
						
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						
						UIHelper.closeLoadingDialog();

						try {
							JSONObject obj = new JSONObject(arg0.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) { // 成功

								Message msg = new Message();
								msg.what = 400;
								myHandler.sendMessage(msg);

							} else {
								LogUtils.e("获取校验码失败" + code);
								String message = obj.getString("message");
								showToast(message);
								ConfigApplication.getInstanse().setActivityJumb(code, PaymentForBuyExperienceActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves overlays before the screen: first the details panel, then the password pad
		// with its keyboard, then the activity; returning true consumes the key. The null checks
		// finish at once if the views are not bound yet.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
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
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(pswView.getWindowToken(), 0);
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
		// Only the coupon screen's result code is handled, and data must carry extras then. If the
		// box is already checked, setChecked(true) would fire no listener, so the price is
		// requested directly; otherwise checking it lets the listener set isUseCoupon and
		// recalculate.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_CANCELED) { //返回
			
		} else if (resultCode == constants.COUPONID_RESULT_CODE) {
			
			couPonId = data.getExtras().getString("couPonId");
			couPonName = data.getExtras().getString("couPonName");
			setTextView(tvCouponName, couPonName, null, null);
			
			if (cekBoxCoupon.isChecked()) { //已经选中了
				getCalcHousePrice();
			} else {
				cekBoxCoupon.setChecked(true);
			}
		}

	}

	private void payzhifubao() { // 支付宝支付
		
	}



}
