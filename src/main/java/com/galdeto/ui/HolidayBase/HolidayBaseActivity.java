/*
 * Shows a pull-to-refresh list of holiday bases under two header views. The first header holds a
 * hot-region banner: the first region as a large picture, with the remaining regions in a
 * horizontal strip. The second header is a grid of up to six tag pictures. getHolidayDetail fills
 * resultHolidayBaseHotEntity for the headers, and getpageBaseInfo fills resultHolidayBaseEntity
 * for the paged list. Each request callback parses the reply with Gson into its shared field
 * before messaging myHandler, which reads that field back and updates the views. Taps open a
 * search, a base's page, booking or login.
 */
package com.galdeto.ui.HolidayBase;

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
import android.view.WindowManager;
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
import com.galdeto.base.BaseActivity;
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
 * 节假日基地界面
 *
 */
public class HolidayBaseActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener {

	/**
	 * Backing rows of the list adapter, changed only in myHandler: cleared and refilled for a
	 * first page, appended to for later pages. onItemClick indexes it with the list position minus
	 * 3.
	 */
	private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
	private CustomListView lvHolidayBase;
	private MyHolidayBaseAdapter myHolidayBaseAdapter;
	/**
	 * Latest parsed page of bases, replaced on each successful list reply. It is read by myHandler
	 * cases 1 and 2 and by the load-more listener for the total page count.
	 */
	private ResultHolidayBaseEntity resultHolidayBaseEntity = new ResultHolidayBaseEntity();
	/**
	 * Latest parsed region and tag data, created empty so the header click handlers find a
	 * non-null object before the first reply arrives.
	 */
	private ResultHolidayBaseHotEntity resultHolidayBaseHotEntity = new ResultHolidayBaseHotEntity();
	private ImageView ivBack, ivSearch;// 返回和搜索
	private ImageView ivHotFirst, iv1, iv2, iv3, iv4, iv5, iv6;
	private TextView tv1, tv2, tv3, tv4, tv5, tv6;
	private TextView tvFirst;//节假日基地名称
	private LinearLayout lytFirst, lytSecond,lytGridView, lytHotBase;
	private RelativeLayout rltDefault;
	private TextView tvFailure, tvLoad;
	/**
	 * Page number of the most recent list request. It is reset to 1 after a first-page reply and
	 * raised by one in the load-more listener. tvLoad reuses it to retry that same page.
	 */
	private int nowCurrentage = 1;
	/**
	 * Search key passed to every list request. Nothing here sets it, so it stays empty and
	 * getpageBaseInfo leaves the searchKey parameter out.
	 */
	private String searchConten="";
	/**
	 * Image options shared by every ImageLoader call in this screen. The default base picture
	 * shows while loading and for an empty URI, and loaded images are cached in memory and on
	 * disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build();
	private List<BaseSelfDomEntity> listOrder2 = new ArrayList<BaseSelfDomEntity>();
	/**
	 * Set by pull-to-refresh so the following list request shows no loading dialog. myHandler case
	 * 1 clears it after a first-page reply.
	 */
	private boolean isPullDown = false;
	/**
	 * Regions after the first, in reply order, feeding the horizontal strip. Strip position p is
	 * listbase.get(p), which is region p+1 of the reply.
	 */
	List<BaseHotEntity> listbase = new ArrayList<BaseHotEntity>();
	/**
	 * Listens for "baseBookListener". It is registered in onCreate and unregistered in onDestroy,
	 * and the two calls must stay paired.
	 */
	private ContractStatusReceiver contractStatusReceiver;
	private HorizontalScrollViewAdapter4 mAdapter4;
	private MyHorizontalScrollView4 mHorizontalScrollView4;
	private View rootView;
	private RelativeLayout rltTopPic;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_holidaybase_list);

		// The translucent status bar flag exists only from API 19, so older devices keep the
		// normal bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// 在Activity中监听广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("baseBookListener");
        contractStatusReceiver = new ContractStatusReceiver();
        // From Android 13 a runtime receiver is registered with an export flag.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(contractStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(contractStatusReceiver, filter);
        }

		// initView must come first: initData sets the adapter on lvHolidayBase, and the request
		// callbacks touch views found in initView.
		initView();
		initData();
	}

	private void initData() {
        // The adapter receives the same list instance that myHandler later mutates in place and
        // passes back through change.
        myHolidayBaseAdapter = new MyHolidayBaseAdapter(HolidayBaseActivity.this,(ArrayList<BaseEntity>) baselist);
		lvHolidayBase.setAdapter(myHolidayBaseAdapter);
		// Both requests start together and may finish in either order. Each writes its own result
		// field and sends its own message, so neither waits for the other.
		getHolidayDetail();
		// Requests page 1 with ten items. A reply reporting page 1 reaches myHandler case 1, which
		// replaces the list.
		getpageBaseInfo(searchConten,"1","10");
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		lvHolidayBase = (CustomListView) findViewById(R.id.lvHolidayBase);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);

		//headerView
		View headerView1 = LayoutInflater.from(this).inflate(R.layout.fragment_holidaybase_list_head1,null);
		View headerView2 = LayoutInflater.from(this).inflate(R.layout.fragment_holidaybase_list_head2,null);
		initAdView(headerView1);
		initAdView2(headerView2);
		// Both headers are added here, before initData calls setAdapter. Before API 19 the
		// platform list throws when a header is added after an adapter is set.
		lvHolidayBase.addHeaderView(headerView1);
		lvHolidayBase.addHeaderView(headerView2);


		//点击事件
		tvLoad.setOnClickListener(this);
		lvHolidayBase.setOnItemClickListener(this);
		ivSearch.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		// On pull-down the region data is requested at once and the first list page 1.5 s later.
		// isPullDown is set before that delayed request runs, so it shows no loading dialog.
		lvHolidayBase.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getHolidayDetail();
				isPullDown = true;
				// The refresh indicator is ended right after the delayed request is sent, not when
				// its reply arrives. myHandler case 1 ends it again after its own delay.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getpageBaseInfo(searchConten,"1","10");
						lvHolidayBase.onRefreshComplete();
					}

				}, 1500);
			}
		});

	}

	/**
	 * Binds the first header: ivHotFirst and tvFirst for region 0, and the horizontal strip for
	 * the regions after it. Taps on either start a search by region name.
	 */
	private void initAdView(View headerView1) {
		ivHotFirst = (ImageView) headerView1.findViewById(R.id.ivHotFirst);
		lytGridView = (LinearLayout) headerView1.findViewById(R.id.lytGridView);
		rltTopPic = (RelativeLayout) headerView1.findViewById(R.id.rltTopPic);
		lytHotBase = (LinearLayout) headerView1.findViewById(R.id.lytHotBase);
		ivHotFirst.setOnClickListener(this);
		tvFirst = (TextView) headerView1.findViewById(R.id.tvFirst);
		mHorizontalScrollView4 = (MyHorizontalScrollView4)headerView1.findViewById(R.id.id_horizontalScrollView3);
		mHorizontalScrollView4.setCurrentImageChangeListener(new MyHorizontalScrollView4.CurrentImageChangeListener() {
			@Override
			public void onCurrentImgChanged(int i, View view) {

			}
		});
		// The guards require a non-empty region list before indexing listbase. For example, with
		// regions A, B and C the strip shows B and C, and tapping position 1 searches for C.
		mHorizontalScrollView4.setOnItemClickListener(new MyHorizontalScrollView4.OnItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isEqualsZero(resultHolidayBaseHotEntity.getData()
						.getRegion().size())) {
					return;
				}
				if (!Utils.isNull(listbase.get(position).getName())) {
					jumpBaseForSearchResultActivity(listbase.get(position).getName()+"");
				}

			}
		});
	}


	/**
	 * Binds the second header. iv1 to iv6 with tv1 to tv6 form two rows of three, held in lytFirst
	 * and lytSecond. Picture n opens a search for systag entry n-1.
	 */
	private void initAdView2(View headerView2) {
		iv1 = (ImageView) headerView2.findViewById(R.id.iv1);
		iv2 = (ImageView) headerView2.findViewById(R.id.iv2);
		iv3 = (ImageView) headerView2.findViewById(R.id.iv3);
		iv4 = (ImageView) headerView2.findViewById(R.id.iv4);
		iv5 = (ImageView) headerView2.findViewById(R.id.iv5);
		iv6 = (ImageView) headerView2.findViewById(R.id.iv6);
		tv1 = (TextView) headerView2.findViewById(R.id.tv1);
		tv2 = (TextView) headerView2.findViewById(R.id.tv2);
		tv3 = (TextView) headerView2.findViewById(R.id.tv3);
		tv4 = (TextView) headerView2.findViewById(R.id.tv4);
		tv5 = (TextView) headerView2.findViewById(R.id.tv5);
		tv6 = (TextView) headerView2.findViewById(R.id.tv6);
		lytFirst = (LinearLayout) headerView2.findViewById(R.id.lytFirst);
		lytSecond = (LinearLayout) headerView2.findViewById(R.id.lytSecond);

		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);
		iv6.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so this relies on the registration in onCreate.
		super.onDestroy();
		// 销毁时，清除注册的广播
		unregisterReceiver(contractStatusReceiver);
	}

	@Override
	public void onClick(View v) {
		// Each tag case checks, in order: the hot entity, its data, the systag list, that the list
		// is longer than the case's index, the entry itself and its name. Only then does it
		// search, so a picture with no delivered tag does nothing when tapped.
		switch (v.getId()) {
			case R.id.tvLoad:
				// Retry from the failure panel. It requests the page in nowCurrentage again, which
				// is page 1 until a first page has loaded.
				getpageBaseInfo(searchConten,""+nowCurrentage,"10");
				break;
			case R.id.ivHotFirst://热门基地图片
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isEqualsZero(resultHolidayBaseHotEntity.getData()
						.getRegion().size())) {
					return;
				}
				// Region 0 always backs the large picture. Its name becomes the search key only
				// when not null.
				if (!Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getRegion().get(0).getName())) {
					jumpBaseForSearchResultActivity(resultHolidayBaseHotEntity.getData()
							.getRegion().get(0).getName()+"");
				}

				break;
			case R.id.iv1:
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())) {
					return;
				}
				// iv1 needs at least one tag. With an empty list, size 0 is at most 0, so the tap
				// returns before get(0) is reached.
				if (resultHolidayBaseHotEntity.getData().getSystag().size() <= 0 || Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(0))) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(0).getName())) {
					return;
				}
				if (!Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(0).getName())) {
					jumpBaseForSearchResultActivity(resultHolidayBaseHotEntity.getData()
							.getSystag().get(0).getName()+"");
				}
				break;
			case R.id.iv2:
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())) {
					return;
				}
				// iv2 needs at least two tags. For example, with one tag, size 1 is at most 1, so
				// the tap returns.
				if (resultHolidayBaseHotEntity.getData().getSystag().size() <= 1 || Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(1))) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(1).getName())) {
					return;
				}
				if (!Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(1).getName())) {
					jumpBaseForSearchResultActivity(resultHolidayBaseHotEntity.getData()
							.getSystag().get(1).getName()+"");
				}
				break;
			case R.id.iv3:
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())) {
					return;
				}
				// iv3 reads index 2, so it needs three or more tags.
				if (resultHolidayBaseHotEntity.getData().getSystag().size() <= 2 || Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(2))) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(2).getName())) {
					return;
				}
				if (!Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(2).getName())) {
					jumpBaseForSearchResultActivity(resultHolidayBaseHotEntity.getData()
							.getSystag().get(2).getName()+"");
				}

				break;
			case R.id.iv4:
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())) {
					return;
				}
				// iv4 reads index 3, so it needs four or more tags.
				if (resultHolidayBaseHotEntity.getData().getSystag().size() <= 3 || Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(3))) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(3).getName())) {
					return;
				}
				if (!Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(3).getName())) {
					jumpBaseForSearchResultActivity(resultHolidayBaseHotEntity.getData()
							.getSystag().get(3).getName()+"");
				}

				break;
			case R.id.iv5:
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())) {
					return;
				}
				// iv5 reads index 4, so it needs five or more tags.
				if (resultHolidayBaseHotEntity.getData().getSystag().size() <= 4 || Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(4))) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(4).getName())) {
					return;
				}
				if (!Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(4).getName())) {
					jumpBaseForSearchResultActivity(resultHolidayBaseHotEntity.getData()
							.getSystag().get(4).getName()+"");
				}

				break;
			case R.id.iv6:
				if (Utils.isNull(resultHolidayBaseHotEntity)) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())) {
					return;
				}
				// iv6 reads index 5, so it needs six or more tags.
				if(resultHolidayBaseHotEntity.getData().getSystag().size() <= 5 || Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag().get(5))){
					return;
				}
				if (Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(5).getName())) {
					return;
				}
				if (!Utils.isNull(resultHolidayBaseHotEntity.getData()
						.getSystag().get(5).getName())) {
					jumpBaseForSearchResultActivity(resultHolidayBaseHotEntity.getData()
							.getSystag().get(5).getName()+"");
				}

				break;
			case R.id.ivBack:
				finish();
				break;
			// Opens the search input screen, which is separate from the result screen opened by
			// jumpBaseForSearchResultActivity.
			case R.id.ivSearch:
				Intent intentSearch = new Intent(HolidayBaseActivity.this,
						BaseSearchActivity.class);
				startActivity(intentSearch);
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the search results screen with s as the "searchKey" extra, using a slide-in-from-right
	 * transition. Every header tap goes through here.
	 */
	public void jumpBaseForSearchResultActivity(String s) {
		Intent intent = new Intent(HolidayBaseActivity.this,
				BaseSearchResultActivity.class);
		intent.putExtra("searchKey", s);
		startActivity(intent);
		//界面跳转动画
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// 前三项为下拉刷新头和两个headerView
		if (position<3) {
			return;
		}else{
			// List row i sits at position i+3. For example, tapping position 5 opens
			// baselist.get(2).
			Intent intentBaseHome = new Intent();
			intentBaseHome.setClass(HolidayBaseActivity.this,BaseHome.class);
			// A null entry shows a toast and opens nothing.
			if(Utils.isNull(baselist.get(position-3))){
				Toast.makeText(HolidayBaseActivity.this, "该基地信息正在录入,请换其他基地看一下~", Toast.LENGTH_SHORT).show();
				return;
			}
			// Each extra is added only when Utils.isNull rejects it, so BaseHome receives only the
			// fields this base actually has.
			if (!Utils.isNull(baselist.get(position-3).getCode())) {
				intentBaseHome.putExtra("code", baselist.get(position-3).getCode());
			}
			if (!Utils.isNull(baselist.get(position-3).getId())) {
				intentBaseHome.putExtra("id", baselist.get(position-3).getId());
			}
			if (!Utils.isNull(baselist.get(position-3).getTitle())) {
				intentBaseHome.putExtra("title", baselist.get(position-3).getTitle());
			}
			if (!Utils.isNull(baselist.get(position-3).getMainUrl())) {
				intentBaseHome.putExtra("mainUrl", baselist.get(position-3).getMainUrl());
			}
			startActivity(intentBaseHome);
		}
	}
	/**
	 * 基地列表
	 */
	private void getpageBaseInfo(String searchKey, String currentPage, String limit) {
		// All parameters are strings, including page and limit. An empty searchKey is left out of
		// the map rather than sent empty, and searchKey itself must not be null because equals is
		// called on it.
		Map<String, String> params = new HashMap<String, String>();
		if(!searchKey.equals("")){
			params.put("searchKey", searchKey);
		}
		params.put("currentPage",currentPage);
		params.put("limit",limit);
		HttpUtils httpUtils = new HttpUtils();
		// Each call creates its own HttpUtils. Overlapping calls, such as a retry during
		// load-more, are not cancelled, and each reply triggers its own message.
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.travel.example/product/pageBaseInfo.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// Pull-down requests skip the dialog because the list's refresh header
						// already shows progress.
						if (!isPullDown) {
							UIHelper.showLoadingDialog(HolidayBaseActivity.this, "加载中...");
						}
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// HttpUtil.detect only chooses the toast text. Both branches show the
						// failure panel with tvLoad available for a retry.
						if (HttpUtil.detect(HolidayBaseActivity.this)) {
							UIHelper.show(HolidayBaseActivity.this, "连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(HolidayBaseActivity.this, "请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The panel and dialog are cleared before parsing. A non-200 or unparsable
						// reply therefore leaves the panel hidden and the previous rows in place.
						rltDefault.setVisibility(View.GONE);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							System.out.println("获取到的基地" + responseInfo.result);
							// getString throws JSONException when "code" is missing. The catch
							// below only prints the error, so no message reaches myHandler.
							String retCode = jsonObject.getString("code");
							if (retCode != null && retCode.equals("200")) {
								Gson gson = new Gson();
								// The parsed page must be stored in the field before the message
								// is sent, because myHandler reads the field rather than the
								// message.
								resultHolidayBaseEntity = gson.fromJson(
										responseInfo.result,
										ResultHolidayBaseEntity.class);
								if (Utils.isNull(resultHolidayBaseEntity)) {
									return;
								}
								if (Utils.isNull(resultHolidayBaseEntity.getData())) {
									return;
								}
								// The page number reported by the server picks the handler case.
								// Page 3 sends 2 and appends; page 1 or lower sends 1 and replaces
								// the list.
								if(resultHolidayBaseEntity.getData().getCurrentPage()>1){
									Message message = new Message();
									message.what = 2;
									myHandler.sendMessage(message);
								}else{
									Message message = new Message();
									message.what = 1;
									myHandler.sendMessage(message);
								}

							} else {
								// For a non-200 code, the server's "message" text is shown as a
								// long toast and the list stays unchanged.
								String retMsg = jsonObject.getString("message");
								Toaster.showLong(HolidayBaseActivity.this, retMsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * 热门基地（区域版）
	 */
	private void getHolidayDetail() {
		// No parameters of its own: the region request carries only what
		// Utils.generateRequestParams adds to an empty map.
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils
				.send(HttpRequest.HttpMethod.POST,
						"https://app.travel.example/product/sysRegionList.htm",
						Utils.generateRequestParams(params),
						new RequestCallBack<String>() {
							@Override
							public void onStart() {
							}

							@Override
							public void onFailure(HttpException arg0,
												  String arg1) {
								// Only a toast is shown. The header views keep whatever the last
								// successful reply set.
								if (HttpUtil.detect(HolidayBaseActivity.this)) {
									UIHelper.show(HolidayBaseActivity.this,
											"连接中，请稍后");
								} else {
									UIHelper.show(HolidayBaseActivity.this,
											"请检查你的网络");
								}
								UIHelper.closeLoadingDialog();
							}

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								UIHelper.closeLoadingDialog();
								try {
									JSONObject jsonObject = new JSONObject(
											responseInfo.result);
									System.out.println("测试header是否能够显示geidView=="
											+ responseInfo.result);
									String retCode = jsonObject.getString("code");
									if (retCode != null && retCode.equals("200")) {
										// The result is discarded, but the call throws
										// JSONException when "data" is missing. That skips the
										// parse and the message.
										jsonObject.getString("data");
										Message message = new Message();
										Gson gson = new Gson();
										// As with the list reply, the field is assigned before
										// message 200 is sent so myHandler sees the new data.
										resultHolidayBaseHotEntity = gson
												.fromJson(
														responseInfo.result,
														ResultHolidayBaseHotEntity.class);
										message.what = 200;
										myHandler.sendMessage(message);

									} else {
										// A non-200 code is logged with its value, and the
										// server's message is shown as a long toast.
										LogUtils.e("登陆失败" + retCode);
										String retMsg = jsonObject
												.getString("message");
										Toaster.showLong(
												HolidayBaseActivity.this, retMsg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}
	// 根据请求结果刷新界面
	private Handler myHandler = new Handler() {
		// Runs on the thread that constructed the activity and applies every reply to the views.
		// what 1 is a first page, 2 is a further page and 200 is the region and tag data.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1://首次加载
					baselist.clear();//清理之前数据重新加载
					// A null item list shows the "none found" panel, hides tvLoad and returns
					// early. It skips the indicator reset, the page counter reset and the
					// load-more setup.
					if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())) {
						rltDefault.setVisibility(View.VISIBLE);
						tvLoad.setVisibility(View.GONE);
						tvFailure.setText("没有搜索到基地~");
						return;
					}
					baselist.addAll(resultHolidayBaseEntity.getData().getItems());
					// An empty item list shows the same panel but still continues below, so the
					// counter and indicators are reset.
					if(resultHolidayBaseEntity.getData().getItems().size()==0){
						rltDefault.setVisibility(View.VISIBLE);
						tvLoad.setVisibility(View.GONE);
						tvFailure.setText("没有搜索到基地~");
					}else{
						rltDefault.setVisibility(View.GONE);
					}
					myHolidayBaseAdapter.change((ArrayList<BaseEntity>) baselist);// 刷新数据
					// Resetting to 1 makes the next load-more request page 2.
					nowCurrentage = 1;
					// Both the refresh and load-more indicators are ended after 1.5 s, whichever
					// one started this load.
					myHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							lvHolidayBase.onRefreshComplete();
							lvHolidayBase.onLoadMoreComplete();
						}

					}, 1500);
					isPullDown = false;
					// The load-more listener is installed only when there is more than one page,
					// and each first-page reply installs a new one. For example, with totalPage 3,
					// loads request pages 2 and 3, then the next attempt sees 3 >= 3 and shows
					// "没有更多了".
					if(resultHolidayBaseEntity.getData().getTotalPage()>1){
						lvHolidayBase.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
							@Override
							public void onLoadMore() {
								// totalPage is read from the latest reply, which after a later
								// page is that page's reply.
								if (nowCurrentage>=resultHolidayBaseEntity.getData().getTotalPage()) {
									Toast.makeText(HolidayBaseActivity.this,"没有更多了", Toast.LENGTH_SHORT).show();
									lvHolidayBase.onLoadMoreComplete();
								} else {
									nowCurrentage =nowCurrentage+1;
									getpageBaseInfo(searchConten,""+nowCurrentage,"10");
								}
							}
						});
					}
					break;
				case 2://加载更多
					// Appends the new page after the existing rows. nowCurrentage was already
					// raised by the listener before the request was sent.
					baselist.addAll(resultHolidayBaseEntity.getData().getItems());
					myHolidayBaseAdapter.change((ArrayList<BaseEntity>) baselist);
					lvHolidayBase.onLoadMoreComplete();
					break;
				case 200:
					if(Utils.isNull(resultHolidayBaseHotEntity)){
						return;
					}
					if(Utils.isNull(resultHolidayBaseHotEntity.getData())){
						return;
					}
					// A null region list and an empty one get the same result: the banner, strip
					// and wrapper are all hidden.
					if(Utils.isNull(resultHolidayBaseHotEntity.getData().getRegion())){
						lytHotBase.setVisibility(View.GONE);
						rltTopPic.setVisibility(View.GONE);
						lytGridView.setVisibility(View.GONE);
					}else if(Utils.isEqualsZero(resultHolidayBaseHotEntity.getData().getRegion().size())){
						lytHotBase.setVisibility(View.GONE);
						rltTopPic.setVisibility(View.GONE);
						lytGridView.setVisibility(View.GONE);
					}else if(resultHolidayBaseHotEntity.getData().getRegion().size() >= 1) {
						Utils.setTextView(tvFirst, resultHolidayBaseHotEntity.getData().getRegion().get(0).getName(), "", "");
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getRegion().get(0).getPicUrl(), ivHotFirst, mOptions);
						if (resultHolidayBaseHotEntity.getData().getRegion().size() > 1) {//多于1个时显示其余的热门基地
							// Cleared before refilling, so a refresh does not stack old regions in
							// front of new ones.
							listbase.clear();
							for (int i = 0; i < resultHolidayBaseHotEntity.getData().getRegion().size(); i++) {
								if(i!=0){
									listbase.add(resultHolidayBaseHotEntity.getData().getRegion().get(i));
								}
							}
							// A new adapter is built for each reply and handed to the strip
							// through initDatas.
							mAdapter4 = new HorizontalScrollViewAdapter4(HolidayBaseActivity.this, (ArrayList<BaseHotEntity>) listbase);
							mHorizontalScrollView4.initDatas(mAdapter4);
							lytHotBase.setVisibility(View.VISIBLE);
							rltTopPic.setVisibility(View.VISIBLE);
							lytGridView.setVisibility(View.VISIBLE);
						}else{
							// With exactly one region the strip is hidden while the large picture
							// stays visible.
							lytHotBase.setVisibility(View.GONE);
							rltTopPic.setVisibility(View.VISIBLE);
							lytGridView.setVisibility(View.VISIBLE);
						}
					}else{
						lytHotBase.setVisibility(View.GONE);
						rltTopPic.setVisibility(View.GONE);
						lytGridView.setVisibility(View.GONE);
					}
					// A null tag list returns here and leaves the grid exactly as it was laid out.
					if(Utils.isNull(resultHolidayBaseHotEntity.getData().getSystag())){
						return;
					}
					// Six or more tags fill all six cells. Tags beyond index 5 are not shown.
					if(resultHolidayBaseHotEntity.getData().getSystag().size() >= 6) {//判断6个以上的现实
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.VISIBLE);
						tv5.setVisibility(View.VISIBLE);
						tv6.setVisibility(View.VISIBLE);
						lytSecond.setVisibility(View.VISIBLE);
						//第一行
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(2).getMainPicUrl(), iv3,mOptions);
						//第二行
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(3).getMainPicUrl(), iv4,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(4).getMainPicUrl(), iv5,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(5).getMainPicUrl(), iv6,mOptions);
						//第一行
						Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
						Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
						Utils.setTextView(tv3, resultHolidayBaseHotEntity.getData().getSystag().get(2).getName(), "", "");
						//第二行
						Utils.setTextView(tv4, resultHolidayBaseHotEntity.getData().getSystag().get(3).getName(), "", "");
						Utils.setTextView(tv5, resultHolidayBaseHotEntity.getData().getSystag().get(4).getName(), "", "");
						Utils.setTextView(tv6, resultHolidayBaseHotEntity.getData().getSystag().get(5).getName(), "", "");
					}else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 5) {//5个时的显示
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.VISIBLE);
						tv5.setVisibility(View.VISIBLE);
						tv6.setVisibility(View.GONE);
						lytSecond.setVisibility(View.VISIBLE);
						//第一行
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(2).getMainPicUrl(), iv3,mOptions);
						//第二行
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(3).getMainPicUrl(), iv4, mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(4).getMainPicUrl(), iv5, mOptions);
						//第一行
						Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
						Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
						Utils.setTextView(tv3, resultHolidayBaseHotEntity.getData().getSystag().get(2).getName(), "", "");
						//第二行
						Utils.setTextView(tv4, resultHolidayBaseHotEntity.getData().getSystag().get(3).getName(), "", "");
						Utils.setTextView(tv5, resultHolidayBaseHotEntity.getData().getSystag().get(4).getName(), "", "");
					} else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 4) {//4个时的显示
							tv1.setVisibility(View.VISIBLE);
							tv2.setVisibility(View.VISIBLE);
							tv3.setVisibility(View.VISIBLE);
							tv4.setVisibility(View.GONE);
							tv5.setVisibility(View.GONE);
							tv6.setVisibility(View.GONE);
							lytSecond.setVisibility(View.VISIBLE);
							//第一行
							ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1,mOptions);
							ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2,mOptions);
							ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(2).getMainPicUrl(), iv3,mOptions);
							//第二行
							ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(3).getMainPicUrl(), iv4, mOptions);
							//第一行
							Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
							Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
							Utils.setTextView(tv3, resultHolidayBaseHotEntity.getData().getSystag().get(2).getName(), "", "");
							//第二行
							Utils.setTextView(tv4, resultHolidayBaseHotEntity.getData().getSystag().get(3).getName(), "", "");
					} else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 3) {//3个时的显示
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.VISIBLE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
						tv6.setVisibility(View.GONE);
						lytSecond.setVisibility(View.GONE);
						//第一行
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(2).getMainPicUrl(), iv3,mOptions);
						//第一行
						Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
						Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
						Utils.setTextView(tv3, resultHolidayBaseHotEntity.getData().getSystag().get(2).getName(), "", "");
					}else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 2) {//2个时的显示
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.VISIBLE);
						tv3.setVisibility(View.GONE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
						tv6.setVisibility(View.GONE);
						lytSecond.setVisibility(View.GONE);
						//第一行
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1,mOptions);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(1).getMainPicUrl(), iv2,mOptions);
						//第一行
						Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
						Utils.setTextView(tv2, resultHolidayBaseHotEntity.getData().getSystag().get(1).getName(), "", "");
					} else if (resultHolidayBaseHotEntity.getData().getSystag().size() == 1) {//1个时的显示
						tv1.setVisibility(View.VISIBLE);
						tv2.setVisibility(View.GONE);
						tv3.setVisibility(View.GONE);
						tv4.setVisibility(View.GONE);
						tv5.setVisibility(View.GONE);
						tv6.setVisibility(View.GONE);
						lytSecond.setVisibility(View.GONE);
						ImageLoader.getInstance().displayImage(resultHolidayBaseHotEntity.getData().getSystag().get(0).getMainPicUrl(), iv1,mOptions);
						//第一行
						Utils.setTextView(tv1, resultHolidayBaseHotEntity.getData().getSystag().get(0).getName(), "", "");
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
	@Override
	public String getPageName() {
		return "HolidayBaseListFragmentPage1";
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	/**
	 * Handles the booking request broadcast. Depending on the stored phone number, it opens either
	 * the booking screen or login.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The IntentFilter already limits delivery to this action, so this check only repeats
			// it.
			if (intent.getAction().equals("baseBookListener")) {
				// A non-null stored phone number counts as logged in. Otherwise login opens and
				// the booking extras are not carried over.
				if (UserService.get(HolidayBaseActivity.this).getTelNum() != null) {
					// The broadcast's code, id and name extras are renamed to baseCode, baseId and
					// baseName for the booking screen, and any that are null are left out.
					String code = intent.getStringExtra("code");
					String id = intent.getStringExtra("id");
					String baseName = intent.getStringExtra("name");
					Intent intentBookingHotelRoomActivity = new Intent();
					intentBookingHotelRoomActivity.setClass(HolidayBaseActivity.this,BookingHotelRoomActivity.class);
					if(!Utils.isNull(code)){
						intentBookingHotelRoomActivity.putExtra("baseCode", code);
					}
					if(!Utils.isNull(id)){
						intentBookingHotelRoomActivity.putExtra("baseId", id);
					}
					if(!Utils.isNull(baseName)){
						intentBookingHotelRoomActivity.putExtra("baseName", baseName);
					}
					startActivity(intentBookingHotelRoomActivity);
					//界面跳转动画
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				} else {
					startActivity(new Intent(HolidayBaseActivity.this,
							LoginActivity.class));
					//界面跳转动画
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
			}
		}
	}
}
