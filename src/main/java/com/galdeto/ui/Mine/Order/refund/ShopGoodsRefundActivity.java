/*
 * Shows the product a refund is being requested for (image, name and a shipping-status label) and
 * offers two refund choices. The order data comes from the launching intent's string extras, read
 * in onCreate. initView binds the views and click handlers, and initData then fills them. Each
 * choice opens ShopGoodsRefundThirdActivity with the same extras; only isNeedShoopGood differs
 * ("F" or "T"). A receiver registered in onCreate and unregistered in onDestroy closes this page
 * when a "closePageAfterRefundListener" broadcast arrives.
 */
package com.galdeto.ui.Mine.Order.refund;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ActivityOrderDetailsEntity;
import com.galdeto.entity.order.ResultActivityOrderDetailsOutEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * 实物退款第一步
 * 
 */
public class ShopGoodsRefundActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView ivBack;
	private static final int MSG_GET_ORDER_SUCCESS = 1;
	private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity = new ResultActivityOrderDetailsOutEntity();
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};

	private ActivityOrderDetailsEntity activityOrderDetailsEntity;
	private User user;
	private String orderDetailNo;//订单详情主键
	private String orderType;//订单类型
	private String orderNo;//订单号
	private String expressStatus;// 商品状态(unsent 未发货、sending 已发货、receipt 已收货、some 部分发货、warehouse 已出仓、其他 正在出库)
	private ImageView ivOrder;
	private TextView tvProName, tvWuLiuType;
	private DisplayImageOptions mOptions;
	private String prdName;//商品名称
	private String picUrl;//商品图片url
	private String prdNum;//商品数量
	private String prdPrice;//商品售价
	private String detailStatus;//订单详情状态
	private RelativeLayout rltRefund1, rltRefund2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		// This action string must match the one checked in onReceive and the one other pages
		// broadcast, or this page will not close after a refund.
		intentFilter.addAction("closePageAfterRefundListener");
		contractStatusReceiver = new ContractStatusReceiver();
		// Registered on mContext, so onDestroy must unregister on the same context with this same
		// receiver instance.
		mContext.registerReceiver(contractStatusReceiver, intentFilter);

		setContentView(R.layout.activity_shopgood_refund1);
		user = UserService.get(this);
		// The default drawable is shown while the picture loads and also when picUrl is empty;
		// loaded images are cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key, and these values are passed on unchanged
		// to the next step.
		orderDetailNo = intent.getStringExtra("orderDetailNo");
		orderNo = intent.getStringExtra("orderNo");
		expressStatus = intent.getStringExtra("expressStatus");
		prdName = intent.getStringExtra("prdName");
		picUrl = intent.getStringExtra("picUrl");
		prdNum = intent.getStringExtra("prdNum");
		prdPrice = intent.getStringExtra("prdPrice");
		detailStatus = intent.getStringExtra("detailStatus");
		// initView must run first, because initData writes into the views it looks up, including
		// rltRefund2.
		initView();
		initData();

	}

	private void initData() {
		ImageLoader.getInstance().displayImage(picUrl, ivOrder, mOptions);

		Utils.setTextView(tvProName, prdName, null, null);
		// Literal-first equals keeps a null status from throwing; null falls through to the final
		// else branch. The second option is hidden only for "unsent" and shown for "receipt",
		// "some" and "warehouse". For "sending" and any other value its visibility is left as the
		// layout sets it.
		if ("unsent".equals(expressStatus)) {
			setTextView(tvWuLiuType, "未发货", null, null);
			rltRefund2.setVisibility(View.GONE);
		} else if ("sending".equals(expressStatus)) {
			setTextView(tvWuLiuType, "已发货", null, null);
		} else if ("receipt".equals(expressStatus)) {
			setTextView(tvWuLiuType, "已收货", null, null);
			rltRefund2.setVisibility(View.VISIBLE);
		} else if ("some".equals(expressStatus)) {
			setTextView(tvWuLiuType, "部分发货", null, null);
			rltRefund2.setVisibility(View.VISIBLE);
		} else if("warehouse".equals(expressStatus)){
			setTextView(tvWuLiuType, "已出仓", null, null);
			rltRefund2.setVisibility(View.VISIBLE);
		}else {
			setTextView(tvWuLiuType, "正在出库", null, null);
		}

	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivOrder = (ImageView) findViewById(R.id.ivOrder);
		tvProName = (TextView) findViewById(R.id.tvProName);
		tvWuLiuType = (TextView) findViewById(R.id.tvWuLiuType);
		rltRefund1 = (RelativeLayout) findViewById(R.id.rltRefund1);
		rltRefund2 = (RelativeLayout) findViewById(R.id.rltRefund2);
		// Shown for every status; it sends isNeedShoopGood "F", while rltRefund2 sends "T". The
		// price goes under the key "orderPrice".
		rltRefund1.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(ShopGoodsRefundActivity.this, ShopGoodsRefundThirdActivity.class);
				intent.putExtra("orderDetailNo", orderDetailNo);
				intent.putExtra("orderNo", orderNo);
				// The next screen reads the unit sale price under the key orderPrice, not
				// prdPrice.
				intent.putExtra("orderPrice", prdPrice);
				intent.putExtra("isNeedShoopGood", "F");
				intent.putExtra("expressStatus", expressStatus);
				intent.putExtra("prdName", prdName);
				intent.putExtra("picUrl", picUrl);
				intent.putExtra("prdNum", prdNum);
				intent.putExtra("detailStatus", detailStatus);
				ShopGoodsRefundActivity.this.startActivity(intent);
				// The slide animation applies to the transition just started, so it is called
				// right after startActivity.
				ShopGoodsRefundActivity.this.overridePendingTransition(
						R.anim.slide_right_in, R.anim.slide_left_out);
				// Closing this page drops it from the back stack, so pressing back on the next
				// step skips this chooser.
				finish();
			}
		});
		// Available only when initData leaves it visible; it carries the same extras as
		// rltRefund1, with isNeedShoopGood set to "T".
		rltRefund2.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(ShopGoodsRefundActivity.this, ShopGoodsRefundThirdActivity.class);
				intent.putExtra("orderDetailNo", orderDetailNo);
				intent.putExtra("orderNo", orderNo);
				intent.putExtra("orderPrice", prdPrice);
				intent.putExtra("isNeedShoopGood", "T");
				intent.putExtra("expressStatus", expressStatus);
				intent.putExtra("prdName", prdName);
				intent.putExtra("picUrl", picUrl);
				intent.putExtra("prdNum", prdNum);
				intent.putExtra("detailStatus", detailStatus);
				ShopGoodsRefundActivity.this.startActivity(intent);
				ShopGoodsRefundActivity.this.overridePendingTransition(
						R.anim.slide_right_in, R.anim.slide_left_out);
				finish();
				finish();
			}
		});
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow simply closes the page; no result is returned to the caller.
		case R.id.ivBack:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		mContext.unregisterReceiver(contractStatusReceiver);
	}


	/**
	 * 广播接收器
	 *
	 */
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			// The intent filter admits only this action, so the check matches the registration
			// above.
			if (intent.getAction().equals("closePageAfterRefundListener")) {
				// Calls the enclosing activity's finish, so the page closes whenever another
				// screen sends this broadcast.
				finish();
			}
		}
	}

	/**
	 * 广播接收器
	 */
	private ContractStatusReceiver contractStatusReceiver;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 返回当前Activity名称
	 */
	@Override
	public String getPageName() {
		// Returns a fixed label for this page that does not depend on the order being refunded.
		return "ActivityOrderDetailActivityPage";
	}
}
