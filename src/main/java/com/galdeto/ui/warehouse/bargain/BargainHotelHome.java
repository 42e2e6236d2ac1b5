/*
 * Shows one hotel's page in the bargain flow: header details, a map marker, a facility strip, a
 * share panel and a paged list of room types. onCreate reads the hotel id, coordinates, stay dates
 * and distance from the Intent. It then calls initView to wire the list header and listeners, and
 * initData to set the dates and send the detail request. A successful detail response is parsed
 * into resultHotel and handed to myHandler, which fills the header and only then requests the
 * first room page. Room pages return through the same handler and replace or append listOrder, the
 * list the adapter shares. A date change from the popup resets the selection state and reloads
 * page one.
 */
package com.galdeto.ui.warehouse.bargain;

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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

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
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalScrollViewForTagAdapter;
import com.galdeto.adapter.bargain.MyBargainHouseTypeBookAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.home.ResultRecommendEntity;
import com.galdeto.entity.hotel.ResultHotelHomeShareEntity;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity1;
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
import com.galdeto.widget.popupwindow.PopWCenteFacility;
import com.galdeto.widget.popupwindow.PopWCenteHouseTypeDetail;
import com.galdeto.widget.popupwindow.bargainhotel.PopupWindowNewDateBargainHotel;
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
 * Activity that also serves as the click listener for the back, share, copy, QQ, WeChat and "more"
 * views. Its item-click callback has an empty body, and it exposes public members that the room
 * adapter and date popup can reach.
 */
public class BargainHotelHome extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private  CustomListView lvTheme;
	LayoutInflater layoutInflater;
	private RelativeLayout rltFaceToFace;
	private RelativeLayout rltNoFind;
	public RelativeLayout rltSelectDate;
	private TagFlowLayout id_flowlayout;
	private ResultRecommendEntity resultRecommendEntity;
	private ImageView ivTopPic;
	private ImageView ivMap;
	private TextView tvDistance;
	private TextView tvBussiness;
	private TextView tvName;
	private ImageView ivBack;
	private RelativeLayout rltShare;
	private ImageView ivShare;
	private RelativeLayout rltWeiXin;
	private RelativeLayout rltQQ;
	private RelativeLayout rltWeChatFriend;
	private RelativeLayout rltCopy;
	private RelativeLayout rltHideShare;
	private RelativeLayout rltMap;
	private double x;
	private double y;
	private PopWCenteFacility popWCenteFacility;
	private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
	private RelativeLayout rltPtss;
	private MyHorizontalScrollViewForTag mTagHol;
	HorizontalScrollViewForTagAdapter mTagAdapter;
	private LinearLayout lytRoomBook;
	private TextView tvPicNum;

	/**
	 * Per-row views kept in public lists behind the accessors below; within this class they are
	 * only cleared, in setDateS, when the stay dates change.
	 */
	public List<RelativeLayout> listRlt=new ArrayList<>();
	public List<TextView> listTvD=new ArrayList<>();
	public List<TextView> listTvT=new ArrayList<>();

	/**
	 * Views of the most recently picked row, held here and read or written only through the
	 * accessors that follow.
	 */
	public RelativeLayout lastRltClick;
	public TextView lastTvStock;
	public TextView lastTvType;
	public TextView lastTvDate;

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

	/**
	 * The Intent extras must be read before initView and initData run, because initData formats
	 * goTimeStr and distance, and getHotelDetail sends hotelId, lat and lng.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layoutInflater = LayoutInflater.from(this);
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep an opaque status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_hotel_home_list);
		Intent intent = getIntent();
		hotelId = intent.getStringExtra("hotelId");
		lat=intent.getStringExtra("lat");
		lng=intent.getStringExtra("lng");
		goTimeStr = getIntent().getStringExtra("goTime");
		liTimeStr = getIntent().getStringExtra("liTime");
		distance = getIntent().getStringExtra("distance");
		initView();
		initData();
	}

	/**
	 * Fills the date header and distance label, starts the detail request and binds the adapter to
	 * listOrder.
	 */
	private void initData() {
		// Only goTimeStr is tested, so a caller that supplies a check-in date is expected to
		// supply the check-out date too. Without one, the stay defaults to the two dates
		// setDaysNum labels as today and tomorrow, which is one night.
		if (!Utils.isNull(goTimeStr)) {
			setTextView(tvStartDate, DateUtils.getMMDDNoYY(goTimeStr), null, null);
			setTextView(tvEndDate, DateUtils.getMMDDNoYY(liTimeStr), null, null);
			setDaysNum(goTimeStr, liTimeStr);
		}else {
			goTimeStr=DateUtils.getDateENNO();
			liTimeStr=DateUtils.getTomoData();
			setTextView(tvStartDate, DateUtils.getMMDDNoYY(goTimeStr), null, null);
			setTextView(tvEndDate, DateUtils.getMMDDNoYY(liTimeStr), null, null);
			setDaysNum(goTimeStr, liTimeStr);
		}

		// The distance is treated as metres and must be a numeric string for parseDouble. For
		// example, "850" is shown as 850 m, while "1500" becomes 1.5, formatted with one decimal
		// by the "0.0" pattern, and is shown in km.
		if (!Utils.isNull(distance)) {
			tvDistance.setVisibility(View.VISIBLE);
			if (Double.parseDouble(distance) < 1000) {
				Utils.setTextView(tvDistance, distance, "距离我", "m");
			} else {
				Double num = Double.parseDouble(distance);
				DecimalFormat df = new DecimalFormat("0.0");
				String numResult = df.format(num / 1000);
				Utils.setTextView(tvDistance, numResult, "距离我", "km");
			}
		}else {
			tvDistance.setText("");
		}
		// The adapter is created with the same listOrder instance that the handler later clears
		// and fills, so change() always sees the current rows.
		getHotelDetail();
		myHouseTypeBookNewAdapter=new MyBargainHouseTypeBookAdapter(this, (ArrayList<ResultHotelSizeTypeListEntity1>) listOrder);
		lvTheme.setAdapter(myHouseTypeBookNewAdapter);
	}

	/**
	 * Finds the activity's own views, inflates the list header from a separate layout, and
	 * attaches listeners. Because initView runs before initData, the header is added to lvTheme
	 * before the adapter is set.
	 */
	private void initView() {
		rltNoFind=(RelativeLayout)findViewById(R.id.rltNoFind);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lvTheme = (CustomListView) findViewById(R.id.lvTheme);
		layoutInflater = LayoutInflater.from(this);
		// Header views must be looked up through headView rather than findViewById, because they
		// belong to the inflated header layout.
		final View headView=layoutInflater
				.inflate(R.layout.activity_hotel_home, null);
		mTagHol=(MyHorizontalScrollViewForTag)headView.findViewById(R.id.holForFacility);
		id_flowlayout=(TagFlowLayout)headView.findViewById(R.id.id_flowlayout) ;
		tvMore=(TextView)headView.findViewById(R.id.tvMore);
		rltPtss=(RelativeLayout)headView.findViewById(R.id.rltPtss);
		ivTopPic=(ImageView)headView.findViewById(R.id.ivTopPic);
		tvDistance=(TextView)headView.findViewById(R.id.tvDistance);
		tvBussiness=(TextView)headView.findViewById(R.id.tvBussiness);
		tvName=(TextView)headView.findViewById(R.id.tvName);
		tvPicNum=(TextView)headView.findViewById(R.id.tvPicNum);
		tvAddress=(TextView)headView.findViewById(R.id.tvAddress);
		rltMap=(RelativeLayout) headView.findViewById(R.id.rltMap);
		mMapView = (MapView)headView.findViewById(R.id.bmapView);
		// hide the map logo / zoom controls child
		View child = mMapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
			child.setVisibility(View.INVISIBLE);
		}
		tvStartDate = (TextView)headView.findViewById(R.id.tvStartDate);
		tvEndDate = (TextView)headView.findViewById(R.id.tvEndDate);
		tvDay1 = (TextView)headView.findViewById(R.id.tvDay1);
		tvDay2 = (TextView)headView.findViewById(R.id.tvDay2);
		tvDaysNum = (TextView)headView.findViewById(R.id.tvDaysNum);
		rltSelectDate = (RelativeLayout)headView.findViewById(R.id.rltSelectDate);
		lvTheme.addHeaderView(headView);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		tvMore.setOnClickListener(this);
		ivShare=(ImageView)findViewById(R.id.ivShare);
		rltWeiXin=(RelativeLayout)findViewById(R.id.rltWeiXin);
		rltQQ=(RelativeLayout)findViewById(R.id.rltQQ);
		rltWeChatFriend=(RelativeLayout)findViewById(R.id.rltWeChatFriend);
		rltCopy=(RelativeLayout)findViewById(R.id.rltCopy);
		rltHideShare=(RelativeLayout)findViewById(R.id.rltHideShare);
		rltShare=(RelativeLayout)findViewById(R.id.rltShare);
		// The ARGB value gives a translucent black backdrop behind the share options; a tap on
		// that backdrop (rltHideShare) closes the panel.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		rltHideShare.setBackgroundDrawable(cd);
		rltFaceToFace=(RelativeLayout)findViewById(R.id.rltFaceToFace);
		lytRoomBook=(LinearLayout)findViewById(R.id.lytRoomBook);
		rltHideShare.setOnClickListener(this);
		rltWeiXin.setOnClickListener(this);
		rltQQ.setOnClickListener(this);
		rltWeChatFriend.setOnClickListener(this);
		rltCopy.setOnClickListener(this);
		rltFaceToFace.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		// MapActivity is started only when the detail data, its longitude and its latitude are all
		// present; otherwise the tap returns without navigating.
		rltMap.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				Intent intent = new Intent();
				intent.setClass(BargainHotelHome.this, MapActivity.class);
				if(Utils.isNull(resultHotel.getData())){return;}
				intent.putExtra("shopName", resultHotel.getData().getName());
				if (Utils.isNull(resultHotel.getData().getLng())) {
					return;
				}
				intent.putExtra("lng", resultHotel.getData().getLng());
				if (Utils.isNull(resultHotel.getData().getLat())) {
					return;
				}
				intent.putExtra("lat", resultHotel.getData().getLat());
				startActivity(intent);
				BargainHotelHome.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});

		// The photo screen always opens, but it receives hotelId only when one came in with the
		// Intent.
		ivTopPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BargainHotelHome.this, BargainHotelPhotosActivity.class);
				if (!Utils.isNull(hotelId)) {
					intent.putExtra("hotelId", hotelId);
				}
				startActivity(intent);
				BargainHotelHome.this.overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
		// Builds one DateEntity per month string from DateUtils.getThreeMonth(). Each month's
		// first day is formed by appending "-01", getStartTime and getEndTime bound the span, and
		// findDates fills it. The popup then opens with the current stay range.
		rltSelectDate.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View view) {
				setBeginTime("");
				DateUtils.getThreeMonth();
				List<DateEntity> dateLists=new ArrayList<DateEntity>();
				for (int i = 0; i <DateUtils.getThreeMonth().size() ; i++) {
					String mm=DateUtils.getThreeMonth().get(i);
					String start=mm+"-01";
					String starDate=DateUtils.getStartTime(start);
					String endDate=DateUtils.getEndTime(starDate);

					DateEntity dateEntity=new DateEntity();
					dateEntity.setCateId(DateUtils.getCateId(DateUtils.getThreeMonth().get(i)));
					dateEntity.setDates(DateUtils.findDates(starDate, endDate));
					dateLists.add(dateEntity);
				}

				System.out.println(dateLists.toString());
				showDateSelect((ArrayList<DateEntity>) dateLists);

			}
		});
	}

	/**
	 * The cast needs an ArrayList; tagList, the only caller's argument, is created as one.
	 */
	private void initDataFacility(List<String> list) {
		mTagAdapter = new HorizontalScrollViewForTagAdapter(this,
				(ArrayList<String>)list);
		mTagHol.initDatas(mTagAdapter);

	}


	private TextView tvAddress;
	private TextView tvDaysNum;
	public TextView tvDay1;
	public TextView tvDay2;
	public TextView tvEndDate;
	public TextView tvStartDate;
	private TextView tvMore;



	/**
	 * Row adapter created in initData; the handler calls change() on it after each room page
	 * arrives.
	 */
	private MyBargainHouseTypeBookAdapter myHouseTypeBookNewAdapter;
	private String hotelTel;
	private String hotelName;
	MapView mMapView = null;
	BaiduMap baiduMap;
	private LatLng point;

	/**
	 * Room rows shown in the list. Page one replaces them, and later pages append to them.
	 */
	List<ResultHotelSizeTypeListEntity1> listOrder=new ArrayList<>();

	ResultHotelSizeTypeListEntity resultOrderListEntity;

	/**
	 * Number of the last room page requested. Load-more raises it, failures roll it back, and each
	 * first-page result resets it to 1.
	 */
	private int nowCurrentage=1;
	private ResultBaseHouseTypeEntity1 nowHouseType=new ResultBaseHouseTypeEntity1();

	/**
	 * The handler is where shared state such as listOrder, the adapter and the header views is
	 * updated after each request completes.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 200: hotel detail loaded, 10101: first room page loaded, 10102: further room page loaded
			switch (msg.what) {
				case 10101:
					// The list is cleared before the null checks, so a first page with no data
					// leaves the rows empty instead of showing the previous date range.
					listOrder.clear();
					if (Utils.isNull(resultOrderListEntity)) {
						return;
					}
					if (Utils.isNull(resultOrderListEntity.getData())) {
						return;
					}
					if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
						return;
					}
					listOrder.addAll(resultOrderListEntity.getData().getItems());
					Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size());
					myHouseTypeBookNewAdapter.change((ArrayList<ResultHotelSizeTypeListEntity1>) listOrder);

					// A first page always resets the counter, so after a date change load-more
					// continues from page 2.
					nowCurrentage=1;

					// Both the refresh and load-more indicators are closed 1.5 seconds later, on
					// the handler, not at once.
					myHandler.postDelayed(new Runnable() {
						public void run() {
							lvTheme.onRefreshComplete();
							lvTheme.onLoadMoreComplete();
						}
					}, 1500);
					// The load-more listener is installed only when the first page reports more
					// than one page. It reads resultOrderListEntity at the time it runs, so it
					// compares against the latest response. With totalPage 3, the first two
					// scrolls request pages 2 and 3, and the third shows the "no more" toast.
					if (resultOrderListEntity.getData().getTotalPage() > 1) {
						lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
							@Override
							public void onLoadMore() {
								if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
									showToast("没有更多了！");
									lvTheme.onLoadMoreComplete();
									return;
								} else {
									nowCurrentage++;
									getHotelType(""+nowCurrentage, "" + 20);
								}
							}
						});
					}
					break;
				case 10102:
					if (Utils.isNull(resultOrderListEntity)) {
						return;
					}
					if (Utils.isNull(resultOrderListEntity.getData())) {
						return;
					}
					// When a later page carries no items, the counter is moved back, so the next
					// scroll asks for the same page again.
					if (!Utils.isNull(resultOrderListEntity.getData().getItems())) {
						listOrder.addAll(resultOrderListEntity.getData().getItems());
						myHouseTypeBookNewAdapter.change((ArrayList<ResultHotelSizeTypeListEntity1>) listOrder);
						lvTheme.onLoadMoreComplete();
					} else {
						nowCurrentage--;
						lvTheme.onLoadMoreComplete();
					}
					break;
				// Fills the header from resultHotel. It runs only after getHotelDetail has parsed
				// a response with code "200" and non-empty data.
				case 200:
					if (Utils.isNull(resultHotel)) {
						return;
					}
					if (Utils.isNull(resultHotel.getData())) {
						return;
					}
					if (!Utils.isNull(resultHotel.getData().getBusiness())) {
						setTextView(tvBussiness, resultHotel.getData().getBusiness(), null, null);
					}
					// Name, phone and coordinates are cached in fields because the "more" screen
					// and the map need them after this message.
					hotelName = resultHotel.getData().getName();
					hotelTel = resultHotel.getData().getTelNum();
					hotelLat = resultHotel.getData().getLat();
					hotelLng = resultHotel.getData().getLng();
					setTextView(tvAddress, resultHotel.getData().getAddress(), null, null);
					setTextView(tvName, resultHotel.getData().getName(), null, null);
					// A server-supplied distance replaces the one from the Intent and is formatted
					// the same way, using metres below 1000 and km otherwise.
					if (!Utils.isNull(resultHotel.getData().getDistance())) {
						distance = resultHotel.getData().getDistance();
						if (!Utils.isNull(distance)) {
							tvDistance.setVisibility(View.VISIBLE);
							if (Double.parseDouble(distance) < 1000) {
								Utils.setTextView(tvDistance, distance, "距离我", "m");
							} else {
								Double num = Double.parseDouble(distance);
								DecimalFormat df = new DecimalFormat("0.0");
								String numResult = df.format(num / 1000);
								Utils.setTextView(tvDistance, numResult, "距离我", "km");
							}
						}else {
							tvDistance.setVisibility(View.GONE);
						}
					}
					ImageLoader.getInstance().displayImage(resultHotel.getData().getMainPic(),
							ivTopPic, mOptions);
					// The photo count is the sum of picUrls across all image groups; groups of 3
					// and 5 URLs, for example, show "8" followed by the count suffix.
					if (!Utils.isNull(resultHotel.getData().getImgInfo())) {
						if (!Utils.isEqualsZero(resultHotel.getData().getImgInfo().size())) {
							int x = 0;
							for (int i = 0; i < resultHotel.getData().getImgInfo().size(); i++) {
								x += resultHotel.getData().getImgInfo().get(i).getPicUrls().size();
							}
							tvPicNum.setVisibility(View.VISIBLE);
							setTextView(tvPicNum, "" + x, null, "张");
						}
					}
					// Each facility's name list is flattened into tagList, which feeds the
					// horizontal tag strip.
					if (!Utils.isNull(resultHotel.getData().getFacility())) {
						for (int i = 0; i < resultHotel.getData().getFacility().size(); i++) {
							if (!Utils.isNull(resultHotel.getData().getFacility().get(i).getName())) {
								for (int j = 0; j < resultHotel.getData().getFacility().get(i)
										.getName().size(); j++) {
									tagList.add(resultHotel.getData().getFacility().get(i).getName()
											.get(j));
								}
							}
						}
						initDataFacility((ArrayList<String>) tagList);
					}
					// Room paging starts only after the detail has loaded, so a failed detail
					// request leaves the room list empty.
					getHotelType(""+nowCurrentage, "20");
					baiduMap = mMapView.getMap();
					baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
					// If either coordinate is missing, the marker falls back to (0,0) so the map
					// still gets a position; otherwise both strings must parse as doubles.
					if (Utils.isNull(resultHotel.getData().getLat())|| Utils.isNull(resultHotel.getData().getLng())) {
						 point = new LatLng(0.0,0.0);
					} else {
						 point = new LatLng(Double.parseDouble(resultHotel.getData().getLat()),Double.parseDouble(resultHotel.getData().getLng()));
					}
					BitmapDescriptor bitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_mark);
					OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
					baiduMap.addOverlay(option);
					// The map is centred on the marker at zoom level 16 and only then made
					// visible.
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build());
					baiduMap.setMapStatus(mapStatusUpdate);
					mMapView.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * beginTime is reset to an empty string when the date picker opens and when a new range is
	 * applied.
	 */
	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * Stay dates in yyyy-MM-dd form, the format setDaysNum parses. They are public so the date
	 * popup and adapter can read them, and they are sent as startTime and endTime in room
	 * requests.
	 */
	public String liTimeStr;
	public String goTimeStr;
	public String beginTime;



	/**
	 * Starts as an empty entity rather than null; every reader checks getData() before using it.
	 */
	private ResultHotelHomeShareEntity resultHotel=new ResultHotelHomeShareEntity();
	/**
	 * Image options for the top picture: a default drawable while loading or for an empty URI,
	 * caching in memory and on disk, and EXIF orientation applied.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build();

	private List<String> tagList=new ArrayList<String>();
	private List<ResultBaseHouseTypeEntity1> listHouseType=new ArrayList<ResultBaseHouseTypeEntity1>();
	private String hotelId;
	private String lat;
	private String lng;
	private String distance;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Handles taps on the activity-level views. The share panel's visibility is the only UI state
	 * these cases change directly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.ivShare:
				rltShare.setVisibility(View.VISIBLE);
				break;
			// Copying needs the share data from the detail response. Without it the tap does
			// nothing and the panel stays open.
			case R.id.rltCopy:

				if (Utils.isNull(resultHotel)) {
					return;
				}
				if (Utils.isNull(resultHotel.getData())) {
					return;
				}
				if (Utils.isNull(resultHotel.getData().getShareVo())) {
					return;
				}
				rltShare.setVisibility(View.GONE);
				// This uses the older android.text.ClipboardManager, whose setText puts the share
				// URL on the clipboard.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(resultHotel.getData().getShareVo().getUrl());
				Toast.makeText(BargainHotelHome.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
				break;
			case R.id.rltHideShare:
				rltShare.setVisibility(View.GONE);
				break;
			// Four QQ share variants are chosen by two tests: the description is added as text
			// only when present, and the icon URL is attached as a UMImage only when present. The
			// panel closes in umShareListener.onResult, not here.
			case R.id.rltQQ:
				if (Utils.isNull(resultHotel)) {
					return;
				}
				if (Utils.isNull(resultHotel.getData())) {
					return;
				}
				if (Utils.isNull(resultHotel.getData().getShareVo())) {
					return;
				}
				if (!Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
					if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
						new ShareAction(BargainHotelHome.this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.withText(resultHotel.getData().getShareVo().getDesc())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(BargainHotelHome.this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withText(resultHotel.getData().getShareVo().getDesc())
								.withMedia(new UMImage(this,
										resultHotel.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}

				} else {
					if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
						new ShareAction(BargainHotelHome.this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(BargainHotelHome.this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withMedia(new UMImage(this,
										resultHotel.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				}
				break;
			// WEIXIN_CIRCLE target with the same four-way choice of text and image. A missing
			// WeChat app is reported before any share data is read.
			case R.id.rltWeChatFriend:
				if (!Utils.isWeixinAvilible(this)) {
					showToast("您手机还未曾安装微信");
				} else {
					if (Utils.isNull(resultHotel)) {
						return;
					}
					if (Utils.isNull(resultHotel.getData())) {
						return;
					}
					if (Utils.isNull(resultHotel.getData().getShareVo())) {
						return;
					}
					if (!Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
						if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
							new ShareAction(BargainHotelHome.this)
									.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withTitle(resultHotel.getData().getShareVo().getTitle())
									.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
									.withText(resultHotel.getData().getShareVo().getDesc())
									.setCallback(umShareListener).share();
						} else {
							new ShareAction(BargainHotelHome.this)
									.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withTitle(resultHotel.getData().getShareVo().getTitle())
									.withText(resultHotel.getData().getShareVo().getDesc())
									.withMedia(new UMImage(this,
											resultHotel.getData().getShareVo().getIconUrl()))
									.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
									.setCallback(umShareListener).share();
						}


					} else {
						if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
							new ShareAction(BargainHotelHome.this)
									.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withTitle(resultHotel.getData().getShareVo().getTitle())
									.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
									.setCallback(umShareListener).share();
						} else {
							new ShareAction(BargainHotelHome.this)
									.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withTitle(resultHotel.getData().getShareVo().getTitle())
									.withMedia(new UMImage(this,
											resultHotel.getData().getShareVo().getIconUrl()))
									.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
									.setCallback(umShareListener).share();
						}

					}
				}
				break;
			// Same structure as the case above, but it targets SHARE_MEDIA.WEIXIN instead of
			// WEIXIN_CIRCLE.
			case R.id.rltWeiXin:
				if (!Utils.isWeixinAvilible(this)) {
					showToast("您手机还未曾安装微信");
				} else {
					if (Utils.isNull(resultHotel)) {
						return;
					}
					if (Utils.isNull(resultHotel.getData())) {
						return;
					}
					if (Utils.isNull(resultHotel.getData().getShareVo())) {
						return;
					}
					if (!Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
						if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
							new ShareAction(BargainHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultHotel.getData().getShareVo().getTitle())
									.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
									.withText(resultHotel.getData().getShareVo().getDesc())
									.setCallback(umShareListener).share();
						} else {
							new ShareAction(BargainHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultHotel.getData().getShareVo().getTitle())
									.withText(resultHotel.getData().getShareVo().getDesc())
									.withMedia(new UMImage(this,
											resultHotel.getData().getShareVo().getIconUrl()))
									.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
									.setCallback(umShareListener).share();
						}

					} else {
						if (Utils.isNull(resultHotel.getData().getShareVo().getIconUrl())) {
							new ShareAction(BargainHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultHotel.getData().getShareVo().getTitle())
									.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
									.setCallback(umShareListener).share();
						} else {
							new ShareAction(BargainHotelHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultHotel.getData().getShareVo().getTitle())
									.withMedia(new UMImage(this,
											resultHotel.getData().getShareVo().getIconUrl()))
									.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
									.setCallback(umShareListener).share();
						}
					}
				}
				break;
			// The name and phone are sent as they are, so they are null if the detail response has
			// not arrived yet. Coordinates are attached only when present.
			case R.id.tvMore:
			Intent intent = new Intent(this, BargainHotelFacilityDetailActivity.class);
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("hotelName", hotelName);
			intent.putExtra("hotelTel", hotelTel);
			if (!Utils.isNull(hotelLng)) {
				intent.putExtra("hotelLng", hotelLng);
			}
			if (!Utils.isNull(hotelLat)) {
				intent.putExtra("hotelLat", hotelLat);
			}
			startActivity(intent);
			break;
		}
	}
	/**
	 * Requests the hotel detail. On success the body is parsed into resultHotel and message 200 is
	 * sent, which starts everything else on the page.
	 */
	private void getHotelDetail() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("hotelId", hotelId);
		// Intent coordinates take priority over the app-wide location. A zero Intent value is
		// dropped without falling back, so lng "0" sends no lng at all. The app-wide value is used
		// only when the Intent value is empty, and is also skipped when zero.
		if(!Utils.isNull(lng)){
			if(Double.parseDouble(lng)!=0){
				maps.put("lng", lng);
			}
		}else {
			if (!Utils.isNull(ConfigApplication.getInstanse().getLng())) {
				if (Double.parseDouble(ConfigApplication.getInstanse().getLng())!=0) {
					maps.put("lng", ConfigApplication.getInstanse().getLng());
				}
			}
		}
		if(!Utils.isNull(lat)){
			if (Double.parseDouble(lat)!=0) {
				maps.put("lat", lat);
			}
		}else {
			if (!Utils.isNull(ConfigApplication.getInstanse().getLat())) {
				if (Double.parseDouble(ConfigApplication.getInstanse().getLat())!=0) {
					maps.put("lat", ConfigApplication.getInstanse().getLat());
				}
			}
		}
		HttpUtils httpUtilsb = new HttpUtils();
		httpUtilsb.send(HttpRequest.HttpMethod.POST, "https://app.example/bargain/hotel/hotelDetail.htm",
				Utils.generateRequestParams(maps), new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// The message depends on whether HttpUtil.detect reports a connection;
						// either way the loading dialog is closed.
						if (HttpUtil.detect(BargainHotelHome.this)) {
							UIHelper.show(BargainHotelHome.this, "连接中，请稍后！");
						} else {
							UIHelper.show(BargainHotelHome.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("酒店详情=" + info.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(info.result);
							String code = obj.getString("code");
							// A code of "200" with empty data and a non-200 code both show the
							// not-found layout and hide the share button. Only a non-empty data
							// field leads to parsing and message 200.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								if (Utils.isNull(obj.optString("data"))) {
									rltNoFind.setVisibility(View.VISIBLE);
									ivShare.setVisibility(View.GONE);
								} else {
									rltNoFind.setVisibility(View.GONE);
									ivShare.setVisibility(View.VISIBLE);
									resultHotel = gson.fromJson(info.result,ResultHotelHomeShareEntity.class);
									Message message = new Message();
									message.what = 200;
									myHandler.sendMessage(message);
								}
							} else {
								String message = obj.getString("message");
								Toaster.showLong(BargainHotelHome.this, message);
								rltNoFind.setVisibility(View.VISIBLE);
								ivShare.setVisibility(View.GONE);				}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/** A failed load-more puts the page counter back and ends the load-more indicator. */
	private void loadMoreFailed(String page) {
		if (Integer.parseInt(page) > 1) {
			nowCurrentage = Integer.parseInt(page) - 1;
			lvTheme.onLoadMoreComplete();
		}
	}

	/**
	 * Requests one page of rooms for the current stay dates; each parameter is sent only when
	 * non-empty. The page number decides whether the result replaces the rows (10101) or appends
	 * to them (10102).
	 */
	private void getHotelType(String page, String pageSize) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("hotelId", hotelId);
		if(!Utils.isNull(goTimeStr)){
			maps.put("startTime", goTimeStr);
		}
		if(!Utils.isNull(liTimeStr)){
			maps.put("endTime", liTimeStr);
		}
		if(!Utils.isNull(page)){
			maps.put("currentPage", page);
		}
		if(!Utils.isNull(pageSize)){
			maps.put("limit", pageSize);
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.example/bargain/hotel/pageRoom.htm",
				Utils.generateRequestParams(maps), new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// The loading dialog shown here is closed in both onFailure and onSuccess.
						UIHelper.showLoadingDialog(BargainHotelHome.this, "获取房型详情..");
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(BargainHotelHome.this)) {
							Toaster.showLong(BargainHotelHome.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(BargainHotelHome.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
						loadMoreFailed(page);

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("户型分页=" + info.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(info.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultOrderListEntity = gson.fromJson(info.result,ResultHotelSizeTypeListEntity.class);
								// A null parse shows the error toast without rolling back the
								// counter, whereas a missing data field also rolls it back.
								if (Utils.isNull(resultOrderListEntity)){
									showToast("订单列表有误,请联系客服");
									return;
								}
								if (Utils.isNull(resultOrderListEntity.getData())) {
									loadMoreFailed(page);
									showToast("订单列表有误,请联系客服");
									return;
								}
								if (Integer.parseInt(page) > 1) {
									Message message = new Message();
									message.what = 10102;
									myHandler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = 10101;
									myHandler.sendMessage(message);
								}

							} else {
								LogUtils.e("登陆失败" + code);
								loadMoreFailed(page);
								String message = obj.getString("message");
								Toaster.showLong(BargainHotelHome.this, message);
								// Code "1017" clears the stored user, opens the login screen and
								// finishes this activity, after the rollback and toast above.
								if (code.equals("1017")) {
									UserService.delete(BargainHotelHome.this);
									Intent intent = new Intent(BargainHotelHome.this,
											LoginActivity.class);
									BargainHotelHome.this.startActivity(intent);
									BargainHotelHome.this.overridePendingTransition(
											R.anim.slide_right_in, R.anim.slide_left_out);
									BargainHotelHome.this.finish();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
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
	 * Number of nights as text. It starts at "1", is replaced by setDaysNum, and is passed to the
	 * booking screen.
	 */
	String days="1";
	/**
	 * Called from the date popup. It stores the new range, clears the per-row selection lists and
	 * re-requests the first page of rooms, so the selection state tied to the old dates
	 * does not carry over.
	 */
	public void setDateS(String goTimeStr, String liTimeStr) {
		// menuWindow is assigned only in showDateSelect, so this method expects the date popup to
		// have been opened first.
		menuWindow.dismiss();
		setTextView(tvStartDate, DateUtils.getMMDDNoYY(goTimeStr), null, null);
		setTextView(tvEndDate, DateUtils.getMMDDNoYY(liTimeStr), null, null);
		this.goTimeStr=goTimeStr;
		this.liTimeStr=liTimeStr;
		setBeginTime("");
		listRlt.clear();
		listTvT.clear();
		listTvD.clear();
		setDaysNum(this.goTimeStr, this.liTimeStr);
		getHotelType("" + 1, "" + 20);
	}

	/**
	 * Shows the night count and weekday labels for a range in yyyy-MM-dd form. For example,
	 * consecutive days give dateMinus 1, shown with the "共"/"晚" prefix and suffix, and days
	 * becomes "1". A ParseException keeps the previous days value.
	 */
	public void setDaysNum(String goTime, String liTime) {
		Date date = null;
		Date date2 = null;
		try {
			date = DateUtils.stringToDate(goTime, "yyyy-MM-dd");
			date2 = DateUtils.stringToDate(liTime, "yyyy-MM-dd");
			days=""+DateUtils.dateMinus(date, date2);
			setTextView(tvDaysNum, DateUtils.dateMinus(date, date2), "共", "晚");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The check-in label shows the today or tomorrow word when it matches DateUtils' current
		// or next date, and otherwise the weekday from getWEEKNOHHMM. Check-out is tested only
		// against tomorrow, since it follows check-in.
		if (goTime.equals(DateUtils.getDateENNO())) {
			setTextView(tvDay1, "今天", null, null);
		} else if (goTime.equals(DateUtils.getTomoData())) {
			setTextView(tvDay1, "明天", null, null);
		} else {
			try {
				setTextView(tvDay1, DateUtils.getWEEKNOHHMM(goTime), null, null);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (liTime.equals(DateUtils.getTomoData())) {
			setTextView(tvDay2, "明天", null, null);
		} else {
			try {
				setTextView(tvDay2, DateUtils.getWEEKNOHHMM(liTime), null, null);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}
	@Override
	public String getPageName() {
		return "HousekindPage";
	}
	PopupWindowNewDateBargainHotel menuWindow;

	/**
	 * The popup is anchored at the bottom centre of the showPop view and opens on the current
	 * range; its close icon is handled by itemsOnClick.
	 */
	private void showDateSelect(ArrayList<DateEntity> dateLists) {
		menuWindow = new PopupWindowNewDateBargainHotel(BargainHotelHome.this,
				itemsOnClick, dateLists,goTimeStr,liTimeStr);
		menuWindow.showAtLocation((View) findViewById(R.id.showPop),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ivClose:
					menuWindow.dismiss();
					break;
			}
		}
	};
	/**
	 * Opens the bed-type screen for one room row. Nothing happens unless the row has a roomId, and
	 * every other extra is attached only when non-empty. The stay dates and days come from the
	 * fields set by initData or setDateS.
	 */
	public void jumpBookRoomActivity(ResultHotelSizeTypeListEntity1 entitied) {

		if (Utils.isNull(entitied)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(BargainHotelHome.this, BargainBedTypeHome.class);
		if (!Utils.isNull(entitied.getRoomId())) {
			intent.putExtra("roomId", entitied.getRoomId());
			if (!Utils.isNull(hotelId)) {
				intent.putExtra("hotelId", hotelId);
			}
			if (!Utils.isNull(goTimeStr)) {
				intent.putExtra("goTimeStr", goTimeStr);
			}
			if (!Utils.isNull(liTimeStr)) {
				intent.putExtra("liTimeStr", liTimeStr);
			}
			if (!Utils.isNull(days)) {
				intent.putExtra("days", days);
			}
			if (!Utils.isNull(entitied.getRatePlanId())) {
				intent.putExtra("ratePlanId", entitied.getRatePlanId());
			}
			if (!Utils.isNull(resultHotel)&&!Utils.isNull(resultHotel.getData())&&!Utils.isNull(resultHotel.getData().getIsMainLand())) {
				intent.putExtra("isMainLand", resultHotel.getData().getIsMainLand());
			}
			if(!Utils.isNull(resultHotel.getData().getName())){
				intent.putExtra("hotelName", resultHotel.getData().getName());
			}
			if(!Utils.isNull(entitied.getPicUrl())){
				intent.putExtra("picUrl", entitied.getPicUrl());
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		}
	}
	public void showHouseType(ResultHotelSizeTypeListEntity1 resultOrderListEntity) {
	}
	private String hotelLat;
	private String hotelLng;

	public void showFacilityPop() {

	}
	/**
	 * Keeps the chosen type in nowHouseType and shows its detail popup centred on showPop; both
	 * the close and book buttons simply dismiss it.
	 */
	public void showHouseType(ResultBaseHouseTypeEntity1 entity) {
		nowHouseType=entity;
		popWCenteHouseTypeDetail = new PopWCenteHouseTypeDetail(
				BargainHotelHome.this, itemClickPayPwd1, entity);
		popWCenteHouseTypeDetail.showAtLocation((View) 
				findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0);
	}
	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ivClose:

					popWCenteHouseTypeDetail.dismiss();
					break;
				case R.id.tvBook:

					popWCenteHouseTypeDetail.dismiss();
					break;
			}
		}
	};


	private String address;

	/**
	 * Close handler for the facility popup; it dismisses popWCenteFacility on ivClose.
	 */
	private View.OnClickListener itemClickPayPwdFac = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ivClose:
					popWCenteFacility.dismiss();
					break;
			}
		}
	};

	/**
	 * Share callback: success shows a toast and hides the share panel, an error shows a toast and
	 * prints the throwable's message if there is one, and cancelling only shows a toast and leaves
	 * the panel open.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			Toast.makeText(BargainHotelHome.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
			rltShare.setVisibility(View.GONE);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(BargainHotelHome.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				System.out.println("=============throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(BargainHotelHome.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
}
