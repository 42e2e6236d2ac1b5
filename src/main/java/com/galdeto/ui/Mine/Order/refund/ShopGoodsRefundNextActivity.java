/*
 * Shows a refund request screen for one shop order and submits it. onCreate reads the order fields
 * from the launching intent, initView binds the views and sets which courier inputs apply, and
 * initData fills the header from the intent values and then starts two POST requests. One fetches
 * order details and one fetches the refund breakdown; each success callback stores its parsed Gson
 * result in a field and posts a message to myHandler, which redraws the labels from that field.
 * The confirm button checks the courier inputs when goods must be returned, then calls toRefund,
 * which on success opens the result screen, sends two broadcasts and finishes.
 */
package com.galdeto.ui.Mine.Order.refund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ActivityOrderDetailsEntity;
import com.galdeto.entity.order.ResultActivityOrderDetailsOutEntity;
import com.galdeto.entity.order.ResultRefundEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品退款界面
 */

public class ShopGoodsRefundNextActivity extends BaseActivity implements View.OnClickListener{
	private ImageView ivBack,ivOrder;
	private TextView tvProName,tvWuLiuType,tvRefundPrice,tvTuikuanPs;
	private ClearEditText etPTuikuan,etKuaidi,etWuliuNum;
	private RelativeLayout rltConfirmRefund,rltKuaiDi,rltWuliu,rltOrderPrice,rltYunfei,rltRefundPrice;
	private TextView tvOrderPrice,tvRefundYunfei;
	/**
	 * All of these are filled once in onCreate from the intent extras of the same names; only
	 * orderNo, isNeedShoopGood, expressStatus, prdName and picUrl are read later in this class.
	 */
	private String expressStatus,isNeedShoopGood,orderDetailNo,orderNo,orderPrice,picUrl,prdName;
	private String detailStatus;
	private User user;
	/**
	 * Starts non-null so the first handler check passes; getOrderDetail replaces it with the
	 * parsed response before posting MSG_GET_ORDER_SUCCESS.
	 */
	private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity = new ResultActivityOrderDetailsOutEntity();
	private ActivityOrderDetailsEntity activityOrderDetailsEntity;
	/**
	 * Stays null until the refund-info response is parsed, which is what lets the order-detail
	 * case tell whether refund amounts have already been drawn.
	 */
	private ResultRefundEntity refundEntity;
	/**
	 * Message codes sent by the two fetch callbacks; each one selects which stored response the
	 * handler renders.
	 */
	private static final int MSG_GET_ORDER_SUCCESS = 1;
	private static final int MSG_GET_REFUND_INFO_SUCCESS = 2;

	/**
	 * Created without an explicit Looper, so messages are handled on the thread that constructs
	 * the activity; every view update from the network results goes through here.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case MSG_GET_ORDER_SUCCESS:
					// Each level of the parsed response is checked in turn, and the message is
					// dropped if the body, its data or its order object is missing, leaving the
					// header as initData drew it.
					if(Utils.isNull(resultActivityOrderDetailsOutEntity)){
						return;
					}
					if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){
						return;
					}
					if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getOrder())){
						return;
					}
					activityOrderDetailsEntity = resultActivityOrderDetailsOutEntity.getData().getOrder();
					ImageLoader.getInstance().displayImage(activityOrderDetailsEntity.getPrdPicUrl(), ivOrder , mOptions);//商城图片加载
					Utils.setTextView(tvProName, activityOrderDetailsEntity.getPrdName(), null, null);
					// Only three server statuses are mapped here; any other value leaves the
					// status text that initData set from the intent.
					if("unsent".equals(activityOrderDetailsEntity.getExpressStatus())){
						setTextView(tvWuLiuType, "未发货", null, null);
					}else if("sending".equals(activityOrderDetailsEntity.getExpressStatus())){
						setTextView(tvWuLiuType, "已发货", null, null);
						if("finish".equals(activityOrderDetailsEntity.getOrderType())){

						}
					}else if("receive".equals(activityOrderDetailsEntity.getExpressStatus())){
						setTextView(tvWuLiuType, "商品已送达", null, null);
					}
					// Both responses write tvRefundPrice: this case writes the raw order price
					// without a currency sign, the refund case writes the formatted refund amount
					// with "¥". The two requests run concurrently, so this case only fills the
					// label while no refund info has arrived yet.
					if(Utils.isNull(refundEntity)){
						setTextView(tvRefundPrice,activityOrderDetailsEntity.getOrderPrice(), null, null);
					}
					break;
				case MSG_GET_REFUND_INFO_SUCCESS:
					// Reached only after refundEntity has been assigned, but the data object
					// inside it can still be absent, and then nothing is redrawn.
					if(Utils.isNull(refundEntity)){
						return;
					}
					if(Utils.isNull(refundEntity.getData())){
						return;
					}
					// Amounts come back as strings and are parsed to double before
					// DateUtils.oidSaveTwoDian formats them, and each label gets a "¥" prefix.
					if(Double.parseDouble(refundEntity.getData().getOrderprice()) != 0){
						setTextView(tvOrderPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getOrderprice())),"¥",null);
					}else{
						setTextView(tvOrderPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getOrderprice())),"¥",null);
					}
					//运费
					if(Double.parseDouble(refundEntity.getData().getPostage()) != 0){
						rltYunfei.setVisibility(View.VISIBLE);
						setTextView(tvRefundYunfei,DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getPostage())),"¥",null);
					}else{
						rltYunfei.setVisibility(View.GONE);
						setTextView(tvRefundYunfei,DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getPostage())),"¥",null);
					}
					//退款金额
					if(Double.parseDouble(refundEntity.getData().getRefundprice()) != 0){
						setTextView(tvRefundPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getRefundprice())),"¥",null);
					}else{
						setTextView(tvRefundPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getRefundprice())),"¥",null);
					}
					//描述
					String str_djb = "";
					String str_fix = "";
					String str_wuyou = "";
					String str_cash = "";

					if(Double.parseDouble(refundEntity.getData().getDjb()) != 0.0){
						str_djb = "退度假宝 "+ refundEntity.getData().getDjb();
					}
					if(Double.parseDouble(refundEntity.getData().getFix()) != 0.0){
						str_fix = "退度假宝 "+refundEntity.getData().getFix();
					}
					if(Double.parseDouble(refundEntity.getData().getWuyou()) != 0.0){
						str_wuyou = "退度假点 "+refundEntity.getData().getWuyou();
					}
					if(Double.parseDouble(refundEntity.getData().getCash()) != 0.0){
						str_cash = "退现金 ¥"+DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getCash()));
					}

					// Parts are joined with no separator, in the fixed order djb, fix, wuyou,
					// cash. For example, djb "5", fix "0", wuyou "0" and cash "12.5" yield "退度假宝
					// 5" followed directly by "退现金 ¥" and the formatted 12.5; if all four are zero
					// the label is set to an empty string.
					setTextView(tvTuikuanPs,str_djb +str_fix+str_wuyou+str_cash,null,null);
					break;
			}
		};
	};

	/**
	 * Shows the default home image while loading and when the URL is empty, caches in memory and
	 * on disk, and applies EXIF orientation.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopgood_refund2);
		user = UserService.get(ShopGoodsRefundNextActivity.this);
		Intent it = getIntent();
		orderNo = it.getStringExtra("orderNo");
		isNeedShoopGood = it.getStringExtra("isNeedShoopGood");

		orderNo = it.getStringExtra("orderNo");
		orderDetailNo = it.getStringExtra("orderDetailNo");
		isNeedShoopGood = it.getStringExtra("isNeedShoopGood");
		orderPrice = it.getStringExtra("orderPrice");
		expressStatus = it.getStringExtra("expressStatus");
		prdName = it.getStringExtra("prdName");
		picUrl = it.getStringExtra("picUrl");
		detailStatus = it.getStringExtra("detailStatus");

		// initView must run first because initData writes into the views it binds, and initView
		// also reads isNeedShoopGood, which the lines above have just set.
		initView();
		initData();
	}

	/**
	 * Draws the header from the intent values right away, so the screen is filled before either
	 * response arrives; the responses may later overwrite these labels.
	 */
	private void initData() {
		ImageLoader.getInstance().displayImage(picUrl, ivOrder,mOptions);//商城图片加载
		Utils.setTextView(tvProName, prdName, null, null);
		// Unmatched statuses, including null, fall through to the final "正在出库" text.
		if("unsent".equals(expressStatus)){
			setTextView(tvWuLiuType, "未发货", null, null);
		}else if("sending".equals(expressStatus)){
			setTextView(tvWuLiuType, "已发货", null, null);
		}else if("receipt".equals(expressStatus)){
			setTextView(tvWuLiuType, "已收货", null, null);
		}else if("some".equals(expressStatus)){
			setTextView(tvWuLiuType, "部分发货", null, null);
		}else if("warehouse".equals(expressStatus)){
			setTextView(tvWuLiuType, "已出仓", null, null);
		}else{
			setTextView(tvWuLiuType, "正在出库", null, null);
		}
		// Both requests are sent back to back without waiting on each other, so their responses
		// can reach the handler in either order.
		getOrderDetail();
		getGoodsRefundInfo();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivOrder = (ImageView) findViewById(R.id.ivOrder);
		tvProName = (TextView) findViewById(R.id.tvProName);
		tvWuLiuType = (TextView) findViewById(R.id.tvWuLiuType);
		tvRefundPrice = (TextView) findViewById(R.id.tvRefundPrice);
		tvTuikuanPs = (TextView) findViewById(R.id.tvTuikuanPs);

		etPTuikuan = (ClearEditText) findViewById(R.id.etPTuikuan);
		rltConfirmRefund = (RelativeLayout) findViewById(R.id.rltConfirmRefund);
		rltKuaiDi = (RelativeLayout) findViewById(R.id.rltKuaiDi);
		etKuaidi = (ClearEditText) findViewById(R.id.etKuaidi);
		rltWuliu = (RelativeLayout) findViewById(R.id.rltWuliu);
		etWuliuNum = (ClearEditText) findViewById(R.id.etWuliuNum);

		rltOrderPrice = (RelativeLayout) findViewById(R.id.rltOrderPrice);//商品价格
		rltYunfei = (RelativeLayout) findViewById(R.id.rltYunfei);//邮费
		rltRefundPrice = (RelativeLayout) findViewById(R.id.rltRefundPrice);//退款金额
		tvOrderPrice = (TextView) findViewById(R.id.tvOrderPrice);//商品价格
		tvRefundYunfei = (TextView) findViewById(R.id.tvRefundYunfei);//退款运费
		tvRefundPrice = (TextView) findViewById(R.id.tvRefundPrice);//退款金额

		// "T" shows the courier name and tracking number rows, "F" hides them, and any other value
		// leaves the layout's default visibility.
		if(isNeedShoopGood.equals("T")){//是否需要寄回商品
			rltKuaiDi.setVisibility(View.VISIBLE);
			rltWuliu.setVisibility(View.VISIBLE);
		}else if(isNeedShoopGood.equals("F")){
			rltKuaiDi.setVisibility(View.GONE);
			rltWuliu.setVisibility(View.GONE);
		}
		// NoDoubleClickListener wraps the confirm action so rapid repeat taps go through
		// onNoDoubleClick rather than straight to toRefund.
		rltConfirmRefund.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v)
			{
				// Courier fields are required only when goods must be sent back; otherwise
				// toRefund runs at once, and empty fields are simply left out of the request.
				if(isNeedShoopGood.equals("T")){//需要寄回商品时必须填写快递信息
					if(etKuaidi.getText().toString().equals("")){
						showToast("请输入快递公司名称");
						return;
					}
					if(etWuliuNum.getText().toString().equals("")){
						showToast("请输入物流单号");
						return;
					}
				}
				toRefund();
			}
		});
		ivBack.setOnClickListener(ShopGoodsRefundNextActivity.this);
	}

	/**
	 * Only the back arrow is registered with this listener; confirm has its own listener.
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


	//查询退款详情
	private void getGoodsRefundInfo(){
		// Reloads the stored user so each request carries the current userId and token; orderNo is
		// added only when present.
		user = UserService.get(ShopGoodsRefundNextActivity.this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());

		if(!Utils.isNull(orderNo)){
			map.put("orderNo", orderNo);
		}

		// Unlike getOrderDetail, this request opens no loading dialog, yet its callbacks still
		// close the shared one.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.example/order/goodsRefundInfo.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					// Success means the body parses and its "code" is "200"; any other code shows
					// the server's "message" text. A JSONException, such as a missing key, is
					// printed and ignored, so nothing on screen changes.
					@Override
					public void onSuccess(final ResponseInfo<String> result) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(result.result);
							String code = json.getString("code");
							System.out.println("申请退款数据："+result.result);
							if(code!=null&&(code.equals("200"))){
								Gson gson = new Gson();
								refundEntity = gson.fromJson(result.result,ResultRefundEntity.class);
								Message msg = new Message();
								msg.what = MSG_GET_REFUND_INFO_SUCCESS;
								myHandler.sendMessage(msg);
							}else{
								String  msg = json.getString("message");
								Toaster.showLong(ShopGoodsRefundNextActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}
					// HttpUtil.detect picks the message: "连接中，请稍后！" when it returns true,
					// "请检查你的网络" otherwise. Either way the loading dialog is closed.
					@Override
					public void onFailure(HttpException error, String errorMsg) {
						if(HttpUtil.detect(ShopGoodsRefundNextActivity.this)){
							UIHelper.show(ShopGoodsRefundNextActivity.this, "连接中，请稍后！");
						}else{
							UIHelper.show(ShopGoodsRefundNextActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});

	}

	/**
	 * 获取订单详情
	 */
	private void getOrderDetail(){
		// Sends the same userId, token and optional orderNo as getGoodsRefundInfo, to the order
		// detail endpoint.
		user = UserService.get(ShopGoodsRefundNextActivity.this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());

		if(!Utils.isNull(orderNo)){
			map.put("orderNo", orderNo);
		}

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.example/order/orderDetail.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {

					// The "获取详情" dialog opened here is the one closed by whichever callback of
					// either request finishes first.
					@Override
					public void onStart() {
						UIHelper.showLoadingDialog(ShopGoodsRefundNextActivity.this, "获取详情");
					}

					@Override
					public void onSuccess(final ResponseInfo<String> result) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(result.result);
							String code = json.getString("code");
							System.out.println("商城订单详情："+result.result);
							if(code!=null&&(code.equals("200"))){
								Gson gson = new Gson();
								// Parsing replaces the starting instance, so the handler reads the
								// server's order rather than an empty object.
								resultActivityOrderDetailsOutEntity = gson.fromJson(result.result,ResultActivityOrderDetailsOutEntity.class);
								Message msg = new Message();
								msg.what = MSG_GET_ORDER_SUCCESS;
								myHandler.sendMessage(msg);
							}else{
								String  msg = json.getString("message");
								Toaster.showLong(ShopGoodsRefundNextActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}
					@Override
					public void onFailure(HttpException error, String errorMsg) {
						if(HttpUtil.detect(ShopGoodsRefundNextActivity.this)){
							UIHelper.show(ShopGoodsRefundNextActivity.this, "连接中，请稍后！");
						}else{
							UIHelper.show(ShopGoodsRefundNextActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});
	}

	/**
	 * 退款申请
	 */
	private void toRefund(){
		// Builds the refund request from the current field texts; each optional value is sent only
		// if Utils.isNull rejects it as empty.
		user = UserService.get(ShopGoodsRefundNextActivity.this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());

		if(!Utils.isNull(orderNo)){
			map.put("orderNo", orderNo);
		}
		// The courier fields are read even when their rows are hidden, so any text typed before
		// hiding is still sent.
		if(!Utils.isNull(etKuaidi.getText().toString())){
			map.put("expressCompany", etKuaidi.getText().toString());//快递公司名称
		}
		if(!Utils.isNull(etWuliuNum.getText().toString())){
			map.put("expressNo", etWuliuNum.getText().toString());//物流单号
		}
		if(!Utils.isNull(etPTuikuan.getText().toString())){
			map.put("remark", etPTuikuan.getText().toString());//退款原因
		}

		// No loading dialog is shown while the refund is being submitted.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.example/order/goodsRefund.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(final ResponseInfo<String> result) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(result.result);
							String code = json.getString("code");
							System.out.println("活动详情也米的结果："+result.result);
							// On success the result screen receives orderNo and two fixed
							// description lines and opens with a slide animation.
							if(code!=null&&(code.equals("200"))){
								Intent it = new Intent(ShopGoodsRefundNextActivity.this, ShopGoodsRefundOkActivity.class);
								it.putExtra("orderNo", orderNo);
								it.putExtra("refundDesc", "退款申请已提交");
								it.putExtra("refundDesc2", "请耐心等待商家处理");
								startActivity(it);
								overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

								// The "closePageAfterRefundListener" and "payListStatus"
								// broadcasts are sent before finish, so other screens registered
								// for these actions can close or refresh their order lists.
								Intent itRefundResult = new Intent("closePageAfterRefundListener");
								ShopGoodsRefundNextActivity.this.sendBroadcast(itRefundResult);

								Intent itUpdateOrderList = new Intent("payListStatus");
								ShopGoodsRefundNextActivity.this.sendBroadcast(itUpdateOrderList);
								finish();
							}else{
								String  msg = json.getString("message");
								Toaster.showLong(ShopGoodsRefundNextActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}
					@Override
					public void onFailure(HttpException error, String errorMsg) {
						if(HttpUtil.detect(ShopGoodsRefundNextActivity.this)){
							UIHelper.show(ShopGoodsRefundNextActivity.this, "连接中，请稍后！");
						}else{
							UIHelper.show(ShopGoodsRefundNextActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});

	}

	/**
	 * Both lifecycle overrides only call super.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * A fixed page label that does not change with the order shown.
	 */
	@Override
	public String getPageName() {
		return "ActivityOrderDetailActivityPage";
	}
}
