/*
 * Shows the detail screen of one event product, fetched by the "code" extra, and offers booking,
 * dialing, link copying and third-party sharing from it. onCreate reads the extras, initView binds
 * the views and starts loading webView1, and initData sends the detail POST. That request's
 * callback parses the reply into resultActivityDetailEntity and posts message 200; the handler
 * then fills the banner, texts, tags, capacity and button state from that field. When the detail
 * is missing or the request fails, a not-found view appears and a second POST loads up to ten
 * recommended events into lvTuijian through message 1. Two rows of section labels and a scroll
 * listener move between and highlight four content sections, rltM1 to rltM4.
 */
package com.galdeto.ui.ProductAll.Activitie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalScrollViewForTagAdapter;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyActivityTuijianAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity2;
import com.galdeto.entity.product.activityEntity.ActivityDetailUrlEntity;
import com.galdeto.entity.product.activityEntity.ResultActivityDetailEntity;
import com.galdeto.entity.search.ResultSearchTuijianEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollViewForTag;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopWCenteWebView;
import com.galdeto.widget.popupwindow.PopupWindowCenterZXing;
import com.galdeto.wywldj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks never write the parsed data into views themselves. They store the parsed
 * entity in a field and post a bare message to myHandler, which reads the field back. Clicks on
 * the share panel, back, booking and call views all arrive in the single onClick below.
 */
public class ActivityDetailsActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivBack;
	private ImageView ivShare;
	private RelativeLayout rltCallService;
	private ConvenientBanner convenientBanner;
	private RelativeLayout rltHideShare;
	private RelativeLayout rltWeiXin;
	private RelativeLayout rltQQ;
	private RelativeLayout rltWeChatFriend;
	private RelativeLayout rltCopy;
	private RelativeLayout rltShare;
	private RelativeLayout rltFaceToFace;
	private TextView tvPlance;
	private TextView tvTime;
	private TextView tvOverime;
	private TextView tvPercentRmb;
	private TextView tvSurePlance;
	private ListViewForScrollView lvTuijian;

	/**
	 * Read in onCreate. The booking click reads the user again from UserService, so a login made
	 * on another screen is seen.
	 */
	private User user;
	private String token;

	private TextView tvJoin;
	private TextView tvJoinAll;
	private TextView tvKefu;

	private String id;
	/**
	 * Key of the event. It is the only parameter of the detail request and the "code=" parameter
	 * of the webView1 page, and a null value stops getBaseDetails before any request is sent.
	 */
	private String code;
	private List<ActivityDetailUrlEntity> picUrl = new ArrayList<ActivityDetailUrlEntity>();
	/**
	 * Starts as an empty instance and is replaced by each successful detail parse. The handler's
	 * case 200 and the share, copy and booking clicks all read it, each null-checking getData
	 * first.
	 */
	private ResultActivityDetailEntity resultActivityDetailEntity = new ResultActivityDetailEntity();
	private RelativeLayout rltConfirmOrder;
	private TextView tvConfirmOrder;
	private TextView tvHtml;
	private TextView tvPercentRmbInt;
	private RelativeLayout rltTopBar;
	private RelativeLayout rltBottomBar;
	private TextView rbt1;
	private TextView rbt2;
	private TextView rbt3;
	private TextView rbt4;
	private TextView rbt44;
	private TextView rbt11;
	private TextView rbt22;
	private TextView rbt33;
	private View view1;
	private View view2;
	private View view3;
	private View view4;
	private View view44;
	private View view11;
	private View view22;
	private View view33;
	private CustomListView lvTheme;
	private LinearLayout lytWeb;
	private WebView webView1;
	private WebView webView2;
	private WebView webView3;
	private WebView webView4;
	private int countAd = 0;
	private List<String> networkImages = new ArrayList<String>();
	private MyScrollView scrollView;
	private RelativeLayout rltM1;
	private RelativeLayout rltM2;
	private RelativeLayout rltM3;
	private RelativeLayout rltM4;
	private int mTitleHeight1;
	private int mAdHeight1;
	private int mBarHeight;
	private PopWCenteWebView popWCenteWebView;
	private PopupWindowCenterZXing popupWindowCenterZXing;
	/**
	 * 处理标签
	 */
	MyHorizontalScrollViewForTag mTagHol;
	HorizontalScrollViewForTagAdapter mTagAdapter;
	/**
	 * Filled from the comma-separated tags string in case 200 and handed to the tag strip through
	 * initDataFacility.
	 */
	private List<String> tagList = new ArrayList<>();
	/**
	 * Top of the bottom bar in pixels, stored by getSize0 and compared with the scroll offset in
	 * onScroll.
	 */
	private int rltBottomHeight=0;
	/**
	 * These four fields hold the tops of rltM1 to rltM4 in pixels. Each is recorded when its
	 * section label is tapped or its getSize method's posted runnable runs.
	 */
	private int webView1Height=0;
	private int webView2Height=0;
	private int webView3Height=0;
	private int webView4Height=0;
	/**
	 * Gate for the section-highlighting code in onScroll; case 200 sets it false for events
	 * flagged isOld.
	 */
	boolean isScrollw=false;
	boolean isClick=false;

	/**
	 * 推荐
	 */
	private ResultSearchTuijianEntity resultSearchTuijianEntity = new ResultSearchTuijianEntity();
	private MyActivityTuijianAdapter mySearchTuijianAdapter;
	/**
	 * Backing list of the recommendation adapter; the handler clears and refills this same list
	 * object instead of replacing it.
	 */
	private List<ResultFragmentActivityEntity2> activityist = new ArrayList<>();
	/**
	 * The what value for a parsed recommendation reply; the detail reply uses the literal 200
	 * instead.
	 */
	private static final int MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS = 1;
	private RelativeLayout rltHead1;
	private RelativeLayout rltNotFindView;
	private ImageView ivBack1;
	private RelativeLayout rltNoFind;

	/**
	 * Created as a field, so it binds to the looper of the thread that constructs the activity,
	 * the main thread. Messages 1 and 200 carry no payload: each case reads the entity field that
	 * its sender stored just before posting.
	 */
	private Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			// In a Java switch the default label placed before cases 100 and 200 still matches
			// only values no case names, and every case ends in break, so its position changes
			// nothing.
			switch(msg.what){
			case MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS:
				// Nothing changes if the recommendation reply or its data is null.
				if (Utils.isNull(resultFragmentActivityEntity))
					break;
				if (Utils.isNull(resultFragmentActivityEntity.getData()))
					break;
				// Cleared before the items check, so a reply whose data has no items leaves the
				// list empty.
				activityist.clear();
				if (Utils.isNull(resultFragmentActivityEntity.getData().getItems()))
					break;
				activityist.addAll(resultFragmentActivityEntity.getData().getItems());
				// change receives the same list object the adapter was built with in initData.
				mySearchTuijianAdapter.change((ArrayList<ResultFragmentActivityEntity2>) activityist);
				break;
				default:
					break;
					
			case 100:
				tvHtml.setText((CharSequence)msg.obj);
				break;
			// Renders the detail stored by getBaseDetails. The loading dialog is closed on every
			// exit, including the two early breaks for a missing entity or missing data.
			case 200:
				if (Utils.isNull(resultActivityDetailEntity)){
					UIHelper.closeLoadingDialog();
					break;
				}
				if (Utils.isNull(resultActivityDetailEntity.getData())){
					UIHelper.closeLoadingDialog();
					break;
				}
				// The banner is built only when picUrl is present. setPages gets the picUrl list
				// as page data and LocalImageHolderView as the per-page holder, and
				// startTurning(5000) advances the pages every 5000 ms.
				if (!Utils.isNull(resultActivityDetailEntity.getData().getPicUrl())) {
					convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
						@Override
						public LocalImageHolderView createHolder() {
							return new LocalImageHolderView();
						}
					}, resultActivityDetailEntity.getData().getPicUrl())
							//设置两个点图片作为切换指示器，不设置则没有指示器
							.setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
							//设置翻页的效果，不需要翻页效果可用不设
							.startTurning(5000);
				}
				// Name, start time and end time are passed with null for both extra-text
				// arguments.
				setTextView(tvPlance, resultActivityDetailEntity.getData().getName(), null, null);
				setTextView(tvTime, resultActivityDetailEntity.getData().getStartTimeStr(), null, null);
				setTextView(tvOverime, resultActivityDetailEntity.getData().getEndTimeStr(), null, null);

				// Tags come as one string. "a,b,c" yields three entries and "a" with no comma
				// yields one. String.split drops trailing empty strings, so "a,b," also gives two
				// entries, while "a,,b" keeps an empty middle one.
				if (!Utils.isNull(resultActivityDetailEntity.getData().getTags())) {
					if (resultActivityDetailEntity.getData().getTags().contains(",")) {
						String[] arr = resultActivityDetailEntity.getData().getTags().split(",");
						for (int i = 0; i < arr.length; i++) {
							tagList.add(arr[i]);
						}
						initDataFacility((ArrayList) tagList);
					} else {
						tagList.add(resultActivityDetailEntity.getData().getTags());
						initDataFacility((ArrayList) tagList);
					}
				}

				// The price goes through two DateUtils helpers, and the two results are shown in
				// separate views. The second view gets "/人" as its trailing extra text.
				String moneyInt = DateUtils.getDianIntF(resultActivityDetailEntity.getData().getMoneyPrice());
				String moneyDouble = DateUtils.getDianIntB(resultActivityDetailEntity.getData().getMoneyPrice());
				setTextView(tvPercentRmbInt, moneyInt, null, null);
				setTextView(tvPercentRmb, moneyDouble, null, "/人");
				setTextView(tvSurePlance,resultActivityDetailEntity.getData().getAddrDetail(), null, null);
				// A non-null isExpired shows maxPerson in tvJoin; otherwise tvJoin shows stockNum.
				// tvJoinAll always shows maxPerson, passed with "/" and "人" as its extra texts.
				if (!Utils.isNull(resultActivityDetailEntity.getData().getIsExpired())) {
					//可报人数
					setTextView(tvJoin, resultActivityDetailEntity.getData().getmaxPerson(), null, null);
				} else {
					setTextView(tvJoin, resultActivityDetailEntity.getData().getStockNum(), null, null);
				}
				setTextView(tvJoinAll, resultActivityDetailEntity.getData().getmaxPerson(), "/", "人");
				// For a non-null isOld, the bars, the three lower web views and all four section
				// markers are hidden, and scroll highlighting is turned off. webView1 is then
				// reloaded with the same code parameter, so the page appears in webView1 alone.
				if (!Utils.isNull(resultActivityDetailEntity.getData().getIsOld())) {
					//隐藏title和导航
					rltTopBar.setVisibility(View.GONE);
					rltBottomBar.setVisibility(View.GONE);
					webView2.setVisibility(View.GONE);
					webView3.setVisibility(View.GONE);
					webView4.setVisibility(View.GONE);

					rltM1.setVisibility(View.GONE);
					rltM2.setVisibility(View.GONE);
					rltM3.setVisibility(View.GONE);
					rltM4.setVisibility(View.GONE);

					isScrollw = false;

					String params = "code=" + code;
					setWebView(webView1, "https://wap.holiday-shop.example/product/productEvent.htm", params, ActivityDetailsActivity.this);

				}
				UIHelper.closeLoadingDialog();
				// The background choice matches the booking click. The active shape is used only
				// when isExpired is null and maxPerson differs from stockNum, which are the same
				// conditions that let rltConfirmOrder get past its checks.
				if (Utils.isNull(resultActivityDetailEntity.getData().getIsExpired()) && resultActivityDetailEntity.getData().getmaxPerson() != resultActivityDetailEntity.getData().getStockNum()) {
					tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
				} else {
					tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
				}
				break;

			}
		}
	};
	/**
	 * Set by the recommendation callback and read by case 1 of myHandler. Its initializer comes
	 * after the handler's, but the handler reads it only when a message arrives, well after
	 * construction.
	 */
	private ResultFragmentActivityEntity resultFragmentActivityEntity = new ResultFragmentActivityEntity();
	
	/**
	 * code must be read before initView, because initView already loads webView1 with "code=" plus
	 * that value. initData comes last, since its requests write their results into views that
	 * initView binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activitydetail);
		user = UserService.get(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		code = intent.getStringExtra("code");
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * getBaseDetails only queues the request and returns, so the recommendation adapter is set on
	 * lvTuijian right after it.
	 */
	private void initData() {
		getBaseDetails();
		mySearchTuijianAdapter = new MyActivityTuijianAdapter(this, (ArrayList<ResultFragmentActivityEntity2>) activityist);
		lvTuijian.setAdapter(mySearchTuijianAdapter);
	}

	/**
	 * Posts page 1 with a limit of 10, adding userId and token only when a stored user has them. A
	 * "200" code in the reply is parsed with Gson and passed to myHandler as message 1; any other
	 * code leads to no view change.
	 */
	private void getSearchRecommend(final String type) {

		Map<String, String> map = new HashMap<String, String>();
		User user = UserService.get(this);
		if (!Utils.isNull(user)) {
			if (!Utils.isNull(user.getUserId())) {
				map.put("userId", user.getUserId() + "");
			}
			if (!Utils.isNull(user.getToken())) {
				map.put("token", user.getToken());
			}
		}
		map.put("currentPage", "1");
		map.put("limit", "10");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-shop.example/product/pageProductEvent.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
				UIHelper.showLoadingDialog(ActivityDetailsActivity.this, "获取推荐");
			}

			@Override
			public void onFailure(HttpException arg0, String b) {
				// HttpUtil.detect picks the toast: a wait message when it returns true, a
				// network-check prompt when it returns false. The dialog is closed in both cases.
				if (HttpUtil.detect(ActivityDetailsActivity.this)) {
					UIHelper.show(ActivityDetailsActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(ActivityDetailsActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json1 = new JSONObject(responseInfo.result);
					System.out.println("===========活动列表========" + responseInfo.result);
					// getString throws JSONException when "code" is absent. That ends in the
					// catch, which only prints the trace, after the dialog has already been closed
					// above.
					String code = json1.getString("code");
					if (code != null && code.equals("200")) {

						Gson gson = new Gson();
						resultFragmentActivityEntity = gson.fromJson(responseInfo.result, ResultFragmentActivityEntity.class);
						Message msg = new Message();
						msg.what = MSG_GET_SEARCH_TUIJIAN_LIST_SUCCESS;
						myHandler.sendMessage(msg);

					} else {
						String message = json1.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Wraps the given list in a new tag adapter on each call and hands that adapter to mTagHol.
	 */
	private void initDataFacility(List<FacilityEntity> list){
		mTagAdapter = new HorizontalScrollViewForTagAdapter(this, (java.util.ArrayList<FacilityEntity>)list);
		mTagHol.initDatas(mTagAdapter);
	}
	
	/**
	 * Binds every view and wires the listeners. All four web views get initWebViewNoTitle before
	 * webView1 receives its first page load.
	 */
	private void initView() {
		rltNotFindView = (RelativeLayout) findViewById(R.id.rltNotFindView);
		ivBack1 = (ImageView) findViewById(R.id.ivBack1);
		lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);
		ivBack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Opens a fresh instance of this same activity for the tapped recommendation, copying the
		// item's id and code only when present. A missing code makes the new screen's
		// getBaseDetails show its error toast and send no request.
		lvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (Utils.isNull(activityist))
					return;
				// The position is used directly as an index into activityist, the list the adapter shows.
				if (!Utils.isEqualsZero(activityist.size()) && !Utils.isNull(activityist.get(position))) {

					Intent intent = new Intent();
					intent.setClass(ActivityDetailsActivity.this, ActivityDetailsActivity.class);
					if (!Utils.isNull(activityist.get(position).getId())) {
						intent.putExtra("id", "" + activityist.get(position).getId());
					}
					if (!Utils.isNull(activityist.get(position).getCode())) {
						intent.putExtra("code", "" + activityist.get(position).getCode());
					}
					startActivity(intent);
				}
			}
		});

		rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
		rltHead1 = (RelativeLayout) findViewById(R.id.rltHead1);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
		tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
		rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
		ivShare = (ImageView) findViewById(R.id.ivShare);
		rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
		rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
		rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
		rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
		rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
		rltShare = (RelativeLayout) findViewById(R.id.rltShare);
		// ColorDrawable takes ARGB, so 0xb0000000 is black at alpha 0xb0 out of 0xff, a dim
		// backdrop behind the share options.
		ColorDrawable d = new ColorDrawable(0xb0000000);
		rltHideShare.setBackgroundDrawable(d);
		rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
		tvPlance = (TextView) findViewById(R.id.tvPlance);

		tvJoinAll = (TextView) findViewById(R.id.tvJoinAll);

		tvTime = (TextView) findViewById(R.id.tvTime);
		tvOverime = (TextView) findViewById(R.id.tvOverime);
		tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
		tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
		tvJoin = (TextView) findViewById(R.id.tvJoin);

		tvSurePlance = (TextView) findViewById(R.id.tvSurePlance);
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		rltHideShare.setOnClickListener(this);
		rltWeiXin.setOnClickListener(this);
		rltQQ.setOnClickListener(this);
		rltWeChatFriend.setOnClickListener(this);
		rltCopy.setOnClickListener(this);
		rltFaceToFace.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ivBack.setOnClickListener(this);

		rltConfirmOrder.setOnClickListener(this);
		rltCallService.setOnClickListener(this);

		rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
		rltBottomBar = (RelativeLayout) findViewById(R.id.rltBottomBar);
		rbt1 = (TextView) findViewById(R.id.rbt1);
		rbt2 = (TextView) findViewById(R.id.rbt2);
		rbt3 = (TextView) findViewById(R.id.rbt3);
		rbt4 = (TextView) findViewById(R.id.rbt4);
		rbt44 = (TextView) findViewById(R.id.rbt44);
		rbt11 = (TextView) findViewById(R.id.rbt11);
		rbt22 = (TextView) findViewById(R.id.rbt22);
		rbt33 = (TextView) findViewById(R.id.rbt33);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view44 = findViewById(R.id.view44);
		view11 = findViewById(R.id.view11);
		view22 = findViewById(R.id.view22);
		view33 = findViewById(R.id.view33);

		rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
		rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
		rltM3 = (RelativeLayout) findViewById(R.id.rltM3);
		rltM4 = (RelativeLayout) findViewById(R.id.rltM4);

		webView1 = (WebView) findViewById(R.id.webView1);
		webView2 = (WebView) findViewById(R.id.webView2);
		webView3 = (WebView) findViewById(R.id.webView3);
		webView4 = (WebView) findViewById(R.id.webView4);

		initWebViewNoTitle(webView1,this);
		initWebViewNoTitle(webView2,this);
		initWebViewNoTitle(webView3,this);
		initWebViewNoTitle(webView4,this);


		// With no "code" extra this builds "code=null", since Java string concatenation writes a
		// null reference as the text null.
		String params = "code=" + code;
		setWebView(webView1, "https://wap.holiday-shop.example/product/productEvent.htm", params, this);

		mTagHol = (MyHorizontalScrollViewForTag) findViewById(R.id.holForFacility);

		mTagHol.setCurrentImageChangeListener(new MyHorizontalScrollViewForTag.CurrentImageChangeListener() {

			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
			}
		});

		// The first row of labels: rbt1 scrolls exactly to rltM1's top, while rbt2 to rbt4 stop 40
		// dp above their sections. Each click highlights its section at once, then posts the
		// scroll so getTop is read after the work already queued on the main thread has run.
		rbt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init1view();
				rltM1.post(new Runnable() {
					public void run() {
						System.out.println("postDelayed 333333333333333 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
						webView1Height = rltM1.getTop();
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView1Height);
					}
				});
			}
		});
		rbt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init2view();

				rltM2.post(new Runnable() {
					public void run() {
						System.out.println("postDelayed 333333333333333 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
						webView2Height = rltM2.getTop();
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						// For example, rltM2 at 1500 px on a 2.0-density screen gives 40 dp = 80
						// px and a scroll target of 1420.
						scrollView.scrollTo(0, webView2Height - dipToPixels(40));
					}
				});
			}
		});
		rbt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init3view();

				rltM3.post(new Runnable() {
					public void run() {
						System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + rltM3.getTop());
						webView3Height = rltM3.getTop();
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView3Height - dipToPixels(40));
					}
				});
			}
		});
		rbt4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init4view();
				rltM4.post(new Runnable() {
					public void run() {
						System.out.println("postDelayed 444444444444 width=" + rltM4.getWidth() + " height=" + rltM4.getTop());
						webView4Height = rltM4.getTop();
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView4Height - dipToPixels(40));
					}
				});
			}
		});
		// The second row uses an 88 dp offset for every section, rbt11 included. With rltM3 at
		// 3000 px and density 3.0, 88 dp is 264 px and the scroll target is 2736.
		rbt11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init1view();
				rltM1.post(new Runnable() {
					public void run() {
						System.out.println("postDelayed 333333333333333 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
						webView1Height = rltM1.getTop();
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView1Height - dipToPixels(88));
					}
				});
			}
		});
		rbt22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init2view();
				rltM2.post(new Runnable() {
					public void run() {
						System.out.println("postDelayed 333333333333333 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
						webView2Height = rltM2.getTop();
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView2Height - dipToPixels(88));
					}
				});
			}
		});
		rbt33.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init3view();
				rltM3.post(new Runnable() {
					public void run() {
						System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + rltM3.getTop());
						webView3Height = rltM3.getTop();
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView3Height - dipToPixels(88));
					}
				});
			}
		});
		rbt44.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init4view();
				rltM4.post(new Runnable() {
					public void run() {
						System.out.println("postDelayed 444444444444 width=" + rltM4.getWidth() + " height=" + rltM4.getTop());
						webView4Height = rltM4.getTop();
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView4Height - dipToPixels(88));
					}
				});
			}
		});


		scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
				// getSize0 only posts its measurement, so the rltBottomHeight compared below is
				// the value stored by an earlier scroll event.
				getSize0();
				if(isScrollw){
					if (scrollY >rltBottomHeight) {
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
					} else {
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
					}
					// The ranges are checked in order, and later calls win. With 88 dp = 176 px,
					// rltM2 at 1200 and rltM3 at 2400, scrollY 1100 first runs init1view (1100 <
					// 1200) and then init2view (1024 <= 1100 < 2224), leaving section 2
					// highlighted.
					if (scrollY < rltM2.getTop()) {
						init1view();
					}
					if (rltM2.getTop() - dipToPixels(88) <= scrollY && scrollY < rltM3.getTop() - dipToPixels(88)) {
						init2view();
					}
					if (rltM3.getTop() - dipToPixels(88) <= scrollY && scrollY < rltM4.getTop() - dipToPixels(88)) {
						init3view();
					}
					// Once the offset passes rltM4's top minus 88 dp, section 4 stays highlighted
					// however far the view scrolls.
					if (rltM4.getTop() - dipToPixels(88) <= scrollY) {
						init4view();
					}
				}

			}
		});

	}

	/**
	 * init1view to init4view each give one label in both rows color_main and the other three
	 * color_666. Each also shows only that section's two underline views, view1/view11 through
	 * view4/view44. The four methods differ only in which index they choose.
	 */
	public void init1view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_main));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		rbt11.setTextColor(getResources().getColor(R.color.color_main));
		rbt22.setTextColor(getResources().getColor(R.color.color_666));
		rbt33.setTextColor(getResources().getColor(R.color.color_666));
		rbt44.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view11.setVisibility(View.VISIBLE);
		view22.setVisibility(View.GONE);
		view33.setVisibility(View.GONE);
		view44.setVisibility(View.GONE);
	}

	public void init2view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_main));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		rbt11.setTextColor(getResources().getColor(R.color.color_666));
		rbt22.setTextColor(getResources().getColor(R.color.color_main));
		rbt33.setTextColor(getResources().getColor(R.color.color_666));
		rbt44.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.VISIBLE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view11.setVisibility(View.GONE);
		view22.setVisibility(View.VISIBLE);
		view33.setVisibility(View.GONE);
		view44.setVisibility(View.GONE);
	}

	public void init3view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_main));
		rbt4.setTextColor(getResources().getColor(R.color.color_666));
		rbt11.setTextColor(getResources().getColor(R.color.color_666));
		rbt22.setTextColor(getResources().getColor(R.color.color_666));
		rbt33.setTextColor(getResources().getColor(R.color.color_main));
		rbt44.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.VISIBLE);
		view4.setVisibility(View.GONE);
		view11.setVisibility(View.GONE);
		view22.setVisibility(View.GONE);
		view33.setVisibility(View.VISIBLE);
		view44.setVisibility(View.GONE);
	}

	public void init4view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt4.setTextColor(getResources().getColor(R.color.color_main));
		rbt11.setTextColor(getResources().getColor(R.color.color_666));
		rbt22.setTextColor(getResources().getColor(R.color.color_666));
		rbt33.setTextColor(getResources().getColor(R.color.color_666));
		rbt44.setTextColor(getResources().getColor(R.color.color_main));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.VISIBLE);
		view11.setVisibility(View.GONE);
		view22.setVisibility(View.GONE);
		view33.setVisibility(View.GONE);
		view44.setVisibility(View.VISIBLE);
	}

	/**
	 * Each getSize method posts a read of one view's top into its field. The field changes only
	 * when the posted runnable runs, not when the method returns.
	 */
	private void getSize1() {
		rltM1.post(new Runnable() {
			public void run() {
				System.out.println("postDelayed 111111111111111 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
				webView1Height = rltM1.getTop();
			}
		});

	}

	private void getSize2() {
		rltM2.post(new Runnable() {
			public void run() {
				System.out.println("postDelayed 222222222222222 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
				webView2Height = rltM2.getTop();
			}
		});
	}

	private void getSize3() {
		rltM3.post(new Runnable() {
			public void run() {
				System.out.println("postDelayed 333333333333333 width=" + rltM3.getWidth() + " height=" + rltM3.getTop());
				webView3Height = rltM3.getTop();
			}
		});
	}

	private void getSize4() {
		rltM4.post(new Runnable() {
			public void run() {
				System.out.println("postDelayed 44444444444444444 width=" + rltM4.getWidth() + " height=" + rltM4.getTop());
				webView4Height = rltM4.getTop();
			}
		});
	}

	private void getSize0() {
		rltBottomBar.post(new Runnable() {
			public void run() {
				System.out.println("postDelayed 44444444444444 width=" + rltBottomBar.getWidth() + " height=" + rltBottomBar.getTop());
				rltBottomHeight = rltBottomBar.getTop();
			}
		});
	}

	/**
	 * Annotated so page script can call it when the activity is registered as a JavaScript
	 * interface. Such calls arrive on a WebView thread, and the method touches no views. It only
	 * starts ImageEnlargeActivity with a one-item list holding imageUrl, current index 0 and no
	 * transition animation.
	 */
	@JavascriptInterface
	public void jsInvokeJava(final List<String> timageParams, final String imageUrl) {
		List<String> list = new ArrayList<String>();
		list.clear();
		list.add(imageUrl);
		System.out.println("被点击的图片地址为：" + imageUrl);
		Intent intent = new Intent(this, ImageEnlargeActivity.class);
		intent.putStringArrayListExtra("images", (ArrayList<String>) list);
		intent.putExtra("current", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivity(intent);
	}

	/**
	 * 分享控制
	 */
	@Override
	public void onClick(View v) {
		// Handles every view that was given this activity as its click listener. Several cases
		// return early instead of breaking, which ends the method the same way.
		switch (v.getId()) {
			// The dim backdrop and the share icon turn the rltShare panel off and on.
			case R.id.rltHideShare:
				rltShare.setVisibility(View.GONE);
				break;
			case R.id.ivShare:
				rltShare.setVisibility(View.VISIBLE);
				break;
			case R.id.ivBack:
				finish();
				break;
			// Booking: a stored user without a phone number is sent to LoginActivity first. The
			// booking then needs a loaded detail, maxPerson unequal to stockNum and a null
			// isExpired. Only then are code, stockNum and isEnroll passed to
			// ActivityOrderCommitsActivity, each one only when it is not null.
			case R.id.rltConfirmOrder:
				user = UserService.get(this);
				if (!Utils.isNull(user) && Utils.isNull(user.getTelNum())) {
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					return;
				}
				if (Utils.isNull(resultActivityDetailEntity))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData()))
					return;
				if (resultActivityDetailEntity.getData().getmaxPerson() == resultActivityDetailEntity.getData().getStockNum())
					return;
				if (!Utils.isNull(resultActivityDetailEntity.getData().getIsExpired()))
					return;
				Intent intent = new Intent();
				intent.setClass(ActivityDetailsActivity.this, ActivityOrderCommitsActivity.class);
				if (!Utils.isNull(resultActivityDetailEntity.getData().getCode())) {
					intent.putExtra("prdCode", resultActivityDetailEntity.getData().getCode());
				}
				if (!Utils.isNull(resultActivityDetailEntity.getData().getStockNum())) {
					intent.putExtra("person", resultActivityDetailEntity.getData().getStockNum());
				}
				if (!Utils.isNull(resultActivityDetailEntity.getData().getIsEnroll())) {
					intent.putExtra("isEnroll", resultActivityDetailEntity.getData().getIsEnroll());
				}
				startActivity(intent);

				break;
			// ACTION_DIAL opens the dialer with the number filled in and places no call itself, so
			// no call permission is needed.
			case R.id.rltCallService:
				String mobile = "4000000000".trim();
				if (mobile != null && !mobile.equals("")) {
					Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
					startActivity(intent1);
				}
				break;
			//复制
			case R.id.rltCopy:
				// Copies the share URL with the android.text ClipboardManager and closes the panel
				// first. Nothing happens until a detail with shareVo has loaded.
				if (Utils.isNull(resultActivityDetailEntity))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData()))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo()))
					return;
				rltShare.setVisibility(View.GONE);
				ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cbm.setText(resultActivityDetailEntity.getData().getShareVo().getUrl());
				Toast.makeText(ActivityDetailsActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();

				break;
			//微信
			case R.id.rltWeiXin:
				// The WEIXIN and WEIXIN_CIRCLE targets first check that the app is installed, then
				// that shareVo exists. Four request shapes follow. Title and target URL are always
				// set; withText is added when desc is present, and a UMImage from iconUrl when
				// that is present. With both missing, the share is plain title and link.
				if (!Utils.isWeixinAvilible(this)) {
					showToast("您手机还未曾安装微信");
					return;
				}
				if (Utils.isNull(resultActivityDetailEntity))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData()))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo()))
					return;

				if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getDesc())) {
					if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withMedia(new UMImage(this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				} else {
					if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
								.withMedia(new UMImage(this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				}

				break;
			//朋友圈
			case R.id.rltWeChatFriend:
				// Same checks and the same four variants as the WEIXIN case, sent to
				// SHARE_MEDIA.WEIXIN_CIRCLE.
				if (!Utils.isWeixinAvilible(this)) {
					showToast("您手机还未曾安装微信");
					return;
				}
				if (Utils.isNull(resultActivityDetailEntity))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData()))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo()))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getDesc())) {
					if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withMedia(new UMImage(this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				} else {
					if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
								.withMedia(new UMImage(this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				}

				break;
			//QQ
			case R.id.rltQQ:
				// Same shareVo checks and the same four desc/iconUrl variants, sent to
				// SHARE_MEDIA.QQ.
				if (Utils.isNull(resultActivityDetailEntity))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData()))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo()))
					return;
				if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getDesc())) {
					if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withMedia(new UMImage(this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				} else {
					if (Utils.isNull(resultActivityDetailEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
								.setCallback(umShareListener).share();
					} else {
						new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultActivityDetailEntity.getData().getShareVo().getTitle())
								.withText(resultActivityDetailEntity.getData().getShareVo().getDesc())
								.withMedia(new UMImage(this, resultActivityDetailEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultActivityDetailEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener).share();
					}
				}
				break;
		}
	}

	/**
	 * Returns the app's external files directory when storage is mounted and the directory exists,
	 * else the internal files directory. getExternalFilesDir can return null even while storage is
	 * mounted, hence the second check.
	 */
	private String getFileRoot(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File external = context
					.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	private void showPopForZXing(Bitmap zxing) {
	}
	/**
	 * Multiplies dp by the display density. For example, 40 dp is 80 px at density 2.0, and the
	 * int cast truncates, so 1 dp at density 1.5 gives 1.
	 */
	public int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}


	/* 详情的数据请求 */
	private void getBaseDetails() {
		Map<String, String> map = new HashMap<String, String>();
		// Without a code no request is sent and no loading dialog appears; only the toast shows.
		// Otherwise the POST carries code as its sole parameter.
		if (Utils.isNull(code)) {
			showToast("产品信息有误,请联系客服");
			return;
		}
		map.put("code", code);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-shop.example/product/productEventDetail.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						UIHelper.showLoadingDialog(ActivityDetailsActivity.this, "加载中...");
					}

					@Override
					public void onFailure(HttpException arg0, String b) {
						// On failure, besides the toast, the screen switches to the not-found view
						// and loads recommendations.
						if (HttpUtil.detect(ActivityDetailsActivity.this)) {
							UIHelper.show(ActivityDetailsActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(ActivityDetailsActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
						rltNotFindView.setVisibility(View.VISIBLE);
						getSearchRecommend("event");

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("活动详情的结果=" + responseInfo.result);
						// Closed before parsing, so a JSONException below still leaves no dialog
						// open.
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json1 = new JSONObject(responseInfo.result);
							// A "200" code with data that Utils.isNull does not reject is the only
							// path to rendering. Any other outcome shows the not-found views,
							// hides the share icon and loads recommendations.
							String code = json1.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								String message = json1.optString("data");
								if (!Utils.isNull(message)) {
									rltNotFindView.setVisibility(View.GONE);
									rltNoFind.setVisibility(View.GONE);
									ivShare.setVisibility(View.VISIBLE);
									// The whole reply is parsed, not only data. Visibility changes
									// happen here, while filling the views is left to case 200 of
									// myHandler.
									resultActivityDetailEntity = gson.fromJson(responseInfo.result, ResultActivityDetailEntity.class);
									Message msg = new Message();
									msg.what = 200;
									myHandler.sendMessage(msg);
								} else {
									rltNotFindView.setVisibility(View.VISIBLE);
									getSearchRecommend("event");
									rltNoFind.setVisibility(View.VISIBLE);
									ivShare.setVisibility(View.GONE);
								}
							} else {
								// getString throws JSONException when "message" is missing; that
								// jumps to the catch and skips the not-found handling below.
								json1.getString("message");
								rltNotFindView.setVisibility(View.VISIBLE);
								getSearchRecommend("event");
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
	 * Callback for every share started above. Success shows a toast and closes the panel; error
	 * shows a toast and prints the throwable's message when one is given; cancel only shows a
	 * toast.
	 */
	private UMShareListener umShareListener = new com.umeng.socialize.UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Log.d("plat", "platform" + share_media);
			Toast.makeText(ActivityDetailsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
			rltShare.setVisibility(View.GONE);
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Toast.makeText(ActivityDetailsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (throwable != null) {
				System.out.println("=============throw:" + throwable.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Toast.makeText(ActivityDetailsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards each result to UMShareAPI so the share library can finish share flows it
		// started from this activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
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
	 * Fixed page name returned for the base class's getPageName contract.
	 */
	@Override
	public String getPageName() {
		return "ActivityDetailPage";
	}

	/**
	 * Starts another instance of this screen, setting each extra only when Utils.isNull rejects it
	 * as not null. A null code therefore leads to the error toast on the new screen.
	 */
	public void jumpDetail(String id, String code) {
		Intent intent = new Intent();
		intent.setClass(this, ActivityDetailsActivity.class);
		if (!Utils.isNull(id)) {
			intent.putExtra("id", id);
		}
		if (!Utils.isNull(code)) {
			intent.putExtra("code", code);
		}
		startActivity(intent);
	}
}
