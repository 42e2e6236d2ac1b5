/*
 * Shows a pull-to-refresh, pageable list of fixed-term products under a header with a banner
 * image, a horizontal image strip, a scrolling announcement bar and an unpaid-order bar. Three
 * POST requests feed it: getHolidayDetail fills the header, getFixList fills the list page by
 * page, and getHolidayPay decides whether the unpaid bar shows. Each network callback stores its
 * Gson result in a field and then posts a message to myHandler, which reads that same field to
 * update the views, so the field must be assigned before the message is sent. initData runs from
 * onCreateView after initView, and onResume repeats the payment check. A broadcast receiver is
 * registered in onCreate through the context captured in onAttach and unregistered in onDestroy.
 */
package com.galdeto.ui.ProductAll.Djb;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.adapter.MyCoreProductForFixAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSysDjbEaringEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.product.bill.ResultHolidayTreasure;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.FixDJB.AgainCutPaymentActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView2;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.CustomListView.OnRefreshListener;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps on list rows arrive through the OnItemClickListener implementation and open the detail
 * screen for that row.
 */
public final class FragmentFix extends BaseFragment implements OnClickListener, OnItemClickListener {
	/**
	 * Bundle key under which onSaveInstanceState stores mSearchKey.
	 */
	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	/**
	 * Message codes posted by the network callbacks to myHandler: page one replaces the list rows,
	 * page more appends to them, and home earning fills the header.
	 */
	private static final int MSG_GET_FIX_LIST_PAGE_ONE = 2;
	private static final int	MSG_GET_HOME_EARNING_SUCCESS = 1;
	private static final int MSG_GET_FIX_LIST_PAGE_MORE = 3;
	private MyCoreProductForFixAdapter coreProductForFixAdapter;
	private CustomListView clvFix;
	private ContractStatusReceiver contractStatusReceiver;
	private RelativeLayout rltBar,rltHasNoPayFix;
	private HorizontalScrollViewAdapter2 mAdapter2;
	private ImageView ivBackGroud;
	private MyHorizontalScrollView2 mHorizontalScrollView;
	private TextView tvDesc;
	/**
	 * Last parsed list response. It starts non-null so the handler and the item-click checks can
	 * read it before any response, and every successful getFixList call replaces it, load-more
	 * pages included.
	 */
	private ResultHolidayTreasure resultHolidayTreasure=new ResultHolidayTreasure();
	/**
	 * Backing list shared with coreProductForFixAdapter. It is cast to ArrayList whenever it is
	 * handed to the adapter, which works because it is created as one.
	 */
	private List<HolidayTreasure> listFix = new ArrayList<HolidayTreasure>(); 
	private View mMainView;
	private Context mContext;
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
	private String state;
	private PopupWindowShowWeb menuPopShowWeb;
	/**
	 * Unpaid-order response from getHolidayPay. The rltHasNoPayFix click handler reads the
	 * remaining time and the order number from it.
	 */
	private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity=new ResultHolidayNoPayDefeatToastEntity();
	private User user;
	/**
	 * Banner options: the default banner drawable shows while an image loads and when the address
	 * is empty, and loaded images are cached in memory and on disk.
	 */
	private DisplayImageOptions mOptions=new DisplayImageOptions.Builder().showStubImage(R.drawable.djb_bnr_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.djb_bnr_bg).build();
	/**
	 * Header response from getHolidayDetail. The handler and three click listeners read it, so
	 * taps reflect the latest response.
	 */
	private ResultSysDjbEaringEntity resultSysDjbEaringEntity = new ResultSysDjbEaringEntity();
	private String live = null;
	private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();	
	/**
	 * Set only by newInstance and written out in onSaveInstanceState. It stays empty when the
	 * fragment is built any other way.
	 */
	private String mSearchKey = "";
	/**
	 * Applies network results to the views. Each case reads the field its callback assigned just
	 * before posting, and returns at the first null level of the nested data.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_HOME_EARNING_SUCCESS:
				if(Utils.isNull(resultSysDjbEaringEntity)){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData())){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData().getFix())){
					return;
				}
				// The banner loads whatever getTop returns.
				ImageLoader.getInstance().displayImage(""+resultSysDjbEaringEntity.getData().getFix().getTop(), ivBackGroud, mOptions);
				// The banner becomes clickable only when the response carries a picture link. The
				// listener reads the entity field again at tap time.
				if(resultSysDjbEaringEntity.getData().getFix().getPicUrl()!=null&&!Utils.isNull(resultSysDjbEaringEntity.getData().getFix().getPicUrl())){
					ivBackGroud.setOnClickListener(new NoDoubleClickListener() {
						@Override
						protected void onNoDoubleClick(View v) {
							DateUtils.JumpAll(getActivity(), resultSysDjbEaringEntity.getData().getFix().getPicUrl());
						}
					});
				}
				// When the image list is empty, the strip keeps whatever adapter it had before.
				if(!Utils.isEqualsZero(resultSysDjbEaringEntity.getData().getFix().getImgList().size())){
					setProductQuanyiList(resultSysDjbEaringEntity.getData().getFix().getImgList());
				}
				//头条公告
				if(!Utils.isNull(resultSysDjbEaringEntity.getData().getFix().getAnnouncement())){
					// Without an announcement the bar is hidden, so a refresh that drops the
					// announcement also removes a bar shown earlier.
					rltBar.setVisibility(View.VISIBLE);
					setTextView(tvDesc, resultSysDjbEaringEntity.getData().getFix().getAnnouncement().getDesc(), null, "");
				}else{
					rltBar.setVisibility(View.GONE);
				}
				break;
			case MSG_GET_FIX_LIST_PAGE_ONE:
				// The list is cleared before the null checks, so a page-one response without items
				// leaves the backing list empty.
				listFix.clear();
				if(Utils.isNull(resultHolidayTreasure)){
					return;
				}
				if(Utils.isNull(resultHolidayTreasure.getData())){
					return;
				}
				if(Utils.isNull(resultHolidayTreasure.getData().getItems())){
					return;
				}
				listFix.addAll(resultHolidayTreasure.getData().getItems());
				Utils.isEqualsZero(resultHolidayTreasure.getData().getItems().size());
				coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);
				// Resetting the counter makes the next load-more ask for page 2.
				nowCurrentageFix = 1;
				// Both pull indicators close 1.5 seconds after the data is applied, whichever
				// gesture started the request.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						clvFix.onRefreshComplete();
						clvFix.onLoadMoreComplete();
					}
				}, 1500L);
				// The load-more listener is installed only when the server reports more than one
				// page. Example: with totalPage 3, the first two load-more gestures request pages
				// 2 and 3. The third finds nowCurrentageFix 3 >= 3, so it shows the no-more toast
				// and closes the indicator without sending a request.
				if(resultHolidayTreasure.getData().getTotalPage()>1){
					//加载更多
					clvFix.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							if(nowCurrentageFix>=resultHolidayTreasure.getData().getTotalPage()){
								Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
								clvFix.onLoadMoreComplete();
								return;
							}
							nowCurrentageFix = nowCurrentageFix + 1;
							getFixList(""+nowCurrentageFix, "20");
						}
					});
				}
				break;
			// Appends the new page to the existing rows. The load-more indicator is closed here
			// only when the page has items.
			case MSG_GET_FIX_LIST_PAGE_MORE:
				if(Utils.isNull(resultHolidayTreasure)){
					return;
				}
				if(Utils.isNull(resultHolidayTreasure.getData())){
					return;
				}
				if(!Utils.isNull(resultHolidayTreasure.getData().getItems())){
					listFix.addAll(resultHolidayTreasure.getData().getItems());
					coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);
					clvFix.onLoadMoreComplete();
				}
				break;
			}
		}
	};
	/**
	 * Factory that stores the given text as mSearchKey on a new instance.
	 */
	public static FragmentFix newInstance(String content) {
		FragmentFix fragment = new FragmentFix();
		fragment.mSearchKey = content;
		return fragment;
		}
	@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			IntentFilter filter = new IntentFilter();
			filter.addAction("experienceBuyListener");
			contractStatusReceiver = new ContractStatusReceiver();
			mContext.registerReceiver(contractStatusReceiver, filter);
		}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run before initData, because initData sets the adapter on clvFix, which
		// initView looks up.
		mMainView = inflater.inflate(R.layout.fragment_fix_home, null);
		initView(mMainView);
		initData();
		return mMainView;
	}
	/**
	 * 用来保存Fragment重新创建时的数据
	 *
	 * onSaveInstanceState 会在onStop方法之前执行
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mSearchKey);
	}
	/**
	 * Builds the list header from its own layout and adds it to clvFix before initData sets the
	 * adapter. All header views are found in headView, not in the main layout.
	 */
	private void initView(View mMainView) {
		clvFix=(CustomListView) mMainView.findViewById(R.id.clvFix);
		final View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fix_home_head, null);
		LinearLayout	lytShowWeb = (LinearLayout) headView.findViewById(R.id.lytShowWeb);
		ivBackGroud=(ImageView) headView.findViewById(R.id.ivBackGroud);
		tvDesc=(TextView) headView.findViewById(R.id.tvDesc);
		tvDesc.setSelected(true);
		rltBar=(RelativeLayout) headView.findViewById(R.id.rltBar);
		rltHasNoPayFix=(RelativeLayout) headView.findViewById(R.id.rltHasNoPayFix);
		mHorizontalScrollView=(MyHorizontalScrollView2) headView.findViewById(R.id.mHorizontalScrollView);
		clvFix.addHeaderView(headView);
		// Pull-to-refresh reloads the header data and restarts paging at page 1. The response then
		// takes the page-one path, because "1" parses to 1.
		clvFix.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				getHolidayDetail();
				nowCurrentageFix = 1;
				getFixList(""+nowCurrentageFix, "40");
			}
		});
		mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
			}
		});
		//listview点击事件
		clvFix.setOnItemClickListener(this);
		//横向listview的点击事件
		mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {
			// Every item opens the same popup page, the fix section's wap link, whatever position
			// was tapped. Nothing opens until a header response with that link has been stored.
			public void onClick(View view, int position) {
				if(Utils.isNull(resultSysDjbEaringEntity)){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData())){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData().getFix())){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData().getFix().getWapUrl())){
					return;
				}
				//详情页
				showWeb(resultSysDjbEaringEntity.getData().getFix().getWapUrl());
			}
		});
		//头条跳转
		rltBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				if(Utils.isNull(resultSysDjbEaringEntity)){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData())){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData().getFix())){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData().getFix().getAnnouncement())){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData().getFix().getAnnouncement().getUrl())){
					return;
				}
				// Navigation goes through DateUtils.JumpAll with the announcement link. A null at
				// any level of the chain makes the tap do nothing.
				DateUtils.JumpAll(getActivity(),resultSysDjbEaringEntity.getData().getFix().getAnnouncement().getUrl());

			}
		});
		//未支付replay
		rltHasNoPayFix.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Retry opens only when the server's remaining time, parsed as an integer, is
				// above zero. getHolidayPay decides whether the bar is visible at all.
				if(Integer.valueOf(resultHolidayNoPayDefeatToastEntity.getData().getTime())>0){
					goToFixPayAgain();
				}
			}
		});
	}
	//支付失败orderNo
	private void goToFixPayAgain() {
		// Starts the repayment screen with the failed order's number as the orderNo extra. Without
		// an order number, nothing starts.
		Intent intent=new Intent(getActivity(), AgainCutPaymentActivity.class);
		if(Utils.isNull(resultHolidayNoPayDefeatToastEntity)){
			return;
		}
		if(Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData())){
			return;
		}
		if(Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData().getOrderNo())){
			return;
		}
		if (!Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData().getOrderNo())) {
			intent.putExtra("orderNo", resultHolidayNoPayDefeatToastEntity.getData().getOrderNo());
		}
		startActivity(intent);
	}
	/**
	 * Last page requested or loaded. It is reset to 1 on refresh and on each page-one response,
	 * and raised by one for each load-more.
	 */
	private int nowCurrentageFix = 1;
	/**
	 * Sets the adapter on the shared list before firing the three requests. Their responses may
	 * arrive in any order, and each one touches only its own fields.
	 */
	private void initData() {
		coreProductForFixAdapter = new MyCoreProductForFixAdapter(getActivity(), (ArrayList<HolidayTreasure>) listFix);
		clvFix.setAdapter(coreProductForFixAdapter);
		getHolidayDetail();
		getFixList(""+nowCurrentageFix, "40");
		getHolidayPay();
	}
	// 显示弹出框
	private void showWeb(String WapUrl) {
		// Each call builds a new popup for the given link, centered on the activity's showPop
		// view. itemClickDelete closes it.
		menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete,WapUrl);
		// 显示窗口
		menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop),
				Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	// 设置支付密码 中部弹窗的 点击事件
	private OnClickListener itemClickPayPwd1 = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// Only the go button is handled: it opens the pay-password flow and then dismisses the
			// popup kept in menuWindowYuyue1.
			case R.id.rltGo:
				startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
				menuWindowYuyue1.dismiss();
				break;
			}

		}
	};
	/**
	 * Passed into every popup that showWeb builds. The close icon dismisses the one held in
	 * menuPopShowWeb, which is the most recently shown.
	 */
	private OnClickListener itemClickDelete = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivClose:

				menuPopShowWeb.dismiss();
				break;
			}
		}
	};
	//支付密码设置弹窗
	private void showPopupWindowCenterSuccessPayPwd() {
		// Creates a new popup on each call and keeps it in menuWindowYuyue1, so itemClickPayPwd1
		// can dismiss it.
		menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(getActivity(),itemClickPayPwd1, getString(R.string.paypassworddialog));
		// 显示窗口
		menuWindowYuyue1.showAtLocation((View)  getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate and uses the same context.
		mContext.unregisterReceiver(contractStatusReceiver);
	}
	public void setProductQuanyiList(List<ResultMyHomeHolidaylist1> resultMyHomeHolidaylist1List) {
		// Returns when the fragment is detached, since the adapter needs an activity. Otherwise a
		// new adapter replaces the strip's data. The list is cast to ArrayList, so callers must
		// pass one.
		if(Utils.isNull(getActivity())){
			return;
		}
		mAdapter2 = new HorizontalScrollViewAdapter2(getActivity(),(ArrayList<ResultMyHomeHolidaylist1>) resultMyHomeHolidaylist1List);
		mHorizontalScrollView.initDatas(mAdapter2);	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
    @Override
public void onItemClick(AdapterView<?> adapterView, View view, int position,
		long l) {
		Intent intent = new Intent();
	if(Utils.isNull(resultHolidayTreasure)){
		return;
	}
	if(Utils.isNull(resultHolidayTreasure.getData())){
		return;
	}
	if(Utils.isNull((listFix))){
		return;
	}
	if(Utils.isEqualsZero(listFix.size())){
		return;
	}
	// Example: tapping position 2 opens listFix.get(0), and position 5 opens listFix.get(3).
	// Positions 0 and 1 do nothing.
	if(position<=1){
	return;
	}else{
	//前两项为列表头部
	if(!Utils.isNull((listFix.get(position-2).getCode()))){
	intent.putExtra("code",listFix.get(position-2).getCode());
	}
	// Once a data row is tapped, the detail screen always starts; the code extra is added only
	// when that row has one.
	intent.setClass(getActivity(), MyHolidaRegularDetailsActivity.class);
	startActivity(intent);
	}
}
	// -------------------------------------------------网络请求------------------------------------------------------------
	@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
// Captured here so onCreate and onDestroy can register and unregister the receiver.
mContext = activity;
}
	/**
	 * Posts an empty parameter map. A success with data stores the header entity and posts
	 * MSG_GET_HOME_EARNING_SUCCESS.
	 */
	private void getHolidayDetail() {
		HashMap<String, String> map = new HashMap<String, String>();
		user = UserService.get(getActivity());
		new HttpUtils().send(HttpMethod.POST,
				"https://app.holidayapp.example/sys/djbEarning.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String arg1) {
				// HttpUtil.detect chooses between the two failure messages.
				if (HttpUtil.detect(getActivity())) {
					UIHelper.show(getActivity(), "连接中，请稍后");
				} else {
					UIHelper.show(getActivity(), "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					System.out.println("首页度假宝详情=="+responseInfo.result);
					String code3 = jsonObject.getString("code");
					// Only code "200" with a non-empty data string stores the response and posts
					// the header message, and the whole body, not just data, is parsed into the
					// entity. Any other code shows the server's message text.
					if (code3 != null && code3.equals("200")) {
						String ds = jsonObject.getString("data");
						Message message = new Message();
						if (ds != null && !ds.equals("")) {
							Gson gson = new Gson();
							resultSysDjbEaringEntity = gson.fromJson(responseInfo.result,ResultSysDjbEaringEntity.class);
							message.what = MSG_GET_HOME_EARNING_SUCCESS;
							myHandler.sendMessage(message);
						}
					} else {
						LogUtils.e("登陆失败" + code3);
						String message = jsonObject.getString("message");
						Toaster.showLong(getActivity(), message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 * The page number arrives as a string, and its numeric value picks the handler path.
	 */
	private void getFixList(String currentPage,String limit) {
		Map<String, String> map = new HashMap<String, String>();
		// Keys are added only for non-empty arguments. The limit key is sent with the value 40
		// whenever limit is non-empty.
		if (!Utils.isNull(currentPage)) {
			map.put("currentPage", currentPage);
		}
		if (!Utils.isNull(limit)) {
			map.put("limit","40");
		}
		new HttpUtils().send(HttpMethod.POST,
				"https://app.holidayapp.example/product/pageFixProject.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String arg1) {
				if (HttpUtil.detect(getActivity())) {
					UIHelper.show(getActivity(), "连接中，请稍后！");
				} else {
					UIHelper.show(getActivity(), "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
				// Failure closes both pull indicators at once, so a failed refresh or load-more
				// leaves no spinner running.
				clvFix.onRefreshComplete();
				clvFix.onLoadMoreComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					System.out.println("定期列表信息=" + responseInfo.result);
					String code3 = jsonObject.getString("code");
					if (code3 != null && code3.equals("200")) {
						String ds = jsonObject.getString("data");
						Gson gson = new Gson();
						// The parsed response replaces the field before any message is posted, so
						// the handler sees this page.
						resultHolidayTreasure = gson.fromJson(responseInfo.result, ResultHolidayTreasure.class);
						if (Utils.isNull(resultHolidayTreasure)) {
							System.out.println("定期列表有误");
							return;
						}
						if (Utils.isNull(resultHolidayTreasure.getData())) {
							System.out.println("定期列表有误");
							return;
						}

						// 替换当前adapter中的集合数据并通知更新
						if (Double.parseDouble(currentPage)>1) {
						
							// Reached when the page string parses above 1. For example, "2" gives
							// 2.0, so the rows are appended, while "1" goes to the else branch,
							// which replaces them.
							Message message = new Message();
							message.what=MSG_GET_FIX_LIST_PAGE_MORE;
							myHandler.sendMessage(message);
						}
						else {
							Message message = new Message();
							message.what=MSG_GET_FIX_LIST_PAGE_ONE;
							myHandler.sendMessage(message);
						
							
						}
						

					} else {
						LogUtils.e("登陆失败" + code3);
						String message = jsonObject.getString("message");
						Toaster.showLong(getActivity(), message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	  class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("experienceBuyListener")) {
            }
        }
    }
	/**查询定期支付状态
	 */
	private void getHolidayPay() {
		// Sends the stored user's id and token with type fix. It runs from initData and again from
		// every onResume, so the unpaid bar is checked each time the fragment returns to the
		// foreground.
		Map<String, String> map=new HashMap<String, String>();
		user = UserService.get(getActivity());
		map.put("userId",  user.getUserId()+"");
		map.put("token", user.getToken());
		map.put("type", "fix");
		new HttpUtils().send(HttpMethod.POST,
				"https://app.holidayapp.example/account/isPayFix.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String arg1) {
				if (HttpUtil.detect(getActivity())) {
					UIHelper.show(getActivity(), "连接中，请稍后");
				} else {
					UIHelper.show(getActivity(), "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.print("是否支付定期接口=="+responseInfo.result);
				UIHelper.closeLoadingDialog();

				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					System.out.print("是否支付定期接口=="+responseInfo.result);

					String code3 = jsonObject.getString("code");
					if (code3 != null && code3.equals("200")) {

						String ds = jsonObject.getString("data");
						Message message=new Message();
						state = jsonObject.getString("data");
						// A non-empty data value marks an unpaid order: the bar is shown and the
						// full body is parsed for its time and order number. An empty value hides
						// the bar.
						if (!Utils.isNull(state)) {
							rltHasNoPayFix.setVisibility(View.VISIBLE);
							Gson gson = new Gson();

							resultHolidayNoPayDefeatToastEntity= gson.fromJson(responseInfo.result, ResultHolidayNoPayDefeatToastEntity.class);

							message.what=200;
							myHandler.sendMessage(message);
						}else{
							rltHasNoPayFix.setVisibility(View.GONE);

						}
					} else {
						LogUtils.e("登陆失败" + code3);

						String message = jsonObject.getString("message");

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
		// Refreshes the unpaid-order bar, since a payment may have finished on another screen.
		getHolidayPay();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public String getPageName() {
		// Fixed name, independent of mSearchKey.
		return "ExperienceListPage";
	}
}
