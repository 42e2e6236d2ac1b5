/*
 * Shows a full-screen, dimmed popup from popwindow_center_tanchuang with a remote picture loaded
 * into ivPic and a close icon. Taps on either image go to the caller's listener. Releasing a touch
 * above or below the pop_layout card dismisses the window.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.wywldj.R;

public class PopupWindowCenterTanchuan extends PopupWindow {

    private View mMenuView1;
    public ImageView ivClose;
    public TextView tvContent;
    public ImageView ivPic;
    public PopupWindowCenterTanchuan(Activity context,OnClickListener itemsOnClick,String picUrl){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_tanchuang, null);
        ivClose = (ImageView) mMenuView1.findViewById(R.id.ivClose);
        
        ivPic = (ImageView) mMenuView1.findViewById(R.id.ivPic);
        
        // The picture loads asynchronously through the ImageLoader singleton with its default
        // options. A null picUrl becomes the String "null" through the concatenation and is passed
        // on as the URI.
        ImageLoader.getInstance().displayImage(""+picUrl, ivPic);
        
        // Both images share one listener, which tells them apart by comparing the clicked View
        // with ivClose or ivPic.
        ivClose.setOnClickListener(itemsOnClick);
        ivPic.setOnClickListener(itemsOnClick);
        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        // This is an ARGB partly transparent black that fills the window around the card.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // On ACTION_UP, the popup closes when the release y is less than pop_layout's top (height)
        // or greater than its bottom (y). Example: with top 250 and bottom 1050, y1 = 1200 closes
        // it. The x coordinate is not considered.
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
                // Returning true for every event keeps the gesture, ACTION_UP included, coming to
                // this listener.
                return true;
            }
        });
    }
}
