/*
 * Carries an order through its final payment step. It shows the amount due and an expandable
 * breakdown built from Intent extras, loads the available payment channels from the server, and on
 * the pay tap asks the server for parameters for the chosen channel. Those parameters go to the
 * Alipay, WeChat or UnionPay SDK. Each SDK outcome (a worker-thread message, a broadcast or
 * onActivityResult) ends in a delayed server status query, and a confirmed status leads to a
 * success screen chosen by orderType. Network callbacks and the Alipay thread pass results to
 * myHandler as numbered messages, with payInfo, orderPayStatus and resultBankListEntity carrying
 * the latest responses between them.
 */
package com.galdeto.ui.WywlPay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;
import com.galdeto.adapter.MyAddServicesAdapter4;
import com.galdeto.adapter.MyAddServicesShowListAdapter;
import com.galdeto.adapter.MyThirdpayListAdapter;
import com.galdeto.adapter.rote.PopPrdinfoDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.AddServiceDao;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.AddServiceEntityImpl;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.bank.ThirdPayEntity;
import com.galdeto.entity.order.ResultOrderStatus;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.pay.utils.payali.PayResult;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.Order.ExperienceOrderDetailNewActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelBargainActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.Mine.Order.OrderForHotelOldActivity;
import com.galdeto.ui.Mine.Order.OrderForProductActivity;
import com.galdeto.ui.Mine.Order.OrderForSeasonActivity1;
import com.galdeto.ui.Mine.Order.OrderForShareBaseNewActivity;
import com.galdeto.ui.Product.PayFaileActivity;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.ProductAll.Activitie.CommitFailActivity;
import com.galdeto.ui.ProductAll.Activitie.CommitSucceedsActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.PaySuccessForExperienceActivity;
import com.galdeto.ui.ProductAll.HolidayProject.PaySuccessForProjectActivity;
import com.galdeto.ui.ProductAll.Other.OtherCommitSucceedsActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.ui.Store.PaymentForBuyStoreSuccessActivity;
import com.galdeto.ui.Ticket.ticketOrder.PaySuccessForTicketActivity;
import com.galdeto.ui.WuYouCard.CardBuySuccessActivity;
import com.galdeto.utils.AliPayCreator;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectSex;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.widget.popupwindow.PopupWindowCenterZhizu;
import com.galdeto.widget.popupwindow.PopupWindowSelectorBank;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles three taps itself through onClick: toolbar back, the breakdown toggle rltMingxi and the
 * hide button rltHideDetail. The pay button gets its own NoDoubleClickListener in initView, and
 * onItemClick has an empty body.
 */
public class ThirdpartyPaymentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView ivBack;// 返回
	// 标题
	private TextView tvTitle;
	private TextView tvPrdName;
	private TextView tvBuyPrice;
	/**
	 * Lists the payment channels through myThirdpayListAdapter; it starts empty and is refilled
	 * when message 10091 hands the server's channel list to the adapter.
	 */
	private ListViewForScrollView customListView;
	private TextView tvHasTime;
	/**
	 * Bottom total; initPrdDetail writes needPayPrice into it without the ¥ prefix used in the
	 * header.
	 */
	private TextView tvAllRmb;
	private RelativeLayout rltBottom;

	// 付款按钮
	private RelativeLayout rltPay;

	private RelativeLayout rltMingxi;
	/**
	 * ivUp and ivDown together encode the breakdown panel state: ivUp visible means rltViewDetail
	 * is collapsed, ivDown visible means it is expanded, and every toggle in this class sets all
	 * three views together so they stay consistent.
	 */
	private ImageView ivUp;
	private ImageView ivDown;

	private RelativeLayout rltViewDetail;
	private TextView tvPrdNameDetail;
	private TextView tvPrdPriceDetail;

	private TextView tvAllPriceDetail;
	// 会员卡
	private RelativeLayout rltUserCardDetail;
	private TextView tvCardNameDetail;
	private TextView tvCardAmountsDetail;
	private TextView tvCardVoucherDetail;
	// fix
	private RelativeLayout rltFixDetail;
	private TextView tvFixNameDetail;
	private TextView tvFixAmountsDetail;
	private TextView tvFixVoucherDetail;
	// 无忧币
	private RelativeLayout rltWybDetail;
	private TextView tvWybNameDetail;
	private TextView tvWybAmountsDetail;
	private TextView tvWybVoucherDetail;
	// 度假币
	private RelativeLayout rltDjbDetail;
	private TextView tvDjbNameDetail;
	private TextView tvDjbAmountsDetail;
	private TextView tvDjbVoucherDetail;
	// ap
	private RelativeLayout rltCashDetail;
	private TextView tvCashNameDetail;
	private TextView tvCashAmountsDetail;
	private TextView tvCashVoucherDetail;
	// 第三方
	private RelativeLayout rltThirdPartyDetail;
	private TextView tvThirdPartyNameDetail;
	private TextView tvThirdPartyAmountsDetail;
	private TextView tvThirdPartyVoucherDetail;

	// 隐藏按钮
	private RelativeLayout rltHideDetail;

	private TextView tvBackWuyouDetail;// 总计消费金额返度假点

	// 增值服务
	private ListViewForScrollView clvAddServiceDetail;
	// 底部弹出框展示详情
	private ListViewForScrollView lvPrdInfo;

	// 无忧卡相关
	private RelativeLayout rltWuYouCardDetail;
	private TextView tvWuYouCardVoucherDetail;
	private TextView tvWuYouCardAmountsDetail;
	public static final String LOG_TAG = "PayDemo";

	/**
	 * Breakdown strings copied unchanged from Intent extras in onCreate; initDetailView shows each
	 * row only when its value is present, and the coin and cash rows only when the value also
	 * parses to a nonzero number.
	 */
	private String productName, needPayPrice, detailName, detailPrice, detailAllPrice, detailCardName, detailCardAmounts,
			detailCardVoucher;
	private String detailFixName, detailFixAmounts, detailFixVoucher, detailDjbAmounts, detailDjbVoucher, detailCashAmounts,
			detailCashVoucher, detailWybAmounts, detailWybVoucher;
	/**
	 * orderType decides the breakdown layout, the success screen in paySuccessJump and whether
	 * back jumps to the order detail; orderNo is sent with every pay request and status query.
	 */
	private String buyType, orderType, orderNo, allAddService, orderStatus;
	/**
	 * Handed to the adapter in initData as the initial, empty channel list; later the adapter's
	 * change call replaces its contents with the server list.
	 */
	private List<ThirdPayEntity> listThirdpay = new ArrayList<>();
	private MyThirdpayListAdapter myThirdpayListAdapter;
	private String isGroupBuy;
	/**
	 * Holds the channel type set by getThirdpayType, such as alipay, wechatpay or unionpay; it
	 * starts empty and the pay button checks it with Utils.isNull before sending any request.
	 */
	private String nowPayType = "";// 支付方式
	private String listPrdJsonStr;
	/**
	 * Only the exact value "1" routes the pay tap to getDateFixToPay; any other value, or a
	 * missing extra, uses getDateToPay.
	 */
	private String isFix;
	/**
	 * Parsed from the listPrdJsonStr extra; for route and ticket_tc orders it feeds the lvPrdInfo
	 * product list.
	 */
	private List<ResultShopCartBean1> listPrdJosn = new ArrayList<>();// 参与结算的商品实体
	private PopPrdinfoDetailAdapter popBTicketsAdapter;
	/**
	 * Guard against a second pay request: both request methods clear it before sending, and only
	 * onResume sets it back to true, so after one request further pay taps send nothing until the
	 * activity resumes, for example on return from a payment app.
	 */
	private boolean isClcik = true;
	private boolean isHasCard = false;
	private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();
	private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
	private BankCardEntity bankCardEntity = new BankCardEntity();
	private BankCardEntityDao bankCardEntityDao;
	private List<BankCardEntity> listBank = new ArrayList<>();
	/**
	 * Filled in handler case 10061 from payInfo; the four WeChat values timeStamp, nonceStr, sign
	 * and prepayid are copied only when nowPayType is wechatpay, so for other channels they keep
	 * whatever they held before.
	 */
	private String tradeNo, goodsName, payablePrice, timeStamp, nonceStr, sign, prepayid;
	/**
	 * Updated only when the pay response carries an invalid time; otherwise it keeps its earlier
	 * value, null on the first payment, and is passed as is to AliPayCreator.getOrderInfo.
	 */
	private String invalidTime;// 支付过期时间
	/**
	 * Last successful response from toPay or toPayOrderAcc, parsed by Gson in onSuccess and read
	 * on the handler's thread in case 10061 and in payZhiFubao.
	 */
	private ResultPayInfoAliEntity payInfo = new ResultPayInfoAliEntity();
	/**
	 * Last successful order status response; handler case 10063 and orderForHotelToPaySuccess read
	 * it after getOrderStatus has replaced it.
	 */
	private ResultOrderStatus orderPayStatus = new ResultOrderStatus();
	private User user;
	private MyAddServicesShowListAdapter myAddServicesShowListAdapter;
	private PopupWindowSelectorTime menuDayWindow;
	private PopupWindowCenterYuyue menuWindowYuyue;// 购买成功展示框
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
	private PopupWindowBottomSelectSex menuWindow;
	private PopupWindowSelectorBank popupWindowSelectorBank;
	private AddServiceDao addServiceDao;
	private List<AddServiceEntity> addserviceList = new ArrayList<>();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	private MyAddServicesAdapter4 myAddServicesAdapter4;
	/**
	 * needPayMoneyAll is needPayPrice parsed to a double in onCreate.
	 */
	private double nowDjbMoney = 0, nowWyb = 0, needPayMoneyAll = 0, needPayMoney = 0;
	private boolean isuserDjbMoney = false;
	private String userDjaMoney = "0";
	private String orignPrice = "0";
	private ConfigApplication mApplication;
	private String freight;// 邮费
	private String couponPrice;// 优惠券支付金额
	private int point;
	private String backWuyou = "0";
	private String wuyou = "0";
	private String wuyouPrice = "0";
	private String djbPrice = "0";
	private boolean isUseWxPay = false;
	private boolean isUseAliPay = false;
	/**
	 * The two card strings come from extras whose names start with tv; initData shows the card row
	 * only when both are non-null.
	 */
	private String WuYouCardVoucherDetail;
	private String WuYouCardAmountsDetail;
	private String zzbBack;
	private String zzbName;
	private String userId;
	private String userToken;
	private String prdDesc;
	private String prdPic;
	private double rmb;
	private String baseCode, baseName;
	private String needpayrmb = "0";
	private final int GET_CARD_BAO_LIST_SUCCESS = 1;
	private boolean isSaveOrderSuccess = false;
	/**
	 * Created while the activity is constructed on the main thread, so every message, including
	 * the Alipay result sent from a background thread, is handled on the main looper where views
	 * may be touched. Codes: 1001 Alipay result string, 10061 pay parameters ready, 10063 order
	 * status ready, 10091 channel list ready.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				String payResultInfo = (String) msg.obj;
				// PayResult parses the raw string returned by PayTask.pay; only its resultStatus
				// decides the branch below.
				PayResult payResult = new PayResult(payResultInfo);
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				System.out.println(resultStatus);
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// Even on status 9000 the outcome is decided by the server: a loading dialog
					// is shown and after 1600 ms getOrderStatus runs, whose reply comes back as
					// message 10063.
					UIHelper.showLoadingDialog(ThirdpartyPaymentActivity.this, "加载中...");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getOrderStatus(orderNo);// 查询订单支付状态
						}
					}, 1600);

				} else if (TextUtils.equals(resultStatus, "16000")) {
					// Status 16000 only shows a toast; no status query is made, so the user stays
					// on this screen with the pay button still waiting for onResume.
					Toast.makeText(ThirdpartyPaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他结果也以服务端订单状态为准
					UIHelper.showLoadingDialog(ThirdpartyPaymentActivity.this, "加载中...");
					// Every other status takes the same delayed server query as 9000, so a failed
					// or cancelled Alipay payment surfaces through the status reply, whose
					// non-confirmed branch shows the failure toast.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getOrderStatus(orderNo);// 查询订单支付状态
						}
					}, 1600);

				}
				break;
			case 10063://
				// Each level of the status reply is checked in turn; a missing object, data block
				// or payStatus ends handling silently, with the loading dialog already closed by
				// onSuccess and the user left on this screen.
				if (Utils.isNull(ThirdpartyPaymentActivity.this.orderPayStatus)) {
					return;
				}
				if (Utils.isNull(ThirdpartyPaymentActivity.this.orderPayStatus.getData())) {
					return;
				}
				if (Utils.isNull(ThirdpartyPaymentActivity.this.orderPayStatus.getData().getPayStatus())) {
					return;
				}
				// Only the exact string confirmed counts as paid; any other payStatus falls to the
				// failure branch at the end.
				if (ThirdpartyPaymentActivity.this.orderPayStatus.getData().getPayStatus().equals("confirmed")) {// 支付完成
					showToast("支付成功");
					// With a jumpType the server picks the destination: jump_banner and jumpUrl
					// pass jumpUrl to DateUtils.JumpAll, jump_wapOrderResult opens it in
					// WebViewActivity along with the order number, and jump_default or any
					// unrecognised value falls back to paySuccessJump.
					if (!Utils.isNull(ThirdpartyPaymentActivity.this.orderPayStatus.getData().getJumpType())) {
						if (ThirdpartyPaymentActivity.this.orderPayStatus.getData().getJumpType().equals("jump_banner")) {
							// 跳banner广告页
							DateUtils.JumpAll(ThirdpartyPaymentActivity.this, ThirdpartyPaymentActivity.this.orderPayStatus.getData().getJumpUrl());
							finish();
						} else if (ThirdpartyPaymentActivity.this.orderPayStatus.getData().getJumpType().equals("jumpUrl")) {
							// 跳后台返回url
							DateUtils.JumpAll(ThirdpartyPaymentActivity.this, ThirdpartyPaymentActivity.this.orderPayStatus.getData().getJumpUrl());
							finish();
						} else if (ThirdpartyPaymentActivity.this.orderPayStatus.getData().getJumpType().equals("jump_wapOrderResult")) {
							// 跳wap支付成功
							Intent intent = new Intent(ThirdpartyPaymentActivity.this, WebViewActivity.class);
							intent.putExtra("webUrl", ThirdpartyPaymentActivity.this.orderPayStatus.getData().getJumpUrl());
							intent.putExtra("orderNo", ThirdpartyPaymentActivity.this.orderPayStatus.getData().getOrderNo());
							startActivity(intent);
							finish();
						} else if (ThirdpartyPaymentActivity.this.orderPayStatus.getData().getJumpType().equals("jump_default")) {
							// 走订单支付成功跳转
							ThirdpartyPaymentActivity.this.user = UserService.get(ThirdpartyPaymentActivity.this);
							ThirdpartyPaymentActivity.this.paySuccessJump();
						} else {
							ThirdpartyPaymentActivity.this.paySuccessJump();
						}
					} else {
						// Without a jumpType, paySuccessJump runs only when isSkip is present, and
						// both of its values lead to that same call; with isSkip missing the
						// activity stays open after the success toast.
						if (!Utils.isNull(ThirdpartyPaymentActivity.this.orderPayStatus.getData().getIsSkip())) {
							if (ThirdpartyPaymentActivity.this.orderPayStatus.getData().getIsSkip().equals("T")) {
								ThirdpartyPaymentActivity.this.paySuccessJump();
							} else {
								ThirdpartyPaymentActivity.this.paySuccessJump();
							}
						}
					}

				} else {
					// payFailedJump adds a second toast and nothing else, so after a non-confirmed
					// status the user stays here and can pick a channel again once onResume has
					// re-armed isClcik.
					showToast("支付失败！");
					payFailedJump();
				}
				break;
			case 10061://
				// isNullPayInfo only shows a toast for the first missing level; the three checks
				// on the next line are what stop handling before the getters below run on null.
				isNullPayInfo();// 判断支付信息是否有误
				if (Utils.isNull(payInfo) || Utils.isNull(payInfo.getData()) || Utils.isNull(payInfo.getData().getPayInfo())) {
					break;
				}
				// Copied into fields for payZhiFubao, which reads tradeNo, goodsName and
				// payablePrice from them rather than from payInfo.
				tradeNo = payInfo.getData().getPayInfo().getTradeNo();
				goodsName = payInfo.getData().getPayInfo().getGoodsName();
				payablePrice = payInfo.getData().getPayInfo().getPayablePrice();
				if (Utils.isNull(payInfo.getData().getInvalidTime())) {

				} else {
					invalidTime = payInfo.getData().getInvalidTime();
				}
				// 1跳转支付
				if (nowPayType.equals("alipay")) {
					// The same nowPayType value was sent to the server as bankCode or payPlatForm
					// when these parameters were requested; here it picks which SDK receives them,
					// and a value matching none of the three does nothing.
					payZhiFubao();
				} else if (nowPayType.equals("wechatpay")) {
					timeStamp = payInfo.getData().getPayInfo().getTimeStamp();
					nonceStr = payInfo.getData().getPayInfo().getNonceStr();
					sign = payInfo.getData().getPayInfo().getSign();
					prepayid = payInfo.getData().getPayInfo().getPrepayid();
					payWeixin();
				} else if (nowPayType.equals("unionpay")) {
					// UnionPay needs only the transaction number tn from the response; payUnionpay
					// forwards it with mMode.
					String tn = payInfo.getData().getPayInfo().getTn();
					// 调用银联支付
					payUnionpay(tn);
				}
				break;

			case 10091:
				// Message 10091 is sent only after getqueryPayBank's onSuccess found
				// resultBankListEntity and its data non-null, and change then replaces the
				// adapter's list with the server's thirdPayList.
				isNullBankResult();
				myThirdpayListAdapter.change((ArrayList<ThirdPayEntity>) resultBankListEntity.getData().getThirdPayList());
				break;
			default:
				break;
			}

		}
	};
	private PopupWindowCenterZhizu menuWindowZhizu;

	private String backWuy;
	/**
	 * Compared with the return value of UPPayAssistEx.startPay; either value makes
	 * doStartUnionPayPlugin offer to install the payment plugin.
	 */
	public static final int PLUGIN_NEED_UPGRADE = 2;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	/**
	 * Passed unchanged as the mode argument of UPPayAssistEx.startPay.
	 */
	private final String mMode = "00";
	private static final int DECIMAL_DIGITS = 1;// 保留小数点后1位
	/**
	 * Registered in onCreate and unregistered in onDestroy, so payTypeForWx broadcasts reach this
	 * activity only during that span.
	 */
	private ContractStatusReceiver contractStatusReceiver;

	/**
	 * Step order matters: the receiver is registered first, all extras are read before initView
	 * and initData because those build the breakdown and send the channel request from them.
	 * needPayPrice must be present and numeric, since parseDouble throws on null or bad text and
	 * would abort onCreate.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (ConfigApplication) getApplicationContext();
		// 注册广播接收器,监听微信支付的回调信息
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("payTypeForWx");
		contractStatusReceiver = new ContractStatusReceiver();
		// mContext comes from BaseActivity; onDestroy unregisters through the same context, which
		// Android requires for the pair to match.
		mContext.registerReceiver(contractStatusReceiver, intentFilter);
		setContentView(R.layout.activity_third_part_payment);
		Intent intent = getIntent();
		isGroupBuy = intent.getStringExtra("isGroupBuy");
		buyType = intent.getStringExtra("buyType");
		orderNo = intent.getStringExtra("orderNo");

		productName = intent.getStringExtra("productName");
		orderType = intent.getStringExtra("orderType");
		isFix = intent.getStringExtra("isFix");
		orderStatus = intent.getStringExtra("orderStatus");
		needPayPrice = intent.getStringExtra("needPayPrice");
		// Throws NullPointerException when the needPayPrice extra is missing and
		// NumberFormatException when it is not a number, so every caller must supply it.
		needPayMoneyAll = Double.parseDouble(needPayPrice);
		allAddService = intent.getStringExtra("allAddService");
		detailName = intent.getStringExtra("detailName");
		detailPrice = intent.getStringExtra("detailPrice");
		detailAllPrice = intent.getStringExtra("detailAllPrice");
		detailCardName = intent.getStringExtra("detailCardName");
		detailCardAmounts = intent.getStringExtra("detailCardAmounts");
		detailCardVoucher = intent.getStringExtra("detailCardVoucher");
		// fix
		detailFixName = intent.getStringExtra("detailFixName");
		detailFixAmounts = intent.getStringExtra("detailFixAmounts");
		detailFixVoucher = intent.getStringExtra("detailFixVoucher");
		// 度假币
		detailDjbAmounts = intent.getStringExtra("detailDjbAmounts");
		detailDjbVoucher = intent.getStringExtra("detailDjbVoucher");
		// ap
		detailCashAmounts = intent.getStringExtra("detailCashAmounts");
		detailCashVoucher = intent.getStringExtra("detailCashVoucher");

		// 邮费
		freight = intent.getStringExtra("freight");
		// 无忧币
		detailWybAmounts = intent.getStringExtra("detailWybAmounts");
		detailWybVoucher = intent.getStringExtra("detailWybVoucher");
		// 返无忧
		backWuy = intent.getStringExtra("backWuy");
		// 优惠券支付
		couponPrice = intent.getStringExtra("couponPrice");
		// 无忧卡
		WuYouCardVoucherDetail = intent.getStringExtra("tvWuYouCardVoucherDetail");
		WuYouCardAmountsDetail = intent.getStringExtra("tvWuYouCardAmountsDetail");
		// 赠返无忧币
		zzbBack = intent.getStringExtra("zzbBack");
		zzbName = intent.getStringExtra("zzbName");
		Gson gson = new Gson();
		listPrdJsonStr = intent.getStringExtra("listPrdJsonStr");// 路线商品
		// Gson returns null for a null string, so without the listPrdJsonStr extra listPrdJosn
		// becomes null; updateBottomDetailView checks for that before building the adapter.
		listPrdJosn = gson.fromJson(listPrdJsonStr, new TypeToken<List<ResultShopCartBean1>>() {
		}.getType());
		// initView must come first because initData and everything it calls write into the views
		// it looks up.
		initView();
		initData();
	}

	/**
	 * The DAO created here is cleared and refilled by getqueryPayBank's onSuccess, so it has to
	 * exist before that request goes out; listBank keeps the cards stored from before the refresh.
	 */
	private void initThirdPay() {
		// 从数据库读取银行卡
		bankCardEntityDao = new BankCardEntityImpl(this);
		listBank = (ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
		getqueryPayBank();
	}

	/**
	 * Looks up every view, hides the breakdown panel and wires the click handlers; later methods
	 * read the view fields set here, so nothing that touches a view may run before it.
	 */
	@SuppressWarnings("null")
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		setTextView(tvTitle, "支付订单", null, null);
		tvHasTime = (TextView) findViewById(R.id.tvHasTime);

		tvPrdName = (TextView) findViewById(R.id.tvPrdName);
		tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
		lvPrdInfo = (ListViewForScrollView) findViewById(R.id.lvPrdInfo);
		tvPrdName = (TextView) findViewById(R.id.tvPrdName);
		tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
		customListView = (ListViewForScrollView) findViewById(R.id.customListView);
		rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
		tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
		rltPay = (RelativeLayout) findViewById(R.id.rltPay);
		rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
		ivUp = (ImageView) findViewById(R.id.ivUp);
		ivDown = (ImageView) findViewById(R.id.ivDown);
		rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);
		// The breakdown starts collapsed; rltMingxi, toolbar back, rltHideDetail and the pay
		// button are the only places that change it afterwards.
		rltViewDetail.setVisibility(View.GONE);
		tvPrdNameDetail = (TextView) findViewById(R.id.tvPrdNameDetail);
		tvPrdPriceDetail = (TextView) findViewById(R.id.tvPrdPriceDetail);
		tvAllPriceDetail = (TextView) findViewById(R.id.tvAllPriceDetail);
		// 会员卡
		rltUserCardDetail = (RelativeLayout) findViewById(R.id.rltUserCardDetail);
		tvCardNameDetail = (TextView) findViewById(R.id.tvCardNameDetail);
		tvCardAmountsDetail = (TextView) findViewById(R.id.tvCardAmountsDetail);
		tvCardVoucherDetail = (TextView) findViewById(R.id.tvCardVoucherDetail);
		// fix
		rltFixDetail = (RelativeLayout) findViewById(R.id.rltFixDetail);
		tvFixNameDetail = (TextView) findViewById(R.id.tvFixNameDetail);
		tvFixAmountsDetail = (TextView) findViewById(R.id.tvFixAmountsDetail);
		tvFixVoucherDetail = (TextView) findViewById(R.id.tvFixVoucherDetail);
		// 无忧币
		rltWybDetail = (RelativeLayout) findViewById(R.id.rltWybDetail);
		tvWybNameDetail = (TextView) findViewById(R.id.tvWybNameDetail);
		tvWybAmountsDetail = (TextView) findViewById(R.id.tvWybAmountsDetail);
		tvWybVoucherDetail = (TextView) findViewById(R.id.tvWybVoucherDetail);
		// 度假币
		rltDjbDetail = (RelativeLayout) findViewById(R.id.rltDjbDetail);
		tvDjbNameDetail = (TextView) findViewById(R.id.tvDjbNameDetail);
		tvDjbAmountsDetail = (TextView) findViewById(R.id.tvDjbAmountsDetail);
		tvDjbVoucherDetail = (TextView) findViewById(R.id.tvDjbVoucherDetail);
		// ap
		rltCashDetail = (RelativeLayout) findViewById(R.id.rltCashDetail);
		tvCashNameDetail = (TextView) findViewById(R.id.tvCashNameDetail);
		tvCashAmountsDetail = (TextView) findViewById(R.id.tvCashAmountsDetail);
		tvCashVoucherDetail = (TextView) findViewById(R.id.tvCashVoucherDetail);
		// 第三方
		rltThirdPartyDetail = (RelativeLayout) findViewById(R.id.rltThirdPartyDetail);
		tvThirdPartyNameDetail = (TextView) findViewById(R.id.tvThirdPartyNameDetail);
		tvThirdPartyAmountsDetail = (TextView) findViewById(R.id.tvThirdPartyAmountsDetail);
		tvThirdPartyVoucherDetail = (TextView) findViewById(R.id.tvThirdPartyVoucherDetail);
		// 返无优
		tvBackWuyouDetail = (TextView) findViewById(R.id.tvBackWuyouDetail);
		// 隐藏按钮
		rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
		// 增值服务
		clvAddServiceDetail = (ListViewForScrollView) findViewById(R.id.clvAddServiceDetail);

		// 无忧卡
		rltWuYouCardDetail = (RelativeLayout) findViewById(R.id.rltWuYouCardDetail);
		tvWuYouCardVoucherDetail = (TextView) findViewById(R.id.tvWuYouCardVoucherDetail);
		tvWuYouCardAmountsDetail = (TextView) findViewById(R.id.tvWuYouCardAmountsDetail);
		// 优惠券
		tvCouponAmountsDetail = (TextView) findViewById(R.id.tvCouponAmountsDetail);
		rltCouponDetail = (RelativeLayout) findViewById(R.id.rltCouponDetail);
		// 运费
		rltFreightDetail = (RelativeLayout) findViewById(R.id.rltFreightDetail);
		tvFreightDetail = (TextView) findViewById(R.id.tvFreightDetail);
		rltHideDetail.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		rltMingxi.setOnClickListener(this);
		// Pay tap: an open breakdown is collapsed first, then Utils.isFastDoubleClick, the chosen
		// channel and isClcik must all let the tap through before one of the two pay requests is
		// sent.
		rltPay.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				if (rltViewDetail.getVisibility() == View.VISIBLE) {
					ivUp.setVisibility(View.VISIBLE);
					ivDown.setVisibility(View.GONE);
					rltViewDetail.setVisibility(View.GONE);
				}
				if (Utils.isFastDoubleClick()) {
					return;
				}
				if (!Utils.isNull(nowPayType)) {
					if (!Utils.isNull(isFix)) {
						if ("1".equals(isFix)) {
							if (isClcik) {
								getDateFixToPay(nowPayType);
							}
						} else {
							if (isClcik) {
								getDateToPay(nowPayType);
							}
						}
					} else {
						if (isClcik) {
							getDateToPay(nowPayType);
						}
					}
				}
			}
		});

	}

	/**
	 * The channel adapter is attached before initThirdPay so that message 10091 always finds a
	 * non-null adapter to refresh; add-on services are collected here for updateDetailsView to
	 * show later.
	 */
	private void initData() {
		myThirdpayListAdapter = new MyThirdpayListAdapter(ThirdpartyPaymentActivity.this, (ArrayList<ThirdPayEntity>) listThirdpay);

		customListView.setAdapter(myThirdpayListAdapter);
		// A present allAddService must parse as a number; zero skips loading the add-on list
		// entirely.
		if (!Utils.isNull(allAddService) && Double.parseDouble(allAddService) != 0) {
			initAddServiceList();
		}
		// 详情展示
		initDetailView();
		initThirdPay();// 第三方支付信息初始化
		initPrdDetail();
		if (WuYouCardAmountsDetail != null && WuYouCardVoucherDetail != null) {
			rltWuYouCardDetail.setVisibility(View.VISIBLE);
			tvWuYouCardAmountsDetail.setText(WuYouCardAmountsDetail);
			tvWuYouCardVoucherDetail.setText(WuYouCardVoucherDetail);
		}

	}

	/**
	 * Keeps only stored add-on services whose getAllPrice is nonzero, in the order queryAll
	 * returns them; queryAll is called again for every size check and entry read.
	 */
	private void initAddServiceList() {
		addServiceDao = new AddServiceEntityImpl(ThirdpartyPaymentActivity.this);
		// Cleared first so a repeated call starts from an empty list instead of appending
		// duplicates.
		addserviceList.clear();
		if (!Utils.isNull(addServiceDao.queryAll()) && !Utils.isEqualsZero(addServiceDao.queryAll().size())) {
			String detailProduceName = null;
			for (int j = 0; j < addServiceDao.queryAll().size(); j++) {
				if (addServiceDao.queryAll().get(j).getAllPrice() != 0) {
					if (detailProduceName == null) {
						detailProduceName = addServiceDao.queryAll().get(j).getName();
					} else {
						detailProduceName = detailProduceName + " " + addServiceDao.queryAll().get(j).getName();
					}
					addserviceList.add(addServiceDao.queryAll().get(j));
				}
			}

		}
	}

	/**
	 * route and ticket_tc orders show the product list from listPrdJosn instead of a single name
	 * and price. Other types show detailName and detailPrice, adding ¥ only when the price lacks
	 * one, so "99" and "¥99" display alike. orderType must be non-null here, since equals is
	 * called on it.
	 */
	private void initDetailView() {
		if (orderType.equals("route")) {
			updateBottomDetailView();// 底部详情
			tvPrdNameDetail.setVisibility(View.GONE);
			tvPrdPriceDetail.setVisibility(View.GONE);
		} else if (orderType.equals("ticket_tc")) {// 套餐
			updateBottomDetailView();// 底部详情
			tvPrdNameDetail.setVisibility(View.GONE);
			tvPrdPriceDetail.setVisibility(View.GONE);
		} else {
			tvPrdNameDetail.setVisibility(View.VISIBLE);
			tvPrdPriceDetail.setVisibility(View.VISIBLE);
			setTextView(tvPrdNameDetail, detailName, null, null);
			if (!Utils.isNull(detailPrice)) {
				if (detailPrice.contains("¥")) {
					setTextView(tvPrdPriceDetail, detailPrice, null, null);
				} else {
					setTextView(tvPrdPriceDetail, detailPrice, "¥", null);
				}
			}

		}
		/** 总计 */
		setTextView(tvAllPriceDetail, detailAllPrice, null, null);
		// backWuyou must parse as a number; the rebate line is shown only for values above zero
		// and hidden otherwise.
		if (Double.parseDouble(backWuyou) > 0) {
			tvBackWuyouDetail.setVisibility(View.VISIBLE);
			setTextView(tvBackWuyouDetail, backWuyou, "总计消费金额返", "度假点");
		} else {
			tvBackWuyouDetail.setVisibility(View.GONE);
		}
		/** 会员卡 */
		if (!Utils.isNull(detailCardName)) {
			rltUserCardDetail.setVisibility(View.VISIBLE);
			setTextView(tvCardNameDetail, detailCardName, null, null);
			setTextView(tvCardAmountsDetail, detailCardAmounts, "-", "点");
			setTextView(tvCardVoucherDetail, detailCardVoucher, "抵", "元");
		} else {
			rltUserCardDetail.setVisibility(View.GONE);
		}
		/** fix */
		if (!Utils.isNull(detailFixName)) {
			rltFixDetail.setVisibility(View.VISIBLE);
			// The fix row keeps its voucher text hidden and shows only the name and the amount
			// with a minus sign and 元.
			tvFixVoucherDetail.setVisibility(View.GONE);
			setTextView(tvFixNameDetail, detailFixName, null, null);
			setTextView(tvFixAmountsDetail, detailFixAmounts, "-", "元");
			setTextView(tvFixVoucherDetail, detailFixVoucher, "抵", "元");
		} else {
			rltFixDetail.setVisibility(View.GONE);
		}

		/** 优惠券 */
		if (!Utils.isNull(couponPrice)) {
			// A present couponPrice must parse as a number; DateUtils.oidSaveTwoDian formats it
			// before it is shown with a minus sign and 元.
			rltCouponDetail.setVisibility(View.VISIBLE);
			setTextView(tvCouponAmountsDetail, DateUtils.oidSaveTwoDian(Double.parseDouble(couponPrice)), "-", "元");
		} else {
			rltCouponDetail.setVisibility(View.GONE);
		}
		/** 度假币 */

		if (!Utils.isNull(detailDjbAmounts)) {
			// The coin and cash rows need a present value that also parses to nonzero, so "0" or
			// "0.00" hide the row exactly like a missing extra.
			if (Double.parseDouble(detailDjbAmounts) != 0) {
				rltDjbDetail.setVisibility(View.VISIBLE);
				tvDjbVoucherDetail.setVisibility(View.GONE);
				setTextView(tvDjbAmountsDetail, detailDjbAmounts, "-", "元");
				setTextView(tvDjbVoucherDetail, detailDjbVoucher, "抵", "元");
			} else {
				rltDjbDetail.setVisibility(View.GONE);
			}
		} else {
			rltDjbDetail.setVisibility(View.GONE);
		}
		/** 无忧币 */
		if (!Utils.isNull(detailWybAmounts)) {
			if (Double.parseDouble(detailWybAmounts) != 0) {
				rltWybDetail.setVisibility(View.VISIBLE);
				setTextView(tvWybAmountsDetail, detailWybAmounts, "-", "点");
				setTextView(tvWybVoucherDetail, detailWybVoucher, "抵", "元");
			} else {
				rltWybDetail.setVisibility(View.GONE);
			}
		} else {
			rltWybDetail.setVisibility(View.GONE);
		}
		/** ap支付 */
		if (!Utils.isNull(detailCashAmounts)) {
			if (Double.parseDouble(detailCashAmounts) != 0) {
				rltCashDetail.setVisibility(View.VISIBLE);
				// Unlike the coin and fix rows, the cash row shows its voucher line as well as the
				// amount.
				tvCashVoucherDetail.setVisibility(View.VISIBLE);
				setTextView(tvCashAmountsDetail, detailCashAmounts, "-", "元");
				setTextView(tvCashVoucherDetail, detailCashVoucher, "抵", "元");
			} else {
				rltCashDetail.setVisibility(View.GONE);
			}

		} else {
			rltCashDetail.setVisibility(View.GONE);
		}

	}

	/**
	 * With a null or empty product list lvPrdInfo gets no adapter and so shows nothing.
	 */
	private void updateBottomDetailView() {
		if (!Utils.isNull(listPrdJosn) && !Utils.isEqualsZero(listPrdJosn.size())) {
			popBTicketsAdapter = new PopPrdinfoDetailAdapter(ThirdpartyPaymentActivity.this, (ArrayList<ResultShopCartBean1>) listPrdJosn);
			lvPrdInfo.setAdapter(popBTicketsAdapter);
		}
	}

	/** 判断支付信息 */
	private void isNullPayInfo() {
		// Checks payInfo, its data and its payInfo block top down and stops at the first gap with
		// the same customer-service toast; it returns nothing, so callers must test the same chain
		// themselves before reading.
		if (Utils.isNull(payInfo)) {
			showToast("支付信息有误，请联系客服");
			return;
		}
		if (Utils.isNull(payInfo.getData())) {
			showToast("支付信息有误，请联系客服");
			return;
		}
		if (Utils.isNull(payInfo.getData().getPayInfo())) {
			showToast("支付信息有误，请联系客服");
			return;
		}

	}

	private void isNullBankResult() {
		if (Utils.isNull(resultBankListEntity)) {
			return;
		}
		if (Utils.isNull(resultBankListEntity.getData())) {
			return;
		}
		if (Utils.isNull(resultBankListEntity.getData().getThirdPayList())) {
			return;
		}
		if (Utils.isEqualsZero(resultBankListEntity.getData().getThirdPayList().size())) {
			return;
		}

	}

	private TextView tvCouponAmountsDetail;

	private RelativeLayout rltCouponDetail;

	private RelativeLayout rltFreightDetail;

	private TextView tvFreightDetail;

	/**
	 * Top summary: the remaining-time text is cleared, and needPayPrice appears twice, with ¥ in
	 * the header and bare in the bottom total. Freight shows only when present and nonzero; a
	 * non-numeric value throws from parseDouble.
	 */
	private void initPrdDetail() {// 顶部订单详情展示
		setTextView(tvHasTime, "", null, null);
		setTextView(tvPrdName, productName, null, null);
		setTextView(tvBuyPrice, needPayPrice, "¥", null);
		// 全部支付金额
		setTextView(tvAllRmb, needPayPrice, null, null);
		if (Utils.isNull(freight)) {
			rltFreightDetail.setVisibility(View.GONE);
		} else if (Double.parseDouble(freight) == 0) {
			rltFreightDetail.setVisibility(View.GONE);
		} else {
			rltFreightDetail.setVisibility(View.VISIBLE);
			setTextView(tvFreightDetail, DateUtils.oidSaveTwoDian(Double.parseDouble(freight)), "¥", null);
		}

	}

	/**
	 * Shows only a toast; the activity stays open.
	 */
	private void payFailedJump() {
		showToast("中途取消支付");
	}

	/**
	 * Each orderType test is a separate if, and since the strings differ at most one branch runs.
	 * fix and zzb both open PaymentSuccessFordjbActivity, with zzb also playing the coin sound;
	 * route shares the experience screen with activity, and house_new and house_yl share
	 * orderForHotelToPaySuccess. An orderType matching none leaves the activity open.
	 */
	private void paySuccessJump() {
		System.out.println("?????????111111111111111111");
		if (orderType.equals("fix")) {// 度假币支付成功
			Intent intent = new Intent(this, PaymentSuccessFordjbActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("orderType", orderType);
			startActivity(intent);
			finish();
		}
		if (orderType.equals("standAlone")) {
			Intent intent = new Intent(this, OtherCommitSucceedsActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("from", "0");
			startActivity(intent);
			finish();
		}
		if (orderType.equals("card")) {
			orderForCardToPaySuccess();
		}
		if (orderType.equals("event")) {
			orderForActivityToPaySuccess();
		}
		if (orderType.equals("activity")) {
			orderForExperienceToPaySuccess();
		}
		if (orderType.equals("route")) {
			orderForExperienceToPaySuccess();
		}
		if (orderType.equals("ticket_tc")) {
			orderForTicketPaySuccess();
		}
		if (orderType.equals("seasonHouse")) {
			orderForSeasonToPaySuccess();
		}
		if (orderType.equals("shareBase")) {
			orderForShareBaseToPaySuccess();
		}
		if (orderType.equals("house")) {
			orderForRoomToPaySuccess();
		}
		if (orderType.equals("house_new")) {
			orderForHotelToPaySuccess();
		}
		if (orderType.equals("house_yl")) {
			orderForHotelToPaySuccess();
		}
		if (orderType.equals("zzb")) {
			Intent intent = new Intent(this, PaymentSuccessFordjbActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("orderType", orderType);
			startActivity(intent);
			// MediaPlayer.create loads the raw coin sound and start plays it, while finish runs
			// right after without waiting for playback to end.
			MediaPlayer mp = MediaPlayer.create(this, R.raw.coin);
			mp.start();
			finish();

		}
		if (orderType.equals("shop_goods")) {// 商城支付
			orderForShopGoodsToPaySuccess();
		}
		if (orderType.equals("consumeCard")) {// 无忧卡
			Intent intent4 = new Intent(this, CardBuySuccessActivity.class);
			intent4.putExtra("isGroupBuy", isGroupBuy);
			intent4.putExtra("buyType", buyType);
			intent4.putExtra("orderNo", orderNo);
			startActivity(intent4);
			finish();
		}
	}

	// 套餐支付成功跳转
	private void orderForCardToPaySuccess() {
		// The success routes share one pattern: orderNo plus a source flag of "0", startActivity,
		// a right-to-left slide from overridePendingTransition, then finish so back does not
		// return to this payment screen.
		Intent intent = new Intent(this, PaySuccessForProjectActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("from", "0");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 支付失败调到全部订单
	private void orderForCardToPayFailed() {
		Intent intent = new Intent(this, OrderForProductActivity.class);
		if (!Utils.isNull(orderNo)) {// 订单号为空时不传
			intent.putExtra("orderNo", orderNo);
		}
		if (!Utils.isNull(orderStatus)) {
			intent.putExtra("orderStatus", orderStatus);
		}
		intent.putExtra("payStatus", "pending");// 待支付
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 季节屋
	private void orderForSeasonToPaySuccess() {
		Intent intent2 = new Intent(this, OrderForSeasonActivity1.class);
		intent2.putExtra("orderNo", orderNo);
		intent2.putExtra("fromActivity", "0");
		startActivity(intent2);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 住宿
	private void orderForShareBaseToPaySuccess() {
		Intent intent2 = new Intent(this, OrderForShareBaseNewActivity.class);
		intent2.putExtra("orderNo", orderNo);
		intent2.putExtra("fromActivity", "0");
		startActivity(intent2);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 路线、体验
	private void orderForExperienceToPaySuccess() {
		Intent intent3 = new Intent(this, PaySuccessForExperienceActivity.class);
		intent3.putExtra("orderNo", orderNo);
		intent3.putExtra("from", "0");
		startActivity(intent3);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 门票套餐
	private void orderForTicketPaySuccess() {
		Intent intent3 = new Intent(this, PaySuccessForTicketActivity.class);
		intent3.putExtra("orderNo", orderNo);
		intent3.putExtra("from", "0");
		startActivity(intent3);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 支付失败跳转到路线详情
	private void orderForExperienceToPayFailed() {
		Intent intent = new Intent(this, ExperienceOrderDetailNewActivity.class);
		intent.putExtra("isPay", "success");
		if (!Utils.isNull(orderNo)) {// 订单号为空时不传
			intent.putExtra("orderNo", orderNo);
		}
		if (!Utils.isNull(orderStatus)) {
			intent.putExtra("orderStatus", orderStatus);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 支付成功跳转到预约成功
	private void orderForActivityToPaySuccess() {
		Intent intent3 = new Intent(this, CommitSucceedsActivity.class);
		intent3.putExtra("orderNo", orderNo);
		intent3.putExtra("from", "0");
		startActivity(intent3);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 支付失败跳转到预约失败
	private void orderForActivityToPayFailed() {
		Intent intent = new Intent(this, CommitFailActivity.class);
		intent.putExtra("isPay", "fail");
		intent.putExtra("productName", productName);
		intent.putExtra("from", "0");
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("retMsg", "支付失败");
		intent.putExtra("payMethod", "aliPay");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 支付成功，住宿详情
	private void orderForRoomToPaySuccess() {
		Intent intent2 = new Intent(this, PaySuccessActivity.class);
		intent2.putExtra("orderNo", orderNo);
		intent2.putExtra("fromActivity", "0");
		startActivity(intent2);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	/**
	 * Takes the order number from orderPayStatus rather than the orderNo field and adds it only
	 * when present; a missing status or data block returns before any screen opens. house_new
	 * opens OrderForHotelOldActivity and house_yl opens OrderForHotelNewActivity.
	 */
	private void orderForHotelToPaySuccess() {
		if (Utils.isNull(orderPayStatus)) {
			return;
		}
		if (Utils.isNull(orderPayStatus.getData())) {
			return;
		}
		Intent intent = new Intent();
		if (orderType.equals("house_new")) {
			intent.setClass(this, OrderForHotelOldActivity.class);
		} else if (orderType.equals("house_bar")) {
			intent.setClass(this, OrderForHotelBargainActivity.class);
		} else if (orderType.equals("house_yl")) {
			intent.setClass(this, OrderForHotelNewActivity.class);
		}
		if (!Utils.isNull(orderPayStatus.getData().getOrderNo())) {
			intent.putExtra("orderNo", orderPayStatus.getData().getOrderNo());
		}
		startActivity(intent);
		finish();
	}

	// 支付成功，商城商品
	private void orderForShopGoodsToPaySuccess() {
		Intent intent7 = new Intent(this, PaymentForBuyStoreSuccessActivity.class);
		intent7.putExtra("orderNo", orderNo);
		intent7.putExtra("from", "0");
		startActivity(intent7);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	// 支付失败，住宿详情
	private void orderForRoomToPayFailed() {
		Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		Intent intent2 = new Intent(ThirdpartyPaymentActivity.this, PayFaileActivity.class);
		if (!Utils.isNull(orderNo)) {// 订单号为空时不传
			intent2.putExtra("orderNo", orderNo);
		}
		intent2.putExtra("fromActivity", "0");
		startActivity(intent2);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	private void orderForFixToPaySuccess() {
		this.showPopupWindowCenterSuccessBuy();
	}

	private void orderForFixToPayFailed() {
		popWindowSelecterPhoto();

	}

	/**
	 * 弹出底部重新支付/放弃支付选择框
	 */
	public void popWindowSelecterPhoto() {
		// Builds a full-screen popup anchored at the bottom on a translucent backdrop. All three
		// buttons share one listener that dismisses the window after its action: re-pay calls
		// payAgain, give-up calls giveupPay, and cancel only dismisses.
		View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		// 加载popupwindown的布局文件
		View view = View.inflate(this, R.layout.pop_repay, null);
		// 重新支付
		Button btn_camera_pop_camera = (Button) view.findViewById(R.id.btn_camera_pop_camera);

		// 放弃支付
		Button btn_camera_pop_album = (Button) view.findViewById(R.id.btn_camera_pop_album);

		// 取消
		Button btn_camera_pop_cancel = (Button) view.findViewById(R.id.btn_camera_pop_cancel);
		// Sizing the popup to the whole display lets its backdrop cover the screen while the
		// pop_repay layout places the buttons at the bottom.
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int screenHeight = getResources().getDisplayMetrics().heightPixels;

		final PopupWindow popWindow = new PopupWindow(view, screenWidth, screenHeight);
		popWindow.setAnimationStyle(R.style.AnimBottom);
		View.OnClickListener onclick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {

				case R.id.btn_camera_pop_camera: {// 重新支付

					payAgain();

					break;
				}

				case R.id.btn_camera_pop_album:// 放弃支付
					giveupPay();

					break;
				default:
					break;
				}
				// Runs after every branch, including cancel and the default, so any tap closes the
				// popup.
				popWindow.dismiss();
			}
		};

		btn_camera_pop_camera.setOnClickListener(onclick);
		btn_camera_pop_album.setOnClickListener(onclick);
		btn_camera_pop_cancel.setOnClickListener(onclick);

		// Setting a background drawable is what makes the PopupWindow draw a translucent backdrop
		// behind its content.
		popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
		// 在底部显示
		popWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	public void payAgain() {

	}

	public void giveupPay() {

		// Finishes without opening another screen, returning to whatever lies below in the back
		// stack.
		finish();
	}

	/**
	 * Toolbar back first collapses an open breakdown and only leaves when it is already collapsed,
	 * then calls toOrderDetail before finish. rltMingxi uses ivUp as its state: ivUp gone means
	 * expanded, so that tap collapses, and any other state expands.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:// 返回
			if (rltViewDetail.getVisibility() == View.VISIBLE) {
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);
			} else {
				toOrderDetail();
				finish();
			}
			break;
		case R.id.rltMingxi:// 明细
			if (ivUp.getVisibility() == View.GONE) {
				ivUp.setVisibility(View.VISIBLE);
				ivDown.setVisibility(View.GONE);
				rltViewDetail.setVisibility(View.GONE);
			} else {
				ivUp.setVisibility(View.GONE);
				ivDown.setVisibility(View.VISIBLE);
				rltViewDetail.setVisibility(View.VISIBLE);
			}

			break;

		case R.id.rltHideDetail:// 隐藏明细
			ivUp.setVisibility(View.VISIBLE);
			ivDown.setVisibility(View.GONE);
			rltViewDetail.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike toolbar back, system back never just collapses the panel; it always calls
	 * toOrderDetail and then lets the default handling finish the activity.
	 */
	@Override
	public void onBackPressed() {
		toOrderDetail();
		// Called after toOrderDetail so the detail jump is requested before the default back
		// handling finishes this activity.
		super.onBackPressed();
	}

	/**
	 * fix orders skip the jump; every other type hands orderNo, orderType, baseCode and baseName
	 * to Utils.orderListJumpToDetail.
	 */
	private void toOrderDetail() {
		if (orderType.equals("fix")) {
			return;
		}
		Utils.orderListJumpToDetail(orderNo, orderType, baseCode, baseName);
	}

	/**
	 * 选择第三方支付后更新明细展示
	 * 
	 * @param payType
	 */
	public void updateDetailsView(String payType) {

		// Each known channel shows the third-party row with its name and needPayPrice to two
		// decimals, for example "12.5" becomes "12.50" with a minus sign and 元. An unknown payType
		// leaves the row unchanged. The add-on adapter is rebuilt on every call while
		// allAddService is a nonzero number.
		if (payType.equals("alipay")) {
			rltThirdPartyDetail.setVisibility(View.VISIBLE);
			tvThirdPartyAmountsDetail.setVisibility(View.VISIBLE);
			tvThirdPartyVoucherDetail.setVisibility(View.GONE);
			setTextView(tvThirdPartyNameDetail, "支付宝支付", null, null);
			setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needPayPrice)), "-", "元");
		} else if (payType.equals("wechatpay")) {
			rltThirdPartyDetail.setVisibility(View.VISIBLE);
			tvThirdPartyAmountsDetail.setVisibility(View.VISIBLE);
			tvThirdPartyVoucherDetail.setVisibility(View.GONE);
			setTextView(tvThirdPartyNameDetail, "微信支付", null, null);
			setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needPayPrice)), "-", "元");
		} else if (payType.equals("unionpay")) {// 银联支付
			rltThirdPartyDetail.setVisibility(View.VISIBLE);
			tvThirdPartyAmountsDetail.setVisibility(View.VISIBLE);
			tvThirdPartyVoucherDetail.setVisibility(View.GONE);
			setTextView(tvThirdPartyNameDetail, "银联支付", null, null);
			setTextView(tvThirdPartyAmountsDetail, String.format("%.2f", Double.parseDouble(needPayPrice)), "-", "元");
		}
		if (!Utils.isNull(allAddService) && Double.parseDouble(allAddService) != 0) {
			myAddServicesAdapter4 = new MyAddServicesAdapter4(ThirdpartyPaymentActivity.this, (ArrayList<AddServiceEntity>) addserviceList);
			clvAddServiceDetail.setAdapter(myAddServicesAdapter4);
		}

	}

	private void showPopupWindowCenterSuccessBuy1() {
		menuWindowZhizu = new PopupWindowCenterZhizu(ThirdpartyPaymentActivity.this, zzbName, zzbBack, itemClickYuyue1);
		menuWindowZhizu.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	private void showPopupWindowCenterSuccessBuy() {
		menuWindowYuyue = new PopupWindowCenterYuyue(ThirdpartyPaymentActivity.this, itemClickYuyue);

		menuWindowYuyue.tvYuyueType.setText("购买成功！");
		menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
		menuWindowYuyue.btnGo.setText("查看产品");
		menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	private View.OnClickListener itemClickYuyue1 = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltCancel:// 取消
				menuWindowZhizu.dismiss();
				finish();
				break;
			case R.id.rltGo:// 查看
				Intent intent = new Intent();
				intent.setClass(ThirdpartyPaymentActivity.this, MyZhiZunBaoHomeActivity.class);
				startActivity(intent);
				menuWindowZhizu.dismiss();
				finish();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Handles both buttons of the purchase-success popup: cancel dismisses and finishes, while the
	 * go button opens MyHolidayLimitedActivity before dismissing and finishing.
	 */
	private View.OnClickListener itemClickYuyue = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.rltCancel:// 取消
				menuWindowYuyue.dismiss();
				finish();
				break;
			case R.id.rltGo:// 查看产品
				Intent intent = new Intent();
				intent.setClass(ThirdpartyPaymentActivity.this, MyHolidayLimitedActivity.class);
				startActivity(intent);
				menuWindowYuyue.dismiss();
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	/**
	 * Pairs with the registerReceiver call in onCreate; unregistering a receiver that was never
	 * registered would throw IllegalArgumentException, so the two must stay together.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(contractStatusReceiver);// 注销监听器
	}

	/**
	 * Stores the chosen type, which the pay button later sends to the server, and refreshes the
	 * third-party breakdown row for it.
	 */
	public void getThirdpayType(ThirdPayEntity thirdPayEntity) {
		nowPayType = thirdPayEntity.getType();
		updateDetailsView(thirdPayEntity.getType());
	}

	/**
	 * The order string handed to PayTask is the server's alipayInfo from payInfo. PayTask.pay
	 * blocks until the Alipay flow ends, so it runs on a new thread and posts its result string as
	 * message 1001 to myHandler, which then handles it on the main thread.
	 */
	private void payZhiFubao() {
		isNullAlipayInfo();
		AliPayCreator.getOrderInfo(tradeNo, goodsName, "", payablePrice, getAliPayNotifyUrl(), invalidTime);
		final String payInfo1 = payInfo.getData().getAlipayInfo();
		final Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(ThirdpartyPaymentActivity.this);
				// The second argument true asks the Alipay SDK to show its own loading indicator
				// while the payment runs.
				String result = alipay.pay(payInfo1, true);
				// 返回结果
				Message msg = new Message();
				msg.what = 1001;
				msg.obj = result;
				// sendMessage is callable from this worker thread; all further handling of the
				// result runs on myHandler's main-thread looper.
				myHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Checks first that the WeChat package is installed and otherwise only shows a toast. The
	 * request combines the prepay fields copied in case 10061 with fixed app, partner and package
	 * values and goes out through the static ConfigApplication.msgApi; ContractStatusReceiver
	 * handles the payTypeForWx broadcasts that carry a result code.
	 */
	private void payWeixin() {

		if (!isWeixinAvilible(this)) {
			showToast("您手机还未曾安装微信");
			return;
		} else {
			PayReq payReq = new PayReq();
			payReq.appId = "YOUR_WX_APP_ID";
			payReq.partnerId = "YOUR_WX_PARTNER_ID";
			payReq.prepayId = prepayid;
			payReq.packageValue = "Sign=WXPay";
			payReq.nonceStr = nonceStr;
			payReq.timeStamp = timeStamp;
			payReq.sign = sign;
			ConfigApplication.getInstanse();
			ConfigApplication.msgApi.sendReq(payReq);
		}
	}

	private void payUnionpay(String tn) {// 调用银联支付
		doStartUnionPayPlugin(this, tn, mMode);
	}

	/**
	 * startPay receives this activity, the transaction number and the mode; a return of
	 * PLUGIN_NEED_UPGRADE or PLUGIN_NOT_INSTALLED opens an install prompt, and the return code is
	 * logged in every case.
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		// In the prompt, the button set through setNegativeButton and labelled 确定 installs the
		// plugin, while the one set through setPositiveButton and labelled 取消 only closes the
		// dialog.
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(ThirdpartyPaymentActivity.this);
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
		Log.e(LOG_TAG, ret + "");

	}

	/**
	 * Any result that carries an Intent is read as a UnionPay result: no extras becomes "unBack",
	 * which ends in the not-responding toast; otherwise the pay_result extra is matched
	 * case-insensitively in resultForUnionPay.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (intent == null) {
			return;
		}
		if (Utils.isNull(intent.getExtras())) {
			resultForUnionPay("unBack");
		} else {
			String str = intent.getExtras().getString("pay_result");
			resultForUnionPay(str);
		}
	}

	/**
	 * Only success leads to the delayed server status query; fail, cancel and any other text just
	 * show a toast and leave the user on this screen.
	 */
	private void resultForUnionPay(String result) {
		if (result.equalsIgnoreCase("success")) {
			// 获取支付结果
			UIHelper.showLoadingDialog(ThirdpartyPaymentActivity.this, "加载中...");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getOrderStatus(orderNo);// 查询订单支付状态
				}
			}, 1600);

		} else if (result.equalsIgnoreCase("fail")) {
			showToast("支付失败！");
		} else if (result.equalsIgnoreCase("cancel")) {
			showToast("中途取消支付");
		} else {
			showToast("银联支付未响应,请重试");
		}

	}

	/**
	 * Scans every installed package for the WeChat package name and stops at the first match; a
	 * null package list counts as not installed.
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns the notifyUrl of the last thirdPayList entry whose type is alipay, or null when
	 * there is none; it reads resultBankListEntity's data directly, so it relies on the channel
	 * request having succeeded first.
	 */
	private String getAliPayNotifyUrl() {
		String notifyUrl = null;
		for (int i = 0; i < resultBankListEntity.getData().getThirdPayList().size(); i++) {
			if (resultBankListEntity.getData().getThirdPayList().get(i).getType().equals("alipay")) {
				notifyUrl = resultBankListEntity.getData().getThirdPayList().get(i).getNotifyUrl();
			}
		}
		return notifyUrl;
	}

	/**
	 * Checks the three Alipay fields, then the channel list, and shows a toast naming the first
	 * missing one; it returns nothing and stops nothing, so it serves only to inform the user.
	 */
	private void isNullAlipayInfo() {
		if (Utils.isNull(tradeNo)) {
			showToast("支付宝返回交易单号有误,请联系客服");
			return;
		}
		if (Utils.isNull(goodsName)) {
			showToast("支付宝返回商品名称有误,请联系客服");
			return;
		}
		if (Utils.isNull(payablePrice)) {
			showToast("支付宝返回商品价格有误,请联系客服");
			return;
		}
		if (Utils.isNull(resultBankListEntity.getData().getThirdPayList())) {
			showToast("支付信息有误,请联系客服");
			return;
		}
		if (Utils.isEqualsZero(resultBankListEntity.getData().getThirdPayList().size())) {
			showToast("支付信息有误,请联系客服");
			return;
		}
	}

	/* 获得支付银行的信息 */
	private void getqueryPayBank() {

		// The channel request sends an empty parameter map through Utils.generateRequestParams,
		// with no user or order data.
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.payhost.example/sys/queryPayBank.htm", Utils.generateRequestParams(mHashMap),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failure paths only show a message chosen by HttpUtil.detect and close
						// the loading dialog; no message is sent, so the channel list stays empty.
						if (HttpUtil.detect(ThirdpartyPaymentActivity.this)) {
							UIHelper.show(ThirdpartyPaymentActivity.this, "连接中，加载中！");
						} else {
							UIHelper.show(ThirdpartyPaymentActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("第三方支付=" + arg0.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jobj = new JSONObject(arg0.result);
							String code = jobj.getString("code");

							// On code 200 the body becomes resultBankListEntity, the stored cards
							// are deleted before the null checks, then debit and credit cards are
							// saved again, and only after that does message 10091 refresh the
							// list. A missing entity or data block leaves the card table empty and
							// sends no message.
							if (code != null && code.equals("200")) {// 返回成功
								Gson gson = new Gson();
								resultBankListEntity = gson.fromJson(arg0.result, ResultBankListEntity.class);

								// 先全删
								bankCardEntityDao.deleteAll();
								if (Utils.isNull(resultBankListEntity)) {
									return;
								}
								if (Utils.isNull(resultBankListEntity.getData())) {
									return;
								}
								// 调整数据库
								if (resultBankListEntity.getData().getDebitCardList() != null
										&& resultBankListEntity.getData().getDebitCardList().size() > 0) {

									for (int i = 0; i < resultBankListEntity.getData().getDebitCardList()
											.size(); i++) {
										bankCardEntity = resultBankListEntity.getData().getDebitCardList().get(i);
										// Debit cards get ids counting from 0 and credit cards
										// from 100, so two of each are stored as 0, 1, 100 and
										// 101; the two ranges stay apart only while there are at
										// most 100 debit cards.
										bankCardEntity.setId((long) i);
										// 保存数据
										bankCardEntityDao.saveOrUpdate(bankCardEntity);

									}

								}
								if (resultBankListEntity.getData().getCreditCardList() != null
										&& resultBankListEntity.getData().getCreditCardList().size() > 0) {
									for (int i = 0; i < resultBankListEntity.getData().getCreditCardList()
											.size(); i++) {
										bankCardEntity = resultBankListEntity.getData().getCreditCardList().get(i);
										bankCardEntity.setId((long) (i + 100));
										// 保存数据
										bankCardEntityDao.saveOrUpdate(bankCardEntity);
									}

								}
								Message msg = new Message();
								msg.what = 10091;
								myHandler.sendMessage(msg);
							} else {
								// Any other code shows the server's message; getString throws
								// JSONException when that field is absent, and the catch below
								// only prints it.
								String message = jobj.getString("message");
								Toaster.showLong(ThirdpartyPaymentActivity.this, message);
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}

					}
				});

	}

	// 查询订单支付状态
	private void getOrderStatus(String orderNo) {
		// The parameter shadows the orderNo field, and every caller passes the field.
		// UserService.get supplies userId and token; without an order number a toast is shown and
		// no request is sent.
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		if (Utils.isNull(orderNo)) {
			showToast("支付订单有误,请联系客服");
			return;
		} else {
			params.put("orderNo", orderNo);
		}

		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.payhost.example/order/getOrderStatus.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(ThirdpartyPaymentActivity.this)) {
							UIHelper.show(ThirdpartyPaymentActivity.this, "连接中，加载中！");
						} else {
							UIHelper.show(ThirdpartyPaymentActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jobj = new JSONObject(arg0.result);
							String code = jobj.getString("code");
							System.out.println("订单支付信息：" + arg0.result);
							// Code 200 parses the status into orderPayStatus and hands it to case
							// 10063 on myHandler; code 1017 shows the server's message, opens
							// login through ConfigApplication and finishes this screen.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								orderPayStatus = gson.fromJson(arg0.result, ResultOrderStatus.class);
								// 跳转
								Message msg = new Message();
								msg.what = 10063;
								myHandler.sendMessage(msg);
							} else {
								String message = jobj.getString("message");
								Toaster.showLong(ThirdpartyPaymentActivity.this, message);
								// code is non-null here, since getString would have thrown
								// otherwise and the earlier null test only guards the 200 branch.
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(ThirdpartyPaymentActivity.this);
									finish();
								}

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

	// 发起支付
	private void getDateToPay(String bankCode) {
		// Clears isClcik before anything else so further taps are ignored until onResume; the
		// channel goes to toPay as bankCode, and a code 200 reply becomes payInfo and message
		// 10061.
		isClcik = false;
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		if (Utils.isNull(orderNo)) {
			showToast("支付订单有误,请联系客服");
			return;
		} else {
			params.put("orderNo", orderNo);// 订单号
		}
		params.put("bankCode", bankCode);// 支付方式

		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.payhost.example/pay/toPay.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// The loading dialog opened here is closed by both onFailure and
						// onSuccess, before any parsing or message dispatch.
						UIHelper.showLoadingDialog(ThirdpartyPaymentActivity.this, "正在支付");
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(ThirdpartyPaymentActivity.this)) {

							UIHelper.show(ThirdpartyPaymentActivity.this, "连接中，加载中！");
						} else {
							UIHelper.show(ThirdpartyPaymentActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jobj = new JSONObject(arg0.result);
							String code = jobj.getString("code");
							System.out.println("支付信息：" + arg0.result);
							if (code != null && code.equals("200")) {// 返回成功
								Gson gson = new Gson();
								payInfo = gson.fromJson(arg0.result, ResultPayInfoAliEntity.class);
								Message msg = new Message();
								msg.what = 10061;
								myHandler.sendMessage(msg);
							} else {
								String message = jobj.getString("message");
								Toaster.showLong(ThirdpartyPaymentActivity.this, message);
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(ThirdpartyPaymentActivity.this);
									finish();
								}

							}

						} catch (JSONException e) {

							e.printStackTrace();
						}

					}
				});

	}

	// 发起支付
	private void getDateFixToPay(String nowPayType) {
		// Same flow as getDateToPay but posts to toPayOrderAcc with the channel under payPlatForm;
		// its 200 reply fills the same payInfo and sends the same message 10061, so channel
		// dispatch in the handler is shared by both.
		isClcik = false;
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		if (Utils.isNull(orderNo)) {
			showToast("支付订单有误,请联系客服");
			return;
		} else {
			params.put("orderNo", orderNo);// 订单号
		}
		params.put("payPlatForm", nowPayType);// 支付方式

		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.payhost.example/pay/toPayOrderAcc.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onStart() {
						UIHelper.showLoadingDialog(ThirdpartyPaymentActivity.this, "加载中...");
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(ThirdpartyPaymentActivity.this)) {

							UIHelper.show(ThirdpartyPaymentActivity.this, "连接中，加载中！");
						} else {
							UIHelper.show(ThirdpartyPaymentActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jobj = new JSONObject(arg0.result);
							String code = jobj.getString("code");
							System.out.println("通联支付信息：" + arg0.result);
							if (code != null && code.equals("200")) {// 返回成功
								Gson gson = new Gson();
								payInfo = gson.fromJson(arg0.result, ResultPayInfoAliEntity.class);
								Message msg = new Message();
								msg.what = 10061;
								myHandler.sendMessage(msg);
							} else {
								String message = jobj.getString("message");
								Toaster.showLong(ThirdpartyPaymentActivity.this, message);
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(ThirdpartyPaymentActivity.this);
									finish();
								}

							}

						} catch (JSONException e) {

							e.printStackTrace();
						}

					}
				});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-arms the pay button on every resume, including the first one after onCreate and each
		// return from a payment app's screen.
		isClcik = true;

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	private boolean verify(final String msg, String sign64, String mode) {
		return true;
	}

	@Override
	public String getPageName() {
		return "ThirdpartPaymentPage";
	}

	public void saveBookManInfo() {

	}

	// 定义广播接收器，监听微信支付结果
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The code extra must be an integer string, since Integer.parseInt throws on null or
			// other text. Results 0 and -1 both lead to the delayed server status query, -2 only
			// shows the cancel toast, and any other value is ignored.
			if (intent.getAction().equals("payTypeForWx")) {
				String code = intent.getStringExtra("code");
				int result = Integer.parseInt(code);
				if (result == 0) {// 成功
					UIHelper.showLoadingDialog(ThirdpartyPaymentActivity.this, "加载中...");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getOrderStatus(orderNo);// 查询订单支付状态
						}
					}, 1600);
				}
				if (result == -1) {// 失败
					UIHelper.showLoadingDialog(ThirdpartyPaymentActivity.this, "加载中...");
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							getOrderStatus(orderNo);// 查询订单支付状态
						}
					}, 1600);
				}
				if (result == -2) {// 取消
					showToast("中途取消支付");
				}
			}
		}
	}

}
