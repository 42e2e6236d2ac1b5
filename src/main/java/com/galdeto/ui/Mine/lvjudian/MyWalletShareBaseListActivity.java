/*
 * Shows the signed-in user's shared bases as swipeable pages, with a separate layout when there
 * are none. onCreate binds the views and then posts the user id and token to the share account
 * list service. A response with code "200" and a non-empty data field is parsed into shareAcc, and
 * message 0 is sent to myHandler. The handler chooses the empty or content layout and, for
 * content, builds the ViewPager from shareAcc. Each page shows one base's name and point value and
 * links to that base's point detail screen.
 */
package com.galdeto.ui.Mine.lvjudian;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.SeasonMoreHolidayListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.season.SeasonAdInforDjbResult;
import com.galdeto.entity.season.SeasonMoreHolidayResult;
import com.galdeto.entity.season.SeasonMoreHolidayResult2;
import com.galdeto.entity.sharebase.ResultMyShareAccEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonDjbDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletShareBaseListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tvTitle,baseName1,maxRate1,fixDays1;
	private ImageView ivBack,ivFirst;
	private ViewPager mViewPager;
	/**
	 * Shared by reference with seasonMoreHolidayAdapter at construction; onItemClick reads it with
	 * an offset of 2.
	 */
	private List<SeasonMoreHolidayResult2> activityist = new ArrayList<SeasonMoreHolidayResult2>();
	private int nowCurrentage = 1;
	private SeasonMoreHolidayResult seasonMoreHolidayResult = new SeasonMoreHolidayResult();
	/**上下文*/
	private Context mContext;
	private String mSearchKey = "";
	private boolean isPullDown = false;
	private RelativeLayout rltNoView,rltView;
	private PagerAdapter mMyAdapter ;
	int imgRes[] = {R.drawable.sy_sjlj, R.drawable.sy_djjd};
	private SeasonMoreHolidayListAdapter seasonMoreHolidayAdapter;
	private LinearLayout lytMyHeadTop;
	private String prdSeasonCode1,prdSeasonCode2,prdSeasonCode3;
	private String MyPosition1,MyPosition2,MyPosition3;
	private ResultMyShareAccEntity shareAcc;//我的共享基地数据
	private SeasonAdInforDjbResult seasonAdInforDjbResult;

	/**创建异步加载广告栏图片的对象*/
	private	DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default) // 设置图片下载期间显示的图片
			.cacheInMemory(true) // 将下载的图片是否缓存在内存中
			.cacheOnDisk(true) // 将下载的图片是否缓存在SD卡中
			.considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default)
			.build(); // 构建完成

	//根据共享基地数据切换有数据和无数据的布局
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int id = msg.what;
			switch (id) {
				case 0:
					// Message 0 is the only case handled; a null entity, null data or a zero-size
					// list each show rltNoView, and only a non-empty list shows rltView.
					if(Utils.isNull(shareAcc)){
						rltView.setVisibility(View.GONE);
						rltNoView.setVisibility(View.VISIBLE);
					}else if(Utils.isNull(shareAcc.getData())){
						rltView.setVisibility(View.GONE);
						rltNoView.setVisibility(View.VISIBLE);
					}else if(Utils.isEqualsZero(shareAcc.getData().size())){
						rltView.setVisibility(View.GONE);
						rltNoView.setVisibility(View.VISIBLE);
					}else{
						rltView.setVisibility(View.VISIBLE);
						rltNoView.setVisibility(View.GONE);
						// Called only in the non-empty branch, because initAdData and the pager's
						// getCount read shareAcc.getData().size() directly.
						initAdData();

					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lvju_more_holiday_list);
		// FLAG_TRANSLUCENT_STATUS first exists at API 19, so older devices keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Views must be bound before initData starts the request, since the response path writes
		// to rltView and rltNoView.
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rltNoView=(RelativeLayout)findViewById(R.id.rltNoView);
		rltView=(RelativeLayout)findViewById(R.id.rltView);
		ivBack.setOnClickListener(this);

		seasonMoreHolidayAdapter = new SeasonMoreHolidayListAdapter(MyWalletShareBaseListActivity.this, (ArrayList<SeasonMoreHolidayResult2>) activityist);
		mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
		// Leaves a 20-pixel gap between adjacent pages.
		mViewPager.setPageMargin(20);
	}

	//请求数据，获取分享基地的列表
	private void initData() {
		//获取分享基地列表
		getShareAccList();
	}

	//用共享基地数据初始化ViewPager
	public void initAdData() {
		// Setting the offscreen limit to the item count keeps every page attached; with 3 bases,
		// up to 3 pages on each side are retained, so none is rebuilt while swiping.
		mViewPager.setOffscreenPageLimit(shareAcc.getData().size());
		mViewPager.setAdapter(mMyAdapter= new PagerAdapter()
		{


			@Override
			public Object instantiateItem(final ViewGroup container, final int position)
			{
				// The page view is inflated without a parent and added to the container by hand;
				// that same view is the key returned to the pager.
				View viewAd = LayoutInflater.from(MyWalletShareBaseListActivity.this).inflate(R.layout.view_base_top, null);
				//绑定控件
				TextView tvMingXi=(TextView)viewAd.findViewById(R.id.tvMingXi);
				TextView baseName1=(TextView)viewAd.findViewById(R.id.baseName1);
				TextView maxRate1=(TextView)viewAd.findViewById(R.id.maxRate1);
				TextView fixDays1=(TextView)viewAd.findViewById(R.id.fixDays1);
				// These locals shadow the fields of the same names, so the fields are never
				// assigned here.
				setTextView(baseName1, shareAcc.getData().get(position).getBaseName(), null, null);
				setTextView(maxRate1, shareAcc.getData().get(position).getLvjuPoint(), null, null);

				tvMingXi.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						Intent intent=new Intent();
						intent.setClass(MyWalletShareBaseListActivity.this,MyLvjupointListActivity.class);
						// position is captured per page, so each page opens the detail screen for
						// its own base; a page with no share base code ignores the tap.
						if(!Utils.isNull(shareAcc.getData().get(position).getShareBaseCode())) {
							intent.putExtra("shareBaseCode", shareAcc.getData().get(position).getShareBaseCode());
							startActivity(intent);
						}
					}
				});

				container.addView(viewAd);

				return viewAd;
			}


			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				// Removes the same view that instantiateItem added, which works because the key
				// object is the view itself.
				container.removeView((View) object);
			}

			@Override
			public int getCount()
			{
				return shareAcc.getData().size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1)
			{
				// Identity comparison matches how instantiateItem uses the page view as its key.
				return arg0 == arg1;
			}
		});
		// true reverses the drawing order of pages while ScaleInTransformer scales them during
		// scrolling.
		mViewPager.setPageTransformer(true,new ScaleInTransformer());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//防止跳转时没有数据
		if (Utils.isNull(seasonMoreHolidayResult
				.getData())) {
			// Returns early when seasonMoreHolidayResult has no data, so activityist is not
			// indexed.
			return;
		}

		// The list position is shifted by 2 before indexing; a tap at position 2 reads activityist
		// index 0.
		if (Utils.isNull(activityist.get(position-2).getBaseCode())){
			showToast("该户型产品不存在");
			return;
		}

		Intent intent = new Intent();
		intent.setClass(MyWalletShareBaseListActivity.this,SeasonDjbDetailActivity.class);
		intent.putExtra("baseCode", activityist.get(position-2).getBaseCode());
		intent.putExtra("prdSeasonCode", activityist.get(position-2).getCode());
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

	/**
	 * 拿到我的分享基地数据
	 */
	private void getShareAccList(){
		// Reads the stored user; the numeric id becomes a string through concatenation, so 42 is
		// sent as "42".
		User user = UserService.get(this);
		String token = user.getToken();
		String userId = user.getUserId()+"";
		//添加参数
		HttpUtils http = new HttpUtils();

		Map<String,String> map = new HashMap<String,String>();
		map.put("userId",userId);
		map.put("token",token);

		//发送post请求
		http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/shareAcc/shareAccList.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				//当连接失败时需要执行的代码

				if(HttpUtil.detect(MyWalletShareBaseListActivity.this)){
					Toaster.showLong(MyWalletShareBaseListActivity.this,"连接中，请稍后！");
				}else{
					Toaster.showLong(MyWalletShareBaseListActivity.this,"请检查你的网络");
				}
				UIHelper.closeLoadingDialog();

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The dialog is closed before parsing, so it goes away even when the body fails to
				// parse.
				UIHelper.closeLoadingDialog();
				//成功后的操作
				JSONObject re;
				try {
					re = new JSONObject(arg0.result);
					System.out.println("我的基地="+arg0.result);
					String code = re.getString("code");
					// Only code "200" counts as success; any other code shows the server's
					// message.
					if (code != null && code.equals("200")) {

						Gson gson = new Gson();
						// The whole body is parsed only when data is non-empty; otherwise no
						// message is sent and the layouts stay as inflated.
						if(!Utils.isNull(re.getString("data"))) {
							shareAcc = gson.fromJson(arg0.result, ResultMyShareAccEntity.class);
							Message msg = new Message();
							msg.what = 0;
							myHandler.sendMessage(msg);
						}

					} else {
						//登陆异常
						LogUtils.e("登陆失败" + code);
						String message = re.getString("message");
						Toaster.showLong(MyWalletShareBaseListActivity.this, message);
						// Code "1017" additionally calls the application's login after the toast
						// is shown.
						if (code.equals("1017")) {
							//显示出来之后再跳转
							ConfigApplication.getInstanse().login(MyWalletShareBaseListActivity.this);
						}
					}

				} catch (JSONException e) {
					// A body that is not JSON, or that lacks code, data or message, is only
					// printed, and the screen is left unchanged.
					e.printStackTrace();
				}

			}
		});
	}

	private void initAdView(View view){
	}
}
