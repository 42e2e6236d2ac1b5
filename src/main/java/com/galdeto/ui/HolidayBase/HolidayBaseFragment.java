/*
 * Shows a list of holiday bases and sends the user to base details, tag or region searches, hotel
 * booking or login. `onCreateView` builds the list with two header views, then starts two POST
 * requests: one for hot regions and tags, one for a page of bases. Network callbacks only parse
 * JSON into shared result fields and post a message to `myHandler`. The handler then fills the
 * headers (message 200), replaces the list (message 1) or appends to it (message 2).
 * Pull-to-refresh and load-more reuse the same requests, and `nowCurrentage` tracks paging. A
 * broadcast receiver, registered in `onCreate` and unregistered in `onDestroy`, turns
 * "baseBookListener" broadcasts into a booking screen or the login screen.
 */
package com.galdeto.ui.HolidayBase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.HorizontalScrollViewAdapter4;
import com.galdeto.adapter.MyHolidayBaseAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.holidaybase.BaseHotEntity;
import com.galdeto.entity.holidaybase.BaseSelfDomEntity;
import com.galdeto.entity.holidaybase.ResultHolidayBaseEntity;
import com.galdeto.entity.holidaybase.ResultHolidayBaseHotEntity;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Search.BaseSearchActivity;
import com.galdeto.ui.Search.BaseSearchResultActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView4;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the base list, its two header views and the paging state; it is also the
 * click listener for the list rows and the header images.
 */
public class HolidayBaseFragment extends BaseFragment implements View.OnClickListener, MediaPlayer.OnPreparedListener,
		AdapterView.OnItemClickListener {

	private ImageView ivSearch;
	private CustomListView lvHolidayBase;
	private ImageView ivBack;

	private View rootView;
	/**
	 * Backing list shared with `myHolidayBaseAdapter`: it is handed to the adapter in `initData`
	 * and again through `change`, so clearing or appending here changes what the list shows.
	 */
	private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
	private MyHolidayBaseAdapter myHolidayBaseAdapter;
	/**
	 * Holds the most recent base-page response; `getpageBaseInfo` replaces it before posting
	 * message 1 or 2, and the handler and the load-more listener read page data from it.
	 */
	private ResultHolidayBaseEntity resultHolidayBaseEntity = new ResultHolidayBaseEntity();
	/**
	 * Holds the most recent hot regions and tags response; both the message-200 rendering and the
	 * header click handlers index into its region and systag lists.
	 */
	private ResultHolidayBaseHotEntity resultHolidayBaseHotEntity = new ResultHolidayBaseHotEntity();
	/**
	 * Last page requested through paging: reset to 1 after a first-page response and increased by
	 * one in `onLoadMore` before each request, so the retry button asks for the same page again.
	 */
	private int nowCurrentage = 1;
	/**
	 * Only assigned here in this class, so it stays empty and `getpageBaseInfo` leaves out the
	 * searchKey parameter.
	 */
	private String searchConten = "";
	private RelativeLayout rltDefault;
	private TextView tvFailure, tvLoad;

	/**
	 * Shared image options for every header picture: `home_base_default` is shown while loading
	 * and for an empty URL, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
			.build();

	/**
	 * Set in `onAttach`, which runs before `onCreate`; this is why `onCreate` can already use it
	 * to register the receiver.
	 */
	private Context mContext;
	private ImageView ivHotFirst;
	private LinearLayout lytHotBase, lytGridView;
	private MyHorizontalScrollView4 mHorizontalScrollView4;
	private RelativeLayout rltTopPic;
	private ImageView iv1;
	private ImageView iv2;
	private ImageView iv3;
	private ImageView iv4;
	private ImageView iv5;
	private ImageView iv6;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private LinearLayout lytFirst;
	private LinearLayout lytSecond;
	/**
	 * Created and registered in `onCreate`, unregistered in `onDestroy`; both calls must stay in
	 * those matching callbacks, or the receiver leaks or the unregister call fails.
	 */
	private ContractStatusReceiver contractStatusReceiver;
	private List<BaseSelfDomEntity> listOrder2 = new ArrayList<BaseSelfDomEntity>();
	/**
	 * True while a pull-to-refresh is in progress; it stops the page request from showing the
	 * loading dialog, and message 1 clears it again.
	 */
	private boolean isPullDown = false;
	private HorizontalScrollViewAdapter4 mAdapter4;
	private TextView tvFirst;
	/**
	 * Hot regions shown in the horizontal scroller: every region except index 0, which has its own
	 * large picture. Scroller position p therefore maps to region index p + 1.
	 */
	List<BaseHotEntity> listbase = new ArrayList<BaseHotEntity>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Listens for the action "baseBookListener" only; `ContractStatusReceiver` checks the same
		// string again.
		IntentFilter filter = new IntentFilter();
		filter.addAction("baseBookListener");

		contractStatusReceiver = new ContractStatusReceiver();
		// On API 33 and above, dynamic receivers must declare whether they are exported;
		// `RECEIVER_NOT_EXPORTED` limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(contractStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(contractStatusReceiver, filter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 初始化控件
		rootView = inflater.inflate(R.layout.fragment_holidaybase_list, null);
		// `initView` must run before `initData`, because `initData` sets the adapter on
		// `lvHolidayBase`, which `initView` looks up.
		initView(rootView);
		// 初始化相关Data
		initData();
		return rootView;
	}

	private void initData() {

		// The adapter receives the same list instance that the handler later fills.
		myHolidayBaseAdapter = new MyHolidayBaseAdapter(getActivity(), (ArrayList<BaseEntity>) baselist);
		lvHolidayBase.setAdapter(myHolidayBaseAdapter);

		// 请求当前热点基地
		getHolidayDetail();
		// The first page load always requests page 1, and case 1 then resets nowCurrentage.
		getpageBaseInfo(searchConten, "1", "10");
	}

	private void initView(View layout) {
		ivBack = (ImageView) layout.findViewById(R.id.ivBack);
		// The back arrow is hidden, because this screen is a fragment page and not a pushed
		// screen.
		ivBack.setVisibility(View.GONE);
		ivSearch = (ImageView) layout.findViewById(R.id.ivSearch);
		lvHolidayBase = (CustomListView) layout.findViewById(R.id.lvHolidayBase);
		rltDefault = (RelativeLayout) layout.findViewById(R.id.rltDefault);
		tvFailure = (TextView) layout.findViewById(R.id.tvFailure);
		tvLoad = (TextView) layout.findViewById(R.id.tvLoad);

		// Both header layouts are inflated and bound before `addHeaderView`, so their widgets are
		// ready before any response arrives.
		View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_holidaybase_list_head1, null);
		View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_holidaybase_list_head2, null);
		initAdView(view1);
		initAdView2(view2);
		// Header views sit at the top of the list positions; `onItemClick` subtracts 3 to reach
		// the base rows.
		lvHolidayBase.addHeaderView(view1);
		lvHolidayBase.addHeaderView(view2);

		tvLoad.setOnClickListener(this);
		lvHolidayBase.setOnItemClickListener(this);
		ivSearch.setOnClickListener(this);
		// Pull-to-refresh reloads the headers at once. After 1.5 s it asks for page 1 again and
		// ends the refresh animation; the delay does not wait for the response.
		lvHolidayBase.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getHolidayDetail();
				// Set before the delayed page request, so that request's `onStart` sees it and
				// skips the loading dialog.
				isPullDown = true;
				myHandler.postDelayed(new Runnable() {
					public void run() {
						getpageBaseInfo(searchConten, "1", "10");
						lvHolidayBase.onRefreshComplete();
					}
				}, 1500);
			}
		});
	}

	private void initAdView(View layout) {

		ivHotFirst = (ImageView) layout.findViewById(R.id.ivHotFirst);
		lytGridView = (LinearLayout) layout.findViewById(R.id.lytGridView);
		rltTopPic = (RelativeLayout) layout.findViewById(R.id.rltTopPic);
		lytHotBase = (LinearLayout) layout.findViewById(R.id.lytHotBase);
		ivHotFirst.setOnClickListener(this);
		tvFirst = (TextView) layout.findViewById(R.id.tvFirst);
		// 水平滚动热门景点
		mHorizontalScrollView4 = (MyHorizontalScrollView4) layout.findViewById(R.id.id_horizontalScrollView3);

		mHorizontalScrollView4.setCurrentImageChangeListener(new MyHorizontalScrollView4.CurrentImageChangeListener() {

			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
			}
		});

		// 添加点击事件
		mHorizontalScrollView4.setOnItemClickListener(new MyHorizontalScrollView4.OnItemClickListener() {

			@Override
			public void onClick(View view, int position) {

				// Same guard chain as `ivHotFirst`: nothing happens until a hot-region response
				// with at least one region has arrived.
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isEqualsZero(resultHolidayBaseHotEntity.getData().getRegion().size())) {
					return;
				}

				// `position` indexes `listbase`, not the region list. For example, tapping the
				// first scroller item (position 0) searches for the name of region 1.
				if (!Utils.isNull(listbase.get(position).getName())) {
					jumpBaseForSearchResultActivity("" + listbase.get(position).getName());
				}

			}
		});
	}

	/**
	 * Binds the six tag tiles; tile n (iv1 to iv6) matches systag index n - 1 in `onClick`.
	 */
	private void initAdView2(View layout) {
		iv1 = (ImageView) layout.findViewById(R.id.iv1);
		iv2 = (ImageView) layout.findViewById(R.id.iv2);
		iv3 = (ImageView) layout.findViewById(R.id.iv3);
		iv4 = (ImageView) layout.findViewById(R.id.iv4);
		iv5 = (ImageView) layout.findViewById(R.id.iv5);
		iv6 = (ImageView) layout.findViewById(R.id.iv6);

		tv1 = (TextView) layout.findViewById(R.id.tv1);
		tv2 = (TextView) layout.findViewById(R.id.tv2);
		tv3 = (TextView) layout.findViewById(R.id.tv3);
		tv4 = (TextView) layout.findViewById(R.id.tv4);
		tv5 = (TextView) layout.findViewById(R.id.tv5);
		tv6 = (TextView) layout.findViewById(R.id.tv6);

		lytFirst = (LinearLayout) layout.findViewById(R.id.lytFirst);
		lytSecond = (LinearLayout) layout.findViewById(R.id.lytSecond);

		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);
		iv6.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in `onCreate` on the same `mContext`.
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	@Override
	public void onClick(View v) {
		// iv1 to iv6 open a search for systag names 0 to 5; `ivHotFirst` searches for region 0;
		// `ivSearch` opens the search screen; `tvLoad` retries the last page request.
		switch (v.getId()) {
		case R.id.iv1:

			initResultHolidayBaseHotEntity();
			// `hasSystag(0)` confirms the response, its data and a systag list with at least one
			// entry before `get(0)` is called. The same pattern holds for indexes 1 to 5 below,
			// each with its own index.
			if (hasSystag(0) && !Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(0).getName())) {
				jumpBaseForSearchResultActivity("" + resultHolidayBaseHotEntity.getData().getSystag().get(0).getName());
			}

			break;
		case R.id.iv2:
			initResultHolidayBaseHotEntity();
			if (hasSystag(1) && !Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(1).getName())) {
				jumpBaseForSearchResultActivity("" + resultHolidayBaseHotEntity.getData().getSystag().get(1).getName());
			}

			break;
		case R.id.iv3:

			initResultHolidayBaseHotEntity();
			if (hasSystag(2) && !Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(2).getName())) {
				jumpBaseForSearchResultActivity("" + resultHolidayBaseHotEntity.getData().getSystag().get(2).getName());
			}

			break;
		case R.id.iv4:
			initResultHolidayBaseHotEntity();
			if (hasSystag(3) && !Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(3).getName())) {
				jumpBaseForSearchResultActivity("" + resultHolidayBaseHotEntity.getData().getSystag().get(3).getName());
			}
			break;
		case R.id.iv5:
			initResultHolidayBaseHotEntity();
			if (hasSystag(4) && !Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(4).getName())) {
				jumpBaseForSearchResultActivity("" + resultHolidayBaseHotEntity.getData().getSystag().get(4).getName());
			}
			break;
		case R.id.iv6:
			initResultHolidayBaseHotEntity();
			if (hasSystag(5) && !Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(5).getName())) {
				jumpBaseForSearchResultActivity("" + resultHolidayBaseHotEntity.getData().getSystag().get(5).getName());
			}
			break;
		// The large picture stands for region index 0, so at least one region must be present
		// before it can open a search.
		case R.id.ivHotFirst:
			if (Utils.isNull(resultHolidayBaseHotEntity)) {
				return;
			}
			if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
				return;
			}
			if (Utils.isEqualsZero(resultHolidayBaseHotEntity.getData().getRegion().size())) {
				return;
			}
			if (!Utils.isNull(resultHolidayBaseHotEntity.getData().getRegion().get(0).getName())) {
				jumpBaseForSearchResultActivity("" + resultHolidayBaseHotEntity.getData().getRegion().get(0).getName());
			}
			break;
		case R.id.ivSearch:
			Intent intent = new Intent(getActivity(), BaseSearchActivity.class);
			startActivity(intent);
			break;
		case R.id.tvLoad:
			// Retry button on the error panel: it asks again for `nowCurrentage`. After a failed
			// load-more that already moved from 2 to 3, the retry asks for page 3.
			getpageBaseInfo(searchConten, nowCurrentage + "", "10");
			break;
		}
	}

	public void initResultHolidayBaseHotEntity() {
		if (Utils.isNull(resultHolidayBaseHotEntity)) {
			return;
		}
		if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
			return;
		}
		if (Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())) {
			return;
		}
	}

	/**
	 * True only when the tag list has an entry at `index`. For example, with 4 tags,
	 * `hasSystag(3)` is true and `hasSystag(4)` is false, so the fifth and sixth tiles do nothing.
	 */
	private boolean hasSystag(int index) {
		return !Utils.isNull(resultHolidayBaseHotEntity) && !Utils.isNull(resultHolidayBaseHotEntity.getData())
				&& !Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())
				&& resultHolidayBaseHotEntity.getData().getSystag().size() > index;
	}

	// 跳转到该类型的搜索列表
	public void jumpBaseForSearchResultActivity(String searchKey) {
		// The search screen receives the tapped region or tag name under the extra "searchKey".
		Intent intent = new Intent(getActivity(), BaseSearchResultActivity.class);
		intent.putExtra("searchKey", searchKey);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stores the host activity as context for registering and unregistering the receiver.
		mContext = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
		// The first three list positions are not base rows. Position 3 maps to `baselist` index 0,
		// and taps above it are ignored.
		if (position >= 3) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), BaseHome.class);

			// A null entry in the list shows a toast asking the user to pick another base, and no
			// screen opens.
			if (Utils.isNull(this.baselist.get(position - 3))) {
				Toast.makeText(getActivity(), "该基地信息正在录入,请换其他基地看一下~", Toast.LENGTH_SHORT).show();
				return;
			}
			// Each extra (code, id, title, mainUrl) is added only when present, so `BaseHome` must
			// handle any of them being absent.
			if (!Utils.isNull(this.baselist.get(position - 3).getCode())) {
				intent.putExtra("code", this.baselist.get(position - 3).getCode());
			}
			if (!Utils.isNull(this.baselist.get(position - 3).getId())) {
				intent.putExtra("id", this.baselist.get(position - 3).getId());
			}
			if (!Utils.isNull(this.baselist.get(position - 3).getTitle())) {
				intent.putExtra("title", this.baselist.get(position - 3).getTitle());
			}
			if (!Utils.isNull(this.baselist.get(position - 3).getMainUrl())) {
				intent.putExtra("mainUrl", this.baselist.get(position - 3).getMainUrl());
			}
			getActivity().startActivity(intent);

		}
	}

	/**
	 * Asks for one page of bases. On success the response's own `currentPage` decides whether the
	 * handler replaces the list (page 1) or appends to it (any later page).
	 */
	private void getpageBaseInfo(String searchKey, final String currentPage, String limits) {
		Map<String, String> params = new HashMap<String, String>();
		// An empty key means no filter, and the parameter is left out of the request entirely.
		if (!searchKey.equals("")) {
			params.put("searchKey", searchKey);
		}
		// Page number and page size go as strings; every caller in this class passes "10" as the
		// limit.
		params.put("currentPage", currentPage);
		params.put("limit", limits);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/product/pageBaseInfo.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Pull-to-refresh already shows its own indicator, so the blocking loading
						// dialog appears only for the first load, load-more and retry.
						if (!isPullDown) {
							UIHelper.showLoadingDialog(getActivity(), "加载中...");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						// Either way the error panel shows "网络连接失败"; only the toast text depends
						// on what `HttpUtil.detect` reports.
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						// Closes the dialog opened in `onStart`, so a failed request does not
						// leave it on screen.
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Any successful HTTP response hides the error panel first, even when the
						// server code turns out not to be "200".
						rltDefault.setVisibility(View.GONE);
						UIHelper.closeLoadingDialog();

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(arg0.result);
							System.out.println("获取到的基地" + arg0.result);

							String state = null;
							// `JSONObject.getString` throws `JSONException` when "code" is
							// missing; the catch below then just prints the stack trace, and
							// nothing on screen changes.
							state = jsonObject.getString("code");
							if (state != null && state.equals("200")) {
								Gson gson = new Gson();
								resultHolidayBaseEntity = gson.fromJson(arg0.result, ResultHolidayBaseEntity.class);
								if (Utils.isNull(resultHolidayBaseEntity)) {
									return;
								}
								if (Utils.isNull(resultHolidayBaseEntity.getData())) {
									return;
								}
								// The page number is read from the response, not taken from
								// `currentPage`. For example, a reply reporting page 3 posts
								// message 2 and is appended; one reporting page 1 posts message 1
								// and replaces the list.
								if (resultHolidayBaseEntity.getData().getCurrentPage() > 1) {
									Message message = new Message();
									message.what = 2;
									myHandler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = 1;
									myHandler.sendMessage(message);
								}

							} else {
								// For a non-200 code, the server's "message" text is shown as a
								// long toast, and the list is left as it was.
								String msg = jsonObject.getString("message");
								Toaster.showLong(getActivity(), msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 请求热门地区和标签
	 */
	private void getHolidayDetail() {
		// Sent with an empty parameter map; the endpoint returns both the hot regions and the
		// tags.
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.travelapp.example/product/sysRegionList.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后");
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
						// Closes any loading dialog, including one opened by the concurrent page
						// request.
						UIHelper.closeLoadingDialog();

						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(arg0.result);
							System.out.println("测试header是否能够显示ageidView==" + arg0.result);

							// Only the string "200" counts as success; any other code shows the
							// server message.
							String state = jsonObject.getString("code");
							if (state != null && state.equals("200")) {
								// The return value is ignored. The call serves only as a check: if
								// "data" is missing, `getString` throws, and the Gson parse and
								// message 200 are skipped.
								jsonObject.getString("data");
								Message message = new Message();
								Gson gson = new Gson();
								// The whole response is replaced before message 200 is posted, so
								// the handler and later header clicks see the same object.
								resultHolidayBaseHotEntity = gson.fromJson(arg0.result, ResultHolidayBaseHotEntity.class);
								message.what = 200;
								myHandler.sendMessage(message);
							} else {
								LogUtils.e("登陆失败" + state);
								String msg = jsonObject.getString("message");
								Toaster.showLong(getActivity(), msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * UI updates from both requests pass through this handler by message code: 1 means first page,
	 * 2 means later page, 200 means hot regions and tags. Created without a Looper, it is bound to
	 * the thread that constructs the fragment.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// First-page result: the list is rebuilt from scratch, so a refresh never duplicates
			// rows.
			case 1:
				baselist.clear();
				// A null item list shows the "no bases" panel and returns early. In that case the
				// adapter is not notified, and `nowCurrentage`, `isPullDown` and the load-more
				// listener are left as they were.
				if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())) {
					rltDefault.setVisibility(View.VISIBLE);
					tvLoad.setVisibility(View.GONE);
					tvFailure.setText("没有搜索到基地~");
					return;
				} else {
					baselist.addAll(resultHolidayBaseEntity.getData().getItems());
				}
				// An empty but non-null list also shows the empty panel, but processing goes on
				// below, so the adapter is notified and paging is reset.
				if (resultHolidayBaseEntity.getData().getItems().size() == 0) {
					rltDefault.setVisibility(View.VISIBLE);
					tvLoad.setVisibility(View.GONE);
					tvFailure.setText("没有搜索到基地~");
				} else {
					rltDefault.setVisibility(View.GONE);
				}
				myHolidayBaseAdapter.change((ArrayList<BaseEntity>) baselist);

				// A fresh first page restarts paging, so the next load-more asks for page 2.
				nowCurrentage = 1;
				// 延迟1.5秒告诉刷新结束
				myHandler.postDelayed(new Runnable() {
					public void run() {
						lvHolidayBase.onRefreshComplete();
						lvHolidayBase.onLoadMoreComplete();
					}
				}, 1500);
				// Cleared here, so later requests show the loading dialog again.
				isPullDown = false;
				// 总页数大于1时才设置上拉加载更多
				if (resultHolidayBaseEntity.getData().getTotalPage() > 1) {
					// Installed only when more than one page exists. Its `onLoadMore` reads
					// `totalPage` from the response current at that time.
					lvHolidayBase.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							// Stepping example with `totalPage` 3: from 1, request page 2; from 2,
							// request page 3; at 3, show "没有更多了" and end the load-more state
							// without a request.
							if (nowCurrentage < resultHolidayBaseEntity.getData().getTotalPage()) {
								nowCurrentage = nowCurrentage + 1;
								getpageBaseInfo(searchConten, nowCurrentage + "", "10");
							} else {
								Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
								lvHolidayBase.onLoadMoreComplete();
							}
						}
					});
				}
				break;
			case 2:
				// A later page is appended to the rows already shown. The adapter is refreshed
				// with the same list instance, and the footer spinner is stopped.
				baselist.addAll(resultHolidayBaseEntity.getData().getItems());
				myHolidayBaseAdapter.change((ArrayList<BaseEntity>) baselist);
				lvHolidayBase.onLoadMoreComplete();
				break;
			// Fills both headers from the hot response. Region 0 fills the large picture, the
			// remaining regions fill the scroller, and up to six tags fill the tile grid.
			case 200:
				// 填充请求回来的数据
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				// 第一张图片及其文字
				if (!Utils.isNull(resultHolidayBaseHotEntity.getData().getRegion())) {
					// With a non-null but empty region list, the picture, scroller and grid
					// containers are all hidden.
					if (!Utils.isEqualsZero(resultHolidayBaseHotEntity.getData().getRegion().size())) {

						// At least one region: region 0's name and picture go into `tvFirst` and
						// `ivHotFirst`.
						if (resultHolidayBaseHotEntity.getData().getRegion().size() >= 1) {
							Utils.setTextView(tvFirst, resultHolidayBaseHotEntity.getData().getRegion().get(0).getName(), "", "");

							com.nostra13.universalimageloader.core.ImageLoader.getInstance()
									.displayImage(resultHolidayBaseHotEntity.getData().getRegion().get(0).getPicUrl(), ivHotFirst,
											mOptions);
							// 中间的滚动
							if (resultHolidayBaseHotEntity.getData().getRegion().size() > 1) {
								// `listbase` is rebuilt on each response, so refreshes do not
								// stack old regions. The loop keeps indexes 1 and up; for example,
								// regions A, B, C give a scroller with B and C.
								listbase.clear();
								for (int i = 0; i < resultHolidayBaseHotEntity.getData().getRegion().size(); i++) {

									if (i != 0) {
										listbase.add(resultHolidayBaseHotEntity.getData().getRegion().get(i));
									}
								}

								// A new adapter is created for each response and handed to the
								// scroller through `initDatas`.
								mAdapter4 = new HorizontalScrollViewAdapter4(getActivity(), (ArrayList<BaseHotEntity>) listbase);

								// 添加适配器
								mHorizontalScrollView4.initDatas(mAdapter4);
								// More than one region: the scroller and both containers are
								// shown.
								lytHotBase.setVisibility(View.VISIBLE);
								rltTopPic.setVisibility(View.VISIBLE);
								lytGridView.setVisibility(View.VISIBLE);
							} else {
								// Exactly one region: only the scroller is hidden; the large
								// picture and the tile grid stay visible.
								lytHotBase.setVisibility(View.GONE);
								rltTopPic.setVisibility(View.VISIBLE);
								lytGridView.setVisibility(View.VISIBLE);
							}
						} else {
							// All three containers are hidden whenever no region can be shown,
							// which also hides the tag grid that sits in the same header.
							lytHotBase.setVisibility(View.GONE);
							rltTopPic.setVisibility(View.GONE);
							lytGridView.setVisibility(View.GONE);
						}
					} else {
						lytHotBase.setVisibility(View.GONE);
						rltTopPic.setVisibility(View.GONE);
						lytGridView.setVisibility(View.GONE);
					}
				} else {
					lytHotBase.setVisibility(View.GONE);
					rltTopPic.setVisibility(View.GONE);
					lytGridView.setVisibility(View.GONE);
				}

				// 标签图片
				if (Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())) {
					// With no tag list, the tiles keep whatever they showed before.
					break;
				}
				// Six or more tags fill all six tiles; any tags past index 5 are ignored. Each
				// smaller count below shows that many captions and hides the rest.
				if (resultHolidayBaseHotEntity.getData().getSystag().size() >= 6) {
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv3.setVisibility(View.VISIBLE);
					tv4.setVisibility(View.VISIBLE);
					tv5.setVisibility(View.VISIBLE);
					tv6.setVisibility(View.VISIBLE);
					lytSecond.setVisibility(View.VISIBLE);

					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(2).getMainPicUrl(), iv3, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(3).getMainPicUrl(), iv4, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(4).getMainPicUrl(), iv5, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(5).getMainPicUrl(), iv6, mOptions);

					Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
					Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
					Utils.setTextView(tv3, resultHolidayBaseHotEntity.getData().getSystag().get(2).getName(), "", "");
					Utils.setTextView(tv4, resultHolidayBaseHotEntity.getData().getSystag().get(3).getName(), "", "");
					Utils.setTextView(tv5, resultHolidayBaseHotEntity.getData().getSystag().get(4).getName(), "", "");
					Utils.setTextView(tv6, resultHolidayBaseHotEntity.getData().getSystag().get(5).getName(), "", "");
				}

				else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 5) {
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv3.setVisibility(View.VISIBLE);
					tv4.setVisibility(View.VISIBLE);
					tv5.setVisibility(View.VISIBLE);
					// With five tags, the sixth caption is hidden; only the caption visibility
					// changes, and the sixth image view keeps its earlier state.
					tv6.setVisibility(View.GONE);
					lytSecond.setVisibility(View.VISIBLE);

					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(2).getMainPicUrl(), iv3, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(3).getMainPicUrl(), iv4, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(4).getMainPicUrl(), iv5, mOptions);
					Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
					Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
					Utils.setTextView(tv3, resultHolidayBaseHotEntity.getData().getSystag().get(2).getName(), "", "");
					Utils.setTextView(tv4, resultHolidayBaseHotEntity.getData().getSystag().get(3).getName(), "", "");
					Utils.setTextView(tv5, resultHolidayBaseHotEntity.getData().getSystag().get(4).getName(), "", "");

				}

				else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 4) {
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv3.setVisibility(View.VISIBLE);
					tv4.setVisibility(View.VISIBLE);
					// Four tags still need the second row, because tiles 4 to 6 live in
					// `lytSecond`.
					tv5.setVisibility(View.GONE);
					tv6.setVisibility(View.GONE);
					lytSecond.setVisibility(View.VISIBLE);

					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(2).getMainPicUrl(), iv3, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(3).getMainPicUrl(), iv4, mOptions);
					Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
					Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
					Utils.setTextView(tv3, resultHolidayBaseHotEntity.getData().getSystag().get(2).getName(), "", "");
					Utils.setTextView(tv4, resultHolidayBaseHotEntity.getData().getSystag().get(3).getName(), "", "");
				} else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 3) {
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv3.setVisibility(View.VISIBLE);
					tv4.setVisibility(View.GONE);
					tv5.setVisibility(View.GONE);
					tv6.setVisibility(View.GONE);
					// With three or fewer tags, the whole second row is hidden, since only the
					// first-row tiles are used.
					lytSecond.setVisibility(View.GONE);

					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(2).getMainPicUrl(), iv3, mOptions);
					Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
					Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
					Utils.setTextView(tv3, resultHolidayBaseHotEntity.getData().getSystag().get(2).getName(), "", "");
				} else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 2) {
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv3.setVisibility(View.GONE);
					tv4.setVisibility(View.GONE);
					tv5.setVisibility(View.GONE);
					tv6.setVisibility(View.GONE);
					lytSecond.setVisibility(View.GONE);

					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1, mOptions);
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2, mOptions);
					Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
					Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
				} else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 1) {
					// One tag fills only the first tile. A size of 0 matches no branch, so the
					// tiles are left unchanged.
					tv1.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.GONE);
					tv3.setVisibility(View.GONE);
					tv4.setVisibility(View.GONE);
					tv5.setVisibility(View.GONE);
					tv6.setVisibility(View.GONE);
					lytSecond.setVisibility(View.GONE);

					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1, mOptions);
					Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
				}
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

	/**
	 * Required by the `MediaPlayer.OnPreparedListener` interface; this fragment does nothing when
	 * a player is prepared.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	public String getPageName() {
		// Fixed name returned for `getPageName`, which `BaseFragment` declares.
		return "HolidayBaseListFragmentPage";
	}

	/**
	 * Inner receiver that turns a "baseBookListener" broadcast into the booking flow, using the
	 * fragment's activity to start screens.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Checks the action again even though the filter only admits this one.
			if (intent.getAction().equals("baseBookListener")) {
				// A stored phone number is used as the signed-in test; without one, the user is
				// sent to the login screen and no booking data is passed.
				if (UserService.get(getActivity()).getTelNum() != null) {
					String code = intent.getStringExtra("code");
					String id = intent.getStringExtra("id");
					String name = intent.getStringExtra("name");

					Intent intentBook = new Intent();
					intentBook.setClass(getActivity(), BookingHotelRoomActivity.class);
					// The broadcast extras are renamed for the booking screen: "code" becomes
					// "baseCode", "id" becomes "baseId", "name" becomes "baseName". Each is added
					// only when present.
					if (!Utils.isNull(code)) {
						intentBook.putExtra("baseCode", code);
					}
					if (!Utils.isNull(id)) {
						intentBook.putExtra("baseId", id);
					}
					if (!Utils.isNull(name)) {
						intentBook.putExtra("baseName", name);
					}
					// Uses the fragment's `startActivity` together with the activity's slide
					// animation, the same transition as the search jumps.
					startActivity(intentBook);
					getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {

					startActivity(new Intent(getActivity(), LoginActivity.class));
					getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
			}

		}
	}

}
