/*
 * Gives a ViewPager a fixed list of prebuilt page views. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, which is why
 * isViewFromObject compares by identity. destroyItem removes it again.
 */
package com.galdeto.ui.Ticket;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

	private List<View> viewList;// viewPager中的页面

	/**
	 * 构造器 传入ViewList
	 * @param lists
	 */
	public MyViewPagerAdapter(List<View> lists) {
		viewList = lists;

	}

	/**
	 * 传回viewPager中页面的数量，列表为空时返回0
	 * 
	 * @return
	 */
	@Override
	public int getCount() {
		return viewList != null ? viewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 将view添加到指定的position
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	/**
	 * 将页面从容器中移除
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
