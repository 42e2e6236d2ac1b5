/*
 * Builds the app's home screen: a pull-to-refresh list whose header holds an ad banner, member,
 * promotion and module blocks, a story pager and category tiles, plus a floating image the user
 * can drag. onCreateView measures the screen, wires the views, sets up the floating image, fills
 * the banner transformer names and then fires several POST requests at once. Each request callback
 * parses the JSON reply with Gson into a result field and sends myHandler a message code (200,
 * 300, 400, 500, 600, 800, 2, 10101, 10102), and the matching case updates the views. Click
 * listeners read the same result fields later, so whichever reply arrived last decides where a tap
 * leads. The hot-recommend list pages through the server: page 1 replaces listOrder, later pages
 * append to it, and nowCurrentage tracks the page, rolled back by loadMoreFailed when a load
 * fails.
 */
package com.galdeto.ui.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;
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
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galdeto.adapter.HorizontalScrollViewAdapter;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.adapter.home.MyHotRecommendNewAdapter;
import com.galdeto.adapter.home.MyModuleAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.ResultSuspensionAct;
import com.galdeto.entity.ResultVersionEntity;
import com.galdeto.entity.User;
import com.galdeto.entity.hb.ResultNewRed;
import com.galdeto.entity.home.ActivityEntity;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.entity.home.EventEntity;
import com.galdeto.entity.home.ResultHotRecommendNewEntity;
import com.galdeto.entity.home.ResultHotRecommendNewEntity2;
import com.galdeto.entity.home.ResultIndexBannerAd;
import com.galdeto.entity.home.ResultMemberEntity;
import com.galdeto.entity.home.ResultMemberEntityMo;
import com.galdeto.entity.home.ResultProGrp2Home;
import com.galdeto.entity.home.ResultRecommendCampaognEntity;
import com.galdeto.entity.home.ResultShowHomeEntity;
import com.galdeto.entity.home.ResultShowIndexPopUpEntity;
import com.galdeto.entity.home.ResultShowPopUpEntity;
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.FirstRegisterActivity;
import com.galdeto.ui.HolidayBase.HolidayBaseActivity;
import com.galdeto.ui.HomePopUpActivity;
import com.galdeto.ui.Product.StoryWebViewActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityPrdListActivity;
import com.galdeto.ui.ProductAll.Djb.DjbHomeActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.GoodLineHomeActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonStravelActivity;
import com.galdeto.ui.Search.AllSearchActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.PopupWindowCenterFenXiang;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterTanchuan;
import com.galdeto.wywldj.R;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for tile clicks, list item clicks, pager events and the end of the
 * crossfade animations; onAnimationEnd is what keeps the picture crossfade going, one step after
 * another.
 */
public class WywlHomeNewFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener, Animation.AnimationListener {

	private static final int MSG_GET_HOT_RECOMMENDER_LIST_SUCCESS = 1;
	/**
	 * Shares myHandler's switch with the literal codes 200 to 800 and 10101/10102, so any new code
	 * must differ from all of them.
	 */
	private static final int MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS = 2;
	private View rootView;
	private CustomListView customListView;
	private ListView footListView;
	private RelativeLayout rltSearch;
	private ResultHotRecommendNewEntity resultHotRecommendEntity;
	private ResultRecommendCampaognEntity resultRecommendCampaognEntity;
	private RelativeLayout rltClick;
	private RelativeLayout rltDjBase;
	private RelativeLayout rltDjSeasons;
	private RelativeLayout rltCityWdj;
	private RelativeLayout rltXianlu;
	private RelativeLayout rltWdj;
	private RelativeLayout rltAround;
	private RelativeLayout rltHome;
	private RelativeLayout rltOverseas;
	private LinearLayout lytHotRecommend;

	private ImageView ivDujiajidi;
	private ImageView ivSijilvju;
	private ImageView ivKf;

	private ImageView ivToDjb;
	private TextView tvTitle1;
	private TextView tvTitle2;

    private RelativeLayout rl_search;

	private ImageView ivWeiDuJiaBg1;
	private ImageView ivWeiDuJiaBg2;
	private ImageView ivWeiDuJiaBg3;
	private ImageView ivWeiDuJiaBg4;
	private ImageView ivWeiDuJiaBg5;

	private ImageView ivAroundBg;
	private ImageView ivHomeBg;
	private ImageView ivOverseasBg;
	private ImageView ivDjBaseBg;
	private ImageView ivDjSeasonsBg;
	private ImageView ivCityWdjBg;
	private ImageView ivXianlu;
	private TextView tvTag1;
	private TextView tvTag2;
	private TextView tvTag3;

	private Context mContext;
	private PopupWindowCenterFenXiang mMenuView1;
	/**
	 * Replaced whole by the reply parsed in getHomeData; message 400, the story pager and
	 * onAnimationEnd all read it live, so until a reply arrives they see this empty instance.
	 */
	private ResultShowHomeEntity resultShowHomeEntity = new ResultShowHomeEntity();
	private PagerAdapter mMyAdapter;
	private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
	private List<StoryEntity> storylist = new ArrayList<StoryEntity>();
	private List<EventEntity> eventlist = new ArrayList<EventEntity>();
	private List<ActivityEntity> experiencelist = new ArrayList<ActivityEntity>();
	final SHARE_MEDIA displaylist[] = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.DOUBAN };
	/**
	 * Replaced on every banner reply; the banner click listener reads it through bannerIndexes, so
	 * both must come from the same reply.
	 */
	private ResultIndexBannerAd resultad = new ResultIndexBannerAd();
	/**
	 * Number of raw entries in the last banner reply; it can be larger than the page count,
	 * because entries without a picture URL get no page.
	 */
	private int countAd = 0;
	private ResultProGrp2Home resultprogrp2home = new ResultProGrp2Home();
	private ResultMemberEntity resultMemberEntity;
	private List<ResultMemberEntityMo> listModul = new ArrayList<ResultMemberEntityMo>();
	/**
	 * Backing list shared with myHotRecommendAdapter; the casts to ArrayList hold because it is
	 * created as an ArrayList, and onItemClick indexes into it with a two-row offset.
	 */
	private List<ResultHotRecommendNewEntity2> listOrder = new ArrayList<ResultHotRecommendNewEntity2>();
	private MyHotRecommendNewAdapter myHotRecommendAdapter;
	private LinearLayout lytMember;
	private LinearLayout lytModuler;
	private LinearLayout lytPromotion;
	private MyModuleAdapter myModuleAdapter;
	private MyGridView gvModuler;
	private ImageView ivSaleImg;

	private RelativeLayout lvStoryHead;

	/**
	 * Picture URLs in banner page order; always the same length and order as bannerIndexes, since
	 * message 200 fills both in one loop.
	 */
	private List<String> networkImages = new ArrayList<String>();
	// Index in resultad's data of the item shown on each banner page.
	private List<Integer> bannerIndexes = new ArrayList<Integer>();

	/**
	 * Highest hot-recommend page asked for so far: set to 1 when page 1 arrives, raised before
	 * each load-more request and lowered again by loadMoreFailed.
	 */
	private int nowCurrentage;
	/**
	 * Set when a pull refresh starts and cleared once page 1 of the hot list has arrived.
	 */
	private boolean isPullDown = false;

	/**
	 * Time of the last ACTION_DOWN on the floating image; ACTION_UP compares against it to tell a
	 * tap (under 300 ms) from a drag.
	 */
	long downTime = 0;

	/**
	 * Prefs file for the first-register prompt counter; the popup counter lives in
	 * SHAREDPREFERENCES_POP_ID, so the two "opneNum" keys never overwrite each other.
	 */
	private static final String SHAREDPREFERENCES_NAME = "open_num";
	private static final String SHAREDPREFERENCES_POP_ID = "open_id";
	/**
	 * The "config" prefs that hold the floating image's last left/top; set in initViewSuspend and
	 * written again on each ACTION_UP.
	 */
	private SharedPreferences sp;

	private MyShowHomeStoryAdapter myShowHomeStoryAdapter;
	private MyHorizontalScrollView mHorizontalScrollView;
	private HorizontalScrollViewAdapter mAdapter;
	int[] imgRes = { R.drawable.sy_sjlj, R.drawable.sy_djjd };

	/**
	 * Floating-activity reply: message 800 sets the floating image's visibility and picture from
	 * it, and a tap on the image opens its outHref.
	 */
	private ResultSuspensionAct resulsus;

	private ViewPager mViewPager;

	AnimationDrawable animationDrawable;

	PopupWindowCenterTanchuan popupWindowCenterTanchuan;

	private ImageView ivSearch;

	private ConvenientBanner convenientBanner;
	private ResultShowPopUpEntity resultShowPopUpEntity;
	private ResultShowIndexPopUpEntity resultShowIndexPopUpEntity;
	private long timeLong;
	/**
	 * Shared by checkLoginFirstToast and message 500, each loading it from its own prefs file
	 * before use, so its value only has meaning right after such a load.
	 */
	private int opneNum;
	private int opneId = 0;
	/**
	 * screenWidth and screenNobottomHeight bound how far the floating image may be dragged.
	 */
	private int screenWidth;
	private int screenHeight;
	private int screenNobottomHeight;

	/**
	 * Ignores param1 and sets no arguments, so every instance starts the same and loads everything
	 * from the network.
	 */
	public static WywlHomeNewFragment newInstance(String param1) {
		WywlHomeNewFragment fragment = new WywlHomeNewFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root element's own layout attributes are not applied.
		rootView = inflater.inflate(R.layout.wywl_fragment_home, null);
		screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

		// Fixed 44 dp converted to pixels; on a density of 3.0 that is 132 px, so a 1920 px tall
		// display gives screenNobottomHeight 1788.
		int statusBarHeight = (int) DisplayUtil.getPxByDp(getActivity(), 44);
		screenNobottomHeight = screenHeight - statusBarHeight;
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// Order matters: initView assigns ivSearch and customListView, which initViewSuspend and
		// initData use, and initAnimation must fill transformerList before any banner reply
		// reaches message 200, which reads index 8.
		initView(rootView);
		initViewSuspend();
		initAnimation();
		initData();
		return rootView;
	}

	private ArrayList<String> transformerList = new ArrayList<String>();
	/**
	 * Message 200 loads the name at index 8 by reflection, so inserting or reordering entries
	 * changes the banner effect; only classes in the transforms package can work, since that
	 * package prefix is added to the simple name.
	 */
	private void initAnimation() {
		transformerList.add(DefaultTransformer.class.getSimpleName());
		transformerList.add(AccordionTransformer.class.getSimpleName());
		transformerList.add(BackgroundToForegroundTransformer.class.getSimpleName());
		transformerList.add(CubeInTransformer.class.getSimpleName());
		transformerList.add(CubeOutTransformer.class.getSimpleName());
		transformerList.add(DepthPageTransformer.class.getSimpleName());
		transformerList.add(FlipHorizontalTransformer.class.getSimpleName());
		transformerList.add(FlipVerticalTransformer.class.getSimpleName());
		transformerList.add(ForegroundToBackgroundTransformer.class.getSimpleName());
		transformerList.add(RotateDownTransformer.class.getSimpleName());
		transformerList.add(RotateUpTransformer.class.getSimpleName());
		transformerList.add(StackTransformer.class.getSimpleName());
		transformerList.add(ZoomInTransformer.class.getSimpleName());
		transformerList.add(ZoomOutTranformer.class.getSimpleName());
	}


	/**
	 * 检测首次登陆注册
	 */
	private void checkLoginFirstToast() {
		// Shows the register screen while the user has no phone number and the prompt has been
		// shown fewer than 5 times; a stored count of 4 opens it and saves 5, and from then on it
		// no longer opens.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		opneNum = sharedPreferences.getInt("opneNum", 0);
		// 检测是否是登录状态
		User user = UserService.get(getActivity());
		// 首次引导注册
		if (Utils.isNull(user.getTelNum()) && opneNum < 5) {
			Intent intent = new Intent(getActivity(), FirstRegisterActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			// 保存数据
			editor.putInt("opneNum", opneNum + 1);
			editor.commit();
		}
	}

	/**
	 * 弹窗弹出广告
	 *
	 * @param picUrl
	 */
	private void showPopTanchuan(String picUrl) {
		// Anchors the popup to R.id.showPop in the host activity, so that activity's layout must
		// contain that view; taps inside the popup go to itemDelete.
		popupWindowCenterTanchuan = new PopupWindowCenterTanchuan(getActivity(), itemDelete, picUrl);
		popupWindowCenterTanchuan.showAtLocation((View) getActivity().findViewById(R.id.showPop),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void initViewSuspend() {
		// Puts the floating image back where the user last left it by using the saved left/top as
		// margins; with nothing saved it starts at the top-left corner (0, 0).
		ivSearch.setVisibility(View.VISIBLE);
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		int lastx = sp.getInt("lastx", 0);
		int lasty = sp.getInt("lasty", 0);
		// This cast needs ivSearch's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivSearch.getLayoutParams();
		lp.leftMargin = lastx;
		lp.topMargin = lasty;
		ivSearch.setLayoutParams(lp);

		ivSearch.setOnTouchListener(new View.OnTouchListener() {

			// Raw screen coordinates of the last accepted touch point; they are reset after each
			// accepted move, so each MOVE adds only the step since the previous one.
			int startX;
			int startY;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// 按下时记录按下的坐标
						downTime = System.currentTimeMillis();
						startX = (int) event.getRawX();
						startY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						//停止轮播
						convenientBanner.stopTurning();
						// 移动时记录当前的坐标
						int moveX = (int) event.getRawX();
						int moveY = (int) event.getRawY();
						// 计算移动的距离
						int disx = moveX - startX;
						int disy = moveY - startY;

                        // The move is tried on the view's current box first. If any edge would
                        // leave the screen (for example left 10 with disx -15 gives newLeft -5),
                        // the step is dropped and startX/startY are kept, so the next MOVE
                        // measures from the older point.
                        int l = ivSearch.getLeft();
                        int r = ivSearch.getRight();
                        int t = ivSearch.getTop();
                        int b = ivSearch.getBottom();

						// 判断移动后的位置是否超出屏幕
						int newTop = t + disy;
						int newBottom = b + disy;
						int newLeft = l + disx;
						int newRight = r + disx;
						if (newLeft < 0 || newTop < 0 || newRight > screenWidth || newBottom > screenNobottomHeight) {
							break;
						}
						// layout() moves the view directly and leaves its margins untouched; the
						// margins only catch up when initViewSuspend reads the saved position
						// back, which is why ACTION_UP stores it.
						ivSearch.layout(l + disx, t + disy, r + disx, b + disy);
						// 重新给手指按下的位置赋值
						startX = (int) event.getRawX();
						startY = (int) event.getRawY();

						break;
					case MotionEvent.ACTION_UP:
						long upDownTime = System.currentTimeMillis();
						// A press shorter than 300 ms counts as a tap, even if the finger moved. A
						// tap with a complete floating-activity link opens it, but returning false
						// early when any part is missing also skips saving the position and
						// restarting the banner.
						if (upDownTime - downTime < 300) {
							if (Utils.isNull(resulsus)) {
								return false;
							}
							if (Utils.isNull(resulsus.getData())) {
								return false;
							}
							if (Utils.isNull(resulsus.getData().getOutHref())) {
								return false;
							}
							DateUtils.JumpAll(getActivity(), resulsus.getData().getOutHref());
						}
						// Stores the view's current top and left, as moved by layout(), so the
						// next onCreateView places it there through its margins.
						int orient = ivSearch.getTop();
						int xPo = ivSearch.getLeft();
						SharedPreferences.Editor editor = sp.edit();
						// 保存图片的坐标点
						editor.putInt("lastx", xPo);
						editor.putInt("lasty", orient);
						editor.commit();
						// Runs after every release, taps that open a link included, and restarts
						// the banner with a 5000 ms interval after a 3000 ms pause.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								//开始轮播
								convenientBanner.startTurning(5000);
							}
						}, 3000);
						break;
				}

				// Consuming every event claims the gesture, so the MOVE and UP events that follow
				// DOWN keep arriving here.
				return true;


			}
		});

	}

	private void initData() {
		// The adapter must be attached before the requests go out, because message 10101 calls
		// change on it. The six requests run side by side and their replies can arrive in any
		// order, each handled by its own message code.
		myHotRecommendAdapter = new MyHotRecommendNewAdapter(getActivity(), (ArrayList<ResultHotRecommendNewEntity2>) listOrder);
		customListView.setAdapter(myHotRecommendAdapter);
		getIndexBannerAd();
		getMemberHome();
		// Page 1 asks for 10 items here, load-more asks for 20 per page, and a pull refresh sends
		// an empty limit, which is put only if Utils.isNull lets it through.
		getHotRecommend("1", "10");
		isShowRedPackage();
		getIndexPopUp();
		suspensionAct();
	}

	private void initView(View view) {
		ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
		customListView = (CustomListView) view.findViewById(R.id.customListView);
		// The header is inflated without a parent and added to the list further down in this
		// method; all header views below are looked up in it, not in rootView.
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.wywl_fragment_home_new_head, null);
		ivKf = (ImageView) headView.findViewById(R.id.ivKf);
		initAdView(headView);
		tvTitle1 = (TextView) headView.findViewById(R.id.tvTitle1);
		tvTitle2 = (TextView) headView.findViewById(R.id.tvTitle2);

		rl_search = (RelativeLayout) headView.findViewById(R.id.rl_search);
		// Needs rl_search, which is assigned just above.
		initRlSearch();

		initViewDjbPic(headView);
		initModelView(headView);
		initCuxiaoView(headView);
		rltSearch = (RelativeLayout) headView.findViewById(R.id.rltSearch);

		ivWeiDuJiaBg1 = (ImageView) headView.findViewById(R.id.ivWeiDuJiaBg1);
		ivWeiDuJiaBg2 = (ImageView) headView.findViewById(R.id.ivWeiDuJiaBg2);
		ivWeiDuJiaBg3 = (ImageView) headView.findViewById(R.id.ivWeiDuJiaBg3);
		ivWeiDuJiaBg4 = (ImageView) headView.findViewById(R.id.ivWeiDuJiaBg4);
		ivWeiDuJiaBg5 = (ImageView) headView.findViewById(R.id.ivWeiDuJiaBg5);

		ivAroundBg = (ImageView) headView.findViewById(R.id.ivAroundBg);
		ivHomeBg = (ImageView) headView.findViewById(R.id.ivHomeBg);
		ivOverseasBg = (ImageView) headView.findViewById(R.id.ivOverseasBg);

		ivDjBaseBg = (ImageView) headView.findViewById(R.id.ivDjBaseBg);
		ivDjSeasonsBg = (ImageView) headView.findViewById(R.id.ivDjSeasonsBg);
		ivCityWdjBg = (ImageView) headView.findViewById(R.id.ivCityWdjBg);
		ivXianlu = (ImageView) headView.findViewById(R.id.ivXianlu);

		rltDjBase = (RelativeLayout) headView.findViewById(R.id.rltDjBase);
		rltDjSeasons = (RelativeLayout) headView.findViewById(R.id.rltDjSeasons);
		rltCityWdj = (RelativeLayout) headView.findViewById(R.id.rltCityWdj);
		rltXianlu = (RelativeLayout) headView.findViewById(R.id.rltXianlu);
		tvTag2 = (TextView) headView.findViewById(R.id.tvTag2);
		tvTag1 = (TextView) headView.findViewById(R.id.tvTag1);
		tvTag3 = (TextView) headView.findViewById(R.id.tvTag3);
		rltWdj = (RelativeLayout) headView.findViewById(R.id.rltWdj);
		rltAround = (RelativeLayout) headView.findViewById(R.id.rltAround);
		rltHome = (RelativeLayout) headView.findViewById(R.id.rltHome);
		rltOverseas = (RelativeLayout) headView.findViewById(R.id.rltOverseas);
		lytHotRecommend = (LinearLayout) headView.findViewById(R.id.lytHotRecommend);
		lvStoryHead = (RelativeLayout) headView.findViewById(R.id.lvStoryHead);

		// Pages are kept 40 px apart and scaled by ScaleInTransformer; initAdData later raises the
		// off-screen limit to the number of stories.
		mViewPager = (ViewPager) headView.findViewById(R.id.id_viewpager);
		mViewPager.setPageMargin(40);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setPageTransformer(true, new ScaleInTransformer());

		customListView.setOnItemClickListener(this);
		rltWdj.setOnClickListener(this);
		rltAround.setOnClickListener(this);
		rltHome.setOnClickListener(this);
		rltOverseas.setOnClickListener(this);
		rltDjBase.setOnClickListener(this);
		rltDjSeasons.setOnClickListener(this);
		rltCityWdj.setOnClickListener(this);
		rltXianlu.setOnClickListener(this);
		rltSearch.setOnClickListener(this);

		// NoDoubleClickListener filters out fast repeat taps; the page opened is built from a
		// fixed base address joined with ConfigData.TEL_KEFU.
		ivKf.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				DateUtils.JumpAll(getActivity(), "http://wap.vacation.example" + ConfigData.TEL_KEFU);
			}
		});

		// Added here, before initData calls setAdapter; older ListView versions refuse a header
		// added after the adapter is set.
		customListView.addHeaderView(headView);

		// Pull refresh reloads the banner, hot-list page 1, member data and the campaign, and
		// closes the refresh indicator after 1.5 s whether or not the replies have arrived.
		customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getIndexBannerAd();
				getHotRecommend("1", "");
				getMemberHome();
				getCampaogn();
				isPullDown = true;
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						customListView.onRefreshComplete();
					}
				}, 1500);
			}
		});
	}

	private void initRlSearch() {
		// Does nothing when the fragment has no context yet, leaving rl_search with the layout
		// from its XML.
		if(getContext() == null) return;
		int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Top margin is the status bar height plus 30 px, so a 72 px status bar gives a 102 px
		// margin. A fresh LayoutParams replaces any RelativeLayout rules that the XML set on
		// rl_search.
		layoutParams.setMargins(0, statusbarHeight+30, 0, 0);
		rl_search.setLayoutParams(layoutParams);
	}

	private void initCuxiaoView(View headView) {
		lytPromotion = (LinearLayout) headView.findViewById(R.id.lytPromotion);
		ivSaleImg = (ImageView) headView.findViewById(R.id.ivSaleImg);
		// Stays unclickable until message 600 finds a promotion link. The listener still checks
		// the whole chain, because a later member reply may have replaced resultMemberEntity in
		// the meantime.
		ivSaleImg.setClickable(false);
		ivSaleImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isNull(resultMemberEntity)) {
					return;
				}
				if (Utils.isNull(resultMemberEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultMemberEntity.getData().getPromotion())) {
					return;
				}
				if (Utils.isNull(resultMemberEntity.getData().getPromotion().get(0))) {
					return;
				}
				if (Utils.isNull(resultMemberEntity.getData().getPromotion().get(0).getOutHref())) {
					return;
				}
				DateUtils.JumpAll(getActivity(), resultMemberEntity.getData().getPromotion().get(0).getOutHref());
			}
		});
	}

	private void initModelView(View headView) {
		lytModuler = (LinearLayout) headView.findViewById(R.id.lytModuler);
		gvModuler = (MyGridView) headView.findViewById(R.id.gvModuler);
		// The adapter and message 600 share listModul; message 600 refills it in place and then
		// calls change.
		myModuleAdapter = new MyModuleAdapter(getActivity(), (ArrayList<ResultMemberEntityMo>) listModul);
		gvModuler.setAdapter(myModuleAdapter);
	}

	private void initViewDjbPic(View headView) {
		lytMember = (LinearLayout) headView.findViewById(R.id.lytMember);
		ivToDjb = (ImageView) headView.findViewById(R.id.ivToDjb);
		// Same scheme as the promotion image: message 600 turns clicking on only when the first
		// member entry has a link.
		ivToDjb.setClickable(false);
		ivToDjb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Utils.isNull(resultMemberEntity)) {
					return;
				}
				if (Utils.isNull(resultMemberEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultMemberEntity.getData().getMember())) {
					return;
				}
				if (Utils.isNull(resultMemberEntity.getData().getMember().get(0))) {
					return;
				}
				if (Utils.isNull(resultMemberEntity.getData().getMember().get(0).getOutHref())) {
					return;
				}
				DateUtils.JumpAll(getActivity(), resultMemberEntity.getData().getMember().get(0).getOutHref());
			}
		});
	}

	private void initAdView(View headView) {
		convenientBanner = (ConvenientBanner)headView.findViewById(R.id.convenientBanner);        //顶部广告
		// position is a banner page index. bannerIndexes maps it back to the reply's index; for
		// example data [A without picture, B, C] gives pages [B, C] and bannerIndexes [1, 2], so
		// page 0 opens B.
		convenientBanner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (Utils.isNull(resultad)) {
					return;
				}
				if (Utils.isNull(resultad.getData())) {
					return;
				}
				if (Utils.isNull(resultad.getData().size() == 0)) {
					return;
				}
				position = bannerIndexes.get(position);
				if (Utils.isNull(resultad.getData().get(position))) {
					return;
				}
				if (Utils.isNull(resultad.getData().get(position).getOutHref())) {
					return;
				}
				// An empty link is also ignored, as well as a missing one.
				if ("".equals(resultad.getData().get(position).getOutHref())) {
					return;
				}
				String url = resultad.getData().get(position).getOutHref();
				DateUtils.JumpAll(getActivity(), url);
			}
		});
	}

	private void initHomePrdTuijian(View headView) {
		// Maps the tapped entry's category to a screen: "djb", "zzb", "card" and "xfk" each have
		// their own target, and any other category starts nothing. The scroll view is hidden at
		// the end of setup.
		mHorizontalScrollView = (MyHorizontalScrollView) headView
				.findViewById(R.id.id_horizontalScrollView);
		/**
		 * 设置接口回调
		 */
		mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener() {
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
			}
		});
		mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
			@Override
			public void onClick(View view, int pos) {
				if (Utils.isNull(resultprogrp2home)) {
					return;
				}
				if (Utils.isNull(resultprogrp2home.getData())) {
					return;
				}
				// Separate ifs rather than else-if, but the four category strings differ, so one
				// tap starts at most one screen.
				if (Utils.isEqualsZero(resultprogrp2home.getData().size())) {
					return;
				}
				if (Utils.isNull(resultprogrp2home.getData().get(pos))) {
					return;
				}
				if (resultprogrp2home.getData().get(pos).getCategory().equals("djb")) {
					// 多季邦
					Intent intentPrd = new Intent(getActivity(), DjbHomeActivity.class);
					startActivity(intentPrd);
					getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				if (resultprogrp2home.getData().get(pos).getCategory().equals("zzb")) {
					// 周周保
					Intent intentPrd = new Intent();
					intentPrd.setClass(getActivity(), WebViewActivity.class);
					intentPrd.putExtra("webUrl", "http://static.vacation.example/wap/zzb/index.html");
					getActivity().startActivity(intentPrd);
				}
				if (resultprogrp2home.getData().get(pos).getCategory().equals("card")) {
					// 超级会员卡
					Intent intent = new Intent(getActivity(), MySuperVipCardListActivity.class);
					getActivity().startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				if (resultprogrp2home.getData().get(pos).getCategory().equals("xfk")) {
					// 精品保险
					Intent intentPrd = new Intent();
					intentPrd.setClass(getActivity(), WebViewActivity.class);
					intentPrd.putExtra("webUrl", "http://static.vacation.example/wap/xfk/index.html");
					getActivity().startActivity(intentPrd);
				}
			}

		});
		mHorizontalScrollView.setVisibility(View.GONE);
	}

	public void initAdData() {

		// The off-screen limit equals the story count, so every page stays built once created.
		// Callers must make sure the story list is non-null and non-empty, as message 400 does.
		mViewPager.setOffscreenPageLimit(resultShowHomeEntity.getData().getStoryList().size());
		mViewPager.setAdapter(mMyAdapter = new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container,
										  final int position) {
				// Every call reads resultShowHomeEntity afresh, not a copy, so a page built after
				// a new reply shows the new story at that position.
				View v;
				v = LayoutInflater.from(getActivity()).inflate(
						R.layout.view_storylist_bottom_item, null);
				CircularImage ivhead = (CircularImage) v.findViewById(R.id.civHeadView);
				ImageView ivPic = (ImageView) v.findViewById(R.id.ivPicRight);
				TextView tvName = (TextView) v.findViewById(R.id.tvNickName);
				TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
				TextView tvName2 = (TextView) v.findViewById(R.id.tvContent);
				setTextView(tvName, resultShowHomeEntity.getData().getStoryList().get(position).getAuthor(), null,
						null);
				setTextView(tvTitle,
						resultShowHomeEntity.getData().getStoryList().get(position).getTitle(), null, null);
				setTextView(tvName2, resultShowHomeEntity.getData().getStoryList().get(position)
						.getIntroduction(), null, null);
				// 使用ImageLoader加载图片
				ImageLoader.getInstance()
						.displayImage(
								resultShowHomeEntity.getData().getStoryList().get(position).getHeadUrl(),
								ivhead, mOptions);
				ImageLoader.getInstance()
						.displayImage(
								resultShowHomeEntity.getData().getStoryList().get(position).getMainUrl(),
								ivPic, mOptions);
				// position is captured when the page is built; the click checks the chain again
				// because the list can be replaced before the tap.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (Utils.isNull(resultShowHomeEntity)) {
							return;
						}
						if (Utils.isNull(resultShowHomeEntity.getData())) {
							return;
						}
						if (Utils.isNull(resultShowHomeEntity.getData().getStoryList())) {
							return;
						}
						if (Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())) {
							return;
						}
						if (Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position))) {
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), StoryWebViewActivity.class);
						// The id and title extras are added only when present, so
						// StoryWebViewActivity may receive neither.
						if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position).getId())) {
							intent.putExtra("id",
									resultShowHomeEntity.getData().getStoryList()
											.get(position).getId());
						}
						if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position).getName())) {
							intent.putExtra("title", resultShowHomeEntity.getData().getStoryList()
									.get(position).getName());
						}
						getActivity().startActivity(intent);
					}
				});

				// The page is added to the container and returned as the key object;
				// isViewFromObject compares by identity and destroyItem removes that same view.
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getCount() {
				// Read live, so a new reply with a different story count changes getCount as well.
				return resultShowHomeEntity.getData().getStoryList().size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});

		mViewPager.setPageTransformer(true, new ScaleInTransformer());
	}

	@Override
	public void onClick(View arg0) {
		Intent intent;
		switch (arg0.getId()) {
			case R.id.rltSearch:
				intent = new Intent(getActivity(), AllSearchActivity.class);
				getActivity().startActivity(intent);
				// Only the search and line tiles pass a slide transition; the others use the
				// default transition.
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				break;
			case R.id.rltDjBase:
				intent = new Intent(getActivity(), HolidayBaseActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.rltCityWdj:
				intent = new Intent(getActivity(), ActivityPrdListActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.rltDjSeasons:
				intent = new Intent(getActivity(), SeasonStravelActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.rltXianlu:
				intent = new Intent(getActivity(), GoodLineHomeActivity.class);
				// Started through the fragment rather than the activity, unlike the other cases;
				// the screen opened is the same.
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				break;
			default:
				break;
		}
	}

	/**
	 * Converts with the display density and cuts off the fraction; 10 dp at a density of 2.0 gives
	 * 20 px, and 3 dp at 1.5 gives 4.5, stored as 4.
	 */
	public int dipToPixels(int dipValue) {
		DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the attaching activity as the context; the rest of the class calls getActivity()
		// instead.
		mContext = activity;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Ignores taps until a hot-list reply with data has arrived.
		if (Utils.isNull(resultHotRecommendEntity)) {
			return;
		}
		if (Utils.isNull(resultHotRecommendEntity.getData())) {
			return;
		}
		if (parent == customListView) {
			if (Utils.isNull(resultHotRecommendEntity)) {
				return;
			}
			if (Utils.isNull(resultHotRecommendEntity.getData())) {
				return;
			}

			// Rows 0 and 1 sit above the first item, so position 2 maps to listOrder[0]. Header or
			// footer taps fall outside the range and are ignored instead of throwing.
			if (position - 2 < 0 || position - 2 >= listOrder.size()) {
				return;
			}
			DateUtils.JumpAll(getActivity(), listOrder.get(position-2).getOutHref());
		}
	}

	public void showClickPosition(int position) {
		UIHelper.show(getActivity(), "点击了" + "+" + position);

	}


	/**
	 * Every network callback lands here through a message code. Each case reads the result field
	 * set just before the message was sent; early returns leave the views as they were when a
	 * reply lacks the needed parts.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					if (Utils.isNull(resultad)) {
						return;
					}
					if (Utils.isNull(resultad.getData())) {
						return;
					}
					if (resultad.getData().size() == 0) {
						return;
					}
					// Rebuilds both page lists from scratch, so a refresh replaces the banner
					// pages instead of adding to them.
					countAd = resultad.getData().size();
					networkImages.clear();
					bannerIndexes.clear();
					for (int i = 0 ; i < countAd ; i++) {
						// Entries without a picture URL are left out. bannerIndexes keeps the
						// resultad.getData() index of each page, so a click matches the picture shown.
						if (!Utils.isNull(resultad.getData().get(i).getPicUrl())) {
							networkImages.add(resultad.getData().get(i).getPicUrl());
							bannerIndexes.add(i);
						}
					}
					try {
						// Index 8 names ForegroundToBackgroundTransformer. If loading or creating
						// it fails, transforemer keeps its previous value, which is null before
						// the first success, and that value is still handed to the banner.
						Class<?> transformerClass = Class.forName("com.ToxicBakery.viewpager.transforms."+transformerList.get(8));
						try {
							transforemer = (ABaseTransformer) transformerClass.newInstance();
						} catch (java.lang.InstantiationException e) {
							e.printStackTrace();
						}
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (Fragment.InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					// setPages returns the banner itself, so the reassignment keeps the same
					// object; the banner gets the page list and two indicator drawables, then
					// turns every 5000 ms.
					convenientBanner = convenientBanner.setPages(
							new CBViewHolderCreator<LocalImageHolderView>() {
								@Override
								public LocalImageHolderView createHolder() {
									return new LocalImageHolderView();
								}
							}, networkImages)
							.setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
							.setPageTransformer(transforemer);
					convenientBanner.startTurning(5000);
					break;
				case 300:
					if (Utils.isNull(resultprogrp2home)) {
						return;
					}
					if (Utils.isNull(resultprogrp2home.getData())) {
						return;
					}
					if (Utils.isNull(resultprogrp2home.getData().size() == 0)) {
						return;
					}
					// Once a products reply has data, the horizontal product strip is hidden
					// again.
					mHorizontalScrollView.setVisibility(View.GONE);
					break;

				case 400:
					// The loading dialog is closed before any check, so it closes even when the
					// reply has no data.
					UIHelper.closeLoadingDialog();
					if (Utils.isNull(resultShowHomeEntity)) {
						return;
					}
					if (Utils.isNull(resultShowHomeEntity.getData())) {
						return;
					}
					// The story pager is built only for a non-empty story list; otherwise the
					// pager keeps whatever adapter it had.
					if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList()) && !Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())) {
						//度假邦故事 adapter
						initAdData();
					}
					System.out.println(resultShowHomeEntity.getData().getWdjList().toString());
					if (!Utils.isNull(resultShowHomeEntity.getData().getImageList2())) {
						// Slots in image list 2 go to fixed views by index: 0 seasons, 1 city, 2
						// line, 3 holiday base, 4 member image. With size 3 only the first three
						// views get new pictures, and the rest keep their old images.
						if (!Utils.isEqualsZero(resultShowHomeEntity.getData().getImageList2().size())) {
							//多季·度假
							if (!Utils.isNull(resultShowHomeEntity.getData().getImageList2().get(0))) {
								ImageLoader.getInstance().displayImage("" + resultShowHomeEntity.getData().getImageList2().get(0).getUrl(), ivDjSeasonsBg, mOptions);
							}
							//行走周边
							if (resultShowHomeEntity.getData().getImageList2().size() >= 2) {
								ImageLoader.getInstance().displayImage("" + resultShowHomeEntity.getData().getImageList2().get(1).getUrl(), ivCityWdjBg, mOptions);
							}
							//精致线路
							if (resultShowHomeEntity.getData().getImageList2().size() >= 3) {
								ImageLoader.getInstance().displayImage("" + resultShowHomeEntity.getData().getImageList2().get(2).getUrl(), ivXianlu, mOptions);
							}
							//度假百科
							if (resultShowHomeEntity.getData().getImageList2().size() >= 4) {
								ImageLoader.getInstance().displayImage("" + resultShowHomeEntity.getData().getImageList2().get(3).getUrl(), ivDjBaseBg, mOptions);
							}
							//多季邦
							if (resultShowHomeEntity.getData().getImageList2().size() >= 5) {
								// Uses mOptionsDjb, so this view shows its own placeholder while
								// loading or when the URL is empty.
								ImageLoader.getInstance().displayImage(resultShowHomeEntity.getData().getImageList2().get(4).getUrl(), ivToDjb, mOptionsDjb);
							}
						}
						if (!Utils.isEqualsZero(resultShowHomeEntity.getData().getImageList().size())) {
							//私家旅居
							if (!Utils.isNull(ivSijilvju) && resultShowHomeEntity.getData().getImageList().size() >= 6) {
								ImageLoader.getInstance().displayImage("" + resultShowHomeEntity.getData().getImageList().get(5).getUrl(), ivSijilvju, mOptions);
							}
							//度假寄地
							if (!Utils.isNull(ivDujiajidi) && resultShowHomeEntity.getData().getImageList().size() >= 5) {
								ImageLoader.getInstance().displayImage("" + resultShowHomeEntity.getData().getImageList().get(4).getUrl(), ivDujiajidi, mOptions);
							}
						}
					}
					//微度假更多
					if (!Utils.isNull(resultShowHomeEntity.getData().getStoryList())) {
						if (!Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())) {
							lvStoryHead.setVisibility(View.VISIBLE);
							storylist.clear();
							// From here on storylist and the reply share one list object; clear()
							// empties the object storylist held before.
							storylist = resultShowHomeEntity.getData().getStoryList();
						} else {
							lvStoryHead.setVisibility(View.GONE);
						}
					} else {
						lvStoryHead.setVisibility(View.GONE);
					}
					break;
				case 500:
					if (Utils.isNull(resultShowIndexPopUpEntity)) {
						return;
					}
					if (Utils.isNull(resultShowIndexPopUpEntity.getData())) {
						return;
					}
					if (getActivity() == null) {
						return;
					}
					// Popup counters live in the "open_id" file, apart from the first-register
					// counter.
					SharedPreferences sharedPreferences = getActivity().getSharedPreferences(SHAREDPREFERENCES_POP_ID, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// 获取数据
					opneNum = sharedPreferences.getInt("opneNum", 0);
					timeLong = sharedPreferences.getLong("timeLong", 0);
					//时间间隔
					long days = 1;
					if (!Utils.isNull(resultShowIndexPopUpEntity.getData().getDays())) {
						days = Long.parseLong(resultShowIndexPopUpEntity.getData().getDays());
					}
					if (Utils.isNull(days)) {
						return;
					}

					try {
						long time = 60 * 60 * 24 * 1000;
						//需要间隔时间的毫秒值
						long timeXu = days * time;
						Calendar calendar = Calendar.getInstance();
						// Builds today's date at 00:00:00 local time; MONTH is zero-based in
						// Calendar, hence +1.
						String strNowTime = calendar.get(Calendar.YEAR) + "-"
								+ (calendar.get(Calendar.MONTH) + 1) + "-"
								+ calendar.get(Calendar.DAY_OF_MONTH) + " 00:00:00";
						long nowTime = DateUtils.stringToLong(strNowTime, "yyyy-MM-dd HH:mm:ss");
						System.out.println("弹窗输出当前系统时间=" + (nowTime));
						System.out.println("弹窗输出保存的系统时间=" + timeLong);
						System.out.println("弹窗输出需要间隔的时间=" + timeXu);
						System.out.println("弹窗输出打开的次数=" + opneNum);
						//当前时间 - 保存时间 >= 间隔时间  弹窗广告
						if (nowTime - timeLong >= timeXu) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), HomePopUpActivity.class);
							intent.putExtra("outUrl", resultShowIndexPopUpEntity.getData().getUrl());
							intent.putExtra("picUrl", resultShowIndexPopUpEntity.getData().getPicUrl());
							startActivity(intent);
							// 保存当前时间为下次时间间隔作准备
							editor.putLong("timeLong", nowTime);
							// 保存当前已经打开的次数
							editor.putInt("opneNum", 1);
							editor.commit();
						} else if (!Utils.isNull(resultShowIndexPopUpEntity.getData().getTime())) {
							if (opneNum >= Integer.parseInt(resultShowIndexPopUpEntity.getData().getTime())) {
								return;
							}
							Intent intent = new Intent();
							intent.setClass(getActivity(), HomePopUpActivity.class);
							intent.putExtra("outUrl", resultShowIndexPopUpEntity.getData().getUrl());
							intent.putExtra("picUrl", resultShowIndexPopUpEntity.getData().getPicUrl());
							startActivity(intent);
							// 保存当前已经打开的次数
							editor.putInt("opneNum", opneNum + 1);
							editor.commit();
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}


					break;

				case 600:
					// A reply without data hides all three blocks at once.
					if (Utils.isNull(resultMemberEntity)) {
						lytMember.setVisibility(View.GONE);
						lytModuler.setVisibility(View.GONE);
						lytPromotion.setVisibility(View.GONE);
						return;
					}
					if (Utils.isNull(resultMemberEntity.getData())) {
						lytMember.setVisibility(View.GONE);
						lytModuler.setVisibility(View.GONE);
						lytPromotion.setVisibility(View.GONE);
						return;
					}
					if (!Utils.isNull(resultMemberEntity.getData().getMember())) {
						if (!Utils.isEqualsZero(resultMemberEntity.getData().getMember().size())) {
							// A block is shown only when its first entry has a picture. With a
							// non-empty list but no picture, the block keeps its earlier
							// visibility and only its clickability is updated.
							if (!Utils.isNull(resultMemberEntity.getData().getMember().get(0).getPicUrl())) {
								setTextView(tvTitle1, resultMemberEntity.getData().getMember().get(0).getTitle(), null, null);
								ImageLoader.getInstance()
										.displayImage(
												resultMemberEntity.getData().getMember().get(0).getPicUrl(),
												ivToDjb);
								lytMember.setVisibility(View.VISIBLE);
							}
							if (!Utils.isNull(resultMemberEntity.getData().getMember().get(0).getOutHref())) {
								ivToDjb.setClickable(true);
							} else {
								ivToDjb.setClickable(false);
							}
						} else {
							lytMember.setVisibility(View.GONE);
						}
					} else {
						lytMember.setVisibility(View.GONE);
					}
					if (!Utils.isNull(resultMemberEntity.getData().getPromotion())) {
						if (!Utils.isEqualsZero(resultMemberEntity.getData().getPromotion().size())) {
							if (!Utils.isNull(resultMemberEntity.getData().getPromotion().get(0).getPicUrl())) {
								setTextView(tvTitle2, resultMemberEntity.getData().getPromotion().get(0).getTitle(), null, null);
								ImageLoader.getInstance()
										.displayImage(
												resultMemberEntity.getData().getPromotion().get(0).getPicUrl(),
												ivSaleImg);
								lytPromotion.setVisibility(View.VISIBLE);
							}
							if (!Utils.isNull(resultMemberEntity.getData().getPromotion().get(0).getOutHref())) {
								ivSaleImg.setClickable(true);
							} else {
								ivSaleImg.setClickable(false);
							}
						} else {
							lytPromotion.setVisibility(View.GONE);
						}
					} else {
						lytPromotion.setVisibility(View.GONE);
					}
					if (!Utils.isNull(resultMemberEntity.getData().getModule())) {
						if (!Utils.isEqualsZero(resultMemberEntity.getData().getModule().size())) {
							lytModuler.setVisibility(View.VISIBLE);
							// Copied into the shared list rather than replacing it, so the adapter
							// keeps the same list object.
							listModul.clear();
							listModul.addAll(resultMemberEntity.getData().getModule());
							myModuleAdapter.change((ArrayList<ResultMemberEntityMo>) listModul);
						} else {
							lytModuler.setVisibility(View.GONE);
						}
					} else {
						lytModuler.setVisibility(View.GONE);
					}
					break;

				case MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS:
					if (Utils.isNull(resultRecommendCampaognEntity)) {
						return;
					}
					if (Utils.isNull(resultRecommendCampaognEntity.getData())) {
						return;
					}
					// 首页活动优惠
					if (Utils.isNull(resultRecommendCampaognEntity.getData().getSalePromotionVo())) {
					}
					break;

				case 800:
					if (Utils.isNull(resulsus)) {
						return;
					}
					if (Utils.isNull(resulsus.getData())) {
						return;
					}
					if (Utils.isNull(resulsus.getData().getVisible())) {
						return;
					}
					// Only "T" shows the floating image and any other value hides it; the picture
					// is loaded either way. isShowRedPackage also sets this visibility, so
					// whichever reply is handled last wins.
					if (resulsus.getData().getVisible().equals("T")) {
						ivSearch.setVisibility(View.VISIBLE);
					} else {
						ivSearch.setVisibility(View.GONE);
					}
					ImageLoader.getInstance().displayImage(resulsus.getData().getPicUrl(), ivSearch);
					break;
				// 热门推荐首页加载成功
				case 10101:
					// Cleared before the checks, so a page-1 reply without items leaves the list
					// empty instead of showing stale rows.
					listOrder.clear();
					if (Utils.isNull(resultHotRecommendEntity)) {
						return;
					}
					if (Utils.isNull(resultHotRecommendEntity.getData())) {
						return;
					}
					if (Utils.isNull(resultHotRecommendEntity.getData().getItems())) {
						return;
					}
					listOrder.addAll(resultHotRecommendEntity.getData().getItems());
					myHotRecommendAdapter.change((ArrayList<ResultHotRecommendNewEntity2>) listOrder);
					// Marks page 1 as loaded; indicators for both refresh and load-more are closed
					// 1.5 s later.
					nowCurrentage = 1;
					myHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							customListView.onRefreshComplete();
							customListView.onLoadMoreComplete();
						}
					}, 1500);
					isPullDown = false;
					// Load-more is attached only when there is more than one page. The listener
					// reads resultHotRecommendEntity when it fires, so with totalPage 3 it loads
					// pages 2 and 3, and at page 3 it just closes the indicator.
					if (resultHotRecommendEntity.getData().getTotalPage() > 1) {
						customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
							@Override
							public void onLoadMore() {
								if (nowCurrentage >= resultHotRecommendEntity.getData().getTotalPage()) {
									customListView.onLoadMoreComplete();
									return;
								}
								nowCurrentage += 1;
								getHotRecommend("" + nowCurrentage, "20");
							}
						});
					}
					break;
				// 热门推荐滚动加载成功
				case 10102:
					if (Utils.isNull(resultHotRecommendEntity)) {
						return;
					}
					if (Utils.isNull(resultHotRecommendEntity.getData())) {
						return;
					}
					if (Utils.isNull(resultHotRecommendEntity.getData().getItems())) {
						return;
					}
					// Later pages are appended, keeping the order in which pages arrive.
					listOrder.addAll(resultHotRecommendEntity.getData().getItems());
					myHotRecommendAdapter.change((ArrayList<ResultHotRecommendNewEntity2>) listOrder);
					customListView.onLoadMoreComplete();
					break;

			}
		}
	};

	/**
	 * Shared image options: the home_base_default placeholder while loading and for empty URLs,
	 * caching in memory and on disk, and rotation taken from EXIF.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build();

	private DisplayImageOptions mOptionsDjb = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.sy_djb_mr)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.sy_djb_mr)
			.build();

	private void getIndexBannerAd() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		// Every loader below follows this pattern: a POST with parameters from
		// Utils.generateRequestParams, a reply that counts only when its "code" string is "200",
		// Gson mapping of the whole body, and a message to myHandler. Otherwise the reply's
		// "message" is shown, and a JSONException, such as a missing code, is only printed.
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/sys/queryIndexBannerAd.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The failure text depends on HttpUtil.detect: one toast when it reports a
						// network, a different one when it does not.
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("广告图片获取result=" + arg0.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultad = gson.fromJson(arg0.result, ResultIndexBannerAd.class);
								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	private void getMemberHome() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		// The reply becomes resultMemberEntity and is drawn by message 600.
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/sys/memberHome.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("首页会员数据result=" + arg0.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultMemberEntity = gson.fromJson(arg0.result, ResultMemberEntity.class);
								Message msg = new Message();
								msg.what = 600;
								myHandler.sendMessage(msg);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	private void getPrdGrp2Home() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		// The reply becomes resultprogrp2home and goes to message 300.
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/product/queryGroups2Home.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(arg0.result);
							String code = obj.getString("code");
							System.out.println("推荐产品获取result=" + arg0.result);
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultprogrp2home = gson.fromJson(arg0.result, ResultProGrp2Home.class);
								Message msg = new Message();
								msg.what = 300;
								myHandler.sendMessage(msg);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	private void loadMoreFailed(String currentPage) {
		// Only load-more pages roll back. For example the counter is raised from 2 to 3, page 3
		// fails, the counter drops back to 2, and the next load-more asks for page 3 again.
		// currentPage must be a number string for parseInt.
		if (Integer.parseInt(currentPage) > 1) {
			nowCurrentage -= 1;
			customListView.onLoadMoreComplete();
		}
	}

	/** 热门推荐 */
	private void getHotRecommend(final String currentPage, String limit) {
		Map<String, String> params = new HashMap<String, String>();
		if (!Utils.isNull(currentPage)) {
			params.put("currentPage", currentPage);
		}
		if (!Utils.isNull(limit)) {
			params.put("limit", limit);
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/sys/pageHotRec.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						loadMoreFailed(currentPage);
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("热门推荐result=" + arg0.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultHotRecommendEntity = gson.fromJson(arg0.result, ResultHotRecommendNewEntity.class);
								// A reply with code 200 but without data counts as a failure, so
								// the page counter is rolled back as well.
								if (Utils.isNull(resultHotRecommendEntity)) {
									loadMoreFailed(currentPage);
									return;
								}
								if (Utils.isNull(resultHotRecommendEntity.getData())) {
									loadMoreFailed(currentPage);
									return;
								}
								if (Integer.parseInt(currentPage) > 1) {
									Message msg = new Message();
									msg.what = 10102;
									myHandler.sendMessage(msg);
								} else {
									Message msg = new Message();
									msg.what = 10101;
									myHandler.sendMessage(msg);
								}
							} else {
								loadMoreFailed(currentPage);
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void getCampaogn() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		// The reply is stored in resultRecommendCampaognEntity and signalled with
		// MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS.
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/product/querysalePromotionData.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("促销活动result=" + arg0.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultRecommendCampaognEntity = gson.fromJson(arg0.result, ResultRecommendCampaognEntity.class);
								Message msg = new Message();
								msg.what = MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS;
								myHandler.sendMessage(msg);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void getHomeData() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		// Sole source of resultShowHomeEntity; its reply drives message 400 and, through it, the
		// story pager and the tile images.
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/product/queryHomeData2.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("度假故事返回result=" + arg0.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultShowHomeEntity = gson.fromJson(arg0.result, ResultShowHomeEntity.class);
								Message msg = new Message();
								msg.what = 400;
								myHandler.sendMessage(msg);
							} else {
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * get首页弹窗接口
	 */
	private void getIndexPopUp() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/sys/indexPopUp.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("弹窗数组new result=" + arg0.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// Only when the data text passes Utils.isNull is the reply parsed
								// and message 500 sent; otherwise no popup logic runs for this
								// reply.
								if (!Utils.isNull(obj.optString("data"))) {
									resultShowIndexPopUpEntity = gson.fromJson(arg0.result, ResultShowIndexPopUpEntity.class);
									Message msg = new Message();
									msg.what = 500;
									myHandler.sendMessage(msg);
								}
							} else {
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}


	/**
	 * get弹窗
	 */
	private void getPopUp() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/sys/popUp.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("弹窗数组old result=" + arg0.result);
							String code = obj.getString("code");
							// Here only the error path does anything; a 200 reply is logged and
							// nothing is stored.
							if (code == null || !code.equals("200")) {
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}


	/**
	 * 版本检测
	 */
	private void checkVersion() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/sys/getAndroidVersion.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.closeLoadingDialog();
							Toast.makeText(getActivity(), "连接中，请稍候",
									Toast.LENGTH_SHORT).show();
						} else {
							UIHelper.closeLoadingDialog();
							Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.println("服务端版本检查2=" + arg0.result);
							// Parsed without checking "code"; it stops at the first missing part
							// of data, mold or version before the version name comparison.
							Gson gson = new Gson();
							resultVersionEntity = gson.fromJson(
									arg0.result, ResultVersionEntity.class);
							Message msg = new Message();
							if (Utils.isNull(resultVersionEntity)) {
								return;
							}
							if (Utils.isNull(resultVersionEntity.getData())) {
								return;
							}
							if (Utils.isNull(resultVersionEntity.getData().getMold())) {
								return;
							}
							if (Utils.isNull(resultVersionEntity.getData().getVersion())) {
								return;
							}
							if (!resultVersionEntity.getData().getVersion().equals(DateUtils.getVersionName(getActivity()))) {
							} else {
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void isNewRedPackets() {
		User user = UserService.get(getActivity());
		// Without a user or phone number, the floating image gets the hb_fc_wsd background and no
		// request is sent.
		if (Utils.isNull(user)) {
			ivSearch.setBackground(getResources().getDrawable(R.drawable.hb_fc_wsd));
			return;
		}
		if (Utils.isNull(user.getTelNum())) {
			ivSearch.setBackground(getResources().getDrawable(R.drawable.hb_fc_wsd));
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// The user id and token identify the account to the server.
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/account/isNewRedPackets.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.closeLoadingDialog();
							Toast.makeText(getActivity(), "连接中，请稍候",
									Toast.LENGTH_SHORT).show();
						} else {
							UIHelper.closeLoadingDialog();
							Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(
									arg0.result);
							System.out.println("收到红包还是发出红包=" + arg0.result);
							Gson gson = new Gson();
							// optString returns "" for a missing data key, so a response without
							// data stops here, and so does an answer other than 200 (a lapsed login),
							// which has no data.
							if (Utils.isNull(obj.optString("data")) || !obj.optString("code").equals("200")) {
								return;
							}
							ResultNewRed resultNewRed = gson.fromJson(arg0.result, ResultNewRed.class);
							// "F" gives hb_fc_wsd and any other value gives hb_fc_ysd; getData()
							// is read without its own null check.
							if (resultNewRed.getData().getIsNew().equals("F")) {
								ivSearch.setBackground(getResources().getDrawable(R.drawable.hb_fc_wsd));
							} else {
								ivSearch.setBackground(getResources().getDrawable(R.drawable.hb_fc_ysd));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * 判断是否展示抽到的红包
	 */
	private void isShowRedPackage() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/sys/redpackets.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.closeLoadingDialog();
							Toast.makeText(getActivity(), "连接中，请稍候",
									Toast.LENGTH_SHORT).show();
						} else {
							UIHelper.closeLoadingDialog();
							Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(
									arg0.result);
							System.out.println("红包要显示么=" + arg0.result);
							Gson gson = new Gson();
							// Only a data value of "T" shows the floating image and goes on to
							// check for new red packets; anything else, a missing key included,
							// hides it.
							if (obj.optString("data").equals("T")) {
								isNewRedPackets();
								ivSearch.setVisibility(View.VISIBLE);
							} else {
								ivSearch.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 活动悬浮框 */
	private void suspensionAct() {
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.vacation.example/sys/suspensionAct.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.closeLoadingDialog();
							Toast.makeText(getActivity(), "连接中，请稍候",
									Toast.LENGTH_SHORT).show();
						} else {
							UIHelper.closeLoadingDialog();
							Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> arg0) {
						try {
							JSONObject obj = new JSONObject(
									arg0.result);
							System.out.println("活动悬浮窗=" + arg0.result);
							Gson gson = new Gson();
							// Replies whose data text fails the Utils.isNull check are dropped
							// before parsing, so resulsus keeps its previous value.
							if (Utils.isNull(obj.optString("data"))) {
								return;
							}
							resulsus = gson.fromJson(arg0.result, ResultSuspensionAct.class);
							Message msg = new Message();
							msg.what = 800;
							myHandler.sendMessage(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private View.OnClickListener itemDelete = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both the close button and the picture just dismiss the popup; neither opens
			// anything.
			switch (v.getId()) {
				case R.id.ivClose:
					popupWindowCenterTanchuan.dismiss();
					break;
				case R.id.ivPic:
					popupWindowCenterTanchuan.dismiss();
					break;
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

	private Animation alphaAnimation = null;
	private Animation alphaAnimation1 = null;
	/**
	 * Set by every start() call; for a two-picture list, onAnimationEnd uses it to alternate
	 * direction.
	 */
	private boolean isStartAnimation = false;
	private ResultVersionEntity resultVersionEntity = new ResultVersionEntity();
	/**
	 * Filled by message 200 through reflection and passed to the banner there.
	 */
	private ABaseTransformer transforemer = null;

	public void startAnimation2() {
		isStartAnimation = true;
		start(ivWeiDuJiaBg1, ivWeiDuJiaBg2);
	}

	/**
	 * Step counter shared by startAnimation3 to startAnimation5; each one resets it to 0 after its
	 * last pair, so the picture pairs cycle.
	 */
	private int nowPicNum = 0;
	public void startAnimation3() {
		isStartAnimation = true;
		nowPicNum++;
		// Three pictures cycle through the pairs (1,2), (2,3), (3,1): the counter goes 1, 2, 3 and
		// then back to 0.
		if (nowPicNum == 1) {
			start(ivWeiDuJiaBg1, ivWeiDuJiaBg2);
		} else if (nowPicNum == 2) {
			start(ivWeiDuJiaBg2, ivWeiDuJiaBg3);
		} else if (nowPicNum == 3) {
			start(ivWeiDuJiaBg3, ivWeiDuJiaBg1);
			nowPicNum = 0;
		}
	}

	public void startAnimation4() {
		isStartAnimation = true;
		nowPicNum++;
		if (nowPicNum == 1) {
			start(ivWeiDuJiaBg1, ivWeiDuJiaBg2);
		} else if (nowPicNum == 2) {
			start(ivWeiDuJiaBg2, ivWeiDuJiaBg3);
		} else if (nowPicNum == 3) {
			start(ivWeiDuJiaBg3, ivWeiDuJiaBg4);
		} else if (nowPicNum == 4) {
			start(ivWeiDuJiaBg4, ivWeiDuJiaBg1);
			nowPicNum = 0;
		}
	}

	public void startAnimation5() {
		isStartAnimation = true;
		nowPicNum++;
		if (nowPicNum == 1) {
			System.out.println("111111111111111111111111111");
			start(ivWeiDuJiaBg1, ivWeiDuJiaBg2);
		} else if (nowPicNum == 2) {
			System.out.println("222222222222222222222222222");
			start(ivWeiDuJiaBg2, ivWeiDuJiaBg3);
		} else if (nowPicNum == 3) {
			System.out.println("3333333333333333333333333333");
			start(ivWeiDuJiaBg3, ivWeiDuJiaBg4);
		} else if (nowPicNum == 4) {
			System.out.println("4444444444444444444444444444");
			start(ivWeiDuJiaBg4, ivWeiDuJiaBg5);
		} else if (nowPicNum == 5){
			System.out.println("5555555555555555555555555555");
			start(ivWeiDuJiaBg5, ivWeiDuJiaBg1);
			nowPicNum = 0;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Chains the crossfade: each finished fade-out picks the next pair by the size of the story
	 * image list. Sizes other than 2 to 5 end the chain, and getData() must be present here.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// 微度假图片交替动画
		if (resultShowHomeEntity.getData().getWdjList().size() == 2) {
			// start() always sets the flag, so with two pictures the first end runs start(2,1) and
			// the flag is then cleared; the next end sees false and runs startAnimation2, giving
			// 1→2, 2→1, 1→2 and so on.
			if (isStartAnimation) {
				start(ivWeiDuJiaBg2, ivWeiDuJiaBg1);
				isStartAnimation = false;
			} else {
				startAnimation2();
			}
		}
		if (resultShowHomeEntity.getData().getWdjList().size() == 3) {
			System.out.println("animationSize=3");
			startAnimation3();
		}
		if (resultShowHomeEntity.getData().getWdjList().size() == 4) {
			System.out.println("animationSize=4");
			startAnimation4();
		}
		if (resultShowHomeEntity.getData().getWdjList().size() == 5) {
			System.out.println("animationSize=5");
			startAnimation5();
		}

	}

	/**
	 * Fades startView with push_light_in and endView with push_light_out, both keeping their final
	 * state afterwards. Only the second animation gets the listener, so each step calls
	 * onAnimationEnd once.
	 */
	public void start(ImageView startView, ImageView endView) {
		isStartAnimation = true;
		alphaAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_light_in);
		alphaAnimation.setFillEnabled(true);
		alphaAnimation.setFillAfter(true);
		startView.setAnimation(alphaAnimation);
		alphaAnimation1 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.push_light_out);
		alphaAnimation1.setFillEnabled(true);
		alphaAnimation1.setFillAfter(true);
		endView.setAnimation(alphaAnimation1);
		alphaAnimation1.setAnimationListener(this);
	}

	@Override
	public String getPageName() {
		// Fixed page name, the same whatever data the screen shows.
		return "HolidayHomePage";
	}
}
