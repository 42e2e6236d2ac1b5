/*
 * Fragment that shows a grid of route areas taken from the StoreFeatureTypeListBean passed to
 * newInstance. onCreateView inflates the layout, finds the grid and, when a result is present,
 * sets an adapter over its route area list. A tap on the grid looks up the entry at that position
 * in listSix and opens either the all-destinations screen or the route list. The remaining click
 * listeners and the handler carry no handled cases besides opening the pay-password screen for
 * rltGo.
 */
package com.galdeto.ui.Store.SpecialtyMall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.goodline.MyStoreTypeSelectAdapter;
import com.galdeto.adapter.searchadapter.MySearchExperienceAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.route.BasicRouteCitysBean;
import com.galdeto.entity.search.ResultSearchActivity;
import com.galdeto.entity.store.StoreFeatureTypeListBean;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RoteListActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteMudiCityActivitys;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public final class FragmentStroeType extends BaseFragment implements OnClickListener,AdapterView.OnItemClickListener{
	private static final String KEY_CONTENT = "FragmentLineZby:Content1";
	ConfigApplication configApplication;
	private ImageView ivCityPic1,ivCityPic2,ivCityPic3;
	private TextView tvGoCity,tvCityName1,tvCityName2,tvCityName3;
	private RelativeLayout rltCity1,rltCity2,rltCity3;
	private MyGridView gvCity;
	private LinearLayout lytHeadCity;
	private RelativeLayout rltDefault,rltSelectCity;
	private View mMainView;
	private Context mContext;
	private MyStoreTypeSelectAdapter myGoodLineCityAdapter;
	private MySearchExperienceAdapter mySearchActivityAdapter;
	private boolean isFirst = false;
	List<ResultSearchActivity> listEvent = new ArrayList<ResultSearchActivity>();

	/**
	 * Shows the banner drawable as stub and for empty image addresses, caching loaded images in
	 * memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.djb_bnr_bg).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.djb_bnr_bg).build();

	private int nowCurrentage=1;
	List<BasicRouteCitysBean> listSix = new ArrayList<BasicRouteCitysBean>();
	List<BasicRouteCitysBean> listThree = new ArrayList<BasicRouteCitysBean>();
	private User user;
	private StoreFeatureTypeListBean mResult;

	/**
	 * The result lives only in this field and not in the arguments Bundle, so a fragment the
	 * system recreates through the no-argument constructor has mResult null and initData leaves
	 * the grid without an adapter.
	 */
	public static FragmentStroeType newInstance(StoreFeatureTypeListBean mResult) {
		FragmentStroeType fragmentStroeType = new FragmentStroeType();
		fragmentStroeType.mResult = mResult;
		return fragmentStroeType;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 程序UI整体布局
		mMainView =inflater.inflate(R.layout.fragment_store_head_type, null);
		// initView must come first because initData sets the adapter on the gvCity it finds.
		initView(mMainView);
		initData();
		return mMainView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 
	 * 描述：控件定义
	 */
	private void initView(View mMainView) {
		gvCity = (MyGridView) mMainView.findViewById(R.id.gvCity);
		gvCity.setOnItemClickListener(this);
	}
	
	/**
	 * 
	 * 描述：控件初始数据加载
	 */
	private void initData() {
		if(mResult!=null){
			// The route area list is passed through a raw ArrayList cast; no adapter is set when
			// mResult is null.
			myGoodLineCityAdapter = new MyStoreTypeSelectAdapter(getActivity(), (ArrayList) mResult.getRouteAreaVos());
			gvCity.setAdapter(myGoodLineCityAdapter);
		}
	}	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public String getPageName() {
		return "ExperienceListPage";
	}
	@Override
	public void onClick(View v) {
		// Only a default branch exists, so no view id triggers anything here.
		switch (v.getId()) {

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Taps from any other AdapterView are ignored.
		if(arg0==gvCity){
			// A null or empty listSix returns before get(arg2) could be reached.
			if(Utils.isNull(listSix)){
				return;
			}
			if(Utils.isEqualsZero(listSix.size())){
				return;
			}
			// An area code of "-1" marks the show-all-destinations entry, which opens
			// RouteMudiCityActivitys; any other code opens RoteListActivity, both started without
			// extras.
			if(listSix.get(arg2).getAreaCode().equals(("-1"))){//展示全部目的地
				startActivity(new Intent(getActivity(),RouteMudiCityActivitys.class));
			}else{
				startActivity(new Intent(getActivity(),RoteListActivity.class));
			}
		}

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the hosting activity as the context for later use.
		mContext = activity;
	}


	@Override
	public void onHiddenChanged(boolean arg0) {
		super.onHiddenChanged(arg0);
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
	 * No message code has a case, so every message falls through to default.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				default:
					break;
			}
		}
	};

	// -------------------------------------- 削除对话框被点击 ---------------------------------------
	private OnClickListener itemClickDelete = new OnClickListener() {
		// No view id has a case here, so clicks are ignored.
		public void onClick(View v) {
			switch (v.getId()) {
				default:
					break;
			}
		}
	};

	private OnClickListener itemClickPayPwd1 = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				// A tap on rltGo opens the pay-password check screen with no extras; other ids do
				// nothing.
				case R.id.rltGo: //支付密码
					startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
					break;
				default:
					break;
			}
		}
	};
}
