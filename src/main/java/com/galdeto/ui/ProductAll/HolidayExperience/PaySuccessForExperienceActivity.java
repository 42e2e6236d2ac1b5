/*
 * Shows a payment-success summary for the order named by the "orderNo" intent extra. onCreate
 * finds the views, and initData sets the button labels and calls getOrderDetail. That method POSTs
 * the user id, token and order number, parses a "200" reply with Gson, and posts message 10051 to
 * myHandler. The handler takes the order out of the parsed entity and calls toUpdateView to fill
 * the picture, place, dates, price and contact fields. The detail button reads the same
 * resultOrder, so until the reply arrives it holds the empty default order.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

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
import com.galdeto.entity.order.ResultOrder;
import com.galdeto.entity.order.ResultProductOrderDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Order.ExperienceOrderDetailNewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessForExperienceActivity extends BaseActivity implements View.OnClickListener{
	private ImageView ivBack;
	private TextView tvTitle, tvRight;
	private RelativeLayout rltRight,rltLeft;
	/** 支付方式 */
	private ImageView ivPayType;
	/** 支付方式 */
	private TextView tvPayType;

	/** 度假体验和度假猜图片 */
	private ImageView ivPic;
	/** 度假体验和度假猜地区 */
	private TextView tvAreaName;
	/** 度假体验和度假猜查看详情 */
	private TextView tvLeft;
	
	/** 度假体验和度假猜产品名称 */
	private TextView tvProName;
	/** 度假猜日期 */
	private TextView tvUserDate;
	/** 产品价格 */
	private TextView tvCardPrice;
	/** 联系人 */
	private TextView tvUserName;
	/** 联系人电话 */
	private TextView tvPhoneNum;
	/** 联系人身份证 */
	private TextView tvCertNo;
	
	private User user;
	/**
	 * Whole parsed reply; replaced on each successful request, and its data is unwrapped by the
	 * handler into resultOrder.
	 */
	private ResultProductOrderDetailEntity resultOrderEntity = new ResultProductOrderDetailEntity();
	/**
	 * Starts as an empty order so the click handlers have an object before the server reply
	 * arrives.
	 */
	private ResultOrder resultOrder = new ResultOrder();
	private String orderNo;
	private String payMethod, isPay,retMsg;
	/** 图片显示的类 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.showImageForEmptyUri(R.drawable.home_pro_default).build();

	/**
	 * Taken from the "from" extra; the value "1" makes the detail button just close this page
	 * instead of opening the order detail screen.
	 */
	private String fromActivity;
	
	private String areaName;
	private String proName;
	private String linkMan;
	private String linkTel;
	private String price;
	private String startDate;
	private String endDate;
	private String linkNo;
	
	private String picUrl;
	private String baseCode;
	private String baseName;
	
	/** 产品名称 */
	private String productName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success_experience);
		Intent intent = getIntent();
		orderNo = intent.getStringExtra("orderNo");
		fromActivity = intent.getStringExtra("from");
		initView();
		// initData starts the network request, so it runs after initView has bound the views that
		// the reply will fill.
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("支付成功");
		ivPayType = (ImageView)findViewById(R.id.ivPayType);
		tvPayType = (TextView)findViewById(R.id.tvPayType);
		
		ivPic= (ImageView) findViewById(R.id.ivPic);
		tvAreaName = (TextView)findViewById(R.id.tvAreaName);
		tvLeft = (TextView)findViewById(R.id.tvLeft);
		tvProName = (TextView)findViewById(R.id.tvProName);
		tvUserDate = (TextView)findViewById(R.id.tvUserDate);
		tvCardPrice = (TextView)findViewById(R.id.tvCardPrice);
		tvUserName = (TextView)findViewById(R.id.tvUserName);
		tvPhoneNum = (TextView)findViewById(R.id.tvPhoneNum);
		tvCertNo = (TextView)findViewById(R.id.tvCertNo);
		rltLeft = (RelativeLayout)findViewById(R.id.rltLeft);
		tvLeft = (TextView)findViewById(R.id.tvLeft);
		rltRight = (RelativeLayout)findViewById(R.id.rltRight);
		tvRight = (TextView)findViewById(R.id.tvRight);
		ivBack.setOnClickListener(this);
		rltLeft.setOnClickListener(this);
		rltRight.setOnClickListener(this);
	}

	private void initData() {
		tvLeft.setText("查看详情");
		tvRight.setText("返回");
		getOrderDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			if(!Utils.isNull(fromActivity)){
				fromActivity.equals("0");
			}
			finish();
			break;
		// All preconditions return silently, so with no origin value, no order number or no order
		// status the tap does nothing and the page stays open.
		case R.id.rltLeft:{
			if(Utils.isNull(resultOrder)){
				return;
			}
			if(Utils.isNull(fromActivity)){
				return;
			}
			if(fromActivity.equals("1")){
				finish();
			}else{
				// The detail screen gets "isPay" = "success" plus the order number and status, and
				// this page then finishes so that Back from the detail screen does not return
				// here.
				Intent intent = new Intent(this, ExperienceOrderDetailNewActivity.class);
				intent.putExtra("isPay", "success");
				if(Utils.isNull(orderNo)){
					return;
				}
				intent.putExtra("orderNo", orderNo);
				if(Utils.isNull(resultOrder.getOrderStatus())){
					return;
				}
				intent.putExtra("orderStatus", resultOrder.getOrderStatus());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				finish();
			}
		}
		break;
		case R.id.rltRight:{
			if(!Utils.isNull(fromActivity)){
				fromActivity.equals("0");
			}
			finish();
		}
		break;
		default:
			break;
		}
	}

	/**
	 * Must run on the handler after resultOrder is set; it only reads that object.
	 */
	private void toUpdateView() {
		ImageLoader.getInstance().displayImage(resultOrder.getPrdPicUrl(), ivPic, mOptions);
		if(!Utils.isNull(resultOrder.getBaseName())){
			setTextView(tvAreaName, resultOrder.getBaseName(), null, null);
		}else{
			setTextView(tvAreaName, "", null, null);
		}
		// Date text rule: with both dates it reads "start 至 end". With only one date, that date is
		// shown alone, and with neither the view is cleared to "".
		if(!Utils.isNull(resultOrder.getStartTimeStr())){
			if(!Utils.isNull(resultOrder.getEndTimeStr())){
				setTextView(tvUserDate, resultOrder.getStartTimeStr() + " 至 " + resultOrder.getEndTimeStr() , null, null);
			}else{
				setTextView(tvUserDate, resultOrder.getStartTimeStr(), null, null);
			}
		}else{
			if(!Utils.isNull(resultOrder.getEndTimeStr())){
				setTextView(tvUserDate, resultOrder.getEndTimeStr(), null, null);
			}else{
				setTextView(tvUserDate, "", null, null);
			}
		}
		
		setTextView(tvProName, resultOrder.getPrdName(), null, null);
		setTextView(tvCardPrice, resultOrder.getOrderPrice(), null, null);
		
		setTextView(tvUserName, resultOrder.getLinkMan(), null, null);
		setTextView(tvPhoneNum, resultOrder.getLinkTel(), null, null);
		// The ID number view is left untouched when the order has no ID number, unlike the area
		// and date views, which are cleared.
		if(!Utils.isNull(resultOrder.getCertNo())){
			setTextView(tvCertNo, resultOrder.getCertNo(), null, null);
		}
	}

	// 获取订单信息
	private void getOrderDetail() {
		// The user id and token go into the request for the server's permission check.
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + user.getUserId());
		map.put("token", user.getToken()); // 获取用户信息需要权限验证
		// Without an order number no request is sent, and the toast is the only result.
		if (Utils.isNull(orderNo)) {
			showToast("订单信息有误,请联系客服");
			return;
		} else {
			map.put("orderNo", orderNo);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.holiday-host.example/order/orderDetail.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(PaySuccessForExperienceActivity.this)) {
							UIHelper.show(PaySuccessForExperienceActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(PaySuccessForExperienceActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jObject = new JSONObject(result.result);
							String resultCode = jObject.getString("code");
							String data = jObject.getString("data");
							JSONObject object = new JSONObject(data);
							String order = object.getString("order");
							System.out.println("精品线路详情获取：" + result.result);
							if (resultCode != null && resultCode.equals("200")) {
								Gson gson = new Gson();
								resultOrderEntity = gson.fromJson(result.result, ResultProductOrderDetailEntity.class);
								resultOrderEntity.getData();
								Message msg = new Message();
								// Message 10051 hands the parsed entity to myHandler, which
								// updates the views on the thread the handler was created on, the
								// main thread of this activity.
								msg.what = 10051;
								myHandler.sendMessage(msg);
							} else {
								String message = jObject.getString("message");
								Toaster.showLong(PaySuccessForExperienceActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Handler created at field initialisation on the main thread. It acts only on message 10051
	 * and skips the view update when the entity or its data is missing, so a partial reply leaves
	 * the page as it was.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 10051) {
				if (Utils.isNull(resultOrderEntity)) {
				} else if (Utils.isNull(resultOrderEntity.getData())) {

				} else if (Utils.isNull(resultOrderEntity.getData())) {
				} else {
					resultOrder = resultOrderEntity.getData().getOrder();
					toUpdateView();
				}
			} 
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fixed page name passed to the base activity for this screen.
	 */
	@Override
	public String getPageName() {
		return "PaySuccessForExperiencePage";
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
