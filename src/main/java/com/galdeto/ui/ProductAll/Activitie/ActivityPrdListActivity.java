/*
 * Shows a pull-to-refresh, paginated list of event products under a header that holds a banner
 * image and an optional coupon badge. On creation the screen asks for the coupon flag and the
 * banner, and the first successful banner reply starts the page-1 list request. List replies are
 * parsed with Gson into a shared entity field and passed to myHandler as message 1 (replace the
 * list, reset paging, install load-more) or message 2 (append a page). Banner replies arrive as
 * message 300. The activityist list is handed to the adapter and re-sent through change after each
 * update, while nowCurrentage holds the last page asked for by load-more.
 */
package com.galdeto.ui.ProductAll.Activitie;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.galdeto.adapter.MyActivityAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.MyNewCouponEntity;
import com.galdeto.entity.product.activites.ActivityHeadEntity;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity;
import com.galdeto.entity.product.activites.ResultFragmentActivityEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Search.EventSearchActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//活动产品列表(专区)
public class ActivityPrdListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Coupon badge container in the list header; the coupon reply shows it only when showFlag is
	 * "T", and ivClose hides it.
	 */
	private RelativeLayout showFlag;
	private ImageView ivJumpUrl, ivClose;

	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mSearchKey);
	}

	private CustomListView lvTheme;
	private ImageView ivBack;
	private TextView tvTitle;
	private ImageView ivSearch;
	private TextView tvLoad;
	/**
	 * Every item loaded so far, across pages: message 1 clears and refills it, message 2 appends
	 * to it, and the banner reply loads the list only while it is empty.
	 */
	private List<ResultFragmentActivityEntity2> activityist = new ArrayList<ResultFragmentActivityEntity2>();
			
	/**
	 * Page number of the last requested page; it starts at 1, is reset to 1 by each first-page
	 * reply and is raised by one on each load-more.
	 */
	private int nowCurrentage = 1;

	/**
	 * Latest list reply, overwritten by each successful list request; both the handler and the
	 * load-more listener read data and totalPage from it.
	 */
	private ResultFragmentActivityEntity resultFragmentActivityEntity = new ResultFragmentActivityEntity();

	private RelativeLayout rltDefault;
	private TextView tvFailure;
	private Context mContext;
	private MyActivityAdapter myActivityAdapter;
	private boolean isPullDown = false;
	private View mMainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_list);
		// From API 19 (KITKAT) the status bar is made translucent so the layout can draw behind
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		initView();
		initData();
	}

	private void initView() {
		lvTheme = (CustomListView) findViewById(R.id.lvTheme);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		setTextView(tvTitle, "微度假",null,null);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);

		// The header carries the banner image, the coupon badge and its close button, and is added
		// to the list as its first row.
		View headerView = LayoutInflater.from(this).inflate(
				R.layout.activity_activity_prd_head, null);
		ivJumpUrl = (ImageView) headerView.findViewById(R.id.ivJumpUrl);
		showFlag =(RelativeLayout) headerView.findViewById(R.id.showFlag);
		ivClose = (ImageView) headerView.findViewById(R.id.ivClose);

		tvLoad.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivSearch.setOnClickListener(this);

		initAdView(headerView);
		lvTheme.addHeaderView(headerView);
		myActivityAdapter = new MyActivityAdapter(this,
				(ArrayList<ResultFragmentActivityEntity2>) activityist);
		lvTheme.setAdapter(myActivityAdapter);
		lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// After a 1500 ms pause, page 1 and the banner are requested again;
				// onRefreshComplete runs right after the requests are sent, not when they reply.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ActivityPrdListActivity.this.isPullDown = true;
						getPageProductEvent(mSearchKey, "1", "10");
						getActivityHead();
						lvTheme.onRefreshComplete();
					}
				}, 1500);
			}
		});
		tvLoad.setOnClickListener(this);
		
		// Hides the badge only until a later coupon reply sets its visibility again.
		ivClose.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				showFlag.setVisibility(View.GONE);
			}
		});
		ivJumpUrl.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				// Clicks do nothing until a coupon reply has been parsed, and also when that reply
				// carries no URL.
				if(Utils.isNull(myNewCouponEntity)){
					return;
				}		
				if(!Utils.isNull(myNewCouponEntity.getData().getUrl())){
						DateUtils.JumpAll(ActivityPrdListActivity.this,myNewCouponEntity.getData().getUrl());
				}
			
			}
		});
	}

	/**
	 * Set only when the coupon reply has code "200" and a non-empty data field.
	 */
	MyNewCouponEntity myNewCouponEntity;

//	ImageLoader定义
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	/**
	 * Banner image view in the header, filled by message 300.
	 */
	ImageView url;

	private void initAdView(View headerView) {
		url = (ImageView) headerView.findViewById(R.id.url);

	}


	private ActivityHeadEntity activityHeadEntity = new ActivityHeadEntity();

	/**
	 * Created during activity construction on the main thread, so its messages are handled on the
	 * main looper.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Without a parsed reply or its data the message is dropped and the list is left
				// as it was.
				if(Utils.isNull(resultFragmentActivityEntity)){
					return;
				}
				if(Utils.isNull(resultFragmentActivityEntity.getData())){
					return;
				}
				// The list is cleared before the items check, so page 1 always replaces earlier
				// content.
				activityist.clear();
				if(Utils.isNull(resultFragmentActivityEntity.getData().getItems())){
					return;
				}
				activityist.addAll(resultFragmentActivityEntity.getData()
						.getItems());

				// An empty first page shows the default panel with a "no event products yet" text.
				if (resultFragmentActivityEntity.getData().getItems().size() == 0) {
					rltDefault.setVisibility(View.VISIBLE);
					tvFailure.setText("还没有活动产品哦~");
				} else {
					rltDefault.setVisibility(View.GONE);
				}
				isPullDown = false;
				myActivityAdapter
						.change((ArrayList<ResultFragmentActivityEntity2>) activityist);
				// Each first-page reply restarts paging, so the next load-more asks for page 2.
				nowCurrentage = 1;

				// Both refresh and load-more indicators are closed 1500 ms after the data is
				// applied.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						lvTheme.onRefreshComplete();
						lvTheme.onLoadMoreComplete();
					}
				}, 1500);
				// Load-more is wired only when there is more than one page. With totalPage 3, two
				// load-mores request pages 2 and 3, and a third shows the "no more" toast
				// (duration 0 is Toast.LENGTH_SHORT) and closes the indicator.
				if (resultFragmentActivityEntity.getData().getTotalPage() > 1) {
					lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							if (nowCurrentage < resultFragmentActivityEntity
									.getData().getTotalPage()) {
								nowCurrentage = nowCurrentage + 1;
								getPageProductEvent(mSearchKey, ""
										+ nowCurrentage, "10");
								// The banner is also requested; since the list is not empty here,
								// its reply does not start another list load.
								getActivityHead();
							} else {
								Toast.makeText(ActivityPrdListActivity.this,
										"没有更多了", 0).show();
								lvTheme.onLoadMoreComplete();
							}
						}
					});
				}
				break;
			// Appends a later page to the items already shown and closes only the load-more
			// indicator.
			case 2:
				rltDefault.setVisibility(View.GONE);
				if(Utils.isNull(resultFragmentActivityEntity)){
					return;
				}
				if(Utils.isNull(resultFragmentActivityEntity.getData())){
					return;
				}
				if(Utils.isNull(resultFragmentActivityEntity.getData().getItems())){
					return;
				}
				activityist.addAll(resultFragmentActivityEntity.getData()
						.getItems());
				myActivityAdapter
						.change((ArrayList<ResultFragmentActivityEntity2>) activityist);
				lvTheme.onLoadMoreComplete();
				break;

			case 300:
				// Shows the banner URL from the latest banner reply in the header image.
				ImageLoader.getInstance().displayImage(activityHeadEntity.getData().getUrl(), url, mOptions);
				break;
			}
		}
	};
	/**
	 * Search key sent with each list request and saved on state save; it starts as an empty
	 * string.
	 */
	private String mSearchKey = "";

	private void initData() {
		// The coupon flag and the banner are requested in parallel; the list itself waits for the
		// first banner reply.
		getShowCoupon();
		getActivityHead();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivSearch:
			Intent intent = new Intent(this, EventSearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.tvLoad:
			// Tapping tvLoad reloads page 1 and the banner, the same as a pull-down without the
			// delay.
			getPageProductEvent(mSearchKey, "1", "10");
			getActivityHead();
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Opens ActivityDetailsActivity and adds the "id" and "code" extras only when Utils.isNull
	 * rejects them, so the detail screen may receive either, both or neither.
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
	private String token;
	private int userId;
	private User user;	
//  查询是否显示全局优惠券图标
	private void getShowCoupon() {
		// Reads the stored user and keeps its token and id in fields before posting the request
		// with type "event".
		user = UserService.get(this);
		token = user.getToken();
		userId = user.getUserId();
		Map<String, String> params =new HashMap<String, String>();
		params.put("type", "event");
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"https://app.travel.example/sys/listShowCoupFlag.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// When HttpUtil.detect returns true the toast says the app is still
						// connecting; otherwise it asks the user to check the network.
						if (HttpUtil.detect(ActivityPrdListActivity.this)) {
							Toaster.showLong(ActivityPrdListActivity.this,
									"连接中，请稍后！");
						} else {
							Toaster.showLong(ActivityPrdListActivity.this,
									"请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("是否显示优惠券="+responseInfo.result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							String code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// A reply whose data field is empty returns early, so
								// myNewCouponEntity keeps its earlier value.
								if(Utils.isNull(jsonObject.getString("data"))){
									return ;
								}
								myNewCouponEntity = gson.fromJson(
										responseInfo.result, MyNewCouponEntity.class);
								if(Utils.isNull(myNewCouponEntity)){
									return ;
								}
								// A missing showFlag leaves the badge's visibility as it is; any
								// value other than "T" hides it.
								if(!Utils.isNull(myNewCouponEntity.getData().getShowFlag())){
									if(myNewCouponEntity.getData().getShowFlag().equals("T")){
										showFlag.setVisibility(View.VISIBLE);
									}else{
										showFlag.setVisibility(View.GONE);
									}
								}
							} else {
								// Non-200 codes are only logged, with the code appended.
								LogUtils.e("登陆失败" + code);
								jsonObject.getString("message");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				
	}
	
	/**
	 * Posts currentPage and limit, plus userId and token when a stored user has them. A "200"
	 * reply is parsed into resultFragmentActivityEntity and routed to the handler.
	 */
	private void getPageProductEvent(String keywords, String currentPage,
			String limit) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("currentPage", currentPage);
		params.put("limit", limit);

		User user = UserService.get(this);
		if (!Utils.isNull(user)) {
			if (!Utils.isNull(user.getUserId())) {
				params.put("userId", user.getUserId() + "");
			}
			if (!Utils.isNull(user.getToken())) {
				params.put("token", user.getToken());
			}
		}

		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"https://app.travel.example/product/pageProductEvent.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Shows the loading dialog; both onSuccess and onFailure close it.
				UIHelper.showLoadingDialog(ActivityPrdListActivity.this,
						"加载中...");
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(ActivityPrdListActivity.this)) {
					UIHelper.show(ActivityPrdListActivity.this, "连接中，请稍后！");
					// On failure the default panel is shown with a "network connection failed"
					// text, whatever the connectivity check returns.
					rltDefault.setVisibility(View.VISIBLE);
					tvFailure.setText("网络连接失败");
				} else {
					UIHelper.show(ActivityPrdListActivity.this, "请检查你的网络");
					rltDefault.setVisibility(View.VISIBLE);
					tvFailure.setText("网络连接失败");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// The default panel is hidden before parsing, and message 1 shows it again if the
				// first page is empty.
				rltDefault.setVisibility(View.GONE);
				UIHelper.closeLoadingDialog();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					System.out.println("===========活动列表========" + responseInfo.result);
					String code = jsonObject.getString("code");
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						resultFragmentActivityEntity = gson.fromJson(
								responseInfo.result,
								ResultFragmentActivityEntity.class);
						// Append or replace is decided by the currentPage in the server reply, not
						// by the page that was requested: currentPage 1 replaces the list and 3
						// appends.
						if (resultFragmentActivityEntity.getData().getCurrentPage() > 1) {
							Message msg = new Message();
							msg.what = 2;
							myHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 1;
							myHandler.sendMessage(msg);
						}
					} else {
						// For a code other than "200" the server's message is shown to the user
						// and the list is not touched.
						String string = jsonObject.getString("message");
						Toaster.showLong(ActivityPrdListActivity.this, string);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Posts an empty parameter map. A successful reply loads the list when it is still empty and
	 * sends the parsed banner to the handler as message 300.
	 */
	private void getActivityHead() {
		HashMap<String, String> params = new HashMap<String, String>();
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"https://app.travel.example/product/queryWdjBanner.htm", Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(ActivityPrdListActivity.this)) {
							UIHelper.show(ActivityPrdListActivity.this,
									"连接中，请稍后！");
							// A failed banner request also shows the default panel with the
							// network failure text.
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(ActivityPrdListActivity.this,
									"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						rltDefault.setVisibility(View.GONE);
						// The list is first loaded from here. initData only requests the banner,
						// and a successful banner reply asks for page nowCurrentage with 10 items
						// while the list is still empty.
						if (activityist.isEmpty()) {
							getPageProductEvent(mSearchKey, ""
									+ nowCurrentage, "10");
						}
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo
									.result);
							System.out.println("===========活动列表Head========"
									+ responseInfo.result);
							String code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The reply replaces activityHeadEntity before message 300 is
								// sent, so the handler reads the newest banner.
								activityHeadEntity = gson.fromJson(
										responseInfo.result,
										ActivityHeadEntity.class);
								Message msg = new Message();
								msg.what = 300;
								myHandler.sendMessage(msg);

							} else {
								String string = jsonObject
										.getString("message");
								Toaster.showLong(ActivityPrdListActivity.this,
										string);
							}
						} catch (JSONException e) {
							e.printStackTrace();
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
		// Fixed page name returned for the BaseActivity getPageName override.
		return "ActivityPrdListPage";
	}
}
