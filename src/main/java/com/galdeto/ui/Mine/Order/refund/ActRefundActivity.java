/*
 * Shows an activity order's refund form and submits a refund request for it. onCreate registers a
 * receiver that closes the page on the "closePageAfterRefundListener" broadcast, then sends two
 * POSTs at once: one for the order detail and one for the goods refund list. Each success callback
 * stores its Gson-parsed result in a field and posts a message to myHandler, which fills the
 * views. The refund-list message also stores the first entry's price and orderDetailNo, and only
 * then makes rltRefund clickable. A click on rltRefund sends those values with the optional
 * remark; on success myHandler broadcasts two status actions and closes the page.
 */
package com.galdeto.ui.Mine.Order.refund;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.galdeto.entity.order.ResultRefundListEntity;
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
 * 活动申请退款界面
 */
public class ActRefundActivity extends BaseActivity implements View.OnClickListener{
	private User user;

	private RelativeLayout rltRefund;
	private ImageView ivBack, ivOrder;

	private ClearEditText etRefundDesc;

	private TextView tvProName, tvStartTime, tvEndTime, tvNum, tvOrderPrice;

	private TextView tvNaxRefundPrice,tvRefundPrice;

	/**
	 * Used only for the product picture in ivOrder, with home_base_default shown both while
	 * loading and when the URL is empty.
	 */
	private DisplayImageOptions mOptions= new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default) // 加载开始显示的图片
			.cacheInMemory(true) // 是否在内存中缓存
			.cacheOnDisk(true) // 是否在sd卡中缓存
			.considerExifParams(true)
			.showImageForEmptyUri(
					R.drawable.home_base_default)//
			.build();

	/**
	 * Starts as an empty entity and is replaced by the Gson result of the order-detail call;
	 * myHandler reads it only after MSG_GET_ORDER_SUCCESS arrives.
	 */
	private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity= new ResultActivityOrderDetailsOutEntity();

	private ActivityOrderDetailsEntity activityOrderDetailsEntity;

	/**
	 * Set by the getGoodsRefundInfo callback; only the first entry of its data list is ever read.
	 */
	private ResultRefundListEntity refundlistEntity;

	/**
	 * Message codes for myHandler, one per successful request: order detail, refund list and
	 * refund submission.
	 */
	private static final int MSG_GET_ORDER_SUCCESS = 1;
	private static final int MSG_GET_REFUND_INFO_SUCCESS = 2;
	private static final int MSG_GET_GODOS_REFUND_INFO_SUCCESS = 3;
	private ContractStatusReceiver contractStatusReceiver;

	/**
	 * Copied from the first refund-list entry, as is orderDetailNo; both stay null until
	 * MSG_GET_REFUND_INFO_SUCCESS is handled, which is why rltRefund starts unclickable.
	 */
	private String refundPrice;

	private String orderNo;

	private String orderDetailNo;

    /**
     * 收到关闭通知后关闭当前页面
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate carries only this action, so every delivery to
            // this receiver passes the check.
            if (intent.getAction().equals("closePageAfterRefundListener")) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout loads and kept for the activity's whole life; onDestroy
        // unregisters it through the same mContext.
        IntentFilter filter = new IntentFilter();
        filter.addAction("closePageAfterRefundListener");
        contractStatusReceiver = new ActRefundActivity.ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.act_refund);
        user = UserService.get(this);
        Intent intent = getIntent();
        // orderNo is null when the launching intent has no such extra; the detail, list and
        // toRefund requests then leave the parameter out, while getGoodsRefund puts it regardless.
        orderNo = intent.getStringExtra("orderNo");
        initView();
        initData();
    }

	/**
	 * Both requests go out without waiting for each other, so their responses, and the myHandler
	 * messages they post, can arrive in either order.
	 */
	private void initData() {
        getOrderDetail();
        getGoodsRefundInfo();
	}

	/**
	 * 加载view
	 */
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);

		ivOrder = (ImageView) findViewById(R.id.ivOrder);

		tvProName = (TextView) findViewById(R.id.tvProName);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		tvNum = (TextView) findViewById(R.id.tvNum);
		tvOrderPrice = (TextView) findViewById(R.id.tvOrderPrice);
		tvRefundPrice = (TextView) findViewById(R.id.tvRefundPrice);
		tvNaxRefundPrice = (TextView) findViewById(R.id.tvNaxRefundPrice);
		etRefundDesc = (ClearEditText) findViewById(R.id.etRefundDesc);
		rltRefund = (RelativeLayout) findViewById(R.id.rltRefund);
		// Clicks reach getGoodsRefund through NoDoubleClickListener's onNoDoubleClick.
		rltRefund.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				getGoodsRefund();
			}
		});
		// setOnClickListener makes the view clickable, so disabling has to come after it;
		// myHandler re-enables it once refundPrice and orderDetailNo are known.
		rltRefund.setClickable(false);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	/**
	 * Posts userId, token and orderNo to the order-detail endpoint. On code "200" the whole body
	 * is parsed into resultActivityOrderDetailsOutEntity and MSG_GET_ORDER_SUCCESS is posted.
	 */
	private void getOrderDetail() {
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		if(!Utils.isNull(orderNo)){
			map.put("orderNo", orderNo);
		}
		HttpUtils httpUtils = new HttpUtils();
		String url = "https://app.shop.example/order/orderDetail.htm";

		httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Shows "connecting, please wait" when HttpUtil.detect returns true and
						// "check your network" otherwise; the loading dialog is closed in both
						// cases.
						if (HttpUtil.detect(ActRefundActivity.this)) {
							UIHelper.show(ActRefundActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(ActRefundActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject datas = new JSONObject(responseInfo.result);
							// getString throws JSONException when "code" is missing, and the catch
							// below only prints it, so such a reply shows nothing to the user.
							String state = datas.getString("code");
							System.out.println("微度假详情："+responseInfo.result);
							if (state != null && state.equals("200")) {
								Gson gson = new Gson();
								resultActivityOrderDetailsOutEntity = gson.fromJson(
										responseInfo.result, ResultActivityOrderDetailsOutEntity.class);
								Message message = new Message();
								message.what = MSG_GET_ORDER_SUCCESS;
								myHandler.sendMessage(message);
							} else {// 错误
								// Any code other than "200" shows the server's message field as a
								// long toast; if that field is missing too, control ends in the
								// catch.
								String msg = datas.getString("message");
								Toaster.showLong(ActRefundActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
    
    /**
	 * 获得当前订单的退款信息---商品
	 */
	private void getGoodsRefundInfo() {
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		if(!Utils.isNull(orderNo)){
			map.put("orderNo", orderNo);
		}

		HttpUtils httpUtils = new HttpUtils();
		String url = "https://app.shop.example/order/goodsRefundList.htm";

		httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (HttpUtil.detect(ActRefundActivity.this)) {
							UIHelper.show(ActRefundActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(ActRefundActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject datas = new JSONObject(responseInfo.result);
							String state = datas.getString("code");
							System.out.println("申请退款数据："+responseInfo.result);
							if (state != null && state.equals("200")) {
								Gson gson = new Gson();
								refundlistEntity = gson.fromJson(
										responseInfo.result, ResultRefundListEntity.class);
								Message message = new Message();
								message.what = MSG_GET_REFUND_INFO_SUCCESS;
								myHandler.sendMessage(message);
							} else {// 错误
								String msg = datas.getString("message");
								Toaster.showLong(ActRefundActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 立即退款---商品
	 */
	private void toRefund() {
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		if(!Utils.isNull(orderNo)){
			map.put("orderNo", orderNo);
		}
		if(!Utils.isNull(etRefundDesc.getText().toString())){
			map.put("remark", etRefundDesc.getText().toString());
		}

		HttpUtils httpUtils = new HttpUtils();
		String url = "https://app.shop.example/order/goodsRefund.htm";

		httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException e, String s) {
				if (HttpUtil.detect(ActRefundActivity.this)) {
					UIHelper.show(ActRefundActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ActRefundActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject datas = new JSONObject(responseInfo.result);
					String state = datas.getString("code");
					System.out.println("申请退款的结果："+responseInfo.result);
					if (state != null && state.equals("200")) {
						Intent intent = new Intent("payOrderStatus");
						sendBroadcast(intent);
						finish();
					} else {// 错误
						String msg = datas.getString("message");
						Toaster.showLong(ActRefundActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

    /**
     * 立即退款---商品
     */
    private void getGoodsRefund() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("price", refundPrice);
        map.put("orderNo", orderNo);
        // remark is added only when Utils.isNull does not flag the typed text, so a blank
        // description sends no remark key at all.
        if(!Utils.isNull(etRefundDesc.getText().toString())){
            map.put("remark", etRefundDesc.getText().toString());
        }
        map.put("orderDetailNo", orderDetailNo);

        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.shop.example/order/goodsRefund.htm";

        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(ActRefundActivity.this)) {
                    UIHelper.show(ActRefundActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(ActRefundActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject datas = new JSONObject(responseInfo.result);
                    String state = datas.getString("code");
                    System.out.println("申请退款数据："+responseInfo.result);
                    // Success only posts MSG_GET_GODOS_REFUND_INFO_SUCCESS without parsing the
                    // reply; myHandler then does the broadcasts and closes the page.
                    if (state != null && state.equals("200")) {
                        Gson gson = new Gson();
                        Message message = new Message();
                        message.what = MSG_GET_GODOS_REFUND_INFO_SUCCESS;
                        myHandler.sendMessage(message);
                    } else {// 错误
                        String msg = datas.getString("message");
                        Toaster.showLong(ActRefundActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_GET_ORDER_SUCCESS:
					// Each level of the parsed reply is checked before the next one is read, so a
					// missing data or order object leaves the views untouched.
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
					ImageLoader.getInstance().displayImage(activityOrderDetailsEntity.getPrdPicUrl(), ivOrder, mOptions);
					Utils.setTextView(tvProName, activityOrderDetailsEntity.getPrdName(), null, null);
					Utils.setTextView(tvStartTime, activityOrderDetailsEntity.getStartTimeStr(), "活动开始时间：", null);
					Utils.setTextView(tvEndTime, activityOrderDetailsEntity.getEndTimeStr(), "活动结束时间：", null);
					Utils.setTextView(tvNum, activityOrderDetailsEntity.getPrdNum(), "x", null);
					// parseDouble throws NumberFormatException for a non-numeric price and
					// NullPointerException for a null one. This text has no "¥" prefix, while the
					// refund-list case rewrites tvOrderPrice with one, so the text shown depends
					// on which message is handled last.
					Utils.setTextView(tvOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(activityOrderDetailsEntity.getOrderPrice())), null, null);
					break;
				case MSG_GET_REFUND_INFO_SUCCESS:
                    if(Utils.isNull(refundlistEntity)){
                        return;
                    }
                    if(Utils.isNull(refundlistEntity.getData())){
                        return;
                    }
                    // Stops when Utils.isEqualsZero judges the list size to be zero, so get(0)
                    // below is never reached for an empty list.
                    if(Utils.isEqualsZero( refundlistEntity.getData().size())){
                        return;
                    }
                    if(Utils.isNull(refundlistEntity.getData().get(0))){
                        return;
                    }
                    // Only a non-zero price fills the maximum-refund line. For a price of "0",
                    // tvNaxRefundPrice keeps its layout text, while tvOrderPrice and tvRefundPrice
                    // are still set with the "¥" prefix.
                    if(Double.parseDouble( refundlistEntity.getData().get(0).getPrice()) != 0){
                        setTextView(tvNaxRefundPrice, "最多退款：¥"+ DateUtils.oidSaveTwoDian(Double.parseDouble(refundlistEntity.getData().get(0).getPrice())),null, null);
                        setTextView(tvOrderPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(refundlistEntity.getData().get(0).getPrice())), "¥", null);
                    }else{
                        setTextView(tvOrderPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(refundlistEntity.getData().get(0).getPrice())), "¥", null);
                    }
                    // Both branches set tvRefundPrice the same way, so the amount appears whether
                    // or not it is zero.
                    if(Double.parseDouble( refundlistEntity.getData().get(0).getPrice()) != 0){
                        setTextView(tvRefundPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(refundlistEntity.getData().get(0).getPrice())), "¥", null);
                    }else{
                        setTextView(tvRefundPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(refundlistEntity.getData().get(0).getPrice())), "¥", null);
                    }
                    // getGoodsRefund later sends these two values, so enabling rltRefund has to
                    // come after they are stored.
                    orderDetailNo = refundlistEntity.getData().get(0).getOrderDetailNo();
                    refundPrice = refundlistEntity.getData().get(0).getPrice();
                    rltRefund.setClickable(true);

					break;
                case MSG_GET_GODOS_REFUND_INFO_SUCCESS:
                    // Notifies any receivers of payOrderStatus and payListStatus before finishing,
                    // so both broadcasts are sent while the activity still exists.
                    Intent intent1 = new Intent();
                    intent1.setAction("payOrderStatus");
                    sendBroadcast(intent1);
                    Intent intent2 = new Intent();
                    intent2.setAction("payListStatus");
                    sendBroadcast(intent2);
                    finish();
                    break;
			}
		}
	}
			;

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
        // Returns the same page name as ShopGoodsReceiptActivity.
        return "ActivityOrderDetailActivityPage";
    }
}
