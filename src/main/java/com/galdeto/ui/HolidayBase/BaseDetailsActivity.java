/*
 * Shows a holiday base's detail page: a top image banner, three tabs (a room-type list, an
 * introduction web page with the address, and a nearby-guide web page) and a buy bar that sticks
 * while scrolling. onCreate reads the "code" and "id" extras, wires the views, then fires two POST
 * requests. Each success callback parses the JSON with Gson into a field and posts a message (200
 * for details, 300 for room types) to myHandler, which fills the views. The text of tvFailure
 * serves as page status: the failure callbacks, tab listeners, handler and retry button all
 * compare it against fixed strings to decide what to show or refetch.
 */
package com.galdeto.ui.HolidayBase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyBaseDetailsAdapter;
import com.galdeto.adapter.MyHouseBookAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.holidaybase.PrdActEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.ResultHolidayBaseDetailsEntity;
import com.galdeto.entity.holidaybase.ResultHolidayBaseDetailsEntity1;
import com.galdeto.tool.HttpUtil;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayProjectActivity;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.CustomListView1;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for the back and retry taps, for banner item taps, and for
 * MyScrollView scrolls that move the sticky buy bar.
 */
public class BaseDetailsActivity extends BaseActivity implements
		View.OnClickListener, OnItemClickListener,
		MyScrollView.OnScrollListener {

	private RelativeLayout rltBar;
	private RadioButton rbt1, rbt2, rbt3, rbt4;
	private ConvenientBanner convenientBanner;
	private Context mContext;
	/**
	 * code keys the details request and baseid keys the room-type request; either request is
	 * skipped when its value is missing.
	 */
	private String code,baseid;
	private  MyHouseBookAdapter myBaseHouseTypeAdapter;
	private MyBaseDetailsAdapter myBaseDetailsAdapter;
	private ImageView ivBack;
	private WebView webView1,webView3;
	private CustomListView1 lv2;
	private TextView tvTitle,tvAddress,tvFailure,tvLoad;
	private RelativeLayout rltTitler,rltDefault,rltAddress;
	private LinearLayout lytShow;
	/**
	 * Heights measured in initView before the first layout pass, so they are available at once
	 * rather than only after the views are laid out.
	 */
	private int mTitleHeight1,mAdHeight1,mBarHeight;
	private MyScrollView myScrollView;
	private LinearLayout mBuyLayout, mTopBuyLayout;
	private View view1,view2,view3,view4;
	/**
	 * Starts as an empty entity, so a tab switched to before the details response sees an object
	 * without data rather than null, and shows its empty-state message.
	 */
	private ResultHolidayBaseDetailsEntity resultbase=new ResultHolidayBaseDetailsEntity();
	/**
	 * Number of banner image URLs in the last details response, or 0 when it had none.
	 */
	private int countAd = 0;
	private String prointroduction = "http://file.resort.example/static/protocol.html";
	private String rimstrategy="http://file.resort.example/static/protocol.html";
	private ResultBaseHouseTypeEntity resultbasehousetype=new ResultBaseHouseTypeEntity();
	/**
	 * Initially empty backing list handed to the room-type adapter; the handler later swaps in the
	 * server data through the adapter's change method.
	 */
	private List<ResultBaseHouseTypeEntity1> listhouse=new ArrayList<ResultBaseHouseTypeEntity1>();
	private boolean isWeb1=true;
	
/**
 * Banner URLs rebuilt from scratch on every details response, so a retry does not duplicate
 * images.
 */
private List<String> networkImages=new ArrayList<String>();
private List<ResultHolidayBaseDetailsEntity1>listbase=new ArrayList<ResultHolidayBaseDetailsEntity1>();



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_details_home);
		code=getIntent().getStringExtra("code");
		baseid=getIntent().getStringExtra("id");
		// initView must run before initData, because the request callbacks and the handler write
		// into views that initView looks up.
		initView();
		initData();
	}

	private void initView() {
		ivBack=(ImageView)findViewById(R.id.ivBack);
		myScrollView = (MyScrollView) findViewById(R.id.scrollView);
		rltTitler = (RelativeLayout)findViewById(R.id.rltTitleBar);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		lytShow = (LinearLayout) findViewById(R.id.lytShow);
		webView1 = (WebView) findViewById(R.id.webView1);
		rltAddress = (RelativeLayout) findViewById(R.id.rltAddress);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		webView3 = (WebView) findViewById(R.id.webView3);
		 rltDefault=(RelativeLayout) findViewById(R.id.rltDefault);
	        tvFailure=(TextView)findViewById(R.id.tvFailure);
	        tvLoad=(TextView)findViewById(R.id.tvLoad);
	        tvLoad.setOnClickListener(this);
		// Both pages get JavaScript and network images enabled and the same user agent: the
		// default string with " WYWL/" and the app version name appended.
		webView1.getSettings().setJavaScriptEnabled(true);
		webView3.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setBlockNetworkImage(false);
		webView3.getSettings().setBlockNetworkImage(false);
		String ua = webView1.getSettings().getUserAgentString();
		webView1.getSettings().setUserAgentString(ua
				+ " WYWL/" + DateUtils.getVersionName(this));
		webView3.getSettings().setUserAgentString(ua
				+ " WYWL/" + DateUtils.getVersionName(this));
		// Returning true after loading the URL in the same view keeps every link the page follows
		// inside this WebView instead of handing it to another app.
		webView1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		webView3.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		lv2 = (CustomListView1) findViewById(R.id.lv2);
		myBaseHouseTypeAdapter=new MyHouseBookAdapter(this, (ArrayList)listhouse);
		lv2.setAdapter(myBaseHouseTypeAdapter);
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(BaseDetailsActivity.this,HouseKindActivity.class);
				if( Utils.isNull(resultbasehousetype)){
					showToast("该户型产品不存在");
					return ;
				}
				if(Utils.isNull(resultbasehousetype.getData())){
					showToast("该户型产品不存在");
					return ;
				}
				List< ResultBaseHouseTypeEntity1>list=resultbasehousetype.getData();
				// The tapped position is shifted down by one before indexing the data, so position
				// 1 reads element 0. Each check below shows the same "product does not exist"
				// toast and stops before starting the activity.
				if(Utils.isNull(list.get(position-1))){
					showToast("该户型产品不存在");
					return ;
				}
				if(Utils.isNull(resultbasehousetype.getData().get(position-1).getHouseCode())){
					showToast("该户型产品不存在");
					return ;
				}
				intent.putExtra("code", resultbasehousetype.getData().get(position-1).getHouseCode());
				startActivity(intent);
			}
		});
		rltBar = (RelativeLayout) findViewById(R.id.rltBar);
		mBuyLayout = (LinearLayout) findViewById(R.id.buy);
		mTopBuyLayout = (LinearLayout) findViewById(R.id.top_buy_layout);
		myScrollView.setOnScrollListener(this);
		mTopBuyLayout.setClickable(false);
		rbt1 = (RadioButton) findViewById(R.id.rbt1);
		rbt2 = (RadioButton) findViewById(R.id.rbt2);
		rbt3 = (RadioButton) findViewById(R.id.rbt3);
		rbt4 = (RadioButton) findViewById(R.id.rbt4);
		view1=findViewById(R.id.view1);
		view2=findViewById(R.id.view2);
		view3=findViewById(R.id.view3);
		view4=findViewById(R.id.view4);
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);// 顶部轮播
		convenientBanner.setOnItemClickListener(this);
	
		ivBack.setOnClickListener(this);
		// Measures the title bar, banner and tab bar by hand so their heights are known before
		// layout; see measureView.
		measureView(rltTitler);
		mTitleHeight1 = rltTitler.getMeasuredHeight();
		measureView(convenientBanner);
		mAdHeight1 = convenientBanner.getMeasuredHeight();
		measureView(rltBar);
		mBarHeight = rltBar.getMeasuredHeight();
		// After every layout pass the sticky bar is placed again for the current scroll offset,
		// since a relayout would otherwise put mTopBuyLayout back at its layout position.
		findViewById(R.id.showPop).getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								onScroll(myScrollView.getScrollY());
							}
						});
		// Room-type tab: shows the banner and list and hides both web pages and the address. A
		// standing network failure keeps the failure panel with its retry button; an absent or
		// empty room list shows the no-room-type message; otherwise the status panel is hidden.
		rbt1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					init1view();
					convenientBanner.setVisibility(View.VISIBLE);
					webView3.setVisibility(View.GONE);
					lv2.setVisibility(View.VISIBLE);
					lytShow.setVisibility(View.GONE);
					webView1.setVisibility(View.GONE);
					rltAddress.setVisibility(View.GONE);
					if(tvFailure.getText().toString().equals("网络连接失败")){
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
						tvLoad.setVisibility(View.VISIBLE);
						return;
					}
					if(Utils.isNull(resultbasehousetype)){
						hasNoHouseInfo();
						return;
					}
					if(Utils.isNull(resultbasehousetype.getData())){
						hasNoHouseInfo();
						return;
					}
					if(Utils.isEqualsZero(resultbasehousetype.getData().size())){
						hasNoHouseInfo();
						return;
					}
					rltDefault.setVisibility(View.GONE);
					
				}
			}
		});
		// Introduction tab: shows the banner, webView1 and the address row. With no network
		// failure, the panel is hidden only if the details response carried a non-empty info URL;
		// otherwise the no-introduction message appears with retry.
		rbt2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					init2view();
					if(tvFailure.getText().toString().equals("网络连接失败")){
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
						tvLoad.setVisibility(View.VISIBLE);
						return;
					}
					convenientBanner.setVisibility(View.VISIBLE);
					webView1.setVisibility(View.VISIBLE);
					rltAddress.setVisibility(View.VISIBLE);
					webView3.setVisibility(View.GONE);
					lv2.setVisibility(View.GONE);
					convenientBanner.setVisibility(View.VISIBLE);
					lytShow.setVisibility(View.GONE);
					if(Utils.isNull(resultbase)){
						hasNoBaseInfo();
						return;
					}
					if(Utils.isNull(resultbase.getData())){
						hasNoBaseInfo();
						return;
					}
					if(Utils.isNull(resultbase.getData().getInfoHref())){
						hasNoBaseInfo();
						return;
					}
					if("".equals(resultbase.getData().getInfoHref())){
						hasNoBaseInfo();
						return;
					}
				
					rltDefault.setVisibility(View.GONE);
				}
			}
		});
		// Nearby-guide tab: hides the banner, list, address and webView1 and shows webView3. The
		// status panel is cleared only when the details carry a non-empty strategy URL.
		rbt3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					isWeb1=false;
					init3view();
					
					if(tvFailure.getText().toString().equals("网络连接失败")){
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
						tvLoad.setVisibility(View.VISIBLE);
						return;
					}
					webView1.setVisibility(View.GONE);
					rltAddress.setVisibility(View.GONE);
					lv2.setVisibility(View.GONE);
					lytShow.setVisibility(View.GONE);
					convenientBanner.setVisibility(View.GONE);
					webView3.getSettings().setJavaScriptEnabled(true);
					webView3.setVisibility(View.VISIBLE);
					if(Utils.isNull(resultbase)){
						hasNoStrategyInfo();
						return;
					}
					if(Utils.isNull(resultbase.getData())){
						hasNoStrategyInfo();
						return;
					}
					if(Utils.isNull(resultbase.getData().getStrategyHref())){
						hasNoStrategyInfo();
						return;
					}
					if("".equals(resultbase.getData().getStrategyHref())){
						hasNoStrategyInfo();
						return;
					}
				
					rltDefault.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Starts both requests back to back without waiting; they finish in any order and each posts
	 * its own handler message.
	 */
	private void initData() {
		getBaseDetails();
		getBaseHouseType(baseid);
	}
	/**
	 * Same two requests as initData; the retry button calls it after a network failure.
	 */
	private void initData1() {
		getBaseDetails();
		getBaseHouseType(baseid);
	}

	/**
	 * The three empty-state helpers show the status panel with a tab-specific message. Retry is
	 * offered for a missing introduction or guide, but hidden for the room-type message.
	 */
	public void hasNoBaseInfo(){
		rltDefault.setVisibility(View.VISIBLE);
		tvFailure.setText("还没有基地介绍哦~");
		tvLoad.setVisibility(View.VISIBLE);
	}
	public void hasNoHouseInfo(){
		rltDefault.setVisibility(View.VISIBLE);
		tvFailure.setText("该基地还没有房型展示哦~");
		tvLoad.setVisibility(View.GONE);
	}
	public void hasNoStrategyInfo(){
		rltDefault.setVisibility(View.VISIBLE);
		tvFailure.setText("还没有周边攻略哦~");
		tvLoad.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			// Retry chooses what to refetch from the message currently shown: the introduction or
			// guide messages refetch only the details, the network-failure message refetches both,
			// and the room-type message refetches only the room types.
			case R.id.tvLoad:
				if(tvFailure.getText().toString().equals("还没有基地介绍哦~")||tvFailure.getText().toString().equals("还没有周边攻略哦~")){
					getBaseDetails();
				}
				if(tvFailure.getText().toString().equals("网络连接失败")){
					initData1();
				}
				if(tvFailure.getText().toString().equals("该基地还没有房型展示哦~")){
					getBaseHouseType(baseid);
				}
				if(tvFailure.getText().toString().equals("该基地还没有度假产品哦~")){
				}
				break;
			
			default:
				break;
		}
	}
	/**
	 * Measures a view with no parent constraint. A fixed positive layout height is used as an
	 * EXACTLY spec, for example 48px gives exactly 48; MATCH_PARENT or WRAP_CONTENT, which are
	 * negative, fall to UNSPECIFIED so the view reports its natural height. Views without layout
	 * params are treated as MATCH_PARENT by WRAP_CONTENT.
	 */
	private void measureView(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);
	}
	@Override
	public void onItemClick(int position) {
	}

	/**
	 * Buy on a product group row (MyShowProAdapter): opens that product project under its title.
	 */
	public void proClickBuy(int position, int id, String title) {
		// The project id is sent as a String extra built from the int, not as an int extra.
		Intent intent = new Intent(this, HoliDayProjectActivity.class);
		intent.putExtra("projectId", "" + id);
		intent.putExtra("proName", title);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	/**
	 * Tap on an activity product row (MyShowPrdAdapter): opens that activity's details.
	 */
	public void prdClickBuy(PrdActEntity prdActEntity) {
		Intent intent = new Intent(this, ActivityDetailsActivity.class);
		intent.putExtra("id", "" + prdActEntity.getId());
		intent.putExtra("code", prdActEntity.getCode());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	/**
	 * Each initNview marks tab N as selected: its label gets the darker colour and only its
	 * underline view stays visible; the other three labels and underlines are reset.
	 */
	public void init1view(){
		rbt1.setTextColor(getResources().getColor(R.color.color_333));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
	}
	public void init2view(){
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_333));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.VISIBLE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
}
	public void init3view(){
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_333));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.VISIBLE);
		view4.setVisibility(View.GONE);
}
	public void init4view(){
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt4.setTextColor(getResources().getColor(R.color.color_333));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.VISIBLE);
}

	/**
	 * Pins the floating buy bar: it sits at the in-content bar's top until the scroll passes it,
	 * then follows the scroll offset. For example, with mBuyLayout top at 600, scrollY 200 places
	 * it at 600, while scrollY 800 places it at 800, in its parent's coordinates.
	 */
	@Override
	public void onScroll(int y) {
		int top = Math.max(y, mBuyLayout.getTop());
		mTopBuyLayout.layout(0, top, mTopBuyLayout.getWidth(), top
				+ mTopBuyLayout.getHeight());
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 */
	private int dipToPixels(int dipValue) {

		// Scales by the screen density: at density 2.0, 218dp becomes 436px, and the cast
		// truncates any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
	}
	/**
	 * 获取基地房型列表
	 */
	private void getBaseHouseType(String id){
		Map<String, String> params = new HashMap<String, String>();
		// With no id the method returns before any request, so the room-type list stays empty and
		// no message is posted.
		if(Utils.isNull(id))return;
		params.put("id", id);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.holiday.example/product/getBaseHouseType.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							// A body without a "code" or "data" key throws JSONException, which is
							// only printed, so the page stays as it was.
							String code = jsonObject.getString("code");
							System.out.println("基地户型返回："+responseInfo.result);
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								jsonObject.getString("data");
								// The whole body is parsed, not just the data value, because the
								// entity class mirrors the full response. The result is handed to
								// myHandler with what = 300.
								resultbasehousetype  = gson.fromJson(responseInfo.result,ResultBaseHouseTypeEntity.class);
								Message msg = new Message();
								msg.what = 300;
								myHandler.sendMessage(msg);
							} else {
								// Any code other than "200" shows the server's "message" text as a
								// long toast; resultbasehousetype keeps its previous value.
								String message = jsonObject.getString("message");
								Toaster.showLong(BaseDetailsActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Whichever result HttpUtil.detect returns, the page enters the
						// network-failure state with retry shown; only the toast text differs.
						// That failure text is what the tabs and retry button later test for.
						if (HttpUtil.detect(BaseDetailsActivity.this)) {
							UIHelper.show(BaseDetailsActivity.this,"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(BaseDetailsActivity.this,"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}
				});
	}

	/**
	 * 获取基地详情
	 */
	private void getBaseDetails() {
		Map<String, String> params = new HashMap<String, String>();
		if(Utils.isNull(code))return;
		params.put("code", code);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.holiday.example/product/baseDetail.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							String code = jsonObject.getString("code");
							System.out.print("基地详情获取显示="+responseInfo.result);
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								jsonObject.getString("data");
								// Parsed details replace resultbase and are applied on the handler
								// with what = 200; the tab checks read this field.
								resultbase  = gson.fromJson(responseInfo.result,ResultHolidayBaseDetailsEntity.class);
								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);
							} else {
								String message = jsonObject.getString("message");
								Toaster.showLong(BaseDetailsActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(BaseDetailsActivity.this)) {
							UIHelper.show(BaseDetailsActivity.this,"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(BaseDetailsActivity.this,"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}
				});
	}
	/**
	 * Built as the activity is constructed, so the Handler is bound to that thread's looper and
	 * handleMessage updates views there. Case 200 applies the details and case 300 the room types;
	 * the other codes do nothing.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				break;
				case 200:			
				{if(Utils.isNull(resultbase))return;
				
				if(Utils.isNull(resultbase.getData()))return;
				
					if (!Utils.isNull(resultbase.getData().getSubUrls())) {
						countAd = resultbase.getData().getSubUrls().size();
					} else {
						countAd = 0;
					}
					setTextView(tvTitle, resultbase.getData().getName(), null, null);
					// A successful reply after an earlier failure hides the panel and changes the
					// status text, so the tab listeners stop treating the page as offline.
					if(tvFailure.getText().toString().equals("网络连接失败")){
						rltDefault.setVisibility(View.GONE);
						tvFailure.setText("网络连接成功");
					}
				if (!Utils.isNull(resultbase.getData().getAddrDetail())) {
					setTextView(tvAddress, resultbase.getData().getAddrDetail(), null, null);
				}
				// The info page loads only when its URL is present. The guide URL gets "?a=" plus
				// a random UUID, so every load requests a distinct URL and does not reuse a cached
				// copy.
				if(!Utils.isNull(resultbase.getData().getInfoHref()))
							webView1.loadUrl(resultbase.getData().getInfoHref());
					UUID uuid = UUID.randomUUID();
					if(resultbase.getData().getStrategyHref()!=null)
							webView3.loadUrl(resultbase.getData().getStrategyHref()+"?a="+uuid);
					//轮播图片赋值给list	
						networkImages.clear();
						if(!Utils.isNull(resultbase.getData().getSubUrls())){
							int N=resultbase.getData().getSubUrls().size();
								for (int i=0;i<N;i++){
									// Each banner URL gets an image-processing suffix that crops
									// it centred to 640 wide by the pixel height of 218dp, for
									// example "crop/640x436" at density 2.0.
									String imageUrl=resultbase.getData().getSubUrls().get(i)+"?imageMogr2/gravity/Center/crop/640x"+dipToPixels(218);
									networkImages.add(imageUrl);
									 }
							//初始化图片轮播
							convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>(){
		 	                @Override
		 	                public LocalImageHolderView createHolder() {
		 	                    return new LocalImageHolderView();
		 	                }
		 	         }, networkImages)
		 	        
		 	                 .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
		 	         
		 	                 .startTurning(5000);
							}
					}
				break;
			case 1:
				break;
				case 2:
				break;
				
				case 3:
					break;
					case 300:
						{
							if(Utils.isNull(resultbasehousetype)){
								return;
							}
							if(Utils.isNull(resultbasehousetype.getData())){
								return;
							}
							// As in case 200, a standing network-failure status is cleared once
							// room types arrive.
							if(tvFailure.getText().toString().equals("网络连接失败")){
								rltDefault.setVisibility(View.GONE);
								tvFailure.setText("网络连接成功");
							}
							// An empty list shows the no-room-type message with retry hidden.
							// Otherwise the adapter gets the server list; the cast relies on Gson
							// building List fields as ArrayList.
							if(Utils.isEqualsZero(resultbasehousetype.getData().size())){
								rltDefault.setVisibility(View.VISIBLE);
								tvFailure.setText("该基地还没有房型展示哦~");
								tvLoad.setVisibility(View.GONE);
							}else
							{
								myBaseHouseTypeAdapter.change((ArrayList<ResultBaseHouseTypeEntity1>)resultbasehousetype.getData());
								
								rltDefault.setVisibility(View.GONE);
							}
						}
						
			default:
				break;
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
		return "BaseDetailsPage";
	}
}
