/*
 * An Android screen that places an order for one product, identified by the "code" intent extra.
 * onCreate registers a receiver for the "closePageAfterSaveOrderListener" broadcast, binds the
 * views, fills the contact fields from the stored user, and then posts the code to fetch product
 * details. The callback parses the reply with Gson into resultStoreDetails and sends myHandler
 * message 200, which records five payment-support flags and shows the picture, name and price. The
 * plus and minus buttons change the quantity and recompute the total. On confirm, after
 * validation, the order is either saved directly, which leads through message 10071 to the
 * third-party payment screen, or the user is sent to the payment page.
 */
package com.galdeto.ui.ProductAll.Other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.product.activityEntity.ResultOrderCommitEntity;
import com.galdeto.entity.product.activityEntity.ResultOrderForActivityEntity;
import com.galdeto.entity.store.ResultPayMinBean;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.store.ResultStoreDetails;
import com.galdeto.entity.store.ResultStoreDetails1;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.Activitie.AddJoinsActivity;
import com.galdeto.ui.ProductAll.Activitie.CommitSucceedsActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyOtherActivity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaongOtherCommitsActivity extends BaseActivity implements View.OnClickListener {

	// 标题
	private TextView tvTitle;
	private ImageView ivBack;
	
	private String code;
	private String id;
	private String name;
	private String orderNo;
	private String person;
	private String price;
	private String token;
	private User user;
	private int userId;
	private ImageView ivOrder;
	private RelativeLayout rltBaoming;
	private TextView tvPlanc;
	private TextView tvTm;
	private TextView tvEndTIme;
	
	private String realname,realphone;
	private ResultOrderCommitEntity resultOrderCommitEntity = new ResultOrderCommitEntity();
	private ResultStoreDetails1 activityOrderCommitEntity = new ResultStoreDetails1();
	private List<TravelerBean> listTraveler = new ArrayList<>();
	
	
	private EditText etConnectName,etConnectTel;
	private ListViewForScrollView customListView;
	
	/**
	 * Payment-support flags. Handler case 200 fills them and uses "F" when the server omits a
	 * value; onClick compares all five against "F" to pick a route. Until the details arrive they
	 * hold "", so the all-"F" test fails and confirm goes to the payment page.
	 */
	private String fixPaySupport="" ;
	private    String djbPaySupport="";
	private    String wuyouPaySupport="";
	private    String couponSupport="";
	 private    String cashPaySupport="";
	 
	 private RelativeLayout rltConfirmOrder;
	 
	/**
	 * Set to true in handler case 10071, once the server reports the order as saved.
	 */
	private boolean isSaveOrderSuccess = false;
	private String isEnroll;
	
	private RelativeLayout rltJian;
	private RelativeLayout rltJia;
	private TextView tvMony;
	private TextView tvTotal;
	private TextView tvShuzi;
	
	private String saleLimit;
	private String quantityText;
	
	/**
	 * Handler case 200 hides this row. The ID-number checks in onClick run only while the row is
	 * visible, so hiding it also turns them off.
	 */
	public RelativeLayout rltCertNo;
	private EditText etCertNo;
	
	
	/**
	 * Plain accessors for the ID-number row, so other code can read or replace it.
	 */
	public RelativeLayout getRltCertNo() {
		return rltCertNo;
	}

	public void setRltCertNo(RelativeLayout rltCertNo) {
		this.rltCertNo = rltCertNo;
	}

	
	public CampaongOtherCommitsActivity() {
	}
	
	
	private ResultStoreDetails resultStoreDetails= new ResultStoreDetails();
	/**
	 * Created while the activity is constructed, so it is tied to that thread's looper. The
	 * network callbacks only store parsed results and post a message; the view updates happen
	 * here.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// If the details or their data are missing, the flags keep their "" start value.
				if(Utils.isNull(resultStoreDetails)){
					return ;
				}
				if(Utils.isNull(resultStoreDetails.getData())){
					return ;
				}
				
				if(!Utils.isNull(resultStoreDetails.getData().getFixPaySupport())){
					fixPaySupport = resultStoreDetails.getData().getFixPaySupport();
				} else {
					fixPaySupport = "F";
				}
				if(!Utils.isNull(resultStoreDetails.getData().getDjbPaySupport())){
					djbPaySupport = resultStoreDetails.getData().getDjbPaySupport();
				} else {
					djbPaySupport = "F";
				}
				
				if(!Utils.isNull(resultStoreDetails.getData().getWuyouPaySupport())){
					wuyouPaySupport = resultStoreDetails.getData().getWuyouPaySupport();
				} else {
					wuyouPaySupport = "F";
				}
				
				if(!Utils.isNull(resultStoreDetails.getData().getCouponSupport())){
					couponSupport = resultStoreDetails.getData().getCouponSupport();
				} else {
					couponSupport = "F";
				}
				if(!Utils.isNull(resultStoreDetails.getData().getCashPaySupport())){
					cashPaySupport = resultStoreDetails.getData().getCashPaySupport();
				} else {
					cashPaySupport = "F";
				}
				// Hidden on every successful detail load, so the ID-number field is never required
				// on this screen.
				rltCertNo.setVisibility(View.GONE);
				
				ImageLoader.getInstance().displayImage(resultStoreDetails.getData().getMainUrl(),
						ivOrder, mOptions);
				Utils.setTextView(tvPlanc, resultStoreDetails.getData().getName(),null,null);
				// Formatted only when present. The plus and minus handlers parse tvMony back with
				// Double.parseDouble, so it must hold a plain number.
				if(!Utils.isNull(resultStoreDetails.getData().getSalePriceStr())){
					
					Utils.setTextView(tvMony, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getSalePriceStr())),null,null);
				}
				// The raw price string is shown as the total before the quantity is changed.
				Utils.setTextView(tvTotal,resultStoreDetails.getData().getSalePriceStr(),null,null);
				
				break;
			// Sent after saveOrderforActivity succeeds. The broadcast also reaches this activity's
			// own receiver, which finishes it, so the page closes even when no order number
			// follows.
			case 10071:
				Intent intent = new Intent("closePageAfterSaveOrderListener");
				sendBroadcast(intent);;
				isSaveOrderSuccess=true;
				if(Utils.isNull(resultOrderEntity)){
					return ;
				}
				if(Utils.isNull(resultOrderEntity.getData())){
					return ;
				}
				// The payment screen opens only when the server returned an order number;
				// orderType is taken from the same reply.
				if(!Utils.isNull(resultOrderEntity.getData().getOrderNo())){
					orderNo = resultOrderEntity.getData().getOrderNo();
					orderType = resultOrderEntity.getData().getOrderType();
					  //确认下单时跳转支付
					toJumpThirdPartPayActivity(orderNo, orderType);
				}
				
				
				
				
				break;
			}
		}
	};
	
	/**
	 * Finishes this activity when the save-order broadcast arrives. It is registered with a filter
	 * for that action only.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("closePageAfterSaveOrderListener")) {
				finish();
			}
		}
	}
	
	private ContractStatusReceiver contractStatusReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("closePageAfterSaveOrderListener");
		contractStatusReceiver = new ContractStatusReceiver();
		// Registered on mContext and unregistered on the same context in onDestroy. Keep the two
		// calls paired, or the receiver leaks or the unregister throws.
		mContext.registerReceiver(contractStatusReceiver, filter);
		setContentView(R.layout.activity_other_camcao);
		user = UserService.get(CampaongOtherCommitsActivity.this);
		// Product code. It is sent in the detail request, the order's orderInfo and the
		// payment-page intent.
		code = getIntent().getStringExtra("code");
		initView();
		initData();
	}

	private void initData() {
		getCodeinfo();
	}

	private void initView() {
		tvEndTIme = (TextView) findViewById(R.id.tvEndTIme);
		tvPlanc = (TextView) findViewById(R.id.tvPlanc);
		tvTm = (TextView) findViewById(R.id.tvTm);
		ivOrder = (ImageView) findViewById(R.id.ivOrder);
		rltBaoming = (RelativeLayout)findViewById(R.id.rltBaoming);
		tvMony = (TextView) findViewById(R.id.tvMony);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvShuzi = (TextView) findViewById(R.id.tvShuzi);
		
		
		rltJian= (RelativeLayout) findViewById(R.id.rltJian);
		rltJia= (RelativeLayout) findViewById(R.id.rltJia);
		rltConfirmOrder = (RelativeLayout) this.findViewById(R.id.rltConfirmOrder);
		
		etConnectName = (EditText) findViewById(R.id.etConnectName);
		etConnectTel = (EditText) findViewById(R.id.etConnectTel);
		
		rltCertNo=(RelativeLayout) findViewById(R.id.rltCertNo);
		etCertNo=(EditText) findViewById(R.id.etCertNo);
		customListView = (ListViewForScrollView) findViewById(R.id.customListView);

		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("订单提交");
		
		
		
		ivBack.setOnClickListener(this);
		
		rltConfirmOrder.setOnClickListener(this);
		
		rltJia.setOnClickListener(this);
		rltJian.setOnClickListener(this);
		
		
		// The fields are filled only when the user has a phone number. Name and ID number are
		// filled inside that same check.
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				if(!Utils.isNull(user.getRealName())){
					etConnectName.setText(user.getRealName());
				}
				if(!Utils.isNull(user.getTelNum())){
					etConnectTel.setText(user.getTelNum());
				}
				
				if(!Utils.isNull(user.getCertificateNo())){
					etCertNo.setText(user.getCertificateNo());
				}
			}
			
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		case R.id.rltConfirmOrder:
			// Checks run in this order and stop at the first failure: network, non-empty name,
			// non-empty phone, mobile format, then the ID number only if its row is visible.
			if (!Utils.networkStatusOK(CampaongOtherCommitsActivity.this)) {
				showToast("请检查网络");
				return;
			} 
			realname = etConnectName.getText().toString().trim();
			if(realname==null || realname.equals("")){
				showToast("姓名不能为空");
				return ;				
			}
			realphone = etConnectTel.getText().toString().trim();
			if(realphone==null || realphone.equals("")){
				showToast("号码不能为空");
				return ;				
			}
			
			if(!FormValidation.isMobileNO(realphone)){
				showToast("请输入正确的手机号码");
				return ;		
			}
		 String	certNo=etCertNo.getText().toString().trim();
			if(rltCertNo.getVisibility()==View.VISIBLE){
				if(certNo==null || certNo.equals("")){
					showToast("身份证号码不能为空");
					return ;				
				}
				if(!FormValidation.isShenfenzheng(certNo)){
					showToast("请输入正确的身份证号");
					return ;
				}	
				
			}
			
			// Routing. If all five flags are "F", the order is saved here. Otherwise the payment
			// page opens. Example: fixPaySupport "T" and the rest "F" makes the test false, so
			// toPaymentForBuyStore runs and returns.
			if("F".equals(fixPaySupport)&&"F".equals(djbPaySupport)&&"F".equals(wuyouPaySupport)
					&&"F".equals(couponSupport)&&"F".equals(cashPaySupport)){
			
				saveOrderforActivity();		
				
			} else{
				
				toPaymentForBuyStore();
				return ;
			}
			if("T".equals(fixPaySupport)||"T".equals(djbPaySupport)||"T".equals(wuyouPaySupport)
					||"T".equals(couponSupport)||"T".equals(cashPaySupport)){
				toPaymentForBuyStore();
			} 	
			break;
		// Plus button. It does nothing until the details with a sale limit have loaded.
		case R.id.rltJia:
			if(Utils.isNull(resultStoreDetails)){
				return ;
			}
			
			if(Utils.isNull(resultStoreDetails.getData())){
				return ;
			}
			
			if(Utils.isNull(resultStoreDetails.getData().getSaleLimit())){
				
				return;
			}
			// Integer.parseInt throws NumberFormatException if the quantity text is not a whole
			// number.
			quantityText = tvShuzi.getText().toString();
			
			int tempNum = Integer.parseInt(quantityText);
			tempNum = tempNum +1;
			
				// Available stock is stockNum minus saleStockNum, checked before the per-order
				// limit. Example: stock 10, sold 8, shown quantity 2 gives tempNum 3 > 2, so a
				// toast appears and the quantity stays 2. With enough stock, limit 5 and quantity
				// 5 give 6 > 5, which is the limit toast.
				if(tempNum>Integer.parseInt(resultStoreDetails.getData().getStockNum())-Integer.parseInt(resultStoreDetails
						.getData().getSaleStockNum())){
					showToast("可购买数量达到上限");
				}else if(tempNum>Integer.parseInt(resultStoreDetails.getData().getSaleLimit())){
					showToast("购买数量达到上限");
				} else {
					tvShuzi.setText(String
							.valueOf(
									tempNum > Integer.parseInt(resultStoreDetails.getData().getSaleLimit()) ? resultStoreDetails.getData().getSaleLimit()
											: tempNum
									)
							);
				}
			
			// The total is recomputed even when the quantity did not change. Example: quantity 3
			// and unit price 12.5 give 37.5, formatted by DateUtils.oidSaveTwoDian.
			proNum = Double.parseDouble(tvShuzi.getText().toString());
			proPrice = Double.parseDouble(tvMony.getText().toString());
			
			tvTotal.setText(""+ DateUtils.oidSaveTwoDian(proNum * proPrice));
			
			break;
		// Minus button. It returns while no price is shown.
		case R.id.rltJian:
			if(Utils.isNull(tvMony.getText().toString())){
				return ;
			}
			
			quantityText = tvShuzi.getText().toString();
			int finnalTempNum = Integer.parseInt(quantityText);
			finnalTempNum = finnalTempNum - 1;
			// The quantity stops at 1: from 1 it goes to 0 and is set back to 1.
			if (finnalTempNum < 1) {
				finnalTempNum =1;
			}
			tvShuzi.setText(String.valueOf(finnalTempNum));
			
			proNum = Double.parseDouble(tvShuzi.getText().toString());
			proPrice = Double.parseDouble(tvMony.getText().toString());
			tvTotal.setText(""+ DateUtils.oidSaveTwoDian(proNum * proPrice));
			
			break;
		}
	}
	private String prdNum = "10";
	/**
	 * Scratch values that the plus and minus handlers set before computing the total.
	 */
	double proNum;//商品数量
	double  proPrice;//商品单价
	/**
	 * Reloads the user, then branches. With no user, nothing happens. With no phone number, the
	 * login screen opens. With payment password flag "F", a popup asks to set one. Otherwise the
	 * payment page opens with contact, quantity and product extras. If the password flag is null,
	 * nothing happens.
	 */
	private void toPaymentForBuyStore() {
		// 跳转到支付页面
		user = UserService.get(CampaongOtherCommitsActivity.this);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				if(!Utils.isNull(user.getIsSetAccPwd())){
					
				if(user.getIsSetAccPwd().equals("F")){
					showPopupWindowCenterSuccessPayPwd();
				} else {
					Intent intent = new Intent();
					intent.setClass(CampaongOtherCommitsActivity.this, PaymentForBuyOtherActivity.class);
					intent.putExtra("prdCode", code);
					intent.putExtra("prdDesc", " ");
					intent.putExtra("realphone", realphone);
					intent.putExtra("realname", realname);
					intent.putExtra("num", tvShuzi.getText().toString());
					
					if(!Utils.isNull(resultStoreDetails) && !Utils.isNull(resultStoreDetails.getData())){
						intent.putExtra("oldPrice", resultStoreDetails.getData().getOldSalePriceStr());
						if(!Utils.isNull(resultStoreDetails.getData().getMainUrl())){
							intent.putExtra("picUrl", resultStoreDetails.getData().getMainUrl());
						}
						
						if(!Utils.isNull(resultStoreDetails.getData().getSalePriceStr())){
							intent.putExtra("onePrice", resultStoreDetails.getData().getSalePriceStr());
							// The total is the quantity times the server's unit sale price, not
							// tvMony. Example: "2" times "19.9" gives 39.8, formatted by
							// oidSaveTwoDian.
							intent.putExtra("price", DateUtils.oidSaveTwoDian(
									Double.parseDouble(tvShuzi.getText().toString()) *
									Double.parseDouble(resultStoreDetails.getData().getSalePriceStr())));
						}
						
						if(!Utils.isNull(resultStoreDetails.getData().getName())){
							intent.putExtra("prdName", resultStoreDetails.getData().getName());
						}
					}	
					
					startActivity(intent);
				}
				}
			} else {
				startActivity(new Intent(this,LoginActivity.class));
			}
		}
		
	}
	
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
	/**
	 * A new popup is built on each call and shown centered over the view with id showPop. The
	 * field keeps the latest one so the click listener can dismiss it.
	 */
	private void showPopupWindowCenterSuccessPayPwd() {
		menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(
				CampaongOtherCommitsActivity.this, itemClickPayPwd1,getString(R.string.paypassworddialog));

		// 显示窗口
		menuWindowYuyue1.showAtLocation((View) 
				CampaongOtherCommitsActivity.this.findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0); // 设置层级,显示方式,
	}
	
	/**
	 * Only the rltGo item acts: it opens the payment-password screen with a slide animation and
	 * then dismisses the popup.
	 */
	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rltGo:
				Intent intent=new Intent(CampaongOtherCommitsActivity.this,MyPayPwdEnterCekNumActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				menuWindowYuyue1.dismiss();
				break;
			default:
				break;
			}

		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext.unregisterReceiver(contractStatusReceiver);
	}
	/**
	 * Image options: the default drawable while loading and for an empty URI, caching in memory
	 * and on disk, and EXIF orientation applied. Field initializers run before onCreate, so this
	 * is ready when handler case 200 uses it.
	 */
	private  DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true)
	.showImageForEmptyUri(R.drawable.home_base_default).build();
	/**
	 * Posts the product code for details. No loading dialog is shown at start, but both callbacks
	 * close one. On failure, the toast depends on HttpUtil.detect. On success, a "200" code with
	 * non-empty data parses the whole body and sends message 200. Any other code shows the
	 * server's message and, for "1017", starts a new login.
	 */
	private void getCodeinfo() {
		Map<String, String> postParam = new HashMap<String, String>();
		postParam.put("code", code);

		HttpUtils http = new HttpUtils();

		String url = "https://api.shop.example/product/saleDeatilForAlone.htm";
		RequestParams params = Utils.generateRequestParams(postParam);

		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception, String s) {
						if (HttpUtil.detect(CampaongOtherCommitsActivity.this)) {
							Toaster.showLong(CampaongOtherCommitsActivity.this,
									"连接中，请稍后！");
						} else {
							Toaster.showLong(CampaongOtherCommitsActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						System.out.println("兑换详情的结果=" + responseInfo.result);
						UIHelper.closeLoadingDialog();
						try {

							final JSONObject loginObject = new JSONObject(
									responseInfo.result);
							// This local code is the reply's status and shadows the product-code
							// field inside the callback.
							String code = loginObject.getString("code");
							if (code != null && code.equals("200")) {

								String loginString = loginObject
										.getString("data");
								Message msg = new Message();
								if (loginString != null
										&& !loginString.equals("")) {
									Gson gson = new Gson();
									resultStoreDetails =  gson.fromJson(responseInfo.result, ResultStoreDetails.class);
									msg.what = 200;
									myHandler.sendMessage(msg);
								}
							} else {
								LogUtils.e("登陆失败" + code);
								String errorString = loginObject
										.getString("message");
								Toaster.showLong(CampaongOtherCommitsActivity.this,
										errorString);
								if(code.equals("1017")){
									
		            		    	/*用户csession失效*/
									ConfigApplication.getInstanse().login(CampaongOtherCommitsActivity.this);	
		            		    }
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}
	private List<ResultShopCartBean1> listPrdJosn = new ArrayList<>();
	private List<TravelerBean1> listJson = new ArrayList<>();
	private ResultOrderForActivityEntity resultOrderEntity;
	private ResultPayMinBean resultPayMinBean;
	/**
	 * Reached only when all five support flags are "F". It needs a stored user, because the token
	 * and user id are read without a null check.
	 */
	private void saveOrderforActivity() {
		user = UserService.get(CampaongOtherCommitsActivity.this);
		Map<String, String> postParam = new HashMap<String, String>();
		postParam.put("linkTel", realphone);
		postParam.put("linkMan", realname);
	
		postParam.put("token", user.getToken());
		postParam.put("userId", "" + user.getUserId());
		// The order is sent as standAlone, with every payment-type flag "F", which matches the
		// only route that calls this method.
		postParam.put("orderType", "standAlone");
		postParam.put("isFix", "F");
		postParam.put("isDjb", "F");
		postParam.put("isWuyou", "F");
		postParam.put("isCash", "F");
		postParam.put("isCash", "F");
		postParam.put("isCash", "F");
		
		// Cleared first so a repeated tap sends one item, not several. The item holds the product
		// code and the shown quantity, and Gson serializes the list into orderInfo.
		listPrdJosn.clear();
		
		Gson gson1 = new Gson();
		ResultShopCartBean1 obj1 = new ResultShopCartBean1();
		obj1.setPrdCode(code);
		obj1.setNum(""+tvShuzi.getText().toString());
		listPrdJosn.add(obj1);
		
		if(!Utils.isNull(listPrdJosn)){
			String orderInfo = gson1.toJson(listPrdJosn);
			postParam.put("orderInfo", orderInfo);
		}
		
		HttpUtils http = new HttpUtils();

		String url = "https://api.shop.example/order/saveOrder2.htm";
		RequestParams params = Utils.generateRequestParams(postParam);

		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					// A loading dialog appears while the order is sent; both onFailure and
					// onSuccess close it.
					@Override
					public void onStart() {
						UIHelper.showLoadingDialog(CampaongOtherCommitsActivity.this,
								"加载中...");
					}

					@Override
					public void onFailure(HttpException exception, String s) {
						if (HttpUtil.detect(CampaongOtherCommitsActivity.this)) {
							Toaster.showLong(CampaongOtherCommitsActivity.this,
									"连接中，请稍后！");
						} else {
							Toaster.showLong(CampaongOtherCommitsActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						System.out.println("下单成功=" + responseInfo.result);
						UIHelper.closeLoadingDialog();
						try {

							final JSONObject loginObject = new JSONObject(
									responseInfo.result);
							String code = loginObject.getString("code");
							if (code != null && code.equals("200")) {

								Gson gson = new Gson();
								// The result is discarded, but getString throws JSONException when
								// "data" is absent, which skips the parse and message 10071.
								loginObject.getString("data");
								resultOrderEntity =  gson.fromJson(responseInfo.result, ResultOrderForActivityEntity.class);
								Message msg = new Message();
								msg.what = 10071;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								String errorString = loginObject
										.getString("message");
								Toaster.showLong(CampaongOtherCommitsActivity.this,
										errorString);
								// "1017" starts a new login, as in the detail request.
								if(code.equals("1017")){
		            		    	/*用户csession失效*/
									ConfigApplication.getInstanse().login(CampaongOtherCommitsActivity.this);	
									return ;
		            		    }
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}
	private String orderType;
	/**
	 * Builds the third-party payment intent from the saved order. It returns without starting
	 * anything if the order entity or its data is null. The payable price is formatted with
	 * "%.2f": 39.8 becomes "¥39.80" and "订单总金额:¥39.80". This activity finishes after starting the
	 * payment screen.
	 */
	private void toJumpThirdPartPayActivity(String orderNumber, String type) {
		Intent intent=new  Intent(CampaongOtherCommitsActivity.this,ThirdpartyPaymentActivity.class);
		
			if(Utils.isNull(resultOrderEntity)){
				return ;
			}
			if(Utils.isNull(resultOrderEntity.getData())){
				return ;
			}
			intent.putExtra("orderNo", orderNumber);
			intent.putExtra("orderType", type);
			intent.putExtra("productName", resultOrderEntity.getData().getPrdName());
			intent.putExtra("needPayPrice", "" + resultOrderEntity.getData().getPayablePrice());
			
			intent.putExtra("detailName", resultOrderEntity.getData().getPrdName());
			
			intent.putExtra("detailPrice", "¥" + String.format("%.2f", Double.valueOf(resultOrderEntity.getData().getPayablePrice())));
			
			intent.putExtra("detailAllPrice", "订单总金额:¥" + String.format("%.2f", Double.valueOf(resultOrderEntity.getData().getPayablePrice())));
		
		startActivity(intent);
		finish();
	}
	
	/**
	 * Opens the commit-success screen with orderNo and from "0", slides it in, and finishes this
	 * activity.
	 */
	private void orderForActivityToPaySuccess() {
		Intent intent =  new Intent(CampaongOtherCommitsActivity.this,CommitSucceedsActivity.class);
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("from", "0");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
		finish();
	}
	


	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Both overloads return only when activityOrderCommitEntity is null, and that field starts as
	 * a new object. They open AddJoinsActivity under request code 1117; this one passes only the
	 * traveler number.
	 */
	public void addTravelers(String u_id) {
		if(Utils.isNull(activityOrderCommitEntity)){
			return ;
		}
		
		Intent intent = new Intent(CampaongOtherCommitsActivity.this,
				AddJoinsActivity.class);
		intent.putExtra("travelerNo", u_id);
		startActivityForResult(intent, 1117);

	}

	/**
	 * Passes the traveler's id, name, type and ID number so the form opens filled in.
	 */
	public void addTravelers(TravelerBean t) {
		if(Utils.isNull(activityOrderCommitEntity)){
			return ;
		}
		
		Intent intent = new Intent(CampaongOtherCommitsActivity.this,
				AddJoinsActivity.class);
		intent.putExtra("travelerNo", t.getId());
		intent.putExtra("travelerName", t.getName());
		intent.putExtra("travelerType", t.getType());
		intent.putExtra("travelerCardNo", t.getIdNumber());
		startActivityForResult(intent, 1117);
	}
	
	public void jianTravelers(TravelerBean t) {
	}

	/**
	 * A cancelled result is ignored. A result code equal to constants.ADD_TRAVEL_BACK_DATA reads
	 * the returned traveler fields into locals. Any other code is passed only to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_CANCELED) {

		} else if (resultCode == constants.ADD_TRAVEL_BACK_DATA) {
			Bundle b = intent.getExtras();
			String position = b.getString("result");
			String realName = b.getString("resultName");
			String certType = b.getString("resultType");
			String certNo = b.getString("resultCardNo");
			String newSacn  = b.getString("resultDelNo");
			
		
		}
	}

	@Override
	public String getPageName() {
		return "ActivityOrderCommitsActivityPage";
	}

}
