/*
 * Shows a shared base's facility list, policy list, introduction, phone number and map location on
 * one scrolling page. onCreate reads the code, name and phone from the intent, binds two list
 * adapters to empty lists, then posts the detail request. On a "200" reply the parsed result goes
 * through myHandler, which refills both adapters, sets the introduction, stores the coordinates
 * and only then enables scroll tracking and calls initMap. Four tab labels scroll to four
 * sections, and a scroll listener keeps exactly one underline visible under the section currently
 * scrolled into. The map view's lifecycle follows the activity's.
 */
package com.galdeto.ui.ShareAHoliday;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.hotel.MyHotelTypeFacilitysAdapter;
import com.galdeto.adapter.hotel.MyHotelTypePolicyAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.HotelFacility;
import com.galdeto.entity.hotel.ResultHotelHomeShareEntity;
import com.galdeto.entity.hotel.RoomFacilityEntity;
import com.galdeto.entity.order.ResultHolidayExperienceDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.MapActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基地详情 --基础设施
 */
public class ShareBaseFacilityDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Stays false until myHandler has handled a successful reply, so the scroll listener leaves
	 * the underlines alone while the sections are still empty.
	 */
	boolean isScrollw=false;
	private String code;
	/**
	 * Sent as sharedBaseCode in the detail request; read from the "hotelCode" intent extra.
	 */
	private String hotelCode;

	private String hotelName;
	private String hotelTel;
	/**
	 * Overwritten with server strings in myHandler; initMap parses them with Double.parseDouble,
	 * so non-numeric text throws NumberFormatException there.
	 */
	private String hotelLat;
	private String hotelLng;
	private LatLng point ;
	LayoutInflater layoutInflater;
	BaiduMap baiduMap;
	/**
	 * Uses the same drawable as the loading stub and for empty URIs, caching images both in memory
	 * and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
	.showStubImage(R.drawable.jpxl_bjyx).cacheInMemory(true).cacheOnDisk(true)
	.considerExifParams(true).showImageForEmptyUri(R.drawable.jpxl_bjyx)
	.build();
	private LinearLayout lytTel;
	private RelativeLayout rltShowWeb;
	ListViewForScrollView lv1,lv2;
	private ImageView ivBack;
	private RelativeLayout rltPhone;
	private TextView tvHotelPhone;
	private TextView tvIntroduce;
	private RelativeLayout rltMap,rltM1,rltBottomBar,rltM2,rltM3,rltM4;
	private TextView rbt11,rbt22,rbt33,rbt44;
	private View view11,view22,view33,view44;

	/**
	 * Filled later by the posted getSize runnables and by the tab clicks with view tops in pixels,
	 * measured relative to each view's parent.
	 */
	private int rltBottomHeight=0;
	private int webView1Height=0;
	private int webView2Height=0;
	private int webView3Height=0;
	private int webView4Height=0;
	private MyScrollView scrollView;
	
	MapView mMapView = null;
	
	private List<HotelFacility> listFacility=new ArrayList<HotelFacility>();
	private List<RoomFacilityEntity> listPolicy=new ArrayList<RoomFacilityEntity>();

	ResultHotelHomeShareEntity resultHotel;
	
	MyHotelTypeFacilitysAdapter myHotelTypeFacilitysAdapter;
	MyHotelTypePolicyAdapter myHouseTypeFacilitysAdapter;

	private ResultHolidayExperienceDetailEntity resultHolidayExperienceDetailEntity;
	private double x;
	private double y;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_facility_new);
		hotelCode = getIntent().getStringExtra("hotelCode");
		hotelName = getIntent().getStringExtra("hotelName");
		hotelTel = getIntent().getStringExtra("hotelTel");

		// initView must run first: initData binds adapters to lv1 and lv2, which initView looks
		// up.
		initView();

		initData();
	}
	private void initData() {
		// listFacility is created as an ArrayList, so this cast succeeds; the adapter starts empty
		// and is refilled through change in myHandler.
		myHotelTypeFacilitysAdapter=new MyHotelTypeFacilitysAdapter(this,(ArrayList<HotelFacility>) listFacility);
		lv1.setAdapter(myHotelTypeFacilitysAdapter);

		myHouseTypeFacilitysAdapter=new MyHotelTypePolicyAdapter(this,(ArrayList) listPolicy);
		lv2.setAdapter(myHouseTypeFacilitysAdapter);

		rltPhone = (RelativeLayout) findViewById(R.id.rltPhone);
		tvHotelPhone = (TextView) findViewById(R.id.tvHotelPhone);
		// The phone shown comes from the intent, not from the server reply.
		setTextView(tvHotelPhone,hotelTel, null, null);

		// Sent last so that both adapters exist before the reply can reach myHandler and call
		// change on them.
		getHotelDetail();


	}
	
	/**
	 * Called only from myHandler after the reply's coordinates are stored; if either coordinate is
	 * empty it returns with the map type set but no marker and no change to the map view's
	 * visibility.
	 */
	private void initMap() {
		baiduMap = mMapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		if(Utils.isNull(hotelLat)){
			return;
		}
		if(Utils.isNull(hotelLng)){
			return;
		}
		 point = new LatLng(Double.parseDouble(hotelLat), Double.parseDouble(hotelLng));
		   
		
		layoutInflater=LayoutInflater.from(this);
		// The inflated label carrying the base name is turned into a bitmap by
		// DateUtils.getViewBitemap and used as the marker icon, so the marker shows the name.
		View view = layoutInflater.inflate(R.layout.mark_txt, null);
		setTextView((TextView) view.findViewById(R.id.tvMarkName),hotelName, null, null);

		BitmapDescriptor bitmap =BitmapDescriptorFactory
				.fromBitmap(DateUtils.getViewBitemap(view));
		
		MarkerOptions option = new MarkerOptions()
		.icon(bitmap)
		.position(point);	
		//在地图上添加Marker，并显示
		baiduMap.addOverlay(option);
		// Centres the map on the marker at zoom level 16.
		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build());
		baiduMap.setMapStatus(u);
		mMapView.setVisibility(View.VISIBLE);
		
	}
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		rltBottomBar=(RelativeLayout) findViewById(R.id.rltBottomBar);
		lv1 = (ListViewForScrollView) findViewById(R.id.lv1);
		lv2 = (ListViewForScrollView) findViewById(R.id.lv2);
		tvIntroduce = (TextView) findViewById(R.id.tvIntroduce);
		ivBack.setOnClickListener(this);
		lytTel=(LinearLayout) findViewById(R.id.lytTel);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		rltMap = (RelativeLayout) findViewById(R.id.rltMap);
		rbt11= (TextView) findViewById(R.id.rbt11);
		rbt22= (TextView) findViewById(R.id.rbt22);
		rbt33=(TextView) findViewById(R.id.rbt33);
		rbt44=(TextView) findViewById(R.id.rbt44);
		view11=findViewById(R.id.view11);
		view22=findViewById(R.id.view22);
		view33=findViewById(R.id.view33);
		view44=findViewById(R.id.view44);
		rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
		rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
		rltM3 = (RelativeLayout) findViewById(R.id.rltM3);
		rltM4 = (RelativeLayout) findViewById(R.id.rltM4);
		// Each tab queues the measuring runnables, moves the underline, then reads the section top
		// at once and scrolls to it. Only this first tab subtracts 40dp: at density 2.0 that is
		// 80px, so a top of 600 scrolls to 520; the other three scroll exactly to their section
		// top.
		rbt11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				getSize0();
				getSize1();
				getSize2();
				getSize3();
				init1view();
						System.out.println("postDelayed 333333333333333 width="+ rltM1.getWidth()+" height=" + rltM1.getTop());
						webView1Height=rltM1.getTop();
						scrollView.scrollTo(0,webView1Height-dipToPixels(40));
			}
		});
		rbt22.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getSize0();
				getSize1();
				getSize2();
				getSize3();
				init2view();
						System.out.println("postDelayed 333333333333333 width="+ rltM2.getWidth()+" height=" + rltM2.getTop());
						webView2Height=rltM2.getTop();
						scrollView.scrollTo(0,webView2Height);
			}
		});
		rbt33.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getSize0();
				getSize1();
				getSize2();
				getSize3();
				init3view();
						System.out.println("postDelayed 333333333333333 width="+ rltM3.getWidth()+" height=" + rltM3.getTop());
						webView3Height=rltM3.getTop();
						scrollView.scrollTo(0,webView3Height);
			}
		});
		rbt44.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getSize0();
				getSize1();
				getSize2();
				getSize3();
				init4view();
						System.out.println("postDelayed 333333333333333 width="+ rltM4.getWidth()+" height=" + rltM4.getTop());
						
						
						webView4Height=rltM4.getTop();
						scrollView.scrollTo(0,webView4Height);
			}
		});
		
		// The ranges are half-open: section 1 below rltM2's top, section 2 in [top2, top3),
		// section 3 in [top3, top4), section 4 from top4 on. Example with tops 800, 1500 and 2100:
		// scrollY 1600 selects section 3. The section 4 check is skipped while rltM4's top is 0,
		// since every scrollY would otherwise match it.
		scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
								getSize0();
				getSize1();
				getSize2();
				getSize3();
				if(isScrollw){

				if(scrollY<rltM2.getTop()){
					//滚动第一个
					init1view();
				}
				if(rltM2.getTop()<=scrollY&&scrollY<rltM3.getTop()){
					init2view();
				}
				if(rltM3.getTop()<=scrollY&&scrollY<rltM4.getTop()){
					init3view();
				}
				if(rltM4.getTop()!=0){
					if(scrollY>=rltM4.getTop()){
						init4view();
					}
				}
				}
			}
		});
	

		rltMap.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Does nothing until a reply has been parsed; passes the name and coordinates
				// straight from the reply rather than from the fields.
				if(Utils.isNull(resultHotel)){
					return ;
				}
				if(Utils.isNull(resultHotel.getData())){
					return;
				}
				Intent intent=new Intent();
				intent.setClass(ShareBaseFacilityDetailActivity.this, MapActivity.class);
				intent.putExtra("shopName", resultHotel.getData().getName());
				intent.putExtra("lng", resultHotel.getData().getLng());
				intent.putExtra("lat", resultHotel.getData().getLat());
				startActivity(intent);
				ShareBaseFacilityDetailActivity.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
		// ACTION_DIAL only opens the dialer with the number filled in; a number that is blank
		// after trimming does nothing.
		lytTel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(Utils.isNull(hotelTel)){
					return;
				}
				String phone = hotelTel.trim();
				if (phone != null && !phone.equals("")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phone));
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Each of the four initNview methods leaves exactly one underline VISIBLE and sets the other
	 * three to GONE, so the underlines take no space.
	 */
	public void init1view(){
		view11.setVisibility(View.VISIBLE);
		view22.setVisibility(View.GONE);
		view33.setVisibility(View.GONE);
		view44.setVisibility(View.GONE);
	}
	public void init2view(){
		view11.setVisibility(View.GONE);
		view22.setVisibility(View.VISIBLE);
		view33.setVisibility(View.GONE);
		view44.setVisibility(View.GONE);
	}
	public void init3view(){
		view11.setVisibility(View.GONE);
		view22.setVisibility(View.GONE);
		view33.setVisibility(View.VISIBLE);
		view44.setVisibility(View.GONE);
	}
	public void init4view(){
		view11.setVisibility(View.GONE);
		view22.setVisibility(View.GONE);
		view33.setVisibility(View.GONE);
		view44.setVisibility(View.VISIBLE);
	}
	/**
	 * post runs the read after the work already queued for the view's thread, such as a pending
	 * layout pass, so the top is measured after layout; webView1Height changes after this method
	 * returns, not during it.
	 */
	private void getSize1() {
		rltM1.post(new Runnable() {  
		      @Override  
		      public void run() {
		    	  System.out.println("postDelayed 111111111111111 width="+ rltM1.getWidth()+" height=" + rltM1.getTop());
					webView1Height=rltM1.getTop();
		      }  
		  });  
	}
	private void getSize2() {
		rltM2.post(new Runnable() {  
		      @Override  
		      public void run() {
		    	  System.out.println("postDelayed 222222222222222 width="+ rltM2.getWidth()+" height=" + rltM2.getTop());
					webView2Height=rltM2.getTop();
		      }  
		  });  
	}
	private void getSize3() {
		rltM3.post(new Runnable() {  
		      @Override  
		      public void run() {
		    	  System.out.println("postDelayed 333333333333333 width="+ rltM3.getWidth()+" height=" + rltM3.getTop());
					webView3Height=rltM3.getTop();
		      }  
		  });  
	}
	/**
	 * Records the bottom bar's top in rltBottomHeight, the same way the other getSize methods
	 * record section tops.
	 */
	private void getSize0() {
		rltBottomBar.post(new Runnable() {  
		      @Override  
		      public void run() {
		    	  System.out.println("postDelayed 44444444444444 width="+ rltBottomBar.getWidth()+" height=" + rltBottomBar.getTop());
		    	  rltBottomHeight=rltBottomBar.getTop();
		    
		    	  
		      }  
		  });  
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:// 返回
			finish();
			break;
		
		default:
			break;
		}
	}

	/**
	 * Returns the app-specific external files directory when external storage is mounted and that
	 * directory exists, otherwise the internal files directory.
	 */
	private String getFileRoot(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}
	/**
	 * Scales by display density and truncates: at density 1.5, 40dp becomes 60px.
	 */
	private int dipToPixels(int dipValue){
		DisplayMetrics metrics=getResources().getDisplayMetrics();
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue,metrics);
	}
	@Override
	public String getPageName() {
		// The name this page reports through BaseActivity.
		return "HolidayExperiencePage";
	}
	/**
	 * userId and token are added only when the stored user has a phone number, so a user without
	 * one sends the base code alone. The user returned by UserService.get is used without a null
	 * check.
	 */
	private void getHotelDetail() {

		User user = UserService.get(this);
		//获取设施服务
		Map<String, String> params = new HashMap<String, String>();
		params.put("sharedBaseCode", hotelCode);
		if (!Utils.isNull(user.getTelNum())) {
			params.put("userId",user.getUserId()+"");//用户ID
			params.put("token",user.getToken());//token
		}

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.vacation-share.example/shareBase/BaseInfoDetail.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// HttpUtil.detect decides the message: with a network the user is told to wait,
				// without one to check the network; the loading dialog closes in both cases.
				if (HttpUtil.detect(ShareBaseFacilityDetailActivity.this)) {
					UIHelper.show(ShareBaseFacilityDetailActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ShareBaseFacilityDetailActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				System.out.println("户型展示结果=" + responseInfo.result);
				UIHelper.closeLoadingDialog();
				try {

					// Only the string code "200" leads to parsing; any other code shows the
					// server's "message" field. A JSONException from a missing code, message or
					// data field is only printed, leaving the page empty with no toast.
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String reponseCode = jsonObject.getString("code");
					if (reponseCode!=null&&reponseCode.equals("200")) {
						Gson gson = new Gson();
						// throws when the response has no "data" field
						jsonObject.getString("data");
						// Gson maps the whole response onto the result entity; the field is read
						// later by myHandler and by the map click handler.
						resultHotel = gson.fromJson(responseInfo.result, ResultHotelHomeShareEntity.class);
						Message message = new Message();
						message.what = 200;
						// UI changes are left to myHandler rather than made inside this callback.
						myHandler.sendMessage(message);
					} else {
						String resultMessage = jsonObject.getString("message");
						Toaster.showLong(ShareBaseFacilityDetailActivity.this,resultMessage);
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
		// MapView needs these lifecycle calls forwarded; on destroy the map is released before
		// super.onDestroy.
		mMapView.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	/**
	 * 处理返回的数据
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what == 200 is handled; other messages are ignored.
			if (msg.what == 200) {


				// A null result or null data closes the dialog and stops, leaving both lists empty
				// and scroll tracking off.
				if(Utils.isNull(resultHotel)){
					UIHelper.closeLoadingDialog();
					return;
				}
				if(Utils.isNull(resultHotel.getData())){
					UIHelper.closeLoadingDialog();
					return;
				}
				// A list is replaced only when it is non-null and non-empty, so an empty list from
				// the server keeps what the adapter already shows.
				if(Utils.isNull(resultHotel.getData().getFacility())){
					
				}else{
					if(Utils.isEqualsZero(resultHotel.getData().getFacility().size())){
						
					}else{
						myHotelTypeFacilitysAdapter.change((ArrayList<HotelFacility>) resultHotel.getData().getFacility());
					}
				}
				if(Utils.isNull(resultHotel.getData().getPolicy())){
					
				}else{
					if(Utils.isEqualsZero(resultHotel.getData().getPolicy().size())){
						
					}else{
						myHouseTypeFacilitysAdapter.change((ArrayList) resultHotel.getData().getPolicy());
					}
				}
				// The server's name and coordinates replace the intent values before initMap reads
				// them, so the marker label uses the server name.
				hotelName = resultHotel.getData().getName();
				hotelLat=resultHotel.getData().getLat();
				hotelLng=resultHotel.getData().getLng();
				if(!Utils.isNull(resultHotel.getData().getIntroduce())){
					setTextView(tvIntroduce,resultHotel.getData().getIntroduce(), null, null);
				}
				// Set before initMap, so tracking starts even when the coordinates are missing and
				// no marker is drawn.
				isScrollw=true; 
				initMap();
				
			}

		}


	};
}
