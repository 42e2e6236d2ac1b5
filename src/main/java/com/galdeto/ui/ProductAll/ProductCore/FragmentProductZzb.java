/*
 * Shows a horizontal image strip above a paged list of fixed-term product items. When the view is
 * created, the fragment sets up the list and strip and sends two POST requests: one for the strip
 * images and one for page 1 of the list, 20 items per page. Each request callback accepts only a
 * response "code" of "200", parses the whole body with Gson into a shared field, and posts a
 * message code to myHandler, which then updates the views. The handler replaces the list for page
 * 1 and appends for later pages; nowCurrentage and the total page count drive load-more.
 */
package com.galdeto.ui.ProductAll.ProductCore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.HorizontalScrollViewFixAdapter;
import com.galdeto.adapter.MyHomeProductFixListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist2;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.product.bill.ResultHolidayTreasure;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollFixView;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentProductZzb extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private View mMainView;
	private static final String KEY_CONTENT = "FragmentChinaList:Content";

	/**
	 * Written to the saved-state Bundle under KEY_CONTENT; stays empty unless newInstance sets it.
	 */
	private String mSearchKey = "";

	/**
	 * Backs the top image strip; message 200 clears it and refills it from the latest strip
	 * response.
	 */
	private List<ResultMyHomeHolidaylist2> list = new ArrayList<ResultMyHomeHolidaylist2>();

	private CustomListView lvProductProject;

	private Context mContext;
	private MyHorizontalScrollFixView mHorizontalScrollView;
	private HorizontalScrollViewFixAdapter mAdapter2;
	private Activity Toutactivity;

	/**
	 * Sets the activity and search key straight onto the new instance's fields rather than through
	 * an arguments Bundle.
	 */
	public static FragmentProductZzb newInstance(Activity activity,
			String searchKey) {
		FragmentProductZzb fragment = new FragmentProductZzb();
		fragment.Toutactivity=activity;;
		fragment.mSearchKey = searchKey;
		return fragment;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with a null parent, so the root's layout params are not taken from the
		// container.
		mMainView = inflater.inflate(R.layout.fragment_product_zzb, null);
		initView(mMainView);

		// Must run after initView, because initData sets the adapter on lvProductProject, which
		// initView looks up.
		initData();

		return mMainView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mSearchKey);
	}

	
	/**
	 * Latest parsed list response. The getFixList callback writes it before posting 10101 or
	 * 10102, and the handler reads it when that message arrives.
	 */
	private ResultHolidayTreasure resultHolidayTreasure =new ResultHolidayTreasure();
	
	private List<HolidayTreasure> listOrder1=new ArrayList<HolidayTreasure>();
	/**
	 * 1-based page counter. The handler resets it to 1 when page 1 arrives, and load-more
	 * increments it before requesting the next page.
	 */
	private int nowCurrentage = 1;

	private User user;
	
	private MyHomeProductFixListAdapter myHomeHolidayAdapter;
	private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity=new ResultMyHomeHolidayEntity();

	private void initView(View mMainView) {
		lvProductProject=(CustomListView)mMainView.findViewById(R.id.customListView);
		mHorizontalScrollView = (MyHorizontalScrollFixView) mMainView
				.findViewById(R.id.id_horizontalScrollView);
		mHorizontalScrollView
				.setCurrentImageChangeListener(new MyHorizontalScrollFixView.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position, View viewIndicator) {

					}
				});
		lvProductProject.setOnItemClickListener(this);
	}

	private void initData() {
		getHolidayDetail();
		getFixList(nowCurrentage + "", "20");
		// The adapter wraps listOrder1 itself; later clear/addAll calls on that list, followed by
		// change, update what the list shows. The cast holds because the field is created as an
		// ArrayList.
		myHomeHolidayAdapter=new MyHomeProductFixListAdapter(getActivity(), (ArrayList<HolidayTreasure>) listOrder1);
		lvProductProject.setAdapter(myHomeHolidayAdapter);

	}

	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
	private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mContext = activity;
	}

	/**
	 * 分页查询定期列表
	 */
	private void getFixList(String currentPage, String type) {
		Map<String, String> map = new HashMap<String, String>();
		if (!Utils.isNull(currentPage)) {
			map.put("currentPage", currentPage);
		}
		if (!Utils.isNull(type)) {
			map.put("limit", type);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/product/pageFixProject.htm", Utils
				.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// HttpUtil.detect chooses the toast text, which differs depending on whether a
				// connection is detected.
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

				System.out.print("FragmentproductFix定期列表="+ arg0.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject obj = new JSONObject(arg0.result);
					String result = obj.getString("code");

					// The code is compared as the string "200". On any other code the server's
					// "message" is shown and no message is posted. getString throws JSONException
					// if the key is absent, which the catch below absorbs.
					if (result == null || !result.equals("200")) {
						LogUtils.e("登陆失败" + result);
						String message = obj.getString("message");
						Toaster.showLong(getActivity(), message);
						return;
					}

					String data = obj.getString("data");
					
					Gson gson = new Gson();
					// The full response body is parsed, not only the "data" string read above.
					resultHolidayTreasure = gson.fromJson(arg0.result,
							ResultHolidayTreasure.class);
					
					if (Utils.isNull(resultHolidayTreasure)) {
						System.out.println("定期列表有误");
						return;
					}
					if (Utils.isNull(resultHolidayTreasure.getData())) {
						System.out.println("定期列表有误");
						return;
					}
					// The page number in the response, not the one requested, chooses between
					// replacing and appending. Example: a request for page 3 whose response says
					// currentPage 3 posts 10102, so the items are appended.
					if (resultHolidayTreasure.getData().getCurrentPage() > 1) {
						Message msg = new Message();
						msg.what = 10102;
						myHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 10101;
						myHandler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}
	/**
	 * A Handler built with no Looper argument delivers messages on the thread that created the
	 * fragment.
	 */
	private Handler myHandler = new Handler() {
		
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 定期列表
			case 10101:
				// The list is cleared before the null checks, so a page-1 response without items
				// leaves listOrder1 empty.
				listOrder1.clear();
				if (Utils.isNull(resultHolidayTreasure)) {
					return;
				}
				if (Utils.isNull(resultHolidayTreasure.getData())) {
					return;
				}
				if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
					return;
				}
				listOrder1.addAll(resultHolidayTreasure.getData().getItems());
				if (!Utils.isEqualsZero(resultHolidayTreasure.getData()
						.getItems().size())) {
				}
				myHomeHolidayAdapter.change((ArrayList<HolidayTreasure>) listOrder1);
				nowCurrentage = 1;
				// Both the refresh and load-more indicators are ended 1.5 seconds after page 1
				// loads.
				myHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						lvProductProject.onRefreshComplete();
						lvProductProject.onLoadMoreComplete();
					}
				}, 1500);

				// The load-more listener is installed only when there is more than one page.
				// Example: with totalPage 3, it fetches pages 2 and 3; on the next call
				// nowCurrentage is 3 >= 3, so it shows the toast and only ends the loading
				// indicator.
				if (resultHolidayTreasure.getData().getTotalPage() > 1) {
					lvProductProject
							.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
								@Override
								public void onLoadMore() {
									if (nowCurrentage >= resultHolidayTreasure
											.getData().getTotalPage()) {
										Toast.makeText(getActivity(),
												"没有更多了！", Toast.LENGTH_LONG)
												.show();
										lvProductProject.onLoadMoreComplete();
										return;
									}
									nowCurrentage = nowCurrentage + 1;
									getFixList(nowCurrentage + "","20");

								}
							});
				}
				break;
			case 10102:
				// Appends to the existing items. getData() was already checked non-null in the
				// callback before 10102 was posted.
				if (!Utils.isNull(resultHolidayTreasure.getData().getItems())) {
					listOrder1.addAll(resultHolidayTreasure.getData().getItems());
				}
				myHomeHolidayAdapter.change((ArrayList<HolidayTreasure>) listOrder1);
				lvProductProject.onLoadMoreComplete();
				break;
				//定期
			case 200:
				// Filled from the strip response stored by getHolidayDetail's callback. Any null
				// level in that response stops the update, with list already cleared.
				list.clear();
				if (Utils.isNull(resultMyHomeHolidayEntity)) {
					return;
				}
				if (Utils.isNull(resultMyHomeHolidayEntity.getData())) {
					return;
				}
				if (Utils.isNull(resultMyHomeHolidayEntity.getData().getFixImage())) {
					return;
				}
				list.addAll(resultMyHomeHolidayEntity.getData().getFixImage());
				// The strip is shown and given a new adapter when there are images, and hidden
				// when the image list is empty.
				if (!Utils.isEqualsZero(resultMyHomeHolidayEntity.getData().getFixImage().size())) {
					mHorizontalScrollView.setVisibility(View.VISIBLE);
					mAdapter2 = new HorizontalScrollViewFixAdapter(
							getActivity(), (ArrayList<ResultMyHomeHolidaylist2>) list);
					mHorizontalScrollView.initDatas(mAdapter2);
				} else {
					mHorizontalScrollView.setVisibility(View.GONE);
				}
				break;
			// Passes the response's own items list to the adapter, bypassing listOrder1, and only
			// when that list is non-empty.
			case 1:
				if (Utils.isNull(resultHolidayTreasure)) {
					return;
				}
				if (Utils.isNull(resultHolidayTreasure.getData())) {
					return;
				}
				if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
					return;
				}
				if (resultHolidayTreasure.getData().getItems().size() != 0) {
					System.out.println("list="
							+ resultHolidayTreasure.getData().getItems());
					myHomeHolidayAdapter
							.change((ArrayList<HolidayTreasure>) resultHolidayTreasure
									.getData().getItems());
				}
				break;
			}
		};
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 获取顶部横向滚动图片的数据
	private void getHolidayDetail() {
		// An empty parameter map is sent; the request carries only what generateRequestParams
		// adds.
		HashMap<String, String> params = new HashMap<String, String>();
		user = UserService.get(getActivity());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/sys/earning.htm",Utils.generateRequestParams(params), 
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
						UIHelper.closeLoadingDialog();
						try {
							JSONObject obj = new JSONObject(arg0.result);
							System.out.print("度假宝定期=="+ arg0.result);
							String result = obj.getString("code");
							if (result == null || !result.equals("200")) {
								LogUtils.e("登陆失败" + result);
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
								return;
							}
							String data = obj.getString("data");
							Message msg = new Message();
							// A missing or empty "data" string posts MSG_GET_COMMENT_LIST_FAILURE
							// instead of 200. The strip response is parsed and posted only when
							// data is present.
							if ((data == null) || (data.equals(""))) {
								msg.what = MSG_GET_COMMENT_LIST_FAILURE;
								myHandler.sendMessage(msg);
							} else {
								Gson gson = new Gson();
								resultMyHomeHolidayEntity = gson.fromJson(arg0.result, ResultMyHomeHolidayEntity.class);
									msg.what = 200;
									myHandler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	public String getPageName() {
		return "FragmenBuyListPage";
	}

}
