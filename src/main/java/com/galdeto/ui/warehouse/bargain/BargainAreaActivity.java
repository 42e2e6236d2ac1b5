/*
 * An area picker screen for a city. It takes the city code and the currently chosen area name from
 * the launching intent and shows three tabs on the left, each with its own list on the right:
 * fixed distance radii, districts and business zones. The district and business lists are loaded
 * by a POST keyed on the city code. The response is parsed with Gson into cityarea, and message
 * 10101 to myHandler then builds those two lists. The chosen name and code go back through
 * setResult with CITYAREA_RESULT_CODE, after which the screen finishes.
 */
package com.galdeto.ui.warehouse.bargain;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.ActivityOrderDetailAdapter;
import com.galdeto.adapter.area.MyBargainBusinessListAdapter;
import com.galdeto.adapter.area.MyBargainDistanceListAdapter;
import com.galdeto.adapter.bargain.MyAreabargainCodeListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.city.BusinessEntity;
import com.galdeto.entity.city.DistrictEntity;
import com.galdeto.entity.city.ResultCityArea;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainAreaActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private static final int MSG_DEL_ORDER_SUCCESS = 2;
	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
	private ImageView ivBack;
	private TextView tvCancel;
	MyBargainBusinessListAdapter mybusinessListAdapter;
	MyBargainDistanceListAdapter mydistanceListAdapter;
	private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
	private ListView lvRight1;
	private ListView lvRight2;
	private ListView lvRight3;
	private RelativeLayout rltLeft3;
	private RelativeLayout rltLeft2;
	private RelativeLayout rltLeft1;
	
	private TextView tvLeft1;
	private TextView tvLeft2;
	private TextView tvLeft3;
	private String isShowNear;
	private String newOrderStatus;
	private LocationManager locationManager;
	private String lat;
	private ActivityOrderDetailAdapter mActivityOrderDetailAdapter;
	
	private User user;
	private int userId;
	private String token;
	/**
	 * Starts as an empty instance and is replaced by the Gson result on a "200" response, before
	 * message 10101 is sent. The handler reads district and business data only from this field.
	 */
	private ResultCityArea cityarea = new  ResultCityArea();
	private String cityCode;
	private String areaName;
	private String areaCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_area);
		user = UserService.get(this);
		userId = user.getUserId();
		token = user.getToken();
		// initData calls areaName.equals directly, so the launching intent must supply the
		// areaName extra. cityCode is both checked locally and sent to the server.
		lat = getIntent().getStringExtra("lat");
		areaName = getIntent().getStringExtra("areaName");
		areaCode = getIntent().getStringExtra("areaCode");
		cityCode = getIntent().getStringExtra("cityCode");
		
	
		// initView must run first, because initData sets visibility and adapters on the views that
		// initView looks up.
		initView();
		initData();

	}
	/**
	 * Picks the starting tab through a series of setViewShow calls, where each later call
	 * overrides the earlier ones. For example, with areaName "3km" in a city code accepted by
	 * DateUtils.isCity, the isCity branch selects tab 0 and the radius match selects tab 0 again.
	 * The handler can later move the selection to tab 1 or 2 once the server lists arrive.
	 */
	private void initData() {
		
		if (areaName.equals("区域")) {
			 setViewShow(0);
		}
		// When the code is not a city, the distance tab header is hidden and the district tab is
		// shown instead.
		if (!DateUtils.isCity(this, cityCode)) {
			rltLeft1.setVisibility(View.GONE);
			setViewShow(1);	
		}else {
			rltLeft1.setVisibility(View.VISIBLE);
			setViewShow(0);	
		}
		// Five fixed radius options, the last meaning "all". The adapter gets areaName, presumably
		// to mark the current choice, and a match here keeps the distance tab selected.
		List<String> listOrderType = new ArrayList<String>();
		listOrderType.add("1km");
		listOrderType.add("3km");
		listOrderType.add("5km");
		listOrderType.add("10km");
		listOrderType.add("全部");
		for (int i = 0; i < listOrderType.size(); i++) {
			if (listOrderType.get(i).equals(areaName)) {
				 setViewShow(0);
			}
		}
		MyAreabargainCodeListAdapter myorderCodeListAdapter = new MyAreabargainCodeListAdapter(BargainAreaActivity.this, (ArrayList<String>) listOrderType, areaName);
		lvRight1.setAdapter(myorderCodeListAdapter);
		// Runs last, so the server lists can override the selection made above.
		getArea();
	}
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvCancel = (TextView) findViewById(R.id.tvCancel);
		ivBack.setOnClickListener(this);
		lvRight1 = (ListView) findViewById(R.id.lvRight1);
		lvRight2 = (ListView) findViewById(R.id.lvRight2);
		lvRight3 = (ListView) findViewById(R.id.lvRight3);
		rltLeft3 = (RelativeLayout) findViewById(R.id.rltLeft3);
		rltLeft2 = (RelativeLayout) findViewById(R.id.rltLeft2);
		rltLeft1 = (RelativeLayout) findViewById(R.id.rltLeft1);
		tvLeft3 = (TextView) findViewById(R.id.tvLeft3);
		tvLeft2 = (TextView) findViewById(R.id.tvLeft2);
		tvLeft1 = (TextView) findViewById(R.id.tvLeft1);
		
		// All three right-hand lists start hidden, and only a setViewShow call or a header click
		// makes one visible.
		lvRight1.setVisibility(View.GONE);
		lvRight2.setVisibility(View.GONE);
		lvRight3.setVisibility(View.GONE);
		

		rltLeft3.setOnClickListener(this);
		rltLeft2.setOnClickListener(this);
		rltLeft1.setOnClickListener(this);
		// Cancel returns an empty area name and an empty code through the same result path as a
		// real selection.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectAreaName("");
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Each header click repeats the styling of setViewShow for that index: highlighted
		// background and main text colour on the clicked header, only its list visible.
		switch (v.getId()) {
		case R.id.rltLeft1:
			rltLeft1.setBackgroundColor(getResources().getColor(R.color.e7));
			rltLeft2.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft3.setBackgroundColor(getResources().getColor(R.color.white));
			
			tvLeft1.setTextColor(getResources().getColor(R.color.color_main));
			tvLeft2.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft3.setTextColor(getResources().getColor(R.color.color_333));
			
			lvRight1.setVisibility(View.VISIBLE);
			lvRight2.setVisibility(View.GONE);
			lvRight3.setVisibility(View.GONE);
			break;
		case R.id.rltLeft2:
			rltLeft1.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft2.setBackgroundColor(getResources().getColor(R.color.e7));
			rltLeft3.setBackgroundColor(getResources().getColor(R.color.white));
			
			tvLeft1.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft2.setTextColor(getResources().getColor(R.color.color_main));
			tvLeft3.setTextColor(getResources().getColor(R.color.color_333));
			
			lvRight1.setVisibility(View.GONE);
			lvRight2.setVisibility(View.VISIBLE);
			lvRight3.setVisibility(View.GONE);
			break;
		case R.id.rltLeft3:
			rltLeft1.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft2.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft3.setBackgroundColor(getResources().getColor(R.color.e7));
			
			tvLeft1.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft2.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft3.setTextColor(getResources().getColor(R.color.color_main));
			
			lvRight1.setVisibility(View.GONE);
			lvRight2.setVisibility(View.GONE);
			lvRight3.setVisibility(View.VISIBLE);
			break;
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvLoad:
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
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Sends cityCode as the only parameter. A successful "200" response is stored in cityarea, and
	 * the list update is handed to myHandler rather than done inside the callback.
	 */
	private void getArea() {
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("cityCode", cityCode);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/bargain/hotel/cityArea.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Shows the loading dialog only on the first request, since isFirstCome is
						// set to true here and stays true.
						if (!isFirstCome) {
							isFirstCome = true;
							UIHelper.showLoadingDialog(BargainAreaActivity.this, "加载中...");
						}
					}
					@Override
					public void onFailure(HttpException e, String r) {
						// HttpUtil.detect decides which toast is shown: a please-wait message when
						// it returns true, a check-your-network message otherwise. The dialog is
						// closed in both cases.
						if (HttpUtil.detect(BargainAreaActivity.this)) {
							Toaster.showLong(BargainAreaActivity.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(BargainAreaActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> r) {
						System.out.println("城市行政区商区接口="+r.result);
						UIHelper.closeLoadingDialog();
						JSONObject responseObject = null;
						try {
							responseObject = new JSONObject(r.result);
							String code = responseObject.getString("code");
							// The server code is compared as a string. Any value other than "200"
							// shows the server's message field.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								cityarea = gson.fromJson(r.result, ResultCityArea.class);
								Message msg = new Message();
								// 10101 must match the case in myHandler that rebuilds the
								// district and business lists.
								msg.what = 10101;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								String message = responseObject.getString("message");
								Toaster.showLong(BargainAreaActivity.this, message);
								// Code "1017" clears the stored user and replaces this screen with
								// the login screen. If the message field is absent, getString
								// throws and the catch below only prints the stack trace.
								if (code.equals("1017")) {
									UserService.delete(BargainAreaActivity.this);
									Intent Intent = new Intent(BargainAreaActivity.this,LoginActivity.class);
									startActivity(Intent);
									overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
									finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	private int nowCurrentage = 1;
	private int page;
	/**
	 * Guards the loading dialog in getArea so that it appears on the first request only.
	 */
	private boolean isFirstCome = false;
	private boolean isPullDown = false;
	/**
	 * Created as an instance field, so it is bound to the looper of the thread that builds the
	 * activity. Case 10101 therefore runs its adapter and view work on that thread.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 3:
				break;
			case 10101:
					listOrder.clear();
					if(!Utils.isNull(cityarea)) {
						if (!Utils.isNull(cityarea.getData())) {
							// A list is bound only when it is non-null and non-empty. Otherwise
							// that tab keeps no adapter and its list stays empty.
							if(!Utils.isNull(cityarea.getData().getDistrict())&&!Utils.isEqualsZero(cityarea.getData().getDistrict().size())){
								 mydistanceListAdapter= new MyBargainDistanceListAdapter(BargainAreaActivity.this,(ArrayList<DistrictEntity>)cityarea.getData().getDistrict(),areaName);
									lvRight2.setAdapter(mydistanceListAdapter);
									// If any district name equals areaName, the district tab is
									// selected. For example, when areaName matches the second
									// district, the loop calls setViewShow(1) once.
									for (int i = 0; i < cityarea.getData().getDistrict().size(); i++) {
										  if (cityarea.getData().getDistrict().get(i).getAreaName().equals(areaName)) {
											  setViewShow(1);
										}
										}
							}
							if(!Utils.isNull(cityarea.getData().getBusiness())&&!Utils.isEqualsZero(cityarea.getData().getBusiness().size())){
								 mybusinessListAdapter= new MyBargainBusinessListAdapter(BargainAreaActivity.this,(ArrayList<BusinessEntity>)cityarea.getData().getBusiness(),areaName);
									lvRight3.setAdapter(mybusinessListAdapter);
									// Runs after the district loop, so a name present in both
									// lists ends with the business tab (index 2) selected.
									for (int i = 0; i < cityarea.getData().getBusiness().size(); i++) {
										  if (cityarea.getData().getBusiness().get(i).getAreaName().equals(areaName)) {
											  setViewShow(2);
										}
										}
							}
						}
					}
					break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Index 0, 1 or 2 highlights the distance, district or business header and shows only the
	 * matching list. Any other index leaves the views unchanged.
	 */
	public void setViewShow(int index){
		if (index==0) {
			tvLeft1.setTextColor(getResources().getColor(R.color.color_main));
			tvLeft2.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft3.setTextColor(getResources().getColor(R.color.color_333));
			rltLeft1.setBackgroundColor(getResources().getColor(R.color.e7));
			rltLeft2.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft3.setBackgroundColor(getResources().getColor(R.color.white));
			
			lvRight1.setVisibility(View.VISIBLE);
			lvRight2.setVisibility(View.GONE);
			lvRight3.setVisibility(View.GONE);
		}else if (index==1) {
			tvLeft1.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft2.setTextColor(getResources().getColor(R.color.color_main));
			tvLeft3.setTextColor(getResources().getColor(R.color.color_333));
			rltLeft1.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft2.setBackgroundColor(getResources().getColor(R.color.e7));
			rltLeft3.setBackgroundColor(getResources().getColor(R.color.white));
			
			lvRight1.setVisibility(View.GONE);
			lvRight2.setVisibility(View.VISIBLE);
			lvRight3.setVisibility(View.GONE);
		}else if (index==2) {
			tvLeft1.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft2.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft3.setTextColor(getResources().getColor(R.color.color_main));
			rltLeft1.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft2.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft3.setBackgroundColor(getResources().getColor(R.color.e7));
			
			lvRight1.setVisibility(View.GONE);
			lvRight2.setVisibility(View.GONE);
			lvRight3.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Returns the given name with an empty code and closes the screen. Here it is used only by the
	 * cancel button, with an empty name.
	 */
	public void setSelectAreaName(String name){
		Intent intent = new Intent();
		intent.putExtra("resultAreaName", name);
		intent.putExtra("resultAreaCode", "");
		setResult(constants.CITYAREA_RESULT_CODE, intent);
		finish();
	}
	/**
	 * Returns the district's name and code under the same extra keys and result code used by
	 * setSelectAreaName, then finishes.
	 */
	public void setSelectAreaNameX(DistrictEntity entity){
		Intent intent = new Intent();
		intent.putExtra("resultAreaName", entity.getAreaName());
		intent.putExtra("resultAreaCode", entity.getAreaCode());
		setResult(constants.CITYAREA_RESULT_CODE, intent);
		finish();
	}
	/**
	 * Same as setSelectAreaNameX but for a business zone, so the caller cannot tell the two kinds
	 * apart from the result alone.
	 */
	public void setSelectAreaNameS(BusinessEntity entity){
		Intent intent = new Intent();
		intent.putExtra("resultAreaName", entity.getAreaName());
		intent.putExtra("resultAreaCode", entity.getAreaCode());
		setResult(constants.CITYAREA_RESULT_CODE, intent);
		finish();
	}
	@Override
	public String getPageName() {
		// Returns a fixed page name string, which does not follow this class's name.
		return "ActivityListActivityPage";
	}
}
