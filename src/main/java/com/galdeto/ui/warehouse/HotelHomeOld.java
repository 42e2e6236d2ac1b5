/*
 * Shows one hotel's page: a header with name, address, distance, photo count, facility tags and a
 * map marker, then a paged list of room types for the chosen stay dates, plus a share panel.
 * onCreate reads the hotel id, coordinates, dates and distance from the launching intent, fills
 * the date header and sends the hotel detail request. A successful detail response is parsed into
 * resultHotel and passed to myHandler as message 200. That message fills the header, places the
 * map marker and only then asks for page 1 of room types. Room pages come back as message 10101
 * for the first page, which replaces listOrder, or 10102 for later pages, which append to it,
 * while nowCurrentage tracks the last page asked for; setDateS restarts the list from page 1.
 */
package com.galdeto.ui.warehouse;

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
import com.galdeto.adapter.hotel.MyHouseTypeBookNewAdapter;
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
 * Serves as the click listener for the back, share, copy, share-target and facility-more views
 * wired in initView.
 */
public class HotelHomeOld extends BaseActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {
	LayoutInflater layoutInflater;
	/**
	 * Date popup that setDateS and itemsOnClick dismiss; it must hold a popup before either of
	 * them runs.
	 */
	PopupWindowNewDateHotelHome menuWindow;
	private ImageView ivBack, ivShare, ivMap;
	private CustomListView lvTheme;
	private RelativeLayout rltNoFind;

	private RelativeLayout rltMap;
	public RelativeLayout rltSelectDate;
	private MyHorizontalScrollViewForTag mTagHol;

	private ImageView ivTopPic;
	private TextView tvName, tvDistance, tvPicNum, tvAddress, tvBussiness;

	private LinearLayout lytRoomBook;

	// 地图相关参数
	MapView mMapView = null;
	/**
	 * Assigned from mMapView only while message 200 is handled, so it stays null until a hotel
	 * detail response has been shown.
	 */
	BaiduMap baiduMap;

	private double x, y;
	/**
	 * lng and lat come from the launching intent and go out with the detail request. hotelLng and
	 * hotelLat are the hotel's own coordinates from the detail response and are later forwarded to
	 * the facility screen.
	 */
	private String lng, lat, distance, hotelName, hotelTel, hotelLng, hotelLat;
	/**
	 * Marker position, which falls back to (0, 0) when the response lacks either coordinate.
	 */
	private LatLng point;
	private String address, hotelId;
	private TextView tvMore;
	private RelativeLayout rltPtss;

	private MyHouseTypeBookNewAdapter myHouseTypeBookNewAdapter;
	/**
	 * Holds the most recent room-type page response; the handler reads it right after getHotelType
	 * stores it and sends the page message.
	 */
	ResultHotelSizeTypeListEntity resultOrderListEntity;
	List<ResultHotelSizeTypeListEntity1> listOrder = new ArrayList<>();
	/**
	 * Last room page requested. Message 10101 resets it to 1, and the load-more listener
	 * increments it before each further request.
	 */
	private int nowCurrentage = 1;
	/**
	 * Replaced by whichever type showHouseType was last given.
	 */
	private ResultBaseHouseTypeEntity1 nowHouseType = new ResultBaseHouseTypeEntity1();

	// 时间

	public TextView tvStartDate, tvEndDate;
	public TextView tvDay1, tvDay2;
	private TextView tvDaysNum;
	private TagFlowLayout id_flowlayout;

	/**
	 * Per-cell selection state, exposed through public accessors; setDateS empties listRlt,
	 * listTvD and listTvT when the stay changes.
	 */
	public List<RelativeLayout> listRlt = new ArrayList<>();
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

	public RelativeLayout getLastRltClick() {
		return lastRltClick;
	}

	public void setLastRltClick(RelativeLayout lastRltClick) {
		this.lastRltClick = lastRltClick;
	}

	public List<TextView> listTvD = new ArrayList<>();
	public List<TextView> listTvT = new ArrayList<>();
	/**
	 * Last tapped cell and its text views, held for other classes through the accessors around
	 * them; this class only stores and returns them.
	 */
	public RelativeLayout lastRltClick;
	public TextView lastTvStock;
	public TextView getLastTvStock() {
		return lastTvStock;
	}

	public void setLastTvStock(TextView lastTvStock) {
		this.lastTvStock = lastTvStock;
	}
	public TextView lastTvType;
	public TextView getLastTvType() {
		return lastTvType;
	}

	public void setLastTvType(TextView lastTvType) {
		this.lastTvType = lastTvType;
	}
	public TextView lastTvDate;

	public TextView getLastTvDate() {
		return lastTvDate;
	}

	public void setLastTvDate(TextView lastTvDate) {
		this.lastTvDate = lastTvDate;
	}

	/**
	 * Set to an empty string each time the date popup is opened and again when setDateS applies
	 * new dates.
	 */
	public String beginTime;

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	/**
	 * Facility names flattened from the detail response in message 200 and handed to the
	 * horizontal tag strip.
	 */
	private List<String> tagList = new ArrayList<>();
	HorizontalScrollViewForTagAdapter mTagAdapter;

	//分享
	private RelativeLayout rltWeiXin, rltQQ, rltWeChatFriend, rltCopy,
			rltFaceToFace, rltHideShare, rltShare;

	// 房型详情
	private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
	// 设施详情
	private PopWCenteFacility popWCenteFacility;
	/**
	 * Check-in and check-out strings in yyyy-MM-dd form, which is how setDaysNum parses them. They
	 * come from the intent or default to today and tomorrow, and each room-type request sends
	 * them.
	 */
	public String goTimeStr, liTimeStr;
	/**
	 * The same placeholder shows while loading and when the URL is empty; images are cached both
	 * in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<>();
	private ResultRecommendEntity resultRecommendEntity;

	/**
	 * Starts as an empty instance rather than null, so click handlers that run before the detail
	 * response arrives reach their own isNull checks on getData().
	 */
	private ResultHotelHomeShareEntity resultHotel = new ResultHotelHomeShareEntity();
	/**
	 * Bound to the looper of the thread that builds the activity. The network callbacks post to
	 * it: 200 for hotel detail, 10101 for the first room page and 10102 for later pages. All view
	 * updates for those responses happen here.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:// 获取酒店详情数据
				// Each check returns without touching the views, so a missing payload leaves the
				// header as initData set it.
				if (Utils.isNull(resultHotel)) {
					return;
				}
				if (Utils.isNull(resultHotel.getData())) {
					return;
				}
				// The business text is only replaced when the response has one.
				if (!Utils.isNull(resultHotel.getData().getBusiness())) {
					setTextView(tvBussiness, resultHotel.getData()
							.getBusiness(), null, null);
				}
				// Saved in fields because the facility screen opened from tvMore needs them after
				// this message has finished.
				hotelName = resultHotel.getData().getName();
				hotelTel = resultHotel.getData().getTelNum();
				hotelLat = resultHotel.getData().getLat();
				hotelLng = resultHotel.getData().getLng();
				setTextView(tvAddress, resultHotel.getData().getAddress(),
						null, null);
				setTextView(tvName, resultHotel.getData().getName(), null, null);
				// A distance in the response overrides the one from the intent. Under 1000 it is
				// shown with the m unit; otherwise it is divided by 1000 and shown with one
				// decimal, e.g. 1234 becomes 1.2 with km. The string must parse as a double.
				if (!Utils.isNull(resultHotel.getData().getDistance())) {
					distance = resultHotel.getData().getDistance();
					if (!Utils.isNull(distance)) {
						tvDistance.setVisibility(View.VISIBLE);
						if (Double.parseDouble(distance) < 1000) {
							Utils.setTextView(tvDistance, distance,
									"距离我", "m");
						} else {
							String distance1 = new DecimalFormat("0.0").format(Double
									.parseDouble(distance) / 1000);
							Utils.setTextView(tvDistance, distance1,
									"距离我", "km");
						}
					}else{
						tvDistance.setVisibility(View.GONE);
					}
				}

				// Loads the main picture into the top image with the shared display options.
				ImageLoader.getInstance().displayImage(
						resultHotel.getData().getMainPic(), ivTopPic, mOptions);
				if (!Utils.isNull(resultHotel.getData().getImgInfo())) {
					if (!Utils.isEqualsZero(resultHotel.getData().getImgInfo()
							.size())) {
						// Counts every picture URL across all image groups, e.g. groups holding 3
						// and 5 URLs give 8. The label is only made visible when imgInfo has at
						// least one group.
						int picCount = 0;
						for (int i = 0; i < resultHotel.getData().getImgInfo()
								.size(); i++) {
							picCount += resultHotel.getData().getImgInfo().get(i)
									.getPicUrls().size();
						}
						tvPicNum.setVisibility(View.VISIBLE);
						setTextView(tvPicNum, picCount + "", null, "张");
					}
				}
				// Each facility group holds a list of names, and the lists are flattened in order
				// into tagList. For example, groups [A, B] and [C] give tags A, B, C. A group
				// whose name list is null is skipped.
				if (!Utils.isNull(resultHotel.getData().getFacility())) {
					for (int i = 0; i < resultHotel.getData().getFacility()
							.size(); i++) {
						if (!Utils.isNull(resultHotel.getData().getFacility()
								.get(i).getName())) {
							for (int j = 0; j < resultHotel.getData()
									.getFacility().get(i).getName().size(); j++) {
								tagList.add(resultHotel.getData().getFacility()
										.get(i).getName().get(j));
							}
						}
					}
					initDataFacility((ArrayList<String>) tagList);
				}

				// Room types are requested only after the detail succeeds, starting at
				// nowCurrentage, which is 1 on a fresh screen.
				getHotelType(nowCurrentage + "", "20");
				baiduMap = mMapView.getMap();
				baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
				// If either coordinate is missing, the marker goes to (0, 0); otherwise both
				// strings must parse as doubles.
				if (Utils.isNull(resultHotel.getData().getLng())
						|| Utils.isNull(resultHotel.getData().getLat())) {
					point = new LatLng(0, 0);
				} else {
					point = new LatLng(Double.parseDouble(resultHotel.getData()
							.getLat()), Double.parseDouble(resultHotel.getData()
							.getLng()));
				}
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.icon_mark);
				MarkerOptions option = new MarkerOptions().icon(bitmap).position(
						point);
				baiduMap.addOverlay(option);
				// Centres the map on the marker at zoom 16, then makes the map view visible.
				MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build());
				baiduMap.setMapStatus(u);
				mMapView.setVisibility(View.VISIBLE);
				break;
			case 10101:
				// Cleared before the checks, so a first-page response replaces any pages loaded
				// earlier, for instance before setDateS changed the stay.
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
				Utils.isEqualsZero(resultOrderListEntity.getData()
						.getItems().size());
				// The adapter is given the shared listOrder each time. nowCurrentage returns to 1
				// because this message only follows a page-1 request.
				myHouseTypeBookNewAdapter.change((ArrayList) listOrder);
				nowCurrentage = 1;

				// Stops both the pull-refresh and the load-more animations 1500 ms later, on this
				// same handler.
				myHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 关闭刷新动画
						lvTheme.onRefreshComplete();
						lvTheme.onLoadMoreComplete();
					}
				}, 1500);
				// Load-more is only wired when there is more than one page. Trace with totalPage
				// 3: a scroll requests page 2, then page 3, each arriving as message 10102. The
				// next scroll finds 3 >= 3, shows a toast and stops the load-more animation.
				if (resultOrderListEntity.getData().getTotalPage() > 1) {
					lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
						public void onLoadMore() {
							// 加载数据
							if (nowCurrentage >= resultOrderListEntity
									.getData().getTotalPage()) {
								HotelHomeOld.this.showToast("没有更多了！");
								lvTheme.onLoadMoreComplete();
							} else {
								nowCurrentage = nowCurrentage + 1;

								getHotelType(nowCurrentage + "", "20");
							}
						}
					});
				}
				break;
			case 10102:
				// Later pages append to listOrder; the load-more animation is stopped only when
				// the page has items.
				if (Utils.isNull(resultOrderListEntity)) {
					return;
				}
				if (Utils.isNull(resultOrderListEntity.getData())) {
					return;
				}
				if (!Utils.isNull(resultOrderListEntity.getData().getItems())) {
					listOrder.addAll(resultOrderListEntity.getData().getItems());
					myHouseTypeBookNewAdapter.change((ArrayList) listOrder);

					lvTheme.onLoadMoreComplete();

				}
				break;
			default:

				break;
			}
		}
	};
	/**
	 * Listener for the room-type popup; the close button and the book button both only dismiss it.
	 */
	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivClose:// 关闭

				popWCenteHouseTypeDetail.dismiss();

				break;
			case R.id.tvBook:// 预订
				popWCenteHouseTypeDetail.dismiss();

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Listener for the facility popup; only its close button is handled.
	 */
	private View.OnClickListener itemClickPayPwdFac = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.ivClose:// 关闭

				popWCenteFacility.dismiss();
				break;

			default:
				break;
			}
		}
	};

	/****************************** 分享部分 ***********************************************/
	private UMShareListener umShareListener = new UMShareListener() {
		// A successful share hides the share panel; error and cancel only show a toast and leave
		// the panel open.
		@Override
		public void onResult(SHARE_MEDIA platform) {

			Log.d("plat", "platform" + platform);
			Toast.makeText(HotelHomeOld.this, " 分享成功啦", Toast.LENGTH_SHORT)
					.show();
			rltShare.setVisibility(View.GONE);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(HotelHomeOld.this, " 分享失败啦", Toast.LENGTH_SHORT)
					.show();
			if (t != null) {
				System.out.println("=============throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(HotelHomeOld.this, " 分享取消了", Toast.LENGTH_SHORT)
					.show();
		}
	};

	/**
	 * Listener for the date popup; only its close button is handled.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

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
	/**
	 * Night count as a string, refreshed by setDaysNum and passed to the booking screen; it stays
	 * "1" until a date parse succeeds.
	 */
	String days = "1";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		layoutInflater = LayoutInflater.from(HotelHomeOld.this);
		// The translucent status bar flag is only added on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_hotel_home_list);
		Intent intent = getIntent();
		// The extras must be read before initView and initData, because initData fills the date
		// header and the distance from them and then requests the detail.
		hotelId = intent.getStringExtra("hotelId");
		lat = intent.getStringExtra("lat");
		lng = intent.getStringExtra("lng");
		goTimeStr = getIntent().getStringExtra("goTime");
		liTimeStr = getIntent().getStringExtra("liTime");
		distance = getIntent().getStringExtra("distance");

		initView();
		initData();
	}

	private void initData() {
		// Without a goTime extra, the stay defaults to today through tomorrow. With one, the
		// liTime extra is used as given alongside it.
		if (!Utils.isNull(goTimeStr)) {
			setTextView(tvStartDate, DateUtils.getMMDDNoYY(goTimeStr), null,
					null);
			setTextView(tvEndDate, DateUtils.getMMDDNoYY(liTimeStr), null, null);
			setDaysNum(goTimeStr, liTimeStr);
		} else {
			goTimeStr = DateUtils.getDateENNO();
			liTimeStr = DateUtils.getTomoData();
			setTextView(tvStartDate, DateUtils.getMMDDNoYY(goTimeStr), null,
					null);
			setTextView(tvEndDate, DateUtils.getMMDDNoYY(liTimeStr), null, null);
			setDaysNum(goTimeStr, liTimeStr);
		}
		// Uses the same metre/kilometre formatting as message 200; an empty distance clears the
		// label instead.
		if (!Utils.isNull(distance)) {
			tvDistance.setVisibility(View.VISIBLE);
			if (Double.parseDouble(distance) < 1000) {
				Utils.setTextView(tvDistance, distance, "距离我", "m");
			} else {
				String distan = new DecimalFormat("0.0").format(Double
						.parseDouble(distance) / 1000);
				Utils.setTextView(tvDistance, distan, "距离我", "km");
			}
		} else {
			tvDistance.setText("");
		}
		// The detail request goes out last, once the date header is filled.
		getHotelDetail();
	}

	private void initView() {
		rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lvTheme = (CustomListView) findViewById(R.id.lvTheme);

		layoutInflater = LayoutInflater.from(HotelHomeOld.this);
		// The hotel header widgets live in a separate layout inflated here and added as the list's
		// header view, so they are found through headerView. The share and back controls come from
		// the activity layout.
		View headerView = layoutInflater.inflate(
				R.layout.activity_hotel_home, null);
		mTagHol = (MyHorizontalScrollViewForTag) headerView
				.findViewById(R.id.holForFacility);
		id_flowlayout = (TagFlowLayout) headerView.findViewById(R.id.id_flowlayout);

		tvMore = (TextView) headerView.findViewById(R.id.tvMore);
		rltPtss = (RelativeLayout) headerView.findViewById(R.id.rltPtss);
		ivTopPic = (ImageView) headerView.findViewById(R.id.ivTopPic);

		tvDistance = (TextView) headerView.findViewById(R.id.tvDistance);
		tvBussiness = (TextView) headerView.findViewById(R.id.tvBussiness);
		tvName = (TextView) headerView.findViewById(R.id.tvName);
		tvPicNum = (TextView) headerView.findViewById(R.id.tvPicNum);
		tvAddress = (TextView) headerView.findViewById(R.id.tvAddress);
		rltMap = (RelativeLayout) headerView.findViewById(R.id.rltMap);
		mMapView = (MapView) headerView.findViewById(R.id.bmapView);
		// 隐藏地图自带的logo或缩放控件
		View child = mMapView.getChildAt(1);
		if (child != null
				&& (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		tvStartDate = (TextView) headerView.findViewById(R.id.tvStartDate);
		tvEndDate = (TextView) headerView.findViewById(R.id.tvEndDate);
		tvDay1 = (TextView) headerView.findViewById(R.id.tvDay1);
		tvDay2 = (TextView) headerView.findViewById(R.id.tvDay2);
		tvDaysNum = (TextView) headerView.findViewById(R.id.tvDaysNum);
		rltSelectDate = (RelativeLayout) headerView
				.findViewById(R.id.rltSelectDate);

		lvTheme.addHeaderView(headerView);

		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		tvMore.setOnClickListener(this);
		// 分享
		ivShare = (ImageView) findViewById(R.id.ivShare);
		rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
		rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
		rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
		rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
		rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
		rltShare = (RelativeLayout) findViewById(R.id.rltShare);
		ColorDrawable dw0 = new ColorDrawable(0xb0000000);
		rltHideShare.setBackgroundDrawable(dw0);

		// 面对面
		rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);

		lytRoomBook = (LinearLayout) findViewById(R.id.lytRoomBook);

		// The backdrop and each share target are routed to this class's onClick.
		rltHideShare.setOnClickListener(this);
		rltWeiXin.setOnClickListener(this);
		rltQQ.setOnClickListener(this);
		rltWeChatFriend.setOnClickListener(this);
		rltCopy.setOnClickListener(this);

		rltFaceToFace.setOnClickListener(this);

		ivShare.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		// Opens MapActivity only when the data, longitude and latitude are all present; if any is
		// missing, it returns without opening anything.
		rltMap.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HotelHomeOld.this, MapActivity.class);
				if (Utils.isNull(resultHotel.getData())) {
					return;
				}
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
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
		// The hotel id is passed only when it is set; the photos screen opens either way.
		ivTopPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HotelHomeOld.this, HotelPhotosActivity.class);
				if (!Utils.isNull(hotelId)) {
					intent.putExtra("hotelId", hotelId);
				}

				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});

		// Builds one DateEntity per month returned by DateUtils.getThreeMonth. The month string
		// plus "-01" gives the start, getEndTime gives the end and findDates fills the days
		// between them. The list is then handed to showDateSelect.
		rltSelectDate.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				setBeginTime("");

				DateUtils.getThreeMonth();
				List<DateEntity> listDate = new ArrayList<DateEntity>();
				for (int i = 0; i < DateUtils.getThreeMonth().size(); i++) {

					String startTime = DateUtils
							.getStartTime(DateUtils.getThreeMonth().get(i)
									+ "-01");
					String endTime = DateUtils.getEndTime(startTime);
					DateEntity dateEntity = new DateEntity();
					dateEntity.setCateId(DateUtils
							.getCateId(DateUtils.getThreeMonth().get(i)));
					dateEntity.setDates(DateUtils.findDates(startTime, endTime));
					listDate.add(dateEntity);
				}
				System.out.println(listDate.toString());
				showDateSelect((ArrayList<DateEntity>) listDate);

			}
		});

	}

	/**
	 * Wraps the tags in a new adapter on each call; the list is cast to ArrayList, so callers must
	 * pass one.
	 */
	private void initDataFacility(List<String> listTag) {

		mTagAdapter = new HorizontalScrollViewForTagAdapter(HotelHomeOld.this,
				(ArrayList<String>) listTag);
		mTagHol.initDatas(mTagAdapter);

	}

	/**
	 * Remembers the chosen type in nowHouseType, then builds a fresh detail popup on each call and
	 * shows it centred on the view with id showPop.
	 */
	public void showHouseType(ResultBaseHouseTypeEntity1 resultHouseType) {

		nowHouseType = resultHouseType;
		popWCenteHouseTypeDetail = new PopWCenteHouseTypeDetail(
				HotelHomeOld.this, itemClickPayPwd1, resultHouseType);
		// 显示窗口
		popWCenteHouseTypeDetail.showAtLocation((View) this.findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0);
	}

	public void showHouseType(ResultHotelSizeTypeListEntity1 mapLis) {
	}

	public void showFacilityPop() {
	}

	/**
	 * Forwards the map view's onDestroy, as the Baidu map SDK expects from its host, before the
	 * activity itself is torn down.
	 */
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.ivBack:// 回退
			finish();
			break;

		case R.id.ivShare:
			rltShare.setVisibility(View.VISIBLE);
			break;
		// Needs the data and shareVo. It closes the panel and puts the share URL on the clipboard
		// through the older text-only ClipboardManager.
		case R.id.rltCopy:// 复制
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
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(resultHotel.getData().getShareVo().getUrl());
			Toast.makeText(HotelHomeOld.this, "复制成功，可以发给朋友们了。",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.rltHideShare:// 隐藏分享
			rltShare.setVisibility(View.GONE);
			break;
		// Runs the same three null checks as the other targets, then one of four share builds.
		// Title and URL are always set, text only when desc is non-empty and an image only when
		// iconUrl is non-empty. This target has no app-installed check.
		case R.id.rltQQ:// qq分享
			if (Utils.isNull(resultHotel)) {
				return;
			}
			if (Utils.isNull(resultHotel.getData())) {
				return;
			}
			if (Utils.isNull(resultHotel.getData().getShareVo())) {
				return;
			}
			if (Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
				if (Utils.isNull(resultHotel.getData().getShareVo()
						.getIconUrl())) {
					new ShareAction(HotelHomeOld.this)
							.setPlatform(SHARE_MEDIA.QQ)
							.withTitle(resultHotel.getData().getShareVo()
									.getTitle())
							.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				} else {
					new ShareAction(HotelHomeOld.this)
							.setPlatform(SHARE_MEDIA.QQ)
							.withTitle(resultHotel.getData().getShareVo().getTitle())
							.withMedia(new UMImage(HotelHomeOld.this, resultHotel.getData().getShareVo().getIconUrl()))
							.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				}
			} else {
				if (Utils.isNull(resultHotel.getData().getShareVo()
						.getIconUrl())) {
					new ShareAction(HotelHomeOld.this)
							.setPlatform(SHARE_MEDIA.QQ)
							.withTitle(resultHotel.getData().getShareVo().getTitle())
							.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
							.withText(resultHotel.getData().getShareVo().getDesc())
							.setCallback(umShareListener).share();
				} else {
					new ShareAction(HotelHomeOld.this)
							.setPlatform(SHARE_MEDIA.QQ)
							.withTitle(resultHotel.getData().getShareVo().getTitle())
							.withText(resultHotel.getData().getShareVo().getDesc())
							.withMedia(new UMImage(HotelHomeOld.this, resultHotel.getData().getShareVo().getIconUrl()))
							.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				}
			}

			break;
		case R.id.rltWeChatFriend:// 微信朋友圈
			// Checks that the app is installed before anything else. The rest matches the friend
			// share below except for the SHARE_MEDIA target.
			if (Utils.isWeixinAvilible(HotelHomeOld.this)) {
				if (Utils.isNull(resultHotel)) {
					return;
				}
				if (Utils.isNull(resultHotel.getData())) {
					return;
				}
				if (Utils.isNull(resultHotel.getData().getShareVo())) {
					return;
				}
				if (Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
					if (Utils.isNull(resultHotel.getData().getShareVo()
							.getIconUrl())) {
						new ShareAction(HotelHomeOld.this)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(HotelHomeOld.this)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withMedia(new UMImage(HotelHomeOld.this, resultHotel.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				} else {
					if (Utils.isNull(resultHotel.getData().getShareVo()
							.getIconUrl())) {
						new ShareAction(HotelHomeOld.this)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.withText(resultHotel.getData().getShareVo().getDesc())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(HotelHomeOld.this)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withText(resultHotel.getData().getShareVo().getDesc())
								.withMedia(new UMImage(HotelHomeOld.this, resultHotel.getData()
												.getShareVo().getIconUrl()))
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				}
			} else {
				showToast("您手机还未曾安装微信");
			}

			break;
		case R.id.rltWeiXin:// 微信好友
			// Uses the same four-way build as the QQ case, sent to SHARE_MEDIA.WEIXIN.
			if (Utils.isWeixinAvilible(HotelHomeOld.this)) {
				if (Utils.isNull(resultHotel)) {
					return;
				}
				if (Utils.isNull(resultHotel.getData())) {
					return;
				}
				if (Utils.isNull(resultHotel.getData().getShareVo())) {
					return;
				}
				if (Utils.isNull(resultHotel.getData().getShareVo().getDesc())) {
					if (Utils.isNull(resultHotel.getData().getShareVo()
							.getIconUrl())) {
						new ShareAction(HotelHomeOld.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(HotelHomeOld.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withMedia(new UMImage(HotelHomeOld.this, resultHotel.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				} else {
					if (Utils.isNull(resultHotel.getData().getShareVo()
							.getIconUrl())) {
						new ShareAction(HotelHomeOld.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.withText(resultHotel.getData().getShareVo().getDesc())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(HotelHomeOld.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(resultHotel.getData().getShareVo().getTitle())
								.withText(resultHotel.getData().getShareVo().getDesc())
								.withMedia(new UMImage(HotelHomeOld.this, resultHotel.getData()
												.getShareVo().getIconUrl()))
								.withTargetUrl(resultHotel.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				}
			} else {
				showToast("您手机还未曾安装微信");
			}

			break;
		case R.id.tvMore:// 设施详情
			// Passes the fields saved in message 200, which are still null before then;
			// coordinates are added only when non-empty.
			Intent intent = new Intent(HotelHomeOld.this, HotelFacilityDetailActivity.class);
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
		default:
			break;
		}

	}

	/**
	 * 获取酒店详情
	 *
	 */
	private void getHotelDetail() {
		// Coordinates from the intent win when non-empty. A zero value is dropped rather than
		// replaced, while an empty one falls back to ConfigApplication's values, which are also
		// dropped when zero. E.g. an intent lng of "0" sends no lng; a null intent lng with an app
		// value of 12.5 sends 12.5. Non-empty values must parse as doubles.
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelId", hotelId);  //酒店id
		if (!Utils.isNull(lng)) {
			if (Double.parseDouble(lng) != 0) {
				map.put("lng", lng);
			}

		} else {
			if (!Utils.isNull(ConfigApplication.getInstanse().getLng())) {
				if (Double
						.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
					map.put("lng", ConfigApplication.getInstanse().getLng());

				}
			}
		}
		if (!Utils.isNull(lat)) {
			if (Double.parseDouble(lat) != 0) {
				map.put("lat", lat);
			}
		} else {
			if (!Utils.isNull(ConfigApplication.getInstanse().getLat())) {
				if (Double
						.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
					map.put("lat", ConfigApplication.getInstanse().getLat());

				}

			}

		}

		HttpUtils httpUtils = new HttpUtils();
		// No loading dialog is opened for this request, but both outcomes call closeLoadingDialog.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/v2/hotel/hotelDetail.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(HotelHomeOld.this)) {
							UIHelper.show(HotelHomeOld.this, "连接中，请稍后！");
						} else {
							UIHelper.show(HotelHomeOld.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("酒店详情=" + arg0.result);
						// 关闭加载框
						UIHelper.closeLoadingDialog();

						try {
							JSONObject obj = new JSONObject(arg0.result);

							String code = obj.getString("code");

							// The code is compared as a string. When data is missing or empty,
							// optString yields an empty string, so the not-found view shows and
							// sharing is hidden. No message is sent in that case, so room types
							// are never requested.
							if (code != null && code.equals("200")) {
								Gson gson2 = new Gson();
								if (Utils.isNull(obj.optString("data"))) {
									rltNoFind.setVisibility(View.VISIBLE);
									ivShare.setVisibility(View.GONE);
									return;
								}
								rltNoFind.setVisibility(View.GONE);
								ivShare.setVisibility(View.VISIBLE);
								// The whole response, not just data, is parsed into resultHotel
								// before message 200 is posted.
								resultHotel = gson2.fromJson(arg0.result, ResultHotelHomeShareEntity.class);
								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(HotelHomeOld.this, message);
								rltNoFind.setVisibility(View.VISIBLE);
								ivShare.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}


	/**
	 * currentage must be a numeric string, because after a 200 response it decides between message
	 * 10102 (above 1) and 10101. Dates and paging fields are only sent when non-empty.
	 */
	private void getHotelType(String currentage, String limit) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelId", hotelId);  //酒店id
		if (!Utils.isNull(goTimeStr)) {
			map.put("startTime", goTimeStr);
		}
		if (!Utils.isNull(liTimeStr)) {
			map.put("endTime", liTimeStr);
		}
		if (!Utils.isNull(currentage)) {
			map.put("currentPage", currentage);  //当前页
		}
		if (!Utils.isNull(limit)) {
			map.put("limit", limit);  //每页条数
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/hotel/pageRoom.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// A loading dialog opens at the start and is closed on both failure and
						// success.
						UIHelper.showLoadingDialog(HotelHomeOld.this,
								"获取房型详情..");

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						if (HttpUtil.detect(HotelHomeOld.this)) {
							Toaster.showLong(HotelHomeOld.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(HotelHomeOld.this, "请检查你的网络");
						}

						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						System.out.println("户型分页=" + arg0.result);

						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);

							String code = obj
									.getString("code");

							if (code != null
									&& code.equals("200")) {
								Gson gson2 = new Gson();
								resultOrderListEntity = gson2.fromJson(
										arg0.result,
										ResultHotelSizeTypeListEntity.class);

								// A null response or null data shows an error toast and sends no
								// message, so the list keeps its current rows.
								if (Utils.isNull(resultOrderListEntity)) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								if (Utils.isNull(resultOrderListEntity
										.getData())) {
									showToast("订单列表有误,请联系客服");
									return;
								}
								if (Integer.parseInt(currentage) > 1) {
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
								String message = obj
										.getString("message");
								Toaster.showLong(HotelHomeOld.this, message);
								// Code 1017 also deletes the stored user through UserService,
								// opens LoginActivity and finishes this screen; any other code
								// only shows the server message.
								if (code.equals("1017")) {
									UserService
											.delete(HotelHomeOld.this);
									Intent intent = new Intent(
											HotelHomeOld.this,
											LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.slide_right_in,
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
	public String getPageName() {
		// Page name this activity reports through BaseActivity's getPageName.
		return "HousekindPage";
	}

	private void showDateSelect(ArrayList<DateEntity> listDate) {
	}

	/**
	 * Applies a new stay from the date popup: it closes the popup, clears the per-cell selection
	 * state and reloads room types for the new range from the first page.
	 */
	public void setDateS(String startTime, String endTime) {
		// menuWindow must already hold the date popup, since it is dismissed without a check.
		menuWindow.dismiss();

		setTextView(tvStartDate, DateUtils.getMMDDNoYY(startTime), null, null);
		setTextView(tvEndDate, DateUtils.getMMDDNoYY(endTime), null, null);

		goTimeStr = startTime;
		liTimeStr = endTime;
		setBeginTime("");
		listRlt.clear();
		listTvT.clear();
		listTvD.clear();
		setDaysNum(goTimeStr, liTimeStr);

		// Page 1 routes the response to message 10101, which replaces the list and resets
		// nowCurrentage.
		getHotelType("1", "20");
	}

	/**
	 * Both strings must be in yyyy-MM-dd form; on a parse failure, days and the night label keep
	 * their previous values.
	 */
	public void setDaysNum(String goTimeStr, String liTimeStr) {
		try {
			java.util.Date goDate = DateUtils.stringToDate(goTimeStr,
					"yyyy-MM-dd");
			java.util.Date liDate = DateUtils.stringToDate(liTimeStr,
					"yyyy-MM-dd");

			// The same dateMinus result is shown in the night label and stored in days, so the
			// booking screen receives the count the user saw.
			days = DateUtils.dateMinus(goDate, liDate) + "";
			setTextView(tvDaysNum, DateUtils.dateMinus(goDate, liDate), "共", "晚");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// These comparisons run even after a parse failure and need both strings to be non-null.
		// Check-in reads as today, tomorrow or a weekday from getWEEKNOHHMM.
		if (goTimeStr.equals(DateUtils.getDateENNO())) {
			setTextView(tvDay1, "今天", null, null);
		} else if (goTimeStr.equals(DateUtils.getTomoData())) {
			setTextView(tvDay1, "明天", null, null);
		} else {
			try {
				setTextView(tvDay1, DateUtils.getWEEKNOHHMM(goTimeStr), null,
						null);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Check-out is only compared with tomorrow before falling back to the weekday text.
		if (liTimeStr.equals(DateUtils.getTomoData())) {
			setTextView(tvDay2, "明天", null, null);
		} else {
			try {
				setTextView(tvDay2, DateUtils.getWEEKNOHHMM(liTimeStr), null,
						null);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}

	public void jumpBookRoomActivity(ResultHotelSizeTypeListEntity1 entity) {
		// Nothing happens unless the entity and its roomId are present. Every other extra is
		// optional and skipped when empty.
		if (Utils.isNull(entity)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(HotelHomeOld.this, BedTypeHome.class);
		if (!Utils.isNull(entity.getRoomId())) {
			intent.putExtra("roomId", entity.getRoomId());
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
			if (!Utils.isNull(entity.getRatePlanId())) {
				intent.putExtra("ratePlanId", entity.getRatePlanId());
			}
			if (!Utils.isNull(resultHotel)) {
				if (!Utils.isNull(resultHotel.getData())) {
					if (!Utils.isNull(resultHotel.getData().getIsMainLand())) {
						intent.putExtra("isMainLand", resultHotel.getData()
								.getIsMainLand());
					}
				}
			}
			// The hotel name is read from the detail response, so this step expects resultHotel's
			// data to have been loaded.
			if (!Utils.isNull(resultHotel.getData().getName())) {
				intent.putExtra("hotelName", resultHotel.getData().getName());
			}
			if (!Utils.isNull(entity.getPicUrl())) {
				intent.putExtra("picUrl", entity.getPicUrl());
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}
}
