/*
 * Shows one holiday-experience product: the product code from the launching Intent drives a detail
 * request and a sale-time request, and each response is parsed with Gson and posted to myHandler
 * as message 200 or 400. Message 200 fills the banner, prices, tags, up to four date cells, the
 * payment flags and either one or three web sections. Message 400 starts a one-second countdown
 * that calls initData again when it reaches zero. Taps share through ShareAction, dial a number,
 * change the quantity, or open the date picker (request 1118) or the commit page. The date
 * picker's result feeds back through onActivityResult into the date cells and the ticket label.
 * The shared detail entity stays null until the first successful load, so most handlers check it
 * before using it.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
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
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.myTicketSelectAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.campao.ResultSysTimeEntity;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.order.DailyTicket;
import com.galdeto.entity.order.ResultHolidayExperienceDetailEntity;
import com.galdeto.entity.order.Ticket;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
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
 * Most clickable views are routed to onClick by view id; the tabs, the ticket overlay header, the
 * close button, the scroll view and rltAllData use their own anonymous listeners.
 */
public class HolidayExperienceDetailActivity extends
		BaseActivity implements View.OnClickListener {
	/**
	 * Product code from the "code" extra. It is sent as "code" to the detail request, as "prdCode"
	 * to the sale-time request, and is built into the web-view parameter strings.
	 */
	private String code;
	private RelativeLayout rltConfirmOrder;
	private TextView tvBuy;
	private RelativeLayout rltCallService;
	private ImageView ivBack;
	private RelativeLayout rltShare;
	private RelativeLayout rltHideShare;
	private RelativeLayout rltWeChatFriend;
	private RelativeLayout rltQQ;
	private RelativeLayout rltCopy;
	private RelativeLayout rltWeiXin;
	private RelativeLayout rltFaceToFace;
	private ImageView ivShare;
	private RelativeLayout rltNoFind;
	private ConvenientBanner convenientBanner;
	private TextView tvPercentRmbInt;
	private TextView tvPercentRmb;
	private TextView tvPlance;
	private ImageView ivType;
	/**
	 * Rebuilt by initDataFacility on every load and handed to mTagHol, so the tag row always
	 * reflects the latest response.
	 */
	HorizontalScrollViewForTagAdapter mTagAdapter;
	MyHorizontalScrollViewForTag mTagHol;
	/**
	 * Whole parsed detail response. It is null until getBaseDetails succeeds with non-empty data,
	 * and it is replaced on every reload, so every click path reads it only after a null check.
	 */
	private ResultHolidayExperienceDetailEntity resultHolidayExperienceDetailEntity;
	private RelativeLayout rltAllData;
	/**
	 * Only one of lytShowTicket and rltShowPersonAdd is made visible for a given load. onClick
	 * reads rltShowPersonAdd's visibility to choose between the commit page and the date picker.
	 */
	private LinearLayout lytShowTicket;
	private TextView tvTicket;
	/**
	 * Four fixed date cells, items 1 to 4, filled in order by fillFor from the first four entries
	 * of the list it is given. The week text views are not written in this class.
	 */
	private RelativeLayout rltItem1;
	private TextView tvItem1Day;
	private TextView tvItem1Week;
	private TextView tvItem1Price;
	private RelativeLayout rltItem2;
	private TextView tvItem2Day;
	private TextView tvItem2Week;
	private TextView tvItem2Price;
	private RelativeLayout rltItem3;
	private TextView tvItem3Day;
	private TextView tvItem3Week;
	private TextView tvItem3Price;
	private RelativeLayout rltItem4;
	private TextView tvItem4Day;
	private TextView tvItem4Week;
	private TextView tvItem4Price;
	private RelativeLayout rltHeadTicket;
	private ImageView ivTicketClose;
	/**
	 * Overlay holding gvTicket. Both rltHeadTicket and ivTicketClose hide it.
	 */
	private RelativeLayout rltTicketView;
	private MyGridView gvTicket;
	private myTicketSelectAdapter myTicketAdapter;
	private MyScrollView scrollView;
	private RelativeLayout rltShowPersonAdd;
	/**
	 * Quantity shown to the user. rltJian and rltJia parse and rewrite it, and jumpToConfirmOrder
	 * sends its text as "prdNum".
	 */
	private TextView tvShuzi;
	private RelativeLayout rltJian;
	private RelativeLayout rltJia;
	private TextView tvKucun;
	private RelativeLayout rltTopBar;
	private RelativeLayout rltBottomBar;
	/**
	 * rbt1 to rbt3 and rbt11 to rbt33 form two parallel tab rows, with view1 to view3 and view11
	 * to view33 as their indicators. init1view, init2view and init3view always restyle both rows
	 * together, so the two rows never disagree.
	 */
	private TextView rbt1;
	private TextView rbt2;
	private TextView rbt3;
	private TextView rbt11;
	private TextView rbt22;
	private TextView rbt33;
	private View view1;
	private View view2;
	private View view3;
	private View view11;
	private View view22;
	private View view33;
	/**
	 * Section anchors. The getTop() of each one is the scroll target for its tab and the boundary
	 * the scroll listener uses to pick the highlighted tab.
	 */
	private RelativeLayout rltM1;
	private RelativeLayout rltM2;
	private RelativeLayout rltM3;
	private WebView webView1;
	private WebView webView2;
	private WebView webView3;
	/**
	 * rltBottomHeight and the three webView heights hold getTop() offsets in pixels, not heights.
	 * They stay 0 until a posted getSize runnable or tab runnable has recorded them.
	 */
	private int rltBottomHeight = 0;
	private int webView1Height = 0;
	private int webView2Height = 0;
	private int webView3Height = 0;
	/**
	 * True only when the three-section layout is shown (isOld is not "T"). While it is false, the
	 * scroll listener changes nothing.
	 */
	boolean isScrollw = false;
	boolean isClick = false;
	private ProgressBar press_record_bar1;//进度（已销售数量）
	private TextView tvHasStockNum;//还剩余
	private LinearLayout lytShowStartTime;//距开始倒计时
	private LinearLayout lytShowEndTime;//距结束倒计时
	private TextView tvBeginTime;
	private TextView tvtime1;
	private TextView tvtime2;
	private TextView tvtime3;
	private TextView tvtime4;
	private TextView tvtime5;
	private TextView tvtime6;
	private TextView tvTimeType;
	private RelativeLayout rltCuxiaoView;//促销根布局
		private TextView tvSalePrice;//促销价格
		private TextView tvOldPrice;//原价
	private TextView jindu;//已销售
	private RelativeLayout rltPrice1;
	/**
	 * Seconds left on whichever countdown is active. Message 400 sets it from endSecond or
	 * nowSecond, and both runnables decrement this same field.
	 */
	private long time = 0;//剩余的时间
	/**
	 * handler drives the end countdown and handler1 drives the start countdown. Both are created
	 * with the activity on the main thread, so their runnables can touch views directly.
	 */
	Handler handler = new Handler();
	Handler handler1 = new Handler();
	/**
	 * End countdown. Each run decrements time, formats it with DateUtils.formatLongToTimeStr,
	 * splits the result on the full-width colon and writes hours, minutes and seconds into tvtime1
	 * to tvtime3, padding any part below 10 with a leading zero.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Decrement comes first, so the first tick, one second after posting, already shows
			// time minus one.
			time--;
			String str = DateUtils.formatLongToTimeStr(time);
			// Parts beyond the third are ignored. If there are fewer parts, the remaining text
			// views keep their old text. Any part that is not numeric makes parseDouble throw.
			String[] sDate1=str.split("：");
			for(int i=0;i<sDate1.length;i++){
				if(i==0){
					tvtime1.setText(sDate1[0]+":");
					// Example: parts "3", "7", "12" are shown as "03:", "07:" and "12".
					if(Double.parseDouble(sDate1[0])<10){
						tvtime1.setText("0"+sDate1[0]+":");//时
					}else {
						tvtime1.setText(sDate1[0]+":");//时
					}
				}
				if(i==1){
					if(Double.parseDouble(sDate1[1])<10){
						tvtime2.setText("0"+sDate1[1]+":");//分钟
					}else {
						tvtime2.setText(sDate1[1]+":");//分钟
					}
				}
				if(i==2){
					if(Double.parseDouble(sDate1[2])<10){
						tvtime3.setText("0"+sDate1[2]);//秒
					}else {
						tvtime3.setText(sDate1[2]);//秒
					}
				}
			}
			// 如果时间还没有走完，每秒倒计时
			if (time > 0) {
				// Re-posting this same runnable gives one tick per second until time reaches 0.
				handler.postDelayed(this, 1000);
			} else {
				// At zero the page reloads. initData repeats the detail request and, because
				// isSaleFlag is "T", the sale-time request, whose response sets a new time and
				// starts a countdown again.
				initData();
			}
		}
	};
	/**
	 * Start countdown. It uses the same formatting and padding as runnable but writes into tvtime4
	 * to tvtime6, re-posts through handler1, and also calls initData at zero.
	 */
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			time--;
			String str = DateUtils.formatLongToTimeStr(time);
			String[] sDate1=str.split("：");
			for(int i=0;i<sDate1.length;i++){
				if(i==0){
					tvtime4.setText(sDate1[0]+":");
					if(Double.parseDouble(sDate1[0])<10){
						tvtime4.setText("0"+sDate1[0]+":");//时
					}else {
						tvtime4.setText(sDate1[0]+":");//时
					}
				}
				if(i==1){
					if(Double.parseDouble(sDate1[1])<10){
						tvtime5.setText("0"+sDate1[1]+":");//分钟
					}else {
						tvtime5.setText(sDate1[1]+":");//分钟
					}
				}
				if(i==2){
					if(Double.parseDouble(sDate1[2])<10){
						tvtime6.setText("0"+sDate1[2]);//秒
					}else {
						tvtime6.setText(sDate1[2]);//秒
					}
				}
			}
			// 如果时间还没有走完，每秒倒计时
			if (time > 0) {
				handler1.postDelayed(this, 1000);
			} else {
				initData();
			}
		}
	};
	/**
	 * Starts non-null so the checks in message 400 only need to test its data. Each successful
	 * sale-time response replaces it.
	 */
	private ResultSysTimeEntity resultSysTimeEntity = new ResultSysTimeEntity();
	/**
	 * Reused across reloads. It is cleared before refilling so the tags are not duplicated.
	 */
	private List<String> tagList = new ArrayList<String>();
	/**
	 * "T" selects the promotion price block, the sale-time request and the promotion branch of
	 * message 200. onCreate sets it before any of these read it.
	 */
	private String isSaleFlag = "F";//判断是否促销
	private String nowTicketCode = null;
	private String nowTicketName = null;
	/**
	 * Order matters here: isSaleFlag must be set before initView because initView picks between
	 * rltCuxiaoView and rltPrice1 from it, and initView must run before initData because initData
	 * uses gvTicket.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holidayexperiencedetail);
		code = getIntent().getStringExtra("code");
		isSaleFlag = "T";
		initView();
		initData();
	}
	/**
	 * Called from onCreate and again whenever a countdown reaches zero. Each call builds a new
	 * adapter over ticketlist and sends both requests again.
	 */
	private void initData() {
		/***设置出行人群适配器***/
		myTicketAdapter = new myTicketSelectAdapter(HolidayExperienceDetailActivity.this,(ArrayList<Ticket>) ticketlist);
		gvTicket.setAdapter(myTicketAdapter);
		getBaseDetails(); //获取基础信息
		// An empty flag is checked first so equals is never called on a null flag.
		if(!Utils.isNull(isSaleFlag)){
			if(isSaleFlag.equals("T")){
				getSysTime();//判断是否在售时间
			}
		}
	}
	/**
	 * Looks up every view, wires the listeners and prepares the three web views. It makes no
	 * network calls, so it is safe to call before any data exists.
	 */
	private void initView() {
		rltPrice1 = (RelativeLayout) findViewById(R.id.rltPrice1);
		rltCuxiaoView = (RelativeLayout) findViewById(R.id.rltCuxiaoView);
		// This visibility is only a starting value; the isSaleFlag check below decides the final
		// state of both price blocks.
		rltCuxiaoView.setVisibility(View.VISIBLE);
		tvSalePrice = (TextView) findViewById(R.id.tvSalePrice);
		tvOldPrice = (TextView) findViewById(R.id.tvOldPrice);
		tvHasStockNum = (TextView) findViewById(R.id.tvHasStockNum);
		lytShowStartTime = (LinearLayout) findViewById(R.id.lytShowStartTime);
			tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
		lytShowEndTime = (LinearLayout) findViewById(R.id.lytShowEndTime);
			tvtime1 = (TextView) findViewById(R.id.tvtime1);
			tvtime2 = (TextView) findViewById(R.id.tvtime2);
			tvtime3 = (TextView) findViewById(R.id.tvtime3);
			tvtime4 = (TextView) findViewById(R.id.tvtime4);
			tvtime5 = (TextView) findViewById(R.id.tvtime5);
			tvtime6 = (TextView) findViewById(R.id.tvtime6);
			tvTimeType = (TextView) findViewById(R.id.tvTimeType);
		jindu = (TextView)findViewById(R.id.jindu);
		press_record_bar1 = (ProgressBar) findViewById(R.id.press_record_bar1);//进度条
		// With the flag "T" only the promotion block (rltCuxiaoView) is shown. An empty or other
		// value shows only rltPrice1.
		if(!Utils.isNull(isSaleFlag)){
			if(isSaleFlag.equals("T")){
				rltCuxiaoView.setVisibility(View.VISIBLE);
				rltPrice1.setVisibility(View.GONE);
			}else {
				rltCuxiaoView.setVisibility(View.GONE);
				rltPrice1.setVisibility(View.VISIBLE);
			}
		}else {
			rltCuxiaoView.setVisibility(View.GONE);
			rltPrice1.setVisibility(View.VISIBLE);
		}
		rltNoFind = (RelativeLayout)findViewById(R.id.rltNoFind);
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);//设置轮播图图片
		tvPlance = (TextView) findViewById(R.id.tvPlance); //地点信息
		ivType = (ImageView) findViewById(R.id.ivType);//类型图片
		tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);//起价整数部分
		tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);//起价分
		rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);//确认订单
		tvBuy = (TextView) findViewById(R.id.tvBuy);//立即预定 或 即将开始
		rltCallService = (RelativeLayout) findViewById(R.id.rltCallService); //联系客服
		ivBack = (ImageView) findViewById(R.id.ivBack); //返回键
		rltTicketView = (RelativeLayout) findViewById(R.id.rltTicketView);//出行人群父布局
		gvTicket = (MyGridView) findViewById(R.id.gvTicket);//出行人群GridView
		rltHeadTicket = (RelativeLayout) findViewById(R.id.rltHeadTicket);//title栏
		ivTicketClose = (ImageView) findViewById(R.id.ivTicketClose);//关闭按钮
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		rltShowPersonAdd = (RelativeLayout) findViewById(R.id.rltShowPersonAdd);//查看人数入口
			tvShuzi = (TextView) findViewById(R.id.tvShuzi);//人数输入框
			rltJian = (RelativeLayout) findViewById(R.id.rltJian);//减号
			rltJia = (RelativeLayout) findViewById(R.id.rltJia);//加号
		tvKucun = (TextView) findViewById(R.id.tvKucun); //库存
		ivBack.setOnClickListener(this);
		rltCallService.setOnClickListener(this);
		rltConfirmOrder.setOnClickListener(this);
		rltAllData = (RelativeLayout) findViewById(R.id.rltAllData);
		ivShare = (ImageView) findViewById(R.id.ivShare);//分享图片
		rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
		rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
		rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
		rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
		rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);//视图
		rltShare = (RelativeLayout) findViewById(R.id.rltShare);
		// ARGB colour with alpha 0xB0 over black, giving a translucent backdrop behind the share
		// panel.
		ColorDrawable colorDrawable = new ColorDrawable(0xB0000000);
		rltHideShare.setBackgroundDrawable(colorDrawable);
		rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
			lytShowTicket = (LinearLayout) findViewById(R.id.lytShowTicket);
			tvTicket = (TextView) findViewById(R.id.tvTicket);//出行人群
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
		// Tapping either the header or the close icon hides the ticket overlay without any other
		// change.
		rltHeadTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rltTicketView.setVisibility(View.GONE);
			}
		});
		ivTicketClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rltTicketView.setVisibility(View.GONE);
			}
		});
		rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
		rltBottomBar = (RelativeLayout) findViewById(R.id.rltBottomBar);
		rbt1 = (TextView) findViewById(R.id.rbt1);
		rbt2 = (TextView) findViewById(R.id.rbt2);
		rbt3 = (TextView) findViewById(R.id.rbt3);
		rbt11 = (TextView) findViewById(R.id.rbt11);
		rbt22 = (TextView) findViewById(R.id.rbt22);
		rbt33 = (TextView) findViewById(R.id.rbt33);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view11 = findViewById(R.id.view11);
		view22 = findViewById(R.id.view22);
		view33 = findViewById(R.id.view33);
		rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
		rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
		rltM3 = (RelativeLayout) findViewById(R.id.rltM3);
		webView1 = (WebView) findViewById(R.id.webView1);
		webView2 = (WebView) findViewById(R.id.webView2);
		webView3 = (WebView) findViewById(R.id.webView3);
		initWebViewNoTitle(webView1,HolidayExperienceDetailActivity.this);
		initWebViewNoTitle(webView2,HolidayExperienceDetailActivity.this);
		initWebViewNoTitle(webView3,HolidayExperienceDetailActivity.this);

		// 设置滑动监听事件
		mTagHol = (MyHorizontalScrollViewForTag) findViewById(R.id.holForFacility);// 设置第一组
		// Callback left empty; the tag row needs no reaction when its position changes.
		mTagHol.setCurrentImageChangeListener(new MyHorizontalScrollViewForTag.CurrentImageChangeListener() {
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
			}

		});


		/******设置标签页点击跳转****/
		rbt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSize0();//获取顶部数组尺寸
				getSize1();
				getSize2();
				getSize3();
				init1view();


				rltTopBar.setVisibility(View.VISIBLE);
				rltBottomBar.setVisibility(View.GONE);
				scrollView.scrollTo(0, webView1Height - dipToPixels(40));

			}
		});
		rbt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSize0(); //获取顶部数组尺寸
				getSize1();
				getSize2();
				getSize3();
				init2view();

				rltTopBar.setVisibility(View.VISIBLE);
				rltBottomBar.setVisibility(View.GONE);
				// Tabs 2 and 3 in this row leave a 48 dp gap above the section, where tab 1 leaves
				// 40 dp.
				scrollView.scrollTo(0, webView2Height - dipToPixels(48));
			}
		});
		rbt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSize0(); //获取顶部数组尺寸
				getSize1();
				getSize2();
				getSize3();
				init3view();
				rltTopBar.setVisibility(View.VISIBLE);
				rltBottomBar.setVisibility(View.GONE);
				scrollView.scrollTo(0, webView3Height - dipToPixels(48));
			}
		});

		// Second-row tab 1. Posting to rltM1 reads getTop() after any pending layout, stores it
		// and scrolls with an 88 dp gap. Example: at density 2.0 a top of 1200 px scrolls to 1200
		// − 176 = 1024.
		rbt11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init1view();
				rltM1.post(new Runnable() {
					@Override
					public void run() {
						System.out.println("postDelayed 333333333333333 width="+rltM1.getWidth()+" height="+rltM1.getTop());
						webView1Height = rltM1.getTop();
						rltTopBar.setVisibility(View.VISIBLE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView1Height - dipToPixels(88));
					}
				});

			}
		});
		// Same as rbt11 but for section 2: it records rltM2's top into webView2Height and scrolls
		// 88 dp above it.
		rbt22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init2view();
				rltM2.post(new Runnable() {
					@Override
					public void run() {
						System.out.println("postDelayed 333333333333333 width="+rltM2.getWidth()+" height="+rltM2.getTop());
						webView2Height = rltM2.getTop();
						rltTopBar.setVisibility(View.VISIBLE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView2Height - dipToPixels(88));
					}
				});

			}
		});
		// Same as rbt11 but for section 3: it records rltM3's top into webView3Height and scrolls
		// 88 dp above it.
		rbt33.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init3view();
				rltM3.post(new Runnable() {
					@Override
					public void run() {
						System.out.println("postDelayed 333333333333333 width="+rltM3.getWidth()+" height="+rltM3.getTop());
						webView3Height = rltM3.getTop();
						rltTopBar.setVisibility(View.VISIBLE);
						rltBottomBar.setVisibility(View.GONE);
						scrollView.scrollTo(0, webView3Height - dipToPixels(88));
					}
				});
			}
		});

		//主scroview滑动监听
		scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int y) {
				getSize0(); //获取顶部数组尺寸
				getSize1();
				getSize2();
				getSize3();
				if (isScrollw) {
					//下拉到底部"
					if (y > rltBottomHeight - dipToPixels(48)) {
						rltTopBar.setVisibility(View.VISIBLE);
						rltBottomBar.setVisibility(View.GONE);
					}else {
						//上拉至顶部外
						rltTopBar.setVisibility(View.GONE);
						rltBottomBar.setVisibility(View.VISIBLE);
					}
					// The three ranges overlap and are applied in order, so the last match wins.
					// Example at density 2.0 (88 dp = 176 px) with M2 top 2000 and M3 top 3500: y
					// = 1900 matches tab 1 and then tab 2, so tab 2 ends up highlighted.
					if (y < rltM2.getTop()) {
						init1view();
					}
					if (rltM2.getTop() - dipToPixels(88) <= y && y < rltM3.getTop()-dipToPixels(88)) {
						init2view();
					}
					// The check that rltM3's top is not 0 covers the time before layout, when a
					// zero top would otherwise select tab 3 for every y.
					if (rltM3.getTop() != 0 && y >= rltM3.getTop()-dipToPixels(88)) {
						init3view();
					}
				}
			}
		});

		/***跳转全部日期******/
		rltAllData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(tvBuy.getText().toString().equals("售罄")){
					showToast("该线路售罄");
				}else {
					Intent intent = new Intent(HolidayExperienceDetailActivity.this,
							HolidatExperienceDateActivity.class);
					Bundle bundle = new Bundle();// 定义一个Bundle，在Bundle对象中保存详情数据
					if (!Utils.isNull(oldTicketCode)) {
						intent.putExtra("oldTicketCode", oldTicketCode); //原出行人群
					}
					if (!Utils.isNull(oldPrice)) {
						intent.putExtra("oldSelectPrice", oldPrice);      //原价格
						intent.putExtra("oldSelectStock", oldStock);      //原库存
					}
					if (!Utils.isNull(oldDate)) {
						intent.putExtra("oldSelectDate", oldDate);        //原选择日期
						if (!Utils.isNull(oldDate)) {
							intent.putExtra("oldMonth", DateUtils.getMonths(oldDate) + "月");        //原选择的月份
						}
					}
					if (!Utils.isNull(oldPrdNum)) {
						intent.putExtra("oldPrdNum", oldPrdNum);        //原选择的数量
					} else {
						intent.putExtra("oldPrdNum", "1");        //原选择的数量
					}
					//给下一页传支付值
					intent.putExtra("fixPaySupport", fixPaySupport);
					intent.putExtra("djbPaySupport", djbPaySupport);
					intent.putExtra("wuyouPaySupport", wuyouPaySupport);
					intent.putExtra("couponSupport", couponSupport);
					intent.putExtra("cashPaySupport", cashPaySupport);
					// If the detail has not loaded yet, the tap does nothing; the extras built
					// above are discarded.
					if (Utils.isNull(resultHolidayExperienceDetailEntity))
						return;
					bundle.putSerializable("bean", resultHolidayExperienceDetailEntity);
					intent.putExtras(bundle);// 用Intent传递Bundle对象
					HolidayExperienceDetailActivity.this.startActivityForResult(
							intent, 1118);

				}

			}
		});

		rltJian.setOnClickListener(this);
		rltJia.setOnClickListener(this);


	}

	/***设置标签***/
	private void initDataFacility(List<FacilityEntity> list) {
		mTagAdapter = new HorizontalScrollViewForTagAdapter(HolidayExperienceDetailActivity.this,(ArrayList<FacilityEntity>) list);
		mTagHol.initDatas(mTagAdapter);
	}

	/**
	 * Highlights tab 1 in both rows with color_main, greys the other tabs with color_666 and shows
	 * only the first indicator in each row. init2view and init3view do the same for tabs 2 and 3.
	 */
	public void init1view(){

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
	public void init2view(){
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
	public void init3view(){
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
	 * Posting to rltM1's queue delays the read until pending layout has run; getTop() is then
	 * stored in webView1Height. getSize2, getSize3 and getSize0 do the same for rltM2, rltM3 and
	 * rltBottomBar.
	 */
	private void getSize1(){
		rltM1.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 111111111111111 width="
						+rltM1.getWidth()+" height="+rltM1.getTop());
				webView1Height = rltM1.getTop();
			}
		});
	}
	private void getSize2(){
		rltM2.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 222222222222222 width="
						+rltM2.getWidth()+" height="+rltM2.getTop());
				webView2Height = rltM2.getTop();
			}
		});
	}
	private void getSize3(){
		rltM3.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 333333333333333 width="
						+rltM3.getWidth()+" height="+rltM3.getTop());
				webView3Height = rltM3.getTop();
			}
		});

	}
	private void getSize0(){

		rltBottomBar.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 44444444444444 width="
						+rltBottomBar.getWidth()+" height="+rltBottomBar.getTop());
				rltBottomHeight = rltBottomBar.getTop();

			}
		});

	}





	/**
	 * Handles the views registered with this activity as listener, dispatching on their ids.
	 * Several branches return early when the detail or share data is missing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivBack: //退出
				finish();
				break;
			case R.id.ivShare: //分享按钮
				rltShare.setVisibility(View.VISIBLE);
				break;
			case R.id.rltCallService: //联系客服
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				String number = "4000000000";
				number = number.trim();
				if (null != number && !number.equals("")) {
					Intent intent = new Intent(
							Intent.ACTION_DIAL, Uri.parse("tel:"
							+ number));
					startActivity(intent);
				}
				break;
			// A stored user with no phone number is sent to LoginActivity first; a missing user
			// goes on. rltShowPersonAdd visible means the product has no ticket groups, so
			// checkout opens directly. Otherwise the date picker opens with the earlier selection
			// and picUrl.
			case R.id.rltConfirmOrder: //立即预定
				User user = UserService.get(HolidayExperienceDetailActivity.this);
				if (!Utils.isNull(user)) {
					if (Utils.isNull(user.getTelNum())) {
						startActivity(new Intent(HolidayExperienceDetailActivity.this, LoginActivity.class));
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
						return;
					}
				}
				if (Utils.isNull(resultHolidayExperienceDetailEntity)){
					return;
				}
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData())){
					return;
				}
				if (rltShowPersonAdd.getVisibility() == View.VISIBLE){ //无出行人群时直接进入下单页
					jumpToConfirmOrder();
				}else {
					if (Utils.isNull(resultHolidayExperienceDetailEntity))
						return;
					Intent intent = new Intent(this, HolidatExperienceDateActivity.class);
					Bundle bundle = new Bundle();// 定义一个Bundle，在Bundle对象中保存详情数据
					if (!Utils.isNull(oldTicketCode)) {
						intent.putExtra("oldTicketCode", oldTicketCode); //原出行人群
					}
					if (!Utils.isNull(oldPrice)) {
						intent.putExtra("oldSelectPrice", oldPrice);      //原价格
						intent.putExtra("oldSelectStock", oldStock);      //原库存
					}
					if (!Utils.isNull(oldDate)) {
						intent.putExtra("oldSelectDate", oldDate);        //原选择日期
						intent.putExtra("oldMonth", DateUtils.getMonths(oldDate)+"月");        //原选择的月份
					}

					if (!Utils.isNull(oldPrdNum)) {
						intent.putExtra("oldPrdNum", oldPrdNum);        //原选择的数量
					}else {
						intent.putExtra("oldPrdNum", "1");        //原选择的数量
					}
					if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getMainUrl())){
						intent.putExtra("picUrl", resultHolidayExperienceDetailEntity.getData().getMainUrl());
					}
					bundle.putSerializable("bean", resultHolidayExperienceDetailEntity);
					intent.putExtras(bundle);// 用Intent传递Bundle对象
					HolidayExperienceDetailActivity.this.startActivityForResult(intent, 1118);
				}
				break;
			// Needs WeChat installed and share data present. The title and URL are always sent;
			// the description is added only when it is non-empty and the image only when iconUrl
			// is non-empty. The four branches cover each combination, and results go to
			// umShareListener.
			case R.id.rltWeChatFriend: //微信朋友圈
				if (!Utils.isWeixinAvilible(this)){
					showToast("您手机还未曾安装微信");
					return;
				}
				if (Utils.isNull(resultHolidayExperienceDetailEntity))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo()))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc())){
					if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl())){
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}else {
						UMImage image = new UMImage(HolidayExperienceDetailActivity.this,resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl() );
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withMedia(image).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}
				}else {
					if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl())){
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).withText(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc()).setCallback(umShareListener).share();
					}else {
						UMImage image = new UMImage(HolidayExperienceDetailActivity.this,resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl() );
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withText(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc()).withMedia(image).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}
				}



				break;
			// Same four-way choice as the moment branch, on the QQ platform, with no check that
			// the app is installed.
			case R.id.rltQQ: //QQ好友
				//若没有描述则不设置描述，若没有图片则不设置图片
				if (Utils.isNull(resultHolidayExperienceDetailEntity))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo()))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc())){//没有描述情况下
					if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl())){
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}else {
						UMImage image = new UMImage(HolidayExperienceDetailActivity.this,resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl() );
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withMedia(image).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}
				}else {//存在描述的情况下
					if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl())){
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).withText(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc()).setCallback(umShareListener).share();
					}else {
						UMImage image = new UMImage(HolidayExperienceDetailActivity.this,resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl() );
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withText(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc()).withMedia(image).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}
				}
				break;
			// Same as the moment branch, sent to the WEIXIN friend platform after the same install
			// check.
			case R.id.rltWeiXin://微信好友
				if (!Utils.isWeixinAvilible(this)){
					showToast("您手机还未曾安装微信");
					return;
				}
				if (Utils.isNull(resultHolidayExperienceDetailEntity))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo()))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc())){
					if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl())){
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}else {
						UMImage image = new UMImage(HolidayExperienceDetailActivity.this,resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl() );
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withMedia(image).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}
				}else {
					if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl())){
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).withText(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc()).setCallback(umShareListener).share();
					}else {
						UMImage image = new UMImage(HolidayExperienceDetailActivity.this,resultHolidayExperienceDetailEntity.getData().getShareVo().getIconUrl() );
						new ShareAction(HolidayExperienceDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(resultHolidayExperienceDetailEntity.getData().getShareVo().getTitle()).withText(resultHolidayExperienceDetailEntity.getData().getShareVo().getDesc()).withMedia(image).withTargetUrl(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl()).setCallback(umShareListener).share();
					}
				}

				break;
			// Closes the share panel and puts the share URL on the clipboard through
			// android.text.ClipboardManager, then confirms with a long toast.
			case R.id.rltCopy://拷贝
				if (Utils.isNull(resultHolidayExperienceDetailEntity))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))	return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getShareVo()))	return;
				rltShare.setVisibility(View.GONE);
				ClipboardManager cmb = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
				cmb.setText(resultHolidayExperienceDetailEntity.getData().getShareVo().getUrl());
				Toast.makeText(HolidayExperienceDetailActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
				break;
			case R.id.rltHideShare: //点击空白区分享消失
				rltShare.setVisibility(View.GONE);
				break;
			// Lowers the quantity by one with a floor of 1, so 1 stays 1. The text must be an
			// integer, because parseInt throws otherwise.
			case R.id.rltJian:
				countText = tvShuzi.getText().toString();
				int num = Integer.parseInt(countText) - 1;
				if (num < 1) {
					num = 1;
				}
				tvShuzi.setText(String.valueOf(num));
				break;
			// Raises the quantity up to stockNum. Example: with stock 3 and quantity 3, the next
			// value 4 exceeds it, so a toast is shown and 3 stays. proNum copies the displayed
			// text in both cases.
			case R.id.rltJia:
				if (Utils.isNull(resultHolidayExperienceDetailEntity))
					return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
					return;
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getStockNum()))
					return;
				countText = tvShuzi.getText().toString();
				int num1 = Integer.parseInt(countText) + 1;
				if (num1 > Integer.parseInt(resultHolidayExperienceDetailEntity.getData().getStockNum())) {
					showToast("购买数量达到上限");
				}else {
					num1 = num1 > Integer.parseInt(resultHolidayExperienceDetailEntity.getData().getStockNum()) ? Integer.parseInt(resultHolidayExperienceDetailEntity.getData().getStockNum()):
							num1;
					tvShuzi.setText(String.valueOf(num1));
				}
				proNum = tvShuzi.getText().toString();
				break;
			default:
				break;
		}
	}







	/**
	 * Scratch copy of the quantity text, set by the minus and plus branches before parsing.
	 */
	private String countText;
	/**
	 * Opens HolidayExperienceCommitActivity (without a result) once every required field is
	 * non-empty: name, start and end time strings, house description, money price, code and
	 * quantity text. A missing field returns with no message. picUrl is optional, and the payment
	 * flags are passed as they stand.
	 */
	private void jumpToConfirmOrder() {
		Intent intent = new Intent();
		intent.setClass(HolidayExperienceDetailActivity.this, HolidayExperienceCommitActivity.class);
		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getName())){
			return;
		}else {
			intent.putExtra("prdName",resultHolidayExperienceDetailEntity.getData().getName()); //必传 产品名称
			if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getStartTimeStr())){
				return;
			}else {
				intent.putExtra("startTimeStr",resultHolidayExperienceDetailEntity.getData().getStartTimeStr());//必传 开始时间
				if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getEndTimeStr())){
					return;
				}else {
					intent.putExtra("endTimeStr",resultHolidayExperienceDetailEntity.getData().getEndTimeStr());//必传 结束时间
					if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getHouseDesc())){
						return;
					}else {
						intent.putExtra("prdDesc",resultHolidayExperienceDetailEntity.getData().getHouseDesc()); //必传 产品描述
						intent.putExtra("fixPaySupport",fixPaySupport);//必传 是否支持到付
						intent.putExtra("djbPaySupport",djbPaySupport);
						intent.putExtra("wuyouPaySupport",wuyouPaySupport);
						intent.putExtra("couponSupport",couponSupport);
						intent.putExtra("cashPaySupport",cashPaySupport);

						if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getMoneyPrice())){
							return;
						}else {
							intent.putExtra("singlePrice",resultHolidayExperienceDetailEntity.getData().getMoneyPrice());// 必传 显示 单价
							if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getCode())){
								return;
							}else {
								intent.putExtra("prdCode",resultHolidayExperienceDetailEntity.getData().getCode());//此处是产品编号code
								if (Utils.isNull(tvShuzi.getText().toString())){
									return;
								}else {
									intent.putExtra("prdNum",tvShuzi.getText().toString()); // 数量
									if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getMainUrl())){
										intent.putExtra("picUrl",resultHolidayExperienceDetailEntity.getData().getMainUrl());
									}
									startActivity(intent);
								}
							}
						}
					}
				}
			}
		}

	}

	// ////////////////////////////分享/////////////////////////////////
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat","platform"+platform);
			Toast.makeText(HolidayExperienceDetailActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
			rltShare.setVisibility(View.GONE);
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(HolidayExperienceDetailActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
			if(t!=null){
				System.out.println("=============throw:" + t.getMessage());
			}
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(HolidayExperienceDetailActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};


	/**
	 * Returns the app-specific external files directory when external storage is mounted and that
	 * directory exists; otherwise it returns the internal files directory.
	 */
	private String getFileRoot(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	// //////////////////////////////订单确认页/////////////////////////////////
	private String oldDate;         //日期
	private  String oldTicketCode;
	private String oldPrice;
	private String oldStock;
	private String oldPrdNum;
	/**
	 * Set from tvShuzi whenever the plus button is tapped.
	 */
	private String proNum ;//产品数量
	/**
	 * Dispatches on resultCode rather than requestCode, so any child returning
	 * constants.DATE_BACK_DATA is accepted. Its extras must exist. They update the ticket label
	 * and move the chosen date to the front of the date cells.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 日期选择页回传的标记为1118
		switch (resultCode) {
			case constants.DATE_BACK_DATA:
				Bundle bundle = data.getExtras();
				oldTicketCode = bundle.getString("result");
				oldDate = bundle.getString("resultDate");
				oldPrice = bundle.getString("resultPrice");
				oldStock = bundle.getString("resultStock");
				oldPrdNum = bundle.getString("resultPrdNum");
				setTicketName(oldTicketCode);
				updateItem(oldDate,oldPrice);
				break;
			default:
				break;

		}
	}
	/**
	 * Rebuilds the shown dates from the default list, drops the first entry with the chosen date
	 * and puts a new entry (date, price, empty third argument) first. Example: defaults d1 to d5,
	 * choose d3 at price p, shows d3(p), d1, d2, d4. A date not in the list just pushes the others
	 * back.
	 */
	private void updateItem(String updateDate,String updatePrice){
		DailyTicket dailyTicket = new DailyTicket(updateDate,updatePrice,"");//赋值更新选中日期
		this.dailyTicket.clear();
		this.dailyTicket.addAll(dailyTicketDefalt);
		for (int i =0 ;i< this.dailyTicket.size() ; i++){
			if (this.dailyTicket.get(i).getDate().equals(updateDate)){
				this.dailyTicket.remove(this.dailyTicket.get(i));
				break;
			}
		}
		this.dailyTicket.add(0,dailyTicket);
		// true makes fillFor draw the first cell in the highlighted style, marking the user's
		// choice.
		fillFor(this.dailyTicket,true);
	}
	/**
	 * An empty code shows the prompt text. Otherwise each ticket whose code matches writes its
	 * name, so the last match wins; with no match the label keeps its old text.
	 */
	private void setTicketName(String ticketCode){
		if (Utils.isNull(resultHolidayExperienceDetailEntity))
			return;
		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData()))
			return;
		if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList()))
			return;
		if (Utils.isNull(ticketCode)){
			setTextView(tvTicket,"请选择 出游人群",null,null);
		}else {
			for (int i =0 ; i< resultHolidayExperienceDetailEntity.getData().getTicketList().size();i++){
				if (resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getCode().equals(ticketCode)){
					setTextView(tvTicket,resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getName(),null,null);
				}
			}
		}
	}

	public void setTicketCode(Ticket ticket){
	}









	// 虚拟像素转为真实像素
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, metrics);
		return value;
	}
	//基础信息
	private List<Ticket> ticketlist = new ArrayList<>();
	/**
	 * The same drawable serves as loading stub and empty-URI image. Images are cached in memory
	 * and on disk and honour EXIF orientation; these options are used for the type icon.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.jpxl_bjyx)
			.cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).showImageForEmptyUri(R.drawable.jpxl_bjyx)
			.build();
	//获取基础真实数据
	private void getBaseDetails() {
		Map<String, String> params = new HashMap<String, String>();
		if(!Utils.isNull(code)){
			params.put("code",code);
		}
		HttpUtils client = new HttpUtils();
		String url = "https://app.holidaytrip.example/product/productsActivityDetail.htm";
		client.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params),new RequestCallBack<String>() {
			@Override
			public void onStart() {
				UIHelper.showLoadingDialog(HolidayExperienceDetailActivity.this, "加载中...");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failure toast depends on HttpUtil.detect: one message when it reports a
				// connection, another asking the user to check the network.
				if (HttpUtil.detect(HolidayExperienceDetailActivity.this)) {
					UIHelper.show(HolidayExperienceDetailActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(HolidayExperienceDetailActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("度假体验详情结果=" + responseInfo.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jb = new JSONObject(responseInfo.result);
					// This local code is the response status, which shadows the product code
					// field.
					String code = jb.getString("code");
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						if(!Utils.isNull(jb.optString("data"))){
							rltNoFind.setVisibility(View.GONE);
							ivShare.setVisibility(View.VISIBLE);
						}else{ //提示异常
							rltNoFind.setVisibility(View.VISIBLE);
							ivShare.setVisibility(View.GONE);
							return;
						}
						// The whole body is parsed, so the entity carries the status fields as
						// well as data.
						resultHolidayExperienceDetailEntity = gson.fromJson(responseInfo.result, ResultHolidayExperienceDetailEntity.class);
						// Handing the result to myHandler keeps all view filling for the detail in
						// one place, case 200.
						Message message = new Message();
						message.what = 200;
						myHandler.sendMessage(message);
					} else {
						String message = jb.getString("message");
						Toaster.showLong(HolidayExperienceDetailActivity.this,message);
						rltNoFind.setVisibility(View.VISIBLE);
						ivShare.setVisibility(View.GONE);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
	}


	//判断产品是否在售及剩余时间
	private void getSysTime(){
		Map<String,String> params = new HashMap<String,String>();
		if (Utils.isNull(code)){
			showToast("产品信息有误,请联系客服");
			return;
		}else {
			params.put("prdCode",code);
		}
		HttpUtils client= new HttpUtils();
		String url = "https://app.holidaytrip.example/sys/leaveTimeWithType.htm";
		client.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params),new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(HolidayExperienceDetailActivity.this)) {
					UIHelper.show(HolidayExperienceDetailActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(HolidayExperienceDetailActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("获取开始结束时间结果="+responseInfo.result);
				try {
					JSONObject jb = new JSONObject(responseInfo.result);
					String code = jb.getString("code");
					if (code != null && code.equals("200"))
					{
						Gson gson = new Gson();
						resultSysTimeEntity = gson.fromJson(responseInfo.result, ResultSysTimeEntity.class);
						Message message = new Message();
						message.what = 400;
						myHandler.sendMessage(message);
					}
					else
					{
						String message = jb.getString("message");
						Toaster.showLong(HolidayExperienceDetailActivity.this, message);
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
	 * Removing the pending ticks stops both countdowns from running, and from calling initData,
	 * after the activity is gone.
	 */
	@Override
	public void onDestroy() {
		handler.removeCallbacks(runnable);
		handler1.removeCallbacks(runnable1);
		super.onDestroy();
	}
	/**
	 * Main-thread handler for both responses: case 200 fills the page from the detail, case 400
	 * sets up the sale state and countdown.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 200:
					if (Utils.isNull(resultHolidayExperienceDetailEntity)){
						UIHelper.closeLoadingDialog();
						return;
					}
					if (Utils.isNull(resultHolidayExperienceDetailEntity.getData())){
						UIHelper.closeLoadingDialog();
						return;
					}
					// Banner pages come from picUrl through LocalImageHolderView, with the two
					// indicator drawables, and turn automatically every 5000 ms.
					if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getPicUrl())){
						convenientBanner.setPages(
								new CBViewHolderCreator<LocalImageHolderView>() {
									@Override
									public LocalImageHolderView createHolder() {
										return new LocalImageHolderView();
									}
								}, resultHolidayExperienceDetailEntity.getData().getPicUrl())
						//设置指示器可见
						.setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
						.startTurning(5000);

					}
					// In promotion mode the old price is struck through and the money price is
					// shown as the sale price, both formatted by DateUtils.oidSaveTwoDian. Both
					// strings must parse as doubles.
					if (isSaleFlag.equals("T")){
						setTextView(tvOldPrice,DateUtils.oidSaveTwoDian(Double.parseDouble(resultHolidayExperienceDetailEntity.getData().getOldSalePriceStr())),"¥",null);
						tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
						proPrice = resultHolidayExperienceDetailEntity.getData().getMoneyPrice();
						setTextView(tvSalePrice,DateUtils.oidSaveTwoDian(Double.parseDouble(resultHolidayExperienceDetailEntity.getData().getMoneyPrice())),null,null);
					}else {
						// In standard mode the money price is split into an integer part and a
						// decimal part for two text views. onSale "T" enables buying, and "F"
						// shows "售罄" and disables the button.
						proPrice = resultHolidayExperienceDetailEntity.getData().getMoneyPrice();
						String priceIntPart = DateUtils.getDianIntF(resultHolidayExperienceDetailEntity.getData().getMoneyPrice());
						String priceDecimalPart = DateUtils.getDianIntB(resultHolidayExperienceDetailEntity.getData().getMoneyPrice());
						setTextView(tvPercentRmbInt,priceIntPart,null,null);
						setTextView(tvPercentRmb,priceDecimalPart,null,"起");

						if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getOnSale())){  //下单按钮
							if ("T".equals(resultHolidayExperienceDetailEntity.getData().getOnSale())){ //判断是否在售
								setTextView(tvBuy,"立即购买",null,null);
								tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
								tvBuy.setTextColor(getResources().getColor(R.color.white));
								rltConfirmOrder.setClickable(true);
							}else  if("F".equals(resultHolidayExperienceDetailEntity.getData().getOnSale())){
								setTextView(tvBuy,"售罄",null,null);
								tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
								tvBuy.setTextColor(getResources().getColor(R.color.color_666));
								rltConfirmOrder.setClickable(false);
							}
						}
					}
					//支付
					fixPaySupport = resultHolidayExperienceDetailEntity.getData().getFixPaySupport();
					djbPaySupport = resultHolidayExperienceDetailEntity.getData().getDjbPaySupport();
					wuyouPaySupport = resultHolidayExperienceDetailEntity.getData().getWuyouPaySupport();
					couponSupport = resultHolidayExperienceDetailEntity.getData().getCouponSupport();
					cashPaySupport = resultHolidayExperienceDetailEntity.getData().getCashPaySupport();
					tvPlance.setText("");
					setTextView(tvPlance, resultHolidayExperienceDetailEntity.getData().getName(), null, null);
					ImageLoader.getInstance().displayImage(""+resultHolidayExperienceDetailEntity.getData().getTypeImageUrl(), ivType, mOptions);
					//设置库存
					setTextView(tvKucun,resultHolidayExperienceDetailEntity.getData().getStockNum(),"全部库存","件");
					//设置标签   不是空的才设置
					if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTags())){
						//重新加载时避免标签重复
						tagList.clear();
						// Tags are separated by commas. Example: "a,b,c" gives three tags. Because
						// Java's split drops trailing empty strings, "a,b," gives two.
						if (!resultHolidayExperienceDetailEntity.getData().getTags().contains(",")){
							tagList.add(resultHolidayExperienceDetailEntity.getData().getTags());
							initDataFacility((ArrayList) tagList); //只有一个
						}else {
							String[] strs = resultHolidayExperienceDetailEntity.getData().getTags().split(",");
							for (int i = 0;i<strs.length;i++){
								tagList.add(strs[i]);
							}
							initDataFacility((ArrayList) tagList);
						}
					}
					//判断出行人群是否为空
					if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList())){
						if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList().get(0))){
							lytShowTicket.setVisibility(View.GONE);
							rltShowPersonAdd.setVisibility(View.VISIBLE);
						}else {
							lytShowTicket.setVisibility(View.VISIBLE);
							rltShowPersonAdd.setVisibility(View.GONE);
							//判断出行人群是否为零
							if (!Utils.isEqualsZero(resultHolidayExperienceDetailEntity.getData().getTicketList().size())){
							if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList())) return;
								if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList().get(0))) return;
								if (Utils.isNull(resultHolidayExperienceDetailEntity.getData().getTicketList().get(0).getDailyPrice())) return;
								//重新加载时避免日期重复
								dailyTicket.clear();
								dailyTicketDefalt.clear();
								// Walks tickets in order and keeps only day entries whose stock
								// and price both parse above 0. It stops after the first ticket
								// that contributes any entry. Example: ticket 0 has none and
								// ticket 1 has three, so only those three are kept.
								for (int i = 0;i<resultHolidayExperienceDetailEntity.getData().getTicketList().size() ;i++){
									for (int j = 0; j<resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().size();j++){
										for (int k = 0; k<resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().size();k++){
											if (Double.parseDouble(resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().get(k).getStock()) > 0 &&
													Double.parseDouble(resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().get(k).getPrice()) > 0){
												dailyTicket.add(resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().get(k));
												dailyTicketDefalt.add(resultHolidayExperienceDetailEntity.getData().getTicketList().get(i).getDailyPrice().get(j).getDailyTicket().get(k));
											}
										}
									}
									if (dailyTicket.size() > 0){
										break;
									}
								}
							// An empty result here makes fillFor show the sold-out state.
							fillFor(dailyTicket,false);
							}
						}
					}
					else { //为空隐藏
						lytShowTicket.setVisibility(View.GONE);
						rltShowPersonAdd.setVisibility(View.VISIBLE);
					}
					//接口切换控制
					if (!Utils.isNull(resultHolidayExperienceDetailEntity.getData().getIsOld())){
						if (resultHolidayExperienceDetailEntity.getData().getIsOld().equals("T")){
							rltTopBar.setVisibility(View.GONE);
							rltBottomBar.setVisibility(View.GONE);
							webView2.setVisibility(View.GONE);
							webView3.setVisibility(View.GONE);
							rltM1.setVisibility(View.GONE);
							rltM2.setVisibility(View.GONE);
							rltM3.setVisibility(View.GONE);
							isScrollw = false;   //滑动默认为false
							String params = "code="+code;
							setWebView(webView1,"http://wap.holidaytrip.example/product/productActivityContent.htm",params,HolidayExperienceDetailActivity.this);

						}else {
							rltTopBar.setVisibility(View.GONE);
							rltBottomBar.setVisibility(View.VISIBLE);
							webView2.setVisibility(View.VISIBLE);
							webView3.setVisibility(View.VISIBLE);
							rltM1.setVisibility(View.VISIBLE);
							rltM2.setVisibility(View.VISIBLE);
							rltM3.setVisibility(View.VISIBLE);
							isScrollw = true;
							String params1 = "code="+code+"&num=1";
							System.out.println("http://wap.holidaytrip.example/product/productActivityforAndroid.htm?"+params1);
							setWebView(webView1,"http://wap.holidaytrip.example/product/productActivityforAndroid.htm",params1,HolidayExperienceDetailActivity.this);
							String params2 = "code="+code+"&num=2";
							setWebView(webView2,"http://wap.holidaytrip.example/product/productActivityforAndroid.htm",params2,HolidayExperienceDetailActivity.this);
							String params3 = "code="+code+"&num=3";
							setWebView(webView3,"http://wap.holidaytrip.example/product/productActivityforAndroid.htm",params3,HolidayExperienceDetailActivity.this);
							webView2.setVisibility(View.VISIBLE);
							webView3.setVisibility(View.VISIBLE);
							rltM1.setVisibility(View.VISIBLE);
							rltM2.setVisibility(View.VISIBLE);
							rltM3.setVisibility(View.VISIBLE);
						}
					}
					UIHelper.closeLoadingDialog();
					break;
				// theTime "T" means the sale is running: it shows sold percent, remaining stock
				// and an end countdown. Any other value shows the start countdown from nowSecond
				// and disables booking with the "即将开始" label.
				case 400:
					if (Utils.isNull(resultSysTimeEntity))	return;
					if (Utils.isNull(resultSysTimeEntity.getData()))	return;
					if (Utils.isNull(resultSysTimeEntity.getData().getTheTime()))	return;
					if (resultSysTimeEntity.getData().getTheTime().equals("T")){ //结束时间内
						lytShowEndTime.setVisibility(View.VISIBLE);
						lytShowStartTime.setVisibility(View.GONE);
						//比例
						String soldFraction = Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())/Double.parseDouble(resultSysTimeEntity.getData().getStockNum())+"";
						String leftCount = (Integer.parseInt(resultSysTimeEntity.getData().getStockNum())-Integer.parseInt(resultSysTimeEntity.getData().getSaleStockNum()))+"";
						setTextView(jindu, DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction)*100),"已销售","%");
						setTextView(tvHasStockNum,leftCount,"还剩余","件");
						String soldPercent = DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction)*100);
						// intValue truncates, so 33.33 becomes progress 33.
						int progress = new Double(soldPercent).intValue();
						press_record_bar1.setProgress(progress);
						// endSecond is taken as the number of seconds left until the sale ends.
						// Only a positive value starts the end countdown and enables booking,
						// unless fillFor found no dates and set "售罄".
						time = Long.parseLong(resultSysTimeEntity.getData().getEndSecond());
						if (time>0) {
							tvTimeType.setText("距结束");
							handler.postDelayed(runnable, 1000);
							if (!tvBuy.getText().toString().equals("售罄")){
								setTextView(tvBuy,"立即购买",null,null);
								rltConfirmOrder.setClickable(true);
							}
						}else {
							rltConfirmOrder.setClickable(false);
							tvTimeType.setText("已结束");
							setTextView(tvtime1,"00:",null,null);
							setTextView(tvtime2,"00:",null,null);
							setTextView(tvtime3,"00",null,null);
						}
						// Equal stock and sold counts mark the item sold out regardless of the
						// countdown: the button is disabled, labelled "售罄" and greyed.
						if (Double.parseDouble(resultSysTimeEntity.getData().getStockNum()) == Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())){
							rltConfirmOrder.setClickable(false);
							setTextView(tvBuy,"售罄",null,null);
							tvBuy.setTextColor(getResources().getColor(R.color.color_666));
							rltConfirmOrder.setBackground(getResources().getDrawable(R.color.darkgray));
						}
					}else {
						lytShowEndTime.setVisibility(View.GONE);
						lytShowStartTime.setVisibility(View.VISIBLE);
						// Shares time with the end countdown; only one of the two runnables is
						// started per response.
						time = Long.parseLong(resultSysTimeEntity.getData().getNowSecond());
						handler1.postDelayed(runnable1, 1000);
						setTextView(tvHasStockNum,resultSysTimeEntity.getData().getStockNum(),"还剩余","件");
						rltConfirmOrder.setClickable(false);
						System.out.println("22222222222222222222222222222222222222");
						setTextView(tvBuy,"即将开始",null,null);
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Fixed page name returned to BaseActivity through this override.
	 */
	@Override
	public String getPageName(){
		return "HolidayExperiencePage";
	}

	/**给下一页传支付值**/
	private String fixPaySupport = ""; //支持到付 T是/F否
	private String djbPaySupport = ""; //支持立减币 T是/F否
	private String wuyouPaySupport = ""; //支持无忧贝 T是/F否
	private String couponSupport = ""; //支持喔了券 T是/F否
	private String cashPaySupport = ""; //现金支付 后支付
	/**
	 * dailyTicket is the list currently shown. dailyTicketDefalt is the filtered list from the
	 * last load, which updateItem uses to rebuild the shown order.
	 */
	private List<DailyTicket> dailyTicket = new ArrayList<>();
	private List<DailyTicket> dailyTicketDefalt = new ArrayList<>();
	private String proPrice;




	/**
	 * Fills up to four cells from the front of the list and hides the unused ones; six entries
	 * show only the first four. An empty list leaves the cells alone and switches the buy button
	 * to the disabled sold-out state.
	 */
	private void fillFor(List<DailyTicket> dailyPrice,boolean isRefresh){ //true 选中
		//选中时高亮第一项
		if (isRefresh){
			rltItem1.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
		}else {
			rltItem1.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
		}
		if (dailyPrice.size()>=4){
			lytShowTicket.setVisibility(View.VISIBLE);
			rltShowPersonAdd.setVisibility(View.GONE);
			rltItem1.setVisibility(View.VISIBLE);
			rltItem2.setVisibility(View.VISIBLE);
			rltItem3.setVisibility(View.VISIBLE);
			rltItem4.setVisibility(View.VISIBLE);
			setTextView(tvItem1Day,dailyPrice.get(0).getDate(),null,null);
			setTextView(tvItem1Price,dailyPrice.get(0).getPrice(),"¥",null);
			setTextView(tvItem2Day,dailyPrice.get(1).getDate(),null,null);
			setTextView(tvItem2Price,dailyPrice.get(1).getPrice(),"¥",null);
			setTextView(tvItem3Day,dailyPrice.get(2).getDate(),null,null);
			setTextView(tvItem3Price,dailyPrice.get(2).getPrice(),"¥",null);
			setTextView(tvItem4Day,dailyPrice.get(3).getDate(),null,null);
			setTextView(tvItem4Price,dailyPrice.get(3).getPrice(),"¥",null);
		}else if (dailyPrice.size() == 3){
			lytShowTicket.setVisibility(View.VISIBLE);
			rltShowPersonAdd.setVisibility(View.GONE);
			rltItem1.setVisibility(View.VISIBLE);
			rltItem2.setVisibility(View.VISIBLE);
			rltItem3.setVisibility(View.VISIBLE);
			rltItem4.setVisibility(View.GONE);
			setTextView(tvItem1Day,dailyPrice.get(0).getDate(),null,null);
			setTextView(tvItem1Price,dailyPrice.get(0).getPrice(),"¥",null);
			setTextView(tvItem2Day,dailyPrice.get(1).getDate(),null,null);
			setTextView(tvItem2Price,dailyPrice.get(1).getPrice(),"¥",null);
			setTextView(tvItem3Day,dailyPrice.get(2).getDate(),null,null);
			setTextView(tvItem3Price,dailyPrice.get(2).getPrice(),"¥",null);
		}else if (dailyPrice.size() == 2){
			lytShowTicket.setVisibility(View.VISIBLE);
			rltShowPersonAdd.setVisibility(View.GONE);
			rltItem1.setVisibility(View.VISIBLE);
			rltItem2.setVisibility(View.VISIBLE);
			rltItem3.setVisibility(View.GONE);
			rltItem4.setVisibility(View.GONE);
			setTextView(tvItem1Day,dailyPrice.get(0).getDate(),null,null);
			setTextView(tvItem1Price,dailyPrice.get(0).getPrice(),"¥",null);
			setTextView(tvItem2Day,dailyPrice.get(1).getDate(),null,null);
			setTextView(tvItem2Price,dailyPrice.get(1).getPrice(),"¥",null);
		}else if (dailyPrice.size() == 1){
			lytShowTicket.setVisibility(View.VISIBLE);
			rltShowPersonAdd.setVisibility(View.GONE);
			rltItem1.setVisibility(View.VISIBLE);
			rltItem2.setVisibility(View.GONE);
			rltItem3.setVisibility(View.GONE);
			rltItem4.setVisibility(View.GONE);
			setTextView(tvItem1Day,dailyPrice.get(0).getDate(),null,null);
			setTextView(tvItem1Price,dailyPrice.get(0).getPrice(),"¥",null);
		}else {
			setTextView(tvBuy,"售罄",null,null);
			tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
			tvBuy.setTextColor(getResources().getColor(R.color.color_666));
			rltConfirmOrder.setClickable(false);//不可点击
		}
	}

}
