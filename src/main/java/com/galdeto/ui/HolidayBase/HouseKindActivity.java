/*
 * Shows the details of one house type. On creation it reads a code from the launching intent,
 * posts it to the house detail endpoint and, when the reply's code is "200", parses the reply into
 * resultHouseKindDetailsEntity and sends message 200 to myHandler. The handler then fills the
 * title, the description, up to five facility slots, up to six photo slots and the add-service
 * list from that shared entity. The click cases read the same entity, so each one first checks
 * that the entity and its data are present, and a tap before a successful reply returns early.
 * Booking also needs a stored user with a phone number, and without one it opens the login screen.
 */
package com.galdeto.ui.HolidayBase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.MyAddServicesAdapter2;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.ResultHouseKindDetailsEntity;
import com.galdeto.entity.product.ResultHouseType;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 户型展示
 */
public class HouseKindActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private List<ResultHouseType> listHouseType = new ArrayList<ResultHouseType>();
	private ImageView ivo1, ivo2, ivo3, ivo4, ivo5, ivp1, ivp2, ivp3, ivp4, ivp5, ivp6, ivBack;
	private TextView tvo1, tvo2, tvo3, tvo4, tvo5, tvMore, tvHouseKinds, tvTitle;
	private ListViewForScrollView customListView;
	/**
	 * Shared by every ImageLoader call below. The default drawable is shown while an image loads
	 * and for an empty URI, and images are cached in memory and on disk with EXIF orientation
	 * applied.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();
	/**
	 * Starts empty and is handed to the adapter in initData. Later rows reach the adapter through
	 * myAddServicesAdapter2.change, not by editing this field.
	 */
	private List<AddServiceEntity> listAddService = new ArrayList<>();
	/**
	 * Holds the latest parsed reply. It starts as an instance built at construction, so the field
	 * is not null before the request returns, and whether a click proceeds then depends on
	 * getData(). onSuccess replaces it as a whole, and the click cases and the handler all read
	 * it.
	 */
	private ResultHouseKindDetailsEntity resultHouseKindDetailsEntity = new ResultHouseKindDetailsEntity();
	private MyAddServicesAdapter2 myAddServicesAdapter2;
	private LinearLayout lytAdd, lytHouseType;
	/**
	 * code comes from the intent. It is both the request parameter and the extra forwarded to the
	 * facility screen.
	 */
	private String id, code;
	private RelativeLayout rltConfirmOrder, rltCallService;

	/**
	 * Views must be bound by initView before initData runs, because the handler reached from the
	 * request callback writes into those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housekind);
		Intent intent = this.getIntent();
		// Read before initView and initData, since initGrade sends code as soon as initData
		// starts.
		code = intent.getStringExtra("code");
		id = intent.getStringExtra("id");
		initView();
		initData();
	}

	/**
	 * Starts the request before the adapter is created. This order works because the reply reaches
	 * the views only through myHandler: its message is queued on the main looper and handled after
	 * onCreate returns, and by then myAddServicesAdapter2 exists.
	 */
	private void initData() {
		initGrade();
		myAddServicesAdapter2 = new MyAddServicesAdapter2(HouseKindActivity.this, (ArrayList<AddServiceEntity>)listAddService);
		customListView.setAdapter(myAddServicesAdapter2);
	}

	/**
	 * Binds every view the handler fills. It registers this activity as the click listener for
	 * back, more, booking, call and the six photo slots. Facility slots ivo1 to ivo5 get no
	 * listener, so only the photos open the image viewer.
	 */
	private void initView() {
		ivp1 = (ImageView) findViewById(R.id.ivp1);
		ivp2 = (ImageView) findViewById(R.id.ivp2);
		ivp3 = (ImageView) findViewById(R.id.ivp3);
		ivp4 = (ImageView) findViewById(R.id.ivp4);
		ivp5 = (ImageView) findViewById(R.id.ivp5);
		ivp6 = (ImageView) findViewById(R.id.ivp6);
		ivo1 = (ImageView) findViewById(R.id.ivo1);
		ivo2 = (ImageView) findViewById(R.id.ivo2);
		ivo3 = (ImageView) findViewById(R.id.ivo3);
		ivo4 = (ImageView) findViewById(R.id.ivo4);
		ivo5 = (ImageView) findViewById(R.id.iv5);
		tvo1 = (TextView) findViewById(R.id.tvo1);
		tvo2 = (TextView) findViewById(R.id.tvo2);
		tvo3 = (TextView) findViewById(R.id.tvo3);
		tvo4 = (TextView) findViewById(R.id.tvo4);
		tvo5 = (TextView) findViewById(R.id.tv5);
		tvMore = (TextView) findViewById(R.id.tvMore);
		tvHouseKinds = (TextView) findViewById(R.id.tvHouseKinds);
		customListView = (ListViewForScrollView) findViewById(R.id.customListView);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		lytAdd = (LinearLayout) findViewById(R.id.lytAdd);
		lytHouseType = (LinearLayout) findViewById(R.id.lytHouseType);

		rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
		rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
		rltConfirmOrder.setOnClickListener(this);
		rltCallService.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivp1.setOnClickListener(this);
		ivp2.setOnClickListener(this);
		ivp3.setOnClickListener(this);
		ivp4.setOnClickListener(this);
		ivp5.setOnClickListener(this);
		ivp6.setOnClickListener(this);
	}

	/**
	 * Dispatches on the view id. The cases that need the reply return early instead of breaking,
	 * which has the same effect because nothing follows the switch.
	 */
	@Override
	public void onClick(View view) {
		int i = view.getId();
		switch (i) {
			case R.id.ivBack:
				finish();
				break;
			// Opens the facility list screen and forwards code when it is present. The handler
			// shows tvMore only when six or more facilities arrive, and hides it for a null list
			// or for one to five items.
			case R.id.tvMore:
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				// A null facility list gives a short toast instead of opening the facility screen.
				if (Utils.isNull(resultHouseKindDetailsEntity.getData().getFacility())) {
					showToast("没有更多了");
					return;
				}
				Intent intent = new Intent();
				intent.setClass(this, HouseSupportFacilitActivity.class);
				if (!Utils.isNull(code)) {
					intent.putExtra("code", code);
				}
				this.startActivity(intent);
				break;
			// Booking path. A missing user, or a user with no phone number, is sent to
			// LoginActivity and the method stops there. The shown code does not resume the booking
			// after login.
			case R.id.rltConfirmOrder: {
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				User user = UserService.get(HouseKindActivity.this);
				if (Utils.isNull(user)) {
					Intent intent1 = new Intent();
					intent1.setClass(HouseKindActivity.this, LoginActivity.class);
					startActivity(intent1);
					return;
				}
				if (Utils.isNull(user.getTelNum())) {
					Intent intent1 = new Intent();
					intent1.setClass(HouseKindActivity.this, LoginActivity.class);
					startActivity(intent1);
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				// baseId, baseName and baseCode are added only when present. houseCode, houseType
				// (taken from getHouseName) and maxPerson are always put, so
				// BookingHotelRoomActivity may lack the base extras but always receives the house
				// keys, even if their values are null.
				Intent intent1 = new Intent();
				intent1.setClass(HouseKindActivity.this, BookingHotelRoomActivity.class);
				if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getBaseId())) {
					intent1.putExtra("baseId", resultHouseKindDetailsEntity.getData().getBaseId());
				}
				if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getBaseName())) {
					intent1.putExtra("baseName", resultHouseKindDetailsEntity.getData().getBaseName());
				}
				if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getBaseCode())) {
					intent1.putExtra("baseCode", resultHouseKindDetailsEntity.getData().getBaseCode());
				}
				intent1.putExtra("houseCode", resultHouseKindDetailsEntity.getData().getHouseCode());
				intent1.putExtra("houseType", resultHouseKindDetailsEntity.getData().getHouseName());
				intent1.putExtra("maxPerson", resultHouseKindDetailsEntity.getData().getMaxPerson());
				HouseKindActivity.this.startActivity(intent1);
				break;
			}
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call,
			// so no call permission is involved.
			case R.id.rltCallService:
				String tel = "4000000000".trim();
				if (tel != null && !tel.equals("")) {
					Intent intent2 = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + tel));
					startActivity(intent2);
				}
				break;
			// Each photo slot opens the viewer with the full URL list and its own zero-based
			// index, and the size test keeps that index inside the list. Example: with four URLs,
			// tapping ivp3 opens index 2, while ivp5 needs at least five URLs and does nothing.
			case R.id.ivp1:
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
					return;
				}
				if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 1) {
					Intent intent1 = new Intent(this, ImageEnlargeActivity.class);
					// Gson builds List fields as ArrayList by default, which is what lets this
					// cast succeed; putStringArrayListExtra needs that concrete type.
					intent1.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
					intent1.putExtra("current", 0);
					// The viewer opens without a transition animation.
					intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent1);
				}
				break;
			case R.id.ivp2:
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
					return;
				}
				if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 2) {
					Intent intent1 = new Intent(this, ImageEnlargeActivity.class);
					intent1.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
					intent1.putExtra("current", 1);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent1);
				}
				break;
			case R.id.ivp3:
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
					return;
				}
				if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 3) {
					Intent intent1 = new Intent(this, ImageEnlargeActivity.class);
					intent1.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
					intent1.putExtra("current", 2);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent1);
				}
				break;
			case R.id.ivp4:
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
					return;
				}
				if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 4) {
					Intent intent1 = new Intent(this, ImageEnlargeActivity.class);
					intent1.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
					intent1.putExtra("current", 3);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent1);
				}
				break;
			case R.id.ivp5:
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
					return;
				}
				if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 5) {
					Intent intent1 = new Intent(this, ImageEnlargeActivity.class);
					intent1.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
					intent1.putExtra("current", 4);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent1);
				}
				break;
			case R.id.ivp6:
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
					return;
				}
				if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 6) {
					Intent intent1 = new Intent(this, ImageEnlargeActivity.class);
					intent1.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
					intent1.putExtra("current", 5);
					intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent1);
				}
				break;
		}
	}

	/**
	 * Posts code as the only parameter through Utils.generateRequestParams. HttpUtils.send returns
	 * at once and reports through the callback, and its success path hands the result to
	 * myHandler.
	 */
	private void initGrade() {
		Map<String, String> map = new HashMap<>();
		map.put("code", code);
		HttpUtils httpU = new HttpUtils();
		httpU.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/baseHouseDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

			// HttpUtil.detect chooses the message. When it reports a connection the user is told
			// to wait, otherwise to check their network. The loading dialog is closed either way
			// and no retry is made.
			@Override
			public void onFailure(HttpException exception, String s) {
				if (HttpUtil.detect(HouseKindActivity.this)) {
					UIHelper.show(HouseKindActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(HouseKindActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("户型展示结果="+responseInfo.result);
				// The loading dialog is closed before parsing, so it goes away even when the reply
				// is malformed.
				UIHelper.closeLoadingDialog();
				JSONObject object = null;
				try {
					object = new JSONObject(responseInfo.result);
					// This local code is the reply's status string; inside the callback it shadows
					// the request code field.
					String code = object.getString("code");
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						// The result is discarded, but getString throws JSONException when "data"
						// is absent. That skips the parsing, leaves the previous entity in place
						// and sends no message.
						object.getString("data");
						// Gson parses the whole reply into the entity, not just data. The field is
						// replaced before the message is sent, so the handler reads the new value.
						resultHouseKindDetailsEntity = gson.fromJson(responseInfo.result, ResultHouseKindDetailsEntity.class);
						Message message = new Message();
						message.what = 200;
						myHandler.sendMessage(message);
					} else {
						// A reply whose code is not "200" shows the server's message text as a
						// long toast. If the message key is missing, this throws and the error is
						// only logged.
						String message = object.getString("message");
						Toaster.showLong(HouseKindActivity.this, message);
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

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Created during construction on the main thread, so it binds to the main looper and
	 * handleMessage runs there. Only message 200 is acted on.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case 200:
					if (Utils.isNull(resultHouseKindDetailsEntity)) {
						return;
					}
					if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
						return;
					}
					// The add-service section is shown only for a non-null list whose size is not
					// zero, and that list is passed to the adapter. Otherwise the section is
					// hidden.
					if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getAddService())) {
						if (!Utils.isEqualsZero(resultHouseKindDetailsEntity.getData().getAddService().size())) {
							lytAdd.setVisibility(View.VISIBLE);
							myAddServicesAdapter2.change((ArrayList<AddServiceEntity>) resultHouseKindDetailsEntity.getData().getAddService());
						} else {
							lytAdd.setVisibility(View.GONE);
						}
					} else {
						lytAdd.setVisibility(View.GONE);
					}

					setTextView(tvHouseKinds, resultHouseKindDetailsEntity.getData().getAssortDesc(), null, null);
					setTextView(tvTitle, resultHouseKindDetailsEntity.getData().getHouseName(), null, null);
					// A null facility list hides tvMore. The branches below handle sizes one to
					// three as one chain, and four, five and six or more as separate tests; each
					// size still matches exactly one case.
					if(Utils.isNull(resultHouseKindDetailsEntity.getData().getFacility())){
						tvMore.setVisibility(View.GONE);
					}
					if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getFacility())) {
						// Each size fills that many of the five slots in order, and unused slots
						// keep their layout content. Example: five facilities fill ivo1 to ivo5
						// and hide tvMore. A non-null empty list matches no branch and leaves
						// tvMore as it was.
						if (resultHouseKindDetailsEntity.getData().getFacility().size() == 1) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
							setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
							tvMore.setVisibility(View.GONE);
						} else if (resultHouseKindDetailsEntity.getData().getFacility().size() == 2) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
							setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
							setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
							tvMore.setVisibility(View.GONE);
						} else if (resultHouseKindDetailsEntity.getData().getFacility().size() == 3) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);
							setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
							setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
							setTextView(tvo3, resultHouseKindDetailsEntity.getData().getFacility().get(2).getName(), null, null);
							tvMore.setVisibility(View.GONE);
						}
						if (resultHouseKindDetailsEntity.getData().getFacility().size() == 4) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);
							setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
							setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
							setTextView(tvo3, resultHouseKindDetailsEntity.getData().getFacility().get(2).getName(), null, null);
							setTextView(tvo4, resultHouseKindDetailsEntity.getData().getFacility().get(3).getName(), null, null);
							tvMore.setVisibility(View.GONE);
						}
						if (resultHouseKindDetailsEntity.getData().getFacility().size() == 5) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(4).getpicUrl(), ivo5, mOptions);
							setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
							setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
							setTextView(tvo3, resultHouseKindDetailsEntity.getData().getFacility().get(2).getName(), null, null);
							setTextView(tvo4, resultHouseKindDetailsEntity.getData().getFacility().get(3).getName(), null, null);
							setTextView(tvo5, resultHouseKindDetailsEntity.getData().getFacility().get(4).getName(), null, null);
							tvMore.setVisibility(View.GONE);
						}
						// Six or more is the only case that shows tvMore, because only the first
						// five facilities fit here. Example: with seven facilities, items 0 to 4
						// fill the slots and the other two are reached through the facility
						// screen.
						if (resultHouseKindDetailsEntity.getData().getFacility().size() >= 6) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(4).getpicUrl(), ivo5, mOptions);
							setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
							setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
							setTextView(tvo3, resultHouseKindDetailsEntity.getData().getFacility().get(2).getName(), null, null);
							setTextView(tvo4, resultHouseKindDetailsEntity.getData().getFacility().get(3).getName(), null, null);
							setTextView(tvo5, resultHouseKindDetailsEntity.getData().getFacility().get(4).getName(), null, null);
							tvMore.setVisibility(View.VISIBLE);
						}
					}

					// Photo section. A null subUrls hides it; otherwise it is shown and the first
					// URLs, up to six, load into ivp1 onward. URLs past the sixth appear only in
					// the image viewer, which receives the whole list. A non-null empty list shows
					// the section with no images loaded.
					if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
						lytHouseType.setVisibility(View.GONE);
					} else {
						lytHouseType.setVisibility(View.VISIBLE);
						if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 1) {
							// Example: a single URL loads only ivp1, and tapping ivp2 through ivp6
							// then does nothing because their size tests fail.
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
						} else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 2) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
						} else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 3) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(2), ivp3, mOptions);
						} else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 4) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(2), ivp3, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(3), ivp4, mOptions);
						} else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 5) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(2), ivp3, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(3), ivp4, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(4), ivp5, mOptions);
						} else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 6) {
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(2), ivp3, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(3), ivp4, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(4), ivp5, mOptions);
							ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(5), ivp6, mOptions);
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public String getPageName() {
		return "HousekindPage";
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}
}
