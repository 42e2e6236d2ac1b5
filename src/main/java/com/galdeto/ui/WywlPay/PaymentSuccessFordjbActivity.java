/*
 * Shows the outcome of a paid order and offers follow-up screens. onCreate reads the orderNo and
 * orderType extras, binds the views and calls getOrderDetail. Its POST callback parses the reply
 * into resultToPayAllList and sends message 200, and the handler then fills in the picture,
 * product name and description list. The present-list request works the same way: it stores
 * resultPresent and sends message 300, so the handler builds the nine-cell lottery grid. The
 * callbacks pass results to the handler only through these fields, which are assigned before each
 * message is sent.
 */
package com.galdeto.ui.WywlPay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.mStringAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultOrderResult;
import com.galdeto.entity.nine.ResultPresent;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.DjbDescActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.ui.Wufu.NineWinActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.nine.LotteryView;
import com.galdeto.widget.nine.Prize;
import com.galdeto.widget.popupwindow.PopupWindowShowLotteryDraw;
import com.galdeto.wywldj.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentSuccessFordjbActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView lvDesc;// 专属详情
	private CustomListView lvProductProject;// 推荐产品项目
	private ImageView ivBack,ivTopPic;// 返回
	private RelativeLayout rltCancel, rltGo;// 取消，去订单查看
	private String orderNo;
	private User user;
	/**
	 * Set by the order-detail callback before message 200 is sent; the handler returns early while
	 * this object or its data is null.
	 */
	private ResultOrderResult resultToPayAllList;
	private mStringAdapter stringAdapter;
	/**
	 * Backing list for stringAdapter. The 200 case appends the description lines to it and never
	 * clears it, so a second 200 message would add the same lines again.
	 */
	private List<String> list = new ArrayList<String>();
	private TextView tvPrdName;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.home_base_default).cacheInMemory(true)// 设置图片下载期间显示的图片
	.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true)
	.showImageForEmptyUri(R.drawable.home_base_default).build(); // 设置图片Uri为空时显示的图片
	private ImageView ivClickCj;
	private String orderType;
	private RelativeLayout pop_layout;
	private PopupWindowShowLotteryDraw popupWindowShowLotteryDraw;
	private ResultPresent resultPresent;
	LotteryView nl;
	/**
	 * Shared by every iteration of initLotteryView, so a cell whose download throws keeps whatever
	 * bitmap the field last held.
	 */
	Bitmap bitmap = null;
	
	@Override
	public String getPageName() {
		return "MyHolidayLimitedActivityPage";
	}

	/**
	 * Created along with the activity, so messages are handled on the main thread. Message 200
	 * renders the order result and 300 builds the lottery grid; each case returns quietly when the
	 * data it needs is missing.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				if (Utils.isNull(resultToPayAllList)) {
					return;
				}
				if (Utils.isNull(resultToPayAllList.getData())) {
					return;
				}
				// When Utils.isNull accepts the picture URL, the top image is shown and loaded
				// through ImageLoader with mOptions; otherwise the view is removed from the
				// layout.
				if(!Utils.isNull(resultToPayAllList.getData().getPicUrl())){
					ivTopPic.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("" + resultToPayAllList.getData().getPicUrl(), ivTopPic, mOptions);
				}else{
					ivTopPic.setVisibility(View.GONE);
				}
				setTextView(tvPrdName, resultToPayAllList.getData().getPrdName(), null,null);
				if (!Utils.isNull(resultToPayAllList.getData().getDesc())) {
					lvDesc.setVisibility(View.VISIBLE);
					// 专属详情
					if (Utils.isEqualsZero(resultToPayAllList.getData().getDesc().size())) {
						lvDesc.setVisibility(View.GONE);
					}else{
						// 专属详情
						list.addAll(resultToPayAllList.getData().getDesc());
						lvDesc.setVisibility(View.VISIBLE);
						stringAdapter.change((ArrayList<String>) list);
					}
					
				}else{
					lvDesc.setVisibility(View.GONE);
				}
				// Only actType "wufu_card" shows the lottery icon; a null actType or any other
				// value hides it.
				if (!Utils.isNull(resultToPayAllList.getData().getActType())) {
					if(resultToPayAllList.getData().getActType().equals("wufu_card"))
					ivClickCj.setVisibility(View.VISIBLE);
					else
					ivClickCj.setVisibility(View.GONE);
				}else{
					ivClickCj.setVisibility(View.GONE);
				}
				break;
			case 300:
				if (Utils.isNull(resultPresent)) {

					return;
				}
				if (Utils.isNull(resultPresent.getData())) {
					return;
				}
				// An empty present list also stops here. initLotteryView reads data entries 0 to
				// 7, one for each outer cell.
				if (Utils.isEqualsZero(resultPresent.getData().size())) {
					return;
				}
				initLotteryView();
				break;
			}
		};
	};
	/**
	 * initView must run first, because lvDesc is bound there.
	 */
	private void initData() {
		getOrderDetail();
		stringAdapter = new mStringAdapter(PaymentSuccessFordjbActivity.this,(ArrayList<String>)list);
		lvDesc.setAdapter(stringAdapter);
	}


	/**
	 * Builds nine Prize cells with ids 1 to 9 and names "Lottery1" to "Lottery9", then hands them
	 * to nl. Cell 4 is the centre and uses the cj_ks drawable; every other cell downloads its
	 * picture from resultPresent.
	 */
	private void initLotteryView() {
		final List<Prize> prizes = new ArrayList<Prize>();

		for (int i = 0; i < 9; i++) {
			final Prize pr = new Prize();
			pr.setId(i + 1);
			pr.setName("Lottery" + (i + 1));
			try {
				if (i == 4) {
					System.out.println("????????????????????????0000000000000" + i);	
					bitmap = BitmapFactory.decodeResource(this.getResources(),
							R.drawable.cj_ks);

				} else {
					// 中间格子之后的奖品下标前移一位
					if (i > 4) {
						System.out.println("????????????????????????11111111111" + i);
						// For example, i = 5 reads entry 4 and i = 8 reads entry 7, while i = 0 to
						// 3 read entries 0 to 3. The eight entries therefore fill the eight outer
						// cells in order.
						bitmap = getBitmap(resultPresent.getData().get(i - 1).getPicUrl());
					
					} else {
						System.out.println("????????????????????????222222222" + i);
						bitmap = getBitmap(resultPresent.getData().get(i ).getPicUrl());

					}
				}

			} catch (Exception e) {
				// A failed download is only printed. pr still receives the bitmap field, which
				// then holds the previous cell's image, or null if none was set yet.
				e.printStackTrace();

			}
			pr.setIcon(bitmap);

			// Cells with odd index (1, 3, 5, 7) get the first colour. Among the even indexes, the
			// centre cell 4 is white and cells 0, 2, 6 and 8 get the second colour.
			if ((i + 1) % 2 == 0) {
				pr.setBgColor(0xff4fccee);
			} else {

				if (i == 4)
					pr.setBgColor(Color.WHITE);
				else
					pr.setBgColor(0xff00ff34);
			}

			prizes.add(pr);
		}
		nl.setPrizes(prizes);
		// The winning position indexes the same prizes list, so position 2 shows the toast
		// "Lottery3".
		nl.setOnTransferWinningListener(new LotteryView.OnTransferWinningListener() {			
                   @Override
                   public void onWinning(int postion) {
                  	 // postion indexes the same nine-cell list built above.
                  	 Toast.makeText(getApplicationContext(), prizes.get(postion).getName(), Toast.LENGTH_SHORT).show();
                   }
               });
	}

	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
	};

	private void showPopLotteryDraw() {
		popupWindowShowLotteryDraw = new PopupWindowShowLotteryDraw(
				PaymentSuccessFordjbActivity.this, itemClickPayPwd1, "");
		popupWindowShowLotteryDraw.showAtLocation((View) findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0);
	}

	/**
	 * Opens a connection to path and decodes the response body. Exceptions from the URL or the
	 * connection propagate to the caller, and a body that cannot be decoded yields null from
	 * BitmapFactory.
	 */
	public Bitmap getBitmap(String path)  throws Exception{
		
			URL url = new URL(path);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			InputStream inputStream = urlConn.getInputStream();
			Bitmap bm = BitmapFactory.decodeStream(inputStream);
			return bm;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success_djb);
		// Both extras are read once here; orderType later picks where the rltGo button leads.
		orderNo= getIntent().getStringExtra("orderNo");
		orderType= getIntent().getStringExtra("orderType");
		initView();
		
		initData();
	}

	private void initView() {
		lvDesc = (ListView) findViewById(R.id.lvDesc);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivTopPic = (ImageView) findViewById(R.id.ivTopPic);
		tvPrdName = (TextView) findViewById(R.id.tvPrdName);
		ivClickCj=(ImageView) findViewById(R.id.ivClickCj);
		pop_layout = (RelativeLayout) findViewById(R.id.pop_layout);
		nl=(LotteryView) findViewById(R.id.nl);

		rltCancel = (RelativeLayout) findViewById(R.id.rltCancel);
		rltGo = (RelativeLayout) findViewById(R.id.rltGo);
		ivBack.setOnClickListener(this);
		rltCancel.setOnClickListener(this);
		rltGo.setOnClickListener(this);
		ivClickCj.setOnClickListener(this);
		
	}



	/**
	 * Back and cancel just close the page, while the lottery icon opens NineWinActivity and then
	 * closes this one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
	     case R.id.ivClickCj:
				startActivity(new Intent(this,NineWinActivity.class));
				finish();
	    	 break;		
		case R.id.rltCancel:	
			finish();	
			break;
		case R.id.rltGo:
			// The three order types are distinct strings, so at most one screen opens. Any other
			// value does nothing, and unlike the other buttons this one leaves the page open.
			if (orderType.equals("djb")) 
			{
				Intent intent = new Intent();
				intent.setClass(PaymentSuccessFordjbActivity.this, DjbDescActivity.class);
				startActivity(intent);
			}
			if (orderType.equals("zzb")) {
				Intent intent = new Intent();
				intent.setClass(PaymentSuccessFordjbActivity.this, MyZhiZunBaoHomeActivity.class);
				startActivity(intent);
			}
			if (orderType.equals("fix")) {
				Intent intent = new Intent();
				intent.setClass(PaymentSuccessFordjbActivity.this, MyHolidayLimitedActivity.class);
				startActivity(intent);
			}
				
			
			
			break;

		}
	}

	/**
	 * Posts the stored user's id and token together with orderNo. The reply is first read as a
	 * JSONObject for its code. Only code "200" is parsed again by Gson into ResultOrderResult and
	 * passed on as message 200.
	 */
	private void getOrderDetail() {
		user = UserService.get(PaymentSuccessFordjbActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		params.put("orderNo", orderNo);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.shop.example/order/orderResult.htm", Utils
				.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Which of the two messages appears depends on HttpUtil.detect; the
						// loading dialog is closed either way.
						if (HttpUtil.detect(PaymentSuccessFordjbActivity.this)) {
							UIHelper.show(PaymentSuccessFordjbActivity.this,"连接中，请稍后！");
						} else {
							UIHelper.show(PaymentSuccessFordjbActivity.this,"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();

						try {
							JSONObject jo = new JSONObject(
									responseInfo.result);
							
							System.out.println("是否抽奖="+responseInfo.result);
							String code = jo.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultToPayAllList = gson.fromJson(
										responseInfo.result,
										ResultOrderResult.class);
								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);

							} else {
								// Any other code shows the server's message field. A body that is
								// not JSON, or that lacks code or message, ends in the
								// JSONException catch, and nothing is shown.
								LogUtils.e("登陆失败" + code);
								String message = jo.getString("message");
								Toaster.showLong(
										PaymentSuccessFordjbActivity.this,
										message);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	/**
	 * Follows the same flow as getOrderDetail, with actCode as the only parameter, and ends with
	 * resultPresent set and message 300 sent.
	 */
	private void getPresentList(String actCode) {
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("actCode", actCode);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.shop.example/present/presentList.htm", Utils
				.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(PaymentSuccessFordjbActivity.this)) {
					UIHelper.show(PaymentSuccessFordjbActivity.this,"连接中，请稍后！");
				} else {
					UIHelper.show(PaymentSuccessFordjbActivity.this,"请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();

				try {
					JSONObject jo = new JSONObject(responseInfo.result);
				
					System.out.println("抽奖奖品列表="+responseInfo.result);
					String code = jo.getString("code");
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						// getString throws when the data key is absent, so such a reply falls to
						// the catch and resultPresent is left unchanged.
						jo.getString("data");

						resultPresent = gson.fromJson(responseInfo.result,ResultPresent.class);
						Message msg = new Message();
						msg.what = 300;
						myHandler.sendMessage(msg);

					} else {
						LogUtils.e("登陆失败" + code);
						String message = jo.getString("message");
						Toaster.showLong(
								PaymentSuccessFordjbActivity.this,
								message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	private void updateLotteryDrawView() {
			}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	}

	
	
	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
