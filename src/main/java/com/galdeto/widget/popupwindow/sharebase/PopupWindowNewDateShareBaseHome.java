package com.galdeto.widget.popupwindow.sharebase;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galdeto.adapter.myWeeksAdapter2;
import com.galdeto.adapter.shareholiday.MyNewDateShareBaseHomeAdapter;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Full-screen check-in/check-out picker for ShareBaseHotelHome: a Sunday-first weekday header above a
 * sticky-header list of months. The day grids report the chosen stay to the activity themselves
 * (setDateS), which reads the current stay from its own fields; ivClose and btnOk go to the
 * caller's listener.
 */
public class PopupWindowNewDateShareBaseHome extends PopupWindow {

    private View mMenuView;
    public ImageView ivClose;
    public Button btnOk;
    private StickyListHeadersListView stickyList;
    private MyNewDateShareBaseHomeAdapter myNewDateAdapter;
    private MyGridView gvWeek;
    private myWeeksAdapter2 myweeksAdapter;

    public PopupWindowNewDateShareBaseHome(final ShareBaseHotelHome context, OnClickListener itemsOnClick,
            List<DateEntity> dateList, String startTime, String endTime) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.pop_new_date, null);

        ArrayList<String> weekList = new ArrayList<String>();
        weekList.add("日");
        weekList.add("一");
        weekList.add("二");
        weekList.add("三");
        weekList.add("四");
        weekList.add("五");
        weekList.add("六");
        gvWeek = (MyGridView) mMenuView.findViewById(R.id.gvWeek);
        myweeksAdapter = new myWeeksAdapter2(context, weekList);
        gvWeek.setAdapter(myweeksAdapter);

        ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
        btnOk = (Button) mMenuView.findViewById(R.id.btnOk);
        stickyList = (StickyListHeadersListView) mMenuView.findViewById(R.id.list);
        // The footer goes in before the adapter, as older ListViews require.
        View footView = inflater.inflate(R.layout.stickylistfootview, null);
        stickyList.addFooterView(footView);
        myNewDateAdapter = new MyNewDateShareBaseHomeAdapter(context, dateList);
        stickyList.setAdapter(myNewDateAdapter);

        ivClose.setOnClickListener(itemsOnClick);
        btnOk.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // A release above the panel closes the popup.
        mMenuView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
