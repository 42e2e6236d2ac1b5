/*
 * Runs a stay-booking form: the destination list is loaded over POST on creation, and the user
 * then picks a check-in date, a check-out date, a destination and a house type from bottom popups.
 * Each popup's confirm listener validates the choice and writes it into the shared selection
 * fields (Startdays, Enddays, areaCode, houseCode). Choosing a destination clears houseCode and
 * fetches that destination's house types. Both network callbacks park the parsed result in a field
 * and post a message to myHandler, which copies it into arealist or houselist. Submit checks all
 * four selections in order, then opens ConfirmOrderForBookActivity with them.
 */
package com.galdeto.ui.Travelrouteplanning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.yuyue.AreaPartinfo;
import com.galdeto.entity.yuyue.ResultArea;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowSelectorArea;
import com.galdeto.widget.popupwindow.PopupWindowSelectorHouseType;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约入住
 */

public class RoomReservationActivity extends BaseActivity implements
		View.OnClickListener {

	private ConfigApplication mApplication;
	private ImageView ivBack;
	private TextView tvTitle;
	private RelativeLayout rltSubmit;
	private LinearLayout lytBtnStartDay;
	private TextView tvStartDay;
	private LinearLayout lytBtnEndDay;
	private TextView tvEndDay;
	private LinearLayout lytBtnDestination;
	private TextView tvDestination;
	private LinearLayout lytBtnHouseType;
	private TextView tvHouseType;
	private LinearLayout lytImg;
	private ImageView ivHouseTypeImg;
	private TextView tvBedDesc;
	private TextView tvAssortDesc;
	/**
	 * Dates as year-month-day strings built from the picker labels; null means not chosen. The
	 * listeners reset them to null when a choice is rejected, and the house-type and submit checks
	 * test them for null.
	 */
	private String Startdays = null;
	private String Enddays = null;
	private PopupWindowSelectorTime menuDayWindow;// 底部弹出时间选择器
	private PopupWindowSelectorArea menuAreaWindow;// 目的地
	
	/**
	 * Filled only by myHandler case 1; while it is empty the destination popup is never shown.
	 */
	private List<AreaPartinfo> arealist = new ArrayList<AreaPartinfo>();
	/**
	 * Id of the chosen area, sent as the id parameter of the house-type request and passed on
	 * submit under the extra name "baseCode".
	 */
	private String areaCode = null;
	private String baseCode = null;
	private PopupWindowSelectorHouseType menuHouseTypeWindow;// 户型
	private List<ResultBaseHouseTypeEntity1> houselist = new ArrayList<ResultBaseHouseTypeEntity1>();
	/**
	 * Stays null until a house type is confirmed, and is reset whenever a destination is picked,
	 * so submit always needs a house type chosen after the latest destination.
	 */
	private String houseCode = null;

	/**
	 * Parsed response held between the network callback and myHandler, which reads it when message
	 * 1 arrives.
	 */
	private ResultArea resultArea;
	/**
	 * Parsed house-type response, read by myHandler on message 2.
	 */
	private ResultBaseHouseTypeEntity resultbasehousetype;
	private String areaStr;// 目的地
	private String houseStr;// 户型
	/**
	 * Index into houselist of the last confirmed house type; the preview tap only toasts it.
	 */
	private int houseposition;

	/**
	 * Shows the stub drawable while loading and for an empty URI, and caches house-type images in
	 * memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.testpic1) // 设置图片下载期间显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.showImageForEmptyUri(R.drawable.testpic1)// 设置图片Uri为空或是错误的时候显示的图片
			.build();
	private ResultBaseHouseTypeEntity1 resultBaseHouseTypeEntity1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (ConfigApplication) getApplicationContext();
		setContentView(R.layout.activity_trave_route_planning);
		// Views must be bound before initData, because the network callbacks and handler later
		// write into them.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		getBaseSimple();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("预约入住");
		rltSubmit = (RelativeLayout) findViewById(R.id.rltSubmit);
		lytBtnStartDay = (LinearLayout) findViewById(R.id.lytBtnStartDay);
		tvStartDay = (TextView) findViewById(R.id.tvStartDay);
		lytBtnEndDay = (LinearLayout) findViewById(R.id.lytBtnEndDay);
		tvEndDay = (TextView) findViewById(R.id.tvEndDay);
		lytBtnDestination = (LinearLayout) findViewById(R.id.lytBtnDestination);
		tvDestination = (TextView) findViewById(R.id.tvDestination);
		lytBtnHouseType = (LinearLayout) findViewById(R.id.lytBtnHouseType);
		tvHouseType = (TextView) findViewById(R.id.tvHouseType);
		lytImg = (LinearLayout) findViewById(R.id.lytImg);
		ivHouseTypeImg = (ImageView) findViewById(R.id.ivHouseTypeImg);
		tvBedDesc = (TextView) findViewById(R.id.tvBedDesc);
		tvAssortDesc = (TextView) findViewById(R.id.tvAssortDesc);

		// Every button routes to this activity's onClick, which dispatches on the view id.
		lytImg.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		lytBtnStartDay.setOnClickListener(this);
		lytBtnEndDay.setOnClickListener(this);
		lytBtnDestination.setOnClickListener(this);
		lytBtnHouseType.setOnClickListener(this);
		rltSubmit.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:// 返回
			this.finish();
			break;
		case R.id.lytBtnDestination:// 目的地
			showTimeSelectorArea();
			break;
		case R.id.lytBtnStartDay:// 入住日期
			showTimeSelectorStart();
			break;
		case R.id.lytBtnEndDay:// 离开日期
			// Gated on the start text view not showing the placeholder rather than on Startdays.
			// Both are reset together when a start date is rejected, so this still means a valid
			// start exists.
			if (!tvStartDay.getText().equals("选择日期")) {
				showTimeSelectorEnd();
			} else {
				showToast("请您先选择入住时间");
			}

			break;
		case R.id.lytBtnHouseType:// 户型
			// A house type can only be chosen after both dates and a destination. Even then the
			// popup stays hidden until houselist has been filled.
			if (Startdays == null) {
				showToast("请先选择入住时间");
			} else if (Enddays == null) {
				showToast("请先选择离开时间");
			} else if (areaCode == null) {
				showToast("请先选择目的地");
			} else {
				showTimeSelectorHouse();
			}

			break;

		case R.id.lytImg:// 户型预览
			showToast("houseposition=" + houseposition);
			break;
		case R.id.rltSubmit:// 提交
			if (Startdays == null) {
				showToast("请选择入住时间");
			} else if (Enddays == null) {
				showToast("请选择离开时间");
			} else if (areaCode == null) {
				showToast("请先选择目的地");
			} else if (houseCode == null) {
				showToast("请选择户型");
			} else {
				// Dates, destination and house type are passed as their displayed text, alongside
				// areaCode and houseCode. The "" + prefix makes every extra a String.
				Intent mIntent = new Intent(this,
						ConfirmOrderForBookActivity.class);
				mIntent.putExtra("startDay", "" + tvStartDay.getText().toString());
				mIntent.putExtra("endDay", "" + tvEndDay.getText().toString());
				mIntent.putExtra("destination", "" + tvDestination.getText().toString());
				mIntent.putExtra("baseCode", "" + areaCode);
				mIntent.putExtra("houseType", "" + tvHouseType.getText().toString());
				mIntent.putExtra("houseCode", "" + houseCode);
				startActivity(mIntent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * 显示时间选择器(开始时间)
	 */
	private void showTimeSelectorStart() {
		// Each call builds a fresh popup and overwrites menuDayWindow. The start and end listeners
		// read their pickers through this shared field, so it must point at the popup currently
		// shown.
		menuDayWindow = new PopupWindowSelectorTime(RoomReservationActivity.this,
				itemClickStart, "选择入住时间");
		// 显示窗口
		menuDayWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	/**
	 * 显示时间选择器(离开时间)
	 */
	private void showTimeSelectorEnd() {
		menuDayWindow = new PopupWindowSelectorTime(RoomReservationActivity.this,
				itemClickEnd, "选择离开时间");
		// 显示窗口
		menuDayWindow.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	@SuppressWarnings("deprecation")
	/**
	 * 显示目的地选择
	 */
	private void showTimeSelectorArea() {
		// Tapping before the destination response has arrived, or after an empty one, does
		// nothing.
		if(arealist!= null && arealist.size() != 0){
			menuAreaWindow = new PopupWindowSelectorArea(RoomReservationActivity.this,
					itemClickArea, "选择目的地");
			// 显示窗口
			menuAreaWindow.showAtLocation((View) findViewById(R.id.showPop),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		}
	}
	
	/**
	 * 显示户型选择
	 */
	private void showTimeSelectorHouse() {
		// Same guard as the destination popup: an empty houselist means no popup.
		if(houselist!= null && houselist.size() != 0){
			menuHouseTypeWindow = new PopupWindowSelectorHouseType(RoomReservationActivity.this,
					itemClickHouseType, "选择入住户型");
			// 显示窗口
			menuHouseTypeWindow.showAtLocation((View) findViewById(R.id.showPop),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		}
		
	}

	/**
	 * popwindow list的item点击事件
	 */
	private View.OnClickListener itemClickStart = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnGo:
				// Each picker label is split on its unit character and the part before it is kept.
				// For example, labels Y年, M月 and D日 give "Y-M-D".
				String string1 = menuDayWindow.wheertimepicker.yearPicker
						.getSelectedText().toString();
				String[] strs1 = string1.split("[年]");

				String string2 = menuDayWindow.wheertimepicker.monthPicker
						.getSelectedText().toString();
				String[] strs2 = string2.split("[月]");

				String string3 = menuDayWindow.wheertimepicker.dayPicker
						.getSelectedText().toString();
				String[] strs3 = string3.split("[日]");

				Startdays = strs1[0] + "-" + strs2[0] + "-" + strs3[0];
				try {
					//选择的时间
					long start = DateUtils.stringToLong(Startdays,
							"yyyy-MM-dd");
					//现在的时间
					long now = DateUtils.stringToLong(DateUtils.getDateENNO(),
							"yyyy-MM-dd");
					// Both values are parsed with the same pattern, so a start equal to today
					// passes and only an earlier day is rejected. On rejection the popup is not
					// dismissed, so the user can pick again.
					if (start < now) {
						tvStartDay.setText("选择日期");
						Startdays = null;
						showToast("选择的入住日期已失效");
					} else {
						tvStartDay.setText(Startdays);
						//已经选择了离开时间的一些判断
						if(!tvEndDay.getText().toString().equals("选择日期")){
							long likai = DateUtils.stringToLong(
									tvEndDay.getText().toString(),
									"yyyy-MM-dd");
							if(start >= likai){//选择的开始时间不早于结束时间
								tvEndDay.setText("选择日期");
								Enddays = null;
								showToast("入住日期已更改，您需要重新选择离开日期");
							}
						}
						menuDayWindow.dismiss();
					}
				} catch (ParseException e) {
					// On a parse failure the popup stays open and the text views are left
					// unchanged.
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * popwindow list的item点击事件
	 */
	private View.OnClickListener itemClickEnd = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnGo:
				String string1 = menuDayWindow.wheertimepicker.yearPicker
						.getSelectedText().toString();
				String[] strs1 = string1.split("[年]");

				String string2 = menuDayWindow.wheertimepicker.monthPicker
						.getSelectedText().toString();
				String[] strs2 = string2.split("[月]");

				String string3 = menuDayWindow.wheertimepicker.dayPicker
						.getSelectedText().toString();
				String[] strs3 = string3.split("[日]");

				// Enddays is assigned before validation and set back to null if the check fails.
				Enddays = strs1[0] + "-" + strs2[0] + "-" + strs3[0];

				try {
					// 入住时间
					long qu = DateUtils.stringToLong(tvStartDay.getText()
							.toString(), "yyyy-MM-dd");
					// 离开时间
					long likai = DateUtils.stringToLong(Enddays, "yyyy-MM-dd");
					// Check-out must be strictly after check-in, so a same-day pair is rejected
					// and the popup stays open.
					if (qu < likai) {
						tvEndDay.setText(Enddays);
						menuDayWindow.dismiss();
					} else {
						tvEndDay.setText("选择日期");
						Enddays = null;
						showToast("选择有误，离开日期不能早于入住日期");
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * popwindow list的item点击事件(地点)
	 */
	private View.OnClickListener itemClickArea = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnGo:
				// The area popup's yearPicker column lists the destinations, and its selected
				// index is used directly into arealist. The two must therefore be in the same
				// order.
				int position = menuAreaWindow.wheertimepicker.yearPicker
						.getSelected();
				menuAreaWindow.dismiss();
				areaCode = arealist.get(position).getId();
				baseCode = arealist.get(position).getCode();
				// Clearing houseCode forces a new house-type choice before submit. The house-type
				// request below then refills houselist for the new area.
				houseCode = null;
				tvDestination.setText(arealist.get(position).getName());
				getBaseHouseType(areaCode);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * popwindow list的item点击事件(户型)
	 */
	private View.OnClickListener itemClickHouseType = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnGo:
				// The same column index is used into houselist, which must match the order the
				// popup displays.
				houseposition = menuHouseTypeWindow.wheertimepicker.yearPicker
						.getSelected();
				menuHouseTypeWindow.dismiss();
				houseCode = houselist.get(houseposition).getHouseCode();
				resultBaseHouseTypeEntity1 = houselist.get(houseposition);
				tvHouseType.setText(resultBaseHouseTypeEntity1.getHouseName());
				// Loads the house-type image with mOptions, so the stub drawable shows while it
				// loads or when the URL is empty.
				ImageLoader.getInstance().displayImage(resultBaseHouseTypeEntity1.getHouseUrl(), ivHouseTypeImg, mOptions);
				tvBedDesc.setText(resultBaseHouseTypeEntity1.getBedDesc());
				tvAssortDesc.setText(resultBaseHouseTypeEntity1.getAssortDesc());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取目的地列表
	 */
	private void getBaseSimple() {
		// No parameters are sent; Utils.generateRequestParams builds the request body from the
		// empty map.
		Map<String, String> params = new HashMap<String, String>();
 		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://app.travel.example/product/queryBaseSimple.htm",
				Utils.generateRequestParams(params),

				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception,
										  String message) {
						// On failure the message depends on whether HttpUtil.detect reports a
						// connection. The loading dialog is closed on both the success and failure
						// paths.
						if (HttpUtil.detect(RoomReservationActivity.this)) {
							UIHelper.show(RoomReservationActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(RoomReservationActivity.this, "请检查你的网络");
						}
                        UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							System.out.println(responseInfo.result);
							String code = jsonObject.getString("code");

							// Only code "200" is treated as success. The body is parsed a second
							// time with Gson into resultArea, and message 1 hands it to myHandler.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultArea = gson.fromJson(
										responseInfo.result, ResultArea.class);
								Message message = new Message();
								message.what = 1;
								myHandler.sendMessage(message);

							} else {
								// Any other code shows the server's message. Code "1017"
								// additionally opens LoginActivity.
								String msg = jsonObject.getString("message");
								Toaster.showLong(RoomReservationActivity.this, msg);
								if (code.equals("1017")) {
									Intent mIntent = new Intent(
											RoomReservationActivity.this,
											LoginActivity.class);
									startActivity(mIntent);
									overridePendingTransition(
											R.anim.slide_right_in,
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
	 * 根据基地id获取基地户型
	 */
	private void getBaseHouseType(String baseId) {
		Map<String, String> params = new HashMap<String, String>();
		// baseId is the areaCode of the destination just picked.
		params.put("id", baseId);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://app.travel.example/product/getBaseHouseType.htm",
				Utils.generateRequestParams(params),

				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException exception,
										  String message) {
						if (HttpUtil.detect(RoomReservationActivity.this)) {
							UIHelper.show(RoomReservationActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(RoomReservationActivity.this, "请检查你的网络");
						}
                        UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							System.out.println("基地戶型返回="+responseInfo.result);
							String code = jsonObject.getString("code");

							// Code "200" parses the body into resultbasehousetype and posts
							// message 2. Any other code only shows the server's message.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultbasehousetype = gson.fromJson(
										responseInfo.result, ResultBaseHouseTypeEntity.class);
								Message message = new Message();
								message.what = 2;
								myHandler.sendMessage(message);

							} else {
								String msg = jsonObject.getString("message");
								Toaster.showLong(RoomReservationActivity.this, msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	
	private Handler myHandler = new Handler() {
		// Loop counter shared by both cases.
		private int i;

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 目的地列表

				// Clearing first keeps a repeated response from duplicating entries. An empty or
				// null data list leaves arealist empty and skips the application update.
				arealist.clear();
				if (resultArea.getData() != null
						&& resultArea.getData().size() > 0) {
					for (i = 0; i < resultArea.getData().size(); i++) {
						arealist.add(resultArea.getData().get(i));
					}
					mApplication.setArealist(arealist);
				}
				
				break;
			case 2:// 户型列表

				// Same refill rule as case 1. Here an empty result leaves houselist empty, so the
				// house-type popup will not open for that destination.
				houselist.clear();
				if (resultbasehousetype.getData() != null
						&& resultbasehousetype.getData().size() > 0) {
					for (i = 0; i < resultbasehousetype.getData().size(); i++) {
						houselist.add(resultbasehousetype.getData().get(i));
					}
					mApplication.setHousetypelist(houselist);
				}
			default:
				break;
			}
		};
	};

	
}
