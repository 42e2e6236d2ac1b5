/*
 * Fetches the coupons the server marks unusable for a payable price and shows them in a
 * pull-to-refresh list. getpageProductProject posts the stored user's id and token to the coupon
 * endpoint. On a 200 reply with non-empty data, onSuccess parses the whole response with Gson into
 * resultMyCouponOkEntity and sends message 1 to myHandler. The handler then refills vipCardlist,
 * updates the adapter and toggles the empty-state layout. The amount comes from newInstance and is
 * kept across recreation through the saved-state bundle, and initial load, pull-down and the
 * tvLoad retry all request page 1 with size 10.
 */
package com.galdeto.ui.Mine.Coupon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyCouponYetAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.MyCouponOkEntity1;
import com.galdeto.entity.my.coupon.ResultMyCouponOkEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponYetFragment2 extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Bundle key used by onSaveInstanceState and onCreate to carry payablePrice, so the amount
	 * survives the fragment being recreated.
	 */
	private static final String KEY_CONTENT = "CouponYetFragment:Content";

	/**
	 * Replaced by each successful parse in onSuccess and read by the handler when message 1
	 * arrives.
	 */
	private ResultMyCouponOkEntity resultMyCouponOkEntity = new ResultMyCouponOkEntity();
	private Context mContext;
	private LinearLayout rltDefault;
	private TextView tvFailure;
	private TextView tvLoad;
	private CustomListView lvTheme;
	private MyCouponYetAdapter myCouponYetAdapter;
	/**
	 * The same list instance is handed to the adapter in initView, and the handler clears and
	 * refills it from each response.
	 */
	private List<MyCouponOkEntity1> vipCardlist = new ArrayList<MyCouponOkEntity1>();
	/**
	 * Sent as the page index by initData and set back to 1 after every applied result.
	 */
	private int nowCurrentage = 1;
	private View mMainView;
	private String token;
	private User user;
	private int userId;
	private RelativeLayout rltUnUseCoupon;
	/**
	 * Set true just before a pull-down request and cleared once the handler applies the result.
	 */
	private boolean isPullDown = false;

	private Handler myHandler =new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){

				// Reached only after a 200 reply with non-empty data. A null entity or null data
				// returns at once and leaves the list and indicators untouched. Zero items show
				// the default layout with the no-coupon text, and any other count hides it. The
				// data is then pushed to the adapter, and the refresh and load-more indicators
				// close 1500 ms later.
				case 1:
					if(Utils.isNull(resultMyCouponOkEntity)){return;}
					if(Utils.isNull(resultMyCouponOkEntity.getData())){ return; }
					vipCardlist.clear();
					if (Utils.isNull(resultMyCouponOkEntity.getData())) {
						return;
					}

					vipCardlist.addAll(resultMyCouponOkEntity.getData());
					if (resultMyCouponOkEntity.getData().size() == 0) {
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("没有相关的优惠券信息");
					}else {
						rltDefault.setVisibility(View.GONE);
					}
					isPullDown = false;
					myCouponYetAdapter.change((ArrayList<MyCouponOkEntity1>) resultMyCouponOkEntity.getData());
					nowCurrentage = 1;
					myHandler.postDelayed(new Runnable() {
						@Override
						public void run() {

							lvTheme.onRefreshComplete();
							lvTheme.onLoadMoreComplete();
						}
					}, 1500);
					break;
				default:break;
			}
		}
	};
	private String payablePrice =null;

	/**
	 * The amount is stored straight on the instance. A system-recreated fragment is built through
	 * the no-argument constructor, so the bundle in onSaveInstanceState and onCreate restores it.
	 */
	public static CouponYetFragment2 newInstance(String payablePrice) {
		CouponYetFragment2 fragment = new CouponYetFragment2();
		fragment.payablePrice = payablePrice;
		System.out.println("传递过来的金额2222222222222222222="+payablePrice);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a saved bundle that holds the key overrides the field, so a first start keeps the
		// value set by newInstance.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
			payablePrice = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView runs before initData because the request callbacks write to rltDefault and
		// tvFailure.
		mMainView = inflater.inflate(R.layout.fragment_coupon_list, null);

		initView(mMainView);
		initData();

		return mMainView;
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, payablePrice);
	}

	private void initView(View view) {
		rltDefault=(LinearLayout)view.findViewById(R.id.rltDefault);

		tvFailure=(TextView)view.findViewById(R.id.tvFailure);
		tvLoad=(TextView)view.findViewById(R.id.tvLoad);
		lvTheme=(CustomListView)view.findViewById(R.id.lvTheme);

		myCouponYetAdapter = new MyCouponYetAdapter(getActivity(), (ArrayList<MyCouponOkEntity1>) vipCardlist);

		rltUnUseCoupon=(RelativeLayout)view.findViewById(R.id.rltUnUseCoupon);
		// The rltUnUseCoupon row is kept hidden in this list.
		rltUnUseCoupon.setVisibility(View.GONE);
		lvTheme.setAdapter(myCouponYetAdapter);
		// A pull-down waits 1500 ms, then requests page 1. It closes the refresh indicator right
		// after sending, before the reply arrives, and the handler closes it again once data is
		// applied.
		lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isPullDown = true;
						getpageProductProject(payablePrice,"1","10");
						lvTheme.onRefreshComplete();
					}
				}, 1500);
			}
		});

		// Tapping tvLoad retries the request for page 1 through onClick.
		tvLoad.setOnClickListener(this);
		lvTheme.setOnItemClickListener(this);
	}

	private void initData() {
		getpageProductProject(payablePrice,nowCurrentage+"","10");

	}


	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.tvLoad:
				getpageProductProject(payablePrice,"1","10");
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onAttach(Activity mContext) {
		super.onAttach(mContext);

		// Keeps the host activity as a context; the request code itself calls getActivity().
		this.mContext = mContext;
	}

	// Requests the coupons that cannot be used for the given payable price
	private void getpageProductProject(String payablePrice, String pageIndex, String pageSize) {


		// The form carries userId and token from the stored user, payablePrice only when
		// Utils.isNull rejects nothing, and the fixed type "unusable".
		Map<String, String> data = new HashMap<String, String>();
		user = UserService.get(getActivity());
		data.put("userId",""+user.getUserId());
		data.put("token",user.getToken());
		if(!Utils.isNull(payablePrice))data.put("payablePrice",payablePrice);
		data.put("showCouponType","unusable");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/order/showCoupon.htm",
				Utils.generateRequestParams(data), new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Both branches show the default layout with the same failure text, and
						// only the toast differs by what HttpUtil.detect reports. The loading
						// dialog closes either way.
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Hidden first so an earlier failure message clears; the empty-data branch
						// below shows it again.
						rltDefault.setVisibility(View.GONE);
						try {

							JSONObject json = new JSONObject(responseInfo.result);
							System.out.println("优惠券可用"+responseInfo.result);

							// getString throws JSONException when a key is missing, and the catch
							// only prints it, leaving the list as it was.
							String code = json.getString("code");
							if (code != null && code.equals("200")) {
								String data = json.getString("data");
								Gson gson = new Gson();
								// An empty data string shows the no-coupon message and returns
								// without messaging the handler, so vipCardlist keeps its previous
								// rows.
								if (data.equals("")||data==null) {
									rltDefault.setVisibility(View.VISIBLE);
									tvFailure.setText("没有相关的优惠券信息");
									return;
								}
								// The whole response, not just data, is parsed into
								// ResultMyCouponOkEntity, and updating the list is left to the
								// handler through message 1.
								resultMyCouponOkEntity = gson.fromJson(
										responseInfo.result,
										ResultMyCouponOkEntity.class);
								Message message = new Message();
								message.what = 1;
								myHandler.sendMessage(message);

							} else {
								// Any code other than "200" shows the server's message field as a
								// long toast.
								String message = json.getString("message");
								Toaster.showLong(getActivity(), message);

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
		return "CouponYetFragmentPage";
	}

}
