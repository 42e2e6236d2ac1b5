/*
 * Order confirmation screen for a holiday route. It takes the route detail, chosen tickets and
 * date from the launching intent, lays out a header with the route name, date, a web page and
 * insurance options, and shows the total price. Insurance picks come back through setCheckSafe and
 * setNoCheckSafe, and each one reruns comutedValue against the shared fields mapTicket, safeList
 * and the totals. Confirming the order checks that the user has a phone number and passes the same
 * state on to RouteInputlinkInfoActivity. initView must run before initData, because initData
 * writes to the views that initView looks up.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.rote.PopBSafesAdapter;
import com.galdeto.adapter.rote.PopBTicketsAdapter;
import com.galdeto.adapter.rote.XingchengSafeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.Ticket;
import com.galdeto.entity.route.ResultRouteDetailEntity;
import com.galdeto.entity.route.RouteInsurance;
import com.galdeto.entity.route.RouteScheduleVosBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomRouteDetail;
import com.galdeto.widget.popupwindow.PopupWindowCenteLineCk;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路体验确认订单
 */

public class RouteIdentificationActivity extends BaseActivity implements View.OnClickListener {

    public ListViewForScrollView lvSafe;
    public ListViewForScrollView lvTicket;
    /**
     * Deserialized from the "bean" extra. Most later code checks it and its data for null before
     * use.
     */
    private ResultRouteDetailEntity routeDetail;
    /**
     * Raw JSON of the selected tickets as received. It is parsed once into mapTicket in onCreate.
     */
    private String ticketStr;
    private XingchengSafeAdapter xingchengSafeAdapter;
    private CustomListView clvSafe;
    private ImageView ivBack;
    private RelativeLayout rltConfirmOrder;
    private RelativeLayout rltMingxi, rltHideDetail;
    private ImageView ivUp, ivDown;
    private RelativeLayout rltViewDetail, rltSafeView;

    private TextView tvRouteName, tvDateTime, tvBuyuserCount;
    private TextView tvPercentRmbInt, tvPercentRmb, tvAllPriceNoSafe;


    /**
     * Totals written by comutedValue. allPerson is the summed ticket count, and each insurance
     * option is charged once per person.
     */
    private int allPerson = 0;
    private double allPriceNoSafe = 0;
    private double allSafePrice = 0, allPrice = 0;
    /**
     * Selected ticket lines. onCreate replaces this empty list with the list parsed from
     * ticketStr.
     */
    private List<RouteScheduleVosBean> mapTicket = new ArrayList<>();
    /**
     * Insurance options the user has ticked, kept in the same order as the route's insurance list
     * by setCheckSafe.
     */
    private List<RouteInsurance> safeList = new ArrayList<>();


    private PopBTicketsAdapter popBTicketsAdapter;
    private PopBSafesAdapter popBSafesAdapter;
    private PopupWindowBottomRouteDetail popupWindowBottomRouteDetail;
    private PopupWindowCenteLineCk popupWindowCenteLineCk;
    private ImageView ivPhoneCk;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.jpxl_bjyx).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.jpxl_bjyx).build();
    private String dateTime;
    private View mMenuView;
    private WebView webView;

    /**
     * Only message code 200 has an effect: it closes the loading dialog. Every other code is
     * ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    UIHelper.closeLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_identification);
        Intent intent = getIntent();
        // The keys "bean", "ticketStr" and "dateTime" must match what the launching screen put in
        // the intent.
        routeDetail = (ResultRouteDetailEntity) intent.getSerializableExtra("bean");
        ticketStr = intent.getStringExtra("ticketStr");
        dateTime = intent.getStringExtra("dateTime");
        Gson gson = new Gson();
        // A TypeToken is needed so Gson keeps the generic element type RouteScheduleVosBean
        // instead of producing untyped maps.
        mapTicket = gson.fromJson(ticketStr, new TypeToken<List<RouteScheduleVosBean>>() {
        }.getType());
        // initView comes first because initData writes into the header views and adapters that
        // initView creates.
        initView();
        initData();
    }

    /**
     * 初始化数据，注册下单后关闭页面的监听
     */
    private void initData() {
        // The close-page listener is registered before the null checks, so the screen still
        // finishes after an order is saved even if the route data is incomplete.
        setStatusChangeListener((String status) -> {
            if (status.equals("closePageAfterSaveOrderListener")) {//下单后关闭本页面
                finish();
            }

        });
        // If any of these is missing, the method returns early. The labels, totals, insurance list
        // and detail toggles then all stay unset.
        if (Utils.isNull(routeDetail))
            return;
        if (Utils.isNull(routeDetail.getData()))
            return;
        if (Utils.isNull(routeDetail.getData().getInfoShow()))
            return;
        // The embedded route page is shown only when infoShow is exactly "T". Any other value
        // hides it.
        if (routeDetail.getData().getInfoShow().equals("T")) {
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }
        setTextView(tvRouteName, routeDetail.getData().getRouteName(), null, null);
        setTextView(tvDateTime, dateTime, null, null);
        // Totals are computed before the insurance adapter is built, so the adapter receives the
        // current person count as a string.
        comutedValue();
        if (Utils.isNull(routeDetail.getData().getInsuranceinfos())) {
            rltSafeView.setVisibility(View.GONE);
        } else {
            // An empty insurance list hides the section, but an adapter is still attached so the
            // header view can show.
            if (Utils.isEqualsZero(routeDetail.getData().getInsuranceinfos().size())) {
                rltSafeView.setVisibility(View.GONE);
            } else {
                rltSafeView.setVisibility(View.VISIBLE);
            }
            xingchengSafeAdapter = new XingchengSafeAdapter(this, (ArrayList<RouteInsurance>) routeDetail.getData().getInsuranceinfos(), allPerson + "");
            clvSafe.setAdapter(xingchengSafeAdapter);
        }

        // The bottom detail lists are rebuilt only here and on each rltMingxi tap. Changes to the
        // insurance selection alone do not refresh them.
        updateBottomDetailView();

        rltMingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible ivUp means the detail panel is collapsed. Each tap flips the arrows
                // and the panel, then rebuilds both detail lists.
                if (ivUp.getVisibility() == View.GONE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                    updateBottomDetailView();
                } else {
                    ivUp.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    rltViewDetail.setVisibility(View.VISIBLE);
                    updateBottomDetailView();
                }
            }
        });
        // This only collapses the panel and does not rebuild the lists.
        rltHideDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 控件初始化
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        clvSafe = (CustomListView) findViewById(R.id.clvSafe);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);//  总价 整数
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);// 总价  小数
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        rltViewDetail = (RelativeLayout) findViewById(R.id.rltViewDetail);//整个底部详情
        lvSafe = (ListViewForScrollView) findViewById(R.id.lvSafe);
        lvTicket = (ListViewForScrollView) findViewById(R.id.lvTicket);
        tvAllPriceNoSafe = (TextView) findViewById(R.id.tvAllPriceNoSafe);

        // The header is inflated without a parent, so its children have to be found through
        // headView rather than findViewById on the activity.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_route_identification_head, null);
        rltSafeView = (RelativeLayout) headView.findViewById(R.id.rltSafeView);
        tvRouteName = (TextView) headView.findViewById(R.id.tvRouteName);
        tvDateTime = (TextView) headView.findViewById(R.id.tvDateTime);
        tvBuyuserCount = (TextView) headView.findViewById(R.id.tvBuyuserCount);
        ivPhoneCk = (ImageView) headView.findViewById(R.id.ivPhoneCk);
        webView = (WebView) headView.findViewById(R.id.webView);


        ivPhoneCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses routeDetail.getData() without a check, unlike the guarded code below.
                showPopupWindowLineCk(routeDetail.getData().getProductCode());
            }
        });

        initWebViewNoTitle(webView, this);
        // The web page is loaded only when a route code exists. Otherwise the WebView stays blank.
        if (!Utils.isNull(routeDetail) && !Utils.isNull(routeDetail.getData()) && !Utils.isNull(routeDetail.getData().getRouteCode())) {
            String urlPath = "http://wap.example/html/detailsApp/routeApp.html?routeCode=" + routeDetail.getData().getRouteCode();
            webView.loadUrl(urlPath);
        }

        ivBack.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);

        // The header is attached last, after all of its views have been wired.
        clvSafe.addHeaderView(headView);
    }


    /**
     * 更新底部详情
     */
    private void updateBottomDetailView() {

        // The pre-insurance total is shown unformatted, for example 381.0, with a "¥" prefix.
        Utils.setTextView(tvAllPriceNoSafe, allPriceNoSafe + "", "¥", null);

        // New adapters are made on every call, bound to the current safeList and mapTicket with
        // the person count as text.
        popBSafesAdapter = new PopBSafesAdapter(this, (ArrayList<RouteInsurance>) safeList, allPerson + "");
        lvSafe.setAdapter(popBSafesAdapter);


        popBTicketsAdapter = new PopBTicketsAdapter(this, (ArrayList<RouteScheduleVosBean>) mapTicket);
        lvTicket.setAdapter(popBTicketsAdapter);

    }

    /**
     * popwindow 线路介绍中 详情或责任险 拨打电话提示框
     */
    private void showPopupWindowLineCk(String lineCode) {
        // The popup's buttons are handled by itemCallCustomerService. It is centred on the view
        // with id showPop.
        popupWindowCenteLineCk = new PopupWindowCenteLineCk(this, itemCallCustomerService, lineCode);
        popupWindowCenteLineCk.showAtLocation((View) RouteIdentificationActivity.this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemCallCustomerService = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel only dismisses the popup. The other button opens the dialer with the
                // number filled in, without placing the call, and then dismisses.
                case R.id.rltCancel:
                    popupWindowCenteLineCk.dismiss();
                    break;
                case R.id.rltReceipt:
                    String phoneNum = "4000000000".trim();
                    if (phoneNum != null && !phoneNum.equals("")) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
                        startActivity(phoneIntent);
                    }
                    popupWindowCenteLineCk.dismiss();
                    break;
            }
        }
    };
    /**
     * 详情popwindow
     */
    private void showPopupWindowDetail() {
        // The popup is shown only when none of the totals or lists is null. It receives the totals
        // as strings and the two lists themselves.
        if (Utils.isNull(allPriceNoSafe))
            return;
        if (Utils.isNull(allPerson))
            return;
        if (Utils.isNull(mapTicket))
            return;
        if (Utils.isNull(safeList))
            return;

        popupWindowBottomRouteDetail = new PopupWindowBottomRouteDetail(RouteIdentificationActivity.this,
                allPriceNoSafe + "", allPerson + "", mapTicket, safeList);
        popupWindowBottomRouteDetail.showAtLocation((View) RouteIdentificationActivity.this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * 计算人数与价格
     */
    private void comutedValue() {
        // All totals are reset first so that repeated calls, one for each insurance toggle, never
        // add onto earlier results.
        allPerson = 0;
        allPriceNoSafe = 0;
        allSafePrice = 0;
        allPrice = 0;
        String personDesc = "";

        for (int i = 0; i < mapTicket.size(); i++) {
            // The label joins each line's count and ticket name with no separator, for example
            // "2Adult1Child".
            personDesc = personDesc + mapTicket.get(i).getNum() + mapTicket.get(i).getTicketName();
            // A ticket line with no count adds nothing to either the person count or the price.
            if (Utils.isNull(mapTicket.get(i).getNum()))
                continue;
            else
                allPerson += Integer.parseInt(mapTicket.get(i).getNum());
            // Example: lines (2 at 150.5) and (1 at 80) give allPerson 3 and allPriceNoSafe 381.0.
            // A count or price that is not numeric throws NumberFormatException here.
            allPriceNoSafe += Double.parseDouble(mapTicket.get(i).getNum()) * Double.parseDouble(mapTicket.get(i).getRealPriceStr());
        }

        for (int i = 0; i < safeList.size(); i++) {
            if (Utils.isNull(allPerson))
                continue;
            else
                allSafePrice += allPerson * Double.parseDouble(safeList.get(i).getPriceStr());
        }
        setTextView(tvBuyuserCount, personDesc, null, null);
        allPrice = allSafePrice + allPriceNoSafe;
        // The string form of the total is split by the two DateUtils helpers into the integer-part
        // and decimal-part labels.
        String priceIntPart = DateUtils.getDianIntF(allPrice + "");
        String priceDecimalPart = DateUtils.getDianIntB(allPrice + "");
        setTextView(tvPercentRmbInt, priceIntPart, null, null);
        setTextView(tvPercentRmb, priceDecimalPart, null, "");

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.rltConfirmOrder:
                User userNew = UserService.get(this);
                // With no stored user the tap does nothing. With a user but no phone number, it
                // goes to login instead.
                if (Utils.isNull(userNew))
                    return;
                if (Utils.isNull(userNew.getTelNum())) {
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    startActivity(intentLogin);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, RouteInputlinkInfoActivity.class);
                Bundle bundle = new Bundle();
                // routeDetail must be non-null because the next screen receives it as a Serializable.
                if (Utils.isNull(routeDetail))
                    return;
                // Lists travel as JSON and numbers as strings under these keys, so renaming a key
                // changes what the next screen receives.
                bundle.putSerializable("bean", routeDetail);
                Gson gson = new Gson();
                bundle.putString("ticketStr", gson.toJson(mapTicket));
                bundle.putString("safeStr", gson.toJson(safeList));
                bundle.putString("dateTime", dateTime);
                bundle.putString("allPriceNoSafe", allPriceNoSafe + "");
                bundle.putString("allPrice", allPrice + "");
                bundle.putString("dateTime", dateTime);
                bundle.putString("allPerson", allPerson + "");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setCheckSafe(RouteInsurance listEntity) {
        // Once a pick already exists, the new one is appended and the list is rebuilt in the
        // route's insurance order, matched by insCode. Example: route order A, B, C with C picked,
        // then A picked, gives [C, A], which becomes [A, C].
        if (safeList.size() > 0) {
            safeList.add(listEntity);
            List<RouteInsurance> newSafeList = new ArrayList<>();
            // Picks whose insCode is not in the route's list are dropped by this rebuild. Repeated
            // picks of the same code are all kept.
            for (int i = 0; i < routeDetail.getData().getInsuranceinfos().size(); i++) {
                for (int j = 0; j < safeList.size(); j++) {
                    if (safeList.get(j).getInsCode().equals(routeDetail.getData().getInsuranceinfos().get(i).getInsCode())) {
                        newSafeList.add(safeList.get(j));
                    }
                }
            }
            safeList.clear();
            safeList.addAll(newSafeList);
        } else {
            // The first pick is added directly, with no reordering or insCode matching.
            safeList.add(listEntity);
        }
        comutedValue();
    }

    public void setNoCheckSafe(RouteInsurance listEntity) {
        // Removal relies on RouteInsurance equality and takes out at most one matching entry
        // before the totals are recomputed.
        safeList.remove(listEntity);
        comutedValue();
    }

    public void setJumDetail() {
        if (Utils.isNull(routeDetail))
            return;
        // Opens the route's insurance page in WebViewActivity. The "T" for nativeHeader is passed
        // through as an extra.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webUrl", "http://wap.example/html/detailsApp/lineInsurance.html?routeCode=" + routeDetail.getData().getRouteCode());
        intent.putExtra("nativeHeader", "T");
        startActivity(intent);
    }

    public void setTicketCode(Ticket ticket) {
    }

    @Override
    public String getPageName() {
        // A fixed page name that identifies this screen to BaseActivity.
        return "HolidayExperiencePage";
    }
}
