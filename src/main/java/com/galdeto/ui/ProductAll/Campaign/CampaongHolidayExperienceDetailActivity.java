/*
 * Shows the detail page of one campaign holiday-experience product and lets the user pick a date
 * and ticket, order, or share it. onCreate reads "code" from the intent, binds every view in
 * initView, then initData sends two POST requests: the product detail and the sale time window.
 * Their callbacks parse the JSON with Gson into fields and post messages 200 and 300 to myHandler,
 * which fills the banner, labels, date-price row, web views, order button and countdowns. The date
 * picker (request 1118) returns the chosen ticket, date, price, stock and count through
 * onActivityResult into the old* fields, which are forwarded again each time the picker reopens.
 * Scrolling and the two three-tab menus stay in sync with the three web-view sections through tops
 * that are measured later via View.post.
 */
package com.galdeto.ui.ProductAll.Campaign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalScrollViewForTagAdapter;
import com.galdeto.adapter.HotBaseAdapter;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.campao.ResultSysTimeEntity;
import com.galdeto.entity.holidaybase.BaseHotEntity;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.order.DailyTicket;
import com.galdeto.entity.order.ResultHolidayExperienceDetailEntity;
import com.galdeto.entity.order.Ticket;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidatExperienceDateActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceCommitActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollViewForTag;
import com.galdeto.widget.MyScrollView;
import com.galdeto.wywldj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 度假体验：详情
 * 下方由三个 webview 组成
 */
public class CampaongHolidayExperienceDetailActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Share panel parts: rltShare is the panel that ivShare opens; it is closed by rltHideShare,
	 * by rltCopy after copying, and by a successful share callback.
	 */
	private RelativeLayout rltConfirmOrder, rltCallService,		// 底部拨号去预订
			rltWeiXin, rltQQ, rltWeChatFriend, rltCopy, rltShare, // 右侧分享
			rltHideShare, rltFaceToFace;
	/** 立即预订的textView */
	private TextView tvConfirmOrder;
	LayoutInflater layoutInflater;					// 加载的XML
	/**布局的实例*/
	private View view1, view11, view2, view22, view3, view33;
	/**
	 * Containers of the three detail sections; their getTop() values are the scroll targets used
	 * by the tab clicks and the ranges used by the scroll listener.
	 */
	private RelativeLayout rltM1, rltM2, rltM3;
	/**
	 * Filled in message 200: when isOld is "T" only webView1 gets content, otherwise all three
	 * load the same page with num=1, 2 and 3.
	 */
	private WebView webView1, webView2, webView3;
	private ImageView ivBack;		// 返回
	private ImageView ivShare;		// 分享
	/** 日期价格项 */
	private RelativeLayout rltItem1, rltItem2, rltItem3, rltItem4;
	private TextView tvItem1Day, tvItem1Week, tvItem1Price, // 出发日期的显示 对应价格
			tvItem2Day, tvItem2Week, tvItem2Price, tvItem3Day, tvItem3Week,
			tvItem3Price, tvItem4Day, tvItem4Week, tvItem4Price;

	/**
	 * Starts as an empty entity and is replaced by the Gson result in getBaseDetails; until then
	 * every guard that calls getData() sees this default object.
	 */
	private ResultHolidayExperienceDetailEntity resultHolidayExperienceDetailEntity = new ResultHolidayExperienceDetailEntity();

	private List<BaseHotEntity> activityist = new ArrayList<>(); // 暂时不用这个对象
	private String nowTicketCode = null;
	private String nowTicketName = null;
	private List<Ticket> ticketlist = new ArrayList<>(); // 出游人群
	/**
	 * Options for ivType's image: the same drawable is used as the loading stub and as the
	 * empty-URI image, and results are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.jpxl_bjyx).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.jpxl_bjyx).build();
	/**
	 * rltBottomHeight and webView1Height..webView3Height hold pixel tops written by
	 * getSize0..getSize3 inside View.post, so they are 0 until the first posted read runs and
	 * later hold the last read value.
	 */
	private int rltBottomHeight = 0;
	private int webView1Height = 0;
	private int webView2Height = 0;
	private int webView3Height = 0;
	/**
	 * Set to true only when message 200 shows the three-section layout; while false the scroll
	 * listener re-measures but leaves the bars and tabs unchanged.
	 */
	boolean isScrollw = false;
	boolean isClick = false;
	/**
	 * dailyTicket is the list shown in the four date slots; dailyTicketDefalt keeps the bookable
	 * entries collected in message 200, so updateItem can rebuild the shown list from it after
	 * each picker result.
	 */
	private List<DailyTicket> dailyTicket = new ArrayList<>();
	private List<DailyTicket> dailyTicketDefalt = new ArrayList<>();

	/**
	 * The last selection returned by the date picker, all as strings; each is forwarded as an
	 * "old..." extra when the picker is reopened so it can restore that selection.
	 */
	private String oldTicketCode, oldDate, oldPrice, oldStock, oldPrdNum;

	/**
	 * Payment flags are copied from the detail data in message 200 and passed unchanged to both
	 * the date picker and the order screen; they stay empty strings until the detail has arrived.
	 */
	private String fixPaySupport = ""; // 在线支付 T支持
	private String djbPaySupport = ""; // 度假宝
	private String wuyouPaySupport = ""; // 无忧贷
	private String couponSupport = ""; // 代金券
	private String cashPaySupport = ""; // 到店支付
	MyHorizontalScrollViewForTag mTagHol;
	HorizontalScrollViewForTagAdapter mTagAdapter;
	private ConvenientBanner convenientBanner;		// 图轮播
	private HotBaseAdapter myActivityAdapter;		// 暂时没用到
	private TextView tvPlance, tvKucun, tvZhengce;
	private ImageView ivType;
	private RelativeLayout rltShowPersonAdd;
	/**
	 * Holds the purchase count as text; rltJian and rltJia parse it with Integer.parseInt, so it
	 * has to contain a plain integer.
	 */
	private TextView tvShuzi; 				// 数量的显示
	private RelativeLayout rltJian, rltJia; // 减去 +加
	private RelativeLayout rltZhengce;

	// 限时秒杀

	private TextView tvSalePrice, tvOldPrice,tvHasStockNum; // 售价 原价 剩余库存
	private ProgressBar press_record_bar1; 					// 进度条
	private LinearLayout lytShowStartTime, lytShowEndTime; 	// 距离开始时间距离结束时间
	private TextView tvTimeType; 				// 距离结束的时间的标题
	private TextView  tvBeginTime,jindu; 	// 距离开始的时间 销售进度
	private TextView tvtime1, tvtime2, tvtime3,
			tvtime4, tvtime5, tvtime6;// 6个time变量

	private TextView rbt1, rbt2, rbt3, rbt11, rbt22, rbt33; // 菜单文字
	private RelativeLayout rltAllData; 		// 整个下面的布局
	private LinearLayout lytShowTicket;
	private TextView tvTicket; 				// 票种名称 TextView
	private RelativeLayout rltTopBar, rltBottomBar; 				// 顶部、底部 布局
	private MyScrollView scrollView; 		// 滑动监听
	/**
	 * Seconds left on whichever countdown message 300 started last; runnable and runnable1 both
	 * decrement this same field once per tick.
	 */
	private long time = 0;

	// 得到传递过来的code

	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campaogn_list_experience);
		code = getIntent().getStringExtra("code");			// 接收到code
		// initView runs first so every view field is bound before any response message reaches
		// myHandler.
		initView();
		initData();
	}

	private void initData() {
		// Both requests are sent at once and may finish in either order, so messages 200 and 300
		// can arrive in either order; this method runs again when a countdown reaches zero, which
		// fetches both again.
		getBaseDetails(); 									// 基础详情方法
		getSysTime(); 										// 限时秒杀的获取时间
	}

	private void initView() {

		/** 立即预订 */
		rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
		tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
		/** 拨号拨打电话 */
		rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
		/** 微信好友分享 */
		rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);

		rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
		rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
		rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
		rltShare = (RelativeLayout) findViewById(R.id.rltShare);
		rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
		// ARGB colour with alpha 0xb0 (176 of 255, about 69% opaque) over black, used as the
		// dimmed backdrop behind the share panel.
		ColorDrawable drawable = new ColorDrawable(0xb0000000);
		rltHideShare.setBackgroundDrawable(drawable);

		rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);

		ivShare = (ImageView) findViewById(R.id.ivShare);
		tvTimeType= (TextView) findViewById(R.id.tvTimeType);		// 顶头的标签 此时正在时间
		tvSalePrice = (TextView) findViewById(R.id.tvSalePrice);
		tvOldPrice = (TextView) findViewById(R.id.tvOldPrice);

		/** 还有：** 余 */
		tvHasStockNum = (TextView) findViewById(R.id.tvHasStockNum);
		//距离开始时间
		lytShowStartTime = (LinearLayout) findViewById(R.id.lytShowStartTime);
		// 距离开始时间的文字
		tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
		// 距离结束时间布局
		lytShowEndTime = (LinearLayout) findViewById(R.id.lytShowEndTime);
		// 政策
		rltZhengce= (RelativeLayout) findViewById(R.id.rltZhengce);
		tvZhengce= (TextView) findViewById(R.id.tvZhengce);
		tvZhengce = (TextView) findViewById(R.id.tvZhengce);

		// tvtime1..tvtime3 show the countdown to the end (runnable) and tvtime4..tvtime6 the
		// countdown to the start (runnable1), one part of DateUtils.formatLongToTimeStr each.
		tvtime1 = (TextView) findViewById(R.id.tvtime1);// 倒计时
		tvtime2 = (TextView) findViewById(R.id.tvtime2);
		tvtime3 = (TextView) findViewById(R.id.tvtime3);
		tvtime4 = (TextView) findViewById(R.id.tvtime4);
		tvtime5 = (TextView) findViewById(R.id.tvtime5);
		tvtime6 = (TextView) findViewById(R.id.tvtime6);

		jindu= (TextView) findViewById(R.id.jindu);
		press_record_bar1= (ProgressBar) findViewById(R.id.press_record_bar1);
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		tvPlance = (TextView) findViewById(R.id.tvPlance);
		ivType = (ImageView) findViewById(R.id.ivType);

		ivBack = (ImageView) findViewById(R.id.ivBack);

		scrollView = (MyScrollView) findViewById(R.id.scrollView);

		rltShowPersonAdd = (RelativeLayout) findViewById(R.id.rltShowPersonAdd);
		tvShuzi = (TextView) findViewById(R.id.tvShuzi);
		rltJian = (RelativeLayout) findViewById(R.id.rltJian);
		rltJia = (RelativeLayout) findViewById(R.id.rltJia);
		tvKucun = (TextView) findViewById(R.id.tvKucun);
		// 返回
		ivBack.setOnClickListener(this);
		rltCallService.setOnClickListener(this);
		rltConfirmOrder.setOnClickListener(this);
		rltAllData = (RelativeLayout) findViewById(R.id.rltAllData);
		lytShowTicket = (LinearLayout) findViewById(R.id.lytShowTicket);
		tvTicket = (TextView) findViewById(R.id.tvTicket);

		// 日期价格的默认显示
		rltItem1 = (RelativeLayout) findViewById(R.id.rltItem1);
		tvItem1Day = (TextView) findViewById(R.id.tvItem1Day);
		tvItem1Week = (TextView) findViewById(R.id.tvItem1Week);
		tvItem1Price = (TextView) findViewById(R.id.tvItem1Price);
		rltItem2 = (RelativeLayout) findViewById(R.id.rltItem2);
		tvItem2Day = (TextView) findViewById(R.id.tvItem2Day);
		tvItem2Week = (TextView) findViewById(R.id.tvItem2Week);
		tvItem2Price = (TextView) findViewById(R.id.tvItem2Price);
		rltItem3 = (RelativeLayout) findViewById(R.id.rltItem3);
		tvItem3Day = (TextView) findViewById(R.id.tvItem3Day);
		tvItem3Week = (TextView) findViewById(R.id.tvItem3Week);
		tvItem3Price = (TextView) findViewById(R.id.tvItem3Price);
		rltItem4 = (RelativeLayout) findViewById(R.id.rltItem4);
		tvItem4Day = (TextView) findViewById(R.id.tvItem4Day);
		tvItem4Week = (TextView) findViewById(R.id.tvItem4Week);
		tvItem4Price = (TextView) findViewById(R.id.tvItem4Price);

		rltHideShare.setOnClickListener(this);
		rltWeiXin.setOnClickListener(this);
		rltQQ.setOnClickListener(this);
		rltWeChatFriend.setOnClickListener(this);
		rltCopy.setOnClickListener(this);
		rltFaceToFace.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
		rltBottomBar = (RelativeLayout) findViewById(R.id.rltBottomBar);
		// 显示菜单三个textview
		rbt1 = (TextView) findViewById(R.id.rbt1);
		rbt2 = (TextView) findViewById(R.id.rbt2);
		rbt3 = (TextView) findViewById(R.id.rbt3);
		// 顶部菜单的显示
		rbt11 = (TextView) findViewById(R.id.rbt11);
		rbt22 = (TextView) findViewById(R.id.rbt22);
		rbt33 = (TextView) findViewById(R.id.rbt33);

		// 线显示
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		// 菜单显示
		view11 = findViewById(R.id.view11);
		view22 = findViewById(R.id.view22);
		view33 = findViewById(R.id.view33);

		rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
		rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
		rltM3 = (RelativeLayout) findViewById(R.id.rltM3);

		webView1 = (WebView) findViewById(R.id.webView1);
		webView2 = (WebView) findViewById(R.id.webView2);
		webView3 = (WebView) findViewById(R.id.webView3);

		// Each web view is prepared once here; content is loaded only later, in message 200,
		// through setWebView.
		initWebViewNoTitle(webView1, this);
		initWebViewNoTitle(webView2, this);
		initWebViewNoTitle(webView3, this);

		mTagHol= (MyHorizontalScrollViewForTag) findViewById(R.id.holForFacility);

		// Registered with an empty body; the tag strip needs no reaction when its current item
		// changes.
		mTagHol.setCurrentImageChangeListener(new MyHorizontalScrollViewForTag
		.CurrentImageChangeListener() {
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
			}
		});

		 // In-page menu tab 1: all four positions are queued for re-measurement, but those reads
		 // run later, so the scroll uses webView1Height from an earlier read. Example: a stored
		 // top of 1200 px at density 3 gives dipToPixels(40) = 120 and a scroll to 1080.
		 rbt1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getSize0();
				getSize1();
				getSize2();
				getSize3();
				init1view();
				rltTopBar.setVisibility(View.VISIBLE);
				rltBottomBar.setVisibility(View.GONE);
				scrollView.scrollTo(0, webView1Height - dipToPixels(40));
			}
		});
		 // Same as tab 1, but the section top is reduced by 48 dp; at density 2 a stored top of
		 // 2400 px scrolls to 2400 - 96 = 2304.
		 rbt2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getSize0();
				getSize1();
				getSize2();
				getSize3();
				init2view();
				rltTopBar.setVisibility(View.VISIBLE);
				rltBottomBar.setVisibility(View.GONE);
				scrollView.scrollTo(0, webView2Height - dipToPixels(48));
			}
		});

		 rbt3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getSize0();
				getSize1();
				getSize2();
				getSize3();
				init3view();
				rltTopBar.setVisibility(View.VISIBLE);
				rltBottomBar.setVisibility(View.GONE);
				scrollView.scrollTo(0, webView3Height - dipToPixels(48));
			}
		});

		 // Top-bar tab 1: unlike rbt1, the scroll runs inside rltM1.post, so it uses a top read
		 // after layout. The 88 dp offset keeps the section start below the top bar: at density 2
		 // a top of 1500 px scrolls to 1500 - 176 = 1324.
		 rbt11.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				init1view();

				rltM1.post(new Runnable() {
					@Override
					public void run() {
						System.out
								.println("postDelayed 333333333333333 width="
										+ rltM1.getWidth() + " height="
										+ rltM1.getTop());
						webView1Height = rltM1.getTop();
						rltTopBar.setVisibility(View.VISIBLE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView1Height
								- dipToPixels(88));
					}
				});
			}
		});

		 // Same pattern as rbt11 for section 2, reading rltM2 after layout and storing it in
		 // webView2Height before scrolling.
		 rbt22.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				init2view();

				rltM2.post(new Runnable() {
					@Override
					public void run() {
						System.out
								.println("postDelayed 333333333333333 width="
										+ rltM2.getWidth() + " height="
										+ rltM2.getTop());
						webView2Height = rltM2.getTop();
						rltTopBar.setVisibility(View.VISIBLE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView2Height
								- dipToPixels(88));
					}
				});
			}
		});

		 // Same pattern as rbt11 for section 3, reading rltM3 after layout and storing it in
		 // webView3Height.
		 rbt33.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				init3view();
				rltM3.post(new Runnable() {
					@Override
					public void run() {
						System.out
								.println("postDelayed 333333333333333 width="
										+ rltM3.getWidth() + " height="
										+ rltM3.getTop());
						webView3Height = rltM3.getTop();
						rltTopBar.setVisibility(View.VISIBLE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView3Height
								- dipToPixels(88));
					}
				});
				
			}
		});

		// Each scroll event queues fresh reads of all four tops; the checks below use
		// rltBottomHeight from an earlier read but call getTop() on rltM2 and rltM3 directly.
		scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {

			@Override
			public void onScroll(int scrollY) {
				// 获得宽和高的就是控件下的宽和高
				getSize0();
				getSize1();
				getSize2();
				getSize3();

				if (isScrollw == false) {
					return;
				}

				// The top bar replaces the in-page menu once scrollY passes the menu's top minus
				// 48 dp. Example: rltBottomHeight 900 at density 2 gives a threshold of 804, so
				// scrollY 810 shows the top bar and 800 shows the bottom one.
				if (scrollY > rltBottomHeight - dipToPixels(48)) {
					rltTopBar.setVisibility(View.VISIBLE);
					rltBottomBar.setVisibility(View.GONE);
				} else {
					rltTopBar.setVisibility(View.GONE);
					rltBottomBar.setVisibility(View.VISIBLE);
				}

				// The three checks run in order and a later match overrides an earlier one. With
				// section tops 2000 and 3500 at density 2 (88 dp = 176 px), scrollY 1900 matches
				// both the first and the second check, so tab 2 ends up selected; 3400 selects tab
				// 3.
				if (scrollY < rltM2.getTop()) {
					init1view();
				}
				if ((rltM2.getTop() - dipToPixels(88)) <= scrollY
						&& scrollY < (rltM3.getTop() - dipToPixels(88))) {
					init2view();
				}
				// Before rltM3 has been laid out its top is 0, which would make this check true
				// for every scroll position and select tab 3; the non-zero test prevents that.
				if (rltM3.getTop() != 0
						&& scrollY >= (rltM3.getTop() - dipToPixels(88))) {
					init3view();
				}
			}
		});

		/** 点击票种列表 */
		rltAllData.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order button's text is the state read here: "即将开始" is set by message 300
				// before the sale starts, and "售罄" by message 200, message 300 or fillFor.
				if(tvConfirmOrder.getText().toString().equals("即将开始")){
					showToast("促销暂未开始");
					return;
				}
				
				if(tvConfirmOrder.getText().toString().equals("售罄")){
					showToast("该线路售罄");
					return;
				}

				// Opens the date picker with request code 1118; the result comes back through
				// onActivityResult, which checks only the result code.
				Intent intent3 = new Intent(
						CampaongHolidayExperienceDetailActivity.this,
						HolidatExperienceDateActivity.class);
				Bundle b = new Bundle();
				if (!Utils.isNull(resultHolidayExperienceDetailEntity)) {
					if (!Utils.isNull(resultHolidayExperienceDetailEntity
							.getData())) {
						intent3.putExtra("saleLimit",
								resultHolidayExperienceDetailEntity.getData()
										.getSaleLimit());
					}
				}

				if (!Utils.isNull(oldTicketCode)) {
					intent3.putExtra("oldTicketCode", oldTicketCode);
				}

				if (!Utils.isNull(oldPrice)) {
					intent3.putExtra("oldSelectPrice", oldPrice);
					intent3.putExtra("oldSelectStock", oldStock);
				}

				if (!Utils.isNull(oldDate)) {
					intent3.putExtra("oldSelectDate", oldDate);
					intent3.putExtra("oldMonth",
							DateUtils.getMonths(oldDate) + "月");
				}

				// Without an earlier count from the picker, the picker starts at "1".
				if (!Utils.isNull(oldPrdNum)) {
					intent3.putExtra("oldPrdNum", oldPrdNum);
				} else {
					intent3.putExtra("oldPrdNum", "1");
				}

				intent3.putExtra("fixPaySupport", fixPaySupport);
				intent3.putExtra("djbPaySupport", djbPaySupport);
				intent3.putExtra("wuyouPaySupport", wuyouPaySupport);
				intent3.putExtra("couponSupport", couponSupport);
				intent3.putExtra("cashPaySupport", cashPaySupport);

				// The whole detail entity travels to the picker as a Serializable extra under
				// "bean".
				b.putSerializable("bean", resultHolidayExperienceDetailEntity);
				intent3.putExtras(b);
				startActivityForResult(intent3, 1118);
			}
		});

		rltJian.setOnClickListener(this);
		rltJia.setOnClickListener(this);
	}

	/**
	 * 特色服务图集合
	 * 
	 * @param mTagList
	 *            ：数据
	 */
	private void initDataFacility(List<FacilityEntity> mTagList) {
		// Builds a new adapter on every call and hands it to the tag strip; message 200 calls this
		// with the tag strings it split.
		mTagAdapter = new HorizontalScrollViewForTagAdapter(this,
				(ArrayList) mTagList);
		mTagHol.initDatas(mTagAdapter);
	}

	/**
	 * Highlights tab 1 in both menus at once and shows only its underlines, so the in-page menu
	 * and the top-bar menu always show the same tab; init2view and init3view do the same for tabs
	 * 2 and 3.
	 */
	public void init1view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_main));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt11.setTextColor(getResources().getColor(R.color.color_main));
		rbt22.setTextColor(getResources().getColor(R.color.color_666));
		rbt33.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.VISIBLE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view11.setVisibility(View.VISIBLE);
		view22.setVisibility(View.GONE);
		view33.setVisibility(View.GONE);
	}

	public void init2view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_main));
		rbt3.setTextColor(getResources().getColor(R.color.color_666));
		rbt11.setTextColor(getResources().getColor(R.color.color_666));
		rbt22.setTextColor(getResources().getColor(R.color.color_main));
		rbt33.setTextColor(getResources().getColor(R.color.color_666));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.VISIBLE);
		view3.setVisibility(View.GONE);
		view11.setVisibility(View.GONE);
		view22.setVisibility(View.VISIBLE);
		view33.setVisibility(View.GONE);
	}

	public void init3view() {
		rbt1.setTextColor(getResources().getColor(R.color.color_666));
		rbt2.setTextColor(getResources().getColor(R.color.color_666));
		rbt3.setTextColor(getResources().getColor(R.color.color_main));
		rbt11.setTextColor(getResources().getColor(R.color.color_666));
		rbt22.setTextColor(getResources().getColor(R.color.color_666));
		rbt33.setTextColor(getResources().getColor(R.color.color_main));
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.VISIBLE);
		view11.setVisibility(View.GONE);
		view22.setVisibility(View.GONE);
		view33.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取第一块的顶部位置
	 */
	private void getSize1() {
		// View.post delays the read until the current layout pass is done, so getTop() returns a
		// measured value; the field therefore changes after this method has returned.
		rltM1.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 111111111111111 width="
						+ rltM1.getWidth() + " height=" + rltM1.getTop());
				webView1Height = rltM1.getTop();
			}
		});
	}

	/**
	 * 获取第二块的顶部位置
	 */
	private void getSize2() {
		rltM2.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 222222222222222 width="
						+ rltM2.getWidth() + " height=" + rltM2.getTop());
				webView2Height = rltM2.getTop();
			}
		});
	}

	/**
	 * 获取第三块的顶部位置
	 */
	private void getSize3() {
		rltM3.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 333333333333333 width="
						+ rltM3.getWidth() + " height=" + rltM3.getTop());
				webView3Height = rltM3.getTop();
			}
		});
	}

	/**
	 * 获取底部栏的顶部位置
	 */
	private void getSize0() {
		// The bottom menu bar's top is the threshold the scroll listener uses to switch between
		// the bottom bar and the top bar.
		rltBottomBar.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 44444444444444 width="
						+ rltBottomBar.getWidth() + " height="
						+ rltBottomBar.getTop());
				rltBottomHeight = rltBottomBar.getTop();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Handles the views registered with this activity in initView; the menu tabs and
		// rltAllData have their own listeners.
		switch (v.getId()) {
		case R.id.ivBack:// 返回
			finish();
			break;
		case R.id.ivShare:
			rltShare.setVisibility(View.VISIBLE);
			break;
		case R.id.rltCallService: {			// 拨打客服电话
			// The service number is fixed; ACTION_DIAL only opens the dialer with the number
			// filled in and does not place the call.
			String number= "4000000000".trim();					
			if (number != null && !number.equals("")) {
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + number));
				startActivity(intent);
			}
			break;
		}
		case R.id.rltConfirmOrder:
			if (Utils.isNull(resultHolidayExperienceDetailEntity))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
				return;
			// rltShowPersonAdd is visible when the product has no ticket list or its first ticket
			// is null; the count stepper is then enough to order directly, otherwise a date and
			// ticket must first be chosen in the picker.
			if (rltShowPersonAdd.getVisibility() == View.VISIBLE) {
				jumpToConfirmOrder();
			} else {
				if (Utils.isNull(resultHolidayExperienceDetailEntity))
					return;

				Intent intent = new Intent(this,
						HolidatExperienceDateActivity.class);
				Bundle b = new Bundle();

				if (!Utils.isNull(oldTicketCode)) {
					intent.putExtra("oldTicketCode", oldTicketCode);
				}
				intent.putExtra("fixPaySupport", fixPaySupport);
				intent.putExtra("djbPaySupport", djbPaySupport);
				intent.putExtra("wuyouPaySupport", wuyouPaySupport);
				intent.putExtra("couponSupport", couponSupport);
				intent.putExtra("cashPaySupport", cashPaySupport);

				if (!Utils.isNull(oldPrice)) {
					intent.putExtra("oldSelectPrice", oldPrice);
					intent.putExtra("oldSelectStock", oldStock);
				}

				if (!Utils.isNull(oldDate)) {
					intent.putExtra("oldSelectDate", oldDate);
					intent.putExtra("oldMonth",
							DateUtils.getMonths(oldDate) + "月");
				}

				if (!Utils.isNull(oldPrdNum)) {
					intent.putExtra("oldPrdNum", oldPrdNum);
				} else {
					intent.putExtra("oldPrdNum", "1");
				}

				// Unlike the rltAllData path, this path reads getData() without a null check of
				// its own; getData() was already checked at the top of this case.
				intent.putExtra("saleLimit",
						resultHolidayExperienceDetailEntity.getData()
								.getSaleLimit());
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
						.getMainUrl())) {
					intent.putExtra("picUrl",
							resultHolidayExperienceDetailEntity.getData()
									.getMainUrl());
				}

				b.putSerializable("bean", resultHolidayExperienceDetailEntity);
				intent.putExtras(b);

				startActivityForResult(intent, 1118);
			}
			break;
		// The count cannot go below 1: from "1" the new value 0 is clamped back to 1.
		case R.id.rltJian:
			buyNum = tvShuzi.getText().toString();
			int tempJian = Integer.parseInt(buyNum) - 1;
			tvShuzi.setText(String.valueOf(tempJian < 1 ? 1 : tempJian));
			break;
		// The upper limit is the detail's stockNum parsed as an int, so the plus button does
		// nothing until the detail has arrived.
		case R.id.rltJia:
			if (Utils.isNull(resultHolidayExperienceDetailEntity))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
					.getStockNum()))
				return;

			buyNum = tvShuzi.getText().toString();
			int tempJia = Integer.parseInt(buyNum) + 1;
			// Example: stockNum "5" and count "5" give 6 > 5, so a toast is shown and the count
			// stays 5; from "4" it becomes 5.
			if (tempJia > Integer
					.parseInt(resultHolidayExperienceDetailEntity.getData()
							.getStockNum())) {
				showToast("购买数量达到上限");
			} else {
				tvShuzi.setText(String.valueOf(tempJia > Integer
						.parseInt(resultHolidayExperienceDetailEntity.getData()
								.getStockNum()) ? resultHolidayExperienceDetailEntity
						.getData().getStockNum() : tempJia));
			}
			// proNum records the current count even when the limit toast was shown.
			proNum = tvShuzi.getText().toString();
			break;
		// Every share sends the title and target URL; the description is added as text only when
		// present, and the icon URL as a UMImage only when present, which gives four branches. The
		// QQ and WEIXIN_CIRCLE cases repeat this with a different SHARE_MEDIA, and only the two
		// WeChat-based cases check first that the app is installed.
		case R.id.rltWeiXin:
			if (!Utils.isWeixinAvilible(this)) {
				showToast("您手机还未曾安装微信");
				return;
			}
			if (Utils.isNull(resultHolidayExperienceDetailEntity))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
					.getShareVo()))
				return;

			if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
					.getShareVo().getDesc())) {
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
						.getShareVo().getIconUrl())) {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withText(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getDesc())
							.withMedia(
									new UMImage(
											CampaongHolidayExperienceDetailActivity.this,
											resultHolidayExperienceDetailEntity
													.getData().getShareVo()
													.getIconUrl()))
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				} else {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withText(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getDesc())
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				}
			} else {
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
						.getShareVo().getIconUrl())) {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withMedia(
									new UMImage(
											CampaongHolidayExperienceDetailActivity.this,
											resultHolidayExperienceDetailEntity
													.getData().getShareVo()
													.getIconUrl()))
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				} else {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.WEIXIN)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				}

			}
			break;
		case R.id.rltQQ:
			if (Utils.isNull(resultHolidayExperienceDetailEntity))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
					.getShareVo()))
				return;

			if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
					.getShareVo().getDesc())) {
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
						.getShareVo().getIconUrl())) {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.QQ)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withText(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getDesc())
							.withMedia(
									new UMImage(
											CampaongHolidayExperienceDetailActivity.this,
											resultHolidayExperienceDetailEntity
													.getData().getShareVo()
													.getIconUrl()))
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				} else {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.QQ)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withText(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getDesc())
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				}
			} else {
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
						.getShareVo().getIconUrl())) {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.QQ)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withMedia(
									new UMImage(
											CampaongHolidayExperienceDetailActivity.this,
											resultHolidayExperienceDetailEntity
													.getData().getShareVo()
													.getIconUrl()))
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				} else {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.QQ)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				}

			}
			break;
		case R.id.rltWeChatFriend:
			if (!Utils.isWeixinAvilible(this)) {
				showToast("您手机还未曾安装微信");
				return;
			}
			if (Utils.isNull(resultHolidayExperienceDetailEntity))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
					.getShareVo()))
				return;

			if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
					.getShareVo().getDesc())) {
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
						.getShareVo().getIconUrl())) {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withText(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getDesc())
							.withMedia(
									new UMImage(
											CampaongHolidayExperienceDetailActivity.this,
											resultHolidayExperienceDetailEntity
													.getData().getShareVo()
													.getIconUrl()))
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				} else {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withText(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getDesc())
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				}
			} else {
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
						.getShareVo().getIconUrl())) {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withMedia(
									new UMImage(
											CampaongHolidayExperienceDetailActivity.this,
											resultHolidayExperienceDetailEntity
													.getData().getShareVo()
													.getIconUrl()))
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				} else {
					new ShareAction(this)
							.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
							.withTitle(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getTitle())
							.withTargetUrl(
									resultHolidayExperienceDetailEntity
											.getData().getShareVo().getUrl())
							.setCallback(umShareListener).share();
				}

			}
			break;
		// Closes the share panel and puts the share URL on the clipboard as plain text through
		// android.text.ClipboardManager.
		case R.id.rltCopy:
			if (Utils.isNull(resultHolidayExperienceDetailEntity))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
				return;
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
					.getShareVo()))
				return;

			rltShare.setVisibility(View.GONE);

			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(resultHolidayExperienceDetailEntity.getData()
					.getShareVo().getUrl());
			Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
			break;
		case R.id.rltHideShare:
			rltShare.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** 跳转到订单填写页面 */
	private void jumpToConfirmOrder() {
		// Each required value is checked in turn, and the first missing one ends the method
		// without opening the order screen and without any message. The extras map fields to new
		// names: houseDesc becomes prdDesc, moneyPrice becomes singlePrice, code becomes prdCode
		// and the stepper text becomes prdNum.
		Intent intent = new Intent();
		intent.setClass(CampaongHolidayExperienceDetailActivity.this,
				HolidayExperienceCommitActivity.class);
		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
				.getName())) {
			return;
		}
		intent.putExtra("prdName", resultHolidayExperienceDetailEntity
				.getData().getName());
		// startTimeStr,endTimeStr
		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
				.getStartTimeStr())) {
			return;
		}
		intent.putExtra("startTimeStr", resultHolidayExperienceDetailEntity
				.getData().getStartTimeStr());

		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
				.getEndTimeStr())) {
			return;
		}
		intent.putExtra("endTimeStr", resultHolidayExperienceDetailEntity
				.getData().getEndTimeStr());
		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
				.getHouseDesc())) {
			return;
		}
		intent.putExtra("prdDesc", resultHolidayExperienceDetailEntity
				.getData().getHouseDesc());

		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
				.getMoneyPrice())) {
			return;
		}

		intent.putExtra("singlePrice", resultHolidayExperienceDetailEntity
				.getData().getMoneyPrice());

		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
				.getCode())) {
			return;
		}
		intent.putExtra("prdCode", resultHolidayExperienceDetailEntity
				.getData().getCode());

		if (Utils.isNull(tvShuzi.getText().toString())) {
			return;
		}
		intent.putExtra("prdNum", tvShuzi.getText().toString());

		intent.putExtra("fixPaySupport", fixPaySupport);
		intent.putExtra("djbPaySupport", djbPaySupport);
		intent.putExtra("wuyouPaySupport", wuyouPaySupport);
		intent.putExtra("couponSupport", couponSupport);
		intent.putExtra("cashPaySupport", cashPaySupport);
		
		if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
				.getMainUrl())) {
			intent.putExtra("picUrl", resultHolidayExperienceDetailEntity.getData()
				.getMainUrl());
		}

		// finish() after starting the order screen takes this page off the back stack, so going
		// back from the order screen does not return here.
		startActivity(intent);
		finish();
	}

	/**
	 * Callbacks for all three share platforms: success closes the panel, an error prints the
	 * throwable's message, and a cancel only shows a toast and leaves the panel open.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		/**
		 * 分享成功的回调
		 * 
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);

			Toast.makeText(
					CampaongHolidayExperienceDetailActivity.this,
					" 分享成功啦",
					Toast.LENGTH_SHORT).show();
			rltShare.setVisibility(View.GONE);
		}

		/**
		 * 分享失败的回调
		 * 
		 * @param platform
		 *            平台类型
		 * @param t
		 *            错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(
					CampaongHolidayExperienceDetailActivity.this,
					" 分享失败啦",
					Toast.LENGTH_SHORT).show();
			if (t != null) {
				System.out.println("=============throw:" + t.getMessage());
			}
		}

		/**
		 * 分享取消的回调
		 * 
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(
					CampaongHolidayExperienceDetailActivity.this,
					" 分享取消了",
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Prefers the app-specific directory on external storage when it is mounted and the directory
	 * is available; otherwise returns the internal files directory.
	 */
	private String getFileRoot(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_CANCELED is what the picker returns when closed with back. The
		// previous selection is kept.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		// DATE_BACK_DATA is the result code the picker sets when it returns a selection; its
		// extras are read with getExtras(), so this result must carry a bundle.
		if (resultCode == constants.DATE_BACK_DATA) {
			oldTicketCode = data.getExtras().getString("result");
			oldDate = data.getExtras().getString("resultDate");
			oldPrice = data.getExtras().getString("resultPrice");
			oldStock = data.getExtras().getString("resultStock");
			oldPrdNum = data.getExtras().getString("resultPrdNum");
			// The ticket label is set before the date slots are rebuilt; each step reads the
			// fields just assigned.
			setTicketName(oldTicketCode); 			// 设置票种名称

			updateItem(oldDate, oldPrice);			// 日期
		}
	}

	/**
	 * Rebuilds the shown list from dailyTicketDefalt, removes the first entry whose date matches
	 * the chosen date (only the first, because of the break), puts the chosen date and price
	 * first, then shows the list with the first slot highlighted. Example: defaults D1 ¥100, D2
	 * ¥120, D3 ¥90 and a choice of D2 ¥120 give D2, D1, D3. A null oldDate matches nothing,
	 * because equals(null) is false.
	 */
	private void updateItem(String oldDate, String oldPrice) {
		DailyTicket defaltDay = new DailyTicket(oldDate, oldPrice, "");
		dailyTicket.clear();
		dailyTicket.addAll(dailyTicketDefalt);
		for (int i = 0; i < dailyTicket.size(); i++) {
			if (dailyTicket.get(i).getDate().equals(oldDate)) {
				dailyTicket.remove(dailyTicket.get(i));
				break;
			}
		}
		dailyTicket.add(0, defaltDay);
		fillFor(dailyTicket, true);

	}

	/**
	 * With no code the label shows the selection prompt; otherwise every ticket whose code matches
	 * sets the label, so the last match wins, and when nothing matches the label keeps its earlier
	 * text.
	 */
	private void setTicketName(String oldTicketCode2) {
		if (Utils.isNull(resultHolidayExperienceDetailEntity))
			return;
		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
			return;
		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()
				.getTicketList()))
			return;

		if (Utils.isNull(oldTicketCode2)) {
			setTextView(tvTicket, "请选择 出游人群", null, null);
		} else {
			for (int i = 0; i < resultHolidayExperienceDetailEntity.getData()
					.getTicketList().size(); i++) {
				if (resultHolidayExperienceDetailEntity.getData()
						.getTicketList().get(i).getCode()
						.equals(oldTicketCode2)) {
					setTextView(
							tvTicket,
							resultHolidayExperienceDetailEntity.getData()
									.getTicketList().get(i).getName(), null,
							null);
				}
			}

		}
	}

	/**
	 * applyDimension multiplies by the screen density and the cast drops the fraction: 48 dp at
	 * density 2.75 is 132.0 and gives 132, and 40 dp at 2.625 gives 105.
	 */
	private int dipToPixels(int dip) {
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources()
						.getDisplayMetrics());
	}

	/**
	 * 获取产品详情
	 */
	private void getBaseDetails() {
		// When code is empty the parameter is left out but the request is still sent. The loading
		// dialog opened in onStart is closed on failure, on a non-"200" code, or at the end of
		// message 200.
		Map<String, String> maps = new HashMap<>();
		if (!Utils.isNull(code)) {
			maps.put("code", code);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.holiday.example/product/productsActivityDetail.htm",	// 营销活动度假体验详情接口	
				Utils.generateRequestParams(maps), new RequestCallBack<String>() {

					/**
					 * 开始前
					 */
					@Override
					public void onStart() {
						UIHelper.showLoadingDialog(
								CampaongHolidayExperienceDetailActivity.this,
								"加载中...");// 加载中...
					}

					/**
					 * 失败
					 */
					@Override
					public void onFailure(HttpException e, String s) {
						if (HttpUtil.detect(CampaongHolidayExperienceDetailActivity.this)) {
							UIHelper.show(CampaongHolidayExperienceDetailActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(CampaongHolidayExperienceDetailActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					/**
					 * 成功
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("度假体验详情结果="+responseInfo.result);
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							// A response without a "code" or "message" key throws JSONException,
							// which the catch below only prints.
							String status = json.getString("code");
							if (status==null||!status.equals("200")) {
								UIHelper.closeLoadingDialog();
								String msg = json.getString("message");
								Toaster.showLong(
										CampaongHolidayExperienceDetailActivity.this,
										msg);
								return;
							}
							Gson gson = new Gson();
							// The returned value is not kept; the call still throws when the
							// response has no "data" key, so such a response never reaches Gson.
							json.getString("data");
							// The whole response body, not only "data", is parsed into the wrapper
							// entity that replaces the default one; the UI work is then handed to
							// myHandler with message 200.
							resultHolidayExperienceDetailEntity = gson
									.fromJson(
											responseInfo.result,
											ResultHolidayExperienceDetailEntity.class);

							Message message = new Message();
							message.what = 200;		// 交给 myHandler 处理
							myHandler.sendMessage(message);				// 消息处理

						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}

	private ResultSysTimeEntity resultSysTimeEntity = new ResultSysTimeEntity();

	/**
	 * 获取开始 结束的实时时间
	 * type：route
	 */
	private void getSysTime() {
		// With an empty code this shows a toast and sends nothing, so message 300 never arrives
		// and neither countdown starts.
		Map<String, String> maps = new HashMap<>();
		if (Utils.isNull(code)) {
			showToast("产品信息有误,请联系客服");
			return;
		}
		maps.put("prdCode", code);		// code 是传过来的code = prdCode 
		maps.put("type", "route");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.holiday.example/sys/leaveTimeWithType.htm", Utils.generateRequestParams(maps),
				new RequestCallBack<String>() {

					/**
					 * 开始前
					 */
					@Override
					public void onStart() {
					}

					/**
					 * 失败
					 */
					@Override
					public void onFailure(HttpException e, String s) {
						// There is no onStart dialog here, but a failure still closes the loading
						// dialog that getBaseDetails may have opened.
						if (HttpUtil.detect(CampaongHolidayExperienceDetailActivity.this)) {
							UIHelper.show(CampaongHolidayExperienceDetailActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(CampaongHolidayExperienceDetailActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					/**
					 * 成功
					 */
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("获取开始结束时间结果="
								+ responseInfo.result);
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							String status = json.getString("code");
							if (status==null||!status.equals("200")) {
								String msg = json.getString("message");
								Toaster.showLong(
										CampaongHolidayExperienceDetailActivity.this,
										msg);
								return;
							}
							Gson gson = new Gson();
							// The parsed time entity is used only by message 300, which reads
							// theTime, the stock counts and the second counts from it.
							resultSysTimeEntity = gson.fromJson(
									responseInfo.result, ResultSysTimeEntity.class);
							Message message = new Message();
							message.what = 300;
							myHandler.sendMessage(message);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}

	/**
	 * handler drives the countdown to the end and handler1 the countdown to the start; both are
	 * created with the activity and post back to the thread that created them.
	 */
	Handler handler = new Handler();					// 处理倒计时
	Handler handler1 = new Handler();
	// 距离结束的倒计时
	Runnable runnable = new Runnable() {
		public void run() {
			// Decrements before formatting, so the first label shown one second after message 300
			// already reads one second less than the server value.
			time--;
			// The formatted string is split on the full-width colon "：" and each of the first
			// three parts gets a leading 0 when below 10. Example: parts "1", "5" and "9" show as
			// "01:", "05:" and "09".
			String[] timeTemp = DateUtils.formatLongToTimeStr(time).split("：");
			for (int i = 0; i < timeTemp.length; i++) {
				if (i == 0) {
					tvtime1.setText(timeTemp[0] + ":");
					if (Double.parseDouble(timeTemp[0]) < 10) {
						tvtime1.setText("0" + timeTemp[0] + ":");
					} else {
						tvtime1.setText(timeTemp[0] + ":");
					}
				}
				if (i == 1) {
					if (Double.parseDouble(timeTemp[1]) < 10) {
						tvtime2.setText("0" + timeTemp[1] + ":");
					} else {
						tvtime2.setText(timeTemp[1] + ":");
					}
				}
				if (i == 2) {
					if (Double.parseDouble(timeTemp[2]) < 10) {
						tvtime3.setText("0" + timeTemp[2]);
					} else {
						tvtime3.setText(timeTemp[2]);
					}
				}
			}
			// The runnable posts itself again every 1000 ms while time > 0; at zero it calls
			// initData, and the fresh message 300 then shows the state after the countdown.
			if (time > 0) {
				handler.postDelayed(this, 1000);
			} else {
				initData();
			}
		}
	};
	// 距离开始的倒计时
	Runnable runnable1 = new Runnable() {
		// Same steps as runnable, but writes tvtime4..tvtime6 and posts again on handler1;
		// reaching zero refreshes both requests, which is how the page leaves the "即将开始" state.
		public void run() {
			time--;
			String[] timeTemp = DateUtils.formatLongToTimeStr(time).split("：");
			for (int i = 0; i < timeTemp.length; i++) {
				if (i == 0) {
					tvtime4.setText(timeTemp[0] + ":");
					if (Double.parseDouble(timeTemp[0]) < 10) {
						tvtime4.setText("0" + timeTemp[0] + ":");
					} else {
						tvtime4.setText(timeTemp[0] + ":");
					}
				}
				if (i == 1) {
					if (Double.parseDouble(timeTemp[1]) < 10) {
						tvtime5.setText("0" + timeTemp[1] + ":");
					} else {
						tvtime5.setText(timeTemp[1] + ":");
					}
				}
				if (i == 2) {
					if (Double.parseDouble(timeTemp[2]) < 10) {
						tvtime6.setText("0" + timeTemp[2]);
					} else {
						tvtime6.setText(timeTemp[2]);
					}
				}
			}
			if (time > 0) {
				handler1.postDelayed(this, 1000);
			} else {
				initData();
			}
		}
	};
	
	/**
	 * Runs the UI updates for both responses: 200 fills the page from the detail entity and 300
	 * sets up the sale window from the time entity.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 200:				// 产品详情
				// Each early return also closes the loading dialog, since the normal close happens
				// only at the end of this case.
				if (Utils.isNull(resultHolidayExperienceDetailEntity)) {
					UIHelper.closeLoadingDialog();
					return;
				}
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData())) {
					UIHelper.closeLoadingDialog();
					return;
				}
				// The banner pages come from the detail's picture URL list, with two drawables as
				// the page indicator, and turn automatically every 5000 ms.
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData()
						.getPicUrl())) {
					convenientBanner
							.setPages(
									new CBViewHolderCreator<LocalImageHolderView>() {
										@Override
										public LocalImageHolderView createHolder() {
											return new LocalImageHolderView();
										}
									},
									resultHolidayExperienceDetailEntity
											.getData().getPicUrl())
							.setPageIndicator(
									new int[] {
											R.drawable.icon_banner_white,
											R.drawable.icon_banner_blue })
							.startTurning(5000);											// 轮播5秒
				}

				// 支付方式赋值=T，支持支付
				fixPaySupport = resultHolidayExperienceDetailEntity.getData()
						.getFixPaySupport();
				djbPaySupport = resultHolidayExperienceDetailEntity.getData()
						.getDjbPaySupport();
				wuyouPaySupport = resultHolidayExperienceDetailEntity.getData()
						.getWuyouPaySupport();
				couponSupport = resultHolidayExperienceDetailEntity.getData()
						.getCouponSupport();
				cashPaySupport = resultHolidayExperienceDetailEntity.getData()
						.getCashPaySupport();

				tvPlance.setText("");
				setTextView(tvPlance, resultHolidayExperienceDetailEntity
						.getData().getName(), null, null);

				ImageLoader.getInstance().displayImage(
						""
								+ resultHolidayExperienceDetailEntity.getData()
										.getTypeImageUrl(), ivType, mOptions);
				setTextView(tvKucun, resultHolidayExperienceDetailEntity
						.getData().getStockNum(), "全部库存", "件");
				
				if(Utils.isNull(resultHolidayExperienceDetailEntity
						.getData().getUseRule())){
					rltZhengce.setVisibility(View.GONE);
				}else{
					rltZhengce.setVisibility(View.VISIBLE);
					setTextView(tvZhengce,
							resultHolidayExperienceDetailEntity.getData()
									.getUseRule(), null, null);
				}
				
				// The list is cleared first so that a refresh after a countdown does not add the
				// same tags twice. Example: "a,b" gives two tags and "a" gives one; String.split
				// drops trailing empty parts, so "a,b," also gives two.
				tagList.clear();
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTags())) {

					if(resultHolidayExperienceDetailEntity.getData().getTags().contains(","))
					{
						String[] temp=resultHolidayExperienceDetailEntity.getData().getTags().split(",");
						for(int i=0;i<temp.length;i++)
						{
							tagList.add(temp[i]);
						}
						initDataFacility((ArrayList) tagList);

					}else{
						tagList.add(resultHolidayExperienceDetailEntity.getData().getTags());			// 添加度假体验标签
						initDataFacility((ArrayList) tagList);
					}
				}

				 // proPrice keeps the sale price string from the detail.
				 proPrice= resultHolidayExperienceDetailEntity.getData().getMoneyPrice();

				// 状态处理
				if(!Utils.isNull(resultHolidayExperienceDetailEntity
						.getData().getOnSale())){
					// "T" gives the order button the active look and "F" marks it sold out.
					// Message 300 also writes this button's text: a running sale keeps "售罄",
					// while a sale not yet started shows "即将开始" if handled last.
					if ("T".equals(resultHolidayExperienceDetailEntity.getData().getOnSale())) {
						/** 如果T显示立刻预定白色背景 */
						tvConfirmOrder.setBackground(getResources().getDrawable(
								R.drawable.shapes_fankui_tc_man));
						tvConfirmOrder.setTextColor(getResources().getColor(
								R.color.white));
					} else if ("F".equals(resultHolidayExperienceDetailEntity
							.getData().getOnSale())) {
						// 售罄
						setTextView(tvConfirmOrder, "售罄", null, null);
						tvConfirmOrder.setBackground(getResources().getDrawable(
								R.drawable.shapes_fankui_tc_hui));
						tvConfirmOrder.setTextColor(getResources().getColor(
								R.color.color_666));
						rltConfirmOrder.setClickable(false);
					}
				}
				
				// Whether a ticket list is present decides between the date-price row and the
				// count stepper, and the order button reads that visibility to choose between the
				// picker and direct ordering.
				if(!Utils.isNull(resultHolidayExperienceDetailEntity
						.getData().getTicketList())){
					if(Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList().get(0))){
						lytShowTicket.setVisibility(View.GONE);
						rltShowPersonAdd.setVisibility(View.VISIBLE);
					}else
					{
						lytShowTicket.setVisibility(View.VISIBLE);
						rltShowPersonAdd.setVisibility(View.GONE);
						// 用来加载时间价格表数据，库存和价格须大于0
						ticketFill: if(!Utils.isEqualsZero(resultHolidayExperienceDetailEntity.getData().getTicketList().size())) {

							// These breaks leave only this labelled if. When the first ticket has
							// no daily prices, the date row is not filled, but the web view setup,
							// the closing of the loading dialog and the price labels below still run.
							if(Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList()))break ticketFill;
							if(Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList().get(0)))break ticketFill;
							if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList().get(0).getDailyPrice())){
								break ticketFill;
							}
							
							// Keeps only daily entries whose stock and price both parse above 0,
							// taken from the first ticket in list order that yields any; tickets
							// without daily prices are skipped. Example: if ticket A has only
							// zero-stock days and ticket B has two bookable days, both lists
							// receive B's two days. The same entries go into both lists.
							for (int i = 0; i < resultHolidayExperienceDetailEntity.getData().getTicketList().size(); i++) {
								if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice())) continue;
								for (int j = 0; j < resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().size(); j++) {
									for (int j2 = 0; j2 < resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().size(); j2++) {
										// 库存和价格都大于0
										if (Double.parseDouble(resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().get(j2).getStock()) > 0
												&& Double.parseDouble(resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().get(j2).getPrice()) > 0) {
											dailyTicket.add(resultHolidayExperienceDetailEntity
													.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().get(j2));
											dailyTicketDefalt.add(resultHolidayExperienceDetailEntity
													.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().get(j2));
										}
									}
								}
								// 某一票种有数据即退出循环
								if (dailyTicket.size() > 0) {
									break;
								}
							}
							// false leaves the first slot with the plain background, since nothing
							// has been chosen yet.
							fillFor(dailyTicket, false);
						}

					}
				}else
				{
					lytShowTicket.setVisibility(View.GONE);
					rltShowPersonAdd.setVisibility(View.VISIBLE);
				}


				// isOld="T" 只显示1个webview，否则显示3个webview

				if(!Utils.isNull(resultHolidayExperienceDetailEntity
						.getData().getIsOld())){
					// "T" loads one content page into webView1, hides both menus and the other
					// sections, and turns off scroll tracking. Any other value loads the three
					// sections with num=1..3, shows the in-page menu and keeps the top bar hidden
					// until the scroll passes the threshold. A null or empty isOld loads no web
					// view here.
					if (resultHolidayExperienceDetailEntity.getData().getIsOld()
							.equals("T")) {
						// 老版本中显示只有1个webview
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.GONE);
						webView2.setVisibility(View.GONE);
						webView3.setVisibility(View.GONE);
						rltM1.setVisibility(View.GONE);
						rltM2.setVisibility(View.GONE);
						rltM3.setVisibility(View.GONE);
						isScrollw = false;
						String webPath = "code="
								+ resultHolidayExperienceDetailEntity.getData()
										.getOldProductCode();
						setWebView(
								webView1,
								"http://wap.holiday.example/product/productActivityContent.htm",
								webPath, CampaongHolidayExperienceDetailActivity.this);
	
					} else {
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.VISIBLE);
						webView2.setVisibility(View.VISIBLE);
						webView3.setVisibility(View.VISIBLE);
						rltM1.setVisibility(View.VISIBLE);
						rltM2.setVisibility(View.VISIBLE);
						rltM3.setVisibility(View.VISIBLE);
	
						isScrollw = true;
	
						String webPath1 = "code="
								+ resultHolidayExperienceDetailEntity.getData()
										.getOldProductCode() + "&num=1";
						System.out.println("http://wap.holiday.example/product/productActivityforAndroid.htm?" + webPath1);
						setWebView(
								webView1,
								"http://wap.holiday.example/product/productActivityforAndroid.htm",
								webPath1, CampaongHolidayExperienceDetailActivity.this);
	
						String webPath2 = "code="
								+ resultHolidayExperienceDetailEntity.getData()
										.getOldProductCode() + "&num=2";
						setWebView(
								webView2,
								"http://wap.holiday.example/product/productActivityforAndroid.htm",
								webPath2, CampaongHolidayExperienceDetailActivity.this);
	
						String webPath3 = "code="
								+ resultHolidayExperienceDetailEntity.getData()
										.getOldProductCode() + "&num=3";
						setWebView(
								webView3,
								"http://wap.holiday.example/product/productActivityforAndroid.htm",
								webPath3, CampaongHolidayExperienceDetailActivity.this);
						
						webView2.setVisibility(View.VISIBLE);
						webView3.setVisibility(View.VISIBLE);
						rltM1.setVisibility(View.VISIBLE);
						rltM2.setVisibility(View.VISIBLE);
						rltM3.setVisibility(View.VISIBLE);
					}
				}
				// 数据都加载完 关闭 dialog
				UIHelper.closeLoadingDialog();
				
				// moneyPrice is parsed as a double here, so it has to be a numeric string for the
				// sale price label to be set.
				if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getOldSalePriceStr())) {
					setTextView(tvOldPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultHolidayExperienceDetailEntity
							.getData().getOldSalePriceStr())), "¥", null);			// 原价
				}
				// Paint.setFlags replaces the whole flag set with the strike-through flag, and
				// this runs even when no old price was set.
				tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);							// 给原价添加一个中间线

				setTextView(tvSalePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultHolidayExperienceDetailEntity.getData().getMoneyPrice())), null, null);

				break;
			// theTime "T" means the sale is running and starts the countdown to its end; any other
			// value means it has not started and counts down to the start from nowSecond.
			case 300:
				// theTime=T 表示秒杀进行中
				if(Utils.isNull(resultSysTimeEntity))break;
				if(Utils.isNull(resultSysTimeEntity.getData()))break;
				if(Utils.isNull(resultSysTimeEntity.getData().getTheTime()))break;
				if (resultSysTimeEntity.getData().getTheTime().equals("T")){
					lytShowEndTime.setVisibility(View.VISIBLE);
					lytShowStartTime.setVisibility(View.GONE);
					// 已售比例
					String soldFraction = ""
							+ Double.parseDouble(resultSysTimeEntity.getData()
									.getSaleStockNum())
							/ Double.parseDouble(resultSysTimeEntity
									.getData().getStockNum());
					// 剩余可销售数量
					String leftCount="";
					leftCount=Integer.parseInt(resultSysTimeEntity.getData().getStockNum())
							- Integer.parseInt(resultSysTimeEntity.getData()
									.getSaleStockNum())+"";
					setTextView(
							jindu,
							DateUtils.oidSaveTwoDian(
							(Double.parseDouble(soldFraction)*100))
								,  "已销售", "%");	// 销售比例
					setTextView(
							tvHasStockNum,
							leftCount,"还剩余"
							, "件");
	
					press_record_bar1
							.setProgress(
									new Double(DateUtils.oidSaveTwoDian((Double.parseDouble(soldFraction)*100))).intValue());
					// endSecond is the number of seconds until the sale ends and seeds the shared
					// time field for runnable.
					time = Long.parseLong(resultSysTimeEntity.getData().getEndSecond());
					// 如果结束时间大于0 = 继续倒计时
					if (time > 0) {
						// The button is made clickable again here because the not-started state
						// turns clicking off. A "售罄" set by message 200 (onSale "F" or no
						// ticket dates) is kept.
						handler.postDelayed(runnable, 1000);
						if (!tvConfirmOrder.getText().toString().equals("售罄")) {
							setTextView(tvConfirmOrder, "立即购买", null, null);
							rltConfirmOrder.setClickable(true);
						}
					}else{
						// At zero or below the sale is over: the button gets the grey sold-out
						// look and stops responding to clicks, the label reads "已结束" and all three
						// time parts show zero.
						setTextView(tvConfirmOrder, "售罄", null, null);
						tvConfirmOrder.setBackground(getResources()
								.getDrawable(R.drawable.shapes_fankui_tc_hui));
						tvConfirmOrder.setTextColor(getResources()
								.getColor(R.color.color_666));
						rltConfirmOrder.setClickable(false);
						tvTimeType.setText("已结束");
						setTextView(tvtime1, "00:", null, null);
						setTextView(tvtime2, "00:", null, null);
						setTextView(tvtime3, "00", null, null);
					}
				}else{
					lytShowEndTime.setVisibility(View.GONE);
					lytShowStartTime.setVisibility(View.VISIBLE);
					// nowSecond seeds the countdown to the start; only the button's text and
					// clickability change here, its background stays as message 200 set it.
					time = Long.parseLong(resultSysTimeEntity.getData().getNowSecond());
					handler1.postDelayed(runnable1, 1000);
					rltConfirmOrder.setClickable(false);
					// Before the sale, the remaining count shown is the full stockNum, with no
					// sold amount taken off.
					setTextView(tvHasStockNum, resultSysTimeEntity.getData().getStockNum(), "还剩余", "件");

					setTextView(tvConfirmOrder, "即将开始", null, null);
				}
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

	private List<String> tagList = new ArrayList<>();

	public void setTicketCode(Ticket ticket) {
		this.nowTicketCode = ticket.getCode();
		this.nowTicketName = ticket.getName();
	}


	private String buyNum;				// 购买数量				
	private String proPrice;			// 产品价格
	private String proNum;				// 购买数量
	/**
	 * Shows the first four entries of the list in slots 1..4 and hides the unused slots; the first
	 * slot gets the selected background when bool is true, as updateItem passes after a picker
	 * result. Example: six entries fill all four slots with entries 0..3, while two entries hide
	 * slots 3 and 4.
	 */
	private void fillFor(List<DailyTicket> dailyTicket2, boolean bool) {
		// bool 为 true 时第一项显示选中背景
		if (bool) {
			rltItem1.setBackground(getResources().getDrawable(
					R.drawable.shapes_fankui_man));
		}else{
			rltItem1.setBackground(getResources().getDrawable(
					R.drawable.shapes_fankui));
		}
		// The four size branches differ only in how many slots they fill and show.
		if (dailyTicket2.size() >= 4) {
			lytShowTicket.setVisibility(View.VISIBLE);
			rltShowPersonAdd.setVisibility(View.GONE);
			rltItem1.setVisibility(View.VISIBLE);
			rltItem2.setVisibility(View.VISIBLE);
			rltItem3.setVisibility(View.VISIBLE);
			rltItem4.setVisibility(View.VISIBLE);

			setTextView(tvItem1Day, dailyTicket2.get(0).getDate(), null, null);
			setTextView(tvItem1Price, dailyTicket2.get(0).getPrice(), "¥", null);

			setTextView(tvItem2Day, dailyTicket2.get(1).getDate(), null, null);
			setTextView(tvItem2Price, dailyTicket2.get(1).getPrice(), "¥", null);

			setTextView(tvItem3Day, dailyTicket2.get(2).getDate(), null, null);
			setTextView(tvItem3Price, dailyTicket2.get(2).getPrice(), "¥", null);

			setTextView(tvItem4Day, dailyTicket2.get(3).getDate(), null, null);
			setTextView(tvItem4Price, dailyTicket2.get(3).getPrice(), "¥", null);

		} else if (dailyTicket2.size() == 3) {
			lytShowTicket.setVisibility(View.VISIBLE);
			rltShowPersonAdd.setVisibility(View.GONE);
			rltItem1.setVisibility(View.VISIBLE);
			rltItem2.setVisibility(View.VISIBLE);
			rltItem3.setVisibility(View.VISIBLE);
			rltItem4.setVisibility(View.GONE);

			setTextView(tvItem1Day, dailyTicket2.get(0).getDate(), null, null);
			setTextView(tvItem1Price, dailyTicket2.get(0).getPrice(), "¥", null);

			setTextView(tvItem2Day, dailyTicket2.get(1).getDate(), null, null);
			setTextView(tvItem2Price, dailyTicket2.get(1).getPrice(), "¥", null);

			setTextView(tvItem3Day, dailyTicket2.get(2).getDate(), null, null);
			setTextView(tvItem3Price, dailyTicket2.get(2).getPrice(), "¥", null);

		} else if (dailyTicket2.size() == 2) {
			lytShowTicket.setVisibility(View.VISIBLE);
			rltShowPersonAdd.setVisibility(View.GONE);
			rltItem1.setVisibility(View.VISIBLE);
			rltItem2.setVisibility(View.VISIBLE);
			rltItem3.setVisibility(View.GONE);
			rltItem4.setVisibility(View.GONE);

			setTextView(tvItem1Day, dailyTicket2.get(0).getDate(), null, null);
			setTextView(tvItem1Price, dailyTicket2.get(0).getPrice(), "¥", null);

			setTextView(tvItem2Day, dailyTicket2.get(1).getDate(), null, null);
			setTextView(tvItem2Price, dailyTicket2.get(1).getPrice(), "¥", null);

		} else if (dailyTicket2.size() == 1) {
			lytShowTicket.setVisibility(View.VISIBLE);
			rltShowPersonAdd.setVisibility(View.GONE);
			rltItem1.setVisibility(View.VISIBLE);
			rltItem2.setVisibility(View.GONE);
			rltItem3.setVisibility(View.GONE);
			rltItem4.setVisibility(View.GONE);

			setTextView(tvItem1Day, dailyTicket2.get(0).getDate(), null, null);
			setTextView(tvItem1Price, dailyTicket2.get(0).getPrice(), "¥", null);

		} else {
			// 完全无票数据显示
			/** 销完 */
			setTextView(tvConfirmOrder, "售罄", null, null);
			tvConfirmOrder.setBackground(getResources().getDrawable(
					R.drawable.shapes_fankui_tc_hui));
			tvConfirmOrder.setTextColor(getResources().getColor(
					R.color.color_666));
			rltConfirmOrder.setClickable(false);
		}
	}

	@Override
	public String getPageName() {
		// Fixed page name that this activity returns through its getPageName override.
		return "HolidayExperiencePage";
	}


}
