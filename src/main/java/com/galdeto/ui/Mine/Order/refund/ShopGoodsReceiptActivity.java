/*
 * Confirms receipt of the goods for the order passed in as the orderNo extra. Back and cancel only
 * close the screen. rltGo opens ShopGoodsOrderDetailNewActivity with that orderNo and payStatus
 * "confirmed", then closes this screen so that pressing back on the detail page does not return
 * here. initData makes no request, and myHandler handles only MSG_GET_REFUND_INFO_SUCCESS, where
 * it stops at null checks.
 */
package com.galdeto.ui.Mine.Order.refund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.ResultRefundok;
import com.galdeto.service.UserService;
import com.galdeto.ui.Mine.Order.ShopGoodsOrderDetailNewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * 确认收货页面
 */
public class ShopGoodsReceiptActivity extends BaseActivity implements View.OnClickListener {

	private User user;

	private ImageView ivBack;

	private RelativeLayout rltCancel,rltGo;

	private String orderNo;
	private static final int MSG_GET_REFUND_INFO_SUCCESS = 1;
	private ResultRefundok resultRefundok;

	private DisplayImageOptions mOptions= new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default) // 加载开始显示的图片
			.cacheInMemory(true) // 是否在内存中缓存
			.cacheOnDisk(true) // 是否在sd卡中缓存
			.considerExifParams(true)
			.showImageForEmptyUri(
					R.drawable.home_base_default)//
			.build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipt);
		user = UserService.get(this);
		Intent intent = getIntent();
		// Passed unchanged to the detail page and not used otherwise on this screen.
		orderNo = intent.getStringExtra("orderNo");
		initView();
		initData();
	}

	private void initData() {
	}

	private void initView() {

		ivBack = (ImageView) findViewById(R.id.ivBack);

		rltCancel = (RelativeLayout) findViewById(R.id.rltCancel);
		rltGo = (RelativeLayout) findViewById(R.id.rltGo);

		ivBack.setOnClickListener(this);
		rltCancel.setOnClickListener(this);
		rltGo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.rltCancel:
				finish();
				break;
			case R.id.rltGo:
                // The slide animation is set right after startActivity, and finish follows, which
                // removes this screen from the back stack.
                Intent intent = new Intent(ShopGoodsReceiptActivity.this, ShopGoodsOrderDetailNewActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("payStatus", "confirmed");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
				break;
		}
	}


	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_GET_REFUND_INFO_SUCCESS:
                    // Returns early when resultRefundok or its data is null; otherwise the case
                    // ends without touching any view.
                    if(Utils.isNull(resultRefundok)){
                        return;
                    }
                    if(Utils.isNull(resultRefundok.getData())){
                        return;
                    }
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

    @Override
    public String getPageName() {
        // Returns the same page name as ActRefundActivity.
        return "ActivityOrderDetailActivityPage";
    }
}
