/*
 * Shows holiday travel categories as a swipeable pager with a scrolling row of tabs above it,
 * loaded from a server list of travel types for a start city. Loading starts in onCreate and runs
 * again whenever a broadcast with action zhoubianyouSuccessListener arrives. getTopTagList posts
 * the city code and parses the reply, then hands off to myHandler, which rebuilds the tabs with
 * initTag and then the pages with initViewPager. Tabs and pages share listTag, listrbt and
 * listViewLine by index. rbtLast and viewLine track the checked tab and its visible underline, and
 * both tab clicks and page swipes keep them in step.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyFragmentPagerAroundAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.entity.route.TravelTypeList;
import com.galdeto.entity.route.TravelTypeListBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**假期好去处*/
public class GoodLineHomeActivity extends BaseActivity implements View.OnClickListener{

	
	private RelativeLayout rltZby,rltCjy,rltGn,rltRm;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private ImageView ivBack;
	private RadioButton rabZby ,rabCjy,rabGn,rabRm;
	private View view_b_line1,view_b_line2,view_b_line3,view_b_line4;
	private int count;
	private int currentIndicatorLeft = 0;
	/**
	 * Number of tabs that fit across the screen; it sets the tab width and the pager's offscreen
	 * page limit.
	 */
	private int countTag = 4;
	private HorizontalScrollView id_horizontalScrollView;
	RadioGroup rg_nav_content;
	/**
	 * Width of each tab in pixels, which is screen width divided by countTag (for example 1080 / 4
	 * = 270). It is also the unit for scrolling the tab strip.
	 */
	private int indicatorWidth;
	/**
	 * The checked tab, or null until initTag runs; viewLine holds that tab's underline.
	 */
	private RadioButton rbtLast = null;
	private List<RadioButton> listrbt = new ArrayList<RadioButton>();
	private View viewLine = null;
	private List<View> listViewLine = new ArrayList<View>();
	/**
	 * Travel type code of the tab to open first, taken from the launch intent and later from the
	 * broadcast.
	 */
	private String fromType = null;
	private RelativeLayout rytHead;
	private int scrollX ;
	/**
	 * Start city code sent with the tag request and left out when null; the broadcast's cityCode
	 * extra replaces it.
	 */
	private String lasetCityCode = "";
	private String lasetCityName = "";
	private LayoutInflater mInflater;
	private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity=new ResultMyHomeHolidayEntity();  	
	private TravelTypeList travelTypeList = new TravelTypeList();
	private List<TravelTypeListBean> listTag = new ArrayList<TravelTypeListBean>();
	ConfigApplication configApplication;
	
	private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;
	private ContractStatusReceiver1 contractStatusReceiver;
	/**选择周边游标签后,重新加载数据*/
	class ContractStatusReceiver1 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the city code and fromType change, and lasetCityName keeps its start value;
			// initData then fetches the tags again, which rebuilds the tabs and pages.
			if(intent.getAction().equals("zhoubianyouSuccessListener")){
				lasetCityCode = intent.getStringExtra("cityCode");
				fromType = intent.getStringExtra("fromType");
				initData();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("zhoubianyouSuccessListener");
		contractStatusReceiver = new ContractStatusReceiver1();
		// Registered here and unregistered in onDestroy, so reload broadcasts are received for the
		// whole life of the activity, even while another activity is in front.
		registerReceiver(contractStatusReceiver, intentFilter);
		
		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.good_line_home);
		Intent it = getIntent() ;
		configApplication = ConfigApplication.getInstanse();
		
		lasetCityName =configApplication.getStartCity(); 
		// The first city code comes from a fixed city name, not from the configured start city
		// stored in lasetCityName.
		lasetCityCode =  DateUtils.getCityCode(GoodLineHomeActivity.this, "琼海市");
		fromType = it.getStringExtra("fromType");
		
		// Views are bound before the request starts because its reply fills rg_nav_content and
		// viewPager.
		initView();
		initData() ;
		
	}
	
	private void initView() {
		rytHead =(RelativeLayout) findViewById(R.id.rytHead);
		
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		ivBack = (ImageView)findViewById(R.id.ivBack);
		id_horizontalScrollView = (HorizontalScrollView)findViewById(R.id.id_horizontalScrollView);
		rg_nav_content = (RadioGroup)findViewById(R.id.rg_nav_content);
		
		// Tapping the header opens the city picker with a slide transition.
		rytHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodLineHomeActivity.this, RouteMudiCityActivitys.class) ;
				startActivity(intent) ;
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish() ;
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(contractStatusReceiver);
		super.onDestroy();
	}
	
	/**初始化Fragment*/
	private void initViewPager() {
		if(Utils.isNull(listTag))return;
		if(Utils.isEqualsZero(listTag.size()))return;
		MyFragmentPagerAroundAdapter adapter=new MyFragmentPagerAroundAdapter(getSupportFragmentManager(),(ArrayList<TravelTypeListBean>) listTag);
		viewPager.setAdapter(adapter);
		// Keeps up to countTag (4) pages on each side of the current page alive, so swiping
		// between nearby tabs does not recreate them.
		viewPager.setOffscreenPageLimit(countTag);
		if(Utils.isNull(listTag))return;
		if(Utils.isEqualsZero(listTag.size()))return;
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				System.out.println("当前是第"+position+"页");
				// listrbt is indexed like the pages, so position picks the tab to check; nothing
				// happens if that tab is already rbtLast.
				if(listrbt.get(position) != rbtLast){
					if(rbtLast != null){//先取消旧的标签
						rbtLast.setChecked(false);
						viewLine.setVisibility(View.GONE);
					}
					rbtLast = listrbt.get(position);//选中新标签
					rbtLast.setChecked(true);
					viewLine = listViewLine.get(position);
					viewLine.setVisibility(View.VISIBLE);
					//前4个标签不滚动，之后按每4个标签的宽度滚动
					if(position < 4){
						id_horizontalScrollView.scrollTo(0, 0);
					}else{
						// Each matching i calls scrollTo again, so the last match sets the offset.
						// For example, position 5 matches only i=1 and scrolls to 4w, while
						// position 13 matches i=2 and then i=3 and ends at 12w.
						for(int i = 1 ;i<50;i++){
							if(position >= (4*i)&&position < (8*i)){
								id_horizontalScrollView.scrollTo(indicatorWidth*4*i, 0);
							}
						}
					}
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
		// fromType is compared with each tag's travel type code. If none matches, the pager is
		// left on its current page. The listener above is already attached, so the tab
		// strip follows this first page too.
		if(!Utils.isNull(fromType)){
			for(int i= 0 ;i<listTag.size();i++){
				if(listTag.get(i).getTravelTypeCode().equals(fromType)){
					viewPager.setCurrentItem(i);
					break;
				}
			}
		}else{
			viewPager.setCurrentItem(0);
		}
	}
	

	// 生成标签并添加到RadioGroup中
	private void initTag() {
		// All old tabs and their lists are cleared so that a reload does not add a second set.
		rg_nav_content.removeAllViews();
		listrbt.clear();
		listViewLine.clear();
		// 初始化布局	
		for (int i = 0; i < listTag.size(); i++) {
			LinearLayout layout=(LinearLayout)mInflater.inflate(R.layout.sync_nav_radiogroup_item, null);
			final RadioButton rb = (RadioButton) layout.findViewById(R.id.rab);
			final View view = layout.findViewById(R.id.viewLine);

			// Radio ids are the index and underline ids are the index plus 100, which lets the
			// click handler find a tab's underline by id.
			rb.setId(i);
			rb.setText(listTag.get(i).getTravelTypeName());
			view.setId(i+100);
			// Recomputed for each tag with the same result, so every tab is one quarter of the
			// screen wide.
			indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels
					/ countTag;
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth,	ViewGroup.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(params);
			listrbt.add(rb);
			listViewLine.add(view);
			final int position = i ;
			// The first tab starts checked, matching page 0 before any pager callback runs.
			if(i == 0){
				rbtLast = listrbt.get(0);
				rbtLast.setChecked(true);
				viewLine = listViewLine.get(0) ;
				viewLine.setVisibility(View.VISIBLE);
			}
			
			rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selection is updated here before setCurrentItem, so onPageSelected then sees
					// this tab as rbtLast and skips its own update and its scroll.
					if(rb != rbtLast){
						if(rbtLast != null){//先取消旧的标签
							rbtLast.setChecked(false);
							viewLine.setVisibility(View.GONE);
							rbtLast = rb ;
							rbtLast.setChecked(true);
							//选中新的
							for(int j=0;j<listViewLine.size();j++){
								if(listViewLine.get(j).getId()==(rb.getId()+100)){
									viewLine = listViewLine.get(j);
									viewLine.setVisibility(View.VISIBLE);
									System.out.println("===============啊大大============");
								}
							}
						}
						// Runs whether or not rbtLast was set, so the pager always moves to the
						// clicked tab's index.
						viewPager.setCurrentItem(position);//切换viewPage
					}
				}
			});
			rg_nav_content.addView(layout);
		}
	}
	
	
	private void initData() {
		getTopTagList() ;
	}


	@Override
	public void onClick(View v) {
		// Maps three layout ids to the first three pages; any other view id is ignored.
		switch (v.getId()) {
		
		case R.id.rltDjb:
			viewPager.setCurrentItem(0);
			break;
			
		case R.id.rltFixDjb:
			viewPager.setCurrentItem(1);
			break;
			
		case R.id.rltZzb:
			viewPager.setCurrentItem(2);
			break;
			
		default:
			break;
		}
	}
	
	/**获取线路标签列表*/
	private void getTopTagList() {
		Map<String, String> requestMap = new HashMap<String, String>();
		// With no city code the request goes out without startCityCode.
		if(!Utils.isNull(lasetCityCode))
			requestMap.put("startCityCode", lasetCityCode);
		HttpUtils httpUtils = new HttpUtils();	
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/route/travelTypeList.htm",
				Utils.generateRequestParams(requestMap),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// 开始请求的时候触发
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure text depends on HttpUtil.detect: one message when it returns
						// true and a network check prompt otherwise.
						if(HttpUtil.detect(GoodLineHomeActivity.this)){
							UIHelper.show(GoodLineHomeActivity.this,"连接中，请稍后！");
						}else{
							UIHelper.show(GoodLineHomeActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The loading dialog is closed before parsing, so a parse error cannot
						// leave it open.
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObjects = new JSONObject(responseInfo.result);
							System.out.println("旅游圈线路标签列表="+responseInfo.result);
							String code = jsonObjects.getString("code");
							// Only the string "200" counts as success. A missing code or message
							// key makes getString throw, and the catch below only prints it,
							// leaving the screen unchanged.
							if (code != null&&code.equals("200")) {
								jsonObjects.optString("data");
								Gson gson = new Gson();
								// Gson parses the whole reply body into TravelTypeList, not only
								// the data field.
								travelTypeList = gson.fromJson(responseInfo.result, TravelTypeList.class);
								Message msg=new Message();
								msg.what=300;
								// The result goes through myHandler, so the rebuild of the tabs
								// and pager runs from the message queue of the thread that owns
								// the handler.
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								String message = jsonObjects.getString("message");
								Toaster.showLong(GoodLineHomeActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
		});
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * handleMessage runs there. The value 300 must match the one sent in onSuccess.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==300){
				// If the data is null, the method returns and the previous tabs and pages stay as
				// they were.
				if(Utils.isNull(travelTypeList))return;
				if(Utils.isNull(travelTypeList.getData()))return;
				listTag.clear();
				listTag = (ArrayList<TravelTypeListBean>) travelTypeList.getData();//获取标签列表
				// initTag must run first, because the page listener and the starting
				// setCurrentItem read listrbt and listViewLine.
				initTag();
				initViewPager();
			}
			
		}
	};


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
		// Returns a fixed page name that does not change with the selected tab.
		return "PaymentForBuyFixPrdPage";
	}

}
