/*
 * Lists sale cards in a full-screen popup whose header text comes from the caller. A row tap is
 * handed to the project activity, which receives the row position. A close icon uses the caller's
 * listener, and a released touch above the pop_layout area dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.adapter.MyHoliDaySelectProjectCardAdapter;
import com.galdeto.entity.product.SaleCard;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayProjectActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen popup listing the caller's cards. Tapping a row passes the row position to
 * toConfirmOrderForProject, so positions must match indexes in cardList.
 */
public class PopupWindowSelectProjectCard extends PopupWindow {

    private MyHoliDaySelectProjectCardAdapter cardListAdapter;
    private View mMenuView;
    public ImageView ivCloses;
    public TextView tvPopBar;
    public ListView lvCard;

    public PopupWindowSelectProjectCard(final HoliDayProjectActivity context, View.OnClickListener itemsOnClick, String title, List<SaleCard> cardList) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_selector_card, null);
        this.tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        this.tvPopBar.setText(title);
        this.lvCard = (ListView) mMenuView.findViewById(R.id.lvCard);
        // cardList must be an ArrayList; any other List type throws ClassCastException at this
        // cast.
        this.cardListAdapter = new MyHoliDaySelectProjectCardAdapter(context, (ArrayList<SaleCard>) cardList);
        this.lvCard.setAdapter(cardListAdapter);
        this.lvCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup does not dismiss itself here; closing it after a pick is left to the
                // activity.
                context.toConfirmOrderForProject(position);
            }
        });
        this.ivCloses = (ImageView) mMenuView.findViewById(R.id.ivCloses);
        // 取消按钮
        this.ivCloses.setOnClickListener(itemsOnClick);
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.anim.animbottom);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Unlike the price popup, only touches above pop_layout's top close the window, and
        // touches below its bottom are ignored. Every touch is consumed.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
