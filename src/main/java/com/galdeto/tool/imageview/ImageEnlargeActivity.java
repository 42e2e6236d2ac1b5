/*
 * Shows a list of image URLs full screen in a swipeable pager. The list comes from getImages, and
 * the page labels come from the optional "types" extra. onCreate sanitises the inputs, wires the
 * pager and moves to the starting page. showPosition keeps the "n/total" text and the type label
 * in step with the selected page. Each page is a fresh ImageView loaded through the shared
 * ImageLoader, and a tap on it closes the screen.
 */
package com.galdeto.tool.imageview;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures: the "images" extra (URLs) paged sideways, opening at the "current" index,
 * with "n/total" under them. When a "types" extra is given, the label at the same index is shown
 * with each picture (the list may be shorter than the pictures). A tap on a picture closes the
 * screen.
 */
public class ImageEnlargeActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tvIndex;
    private TextView tvType;
    private List<String> images;
    private List<String> types;

    /**
     * A placeholder is shown while loading and when a URL is empty. Images are cached in memory
     * and on disk, and the EXIF orientation is applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.home_pro_default).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_enlarge);
        // A missing extra becomes an empty list, so getCount and showPosition never see null.
        images = getImages();
        if (images == null) {
            images = new ArrayList<String>();
        }
        // May be null; showPosition then leaves the type label empty.
        types = getIntent().getStringArrayListExtra("types");
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tvIndex = (TextView) findViewById(R.id.tvIndex);
        tvType = (TextView) findViewById(R.id.tvType);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        int current = getIntent().getIntExtra("current", 0);
        // An out-of-range start index falls back to the first picture, e.g. current = 5 with 3
        // images opens picture 1.
        if (current < 0 || current >= images.size()) {
            current = 0;
        }
        viewPager.setCurrentItem(current);
        // Called directly because the page listener does not report the start page when it is
        // already selected, e.g. index 0; without this the labels would stay blank.
        showPosition(current);
    }

    /** The picture URLs to show. */
    protected List<String> getImages() {
        return getIntent().getStringArrayListExtra("images");
    }

    private void showPosition(int position) {
        if (images.isEmpty()) {
            tvIndex.setText("");
        } else {
            // The position is zero-based, so the first page reads "1/3".
            tvIndex.setText((position + 1) + "/" + images.size());
        }
        // Pages beyond the end of a shorter types list get an empty label.
        if (types != null && position < types.size()) {
            setTextView(tvType, types.get(position), null, null);
        } else {
            tvType.setText("");
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity is enough to match them.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are not reused; destroyItem removes them and a revisited page builds a new
            // one.
            ImageView imageView = new ImageView(ImageEnlargeActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(images.get(position), imageView, mOptions);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public String getPageName() {
        return "ImageEnlargePage";
    }
}
