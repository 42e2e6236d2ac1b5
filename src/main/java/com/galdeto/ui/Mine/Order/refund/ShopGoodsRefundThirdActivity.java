/*
 * Lets the user submit a refund request for one order-detail line, optionally with the return
 * shipment's carrier and tracking number. onCreate reads the order data from the launching Intent,
 * then initView binds the views and initData fills them with local values before calling
 * getRefundInFo. That call's response reaches myHandler, which replaces the postage, refund and
 * order amounts with server values and sets isRefundInfoLoaded. The confirm button runs
 * getGoodsRefund, which needs that flag, posts the request, and on success broadcasts
 * "payOrderStatus" and closes the page. A receiver registered in onCreate and unregistered in
 * onDestroy also closes the page when "closePageAfterSaveOrderListener" is broadcast.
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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.MyShopRefundAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultRefundEntity;
import com.galdeto.entity.order.ResultRefundExpressBean;
import com.galdeto.entity.order.ResultRefundListBean;
import com.galdeto.entity.order.ResultRefundListEntity;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the views set up in initView, only ivBack is given this class as its click listener. The
 * item-click callback has an empty body.
 */
public class ShopGoodsRefundThirdActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private ImageView ivBack;
	private TextView tvLoad,tvFailure,tvTitle;
	private ListViewForScrollView lvShopGoods;// 商品列表
	private MyShopRefundAdapter myShopCarAdapter;
	private TextView tvTotal,tvBtnBottom;
	private RelativeLayout rltDefault;
	private TextView tvBianji;
	private RelativeLayout rltShowSelectOrderBg,rltAllPrice,rltPostage,rltRefundPrice,rltConfirmOrder;
	private RelativeLayout rltProductOrder,rltPromotionOrder,rltAllOrder,rltTravelOrder,rltShopGoodsOrder,rltActivityOrder,rltExperienceOrder;
	private LinearLayout lytShowHeji,lytRefoundGoods;
	private ClearEditText etRefundDesc;
	/**
	 * Quantity as a string from the Intent. initData parses it as a double, so a missing or
	 * non-numeric extra throws there.
	 */
	private String prdNum;
	private ImageView ivUp,ivDown,ivOrder;
	/**
	 * The value "T" shows the return-goods section and makes the carrier and tracking number
	 * required on submit. The code calls equals on this field, so the Intent must supply it.
	 */
	private String isNeedShoopGood;
	private CheckBox cekBoxAll;
	private TextView tvAllOrderPrice,tvPostage,tvRefundPrice,tvWuLiuType;
	private ClearEditText etWuliuNum,etKuaidi;
	/**
	 * Shipping state code from the Intent. initData maps it to a status label, and any unknown
	 * value or null gets the last label.
	 */
	private String expressStatus;
	private String prdName;
	private TextView tvProName;
	private String picUrl;
	private String detailStatus;
	/**
	 * Replaced by each successful getRefundInFo response before MSG_GET_REFUND_INFO_SUCCESS is
	 * posted. The handler reads it only after that message arrives.
	 */
	private ResultRefundEntity refundEntity=new ResultRefundEntity();
	/**
	 * Becomes true only when the handler has shown a non-null refund-info response. Nothing sets
	 * it back to false, so after one successful load every later submit goes through.
	 */
	private boolean isRefundInfoLoaded=false;// 退款信息是否已加载

	/**
	 * Unit price string from the Intent. initData multiplies it by prdNum for the first total
	 * shown before the server value arrives.
	 */
	private String orderPrice;
	/**
	 * Uses the default drawable while an image loads and when the URL is empty. Decoded images are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	
	private User user;
	private int userId;
	private String token;
	private String code;
	/**
	 * Full list from the last successful goodsRefundList response. checkedAddCode and
	 * checkedDelCode set the check flag on entries matching by order-detail number.
	 */
	private List<ResultRefundListBean> listAllGoods=new ArrayList<ResultRefundListBean>();
	/**
	 * Items the user has selected. When its size equals listAllGoods' size, the select-all box is
	 * checked.
	 */
	private List<ResultRefundListBean> listGoods=new ArrayList<ResultRefundListBean>();
	private boolean isFirstCome=false;// 是否第一次进来
	private Boolean isQvXiao=false;// 是否点击取消按钮
	/**
	 * What-codes posted to myHandler by the request callbacks.
	 */
	private static final int MSG_GET_REFUND_INFO_SUCCESS=1;
	private static final int MSG_GET_REFUND_INFO_LIST_SUCCESS=2;
	private static final int MSG_GET_GODOS_REFUND_INFO_SUCCESS=3;
	private static final int MSG_GET_COMMENT_LIST_SUCCESS=1;
	private static final int MSG_DEL_ORDER_SUCCESS=2;
	private static final int MSG_DEL_CHECK_GOODS_SUCCESS=3;
	/**
	 * Posted by clearShoppingCart on success. The handler then empties both lists and resets the
	 * total.
	 */
	private static final int MSG_CLEAR_GOODS_SUCCESS=4;
	private String prdCodeStr="";
	private boolean isPullDown=false;
	private int nowCurrentage=1;
	/**
	 * orderNo goes to the refund-list and submit requests. orderDetailNo is sent as the
	 * refund-info request's "orderNo" parameter, and as "orderDetailNo" on submit.
	 */
	private String orderNo,orderDetailNo;
	private String SelectOrderNo;
	private ContractStatusReceiver contractStatusReceiver;
	private ResultShopCartBean nowResultshopBean=new ResultShopCartBean();
	private String nowPrdCode="";
	/**
	 * Holds the parsed goodsRefundList response that the handler reads under
	 * MSG_GET_REFUND_INFO_LIST_SUCCESS.
	 */
	private ResultRefundListEntity refundlistEntity;
	// 记录编辑商品物流信息edittext
	public HashMap<String, EditText> listEdtCom;
	public HashMap<String, EditText> listEdtNo;

	public HashMap<String, EditText> getListEdtCom() {
		return listEdtCom;
	}

	public void setListEdtCom(HashMap<String, EditText> listEdtCom) {
		this.listEdtCom = listEdtCom;
	}

	public HashMap<String, EditText> getListEdtNo() {
		return listEdtNo;
	}

	public void setListEdtNo(HashMap<String, EditText> listEdtNo) {
		this.listEdtNo = listEdtNo;
	}

	/**
	 * Created on the main thread, so handleMessage runs there. The network callbacks only store
	 * parsed results in fields and post a what-code, and the view updates happen here.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_GET_REFUND_INFO_SUCCESS:
				// A null response or null data returns without setting isRefundInfoLoaded, so a
				// later submit asks for the refund info again.
				if (Utils.isNull(refundEntity)) {
					return;
				}
				if (Utils.isNull(refundEntity.getData())) {
					return;
				}
				// Each amount string goes through Double.parseDouble before
				// DateUtils.oidSaveTwoDian. A null field throws NullPointerException and a
				// non-numeric one throws NumberFormatException.
				setTextView(tvPostage, DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getPostage())), null, null);
				setTextView(tvRefundPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getRefundprice())), null, null);
				// Overwrites the unit price times quantity figure that initData showed with the
				// server's order price.
				setTextView(tvAllOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(refundEntity.getData().getOrderprice())), "", "");
				isRefundInfoLoaded=true;
				break;
			case MSG_GET_REFUND_INFO_LIST_SUCCESS:
				if (Utils.isNull(refundlistEntity)) {
					return;
				}
				if (Utils.isNull(refundlistEntity.getData())) {
					return;
				}
				// An empty list returns early, so the previous list and adapter contents stay in
				// place.
				if (Utils.isEqualsZero(refundlistEntity.getData().size())) {
					return;
				}
				// Replaces the list rather than appending, so reloading does not duplicate
				// entries.
				listAllGoods.clear();
				listAllGoods.addAll(refundlistEntity.getData());
				myShopCarAdapter.change((ArrayList<ResultRefundListBean>) refundlistEntity.getData(), false);
				break;
			case MSG_GET_GODOS_REFUND_INFO_SUCCESS:
				
				// Same result as a successful submit in getGoodsRefund: other screens get
				// "payOrderStatus", then this page closes.
				Intent intent = new Intent();
				intent.setAction("payOrderStatus");
				sendBroadcast(intent);
				finish();
				break;
			case MSG_CLEAR_GOODS_SUCCESS:

				// Both lists are cleared before the adapter is refreshed, so selection state and
				// the full list stay in step with an empty cart.
				listGoods.clear();
				listAllGoods.clear();

				myShopCarAdapter.change((ArrayList<ResultRefundListBean>) listAllGoods, false);
				setTextView(tvTotal, "0.00", null, null);
				showToast("购物车已清空!");
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered before anything else, so a close broadcast during setup still
		// ends the page. onDestroy unregisters it.
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("closePageAfterSaveOrderListener");
		contractStatusReceiver=new ContractStatusReceiver();
		registerReceiver(contractStatusReceiver, intentFilter);// 注册关闭页面监听器
		setContentView(R.layout.shop_goods_refund_third);

		// 获取用户id，token
		user = UserService.get(this);
		this.userId = user.getUserId();
		this.token = user.getToken();		

		// The extras must be read before initView, because initView reads isNeedShoopGood to
		// choose whether the return-goods section is shown.
		Intent intent=getIntent();
		orderNo=intent.getStringExtra("orderNo");
		orderDetailNo=intent.getStringExtra("orderDetailNo");
		isNeedShoopGood=intent.getStringExtra("isNeedShoopGood");
		orderPrice=intent.getStringExtra("orderPrice");
		expressStatus=intent.getStringExtra("expressStatus");
		prdName=intent.getStringExtra("prdName");
		picUrl=intent.getStringExtra("picUrl");
		detailStatus=intent.getStringExtra("detailStatus");
		prdNum=intent.getStringExtra("prdNum");
		

		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	/**
	 * Example: orderPrice "12.5" and prdNum "2" give 25.0, which goes to DateUtils.oidSaveTwoDian
	 * for the total. Postage and refund start at "0.00" until the server answers.
	 */
	private void initData() {
		setTextView(tvAllOrderPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(orderPrice)*Double.parseDouble(prdNum)), "", "");
		setTextView(tvPostage, "0.00", "", null);
		setTextView(tvRefundPrice, "0.00", "", null);
		ImageLoader.getInstance().displayImage(picUrl, ivOrder, mOptions);
		Utils.setTextView(tvProName, prdName, null, null);
		// Each comparison calls equals on the literal, so a null expressStatus causes no exception
		// and falls through to the final label.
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
		}else {
			setTextView(tvWuLiuType, "正在出库", null, null);
		}
		// Starts the only request that can set isRefundInfoLoaded, which the confirm button
		// depends on.
		getRefundInFo();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		ivOrder = (ImageView) findViewById(R.id.ivOrder);
		tvProName = (TextView) findViewById(R.id.tvProName);
		tvWuLiuType = (TextView) findViewById(R.id.tvWuLiuType);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvBianji = (TextView) findViewById(R.id.tvBianji);
		cekBoxAll = (CheckBox) findViewById(R.id.cekBoxAll);
		rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
		tvBtnBottom = (TextView) findViewById(R.id.tvBtnBottom);
		rltAllPrice = (RelativeLayout) findViewById(R.id.rltAllPrice);
		tvAllOrderPrice = (TextView) findViewById(R.id.tvAllOrderPrice);
		rltPostage = (RelativeLayout) findViewById(R.id.rltPostage);
		tvPostage = (TextView) findViewById(R.id.tvPostage);
		rltRefundPrice = (RelativeLayout) findViewById(R.id.rltRefundPrice);
		tvRefundPrice = (TextView) findViewById(R.id.tvRefundPrice);
		etRefundDesc = (ClearEditText) findViewById(R.id.etRefundDesc);
		lvShopGoods = (ListViewForScrollView) findViewById(R.id.customListView);
		lytRefoundGoods = (LinearLayout) findViewById(R.id.lytRefoundGoods);
		etWuliuNum = (ClearEditText) findViewById(R.id.etWuliuNum);
		etKuaidi = (ClearEditText) findViewById(R.id.etKuaidi);

		// Hiding uses GONE rather than INVISIBLE, so the carrier and tracking inputs take no space
		// when no return shipment is needed.
		if(isNeedShoopGood.equals("T")){
			lytRefoundGoods.setVisibility(View.VISIBLE);
		}else {
			lytRefoundGoods.setVisibility(View.GONE);
		}

		// The click body is empty. The box's checked state changes only through checkedAddCode and
		// checkedDelCode.
		cekBoxAll.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
			}
		});

        // NoDoubleClickListener wraps the submit. Any check that blocks a submit happens inside
        // getGoodsRefund.
        rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            	
            	getGoodsRefund();
            }
        });



	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		// Reloads the refundable-goods list. In initView only ivBack is wired to this listener.
		case R.id.tvLoad:
			goodsRefundList();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate. After this, close broadcasts no longer reach
		// the page.
		unregisterReceiver(contractStatusReceiver);
		
	}
	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public String getPageName() {
		// Returns a fixed name for every instance of this page.
		return "ActivityListActivityPage";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void setListExpressCom(HashMap<String, EditText> listExpressCom) {
	}

	public void setListExpressNum(EditText expressNum) {
	}

	/**
	 * Reloads the refundable-goods list whenever an Intent with action "payListStatus" reaches it.
	 */
	class PayStatusReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("payListStatus")){
				goodsRefundList();
			}
			
		}
		
	}
	
	/**
	 * Closes the page on "closePageAfterSaveOrderListener". The instance is registered in
	 * onCreate.
	 */
	class ContractStatusReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("closePageAfterSaveOrderListener")){
				finish();
			}
			
		}
		
	}
	
	/**
	 * Sends a one-unit add request for the item's code. The scan over listGoods does not change
	 * what is sent.
	 */
	public void addGoods(ResultShopCartBean resultshopBean) {
		Boolean isContainThisSaleItem=false;
		for (int i = 0; i < listGoods.size(); i++) {
			if (resultshopBean.equals(listGoods.get(i))) {
				isContainThisSaleItem=true;
			}
		}
		
		// 添加购物车请求后台
		addShoppingCart(resultshopBean.getCode());

	}
	// 选中商品后重新获取退款信息
	public void checkedAddCode(ResultRefundListBean resultRefundlistBean,boolean isNeedShoopGood) {
		listGoods.add(resultRefundlistBean);
		for (int i = 0; i < listAllGoods.size(); i++) {
			if(listAllGoods.get(i).getOrderDetailNo().equals(resultRefundlistBean.getorderDetailNo())){
				listAllGoods.get(i).setCheck(true);
			}
		}
		if(listGoods.size()==listAllGoods.size()){
			cekBoxAll.setChecked(true);
		}
		getRefundInFo();
	}
	
	/**
	 * List.remove drops only the first element equal to the argument. The select-all box is
	 * cleared on every removal, whatever is still selected.
	 */
	public void checkedDelCode(ResultRefundListBean resultRefundlistBean,boolean isNeedShoopGood) {
		listGoods.remove(resultRefundlistBean);
		for (int i = 0; i < listAllGoods.size(); i++) {
			if(listAllGoods.get(i).getOrderDetailNo().equals(resultRefundlistBean.getorderDetailNo())){
				listAllGoods.get(i).setCheck(false);
			}
		}
		cekBoxAll.setChecked(false);
		
		getRefundInFo();
	}
	// 添加购物车
	private void addShoppingCart(String code) {
		user = UserService.get(ShopGoodsRefundThirdActivity.this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("code", code);
		maps.put("token", user.getToken());
		maps.put("num", "1");
		maps.put("userId", user.getUserId()+"");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/addShoppingCart.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(ShopGoodsRefundThirdActivity.this)) {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jobj = new JSONObject(arg0.result);
					System.out.println("加入购物车了没？="+arg0.result);
					String code = jobj.getString("code");
					// A missing "code" key throws JSONException and ends in the catch with nothing
					// shown. Any code other than "200" shows the server's "message" text.
					if (code == null || !code.equals("200")) {
						LogUtils.e("登陆失败" + code);

						String resultError = jobj.getString("message");
						Toaster.showLong(ShopGoodsRefundThirdActivity.this, resultError);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});
	}
	
	
	// 减少购物车商品数量
	private void delShoppingCart(String code) {
		user = UserService.get(ShopGoodsRefundThirdActivity.this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("code", code);
		maps.put("token", user.getToken());
		maps.put("num", "-1");
		maps.put("userId", user.getUserId()+"");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/addShoppingCart.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(ShopGoodsRefundThirdActivity.this)) {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jobj = new JSONObject(arg0.result);
					System.out.println("加入购物车了没？="+arg0.result);
					String code = jobj.getString("code");
					if (code == null || !code.equals("200")) {
						LogUtils.e("登陆失败" + code);

						String resultError = jobj.getString("message");
						Toaster.showLong(ShopGoodsRefundThirdActivity.this, resultError);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});
	}
	
	// 清空购物车
	private void clearShoppingCart() {
		user = UserService.get(ShopGoodsRefundThirdActivity.this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("userId", user.getUserId()+"");
		maps.put("token", user.getToken());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/clearShoppingCart.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(ShopGoodsRefundThirdActivity.this)) {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("清空购物车结果="+arg0.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jobj = new JSONObject(arg0.result);
					String code = jobj.getString("code");
					if (code != null && code.equals("200")) {
						
						Message msg = new Message();
						msg.what = MSG_CLEAR_GOODS_SUCCESS;
						myHandler.sendMessage(msg);
					} else {
						LogUtils.e("登陆失败" + code);
						String resultError = jobj.getString("message");
						Toaster.showLong(ShopGoodsRefundThirdActivity.this, resultError);
						// 登录失效，重新登录
						if (code.equals("1017")) {
							UserService.delete(ShopGoodsRefundThirdActivity.this);
							Intent intent = new Intent(ShopGoodsRefundThirdActivity.this, LoginActivity.class);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});
	}
	
	// 请求退款商品列表
	private void goodsRefundList() {
		user = UserService.get(ShopGoodsRefundThirdActivity.this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("userId", user.getUserId()+"");
		maps.put("token", user.getToken());
		if (!Utils.isNull(orderNo)) {
			maps.put("orderNo", orderNo);
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/goodsRefundList.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(ShopGoodsRefundThirdActivity.this)) {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jobj = new JSONObject(arg0.result);
					String code = jobj.getString("code");
					System.out.println("申请退款列表："+arg0.result);
					if (code != null && code.equals("200")) {
						Gson g = new Gson();
						// Gson parses the whole response body into the entity. The handler then
						// checks its data for null and empty.
						refundlistEntity = g.fromJson(arg0.result, ResultRefundListEntity.class);
						Message msg = new Message();
						msg.what = MSG_GET_REFUND_INFO_LIST_SUCCESS;
						myHandler.sendMessage(msg);
					} else {
						String resultError = jobj.getString("message");
						Toaster.showLong(ShopGoodsRefundThirdActivity.this, resultError);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});
	}
	// 请求退款信息
	private void getRefundInFo() {
		user = UserService.get(ShopGoodsRefundThirdActivity.this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("userId", user.getUserId()+"");
		maps.put("token", user.getToken());
		maps.put("orderNo", orderDetailNo);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/goodsRefundInfo.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
			@Override
			public void onStart() {
				UIHelper.showLoadingDialog(ShopGoodsRefundThirdActivity.this, "加载中...");
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(ShopGoodsRefundThirdActivity.this)) {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jobj = new JSONObject(arg0.result);
					String code = jobj.getString("code");
					System.out.println("退款信息："+arg0.result);
					if (code != null && code.equals("200")) {
						Gson g = new Gson();
						// The field is replaced before the message is posted, so the handler
						// always reads the latest response.
						refundEntity = g.fromJson(arg0.result, ResultRefundEntity.class);
						Message msg = new Message();
						msg.what = MSG_GET_REFUND_INFO_SUCCESS;
						myHandler.sendMessage(msg);
					} else {
						String resultError = jobj.getString("message");
						Toaster.showLong(ShopGoodsRefundThirdActivity.this, resultError);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});
	}
	// 提交商品退款申请
	private void getGoodsRefund() {
		user = UserService.get(ShopGoodsRefundThirdActivity.this);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("userId", user.getUserId()+"");
		maps.put("token", user.getToken());
		// The refund amount is read from what tvRefundPrice shows, not from refundEntity. It stays
		// "0.00" from initData until the getRefundInFo response is handled, so a submit before
		// that answer requests the refund info again and sends nothing.
		if(!isRefundInfoLoaded){
			showToast("退款信息加载中，请稍后");
			getRefundInFo();
			return;
		}
		// The amount is the formatted text in tvRefundPrice, trimmed, so it matches what the user
		// saw.
		maps.put("price", tvRefundPrice.getText().toString().trim());
		maps.put("orderNo", orderNo);
		// "remark" is sent only when the trimmed description is non-empty.
		if(!Utils.isNull(etRefundDesc.getText().toString().trim())){
			maps.put("remark", etRefundDesc.getText().toString().trim());
		}
		maps.put("orderDetailNo", orderDetailNo);
		if(isNeedShoopGood.equals("T")){// 说明需要物流信息数据
			// One bean carries this detail line's order-detail number, carrier and tracking
			// number. Gson serializes the list, so "expressNo" holds a one-element JSON array.
			List<ResultRefundExpressBean> listdata=new ArrayList<ResultRefundExpressBean>();
			listdata.clear();
			if(Utils.isNull(etKuaidi.getText().toString().trim())){
				showToast("请填写物流公司");
        		return;
        	}
			if(Utils.isNull(etWuliuNum.getText().toString().trim())){
				showToast("请填写物流单号");
        		return;
        	}
			ResultRefundExpressBean resultRefundExpressBean=new ResultRefundExpressBean();
        	resultRefundExpressBean.setOrderDetailNo(orderDetailNo);
			resultRefundExpressBean.setExpressCompany(etKuaidi.getText().toString().trim());
			resultRefundExpressBean.setExpressNo(etWuliuNum.getText().toString().trim());
			listdata.add(resultRefundExpressBean);
			Gson g=new Gson();
			String expressNo=g.toJson(listdata);
			maps.put("expressNo", expressNo);
			
		}
		

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/order/goodsRefund.htm", Utils.generateRequestParams(maps), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(ShopGoodsRefundThirdActivity.this)) {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ShopGoodsRefundThirdActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jobj = new JSONObject(arg0.result);
					String code = jobj.getString("code");
					System.out.println("申请退款数据："+arg0.result);
					// Success broadcasts "payOrderStatus" and finishes the page. Any other code
					// keeps the page open and shows the server's "message".
					if (code != null && code.equals("200")) {
						Intent intent = new Intent();
						intent.setAction("payOrderStatus");
						sendBroadcast(intent);
						finish();
					} else {
						String resultError = jobj.getString("message");
						Toaster.showLong(ShopGoodsRefundThirdActivity.this, resultError);
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});
	}


	
}
