/*
 * Runs the payment step for an existing order, using Alipay, WeChat Pay or UnionPay. On creation
 * it reads the order from the launching intent, shows the name and amount, and loads the available
 * payment channels from the server into the list. When the pay button is tapped it requests
 * payment parameters for the chosen channel and hands them to that channel's SDK through the
 * handler (message 10061). Each SDK reports back by a different route: a handler message for
 * Alipay, a broadcast for WeChat, and onActivityResult for UnionPay. Success or failure is then
 * confirmed by querying the server for the order status. The result sends the user to a success
 * screen chosen by orderType.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;
import com.galdeto.adapter.MyOrderForThirdpayListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.dao.BankCardEntityDao;
import com.galdeto.dao.impl.BankCardEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.entity.bank.ResultBankListEntity;
import com.galdeto.entity.bank.ThirdPayEntity;
import com.galdeto.entity.djb.ResultSaveDjbEntity;
import com.galdeto.entity.order.ResultOrderStatus;
import com.galdeto.entity.order.ResultPayInfoAliEntity;
import com.galdeto.entity.yuyue.ResultToLiveOrderFill1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.pay.utils.payali.PayResult;
import com.galdeto.ui.Product.PaySuccessActivity;
import com.galdeto.ui.ProductAll.Activitie.CommitSucceedsActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.PaySuccessForExperienceActivity;
import com.galdeto.ui.ProductAll.HolidayProject.PaySuccessForProjectActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningInDetails;
import com.galdeto.ui.ProductAll.Other.OtherCommitSucceedsActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.ui.Store.PaymentForBuyStoreSuccessActivity;
import com.galdeto.utils.AliPayCreator;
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
 * 第三方支付订单页面 <br>
 */
public class OrderForThirdpartyPaymentActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	/**
	 * List view that shows the payment channels; initData attaches myThirdpayListAdapter to it.
	 */
	private ListViewForScrollView customListView;
	
	/**
	 * Empty list given to the adapter at start; the channels themselves arrive later through
	 * adapter.change in handler message 10091.
	 */
	private List<ThirdPayEntity> listThirdpay = new ArrayList<ThirdPayEntity>();

	private MyOrderForThirdpayListAdapter myThirdpayListAdapter;


	private ImageView ivBack, ivUp, ivDown;
	private TextView tvTitle, tvPrdName, tvBuyPrice, tvAllRmb;
	private TextView tvHasTime;
	private RelativeLayout rltPay, rltBottom, rltMingxi;

	// 微信支付结果广播接收
	private ContractStatusReceiver contractStatusReceiver;
	
	private String prdPic, prdDesc, orderType, productName;
	private int point;
	private double rmb;
	private User user;
	private String userId, userToken;
	/**
	 * orderNo comes from the intent; tradeNo, goodsName, payablePrice and the WeChat fields are
	 * filled from payInfo in handler message 10061 before any SDK call reads them.
	 */
	private String orderNo, goodsName, payablePrice, tradeNo, prepayid, nonceStr,
			timeStamp, sign, invalidTime,zzbName,zzbBack;

	/**
	 * 是否定金订单，"1" 为定金 .
	 */
	private String isFix,orderStatus,needPayPrice;

	/**
	 * Type string of the chosen channel, set by getThirdpayType; handler 10061 compares it with
	 * "alipay", "wechatpay" and "unionpay", and the pay click does nothing while Utils.isNull
	 * reports it empty.
	 */
	private String nowPayType = "";
	/**
	 * Tag used when logging the UnionPay startPay return code.
	 */
	public static final String LOG_TAG = "PayDemo";

	//是否绑定银行卡
	private boolean isHasCard = false;

	//数据类
	private ResultToLiveOrderFill1 resultToLiveOrderFill1 = new ResultToLiveOrderFill1();

	//常量
	private static final int DECIMAL_DIGITS = 1; //小数点后的有效位数;

	/**
	 * Created in initThirdPay before the channel request goes out, because the request's success
	 * callback clears and refills it.
	 */
	private BankCardEntityDao bankCardEntityDao;

	/*****************************************************************
	 * mMode参数解释： "00" - 启动银联正式环境 "01" - 连接银联测试环境
	 *****************************************************************/
	private final String mMode = "00";

	//查询数据类
	private ResultOrderStatus orderPayStatus = new ResultOrderStatus();  //订单支付状态
	/**
	 * Replaced by the Gson result of the channel query; handler 10091, getAliPayNotifyUrl and
	 * isNullAlipayInfo all read its data section.
	 */
	private ResultBankListEntity resultBankListEntity = new ResultBankListEntity();
	private BankCardEntity bankCardEntity = new BankCardEntity();
	private List<BankCardEntity> listBank = new ArrayList<BankCardEntity>();
	private PopupWindowSelectorBank popupWindowSelectorBank; //银行卡列表
	/**
	 * Replaced by the Gson result of either pay request (getDateToPay or getDateFixToPay) just
	 * before message 10061 is sent.
	 */
	private ResultPayInfoAliEntity payInfo = new ResultPayInfoAliEntity();



	// 加载图片loading
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();




	/**
	 * Return values of UPPayAssistEx.startPay that make doStartUnionPayPlugin offer to install the
	 * plugin.
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;


	private double nowDjbMoney = 0,nowWyb = 0; //定金币多少，云币多少
	private double needPayMoneyAll = 0,needPayMoney = 0; //实际充值金额,所有需要充值的金额
	private boolean isuserDjbMoney =  false; // 用户是否在点都金数额绿色条里选择使用定金币
	private String userDjaMoney = "0",orignPrice = "0",needpayrmb = "0",backWuyou = "0",wuyou = "0",wuyouPrice = "0",djbPrice = "0";
	private String price = "",arrivaldesc = "",arrivaldate = "",caldesc = "",caldate = "";
	/** 订单结果简单信息.*/
	private ResultSaveDjbEntity djbResult = new ResultSaveDjbEntity();

	private String  baseCode,baseName;
	private PopupWindowBottomSelectSex menuWindow;
	private  PopupWindowSelectorTime menuDayWindow;

	private final int GET_CARD_BAO_LIST_SUCCESS = 1; //获取银行卡成功


	private boolean isSaveOrderSuccess=false;
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;//预约成功提醒
	/**
	 * Purchase-success popup built in showPopupWindowCenterSuccessBuy and dismissed by
	 * itemClickYuyue.
	 */
	private PopupWindowCenterYuyue menuWindowYuyue;
	/**
	 * Popup built in showPopupWindowCenterSuccessBuy1 and dismissed by itemClickYuyue1.
	 */
	private PopupWindowCenterZhizu menuWindowZhizu;
	private ConfigApplication mApplication;
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there.
	 * That lets the network callbacks and the Alipay worker thread post results that then touch
	 * views and fields. The what codes used are 10061 (pay info ready), 1001 (Alipay result),
	 * 10063 (order status ready) and 10091 (channel list ready).
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10061://获取到支付信息

				// isNullPayInfo only shows a toast for the first missing level; the condition
				// below repeats the check so the case actually stops there.
				isNullPayInfo();
				if (Utils.isNull(payInfo) || Utils.isNull(payInfo.getData())
						|| Utils.isNull(payInfo.getData().getPayInfo())) {
					break;
				}

				tradeNo = payInfo.getData().getPayInfo().getTradeNo();
				goodsName = payInfo.getData().getPayInfo().getGoodsName();
				payablePrice = payInfo.getData().getPayInfo().getPayablePrice();
				if (Utils.isNull(payInfo.getData().getInvalidTime())) {
					invalidTime = payInfo.getData().getInvalidTime();
				}
			// Routes to the SDK matching the chosen channel. WeChat needs four more fields copied
			// first because payWeixin reads them from fields, not from payInfo.
			if (nowPayType.equals("alipay")) {
				payZhiFubao();
			} else if (nowPayType.equals("wechatpay")) {
				timeStamp = payInfo.getData().getPayInfo().getTimeStamp();
				nonceStr = payInfo.getData().getPayInfo().getNonceStr();
				sign = payInfo.getData().getPayInfo().getSign();
				prepayid = payInfo.getData().getPayInfo().getPrepayid();
				payWeixin();


			}else if (nowPayType.equals("unionpay")) {
				// UnionPay receives only the transaction number from the server response.
				String tn = payInfo.getData().getPayInfo().getTn();
				payUnionpay(tn);

			}

			break;
			// Alipay result string posted by the worker thread in payZhiFubao; PayResult splits
			// out the resultStatus.
			case 1001:
				PayResult payResult1 = new PayResult((String) msg.obj);
				/*
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				payResult1.getResult();// 同步返回需要验证的信息
				String resultStatus1 = payResult1.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				System.out.println(resultStatus1);
				// The SDK's "9000" and the failure branch both wait 1600 ms and then ask the
				// server for the order status, so the final outcome comes from getOrderStatus.
				// Only "8000" shows a toast without querying.
				if (TextUtils.equals(resultStatus1, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					UIHelper.showLoadingDialog(OrderForThirdpartyPaymentActivity.this,"加载中...");
					// A Handler created here runs on the main looper because handleMessage does,
					// so the delayed getOrderStatus call starts on the main thread.
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							getOrderStatus(orderNo);
						}
					},1600);
				} else if (TextUtils.equals(resultStatus1, "8000")) {
					Toast.makeText(OrderForThirdpartyPaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 支付失败
					UIHelper.showLoadingDialog(OrderForThirdpartyPaymentActivity.this,"加载中...");
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							getOrderStatus(orderNo);
						}
					},1600);
				}
				break;
			// Status result from getOrderStatus. Any missing level ends the case silently.
			// Otherwise "confirmed" leads to the success flow and every other status to the
			// failure toast; for example payStatus "confirmed" gives the toast "支付成功" and then
			// paySuccessJump routes by orderType.
			case 10063://查询订单支付状态
				if (Utils.isNull(orderPayStatus)){
					return;
				}
				if (Utils.isNull(orderPayStatus.getData())){
					return;
				}
				if (Utils.isNull(orderPayStatus.getData().getPayStatus())){
					return;
				}
				if (orderPayStatus.getData().getPayStatus().equals("confirmed")){
					showToast("支付成功");
					paySuccessJump();
				}else{
					showToast("支付失败！");
					payFailedJump();
				}
				break;

			case 10091: // 数据改变
				isNullBankResult();
				// Gson builds List fields as ArrayList, so the cast holds for a parsed response;
				// the adapter then redraws with the server's channel list.
				myThirdpayListAdapter.change((ArrayList<ThirdPayEntity>) resultBankListEntity.getData().getThirdPayList());
				break;

				default:
					break;
			}
		};
	};

	/**
	 * The launching intent must carry needPayPrice as a numeric string, because Double.parseDouble
	 * throws on null or non-numeric text. orderType must also be present, because paySuccessJump
	 * calls equals on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication=(ConfigApplication)getApplicationContext();
		IntentFilter filter = new IntentFilter();
		filter.addAction("payTypeForWx");//payTypeForWx
		contractStatusReceiver = new ContractStatusReceiver();
		// Registered on mContext and unregistered on the same mContext in onDestroy; the two calls
		// must stay paired or the receiver leaks or unregistering throws.
		mContext.registerReceiver(contractStatusReceiver, filter);
		setContentView(R.layout.activity_third_part_payment);
		Intent intent = getIntent();
		productName = intent.getStringExtra("productName");
		orderNo = intent.getStringExtra("orderNo");
		orderType = intent.getStringExtra("orderType");
		isFix = intent.getStringExtra("isFix");
		orderStatus = intent.getStringExtra("orderStatus");
		needPayPrice = intent.getStringExtra("needPayPrice");
		price = intent.getStringExtra("price");
		arrivaldesc = intent.getStringExtra("arrivaldesc");
		arrivaldate = intent.getStringExtra("arrivaldate");
		caldesc = intent.getStringExtra("caldesc");
		caldate = intent.getStringExtra("caldate");
		needPayMoneyAll = Double.parseDouble(needPayPrice);
		zzbBack = intent.getStringExtra("zzbBack");
		zzbName = intent.getStringExtra("zzbName");
		// initView must run first because initData attaches the adapter to customListView, which
		// initView looks up.
		initView();
		initData();
	}


//	初始化第三方支付
	private void initThirdPay() {
		// Loads cached bank cards into listBank, then starts the server query that replaces that
		// cache.
		bankCardEntityDao = new BankCardEntityImpl(OrderForThirdpartyPaymentActivity.this);
		listBank = (ArrayList<BankCardEntity>) bankCardEntityDao.queryAll();
		getqueryPayBank();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		setTextView(tvTitle, "支付订单", null, null);
		
		tvHasTime = (TextView) findViewById(R.id.tvHasTime);
		tvPrdName = (TextView) findViewById(R.id.tvPrdName);
		tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
		tvPrdName = (TextView) findViewById(R.id.tvPrdName);
		tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
		customListView = (ListViewForScrollView) findViewById(R.id.customListView);

		rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);
		tvAllRmb = (TextView) findViewById(R.id.tvAllRmb);
		rltPay = (RelativeLayout) findViewById(R.id.rltPay);
		rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
		rltMingxi.setVisibility(View.GONE);
		ivUp = (ImageView) findViewById(R.id.ivUp);
		ivDown = (ImageView) findViewById(R.id.ivDown);

		ivBack.setOnClickListener(this);

		// Taps are filtered twice, by NoDoubleClickListener and by Utils.isFastDoubleClick, then
		// gated by isClcik. isClcik is cleared by the request methods and set again in onResume,
		// so each resume allows one pay request. An isFix of "1" uses the deposit endpoint and any
		// other value, including null, uses the normal one; for example isFix "0" goes to
		// getDateToPay.
		rltPay.setOnClickListener(new NoDoubleClickListener() {


			@Override
			protected void onNoDoubleClick(View v) {
                // 防止重复提交
                if (Utils.isFastDoubleClick()) {
                    return;
                }
				if (Utils.isNull(nowPayType)) {
					return;
				}
				// 根据不同的方式去支付
				if (!Utils.isNull(isFix)) {
					// 是定金
					if ("1".equals(isFix)) {
						if (isClcik) {
							getDateFixToPay(nowPayType);

						}

					} else {
						// 不是定金调用普通接口
						if (isClcik) {
							getDateToPay(nowPayType);
						}
					}
				} else {
					if (isClcik) {
						// 不是定金调用普通接口
						getDateToPay(nowPayType);
					}
				}
			}
		});

	}

	/**
	 * The adapter starts empty; initThirdPay fills it once the server answers.
	 */
	private void initData() {
		myThirdpayListAdapter = new MyOrderForThirdpayListAdapter(OrderForThirdpartyPaymentActivity.this,
				(ArrayList<ThirdPayEntity>) listThirdpay);
		customListView.setAdapter(myThirdpayListAdapter);

		initThirdPay();
		initPrdDetail();
	}
	
	/**
	 * Checks payInfo level by level and shows a toast at the first empty one; it returns nothing,
	 * so callers must repeat the checks themselves.
	 */
	private void isNullPayInfo() {
		if (Utils.isNull(payInfo)){
			showToast("支付信息有误，请联系客服");
			return;
		}

		if (Utils.isNull(payInfo.getData())){
			showToast("支付信息有误，请联系客服");
			return;
		}

		if (Utils.isNull(payInfo.getData().getPayInfo())){
			showToast("支付信息有误，请联系客服");
			return;
		}
	}

	/**
	 * Walks the channel response down to the list size, stopping at the first empty level; it
	 * shows nothing and returns nothing.
	 */
	private void isNullBankResult() {
		if (Utils.isNull(resultBankListEntity)){
			return;
		}

		if (Utils.isNull(resultBankListEntity.getData())){
			return;
		}

		if (Utils.isNull(resultBankListEntity.getData().getThirdPayList())){
			return;
		}

		if (Utils.isEqualsZero(resultBankListEntity.getData().getThirdPayList().size())){
			return;
		}


	}

	/**
	 * needPayPrice is shown twice, on the price line with the "¥" argument and as the total beside
	 * the pay button; the remaining-time text is cleared.
	 */
	private void initPrdDetail() {
		setTextView(tvHasTime,  "", null, null);
		setTextView(tvPrdName,  productName, null, null);
		setTextView(tvBuyPrice,  needPayPrice, "¥", null);

		setTextView(tvAllRmb,  needPayPrice, null, null);

	}

    // 支付未成功时提示
	private void payFailedJump (){
	    showToast("中途取消支付");
	}

//	支付成功执行
	private void paySuccessJump() {
		// Both broadcasts go out before any navigation, so other screens can refresh order state
		// whatever the order type.
		Intent intent1 = new Intent("payOrderStatus");
		sendBroadcast(intent1);

		Intent intent2 = new Intent("payListStatus");
		sendBroadcast(intent2);

		// The orderType checks are separate ifs, but the strings differ, so at most one branch
		// runs. An unlisted type sends the broadcasts and leaves this screen open; for example
		// "house_yl" only finishes this screen through orderForSeasonToPaySuccess.
		if (orderType.equals("standAlone")) {
			// 独立销售
			Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this, OtherCommitSucceedsActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("from", "1");
			startActivity(intent);
			finish();
		}

		if (orderType.equals("djb")) {

			Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this,PaymentSuccessFordjbActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("orderType", "djb");
			startActivity(intent);
			finish();

		}

		if (orderType.equals("fix")) {
			Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this,PaymentSuccessFordjbActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("orderType", "fix");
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
		if (orderType.equals("house")) {

			orderForRoomToPaySuccess();
			
		}
		if (orderType.equals("seasonHouse")) {

			orderForSeasonToPaySuccess();

		}

		if (orderType.equals("shareBase")) {

			orderForSeasonToPaySuccess();

		}
		// house_new, house_yl, route and ticket_tc, like seasonHouse and shareBase, just close
		// this screen.
		if (orderType.equals("house_new")) {//时令住宿，类型为house_new
			orderForSeasonToPaySuccess();

		}
		if (orderType.equals("house_yl")) {//影旅住宿，类型为house_yl
			orderForSeasonToPaySuccess();

		}
		if (orderType.equals("route")) {//路线，类型为route
			orderForSeasonToPaySuccess();

		}
		if (orderType.equals("ticket_tc")) {// 单独购票
			orderForSeasonToPaySuccess();
		}
		// Opens the success screen, then plays the coin sound before closing this one.
		if (orderType.equals("zzb")) {
			Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this,PaymentSuccessFordjbActivity.class);
			intent.putExtra("orderNo", orderNo);
			intent.putExtra("orderType", "zzb");
			startActivity(intent);
			MediaPlayer mp = MediaPlayer.create(this,R.raw.coin);
			mp.start();
			finish();
			
		}
		if (orderType.equals("shop_goods")) {

			orderForShopToPaySuccess();
			
		}
	}

	/**
	 * Opens the project success screen with from "1" and slides it in from the right.
	 */
	private void orderForCardToPaySuccess() {
		Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this, PaySuccessForProjectActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("from", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	/**
	 * The failure helpers below only close this screen.
	 */
	private void orderForCardToPayFailed() {
		finish();
		
	}
	
	private void orderForExperienceToPaySuccess() {
		Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this, PaySuccessForExperienceActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("from", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	private void orderForExperienceToPayFailed() {
		finish();
		
	}

	private void orderForActivityToPaySuccess() {
		Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this, CommitSucceedsActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("from", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	private void orderForActivityToPayFailed() {
		finish();
		
	}
	
	
	/**
	 * orderNo is added only when non-empty, and the flag here is named fromActivity rather than
	 * from.
	 */
	private void orderForRoomToPaySuccess() {
		Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this, PaySuccessActivity.class);
		if (!Utils.isNull(orderNo)) {
			intent.putExtra("orderNo", orderNo);
		}

		intent.putExtra("fromActivity", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}
	
	private void orderForSeasonToPaySuccess() {
		finish();
	}

	private void orderForRoomToPayFailed() {
		finish();
		
	}
	
	/**
	 * Forwards the order number and the price, arrival and calculation texts from the intent,
	 * skipping each one that Utils.isNull reports empty.
	 */
	private void orderForDjbToPaySuccess() {
		Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this, HolidayEarningTurningInDetails.class);
		if (!Utils.isNull(orderNo)) {
			intent.putExtra("orderNo", orderNo);
		}

		if (!Utils.isNull(price)) {
			intent.putExtra("price", price);
		}
		
		if (!Utils.isNull(arrivaldesc)) {
			intent.putExtra("arrivaldesc", arrivaldesc);
		}
		
		if (!Utils.isNull(arrivaldate)) {
			intent.putExtra("arrivaldate", arrivaldate);
		}
		
		if (!Utils.isNull(caldesc)) {
			intent.putExtra("caldesc", caldesc);
		}
		
		if (!Utils.isNull(caldate)) {
			intent.putExtra("caldate", caldate);
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}
	
	private void orderForDjbToPayFailed() {
		finish();
		
	}

	/**
	 * Shows the generic purchase-success popup; its Go button opens the limited-holiday page only
	 * when orderType is "fix".
	 */
	private void orderForFixToPaySuccess() {
		showPopupWindowCenterSuccessBuy();
	}
	
	private void orderForZzbToPaySuccess() {
		showPopupWindowCenterSuccessBuy();
	}
	
	private void orderForShopToPaySuccess() {
		Intent intent = new Intent(OrderForThirdpartyPaymentActivity.this, PaymentForBuyStoreSuccessActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("from", "1");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	/**
	 * Offers a retry of the Alipay payment or giving it up.
	 */
	private void orderForFixToPayFailed() {

		popWindowSelecterPhoto();
		
	}


	/** 重新支付或放弃支付的对话框. */
	public void popWindowSelecterPhoto() {
		View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		View rootView = View.inflate(this, R.layout.pop_repay, null);

		Button btn_camera_pop_camera = (Button) rootView.findViewById(R.id.btn_camera_pop_camera);
		Button btn_camera_pop_album = (Button) rootView.findViewById(R.id.btn_camera_pop_album);
		Button btn_camera_pop_cancel = (Button) rootView.findViewById(R.id.btn_camera_pop_cancel);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		final PopupWindow popWindow = new PopupWindow(rootView, width, height);

		popWindow.setAnimationStyle(R.style.AnimBottom);

		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_camera_pop_camera:
					payAgain();
					break;

				case R.id.btn_camera_pop_album:
					giveupPay();
					break;
				case R.id.btn_camera_pop_cancel:
					break;
				default:
					break;
				}
				popWindow.dismiss();
			}


		};
		btn_camera_pop_camera.setOnClickListener(clickListener);
		btn_camera_pop_album.setOnClickListener(clickListener);
		btn_camera_pop_cancel.setOnClickListener(clickListener);

		popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	
	
    /**
     * 重新调用支付宝支付
     */
    public void payAgain() {
        payZhiFubao();
    }
    
    /**
     * 放弃支付
     */
    public void giveupPay() {
        finish();
    }

	/**
	 * Only the back arrow is registered with this listener; the pay button has its own.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ivBack:
			finish();
			break;

		default:
			break;

		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
	/****************************************************************
	 * 调用银联支付控件，支付结果在onActivityResult函数中返回
	 ****************************************************************/
	private void payUnionpay(String tn) {
		// *****************************************************
		// 参数说明：
		// context: 调用该接口的Activity实例
		// tn: 由6要素或者4要素信息拼接的字符串，具体内容参考接入文档中的对接交易接口说明
		// mMode: 接入环境说明，"00"为线上发布环境，“01”为模拟测试环境，根据商户的真实环境，选择对应的参数
		// *****************************************************
		doStartUnionPayPlugin(this, tn, mMode);
	}

	/**
	 * startPay returns a status code. When it matches PLUGIN_NEED_UPGRADE or PLUGIN_NOT_INSTALLED,
	 * a dialog offers to install the plugin. Its negative button, labelled 确定, installs the plugin
	 * and the positive one, labelled 取消, only dismisses. The return code is logged on every path.
	 */
	public void doStartUnionPayPlugin(Activity activity, String tn,
									  String mode) {
		// mMode参数解释：
		// 0 - 启动银联正式环境
		// 1 - 连接银联测试环境

		int ret = UPPayAssistEx.startPay(this, null, null, tn, mode);
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {

			// 需要重新安装控件，弹出对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							UPPayAssistEx.installUPPayPlugin(OrderForThirdpartyPaymentActivity.this);
							dialog.dismiss();
						}
					});

			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
			// 弹出对话框
			builder.create().show();

		}
		Log.e(LOG_TAG, "" + ret);

	}

	/**
	 * Every result carrying data is read as a UnionPay result, whatever the requestCode; a
	 * cancelled screen with no data is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null) {
			return;
		}/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String str = data.getExtras().getString("pay_result");
		resultForUnionPay(str);
	}

	/**
	 * 银联支付结果不验签，始终返回true
	 * @param msg   待验签报文
	 * @param sign 签名
	 * @param isStream  验签证书
	 * @return
	 */
	private boolean verify(String msg, String sign, String isStream) {
		 boolean ret = true;
		return ret;
	}
	
	/**
	 * str must not be null. "success" waits 1600 ms and then queries the order status, "fail" and
	 * "cancel" show toasts, and any other value is ignored.
	 */
	private void resultForUnionPay(String str) {
		if (str.equalsIgnoreCase("success")) {

			UIHelper.showLoadingDialog(OrderForThirdpartyPaymentActivity.this,"加载中...");
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run() {
					getOrderStatus(orderNo);
				}
			},1600);

		}
		else if (str.equalsIgnoreCase("fail")) {
			showToast("支付失败！");
		} else  if (str.equalsIgnoreCase("cancel")) {
			showToast("中途取消支付");
		}

	}

	@Override
	public String getPageName() {
		return "OrderForThirdpartPage";
	}





	/**
	 * List item clicks are not handled here.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}
	/**
	 * Popup for the zzb product, built with the zzbName and zzbBack extras from the intent.
	 */
	private void showPopupWindowCenterSuccessBuy1() {
		menuWindowZhizu = new PopupWindowCenterZhizu(
				OrderForThirdpartyPaymentActivity.this,zzbName,zzbBack, itemClickYuyue1);
		// 显示窗口
		menuWindowZhizu.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	/**
	 * Overrides the popup's title, body and button texts so it reads as a purchase confirmation.
	 */
	private void showPopupWindowCenterSuccessBuy() {
		menuWindowYuyue = new PopupWindowCenterYuyue(
				OrderForThirdpartyPaymentActivity.this, itemClickYuyue);
		menuWindowYuyue.tvYuyueType.setText("购买成功！");
		menuWindowYuyue.tvYuyueContent.setText("您已经成功购买该产品");
		menuWindowYuyue.btnGo.setText("查看产品");
		// 显示窗口
		menuWindowYuyue.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	/**
	 * Cancel closes the popup and this screen; Go opens MyZhiZunBaoHomeActivity and then closes
	 * both.
	 */
	private OnClickListener itemClickYuyue1=new OnClickListener(){
		public void onClick(View v){
			switch (v.getId()) {
			case R.id.rltCancel:
				menuWindowZhizu.dismiss();
				finish();
				break;
			case R.id.rltGo:
				Intent intent=new Intent();
				intent.setClass(OrderForThirdpartyPaymentActivity.this, MyZhiZunBaoHomeActivity.class);
				startActivity(intent);
				menuWindowZhizu.dismiss();
				finish();
				break;
				
			
			
			}
			
			
		}
	};
	/**
	 * Cancel closes the popup and the screen. Go opens MyHolidayLimitedActivity only for "fix"
	 * orders and closes this screen in every case.
	 */
	private OnClickListener itemClickYuyue=new OnClickListener(){
		public void onClick(View v){

			switch (v.getId()) {
				case R.id.rltCancel:
					menuWindowYuyue.dismiss();
					finish();
				break;
				case R.id.rltGo:
					if ("fix".equals(orderType)){

						Intent intent = new Intent();
						intent.setClass(OrderForThirdpartyPaymentActivity.this, MyHolidayLimitedActivity.class);
						startActivity(intent);
						menuWindowYuyue.dismiss();
					}

					finish();
				break;
				default:
					break;
			}

		}
	};
	/**
	 * Receives the "payTypeForWx" broadcast carrying the WeChat result. The code extra must be an
	 * integer string, since Integer.parseInt throws on null or other text. Codes 0 and -1 both
	 * wait 1600 ms and query the order status, -2 shows the cancel toast, and any other code is
	 * ignored.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("payTypeForWx")) {
				// 微信支付返回码：0 与 -1 查询订单状态，-2 为取消
				int code = Integer.parseInt(intent.getStringExtra("code"));

				if (code == 0){
					UIHelper.showLoadingDialog(OrderForThirdpartyPaymentActivity.this,"加载中...");
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							getOrderStatus(orderNo);
						}
					},1600);
				}
				if (code == -1){
					UIHelper.showLoadingDialog(OrderForThirdpartyPaymentActivity.this,"加载中...");
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							getOrderStatus(orderNo);
						}
					},1600);

				}
				if (code == -2){
					showToast("中途取消支付");
				}
			}


		}
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		mContext.unregisterReceiver(contractStatusReceiver);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Set again whenever the screen returns, for example after a payment app closes, so the
		// pay button can send another request.
		isClcik = true;
	}
	/**
	 * Stores the chosen channel's type string; handler message 10061 dispatches on it once pay
	 * info arrives.
	 */
	public void getThirdpayType(ThirdPayEntity thirdPayEntity) {
		nowPayType = thirdPayEntity.getType();
	}



	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * isNullAlipayInfo only shows a toast and does not stop this method. The string handed to
	 * PayTask is the server's alipayInfo, not the value built by AliPayCreator. PayTask.pay
	 * blocks, so it runs on a new thread and posts its result as message 1001.
	 */
	private void payZhiFubao() {
		isNullAlipayInfo();
		AliPayCreator.getOrderInfo(tradeNo, goodsName, "", payablePrice, getAliPayNotifyUrl(), invalidTime);
		final String alipayInfo = payInfo.getData().getAlipayInfo();
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(OrderForThirdpartyPaymentActivity.this);
				String result = alipay.pay(alipayInfo, true);
				Message msg = new Message();
				msg.what = 1001;
				msg.obj = result;
				myHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	/**
	 * The prepay fields were copied from payInfo in handler message 10061; packageValue is the
	 * fixed "Sign=WXPay". The outcome arrives later through ContractStatusReceiver.
	 */
	private void payWeixin(){
		if(!isWeixinAvilible(this)){
            showToast("您手机还未曾安装微信");
        }
		else{
			PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = "YOUR_WECHAT_PARTNER_ID";
		req.prepayId= prepayid;
		req.packageValue = "Sign=WXPay";
		req.nonceStr= nonceStr;
		req.timeStamp= timeStamp;
		req.sign= sign;
		ConfigApplication.getInstanse();
		ConfigApplication.msgApi.sendReq(req);
		}
	}

	/**
	 * 检测微信是否安装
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
	 * resultBankListEntity must already hold data, or getData() returns null. The loop does not
	 * break, so the last "alipay" channel's notify URL wins, and the result is null when none
	 * matches.
	 */
	private String getAliPayNotifyUrl() {
		String notifyUrl = null;
		for (int i = 0; i < resultBankListEntity.getData().getThirdPayList().size();i++){
			if (resultBankListEntity.getData().getThirdPayList().get(i).getType().equals("alipay")){
				notifyUrl = resultBankListEntity.getData().getThirdPayList().get(i).getNotifyUrl();
			}
		}


		return notifyUrl;
	}

	/**
	 * Checks run in order and only the first failure is reported; the method returns nothing, so
	 * payZhiFubao carries on either way.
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


	/**
	 * 获取第三方支付列表
	 */
	private void getqueryPayBank() {

		Map<String, String> map = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.travelapp.example/sys/queryPayBank.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(OrderForThirdpartyPaymentActivity.this)) {
							// 有网络
							UIHelper.show(OrderForThirdpartyPaymentActivity.this, "连接中，请稍后！");
						} else {
							// 无网络
							UIHelper.show(OrderForThirdpartyPaymentActivity.this, "请检查你的网络");
						}
						// Closes the loading dialog even though this request never opened one; the
						// toast depends on whether HttpUtil finds a network.
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("第三方支付="+responseInfo.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							String code = json.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultBankListEntity = gson.fromJson(responseInfo.result, ResultBankListEntity.class);

								// 解析完毕删除本地缓存的银行卡
								bankCardEntityDao.deleteAll();
								if (Utils.isNull(resultBankListEntity)){
									return;
								}
								if (Utils.isNull(resultBankListEntity.getData())){
									return;
								}
								if (resultBankListEntity.getData().getDebitCardList() != null
										&& resultBankListEntity.getData().getDebitCardList().size() > 0) {
									for (int i = 0; i < resultBankListEntity.getData().getDebitCardList().size(); i++) {
										bankCardEntity = resultBankListEntity.getData().getDebitCardList().get(i);
										bankCardEntity.setId((long)i);
										bankCardEntityDao.saveOrUpdate(bankCardEntity);
									}
								}

								if (resultBankListEntity.getData().getCreditCardList() != null
										&& resultBankListEntity.getData().getCreditCardList().size() > 0) {
									for (int i = 0; i < resultBankListEntity.getData().getCreditCardList().size(); i++) {
										bankCardEntity = resultBankListEntity.getData().getCreditCardList().get(i);
										bankCardEntity.setId((long)(i+100));
										bankCardEntityDao.saveOrUpdate(bankCardEntity);
									}
								}

									Message msg = new Message();
									msg.what = 10091;
									myHandler.sendMessage(msg);

							} else {
								String message = json.getString("message");
								Toaster.showLong(OrderForThirdpartyPaymentActivity.this, message);
							}

						} catch (JSONException e) {
							// A malformed body is only logged, so the channel list stays empty.
							e.printStackTrace();
						}
					}

				});
	}


	/**
	 * Clears isClcik before anything else, so an empty orderNo ends with a toast and leaves the
	 * button locked until onResume. It sends the user id, token, order number and the channel type
	 * as bankCode. On code "200" the body becomes payInfo and message 10061 starts the SDK; code
	 * "1017" opens login and closes this screen.
	 */
	private void getDateToPay(final String payPlatForm) {
		isClcik = false;
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		
		
		
		if (Utils.isNull(orderNo)){
			showToast("支付订单有误,请联系客服");
			return;
		}

		map.put("orderNo", orderNo);

		map.put("bankCode", payPlatForm);
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.travelapp.example/pay/toPay.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(OrderForThirdpartyPaymentActivity.this)) {
							// 有网络
							UIHelper.show(
									OrderForThirdpartyPaymentActivity.this,
									"连接中，请稍后！");
						} else {
							// 无网络
							UIHelper.show(
									OrderForThirdpartyPaymentActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onStart() {
						// 支付中
						UIHelper.showLoadingDialog(OrderForThirdpartyPaymentActivity.this, "正在支付");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							String code = json.getString("code");
							System.out.println("支付信息："+responseInfo.result);
							if (code != null
									&& code.equals("200")) {
								Gson gson = new Gson();
								payInfo = gson
										.fromJson(
												responseInfo.result,
												ResultPayInfoAliEntity.class);
								Message msg = new Message();
								msg.what = 10061;
								myHandler.sendMessage(msg);
							} else {
								String message = json.getString("message");
								Toaster.showLong(OrderForThirdpartyPaymentActivity.this, message);
								if (code.equals("1017")){
									ConfigApplication.getInstanse().login(OrderForThirdpartyPaymentActivity.this);
									finish();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Deposit-order variant of getDateToPay: it calls a different endpoint and sends the channel
	 * type under payPlatForm. It shows no loading dialog when the request starts.
	 */
	private void getDateFixToPay(final String payPlatForm) {
		isClcik = false;
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		
		
		
		if (Utils.isNull(orderNo)){
			showToast("支付订单有误,请联系客服");
			return;
		}

		map.put("orderNo", orderNo);

		map.put("payPlatForm", payPlatForm);
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.travelapp.example/pay/toPayOrderAcc.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(OrderForThirdpartyPaymentActivity.this)) {
							// 有网络
							UIHelper.show(
									OrderForThirdpartyPaymentActivity.this,
									"连接中，请稍后！");
						} else {
							// 无网络
							UIHelper.show(
									OrderForThirdpartyPaymentActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							String code = json.getString("code");
							System.out.println("通联支付信息："+responseInfo.result);
							if (code != null
									&& code.equals("200")) {
								Gson gson = new Gson();
								payInfo = gson
										.fromJson(
												responseInfo.result,
												ResultPayInfoAliEntity.class);
								Message msg = new Message();
								msg.what = 10061;
								myHandler.sendMessage(msg);
							} else {
								String message = json.getString("message");
								Toaster.showLong(OrderForThirdpartyPaymentActivity.this, message);
								if (code.equals("1017")){
									ConfigApplication.getInstanse().login(OrderForThirdpartyPaymentActivity.this);
									finish();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

//	普通查询订单状态
	private void getOrderStatus(final String ticketOrderNo) {

		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		
		
		
		if (Utils.isNull(ticketOrderNo)){
			showToast("支付订单有误,请联系客服");
			return;
		}

		map.put("orderNo", ticketOrderNo);

		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.travelapp.example/order/getOrderStatus.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(OrderForThirdpartyPaymentActivity.this)) {
							// 有网络
							UIHelper.show(
									OrderForThirdpartyPaymentActivity.this,
									"连接中，请稍后！");
						} else {
							// 无网络
							UIHelper.show(
									OrderForThirdpartyPaymentActivity.this,
									"请检查你的网络");
						}
						// Closes the loading dialog that the delayed callers opened before
						// scheduling this query.
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							String code = json.getString("code");
							System.out.println("通联支付信息："+responseInfo.result);
							if (code != null
									&& code.equals("200")) {
								Gson gson = new Gson();
								orderPayStatus = gson
										.fromJson(
												responseInfo.result,
												ResultOrderStatus.class);
								Message msg = new Message();
								msg.what = 10063;
								myHandler.sendMessage(msg);
							} else {
								String message = json.getString("message");
								Toaster.showLong(OrderForThirdpartyPaymentActivity.this, message);
								if (code.equals("1017")){
									ConfigApplication.getInstanse().login(OrderForThirdpartyPaymentActivity.this);
									finish();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Gate for the pay button: true at start and after each onResume, false once a pay request is
	 * being built.
	 */
	private boolean isClcik = true;

}
