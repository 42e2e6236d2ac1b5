/*
 * Builds a full-screen filter popup that lists ticket theme types as checkboxes in a grid,
 * pre-checking those whose name appears in the checked list. The inner adapter reads the popup's
 * list and checklist fields, so the constructor assigns them before attaching it. The No, OK and
 * Clear buttons all report to one caller-supplied listener, and the grid and buttons are public so
 * the caller can read the choice. A release above or below pop_layout dismisses the popup.
 */
package com.galdeto.widget.popupwindow;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;

import com.jankin.popupwindowcompat.lib.PopupWindowCompat;
import com.galdeto.ui.Ticket.TicketBannerAndType;
import com.galdeto.ui.Ticket.TicketFilterActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.List;

/**
 * 类描述：票券管理：主题分类-筛选项
 */
public class PopupWindowTheme extends PopupWindowCompat {

	private List<TicketBannerAndType.BannerAndType.TicketTypeList> list;
	private List<TicketBannerAndType.BannerAndType.TicketTypeList> checklist;
	private View mMenuView1;
	private TicketFilterActivity activity;
	public MyGridView gv_ticket_theme;
	public Button btnNo;
	public Button btnOk;
	public Button btnClear;
	/**
	 * Created during field initialisation, before the constructor body runs; it reads list only
	 * when the grid queries it, which happens after setAdapter.
	 */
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
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.ticket_theme_filter_item, null, false);
				holder = new ViewHolder();
				holder.cb_gv_item = convertView.findViewById(R.id.cb_gv_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Matches by ticketTypeName, not identity: a box is checked if any checklist entry has
			// the same name; e.g. checklist [A] with list [A, B] checks only position 0.
			if (!Utils.isNull(checklist) && checklist.size() != 0) {
				for (int i = 0; i < checklist.size(); i++) {
					if (checklist.get(i).ticketTypeName.equals(list.get(position).ticketTypeName)) {
						holder.cb_gv_item.setChecked(true);
					}
				}
			}
			holder.cb_gv_item.setText(list.get(position).ticketTypeName);
			return convertView;
		}

		/**
		 * Returns the on-screen child for a visible position, else a fresh, unattached view from
		 * the adapter. E.g. first visible 4 with 6 children gives last 9: pos 7 maps to child 3,
		 * while pos 12 builds a new view. The cast assumes each item's root view is the CheckBox.
		 */
		public CheckBox getViewByPosition(int pos, MyGridView gridView) {
			final int firstListItemPosition = gridView.getFirstVisiblePosition();
			final int lastListItemPosition = firstListItemPosition + gridView.getChildCount() - 1;
			if (pos < firstListItemPosition || pos > lastListItemPosition) {
				return (CheckBox) gridView.getAdapter().getView(pos, null, gridView);
			} else {
				final int childIndex = pos - firstListItemPosition;
				View view = gridView.getChildAt(childIndex);
				return (CheckBox) view;
			}
		}

		class ViewHolder {
			private CheckBox cb_gv_item;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	public PopupWindowTheme(final TicketFilterActivity context, View.OnClickListener itemsOnClick,
			List<TicketBannerAndType.BannerAndType.TicketTypeList> list,
			List<TicketBannerAndType.BannerAndType.TicketTypeList> checklist) {
		super(context);
		mMenuView1 = context.getLayoutInflater().inflate(R.layout.popwindow_ticket_theme, null);
		setContentView(mMenuView1);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		gv_ticket_theme = mMenuView1.findViewById(R.id.gv_ticket_theme);
		btnNo = mMenuView1.findViewById(R.id.btnNo);
		btnOk = mMenuView1.findViewById(R.id.btnOk);
		btnClear = mMenuView1.findViewById(R.id.btnClear);
		// list and checklist are stored before setAdapter below, so the adapter's first getCount
		// and getView calls find them.
		this.activity = context;
		this.list = list;
		this.checklist = checklist;

		gv_ticket_theme.setAdapter(gvTicketThemeAdapter);

		// One listener serves all three buttons, so it must tell them apart by the clicked view.
		btnNo.setOnClickListener(itemsOnClick);
		btnOk.setOnClickListener(itemsOnClick);
		btnClear.setOnClickListener(itemsOnClick);

		mMenuView1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int height1 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Closes on a release outside pop_layout's vertical band; e.g. with top 300
					// and bottom 900, y=200 or y=950 closes and y=500 does not. Returning true
					// keeps ACTION_UP arriving.
					if (y < height || y > height1) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
