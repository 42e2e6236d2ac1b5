/*
 * Shows one tab of the hotel photo pager as a grid of the pictures in the hotel detail handed to
 * newInstance, filtered by the tab key. onCreateView builds the grid and calls showPictures, which
 * flattens the matching image groups into listPic and gives that list to the adapter. A tap opens
 * ImageEnlargeActivity on that same list at the tapped index. Only the tab key goes into the saved
 * state; resultHotel is set only by newInstance.
 */
package com.galdeto.ui.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.galdeto.adapter.hotel.HotelPhotoAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.hotel.HotelImage;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the hotel photo pager: the pictures of the hotel's image groups whose type name is
 * the tab's key ("全部" shows every group). The hotel detail comes from the host screen, so no
 * request is made here.
 */
public final class FragmentHotelPhotoList extends BaseFragment {

    /**
     * Bundle key under which onSaveInstanceState stores mSearchKey and onCreate reads it back.
     */
    private static final String KEY_CONTENT = "FragmentHotelPhotoList:Content";

    /**
     * Compared with each image group's type name in showPictures; "全部" matches every group.
     */
    private String mSearchKey = "";
    private ResultHotelHomeEntity resultHotel;
    /**
     * The pictures of all matching groups, in group order. It is never reassigned, so the casts to
     * ArrayList always hold, and because the adapter and the enlarge screen get this same list, a
     * grid position indexes it directly.
     */
    private List<String> listPic = new ArrayList<String>();

    private MyGridView gvPhoto;
    private RelativeLayout rltDefault;

    /**
     * The fields are set on the instance and not passed as arguments, so they exist only on the
     * object this call returns.
     */
    public static FragmentHotelPhotoList newInstance(String s, ResultHotelHomeEntity entity) {
        FragmentHotelPhotoList f = new FragmentHotelPhotoList();
        f.mSearchKey = s;
        f.resultHotel = entity;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab key when the system recreates the fragment; on a first creation the key
        // from newInstance stays.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            mSearchKey = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_hotelphoto, null);
        rltDefault = (RelativeLayout) view.findViewById(R.id.rltDefault);
        gvPhoto = (MyGridView) view.findViewById(R.id.gvPhoto);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Passes the whole list and the tapped index, so the enlarge screen can page
                // through this tab's pictures from the tapped one; tapping the third cell sends
                // current = 2.
                Intent intent = new Intent(getActivity(), ImageEnlargeActivity.class);
                intent.putStringArrayListExtra("images", (ArrayList<String>) listPic);
                intent.putExtra("current", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().startActivity(intent);
            }
        });
        // Runs on every view creation, so the grid is always rebuilt from resultHotel.
        showPictures();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    private void showPictures() {
        // Cleared first so that a repeated call does not add the same pictures again.
        listPic.clear();
        // A missing level anywhere in the hotel data leaves the list empty, which shows the
        // default layout.
        if (resultHotel != null && resultHotel.getData() != null
                && resultHotel.getData().getDetail() != null
                && !Utils.isNull(resultHotel.getData().getDetail().getImages())) {
            for (HotelImage image : resultHotel.getData().getDetail().getImages()) {
                // With groups A [a1, a2] and B [b1], the key "B" gives [b1] and "全部" gives [a1,
                // a2, b1]; a group whose picture list is null is skipped.
                if (("全部".equals(mSearchKey) || mSearchKey.equals(image.getTypeName()))
                        && image.getImgs() != null) {
                    listPic.addAll(image.getImgs());
                }
            }
        }
        // The default layout is visible only when no picture matched.
        rltDefault.setVisibility(listPic.isEmpty() ? View.VISIBLE : View.GONE);
        gvPhoto.setAdapter(new HotelPhotoAdapter(getActivity(), (ArrayList<String>) listPic));
    }

    @Override
    public String getPageName() {
        return null;
    }
}
