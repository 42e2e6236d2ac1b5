/*
 * Builds the holiday home screen: a pull-to-refresh list whose header holds an auto-turning
 * banner, hot recommendations, a promotion image, category tiles and a swipeable story pager, plus
 * a floating icon the user can drag. onCreateView finds the views, puts the icon back where it was
 * last dropped, fills the transformer name list and then fires several independent POST requests.
 * Each successful callback parses the JSON with Gson into a result field and sends a numbered
 * message to myHandler, which reads that field and updates the views. Because the responses arrive
 * in no fixed order, every handler case and click listener checks its result field for null or
 * empty data again before use. Taps on tiles, list rows, banner pages and story pages read the
 * same result fields to choose which activity to start and which extras to pass.
 */
package com.galdeto.ui.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galdeto.adapter.HorizontalScrollViewAdapter;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyHotRecommendAdapter;
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.ResultSuspensionAct;
import com.galdeto.entity.ResultVersionEntity;
import com.galdeto.entity.User;
import com.galdeto.entity.hb.ResultNewRed;
import com.galdeto.entity.home.ActivityEntity;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.entity.home.EventEntity;
import com.galdeto.entity.home.ResultHotRecommendEntity;
import com.galdeto.entity.home.ResultIndexBannerAd;
import com.galdeto.entity.home.ResultProGrp2Home;
import com.galdeto.entity.home.ResultRecommendCampaognEntity;
import com.galdeto.entity.home.ResultShowHomeEntity;
import com.galdeto.entity.home.ResultShowPopUpEntity;
import com.galdeto.entity.home.StoryEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.CekKfActivity;
import com.galdeto.ui.FirstRegisterActivity;
import com.galdeto.ui.HolidayBase.BaseHome;
import com.galdeto.ui.HolidayBase.HolidayBaseActivity;
import com.galdeto.ui.HomePopUpActivity;
import com.galdeto.ui.Product.StoryWebViewActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityPrdListActivity;
import com.galdeto.ui.ProductAll.Campaign.CamPaognListActivity;
import com.galdeto.ui.ProductAll.Djb.DjbHomeActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.GoodLineHomeActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonStravelActivity;
import com.galdeto.ui.Search.AllSearchActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.PopupWindowCenterFenXiang;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own tile clicks, list row taps and the end of the header image fade animations;
 * its page change and animation start and repeat callbacks are empty.
 */
public class WywlHomeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,AdapterView.OnItemClickListener, Animation.AnimationListener{
	/**
	 * Codes 1 and 2 come from the hot recommendation and promotion requests; the other requests
	 * post the literal codes 200, 300, 400, 500 and 800 that myHandler also handles.
	 */
	private static final int MSG_GET_HOT_RECOMMENDER_LIST_SUCCESS = 1;
	private static final int MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS = 2;
	private static final String SHAREDPREFERENCES_POP_ID = "open_id";
	private static final String SHAREDPREFERENCES_NAME = "open_num";
	AnimationDrawable animationDrawable;
	private View rootView;
	private Context mContext;
	/*--the horizontalScrollView --*/
	private MyHorizontalScrollView mHorizontalScrollView;
	private HorizontalScrollViewAdapter mAdapter;
	/*--首页列表--*/
	private CustomListView customListView;
	private LinearLayout lytHotRecommend;
	private ListViewForScrollView lvRecommend;
	private MyShowHomeStoryAdapter myShowHomeStoryAdapter;
	private MyHotRecommendAdapter myHotRecommendAdapter;  // 热门推荐适配器
	/**
	 * Starts as an empty object, so checks made before the home request returns find empty data
	 * rather than a null field; each successful home response replaces the whole object.
	 */
	private ResultShowHomeEntity resultShowHomeEntity = new ResultShowHomeEntity();
	private ResultHotRecommendEntity resultHotRecommendEntity; //热门推荐的数据
	private ResultRecommendCampaognEntity resultRecommendCampaognEntity;// 推荐促销活动
	private ResultShowPopUpEntity resultShowPopUpEntity; //服务端提供的弹窗信息
	private ResultSuspensionAct resulsus; //服务端提供的悬浮活动
	/**
	 * Backing list the hot recommendation adapter is built on; later rows reach the adapter
	 * through change in message 1.
	 */
	private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
	/**
	 * Backing list the story adapter is built on in initData.
	 */
	private List<StoryEntity> storylist = new ArrayList<StoryEntity>();
	private List<EventEntity> eventlist = new ArrayList<EventEntity>();
	private List<ActivityEntity> experiencelist = new ArrayList<ActivityEntity>();
	final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
		SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.DOUBAN};
	/**
	 * Empty until the banner request succeeds; the banner tap handler and message 200 both read
	 * it.
	 */
	private ResultIndexBannerAd resultad = new ResultIndexBannerAd();
	private int countAd = 0;// 广告
	private ResultProGrp2Home resultprogrp2home = new ResultProGrp2Home();
	private ViewPager mViewPager;
	private PagerAdapter mMyAdapter;
	private List<String> networkImages = new ArrayList<String>();
	// Index in resultad's data of the item shown on each banner page.
	private List<Integer> bannerIndexes = new ArrayList<Integer>();
	private PopupWindowCenterFenXiang mMenuView1;
	private boolean isPullDown = false;
	private ImageView ivSijilvju,ivDujiajidi,ivKf,ivSearch,ivDjSeasonsBg,ivDjBaseBg,ivXianlu,ivToDjb;
	private RelativeLayout rltHome,rltOverseas,rltCityWdj,rltAround,rltDjBase,rltXianlu,rltDjSeasons,rltClick,rltSearch,rltWdj;
	private ImageView ivCityWdjBg,ivHomeBg,ivOverseasBg,ivAroundBg,ivWeiDuJiaBg1,ivWeiDuJiaBg2,ivWeiDuJiaBg3,ivWeiDuJiaBg4,ivWeiDuJiaBg5;
	private int screenHeight,screenNobottomHeight,screenWidth;
	private ListView footListView;
	long downTime = 0;// 红包图标按下的时间，用于区分拖动和点击
	int imgRes[] = { R.drawable.sy_sjlj,R.drawable.sy_djjd};
	private SharedPreferences sp;// 控件的拖动
	private ImageView ivSaleImg;// 促销活动图片
	private RelativeLayout lvStoryHead;
	private ArrayList<String> transformerList = new ArrayList<String>();
	/**
	 * Options for most remote images: a placeholder while loading and for an empty URI, caching in
	 * memory and on disk, and EXIF orientation taken into account.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default) 
			.build();
	/**
	 * Same caching as mOptions but with the sy_djb_mr placeholder, used only for the picture that
	 * opens DjbHomeActivity.
	 */
	private DisplayImageOptions mOptionsDjb = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.sy_djb_mr)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.sy_djb_mr)
			.build();
	/**
	 * Set by reflection in message 200 and then given to the banner; stays null until a lookup
	 * succeeds.
	 */
	private ABaseTransformer transforemer = null; 
	/**
	 * Created while the fragment's fields are initialised, so it delivers messages on the looper
	 * of the thread that constructs the fragment. Network callbacks only store parsed results and
	 * post a code here; the view updates for those results happen in handleMessage.
	 */
	private Handler myHandler =new Handler(){
		public void handleMessage(Message message) {
			switch (message.what) {
			case MSG_GET_HOT_RECOMMENDER_LIST_SUCCESS:
				// Each case returns early and leaves the views as they are when its result object
				// or its data is missing.
				if(Utils.isNull(resultHotRecommendEntity)){
					return;
				}
				if(Utils.isNull(resultHotRecommendEntity.getData())){
					return;
				}
				// An empty list hides the whole hot recommendation block; otherwise the block is
				// shown and the adapter is handed the new rows.
				if(Utils.isEqualsZero(resultHotRecommendEntity.getData().size())){
					lytHotRecommend.setVisibility(View.GONE);
				}else{
					lytHotRecommend.setVisibility(View.VISIBLE);
					myHotRecommendAdapter.change((ArrayList)resultHotRecommendEntity.getData());
				}
				break;
			case MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS:
				if(Utils.isNull(resultRecommendCampaognEntity)){
					return;
				}
				if(Utils.isNull(resultRecommendCampaognEntity.getData())){
					return;
				}
				// A response without a sale promotion object changes nothing, even if it carries
				// an image URL.
				if(Utils.isNull(resultRecommendCampaognEntity.getData().getSalePromotionVo())){
					return;
				}
				// 活动管理展示
				if(!Utils.isNull(resultRecommendCampaognEntity.getData().getSaleImgUrl())){
					ivSaleImg.setVisibility(View.VISIBLE);
					ImageLoader.getInstance()
					.displayImage(resultRecommendCampaognEntity.getData().getSaleImgUrl(),
							ivSaleImg, mOptions);
				}else{
					ivSaleImg.setVisibility(View.GONE);
				}
				break;
			// Code 100 is accepted and ignored.
			case 100:
				break;
			case 200:
				if(Utils.isNull(resultad)){
					return;
				}
				if(Utils.isNull(resultad.getData())){
					return;
				}
				if(resultad.getData().size() == 0){
					return;
				}	
				// countAd counts every banner entry, while networkImages keeps only entries that
				// have a picture URL. The banner click handler maps the banner's page position to
				// its resultad entry through bannerIndexes.
				countAd = resultad.getData().size();
                networkImages.clear();
                bannerIndexes.clear();
                for (int i = 0; i < countAd; i++) {
                	if(!Utils.isNull(resultad.getData().get(i).getPicUrl())){
                		networkImages.add(resultad.getData().get(i).getPicUrl());
                		bannerIndexes.add(i);
                	}
                }
                // The transformer class is looked up by the simple name at index 8 of
                // transformerList. initAnimation adds names in a fixed order, 0 Default through 8
                // ForegroundToBackground, so index 8 always names
                // ForegroundToBackgroundTransformer. Repeated onCreateView calls append the same
                // 14 names again, which leaves index 8 unchanged.
                Class<?> transformerClass;
				try {
					transformerClass = Class.forName("com.ToxicBakery.viewpager.transforms." + transformerList.get(8));
					try {
						transforemer = (ABaseTransformer)transformerClass.newInstance();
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
                // networkImages was cleared and refilled above, so each run hands the banner only
                // the current picture URLs; LocalImageHolderView creates the view for each page.
                convenientBanner = convenientBanner.setPages(
                        new CBViewHolderCreator<LocalImageHolderView>() {
                            @Override
                            public LocalImageHolderView createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, networkImages)
                        //设置两个点图片作为翻页指示器
                        .setPageIndicator(new int[]{R.drawable.icon_banner_white,R.drawable.icon_banner_blue})
                        .setPageTransformer(transforemer);
                // Pages turn every 5000 ms; the floating icon's touch handler stops this during a
                // drag and restarts it with the same interval.
                convenientBanner.startTurning(5000);
				break;
			case 300:
				if(Utils.isNull(resultprogrp2home)){
					return;
				}
				if(Utils.isNull(resultprogrp2home.getData())){
					return;
				}
				if(Utils.isNull(resultprogrp2home.getData().size()==0)){
					return;
				}
				// This case only hides the horizontal strip; the strip's own tap handler reads
				// resultprogrp2home directly.
				mHorizontalScrollView.setVisibility(View.GONE);
				break;
			case 400:
				// The loading dialog is closed first, so it closes even when the checks below
				// return early.
				UIHelper.closeLoadingDialog();
				if(Utils.isNull(resultShowHomeEntity)){
					return;
				}
				if(Utils.isNull(resultShowHomeEntity.getData())){
					return;
				}
				// The story pager is rebuilt only for a non-empty story list, so an empty list
				// leaves the pager with whatever adapter it had.
				if(!Utils.isNull(resultShowHomeEntity.getData().getStoryList()) && !Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())){
					initAdData();
				}
				System.out.println(resultShowHomeEntity.getData().getWdjList().toString());
				// imageList2 fills the category tiles by position: 0 season picks, 1 city
				// micro-holiday, 2 routes, 3 base holiday, 4 the picture that opens
				// DjbHomeActivity. A list of length 3, for example, sets the first three images
				// and leaves the base and Djb images unchanged. imageList is read only when
				// imageList2 is non-null.
				if(!Utils.isNull(resultShowHomeEntity.getData().getImageList2())){
					if(!Utils.isEqualsZero(resultShowHomeEntity.getData().getImageList2().size())){
						if(!Utils.isNull(resultShowHomeEntity.getData().getImageList2().get(0))){
							// 季节
							ImageLoader.getInstance()
							.displayImage(""+resultShowHomeEntity.getData().getImageList2().get(0).getUrl(), ivDjSeasonsBg,mOptions);
						}
						if(resultShowHomeEntity.getData().getImageList2().size() >= 2){
							ImageLoader.getInstance()
							.displayImage(""+resultShowHomeEntity.getData().getImageList2().get(1).getUrl(), ivCityWdjBg,mOptions);
						}
						if(resultShowHomeEntity.getData().getImageList2().size() >= 3){
							ImageLoader.getInstance()
							.displayImage(""+resultShowHomeEntity.getData().getImageList2().get(2).getUrl(), ivXianlu,mOptions);
						}if(resultShowHomeEntity.getData().getImageList2().size() >= 4){
							ImageLoader.getInstance()
							.displayImage(""+resultShowHomeEntity.getData().getImageList2().get(3).getUrl(), ivDjBaseBg,mOptions);
						}if(resultShowHomeEntity.getData().getImageList2().size() >= 5){
							ImageLoader.getInstance().displayImage(resultShowHomeEntity.getData().getImageList2()
									.get(4).getUrl(),ivToDjb,mOptionsDjb);
						}
					}
					// Only indexes 4 and 5 of imageList are used, each only when its view field
					// has been assigned and the list has that many entries.
					if(!Utils.isEqualsZero(resultShowHomeEntity.getData().getImageList().size())){
						if(!Utils.isNull(ivSijilvju) && resultShowHomeEntity.getData().getImageList().size()>=6){
							ImageLoader.getInstance()
							.displayImage(""+resultShowHomeEntity.getData().getImageList().get(5).getUrl(), ivSijilvju,mOptions);
						}
						if(!Utils.isNull(ivDujiajidi) && resultShowHomeEntity.getData().getImageList().size()>=5){
							ImageLoader.getInstance()
							.displayImage(""+resultShowHomeEntity.getData().getImageList().get(4).getUrl(), ivDujiajidi,mOptions);
						}
					}
				}
				// The story header is shown only for a non-empty list, and storylist is then
				// pointed at the list from the response.
				if(!Utils.isNull(resultShowHomeEntity.getData().getStoryList())){
					if(Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())){
						lvStoryHead.setVisibility(View.GONE);
					}else{
						lvStoryHead.setVisibility(View.VISIBLE);
						storylist.clear();
						storylist = resultShowHomeEntity.getData().getStoryList();
					}
				}else{
					lvStoryHead.setVisibility(View.GONE);
				}
				break;
			case 500://弹窗
				if(Utils.isNull(resultShowPopUpEntity)){
					return;
				}
				if(Utils.isNull(resultShowPopUpEntity.getData())){
					return;
				}
				if(Utils.isEqualsZero(resultShowPopUpEntity.getData().size())){
					return;
				}
				// Only the first pop-up entry is used, and only when it carries a link URL; its
				// picture URL is passed on without a check.
				if(Utils.isNull(resultShowPopUpEntity.getData().get(0))){
					return;
				}
				if(Utils.isNull(resultShowPopUpEntity.getData().get(0).getUrl())){
					return;
				}
				//弹出弹窗
					Intent intent = new Intent();
					// HomePopUpActivity receives the link as outUrl and the image as picUrl.
					intent.setClass(getActivity(), HomePopUpActivity.class);
					intent.putExtra("outUrl", resultShowPopUpEntity.getData().get(0).getUrl());
					intent.putExtra("picUrl", resultShowPopUpEntity.getData().get(0).getPicUrl());
					startActivity(intent);
				break;
			case 800: //悬浮活动
				if(Utils.isNull(resulsus)){
					return;
				}
				if(Utils.isNull(resulsus.getData())){
					return;
				}
				if(Utils.isNull(resulsus.getData().getVisible())){
					return;
				}
				// Visibility follows the server flag: exactly T shows the floating icon and any
				// other value hides it. The icon picture is loaded either way. isShowRedPackage
				// also sets this view's visibility, so whichever of the two responses is handled
				// last decides it.
				if(resulsus.getData().getVisible().equals("T")){  //后台提供的可以显示悬浮
					ivSearch.setVisibility(View.VISIBLE);
				}else{  //后台所给的是无需显示
					ivSearch.setVisibility(View.GONE);
				}
				//后台提供的悬浮图片
				ImageLoader.getInstance().displayImage(resulsus.getData().getPicUrl(), ivSearch);
				break;
			default:
				break;
			}
		}
	};
	private int opneId = 0;
	/**
	 * Returns a new fragment with no arguments; content is not stored.
	 */
	public static WywlHomeFragment newInstance(String content) {
		WywlHomeFragment fragment = new WywlHomeFragment();
		return fragment;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the layout root's own layout parameters are not applied.
		rootView = inflater.inflate(R.layout.wywl_fragment_home, null);
		// The screen sizes bound the area the floating icon can be dragged in. The usable height
		// leaves out 44 dp at the bottom, which is 132 px on a screen of density 3.0.
		screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		screenNobottomHeight = screenHeight - (int)DisplayUtil.getPxByDp(getActivity(), 44f);
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// The order matters: initView finds ivSearch and the header views that initViewSuspend and
		// the handler cases use, and initAnimation fills transformerList before initData starts
		// the banner request whose handler reads it.
		initView(rootView);
		initViewSuspend();
		initAnimation();
		initData();
		return rootView;
	}
	/**
	 * Both animation fields are replaced with freshly loaded animations on every start call.
	 */
	private Animation alphaAnimation = null;
	private Animation alphaAnimation1 = null;
	/**
	 * Records the simple names of 14 page transformers in a fixed order; only the entry at index 8
	 * is read, by message 200.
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
	// 打开软件的前五次
	private int opneNum;
	/**
	 * Sends a user with no stored phone number to FirstRegisterActivity at most five times. The
	 * counter in open_num is read and is raised by one only when the screen is actually opened.
	 * After counts 0 to 4 have each led to a prompt, the stored value is 5 and no further prompt
	 * appears.
	 */
	private void checkLoginFirstToast(){
		SharedPreferences sharePrefrence = getActivity().getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharePrefrence.edit();
		opneNum = sharePrefrence.getInt("opneNum", 0);// 读取打开的次数
		if(Utils.isNull(UserService.get(getActivity()).getTelNum()) && opneNum < 5){
			getActivity().startActivity(new Intent(getActivity(),FirstRegisterActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			// 保存打开次数到本地
			editor.putInt("opneNum",opneNum+1);
			editor.commit();
		}
	}
	/**
	 * Makes the floating icon visible, puts it back where the user last dropped it, and installs
	 * the touch handler that tells taps from drags.
	 */
	private void initViewSuspend() {
		ivSearch.setVisibility(View.VISIBLE);
		sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// 以下代码实现移动控件的左上角距手机左边和上边的距离是上一次保留的距离
		int lastX = sp.getInt("lastx", 0);
		int lastY = sp.getInt("lasty", 0);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSearch.getLayoutParams();
		layoutParams.leftMargin = lastX;
		layoutParams.topMargin = lastY;
		ivSearch.setLayoutParams(layoutParams);
		ivSearch.setOnTouchListener(new View.OnTouchListener() {
			// Raw screen coordinates of the last accepted touch point; each accepted move resets
			// them so the next offset is measured from there.
			int startX;
			int startY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();// touch down，获取开始时间
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					// 当up时，就获取当前时间，用这个时间减去按下的时间，如果小于某个特定值，就是单击事件，否则是拖动事件。
					if (System.currentTimeMillis() - downTime < 300) {
						if(Utils.isNull(resulsus)){
							return false;
						}
						if(Utils.isNull(resulsus.getData())){
							return false;
						}
						if(Utils.isNull(resulsus.getData().getOutHref())){
							return false;
						}
						DateUtils.JumpAll(getActivity(), resulsus.getData().getOutHref());
					}
					// 获取最终位置，并将当前位置保存
					int left = ivSearch.getLeft();
					int top = ivSearch.getTop();
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("lastx", left);// 保存最后离左边的位置
					editor.putInt("lasty", top);// 保存最后离上面的位置
					editor.commit();
					// The banner, stopped on the first move, starts turning again 3000 ms after
					// release.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							convenientBanner.startTurning(5000);
						}
					}, 3000);
					break;
				case MotionEvent.ACTION_MOVE:
					convenientBanner.stopTurning();
					int moveX = (int) event.getRawX();
					int moveY = (int) event.getRawY();
					// The icon moves by the finger's offset: with startX at 100 and a raw x of
					// 130, left 50 and right 150 become 80 and 180.
					int movedX = moveX - startX;
					int movedY = moveY - startY;
					int left2 = ivSearch.getLeft();
					int right2 = ivSearch.getRight();
					int top2 = ivSearch.getTop();
					int bottom2 = ivSearch.getBottom();
					int lastTop = top2 + movedY;
					int lastBottom = bottom2 + movedY;
					int lastLeft = left2 + movedX;
					int lastRight = right2 + movedX;
					// A move that would push any edge outside 0 to screenWidth or 0 to
					// screenNobottomHeight is dropped. startX and startY are then left unchanged,
					// so the next event is measured from the last accepted point.
					if (lastLeft < 0 || lastTop < 0 || lastRight > screenWidth || lastBottom > screenNobottomHeight) {
						break;
					}
					ivSearch.layout(lastLeft, lastTop, lastRight, lastBottom);
					// 重新赋值，为下一次偏移做准备。
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					break;
				}
				// Returning true consumes the gesture, so the icon keeps receiving MOVE and UP
				// events.
				return true;
			}
		});
	}
	
	/**
	 * The adapters are attached over storylist and baselist before any request runs. The six
	 * requests then start together and finish in any order. Most report through myHandler, while
	 * isShowRedPackage changes ivSearch itself.
	 */
	private void initData() {
	// ----------------- 适配器初始化 ---------------
		myShowHomeStoryAdapter = new MyShowHomeStoryAdapter(mContext,(ArrayList)storylist);
		customListView.setAdapter(myShowHomeStoryAdapter);
		
		myHotRecommendAdapter = new MyHotRecommendAdapter(getActivity(),(ArrayList)baselist);
		lvRecommend.setAdapter(myHotRecommendAdapter);
	//--------------获取服务端数据 --------------------	
		//----1：获取banner数据
		getIndexBannerAd();
		//----1：获取home页所有数据
		getHomeData();
		//----1：获取hot列表
		getHotRecommend();
		//----2：获取促销活动
		getCampaogn();
		isShowRedPackage();
		suspensionAct();
	
	}
	private void initView(View view) {
		ivSearch = (ImageView) view.findViewById(R.id.ivSearch);
		customListView = (CustomListView) view.findViewById(R.id.customListView);
		// The header is inflated on its own and added to customListView at the end of this method,
		// so header widgets are looked up through headerView and not through the fragment root.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.wywl_fragment_home_head, null);
		//随时咨询
		ivKf = (ImageView) headerView.findViewById(R.id.ivKf);
		// 优惠活动
		initCuxiaoView(headerView);
		// 初始化轮播广告
		initAdView(headerView);
		// 跳转DjbHomeActivity的图片
		initViewDjbPic(headerView);
		//搜索按钮
		rltSearch = (RelativeLayout)headerView.findViewById(R.id.rltSearch);
		// 微度假集合
		ivWeiDuJiaBg1 = (ImageView)headerView.findViewById(R.id.ivWeiDuJiaBg1);
		ivWeiDuJiaBg2 = (ImageView)headerView.findViewById(R.id.ivWeiDuJiaBg2);
		ivWeiDuJiaBg3 = (ImageView)headerView.findViewById(R.id.ivWeiDuJiaBg3);
		ivWeiDuJiaBg4 = (ImageView)headerView.findViewById(R.id.ivWeiDuJiaBg4);
		ivWeiDuJiaBg5 = (ImageView)headerView.findViewById(R.id.ivWeiDuJiaBg5);
		ivAroundBg = (ImageView)headerView.findViewById(R.id.ivAroundBg);
		ivHomeBg = (ImageView)headerView.findViewById(R.id.ivHomeBg);
		ivOverseasBg = (ImageView)headerView.findViewById(R.id.ivOverseasBg);
		
		ivDjBaseBg = (ImageView)headerView.findViewById(R.id.ivDjBaseBg);   //基地度假
		ivDjSeasonsBg = (ImageView)headerView.findViewById(R.id.ivDjSeasonsBg); //季节精选
		ivCityWdjBg = (ImageView)headerView.findViewById(R.id.ivCityWdjBg);// 城市微度假
		ivXianlu = (ImageView)headerView.findViewById(R.id.ivXianlu);// 线路
		
		rltDjBase = (RelativeLayout)headerView.findViewById(R.id.rltDjBase);   //基地度假
		rltDjSeasons = (RelativeLayout)headerView.findViewById(R.id.rltDjSeasons);   //季节精选
		rltCityWdj = (RelativeLayout)headerView.findViewById(R.id.rltCityWdj);
		rltXianlu = (RelativeLayout)headerView.findViewById(R.id.rltXianlu);
		// 3个线路：
		tvTag2 = (TextView) headerView.findViewById(R.id.tvTag2);
		tvTag1 = (TextView) headerView.findViewById(R.id.tvTag1);
		tvTag3 = (TextView) headerView.findViewById(R.id.tvTag3);
		
		rltWdj = (RelativeLayout) headerView.findViewById(R.id.rltWdj);//微度假列表
		rltAround = (RelativeLayout)headerView.findViewById(R.id.rltAround);//周边微度假
		rltHome = (RelativeLayout)headerView.findViewById(R.id.rltHome);//国内路线
		rltOverseas = (RelativeLayout)headerView.findViewById(R.id.rltOverseas);//海外路线
		
		//  热门推荐列表 
		lytHotRecommend = (LinearLayout) headerView.findViewById(R.id.lytHotRecommend);  //推荐列表区域
		lvRecommend = (ListViewForScrollView) headerView.findViewById(R.id.lvRecommend);
		//发现	
		lvStoryHead = (RelativeLayout) headerView.findViewById(R.id.lvStoryHead);
		// Story pager: a 40 px gap between pages, two pages kept on each side and
		// ScaleInTransformer for paging; initAdData later widens the offscreen limit to the story
		// count.
		mViewPager = (ViewPager) headerView.findViewById(R.id.id_viewpager);
		mViewPager.setPageMargin(40);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setPageTransformer(true, new ScaleInTransformer());
		//------------------- listview 设置监听 -----------------------------
		customListView.setOnItemClickListener(this);
		lvRecommend.setOnItemClickListener(this);//热门推荐页点击监听事件
		rltWdj.setOnClickListener(this);
		rltAround.setOnClickListener(this);
		rltHome.setOnClickListener(this);
		rltOverseas.setOnClickListener(this);
		rltDjBase.setOnClickListener(this);
		rltDjSeasons.setOnClickListener(this);
		rltCityWdj.setOnClickListener(this);
		rltXianlu.setOnClickListener(this);
		rltSearch.setOnClickListener(this);

		ivKf.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				startActivity(new Intent(getActivity(),CekKfActivity.class));// 跳转客服页
			}});
		// The added header occupies a list row ahead of the stories; onItemClick takes this offset
		// into account.
		customListView.addHeaderView(headerView);
		// Pull-to-refresh repeats four of the initial requests; the red packet and floating
		// activity checks are not repeated.
		customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getIndexBannerAd();	
				//----1：获取hot列表
				getHotRecommend();
				//----1：获取home页所有数据
				getHomeData();
				//----2：获取促销活动
				getCampaogn();
				isPullDown = true; //下拉刷新置为true
				// The refresh indicator closes after a fixed 1500 ms, whether or not the responses
				// have arrived.
				myHandler.postDelayed(new Runnable() {		
					@Override
					public void run() {
							customListView.onRefreshComplete();
					}
				}, 1500L);
			}
		});
	}
	
	
	// 促销活动的氛围
	private void initCuxiaoView(View headerView) {
		// Tapping the promotion image opens the campaign list with the slide-in transition;
		// message 2 decides whether the image is shown at all.
		ivSaleImg = (ImageView) headerView.findViewById(R.id.ivSaleImg);
		ivSaleImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),CamPaognListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 设置动画
			}
		});
	}
	
	// 点击图片进入DjbHomeActivity
	private void initViewDjbPic(View headerView) {
		// This picture's image comes from index 4 of imageList2 in message 400; a tap opens
		// DjbHomeActivity with the slide-in transition.
		ivToDjb = (ImageView) headerView.findViewById(R.id.ivToDjb);
		ivToDjb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),DjbHomeActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 设置动画
			}
		});
	}
	
	// 轮播图片
	private ConvenientBanner convenientBanner;
	private void initAdView(View headerView) {
		// Only the tap handler is set here; the pages and the transformer are supplied later by
		// message 200.
		convenientBanner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);//初始化顶部viewpager
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				if(Utils.isNull(resultad)){
					return;
				}
				if(Utils.isNull(resultad.getData())){
					return;
				}
				if(resultad.getData().size()==0){
					return;
				}
				// Banner positions count only entries that have a picture. With three entries
				// where only 0 and 2 have pictures, bannerIndexes is [0, 2], so page 1 opens entry
				// 2.
				position = bannerIndexes.get(position);
				if(Utils.isNull(resultad.getData().get(position))){
					return;
				}
				if(Utils.isNull(resultad.getData().get(position).getOutHref())){
					return;
				}
				// Entries with a null or empty link do nothing when tapped.
				if("".equals(resultad.getData().get(position).getOutHref())){
					return;
				}
				String outHrefString = resultad.getData().get(position).getOutHref();
				DateUtils.JumpAll(getActivity(), outHrefString);
			}
		});
	}
	// 初始化首页推荐产品横向列表
	private void initHomePrdTuijian(View headerView) {

    	// Sets up the horizontal product group strip, whose item taps open a screen chosen by
    	// category, and then leaves the strip hidden.
    	mHorizontalScrollView =  (MyHorizontalScrollView) headerView.findViewById(R.id.id_horizontalScrollView);
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView.CurrentImageChangeListener()
        {
            // A change of the current image triggers nothing.
            public void onCurrentImgChanged(int position, View viewIndex)
            {
            }
        });

        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener()
        {

            public void onClick(View view, int position)
            {
            	if(Utils.isNull(resultprogrp2home)){
            		return;
            	}
            	if(Utils.isNull(resultprogrp2home.getData())){
            		return;
            	}
            	if(Utils.isEqualsZero(resultprogrp2home.getData().size())){
            		return;
            	}
            	if(Utils.isNull(resultprogrp2home.getData().get(position))){
            		return;
            	}
            	// Category djb opens DjbHomeActivity, zzb and xfk open WebViewActivity on fixed
            	// pages passed as webUrl, and card opens MySuperVipCardListActivity; any other
            	// category does nothing.
            	if(resultprogrp2home.getData().get(position).getCategory().equals("djb")){
					Intent intent = new Intent(getActivity(),DjbHomeActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 设置动画
				}
            	if(resultprogrp2home.getData().get(position).getCategory().equals("zzb")){
					Intent intent = new Intent();
					intent.setClass(getActivity(), WebViewActivity.class);
					intent.putExtra("webUrl", "http://static.travel.example/wap/zzb/index.html");
					getActivity().startActivity(intent);
				}
				if(resultprogrp2home.getData().get(position).getCategory().equals("card")){
					// 超级会员卡
					 Intent intent = new Intent(getActivity(),MySuperVipCardListActivity.class);
					 getActivity().startActivity(intent);
					 getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 设置动画
				}
				if(resultprogrp2home.getData().get(position).getCategory().equals("xfk")){
					 Intent intent = new Intent();
					 intent.setClass(getActivity(), WebViewActivity.class);
					 intent.putExtra("webUrl", "http://static.travel.example/wap/xfk/index.html");
					 getActivity().startActivity(intent);
				}
            }
        });
        // The strip is hidden as soon as it is set up, and message 300 hides it as well.
        mHorizontalScrollView.setVisibility(View.GONE);
	}
	/**
	 * Rebuilds the story pager from the current home data; message 400 calls it only when the
	 * story list is non-empty.
	 */
	public void initAdData() {
/**---------------------发现          ----------------------**/
        final List<StoryEntity> adStoryList = resultShowHomeEntity.getData().getStoryList();
        // The offscreen limit equals the story count, so every page stays alive once created; with
        // 6 stories up to 6 pages are kept on each side.
        mViewPager.setOffscreenPageLimit(resultShowHomeEntity.getData().getStoryList().size());
        mViewPager.setAdapter(mMyAdapter = new PagerAdapter()
        {

            @Override
            public int getCount()
            {
                // The count comes from the list captured when this adapter was built.
                return adStoryList.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1)
            {
                // instantiateItem returns the page view itself, so a page matches its object by
                // identity.
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object)
            {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position)
            {
            	// Each page shows the author, title, introduction, avatar and main picture of the
            	// story at its position, read from resultShowHomeEntity when the page is built.
            	View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.view_storylist_bottom_item, null);
            	CircularImage civHeadView = (CircularImage) itemView.findViewById(R.id.civHeadView);
    			ImageView ivPicRight = (ImageView) itemView.findViewById(R.id.ivPicRight);
    			TextView tvNickName = (TextView) itemView.findViewById(R.id.tvNickName);
    			TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
    			TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);
    			setTextView(tvNickName,resultShowHomeEntity.getData().getStoryList().get(position).getAuthor(),null, null);
    			setTextView(tvTitle,resultShowHomeEntity.getData().getStoryList().get(position).getTitle(),null, null);
    			setTextView(tvContent,resultShowHomeEntity.getData().getStoryList().get(position).getIntroduction(),null, null);
    			ImageLoader.getInstance()
    			.displayImage(resultShowHomeEntity.getData().getStoryList().get(position).getHeadUrl(),civHeadView,mOptions);
    			ImageLoader.getInstance()
    			.displayImage(resultShowHomeEntity.getData().getStoryList().get(position).getMainUrl(),ivPicRight,mOptions);
                itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The checks are made again at tap time because a later refresh may have
						// replaced resultShowHomeEntity.
						if(Utils.isNull(resultShowHomeEntity)){
							return;
						}
						if(Utils.isNull(resultShowHomeEntity.getData())){
							return;
						}
						if(Utils.isNull(resultShowHomeEntity.getData().getStoryList())){
							return;
						}
						if(Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())){
							return;
						}
						if(Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position))){
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(), StoryWebViewActivity.class);
						// The id and title extras are added only when present; the title is taken
						// from getName.
						if(!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position).getId())){
							intent.putExtra("id", resultShowHomeEntity.getData().getStoryList().get(position).getId());
						}
						if(!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position).getName())){
							intent.putExtra("title", resultShowHomeEntity.getData().getStoryList().get(position).getName());
						}
						getActivity().startActivity(intent);
					}
                });
                container.addView(itemView);
                return itemView;
            }
        });
        // The ScaleInTransformer from initView is set again once the new adapter is in place.
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
	}

	/**
	 * Converts dp to whole pixels with the display density, dropping any fraction: at density 1.5,
	 * 10 dp gives 15 and 7 dp gives 10.5, kept as 10.
	 */
	public int dipToPixels(int dip){
		Resources r = getActivity().getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
		return (int)px;
	}
	private TextView tvTag1,tvTag2,tvTag3;// 线路三个
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rltCityWdj: //城市微度假
			Intent intent = new Intent(getActivity(), ActivityPrdListActivity.class);
            getActivity().startActivity(intent);
			break;
		case R.id.rltDjBase: //基地度假
			Intent intentAct = new Intent(getActivity(), HolidayBaseActivity.class);
            getActivity().startActivity(intentAct);
			break;
		case R.id.rltSearch: // 顶部搜索框
			Intent intentSearch = new Intent(getActivity(), AllSearchActivity.class);
            getActivity().startActivity(intentSearch);
			getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 设置动画
			break;
		case R.id.rltDjSeasons:// 季节专题
			Intent intentSeason = new Intent(getActivity(),SeasonStravelActivity.class);
			getActivity().startActivity(intentSeason);
			break;
		case R.id.rltXianlu: //精品路径
			startActivity(new Intent(getActivity(),GoodLineHomeActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);// 设置动画
			break;
		default:
			break;
		}
	}
	//	弹窗版本检测
	private ResultVersionEntity resultVersionEntity = new ResultVersionEntity ();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the host activity as mContext for the story adapter built in initData.
		mContext = activity;
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	@Override  //listview点击事件
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(Utils.isNull(resultShowHomeEntity)){
			return;
		}
		if(Utils.isNull(resultShowHomeEntity.getData())){
			return;
		}
		/*----------------listview的发现页面的点击监听-----------------------*/		
			if(parent == customListView){
				if(Utils.isNull(resultShowHomeEntity.getData().getStoryList())){
					return;
				}
				if(Utils.isEqualsZero(resultShowHomeEntity.getData().getStoryList().size())){
					return;
				}
				List<StoryEntity> storyList = resultShowHomeEntity.getData().getStoryList();
				// Story rows are read at position - 2, so list row 2 maps to story 0. Rows 0 and 1
				// are taken by the list's headers, including the one added in initView. Rows
				// outside the story range are ignored.
				if(position < 2 || position-2 >= storyList.size() || Utils.isNull(storyList.get(position-2))){
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), StoryWebViewActivity.class);
				if(!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position-2).getId())){
					intent.putExtra("id", resultShowHomeEntity.getData().getStoryList().get(position-2).getId());
				}
				if(!Utils.isNull(resultShowHomeEntity.getData().getStoryList().get(position-2).getName())){
					intent.putExtra("title", resultShowHomeEntity.getData().getStoryList().get(position-2).getName());
				}
				getActivity().startActivity(intent);
			}
		//热门推荐监听事件--------------------------------------------------------------------------	
			if(parent==lvRecommend){ 
				if(Utils.isNull(resultHotRecommendEntity)){
					return;
				}
				if(Utils.isNull(resultHotRecommendEntity.getData())){
					return;
				}
				if(Utils.isNull(resultHotRecommendEntity.getData().get(position))){
					return;
				}
				//活动列表
				if("event".equals(resultHotRecommendEntity.getData().get(position).getType())){
					Intent intent = new Intent();
					intent.setClass(getActivity(), ActivityDetailsActivity.class);
					if(!Utils.isNull(resultHotRecommendEntity.getData().get(position).getId())){
						intent.putExtra("id", ""+resultHotRecommendEntity.getData().get(position).getId());
					}
					if(!Utils.isNull(resultHotRecommendEntity.getData().get(position).getCode())){
						intent.putExtra("code", ""+resultHotRecommendEntity.getData().get(position).getCode());
					}
					startActivity(intent);
				}
				//基地度假列表
				if("base".equals(resultHotRecommendEntity.getData().get(position).getType())){
					Intent intent = new Intent();
					intent.setClass(getActivity(),BaseHome.class);
					if(Utils.isNull(resultHotRecommendEntity.getData().get(position))){
						return;
					}
					if(!Utils.isNull(resultHotRecommendEntity.getData().get(position).getCode())){
						intent.putExtra("code",resultHotRecommendEntity.getData().get(position).getCode());
					}
					if(!Utils.isNull(resultHotRecommendEntity.getData().get(position).getId())){
						intent.putExtra("id",resultHotRecommendEntity.getData().get(position).getId());
					}
					if(!Utils.isNull(resultHotRecommendEntity.getData().get(position).getPicUrl())){
						intent.putExtra("mainUrl",resultHotRecommendEntity.getData().get(position).getPicUrl());
					}
					getActivity().startActivity(intent);
				}
				//体验列表
				if("activity".equals(resultHotRecommendEntity.getData().get(position).getType())){
					Intent intent = new Intent();
					intent.setClass(getActivity(),HolidayExperienceDetailActivity.class);
					if(!Utils.isNull(resultHotRecommendEntity.getData().get(position).getCode())){
						intent.putExtra("code", ""+resultHotRecommendEntity.getData().get(position).getCode());
					}
					startActivity(intent);
				}
			} 
	}
	public void showClickPosition(int position){
		// Shows a short message containing the tapped position.
		UIHelper.show(getActivity(),"点击了+"+position);
	}
	/* 轮播广告 */
	private void getIndexBannerAd() {
		// The request carries only what Utils.generateRequestParams builds from an empty map.
		Map<String, String> map = new HashMap<String, String>();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/queryIndexBannerAd.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							System.out.println("广告图片获取result=" + responseInfo.result);
							String code = json.getString("code");
							// Only code 200 stores the parsed result and posts message 200; any
							// other code shows the server's message text. A body that is not JSON,
							// or that has no code, ends in the catch and changes nothing.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultad = gson.fromJson(responseInfo.result, ResultIndexBannerAd.class);
								Message message = new Message();
								message.what = 200;
								myHandler.sendMessage(message);
							} else {
								String errorMessage = json.getString("message");
								Toaster.showLong(getActivity(), errorMessage);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure, one of two toasts is shown depending on HttpUtil.detect, and
						// the loading dialog is closed.
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});
	}
	//获取首页的推荐产品
	private void getPrdGrp2Home() {
		Map<String, String> map = new HashMap<String, String>();
		// Fetches the home product groups into resultprogrp2home and posts message 300, following
		// the same success, error and failure handling as the banner request.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/queryGroups2Home.htm",Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							String code = json.getString("code");
							System.out.println("推荐产品获取result=" + responseInfo.result);
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultprogrp2home = gson.fromJson(responseInfo.result, ResultProGrp2Home.class);
								Message message = new Message();
								message.what = 300;
								myHandler.sendMessage(message);
							} else {
								String errorMessage = json.getString("message");
								Toaster.showLong(getActivity(), errorMessage);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});
	}
	//获取home页面热门推荐  
	private void getHotRecommend() {
		Map<String, String> map = new HashMap<String, String>();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/queryHomeHotData.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The loading dialog closes as soon as any response arrives; a code 200
						// response is stored for message 1 and for taps on recommendation rows.
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							System.out.println("热门推荐result=" + responseInfo.result);
							String code = json.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultHotRecommendEntity = gson.fromJson(responseInfo.result, ResultHotRecommendEntity.class);
								Message message = new Message();
								message.what = MSG_GET_HOT_RECOMMENDER_LIST_SUCCESS;
								myHandler.sendMessage(message);
							} else {
								String errorMessage = json.getString("message");
								Toaster.showLong(getActivity(), errorMessage);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});
	}
	//获取促销活动
	private void getCampaogn() {
		Map<String, String> map = new HashMap<String, String>();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/querysalePromotionData.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The loading dialog closes on any response; a code 200 result is stored
						// and message 2 decides from it whether the promotion image is shown.
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							System.out.println("促销活动result=" + responseInfo.result);
							String code = json.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultRecommendCampaognEntity = gson.fromJson(responseInfo.result, ResultRecommendCampaognEntity.class);
								Message message = new Message();
								message.what = MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS;
								myHandler.sendMessage(message);
							} else {
								String errorMessage = json.getString("message");
								Toaster.showLong(getActivity(), errorMessage);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});
	}
	//初始化数据
	private void getHomeData() {
		Map<String, String> map = new HashMap<String, String>();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/product/queryHomeData2.htm", Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							System.out.println("度假故事返回result=" + responseInfo.result);
							String code = json.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// Replaces the whole home result object; message 400, the story
								// pager and later list taps all read this new object.
								resultShowHomeEntity = gson.fromJson(responseInfo.result, ResultShowHomeEntity.class);
								Message message = new Message();
								message.what = 400;
								myHandler.sendMessage(message);
							} else {
								String errorMessage = json.getString("message");
								Toaster.showLong(getActivity(), errorMessage);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onStart() {
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
				});
	}
	//弹窗数据
		private void getPopUp() {
			Map<String, String> map = new HashMap<String, String>();
			// Fetches the pop-up list; in this class it is requested only from checkVersion, and a
			// code 200 response leads to message 500, which opens HomePopUpActivity.
			new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/popUp.htm", Utils.generateRequestParams(map),
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							UIHelper.closeLoadingDialog();
							try {
								final JSONObject json = new JSONObject(responseInfo.result);
								System.out.println("弹窗数组result=" + responseInfo.result);
								String code = json.getString("code");
								if (code != null && code.equals("200")) {
									Gson gson = new Gson();
									resultShowPopUpEntity = gson.fromJson(responseInfo.result, ResultShowPopUpEntity.class);
									Message message = new Message();
									message.what = 500;
									myHandler.sendMessage(message);
								} else {
									String errorMessage = json.getString("message");
									Toaster.showLong(getActivity(), errorMessage);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
						@Override
						public void onStart() {
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							if (HttpUtil.detect(getActivity())) {
								UIHelper.show(getActivity(), "连接中，请稍后！");
							} else {
								UIHelper.show(getActivity(), "请检查你的网络");
							}
							UIHelper.closeLoadingDialog();
						}
					});
		}
		//服务端的版本号的检测
		private void checkVersion() {
			Map<String, String> map = new HashMap<String, String>();
			new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/getAndroidVersion.htm", Utils.generateRequestParams(map),
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// The version response is parsed without checking its code, and any
							// missing field stops here. The pop-up request runs only when the
							// server's version string equals the app's version name from
							// DateUtils.getVersionName.
							try {
								final JSONObject json = new JSONObject(responseInfo.result);
								System.out.println("服务端版本检查2=" + responseInfo.result);
								Gson gson = new Gson();
								resultVersionEntity = gson.fromJson(responseInfo.result, ResultVersionEntity.class);
								Message message = new Message();
								if(Utils.isNull(resultVersionEntity)){
									return;
								}
								if(Utils.isNull(resultVersionEntity.getData())){
									return;
								}
								if(Utils.isNull(resultVersionEntity.getData().getMold())){
									return;
								}
								if(Utils.isNull(resultVersionEntity.getData().getVersion())){
									return;
								}
								if(resultVersionEntity.getData().getVersion().equals(DateUtils.getVersionName(getActivity()))){
									//展示弹窗
									getPopUp();
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							if (HttpUtil.detect(getActivity())) {
								UIHelper.closeLoadingDialog();
								Toast.makeText(getActivity(), "连接中，请稍候", Toast.LENGTH_SHORT).show();
							} else {
								UIHelper.closeLoadingDialog();
								Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		/**
		 * Sets the floating icon's background from the red packet state. With no user or no phone
		 * number it sets hb_fc_wsd and sends no request. Otherwise the server's isNew flag sets
		 * hb_fc_wsd for F and hb_fc_ysd for any other value.
		 */
		private void isNewRedPackets() {
			User user = UserService.get(getActivity());
			if(Utils.isNull(user)){
				ivSearch.setBackground(getResources().getDrawable(R.drawable.hb_fc_wsd));
				return;
			}
			if(Utils.isNull(user.getTelNum())){
				ivSearch.setBackground(getResources().getDrawable(R.drawable.hb_fc_wsd));
				return;
			}
			Map<String, String> map = new HashMap();
			// The request is identified by the stored user id and token.
			map.put("userId", user.getUserId() + "");
			map.put("token", user.getToken());
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/account/isNewRedPackets.htm",Utils.generateRequestParams(map),
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								System.out.println("收到红包还是发出红包="+ responseInfo.result);
								Gson gson= new Gson();
								if(Utils.isNull(json.optString("data"))){
									return;
								}
								ResultNewRed Resultnr= gson.fromJson(responseInfo.result,ResultNewRed.class);
								if(Resultnr.getData().getIsNew().equals("F")){//查看红包是否领取
									ivSearch.setBackground(getResources().getDrawable(R.drawable.hb_fc_wsd));
								}else{
									ivSearch.setBackground(getResources().getDrawable(R.drawable.hb_fc_ysd));
								}		
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							if (HttpUtil.detect(getActivity())) {
								UIHelper.closeLoadingDialog();
								Toast.makeText(getActivity(), "连接中，请稍候",Toast.LENGTH_SHORT).show();
							} else {
								UIHelper.closeLoadingDialog();
								Toast.makeText(getActivity(), "请检查您的网络",Toast.LENGTH_SHORT).show();
							}
						}
					});	
		}
		//检测红包显示么
		private void isShowRedPackage() {
			// Asks whether red packets are enabled: data equal to T shows ivSearch and checks for
			// a new packet, and anything else hides the icon.
			Map<String, String> map = new HashMap<String, String>();
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/redpackets.htm",Utils.generateRequestParams(map),
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								System.out.println("红包要显示么="	+ responseInfo.result);
								Gson gson= new Gson();
								if(json.optString("data").equals("T")){
									isNewRedPackets();
									ivSearch.setVisibility(View.VISIBLE);
								}else{
									ivSearch.setVisibility(View.GONE);
								}		
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							if (HttpUtil.detect(getActivity())) {
								UIHelper.closeLoadingDialog();
								Toast.makeText(getActivity(), "连接中，请稍候",Toast.LENGTH_SHORT).show();
							} else {
								UIHelper.closeLoadingDialog();
								Toast.makeText(getActivity(), "请检查您的网络",Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		//悬浮活动
		private void suspensionAct() {
			// Loads the floating activity data into resulsus and posts 800; a response without
			// data keeps the previous value.
			Map<String, String> map = new HashMap<String, String>();
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/suspensionAct.htm",Utils.generateRequestParams(map),
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								System.out.println("活动悬浮窗="+ responseInfo.result);
								if(Utils.isNull(json.optString("data"))){
									return;
								}
								Gson gson= new Gson();
								resulsus = gson.fromJson(responseInfo.result, ResultSuspensionAct.class);
								Message message = new Message();
								message.what = 800;
								myHandler.sendMessage(message);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							if (HttpUtil.detect(getActivity())) {
								UIHelper.closeLoadingDialog();
								Toast.makeText(getActivity(), "连接中，请稍候",Toast.LENGTH_SHORT).show();
							} else {
								UIHelper.closeLoadingDialog();
								Toast.makeText(getActivity(), "请检查您的网络",Toast.LENGTH_SHORT).show();
							}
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
	@Override
	public String getPageName() {
		return "HolidayHomePage";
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
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	/**
	 * Set by every start call and cleared only in the two-image branch of onAnimationEnd, where it
	 * switches the direction of the cross fade.
	 */
	private boolean isStartAnimation = false;
	/**
	 * Step counter shared by the three-, four- and five-image cycles; each cycle advances it and
	 * resets it to 0 after its last pair.
	 */
	private int nowPicNum = 0;
	public void startAnimation2(){
		isStartAnimation = true;
		start(ivWeiDuJiaBg1,ivWeiDuJiaBg2);
	}
	public void startAnimation3(){
		isStartAnimation = true;
		// Steps 1, 2 and 3 fade 1 into 2, 2 into 3 and 3 back into 1, and the counter then
		// restarts, so successive calls loop through the three images.
		nowPicNum++;
		if(nowPicNum == 1){
			start(ivWeiDuJiaBg1,ivWeiDuJiaBg2);
		}else if(nowPicNum == 2){
			start(ivWeiDuJiaBg2,ivWeiDuJiaBg3);
		}else if(nowPicNum == 3){
			start(ivWeiDuJiaBg3,ivWeiDuJiaBg1);
			nowPicNum = 0;
		}
	}
	public void startAnimation4(){
		isStartAnimation = true;
		// Steps 1 to 4 fade each image into the next and the fourth back into the first, then the
		// counter restarts.
		nowPicNum++;
		if(nowPicNum == 1){
			start(ivWeiDuJiaBg1,ivWeiDuJiaBg2);
		}else if(nowPicNum == 2){
			start(ivWeiDuJiaBg2,ivWeiDuJiaBg3);
		}else if(nowPicNum == 3){
			start(ivWeiDuJiaBg3,ivWeiDuJiaBg4);
		}else if(nowPicNum == 4){
			start(ivWeiDuJiaBg4,ivWeiDuJiaBg1);
			nowPicNum = 0;
		}
	}
	public void startAnimation5(){
		isStartAnimation = true;
		// Steps 1 to 5 fade each image into the next and the fifth back into the first, then the
		// counter restarts; each step also prints its number.
		nowPicNum++;
		if(nowPicNum == 1){
			System.out.println("111111111111111111111111111");
			start(ivWeiDuJiaBg1,ivWeiDuJiaBg2);
		}else if(nowPicNum == 2){
			System.out.println("222222222222222222222222222");
			start(ivWeiDuJiaBg2,ivWeiDuJiaBg3);
		}else if(nowPicNum == 3){
			System.out.println("3333333333333333333333333333");
			start(ivWeiDuJiaBg3,ivWeiDuJiaBg4);
		}else if(nowPicNum == 4){
			System.out.println("4444444444444444444444444444");
			start(ivWeiDuJiaBg4,ivWeiDuJiaBg5);
		}else if(nowPicNum == 5){
			System.out.println("5555555555555555555555555555");
			start(ivWeiDuJiaBg5,ivWeiDuJiaBg1);
			nowPicNum = 0;
		}
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs when the outgoing image's animation ends and starts the next step, chosen by the
		// size of wdjList; sizes other than 2 to 5 end the cycle. For size 2, start has set the
		// flag, so the next end fades 2 into 1 and clears it, and the end after that calls
		// startAnimation2 to fade 1 into 2 again.
		if(resultShowHomeEntity.getData().getWdjList().size() == 2){
			if(isStartAnimation){
				start(ivWeiDuJiaBg2,ivWeiDuJiaBg1);
				isStartAnimation = false;
			}else{
				startAnimation2();
			}
		}else if(resultShowHomeEntity.getData().getWdjList().size() == 3){
			System.out.println("animationSize=3");
			startAnimation3();
		}else if(resultShowHomeEntity.getData().getWdjList().size() == 4){
			System.out.println("animationSize=4");
			startAnimation4();
		}else if(resultShowHomeEntity.getData().getWdjList().size() == 5){
			System.out.println("animationSize=5");
			startAnimation5();
		}
	}
	/**
	 * Loads push_light_in onto ivF and push_light_out onto ivG, both keeping their final state.
	 * Only ivG's animation has the listener, so onAnimationEnd runs once per step.
	 */
	public void start(ImageView ivF,ImageView ivG) {
		isStartAnimation = true;
		alphaAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.push_light_in);
		alphaAnimation.setFillEnabled(true);
		alphaAnimation.setFillAfter(true);
		ivF.setAnimation(alphaAnimation);
		
		alphaAnimation1 = AnimationUtils.loadAnimation(getActivity(),R.anim.push_light_out);
		alphaAnimation1.setFillEnabled(true);
		alphaAnimation1.setFillAfter(true);
		ivG.setAnimation(alphaAnimation1);
		alphaAnimation1.setAnimationListener(this);
	}
}
