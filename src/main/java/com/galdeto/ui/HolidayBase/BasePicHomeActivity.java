/*
 * Shows three swipeable picture pages for one base, each created from the "code" intent extra,
 * with a row of three tabs whose check state and underline follow the current page. Tapping a tab
 * container calls showFragment and then moves the ViewPager. Swiping fires onPageSelected, which
 * calls showFragment, so both paths end in the same tab state. showFragment maps the codes 1120,
 * 1121 and 1122 to pages 0, 1 and 2, and it clears every tab through initTag first. The back icon
 * finishes the activity.
 */
package com.galdeto.ui.HolidayBase;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyFragmentPagerAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class BasePicHomeActivity extends BaseActivity implements View.OnClickListener
{
	private LayoutInflater mInflater;
	private View rootView;
	private String basecode;
	private ImageView ivBack;
	private TextView tvLoad, tvFailure;
	private RelativeLayout rltDefault, rltPTSS, rltAll, rltFJSS;
	private ViewPager viewPager;
	private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
	private int count, scrollX, indicatorWidth, countTag = 5, currentIndicatorLeft = 0;
	
	private View view_b_line1, view_b_line2, view_b_line3;
	private RadioButton rabAll, rabFJSS, rabPTSS, rbtLast = null;
	RadioGroup rg_nav_content;
	private List<RadioButton> listrbt = new ArrayList<RadioButton>();
	private Context mContext;
	private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;

	private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity = new ResultMyHomeHolidayEntity();
	@Override
	public String getPageName() 
	{
		return "PaymentForBuyFixPrdPage";
	}
	private Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case MSG_GET_HOME_EARNING_SUCCESS:
				break;
			
			default:
				break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_base_pic_home);
		// basecode has to be read before initView runs, because initViewPager passes it to each
		// page's newInstance.
		basecode = getIntent().getStringExtra("code");
		initView();
		initData();
	}
	// 初始化控件
	
	private void initView()
	{
		
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ivBack=(ImageView) findViewById(R.id.ivBack);
		rltAll = (RelativeLayout) findViewById(R.id.rltAll);
		rltFJSS = (RelativeLayout) findViewById(R.id.rltFJSS);
		rltPTSS = (RelativeLayout) findViewById(R.id.rltPTSS);
		rabAll = (RadioButton) findViewById(R.id.rabAll);
		rabFJSS = (RadioButton) findViewById(R.id.rabFJSS);
		rabPTSS = (RadioButton) findViewById(R.id.rabPTSS);
		view_b_line1 = findViewById(R.id.view_b_line1);
		view_b_line2 = findViewById(R.id.view_b_line2);
		view_b_line3 = findViewById(R.id.view_b_line3);
	
		// initViewPager needs viewPager and the tab views found above. showFragment(1120) marks
		// the first tab because the pager opens on page 0.
		initViewPager();
		showFragment(1120);
		rltAll.setOnClickListener(this);
		rltFJSS.setOnClickListener(this);
		rltPTSS.setOnClickListener(this);
		tvLoad.setOnClickListener(this);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViewPager() 
	{
		// The order of these adds fixes the page indexes (0 FragmentAllPic, 1 FragmentHousePic, 2
		// FragmentGroupPic). The switches in onPageSelected and onClick must use the same order.
		fragmentList = new ArrayList<Fragment>();
		Fragment fragmentAll = FragmentAllPic.newInstance(basecode);
		Fragment fragmentHouse = FragmentHousePic.newInstance(basecode);
		Fragment fragmentGroup = FragmentGroupPic.newInstance(basecode);

		fragmentList.add(fragmentAll);
		fragmentList.add(fragmentHouse);
		fragmentList.add(fragmentGroup);

		MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		viewPager.setAdapter(myFragmentPagerAdapter);
		// With three pages, a limit of 3 keeps every page attached once it is created, so moving
		// between tabs does not tear down and rebuild a page's view.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		showFragment(1120);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// Positions outside 0 to 2 change nothing. For example, swiping to position 1
				// calls showFragment(1121), which checks rabFJSS and shows view_b_line2.
				switch (position)
				{
				case 0:
					showFragment(1120);
					break;
				case 1:
					showFragment(1121);
					break;
				case 2:
					showFragment(1122);
					break;
				}
			}
		});

	}
	/**
	 * Updates only the tab appearance and never moves the pager, so callers that need a page
	 * change call setCurrentItem themselves.
	 */
	private void showFragment(int fragmentIndex) {

		// Clearing every tab first leaves exactly one tab marked for a known code. An unknown code
		// leaves none marked.
		initTag();
		switch (fragmentIndex) {

		case 1120:
			  view_b_line1.setVisibility(View.VISIBLE);
			  rabAll.setChecked(true); 
			break;

		case 1121:
			  view_b_line2.setVisibility(View.VISIBLE);
			  rabFJSS.setChecked(true); 
			break;

		case 1122:
			  view_b_line3.setVisibility(View.VISIBLE);
			  rabPTSS.setChecked(true); 
			break;

		default:
			break;
		}

	}
	private void initTag()
	{
		rabAll.setChecked(false);
		rabFJSS.setChecked(false);
		rabPTSS.setChecked(false);
		view_b_line1.setVisibility(View.GONE);
		view_b_line2.setVisibility(View.GONE);
		view_b_line3.setVisibility(View.GONE);
	}


	@Override
	public void onClick(View v)
	{
		// setCurrentItem to a different page also fires onPageSelected, which calls showFragment
		// again with the same code. That second call gives the same tab state.
		switch (v.getId())
		{
		case R.id.rltAll:
			showFragment(1120);
			viewPager.setCurrentItem(0);
			break;
		case R.id.rltFJSS:
			showFragment(1121);
			viewPager.setCurrentItem(1);
			break;
		case R.id.rltPTSS:
			showFragment(1122);
			viewPager.setCurrentItem(2);

			break;
		default:
			break;
		}
	}


	private void initData() 
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
}
