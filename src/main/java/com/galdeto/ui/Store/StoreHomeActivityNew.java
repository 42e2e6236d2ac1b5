/*
 * Runs the store home screen: a pull-to-refresh two-column product grid whose header holds a
 * banner, category and origin shortcuts and a notice, plus a pinned filter bar for sort, category,
 * origin and price. Each network call parses its JSON reply with Gson into a field, then posts a
 * `what` code to `myHandler`, which moves the data into `SpecialtyStoreHomeAdapter`. The codes are
 * 200 for header data, 400 for filter options, 10101 for a first product page and 10102 for a
 * later one. Filter popups edit working selection lists, which are copied into committed lists on
 * confirm, and each committed change reloads products from page 1. A broadcast receiver registered
 * in `onCreate` and unregistered in `onDestroy` turns adapter-side actions into navigation,
 * cart-button animation and header visibility changes.
 */
package com.galdeto.ui.Store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.HorizontalScrollViewAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter7;
import com.galdeto.adapter.MyFragmentHolidayAdapter2;
import com.galdeto.adapter.listadapter.BaseRecyclerAdapter;
import com.galdeto.adapter.listadapter.SpecialtyStoreHomeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.MyNewCouponEntity;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.store.ResultShopConditionBean;
import com.galdeto.entity.store.ResultShopConditionShopArea;
import com.galdeto.entity.store.ResultSpecialRearchType;
import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.entity.store.ResultStoreGrid;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.entity.store.ResultStoreSearchTypePart;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Search.AllSpecialtyStoreSearchActivity;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.MyHorizontalScrollView7;
import com.galdeto.widget.list.BaseRecyclerView;
import com.galdeto.widget.list.BaseRefreshCallback;
import com.galdeto.widget.list.SwipeRefreshLayout;
import com.galdeto.widget.popupwindow.PopupWindowAllShopArea;
import com.galdeto.widget.popupwindow.PopupWindowAllTechan;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceTechan;
import com.galdeto.widget.popupwindow.PopupWindowTopSort;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements the media-prepared and item-click listener interfaces, but their callbacks at
 * the end of the class have empty bodies. Most state lives in fields that network callbacks
 * overwrite and `myHandler` reads later.
 */
public class StoreHomeActivityNew extends BaseActivity implements View.OnClickListener,
		MediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener{

	/**
	 * Set to the activity itself in `onCreate`. The same reference registers the receiver there
	 * and unregisters it in `onDestroy`, so both calls reach the same context.
	 */
	private Context mContext;

	private User user;

	private View rootView;
	private ResultStoreSearchTypePart resultStoreSearchTypePart = new ResultStoreSearchTypePart();

	GridLayoutManager layoutManager;

	private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;


	private ConvenientBanner convenientBanner;

	/**
	 * Picture addresses for the banner, rebuilt on every header reply. Its size can be smaller
	 * than `shopIndex`, because entries without a picture are skipped.
	 */
	private List<String> networkImages = new ArrayList<String>();
	// Index in shopIndex of the item shown on each banner page.
	private List<Integer> bannerIndexes = new ArrayList<Integer>();
	private HorizontalScrollViewAdapter mAdapter;
	private HorizontalScrollViewAdapter7 mAdapter7;
	private MyHorizontalScrollView mCateyHorizontalScrollView;
	private MyHorizontalScrollView7 mHorizontalScrollView;
	/**
	 * Number of entries in the last received `shopIndex`. This counts every entry, including those
	 * that got no banner page because they had no picture.
	 */
	private int countAd = 0;

	private LayoutInflater mInflater;
	// 我的优惠券
	MyNewCouponEntity myNewCouponEntity;

	private ResultSpecialRearchType resultSpecialRearchType = new ResultSpecialRearchType();
	private List<ResultStoreGrid2> resultStoreGrid2 = new ArrayList<ResultStoreGrid2>();
	private ResultStoreGrid resultStoreGrid = new ResultStoreGrid();

	private List<HolidayTreasure> holidayList = new ArrayList<HolidayTreasure>();

	/**
	 * Current product page, 1-based. Every filter or sort change and every refresh resets it to 1
	 * before requesting. `doLoadMore` raises it by one per extra page.
	 */
	private int nowCurrentage = 1;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.back_no_data).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.back_no_data).build();
	AnimationDrawable animationDrawable;

	private ImageView mProgressBar;

	private ContractStatusReceiver contractStatusReceiver;

	// iv按钮------------
	private ImageView ivBack;

	private ImageView ivShopCar;

	private ImageView ivBack11;

	private RelativeLayout rlt11, rlt22, rlt33, rlt44;
	private TextView tv11, tv22, tv33, tv44;


	private LinearLayout lytTop;

	private RelativeLayout rytHead;

	// rlt按钮------------

	private RelativeLayout  rltShopCar,rltSearch11;
	// 购物车个数
	private TextView tvShopCarNum, tvTongZhi;

	/**
	 * A Handler made with no arguments is bound to the looper of the thread that builds the
	 * activity. This one ignores every message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		};
	};
	/**
	 * Receives the `what` codes posted by the network callbacks, so adapter and view updates
	 * happen on this handler's looper thread. Each case reads the result field that its callback
	 * stored just before posting.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 200: {
					// Any missing level of the header reply ends handling quietly, and the adapter
					// keeps what it already shows.
					if (Utils.isNull(resultStoreSearchTypePart)) {
						return;
					}
					if (Utils.isNull(resultStoreSearchTypePart.getData())) {
						return;
					}

					// 轮播图
					if (!Utils.isNull(resultStoreSearchTypePart.getData().getShopIndex())
							&& resultStoreSearchTypePart.getData().getShopIndex()
							.size() != 0) {

						// Banner pages and `shopIndex` entries are paired through `bannerIndexes`.
						// For example, with three entries where entry 1 has no picture,
						// `networkImages` gets two addresses and `bannerIndexes` becomes [0, 2].
						// Page 1 then maps to entry 2.
						countAd = resultStoreSearchTypePart.getData()
								.getShopIndex().size();
						networkImages.clear();
						// Both lists are cleared together so they keep the same length and order.
						// `setAd` relies on that when it looks up a page number.
						bannerIndexes.clear();
						for (int i = 0; i < countAd; i++) {
							if(!Utils.isNull(resultStoreSearchTypePart.getData().getShopIndex().get(i).getPicUrl())){
								networkImages.add(resultStoreSearchTypePart
										.getData().getShopIndex().get(i).getPicUrl());
								bannerIndexes.add(i);
							}
						}
						specialtyStoreListAdapter.setNetworkImagesString(networkImages);
					}


					// 产地
					if(!Utils.isNull(resultStoreSearchTypePart.getData().getShopArea())&&!Utils.isEqualsZero(resultStoreSearchTypePart.getData().getShopArea().size())){
						// Origins go to a fresh horizontal-list adapter built by
						// `setProductQuanyiList`. An empty or missing list leaves the previous one
						// in place.
						setProductQuanyiList(resultStoreSearchTypePart.getData().getShopArea());
					}

					// 分类
					if (!Utils.isNull(resultStoreSearchTypePart.getData().getShopFeature())&& !Utils.isEqualsZero(resultStoreSearchTypePart.getData().getShopFeature().size())) {

						// The category list and notice text are handed to the adapter only when
						// present. Otherwise whatever it showed before is kept.
						specialtyStoreListAdapter.setListShopFeature(resultStoreSearchTypePart.getData().getShopFeature());
					}

					// 通知公告
					if (!Utils.isNull(resultStoreSearchTypePart.getData().getShopAd())&& !Utils.isNull(resultStoreSearchTypePart.getData().getShopAd().getDesc())){


						specialtyStoreListAdapter.setTongZhi(resultStoreSearchTypePart.getData().getShopAd().getDesc());

					}

				}
				break;

				// Filter options arrive here. The category button (`rlt22`) and origin button
				// (`rlt33`) become clickable only when their list is non-empty. `initView` starts
				// both as not clickable, so the popups cannot open before this reply arrives.
				case 400: {

					if (Utils.isNull(resultShopConditionBean)) {
						return;
					}
					if (Utils.isNull(resultShopConditionBean.getData())) {
						return;
					}

					// The lists are cleared and refilled in place, not replaced. Popups receive
					// these same list objects, so a popup built after this reply sees the current
					// options.
					listShopFeature.clear();
					if (!Utils.isNull(resultShopConditionBean.getData().getShopFeature())) {
						if (!Utils.isEqualsZero(resultShopConditionBean.getData().getShopFeature().size())) {
							rlt22.setClickable(true);
							listShopFeature.addAll(resultShopConditionBean.getData().getShopFeature());
						} else {

							rlt22.setClickable(false);
						}
					} else {
						rlt22.setClickable(false);
					}

					listShopAreaGN.clear();
					if (!Utils.isNull(resultShopConditionBean.getData().getShopArea())) {
						if (!Utils.isEqualsZero(resultShopConditionBean.getData().getShopArea().size())) {
							rlt33.setClickable(true);
							listShopAreaGN.addAll(resultShopConditionBean.getData().getShopArea());

						} else {
							rlt33.setClickable(false);
						}
					} else {
						rlt33.setClickable(false);
					}

				}
				break;




				// First-page result: the grid list is emptied and the adapter notified before the
				// new items are added. A reply without items therefore leaves an empty grid.
				case 10101: {
					resultStoreGrid2.clear();
					specialtyStoreListAdapter.notifyDataSetChanged();

					if (Utils.isNull(resultStoreGrid)) {
						return;
					}
					if (Utils.isNull(resultStoreGrid.getData())) {
						return;
					}
					if (Utils.isNull(resultStoreGrid.getData().getItems())) {
						return;
					}

						// Only a debug print of the list size. The `addAll` below runs whether the
						// items list is empty or not.
						if (!Utils.isEqualsZero(resultStoreGrid
								.getData().getItems().size())) {
							System.out.println(resultStoreGrid2.size()+"ddddd");
						}

						specialtyStoreListAdapter.addAll(resultStoreGrid.getData().getItems());
				}
				break;

				// Later-page result: items are appended to what is already shown, and an empty
				// page adds nothing. With no `break`, control falls into `default`, which only
				// breaks.
				case 10102: {

					if (Utils.isNull(resultStoreGrid)) {
						return;
					}
					if (Utils.isNull(resultStoreGrid.getData())) {
						return;
					}
					if (Utils.isNull(resultStoreGrid.getData().getItems())) {
						return;
					}
					if (!Utils.isEqualsZero(resultStoreGrid
							.getData().getItems().size())) {

						specialtyStoreListAdapter.addAll(resultStoreGrid.getData().getItems());
					}

				}

				default:
					break;
			}

		};
	};


	private String token;
	private int userId;


	// 价格区间筛选后获取产品分页
	private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
		// Handles the price popup's OK button. The range bar's two indexes run from 0 to 6 and are
		// turned into the price strings sent with the product request.
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnOk:
					// The chosen indexes are saved in fields so that the next
					// `showPopupWindowHotel` opens the bar at the same range.
					left = menuWindow1.rangebar.getLeftIndex();
					right = menuWindow1.rangebar.getRightIndex();

					// Both handles at index 0 means a zero-width range at the bottom. The popup
					// stays open with a hint and no request is made.
					if (left == right && left == 0) {
						showToast("选择区间价格会搜到更多您满意的哦~~");
						return;
					}

					int leftNum = left;
					int rightNum = right;

					// Index to price: 0→"0", 1→"40", 2→"80", 3→"120", 4→"160", 5→"200", 6→"不限" (no
					// limit). The same table is applied to `right` below.
					if (left == 0) {
						minPrice = "0";
					} else if (left == 1) {
						minPrice = "40";
					} else if (left == 2) {
						minPrice = "80";
					} else if (left == 3) {
						minPrice = "120";
					} else if (left == 4) {
						minPrice = "160";
					} else if (left == 5) {
						minPrice = "200";
					} else if (left == 6) {

						minPrice = "不限";

					}

					if (right == 0) {
						maxPrice = "0";
					} else if (right == 1) {
						maxPrice = "40";
					} else if (right == 2) {
						maxPrice = "80";
					} else if (right == 3) {
						maxPrice = "120";
					} else if (right == 4) {
						maxPrice = "160";
					} else if (right == 5) {
						maxPrice = "200";
					} else if (right == 6) {

						maxPrice = "不限";

					}


					// Label choice. With a minimum of "0" only the maximum is shown: "不限" alone,
					// or the figure with the "¥" and "以下" arguments passed to `setTextView`. For
					// example, left=0 and right=2 gives "80" with those two arguments. Otherwise a
					// range is shown, e.g. left=1 and right=3 gives "40-120" here and "¥40 - ¥120"
					// in the adapter's bar.
					if ("0".equals(minPrice)) {

						if (maxPrice.equals("不限")) {
							setTextView(tv44,maxPrice,null,null);
							setTextView(specialtyStoreListAdapter.getTv4(),maxPrice,null,null);
						} else {

							setTextView(tv44,maxPrice,"¥","以下");
							setTextView(specialtyStoreListAdapter.getTv4(),maxPrice,"¥","以下");
						}

					} else {

						setTextView(tv44,minPrice + "-" + maxPrice,null,null);
						setTextView(specialtyStoreListAdapter.getTv4(),"¥"+minPrice + " - ¥" + maxPrice,null,null);

					}

					tv44.setTextColor(getResources().getColor(R.color.color_main));
					specialtyStoreListAdapter.getTv4().setTextColor(getResources().getColor(R.color.color_main));

					// A new range invalidates the loaded pages, so loading restarts at page 1. The
					// 10101 path then replaces the grid instead of appending to it.
					nowCurrentage = 1;

					getpageProductsActivity("" + nowCurrentage, "20");

					menuWindow1.dismiss();

					break;
				default:
					break;

			}

		}

	};

	/**
	 * Rebuilt on every open of the price popup, so it always reflects the current `left` and
	 * `right`.
	 */
	private PopupWindowSelectorPriceTechan menuWindow1;

	private String maxPrice, minPrice;


	/**
	 * Sort state as "T"/"F" strings. The popup listener sets at most one of `isLowPrice`,
	 * `isHighPrice` and `enableSort` to "T". `getpageProductsActivity` maps these to priceSort
	 * ASC, priceSort DESC or enableSort=T, and sends no sort parameter when all are "F".
	 */
	private String isDistance = "F";
	private String isLowPrice = "F";
	private String isHighPrice = "F";
	private String enableSort = "F";


	PopupWindowAllTechan popupWindowAllTechan;
	PopupWindowAllShopArea popupWindowAllShopArea;
	private PopupWindowTopSort popupWindowTopSort;
	// 排序
	private View.OnClickListener itemDelete = new View.OnClickListener() {

		// Sort popup handler. Each option writes the chosen label to both `tv11` and the adapter's
		// first tab so the pinned bar and the in-list bar match. It then sets the sort flags,
		// closes the popup and reloads page 1.
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.rltSort1:// 智能推荐
					setTextView(tv11, popupWindowTopSort.tvSort1.getText()
							.toString(), null, null);
					setTextView(specialtyStoreListAdapter.getTv1(), popupWindowTopSort.tvSort1.getText()
							.toString(), null, null);
					specialtyStoreListAdapter.getTv1().setTextColor(getResources().getColor(R.color.color_main));
					tv11.setTextColor(getResources().getColor(
							R.color.color_main));
					popupWindowTopSort.dismiss();

					// Recommended order: every flag is reset to "F", so the request carries no
					// sort parameter.
					isDistance = "F";
					isLowPrice = "F";
					isHighPrice = "F";
					enableSort = "F";

					nowCurrentage = 1;

					getpageProductsActivity("" + nowCurrentage, "20");

					break;

				case R.id.rltSort2:// 最新上架

					enableSort = "T";

					isDistance = "F";
					isLowPrice = "F";
					isHighPrice = "F";

					setTextView(tv11, popupWindowTopSort.tvSort2.getText()
							.toString(), null, null);
					setTextView(specialtyStoreListAdapter.getTv1(), popupWindowTopSort.tvSort2.getText()
							.toString(), null, null);
					specialtyStoreListAdapter.getTv1().setTextColor(getResources().getColor(R.color.color_main));
					tv11.setTextColor(getResources().getColor(
							R.color.color_main));
					popupWindowTopSort.dismiss();

					// 重新请求产品
					nowCurrentage = 1;

					getpageProductsActivity("" + nowCurrentage, "20");
					break;

				case R.id.rltSort3:// 由低到高

					enableSort = "F";

					isDistance = "F";
					isLowPrice = "T";
					isHighPrice = "F";

					setTextView(tv11, popupWindowTopSort.tvSort3.getText()
							.toString(), null, null);
					setTextView(specialtyStoreListAdapter.getTv1(), popupWindowTopSort.tvSort3.getText()
							.toString(), null, null);
					specialtyStoreListAdapter.getTv1().setTextColor(getResources().getColor(R.color.color_main));
					tv11.setTextColor(getResources().getColor(
							R.color.color_main));
					popupWindowTopSort.dismiss();

					// 重新请求产品
					nowCurrentage = 1;

					getpageProductsActivity("" + nowCurrentage, "20");
					break;

				case R.id.rltSort4:// 由高到低

					isDistance = "F";
					isLowPrice = "F";
					isHighPrice = "T";
					enableSort = "F";


					setTextView(tv11, popupWindowTopSort.tvSort4.getText()
							.toString(), null, null);
					setTextView(specialtyStoreListAdapter.getTv1(), popupWindowTopSort.tvSort4.getText()
							.toString(), null, null);
					specialtyStoreListAdapter.getTv1().setTextColor(getResources().getColor(R.color.color_main));
					tv11.setTextColor(getResources().getColor(
							R.color.color_main));
					popupWindowTopSort.dismiss();

					// 重新请求产品
					nowCurrentage = 1;

					getpageProductsActivity("" + nowCurrentage, "20");
					break;

				default:
					break;
			}

		}
	};

	/**
	 * A new popup is built each time. It gets the current label from `tv11` and overwrites the
	 * texts of the first two options before dropping below `lytTop`.
	 */
	private void showPopupWindowTopSort() {

		popupWindowTopSort = new PopupWindowTopSort(StoreHomeActivityNew.this,
				itemDelete, tv11.getText().toString());
		popupWindowTopSort.tvSort1.setText("智能推荐");
		popupWindowTopSort.tvSort2.setText("最新上架");


		popupWindowTopSort.showAsDropDown(lytTop);
	}

	/**
	 * Range-bar indexes from 0 to 6. The starting pair 0 and 6 selects the whole range.
	 */
	private int left = 0;// 主页左右价格
	private int right = 6;

	/**
	 * Opens the price popup below the pinned bar. Its OK button is handled by `itemsOnClick1`.
	 */
	private void showPopupWindowHotel() {

		// The position values computed below are not passed to the popup. Only `showAsDropDown` on
		// `lytTop` places it.
		menuWindow1 = new PopupWindowSelectorPriceTechan(StoreHomeActivityNew.this, itemsOnClick1, left, right);

		int yTop = lytTop.getMeasuredWidth();
		int xTop = lytTop.getMeasuredHeight();
		int[] location4 = new int[2];

		// 获取在整个屏幕内的绝对坐标
		lytTop.getLocationOnScreen(location4);
		menuWindow1.showAsDropDown(lytTop); // 设置弹出效果
	}




	// 分类初始化---------------------------------开始
	// 主页点击分类传递过来的集合
	private List<ResultSpecialRearchType3> listTage2CheckOk = new ArrayList<ResultSpecialRearchType3>();
	// 弹出popwindow 时点击内部是否选中的处理
	private List<ResultSpecialRearchType3> listTage2Check = new ArrayList<ResultSpecialRearchType3>();

	/**
	 * Category options from the filter-conditions reply. They are shared by reference with every
	 * category popup.
	 */
	private List<ResultSpecialRearchType3> listShopFeature = new ArrayList<ResultSpecialRearchType3>();

	/**
	 * Category popup handler. Clear empties both the working and committed selections and reloads;
	 * No only closes and redraws labels from the committed list; OK copies the working list into
	 * the committed one and reloads page 1.
	 */
	private View.OnClickListener itemTechanClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnClear:// 清空

					// Clearing both lists keeps a reopened popup from showing stale checks. The
					// reload after clearing asks for page size "10", unlike the "20" used by OK.
					listTage2CheckOk.clear();
					listTage2Check.clear();

					popupWindowAllTechan.dismiss();

					initTagHeadView();

					nowCurrentage = 1;

					getpageProductsActivity("" + nowCurrentage, "10");
					break;
				case R.id.btnNo:

					popupWindowAllTechan.dismiss();
					initTagHeadView();
					break;
				case R.id.btnOk:
					// Copies the elements, not the list reference, so later toggles in
					// `listTage2Check` do not change the committed filter until the next OK.
					listTage2CheckOk.clear();
					listTage2CheckOk.addAll(listTage2Check);



					initTagHeadView();
					popupWindowAllTechan.dismiss();

					nowCurrentage = 1;
					getpageProductsActivity("" + nowCurrentage, "20");
					break;

				default:
					break;
			}

		}

	};

	/**
	 * Opens the category popup with the shared option list and the committed selection. The cast
	 * requires the caller's list to be an `ArrayList` at run time, or it throws
	 * `ClassCastException`.
	 */
	private void showPopupWindowTopHotelType(List<ResultSpecialRearchType3> list) {

		popupWindowAllTechan = new PopupWindowAllTechan(
				StoreHomeActivityNew.this, itemTechanClick, listShopFeature, (ArrayList<ResultSpecialRearchType3>) list);


		int yTop = lytTop.getMeasuredWidth();
		int xTop = lytTop.getMeasuredHeight();
		int[] location4 = new int[2];

		// 获取在整个屏幕内的绝对坐标
		lytTop.getLocationOnScreen(location4);
		popupWindowAllTechan.showAsDropDown(lytTop);// 设置弹出效果
	}

	/**
	 * Redraws the category tab (`tv22`) and origin tab (`tv33`) in both bars from the committed
	 * lists. Names are joined with commas in list order, e.g. ["A", "B"] becomes "A,B", in the
	 * main colour. An empty list shows "全部分类" or "全部产地" in grey.
	 */
	private void initTagHeadView() {
		if (!Utils.isNull(listTage2CheckOk)) {
			if (!Utils.isEqualsZero(listTage2CheckOk.size())) {
				String typeNames = "";
				for (int i = 0; i < listTage2CheckOk.size(); i++) {
					if (i == 0) {
						typeNames = listTage2CheckOk.get(0).getName();
					} else {
						typeNames += ","
								+ listTage2CheckOk.get(i).getName();
					}
				}
				setTextView(tv22,typeNames,null,null);

				tv22.setTextColor(getResources().getColor(
						R.color.color_main));

				setTextView(specialtyStoreListAdapter.getTv2(),typeNames,null,null);
				specialtyStoreListAdapter.getTv2().setTextColor(getResources().getColor(R.color.color_main));

			} else {

				setTextView(tv22,"全部分类",null,null);
				tv22.setTextColor(getResources().getColor(R.color.color_666));

				setTextView(specialtyStoreListAdapter.getTv2(),"全部分类",null,null);
				specialtyStoreListAdapter.getTv2().setTextColor(getResources().getColor(R.color.color_666));

			}
		} else {
			setTextView(tv22,"全部分类",null,null);
			tv22.setTextColor(getResources().getColor(R.color.color_666));

			setTextView(specialtyStoreListAdapter.getTv2(),"全部分类",null,null);
			specialtyStoreListAdapter.getTv2().setTextColor(getResources().getColor(R.color.color_666));


		}


		// Same steps as the category block, applied to the committed origin selection.
		if (!Utils.isNull(listTage4CheckOk)) {
			if (!Utils.isEqualsZero(listTage4CheckOk.size())) {
				String areaNames = "";
				for (int i = 0; i < listTage4CheckOk.size(); i++) {
					if (i == 0) {
						areaNames = listTage4CheckOk.get(0).getName();
					} else {
						areaNames += ","
								+ listTage4CheckOk.get(i).getName();
					}
				}
				setTextView(tv33,areaNames,null,null);

				tv33.setTextColor(getResources().getColor(
						R.color.color_main));

				setTextView(specialtyStoreListAdapter.getTv3(),areaNames,null,null);
				specialtyStoreListAdapter.getTv3().setTextColor(getResources().getColor(R.color.color_main));

			} else {

				setTextView(tv33,"全部产地",null,null);
				tv33.setTextColor(getResources().getColor(R.color.color_666));

				setTextView(specialtyStoreListAdapter.getTv3(),"全部产地",null,null);
				specialtyStoreListAdapter.getTv3().setTextColor(getResources().getColor(R.color.color_666));
			}
		} else {
			setTextView(tv33,"全部产地",null,null);

			tv33.setTextColor(getResources().getColor(R.color.color_666));

			setTextView(specialtyStoreListAdapter.getTv3(),"全部产地",null,null);
			specialtyStoreListAdapter.getTv3().setTextColor(getResources().getColor(R.color.color_666));
		}

	}

	/**
	 * Adds a category to the working selection unless an element already present is `equals` to
	 * it, so repeated checks never create duplicates.
	 */
	public void setCheckTag2(ResultSpecialRearchType3 shopFeature) {

		boolean rtn = false;
		for (int i = 0; i < listTage2Check.size(); i++) {
			if (shopFeature.equals(listTage2Check.get(i))) {
				rtn = true;
			}
		}
		if (!rtn) {

			listTage2Check.add(shopFeature);

		}
	}

	/**
	 * `List.remove(Object)` drops the first element `equals` to the argument and does nothing when
	 * none matches.
	 */
	public void setNoCheckTag2(ResultSpecialRearchType3 shopFeature) {
		listTage2Check.remove(shopFeature);
	}



	// 分类初始化---------------------------------结束

	// 产地--------------------------------------开始
	// 主页点击产地传递过来的集合
	private List<ResultSpecialRearchType2> listTage4CheckOk = new ArrayList<ResultSpecialRearchType2>();
	// 弹出popwindow 时点击内部是否选中的处理
	private List<ResultSpecialRearchType2> listTage4Check = new ArrayList<ResultSpecialRearchType2>();
	/**
	 * Origin popup handler, with the same Clear, No and OK rules as the category handler but
	 * acting on the origin lists. Here Clear reloads with page size "20".
	 */
	private View.OnClickListener itemShopAreaClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btnClear:// 清空




					listTage4CheckOk.clear();
					listTage4Check.clear();

					popupWindowAllShopArea.dismiss();
					initTagHeadView();

					nowCurrentage = 1;
					getpageProductsActivity("" + nowCurrentage, "20");

					break;
				case R.id.btnNo:
					popupWindowAllShopArea.dismiss();
					initTagHeadView();
					break;
				case R.id.btnOk:

					listTage4CheckOk.clear();
					listTage4CheckOk.addAll(listTage4Check);


					initTagHeadView();
					popupWindowAllShopArea.dismiss();

					nowCurrentage = 1;
					getpageProductsActivity("" + nowCurrentage, "20");
					break;

				default:
					break;
			}

		}

	};
	/**
	 * Origin options from the filter-conditions reply. They are shared by reference with every
	 * origin popup.
	 */
	private List<ResultShopConditionShopArea> listShopAreaGN = new ArrayList<ResultShopConditionShopArea>();
	/**
	 * Opens the origin popup with the shared option list and the committed origins. The argument
	 * must be an `ArrayList` at run time because of the cast.
	 */
	private void showPopupWindowTopShopArea(List<ResultSpecialRearchType2> list) {

		popupWindowAllShopArea = new PopupWindowAllShopArea(
				StoreHomeActivityNew.this, itemShopAreaClick, listShopAreaGN, (ArrayList<ResultSpecialRearchType2>) list);

		int yTop = lytTop.getMeasuredWidth();
		int xTop = lytTop.getMeasuredHeight();
		int[] location4 = new int[2];

		// 获取在整个屏幕内的绝对坐标
		lytTop.getLocationOnScreen(location4);
		popupWindowAllShopArea.showAsDropDown(lytTop);// 设置弹出效果
	}

	/**
	 * Adds an origin to the working selection only if no element already present is `equals` to
	 * it.
	 */
	public void setCheckTag4(ResultSpecialRearchType2 shopArea) {
		boolean rtn = false;
		for (int i = 0; i < listTage4Check.size(); i++) {
			if (shopArea.equals(listTage4Check.get(i))) {
				rtn = true;
			}
		}
		if (!rtn) {
			listTage4Check.add(shopArea);
		}
	}

	/**
	 * Removes the first matching origin from the working selection. An absent element changes
	 * nothing.
	 */
	public void setNoCheckTag4(ResultSpecialRearchType2 shopArea) {
		listTage4Check.remove(shopArea);
	}
	// 产地--------------------------------------结束

	public void cleartag() {
		// Drops every origin, both working and committed, redraws the tab labels and reloads
		// products from page 1. Categories, price and sort are left as they are.
		listTage4CheckOk.clear();
		listTage4Check.clear();
		initTagHeadView();
		nowCurrentage = 1;
		getpageProductsActivity("" + nowCurrentage, "20");

	}

	/**
	 * Order matters here. The receiver is registered and the layout set before `initView` finds
	 * the views, and `initView` creates the adapter before `initData` starts the requests whose
	 * handler cases write into it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// From Android 4.4 (KitKat) on, the status bar is made translucent so the layout can draw
		// behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Action strings the receiver handles. An action not added here is never delivered to it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("storeBuyLister");
		intentFilter.addAction("shopcarshow");
		intentFilter.addAction("shopcarhide");
		intentFilter.addAction("storeAd");
		intentFilter.addAction("storeCaty");
		intentFilter.addAction("storeTongzhi");
		intentFilter.addAction("storeType");
		intentFilter.addAction("storeSearch");
		intentFilter.addAction("storehashead");
		this.mContext = this;
		contractStatusReceiver = new ContractStatusReceiver();
		// Registered for the activity's whole life and paired with `unregisterReceiver` in
		// `onDestroy`.
		mContext.registerReceiver(contractStatusReceiver, intentFilter);
		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.fragment_store_new);
		user = UserService.get(this);


		initView();
		initData();

	}





	/**
	 * Starts the screen's requests: header data, product page 1 with size "10", the cart count
	 * when the stored user has a phone number, and the filter options. The replies are independent
	 * and may arrive in any order. Both refresh paths call this again.
	 */
	private void initData() {

		getSearchTypeForIndex();
		nowCurrentage = 1;
		getpageProductsActivity("" + nowCurrentage, "10");
		// 请求购物车数量
		if(!Utils.isNull(user.getTelNum())){
			tvShopCarNum.setVisibility(View.VISIBLE);
			getShopCartNum();
		}else{
			tvShopCarNum.setVisibility(View.GONE);
		}



		// Filter options are fetched on every refresh. The 400 case clears and refills the shared
		// option lists each time.
		getShopCondition();
	}




	/**
	 * Binds views, sets up the filter tabs and the recycler with its two-column grid and adapter,
	 * and wires click and refresh listeners.
	 */
	private void initView() {






		rltTopShow  = (RelativeLayout)findViewById(R.id.rltTopShow);

		rltSearch11 = (RelativeLayout) findViewById(R.id.rltSearch11);
		ivBack11 = (ImageView) findViewById(R.id.ivBack11);
		lytTop = (LinearLayout) findViewById(R.id.lytTop);
		rlt11 = (RelativeLayout) findViewById(R.id.rlt11);
		tv11 = (TextView) findViewById(R.id.tv11);
		rlt22 = (RelativeLayout) findViewById(R.id.rlt22);
		tv22 = (TextView) findViewById(R.id.tv22);
		rlt33 = (RelativeLayout) findViewById(R.id.rlt33);
		tv33 = (TextView) findViewById(R.id.tv33);
		rlt44 = (RelativeLayout) findViewById(R.id.rlt44);
		tv44 = (TextView) findViewById(R.id.tv44);


		// Kept not clickable until the 400 case finds non-empty options.
		rlt22.setClickable(false);
		rlt33.setClickable(false);


		rltSearch11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setSearch();
			}
		});

		// `NoDoubleClickListener` wraps each tab so that a rapid second tap does not open a second
		// popup.
		rlt11.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				showPopupWindowTopSort();

			}
		});

		rlt22.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {

				showPopupWindowTopHotelType(listTage2CheckOk);

			}
		});



		rlt33.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {

				showPopupWindowTopShopArea(listTage4CheckOk);
			}
		});

		rlt44.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {

				showPopupWindowHotel();
			}
		});


		ivBack11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});





		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		rltShopCar = (RelativeLayout) findViewById(R.id.rltShopCar);
		tvShopCarNum = (TextView) findViewById(R.id.tvShopCarNum);
		ivShopCar = (ImageView) findViewById(R.id.ivShopCar);

		swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
		recycler = (BaseRecyclerView) findViewById(R.id.recycler);
		mProgressBar = (ImageView) findViewById(R.id.head_progressBar);
		// The loading image's drawable must be an `AnimationDrawable`, or this cast throws. Its
		// animation starts at once.
		animationDrawable = (AnimationDrawable) mProgressBar.getDrawable();
		animationDrawable.start();
		swipe.setEnabled(true);
		layoutManager = new GridLayoutManager(this, 2);
		// Span size per row type on the two-column grid. Header rows and the two full-width item
		// types take both columns, and a normal product takes one. For example, a header then four
		// products lays out as one full row followed by two rows of two.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int type = specialtyStoreListAdapter.getItemViewType(position);
				// 头部与两种整行条目占满两列，普通商品占一列
				if (type == BaseRecyclerAdapter.ItemType.HEADER.getType()
						|| type == BaseRecyclerAdapter.ItemType.ITEMONE.getType()
						|| type == BaseRecyclerAdapter.ItemType.ITEMTWO.getType()) {
					return 2;
				}
				if (type == BaseRecyclerAdapter.ItemType.ITEM.getType()) {
					return 1;
				}
				return 0;
			}
		});

		// `callback` is a field initialised where it is declared, so it already exists when it is
		// passed here.
		recycler.setLayoutManager(layoutManager);
		recycler.setRefreshCallback(callback);

		// The adapter wraps `resultStoreGrid2` itself. The 10101 case clears that list and then
		// notifies the adapter.
		specialtyStoreListAdapter = new SpecialtyStoreHomeAdapter(this, (ArrayList<ResultStoreGrid2>) resultStoreGrid2);

		specialtyStoreListAdapter.setHasHead(true);
		specialtyStoreListAdapter.setHasFooter(true);
		recycler.setAdapter(specialtyStoreListAdapter);




		//购物车点击
		rltShopCar.setOnClickListener(new NoDoubleClickListener() {

			// Reloads the user on each tap so that a login made elsewhere counts. A user with a
			// phone number opens the cart; no user, or no phone number, opens login.
			@Override
			protected void onNoDoubleClick(View v) {

				user = UserService.get(StoreHomeActivityNew.this);

				if(!Utils.isNull(user)){
					if(!Utils.isNull(user.getTelNum())){
						Intent intent = new Intent(StoreHomeActivityNew.this,ShopCarActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(StoreHomeActivityNew.this,LoginActivity.class);
						startActivity(intent);

					}
				}else{
					Intent intent = new Intent(StoreHomeActivityNew.this,LoginActivity.class);
					startActivity(intent);
				}


			}
		});



		// 下拉加载动作
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Waits 1.5 seconds, ends the refresh indicator and only then reloads everything
				// through `initData`.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipe.setRefreshing(false);
						swipe.stopRefresh();

						initData();
					}
				}, 1500);

			}

			@Override
			public void onLoose() {

			}

			@Override
			public void onNormal() {

			}
		});
	}

	BaseRecyclerView recycler;
	SwipeRefreshLayout swipe;
	SpecialtyStoreHomeAdapter specialtyStoreListAdapter;
	private RelativeLayout rltTopShow,rltTongzhi;
	/**
	 * Recycler refresh hooks. A pull-to-refresh reloads after 2 seconds, and load-more requests
	 * the next page while pages remain.
	 */
	BaseRefreshCallback callback = new BaseRefreshCallback() {
		@Override
		public void doRefresh() {

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {


					swipe.setRefreshing(false);


					initData();

				}
			}, 2000);
		}

		@Override
		public void doLoadMore() {

			// Without a previous reply that includes a total page count, load-more does nothing.
			if (Utils.isNull(resultStoreGrid)) {
				return;
			}
			if (Utils.isNull(resultStoreGrid.getData())) {
				return;
			}
			if (Utils.isNull(resultStoreGrid.getData().getTotalPage())) {
				return;
			}

			// 如果总页数﹥1 下拉加载更多

			if (resultStoreGrid.getData().getTotalPage() > 1) {

				System.out.println("===================== come in =====================" + nowCurrentage);

				// Stops at the last page with a toast. For example, with totalPage 3 and
				// `nowCurrentage` 2, the counter becomes 3 and page 3 is requested; the next call
				// only shows "没有更多了！".
				if (nowCurrentage >= resultStoreGrid.getData().getTotalPage()) {

					Toast.makeText(StoreHomeActivityNew.this,
							"没有更多了！", Toast.LENGTH_LONG).show();
					return;
				} else {
					nowCurrentage++;
				}

				getpageProductsActivity("" + nowCurrentage, "20");

			}

		}

	};







	/**
	 * True while the cart button is slid away. It makes both animations run only on a real state
	 * change, so repeated hide or show broadcasts do nothing.
	 */
	private boolean isStart = false;
	private TranslateAnimation animation1,animation2;
	/**
	 * Slides the cart button 180 pixels to the right over one second. `setFillAfter(true)` keeps
	 * it drawn at the end position.
	 */
	private void toStartanimation(){
		if (!isStart) {

			animation1 = new TranslateAnimation(0,180,0,0);
			animation1.setDuration(1000);//设置动画持续时间
			animation1.setFillAfter(true);
			isStart = true;
			rltShopCar.startAnimation(animation1);
			animation1.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}

	/**
	 * Reverses the slide, moving the cart button from 180 pixels back to its layout position,
	 * again kept there after it ends.
	 */
	private void toEndanimation(){
		if (isStart) {

			animation2= new TranslateAnimation(180,0,0,0);
			animation2.setDuration(1000);//设置动画持续时间
			animation2.setFillAfter(true);
			isStart = false;
			rltShopCar.startAnimation(animation2);
			animation2.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
		}
	}



	//商店监听类
	class ContractStatusReceiver extends BroadcastReceiver {
		/**
		 * Dispatches on the broadcast action. Each `if` compares against one action, and an early
		 * `return` ends handling of that broadcast.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			// 商品跳转
			if (intent.getAction().equals("storeBuyLister")) {

				// Opens `StoreDetailsActivity` with the "code" extra copied from the broadcast.
				Intent intent2 = new Intent();
				intent2.setClass(StoreHomeActivityNew.this,
						StoreDetailsActivity.class);
				intent2.putExtra("code", intent.getStringExtra("code"));
				startActivity(intent2);
			}

			// "shopcarshow" brings the cart button back and "shopcarhide" slides it away, through
			// the two guarded animation methods.
			if (intent.getAction().equals("shopcarshow")) {
				toEndanimation();
			}

			if (intent.getAction().equals("shopcarhide")) {
				toStartanimation();
			}

			// 轮播跳转
			if (intent.getAction().equals("storeAd")) {
				// Banner tap: the "position" extra is a string index into `shopIndex`, and the
				// entry's `outHref` is passed as "code" to `StoreDetailsActivity`.
				if (Utils.isNull(resultStoreSearchTypePart)) {
					return;
				}
				if (Utils.isNull(resultStoreSearchTypePart.getData())) {
					return;
				}
				if (Utils.isNull(resultStoreSearchTypePart.getData()
						.getShopIndex().size() == 0)) {
					return;
				}
				int position;
				// `Integer.parseInt` throws `NumberFormatException` for a null or non-numeric
				// string, so a missing or bad extra simply ends handling.
				try {
					position = Integer.parseInt(intent.getStringExtra("position"));
				} catch (NumberFormatException e) {
					return;
				}
				// Rejects indexes outside the current `shopIndex`, which can change size on each
				// refresh.
				if (position < 0 || position >= resultStoreSearchTypePart.getData()
						.getShopIndex().size()) {
					return;
				}
				if (Utils.isNull(resultStoreSearchTypePart.getData()
						.getShopIndex().get(position))) {
					return;
				}

				Intent intent2 = new Intent();
				intent2.setClass(StoreHomeActivityNew.this,
						StoreDetailsActivity.class);
				intent2.putExtra("code", resultStoreSearchTypePart.getData()
						.getShopIndex().get(position).getOutHref());
				startActivity(intent2);


			}


			// 跳转特产
			if (intent.getAction().equals("storeCaty")) {
				if (Utils.isNull(resultStoreSearchTypePart)) {
					return;
				}
				if (Utils.isNull(resultStoreSearchTypePart.getData())) {
					return;
				}

				// Category shortcut: a null id ends handling. Otherwise every feature whose id
				// equals it is collected, and the list is sent as JSON under "listCatyStr".
				String id = intent.getStringExtra("id");
				if (id == null) {
					return;
				}


				// Several features with the same id are all included. No match sends an empty JSON
				// array.
				List<ResultSpecialRearchType3> list = new ArrayList<ResultSpecialRearchType3>();
				list.clear();
				for (int i = 0; i < resultStoreSearchTypePart.getData().getShopFeature().size(); i++) {
					if (id.equals(resultStoreSearchTypePart.getData().getShopFeature().get(i).getId())) {
						list.add(resultStoreSearchTypePart.getData()
								.getShopFeature().get(i));
					}
				}


				Intent intent2 = new Intent();
				Gson gson = new Gson();

				intent2.setClass(StoreHomeActivityNew.this,
						StoreListActivityNew.class);
				intent2.putExtra("listCatyStr", gson.toJson(list));
				startActivity(intent2);

			}


			// 跳转产地
			if (intent.getAction().equals("storeType")) {

			}

			// 跳转通知
			if (intent.getAction().equals("storeTongzhi")) {
				if (Utils.isNull(resultSpecialRearchType)) {
					return;
				}
				if (Utils.isNull(resultSpecialRearchType.getData())) {
					return;
				}

				if (Utils.isNull(resultSpecialRearchType.getData().getShopAd())) {
					return;
				}

				if (Utils.isNull(resultSpecialRearchType.getData().getShopAd().getUrl())) {
					return;
				}

				DateUtils.JumpAll(
						StoreHomeActivityNew.this,
						resultSpecialRearchType.getData().getShopAd().getUrl());

			}

			// 跳转搜索
			if (intent.getAction().equals("storeSearch")) {

				Intent intent1 = new Intent(StoreHomeActivityNew.this,AllSpecialtyStoreSearchActivity.class);
				startActivity(intent1);

			}

			//是否显示分类头
			if (intent.getAction().equals("storehashead")) {
				// The "has" and "hasbody" extras accept "T" or "F". Any other value, or a missing
				// extra, leaves that part unchanged.
				String  has = intent.getStringExtra("has");
				String hasbody = intent.getStringExtra("hasbody");
				// "has" toggles `rltTopShow`.
				if(!Utils.isNull(has)){
					if(has.equals("T")){
						rltTopShow.setVisibility(View.VISIBLE);
					}else if(has.equals("F")){
						rltTopShow.setVisibility(View.GONE);
					}


				}

				// "hasbody" toggles the pinned filter bar `lytTop`. Hiding it also calls the
				// adapter's `setBottomBarShow`.
				if(!Utils.isNull(hasbody)){
					if(hasbody.equals("T")){
						lytTop.setVisibility(View.VISIBLE);

					}else if(hasbody.equals("F")){
						lytTop.setVisibility(View.GONE);
						specialtyStoreListAdapter.setBottomBarShow();
					}
				}






			}


		}



	}

	/**
	 * Opens `StoreDetailsActivityNew` with the product's code, unlike the broadcast path, which
	 * opens `StoreDetailsActivity`.
	 */
	public void setStoreBuyGridList(ResultStoreGrid2 listGrid) {

		Intent intent2 = new Intent();
		intent2.setClass(StoreHomeActivityNew.this,
				StoreDetailsActivityNew.class);

		intent2.putExtra("code", listGrid.getCode());

		startActivity(intent2);
	}

	/**
	 * Opens the notice target by passing the header reply's `shopAd` URL to `DateUtils.JumpAll`.
	 * Any missing level returns without action.
	 */
	public void setTongzhi(){
		if (Utils.isNull(resultStoreSearchTypePart)) {
			return;
		}
		if (Utils.isNull(resultStoreSearchTypePart.getData())) {
			return;
		}

		if (Utils.isNull(resultStoreSearchTypePart.getData().getShopAd())) {
			return;
		}

		if (Utils.isNull(resultStoreSearchTypePart.getData().getShopAd().getUrl())) {
			return;
		}

		DateUtils.JumpAll(
				StoreHomeActivityNew.this,
				resultStoreSearchTypePart.getData().getShopAd().getUrl());
	}

	public void setSearch(){


		Intent intent1 = new Intent(StoreHomeActivityNew.this, AllSpecialtyStoreSearchActivity.class);
		startActivity(intent1);
	}

	/**
	 * The argument is a banner page number. It is turned into a `shopIndex` index through
	 * `bannerIndexes`, so pages skipped for lack of a picture do not shift the mapping.
	 */
	public void setAd(int position){
		position = bannerIndexes.get(position);
		if(Utils.isNull(resultStoreSearchTypePart.getData().getShopIndex().get(position))){
			return;
		}
		DateUtils.JumpAll(StoreHomeActivityNew.this, resultStoreSearchTypePart.getData().getShopIndex().get(position).getOutHref());
	}
	/**
	 * Scrolls so that position 2 sits at the top, shows both header bars and opens the sort popup.
	 * `GridLayoutManager` extends `LinearLayoutManager`, so the cast holds.
	 */
	public void setClickrlt1(){
		LinearLayoutManager layoutManager = (LinearLayoutManager)
				recycler.getLayoutManager();
		layoutManager.scrollToPositionWithOffset(2,0);

		lytTop.setVisibility(View.VISIBLE);
		rltTopShow.setVisibility(View.VISIBLE);
		showPopupWindowTopSort();
	}


	/**
	 * Same scroll and header display as `setClickrlt1`, then opens the category popup with the
	 * committed categories.
	 */
	public void setClickrlt2(){

		LinearLayoutManager layoutManager = (LinearLayoutManager)
				recycler.getLayoutManager();
		layoutManager.scrollToPositionWithOffset(2,0);

		lytTop.setVisibility(View.VISIBLE);
		rltTopShow.setVisibility(View.VISIBLE);
		showPopupWindowTopHotelType(listTage2CheckOk);
	}

	/**
	 * Same scroll and header display, then opens the origin popup with the committed origins.
	 */
	public void setClickrlt3(){
		LinearLayoutManager layoutManager = (LinearLayoutManager)
				recycler.getLayoutManager();
		layoutManager.scrollToPositionWithOffset(2,0);
		lytTop.setVisibility(View.VISIBLE);
		rltTopShow.setVisibility(View.VISIBLE);
		showPopupWindowTopShopArea(listTage4CheckOk);
	}

	/**
	 * Overload with an empty body. The layout argument is not read.
	 */
	public void setClickrlt3(LinearLayout layout){

	}

	/**
	 * Same scroll and header display, then opens the price popup at the current range.
	 */
	public void setClickrlt4(){
		LinearLayoutManager layoutManager = (LinearLayoutManager)
				recycler.getLayoutManager();
		layoutManager.scrollToPositionWithOffset(2,0);
		lytTop.setVisibility(View.VISIBLE);
		rltTopShow.setVisibility(View.VISIBLE);
		showPopupWindowHotel();
	}

	/**
	 * Collects the header features whose id equals `id` and opens `StoreListActivityNew` with them
	 * as JSON under "listCatyStr". Unlike the broadcast path, `id` is not checked for null here.
	 */
	public void setStoreCaty(String id){
		if (Utils.isNull(resultStoreSearchTypePart)) {
			return;
		}
		if (Utils.isNull(resultStoreSearchTypePart.getData())) {
			return;
		}

		List<ResultSpecialRearchType3> list = new ArrayList<ResultSpecialRearchType3>();
		list.clear();
		for (int i = 0; i < resultStoreSearchTypePart.getData().getShopFeature().size(); i++) {
			if (id.equals(resultStoreSearchTypePart.getData().getShopFeature().get(i).getId())) {
				list.add(resultStoreSearchTypePart.getData()
						.getShopFeature().get(i));
			}
		}


		Intent intent2 = new Intent();
		Gson gson = new Gson();

		intent2.setClass(StoreHomeActivityNew.this,
				StoreListActivityNew.class);
		intent2.putExtra("listCatyStr", gson.toJson(list));
		startActivity(intent2);
	}

	/**
	 * Wraps the origin at `position` of the header's `shopArea` in a one-element list and passes
	 * it as JSON under "listAreaStr". The position must be a valid index of that list.
	 */
	public void setStoreArea(int position){
		if (Utils.isNull(resultStoreSearchTypePart)) {
			return;
		}
		if (Utils.isNull(resultStoreSearchTypePart.getData())) {
			return;
		}


		List<ResultSpecialRearchType2> list = new ArrayList<ResultSpecialRearchType2>();
		list.clear();

		Intent intent3 = new Intent();
		list.add(resultStoreSearchTypePart.getData()
				.getShopArea().get(position));
		Gson gson3 = new Gson();
		intent3.setClass(StoreHomeActivityNew.this,
				StoreListActivityNew.class);
		intent3.putExtra("listAreaStr", gson3.toJson(list));
		startActivity(intent3);
	}

	/**
	 * Passes the coupon entity's URL to `DateUtils.JumpAll`. It does nothing until `getShowCoupon`
	 * has stored an entity with a URL.
	 */
	public void setJumpUrl(){
		if (!Utils.isNull(myNewCouponEntity)) {
			if(!Utils.isNull(myNewCouponEntity.getData().getUrl())){
				DateUtils.JumpAll(StoreHomeActivityNew.this, myNewCouponEntity.getData().getUrl());
			}
		}
	}

	/**
	 * Builds a new horizontal-list adapter over the origins and hands it to the home adapter. The
	 * cast needs an `ArrayList`, which Gson produces for `List` fields by default.
	 */
	public void setProductQuanyiList(List<ResultSpecialRearchType2> listShopArea){
		if (!Utils.isNull(StoreHomeActivityNew.this)) {
			//判断是否是空

			mAdapter7 = new HorizontalScrollViewAdapter7(StoreHomeActivityNew.this,((ArrayList<ResultSpecialRearchType2>)listShopArea));
			specialtyStoreListAdapter.setHorizontalScrollViewAdapter7(mAdapter7);
		}
	}







	/**
	 * Creates the activity with its constructor. `paramContent` is not read.
	 */
	public static StoreHomeActivityNew newInstance(String paramContent) {
		StoreHomeActivityNew f = new StoreHomeActivityNew();
		return f;
	}





	/**
	 * The view id is read and discarded, so this click handler has no effect.
	 */
	@Override
	public void onClick(View view) {

		view.getId();

	}






	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the `registerReceiver` call in `onCreate`, using the same context and
		// receiver.
		mContext.unregisterReceiver(contractStatusReceiver);

	}


	/**
	 * Re-reads the user each time the screen returns, so the cart badge follows logins and logouts
	 * made on other screens.
	 */
	@Override
	public void onResume() {
		super.onResume();

		user = UserService.get(StoreHomeActivityNew.this);

		// 请求购物车数量
		if(!Utils.isNull(user.getTelNum())){
			tvShopCarNum.setVisibility(View.VISIBLE);
			getShopCartNum();
		}else{
			tvShopCarNum.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}


	/**
	 * Posts type "shop_goods" and, for code "200" with non-empty data, stores the parsed
	 * `MyNewCouponEntity` that `setJumpUrl` reads. Token and user id are saved in fields but not
	 * sent.
	 */
	private void getShowCoupon() {

		user = UserService.get(this);
		token = user.getToken();
		userId = user.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "shop_goods");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.store.example/sys/listShowCoupFlag.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(StoreHomeActivityNew.this)) {
							Toaster.showLong(StoreHomeActivityNew.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(StoreHomeActivityNew.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						System.out.println("是否显示优惠券="+arg0.result);
						try {
							JSONObject json = new JSONObject(arg0.result);

							String code = json.getString("code");

							if (code != null && code.equals("200")) {

								Gson gson = new Gson();



								if (Utils.isNull(json.getString("data"))) {
									return;
								}

								// The whole reply is parsed, not only "data", so
								// `MyNewCouponEntity` must match the full reply.
								myNewCouponEntity = gson.fromJson(
										arg0.result,
										MyNewCouponEntity.class);

								if (Utils.isNull(myNewCouponEntity)) {
									return;
								}

								if(!Utils.isNull(myNewCouponEntity.getData().getShowFlag())){
									//判断是否显示优惠券
									if(myNewCouponEntity.getData().getShowFlag().equals("T")){
										Utils.isNull(specialtyStoreListAdapter);
									}else{
										Utils.isNull(specialtyStoreListAdapter);
									}
								}
							} else {
								LogUtils.e("登陆失败" + code);
								String message = json.getString("message");
								if (code.equals("1017")) {
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	// 商城首页上部分接口
	private void getSearchTypeForIndex() {

		// Header request with an empty parameter map. A "200" reply replaces
		// `resultStoreSearchTypePart` and posts code 200; any other code shows the server's
		// "message" text.
		HashMap<String, String> map = new HashMap<String, String>();

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.store.example/shop/searchTypeForIndex.htm",
				Utils.generateRequestParams(map),

				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(StoreHomeActivityNew.this)) {
							UIHelper.show(StoreHomeActivityNew.this, "连接中，请稍后！");
						} else {
							UIHelper.show(StoreHomeActivityNew.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						try {
							JSONObject json = new JSONObject(arg0.result);
							System.out.println("商城首页上部分result="
									+ arg0.result);
							String code = json.getString("code");

							if (code != null && code.equals("200")) {

								Gson gson = new Gson();

								// The field is replaced before the message is posted, so the 200
								// case always reads this reply.
								resultStoreSearchTypePart = gson.fromJson(
										arg0.result,
										ResultStoreSearchTypePart.class);
								Message message = new Message();
								message.what = 200;
								myHandler.sendMessage(message);


							} else {

								String message = json.getString("message");
								Toaster.showLong(StoreHomeActivityNew.this, message);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	// 商品筛选条件

	private void getShopCondition() {

		// Filter-options request. A "200" reply is parsed into `resultShopConditionBean` and code
		// 400 is posted; any other code shows the server's message.
		HashMap<String, String> map = new HashMap<String, String>();
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.store.example/shop/shopCondition.htm", Utils
						.generateRequestParams(map),

				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(StoreHomeActivityNew.this)) {
							UIHelper.show(StoreHomeActivityNew.this, "连接中，请稍后");
						} else {
							UIHelper.show(StoreHomeActivityNew.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();

						try {
							JSONObject json = new JSONObject(arg0.result);
							System.out.println("商品筛选条件==" + arg0.result);
							String code = json.getString("code");

							if (code != null && code.equals("200")) {
								String data = json.getString("data");
								Message message = new Message();
								Gson gson = new Gson();
								resultShopConditionBean = gson.fromJson(arg0.result, ResultShopConditionBean.class);
								message.what = 400;
								myHandler.sendMessage(message);


							} else {
								LogUtils.e("登陆失败" + code);
								String message = json.getString("message");

								Toaster.showLong(StoreHomeActivityNew.this, message);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	/**
	 * Set by the filter-options reply and read only by the 400 case.
	 */
	private ResultShopConditionBean resultShopConditionBean;
	/**
	 * Builds the product query from all current filter state and posts it. The reply becomes
	 * `resultStoreGrid`, and code 10101 or 10102 is chosen by `currentPage`.
	 */
	private void getpageProductsActivity(String currentPage, String pageSize) {

		Map<String, String> params = new HashMap<String, String>();

		// Null paging arguments leave the paging keys out of the request.
		if (!Utils.isNull(currentPage)) {
			params.put("currentPage", currentPage);
		}
		if (!Utils.isNull(pageSize)) {
			params.put("limit", "10");
		}


		if (!Utils.isNull(minPrice)) {
			params.put("priceBudgetMin", minPrice);
		}

		if (!Utils.isNull(maxPrice) && !maxPrice.equals("不限")) {
			params.put("priceBudgetMax", maxPrice);
		}

		// When both price flags are "T", the second `put` overwrites the first with "DESC". The
		// sort handler never sets both.
		if (isLowPrice.equals("T")) {
			params.put("priceSort", "ASC");
		}

		if (isHighPrice.equals("T")) {
			params.put("priceSort", "DESC");
		}

		if (enableSort.equals("T")) {
			params.put("enableSort", "T");
		}



		// Committed categories and origins are sent as comma-joined names, in the same form
		// `initTagHeadView` shows. Empty selections send no key.
		if (!Utils.isNull(listTage2CheckOk)) {
			if (!Utils.isEqualsZero(listTage2CheckOk.size())) {
				String typeNames = "";
				for (int i = 0; i < listTage2CheckOk.size(); i++) {
					if (i == 0) {
						typeNames = listTage2CheckOk.get(0).getName();
					} else {
						typeNames += ","
								+ listTage2CheckOk.get(i).getName();
					}
				}
				params.put("category", typeNames);
			}
		}
		if (!Utils.isNull(listTage4CheckOk)) {
			if (!Utils.isEqualsZero(listTage4CheckOk.size())) {
				String areaNames = "";
				for (int i = 0; i < listTage4CheckOk.size(); i++) {
					if (i == 0) {
						areaNames = listTage4CheckOk.get(0).getName();
					} else {
						areaNames += ","
								+ listTage4CheckOk.get(i).getName();
					}
				}
				params.put("area", areaNames);
			}
		}



		// The user id and token are attached when a stored user has them. Otherwise the request
		// goes without them.
		User user = UserService.get(StoreHomeActivityNew.this);
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getUserId())){
				params.put("userId", "" +user.getUserId());
			}
			if(!Utils.isNull(user.getToken())){
				params.put("token", user.getToken());
			}
		}




		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.store.example/shop/pageGoodsInfo.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

						UIHelper.showLoadingDialog(StoreHomeActivityNew.this,
								"加载中...");
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(StoreHomeActivityNew.this)) {
							UIHelper.show(StoreHomeActivityNew.this, "连接中，请稍后！");
						} else {
							UIHelper.show(StoreHomeActivityNew.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						UIHelper.closeLoadingDialog();

						try {
							JSONObject json = new JSONObject(arg0.result);
							System.out.println("分页查询产品gridview==" + arg0.result);
							String code = json.getString("code");

							if (code != null && code.equals("200")) {

								Gson gson = new Gson();


								resultStoreGrid = gson.fromJson(arg0.result,
										ResultStoreGrid.class);

								if (Utils.isNull(resultStoreGrid)) {
									return;
								}
								if (Utils.isNull(resultStoreGrid.getData())) {
									return;
								}


								// Page 1 posts 10101, which replaces the grid. Any higher page
								// posts 10102, which appends. `currentPage` is always built from
								// an int, so it parses.
								if (Integer.parseInt(currentPage) > 1) {
									Message message = new Message();
									message.what = 10102;
									myHandler.sendMessage(message);


								} else {
									Message message = new Message();
									message.what = 10101;
									myHandler.sendMessage(message);

								}

							} else {

								String message = json.getString("message");
								Toaster.showLong(StoreHomeActivityNew.this, message);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}



	//获取购物车数量
	private void getShopCartNum() {
		// Sends the stored token and user id. The caller shows this request only for a user with a
		// phone number.
		user = UserService.get(StoreHomeActivityNew.this);
		Map<String, String> params = new HashMap<String, String>();

		params.put("token", user.getToken());
		params.put("userId", "" + user.getUserId());

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.store.example/shop/getNum.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(StoreHomeActivityNew.this)) {
							UIHelper.show(StoreHomeActivityNew.this, "连接中，请稍后！");
						} else {
							UIHelper.show(StoreHomeActivityNew.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();

						try {
							JSONObject json = new JSONObject(arg0.result);
							System.out.println("加入购物车了没？=" + arg0.result);
							String code = json.getString("code");

							if (code != null && code.equals("200")) {
								String  data = json.getString("data");
								// "data" holds the cart count as a string. 0 hides the badge; any
								// other number shows it as the badge text.
								if(Integer.parseInt(data) == 0){
									tvShopCarNum.setVisibility(View.GONE);
								}else{
									tvShopCarNum.setVisibility(View.VISIBLE);
									setTextView(tvShopCarNum,data,null,null);
								}

							} else {
								LogUtils.e("登陆失败" + code);
								String message = json.getString("message");

								Toaster.showLong(StoreHomeActivityNew.this, message);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}


	/**
	 * Empty body. The view argument is not read.
	 */
	private void initAdView2(View view) {

	}



	/**
	 * Returns a fixed page name string for `BaseActivity`.
	 */
	@Override
	public String getPageName() {
		return "HolidayBaseListFragmentPage";
	}




	/**
	 * Empty body required by `AdapterView.OnItemClickListener`. This class never registers itself
	 * as that listener.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {

	}

	/**
	 * Empty body required by `MediaPlayer.OnPreparedListener`.
	 */
	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {

	}
}
