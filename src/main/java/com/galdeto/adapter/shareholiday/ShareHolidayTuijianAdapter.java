/*
 * Shows a list of share-base hotel records as rows, each with a picture, a name line that can
 * carry a grade label and icon, optional tags, a price block and booking triggers. Pictures load
 * through the Universal Image Loader with the shared options below. Rows are recycled through a
 * ViewHolder kept in each view's tag, so every bind must set every field again. The owning
 * ShareBaseHotelHome supplies the data through the constructor or change(), and gets booking taps
 * back through jumpBookRoom with the record's code.
 */
package com.galdeto.adapter.shareholiday;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.sharebase.ResultShareBaseEntity12;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ShareAHoliday.ShareBaseHotelHome;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class ShareHolidayTuijianAdapter extends BaseAdapter {

	int lastTypeCode=0;
	/**
	 * One set of options for every row: a stub image while loading and for an empty URI, caching
	 * in memory and on disk, and EXIF orientation applied.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	/**
	 * Host screen, used for inflation and resources and as the target of booking taps.
	 */
	private ShareBaseHotelHome context;
	LayoutInflater myInflater;
	/**
	 * Backing data; setlist makes sure it is never null.
	 */
	ArrayList<ResultShareBaseEntity12> list;


	public ShareHolidayTuijianAdapter(ShareBaseHotelHome context, ArrayList<ResultShareBaseEntity12> list) {
		this.context = context;
		setlist(list);
		myInflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument becomes a new empty list, so getCount returns 0 instead of throwing. A
	 * non-null list is kept by reference, not copied, so the caller's later changes to it show up
	 * at the next notifyDataSetChanged.
	 */
	public void setlist(ArrayList<ResultShareBaseEntity12> list) {
		if (list != null) {
			this.list = list;
		} else {
			this.list = new ArrayList<ResultShareBaseEntity12>();
		}
	}

	/**
	 * Use this after construction: setlist alone replaces the data but does not tell the list view
	 * to redraw.
	 */
	public void change(ArrayList<ResultShareBaseEntity12> list) {
		setlist(list);
		notifyDataSetChanged();
	}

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

		// The position doubles as the id, so ids are not stable when the data changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Views are inflated only when there is no recycled view. The holder is stored as the tag
		// so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.share_holiday_item,
					null);
			holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvTags = (TextView) convertView.findViewById(R.id.tvTags);
			holder.tvZzj = (TextView) convertView.findViewById(R.id.tvZzj);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvOldPrice = (TextView) convertView
					.findViewById(R.id.tvOldPrice);
			holder.btnBook = (Button) convertView.findViewById(R.id.btnBook);
			holder.rltBook = (RelativeLayout) convertView.findViewById(R.id.rltBook);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ResultShareBaseEntity12 recommend = list.get(position);
		if (!Utils.isNull(recommend)) {
			ImageLoader.getInstance().displayImage(recommend.getImgUrl(),
					holder.ivPic,mOptions);
			// DateUtils.shareBaseType maps the grade code to a label. The label's substring ("豪华",
			// "经济", "舒适" or "高档", checked in that order) decides which icon is shown.
			if (!Utils.isNull(recommend.getGradeType())) {
				String type = DateUtils.shareBaseType(recommend.getGradeType());
				Spanned sp = null;
				// Each branch builds the same HTML line: the name, the label in small grey text,
				// then an img tag. fromHtml asks the ImageGetter for that tag's drawable. The
				// getter ignores the src value and picks the drawable again from the label, so it
				// is the label and not the file name in src that decides the icon.
				if (type.contains("豪华")) {
					sp = Html
							.fromHtml("<html><font size=\"22px\" color=\"#999999\">"
									+ recommend.getName()
									+ "</font><font color='#999999'><small>"
									+ type
									+ "  </small></font><img src='jd_hhx.png'></html>",
									new Html.ImageGetter() {

										@Override
										public Drawable getDrawable(String source) {
											Drawable drawable = null;
											if (type.contains("豪华")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_hhx);
											} else if (type.contains("经济")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_jjx);
											} else if (type.contains("舒适")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_ssx);
											} else if (type.contains("高档")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_gdx);
											}
											// Html image spans draw the drawable within its
											// bounds. Setting them to the intrinsic size is what
											// gives the icon a visible size.
											drawable.setBounds(
													0,
													0,
													drawable.getIntrinsicWidth(),
													drawable.getIntrinsicHeight());
											return drawable;
										}
									}, null);

				} else if (type.contains("经济")) {
					sp = Html
							.fromHtml("<html><font size=\"22px\" color=\"#999999\">"
									+ recommend.getName()
									+ "</font><font color='#999999'><small>"
									+ type
									+ "  </small></font><img src='jd_jjx.png'></html>",
									new Html.ImageGetter() {

										@Override
										public Drawable getDrawable(String source) {
											Drawable drawable = null;
											if (type.contains("豪华")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_hhx);
											} else if (type.contains("经济")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_jjx);
											} else if (type.contains("舒适")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_ssx);
											} else if (type.contains("高档")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_gdx);
											}
											drawable.setBounds(
													0,
													0,
													drawable.getIntrinsicWidth(),
													drawable.getIntrinsicHeight());
											return drawable;
										}
									}, null);

				} else if (type.contains("舒适")) {
					sp = Html
							.fromHtml("<html><font size=\"22px\" color=\"#999999\">"
									+ recommend.getName()
									+ "</font><font color='#999999'><small>"
									+ type
									+ "  </small></font><img src='jd_ssx.png'></html>",
									new Html.ImageGetter() {

										@Override
										public Drawable getDrawable(String source) {
											Drawable drawable = null;
											if (type.contains("豪华")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_hhx);
											} else if (type.contains("经济")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_jjx);
											} else if (type.contains("舒适")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_ssx);
											} else if (type.contains("高档")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_gdx);
											}
											drawable.setBounds(
													0,
													0,
													drawable.getIntrinsicWidth(),
													drawable.getIntrinsicHeight());
											return drawable;
										}
									}, null);

				} else if (type.contains("高档")) {
					sp = Html
							.fromHtml("<html><font size=\"22px\" color=\"#999999\">"
									+ recommend.getName()
									+ "</font><font color='#999999'><small>"
									+ type
									+ "  </small></font><img src='jd_gdx.png'></html>",
									new Html.ImageGetter() {

										@Override
										public Drawable getDrawable(String source) {
											Drawable drawable = null;
											if (type.contains("豪华")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_hhx);
											} else if (type.contains("经济")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_jjx);
											} else if (type.contains("舒适")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_ssx);
											} else if (type.contains("高档")) {
												drawable = context.getResources()
														.getDrawable(
																R.drawable.jd_gdx);
											}
											drawable.setBounds(
													0,
													0,
													drawable.getIntrinsicWidth(),
													drawable.getIntrinsicHeight());
											return drawable;
										}
									}, null);

				}
				// If the label contains none of the four substrings, sp stays null and
				// setText(null) leaves the name empty.
				holder.tvName.setText(sp);
			} else {
				Utils.setTextView(holder.tvName, recommend.getName(), null,
						null);
			}
			// Tags are set to GONE rather than left blank, so the row collapses the space; VISIBLE
			// is restored explicitly because the row may be recycled.
			if (!Utils.isNull(recommend.getBusiness())){
				holder.tvTags.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvTags, recommend.getBusiness(), null,
						null);
			}else{
				holder.tvTags.setVisibility(View.GONE);
			}
			// There are three price layouts. "selfPrice" shows the market price struck through
			// with "¥" and "起" affixes, the "自住价 ¥" label and the share price. "marketPrice" hides
			// the old price and shows only the market price. Any other value uses the first layout
			// with the "业主价 ¥" label. equals is called on the returned type, so a null type throws
			// NullPointerException.
			if (recommend.getSharePriceType().equals("selfPrice")) {//自住价
				holder.tvOldPrice.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvOldPrice, recommend.
						getMarketPriceStr(),
						"¥", "起");
				// Strike-through marks the market price as the former price. The marketPrice
				// branch only hides this view and never clears the flag.
				holder.tvOldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				Utils.setTextView(holder.tvZzj, "自住价 ¥", null, null);
				Utils.setTextView(holder.tvPrice, recommend.
						getSharePriceStr(),
						null, null);
			} else if(recommend.getSharePriceType().equals("marketPrice")){//市场价
				holder.tvOldPrice.setVisibility(View.GONE);
				// The empty text has "¥" in the slot that the other calls use for the trailing
				// affix, so the label column shows only the currency sign.
				Utils.setTextView(holder.tvZzj, "", null, "¥");
				Utils.setTextView(holder.tvPrice, recommend.
						getMarketPriceStr(),
						null, null);
			}else{
				holder.tvOldPrice.setVisibility(View.VISIBLE);
				Utils.setTextView(holder.tvOldPrice, recommend.
						getMarketPriceStr(),
						"¥", "起");
				holder.tvOldPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				Utils.setTextView(holder.tvZzj, "业主价 ¥", null, null);
				Utils.setTextView(holder.tvPrice, recommend.
						getSharePriceStr(),
						null, null);
			}
			// The row area and the button both open booking for this record's code.
			// NoDoubleClickListener filters repeated taps. Listeners are replaced on every bind so
			// a recycled row never books the previous record.
			holder.rltBook.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {

					context.jumpBookRoom(recommend.getCode());
				}
			});
			holder.btnBook.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					context.jumpBookRoom(recommend.getCode());
				}
			});
		}
		return convertView;
	}
	class ViewHolder {
		private TextView tvName;
		private TextView tvOldPrice;
		private Button btnBook;
		private ImageView ivPic;
		private TextView tvPrice;
		private TextView tvZzj;
		private TextView tvTags;
		private RelativeLayout rltBook;
	}

	/**
	 * Converts dp to pixels with the display density and truncates the result, e.g. 10 dp at
	 * density 1.5 gives 15 px.
	 */
	private int dipToPixels(int dip) {
		Resources r = context.getResources();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, r.getDisplayMetrics());
	}

}
