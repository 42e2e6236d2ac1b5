/*
 * Shows a full-screen, dimmed result popup from popwindow_center_spread, with a success panel and
 * a failure panel, and isSuccess chooses which one is visible. The close icon and btnSpread both
 * send taps to the caller's listener. Releasing a touch above or below pop_layout dismisses the
 * window.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class PopupWindowCenterSpread extends PopupWindow {

    private View mMenuView1;
    public ImageView ivClose;
    private LinearLayout lytSHowSuccess;
    private TextView tvCoinSuccess;
    private TextView tvPhoneNum;
    private LinearLayout lytSHowFail;
    private TextView tvMessage;
    public Button btnSpread;

    /**
     * dollNum is used only on the success branch. failMessage is used on both: it fills
     * tvCoinSuccess on success and tvMessage on failure.
     */
    public PopupWindowCenterSpread(Activity context, OnClickListener itemsOnClick,boolean isSuccess,String  dollNum,String  failMessage){
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView1 = inflater.inflate(R.layout.popwindow_center_spread, null);
        ivClose = (ImageView) mMenuView1.findViewById(R.id.ivClose);
        lytSHowSuccess = (LinearLayout) mMenuView1.findViewById(R.id.lytSHowSuccess);
        tvCoinSuccess = (TextView) mMenuView1.findViewById(R.id.tvCoinSuccess);
        tvPhoneNum = (TextView) mMenuView1.findViewById(R.id.tvPhoneNum);
        lytSHowFail = (LinearLayout) mMenuView1.findViewById(R.id.lytSHowFail);
        tvMessage = (TextView) mMenuView1.findViewById(R.id.tvMessage);
        btnSpread = (Button) mMenuView1.findViewById(R.id.btnSpread);

        // The close icon and the button share the listener, which must compare the clicked View
        // with ivClose or btnSpread.
        ivClose.setOnClickListener(itemsOnClick);
        btnSpread.setOnClickListener(itemsOnClick);
        // Exactly one panel is visible and the other is GONE, so the hidden panel takes no space.
        // Example: isSuccess false shows only lytSHowFail, puts failMessage in tvMessage, and
        // leaves dollNum unused.
        if (isSuccess) {
            lytSHowSuccess.setVisibility(View.VISIBLE);
            lytSHowFail.setVisibility(View.GONE);
            // dollNum goes to tvPhoneNum together with two fixed strings passed as the extra
            // arguments of Utils.setTextView.
            Utils.setTextView(tvPhoneNum, dollNum, "恭喜用户", "！");
            // On success the failMessage argument still supplies the text of tvCoinSuccess, with
            // no extra strings.
            Utils.setTextView(tvCoinSuccess, failMessage, null, null);
        }else{
            lytSHowSuccess.setVisibility(View.GONE);
            lytSHowFail.setVisibility(View.VISIBLE);
            // On failure, failMessage is shown in tvMessage inside the visible failure panel.
            Utils.setTextView(tvMessage, failMessage, null, null);
        }

        setContentView(mMenuView1);
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        // This is an ARGB partly transparent black that covers the full-screen window behind the
        // card.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // On ACTION_UP, a release y above pop_layout's top (height) or below its bottom (y)
        // dismisses the popup. For example, with top 350 and bottom 950, y1 = 200 closes it and y1
        // = 600 does not. Horizontal position is ignored.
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
                // Returning true from ACTION_DOWN onward keeps the later events arriving, so the
                // ACTION_UP check runs.
                return true;
            }
        });

    }
}
