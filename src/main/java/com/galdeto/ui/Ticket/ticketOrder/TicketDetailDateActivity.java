/*
 * Lets the user pick a travel day and ticket quantities for a ticket product passed in as a
 * serialized ResultTicketEntity, and shows one month of daily prices and stock as a calendar grid.
 * onCreate reads the extras, initView wires the views and click handlers, and initdata fills the
 * month strip and builds the first month's grid. The grid lives in the shared listDays: callers
 * clear it, initDayFirst appends padding and day cells, and an updateListDays overload copies
 * server prices and stock onto matching cells. setTicketDaysCode hands a chosen day back to the
 * caller through setResult, while addTicket and minuesTicket keep per-type counts in mapTicket,
 * which the confirm button filters and sends as JSON to RouteIdentificationActivity.
 */
package com.galdeto.ui.Ticket.ticketOrder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.myWeeksAdapter;
import com.galdeto.adapter.ticket.TicketMonthSelectAdapter;
import com.galdeto.adapter.ticket.TicketmyDaysAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.order.Ticket;
import com.galdeto.entity.route.RouteScheduleVosBean;
import com.galdeto.entity.ticket.ResultTicketEntity;
import com.galdeto.entity.ticket.ResultTicketEntity2;
import com.galdeto.entity.ticket.ResultTicketEntity3;
import com.galdeto.service.UserService;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteIdentificationActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.KCalendarNew;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TicketDetailDateActivity extends  BaseActivity implements View.OnClickListener {

	private ImageView ivBack;
	private TextView tvTitle;
	private MyGridView gvMonth;
	private TicketMonthSelectAdapter myTicketMonthAdapter;
	private TextView tvShuzi;
	private RelativeLayout rltJian;
	private RelativeLayout rltJia;
	private TextView tvPercentRmbInt;
	private TextView tvPercentRmb;
	private KCalendarNew calendar;

	private MyGridView gvWeek;
	private MyGridView gvDay;
	private myWeeksAdapter myweeksAdapter;
	private TicketmyDaysAdapter mydaysAdapter;
	private RelativeLayout rltXingChengType;
	private TextView tvXingChengType;

	private RelativeLayout rltCallService;
	private RelativeLayout rltConfirmOrder;
	private TextView tvBuy;
	private String wuyouPaySupport;
	private String djbPaySupport;
	/**
	 * 优惠券支付标记
	 */
	private String couponSupport;
	/**
	 * 现金支付标记
	 */
	private String cashPaySupport;
	private String fixPaySupport;
	/**
	 * 年
	 */
	private String nowYear;
	/**
	 * 月
	 */
	private String nowMonth;
	private String oldMonth;
	/** 年 */
	private int calendarYear;
	/** 月 */
	private int calendarMonth;
	/**
	 * 日期
	 */
	private Date calendarday;
	/**
	 * 上次选中的日期/价格/库存/数量
	 */
	private String oldSelectDate;
	private String oldSelectPrice;
	private String oldTicketCode;
	private String oldSelectStock;
	private String oldPrdNum;
	private Double proPrice;
	private Double proNum;

	/**
	 * 现在的日期/价格/库存/数量
	 */
	private String nowSelectDate;
	/**
	 * Set only by setTicketDaysCode; the quantity buttons and the confirm button prefer these over
	 * the old values.
	 */
	private String nowSelectPrice;
	private String nowTicketCode;

	private String nowSelectStock;
	private String saleLimit;
	private String numText;
	private TextView tvKucun;
	private String firstDays;// 当月的第一天
	private String allPrice;
	private String picUrl;
	/**
	 * 当前单日票的实体
	 */
	private ResultTicketEntity3 nowDailyTicket = null;

	/**
	 * 当前单月票的实体
	 */
	private Ticket nowTicket = null;

	/**
	 * 传进来的一堆一堆的票
	 */
	private ResultTicketEntity ticketEntity;

	/**
	 * 月信息的集合
	 */
	private List<ResultTicketEntity2> ticketMonthlist = new ArrayList<ResultTicketEntity2>();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();

	private Date thisday = new Date();// 今天的日期

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}
	};

	/**
	 * Calendar cells for the shown month, leading padding cells included; callers clear it before
	 * initDayFirst refills it, and it is handed to whichever day adapter is current.
	 */
	List<ResultTicketEntity3> listDays = new ArrayList<ResultTicketEntity3>();// 全部的日信息

	/**
	 * Total stock of the chosen day as a numeric string. It starts at "0", so addTicket turns down
	 * every ticket until setTicketDaysCode has stored a day's stock.
	 */
	private String nowTicketstockCount = "0";
	/**
	 * 缓存的数据集合
	 */
	private List<RouteScheduleVosBean> mapTicket = new ArrayList<RouteScheduleVosBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ticket_date_home);
		Intent intent = getIntent();
		// Extras from the opening screen: the ticket data, the earlier chosen date and quantity,
		// and an image URL. initView must run before initdata, because initdata writes to the
		// views that initView looks up.
		ticketEntity = (ResultTicketEntity) intent.getSerializableExtra("bean");
		oldSelectDate = intent.getStringExtra("oldSelectDate");
		oldPrdNum = intent.getStringExtra("oldPrdNum");
		picUrl = intent.getStringExtra("picUrl");

		initView();
		initdata();
	}

	private void initdata() {
		// Both grids start with adapters over the still empty lists; data is swapped in later
		// through change or, for days, by installing a new adapter.
		myTicketMonthAdapter = new TicketMonthSelectAdapter(this,
				(ArrayList<ResultTicketEntity2>) ticketMonthlist);
		gvMonth.setAdapter(myTicketMonthAdapter);

		mydaysAdapter = new TicketmyDaysAdapter(this,
				(ArrayList<ResultTicketEntity3>) listDays); // 日历

		gvDay.setAdapter(mydaysAdapter);

		// A price from an earlier choice restores the shown quantity and its total.
		if (!Utils.isNull(oldSelectPrice)) {
			tvShuzi.setText(oldPrdNum);
			CountPrice(Double.parseDouble(oldSelectPrice),
					Double.parseDouble(oldPrdNum));
		}

		// Without an earlier ticket code, the month strip is filled with the server's month list.
		if (Utils.isNull(oldTicketCode)) {
			myTicketMonthAdapter.change((ArrayList<ResultTicketEntity2>) ticketEntity
					.getData().getMonthList());

		}

		// Without any month data the buy button is left unclickable and drawn with the grey shape,
		// so no order can start.
		if (Utils.isNull(ticketEntity.getData().getMonthList())) {
			rltConfirmOrder.setClickable(false);
			tvBuy.setBackground(getResources().getDrawable(
					R.drawable.shapes_fankui_tc_de_hui));
		} else {
			if (Utils.isEqualsZero(ticketEntity.getData().getMonthList().size())) {
				rltConfirmOrder.setClickable(false);
				tvBuy.setBackground(getResources().getDrawable(
						R.drawable.shapes_fankui_tc_de_hui));
				tvBuy.setTextColor(getResources().getColor(R.color.color_666));

			} else {
				rltConfirmOrder.setClickable(true);
				tvBuy.setBackground(getResources().getDrawable(
						R.drawable.shapes_fankui_tc_man));
				tvBuy.setTextColor(getResources().getColor(R.color.white));

				// Stops unless the first month has a non-null first price entry, because that
				// entry's date supplies the year used to build the grid.
				if (Utils.isNull(ticketEntity) || Utils.isNull(ticketEntity.getData())
						|| Utils.isNull(ticketEntity.getData().getMonthList())
						|| Utils.isEqualsZero(ticketEntity.getData().getMonthList()
								.size())
						|| Utils.isNull(ticketEntity.getData().getMonthList().get(0))
						|| Utils.isNull(ticketEntity.getData().getMonthList().get(0)
								.getPriceList())
						|| Utils.isEqualsZero(ticketEntity.getData().getMonthList()
								.get(0).getPriceList().size())
						|| Utils.isNull(ticketEntity.getData().getMonthList().get(0)
								.getPriceList().get(0))
						|| Utils.isNull(ticketEntity.getData().getMonthList().get(0)
								.getPriceList().get(0))) {
					return;
				}
				if (Utils.isNull(ticketEntity.getData().getMonthList().get(0)
						.getPriceList().get(0))) {
					return;
				}
				// A stored oldMonth wins over the first month's description as the month label.
				if (!Utils.isNull(oldMonth)) {
					nowMonth = oldMonth;
				} else {
					nowMonth = ticketEntity.getData().getMonthList().get(0)
							.getMonthDesc();
				}
				firstDays = ticketEntity.getData().getMonthList().get(0)
						.getPriceList().get(0).getDate();// 当月第一天
				listDays.clear();
				initDayFirst(firstDays, nowMonth);
				updateListDays(ticketEntity.getData().getMonthList().get(0)
						.getPriceList());

			}
		}

		if (Utils.isNull(ticketEntity) || Utils.isNull(ticketEntity.getData())
				|| Utils.isNull(ticketEntity.getData().getMonthList())
				|| Utils.isEqualsZero(ticketEntity.getData().getMonthList().size())) {
			return;
		}
		// setTicketMonthCode rebuilds the same first month, this time matching dates through
		// DateUtils.getDateNoZero and installing a new day adapter, so the grid seen after
		// start-up comes from this call rather than from the block above.
		setTicketMonthCode(ticketEntity.getData().getMonthList().get(0));

	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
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
		// 这里的话，填充了周数据。

		List<String> weeksList = new ArrayList<String>();
		// Headers run Sunday to Saturday, so the padding built in initDayFirst lines up only if
		// DateUtils.getWeekOfDate counts Sunday as 0.
		weeksList.add("日");
		weeksList.add("一");
		weeksList.add("二");
		weeksList.add("三");
		weeksList.add("四");
		weeksList.add("五");
		weeksList.add("六");
		myweeksAdapter = new myWeeksAdapter(this,
				(ArrayList<String>) weeksList);
		gvWeek.setAdapter(myweeksAdapter);
		rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
		rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
		tvBuy = (TextView) findViewById(R.id.tvBuy);

		// The stock label starts at "0" with its label and unit texts until a day is known.
		setTextView(tvKucun, "0", "总库存", "件");
		ivBack.setOnClickListener(this);
		rltJian.setOnClickListener(this);
		rltJia.setOnClickListener(this);
		rltCallService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 用intent启动拨打电话 //
				String number = "4000000000";
				number = number.trim();// 去掉首尾空格
				if (number != null && !number.equals("")) {// 如果此号码不为空
					// ACTION_DIAL opens the dialer with the number filled in; the user still
					// places the call, so no call permission is needed.
					Intent intent1 = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + number));
					startActivity(intent1);
				}

			}
		});

		rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				{
					User user = UserService.get(TicketDetailDateActivity.this);
					// No stored user, or one without a phone number, is sent to login instead of the
					// order page.
					if (Utils.isNull(user) || Utils.isNull(user.getTelNum())) {
						startActivity(new Intent(
								TicketDetailDateActivity.this,
								LoginActivity.class));
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
						return;
					}
					if (Utils.isNull(ticketEntity)) {
						return;
					}
					if (Utils.isNull(ticketEntity.getData())) {
						return;
					}
					// A newly chosen day's price wins; without one the old price is used, and with
					// neither the order is refused with a toast asking for a date.
					if (!Utils.isNull(nowSelectPrice)) {
						proPrice = Double.parseDouble(nowSelectPrice);
					} else {
						if (Utils.isNull(oldSelectPrice)) {
							showToast("还没有选择日期");
							return;
						} else {
							proPrice = Double.parseDouble(oldSelectPrice);
						}
					}
					// Copies mapTicket, clears it, then re-adds only the types whose count parses
					// above 0, so entries that minuesTicket brought down to 0 are dropped from the
					// shared list itself; a count that is not a number makes Integer.parseInt
					// throw NumberFormatException.
					List<RouteScheduleVosBean> selectedTickets = new ArrayList<RouteScheduleVosBean>();
					selectedTickets.clear();
					selectedTickets.addAll(mapTicket);
					mapTicket.clear();
					for (int i = 0; i < selectedTickets.size(); i++) {
						if (Integer.parseInt(selectedTickets.get(i).getNum()) > 0) {
							mapTicket.add(selectedTickets.get(i));
						}
					}
					// Nothing left after filtering means no ticket type was picked, so the order
					// page is not opened.
					if (mapTicket.size() <= 0) {
						showToast("请选择票型");
						return;
					}
					jumpToConfirmOrder();
				}
			}
		});
	}

	/**
	 * Sends the product, the kept ticket types serialized by Gson as a JSON array, and
	 * nowSelectDate as dateTime.
	 */
	private void jumpToConfirmOrder() {
		Intent intent = new Intent();
		intent.setClass(TicketDetailDateActivity.this,
				RouteIdentificationActivity.class);
		Bundle bundle = new Bundle();
		// The Intent and Bundle are already built here, but nothing is started when there is no
		// product.
		if (Utils.isNull(ticketEntity)) {
			return;
		}
		bundle.putSerializable("bean", ticketEntity);
		bundle.putString("ticketStr", new Gson().toJson(mapTicket));
		bundle.putString("dateTime", nowSelectDate);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.rltJian:
			// The count is read from the label: "1" becomes 0 and is clamped back to 1, so the
			// quantity never drops below one.
			numText = tvShuzi.getText().toString();
			int jian = Integer.parseInt(numText);
			jian--;
			if (jian < 1) {
				jian = 1;
			}
			tvShuzi.setText(String.valueOf(jian));
			// The label is updated before the price check, so with no price at all the new count
			// shows while the total is left as it was.
			proNum = Double.parseDouble(tvShuzi.getText().toString());
			if (!Utils.isNull(nowSelectPrice)) {
				proPrice = Double.parseDouble(nowSelectPrice);
			} else {
				if (Utils.isNull(oldSelectPrice)) {
					showToast("还没有选择出发日期");
					return;
				}
				proPrice = Double.parseDouble(oldSelectPrice);
			}
			CountPrice(proPrice, proNum);

			break;
		case R.id.rltJia:
			if (Utils.isNull(ticketEntity)) {
				return;
			}
			if (Utils.isNull(ticketEntity.getData())) {
				return;
			}
			numText = tvShuzi.getText().toString();
			int add = Integer.parseInt(numText);
			add++;

			// Raising the count needs a chosen day's stock, which only setTicketDaysCode provides.
			if (Utils.isNull(nowSelectStock)) {
				showToast("还没有选择出发日期");
				return;
			}

			// With a purchase limit, the smaller of limit and stock caps the count. Stock 5 and
			// limit 3 take the limit branch, so going from 3 to 4 shows the per-user limit toast;
			// stock 2 and limit 3 cap by stock, so going from 2 to 3 shows the upper-limit toast.
			if (!Utils.isNull(saleLimit)) {
				int saleMonthLimit = Integer.parseInt(saleLimit);
				if (saleMonthLimit >= Integer.parseInt(nowSelectStock)) {
					if (!Utils.isNull(nowSelectStock)) {
						if (add > Integer.parseInt(nowSelectStock)) {
							showToast("购买数量达到上限");
						} else {
							tvShuzi.setText(String.valueOf(add > Integer
									.parseInt(nowSelectStock) ? nowSelectStock
									: add));
						}
					} else {
						if (Utils.isNull(oldSelectStock)) {
							showToast("还没有选择出发日期");
							return;
						} else {
							if (add > Integer.parseInt(oldSelectStock)) {
								showToast("购买数量达到上限");
							} else {
								tvShuzi.setText(String.valueOf(add > Integer
										.parseInt(oldSelectStock) ? oldSelectStock
										: add));
							}
						}
					}
				} else {
					if (Utils.isNull(saleLimit)) {
						showToast("还没有选择出发日期");
						return;
					} else {
						if (add > Integer.parseInt(saleLimit)) {
							showToast("单个用户限购" + saleLimit
									+ "份");
						} else {
							tvShuzi.setText(String.valueOf(add > Integer
									.parseInt(saleLimit) ? saleLimit : add));
						}
					}
				}
			} else {
				// Without a purchase limit, only the day's stock caps the count.
				if (!Utils.isNull(nowSelectStock)) {
					if (add > Integer.parseInt(nowSelectStock)) {
						showToast("购买数量达到上限");
					} else {
						tvShuzi.setText(String.valueOf(add > Integer
								.parseInt(nowSelectStock) ? nowSelectStock : add));
					}
				} else {
					if (Utils.isNull(oldSelectStock)) {
						showToast("还没有选择出发日期");
						return;
					} else {
						if (add > Integer.parseInt(oldSelectStock)) {
							showToast("购买数量达到上限");
						} else {
							tvShuzi.setText(String.valueOf(add > Integer
									.parseInt(oldSelectStock) ? oldSelectStock
									: add));
						}
					}
				}
			}
			// The count is read back from the label, so a refused increase recomputes the
			// unchanged total.
			proNum = Double.parseDouble(tvShuzi.getText().toString());
			if (!Utils.isNull(nowSelectPrice)) {
				proPrice = Double.parseDouble(nowSelectPrice);
			} else {
				if (Utils.isNull(oldSelectPrice)) {
					showToast("还没有选择出发日期");
					return;
				}
				proPrice = Double.parseDouble(oldSelectPrice);
			}
			CountPrice(proPrice, proNum);
			break;
		default:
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

	public void setTicketCode(Ticket nowTicket) {
	}

	/**
	 * Shows the given month. A missing description, price list or first price entry leaves the
	 * grid untouched; otherwise the grid is cleared, padded and filled from the month's prices,
	 * and updateListDays(List, String) picks the day to highlight.
	 */
	public void setTicketMonthCode(ResultTicketEntity2 nowTicketMonth) {
		if (Utils.isNull(nowTicketMonth)) {
			return;
		}
		if (Utils.isNull(nowTicketMonth.getMonthDesc())) {
			return;
		}
		if (Utils.isNull(nowTicketMonth.getPriceList())) {
			return;
		}
		if (Utils.isEqualsZero(nowTicketMonth.getPriceList().size())) {
			return;
		}
		if (Utils.isNull(nowTicketMonth.getPriceList().get(0))) {
			return;
		}

		nowMonth = nowTicketMonth.getMonthDesc();
		firstDays = nowTicketMonth.getPriceList().get(0).getDate();// 当月第一天
		listDays.clear();
		initDayFirst(firstDays, nowMonth);
		updateListDays(nowTicketMonth.getPriceList(),
				nowTicketMonth.getMonthDesc());

	}

	/**
	 * Stores the chosen day's date, price and stock. A date equal to oldSelectDate returns early
	 * and leaves the screen open; any other non-null date is sent back under result code
	 * constants.DATE_BACK_DATA with its ticket id, minimum and maximum counts and salable flag,
	 * and the screen is finished.
	 */
	public void setTicketDaysCode(final ResultTicketEntity3 nowDailyTicket) {
		this.nowDailyTicket = nowDailyTicket;
		nowSelectDate = nowDailyTicket.getDate();

		nowSelectPrice = nowDailyTicket.getPrice();
		nowSelectStock = nowDailyTicket.getStockNum();

		if (nowSelectDate.equals(oldSelectDate)) {

			return;
		}

		if (!Utils.isNull(nowSelectDate)) {
			if (!Utils.isNull(this.nowDailyTicket)) {
				Intent intent = new Intent();
				intent.putExtra("resultDate", nowSelectDate);
				intent.putExtra("resultTickeId", this.nowDailyTicket.getTicketId());
				intent.putExtra("resultPrice", nowSelectPrice);
				intent.putExtra("resultStock", nowSelectStock);
				intent.putExtra("minTickets", this.nowDailyTicket.getMinTickets());
				intent.putExtra("maxTickets", this.nowDailyTicket.getMaxTickets());
				intent.putExtra("isSalable", this.nowDailyTicket.getIsSalable());
				setResult(constants.DATE_BACK_DATA, intent);
				finish();
			} else {
				finish();
			}

		} else {
			finish();
		}

		// finish() only schedules the close, so these lines still run: the per-type counts are
		// dropped and the day's stock becomes the cap that addTicket checks.
		mapTicket.clear();

		nowTicketstockCount = nowDailyTicket.getStockNum();
		System.out.println(nowDailyTicket.toString());
	}

	/**
	 * The total is price times count, turned into a string by concatenation, so 120.0 times 2
	 * gives "240.0". That string is passed through DateUtils.oidSaveTwoDian, and the getDianIntF
	 * and getDianIntB results fill tvPercentRmbInt and tvPercentRmb.
	 */
	private void CountPrice(double oldScheduleprice, double PrdNum) {

		allPrice = oldScheduleprice * PrdNum + "";

		// 当前价格的效果
		String percentRmbF = DateUtils.getDianIntF(DateUtils
				.oidSaveTwoDian(Double.parseDouble(allPrice)));
		String percentRmbB = DateUtils.getDianIntB(DateUtils
				.oidSaveTwoDian(Double.parseDouble(allPrice)));
		setTextView(tvPercentRmbInt, percentRmbF, null, null);
		setTextView(tvPercentRmb, percentRmbB, null, null);
	}

	@Override
	public String getPageName() {
		return "HolidayExperienceOrderPage";
	}

	/**
	 * 按当月第一天的星期补齐空位，生成当月日历的日信息
	 */
	private List<ResultTicketEntity3> initDayFirst(String dateStr,
			String monthStr) {

		// The year comes from the first priced date and the month number from the month
		// description; both are stored on fields, as is calendarday.
		calendarYear = DateUtils.getYear(dateStr);// 得到年
		String calendarMonthStr = DateUtils.getMonthNoYue(monthStr);
		calendarMonth = Integer.parseInt(DateUtils.getStringMM(DateUtils
				.getMonthNoYue(monthStr)));// 得到月

		// A "year-month-01" string is parsed to find the weekday of the first of the month, which
		// sets how many padding cells lead the grid.
		String calendar = calendarYear + "-" + calendarMonthStr + "-" + "01";
		calendarday = new Date(calendarYear, calendarMonth, 1);

		int weekday = 0;
		try {
			weekday = Integer.parseInt(DateUtils.getWeekOfDate(DateUtils
					.stringToDate(calendar, "yyyy-MM-dd")));

			System.out.println("calendarYear=" + calendarYear
					+ "calendarMonth=" + calendarMonthStr + "weekday="
					+ weekday);
			int monthDay = DateUtils.getMonthDays(calendarYear + "",
					calendarMonthStr);// 当月多少天
			// The cell count is the days in the month plus the weekday padding. With weekday 3 and
			// 30 days, i runs from 0 to 32: i from 0 to 2 give placeholder cells with day "0", i 3
			// gives day 1 and i 32 gives day 30. Day numbers are plain ints, so day 1 ends in
			// "-1", not "-01".
			for (int i = 0; i < (monthDay + (weekday)); i++) {

				ResultTicketEntity3 ticketMonth = null;
				if (i - (weekday) + 1 <= 0) {
					ticketMonth = new ResultTicketEntity3(calendarYear + "-"
							+ calendarMonthStr + "-" + 0, "0", "0");
				} else {
					ticketMonth = new ResultTicketEntity3(calendarYear + "-"
							+ calendarMonthStr + "-" + (i - (weekday) + 1),
							"0", "0");
				}
				listDays.add(ticketMonth);
			}

			System.out
					.println("当月日历list=" + listDays.toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Callers ignore this return value and read listDays directly.
		return listDays;
	}

	/**
	 * Copies each non-null field of a server day onto the grid cell whose date string is exactly
	 * equal; cells without a match keep the values they were built with. A server day with a null
	 * date ends the method at once, skipping the remaining matches and the adapter refresh.
	 */
	private void updateListDays(List<ResultTicketEntity3> dateList) {
		System.out.println("ddddddd="
				+ dateList.toString());
		for (int i = 0; i < listDays.size(); i++) {
			for (int j = 0; j < dateList.size(); j++) {
				String date = dateList.get(j).getDate();
				String price = dateList.get(j).getPrice();
				String store = dateList.get(j).getStockNum();
				String maxTick = dateList.get(j).getMaxTickets();
				String minTick = dateList.get(j).getMinTickets();
				String isSale = dateList.get(j).getIsSalable();
				String ticketId = dateList.get(j).getTicketId();
				if (Utils.isNull(date)) {
					return;
				}
				if (listDays.get(i).getDate().equals(date)) {

					if (!Utils.isNull(price)) {
						listDays.get(i).setPrice(price);
					}
					if (!Utils.isNull(store)) {
						listDays.get(i).setStockNum(store);
					}
					if (!Utils.isNull(minTick)) {
						listDays.get(i).setMinTickets(minTick);
					}
					if (!Utils.isNull(maxTick)) {
						listDays.get(i).setMaxTickets(maxTick);
					}
					if (!Utils.isNull(isSale)) {
						listDays.get(i).setIsSalable(isSale);
					}
					if (!Utils.isNull(ticketId)) {
						listDays.get(i).setTicketId(ticketId);
					}

				}
			}
		}

		// The existing adapter is refreshed through change, with oldSelectDate passed when there
		// is one.
		if (!Utils.isNull(oldSelectDate)) {
			mydaysAdapter.change((ArrayList<ResultTicketEntity3>) listDays,
					oldSelectDate);
		} else {
			mydaysAdapter.change((ArrayList<ResultTicketEntity3>) listDays);
		}
	}

	/**
	 * Copies fields the same way as the other overload, but each server date passes through
	 * DateUtils.getDateNoZero before comparing. The date to highlight is the new selection if it
	 * lies in monthStr, otherwise the old one if it does, otherwise none.
	 */
	private void updateListDays(List<ResultTicketEntity3> dateList,
			String monthStr) {

		for (int i = 0; i < listDays.size(); i++) {
			for (int j = 0; j < dateList.size(); j++) {
				String date = dateList.get(j).getDate();
				String price = dateList.get(j).getPrice();
				String store = dateList.get(j).getStockNum();
				String maxTick = dateList.get(j).getMaxTickets();
				String minTick = dateList.get(j).getMinTickets();
				String isSale = dateList.get(j).getIsSalable();
				String ticketId = dateList.get(j).getTicketId();
				if (Utils.isNull(date)) {
					return;
				}
				if (listDays.get(i).getDate()
						.equals(DateUtils.getDateNoZero(date))) {
					if (!Utils.isNull(price)) {
						listDays.get(i).setPrice(price);
					}
					if (!Utils.isNull(store)) {
						listDays.get(i).setStockNum(store);
					}
					if (!Utils.isNull(minTick)) {
						listDays.get(i).setMinTickets(minTick);
					}
					if (!Utils.isNull(maxTick)) {
						listDays.get(i).setMaxTickets(maxTick);
					}
					if (!Utils.isNull(isSale)) {
						listDays.get(i).setIsSalable(isSale);
					}
					if (!Utils.isNull(ticketId)) {
						listDays.get(i).setTicketId(ticketId);
					}
					Utils.isNull(dateList);
				}
			}

		}

		if (!Utils.isNull(nowSelectDate)) {
			// A date counts as inside this month only when DateUtils.getMonths of it plus "月"
			// equals the month description.
			if (monthStr.equals(DateUtils.getMonths(nowSelectDate) + "月")) {
				updatDayAdapter(nowSelectDate, listDays);
			} else {
				updatDayAdapter(listDays);
			}
		} else {
			if (!Utils.isNull(oldSelectDate)) {
				if (monthStr.equals(DateUtils.getMonths(oldSelectDate) + "月")) {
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
	 * Replaces the grid's adapter with a new one that marks the given date; mydaysAdapter now
	 * points at it, so later change calls reach the visible adapter.
	 */
	public void updatDayAdapter(String nowSelectDate,
			List<ResultTicketEntity3> daysList) {
		System.out
				.println("dddddddddddddddddddddddddddddd111111");
		mydaysAdapter = new TicketmyDaysAdapter(this,
				(ArrayList<ResultTicketEntity3>) daysList, nowSelectDate);

		gvDay.setAdapter(mydaysAdapter);
	}

	public void updatDayAdapter(List<ResultTicketEntity3> daysList) {
		System.out.println("dddddddddddddddddddddddddddddd22222"
				+ daysList.toString());
		mydaysAdapter = new TicketmyDaysAdapter(this,
				(ArrayList<ResultTicketEntity3>) daysList);
		gvDay.setAdapter(mydaysAdapter);

	}

	/**
	 * Raises a ticket type's count by one, with tvNum as its shown count, and returns true when
	 * the count rose. It refuses when tvNum already equals the type's personStock, and when all
	 * kept counts plus one would exceed the day's total stock: with a total of 4 and kept counts 2
	 * and 1, one more is allowed and a second is refused. A type already in mapTicket, matched by
	 * scheduleCode, gets the passed ticket's own num plus one; a new type gets tvNum plus one and
	 * is added.
	 */
	public boolean addTicket(RouteScheduleVosBean ticket, String tvNum) {

		boolean areadScheduleId = false;
		int stockInt = Integer.parseInt(tvNum);
		if (stockInt == (Integer.parseInt(ticket.getPersonStock()))) {
			showToast("该票型库存不足");
			return false;
		}
		Integer countStock = 0;
		System.out.print("最大库存=" + nowTicketstockCount);
		if (mapTicket.size() == 0) {
			if (Integer.parseInt(nowTicketstockCount) > 0
					&& Integer.parseInt(tvNum) + 1 <= Integer
							.parseInt(nowTicketstockCount)) {
				ticket.setNum((Integer.parseInt(tvNum) + 1) + "");
				mapTicket.add(ticket);
				return true;
			} else {
				return false;
			}
		} else {

			for (int i = 0; i < mapTicket.size(); i++) {
				countStock += Integer.parseInt(mapTicket.get(i).getNum());// 总库存
			}
			if (countStock + 1 <= Integer.parseInt(nowTicketstockCount)) {
				System.out.print(countStock + "?????1111111");
				for (int i = 0; i < mapTicket.size(); i++) {
					if (ticket.getScheduleCode().equals(
							mapTicket.get(i).getScheduleCode())) {
						mapTicket.get(i).setNum(
								(Integer.parseInt(ticket.getNum()) + 1) + "");
						areadScheduleId = true;
						break;
					}
				}
				System.out.print(mapTicket.toString());
				if (!areadScheduleId) {
					ticket.setNum((Integer.parseInt(tvNum) + 1) + "");
					mapTicket.add(ticket);
				}
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Lowers by one the stored count of the kept entry with the same scheduleCode and returns
	 * whether one matched; the shown count num must be above 0. An entry may reach 0 and stays in
	 * mapTicket until the confirm button filters it out.
	 */
	public boolean minuesTicket(RouteScheduleVosBean ticket, String num) {

		boolean areadScheduleId = false;
		int stockInt = Integer.parseInt(num);
		if (stockInt > 0) {
			if (mapTicket.size() == 0) {
				return false;
			} else {
				int i;
				for (i = 0; i < mapTicket.size(); i++) {
					if (ticket.getScheduleCode().equals(
							mapTicket.get(i).getScheduleCode())) {
						mapTicket.get(i).setNum(
								(Integer.parseInt(mapTicket.get(i).getNum()) - 1)
										+ "");
						areadScheduleId = true;
						break;
					}
				}
			}
		} else {
			return false;
		}
		return areadScheduleId;

	}

}
