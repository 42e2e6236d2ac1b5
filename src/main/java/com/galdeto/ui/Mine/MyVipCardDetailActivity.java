/*
 * Shows the details of one membership card, named by the "cardCode" intent extra. onCreate
 * registers a receiver for the "contractStatus" broadcast, reads the stored user's id and token,
 * binds the views and POSTs the id, token and card code to the card-detail endpoint. A "200" reply
 * is parsed with Gson into resultUserCardEntity, and a what=1 handler message fills the views and
 * sets which rows show, from the contract status and card type. The click handlers read the same
 * shared fields to open related screens, and each "contractStatus" broadcast reloads the details.
 */
package com.galdeto.ui.Mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyUserCardItemDetailEntity;
import com.galdeto.entity.my.ResultUserCard;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Product.CkPactViewActivity;
import com.galdeto.ui.Product.PactWebViewActivity;
import com.galdeto.ui.Product.ProductPriceWebViewActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员卡详情
 */
public class MyVipCardDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Rows that open the entitlement, price-list and contract screens, the bottom
	 * booking/activation button and the holder-identity row; the handler shows or hides them by
	 * card type.
	 */
	private RelativeLayout rltEnjoy, rltPriceOrder, rltContract, lytBottom,
			rltPeopleId;// 本会员卡可以享受,查看报价单,查看合同
	private ImageView ivCardPic;// 卡片
	private LinearLayout lytShowUserMan;// 如果不是未激活状态显示持卡人信息
	private TextView tvCardNo, tvCardValidity, tvContract, tvPrice, tvButton,
			tvHotelInfo, tvHoldMan, tvTelNumb, tvIdNumber, tvOrderOfferTime,
			tvOrderNumber, tvPayTime, tvRemark, tvCreateTime,tvCardTypeName;// 卡号,卡套餐的有效期,购买价格
	private RelativeLayout rltCardNo, rlt_Price;// 显示或隐藏该卡号所在布局
	private TextView tvPoints, tvCardType;// 未激活没有积分,卡卡类型
	private View viewLine;
	private TextView tvVipHolidayDetail;//旅奢卡详情
	private LinearLayout lytOrderMessage;// 预订账单信息
	private String cardCode;

	private ImageView ivBack;
	private TextView tvTitle;
	/**
	 * Starts as an empty entity, so clicks made before the detail request returns pass the null
	 * checks but find no data. It is replaced wholesale on each successful reply.
	 */
	private ResultMyUserCardItemDetailEntity resultUserCardEntity = new ResultMyUserCardItemDetailEntity();
	/**
	 * Holds the userCard part of the last reply, set only in the handler. Until then the
	 * holiday-detail and bottom-button clicks see an empty card and send no card code or status.
	 */
	private ResultUserCard resultUserCard = new ResultUserCard();

	private String userId;

	/**
	 * Uses the default drawable both while an image loads and when the URL is empty, and caches
	 * images in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	private String userToken;
	private User user;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private ContractStatusReceiver contractStatusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before setContentView, but onReceive writes to tvButton, which
		// initView assigns only a few lines later.
		IntentFilter filter = new IntentFilter();
		filter.addAction("contractStatus");
		contractStatusReceiver = new ContractStatusReceiver();
		this.mContext.registerReceiver(contractStatusReceiver, filter);
		setContentView(R.layout.activity_my_vip_card_detail);

		user = UserService.get(this);

		// Concatenating with "" turns the numeric id into the string form used for the request.
		userId = "" + user.getUserId();
		userToken = user.getToken();
		// May be null if the caller sent no extra; getUseCardrDetail then shows an error toast and
		// sends no request.
		cardCode = getIntent().getStringExtra("cardCode");
		initView();
		initData();

	}

	private void initView() {
		viewLine = findViewById(R.id.viewLine);
		rltPriceOrder = (RelativeLayout) findViewById(R.id.rltPriceOrder);
		rlt_Price = (RelativeLayout) findViewById(R.id.rlt_Price);
		// 卡片信息
		lytOrderMessage = (LinearLayout) findViewById(R.id.lytOrderMessage);// 订单信息布局
		lytShowUserMan = (LinearLayout) findViewById(R.id.lytShowUserMan);
		// The holder-info block stays hidden until the handler confirms a "success" contract
		// status.
		lytShowUserMan.setVisibility(View.GONE);
		tvCardNo = (TextView) findViewById(R.id.tvCardNo);
		tvCardValidity = (TextView) findViewById(R.id.tvCardValidity);
		tvContract = (TextView) findViewById(R.id.tvContract);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvButton = (TextView) findViewById(R.id.tvButton);

		tvCardTypeName = (TextView) findViewById(R.id.tvCardTypeName);
		tvHotelInfo = (TextView) findViewById(R.id.tvHotelInfo);

		tvHoldMan = (TextView) findViewById(R.id.tvHoldMan);
		tvTelNumb = (TextView) findViewById(R.id.tvTelNumb);
		tvIdNumber = (TextView) findViewById(R.id.tvIdNumber);

		tvOrderOfferTime = (TextView) findViewById(R.id.tvOrderOfferTime);
		tvVipHolidayDetail = (TextView) findViewById(R.id.tvVipHolidayDetail);
		tvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
		tvPayTime = (TextView) findViewById(R.id.tvPayTime);
		tvRemark = (TextView) findViewById(R.id.tvRemark);
		tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
		tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);

		rltEnjoy = (RelativeLayout) findViewById(R.id.rltEnjoy);// 本会员卡可以享受
		rltPriceOrder = (RelativeLayout) findViewById(R.id.rltPriceOrder);// 查看报价单
		rltContract = (RelativeLayout) findViewById(R.id.rltContract);// 查看合同
		lytBottom = (RelativeLayout) findViewById(R.id.lytBottom);// 底部预订或激活按钮
		rltPeopleId = (RelativeLayout) findViewById(R.id.rltPeopleId);// 姓名身份证、电话

		tvPoints = (TextView) findViewById(R.id.tvPoints);// 卡积分
		tvCardType = (TextView) findViewById(R.id.tvCardType);// 卡类型
		rltCardNo = (RelativeLayout) findViewById(R.id.rltCardNo);// 会员卡号
		ivCardPic = (ImageView) findViewById(R.id.ivCardPic);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivBack.setOnClickListener(this);
		rltEnjoy.setOnClickListener(this);
		rltPriceOrder.setOnClickListener(this);
		rltContract.setOnClickListener(this);
		lytBottom.setOnClickListener(this);
		tvVipHolidayDetail.setOnClickListener(this);

	}

	/**
	 * The broadcast receiver also calls this to reload the card after a contract status change.
	 */
	private void initData() {
		// 获取会员卡详情接口
		getUseCardrDetail();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;

		case R.id.tvVipHolidayDetail: {
			Intent intent=new Intent();
			intent.setClass(this, MyVipHolidayDetailListActivity.class);
			// The code comes from resultUserCard, so before the detail loads the extra is left
			// out.
			if (!Utils.isNull(resultUserCard.getCardCode())) {
				intent.putExtra("cardCode", resultUserCard.getCardCode());
			}
			this.startActivity(intent);
			break;
		}
		case R.id.rltEnjoy:
			// 可享受的权益
			if (Utils.isNull(resultUserCardEntity)) {
				showToast("暂无可享受的待遇");
				return;
			}
			if (Utils.isNull(resultUserCardEntity.getData())) {
				showToast("暂无可享受的待遇");
				return;
			}
			if (Utils.isNull(resultUserCardEntity.getData().getSaleCard())) {
				showToast("暂无可享受的待遇");
				return;
			}
			Intent intentRight = new Intent(this,
					MyHoliDayPorjectEquityActivity.class);
			if (!Utils.isNull(resultUserCardEntity.getData().getSaleCard().getPrdName())) {
				intentRight.putExtra("cardType",
						resultUserCardEntity.getData().getSaleCard().getPrdName());
			}
			if (!Utils.isNull(resultUserCardEntity.getData().getSaleCard().getCardYear())) {
				// Numeric fields are joined to "" so the next screen receives them as strings.
				intentRight.putExtra("cardYear",""+
						resultUserCardEntity.getData().getSaleCard().getCardYear());
			}
			
			if (!Utils.isNull(resultUserCardEntity.getData().getSaleCard().getPointBenefit())) {
				intentRight.putExtra("cardpointBenefit",""+
						resultUserCardEntity.getData().getSaleCard().getPointBenefit());
			}
			if (!Utils.isNull(resultUserCardEntity.getData().getSaleCard().getCardRate())) {
				intentRight.putExtra("cardRate",""+
						resultUserCardEntity.getData().getSaleCard().getCardRate());
			}
				// The whole data object is passed as Serializable inside a nested Bundle under the
				// key "bundle", alongside the single extras above.
				Bundle bundle = new Bundle();
			// 传递给下个页面每日可享服务

						if (!Utils.isNull(resultUserCardEntity.getData())) {
							bundle.putSerializable("data", resultUserCardEntity.getData());
										
						}
						intentRight.putExtra("bundle", bundle);
			startActivity(intentRight);
			this.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);

			break;
		case R.id.rltPriceOrder:
			// 查看报价单
			if (Utils.isNull(resultUserCardEntity)) {
				return;
			}
			if (Utils.isNull(resultUserCardEntity.getData())) {
				return;
			}
			if (Utils.isNull(resultUserCardEntity.getData().getUserCard())) {
				return;
			}
			Intent priceIntent = new Intent();
			priceIntent.setClass(this, ProductPriceWebViewActivity.class);
			if (!Utils.isNull(resultUserCardEntity.getData().getUserCard().getPrdProjectId())) {
				// The price-list screen is keyed by the card's product-project id, not by its card
				// code.
				priceIntent.putExtra("id", resultUserCardEntity.getData().getUserCard()
						.getPrdProjectId());
			}
			priceIntent.putExtra("title", "价格表单");
			startActivity(priceIntent);
			break;
		case R.id.rltContract:
			// 查看合同
			if (Utils.isNull(resultUserCardEntity)) {
				return;
			}
			if (Utils.isNull(resultUserCardEntity.getData())) {
				return;
			}
			// The branch is picked by the label text that the handler sets: "查看合同" for an
			// activated card, "查看合同模板" otherwise. A label matching neither string opens nothing.
			if ("查看合同".equals(tvContract.getText().toString())) {
				if (Utils.isNull(resultUserCardEntity)) {
					return;
				}
				if (Utils.isNull(resultUserCardEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultUserCardEntity.getData()
						.getUserCard())) {
					return;
				}
				// 如果是查看合同去查看合同页面
				Intent cintent = new Intent(this, CkPactViewActivity.class);
				cintent.putExtra("title", "查看合同");
				// The contract viewer receives the card code under the key "userCardCode".
				if(!Utils.isNull(resultUserCardEntity.getData().getUserCard().getCardCode())){
					cintent.putExtra("userCardCode",
							resultUserCardEntity.getData().getUserCard()
									.getCardCode());
				}
				startActivity(cintent);

			} else {
				if ("查看合同模板".equals(tvContract.getText().toString())) {
					// 如果是查看合同模板的话去查看合同模板页面
					Intent intent = new Intent(this, WebViewActivity.class);

					intent.putExtra("title", "合同模板");
					// The template is a fixed web page and needs no card data.
					intent.putExtra("webUrl",
							"http://static.vacation.example/wap/contractTemplate/index.html");
					startActivity(intent);
				}
			}
			break;

		case R.id.lytBottom:
			// 预订或者激活
			if (Utils.isNull(resultUserCard)) {
				return;
			}
			// A card with an empty contract status does nothing when tapped.
			if (Utils.isNull(resultUserCard.getContractStatus())) {
				return;
			}
			String status = resultUserCard.getContractStatus();
			// Only the exact status "success" leads to room booking. For example "success" opens
			// BookingHotelRoomActivity, while "pending" or any other non-empty value falls to the
			// contract-signing branch.
			if (status != null && status.equals("success")) {// 激活成功
				Intent bIntent = new Intent(this,
						BookingHotelRoomActivity.class);
				if (!Utils.isNull(resultUserCard.getCardCode())) {
					bIntent.putExtra("cardCode", resultUserCard.getCardCode());
				}
				if (!Utils.isNull(resultUserCard.getCardName())) {
					bIntent.putExtra("cardName", resultUserCard.getCardName());
				}
				startActivity(bIntent);
				this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);

			} else {
				if (status != null && status.equals("success")) {
					break;
				}
				else {
					// 跳转到合同签订
					Intent intent = new Intent(this, PactWebViewActivity.class);
					// The signing screen takes the card code from the launching intent, not from
					// the reply.
					if (!Utils.isNull(cardCode)) {
						intent.putExtra("cardCode", cardCode);
					}
					startActivity(intent);
					this.overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
					break;

				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate, so the receiver stops getting broadcasts after the
		// activity is destroyed.
		this.mContext.unregisterReceiver(contractStatusReceiver);
	}
	@SuppressWarnings("all")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (Utils.isNull(resultUserCardEntity)) {
					showToast("卡信息有误,请联系客服");
					return;
				}
				if (Utils.isNull(resultUserCardEntity.getData())) {
					showToast("卡信息有误,请联系客服");
					return;
				}
				// With no userCard in the reply, no views are changed and the previous card object
				// stays in place.
				if (!Utils.isNull(resultUserCardEntity.getData().getUserCard())) {
					resultUserCard = resultUserCardEntity.getData()
							.getUserCard();
					Utils.setTextView(tvCardNo, resultUserCard.getCardCode(),
							null, null);
					if (!Utils.isNull(resultUserCard.getCardUrl())) {
						ImageLoader.getInstance().displayImage(
								""+resultUserCard.getCardUrl(),
								ivCardPic, mOptions);
					}
					// Platform cards get an empty hotel line here; every other type shows its base
					// name.
					if(!"platform".equals(resultUserCard.getCardType())){
					Utils.setTextView(tvHotelInfo, resultUserCard.getBaseName(), null, null);
					}else{
						Utils.setTextView(tvHotelInfo, "", null, null);	
					}
					Utils.setTextView(tvCardTypeName, resultUserCard.getCardTypeName(), null, null);
					
					if(!Utils.isNull(resultUserCard.getCardType())){
					// Maps the type code to its label: "sale", "owner", "key_account" or
					// "platform". Any other non-empty code leaves tvCardType as it was.
					if(resultUserCard.getCardType().equals("sale")){
						Utils.setTextView(tvCardType,  "旅居卡·" , null, null);
					}else{
						if(resultUserCard.getCardType().equals("owner")){
							Utils.setTextView(tvCardType, "业主卡·", null, null);
						}else{
							if(resultUserCard.getCardType().equals("key_account")){
								Utils.setTextView(tvCardType, "大客户卡·", null, null);
							}else{
								if(resultUserCard.getCardType().equals("platform")){
									Utils.setTextView(tvCardType, "平台卡", null, null);
								}
							}
						}
					}
					}else{
						Utils.setTextView(tvCardType,"", null, null);
					}
					String contractStatus = resultUserCard.getContractStatus();
					// An activated card shows its real points and end date. Otherwise the points
					// become "- -", the card number is replaced by "未激活" and the validity reads
					// "待确定".
					if (contractStatus != null && contractStatus.equals("success")) {
						Utils.setTextView(tvPoints, resultUserCard.getPoint(),
								null, null);
						Utils.setTextView(tvCardValidity,resultUserCard.getEndTimeStr(),
								null,null);
					} else {
						if (contractStatus != null && contractStatus.equals("success")) {

						} else {
							Utils.setTextView(tvPoints, "- -", null, null);
							Utils.setTextView(tvCardNo, "未激活", null, null);
							tvCardValidity.setText("待确定");
						}
					}

					setTextView(tvPrice, resultUserCard.getCardPrice(), null,
							null);
					
					setTextView(tvCardTypeName,
							resultUserCard.getCardTypeName(), null, null);

					setTextView(tvHotelInfo, resultUserCard.getBaseName(), null,
							null);
					setTextView(tvHoldMan, resultUserCard.getCardHolder(),
							null, null);
					setTextView(tvTelNumb, resultUserCard.getCardHolderPhone(),
							null, null);
					setTextView(tvIdNumber, resultUserCard.getCardHolderNo(),
							null, null);
					setTextView(tvTitle, resultUserCard.getBaseName(), null,
							null);

					// The tvContract text set here is the state that the contract click handler
					// tests later. An empty status leaves both the label and the visibility
					// unchanged.
					if (!Utils.isNull(contractStatus)) {
						if (contractStatus.equals("success")) {
							// 积分有。
							lytShowUserMan.setVisibility(View.VISIBLE);
							lytOrderMessage.setVisibility(View.GONE);
							setTextView(tvCardValidity,
									resultUserCard.getEndTimeStr(), null, null);
							tvVipHolidayDetail.setVisibility(View.VISIBLE);//旅奢卡详情
							tvButton.setText("度假预订");
							// The purchase price row is shown only while the card is not yet
							// activated.
							rlt_Price.setVisibility(View.GONE);
							
							//激活了的一定是合同
							tvContract.setText("查看合同");

						} else {
							lytShowUserMan.setVisibility(View.GONE);
							lytOrderMessage.setVisibility(View.GONE);
							tvCardValidity.setText("待确定");
							tvVipHolidayDetail.setVisibility(View.GONE);
							tvButton.setText("去激活");
							rlt_Price.setVisibility(View.VISIBLE);
							
							tvContract.setText("查看合同模板");
						}
					}
					
					// This block runs after the status block, so its button text wins. For
					// example, a platform card whose status is not "success" first gets "去激活",
					// then "度假预订". A tap still follows the status check in onClick.
					if (!Utils.isNull(resultUserCard.getCardType())) {
						if (resultUserCard.getCardType().equals("platform")) {
							rltEnjoy.setVisibility(View.GONE);
							rltPriceOrder.setVisibility(View.GONE);
							rltContract.setVisibility(View.GONE);
							rltPeopleId.setVisibility(View.GONE);
							viewLine.setVisibility(View.GONE);
							tvButton.setText("度假预订");
						} else {
							rltEnjoy.setVisibility(View.VISIBLE);
							rltPriceOrder.setVisibility(View.VISIBLE);
							rltContract.setVisibility(View.VISIBLE);
							rltPeopleId.setVisibility(View.VISIBLE);
							viewLine.setVisibility(View.VISIBLE);
						}
					}

				}
				break;
			}
		};
	};

	private void getUseCardrDetail() {
		// The user is read again on each call, so a reload started by the broadcast sends the
		// current token.
		user = UserService.get(this);
		Map<String, String> params = new HashMap<>();
		params.put("userId", "" + user.getUserId());
		params.put("token", user.getToken());
		// The check runs after userId and token are added, but a missing card code stops the call
		// before any request is sent.
		if (Utils.isNull(cardCode)) {
			showToast("卡信息有误,请联系客服");
			return;
		}
		params.put("cardCode", cardCode);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/user/userCardDetail.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// The message depends on whether HttpUtil.detect reports a connection: a
						// wait notice if it does, a network-check notice if not.
						if (HttpUtil.detect(MyVipCardDetailActivity.this)) {
							UIHelper.show(MyVipCardDetailActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(MyVipCardDetailActivity.this, "请检查你的网络");
						}

						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> resultJson) {
						UIHelper.closeLoadingDialog();
						try {
							// A body that is not JSON, or that lacks "code", throws a
							// JSONException. It is only printed, so the screen keeps its old
							// content.
							JSONObject resultObject = new JSONObject(resultJson.result);
							String code = resultObject.getString("code");
							System.out.println("会员卡详情获取：" + resultJson.result);
							if (code != null && code.equals("200")) {
								// The value is discarded, but getString throws if "data" is
								// absent, which ends a "200" reply in the catch without updating
								// anything.
								resultObject.getString("data");
								Gson gson = new Gson();
								// The full response body, not just "data", is mapped onto the
								// entity, which wraps the data object.
								resultUserCardEntity = gson.fromJson(
										resultJson.result,
										ResultMyUserCardItemDetailEntity.class);
								android.os.Message msg = new android.os.Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else {
								// Error replies must carry "message". Without it the JSONException
								// skips both the toast and the "1017" re-login.
								String message = resultObject
										.getString("message");
								Toaster.showLong(MyVipCardDetailActivity.this,
										message);
								// Code "1017" sends the user to login through the application
								// object after the message toast.
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(
											MyVipCardDetailActivity.this);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			// Only the "contractStatus" action is handled, matching the single action in the
			// filter.
			if(action.equals("contractStatus")){
				initData();
				// Sets the booking label at once, before the reload finishes. The handler then
				// sets the text again from the returned status and card type.
				tvButton.setText("度假预订");
			}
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
		// Returns a fixed page name that does not depend on which card is shown.
		return "MyVipCardDetailPage";
	}

}
