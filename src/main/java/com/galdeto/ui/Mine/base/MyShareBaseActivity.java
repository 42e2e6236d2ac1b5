/*
 * Shows the signed-in user's share bases as a row of tabs above a pager with one page per base.
 * Each time the screen resumes it posts the user's id and token, parses the reply with Gson into
 * shareAcc, and hands it to the main-thread handler with message code 200. The handler chooses
 * between the empty placeholder and the content, copies the entries into listTag, and rebuilds the
 * tabs and the pager. Tab clicks and page swipes both update rbtLast so only one tab stays
 * checked. A "closeActivity" broadcast, registered in onCreate and unregistered in onDestroy,
 * finishes the screen.
 */
package com.galdeto.ui.Mine.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.HorizontalScrollViewAdapterMyShareAcc;
import com.galdeto.adapter.base.MyFragmentPagerBaseAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.sharebase.ResultMyShareAccEntity;
import com.galdeto.entity.sharebase.ResultMyShareAccEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollViewMyShareAcc;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的共享基地主页
 * 
 */
public class MyShareBaseActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView ivBack;

	private ViewPager viewPager;
	private TextView tvJiHuo;
	private RelativeLayout rltDefault;

	private LayoutInflater mInflater;
	private LinearLayout lytTopTag;
	private HorizontalScrollView id_horizontalScrollView;
	RadioGroup rg_nav_content;
	// 自定义HorizontalScrollView
	private MyHorizontalScrollViewMyShareAcc mHorizontalScrollView;

	private HorizontalScrollViewAdapterMyShareAcc mAdapter7;
	// 导航项宽度
	private int indicatorWidth;

	private WebView webView;

	private ResultMyShareAccEntity shareAcc = new ResultMyShareAccEntity();
	/**
	 * Runs on the thread that builds the activity. It only reacts to what == 200, which
	 * getShareAccList sends after storing a parsed reply in shareAcc. A null entity, null data or
	 * an empty list shows rltDefault and stops here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				if (Utils.isNull(shareAcc)) {
					rltDefault.setVisibility(View.VISIBLE);
					return;
				}
				if (Utils.isNull(shareAcc.getData())) {
					rltDefault.setVisibility(View.VISIBLE);
					return;
				}
				// With exactly one base the tab strip is hidden, because the pager alone shows it.
				// With two or more bases the strip is shown.
				if (!Utils.isEqualsZero(shareAcc.getData().size())) {
					rltDefault.setVisibility(View.GONE);
					if (shareAcc.getData().size() <= 1) {
						lytTopTag.setVisibility(View.GONE);
					} else {
						lytTopTag.setVisibility(View.VISIBLE);
					}
				} else {
					rltDefault.setVisibility(View.VISIBLE);
				}

				if (Utils.isEqualsZero(shareAcc.getData().size())) {
					rltDefault.setVisibility(View.VISIBLE);
					return;
				}
				rltDefault.setVisibility(View.GONE);
				// listTag is cleared before refilling, so a repeated fetch on resume replaces the
				// tabs and pages rather than adding to them.
				listTag.clear();
				listTag.addAll(shareAcc.getData());

				System.out.println("listTag size =" + listTag.size() + "listTag="
						+ listTag.toString());

				initTag();

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("closeActivity");
		contractStatusReceiver = new ContractStatusReceiver();
		this.registerReceiver(contractStatusReceiver, intentFilter);

		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.my_share_base_home);
		initView();
		initdata();
	}

	private void initdata() {
		getMyShareBase();

	}

	/**
	 * rbtLast is the tab that is checked now. listrbt holds one button per page, in page order, so
	 * a page index gives its tab.
	 */
	private RadioButton rbtLast = null;
	private List<RadioButton> listrbt = new ArrayList<RadioButton>();
	private List<ResultMyShareAccEntity1> listTag = new ArrayList<ResultMyShareAccEntity1>();

	/**
	 * 初始化标签
	 */
	private void initTag() {
		// Old tabs and buttons are removed first so listrbt stays aligned with listTag by index.
		rg_nav_content.removeAllViews();
		listrbt.clear();
		for (int i = 0; i < listTag.size(); i++) {
			LinearLayout tagItem = (LinearLayout) mInflater.inflate(
					R.layout.sync_nav_radiogroup_item1, null);
			final RadioButton rb = (RadioButton) tagItem.findViewById(R.id.rab);
			ImageView index_gallery_item_image = (ImageView) tagItem
					.findViewById(R.id.id_index_gallery_item_image);
			ImageLoader.getInstance().displayImage(
					listTag.get(i).getPicUrl(), index_gallery_item_image);
			// The button id is its list position, so ids run 0 to n-1.
			rb.setId(i);
			rb.setText(listTag.get(i).getBaseName());

			// Each tab is a third of the screen width, so three tabs fit on screen. For example, a
			// 1080-pixel screen gives 360-pixel tabs. onPageSelected reuses this width to scroll
			// the strip.
			indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 3;
			tagItem.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			listrbt.add(rb);
			// The first tab starts checked, matching the pager, which is set to page 0 in
			// initViewPager.
			if (i == 0) {
				rbtLast = listrbt.get(0);
				rbtLast.setChecked(true);
			}
			final int position = i;
			tagItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A click on the tab that is already checked does nothing. Otherwise the check
					// moves and the pager jumps to that page, which fires onPageSelected. By then
					// rbtLast already equals the new button, so that handler does not change the
					// tab again.
					if (rb != rbtLast) {
						if (rbtLast != null) {
							rbtLast.setChecked(false);
							rbtLast = rb;
							rbtLast.setChecked(true);
						}
						viewPager.setCurrentItem(position);
					}
				}
			});
			rg_nav_content.addView(tagItem);
		}
		// The pager is built after the tabs so that listrbt holds one button for each page that
		// onPageSelected may report.
		initViewPager();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tvJiHuo = (TextView) findViewById(R.id.tvJiHuo);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		// The placeholder stays hidden until a reply shows there is no data.
		rltDefault.setVisibility(View.GONE);

		tvJiHuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyShareBaseActivity.this,
						MyShareHomeBaseRightsActivity.class);
				startActivity(intent);
			}
		});

		lytTopTag = (LinearLayout) findViewById(R.id.lytTopTag);
		id_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		mHorizontalScrollView = (MyHorizontalScrollViewMyShareAcc) findViewById(R.id.mHorizontalScrollView);
		// 添加滚动回调
		mHorizontalScrollView
				.setCurrentImageChangeListener(new MyHorizontalScrollViewMyShareAcc.CurrentImageChangeListener() {
					@Override
					public void onCurrentImgChanged(int position,
							View viewIndicator) {

					}
				});
		// 添加点击回调
		mHorizontalScrollView
				.setOnItemClickListener(new MyHorizontalScrollViewMyShareAcc.OnItemClickListener() {
					@Override
					public void onClick(View view, int position) {
					}
				});

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickBack();
			}
		});
	}

	private void initViewPager() {

		MyFragmentPagerBaseAdapter adapter = new MyFragmentPagerBaseAdapter(
				getSupportFragmentManager(), listTag);
		viewPager.setAdapter(adapter);
		// The offscreen limit equals the number of bases, so every page is kept alive once
		// created.
		viewPager.setOffscreenPageLimit(shareAcc.getData().size());
		viewPager.setCurrentItem(0);

		// The old listener is cleared before a new one is set, because initViewPager runs again on
		// every successful fetch.
		viewPager.setOnPageChangeListener(null);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				System.out.println("当前是第" + arg0 + "页");
				// Syncs the tab strip after a swipe. Nothing changes when the page's button is
				// already rbtLast, which is the case after a tab click.
				if (listrbt.get(arg0) != rbtLast) {
					if (rbtLast != null) {
						rbtLast.setChecked(false);
					}
					rbtLast = listrbt.get(arg0);
					rbtLast.setChecked(true);
					// Pages 0 to 2 sit in the first screen of tabs, so the strip returns to the
					// start.
					if (arg0 < 3) {
						id_horizontalScrollView.scrollTo(0, 0);
					} else {
						// 滚动到选中页所在的三项一组的位置
						for (int i = 1; i < 50; i++) {
							// Every i with 3i <= page < 6i scrolls the strip, and the last match
							// wins. The result is 3 * floor(page/3) * indicatorWidth. For example,
							// page 10 matches i = 2 and then i = 3, so the strip ends at 9 tab
							// widths and shows tabs 9 to 11.
							if (arg0 >= i * 3 && arg0 < i * 6) {
								id_horizontalScrollView.scrollTo(
										indicatorWidth * 3 * i, 0);
							}
						}
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only reads the id. No view in this class is given this activity as its click listener.
		v.getId();
	}

	private void getMyShareBase() {
		getShareAccList();
	}

	private ContractStatusReceiver contractStatusReceiver;

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(contractStatusReceiver);
		super.onDestroy();
	}

	/**
	 * 获取共享基地列表 /shareAcc/shareAccList.htm
	 */
	private void getShareAccList() {
		// The user's token and id are sent as form parameters "token" and "userId".
		User user = UserService.get(MyShareBaseActivity.this);

		String token = user.getToken();
		String uid = "" + user.getUserId();

		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", uid);
		params.put("token", token);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/shareAcc/shareAccList.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Shows one of two messages, chosen by HttpUtil.detect, and closes any
						// loading dialog.
						if (HttpUtil.detect(MyShareBaseActivity.this)) {
							Toaster.showLong(MyShareBaseActivity.this, "连接中，请稍后！");
						} else {
							Toaster.showLong(MyShareBaseActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						JSONObject result;
						try {
							result = new JSONObject(responseInfo.result);
							System.out.println("我的基地="+responseInfo.result);
							String code = result.getString("code");
							// The reply is parsed twice. org.json reads code and data for the
							// checks, then Gson maps the whole body into shareAcc.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// When data is null the placeholder is shown here directly,
								// without going through the handler.
								if (!Utils.isNull(result.getString("data"))) {
									shareAcc = gson.fromJson(responseInfo.result,
											ResultMyShareAccEntity.class);
									Message msg = new Message();
									msg.what = 200;
									handler.sendMessage(msg);
								} else {
									// On success the old shareAcc and tabs stay as they were, with
									// the placeholder shown over them.
									rltDefault.setVisibility(View.VISIBLE);
								}

							} else {
								// For any code other than "200", the server's message text is
								// shown as a toast.
								LogUtils.e("登陆失败" + code);
								String msg = result.getString("message");
								Toaster.showLong(MyShareBaseActivity.this, msg);

								// Code "1017" additionally opens the application's login flow.
								if (code.equals("1017")) {
									ConfigApplication.getInstanse().login(
											MyShareBaseActivity.this);
								}
							}
						} catch (JSONException e) {
							// A malformed reply is only printed, so the screen keeps its previous
							// state.
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onResume() {
		// The list is fetched again on every resume, as well as on the first start right after
		// onCreate.
		initdata();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public String getPageName() {
		return "DingZhiFragmentPage";
	}

	/**
	 * Lets other screens close this one by sending a broadcast with the action "closeActivity".
	 */
	class ContractStatusReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("closeActivity")) {
				finish();
			}
		}
	}

}
