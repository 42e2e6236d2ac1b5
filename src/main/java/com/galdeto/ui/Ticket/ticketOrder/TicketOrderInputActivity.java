/*
 * Builds a single ticket order on one screen. It loads the ticket's price calendar, shows the
 * first sellable dates as up to four date tabs, fetches the sessions for the chosen date, limits
 * the quantity by stock or by session seats, keeps traveler rows in step with the quantity and
 * shows the running total. Network callbacks store parsed responses in fields and post message 200
 * (calendar) or 300 (sessions) to myHandler, which fills the views; filling the tabs starts the
 * session request, so the calls run calendar, then tabs, then sessions. The chosen date lives in
 * oldSelectTicket, the confirmed session in oldSelectChangci, and the quantity in the text of
 * tvShuzi. Confirming checks that each traveler row has an id number, asks the server to validate,
 * and on success opens the payment page.
 */
package com.galdeto.ui.Ticket.ticketOrder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.HorizontalScrollViewForTagMainAdapter;
import com.galdeto.adapter.rote.PopBSafesAdapter;
import com.galdeto.adapter.rote.PopBTicketsAdapter;
import com.galdeto.adapter.rote.XingchengSafeAdapter;
import com.galdeto.adapter.ticket.MyChangciListAdapter;
import com.galdeto.adapter.ticket.TicketAddTravelersAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigData;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.entity.order.Ticket;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.route.RouteInsurance;
import com.galdeto.entity.route.RouteScheduleVosBean;
import com.galdeto.entity.ticket.ResultTicketChangciBeanEntity;
import com.galdeto.entity.ticket.ResultTicketEntity;
import com.galdeto.entity.ticket.ResultTicketEntity2;
import com.galdeto.entity.ticket.ResultTicketEntity3;
import com.galdeto.entity.ticket.ResultTicketScreenEntity;
import com.galdeto.entity.ticket.ResultTicketScreenEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteAddTravelersActivity;
import com.galdeto.ui.Ticket.Scenery;
import com.galdeto.ui.WywlPay.PaymentForBuyTicketActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollViewForTagMain;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomRouteDetail;
import com.galdeto.widget.popupwindow.PopupWindowCenteLineCk;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 门票下单页
 */
@SuppressLint("HandlerLeak")
public class TicketOrderInputActivity extends BaseActivity implements OnClickListener {

    /**
     * Ticket type handed in as the "bean" extra. Its price seeds oldPrice, ruleDesc fills the tag
     * strip, isScreening decides whether a session must be picked, isMoreLinkman decides how many
     * traveler rows exist, and ticketId starts the calendar request and is later sent as the
     * product code.
     */
    private Scenery.Data.TicketListContent ticket;
    HorizontalScrollViewForTagMainAdapter mTagAdapter;
    MyHorizontalScrollViewForTagMain mTagHol;
    /**
     * tvShuzi is both the quantity display and the quantity source: comutedValue, the plus and
     * minus buttons and the session confirm all parse its text with Integer.parseInt, so it has to
     * hold a plain integer. tvChangci's text also acts as state, because handlers compare it with
     * fixed prompt strings.
     */
    private TextView tvPercentRmbInt, tvPercentRmb, tvShuzi, tvQveding, tvQvxiao, tvChangci;
    private RelativeLayout rltSelect, rltItem1, rltItem2, rltShowPersonAdd,
            rltItem3, rltItem4, rltHideShare, rltShare, rltConfirmOrder, rltJian,
            rltJia, rltMingxi, rltAllData;
    private ImageView ivBack;
    private TextView tvTicketName, tvTicketPrice, tvItem1Day, tvItem1Week,
            tvItem1Price, tvItem2Day, tvItem2Week, tvItem2Price, tvItem3Day,
            tvItem3Week, tvItem3Price, tvItem4Day, tvItem4Week, tvItem4Price,
            tvTicket, tvXieyi;
    private ContractStatusReceiver contractStatusReceiver;
    private LinearLayout lytShowTicket;
    /**
     * resultTicketEntity feeds the date tabs through message 200, while resultTicketEntityAll is a
     * second, separate parse of the same response that is handed unchanged to the full calendar
     * page.
     */
    ResultTicketEntity resultTicketEntity;
    ResultTicketEntity resultTicketEntityAll;
    /**
     * Latest parsed sessions response; message 300 copies its show list into listChangci.
     */
    ResultTicketScreenEntity resultTicketScreenEntity;
    /**
     * allPerson mirrors tvShuzi. onCreate starts it at 1, and comutedValue re-reads it from the
     * text before pricing, so setting the text first and the field second keeps both equal.
     */
    private int allPerson = 0;
    private double allPriceNoSafe = 0;
    private double allSafePrice = 0;
    /**
     * Order total, unit price times allPerson, sent to the payment page as the "price" extra.
     */
    private double allPrice = 0;

    private View mMenuView;
    private PopBTicketsAdapter popBTicketsAdapter;
    private PopBSafesAdapter popBSafesAdapter;
    private ListViewForScrollView customListView;
    private PopupWindowBottomRouteDetail popupWindowBottomRouteDetail;
    private PopupWindowCenteLineCk popupWindowCenteLineCk;
    private XingchengSafeAdapter xingchengSafeAdapter;

    private List<String> tagList = new ArrayList<String>();

    /**
     * Travelers returned by the traveler page. linkPerson copies from this list into listTraveler
     * and never changes it, so rows dropped when the quantity goes down come back when it goes up
     * again. Example: three travelers chosen, quantity 3 to 2 gives two rows; back to 3 gives all
     * three again.
     */
    private List<TravelerBean> listTraveler1 = new ArrayList<TravelerBean>();
    private List<TravelerBean> listTraveler = new ArrayList<TravelerBean>(); //存修改过的选中的联系人
    /**
     * Values returned by the full calendar page. oldPrice is the unit price comutedValue
     * multiplies. oldTicketId stays null until a calendar result arrives; after that fillFor
     * requests sessions for oldDate and oldTicketId instead of the first tab. updateItemView also
     * overwrites oldDate with the highlighted tab's day text.
     */
    private String oldDate, oldPrice, oldStock, oldTicketId, oldMinTickets, oldMaxTickets, oldIsSalable;
    private TicketAddTravelersAdapter myTravelerAdapter;

    /**
     * Rebuilt as a one-entry list right before payment and sent as JSON. safeList is only passed
     * to the cost detail popup.
     */
    private List<RouteScheduleVosBean> mapTicket = new ArrayList<RouteScheduleVosBean>();// 门票
    private List<RouteInsurance> safeList = new ArrayList<RouteInsurance>();// 保险
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.jpxl_bjyx)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.jpxl_bjyx)
            .build();
    private User user;
    private String ticketId;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private PopupWindowCenteReceipt menuWindowYuyue2;
    private String safeStr;
    private String ticketStr;
    /**
     * List behind the four date tabs; indexes 0 to 3 map to tabs 1 to 4, and entries past the
     * fourth are not shown.
     */
    private List<ResultTicketEntity3> dailyTicket = new ArrayList<ResultTicketEntity3>();
    /**
     * Copy of the sellable dates collected from the calendar. updateItem restores dailyTicket from
     * it before moving a calendar pick to the front.
     */
    private List<ResultTicketEntity3> dailyTicketDefalt = new ArrayList<ResultTicketEntity3>();
    private String sceneryId;

    /**
     * Created while the activity is built, so its messages run on that thread. Message 200 turns
     * the calendar into date tabs and 300 loads the session list; both stop without any message to
     * the user when any level of the parsed response is null or empty.
     */
    private Handler myHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 300:
                    if (Utils.isNull(resultTicketScreenEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultTicketScreenEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultTicketScreenEntity.getData().getShowList())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultTicketScreenEntity.getData().getShowList().size())) {
                        return;
                    }
                    // Clears and refills the same list object the adapter received in initData.
                    // The previous session's showId is passed so the adapter can mark it; null
                    // marks nothing.
                    listChangci.clear();
                    listChangci.addAll(resultTicketScreenEntity.getData().getShowList());
                    Utils.isNull(listChangci);
                    if (!Utils.isNull(oldSelectChangci)) {
                        myChangciListAdapter.change((ArrayList<ResultTicketScreenEntity2>) listChangci, oldSelectChangci.getShowId());
                    } else {
                        myChangciListAdapter.change((ArrayList<ResultTicketScreenEntity2>) listChangci, null);
                    }
                    break;
                case 200:
                    if (Utils.isNull(resultTicketEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultTicketEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultTicketEntity.getData().getMonthList())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultTicketEntity.getData().getMonthList().size())) {
                        return;
                    }

                    List<ResultTicketEntity2> childList = new ArrayList<>();

                    // Walks the months in order and, within each month, keeps every day whose
                    // price is above zero and whose isSalable is "T". The size check runs only
                    // after a whole month is done, so the list can exceed four. Example: month one
                    // gives 2 days and month two gives 5, so the loop stops with 7 entries and
                    // fillFor shows the first four.
                    outLoop:
                    for (int i = 0; i < resultTicketEntity.getData().getMonthList().size(); i++) {
                        if (Utils.isNull(resultTicketEntity.getData().getMonthList().get(i))) {
                            continue outLoop;
                        }
                        if (Utils.isNull(resultTicketEntity.getData().getMonthList().get(i).getPriceList())) {
                            continue outLoop;
                        }
                        if (Utils.isEqualsZero(resultTicketEntity.getData().getMonthList().get(i).getPriceList().size())) {
                            continue outLoop;
                        }
                        for (int j = 0; j < resultTicketEntity.getData().getMonthList().get(i).getPriceList().size(); j++) {
                            // The price string goes through Double.parseDouble, so a price that is
                            // not a number throws NumberFormatException here. Each kept entry goes
                            // into both the tab list and the default copy.
                            if (Double.parseDouble(resultTicketEntity.getData().getMonthList().get(i).getPriceList().get(j).getPrice()) > 0 &&
                                    resultTicketEntity.getData().getMonthList().get(i).getPriceList().get(j).getIsSalable().equals("T")) {
                                dailyTicket.add(resultTicketEntity.getData().getMonthList().get(i).getPriceList().get(j));
                                dailyTicketDefalt.add(resultTicketEntity.getData().getMonthList().get(i).getPriceList().get(j));
                            }
                        }
                        if (dailyTicket.size() >= 4) {
                            break outLoop;
                        }
                    }
                    // With at least one sellable day, fillFor(true) selects the first entry and
                    // requests its sessions, and updateItemView(1) highlights tab 1 and copies its
                    // day into oldDate. With none, fillFor(false) makes the confirm button
                    // unclickable.
                    if (!Utils.isEqualsZero(dailyTicket.size())) {
                        fillFor(dailyTicket, true);
                        updateItemView(1);
                    } else {
                        fillFor(dailyTicket, false);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    /**
     * Session list inside the rltShare sheet, backed by listChangci.
     */
    private ListViewForScrollView lvChangci;

    private MyChangciListAdapter myChangciListAdapter;

    private List<ResultTicketScreenEntity2> listChangci = new ArrayList<ResultTicketScreenEntity2>();
    /**
     * Entry of the chosen date, with its date, price, stock, min and max counts and ticket id. The
     * plus and minus buttons read its limits, and the order uses its date.
     */
    private ResultTicketEntity3 oldSelectTicket;
    /**
     * Session the user has confirmed. When set, the plus button uses its leftAmount as the cap and
     * the order sends it as screenJson.
     */
    private ResultTicketScreenEntity2 oldSelectChangci;
    /**
     * Session tapped in the sheet but not yet confirmed. setNowChangci sets it; tvQveding or the
     * popup promotes it to oldSelectChangci; closing the sheet clears it.
     */
    private ResultTicketScreenEntity2 nowSelectChangci;
    private String dateTime;
    private String realname;
    private String realphone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before initView and initData because initData reads ticket, and initView
        // runs first because initData writes into the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_input_info);
        // Both actions reach ContractStatusReceiver, but only the close action does anything
        // there.
        IntentFilter filter = new IntentFilter();
        filter.addAction("useCouponListener");
        filter.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        Intent intent = getIntent();
        sceneryId = intent.getStringExtra("sceneryId");
        ticketId = intent.getStringExtra("ticketId");
        ticket = (Scenery.Data.TicketListContent) intent.getSerializableExtra("bean");
        // The order starts at one ticket.
        allPerson = 1;
        initView();
        initData();
    }

    /**
     * Sets up the session adapter on the empty listChangci, shows name and price, builds the
     * notice tags, sets whether sessions can be picked, and starts the calendar request. The
     * isScreening check sits inside the ruleDesc branch, so it runs only when ruleDesc is
     * non-null.
     */
    private void initData() {
        myChangciListAdapter = new MyChangciListAdapter(this,
                (ArrayList<ResultTicketScreenEntity2>) listChangci, null);
        lvChangci.setAdapter(myChangciListAdapter);
        if (!Utils.isNull(ticket)) {
            setTextView(tvTicketName, ticket.ticketName, null, null);
            setTextView(tvTicketPrice, ticket.price, null, null);
            oldPrice = ticket.price;
            if (!Utils.isNull(ticket.ruleDesc)) {//注意事项
                // A notice without the pipe character becomes a single tag.
                if (!ticket.ruleDesc.trim().contains("|")) {
                    tagList.add(ticket.ruleDesc);
                    initDataFacility((ArrayList) tagList);
                } else {
                    // split takes a regular expression, so the pipe is escaped to split on the
                    // literal character. Example: "A|B|C" gives three tags A, B and C.
                    String[] bean1 = ticket.ruleDesc.trim().split("\\|");
                    for (int i = 0; i < bean1.length; i++) {
                        tagList.add(bean1[i]);
                    }
                    initDataFacility((ArrayList) tagList);
                }
                // "F" means no session is needed: the session row stops responding to clicks and
                // shows the fixed no-session text, which the plus button and the session sheet
                // test for.
                if (ticket.isScreening.equals("F")) {
                    //不可选择场次
                    rltSelect.setClickable(false);
                    setTextView(tvChangci, "该票型无须选择场次", null, null);
                } else {
                    rltSelect.setClickable(true);
                }
            }

            // Every date tab, session and price change that follows starts from this calendar
            // response.
            if (!Utils.isNull(ticket.ticketId)) {
                getPriceSchedule(ticket.ticketId);
            }
        }
        linkPerson();
        // comutedValue parses oldPrice, which was copied from ticket.price above.
        comutedValue();
        // Opens, through DateUtils.JumpAll, an address made of a fixed base and
        // ConfigData.TEL_KEFU.
        rltMingxi.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                DateUtils.JumpAll(TicketOrderInputActivity.this,
                        "http://wap.tickets.example" + ConfigData.TEL_KEFU);
            }
        });
    }

    /**
     * Binds the views and attaches every click handler. The handlers read fields that initData and
     * the network callbacks fill later, which is why many of them test for null first.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);

        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        rltSelect = (RelativeLayout) findViewById(R.id.rltSelect);
        tvChangci = (TextView) findViewById(R.id.tvChangci);
        rltShowPersonAdd = (RelativeLayout) findViewById(R.id.rltShowPersonAdd);
        tvShuzi = (TextView) findViewById(R.id.tvShuzi);
        rltJian = (RelativeLayout) findViewById(R.id.rltJian);
        rltJia = (RelativeLayout) findViewById(R.id.rltJia);
        tvTicketName = (TextView) findViewById(R.id.tvTicketName);
        tvTicketPrice = (TextView) findViewById(R.id.tvTicketPrice);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        tvQveding = (TextView) findViewById(R.id.tvQveding);
        tvQvxiao = (TextView) findViewById(R.id.tvQvxiao);
        lvChangci = (ListViewForScrollView) findViewById(R.id.lvChangci);
        mTagHol = (MyHorizontalScrollViewForTagMain) findViewById(R.id.holForFacility);


        lytShowTicket = (LinearLayout) findViewById(R.id.lytShowTicket);
        tvTicket = (TextView) findViewById(R.id.tvTicket);
        //建立选项卡
        rltItem1 = (RelativeLayout) findViewById(R.id.rltItem1);
        tvItem1Day = (TextView) findViewById(R.id.tvItem1Day);
        tvItem1Week = (TextView) findViewById(R.id.tvItem1Week);
        tvItem1Price = (TextView) findViewById(R.id.tvItem1Price);
        rltItem2 = (RelativeLayout) findViewById(R.id.rltItem2);
        tvItem2Day = (TextView) findViewById(R.id.tvItem2Day);
        tvItem2Week = (TextView) findViewById(R.id.tvItem2Week);
        tvItem2Price = (TextView) findViewById(R.id.tvItem2Price);

        rltItem3 = (RelativeLayout) findViewById(R.id.rltItem3);
        tvItem3Day = (TextView) findViewById(R.id.tvItem3Day);
        tvItem3Week = (TextView) findViewById(R.id.tvItem3Week);
        tvItem3Price = (TextView) findViewById(R.id.tvItem3Price);
        rltItem4 = (RelativeLayout) findViewById(R.id.rltItem4);
        tvItem4Day = (TextView) findViewById(R.id.tvItem4Day);
        tvItem4Week = (TextView) findViewById(R.id.tvItem4Week);
        tvItem4Price = (TextView) findViewById(R.id.tvItem4Price);
        rltAllData = (RelativeLayout) findViewById(R.id.rltAllData);
        tvXieyi = (TextView) findViewById(R.id.tvXieyi);
        // Opens the booking notice in WebViewActivity with a title, the ticket id and a fixed page
        // address.
        tvXieyi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(TicketOrderInputActivity.this,
                        WebViewActivity.class);
                intent.putExtra("title", "预订须知");
                intent.putExtra("ticketId", ticketId);
                intent.putExtra("webUrl", "http://wap.tickets.example/html/ticket/indexBook.html");
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);
        // Opens the full price calendar. A hidden first tab means no sellable dates, so a toast is
        // shown instead.
        rltAllData.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (rltItem1.getVisibility() == View.GONE) {
                    showToast("暂无班期");
                    return;
                }
                Intent intent = new Intent(TicketOrderInputActivity.this, TicketDetailDateActivity.class);
                Bundle resultBundle = new Bundle();
                // Without a parsed calendar nothing opens, even when the tabs are visible.
                if (Utils.isNull(resultTicketEntity)) {
                    return;
                }
                // Sends the untouched calendar copy plus the current date in the form
                // DateUtils.getDateNoZero makes. The page replies through onActivityResult with
                // DATE_BACK_DATA as the result code.
                resultBundle.putSerializable("bean", resultTicketEntityAll);
                if (!Utils.isNull(oldSelectTicket)) {
                    resultBundle.putString("oldSelectDate", DateUtils.getDateNoZero(oldSelectTicket.getDate()));
                }
                intent.putExtras(resultBundle);
                startActivityForResult(intent, 1118);
            }
        });
        // Closing the sheet, by its background or by the cancel text, drops the pending pick and
        // keeps the session confirmed earlier.
        rltHideShare.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                nowSelectChangci = null;
                rltShare.setVisibility(View.GONE);
            }
        });
        tvQvxiao.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                nowSelectChangci = null;
                rltShare.setVisibility(View.GONE);
            }
        });
        // Confirms the pending session. If its seats cover the current quantity it becomes the
        // chosen session at once; otherwise a popup asks whether to take it anyway and cut the
        // quantity to its seats. Example: quantity 3 and leftAmount 2 open the popup.
        tvQveding.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (!Utils.isNull(nowSelectChangci)) {
                    int j = Integer.parseInt(tvShuzi.getText().toString().trim());
                    // leftAmount arrives as a string and is parsed as an int for the comparison.
                    if (Integer.parseInt(nowSelectChangci.getLeftAmount()) >= j) {
                        oldSelectChangci = nowSelectChangci;
                        setTextView(tvChangci, oldSelectChangci.getShowBeginTime(), "场次 ", "  剩余" + oldSelectChangci.getLeftAmount() + "张");
                        rltShare.setVisibility(View.GONE);
                    } else {
                        showPopupWindowCenterChangeChangci();
                    }
                    rltShare.setVisibility(View.GONE);
                } else {
                    showToast("您还没有选择场次");
                }
            }
        });
        // Tab clicks highlight the tab, then look up the dailyTicket entry with the same index.
        // Only when its date differs from the chosen one is the confirmed session dropped, the
        // entry made current and its sessions fetched, so clicking the tab already chosen sends no
        // request.
        rltItem1.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                updateItemView(1);
                if (!Utils.isNull(dailyTicket)) {
                    if (!Utils.isEqualsZero(dailyTicket.size())) {
                        if (!dailyTicket.get(0).getDate().equals(oldSelectTicket.getDate())) {
                            oldSelectChangci = null;
                            oldSelectTicket = dailyTicket.get(0);
                            getTicketScreen(oldSelectTicket.getDate(), oldSelectTicket.getTicketId());
                        }
                    }
                }
            }
        });
        rltItem2.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                updateItemView(2);
                if (!Utils.isNull(dailyTicket)) {
                    if (!Utils.isEqualsZero(dailyTicket.size())) {
                        if (!dailyTicket.get(1).getDate().equals(oldSelectTicket.getDate())) {
                            oldSelectChangci = null;
                            oldSelectTicket = dailyTicket.get(1);
                            getTicketScreen(oldSelectTicket.getDate(), oldSelectTicket.getTicketId());
                        }
                    }
                }

            }
        });
        rltItem3.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                updateItemView(3);
                if (!Utils.isNull(dailyTicket)) {
                    if (!Utils.isEqualsZero(dailyTicket.size())) {
                        if (!dailyTicket.get(2).getDate().equals(oldSelectTicket.getDate())) {
                            oldSelectChangci = null;
                            oldSelectTicket = dailyTicket.get(2);
                            getTicketScreen(oldSelectTicket.getDate(), oldSelectTicket.getTicketId());
                        }
                    }
                }
            }
        });
        rltItem4.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                updateItemView(4);
                if (!Utils.isNull(dailyTicket)) {
                    if (!Utils.isEqualsZero(dailyTicket.size())) {
                        if (!dailyTicket.get(3).getDate().equals(oldSelectTicket.getDate())) {
                            oldSelectChangci = null;
                            oldSelectTicket = dailyTicket.get(3);
                            getTicketScreen(oldSelectTicket.getDate(), oldSelectTicket.getTicketId());
                        }
                    }
                }
            }
        });

        // Opens the session sheet only when sessions are loaded and the ticket needs one; the
        // fixed no-session text blocks it. The confirmed session, if any, is marked in the list.
        rltSelect.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                if (!Utils.isNull(listChangci)) {
                    if (!Utils.isEqualsZero(listChangci.size())) {
                        if (!tvChangci.getText().toString().equals("该票型无须选择场次")) {
                            if (!Utils.isNull(oldSelectChangci)) {
                                myChangciListAdapter.change((ArrayList<ResultTicketScreenEntity2>) listChangci, oldSelectChangci.getShowId());
                            } else {
                                myChangciListAdapter.change((ArrayList<ResultTicketScreenEntity2>) listChangci, null);
                            }
                            rltShare.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
        // Raises the quantity by one within the allowed cap. When a session is needed and the
        // label still shows the pick-a-session prompt, it asks for a session first.
        rltJia.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The prompt text is compared after trim. getTicketScreen sets this prompt on each
                // successful sessions response, so a new date requires a new pick.
                if (!tvChangci.getText().toString().trim().equals("该票型无须选择场次")) {
                    if (tvChangci.getText().toString().trim().equals("请选择场次")) {
                        showToast("请您先选择场次");
                        return;
                    }
                }
                int j = Integer.parseInt(tvShuzi.getText().toString().trim());
                // Both caps start at 0, so when the needed values are missing any quantity already
                // counts as full and the toast appears.
                int maxPerson = 0, maxPerson2 = 0;
                if (!Utils.isNull(oldSelectChangci)) {
                    if (!Utils.isNull(oldSelectChangci.getLeftAmount())) {
                        maxPerson = Integer.parseInt(oldSelectChangci.getLeftAmount());
                    }
                }
                if (!Utils.isNull(oldSelectTicket)) {
                    if (!Utils.isNull(oldSelectTicket.getMaxTickets())) {
                        // Without a session the cap is the smaller of maxTickets and stockNum.
                        // Example: maxTickets 5 and stockNum 3 give 3, so the button stops at 3.
                        maxPerson2 = Integer.parseInt(oldSelectTicket.getMaxTickets()) < Integer.parseInt(oldSelectTicket.getStockNum())
                                ? Integer.parseInt(oldSelectTicket.getMaxTickets())
                                : Integer.parseInt(oldSelectTicket.getStockNum());
                    }
                }
                // A confirmed session uses its leftAmount as the cap instead of the date limits.
                // After a step, linkPerson resizes the traveler rows and comutedValue reprices.
                if (Utils.isNull(oldSelectChangci)) {
                    if (j >= maxPerson2) {
                        showToast("该日期没有多余票量了~");
                    } else {
                        j = j + 1;
                        setTextView(tvShuzi, j + "", null, null);
                        allPerson = j;
                        linkPerson();
                        comutedValue();
                    }
                } else {
                    if (j >= maxPerson) {
                        showToast("该场次没有多余票量了~");
                    } else {
                        j = j + 1;
                        setTextView(tvShuzi, j + "", null, null);
                        allPerson = j;
                        linkPerson();
                        comutedValue();
                    }
                }
            }
        });
        // Lowers the quantity by one, but only after a date is chosen.
        rltJian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!Utils.isNull(oldSelectTicket)) {
                    int j = Integer.parseInt(tvShuzi.getText().toString()
                            .trim());
                    int minPerson = 1;
                    if (!Utils.isNull(oldSelectTicket.getMinTickets())) {
                        minPerson = Integer.parseInt(oldSelectTicket.getMinTickets());
                    }
                    // A quantity of 1 gives a toast. Otherwise it drops only while above
                    // minTickets; at or below that it stays without a toast. Example: minTickets 2
                    // lets 3 go to 2 and leaves 2 unchanged.
                    if (j == 1) {

                        showToast("不能再少了~");
                    } else if (j > minPerson) {
                        j = j - 1;
                        setTextView(tvShuzi, j + "", null, null);
                        allPerson = j;
                        linkPerson();
                        comutedValue();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_CANCELED:// 没结果

                break;
            // The traveler JSON is parsed twice into separate lists. linkPerson then rebuilds
            // listTraveler from listTraveler1 to fit the current quantity.
            case constants.ADD_TRAVEL_BACK_DATA:// 只修改出行人
                String travelersJson = data.getExtras().getString("listJson");
                Gson gson = new Gson();
                Type listType = new TypeToken<List<TravelerBean>>() {
                }.getType();
                listTraveler = gson.fromJson(travelersJson, listType);

                listTraveler1 = gson.fromJson(travelersJson, listType);
                linkPerson();
                break;
            // Stores the calendar pick. If its date differs from the chosen entry, a new entry is
            // built from the returned values, the confirmed session is dropped and sessions for
            // the new date are fetched.
            case constants.DATE_BACK_DATA:// 选择日期
                oldDate = data.getExtras().getString("resultDate");
                oldPrice = data.getExtras().getString("resultPrice");
                oldStock = data.getExtras().getString("resultStock");
                oldTicketId = data.getExtras().getString("resultTickeId");
                oldMinTickets = data.getExtras().getString("minTickets");
                oldMaxTickets = data.getExtras().getString("maxTickets");
                oldIsSalable = data.getExtras().getString("isSalable");
                if (!Utils.isNull(oldSelectTicket)) {
                    if (!Utils.isNull(oldSelectTicket.getDate())) {
                        if (!oldDate.equals(oldSelectTicket.getDate())) {
                            oldSelectChangci = null;
                            oldSelectTicket = new ResultTicketEntity3();
                            oldSelectTicket.setDate(oldDate);
                            oldSelectTicket.setPrice(oldPrice);
                            oldSelectTicket.setStockNum(oldStock);
                            oldSelectTicket.setMinTickets(oldMinTickets);
                            oldSelectTicket.setMaxTickets(oldMaxTickets);
                            oldSelectTicket.setIsSalable(oldIsSalable);
                            oldSelectTicket.setTicketId(oldTicketId);
                            getTicketScreen(oldDate, oldTicketId);
                        }
                    }
                }
                //选中tiem1
                setTicketName(oldDate);
                // Moves the chosen entry to the first tab. Its fillFor call requests sessions
                // again, now for oldDate and oldTicketId. updateItemView(1) then highlights tab 1,
                // and comutedValue reprices with the returned oldPrice even when the date was
                // unchanged.
                updateItem(oldSelectTicket);
                updateItemView(1);
                comutedValue();
                break;
            default:
                break;
        }

    }

    /**
     * First resets every visible tab to the unselected look, then highlights the requested one and
     * copies its day text into oldDate. Hidden tabs keep their style, and a number outside 1 to 4
     * leaves every tab unselected and oldDate as it was.
     */
    private void updateItemView(int number) {
        if (rltItem1.getVisibility() == View.VISIBLE) {
            rltItem1.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
            tvItem1Day.setTextColor(getResources().getColor(R.color.color_333));
            tvItem1Price.setTextColor(getResources().getColor(R.color.color_red_r));
        }
        if (rltItem2.getVisibility() == View.VISIBLE) {
            rltItem2.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
            tvItem2Day.setTextColor(getResources().getColor(R.color.color_333));
            tvItem2Price.setTextColor(getResources().getColor(R.color.color_red_r));
        }
        if (rltItem3.getVisibility() == View.VISIBLE) {
            rltItem3.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
            tvItem3Day.setTextColor(getResources().getColor(R.color.color_333));
            tvItem3Price.setTextColor(getResources().getColor(R.color.color_red_r));
        }
        if (rltItem4.getVisibility() == View.VISIBLE) {
            rltItem4.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
            tvItem4Day.setTextColor(getResources().getColor(R.color.color_333));
            tvItem4Price.setTextColor(getResources().getColor(R.color.color_red_r));
        }
        if (number == 1) {//selectTag
            oldDate = tvItem1Day.getText().toString().trim();
            rltItem1.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
            tvItem1Day.setTextColor(getResources().getColor(R.color.white));
            tvItem1Price.setTextColor(getResources().getColor(R.color.white));
        }
        if (number == 2) {
            oldDate = tvItem2Day.getText().toString().trim();
            rltItem2.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
            tvItem2Day.setTextColor(getResources().getColor(R.color.white));
            tvItem2Price.setTextColor(getResources().getColor(R.color.white));
        }
        if (number == 3) {
            oldDate = tvItem3Day.getText().toString().trim();
            rltItem3.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
            tvItem3Day.setTextColor(getResources().getColor(R.color.white));
            tvItem3Price.setTextColor(getResources().getColor(R.color.white));
        }
        if (number == 4) {
            oldDate = tvItem4Day.getText().toString().trim();
            rltItem4.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
            tvItem4Day.setTextColor(getResources().getColor(R.color.white));
            tvItem4Price.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds a tag adapter from the notice list and hands it to the horizontal tag strip.
     */
    private void initDataFacility(List<FacilityEntity> entityList) {
        mTagAdapter = new HorizontalScrollViewForTagMainAdapter(TicketOrderInputActivity.this, (ArrayList<FacilityEntity>) entityList);
        mTagHol.initDatas(mTagAdapter);
    }

    // 对出游人进行处理
    private void linkPerson() {
        // 先清空下，待会联系人跟数量对应
        listTraveler.clear();
        // Rebuilds listTraveler to the required length. The length is 1 when isMoreLinkman is "F",
        // otherwise allPerson. Missing rows are filled with placeholders whose id is their 1-based
        // position, and extra selected travelers are dropped from the end. Example: allPerson 3
        // with one selected traveler gives that traveler plus placeholders "2" and "3". If ticket or
        // isMoreLinkman is null, the list stays empty and confirming shows the fill-in prompt.
        if (!Utils.isNull(ticket) && !Utils.isNull(ticket.isMoreLinkman)) {
            if (ticket.isMoreLinkman.equals("F")) {// 不需要填写一行一个联系人
                if (!Utils.isNull(listTraveler1)) {
                    if (!Utils.isEqualsZero(listTraveler1.size())) {
                        if (listTraveler1.size() == 1) {// 选择出游人跟需要人数一样
                            listTraveler.addAll(listTraveler1);
                        } else if (listTraveler1.size() < 1) {// 选择少于出游人，多填写空
                            listTraveler.addAll(listTraveler1);
                            for (int i = 0; i < 1 - listTraveler1.size(); i++) {
                                TravelerBean bean = new TravelerBean(listTraveler1.size() + i + 1 + "", null, null, null);
                                listTraveler.add(bean);
                            }
                        } else if (listTraveler1.size() > 1) {// 选择多于出游人，只保留前面的
                            for (int i = 0; i < 1; i++) {
                                TravelerBean bean = listTraveler1.get(i);
                                listTraveler.add(bean);
                            }
                        }
                    } else {
                        for (int i = 0; i < 1; i++) {
                            TravelerBean bean = new TravelerBean(i + 1 + "", null, null, null);
                            listTraveler.add(bean);
                        }
                    }
                } else {
                    for (int i = 0; i < 1; i++) {
                        TravelerBean bean = new TravelerBean(i + 1 + "", null, null, null);
                        listTraveler.add(bean);
                    }
                }
            } else {
                if (!Utils.isNull(listTraveler1)) {
                    if (!Utils.isEqualsZero(listTraveler1.size())) {
                        if (listTraveler1.size() == allPerson) {// 选择出游人跟需要人数一样
                            listTraveler.addAll(listTraveler1);
                        } else if (listTraveler1.size() < allPerson) {// 选择少于出游人，多填写空
                            listTraveler.addAll(listTraveler1);
                            for (int i = 0; i < allPerson - listTraveler1.size(); i++) {
                                TravelerBean bean = new TravelerBean(listTraveler1.size() + i + 1 + "", null, null, null);
                                listTraveler.add(bean);
                            }
                        } else if (listTraveler1.size() > allPerson) {// 选择多于出游人，只保留前面的
                            for (int i = 0; i < allPerson; i++) {
                                TravelerBean bean = listTraveler1.get(i);
                                listTraveler.add(bean);
                            }
                        }
                    } else {
                        for (int i = 0; i < allPerson; i++) {
                            TravelerBean bean = new TravelerBean(i + 1 + "", null, null, null);
                            listTraveler.add(bean);
                        }
                    }
                } else {
                    for (int i = 0; i < allPerson; i++) {
                        TravelerBean bean = new TravelerBean(i + 1 + "", null, null, null);
                        listTraveler.add(bean);
                    }
                }
            }
        }

        // A new adapter is built on each call, so the list view shows the resized listTraveler
        // without a separate refresh.
        myTravelerAdapter = new TicketAddTravelersAdapter(this, (ArrayList<TravelerBean>) listTraveler);
        customListView.setAdapter(myTravelerAdapter);
    }

    /**
     * Shows the chosen date between the two fixed texts given to setTextView.
     */
    private void setTicketName(String dateTime) {
        setTextView(tvTicket, dateTime, "您已选择", "出发");
    }

    /**
     * Rebuilds the tab list so the given entry is first with no duplicate date. Example: defaults
     * d1,d2,d3,d4 and pick d3 give d3,d1,d2,d4; pick d9, not in the list, gives d9,d1,d2,d3,d4,
     * and only the first four are shown. The break right after remove keeps the index shift from
     * mattering.
     */
    private void updateItem(ResultTicketEntity3 bean) {
        dailyTicket.clear();
        dailyTicket.addAll(dailyTicketDefalt);
        outLoop:
        for (int i = 0; i < dailyTicket.size(); i++) {
            if (dailyTicket.get(i).getDate().equals(bean.getDate())) {
                dailyTicket.remove(dailyTicket.get(i));
                break outLoop;
            }
        }
        dailyTicket.add(0, bean);
        fillFor(dailyTicket, true);
    }

    /**
     * Opens the add-traveler page with the given travelerNo under request code 1117.
     */
    public void addTravelers(String fromType) {
        Intent intent = new Intent(this, RouteAddTravelersActivity.class);
        intent.putExtra("travelerNo", fromType);
        startActivityForResult(intent, 1117);
    }

    public void setTicketCode(Ticket ticket) {

    }

    public void jianTravelers(TravelerBean traveler) {

    }


    /**
     * Opens the traveler manager. With isMoreLinkman "T" it asks for as many travelers as the
     * quantity, with any other value for one, and with a null value it sends the quantity and "T".
     */
    public void addTravelers(TravelerBean traveler) {
        Intent intent = new Intent(this, MyManageTheTravelers.class);
        intent.putExtra("fromType", "1");
        if (!Utils.isNull(ticket.isMoreLinkman)) {
            if (ticket.isMoreLinkman.equals("T")) {
                intent.putExtra("allPerson", "" + tvShuzi.getText().toString().trim());
            } else {
                intent.putExtra("allPerson", "1");
            }
            intent.putExtra("isMoreLinkman", ticket.isMoreLinkman);
        } else {
            intent.putExtra("allPerson", "" + tvShuzi.getText().toString().trim());
            intent.putExtra("isMoreLinkman", "T");
        }

        Gson gson = new Gson();
        listJson.clear();
        // Only rows with an id number are sent, so blank placeholder rows from linkPerson are left
        // out. The manager's reply comes back as ADD_TRAVEL_BACK_DATA.
        for (int i = 0; i < listTraveler.size(); i++) {
            if (!Utils.isNull(listTraveler.get(i).getIdNumber())) {
                listJson.add(listTraveler.get(i));
            }
        }
        if (Utils.isNull(gson.toJson(listJson))) {

        } else {
            if (listJson.size() != 0) {
                intent.putExtra("listJson", gson.toJson(listJson));
            }
        }
        startActivityForResult(intent, 1117);
    }

    /**
     * Scratch list rebuilt before each serialization: the traveler manager, the validation request
     * and the payment page each clear it and refill it with rows that have an id number.
     */
    private List<TravelerBean> listJson = new ArrayList<TravelerBean>();// 存已填选的旅客数据

    /**
     * With type2 null, rows whose id matches get name, id number and converted type, and the
     * optional fields are copied only when non-null, so blank values never wipe stored ones. A row
     * not edited before stops the scan after its update; an edited row lets the scan go on.
     * Afterwards the adapter is refreshed with the list.
     */
    private void updateTraveleView(String id, String name, String type,
                                   String certNo, String type2, String credentialsvalid, String birthday, String gender,
                                   String issue, String Surname, String FirstName, String phoneNO, String nationality) {
        if (Utils.isNull(type2)) {
            for (int i = 0; i < listTraveler.size(); i++) {
                if (listTraveler.get(i).getId().equals(id)) {
                    if (Utils.isNull(listTraveler.get(i).getIdNumber())) {// 还未编辑过的联系人
                        listTraveler.get(i).setName(name);
                        listTraveler.get(i).setIdNumber(certNo);
                        listTraveler.get(i).setType(DateUtils.getType(type));
                        if (!Utils.isNull(credentialsvalid)) {
                            listTraveler.get(i).setValidity(credentialsvalid);
                        }
                        if (!Utils.isNull(issue)) {
                            listTraveler.get(i).setIssue(issue);
                        }
                        if (!Utils.isNull(birthday)) {
                            listTraveler.get(i).setBirthday(birthday);
                        }
                        if (!Utils.isNull(gender)) {
                            listTraveler.get(i).setSex(gender);
                        }
                        if (!Utils.isNull(Surname)) {
                            listTraveler.get(i).setEngSurnName(Surname);
                        }
                        if (!Utils.isNull(FirstName)) {
                            listTraveler.get(i).setEngName(FirstName);
                        }
                        if (!Utils.isNull(phoneNO)) {
                            listTraveler.get(i).setTel(phoneNO);
                        }
                        if (!Utils.isNull(nationality)) {
                            listTraveler.get(i).setNationality(nationality);
                        }
                        break;
                    } else {
                        listTraveler.get(i).setName(name);
                        listTraveler.get(i).setIdNumber(certNo);
                        listTraveler.get(i).setType(DateUtils.getType(type));
                        if (!Utils.isNull(credentialsvalid)) {
                            listTraveler.get(i).setValidity(credentialsvalid);
                        }
                        if (!Utils.isNull(issue)) {
                            listTraveler.get(i).setIssue(issue);
                        }
                        if (!Utils.isNull(birthday)) {
                            listTraveler.get(i).setBirthday(birthday);
                        }
                        if (!Utils.isNull(gender)) {
                            listTraveler.get(i).setSex(gender);
                        }
                        if (!Utils.isNull(Surname)) {
                            listTraveler.get(i).setEngSurnName(Surname);
                        }
                        if (!Utils.isNull(FirstName)) {
                            listTraveler.get(i).setEngName(FirstName);
                        }
                        if (!Utils.isNull(phoneNO)) {
                            listTraveler.get(i).setTel(phoneNO);
                        }
                        if (!Utils.isNull(nationality)) {
                            listTraveler.get(i).setNationality(nationality);
                        }
                    }
                }
            }
            myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            System.out.println("listTraveler=" + listTraveler.toString());
        } else {
            // With type2 set, nothing is changed; both branches only refresh the adapter.
            if (Utils.isNull(listTraveler.get(listTraveler.size() - 1).getIdNumber())) {// 新增用户，需要添加姓名与证件后，才能触发
                myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            } else {
                myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            }
        }
    }

    /**
     * Handles the buttons of the customer service popup: cancel closes it, and the other button
     * opens the dialer with a fixed number through ACTION_DIAL, which fills in the number without
     * placing the call, then closes it.
     */
    private View.OnClickListener itemCallCustomerService = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel: // 取消
                    popupWindowCenteLineCk.dismiss();
                    break;
                case R.id.rltReceipt: // 拨打电话
                    String num = "4000000000".trim();
                    if (num != null && !num.equals("")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + num));
                        startActivity(intent);
                    }
                    popupWindowCenteLineCk.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Shows the customer service popup with the given message, centered on the showPop view.
     */
    private void showPopupWindowLineCk(String message) {
        popupWindowCenteLineCk = new PopupWindowCenteLineCk(this, itemCallCustomerService, message);
        popupWindowCenteLineCk.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the cost detail popup built from the pre-insurance total, the quantity, mapTicket and
     * safeList, centered on showPop.
     */
    private void showPopupWindowDetail() {
        if (Utils.isNull(allPriceNoSafe)) {
            return;
        }
        if (Utils.isNull(allPerson)) {
            return;
        }
        if (Utils.isNull(mapTicket)) {
            return;
        }
        if (Utils.isNull(safeList)) {
            return;
        }
        popupWindowBottomRouteDetail = new PopupWindowBottomRouteDetail(
                TicketOrderInputActivity.this, allPriceNoSafe + "", allPerson
                + "", mapTicket, safeList);
        popupWindowBottomRouteDetail.showAtLocation((View) 
                findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private void comutedValue() {
        // The quantity text is parsed again here, so allPerson matches tvShuzi whatever changed
        // it.
        allPerson = Integer.parseInt(tvShuzi.getText().toString().trim());
        // oldPrice starts as ticket.price and is replaced by the price returned from the date page.
        allPrice = Double.parseDouble(oldPrice);// 每人的门票价格
        allPrice = allPrice * allPerson;
        // The total is reduced to two decimals and split into the integer part and the decimal
        // part, shown in two views. Example: unit price "58.5" and quantity 3 give 175.5.
        String priceInt = DateUtils.getDianIntF("" + DateUtils.oidSaveTwoDian(allPrice));// 整数
        String priceDec = DateUtils.getDianIntB("" + DateUtils.oidSaveTwoDian(allPrice));// 小数
        setTextView(tvPercentRmbInt, priceInt, null, null);
        setTextView(tvPercentRmb, priceDec, null, "");
    }

    /**
     * Handles back and the confirm button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Confirming needs at least one traveler row, and each row needs an id number. The
            // first row without one is named by its 1-based place. Example: rows 1 and 3 filled
            // and row 2 blank give the toast for traveler 2.
            case R.id.rltConfirmOrder:
                // 存出游人的信息，有几个，未编辑的直接过
                if (Utils.isNull(listTraveler)) {
                    showToast("请填写出游人信息");
                    return;
                }
                if (Utils.isEqualsZero(listTraveler.size())) {
                    showToast("请填写出游人信息");
                    return;
                }
                System.out.println("出行人=" + listTraveler.toString());
                boolean onOk = true;
                outLoop:
                for (int i = 0; i < listTraveler.size(); i++) {
                    if (Utils.isNull(listTraveler.get(i).getIdNumber())) {
                        showToast("请填写出游人" + (i + 1) + "证件信息");
                        onOk = false;
                        break outLoop;
                    }
                }
                if (!onOk) {
                    return;
                }
                // Payment is not opened here; toCheckOrderForTongCheng opens it only after the
                // server accepts the order.
                toCheckOrderForTongCheng();
                //直接下单，无须经过订单提交页面
                break;
        }

    }

    /**
     * Runs after server validation succeeds. With no stored user it stops; without a phone number
     * it opens login; with isSetAccPwd "F" it asks the user to set a payment password; otherwise
     * it builds the payment intent. A null isSetAccPwd does nothing.
     */
    private void toPaymentForBuyStore() {
        user = UserService.get(this);// 用来判断是否是登录状态
        if (Utils.isNull(user)) {
            return;
        }
        if (Utils.isNull(user.getTelNum())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {// 是否设置了支付密码
            if (!Utils.isNull(user.getIsSetAccPwd())) {
                if (user.getIsSetAccPwd().equals("F")) {
                    showPopupWindowCenterSuccessPayPwd();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(TicketOrderInputActivity.this,
                            PaymentForBuyTicketActivity.class);// 交易
                    // The ticket list holds one entry: ticket id as the code, the quantity and the
                    // name, and it goes out as a JSON array in "ticketStr".
                    mapTicket.clear();
                    if (Utils.isNull(ticket)) {
                        return;
                    }
                    RouteScheduleVosBean liBean = new RouteScheduleVosBean();
                    liBean.setScheduleCode(ticket.ticketId);// 门票code
                    liBean.setNum(allPerson + "");// 数量
                    liBean.setTicketName(ticket.ticketName);// 门票名称
                    mapTicket.add(liBean);
                    Gson gson = new Gson();
                    intent.putExtra("ticketStr", gson.toJson(mapTicket));
                    intent.putExtra("ticketId", ticket.ticketId);
                    // Session id and start time go as plain extras, and the same session, with its
                    // end time as well, also goes as screenJson, both only when a session is
                    // confirmed.
                    if (!Utils.isNull(oldSelectChangci)) {
                        if (!Utils.isNull(oldSelectChangci.getShowId())) {
                            intent.putExtra("showId", oldSelectChangci.getShowId());
                            intent.putExtra("showName", oldSelectChangci.getShowBeginTime());
                        }
                    }

                    if (!Utils.isNull(oldSelectChangci)) {
                        ResultTicketChangciBeanEntity bean = new ResultTicketChangciBeanEntity();
                        bean.setScreeningId(oldSelectChangci.getShowId());
                        bean.setBeginTime(oldSelectChangci.getShowBeginTime());
                        bean.setEndTime(oldSelectChangci.getShowEndTime());
                        intent.putExtra("screenJson", gson.toJson(bean));
                    }

                    intent.putExtra("prdName", ticket.ticketName);
                    intent.putExtra("prdDesc", "");
                    // Total and quantity come from the last comutedValue call, and the date comes
                    // from the chosen entry.
                    intent.putExtra("price", allPrice + "");
                    intent.putExtra("goTime", oldSelectTicket.getDate());
                    intent.putExtra("prdNum", "" + allPerson);
                    // Payment option flags, each sent as "T"; the payment page reads their
                    // meaning.
                    intent.putExtra("fixPaySupport", "T");
                    intent.putExtra("djbPaySupport", "T");
                    intent.putExtra("wuyouPaySupport", "T");
                    intent.putExtra("couponSupport", "T");
                    intent.putExtra("cashPaySupport", "T");//开启现金支付
                    // 记录填写的旅客信息
                    listJson.clear();// 存已填选的旅客数据
                    // Travelers with an id number are sent as JSON; when none have one the extra
                    // is left out.
                    for (int i = 0; i < listTraveler.size(); i++) {
                        if (!Utils.isNull(listTraveler.get(i).getIdNumber())) {
                            listJson.add(listTraveler.get(i));
                        }
                    }
                    if (Utils.isNull(gson.toJson(listJson))) {

                    } else {
                        if (listJson.size() != 0) {
                            intent.putExtra("listJson", gson.toJson(listJson));
                        }
                    }
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Handles the too-few-seats popup. Accepting confirms the pending session, sets the quantity
     * to its remaining seats, resizes the traveler rows and reprices. Example: quantity 3 and
     * leftAmount 2 end with quantity 2 and two rows. Cancelling only closes the popup.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel: // 取消
                    menuWindowYuyue2.dismiss();
                    break;
                case R.id.rltReceipt: // 批准
                    oldSelectChangci = nowSelectChangci;
                    rltShare.setVisibility(View.GONE);
                    setTextView(tvShuzi, nowSelectChangci.getLeftAmount(), null, null);
                    linkPerson();
                    comutedValue();
                    menuWindowYuyue2.dismiss();
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Opens that popup with its fixed question, centered on showPop.
     */
    private void showPopupWindowCenterChangeChangci() {
        menuWindowYuyue2 = new PopupWindowCenteReceipt(this, itemClick);
        menuWindowYuyue2.tvYuyueContent.setText("该场次余票不满足您所需门票数量，是否坚持修改？");
        menuWindowYuyue2.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * The go button opens the payment password page with a slide animation and closes the popup;
     * other ids are ignored and the popup stays.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:// 去设置
                    Intent intent1 = new Intent(TicketOrderInputActivity.this,
                            MyPayPwdEnterCekNumActivity.class);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    menuWindowYuyue1.dismiss();
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Shows the prompt to set a payment password, with the text from R.string.paypassworddialog.
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(this,
                itemClickPayPwd1, this
                .getString(R.string.paypassworddialog));
        menuWindowYuyue1.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Listens for the actions registered in onCreate.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (intent.getAction() == null) {
                return;
            }
            // Only the close action acts, finishing the page; "useCouponListener" reaches this
            // receiver but is ignored.
            if (intent.getAction().equals(
                    "closePageAfterSaveOrderListener")) {
                finish();
            }
        }
    }

    /**
     * Name this page reports for statistics.
     */
    @Override
    public String getPageName() {
        return "HolidayExperiencePage"; // 统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 获取详情
    private void getSceneryDetail() {
        Map<String, String> valuePairs = new HashMap<String, String>();
        if (!Utils.isNull(sceneryId)) {
            valuePairs.put("sceneryId", sceneryId);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.tickets.example/scenery/sceneryTicket.htm",
                Utils.generateRequestParams(valuePairs),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(TicketOrderInputActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String arg1) {
                        if (HttpUtil.detect(TicketOrderInputActivity.this)) {
                            UIHelper.show(TicketOrderInputActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(TicketOrderInputActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("旅游圈线路详情=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            if (null != code && code.equals("200")) {
                                Gson gson = new Gson();
                                if (Utils.isNull(object.optString("data"))) {
                                    return;
                                }

                            } else {
                                object.getString("message");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取门票的价格日历
    private void getPriceSchedule(String ticketId) {
        Map<String, String> valuePairs = new HashMap<String, String>();
        if (!Utils.isNull(ticketId)) {
            valuePairs.put("ticketId", ticketId);
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.tickets.example/ticket/price/getPriceSchedule.htm",
                Utils.generateRequestParams(valuePairs),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(TicketOrderInputActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String arg1) {
                        if (HttpUtil.detect(TicketOrderInputActivity.this)) {
                            UIHelper.show(TicketOrderInputActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(TicketOrderInputActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("门票价格日历=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            if (null != code && code.equals("200")) {
                                Gson gson = new Gson();
                                // A code 200 with empty data stops here, so no tabs are built and
                                // the confirm button keeps its default state.
                                if (Utils.isNull(object.optString("data"))) {
                                    return;
                                }
                                // Two fromJson calls give two separate object graphs, so the tab
                                // logic and the calendar page never share objects.
                                resultTicketEntityAll = gson.fromJson(arg0.result, ResultTicketEntity.class);
                                resultTicketEntity = gson.fromJson(arg0.result, ResultTicketEntity.class);
                                // The tabs are filled in the handler, not here.
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);

                            } else {
                                // Any code other than 200 reads the message and shows nothing; a
                                // body that is not JSON is only printed.
                                object.getString("message");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 获取相应场次
    private void getTicketScreen(String date, String ticketId) {
        Map<String, String> valuePairs = new HashMap<String, String>();
        if (!Utils.isNull(date)) {
            valuePairs.put("date", DateUtils.getDateHasZero(date));
        } else {
            return;
        }
        if (!Utils.isNull(ticketId)) {
            valuePairs.put("ticketId", ticketId);
        } else {
            return;
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.tickets.example/ticket/screening/getTicketScreening.htm",
                Utils.generateRequestParams(valuePairs),
                new RequestCallBack<String>() {

                    // No loading dialog opens here, though the other callbacks still close one.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String arg1) {
                        if (HttpUtil.detect(TicketOrderInputActivity.this)) {
                            UIHelper.show(TicketOrderInputActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(TicketOrderInputActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("获取门票场次=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            if (null != code && code.equals("200")) {
                                Gson gson = new Gson();
                                if (Utils.isNull(object.optString("data"))) {
                                    return;
                                }
                                // Resets the label to the pick-a-session prompt, which the plus
                                // button and the order check treat as no session chosen, then
                                // sends message 300 to fill the list.
                                tvChangci.setText("请选择场次");
                                resultTicketScreenEntity = gson.fromJson(arg0.result, ResultTicketScreenEntity.class);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);
                            } else {
                                object.getString("message");
                                // Without sessions the list and the confirmed session are cleared.
                                // A session-free ticket shows the fixed no-session text; otherwise
                                // the label asks for another date, and the order check shows that
                                // text as a toast and stops the order.
                                listChangci.clear();
                                oldSelectChangci = null;
                                if (ticket.isScreening.equals("F")) {
                                    //不可选择场次
                                    rltSelect.setClickable(false);
                                    setTextView(tvChangci, "该票型无须选择场次", null, null);
                                } else {
                                    tvChangci.setText("该日期暂无场次 请重新选择日期");
                                    rltSelect.setClickable(true);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //填充数据模块
    private void fillFor(List<ResultTicketEntity3> dailyTicket, boolean isNull) {
        if (isNull) {
            oldSelectTicket = dailyTicket.get(0);
            if (Utils.isNull(oldTicketId)) {
                getTicketScreen(oldSelectTicket.getDate(), oldSelectTicket.getTicketId());
            } else {
                if (!Utils.isNull(oldDate)) {
                    getTicketScreen(oldDate, oldTicketId);
                }
            }
            rltItem1.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
        } else {
            rltItem1.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
        }
        // Shows as many tabs as there are entries, up to four, and hides the rest. Example: two
        // entries show tabs 1 and 2 and hide 3 and 4.
        if (dailyTicket.size() >= 4) {
            rltItem1.setVisibility(View.VISIBLE);
            rltItem2.setVisibility(View.VISIBLE);
            rltItem3.setVisibility(View.VISIBLE);
            rltItem4.setVisibility(View.VISIBLE);
            setTextView(tvItem1Day, dailyTicket.get(0).getDate(), null, null);
            setTextView(tvItem1Price, dailyTicket.get(0).getPrice(), "¥", null);
            setTextView(tvItem2Day, dailyTicket.get(1).getDate(), null, null);
            setTextView(tvItem2Price, dailyTicket.get(1).getPrice(), "¥", null);
            setTextView(tvItem3Day, dailyTicket.get(2).getDate(), null, null);
            setTextView(tvItem3Price, dailyTicket.get(2).getPrice(), "¥", null);
            setTextView(tvItem4Day, dailyTicket.get(3).getDate(), null, null);
            setTextView(tvItem4Price, dailyTicket.get(3).getPrice(), "¥", null);
        } else if (dailyTicket.size() == 3) {
            rltItem1.setVisibility(View.VISIBLE);
            rltItem2.setVisibility(View.VISIBLE);
            rltItem3.setVisibility(View.VISIBLE);
            rltItem4.setVisibility(View.GONE);
            setTextView(tvItem1Day, dailyTicket.get(0).getDate(), null, null);
            setTextView(tvItem1Price, dailyTicket.get(0).getPrice(), "¥", null);
            setTextView(tvItem2Day, dailyTicket.get(1).getDate(), null, null);
            setTextView(tvItem2Price, dailyTicket.get(1).getPrice(), "¥", null);
            setTextView(tvItem3Day, dailyTicket.get(2).getDate(), null, null);
            setTextView(tvItem3Price, dailyTicket.get(2).getPrice(), "¥", null);
        } else if (dailyTicket.size() == 2) {
            rltItem1.setVisibility(View.VISIBLE);
            rltItem2.setVisibility(View.VISIBLE);
            rltItem3.setVisibility(View.GONE);
            rltItem4.setVisibility(View.GONE);
            setTextView(tvItem1Day, dailyTicket.get(0).getDate(), null, null);
            setTextView(tvItem1Price, dailyTicket.get(0).getPrice(), "¥", null);
            setTextView(tvItem2Day, dailyTicket.get(1).getDate(), null, null);
            setTextView(tvItem2Price, dailyTicket.get(1).getPrice(), "¥", null);
        } else if (dailyTicket.size() == 1) {
            rltItem1.setVisibility(View.VISIBLE);
            rltItem2.setVisibility(View.GONE);
            rltItem3.setVisibility(View.GONE);
            rltItem4.setVisibility(View.GONE);
            setTextView(tvItem1Day, dailyTicket.get(0).getDate(), null, null);
            setTextView(tvItem1Price, dailyTicket.get(0).getPrice(), "¥", null);
        } else {
            rltConfirmOrder.setClickable(false);
        }
    }

    /**
     * Stores the session tapped in the sheet; it becomes the order's session only after tvQveding
     * or the popup confirms it.
     */
    public void setNowChangci(ResultTicketScreenEntity2 bean) {
        this.nowSelectChangci = bean;
    }

    //做判断
    private void toCheckOrderForTongCheng() {
        user = UserService.get(this);
        Map<String, String> valuePairs = new HashMap<String, String>();
        valuePairs.put("token", user.getToken());
        valuePairs.put("userId", user.getUserId() + "");
        valuePairs.put("orderType", "ticket_tc");
        valuePairs.put("prdCode", ticket.ticketId);
        valuePairs.put("prdNum", "" + allPerson);
        if (!Utils.isNull(oldSelectTicket)) {
            valuePairs.put("startTime", DateUtils.getDateHasZero(oldSelectTicket.getDate()));
        }
        Gson gson = new Gson();
        // The order goes on only if the ticket needs no session or one is confirmed. Otherwise the
        // current label text, such as the pick-a-session prompt, is shown as a toast and nothing
        // is sent.
        if (ticket.isScreening.equals("F")||!Utils.isNull(oldSelectChangci)) {
            //无须选择场次或已选择场次
            if(!Utils.isNull(oldSelectChangci)){
                ResultTicketChangciBeanEntity bean = new ResultTicketChangciBeanEntity();
                bean.setScreeningId(oldSelectChangci.getShowId());
                bean.setBeginTime(oldSelectChangci.getShowBeginTime());
                bean.setEndTime(oldSelectChangci.getShowEndTime());
                valuePairs.put("screenJson","" + gson.toJson(bean));
            }
        } else {
            showToast(tvChangci.getText().toString().trim());
            return;
        }
        // Only travelers with an id number are sent, as travelerJson; when none have one the
        // parameter is left out.
        listJson.clear();
        for (int i = 0; i < listTraveler.size(); i++) {
            if (!Utils.isNull(listTraveler.get(i).getIdNumber())) {
                listJson.add(listTraveler.get(i));
            }
        }
        if (Utils.isNull(gson.toJson(listJson))) {

        } else {
            if (listJson.size() != 0) {
                valuePairs.put("travelerJson", gson.toJson(listJson));
            }
        }
        //到此处是先进行其他字符串的拼装，请求等结果才会跳转
        HttpUtils http = new HttpUtils();
        // Sends the validation request. Code 200 moves on to toPaymentForBuyStore; any other code
        // shows the server's message in a long toast.
        http.send(HttpRequest.HttpMethod.POST, "https://app.tickets.example/ticketOrder/tcOrderValidate.htm",
                Utils.generateRequestParams(valuePairs),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(TicketOrderInputActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(TicketOrderInputActivity.this)) {
                            Toaster.showLong(TicketOrderInputActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(TicketOrderInputActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        System.out.println("下单成功=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject valuePairs;
                        try {
                            valuePairs = new JSONObject(responseInfo.result);
                            String code = valuePairs.getString("code");
                            if (null != code && code.equals("200")) {
                                toPaymentForBuyStore();
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = valuePairs.getString("message");
                                Toaster.showLong(TicketOrderInputActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
