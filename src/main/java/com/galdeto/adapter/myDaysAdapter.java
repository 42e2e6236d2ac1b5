/*
 * Renders one cell per DailyTicket for picking a departure date, and tracks which cell is chosen.
 * Each cell is coloured as chosen, bookable or unavailable from the ticket's price and stock and
 * from goDate, the chosen date string. initLastView keeps the chosen cell's views in the last*
 * fields and swaps its stock text for 出发, saving the stock in nowDayNum; a click on another
 * bookable cell restores the old cell from those fields before choosing the new one. Each choice,
 * by click or found while binding the goDate cell, goes to the activity's setTicketDaysCode.
 */
package com.galdeto.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.order.DailyTicket;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidatExperienceDateActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 出发日期选择Adapter
 */
public class myDaysAdapter extends BaseAdapter {
    LayoutInflater myInflater;
    /**
     * 存放数据的arryList
     */
    ArrayList<DailyTicket> list;
    /**
     * 上次点击的控件
     */
    int lastTypeCode = 0;
    /**
     * 日期选择Activity上下文
     */
    private HolidatExperienceDateActivity context;

    /**
     * Views of the currently chosen cell, filled only by initLastView; when lastTvDate is null no
     * cell is held as chosen.
     */
    private TextView lastTvDate = null;
    private TextView lastTvPrice = null;
    private TextView lastTvStock = null;
    private RelativeLayout lastRltClick = null;
    /**
     * Stock of the chosen ticket, kept so it can be written back as the stock text after that
     * cell's label has shown 出发.
     */
    private String nowDayNum;
    /**
     * Date string of the chosen ticket; when Utils.isNull(goDate) holds, every cell is styled
     * without a chosen one. A click updates it, so a later redraw keeps the choice.
     */
    private String goDate = null;
    /**
     * DisplayImageOptions是用于设置图片显示的类
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default).build();

    public myDaysAdapter(HolidatExperienceDateActivity context, ArrayList<DailyTicket> list) {
        super();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Use this form to open the list with a date already chosen; the matching ticket is styled and
     * reported when its cell is first bound.
     */
    public myDaysAdapter(HolidatExperienceDateActivity context, ArrayList<DailyTicket> list, String goDate) {
        super();
        this.context = context;
        this.goDate = goDate;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    public void setlist(ArrayList<DailyTicket> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<DailyTicket>();
        }
    }

    /**
     * 列表刷新
     *
     * @param list
     */
    public void change(ArrayList<DailyTicket> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    /**
     * 列表刷新
     *
     * @param list
     */
    public void change(ArrayList<DailyTicket> list, String goDate) {
        // goDate is set before the redraw so the new list is styled against the new choice.
        this.goDate = goDate;
        setlist(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.days_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.tvDatePrice = (TextView) convertView.findViewById(R.id.tvDatePrice);
            viewHolder.tvDaysNum = (TextView) convertView.findViewById(R.id.tvDaysNum);
            viewHolder.rltClick = (RelativeLayout) convertView.findViewById(R.id.rltClick);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DailyTicket ticket = list.get(position);
        // When the number from DateUtils.getDays for the ticket's date is below 1, the date, price
        // and stock texts are hidden. The branches below set price and stock visibility again, so
        // those two stay hidden only where a branch hides them too; the date text stays hidden. A
        // non-numeric getDays result makes parseDouble throw.
        if (Double.parseDouble(DateUtils.getDays(ticket.getDate())) < 1) {
            viewHolder.tvDate.setVisibility(View.GONE);
            viewHolder.tvDaysNum.setVisibility(View.GONE);
            viewHolder.tvDatePrice.setVisibility(View.GONE);
        } else {
            viewHolder.tvDate.setVisibility(View.VISIBLE);
            viewHolder.tvDaysNum.setVisibility(View.VISIBLE);
            viewHolder.tvDatePrice.setVisibility(View.VISIBLE);
        }
        // A recycled view may still be the one held as chosen while now showing another date;
        // clearing lastTvDate stops a later click from restyling it as the old choice, and that
        // click then chooses without restoring anything.
        if (viewHolder.rltClick == lastRltClick && !ticket.getDate().equals(goDate)) {
            lastTvDate = null;
        }
        if (!Utils.isNull(goDate)) {
            // Price and stock are compared as text, so only the exact string "0" counts as zero
            // here; for example price "120" with stock "0" goes to the unavailable branch, which
            // shows the price with ¥ and 售罄.
            if (!ticket.getPrice().equals("0") && !ticket.getStock().equals("0")) {
                if (goDate.equals(ticket.getDate())) {
                    viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.color_main1));
                    viewHolder.tvDaysNum.setVisibility(View.VISIBLE);
                    viewHolder.tvDatePrice.setVisibility(View.VISIBLE);
                    // Binding the goDate cell marks it as chosen and reports it, so
                    // setTicketDaysCode runs on every redraw that binds this cell, not only on
                    // clicks.
                    initLastView(viewHolder, ticket);
                    context.setTicketDaysCode(ticket);
                } else {
                    viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
                    viewHolder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.color_main1));
                    viewHolder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.color_main1));
                    viewHolder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.white));
                    viewHolder.tvDaysNum.setVisibility(View.VISIBLE);
                    viewHolder.tvDatePrice.setVisibility(View.VISIBLE);
                    Utils.setTextView(viewHolder.tvDaysNum, ticket.getStock(), null, "件");
                }
            } else {
                viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
                viewHolder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.color_b0));
                viewHolder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.color_b0));
                viewHolder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.white));
                // Unavailable cells with a zero price hide price and stock; those with a price but
                // no stock show the price and 售罄.
                if (Double.parseDouble(ticket.getPrice()) == 0) {
                    viewHolder.tvDaysNum.setVisibility(View.GONE);
                    viewHolder.tvDatePrice.setVisibility(View.GONE);
                } else {
                    viewHolder.tvDaysNum.setVisibility(View.VISIBLE);
                    viewHolder.tvDatePrice.setVisibility(View.VISIBLE);
                    Utils.setTextView(viewHolder.tvDatePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(ticket.getPrice())), "¥", null);
                    Utils.setTextView(viewHolder.tvDaysNum, "售罄", null, null);
                }
            }
        } else {
            // With nothing chosen, bookable cells get the plain style and show their stock count
            // with 件.
            if (!ticket.getPrice().equals("0") && !ticket.getStock().equals("0")) {
                viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.color_333));
                viewHolder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.color_main1));
                viewHolder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.color_main1));
                viewHolder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.white));
                viewHolder.tvDaysNum.setVisibility(View.VISIBLE);
                viewHolder.tvDatePrice.setVisibility(View.VISIBLE);
                Utils.setTextView(viewHolder.tvDaysNum, ticket.getStock(), null, "件");
            } else {
                viewHolder.tvDate.setTextColor(context.getResources().getColor(R.color.color_b0));
                viewHolder.tvDatePrice.setTextColor(context.getResources().getColor(R.color.color_b0));
                viewHolder.tvDaysNum.setTextColor(context.getResources().getColor(R.color.color_b0));
                viewHolder.rltClick.setBackgroundColor(context.getResources().getColor(R.color.white));
                if (Double.parseDouble(ticket.getPrice()) == 0) {
                    viewHolder.tvDaysNum.setVisibility(View.GONE);
                    viewHolder.tvDatePrice.setVisibility(View.GONE);
                } else {
                    viewHolder.tvDaysNum.setVisibility(View.VISIBLE);
                    viewHolder.tvDatePrice.setVisibility(View.VISIBLE);
                    Utils.setTextView(viewHolder.tvDatePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(ticket.getPrice())), "¥", null);
                    Utils.setTextView(viewHolder.tvDaysNum, "售罄", null, null);
                }
            }
        }
        // Runs after every branch, so the price text is always set, even where it is hidden.
        Utils.setTextView(viewHolder.tvDatePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(ticket.getPrice())), "¥", null);
        Utils.setTextView(viewHolder.tvDate, DateUtils.getDays(ticket.getDate()), null, null);
        System.out.println("nowData=" + ticket.getDate() + "/////" + DateUtils.getTomoData() + "/////");
        // The getDays text is replaced by 今天 or 明天 when the date string equals
        // DateUtils.getDateENNO or DateUtils.getTomoData.
        if (ticket.getDate().equals(DateUtils.getDateENNO())) {
            Utils.setTextView(viewHolder.tvDate, "今天", null, null);
        }
        if (ticket.getDate().equals(DateUtils.getTomoData())) {
            Utils.setTextView(viewHolder.tvDate, "明天", null, null);
        }
        viewHolder.rltClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored unless stock and price are present and nonzero. These checks
                // are numeric, unlike the text checks used for styling, so a price of "0.00" is
                // styled as bookable but cannot be chosen.
                if (Utils.isNull(ticket.getStock())) {
                    return;
                }
                if (Double.parseDouble(ticket.getStock()) == 0) {
                    return;
                }
                if (Utils.isNull(ticket.getPrice())) {
                    return;
                }
                if (Double.parseDouble(ticket.getPrice()) == 0) {
                    return;
                }
                // goDate changes before restyling so a later redraw binds this ticket as the
                // chosen one.
                goDate = ticket.getDate();
                if (Utils.isNull(lastTvDate)) {
                    initLastView(viewHolder, ticket);
                    context.setTicketDaysCode(ticket);
                } else {
                    // Choosing another cell repaints the old one in the bookable style and puts
                    // back its stock text from nowDayNum; clicking the chosen cell again only
                    // reports it again.
                    if (viewHolder.rltClick != lastRltClick) {
                        lastTvDate.setTextColor(context.getResources().getColor(R.color.color_333));
                        lastTvPrice.setTextColor(context.getResources().getColor(R.color.color_main1));
                        lastTvStock.setTextColor(context.getResources().getColor(R.color.color_main1));
                        lastRltClick.setBackground(context.getResources().getDrawable(R.color.white));
                        Utils.setTextView(lastTvStock, nowDayNum, null, "件");
                        initLastView(viewHolder, ticket);
                        context.setTicketDaysCode(ticket);
                    } else {
                        context.setTicketDaysCode(ticket);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Records the cell's views as the chosen one and paints them white on the main colour. The
     * ticket's stock goes into nowDayNum before the stock label is overwritten with 出发, so the
     * restore step in the click handler can write it back.
     */
    public void initLastView(ViewHolder viewHolder, DailyTicket ticket) {
        lastRltClick = viewHolder.rltClick;
        lastTvDate = viewHolder.tvDate;
        lastTvPrice = viewHolder.tvDatePrice;
        lastTvStock = viewHolder.tvDaysNum;
        lastTvDate.setTextColor(context.getResources().getColor(R.color.white));
        lastTvPrice.setTextColor(context.getResources().getColor(R.color.white));
        lastTvStock.setTextColor(context.getResources().getColor(R.color.white));
        lastRltClick.setBackground(context.getResources().getDrawable(R.color.color_main1));
        nowDayNum = ticket.getStock();
        Utils.setTextView(lastTvStock, "出发", null, null);
    }

    /**
     * Treats its argument as dp and returns pixels for the current display density, cut to an int;
     * for example 10 at density 1.5 gives 15.
     */
    private int dipToPixels(int px) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
                context.getResources().getDisplayMetrics());
    }

    /**
     * rltClick also serves as the identity of a cell when compared with lastRltClick.
     */
    class ViewHolder {
        private TextView tvDate;
        private TextView tvDatePrice;
        private TextView tvDaysNum;
        private RelativeLayout rltClick;
    }
}
