/*
 * Shows one hotel's detail screen: a header with photo, name, address, review, facility tags, a
 * map marker and a stay-date picker, above a list of bookable rooms and a list of recommended
 * hotels. onCreate reads the hotel id, coordinates, dates and distance from the launching intent,
 * looks up views in initView, then calls initData. initData fills the dates and distance, requests
 * recommendations, and requests the detail either at once or after a location fix. The detail
 * response is parsed into resultHotel and passed to myHandler, whose what==200 branch fills the
 * header, the room list and the map. Choosing new dates through setDateS updates goTimeStr,
 * liTimeStr and days and requests the detail again, and the booking and navigation methods forward
 * those same fields as intent extras.
 */
package com.galdeto.ui.warehouse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalScrollViewForTagAdapter;
import com.galdeto.adapter.hotel.MyHotelListTuijianAdapter;
import com.galdeto.adapter.hotel.MyHouseTypeBookNewAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.home.ResultRecommendEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.hotel.ResultHotelListEntity;
import com.galdeto.entity.hotel.ResultHotelListEntity1;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity1;
import com.galdeto.service.LocationService;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HolidayBase.MapActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollViewForTag;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopWCenteFacility;
import com.galdeto.widget.popupwindow.PopWCenteHouseTypeDetail;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowNewDateHotelHome;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:酒店详情主页面
 */
public class HotelHome extends BaseActivity implements OnClickListener, OnItemClickListener {
	private LinearLayout lytRoomBook;
	public TextView tvEndDate;
	private RelativeLayout rltShare;
	private TextView tvDaysNum;
	public TextView tvDay2;
	public TextView tvDay1;
	private String address;
	private String distance;
	private String roomId;
	private TextView tvAddress;
	/**
	 * Last date, type and stock labels, exposed through the getters and setters below; inside this
	 * class only those setters assign them.
	 */
	public TextView lastTvDate;
	public TextView lastTvType;
	public TextView lastTvStock;
	public TextView tvStartDate;
	private RelativeLayout rltFaceToFace;
	private MyHouseTypeBookNewAdapter myHouseTypeBookNewAdapter;
	private RelativeLayout rltWeiXin;
	private RelativeLayout rltQQ;
	private RelativeLayout rltCopy;
	private PopWCenteFacility popWCenteFacility;
	private RelativeLayout rltWeChatFriend;
	private TagFlowLayout id_flowlayout;
	private RelativeLayout rltPicNum;
	private ImageView ivShare;
	private RelativeLayout rltHideShare;
	private RelativeLayout rltReview;
	private ImageView ivReview;
	private TextView tvReviewCount;
	private TextView tvScore;
	private TextView tvReviewDesc;
	private ResultRecommendEntity resultRecommendEntity;
	private String hotelId;
	public RelativeLayout rltSelectDate;
	/**
	 * Rows and their day and type labels, reachable through the public getters. setDateS empties
	 * all three lists whenever a new stay range is chosen, so they only hold entries gathered for
	 * the current range.
	 */
	public List<RelativeLayout> listRlt = new ArrayList<>();
	public List<TextView> listTvD = new ArrayList<>();
	public List<TextView> listTvT = new ArrayList<>();
	/**
	 * Reset to "" both when the date picker opens and in setDateS.
	 */
	public String beginTime;
	private ResultHotelListEntity resultHotelEntity = new ResultHotelListEntity();
	private List<ResultHotelListEntity1> listHotel = new ArrayList<>();
	private List<String> tagList = new ArrayList<>();
	/**
	 * Device coordinates as decimal strings, first taken from the intent extras "lat" and "lng",
	 * later overwritten by a location fix. getHotelDetail and getTuijianList send them only when
	 * they parse to a non-zero number, and use ConfigApplication's stored values when these fields
	 * are empty.
	 */
	private String lng;
	private String lat;
	MapView mMapView = null;
	private double x;
	private double y;
	private RelativeLayout rltMap;
	/**
	 * Check-in and check-out dates in the yyyy-MM-dd form that setDaysNum parses. They come from
	 * the extras "goTime" and "liTime", or from DateUtils.getDateENNO() and getTomoData() when
	 * absent, and setDateS replaces them.
	 */
	public String goTimeStr;
	public String liTimeStr;
	LayoutInflater layoutInflater;
	private TextView tvPicNum;
	private RelativeLayout rltNotFindView;
	ResultHotelSizeTypeListEntity resultOrderListEntity;
	// 下面部分
	private RelativeLayout rltNoFind;
	/**
	 * Copy of the rooms from the latest detail response; initViewHotelType clears and refills it
	 * before each adapter refresh.
	 */
	List<ResultHotelHomeEntityRooms> listOrder = new ArrayList<>();
	private int nowCurrentage = 1;// 当前页数
	private ResultBaseHouseTypeEntity1 nowHouseType=new ResultBaseHouseTypeEntity1();
	private String hotelName;
	private String hotelTel;
	private String hotelLat;
	private String hotelLng;
	/**
	 * Options for the header photo: home_default is shown while loading and when the URL is empty,
	 * and loaded images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_default)
			.build();
	private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<>();
	HorizontalScrollViewForTagAdapter mTagAdapter;
	private MyHorizontalScrollViewForTag mTagHol;
	public RelativeLayout lastRltClick;
	private RelativeLayout rltPtss;
	/**
	 * Starts as an empty entity, so the first getData() checks run against an object rather than
	 * null. Each successful detail request replaces it with the Gson result. The handler, the
	 * share and copy buttons, the map click and both booking jumps then read it.
	 */
	private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();
	private ImageView ivTopPic; // 顶部新增图片
	private TextView tvDistance;
	private TextView tvMore;
	private TextView tvName;
	private ListViewForScrollView lvTuijian;
	PopupWindowNewDateHotelHome menuWindow;

	private LatLng point;
	BaiduMap baiduMap;
	private CustomListView lvTheme;
	/**
	 * Created as a field while the activity is constructed on the main thread, so it binds to that
	 * thread's looper and handleMessage runs on the UI thread. getHotelDetail posts what 200 to it
	 * only after it has assigned resultHotel.
	 */
	private Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			// The guards below stop the refresh before any view changes when the parsed response
			// has no data or no detail, so the header keeps whatever it showed before.
			if (msg.what == 200) {
				// 详情
				if (Utils.isNull(resultHotel)) {
					return;
				}
				if (Utils.isNull(resultHotel.getData())) {
					return;
				}
				if (Utils.isNull(resultHotel.getData().getDetail())) {
					return;
				}
				// The business text is set only when present; otherwise the label keeps its
				// earlier text.
				if (!Utils.isNull(resultHotel.getData().getDetail().getBusiness())) {
					setTextView(tvBussiness, resultHotel.getData().getDetail().getBusiness(),null,null);
				}
				if (!Utils.isNull(resultHotel.getData().getDetail().getReview2())) {
					rltReview.setVisibility(View.VISIBLE);
					// The icon string picks the face image: "smile", "normal" and "sad" each map
					// to their own drawable, and any other value keeps whatever background
					// ivReview already had. Score, count and description are filled either way; a
					// count of "12" reads 共12条点评.
					if(!Utils.isNull(resultHotel.getData().getDetail().getReview2().getIcon())){
						if (resultHotel.getData().getDetail().getReview2().getIcon().equals("smile")) {// 非常棒
							ivReview.setBackground(getResources().getDrawable(R.drawable.feichangbang_img_focus));
						} else if (resultHotel.getData().getDetail().getReview2().getIcon().equals("normal")) {// 还可以
							ivReview.setBackground(getResources().getDrawable(R.drawable.haikeyi_img_focus));
						} else if (resultHotel.getData().getDetail().getReview2().getIcon().equals("sad")) {// 待改善
							ivReview.setBackground(getResources().getDrawable(R.drawable.daigaishan_img_focus));
						}}
					setTextView(tvScore,resultHotel.getData().getDetail().getReview2().getScore(),null,null);
					setTextView(tvReviewCount,resultHotel.getData().getDetail().getReview2().getCount(),"共","条点评");
					setTextView(tvReviewDesc,resultHotel.getData().getDetail().getReview2().getDesc(),null,null);
				} else {
					rltReview.setVisibility(View.GONE);
				}
				// Kept in fields so the tvMore click can hand the hotel's name, phone and
				// coordinates to HotelFacilityDetailActivity.
				hotelName=resultHotel.getData().getDetail().getHotelName();
				hotelTel=resultHotel.getData().getDetail().getPhone();
				hotelLat=resultHotel.getData().getDetail().getLatitude();
				hotelLng=resultHotel.getData().getDetail().getLongitude();
				setTextView(tvAddress,resultHotel.getData().getDetail().getAddress(),null,null);
				setTextView(tvName,resultHotel.getData().getDetail().getHotelName(),null,null);
				ImageLoader.getInstance().displayImage(resultHotel.getData().getDetail().getThumbNailUrl(), ivTopPic, mOptions);
				// The photo total is the sum of getImgs().size() over the image groups; groups of
				// 3 and 5 give 8, shown with the suffix 张. A zero total, an empty group list or no
				// list hides rltPicNum.
				if(!Utils.isNull(resultHotel.getData().getDetail().getImages())){
					if(!Utils.isEqualsZero(resultHotel.getData().getDetail().getImages().size())){
						int sum=0;
						for (int i = 0; i < resultHotel.getData().getDetail().getImages().size(); i++) {
							sum+=resultHotel.getData().getDetail().getImages().get(i).getImgs().size();
						}
						tvPicNum.setVisibility(View.VISIBLE);
						setTextView(tvPicNum, "" + sum, null, "张");
						if(sum==0){
							rltPicNum.setVisibility(View.GONE);
						}else{
							rltPicNum.setVisibility(View.VISIBLE);
						}
						}else{
						rltPicNum.setVisibility(View.GONE);
						}
				}else{
					rltPicNum.setVisibility(View.GONE);
				}
				// tagList is cleared and rebuilt on each refresh, with null entries dropped. When
				// facilities is null, the facility row keeps its earlier state.
				if(!Utils.isNull(resultHotel.getData().getDetail().getFacilities())){
					tagList.clear();
					for (int i = 0; i < resultHotel.getData().getDetail().getFacilities().size(); i++) {
						if(!Utils.isNull(resultHotel.getData().getDetail().getFacilities().get(i))){
							tagList.add(resultHotel.getData().getDetail().getFacilities().get(i));
						}
					}
					initDataFacility((ArrayList<String>) tagList);
				}	
				// Hands the rooms to the booking list. myHouseTypeBookNewAdapter is set by now
				// because initData assigns it right after starting the asynchronous detail
				// request, before any response can be handled.
				initViewHotelType(resultHotel.getData().getRooms());
				// The map object is fetched from mMapView here, when the first detail arrives.
				baiduMap = mMapView.getMap();
				baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				// Detail coordinates are strings. Both must be present, or the marker falls back
				// to (0, 0). Double.parseDouble throws on non-numeric text, which ends the refresh
				// at this point. With latitude "30.5" and longitude "114.3" the marker goes to
				// that point.
				if(!Utils.isNull(resultHotel.getData().getDetail().getLatitude())&&!Utils.isNull(resultHotel.getData().getDetail().getLongitude())){
				    point = new LatLng(Double.parseDouble(resultHotel.getData().getDetail().getLatitude()),Double.parseDouble(resultHotel.getData().getDetail().getLongitude()));
				    }else{
				    	point = new LatLng(0,0);
				    }
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
			    //构建MarkerOption，用于在地图上添加Marker
			   OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
			    //在地图上添加Marker，并显示
			   baiduMap.addOverlay(option);
			   // The camera centres on the marker at zoom 16 before the map is made visible, so
			   // the map first appears already on the hotel.
			   MapStatusUpdate u2 = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build());
			   baiduMap.setMapStatus(u2);
			   mMapView.setVisibility(View.VISIBLE);
			}
		}
	};

	/* 百度地图定位用到的变量 */
	private LocationService locationService;
	private TextView tvBussiness;
	private MyHotelListTuijianAdapter myhoetlAdapter;
	private ImageView ivBack;
	private ImageView ivBack1;

	/**
	 * 定位SDK的监听函数
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer(256);
			if (null != location && location.getLocType() != BDLocation.TypeServerError) {
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nlocType : ");// 定位类型
				sb.append(location.getLocType());
				sb.append("\nlocType description : ");// 对应的定位类型说明
				sb.append(location.getLocTypeDescription());
				sb.append("\nlatitude : ");// 纬度
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");// 经度
				sb.append(location.getLongitude());
				sb.append("\nradius : ");// 半径
				sb.append(location.getRadius());
				sb.append("\nCountryCode : ");// 国家码
				sb.append(location.getCountryCode());
				sb.append("\nCountry : ");// 国家名称
				sb.append(location.getCountry());
				sb.append("\ncitycode : ");// 城市编码
				sb.append(location.getCityCode());
				sb.append("\ncity : ");// 城市
				sb.append(location.getCity());
				sb.append("\nDistrict : ");// 区
				sb.append(location.getDistrict());
				sb.append("\nStreet : ");// 街道
				sb.append(location.getStreet());
				sb.append("\naddr : ");// 地址信息
				sb.append(location.getAddrStr());
				sb.append("\nUserIndoorState: ");// 用户室内外判断结果
				sb.append(location.getUserIndoorState());
				sb.append("\nDirection(not all devices have value): ");
				sb.append(location.getDirection());// 方向
				sb.append("\nlocationdescribe: ");
				sb.append(location.getLocationDescribe());// 位置语义化信息
				sb.append("\nPoi: ");// POI信息
				if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
					for (int i = 0; i < location.getPoiList().size(); i++) {
						Poi poi = location.getPoiList().get(i);
						sb.append(poi.getName() + ";");
					}
				}
				if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());// 速度
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());// 卫星数目
					sb.append("\nheight : ");
					sb.append(location.getAltitude());// 海拔高度
					sb.append("\ngps status : ");
					sb.append(location.getGpsAccuracyStatus());// gps质量判断
					sb.append("\ndescribe : ");
					sb.append("gps定位成功");
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
					if (location.hasAltitude()) {// 如果有海拔高度
						sb.append("\nheight : ");
						sb.append(location.getAltitude());
					}
					sb.append("\noperationers : ");// 运营商信息
					sb.append(location.getOperators());
					sb.append("\ndescribe : ");
					sb.append("网络定位成功");
					// A network fix stops the location service, so no more callbacks follow it.
					// GPS and offline results leave the service running, and each later callback
					// stores coordinates and requests the detail again.
					locationService.stop();
				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
					sb.append("\ndescribe : ");
					sb.append("离线定位成功，离线定位结果也是有效的");
				} else if (location.getLocType() == BDLocation.TypeServerError) {
					sb.append("\ndescribe : ");
					sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
					sb.append("\ndescribe : ");
					sb.append("网络不同导致定位失败，请检查网络是否通畅");
				} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
					sb.append("\ndescribe : ");
					sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				}
			}
			// Every non-null callback stores the coordinates both on this activity and in the application
			// config, so later requests and other screens reuse them. Then it reloads the detail.
			if (null == location) {
				return;
			}
			// Coordinates are stored even for TypeServerError results, since this part is outside
			// the type check above. The +"" turns 31.2 into "31.2", which getHotelDetail parses
			// back.
			lat = location.getLatitude()+"";
			lng = location.getLongitude()+"";
			ConfigApplication.getInstanse().setLat(lat+"");
			ConfigApplication.getInstanse().setLng(lng+"");
			getHotelDetail();
		}

	};
	private ImageView ivMap;
	/**
	 * Number of nights as a string. It is "1" until setDaysNum computes it, and both booking jumps
	 * forward it as the "days" extra.
	 */
	public String days="1";

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public TextView getLastTvDate() {
		return lastTvDate;
	}

	public void setLastTvDate(TextView lastTvDate) {
		this.lastTvDate = lastTvDate;
	}

	public TextView getLastTvType() {
		return lastTvType;
	}

	public void setLastTvType(TextView lastTvType) {
		this.lastTvType = lastTvType;
	}

	public TextView getLastTvStock() {
		return lastTvStock;
	}

	public void setLastTvStock(TextView lastTvStock) {
		this.lastTvStock = lastTvStock;
	}

	public RelativeLayout getLastRltClick() {
		return lastRltClick;
	}

	public void setLastRltClick(RelativeLayout lastRltClick) {
		this.lastRltClick = lastRltClick;
	}

	public List<RelativeLayout> getListRlt() {
		return listRlt;
	}

	public void setListRlt(List<RelativeLayout> listRlt) {
		this.listRlt = listRlt;
	}

	public List<TextView> getListTvD() {
		return listTvD;
	}

	public void setListTvD(List<TextView> listTvD) {
		this.listTvD = listTvD;
	}

	public List<TextView> getListTvT() {
		return listTvT;
	}

	public void setListTvT(List<TextView> listTvT) {
		this.listTvT = listTvT;
	}

	// 下面部分
	private void initViewHotelType(List<ResultHotelHomeEntityRooms> list) {
		// 数据
		listOrder.clear();
		// listOrder is cleared even when list is null, but the adapter's change receives list
		// itself, cast to ArrayList, rather than listOrder.
		if (!Utils.isNull(list)) {
			listOrder.addAll(list);
		}
		myHouseTypeBookNewAdapter.change((ArrayList<ResultHotelHomeEntityRooms>) list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = LayoutInflater.from(this);
		// On API 19 and later the status bar is made translucent before setContentView, so the
		// layout can extend under it.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_hotel_home_list);
		// Extras read here are "hotelId", "lat", "lng", "goTime", "liTime" and "distance";
		// jumpDetail writes these same keys when it opens another hotel.
		Intent intent = getIntent();
		hotelId = intent.getStringExtra("hotelId");
		lat = intent.getStringExtra("lat");
		lng = intent.getStringExtra("lng");
		goTimeStr = getIntent().getStringExtra("goTime");
		liTimeStr = getIntent().getStringExtra("liTime");
		distance = getIntent().getStringExtra("distance");
		// initView must run first, because initData writes into the header views that initView
		// looks up.
		initView();
		initData();
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		// The recommendation adapter wraps listHotel itself, so getTuijianList refreshes it by
		// refilling that list and calling change. getTuijianList also fills goTimeStr and
		// liTimeStr when they are empty, so after it returns the first branch below is taken.
		myhoetlAdapter = new MyHotelListTuijianAdapter(this, (ArrayList<ResultHotelListEntity1>) listHotel);
		lvTuijian.setAdapter(myhoetlAdapter);
		getTuijianList();
		// When a check-in date exists, liTimeStr is used as it stands. Otherwise the defaults are
		// the two dates that setDaysNum labels 今天 and 明天.
		if (!Utils.isNull(goTimeStr)) {
			setTextView(tvStartDate,DateUtils.getMMDDNoYY(goTimeStr),null,null);
			setTextView(tvEndDate,DateUtils.getMMDDNoYY(liTimeStr),null,null);
			setDaysNum(goTimeStr, liTimeStr);
		} else {
			goTimeStr = DateUtils.getDateENNO();
			liTimeStr = DateUtils.getTomoData();
			setTextView(tvStartDate,DateUtils.getMMDDNoYY(goTimeStr),null,null);
			setTextView(tvEndDate,DateUtils.getMMDDNoYY(liTimeStr),null,null);
			setDaysNum(goTimeStr, liTimeStr);
		}
		//距离
		if(!Utils.isNull(distance)){
			tvDistance.setVisibility(View.VISIBLE);
		// Distance is in metres. Below 1000 it is shown unchanged with unit m; otherwise it is
		// divided by 1000 and formatted to one decimal with unit km. "850" shows 距离我850m and
		// "1500" shows 距离我1.5km. Non-numeric text throws from parseDouble.
		if(Double.parseDouble(distance)<1000){
			Utils.setTextView(tvDistance,distance,"距离我","m");
		}else{
			Double metres=Double.parseDouble(distance);
			Double metresPerKm=1000.0 ;
			DecimalFormat df= new DecimalFormat("0.0");
			String kilometres = df.format(metres/metresPerKm);
			Utils.setTextView(tvDistance,kilometres,"距离我","km");
		}}else{
			tvDistance.setText("");
		}
		//获取经纬度
		if (!Utils.isNull(lat)) {
			getHotelDetail();
		} else {
			// No intent coordinates: ConfigApplication's stored latitude is tried next. Only when
			// that is empty does a fresh location fix start, and its listener calls getHotelDetail
			// itself.
			if(!Utils.isNull(ConfigApplication.getInstanse().getLat())){
				getHotelDetail();
			}else{
				startLocation();
			}
		}
		// myHandler only reaches this adapter after an asynchronous response, and by then this
		// assignment has run.
		myHouseTypeBookNewAdapter = new MyHouseTypeBookNewAdapter(this, (ArrayList<ResultHotelHomeEntityRooms>) listOrder);
		lvTheme.setAdapter(myHouseTypeBookNewAdapter);
	}

	private void initView() {
		rltNotFindView = (RelativeLayout) findViewById(R.id.rltNotFindView);
		ivBack1 = (ImageView) findViewById(R.id.ivBack1);
		ivBack1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);
		rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lvTheme = (CustomListView) findViewById(R.id.lvTheme);
		// The header layout activity_hotel_home is inflated on its own and attached to lvTheme as
		// a list header. Its views must be looked up on headView, while the share panel, back
		// buttons and booking bar come from the activity layout.
		layoutInflater = LayoutInflater.from(this);
		@SuppressWarnings("static-access")
		View headView = layoutInflater.inflate(R.layout.activity_hotel_home, null);
		rltPicNum = (RelativeLayout) headView.findViewById(R.id.rltPicNum);
		rltReview = (RelativeLayout) headView.findViewById(R.id.rltReview);
		ivReview = (ImageView) headView.findViewById(R.id.ivReview);
		tvReviewCount = (TextView) headView.findViewById(R.id.tvReviewCount);
		tvScore = (TextView) headView.findViewById(R.id.tvScore);
		tvReviewDesc = (TextView) headView.findViewById(R.id.tvReviewDesc);
		mTagHol = (MyHorizontalScrollViewForTag) headView.findViewById(R.id.holForFacility);
		id_flowlayout = (TagFlowLayout) headView.findViewById(R.id.id_flowlayout);
		tvMore = (TextView) headView.findViewById(R.id.tvMore);
		rltPtss = (RelativeLayout) headView.findViewById(R.id.rltPtss);
		ivTopPic = (ImageView) headView.findViewById(R.id.ivTopPic);
		tvDistance = (TextView) headView.findViewById(R.id.tvDistance);
		tvBussiness = (TextView) headView.findViewById(R.id.tvBussiness);
		tvName = (TextView) headView.findViewById(R.id.tvName);
		tvPicNum = (TextView) headView.findViewById(R.id.tvPicNum);
		tvAddress = (TextView) headView.findViewById(R.id.tvAddress);
		rltMap = (RelativeLayout) headView.findViewById(R.id.rltMap);
		mMapView = (MapView) headView.findViewById(R.id.bmapView);
		// 隐藏地图logo
		View child = mMapView.getChildAt(1);
		// The child at index 1 of the MapView is hidden only when it is an ImageView or
		// ZoomControls; any other view at that index is left alone.
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		tvStartDate = (TextView) headView.findViewById(R.id.tvStartDate);
		tvEndDate = (TextView) headView.findViewById(R.id.tvEndDate);
		tvDay1 = (TextView) headView.findViewById(R.id.tvDay1);
		tvDay2 = (TextView) headView.findViewById(R.id.tvDay2);
		tvDaysNum = (TextView) headView.findViewById(R.id.tvDaysNum);
		rltSelectDate = (RelativeLayout) headView.findViewById(R.id.rltSelectDate);
		lvTheme.addHeaderView(headView);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		tvMore.setOnClickListener(this);
		ivShare = (ImageView) findViewById(R.id.ivShare);
		rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
		rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
		rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
		rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
		rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
		rltShare = (RelativeLayout) findViewById(R.id.rltShare);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		rltHideShare.setBackgroundDrawable(cd); // 设置弹出窗体的背景
		rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
		lytRoomBook = (LinearLayout) findViewById(R.id.lytRoomBook);
		rltHideShare.setOnClickListener(this);
		rltWeiXin.setOnClickListener(this);
		rltQQ.setOnClickListener(this);
		rltWeChatFriend.setOnClickListener(this);
		rltCopy.setOnClickListener(this);
		rltFaceToFace.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		// Nothing starts unless data, detail, longitude and latitude are all present; each missing
		// piece returns before startActivity.
		rltMap.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HotelHome.this, MapActivity.class);
				if(Utils.isNull(resultHotel.getData())||Utils.isNull(resultHotel.getData().getDetail())){return;}
				intent.putExtra("shopName", resultHotel.getData().getDetail().getHotelName());
				if(Utils.isNull(resultHotel.getData().getDetail().getLongitude())){return;}
				intent.putExtra("lng",resultHotel.getData().getDetail().getLongitude());
				if(Utils.isNull(resultHotel.getData().getDetail().getLatitude())){return;}
				intent.putExtra("lat",resultHotel.getData().getDetail().getLatitude());
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
		// Values that Utils.isNull rejects are left out of the extras. The dates go under
		// "goTimeStr" and "liTimeStr", not the "goTime" and "liTime" keys this activity reads.
		ivTopPic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(HotelHome.this, HotelPhotosActivity.class);
					if(!Utils.isNull(hotelId)){
						intent.putExtra("hotelId", hotelId);
					}
					if(!Utils.isNull(lng)){
						intent.putExtra("lng", lng);
					}
					if(!Utils.isNull(lat)){
						intent.putExtra("lat", lat);
					}
					if(!Utils.isNull(goTimeStr)){
						intent.putExtra("goTimeStr", goTimeStr);
					}
					if(!Utils.isNull(liTimeStr)){
						intent.putExtra("liTimeStr", liTimeStr);
					}
					
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
		// 日历选择
		rltSelectDate.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Opening the picker clears beginTime first. The result of the first getThreeMonth
				// call is not used, and the loop calls it again on each pass.
				HotelHome.this.setBeginTime("");
				@SuppressWarnings("unused")
				List<String> ta = DateUtils.getThreeMonth();
				List<DateEntity> listDate = new ArrayList<DateEntity>();
				// One DateEntity is built per month string: "-01" is appended and passed to
				// getStartTime, getEndTime derives the end from that start, and findDates fills in
				// the days between them.
				for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {// 遍历最近3个月的月份
					String addbeforTime = DateUtils.getStartTime(DateUtils.getThreeMonth().get(i) + "-01");
					String addafterTime = DateUtils.getEndTime(addbeforTime);
					DateEntity date = new DateEntity();
					date.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
					date.setDates(DateUtils.findDates(addbeforTime, addafterTime)); //获取月份的日期
					listDate.add(date);
				}
				System.out.println(listDate.toString());
				showDateSelect((ArrayList<DateEntity>) listDate);
			}
		});
	}

	/**
	 * Uses the application's shared LocationService. The listener registered here is removed in
	 * onDestroy, which checks locationService for null because this method only runs when no
	 * coordinates were known.
	 */
	private void startLocation() {
		locationService = ConfigApplication.getInstanse().locationService;
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

	// 填充设施标签
	@SuppressLint("InflateParams")
	private void initDataFacility(final List<String> tagList) {
		// An empty list hides the whole facility row; otherwise a new adapter is built on each
		// call and passed to mTagHol.
		if(tagList.size()==0){
			rltPtss.setVisibility(View.GONE);
			return;
		}
		rltPtss.setVisibility(View.VISIBLE);
	mTagAdapter = new HorizontalScrollViewForTagAdapter(this,(ArrayList<String>) tagList);
	mTagHol.initDatas(mTagAdapter);
	}

	/**
	 * @Description:入住日期选择弹框
	 * @return void
	 */
	private void showDateSelect(ArrayList<DateEntity> listDate) {
		// The popup starts from the current goTimeStr and liTimeStr, uses itemsOnClick for its
		// close button, and is anchored to the bottom of the showPop view. setDateS dismisses this
		// same menuWindow, so it relies on this method having run first.
		menuWindow = new PopupWindowNewDateHotelHome(HotelHome.this, itemsOnClick, listDate,goTimeStr,liTimeStr);
		// 显示窗口
		menuWindow.showAtLocation((View) HotelHome.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
	/**
	 * @Description:创建显示房型的详情
	 * @param typeEntity
	 * @return void
	 */
	public void showHouseType(ResultBaseHouseTypeEntity1 typeEntity) {
		// Remembers the chosen room type in nowHouseType and shows its detail popup centred over
		// showPop; itemClickPayPwd1 handles that popup's buttons.
		nowHouseType=typeEntity;
		popWCenteHouseTypeDetail = new PopWCenteHouseTypeDetail(HotelHome.this, itemClickPayPwd1,typeEntity);
		popWCenteHouseTypeDetail.showAtLocation((View) HotelHome.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}
	public void showFacilityPop() {
	}

	public void showHouseType(ResultHotelSizeTypeListEntity1 entity) {
	}

	// 为弹出窗口实现监听类
	private OnClickListener itemClickPayPwd1 = new OnClickListener() {

		// Close and book both only dismiss the room type popup here.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivClose:
				// 房型弹框关闭
				popWCenteHouseTypeDetail.dismiss();
				break;
			case R.id.tvBook:
				// 预定
				popWCenteHouseTypeDetail.dismiss();
				break;
			default:
				break;
			}
		}
	};

	private OnClickListener itemClickPayPwdFac = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivClose:
				// 设施弹框关闭
				popWCenteFacility.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * On success the share panel is hidden. Error and cancel only show a toast and leave the panel
	 * open.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			Toast.makeText(HotelHome.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
			rltShare.setVisibility(View.GONE);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(HotelHome.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				System.out.println("=============throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(HotelHome.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	// 日期弹框的监听
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivClose:
				menuWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// locationService is only set when startLocation ran, hence the null check.
		// mMapView.onDestroy is called before super.onDestroy.
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		mMapView.onDestroy();
		super.onDestroy();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivShare:
			rltShare.setVisibility(View.VISIBLE);
			break;
		case R.id.rltCopy:
			// Copy and share branches return early when the response or its share data is missing,
			// and the share panel then stays visible.
			if(Utils.isNull(resultHotel)){return;}
			if(Utils.isNull(resultHotel.getData())){return;}
			if(Utils.isNull(resultHotel.getData().getDetail().getShareVo())){return;}
			rltShare.setVisibility(View.GONE);
			// The android.text ClipboardManager is used, and only the share URL is copied.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			cmb.setText(resultHotel.getData().getDetail().getShareVo().getUrl());
			Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
			break;
		case R.id.rltHideShare:
			rltShare.setVisibility(View.GONE);
			break;
		case R.id.rltQQ:
			if(Utils.isNull(resultHotel)){return;}
			if(Utils.isNull(resultHotel.getData())){return;}
			if(Utils.isNull(resultHotel.getData().getDetail().getShareVo())){return;}
			// Each platform has four variants. desc decides whether withText is added, and iconUrl
			// decides whether a UMImage is attached. Title, target URL and umShareListener are set
			// in every variant. A share with an icon but no description sends the title, the image
			// and the URL.
			if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getDesc())) {
				if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getIconUrl())) {
				new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.QQ)

						.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
						.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
						.setCallback(umShareListener).share();
				}else{
				new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.QQ)
						.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
						.withMedia(new UMImage(HotelHome.this, resultHotel.getData().getDetail().getShareVo().getIconUrl()))
						.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
						.setCallback(umShareListener).share();
				}} else {
					if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getIconUrl())) {
						new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.QQ)

								.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
								.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
								.withText(resultHotel.getData().getDetail().getShareVo().getDesc())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.QQ).withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
								.withText(resultHotel.getData().getDetail().getShareVo().getDesc())
								.withMedia(new UMImage(HotelHome.this,resultHotel.getData().getDetail().getShareVo().getIconUrl()))
								.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl()).setCallback(umShareListener)
								.share();
					}
				}
			
			break;
		case R.id.rltWeChatFriend:
			// Both WeChat branches first check that the app is installed and only show a toast
			// otherwise. WEIXIN_CIRCLE and WEIXIN differ only in the platform passed.
			boolean isWeixinAvilible = Utils.isWeixinAvilible(HotelHome.this);
			if (!isWeixinAvilible) {
				showToast("您手机还未曾安装微信");
			}else{
				if(Utils.isNull(resultHotel)){return;}
				if(Utils.isNull(resultHotel.getData())){return;}
				if(Utils.isNull(resultHotel.getData().getDetail().getShareVo())){return;}
				if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getDesc())) {
					if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getIconUrl())) {
					new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
							.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
							.setCallback(umShareListener).share();
					}else{
					new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
							.withMedia(new UMImage(HotelHome.this, resultHotel.getData().getDetail().getShareVo().getIconUrl()))
							.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
							.setCallback(umShareListener).share();
					}} else {
						if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getIconUrl())) {
							new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)

									.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
									.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
									.withText(resultHotel.getData().getDetail().getShareVo().getDesc())
									.setCallback(umShareListener).share();
						} else {
							new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
									.withText(resultHotel.getData().getDetail().getShareVo().getDesc())
									.withMedia(new UMImage(HotelHome.this,resultHotel.getData().getDetail().getShareVo().getIconUrl()))
									.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl()).setCallback(umShareListener)
									.share();
						}
					}
				
			}
			
			break;
		case R.id.rltWeiXin:
			boolean isWeixinAvilible1 = Utils.isWeixinAvilible(HotelHome.this);
			if (!isWeixinAvilible1) {
				showToast("您手机还未曾安装微信");
			}else{
				if(Utils.isNull(resultHotel)){return;}
				if(Utils.isNull(resultHotel.getData())){return;}
				if(Utils.isNull(resultHotel.getData().getDetail().getShareVo())){return;}
				if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getDesc())) {
					if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getIconUrl())) {
					new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
							.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
							.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
							.setCallback(umShareListener).share();
					}else{
					new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
							.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
							.withMedia(new UMImage(HotelHome.this, resultHotel.getData().getDetail().getShareVo().getIconUrl()))
							.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
							.setCallback(umShareListener).share();
					}} else {
						if (Utils.isNull(resultHotel.getData().getDetail().getShareVo().getIconUrl())) {
							new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
									.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl())
									.withText(resultHotel.getData().getDetail().getShareVo().getDesc())
									.setCallback(umShareListener).share();
						} else {
							new ShareAction(HotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(resultHotel.getData().getDetail().getShareVo().getTitle())
									.withText(resultHotel.getData().getDetail().getShareVo().getDesc())
									.withMedia(new UMImage(HotelHome.this,resultHotel.getData().getDetail().getShareVo().getIconUrl()))
									.withTargetUrl(resultHotel.getData().getDetail().getShareVo().getUrl()).setCallback(umShareListener)
									.share();
						}
					}
				
			}
			
			break;
		case R.id.tvMore:
			// hotelName, hotelTel, hotelLat and hotelLng come from the last handled detail
			// response. Before it arrives, the first two go out as null extras and the hotel
			// coordinates are left out.
			Intent intent1 = new Intent(HotelHome.this, HotelFacilityDetailActivity.class);
			intent1.putExtra("hotelId", hotelId);
			intent1.putExtra("hotelName", hotelName);
			intent1.putExtra("hotelTel", hotelTel);
			if(!Utils.isNull(hotelLng)){
				intent1.putExtra("hotelLng", hotelLng);
			}
			if(!Utils.isNull(hotelLat)){
				intent1.putExtra("hotelLat", hotelLat);
			}
			if(!Utils.isNull(lng)){
				intent1.putExtra("lng", lng);
			}
			if(!Utils.isNull(lat)){
				intent1.putExtra("lat", lat);
			}
			if(!Utils.isNull(goTimeStr)){
				intent1.putExtra("goTimeStr", goTimeStr);
			}
			if(!Utils.isNull(liTimeStr)){
				intent1.putExtra("liTimeStr", liTimeStr);
			}
			startActivity(intent1);
			break;
		}
	}

	/*
	 * ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆ 获取酒店详情
	 * ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆
	 */
	// 服务器端参数hotelId
	private void getHotelDetail() {
		// hotelId is sent in every request. lng and lat come from the fields, or from
		// ConfigApplication when a field is empty, and each is sent only if it parses to non-zero.
		// A field holding "0" is dropped, and because the field is not empty the stored config
		// value is not tried either.
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelId", hotelId);
		if (!Utils.isNull(lng)) {
			if (Double.parseDouble(lng) != 0) {
				map.put("lng", lng);
			}
		} else {
			if(!Utils.isNull(ConfigApplication.getInstanse().getLng())){
				if(Double.parseDouble(ConfigApplication.getInstanse().getLng())!= 0){
			map.put("lng", ConfigApplication.getInstanse().getLng());
		}}
		}

		if (!Utils.isNull(lat)) {
			if (Double.parseDouble(lat) != 0) {
				map.put("lat", lat);
			}
		} else {
			if(!Utils.isNull(ConfigApplication.getInstanse().getLat())){
				if(Double.parseDouble(ConfigApplication.getInstanse().getLat())!= 0){
			map.put("lat", ConfigApplication.getInstanse().getLat());
		}}
		}

		// 没有入住和离店日期时不请求
		if (!Utils.isNull(goTimeStr)) {
			// Without both dates no request is sent and no loading dialog appears.
			map.put("startTime", goTimeStr);
			if (!Utils.isNull(liTimeStr)) {
				map.put("endTime", liTimeStr);
				HttpUtils http = new HttpUtils();
				http.send(HttpMethod.POST, "https://app.travel.example/v2/hotel/hotelDetail.htm", Utils.generateRequestParams(map),
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
								// The loading dialog opened here is closed by both outcome
								// callbacks.
								UIHelper.showLoadingDialog(HotelHome.this, "加载中...");
							}

							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// On failure the not-found overlay is shown. The toast depends on
								// HttpUtil.detect: "连接中，请稍后！" when it returns true, the network
								// hint otherwise.
								rltNotFindView.setVisibility(View.VISIBLE);
								if (HttpUtil.detect(HotelHome.this)) {
									UIHelper.show(HotelHome.this, "连接中，请稍后！");
								} else {
									UIHelper.show(HotelHome.this, "请检查你的网络");
								}
								UIHelper.closeLoadingDialog();
							}

							@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								System.out.println("酒店详情=" + arg0.result);
								UIHelper.closeLoadingDialog();
								try {
									JSONObject jsonObject = new JSONObject(arg0.result);
									String code = jsonObject.getString("code");
									// Code "200" with an empty data field is treated like a
									// missing hotel: the overlays are shown and the share icon is
									// hidden. A missing "code" key throws JSONException, which is
									// only printed, so the views stay as they were.
									if (code != null && code.equals("200")) {
										Gson gson = new Gson();
										if(Utils.isNull(jsonObject.optString("data"))){
											rltNotFindView.setVisibility(View.VISIBLE);
											rltNoFind.setVisibility(View.VISIBLE);
											ivShare.setVisibility(View.GONE);
											return;
										}
										rltNotFindView.setVisibility(View.GONE);
										rltNoFind.setVisibility(View.GONE);
										ivShare.setVisibility(View.VISIBLE);
										// resultHotel is assigned before the message is sent, so
										// the handler reads this response.
										resultHotel= gson.fromJson(arg0.result, ResultHotelHomeEntity.class);
										Message msg = new Message();
										msg.what = 200;
										myHandler.sendMessage(msg);
									} else {
										// Any code other than "200" shows both not-found views and
										// hides the share icon.
										String message = jsonObject.getString("message");
										rltNotFindView.setVisibility(View.VISIBLE);
										rltNoFind.setVisibility(View.VISIBLE);
										ivShare.setVisibility(View.GONE);
									}

								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
						});
			}
		}
	}
	/*
	 * ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆ 获取酒店推荐列表
	 * ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆
	 */
	private void getTuijianList() {
		Map<String, String> map = new HashMap<String, String>();
		// When a city is stored in ConfigApplication, it is mapped through DateUtils.getCityCode,
		// and an empty mapping cancels the whole request. With no stored city the fixed code
		// "0101" is sent.
		if(!Utils.isNull(ConfigApplication.getInstanse().getCity())){
		String city = DateUtils.getCityCode(this, ConfigApplication.getInstanse().getCity());
		if(Utils.isNull(city)){return;}
		map.put("cityCode", city);
		}else{map.put("cityCode", "0101");}
		// initData calls this before its own date defaulting, so the defaults set here are the
		// ones the screen then shows.
		if (Utils.isNull(goTimeStr)) {
			goTimeStr = DateUtils.getDateENNO();
			liTimeStr = DateUtils.getTomoData();
		}
		map.put("startTime", goTimeStr);
		map.put("endTime", liTimeStr);
		if (!Utils.isNull(lat)) {
			if (Double.parseDouble(lat) != 0) {
				map.put("lat", lat);
				}
		} else {
			if(!Utils.isNull(ConfigApplication.getInstanse().getLat())){
				if(Double.parseDouble(ConfigApplication.getInstanse().getLat())!= 0){
			map.put("lat", ConfigApplication.getInstanse().getLat());
			}}
		}	
		if (!Utils.isNull(lng)) {
			if (Double.parseDouble(lng) != 0) {
				map.put("lng", lng);
	}
		} else {
			if(!Utils.isNull(ConfigApplication.getInstanse().getLng())){
				if(Double.parseDouble(ConfigApplication.getInstanse().getLng())!= 0){
			map.put("lng", ConfigApplication.getInstanse().getLng());
			}}
		}
		// Only the first page of ten hotels is requested. userId and token are added when a stored
		// user has them.
		map.put("currentPage", "1");
		map.put("limit", "10");
		User user=UserService.get(HotelHome.this);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getUserId())){
				map.put("userId", user.getUserId()+"");
			}
			if(!Utils.isNull(user.getToken())){
				map.put("token", user.getToken());
			}
		}
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST, "https://app.travel.example/v2/hotel/pageHotelInfo.htm", Utils.generateRequestParams(map), // 用后台解析
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed recommendation request only shows a toast; the not-found
						// overlay is reserved for the detail request.
						if (HttpUtil.detect(HotelHome.this)) {
							Toaster.showLong(HotelHome.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(HotelHome.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject jsonObject = new JSONObject(arg0.result);
							System.out.print("酒店推荐列表="+arg0.result);
							String code = jsonObject.getString("code");

							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultHotelEntity = gson.fromJson(arg0.result, ResultHotelListEntity.class);
								// listHotel is cleared before the null checks, so a response
								// without items empties the list behind the adapter. change is
								// called only when at least one item arrived.
								listHotel.clear();
								if(Utils.isNull(resultHotelEntity)){
									return;
								}
								if(Utils.isNull(resultHotelEntity.getData())){
									return;
								}
								if(Utils.isNull(resultHotelEntity.getData().getItems())){
									return;
								}
								listHotel.addAll(resultHotelEntity.getData().getItems());
								if(Utils.isEqualsZero(resultHotelEntity.getData().getItems().size())){
									return;
								}
								myhoetlAdapter.change((ArrayList<ResultHotelListEntity1>) listHotel);
							} else {
								LogUtils.e("登陆失败" + code);
								String message = jsonObject.getString("message");
								if (code.equals("1017")) { // 重复登陆
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/*
	 * ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆ 获取房型分页
	 * ☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆☆
	 */
	private void getHotelType(String currentPage, String limit) {
		// Room-type paging request. hotelId is sent in every request, and dates, page and limit
		// only when present. The response must hold data, or a toast asks the user to contact
		// support.
		Map<String, String> map = new HashMap<String, String>();
		// 服务器端参数
		map.put("hotelId", hotelId);
		if (!Utils.isNull(goTimeStr)) {
			map.put("startTime", goTimeStr);
		}
		if (!Utils.isNull(liTimeStr)) {
			map.put("endTime", liTimeStr);
		}
		if (!Utils.isNull(currentPage)) {
			map.put("currentPage", currentPage);
		}
		if (!Utils.isNull(limit)) {
			map.put("limit", limit);
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, "https://app.travel.example/hotel/pageRoom.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						UIHelper.showLoadingDialog(HotelHome.this, "获取房型详情..");
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(HotelHome.this)) {
							Toaster.showLong(HotelHome.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(HotelHome.this, "请检查你的网络");
						}
						// 关闭加载中
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("户型分页=" + arg0.result);
						// 关闭加载中
						UIHelper.closeLoadingDialog();
						try {

							JSONObject jsonObject = new JSONObject(arg0.result);
							System.out.print("活动订单列表信息=" + arg0.result);
							String code = jsonObject.getString("code");

							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultOrderListEntity = gson.fromJson(arg0.result, ResultHotelSizeTypeListEntity.class);
								if (Utils.isNull(resultOrderListEntity)) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								if (Utils.isNull(resultOrderListEntity.getData())) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								// currentPage must be numeric here: "2" or more posts what 10102,
								// and "1" posts 10101.
								if (Integer.parseInt(currentPage) > 1) {
									Message msg = new Message();
									msg.what = 10102;
									myHandler.sendMessage(msg);
								} else {
									Message msg = new Message();
									msg.what = 10101;
									myHandler.sendMessage(msg);
								}
							} else {
								LogUtils.e("登陆失败" + code);
								String message = jsonObject.getString("message");
								Toaster.showLong(HotelHome.this, message);
								// Every non-200 code first shows the server's message. Code 1017
								// also clears the stored user with UserService.delete, opens
								// LoginActivity and finishes this screen.
								if (code.equals("1017")) { // 重复登陆
									// 删除缓存
									UserService.delete(HotelHome.this);
									Intent intent = new Intent(HotelHome.this, LoginActivity.class);
									startActivity(intent);
									HotelHome.this.overridePendingTransition(R.anim.slide_right_in,
											R.anim.slide_left_out);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 列表监听事件
	}
	/**
	 * Relies on menuWindow from showDateSelect. After the labels and fields are updated, the
	 * selection lists and beginTime are cleared, the nights are recomputed and the detail is
	 * reloaded for the new range. That reload runs the handler's refresh again.
	 */
	public void setDateS(String goTimeStr,String liTimeStr){
		menuWindow.dismiss();
		setTextView(tvStartDate,DateUtils.getMMDDNoYY(goTimeStr),null,null);
		setTextView(tvEndDate,DateUtils.getMMDDNoYY(liTimeStr),null,null);
		this.goTimeStr=goTimeStr;
		this.liTimeStr=liTimeStr;
		// 清除
		HotelHome.this.setBeginTime("");
		listRlt.clear();
		listTvT.clear();
		listTvD.clear();
		setDaysNum(this.goTimeStr, this.liTimeStr);
		getHotelDetail();
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	/**
	 * Both strings are parsed as yyyy-MM-dd, and days becomes DateUtils.dateMinus(t1, t2). If that
	 * returns 3, days is "3" and the label reads 共3晚. On ParseException days keeps its earlier
	 * value and the nights label is not updated.
	 */
	public void setDaysNum(String st,String et){
		//时间转换
				@SuppressWarnings("unused")
				Date t1=null;
				@SuppressWarnings("unused")
				Date t2=null;
				try {
					t1=DateUtils.stringToDate(st,"yyyy-MM-dd");
					t2=DateUtils.stringToDate(et,"yyyy-MM-dd");
					days=DateUtils.dateMinus(t1, t2)+"";
					setDays(days);
					setTextView(tvDaysNum, DateUtils.dateMinus(t1, t2)+"","共","晚");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The check-in label reads 今天 when st equals getDateENNO(), 明天 when it equals
				// getTomoData(), and otherwise the text from getWEEKNOHHMM.
				if(st.equals(DateUtils.getDateENNO())){
					setTextView(tvDay1, "今天", null, null);
				}else if(st.equals(DateUtils.getTomoData())){
					setTextView(tvDay1, "明天",null,null);
				}else{
					try {
						setTextView(tvDay1,DateUtils.getWEEKNOHHMM(st),null,null);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				 // The check-out label only tests for 明天; any other date gets the getWEEKNOHHMM
				 // text.
				 if(et.equals(DateUtils.getTomoData())){
					 setTextView(tvDay2, "明天", null, null);
				}else{
					try {
						setTextView(tvDay2,DateUtils.getWEEKNOHHMM(et),null,null);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
	}
	// 跳转到订房界面
	public void jumpBookRoomActivity(ResultHotelHomeEntityRooms addOrder) {
		// Builds the BedTypeHome intent for a room chosen without a rate plan: ratePlanId and
		// roomTypeId come from the first entry of getRoomRatePlan(). Absent values are skipped,
		// but roomId is put as it is.
		if(Utils.isNull(addOrder)){return;}
		Intent intent = new Intent();
		intent.setClass(this, BedTypeHome.class);
		if(!Utils.isNull(hotelId)){
			intent.putExtra("hotelId", hotelId);
		}
		if(!Utils.isNull(goTimeStr)){
			intent.putExtra("goTimeStr", goTimeStr);
		}
		if(!Utils.isNull(liTimeStr)){
			intent.putExtra("liTimeStr", liTimeStr);
		}
		intent.putExtra("roomId", addOrder.getRoomDetail().getRoomId());
		if(!Utils.isNull(lat)){
			intent.putExtra("lat", lat);
		}
		if(!Utils.isNull(lng)){
			intent.putExtra("lng", lng);
		}
		if(!Utils.isNull(days)){
			intent.putExtra("days", days);
		}
		if(!Utils.isNull(addOrder.getRoomRatePlan())){
			if(!Utils.isNull(addOrder.getRoomRatePlan().get(0))){
				if(!Utils.isNull(addOrder.getRoomRatePlan().get(0).getRatePlanId())){
					intent.putExtra("ratePlanId", addOrder.getRoomRatePlan().get(0).getRatePlanId());
				}
				if(!Utils.isNull(addOrder.getRoomRatePlan().get(0).getRoomTypeId())){
					intent.putExtra("roomTypeId", addOrder.getRoomRatePlan().get(0).getRoomTypeId());
				}
			}
		}
		if(!Utils.isNull(resultHotel)){
			if(!Utils.isNull(resultHotel.getData())){
				if(!Utils.isNull(resultHotel.getData().getDetail().getIsMainLand())){
					intent.putExtra("isMainLand", resultHotel.getData().getDetail().getIsMainLand());
				}
			}
		}
		if(!Utils.isNull(resultHotel.getData().getDetail().getHotelName())){
			intent.putExtra("hotelName", resultHotel.getData().getDetail().getHotelName());
		}
		if(!Utils.isNull(addOrder.getRoomDetail().getImageUrl())){
			intent.putExtra("picUrl", addOrder.getRoomDetail().getImageUrl());
		}
		
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	
	/**
	 * Variant for one chosen rate plan. Nothing starts unless btd, addOrder and the room id are
	 * present. The plan's own ids and its average rate, sent as "prdPrice", replace the first-plan
	 * lookup, and the room description is added. Unlike the other overload, lat and lng are not
	 * forwarded.
	 */
	public void jumpBookRoomActivity(ResultHotelHomeEntityRoomsRatePlan btd,ResultHotelHomeEntityRooms addOrder) {
		if(Utils.isNull(btd)){return;}
		Intent intent = new Intent();
		intent.setClass(this, BedTypeHome.class);
		if(Utils.isNull(addOrder)){return;}
		if(!Utils.isNull(addOrder.getRoomDetail().getRoomId())){
		intent.putExtra("roomId", addOrder.getRoomDetail().getRoomId());
			if(!Utils.isNull(hotelId)){
				intent.putExtra("hotelId", hotelId);
			}
			if(!Utils.isNull(goTimeStr)){
				intent.putExtra("goTimeStr", goTimeStr);
			}
			if(!Utils.isNull(liTimeStr)){
				intent.putExtra("liTimeStr", liTimeStr);
			}
			if(!Utils.isNull(days)){
				intent.putExtra("days", days);
			}
			if(!Utils.isNull(btd.getRatePlanId())){
				intent.putExtra("ratePlanId", btd.getRatePlanId());
			}
			if(!Utils.isNull(btd.getRoomTypeId())){
				intent.putExtra("roomTypeId", btd.getRoomTypeId());
			}
			if(!Utils.isNull(resultHotel)){
				if(!Utils.isNull(resultHotel.getData())){
					if(!Utils.isNull(resultHotel.getData().getDetail().getIsMainLand())){
						intent.putExtra("isMainLand", resultHotel.getData().getDetail().getIsMainLand());
					}
				}
			}
			if(!Utils.isNull(resultHotel.getData().getDetail().getHotelName())){
				intent.putExtra("hotelName", resultHotel.getData().getDetail().getHotelName());
			}
			if(!Utils.isNull(addOrder.getRoomDetail().getImageUrl())){
				intent.putExtra("picUrl", addOrder.getRoomDetail().getImageUrl());
			}
			intent.putExtra("prdPrice", btd.getAverageRate()+"");
			if(!Utils.isNull(addOrder.getRoomDetail().getDescription())){
				intent.putExtra("description", addOrder.getRoomDetail().getDescription()+"");
			}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	/**
	 * Opens a fresh instance of this activity for a recommended hotel. It uses the "goTime" and
	 * "liTime" keys that onCreate reads, so the new screen keeps the same stay dates and
	 * coordinates.
	 */
	public void jumpDetail(ResultHotelListEntity1 entity) {
		System.out.println(entity.toString());
		Intent intent = new Intent(); 
		intent.setClass(this, HotelHome.class); 
		intent.putExtra("hotelId", entity.getHotelId());
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		if(!Utils.isNull(entity.getDistance())){
		intent.putExtra("distance", entity.getDistance());
		}
		intent.putExtra("goTime",goTimeStr);
		intent.putExtra("liTime",liTimeStr); 
		startActivity(intent);
	}

	/**
	 * Overrides BaseActivity's page-name method with a fixed string.
	 */
	@Override
	public String getPageName() {
		return "HousekindPage";
	}
}
