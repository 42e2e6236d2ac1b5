/*
 * Shows a hotel's photo albums as swipeable pages, with a row of tab buttons above them. onCreate
 * reads the hotel id from the intent, wires the views and sends a detail request. A successful
 * reply is parsed with Gson and passed to myHandler as message 200. The handler collects one tag
 * per image group, builds the tabs in initTag and then the pager in initViewPager. Tabs and pages
 * share index order, so a tab click moves the pager, and a page change marks the matching tab and
 * scrolls the strip; rbtLast and viewLine hold the marked tab and underline for both paths.
 */
package com.galdeto.ui.warehouse.bargain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galdeto.adapter.bargain.MyFragmentBargainPhotoAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHotelHomeShareEntity;
import com.galdeto.entity.product.Staycation.ResultStaycationEntity;
import com.galdeto.service.UserService;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainHotelPhotosActivity extends BaseActivity implements View.OnClickListener {

	private HorizontalScrollView id_horizontalScrollView;
	private RelativeLayout rltDefault;
	private TextView tvFailure, tvLoad;

	private ImageView ivBack;
	private ImageView ivSearch;// 搜索
	private ViewPager viewPager;
	private TextView tvTitle;
	private LayoutInflater mInflater;
	/**
	 * Set to a quarter of the screen width in initTag, so about four tabs fit across the strip; it
	 * is also the step used to scroll the strip.
	 */
	private int indicatorWidth;// 指示器的宽度
	private int scrollX;
	private int count;
	private String hotelCode;
	private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();
	private List<String> listTag = new ArrayList<String>();
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * Used both as the pager's offscreen page limit and, minus one, as the number of tabs the
	 * strip scrolls past at a time.
	 */
	private int countTag = 5;
	private LinearLayout lytHorizontalScrollView;
	RadioGroup rg_nav_content;
	private int currentIndicatorLeft = 0;
	private RadioButton rbtLast = null;
	private View viewLine = null;
	private List<RadioButton> listrbt = new ArrayList<RadioButton>();
	private List<View> listViewLine = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		setContentView(R.layout.activity_photo_home);
		// Sent as hotelId in the detail request and passed to the pager adapter.
		hotelCode = getIntent().getStringExtra("hotelId");
		initView();
		initData();
	}

	private void initData() {
		getHotelDetail();

	}

	// 初始化标签
	private void initTag() {
		rg_nav_content.removeAllViews();
		listrbt.clear();
		for (int i = 0; i < listTag.size(); i++) {
			LinearLayout linear = (LinearLayout) mInflater.inflate(R.layout.sync_nav_radiogroup_item, null);
			final RadioButton rb = (RadioButton) linear.findViewById(R.id.rab);
			final View view = linear.findViewById(R.id.viewLine);
			// The radio button takes its loop index as id and its underline takes index plus 100,
			// so the click handler can find the underline from the button id.
			rb.setId(i);
			rb.setText(listTag.get(i));
			view.setId(i + 100);
			// Every tab gets the same fixed width, so a tab's index times this width is its left
			// offset in the strip.
			indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 4;
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			linear.setLayoutParams(lp);
			listrbt.add(rb);
			listViewLine.add(view);
			final int position = i;
			// The first tab starts out checked with its underline visible, matching the pager's
			// first page.
			if (i == 0) {
				rbtLast = listrbt.get(0);
				rbtLast.setChecked(true);
				viewLine = listViewLine.get(0);
				viewLine.setVisibility(View.VISIBLE);
			}
			rb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click on the tab that is already marked does nothing, so the pager is not
					// reset to the same page.
					if (rb != rbtLast) {
						if (rbtLast != null) {
							rbtLast.setChecked(false);
							viewLine.setVisibility(View.GONE);
							rbtLast = rb;
							rbtLast.setChecked(true);

							// Finds the underline whose id is this button's id plus 100, the
							// pairing set when the tab was built.
							for (int j = 0; j < listViewLine.size(); j++) {
								if (listViewLine.get(j).getId() == rb.getId() + 100) {
									viewLine = listViewLine.get(j);
									viewLine.setVisibility(View.VISIBLE);
									System.out.println("===============啊大大============");
								}
							}
						}
						// Runs even when rbtLast is null; onPageSelected then marks the tab.
						viewPager.setCurrentItem(position);

					}
				}
			});
			rg_nav_content.addView(linear);
		}
	}

	private void initView() {

		id_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		tvLoad.setOnClickListener(this);
		lytHorizontalScrollView = (LinearLayout) findViewById(R.id.lytHorizontalScrollView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		setTextView(tvTitle, "酒店相册", null, null);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		ivBack.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivSearch:
			Intent intent = new Intent(this, ExperienceSearchActivity.class);
			intent.putExtra("ExperienceType", "around");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Replaced with the parsed reply in onSuccess before message 200 is sent, so the handler reads
	 * the latest result.
	 */
	private ResultHotelHomeShareEntity resultHotel = new ResultHotelHomeShareEntity();
	private Handler myHandler = new Handler() {

		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			// Message 200 is only sent by onSuccess after the reply code equals "200".
			case 200:
				if (Utils.isNull(resultHotel))
					return;
				if (Utils.isNull(resultHotel.getData()))
					return;
				// A missing or empty image list shows the rltDefault panel and stops before any
				// tabs or pages are built.
				if (Utils.isNull(resultHotel.getData().getImgInfo())) {
					rltDefault.setVisibility(View.VISIBLE);
					return;
				} else if (Utils.isEqualsZero(resultHotel.getData().getImgInfo().size())) {
					rltDefault.setVisibility(View.VISIBLE);
					return;
				} else {
					rltDefault.setVisibility(View.GONE);
				}
				listTag.clear();
				// Tag order follows the order of the image groups in the reply, which becomes the
				// order of both tabs and pages.
				for (int i = 0; i < resultHotel.getData().getImgInfo().size(); i++) {
					listTag.add(resultHotel.getData().getImgInfo().get(i).getType());
				}
				System.out.println("所有标签=" + listTag.toString());
				initTag();
				initViewPager();
				break;
			default:
				break;
			}

		}
	};

	// 获得酒店详情
	private void getHotelDetail() {
		User loginuser = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelId", hotelCode);
		// userId and token are only added when the stored user has a phone number, so a request
		// without them goes out as a guest.
		if (!Utils.isNull(loginuser.getTelNum())) {
			map.put("userId", loginuser.getUserId() + "");
			map.put("token", loginuser.getToken());
		}
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-travel.example/bargain/hotel/hotelDetail.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// The failure message depends on HttpUtil.detect: one text when it reports true, a
				// network-check text when false.
				if (HttpUtil.detect(BargainHotelPhotosActivity.this)) {
					UIHelper.show(BargainHotelPhotosActivity.this, "连接中，请稍后！");
				} else {
					UIHelper.show(BargainHotelPhotosActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("户型展示结果=" + responseInfo.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					String code = json.getString("code");
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						// If the reply has no "data" key, this throws JSONException, which the
						// catch block prints, so no message is posted and the screen is not
						// filled.
						json.getString("data");
						resultHotel = gson.fromJson(responseInfo.result, ResultHotelHomeShareEntity.class);
						Message message = new Message();
						message.what = 200;
						myHandler.sendMessage(message);
					} else {
						String msg = json.getString("message");
						Toaster.showLong(BargainHotelPhotosActivity.this, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	// 初始化ViewPager
	private void initViewPager() {
		// The adapter gets the same tag list and hotel id; its page order matches the tab order
		// built in initTag.
		MyFragmentBargainPhotoAdapter adapter = new MyFragmentBargainPhotoAdapter(getSupportFragmentManager(), (ArrayList<String>) listTag,
				hotelCode);
		viewPager.setAdapter(adapter);
		// Keeps up to five pages on each side of the current one alive, so near pages are not
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(countTag);
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				System.out.println("当前是第" + position + "页");
				// Runs only when the page's tab is not already marked, so a tab click that moved
				// the pager is not handled a second time.
				if (listrbt.get(position) != rbtLast) {
					if (rbtLast != null) {
						rbtLast.setChecked(false);
						viewLine.setVisibility(View.GONE);

					}
					rbtLast = listrbt.get(position);
					rbtLast.setChecked(true);
					viewLine = listViewLine.get(position);
					viewLine.setVisibility(View.VISIBLE);

					// With countTag 5, pages 0 to 3 keep the strip at its left edge.
					if (position < (countTag - 1)) {
						id_horizontalScrollView.scrollTo(0, 0);
					} else {
						// Each i whose range holds the position scrolls the strip, and the last
						// match wins; position 5 matches only i = 1 and scrolls by 4 tab widths,
						// and position 9 matches only i = 2 and scrolls by 8 tab widths.
						for (int i = 1; i < 50; i++) {
							if ((position >= i * (countTag - 1)) && (position < i * 2 * (countTag - 1))) {
								id_horizontalScrollView.scrollTo(indicatorWidth * (countTag - 1) * i, 0);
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
}
