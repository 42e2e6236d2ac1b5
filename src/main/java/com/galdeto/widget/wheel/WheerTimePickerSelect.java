/*
 * Presents three linked scroll wheels for a date from the current year onward: 50 years starting
 * at this year in the GMT+8 zone, 12 months, and a day wheel sized to the month. onFinishInflate
 * builds the lists, selects the current year, month and day, and wires the end-of-selection
 * callbacks. SetDayListPicker chooses the 28, 29, 30 or 31 day list. A new year resets month and
 * day to their first entries, a new month resets the day, and each finished selection reaches the
 * OnSelectingListener through the handler. Callers read the chosen values from the public pickers.
 */
package com.galdeto.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class WheerTimePickerSelect extends LinearLayout {
    public ScrollerNumberPicker yearPicker;
    public ScrollerNumberPicker monthPicker;
    public ScrollerNumberPicker dayPicker;
    private OnSelectingListener onSelectingListener;

    private static final int REFRESH_VIEW = 0x001;

    private int nowYear, nowMonth, nowDay;
    /**
     * Static, so all instances share these lists; each inflation clears them and fills them again.
     */
    private static ArrayList<String> year_list_code = new ArrayList<String>();
    private static ArrayList<String> month_list_code = new ArrayList<String>();
    private static ArrayList<String> day_list_code0 = new ArrayList<String>();
    private static ArrayList<String> day_list_code1 = new ArrayList<String>();
    private static ArrayList<String> day_list_code2 = new ArrayList<String>();
    private static ArrayList<String> day_list_code3 = new ArrayList<String>();

    /**
     * Callback invoked when the user finishes a selection
     */
    public interface OnSelectingListener {
        public void selected(boolean selected);
    }

    private int tempProvinceIndex = -1;
    private int temCityIndex      = -1;
    private int tempCounyIndex    = -1;

    private Context context;

    private String star="2016-1-2";
    private String end="2016-12-1";


    public WheerTimePickerSelect(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
    }

    public WheerTimePickerSelect(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
        // The ids are reused as they stand: province holds years, city holds months and couny
        // holds days.
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.province);
        monthPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        dayPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

        //获取当前时间
        Time t=new Time("GMT+8");
        t.setToNow();
        nowYear=t.year;
        // Time.month counts from 0, so one is added to get 1 to 12.
        nowMonth=t.month+1;
        // Zero-based so it can serve as the day wheel index: on the 10th this gives 9, and index 9
        // is "10日".
        nowDay=t.monthDay-1;

        //起始时间
        String[] s=star.split("-");
        //结束时间
        String[] e=end.split("-");

        int sy = Integer.parseInt(s[0]);
        int sm = Integer.parseInt(s[1]);
        int sd = Integer.parseInt(s[2]);

        int ey = Integer.parseInt(e[0]);
        int em = Integer.parseInt(e[1]);
        int ed = Integer.parseInt(e[2]);

        year_list_code.clear();
        // Fifty consecutive years from the current one: if the year is Y, the list runs from Y年 to
        // (Y+49)年.
        for(int i=0;i<50;i++){
            year_list_code.add((nowYear+i)+"年");
        }
        month_list_code.clear();
        for(int i=0;i<12;i++){
            month_list_code.add((i+1)+"月");
        }
        day_list_code0.clear();// 二月28天
        for(int i=0;i<28;i++){
            day_list_code0.add((i+1)+"日");
        }
        day_list_code1.clear();// 二月29天
        for(int i=0;i<29;i++){
            day_list_code1.add((i+1)+"日");
        }
        day_list_code2.clear();// 4，6，9，11月是30天
        for(int i=0;i<30;i++){
            day_list_code2.add((i+1)+"日");
        }
        day_list_code3.clear();// 1，3，5，7，8，10，12月是31天
        for(int i=0;i<31;i++){
            day_list_code3.add((i+1)+"日");
        }

        yearPicker.setData(year_list_code);
        // Index 0 is always the current year, because the list starts there.
        yearPicker.setDefault(0);

        monthPicker.setData(month_list_code);
        // Month 1 to 12 becomes index 0 to 11.
        monthPicker.setDefault(nowMonth-1);

        // Sizes the day wheel for the current month and selects today.
        SetDayListPicker(nowYear+"年",nowMonth+"月",nowDay+"日");

        yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                String selectedYear=yearPicker.getSelectedText();
                // Uses the January list for the new year, and "0日" picks the first day to match
                // the month reset below.
                SetDayListPicker(selectedYear,"1月","0日");
                monthPicker.setDefault(0);

                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }

            @Override
            public void selecting(int id, String text) {
            }
        });

        monthPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                String nowyear=yearPicker.getSelectedText();
                String nowmonth=monthPicker.getSelectedText();
                // The selected year still matters here, because it decides whether February has 28
                // or 29 days.
                SetDayListPicker(nowyear,nowmonth,"0日");

                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        dayPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Only reports the end of selection; the day lists stay as they are.
                Message msg = new Message();
                msg.what = REFRESH_VIEW;
                handler.sendMessage(msg);
            }
            @Override
            public void selecting(int id, String text) {
            }
        });
    }


    //设置年月日日期
    public void SetDayListPicker(String nowyear,String nowmonth,String nowday){
        if(nowmonth.equals("2月")){
            // "2016年" splits on 年 to "2016" and parses to 2016; text without a leading number
            // throws NumberFormatException.
            int year=Integer.parseInt((nowyear.split("[年]"))[0]);
            // Leap year when divisible by 4 but not by 100, or when divisible by 400, because &&
            // binds tighter than ||.
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0){
                dayPicker.setData(day_list_code1);
            }else{
                dayPicker.setData(day_list_code0);
            }
        }else if(nowmonth.equals("1月")|| nowmonth.equals("3月")
                || nowmonth.equals("5月")|| nowmonth.equals("7月")
                || nowmonth.equals("8月")|| nowmonth.equals("10月")
                || nowmonth.equals("12月")){
            dayPicker.setData(day_list_code3);
        }else{
            // Every month text not matched above, including 4, 6, 9 and 11, gets the 30-day list.
            dayPicker.setData(day_list_code2);
        }
        // The number before 日 is taken as a zero-based index, so "0日" selects the first entry,
        // "1日".
        int dayIndex=Integer.parseInt((nowday.split("[日]"))[0]);
        dayPicker.setDefault(dayIndex);
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }


    /**
     * Bound to the Looper of the thread that builds the view, so listener calls run there after
     * the wheel callback finishes.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_VIEW:

                    // Sends true for any wheel; when no listener is registered, the message has no
                    // effect.
                    if (WheerTimePickerSelect.this.onSelectingListener != null) onSelectingListener.selected(true);

                    break;
                default:
                    break;
            }

        }
    };

}
