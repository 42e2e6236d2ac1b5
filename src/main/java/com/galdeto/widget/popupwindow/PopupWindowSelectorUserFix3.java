package com.galdeto.widget.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.adapter.MyUserFixsListAdapter3;
import com.galdeto.entity.yuyue.UserFixList;
import com.galdeto.ui.WywlPay.PaymentForBuyStoreActivity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen popup listing the user's fixed-term holdings for PaymentForBuyStoreActivity under a
 * title. Each check change goes straight to the activity through the row adapter; close
 * (tvCloses) and confirm (tvGos) both go to the caller's listener.
 */
public class PopupWindowSelectorUserFix3 extends PopupWindow {

    private View mMenuView;

    public TextView tvPopBar;
    public TextView tvCloses;
    public TextView tvGos;
    public ListView lvBank;

    private MyUserFixsListAdapter3 myBankListAdapter;

    /**
     * lastCode is the code chosen before (null for none); its row starts checked.
     */
    public PopupWindowSelectorUserFix3(PaymentForBuyStoreActivity context, OnClickListener itemsOnClick, String str,
            List<UserFixList> list, String lastCode) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.pop_selector_user_cards, null);
        tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        tvPopBar.setText(str);
        lvBank = (ListView) mMenuView.findViewById(R.id.lvBank);
        // The callers keep their lists as ArrayList, which the row adapter takes.
        myBankListAdapter = new MyUserFixsListAdapter3(context, (ArrayList<UserFixList>) list, lastCode);
        lvBank.setAdapter(myBankListAdapter);

        tvCloses = (TextView) mMenuView.findViewById(R.id.tvCloses);
        tvGos = (TextView) mMenuView.findViewById(R.id.tvGos);
        tvCloses.setOnClickListener(itemsOnClick);
        tvGos.setOnClickListener(itemsOnClick);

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
