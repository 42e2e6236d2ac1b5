/*
 * Shows the summary screen after a vacation-card order is paid, then sends the user either to the
 * order page or to contract signing. onCreate reads the "orderNo" and "from" extras.
 * getOrderDetail posts the user's id, token and order number. A "200" reply is parsed into
 * resultOrderEntity and message 10051 is sent to myHandler. The handler copies the order into
 * resultOrder and calls toUpdateView to fill the views. Both bottom buttons depend on that loaded
 * order. The right button's label and action both depend on whether the order has a certificate
 * number.
 */
package com.galdeto.ui.ProductAll.HolidayProject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrder;
import com.galdeto.entity.order.ResultProductOrderDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Order.OrderForProductActivity;
import com.galdeto.ui.Product.PactWebViewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付成功页面
 */
public class PaySuccessForProjectActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView ivPic, ivPayType, ivBack;
	private TextView tvTitle, tvPayType, tvAreaName, tvProName, tvCardName,
			tvCardPrice, tvUserName, tvPhoneNum, tvRight, tvLeft, tvCertNo;
	private RelativeLayout rltLeft, rltRight;
	private LinearLayout lytCertNo;
	/**
	 * Filled from the detail reply; the button handlers check it and its data before acting.
	 */
	private ResultProductOrderDetailEntity resultOrderEntity = new ResultProductOrderDetailEntity();
	private ResultOrder resultOrder = new ResultOrder();
	/**
	 * Shows the default product image while a picture downloads and when the URL is empty.
	 * Pictures are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_pro_default) // 设置图片下载期间显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存于内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存于SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.showImageForEmptyUri(R.drawable.home_pro_default).build();
	private User user;
	private String orderNo;
	/**
	 * Value of the "from" extra. "1" makes the left button only close this screen.
	 */
	private String fromActivity;

	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Guards against a missing entity or data, then keeps only the order part for the
			// views and button handlers.
			case 10051: // 获取订单详情
				if (Utils.isNull(resultOrderEntity)) {
					return;
				}

				if (Utils.isNull(resultOrderEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultOrderEntity.getData())) {
					return;
				}
				resultOrder = resultOrderEntity.getData().getOrder();
				toUpdateView();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success_project);

		Intent intent = getIntent();
		orderNo = intent.getStringExtra("orderNo");
		fromActivity = intent.getStringExtra("from");

		initView();
		initData();

	}

	private void initView() {
		// 标题栏
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("支付成功");
		ivPayType = (ImageView) findViewById(R.id.ivPayType);
		tvPayType = (TextView) findViewById(R.id.tvPayType);
		ivPic = (ImageView) findViewById(R.id.ivPic);
		tvAreaName = (TextView) findViewById(R.id.tvAreaName);
		tvLeft = (TextView) findViewById(R.id.tvLeft);
		tvProName = (TextView) findViewById(R.id.tvProName);
		tvCardName = (TextView) findViewById(R.id.tvCardName);
		tvCardPrice = (TextView) findViewById(R.id.tvCardPrice);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
		tvCertNo = (TextView) findViewById(R.id.tvCertNo);
		lytCertNo = (LinearLayout) findViewById(R.id.lytCertNo);
		// 左边按钮
		rltLeft = (RelativeLayout) findViewById(R.id.rltLeft);
		tvLeft = (TextView) findViewById(R.id.tvLeft);
		// 右边按钮
		rltRight = (RelativeLayout) findViewById(R.id.rltRight);
		tvRight = (TextView) findViewById(R.id.tvRight);

		ivBack.setOnClickListener(this);
		rltLeft.setOnClickListener(this);
		rltRight.setOnClickListener(this);
	}

	private void initData() {
		tvLeft.setText("查看详情");
		// Default labels. toUpdateView changes the right one to "返回" (back) when the order has no
		// certificate number.
		tvRight.setText("去签合同");

		getOrderDetail();
	}

	/**
	 * 设置View
	 */
	private void toUpdateView() {
		// 设置图文
		ImageLoader.getInstance().displayImage(resultOrder.getPrdPicUrl(),
				ivPic, mOptions);

		if (!Utils.isNull(resultOrder.getBaseName())) {
			setTextView(tvAreaName, resultOrder.getBaseName(), null, null);
		} else {
			setTextView(tvAreaName, "", null, null);
		}

		setTextView(tvProName, resultOrder.getPrdName(), null, null);

		// Maps the card type to a label: "sale" and "owner" become the sojourn card, "key_account"
		// the key-account card, "platform" the platform card. Any other value, null included,
		// gives an empty label.
		if ("sale".equals(resultOrder.getCardType())
				|| "owner".equals(resultOrder.getCardType())) {
			setTextView(tvCardName, "旅居卡", null, null);
		} else if ("key_account".equals(resultOrder.getCardType())) {
			setTextView(tvCardName, "大客户卡", null, null);
		} else if ("platform".equals(resultOrder.getCardType())) {
			setTextView(tvCardName, "平台卡", null, null);
		} else {
			setTextView(tvCardName, "", null, null);
		}

		setTextView(tvCardPrice, resultOrder.getOrderPrice(), null, null);
		setTextView(tvUserName, resultOrder.getLinkMan(), null, null);
		setTextView(tvPhoneNum, resultOrder.getLinkTel(), null, null);
		// No certificate number hides its row and turns the right button into a plain back button.
		// onClick checks the same field, so label and action stay in step.
		if (Utils.isNull(resultOrder.getCertNo())) {
			lytCertNo.setVisibility(View.GONE);
			tvRight.setText("返回");
		} else {
			lytCertNo.setVisibility(View.VISIBLE);
			setTextView(tvCertNo, resultOrder.getCertNo(), null, null);

		}

	}

	/**
	 * 获取订单详情
	 */
	private void getOrderDetail() {

		// The user's id and token go into the map before orderNo is checked. With no order number
		// the user gets a toast asking them to contact support, and no request is sent.
		user = UserService.get(PaySuccessForProjectActivity.this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		if (Utils.isNull(orderNo)) {
			showToast("订单信息有误,请联系客服");
			return;
		}
		map.put("orderNo", orderNo);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-api.example/order/orderDetail.htm",
				Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						UIHelper.closeLoadingDialog(); // 关闭正在加载数据的对话框
						JSONObject jsonObject;
						JSONObject jsonObject2;
						try {
							jsonObject = new JSONObject(responseInfo.result);

							// The data and order fields are read before the code is checked, so a
							// body missing either goes to the catch block, which prints the trace
							// and shows nothing to the user.
							String code = jsonObject.getString("code");
							String datastring = jsonObject.getString("data");
							jsonObject2 = new JSONObject(datastring);
							String orderstring = jsonObject2.getString("order");
							System.out.println("度假宝订单order=" + orderstring);
							System.out.println("度假宝订单详情获取："
									+ responseInfo.result);

							if (code != null && code.equals("200")) {
								Gson gson = new Gson();

								resultOrderEntity = gson.fromJson(
										responseInfo.result,
										ResultProductOrderDetailEntity.class);
								// Only the handler message moves the result onto the screen; the
								// value returned here is not kept.
								resultOrderEntity.getData();

								Message msg = new Message();
								msg.what = 10051;
								myHandler.sendMessage(msg);

							} else {
								String message = jsonObject.getString("message");
								Toaster.showLong(
										PaySuccessForProjectActivity.this,
										message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The toast depends on whether HttpUtil.detect finds a network; the
						// loading dialog is closed either way.
						if (HttpUtil.detect(PaySuccessForProjectActivity.this)) { // 检测网络
							UIHelper.show(PaySuccessForProjectActivity.this,
									"连接中，请稍后！"); // 连接中，请稍后！
						} else {
							UIHelper.show(PaySuccessForProjectActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack: // 左上角按钮
			finish();
			break;
		case R.id.rltLeft: // 查看详情
			// Returns unless the order, the entity and its data all pass Utils.isNull. A tap
			// before the detail reply has been handled then does nothing.
			if (Utils.isNull(resultOrder)) {
				return;
			}
			if (Utils.isNull(resultOrderEntity)) {
				return;
			}

			if (Utils.isNull(resultOrderEntity.getData())) {
				return;
			}
			// From "1", the screen just closes. Otherwise it opens the order screen with the order
			// number, its status when present and payStatus "success", then closes itself so back
			// does not return here.
			if (fromActivity.equals("1")) {
				finish();
			} else {
				Intent intent = new Intent(PaySuccessForProjectActivity.this,
						OrderForProductActivity.class);

				if (!Utils.isNull(orderNo)) {
					intent.putExtra("orderNo", orderNo);
				}
				if (!Utils.isNull(resultOrder.getOrderStatus())) {
					intent.putExtra("orderStatus", resultOrder.getOrderStatus());
				}
				intent.putExtra("payStatus", "success"); // 标识支付成功
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				finish();
			}

			break;
		case R.id.rltRight: // 签合同
			if (Utils.isNull(resultOrder)) {
				return;
			}

			if (Utils.isNull(resultOrderEntity)) {
				return;
			}

			if (Utils.isNull(resultOrderEntity.getData())) {
				return;
			}

			// With a certificate number, opens the contract web page with the order number and the
			// sale card's code, each only when present. Without one the button is labelled back
			// and only closes the screen.
			if (!Utils.isNull(resultOrder.getCertNo())) { // 去签合同
				Intent newintent = new Intent(
						PaySuccessForProjectActivity.this,
						PactWebViewActivity.class);

				if (!Utils.isNull(orderNo)) {
					newintent.putExtra("orderNo", orderNo);
				}
				if (!Utils.isNull(resultOrderEntity.getData().getSaleCard())) {

					if (!Utils.isNull(resultOrderEntity.getData()
							.getSaleCard().getCardCode())) {
						newintent.putExtra("cardCode", resultOrderEntity
								.getData().getSaleCard().getCardCode());
					}
				}

				startActivity(newintent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				finish();
			} else { // 返回
				finish();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		return "PaySuccessForProjectPage";
	}
}
