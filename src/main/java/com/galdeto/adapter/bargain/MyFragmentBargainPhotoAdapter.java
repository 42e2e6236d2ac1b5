/*
 * Pages through hotel photo lists, one page per tag. Each page is a FragmentBargainHotelPhotoList
 * built from that tag and the shared hotel id.
 */
package com.galdeto.adapter.bargain;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdeto.ui.warehouse.bargain.FragmentBargainHotelPhotoList;

import java.util.List;

public class MyFragmentBargainPhotoAdapter extends FragmentPagerAdapter {
	private List<String> listTag;
	private String hotelId;
	/**
	 * Leaves listTag and hotelId null. Only the three-argument constructor sets them.
	 */
	public MyFragmentBargainPhotoAdapter(FragmentManager fm) {super(fm);}
	
	public MyFragmentBargainPhotoAdapter(FragmentManager fm, List<String> listTag, String hotelId) {
		super(fm);
		this.listTag = listTag;
		this.hotelId = hotelId;
	}
	
	@Override
	public int getCount() {
		return listTag.size();
	}

	@Override
	public Fragment getItem(int position) {
		// position is always below getCount, so the modulo leaves it unchanged. With 3 tags, page 2
		// maps to tag 2.
		return FragmentBargainHotelPhotoList.newInstance(listTag.get(position
				% listTag.size()),hotelId);
	}

	/**
	 * Delegating keeps the default result, which reports every page as unchanged. As a result,
	 * notifyDataSetChanged does not recreate fragments that already exist.
	 */
	@Override
	public int getItemPosition(Object object) {

		return super.getItemPosition(object);
	}

}
