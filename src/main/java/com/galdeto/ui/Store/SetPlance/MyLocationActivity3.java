/*
 * Shows the last level of a region list used to pick a delivery address and reports the choice by
 * broadcast. It posts the pid extra to the same list endpoint as MyLocationActivity2. A "200"
 * reply is parsed with Gson and passed as message 300 to the main-thread handler, which refills
 * the list shared with MyLocationAdapter. Pull-to-refresh repeats the request after a delay.
 * Tapping a row sends a "usePlanceListener" broadcast holding the first two levels from the intent
 * plus the tapped row as the third level, then closes the screen.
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
import com.galdeto.adapter.MyLocationAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.setPlance.ResultMyLocationlist;
import com.galdeto.entity.store.setPlance.ResultMyLocationlist1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址管理
 */
public class MyLocationActivity3 extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageView ivBack;
	private CustomListView lvProductProject;

	private RelativeLayout rytBottom;
	private TextView tvLoad;
	private TextView tvFailure;
	private RelativeLayout rltDefault;
	private String pid;
	private String nameId1;
    private String name1;
	private String nameId2;
    private String name2;
	private MyLocationAdapter myLocationAdapter;
	/**
	 * Holds the latest parsed response. It is replaced by each successful request and read by both
	 * the handler and the row listener.
	 */
	private ResultMyLocationlist resultMyLocationlist=new ResultMyLocationlist();
	/**
	 * This same list instance is handed to the adapter, so the handler clears and refills it in
	 * place instead of swapping in a new list.
	 */
	private List<ResultMyLocationlist1> listOrder=new ArrayList<>();

	private String token;
	private User user;
	private int userId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_my_location);
		// pid decides which rows the server returns. name1/nameId1 and name2/nameId2 come from the
		// previous screen and are only echoed back in the broadcast.
		pid=getIntent().getStringExtra("pid");
		name1=getIntent().getStringExtra("name1");
		name2=getIntent().getStringExtra("name2");
		nameId1=getIntent().getStringExtra("nameId1");
		nameId2=getIntent().getStringExtra("nameId2");
		 user=UserService.get(this);
		 userId=user.getUserId();
		token=user.getToken();
		initView();
	    initData();
	}

	private void initView() {
		ivBack=(ImageView)findViewById(R.id.ivBack);
		lvProductProject=(CustomListView)findViewById(R.id.customListView);

		rltDefault=(RelativeLayout)findViewById(R.id.rltDefault);
		tvLoad=(TextView)findViewById(R.id.tvLoad);
		tvFailure=(TextView)findViewById(R.id.tvFailure);

		lvProductProject.setOnItemClickListener(this);
		ivBack.setOnClickListener(this);
	}
	private void initData() {

		// The request is asynchronous and its result reaches myHandler on the main thread, so the
		// adapter created just below already exists when message 300 is handled.
		getPlaceList();
		myLocationAdapter=new MyLocationAdapter(this,(ArrayList<ResultMyLocationlist1>) listOrder);
		lvProductProject.setAdapter(myLocationAdapter);
		lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Waits 1500 ms before sending the request again. onRefreshComplete then runs
				// right after the request is sent, not after its reply arrives.
				myHandler.postDelayed( new Runnable() {
					@Override
					public void run() {
						getPlaceList();
						lvProductProject.onRefreshComplete();
					}
				}, 1500 );
			}
		});
		// This listener replaces the one registered in initView.
		lvProductProject.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent("usePlanceListener");
				// Positions are offset by one. Position 0, or a null data list, returns without
				// finishing the screen, while position 2 reads data index 1.
				if (position < 1 || Utils.isNull(resultMyLocationlist.getData())) {
					return;
				}
				// A null row skips the broadcast but still reaches the finish call at the end of
				// the listener.
				if (!Utils.isNull(resultMyLocationlist.getData().get(position-1))) {
					// Concatenating with an empty string turns the third-level name and id into
					// String extras whatever type the getters return. A null value becomes the
					// text "null".
					intent.putExtra("name3", ""+resultMyLocationlist.getData().get(position - 1).getFullName());
					intent.putExtra("name1", name1);
					intent.putExtra("name2", name2);
					intent.putExtra("nameId3", ""+resultMyLocationlist.getData().get(position - 1).getId());
					intent.putExtra("nameId1", nameId1);
					intent.putExtra("nameId2", nameId2);
					// The broadcast goes out before the screen closes, and its extras carry all
					// three chosen levels with both their names and their ids.
					sendBroadcast(intent);
					finish();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				finish();
			}

		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
		}
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Message 300 is sent only from onSuccess once both null checks pass. The checks
				// are repeated here before the shared list is refilled and the default/failure
				// panel is hidden.
				case 300:
					if (Utils.isNull(resultMyLocationlist)) {
						return;
					}
					if (Utils.isNull(resultMyLocationlist.getData())) {
						return;
					}
                    listOrder.clear();
                    listOrder.addAll(resultMyLocationlist.getData());
					rltDefault.setVisibility(View.GONE);
					myLocationAdapter.change((ArrayList<ResultMyLocationlist1>) listOrder);
					break;
			}
		}
	};

	private void getPlaceList() {
		Map<String, String> map = new HashMap<String, String>();
		// pid is the only request parameter and is put into the map even when it is null.
		map.put("pid",  pid);

		HttpUtils http = new HttpUtils();
		HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
		http.send(method, "https://app.shop.example/shop/getChildAreas.htm",
				Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						// Both branches show the failure panel with the same text, and only the
						// toast differs, chosen by HttpUtil.detect. The loading dialog is closed
						// in either case.
						if (HttpUtil.detect(MyLocationActivity3.this)) {
							Toaster.showLong(MyLocationActivity3.this, "连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							Toaster.showLong(MyLocationActivity3.this, "请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}


					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("收货地址列表详情=" + arg0.result);
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(arg0.result);
							System.out.print("收货地址列表详情=" + arg0.result);
							// getString throws JSONException if the code key is missing. The catch
							// below only prints it, leaving the shown list unchanged.
							String code=jsonObject.getString("code");
							if (code!=null && code.equals("200")) {
								Gson gson=new Gson();
								// Success is judged by the code field before the whole body is
								// parsed into ResultMyLocationlist. A null result or null data
								// shows a toast and sends no message.
								resultMyLocationlist=gson.fromJson(arg0.result, ResultMyLocationlist.class);
								if (Utils.isNull(resultMyLocationlist)) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								if (Utils.isNull(resultMyLocationlist.getData())) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								Message message = new Message();
									message.what = 300;
								myHandler.sendMessage(message);

							} else {
								LogUtils.e("登陆失败" + code);
								String msg = jsonObject.getString("message");
								// For a non-200 reply, an empty data string adds an extra toast
								// before the server's message is shown. A missing message or data
								// key throws and lands in the catch.
								if (jsonObject.getString("data").equals("")) {
									showToast("暂无收货地址");
								}
								Toaster.showLong(MyLocationActivity3.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}


				});

	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
