/*
 * Fragment that shows one hotel's photos in a grid, limited to one picture category. onCreateView
 * wires the views and posts the hotel id to the hotel detail endpoint. A "200" reply is parsed
 * with Gson into resultHotel and a message with what 200 is sent to myHandler. The handler
 * rebuilds listPic from the image groups whose type matches mSearchKey and gives the grid a new
 * adapter. Tapping a photo opens the enlarge screen over that same list, while the reload text
 * instead requests a page of products, whose parsed result onItemClick checks before opening a
 * detail screen.
 */
package com.galdeto.ui.warehouse.bargain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.StaycationAdapter;
import com.galdeto.adapter.hotel.HotelPhotoAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.Experience.ExperienceEntity;
import com.galdeto.entity.Experience.ResultExperienceEntity;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHotelHomeShareEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final  class FragmentBargainHotelPhotoList extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private List<ExperienceEntity> experiencelist = new ArrayList<ExperienceEntity>();
	private StaycationAdapter staycationAdapter;
	private Context mContext;
	
	private MyGridView gvPhoto;
	private String hotelId;
	private RelativeLayout rltDefault;
	private TextView tvFailure;
	private TextView tvLoad;
	private int nowCurrentage=1;
	/**
	 * Bundle keys for the category key and the hotel id, written in onSaveInstanceState and read
	 * back in onCreate.
	 */
	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	private static final String KEY_HOTEL_ID = "FragmentChinaList:HotelId";
	private View mMainView;
	private boolean isPullDown = false;
	private ResultExperienceEntity resultExperienceEntity = new ResultExperienceEntity();
	private HotelPhotoAdapter  hotelPhotoAdapter;
	
	/**
	 * Shared by the handler, which fills it, and the grid click listener, which passes it to the
	 * enlarge screen, so grid positions and list indexes line up.
	 */
	List<String> listPic =  new ArrayList<String>();
	
	/**
	 * Created without a looper, so it runs on the thread that constructs the fragment. The grid
	 * update is therefore posted here from the HTTP callback instead of being done inline.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any null link or empty image list returns before listPic is touched, so the grid
			// keeps whatever it showed before.
			if (msg.what == 200) {
				if (Utils.isNull(resultHotel))
					return;
				if (Utils.isNull(resultHotel.getData()))
					return;
				if (Utils.isNull(resultHotel.getData().getImgInfo()))
					return;
				if (Utils.isEqualsZero(resultHotel.getData().getImgInfo()
						.size()))
					return;
				// 只显示当前分类的图片
				if(mSearchKey != null)
				{
					// The list is cleared before refilling, so a repeated 200 message replaces the
					// pictures instead of appending duplicates. Every entry whose type equals the
					// key, or every entry for "全部", adds its URLs, in response order.
					listPic.clear();
					for(int i = 0;i<resultHotel.getData().getImgInfo().size();i++)
					{					
						if("全部".equals(mSearchKey) || mSearchKey.equals( resultHotel.getData().getImgInfo().get(i).getType() ) )
						{
							listPic.addAll( resultHotel.getData().getImgInfo().get(i).getPicUrls() );
						}
					}
					// The cast holds because listPic is always the ArrayList created at its
					// declaration. A new adapter is built on every message rather than the old one
					// being refreshed.
					hotelPhotoAdapter = new HotelPhotoAdapter(getActivity(), (ArrayList<String>)listPic);
					gvPhoto.setAdapter(hotelPhotoAdapter);	
				}
			}
		}

	};
	
	/**
	 * 键
	 */
	private String mSearchKey = "";
	/**
	 * Hotel id sent as "hotelId"; getHotelDetail returns without a request when Utils.isNull
	 * reports it as null.
	 */
	private String mHotelId = "";
	/**
	 * Replaced wholesale by each successful detail response before the handler reads it.
	 */
	private ResultHotelHomeShareEntity resultHotel = new ResultHotelHomeShareEntity();
	
	/**
	 * 实体化
	 */
	public static FragmentBargainHotelPhotoList newInstance(String s,String id) {
		// The key and hotel id are set as plain fields; onSaveInstanceState stores both, so
		// onCreate restores them.
		FragmentBargainHotelPhotoList f = new FragmentBargainHotelPhotoList();
		f.mSearchKey = s;
		f.mHotelId = id;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each value is restored only when its key is present; otherwise the field keeps its
		// current value.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mSearchKey = savedInstanceState.getString(KEY_CONTENT);
		} 	
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_HOTEL_ID)) {
			mHotelId = savedInstanceState.getString(KEY_HOTEL_ID);
		}
	}
	/**
	 *  view创建
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so its root gets no container layout params.
		mMainView = inflater.inflate(R.layout.fragment_theme_hotelphoto, null);
		// initView must run before initData, because the handler that the request later triggers
		// writes into gvPhoto.
		initView(mMainView);
		initData();
		return mMainView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mSearchKey);
		outState.putString(KEY_HOTEL_ID, mHotelId);
	}
	
	private void initView(View view)
	{
		rltDefault =(RelativeLayout) view.findViewById(R.id.rltDefault);
		tvFailure =(TextView) view.findViewById(R.id.tvFailure);
		tvLoad =(TextView) view.findViewById(R.id.tvLoad);
		tvLoad.setOnClickListener(this);
		
		gvPhoto =(MyGridView) view.findViewById(R.id.gvPhoto);
		// The adapter is built from listPic, so the clicked position is also the photo's index in
		// the extras passed to ImageEnlargeActivity.
		gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(getActivity(),ImageEnlargeActivity.class);
		        intent.putStringArrayListExtra("images", (ArrayList<String>) listPic);
		        
		        intent.putExtra("current", position);
		    
		        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		        getActivity().startActivity(intent);
				
			}
		});
	}
	
	/**
	 * 初始化
	 */
	private void initData()
	{
		getHotelDetail();
	}
	
	/**
	 * 获取酒店详情
	 */
	private void getHotelDetail() {
		if(Utils.isNull(mHotelId))
			return;
		// The user id and token are sent only when the stored user has a phone number; otherwise
		// the request carries only hotelId.
		User user = UserService.get(getActivity());
		String url = "https://app.holiday.example/bargain/hotel/hotelDetail.htm";
		Map<String, String> params = new HashMap<String, String>();
		params.put("hotelId", mHotelId);
		if (!Utils.isNull(user.getTelNum())) {
			params.put("userId", user.getUserId() + "");
			params.put("token", user.getToken());
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The message depends on HttpUtil.detect: true gives the "connecting"
						// text, false asks the user to check the network. The loading dialog is
						// closed in both cases.
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						System.out.println("户型展示结果="+arg0.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonobject = new JSONObject(arg0.result);
							String code = jsonobject.getString("code");
							// The code is compared as a string, so only an exact "200" goes on to
							// parsing; any other code shows the server's "message" as a long
							// toast.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// 缺少data字段时抛出JSONException
								jsonobject.getString("data");
								resultHotel = gson.fromJson(arg0.result,
										ResultHotelHomeShareEntity.class);
								// The handler, not this callback, updates the grid, so the adapter
								// change happens on the handler's thread.
								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);
							} else {
								String message = jsonobject
										.getString("message");
								Toaster.showLong(getActivity(), message);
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
	 * 分页获取周边度假产品
	 */
	private void getpageHolidayStory(String searchkey,String currentPage,String limit) {
		String url ="https://app.holiday.example/product/pageProductsActivity.htm";
		Map<String, String> map = new HashMap<String, String>();
		// An empty key or "全部" leaves out searchKey, so the server gets no category filter. For
		// example, key "海景" is sent as searchKey=海景, type=around, currentPage and limit.
		if(!Utils.isNull(searchkey)&&!"全部".equals(searchkey))
		{
			map.put("searchKey", searchkey);
		}	
		map.put("type", "around");
		map.put("currentPage", currentPage);
		map.put("limit", limit);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (HttpUtil.detect(getActivity())) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
							// Both failure branches show the default layout with the same failure
							// text; only the toast differs.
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
					public void onSuccess(ResponseInfo<String> arg0) {
						// The default overlay is hidden on any HTTP success, even when the reply
						// code is not "200".
						rltDefault.setVisibility(View.GONE);
						try {
							JSONObject jsonobject = new JSONObject(arg0.result);
							System.out.println("国内度假列表"+arg0.result);
							String code = jsonobject.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The result is only stored here; nothing redraws the grid, and
								// onItemClick reads it later.
								resultExperienceEntity = gson.fromJson(arg0.result, ResultExperienceEntity.class);
								
							} else {
								String message = jsonobject.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onStart()
					{
					}
				});
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tvLoad) {
			// Each tap asks for page 1 with 10 items, whatever page was loaded before.
			getpageHolidayStory(mSearchKey, "1", "10");
		}
	}
	/**
	 * 选择单个Item的处理事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Clicks do nothing until a product page has been parsed and has data.
        if(Utils.isNull(resultExperienceEntity))
        return;
        if(Utils.isNull(resultExperienceEntity.getData()))
        return;
		Intent intent =new Intent();
		intent.setClass(getActivity(), HolidayExperienceDetailActivity.class);
		// The clicked position is lowered by one before indexing experiencelist, and the detail
		// screen opens only when that entry is not null.
		if(!Utils.isNull(experiencelist.get(position-1)))
		{
			intent.putExtra("code", experiencelist.get(position-1).getCode());
			startActivity(intent);

		}
	}

	@Override
	public String getPageName() {
		return null;
	}
	
	@Override
	public void onAttach(Activity activity){
		 // The activity is kept as mContext before the base class handles the attach.
		 mContext = activity;
		super.onAttach(activity);
	}

}
