/*
 * Shows a paged list of seasonal stay products under a banner header with three season tabs, plus
 * a separate season chooser list. At startup the screen fetches the season and picture
 * configuration. The handler's message 500 then fills the tabs, chooser and banner, selects the
 * tab whose code matches the reported current code, and requests its first page. Each list request
 * picks its searchKey from the visible tab indicator, and its response reaches the handler as
 * message 1 (replace) or 2 (append). The fields seasonStravelTabResult, seasonStravelListResult
 * and nowCurrentage carry state between the HTTP callbacks, the handler and the load-more
 * listener.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.galdeto.adapter.SeasonChooseAdapter;
import com.galdeto.adapter.SeasonStravelAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.season.SeasonStravelListResult;
import com.galdeto.entity.season.SeasonStravelListResult2;
import com.galdeto.entity.season.SeasonStravelTabResult;
import com.galdeto.entity.season.SeasonStravelTabResult3;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Search.BaseSearchForSeasonActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterSeason;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the header tabs, banner, reload, back and search buttons, and item clicks for
 * the season chooser list.
 */
public class SeasonStravelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String fileName = "sharedfile";
    /**
     * Registered in onCreate and unregistered in onDestroy; the two must stay paired, since
     * unregistering a receiver that was never registered throws.
     */
    private ContractStatusReceiver contractStatusReceiver;
    private Context mContext;

	/**
	 * Latest parsed season and picture response; read by message 500, the banner click and the
	 * popup.
	 */
	private SeasonStravelTabResult seasonStravelTabResult = new SeasonStravelTabResult();
	/**
	 * Backs the season chooser adapter; filled from the season list in message 500.
	 */
	private List<SeasonStravelTabResult3> areasList = new ArrayList<SeasonStravelTabResult3>();
	/**
	 * Backs the product list; cleared on a page-1 response and extended by each later page.
	 */
	private List<SeasonStravelListResult2> activityist=new ArrayList<>();
	/**
	 * Last page number requested for the product list, starting at 1; load-more raises it before a
	 * request, and a failed load-more request lowers it again.
	 */
	private int nowCurrentage=1;
	/**
	 * Replaced by each successful list response, so the load-more listener reads totalPage from
	 * the newest successful page.
	 */
	private SeasonStravelListResult seasonStravelListResult=new SeasonStravelListResult();
	/**
	 * Set true by pull-to-refresh and reset to false when a page-1 response is shown.
	 */
	private boolean isPullDown=false;
    private SeasonStravelAdapter seasonStravelAdapter;
	private SeasonChooseAdapter seasonChooseAdapter;
	/**
	 * Codes of seasons 0, 1 and 2 from the season response; one of them is sent as searchKey,
	 * depending on which tab indicator is visible.
	 */
	private String firstCode="";
	private String secondeCode="";
	private String thirdCode="";
	
    private ImageView url,ivBack,ivSearch;
    private LinearLayout lytHeadUrl;
	private RelativeLayout rltDefault;
	private TextView tvFailure,tvLoad;
    private PopupWindowCenterSeason popupWindowCenterSeason;

	
	public static int mPosition;
	
	private RelativeLayout rltFirst,rltSecond,rltThird;
	private ImageView ivFirstCheck,ivFirstUnCheck,ivFirstSj;
	private ImageView ivSecondCheck,ivSecondUnCheck,ivSecondSj;
	private ImageView ivThirdCheck,ivThirdUnCheck,ivThirdSj;
	private String data1;
	
	private CustomListView lvTheme;
	private CustomListView lvTheme2;
	private TextView tvTitle;
	private String myCode;
	
	
	
	
    /**
     * Banner image options: a placeholder shows while loading and for an empty URI, and images are
     * cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
    		.build();
    /**
     * Same caching as the banner options but with another placeholder; used for the checked and
     * unchecked tab images.
     */
    private DisplayImageOptions mOptions1 = new DisplayImageOptions.Builder().showStubImage(R.drawable.sjlv_bs_def)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.sjlv_bs_def).build();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_season_stravel);
        
        //注册广播接收者
        IntentFilter filter = new IntentFilter();
        // Lets another screen close this one by broadcasting this action; the receiver reacts to
        // nothing else.
        filter.addAction("closeActivity");
        contractStatusReceiver = new ContractStatusReceiver();
        this.registerReceiver(contractStatusReceiver, filter);
        
        // On KitKat and later the status bar is made translucent so the layout can draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
            Window window = getWindow();  
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
        }
        
        // Views must exist before initData starts the season request, because its handler message
        // writes into them.
        initView();
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mSearchKey is stored under KEY_CONTENT; no method here changes it from its initial
        // value.
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    private void initView() {
    	lvTheme2 = (CustomListView) findViewById(R.id.lvTheme2);
		lvTheme = (CustomListView) findViewById(R.id.lvTheme);
		
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		setTextView(tvTitle, "四季旅居", null, null);
		
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		
		// The tabs and banner live in a separately inflated header added to lvTheme, so their
		// views are looked up on the header rather than on the activity.
		View header = LayoutInflater.from(this).inflate(R.layout.activity_season_stravel_head, null);
		rltFirst = (RelativeLayout) header.findViewById(R.id.rltFirst);
		ivFirstCheck = (ImageView) header.findViewById(R.id.ivFirstCheck);
		ivFirstUnCheck = (ImageView) header.findViewById(R.id.ivFirstUnCheck);
		ivFirstSj = (ImageView) header.findViewById(R.id.ivFirstSj);
		
		rltSecond = (RelativeLayout) header.findViewById(R.id.rltSecond);
		ivSecondCheck = (ImageView) header.findViewById(R.id.ivSecondCheck);
		ivSecondUnCheck = (ImageView) header.findViewById(R.id.ivSecondUnCheck);
		ivSecondSj = (ImageView) header.findViewById(R.id.ivSecondSj);
		
		rltThird = (RelativeLayout) header.findViewById(R.id.rltThird);
		ivThirdCheck = (ImageView) header.findViewById(R.id.ivThirdCheck);
		ivThirdUnCheck = (ImageView) header.findViewById(R.id.ivThirdUnCheck);
		ivThirdSj = (ImageView) header.findViewById(R.id.ivThirdSj);
		
		
		rltFirst.setOnClickListener(this);
		rltSecond.setOnClickListener(this);
		rltThird.setOnClickListener(this);
		tvLoad.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
    	
        initAdView(header);
        lvTheme.addHeaderView(header);
		// Passes activityist, the list that the handler clears and extends.
		seasonStravelAdapter = new SeasonStravelAdapter(this, (ArrayList<SeasonStravelListResult2>) activityist);
		lvTheme.setAdapter(seasonStravelAdapter);
		// Pull-to-refresh waits 1500 ms, requests page 1 and ends the refresh animation at once
		// without waiting for the response; message 1 ends it again after its own delay.
		lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			public void onRefresh() {
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						isPullDown=true;
						getPageProductEvent(mSearchKey, "1", "10");
						lvTheme.onRefreshComplete();

					}
				}, 1500);
			}
		});
		
		tvLoad.setOnClickListener(this);
		// Only the season chooser gets an item listener here; product rows in lvTheme have none
		// set.
		lvTheme2.setOnItemClickListener(this);
    }
    
    //广告
    private void initAdView(View view) {
    	url = (ImageView) view.findViewById(R.id.url);
		lytHeadUrl = (LinearLayout) view.findViewById(R.id.lytHeadUrl);
		lytHeadUrl.setOnClickListener(this);
		url.setOnClickListener(this);
	}

    /**
     * The season request has to finish first, because its message 500 sets the tab codes and
     * starts the first product request.
     */
    private void initData() {
    	getSeason();
    }
    
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ivBack:
			this.finish();
			break;
		case R.id.ivSearch:
			//直接跳转到指定页面
			Intent intent = new Intent(this,BaseSearchForSeasonActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			
			break;
		case R.id.rltFirst:
			// initTop1View must run before the request, because getPageProductEvent picks its
			// searchKey from whichever indicator is now visible.
			initTop1View("first");
			// Page 1 is always requested on a tab switch, so the response replaces the old list.
			getPageProductEvent(firstCode, "1" ,
					"10");
			break;
		case R.id.rltSecond:
			initTop1View("second");
			getPageProductEvent(secondeCode, "1" ,
					"10");
			break;
		case R.id.rltThird:
			initTop1View("third");
			getPageProductEvent(thirdCode, "1" ,
					"10");
			break;
		// Reload after a failure or empty result asks for page 1 under whichever tab is currently
		// marked.
		case R.id.tvLoad:
			getPageProductEvent(mSearchKey, "1", "10");
			break;
		case R.id.url:
			// The banner navigates only when the current product list has at least one item and
			// the season response carries a banner with a non-null outHref; any missing link in
			// this chain returns silently.
			if (Utils.isNull(seasonStravelListResult)) {
				return;
			}
			if (Utils.isNull(seasonStravelListResult.getData())) {
				return;
			}
			if (Utils.isNull(seasonStravelListResult.getData().getItems())) {
				return;
			}
			if (seasonStravelListResult.getData().getItems().size() == 0) {
				return;
			}
			if (Utils.isNull(seasonStravelTabResult)) {
				return;
			}
			if (Utils.isNull(seasonStravelTabResult.getData())) {
				return;
			}
			if (Utils.isNull(seasonStravelTabResult.getData().getBanner())) {
				return;
			}
			if (Utils.isNull(seasonStravelTabResult.getData().getBanner().getOutHref())) {
				return;
			}
			DateUtils.JumpAll(this, seasonStravelTabResult.getData().getBanner().getOutHref());

			if (!Utils.networkStatusOK(this)) {
				showToast("请检查网络");
				return;
			}
			break;
		}
	}
	
	/**
	 * Shows the checked image and the indicator for the chosen tab, and the unchecked images for
	 * the other two. Any string other than "first", "second" or "third" changes nothing. The
	 * indicator visibility set here is the state getPageProductEvent reads to choose its
	 * searchKey.
	 */
	private void initTop1View(String tab){

		if (tab.equals("first")) {
			ivFirstCheck.setVisibility(View.VISIBLE);
			ivFirstUnCheck.setVisibility(View.GONE);
			ivFirstSj.setVisibility(View.VISIBLE);
			
			ivSecondCheck.setVisibility(View.GONE);
			ivSecondUnCheck.setVisibility(View.VISIBLE);
			ivSecondSj.setVisibility(View.GONE);
			
			ivThirdCheck.setVisibility(View.GONE);
			ivThirdUnCheck.setVisibility(View.VISIBLE);
			ivThirdSj.setVisibility(View.GONE);
		}
		if (tab.equals("second")) {
			ivFirstCheck.setVisibility(View.GONE);
			ivFirstUnCheck.setVisibility(View.VISIBLE);
			ivFirstSj.setVisibility(View.GONE);
			
			ivSecondCheck.setVisibility(View.VISIBLE);
			ivSecondUnCheck.setVisibility(View.GONE);
			ivSecondSj.setVisibility(View.VISIBLE);
			
			ivThirdCheck.setVisibility(View.GONE);
			ivThirdUnCheck.setVisibility(View.VISIBLE);
			ivThirdSj.setVisibility(View.GONE);
		}
		if (tab.equals("third")) {
			ivFirstCheck.setVisibility(View.GONE);
			ivFirstUnCheck.setVisibility(View.VISIBLE);
			ivFirstSj.setVisibility(View.GONE);
			
			ivSecondCheck.setVisibility(View.GONE);
			ivSecondUnCheck.setVisibility(View.VISIBLE);
			ivSecondSj.setVisibility(View.GONE);
			
			ivThirdCheck.setVisibility(View.VISIBLE);
			ivThirdUnCheck.setVisibility(View.GONE);
			ivThirdSj.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (parent == lvTheme2) {
			
			List<SeasonStravelTabResult3> seasonList = seasonStravelTabResult.getData().getSeason();
			
			// The clicked position is shifted down by one before it indexes the season list and
			// sets the adapter selection; a click at position 2 picks the season at index 1.
			myCode = seasonList.get(position - 1).getCode();// 存储点击的文字 颜色变化
			seasonChooseAdapter.setData(myCode);
			seasonChooseAdapter.setSelectedPosition(position - 1);
			seasonChooseAdapter.notifyDataSetInvalidated(); // 执行这个方法会重新从写执行一次BaseAdapter中的getView
			
			// Asks for page 1; the searchKey still comes from the marked header tab, while myCode
			// only drives the chooser's highlight.
			getPageProductEvent(mSearchKey, "1" ,"10");
		}
	}
	
	/**
	 * Shows the popup centered over the showPop view with the supernatant picture URL;
	 * seasonStravelTabResult must already hold data, since the getters are read without null
	 * checks.
	 */
	private void showPopForZXing() {
        popupWindowCenterSeason = new PopupWindowCenterSeason(SeasonStravelActivity.this, seasonStravelTabResult.getData().getSupernatant().getPicUrl(),
                itemClick);
        popupWindowCenterSeason.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
	
	/**
	 * Only a click on the view with id ivZxing is handled, and it dismisses the popup.
	 */
	private View.OnClickListener itemClick = new View.OnClickListener() {
		public void onClick(View v) {
			int i = v.getId();
			if (i == R.id.ivZxing) {
				popupWindowCenterSeason.dismiss();
			}
		}
	};

	/**
	 * Opens the season home detail screen with code under extra "id" and productType under extra
	 * "code"; each extra is added only when Utils.isNull reports the value present.
	 */
	public void jumpDetail(String code, String productType){
		Intent intent =  new Intent();
		intent.setClass(this, BaseHomeForSeasonActivity.class);
		if (!Utils.isNull(code)) {
			intent.putExtra("id", code);
		}
		if (!Utils.isNull(productType)) {
			intent.putExtra("code", productType);
		}
		startActivity(intent);
	}

	/**
	 * Posts one page request for the product list and routes the parsed response to the handler.
	 * page and pageSize are sent as currentPage and limit; name is not put into the parameters.
	 * Page "1" means a fresh list, and any other value counts as load-more when handling a
	 * failure.
	 */
	private void getPageProductEvent(String name,String page,String pageSize) {

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("currentPage", page);
		params.put("limit", pageSize);
		
		// Checks the tab indicators in order first, second, third and uses the first visible one;
		// if none is visible, no searchKey is sent.
		if (ivFirstSj.getVisibility() == View.VISIBLE) {
			params.put("searchKey",firstCode);
		} else if (ivSecondSj.getVisibility() == View.VISIBLE) {
			params.put("searchKey",secondeCode);
		} else if (ivThirdSj.getVisibility() == View.VISIBLE) {
			params.put("searchKey",thirdCode);
		}
		// Example: load-more passes page "3", so isLoadMore is true; a tab switch or refresh
		// passes "1", so it is false.
		final boolean isLoadMore = !"1".equals(page);
		HttpUtils http = new HttpUtils();

		String url = "https://app.travel.example/product/pageSojournBase.htm";
		
		http.send(HttpRequest.HttpMethod.POST,url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
			
			public void onStart() {
                UIHelper.showLoadingDialog(SeasonStravelActivity.this, "加载中...");

			}

			// Both branches show the failure overlay with the same text; only the toast differs,
			// by what HttpUtil.detect returns.
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(SeasonStravelActivity.this)) {
					UIHelper.show(SeasonStravelActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
					UIHelper.show(SeasonStravelActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
				}
                UIHelper.closeLoadingDialog();
				// A failed load-more undoes the listener's increment so the same page is tried
				// next time; for example, nowCurrentage 3 drops back to 2.
				if (isLoadMore) {
					nowCurrentage = nowCurrentage - 1;
					lvTheme.onLoadMoreComplete();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
                // The overlay is hidden before parsing; message 1 shows it again if the first page
                // turns out empty.
                rltDefault.setVisibility(View.GONE);
                UIHelper.closeLoadingDialog();
				try {
					JSONObject jb = new JSONObject(responseInfo.result);
					System.out.println("===========四季旅居基地列表========"+responseInfo.result);

					String code = jb.getString("code");
					// Any code other than "200" shows the server's message instead; a missing
					// "code" or "message" key throws JSONException, which is only printed.
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						seasonStravelListResult = gson.fromJson(responseInfo.result, SeasonStravelListResult.class);
						// The page number in the response decides how it is shown. Page 1 replaces
						// the list (message 1), and any later page is appended (message 2).
						if (seasonStravelListResult.getData().getCurrentPage() > 1) {
							Message msg = new Message();
							msg.what = 2;
							myHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 1;
							myHandler.sendMessage(msg);
						}
					} else {
						String message = jb.getString("message");
						Toaster.showLong(SeasonStravelActivity.this,message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	/**
	 * 四季旅居图片季节选择，头部图，弹窗图接口
	 */
	private void getSeason() {

		// The request is built from an empty parameter map.
		HashMap<String,String> params = new HashMap<>();
		String url = "https://app.travel.example/product/querySojournPic.htm";

		new HttpUtils().send(HttpRequest.HttpMethod.POST, url,
                 Utils.generateRequestParams(params) ,new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jb = new JSONObject(responseInfo.result);
					System.out.print("四季旅居图片季节选择，头部图，弹窗图接口=="+responseInfo.result);
					String code = jb.getString("code");
					if (code != null && code.equals("200")) {
						// The value is discarded, but getString throws JSONException when "data"
						// is absent, so in that case no message 500 is sent.
						jb.getString("data");
						Message msg = new Message();
						Gson gson = new Gson();
						
						seasonStravelTabResult = gson.fromJson(responseInfo.result, SeasonStravelTabResult.class);
						msg.what = 500;
						myHandler.sendMessage(msg);
						
					} else {
						LogUtils.e("登陆失败" + code);
						String message = jb.getString("message");
						Toaster.showLong(SeasonStravelActivity.this,message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Only a toast is shown; the tabs, chooser and banner stay unfilled, and no product
			// request starts.
			public void onFailure(HttpException error, String msg) {
				if (HttpUtil.detect(SeasonStravelActivity.this)) {
					UIHelper.show(SeasonStravelActivity.this, "连接中，请稍后");
                } else {
					UIHelper.show(SeasonStravelActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
			}
			public void onStart() {
			}
		});
	}
    /**
     * Finishes the activity when a "closeActivity" broadcast arrives.
     */
    class ContractStatusReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("closeActivity")) {
                SeasonStravelActivity.this.finish();
            }
        }
    }
    
    @Override
	    protected void onDestroy() {
		 // Unregisters before super.onDestroy, matching the registration made in onCreate.
		 unregisterReceiver(contractStatusReceiver);
		super.onDestroy();
	}

    @Override
    public String getPageName() {
        return null;
    }

	/**
	 * Bundle key under which onSaveInstanceState stores mSearchKey.
	 */
	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	private String mSearchKey = "";

	
	
	/**
	 * Created as the activity is constructed, so its messages run on that thread's looper. Message
	 * 500 applies the season response, 1 replaces the product list and 2 appends a page. Each case
	 * reads the shared result field set just before the message was sent.
	 */
	private Handler myHandler=new Handler(){
		public void handleMessage(Message msg){
            switch (msg.what){
            
			case 500:
				
				if (Utils.isNull(seasonStravelTabResult)) {
					return;
				}
				if (Utils.isNull(seasonStravelTabResult.getData())) {
					return;
				}
				if (Utils.isNull(seasonStravelTabResult.getData().getSeason())) {
					return;
				}
				// Appends rather than replaces, so the chooser list would grow if message 500
				// arrived more than once.
				areasList.addAll(seasonStravelTabResult.getData().getSeason());
				
				seasonChooseAdapter = new SeasonChooseAdapter(SeasonStravelActivity.this, (ArrayList<SeasonStravelTabResult3>) areasList);
				data1 = seasonStravelTabResult.getData().getCurrentCode();
				
				// Tabs are filled from seasons 0, 1 and 2 by fixed index; each tab stores its
				// season code and loads its checked and unchecked images.
				if (!Utils.isNull(seasonStravelTabResult.getData().getSeason().get(0))) {
					
					firstCode = seasonStravelTabResult.getData().getSeason().get(0).getCode();
					ImageLoader.getInstance().displayImage(seasonStravelTabResult.getData().getSeason().get(0).getCheckUrl(),  ivFirstCheck, mOptions1);
					ImageLoader.getInstance().displayImage(seasonStravelTabResult.getData().getSeason().get(0).getUncheckUrl(),  ivFirstUnCheck, mOptions1);
				}
				if (!Utils.isNull(seasonStravelTabResult.getData().getSeason().get(1))) {
					
					secondeCode = seasonStravelTabResult.getData().getSeason().get(1).getCode();
					ImageLoader.getInstance().displayImage(seasonStravelTabResult.getData().getSeason().get(1).getCheckUrl(),  ivSecondCheck, mOptions1);
					ImageLoader.getInstance().displayImage(seasonStravelTabResult.getData().getSeason().get(1).getUncheckUrl(),  ivSecondUnCheck, mOptions1);
				}
				if (!Utils.isNull(seasonStravelTabResult.getData().getSeason().get(2))) {
					
					thirdCode = seasonStravelTabResult.getData().getSeason().get(2).getCode();
					ImageLoader.getInstance().displayImage(seasonStravelTabResult.getData().getSeason().get(2).getCheckUrl(),  ivThirdCheck, mOptions1);
					ImageLoader.getInstance().displayImage(seasonStravelTabResult.getData().getSeason().get(2).getUncheckUrl(),  ivThirdUnCheck, mOptions1);
				}
				seasonChooseAdapter.setData(data1); 
				lvTheme2.setAdapter(seasonChooseAdapter);
				
				//设置头部图
				ImageLoader.getInstance().displayImage(seasonStravelTabResult.getData().getBanner().getPicUrl(), url, mOptions);

				// Example: seasons with codes A, B, C and a current code of B match at i = 1. The
				// second tab is then marked, and page nowCurrentage (1 at startup) is requested
				// with secondeCode as searchKey. A match beyond index 2 marks no tab and sends no
				// request.
				if (!Utils.isNull(seasonStravelTabResult.getData().getCurrentCode())) {
					for (int i = 0; i < seasonStravelTabResult.getData().getSeason().size(); i++) {
						if (seasonStravelTabResult.getData().getSeason().get(i).getCode().equals(seasonStravelTabResult.getData().getCurrentCode())) {
							if (i==0) {
								initTop1View("first");
								getPageProductEvent(firstCode, "" + nowCurrentage ,"10");
							}else if (i==1) {
								initTop1View("second");
								getPageProductEvent(secondeCode, "" + nowCurrentage ,"10");
							}else if (i==2) {
								initTop1View("third");
								getPageProductEvent(thirdCode, "" + nowCurrentage ,"10");
							}
						}
					}
				}
				break;
				
            case 1:
				if (Utils.isNull(seasonStravelListResult)) {
					return;
				}
				if (Utils.isNull(seasonStravelListResult.getData())) {
					return;
				}
				// The list is cleared before the items null check, so a page-1 response without
				// items leaves activityist empty.
				activityist.clear();
				if (Utils.isNull(seasonStravelListResult.getData().getItems())) {
					return;
				}
				activityist.addAll(seasonStravelListResult.getData().getItems());
				// An empty first page shows the overlay with the no-products text; otherwise the
				// overlay is hidden.
				if (seasonStravelListResult.getData().getItems().size() == 0) {
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("还没有活动产品哦~");
                } else {
                    rltDefault.setVisibility(View.GONE);
                }

				isPullDown = false;
				seasonStravelAdapter.change((ArrayList<SeasonStravelListResult2>) seasonStravelListResult.getData().getItems());
				// Resets the counter to the page just shown, so load-more continues from page 2.
				nowCurrentage = 1;
				// Ends both the refresh and load-more animations after 1500 ms.
				myHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						lvTheme.onRefreshComplete();
						lvTheme.onLoadMoreComplete();
					}
				}, 1500);
				// The load-more listener is installed only when there is more than one page, and
				// it stays attached for later responses. Example with totalPage 3: two loads
				// request pages 2 and 3, then a third sees nowCurrentage 3 ≥ 3 and shows the
				// no-more toast.
				if (seasonStravelListResult.getData().getTotalPage() > 1) {
					lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
						public void onLoadMore() {
							if (nowCurrentage >= seasonStravelListResult.getData().getTotalPage()) {
								Toast.makeText(SeasonStravelActivity.this, "没有更多了",Toast.LENGTH_SHORT).show();
								lvTheme.onLoadMoreComplete();
								return;
							}
							// Raised before the request so the counter matches the page asked for;
							// onFailure lowers it again.
							nowCurrentage = nowCurrentage + 1;
							getPageProductEvent(mSearchKey, "" + nowCurrentage ,"10");
						}
					});
				} 
				break;
			// Hides the overlay first, even if the guards below return, then appends the new page
			// to activityist, hands the whole list to the adapter and ends the load-more
			// animation.
			case 2:
                rltDefault.setVisibility(View.GONE);
				if (Utils.isNull(seasonStravelListResult)) {
					return;
				}
				if (Utils.isNull(seasonStravelListResult.getData())) {
					return;
				}
				if (Utils.isNull(seasonStravelListResult.getData().getItems())) {
					return;
				}
				activityist.addAll(seasonStravelListResult.getData().getItems());
				seasonStravelAdapter.change((ArrayList<SeasonStravelListResult2>) activityist);
				lvTheme.onLoadMoreComplete();
				break;
            }
        }
		
    };
}
