/*
 * Lets the user pick an area filter for a city and returns the choice to the calling screen. On
 * creation it reads the stored user and the caller's area name, area code and city code from the
 * launch intent, then builds three tabs, each with its own right-hand list: a fixed distance list,
 * a district list and a business-area list. Districts and business areas come from one POST
 * request keyed by city code. The parsed response goes to a Handler, which fills those two lists
 * and re-selects the tab holding the current area name. Choosing an entry, or cancelling, ends the
 * activity with a result intent carrying a name and a code.
 */
package com.galdeto.ui.warehouse;

import android.annotation.SuppressLint;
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
import com.galdeto.adapter.area.MyAreaCodeListAdapter;
import com.galdeto.adapter.area.MyBusinessListAdapter;
import com.galdeto.adapter.area.MyDistanceListAdapter;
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

public class AreaActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Replaced as a whole by the Gson result in getArea when the server answers with code "200";
	 * the handler reads it only after that replacement.
	 */
	private ResultCityArea cityarea = new ResultCityArea();

	private User user;

	private LocationManager lm;// 位置管理器

	private ActivityOrderDetailAdapter mActivityOrderDetailAdapter;

	private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
	/**
	 * Copied from the stored user in onCreate; the area request below sends only the city code.
	 */
	private int userId;
	private String token;
	private String newOrderStatus;

	private int page;

	private static final int MSG_DEL_ORDER_SUCCESS = 2;

	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;

	/**
	 * Area currently chosen by the caller. It is compared by exact string equality against every
	 * list entry to decide which tab opens, and it is passed to each list adapter.
	 */
	private String areaName;
	private String areaCode;
	/**
	 * Decides through DateUtils.isCity whether the distance tab is shown, and is the only
	 * parameter of the area request.
	 */
	private String cityCode;
	private String isShowNear;

	MyBusinessListAdapter mybusinessListAdapter;
	MyDistanceListAdapter mydistanceListAdapter;

	private ImageView ivBack;
	private TextView tvCancel;

	private ListView lvRight1;
	private ListView lvRight2;
	private ListView lvRight3;

	private RelativeLayout rltLeft1;
	private RelativeLayout rltLeft2;
	private RelativeLayout rltLeft3;

	private TextView tvLeft1;
	private TextView tvLeft2;
	private TextView tvLeft3;

	private String lat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.popupwindow_area);

		user = UserService.get(this);
		userId = user.getUserId();
		token = user.getToken();
		lat = getIntent().getStringExtra("lat");
		areaName = getIntent().getStringExtra("areaName");
		areaCode = getIntent().getStringExtra("areaCode");
		cityCode = getIntent().getStringExtra("cityCode");

		// initView must run first, because initData and the handler call setViewShow and set
		// adapters on the views it looks up.
		initView();

		initData();

	}

	/**
	 * Chooses the starting tab, fills the distance list, then starts the request. Each setViewShow
	 * call overwrites the previous one, so the last matching rule wins. For example, in a city
	 * with areaName "5km", the city branch selects tab 0 and the loop selects it again. The
	 * handler can still switch to tab 1 or 2 later if a district or business name also equals
	 * areaName.
	 */
	private void initData() {

		if (areaName.equals("区域")) {
			setViewShow(0);
		}

		// When the city check fails, the distance tab is hidden and the district tab becomes the
		// default, overriding the tab 0 choice above.
		if (!DateUtils.isCity(this, cityCode)) {
			rltLeft1.setVisibility(View.GONE);
			setViewShow(1);
		} else {
			rltLeft1.setVisibility(View.VISIBLE);
			setViewShow(0);
		}

		// The fixed distance entries; a match with areaName selects the distance tab again.
		List<String> listAreaCode = new ArrayList<String>();
		listAreaCode.add("1km");
		listAreaCode.add("3km");
		listAreaCode.add("5km");
		listAreaCode.add("10km");
		listAreaCode.add("全部");
		for (int i = 0; i < listAreaCode.size(); i++) {
			if (listAreaCode.get(i).equals(areaName)) {
				setViewShow(0);
			}
		}
		// The cast holds because the list was built as an ArrayList.
		final MyAreaCodeListAdapter myAreaCodeListAdapter = new MyAreaCodeListAdapter(
				this, (ArrayList<String>) listAreaCode, areaName);

		lvRight1.setAdapter(myAreaCodeListAdapter);

		// Started last, so the district and business lists stay without adapters until the
		// response arrives and the handler fills them.
		getArea();

	}

	/**
	 * Looks up the back and cancel controls and the three tabs with their lists, and wires up
	 * click handling. It hides all three lists, so nothing shows until a tab is selected.
	 */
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

		lvRight1.setVisibility(View.GONE);
		lvRight2.setVisibility(View.GONE);
		lvRight3.setVisibility(View.GONE);


		rltLeft3.setOnClickListener(this);
		rltLeft2.setOnClickListener(this);
		rltLeft1.setOnClickListener(this);

		// Cancel returns an empty name and an empty code through setSelectAreaName.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectAreaName("");
			}
		});
	}

	/**
	 * Handles back and the three tab rows. Each tab branch repeats the matching setViewShow
	 * branch, so a tap and a selection made in code look the same. The tvLoad case does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvLoad:
			break;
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

	/**
	 * Set when the first request starts, so the loading dialog is shown at most once for the life
	 * of this activity, even if getArea runs again.
	 */
	private boolean isFirstCome = false;

	private boolean isPullDown = false;

	private int nowCurrentage = 1;

	/**
	 * Posts the city code to the city-area endpoint and passes a parsed result to myHandler with
	 * what 10101. Failure and any non-200 code end with the loading dialog closed. Code "1017"
	 * also clears the stored user and opens login, finishing this screen.
	 */
	private void getArea() {

		String app_api_url = "https://app.holiday-app.example/v2/hotel/cityArea.htm";

		user = UserService.get(this);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("cityCode", cityCode);

		final HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, app_api_url,
				Utils.generateRequestParams(paramsMap),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						if (!isFirstCome) {
							UIHelper.showLoadingDialog(AreaActivity.this,
									"加载中...");
							isFirstCome = true;
						}
					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						// HttpUtil.detect decides the toast: when it returns true, the failure is
						// reported as a temporary connection problem; otherwise the user is told
						// to check the network.
						if (HttpUtil.detect(AreaActivity.this)) {
							Toaster.showLong(AreaActivity.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(AreaActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("城市行政区商区接口="+responseInfo.result);
						// Closed before parsing, so a malformed body, which only prints a stack
						// trace, does not leave the dialog open.
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							// getString throws JSONException when code or message is absent; that
							// lands in the catch below and leaves the lists empty.
							String code = json.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// Gson reads the same body again into the typed result. By Gson's
								// default, its List fields are ArrayList instances, which the
								// handler's casts rely on.
								cityarea = gson.fromJson(responseInfo.result,
										ResultCityArea.class);
								Message msg = new Message();
								// 10101 is the only what value this class sends.
								msg.what = 10101;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								String message = json.getString("message");
								Toaster.showLong(AreaActivity.this, message);
								// Only 1017 triggers logout; other failure codes show the server
								// message and keep the screen open.
								if (code.equals("1017")) {
									UserService
											.delete(AreaActivity.this);
									Intent intent = new Intent(
											AreaActivity.this,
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

	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the activity,
	 * the main thread. As a non-static inner class it holds the activity while messages are
	 * pending, which the lint suppression covers.
	 */
	@SuppressLint("HandlerLeak")
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {

			case 3:

				break;
			case 10101:
				// 区域数据已加载，填充行政区和商区列表
				listOrder.clear();

				// Either null check ends the update and leaves both lists as they were.
				if (Utils.isNull(cityarea)) {
					break;
				}
				if (Utils.isNull(cityarea.getData())) {
					break;
				}

				// The district tab gets an adapter only for a non-empty list; a missing or empty
				// list leaves lvRight2 without one.
				if (!Utils.isNull(cityarea.getData().getDistrict())
						&& !Utils.isEqualsZero(cityarea.getData().getDistrict()
								.size())) {

					mydistanceListAdapter = new MyDistanceListAdapter(
							AreaActivity.this, (ArrayList<DistrictEntity>) cityarea
									.getData().getDistrict(), areaName);

					lvRight2.setAdapter(mydistanceListAdapter);

					// A district whose name equals areaName selects the district tab.
					for (int i = 0; i < cityarea.getData().getDistrict().size(); i++) {
						if (cityarea.getData().getDistrict().get(i)
								.getAreaName().equals(areaName)) {
							setViewShow(1);
						}
					}
				}

				if (!Utils.isNull(cityarea.getData().getBusiness())
						&& !Utils.isEqualsZero(cityarea.getData().getBusiness()
								.size())) {

					mybusinessListAdapter = new MyBusinessListAdapter(
							AreaActivity.this, (ArrayList<BusinessEntity>) cityarea
									.getData().getBusiness(), areaName);

					lvRight3.setAdapter(mybusinessListAdapter);

					// Runs after the district loop, so a name present in both lists ends on the
					// business tab.
					for (int i = 0; i < cityarea.getData().getBusiness().size(); i++) {
						if (cityarea.getData().getBusiness().get(i)
								.getAreaName().equals(areaName)) {
							setViewShow(2);
						}
					}
				}
				break;
			case MSG_GET_COMMENT_LIST_SUCCESS:
				break;
			case MSG_DEL_ORDER_SUCCESS:
				break;

			default:
				break;
			}

		};
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns a fixed page name in place of BaseActivity's.
	 */
	@Override
	public String getPageName() {
		return "ActivityListActivityPage";
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * Selects tab i (0 distance, 1 district, 2 business): it highlights that tab's label and
	 * background and shows only its list. Any other value changes nothing.
	 */
	public void setViewShow(int i) {
		if (i == 0) {
			tvLeft1.setTextColor(getResources().getColor(R.color.color_main));
			tvLeft2.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft3.setTextColor(getResources().getColor(R.color.color_333));

			rltLeft1.setBackgroundColor(getResources().getColor(R.color.e7));
			rltLeft2.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft3.setBackgroundColor(getResources().getColor(R.color.white));

			lvRight1.setVisibility(View.VISIBLE);
			lvRight2.setVisibility(View.GONE);
			lvRight3.setVisibility(View.GONE);
		} else if (i == 1) {
			tvLeft1.setTextColor(getResources().getColor(R.color.color_333));
			tvLeft2.setTextColor(getResources().getColor(R.color.color_main));
			tvLeft3.setTextColor(getResources().getColor(R.color.color_333));

			rltLeft1.setBackgroundColor(getResources().getColor(R.color.white));
			rltLeft2.setBackgroundColor(getResources().getColor(R.color.e7));
			rltLeft3.setBackgroundColor(getResources().getColor(R.color.white));

			lvRight1.setVisibility(View.GONE);
			lvRight2.setVisibility(View.VISIBLE);
			lvRight3.setVisibility(View.GONE);
		} else if (i == 2) {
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
	 * Always sends an empty code; after cancel, the caller gets two empty strings.
	 */
	public void setSelectAreaName(String resultAreaName) {
		Intent mIntent = new Intent();
		mIntent.putExtra("resultAreaName", resultAreaName);
		mIntent.putExtra("resultAreaCode", "");
		this.setResult(constants.CITYAREA_RESULT_CODE, mIntent);
		finish();
	}

	/**
	 * Returns a picked district's name and code with the same result code as the other two
	 * setters, then closes.
	 */
	public void setSelectAreaNameX(DistrictEntity districtEntity) {
		Intent mIntent = new Intent();
		mIntent.putExtra("resultAreaName", districtEntity.getAreaName());
		mIntent.putExtra("resultAreaCode", districtEntity.getAreaCode());
		this.setResult(constants.CITYAREA_RESULT_CODE, mIntent);
		finish();
	}

	/**
	 * Same as setSelectAreaNameX, but for a business area. Both use the same extra keys, so the
	 * keys alone do not show which list the choice came from.
	 */
	public void setSelectAreaNameS(BusinessEntity businessEntity) {
		Intent mIntent = new Intent();
		mIntent.putExtra("resultAreaName", businessEntity.getAreaName());
		mIntent.putExtra("resultAreaCode", businessEntity.getAreaCode());
		this.setResult(constants.CITYAREA_RESULT_CODE, mIntent);
		finish();
	}

}
