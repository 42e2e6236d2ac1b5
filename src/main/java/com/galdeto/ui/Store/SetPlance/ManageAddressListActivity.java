/*
 * Shows the signed-in user's saved delivery addresses in a pull-to-refresh list and hands the
 * tapped one back by broadcast before closing. getPlaceList posts the user id and token and parses
 * a code-200 reply with Gson into resultEditAddressList, then sends message 300 to myHandler.
 * myHandler refills listOrder, the same list the adapter was built on, and tells the adapter to
 * change. The fetch runs from initData, from every onResume and 1.5 seconds after each pull, so
 * the list reloads whenever this screen comes back from EditAddressListActivity. Both a row tap
 * and an empty address list send the "useChoosePalnceListener" broadcast.
 */
package com.galdeto.ui.Store.SetPlance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.ManageAddressAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.setPlance.ResultEditAddressList;
import com.galdeto.entity.store.setPlance.ResultEditAddressList1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterYuyue;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageAddressListActivity extends BaseActivity implements View.OnClickListener
		, AdapterView.OnItemClickListener{

	private ManageAddressAdapter editAddressListAadapter;
	private User user;
	private int userId;
	private CustomListView lvProductProject;
	/**
	 * myId arrives as an intent extra and is only passed on to EditAddressListActivity. token and
	 * userId are read once in onCreate, but requests read the user afresh.
	 */
	private String  myId,token;
	private ImageView ivBack;
	private TextView  tvManage;
	private PopupWindowCenterYuyue mMenuView;
	/**
	 * Replaced by each successful parse. onItemClick reads rows from here rather than from
	 * listOrder.
	 */
	private ResultEditAddressList resultEditAddressList= new ResultEditAddressList();
	/**
	 * Handed to the adapter once and later only cleared and refilled in place, so the adapter
	 * keeps seeing the current rows.
	 */
	private List<ResultEditAddressList1> listOrder = new ArrayList<ResultEditAddressList1>();
	private RelativeLayout rltDefault;
	private TextView tvLoad, tvFailure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar flag is added only on API 19 and later.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_manage_address_list);
		myId = getIntent().getStringExtra("myId");
		user = UserService.get(this);
		userId = user.getUserId();
		token = user.getToken();
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView)findViewById(R.id.ivBack);
		tvManage = (TextView)findViewById(R.id.tvManage);
		lvProductProject = (CustomListView)findViewById(R.id.customListView);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		lvProductProject.setOnItemClickListener(this);
		ivBack.setOnClickListener(this);
		tvManage.setOnClickListener(this);
	}

	private void initData() {
		// The request is asynchronous and its result reaches the list through myHandler on this
		// thread, so the adapter set below already exists when rows arrive. Since onResume also
		// fetches, the first show sends two requests.
		getPlaceList();
		editAddressListAadapter  = new ManageAddressAdapter(ManageAddressListActivity.this
				,(ArrayList<ResultEditAddressList1>)listOrder);
		lvProductProject.setAdapter(editAddressListAadapter);

		lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits 1500 ms, starts a new fetch and ends the refresh animation at once, not
				// when the reply lands.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getPlaceList();
						lvProductProject.onRefreshComplete();
					}
				}, 1500);
			}
		});
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	protected void onResume() {
		getPlaceList();
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		Intent mIntent;
		switch (view.getId()){
			case R.id.ivBack:
				finish();
				break;
			case R.id.tvManage:
				mIntent =  new Intent(this, EditAddressListActivity.class);
				mIntent.putExtra("myId",myId);
				startActivity(mIntent);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		Intent myintent  = new Intent("useChoosePalnceListener");
		List<ResultEditAddressList1> data = resultEditAddressList.getData();
		// Positions below 1 are ignored, and position i maps to data index i-1. For example,
		// tapping position 1 returns the first address. A null data list, meaning no successful
		// load yet, also ends here.
		if (data == null || i < 1) {
			return;
		}
		// A null row sends nothing and leaves the screen open.
		if (!Utils.isNull(data.get(i - 1))) {
			myintent.putExtra("myLinkMan",resultEditAddressList.getData().get(i-1).getLinkMan());
			myintent.putExtra("myLinkTel",resultEditAddressList.getData().get(i-1).getLinkTel());
			myintent.putExtra("myAddress",resultEditAddressList.getData().get(i-1).getAddress());
			myintent.putExtra("myId",resultEditAddressList.getData().get(i-1).getId());
			sendBroadcast(myintent);
			finish();
		}
	}


	/**
	 * 获取地址列表
	 */
	private void getPlaceList() {
		// The user is re-read on each call, so a token changed since onCreate is the one sent.
		// userId goes out as its decimal text.
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId()+"");
		map.put("token", user.getToken());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/showAddress.htm",
				Utils.generateRequestParams(map),new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						// Both branches show the default panel with the same failure text. Only
						// the toast differs, chosen by HttpUtil.detect.
						if(HttpUtil.detect(ManageAddressListActivity.this)){
							Toaster.showLong(ManageAddressListActivity.this,"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}else {
							Toaster.showLong(ManageAddressListActivity.this,"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("收货地址列表详情="+responseInfo.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(responseInfo.result);
							System.out.print("收货地址列表详情="+responseInfo.result);
							String code = obj.getString("code");

							// Only for code 200 does an empty "data" hide the list and send the
							// goSetPlance broadcast. A missing "code" key, or a missing "data" key
							// with code 200, throws JSONException, which is only printed.
							if (code != null && code.equals("200") && obj.getString("data").equals("")) {
								// 是空data的情况
								
								goSetPlance();
								showToast("暂无收货地址");
								rltDefault.setVisibility(View.VISIBLE);
								lvProductProject.setVisibility(View.GONE);
								return;
							}else {
								// Any reply whose data is not empty text, including non-200 codes,
								// hides the default panel and shows the list.
								rltDefault.setVisibility(View.GONE);
								lvProductProject.setVisibility(View.VISIBLE);
							}

							if (code != null && code.equals("200")) {
								// Parses the whole body again into the result type. A null result
								// or null data list shows a toast and leaves the displayed rows
								// unchanged.
								Gson gson = new Gson();
								resultEditAddressList = gson.fromJson(responseInfo.result, ResultEditAddressList.class);
								if (Utils.isNull(resultEditAddressList)) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								if (Utils.isNull(resultEditAddressList.getData())) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								Message message = new Message();
								message.what = 300;
								myHandler.sendMessage(message);
							} else {
								// For a non-200 code the server's "message" text is shown. If that
								// key is missing, a JSONException is only printed.
								LogUtils.e("登陆失败" + code);
								String message = obj.getString("message");
								Toaster.showLong(ManageAddressListActivity.this,message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onStart() {
					}
				});
	}
	/**
	 * Sends the same action as a row pick but with only a "myId" extra, whose value is the literal
	 * text "myId".
	 */
	private void   goSetPlance(){
		Intent     intent = new Intent("useChoosePalnceListener");
		intent.putExtra("myId", "myId");
		sendBroadcast(intent);
	}



	/**
	 * Handles only what == 300. It copies the parsed rows into listOrder instead of swapping the
	 * list, so the adapter's reference stays valid.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 300) {
				if (!Utils.isNull(resultEditAddressList)) {
					if (!Utils.isNull(resultEditAddressList.getData())) {
						resultEditAddressList.getData().size();
						listOrder.clear();
						listOrder.addAll(resultEditAddressList.getData());
						editAddressListAadapter.change((ArrayList<ResultEditAddressList1>)listOrder);
					}
				}
			}
		}
	};

}
