/*
 * Shows a hotel's photos as swipeable pages, with a row of tab buttons above them and one tab per
 * image category. onCreate reads the hotel id, coordinates and stay dates from the launching
 * intent and posts a hotel-detail request. On success, Gson parses the response into resultHotel
 * and a message with what 200 goes to myHandler. myHandler fills listTag with the category names
 * and calls initTag, which builds the tabs and then the pager. The tab click listeners and the
 * pager's page listener share rbtLast and viewLine, so each keeps the other in sync, and back
 * navigation is blocked for the first three seconds.
 */
package com.galdeto.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyFragmentHotelPhotoAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.product.Staycation.ResultStaycationEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Search.ExperienceSearchActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 酒店相册
 */
public class HotelPhotosActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rltDefault;
	private TextView tvFailure;
	private TextView tvLoad;

	// 导航栏
	RadioGroup rg_nav_content;
	private LinearLayout lytHorizontalScrollView;
	private View rootView;

	private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();

	// 选择大图标签列表
	private List<String> listTag = new ArrayList<String>();

	// fragment的集合
	private ArrayList<Fragment> fragmentList = new ArrayList<>();

	/**
	 * Passed to setOffscreenPageLimit, so up to five pages on each side of the current one stay
	 * alive.
	 */
	private int countTag = 5;
	private LayoutInflater mInflater;
	private ViewPager viewPager;
	private int currentIndicatorLeft = 0;
	/**
	 * rbtLast and viewLine hold the selected tab button and its underline; every selection change
	 * unchecks and hides the old pair before checking and showing the new one.
	 */
	private RadioButton rbtLast = null;
	private View viewLine = null;// 线条
	/**
	 * Both lists are indexed by tab position, which equals the pager page index.
	 */
	private List<RadioButton> listrbt = new ArrayList<>();
	private List<View> listViewLine = new ArrayList<>();
	private TextView tvTitle;
	/**
	 * A quarter of the screen width, so four tabs fill the visible strip; onPageSelected also uses
	 * it to compute scroll offsets.
	 */
	private int indicatorWidth;// 单个分类宽度
	private ImageView ivBack;
	private ImageView ivSearch;
	private HorizontalScrollView id_horizontalScrollView;

	private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();
	private String hotelId;
	private int scrollX;
	private int count;
	private String lng;
	private String lat;
	private String goTimeStr;
	private String liTimeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this); // 将xml布局文件转换成View对象
		setContentView(R.layout.activity_photo_home);
		// Missing extras come back as null; getHotelDetail sends nothing unless both goTimeStr and
		// liTimeStr are present.
		hotelId = getIntent().getStringExtra("hotelId");
		lng = getIntent().getStringExtra("lng");
		lat = getIntent().getStringExtra("lat");
		goTimeStr = getIntent().getStringExtra("goTimeStr");
		liTimeStr = getIntent().getStringExtra("liTimeStr");
		// initView must run first because the response path writes into the views it looks up.
		initView();
		initData();
	}



	private void initData() {
		getHotelDetail();
	}

	private void initTag() {
		// Clearing first stops a repeated successful response from adding a second set of tabs.
		rg_nav_content.removeAllViews();
		listrbt.clear();
		for (int i = 0; i < listTag.size(); i++) {
			/*
			 * 动态加载底部的tab title
			 */
			final LinearLayout layout = (LinearLayout) mInflater.inflate(
					R.layout.sync_nav_radiogroup_item, null);
			final RadioButton rb = (RadioButton) layout
					.findViewById(R.id.rab);
			final View view = layout.findViewById(R.id.viewLine);
			// The button gets id i and its underline i+100, so the click listener can find the
			// underline by id; tab 2 pairs with line id 102.
			rb.setId(i);
			rb.setText(listTag.get(i));
			view.setId(i + 100);

			indicatorWidth = DisplayUtil.getDisplayMetrics(HotelPhotosActivity.this).widthPixels / 4;

			layout.setLayoutParams(new ViewGroup.LayoutParams(
					indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			
			listrbt.add(rb);
			listViewLine.add(view);

			// Tab 0 starts selected, matching page 0 set in initViewPager.
			if (i == 0) {
				rbtLast = listrbt.get(0);
				rbtLast.setChecked(true);
				viewLine = listViewLine.get(0);
				viewLine.setVisibility(View.VISIBLE);
			}
			final int position = i;

			rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {

					// Clicking the selected tab does nothing. setCurrentItem below fires
					// onPageSelected, which finds this button already in rbtLast and so does not
					// toggle it a second time.
					if (rb != rbtLast) {
						if (rbtLast != null) {
							rbtLast.setChecked(false);
							viewLine.setVisibility(View.GONE);
							rbtLast = rb;
							rbtLast.setChecked(true);
							for(int i =0; i<listViewLine.size();i++){
								if (listViewLine.get(i).getId() == rb.getId()+100) {
									viewLine = listViewLine.get(i);
									viewLine.setVisibility(View.VISIBLE);
									System.out.println("===============啊大大============");
								}
							}
						}
						viewPager.setCurrentItem(position);
					}
				}
			});
			rg_nav_content.addView(layout);

		}

		// The pager is built after the tabs because its page listener indexes listrbt by page
		// position.
		initViewPager();
	}

	private void initView() {
		id_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
		// 加载中页面
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		tvLoad.setOnClickListener(this);
		lytHorizontalScrollView = (LinearLayout) findViewById(R.id.lytHorizontalScrollView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		setTextView(tvTitle, "酒店相册", null, null);
		
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		
		// 3秒后才允许返回
		myHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				isBack = true;
			}
		}, 3000);
		// The back icon only finishes the activity once the delayed runnable has set isBack, three
		// seconds after initView.
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isBack){
					finish();
				}
			}
		});
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		ivSearch.setOnClickListener(this);
	}

	/**
	 * Read by both the back icon and the back key; set to true only by the 3000 ms runnable.
	 */
	boolean isBack = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until isBack is set, the back key returns false without reaching super, so this method
		// does not finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(isBack){
				finish();
				return true;				
			}else {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Only what 200 is handled; onSuccess sends it after resultHotel has been replaced.
			if (msg.what == 200) {
				if (Utils.isNull(resultHotel)) {
					return;
				}
				if (Utils.isNull(resultHotel.getData())) {
					return;
				}

				// A null or empty image list shows the rltDefault placeholder and builds no tabs.
				if (Utils.isNull(resultHotel.getData().getDetail().getImages())) {
					rltDefault.setVisibility(View.VISIBLE);
					return;
				}
				if (Utils.isEqualsZero(resultHotel.getData().getDetail().getImages().size())) {
					rltDefault.setVisibility(View.VISIBLE);
					return;
				}
				// 如果请求成功，默认界面可以消掉
				rltDefault.setVisibility(View.GONE);
				listTag.clear();
				// One tag per image group, in response order, so tag i becomes page i in the
				// adapter.
				for (int i = 0; i < resultHotel.getData().getDetail().getImages().size(); i++) {
					listTag.add(resultHotel.getData().getDetail().getImages().get(i).getTypeName());
				}
				System.out.println("所有标签="+ listTag.toString());
				initTag();
			}
		}
	};

	// 网络获取 酒店详情
	private void getHotelDetail() {
		Map<String, String> map1 = new HashMap<>();
		map1.put("hotelId", hotelId);
		//定位
		if(!Utils.isNull(lng)){
			if (Double.parseDouble(lng) != 0) {
				map1.put("lng", lng);
			} 			
		}else if(!Utils.isNull(ConfigApplication.getInstanse().getLng())){
			if (Double.parseDouble(ConfigApplication.getInstanse().getLng()) != 0) {
				map1.put("lng", ConfigApplication.getInstanse().getLng());
			}
		}
		if(!Utils.isNull(lat)){
			if (Double.parseDouble(lat) != 0) {
				map1.put("lat", lat);
			} 	
		}else if(!Utils.isNull(ConfigApplication.getInstanse().getLat())){
			if (Double.parseDouble(ConfigApplication.getInstanse().getLat()) != 0) {
				map1.put("lat", ConfigApplication.getInstanse().getLat());
			}
		}
		
		//入离时间
		if(!Utils.isNull(goTimeStr)){
			map1.put("startTime", goTimeStr);
			if(!Utils.isNull(liTimeStr)){
				map1.put("endTime", liTimeStr);
				HttpUtils utils = new HttpUtils();
				utils.send(HttpRequest.HttpMethod.POST,
						"https://api.hotelhub.example/v2/hotel/hotelDetail.htm",
						Utils.generateRequestParams(map1),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								// The message shown depends on HttpUtil.detect; either way the
								// loading dialog is closed.
								if (HttpUtil.detect(HotelPhotosActivity.this))
									UIHelper.show(HotelPhotosActivity.this, "连接中，请稍后！");
								else
									UIHelper.show(HotelPhotosActivity.this, "请检查你的网络");
								UIHelper.closeLoadingDialog();
							}

							@Override
							public void onStart() {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								System.out.println("户型展示结果="+responseInfo.result);
								UIHelper.closeLoadingDialog();
								JSONObject jsonTop;
								try {
									jsonTop = new JSONObject(responseInfo.result);
									String code = jsonTop.getString("code");
									Gson gson = null;
									// The code is compared as the string "200"; any other code
									// shows the server's message field as a long toast.
									if (code != null && code.equals("200")) {

										gson = new Gson();
										// If the data key is missing, getString throws; the catch
										// only prints the stack trace, so nothing is parsed and no
										// tabs are built.
										jsonTop.getString("data");

										// The whole response body is mapped to
										// ResultHotelHomeEntity, not just the data field.
										resultHotel = gson.fromJson(responseInfo.result,
												ResultHotelHomeEntity.class);
										Message message1 = new Message();
										message1.what = 200;
										myHandler.sendMessage(message1);

									} else {
										String msg = jsonTop.getString("message");
										Toaster.showLong(HotelPhotosActivity.this, msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
			}

		}
	}

	// 初始化
	private void initViewPager() {
		

		 // The cast holds because listTag was created as an ArrayList; the adapter receives the
		 // same tag list and hotel result the tabs were built from.
		 MyFragmentHotelPhotoAdapter myFragmentHotelPhotoAdapter = new MyFragmentHotelPhotoAdapter(getSupportFragmentManager(),(ArrayList<String>) listTag,resultHotel);
		viewPager.setAdapter(myFragmentHotelPhotoAdapter);
		viewPager.setOffscreenPageLimit(countTag); // 缓存fragment的数量
		/*
		 * 导航先第一个选中
		 */
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				System.out.println("当前是第"+position+"页");
				if (listrbt.get(position) != rbtLast) {
					if (rbtLast != null) {
						
						rbtLast.setChecked(false);
						viewLine.setVisibility(View.GONE);
					}
					rbtLast = listrbt.get(position);
					rbtLast.setChecked(true);
					viewLine = listViewLine.get(position);
					viewLine.setVisibility(View.VISIBLE);
					
					// Scrolls the tab strip one screen of four tabs at a time. In the loop the
					// last matching i wins, which is position / 4. Position 5 matches only i=1,
					// giving 4*indicatorWidth. Position 13 matches i=2 and then i=3, giving
					// 12*indicatorWidth.
					if(position<4){
						id_horizontalScrollView.scrollTo(0, 0);
					}else {
						for (int i=1; i < 50; i++) {
							if (position>=(4*i)&&position<(8*i)) {
								
								id_horizontalScrollView.scrollTo(i*4*indicatorWidth, 0);
							}
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The search icon opens ExperienceSearchActivity with type "around" and a right-to-left
		// slide.
		if (v.getId()==R.id.ivSearch) {
			Intent intent = new Intent(HotelPhotosActivity.this, ExperienceSearchActivity.class);
			intent.putExtra("ExperienceType","around");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
		}
		
	}
	@Override
	public String getPageName() {
		return null;
	}

}
