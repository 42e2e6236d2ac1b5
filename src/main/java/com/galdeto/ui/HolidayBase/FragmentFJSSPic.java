/*
 * Shows a pull-to-refresh list of fixed-term products fetched page by page from a POST endpoint,
 * and opens a details screen for the tapped item. Network callbacks parse the JSON with Gson into
 * fields shared with myHandler, then post a message whose code tells the handler how to update
 * listFix and the adapter: replace the list for page one, append for later pages. initData, run
 * from onCreateView, requests the first page and an earnings summary at once, and load-more
 * requests further pages until the total page count is reached. A broadcast receiver is registered
 * in onCreate and unregistered in onDestroy through mContext, which onAttach sets first.
 */
package com.galdeto.ui.HolidayBase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.BasePicGroupAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.adapter.MyCoreProductForFixAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSysDjbEaringEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.product.bill.ResultHolidayTreasure;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentFJSSPic extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Bundle key under which onSaveInstanceState stores mSearchKey.
	 */
	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	private Context mContext;
	private View mMainView;
	private CustomListView customListView;
	private BasePicGroupAdapter basePicGroupAdapter;
	private HorizontalScrollViewAdapter2 mAdapter2;
	private ImageView ivBackGroud ;
	private MyCoreProductForFixAdapter coreProductForFixAdapter;
	private PopupWindowShowWeb menuPopShowWeb;
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
	private ContractStatusReceiver contractStatusReceiver;
	/**
	 * Holds only the most recent page response: each getFixList success overwrites it before
	 * messaging the handler, and myHandler and onItemClick read it.
	 */
	private ResultHolidayTreasure resultHolidayTreasure  = new ResultHolidayTreasure();
	/**
	 * Accumulated items shown by coreProductForFixAdapter, which is built over this same list
	 * instance cast to ArrayList.
	 */
	private List<HolidayTreasure> listFix = new ArrayList<HolidayTreasure>();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.djb_bnr_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.djb_bnr_bg).build();
	private ResultSysDjbEaringEntity resultSysDjbEaringEntity =  new ResultSysDjbEaringEntity();
	private String live =  null;
	private ResultHolidayEarningsEntity resultHolidayEarningsEntity =  new ResultHolidayEarningsEntity();
	private User user;
	/**
	 * Last page number requested; reset to 1 when page one arrives and raised by one before each
	 * load-more request.
	 */
	private int nowCurrentageFix = 1;
	private List<ResultStoreGrid2> resultStoreGrid2 = new ArrayList<ResultStoreGrid2>();


	/**
	 *  定期列表专辑
	 */
	private static final int MSG_GET_FIX_LIST_PAGE_ONE = 2;
	/**
	 * 定期列表多专辑
	 */
	private static final int MSG_GET_FIX_LIST_PAGE_MORE = 3;

	/**
	 * 最新节点
	 */
	private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;
	/**
	 * Bound to the Looper of the thread that constructs the fragment, it applies network results
	 * to the list; each case returns early if the response or its nested data or items are null.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_GET_HOME_EARNING_SUCCESS:
					//查询最新
					if(Utils.isNull(resultSysDjbEaringEntity))return;
					if(Utils.isNull(resultSysDjbEaringEntity.getData()))return;

					if(Utils.isNull(resultSysDjbEaringEntity.getData().getFix()))return;

					break;

				// Cleared before the null checks, so page one replaces the list instead of
				// extending it.
				case MSG_GET_FIX_LIST_PAGE_ONE://定期列表信息查询
					listFix.clear();
					if(Utils.isNull(resultHolidayTreasure))return;
					if(Utils.isNull(resultHolidayTreasure.getData()))return;
					if(Utils.isNull(resultHolidayTreasure.getData().getItems()))return;

					listFix.addAll(resultHolidayTreasure.getData().getItems());

					Utils.isEqualsZero(resultHolidayTreasure.getData().getItems().size());

					coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);
					nowCurrentageFix = 1;

					// Ends both the refresh and the load-more indicators 1.5 seconds after page
					// one is applied.
					myHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							customListView.onRefreshComplete();
							customListView.onLoadMoreComplete();
						}
					}, 1500);

					// The load-more listener is installed only when more than one page exists.
					// Example with totalPage 3: two scrolls request pages 2 and 3, and the next
					// finds nowCurrentageFix 3 >= 3 and shows the no-more toast instead.
					if(resultHolidayTreasure.getData().getTotalPage()  >1){
						customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
							@Override
							public void onLoadMore() {
								if (nowCurrentageFix >= resultHolidayTreasure.getData().getTotalPage()) {
									Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
									customListView.onLoadMoreComplete();
									return;
								}
								// Raised before the request is sent, so the counter has already
								// advanced when that page request fails.
								nowCurrentageFix++;
								getFixList(nowCurrentageFix+"","20");
							}
						});
					}
					break;
				// Later pages are appended to listFix without clearing it, then the adapter is
				// refreshed with the whole list.
				case MSG_GET_FIX_LIST_PAGE_MORE://定期信息查询
					if(Utils.isNull(resultHolidayTreasure))return;
					if(Utils.isNull(resultHolidayTreasure.getData()))return;
					if(Utils.isNull(resultHolidayTreasure.getData().getItems()))return;

					listFix.addAll(resultHolidayTreasure.getData().getItems());
					coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);
					customListView.onLoadMoreComplete();

					break;

			}
		}
	};

	/**
	 * 查询列表专辑
	 */
	private void getFixList(String currentPage,String limit){

		// currentPage is sent as given, while any non-null limit is sent as 40 whatever the caller
		// passes, so "20" from load-more and "40" from initData both become 40.
		Map<String, String> params = new HashMap<>();

		if(!Utils.isNull(currentPage)){
			//页码
			params.put("currentPage", currentPage);
		}
		if(!Utils.isNull(limit)){
			params.put("limit",  ""+40);
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/product/pageFixProject.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e,
										  String msg) {
						// The failure toast depends on whether HttpUtil.detect reports a
						// connection; the loading dialog is closed in both cases.
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						}else{
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						UIHelper.closeLoadingDialog();
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							System.out.println("定期列表信息="
									+ responseInfo.result);
							String code = object.getString("code");
							// Only code "200" is parsed; any other code logs it and shows the
							// server's message field.
							if (code != null && code.equals("200")) {
								//业务相关的数据
								object.getString("data");
								Gson gson = new Gson();
								resultHolidayTreasure  = gson.fromJson( responseInfo.result, ResultHolidayTreasure.class);
								if(Utils.isNull(resultHolidayTreasure)){
									System.out.println("定期列表有误");
									return;
								}
								if(Utils.isNull(resultHolidayTreasure.getData())){
									System.out.println("定期列表有误");
									return;
								}

								// The requested page picks the handler case: "1" replaces the list
								// through MSG_GET_FIX_LIST_PAGE_ONE, and any greater page appends
								// through MSG_GET_FIX_LIST_PAGE_MORE.
								if(Double.parseDouble(currentPage)> 1){
									Message msg = new Message();
									msg.what = MSG_GET_FIX_LIST_PAGE_MORE;
									myHandler.sendMessage(msg);
								}else{
									Message msg = new Message();
									msg.what = MSG_GET_FIX_LIST_PAGE_ONE;
									myHandler.sendMessage(msg);
								}


							} else {
								LogUtils.e("登陆失败" + code);
								String errorMessage = object.getString("message");

								Toaster.showLong(getActivity(),
										errorMessage);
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
	 * The given string becomes mSearchKey, which onSaveInstanceState writes under KEY_CONTENT.
	 */
	public static FragmentFJSSPic newInstance(String str) {
		FragmentFJSSPic fragment = new FragmentFJSSPic();
		fragment.mSearchKey = str;
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("experienceBuyListener");

		contractStatusReceiver = new ContractStatusReceiver();
		// Relies on mContext, so onAttach must run before onCreate, which is the normal fragment
		// order; onDestroy unregisters the same receiver.
		mContext.registerReceiver(contractStatusReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.fragment_base_pic_all, null);
		// 初始化view
		initView(mMainView);
		// 初始化Data
		initData();
		return mMainView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mSearchKey);
	}

	/**
	 * Attaches a BasePicGroupAdapter over resultStoreGrid2, but initData sets
	 * coreProductForFixAdapter on the same list view right after, so the product adapter is the
	 * one that stays.
	 */
	private void initView(View inView) {
		customListView = (CustomListView) inView.findViewById(R.id.customListView);
		basePicGroupAdapter = new BasePicGroupAdapter(getActivity(), (ArrayList) resultStoreGrid2);
		customListView.setAdapter(basePicGroupAdapter);

		customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// 获取下拉刷新的数据
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getHolidayDetail();
						customListView.onRefreshComplete();
					}
				}, 1500);

			}

		});
		customListView.setOnItemClickListener(this);

	}

	/**
	 * Must run after initView because it uses customListView, and it starts the earnings request
	 * and the first-page list request together.
	 */
	private void initData() {
		coreProductForFixAdapter = new MyCoreProductForFixAdapter(getActivity(),(ArrayList<HolidayTreasure>) listFix);
		customListView.setAdapter(coreProductForFixAdapter);
		getHolidayDetail();
		getFixList(nowCurrentageFix+"","40");
	}

	/**
	 * Centres a web popup on the activity's showPop view; itemClickDelete closes it when ivClose
	 * is tapped.
	 */
	private void showWeb(String str){
		menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete,str);
		menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mContext.unregisterReceiver(contractStatusReceiver);
	}

	private String mSearchKey = "";

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {

		Intent intent = new Intent();
		if(Utils.isNull(resultHolidayTreasure))return;
		if(Utils.isNull(resultHolidayTreasure.getData()))return;

		if(Utils.isNull(listFix))return;
		if(Utils.isEqualsZero(listFix.size()))return;
		// Positions 0 and 1 are ignored, and position p maps to listFix index p - 2; for example,
		// tapping position 2 opens the details for listFix[0], with the code extra added only when
		// that item's code is non-null.
		if(postion<=1)return;

		if(!Utils.isNull(listFix.get(postion - 2).getCode())){
			intent.putExtra("code", listFix.get(postion -2).getCode());
		}
		intent.setClass(getActivity(), MyHolidaRegularDetailsActivity.class);
		startActivity(intent);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
	class ContractStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			intent.getAction().equals("experienceBuyListener");

		}

	}

	/**
	 * 查询最新节点返现信息
	 */

	private void getHolidayDetail(){
		// Posts an empty parameter map; the current user is loaded into the user field before the
		// request is sent.
		Map<String, String> params = new HashMap<>();

		user = UserService.get(getActivity());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/sys/djbEarning.htm",Utils.generateRequestParams(params), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e,
										  String msg) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后");
						}else{
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						UIHelper.closeLoadingDialog();
						JSONObject object;
						try {
							object = new JSONObject(
									responseInfo.result);
							System.out.println("首页度假宝详情==" + responseInfo.result);
							String code = object.getString("code");
							if (code != null && code.equals("200")) {
								//业务相关的数据
								String data = object.getString("data");
								Message msg = new Message();
								// The response is parsed and MSG_GET_HOME_EARNING_SUCCESS posted
								// only when data is non-empty; otherwise the new Message is never
								// sent.
								if(data !=null && !data.equals("")){
									Gson gson = new Gson();
									resultSysDjbEaringEntity  = gson.fromJson( responseInfo.result, ResultSysDjbEaringEntity.class);
									msg.what = MSG_GET_HOME_EARNING_SUCCESS;
									myHandler.sendMessage(msg);
								}

							} else {
								LogUtils.e("登陆失败" + code);
								String errorMessage = object
										.getString("message");

								Toaster.showLong(getActivity(),
										errorMessage);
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
	 * Click handler given to PopupWindowShowWeb; only ivClose is handled, and it dismisses the web
	 * popup.
	 */
	private View.OnClickListener itemClickDelete = new View.OnClickListener(){

		@Override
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
	/**
	 * Click handler for the set-password popup: rltGo opens MyPayPwdEnterCekNumActivity and then
	 * dismisses menuWindowYuyue1, while other ids are ignored.
	 */
	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

				case R.id.rltGo:
					startActivity(new Intent(getActivity(),MyPayPwdEnterCekNumActivity.class));
					menuWindowYuyue1.dismiss();
					break;
				default:
					break;
			}
		}

	};

	/**
	 * Page name this fragment reports through the BaseFragment getPageName override.
	 */
	@Override
	public String getPageName() {
		return "ExperienceListPage";
	}

}
