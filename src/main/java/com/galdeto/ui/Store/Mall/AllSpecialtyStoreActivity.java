/*
 * Shows a paged list of specialty products that can be filtered by area and by category, with a
 * floating cart button. onCreate reads preselected filter names and ids from the launching intent,
 * then initData requests the filter options and the first product page. Each HTTP callback parses
 * JSON into a shared result field and posts a message to myHandler, whose what value picks the
 * step: 0 fills the two filter lists, 1 replaces the product list, 2 appends a later page. Picking
 * a dropdown entry sets areaId or categoryId and reloads from page 1, while nowSearchTyp records
 * which list the single dropdown shows. A broadcast receiver slides the cart button out or back.
 */
package com.galdeto.ui.Store.Mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MySpecialtyAdapter;
import com.galdeto.adapter.MySpecialtySearchKeyAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.specialty.ResultSearchSpecialty;
import com.galdeto.entity.specialty.ResultSearchType;
import com.galdeto.entity.specialty.SearchSpecialty;
import com.galdeto.entity.specialty.SearchTypeArea;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Search.AllSpecialtyStoreSearchActivity;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.ui.Store.StoreDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the header and filter views and as the item listener for both the
 * dropdown and the product list; the handlers tell sources apart by view id or by parent.
 */
public class AllSpecialtyStoreActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView ivBack;
	private TextView tvTitle;
	private ImageView ivSearch;
	private RelativeLayout rltDefault;
	private TextView tvFailure;
	private TextView tvLoad;
	private RelativeLayout rltShopCar;
	private TextView tvShopCarNum;
	private ImageView ivShopCar;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the same instance must be kept
	 * between the two calls.
	 */
	private AllSpecialtyStoreActivity.ContractStatusReceiver contractStatusReceiver;
	private CustomListView customListView;
	private View mMainView;
	private ListView lvSelectStr;
	private LinearLayout lytSelectStr;
	/**
	 * Area options from the filter-type response, with an "all" entry of id "-1" at index 0 once
	 * loaded; dropdown positions index straight into this list.
	 */
	private List<SearchTypeArea> listBase = new ArrayList<SearchTypeArea>();
	/**
	 * Category options, built the same way as listBase with the "all" entry at index 0.
	 */
	private List<SearchTypeArea> listCategory = new ArrayList<SearchTypeArea>();
	private TextView tvBaseName;
	private ImageView ivBaseUp;
	private ImageView ivBaseDown;
	private RelativeLayout rltSelectBase;
	private TextView tvFreshName;
	private ImageView ivFreshUp;
	private ImageView ivFreshDown;
	private RelativeLayout rltSelectFresh;
	private User user;
	private RelativeLayout rltClose;
	/**
	 * Replaced by each filter-type response before message 0 is posted; it starts non-null, so
	 * case 0 only returns early once a response lacks data.
	 */
	private ResultSearchType resultSearchType = new ResultSearchType();
	private MySpecialtySearchKeyAdapter mySpecialtySearchKeyAdapter;
	/**
	 * Backing list handed to MySpecialtyAdapter at creation; case 1 clears and refills it, and
	 * case 2 appends each later page to it.
	 */
	private List<SearchSpecialty> searchList = new ArrayList<SearchSpecialty>();
	/**
	 * Last page requested. Load-more raises it before sending, a failed later page lowers it
	 * again, and a first-page result resets it to 1. Example: showing page 2 of 3, load-more sets
	 * 3 and requests "3"; if that fails it drops back to 2, so the next scroll retries page 3.
	 */
	private int nowCurrentage = 1;
	/**
	 * Latest product response, overwritten by every page request; the load-more listener reads
	 * totalPage from whichever response is current when it fires.
	 */
	private ResultSearchSpecialty resultSearchSpecialty = new ResultSearchSpecialty();
	private MySpecialtyAdapter mySpecialtyAdapter;
	/**
	 * Area filter sent with product requests; it starts as the intent's area id and changes when
	 * an area entry is picked.
	 */
	private String areaId;
	private String categoryId;
	private boolean isPullDown = false; // 是否是下拉刷新
	private Context mContext;
	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the activity;
	 * every view update after a network response goes through these cases.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Any missing level of the response returns without touching the lists, so the
				// previous options stay in place.
				if (Utils.isNull(resultSearchType)) {
					return;
				}
				if (Utils.isNull(resultSearchType.getData())) {
					return;
				}
				// Both lists are cleared before refilling so a repeated response does not
				// duplicate entries.
				listBase.clear();
				listCategory.clear();
				if (!Utils.isNull(resultSearchType.getData().getArea())
						&& !Utils.isEqualsZero(resultSearchType.getData()
								.getArea().size())) {
					listBase.addAll(resultSearchType.getData().getArea());
					// The "all" entry is prepended with id "-1"; picking it sends areaId "-1"
					// rather than leaving the parameter out.
					SearchTypeArea search = new SearchTypeArea("-1", "全部");
					listBase.add(0, search);
					// Without a preselected area name the label shows "all"; otherwise the shared
					// dropdown adapter is switched to the area list with that name marked.
					if (Utils.isNull(mSearchKey)) {
						// 没有值,显示全部
						tvBaseName.setText("全部");
					} else {
						mySpecialtySearchKeyAdapter.change(
								(ArrayList<SearchTypeArea>) listBase,
								mSearchKey);
					}

				}
				if (!Utils.isNull(resultSearchType.getData().getCategory())
						&& !Utils.isEqualsZero(resultSearchType.getData()
								.getCategory().size())) {
					listCategory
							.addAll(resultSearchType.getData().getCategory());
					SearchTypeArea searchCategory = new SearchTypeArea("-1", "全部");
					listCategory.add(0, searchCategory);
					// The category label is set to "all" only when no category id came with the
					// intent; otherwise the adapter is switched to the category list with the
					// preselected name. When both branches call change, the category list is the
					// one left in the adapter.
					if (Utils.isNull(mSearchIdRight)) {
						tvFreshName.setText("全部");
					} else {
						mySpecialtySearchKeyAdapter.change(
								(ArrayList<SearchTypeArea>) listCategory,
								mSearchKeyRight);
					}
				}

				break;

			// First page: replaces the shown list instead of appending.
			case 1:
				if (Utils.isNull(resultSearchSpecialty)) {
					return;
				}
				if (Utils.isNull(resultSearchSpecialty.getData())) {
					return;
				}
				searchList.clear();
				if (!Utils.isNull(resultSearchSpecialty.getData().getItems())) {
					searchList.addAll(resultSearchSpecialty.getData().getItems());
				} else {
					// A response without an items list returns after searchList was cleared,
					// without updating the adapter or the empty-state view.
					return;
				}

				// An empty first page shows the empty-state view with a "nothing found" text; any
				// items hide it.
				if (resultSearchSpecialty.getData().getItems().size() == 0) {
					rltDefault.setVisibility(View.VISIBLE);
					tvFailure.setText("抱歉,没有找到内容~");

				} else {
					rltDefault.setVisibility(View.GONE);
				}
				isPullDown = false;
				System.out.println("list="
						+ resultSearchSpecialty.getData().getItems().toString());
				// The adapter gets the response's own item list here, while case 2 passes
				// searchList.
				mySpecialtyAdapter
						.change((ArrayList<SearchSpecialty>) resultSearchSpecialty.getData()
								.getItems());
				// Resets the counter because the list now holds only page 1, whatever page number
				// was requested.
				nowCurrentage = 1;
				// Both the refresh and the load-more indicators are stopped 1.5 s later.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						customListView.onRefreshComplete();
						customListView.onLoadMoreComplete();
					}
				}, 1500);
				int totalPage = resultSearchSpecialty.getData().getTotalPage();
				// The load-more listener is installed only when there is more than one page, and
				// once set it stays for later filter changes. Example: with totalPage 3 and
				// nowCurrentage 3, the next scroll shows a "no more" toast and sends nothing.
				if (totalPage > 1) {
					customListView
							.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

								@Override
								public void onLoadMore() {
									if (nowCurrentage >= resultSearchSpecialty
											.getData().getTotalPage()) {
										// 超过总页码
										Toast.makeText(AllSpecialtyStoreActivity.this,
												"没有更多了", 0).show();
										customListView.onLoadMoreComplete();
										return;
									}

									// Incremented before the request; the failure paths in
									// getPageProductEvent step it back.
									nowCurrentage = nowCurrentage + 1;
									getPageProductEvent("" + nowCurrentage,
											"" + 10);
								}
							});
				}

				break;
			// Later page: appends to the existing list rather than replacing it.
			case 2:
				// 加载更多
				rltDefault.setVisibility(View.GONE);
				if (Utils.isNull(resultSearchSpecialty)) {
					return;
				}
				if (Utils.isNull(resultSearchSpecialty.getData())) {
					return;
				}
				if (Utils.isNull(resultSearchSpecialty.getData().getItems())) {
					return;
				}
				// The new page is added to searchList and the whole accumulated list is given to
				// the adapter.
				searchList.addAll(resultSearchSpecialty.getData().getItems());
				mySpecialtyAdapter.change((ArrayList<SearchSpecialty>) searchList);

				customListView.onLoadMoreComplete();
				break;
			}
		}

	};
	/**
	 * These four fields get the intent extras in onCreate; getStringExtra returns null for an
	 * absent extra, replacing these "" initial values.
	 */
	private String mSearchKeyRight = "";
	private String mSearchKey = "";
	private String mSearchId = "";
	private String mSearchIdRight = "";
	/**
	 * Holds "area" or "category" to tell which list the dropdown shows; initData sets it only when
	 * a filter name came with the intent, otherwise a header tap sets it.
	 */
	private String nowSearchTyp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver listens for the two cart actions that slide the cart button.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shopcarshow");
		intentFilter.addAction("shopcarhide");
		contractStatusReceiver = new AllSpecialtyStoreActivity.ContractStatusReceiver();
		registerReceiver(contractStatusReceiver, intentFilter);

		setContentView(R.layout.activity_all_specialty_store);
		// Translucent status bar only on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Loaded before initData, which reads user.getTelNum to decide on the cart count request.
		this.user = UserService.get(this);

		Intent intent = getIntent();
		mSearchKey = intent.getStringExtra("mSearchKey");
		mSearchKeyRight = intent.getStringExtra("mSearchKeyRight");
		mSearchId = intent.getStringExtra("mSearchId");
		mSearchIdRight = intent.getStringExtra("mSearchIdRight");
		// The intent ids become the request filters, so the first page request is already
		// filtered.
		areaId = mSearchId;
		categoryId = mSearchIdRight;
		// initView must run first because initData writes labels and colours on the views it
		// binds.
		initView();
		initData();

	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		rltShopCar = (RelativeLayout) findViewById(R.id.rltShopCar);
		tvShopCarNum = (TextView) findViewById(R.id.tvShopCarNum);
		ivShopCar = (ImageView) findViewById(R.id.ivShopCar);
		tvLoad.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivSearch.setOnClickListener(this);

		customListView = (CustomListView) findViewById(R.id.customListView);
		rltSelectBase = (RelativeLayout) findViewById(R.id.rltSelectBase);
		tvBaseName = (TextView) findViewById(R.id.tvBaseName);
		ivBaseUp = (ImageView) findViewById(R.id.ivBaseUp);
		ivBaseDown = (ImageView) findViewById(R.id.ivBaseDown);
		rltSelectFresh = (RelativeLayout) findViewById(R.id.rltSelectFresh);
		tvFreshName = (TextView) findViewById(R.id.tvFreshName);
		ivFreshUp = (ImageView) findViewById(R.id.ivFreshUp);
		ivFreshDown = (ImageView) findViewById(R.id.ivFreshDown);
		lvSelectStr = (ListView) findViewById(R.id.lvSelectStr);
		lytSelectStr = (LinearLayout) findViewById(R.id.lytSelectStr);
		rltClose = (RelativeLayout) findViewById(R.id.rltClose);

		// One adapter serves both dropdown lists; it starts on the category list with "all"
		// marked, and change swaps the backing list and the marked name.
		mySpecialtySearchKeyAdapter = new MySpecialtySearchKeyAdapter(this,
				(ArrayList<SearchTypeArea>) listCategory, "全部");
		lvSelectStr.setAdapter(mySpecialtySearchKeyAdapter);
		mySpecialtyAdapter = new MySpecialtyAdapter(this,
				(ArrayList<SearchSpecialty>) searchList);
		customListView.setAdapter(mySpecialtyAdapter);
		// Pull-to-refresh only ends the indicator 1.5 s later and sets isPullDown; it sends no
		// request.
		customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				myHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						isPullDown = true;
						customListView.onRefreshComplete();
					}
				}, 1500);
			}
		});

		lvSelectStr.setOnItemClickListener(this);
		tvLoad.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		rltSelectBase.setOnClickListener(this);
		rltClose.setOnClickListener(this);
		rltSelectFresh.setOnClickListener(this);
		customListView.setOnItemClickListener(this);
		// The user is re-read on each tap; the cart opens only for a user with a phone number,
		// otherwise the login screen opens.
		rltShopCar.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View view) {
				user = UserService.get(AllSpecialtyStoreActivity.this);
				if (!Utils.isNull(user)) {
					if (!Utils.isNull(user.getTelNum()))
						startActivity(new Intent(AllSpecialtyStoreActivity.this,
								ShopCarActivity.class));
					else
						startActivity(new Intent(AllSpecialtyStoreActivity.this,
								LoginActivity.class));
				} else
					startActivity(new Intent(AllSpecialtyStoreActivity.this,
							LoginActivity.class));
			}
		});

	}

	private void initData() {
		// Both requests are sent without waiting, so message 0 and message 1 can arrive in either
		// order.
		getSearchSpecialty();
		// 区域特产
		// 判断是右边选中还是左边选中
		if (!Utils.isNull(mSearchKeyRight)) {
			// 右边选中,其他默认
			selectRight();
			// A category name takes precedence. Example: with area name "X" and category name "Y"
			// in the intent, the area label shows "all" and the category label "Y", but the
			// request still carries both intent ids.
			nowSearchTyp = "category";
			setTextView(tvBaseName, "全部", null, null);
			setTextView(tvFreshName, mSearchKeyRight, null, null);
			// 调接口
			getPageProductEvent("" + nowCurrentage, "" + 10);

		} else if (!Utils.isNull(mSearchKey)) {
			// 左边选中,其他默认
			selectLeft();
			nowSearchTyp = "area";
			setTextView(tvBaseName, mSearchKey, null, null);
			setTextView(tvFreshName, "全部", null, null);
			// 调接口
			getPageProductEvent("" + nowCurrentage, "" + 10);

		} else {
			// 直接调接口
			getPageProductEvent("" + nowCurrentage, "" + 10);

		}
		// The cart count is fetched only when the user has a phone number; otherwise the badge is
		// hidden.
		if (!Utils.isNull(user.getTelNum())) {
			tvShopCarNum.setVisibility(View.VISIBLE);
			getShopCartNum();
		} else {
			tvShopCarNum.setVisibility(View.GONE);
		}

	}

	/**
	 * Highlights the area header and greys the category header; selectRight does the reverse.
	 */
	public void selectLeft() {
		tvBaseName.setTextColor(getResources().getColor(R.color.color_main));
		tvFreshName.setTextColor(getResources().getColor(R.color.color_333));
	}

	public void selectRight() {
		tvBaseName.setTextColor(getResources().getColor(R.color.color_333));
		tvFreshName.setTextColor(getResources().getColor(R.color.color_main));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivSearch:
			startActivity(new Intent(AllSpecialtyStoreActivity.this,
					AllSpecialtyStoreSearchActivity.class));
			overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		case R.id.rltClose:
			lytSelectStr.setVisibility(View.GONE);
			break;
		case R.id.rltSelectBase:
			// Switches the dropdown to the area list with the current label marked. If the panel
			// is open on areas, the tap closes it; if it is open on categories, it stays open and
			// changes list.
			selectLeft();
			mySpecialtySearchKeyAdapter.change(
					(ArrayList<SearchTypeArea>) listBase, tvBaseName.getText()
							.toString());
			if (lytSelectStr.getVisibility() == View.VISIBLE) {
				// 已经显示
				if (nowSearchTyp.equals("area"))
					lytSelectStr.setVisibility(View.GONE);
				else
					lytSelectStr.setVisibility(View.VISIBLE);
			} else {
				lytSelectStr.setVisibility(View.VISIBLE);
			}

			nowSearchTyp = "area";
			break;
		case R.id.rltSelectFresh:
			selectRight();
			mySpecialtySearchKeyAdapter.change(
					(ArrayList<SearchTypeArea>) listCategory, tvFreshName
							.getText().toString());
			// Same toggle as the area header: it closes only when the panel already shows
			// categories.
			if (lytSelectStr.getVisibility() == View.VISIBLE) {
				// 已经显示
				if (nowSearchTyp.equals("category")) {
					System.out.println("nowSearchTyp=" + nowSearchTyp);
					lytSelectStr.setVisibility(View.GONE);
				} else
					lytSelectStr.setVisibility(View.VISIBLE);
			} else {
				lytSelectStr.setVisibility(View.VISIBLE);
			}

			nowSearchTyp = "category";
			break;
		// Retries page 1 with the current filters; the resulting message 1 resets the page
		// counter.
		case R.id.tvLoad:
			// 调接口
			getPageProductEvent("1", "10");
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Product-list taps also arrive here but have no branch, so only dropdown picks act.
		if (parent == lvSelectStr) {
			if (nowSearchTyp.equals("area")) {
				System.out.println("click111="
						+ listBase.get(position).toString());
				lytSelectStr.setVisibility(View.GONE);
				// The label, the stored id and the request filter all take the picked entry, then
				// page 1 is requested so message 1 replaces the list.
				setTextView(tvBaseName, listBase.get(position).getName(), null,
						null);
				mSearchId = listBase.get(position).getId();

				areaId = listBase.get(position).getId();
				// 筛选条件变化,从第一页重新加载
				getPageProductEvent("1", "" + 10);
			} else {
				System.out.println("click222="
						+ listCategory.get(position).toString());
				lytSelectStr.setVisibility(View.GONE);
				setTextView(tvFreshName, listCategory.get(position).getName(),
						null, null);
				mSearchId = listCategory.get(position).getId();
				categoryId = listCategory.get(position).getId();
				// 筛选条件变化,从第一页重新加载
				getPageProductEvent("1", "" + 10);
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(contractStatusReceiver);
	}

	public void jumpDetail(String answerId, String questionId) {

	}

	class ContractStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// "shopcarshow" slides the button back in and "shopcarhide" slides it out.
			if (intent.getAction().equals("shopcarshow")) {
				toEndanimation();
			}
			if (intent.getAction().equals("shopcarhide")) {
				toStartanimation();
			}
		}
	}

	/**
	 * True while the cart button is slid out; it keeps a repeated broadcast from restarting the
	 * same slide.
	 */
	private boolean isStart = false;
	private TranslateAnimation animation1;
	private TranslateAnimation animation2;

	private void toStartanimation() {
		if (!isStart) {
			// Slides 180 px to the right over one second; setFillAfter keeps the button at the end
			// position.
			animation1 = new TranslateAnimation(0, 180, 0, 0);
			animation1.setDuration(1000);// 设置动画持续时间
			animation1.setFillAfter(true);
			isStart = true;
			rltShopCar.startAnimation(animation1);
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

	private void toEndanimation() {

		if (isStart) {
			// Reverse slide from 180 px back to the start, run only when the button is out.
			animation2 = new TranslateAnimation(180, 0, 0, 0);
			animation2.setDuration(1000);// 设置动画持续时间
			animation2.setFillAfter(true);
			isStart = false;
			rltShopCar.startAnimation(animation2);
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

	/**
	 * 商品详情界面
	 */
	public void toDeatil(SearchSpecialty shopCar) {
		// A null product shows a toast; otherwise the detail screen is opened with the product
		// code.
		if (Utils.isNull(shopCar)) {
			showToast("信息有误，请联系客服");
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, StoreDetailsActivity.class);
		intent.putExtra("code", shopCar.getCode());
		startActivity(intent);

	}

	/**
	 * 获取区域特产、卖产品的搜索类型按钮
	 */
	private void getSearchSpecialty() {
		Map<String, String> map = new HashMap<String, String>();

		HttpUtils httpUtils = new HttpUtils();
		// Sends an empty parameter map through Utils.generateRequestParams.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/shop/searchType.htm",
				Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						// 访问网络出错了
						if (HttpUtil
								.detect(AllSpecialtyStoreActivity.this)) {
							// Both branches show the empty-state view with "network failed"; only
							// the toast depends on HttpUtil.detect.
							UIHelper.show(AllSpecialtyStoreActivity.this,
									"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(AllSpecialtyStoreActivity.this,
									"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 访问网络成功了
						rltDefault.setVisibility(View.GONE);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							System.out.println("区域跟生鲜产品="
									+ responseInfo.result);

							// A body without "code" throws JSONException, which is only printed,
							// so nothing is shown.
							String code = jsonObject.getString("code");

							// On "200" the body is parsed a second time with Gson into
							// ResultSearchType; other codes show the server message.
							if (code != null && code.equals("200")) {
								// 成功了
								Gson gson = new Gson();
								resultSearchType = gson.fromJson(
										responseInfo.result,
										ResultSearchType.class);
								Message message = new Message();
								message.what = 0;
								myHandler.sendMessage(message);

							} else {
								String message = jsonObject.getString("message");
								Toaster.showLong(
										AllSpecialtyStoreActivity.this, message);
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

	/**
	 * 获取购物车数量
	 */
	private void getShopCartNum() {
		// Re-reads the user so the token and userId sent are current.
		this.user = UserService.get(AllSpecialtyStoreActivity.this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", user.getToken());
		map.put("userId", user.getUserId() + "");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/shop/getNum.htm",
				Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						// 访问网络出错了
						if (HttpUtil
								.detect(AllSpecialtyStoreActivity.this)) {
							UIHelper.show(AllSpecialtyStoreActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(AllSpecialtyStoreActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 访问网络成功了
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							System.out.println("加入购物车了没？="
									+ responseInfo.result);

							String code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								// The count arrives as a string in "data"; 0 hides the badge, any
								// other value is shown as text.
								String num = jsonObject.getString("data");
								if (Integer.parseInt(num) == 0)
									tvShopCarNum.setVisibility(View.GONE);
								else {
									tvShopCarNum.setVisibility(View.VISIBLE);
									setTextView(tvShopCarNum, num, null, null);
								}
							} else {
								LogUtils.e("登陆失败" + code);
								String message = jsonObject.getString("message");
								Toaster.showLong(
										AllSpecialtyStoreActivity.this, message);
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

	/**
	 * 获取分页单个产品
	 */
	private void getPageProductEvent(final String currentPage, String limit) {
		Map<String, String> map = new HashMap<String, String>();
		// Page and limit are sent as strings, as in the callers' "" + 10.
		map.put("currentPage", currentPage);
		map.put("limit", limit);
		// A filter is left out only when Utils.isNull holds; the "all" id "-1" is still sent.
		if (!Utils.isNull(areaId))
			map.put("areaId", areaId);
		if (!Utils.isNull(categoryId))
			map.put("categoryId", categoryId);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.shop.example/shop/pageGoods.htm",
				Utils.generateRequestParams(map),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						// 访问网络出错了
						if (HttpUtil
								.detect(AllSpecialtyStoreActivity.this)) {
							UIHelper.show(AllSpecialtyStoreActivity.this,
									"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(AllSpecialtyStoreActivity.this,
									"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
						// A failed later page steps the counter back and ends the load-more
						// indicator; page 1 failures leave it unchanged.
						if (Integer.parseInt(currentPage) > 1) {
							nowCurrentage = nowCurrentage - 1;
							customListView.onLoadMoreComplete();
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 访问网络成功了
						rltDefault.setVisibility(View.GONE);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							System.out.println("特产list="
									+ responseInfo.result);

							String code = jsonObject.getString("code");

							// A non-200 response shows the server's message and leaves the list
							// as it was, stepping a later page's counter back. The empty-state
							// view is already hidden above.
							if (code != null && code.equals("200")) {
								// 成功了
								Gson gson = new Gson();
								resultSearchSpecialty = gson.fromJson(
										responseInfo.result,
										ResultSearchSpecialty.class);
								// The route follows the page number the server reports, not the
								// one requested: above 1 appends, otherwise replaces.
								if (resultSearchSpecialty.getData()
										.getCurrentPage() > 1) {
									Message message = new Message();
									message.what = 2;
									myHandler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = 1;
									myHandler.sendMessage(message);
								}

							} else {
								if (Integer.parseInt(currentPage) > 1) {
									nowCurrentage = nowCurrentage - 1;
									customListView.onLoadMoreComplete();
								}
								String message = jsonObject.getString("message");
								Toaster.showLong(
										AllSpecialtyStoreActivity.this, message);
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
		this.user = UserService.get(this);
		// onResume also runs after onCreate, so on first show the count is requested from both
		// initData and here.
		if (!Utils.isNull(user.getTelNum())) {
			tvShopCarNum.setVisibility(View.VISIBLE);
			getShopCartNum();
		} else {
			tvShopCarNum.setVisibility(View.GONE);
		}

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public String getPageName() {
		return "AllSpecialtyStorePage";
	}

}
