/*
 * Shows a full-screen, dimmed popup whose main image, ivZxing, is loaded from imgUrl through
 * Universal Image Loader, plus a close icon. Taps on either image go to the caller's listener.
 * Releasing a touch above or below the pop_layout card dismisses the window.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class PopupWindowCenterSeason extends PopupWindow {
    /**
     * Image options: home_base_default is shown while loading and when the URI is empty. Results
     * are cached in memory and on disk, and EXIF orientation is applied when decoding.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    private View mMenuView1;

    public ImageView ivZxing;
    public ImageView ivClose;
    public PopupWindowCenterSeason(Activity context,String imgUrl, OnClickListener itemsOnClick){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_season, null);
        ivZxing = (ImageView) mMenuView1.findViewById(R.id.ivZxing);
        ivClose = (ImageView) mMenuView1.findViewById(R.id.ivClose);
        // Both images share the listener, so it must compare the clicked View with ivZxing or
        // ivClose to choose between opening and closing.
        ivZxing.setOnClickListener(itemsOnClick);
        ivClose.setOnClickListener(itemsOnClick);

        // The image is loaded only when Utils.isNull reports imgUrl as present; otherwise ivZxing
        // keeps the drawable from the layout.
        if(!Utils.isNull(imgUrl)){
            // The load runs asynchronously through the shared ImageLoader singleton, which must
            // already be initialised. Prefixing "" turns imgUrl into a String.
            ImageLoader.getInstance().displayImage(""+imgUrl, ivZxing,mOptions);
        }

        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // On ACTION_UP, the window dismisses when the release y falls above pop_layout's top
        // (height) or below its bottom (y). Example: with top 300 and bottom 1000, a release at
        // 1100 closes the window and one at 500 does not. The x position is not checked.
        mMenuView1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
                int y = mMenuView1.findViewById(R.id.pop_layout).getBottom();
                int y1 = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y1 < height || y1 > y) {
                        dismiss();
                    }
                }
                // Returning true for ACTION_DOWN and every later event keeps the gesture flowing
                // here, so the ACTION_UP check is reached.
                return true;
            }
        });
    }
}
