/*
 * Shows the detail page of one holiday base: a photo banner, title, optional guide picture, and
 * three tabs for the house types, an intro web page and a strategy web page. onCreate reads the
 * "code" and "id" extras and fires two independent POST requests. Each success replaces a result
 * field and posts message 200 or 300 to myHandler, which fills the views. The text of tvFailure
 * doubles as the page's state flag: the tab listeners, the reload button and both handler cases
 * compare against its exact strings. A scroll listener keeps a copy of the buy bar pinned once the
 * real bar scrolls past.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyBaseDetailsAdapter;
import com.galdeto.adapter.SeasonHouseReserveAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.ResultHolidayBaseDetailsEntity;
import com.galdeto.entity.holidaybase.ResultHolidayBaseDetailsEntity1;
import com.galdeto.tool.HttpUtil;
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
 * Receives view clicks, banner page clicks and scroll offsets from MyScrollView; the listener
 * wiring happens in initView.
 */
public class SeasonHouseReserveActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, MyScrollView.OnScrollListener  {
	private MyScrollView myScrollView;
	private RelativeLayout rltTitler;
	private TextView tvTitle;
	private ConvenientBanner convenientBanner;//轮播图
	private RadioButton rbt1 , rbt2 , rbt3 , rbt4;
	private LinearLayout lytShow;
	private WebView webView1;
	private RelativeLayout rltAddress;
	private TextView tvAddress;
	private WebView webView3;
	private RelativeLayout rltDefault;
	private TextView tvFailure, tvLoad;
	private LinearLayout lytCenter;
	private RelativeLayout rytCenter;
	private ImageView djbGuidePic;
	private View view1 , view2 , view3 , view4;
	/**
	 * Heights taken once in initView by measureView, before the first layout pass.
	 */
	private int mAdHeight1, mTitleHeight1, mBarHeight;
	private RelativeLayout rltBar;
	/**
	 * Starts as an empty entity and is replaced wholesale by the Gson result in getBaseDetails;
	 * the tab listeners, the guide click and handler case 200 all read it.
	 */
	private ResultHolidayBaseDetailsEntity resultbase = new ResultHolidayBaseDetailsEntity();
	/**
	 * Number of banner sub-URLs from the last details response, or 0 when that list is null.
	 */
	private int countAd = 0;
    private LinearLayout mBuyLayout;
    private LinearLayout mTopBuyLayout;
    private ImageView ivBack;
    private String prointroduction = "http://static.travel.example/static/protocol.html";
    private String rimstrategy = "http://static.travel.example/static/protocol.html";
    /**
     * Replaced by the parsed house-type response; its getData() list is what the item click
     * indexes into and what case 300 passes to the adapter.
     */
    private ResultBaseHouseTypeEntity resultbasehousetype = new ResultBaseHouseTypeEntity();
    private List<ResultBaseHouseTypeEntity1> listhouse = new ArrayList<ResultBaseHouseTypeEntity1>();
    private CustomListView1 lv2;
   	private SeasonHouseReserveAdapter seasonHouseReserveAdapter;
   	/**
   	 * Extra sent as "code" by getBaseDetails; when null, no details request is made.
   	 */
   	private String code;
   	private boolean isWeb1 = true; // 判断当前webview是哪一个
   	private List<String> networkImages = new ArrayList<>();
   	private List<ResultHolidayBaseDetailsEntity1> listbase = new ArrayList<ResultHolidayBaseDetailsEntity1>();
   	private  MyBaseDetailsAdapter myBaseDetailsAdapter;
   	/**
   	 * Extra sent as "id" by getBaseHouseType; when null, no house-type request is made.
   	 */
   	private String baseid;
   	private Context mContext;
   	/**
   	 * Shows the same placeholder drawable while loading and for an empty URI, and caches images in
   	 * memory and on disk.
   	 */
   	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
   			.showStubImage(R.drawable.home_base_default)
   			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
   			.showImageForEmptyUri(R.drawable.home_base_default).build();
       @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_season_house_reserve);
		code = getIntent().getStringExtra("code");
		baseid = getIntent().getStringExtra("id");
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);// 返回
		myScrollView = (MyScrollView) findViewById(R.id.scrollView);// 滚动视图
		rltTitler = (RelativeLayout) findViewById(R.id.rltTitleBar);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		lytShow = (LinearLayout) findViewById(R.id.lytShow);
		webView1 = (WebView) findViewById(R.id.webView1);
		rltAddress = (RelativeLayout) findViewById(R.id.rltAddress);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		webView3 = (WebView) findViewById(R.id.webView3);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		lytCenter = (LinearLayout) findViewById(R.id.lytCenter);
		rytCenter = (RelativeLayout) findViewById(R.id.rytCenter);
		djbGuidePic = (ImageView) findViewById(R.id.djbGuidePic);
		djbGuidePic.setOnClickListener(this);
		tvLoad.setOnClickListener(this);
		//开启js
		webView1.getSettings().setJavaScriptEnabled(true);
		webView3.getSettings().setJavaScriptEnabled(true);
		webView1.getSettings().setBlockNetworkImage(false);
		webView3.getSettings().setBlockNetworkImage(false);
		// Both web views get webView1's default user agent with " WYWL/" and the app version name
		// appended.
		String userAgent = webView1.getSettings().getUserAgentString();
		webView1.getSettings().setUserAgentString(
				userAgent + " WYWL/" + DateUtils.getVersionName(this));
		webView3.getSettings().setUserAgentString(
				userAgent + " WYWL/" + DateUtils.getVersionName(this));
		//链接在当前WebView内打开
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
		// The adapter is built over the empty listhouse. Case 300 later swaps in the response list
		// through change().
		seasonHouseReserveAdapter = new SeasonHouseReserveAdapter(
				SeasonHouseReserveActivity.this, (ArrayList<ResultBaseHouseTypeEntity1>) listhouse);
		lv2.setAdapter(seasonHouseReserveAdapter);
		//设置点击
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(SeasonHouseReserveActivity.this, SeasonHouseKindActivity.class);
				if (Utils.isNull(resultbasehousetype)) {
					showToast("该户型产品不存在");
					return;
				}
				if (Utils.isNull(resultbasehousetype.getData())) {
					showToast("该户型产品不存在");
					return;
				}
				// Indexing uses the current resultbasehousetype, so a click reflects the most
				// recent successful response.
				List<ResultBaseHouseTypeEntity1> house = resultbasehousetype.getData();

				if (Utils.isNull(house.get(position - 1))) {
					showToast("该户型产品不存在");
					return;
				}
				if (Utils.isNull(resultbasehousetype.getData().get(position - 1).getHouseCode())) {
					showToast("该户型产品不存在");
					return;
				}
				intent.putExtra("code", resultbasehousetype.getData().get(position - 1).getHouseCode());
				startActivity(intent);
			}
		});
		rltBar = (RelativeLayout) findViewById(R.id.rltBar);

		mBuyLayout = (LinearLayout)findViewById(R.id.buy);
		mTopBuyLayout = (LinearLayout)findViewById(R.id.top_buy_layout);
		myScrollView.setOnScrollListener(this);

		// The floating copy of the buy bar is made non-clickable here; onScroll only moves it.
		mTopBuyLayout.setClickable(false);

		rbt1 = (RadioButton)findViewById(R.id.rbt1);
		rbt2 = (RadioButton)findViewById(R.id.rbt2);
		rbt3 = (RadioButton)findViewById(R.id.rbt3);
		rbt4 = (RadioButton)findViewById(R.id.rbt4);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);

		//		轮播图
		convenientBanner =  (ConvenientBanner) findViewById(R.id.convenientBanner);
		convenientBanner.setOnItemClickListener(this);
		ivBack.setOnClickListener(this);

		// measureView runs before the views are laid out, so these measured heights come from the
		// views' own content and layout params.
		measureView(rltTitler);
		mTitleHeight1 = rltTitler.getMeasuredHeight();
		measureView(lytCenter);
		mAdHeight1 = lytCenter.getMeasuredHeight();
		measureView(rltBar);
		mBarHeight = rltBar.getMeasuredHeight();

		// Re-runs onScroll with the current offset after every layout pass, so the floating bar's
		// position is re-applied when content changes size, not only when the user scrolls.
		findViewById(R.id.showPop).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				onScroll(myScrollView.getScrollY());
			}
		});

		// Tab 1 shows the house list. A network failure wins over everything. Then a null entity,
		// a null list or a size of zero each show the no-house panel without a reload button.
		rbt1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					init1view();
					lytCenter.setVisibility(View.VISIBLE);
					webView3.setVisibility(View.GONE);
					lv2.setVisibility(View.VISIBLE);
					lytShow.setVisibility(View.GONE);
					webView1.setVisibility(View.GONE);
					rltAddress.setVisibility(View.GONE);


					//如果加载失败
					if (tvFailure.getText().toString().equals("网络连接失败")) {
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
						tvLoad.setVisibility(View.VISIBLE);
						return;
					}


					if (Utils.isNull(resultbasehousetype)) {
						//如果为空
						hasNoHouseInfo();
						return;
					}
					if (Utils.isNull(resultbasehousetype.getData())) {
						//如果为空
						hasNoHouseInfo();
						return;
					}
					if (Utils.isEqualsZero(resultbasehousetype.getData().size())) {
						hasNoHouseInfo();
						return;
					}
					rltDefault.setVisibility(View.GONE);


				}
			}
		});

		// Tab 2 shows the intro web view and the address row. A null or empty infoHref shows the
		// no-intro panel with reload.
		rbt2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					init2view();


					//如果加载失败
					if (tvFailure.getText().toString().equals("网络连接失败")) {
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
						tvLoad.setVisibility(View.VISIBLE);
						return;
					} else {
						//数据不为空
						lytCenter.setVisibility(View.VISIBLE);
						webView1.setVisibility(View.VISIBLE);
						rltAddress.setVisibility(View.VISIBLE);
						webView3.setVisibility(View.GONE);
						lv2.setVisibility(View.GONE);
						lytCenter.setVisibility(View.VISIBLE);
						lytShow.setVisibility(View.GONE);


						if (Utils.isNull(resultbase)) {
							//如果为空
							hasNoBaseInfo();
							return;
						}
						if (Utils.isNull(resultbase.getData())) {
							//如果为空
							hasNoBaseInfo();
							return;
						}
						// Both null and "" count as missing. Case 200 loads webView1 only for a
						// non-null href, so an empty href leaves the view blank behind the panel.
						if (Utils.isNull(resultbase.getData().getInfoHref())) {
							hasNoBaseInfo();
							return;
						}
						if ("".equals(resultbase.getData().getInfoHref())){
							hasNoBaseInfo();
							return;
						}
						rltDefault.setVisibility(View.GONE);


					}

				}
			}
		});

		// Tab 3 shows only the strategy web view, hiding the header area lytCenter as well. A null
		// or empty strategyHref shows the no-strategy panel with reload.
		rbt3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// isWeb1 is cleared when this tab is chosen; it is not set back to true by the
					// other tabs.
					isWeb1 = false;
					init3view();


					//如果加载失败
					if (tvFailure.getText().toString().equals("网络连接失败")) {
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
						tvLoad.setVisibility(View.VISIBLE);
						return;
					} else {

						webView1.setVisibility(View.GONE);
						rltAddress.setVisibility(View.GONE);
						lv2.setVisibility(View.GONE);
						lytShow.setVisibility(View.GONE);
						lytCenter.setVisibility(View.GONE);
						webView3.getSettings().setJavaScriptEnabled(true);
						webView3.setVisibility(View.VISIBLE);
						if (Utils.isNull(resultbase)) {
							//如果为空
							hasNoStrategyInfo();
							return;
						}
						if (Utils.isNull(resultbase.getData())) {
							//如果为空
							hasNoStrategyInfo();
							return;
						}
						if (Utils.isNull(resultbase.getData().getStrategyHref())) {
							hasNoStrategyInfo();
							return;
						}
						if ("".equals(resultbase.getData().getStrategyHref())){
							hasNoStrategyInfo();
							return;
						}
						rltDefault.setVisibility(View.GONE);

					}
				}
			}
		});


	}



	/**
	 * The two requests are independent and their responses may arrive in either order. Each is
	 * applied by its own handler case, so neither waits for the other.
	 */
	private void initData() {
		getBaseDetails(); // 获取基地介绍的图文信息
		getBaseHouseType(baseid); // 获取该基地下的户型
	}

	/**
	 * Same pair of requests; the reload button uses it after a network failure.
	 */
	private void initData1() {
		getBaseDetails(); // 获取基地介绍的图文信息
		getBaseHouseType(baseid); // 获取该基地下的户型
	}
	//没有基地介绍
	public void hasNoBaseInfo(){
		rltDefault.setVisibility(View.VISIBLE);
		tvFailure.setText("还没有基地介绍哦~");
		tvLoad.setVisibility(View.VISIBLE);
	}
	//没有户型数据
	public void hasNoHouseInfo(){
		rltDefault.setVisibility(View.VISIBLE);
		tvFailure.setText("该基地还没有房型展示哦~");
		tvLoad.setVisibility(View.GONE);
	}
	//没有周边攻略
	public void hasNoStrategyInfo(){
		rltDefault.setVisibility(View.VISIBLE);
		tvFailure.setText("还没有周边攻略哦~");
		tvLoad.setVisibility(View.VISIBLE);
	}

	/**
	 * 点击监听
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack: //返回键返回
			finish();
			break;
			case R.id.tvLoad: // 重新加载
				if(tvFailure.getText().toString().equals("还没有基地介绍哦~") || tvFailure.getText().toString().equals("还没有周边攻略哦~")){
					getBaseDetails();
				}
				if(tvFailure.getText().toString().equals("网络连接失败")){
					initData1();
				}
				if(tvFailure.getText().toString().equals("该基地还没有房型展示哦~")){
					getBaseHouseType(baseid);
				}
				tvFailure.getText().toString().equals("该基地还没有度假产品哦~");
				break;

			// Opens the guide detail for this base with the "baseCode" extra. It needs details
			// data with a code and a containDjb other than "F". A null containDjb returns silently
			// without a toast.
			case R.id.djbGuidePic: // 点击度假宝指南图片
					Intent intent2 = new Intent();
					intent2.setClass(SeasonHouseReserveActivity.this, SeasonDjbDetailActivity.class);
					if (Utils.isNull(resultbase)) {
					//如果为空
					showToast("该户型产品不存在");
					return;
				}
				if (Utils.isNull(resultbase.getData())) {
					//如果为空
					showToast("该户型产品不存在");
					return;
				}
				if (Utils.isNull(resultbase.getData().getCode())) {
					//如果为空
					showToast("该户型产品不存在");
					return;
				}
				if (Utils.isNull(resultbase.getData().getContainDjb())) {
					return;
				}
				if (resultbase.getData().getContainDjb().equals("F")) {
					showToast("该户型产品不存在");
					return;
				}
				intent2.putExtra("baseCode", resultbase.getData().getCode());
					startActivity(intent2);
			break;
		default:
			break;
		}
	}


	/**
	 * 测量view
	 * @param child
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The parent spec passed is 0, which is UNSPECIFIED. A fixed positive width therefore
		// becomes EXACTLY that width, while MATCH_PARENT or WRAP_CONTENT become UNSPECIFIED.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int childHeightSpec;
		// A fixed height such as 48 px measures as exactly 48. Zero or a negative constant lets
		// the view report its natural content height.
		if (height > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(height,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);

		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Marks tab 1 as selected: its text turns color_333, the others color_666, and only its
	 * indicator view is visible. init2view through init4view do the same for their own tab.
	 */
	public void init1view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_333));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
	}
	public void init2view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_333));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.VISIBLE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
	}
	public void init3view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_333));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.VISIBLE);
		view4.setVisibility(View.GONE);
	}

	public void init4view() {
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
	 * 监听滚动
	 */
	@Override
	public void onScroll(int scrollY) {
		// Pins the floating bar. Take mBuyLayout's top at 600. At scrollY 200 the bar is laid out
		// at y 600, over the real bar. At scrollY 900 it follows to y 900 and keeps its own
		// height, so it stays at the visible top.
		int scrollYTemp = Math.max(scrollY, mBuyLayout.getTop());
        mTopBuyLayout.layout(0, scrollYTemp, mTopBuyLayout.getWidth(), scrollYTemp + mTopBuyLayout.getHeight());
	}	
	
	 /**
	  * Converts dp to pixels with the display density. For example, 218 dp at density 3.0 gives
	  * 654; the int cast truncates any fraction.
	  */
	 private int dipToPixels(int dipValue) {
	        DisplayMetrics metrics = getResources().getDisplayMetrics();
	        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	    }

	 //获取该基地下的户型
	 private void getBaseHouseType(String Id){
		 Map<String, String> map = new HashMap<String, String>();
			if(Utils.isNull(Id)){
				return;
			}
			map.put("id", Id);
			//创建异步对象
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.holiday.example/product/getBaseHouseType.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

				//请求失败的回调方法
				public void onFailure(HttpException error, String msg) {
					// Both branches show the same failure panel and text. Only the toast differs,
					// depending on whether HttpUtil.detect reports a connection.
					if (HttpUtil.detect(SeasonHouseReserveActivity.this)) {
						UIHelper.show(SeasonHouseReserveActivity.this, "连接中，请稍后！");
						rltDefault.setVisibility(View.VISIBLE);
						tvLoad.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
					} else {
						UIHelper.show(SeasonHouseReserveActivity.this, "请检查你的网络");
						rltDefault.setVisibility(View.VISIBLE);
						tvLoad.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
					}
					UIHelper.closeLoadingDialog();
				}

				//路径会话创建完成后回调方法
				public void onStart() {

				}

				//请求成功的回调方法
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The loading dialog is closed before parsing, so it closes even when the body
					// is not valid JSON.
					UIHelper.closeLoadingDialog();
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						// A body lacking "code", or a "200" body lacking "data", throws
						// JSONException. That is only printed, and no message is posted.
						String resultCode = json.getString("code");
						System.out.println("基地户型返回："+responseInfo.result);
						if(resultCode!=null && resultCode.equals("200")){
							Gson gson = new Gson();
							String data = json.getString("data");
							// The whole body is parsed, not the "data" string, so getData() on the
							// entity holds the list.
							resultbasehousetype = gson.fromJson(responseInfo.result, ResultBaseHouseTypeEntity.class);
							Message msg = new Message();
							// The update is handed to myHandler, which is created in a field
							// initializer when the activity is constructed. handleMessage
							// therefore runs on that thread's looper.
							msg.what = 300;
							myHandler.sendMessage(msg);
						}else{
							// Any non-"200" code shows the server's "message" as a long toast and
							// leaves the previous entity and panel untouched.
							String msg = json.getString("message");
							Toaster.showLong(SeasonHouseReserveActivity.this, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			});
	 }
	 
	 
	 	
		//获取基地介绍图文信息
		private void getBaseDetails(){
			// Mirrors getBaseHouseType, keyed by code instead of id, and posts message 200 on a
			// "200" response.
			Map<String, String> map = new HashMap<String, String>();
			if(Utils.isNull(code)){
				return;
			}
			map.put("code", code);	
			//创建异步对象
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.holiday.example/product/baseDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
				//请求失败的回调方法
				public void onFailure(HttpException error, String msg) {
					if (HttpUtil.detect(SeasonHouseReserveActivity.this)) {
						UIHelper.show(SeasonHouseReserveActivity.this, "连接中，请稍后！");
						rltDefault.setVisibility(View.VISIBLE);
						tvLoad.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
					} else {
						UIHelper.show(SeasonHouseReserveActivity.this, "请检查你的网络");
						rltDefault.setVisibility(View.VISIBLE);
						tvLoad.setVisibility(View.VISIBLE);
						tvFailure.setText("网络连接失败");
					}
					UIHelper.closeLoadingDialog();
				}
				//路径会话创建完成后回调方法
				public void onStart() {		
				}
				//请求成功的回调方法
				public void onSuccess(ResponseInfo<String> responseInfo) {
					UIHelper.closeLoadingDialog();
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						System.out.println("===========基地详情获取显示========"+responseInfo.result);
						String resultCode = json.getString("code");
						System.out.print("基地详情获取显示="+responseInfo.result);
						if(resultCode!=null && resultCode.equals("200")){
							Gson gson = new Gson();
							String data = json.getString("data");
							resultbase = gson.fromJson(responseInfo.result, ResultHolidayBaseDetailsEntity.class);	
							Message msg = new Message();
							msg.what = 200;
							myHandler.sendMessage(msg);
						}else{
							String msg = json.getString("message");
							Toaster.showLong(SeasonHouseReserveActivity.this,msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});		 
		 }	 
	 
	 
		/**
		 * Only cases 200 and 300 do work. The other listed codes fall through to break.
		 */
		private Handler myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:

					break;
				case 2:
		        	break;
				case 3:

					break;
				case 100:

					break;
				case 200: // 获取基地介绍图文信息
					if (Utils.isNull(resultbase)) {
						//如果为空
						return;
					}
					if (Utils.isNull(resultbase.getData())) {
						//如果为空
						return;
					}
					if (!Utils.isNull(resultbase.getData().getSubUrls())) {
						// countAd is recomputed on every details response, so a response without
						// sub-URLs resets it to 0.
						countAd = resultbase.getData().getSubUrls().size();
					}else{
						countAd = 0;
					}
					setTextView(tvTitle, resultbase.getData().getName(), null, null);

					// A null containDjb hides the guide picture, the same as any value other than "T".
					if (Utils.isNull(resultbase.getData().getContainDjb())) {
						rytCenter.setVisibility(View.GONE);
					} else if (resultbase.getData().getContainDjb().equals("T")) {
						rytCenter.setVisibility(View.VISIBLE);
						// The guide picture is loaded only when containDjb is exactly "T".
						ImageLoader.getInstance().displayImage(resultbase.getData().getDjbGuidePic(), djbGuidePic, mOptions);
					} else {
						rytCenter.setVisibility(View.GONE);
					}

					// Clears a network failure left by an earlier attempt, unless the house types
					// are still missing. It sets a different text so the tab listeners no longer
					// treat the page as failed.
					if (tvFailure.getText().toString().equals("网络连接失败")
							&& (Utils.isNull(baseid) || !Utils.isNull(resultbasehousetype.getData()))) {
						rltDefault.setVisibility(View.GONE);
						tvFailure.setText("网络连接成功");
					}


					if (!Utils.isNull(resultbase.getData().getAddrDetail())) {
						setTextView(tvAddress, resultbase.getData().getAddrDetail(), null, null);
					}

					if (!Utils.isNull(resultbase.getData().getInfoHref())) {
						webView1.loadUrl(resultbase.getData().getInfoHref());
					}

					// Appending a fresh random value as the "a" query parameter gives each
					// strategy load a distinct URL. This check only rejects null, so an empty href
					// still loads "?a=" plus the UUID.
					UUID uuid = UUID.randomUUID();

					if (resultbase.getData().getStrategyHref() != null) {
						webView3.loadUrl(resultbase.getData().getStrategyHref() + "?a=" + uuid);
					}



					// The image list is emptied before rebuilding. When sub-URLs are null, the
					// banner keeps the pages from an earlier response, because setPages is not
					// called.
					networkImages.clear();
					if (!Utils.isNull(resultbase.getData().getSubUrls())) {
						int size = resultbase.getData().getSubUrls().size();

						for (int i = 0; i < size; i++) {
							// Each URL gets a center-crop suffix of width 640 and height 218 dp in
							// pixels. At density 3.0 the suffix ends in "640x654".
							String image = resultbase.getData().getSubUrls().get(i) + "?imageMogr2/gravity/Center/crop/640x" + dipToPixels(218) ;
							//放入集合中
							networkImages.add(image);
						}
						//将网络图片放入ConvenientBanner中
							convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
								@Override
								public LocalImageHolderView createHolder() {
									return new LocalImageHolderView();
								}
							},networkImages).setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue}).startTurning(5000);



					}
					break;

				case 300: // 获取该基地下的户型
					// A null entity or list returns before touching the panel, leaving any earlier
					// failure text in place.
					if (Utils.isNull(resultbasehousetype)) {
						//如果为空
						return;
					}
					if (Utils.isNull(resultbasehousetype.getData())) {
						//如果为空
						return;
					}

					// Any network-failure text is cleared here once house data exists, even if the
					// details request was the one that failed.
					if (tvFailure.getText().toString().equals("网络连接失败")) {
						rltDefault.setVisibility(View.GONE);
						tvFailure.setText("网络连接成功");
					}

					if (Utils.isEqualsZero(resultbasehousetype.getData().size())) {
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("该基地还没有房型展示哦~");
						tvLoad.setVisibility(View.GONE);
						return;
					} else {
						// The cast relies on Gson building List fields as ArrayList instances.
						seasonHouseReserveAdapter.change((ArrayList<ResultBaseHouseTypeEntity1>) resultbasehousetype.getData());
						rltDefault.setVisibility(View.GONE);
					}

					break;
				default:
					break;
				}
			}
		};

	/**
	 * Banner page clicks arrive here and trigger nothing.
	 */
	@Override
	public void onItemClick(int position) {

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
		return "BaseDetailsPage";
	}
	
}
