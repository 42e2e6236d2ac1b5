/*
 * Shows a full-screen filter popup whose grid holds one checkbox per screen-type entry, each
 * labelled with that entry's value string. The grid's adapter reads the same list the popup holds.
 * OK walks every position, joins the key and value strings of the checked boxes with commas,
 * passes both strings to the owning activity's searchService and then dismisses the popup. Clear
 * unchecks the positions one by one, and releasing a touch above or below the inner content panel
 * also dismisses. Checkboxes are reached through getViewByPosition, which returns on-screen grid
 * children where it can.
 */
package com.galdeto.ui.WuYouCard;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.List;

public class PopupWindowService extends PopupWindowCompat {
    private WuYouCardActivity activity;
    private List<WuYouCardBanner.Data.ScreenTypeBean> list;

    public Button btnClear;
    public Button btnOk;
    public Button btnNo;
    public MyGridView gv_ticket_theme;
    private View mMenuView1;
    /**
     * The list parameter is final so the anonymous listeners below can read it; it is the same
     * reference that is stored in the list field the adapter uses.
     */
    public PopupWindowService(WuYouCardActivity activity, final List<WuYouCardBanner.Data.ScreenTypeBean> list) {
        super(activity);
        LayoutInflater mInflater = activity.getLayoutInflater();
        mMenuView1 = mInflater.inflate(R.layout.popwindow_ticket_theme, null);
        setContentView(mMenuView1);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);

        gv_ticket_theme = (MyGridView) mMenuView1.findViewById(R.id.gv_ticket_theme);
        btnNo = (Button) mMenuView1.findViewById(R.id.btnNo);
        btnOk = (Button) mMenuView1.findViewById(R.id.btnOk);
        btnClear = (Button) mMenuView1.findViewById(R.id.btnClear);

        // The list field must be assigned before setAdapter on the next line, because the
        // adapter's getCount reads it once the grid asks for items; the adapter itself already
        // exists, since field initializers run before this constructor body.
        this.activity = activity;
        this.list = list;
        gv_ticket_theme.setAdapter(gvTicketThemeAdapter);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnClear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    gvTicketThemeAdapter.getViewByPosition(i, gv_ticket_theme).setChecked(false);
                }
            }
        });
        btnOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Both builders stay null until the first checked item, so after the loop they are
                // either both null or both non-null. Example: if positions 1 and 3 are checked
                // with keys k1 and k3, params becomes "k1,k3" and paramsV holds the matching value
                // strings in the same order.
                StringBuilder params = null;
                StringBuilder paramsV = null;
                for (int i = 0; i < list.size(); i++) {
                    if (gvTicketThemeAdapter.getViewByPosition(i, gv_ticket_theme).isChecked()) {
                        if (params == null) {
                            params = new StringBuilder(list.get(i).getKeyStr());
                        } else {
                            params.append(",");
                            params.append(list.get(i).getKeyStr());
                        }
                        if (paramsV == null) {
                            paramsV = new StringBuilder(list.get(i).getValueStr());
                        } else {
                            paramsV.append(",");
                            paramsV.append(list.get(i).getValueStr());
                        }
                    }
                }

                if (params != null && paramsV != null) {
                    PopupWindowService.this.activity.searchService(params.toString(),paramsV.toString());
                } else {
                    // With nothing checked, the activity still gets a search call, with two empty
                    // strings.
                    PopupWindowService.this.activity.searchService("","");
                }
                dismiss();
            }
        });

        // 触摸弹出窗体以外的区域时关闭窗体
        mMenuView1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Despite its name, popupHeight holds the panel's top edge. Only the vertical
                // coordinate is tested: with top 300 and bottom 900, a release at y 150 or 950
                // dismisses, while y 500 keeps the popup open.
                int popupHeight = mMenuView1.findViewById(R.id.pop_layout).getTop();
                int popupBottom = mMenuView1.findViewById(R.id.pop_layout).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < popupHeight || y > popupBottom) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including presses and
                // moves, not only releases.
                return true;
            }

        });
    }

    public GvTicketThemeAdapter gvTicketThemeAdapter = new GvTicketThemeAdapter();

    public class GvTicketThemeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh item is inflated and its holder stored in the tag only when no recycled view
            // is passed; otherwise the cached checkbox is reused and only its label is reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.ticket_theme_filter_item, null, false);
                holder = new ViewHolder();
                holder.cb_gv_item = (CheckBox) convertView.findViewById(R.id.cb_gv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cb_gv_item.setText(list.get(position).getValueStr());
            return convertView;
        }

        //返回指定位置的子view：在可见范围内时取已显示的子view，否则通过adapter新建
        public CheckBox getViewByPosition(int position, MyGridView gridView) {
            //首先得到 GridView在该界面中第一个可见 条目 和 最后一个可见条目的 Position
            int firstListItemPosition = gridView.getFirstVisiblePosition();
            // The visible range runs from the first visible position to that position plus the
            // child count minus one: a first position of 4 with 6 children gives 4 through 9.
            int lastListItemPosition = firstListItemPosition + gridView.getChildCount() - 1;

            if (position < firstListItemPosition || position > lastListItemPosition) {
                // Outside that range, a new item view is built through the adapter with no
                // recycled view. The cast requires the item layout's root to be a CheckBox.
                return (CheckBox) gridView.getAdapter().getView(position, null, gridView);
            } else {
                // Inside the range, the child index is relative to the first visible item:
                // position 7 with a first position of 4 maps to child 3.
                final int childIndex = position - firstListItemPosition;
                return (CheckBox) gridView.getChildAt(childIndex);
            }
        }

        class ViewHolder {
            private CheckBox cb_gv_item;
        }
    }
}
