/*
 * Shows a fixed-term product screen: a horizontal image strip on top and a paged list below, both
 * filled from two POST requests started when the view is created. Each request callback parses the
 * JSON reply into a field and then posts a message code to myHandler, and the handler reads that
 * field to update the adapters. The list field listOrder1 is shared by the adapter and the
 * handler, so rows are replaced or appended in place rather than handing the adapter a new list.
 * Paging is driven by nowCurrentage, which the load-more listener advances one page at a time
 * until it reaches the server's total page count.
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

public final class FragmentProductFix extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Bundle key under which onSaveInstanceState stores mSearchKey.
	 */
	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	private View mMainView;
	private Context mContext;
	private Activity Toutactivity;
	private MyHorizontalScrollFixView mHorizontalScrollView;
	private CustomListView customListView;
	
	/**
	 * Holds the latest parsed list reply; each response overwrites it before its message is
	 * posted, so the handler and the load-more listener always see the most recent page.
	 */
	private ResultHolidayTreasure resultHolidayTreasure=new ResultHolidayTreasure();
	/**
	 * Backing data for the image strip, refilled by message code 200.
	 */
	private List<ResultMyHomeHolidaylist2> list=new ArrayList<ResultMyHomeHolidaylist2>();
	private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity=new ResultMyHomeHolidayEntity();
	/**
	 * Row data shared with myHomeHolidayAdapter; it must stay the same list object because the
	 * adapter is built on it before any reply arrives.
	 */
	private List<HolidayTreasure> listOrder1=new ArrayList<HolidayTreasure>();
	private HorizontalScrollViewFixAdapter mAdapter2;
	private MyHomeProductFixListAdapter myHomeHolidayAdapter;
	
    /**
     * One-based page counter: reset to 1 on a first-page reply and raised by one per load-more
     * request.
     */
    private int nowCurrentage=1;
		private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
	private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;
	
	private User user;
	private String mSearchKey = "";
	
	/**
	 * The activity and search key are set directly on the instance rather than through fragment
	 * arguments.
	 */
	public static FragmentProductFix newInstance(Activity activity, String content) {
		FragmentProductFix newFragment = new FragmentProductFix();
		newFragment.Toutactivity = activity;
		newFragment.mSearchKey = content;
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mMainView = inflater.inflate(R.layout.fragment_product_fix,null);

		initView(mMainView);
		// Must run after initView, because the handler later writes to customListView and
		// mHorizontalScrollView.
		initData();

		return mMainView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT,mSearchKey);
		
	}
	
	
	private void initView(View mMainView) {
		customListView=(CustomListView)mMainView.findViewById(R.id.customListView);
		mHorizontalScrollView = (MyHorizontalScrollFixView) mMainView.findViewById(R.id.id_horizontalScrollView);
		mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollFixView.CurrentImageChangeListener()
		{
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator)
			{
			}
		});

		customListView.setOnItemClickListener(this);
	}

	private void initData() {
		getHolidayDetail();
		//定期Item
		getFixList(""+nowCurrentage,"20");
		
		// Built right after the requests are sent; since the sends are asynchronous, the adapter
		// starts on the still-empty listOrder1 and is filled later through change().
		myHomeHolidayAdapter = new MyHomeProductFixListAdapter(this.getActivity(),(ArrayList<HolidayTreasure>)listOrder1);
		customListView.setAdapter(myHomeHolidayAdapter);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {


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
	 * Sends only the parameters that Utils.isNull accepts. A reply with code "200" is parsed into
	 * resultHolidayTreasure; its currentPage then picks the handler path: page 1 posts 10101 to
	 * replace the rows, and page 3 posts 10102 to append them.
	 */
	private void getFixList(String currentPage,String limit) {		
		Map<String, String> params = new HashMap<String, String>();

		if (!Utils.isNull(currentPage))
			params.put("currentPage", currentPage);
        if (!Utils.isNull(limit)) 
			params.put("limit", limit);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://app.shop.example/product/pageFixProject.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						
						//提示网络错误
						if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
						}else{
                            UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.print("FragmentproductFix定期列表="+responseInfo.result);
						UIHelper.closeLoadingDialog();
						try {
							// A body that is not valid JSON, or lacks "code" or "message", throws
							// JSONException; it is only printed, so the list is left as it was.
							JSONObject obj = new JSONObject(responseInfo.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								obj.getString("data");
								Gson gson = new Gson();
								// The whole body, not just "data", is mapped onto
								// ResultHolidayTreasure.
								resultHolidayTreasure = gson.fromJson(
										responseInfo.result,
										ResultHolidayTreasure.class);
								if (Utils.isNull(resultHolidayTreasure)){
									System.out.println("定期列表有误");
									return;
								}
								if(Utils.isNull(resultHolidayTreasure.getData())) {
									System.out.println("定期列表有误");
									return;
								}
								
								if(resultHolidayTreasure.getData().getCurrentPage()>1){
									Message obtainMessage=new Message();
									obtainMessage.what=10102;
									myHandler.sendMessage(obtainMessage);
								}else{
									Message obtainMessage=new Message();
									obtainMessage.what=10101;
									myHandler.sendMessage(obtainMessage);
								}
							} else {
								
								LogUtils.e("登陆失败" + code);
								// On a non-200 code the server's "message" text is shown as a long
								// toast.
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Fetches the image-strip data with an empty parameter map; a non-empty "data" field makes it
	 * parse the full body into resultMyHomeHolidayEntity and post 200.
	 */
	private void getHolidayDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		user=UserService.get(getActivity());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				  "https://app.shop.example/sys/earning.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						//提示网络错误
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
						try {
							JSONObject obj = new JSONObject(
									responseInfo.result);
							System.out.print("度假宝定期=="+responseInfo.result);
							String code = obj.getString("code");
							if (code != null && code.equals("200")) {
								String message = obj.getString("data");
								Message msg=new Message();
								// An empty or null "data" string posts
								// MSG_GET_COMMENT_LIST_FAILURE instead of parsing.
								if(message!=null&&!message.equals("")){
									Gson gson = new Gson();
									resultMyHomeHolidayEntity = gson.fromJson(
											responseInfo.result,
											ResultMyHomeHolidayEntity.class);
									
									msg.what=200;
									myHandler.sendMessage(msg);
								}else{
									msg.what=MSG_GET_COMMENT_LIST_FAILURE;
									myHandler.sendMessage(msg);
								}
							} else {
								LogUtils.e("登陆失败" + code);
								String message = obj.getString("message");
								Toaster.showLong(getActivity(), message);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}
	
	/**
	 * Created in a field initializer with no Looper argument, so it is bound to the thread that
	 * builds the fragment and runs each update there, after the callback has stored its parsed
	 * result.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
	 
			int value = msg.what;
			switch (value) {
			case 10101:
				// Cleared before the null checks, so an empty or broken first-page reply leaves no
				// old rows in the list.
				listOrder1.clear();
				if (Utils.isNull(resultHolidayTreasure))
					return;
				if(Utils.isNull(resultHolidayTreasure.getData())) {
					return;
				}
				if(Utils.isNull(resultHolidayTreasure.getData().getItems())) {
					return;
				}
				listOrder1.addAll(resultHolidayTreasure.getData().getItems());
				Utils.isEqualsZero(resultHolidayTreasure.getData().getItems().size());
				//下拉刷新订单
				myHomeHolidayAdapter.change((ArrayList<HolidayTreasure>)listOrder1);
				// A first-page reply always resets paging, so a refresh starts counting from page
				// 1 again.
				nowCurrentage=1;
				// Both refresh and load-more indicators are stopped 1500 ms later, after the rows
				// have been set.
				myHandler.postDelayed(new Runnable() {
					public void run() {
						customListView.onRefreshComplete();
						customListView.onLoadMoreComplete();
					}
				}, 1500);
				// The load-more listener is only installed when more than one page exists. With
				// totalPage 3: load-more asks for page 2, then page 3, and the next call finds 3
				// >= 3 and shows the no-more toast instead.
				if(resultHolidayTreasure.getData().getTotalPage()>1){
					customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							// totalPage is read at call time from the latest reply, not from the
							// one that installed the listener.
							if(nowCurrentage>=resultHolidayTreasure.getData().getTotalPage()){
								Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
								customListView.onLoadMoreComplete();
								return;
							}
							
							nowCurrentage=nowCurrentage+1;
							// The counter is raised before the request is sent, and the reply
							// returns through getFixList as a 10102 append.
							getFixList(""+nowCurrentage,"20");
						}
					});
					
				}
				
				break;
			case 10102:
				// Appends to the existing rows and then stops only the load-more indicator.
				if(!Utils.isNull(resultHolidayTreasure.getData().getItems())) {
					listOrder1.addAll(resultHolidayTreasure.getData().getItems());
					myHomeHolidayAdapter.change((ArrayList<HolidayTreasure>)listOrder1);
				}
				customListView.onLoadMoreComplete();
				break;
			case 1:
				if (Utils.isNull(resultHolidayTreasure))
					return;
				if(Utils.isNull(resultHolidayTreasure.getData())) {
					return;
				}
				if(Utils.isNull(resultHolidayTreasure.getData().getItems())) {
					return;
				}
				// Unlike 10101, this hands the adapter the reply's own item list rather than
				// listOrder1.
				if(!Utils.isEqualsZero(resultHolidayTreasure.getData().getItems().size())){
					System.out.println("list="+resultHolidayTreasure.getData().getItems());
					myHomeHolidayAdapter.change((ArrayList<HolidayTreasure>)resultHolidayTreasure.getData().getItems());
				}
				
				break;
	 
			case 200:
				// The strip is refilled from scratch, and the checks below return early if any
				// level of the reply is null.
				list.clear();
				if (Utils.isNull(resultMyHomeHolidayEntity))
					return;
				if(Utils.isNull(resultMyHomeHolidayEntity.getData())) {
					return;
				}
				if(Utils.isNull(resultMyHomeHolidayEntity.getData().getFixImage())) {
					return;
				}
				list.addAll(resultMyHomeHolidayEntity.getData().getFixImage());
			
				// An empty image list hides the strip; a non-empty one shows it and gives it a new
				// adapter over list.
				if(!Utils.isEqualsZero(resultMyHomeHolidayEntity.getData().getFixImage().size())){
					mHorizontalScrollView.setVisibility(View.VISIBLE );
					
			        mAdapter2 = new HorizontalScrollViewFixAdapter(getActivity(), (ArrayList<ResultMyHomeHolidaylist2>)list);
			        mHorizontalScrollView.initDatas(mAdapter2);
				}else{
					mHorizontalScrollView.setVisibility(View.GONE );
				}
				
				break;
	 
			}
 
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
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
		// Page name reported through BaseFragment.
		return "FragmenBuyListPage";
	}
	
	
}
