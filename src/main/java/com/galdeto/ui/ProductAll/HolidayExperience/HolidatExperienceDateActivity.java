/*
 * Lets the user pick a ticket type, a month, a calendar day and a quantity for a holiday
 * experience, then shows the total price. The caller passes the product detail entity and any
 * earlier choices as Intent extras. Those old* values seed the screen and act as fallbacks until
 * the public setTicketCode, setTicketMonthCode and setTicketDaysCode entry points fill the
 * matching now* fields. Those setters rebuild the shared listDays calendar cells and refresh the
 * grids. The back button returns the current choice to the caller as a result. The confirm button
 * forwards everything to HolidayExperienceCommitActivity and closes this screen.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.myDaysAdapter;
import com.galdeto.adapter.myTicketMonthSelectAdapter;
import com.galdeto.adapter.myTicketPersonSelectAdapter;
import com.galdeto.adapter.myWeeksAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.order.DailyPrice;
import com.galdeto.entity.order.DailyTicket;
import com.galdeto.entity.order.ResultHolidayExperienceDetailEntity;
import com.galdeto.entity.order.Ticket;
import com.galdeto.service.UserService;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.KCalendarNew;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles the back, minus and plus buttons itself through onClick; the call-service and confirm
 * buttons get their own listeners in initView.
 */
public class HolidatExperienceDateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvShuzi;
    private RelativeLayout rltJian;
    private RelativeLayout rltJia;
    private TextView tvPercentRmbInt;
    private TextView tvPercentRmb;
    private MyGridView gvTicket;
    private MyGridView gvMonth;
    private RelativeLayout rltConfirmOrder;
    private RelativeLayout rltCallService;
    private ResultHolidayExperienceDetailEntity experienceDetail;
    /**
     * Earlier choices passed in by the caller; each may be null, and the now* fields take
     * precedence over them once set.
     */
    private String oldSelectDate;
    private String oldTicketCode;
    private String oldSelectPrice;
    private String oldSelectStock;
    /**
     * Per-user purchase cap as a numeric string; the plus handler compares it with the chosen
     * day's stock to decide which limit applies.
     */
    private String saleLimit;
    /**
     * Stock of the currently chosen day; set only by setTicketDaysCode, and the plus button
     * refuses to act while it is null.
     */
    private String nowSelectStock;
    private String oldPrdNum;
    private String oldMonth;
    private String picUrl;
    /**
     * The five support flags are never read here; they are only copied into the commit Intent.
     */
    private String fixPaySupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String couponSupport;
    private String cashPaySupport;

    @Override
    public String getPageName() {
        return "HolidayExperienceOrderPage";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All string extras below are optional and arrive as null when the caller did not put
        // them.
        setContentView(R.layout.activity_activity_date_home);
        Intent intent = getIntent();
        experienceDetail = (ResultHolidayExperienceDetailEntity) intent.getSerializableExtra("bean");
        oldSelectDate = intent.getStringExtra("oldSelectDate");
        oldTicketCode = intent.getStringExtra("oldTicketCode");
        oldSelectStock = intent.getStringExtra("oldSelectStock");
        oldSelectPrice = intent.getStringExtra("oldSelectPrice");
        oldPrdNum = intent.getStringExtra("oldPrdNum");
        oldMonth = intent.getStringExtra("oldMonth");
        picUrl = intent.getStringExtra("picUrl");
        saleLimit = intent.getStringExtra("saleLimit");
        fixPaySupport = intent.getStringExtra("fixPaySupport");
        djbPaySupport = intent.getStringExtra("djbPaySupport");
        wuyouPaySupport = intent.getStringExtra("wuyouPaySupport");
        couponSupport = intent.getStringExtra("couponSupport");
        cashPaySupport = intent.getStringExtra("cashPaySupport");
        // initView must run first, because initdata attaches adapters to the grids that initView
        // looks up; reversing the two calls would dereference null views.
        initView();
        initdata();
    }

    //重新加载数据
    private void initdata() {
        // Each adapter starts over an empty list; real content is pushed later through change() or
        // by building a new adapter.
        myTicketPersonAdapter = new myTicketPersonSelectAdapter(HolidatExperienceDateActivity.this, (ArrayList) ticketPersonlist);
        gvTicket.setAdapter(myTicketPersonAdapter);

        myTicketMonthAdapter = new myTicketMonthSelectAdapter(HolidatExperienceDateActivity.this, (ArrayList) ticketMonthlist);
        gvMonth.setAdapter(myTicketMonthAdapter);

        mydaysAdapter = new myDaysAdapter(HolidatExperienceDateActivity.this, (ArrayList) listDays);
        gvDay.setAdapter(mydaysAdapter);
        // Restores the previous quantity and total; when oldSelectPrice is present, oldPrdNum must
        // also be a numeric string or parseDouble throws.
        if (!Utils.isNull(oldSelectPrice)) {
            tvShuzi.setText(oldPrdNum);
            CountPrice(Double.parseDouble(oldSelectPrice), Double.parseDouble(oldPrdNum));
        }

        if (!Utils.isNull(experienceDetail)) {
            // On this branch only nowTicketCode is restored; nowTicket stays null until
            // setTicketCode runs, and jumpToConfirmOrder returns early while it is null.
            if (!Utils.isNull(oldTicketCode)) {
                nowTicketCode = oldTicketCode;
                myTicketPersonAdapter.change((ArrayList) experienceDetail.getData().getTicketList(), oldTicketCode);
            } else {
                // With no earlier ticket, the first ticket becomes the default, so the ticket list
                // must be non-empty.
                nowTicket = experienceDetail.getData().getTicketList().get(0);
                nowTicketCode = experienceDetail.getData().getTicketList().get(0).getCode();
                myTicketPersonAdapter.change((ArrayList) experienceDetail.getData().getTicketList(), nowTicketCode);
            }
            // The month grid is filled here only for the default ticket.
            if (Utils.isNull(oldTicketCode)) {
                System.out.println("dddddddddddddddddddd000"+experienceDetail.getData().getTicketList().get(0).getDailyPrice().toString());
                myTicketMonthAdapter.change((ArrayList) experienceDetail.getData().getTicketList().get(0).getDailyPrice());
            }
            // The first DailyPrice is always taken from the first ticket, whichever ticket code
            // was restored, so that ticket's DailyPrice list must be non-empty.
            DailyPrice firstPrice = experienceDetail.getData().getTicketList().get(0).getDailyPrice().get(0);
            // The initial calendar is built only when no date was chosen earlier.
            if (Utils.isNull(oldSelectDate) && !Utils.isNull(firstPrice)
                    && !Utils.isNull(firstPrice.getDailyTicket()) && !Utils.isNull(firstPrice.getMonth())) {
                if (!Utils.isNull(oldMonth)) {
                    nowMonth = oldMonth;
                } else {
                    nowMonth = firstPrice.getMonth();
                }
                // Only the year of this first date is used, inside initDayFirst.
                firstDays = firstPrice.getDailyTicket().get(0).getDate();
                // initDayFirst appends to listDays, so it is cleared first to avoid stacking two
                // months of cells.
                listDays.clear();
                initDayFirst(firstDays, nowMonth);
                // The one-argument overload matches dates by exact string and highlights
                // oldSelectDate.
                updateListDays(firstPrice.getDailyTicket());
            }
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        //title
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        gvTicket = (MyGridView) findViewById(R.id.gvTicket);
        gvMonth = (MyGridView) findViewById(R.id.gvMonth);
        tvShuzi = (TextView) findViewById(R.id.tvShuzi);
        rltJian = (RelativeLayout) findViewById(R.id.rltJian);
        rltJia = (RelativeLayout) findViewById(R.id.rltJia);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        gvWeek = (MyGridView) findViewById(R.id.gvWeek);
        gvDay = (MyGridView) findViewById(R.id.gvDay);
        tvKucun = (TextView) findViewById(R.id.tvKucun);
        // 星期表头
        List<String> weeks = new ArrayList<String>();
        weeks.add("日");
        weeks.add("一");
        weeks.add("二");
        weeks.add("三");
        weeks.add("四");
        weeks.add("五");
        weeks.add("六");
        myweeksAdapter = new myWeeksAdapter(HolidatExperienceDateActivity.this, (ArrayList) weeks);
        gvWeek.setAdapter(myweeksAdapter);
        rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        // The stock label shows zero until a day is chosen.
        setTextView(tvKucun, "0", "总库存", "件");
        ivBack.setOnClickListener(this);
        rltJian.setOnClickListener(this);
        rltJia.setOnClickListener(this);
        rltCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call.
                String callNum = "4000000000";
                String trim = callNum.trim();
                if (null == trim || trim.equals("")) {
                } else {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + trim));
                    startActivity(dialIntent);
                }
            }
        });
        rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //首先判断用户信息是否为空
                User user = UserService.get(HolidatExperienceDateActivity.this);
                // A login screen opens only when a stored user exists but has no phone number; a
                // null user falls through to the checks below.
                if(!Utils.isNull(user)){
                    if (Utils.isNull(user.getTelNum())) {
                        startActivity(new Intent(HolidatExperienceDateActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        return;
                    }
                }

                if (Utils.isNull(experienceDetail)) {
                    return;
                }
                if (Utils.isNull(experienceDetail.getData())) {
                    return;
                }
                // The price falls back to the earlier choice, so this check passes with an old
                // date alone. jumpToConfirmOrder still needs nowSelectDate, nowSelectPrice and
                // nowTicket, and it returns without navigating if any is missing.
                if (!Utils.isNull(nowSelectPrice)) {
                    proPrice = Double.parseDouble(nowSelectPrice);
                } else {
                    if (!Utils.isNull(oldSelectPrice)) {
                        proPrice = Double.parseDouble(oldSelectPrice);
                    } else {
                        showToast("还没有选择日期");
                        return;
                    }
                }
                jumpToConfirmOrder();
            }
        });
    }

    /**
     * Builds the commit Intent field by field; a missing required value makes it return silently
     * with no navigation, and only picUrl is optional.
     */
    private void jumpToConfirmOrder() {
        Intent intent = new Intent();
        intent.setClass(HolidatExperienceDateActivity.this, HolidayExperienceCommitActivity.class);
        if (!Utils.isNull(experienceDetail.getData().getName())) {
            intent.putExtra("prdName", experienceDetail.getData().getName());
        } else {
            return;
        }
        if (!Utils.isNull(nowSelectDate)) {
            intent.putExtra("goTime", nowSelectDate);
            intent.putExtra("fixPaySupport", fixPaySupport);
            intent.putExtra("djbPaySupport", djbPaySupport);
            intent.putExtra("wuyouPaySupport", wuyouPaySupport);
            intent.putExtra("couponSupport", couponSupport);
            intent.putExtra("cashPaySupport", cashPaySupport);
        } else {
            return;
        }

        if (!Utils.isNull(experienceDetail.getData().getStartTimeStr())) {
            intent.putExtra("startTimeStr", experienceDetail.getData().getStartTimeStr());
        } else {
            return;
        }
        if (!Utils.isNull(experienceDetail.getData().getEndTimeStr())) {
            intent.putExtra("endTimeStr", experienceDetail.getData().getEndTimeStr());
        } else {
            return;
        }
        if (!Utils.isNull(experienceDetail.getData().getHouseDesc())) {
            intent.putExtra("prdDesc", experienceDetail.getData().getHouseDesc());
        } else {
            return;
        }
        if (!Utils.isNull(nowTicket)) {
            intent.putExtra("ticketCode", nowTicket.getCode());
            intent.putExtra("ticketName", nowTicket.getName());
        } else {
            return;
        }
        // allPrice is the string CountPrice made from price times quantity, for example 150.0 × 2
        // gives "300.0".
        if (!Utils.isNull(allPrice)) {
            intent.putExtra("moneyPrice", allPrice);
        } else {
            return;
        }
        if (!Utils.isNull(nowSelectPrice)) {
            intent.putExtra("singlePrice", nowSelectPrice);
        } else {
            return;
        }
        if (!Utils.isNull(experienceDetail.getCode())) {
            intent.putExtra("prdCode", experienceDetail.getCode());
        } else {
            return;
        }
        if (!Utils.isNull(tvShuzi.getText().toString())) {
            intent.putExtra("prdNum", tvShuzi.getText().toString());
        } else {
            return;
        }
        if (!Utils.isNull(picUrl)) {
            intent.putExtra("picUrl", picUrl);
        }
        // finish() follows startActivity, so going back from the commit screen skips this one.
        HolidatExperienceDateActivity.this.startActivity(intent);
        HolidatExperienceDateActivity.this.finish();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // A result is returned only when both a ticket code and a day chosen on this
                // screen exist. nowSelectDate is set only by setTicketDaysCode, so a restored
                // oldSelectDate alone closes without a result.
                if (!Utils.isNull(nowTicketCode)) {
                    if (!Utils.isNull(nowSelectDate)) {
                        Intent intent = new Intent();
                        intent.putExtra("result", nowTicketCode);
                        intent.putExtra("resultDate", nowSelectDate);
                        intent.putExtra("resultPrice", nowSelectPrice);
                        intent.putExtra("resultStock", nowSelectStock);
                        intent.putExtra("resultPrdNum", tvShuzi.getText().toString());
                        // The caller recognises the returned data by the result code
                        // constants.DATE_BACK_DATA.
                        HolidatExperienceDateActivity.this.setResult(constants.DATE_BACK_DATA, intent);
                        HolidatExperienceDateActivity.this.finish();
                    } else {
                        HolidatExperienceDateActivity.this.finish();
                    }
                } else {
                    HolidatExperienceDateActivity.this.finish();
                }
                break;
            case R.id.rltJian:
                // The count is read back from the displayed text and clamped at 1; for example,
                // "1" becomes 0, which is raised back to 1.
                numText = tvShuzi.getText().toString();
                int jianNum = Integer.parseInt(numText);
                jianNum = jianNum - 1;
                if (jianNum < 1) {
                    jianNum = 1;
                }
                tvShuzi.setText(String.valueOf(jianNum));
                proNum = Double.parseDouble(tvShuzi.getText().toString());
                // The price again falls back from the current day to the earlier one; with
                // neither, a toast shows and the total is left unchanged.
                if (!Utils.isNull(nowSelectPrice)) {
                    proPrice = Double.parseDouble(nowSelectPrice);
                } else {
                    if (!Utils.isNull(oldSelectPrice)) {
                        proPrice = Double.parseDouble(oldSelectPrice);
                    } else {
                        showToast("还没有选择出发日期");
                        return;
                    }
                }
                CountPrice(proPrice, proNum);
                break;
            case R.id.rltJia:
                if (Utils.isNull(experienceDetail)) {
                    return;
                }
                if (Utils.isNull(experienceDetail.getData())) {
                    return;
                }
                // getStockNum is only checked for presence; the cap below uses the day stock and
                // saleLimit.
                if (Utils.isNull(experienceDetail.getData().getStockNum())) {
                    return;
                }
                numText = tvShuzi.getText().toString();
                int jiaNum = Integer.parseInt(numText);
                jiaNum = jiaNum + 1;
                if (Utils.isNull(nowSelectStock)) {
                    showToast("还没有选择出发日期");
                    return;
                }
                // Whichever limit is smaller applies. With saleLimit "5" and stock "3", a count of
                // 3 gives jiaNum 4 > 3, so a toast shows and the count stays at 3. With saleLimit
                // "2" and stock "10", a count of 2 gives 3 > 2, so the per-user toast shows.
                if (!Utils.isNull(saleLimit)) {
                    if (Integer.parseInt(saleLimit) >= Integer.parseInt(nowSelectStock)) {
                        if (!Utils.isNull(nowSelectStock)) {
                            if (jiaNum > Integer.parseInt(nowSelectStock)) {
                                showToast("购买数量达到上限");
                            } else {
                                tvShuzi.setText(String.valueOf(jiaNum > Integer.parseInt(nowSelectStock) ? nowSelectStock : jiaNum));
                            }
                        } else {
                            if (!Utils.isNull(oldSelectStock)) {
                                if (jiaNum > Integer.parseInt(oldSelectStock)) {
                                    showToast("购买数量达到上限");
                                } else {
                                    tvShuzi.setText(String.valueOf(jiaNum > Integer.parseInt(oldSelectStock) ? oldSelectStock : jiaNum));
                                }
                            } else {
                                showToast("还没有选择出发日期");
                                return;
                            }
                        }
                    } else {
                        if (!Utils.isNull(saleLimit)) {
                            if (jiaNum > Integer.parseInt(saleLimit)) {
                                showToast("单个用户限购" + saleLimit + "份");
                            } else {
                                tvShuzi.setText(String.valueOf(jiaNum > Integer.parseInt(saleLimit) ? saleLimit : jiaNum));
                            }
                        } else {
                            if (!Utils.isNull(saleLimit)) {
                                if (jiaNum > Integer.parseInt(saleLimit)) {
                                    showToast("单个用户限购" + saleLimit + "份");
                                } else {
                                    tvShuzi.setText(String.valueOf(jiaNum > Integer.parseInt(saleLimit) ? saleLimit : jiaNum));
                                }
                            } else {
                                showToast("还没有选择出发日期");
                                return;
                            }
                        }
                    }
                } else {
                    // With no per-user cap, only the chosen day's stock limits the count.
                    if (!Utils.isNull(nowSelectStock)) {
                        if (jiaNum > Integer.parseInt(nowSelectStock)) {
                            showToast("购买数量达到上限");
                        } else {
                            tvShuzi.setText(String.valueOf(jiaNum > Integer.parseInt(nowSelectStock) ? nowSelectStock : jiaNum));
                        }
                    } else {
                        if (!Utils.isNull(oldSelectStock)) {
                            if (jiaNum > Integer.parseInt(oldSelectStock)) {
                                showToast("购买数量达到上限");
                            } else {
                                tvShuzi.setText(String.valueOf(jiaNum > Integer.parseInt(oldSelectStock) ? oldSelectStock : jiaNum));
                            }
                        } else {
                            showToast("还没有选择出发日期");
                            return;
                        }
                    }
                }
                // The total is recomputed from the displayed count even when a cap blocked the
                // increase, so it simply repeats the previous value.
                proNum = Double.parseDouble(tvShuzi.getText().toString());
                if (!Utils.isNull(nowSelectPrice)) {
                    proPrice = Double.parseDouble(nowSelectPrice);
                } else {
                    if (!Utils.isNull(oldSelectPrice)) {
                        proPrice = Double.parseDouble(oldSelectPrice);
                    } else {
                        showToast("还没有选择出发日期");
                        return;
                    }
                }
                CountPrice(proPrice, proNum);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * Switching ticket clears nowSelectDate and shows a zero total, but nowSelectPrice and
     * nowSelectStock keep the previous day's values. The ticket is matched by code, since getCode
     * is dereferenced for every ticket. The month grid is then rebound to that ticket's DailyPrice
     * list and its first month is loaded.
     */
    public void setTicketCode(Ticket tickets) {
        nowSelectDate = null;
        CountPrice(0,0);
        nowTicketCode = tickets.getCode();
        nowTicket = tickets;
        for (int i = 0; i < experienceDetail.getData().getTicketList().size(); i++) {
            if (experienceDetail.getData().getTicketList().get(i).getCode().equals(tickets.getCode())) {
                myTicketMonthAdapter = new myTicketMonthSelectAdapter(HolidatExperienceDateActivity.this, (ArrayList) experienceDetail.getData().getTicketList().get(i).getDailyPrice());
                gvMonth.setAdapter(myTicketMonthAdapter);
                setTicketMonthCode(experienceDetail.getData().getTicketList().get(i).getDailyPrice().get(0));
            }

        }
    }

    private DailyTicket nowDailyTicket = null;
    /**
     * The ticket whose code and name go to the commit screen.
     */
    private Ticket nowTicket = null;
    private Double proNum;
    private Double proPrice;
    /**
     * String form of the last computed total, for example "0.0" after CountPrice(0, 0).
     */
    private String allPrice;
    private String nowSelectPrice;
    private String nowSelectDate;
    private String nowTicketCode;
    private String numText;
    private String nowYear;

    /**
     * Rebuilds the day grid for one month. Its first DailyTicket date supplies the year, so the
     * DailyTicket list must be non-empty.
     */
    public void setTicketMonthCode(DailyPrice dailyPrice) {
        nowMonth = dailyPrice.getMonth();
        firstDays = dailyPrice.getDailyTicket().get(0).getDate();
        listDays.clear();
        initDayFirst(firstDays, nowMonth);
        // The two-argument overload normalises server dates with getDateNoZero and highlights a
        // chosen day only if it falls in this month.
        updateListDays(dailyPrice.getDailyTicket(), dailyPrice.getMonth());

    }

    /**
     * Records the tapped day as the current choice; its price and stock must be numeric strings.
     */
    public void setTicketDaysCode(DailyTicket dailyTicket) {
        nowDailyTicket = dailyTicket;
        nowSelectDate = dailyTicket.getDate();
        nowSelectPrice = dailyTicket.getPrice();
        nowSelectStock = dailyTicket.getStock();

        setTextView(tvKucun, nowSelectStock, "库存", "件");
        // The count is lowered to the day's stock when it exceeds it. For example, a count of 5
        // with stock "3" becomes 3 and the total is price × 3. A stock of "0" sets the count to 0,
        // which the minus button later raises to 1.
        if (Double.parseDouble( tvShuzi.getText().toString())>Double.parseDouble(nowSelectStock)){
            tvShuzi.setText(nowSelectStock);
        }
        CountPrice(Double.parseDouble(dailyTicket.getPrice()), Double.parseDouble(tvShuzi.getText().toString()));
    }


    private void CountPrice(double price, double num) {
        // The double is concatenated into a string, so 199.5 × 2 gives "399.0", and it is parsed
        // again just below.
        allPrice = price * num + "";

        // The total goes through DateUtils.oidSaveTwoDian; getDianIntF and getDianIntB then
        // produce the texts for tvPercentRmbInt and tvPercentRmb.
        String dian = DateUtils.getDianIntF(DateUtils.oidSaveTwoDian(Double.parseDouble(allPrice)));
        String dianB = DateUtils.getDianIntB(DateUtils.oidSaveTwoDian(Double.parseDouble(allPrice)));

        setTextView(tvPercentRmbInt, dian, null, null);
        setTextView(tvPercentRmb, dianB, null, null);
    }


    private myTicketPersonSelectAdapter myTicketPersonAdapter;
    private myTicketMonthSelectAdapter myTicketMonthAdapter;
    private myDaysAdapter mydaysAdapter;
    // 票种
    private List<Ticket> ticketPersonlist = new ArrayList<Ticket>();
    // 票日期
    private List<DailyPrice> ticketMonthlist = new ArrayList<DailyPrice>();

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    private Date thisday = new Date();
    private MyGridView gvDay;
    private MyGridView gvWeek;
    private String firstDays;
    private TextView tvKucun;
    //日历控件
    private KCalendarNew calendar;
    private int calendarYear;
    private int calendarMonth;
    private Date calendarday;
    private String nowMonth;

    private myWeeksAdapter myweeksAdapter;
    /**
     * Shared backing list for the day grid: initDayFirst appends to it, the updateListDays
     * overloads edit its cells in place, and the adapters receive this same list.
     */
    List<DailyTicket> listDays = new ArrayList<DailyTicket>();

    /**
     * Fills listDays with one cell per grid slot for the month: leading placeholders dated
     * "<year>-<month>-0", then one cell per day with an unpadded day number. Every cell starts
     * with price and stock "0". It returns listDays itself.
     */
    private List<DailyTicket> initDayFirst(String firstday, String Newmonth) {

        //计算当月第一天是周几
        calendarYear = DateUtils.getYear(firstday);
        String month = DateUtils.getMonthNoYue(Newmonth);
        calendarMonth = Integer.parseInt(DateUtils.getStringMM(DateUtils.getMonthNoYue(Newmonth)));
        String dateFirst = calendarYear + "-" + month + "-01";
        calendarday = new Date(calendarYear, calendarMonth, 1);

        try {
            // If parsing dateFirst throws ParseException, the error is only printed and no cells
            // are added for this month.
            int week2 = Integer.parseInt(DateUtils.getWeekOfDate(DateUtils.stringToDate(dateFirst, "yyyy-MM-dd")));
            System.out.println("calendarYear=" + calendarYear + "calendarMonth=" + month + "weekday=" + week2);

            int days = DateUtils.getMonthDays(calendarYear + "", month);

            // week2 leading cells shift day 1 under its weekday. For example, week2 = 3 with 30
            // days loops i from 0 to 32: i = 0 to 2 are placeholders, i = 3 is day 1 and i = 32 is
            // day 30, for 33 cells.
            for (int i = 0; i < days + week2; i++) {
                int day = i - week2 + 1;
                if (day <= 0) {
                    DailyTicket dailyTicket = new DailyTicket(calendarYear + "-" + month + "-0", "0", "0");
                    listDays.add(dailyTicket);
                } else {
                    DailyTicket dailyTicket = new DailyTicket(calendarYear + "-" + month + "-" + day, "0", "0");
                    listDays.add(dailyTicket);
                }

            }
            System.out.println("当月日历list=" + listDays.toString());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return listDays;
    }


    //更新dailay价格和库存

    private void updateListDays(List<DailyTicket> listDays1) {
        // For each grid cell, every server entry is scanned and an exactly matching date copies in
        // its non-null price and stock. A server entry with a null date ends the method before the
        // adapter refresh.
        System.out.println("ddddddd=" + listDays1.toString());
        for (int i = 0; i < listDays.size(); i++) {

            for (int j = 0; j < listDays1.size(); j++) {
                String date = listDays1.get(j).getDate();
                String price = listDays1.get(j).getPrice();
                String stock = listDays1.get(j).getStock();
                if (Utils.isNull(date)) {
                    return;
                }
                if (listDays.get(i).getDate().equals(date)) {
                    if (!Utils.isNull(price)) {
                        listDays.get(i).setPrice(price);
                    }
                    if (!Utils.isNull(stock)) {
                        listDays.get(i).setStock(stock);
                    }
                }
            }
        }
        if (!Utils.isNull(oldSelectDate)) {
            // The adapter's change() reuses the existing adapter, highlighting oldSelectDate when
            // one was passed in.
            mydaysAdapter.change((ArrayList) listDays, oldSelectDate);
        } else {
            mydaysAdapter.change((ArrayList) listDays);
        }


    }

    // 更新dailay价格和库存

    private void updateListDays(List<DailyTicket> listDays1, String newMonth) {

        // Same merge as the one-argument overload, but each server date passes through
        // DateUtils.getDateNoZero first so it can equal the unpadded cell dates built by
        // initDayFirst. A null server date again returns before the grid refresh.
        for (int i = 0; i < listDays.size(); i++) {

            for (int j = 0; j < listDays1.size(); j++) {
                String date = listDays1.get(j).getDate();
                String price = listDays1.get(j).getPrice();
                String stock = listDays1.get(j).getStock();
                if (Utils.isNull(date)) {
                    return;
                }
                if (listDays.get(i).getDate().equals(DateUtils.getDateNoZero(date))) {
                    if (!Utils.isNull(price)) {
                        listDays.get(i).setPrice(price);
                    }
                    if (!Utils.isNull(stock)) {
                        listDays.get(i).setStock(stock);
                    }

                }

            }
        }

        // A day is highlighted only if it lies in the shown month. The current choice wins over
        // the earlier one, and the match requires newMonth to equal DateUtils.getMonths of that
        // date followed by "月".
        if (!Utils.isNull(nowSelectDate)) {

            if (newMonth.equals(DateUtils.getMonths(nowSelectDate) + "月")) {
                updatDayAdapter(nowSelectDate, listDays);
            } else {
                updatDayAdapter(listDays);
            }
        } else {
            if (!Utils.isNull(oldSelectDate)) {
                if (newMonth.equals(DateUtils.getMonths(oldSelectDate) + "月")) {
                    updatDayAdapter(oldSelectDate, listDays);
                } else {
                    updatDayAdapter(listDays);
                }
            } else {
                updatDayAdapter(listDays);
            }
        }

    }

    // 带参数跟新适配器

    public void updatDayAdapter(String oldSelectDate, List<DailyTicket> listDays) {
        // Unlike change(), a new adapter is built and set each time, replacing the mydaysAdapter
        // field; the parameter shadows the oldSelectDate field and may be either the current or
        // the earlier choice.
        System.out.println("dddddddddddddddddddddddddddddd111111");
        mydaysAdapter = new myDaysAdapter(HolidatExperienceDateActivity.this, (ArrayList) listDays, oldSelectDate);
        gvDay.setAdapter(mydaysAdapter);
    }

    // 不带参数跟新适配器
    public void updatDayAdapter(List<DailyTicket> listDays) {

        // Rebinds the day grid with no highlighted day, again replacing mydaysAdapter with a new
        // instance over the shared listDays.
        System.out.println("dddddddddddddddddddddddddddddd22222"+listDays.toString());
        mydaysAdapter = new myDaysAdapter(HolidatExperienceDateActivity.this, (ArrayList) listDays);
        gvDay.setAdapter(mydaysAdapter);
    }


}
