/*
 * Shows the confirmation screen after an order is submitted, with buttons to leave or to view the
 * order. onCreate reads the orderNo and from extras and binds the views, then getOrderDetail posts
 * the order number with the user's id and token. A reply with code 200 is parsed by Gson into
 * resultOrderEntity, and message 10051 hands it to myHandler, which copies the order into
 * resultOrder and calls toUpdateView. In onClick, the from value decides whether viewing the order
 * just closes this screen or opens a detail screen.
 */
package com.galdeto.ui.ProductAll.Activitie;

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
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrder;
import com.galdeto.entity.order.ResultProductOrderDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Order.ActivityOrderDetailNewActivity;
import com.galdeto.ui.Mine.Order.ZeroActivityOrderDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交成功页面
 * 
 */
public class CommitSucceedsActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rlBackFirst;
	private RelativeLayout rlLookOrder;
	private TextView tvOderCheckIn;
	private TextView tvPersonNum;
	private ImageView ivBack;

	private TextView tvTitle;

	private User user;

	private String baseId;
	private String baseName;
	private String baseCode;
	private String payType;
	private String orderNo;
	private String from;

	/**
	 * Replaced whole by the Gson parse of a 200 reply; myHandler reads it only after that
	 * replacement.
	 */
	private ResultProductOrderDetailEntity resultOrderEntity = new ResultProductOrderDetailEntity();
	private ResultOrder resultOrder = new ResultOrder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commitsucceed);
		Intent intent = this.getIntent();
		// onClick calls equals on from directly, so this extra must be present before any button
		// is tapped; orderNo is checked before it is used.
		this.orderNo = intent.getStringExtra("orderNo");
		this.from = intent.getStringExtra("from");
		this.initView();
		this.initData();
	}

	private void initView() {
		this.rlBackFirst = (RelativeLayout) findViewById(R.id.rlBackFirst);
		this.rlLookOrder = (RelativeLayout) findViewById(R.id.rlLookOrder);
		this.tvOderCheckIn = (TextView) findViewById(R.id.tvOderCheckIn);
		this.tvPersonNum = (TextView) findViewById(R.id.tvPersonNum);

		this.ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("报名成功");

		this.ivBack.setOnClickListener(this);
		this.rlBackFirst.setOnClickListener(this);
		this.rlLookOrder.setOnClickListener(this);
		this.tvOderCheckIn.setOnClickListener(this);
	}

	private void initData() {
		getOrderDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			if (from.equals("0")) {
			}
			finish();
			break;

		case R.id.rlBackFirst:
			if (from.equals("0")) {
			}

			finish();
			break;
		// With from equal to "1" the screen only closes. Otherwise an order number containing
		// "ENR" (for example "ENR123") opens ZeroActivityOrderDetailActivity, and any other number
		// opens ActivityOrderDetailNewActivity with fixed success/confirmed status extras. Both of
		// those paths then finish this screen, so going back skips it.
		case R.id.rlLookOrder:
			if (from.equals("1")) {

				finish();
			} else {
				if (orderNo != null && orderNo.contains("ENR")) {
					Intent orderIntent = new Intent(
							CommitSucceedsActivity.this,
							ZeroActivityOrderDetailActivity.class);
					if (!Utils.isNull(orderNo)) {
						orderIntent.putExtra("orderNo", orderNo);
					}
					startActivity(orderIntent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {
					Intent orderIntent = new Intent(
							CommitSucceedsActivity.this,
							ActivityOrderDetailNewActivity.class);
					if (!Utils.isNull(orderNo)) {
						orderIntent.putExtra("orderNo", orderNo);
					}
					orderIntent.putExtra("orderStatus", "success");
					orderIntent.putExtra("payStatus", "confirmed");
					startActivity(orderIntent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				finish();

			}
			break;

		default:
			break;
		}
	}

	/**
	 * The user from UserService is read before the order number is checked, so a stored user must
	 * exist. A missing order number stops here with a toast, and no request is sent.
	 */
	private void getOrderDetail() {
		user = UserService.get(this);
		Map<String, String> params = new HashMap<>();
		// Appending "" gives the numeric id as a string for the params map.
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());

		if (Utils.isNull(orderNo)) {
			this.showToast("订单信息有误,请联系客服");
			return;
		}

		params.put("orderNo", orderNo);

		HttpUtils httpUtils = new HttpUtils();
		String url = "https://app.travel.example/order/orderDetail.htm";

		httpUtils.send(HttpRequest.HttpMethod.POST, url,
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(CommitSucceedsActivity.this)) {
							UIHelper.show(CommitSucceedsActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(CommitSucceedsActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						String message;
						JSONObject obj;
						try {
							// data and data.order are read before code is checked. A reply without
							// either field throws JSONException into the catch, so nothing is
							// shown, not even the server message for a non-200 code.
							obj = new JSONObject(arg0.result);
							String code = obj.getString("code");
							String data = obj.getString("data");
							JSONObject jsonData = new JSONObject(data);
							String order = jsonData.getString("order");
							// Only the string "200" counts as success. The order text read above
							// is not used again; Gson parses the whole body into the entity.
							if ((code != null) && (code.equals("200"))) {

								Gson gson = new Gson();
								resultOrderEntity = gson.fromJson(arg0.result,
										ResultProductOrderDetailEntity.class);

								resultOrderEntity.getData();

								// The parsed result reaches the view code through myHandler with
								// what set to 10051, not from inside this callback.
								Message msg = new Message();
								msg.what = 10051;
								myHandler.sendMessage(msg);
							} else {
								message = obj.getString("message");
								Toaster.showLong(CommitSucceedsActivity.this,
										message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 处理 UI更新消息
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is built with no Looper argument while the activity is constructed, so
			// it runs on the UI thread. Only 10051 is handled: it stops when Utils.isNull flags
			// the entity or its data, and otherwise copies the order out and refreshes the view.
			switch (msg.what) {
			case 10051:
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
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	private void toUpdateView() {
	}

	@Override
	public String getPageName() {
		return "CommitSucceedsPage";
	}
}
