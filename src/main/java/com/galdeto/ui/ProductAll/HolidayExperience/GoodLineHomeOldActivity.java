/*
 * Shows a tabbed holiday screen whose tabs come from the server: a POST for the tag list is sent
 * from initView, and only after a successful reply does the main-thread handler rebuild the tab
 * row, attach the pager adapter and select the starting page. The tab buttons, their underline
 * views and the pager stay in step through shared state: listrbt and listViewLine are indexed by
 * tab position, while rbtLast and viewLine hold the highlighted pair. Tapping a tab moves the
 * pager, and swiping the pager moves the highlight and scrolls the tab strip.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyFragmentPagerAroundAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.entity.product.ResultOverseasTag;
import com.galdeto.entity.product.ResultOverseasTag1;
import com.galdeto.entity.route.TravelTypeListBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Search.ExperienceSearchActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodLineHomeOldActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout rytHead;
	private ImageView ivBack;
	private ViewPager viewPager;
	private Context mContext;
	private HorizontalScrollView id_horizontalScrollView;
	private LinearLayout lytHorizontalScrollView;

	private RelativeLayout rltRm;
	private RelativeLayout rltZby;
	private RelativeLayout rltGn;
	private RelativeLayout rltCjy;

	private RadioButton rabRm;
	private RadioButton rabZby;
	private RadioButton rabGn;
	private RadioButton rabCjy;

	RadioGroup rg_nav_content;
	private LayoutInflater mInflater;

	private View view_b_line1;
	private View view_b_line2;
	private View view_b_line3;
	private View view_b_line4;

	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private int count;
	/**
	 * Used as the pager's offscreen page limit, so up to four pages on each side of the current
	 * one are kept.
	 */
	private int countTag = 4;
	/**
	 * Width in pixels of one tab, a quarter of the screen width; it is set in initTag, so it stays
	 * zero until tags have been built. For example, a 1080-pixel-wide screen gives 270.
	 */
	private int indicatorWidth;
	private int currentIndicatorLeft = 0;
	/**
	 * The tab that is currently checked, paired with viewLine, the underline shown beneath it;
	 * both start null and are set to tab 0 when the tags are built.
	 */
	private RadioButton rbtLast = null;
	/**
	 * Tab buttons by position; the page listener looks up the button for the selected page here.
	 */
	private List<RadioButton> listrbt = new ArrayList<RadioButton>();
	private View viewLine = null;
	/**
	 * Underline views in the order their tabs were added; each has an id of 100 plus its tab's id.
	 */
	private List<View> listViewLine = new ArrayList<View>();
	/**
	 * Intent extra read in onCreate that initData uses to choose the starting page.
	 */
	private String fromType = null;
	private int scrollX;
	private View rootView;
	private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity = new ResultMyHomeHolidayEntity();
	private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;
	/**
	 * Replaced by the Gson result in onSuccess and read by the handler on message 300.
	 */
	private ResultOverseasTag resultOverseasTag=new ResultOverseasTag();
	private List<ResultOverseasTag1> listTag = new ArrayList<ResultOverseasTag1>();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.good_line_home);
		// fromType must be read before initData runs; the handler calls initData again once the
		// tags and pager are built.
		fromType = getIntent().getStringExtra("fromType");
		initView();
		initData();
	}

	private void initView() {

		rytHead = (RelativeLayout) findViewById(R.id.rytHead);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ivBack = (ImageView) findViewById(R.id.ivBack);

		id_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);

		rytHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GoodLineHomeOldActivity.this,
						ExperienceSearchActivity.class);
				intent.putExtra("ExperienceType", "abroad");
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Starts the tag request; the tabs and pager pages are created only from its reply,
		// through myHandler.
		getTopTagList();
	}
	/**
	 * 设置页码面
	 * */
	private void initViewPager() {
		// Without tags there is nothing to page, so no adapter is attached.
		if (Utils.isNull(listTag )) {
			return;
		}
		if (Utils.isEqualsZero(listTag.size())) {
			return;
		}
		// The pager pages travel types: each tag becomes one, its name the title and its id the code.
		ArrayList<TravelTypeListBean> listType = new ArrayList<TravelTypeListBean>();
		for (ResultOverseasTag1 tag : listTag) {
			listType.add(new TravelTypeListBean(tag.getName(), tag.getId(), null));
		}
		MyFragmentPagerAroundAdapter  ColorFlowAdapter = new MyFragmentPagerAroundAdapter(getSupportFragmentManager(), listType);
		viewPager.setAdapter(ColorFlowAdapter);
		viewPager.setOffscreenPageLimit(countTag);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			public void onPageSelected(int currItem) {
				System.out.println("当前是第" + currItem + "页");
				// Skips a page whose tab is already highlighted, which is the case after a tab
				// tap, because the tap handler updates rbtLast before moving the pager.
				if (listrbt.get(currItem) != rbtLast) {
					if (rbtLast != null) {
						rbtLast.setChecked(false);
						viewLine.setVisibility(View.GONE);
					}
					rbtLast = listrbt.get(currItem);
					rbtLast.setChecked(true);
					viewLine = listViewLine.get(currItem);
					viewLine.setVisibility(View.VISIBLE);
					// The strip shows four tabs per screen width, so the first four pages keep it
					// at the start.
					if (currItem < 4) {
						id_horizontalScrollView.scrollTo(0, 0);
					} else {
						// 每屏显示4个标签，按所在屏滚动
						for (int i = 1; i < 50; i++) {
							// Each i with 4i <= currItem < 8i scrolls, and the last such i is
							// currItem / 4, so that scroll wins. For example, currItem 9 matches
							// only i = 2 and scrolls to 8 * indicatorWidth; currItem 12 matches i
							// = 2 and then i = 3, ending at 12 * indicatorWidth.
							if (currItem >= i * 4 && currItem < 8 * i) {
								id_horizontalScrollView.scrollTo((indicatorWidth * 4)* i, 0);
							}
						}
					}
				}
			}
		});
	}
	/**
	 * 创建顶部标签按钮
	 * */
	private void initTag() {
		rg_nav_content.removeAllViews();
		listrbt.clear();
		for (int i = 0; i < listTag.size(); i++) {
			final LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.sync_nav_radiogroup_item, null);
			final RadioButton rb = (RadioButton) layout.findViewById(R.id.rab);
			View view=layout.findViewById(R.id.viewLine);
			// Button ids are tab positions and each underline gets that id plus 100; the tap
			// handler relies on this offset to find a button's underline.
			rb.setId(i);
			rb.setText(listTag.get(i).getName());
			view.setId(i + 100);
			// Each tab is a quarter of the screen width, the unit the page listener scrolls by in
			// steps of four.
			indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 4;
			layout.setLayoutParams(new LayoutParams(indicatorWidth, LayoutParams.MATCH_PARENT));
			listrbt.add(rb);
			listViewLine.add(view);
			// The first tab starts checked with its underline visible, matching the pager's
			// initial page 0.
			if (i == 0) {
				rbtLast = listrbt.get(0);
				rbtLast.setChecked(true);
				viewLine=listViewLine.get(0);
				viewLine.setVisibility(View.VISIBLE);
			}
			// Copied into a final local so the click listener can move the pager to this tab's
			// page.
			final int position = i;
			// 点击标签切换viewPager页面
			rb.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the tab that is already highlighted does nothing. Otherwise the old
					// tab is unchecked and its underline hidden, then the underline whose id is
					// this button's id plus 100 is shown.
					if (rb != rbtLast) {
						if (rbtLast != null) {
							rbtLast.setChecked(false);
							viewLine.setVisibility(View.GONE);
							rbtLast = rb;
							rbtLast.setChecked(true);
							for (int i=0;i<listViewLine.size();i++)
							{   
								if (listViewLine.get(i).getId()==rb.getId()+100)
								{
									viewLine=listViewLine.get(i);
									viewLine.setVisibility(View.VISIBLE);
									System.out.println("===============啊大大============");
								}
							}
						}
						// Changing the page fires onPageSelected, which finds rbtLast already set
						// and so leaves the highlight alone.
						viewPager.setCurrentItem(position);
					}
				}
			});
			rg_nav_content.addView(layout);
		}
	}
	private void initData() 
	{
		if (Utils.isNull(fromType)) {
			return;
		}

		// Maps the fromType code to a page index: "rm" to 0, "zby" to 1, and both "gny" and "cjy"
		// to 2; any other value leaves the page unchanged.
		if ("rm".equals(fromType)) {
			viewPager.setCurrentItem(0);
		} else if ("zby".equals(fromType)) {
			viewPager.setCurrentItem(1);
		} else if ("gny".equals(fromType)) {
			viewPager.setCurrentItem(2);
		} else if ("cjy".equals(fromType)) {
			viewPager.setCurrentItem(2);
		}

	}
	@Override
	public void onClick(View v) {
		// Maps three view ids to pages 0, 1 and 2.
		switch (v.getId()) {
		case R.id.rltDjb:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rltFixDjb:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rltZzb:
			viewPager.setCurrentItem(2);
			break;
		}
	}
	private Handler myHandler = new Handler() 
	{
		public void handleMessage(Message msg) 
		{
			// Message 300 is sent by onSuccess after resultOverseasTag has been replaced. The
			// steps run in order: the tag list is swapped for the parsed data, the buttons are
			// built, then the pager whose listener reads listrbt and listViewLine, and last the
			// start page is chosen.
			if (msg.what==300)
			{
				if (Utils.isNull(resultOverseasTag))
				{
					return;
				}
				if (Utils.isNull(resultOverseasTag.getData()))
				{
					return;
				}
				listTag.clear();
				listTag=(ArrayList<ResultOverseasTag1>) resultOverseasTag.getData();
				initTag();
			    initViewPager();
			    initData();
			}
		};
	};
	/**
	 * 获取顶部标签列表
	 */
	private void getTopTagList() {
		// The request sends an empty parameter map, passed through Utils.generateRequestParams.
		HashMap<String, String> params = new HashMap<String, String>();
		final HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/sys/getTagList.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The message shown depends on HttpUtil.detect; the loading dialog is
						// closed either way.
						if (HttpUtil.detect(GoodLineHomeOldActivity.this)) {
							UIHelper.show(GoodLineHomeOldActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(GoodLineHomeOldActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						UIHelper.closeLoadingDialog();
						String code = "";
						JSONObject jsonObject;
						try {
							// The reply must carry a "code" field equal to "200". The whole body,
							// not just "data", is then mapped onto ResultOverseasTag, and the UI
							// work is handed to myHandler as message 300. Any other code is logged
							// and the reply's "message" text is shown.
							jsonObject = new JSONObject(arg0.result);
							System.out.println("国内度假打印数据=" + arg0.result);
							code = jsonObject.getString("code");
							if (code != null && code.equals("200")) {
								String data = jsonObject.getString("data");
								System.out.println("国内度假打印数据=" + data);
								Gson gson = new Gson();
								resultOverseasTag = gson.fromJson(arg0.result,
										ResultOverseasTag.class);
								Message message=new Message();
								message.what=300;
								myHandler.sendMessage(message);
							} else {
								LogUtils.e("登陆失败" + code);
								String message = jsonObject.getString("message");
								Toaster.showLong(GoodLineHomeOldActivity.this,
										message);
							}
						} catch (JSONException e) {
							// A reply that is not valid JSON, or lacks a field read above, is only
							// printed, and the tabs are not built.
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
		return "PaymentForBuyFixPrdPage";
	}
}
