/*
 * Shows one level of a region list used to pick a delivery address. It posts the pid extra to a
 * list endpoint. On a "200" reply it parses the body with Gson and passes it as message 300 to the
 * main-thread handler, which refills the list shared with MyLocationAdapter. Pull-to-refresh
 * repeats the same request after a delay. Tapping a row opens MyLocationActivity3 with that row's
 * id as the next pid, forwards the first-level name and id received here, adds the row's name and
 * id as the second level, and closes this screen.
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
public class MyLocationActivity2 extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageView ivBack;
	private CustomListView lvProductProject;

	private RelativeLayout rytBottom;
	private TextView tvLoad;
	private TextView tvFailure;
	private RelativeLayout rltDefault;
	private String pid;
	private String nameId1;
    private String name1;
	private MyLocationAdapter myLocationAdapter;
	/**
	 * Holds the latest parsed response. It starts empty and is replaced on each successful
	 * request, and both the handler and the row listener read rows from it.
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
		// pid decides which entries the server returns, while name1 and nameId1 are only carried
		// forward to the next screen.
		pid=getIntent().getStringExtra("pid");
		name1=getIntent().getStringExtra("name1");
		nameId1=getIntent().getStringExtra("nameId1");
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
		// This listener replaces the one registered in initView. Positions are offset by one, so
		// tapping position 1 reads data index 0 and position 3 reads index 2.
		lvProductProject.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    Intent intent=new Intent(MyLocationActivity2.this,MyLocationActivity3.class);
				    // The tapped row's id becomes the next screen's pid and is also passed on as
				    // nameId2.
				    intent.putExtra("pid",resultMyLocationlist.getData().get(position - 1).getId());
					intent.putExtra("name1",name1);
					intent.putExtra("name2",resultMyLocationlist.getData().get(position - 1).getFullName());
					intent.putExtra("nameId1",nameId1);
					intent.putExtra("nameId2",resultMyLocationlist.getData().get(position - 1).getId());
					startActivity(intent);
				    // Finishing here means that leaving MyLocationActivity3 does not return to
				    // this list.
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
						if (HttpUtil.detect(MyLocationActivity2.this)) {
							Toaster.showLong(MyLocationActivity2.this, "连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							Toaster.showLong(MyLocationActivity2.this, "请检查你的网络");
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
								Toaster.showLong(MyLocationActivity2.this, msg);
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
