/*
 * Full-screen price filter popup with a five-stop range bar. Confirming maps the two thumb indices
 * to price bounds and passes them, low first, to the opening WuYouCardActivity's searchPrice. The
 * range bar listener keeps left and right in step with the thumbs, and the OK button reads them
 * when tapped. The constructor casts the given Activity to WuYouCardActivity, so it must be one.
 * Touches above or below the pop_layout panel close the window.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.utils.Utils;
import com.galdeto.widget.rangebar.RangeBar;
import com.galdeto.wywldj.R;

public class PopupWindowPriceCard extends PopupWindowCompat {
    private View mMenuView;
    public RangeBar rangebar;
    public Button btnOk;

    /**
     * Current thumb indices from 0 to 4; they start at 0 and 4 to match setThumbIndices, the full
     * range.
     */
    public int left;
    public int right;
    public int lastleft;
    public int lastright;
    public String date = null;
    public String shiduan = null;

    TextView lastLeftTv = null;
    TextView lastRightTv = null;

    public TextView tv1, tv2, tv3, tv4, tv7;

    PopupWindowPriceCard(final Activity context) {
        super(context);
        final WuYouCardActivity cardActivity = (WuYouCardActivity) context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.wycard_selector_price, null);

        rangebar = mMenuView.findViewById(R.id.rangebar1);
        rangebar.setConnectingLineColor(context.getResources().getColor(R.color.color_main));
        tv1 = mMenuView.findViewById(R.id.tv1);
        tv2 = mMenuView.findViewById(R.id.tv2);
        tv3 = mMenuView.findViewById(R.id.tv3);
        tv4 = mMenuView.findViewById(R.id.tv4);
        tv7 = mMenuView.findViewById(R.id.tv7);

        rangebar.setThumbIndices(0, 4);
        left = 0;
        right = 4;
        rangebar.setBarColor(context.getResources().getColor(R.color.grayddd_color));

        btnOk = mMenuView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Equal indices mean an empty range, so only a prompt is shown and no search runs.
                if (left == right) {
                    Toast.makeText(context, "请选择价格区间", Toast.LENGTH_SHORT).show();
                } else {
                    int minPrice = -1;
                    int maxPrice = -1;
                    // Indices map to prices 0, 500, 1000, 2000 and 10000; -1 would remain only for
                    // an index outside 0 to 4.
                    switch (left) {
                        case 0:
                            minPrice = 0;
                            break;
                        case 1:
                            minPrice = 500;
                            break;
                        case 2:
                            minPrice = 1000;
                            break;
                        case 3:
                            minPrice = 2000;
                            break;
                        case 4:
                            minPrice = 10000;
                            break;
                    }
                    switch (right) {
                        case 0:
                            maxPrice = 0;
                            break;
                        case 1:
                            maxPrice = 500;
                            break;
                        case 2:
                            maxPrice = 1000;
                            break;
                        case 3:
                            maxPrice = 2000;
                            break;
                        case 4:
                            maxPrice = 10000;
                            break;
                    }
                    // Thumbs may cross, so the bounds are ordered before the call: left 3 and
                    // right 1 give 2000 and 500, sent as searchPrice(500, 2000). For indices 0 to
                    // 4 distinct indices always give distinct prices, so one branch always runs.
                    if (minPrice < maxPrice) {
                        cardActivity.searchPrice(minPrice, maxPrice);
                    } else if (minPrice > maxPrice) {
                        cardActivity.searchPrice(maxPrice, minPrice);
                    }
                }
            }
        });
        //初始化两端价格文字的颜色
        if (Utils.isNull(lastLeftTv)) {
            lastLeftTv = tv1;
            tv1.setTextColor(context.getResources().getColor(
                    R.color.color_main));
        }
        if (Utils.isNull(lastRightTv)) {
            lastRightTv = tv7;
            tv7.setTextColor(context.getResources().getColor(
                    R.color.color_main));
        }
        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex,
                                              int rightThumbIndex) {
                // Indices are only stored here; nothing is searched until OK is tapped.
                left = leftThumbIndex;
                right = rightThumbIndex;
                System.out.println("left=" + left);
                System.out.println("right=" + right);
                rangebar.setSelected(true);
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.anim.animbottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 触摸其他地方消失代码
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Top and bottom of the visible panel, in this view's coordinates, are compared
                // with the touch y.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                int b = mMenuView.findViewById(R.id.pop_layout).getBottom();
                // Only the release of a touch outside the panel's vertical span dismisses;
                // returning true consumes every touch delivered to this view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > b) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}
