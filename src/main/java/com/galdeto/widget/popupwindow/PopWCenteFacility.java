/*
 * Builds a full-screen popup that shows a base name, an introduction text and a grid of
 * facilities, each with a picture and a name. The constructor inflates one layout, fills the two
 * text views, hands the facility list to the inner MyAdapter for the GridView and attaches the
 * caller's click listener to the close icon only. MyAdapter reuses grid cells through ViewHolder
 * tags and loads pictures through the shared ImageLoader singleton. A touch listener on the root
 * view dismisses the window when a finger lifts above or below the pop_layout box.
 */
package com.galdeto.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class PopWCenteFacility extends PopupWindow {

	private View mMenuView1;

	public TextView tvBook;

	private ImageView ivClose;
	private TextView tvBaseName;
	private TextView tvIntroduction;
	private GridView gvFacility;
	private MyAdapter myAdapter;

	public RelativeLayout rltReceipt;
	public RelativeLayout rltCancel;

	public ConvenientBanner convenientBanner;


	@SuppressWarnings({ "deprecation", "unchecked" })
	public PopWCenteFacility(final Activity context, View.OnClickListener itemsOnClick,String baseName,String introduction, List<FacilityEntity> listAllFacility) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView1 = inflater.inflate(R.layout.popwindow_center_show_facility,null);
		gvFacility = (GridView) mMenuView1.findViewById(R.id.gvFacility);
		tvIntroduction=(TextView)mMenuView1.findViewById(R.id.tvIntroduction);

		ivClose =(ImageView)mMenuView1.findViewById(R.id.ivClose);

		// The cast needs an ArrayList: any other List type throws ClassCastException, while null
		// passes the cast and becomes an empty list in setlist.
		myAdapter = new MyAdapter(context, (ArrayList<FacilityEntity>)listAllFacility);
		gvFacility.setAdapter(myAdapter);

		tvBaseName=(TextView)mMenuView1.findViewById(R.id.tvBaseName);
		tvBaseName.setText(baseName);
		tvIntroduction.setText(introduction);

		ivClose.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView1);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Bounds are read at touch time, so they follow the current layout. Only the
				// vertical position is tested: with the box from 300 to 900, lifting at y=950
				// dismisses, y=500 does nothing, and a tap beside the box at y=500 does nothing
				// either.
				int height1 = mMenuView1.findViewById(R.id.pop_layout).getTop();
				int height2 = mMenuView1.findViewById(R.id.pop_layout).getBottom();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height1 || y > height2) {
						dismiss();
					}
				}
				// Returning true consumes every event, ACTION_DOWN included, so this view keeps
				// receiving the gesture until ACTION_UP arrives.
				return true;
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		private List<FacilityEntity> listFacility;
		LayoutInflater myInflater;
		private Context context;

		/**
		 * The same placeholder drawable shows while a picture loads and when the URI is empty;
		 * results are cached in memory and on disk, so scrolling back reuses them.
		 */
		private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.home_base_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.home_base_default)
				.build();

		public MyAdapter(Context context, ArrayList<FacilityEntity> listFacility) {
			this.context = context;
			setlist(listFacility);
			myInflater = LayoutInflater.from(context);
		}

		/**
		 * Null becomes a new empty list, so getCount returns 0 instead of throwing; a non-null
		 * list is kept by reference, not copied.
		 */
		public void setlist(ArrayList<FacilityEntity> listFacility) {
			if (listFacility != null) {
				this.listFacility = listFacility;
			} else {
				this.listFacility = new ArrayList<FacilityEntity>();
			}
		}

		/**
		 * Use this rather than setlist once the grid is showing, because only notifyDataSetChanged
		 * makes the GridView redraw.
		 */
		public void change(ArrayList<FacilityEntity> listFacility) {
			setlist(listFacility);
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return listFacility.size();
		}

		public Object getItem(int position) {
			return listFacility.get(position);
		}

		/**
		 * The id is just the position, so it does not stay with an item when the list changes.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means no cell to reuse: inflate one and cache its children in a
			// tag; otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = myInflater.inflate(R.layout.activity_facility_gridview_item, null);

				holder = new ViewHolder();
				holder.ivFacility = (ImageView)convertView.findViewById(R.id.ivFacility);
				holder.tvFacilityName = (TextView)convertView.findViewById(R.id.tvFacilityName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}


			FacilityEntity base = listFacility.get(position);
			// A null entry skips binding, so a reused cell keeps the picture and name of whatever
			// item it showed before.
			if (!Utils.isNull(base)) {
				ImageLoader.getInstance().displayImage(base.getpicUrl() + "", holder.ivFacility,
						mOptions);
                //富文本
				Utils.setTextView(holder.tvFacilityName, base.getName() , null, null);
			}
			return convertView;
		}
	}

	 /**
	  * Holds the two child views of one grid cell so getView avoids findViewById on reused cells.
	  */
	 class ViewHolder {
		private ImageView ivFacility;
		private TextView tvFacilityName;
	}


}
