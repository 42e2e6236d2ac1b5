/*
 * Shows transaction records as two pages in a MyViewPager: a purchases list fragment at index 0
 * and a transfer-out list fragment at index 1, each with its own header row. Both tapping a header
 * and swiping to a page end in setVieBar1 or setVieBar2. These set the indicator views, the text
 * colours and the current item, so the header and the pager stay in step.
 */
package com.galdeto.ui.ProductAll.FixDJB;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyActivityFragmentPagerAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.base.BaseFragment;
import com.galdeto.tool.MyViewPager;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 交易记录
 */
public class TransactionsActivity extends BaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private ImageView ivBack;

	private RelativeLayout rltBuys, rltTurnOut;

	private TextView tv1, tv2;
	private View selectView1, selectView2;
	/**
	 * Both colours are read once in onCreate, before initview, and used by the setVieBar methods.
	 */
	private int seletColor, noSeletColor;

	private MyViewPager viewPager;
	private ArrayList<BaseFragment> fragments;
	private int currentItem = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transactions_main);
		seletColor = getResources().getColor(R.color.color_main);
		noSeletColor = getResources().getColor(R.color.color_666);
		initview();
		initData();
	}

	private void initview() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		rltBuys = (RelativeLayout) findViewById(R.id.rltBuys);
		tv1 = (TextView) findViewById(R.id.tv1);
		rltTurnOut = (RelativeLayout) findViewById(R.id.rltTurnOut);
		tv2 = (TextView) findViewById(R.id.tv2);
		selectView1 = findViewById(R.id.selectView1);
		selectView2 = findViewById(R.id.selectView2);
		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		
		ivBack.setOnClickListener(this);
		rltBuys.setOnClickListener(this);
		rltTurnOut.setOnClickListener(this);
	}

	private void initData() {
		fragments = new ArrayList<BaseFragment>();
		// The order of adds fixes the page indexes, 0 for purchases and 1 for transfer-out, which
		// setVieBar1, setVieBar2 and onPageSelected all rely on.
		fragments.add(FragmentbuysList.newInstance(""));
		fragments.add(FragmentTurnOutList.newInstance(""));
		viewPager.setAdapter(new MyActivityFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCanScroll(true);
		// A limit of 2 covers both pages, so neither fragment is destroyed when the other is
		// shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the header in step with swipes; positions other than 0 and 1 cannot occur
				// with two fragments.
				if(position == 0){
					// 购买列表
					setVieBar1();
				}else if(position == 1){
					// 转出列表
					setVieBar2();
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			clickBack();
			break;

		case R.id.rltBuys:
			// 购买列表
			setVieBar1();
			break;

		case R.id.rltTurnOut:
			// 转出列表
			setVieBar2();
			break;

		default:
			break;
		}
	}

	/**
	 * 购买列表
	 */
	private void setVieBar1() {
		// Marks the purchases tab as selected: its indicator is visible, its text uses seletColor,
		// and the pager moves to page 0.
		selectView1.setVisibility(View.VISIBLE);
		selectView2.setVisibility(View.GONE);
		tv1.setTextColor(seletColor);
		tv2.setTextColor(noSeletColor);
		viewPager.setCurrentItem(0);
	}

	/**
	 * 转出列表
	 */
	private void setVieBar2() {
		// The mirror of setVieBar1 for the transfer-out tab at page 1.
		selectView1.setVisibility(View.GONE);
		selectView2.setVisibility(View.VISIBLE);
		tv1.setTextColor(noSeletColor);
		tv2.setTextColor(seletColor);

		viewPager.setCurrentItem(1);
	}

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		};
	};

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	public String getPageName() {
		return "TransactionsPage";
	}

}
