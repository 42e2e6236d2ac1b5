/*
 * Lists the caller's bank cards in a full-screen popup and reports a picked card by broadcast
 * instead of by callback. The strTag argument names the calling screen and selects which broadcast
 * action is sent, with the row position as a string extra. A separate row and the close icon go to
 * the caller's click listener. A released touch above the pop_layout area dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyBankListAdapter;
import com.galdeto.entity.bank.BankCardEntity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowSelectorBank extends PopupWindow {

    private MyBankListAdapter myBankListAdapter;
    private View mMenuView;
    public ImageView ivCloses;
    public TextView tvPopBar;
    public ListView lvBank;
    public RelativeLayout rltAlPay;

    public PopupWindowSelectorBank(final Activity context, View.OnClickListener itemsOnClick, String title, List<BankCardEntity> bankCardList, final String strTag) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_selector_bank, null);
        this.tvPopBar = (TextView) mMenuView.findViewById(R.id.tvPopBar);
        this.tvPopBar.setText(title);
        this.lvBank = (ListView) mMenuView.findViewById(R.id.lvBank);
        this.rltAlPay = (RelativeLayout) mMenuView.findViewById(R.id.rltAlPay);
        // bankCardList must be an ArrayList, because this cast throws ClassCastException for any
        // other List type.
        this.myBankListAdapter = new MyBankListAdapter(context, (ArrayList<BankCardEntity>) bankCardList);
        this.lvBank.setAdapter(myBankListAdapter);

        // 根据来源页面发送对应的广播通知所选银行卡位置
        this.lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // strTag must equal one of these case strings exactly; any other value sends no
                // broadcast. A null strTag throws NullPointerException in the switch.
                switch (strTag) {
                    case "ConfirmOrderForBookHotelActivity":
                        Intent listener = new Intent("bookRoomBankListListener");
                        // The position travels as a String, so the receiver has to parse it back
                        // to a number. For example, the third row sends "2".
                        listener.putExtra("position", position + "");
                        context.sendBroadcast(listener);
                        break;
                    case "OrderForXingChengActivity":
                        Intent listener3 = new Intent("travelBankListListener");
                        listener3.putExtra("position", position + "");
                        context.sendBroadcast(listener3);
                        break;
                    case "ActivityOrderDetailActivity":
                        Intent listener4 = new Intent("orderActivityBankListListener");
                        listener4.putExtra("position", position + "");
                        context.sendBroadcast(listener4);
                        break;
                    case "ActivityOrderCommitsActivity":
                        Intent listener5 = new Intent("activityBankListListener");
                        listener5.putExtra("position", position + "");
                        context.sendBroadcast(listener5);
                        break;
                    case "ConfirmOverflowrTravelActivity":
                        Intent listener6 = new Intent("overFlowBankListListener");
                        listener6.putExtra("position", position + "");
                        context.sendBroadcast(listener6);
                        break;
                    case "OrderForProductActivity":
                        Intent listener7 = new Intent("orderProjectBankListListener");
                        listener7.putExtra("position", position + "");
                        context.sendBroadcast(listener7);
                        break;
                    // This case and the next send the same action, so a receiver for
                    // productBankListListener cannot tell which of the two screens the pick came
                    // from.
                    case "ExperienceOrderDetailActivity":
                        Intent listener8 = new Intent("productBankListListener");
                        listener8.putExtra("position", position + "");
                        context.sendBroadcast(listener8);
                        break;
                    case "ConfirmOrderActivity":
                        Intent listener9 = new Intent("productBankListListener");
                        listener9.putExtra("position", position + "");
                        context.sendBroadcast(listener9);
                        break;
                }
            }
        });

        this.ivCloses = (ImageView) mMenuView.findViewById(R.id.ivCloses);
        // 取消按钮
        this.ivCloses.setOnClickListener(itemsOnClick);
        // The close icon and the rltAlPay row share itemsOnClick, so the caller must tell them
        // apart by the clicked view.
        this.rltAlPay.setOnClickListener(itemsOnClick);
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
        // Only a release above pop_layout's top dismisses, and the popup stays open after a card
        // is picked; every touch is consumed.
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
