/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list and lets them add, edit,
 * set a default or delete an address. getPlaceList posts userId and token, parses the reply with
 * Gson into resultEditAddressList, and sends message 300 to myHandler, which refills listOrder,
 * the same list object the adapter was built with. tolerant and todelete post to a save-address
 * endpoint with isDefault=T or deleted=T; on code 200 they send message 250 or 200, and each of
 * those reloads the list. Deletion runs in two steps: toShowPopDeleteAddress remembers the entry
 * and opens a confirm popup, and its delete button then calls todelete.
 */
package com.galdeto.ui.Store.SetPlance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.galdeto.adapter.EditAddressListAadapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.setPlance.ResultEditAddressList;
import com.galdeto.entity.store.setPlance.ResultEditAddressList1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterDeleteShopCart;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址列表
 * @ClassName: EditAddressListActivity
 */
public class EditAddressListActivity extends BaseActivity implements android.view.View.OnClickListener,AdapterView.OnItemClickListener {

	private CustomListView lvProductProject;
	private ImageView ivBack;
	/**
	 * Starts as an empty result so the handler has an object before the first reply; each
	 * successful list reply replaces it.
	 */
	private ResultEditAddressList resultEditAddressList = new ResultEditAddressList();
	private User user;
	private int userId;
	private String token;
	/**
	 * Handed to the adapter in initData and later cleared and refilled in place, so the adapter
	 * sees every change without being rebuilt.
	 */
	private List<ResultEditAddressList1> listOrder = new ArrayList<ResultEditAddressList1>();
	private EditAddressListAadapter editAddressListAadapter;
	private RelativeLayout rltDefault,rytBottom;
	private TextView tvLoad,tvFailure;
	private PopupWindowCenterDeleteShopCart mPopCenterDelGoods;
	/**
	 * Set by toShowPopDeleteAddress and read by todelete once the popup's delete button is
	 * pressed.
	 */
	private ResultEditAddressList1 nowDeleteAddress;
	/**
	 * Id of the address last sent for deletion; message 200 compares it with myId.
	 */
	private String delectId;
	/**
	 * Taken from the launching intent's "myId" extra; it may be null when the extra is absent, and
	 * it is passed on to EditAddressActivity.
	 */
	private String myId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS only exists from API 19 (KitKat), so older devices keep the
		// normal status bar.
		if(android.os.Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			//设置透明状态栏
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_edit_address_list);
		myId=getIntent().getStringExtra("myId");
		user=UserService.get(EditAddressListActivity.this);
		// These copies are set once here, while the request methods re-read the user from
		// UserService on every call.
		userId=user.getUserId();
		token=user.getToken();
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lvProductProject = (CustomListView) findViewById(R.id.customListView);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		tvFailure=(TextView) findViewById(R.id.tvFailure);
		rytBottom=(RelativeLayout) findViewById(R.id.rytBottom);
		lvProductProject.setOnItemClickListener(this);
		rytBottom.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	private  void  initData(){
		// The request goes out before the adapter exists; a reply that reports an empty list calls
		// the adapter's change, so the adapter must be set by the time that reply is handled.
		getPlaceList();
		editAddressListAadapter = new EditAddressListAadapter(EditAddressListActivity.this,(ArrayList<ResultEditAddressList1>) listOrder);
		lvProductProject.setAdapter(editAddressListAadapter);
		lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After a pull, waits 1500 ms, sends a new list request, then marks the refresh
				// done straight away, before the reply arrives.
				myHandler.postDelayed(new Runnable() {
					public void run() {
						getPlaceList();
						lvProductProject.onRefreshComplete();
					}
				}, 1500);
			}
		});
		// Only decides whether the placeholder shows; the list request at the start of this method
		// has already been sent either way.
		if (!Utils.networkStatusOK(EditAddressListActivity.this)) {
			tvLoad.setText("请检查网络...");
			rltDefault.setVisibility(View.VISIBLE);
		} else {
			rltDefault.setVisibility(View.GONE);
		}
	}

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Reloads the list, and if the removed address is the one passed in as myId,
				// broadcasts "useChoosePalnceListener". For example, with myId "12", deleting id
				// "12" sends the broadcast, while deleting id "7" does not.
				case 200: //删除地址
					getPlaceList();
					showToast("删除地址成功");
					System.out.println("delectId111="+delectId);
					System.out.println("myId1111111="+myId);
					System.out.println("Idget(0===="+resultEditAddressList.getData().get(0).getId());
					if(!Utils.isNull(myId)&&myId.equals(delectId))
					{
						Intent mIntent = new Intent("useChoosePalnceListener");
						mIntent.putExtra("myId","myId");
						//发送广播
						sendBroadcast(mIntent);
					}
					break;
				case 250: //默认地址
					getPlaceList();
					showToast("已设为默认地址");
					break;
				// Drops the message if the parsed result or its data is null, so a bad reply
				// leaves the old list on screen.
				case 300:
					if (Utils.isNull(resultEditAddressList)) {
						return;
					}
					if (Utils.isNull(resultEditAddressList.getData())) {
						return;
					}
					listOrder.clear();
					listOrder.addAll(resultEditAddressList.getData());
					// Clears and refills the shared list before notifying the adapter; the cast
					// works because listOrder is created as an ArrayList.
					editAddressListAadapter.change((ArrayList<ResultEditAddressList1>) listOrder);
					break;
				default:
					break;
			}
		}
	};

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
			/**
			 * Reloads on every resume so edits made in EditAddressActivity show up; on first
			 * launch this adds a second request to the one sent from initData.
			 */
			protected void onResume() {
				getPlaceList();
				super.onResume();
			}


	/**
	 * Opens the editor for one existing address, passing its id plus myId; a null entry only shows
	 * a toast.
	 */
	public  void toJump(ResultEditAddressList1 resultEditAddressList){
		if (Utils.isNull(resultEditAddressList)) {
			showToast("订单状态有误,请联系客服");
			return;
		}
		Intent intent = new Intent(EditAddressListActivity.this, EditAddressActivity.class);
		intent.putExtra("id",resultEditAddressList.getId());
		intent.putExtra("myId", myId);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			// Opens the editor with no extras, which is the add-new path, unlike toJump.
			case R.id.rytBottom:
				Intent intent = new Intent(EditAddressListActivity.this, EditAddressActivity.class);
				startActivity(intent);
				break;
		}
	}


	/**
	 * 设为默认
	 */

	public  void  tolerant(ResultEditAddressList1 resultEditAddressList){
		user=UserService.get(EditAddressListActivity.this);
		final Map<String, String> map = new HashMap<String, String>();
		map.put("userId",  user.getUserId()+"");
		map.put("token",  user.getToken());
		if (Utils.isNull(resultEditAddressList.getId())) {
			showToast("订单信息有误,请联系客服");
			return;
		}
		map.put("id",  resultEditAddressList.getId());
		map.put("isDefault",  "T");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/saveAddress.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(EditAddressListActivity.this)) {
							Toaster.showLong(EditAddressListActivity.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(EditAddressListActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						System.out.println("设为默认收货地址="+result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(arg0.result);
							String code = json.getString("code");
							// getString throws JSONException when "code" is missing, which lands
							// in the catch, so the null test here never changes the outcome.
							if (code != null && code.equals("200")) {
								Message msg = new Message();
								msg.what = 250;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								String msg = json.getString("message");
								Toaster.showLong(EditAddressListActivity.this, msg);
								// Code 1017 clears the stored user and opens LoginActivity after
								// the server message has been shown as a toast.
								if (code.equals("1017")) { // token失效
									UserService.delete(EditAddressListActivity.this);
									Intent intent = new Intent(EditAddressListActivity.this, LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.slide_right_in,
											R.anim.slide_left_out);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}



	/**
	 * 删除地址
	 */
	public  void  toShowPopDeleteAddress(ResultEditAddressList1 resultEditAddressList){
		// Keeps the entry so todelete knows which address to remove after the user confirms.
		nowDeleteAddress = resultEditAddressList;
		// A new popup is built on every call, wired to itemClickDelete for its cancel and delete
		// buttons.
		mPopCenterDelGoods = new PopupWindowCenterDeleteShopCart(EditAddressListActivity.this,itemClickDelete);
		setTextView(mPopCenterDelGoods.tvAccount, "确认要删除该地址吗？", null, null);
		// Anchored at the centre of the view with id showPop, with no offset.
		mPopCenterDelGoods.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	public  void  todelete(){
		if(Utils.isNull(nowDeleteAddress)){
			return;
		}
		// delectId is recorded before the null-id check, so a rejected call still overwrites it.
		delectId= nowDeleteAddress.getId();
	user=UserService.get(EditAddressListActivity.this);
		final Map<String, String> map = new HashMap<String, String>();
		map.put("userId",  user.getUserId()+"");
		map.put("token",  user.getToken());
		// A null id shows a toast and returns without a request, so no message 200 follows.
		if (Utils.isNull(nowDeleteAddress.getId())) {
			showToast("订单信息有误,请联系客服");
			return;
		}
		map.put("id",  nowDeleteAddress.getId());
		// Deletion reuses the save endpoint, marking the address with deleted=T rather than
		// calling a separate delete URL.
		map.put("deleted",  "T");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/saveAddress.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(EditAddressListActivity.this)) {
							Toaster.showLong(EditAddressListActivity.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(EditAddressListActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						System.out.println("删除订单的结果="+result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(arg0.result);
							String code = json.getString("code");
							if (code != null && code.equals("200")) {
								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								String msg = json.getString("message");
								Toaster.showLong(EditAddressListActivity.this, msg);
								if (code.equals("1017")) { // token失效
									UserService.delete(EditAddressListActivity.this);
									Intent intent = new Intent(EditAddressListActivity.this, LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.slide_right_in,
											R.anim.slide_left_out);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
/**
	 * 获取收货地址列表
	 */
	private void getPlaceList() {
		user=UserService.get(EditAddressListActivity.this);
		final Map<String, String> map = new HashMap<String, String>();
		map.put("userId",  user.getUserId()+"");
		map.put("token",  user.getToken());

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/showAddress.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(EditAddressListActivity.this)) {
							Toaster.showLong(EditAddressListActivity.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(EditAddressListActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String result = arg0.result;
						System.out.println("收货地址列表详情="+result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(arg0.result);
							System.out.print("收货地址列表详情="+arg0.result);
							String code = json.getString("code");
							// An empty "data" string with code 200 means the user has no
							// addresses: the placeholder is shown and the method returns. A missing
							// "code" key, or a missing "data" key with code 200, throws
							// JSONException and only prints the stack trace.
							if (code != null && code.equals("200") && json.getString("data").equals("")) {
									showToast("暂无收货地址");
									rltDefault.setVisibility(View.VISIBLE);
									tvLoad.setText("暂无收货地址...");
									listOrder.clear();
									editAddressListAadapter.change((ArrayList<ResultEditAddressList1>) listOrder);
								return;
							}
							// Reached for any reply whose data is not an empty string, so the
							// placeholder is hidden even when the code is not 200.
							rltDefault.setVisibility(View.GONE);
							if(code != null && code.equals("200")){
								Gson mGson = new Gson();
								// The whole reply body is mapped onto ResultEditAddressList, not
								// only the data field.
								resultEditAddressList = mGson.fromJson(arg0.result, ResultEditAddressList.class);
								if (Utils.isNull(resultEditAddressList)) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								if (Utils.isNull(resultEditAddressList.getData())) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								// The adapter update is deferred to message 300 on myHandler,
								// where the fields are checked again before listOrder is touched.
								Message msg = new Message();
								msg.what = 300;
								myHandler.sendMessage(msg);
							}else{
								LogUtils.e("登陆失败" + code);
								String msg = json.getString("message");
								Toaster.showLong(EditAddressListActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Handles the confirm popup's two buttons: cancel only closes it, while delete sends the
	 * request first and then closes it.
	 */
	private View.OnClickListener itemClickDelete = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tvCancel:
					mPopCenterDelGoods.dismiss();
					break;
				case R.id.tvDelete:
					// Runs before dismiss; the request is asynchronous, so the popup closes
					// without waiting for the reply.
					todelete();
					mPopCenterDelGoods.dismiss();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public String getPageName() {
		return null;
	}
}
