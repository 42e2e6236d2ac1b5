/*
 * Lays out RouteDailyPrice entries as day cells for RouteDetailDateActivity, each showing a day
 * label, the lowest price and the remaining stock. A day whose price or stock string is "0" is
 * greyed and, when it has a price, marked 售罄. One available day is highlighted as the selection:
 * the day matching goDate when rows are bound, or the last one tapped. The last* fields and
 * nowDayNum hold the highlighted cell's views and its original stock, so a later tap can restore
 * that cell before highlighting another. Each new selection is reported through setTicketDaysCode.
 */
package com.galdeto.adapter.rote;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.route.RouteDailyPrice;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteDetailDateActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 线路日期选择
 * 
 */
public class RoutemyDaysAdapter extends BaseAdapter {

    LayoutInflater myInflater;

    /**
     * Activity that supplies colors and receives the chosen day through setTicketDaysCode.
     */
    private RouteDetailDateActivity context;
    ArrayList<RouteDailyPrice> list;
    int lastTypeCode = 0;
    /**
     * Views of the highlighted cell, written only by initLastView; lastTvDate stays null until the
     * first highlight, which the click handler uses to tell a first selection from a move.
     */
    private TextView lastTvDate = null;
    private TextView lastTvPrice = null;
    private TextView lastTvStock = null;
    private RelativeLayout lastRltClick = null;
    /**
     * Stock text of the highlighted day, kept because initLastView overwrites that cell's stock
     * view with 出发; it is written back with 件 when the highlight moves away.
     */
    private String nowDayNum;
    /**
     * Selected date, compared with each row's getDateTime; while Utils.isNull reports it empty, no
     * day is highlighted at bind time. A tap sets it.
     */
    private String goDate = null;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default) // 设置图片下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_pro_default)// 设置图片Uri为空或是错误的时候显示的图片
            .build();

    public RoutemyDaysAdapter(RouteDetailDateActivity context,
            ArrayList<RouteDailyPrice> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Variant that preselects the day whose date string equals goDate.
     */
    public RoutemyDaysAdapter(RouteDetailDateActivity context,
            ArrayList<RouteDailyPrice> list, String goDate) {
        this.context = context;
        this.goDate = goDate;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public void setlist(ArrayList<RouteDailyPrice> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<RouteDailyPrice>();
        }
    }

    public void change(ArrayList<RouteDailyPrice> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the selected date together with the data, so the next bind highlights and reports
     * the day matching the new goDate.
     */
    public void change(ArrayList<RouteDailyPrice> list, String goDate) {
        this.goDate = goDate;
        setlist(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewgroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = myInflater.inflate(R.layout.days_list_item, null);
            holder = new ViewHolder();
            holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            holder.tvDatePrice = (TextView) view.findViewById(R.id.tvDatePrice);
            holder.tvDaysNum = (TextView) view.findViewById(R.id.tvDaysNum);
            holder.rltClick = (RelativeLayout) view.findViewById(R.id.rltClick);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final RouteDailyPrice ticket = list.get(i);
        // getDays returns text that is parsed as a number; a value below 1, such as 0, blanks the
        // cell's three texts, and text that is not numeric would throw NumberFormatException.
        if (Double.parseDouble(DateUtils.getDays(ticket.getDateTime())) < 1) {
            holder.tvDate.setVisibility(View.GONE);
            holder.tvDaysNum.setVisibility(View.GONE);
            holder.tvDatePrice.setVisibility(View.GONE);
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDaysNum.setVisibility(View.VISIBLE);
            holder.tvDatePrice.setVisibility(View.VISIBLE);
        }
        if (!Utils.isNull(goDate)) {
            // Unavailability is tested on the raw strings: price "120" with stock "0" qualifies,
            // as does price "0" with any stock.
            if (ticket.getMinPriceStr().equals("0")
                    || ticket.getStockCount().equals("0")) {
                holder.tvDate.setTextColor(context.getResources().getColor(
                        R.color.color_b0));
                holder.tvDatePrice.setTextColor(context.getResources().getColor(
                        R.color.color_b0));
                holder.tvDaysNum.setTextColor(context.getResources().getColor(
                        R.color.color_b0));
                holder.rltClick.setBackgroundColor(context.getResources().getColor(
                        R.color.white));
                // A price that parses to zero hides price and stock; otherwise the stock is "0",
                // so the price shows with ¥ and the stock view shows 售罄 in place of a count.
                if (Double.parseDouble(ticket.getMinPriceStr()) == 0d) {
                    holder.tvDaysNum.setVisibility(View.GONE);
                    holder.tvDatePrice.setVisibility(View.GONE);
                } else {
                    holder.tvDaysNum.setVisibility(View.VISIBLE);
                    holder.tvDatePrice.setVisibility(View.VISIBLE);
                    Utils.setTextView(holder.tvDatePrice, ticket.getMinPriceStr(),
                            "¥", null);
                    Utils.setTextView(holder.tvDaysNum, "售罄", null, null);
                }
            } else {
                // The day equal to goDate is painted as selected, recorded through initLastView
                // and reported to the activity; this runs on every bind of that row, so scrolling
                // it back into view reports it again.
                if (goDate.equals(ticket.getDateTime())) {
                    holder.tvDate.setTextColor(context.getResources().getColor(
                            R.color.white));
                    holder.tvDatePrice.setTextColor(context.getResources().getColor(
                            R.color.white));
                    holder.tvDaysNum.setTextColor(context.getResources().getColor(
                            R.color.white));
                    holder.rltClick.setBackgroundColor(context.getResources()
                            .getColor(R.color.color_main1));
                    holder.tvDaysNum.setVisibility(View.VISIBLE);
                    holder.tvDatePrice.setVisibility(View.VISIBLE);
                    initLastView(holder, ticket);
                    context.setTicketDaysCode(ticket);
                } else {
                    // Available days other than the selected one get normal colors, and their
                    // stock count is shown with 件.
                    holder.tvDate.setTextColor(context.getResources().getColor(
                            R.color.color_333));
                    holder.tvDatePrice.setTextColor(context.getResources()
                            .getColor(R.color.color_main1));
                    holder.tvDaysNum.setTextColor(context.getResources().getColor(
                            R.color.color_main1));
                    holder.rltClick.setBackgroundColor(context.getResources()
                            .getColor(R.color.white));
                    holder.tvDaysNum.setVisibility(View.VISIBLE);
                    holder.tvDatePrice.setVisibility(View.VISIBLE);
                    Utils.setTextView(holder.tvDaysNum, ticket.getStockCount(),
                            null, "件");
                }
            }
        } else {
            // Without a preselected date, the same availability styling applies, but no day is
            // highlighted or reported at bind time.
            if (ticket.getMinPriceStr().equals("0")
                    || ticket.getStockCount().equals("0")) {
                holder.tvDate.setTextColor(context.getResources().getColor(
                        R.color.color_b0));
                holder.tvDatePrice.setTextColor(context.getResources().getColor(
                        R.color.color_b0));
                holder.tvDaysNum.setTextColor(context.getResources().getColor(
                        R.color.color_b0));
                holder.rltClick.setBackgroundColor(context.getResources().getColor(
                        R.color.white));
                if (Double.parseDouble(ticket.getMinPriceStr()) == 0d) {
                    holder.tvDaysNum.setVisibility(View.GONE);
                    holder.tvDatePrice.setVisibility(View.GONE);
                } else {
                    holder.tvDaysNum.setVisibility(View.VISIBLE);
                    holder.tvDatePrice.setVisibility(View.VISIBLE);
                    Utils.setTextView(holder.tvDatePrice, ticket.getMinPriceStr(),
                            "¥", null);
                    Utils.setTextView(holder.tvDaysNum, "售罄", null, null);
                }
            } else {
                holder.tvDate.setTextColor(context.getResources().getColor(
                        R.color.color_333));
                holder.tvDatePrice.setTextColor(context.getResources().getColor(
                        R.color.color_main1));
                holder.tvDaysNum.setTextColor(context.getResources().getColor(
                        R.color.color_main1));
                holder.rltClick.setBackgroundColor(context.getResources().getColor(
                        R.color.white));
                holder.tvDaysNum.setVisibility(View.VISIBLE);
                holder.tvDatePrice.setVisibility(View.VISIBLE);
                Utils.setTextView(holder.tvDaysNum, ticket.getStockCount(), null,
                        "件");
            }
        }

        // Price and date texts are written for every row after the branches, so even hidden views
        // hold this row's values.
        Utils.setTextView(holder.tvDatePrice, ticket.getMinPriceStr(), "¥", null);
        Utils.setTextView(holder.tvDate, DateUtils.getDays(ticket.getDateTime()),
                null, null);
        // Prints the row's date beside tomorrow's date to standard output on every bind.
        System.out.println("nowData=" + ticket.getDateTime() + "/////"
                + DateUtils.getTomoData() + "/////");
        // A row dated today is labeled 今天 and one dated tomorrow 明天, replacing the day text set
        // above.
        if (ticket.getDateTime().equals(DateUtils.getDateENNO())) {
            Utils.setTextView(holder.tvDate, "今天", null, null);
        }
        if (ticket.getDateTime().equals(DateUtils.getTomoData())) {
            Utils.setTextView(holder.tvDate, "明天", null, null);
        }
        // Captures this bind's holder so the tap highlights the cell that was bound with this
        // ticket.
        final ViewHolder lastholder = holder;
        holder.rltClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap does nothing when Utils.isNull reports the stock empty or when it parses
                // to 0; a stock string that is not numeric would throw here.
                if (Utils.isNull(ticket.getStockCount())) {
		    			return;
		    		}
		    		if (Double.parseDouble(ticket.getStockCount()) == 0) {
		    			return;
		    		}
                if (Utils.isNull(ticket.getStockCount())) {
                    return;
                }
                if (Double.parseDouble(ticket.getStockCount()) == 0) {
                    return;
                }
                // First selection: record the date, highlight this cell and report the day.
                if (Utils.isNull(lastTvDate)) {
                    goDate = ticket.getDateTime();
                    initLastView(lastholder, ticket);
                    context.setTicketDaysCode(ticket);
                } else {
                    // Moving to another cell restores the previous one to normal colors and puts
                    // back its saved stock with 件 before the new cell is highlighted; tapping the
                    // highlighted cell again only reports the day once more.
                    if (lastholder.rltClick != lastRltClick) {
                        lastTvDate.setTextColor(context.getResources().getColor(
                                R.color.color_333));
                        lastTvPrice.setTextColor(context.getResources().getColor(
                                R.color.color_main1));
                        lastTvStock.setTextColor(context.getResources().getColor(
                                R.color.color_main1));
                        lastRltClick.setBackground(context.getResources()
                                .getDrawable(R.color.white));

                        Utils.setTextView(lastTvStock, nowDayNum,
                                null, "件");
                        goDate = ticket.getDateTime();
                        initLastView(lastholder, ticket);
                        context.setTicketDaysCode(ticket);
                    } else {
                        context.setTicketDaysCode(ticket);
                    }
                }

            }
        });

        return view;
    }

    /**
     * Records the cell as the highlighted one and paints it white on the main color. The ticket's
     * stock is saved into nowDayNum before the stock view's text is replaced with 出发, so it can be
     * restored later. Both the bind path and the click path call this.
     */
    public void initLastView(ViewHolder holder, RouteDailyPrice ticket) {
        lastRltClick = holder.rltClick;
        lastTvDate = holder.tvDate;
        lastTvPrice = holder.tvDatePrice;
        lastTvStock = holder.tvDaysNum;
        lastTvDate.setTextColor(context.getResources().getColor(R.color.white));
        lastTvPrice.setTextColor(context.getResources().getColor(R.color.white));
        lastTvStock.setTextColor(context.getResources().getColor(R.color.white));
        lastRltClick.setBackground(context.getResources().getDrawable(
                R.color.color_main1));
        nowDayNum = ticket.getStockCount();
        Utils.setTextView(lastTvStock, "出发", null, null);
    }

    /**
     * Per-row view cache stored as the view's tag.
     */
    class ViewHolder {
        private TextView tvDate;
        private TextView tvDatePrice;
        private TextView tvDaysNum;
        private RelativeLayout rltClick;
    }

    /**
     * Converts dp to whole pixels by truncating; at density 2.75, 10 dp is 27.5 and returns 27.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        int pxValue = (int) px;
        return pxValue;
    }

}
