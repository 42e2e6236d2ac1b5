/*
 * Runs a three-page guide in a ViewPager. initView inflates each layout in viewids into viewlists,
 * initDos sets up the indicator container, and ViewPagerAdapter serves those pre-inflated views.
 * Tapping any page records in the first_pref preferences that the guide was seen, then opens
 * HomeActivity and finishes. OnPageChangeListenerIml recolours whatever views are in dots to mark
 * the current page.
 */
package com.galdeto.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galdeto.base.BaseActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WelComeGuideActivity extends BaseActivity implements View.OnClickListener{

	private static final String SHAREDPREFERENCES_NAME = "first_pref";

	ViewPager viewPager;
	
	/**
	 * The order of this array sets the order of the pages in the pager.
	 */
	Integer[] viewids = new Integer[] { R.layout.guide_page_one,
			R.layout.guide_page_two, R.layout.guide_page_three};
	/**
	 * initView fills this list, and the adapter holds a reference to the same list.
	 */
	ArrayList<View> viewlists = new ArrayList<View>();
	HashMap<String, Button> bHashMap = new HashMap<String, Button>();

	LayoutInflater layoutInflater;

	ArrayList<View> dots= new ArrayList<View>();

	private LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		// initView must run before initDos, because initDos uses the layoutInflater and ll that
		// initView assigns.
		initView();
		initDos();
		viewPager.setAdapter(new ViewPagerAdapter(viewlists));	
		viewPager.setOnPageChangeListener(new OnPageChangeListenerIml());
	}

	private void initView(){
		// Clearing first keeps a repeated call from doubling the pages.
		viewlists.clear();
		ll= (LinearLayout) findViewById(R.id.ll);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		layoutInflater = LayoutInflater.from(this);
		for (int i = 0; i < viewids.length; i++) {
			View view = layoutInflater.inflate(viewids[i], null);
			viewlists.add(view);
		}
		
	}
	
	private void initDos(){
		dots.clear();
		// Removes earlier indicator views so repeated calls don't stack layouts inside ll.
		ll.removeAllViews();
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.welcome_linelayout, null);
		LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.removeAllViews();
		ll.addView(layout, params);

	}
	
	/**
	 * Stores isFirstIn as false. commit writes synchronously before HomeActivity is started, so
	 * the flag is already saved when the guide closes.
	 */
	private void setGuided(){
		SharedPreferences preferences = this.getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// 存入数据
		editor.putBoolean("isFirstIn", false);

		// 提交修改
		editor.commit();
	}

	class ViewPagerAdapter extends PagerAdapter {
		ArrayList<View> viewlists;

		public ViewPagerAdapter(ArrayList<View> viewlists) {
			super();
			this.viewlists = viewlists;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page View itself as the key, so comparing by identity
			// matches a page to its key.
			return view == object;
		}

		@Override
		public int getCount() {
			if (viewlists != null) {
				return viewlists.size();
			}
			return 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// This only detaches the view. It stays in viewlists and is added back by
			// instantiateItem when the user swipes back to that page.
			container.removeView(viewlists.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view = viewlists.get(position);
			// A new listener is set each time the page is instantiated, replacing the previous one
			// on that view.
			view.setOnClickListener(new View.OnClickListener() {
					
				@Override
				public void onClick(View v) {
					setGuided();
					startActivity(new Intent(WelComeGuideActivity.this, HomeActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					finish();	
				}
			});
			((ViewPager) container).addView(view);
			return viewlists.get(position);
		}
	}

	class OnPageChangeListenerIml implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int currentitem) {
			// For example, selecting page 1 with three dots gives dots 0 and 2 the welcome_doc_n
			// background and dot 1 the welcome_doc_p background. With an empty dots list, nothing
			// changes.
			for (int i = 0; i < dots.size(); i++) {
				if (i == currentitem) {
					dots.get(i).setBackgroundResource(R.drawable.welcome_doc_p);
				} else {
					dots.get(i).setBackgroundResource(R.drawable.welcome_doc_n);
				}
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public String getPageName() {
		return null;
	}

}
