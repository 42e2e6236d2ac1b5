/*
 * Two constructors build the same date picker. The public one wraps the HotelHome activity and its
 * months in a MyNewDateHotelHomeAdapter and delegates to the protected one. The protected one does
 * all the layout work, and subclasses call it with their own adapter. It inflates pop_new_date,
 * fills the weekday grid with a fixed list of seven labels, and adds a footer and then the month
 * adapter to the sticky list. It points the close and OK views at the caller's listener before
 * handing the view to setBottomPanel.
 */
package com.galdeto.widget.popupwindow.fangcan;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.galdeto.adapter.myWeeksAdapter2;
import com.galdeto.adapter.hotel.MyNewDateHotelHomeAdapter;
import com.galdeto.entity.date.DateEntity;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.popupwindow.PanelPopupWindow;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Full-screen check-in/check-out picker for HotelHome: a Sunday-first weekday header above a
 * sticky-header list of months. The day grids report the chosen stay to the activity themselves
 * (setDateS), which reads the current stay from its own fields; ivClose and btnOk go to the
 * caller's listener.
 */
public class PopupWindowNewDateHotelHome extends PanelPopupWindow {

    private View mMenuView;
    public ImageView ivClose;
    public Button btnOk;
    private StickyListHeadersListView stickyList;
    private MyGridView gvWeek;
    private myWeeksAdapter2 myweeksAdapter;

    /**
     * Only the activity and dateList go into the adapter; all layout work is delegated to the
     * protected constructor.
     */
    public PopupWindowNewDateHotelHome(final HotelHome context, OnClickListener itemsOnClick,
            List<DateEntity> dateList, String startTime, String endTime) {
        this(context, itemsOnClick, new MyNewDateHotelHomeAdapter(context, dateList));
    }

    /** The same picker over the months of dateAdapter. */
    protected PopupWindowNewDateHotelHome(Activity context, OnClickListener itemsOnClick,
            StickyListHeadersAdapter dateAdapter) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.pop_new_date, null);

        // A new label list is built for every popup and handed to myWeeksAdapter2, which backs the
        // header grid gvWeek.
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
        stickyList.setAdapter(dateAdapter);

        // Close and OK share one listener, so the caller tells them apart by comparing the clicked
        // view with the public ivClose and btnOk fields.
        ivClose.setOnClickListener(itemsOnClick);
        btnOk.setOnClickListener(itemsOnClick);

        setBottomPanel(mMenuView);
    }
}
