/*
 * Supplies one FragmentThemeList page per theme story, each built from that story's name. Pages
 * are created only when the FragmentManager holds none for that position. The two-argument
 * constructor supplies the list that getCount and getItem read.
 */
package com.galdeto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdeto.entity.themeresort.ResultThemeStoryEntity1;
import com.galdeto.ui.ThemeResort.FragmentThemeList;

import java.util.List;

public class MyFragmentPagerTestAdapter extends FragmentPagerAdapter {
	private List<ResultThemeStoryEntity1> listTag;
	public MyFragmentPagerTestAdapter(FragmentManager fm) {
		super(fm);
	}
	public MyFragmentPagerTestAdapter(FragmentManager fm,List<ResultThemeStoryEntity1> fragments) {
		super(fm);
		this.listTag = fragments;
	}

	@Override
	public int getCount() {
		return listTag.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Since position is always below getCount, the modulo leaves it unchanged; for example, 2
		// of 5 stays 2.
		Fragment fragment = FragmentThemeList.newInstance(listTag.get(position % listTag.size()).getName());
		return fragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
