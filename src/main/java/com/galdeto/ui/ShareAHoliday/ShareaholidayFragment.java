/*
 * Home screen fragment that shows a rotating banner, a horizontal strip of icons and a paged list
 * of shared-base and bargain-hotel entries, all loaded from two POST endpoints. onCreateView
 * builds the views, fills the transformer name list and starts the banner request, whose success
 * callback in turn starts the first list request. Both HTTP callbacks parse the JSON body with
 * Gson into fields and post a message to myHandler, which rebuilds listOrder or the banner pages
 * and hands them to the adapters. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy slides the floating icon, opens detail screens and reloads the list after a login
 * change.
 */
package com.galdeto.ui.ShareAHoliday;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyShowHomeStoryAdapter;
import com.galdeto.adapter.shareholiday.ShareHolidayAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.ResultSuspensionAct;
import com.galdeto.entity.User;
import com.galdeto.entity.bargain.ResultShareBaseHasBargainEntity;
import com.galdeto.entity.home.ResultRecommendCampaognEntity;
import com.galdeto.entity.home.ResultShowHomeEntity;
import com.galdeto.entity.home.ResultShowPopUpEntity;
import com.galdeto.entity.sharebase.ResultShareBaseEntity12;
import com.galdeto.entity.sharebase.ResultShareBaseHomeBanner;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.FirstRegisterActivity;
import com.galdeto.ui.HolidayBase.HolidayBaseActivity;
import com.galdeto.ui.HomePopUpActivity;
import com.galdeto.ui.Mine.base.MyShareHomeBaseRightsActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityPrdListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.GoodLineHomeActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonStravelActivity;
import com.galdeto.ui.Search.AllSearchActivity;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView2;
import com.galdeto.widget.PopupWindowCenterFenXiang;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares the page-change and animation listener interfaces, but its own callbacks for both are
 * empty; the two slide animations it runs get their own anonymous listeners instead.
 */
public class ShareaholidayFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, Animation.AnimationListener {
	private ListView footListView;
	private RelativeLayout lvStoryHead;
	private MyShowHomeStoryAdapter myShowHomeStoryAdapter;
	private ResultShowHomeEntity resultShowHomeEntity = new ResultShowHomeEntity();
	private List<ResultShareBaseEntity12> baselist = new ArrayList<ResultShareBaseEntity12>();

	public static ShareaholidayFragment newInstance(String param1) {
		ShareaholidayFragment fragment = new ShareaholidayFragment();
		return fragment;
	}

	private int screenWidth;

	final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE, SHARE_MEDIA.DOUBAN };
	private Context mContext;

	/**
	 * Shows the default base drawable while loading and for an empty URI, caches in memory and on
	 * disk, and honours EXIF orientation.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	/**
	 * Same caching rules as mOptions, with a different placeholder drawable for the loading and
	 * empty-URI cases.
	 */
	private DisplayImageOptions mOptionsDjb = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.sy_djb_mr)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.sy_djb_mr).build();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shopcarshow");
		intentFilter.addAction("shopcarhide");
		intentFilter.addAction("sharebasebuy");
		intentFilter.addAction("loginchange");
		contractStatusReceiver = new ContractStatusReceiver();
		// mContext is set in onAttach, which runs before onCreate, so it is non-null here;
		// onDestroy must unregister through the same context or the receiver stays registered.
		mContext.registerReceiver(contractStatusReceiver, intentFilter);
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root the layout is inflated without the container's layout parameters and is
		// not attached; the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.sharer_holiday_fragment_home, null);
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		// Height left after taking 44dp off the screen height, e.g. a 1920 px screen at density
		// 3.0 gives 1920 - 132 = 1788.
		screenNobottomHeight = screenHeight
				- (int) DisplayUtil.getPxByDp(getActivity(), 44.0f);
		WindowManager manager = getActivity().getWindowManager();
		Display display = manager.getDefaultDisplay();
		screenWidth = display.getWidth();
		// Order matters: initView creates customListView and adds its header, initAnimation fills
		// transformerList, which the banner handler indexes into, and initData sets the adapter
		// and fires the first request.
		initView(rootView);
		initAnimation();
		// 首页初始化数据
		initData();

		return rootView;
	}

	private SharedPreferences sp;
	private static final String SHAREDPREFERENCES_NAME = "open_num";
	private static final String SHAREDPREFERENCES_POP_ID = "open_id";

	private int opneNum;

	/**
	 * 未绑定手机号时，前5次打开显示注册页面
	 */
	private void checkLoginFirstToast() {
		// Keeps a launch counter in the "open_num" preferences file under key "opneNum"; it only
		// advances while the user has no phone number.
		sp = getActivity().getSharedPreferences(SHAREDPREFERENCES_NAME,
				getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		opneNum = sp.getInt("opneNum", 0);

		if (Utils.isNull(UserService.get(getActivity()).getTelNum())) {
			// Example: a stored count of 4 opens the register screen and writes 5; from then on
			// the check is skipped for good.
			if (opneNum < 5) {
				Intent it = new Intent(getActivity(), FirstRegisterActivity.class);
				getActivity().startActivity(it);
				getActivity().overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				editor.putInt("opneNum", opneNum + 1);
				// commit writes synchronously, so the new count is stored before the method
				// returns.
				editor.commit();
			}

		}

	}

	private int opneId = 0;

	/**
	 * Every network callback hands its parsed result to this handler by message code; the handler
	 * reads the matching result field, so a field must be assigned before its message is sent.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {


				// Appends the next page to listOrder without clearing it; a null entity or data
				// returns without ending the footer, while a missing items map does end it.
				case MSG_LOAD_MORE_LIST:

					if (Utils.isNull(resultHotRecommendEntity)) {
						return;
					}

					if (Utils.isNull(resultHotRecommendEntity.getData())) {
						return;
					}
					if (Utils.isNull(resultHotRecommendEntity.getData().getItemsMap())) {
						customListView.onLoadMoreComplete();
						return;
					}
					// Both branches append bargain hotels; the only difference is whether shared
					// bases come first. Example: 3 shared bases and 2 hotels append 5 items, bases
					// then hotels, each tagged with its type string.
					if (!Utils.isNull(resultHotRecommendEntity.getData().getItemsMap().getSharedBase())) {
						if (!Utils.isEqualsZero(resultHotRecommendEntity.getData().getItemsMap().getSharedBase().size())) {
							for (int i = 0; i < resultHotRecommendEntity.getData().getItemsMap().getSharedBase()
									.size(); i++) {
								resultHotRecommendEntity.getData().getItemsMap().getSharedBase().get(i).setType("shareBase");
								listOrder.add(resultHotRecommendEntity.getData().getItemsMap().getSharedBase().get(i));
							}
						}

						if (!Utils.isNull(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel())) {
							if (!Utils.isEqualsZero(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().size())) {
								for (int i = 0; i < resultHotRecommendEntity.getData().getItemsMap().getBargainHotel()
										.size(); i++) {
									resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().get(i).setType("bargainHotel");
									listOrder.add(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().get(i));
								}
							}
						}
					} else {
						if (!Utils.isNull(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel())) {
							if (!Utils.isEqualsZero(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().size())) {
								for (int i = 0; i < resultHotRecommendEntity.getData().getItemsMap().getBargainHotel()
										.size(); i++) {
									resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().get(i).setType("bargainHotel");
									listOrder.add(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().get(i));
								}
							}
						}

					}

					// The cast holds because listOrder is always created as an ArrayList.
					shreHolidayAdapter.change(
							(ArrayList<ResultShareBaseListEntity2>) listOrder);
					customListView.onLoadMoreComplete();

					break;

				case MSG_REFRESH_LIST:
					// The list is emptied before the checks, so the early returns below leave it
					// empty without calling the adapter's change.
					listOrder.clear();
					if (Utils.isNull(resultHotRecommendEntity)) {
						return;
					}

					if (Utils.isNull(resultHotRecommendEntity.getData())) {
						return;
					}
					if (Utils.isNull(resultHotRecommendEntity.getData().getItemsMap())) {
						return;
					}

					if (!Utils.isNull(resultHotRecommendEntity.getData().getItemsMap().getSharedBase())) {
						if (!Utils.isEqualsZero(resultHotRecommendEntity.getData().getItemsMap().getSharedBase().size())) {
							for (int i = 0; i < resultHotRecommendEntity.getData().getItemsMap().getSharedBase()
									.size(); i++) {
								resultHotRecommendEntity.getData().getItemsMap().getSharedBase().get(i).setType("shareBase");
								listOrder.add(resultHotRecommendEntity.getData().getItemsMap().getSharedBase().get(i));
							}
						}

						if (!Utils.isNull(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel())) {
							if (!Utils.isEqualsZero(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().size())) {
								for (int i = 0; i < resultHotRecommendEntity.getData().getItemsMap().getBargainHotel()
										.size(); i++) {
									resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().get(i).setType("bargainHotel");
									listOrder.add(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().get(i));
								}
							}
						}
					} else {
						if (!Utils.isNull(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel())) {
							if (!Utils.isEqualsZero(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().size())) {
								for (int i = 0; i < resultHotRecommendEntity.getData().getItemsMap().getBargainHotel()
										.size(); i++) {
									resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().get(i).setType("bargainHotel");
									listOrder.add(resultHotRecommendEntity.getData().getItemsMap().getBargainHotel().get(i));
								}
							}
						}
					}


					shreHolidayAdapter.change(
							(ArrayList<ResultShareBaseListEntity2>) listOrder);
					// A refresh always loads page 1, so the counter restarts there and the next
					// load-more asks for page 2.
					nowCurrentage = 1;
					// Both list indicators are closed 1.5 seconds later instead of at once.
					myHandler.postDelayed(new Runnable() {

						@Override
						public void run() {

							customListView.onRefreshComplete();
							customListView.onLoadMoreComplete();
						}
					}, 1500);
					isPullDown = false;
					// The load-more listener is installed only when the server reports more than
					// one page, and it is re-installed on each refresh.
					if (resultHotRecommendEntity.getData().getTotalPage() > 1) {
						customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
							@Override
							public void onLoadMore() {
								// Example: with totalPage 3 the counter moves to 2, then 3; after
								// that each pull to load more just closes the footer without a
								// request.
								if (nowCurrentage >= resultHotRecommendEntity.getData().getTotalPage()) {
									customListView.onLoadMoreComplete();
								} else {
									// The counter is raised before the request; loadMoreFailed
									// lowers it again if that page cannot be loaded.
									nowCurrentage++;
									getHotRecommend((nowCurrentage + ""), "20");


								}

							}
						});
					}


					break;

				// Opens the pop-up screen only when the first entry exists and has a URL; its
				// picture URL is passed whether or not it is set.
				case MSG_GET_POP_UP_SUCCESS:
					if (Utils.isNull(resultShowPopUpEntity)) {
						return;
					}
					if (Utils.isNull(resultShowPopUpEntity.getData())) {
						return;
					}

					if (Utils.isEqualsZero(resultShowPopUpEntity.getData().size())) {
						return;
					}
					if (Utils.isNull(resultShowPopUpEntity.getData().get(0))) {
						return;
					}

					if (Utils.isNull(resultShowPopUpEntity.getData().get(0).getUrl())) {
						return;
					}

					Intent intent = new Intent();
					intent.setClass(getActivity(), HomePopUpActivity.class);
					intent.putExtra("outUrl", resultShowPopUpEntity.getData().get(0).getUrl());
					intent.putExtra("picUrl", resultShowPopUpEntity.getData().get(0).getPicUrl());
					startActivity(intent);

					break;
				case MSG_GET_AD:

					if (Utils.isNull(resultad)) {
						return;
					}
					if (Utils.isNull(resultad.getData())) {
						return;
					}


					// Rebuilds the banner pages from scratch; both lists are cleared so stale
					// pages and indexes never mix with the new ones.
					if (resultad.getData().getBanner().size() != 0) {
						countAd = resultad.getData().getBanner().size();
						networkImages.clear();
						bannerIndexes.clear();

						// Entries without a picture URL are skipped. Example: banners a, b, c
						// where b has no picture give two pages and bannerIndexes [0, 2].
						for (int ia = 0; ia < countAd; ia++) {
							if (!Utils.isNull(resultad.getData().getBanner().get(ia).getPicUrl())) {
								networkImages.add(resultad.getData().getBanner().get(ia).getPicUrl());
								bannerIndexes.add(ia);
							}

						}
						Class cls = null;
						try {
							// Index 8 of transformerList is ForegroundToBackgroundTransformer, by
							// the order initAnimation adds the names; the class is loaded by
							// reflection from the transforms package name plus that simple name.
							cls = Class.forName("com.ToxicBakery.viewpager.transforms." + transformerList.get(8));
							try {
								transforemer = (ABaseTransformer) cls.newInstance();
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

						// Each banner page gets a LocalImageHolderView built by the creator; the
						// two drawables are the page indicator dots.
						convenientBanner = convenientBanner.setPages(
								new CBViewHolderCreator<LocalImageHolderView>() {
									@Override
									public LocalImageHolderView createHolder() {
										return new LocalImageHolderView();
									}
								}, networkImages)
								.setPageIndicator(new int[]{R.drawable.icon_banner_white,
										R.drawable.icon_banner_blue})
								.setPageTransformer(transforemer);

						// The banner turns automatically every 5000 ms.
						convenientBanner.startTurning(5000);
					}

					// Icons are handled even when the banner list is empty; any missing level of
					// icon data ends the message here.
					if (Utils.isNull(resultad.getData().getIcon())) {
						return;
					}
					if (Utils.isNull(resultad.getData().getIcon().getImgList())) {
						return;
					}

					if (Utils.isEqualsZero(resultad.getData().getIcon().getImgList().size())) {
						return;
					}
					mAdapter2 = new HorizontalScrollViewAdapter2(getActivity(), (ArrayList) resultad.getData().getIcon().getImgList());
					mHorizontalScrollView.initDatas(mAdapter2);

					break;
			}
		}
	};

	private TranslateAnimation animation1;
	private TranslateAnimation animation2;

	/**
	 * The adapter is built on listOrder itself, so later updates go through listOrder and the
	 * adapter's change; customListView must already exist from initView.
	 */
	private void initData() {
		shreHolidayAdapter = new ShareHolidayAdapter(getActivity(),
				(ArrayList<ResultShareBaseListEntity2>) listOrder);

		customListView.setAdapter(shreHolidayAdapter);
		getIndexBannerAd();
	}

	private ArrayList<String> transformerList = new ArrayList<>();
	private ABaseTransformer transforemer = null;

	/**
	 * The order of the names matters, because the banner code picks a transformer by its position
	 * in this list.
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
	 * initUI
	 */
	private Button btnSq;
	private TextView tvShenqing;
	private CustomListView customListView;
	private ShareHolidayAdapter shreHolidayAdapter;
	private RelativeLayout rltHasDjHome;
	private RelativeLayout rltClick;
	private ImageView ivClose;
	private ImageView ivQvjihuo;

	/**
	 * Finds the list, builds its header (banner, icon strip, rights card) and wires the click and
	 * pull-to-refresh listeners; the header is added here, before initData sets the adapter.
	 */
	private void initView(View view) {


		ivQvjihuo = (ImageView) view.findViewById(R.id.ivQvjihuo);
		customListView = (CustomListView) view
				.findViewById(R.id.customListView);

		View viewHeader = LayoutInflater.from(getActivity()).inflate(
				R.layout.share_holiday_home_new_head, null);
		//头部view 轮播图
		initAdView(viewHeader);
		//中间横向图标view
		initViewDjbPic(viewHeader);
		tvShenqing = (TextView) viewHeader.findViewById(R.id.tvShenqing);
		rltHasDjHome = (RelativeLayout) viewHeader.findViewById(R.id.rltHasDjHome);
		ivClose = (ImageView) viewHeader.findViewById(R.id.ivClose);
		// A user with no saved record or no phone number is sent to login; only a user with a
		// phone number reaches the rights screen.
		rltHasDjHome.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				User user = UserService.get(getActivity());

				if (Utils.isNull(user)) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else if (Utils.isNull(user.getTelNum())) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {

					Intent intent = new Intent(getActivity(),
							MyShareHomeBaseRightsActivity.class);
					startActivity(intent);

				}
			}
		});
		tvShenqing.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(getActivity(),
						RequestServiceActivity.class);
				startActivity(intent);
			}
		});
		ivClose.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Closing the card swaps it for the small ivQvjihuo icon, the same view the
				// receiver's slide animations move.
				rltHasDjHome.setVisibility(View.GONE);
				ivQvjihuo.setVisibility(View.VISIBLE);
			}
		});
		// Same login gate as the card above: no user or no phone number goes to login, otherwise
		// the rights screen.
		ivQvjihuo.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				User user = UserService.get(getActivity());

				if (Utils.isNull(user)) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else if (Utils.isNull(user.getTelNum())) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							MyShareHomeBaseRightsActivity.class);
					startActivity(intent);
				}
			}
		});
		customListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {


			}
		});
		// The header is added before the adapter is set in initData, so it sits above the list
		// rows.
		customListView.addHeaderView(viewHeader);
		customListView
				.setOnRefreshListener(new CustomListView.OnRefreshListener() {
					// A pull refreshes both parts: the banner request, whose success asks for page
					// 1 with a limit, and a page 1 list request with an empty num, which sends no
					// limit parameter.
					public void onRefresh() {
						getIndexBannerAd();
						getHotRecommend("1", "");
					}
				});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; both use mContext.
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	private MyHorizontalScrollView2 mHorizontalScrollView;
	private HorizontalScrollViewAdapter2 mAdapter2;

	/**
	 * Wires the horizontal icon strip in the header; its data arrives later through the banner
	 * handler.
	 */
	private void initViewDjbPic(View view) {


		mHorizontalScrollView = (MyHorizontalScrollView2) view
				.findViewById(R.id.id_horizontalScrollView);

		mHorizontalScrollView
				.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position, View viewIndicator) {

					}
				});

		// 首次点击只设置真正的点击监听
		mHorizontalScrollView
				.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {

					@Override
					public void onClick(View view, int position) {
						// The first tap only swaps in the real listener, so nothing opens until
						// the second tap; after that every icon opens the same wapUrl whatever its
						// position.
						mHorizontalScrollView
								.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {
									@Override
									public void onClick(View view, int position) {

										if (Utils.isNull(resultad)) {
											return;
										}
										if (Utils.isNull(resultad.getData())) {
											return;
										}
										if (Utils.isNull(resultad.getData().getIcon())) {
											return;
										}
										if (Utils.isNull(resultad.getData().getIcon().getWapUrl())) {
											return;
										}


										showWeb(resultad.getData().getIcon().getWapUrl());
									}
								});
					}
				});

	}

	/**
	 * The pop-up is anchored at the centre of the activity's view with id showPop; itemClickDelete
	 * is passed so its close button can dismiss it.
	 */
	private void showWeb(String url) {
		menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete, url);
		// 显示窗口
		menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	private PopupWindowCenterFenXiang mMenuView1;
	private PopupWindowShowWeb menuPopShowWeb;
	/**
	 * Only the close button id is acted on; menuPopShowWeb is set by showWeb before the pop-up can
	 * be shown, so it is non-null when this runs.
	 */
	private View.OnClickListener itemClickDelete = new View.OnClickListener() {
		// 实现onClick方法
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ivClose:
					menuPopShowWeb.dismiss();
					break;
				default:
					break;
			}
		}
	};
	private ConvenientBanner convenientBanner;

	private void initAdView(View viewHeader) {


		convenientBanner = (ConvenientBanner) viewHeader.findViewById(R.id.convenientBanner);
		// resultad starts as an empty object, so a tap before the first response finds no data and
		// returns.
		convenientBanner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if (Utils.isNull(resultad)) {
					return;
				}
				if (Utils.isNull(resultad.getData())) {
					return;
				}

				if (Utils.isNull(resultad.getData().getBanner().size() == 0)) {
					return;
				}
				// Maps the page position back to the banner list; e.g. with bannerIndexes [0, 2],
				// tapping page 1 opens banner 2.
				position = bannerIndexes.get(position);
				if (Utils.isNull(resultad.getData().getBanner().get(position))) {
					return;
				}

				if (Utils.isNull(resultad.getData().getBanner().get(position).getOutHref())) {
					return;
				}
				// An empty outHref is treated like a missing one, so only banners with a real link
				// are passed to DateUtils.JumpAll.
				if ("".equals(resultad.getData().getBanner().get(position).getOutHref())) {
					return;
				}

				String outHref = resultad.getData().getBanner().get(position).getOutHref();
				DateUtils.JumpAll(getActivity(), outHref);
			}
		});
	}

	/**
	 * Dispatches by view id to five screens; search and the line screen also apply the slide-in
	 * transition.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rltCityWdj:
				Intent intent1 = new Intent(getActivity(),
						ActivityPrdListActivity.class);
				getActivity().startActivity(intent1);
				break;
			case R.id.rltDjBase:
				Intent intentBase = new Intent(getActivity(),
						HolidayBaseActivity.class);
				getActivity().startActivity(intentBase);
				break;
			case R.id.rltDjSeasons:
				Intent intentSeasons = new Intent(getActivity(),
						SeasonStravelActivity.class);
				getActivity().startActivity(intentSeasons);
				break;
			case R.id.rltSearch:
				Intent intent = new Intent(getActivity(),
						AllSearchActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				break;
			case R.id.rltXianlu:
				startActivity(new Intent(getActivity(), GoodLineHomeActivity.class));
				getActivity().overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
				break;
			default:
				break;
		}
	}

	private int countAd = 0;
	int[] imgRes = {R.drawable.sy_sjlj, R.drawable.sy_djjd};

	/**
	 * Uses the Activity form of onAttach; this is where mContext gets its value, before onCreate
	 * runs.
	 */
	@Override
	public void onAttach(Activity context) {
		// 在 v4包的 Fragment中，在这个方法中取得 Activity
		super.onAttach(context);
		this.mContext = context;
	}

	/**
	 * Converts dp to pixels by display density; e.g. 44 at density 2.0 gives 88, the fraction
	 * dropped by the int cast.
	 */
	public int dipToPixels(int dipValue) {


		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, getActivity().getResources().getDisplayMetrics());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * 点击了第几张
	 */
	public void showClickPosition(int position) {
		// Shows a short message that includes the tapped position.
		UIHelper.show(getActivity(), "点击了" + "+" + position);
	}

	private ResultShowPopUpEntity resultShowPopUpEntity;

	private static final int MSG_GET_HOT_RECOMMENDER_LIST_SUCCESS = 1;
	private static final int MSG_GET_HOT_RECOMMENDER_CAMPAOGN_SUCCESS = 2;
	/**
	 * The list callback picks MSG_REFRESH_LIST for page 1 and MSG_LOAD_MORE_LIST for any later
	 * page.
	 */
	private static final int MSG_REFRESH_LIST = 10101;
	private static final int MSG_LOAD_MORE_LIST = 10102;
	private ResultSuspensionAct resulsus;
	private ResultShareBaseHasBargainEntity resultHotRecommendEntity;
	private static final int MSG_GET_POP_UP_SUCCESS = 500;
	private ResultRecommendCampaognEntity resultRecommendCampaognEntity;
	/**
	 * Starts non-null so the banner and icon click handlers can check its data before any response
	 * arrives.
	 */
	private ResultShareBaseHomeBanner resultad = new ResultShareBaseHomeBanner();
	private List<String> networkImages = new ArrayList<String>();
	// Index in the banner list of the item shown on each banner page.
	private List<Integer> bannerIndexes = new ArrayList<Integer>();

	private static final int MSG_GET_AD = 200;

	// 设置广告
	private void getIndexBannerAd() {
		// The banner request sends no own parameters, only what Utils.generateRequestParams adds.
		HashMap<String, String> params = new HashMap<>();
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "https://app.holidayshare.example/sys/sharedBaseIndex.htm"
				, Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// The failure message depends on whether HttpUtil.detect reports a
						// connection.
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(),
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						// The first list page is requested before the body is parsed, so it runs
						// on every successful banner response, even one with a non-200 code.
						getHotRecommend("1", "10");
						try {

							JSONObject jo = new JSONObject(responseInfo.result);
							System.out.println("共享基地首页banner result=" + responseInfo.result);
							String code = jo.getString("code");
							// The code is compared as the string "200"; any other code shows the
							// server's message and leaves resultad unchanged.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultad = gson.fromJson(responseInfo.result,
										ResultShareBaseHomeBanner.class);
								Message message = new Message();
								message.what = MSG_GET_AD;
								myHandler.sendMessage(message);
							} else {
								String message = jo.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
	                           int positionOffsetPixels) {


	}

	@Override
	public void onPageSelected(int position) {


	}

	@Override
	public void onPageScrollStateChanged(int state) {


	}

	private int nowCurrentage;
	private boolean isPullDown = false;
	long downTime = 0;

	private int screenHeight;
	private int screenNobottomHeight;

	private List<ResultShareBaseListEntity2> listOrder = new ArrayList<ResultShareBaseListEntity2>();

	// 请求列表
	private void getHotRecommend(final String category, String num) {
		User user = UserService.get(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		if (!Utils.isNull(category)) {
			params.put("currentPage", category);
		}
		if (!Utils.isNull(num)) {
			params.put("limit", "10");
		}
		// token and userId are sent only for a user with a phone number, which is why the receiver
		// reloads page 1 after a login change.
		if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
			params.put("token", user.getToken());
			params.put("userId", user.getUserId() + "");
		}
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "https://app.holidayshare.example/shareBase/pageBase.htm"
				, Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						// The loading dialog opened here is closed on both the failure and the
						// success path.
						UIHelper.showLoadingDialog(getActivity(), "获取基地列表");
					}

					@Override
					public void onFailure(HttpException e, String s) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(),
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
						// Rolls back a failed load-more page before closing the refresh indicator.
						loadMoreFailed(category);
						customListView.onRefreshComplete();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {

							JSONObject jo = new JSONObject(responseInfo.result);
							System.out.println("共享基地 result=" + responseInfo.result);
							String code = jo.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								resultHotRecommendEntity = gson.fromJson(responseInfo.result,
										ResultShareBaseHasBargainEntity.class);
								// An empty parse or missing data is treated like a failure so a
								// load-more page counter is rolled back.
								if (Utils.isNull(resultHotRecommendEntity)) {
									loadMoreFailed(category);
									return;
								}
								if (Utils.isNull(resultHotRecommendEntity.getData())) {
									loadMoreFailed(category);
									return;
								}
								// Page 1 replaces the list, any later page appends to it.
								if (Integer.parseInt(category) > 1) {
									Message message = new Message();
									message.what = MSG_LOAD_MORE_LIST;
									myHandler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = MSG_REFRESH_LIST;
									myHandler.sendMessage(message);
								}

							} else {
								loadMoreFailed(category);
								String message = jo.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							// A body that is not valid JSON is only logged; the page counter and
							// footer stay as they are.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Undoes the counter raise made by onLoadMore. Example: the counter is 3 and page 3 fails, so
	 * it drops to 2 and the next pull asks for page 3 again; page 1 requests leave it alone.
	 */
	private void loadMoreFailed(String currentPage) {
		if (Integer.parseInt(currentPage) > 1) {
			nowCurrentage -= 1;
			customListView.onLoadMoreComplete();
		}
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
	 * Opens the bargain hotel screen with the item's hotelId, adding distance only when it is set.
	 */
	public void jumpDetail(ResultShareBaseListEntity2 mySubscriptionAdapterBean) {
		System.out.println(mySubscriptionAdapterBean.toString());
		Intent intent = new Intent();
		intent.setClass(getActivity(), BargainHotelHome.class);
		intent.putExtra("hotelId", mySubscriptionAdapterBean.getHotelId());
		if (!Utils.isNull(mySubscriptionAdapterBean.getDistance())) {
			intent.putExtra("distance", mySubscriptionAdapterBean.getDistance());
		}

		startActivity(intent);
	}

	private ContractStatusReceiver contractStatusReceiver;

	/**
	 * Each intent carries one action, so at most one of the branches below runs.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("shopcarshow")) {
				toEndanimation();
			}
			if (intent.getAction().equals("shopcarhide")) {
				toStartanimation();
			}
			if (intent.getAction().equals("sharebasebuy")) {
				// code and position are both optional and independent; an intent carrying both can
				// open two screens.
				String code = intent.getStringExtra("code");
				String position = intent.getStringExtra("position");
				if (!Utils.isNull(code)) {
					if (Utils.isNull(listOrder)) {
						return;
					}

					if (Utils.isEqualsZero(listOrder.size())) {
						return;
					}
					// Every entry whose code matches starts its own screen, so duplicate codes in
					// the list open several.
					for (int i = 0; i < listOrder.size(); i++) {

						if (code.equals(listOrder.get(i).getCode())) {

							Intent intent1 = new Intent();
							intent1.setClass(getActivity(), ShareBaseHotelHome.class);
							intent1.putExtra("hotelCode", listOrder.get(i).getCode());
							getActivity().startActivity(intent1);
						}
					}
				}
				if (!Utils.isNull(position)) {
					if (!Utils.isNull(listOrder)) {
						int index;
						try {
							// A position that is not a number becomes -1; e.g. "5" with 3 items,
							// or "x", opens nothing.
							index = Integer.parseInt(position);
						} catch (NumberFormatException e) {
							index = -1;
						}
						if (index >= 0 && index < listOrder.size()
								&& !Utils.isNull(listOrder.get(index))) {
							ResultShareBaseListEntity2 mySubscriptionAdapterBean1 = listOrder.get(index);
							jumpDetail(mySubscriptionAdapterBean1);
						}
					}
				}
			}
			if (intent.getAction().equals("loginchange")) {

				// Reloads page 1 so the token and userId parameters match the user now signed in.
				getHotRecommend("1", "10");
			}

		}
	}

	private Animation alphaAnimation = null;
	private Animation alphaAnimation1 = null;
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.btnBook:


					break;
				default:
					break;
			}
		}

	};

	@Override
	public void onAnimationStart(Animation animation) {


	}

	private boolean isStartAnimation = false;
	/**
	 * True while ivQvjihuo is shifted right; it keeps the two slide animations alternating.
	 */
	private boolean isStart = false;

	/**
	 * Slides the icon 180 px to the right over 1000 ms and, with fillAfter, leaves it there; a
	 * second hide broadcast while already shifted does nothing.
	 */
	private void toStartanimation() {
		if (!isStart) {
			animation1 = new TranslateAnimation(0f, 180f, 0f, 0f);//动画,开始点的X坐标，结束点的X坐标，开始点的Y坐标，结束点的Y坐标

			animation1.setDuration(1000);//设置时间

			animation1.setFillAfter(true);//禁用此对象的当前动画后，将应用动画对象的转换。

			isStart = true;

			ivQvjihuo.startAnimation(animation1);

			// 设置动画效果时的监听
			animation1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
	}

	/**
	 * Mirrors toStartanimation, moving the icon from 180 px back to 0 only when it is currently
	 * shifted.
	 */
	private void toEndanimation() {
		if (isStart) {

			animation2 = new TranslateAnimation(180f, 0f, 0f, 0f);//动画,开始点的X坐标，结束点的X坐标，开始点的Y坐标，结束点的Y坐标
			animation2.setDuration(1000);//设置时间
			animation2.setFillAfter(true);//禁用此对象的当前动画后，将应用动画对象的转换。
			isStart = false;
			ivQvjihuo.startAnimation(animation2);

			// 设置动画效果时的监听
			animation2.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	private int nowPicNum = 0;


	/**
	 * Returns the fixed name this fragment reports to BaseFragment.
	 */
	@Override
	public String getPageName() {
		return "HolidayHomePage";
	}


}
