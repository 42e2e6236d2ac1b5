/*
 * A ticket purchase screen for a route product, built from the route detail passed in the intent
 * extra "bean". It shows months, a calendar grid of days with price and stock, and the ticket
 * types of the chosen day. Picking a month rebuilds listDays through setTicketMonthCode. Picking a
 * day through setTicketDaysCode records the now* date, price and stock, and resets the ticket
 * types. addTicket and minuesTicket keep the per-type counts in mapTicket, capped by the day's
 * stock. The confirm button filters mapTicket and hands the route, the counts as JSON and the date
 * to RouteIdentificationActivity.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.myWeeksAdapter;
import com.galdeto.adapter.rote.RoutemyDaysAdapter;
import com.galdeto.adapter.rote.RoutemyTicketMonthSelectAdapter;
import com.galdeto.adapter.rote.RoutemyTicketPersonSelectAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.order.Ticket;
import com.galdeto.entity.route.ResultRouteDetailEntity;
import com.galdeto.entity.route.RouteDailyPrice;
import com.galdeto.entity.route.RouteMouthvos;
import com.galdeto.entity.route.RouteScheduleVosBean;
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
 * 购票页面
 */
public class RouteDetailDateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private MyGridView gvMonth;
    private GridView gvTicket;
    /**
     * nowMonth holds a month label in the same form as DateUtils.getMonths(date) + "月", because
     * updateListDays compares the two; numText is only the last text read from the quantity view.
     */
    private String nowMonth, numText, saleLimit, oldMonth;
    private TextView tvShuzi, tvPercentRmbInt, tvPercentRmb;
    private RelativeLayout rltJian, rltJia;
    /**
     * proNum and proPrice are scratch values that the plus, minus and confirm handlers refill
     * before use; CountPrice takes them as arguments rather than reading these fields.
     */
    private Double proNum;
    private Double proPrice;
    /**
     * The now* values come from the day last picked in setTicketDaysCode and the old* values come
     * from the intent or stay unset; every price and stock lookup tries the now* value first and
     * falls back to the old* value.
     */
    private String oldTicketCode, oldSelectDate, nowSelectPrice, allPrice,
            oldSelectPrice, oldPrdNum, oldSelectStock, nowSelectStock, picUrl, nowSelectDate;
    private RoutemyTicketMonthSelectAdapter myTicketMonthAdapter;
    private RoutemyTicketPersonSelectAdapter myTicketPersonAdapter;

    private RelativeLayout rltCallService, rltConfirmOrder;
    private TextView tvBuy;
    private ResultRouteDetailEntity routeDetail;
    private String couponSupport, cashPaySupport, djbPaySupport,
            wuyouPaySupport, fixPaySupport;
    private MyGridView gvWeek, gvDay;
    private KCalendarNew calendar;
    private myWeeksAdapter myweeksAdapter;
    private RoutemyDaysAdapter mydaysAdapter;
    /**
     * calendarYear, calendarMonth and calendarday are recomputed by initDayFirst on every calendar
     * rebuild; none of the shown handlers read them.
     */
    private Date thisday = new Date();
    private int calendarYear, calendarMonth;
    private Date calendarday;
    /**
     * firstDays is any date inside the month being drawn; initDayFirst uses it only to take the
     * year.
     */
    private String firstDays, nowYear;//第一天
    /**
     * nowDailyTicket is the whole day object last passed to setTicketDaysCode, kept beside the
     * split-out date, price and stock strings.
     */
    private RouteDailyPrice nowDailyTicket = null;
    private Ticket nowTicket = null;
    private RelativeLayout rltXingChengType;
    private TextView tvXingChengType;
    private TextView tvKucun;
    /**
     * ticketPersonlist is the empty starting list for the ticket-type grid; setTicketDaysCode
     * replaces that adapter with one built on the chosen day's schedules.
     */
    private List<RouteScheduleVosBean> ticketPersonlist = new ArrayList<RouteScheduleVosBean>();
    private List<RouteMouthvos> ticketMonthlist = new ArrayList<RouteMouthvos>();
    /**
     * Image options that cache in memory and on disk and show the default home image both while
     * loading and when the URI is empty.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    /**
     * The handler overrides handleMessage with an empty body, so any message posted to it has no
     * effect.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 暂无需要处理的消息
        }
    };
    /**
     * listDays holds the calendar cells for the month on screen: leading blank cells, then one
     * cell per day, each starting with price and stock "0" until updateListDays copies real values
     * in.
     */
    List<RouteDailyPrice> listDays = new ArrayList<RouteDailyPrice>();
    /**
     * Defaults to "0" so that addTicket refuses every ticket until a day is picked: with an empty
     * selection it requires this stock to be above 0.
     */
    private String nowTicketstockCount = "0";
    /**
     * mapTicket holds the selected ticket types, each carrying its count in getNum; it is cleared
     * whenever a new day is picked.
     */
    private List<RouteScheduleVosBean> mapTicket = new ArrayList<RouteScheduleVosBean>();
    private String nowTicketCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initdata, because initdata sets adapters and backgrounds on
        // views that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_date_home);
        Intent intent = getIntent();
        // initdata dereferences routeDetail.getData() without a null check, so this extra must be
        // present.
        routeDetail = (ResultRouteDetailEntity) intent.getSerializableExtra("bean");
        oldSelectDate = intent.getStringExtra("oldSelectDate");
        oldPrdNum = intent.getStringExtra("oldPrdNum");
        picUrl = intent.getStringExtra("picUrl");
        initView();
        initdata();
    }

    private void initdata() {
        // Closes this page when the status "closePageAfterSaveOrderListener" is reported, so it
        // leaves the back stack once an order has been saved.
        setStatusChangeListener(status -> {
            if (status.equals("closePageAfterSaveOrderListener")) {
                finish();
            }
        });


        myTicketMonthAdapter = new RoutemyTicketMonthSelectAdapter(this,
                (ArrayList<RouteMouthvos>) ticketMonthlist);
        gvMonth.setAdapter(myTicketMonthAdapter);

        mydaysAdapter = new RoutemyDaysAdapter(this, (ArrayList<RouteDailyPrice>) listDays);
        gvDay.setAdapter(mydaysAdapter);

        myTicketPersonAdapter = new RoutemyTicketPersonSelectAdapter(this,
                (ArrayList<RouteScheduleVosBean>) ticketPersonlist);
        gvTicket.setAdapter(myTicketPersonAdapter);

        // Restores the quantity and the total only when a previous price exists; parseDouble then
        // also needs oldPrdNum to be numeric.
        if (!Utils.isNull(oldSelectPrice)) {
            tvShuzi.setText(oldPrdNum);
            CountPrice(Double.parseDouble(oldSelectPrice),
                    Double.parseDouble(oldPrdNum));
        }

        // The month grid is filled from the route's months only when no earlier ticket code is
        // set.
        if (Utils.isNull(oldTicketCode)) {
            myTicketMonthAdapter.change((ArrayList<RouteMouthvos>) routeDetail.getData()
                    .getMouthVos());
        }
        // With no month list the buy button is made unclickable and grey; unlike the empty-list
        // branch below, this branch leaves the text colour unchanged.
        if (Utils.isNull(routeDetail.getData().getMouthVos())) {
            rltConfirmOrder.setClickable(false);
            tvBuy.setBackground(getResources().getDrawable(
                    R.drawable.shapes_fankui_tc_de_hui));
        } else {

            if (Utils.isEqualsZero(routeDetail.getData().getMouthVos().size())) {
                rltConfirmOrder.setClickable(false);
                tvBuy.setBackground(getResources().getDrawable(
                        R.drawable.shapes_fankui_tc_de_hui));
                tvBuy.setTextColor(getResources().getColor(R.color.color_666));
            } else {
                rltConfirmOrder.setClickable(true);
                tvBuy.setBackground(getResources().getDrawable(
                        R.drawable.shapes_fankui_tc_man));
                tvBuy.setTextColor(getResources().getColor(R.color.white));

                // Builds a calendar only when the first month's first day exists and has a
                // schedule list, because firstDays is read from that day's first schedule.
                if (!Utils.isNull(routeDetail.getData().getMouthVos()
                        .get(0).getDailyPrice().get(0)) && !Utils.isNull(routeDetail.getData().getMouthVos()
                                        .get(0).getDailyPrice().get(0).getRouteScheduleVos())) {

                    if (Utils.isNull(routeDetail.getData().getMouthVos()
                            .get(0).getDailyPrice().get(0))) {
                        return;
                    }
                    // A month carried over in oldMonth wins over the first month in the route
                    // detail.
                    if (!Utils.isNull(oldMonth)) {
                        nowMonth = oldMonth;
                    } else {
                        nowMonth = routeDetail.getData().getMouthVos()
                                .get(0).getMouth();
                    }

                    firstDays = routeDetail.getData().getMouthVos()
                            .get(0).getDailyPrice().get(0).getRouteScheduleVos().get(0).getScheduleDate();
                    // listDays is cleared first because initDayFirst appends cells; without this,
                    // the old month's cells would stay in front of the new ones.
                    listDays.clear();
                    initDayFirst(firstDays, nowMonth);
                    updateListDays(routeDetail.getData().getMouthVos()
                            .get(0).getDailyPrice());
                }
            }
        }
        // Ends by calling setTicketMonthCode on the first month, which clears and rebuilds
        // listDays again, so the calendar finally shown comes from the two-argument
        // updateListDays.
        if (!Utils.isNull(routeDetail) && !Utils.isNull(routeDetail.getData()) && !Utils.isNull(routeDetail.getData().getMouthVos()) && !Utils.isEqualsZero(routeDetail.getData().getMouthVos().size())) {
            setTicketMonthCode(routeDetail.getData().getMouthVos().get(0));
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        gvTicket = (GridView) findViewById(R.id.gvTicket);
        gvMonth = (MyGridView) findViewById(R.id.gvMonth);
        tvShuzi = (TextView) findViewById(R.id.tvShuzi);
        rltJian = (RelativeLayout) findViewById(R.id.rltJian);
        rltJia = (RelativeLayout) findViewById(R.id.rltJia);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        gvWeek = (MyGridView) findViewById(R.id.gvWeek);
        gvDay = (MyGridView) findViewById(R.id.gvDay);

        rltXingChengType = (RelativeLayout) findViewById(R.id.rltXingChengType);
        tvXingChengType = (TextView) findViewById(R.id.tvXingChengType);
        tvKucun = (TextView) findViewById(R.id.tvKucun);

        // Seven column labels running Sunday to Saturday, laid over the day grid whose leading
        // blank cells come from initDayFirst.
        List<String> listWeeks = new ArrayList<String>();
        listWeeks.add("日");
        listWeeks.add("一");
        listWeeks.add("二");
        listWeeks.add("三");
        listWeeks.add("四");
        listWeeks.add("五");
        listWeeks.add("六");
        myweeksAdapter = new myWeeksAdapter(this, (ArrayList<String>) listWeeks);
        gvWeek.setAdapter(myweeksAdapter);
        rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        tvBuy = (TextView) findViewById(R.id.tvBuy);

        // The total-stock label starts at "0", with the labels meaning "total stock" and "pieces".
        setTextView(tvKucun, "0", "总库存", "件");
        ivBack.setOnClickListener(this);
        rltJian.setOnClickListener(this);
        rltJia.setOnClickListener(this);
        // Uses ACTION_DIAL, which opens the dialer with the fixed service number filled in and
        // leaves placing the call to the user.
        rltCallService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String num = "4001234567".trim();
                if (num != null && !num.equals("")) {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL",
                            Uri.parse("tel:" + num));
                    startActivity(phoneIntent);
                }
            }
        });
        rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens login only when a stored user exists but has no phone number; every other
                // case goes on to the order checks.
                User userEntity = UserService.get(RouteDetailDateActivity.this);
                if (!Utils.isNull(userEntity) && Utils.isNull(userEntity.getTelNum())) {
                    Intent intentLogin = new Intent(RouteDetailDateActivity.this,
                            LoginActivity.class);
                    startActivity(intentLogin);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                } else {
                    if (Utils.isNull(routeDetail)) {
                        return;
                    }
                    if (Utils.isNull(routeDetail.getData())) {
                        return;
                    }

                    // A price proves that a date has been picked; without one the user is told
                    // that no date is selected yet and nothing is submitted.
                    if (!Utils.isNull(nowSelectPrice)) {
                        proPrice = Double.parseDouble(nowSelectPrice);
                    } else if (!Utils.isNull(oldSelectPrice)) {
                        proPrice = Double.parseDouble(oldSelectPrice);
                    } else {
                        showToast("还没有选择日期");
                        return;
                    }
                    // Rebuilds mapTicket in place with only counts above zero, because
                    // minuesTicket leaves an entry at "0" instead of removing it. With counts "2"
                    // and "0", only the first type is sent.
                    List<RouteScheduleVosBean> templist = new ArrayList<RouteScheduleVosBean>();
                    templist.clear();
                    templist.addAll(mapTicket);
                    mapTicket.clear();
                    for (int i = 0; i < templist.size(); i++) {
                        if (Integer.parseInt(templist.get(i).getNum()) > 0) {
                            mapTicket.add(templist.get(i));
                        }
                    }
                    if (mapTicket.size() <= 0) {
                        showToast("请选择票型");
                        return;
                    } else {
                        jumpToConfirmOrder();
                    }
                }
            }
        });
    }

    /**
     * Sends the route detail, the selected ticket types serialized to JSON with Gson, and
     * nowSelectDate to the identification page; proPrice and the quantity view are not passed.
     */
    private void jumpToConfirmOrder() {
        Intent intent = new Intent();
        intent.setClass(RouteDetailDateActivity.this, RouteIdentificationActivity.class);
        Bundle bundle = new Bundle();
        if (Utils.isNull(routeDetail)) {
            return;
        }
        bundle.putSerializable("bean", routeDetail);
        bundle.putString("ticketStr", new Gson().toJson(mapTicket));
        bundle.putString("dateTime", nowSelectDate);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back returns nowSelectDate, nowSelectPrice and nowSelectStock with result code
            // DATE_BACK_DATA when a date is chosen, and just closes otherwise.
            case R.id.ivBack:
                if (!Utils.isNull(nowSelectDate)) {
                    if (!Utils.isNull(nowSelectDate)) {
                        Intent intent = new Intent();
                        intent.putExtra("resultDate", nowSelectDate);
                        intent.putExtra("resultPrice", nowSelectPrice);
                        intent.putExtra("resultStock", nowSelectStock);
                        setResult(constants.DATE_BACK_DATA, intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            // Plus raises the quantity by one, capped by stock or by the per-user limit saleLimit.
            // With saleLimit unset, stock "3" and quantity "3", numJia is 4 > 3, so "limit
            // reached" is shown and the text stays "3".
            case R.id.rltJia:
                if (Utils.isNull(routeDetail)) {
                    return;
                }
                if (Utils.isNull(routeDetail.getData())) {
                    return;
                }
                // The quantity text is only ever set by this code to an integer or to a numeric
                // stock or limit string, so parseInt can read it back.
                numText = tvShuzi.getText().toString();
                int numJia = Integer.parseInt(numText) + 1;
                if (Utils.isNull(nowSelectStock)) {
                    showToast("还没有选择出发日期");
                    return;
                } else {
                    if (Utils.isNull(saleLimit)) {
                        if (Utils.isNull(nowSelectStock)) {
                            if (Utils.isNull(oldSelectStock)) {
                                showToast("还没有选择出发日期");
                                return;
                            } else {
                                if (numJia > Integer.parseInt(oldSelectStock)) {
                                    showToast("购买数量达到上限");
                                } else {
                                    tvShuzi.setText(String.valueOf(numJia > Integer.parseInt(oldSelectStock) ? oldSelectStock : numJia));
                                }
                            }
                        } else {
                            if (numJia > Integer.parseInt(nowSelectStock)) {
                                showToast("购买数量达到上限");
                            } else {
                                tvShuzi.setText(String.valueOf(numJia > Integer.parseInt(nowSelectStock) ? nowSelectStock : numJia));
                            }
                        }
                    } else {
                        // When the per-user limit is at least the day's stock, the stock is the
                        // tighter cap and is applied; otherwise the limit is.
                        if (Integer.parseInt(saleLimit) >= Integer
                                .parseInt(nowSelectStock)) {
                            if (Utils.isNull(nowSelectStock)) {
                                if (Utils.isNull(oldSelectStock)) {
                                    showToast("还没有选择出发日期");
                                    return;
                                } else {
                                    if (numJia > Integer
                                            .parseInt(oldSelectStock)) {
                                        showToast("购买数量达到上限");
                                    } else {
                                        tvShuzi.setText(String.valueOf(numJia > Integer
                                                .parseInt(oldSelectStock) ? oldSelectStock : numJia));
                                    }
                                }
                            } else {
                                if (numJia > Integer
                                        .parseInt(nowSelectStock)) {
                                    showToast("购买数量达到上限");
                                } else {
                                    tvShuzi.setText(String.valueOf(numJia > Integer
                                            .parseInt(nowSelectStock) ? nowSelectStock : numJia));
                                }
                            }
                        } else {
                            if (Utils.isNull(saleLimit)) {
                                showToast("还没有选择出发日期");
                                return;
                            } else {
                                // Example: saleLimit "2", stock "10", quantity "2" gives numJia 3
                                // > 2, so "per-user limit 2" is shown and the quantity stays 2.
                                if (numJia > Integer.parseInt(saleLimit)) {
                                    showToast("单个用户限购" + saleLimit + "份");
                                } else {
                                    tvShuzi.setText(String.valueOf(numJia > Integer
                                            .parseInt(saleLimit) ? (saleLimit)
                                            : numJia));
                                }
                            }
                        }
                    }
                }
                // The total is recomputed from the displayed quantity even when the cap kept it
                // unchanged.
                proNum = Double.parseDouble(tvShuzi.getText().toString());
                if (!Utils.isNull(nowSelectPrice)) {
                    proPrice = Double.parseDouble(nowSelectPrice);
                } else if (!Utils.isNull(oldSelectPrice)) {
                    proPrice = Double.parseDouble(oldSelectPrice);
                } else {
                    showToast("还没有选择出发日期");
                    return;
                }
                CountPrice(proPrice, proNum);
                break;
            case R.id.rltJian:
                numText = tvShuzi.getText().toString();
                int numJian = Integer.parseInt(numText) - 1;
                // Minus never goes below 1: quantity "1" gives numJian 0, which is shown as 1.
                tvShuzi.setText(String.valueOf((numJian < 1 ? 1 : numJian)));

                proNum = Double.parseDouble(tvShuzi.getText().toString());
                if (!Utils.isNull(nowSelectPrice)) {
                    proPrice = Double.parseDouble(nowSelectPrice);
                } else if (!Utils.isNull(oldSelectPrice)) {
                    proPrice = Double.parseDouble(oldSelectPrice);
                } else {
                    showToast("还没有选择出发日期");
                    return;
                }
                CountPrice(proPrice, proNum);
                break;
            default:
                break;
        }
    }

    /**
     * onStart, onDestroy, onResume and onPause only forward to BaseActivity.
     */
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

    /**
     * Redraws the calendar for one month; the month's daily price list must not be empty, because
     * its first entry supplies the year.
     */
    public void setTicketMonthCode(RouteMouthvos mouthvos) {
        nowMonth = mouthvos.getMouth();
        firstDays = mouthvos.getDailyPrice().get(0).getDateTime();
        listDays.clear();
        initDayFirst(firstDays, nowMonth);
        updateListDays(mouthvos.getDailyPrice(), mouthvos.getMouth());
    }

    /**
     * Records the picked day as the current selection and shows the ticket types for that date.
     */
    public void setTicketDaysCode(RouteDailyPrice day) {
        nowDailyTicket = day;
        nowSelectDate = day.getDateTime();
        nowSelectPrice = day.getMinPriceStr();
        nowSelectStock = day.getStockCount();
        // The package row is hidden for a missing type or "packages_type_default"; any other type
        // shows the package name after "current travel date uses :".
        if (!Utils.isNull(day.getPackagesType())) {
            if (day.getPackagesType().equals("packages_type_default")) {
                rltXingChengType.setVisibility(View.GONE);
            } else {
                rltXingChengType.setVisibility(View.VISIBLE);
                setTextView(tvXingChengType, day.getPackagesName(), "当前出行日期使用 :", null);
            }
        } else {
            rltXingChengType.setVisibility(View.GONE);
        }
        // Selections are dropped so counts from another date cannot be submitted with this one;
        // the stock cap for addTicket switches to this day's stock.
        mapTicket.clear();
        nowTicketstockCount = day.getStockCount();
        System.out.println(day.toString());
        // A fresh adapter is built on the day's own schedule list rather than updating
        // ticketPersonlist.
        myTicketPersonAdapter = new RoutemyTicketPersonSelectAdapter(this,
                (ArrayList<RouteScheduleVosBean>) day.getRouteScheduleVos());
        gvTicket.setAdapter(myTicketPersonAdapter);
    }

    /**
     * Keeps allPrice as the string of the raw product, for example 199.5 * 2 gives "399.0". That
     * value is rounded by DateUtils.oidSaveTwoDian, and the two DateUtils.getDianInt helpers'
     * results go to the two price views.
     */
    private void CountPrice(double curPrice, double proNum) {
        allPrice = curPrice * proNum + "";
        String intF = DateUtils.getDianIntF(DateUtils
                .oidSaveTwoDian((Double.parseDouble(allPrice))));
        String intB = DateUtils.getDianIntB(DateUtils
                .oidSaveTwoDian((Double.parseDouble(allPrice))));
        setTextView(tvPercentRmbInt, intF, null, null);
        setTextView(tvPercentRmb, intB, null, null);
    }

    //填充当月日历
    private List<RouteDailyPrice> initDayFirst(String firstDay, String monthnow) {
        // The year comes from firstDay and the month from the month label, so firstDay must lie in
        // the same year as monthnow.
        calendarYear = DateUtils.getYear(firstDay);
        String monthThis = DateUtils.getMonthNoYue(monthnow);
        calendarMonth = Integer.parseInt(DateUtils.getStringMM(DateUtils
                .getMonthNoYue(monthnow)));
        // Date string of the 1st of the month, used only to find the weekday where the grid
        // starts.
        String dayOfMonth = calendarYear + "-" + monthThis + "-01";
        calendarday = new Date(calendarYear, calendarMonth, 1);
        try {
            int weekday = Integer.parseInt(DateUtils
                    .getWeekOfDate(DateUtils.stringToDate(dayOfMonth,
                            "yyyy-MM-dd")));
            System.out.println("calendarYear=" + calendarYear + "calendarMonth="
                    + monthThis + "weekday=" + weekday);
            int mdays = DateUtils.getMonthDays(calendarYear + "", monthThis);
            // The grid holds weekday blank cells plus one per day. With weekday 3 and 30 days
            // there are 33 cells: cells 0 to 2 get day "0" and cell 3 is day 1.
            for (int i = 0; i < mdays + weekday; i++) {
                RouteDailyPrice dayCell;
                if (i - weekday + 1 <= 0) {
                    dayCell = new RouteDailyPrice(calendarYear + "-" + monthThis
                            + "-0", "0", "0");
                } else {
                    // Day numbers carry no leading zero, for example "-5" rather than "-05", which
                    // is why the two-argument updateListDays compares against
                    // DateUtils.getDateNoZero.
                    dayCell = new RouteDailyPrice(calendarYear + "-" + monthThis
                            + "-" + (i - weekday + 1), "0", "0");
                }
                listDays.add(dayCell);
            }
            System.out.println("当月日历list=" + listDays.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns the same listDays field it filled; callers here ignore the return value.
        return listDays;

    }

    /**
     * Copies price and stock from the server days onto the cells whose date strings match exactly,
     * comparing every cell with every day.
     */
    private void updateListDays(List<RouteDailyPrice> nowMonthDaysList) {
        System.out.println("ddddddd=" + nowMonthDaysList.toString());
        for (int i = 0; i < listDays.size(); i++) {
            for (int j = 0; j < nowMonthDaysList.size(); j++) {
                String currentdays = nowMonthDaysList.get(j).getDateTime();
                String priceStr = nowMonthDaysList.get(j).getMinPriceStr();
                String StockCount = nowMonthDaysList.get(j).getStockCount();
                // A day without a date ends the whole method, skipping any cells not yet matched
                // and the adapter refresh below.
                if (Utils.isNull(currentdays)) {
                    return;
                } else {
                    if (listDays.get(i).getDateTime().equals(currentdays)) {
                        if (!Utils.isNull(priceStr)) {
                            listDays.get(i).setMinPriceStr(priceStr);
                        }
                        if (!Utils.isNull(StockCount)) {
                            listDays.get(i).setStockCount(StockCount);
                        }

                    }
                }
            }
        }
        // The previously chosen date is passed to the day adapter when present, without checking
        // that it lies in this month.
        if (!Utils.isNull(oldSelectDate)) {
            mydaysAdapter
                    .change((ArrayList<RouteDailyPrice>) listDays, oldSelectDate);
        } else {
            mydaysAdapter.change((ArrayList<RouteDailyPrice>) listDays);
        }
    }

    /**
     * Like the one-argument version, but it also copies package name, package type and schedules.
     * It matches on getDateNoZero(date) so that server dates with leading zeros line up with
     * initDayFirst's cells.
     */
    private void updateListDays(List<RouteDailyPrice> nowMonthDaysList,
                                String nowMonth) {
        for (int i = 0; i < listDays.size(); i++) {
            for (int j = 0; j < nowMonthDaysList.size(); j++) {
                String currentdays = nowMonthDaysList.get(j).getDateTime();
                String priceStr = nowMonthDaysList.get(j).getMinPriceStr();
                String StockCount = nowMonthDaysList.get(j).getStockCount();
                String packagesName = nowMonthDaysList.get(j).getPackagesName();
                String packagesType = nowMonthDaysList.get(j).getPackagesType();
                List<RouteScheduleVosBean> list = nowMonthDaysList.get(j).getRouteScheduleVos();
                // Returning here on a day without a date leaves the day grid showing the previous
                // adapter.
                if (Utils.isNull(currentdays)) {
                    return;
                } else {
                    if (listDays.get(i).getDateTime()
                            .equals(DateUtils.getDateNoZero(currentdays))) {
                        if (!Utils.isNull(priceStr)) {
                            listDays.get(i).setMinPriceStr(priceStr);
                        }
                        if (!Utils.isNull(StockCount)) {
                            listDays.get(i).setStockCount(StockCount);
                        }
                        if (!Utils.isNull(packagesName)) {
                            listDays.get(i).setPackagesName(packagesName);
                        }

                        if (!Utils.isNull(packagesType)) {
                            listDays.get(i).setPackagesType(packagesType);
                        }

                        if (!Utils.isNull(list)) {
                            listDays.get(i).setRouteScheduleVos(list);
                        }
                    }
                }
            }
        }

        // A selected date is highlighted only when its month label equals the displayed month;
        // nowSelectDate is checked before oldSelectDate, and this nowMonth is the parameter, not
        // the field.
        if (!Utils.isNull(nowSelectDate)) {
            if (nowMonth.equals(DateUtils.getMonths(nowSelectDate) + "月")) {
                updatDayAdapter(nowSelectDate, listDays);
            } else {
                updatDayAdapter(listDays);
            }
        } else {
            if (!Utils.isNull(oldSelectDate)) {
                if (nowMonth
                        .equals(DateUtils.getMonths(oldSelectDate) + "月")) {
                    updatDayAdapter(oldSelectDate, listDays);
                } else {
                    updatDayAdapter(listDays);
                }
            } else {
                updatDayAdapter(listDays);
            }
        }
    }

    /**
     * Each refresh builds a new adapter with the highlighted date instead of updating the existing
     * one.
     */
    public void updatDayAdapter(String selectDate, List<RouteDailyPrice> listDays) {
        System.out.println("dddddddddddddddddddddddddddddd111111");
        mydaysAdapter = new RoutemyDaysAdapter(this,
                (ArrayList<RouteDailyPrice>) listDays, selectDate);
        gvDay.setAdapter(mydaysAdapter);
    }

    /**
     * Same as the other overload but with no date highlighted.
     */
    public void updatDayAdapter(List<RouteDailyPrice> listDays) {
        System.out.println("dddddddddddddddddddddddddddddd22222" + listDays.toString());
        mydaysAdapter = new RoutemyDaysAdapter(this,
                (ArrayList<RouteDailyPrice>) listDays);
        gvDay.setAdapter(mydaysAdapter);
    }

    /**
     * A type is refused when sum already equals its own stock. The total across all selected types
     * must also stay within the day's stock. With stock 5 and selected counts 2 and 3,
     * selectedTotal is 5 and 6 > 5, so nothing is added.
     */
    public boolean addTicket(RouteScheduleVosBean t, String sum) {
        // The sum passed in is the type's current count, compared with that type's own stock
        // before any total is checked.
        if (Integer.parseInt(sum) == Integer.parseInt(t.getPersonStock())) {
            showToast("该票型库存不足");
            return false;
        } else {
            Integer selectedTotal = 0;
            boolean isChange = false;
            System.out.print("最大库存=" + nowTicketstockCount);
            // The first selection only needs the day's stock to be positive and at least sum + 1;
            // a refusal here shows no message.
            if (mapTicket.size() == 0) {
                if (Integer.parseInt(nowTicketstockCount) > 0 && Integer.parseInt(sum) + 1 <= Integer.parseInt(nowTicketstockCount)) {
                    t.setNum(Integer.parseInt(sum) + 1 + "");
                    mapTicket.add(t);
                    return true;
                } else {
                    return false;
                }
            } else {
                // Adds up the counts of every selected type to check that one more still fits
                // within the day's stock.
                for (int i = 0; i < mapTicket.size(); i++) {
                    selectedTotal += Integer.parseInt(mapTicket.get(i).getNum());
                }
                if ((selectedTotal + 1) <= Integer.parseInt(nowTicketstockCount)) {
                    System.out.print(selectedTotal + "?????1111111");
                } else {
                    return false;
                }
            }
            // A type already selected is matched by schedule code and gets t.getNum() + 1; t is
            // usually the object stored earlier, so this equals the stored count plus one.
            for (int i = 0; i < mapTicket.size(); i++) {
                if (t.getScheduleCode().equals(mapTicket.get(i).getScheduleCode())) {
                    mapTicket.get(i).setNum(Integer.parseInt(t.getNum()) + 1 + "");
                    isChange = true;
                    break;
                }
            }
            System.out.print(mapTicket.toString());
            // A type not yet selected is stored with count sum + 1, and the object passed in is
            // itself kept in mapTicket.
            if (!isChange) {
                t.setNum(Integer.parseInt(sum) + 1 + "");
                mapTicket.add(t);
            }
            return true;
        }
    }

    /**
     * Lowers a selected type's count by one. It returns false when sum is already 0, when nothing
     * is selected, or when the type's schedule code is not in mapTicket.
     */
    public boolean minuesTicket(RouteScheduleVosBean t, String sum) {
        boolean isChange = false;
        if (Integer.parseInt(sum) <= 0) {
            return false;
        }

        if (mapTicket.size() == 0) {
            return false;
        }
        for (int i = 0; i < mapTicket.size(); i++) {
            if (t.getScheduleCode().equals(mapTicket.get(i).getScheduleCode())) {
                mapTicket.get(i).setNum(Integer.parseInt(mapTicket.get(i).getNum()) - 1 + "");
                isChange = true;
                break;
            }
        }
        return isChange;
    }

    /**
     * Fixed page identifier returned through BaseActivity's getPageName.
     */
    @Override
    public String getPageName() {
        return "HolidayExperienceOrderPage";
    }

    public void setTicketCode(Ticket temp) {
    }
}
