/*
 * Shows a paged list of items fetched from a server and opens a detail screen for the tapped item.
 * getFixList posts a page number, parses the JSON reply into resultHolidayTreasure and sends
 * myHandler message 2 for the first page or 3 for a later one. The handler then replaces or
 * extends listFix, the list behind coreProductForFixAdapter. Pull-to-refresh and the load-more
 * listener call getFixList again, with nowCurrentageFix holding the page last asked for. mContext,
 * set in onAttach, registers a broadcast receiver in onCreate and unregisters it in onDestroy.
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
import android.widget.RelativeLayout;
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

public final class FragmentPTSSPic extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Only stores the given text as mSearchKey; nothing is put in the fragment's arguments, and
	 * onSaveInstanceState writes it to the saved bundle.
	 */
	public static FragmentPTSSPic newInstance(String content) {
		FragmentPTSSPic fragment = new FragmentPTSSPic();
		fragment.mSearchKey = content;
		return fragment;
	}

	private ImageView ivBackGroud;
	private View mMainView;

	private CustomListView customListView;
	private Context mContext;

	private User user;

	private ResultHolidayTreasure resultHolidayTreasure = new ResultHolidayTreasure();

	private BasePicGroupAdapter basePicGroupAdapter;
	private HorizontalScrollViewAdapter2 mAdapter2;

	private MyCoreProductForFixAdapter coreProductForFixAdapter;

	private List<HolidayTreasure> listFix = new ArrayList<HolidayTreasure>();

	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;

	/**
	 * Image-loader settings: the banner drawable is shown while loading and for an empty URI, and
	 * images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.djb_bnr_bg).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.djb_bnr_bg).build();

	private ResultSysDjbEaringEntity resultSysDjbEaringEntity = new ResultSysDjbEaringEntity();

	private String live = null;

	private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();

	/**
	 * Starts at 1, so the first request is for page 1; the load-more listener raises it and
	 * message 2 sets it back to 1.
	 */
	private int nowCurrentageFix = 1; // 当前页码

	private List<ResultStoreGrid2> resultStoreGrid2 = new ArrayList<ResultStoreGrid2>();

	private RelativeLayout rltDefault;

	/**
	 * Listens for the "experienceBuyListener" action; registered in onCreate and unregistered in
	 * onDestroy, so both calls must stay paired.
	 */
	private ContractStatusReceiver contractStatusReceiver;

	@Override
	public String getPageName() {
		return "ExperienceListPage";
	}

	private static final String KEY_CONTENT = "FragmentChinaList:Content";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(KEY_CONTENT, mSearchKey);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before initData, because initData puts its adapter on the
		// customListView that initView looks up.
		mMainView = inflater.inflate(R.layout.fragment_base_pic_ppss, null);
		initView(mMainView);
		initData();
		return mMainView;
	}

	private void initView(View view) {
		customListView = (CustomListView) view
				.findViewById(R.id.customListView);

		rltDefault = (RelativeLayout) view.findViewById(R.id.rltDefault); // 默认信息提示

		basePicGroupAdapter = new BasePicGroupAdapter(getActivity(),
				(ArrayList) resultStoreGrid2);
		customListView.setAdapter(basePicGroupAdapter);

		// On pull-to-refresh, waits 1500 ms, requests the page in nowCurrentageFix with
		// getFixList, then ends the refresh animation.
		customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getFixList("" + nowCurrentageFix, "20");
						customListView.onRefreshComplete();
					}
				}, 1500);
			}
		});

		customListView.setOnItemClickListener(this);
	}

	private void initData() {

		coreProductForFixAdapter = new MyCoreProductForFixAdapter(getActivity(),
				(ArrayList<HolidayTreasure>) listFix);

		// From here the list shows coreProductForFixAdapter, whose backing list is listFix, so it
		// takes the place of the adapter set in initView.
		customListView.setAdapter(coreProductForFixAdapter);

		// Asks for page 1; the reply reaches myHandler as message 2 and fills the list.
		getFixList("" + nowCurrentageFix, "20");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("experienceBuyListener");
		contractStatusReceiver = new ContractStatusReceiver();
		// Relies on onAttach having set mContext, which Android does before onCreate.
		mContext.registerReceiver(contractStatusReceiver,
				intentFilter);
	}

	/**
	 * Receives the results of getFixList: message 2 replaces the list with the first page and
	 * message 3 appends a later page.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // 第一页
				listFix.clear();

				// Each early return leaves listFix cleared, so the list stays empty when the reply
				// has no data.
				if (Utils.isNull(resultHolidayTreasure)) {
					return;
				}

				if (Utils.isNull(resultHolidayTreasure.getData())) {
					return;
				}

				// The default notice rltDefault is visible when items is null or empty and hidden
				// otherwise.
				if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {

					rltDefault.setVisibility(View.VISIBLE);
					return;
				} else {

					rltDefault.setVisibility(View.GONE);
				}

				listFix.addAll(resultHolidayTreasure.getData().getItems());

				if (Utils.isEqualsZero(resultHolidayTreasure.getData().getItems().size())) {

						rltDefault.setVisibility(View.VISIBLE);
				} else {

						rltDefault.setVisibility(View.GONE);
				}
				coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);

				// Sets the page counter back to 1 after a first-page load, so the next load-more
				// asks for page 2.
				nowCurrentageFix = 1;
				// Ends both the refresh and load-more indicators 1500 ms later.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						customListView.onRefreshComplete();
						customListView.onLoadMoreComplete();
					}
				}, 1500);

				// The load-more listener is installed only when the server reports more than one
				// page.
				if (resultHolidayTreasure.getData().getTotalPage() > 1) {
				customListView
						.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
							@Override
							public void onLoadMore() {
								// Example: with totalPage 3, the first load-more asks for page 2,
								// the second for page 3, and the third only shows the toast and
								// ends loading.
								if (nowCurrentageFix >= resultHolidayTreasure.getData().getTotalPage()) {

									Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u4e86\uff01",
											Toast.LENGTH_LONG).show();
									customListView.onLoadMoreComplete();
									return;
								} else {
									nowCurrentageFix = nowCurrentageFix + 1;

									getFixList("" + nowCurrentageFix, "20");
								}
							}
						});
				}

				break;
			case 3: // 加载更多

				if (Utils.isNull(resultHolidayTreasure)) {
					return;
				}

				if (Utils.isNull(resultHolidayTreasure.getData())) {
					return;
				}

				if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
					return;
				}

				// Appends this page's items after those already in listFix instead of replacing
				// them.
				listFix.addAll(resultHolidayTreasure.getData().getItems());

				coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);

				customListView.onLoadMoreComplete();
				break;

			default:
				break;
			}
		}
	};

	private String mSearchKey = "";

	/**
	 * onReceive checks the action, but does nothing when it matches.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("experienceBuyListener")) {
			}
		}
	}

	/**
	 * Opens PopupWindowShowWeb centred on the activity's showPop view; its close button is handled
	 * by itemClickDelete.
	 */
	private void showWeb(String fullName) {
		menuPopShowWeb = new PopupWindowShowWeb(getActivity(),
				itemClickDelete, fullName);

		// 显示窗口
		menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	private View.OnClickListener itemClickDelete = new View.OnClickListener() {

		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.ivClose) {
				menuPopShowWeb.dismiss();

			}
		}
	};

	/**
	 * Tapping rltGo opens MyPayPwdEnterCekNumActivity and dismisses menuWindowYuyue1.
	 */
	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.rltGo) {

				startActivity(new Intent(getActivity(),
						MyPayPwdEnterCekNumActivity.class));
				menuWindowYuyue1.dismiss();
			}
		}
	};

	private PopupWindowShowWeb menuPopShowWeb;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreate, with the same mContext.
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		default:
			break;
		}
	}

	/**
	 * Opens MyHolidaRegularDetailsActivity for the tapped item, passing its code as the "code"
	 * extra when it has one.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();

		if (Utils.isNull(resultHolidayTreasure)) {
			return;
		}

		if (Utils.isNull(resultHolidayTreasure.getData())) {
			return;
		}

		if (Utils.isNull(listFix)) {
			return;
		}

		if (Utils.isEqualsZero(listFix.size())) {
			return;
		}

		// Positions 0 and 1 open nothing; position p maps to listFix index p - 2, so position 2
		// opens the first item.
		if (position <= 1) {
			return;
		}

		if (!Utils.isNull(listFix.get(position - 2).getCode())) {
			intent.putExtra("code", listFix.get(position - 2).getCode());
		}
		intent.setClass(getActivity(), MyHolidaRegularDetailsActivity.class);
		startActivity(intent);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	/**
	 * Adds currentPage and limit to the request only when they are non-null; the reply is handled
	 * asynchronously in the callbacks below.
	 */
	private void getFixList(final String currentPage, String limit) {
		Map<String, String> map = new HashMap<String, String>();
		if (!Utils.isNull(currentPage)) {
			map.put("currentPage", currentPage);
		}
		if (!Utils.isNull(limit)) {
			map.put("limit", "40");
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/product/pageFixProject.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException exception, String s) {

						// HttpUtil.detect chooses between the two failure messages shown with
						// UIHelper.
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01");
						} else {
							UIHelper.show(getActivity(), "\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);

							System.out.println("\u914d\u5957\u8bbe\u65bd\u56fe\u7247\u5217\u8868="
									+ responseInfo.result);
							String resultCode = jsonObject.getString("code");
							// Only a "code" of "200" is parsed as data; any other code logs it and
							// shows the reply's "message" field as a toast.
							if (resultCode != null && resultCode.equals("200")) {
								jsonObject.getString("data");

								Gson gson = new Gson();
								// Gson parses the whole reply into ResultHolidayTreasure, and the
								// handler reads it from this shared field.
								resultHolidayTreasure = gson.fromJson(
										responseInfo.result,
										ResultHolidayTreasure.class);

								if (Utils.isNull(resultHolidayTreasure)) {
									System.out.println("\u5b9a\u671f\u5217\u8868\u6709\u8bef");
									return;
								}

								if (Utils.isNull(resultHolidayTreasure
										.getData())) {
									System.out.println("\u5b9a\u671f\u5217\u8868\u6709\u8bef");
									return;
								}

								// Example: "1" gives message 2, which replaces the list; "2" gives
								// message 3, which appends to it.
								if (Double.parseDouble(currentPage) > 1) {
									Message message = new Message();
									message.what = 3;
									myHandler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = 2;
									myHandler.sendMessage(message);
								}

							} else {

								LogUtils.e("\u767b\u9646\u5931\u8d25" + resultCode);
								String message = jsonObject.getString("message");

								Toaster.showLong(getActivity(), message);

							}
						} catch (JSONException e) {
							// A reply that is not JSON or lacks a "code" or "message" field ends
							// here; only the stack trace is printed and the list is not changed.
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

}
